/*
 * Supplies the Simplified Chinese (zh_CN locale) text for the PrGsMsg message set as a
 * java.util.ListResourceBundle. ResourceBundle.getBundle picks this class by its _zh_CN suffix
 * when asked for the base name oracle.gridhome.resources.PrGsMsg with that locale. The base class
 * then calls getContents once and copies every pair into its own lookup map. Each entry maps a
 * message key to a three-string array: the localized message with numbered placeholders, then a
 * Cause line and an Action line. Keys not found here are looked up in the parent bundles of the
 * locale chain.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle supplies all lookup logic, and the subclass only has to provide the key/value
 * table. Lookups are by key, not position, so the order of entries in the table does not matter.
 * If two entries share a key, the later one overwrites the earlier when the base class builds its
 * map.
 */
public class PrGsMsg_zh_CN extends  ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates locale bundles reflectively through a public no-argument
   * constructor, so this constructor must stay public and parameterless even though it does
   * nothing.
   */
  public PrGsMsg_zh_CN()
  {
  }

  /**
   * Called by ListResourceBundle the first time any key is looked up, not on every lookup. The
   * returned rows are read as key/value pairs. Each key must be a String, because the base class
   * casts it, and a null key or value makes the map build throw NullPointerException.
   */
  public Object[][] getContents()
  {
    // Returns the shared static table itself rather than building a new array. Every instance of
    // this bundle class hands back the same rows.
    return contents;
  }

  /**
   * Each value is a String[], not a String, so callers must read it with getStringArray or
   * getObject; getString on these keys would throw ClassCastException. Only element 0 is
   * translated; the Cause and Action lines stay in English except in the DUMMY entry. When the
   * message is filled with java.text.MessageFormat, placeholders bind by number, not by position.
   * For example, VOL_RESIZE_FAIL with arguments ("vol1", "/acfs") gives 无法调整文件系统路径/acfs的卷vol1大小. A
   * doubled '' renders as one quote around the argument, and \" is an ordinary Java escape for a
   * double quote. DUMMY is keyed by name() rather than its ID field.
   */
  private static final Object[][] contents =
  {
    {PrGsMsgID.VOL_CREATE_FAIL.ID, new String[] {
    "无法创建卷{0}",
    "*Cause: An attempt to create a volume device for the specified volume name failed.",
    "*Action: Review the accompanying error messages that provide the details of why the volume creation failed.\n" +
    "         Resolve the reported problem and retry."
    }},
    {PrGsMsgID.DG_NOT_ENOUGH_SPACE.ID, new String []{
    "磁盘组{0}中的空间不足",
    "*Cause: Diskgroup does not have enough space for the specified operation.",
    "*Action: Add more disks to the diskgroup and re-try the operation."
    }},
    {PrGsMsgID.VOL_ALREADY_INUSE.ID, new String []{
    "卷{0}已在使用中",
    "*Cause: The volume name specified was already being used by another volume device.",
    "*Action: Specify a different volume name and retry." }},
    {PrGsMsgID.DG_NOT_EXIST.ID, new String[]{
    "磁盘组{0}不存在",
    "*Cause: The specified disk group was either not created or was not accessible.",
    "*Action: Review the accompanying error messages that provide the details.\n" +
    "         Resolve the reported problem and retry."}
    },
    {PrGsMsgID.VOL_NOT_EXIST.ID, new String[]{
    "卷{0}不存在",
    "*Cause: The specified volume did not exist.",
    "*Action: Create the specified volume or specify a volume that exists and retry the operation."}
   },
   {PrGsMsgID.GET_VOLDEV_FAIL.ID, new String[]{
    "无法获取卷{0}的卷设备 ",
    "*Cause: An attempt to get the volume device path for the specified volume failed.",
    "*Action: Review the accompanying error messages that provide the details. Resolve the reported problem and retry."}
   },
   {PrGsMsgID.VOL_DELETE_FAIL.ID, new String []{
    "无法删除卷{0}",
    "*Cause: An attempt to delete the  volume device for the specified volume name failed.",
    "*Action: Review the accompanying error messages that provide the details of why the volume creation failed.\n" +
    "         Resolve the reported problem and retry."}},
    {PrGsMsgID.CREATE_ACFS_FAIL.ID, new String[]{
    "无法在卷设备 {0} 上创建 Oracle ACFS",
    "*Cause: The operation to create an Oracle Advanced Cluster File System\n" +
    "         (Oracle ACFS) on the specified volume device failed.",
    "*Action: Review the accompanying error messages that provide the details of\n" +
    "         why the file system creation failed.\n" +
    "         Resolve the reported problem and retry."}},
    {PrGsMsgID.DELETE_ACFS_FAIL.ID, new String []{
    "无法在卷设备 {0} 上删除 Oracle ACFS",
    "*Cause: The operation to delete an Oracle Advanced Cluster File System\n" +
    "         (Oracle ACFS) on the specified volume device failed.",
    "*Action: Review the accompanying error messages that provide the details of\n" +
    "         why the file system creation failed.\n" +
    "         Resolve the reported problem and retry."
    }},
    {PrGsMsgID.SNAP_CREATE_FAIL.ID, new String []{
    "无法创建快照{0}",
    "*Cause: An attempt to create a snapshot on the Oracle Advanced Cluster File\n" +
    "         System (Oracle ACFS) failed.",
    "*Action: Review the accompanying error messages that provide the details of\n" +
    "         why the snapshot creation failed.\n" +
    "         Resolve the reported problem and retry." }},
    {PrGsMsgID.SNAP_DELETE_FAIL.ID, new String []{
    "无法删除快照{0}",
    "*Cause: An attempt to delete a snapshot on the Oracle Advanced Cluster File\n" +
    "         System (Oracle ACFS) failed.",
    "*Action: Review the accompanying error messages that provide the details of\n" +
    "         why the snapshot deletion failed.\n" +
    "         Resolve the reported problem and retry." }},

    {PrGsMsgID.SNAP_LIMIT_REACHED.ID, new String []{
    "已达到限制, 无法创建快照{0}",
    "*Cause: The maximum number of snapshots is already reached on the specified\n" +
    "         Oracle Advanced Cluster File System (Oracle ACFS).",
    "*Action: Reduce the number of snapshots and retry."}
   },
    {PrGsMsgID.SNAP_ALREADY_EXIST.ID, new String []{
    "快照{0}已存在",
    "*Cause: The specified snapshot name is being already used by another\n" +
    "         snapshot in the specified Oracle Advanced Cluster File System\n" +
    "         (Oracle ACFS).",
    "*Action: Specify a different snapshot name and retry." }},
    {PrGsMsgID.SNAP_NOT_EXIST.ID, new String []{
    "快照{0}不存在",
    "*Cause: Snapshot with the specified name did not exist.",
    "*Action: Create the snapshot or specify a snapshot that exists and retry the operation." }},
    {PrGsMsgID.INVALID_SNAPTYPE.ID, new String []{
    "快照类型{0}无效",
    "*Cause: An invalid snapshot type was passed for snapshot creation.",
    "*Action: Pass either read-only or read-write as snapshot type to create the snapshot." }},
    {PrGsMsgID.INVALID_MOUNTTYPE.ID, new String []{
    "装载类型{0}无效",
    "*Cause: An invalid mount type was specified for mount operation.",
    "*Action: Internal error. Contact Oracle Support Services." }},
    {PrGsMsgID.VOL_RESIZE_FAIL.ID, new String []{
    "无法调整文件系统路径{1}的卷{0}大小",
    "*Cause: An attempt to resize the volume for the specified file system path failed when creating a snapshot.",
    "*Action: Review the accompanying error messages that provide details of the failure.\n" +
    "         Resolve the reported problem and retry." }},
    {PrGsMsgID.LPM_SETUP_FAILED.ID, new String []{
    "无法配置 Oracle 分层文件系统",
    "*Cause: An attempt to configure Oracle Layered File System failed because the new file system drivers could not be installed.",
    "*Action: Examine the accompanying error messages, address the issues described, and then retry." }},
    {PrGsMsgID.MOUNT_OLFS_FAILED.ID, new String []{
    "无法在 Oracle Grid Infrastructure 主目录路径 ''{2}'' 上装载 Gold Image 路径 ''{0}'' 和读写路径 ''{1}''",
    "*Cause: An attempt to instantiate the home path failed because the ''mount'' command completed with errors.",
    "*Action: Examine the accompanying error messages, address the issues described, and then retry." }},
    {PrGsMsgID.LPM_SETUP_FAILED_NODES.ID, new String []{
    "无法在节点{0}上配置 Oracle 分层文件系统",
    "*Cause: An attempt to configure Oracle Layered File System failed because the new file system drivers could not be installed.",
    "*Action: Examine the accompanying error messages, address the issues described, and then retry." }},
    {PrGsMsgID.MOUNT_OLFS_FAILED_NODES.ID, new String []{
    "无法在节点 ''{3}'' 的 Oracle Grid Infrastructure 主目录路径 ''{2}'' 中装载 Gold Image 路径 ''{0}'' 和读写路径 ''{1}''",
    "*Cause: An attempt to instantiate the home path failed because the ''mount'' command completed with errors.",
    "*Action: Examine the accompanying error messages, address issues described and retry." }},
    {PrGsMsgID.IMAGE_REPL_START_FAILED.ID, new String []{
    "无法在 ''{0}'' 上启动 Oracle ACFS 克隆监听程序。",
    "*Cause: An attempt to start an Oracle Advanced Cluster File System\n" +
    "         (Oracle ACFS) clone listener on the indicated host failed. The\n" +
    "         accompanying messages provide detailed failure information.",
    "*Action: Review the accompanying error messages, resolve the problems\n" +
    "         reported, and then retry the operation." }},
    {PrGsMsgID.IMAGE_REPL_FAILED.ID, new String []{
    "无法将映像主目录路径 ''{0}'' 复制到主机 ''{2}'' 上的目标 Oracle ACFS 装载路径 ''{1}''。",
    "*Cause: The operation failed to replicate the specified  Oracle Advanced\n" +
    "         Cluster File System (Oracle ACFS) image home path to the indicated\n" +
    "         Oracle ACFS mount path on the indicated host. The accompanying\n" +
    "         messages provide detailed failure information.",
    "*Action: Review the accompanying error messages, resolve the problems\n" +
    "         reported, and then retry the operation." }},
    {PrGsMsgID.SPECIFIED_DB_NOT_EXIST.ID, new String []{
    "Oracle 数据库主目录 \"{1}\" 中不存在指定的数据库 \"{0}\"。",
    "*Cause: The specified databases does not exist.",
    "*Action: Ensure that the specified databases are present and then retry\n" +
    "         the operation."}},
    {PrGsMsgID.JOB_TAG.ID, new String[]{
    "作业标记：{0}",
    "*Cause: Status message",
    "*Action: Not an error"}},
    {PrGsMsgID.JOB_NOT_IN_FAILABLE_STATE.ID, new String[]{
    "无法将作业 \"{0}\" 的状态修改为 \"{1}\"，因为作业状态当前为：\"{2}\"",
    "*Cause: An attempt to modify the status of the specified job was rejected because the\n" +
    "         specified job was not in the failable state.  A job will be failable only if that job\n"+
    "         is inactive or was terminated abruptly but still having the status as EXECUTING.",
    "*Action: Retry the operation, specifying a job in the failable state."}},
    {PrGsMsgID.DUMMY.name(), new String[]{
       "伪消息",
        "原因",
        "操作"} }
  };
}
