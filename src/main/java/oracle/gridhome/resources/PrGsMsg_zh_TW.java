/*
 * Holds the Traditional Chinese (zh_TW locale) texts for the PrGsMsg messages, loaded through the
 * standard java.util.ListResourceBundle mechanism. When getBundle is called with the base name
 * oracle.gridhome.resources.PrGsMsg and a zh_TW locale, it finds this class by its name suffix. On
 * the first lookup it turns the static table into a key-to-value map. Every entry pairs a message
 * key with three strings: the translated message containing numbered placeholders, then a Cause
 * line and an Action line. The set of keys is the same as in the zh_CN bundle.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * All key search, caching and parent fallback come from ListResourceBundle. This class only
 * contributes the table, so adding a message means adding one row with a String key and its
 * three-string array.
 */
public class PrGsMsg_zh_TW extends ListResourceBundle
{
  /**
   * Must remain public and take no arguments, because getBundle instantiates locale-specific
   * bundle classes reflectively through exactly this kind of constructor.
   */
  public PrGsMsg_zh_TW()
  {
  }

  /**
   * ListResourceBundle invokes this lazily, on the first key lookup, and keeps the resulting map
   * for later lookups. Every row must be a two-element pair whose first element is a String. A
   * non-String key causes a ClassCastException, and a null key or value causes a
   * NullPointerException while the map is being built.
   */
  public Object[][] getContents()
  {
    // Returns the single static array shared by all instances, with no copy made.
    return contents;
  }

  /**
   * Values are String arrays, so getStringArray is the matching accessor; getString would fail its
   * cast. Placeholders are matched by index, and the translation is free to reorder them. For
   * example, JOB_NOT_IN_FAILABLE_STATE with ("job1", "FAILED", "EXECUTING") yields 無法將工作 "job1"
   * 的狀態修改為 "FAILED", 因為工作狀態目前為: "EXECUTING". Likewise, MOUNT_OLFS_FAILED_NODES takes four
   * arguments, with {3}, the node, appearing first. Under MessageFormat, each '' becomes a literal
   * quote. Only the message line is translated, except that the DUMMY row, keyed by name() rather
   * than ID, also localizes its second and third strings.
   */
  private static final Object[][] contents =
  {
  {PrGsMsgID.VOL_CREATE_FAIL.ID, new String[]{
  "無法建立磁碟區 {0}",
  "*Cause: An attempt to create a volume device for the specified volume name failed.",
  "*Action: Review the accompanying error messages that provide the details of why the volume creation failed.\n" +
  "         Resolve the reported problem and retry."}},
   {PrGsMsgID.DG_NOT_ENOUGH_SPACE.ID, new String[]{
  "磁碟群組 {0} 的空間不足",
  "*Cause: Diskgroup does not have enough space for the specified operation.",
  "*Action: Add more disks to the diskgroup and re-try the operation."}},
  {PrGsMsgID.VOL_ALREADY_INUSE.ID, new String []{
  "磁碟區 {0} 已在使用中",
  "*Cause: The volume name specified was already being used by another volume device.",
  "*Action: Specify a different volume name and retry." }},
  {PrGsMsgID.DG_NOT_EXIST.ID, new String []{
  "磁碟群組 {0} 不存在",
  "*Cause: The specified disk group was either not created or was not accessible.",
  "*Action: Review the accompanying error messages that provide the details.\n" +
  "         Resolve the reported problem and retry." }},
   {PrGsMsgID.VOL_NOT_EXIST.ID, new String[]{
  "磁碟區 {0} 不存在",
  "*Cause: The specified volume did not exist.",
  "*Action: Create the specified volume or specify a volume that exists and retry the operation."}},
  {PrGsMsgID.GET_VOLDEV_FAIL.ID, new String[]{
  "無法取得磁碟區 {0} 的磁碟區裝置 ",
  "*Cause: An attempt to get the volume device path for the specified volume failed.",
  "*Action: Review the accompanying error messages that provide the details. Resolve the reported problem and retry."}
},
  {PrGsMsgID.VOL_DELETE_FAIL.ID, new String[]{
  "無法刪除磁碟區 {0}",
  "*Cause: An attempt to delete the  volume device for the specified volume name failed.",
  "*Action: Review the accompanying error messages that provide the details of why the volume creation failed.\n" +
  "         Resolve the reported problem and retry."}},
   {PrGsMsgID.CREATE_ACFS_FAIL.ID, new String[]{
  "無法在磁碟區裝置 {0} 上建立 Oracle ACFS",
  "*Cause: The operation to create an Oracle Advanced Cluster File System\n" +
  "         (Oracle ACFS) on the specified volume device failed.",
  "*Action: Review the accompanying error messages that provide the details of\n" +
  "         why the file system creation failed.\n" +
  "         Resolve the reported problem and retry."}},
  {PrGsMsgID.DELETE_ACFS_FAIL.ID, new String[]{
  "無法刪除磁碟區裝置 {0} 上的 Oracle ACFS",
  "*Cause: The operation to delete an Oracle Advanced Cluster File System\n" +
  "         (Oracle ACFS) on the specified volume device failed.",
  "*Action: Review the accompanying error messages that provide the details of\n" +
  "         why the file system creation failed.\n" +
  "         Resolve the reported problem and retry." }},
    {PrGsMsgID.SNAP_CREATE_FAIL.ID, new String []{
    "無法建立快照 {0}",
    "*Cause: An attempt to create a snapshot on the Oracle Advanced Cluster File\n" +
    "         System (Oracle ACFS) failed.",
    "*Action: Review the accompanying error messages that provide the details of\n" +
    "         why the snapshot creation failed.\n" +
    "         Resolve the reported problem and retry." }},
    {PrGsMsgID.SNAP_DELETE_FAIL.ID, new String []{
    "無法刪除快照 {0}",
    "*Cause: An attempt to delete a snapshot on the Oracle Advanced Cluster File\n" +
    "         System (Oracle ACFS) failed.",
    "*Action: Review the accompanying error messages that provide the details of\n" +
    "         why the snapshot deletion failed.\n" +
    "         Resolve the reported problem and retry." }},

    {PrGsMsgID.SNAP_LIMIT_REACHED.ID, new String []{
    "無法建立快照 {0}, 因為已達到限制",
    "*Cause: The maximum number of snapshots is already reached on the specified\n" +
    "         Oracle Advanced Cluster File System (Oracle ACFS).",
    "*Action: Reduce the number of snapshots and retry."}
   },
    {PrGsMsgID.SNAP_ALREADY_EXIST.ID, new String []{
    "快照 {0} 已經存在",
    "*Cause: The specified snapshot name is being already used by another\n" +
    "         snapshot in the specified Oracle Advanced Cluster File System\n" +
    "         (Oracle ACFS).",
    "*Action: Specify a different snapshot name and retry." }},
    {PrGsMsgID.SNAP_NOT_EXIST.ID, new String []{
    "快照 {0} 不存在",
    "*Cause: Snapshot with the specified name did not exist.",
    "*Action: Create the snapshot or specify a snapshot that exists and retry the operation." }},
    {PrGsMsgID.INVALID_SNAPTYPE.ID, new String []{
    "快照類型 {0} 無效",
    "*Cause: An invalid snapshot type was passed for snapshot creation.",
    "*Action: Pass either read-only or read-write as snapshot type to create the snapshot." }},
    {PrGsMsgID.INVALID_MOUNTTYPE.ID, new String []{
    "掛載類型 {0} 無效",
    "*Cause: An invalid mount type was specified for mount operation.",
    "*Action: Internal error. Contact Oracle Support Services." }},
    {PrGsMsgID.VOL_RESIZE_FAIL.ID, new String []{
    "無法重新調整檔案系統路徑 {1} 之磁碟區 {0} 的大小",
    "*Cause: An attempt to resize the volume for the specified file system path failed when creating a snapshot.",
    "*Action: Review the accompanying error messages that provide details of the failure.\n" +
    "         Resolve the reported problem and retry." }},
    {PrGsMsgID.LPM_SETUP_FAILED.ID, new String []{
    "無法設定 Oracle Layered File System",
    "*Cause: An attempt to configure Oracle Layered File System failed because the new file system drivers could not be installed.",
    "*Action: Examine the accompanying error messages, address the issues described, and then retry." }},
    {PrGsMsgID.MOUNT_OLFS_FAILED.ID, new String []{
    "無法在 Oracle Grid Infrastructure 本位目錄路徑 ''{2}'' 掛載黃金映像檔路徑 ''{0}'' 和讀寫路徑 ''{1}''",
    "*Cause: An attempt to instantiate the home path failed because the ''mount'' command completed with errors.",
    "*Action: Examine the accompanying error messages, address the issues described, and then retry." }},
    {PrGsMsgID.LPM_SETUP_FAILED_NODES.ID, new String []{
    "無法在節點 {0} 上設定 Oracle Layered File System",
    "*Cause: An attempt to configure Oracle Layered File System failed because the new file system drivers could not be installed.",
    "*Action: Examine the accompanying error messages, address the issues described, and then retry." }},
    {PrGsMsgID.MOUNT_OLFS_FAILED_NODES.ID, new String []{
    "無法在節點 ''{3}'' 的 Oracle Grid Infrastructure 本位目錄路徑 ''{2}'' 掛載黃金映像檔路徑 ''{0}'' 和讀寫路徑 ''{1}''",
    "*Cause: An attempt to instantiate the home path failed because the ''mount'' command completed with errors.",
    "*Action: Examine the accompanying error messages, address issues described and retry." }},
    {PrGsMsgID.IMAGE_REPL_START_FAILED.ID, new String []{
    "無法在 ''{0}'' 啟動 Oracle ACFS 複製監聽器.",
    "*Cause: An attempt to start an Oracle Advanced Cluster File System\n" +
    "         (Oracle ACFS) clone listener on the indicated host failed. The\n" +
    "         accompanying messages provide detailed failure information.",
    "*Action: Review the accompanying error messages, resolve the problems\n" +
    "         reported, and then retry the operation." }},
    {PrGsMsgID.IMAGE_REPL_FAILED.ID, new String []{
    "無法將映像檔本位目錄路徑 ''{0}'' 複製到主機 ''{2}'' 上的目的地 Oracle ACFS 掛載路徑 ''{1}''.",
    "*Cause: The operation failed to replicate the specified  Oracle Advanced\n" +
    "         Cluster File System (Oracle ACFS) image home path to the indicated\n" +
    "         Oracle ACFS mount path on the indicated host. The accompanying\n" +
    "         messages provide detailed failure information.",
    "*Action: Review the accompanying error messages, resolve the problems\n" +
    "         reported, and then retry the operation." }},
    {PrGsMsgID.SPECIFIED_DB_NOT_EXIST.ID, new String []{
    "Oracle Database 本位目錄 \"{1}\" 沒有指定的資料庫 \"{0}\".",
    "*Cause: The specified databases does not exist.",
    "*Action: Ensure that the specified databases are present and then retry\n" +
    "         the operation." }},
    {PrGsMsgID.JOB_TAG.ID, new String[]{
    "工作標記: {0}",
    "*Cause: Status message",
    "*Action: Not an error"}},
    {PrGsMsgID.JOB_NOT_IN_FAILABLE_STATE.ID, new String[]{
    "無法將工作 \"{0}\" 的狀態修改為 \"{1}\", 因為工作狀態目前為: \"{2}\"",
    "*Cause: An attempt to modify the status of the specified job was rejected because the\n" +
    "         specified job was not in the failable state.  A job will be failable only if that job\n"+
    "         is inactive or was terminated abruptly but still having the status as EXECUTING.",
    "*Action: Retry the operation, specifying a job in the failable state."}},
    {PrGsMsgID.DUMMY.name(), new String[]{
        "虛擬訊息",
        "原因",
        "動作" }}
  };
}
