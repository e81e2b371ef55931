/*
 * Declares request-level operations, grouped by the section comments. Every method except
 * serverVersion has the same shape: two strings named data and mode go in, one String comes out,
 * and failure is a checked Exception. Many base names reappear in ServerMBean with a GHS suffix,
 * where a job ID and notifier URL replace data and mode. This interface's name does not end in
 * MBean, so the JMX standard MBean pattern does not apply to it by name.
 */
package oracle.gridhome.mbean;

public interface GHOperation
{
   public String serverVersion() throws Exception;
   // Roles
   public String addRole(String data, String mode) throws Exception;
   /**
    * Every input other than mode must be carried inside the single data string. Adding an input to
    * an operation therefore changes what data holds, not this signature.
    */
   public String configRole(String data, String mode) throws Exception;
   public String deleteRole(String data, String mode) throws Exception;
   public String grantRole(String data, String mode) throws Exception;
   public String revokeRole(String data, String mode) throws Exception;

   // Images
   public String addImage(String data, String mode) throws Exception;
   /**
    * importIntoImage has counterparts with the same base name: importIntoImageGHC in ClientMBean
    * and importIntoImageGHS in ServerMBean. deleteImage likewise has deleteImageGHC and
    * deleteImageGHS.
    */
   public String importIntoImage(String data, String mode) throws Exception;
   public String registerImage(String data, String mode) throws Exception;
   public String replicateImage(String data, String mode) throws Exception;
   public String deleteImage(String data, String mode) throws Exception;
   public String unregisterImage(String data, String mode) throws Exception;
   public String configImage(String data, String mode) throws Exception;
   public String promoteImage(String data, String mode) throws Exception;
   /**
    * Visibility uses add/del naming, not add/delete as images and series do, so any code that
    * builds method names from a verb must use del here.
    */
   public String addImageVisibility(String data, String mode) throws Exception;
   public String delImageVisibility(String data, String mode) throws Exception;
   public String modifyImage(String data, String mode) throws Exception;
   public String addSeries(String data, String mode) throws Exception;
   public String insertImageIntoSeries(String data, String mode) throws Exception;
   public String deleteSeries(String data, String mode) throws Exception;
   public String deleteImageFromSeries(String data, String mode) throws Exception;
   public String configSeries(String data, String mode) throws Exception;
   public String subscribeSeries(String data, String mode) throws Exception;
   public String unsubscribeSeries(String data, String mode) throws Exception;

   // Working Copies
   public String addWorkingCopy(String data, String mode) throws Exception;
   public String registerWorkingCopy(String data, String mode) throws Exception;
   /**
    * addDatabase, moveDatabase, applyDatapatch and zdtupgradeDatabase each share a base name with
    * a GHC operation in ClientMBean. moveDatabase also has moveDatabasePGHS in PeerServerMBean,
    * and zdtupgradeDatabase has zdtupgradeDatabaseGHS in ServerMBean.
    */
   public String addDatabase(String data, String mode) throws Exception;
   /**
    * Pdb variants exist for add, move and delete of a database, but not for upgrade or migrate.
    */
   public String addPdbDatabase(String data, String mode) throws Exception;
   public String moveDatabase(String data, String mode) throws Exception;
   public String applyDatapatch(String data, String mode) throws Exception;
   public String movePdbDatabase(String data, String mode) throws Exception;
   public String upgradeDatabase(String data, String mode) throws Exception;
   public String zdtupgradeDatabase(String data, String mode) throws Exception;
   public String migrateDatabase(String data, String mode) throws Exception;
   public String deleteWorkingCopy(String data, String mode) throws Exception;
   public String modifyWorkingCopy(String data, String mode) throws Exception;

   // Database
   public String isPromptPass(String data, String mode) throws Exception;
   public String deleteDatabase(String data, String mode) throws Exception;
   public String deletePdbDatabase(String data, String mode) throws Exception;
   public String configWorkingCopy(String data, String mode) throws Exception;
   /**
    * configServer, resetServer and the later exportServer, registerServer, unregisterServer,
    * backupServer and restoreServer form the server-level set; only configServer has a GHS
    * counterpart in ServerMBean.
    */
   public String configServer(String data, String mode) throws Exception;
   public String resetServer(String data, String mode) throws Exception;

   // GHClient
   public String addClient(String data, String mode) throws Exception;
   public String verifyClient(String data, String mode) throws Exception;
   public String discoverClient(String data, String mode) throws Exception;
   public String exportClient(String data, String mode) throws Exception;
   public String deleteClient(String data, String mode) throws Exception;
   /**
    * Of the client calls, only configClient has a GHS counterpart, configClientGHS in ServerMBean.
    */
   public String configClient(String data, String mode) throws Exception;
   public String modifyClient(String data, String mode) throws Exception;

   // User
   public String configUser(String data, String mode) throws Exception;
   /**
    * configUser and deleteUser match configUserGHS and deleteUserGHS. registerUser, modifyUser and
    * unregisterUser under Misc also match their GHS forms.
    */
   public String deleteUser(String data, String mode) throws Exception;

   // Nodes
   public String addnodesWorkingCopy(String data, String mode) throws Exception;
   /**
    * addnodes/deletenodes exist here for working copies and, as separate methods under Misc, for
    * databases. ClientMBean's addnodesDBHomeGHC, deletenodesDBHomeGHC and addOrDeleteNodes4DBGHC
    * use the same verbs.
    */
   public String deletenodesWorkingCopy(String data, String mode) throws Exception;

   // Misc
   public String authStart(String data, String mode) throws Exception;
   /**
    * cancelOperation and cancelJob under Patching are distinct methods. ServerMBean likewise
    * declares both cancelOperationGHS and a cancelJob without a suffix.
    */
   public String cancelOperation(String data, String mode) throws Exception;
   public String registerUser(String data, String mode) throws Exception;
   public String modifyUser(String data, String mode) throws Exception;
   public String unregisterUser(String data, String mode) throws Exception;
   /**
    * Each user-action and image-type call maps by base name onto a GHS method in ServerMBean, from
    * addUserActionGHS through deleteImageTypeGHS.
    */
   public String addUserAction(String data, String mode) throws Exception;
   public String modifyUserAction(String data, String mode) throws Exception;
   public String queryUserAction(String data, String mode) throws Exception;
   public String deleteUserAction(String data, String mode) throws Exception;
   public String addImageType(String data, String mode) throws Exception;
   public String modifyImageType(String data, String mode) throws Exception;
   public String queryImageType(String data, String mode) throws Exception;
   public String allowImageType(String data, String mode) throws Exception;
   public String disallowImageType(String data, String mode) throws Exception;
   public String deleteImageType(String data, String mode) throws Exception;
   public String moveGIHome(String data, String mode) throws Exception;
   public String upgradeGIHome(String data, String mode) throws Exception;
   /**
    * The four audit calls match queryAuditGHS, deleteAuditGHS, modifyAuditGHS and writeAuditGHS.
    */
   public String queryAudit(String data, String mode) throws Exception;
   public String deleteAudit(String data, String mode) throws Exception;
   public String modifyAudit(String data, String mode) throws Exception;
   public String writeAudit(String data, String mode) throws Exception;
   public String addnodesDatabase(String data, String mode) throws Exception;
   public String deletenodesDatabase(String data, String mode) throws Exception;
   public String instantiateImage(String data, String mode) throws Exception;
   public String uninstantiateImage(String data, String mode) throws Exception;
   public String exportServer(String data, String mode) throws Exception;
   public String registerServer(String data, String mode) throws Exception;
   public String unregisterServer(String data, String mode) throws Exception;
   public String queryPeerserver(String data, String mode) throws Exception;
   /**
    * Five OS-config calls line up with collect, enable, disable, query and compareOsConfigGHS in
    * ServerMBean, where the first parameter is named payload instead of data. backupOsConfig
    * instead pairs with backupOsConfigGHC in ClientMBean.
    */
   public String collectOsConfig(String data, String mode) throws Exception;
   public String enableOsConfig(String data, String mode) throws Exception;
   public String disableOsConfig(String data, String mode) throws Exception;
   public String queryOsConfig(String data, String mode) throws Exception;
   public String compareOsConfig(String data, String mode) throws Exception;
   public String backupOsConfig(String data, String mode) throws Exception;
   /**
    * transferDir has forms in both ClientMBean (transferDirGHC) and ServerMBean (transferDirGHS),
    * each with two string parameters named in its own way.
    */
   public String transferDir(String data, String mode) throws Exception;
   public String executeCommand(String data, String mode) throws Exception;
   /**
    * Job control spans queryJob, deleteJob, abortJob, resumeJob, modifyJob, suspendJob and
    * cancelJob. PeerServerMBean offers queryJobPGHS, queryJobStatusPGHS and resumeJobPGHS.
    */
   public String queryJob(String data, String mode) throws Exception;
   public String deployImage(String data, String mode) throws Exception;
   public String updateClient(String data, String mode) throws Exception;
   public String recoverNode(String data, String mode) throws Exception;
   public String deleteJob(String data, String mode) throws Exception;
   public String abortJob(String data, String mode) throws Exception;
   public String resumeJob(String data, String mode)  throws Exception;
   /**
    * Credentials are plural here but singular in ClientMBean's addCredentialGHC and
    * deleteCredentialGHC.
    */
   public String addCredentials(String data, String mode) throws Exception;
   public String queryCredentials(String data, String mode) throws Exception;
   public String exportCredentials(String data, String mode) throws Exception;
   public String importCredentials(String data, String mode) throws Exception;
   public String deleteCredentials(String data, String mode) throws Exception;
   public String updateWorkingCopy(String data, String mode) throws Exception;
   public String modifyJob(String data, String mode) throws Exception;
   public String setupLocalRHPS(String data, String mode) throws Exception;
   /**
    * Matched by updateExadataGHC in ClientMBean, which takes a single update parameter string
    * after the job ID.
    */
   public String updateExadata(String data, String mode) throws Exception;
   public String allowClient(String data, String mode) throws Exception;
   public String disallowClient(String data, String mode) throws Exception;
   public String addPrivateEndpoint(String data, String mode) throws Exception;
   public String deletePrivateEndpoint(String data, String mode) throws Exception;
   public String suspendJob(String data, String mode) throws Exception;
   public String undeployImage(String data, String mode) throws Exception;
   public String backupServer(String data, String mode) throws Exception;
   public String restoreServer(String data, String mode) throws Exception;
   
   //Patching Collection
   public String addCollection(String data, String mode) throws Exception;
   /**
    * No collection method has a GHC, GHS or PGHS counterpart in this package, so everything a
    * collection call needs travels in data and mode.
    */
   public String deleteCollection(String data, String mode) throws Exception;
   public String manageTargetInCollection(String data, String mode) throws Exception;
   public String addTargetsToCollection(String data, String mode) throws Exception;
   public String removeTargetsFromCollection(String data, String mode) throws Exception;
   public String stageCollection(String data, String mode) throws Exception;
   public String patchCollection(String data, String mode) throws Exception;
   public String queryCollection(String data, String mode) throws Exception;
   public String cleanupCollection(String data, String mode) throws Exception;
   public String enableConnectivityForCollection(String data, String mode) throws Exception;
   public String disableConnectivityForCollection(String data, String mode) throws Exception;
   
   //Tags
   public String addTag(String data, String mode) throws Exception;
   /**
    * Each tag call has a GHS form in ServerMBean, from addTagGHS through unsetTagsGHS.
    */
   public String queryTag(String data, String mode) throws Exception;
   public String deleteTag(String data, String mode) throws Exception;
   public String modifyTag(String data, String mode) throws Exception;
   public String setTags(String data, String mode) throws Exception;
   public String unsetTags(String data, String mode) throws Exception;

   //Patching
   public String cancelJob(String data, String mode) throws Exception;
   /**
    * None of the patch and updater calls has a counterpart in the package's other interfaces.
    */
   public String applyPatch(String data, String mode) throws Exception;
   public String rollbackPatch(String data, String mode) throws Exception;
   public String manageUpdater(String data, String mode) throws Exception;
   /**
    * Despite the get prefix it takes arguments, so it is a plain method, not a JavaBean getter.
    */
   public String getSoftwareStatusAndRecommendation(String data, String mode) throws Exception;
   
   public String queryPatchPlan(String data, String mode) throws Exception;
   public String downloadPatchPlanImage(String data, String mode) throws Exception;
   public String configDatabase(String data, String mode) throws Exception;

}
