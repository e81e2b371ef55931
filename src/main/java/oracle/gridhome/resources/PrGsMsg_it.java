/*
 * Supplies the Italian message catalog for volume, disk group, Oracle ACFS file system, snapshot,
 * layered-file-system mount, image replication and job errors. It is a ListResourceBundle, and the
 * _it suffix is the name ResourceBundle lookup picks for an Italian locale. The class exposes one
 * static table through getContents, and ListResourceBundle reads that table to serve each entry by
 * its String key. Each value is a three-string array: a localized message text, then a cause line
 * and an action line that stay in English. The message text carries numbered placeholders such as
 * {0} for a caller to fill in.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * Keeps no state of its own beyond what ListResourceBundle builds from contents. Adding a message
 * means adding one key/value row to contents with the same three-string value shape the other rows
 * use. Cause and Action texts embed \n followed by nine spaces, so they print as indented
 * continuation lines.
 */
public class PrGsMsg_it extends ListResourceBundle
{
   /**
    * Returns the key/value table that ListResourceBundle requires: an array of two-element rows
    * whose first element must be a String key and whose second is the value, here a String[]. A
    * null key or value in any row makes ListResourceBundle throw NullPointerException when it
    * loads the table.
    */
   public Object[][] getContents()
   {
      // Hands back the static array itself rather than a copy. contents is declared below this
      // method, but as a static field it is filled when the class is initialized, before any
      // instance exists, so this never returns null.
      return contents;
   }

   /**
    * Each row pairs a String key with {message, *Cause, *Action}, and only the message is in
    * Italian. Keys come from each constant's ID field, except the last row, which uses
    * DUMMY.name(), so that row is found only under that string. Placeholders reach {3} in
    * MOUNT_OLFS_FAILED_NODES, which therefore takes four arguments. A literal apostrophe is
    * doubled as java.text.MessageFormat requires: formatting ''{0}'' with vol1 gives 'vol1',
    * whereas a single quote would open a quoted section and leave {0} unfilled.
    * SPECIFIED_DB_NOT_EXIST quotes its arguments with \" instead, which needs no escaping.
    */
   private static final Object[][] contents =
   {
     {PrGsMsgID.VOL_CREATE_FAIL.ID,
      new String []
      {
       "Creazione del volume {0} non riuscita",
       "*Cause: An attempt to create a volume device for the specified volume name failed.",
       "*Action: Review the accompanying error messages that provide the details of why the volume creation failed.\n         Resolve the reported problem and retry."
      }
     },
     {PrGsMsgID.DG_NOT_ENOUGH_SPACE.ID,
      new String []
      {
       "Spazio insufficiente nel gruppo di dischi {0}",
       "*Cause: Diskgroup does not have enough space for the specified operation.",
       "*Action: Add more disks to the diskgroup and re-try the operation."
      }
     },
     {PrGsMsgID.VOL_ALREADY_INUSE.ID,
       new String []
       {
        "Volume {0} già in uso",
        "*Cause: The volume name specified was already being used by another volume device.",
        "*Action: Specify a different volume name and retry."
       }
     },
     {PrGsMsgID.DG_NOT_EXIST.ID,
       new String []
       {
        "Il gruppo di dischi {0} non esiste",
        "*Cause: The specified disk group was either not created or was not accessible.",
        "*Action: Review the accompanying error messages that provide the details.\n         Resolve the reported problem and retry."
       }
     },

     {PrGsMsgID.VOL_NOT_EXIST.ID,
      new String []
      {
       "Il volume {0} non esiste",
       "*Cause: The specified volume did not exist.",
       "*Action: Create the specified volume or specify a volume that exists and retry the operation."
      }
     },

     {PrGsMsgID.GET_VOLDEV_FAIL.ID,
      new String []
      {
       "Recupero del dispositivo per il volume {0} non riuscito ",
       "*Cause: An attempt to get the volume device path for the specified volume failed.",
       "*Action: Review the accompanying error messages that provide the details. Resolve the reported problem and retry."
      }
     },

     {PrGsMsgID.VOL_DELETE_FAIL.ID,
      new String []
      {
       "Eliminazione del volume {0} non riuscita",
       "*Cause: An attempt to delete the  volume device for the specified volume name failed.",
       "*Action: Review the accompanying error messages that provide the details of why the volume creation failed.\n         Resolve the reported problem and retry."
      }
     },

     {PrGsMsgID.CREATE_ACFS_FAIL.ID,
      new String []
      {
       "Creazione di Oracle ACFS sul dispositivo di volume {0} non riuscita",
       "*Cause: The operation to create an Oracle Advanced Cluster File System\n         (Oracle ACFS) on the specified volume device failed.",
       "*Action: Review the accompanying error messages that provide the details of\n         why the file system creation failed.\n         Resolve the reported problem and retry."
      }
     },

     {PrGsMsgID.DELETE_ACFS_FAIL.ID,
      new String []
      {
       "Eliminazione di Oracle ACFS sul dispositivo di volume {0} non riuscita",
       "*Cause: The operation to delete an Oracle Advanced Cluster File System\n         (Oracle ACFS) on the specified volume device failed.",
       "*Action: Review the accompanying error messages that provide the details of\n         why the file system creation failed.\n         Resolve the reported problem and retry."
      }
     },

     {PrGsMsgID.SNAP_CREATE_FAIL.ID,
      new String []
      {
       "Creazione dello snapshot {0} non riuscita",
       "*Cause: An attempt to create a snapshot on the Oracle Advanced Cluster File\n         System (Oracle ACFS) failed.",
       "*Action: Review the accompanying error messages that provide the details of\n         why the snapshot creation failed.\n         Resolve the reported problem and retry."
      }
     },

     {PrGsMsgID.SNAP_DELETE_FAIL.ID,
      new String []
      {
       "Eliminazione dello snapshot {0} non riuscita",
       "*Cause: An attempt to delete a snapshot on the Oracle Advanced Cluster File\n         System (Oracle ACFS) failed.",
       "*Action: Review the accompanying error messages that provide the details of\n         why the snapshot deletion failed.\n         Resolve the reported problem and retry."
      }
     },

     {PrGsMsgID.SNAP_LIMIT_REACHED.ID,
      new String []
      {
       "Impossibile creare lo snapshot {0}: limite raggiunto",
       "*Cause: The maximum number of snapshots is already reached on the specified\n         Oracle Advanced Cluster File System (Oracle ACFS).",
       "*Action: Reduce the number of snapshots and retry."
      }
     },

     {PrGsMsgID.SNAP_ALREADY_EXIST.ID,
       new String []
       {
        "Lo snapshot {0} esiste già",
        "*Cause: The specified snapshot name is being already used by another\n         snapshot in the specified Oracle Advanced Cluster File System\n         (Oracle ACFS).",
        "*Action: Specify a different snapshot name and retry."
       }
     },

     {PrGsMsgID.SNAP_NOT_EXIST.ID,
      new String []
      {
       "Lo snapshot {0} non esiste",
       "*Cause: Snapshot with the specified name did not exist.",
       "*Action: Create the snapshot or specify a snapshot that exists and retry the operation."
      }
     },
     
     {PrGsMsgID.INVALID_SNAPTYPE.ID,
       new String []
       {
        "Il tipo di snapshot {0} non è valido",
        "*Cause: An invalid snapshot type was passed for snapshot creation.",
        "*Action: Pass either read-only or read-write as snapshot type to create the snapshot."
       }
     },

     {PrGsMsgID.INVALID_MOUNTTYPE.ID,
       new String []
       {
        "Il tipo di installazione {0} non è valido",
        "*Cause: An invalid mount type was specified for mount operation.",
        "*Action: Internal error. Contact Oracle Support Services."
       }
     },
 
     {PrGsMsgID.VOL_RESIZE_FAIL.ID,
       new String []
       {
        "Ridimensionamento del volume {0} non riuscito per il percorso del file system {1}",
        "*Cause: An attempt to resize the volume for the specified file system path failed when creating a snapshot.",
        "*Action: Review the accompanying error messages that provide details of the failure.\n         Resolve the reported problem and retry."
       }
     },
     {PrGsMsgID.LPM_SETUP_FAILED.ID,
         new String []
         {
          "configurazione del file system OLFS (Oracle Layered File System) non riuscito",
          "*Cause: An attempt to configure Oracle Layered File System failed because the new file system drivers could not be installed.",
          "*Action: Examine the accompanying error messages, address the issues described, and then retry."
         }
     },
     {PrGsMsgID.MOUNT_OLFS_FAILED.ID,
         new String []
         {
          "installazione non riuscita del percorso dell''immagine finale ''{0}'' e del percorso di lettura-scrittura ''{1}'' nel percorso della home di Oracle Grid Infrastructure ''{2}''",
          "*Cause: An attempt to instantiate the home path failed because the ''mount'' command completed with errors.",
          "*Action: Examine the accompanying error messages, address the issues described, and then retry."
         }
     },
     {PrGsMsgID.LPM_SETUP_FAILED_NODES.ID,
         new String []
         {
          "configurazione del file system OLFS (Oracle Layered File System) non riuscito nei nodi {0}",
          "*Cause: An attempt to configure Oracle Layered File System failed because the new file system drivers could not be installed.",
          "*Action: Examine the accompanying error messages, address the issues described, and then retry."
         }
     },
     {PrGsMsgID.MOUNT_OLFS_FAILED_NODES.ID,
         new String []
         {
          "installazione non riuscita del percorso dell''immagine finale ''{0}'' e del percorso di lettura-scrittura ''{1}'' nel percorso della home di Oracle Grid Infrastructure ''{2}'' nei nodi ''{3}''",
          "*Cause: An attempt to instantiate the home path failed because the ''mount'' command completed with errors.",
          "*Action: Examine the accompanying error messages, address issues described and retry."
         }
     },
     {PrGsMsgID.IMAGE_REPL_START_FAILED.ID,
      new String []
      {
       "Avvio del listener di copia Oracle ACFS su ''{0}'' non riuscito.",
       "*Cause: An attempt to start an Oracle Advanced Cluster File System\n         (Oracle ACFS) clone listener on the indicated host failed. The\n         accompanying messages provide detailed failure information.",
       "*Action: Review the accompanying error messages, resolve the problems\n         reported, and then retry the operation."
      }
     },
     {PrGsMsgID.IMAGE_REPL_FAILED.ID,
      new String []
      {
       "Replica non riuscita del percorso ''{0}'' della home immagine nel percorso di accesso Oracle ACFS di destinazione ''{1}'' nell''host ''{2}''.",
       "*Cause: The operation failed to replicate the specified  Oracle Advanced\n         Cluster File System (Oracle ACFS) image home path to the indicated\n         Oracle ACFS mount path on the indicated host. The accompanying\n         messages provide detailed failure information.",
       "*Action: Review the accompanying error messages, resolve the problems\n         reported, and then retry the operation."
      }
     },
     {PrGsMsgID.SPECIFIED_DB_NOT_EXIST.ID,
         new String []
         {
          "I database specificati \"{0}\" non esistono nella home del database Oracle \"{1}\".",
          "*Cause: The specified databases does not exist.",
          "*Action: Ensure that the specified databases are present and then retry\n         the operation."
         }
     },
     {PrGsMsgID.JOB_TAG.ID,
       new String []
       {
        "Tag job: {0}",
        "*Cause: Status message",
        "*Action: Not an error"
       }
     },
     {PrGsMsgID.JOB_NOT_IN_FAILABLE_STATE.ID,
        new String []
        {
         "modifica dello stato del job \"{0}\" in \"{1}\" non riuscita poiché attualmente lo stato del job è: \"{2}\".",
         "*Cause: An attempt to modify the status of the specified job was rejected because the\n         specified job was not in the failable state.  A job will be failable only if that job\n         is inactive or was terminated abruptly but still having the status as EXECUTING.",
         "*Action: Retry the operation, specifying a job in the failable state."
        }
      },
     {PrGsMsgID.DUMMY.name(), new String[] {"Messaggio fittizio", "Causa", "Azione"}} 

    };
 
}
