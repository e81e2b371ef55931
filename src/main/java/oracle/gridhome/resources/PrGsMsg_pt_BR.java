/*
 * Supplies the Brazilian Portuguese text for the GridHome service messages as a
 * ListResourceBundle, found by ResourceBundle.getBundle through the "_pt_BR" suffix for language
 * pt and country BR. For a plain Portuguese locale without that country, standard lookup does not
 * reach this class and falls back toward the parent bundles. Each entry maps a message key to a
 * String array of message text, cause and action, and only the message text is translated. The
 * keys match those in the Korean table entry for entry, so the same key yields a localized text in
 * either language. getContents is the only way the table is exposed.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * Message definitions for Portuguese language
 */

public class PrGsMsg_pt_BR extends ListResourceBundle
{

   /** {@inheritDoc} */
   @Override
   public Object[][] getContents()
   {
      // Hands the static contents array straight to ListResourceBundle, which loads it into a
      // lookup map on first use, so a repeated key would leave only its last value reachable. The
      // placeholder indexes must match the arguments callers pass for the same key in every
      // language. For example, IMAGE_REPL_FAILED expects {0} as the image home path, {1} as the
      // target mount path and {2} as the host. Here they appear in that order, while the Korean
      // text puts {2} ahead of {1}. Escaped double quotes such as \"{0}\" print literally around
      // the value, and doubled single quotes print as one quote under MessageFormat-style
      // formatting.
      return contents;
   }

   /* @formatter:off */
   private static final Object[][] contents = 
   {
      {
        PrGsMsgID.VOL_CREATE_FAIL.ID,
        new String[]
        {
          "Falha ao criar o volume {0}",
          "*Cause: An attempt to create a volume device for the specified volume name failed.",
          "*Action: Review the accompanying error messages that provide the details of why "
          + "the volume creation failed.\n         Resolve the reported problem and retry."
        }
      },
      {
        PrGsMsgID.DG_NOT_ENOUGH_SPACE.ID,
        new String[]
        {
            "Espaço insuficiente no grupo de discos {0}",
            "*Cause: Diskgroup does not have enough space for the specified operation.",
            "*Action: Add more disks to the diskgroup and re-try the operation."
        }
      },
      {
        PrGsMsgID.VOL_ALREADY_INUSE.ID,
        new String[]
        {
            "O volume {0} já está em uso",
            "*Cause: The volume name specified was already being used by another volume device.",
            "*Action: Specify a different volume name and retry."
        }
      },
      {
        PrGsMsgID.DG_NOT_EXIST.ID,
        new String[]
        {
            "O grupo de discos {0} não existe",
            "*Cause: The specified disk group was either not created or was not accessible.",
            "*Action: Review the accompanying error messages that provide the details.\n"
            + "         Resolve the reported problem and retry."
        }
      },
      {
        PrGsMsgID.VOL_NOT_EXIST.ID,
        new String[]
        {
            "o volume {0} não existe",
            "*Cause: The specified volume did not exist.",
            "*Action: Create the specified volume or specify a volume that exists "
            + "and retry the operation."
        }
      },
      {
        PrGsMsgID.GET_VOLDEV_FAIL.ID,
        new String[]
        {
            "Falha ao obter o dispositivo de volume do volume {0} ",
            "*Cause: An attempt to get the volume device path for the specified volume failed.",
            "*Action: Review the accompanying error messages that provide the details. "
            + "Resolve the reported problem and retry."
        }
      },
      {
        PrGsMsgID.VOL_DELETE_FAIL.ID,
        new String[]
        {
            "Falha ao excluir o volume {0}",
            "*Cause: An attempt to delete the  volume device for the specified volume name failed.",
            "*Action: Review the accompanying error messages that provide the details of why "
            + "the volume creation failed.\n         Resolve the reported problem and retry."
        }
      },
      {
        PrGsMsgID.CREATE_ACFS_FAIL.ID,
        new String[]
        {
            "Falha ao criar o Oracle ACFS no dispositivo de volume {0}",
            "*Cause: The operation to create an Oracle Advanced Cluster File System\n"
            + "         (Oracle ACFS) on the specified volume device failed.",
            "*Action: Review the accompanying error messages that provide the details of\n"
            + "         why the file system creation failed.\n         Resolve the reported problem and retry."
        }
      },
      {
        PrGsMsgID.DELETE_ACFS_FAIL.ID,
        new String[]
        {
            "Falha ao excluir o Oracle ACFS no dispositivo de volume {0}",
            "*Cause: The operation to delete an Oracle Advanced Cluster File System\n"
            + "         (Oracle ACFS) on the specified volume device failed.",
            "*Action: Review the accompanying error messages that provide the details of\n"
            + "         why the file system creation failed.\n"
            + "         Resolve the reported problem and retry."
        }
      },
      {
        PrGsMsgID.SNAP_CREATE_FAIL.ID,
        new String[]
        {
            "Falha ao criar o snapshot {0}",
            "*Cause: An attempt to create a snapshot on the Oracle Advanced Cluster File\n"
            + "         System (Oracle ACFS) failed.",
            "*Action: Review the accompanying error messages that provide the details of\n"
            + "         why the snapshot creation failed.\n         Resolve the reported problem and retry."
        }
      },
      {  
        PrGsMsgID.SNAP_DELETE_FAIL.ID,
        new String[]
        {
            "Falha ao excluir o snapshot {0}",
            "*Cause: An attempt to delete a snapshot on the Oracle Advanced Cluster File\n"
            + "         System (Oracle ACFS) failed.",
            "*Action: Review the accompanying error messages that provide the details of\n"
             + "         why the snapshot deletion failed.\n"
             + "         Resolve the reported problem and retry."
             }
       },
       {
          PrGsMsgID.SNAP_LIMIT_REACHED.ID,
          new String[]
          {
              "Não é possível criar o snapshot {0}, pois o limite foi atingido",
              "*Cause: The maximum number of snapshots is already reached on the "
              + "specified\n         Oracle Advanced Cluster File System (Oracle ACFS).",
              "*Action: Reduce the number of snapshots and retry."
          }
      },
      {
         PrGsMsgID.SNAP_ALREADY_EXIST.ID,
         new String[]
         {
            "o snapshot {0} já existe",
            "*Cause: The specified snapshot name is being already used by another\n"
            + "         snapshot in the specified Oracle Advanced Cluster File System\n"
            + "         (Oracle ACFS).",
            "*Action: Specify a different snapshot name and retry."
          }
      },
      {
          PrGsMsgID.SNAP_NOT_EXIST.ID,
          new String[]
         {
             "o snapshot {0} não existe",
             "*Cause: Snapshot with the specified name did not exist.",
             "*Action: Create the snapshot or specify a snapshot that exists and "
             + "retry the operation."
         }
      },
      {
        PrGsMsgID.INVALID_SNAPTYPE.ID,
        new String[]
        {
            "o tipo de snapshot {0} não é válido",
            "*Cause: An invalid snapshot type was passed for snapshot creation.",
            "*Action: Pass either read-only or read-write as snapshot type to "
            + "create the snapshot."
        }
      },
      {
        PrGsMsgID.INVALID_MOUNTTYPE.ID,
        new String[]
        {
           "o tipo de montagem {0} não é válido",
           "*Cause: An invalid mount type was specified for mount operation.",
           "*Action: Internal error. Contact Oracle Support Services."
        }
      },
      {
        PrGsMsgID.VOL_RESIZE_FAIL.ID,
        new String[]
        {
            "Falha ao redimensionar o volume {0} para o caminho {1} do sistema de arquivos",
            "*Cause: An attempt to resize the volume for the specified file system "
            + "path failed when creating a snapshot.",
            "*Action: Review the accompanying error messages that provide details of "
            + "the failure.\n         Resolve the reported problem and retry."
        }
      },
      {
         PrGsMsgID.LPM_SETUP_FAILED.ID,
         new String[]
         {
             "falha ao configurar o Oracle Layered File System",
             "*Cause: An attempt to configure Oracle Layered File System failed because the "
             + "new file system drivers could not be installed.",
             "*Action: Examine the accompanying error messages, address the issues described, "
             + "and then retry."
         }
      },
      {
         PrGsMsgID.MOUNT_OLFS_FAILED.ID,
         new String[]
         {
             "falha ao montar o caminho ''{0}'' da gold image e o caminho ''{1}'' de leitura/gravação no caminho ''{2}'' do home do Oracle Grid Infrastructure",
             "*Cause: An attempt to instantiate the home path failed because the ''mount'' "
             + "command completed with errors.",
             "*Action: Examine the accompanying error messages, address the issues described, " +
             "and then retry."
         }
      },
      {
         PrGsMsgID.LPM_SETUP_FAILED_NODES.ID,
         new String[]
         {
             "falha ao configurar o Oracle Layered File System nos nós {0}",
             "*Cause: An attempt to configure Oracle Layered File System failed because the "
             + "new file system drivers could not be installed.",
             "*Action: Examine the accompanying error messages, address the issues described, "
             + "and then retry."
         }
      },
     {
        PrGsMsgID.MOUNT_OLFS_FAILED_NODES.ID,
        new String[]
        {
          "falha ao montar o caminho ''{0}'' da gold image e o caminho ''{1}'' de leitura/gravação no caminho ''{2}'' do home do Oracle Grid Infrastructure nos nós ''{3}''",
          "*Cause: An attempt to instantiate the home path failed because the ''mount'' "
          + "command completed with errors.",
           "*Action: Examine the accompanying error messages, address issues described " +
           "and retry."
        }
     },
     {
          PrGsMsgID.IMAGE_REPL_START_FAILED.ID,
          new String[]
          {
             "Falha ao iniciar o listener do clone do Oracle ACFS em ''{0}''.",
             "*Cause: An attempt to start an Oracle Advanced Cluster File System\n"
             + "         (Oracle ACFS) clone listener on the indicated host failed. The\n"
             + "         accompanying messages provide detailed failure information.",
             "*Action: Review the accompanying error messages, resolve the problems\n"
             + "         reported, and then retry the operation."
          }
      },
      {
          PrGsMsgID.IMAGE_REPL_FAILED.ID,
          new String[]
          {
              "Falha ao replicar o caminho ''{0}'' do home da imagem no caminho de montagem de destino ''{1}'' do Oracle ACFS no host ''{2}''.",
              "*Cause: The operation failed to replicate the specified  Oracle Advanced\n"
              + "         Cluster File System (Oracle ACFS) image home path to the indicated\n"
              + "         Oracle ACFS mount path on the indicated host. The accompanying\n"
              + "         messages provide detailed failure information.",
              "*Action: Review the accompanying error messages, resolve the problems\n"
              + "         reported, and then retry the operation."
          }
      },
      {
          PrGsMsgID.SPECIFIED_DB_NOT_EXIST.ID,
          new String[]
          { 
              "Os bancos de dados especificados \"{0}\" não existem no Oracle Database home \"{1}\".",
              "*Cause: The specified databases does not exist.",
              "*Action: Ensure that the specified databases are present and then retry\n"
              + "         the operation."
          }
      },
      {
          PrGsMsgID.JOB_TAG.ID,
          new String[]
          {
              "Tag de Job: {0}",
              "*Cause: Status message",
              "*Action: Not an error" 
          }        
      },     
      {
          PrGsMsgID.JOB_NOT_IN_FAILABLE_STATE.ID,
          new String[]
          { 
              "falha ao modificar o status do job \"{0}\" para \"{1}\", pois o status do job no momento é: \"{2}\"",
              "*Cause: An attempt to modify the status of the specified job was rejected because the\n"
              + "         specified job was not in the failable state.  A job will be failable "
              + "only if that job\n         is inactive or was terminated abruptly but still " 
              + "having the status as EXECUTING.",
              "*Action: Retry the operation, specifying a job in the failable state."
          }
      },
      {
         PrGsMsgID.DUMMY.name(),
         new String[]
         {
           "Mensagem fictícia",
           "Causa",
           "Ação"
         }
      }
   };
   /* @formatter:on */
}
