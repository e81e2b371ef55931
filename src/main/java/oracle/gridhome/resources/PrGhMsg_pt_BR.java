/*
 * Supplies the Brazilian Portuguese texts for a catalogue of status, warning and error messages
 * through the standard Java ListResourceBundle mechanism. ResourceBundle.getBundle picks this
 * class by its locale suffix and calls getContents, then looks up each message by a key taken from
 * PrGhMsgID. Each key maps to a three-string array: the translated message text, a "*Cause:" line
 * and an "*Action:" line. Only the first string is translated, and the cause and action lines stay
 * in English. Keys not defined here are resolved through the bundle's parent chain, as usual for
 * ResourceBundle.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * The _pt_BR suffix follows the ResourceBundle naming convention. With base name
 * oracle.gridhome.resources.PrGhMsg, getBundle for locale pt_BR tries PrGhMsg_pt_BR first and then
 * falls back to PrGhMsg_pt and PrGhMsg. This class therefore only has to hold entries whose text
 * differs for this locale. Renaming or moving the class breaks that lookup. The class keeps no
 * instance state, and all its data sits in the static contents table, so every bundle instance
 * reads the same pairs.
 */
public class PrGhMsg_pt_BR extends ListResourceBundle
{
  /**
   * Overrides the protected abstract hook of ListResourceBundle with a public method.
   * ListResourceBundle calls it once, on the first key lookup or key enumeration, and copies the
   * pairs into its own lookup map. Changes made to the returned array after that first call are
   * not seen by that bundle instance. A null key or a null value in any pair makes that first
   * lookup fail with NullPointerException, so every entry must supply both a key and a non-null
   * array.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than building a new one, so every call and
    // every instance of this class hands ListResourceBundle the same table. Nothing is computed
    // here, and the content of the bundle is exactly what the contents initializer lists.
    return contents;
  }

  private static final Object contents[][] =
  {
    {PrGhMsgID.DONE.ID, new String[]{"Conclu\u00EDdo." ,
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGhMsgID.STARTING_DB_CREATION.ID, new String[]{"Iniciando a cria\u00E7\u00E3o do banco de dados " +
                                      "no n\u00F3 {0}..." ,
                                      "*Cause: Status message",
                                      "*Action: Not an error"}},
    {PrGhMsgID.STARTING_CLONE_OP.ID, new String[]{"Iniciando a opera\u00E7\u00E3o de clonagem..." ,
                                      "*Cause: Status message",
                                      "*Action: Not an error"}},
    {PrGhMsgID.STARTING_DB_DEL.ID, new String[]{"Iniciando a exclus\u00E3o do banco de dados..." ,
                                       "*Cause: Status message",
                                       "*Action: Not an error"}},
    {PrGhMsgID.CHANGING_GROUP.ID, new String[]{"Alterando grupo..." ,
                                       "*Cause: Status message",
                                       "*Action: Not an error"}},
    {PrGhMsgID.COPYING_HOME.ID, new String[]{"Copiando o conte\u00FAdo do home..." ,
                                       "*Cause: Status message",
                                       "*Action: Not an error"}},
    {PrGhMsgID.CHANGING_OWNER.ID, new String[]{"Alterando a propriedade do home para o usu\u00E1rio {0}..." ,
                                       "*Cause: Status message",
                                       "*Action: Not an error"}},
    {PrGhMsgID.CHANGING_OWNER_GROUP.ID, new String[]{"Alterando a propriedade do home para o usu\u00E1rio {0} e o grupo {1}..." ,
                                       "*Cause: Status message",
                                       "*Action: Not an error"}},
    {PrGhMsgID.GRIDHOME_DONE.ID, new String[]{"Conclu\u00EDdo." ,
                                       "*Cause: Status message",
                                       "*Action: Not an error"}},
    {PrGhMsgID.EXECUTING_ROOTSCRIPT.ID, new String[]{"Executando o script raiz nos n\u00F3s {0}." ,
                                       "*Cause: Status message",
                                       "*Action: Not an error"}},
    {PrGhMsgID.EXECUTED_ROOTSCRIPT.ID, new String[]{"O script raiz foi executado " +
                                        "nos n\u00F3s {0} com sucesso." ,
                                        "*Cause: Status message",
                                        "*Action: Not an error"}},
    {PrGhMsgID.EXECUTED_CLONE_OP.ID, new String[]{"Opera\u00E7\u00E3o de clonagem executada com \u00EAxito." ,
                                       "*Cause: Status message",
                                       "*Action: Not an error"}},
    {PrGhMsgID.EXECUTING_DETACH_HOME.ID, new String[]{"Executando opera\u00E7\u00E3o para " +
                                        "desanexar o home..." ,
                                        "*Cause: Status message",
                                        "*Action: Not an error"}},
    {PrGhMsgID.EXECUTED_DETACH_HOME.ID, new String[]{"A execu\u00E7\u00E3o da opera\u00E7\u00E3o para " +
                                        "desanexar o home foi conclu\u00EDda com \u00EAxito." ,
                                        "*Cause: Status message",
                                        "*Action: Not an error"}},
    {PrGhMsgID.EXECUTING_ATTACH_HOME.ID, new String[]{"Executando opera\u00E7\u00E3o para " +
                                        "anexar o home..." ,
                                        "*Cause: Status message",
                                        "*Action: Not an error"}},
    {PrGhMsgID.EXECUTED_ATTACH_HOME.ID, new String[]{"A execu\u00E7\u00E3o da opera\u00E7\u00E3o para " +
                                        "anexar o home foi conclu\u00EDda com \u00EAxito." ,
                                        "*Cause: Status message",
                                        "*Action: Not an error"}},
    {PrGhMsgID.EXECUTING_CONFIGSH.ID, new String[]{"Executando script de configura\u00E7\u00E3o " +
                                        "nos n\u00F3s {0}" ,
                                        "*Cause: Status message",
                                        "*Action: Not an error"}},
    {PrGhMsgID.EXECUTED_CONFIGSH.ID, new String[]{"Script de configura\u00E7\u00E3o executado com \u00EAxito nos " +
                                                  "n\u00F3s {0}" ,
                                                  "*Cause: Status message",
                                                  "*Action: Not an error"}},
    {PrGhMsgID.EXECUTING_CONFIGTOOLCMDS.ID, new String[]{"Executando script de p\u00F3s-configura\u00E7\u00E3o " +
                                          "nos n\u00F3s {0}" ,
                                          "*Cause: Status message",
                                          "*Action: Not an error"}},
    {PrGhMsgID.EXECUTED_CONFIGTOOLCMDS.ID, new String[]{"Script de p\u00F3s-configura\u00E7\u00E3o executado com \u00EAxito nos " +
                                                  "n\u00F3s {0}" ,
                                                  "*Cause: Status message",
                                                  "*Action: Not an error"}},
    {PrGhMsgID.EXECUTING_ADDGHC.ID, new String[]{"Executando opera\u00E7\u00E3o de adi\u00E7\u00E3o do " +
                                                  "Rapid Home Provisioning Client no n\u00F3 {0}" ,
                                                  "*Cause: Status message",
                                                  "*Action: Not an error"}},
    {PrGhMsgID.EXECUTING_STARTGHC.ID, new String[]{"Executando opera\u00E7\u00E3o de inicializa\u00E7\u00E3o do " +
                                                    "Rapid Home Provisioning Client no n\u00F3 {0}" ,
                                                    "*Cause: Status message",
                                                    "*Action: Not an error"}},
    {PrGhMsgID.STARTING_DB_UPGRADE.ID, new String[]{"Iniciando o upgrade do banco de dados " +
                                       "no n\u00F3 {0}..." ,
                                        "*Cause: Status message",
                                        "*Action: Not an error"}},
    {PrGhMsgID.UPDATING_INVENTORY.ID, new String[]{"Atualizando o invent\u00E1rio nos n\u00F3s: {0}." ,
                                        "*Cause: Status message",
                                        "*Action: Not an error"}},
    {PrGhMsgID.UPDATED_INVENTORY.ID, new String[]{"Invent\u00E1rio atualizado nos n\u00F3s: {0}." ,
                                        "*Cause: Status message",
                                        "*Action: Not an error"}},
    {PrGhMsgID.INVENTORY_LOCATION.ID, new String[]{"Usando o arquivo de invent\u00E1rio {0} " +
                                        "para clonar ..." ,
                                        "*Cause: Status message",
                                        "*Action: Not an error"}},
    {PrGhMsgID.DELETING_INST.ID, new String[]{"excluindo a inst\u00E2ncia \"{0}\" ...",
                                    "*Cause: Status message",
                                    "*Action: Not an error"}},
    {PrGhMsgID.ADDING_INST.ID, new String[]{"adicionando uma inst\u00E2ncia em \"{0}\" ...",
                                    "*Cause: Status message",
                                    "*Action: Not an error"}},
    {PrGhMsgID.EXECUTING_USERACTION.ID, new String[]{"Executando a a\u00E7\u00E3o {0} do usu\u00E1rio..." ,
                                        "*Cause: Status message",
                                        "*Action: Not an error"}},
    {PrGhMsgID.DONE_EXECUTING_USERACTION.ID, new String[]{"Execu\u00E7\u00E3o da a\u00E7\u00E3o {0}" +
                                              " do usu\u00E1rio conclu\u00EDda..." ,
                                              "*Cause: Status message",
                                              "*Action: Not an error"}},
    {PrGhMsgID.EXECUTING_USERACTION_NODES.ID, new String[]{"Executando a a\u00E7\u00E3o de usu\u00E1rio" +
                                          " {0} nos n\u00F3s \"{1}\"..." ,
                                          "*Cause: Status message",
                                          "*Action: Not an error"}},
    {PrGhMsgID.EXECUTING_USERACTION_DB.ID, new String[]{"Executando a a\u00E7\u00E3o de usu\u00E1rio" +
                                          " {0} para o banco de dados {1} nos n\u00F3s" +
                                          " \"{2}\"..." ,
                                          "*Cause: Status message",
                                          "*Action: Not an error"}},
    {PrGhMsgID.DELETING_CAND_SERV.ID, new String[]{"removendo os servidores \"{0}\" como servidores" +
                                       " candidatos...",
                                       "*Cause: Status message",
                                       "*Action: Not an error"}},
    {PrGhMsgID.ADDING_CAND_SERV.ID, new String[]{"adicionando os servidores \"{0}\" como servidores " +
                                     "candidatos...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
    {PrGhMsgID.EXECUTING_ROOTPRESCRIPT.ID, new String[]{"executando o script rootpre nos n\u00F3s {0}..." ,
                                         "*Cause: Status message",
                                         "*Action: Not an error"}},
    {PrGhMsgID.EXECUTED_ROOTPRESCRIPT.ID, new String[]{"O script rootpre foi executado nos n\u00F3s {0} com sucesso.",
                                        "*Cause: Status message",
                                        "*Action: Not an error"}},
    {PrGhMsgID.STARTING_ADD_PDB_OPERATION.ID, new String[]{"Iniciando a adi\u00E7\u00E3o de banco de dados " +
                                            "plug\u00E1vel no n\u00F3 {0}..." ,
                                            "*Cause: Status message",
                                            "*Action: Not an error"}},
    {PrGhMsgID.STARTING_PDB_DEL.ID, new String[]{"Iniciando a exclus\u00E3o do banco de dados plug\u00E1vel..." ,
                                           "*Cause: Status message",
                                           "*Action: Not an error"}},
    {PrGhMsgID.STARTING_DB_PREUPGRADE_CHECK.ID, new String[]{"Executando verifica\u00E7\u00F5es de pr\u00E9-upgrade no banco de dados {0} ..."  ,
                                                  "*Cause: Status message",
                                                  "*Action: Not an error"}},
    {PrGhMsgID.STARTING_MOVE_PDB_OPERATION.ID, new String[]{"Iniciando a opera\u00E7\u00E3o de transfer\u00EAncia de banco de dados " +
                                                "plug\u00E1vel {0} no n\u00F3 {1}..." ,
                                                "*Cause: Status message",
                                                "*Action: Not an error"}},
    {PrGhMsgID.CONFIGTOOLCMDS_EXEC_SUCCESS.ID, new String[]{"Script de p\u00F3s-configura\u00E7\u00E3o " +
                                                 "bem-sucedido nos n\u00F3s {0}" ,
                                                 "*Cause: Status message",
                                                 "*Action: Not an error"}},
    {PrGhMsgID.CONFIGTOOLCMDS_EXEC_WARNING.ID, new String[]{"Script de p\u00F3s-configura\u00E7\u00E3o bem-sucedido " +
                                                "com advert\u00EAncia nos n\u00F3s {0}.\n" +
                                                "{1}",
                                                "*Cause: Status message",
                                                "*Action: Not an error"}},
    {PrGhMsgID.CONFIGTOOLCMDS_EXEC_ERR.ID, new String[]{"Falha no script de p\u00F3s-configura\u00E7\u00E3o " +
                                              "nos n\u00F3s {0}",
                                              "*Cause: Status message."  ,
                                              "*Action: Examine the accompanying error messages."}},
    {PrGhMsgID.DBUA_ARGS_SPECIFIED.ID, new String[]{"Os argumentos DBUA adicionais especificados pelo usu\u00E1rio s\u00E3o {0}" ,
                                            "*Cause: Status message",
                                            "*Action: Not an error"}},
    {PrGhMsgID.STARTING_DB_CREATION_USE_DEFAULT_SID.ID, new String[]{"Definindo argumento -sid de cria\u00E7\u00E3o de banco de dados " +
                                                              "DBCA como {0}",
                                                        "*Cause: Status message",
                                                        "*Action: Not an error"}},
    {PrGhMsgID.SET_LOCATION_ON_TARGET.ID, new String[]{"Definindo a localiza\u00E7\u00E3o padr\u00E3o no destino " +
                                            "do reposit\u00F3rio de imagens {0}.",
                                            "*Cause: Status message",
                                            "*Action: Not an error"}},
    { PrGhMsgID.LOT_PATH.ID, new String[] { "Localiza\u00E7\u00E3o no alvo: {0}",
                                            "*Cause:",
                                            "*Action:" }},
    { PrGhMsgID.DAPTAPATCH_OUTPUT.ID, new String[] { "A sa\u00EDda do datapatch est\u00E1 em \"{0}\"",
                                                     "*Cause: Status message",
                                                     "*Action: Not an error" } },
    {PrGhMsgID.STARTING_DB_AU_SETUP.ID, new String[]{"Iniciando a configura\u00E7\u00E3o do upgrade autom\u00E1tico " +
                                              "no n\u00F3 {0}..." ,
                                              "*Cause: Status message",
                                              "*Action: Not an error"}},
    {PrGhMsgID.STARTING_DB_AU_EXEC.ID, new String[]{"Iniciando a ferramenta de upgrade autom\u00E1tico " +
                                                    "no n\u00F3 {0}..." ,
                                                    "*Cause: Status message",
                                                    "*Action: Not an error"}},
    {PrGhMsgID.COMPLETED_DB_AU_EXEC.ID, new String[]{"Ferramenta de upgrade autom\u00E1tico conclu\u00EDda com " +
                                                  "sucesso no n\u00F3 {0}..." ,
                                                  "*Cause: Status message",
                                                  "*Action: Not an error"}},
    {PrGhMsgID.STARTING_DB_AU_PREREQS.ID, new String[]{"Iniciando a verifica\u00E7\u00E3o de pr\u00E9-requisitos " +
                                              "de upgrade autom\u00E1tico no n\u00F3 {0}..." ,
                                              "*Cause: Status message",
                                              "*Action: Not an error"}},
    {PrGhMsgID.DEPLOY_IMAGE.ID, new String[]{"Implantando imagem em \"{0}\" no cliente \"{1}\"." ,
                                    "*Cause: Status message",
                                    "*Action: Not an error"}},
    {PrGhMsgID.DEPLOY_IMAGE_SUCC.ID, new String[]{"Implanta\u00E7\u00E3o de imagem conclu\u00EDda." ,
                                      "*Cause: Status message",
                                      "*Action: Not an error"}},
    { PrGhMsgID.IS_GIMR.ID, new String[] { "Esta c\u00F3pia de trabalho \u00E9 de um home do GIMR",
                                    "*Cause:",
                                    "*Action:" }},
    { PrGhMsgID.CKSUM.ID, new String[] { "Soma de verifica\u00E7\u00E3o: {0}",
                                    "*Cause:",
                                    "*Action:" }},
    {PrGhMsgID.EXECUTING_MCPOSTPATCH_SCRIPT.ID, new String[]{"Executando o script \"mcpostpatch\" nos n\u00F3s \"{0}\"..." ,
                                             "*Cause: Status message",
                                             "*Action: Not an error"}},
    {PrGhMsgID.DONE_EXECUTING_MCPOSTPATCH_SCRIPT.ID, new String[]{"Conclu\u00EDda a execu\u00E7\u00E3o do script \"mcpostpatch\"..." ,
                                                     "*Cause: Status message",
                                                     "*Action: Not an error"}},
    {PrGhMsgID.EXECUTING_PREPATCHSCRIPT.ID, new String[]{"Executando o script \"prepatch\" nos n\u00F3s {0}." ,
                                              "*Cause: Status message",
                                              "*Action: Not an error"}},
    {PrGhMsgID.EXECUTED_PREPATCHSCRIPT.ID, new String[]{"O \"prepatch\" foi executado nos n\u00F3s {0} " +
                                         "com sucesso.",
                                         "*Cause: Status message",
                                         "*Action: Not an error"}},
    {PrGhMsgID.EXECUTING_POSTPATCHSCRIPT.ID, new String[]{"Executando o script \"postpatch\" nos n\u00F3s {0}." ,
                                              "*Cause: Status message",
                                              "*Action: Not an error"}},
    {PrGhMsgID.EXECUTED_POSTPATCHSCRIPT.ID, new String[]{"O \"postpatch\" foi executado nos n\u00F3s {0} " +
                                         "com sucesso.",
                                         "*Cause: Status message",
                                         "*Action: Not an error"}},
    {PrGhMsgID.EXECUTING_CUSTOM_SCRIPT.ID, new String[]{"Executando o script {0} com op\u00E7\u00F5es \"{1}\" no " +
                                         "n\u00F3 \"{2}\"..." ,
                                         "*Cause: Status message",
                                         "*Action: Not an error"}},
    {PrGhMsgID.DONE_EXECUTING_CUSTOM_SCRIPT.ID, new String[]{"Conclu\u00EDda a execu\u00E7\u00E3o do script personalizado " +
                                                  "com o c\u00F3digo de sa\u00EDda {0}..." ,
                                                  "*Cause: Status message",
                                                  "*Action: Not an error"}},
    {PrGhMsgID.NO_AVAILABLE_INSTANCE.ID, new String[]{"N\u00E3o h\u00E1 inst\u00E2ncia em execu\u00E7\u00E3o para executar o script " +
                                       "{0}..." ,
                                       "*Cause: Status message",
                                       "*Action: Not an error"}},
    {PrGhMsgID.ERROR_EXECUTING_CUSTOM_SCRIPT.ID, new String[]{"Advert\u00EAncia: falha na execu\u00E7\u00E3o do script personalizado " +
                                               "com o c\u00F3digo de sa\u00EDda {0}, ignorando..." ,
                                               "*Cause: Status message",
                                               "*Action: Not an error"}},
    { PrGhMsgID.ABORT_SUCCESS.ID, new String[] { "executada com sucesso a opera\u00E7\u00E3o de cancelamento da c\u00F3pia de trabalho {0}",
                                                 "*Cause: Status message",
                                                 "*Action: Not an error" }},
    {PrGhMsgID.GETTING_AVAILABLE_PORTS.ID, new String[]{"Extraindo portas dispon\u00EDveis para " +
                                          "transfer\u00EAncia remota para o n\u00F3: {0}",
                                          "*Cause: Status message",
                                          "*Action: Not an error"}},
    {PrGhMsgID.UNDEPLOY_IMAGE.ID, new String[]{"Cancelando a implanta\u00E7\u00E3o da imagem em \"{0}\" no cliente \"{1}\"." ,
                                    "*Cause: Status message",
                                    "*Action: Not an error"}},
    {PrGhMsgID.UNDEPLOY_IMAGE_SUCC.ID, new String[]{"Foi conclu\u00EDdo o cancelamento da implanta\u00E7\u00E3o da imagem." ,
                                      "*Cause: Status message",
                                      "*Action: Not an error"}},
    {PrGhMsgID.UPDATING_DBMP_DATA.ID, new String[]{"Atualizando Dados do Plano de Manuten\u00E7\u00E3o do Banco de Dados",
                                    "*Cause: Status message",
                                    "*Action: Not an error"}},
    {PrGhMsgID.UPDATING_DBMP_DATA_SUCCESS.ID, new String[]{"Atualizados com sucesso os Dados do Plano de Manuten\u00E7\u00E3o do Banco de Dados",
                                    "*Cause: Status message",
                                    "*Action: Not an error"}},
    {PrGhMsgID.UPDATING_DBMP_DATA_ERROR.ID, new String[]{"Advert\u00EAncia: falha ao atualizar os Dados do Plano de Manuten\u00E7\u00E3o do Banco de Dados",
                                   "*Cause: Status message."  ,
                                   "*Action: Examine the accompanying error messages."}},
    {PrGhMsgID.CREATING_ARCHIVE_FILE.ID, new String[]{"Criando arquivo zip de imagem de arquivo compactado \"{0}\" no caminho \"{1}\"" ,
                                        "*Cause: Status message",
                                        "*Action: Not an error"}},
    {PrGhMsgID.DONE_CREATING_ARCHIVE_FILE.ID, new String[] {"Conclu\u00EDda a cria\u00E7\u00E3o do arquivo zip de imagem de arquivo compactado \"{0}\" no caminho \"{1}\"" ,
                                                  "*Cause: Status message",
                                                  "*Action: Not an error"}},
    {PrGhMsgID.EXPORTING_METADATA.ID, new String[]{"Exportando metadados do FPPS...",
                                        "*Cause: Status message.",
                                        "*Action: Not an error"}},
    {PrGhMsgID.GETTING_USERS.ID, new String[]{"Obtendo a lista de usu\u00E1rios do FPPS...",
                                   "*Cause: Status message.",
                                   "*Action: Not an error"}},
    {PrGhMsgID.ARCHIVING_IMGS.ID, new String[]{"Arquivando imagens...",
                                   "*Cause: Status message.",
                                   "*Action: Not an error"}},
    {PrGhMsgID.INCOMPLETE_IMG_WARN.ID, new String[]{"Advert\u00EAncia: Ignorando imagem incompleta {0}",
                                   "*Cause: Status message.",
                                   "*Action: Not an error"}},
    {PrGhMsgID.ARCHIVING_USER_ACTIONS.ID, new String[]{"Arquivando scripts de a\u00E7\u00E3o do usu\u00E1rio...",
                                   "*Cause: Status message.",
                                   "*Action: Not an error"}},
    {PrGhMsgID.STORING_CREDS.ID, new String[]{"Armazenando credenciais FPP em uma wallet...",
                                   "*Cause: Status message.",
                                   "*Action: Not an error"}},
    {PrGhMsgID.CREATING_BKP.ID, new String[]{"Criando arquivo tar de backup...",
                                   "*Cause: Status message.",
                                   "*Action: Not an error"}},
    {PrGhMsgID.EXTRACTING_BKP.ID, new String[]{"Extraindo backup...",
                                   "*Cause: Status message.",
                                   "*Action: Not an error"}},
    {PrGhMsgID.IMPORTING_METADATA.ID, new String[]{"Importando metadados do FPPS...",
                                    "*Cause: Status message.",
                                    "*Action: Not an error"}},
    {PrGhMsgID.REIMPORTING_IMGS.ID, new String[]{"Reimportando imagens...",
                                   "*Cause: Status message.",
                                   "*Action: Not an error"}},
    {PrGhMsgID.RESTORING_USER_ACTIONS.ID, new String[]{"Restaurando scripts de a\u00E7\u00E3o do usu\u00E1rio...",
                                   "*Cause: Status message.",
                                   "*Action: Not an error"}},
    {PrGhMsgID.UPDATING_METADATA.ID, new String[]{"Atualizando metadados do FPPS...",
                                   "*Cause: Status message.",
                                   "*Action: Not an error"}},
    {PrGhMsgID.CREATING_CREDS.ID, new String[]{"Criando novas credenciais de cliente...",
                                   "*Cause: Status message.",
                                   "*Action: Not an error"}},
    {PrGhMsgID.OP_INFO.ID, new String[]{"ID de Auditoria: {0} Opera\u00E7\u00E3o: ''{1} {2}'' Cluster: {3}",
                                   "*Cause: Status message.",
                                   "*Action: Not an error"}},
    {PrGhMsgID.OP_INFO2.ID, new String[]{"UID: {0} Cluster: {1}",
                                   "*Cause: Status message.",
                                   "*Action: Not an error"}},
    {PrGhMsgID.RESTORING_CREDS.ID, new String[]{"Restaurando credenciais...",
                                  "*Cause: Status message.",
                                  "*Action: Not an error"}},
    {PrGhMsgID.EXECUTING_CR9IDATA_SCRIPT.ID, new String[]{"Executando o script \"{0}\" nos n\u00F3s \"{1}\" como usu\u00E1rio \"{2}\" para " +
                                             "o home do Oracle Database \"{3}\"",
                                  "*Cause: Status message",
                                  "*Action: Not an error"}},
    {PrGhMsgID.DONE_EXECUTING_CR9IDATA_SCRIPT.ID, new String[]{"Conclu\u00EDda a execu\u00E7\u00E3o do script \"{0}\" nos n\u00F3s \"{1}\" como usu\u00E1rio " +
                                                  "\"{2}\" para o home do Oracle Database \"{3}\"",
                                  "*Cause: Status message",
                                  "*Action: Not an error"}},
    { PrGhMsgID.RELINK_PROTOCOL.ID, new String[]{"Vinculando o protocolo de interconex\u00E3o a {0}...",
                                      "*Cause: Status message.",
                                      "*Action: Not an error"}},
    {PrGhMsgID.STARTING_SERVER_ACTION_APPLY_PATCH.ID, new String[]{"iniciando a aplica\u00E7\u00E3o de patch nos bancos " +
                                                "de dados \"{0}\" no cluster de servidores",
                                                "*Cause: Status message",
                                                "*Action: Not an error"}},
    {PrGhMsgID.ROLLING_BACK_PATCH_SERVER_ACTION.ID, new String[]{"fazendo rollback do patch para os bancos de dados \"{0}\" no " +
                                                  "cluster de servidores",
                                                  "*Cause: Status message",
                                                  "*Action: Not an error"}},
    {PrGhMsgID.END_SERVER_ACTION_APPLY_PATCH.ID, new String[]{"Conclu\u00EDda a opera\u00E7\u00E3o 'apply patch' no cluster de servidores",
                                                            "*Cause: Status message",
                                                            "*Action: Not an error"}},
    {PrGhMsgID.END_SERVER_ACTION_ROLLBACK_PATCH.ID, new String[]{"Conclu\u00EDda a opera\u00E7\u00E3o 'rollback patch' no " +
                                                   "cluster de servidores",
                                                   "*Cause: Status message",
                                                   "*Action: Not an error"}},
    {PrGhMsgID.STARTING_SETUP_OP.ID, new String[]{"Iniciando a opera\u00E7\u00E3o de configura\u00E7\u00E3o...",
                                       "*Cause: Status message",
                                       "*Action: Not an error"}},
    {PrGhMsgID.EXECUTED_SETUP_OP.ID, new String[]{"Opera\u00E7\u00E3o de configura\u00E7\u00E3o executada com sucesso.",
                                       "*Cause: Status message",
                                       "*Action: Not an error"}},
    {PrGhMsgID.STARTING_DB_AU_SETUP_FRA.ID, new String[]{"Definindo a FRA (\u00C1rea de Recupera\u00E7\u00E3o Flash) e ativando o " +
                                           "modo archivelog no banco de dados...",
                                           "*Cause: Status message",
                                           "*Action: Not an error"}},

    {PrGhMsgID.INVALID_HOME_TYPE.ID, new String[]{"Tipo de Oracle home inv\u00E1lido {0}",
                                        "*Cause: An unrecognized Oracle home type was specified." ,
                                        "*Action: Ensure that a valid Oracle home type is entered. " +
                                          "Supported home types are ORACLEDB and SOFTWARE."}},
    { PrGhMsgID.GET_LOCAL_NODE_FAILED.ID, new String[] { "Falha ao obter o nome do n\u00F3 local",
                                               "*Cause: An attempt to retrieve local host name failed."  ,
                                               "*Action: Examine the accompanying error messages." } },
    {PrGhMsgID.FILE_TRANSFER_FAILED.ID, new String[]{"Falha ao copiar os arquivos de {0} para {1}",
                                        "*Cause: An attempt to copy the files failed." ,
                                        "*Action: Examine the accompanying error messages."}},
    {PrGhMsgID.PROVISION_HOME_FAILED.ID, new String[]{"Falha no provisionamento do Oracle home na localiza\u00E7\u00E3o {0}",
                                        "*Cause: One or more steps in provisioning the Oracle home failed." ,
                                        "*Action: Examine the accompanying error messages."}},
    {PrGhMsgID.INST_RELINK_FILES_FAILED.ID, new String[]{"Falha na clonagem da opera\u00E7\u00E3o do Oracle home na localiza\u00E7\u00E3o {0}",
                                                "*Cause: An attempt to clone an Oracle Database home directory created from a Rapid Home Provisioning image failed." ,
                                                "*Action: Examine the accompanying error messages."}},
    {PrGhMsgID.CREATE_DB_FAILED.ID, new String[]{"Falha na cria\u00E7\u00E3o do banco de dados {0} na localiza\u00E7\u00E3o do Oracle home {1}",
                                        "*Cause: An attempt to create database failed." ,
                                        "*Action: Examine the accompanying error messages."}},
    {PrGhMsgID.CHANGE_OWNER_FAILED.ID, new String[]{"Falha na altera\u00E7\u00E3o da propriedade do home do software na localiza\u00E7\u00E3o. {0}",
                                         "*Cause: An attempt to change the ownership of software home failed." ,
                                         "*Action: Take one of the following actions:\n         "  +
                                                 "1) Examine the accompanying error messages.\n         "  +
                                                 "-or-\n         2) Make sure that any required Operating System patches are installed.\n         " +
                                                  "To identify required patches, run ''cluvfy comp sys -p crs'' command."}},
    {PrGhMsgID.CHANGE_GROUP_FAILED.ID, new String[]{"Falha na altera\u00E7\u00E3o da propriedade do grupo do home de software na localiza\u00E7\u00E3o {0}",
                                     "*Cause: An attempt to change the group of software home failed." ,
                                     "*Action: Examine the accompanying error messages."}},
    {PrGhMsgID.DELETE_DB_FAILED.ID, new String[]{"Falha ao excluir o banco de dados {0} no local do Oracle home {1}",
                                      "*Cause: An attempt to delete the database failed." ,
                                      "*Action: Correct the problem indicated by the " +
                                      "accompanying messages and retry the failed command"}},

    {PrGhMsgID.DETACH_HOME_FAILED.ID, new String[]{"Falha ao excluir do invent\u00E1rio o local do Oracle home {0}",
                                      "*Cause: An attempt to detach the Oracle home failed" ,
                                      "*Action:Correct the problem indicated by the " +
                                      "accompanying messages and retry the failed command"}},

    {PrGhMsgID.REMOVE_HOME_FAILED.ID, new String[]{"A remo\u00E7\u00E3o do Oracle home {0} falhou",
                                      "*Cause: An attempt to remove the Oracle home failed" ,
                                      "*Action: Correct the problem indicated by the " +
                                      "accompanying messages and retry the failed command."}},

    {PrGhMsgID.MOVE_DB_FAILED.ID, new String[]{"Falha ao mover o banco de dados {0} para o local do Oracle home {1}",
                                    "*Cause: An attempt to move the database to the new Oracle home failed." ,
                                    "*Action: Examine the accompanying error messages."}},
    {PrGhMsgID.EXEC_SQL_FAILED.ID, new String[]{"Falha ao executar sqlpatch para o banco de dados {0} a partir do Oracle casa {1} no n\u00F3 {2}",
                                     "*Cause: An attempt to execute sqlpatch on the database failed." ,
                                     "*Action: Examine the accompanying error messages."}},
    {PrGhMsgID.EXEC_SQL_NOTSUPPORTED.ID, new String[]{"O destino da c\u00F3pia de trabalho em {0} no cluster {1} tem os seguintes " +
                                        "patches Oracle instalados: {2}. Execute os scripts SQL p\u00F3s-patch para esses bancos de dados: {3}.",
                                        "*Cause: The post-patch SQL scripts were not executed because auto execution " +
                                        "of the SQL script was not supported for this database version. Auto execution of the SQL script " +
                                        "is not supported for Oracle Database versions prior to 12c.",
                                        "*Action: Execute the ''postinstall.sql'' script for these patches if they are located " +
                                        "under the SQL patch directory in the Oracle home. Also refer to the patch documentation " +
                                        "for these patches and perform any applicable post-patch steps manually."}},
    {PrGhMsgID.NO_ACTIVE_NODES.ID, new String[]{"Falha na cria\u00E7\u00E3o do banco de dados {0} no local do Oracle home {1}, pois os n\u00F3s {2} especificados na op\u00E7\u00E3o" +
                                  " \"-nodes\" n\u00E3o est\u00E3o ativos",
                                 "*Cause: An attempt to create a database was rejected because the nodes specified in " +
                                 "the \"-nodes\" option were not active." ,
                                 "*Action: Specify nodes in the \"-nodes\" option that are active."}},
    {PrGhMsgID.DB_NOT_EXISTS.ID, new String[]{"O banco de dados {0} n\u00E3o existe",
                                "*Cause: An attempt to operate on a database failed because the specified " +
                                "database did not exist." ,
                                "*Action: Specify a database name of a database that exists " +
                                "within the working copy."}},
    {PrGhMsgID.DBCA_WARNING.ID, new String[]{"A cria\u00E7\u00E3o do banco de dados {0} no local do Oracle home {1} foi " +
                               "bem-sucedida com as advert\u00EAncias.\n" +
                               "{2}",
                               "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n         " +
                               "one or more warning conditions occurred." ,
                               "*Action: Examine the logs generated by the Database Configuration Assistant (DBCA)" +
                               " for more information."}},
    {PrGhMsgID.FAILED_GET_PATH_PLATFORM.ID, new String[]{"n\u00E3o foi poss\u00EDvel recuperar as informa\u00E7\u00F5es da plataforma do " +
                                              "caminho do Oracle home especificado \"{0}\"",
                                    "*Cause: An error occurred while attempting to retrieve the platform information.",
                                    "*Action: Examine the accompanying errors for more information."}},
    { PrGhMsgID.NO_PATCHES_APPLIED.ID, new String[] { "Falha na cria\u00E7\u00E3o do banco de dados" +
                                              " \"{0}\" no local \"{1}\" do Oracle home, pois os patches dos bugs " +
                                              "{2} n\u00E3o foram aplicados." ,
                                              "*Cause: An attempt to create a database was rejected because" +
                                              " the required patches were not applied to the Oracle home." ,
                                              "*Action: Apply the required patches and retry the command." }},
    { PrGhMsgID.REMOVE_HOMEDIR_FAILED.ID, new String[] { "Falha na remo\u00E7\u00E3o do diret\u00F3rio {0} da c\u00F3pia" +
                                                 " de trabalho." ,
                                                 "*Cause: An attempt to remove the working copy directory failed."  ,
                                                 "*Action: Correct the problem indicated by the accompanying error messages and" +
                                                 " retry the command."} },
    { PrGhMsgID.UPGRADE_DB_FAILED.ID, new String[] { "Falha ao fazer upgrade do banco de dados {0}" +
                                             " no local do Oracle home {1}." ,
                                             "*Cause: An attempt to upgrade a database failed." ,
                                             "*Action: Examine the accompanying error messages." }},
    { PrGhMsgID.DBUA_WARNING.ID, new String[] { "O upgrade do banco de dados {0} no local do Oracle home {1} " +
                                      "foi bem-sucedido com as advert\u00EAncias.\n" +
                                      "{2}" ,
                                      "*Cause: During DBUA database upgrade processing, one or more warning conditions occurred."  ,
                                      "*Action: Examine the logs generated by the Database Upgrade Assistant (DBUA) for more information." }},
    { PrGhMsgID.GET_PATCH_DETAILS_FAILED.ID, new String[] { "falha ao obter detalhes do patch do n\u00F3 \"{0}\"" +
                                                " no local \"{1}\" do Oracle home de propriedade do usu\u00E1rio \"{2}\"",
                                                "*Cause: An attempt to query working copy information failed " +
                                                "because the patch details could not be retrieved from the indicated node," +
                                                " possibly because the Oracle home did not exist.",
                                                "*Action: Ensure that the Oracle home exists. " +
                                                "Examine the accompanying error messages for more information, " +
                                                "address reported issues, and retry."}},
    { PrGhMsgID.INVALID_IMAGE_TYPE.ID, new String[] { "Tipo de imagem inv\u00E1lido {0}",
                                            "*Cause: An unrecognized image type was specified."  ,
                                            "*Action: Ensure that a valid image type is entered." +
                                            " Supported image types can be found by using the\n         " +
                                            "''rhpctl query imagetype'' command." }},
    { PrGhMsgID.UA_EXEC_FAIL.ID, new String[] { "A opera\u00E7\u00E3o falhou porque a a\u00E7\u00E3o do usu\u00E1rio" +
                                      " \"{0}\" n\u00E3o foi executada com sucesso." ,
                                      "*Cause: The operation failed because the indicated user action" +
                                      " configured for the image did not execute successfully."  ,
                                      "*Action: Specify a different image or modify the user action to set" +
                                      " the force flag and retry the command." }},
    { PrGhMsgID.ATTACH_HOME_FAILED.ID, new String[] { "falha ao anexar o Oracle home {0} nos n\u00F3s \"{1}\"",
                                          "*Cause: An attempt to attach the indicated Oracle home failed." +
                                          " The accompanying messages provide detailed failure information.",
                                          "*Action: Examine the accompanying error messages, " +
                                          "address issues described and retry." }},
    { PrGhMsgID.UPD_NODELIST_FAILED.ID, new String[] { "falha ao atualizar a lista de n\u00F3s do Oracle home {0}" +
                                          " no invent\u00E1rio",
                                          "*Cause: An attempt to run " +
                                          "\"runInstaller -updateNodeList\" for the indicated Oracle home failed." +
                                          " The accompanying messages provide detailed failure information.",
                                          "*Action: Examine the accompanying error messages, " +
                                          "address issues described and retry." }},
    { PrGhMsgID.STOP_LSNR_FAILED.ID, new String[] { "falha ao interromper listeners no Oracle home {0}",
                                       "*Cause: An attempt to stop listeners in the indicated Oracle home failed." +
                                       " The accompanying messages provide detailed failure information.",
                                       "*Action: Examine the accompanying error messages, " +
                                       "address issues described and retry." }},
    { PrGhMsgID.EXTEND_DBHOME_FAILED.ID, new String[] { "falha ao executar \"addnode.sh\" para estender o home {0} " +
                                            "do Oracle RAC para os n\u00F3s \"{1}\"",
                                            "*Cause: An attempt to extend the indicated Oracle RAC home to the indicated nodes failed." +
                                            " The accompanying messages provide detailed failure information.",
                                            "*Action: Examine the accompanying error messages, " +
                                            "address issues described and retry." }},
      { PrGhMsgID.FAILED_TO_GET_EXCLUDE_FILE.ID, new String[] { "Ocorreu um erro de E/S durante a cria\u00E7\u00E3o do arquivo de exclus\u00E3o do instalador." ,
                                                     "*Cause: An unexpected I/O error occurred." +
                                                     " As a result, the appropriate exclude file could not be created."  ,
                                                     "*Action: Examine the accompanying error messages " +
                                                     "for more information, address the reported issues, and retry." }},
    { PrGhMsgID.OPT_PREREQ_FAIL.ID, new String[] { "Os ambientes nos n\u00F3s ''{0}'' n\u00E3o satisfazem a algumas" +
                                       " das verifica\u00E7\u00F5es de pr\u00E9-requisitos.\n{1}",
                                       "*Cause: An attempt to add the specified working copy was rejected because\n         " +
                                       "the target environment did not meet some of the prerequisites.\n         " +
                                       "The accompanying messages provide detailed information about the\n         " +
                                       "prerequisites that were not met." ,
                                       "*Action: Resolve the issues described in the accompanying messages, " +
                                       "and then\n         retry the provisioning operation." }},
    { PrGhMsgID.INVALID_GROUP_VER.ID, new String[] { "A palavra-chave \"{0}\" do grupo especificada na op\u00E7\u00E3o " +
                                           "''-groups'' do comando ''add workingcopy'' " +
                                           "n\u00E3o \u00E9 v\u00E1lida para esse tipo e vers\u00E3o de imagem.",
                                           "*Cause: A group keyword was specified in the ''-groups'' option in the ''add workingcopy'' command which was not valid based on the type and version of the image.",
                                           "*Action: Reissue the command with valid group keywords for this image type and version.\n         " +
                                                    "Valid group keywords for Grid Infrastructure Provisioning:\n         " +
                                                    "Versions 11.2,12.1,12.2: OSDBA,OSOPER,OSASM\n         " +
                                                    "Valid group keywords for Database Provisioning:\n         " +
                                                    "Version 11.2: OSDBA,OSOPER\n         " +
                                                    "Version 12.1: OSDBA,OSOPER,OSBACKUP,OSDG,OSKM\n         " +
                                                    "Version 12.2: OSDBA,OSOPER,OSBACKUP,OSDG,OSKM,OSRAC" }},
    { PrGhMsgID.GET_OWNERID_FAILED.ID, new String[] { "falha ao obter ID do usu\u00E1rio {0} do sistema operacional",
                                           "*Cause: An attempt to get the user ID for an operating system user name " +
                                           "failed during the ''add workingcopy'' operation.",
                                           "*Action: Correct the problem indicated by the accompanying " +
                                           "messages and retry the failed command."}},
    { PrGhMsgID.GET_PGRPID_FAILED.ID, new String[] { "falha ao obter ID do grupo principal do usu\u00E1rio {0} do" +
                                            " sistema operacional",
                                            "*Cause: An attempt to get the primary group ID for an operating system user name " +
                                            "failed during the ''add workingcopy'' operation.",
                                            "*Action: Correct the problem indicated by the accompanying " +
                                            "messages and retry the failed command."}},
    { PrGhMsgID.NO_INVENTORY_LOC.ID, new String[] { "op\u00E7\u00E3o '-inventory' obrigat\u00F3ria n\u00E3o encontrada",
                                          "*Cause: An attempt to create a working copy was rejected because the " +
                                          "oraInst.loc file was not found in the default location and the " +
                                          "'-inventory' option was not specified." ,
                                          "*Action: Specify the inventory location using the '-inventory' option."}},
      { PrGhMsgID.DEINSTALL_TOOL_FAIL.ID, new String[] { "falha ao executar a ferramenta de desinstala\u00E7\u00E3o, com o erro:\n" +
                                               "{0}",
                                               "*Cause: An attempt to run the deinstallation tool failed" +
                                               " during the cleanup of Oracle Grid Infrastructure. The" +
                                               " accompanying messages provide detailed failure information. " +
                                               "The ''delete workingcopy'' operation completed, but" +
                                               " additional action might be needed to complete the cleanup." ,
                                               "*Action: Examine the accompanying error messages and" +
                                               " address the issues as described to complete the Oracle Grid Infrastructure cleanup." }},
    { PrGhMsgID.CONFIG_TOOL_FAIL.ID, new String[] { "Falha na ferramenta de configura\u00E7\u00E3o do Oracle Grid Infrastructure, com o erro " +
                                        "''{0}'', em decorr\u00EAncia de falha em uma ou mais verifica\u00E7\u00F5es obrigat\u00F3rias",
                                        "*Cause: An attempt to add the specified working copy failed" +
                                        " because one or more mandatory checks failed in the target environment ." ,
                                        "*Action: Examine the accompanying messages and " +
                                        "retry the command after resolving the reported failures." }},
    { PrGhMsgID.ADDNODE_DATABASE_FAILED.ID, new String[] { "falha ao adicionar a inst\u00E2ncia do banco de dados {0} no" +
                                           " n\u00F3 {1}",
                                           "*Cause: An attempt to add an instance to the indicated database " +
                                           "on the indicated node failed. The accompanying messages provide detailed failure information.",
                                           "*Action: Examine the accompanying error messages," +
                                           " address the issues described and retry." }},
    {PrGhMsgID.FAILED_TO_COPY_EXCLUDE_FILE.ID, new String[] { "Erro ao copiar o arquivo de exclus\u00E3o do instalador." ,
                                           "*Cause: The remote copy operation failed. As a result, " +
                                           "the installer exclude file could not be copied to the node " +
                                           "on which the 'import image' command was issued." ,
                                           "*Action: Examine the accompanying error messages for more information," +
                                           " address the reported issues, and retry the operation."}},
    { PrGhMsgID.DBCA_DEL_WARNING.ID, new String[] { "A exclus\u00E3o do banco de dados {0} no local do Oracle home {1}" +
                                   " foi bem-sucedida com advert\u00EAncias.\n" + "{2}",
                                   "*Cause: During Database Configuration Assistant (DBCA) database deletion processing,\n         " +
                                   "one or more warning conditions occurred.",
                                   "*Action: Examine the accompanying warning messages for more information."}},
    { PrGhMsgID.NO_PATCHES_APPLIED_UPG_GI.ID, new String[] { "Falha no upgrade do diret\u00F3rio home do Oracle Grid Infrastructure porque os patches" +
                                             " para os bugs {0} n\u00E3o foram aplicados.",
                                             "*Cause: An attempt to upgrade the Oracle Grid Infrastructure home" +
                                             " was rejected because the required patches were " +
                                             "not applied to the Oracle home.",
                                             "*Action: Apply the required patches and retry the command."}},
      { PrGhMsgID.DELETENODE_DATABASE_FAILED.ID, new String[] { "falha ao remover inst\u00E2ncia do banco de dados \"{0}\" no n\u00F3 \"{1}\"",
                                              "*Cause: An attempt to delete an instance of the specified database " +
                                              "that is running on the specified node failed." +
                                              " The accompanying messages provide detailed failure information.",
                                              "*Action: Examine the accompanying error messages," +
                                              " address the issues described and retry." }},
    { PrGhMsgID.REMOVE_LPM_FAILED.ID, new String[] { "falha ao remover um driver do Oracle Layered File System" ,
                                        "*Cause: An attempt to remove an Oracle Layered File System" +
                                        " driver encountered\n         a failure." +
                                        "\n         The accompanying messages provide detailed failure information." ,
                                        "*Action: Examine the accompanying error messages, " +
                                        "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.SETUP_LPM_FAILED.ID, new String[] { "falha ao instalar um driver do Oracle Layered File System" ,
                                        "*Cause: An attempt to install an Oracle Layered File System driver\n         " +
                                        "encountered a failure." +
                                        "\n         The accompanying messages provide detailed failure information." ,
                                        "*Action: Examine the accompanying error messages, " +
                                        "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.GET_CLUSTER_NODES_FAILED.ID, new String[] { "falha ao recuperar os nomes dos n\u00F3s de cluster do " +
                                               "Oracle Grid Infrastructure",
                                               "*Cause: An attempt to retrieve the names of the " +
                                               "Oracle Grid Infrastructure\n" +
                                               "         cluster nodes encountered a failure." +
                                               "\n         The accompanying messages provide detailed failure information." ,
                                               "*Action: Examine the accompanying error messages, " +
                                               "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.HOME_ON_ACFS_CHECK_FAILED.ID, new String[] { "falha ao verificar se \"{0}\" est\u00E1 no Oracle ACFS" ,
                                               "*Cause: An attempt to check if the specified Oracle home path was on Oracle" +
                                               "\n         The accompanying messages provide detailed failure information." ,
                                               "*Action: Examine the accompanying error messages, " +
                                               "address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.GET_BUG_NUMS_FAILED.ID, new String[] { "falha ao obter os n\u00FAmeros de bugs necess\u00E1rios para o Oracle Database" +
                                    " home \"{0}\" em quest\u00E3o",
                                    "*Cause: An attempt to get the required bug numbers for the specified Oracle" +
                                    "\n         Database home encountered a failure." +
                                    "\n         The accompanying messages provide detailed failure information." ,
                                    "*Action: Examine the accompanying error messages, " +
                                    "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.ROLLING_PATCH_CHECK_FAILED.ID, new String[] { "falha ao verificar se o patch \"{0}\" pode ser aplicado no modo incremental" ,
                                             "*Cause: An attempt to check if the specified patch could be applied " +
                                             "in the\n         rolling mode encountered a failure." +
                                             "\n         The accompanying messages provide detailed failure information." ,
                                             "*Action: Examine the accompanying error messages, " +
                                             "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.READ_WRITE_FILE_FAILED.ID, new String[] { "falha ao ler ou gravar no arquivo \"{0}\"",
                                        "*Cause: An attempt to read or write to the specified file encountered a\n         " +
                                        "failure." +
                                        "\n         The accompanying messages provide detailed failure information." ,
                                        "*Action: Examine the accompanying error messages, " +
                                        "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.COPY_FILE_TO_NODE_FAILED.ID, new String[] { "falha ao copiar o arquivo \"{0}\" para o n\u00F3 \"{1}\"",
                                           "*Cause: An attempt to copy the specified file to the given node encountered a\n         " +
                                           "failure." +
                                           "\n         The accompanying messages provide detailed failure information." ,
                                           "*Action: Examine the accompanying error messages, " +
                                           "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.CREATE_DIR_FAILED.ID, new String[] { "falha ao criar o diret\u00F3rio \"{0}\"",
                                       "*Cause: An attempt to create the specified directory encountered a failure.\n         " +
                                       "The accompanying messages provide detailed failure information." ,
                                       "*Action: Examine the accompanying error messages, " +
                                       "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.GET_DELTA_PATCH_FAILED.ID, new String[] { "falha ao obter o delta de patch entre o Oracle home \"{0}\"" +
                                                " e \"{1}\"",
                                                "*Cause: An attempt to get the patch delta between the specified Oracle homes\n         " +
                                                "encountered a failure.\n         The accompanying messages provide detailed failure information." ,
                                                "*Action: Examine the accompanying error messages, " +
                                                "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.GET_CLUSTER_NAME_FAILED.ID, new String[] { "falha ao obter o nome do cluster do Oracle Grid Infrastructure" ,
                                               "*Cause: An attempt to get the Oracle Grid Infrastructure cluster name\n         " +
                                               "encountered a failure.\n         The accompanying messages provide detailed failure information." ,
                                               "*Action: Examine the accompanying error messages, " +
                                               "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.DECONFIG_GI_FAILED.ID, new String[] { "falha ao desconfigurar o Oracle Grid Infrastructure" ,
                                      "*Cause: An attempt to deconfigure the Oracle Grid Infrastructure encountered\n         " +
                                      "a failure.\n         The accompanying messages provide detailed failure information." ,
                                      "*Action: Examine the accompanying error messages, " +
                                      "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.INSTANTIATE_ADDNODE_PARAM_FAILED.ID, new String[] { "falha ao instanciar o arquivo de par\u00E2metros para " +
                                                    "adi\u00E7\u00E3o de um n\u00F3 a um cluster do Oracle Grid Infrastructure",
                                                    "*Cause: An attempt to instantiate the parameter file for addition of a node\n         " +
                                                    "to an Oracle Grid Infrastructure cluster encountered a failure.\n         " +
                                                    "The accompanying messages provide detailed failure information." ,
                                                    "*Action: Examine the accompanying error messages, " +
                                                    "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.COPY_GI_FILES_FAILED.ID, new String[] { "falha ao copiar os arquivos de configura\u00E7\u00E3o do Grid Infrastructure" ,
                                         "*Cause: An attempt to copy Grid Infrastructure configuration files during an\n         " +
                                         "Oracle Grid Infrastructure home move operation encountered a failure.\n         " +
                                         "The accompanying messages provide detailed failure information." ,
                                         "*Action: Examine the accompanying error messages, " +
                                         "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.UPGRADE_GI_SCRIPT_FAILED.ID, new String[] { "falha durante o upgrade de um home do Oracle Grid Infrastructure" ,
                                             "*Cause: An attempt to execute root scripts during an Oracle Grid\n         " +
                                             "Infrastructure home upgrade operation encountered a failure.\n         " +
                                             "The accompanying messages provide detailed failure information." ,
                                             "*Action: Examine the accompanying error messages, " +
                                             "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.PATCH_GI_SCRIPT_FAILED.ID, new String[] { "falha durante a movimenta\u00E7\u00E3o de um home do Oracle Grid Infrastructure" ,
                                           "*Cause: An attempt to execute root scripts during an Oracle Grid\n         " +
                                           "Infrastructure home move operation encountered a failure.\n         " +
                                           "The accompanying messages provide detailed failure information." ,
                                           "*Action: Examine the accompanying error messages, " +
                                           "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.START_RHPCLIENT_FAILED.ID, new String[] { "falha ao iniciar o Rapid Home Provisioning Client" ,
                                           "*Cause: An attempt to start the Rapid Home Provisioning Client encountered a\n         " +
                                           "failure.\n         The accompanying messages provide detailed failure information." ,
                                           "*Action: Examine the accompanying error messages, " +
                                           "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.ADD_RHPCLIENT_FAILED.ID, new String[] { "falha ao adicionar o Rapid Home Provisioning Client" ,
                                         "*Cause: An attempt to add the Rapid Home Provisioning Client encountered a\n         " +
                                         "failure.\n         The accompanying messages provide detailed failure information." ,
                                         "*Action: Examine the accompanying error messages, " +
                                         "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.DELETE_NODE_FAILED.ID, new String[] { "falha ao excluir o n\u00F3 \"{0}\"" ,
                                       "*Cause: An attempt to delete the specified node from an Oracle Grid\n         " +
                                       "Infrastructure cluster encountered a failure.\n         " +
                                       "The accompanying messages provide detailed failure information." ,
                                       "*Action: Examine the accompanying error messages, " +
                                       "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.UNPIN_NODE_FAILED.ID, new String[] { "falha ao liberar o n\u00F3 \"{0}\"" ,
                                      "*Cause: An attempt to unpin the specified node in an Oracle Grid\n         " +
                                      "Infrastructure cluster encountered a failure.\n         " +
                                      "The accompanying messages provide detailed failure information." ,
                                      "*Action: Examine the accompanying error messages, " +
                                      "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.CONFIG_GI_TOOL_FAILED.ID, new String[] { "falha ao executar a ferramenta de configura\u00E7\u00E3o do Oracle Grid Infrastructure" ,
                                          "*Cause: An attempt to execute the Oracle Grid Infrastructure configuration\n         " +
                                          "tool encountered a failure.\n         " +
                                          "The accompanying messages provide detailed failure information." ,
                                          "*Action: Examine the accompanying error messages, " +
                                          "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.GI_ROOT_SCRIPTS_FAILED.ID, new String[] { "falha ao executar os scripts de configura\u00E7\u00E3o do " +
                                           "Oracle Grid Infrastructure" ,
                                           "*Cause: An attempt to execute scripts for Oracle Grid Infrastructure\n         " +
                                           "configuration encountered a failure.\n         " +
                                           "The accompanying messages provide detailed failure information." ,
                                           "*Action: Examine the accompanying error messages, " +
                                           "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.GET_CRS_HOME_FAILED.ID, new String[] { "falha ao recuperar a localiza\u00E7\u00E3o do home do Oracle Grid Infrastructure" ,
                                       "*Cause: An attempt to retrieve the location of the Oracle Grid Infrastructure\n         " +
                                       "home encountered a failure.\n         " +
                                       "The accompanying messages provide detailed failure information." ,
                                       "*Action: Examine the accompanying error messages, " +
                                       "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.GET_DB_STATUS_FAILED.ID, new String[] { "falha ao recuperar o status do banco de dados \"{0}\"" ,
                                         "*Cause: An attempt to retrieve the status of the specified database\n         " +
                                         "encountered a failure.\n         " +
                                         "The accompanying messages provide detailed failure information." ,
                                         "*Action: Examine the accompanying error messages, " +
                                         "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.GET_CONFIG_DB_FAILED.ID, new String[] { "falha ao recuperar a configura\u00E7\u00E3o do banco de dados \"{0}\"" ,
                                          "*Cause: An attempt to retrieve the configuration of the specified database\n         " +
                                          "encountered a failure.\n         " +
                                          "The accompanying messages provide detailed failure information." ,
                                          "*Action: Examine the accompanying error messages, " +
                                          "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.GET_DB_STOP_NODE_FAILED.ID, new String[] { "falha ao recuperar o nome do n\u00F3 em que o banco de dados \"{0}\"" +
                                            " est\u00E1 sendo executado" ,
                                            "*Cause: An attempt to retrieve the name of the node on which the specified" +
                                            "\n         database was running failed." +
                                            "\n         The accompanying messages provide detailed failure information." ,
                                            "*Action: Examine the accompanying error messages, " +
                                            "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.GET_PATCH_DETAILS_HOME_FAILED.ID, new String[] { "falha ao recuperar os detalhes do patch do Oracle home \"{0}\"" +
                                   " pertencente ao usu\u00E1rio \"{1}\"" ,
                                   "*Cause: An attempt to to retrieve the patch details from the specified" +
                                   "\n         Oracle home encountered a failure." +
                                   "\n         The accompanying messages provide detailed failure information." ,
                                   "*Action: Examine the accompanying error messages, " +
                                   "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.CHECK_PREREQ_BUGS_FAILED.ID, new String[] { "falha ao verificar os n\u00FAmeros de bugs necess\u00E1rios para o banco de dados" +
                                        " \"{0}\"" ,
                                        "*Cause: An attempt to check the required bug numbers for the specified\n         " +
                                        "database encountered a failure." +
                                        "\n         The accompanying messages provide detailed failure information." ,
                                        "*Action: Examine the accompanying error messages, " +
                                        "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.CHECK_DB_DBHOME_FAILED.ID, new String[] { "falha ao verificar se o banco de dados " +
                                        "\"{0}\" est\u00E1 sendo executado no Oracle home \"{1}\"" ,
                                        "*Cause: An attempt to check if the specified database was running from the\n         " +
                                        "specified Oracle home encountered a failure." +
                                        "\n         The accompanying messages provide detailed failure information." ,
                                        "*Action: Examine the accompanying error messages, " +
                                        "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.GET_DB_RUN_NODES_DBHOME_FAILED.ID, new String[] { "falha ao recuperar os nomes dos bancos de dados em execu\u00E7\u00E3o" +
                                                  " no Oracle home \"{0}\"" ,
                                                  "*Cause: An attempt to retrieve the names of the databases running from the\n         " +
                                                  "specified Oracle home encountered a failure." +
                                                  "\n         The accompanying messages provide detailed failure information." ,
                                                  "*Action: Examine the accompanying error messages, " +
                                                  "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.GET_ORACLE_HOME_FAILED.ID, new String[] { "falha ao recuperar a localiza\u00E7\u00E3o do Oracle home em que o banco de dados" +
                                        " \"{0}\" est\u00E1 sendo executado" ,
                                        "*Cause: An attempt to retrieve the location of the Oracle home from which the\n         " +
                                        "specified database was running encountered a failure." +
                                        "\n         The accompanying messages provide detailed failure information." ,
                                        "*Action: Examine the accompanying error messages, " +
                                        "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.GET_DB_TYPE_FAILED.ID, new String[] { "falha ao recuperar o tipo do banco de dados \"{0}\"" ,
                                       "*Cause: An attempt to retrieve the type of the specified database encountered\n         " +
                                       "a failure." +
                                       "\n         The accompanying messages provide detailed failure information." ,
                                       "*Action: Examine the accompanying error messages, " +
                                       "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.GET_DB_RUN_DBHOME_FAILED.ID, new String[] { "falha ao recuperar os nomes dos n\u00F3s em que o banco de dados \"{0}\"" +
                                               " est\u00E1 sendo executado" ,
                                               "*Cause: An attempt to retrieve the names of the nodes on which the specified\n         " +
                                               "database was running encountered a failure." +
                                               "\n         The accompanying messages provide detailed failure information." ,
                                               "*Action: Examine the accompanying error messages, " +
                                               "address the issues\n         described, and retry the operation." } },
    { PrGhMsgID.STOP_INST_FAILED.ID, new String[] { "falha ao interromper a inst\u00E2ncia \"{0}\" do banco de dados \"{1}\"" +
                                       " no n\u00F3 \"{2}\"" ,
                                       "*Cause: An attempt to stop the indicated database instance failed." +
                                       "\n         The accompanying messages provide detailed failure information." ,
                                       "*Action: Examine the accompanying error messages, " +
                                       "address the issues\n         described and retry." } },
    { PrGhMsgID.EXTEND_DBHOME_WARN.ID, new String[] { "A opera\u00E7\u00E3o para estender o home do Oracle RAC \"{0}\" aos n\u00F3s " +
                                       "\"{1}\" foi bem-sucedida com advert\u00EAncias.\n{2}" ,
                                       "*Cause: While extending the specified Oracle RAC home to the specified\n         " +
                                       "nodes, one or more warning conditions occurred. The accompanying\n         " +
                                       "messages provide more information." ,
                                       "*Action: Examine the accompanying warning messages for more information." } },
    { PrGhMsgID.ADD_CAND_SERV_FAILED.ID, new String[] { "falha ao adicionar servidores candidatos ao banco de dados Oracle RAC One Node {0}",
                                         "*Cause: An attempt to add candidate servers to the specified database\n         " +
                                         "failed. The accompanying messages provide detailed failure\n         " +
                                         "information.",
                                         "*Action: Examine the accompanying error messages, address the issues\n         " +
                                         "described, and retry the operation." } },
    { PrGhMsgID.DEL_CAND_SERV_FAILED.ID, new String[] { "falha ao remover servidores candidatos ao banco de dados " +
                                         "Oracle RAC One Node {0}",
                                         "*Cause: An attempt to remove candidate servers for the specified database\n         " +
                                         "failed. The accompanying messages provide detailed failure\n         " +
                                         "information.",
                                         "*Action: Examine the accompanying error messages, address the issues\n         " +
                                         "described, and retry the operation." } },
    { PrGhMsgID.ROOTPRE_EXECUTION_FAILED.ID, new String[] { "falha ao executar o script ''rootpre.sh'' para " +
                                           "executar prepara\u00E7\u00F5es de pr\u00E9-instala\u00E7\u00E3o do sistema operacional " +
                                           "nos n\u00F3s \"{0}\"",
                                           "*Cause: An attempt to perform preinstallation operating system preparations\n         " +
                                           "on the indicated nodes failed. The accompanying messages provide\n         " +
                                           "detailed failure information." ,
                                           "*Action: Examine the accompanying error messages, address the issues\n         " +
                                           "described and retry." }},
    { PrGhMsgID.SETUP_FAILED.ID, new String[] { "Est\u00E1 havendo falha na opera\u00E7\u00E3o de configura\u00E7\u00E3o do " +
                                      "Oracle home na localiza\u00E7\u00E3o {0}." ,
                                      "*Cause: An attempt to setup an Oracle Database home directory created from a" +
                                      " Rapid Home Provisioning image is failing." ,
                                      "*Action: Examine the accompanying error messages, address the " +
                                      "issues described, and retry the operation." } },
    { PrGhMsgID.AUTH_PLUGIN_CLASS_INST_FAILED.ID, new String[] { "",
                                             "*Cause: Message no longer in use.",
                                             "*Action: Message no longer in use."}},
    { PrGhMsgID.AUTH_PLUGIN_FAILED.ID, new String[] { "",
                                             "*Cause: Message no longer in use.",
                                             "*Action: Message no longer in use."}},
    { PrGhMsgID.RHPMOVEDB_FAILED_ORACHK.ID,  new String[] { "O utilit\u00E1rio ORAchk no Oracle home {0}" +
                                       " falhou ao executar completamente.",
                                        "*Cause: An attempt to move a database failed because the ORAchk utility\n         " +
                                        "could not check the database status.",
                                        "*Action: Ensure that the file orachk.zip exists in the srvm/admin directory\n         " +
                                        "in the current Oracle Grid Infrastructure home and that\n         " +
                                        "the destination home is complete and writable by the database\n         " +
                                        "owner. Retry the command after fixing the issues."}},
    { PrGhMsgID.RHPMOVEDB_FAILED_VERSION.ID, new String[]{"O utilit\u00E1rio ORAchk (vers\u00E3o " +
                                       "{0}) est\u00E1 obsoleto." ,
                                        "*Cause: An attempt to move a database failed because\n         " +
                                        "the installed ORAchk utility was obsolete and could not determine the\n         " +
                                        "database status.",
                                        "*Action: Refer to My Oracle Support Notes and Obtain the latest ORAchk\n         " +
                                        "utility. Retry the command after fixing the issues."}},
    { PrGhMsgID.RHPMOVEDB_FAILED_NONROLLING.ID, new String[]{"O relat\u00F3rio ORAchk {0} no n\u00F3 " +
                                       "{1} revelou falhas. A opera\u00E7\u00E3o de movimenta\u00E7\u00E3o do " +
                                       "banco de dados n\u00E3o pode ser executada no modo incremental." ,
                                        "*Cause: An attempt to move databases in rolling mode was rejected because\n         " +
                                        "some of the databases could only be moved in non-rolling mode.\n         " +
                                        "The ORAchk report provides additional details.",
                                        "*Action: Retry the command specifying non-rolling mode."}},
    { PrGhMsgID.RHPMOVEDB_FILE_FAIL.ID, new String[]{"n\u00E3o foi poss\u00EDvel abrir o arquivo " +
                                       "ou o diret\u00F3rio.\n{0}",
                                        "*Cause: An attempt to move a database failed because\n         " +
                                        "the indicated file or directory could not be accessed." ,
                                        "*Action: Ensure that the indicated file or directory exists and is accessible\n         " +
                                        "to the database owner." }},
    { PrGhMsgID.RHPMOVEDB_CONNECTDB_FAIL.ID, new String[]{"n\u00E3o foi poss\u00EDvel estabelecer " +
                                       "conex\u00E3o com o banco de dados.\n{0}",
                                        "*Cause: An attempt to move a database failed because it was not possible to\n         " +
                                        "connect to the indicated database." ,
                                        "*Action: Ensure that it is possible to connect to the database\n         " +
                                        "and retry the command." }},
    { PrGhMsgID.CREATE_PDB_FAILED.ID, new String[]{"Falha na cria\u00E7\u00E3o do banco de dados plug\u00E1vel {0} para o dado banco de dados " +
                                                   "de cont\u00EAiner multitenant {1} especificado.",
                                "*Cause: An attempt to create the indicated pluggable database failed.\n         " +
                                "The accompanying messages provide detailed failure information.",
                                "*Action: Examine the accompanying messages, resolve the indicated problems,\n         " +
                                "and then retry the operation."}},
    { PrGhMsgID.DBCA_ADDPDB_WARNING.ID, new String[]{"A cria\u00E7\u00E3o do banco de dados plug\u00E1vel {0} para o " +
                                          "dado banco de dados de cont\u00EAiner multitenant {1}" +
                                          " especificado foi bem-sucedida com advert\u00EAncias.\n" +
                "{2}.",
                                "*Cause: During Database Configuration Assistant (DBCA) pluggable database\n         " +
                                "creation processing, one or more warning conditions occurred.",
                                "*Action: Examine the logs generated by the DBCA for more information."}},
    { PrGhMsgID.DELETE_PDB_FAILED.ID, new String[]{"Falha na exclus\u00E3o do banco de dados plug\u00E1vel {0} do dado banco de dados de " +
                                                   "cont\u00EAiner multitenant {1} especificado.",
                                "*Cause: An attempt to delete the indicated pluggable database failed.\n         " +
                                "The accompanying messages provide detailed failure information.",
                                "*Action: Examine the accompanying messages, resolve the indicated problems,\n         " +
                                "and then retry the operation."}},
    { PrGhMsgID.DBCA_DELPDB_WARNING.ID, new String[]{"A exclus\u00E3o do banco de dados plug\u00E1vel {0} do dado banco de dados de cont\u00EAiner multitenant " +
                                          "{1} especificado foi bem-sucedida com advert\u00EAncias.\n" +
                "{2}.",
                                "*Cause: During Database Configuration Assistant (DBCA) pluggable database\n         " +
                                "deletion processing, one or more warning conditions occurred.",
                                "*Action: Examine the logs generated by the DBCA for more information."}},
    { PrGhMsgID.CHANGE_MODE_FAILED.ID, new String[]{"Falha na altera\u00E7\u00E3o das " +
                                                          "permiss\u00F5es do caminho {0}.",
                                "*Cause: An attempt to change the permissions of the indicated path failed.\n         " +
                                "The accompanying messages provide detailed failure information.",
                                "*Action: Examine the accompanying messages, resolve the indicated problems,\n         " +
                                "and then retry the operation."}},
    { PrGhMsgID.DB_PRECHECK_WARNING.ID, new String[]{"As verifica\u00E7\u00F5es de pr\u00E9-upgrade no banco de dados {0} " +
                                          "no local do Oracle home {1} foram bem-sucedidas com " +
                                          "advert\u00EAncias.\n" + "{2}" ,
                                "*Cause: During Pre-Upgrade Information Tool pre-upgrade checks on the\n         " +
                                "indicated database, one or more warning conditions occurred.",
                                "*Action: Examine the logs generated by the Pre-Upgrade Information Tool\n         " +
                                "(preupgrade.jar) for more information."}},
    { PrGhMsgID.UPGRADE_DB_PRECHECK_FAILED.ID, new String[]{"Falha nas verifica\u00E7\u00F5es de pr\u00E9-upgrade do banco de dados {0} " +
                                              "no local do Oracle home {1}.",
                               "*Cause: An attempt to perform pre-upgrade checks failed.\n         " +
                               "The accompanying messages provide detailed failure information.",
                               "*Action: Examine the accompanying messages, resolve the indicated problems,\n         " +
                               "and then retry the operation."}},
    { PrGhMsgID.MOVE_PDB_FAILED.ID, new String[]{"Falha na opera\u00E7\u00E3o de transfer\u00EAncia de um banco de dados " +
                                       "plug\u00E1vel {0} do banco de dados cont\u00EAiner multitenant de" +
                                       " origem {1} para o banco de dados cont\u00EAiner multitenant" +
                                       " de destino {2}.\n",
                                "*Cause: An attempt to move the indicated pluggable database failed.\n         " +
                                "The accompanying messages provide detailed failure information.",
                                "*Action: Examine the accompanying messages, resolve the indicated problems,\n         " +
                                "and then retry the operation."}},
    { PrGhMsgID.DBCA_MOVEPDB_WARNING.ID, new String[]{"Opera\u00E7\u00E3o de transfer\u00EAncia de um banco de dados plug\u00E1vel " +
                                        "{0} do banco de dados cont\u00EAiner multitenant de origem " +
                                        "{1} para o banco de dados cont\u00EAiner multitenant de destino {2} " +
                                        "bem-sucedida, com advert\u00EAncias.\n" +
                                        "{3}",
                                "*Cause: During the Oracle Database Configuration Assistant (DBCA) pluggable database\n         " +
                                "move process, one or more warning conditions occurred.",
                                "*Action: Examine the logs generated by the DBCA for more information."}},
    { PrGhMsgID.DBCA_MOVEPDB_NOTSUPPORTED_DIFFNODES.ID, new String[]{"N\u00E3o h\u00E1 suporte para a opera\u00E7\u00E3o " +
                                                 "de transfer\u00EAncia do PDB porque o CDB de origem " +
                                                 "est\u00E1 no n\u00F3 {0} e o CDB de destino est\u00E1 no n\u00F3 {1}.",
                                                 "*Cause: The pluggable database (PDB) move operation was not supported\n         " +
                                                 "because the source multitenant container database (CDB) and the\n         " +
                                                 "destination CDB were on different nodes or the data file of the\n         " +
                                                 "source CDB location was not shared.",
                                                 "*Action: Retry the PDB move operation with the source CDB and destination\n         " +
                                                 "CDB on the same node or the data file of the source CDB\n         " +
                                                 "location is shared."}},
    { PrGhMsgID.DBCA_MOVEPDB_NOTSUPPORTED_DIFFVER.ID, new String[]{"N\u00E3o h\u00E1 suporte para a opera\u00E7\u00E3o de transfer\u00EAncia do PDB " +
                                                        "porque o CDB de origem \u00E9 da vers\u00E3o {0} e o CDB " +
                                                        "de destino \u00E9 da vers\u00E3o {1}.",
                                                        "*Cause: The pluggable database (PDB) move operation was not supported\n         " +
                                                        "because the versions of the source multitenant container database\n         " +
                                                        "(CDB) and the destination CDB were not the same.",
                                                        "*Action: Retry the PDB move operation with versions of the source CDB\n         " +
                                                        "and destination CDB that are the same."}},
    { PrGhMsgID.CREATE_DB_IGNOREPREREQ_INVALID_OPT.ID, new String[]{"op\u00E7\u00E3o ''-ignoreprereq'' n\u00E3o suportada especificada" +
                                                      " durante a cria\u00E7\u00E3o do banco de dados {0} na localiza\u00E7\u00E3o do Oracle home {1}",
                                                      "*Cause: An attempt to add the specified database was rejected" +
                                                      " because the\n         ''-ignoreprereq'' option was supplied" +
                                                      " and this option is permitted\n         " +
                                                      "only when adding a database of release 12.1 or later.",
                                                      "*Action: Retry the operation without specifying the ''-ignoreprereq'' option."}},
    { PrGhMsgID.DBCA_MOVEPDB_SRCDATABASE_NOT_CDB.ID, new String[]{"O banco de dados {0} de origem especificado n\u00E3o" +
                                                    " \u00E9 um banco de dados cont\u00EAiner multitenant.",
                                                    "*Cause: The pluggable database (PDB) move operation was rejected\n         " +
                                                    "because the specified source database using the -sourcecdb\n         " +
                                                    "option was not a multitenant container database (CDB).",
                                                    "*Action: Ensure that the source database is a CDB database."}},
    { PrGhMsgID.DBCA_MOVEPDB_DESTDATABASE_NOT_CDB.ID, new String[]{"O banco de dados {0} de destino especificado n\u00E3o" +
                                                   " \u00E9 um banco de dados cont\u00EAiner multitenant.",
                                                   "*Cause: The pluggable database (PDB) move operation was rejected\n         " +
                                                   "because the specified desination database using the -destcdb\n         " +
                                                   "option was not a multitenant container database (CDB).",
                                                   "*Action: Ensure that the destination database is a CDB database."}},
    { PrGhMsgID.DBCA_MOVEPDB_PDB_NOT_EXIST_EXCLUDELIST.ID, new String[]{" O banco de dados plug\u00E1vel \"{0}\" especificado na lista " +
                                                         "de exclus\u00E3o n\u00E3o existe no banco de dados cont\u00EAiner multitenant.",
                                                         "*Cause: The pluggable database (PDB) move operation was rejected\n         " +
                                                         "because the specified PDB using the -excludepdblist option\n         " +
                                                         "did not exist in the source multitenant container database (CDB).",
                                                         "*Action: Ensure that all the PDB''s, specified in the exclude list\n         " +
                                                         "exists in the source CDB."}},
    { PrGhMsgID.GNS_CLIENT_SERVER_NOT_FOUND_ERROR.ID, new String[] { "",
                                                           "*Cause:",
                                                           "*Action:" }},
    { PrGhMsgID.INVALID_KEYVALUEPAIR_AUTH_ARGS.ID, new String[]{"valor inv\u00E1lido encontrado {0}" +
                                                       " para o argumento {1} do plug-in de autentica\u00E7\u00E3o remoto",
                                                       "*Cause: An attempt to execute the ''rhpctl'' command with the ''-auth'' option\n         " +
                                                       "failed because the specified argument value was invalid.",
                                                       "*Action: Ensure that the specified argument has a valid value with format\n         " +
                                                       "<key>:<value> and retry the command."}},
    { PrGhMsgID.ROOHOME_NOT_SUPPORTED_PRE18.ID, new String[]{"falha ao adicionar a c\u00F3pia de trabalho do " +
                                                            "banco de dados somente para leitura porque a vers\u00E3o da imagem especificada " +
                                                            "\u00E9 anterior \u00E0 release 18c",
                                                    "*Cause: An attempt to add a read-only database working copy was rejected\n         " +
                                                    "because the version of the image was earlier than release\n         " +
                                                    "18c and was not supported.",
                                                    "*Action: Retry the operation by specifying the database image with\n         " +
                                                    "release 18c or later."}},
    { PrGhMsgID.SRC_HOME_NOT_ROOHOME.ID, new String[]{"falha ao mover o banco de dados porque a c\u00F3pia de trabalho de origem" +
                                                      " especificada \"{0}\" n\u00E3o \u00E9 um home somente para leitura",
                                            "*Cause: An attempt to move the database from a source working copy to a\n         " +
                                            "patched working copy is failing because the source working copy\n         " +
                                            "specified by the option -sourcewc was not a read-only home\n         " +
                                            "while the patched working copy was a read-only home.",
                                            "*Action: Retry the operation by specifying a read-only source working copy\n         " +
                                            "for the option -sourcewc."}},
    { PrGhMsgID.DST_HOME_NOT_ROOHOME.ID, new String[]{"falha ao mover o banco de dados porque a c\u00F3pia de trabalho com patch aplica" +
                                                      "do especificada \"{0}\" n\u00E3o \u00E9 um home somente para leitura",
                                                      "*Cause: An attempt to move the database from a source working copy to a\n         " +
                                                      "patched working copy failed because the patched working copy\n         " +
                                                      "specified by the option -patchedwc was not a read-only home while\n         " +
                                                      "the source working copy was a read-only home.",
                                                      "*Action: Retry the operation by specifying a read-only patched working copy\n         " +
                                                      "for the option -patchedwc."}},
    { PrGhMsgID.DESTWC_MOVEGI_SIDB.ID, new String[]{"O home de destino especificado {0} n\u00E3o \u00E9 um home ativado por RAC.",
                                        "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n         " +
                                        "was rejected because the destination home was not configured as\n         " +
                                        "a RAC enabled home.",
                                        "*Action: Retry the move or upgrade command specifying a different destination\n         " +
                                        "home that is RAC enabled."}},
    { PrGhMsgID.STOPSTACK_MOVEGI.ID, new String[]{"A pilha do CRS est\u00E1 sendo executada em mais de um n\u00F3.",
                                       "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n         " +
                                       "was rejected because CRS stack was running on two or more nodes.\n         " +
                                       "For self-patching in non-rolling mode, CRS stack should be running\n         " +
                                       "only on local node.",
                                       "*Action: Manually shut down the CRS stack on other nodes and retry the move\n         " +
                                       "or upgrade command."}},
    { PrGhMsgID.INVALID_CKSUM_ADDWC.ID, new String[]{"A localiza\u00E7\u00E3o no destino \"{0}\" n\u00E3o correspondia \u00E0 imagem.",
                                         "*Cause:  An attempt to provision a working copy was rejected because the\n         " +
                                         "checksum validation for the indicated file failed. If\n         " +
                                         "this file is not specified by the \"-location\" option, it\n         " +
                                         "points to the default location file of the image on the target.",
                                         "*Action: Ensure that the specified or the default location file on the\n         " +
                                         "target is the same file that is associated with the image."}},
    { PrGhMsgID.INVALID_LOCALMOUNT_STORAGETYPE.ID, new String[]{"O tipo de armazenamento especificado \"{0}\" " +
                                                      "\u00E9 incompat\u00EDvel com a op\u00E7\u00E3o de montagem local.",
                                                      "*Cause:  An attempt to provision a working copy was rejected because\n         " +
                                                      "only the LOCAL storage type was supported in the local mount mode\n         " +
                                                      "when the \"-localmount\" option was specified.",
                                                      "*Action: Retry the command with the LOCAL storage type."}},
    { PrGhMsgID.INVALID_LOCALMOUNT_IMAGE.ID, new String[]{"A imagem especificada \"{0}\" " +
                                                  "\u00E9 incompat\u00EDvel com a op\u00E7\u00E3o de montagem local.",
                                                  "*Cause:  An attempt to provision a working copy was rejected because the\n         " +
                                                  "specified image did not support provisioning in the local mount mode.\n         " +
                                                  "The compatible images should be imported with -location\n         " +
                                                  "option.",
                                                  "*Action: Either specify the same image without the option -localmount,\n         " +
                                                  "or specify an image that is imported with -location option."}},
    { PrGhMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK.ID, new String[] { "",
                                                               "*Cause:",
                                                               "*Action:" }},
    { PrGhMsgID.NO_MATCHING_SERVERS.ID, new String[]{"N\u00E3o h\u00E1 servidores que correspondam " +
                                             "\u00E0 express\u00E3o regular especificada \"{0}\".",
                                             "*Cause: An attempt to run an operation on Rapid Home Provisioning (RHP)\n         " +
                                             "servers failed because neither the name of the local RHP server nor\n         " +
                                             "of any of its peer servers matched the specified expression.",
                                             "*Action: Verify the regular expression specified and retry the operation."}},
    { PrGhMsgID.SRC_TGT_DB_EXISTS.ID, new String[]{"banco de dados por nome {0} e {1} existe no cluster de destino",
                                         "*Cause: The specified database could not be migrated because a\n         " +
                                         "database with the same name already exists.",
                                         "*Action: Ensure that the database by name of source database does\n         " +
                                         "not exist in the target and retry."}},
    { PrGhMsgID.INVALID_SLINK_PATH.ID, new String[]{"O caminho especificado {0} do Oracle home \u00E9 o caminho de link simb\u00F3lico nos n\u00F3s {1}.",
                                      "*Cause: An attempt to add the specified working copy was rejected" +
                                      " because the the specified path is a symbolic link.",
                                      "*Action: Retry the command specifying the path for an Oracle home that is not symbolic path."}},
    { PrGhMsgID.DBCA_INVALID_USER_INPUT.ID, new String[]{"A cria\u00E7\u00E3o do banco de dados {0} no local" +
                                          " {1} do Oracle home usando o DBCA falhou no n\u00F3 indicado {2} do cluster {3}.\n" +
                                          "Detalhes do erro: \"{4}\"" ,
                                          "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n         " +
                                          "one or more error conditions occurred due to incorrect input to DBCA.",
                                          "*Action: Examine the the accompanying messages for more information."}},
    { PrGhMsgID.DBCA_INVALID_USER_INPUT_NOCLUSTER.ID, new String[]{"A cria\u00E7\u00E3o do banco de dados {0} no local" +
                                                      " {1} do Oracle home usando o DBCA falhou no n\u00F3 indicado {2}.\n" +
                                                      "Detalhes do erro: \"{3}\"" ,
                                                      "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n         " +
                                                      "one or more error conditions occurred due to incorrect input to DBCA.",
                                                      "*Action: Examine the the accompanying messages for more information."}},
    { PrGhMsgID.INVALID_REMOVE_BUGNUM.ID,new String[]{"Os n\u00FAmeros de bugs especificados \"{0}\" n\u00E3o est\u00E3o presentes na c\u00F3pia de trabalho.",
                                        "*Cause: An attempt to remove the bug numbers from the working copy bug list\n         " +
                                        "failed because the specified bug numbers were not associated with\n         " +
                                        "the existing workingcopy.",
                                        "*Action: Verify the argument value and retry the operation."}},
    { PrGhMsgID.INST_AND_RELINK_FILES_FAILED.ID,new String[]{"Falha na opera\u00E7\u00E3o de clonagem do Oracle home na " +
                                               "localiza\u00E7\u00E3o {0} dos n\u00F3s {1}.",
                                               "*Cause: An attempt to clone an Oracle Database home directory created from a" +
                                               " Rapid Home Provisioning image failed.",
                                               "*Action: Examine the accompanying error messages."}},
    { PrGhMsgID.NO_PRIV_REPLICATEIMAGE.ID,new String[]{"O usu\u00E1rio \"{0}\" " +
                                         "n\u00E3o tem autoridade para executar a opera\u00E7\u00E3o ''replicate image''.",
                                         "*Cause: The user running the ''rhpctl replicate image'' command did not have the required authorization.",
                                         "*Action: Request the authorization from the administrator or perform the operation " +
                                         "from a user ID that has the required authorization."}},
    { PrGhMsgID.NO_PRIV_INSTANTIATEIMAGE.ID,new String[]{"O usu\u00E1rio \"{0}\" " +
                                         "n\u00E3o tem autoridade para executar a opera\u00E7\u00E3o ''instantiate image''.",
                                         "*Cause: The user running the ''rhpctl instantiate image'' command did not have the required authorization.",
                                         "*Action: Request the authorization from the administrator or perform the operation from a user ID " +
                                         "that has the required authorization."}},
    { PrGhMsgID.NO_GI_USER_AUTHORIZATION_FAILED.ID,new String[]{"Execu\u00E7\u00E3o de comando n\u00E3o permitida " +
                                                "porque o usu\u00E1rio n\u00E3o tem autoridade.",
                                                "*Cause: Command execution was rejected because the user was not authorized to perform the operation.",
                                                "*Action: Run the command as the user who installed and configured the server."}},
    { PrGhMsgID.NO_PRIV_ALLOW_CLIENT.ID, new String[]{"O usu\u00E1rio \"{0}\" n\u00E3o tem permiss\u00E3o para executar a" +
                                          " opera\u00E7\u00E3o ''allow client''.",
                                          "*Cause: An attempt to execute the command ''rhpctl allow client'' was\n " +
                                          "        rejected because the indicated user did not have permission.",
                                          "*Action: Request authorization from an administrator and retry the\n         " +
                                          "command or perform the operation from a user ID that has the\n         " +
                                          "required authorization."}},
    { PrGhMsgID.NO_PRIV_DISALLOW_CLIENT.ID, new String[]{"O usu\u00E1rio \"{0}\" n\u00E3o tem permiss\u00E3o " +
                                             "para executar a opera\u00E7\u00E3o ''disallow client''.",
                                             "*Cause: An attempt to execute the command ''rhpctl disallow client'' was\n " +
                                             "        rejected because the indicated user did not have permission.",
                                             "*Action: Request authorization from an administrator and retry the\n         " +
                                             "command or perform the operation from a user ID that has the\n         " +
                                             "required authorization."}},
    { PrGhMsgID.USER_ALREADY_ALLOWED_SITE.ID, new String[]{"O usu\u00E1rio \"{0}\" do cluster" +
                                              " \"{1}\" j\u00E1 tinha permiss\u00E3o para acessar" +
                                              " o cliente {2}.",
                                              "*Cause: An attempt to allow access privilege to" +
                                              " the user was rejected because the user had already " +
                                              "been granted access privilege to the client using the" +
                                              " ''rhpctl allow client'' command.",
                                              "*Action: Ensure the correct user was specified."}},
    { PrGhMsgID.ROLE_ALREADY_ALLOWED_SITE.ID, new String[]{"A atribui\u00E7\u00E3o \"{0}\" " +
                                              "j\u00E1 tinha permiss\u00E3o para acessar o cliente \"{1}\".",
                                              "*Cause: An attempt to allow access privilege to the" +
                                              " role was rejected because the role had already been" +
                                              " granted access privilege to the client using the " +
                                              "''rhpctl allow client'' command.",
                                              "*Action: Ensure the correct role was specified."}},
    { PrGhMsgID.USER_NOT_EXISTS_SITE.ID, new String[]{"O usu\u00E1rio \"{0}\" do cluster \"{1}\"" +
                                        " nunca teve permiss\u00E3o para acessar o cliente {2}.",
                                        "*Cause: An attempt to disallow the user from access " +
                                        "privilege to the client failed because the user " +
                                        "had never been granted access privilege to the client using" +
                                        " the ''rhpctl allow client'' command.",
                                        "*Action: Use the ''rhpctl disallow client'' command to disallow access " +
                                        "privilege from another user."}},
    { PrGhMsgID.ROLE_NOT_EXISTS_SITE.ID, new String[]{"A atribui\u00E7\u00E3o \"{0}\" nunca teve permiss\u00E3o para acessar o cliente \"{1}\".",
                                       "*Cause: An attempt to disallow the role from access privilege to the client" +
                                       " failed because the role had never been granted access privilege to " +
                                       "the client using the ''rhpctl allow client'' command.",
                                       "*Action: Use the ''rhpctl disallow client'' command to disallow access" +
                                       " privilege from another role."}},
    { PrGhMsgID.GET_DB_STATUS_FAIL.ID, new String[]{"Falha na chamada RHPHelper ao obter os n\u00F3s em execu\u00E7\u00E3o" +
                                     " do BD: \"{0}\".",
                                     "*Cause: An attempt to get Running Nodes failed during the ssh call.",
                                     "*Action: Go through rhphelper logs in the target nodes and\n         " +
                                     "find the detailed reason for the failure."}},
    { PrGhMsgID.INVALID_OPT_MAPROLES.ID, new String[]{"Op\u00E7\u00E3o ''-{0}'' inv\u00E1lida " +
                                      "especificada ao adicionar um cliente.",
                                      "*Cause: An invalid option to map roles was specified while adding a client.",
                                      "*Action: Add the client without the option to map roles and then grant the\n         " +
                                      "roles individually."}},
    { PrGhMsgID.FRA_ALREADY_SET.ID, new String[]{"O par\u00E2metro da \u00E1rea de recupera\u00E7\u00E3o r\u00E1pida j\u00E1" +
                                 " est\u00E1 definido para o banco de dados \"{0}\" e \u00E9 diferente" +
                                 " do valor especificado no argumento -fra.",
                                 "*Cause: An attempt to setup autoupgrade tool to perform the upgrade of the\n         " +
                                 "database failed because there is already a fast recovery area set\n         " +
                                 "for the database and the argument -fra was used to set a different\n         " +
                                 "value.",
                                 "*Action: Verify the argument value and retry the operation."}},
    { PrGhMsgID.VERSION_MISMATCH_ADDWC_PATH.ID, new String[] {"A vers\u00E3o do software no caminho especificado " +
                                               "\"{0}\" \u00E9 incompat\u00EDvel com a vers\u00E3o da imagem \"{1}\".",
                                               "*Cause:  An attempt to provision a working copy was rejected because\n         " +
                                               "the version of the image associated with the path specified\n         " +
                                               "was not the same as the version of the image specifed.",
                                               "*Action: Retry the command with a different path." }},
    { PrGhMsgID.INVALID_CKSUM_IMPORT.ID, new String[]{"Falha na verifica\u00E7\u00E3o de " +
                                            "integridade do arquivo zip \"{0}\".",
                                            "*Cause:  An attempt to import an image was rejected because the specified\n         " +
                                            "zip file and the ''location on target'' file had different checksums.",
                                            "*Action: Ensure that the zip file to be imported is identical to the\n         " +
                                            "''location on target'' file."}},
    { PrGhMsgID.INVALID_CKSUM_ADDWC_UNREAD.ID, new String[]{"Falha ao verificar a integridade do arquivo file \"{0}\".",
                                              "*Cause:  An attempt to provision a working copy was rejected because the\n         " +
                                              "checksum validation for the ''location on target'' file failed. If\n         " +
                                              "this file is not specified by the \"-locationontarget\" option, it\n         " +
                                              "points to the default ''location on target'' file of the image.",
                                              "*Action: Ensure that the specified or the default ''location on target'' file\n         " +
                                              "is readable from the target node for the intended user."}},
    { PrGhMsgID.FAILED_UPDATE_CONF_FILE.ID, new String[] { "Falha ao atualizar os arquivos de configura\u00E7\u00E3o {0}" +
                                             " no n\u00F3 {1}.\n" + "\"{2}\"" ,
                                             "*Cause: An error occurred while updating the configuration files."  ,
                                             "*Action: Examine the accompanying error messages, address the issues\n         " +
                                             "described and retry the operation." } },
    { PrGhMsgID.UPGRADE_DB_FAILED_DBUA.ID, new String[]{"falha ao fazer upgrade do banco de dados {0} no" +
                                          " local {1} do Oracle home usando o Assistente de Upgrade do" +
                                          " Banco de Dados (DBUA)",
                                          "*Cause: An attempt to upgrade a database using" +
                                          " Database Upgrade Assistant (DBUA) failed." ,
                                          "*Action: Examine the accompanying error messages," +
                                          " address reported issues, revert the operation by adding " +
                                          "the ''-revert'' option to current command and retry " +
                                          "the original command."}},
    { PrGhMsgID.REVERT_UPGRADE_DATABASE_FAIL.ID, new String[]{"falha ao reverter a opera\u00E7\u00E3o de upgrade do " +
                                               "banco de dados \"{0}\"",
                                               "*Cause: An attempt to revert the upgrade operation failed." ,
                                               "*Action: Examine the accompanying error messages." +
                                               " Correct the issues reported and retry."}},
     { PrGhMsgID.DATAGUARD_ENV_WARNING.ID, new String[]{"Advert\u00EAncia: Este \u00E9 um ambiente do Data Guard." +
                                       " Verifique o stand-by antes de executar o patch de dados no" +
                                       " banco de dados principal \"{0}\".",
                                       "*Cause: Status message",
                                       "*Action: Not an error"}},
    { PrGhMsgID.NO_RUNNING_INSTANCE.ID, new String[] { "n\u00E3o foi poss\u00EDvel concluir as verifica\u00E7\u00F5es de pr\u00E9-upgrade" +
                                             " porque n\u00E3o havia inst\u00E2ncia do banco de dados" +
                                             " \"{0}\" em execu\u00E7\u00E3o em qualquer n\u00F3",
                                             "*Cause: An attempt to perform pre-upgrade checks was rejected because there\n" +
                                             "         was no instance of the indicated database running on any node." ,
                                             "*Action: Start an instance of the indicated database and then retry the operation." }},
    { PrGhMsgID.NOT_ENOUGH_AVAILABLE_PORTS.ID, new String[] { "falha ao obter portas dispon\u00EDveis {0}" +
                                               " da faixa de portas especificada {1}",
                                               "*Cause: An attempt to get available ports for transfer of contents failed." ,
                                               "*Action: Either extend the port range or wait for the ports" +
                                               " to be freed and retry." } },
    { PrGhMsgID.OLD_METADATA_EXISTS.ID, new String[] { "A opera\u00E7\u00E3o Mover ou Fazer Upgrade j\u00E1 est\u00E1" +
                                           " em andamento no home \"{0}\" associado ao home de destino \"{1}\"",
                                           "*Cause: Move or upgrade operation was partially completed previously." ,
                                           "*Action: Abort or complete the operation in progress," +
                                           " and then retry the command."}},
    { PrGhMsgID.DB_NOT_OPEN.ID, new String[] { "O banco de dados \"{0}\" n\u00E3o est\u00E1 aberto no n\u00F3 \"{1}\";" +
                                   " o detalhe do estado atual \u00E9 \"{2}\" e o estado interno \u00E9 \"{3}\".",
                                   "*Cause: Database was not open after the start action completed.",
                                   "*Action: Examine the current state details and internal state," +
                                   " either wait if the database keeps starting or modify the database start options and" +
                                   " retry the original command."}},
    { PrGhMsgID.SERVICE_NOT_OPEN.ID, new String[] { "O servi\u00E7o \"{0}\" n\u00E3o est\u00E1 aberto.",
                                     "*Cause: Service was not open after the start action completed." ,
                                     "*Action: Examine the current service, either wait for the service to keep starting" +
                                     " or check the connection with the service and retry the original command." } },
    { PrGhMsgID.CHKPT_CREATION_FAILED.ID, new String[] { "falha ao gravar um ponto de verifica\u00E7\u00E3o" +
                                           " para a opera\u00E7\u00E3o em andamento",
                                           "*Cause: The attempted to write a checkpoint for the operation in progress failed." ,
                                           "*Action: Examine the accompanying error messages and retry the operation" +
                                           " after addressing the cause for the error." } },
    { PrGhMsgID.COMPOSITE_ROLE_NAME.ID, new String[] { "Nome da atribui\u00E7\u00E3o composta: {0}",
                                        "*Cause:",
                                        "*Action:" }},
    { PrGhMsgID.ASSOCIATED_ROLE.ID, new String[] { "    Atribui\u00E7\u00E3o associada: {0}",
                                              "*Cause:",
                                              "*Action:" }},
    { PrGhMsgID.USER_REVOKE_ROLE_ERROR.ID, new String[] { "Falha na opera\u00E7\u00E3o de revoga\u00E7\u00E3o porque a atribui\u00E7\u00E3o " +
                                              "\"{0}\" foi concedida ao usu\u00E1rio \"{1}\" como parte das atribui\u00E7\u00F5es compostas" +
                                              " \"{2}\".",
                                              "*Cause: An attempt to revoke a role from the indicated user failed" +
                                              " because the role was not granted directly to that user.",
                                              "*Action: Retry the command, by revoking the composite roles to remove the associated role." }},
      { PrGhMsgID.JSON_PARSING_FOR_DBPLANID_FAILED.ID, new String[] {"falha ao fazer parsing do JSON para o arquivo de mapeamento \"{0}\"." ,
                                                  "*Cause:  An attempt to move the database failed because the indicated\n         " +
                                                  "mapping file could not be parsed because it was not in valid JSON\n         " +
                                                  "format.",
                                                  "*Action: Retry the operation after correcting the indicated file or\n         " +
                                                  "specifying the correct mapping file."}},
    { PrGhMsgID.DBMP_UPDATE_FAILED.ID, new String[] {"falha ao atualizar os dados do plano de manuten\u00E7\u00E3o do banco de dados para" +
                                   " a opera\u00E7\u00E3o de movimenta\u00E7\u00E3o em andamento",
                                   "*Cause: The attempted to update the maintenance database plan data for the move operation in progress failed." ,
                                   "*Action: Examine the accompanying error messages and retry the operation" +
                                   " after addressing the cause for the error."}},
     { PrGhMsgID.USER_CREATION_FAILED.ID, new String[] { "falha ao criar o usu\u00E1rio \"{0}\".\n\"{1}\"" ,
                                         "*Cause:  An attempt to create user for the Rapid Home Provisioning\n         " +
                                         "Client failed.",
                                         "*Action: Examine the accompanying error messages, address the issues\n         " +
                                         "described and retry the operation." } },
     { PrGhMsgID.INVALID_PROPERTY_NUM.ID, new String[] { "Valor inv\u00E1lido \"{0}\" especificado" +
                                           " para a propriedade \"{1}\" no arquivo rhp.pref.",
                                           "*Cause: An invalid value was specified for the indicated property." ,
                                           "*Action: Ensure that the value provided is a positive integer number and retry the operation." } },
      { PrGhMsgID.INVALID_ARCHIVE_PATH.ID, new String[] { "Valor inv\u00E1lido \"{0}\" " +
                                          "especificado para a op\u00E7\u00E3o de arquivamento.",
                                          "*Cause: An attempt to delete an image using the archive option failed because\n         " +
                                          "the indicated path does not exist or is not a writable directory path.",
                                          "*Action: Ensure the value provided is a writable directory path and retry the operation." } },
    { PrGhMsgID.FAILED_ZIP_CREATION.ID, new String[] { "falha ao criar o arquivo zip da imagem de arquivo compactado \"{0}" +
                                           "\" no caminho \"{1}\"" ,
                                           "*Cause: An error occurred while attempting to create the archive image zip file." ,
                                           "*Action: Examine the accompanying messages, resolve the indicated problems,\n         " +
                                           "and then retry the operation." } },
    { PrGhMsgID.FAILED_ZIP_CREATION_TIMEOUT.ID, new String[] { "A cria\u00E7\u00E3o do arquivo zip de imagem de arquivo compactado \"{0}" +
                                                      "\" no caminho \"{1}\" expirou ap\u00F3s \"{2}\" segundos.",
                                                      "*Cause: An attempt to create the archive image zip file because an operation\n         " +
                                                      "timed out." ,
                                                      "*Action: Examine the accompanying messages, resolve the indicated problems,\n         " +
                                                      "and then retry the operation." } },
    { PrGhMsgID.ONGOING_OPS.ID, new String[] { "Opera\u00E7\u00E3o de reposit\u00F3rio rejeitada por causa de opera\u00E7\u00F5es em andamento:\n" +
                                "{0}",
                                "*Cause:  An attempt to operate on the Fleet Patching and Provisioning Server\n         " +
                                "repository was rejected because ongoing Fleet Patching and\n         " +
                                "Provisioning (FPP) operations were detected.",
                                "*Action: Ensure that there are no ongoing FPP operations and retry the\n         " +
                                "command." } },
    { PrGhMsgID.TIMEOUT.ID, new String[] { "O comando ''{0}'' sofreu timeout ap\u00F3s {1} segundos.",
                                "*Cause:  The specified command timed out.",
                                "*Action: Retry the operation." } },
    { PrGhMsgID.ATTRIBUTE_VALUE_ABOVE_THRESHOLD.ID, new String[] { "O valor definido para o atributo MAX_DRAIN_TIMEOUT excedeu o limite {0}.",
                                                       "*Cause: An attempt to modify the value for attribute MAX_DRAIN_TIMEOUT failed because the value specified exceeded the threshold set in the file oracle-rhphelperDrain.service." ,
                                                       "*Action: Edit the file \"/etc/systemd/system/oracle-rhphelperDrain.service\" as root, and set a"+
                                                       " value for TimeoutStopSec that should be greater than the value specified for the attribute MAX_DRAIN_TIMEOUT." } },
    { PrGhMsgID.REMOTE_IMPORT_INVALID_TYPE.ID, new String[] {"N\u00E3o h\u00E1 suporte para a importa\u00E7\u00E3o remota de " +
                                               "uma imagem do tipo \"{0}\".",
                                               "*Cause: An attempt to import image was rejected because the\n         " +
                                               "indicated image type was not of the type ORACLEGISOFTWARE\n         " +
                                               "or ORACLEDBSOFTWARE.",
                                               "*Action: Retry the operation, ensuring that the image type is\n         " +
                                               "ORACLEGISOFTWARE or ORACLEDBSOFTWARE." } },
    { PrGhMsgID.REGISTER_WC_FAILED_MISSING_GROUPS.ID, new String[] { "falha ao recuperar grupos para o home {0}",
                                                        "*Cause: A ''register workingcopy'' command failed with missing\n         " +
                                                        "groups information.",
                                                        "*Action:  Reissue the command specifying the ''-groups'' option.\"" } },
    { PrGhMsgID.GROUPS_MISMATCH_FOR_REGISTER_WC.ID, new String[] { "Os grupos \"{0}\" do home para registro n\u00E3o correspondem aos" +
                                                      " grupos especificados \"{1}\".",
                                                      "*Cause: An attempt to register workingcopy failed because the home\n         " +
                                                      "groups and specified groups were different.",
                                                      "*Action: Register workingcopy with the same groups as the home\n         " +
                                                      "and retry the operation." } },
    { PrGhMsgID.MISSING_MANDATORY_PARAM.ID, new String[] { "Est\u00E1 faltando um par\u00E2metro de consulta obrigat\u00F3rio \"{0}\"",
                                            "*Cause: A query parameter required by the operation was missing.",
                                            "*Action: Check the \"REST API for Fleet Patching and Provisioning\"\n         " +
                                            "documentation for details on the operation and make sure that all\n         " +
                                            "the mandatory parameters are specified." } },
    { PrGhMsgID.INVALID_ARCHIVE_PATH_VAL.ID, new String[] { "Valor inv\u00E1lido \"{0}\" " +
                                          "especificado para a op\u00E7\u00E3o de arquivamento porque o caminho indicado" +
                                          " n\u00E3o existe ou n\u00E3o \u00E9 um caminho de diret\u00F3rio grav\u00E1vel" +
                                          " no host \"{1}\".",
                                          "*Cause: An attempt to delete an image using the archive option failed because\n         " +
                                          "the indicated path does not exist or is not a writable directory path.",
                                          "*Action: Ensure the value provided is a writable directory path and retry the operation." } },
    { PrGhMsgID.DIR_9IDATA_CREATION_FAILED.ID, new String[] {"falha ao criar o diret\u00F3rio 9idata no local \"{0}" +
                                               "\" do home do Oracle Database para a opera\u00E7\u00E3o de movimenta\u00E7\u00E3o em andamento",
                                               "*Cause: An attempt to create the 9idata directory for the move operation in progress failed." ,
                                               "*Action: Examine the accompanying error messages, refer to the documentation," +
                                               " Appendix A of the Globalization Support Guide for more details on Oracle " +
                                               "Database Language and Territory Definition Files and retry the operation " +
                                               "after addressing the cause for the error." } },
      { PrGhMsgID.CR9IDATA_SCRIPT_EXECUTION_FAILED.ID, new String[] {"Houve falha na execu\u00E7\u00E3o do script \"{0}\" no local \"{1}\"" +
                                                          " do home do Oracle Database no n\u00F3 indicado \"{2}\" com o c\u00F3digo de" +
                                                          " sa\u00EDda {3} como usu\u00E1rio \"{4}\".\nDetalhes do erro: \"{5}\"" ,
                                                          "*Cause: An attempt to create the 9idata directory failed because the " +
                                                          "execution of cr9idata.pl returned the indicated error." ,
                                                          "*Action: Examine the detail error messages and retry the operation " +
                                                          "after addressing the cause for the error." } },
    { PrGhMsgID.DATAPATCH_APPLY_FAILED.ID, new String[] { "falha ao executar a aplica\u00E7\u00E3o de datapatch nos " +
                                                          "bancos de dados \"{0}\"",
                                                          "*Cause: An error occurred while executing datapatch apply on the indicated\n         " +
                                                          "databases." ,
                                                          "*Action: Examine the accompanying messages, resolve the indicated problems,\n         " +
                                                          "and then retry the operation." } },
      { PrGhMsgID.DATAPATCH_APPLY_FAILED_PAR.ID, new String[] { "falha ao executar a aplica\u00E7\u00E3o de datapatch nos " +
                                                             "bancos de dados",
                                                             "*Cause: An error occurred while executing datapatch apply on the databases." ,
                                                             "*Action: Examine the accompanying messages, resolve the indicated problems,\n         " +
                                                             "and then retry the operation." } },
      { PrGhMsgID.DP_SCHECK_OK.ID, new String[] { "O ambiente do banco de dados atual \u00E9 ideal para a execu\u00E7\u00E3o de " +
                                                  "datapatch no banco de dados \"{0}\" que est\u00E1 sendo executado na inst\u00E2ncia \"{1}\" " +
                                                  "no ORACLE home \"{2}\".",
                                                  "*Cause: Status message.",
                                                  "*Action: Not an error"}}, 
      { PrGhMsgID.DP_SCHECK_WARNING.ID, new String[] { "As verifica\u00E7\u00F5es de integridade do datapatch reportaram" +
                                                       " ADVERT\u00CANCIA para o banco de dados \"{0}\" em execu\u00E7\u00E3o na inst\u00E2ncia \"{1}\"" +
                                                       " no ORACLE home \"{2}\". Sa\u00EDda do datapatch:\n{3}",
                                                       "*Cause: Datapatch sanity checks validation reported WARNING for the\n         " +
                                                       "indicated database. Datapatch could have issues during the\n         " +
                                                       "patching process that could extend the execution time.",
                                                       "*Action: Examine the accompanying error messages, " +
                                                       "address the issues described, and retry the operation." } },
      { PrGhMsgID.DP_SCHECK_ERROR.ID, new String[] { "As verifica\u00E7\u00F5es de integridade do datapatch reportaram " +
                                                     "ERRO para o banco de dados \"{0}\" em execu\u00E7\u00E3o na inst\u00E2ncia \"{1}\" " +
                                                     "no ORACLE home \"{2}\". Sa\u00EDda do datapatch:\n{3}",
                                                     "*Cause: Datapatch sanity checks validation reported ERROR for the indicated\n         " +
                                                     "database. The current database environment delivered a report of\n         " +
                                                     "which prerequisites are not met in order to avoid human\n         " +
                                                     "intervention after patching due to issues in the apply/roll back of\n         " +
                                                     "patches and a potential outage in some scenarios.",
                                                     "*Action: Examine the accompanying error messages, " +
                                                     "address the issues described, and retry the operation." } },
    { PrGhMsgID.NO_DB_EXIST_IN_WC_APPLY.ID, new String[] { "A c\u00F3pia de trabalho \"{0}\" n\u00E3o tem bancos de dados para executar " +
                                            "aplica\u00E7\u00E3o de datapatch.",
                                            "*Cause: An attempt to execute datapatch apply on databases configured in the\n         " +
                                            "indicated working copy was rejected because the specified working\n         " +
                                            "copy did not have any database configured.",
                                            "*Action: Specify a working copy that has at least one database and retry\n         " +
                                            "the command." } },
      { PrGhMsgID.NO_DB_TO_APPLY.ID, new String[] { "A lista de bancos de dados para aplica\u00E7\u00E3o do datapatch est\u00E1 vazia.",
                                                          "*Cause: An attempt to execute datapatch apply was rejected" +
                                                          " beause the\n         database list was empty." ,
                                                          "*Action: Specify at least one database, and retry the command." } },
     { PrGhMsgID.INVALID_ADD_ARGS.ID, new String[] { "O valor especificado \"{0}\" para a propriedade \"{1}\" " +
                                                     "no arquivo rhp.pref cont\u00E9m caracteres inv\u00E1lidos." ,
                                                     "*Cause:  The indicated property was set with an incorrect value.\n         " +
                                                     "The value must not contain the characters \\^$@&<>'{''}'();*?|`",
                                                     "*Action: Specify a valid value for the indicated preference at the rhp.pref file and retry."}},
    { PrGhMsgID.CHECK_ORACLEBASE_SPACE_FAILED.ID, new String[] { "Falha na verifica\u00E7\u00E3o de disponibilidade de espa\u00E7o para o Oracle Base \"{0}\".",
                                                    "*Cause: There was insufficient free space on the nodes for Oracle Base\n         " +
                                                    "directory to proceed with the operation.",
                                                    "*Action: Ensure that the Oracle Base has sufficient free space on all nodes of the cluster and\n         " +
                                                    "is writable, and rerun the command." } },
    { PrGhMsgID.DATAPATCH_HUNG.ID, new String[] { "O FPPS (Fleet Patching and Provisioning Server) encerrou a execu\u00E7\u00E3o do comando" +
                                              " \"{0}\" de datapatch porque detectou que o comando foi suspenso ap\u00F3s \"{1}\" segundos.",
                                              "*Cause:  The FPPS detected the specified datapatch command did not make any\n" +
                                              "         progress in the period of time indicated after one retry." ,
                                              "*Action: Identify and terminate any long-running database session for the\n" +
                                              "         database that has been moved and retry the move command.\n" +
                                              "         If the hang persists contact Oracle Support Services." } } ,
    { PrGhMsgID.GET_DATAPATCH_PREFS_FAILED.ID, new String[] { "falha ao obter as prefer\u00EAncias de execu\u00E7\u00E3o do datapatch",
                                        "*Cause: An attempt to get the preferences for datapatch execution encountered\n         " +
                                        "a failure.\n         The accompanying messages provide detailed failure information.",
                                        "*Action: Examine the accompanying error messages, address the issues\n         " +
                                        "described, and retry the operation." } },
    { PrGhMsgID.ORA_NLS10_UPDATE_FAILED.ID, new String[] { "falha ao atualizar a vari\u00E1vel ORA_NLS10 para os bancos de dados " +
                                                "\"{0}\" em execu\u00E7\u00E3o no local \"{1}\" do Oracle Database home para a " +
                                                "opera\u00E7\u00E3o de movimenta\u00E7\u00E3o em andamento",
                                                "*Cause: An attempt to update the ORA_NLS10 variable for the move operation\n         " +
                                                "in progress failed." ,
                                                "*Action: Examine the accompanying error messages, address the issues\n         " +
                                                "described or update the ORA_NLS10 variable for the databases\n         " +
                                                "running at the indicated Oracle Database home location using\n         " +
                                                "''srvctl setenv database'' and retry the operation." } },
    { PrGhMsgID.REST_UNAUTHORIZED.ID, new String[]{"A solicita\u00E7\u00E3o do cliente n\u00E3o foi conclu\u00EDda porque " +
                               "faltam credenciais de autentica\u00E7\u00E3o v\u00E1lidas " +
                               "para o recurso solicitado.",
                                "*Cause: The credentials to access the requested resource are not valid.",
                                "*Action: Ensure that the credentials are valid and retry the request."}},

    { PrGhMsgID.CRITICAL_CMD_EXEC_TIMEDOUT.ID, new String[]{"A execu\u00E7\u00E3o do comando \"{0}\" expirou ap\u00F3s \"{1}\" segundos.",
                                                              "*Cause: An attempt to run specified command timed out after indicated seconds",
                                                              "*Action: Examine the accompanying messages, resolve the indicated problems,\n " +
                                                              "        and then retry the operation."} },

    { PrGhMsgID.CRITICAL_CMD_DELETE_ERROR.ID, new String[]{ "Falha na exclus\u00E3o dos arquivos do hist\u00F3rico" +
                                                            " de execu\u00E7\u00F5es para o id de job \"{0}\".",
                                                            "*Cause: An attempt to run delete operation for the specified job failed\n " +
                                                            "        because the command related to this job is still running.",
                                                            "*Action: Wait for the job to complete and then retry the operation."} },
    { PrGhMsgID.CREDENTIALS_MISSING_ACTIVE_GI.ID, new String[]{ "Faltam as credenciais requeridas para " +
                                                                 "excluir o home do Grid Infrastructure ativo" +
                                                                 " no n\u00F3 remoto.",
                                                                 "*Cause: The requested operation was rejected because the credentials required to delete the active GI home on the remote node were not provided.",
                                                                 "*Action: Retry providing either the credentials needed for the remote connection or a non-active GI working copy with Rapid Home Provisioning server or client."} },
    { PrGhMsgID.SWONLY_WC_ACTIVE_WARNING.ID, new String[]{ "Advert\u00EAncia: O home do GI ativo \u00E9 o mesmo que o home de" +
                                                            " origem. Atualizado o valor somente de software para falso para" +
                                                            " a c\u00F3pia de trabalho de origem \"{0}\".",
                                                            "*Cause: Status message",
                                                            "*Action: Not an error"} },
    { PrGhMsgID.INVALID_PATCHES_LIST.ID, new String[]{"O valor \"{1}\" lido no arquivo" +
                                                      " \"{0}\" n\u00E3o \u00E9 uma lista separada por" +
                                                      " v\u00EDrgulas de patches a serem ignorados.",
                                                      "*Cause:  An attempt to move the database is being rejected because the\n         " +
                                                      "indicated file does not contain a comma separated list of patches\n         " +
                                                      "to ignore.",
                                                      "*Action: Ensure that the file set in IGNORE_NONROLLING_PATCHES_FILE contains\n         " +
                                                      "a valid comma separated list of nonrolling patches to ignore."} },
    { PrGhMsgID.PATCHES_FILE_NOT_EXIST.ID, new String[]{ "O arquivo \"{0}\" especificado no arquivo rhp.pref" +
                                                         " que cont\u00E9m a lista de patches n\u00E3o" +
                                                         " incrementais a serem ignorados n\u00E3o existe.",
                                                         "*Cause: Status message",
                                                         "*Action: Not an error"} },
    { PrGhMsgID.UPGRADE_GIHOME_REJECT_HIGHER_VERSION.ID, new String[]{"Falha ao fazer upgrade do GI porque a vers\u00E3o" +
                                                                       " da c\u00F3pia de trabalho do patch de destino \u00E9" +
                                                                       " posterior \u00E0 vers\u00E3o do RHPS" +
                                                                       " (Rapid Home Provisioning Server).",
                                                                       "*Cause: An 'rhpctl upgrade gihome' command is being rejected because the target\n         " +
                                                                       "patched workingcopy version is higher than the Rapid Home Provisioning\n         " +
                                                                       "Server (RHPS) version." ,
                                                                       "*Action: Retry the 'rhpctl upgrade gihome' command with target patched workingcopy\n         " +
                                                                       "whose version is not higher than the Rapid Home Provisioning Server (RHPS)\n         " +
                                                                       "or upgrade RHPS first to the higher version."} },
      { PrGhMsgID.TAG_ALREADY_EXISTS.ID, new String[]{ "A tag \"{0}\" " +
                                                        "j\u00E1 existe.",
                                                        "*Cause: An existing tag of the same name was found when adding a new tag.",
                                                        "*Action: Check if the existing tag is what is needed. If not, supply another\n         " +
                                                        "tag name, or modify the tag, or delete the tag and retry."} },
      { PrGhMsgID.NO_TAGS.ID, new String[]{"Nenhuma tag foi configurada",
                                                      "*Cause:",
                                                      "*Action:"} },
      { PrGhMsgID.TAG_NAME.ID, new String[]{ "Nome da tag: {0}",
                                                        "*Cause:",
                                                        "*Action:"} },
      { PrGhMsgID.TAG_DESC.ID, new String[]{ "Descri\u00E7\u00E3o: {0}",
                                                        "*Cause:",
                                                        "*Action:"} },
      { PrGhMsgID.TAGGED_DBS.ID, new String[]{ "Bancos de dados marcados com tag: {0}",
                                                         "*Cause:",
                                                         "*Action:"} },
      { PrGhMsgID.TAGGED_SITES.ID, new String[]{ "Sites marcados com tag: {0}",
                                                          "*Cause:",
                                                          "*Action:"} },
      { PrGhMsgID.TAGS.ID, new String[]{"Tags: {0}",
                                                    "*Cause:",
                                                    "*Action:"} },
      { PrGhMsgID.TAG_USED.ID, new String[]{ "Falha ao excluir a tag {0} porque" +
                                                         " uma ou mais entidades est\u00E3o marcadas com ela." +
                                                         "\nBancos de dados marcados: \"{1}\"\n" +
                                                         "Sites marcados: \"{2}\"",
                                                         "*Cause: An attempt to delete a tag failed because the tag is being used by\n         " +
                                                         "one or more entities.",
                                                         "*Action: Use -force to automatically remove the tag from all entities and\n         " +
                                                         "delete it."} },
      { PrGhMsgID.INVALID_DB_LIST.ID, new String[]{ "Lista inv\u00E1lida de bancos de dados nos quais atualizar tags: {0}",
                                                             "*Cause: An attempt to set or unset tags from a list of databases failed\n " +
                                                             "        because the list of databases was in an incorrect syntax.",
                                                             "*Action: Specify the list in the form of\n " +
                                                             "        <<site1:db1,db2,..>::<site2:db1,db2,...>...> and retry."} },
      { PrGhMsgID.EXA_SOFT_IMG_TYPE.ID, new String[]{"Tipo de Imagem de Software do Exadata: {0}",
                                                        "*Cause:",
                                                        "*Action:"} },
      { PrGhMsgID.GET_DB_INFO_PATCH.ID, new String[] { "recuperando informa\u00E7\u00F5es sobre bancos de dados que est\u00E3o recebendo aplica\u00E7\u00E3o de patch...",
                                                         "*Cause: Status message",
                                                         "*Action: Not an error" } },
      { PrGhMsgID.APPLY_PATCH_FAILED.ID, new String[]{"falha ao aplicar um patch com o local \"{0}\" para bancos de dados \"{1}\" em execu\u00E7\u00E3o " +
                                                      "no local do home do Oracle Database \"{2}\".\n" +
                                                      "Detalhes do erro: \"{3}\"",
                                                  "*Cause: An attempt to apply the indicated patch is failing.",
                                                  "*Action: Examine the accompanying error messages, address the issues\n         " +
                                                  "described, and retry the operation." } },
      { PrGhMsgID.APPLY_PREREQS_FAILED.ID, new String[]{"O ambiente no n\u00F3 ''{0}'' n\u00E3o satisfaz as verifica\u00E7\u00F5es de pr\u00E9-requisito " +
                                                        "para aplicar um patch com o local \"{1}\" para bancos de dados \"{2}\" em execu\u00E7\u00E3o no local \"{3}\" do home do Oracle Database.",
                                                        "*Cause: An attempt to apply the specified patch is being rejected because\n         " +
                                                        "the target environment does not meet some of the prerequisites.\n         " +
                                                        "The accompanying messages provide detailed information about the\n         " +
                                                        "prerequisites that are not met." ,
                                                        "*Action: Resolve the issues described in the accompanying messages and then\n         " +
                                                        "retry the operation."} },
      { PrGhMsgID.INVALID_PATCH_LOC.ID, new String[]{ "Valor inv\u00E1lido \"{0}\" especificado" +
                                                        " para o local do patch on-line.",
                                                        "*Cause: An attempt to apply the specified online patch is failing because\n         " +
                                                        "the indicated patch location may not exist or the owner of the\n         " +
                                                        "Oracle Database home does not have permission to access it.",
                                                        "*Action: Ensure that the value provided corresponds to an online patch\n         " +
                                                        "location and retry the operation."} },
      { PrGhMsgID.CONFLICT_PATCH_CHECK.ID, new String[]{"O patch fornecido com o local \"{0}\" n\u00E3o pode ser aplicado ao home do Oracle Database \"{1}\" " +
                                                    "por causa de conflitos de patch.\nDetalhes do erro: \"{2}\"",
                                                    "*Cause: An attempt to apply the specified patch is failing because\n         " +
                                                    "the indicated patch has conflicts with the current patch at\n         " +
                                                    "Oracle Database home.",
                                                    "*Action: Examine the detail error messages and retry the operation after\n         " +
                                                    "addressing the cause for the error." } },
      { PrGhMsgID.MEMORY_REQ_CHECK.ID, new String[]{ "O patch fornecido com o local \"{0}\" n\u00E3o pode ser aplicado ao " +
                                                       "home do Oracle Database \"{1}\" por causa de mem\u00F3ria dispon\u00EDvel" +
                                                       " insuficiente no n\u00F3 \"{2}\" para bancos de dados \"{3}\". A mem\u00F3ria dispon\u00EDvel \u00E9" +
                                                       " \"{4}\" KB e o patch exige \"{5}\" KB.",
                                                       "*Cause: An attempt to apply the specified patch is failing because\n         " +
                                                       "there is insufficient available memory on the node.",
                                                       "*Action: Increase the available memory on the node or decrease the value of\n         " +
                                                       "PROCESSES initialization parameter and retry the operation." } },
      { PrGhMsgID.APPLYING_PATCH.ID, new String[]{"aplicando patch para inst\u00E2ncias de bancos de dados \"{0}\"...",
                                                         "*Cause: Status message",
                                                         "*Action: Not an error"} },
      { PrGhMsgID.APPLY_DBS_BATCH_START.ID, new String[]{"aplicando patch nos bancos de dados: \"{0}\" nos n\u00F3s: \"{1}\"",
                                                         "*Cause: Status message",
                                                         "*Action: Not an error"} },
      { PrGhMsgID.STARTING_APPLY_PATCH.ID, new String[]{"come\u00E7ando a aplicar um patch nos seguintes bancos de dados: \"{0}\"",
                                                    "*Cause: Status message",
                                                    "*Action: Not an error"} },
      { PrGhMsgID.APPLY_PATCH_SUMMARY.ID, new String[]{"Patch aplicado nos bancos de dados " +
                                                 "\"{0}\", no Oracle Home \"{1}\"",
                                                 "*Cause: Status message",
                                                 "*Action: Not an error"} },
      { PrGhMsgID.CORRUPTED_PATCH.ID, new String[]{"O patch fornecido com o local \"{0}\" n\u00E3o pode ser aplicado ao home do " +
                                                     "Oracle Database \"{1}\" porque o patch est\u00E1 corrompido no n\u00F3 \"{2}\".",
                                                     "*Cause: An attempt to apply the specified patch is failing because\n         " +
                                                     "the patch is corrupt.",
                                                     "*Action:  Provide an online patch with the expected structure described at\n         " +
                                                     "My Oracle Support note 761111.1 and retry the operation."} },
      { PrGhMsgID.GET_DB_INFO_ROLLBACK.ID, new String[] { "recuperando informa\u00E7\u00F5es sobre os " +
                                                          "bancos de dados nos quais o patch especificado deve ser revertido por rollback...",
                                                          "*Cause: Status message",
                                                          "*Action: Not an error" } },
      { PrGhMsgID.STARTING_ROLLBACK_PATCH.ID, new String[]{"come\u00E7ando a fazer rollback de um patch nos seguintes bancos de dados: \"{0}\"",
                                                      "*Cause: Status message",
                                                      "*Action: Not an error"} },
      { PrGhMsgID.ROLLBACK_DBS_BATCH_START.ID, new String[]{"fazendo rollback do patch para bancos de dados: \"{0}\" nos n\u00F3s: \"{1}\"",
                                                    "*Cause: Status message",
                                                    "*Action: Not an error"} },
      { PrGhMsgID.ROLLBACK_PATCH_SUMMARY.ID, new String[]{"Patch revertido por rollback " +
                                                    "para bancos de dados \"{0}\" no Oracle Home \"{1}\"",
                                                    "*Cause: Status message",
                                                    "*Action: Not an error"} },
      { PrGhMsgID.ROLLING_BACK_PATCH.ID, new String[]{"fazendo rollback do patch para inst\u00E2ncias de bancos de dados \"{0}\"...",
                                                      "*Cause: Status message",
                                                      "*Action: Not an error"} },
      { PrGhMsgID.ROLLBACK_PATCH_FAILED.ID, new String[]{"O ID \"{0}\" do patch fornecido n\u00E3o pode ser revertido por rollback para " +
                                              "bancos de dados \"{1}\" no n\u00F3 \"{2}\".\nDetalhes do erro: \"{3}\"",
                                              "*Cause: An attempt to rollback the specified patch failed because the OPatch\n         " +
                                              "command returned the indicated error.",
                                              "*Action: Examine the detail error messages and retry the operation after\n         " +
                                              "addressing the cause for the error." } },
    { PrGhMsgID.NO_PRIV_BKP.ID, new String[]{ "O usu\u00E1rio \"{0}\" n\u00E3o tem permiss\u00E3o para executar" +
                                               " a opera\u00E7\u00E3o ''fazer backup do servidor''.",
                                               "*Cause: An attempt to execute the command ''rhpctl backup server'' is being\n " +
                                               "        rejected because the indicated user did not have permission.",
                                               "*Action: Request authorization from an administrator and retry the\n         " +
                                               "command or perform the operation from a user ID that has the\n         " +
                                               "required authorization."} },
      { PrGhMsgID.NO_PRIV_RESTORE.ID, new String[]{ "O usu\u00E1rio \"{0}\" n\u00E3o tem permiss\u00E3o para executar" +
                                                     " a opera\u00E7\u00E3o ''restaurar servidor''.",
                                                     "*Cause: An attempt to execute the command ''rhpctl restore server'' is being\n " +
                                                     "        rejected because the indicated user did not have permission.",
                                                     "*Action: Request authorization from an administrator and retry the\n         " +
                                                     "command or perform the operation from a user ID that has the\n         " +
                                                     "required authorization."} },
      { PrGhMsgID.INVALID_OPERATION_HEADER.ID, new String[]{ "Um nome de cabe\u00E7alho n\u00E3o reconhecido \"{0}\" foi encontrado nos campos de" +
                                                               " cabe\u00E7alho desta opera\u00E7\u00E3o. Os nomes de cabe\u00E7alho v\u00E1lidos para a opera\u00E7\u00E3o s\u00E3o: [{1}].",
                                                               "*Cause: A request is being rejected because it contains\n " +
                                                               "        an application header name that is not recognized.",
                                                               "*Action: Ensure that the request contains only the indicated,\n         " +
                                                               "expected operation headers and then retry the operation."} },
      { PrGhMsgID.NON_HEADER_OPERATION.ID, new String[]{ "Um nome de cabe\u00E7alho n\u00E3o reconhecido \"{0}\" foi encontrado nos campos de " +
                                                          "cabe\u00E7alho desta solicita\u00E7\u00E3o de opera\u00E7\u00E3o, mas esta opera\u00E7\u00E3o " +
                                                          "n\u00E3o espera um cabe\u00E7alho de aplicativo.",
                                                          "*Cause: A request is being rejected because it contains\n " +
                                                          "        an application header name that is not recognized.",
                                                          "*Action: Remove the unexpected application header from the request\n         " +
                                                          "and then retry the operation."} },
      { PrGhMsgID.REJECT_SIDB_ONLY_BATCH_MOVE.ID, new String[]{ "A op\u00E7\u00E3o ''-batches'' estava " +
                                                                 "especificada incorretamente para uma opera\u00E7\u00E3o de " +
                                                                 "movimenta\u00E7\u00E3o de banco de dados de \"{0}\" para " +
                                                                 "\"{1}\" quando apenas bancos de dados de " +
                                                                 "inst\u00E2ncia \u00FAnica " +
                                                                 "\"{2}\" foram especificados.",
                                                                 "*Cause: An attempt to perform ''move database'' with ''-batches'' option\n         " +
                                                                 "specified is being rejected because the ''-batches'' option is not\n         " +
                                                                 "allowed when moving only single-instance databases.",
                                                                 "*Action: Remove the ''-batches'' option from the ''rhpctl move database'' command."} },
       { PrGhMsgID.STARTING_CLIENT_ACTION_APPLY_PATCH.ID, new String[] { "iniciando a aplica\u00E7\u00E3o de patch nos bancos " +
                                                                       "de dados \"{0}\" no cluster de clientes",
                                                                       "*Cause: Status message",
                                                                       "*Action: Not an error" } },
      { PrGhMsgID.ROLLING_BACK_PATCH_CLIENT_ACTION.ID, new String[] { "fazendo rollback do patch para os bancos de dados " +
                                                                "\"{0}\" no cluster de clientes",
                                                                "*Cause: Status message",
                                                                "*Action: Not an error" } },
      { PrGhMsgID.END_CLIENT_ACTION_APPLY_PATCH.ID, new String[] { "Conclu\u00EDda a opera\u00E7\u00E3o 'apply patch' no cluster de clientes",
                                                            "*Cause: Status message",
                                                            "*Action: Not an error" } },
      { PrGhMsgID.END_CLIENT_ACTION_ROLLBACK_PATCH.ID, new String[] { "Conclu\u00EDda a opera\u00E7\u00E3o 'rollback patch' no cluster de clientes",
                                                              "*Cause: Status message",
                                                              "*Action: Not an error" } },
      { PrGhMsgID.USER_MISMATCH_FOR_DEPLOYHOME.ID, new String[] { "O usu\u00E1rio \"{0}\" n\u00E3o tem autoridade para executar a opera\u00E7\u00E3o" +
                                                          " \"deploy home\". Execute a opera\u00E7\u00E3o no home \"{1}\" do GI como " +
                                                          "usu\u00E1rio CRS \"{2}\". ",
                                                          "*Cause: An attempt to run the \"deploy home\" operation is failing because\n         " +
                                                          "the user is not the Cluster Ready Services (CRS) user.",
                                                          "*Action: Run the \"rhpctl deploy home\" operation from GI home as CRS user." } },
      { PrGhMsgID.CHECKSUM_VALIDATION_FAILED.ID, new String[] { "A valida\u00E7\u00E3o da soma de verifica\u00E7\u00E3o est\u00E1 falhando" +
                                                         " para o arquivo \"{0}\" no n\u00F3 remoto \"{1}\".",
                                                         "*Cause: An attempt to perform the checksum validation for the file is failing.",
                                                         "*Action: Ensure that the file is correct with the appropriate checksum value and retry the operation." } },
      { PrGhMsgID.EXCLUDE_DISABLED_DBS.ID, new String[] { "Os bancos de dados \"{0}\" registrados no Oracle Home \"{1}\"" +
                                                  " est\u00E3o desativados globalmente e ser\u00E3o exclu\u00EDdos da opera\u00E7\u00E3o de movimenta\u00E7\u00E3o.",
                                                  "*Cause: Status message",
                                                  "*Action: Not an error" } },
      { PrGhMsgID.JOB_FILE_NOT_FOUND.ID, new String[] { "O arquivo de resultado \"{0}\" do job n\u00E3o pode ser encontrado.",
                                              "*Cause: An attempt to get the job output is failing because the result file\n         " +
                                              "cannot be found.",
                                              "*Action: Restore the result file and retry the operation." } },
      { PrGhMsgID.ROOT_USERACTION_COPY_FAILED.ID, new String[] { "Est\u00E1 havendo falha na c\u00F3pia de arquivo de " +
                                                         "useractions raiz do n\u00F3 \"{0}\" para os n\u00F3s remotos \"{1}\".",
                                                         "*Cause: An attempt to copy root useraction files is failing.",
                                                         "*Action: Examine the accompanying error messages, address the issues described, and retry the operation." } },
      { PrGhMsgID.RHPCTL_INCORRECT_NODE.ID, new String[] { "A opera\u00E7\u00E3o ''{0}'' n\u00E3o pode ser executada no n\u00F3 \"{1}\" porque ela deve ser " +
                                                     "executada no n\u00F3 \"{2}\" no qual o servidor FPP est\u00E1 em execu\u00E7\u00E3o.",
                                                     "*Cause: An attempt to execute an rhpctl command is being rejected because\n         " +
                                                     "the operation is not being called from the node\n         " +
                                                     "where the Fleet Patching and Provisioning (FPP) server is running.",
                                                     "*Action: Retry the command from the indicated node." } },
      { PrGhMsgID.ROLLBACK_PREREQS_FAILED.ID, new String[] { "O ambiente no n\u00F3 ''{0}'' n\u00E3o satisfaz \u00E0s verifica\u00E7\u00F5es de pr\u00E9-requisito para " +
                                                "reverter os patches especificados \"{1}\" para os bancos " +
                                                "de dados \"{2}\" em execu\u00E7\u00E3o no local do home \"{3}\" do Oracle Database.",
                                                "*Cause: An attempt to rollback the specified patch is being rejected because\n         " +
                                                "the target environment does not meet some of the prerequisites.\n         " +
                                                "The accompanying messages provide detailed information about the\n         " +
                                                "prerequisites that are not met." ,
                                                "*Action: Resolve the issues described in the accompanying messages and then\n         " +
                                                "retry the operation."} },
      { PrGhMsgID.INVALID_PATCHES_TO_ROLLBACK.ID, new String[] { "Os IDs informados \"{0}\" do patch n\u00E3o podem ser revertidos de maneira on-line.",
                                                       "*Cause: An attempt to rollback the specified patch IDs is failing because\n         " +
                                                       "the indicated patches are not valid online patches.",
                                                       "*Action: Ensure that all the patch ID''s provided correspond to valid online\n         " +
                                                       "patches and retry the operation."} },
      { PrGhMsgID.PATCHPLAN_PASSWORD.ID, new String[] { "Informe a senha:",
                                             "*Cause:",
                                             "*Action:" } },
      { PrGhMsgID.PATCHPLAN_CSI.ID, new String[] { "Informe o CSI:",
                                     "*Cause:",
                                     "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_REGISTER.ID, new String[] { "Registrando o usu\u00E1rio no consultor de atualiza\u00E7\u00E3o da Oracle...",
                                               "*Cause:",
                                               "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_REGISTER_SUCC.ID, new String[] { "Usu\u00E1rio registrado com sucesso no consultor de atualiza\u00E7\u00E3o da Oracle.",
                                                   "*Cause:",
                                                   "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE.ID, new String[] { "A solicita\u00E7\u00E3o para verificar o status de integridade do software e a " +
                                                     "recomenda\u00E7\u00E3o para o home \"{0}\" est\u00E1 em andamento.",
                                                     "*Cause:",
                                                     "*Action:"
      } },
    { PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME.ID, new String[] { "Verifique novamente ap\u00F3s o tempo estimado: \"{0}\" usando o comando abaixo. \n" +
                                                " rhpctl query patch -requestid {1} \n",
                                                "*Cause:",
                                                "*Action:" } },
     { PrGhMsgID.PATCH_PLANNER_REQUEST_DETAILS.ID, new String[] { "Detalhes da solicita\u00E7\u00E3o do consultor de atualiza\u00E7\u00E3o da Oracle",
                                         "*Cause:",
                                         "*Action:"
      } },
     { PrGhMsgID.PATCH_PLANNER_EVALUATE.ID, new String[] { "Executando a verifica\u00E7\u00E3o de integridade do software para o home \"{0}\".",
                                              "*Cause:",
                                              "*Action:"
      } },
     { PrGhMsgID.PATCH_PLANNER_POLICY.ID, new String[] { "Pol\u00EDtica do Patch Planner:",
                                        "*Cause:",
                                        "*Action:"
      } },
      { PrGhMsgID.PATCHPLANNER_INVALID_REQUESTID.ID, new String[] { "ID de solicita\u00E7\u00E3o inv\u00E1lido \"{0}\" especificado para o status da solicita\u00E7\u00E3o de consulta. " +
                                                          "Os IDs de solicita\u00E7\u00E3o v\u00E1lidos s\u00E3o \"{1}\".",
                                                          "*Cause: An attempt to query the specified request is failing because\n         " +
                                                          "the request ID is not valid.",
                                                          "*Action: Ensure that the value specified corresponds to a valid Oracle update\n         " +
                                                          "advisor asynchronous response."
       } },
       { PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO.ID, new String[] { "Informa\u00E7\u00F5es do Software Instalado: ",
                                             "*Cause:",
                                             "*Action:"
       } },
       { PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_VER.ID, new String[] { "Vers\u00E3o atual: \"{0}\"",
                                                 "*Cause:",
                                                 "*Action:"
       } },
       { PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_TYPE.ID, new String[] { "Tipo de Software: \"{0}\"",
                                                 "*Cause:",
                                                 "*Action:"
       } },
       { PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_ACTION.ID, new String[] { "A\u00E7\u00E3o: {0}",
                                                    "*Cause:",
                                                    "*Action:"
       } },
       { PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_STATUS.ID, new String[] { "Status de integridade do software: \"{0}\"",
                                                         "*Cause:",
                                                         "*Action:"
       } },
       { PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_COMMENT.ID, new String[] { "Coment\u00E1rio sobre a integridade do software: \"{0}\"",
                                                          "*Cause:",
                                                          "*Action:"
       } },
       { PrGhMsgID.PATCH_PLANNER_RECOMMENDED_SW_INFO.ID, new String[] { "Informa\u00E7\u00F5es do Software Recomendado: ",
                                              "*Cause:",
                                              "*Action:"
       } },
       { PrGhMsgID.PATCH_PLANNER_RECOMMENDED_SW_INFO_VER.ID, new String[] { "Vers\u00E3o recomendada: \"{0}\"",
                                                    "*Cause:",
                                                    "*Action:"
       } },
       { PrGhMsgID.PATCH_PLANNER_STATUS.ID, new String[] { "Status: \"{0}\"",
                                   "*Cause:",
                                   "*Action:"
       } },
       { PrGhMsgID.PATCH_PLANNER_STATUS_VALUE.ID, new String[] { "Valor: \"{0}\"",
                                         "*Cause:",
                                         "*Action:"
       } },
       { PrGhMsgID.PATCH_PLANNER_STATUS_MESSAGE.ID, new String[] { "Mensagem: \"{0}\"",
                                           "*Cause:",
                                           "*Action:"
       } },
       { PrGhMsgID.PATCH_PLANNER_UNREGISTER.ID, new String[] { "Cancelando o registro do usu\u00E1rio no consultor de " +
                                                 "atualiza\u00E7\u00E3o da Oracle...",
                                                 "*Cause:",
                                                 "*Action:"
       } },
       { PrGhMsgID.PATCH_PLANNER_APIKEY_MISSING.ID, new String[] { "Falha ao registrar o usu\u00E1rio no consultor de atualiza\u00E7\u00E3o da Oracle pelo seguinte motivo: \"{0}\"",
                                                 "*Cause: An attempt to perform the user registration to Oracle update advisor is failing due to\n         " +
                                                 "the indicated error.",
                                                 "*Action: Examine the accompanying error messages, address the issues described,\n         " +
                                                 "and retry the operation."
       } },
       { PrGhMsgID.PATCH_PLANNER_UNAUTHORISED_ACCESS.ID, new String[] { "Falha ao registrar o usu\u00E1rio no consultor de atualiza\u00E7\u00E3o da Oracle por causa de um SSO-ID ou senha inv\u00E1lido(a).",
                                                    "*Cause: An attempt to perform the Oracle update advisor registration is failing due to\n         " +
                                                    "an invalid combination of SSO-ID and password.",
                                                    "*Action: Provide the correct combination of SSO-ID and password\n         " +
                                                    "and retry the operation."
       } },
       { PrGhMsgID.PATCH_PLANNER_REGISTRATION_FAILED.ID, new String[] { "Est\u00E1 havendo falha no registro do usu\u00E1rio no consultor de " +
                                                  "atualiza\u00E7\u00E3o da Oracle com o c\u00F3digo de status \"{0}\" e resposta \"{1}\"",
                                                  "*Cause: An attempt to perform the user registration to Oracle update advisor is failing due\n         " +
                                                  "to the indicated error.",
                                                  "*Action: Examine the accompanying error messages, address the issues described,\n         " +
                                                  "and retry the operation."
       } },
       { PrGhMsgID.PATCH_PLANNER_UNREGISTRATION_FAILED.ID, new String[] { "Est\u00E1 havendo falha no cancelamento do registro do usu\u00E1rio " +
                                                       "no consultor de atualiza\u00E7\u00E3o da Oracle com o c\u00F3digo de status \"{0}\" e resposta \"{1}\"",
                                                       "*Cause: An attempt to perform the user unregistration from Oracle update advisor is failing\n         " +
                                                       "due to the indicated error.",
                                                       "*Action: Examine the accompanying error messages, address the issues described,\n         " +
                                                       "and retry the operation."
       } },
       { PrGhMsgID.PATCH_PLANNER_GETSOFTWARE_STATUS_FAILED.ID, new String[] { "Falha ao obter o status do software no consultor de atualiza\u00E7\u00E3o da Oracle pelo seguinte motivo: \"{0}\"",
                                                            "*Cause: An attempt to perform the Oracle update advisor software status is failing due\n         " +
                                                            "to the indicated error.",
                                                            "*Action: Examine the accompanying error messages, address the issues described,\n         " +
                                                            "and retry the operation."
       } },
       { PrGhMsgID.PATCH_PLANNER_DEFAULT_POLICY.ID, new String[] { "Usando a pol\u00EDtica padr\u00E3o do Patch Planner: ",
                                               "*Cause:",
                                               "*Action:"
       } },
       { PrGhMsgID.PATCH_PLANNER_DOWNLOAD_MESSAGE.ID, new String[] { "A imagem est\u00E1 dispon\u00EDvel para download. Fa\u00E7a download dela usando o comando abaixo.\n" +
                                                "  rhpctl download image -requestid {0} -downloadlocation <location> \n",
                                                "*Cause:",
                                                "*Action:"
       } },
       { PrGhMsgID.PATCH_PLANNER_RESPONSE_NOT_AVAL.ID, new String[] { "A resposta do consultor de atualiza\u00E7\u00E3o da Oracle ainda n\u00E3o est\u00E1 " +
                                                  "dispon\u00EDvel; tente novamente ap\u00F3s algum tempo.",
                                                  "*Cause:",
                                                  "*Action:"
       } },
       { PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS.ID, new String[] { "Status da Solicita\u00E7\u00E3o: ",
                                                      "*Cause:",
                                                      "*Action:"
       } },
        { PrGhMsgID.PATCH_PLANNER_DOWNLOAD_IMG_SUCC.ID, new String[] { "Download da imagem feito com sucesso no local \"{0}\".",
                                                       "*Cause:",
                                                       "*Action:"
           } },
       { PrGhMsgID.PATCH_PLANNER_UNREGISTER_SUCC.ID, new String[] { "Registro do usu\u00E1rio cancelado com sucesso no consultor de atualiza\u00E7\u00E3o da Oracle.",
                                           "*Cause:",
                                           "*Action:"
       } },
       { PrGhMsgID.APPLY_FREQ_DEFAULT_POLICY.ID, new String[] { "pol\u00EDtica applyFrequency: {0}",
                                          "*Cause:",
                                          "*Action:"
       } },
       { PrGhMsgID.UPDATELAG_DEFAULT_POLICY.ID, new String[] { "pol\u00EDtica updateLag: {0}",
                                          "*Cause:",
                                          "*Action:"
       } },
       { PrGhMsgID.PATCH_PLANNER_DOWNLOAD_PROGRESS.ID, new String[] { "\"{0}\" bytes baixados at\u00E9 agora; continuando o download...",
                                               "*Cause:",
                                               "*Action:"
       } },
      { PrGhMsgID.HOME.ID, new String[] { "Home: {0}",
                              "*Cause:",
                              "*Action:"
      } },
      { PrGhMsgID.REQUEST_ID.ID, new String[] { "Id da solicita\u00E7\u00E3o: {0}",
                                  "*Cause:",
                                  "*Action:"
      } },
      { PrGhMsgID.TIMESTAMP.ID, new String[] { "Hor\u00E1rio da solicita\u00E7\u00E3o: {0}",
                                "*Cause:",
                                "*Action:"
      } },
      { PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_VALUE.ID, new String[] { "Status da solicita\u00E7\u00E3o do consultor de atualiza\u00E7\u00E3o" +
                                                       " da Oracle: {0}",
                                                        "*Cause:",
                                                        "*Action:"
      } },
      { PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_MESSAGE.ID, new String[] { "Mensagem: {0}",
                                                             "*Cause:",
                                                             "*Action:"
      } },
      { PrGhMsgID.PATCH_PLANNER_INVALID_REQUEST.ID, new String[] { "ID \"{0}\" da solicita\u00E7\u00E3o inv\u00E1lido especificado",
                                              "*Cause: An attempt to query the specified request is failing because\n         " +
                                              "the request ID is not valid.",
                                              "*Action: Ensure that the value specified corresponds to a valid Oracle udater\n         " +
                                              "request ID. Query the valid requests using ''rhpctl query patch''.",
      } },
      { PrGhMsgID.PATCH_PLANNER_NO_REQUEST_PRESENT.ID, new String[] { "At\u00E9 agora n\u00E3o foram feitas solicita\u00E7\u00F5es do consultor de atualiza\u00E7\u00E3o da Oracle.",
                                                    "*Cause:",
                                                    "*Action:",
      } },
       { PrGhMsgID.PATCHPLANNER_NOT_REGISTERED.ID, new String[] { "Falha ao executar a opera\u00E7\u00E3o do consultor de atualiza\u00E7\u00E3o da Oracle porque o " +
                                                    "registro do usu\u00E1rio no consultor de atualiza\u00E7\u00E3o da Oracle n\u00E3o foi" +
                                                    " conclu\u00EDdo",
                                                    "*Cause: Attempt to perform a Oracle update advisor operation is being rejected because\n         " +
                                                    "the user is not registered to Oracle updated.",
                                                    "*Action: Register the user with Oracle update advisor planner using the 'rhpctl manage updateadvisor -registeruser' command and retry.",
      } },
      { PrGhMsgID.PATCH_PLANNER_SERVICE_UNAVAILABLE.ID, new String[] { "Falha ao registrar o usu\u00E1rio no consultor de atualiza\u00E7\u00E3o da Oracle por causa de problemas " +
                                                       "na infraestrutura com o servi\u00E7o",
                                                        "*Cause: Attempt to register user to Oracle update advisor is failing due to\n         " +
                                                        "an infrastructure issues with the service.",
                                                        "*Action: Retry later.",
      } },
      { PrGhMsgID.PROXY_USER_PASSWORD.ID, new String[] { "Informe a senha do usu\u00E1rio proxy \"{0}\":",
                                          "*Cause:",
                                          "*Action:"
      } },
      { PrGhMsgID.PATCH_PLANNER_EVALUATE_IMAGE.ID, new String[] { "Executando a verifica\u00E7\u00E3o de integridade do software para a imagem \"{0}\".",
                                                    "*Cause:",
                                                    "*Action:"
      } },
      { PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME_IMAGE.ID, new String[] { "Verificar ap\u00F3s o tempo estimado: \"{0}\".",
                                                      "*Cause:",
                                                      "*Action:"
      } },
      { PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE_IMAGE.ID, new String[] { "A solicita\u00E7\u00E3o para verificar o status de integridade do software e a" +
                                                         " recomenda\u00E7\u00E3o para a imagem \"{0}\" est\u00E1 em andamento.",
                                                         "*Cause:",
                                                         "*Action:"
      } },
      { PrGhMsgID.PATCH_PLANNER_IMPORT_IMAGE.ID, new String[] { "Importando a imagem \"{0}\"...",
                                                 "*Cause:",
                                                 "*Action:"
      } },
      { PrGhMsgID.GET_PATCH_UPI_DETAILS_FAILED.ID, new String[] { "falha ao recuperar os detalhes do patch e da UPI do Oracle home \"{0}\" pertencente ao usu\u00E1rio \"{1}\"",
                                                 "*Cause: An attempt to retrieve the patch and Unique Patch ID (UPI) details\n         " +
                                                 "from the specified Oracle home is encountering a failure.\n         " +
                                                 "The accompanying messages provide detailed failure information.",
                                                 "*Action: Examine the accompanying error messages, address the indicated\n         " +
                                                 "issues, and retry the operation."
      } },
      { PrGhMsgID.ORACLE_UPDATER_MISSING_CSI.ID, new String[] { "O usu\u00E1rio n\u00E3o tem direito de obter a gold image porque faltam informa\u00E7\u00F5es do CSI.",
                                                 "*Cause: An attempt to request the Oracle update advisor gold image is being\n         " +
                                                 "rejected because the user is not registered with the\n         " +
                                                 "Customer Support Identifier (CSI).",
                                                 "*Action: Register the user again with the valid CSI,\n         " +
                                                 "and retry the operation."
      } },
      { PrGhMsgID.ORACLE_UPDATER_CHECKSUM_VALID.ID, new String[] { "A soma de verifica\u00E7\u00E3o da imagem baixada foi validada com sucesso...",
                                                    "*Cause: Status message",
                                                    "*Action: Not an error"
      } },
      { PrGhMsgID.ORACLE_UPDATER_CHECKSUM_INVALID.ID, new String[] { "Soma de verifica\u00E7\u00E3o inv\u00E1lida da imagem baixada do atualizador do sistema Oracle.",
                                                      "*Cause: The attempt to fetch the recommended image from the Oracle updater\n         " +
                                                      "is failing because the checksum of the downloaded image does not\n         " +
                                                      "match the expected checksum.",
                                                      "*Action: Retry later."
      } },
      { PrGhMsgID.ORACLE_UPDATER_PENDING_REQUEST.ID, new String[] { "A solicita\u00E7\u00E3o para verificar o status de integridade do software e a recomenda\u00E7\u00E3o est\u00E1 em andamento.",
                                                     "*Cause:",
                                                     "*Action:"
      } },
       { PrGhMsgID.CVU_CHECK_FINISHED_WITH_WARNINGS.ID, new String[] { "A Verifica\u00E7\u00E3o de Cluster analisa o provisionamento inicial de banco de dados conclu\u00EDdo com avisos para o Oracle home especificado. {0}.\n{1}",
                                                            "*Cause: One or more Cluster Verification checks for database home provisioning finished with warnings.",
                                                            "*Action: Review the underlying warning messages and take appropriate action."
       } },
      { PrGhMsgID.NOT_FOUND_ZIPPATH.ID, new String[] { "O arquivo compactado {0} n\u00E3o foi encontrado no n\u00F3 {1}.",
                                       "*Cause: The specified file does not exist on the indicated node.",
                                       "*Action: Ensure that the specified file exists on the indicated node, and retry the operation."
      } },
      { PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED.ID, new String[] { "Falha na opera\u00E7\u00E3o de clonagem do Oracle home no local {0} com o erro {1}",
                                                      "*Cause: An attempt to clone an Oracle Database home directory created from a Rapid Home Provisioning image failed.",
                                                      "*Action: Examine the accompanying error messages."
      } },
      { PrGhMsgID.INST_RELINK_FILES_RETRY.ID, new String[] { "Tentativa ({0}/{1}) da opera\u00E7\u00E3o de clonagem do Oracle home no local {2}",
                                            "*Cause: Status message",
                                            "*Action: Not an error"
      } },
      { PrGhMsgID.INVALD_DBNODE_EXAIMAGE_PATH.ID, new String[] { "O caminho \"{0}\" da imagem n\u00E3o cont\u00E9m um arquivo iso de n\u00F3 do banco de dados exadata " ,
                                              "*Cause: An attempt to import an Oracle Exadata database node image\n         " +
                                              "failed because the image path does not contained the iso file.",
                                              "*Action: Reissue the command specifying the correct path."
      } },
      { PrGhMsgID.DUMMY.name(), new String[] { "Mensagem fict\u00EDcia", "Causa", "A\u00E7\u00E3o" } ,}


    };
}
