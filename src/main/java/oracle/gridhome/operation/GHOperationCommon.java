/*
 * Declares the server API entry points. Apart from stop and serverVersion, every method takes a
 * tracking id and a request body string and returns a String response. The calls cover roles,
 * images and image types, series, working copies, databases and PDBs, credentials, clients, users,
 * user actions, audit records, servers and their peers, OS configuration, jobs, collections, tags,
 * patches and updaters. Most calls report failure through GHException. The user-action and
 * image-type calls declare Exception instead, and stop, authStart and cancelOperation declare no
 * checked exception.
 */
package oracle.gridhome.operation;

import oracle.gridhome.container.GHException;

public interface GHOperationCommon {

  /**
   * Declares no checked exception, so any failure while stopping has to surface as an unchecked
   * exception.
   */
  public void stop();

  /**
   * Takes no tracking id or request body, unlike the API calls that follow; it returns the version
   * as a String.
   */
  public String serverVersion() throws GHException;

  // API operations

  public String addRole(String trackingId, String requestBody) throws GHException;

  /**
   * The role calls (configure, delete, grant, revoke) share the addRole shape: a tracking id and a
   * request body in, a String response out.
   */
  public String configRole(String trackingId, String requestBody) throws GHException;

  public String deleteRole(String trackingId, String requestBody) throws GHException;

  public String grantRole(String trackingId, String requestBody) throws GHException;

  public String revokeRole(String trackingId, String requestBody) throws GHException;

  /**
   * The image calls from here to modifyImage cover adding, importing into, registering,
   * replicating, deleting, unregistering, configuring, promoting and changing visibility of
   * images.
   */
  public String addImage(String trackingId, String requestBody)  throws GHException;

  public String importIntoImage(String trackingId, String requestBody)  throws GHException;

  public String registerImage(String trackingId, String requestBody)  throws GHException;

  public String replicateImage(String trackingId, String requestBody)  throws GHException;
 
  public String deleteImage(String trackingId, String requestBody)  throws GHException;

  public String unregisterImage(String trackingId, String requestBody)  throws GHException;

  public String configImage(String trackingId, String requestBody)  throws GHException;

  public String promoteImage(String trackingId, String requestBody)  throws GHException;

  /**
   * Visibility is changed through a matched pair of calls, addImageVisibility and
   * delImageVisibility.
   */
  public String addImageVisibility(String trackingId, String requestBody) throws GHException;

  public String delImageVisibility(String trackingId, String requestBody) throws GHException;

  public String modifyImage(String trackingId, String requestBody) throws GHException;

  /**
   * The series calls add and delete a series, insert images into it or remove them, configure it,
   * and subscribe or unsubscribe.
   */
  public String addSeries(String trackingId, String requestBody) throws GHException;

  public String insertImageIntoSeries(String trackingId, String requestBody) throws GHException;

  public String deleteSeries(String trackingId, String requestBody) throws GHException;

  public String deleteImageFromSeries(String trackingId, String requestBody) throws GHException;

  public String configSeries(String trackingId, String requestBody) throws GHException;

  public String subscribeSeries(String trackingId, String requestBody) throws GHException;

  public String unsubscribeSeries(String trackingId, String requestBody) throws GHException;

  /**
   * Working copies are added or registered here, configured and deleted further down, and grown or
   * shrunk by node through addnodesWorkingCopy and deletenodesWorkingCopy.
   */
  public String addWorkingCopy(String trackingId, String requestBody) throws GHException;

  public String registerWorkingCopy(String trackingId, String requestBody) throws GHException;

  public String addDatabase(String trackingId, String requestBody) throws GHException;

  public String applyDatapatch(String trackingId, String requestBody) throws GHException;

  /**
   * PDB handling is split across addPdb, deletePdb and movePdbDatabase, separate from the
   * whole-database calls around them.
   */
  public String addPdb(String trackingId, String requestBody) throws GHException;

  public String deleteDatabase(String trackingId, String requestBody) throws GHException;

  public String deletePdb(String trackingId, String requestBody) throws GHException;

  public String moveDatabase(String trackingId, String requestBody) throws GHException;

  public String movePdbDatabase(String trackingId, String requestBody) throws GHException;

  public String upgradeDatabase(String trackingId, String requestBody) throws GHException;

  public String zdtupgradeDatabase(String trackingId, String requestBody) throws GHException;

  public String migrateDatabase(String trackingId, String requestBody) throws GHException;

  public String deleteWorkingCopy(String trackingId, String requestBody) throws GHException;

  /**
   * Despite its is prefix, this call returns a String like the others rather than a boolean, so
   * callers must read the answer from the response text.
   */
  public String isPromptPass(String trackingId, String requestBody) throws GHException;

  public String configWorkingCopy(String trackingId, String requestBody) throws GHException;

  /**
   * Server settings are reset or configured here; exporting, registering, backing up and restoring
   * a server are separate calls further down.
   */
  public String resetServer(String trackingId, String requestBody) throws GHException;

  public String configServer(String trackingId, String requestBody) throws GHException;

  /**
   * The credential calls add, query, delete, export and import, each with a tracking id and a
   * request body.
   */
  public String addCredentials( String trackingId, String requestBody) throws GHException;

  public String queryCredentials( String trackingId, String requestBody) throws GHException;

  public String deleteCredentials( String trackingId, String requestBody) throws GHException;

  public String exportCredentials( String trackingId, String requestBody) throws GHException;

  public String importCredentials( String trackingId, String requestBody) throws GHException;

  /**
   * The client calls add, verify, discover, export, delete, configure and modify a client;
   * updating, allowing and disallowing clients are declared further down.
   */
  public String addClient(String trackingId, String requestBody) throws GHException;

  public String verifyClient(String trackingId, String requestBody) throws GHException;

  public String discoverClient(String trackingId, String requestBody) throws GHException;

  public String exportClient(String trackingId, String requestBody) throws GHException;

  public String deleteClient(String trackingId, String requestBody) throws GHException;

  public String configClient(String trackingId, String requestBody) throws GHException;

  public String modifyClient(String trackingId, String requestBody) throws GHException;

  /**
   * User handling spans configUser and deleteUser here and registerUser, modifyUser and
   * unregisterUser below.
   */
  public String configUser(String trackingId, String requestBody) throws GHException;

  public String deleteUser(String trackingId, String requestBody) throws GHException;

  public String addnodesWorkingCopy(String trackingId, String requestBody) throws GHException;

  public String deletenodesWorkingCopy(String trackingId, String requestBody) throws GHException;

  /**
   * authStart declares no checked exception, so callers get a failure only as an unchecked
   * exception or inside the returned String.
   */
  public String authStart(String trackingId, String requestBody);

  /**
   * cancelOperation likewise declares no checked exception, unlike cancelJob further down, which
   * declares GHException.
   */
  public String cancelOperation(String trackingId, String requestBody);

  /**
   * The audit calls query, delete and modify audit records; writeRecord is a separate call just
   * after them.
   */
  public String queryAudit(String trackingId, String requestBody) throws GHException;

  public String deleteAudit(String trackingId, String requestBody) throws GHException;

  public String modifyAudit(String trackingId, String requestBody) throws GHException;

  public String writeRecord(String trackingId, String requestBody) throws GHException;

  public String registerUser(String trackingId, String requestBody) throws GHException;

  public String modifyUser(String trackingId, String requestBody) throws GHException;

  public String unregisterUser(String trackingId, String requestBody) throws GHException;

  /**
   * The user-action calls declare the broad Exception instead of GHException, so callers must
   * catch Exception.
   */
  public String addUserAction(String trackingId, String requestBody) throws Exception;

  public String modifyUserAction(String trackingId, String requestBody) throws Exception;

  public String queryUserAction(String trackingId, String requestBody) throws Exception;

  public String deleteUserAction(String trackingId, String requestBody) throws Exception;

  /**
   * The image-type calls also declare Exception, covering add, modify, query, allow, disallow and
   * delete.
   */
  public String addImageType(String trackingId, String requestBody) throws Exception;

  public String modifyImageType(String trackingId, String requestBody) throws Exception;

  public String queryImageType(String trackingId, String requestBody) throws Exception;

  public String allowImageType(String trackingId, String requestBody) throws Exception;

  public String disallowImageType(String trackingId, String requestBody) throws Exception;

  public String deleteImageType(String trackingId, String requestBody) throws Exception;

  /**
   * Grid home calls move or upgrade a home; adding and deleting nodes of a database follow.
   */
  public String moveGIHome(String trackingId, String requestBody)  throws GHException;

  public String upgradeGIHome(String trackingId, String requestBody)  throws GHException;

  public String addnodesDatabase(String trackingId, String requestBody) throws GHException;

  public String deletenodesDatabase(String trackingId, String requestBody) throws GHException;

  /**
   * instantiateImage and uninstantiateImage form a pair over the same image request shape.
   */
  public String instantiateImage(String trackingId, String requestBody) throws GHException;

  public String uninstantiateImage(String trackingId, String requestBody) throws GHException;

  /**
   * Server export and registration; queryPeerServer reads peer server details through the same
   * tracking id and body shape.
   */
  public String exportServer(String trackingId, String requestBody) throws GHException;

  public String registerServer(String trackingId, String requestBody) throws GHException;

  public String unregisterServer(String trackingId, String requestBody) throws GHException;

  public String queryPeerServer(String trackingId, String requestBody) throws GHException;

  /**
   * The OS configuration calls collect, enable, disable, back up, compare and query it.
   */
  public String collectOsConfig(String trackingId, String requestBody) throws GHException;

  public String enableOsConfig(String trackingId, String requestBody) throws GHException;

  public String disableOsConfig(String trackingId, String requestBody) throws GHException;

  public String backupOsConfig(String trackingId, String requestBody) throws GHException;

  public String compareOsConfig(String trackingId, String requestBody) throws GHException;

  public String queryOsConfig(String trackingId, String requestBody) throws GHException;

  public String recoverNode(String trackingId, String requestBody) throws GHException;

  public String transferDir(String trackingId, String requestBody) throws GHException;

  /**
   * executeCommand carries the command inside the request body rather than as separate arguments.
   */
  public String executeCommand(String trackingId, String requestBody) throws GHException;

  /**
   * The job controls are spread out: query, delete, abort, resume, modify, suspend and cancel,
   * each a separate call with the same argument pair.
   */
  public String queryJob(String trackingId, String requestBody) throws GHException;

  public String deployImage(String trackingId, String requestBody) throws GHException;

  public String updateClient(String trackingId, String requestBody) throws GHException;

  public String deleteJob(String trackingId, String requestBody) throws GHException;

  public String abortJob(String trackingId, String requestBody) throws GHException;

  public String resumeJob(String trackingId, String requestBody) throws GHException;

  public String updateWorkingCopy(String trackingId, String requestBody) throws GHException;

  public String modifyWorkingCopy(String trackingId, String requestBody) throws GHException;

  public String modifyJob(String trackingId, String requestBody) throws GHException;

  public String setupLocalRHPS(String trackingId, String requestBody) throws GHException;

  public String updateExadata(String trackingId, String requestBody) throws GHException;

  public String allowClient(String trackingId, String requestBody) throws GHException;

  public String disallowClient(String trackingId, String requestBody) throws GHException;

  public String suspendJob(String trackingId, String requestBody) throws GHException;

  /**
   * Private endpoints are handled by a pair of calls, add and delete.
   */
  public String addPrivateEndpoint(String trackingId, String requestBody) throws GHException;

  public String deletePrivateEndpoint(String trackingId, String requestBody) throws GHException;

  /**
   * undeployImage is the counterpart of deployImage declared above.
   */
  public String undeployImage(String trackingId, String requestBody) throws GHException;

  /**
   * backupServer and restoreServer form a pair; both return a String response.
   */
  public String backupServer(String trackingId, String requestBody) throws GHException;

  public String restoreServer(String trackingId, String requestBody) throws GHException;

  /**
   * The collection calls mirror the collection operations: add, delete, manage and add or remove
   * targets, stage, patch, query, cleanup and connectivity.
   */
  public String addCollection(String trackingId, String requestBody) throws GHException;

  public String deleteCollection(String trackingId, String requestBody) throws GHException;

  public String manageTargetInCollection(String trackingId, String requestBody) throws GHException;

  public String addTargetsToCollection(String trackingId, String requestBody) throws GHException;

  /**
   * It has no public modifier, but interface methods are implicitly public, so it is exposed like
   * its neighbours.
   */
  String removeTargetsFromCollection(String trackingId, String requestBody) throws GHException;

  public String stageCollection(String trackingId, String requestBody) throws GHException;

  public String patchCollection(String trackingId, String requestBody) throws GHException;

  public String queryCollection(String trackingId, String requestBody) throws GHException;

  public String cleanupCollection(String trackingId, String requestBody) throws GHException;

  public String enableConnectivityForCollection(String trackingId, String requestBody) throws GHException;

  public String disableConnectivityForCollection(String trackingId, String requestBody) throws GHException;

  /**
   * Tags are managed with add, query, modify and delete; setTags and unsetTags attach them to or
   * detach them from targets named in the body.
   */
  public String addTag(String trackingId, String requestBody) throws GHException;

  public String queryTag(String trackingId, String requestBody) throws GHException;

  public String modifyTag(String trackingId, String requestBody) throws GHException;

  public String deleteTag(String trackingId, String requestBody) throws GHException;

  public String setTags(String trackingId, String requestBody) throws GHException;

  public String unsetTags(String trackingId, String requestBody) throws GHException;

  public String cancelJob(String trackingId, String requestBody) throws GHException;

  public String deployHome(String trackingId, String requestBody) throws GHException;

  public String discoverDatabase(String trackingId, String requestBody) throws GHException;

  /**
   * applyPatch and rollbackPatch form a pair over the same tracking id and body shape.
   */
  public String applyPatch(String trackingId, String requestBody) throws GHException;

  public String rollbackPatch(String trackingId, String requestBody) throws GHException;

  public String manageUpdater(String trackingId, String requestBody) throws GHException;

  public String getSoftwareStatusAndRecommendation(String trackingId, String requestBody) throws GHException;

  /**
   * Patch plans are handled by downloadPatchPlanImage and queryPatchPlan.
   */
  public String downloadPatchPlanImage(String trackingId, String requestBody) throws GHException;

  public String queryPatchPlan(String trackingId, String requestBody) throws GHException;

  public String configDatabase(String trackingId, String requestBody) throws GHException;

  /**
   * The last API call; like the others it takes a tracking id and a body and fails with
   * GHException.
   */
  public String pushT2Metrics(String trackingId, String requestBody) throws GHException;

}
