/*
 * Supplies Brazilian Portuguese text for the grid home provisioning messages as a
 * java.util.ListResourceBundle. The static contents table pairs message keys, taken from PrGpMsgID
 * constants, with string arrays holding a translated message, an English "*Cause:" text and an
 * English "*Action:" text. ResourceBundle.getBundle picks this class by its _pt_BR suffix for that
 * locale, and ListResourceBundle calls getContents once to fill its key map and then answers
 * lookups from it. Keys missing here are looked up in the parent bundle by the standard
 * ResourceBundle chain. Message texts use numbered placeholders such as {0} and doubled
 * apostrophes, which java.text.MessageFormat reads as one literal apostrophe.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle finds this class through its name, the base bundle name plus the _pt_BR locale
 * suffix, so renaming it or moving it out of this package hides these texts from pt_BR lookups.
 * Values are String arrays, not Strings: ResourceBundle.getString casts the value to String and
 * would throw ClassCastException for these keys, so callers read them with getStringArray or
 * getObject. A key listed here, even with blank text, is answered from this table and never
 * reaches the parent bundle, so deleting a row is how a key falls back to the parent's wording.
 */
public class PrGpMsg_pt_BR extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this method to build its lookup map, normally once, on the first key
   * lookup, and keeps the result. Every row must be a two-element array holding a String key and a
   * non-null value; a null key or value makes loading the map throw NullPointerException, and a
   * key that is not a String fails the cast there. When two rows share a key, the later row
   * replaces the earlier one in the map, so a repeated PrGpMsgID constant quietly drops the first
   * text.
   */
  @Override
  public Object[][] getContents() {    
    // The shared static array itself is handed out, not a copy. ListResourceBundle only reads it
    // while building its map, but any other caller that writes into the returned rows changes the
    // table for every later reader.
    return contents;
  }

  /**
   * The table is filled by the static initializer when the class loads, which always happens
   * before getContents can run, so the method never sees it null. Most rows use a PrGpMsgID
   * constant's ID field as the key, while the DUMMY row uses the enum-style name() value, so the
   * two kinds of key must produce the same strings the callers ask for. Within a message array,
   * position 0 is the text shown to the user and positions 1 and 2 carry the cause and action
   * notes. Keeping that order matters to any code that reads them by index. Adjacent string pieces
   * joined with + are concatenated at compile time into one literal.
   */
  private static final Object[][] contents =
  {
    { PrGpMsgID.MOVE_GI_NOT_INITIATED_PATH.ID,
        new String[] {"Não há cluster sendo transferido para o caminho de destino {0}.",
                      "*Cause: An attempt to resume or abort moving a cluster to the specified\n" +
                      "         destination path was rejected because a move operation had not been\n" +
                      "         initiated for the specified destination path.",
                      "*Action: None."
                     }
    },

    { PrGpMsgID.MOVE_NOT_INITIATED_PATH.ID,
        new String[] {"Não há bancos de dados sendo transferidos para o caminho de destino {0}.",
                      "*Cause: An attempt to resume or abort moving databases from the specified\n" +
                      "         destination path was rejected because a move operation had not been\n" +
                      "         specified for the indicated destination path.",
                      "*Action: None."
                     }
    },

    { PrGpMsgID.NO_DBS_TO_MOVE_FROM_HOME.ID,
        new String[] {"Nenhum banco de dados está sendo movido do Oracle home \"{0}\".",
                      "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
                      "         ''-excludedblist'' option resulted in no database being identified\n" +
                      "         as a database that needed to be moved from the specified Oracle\n" +
                      "         home.",
                      "*Action: Retry the operation, ensuring that the input for option\n" +
                      "         ''-excludedblist'' is not excluding all databases in the specified\n" +
                      "         Oracle home from being patched."
                     }
    },

    { PrGpMsgID.MOVEDB_NEED_INFO.ID,
        new String[] {"falta a opção -dbname'' ou ''-excludedblist'' para " +
                      "transferir bancos de dados de ou para o Oracle home " +
                      "\"{0}\" no cluster \"{1}\"",
                      "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
                      "         specified Oracle home is involved in parallel ''rhpctl move database''\n" +
                      "         operations and the user did not specify sufficient information to\n" +
                      "         uniquely identify a specific operation.",
                      "*Action: Retry the operation, ensuring that the input for option ''-dbname'' or\n" +
                      "         option ''-excludedblist'' uniquely identifies a specific operation."
                     }
    },

    { PrGpMsgID.MOVEDB_INVALID_DBNAMES.ID,
        new String[] {"não é possível especificar bancos de dados \"{0}\" " +
                      "juntamente com bancos de dados \"{1}\"",
                      "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
                      "         input for option ''-dbname'' was incorrect.",
                      "*Action: Retry the operation, ensuring that the input for option ''-dbname''\n" +
                      "         does not include the offending values."
                     }
    },

    { PrGpMsgID.MOVEDB_INVALID_EXCLDBLIST.ID,
        new String[] {"O valor da opção ''-excludedblist'' correspondia " +
                      "a várias operações ''rhpctl move database'' em " +
                      "andamento: \"{0}\"",
                      "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
                      "         input for option ''-excludedblist'' was incorrect.",
                      "*Action: Retry the operation, ensuring that the input for option\n" +
                      "         ''-excludedblist'' identifies a specific ''rhpctl move database''\n" +
                      "         operation among the indicated operations in progress."
                     }
    },

    { PrGpMsgID.JOB_STATUS_COMPLETED_COUNT_ZDM.ID,
       new String[] {"Número de jobs concluídos com o status \"{0}\": {1}",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.GET_DB_STATUS_MOVEGI.ID,
       new String[] {"recuperando o status dos bancos de dados...",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.GET_SVC_STATUS_MOVEGI.ID,
       new String[] {"recuperando o status dos serviços dos bancos de dados...",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.RELOCATING_SVCS_MOVEGI.ID,
       new String[] {"relocalizando serviços de bancos de dados...",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.STOPPING_SVCS_MOVEGI.ID,
       new String[] {"interrompendo serviços de bancos de dados...",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.STOPPING_DB_INSTS_MOVEGI.ID,
       new String[] {"interrompendo instâncias de bancos de dados...",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.SRCHOME_NOT_ACTIVE_GI.ID,
        new String[] {"O home de origem especificado \"{0}\" não é um home ativo do CRS Cluster Ready Services.",
                      "*Cause: An attempt to move or upgrade Oracle Grid Infrastructure home was\n" +
                      "         rejected because the specified source home was not an active\n" +
                      "         Cluster Ready Services (CRS) home.",
                      "*Action: Retry the operation specifying an active, configured Oracle\n" +
                      "         Grid Infrastructure home as the source."
                     }
    },

    { PrGpMsgID.NOT_SAME_SRC_DEST_HOME.ID,
        new String[] {"falha ao mover o home do Oracle Grid Infrastructure porque os homes de origem e de destino não podem ser os mesmos",
                      "*Cause: An attempt to move the Oracle Grid Infrastructure home was\n" +
                      "         rejected because the specified source and destination homes\n" +
                      "         were the same.",
                      "*Action: Specify different source and destination homes and retry the\n" +
                      "         operation."
                     }
    },
    { PrGpMsgID.GNS_CLIENT_SERVER_NOT_FOUND_ERROR.ID,
       new String[] {"Nem o servidor GNS nem o cliente GNS estão configurados neste cluster do servidor do RHP, nem o servidor RHP está configurado com endereço VIP.",
                     "*Cause: An 'rhpctl add workingcopy' command is being rejected because\n" +
                     "         neither the Grid Naming Service (GNS) server nor GNS client is\n" +
                     "         configured on the Rapid Home Provisioning (RHP) server cluster or\n" +
                     "         the Rapid Home Provisioning (RHP) server is not configured\n" +
                     "         with VIP address.",
                     "*Action: Configure either the GNS server or the GNS client using the command\n" +
                     "         'srvctl add gns' in the RHP server cluster ... or configure\n" +
                     "         and retry the command."
                    }
    },

    { PrGpMsgID.ZIP_REJECT_NON_STANDALONE_CLUSTER.ID,
        new String[] {"Só há suporte para a aplicação de patches " +
                      "sem impacto para o cluster STANDALONE, ao " +
                      "passo que o cluster detectado é {0}.",
                      "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
                      "         was rejected because zero impact patching is not supported for\n" +
                      "         the specified cluster class.",
                      "*Action: Retry the revert or move operation without specifying the ''-tgip''\n" +
                      "         option."
                     }
    },

    { PrGpMsgID.ZIP_REJECT_BATCH_ONLY_ONE_NODE_ALLOWED.ID,
        new String[] {"Não há suporte para a especificação de mais " +
                      "de um nó para aplicação de patches sem impacto.",
                      "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
                      "         was rejected because zero impact patching is supported one node\n" +
                      "         at a time and more than one node was specified for the '-batch'\n" +
                      "         option.",
                      "*Action: Retry the command specifying only one node for the '-batch' option\n" +
                      "         or without specifying the '-tgip' option."
                     }
    },

    { PrGpMsgID.ZIP_REJECT_SIHA.ID,
        new String[] {"Não há suporte para a aplicação de patches sem impacto no Oracle Restart.",
                      "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
                      "         was rejected because zero impact patching is not supported on\n" +
                      "         Oracle Restart.",
                      "*Action: Retry the revert or move operation without specifying the '-tgip'\n" +
                      "         option."
                     }
    },

    { PrGpMsgID.ZIP_REJECT_NON_LINUX_PLATFORM.ID,
        new String[] {"Só há suporte para a aplicação de patches sem impacto " +
                      "na plataforma Oracle Linux, ao passo que a plataforma detectada é {0}.",
                      "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
                      "         was rejected because zero impact patching is not supported for the\n" +
                      "         indicated platform.",
                      "*Action: Retry the revert or move operation without specifying the ''-tgip''\n" +
                      "         option."
                     }
    },

    { PrGpMsgID.IGNORE_TGIP_NO_DB_RUNNING.ID,
        new String[] {"ignorando a opção '-tgip', pois não há instâncias de banco de dados em execução no momento no cluster...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.EXPORT_CREDENTIALS.ID,
       new String[] {"Exportando credenciais para todos os clientes...",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.IMPORT_CREDENTIALS.ID,
       new String[] {"Imortando credenciais para todos os clientes...",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.IMPORT_JWCRHP_CREDENTIALS.ID,
       new String[] {"Importando credenciais JWC RHP credentials......",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.IMPORT_CLIENTS_CREDENTIALS.ID,
       new String[] {"Clientes encontrados na wallet: {0}",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.IMPORT_EMPTY_CLIENTS_CREDENTIALS.ID,
       new String[] {"Nenhum cliente foi encontrado no arquivo de wallet.",
                     "*Cause: An attempt to import client credentials from a wallet file\n" +
                     "         was rejected because the wallet file did not have client credentials.",
                     "*Action: Retry the import operation with a valid wallet file that contains client credentials."
                    }
    },

    { PrGpMsgID.IMPORT_INVALID_WALLET.ID,
       new String[] {"O arquivo de wallet especificado ''{0}'' não existe.",
                     "*Cause: An attempt to read from a wallet file failed\n" +
                     "         because the wallet file did not exist.",
                     "*Action: Retry the import operation with a valid wallet file that contains client credentials."
                    }
    },

    { PrGpMsgID.EXPORT_WALLET_EXISTS.ID,
       new String[] {"O arquivo de wallet especificado ''{0}'' já existe.",
                     "*Cause: An attempt to write a wallet file failed\n" +
                     "         because the wallet file already exists.",
                     "*Action: Retry the export operation with a different wallet file name."
                    }
    },
    { PrGpMsgID.WALLET_INVALID_CLIENT.ID,
       new String[] {"Um nome de cliente inválido ''{0}'' foi encontrado ao ler o arquivo de wallet",
                     "*Cause: An attempt to read clients from a wallet file failed\n" +
                     "         because a client name was invalid.",
                     "*Action: Retry the operation with a different wallet file."
                    }
    },
    { PrGpMsgID.DEL_WC_PARTIAL_FAIL.ID,
       new String[] {"Falha parcial na exclusão da cópia de trabalho.",
                     "*Cause: An attempt to delete a working copy partially failed as\n" +
                     "         there was a failure to connect to Rapid Home Provisioning Client (RHPC).\n" +
                     "         Only the working copy metadata was deleted from Rapid Home Provisioning Server (RHPS).",
                     "*Action: Manually remove the working copy storage data from the\n" +
                     "         Rapid Home Provisioning Client (RHPC) with operating system commands."
                    }
    },        
    { PrGpMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK.ID,
       new String[] {"Iniciando a verificação de se o home de destino é compartilhado no cluster cliente.",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.FIRST_BATCH_MULTIPLE_NODES.ID,
       new String[] {"O primeiro batch especificado ''{0}'' contém diversos nós.",
                     "*Cause: An attempt to perform a patching operation in batch mode\n" +
                     "         was rejected because specified first batch contained\n" +
                     "         multiple nodes.",
                     "*Action: Retry the operation after ensuring that first batch contains\n" +
                     "         only one node."
                    }
    },
    { PrGpMsgID.DESTWC_MOVEGI_SWONLY.ID,
       new String[] {"O home de destino especificado ''{0}'' não é um home somente software.",
                     "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n" +
                     "         was rejected because the destination home was not a software only home.",
                     "*Action: Retry the move or upgrade command specifying a different destination\n" +
                     "         home that is software only."
                    }
    },
    { PrGpMsgID.EE_FOR_RAC_REQUIRED.ID,
       new String[] {"O banco de dados Oracle RAC provisionado no home Standard Edition não é suportado.",
                     "*Cause:  The target home for the Oracle RAC database provisioning is installed as Standard Edition.\n" +
                     "         This only applies to version 19c and later.",
                     "*Action: Select a valid Enterprise Edition home for the provisioning of Oracle RAC database."
                    }
    },
    { PrGpMsgID.CRS_NOT_RUNNING.ID,
       new String[] {"O CRS (Cluster Ready Services) não está sendo executado no nó \"{0}\" após a execução do gerenciador de patches.",
                     "*Cause: Cluster Ready Services (CRS) was not running on the indicated node.",
                     "*Action: Start the Cluster Ready Services (CRS) on the indicated node."
                    }
    },
    { PrGpMsgID.EXECUTING_PATCHMGR.ID,
       new String[] {"Executando o script do gerenciador de patches nos nós {0}.",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.EXECUTE_PATCH_MGR_FAILED.ID,
       new String[] {"falha ao executar o gerenciador de patches no nó ''{0}''.",
                     "*Cause: An attempt to execute patch manager on indicated node failed.\n" +
                     "         The accompanying messages provide detailed failure information.",
                     "*Action: Examine the accompanying error messages, address issues described\n" +
                     "         and retry."
                    }
    },
    { PrGpMsgID.DISABLE_RESOURCES_FAILED.ID,
       new String[] {"falha ao desativar o uso do recurso no nó ''{0}''",
                     "*Cause: An attempt to disable all CRSD resources failed on the specified node.\n" +
                     "         The accompanying messages provide detailed failure information.",
                     "*Action: Examine the accompanying error messages, address the issues\n" +
                     "         described, and retry the operation."
                    }
    },
    { PrGpMsgID.ENABLE_RESOURCES_FAILED.ID,
       new String[] {"falha ao ativar o uso do recurso no nó ''{0}''",
                     "*Cause: An attempt to enable all CRSD resources failed on the specified node.\n" +
                     "         The accompanying messages provide detailed failure information.",
                     "*Action: Examine the accompanying error messages, address the issues\n" +
                     "         described, and retry the operation."
                    }
    },
    { PrGpMsgID.STOP_CRS_STACK.ID,
       new String[] {"Fazendo shutdown da pilha do CRS no nó {0}",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.ENABLING_RESOURCES.ID,
       new String[] {"Ativando recursos do CRSD no nó {0}",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.DISABLING_RESOURCES.ID,
       new String[] {"Desativando recursos do CRSD no nó {0}",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.RELOCATE_CONTAINER_NODE.ID,
       new String[] {"Realocando o nó do RHPS ou RHPC para {0}",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },

    { PrGpMsgID.MOVE_GI_FAILED_INCOMPLETE_EXA_IMAGE.ID,
        new String[] {"não é possível mover o home do Oracle Grid " +
                      "Infrastructure para a imagem do exadata incompleta \"{0}\" ",
                      "*Cause: An attempt to move the Oracle Grid Infrastructure for exadata\n" +
                      "         image was rejected because creation of the specified exadata\n" +
                      "         image was not complete.",
                      "*Action: Specify a complete exadata image for move opration."
                     }
    },

    { PrGpMsgID.EXA_IMGTYPE_MISMATCH_FOR_MOVEGI.ID,
        new String[] {"falha ao mover a Opção home do Oracle Grid " +
                      "Infrastructure porque o tipo de imagem base \"{0}\" " +
                      "da imagem do exadata não é EXAPATCHSOFTWARE",
                      "*Cause: An attempt to move the Oracle Grid Infrastructure home\n" +
                      "         was rejected because the specified exadata image base image type\n" +
                      "         is not EXAPATCHSOFTWARE",
                      "*Action: Specify a complete image of base image type EXAPATCHSOFTWARE."
                     }
    },

    { PrGpMsgID.MOVE_GI_COMPLETE.ID,
       new String[] {"O nó {0} concluiu a aplicação de patch com sucesso.",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.EXECUTION_FAILED.ID,
       new String[] {"Falha da operação de aplicação de patches no nó \"{0}\" em decorrência de \"{1}\".",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.MOVE_GI_FAILED.ID,
       new String[] {"falha ao mover o home do Oracle Grid Infrastructure.",
                     "*Cause: An attempt to move the Oracle Grid Infrastructure home failed.",
                     "*Action: Examine the accompanying error messages, address the issues\n" +
                     "         described, and retry the operation."
                    }
    },
    { PrGpMsgID.MOVE_GI_BATCH_END_SPECIFIC3.ID,
       new String[] {"Continue executando ''rhpctl move gihome -destwc {0} -image {1} " +
                     "-iso_repo {2} -continue''",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.MOVE_GIHOME_FIRSTNODE.ID,
       new String[] {"O primeiro nó usado para mover o Oracle Grid Infrastructure é {0}",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.RHPC_NODE.ID,
       new String[] {"O Rapid Home Provisioning Client está em execução no nó {0}",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },

    { PrGpMsgID.OWNER_NOT_GIUSER.ID,
        new String[] {"O usuário ''{0}'' especificado para ser o proprietário de uma cópia de trabalho do GIMR " +
                      "não é o usuário ''{1}'' do Grid Infrastructure.",
                      "*Cause: The user specified as the owner of a Grid Infrastructure Management\n" +
                      "         Repository (GIMR) working copy was not the Grid Infrastructure user.",
                      "*Action: Specify the Grid Infrastructure user as the owner of the working\n" +
                      "         copy or submit the command without the flag indicating that the\n" +
                      "         working copy is for a GIMR home."
                     }
    },

    { PrGpMsgID.NOT_GIMR_WC.ID,
        new String[] {"A cópia de trabalho ''{0}'' não é uma cópia de trabalho do GIMR.",
                      "*Cause: A Grid Infrastructure Management Repository (GIMR) only operation was\n" +
                      "         attemped on a non-GIMR working copy.",
                      "*Action: Specify a GIMR working copy and retry the command."
                     }
    },

    { PrGpMsgID.AUPATH_IS_EMPTY.ID,
        new String[] {"O caminho ''{0}'' da gold image não existe ou está vazio " +
                      "no nó ''{1}''.",
                      "*Cause: The gold image path did not exist or was empty in at least one of the\n" +
                      "         cluster nodes.",
                      "*Action: Manually create the gold image path and unzip the contents of the\n" +
                      "         gold image under it."
                     }
    },
    { PrGpMsgID.RUN_OJVM_SCRIPT.ID,
       new String[] {"executando o script de pré-instalação do OJVM...",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.EXECUTING_DRYRUN_START.ID,
       new String[] {"Executando dry run para upgrade do Oracle Grid Infrastructure.",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.EXECUTING_DRYRUN_END.ID,
       new String[] {"Dry run concluído para upgrade do Oracle Grid Infrastructure.",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.END_CLIENT_ACTION_UPDATE_EXADATA.ID,
       new String[] {"concluída a atualização do Exadata no cluster de clientes \"{0}\"",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.END_SERVER_ACTION_UPDATE_EXADATA.ID,
       new String[] {"concluída a atualização do Exadata no cluster de servidores",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.UPDATE_EXADATA_CONTINUE.ID,
       new String[] {"Continuar executando ''rhpctl update exadata {0} -image {1} {2} -continue''",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.EXECUTED_PATCHMGR.ID,
       new String[] {"Gerenciador de patch executado com sucesso nos nós {0}.",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.STOP_PHASE_NOT_EXISTS.ID,
       new String[] {"a fase de interrupção {0} não existe",
                     "*Cause: An attempt to locate the specified stop phase failed.",
                     "*Action: Ensure that the stop phase exists in the workflow. Use\n" +
                     "         -listphases option to list the phases involved."
                    }
    },
    { PrGpMsgID.JOB_PAUSE_AFTER_PHASE.ID,
       new String[] {"Pausar após a Fase: \"{0}\"",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.JOB_STOP_AFTER_PHASE.ID,
       new String[] {"Interromper após a Fase: \"{0}\"",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.PAUSE_PHASE_BEYOND_LAST.ID,
       new String[] {"a fase especificada -pauseafter {0} está além da fase -stopafter {1}",
                     "*Cause: Pause phase can''t be a phase after the last phase of the job.",
                     "*Action: Ensure that the pause phase exists in the workflow. Use\n" +
                     "         -listphases option to list the phases involved."
                    }
    },
    { PrGpMsgID.EXECUTING_DATAPATCH_START.ID,
       new String[] {"Executando datapatch do BD ''{0}''...",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.EXECUTING_DATAPATCH_END.ID,
       new String[] {"Datapatch executado com sucesso para o BD ''{0}''...",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.UPGRADE_GI_BATCH_SELF_END.ID,
       new String[] {"continuar executando 'rhpctl.sh upgrade gihome -destwc " +
                     "<workingcopy_name> " +
                     "-continue '",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.DBWCOWNER_NOT_USER.ID,
       new String[] {"O usuário \"{0}\" falhou em adicionar o banco de dados " +
                     "GIMR (Grid Infrastructure Management Repository) à cópia " +
                     "de trabalho no cluster \"{1}\".",
                     "*Cause: The indicated user could not add Grid Infrastructure Management Repository (GIMR)\n" +
                     "         database to the working copy because the working copy was not owned by the Grid\n" +
                     "         Infrastructure user of the indicated cluster.",
                     "*Action: Create the working copy so that it is owned by the Grid Infrastructure user\n" +
                     "         of the indicated cluster."
                    }
    },
    { PrGpMsgID.REMOTE_UPDATE_EXADATA_FAIL.ID,
       new String[] {"falha ao atualizar exadata no cliente \"{0}\" do Rapid Home Provisoning",
                     "*Cause: An attempt to update exadata on the node where Rapid Home\n" +
                     "         Provisoning client was running failed because\n" +
                     "         ''exadata update'' actions either failed with an error or timed out.",
                     "*Action:  Examine the accompanying error messages and retry the command\n" +
                     "         after addressing the cause for the error."
                    }
    },
    { PrGpMsgID.UPDATE_EXADATA_REJECT_CONTINUE.ID,
       new String[] {"A opção '-continue' só é suportada nas operações de batch 'atualizar exadata'.",
                     "*Cause:  An attempt to update exadata was rejected\n" +
                     "         because the '-continue' option was specified, but the update\n" +
                     "         exadata operation requested was not a batch operation.",
                     "*Action: Resume the move operation by reissuing the command with the options\n" +
                     "         that were originally specified."
                    }
    },
    { PrGpMsgID.JOB_ELAPSED_DURATION.ID,
       new String[] {"Tempo decorrido: ",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.MGMTCA_APPLY_DATAPATCH_FAILED.ID,
       new String[] {"Falha na operação de aplicação de patch para o Grid " +
                     "Infrastructure Management Repository.",
                     "*Cause: The attempted patching operation for the Grid Infrastructure Management Repository failed.",
                     "*Action: Examine the accompanying error messages and retry the " +
                     "operation after addressing the cause for the error."
                    }
    },
    { PrGpMsgID.APPLY_DATAPATCH_GIMR.ID,
       new String[] {"aplicando patch no Grid Infrastructure Management " +
                     "Repository do Oracle home \"{0}\" para o Oracle home \"{1}\"...",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.OPTION_NOT_SUPPORTED.ID,
        new String[] {"Opção inesperada ''{0}'' especificada para a " +
                      "movimentação do Grid Infrastructure Management " +
                      "Repository entre os Oracle homes.",
                      "*Cause: The attempted ''move database'' operation was rejected because the indicated option was not supported.",
                      "*Action: Retry the command without the indicated option."
                     }
    },

    { PrGpMsgID.GIMR_MOVE_MISSING_OPTION.ID,
        new String[] {"Opção ''{0}'' não especificada para mover o Grid " +
                      "Infrastructure Management Repository.",
                      "*Cause: The attempted ''move database'' operation was rejected because the indicated option was not specified.",
                      "*Action: Specify the indicated option and retry the command."
                     }
    },
    { PrGpMsgID.FRA_REQUIRED_ERROR.ID,
       new String[] {"A Área de Recuperação Flash não está configurada no banco de dados.",
                     "*Cause: AutoUpgrade relied on a Guarantee Restore Point (GRP) because the\n" +
                     "         rollback strategy required the database to have the flash recovery\n" +
                     "         area configured.",
                     "*Action: Execute one of the following:\n" +
                     "         - Manually configure flash recovery area in the database and enable\n" +
                     "         the archive mode of the database and retry the command.\n" +
                     "         - Add '-fra <db_recovery_file_dest>' option and retry the command\n" +
                     "         to configure flash recovery area as part of operation. This\n" +
                     "         restarts all of the database instances.\n" +
                     "         - Add '-grp NO' option and retry the command to disable the\n" +
                     "         AutoUpgrade rollback mechanism. If you select this option, then\n" +
                     "         both database backup and database restoration must be performed\n" +
                     "         manually by the DBA."
                    }
    },
    { PrGpMsgID.SE_FOR_SEHA_REQUIRED.ID,
       new String[] {"O Oracle Home \"{0}\" não é um home Standard Edition.",
                     "*Cause:  The target home for the Oracle Standard Edition High Availability database provisioning is not installed as Standard Edition.\n" +
                     "         This only applies to version 19.7 and later.",
                     "*Action: Select a valid Standard Edition home for the provisioning of Oracle SEHA database."
                    }
    },
    { PrGpMsgID.VERSION_MISMATCH_SEHA.ID,
       new String[] {"A versão \"{0}\" da imagem é inferior à 19.7.",
                     "*Cause:  The target Standard Edition image is on Database Release lower than 19.7.\n" +
                     "         Standard Edition High Availability is only supported from Database Release 19.7 and later.",
                     "*Action: Select a valid Standard Edition Database image for the provisioning of Oracle Standard Edition High Availability database."
                    }
    },
    { PrGpMsgID.JOB_TYPE.ID,
       new String[] {"Tipo de Job: \"{0}\"",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.FORCE_COMPLETE_FAIL.ID,
       new String[] {"O Oracle Grid Infrastructure no(s) nós(s) \"{0}\" não " +
                      "está sendo executado " +
                      "pelo Oracle home \"{1}\"",
                     "*Cause: Failed to force completion of ''move gihome'' command as Oracle Grid\n" +
                     "         Infrastructure was not running from specified Oracle home.",
                     "*Action: Ensure that the Oracle Grid Infrastructure is running from the\n" +
                     "         specified Oracle home on all nodes and resubmit the command."
                    }
    },
    { PrGpMsgID.MOVE_DB_COMPLETE.ID,
        new String[] {"A operação ''move database'' foi concluída nos bancos " +
                      "de dados: \"{0}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.USER_ACTION_COPY_OPERATION_FAILED.ID,
       new String[] {"falha ao copiar os arquivos de ação do Usuário\n{0}",
                     "*Cause: The user action file copy operation failed either because the file system was full or the destination directory did not have write permissions for the specified user.",
                     "*Action: Retry the command making sure that the file system is not full and the destination directory has requisite permissions."
                    }
    },
    { PrGpMsgID.JOB_NOT_SUSPENDABLE_STATE.ID,
       new String[] {"falha ao suspender o job \"{0}\" porque ele não está em execução. O status do job atual é: \"{1}\"",
                     "*Cause: An attempt to suspend the specified job was rejected because the\n" +
                     "         specified job was not in the EXECUTING state.",
                     "*Action: Retry the operation, specifying a job in the EXECUTING state."
                    }
    },
    { PrGpMsgID.JOB_SUSPEND_NOT_ALLOWED.ID,
       new String[] {"operação de suspensão de job permitida apenas para jobs ZDM (Migração sem Tempo de Inatividade)",
                     "*Cause: An attempt to suspend the specified job was rejected because\n" +
                     "         suspend job operation is allowed only on Zero Downtime Migration (ZDM) jobs.",
                     "*Action: Retry the operation on Zero Downtime Migration (ZDM) jobs."
                    }
    },
    { PrGpMsgID.NO_PRIV_ABORT_JOB.ID,
       new String[] {"O usuário \"{0}\" não tem a autoridade para abortar o job programado {1}.",
                     "*Cause: An attempt to abort a scheduled job was rejected because the\n" +
                     "         indicated user did not have the required authorization.",
                     "*Action: Retry the operation after requesting the authorization from the\n" +
                     "         administrator or retry the operation from a user ID that has the\n" +
                     "         required authorization."
                    }
    },
    { PrGpMsgID.NO_PRIV_SUSPEND_JOB.ID,
       new String[] {"O usuário \"{0}\" não tem a autoridade para suspender o job {1}.",
                     "*Cause: An attempt to suspend a scheduled job was rejected because the\n" +
                     "         indicated user did not have the required authorization.",
                     "*Action: Retry the operation after requesting the authorization from the\n" +
                     "         administrator or retry the operation from a user ID that has the\n" +
                     "         required authorization."
                    }
    },
    { PrGpMsgID.NO_PRIV_RESUME_JOB.ID,
       new String[] {"O usuário \"{0}\" não tem a autoridade para retomar o job {1}.",
                     "*Cause: An attempt to resume a job was rejected because the\n" +
                     "         indicated user did not have the required authorization.",
                     "*Action: Retry the operation after requesting the authorization from the\n" +
                     "         administrator or retry the operation from a user ID that has the\n" +
                     "         required authorization."
                    }
    },
    { PrGpMsgID.JOB_NOT_IN_ABORTABLE_STATE.ID,
       new String[] {"falha ao abortar o job \"{0}\" porque ele não está no estado abortável. O status do job atual é: \"{1}\"",
                     "*Cause: An attempt to abort the specified job was rejected because the\n" +
                     "         specified job was not abortable..",
                     "*Action: Retry the operation, specifying a job which is in abortable state."
                    }
    },
    { PrGpMsgID.JOB_SUSPEND_AFTER_PHASE.ID,
       new String[] {"A execução do job será suspensa após a fase \"{0}\".",
                     "*Cause:",
                     "*Action:"
                    }
    },
    { PrGpMsgID.GET_PDB_LIST_STATUS_FAIL.ID,
      new String[] {"falha ao obter a lista de bancos de dados plugáveis no nó \"{0}\"",
                    "*Cause: An attempt to retrieve the list of pluggable databases failed.",
                    "*Action: Examine the accompanying error messages."
                   }
    },
    { PrGpMsgID.NO_TRANS_PORT_AVAILABLE_IN_RANGE.ID,
      new String[] {"falha ao localizar {0} portas disponíveis na faixa de portas {1}-{2}",
                    "*Cause: Failed to find the required number of available ports in the port range to copy remote files.",
                    "*Action: Ensure that the indicated number of required ports are available in the indicated port range.\n" +
                    "         Alternatively, change the port range using srvctl modify rhpserver -port_range <x-y>."
                   }
    },
    { PrGpMsgID.DOWNGRADE_GI_FAILED.ID,
      new String[] {"falha ao fazer downgrade do Oracle Grid Infrastructure no nó \"{0}\"",
                    "*Cause: An attempt to downgrade Oracle Grid Infrastructure on the indicated nodes failed.",
                    "*Action: Examine the accompanying error messages, resolve the issues and retry the command."
                   }
    },
    { PrGpMsgID.NO_UPGRADE_IN_PROG.ID,
      new String[] {"nenhum upgrade do Oracle Grid Infrastructure em andamento para a cópia de trabalho \"{0}\"",
                    "*Cause: An attempt to downgrade Oracle Grid Infrastructure on the indicated\n" +
                    "         working copy failed.",
                    "*Action: Ensure that the right working copy name is used to perform Oracle\n" +
                    "         Grid Infrastructure downgrade."
                   }
    },
    { PrGpMsgID.BATCH_NODES_NOT_PART_OF_CLUSTER.ID,
      new String[] {"A cópia de trabalho de origem não foi provisionada nos " +
                    "nós especificados \"{0}\" no argumento de batches.",
                    "*Cause: An attempt to perform a patching operation in batch mode\n" +
                    "         was rejected because the specified node was not part of\n" +
                    "         the nodes on which the source working copy was provisioned.",
                    "*Action: Reissue the command with a node on which the source working\n" +
                    "         copy was provisioned or specify a source working copy that\n" +
                    "         exists on the specified node.\""
                   }
    },
    { PrGpMsgID.MOVE_GI_BATCH_END_SPECIFIC4.ID,
       new String[] {"Continuar executando ''rhpctl move gihome -destwc {0} -image {1} {2} -continue''",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.UPDATE_EXADATA_FAILED.ID,
        new String[] {"falha ao atualizar o Exadata",
                      "*Cause: An attempt to update Exadata failed.",
                      "*Action: Examine the accompanying error messages, address the issues\n" +
                      "         described, and retry the operation."
                     }
    },
    { PrGpMsgID.INVALID_ISO_IMAGE_OPTION.ID,
        new String[] {"O valor \"{0}\" da opção -iso_repo é um caminho de arquivo.",
                      "*Cause: The requested operation failed because the -iso_repo\n" +
                      "         option value was a file path.",
                      "*Action: Only specify the ISO image name and retry the command."
                     }
    },
    { PrGpMsgID.EXADATA_SAME_NODE_PATCHING.ID,
        new String[] {"falha ao aplicar patch no nó \"{0}\" do banco de dados " +
                      "no qual o contêiner RHPS/RHPC está em execução",
                      "*Cause: An attempt to update Exadata nodes was rejected because\n" +
                      "         the patch manager utility could not be launched from the indicated\n" +
                      "         node which was listed in patch manager server list file.",
                      "*Action: Retry the command specifying the ''-batches'' option with non-container node."
                     }
    },
     { PrGpMsgID.SITE_ALREADY_EXISTS.ID,
      new String[] {"Já existe um site com o nome de cluster \"{0}\" para outro cluster.",
                    "*Cause: An attempt to add a working copy was rejected because the site with\n" +
                    "         the indicated cluster name already exists for an another cluster.",
                    "*Action: Specify ''-clusternamealias <alias>'' to add working copy."
                   }
    },
    { PrGpMsgID.DATAPATCH_EXECUTION_FAIL.ID,
       new String[] {"falha ao executar o patch de dados",
                     "*Cause: An attempt to execute datapatch failed.",
                     "*Action: Examine the accompanying error messages, address the issues\n" +
                     "         described, and retry the operation."
                    }
    },
    { PrGpMsgID.VERSION_MISMATCH_FOR_PATCH_RHPC.ID,
        new String[] {"O Rapid Home Provisioning Server (RHPS) versão {0} " +
                      "não corresponde com o Rapid Home Provisioning Client (RHPC) versão {1}.",
                      "*Cause: An attempt to modify the RHPC failed because the RHPS and RHPC versions are different.",
                      "*Action: Ensure that the RHPS and RHPC versions are the same for the modify client operation."
                     }
    },
    { PrGpMsgID.MIN_NODES_TO_PATCH_RHPC.ID,
        new String[] {"O Rapid Home Provisioning Client (RHPC) \"{0}\" " +
                      "tem apenas um nó",
                      "*Cause: An attempt to modify the RHPC failed because the RHPC has only one node.",
                      "*Action: Ensure that the RHPC contains minimum of two nodes for the modify client operation."
                     }
    },
    { PrGpMsgID.PATCH_RHPC_COMPLETE.ID,
       new String[] {"O Rapid Home Provisioning Client (RHPC) \"{0}\" foi iniciado com arquivos que receberam patch: {1}",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.RESTART_RHPC.ID,
       new String[] {"Reiniciando o Rapid Home Provisioning Client (RHPC) : \"{0}\"",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },

    { PrGpMsgID.EXA_PATCHING_DBNODES_ROLLBACK.ID,
        new String[] {"Fazer rollback dos servidores de banco de dados" +
                      " \"{0}\" no nó \"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },

    { PrGpMsgID.EXA_PATCHING_CELLS_ROLLBACK.ID,
        new String[] {"Fazer rollback dos servidores de armazenamento" +
                      " \"{0}\" no nó \"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },

    { PrGpMsgID.EXA_PATCHING_IBSWITCHES_DOWNGRADE.ID,
        new String[] {"Fazer downgrade dos switches \"{0}\" de IB no " +
                      "nó \"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },

    { PrGpMsgID.EXA_PATCHING_DBNODES_BACKUP.ID,
        new String[] {"Fazer backup dos servidores de banco de dados" +
                      " \"{0}\" no nó \"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.EXADATA_IMAGE_NOT_DEPLOYED.ID,
        new String[] {"A imagem \"{0}\" não foi implantada no cluster " +
                      "\"{1}\".",
                      "*Cause: An attempt to update the exadata was rejected\n" +
                      "         because the specified exadata image was not deployed\n" +
                      "         to the specified cluster.",
                      "*Action: Retry the command after executing the\n" +
                      "         command ''rhpctl deploy image''\n" +
                      "         to deploy the specified image on the specified cluster."
                     }
    },
    { PrGpMsgID.DEPLOY_IMG_FAILED_INCOMPLETE_IMAGE.ID,
        new String[] {"não foi possível implantar a imagem \"{0}\" porque " +
                      "a criação dessa imagem não foi concluída",
                      "*Cause: An attempt to deploy an image was rejected because\n" +
                      "         creation of the specified image was not complete.",
                      "*Action: Specify a complete image to deploy."
                     }
    },
    { PrGpMsgID.EXADATA_IMAGE_ALREADY_DEPLOYED.ID,
        new String[] {"A imagem \"{0}\" já foi implantada no cluster" +
                      " \"{1}\" no local \"{2}\".",
                      "*Cause: An attempt to deploy the Oracle Exadata image was\n" +
                      "         rejected because the specified image was already deployed\n" +
                      "         to the specified cluster.",
                      "*Action: Retry the operation after ensuring that the Oracle Exadata\n" +
                      "         image is not yet deployed or specify a different image\n" +
                      "         to deploy."
                     }
    },
    { PrGpMsgID.SERVICE_RELOCATE_FAIL.ID,
       new String[] {"falha ao relocalizar um ou mais serviços de banco de dados",
                     "*Cause: An error occurred while attempting to relocate the services.\n" +
                     "         The accompanying messages provide detailed failure information.",
                     "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                     "         and then retry the operation."
                    }
    },
    { PrGpMsgID.SERVICE_STOP_FAIL.ID,
       new String[] {"falha ao interromper um ou mais serviços de banco de dados",
                     "*Cause: An error occurred while attempting to stop the services.\n" +
                     "         The accompanying messages provide detailed failure information.",
                     "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                     "         and then retry the operation."
                    }
    },
    { PrGpMsgID.SERVICE_START_FAIL.ID,
       new String[] {"falha ao iniciar um ou mais serviços de banco de dados",
                     "*Cause: An error occurred while attempting to start the services.\n" +
                     "         The accompanying messages provide detailed failure information.",
                     "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                     "         and then retry the operation."
                    }
    },
    { PrGpMsgID.DB_STOP_FAIL.ID,
       new String[] {"falha ao interromper um ou mais bancos de dados",
                     "*Cause: An error occurred while attempting to stop the databases.\n" +
                     "         The accompanying messages provide detailed failure information.",
                     "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                     "         and then retry the operation."
                    }
    },
    { PrGpMsgID.DB_START_FAIL.ID,
       new String[] {"falha ao iniciar um ou mais bancos de dados",
                     "*Cause: An error occurred while attempting to start the databases.\n" +
                     "         The accompanying messages provide detailed failure information.",
                     "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                     "         and then retry the operation."
                    }
    },

    { PrGpMsgID.PATCH_MGR_NOT_EXIST.ID,
        new String[] {"O local \"{0}\" do gerenciador de patch especificado " +
                      "não contém o executável ''patchmgr'' nos nós ''{1}''.",
                      "*Cause: An attempt to update the Exadata was rejected\n" +
                      "         because ''patchmgr'' executable did not exist in\n" +
                      "         the specified patch manager location on the specified nodes.",
                      "*Action: Specify the correct patch manager location, and then retry the operation."
                     }
    },

    { PrGpMsgID.ISO_REPO_NOT_EXIST.ID,
        new String[] {"O arquivo ISO especificado \"{0}\" não existe no " +
                      "caminho implantado \"{1}\" nos nós ''{2}''",
                      "*Cause: An attempt to update the Exadata was rejected\n" +
                      "         because the specified ''iso_repo'' file did not exist in\n" +
                      "         the deployed path on specified nodes.",
                      "*Action: Specify the correct iso repository, and then retry the operation."
                     }
    },
    { PrGpMsgID.EMPTY_IMPORT_IMG_PATH.ID,
        new String[] {"O caminho especificado \"{0}\" para importar a " +
                      "imagem do Exadata está vazio",
                      "*Cause: An attempt to import image failed\n" +
                      "         because specified image path directory is empty.",
                      "*Action: Retry the command ensuring that the specified directory\n" +
                      "         contains Exadata software with ISO image."
                     }
    },
    { PrGpMsgID.RETRY_MESSAGE1.ID,
       new String[] {"RETRYING MOVE DATABASE ATTEMPT \"{0}\"",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.RETRY_MESSAGE2.ID,
       new String[] {"MOVE DATABASE SUCCEEDED AFTER RETRY ATTEMPT \"{0}\"",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.RETRY_FAILED_MESSAGE.ID,
       new String[] {"MOVE DATABASE FAILED EVEN AFTER RETRYING \"{0}\" TIMES",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },

    { PrGpMsgID.GET_TARGET_CLUSTER_FAILED.ID,
        new String[] {"Falha ao tentar obter o nome do cluster de destino",
                     "*Cause: Remote execution of the command failed.",
                     "*Action: Examine the accompanying error messages for details."
                     }
    },

    { PrGpMsgID.FETCH_SOURCE_HOME_INFO_FAILED.ID,
        new String[] {"Falha ao tentar extrair informações do home de origem remota",
                     "*Cause: Remote execution of the command failed.",
                     "*Action: Examine the accompanying error messages for details."
                     }
    },

    { PrGpMsgID.RELOCATE_DB_SERVICE_FAILED.ID,
        new String[] {"falha ao relocalizar serviços de banco de dados",
                     "*Cause: Remote execution of the command failed.",
                     "*Action: Examine the accompanying error messages for details."
                     }
    },

    { PrGpMsgID.STOP_DB_SERVICE_FAILED.ID,
        new String[] {"falha ao interromper serviços de banco de dados",
                     "*Cause: Remote execution of the command failed.",
                     "*Action: Examine the accompanying error messages for details."
                     }
    },

    { PrGpMsgID.GET_HOME_INFO_FAILED.ID,
        new String[] {"Falha ao tentar extrair as informações de home do caminho \"{0}\" do home com o erro \n\"{1}\"",
                     "*Cause: Remote execution of the command failed.",
                     "*Action: Examine the accompanying error messages for details."
                     }
    },
     { PrGpMsgID.COMMAND_RETRY_ATTEMPT_FAILED.ID,
        new String[] {"falha nas tentativas de repetição do comando \"{0}\" mesmo depois de repetir \"{1}\" vezes com o erro \n\"{2}\"",
                     "*Cause: Remote execution of the command failed.",
                     "*Action: Examine the accompanying error messages for details."
                     }
    },
    { PrGpMsgID.PEER_UNREGISTER_FAILED.ID,
       new String[] {"falha detectada ao cancelar o registro do servidor de pareamento \"{0}\". Execute o cancelamento de registro no servidor de pareamento e também conclua a limpeza.",
                     "*Cause: An attempt to unregister peer server encountered a failure.",
                     "*Action: Retry the command on peer RHPS to complete the cleanup."
                    }
    },
    { PrGpMsgID.CKSUM_DO_NOT_MATCH.ID,
        new String[] {"a soma de verificação do arquivo zip de origem \"{0}\" e o arquivo zip " +
		              "de destino\"{1}\" não coincidem",
                     "*Cause: The zip file was corrupted while transferring from the source node to the target node",
                     "*Action: Retry the command."
                     }
    },
    { PrGpMsgID.EXCLUDING_DBS.ID,
       new String[] {"excluindo instâncias de bancos de dados \"{0}\" da ação inicial",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.JOB_SUSPEND_DURING_PHASE.ID,
       new String[] {"A execução do job será suspensa durante a fase \"{0}\".",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },

    { PrGpMsgID.RRP_ROLLBACK_NONROLLING_MISSING.ID,
        new String[] {"Não é possível concluir o rollback do banco de dados de forma " +
                      "incremental porque o home de origem em \"{0}\" contém " +
                      "mais patches incrementais do RAC em Dois Estágios em " +
                      "comparação com o home de destino em \"{1}\".",
                      "*Cause: The RAC Two-Stage rolling patches enabled in the source home\n" +
                      "         are more than in the target home and therefore cannot be rolled\n" +
                      "         back in a rolling manner.",
                      "*Action: Reissue the command specifying the ''-nonrolling'' option to complete\n" +
                      "         the rollback in a non-rolling manner."
                     }
    },
    { PrGpMsgID.MOVE_DB_FAILED.ID,
        new String[] {"Ocorreu um erro ao mover o banco de dados para a localização do Oracle home \"{0}\".",
                      "*Cause: An attempt to move the database to the new Oracle home failed.",
                      "*Action: Examine the accompanying error messages."
                     }
    },
    { PrGpMsgID.RRP_ENABLE_ALL_FAILED.ID,
        new String[] {"Falha ao ativar patches incrementais do RAC em Dois " +
                      "Estágios no banco de dados \"{0}\".",
                      "*Cause: Enabling RAC Two-Stage rolling patches on specified database failed\n" +
                      "         because the execution of the SQL statement ''ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL''\n" +
                      "         to enable RAC Two-Stage rolling patches failed.",
                      "*Action: Retry the SQL statement manually."
                     }
    },
    { PrGpMsgID.DBMP_UPDATE_FAIL.ID,
        new String[] {"Advertência: Não foi possível atualizar o plano de manutenção de banco de dados para um ou mais bancos de dados, conforme os seguintes detalhes:",
                      "*Cause: An error occurred while attempting to update the maintenance database plan data.\n" +
                      "         The accompanying messages provide detailed failure information.",
                      "*Action: Examine the accompanying error messages for details."
                     }
    },
    { PrGpMsgID.SERVICE_KEEPPLACEMENT_FAIL.ID,
       new String[] {"falha ao relocalizar um ou mais serviços de banco de dados",
                     "*Cause: An error occurred while attempting to relocate the services.\n" +
                     "         The accompanying messages provide detailed failure information.",
                     "*Action: Examine the accompanying messages and resolve the indicated\n" +
                     "         problems."
                    }
    },
    { PrGpMsgID.PATCHMGR_LOG_LOC.ID,
       new String[] {"O log da sessão atual pode ser encontrado em: \"{0}\"",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },

    { PrGpMsgID.FAILED_TO_GET_SITENAME.ID,
       new String[] {"Ocorreu um erro durante uma tentativa de extrair o nome do site para o nó \"{0}\".",
                     "*Cause: An attempt to get the site name for the specified node failed.",
                     "*Action: Examine the accompanying error messages. Address the reported " +
                     "issues and retry the operation."
                    }
    },
    { PrGpMsgID.EXA_PATCHING_ROCESWITCHES_DOWNGRADE.ID,
        new String[] {"Fazer downgrade dos switches ROCE \"{0}\" do nó \"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.EXA_PATCHING_ROCESWITCHES.ID,
        new String[] {"Aplicando patch aos switches ROCE \"{0}\" do nó \"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.EXA_PATCHING_DOM0.ID,
        new String[] {"Aplicando patches a servidores de domínio zero (DOM0) \"{0}\" do nó \"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.FAILED_USER_EQUIVALENCE.ID,
        new String[] {"Falha na verificação pela equivalência de usuário " +
                      "\"{0}\" do nó \"{1}\" para o nó \"{2}\"",
                      "*Cause: The user equivalence for the indicated user\n" +
                      "         between the indicated nodes failed because user equivalence did\n" +
                      "         not exist.",
                      "*Action: Ensure that user equivalence exists between the specified nodes,\n" +
                      "         and then retry the command."
                     }
    },
    { PrGpMsgID.TGIP_FAILED.ID,
        new String[] {"Falha na pré-verificação da aplicação de patch do Oracle " +
                      "GI sem Período de Indisponibilidade.\n" +
                      "{0}",
                      "*Cause: An attempt to move the Oracle Grid Infrastructure home\n" +
                      "         was rejected because zero impact patching pre-check\n" +
                      "         failed with the indicated error.",
                      "*Action: Retry the move operation without specifying the ''-tgip''\n" +
                      "         option."
                     }
    },
    { PrGpMsgID.STARTING_REMOTE_ACTION_MOVE_GIHOME.ID,
        new String[] {"começando a mover o home do Oracle Grid " +
                      "Infrastructure do local \"{0}\" para \"{1}\" no " +
                      "cluster remoto \"{2}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.END_REMOTE_ACTION_MOVE_GIHOME.ID,
        new String[] {"concluída a movimentação do home do Oracle Grid " +
                      "Infrastructure no cluster remoto \"{0}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.STARTING_REMOTE_ACTION_UPGRADE_GIHOME.ID,
        new String[] {"começando a fazer upgrade do home do Oracle Grid " +
                      "Infrastructure do local \"{0}\" para \"{1}\" no " +
                      "cluster remoto \"{2}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.END_REMOTE_ACTION_UPGRADE_GIHOME.ID,
        new String[] {"concluído o upgrade do home do Oracle Grid " +
                      "Infrastructure no cluster remoto \"{0}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.DBNODE_UPDATE_INVALID_NODE.ID,
        new String[] {"O comando é submetido do nó ''{0}'', que é um dos " +
                      "nós do servidor de banco de dados a ser atualizado.",
                      "*Cause: An attempt to update database server nodes was rejected because\n" +
                      "         one of the node for update was same as the current node\n" +
                      "         which will be rebooted during update.",
                      "*Action: Retry the command specifying a list of database server nodes\n" +
                      "         in the first batch in the ''-batches'' option that does not\n" +
                      "         contain the indicated node or retry the command from other\n" +
                      "         node in the cluster than the indicated node."
                     }
    },

    { PrGpMsgID.CHILD_JOB_UNSUCCESSFUL.ID,
        new String[] {"O job secundário \"{0}\" falhou com o status \"{1}\".",
                      "*Cause: The indicated job did not complete successfully.",
                      "*Action: Retrieve the status and output for the indicated job.\n" +
                      "         Examine the job output for error messages, resolve the issues,\n" +
                      "         and retry the operation."
                     }
    },
    { PrGpMsgID.CREATE_COLLECTION_FAILED.ID,
        new String[] {"O job \"{0}\" falhou ao criar a coleta " +
                      "\"{1}\".",
                      "*Cause: An attempt to create the specified collection failed.",
                      "*Action: Retrieve the status and output for the indicated job.\n" +
                      "         Examine the job output for error messages, resolve the reported\n" +
                      "         issues, and retry the operation."
                     }
    },
    { PrGpMsgID.UNSUPPORTED_TRANSFER_AS_ZIP_OPTION.ID,
        new String[] {"A opção não suportada ''transfer_as_zip'' foi " +
                      "especificada porque a imagem especificada \"{0}\" " +
                      "não é um arquivo zip.",
                      "*Cause: The unsupported option ''transfer_as_zip'' was specified " +
                      "for an image that was not stored as a zip file.",
                      "*Action: Retry the command without specifying the ''transfer_as_zip'' option."
                     }
    },
    { PrGpMsgID.ADD_TARGETS_FAILED.ID,
        new String[] {"O job \"{0}\" falhou ao adicionar destinos à " +
                      "coleta \"{1}\".",
                      "*Cause: An attempt to add targets to the specified collection failed.",
                      "*Action: Retrieve the status and output for the indicated job.\n" +
                      "         Examine the job output for error messages, resolve the reported\n" +
                      "         issues, and retry the operation."
                     }
    },
    { PrGpMsgID.REMOVE_TARGETS_FAILED.ID,
        new String[] {"O job \"{0}\" falhou ao remover destinos da " +
                      "coleta \"{1}\".",
                      "*Cause: An attempt to remove targets from the specified collection failed.",
                      "*Action: Retrieve the status and output for the indicated job.\n" +
                      "         Examine the job output for error messages, resolve the reported\n" +
                      "         issues, and retry the operation."
                     }
    },
    { PrGpMsgID.DELETE_COLLECTION_FAILED.ID,
        new String[] {"O job \"{0}\" falhou ao excluir a coleta " +
                      "\"{1}\".",
                      "*Cause: An attempt to delete the specified collection failed.",
                      "*Action: Retrieve the status and output for the indicated job.\n" +
                      "         Examine the job output for error messages, resolve the reported\n" +
                      "         issues, and retry the operation."
                     }
    },
    { PrGpMsgID.STAGE_COLLECTION_FAILED.ID,
        new String[] {"O job \"{0}\" falhou ao preparar homes de software " +
                      "para a coleta \"{1}\".",
                      "*Cause: An attempt to stage software homes for the specified\n" +
                      "         collection failed.",
                      "*Action: Retrieve the status and output for the indicated job.\n" +
                      "         Examine the job output for error messages, resolve the reported\n" +
                      "         issues, and retry the operation."
                     }
    },
    { PrGpMsgID.EVAL_COLLECTION_FAILED.ID,
        new String[] {"O job \"{0}\" falhou ao executar pré-verificações " +
                      "para a coleta \"{1}\".",
                      "*Cause: An attempt to perform pre-checks for the specified\n" +
                      "         collection failed.",
                      "*Action: Retrieve the status and output for the indicated job.\n" +
                      "         Examine the job output for error messages, resolve the reported\n" +
                      "         issues, and retry the operation."
                     }
    },
    { PrGpMsgID.PATCH_COLLECTION_FAILED.ID,
        new String[] {"O job \"{0}\" falhou ao aplicar patches para a coleta " +
                      "\"{1}\".",
                      "*Cause: An attempt to apply patches for the specified\n" +
                      "         collection failed.",
                      "*Action: Retrieve the status and output for the indicated job.\n" +
                      "         Examine the job output for error messages, resolve the reported\n" +
                      "         issues, and retry the operation."
                     }
    },
    { PrGpMsgID.TARGET_COLLECTION_TYPE_MISMATCH.ID,
        new String[] {"O tipo de coleta \"{0}\" é \"{1}\", enquanto o " +
                      "tipo de destino \"{2}\" é \"{3}\".",
                      "*Cause: An attempt to modify targets in the specified collection was\n" +
                      "         rejected because the type of the specified target did not\n" +
                      "         match the type of the specified collection.",
                      "*Action: Retry the operation, ensuring that the type of the specified\n" +
                      "         collection matches the type of the specified target."
                     }
    },
    { PrGpMsgID.COLLECTION_TYPE_UNKNOWN.ID,
        new String[] {"O tipo \"{0}\" não é permitido.",
                      "*Cause: An attempt to operate on a collection or a target in a\n" +
                      "         collection was rejected because the specified type was\n" +
                      "         not a valid value.",
                      "*Action: Retry the operation, specifying a valid type."
                     }
    },
    { PrGpMsgID.UNSUPPORTED_OPERATION.ID,
        new String[] {"A operação \"{0}\" não é suportada.",
                      "*Cause: An attempt to perform the specified operation was rejected because\n" +
                      "         it was not supported.",
                      "*Action: None."
                     }
    },
    { PrGpMsgID.NO_COLLECTION_FOUND.ID,
        new String[] {"",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.NO_SUCH_COLLECTION.ID,
        new String[] {"",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.NO_COLLECTION_OF_TYPE.ID,
        new String[] {"",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.NO_SUCH_TARGET.ID,
        new String[] {"",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.IMAGE_OPATCH_OBFUSCATE_NOT_SUPPORTED.ID,
        new String[] {"O OPatch no Oracle home {0} não suporta o recurso ofuscar.",
                      "*Cause: An attempt to obfuscate the image was rejected because OPatch in\n" +
                      "         the source image does not support the obfuscate operation.",
                      "*Action: Refer https://updates.oracle.com/ARULink/PatchDetails/process_form?patch_num=6880880\n" +
                      "         and update the OPatch directory in the source path to support\n" +
                      "         obfuscation feature and retry the operation."
                     }
    },
    { PrGpMsgID.COLLECTION_RESUME_CHILD_JOBS.ID,
        new String[] {"Retomar jobs secundários",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.COLLECTION_ABORT_CHILD_JOBS.ID,
        new String[] {"Interromper jobs secundários",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.COLLECTION_ROLLBACK_CHILD_JOBS.ID,
        new String[] {"Fazer rollback de jobs secundários",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.COLLECTION_NOT_A_CHILD_JOB.ID,
        new String[] {"A operação {0} falhou porque o job especificado " +
                      "\"{1}\" não é um job secundário do job principal " +
                      "\"{2}\".",
                      "*Cause: An attempt to perform specified collection operation was rejected\n" +
                      "         because the specified child job is not a child job of the specified\n" +
                      "         parent job.",
                      "*Action: Specify a valid child job and retry the operation."
                     }
    },
    { PrGpMsgID.COLLECTION_NO_CHILD_JOB_FOUND_WITH_STATUS.ID,
        new String[] {"",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.COLLECTION_NO_CHILD_JOB_FOUND.ID,
        new String[] {"A operação {0} falhou porque nenhum job secundário " +
                      "foi encontrado para o job principal \"{1}\".",
                      "*Cause: An attempt to perform specified collection operation was rejected\n" +
                      "         because the specified parent job did not have any child associated\n" +
                      "         child jobs.",
                      "*Action: Specify a valid parent job and retry the operation."
                     }
    },
    { PrGpMsgID.COLLECTION_NO_SUCH_PARENT_JOB.ID,
        new String[] {"A operação {0} falhou porque o job principal " +
                      "\"{1}\" não foi encontrado.",
                      "*Cause: An attempt to perform specified collection operation was rejected\n" +
                      "         because specified parent job does not exist.",
                      "*Action: Specify a valid existing parent job and retry the operation."
                     }
    },
    { PrGpMsgID.COLLECTION_ROLLBACK_OPERATION_NOT_SUPPORTED.ID,
        new String[] {"A operação {0} falhou para o job \"{1}\" que estava " +
                      "executando a operação \"{2}\".",
                      "*Cause: An attempt to perform collection rollback operation failed because,\n" +
                      "         the indicated child job was not running an operation for which\n" +
                      "         rollback is supported.",
                      "*Action: Specify a valid child job running an operation for which rollback is\n" +
                      "         supported."
                     }
    },
    { PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY.ID,
        new String[] {"A operação {0} falhou porque os jobs secundários " +
                      "\"{1}\" foram especificados com a estratégia " +
                      "\"{2}\".",
                      "*Cause: An attempt to perform specified collection operation was rejected\n" +
                      "         because strategy and child jobs cannot be specified together.",
                      "*Action: Specify a valid strategy for which collection rollback operationi\n" +
                      "         is supported."
                     }
    },
    { PrGpMsgID.STRATEGY_VALUE_NOT_ALLOWED.ID,
        new String[] {"valor incorreto \"{0}\" especificado para a " +
                      "estratégia \"{1}\" de operação de jobs secundários. " +
                      "Os valores permitidos são \"{2}\"",
                      "*Cause: The indicated parameter was set with an incorrect value\n" +
                      "         for the strategy parameter for the child jobs.",
                      "*Action: Refer to the product documentation, correct the values\n" +
                      "         and retry."
                     }
    },
    { PrGpMsgID.PARENT_JOB_NOT_IN_EXPECTED_STATE.ID,
        new String[] {"A operação {0} falhou porque o status atual do " +
                      "job principal \"{1}\" é \"{2}\"",
                      "*Cause: An attempt to perform specified collection operation was rejected\n" +
                      "         because the specified parent job was not in a valid state for the\n" +
                      "         operation.",
                      "*Action: Specify a valid parent job with correct status and retry the\n" +
                      "         operation."
                     }
    },
    { PrGpMsgID.INVALID_STRATEGY_COLLECTION_OPERATION.ID,
        new String[] {"A operação {0} foi rejeitada porque o " +
                      "valor \"{1}\" da estratégia é inválido.",
                      "*Cause: An attempt to perform specified collection operation was rejected\n" +
                      "         because the specified strategy value is not allowed.  Allowed\n" +
                      "         values for strategy are: ALL_FAILED_JOBS, ALL_PAUSED_JOBS,\n" +
                      "         SELECT_JOBS.",
                      "*Action: Retry the operation with one of the allowed values."
                     }
    },
    { PrGpMsgID.PATCHES_MISSING_SRC_DST_TGIP.ID,
        new String[] {"opção ''-tgip'' especificada quando a cópia de " +
                      "trabalho \"{0}\" que recebeu aplicação de patch " +
                      "não tem os patches que estão presentes na cópia de " +
                      "trabalho de origem ou no home de origem \"{1}\"",
                      "*Cause: An attempt to move an Oracle home was rejected because the ''-tgip''\n" +
                      "         option was specified when the destination working copy is missing\n" +
                      "         some patches that are present in source working copy.",
                      "*Action: Rerun the ''rhpctl move gihome'' command specifying a patched working\n" +
                      "         copy which has at least all the patches in the source working copy,\n" +
                      "         or omit the ''-tgip'' option."
                     }
    },
    { PrGpMsgID.START_CRS.ID,
        new String[] {"O CRS (Cluster Ready Services) está inativo " +
                      "em \"{0}\", iniciando-o...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.CLEANUP_COLLECTION_FAILED.ID,
        new String[] {"O job \"{0}\" falhou ao excluir homes de software " +
                      "não utilizados para a coleta \"{1}\".",
                      "*Cause: An attempt to delete unused software homes for the specified\n" +
                      "         collection failed.",
                      "*Action: Retrieve the status and output for the indicated job.\n" +
                      "         Examine the job output for error messages, resolve the reported\n" +
                      "         issues, and retry the operation."
                     }
    },
    { PrGpMsgID.ENABLE_COLLECTION_FAILED.ID,
        new String[] {"O job \"{0}\" falhou ao ativar a conectividade " +
                      "para destinos na coleta " +
                      "\"{1}\".",
                      "*Cause: An attempt to enable connectivity for targets in the specified\n" +
                      "         collection failed.",
                      "*Action: Retrieve the status and output for the indicated job.\n" +
                      "         Examine the job output for error messages, resolve the reported\n" +
                      "         issues, and retry the operation."
                     }
    },
    { PrGpMsgID.DISABLE_COLLECTION_FAILED.ID,
        new String[] {"O job \"{0}\" falhou ao desativar a conectividade " +
                      "para destinos na coleta " +
                      "\"{1}\".",
                      "*Cause: An attempt to disable connectivity for targets in the specified\n" +
                      "         collection failed.",
                      "*Action: Retrieve the status and output for the indicated job.\n" +
                      "         Examine the job output for error messages, resolve the reported\n" +
                      "         issues, and retry the operation."
                     }
    },
    { PrGpMsgID.SITE_NODES_NULL.ID,
       new String[] {"Nenhum nó está associado ao cluster \"{0}\".",
                     "*Cause: An attempt to connect to the indicated cluster failed because\n" +
                     "         of missing details for nodes in the cluster.",
                     "*Action: Retry the operation, specifying details for nodes in the cluster."
                    }
    },
    { PrGpMsgID.UNSUPPORTED_OP_COLLECTION_TYPE.ID,
        new String[] {"Não há suporte para a operação " +
                      "\"{0}\" na coleta \"{1}\" do tipo " +
                      "\"{2}\".",
                      "*Cause: An attempt to perform the specified operation was rejected because\n" +
                      "         it was not supported for the indicated type of the specified\n" +
                      "         collection.",
                      "*Action: None."
                     }
    },
    { PrGpMsgID.COLLECTION_EMPTY.ID,
        new String[] {"A coleta " +
                      "\"{0}\" está vazia.",
                      "*Cause: An attempt to operate on the specified collection was rejected\n" +
                      "         because the collection contained zero targets.",
                      "*Action: Retry the operation, specifying a valid collection."
                     }
    },
    { PrGpMsgID.SERVER_CONNECT_LOST.ID,
        new String[] {"A conexão com o processo daemon do Rapid Home " +
                      "Provisioning foi perdida.",
                      "*Cause: The requested operation failed because the connection to\n" +
                      "         the Rapid Home Provisioning daemon process for this cluster\n" +
                      "         was lost.",
                      "*Action: Examine the accompanying error messages for details and\n" +
                      "         take appropiate corrective action."
                     }
    },
    { PrGpMsgID.EXA_PATCHING_CELLS_EVAL.ID,
       new String[] {"Executando verificações de validação de pré-atualização do Exadata nos " +
                     "servidores de armazenamento \"{0}\" pelo nó \"{1}\"...",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.EXA_PATCHING_IBSWITCHES_EVAL.ID,
        new String[] {"Executando verificações de pré-atualização do Exadata " +
                      "nos switches InfiniBand \"{0}\" pelo nó \"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.EXA_PATCHING_ROCESWITCHES_EVAL.ID,
        new String[] {"Executando verificações de pré-atualização do Exadata " +
                      "nos switches ROCE \"{0}\" pelo nó \"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.EXA_PATCHING_DOM0_EVAL.ID,
        new String[] {"Executando verificações de validação de pré-upgrade do Exadata nos " +
                      "servidores DOM0 (domínio zero) \"{0}\" pelo nó \"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.EXA_PATCHING_DBNODES_EVAL.ID,
        new String[] {"Executando verificações de validação de pré-upgrade " +
                      "do Exadata nos nós \"{0}\" do banco de dados pelo " +
                      "nó \"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.SRVPOOL_NEWPOOL_NOT_SUPPORTED_23.ID,
       new String[] {"Não há suporte para as opções -serverpool e -newpool no destino 23c.",
                     "*Cause: An attempt to add workingcopy or database failed because -serverpool\n" +
                     "         and -newpool are not supported for 23c target.",
                     "*Action: Retry the add workingcopy/database without specifying '-serverpool'\n" +
                     "         and '-newpool' for 23c."
                    }
    },
    { PrGpMsgID.STARTING_MOVE_DB_EVAL.ID,
        new String[] {"iniciando a avaliação para mover os seguintes bancos " +
                      "de dados: \"{0}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.WC_ACTIVE_GI.ID,
        new String[] {"não é possível excluir a cópia de trabalho \"{0}\" " +
                      "porque ela é um home ativo do CRS (Cluster Ready " +
                      "Services).",
                      "*Cause: An attempt to delete the working copy was rejected because\n" +
                      "         the specified workingcopy is associated with an active\n" +
                      "         Cluster Ready Services (CRS) home.",
                      "*Action: Retry the operation specifying workingcopy associated with\n" +
                      "         inactive Cluster Ready Services (CRS) home.\n" +
                      "         "
                     }
    },
    { PrGpMsgID.ABORTING_PARENT_JOB_NOT_ALLOWED.ID,
        new String[] {"Não é permitido interromper o job principal \"{0}\".",
                      "*Cause: An attempt to abort job is rejected because specified job is a parent job and aborting parent job is not allowed.",
                      "*Action: Address the issues described, and retry the operation."
                     }
    },
    { PrGpMsgID.RTSP_ENABLE_ALL_FAILED.ID,
        new String[] {"Falha ao ativar patches incrementais do RAC em Dois " +
                      "Estágios no banco de dados \"{0}\".",
                      "*Cause: Enabling RAC Two-Stage rolling patches on specified database failed\n" +
                      "         because the execution of the SQL statement ''ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL''\n" +
                      "         to enable RAC Two-Stage rolling patches failed.",
                      "*Action: Retry the SQL statement manually."
                     }
    },
    { PrGpMsgID.RTSP_ROLLBACK_NONROLLING_MISSING.ID,
        new String[] {"Não é possível concluir o rollback do banco de dados de forma " +
                      "incremental porque o home de origem em \"{0}\" contém " +
                      "mais patches incrementais do RAC em Dois Estágios em " +
                      "comparação com o home de destino em \"{1}\".",
                      "*Cause: The RAC Two-Stage rolling patches enabled in the source home\n" +
                      "         are more than in the target home and therefore cannot be rolled\n" +
                      "         back in a rolling manner.",
                      "*Action: Reissue the command specifying the ''-nonrolling'' option to complete\n" +
                      "         the rollback in a non-rolling manner."
                     }
    },
    { PrGpMsgID.FAILED_TO_ADD_CHILD_JOBS.ID,
        new String[] {"Falha ao adicionar os jobs secundários ao job " +
                      "principal \"{0}\": \"{1}\"",
                      "*Cause: An attempt to add the specified child jobs to the specified parent\n" +
                      "         job was rejected because errors found during adding.",
                      "*Action: Address the issues described, and retry the operation."
                     }
    },
    { PrGpMsgID.CANCELED_CHILD_JOBS.ID,
        new String[] {"Os jobs secundários \"{0}\" a seguir foram cancelados de seu job principal",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.FAILED_TO_CANCEL_CHILD_JOBS.ID,
        new String[] {"Falha ao cancelar os jobs secundários \"{0}\" de " +
                      "seus jobs principais.",
                      "*Cause: An attempt to cancel the specified child jobs to their\n" +
                      "         parent job was rejected because errors found during canceling.",
                      "*Action: Address the issues described, and retry the operation."
                     }
    },
    { PrGpMsgID.RESUME_PARENT_JOB_NOT_ALLOWED_WITHOUT_STRATEGY.ID,
        new String[] {"Falha ao retomar o job principal \"{0}\" porque a opção -strategy não foi especificada",
                      "*Cause: An attempt to resume the specified job failed because the job\n" +
                      "         specified is parent job and -strategy value is required for\n" +
                      "         resuming parent job",
                      "*Action: Specifiy strategy for resumeing parent job, and retry the operation.\n" +
                      "         Allowed strategy values: ALL_FAILED_JOBS, ALL_PAUSED_JOBS, SELECT_JOBS"
                     }
    },
    { PrGpMsgID.PARENT_JOB_NOT_IN_RESUMABLE_STATE.ID,
        new String[] {"falha ao retomar o job principal \"{0}\" porque no " +
                      "momento o status do job é \"{1}\"",
                      "*Cause: An attempt to resume the specified parent job was rejected because the\n" +
                      "         specified job was not in the FAILED/PAUSED/SUSPENDED state.",
                      "*Action: Retry the operation, specifying a parent job in the\n" +
                      "         FAILED/PAUSED/SUSPENDED state."
                     }
    },
    { PrGpMsgID.PARENT_JOB_SCHEDULED.ID,
        new String[] {"Operação \"{0}\" programada com o ID \"{1}\" do job principal.",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.UNSUPPORTED_IMAGE_TYPE_FOR_DEPLOY_HOME.ID,
        new String[] {"O arquivo zip especificado \"{0}\" não contém o software do Oracle Database ou do Oracle Grid Infrastructure.",
                      "*Cause: An incorrect zip file is specified.",
                      "*Action: Specify a zip file that contains either\n" +
                      "         Oracle Database software or Oracle Grid\n" +
                      "         Infrastructure software."
                     }
    },
    { PrGpMsgID.SOURCEHOME_NOT_SPECIFIED_FOR_DEPLOY_HOME.ID,
        new String[] {"A opção -sourcehome deve ser especificada para implantar o software do Oracle Database.",
                      "*Cause: An attempt to deploy home for Oracle Database software is rejected\n" +
                      "         because -sourcehome is not specified.",
                      "*Action: Specify -sourcehome for deploying Oracle Database software."
                     }
    },
    { PrGpMsgID.IMAGE_INFORMATION_FOR_DEPLOY_HOME.ID,
        new String[] {"falha ao obter as informações obrigatórias da imagem para o home \"{0}\"",
                      "*Cause: An attempt to get image information failed because the source\n" +
                      "         home is invalid.",
                     "*Action: Retry the operation specifying a valid source home."
                     }
    },
    { PrGpMsgID.STANDBY_DB_CONFIG.ID,
        new String[] {"o banco de dados stand-by \"{0}\" está configurado no servidor de pareamento \"{1}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.STANDBY_DBS_FOUND_ON_PEERS.ID,
        new String[] {"Os bancos de dados stand-by \"{0}\" do banco de dados principal \"{1}\" não foram encontrados nos servidores de pareamento \"{2}\".",
                      "*Cause: An attempt move database was rejected because the specified\n" +
                      "         standby databases were not found on the specified peer servers.",
                      "*Action: Check the configured standby databases of primary database\n" +
                      "         are present on the peer servers."
                     }
    },
    { PrGpMsgID.STANDBY_DEST_WC_NOT_FOUND.ID,
        new String[] {"Nenhuma cópia de trabalho está configurada no " +
                      "servidor de pareamento \"{0}\" do nível de patch " +
                      "\"{1}\" para aplicação de patch stand-by.",
                      "*Cause: An attempt to patch the standby databases on the indicated peer\n" +
                      "         server is being rejected because the cluster had no working copy created\n" +
                      "         from an image of type ORACLEDBSOFTWARE of the indicated patch level.",
                      "*Action: Retry the operation after provisioning working copy from the indicated"
                     }
    },
    { PrGpMsgID.STANDBY_JOB_UNSUCCESSFUL.ID,
        new String[] {"O job de aplicação de patch stand-by \"{0}\" no servidor de " +
                      "pareamento \"{1}\" falhou com o status \"{2}\".",
                      "*Cause: The indicated job on the peer server did not complete successfully.",
                      "*Action: Retrieve the status and output of job using ''-server'' option for\n" +
                      "         the indicated job.\n" +
                      "         Examine the job output for error messages, resolve the issues,\n" +
                      "         and retry the operation."
                     }
    },
    { PrGpMsgID.SCHEDULE_STANDBY_JOBS.ID,
        new String[] {"Operação \"{0}\" programada para cópia de trabalho " +
                      "\"{1}\" de origem e cópia de trabalho \"{2}\" com " +
                      "patch para o banco de dados \"{3}\" com o ID de job " +
                      "\"{4}\" .",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.AUTO_STANDBY_PATCHING.ID,
        new String[] {"Aplicação de patch stand-by automática ativada para banco de dados principal \"{0}\".",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.CONFIGURE_STANDBY_JOBS.ID,
        new String[] {"Configurando jobs de banco de dados stand-by no servidor de pareamento \"{0}\".",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.CHECK_STANDBY_DATABASE.ID,
        new String[] {"Verificando bancos de dados stand-by associados ao banco de dados principal.",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.STANDBY_JOB_STATUS.ID,
        new String[] {"Job de aplicação de patch \"{1}\" do banco de dados stand-by \"{0}\" no servidor \"{2}\" com o status: \"{3}\"",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.STANDBY_DATABASE.ID,
        new String[] {"Bancos de dados stand-by \"{0}\" configurados para o banco de dados principal \"{1}\".",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.QUERY_PEER_SERVERS.ID,
        new String[] {"Consultando servidores de pareamento \"{0}\" para " +
                      "obter detalhes do banco de dados stand-by.",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.STANDBY_DB_WC_DETAILS.ID,
        new String[] {"Cópia de trabalho \"{1}\" de origem e cópia de " +
                      "trabalho com patch \"{2}\" do banco de dados stand-by " +
                      "descoberto \"{0}\".",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.CLIENT_NAME.ID,
       new String[] {"Cliente: {0}",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.HOME_VERSION_MISMATCH_FOR_MOVEGI.ID,
        new String[] {"falha ao mover o home do Oracle Grid Infrastructure " +
                      "porque as versões principais de destino e do home " +
                      "do software eram diferentes",
                      "*Cause: An attempt to move the Oracle Grid Infrastructure home failed\n" +
                      "         because the source and destination software home major versions were different.",

                      "*Action: Retry with 'rhpctl upgrade gihome' for upgrading Oracle Grid Infrastructure home\n" +
                      "         to a different major version."
                     }
    },
    { PrGpMsgID.ARCHIVELOG_REQUIRED_ERROR.ID,
       new String[] {"A operação de upgrade do banco de dados usando a ferramenta AutoUpgrade foi rejeitada porque o banco de dados não está no modo ARCHIVELOG",
                     "*Cause: AutoUpgrade relies on a Guaranteed Restore Point (GRP) because the\n" +
                     "         downgrade strategy requires the database to have redo log\n" +
                     "         file archiving enabled and to have the Flash Recovery Area (FRA)\n" +
                     "         configured.",
                     "*Action: Execute one of the following:\n" +
                     "         - Manually enable ARCHIVELOG mode in the database and retry the\n" +
                     "         command.\n" +
                     "         - Add -grp NO option to the rhpctl command and retry\n" +
                     "         the operation to disable the AutoUpgrade rollback mechanism. If\n" +
                     "         you select this option, then both database backup and database\n" +
                     "         restoration must be performed manually by the database\n" +
                     "         administrator. Use this option for databases that operate in\n" +
                     "         NOARCHIVELOG mode, and for Standard Edition and\n" +
                     "         Standard Edition 2 databases, which do not support the\n" +
                     "         Oracle flashback technology feature."
                    }
    },
    { PrGpMsgID.RESUMING_STANDBY_JOBS.ID,
        new String[] {"Retomando o job de banco de dados stand-by \"{0}\" no servidor de pareamento \"{1}\".",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.QUERY_SERVER.ID,
        new String[] {"Consultando o servidor \"{0}\" para obter detalhes do banco de dados stand-by.",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.DATAGUARD_CONFIGURATION.ID,
       new String[] {"Configuração do Data Guard:",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.PRIMARY_DATABASES.ID,
       new String[] {"Banco de dados principal: {0}",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.STANDBY_DATABASES.ID,
       new String[] {"     Banco de dados stand-by: {0}",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.NON_DATAGUARD_ENV.ID,
        new String[] {"Não é possível executar a aplicação de patches automática no banco de dados \"{0}\" " +
		              "porque ele não está em uma configuração do Data Guard.",
                      "*Cause:  An attempt to move the indicated database is being rejected because\n" +
                      "         the ''-patchdataguard YES'' option is being provided when the\n" +
                      "         database is not in a Data Guard configuration.",
                      "*Action: Retry the database patching operation without specifying the\n" +
                      "         ''-patchdataguard'' option."
                     }
    },
    { PrGpMsgID.NO_STANDBY_DATABASE_FOUND.ID,
        new String[] {"Não há bancos de dados stand-by configurados para o banco de dados principal \"{0}\".",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.STANDBY_DB_DISCOVERY_FAILED.ID,
        new String[] {"Falha ao descobrir o banco de dados stand-by " +
                      "\"{0}\" nos servidores de pareamento \"{1}\"",
                      "*Cause: An attempt to discover the standby databases on the indicated peer\n" +
                      "         server is failing because the standby database is not provisioned\n" +
                      "         using Oracle Fleet Patching and Provisioning (Oracle FPP).",
                      "*Action: Retry the operation after provisioning the standby database on\n" +
                      "         the peer server."
                     }
    },
    { PrGpMsgID.EXA_LIVE_PATCHING_DBNODES_EVAL.ID,
        new String[] {"Executando a pré-verificação da Atualização ao " +
                      "Vivo do Exadata ({0}) nos nós de banco de dados " +
                      "\"{1}\" por meio do nó \"{2}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.EXA_LIVE_PATCHING_DBNODES.ID,
        new String[] {"Executando a Atualização ao Vivo do Exadata ({0}) " +
                      "nos nós de banco de dados " +
                      "\"{1}\" por meio do nó \"{2}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_EXISTS.ID,
        new String[] {"Ignorando a ação do usuário para {0} porque um script de ação \"{1}\" não existe no nó \"{2}\".",
                      "*Cause:  Execution of user action script was skipped because action script\n" +
                      "         does not exist on all nodes of the cluster.",
                      "*Action: Ensure that user action script is present on all nodes of cluster."
                     }
    },
    { PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_CONSISTENT.ID,
        new String[] {"Ignorando a ação do usuário para {0} porque um script de ação \"{1}\" " +
                      "não é consistente entre nós do cluster.",
                      "*Cause:  Execution of user action script was skipped because action script\n" +
                      "         is not consistent across cluster nodes.",
                      "*Action: Ensure that user action script is consistent across all nodes\n" +
                      "         of the cluster."
                     }
    },
    { PrGpMsgID.STANDBY_STATUS.ID,
        new String[] {"Mostrando o job de aplicação de patches  \"{1}\" do banco de dados stand-by \"{0}\" do servidor \"{2}\"",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.STANDBY_PATCHING_SUCCESFUL.ID,
        new String[] {"Aplicação de patches em bancos de dados stand-by feita com sucesso; aplicando patches no banco de dados principal agora... ",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.EVALUATE_DATAPATCH_REQUIREMENT.ID,
       new String[] {"Verificando o requisito de execução de patch de dados para o banco de dados ''{0}'' ...",
                     "*Cause: Status message",
                     "*Action: Not an error"
                    }
    },
    { PrGpMsgID.STARTING_APPLY_PATCHES_EVAL.ID,
        new String[] {"iniciando a avaliação para aplicar patches nos seguintes bancos de dados: \"{0}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.STARTING_ROLLBACK_PATCHES_EVAL.ID,
        new String[] {"iniciando a avaliação para reverter os patches nos seguintes bancos de dados: \"{0}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.STANDBY_DBS_NOT_FOUND.ID,
        new String[] {"Os bancos de dados stand-by \"{0}\" do banco de dados principal \"{1}\" não foram encontrados nos servidores \"{2}\".",
                      "*Cause: An attempt move database was rejected because the specified\n" +
                      "         standby databases were not found on the specified peer servers.",
                      "*Action: Check the configured standby databases of primary database\n" +
                      "         are present on the peer servers."
                     }
    },
    { PrGpMsgID.STANDBY_DB_CONFIG_SERVER.ID,
        new String[] {"o banco de dados stand-by \"{0}\" está configurado no servidor \"{1}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
    },
    { PrGpMsgID.CONFIGURE_STANDBY_JOBS_SERVER.ID,
        new String[] {"Configurando jobs de banco de dados stand-by no servidor \"{0}\".",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.SCHEDULE_STANDBY_JOBS_SRCHOME.ID,
        new String[] {"Operação \"{0}\" programada para o home de origem " +
                      "\"{1}\" e cópia de trabalho \"{2}\" com patch aplicado " +
                      "para o banco de dados \"{3}\" com o ID de job \"{4}\".",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.STANDBY_DB_WC_DETAILS_SRCHOME.ID,
        new String[] {"Foi descoberto o home de origem \"{1}\" do banco de dados stand-by" +
                      " \"{0}\" e cópia de trabalho \"{2}\" com patch aplicado.",
                      "*Cause:",
                      "*Action:"
                     }
    },
    { PrGpMsgID.NO_AUTOUPGRADE_RESTART_ALLOWED.ID,
        new String[] {"Não há tentativa anterior de upgrade para reinicialização para o banco de dados \"{0}\".",
                      "*Cause: An attempt to upgrade the database is being rejected because the\n" +
                      "         specified option -restart  is not valid at this time since there is\n" +
                      "         no record of a previous AutoUpgrade deploy attempt.",
                      "*Action: Retry the rhpctl upgrade database command without the -restart\n" +
                      "         option."
                     }
    },
    { PrGpMsgID.AUTOUPGRADE_REVERT_NOT_ALLOWED.ID,
        new String[] {"Não há tentativa anterior de upgrade para reversão para o banco de dados \"{0}\".",
                      "*Cause: An attempt to revert a failed upgrade database command is being\n" +
                      "         rejected because there is no record of a previous AutoUpgrade deploy\n" +
                      "         attempt for the specified database.",
                      "*Action: Retry the rhpctl upgrade database command without the -revert\n" +
                      "         option."
                     }
    },
    { PrGpMsgID.AUTOUPGRADE_REVERT_NOT_FEASIBLE.ID,
        new String[] {"Não há GRP (Ponto de Restauração Garantido) para o banco de dados \"{0}\" com o qual reverter o upgrade.",
                      "*Cause: An attempt to revert a failed upgrade database command is being\n" +
                      "         rejected because there is no Guarantee Restore Point (GRP) created\n" +
                      "         by the AutoUpgrade utility at the beginning of the upgrade.",
                      "*Action: Recovery of the database for the failed upgrade must be performed\n" +
                      "         manually using the chosen backup strategy."
                     }
    },
    { PrGpMsgID.UPDATE_EXADATA_IN_PROGRESS.ID,
        new String[] {"A operação de atualização do Exadata já está em andamento " +
                      "no cluster {0}. Detalhes:  \n\"{1}\"", 
                      "*Cause: An attempt to update Exadata is rejected because of an " +
                      "ongoing ''update exadata'' operation.",
                      "*Action: Retry after completing or aborting the ongoing update operation."
                     }
    },
    { PrGpMsgID.DUMMY.name(),
      new String[] {"Mensagem fictícia", "Causa", "Ação"}
    },
  };
}
