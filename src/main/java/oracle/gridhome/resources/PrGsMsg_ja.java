/*
 * Supplies Japanese text for the grid-home storage, snapshot, file system mount, image replication
 * and job-status messages as a Java resource bundle. ResourceBundle.getBundle finds this class by
 * the "_ja" suffix on the base bundle name when a Japanese locale is requested, creating it
 * through the public no-argument constructor. On the first lookup, ListResourceBundle calls
 * getContents and builds its key-to-value table from the single static contents array. Each value
 * is a String array rather than a plain string, so callers fetch it with getObject or
 * getStringArray and pick the message, cause or action element themselves.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * Japanese message catalog for the PrGsMsgID messages.
 */
public class PrGsMsg_ja extends ListResourceBundle 
{
  /**
   * Must stay public with no parameters, because ResourceBundle.getBundle creates the bundle
   * reflectively through this constructor; if it were removed or made non-public, the Japanese
   * lookup would fail and a fallback bundle would be used instead. The body stays empty because
   * every entry comes from the static contents table.
   */
  public PrGsMsg_ja() { }

  /**
   * Returns the shared static array itself, not a copy. ListResourceBundle reads it once on the
   * first key lookup and copies the pairs into a hash map, so later lookups go through that map.
   * If two rows used the same key, the later row would replace the earlier one. A null key or
   * value makes that first lookup throw NullPointerException.
   */
  @Override
  public Object[][] getContents() { return contents; }

  /**
   * Each row pairs a message key with a three-element String array. Element zero is the Japanese
   * message, element one starts with "*Cause:" and element two with "*Action:"; the cause and
   * action text stays in English. Numbered placeholders are filled from the caller's arguments in
   * index order. For example, MOUNT_OLFS_FAILED_NODES uses {0} through {3}, so it needs four
   * arguments: gold image path, read/write path, home path and node name. Doubled single quotes
   * such as ''{0}'' print one literal quote each when the pattern is formatted with
   * java.text.MessageFormat. A cause or action that spans several lines uses an embedded "\n"
   * followed by nine spaces, so each continuation line lines up under the text after the label.
   * The trailing commas after some inner arrays are legal in Java array initializers and add no
   * entries. The last row is keyed by PrGsMsgID.DUMMY.name() and not by an ID field, so its key is
   * the constant's enum name.
   */
  private static final Object[][] contents = {

    {
        PrGsMsgID.VOL_CREATE_FAIL.ID, 
        new String[] {
            "ボリューム{0}の作成に失敗しました",
            "*Cause: An attempt to create a volume device for the specified volume name failed.",
            "*Action: Review the accompanying error messages that provide the details of why the volume creation failed.\n" +
            "         Resolve the reported problem and retry."
        }
    },
    {
        PrGsMsgID.DG_NOT_ENOUGH_SPACE.ID,
        new String[] {
            "ディスク・グループ{0}の領域が不十分です",
            "*Cause: Diskgroup does not have enough space for the specified operation.",
            "*Action: Add more disks to the diskgroup and re-try the operation."
        }
    },
    {
        PrGsMsgID.VOL_ALREADY_INUSE.ID,
        new String[] {
            "ボリューム{0}はすでに使用中です",
            "*Cause: The volume name specified was already being used by another volume device.",
            "*Action: Specify a different volume name and retry."
        }
    },
    {
        PrGsMsgID.DG_NOT_EXIST.ID,
        new String[] {
            "ディスク・グループ{0}は存在しません",
            "*Cause: The specified disk group was either not created or was not accessible.",
            "*Action: Review the accompanying error messages that provide the details.\n" +
            "         Resolve the reported problem and retry."
        }
    },
    {
        PrGsMsgID.VOL_NOT_EXIST.ID,
        new String[] {
            "ボリューム{0}は存在しません",
            "*Cause: The specified volume did not exist.",
            "*Action: Create the specified volume or specify a volume that exists and retry the operation."
        }
    },
    {
        PrGsMsgID.GET_VOLDEV_FAIL.ID,
        new String[] {
            "ボリューム{0}のボリューム・デバイスの取得に失敗しました",
            "*Cause: An attempt to get the volume device path for the specified volume failed.",
            "*Action: Review the accompanying error messages that provide the details. Resolve the reported problem and retry."
        }
    },
    {
        PrGsMsgID.VOL_DELETE_FAIL.ID,
        new String[] {
            "ボリューム{0}の削除に失敗しました",
            "*Cause: An attempt to delete the  volume device for the specified volume name failed.",
            "*Action: Review the accompanying error messages that provide the details of why the volume creation failed.\n" +
            "         Resolve the reported problem and retry."
        }
    },
    {
        PrGsMsgID.CREATE_ACFS_FAIL.ID,
        new String[] {
            "ボリューム・デバイス{0}でOracle ACFSの作成に失敗しました",
            "*Cause: The operation to create an Oracle Advanced Cluster File System\n" +
            "         (Oracle ACFS) on the specified volume device failed.",
            "*Action: Review the accompanying error messages that provide the details of\n" +
            "         why the file system creation failed.\n" +
            "         Resolve the reported problem and retry."
        }
    },
    {
        PrGsMsgID.DELETE_ACFS_FAIL.ID,
        new String[] {
            "ボリューム・デバイス{0}でOracle ACFSの削除に失敗しました",
            "*Cause: The operation to delete an Oracle Advanced Cluster File System\n" +
            "         (Oracle ACFS) on the specified volume device failed.",
            "*Action: Review the accompanying error messages that provide the details of\n" +
            "         why the file system creation failed.\n" +
            "         Resolve the reported problem and retry."
        }
    },
    {
        PrGsMsgID.SNAP_CREATE_FAIL.ID,
        new String[] {
            "スナップショット{0}の作成に失敗しました",
            "*Cause: An attempt to create a snapshot on the Oracle Advanced Cluster File\n" +
            "         System (Oracle ACFS) failed.",
            "*Action: Review the accompanying error messages that provide the details of\n" +
            "         why the snapshot creation failed.\n" +
            "         Resolve the reported problem and retry."
        }
    },
    {
        PrGsMsgID.SNAP_DELETE_FAIL.ID,
        new String[] {
            "スナップショット{0}の削除に失敗しました",
            "*Cause: An attempt to delete a snapshot on the Oracle Advanced Cluster File\n" +
            "         System (Oracle ACFS) failed.",
            "*Action: Review the accompanying error messages that provide the details of\n" +
            "         why the snapshot deletion failed.\n" +
            "         Resolve the reported problem and retry."
        }
    },
    {
        PrGsMsgID.SNAP_LIMIT_REACHED.ID,
        new String[] {
            "制限に達したため、スナップショット{0}を作成できません",
            "*Cause: The maximum number of snapshots is already reached on the specified\n" +
            "         Oracle Advanced Cluster File System (Oracle ACFS).",
            "*Action: Reduce the number of snapshots and retry."
        }
    },
    {
        PrGsMsgID.SNAP_ALREADY_EXIST.ID,
        new String[] {
            "スナップショット{0}はすでに存在します",
            "*Cause: The specified snapshot name is being already used by another\n" +
            "         snapshot in the specified Oracle Advanced Cluster File System\n" +
            "         (Oracle ACFS).",
            "*Action: Specify a different snapshot name and retry."
        }
    },
    {
        PrGsMsgID.SNAP_NOT_EXIST.ID,
        new String[]{
            "スナップショット{0}は存在しません",
            "*Cause: Snapshot with the specified name did not exist.",
            "*Action: Create the snapshot or specify a snapshot that exists and retry the operation."
        }
    },
    {
        PrGsMsgID.INVALID_SNAPTYPE.ID,
        new String[]{
            "スナップショット・タイプ{0}は有効ではありません",
            "*Cause: An invalid snapshot type was passed for snapshot creation.",
            "*Action: Pass either read-only or read-write as snapshot type to create the snapshot."
        }
    },
    {
        PrGsMsgID.INVALID_MOUNTTYPE.ID,
        new String[]{
            "マウント・タイプ{0}は有効ではありません",
            "*Cause: An invalid mount type was specified for mount operation.",
            "*Action: Internal error. Contact Oracle Support Services."
        }
    },

    {
        PrGsMsgID.VOL_RESIZE_FAIL.ID,
        new String[]{
            "ファイル・システム・パス{1}のボリューム{0}のサイズ変更に失敗しました",
            "*Cause: An attempt to resize the volume for the specified file system path failed when creating a snapshot.",
            "*Action: Review the accompanying error messages that provide details of the failure.\n" +
            "         Resolve the reported problem and retry."
        },
    },
    {
        PrGsMsgID.LPM_SETUP_FAILED.ID,
        new String[] {
            "Oracleレイヤー・ファイル・システムの構成に失敗しました",
            "*Cause: An attempt to configure Oracle Layered File System failed because the new file system drivers could not be installed.",
            "*Action: Examine the accompanying error messages, address the issues described, and then retry."
        },
    },
    {
        PrGsMsgID.MOUNT_OLFS_FAILED.ID,
        new String[] {
            "Oracle Grid Infrastructureホーム・パス''{2}''でのゴールド・イメージ・パス''{0}''および読取り/書込みパス''{1}''のマウントに失敗しました",
            "*Cause: An attempt to instantiate the home path failed because the ''mount'' command completed with errors.",
            "*Action: Examine the accompanying error messages, address the issues described, and then retry."
        },
    },
    {
        PrGsMsgID.LPM_SETUP_FAILED_NODES.ID,
        new String[] {
            "ノード{0}でのOracleレイヤー・ファイル・システムの構成に失敗しました",
            "*Cause: An attempt to configure Oracle Layered File System failed because the new file system drivers could not be installed.",
            "*Action: Examine the accompanying error messages, address the issues described, and then retry."
        },
    },
    {
        PrGsMsgID.MOUNT_OLFS_FAILED_NODES.ID,
        new String[] {
            "ノード''{3}''のOracle Grid Infrastructureホーム・パス''{2}''でのゴールド・イメージ・パス''{0}''および読取り/書込みパス''{1}''のマウントに失敗しました",
            "*Cause: An attempt to instantiate the home path failed because the ''mount'' command completed with errors.",
            "*Action: Examine the accompanying error messages, address issues described and retry."
        },
    },
    {
        PrGsMsgID.IMAGE_REPL_START_FAILED.ID,
        new String[] {
            "''{0}''でのOracle ACFSクローン・リスナーの起動に失敗しました。",
            "*Cause: An attempt to start an Oracle Advanced Cluster File System\n" +
            "         (Oracle ACFS) clone listener on the indicated host failed. The\n" +
            "         accompanying messages provide detailed failure information.",
            "*Action: Review the accompanying error messages, resolve the problems\n" +
            "         reported, and then retry the operation."
        },
    },
    {
        PrGsMsgID.IMAGE_REPL_FAILED.ID,
        new String[]{
            "ホスト''{2}''での宛先Oracle ACFSマウント・パス''{1}''に対するイメージ・ホーム・パス''{0}''のレプリケートに失敗しました。",
            "*Cause: The operation failed to replicate the specified  Oracle Advanced\n" +
            "         Cluster File System (Oracle ACFS) image home path to the indicated\n" +
            "         Oracle ACFS mount path on the indicated host. The accompanying\n" +
            "         messages provide detailed failure information.",
            "*Action: Review the accompanying error messages, resolve the problems\n" +
            "         reported, and then retry the operation."
        },
    },
    {
        PrGsMsgID.SPECIFIED_DB_NOT_EXIST.ID,
        new String[]{
            "指定されたデータベース\"{0}\"は、Oracleデータベース・ホーム\"{1}\"には存在しません。",
            "*Cause: The specified databases does not exist.",
            "*Action: Ensure that the specified databases are present and then retry\n" +
            "         the operation."
        },
    },
    {
        PrGsMsgID.JOB_TAG.ID,
        new String[] {
            "ジョブ・タグ: {0}",
            "*Cause: Status message",
            "*Action: Not an error"
        },
    },
    {
        PrGsMsgID.JOB_NOT_IN_FAILABLE_STATE.ID,
        new String[]{
            "現在のジョブ・ステータスが\"{2}\"であるため、ジョブ\"{0}\"のステータスを\"{1}\"に変更できませんでした",
            "*Cause: An attempt to modify the status of the specified job was rejected because the\n" +
            "         specified job was not in the failable state.  A job will be failable only if that job\n" +
            "         is inactive or was terminated abruptly but still having the status as EXECUTING.",
            "*Action: Retry the operation, specifying a job in the failable state."
        }
    },
    {
        PrGsMsgID.DUMMY.name(),
        new String[] {
            "ダミー・メッセージ",
            "原因",
            "処置"
        }
    }

  }; /* End contents */

} /* End class */

// End of file.
