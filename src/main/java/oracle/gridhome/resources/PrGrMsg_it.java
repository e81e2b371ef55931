/*
 * Supplies the Italian-locale message table for the grid home resources as a
 * java.util.ListResourceBundle, where each key maps to a three-element String array. The first
 * element is the user-facing text, translated to Italian, with {0} and {1} argument slots. The
 * second and third elements hold English text starting with "*Cause:" and "*Action:".
 * ResourceBundle calls getContents on this class when it loads the bundle, then answers key
 * lookups from the resulting map. Keys not listed here are resolved through whatever parent bundle
 * ResourceBundle chains in for the requested locale.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by the "_it" suffix on the base name PrGrMsg when an
 * Italian locale is requested. It needs the public no-argument constructor, which the compiler
 * supplies here. Values are String arrays, so callers should read them with getObject or
 * getStringArray. Calling getString on one of these keys throws ClassCastException because the
 * value is not a String.
 */
public class PrGrMsg_it extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when it loads its lookup map, and it requires every pair to be a
   * String key and a non-null value. No lookup reaches this method directly. After the map is
   * built, the order of rows in the table does not change which value a key resolves to.
   */
  public Object[][] getContents()
  {
    // Returns the shared static table itself, not a copy, so every bundle instance of this class
    // reads from the same rows.
    return contents;
  }
  
  /**
   * The table is built once, when the class is initialized. Each row is {key, String[]}, and most
   * keys come from PrGrMsgID constants through their ID field. The last row instead uses
   * DUMMY.name() as its key. Each array holds the message text, then the cause, then the action,
   * in that order; a consumer that reads a fixed index depends on this order. For example, the
   * INVALID_RUNSCOPE row yields element 0 "L''ambito di esecuzione \"{0}\" specificato non è
   * valido.", and its argument replaces {0} when it is formatted. Several rows, such as
   * UPG_FROMVER_NOT_SET, MOVE_NOT_FOUND and MOVE_NOT_FOUND_2, have an empty message and a bare
   * "*Cause:" and "*Action:". Lookups of those keys still succeed and return those strings.
   * Multi-line cause and action texts embed "\n" followed by spaces to indent continuation lines.
   * A trailing comma inside some array initializers is legal Java and adds no element.
   */
  private static final Object[][] contents =
  {
    { PrGrMsgID.INVALID_IMAGE_STATE.ID,
      new String[]
      { 
        "Lo stato \"{0}\" specificato non è valido.",
        "*Cause: An incorrect image state was specified.",
        "*Action: Specify one of TESTABLE, RESTRICTED, or PUBLISHED."
      }
    },
    { PrGrMsgID.INVALID_PRIVILEGE.ID, 
      new String[] 
      { 
        "Il privilegio \"{0}\" specificato non è valido.",
        "*Cause: An incorrect privilege name was sepcified.",
        "*Action: Specify one of READ, WRITE, or DELETE."
      }
    },
    { PrGrMsgID.FAILED_CREATE_ENTITYMANAGER.ID, 
      new String[] 
      { 
        "Connessione non riuscita al database del repository \"{0}\": {1}",
        "*Cause: An attempt to establish a database connection for the Grid\n" +
        "         Infrastructure Management Repository database failed.",
        "*Action: Address the accompanying error messages and retry the command."
      }
    },
    
    { PrGrMsgID.ENTITY_ALREADY_EXISTS.ID, 
      new String[] 
      {
        "L''oggetto repository esiste già nel database: \n{0}",
        "*Cause: An attempt was made to store a repository object to the database\n" +
        "         when it was already present in it.",
        "*Action: Either delete the currently stored repository object, or avoid\n" +
        "         rewriting the same repository object into the database."
      }
    },
    
    { PrGrMsgID.ENTITY_ILLEGAL_STATE.ID, 
      new String[] 
      {
        "Lo stato del contesto di connessione al database non è corretto,"
            + " pertanto non può essere scritto nel database.",
        "*Cause: The connection to the database may have been closed.",
        "*Action: Ensure that the database and the listener are running\n" +
        "         and retry."
      }
    }, 
    
    { PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT.ID, 
      new String[] 
      {
          "Passato argomento non valido a Entity Manager.",
          "*Cause: An illegal argument was passed to an entity manager operation.",
          "*Action: Internal error. Contact your Oracle representative."
      }
    },  
    
    { PrGrMsgID.ENTITY_TRANSACTION_REQUIRED.ID, 
      new String[] 
      {
        "La memorizzazione di questo oggetto repository richiede una transazione,"
            + " ma al momento non esistono transazioni.",
        "*Cause: Internal error.", 
        "*Action: Please contact Oracle Support Services."
      }
    },
    
    { PrGrMsgID.ENTITYMANAGER_CLOSE_FAILED.ID, 
      new String[] 
        {
          "Chiusura del contesto di connessione al database non riuscita.",
          "*Cause: An attempt to close database connection context for repository failed.",
          "*Action: The database may have gone offline. Restart the database."
        }
    },
    
    { PrGrMsgID.FAIL_GET_CURRENT_USER.ID, 
      new String[] 
        {
          "Recupero dell'utente del sistema operativo corrente non riuscito.",
          "*Cause: An attempt to get current OS user failed.",
          "*Action: Look at the accompanying message for more details."
        }
    },  
    
    { PrGrMsgID.INVALID_VERSION.ID, 
      new String[] 
        {
          "Versione dell''oggetto repository \"{0}\" non valida. ",
          "*Cause: The repository object had previously been stored with invalid version.",
          "*Action: Delete the repository object object from the database and\n"
              + "         store it with the correct version."
        }
    },
    
    { PrGrMsgID.NO_SUCH_ENTITY.ID, 
      new String[] 
        {
          "L''oggetto repository \"{0}\" di tipo \"{1}\" non esiste.",
          "*Cause: The specified repository object does not exist in the repository\n" +
          "         database.",
          "*Action: Specify the correct repository object name."
        }
    },
    { PrGrMsgID.INVALID_SITE_TYPE.ID, 
      new String[] 
        {
          "Il tipo di sito \"{0}\" specificato non è valido; i valori consentiti sono \"{1}\". ",
          "*Cause: An invalid site type was specified.",
          "*Action: Specify the correct site type from the list of values indicated in the error message."
        }
    },      
    { PrGrMsgID.FAIL_GET_CLUSTER_NAME.ID, 
      new String[] 
        {
          "Recupero del nome cluster corrente non riuscito.",
          "*Cause: An attempt to get the current cluster name failed.",
          "*Action: Internal error. Contact Oracle Support Services." 
        }
    },
    { PrGrMsgID.INVALID_ACETYPE.ID, 
      new String[] 
        {
          "Specificato tipo di voce di controllo dell'accesso non valida.",
          "*Cause: The access control entry type can only be USER or ROLE, but an invalid type was specified.",
          "*Action: Internal Error. Contact Oracle Support Services."
        }
    },
    { PrGrMsgID.NO_SUCH_IMAGE.ID, 
      new String[] 
        {
          "L''immagine \"{0}\" non esiste.",
          "*Cause: An attempt to fetch the specified image from the repository failed because the object does not exist in the repository.",
          "*Action: Fetch an image that already exists, or store the specified image into the repository before attempting to fetch it."
        }
    },
    { PrGrMsgID.NO_SUCH_IMAGESERIES.ID, 
      new String[] 
        {
          "La serie di immagini \"{0}\" non esiste.",
          "*Cause: An attempt to fetch the specified image series from the repository failed because the object does not exist in the repository.",
          "*Action: Fetch an image series that already exists, or store the specified image series into the repository before attempting to fetch it."
        }
    },
    { PrGrMsgID.NO_SUCH_OSUSER.ID, 
      new String[] 
        {
          "Utente \"{0}\" inesistente.",
          "*Cause: An attempt to fetch the specified user from the repository failed because the object does not exist in the repository.",
          "*Action: Fetch a user that already exists, or store the specified user into the repository before attempting to fetch it."
        }
    },
    { PrGrMsgID.NO_SUCH_ROLE.ID, 
      new String[] 
        {
          "Il ruolo \"{0}\" non esiste.",
          "*Cause: An attempt to fetch the specified role from the repository failed because the object does not exist in the repository.",
          "*Action: Fetch a role that already exists, or store the specified role into the repository before attempting to fetch it."
        }
    },
    { PrGrMsgID.NO_SUCH_WORKINGCOPY.ID, 
      new String[] 
        {
          "La copia di lavoro \"{0}\" non esiste.",
          "*Cause: An attempt to fetch the specified working copy from the repository failed because the object does not exist in the repository.",
          "*Action: Fetch a working copy that already exists, or store the specified working copy into the repository before attempting to fetch it."
        }
    },
    { PrGrMsgID.NO_SUCH_SITE.ID, 
      new String[] 
        {
          "Il sito \"{0}\" non esiste.",
          "*Cause: An attempt to fetch the specified site data from the repository failed because the object does not exist in the repository.",
          "*Action: Fetch data for a site that already exists, or store the specified site data into the repository before attempting to fetch it."
        }
    },
    { PrGrMsgID.FAILED_TO_GET_IMAGE_NAME.ID, 
      new String[] 
        {
          "Recupero di un nome immagine non riuscito.",
          "*Cause: An internal error occurred.",
          "*Action: Contact Oracle Support Services." 
        }
    },
    { PrGrMsgID.IMAGE_NOT_FOUND.ID, 
      new String[] 
        {
          "Immagine {0} non trovata in questa serie. Assicurarsi che la serie" +
              " e i nomi immagine siano corretti.", 
          "*Cause: The specified image name was not found in the image list of the series.",
          "*Action: Make sure the series and image names are correct." 
        }
    },    
    { PrGrMsgID.INVALID_IMAGE_TYPE.ID, 
      new String[] 
        {
          "Il tipo di immagine \"{0}\" specificato ha un tipo di base non valido.",
          "*Cause: An incorrect image type was specified.",
          "*Action: Specify an image type with a base type of either ORACLEDBSOFTWARE, ORACLEGISOFTWARE, or SOFTWARE."
        }
    },
    { PrGrMsgID.IMAGE_ALREADY_EXISTS.ID, 
      new String[] 
        {
          "L''immagine \"{0}\" esiste già.",
          "*Cause: An attempt to add the specified image to the repository failed because the object already exists in the repository.",
          "*Action: Add an image that does not exist, or delete the specified image from the repository before attempting to add it."
        }
    },
    { PrGrMsgID.IMAGESERIES_ALREADY_EXISTS.ID, 
      new String[] 
        {
          "La serie di immagini \"{0}\" esiste già.",
          "*Cause: An attempt to add the specified image series to the repository failed because the object already exists in the repository.",
          "*Action: Add an image series that does not exist, or delete the specified image series from the repository before attempting to add it."
        }
    },
    { PrGrMsgID.OSUSER_ALREADY_EXISTS.ID, 
      new String[] 
        {
          "Utente \"{0}\" già esistente.",
          "*Cause: An attempt to add the specified user to the repository failed because the object already exists in the repository.",
          "*Action: Add a user that does not exist, or delete the specified user from the repository before attempting to add it."
        }
    },
    { PrGrMsgID.ROLE_ALREADY_EXISTS.ID, 
      new String[] 
        {
          "Il ruolo \"{0}\" esiste già.",
          "*Cause: An attempt to add the specified role to the repository failed because the object already exists in the repository.",
          "*Action: Add a role that does not exist, or delete the specified role from the repository before attempting to add it."
        }
    },
    { PrGrMsgID.WORKINGCOPY_ALREADY_EXISTS.ID, 
      new String[] 
        {
          "La copia di lavoro \"{0}\" esiste già",
          "*Cause: An attempt to add the specified working copy to the repository failed because the object already exists in the repository.",
          "*Action: Add a working copy that does not exist, or delete the specified workingcopy from the repository before attempting to add it."
        }
    },
    { PrGrMsgID.SITE_ALREADY_EXISTS.ID, 
      new String[] 
        {
          "Il sito \"{0}\" esiste già.",
          "*Cause: An attempt to add the specified site to the repository failed because the object already exists in the repository.",
          "*Action: Add a site that does not exist, or delete the specified site from the repository before attempting to add it."
        }
    },
    { PrGrMsgID.INVALID_HOLDER_TYPE.ID, 
      new String[] 
        {
          "Tipo di contenitore non valido \"{0}\" specificato, i valori consentiti sono: \"{1}\" ",   
          "*Cause: This is an Oracle internal error.", 
          "*Action: Call Oracle Support Service." 
        }
    }, 
    { PrGrMsgID.INVALID_ACE_STRING.ID, 
      new String[] 
        { 
          "Stringa ACE non valida: \"{0}\"",
          "*Cause: This is an internal error.", 
          "*Action: Call Oracle Support Services." 
        }
    }, 
    { PrGrMsgID.FAILED_ACCESS_DB.ID, 
      new String[] 
        { 
          "Accesso non riuscito al database: {0}",
          "*Cause: An attempt to access the Grid Infrastructure Management Repository\n" + 
          "         database failed.",
          "*Action: Address the accompanying error messages and retry the command. If\n" +
          "         the database was recently restarted, wait a minute before retrying\n" +
          "         the command."
        }
    },  
    { PrGrMsgID.CLIENT_NAME_EQ_GHS.ID, 
      new String[]  
        { 
          "Il nome di cluster client {0} è uguale al nome del cluster server Rapid Home Provisioning.",
          "*Cause: An attempt to add the specified client cluster to the repository failed because " +
          "the client cluster name is the same as the Rapid Home Provisioning Server cluster name.",
          "*Action: Specify a different client cluster name."
        }
    },  
    { PrGrMsgID.FAILED_GET_PATH_PLATFORM.ID, 
      new String[] 
        { 
          "recupero delle informazioni sulla piattaforma non riuscito dal percorso della Oracle home \"{0}\" specificato",
          "*Cause: An error occurred while attempting to retrieve the platform information.",
          "*Action: Examine the accompanying errors for more information."
        }
    },
    { PrGrMsgID.UPG_RHPS_RUNNING.ID, 
      new String[] 
        { 
          "esecuzione del comando richiesto sul repository Rapid Home Provisioning non riuscito perché il server Rapid Home Provisioning è in esecuzione",
          "*Cause: A request to act on the Rapid Home Provisioning repository was rejected because this requires " +
          "the Rapid Home Provisioning Server to be stopped.",
          "*Action: Use the command 'srvctl stop rhpserver' or, if necessary, use the command 'srvctl stop rhpserver -force' to stop the Rapid Home " +
          "Provisioning Server and then retry upgrading the Rapid Home Provisioning repository."
        }
    },
    { PrGrMsgID.UPG_FROMVER_NOT_SET.ID,  
      new String[] 
        { 
          "",
          "*Cause:", 
          "*Action:" 
        }
    }, 
    { PrGrMsgID.UPG_INVALID_VER.ID, 
      new String[] 
        { 
          "versione \"{0}\" specificata non valida",
          "*Cause: The version specified was an invalid version from which to upgrade.",
          "*Action: Specify from which version the upgrade is being done without periods " +
            "and without a fifth number. For example, for version 12.1.0.2.0, specify 12102."
        }
    }, 
    { PrGrMsgID.UPG_FAILED.ID,
      new String[] 
        { 
          "aggiornamento degli oggetti di tipo {0} non riuscito a causa dei seguenti errori:\n{1}",
          "*Cause: An attempt to upgrade the objects of the mentioned type failed.",
          "*Action: Examine the accompanying errors for more information about the failure for each object." 
        }
    }, 
    { PrGrMsgID.FAILED_TO_GET_USER_NAME.ID, 
        new String[] 
        {
          "recupero di un nome utente non riuscito",
          "*Cause: An internal error occurred.",
          "*Action: Contact Oracle Support Services." 
        }
    },
    { PrGrMsgID.USERACTION_ALREADY_EXISTS.ID, 
        new String[] 
        {
          "L''azione utente \"{0}\" esiste già.",
          "*Cause: An attempt to add the specified user action to the repository failed because an action with\n" +
          "         that name already exists.",
          "*Action: Specify a user action name that does not exist or, if appropriate, delete the existing\n" +
          "         user action before adding this one."
        }
    },
    { PrGrMsgID.NO_SUCH_USERACTION.ID, 
      new String[] 
        {
          "L''azione utente \"{0}\" non esiste.",
          "*Cause: An attempt to fetch the specified user action from the repository failed " +
          "because the object did not\n" +
          "         exist in the repository.",
          "*Action: Specify a user action that already exists, " +
          "or store the specified user action into the repository before\n" +
          "         attempting to fetch it."
        }
    },
    { PrGrMsgID.IMAGETYPE_ALREADY_EXISTS.ID, 
        new String[] 
        {
          "Il tipo di immagine \"{0}\" esiste già.",
          "*Cause: An attempt to add the specified image type to the repository failed because the image type\n" +
          "         already existed in the repository.",
          "*Action: Add an image type that does not exist, or delete the specified image type from the repository before\n" +
          "         attempting to add an image type with the same name."
        }
    },
    { PrGrMsgID.NO_SUCH_IMAGETYPE.ID, 
        new String[] 
          {
            "Il tipo di immagine \"{0}\" non esiste.",
            "*Cause: An attempt to fetch the specified image type from the repository failed " +
            "because the object did not\n" +
            "         exist in the repository.",
            "*Action: Fetch an image type that already exists, " +
            "or store the specified user action into the repository before\n" +
            "         attempting to fetch it."
          }
    },
    { PrGrMsgID.INVALID_OPERATION_TYPE.ID, 
          new String[] 
            {
              "Il tipo di operazione \"{0}\" specificato non è valido.",
              "*Cause: The specified operation type was not supported by user actions in\n" +
                  "         Rapid Home Provisioning.",
              "*Action: Specify either IMPORT_IMAGE, ADD_WORKINGCOPY, DELETE_WORKINGCOPY,\n" +
                  "         ADD_DATABASE, DELETE_DATABASE, MOVE_DATABASE, MOVE_GIHOME,\n" +
                  "         UPGRADE_DATABASE, UPGRADE_GIHOME, ADDNODE_GIHOME,\n" +
                  "         DELETENODE_GIHOME, ADDNODE_DATABASE, DELETENODE_DATABASE,\n" +
                  "         ADDNODE_WORKINGCOPY, ZDTUPGRADE_DATABASE,\n" +
                  "         ZDTUPGRADE_DATABASE_SNAPDB, ZDTUPGRADE_DATABASE_DBUA,\n" +
                  "         ZDTUPGRADE_DATABASE_SWITCHBACK, ZDM_DATABASE,\n" +
                  "         ZDM_FULL_BACKUP, ZDM_FULL_RESTORE, ZDM_INCREMENTAL_BACKUP,\n" +
                  "         ZDM_DIFFERENTIAL_BACKUP, ZDM_SETUP_STANDBY, ZDM_SETUP_SERVICES or\n"+
                  "         ZDM_SWITCHOVER."
            }
        },
    { PrGrMsgID.AUDIT_LIMIT_FAILED.ID,
          new String[] 
        { 
              "modifica del limite dei record di audit non riuscita poiché il numero dei record scritti " +
              "è superiore al limite fornito",
              "*Cause: An attempt to modify the audit record limit failed.",
              "*Action: Delete audit records using the command 'rhpctl delete audit'." 
            }
        },
    { PrGrMsgID.INVALID_RUNSCOPE.ID, 
              new String[] 
                {
                  "L''ambito di esecuzione \"{0}\" specificato non è valido.",
                  "*Cause: An invalid value was specified for the ''-runscope'' parameter.",
                  "*Action: Specify ONENODE, ALLNODES or AUTO."
                }
            },
     { PrGrMsgID.INVALID_ONERROR.ID,
              new String[] 
                {
                  "Il valore specificato per ''onerror'' \"{0}\" non è valido.",
                  "*Cause: An invalid value was specified for the ''-onerror'' parameter.",
                  "*Action: Specify ABORT or CONTINUE."
                }
              }, 
    { PrGrMsgID.INVALID_DATE_RANGE.ID,
        new String[]
        { 
            "La data di inizio {0} specificata per una query di audit è successiva dalla data " +
            "di fine {1} specificata.",
                "*Cause: An audit query specified an invalid date range.",
                "*Action: Ensure that the ending date for the query is later than the starting date."
        }
    },
    { PrGrMsgID.GATHERING_INFO.ID,
        new String[] 
        {
            "Raccolta delle informazioni necessarie",
                "*Cause: Status message",
                "*Action: Not an error" 
        }
    },
    { PrGrMsgID.DATAPMP_SETUP.ID, 
        new String[] 
        {
            "Impostazione del Data Pump",
                "*Cause: Status message",
                "*Action: Not an error"
            }
    },
    { PrGrMsgID.EXPORTING.ID, 
        new String[] 
            { 
                "Esportazione",
                    "*Cause: Status message",
                    "*Action: Not an error" 
            }
    },
    { PrGrMsgID.IMPORTING.ID, 
            new String[] 
                {
                    "Importazione",
                        "*Cause: Status message",
                        "*Action: Not an error"
                }
    },
    { PrGrMsgID.SITE_ALREADY_EXISTS_EXPORT.ID, 
        new String[] 
        {
            "Il client \"{0}\" esiste già.", 
                "*Cause: An attempt to add the indicated client failed because that client already existed.", 
                "*Action: To add a new client, choose a name that does not exist, or to create " +
                        "the client data file, use the command ''rhpctl export client''." 
        }
    },
    { PrGrMsgID.INVALID_POLICY.ID, 
            new String[] 
            { 
                "Il tipo di criterio \"{0}\" non è valido.", 
                    "*Cause: An attempt to create a policy was rejected because the specified\n" +
                    "         policy type was invalid.", 
                    "*Action: Retry the operation, specifying a policy type between 0 and 15." 
            }
    },
    { PrGrMsgID.EXP_IMP_FAILED.ID,
        new String[] 
        { 
            "esportazione o importazione del repository RHP non riuscita",
                "*Cause: An attempt to export or import the Rapid Home Provisioning (RHP)\n" +
                "         repository failed. The accompanying messages provide detailed\n" +
                "         failure information.",
                "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                "         and then retry the operation."
        }
    },
    { PrGrMsgID.NO_SUCH_CLIENT_DELETE.ID, 
            new String[] 
            { 
                "Il client \"{0}\" non esiste.", 
                           "*Cause: An attempt to delete a client failed because the indicated client was not found in "
                            + "the repository.", 
                                   "*Action: Retry ensuring that the intended client exists and is correctly specified." 
            }
    },
    { PrGrMsgID.DRIFT_REPOS_UPDATE_FAILED.ID, 
            new String[] 
                { 
                    "aggiornamento dei metadati di differenza della copia di lavoro nel repository per il client \"{0}\" non riuscito",
                         "*Cause: An attempt to update the working copy drift metadata for the\n" 
                        + "         indicated client encountered a failure. The accompanying messages\n" 
                        + "         provide detailed failure information.",
                                       "*Action: Examine the accompanying error messages, address the\n "
                                       + "        issues described, and then retry the operation." 
                }
        },
    { PrGrMsgID.DRIFT_FETCH_FAILED.ID, 
            new String[] 
              { 
                "recupero dei metadati di differenza della copia di lavoro per il client \"{0}\" non riuscito",
                "*Cause: An attempt to update the working copy drift metadata for the\n" 
                + "         indicated client encountered a failure. The accompanying messages\n" 
                + "         provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the\n "
                        + "        issues described, and then retry the operation." 
              }
      },
    { PrGrMsgID.NO_SUCH_CREDENTIAL.ID, 
            new String[] 
                { 
                "La credenziale \"{0}\" non esiste.", 
                    "*Cause: An attempt to fetch the specified credential from the repository\n" +
                    "         failed because the object did not exist in the repository.",
                    "*Action: Fetch a credential that already exists, or store the specified\n" +
                    "         credential into the repository before attempting to fetch it." 
                }
      },
    { PrGrMsgID.SITE_POLICY_NUMBER.ID, 
            new String[] 
              { 
              "Numero criterio: {0}", 
                  "*Cause:", 
                  "*Action:" 
              }
      },
    { PrGrMsgID.IMAGE_LIST.ID, 
            new String[] 
              { 
              "Lista immagini: {0}", 
                  "*Cause:", 
                  "*Action:" 
              }
      },
    { PrGrMsgID.IMAGETYPE_LIST.ID, 
            new String[] 
              { 
              "Lista dei tipi di immagine: {0}", 
                  "*Cause:", 
                  "*Action:" 
              }
      },
    { PrGrMsgID.IMAGESERIES_LIST.ID, 
            new String[] 
              { 
              "Lista di una serie di immagini: {0}", 
                  "*Cause:", 
                  "*Action:" 
              }
      },
    { PrGrMsgID.RUNASROOT_QUERY.ID, 
            new String[] 
              { 
              "Esegui come root: {0}", 
                  "*Cause:", 
                  "*Action:" 
              }
      }, 
      { PrGrMsgID.DEPLOY_IMAGE_INFO.ID, 
            new String[] 
              { 
              "Immagine Exadata distribuita in: {0}.",
                  "*Cause: Status message",
                  "*Action: Not an error"
              }
      },
      
      { PrGrMsgID.MOVE_NOT_FOUND.ID, 
            new String[] 
                { 
                "", 
                    "*Cause:", 
                    "*Action:" 
                }
      },
      { PrGrMsgID.MOVE_NOT_FOUND_2.ID, 
            new String[] 
              { 
              "",
                  "*Cause:",
                  "*Action:"
              }
      },
      { PrGrMsgID.SITE_FULL_VERSION.ID, 
            new String[] 
                { 
                "Versione completa del client Rapid Home Provisioning: {0}",
                    "*Cause:",
                    "*Action:"
                }
      },
      { PrGrMsgID.NO_WC_IN_PATH.ID, 
            new String[] 
                { 
                "Nessuna copia di lavoro trovata per il sito \"{0}\" nel percorso \"{1}\".", 
                "*Cause: An attempt to fetch a working copy with the specified site and path" +
                        "\n         from the repository failed because no such working copy existed.", 
                "*Action: Verify the arguments specified and retry.", 
                }
      },
      { PrGrMsgID.UPDATE_EXADATA_PROGRESS.ID, 
            new String[] 
                { 
                 "Questo cluster \"{0}\" è attualmente coinvolto in un''operazione di "
                 + "''aggiornamento exadata'' per l''immagine \"{1}\".", 
                     "*Cause:",
                     "*Action:"
                }
      },
      { PrGrMsgID.ENTITIES_DO_NOT_EXIST.ID, 
          new String[] 
              { 
          "Gli oggetti repository \"{0}\" di tipo \"{1}\" non esistono.",
              "*Cause: The specified repository objects did not exist in the repository\n" +
              "         database.",
              "*Action: Specify the correct repository object name."
              }
      }, 
      { PrGrMsgID.NO_DBS_IN_WC.ID, 
              new String[] 
                  { 
              "Nessun database trovato per la copia di lavoro \"{0}\".", 
                      "*Cause: An attempt to fetch databases associated with the specified working" +
                      "\n         copy from the repository failed because no such databases existed.", 
                      "*Action: Verify the arguments specified and retry.", 
                  }
        },
      { PrGrMsgID.FPPDB_NOT_RUNNING.ID, 
              new String[] 
                  { 
                "Connessione al database FFP non riuscita poiché il database non è in esecuzione", 
                        "*Cause: An attempt to connect to the Fleet Patching and Provisioning (FPP)\n" +
                        "         database failed because it was not running.", 
                        "*Action: Use 'srvctl start database -database fpprepos' command to start\n" +
                        "         FPP's database." 
                  }
        },
        { PrGrMsgID.RUN_DURING_EVAL_QUERY.ID, 
              new String[] 
                  { 
                      "Esecuzione durante la valutazione: {0}", 
                          "*Cause:",
                          "*Action:"
                  }
        },
        { PrGrMsgID.EXADATA_SOFT_DETAILS.ID,
            new String[]
                {
                  "Dettagli del software Exadata: {0}",
                      "*Cause: Status message",
                      "*Action: Not an error"
                }
            },
        { PrGrMsgID.EXADATA_INFO.ID,
                new String[]
                    {
                    "Informazioni Exadata: {0}",
                         "*Cause: Status message",
                         "*Action: Not an error"
                    }
                },         
        { PrGrMsgID.FPPLITE_PARALLEL_CMD_REJECTED.ID, 
              new String[] 
                { 
                "È in corso un comando rhpctl \"{0}\". L''esecuzione parallela dei comandi non è supportata in modalità FPP (Fleet Patching and Provisioning) Lite.", 
                    "*Cause: An attempt to run the rhpctl command is being rejected because an rhpctl\n" +
                    "         command is already running and Fleet Patching and Provisioning\n" +
                    "         (FPP) Lite mode does not support parallel command execution.",
                    "*Action: Wait for the running rhpctl command to finish and retry the command."
              }
        },
  { PrGrMsgID.DUMMY.name(), new String[]
      { "Messaggio fittizio", "Causa", "Azione"
      }
    }

  };
  
  
}
