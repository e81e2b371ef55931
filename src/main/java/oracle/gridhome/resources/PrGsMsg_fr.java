/*
 * Supplies French message text for the same set of storage, snapshot, layered file system, mount,
 * image replication and job status messages as a java.util.ListResourceBundle. The static contents
 * table maps each message key to a three-string array: a French message pattern first, then
 * English Cause and Action lines. ListResourceBundle obtains the table through getContents, reads
 * it once into its own lookup map, and serves getObject and getStringArray from there. Numbered
 * placeholders such as {0} to {3} are filled by whoever formats the message, so each French
 * pattern must keep the slots the raising code supplies.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * This resource bundle is specific to a locale assigned as 'fr'. 
 * Add 'PrGsMsg_<ISOCODE>' for other ISOCODE languages.
 */

public class PrGsMsg_fr extends ListResourceBundle
{
  /**
   * ListResourceBundle invokes this when it first needs its lookup map, not on every lookup. It
   * walks the rows in order, casts each first element to String, rejects a null key or value with
   * NullPointerException, and stores each pair in a hash map. A repeated key therefore keeps the
   * later row, and any key not listed here is resolved through the parent bundle in the
   * ResourceBundle.getBundle chain.
   */
  public Object[][] getContents()
  {
    // Hands back the one static table, the same array on each call. The table is already built
    // during class initialization, so this never yields null.
    return contents;
  }
  
  /**
   * Every row is {key, String[]{message, cause, action}}. Calling getString on these keys throws
   * ClassCastException because the value is a String[], so callers use getStringArray or getObject
   * and take element 0 as the displayed text. French elisions are written as doubled quotes
   * because, under java.text.MessageFormat, a lone quote starts a quoted section that stops
   * placeholder substitution. For example, "le volume {0} n''existe pas" with vol1 prints "le
   * volume vol1 n'existe pas", while a single quote would print the {0} literally. The final row
   * is keyed through name() instead of the ID field used by the rows above it.
   */
  private static final Object[][] contents =
  {
    {
      PrGsMsgID.VOL_CREATE_FAIL.ID,
      new String[] {
        "Echec de la création du volume {0}",
        "*Cause: An attempt to create a volume device for the specified volume name failed.",
        "*Action: Review the accompanying error messages that provide the details of why the volume creation failed.\n" + 
        "         Resolve the reported problem and retry."
      }
    },
    {
      PrGsMsgID.DG_NOT_ENOUGH_SPACE.ID,
      new String[] {
        "Espace insuffisant dans le groupe de disques {0}",
        "*Cause: Diskgroup does not have enough space for the specified operation.",
        "*Action: Add more disks to the diskgroup and re-try the operation."
      }
    },
    {
      PrGsMsgID.VOL_ALREADY_INUSE.ID,
      new String[] {
        "Le volume {0} est déjà utilisé",
        "*Cause: The volume name specified was already being used by another volume device.",
        "*Action: Specify a different volume name and retry."
      }
    },
    {
      PrGsMsgID.DG_NOT_EXIST.ID,
      new String[] {
        "Le groupe de disques {0} n''existe pas",
        "*Cause: The specified disk group was either not created or was not accessible.",
        "*Action: Review the accompanying error messages that provide the details.\n" + 
        "         Resolve the reported problem and retry."
      }
    },
    {
      PrGsMsgID.VOL_NOT_EXIST.ID,
      new String[] {
        "le volume {0} n''existe pas",
        "*Cause: The specified volume did not exist.",
        "*Action: Create the specified volume or specify a volume that exists and retry the operation."
      }
    },
    {
      PrGsMsgID.GET_VOLDEV_FAIL.ID,
      new String[] {
        "Echec de l''obtention de l''unité de volume pour le volume {0} ",
        "*Cause: An attempt to get the volume device path for the specified volume failed.",
        "*Action: Review the accompanying error messages that provide the details. Resolve the reported problem and retry."
      }
    },
    {
      PrGsMsgID.VOL_DELETE_FAIL.ID,
      new String[] {
        "Echec de la suppression du volume {0}",
        "*Cause: An attempt to delete the  volume device for the specified volume name failed.",
        "*Action: Review the accompanying error messages that provide the details of why the volume creation failed.\n" + 
        "         Resolve the reported problem and retry."
      }
    },
    {
      PrGsMsgID.CREATE_ACFS_FAIL.ID,
      new String[] {
        "Echec de la création d''Oracle ACFS sur l''unité de volume {0}",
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
        "Echec de la suppression d''Oracle ACFS sur l''unité de volume {0}",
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
        "Echec de la création du cliché {0}",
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
        "Echec de la suppression du cliché {0}",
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
        "Impossible de créer le cliché {0} car la limite est atteinte",
        "*Cause: The maximum number of snapshots is already reached on the specified\n" + 
        "         Oracle Advanced Cluster File System (Oracle ACFS).",
        "*Action: Reduce the number of snapshots and retry."
      }
    },
    {
      PrGsMsgID.SNAP_ALREADY_EXIST.ID,
      new String[] {
        "le cliché {0} existe déjà",
        "*Cause: The specified snapshot name is being already used by another\n" + 
        "         snapshot in the specified Oracle Advanced Cluster File System\n" + 
        "         (Oracle ACFS).",
        "*Action: Specify a different snapshot name and retry."
      }
    },
    {
      PrGsMsgID.SNAP_NOT_EXIST.ID,
      new String[] {
        "le cliché {0} n''existe pas",
        "*Cause: Snapshot with the specified name did not exist.",
        "*Action: Create the snapshot or specify a snapshot that exists and retry the operation."
      }
    },
    {
      PrGsMsgID.INVALID_SNAPTYPE.ID,
      new String[] {
        "le type de cliché {0} n''est pas valide",
        "*Cause: An invalid snapshot type was passed for snapshot creation.",
        "*Action: Pass either read-only or read-write as snapshot type to create the snapshot."
      }
    },
    {
      PrGsMsgID.INVALID_MOUNTTYPE.ID,
      new String[] {
        "le type de montage {0} n''est pas valide",
        "*Cause: An invalid mount type was specified for mount operation.",
        "*Action: Internal error. Contact Oracle Support Services."
      }
    },
    {
      PrGsMsgID.VOL_RESIZE_FAIL.ID,
      new String[] {
        "Echec du redimensionnement du volume {0} pour le chemin de système de fichiers {1}",
        "*Cause: An attempt to resize the volume for the specified file system path failed when creating a snapshot.",
        "*Action: Review the accompanying error messages that provide details of the failure.\n" + 
        "         Resolve the reported problem and retry."
      }
    },
    {
      PrGsMsgID.LPM_SETUP_FAILED.ID,
      new String[] {
        "échec de la configuration d''Oracle Layered File System",
        "*Cause: An attempt to configure Oracle Layered File System failed because the new file system drivers could not be installed.",
        "*Action: Examine the accompanying error messages, address the issues described, and then retry."
      }
    },
    {
      PrGsMsgID.MOUNT_OLFS_FAILED.ID,
      new String[] {
        "échec du montage du chemin d''image gold ''{0}'' et du chemin de lecture/écriture ''{1}'' sur le chemin du répertoire de base Oracle Grid Infrastructure ''{2}''",
        "*Cause: An attempt to instantiate the home path failed because the ''mount'' command completed with errors.",
        "*Action: Examine the accompanying error messages, address the issues described, and then retry."
      }
    },
    {
      PrGsMsgID.LPM_SETUP_FAILED_NODES.ID,
      new String[] {
        "échec de la configuration d''Oracle Layered File System sur les noeuds {0}",
        "*Cause: An attempt to configure Oracle Layered File System failed because the new file system drivers could not be installed.",
        "*Action: Examine the accompanying error messages, address the issues described, and then retry."
      }
    },
    {
      PrGsMsgID.MOUNT_OLFS_FAILED_NODES.ID,
      new String[] {
        "échec du montage du chemin d''image gold ''{0}'' et du chemin de lecture/écriture ''{1}'' sur le chemin du répertoire de base Oracle Grid Infrastructure ''{2}'' sur les noeuds ''{3}''",
        "*Cause: An attempt to instantiate the home path failed because the ''mount'' command completed with errors.",
        "*Action: Examine the accompanying error messages, address issues described and retry."
      }
    },
    {
      PrGsMsgID.IMAGE_REPL_START_FAILED.ID,
      new String[] {
        "Echec du démarrage du processus d''écoute clone Oracle ACFS sur ''{0}''.",
        "*Cause: An attempt to start an Oracle Advanced Cluster File System\n" + 
        "         (Oracle ACFS) clone listener on the indicated host failed. The\n" + 
        "         accompanying messages provide detailed failure information.",
        "*Action: Review the accompanying error messages, resolve the problems\n" + 
        "         reported, and then retry the operation."
      }
    },
    {
      PrGsMsgID.IMAGE_REPL_FAILED.ID,
      new String[] {
        "Echec de la réplication du chemin de répertoire de base d''image ''{0}'' vers le chemin de montage Oracle ACFS de destination ''{1}'' sur l''hôte ''{2}''.",
        "*Cause: The operation failed to replicate the specified  Oracle Advanced\n" + 
        "         Cluster File System (Oracle ACFS) image home path to the indicated\n" + 
        "         Oracle ACFS mount path on the indicated host. The accompanying\n" + 
        "         messages provide detailed failure information.",
        "*Action: Review the accompanying error messages, resolve the problems\n" + 
        "         reported, and then retry the operation."
      }
    },
    {
      PrGsMsgID.SPECIFIED_DB_NOT_EXIST.ID,
      new String[] {
        "Les bases de données indiquées \"{0}\" n''existent pas dans le répertoire de base Oracle Database \"{1}\".",
        "*Cause: The specified databases does not exist.",
        "*Action: Ensure that the specified databases are present and then retry\n" + 
        "         the operation."
      }
    },
    {
      PrGsMsgID.JOB_TAG.ID,
      new String[] {
        "Balise de travail : {0}",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },
    {
      PrGsMsgID.JOB_NOT_IN_FAILABLE_STATE.ID,
      new String[] {
        "échec de la modification du statut du travail \"{0}\" en \"{1}\" car le statut du travail est actuellement : \"{2}\"",
        "*Cause: An attempt to modify the status of the specified job was rejected because the\n" + 
        "         specified job was not in the failable state.  A job will be failable only if that job\n" + 
        "         is inactive or was terminated abruptly but still having the status as EXECUTING.",
        "*Action: Retry the operation, specifying a job in the failable state."
      }
    },
    {
      PrGsMsgID.DUMMY.name(),
      new String[] {
        "Message dummy",
        "Cause",
        "Action"
      }
    },
  }; 
}
