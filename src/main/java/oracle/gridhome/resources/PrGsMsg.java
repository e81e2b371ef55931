/*
 * Supplies the default PrGs message table as a Java resource bundle. Each row maps a PrGsMsgID
 * constant name to three strings: message text, cause and action. The message text has numbered
 * placeholders such as {0}, which callers fill with volume, snapshot, path, node or job values.
 * Standard ResourceBundle lookup uses this class as the parent of locale bundles such as
 * PrGsMsg_de, so any key a locale bundle lacks resolves here. PrGsMsg_en inherits this table
 * unchanged.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle that has the messages for PRGS
 */
public class PrGsMsg extends ListResourceBundle
{
    /**
     * Returns the Contents for this resourcebundle. Contains the messageID and its details.
     * Structure of contents: {MsgName, {Message, Cause, Action}}
     * Details of each messages:
     * Message : Error message Code, message and Text
     * Cause : Cause for the error message
     * Action : Action to be taken
     * @return contents
     */
    @Override
    public Object[][] getContents()
    {
        // ListResourceBundle calls this when it builds its key lookup. Each call hands back the
        // same static array rather than building a new one, so the rows below are the whole
        // English content of the bundle.
        return contents;
    }

    /**
     * Each row is a {key, value} pair. The key is the constant's ID, which the PrGsMsgID
     * constructor sets to name(), so the DUMMY row's name() key has the same form. The value is a
     * three-element String array: message at index 0, "*Cause:" text at index 1 and "*Action:"
     * text at index 2. A key must be non-null for ListResourceBundle, and a key that appears in no
     * bundle fails lookup with MissingResourceException. Callers must pass one argument per
     * placeholder index. For example, MOUNT_OLFS_FAILED_NODES uses {0} to {3}, so it needs the
     * gold image path, read-write path, home path and nodes, while LPM_SETUP_FAILED takes none.
     */
    private static final Object[][] contents =
    {
     { PrGsMsgID.VOL_CREATE_FAIL.ID, new String[] {
        "Failed to create volume {0}",
        "*Cause: An attempt to create a volume device for the specified volume name failed.",
        "*Action: Review the accompanying error messages that provide the details of why the volume creation failed.\n" +
        "         Resolve the reported problem and retry."
        }
    },
    { PrGsMsgID.DG_NOT_ENOUGH_SPACE.ID, new String[] {
        "Insufficient space in diskgroup {0}",
        "*Cause: Diskgroup does not have enough space for the specified operation.",
        "*Action: Add more disks to the diskgroup and re-try the operation."
        }
    },

    { PrGsMsgID.VOL_ALREADY_INUSE.ID, new String[] {
        "Volume {0} already in use",
        "*Cause: The volume name specified was already being used by another volume device.",
        "*Action: Specify a different volume name and retry."
        }
    },

    { PrGsMsgID.DG_NOT_EXIST.ID, new String[] {
        "Disk group {0} does not exist",
        "*Cause: The specified disk group was either not created or was not accessible.",
        "*Action: Review the accompanying error messages that provide the details.\n" +
        "         Resolve the reported problem and retry."
        }
    },

    { PrGsMsgID.VOL_NOT_EXIST.ID, new String[] {
        "volume {0} does not exist",
        "*Cause: The specified volume did not exist.",
        "*Action: Create the specified volume or specify a volume that exists and retry the operation."
        }
    },

    { PrGsMsgID.GET_VOLDEV_FAIL.ID, new String[] {
        "Failed to get volume device for volume {0} ",
        "*Cause: An attempt to get the volume device path for the specified volume failed.",
        "*Action: Review the accompanying error messages that provide the details. Resolve the reported problem and retry."
        }
    },
    { PrGsMsgID.VOL_DELETE_FAIL.ID, new String[] {
        "Failed to delete volume {0}",
        "*Cause: An attempt to delete the  volume device for the specified volume name failed.",
        "*Action: Review the accompanying error messages that provide the details of why the volume creation failed.\n" +
        "         Resolve the reported problem and retry."
        }
    },
    { PrGsMsgID.CREATE_ACFS_FAIL.ID, new String[] {
        "Failed to create Oracle ACFS on volume device {0}",
        "*Cause: The operation to create an Oracle Advanced Cluster File System\n" +
        "         (Oracle ACFS) on the specified volume device failed.",
        "*Action: Review the accompanying error messages that provide the details of\n" +
        "         why the file system creation failed.\n" +
        "         Resolve the reported problem and retry."
        }
    },

    { PrGsMsgID.DELETE_ACFS_FAIL.ID, new String[] {
        "Failed to delete Oracle ACFS on volume device {0}",
        "*Cause: The operation to delete an Oracle Advanced Cluster File System\n" +
        "         (Oracle ACFS) on the specified volume device failed.",
        "*Action: Review the accompanying error messages that provide the details of\n" +
        "         why the file system creation failed.\n" +
        "         Resolve the reported problem and retry."
        }
    },

    { PrGsMsgID.SNAP_CREATE_FAIL.ID, new String[] {
        "Failed to create snapshot {0}",
        "*Cause: An attempt to create a snapshot on the Oracle Advanced Cluster File\n" +
        "         System (Oracle ACFS) failed.",
        "*Action: Review the accompanying error messages that provide the details of\n" +
        "         why the snapshot creation failed.\n" +
        "         Resolve the reported problem and retry."
        }
    },

    { PrGsMsgID.SNAP_DELETE_FAIL.ID, new String[] {
        "Failed to delete snapshot {0}",
        "*Cause: An attempt to delete a snapshot on the Oracle Advanced Cluster File\n" +
        "         System (Oracle ACFS) failed.",
        "*Action: Review the accompanying error messages that provide the details of\n" +
        "         why the snapshot deletion failed.\n" +
        "         Resolve the reported problem and retry."
        }
    },

    { PrGsMsgID.SNAP_LIMIT_REACHED.ID, new String[] {
        "Unable to create snapshot {0} as the limit is reached",
        "*Cause: The maximum number of snapshots is already reached on the specified\n" +
        "         Oracle Advanced Cluster File System (Oracle ACFS).",
        "*Action: Reduce the number of snapshots and retry."
        }
    },

    { PrGsMsgID.SNAP_ALREADY_EXIST.ID, new String[] {
        "snapshot {0} already exists",
        "*Cause: The specified snapshot name is being already used by another\n" +
        "         snapshot in the specified Oracle Advanced Cluster File System\n" +
        "         (Oracle ACFS).",
        "*Action: Specify a different snapshot name and retry."
        }
    },

    { PrGsMsgID.SNAP_NOT_EXIST.ID, new String[] {
        "snapshot {0} does not exist",
        "*Cause: Snapshot with the specified name did not exist.",
        "*Action: Create the snapshot or specify a snapshot that exists and retry the operation."
        }
    },

    { PrGsMsgID.INVALID_SNAPTYPE.ID, new String[] {
        "snapshot type  {0} is not valid",
        "*Cause: An invalid snapshot type was passed for snapshot creation.",
        "*Action: Pass either read-only or read-write as snapshot type to create the snapshot."
        }
    },

    { PrGsMsgID.INVALID_MOUNTTYPE.ID, new String[] {
        "mount type {0} is not valid",
        "*Cause: An invalid mount type was specified for mount operation.",
        "*Action: Internal error. Contact Oracle Support Services."
        }
    },

    { PrGsMsgID.VOL_RESIZE_FAIL.ID, new String[] {
        "Failed to resize volume {0} for file system path {1}",
        "*Cause: An attempt to resize the volume for the specified file system path failed when creating a snapshot.",
        "*Action: Review the accompanying error messages that provide details of the failure.\n" +
        "         Resolve the reported problem and retry."
        }
    },

    { PrGsMsgID.LPM_SETUP_FAILED.ID, new String[] {
        "failed to configure Oracle Layered File System",
        "*Cause: An attempt to configure Oracle Layered File System failed because the new file system drivers could not be installed.",
        "*Action: Examine the accompanying error messages, address the issues described, and then retry."
        }
    },

    { PrGsMsgID.MOUNT_OLFS_FAILED.ID, new String[] {
        "failed to mount the gold image path ''{0}'' and read-write path ''{1}'' on the Oracle Grid Infrastructure home path ''{2}''",
        "*Cause: An attempt to instantiate the home path failed because the ''mount'' command completed with errors.",
        "*Action: Examine the accompanying error messages, address the issues described, and then retry."
        }
    },

    { PrGsMsgID.LPM_SETUP_FAILED_NODES.ID, new String[] {
        "failed to configure Oracle Layered File System on nodes {0}",
        "*Cause: An attempt to configure Oracle Layered File System failed because the new file system drivers could not be installed.",
        "*Action: Examine the accompanying error messages, address the issues described, and then retry."
        }
    },

    { PrGsMsgID.MOUNT_OLFS_FAILED_NODES.ID, new String[] {
        "failed to mount the gold image path ''{0}'' and read-write path ''{1}'' on the Oracle Grid Infrastructure home path ''{2}'' on nodes ''{3}''",
        "*Cause: An attempt to instantiate the home path failed because the ''mount'' command completed with errors.",
        "*Action: Examine the accompanying error messages, address issues described and retry."
        }
    },

    { PrGsMsgID.IMAGE_REPL_START_FAILED.ID, new String[] {
        "Failed to start Oracle ACFS clone listener on ''{0}''.",
        "*Cause: An attempt to start an Oracle Advanced Cluster File System\n" +
        "         (Oracle ACFS) clone listener on the indicated host failed. The\n" +
        "         accompanying messages provide detailed failure information.",
        "*Action: Review the accompanying error messages, resolve the problems\n" +
        "         reported, and then retry the operation."
        }
    },

    { PrGsMsgID.IMAGE_REPL_FAILED.ID, new String[] {
        "Failed to replicate image home path ''{0}'' to destination Oracle ACFS mount path ''{1}'' on host ''{2}''." ,
        "*Cause: The operation failed to replicate the specified  Oracle Advanced\n" +
        "         Cluster File System (Oracle ACFS) image home path to the indicated\n" +
        "         Oracle ACFS mount path on the indicated host. The accompanying\n" +
        "         messages provide detailed failure information.",
        "*Action: Review the accompanying error messages, resolve the problems\n" +
        "         reported, and then retry the operation."
        }
    },

    { PrGsMsgID.SPECIFIED_DB_NOT_EXIST.ID, new String[] {
        "The specified databases \"{0}\" do not exist in Oracle Database home \"{1}\".",
        "*Cause: The specified databases does not exist.",
        "*Action: Ensure that the specified databases are present and then retry\n" +
        "         the operation."
        }
    },

    { PrGsMsgID.JOB_TAG.ID, new String[] {
        "Job Tag: {0}",
        "*Cause: Status message",
        "*Action: Not an error"
        }
    },
    { PrGsMsgID.JOB_NOT_IN_FAILABLE_STATE.ID, new String[] {
        "failed to modify the status of the job \"{0}\" to \"{1}\" as the job status currently is: \"{2}\"",
        "*Cause: An attempt to modify the status of the specified job was rejected because the\n" +
        "         specified job was not in the failable state.  A job will be failable only if that job\n" +
        "         is inactive or was terminated abruptly but still having the status as EXECUTING.",
        "*Action: Retry the operation, specifying a job in the failable state."
        }
    },

    {
        PrGsMsgID.DUMMY.name(),
        new String[] { "Dummy message", "Cause", "Action" }
    }
    };
}
