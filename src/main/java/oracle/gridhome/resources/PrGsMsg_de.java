/*
 * Gives the German locale variant of the PrGs message table, keyed by the same PrGsMsgID names as
 * PrGsMsg. Only the message text at index 0 is translated; cause and action stay in English,
 * except in the DUMMY row, where all three strings are German. ResourceBundle selects this class
 * for German locales by its _de suffix and falls back to PrGsMsg for any key missing here. Each
 * translated message must keep the placeholder indices of its base text so the same caller
 * arguments land in the right place.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle that has the messages for PRGS
 */
public class PrGsMsg_de extends ListResourceBundle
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
        // This returns the single static German table on every call; ListResourceBundle reads it
        // to fill its lookup map for this locale.
        return contents;
    }

    private static final Object[][] contents =
    {
    { PrGsMsgID.VOL_CREATE_FAIL.ID, new String[] {
        "Volume {0} konnte nicht erstellt werden.",
        "*Cause: An attempt to create a volume device for the specified volume name failed.",
        "*Action: Review the accompanying error messages that provide the details of why the volume creation failed.\n" +
        "         Resolve the reported problem and retry."
        }
    },
    { PrGsMsgID.DG_NOT_ENOUGH_SPACE.ID, new String[] {
        "Nicht gen\u00fcgend Speicherplatz in Datentr\u00e4gergruppe {0}",
        "*Cause: Diskgroup does not have enough space for the specified operation.",
        "*Action: Add more disks to the diskgroup and re-try the operation."
        }
    },

    { PrGsMsgID.VOL_ALREADY_INUSE.ID, new String[] {
        "Volume {0} wird bereits verwendet",
        "*Cause: The volume name specified was already being used by another volume device.",
        "*Action: Specify a different volume name and retry."
        }
    },

    { PrGsMsgID.DG_NOT_EXIST.ID, new String[] {
        "Datentr\u00e4gergruppe {0} ist nicht vorhanden",
        "*Cause: The specified disk group was either not created or was not accessible.",
        "*Action: Review the accompanying error messages that provide the details.\n" +
        "         Resolve the reported problem and retry."
        }
    },

    { PrGsMsgID.VOL_NOT_EXIST.ID, new String[] {
        "Volume {0} ist nicht vorhanden",
        "*Cause: The specified volume did not exist.",
        "*Action: Create the specified volume or specify a volume that exists and retry the operation."
        }
    },

    { PrGsMsgID.GET_VOLDEV_FAIL.ID, new String[] {
        "Volume Device f\u00fcr Volume {0} konnte nicht abgerufen werden",
        "*Cause: An attempt to get the volume device path for the specified volume failed.",
        "*Action: Review the accompanying error messages that provide the details. Resolve the reported problem and retry."
        }
    },
    { PrGsMsgID.VOL_DELETE_FAIL.ID, new String[] {
        "Volume {0} konnte nicht gel\u00f6scht werden",
        "*Cause: An attempt to delete the  volume device for the specified volume name failed.",
        "*Action: Review the accompanying error messages that provide the details of why the volume creation failed.\n" +
        "         Resolve the reported problem and retry."
        }
    },
    { PrGsMsgID.CREATE_ACFS_FAIL.ID, new String[] {
        "Oracle ACFS konnte auf Volume Device {0} nicht erstellt werden",
        "*Cause: The operation to create an Oracle Advanced Cluster File System\n" +
        "         (Oracle ACFS) on the specified volume device failed.",
        "*Action: Review the accompanying error messages that provide the details of\n" +
        "         why the file system creation failed.\n" +
        "         Resolve the reported problem and retry."
        }
    },

    { PrGsMsgID.DELETE_ACFS_FAIL.ID, new String[] {
        "Oracle ACFS konnte auf Volume Device {0} nicht gel\u00f6scht werden",
        "*Cause: The operation to delete an Oracle Advanced Cluster File System\n" +
        "         (Oracle ACFS) on the specified volume device failed.",
        "*Action: Review the accompanying error messages that provide the details of\n" +
        "         why the file system creation failed.\n" +
        "         Resolve the reported problem and retry."
        }
    },

    { PrGsMsgID.SNAP_CREATE_FAIL.ID, new String[] {
        "Snapshot {0} konnte nicht erstellt werden.",
        "*Cause: An attempt to create a snapshot on the Oracle Advanced Cluster File\n" +
        "         System (Oracle ACFS) failed.",
        "*Action: Review the accompanying error messages that provide the details of\n" +
        "         why the snapshot creation failed.\n" +
        "         Resolve the reported problem and retry."
        }
    },

    { PrGsMsgID.SNAP_DELETE_FAIL.ID, new String[] {
       "Snapshot {0} konnte nicht gel\u00f6scht werden.",
       "*Cause: An attempt to delete a snapshot on the Oracle Advanced Cluster File\n" +
       "         System (Oracle ACFS) failed.",
       "*Action: Review the accompanying error messages that provide the details of\n" +
       "         why the snapshot deletion failed.\n" +
       "         Resolve the reported problem and retry."
        }
    },

    { PrGsMsgID.SNAP_LIMIT_REACHED.ID, new String[] {
        "Snapshot {0} kann nicht erstellt werden, weil der Grenzwert erreicht ist",
        "*Cause: The maximum number of snapshots is already reached on the specified\n" +
        "         Oracle Advanced Cluster File System (Oracle ACFS).",
        "*Action: Reduce the number of snapshots and retry." 
        }
    },

    { PrGsMsgID.SNAP_ALREADY_EXIST.ID, new String[] {
        "Snapshot {0} ist bereits vorhanden",
        "*Cause: The specified snapshot name is being already used by another\n" +
        "         snapshot in the specified Oracle Advanced Cluster File System\n" +
        "         (Oracle ACFS).",
        "*Action: Specify a different snapshot name and retry."
        }
    },

    { PrGsMsgID.SNAP_NOT_EXIST.ID, new String[] {
        "Snapshot {0} ist nicht vorhanden",
        "*Cause: Snapshot with the specified name did not exist.", 
        "*Action: Create the snapshot or specify a snapshot that exists and retry the operation."
        }
    },
    
    { PrGsMsgID.INVALID_SNAPTYPE.ID, new String[] {
        "Snapshot-Typ {0} ist nicht g\u00fcltig",
        "*Cause: An invalid snapshot type was passed for snapshot creation.", 
        "*Action: Pass either read-only or read-write as snapshot type to create the snapshot." 
        }
    },

    { PrGsMsgID.INVALID_MOUNTTYPE.ID, new String[] {
        "Mounttyp {0} ist nicht g\u00fcltig",
        "*Cause: An invalid mount type was specified for mount operation.", 
        "*Action: Internal error. Contact Oracle Support Services." 
        }
    },

    { PrGsMsgID.VOL_RESIZE_FAIL.ID, new String[] {
        "Volume {0} konnte f\u00fcr den Dateisystempfad {1} nicht skaliert werden",
        "*Cause: An attempt to resize the volume for the specified file system path failed when creating a snapshot.", 
        "*Action: Review the accompanying error messages that provide details of the failure.\n" +
        "         Resolve the reported problem and retry."
        }
    },

    { PrGsMsgID.LPM_SETUP_FAILED.ID, new String[] {
        "Oracle-Dateisystem konnte nicht konfiguriert werden",
        "*Cause: An attempt to configure Oracle Layered File System failed because the new file system drivers could not be installed.",
        "*Action: Examine the accompanying error messages, address the issues described, and then retry."
        }
    },

    { PrGsMsgID.MOUNT_OLFS_FAILED.ID, new String[] {
        "Gold-Image-Pfad \"{0}\" und Lese-/Schreibpfad \"{1}\" konnten nicht im Oracle Grid Infrastructure-Home-Pfad \"{2}\" gemountet werden",
        "*Cause: An attempt to instantiate the home path failed because the ''mount'' command completed with errors.",
        "*Action: Examine the accompanying error messages, address the issues described, and then retry."
        }
    },

    { PrGsMsgID.LPM_SETUP_FAILED_NODES.ID, new String[] {
        "Oracle-Dateisystem konnte nicht auf Knoten {0} konfiguriert werden",
        "*Cause: An attempt to configure Oracle Layered File System failed because the new file system drivers could not be installed.",
        "*Action: Examine the accompanying error messages, address the issues described, and then retry."
        }
    },

    { PrGsMsgID.MOUNT_OLFS_FAILED_NODES.ID, new String[] {
        "Gold-Image-Pfad \"{0}\" und Lese-/Schreibpfad \"{1}\" konnten nicht im Oracle Grid Infrastructure-Home-Pfad \"{2}\" auf Knoten \"{3}\" gemountet werden",
        "*Cause: An attempt to instantiate the home path failed because the ''mount'' command completed with errors.",
        "*Action: Examine the accompanying error messages, address issues described and retry."
    }
    },

    { PrGsMsgID.IMAGE_REPL_START_FAILED.ID, new String[] {
        "Oracle ACFS-Klon-Listener auf \"{0}\" konnte nicht gestartet werden.",
        "*Cause: An attempt to start an Oracle Advanced Cluster File System\n" +
        "         (Oracle ACFS) clone listener on the indicated host failed. The\n" +
        "         accompanying messages provide detailed failure information.",
        "*Action: Review the accompanying error messages, resolve the problems\n" +
        "         reported, and then retry the operation."
        }
    },

    { PrGsMsgID.IMAGE_REPL_FAILED.ID, new String[] {
        "Image-Home-Pfad \"{0}\" konnte nicht in Oracle ACFS-Mountzielpfad \"{1}\" auf Host \"{2}\" repliziert werden.",
        "*Cause: The operation failed to replicate the specified  Oracle Advanced\n" +
        "         Cluster File System (Oracle ACFS) image home path to the indicated\n" +
        "         Oracle ACFS mount path on the indicated host. The accompanying\n" +
        "         messages provide detailed failure information.",
        "*Action: Review the accompanying error messages, resolve the problems\n" +
        "         reported, and then retry the operation."
        }
    },

    { PrGsMsgID.SPECIFIED_DB_NOT_EXIST.ID, new String[] {
        "Die angegebenen Datenbanken \"{0}\" sind in Oracle Database Home \"{1}\" nicht vorhanden.",
        "*Cause: The specified databases does not exist.",
        "*Action: Ensure that the specified databases are present and then retry\n" +
        "         the operation."
        }
   }, 

    { PrGsMsgID.JOB_TAG.ID, new String[] {
        "Jobtag: {0}",
        "*Cause: Status message",
        "*Action: Not an error"
        }
    },

    { PrGsMsgID.JOB_NOT_IN_FAILABLE_STATE.ID, new String[] {
        "Status von Job \"{0}\" konnte nicht in \"{1}\" ge\u00e4ndert werden, da der Jobstatus derzeit wie folgt lautet: \"{2}\"",
        "*Cause: An attempt to modify the status of the specified job was rejected because the\n" +
        "         specified job was not in the failable state.  A job will be failable only if that job\n" +
        "         is inactive or was terminated abruptly but still having the status as EXECUTING.",
        "*Action: Retry the operation, specifying a job in the failable state."
        }
    },
    {
        PrGsMsgID.DUMMY.name(),
        new String[] { "Dummymeldung", "Ursache", "Ma\u00dfnahme" }
    }
    };
}
