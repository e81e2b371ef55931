/*
 * Declares the server-side management operations. Most take a job ID and a notifier URL. The
 * checkpoint family takes a checkpoint name, an opportunity string and checkpoint text; the fetch,
 * lookup and move-DB calls take their own string groups; a few take a boxed Integer or Boolean.
 * Every method returns a String, so yes/no answers from the is-prefixed calls also come back as
 * text. Every get-, is- and set-prefixed method takes arguments, so under the JMX standard MBean
 * pattern none is an attribute accessor and all are operations.
 */
package oracle.gridhome.mbean;

public interface ServerMBean
{
   /**
    * The role operations mirror addRole through revokeRole in GHOperation, with a job ID and
    * notifier URL in place of data and mode.
    */
   public String addRoleGHS(String jobID, String notifierURL) throws Exception;
   public String configRoleGHS(String jobID, String notifierURL) throws Exception;
   public String deleteRoleGHS(String jobID, String notifierURL) throws Exception;
   public String grantRoleGHS(String jobID, String notifierURL) throws Exception;
   public String revokeRoleGHS(String jobID, String notifierURL) throws Exception;

   public String configClientGHS(String jobID, String notifierURL) throws Exception;
   public String configServerGHS(String jobID, String notifierURL) throws Exception;

   public String addImageGHS(String jobID, String notifierURL) throws Exception;
   public String importIntoImageGHS(String jobID, String notifierURL) throws Exception;
   public String deleteImageGHS(String jobID, String notifierURL) throws Exception;
   public String configImageGHS(String jobID, String notifierURL) throws Exception;
   public String promoteImageGHS(String jobID, String notifierURL) throws Exception;
   public String modifyImageGHS(String jobID, String notifierURL) throws Exception;
   public String addImageVisibilityGHS(String jobID, String notifierURL) throws Exception;
   public String delImageVisibilityGHS(String jobID, String notifierURL) throws Exception;
   public String addSeriesGHS(String jobID, String notifierURL) throws Exception;
   public String insertImageIntoSeriesGHS(String jobID, String notifierURL) throws Exception;
   public String deleteSeriesGHS(String jobID, String notifierURL) throws Exception;
   public String deleteImageFromSeriesGHS(String jobID, String notifierURL) throws Exception;
   public String configSeriesGHS(String jobID, String notifierURL) throws Exception;
   public String fetchImageListGHS(String jobID, String notifierURL) throws Exception;
   
   public String modifyWorkingCopyGHS(String jobID, String notifierURL) throws Exception;
   public String addWorkingCopyGHS(String jobID, String notifierURL) throws Exception;
   public String deleteWorkingCopyGHS(String jobID, String notifierURL) throws Exception;
   public String configWorkingCopyGHS(String jobID, String notifierURL) throws Exception;

   /**
    * gateOperationGHS, cleanupImgExportFSGHS and setWcCompleteGHS have no GHOperation
    * counterparts. setWcCompleteGHS takes two parameters and returns a String, so JMX treats it as
    * an operation, not an attribute setter.
    */
   public String gateOperationGHS(String jobID, String notifierURL) throws Exception;
   public String cleanupImgExportFSGHS(String jobID, String notifierURL) throws Exception;
   public String setWcCompleteGHS(String jobID, String notifierURL) throws Exception;
   public String updateGHCinfoGHS(String servername) throws Exception;
   /**
    * The write, read, delete and exists checkpoint calls share the triple ckptName, opportunity,
    * ckptString, so a caller can pass the same values to each; the signatures impose no order
    * among them.
    */
   public String writeGHCheckpointGHS(String ckptName, String opportunity, String ckptString) throws Exception;
   /**
    * Write and read each come in three forms with identical signatures: plain, Property and
    * PropertyData. Through JMX only the operation name distinguishes them.
    */
   public String writeGHCheckpointPropertyGHS(String ckptName, String opportunity, String ckptString) throws Exception;
   public String writeGHCheckpointPropertyDataGHS(String ckptName, String opportunity, String ckptString) throws Exception;
   public String deleteGHCkptFileGHS(String ckptName, String opportunity, String ckptString) throws Exception;
   public String readGHCheckpointGHS(String ckptName, String opportunity, String ckptString) throws Exception;
   public String readGHCheckpointPropertyGHS(String ckptName, String opportunity, String ckptString) throws Exception;
   public String readGHCheckpointPropertyDataGHS(String ckptName, String opportunity, String ckptString) throws Exception;
   /**
    * The first parameter is named id where its siblings say ckptName, but type and position match;
    * the existence answer is returned as a String.
    */
   public String isGHCheckpointExistsGHS(String id, String opportunity, String ckptString) throws Exception;

   public String configUserGHS(String jobID, String notifierURL) throws Exception;
   public String deleteUserGHS(String jobID, String notifierURL) throws Exception;

   /**
    * Takes four strings and no job ID; privs is a single string, so more than one privilege must
    * be encoded within it.
    */
   public String validateUserPrivsGHS(String authstring, String srcType, String srcName, String privs) throws Exception;
   /**
    * fetchWCInfoGHS, fetchWCNameGHS and fetchImgInfoGHS share one three-string signature. Each of
    * the last two parameters is a single String whose name lists two kinds of value, and nothing
    * in the type separates them.
    */
   public String fetchWCInfoGHS(String wcInfoType, String wcNameOrPid, String pathOrJSdata) throws Exception;
   public String fetchWCNameGHS(String wcInfoType, String wcNameOrPid, String pathOrJSdata) throws Exception;
   public String fetchImgInfoGHS(String wcInfoType, String wcNameOrPid, String pathOrJSdata) throws Exception;
   public String fetchImageTypeInfoGHS(String imgType, String os, String version) throws Exception;
   public String exporttmplPathGHS(String beid, String fileName) throws Exception;
   public String updateWCInfoGHS(String wcName, String path) throws Exception;
   public String cleanupWCExportFSGHS(String jobID, String notifierURL) throws Exception;

   public String cancelOperationGHS(String jobID, String notifierURL) throws Exception;

   /**
    * Takes a boxed Integer, so a null jobsteppid can be passed; a JMX signature names it
    * java.lang.Integer, not int.
    */
   public String isUIDSetGHS(Integer jobsteppid) throws Exception;
   public String removeUIDGHS(Integer jobsteppid) throws Exception;

   public String addUserActionGHS(String jobID, String notifierURL) throws Exception;
   public String modifyUserActionGHS(String jobID, String notifierURL) throws Exception;
   public String queryUserActionGHS(String jobID, String notifierURL) throws Exception;
   public String deleteUserActionGHS(String jobID, String notifierURL) throws Exception;
   public String addImageTypeGHS(String jobID, String notifierURL) throws Exception;
   public String modifyImageTypeGHS(String jobID, String notifierURL) throws Exception;
   public String queryImageTypeGHS(String jobID, String notifierURL) throws Exception;
   public String allowImageTypeGHS(String jobID, String notifierURL) throws Exception;
   public String disallowImageTypeGHS(String jobID, String notifierURL) throws Exception;
   public String deleteImageTypeGHS(String jobID, String notifierURL) throws Exception;
   /**
    * getMoveDBStateDetailsGHS and modifyMoveDBStateGHS below share the signature jobid, dname,
    * gihome, while endBatchMoveGHS passes its status as text.
    */
   public String storeMoveDBStatesGHS(String gigi, String mdbrec) throws Exception;
   public String endBatchMoveGHS(String gid, String jobsid, String parentid, String status) throws Exception;
   public String getMoveDBStateDetailsGHS(String jobid, String dname, String gihome) throws Exception;
   public String modifyMoveDBStateGHS(String jobid, String dname, String gihome) throws Exception;

   // Misc
   public String registerUserGHS(String jobID, String notifierURL) throws Exception;
   public String modifyUserGHS(String jobID, String notifierURL) throws Exception;
   public String unregisterUserGHS(String jobID, String notifierURL) throws Exception;
   public String subscribeSeriesGHS(String jobID, String notifierURL) throws Exception;
   public String unsubscribeSeriesGHS(String jobID, String notifierURL) throws Exception;
   public String insertIntoActiveOTGHS(String jobID, String notifierURL) throws Exception;
   public String removeFromActiveOTGHS(String jobID, String notifierURL) throws Exception;
   /**
    * Takes a host name, whereas insertIntoActiveOTGHS and removeFromActiveOTGHS take a job ID.
    * ClientMBean has insertIntoActiveOTGHC and removeFromActiveOTGHC but no remove-all form.
    */
   public String removeAllFromActiveOTGHS(String hostName) throws Exception;
   public String queryAuditGHS(String jobID, String notifierURL) throws Exception;
   public String deleteAuditGHS(String jobID, String notifierURL) throws Exception;
   public String modifyAuditGHS(String jobID, String notifierURL) throws Exception;
   public String writeAuditGHS(String jobID, String notifierURL) throws Exception;
   public String fetchCopyListenerInfoGHS(String instance, String dbName, String homePath) throws Exception;
   public String updateRepositoryGHS(String jobID, String notifierURL) throws Exception;

   /**
    * The OS-config, command and transfer calls name their first parameter payload rather than
    * jobID, though it is still a String in the same position.
    */
   public String collectOsConfigGHS(String payload, String notifierURL) throws Exception;
   public String enableOsConfigGHS(String payload, String notifierURL) throws Exception;
   public String disableOsConfigGHS(String payload, String notifierURL) throws Exception;
   public String queryOsConfigGHS(String payload, String notifierURL) throws Exception;
   public String compareOsConfigGHS(String payload, String notifierURL) throws Exception;
   public String runCommandGHS(String payload, String notifierURL) throws Exception;
   public String transferDirGHS(String payload, String notifierURL) throws Exception;
   public String transferClientDirGHS(String payload, String notifierURL) throws Exception;
   /**
    * This call and the next take an input file name as their first string instead of a job ID or
    * payload.
    */
   public String createSnapOnImportGHS(String inputFile, String notifierURL) throws Exception;
   public String replACFSServerImageGHS(String inputFile, String notifierURL) throws Exception;
   public String zdtupgradeDatabaseGHS(String jobID, String notifierURL) throws Exception;
   public String recoverNodeGHS(String payload, String notifierURL) throws Exception;
   public String replImageTreeGHS(String jobID, String notifierURL) throws Exception;
   public String isRemoveLPMDriverGHS(String methodName, String payload) throws Exception;
   /**
    * The widest signature here: six strings and three boxed Booleans, each Boolean possibly null.
    * A JMX invoke must list all nine types in order, with java.lang.Boolean for the flags.
    * ClientMBean's executeUserActionsGHC is a separate, shorter operation.
    */
   public String executeUserActionsGHS(String jobID, String taType, String methodName, String signature, String paramStr, Boolean isUsrActClassPluggable, String delphixOpType,
         Boolean protonsOpStatus, Boolean isLuckyDay) throws Exception;
   public String getPreferencesGHS(String pref, String type, String path) throws Exception;
   public String prepareCVUKitGHS(String jobID, String notifierURL) throws Exception;
   public String cleanupCVUKitGHS(String jobID, String notifierURL) throws Exception;
   public String addTagGHS(String jobID, String notifierURL) throws Exception;
   public String queryTagGHS(String jobID, String notifierURL) throws Exception;
   public String deleteTagGHS(String jobID, String notifierURL) throws Exception;
   public String modifyTagGHS(String jobID, String notifierURL) throws Exception;
   public String setTagsGHS(String jobID, String notifierURL) throws Exception;
   public String unsetTagsGHS(String jobID, String notifierURL) throws Exception;
   /**
    * The only method here without the GHS suffix, so its JMX operation name is cancelJob itself.
    * It shares that name with cancelJob in GHOperation but takes a job ID and notifier URL.
    */
   public String cancelJob(String jobID, String notifierURL) throws Exception;
   public String executeOperationRhpcauthGHS(String payload, String serviceName) throws Exception;

}
