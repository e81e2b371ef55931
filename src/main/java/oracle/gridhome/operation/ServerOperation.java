/*
 * Declares the server-side calls. Nearly every method takes String arguments and returns a String,
 * so structured input and output cross this interface as text, and each implementation defines how
 * that text is read. Checked exceptions differ by group: most declare GHException, the user action
 * and image type calls declare Exception, and cancelOperationGHS and getBaseCommonOperation
 * declare none.
 */
package oracle.gridhome.operation;

import oracle.gridhome.container.GHException;
import oracle.gridhome.impl.operation.BaseCommonOperation;

public interface ServerOperation {
    
    // role operation
    public String addRoleGHS(String name, String privs) throws GHException;

    /**
     * Like most calls here it takes two Strings, so a caller that swaps them gets no compile
     * error, and only the implementation can reject the order.
     */
    public String configRoleGHS(String role, String privs) throws GHException;

    public String configClientGHS(String operation, String targets) throws GHException;
    
    public String configServerGHS(String clientInfo, String args) throws GHException;

    public String deleteRoleGHS(String name, String role) throws GHException;

    public String grantRoleGHS(String user, String role) throws GHException;

    public String revokeRoleGHS(String user, String role) throws GHException;

    // image operation (8)
    public String addImageGHS(String name, String wcName) throws GHException;

    public String importIntoImageGHS(String imageName, String imageLocation) throws GHException;

    /**
     * force is a String rather than a boolean, so which values count as set is left to the
     * implementation.
     */
    public String deleteImageGHS(String name, String force) throws GHException;

    public String configImageGHS(String name, String privs) throws GHException;

    public String promoteImageGHS(String name, String type) throws GHException;

    public String modifyImageGHS(String imageName, String configString)  throws GHException;

    public String addImageVisibilityGHS(String imageName, String userGroups)  throws GHException;

    public String delImageVisibilityGHS(String imageName, String userGroups)  throws GHException;

    // Series operations 
    public String addSeriesGHS(String name, String type) throws GHException;

    public String insertImageIntoSeriesGHS(String seriesName, String imagePathOrIID) throws GHException;

    /**
     * localOnly is likewise text, not a boolean.
     */
    public String deleteSeriesGHS(String name, String localOnly) throws GHException;

    public String deleteImageFromSeriesGHS(String seriesName, String imagePathOrIID) throws GHException;

    public String configSeriesGHS(String oper, String name) throws GHException;

    public String fetchImageListGHS(String seriesName, String path) throws GHException;
    
    // working copy operation
    public String addWorkingCopyGHS(String imageLocation, String name) throws GHException;

    public String deleteWorkingCopyGHS(String name, String force) throws GHException;

    public String modifyWorkingCopyGHS(String oldName, String newName) throws GHException;

    public String configWorkingCopyGHS(String name, String privs) throws GHException;
    
    /**
     * Takes three String inputs; sparseCheck is a textual flag in the same way as force and
     * localOnly.
     */
    public String fetchWCInfoGHS(String name, String imageLocation, String sparseCheck) throws GHException;
    
    public String fetchWCNameGHS(String imageLocation, String sparse, String compatibleImageType) throws GHException;
    
    public String fetchImageTypeInfoGHS(String imageLocation, String sharedHome, String opType) throws GHException;
    
    /**
     * isCRS and imgBits arrive as Strings, so any flag or binary content must already be in text
     * form.
     */
    public String fetchCopyListenerInfoGHS(String oraHomeLoc, String isCRS, String imgBits) throws GHException;

   
    // Move Database operation
    public String storeMoveDBStatesGHS(String dbInfoBytes, String nodeList) throws GHException;

    /**
     * Takes four Strings in from and to pairs; toSite comes first and fromSite last, so arguments
     * must follow this declaration exactly.
     */
    public String endBatchMoveGHS(String toSite, String fromHmOp, String toHmOp, String fromSite) throws GHException;

    /**
     * refreshLatest is a String flag whose accepted values the implementation defines.
     */
    public String getMoveDBStateDetailsGHS(String dbUniqueName, String hmOperationHandle, String refreshLatest) throws GHException;

    public String modifyMoveDBStateGHS(String newState, String dbUniqueName, String hmOperationHandle) throws GHException;        
    
    //Database Operations
    public String gateOperationGHS(String imageId, String dbInfo) throws GHException;
    
    public String cleanupImgExportFSGHS(String hostName, String iid) throws GHException;
    
    public String setWcCompleteGHS(String arg0, String arg1) throws GHException;

    // check pointing operations

    public String updateGHCinfoGHS(String clientInfo)  throws GHException;

    /**
     * From here to isGHCheckpointExistsGHS, each call takes a category first and clientInfo last;
     * the middle String is either the data or property to write, or the cid to read, delete or
     * check.
     */
    public String  writeGHCheckpointGHS(String category, String inputData, String clientInfo)  throws GHException;

    public String  writeGHCheckpointPropertyGHS(String category, String property, String clientInfo)  throws GHException;
    
    public String writeGHCheckpointPropertyDataGHS(String category, String propertyData, String clientInfo) throws GHException;

    public String  deleteGHCkptFileGHS(String category, String cid, String clientInfo)  throws GHException;
    
    public String  readGHCheckpointGHS(String category, String cid, String clientInfo)  throws GHException;
    
    public String  readGHCheckpointPropertyGHS(String category, String cid, String clientInfo)  throws GHException;

    public String  readGHCheckpointPropertyDataGHS(String category, String cid, String clientInfo)  throws GHException;
    
    /**
     * Answers with a String rather than a boolean, so callers must compare the returned text to
     * decide whether the checkpoint exists.
     */
    public String  isGHCheckpointExistsGHS(String category, String cid, String clientInfo)  throws GHException;
    
    // User operation
    public String configUserGHS(String oper, String user) throws GHException;

    /**
     * Takes four Strings in a row; user, privs, imageName and seriesName must be passed in this
     * order because the types cannot catch a swap.
     */
    public String validateUserPrivsGHS(String user, String privs, String imageName, String seriesName) throws GHException;
    
    public String deleteUserGHS(String user, String imageName) throws GHException;

    public String fetchImgInfoGHS(String wcName, String imageLocation, String user) throws GHException;

    // Export list operation
    public String exporttmplPathGHS(String oraHomeLoc, String isCRS) throws GHException;

    public String updateWCInfoGHS(String action, String wc) throws GHException;

    public String cleanupWCExportFSGHS(String hostName, String wcName) throws GHException;
    
    // Operation executionMgr (1)
    public String cancelOperationGHS(String wcName, String operation);

    // Registration operation
    public String isUIDSetGHS(Integer uid) throws GHException;

    /**
     * uid is a boxed Integer, as in isUIDSetGHS, so null can be passed; an implementation that
     * unboxes it would throw NullPointerException.
     */
    public String removeUIDGHS(Integer uid) throws GHException;

    public String registerUserGHS(String arg0, String arg1) throws GHException;

    public String modifyUserGHS(String arg0, String arg1) throws GHException;

    public String unregisterUserGHS(String arg0, String arg1) throws GHException;
    
    // Subscribe operation (2)
    public String subscribeSeriesGHS(String action, String from) throws GHException;

    public String unsubscribeSeriesGHS(String action, String from) throws GHException;

    // User action operation
    public String addUserActionGHS(String context, String description)
        throws Exception;

    /**
     * The user action calls declare plain Exception, so callers must handle any checked exception,
     * not just GHException.
     */
    public String modifyUserActionGHS(String name, String type) throws Exception;

    public String queryUserActionGHS(String name, String owner) throws Exception;

    public String deleteUserActionGHS(String name, String type) throws Exception;

    // Image Type operation
    public String addImageTypeGHS(String family, String imageType)
        throws Exception;
    
    /**
     * The image type calls also declare Exception rather than GHException.
     */
    public String modifyImageTypeGHS(String oldName, String newName) throws Exception;

    public String queryImageTypeGHS(String family, String owner) throws Exception;
    
    public String allowImageTypeGHS(String name, String family) throws Exception;

    public String disallowImageTypeGHS(String name, String family) throws Exception;

    public String deleteImageTypeGHS(String family, String imageType) throws Exception;
    
    //ActiveOTs info Operation (3)
    
    public String insertIntoActiveOTGHS(String imageId, String sessionId) throws GHException;

    public String removeFromActiveOTGHS(String imageId, String sessionId) throws GHException;
    
    /**
     * Takes only the session, whereas insertIntoActiveOTGHS and removeFromActiveOTGHS also take an
     * image id.
     */
    public String removeAllFromActiveOTGHS(String sessionId) throws GHException;


    // audit operation (4)
    public String queryAuditGHS(String attribute, String content) throws GHException;

    public String deleteAuditGHS(String attribute, String content) throws GHException;

    public String modifyAuditGHS(String type, String inputData) throws GHException;

    public String writeAuditGHS(String type, String inputData) throws GHException;
    
    //update repository (1)
    public String updateRepositoryGHS(String args, String remoteSite) throws GHException;
    
    // Os Config operation
    public String collectOsConfigGHS(String wcName, String className) throws GHException;
    
    /**
     * Every OS configuration call here takes wcName as its first argument; interval is passed as a
     * String.
     */
    public String enableOsConfigGHS(String wcName, String interval) throws GHException;
    
    public String disableOsConfigGHS(String wcName, String jobName) throws GHException;
    
    public String compareOsConfigGHS(String wcName, String args) throws GHException;
    
    public String queryOsConfigGHS(String wcName, String args) throws GHException;

    public String runCommandGHS(String workingDir, String command) throws GHException;

    public String transferDirGHS(String direction, String sourceLocation) throws GHException;

    /**
     * Has the same signature as transferDirGHS, so the compiler cannot tell a call meant for one
     * from the other, and only the method name selects it.
     */
    public String transferClientDirGHS(String direction, String sourceLocation)
            throws GHException;

    public String createSnapOnImportGHS(String imageOrigin, String wcOrigin)
            throws GHException;

    public String replACFSServerImageGHS(String arg0, String arg1)
            throws GHException;

    public String zdtupgradeDatabaseGHS(String dbUniqueName, String dbHome) throws GHException;
    public String recoverNodeGHS(String node, String properties) throws GHException;

    public String replImageTreeGHS(String imageType, String masterSite) throws GHException;

    public String isRemoveLPMDriverGHS(String imageLocation, String drivers) throws GHException;

    /**
     * Takes nine parameters. defaultImage, interactionFlag and inPlacePatchingFlag are boxed
     * Booleans, so null is a legal argument, and an implementation that unboxes one would throw
     * NullPointerException. The six String parameters are positional, so passing targetName where
     * imageLoc belongs still compiles.
     */
    public String executeUserActionsGHS(String targetType, String targetName,
        String imageLoc, String sites, String fileName, Boolean defaultImage,
        String opType, Boolean interactionFlag, Boolean inPlacePatchingFlag)
        throws GHException;

    public String getPreferencesGHS(String arg0, String arg1, String arg2) throws GHException;

    public String prepareCVUKitGHS(String version, String cvuOLF) throws GHException;

    public String cleanupCVUKitGHS(String version, String hostName) throws GHException;

    /**
     * The only method here that returns something other than a String, and it declares no
     * exception.
     */
    public BaseCommonOperation getBaseCommonOperation();
    
    public String executeOperationRhpcauthGHS(String to, String from) throws GHException;

    // tag operation
    public String addTagGHS(String params, String args) throws GHException;

    /**
     * All six tag calls, from addTagGHS through unsetTagsGHS, take the same params and args pair
     * of Strings.
     */
    public String queryTagGHS(String params, String args) throws GHException;

    public String deleteTagGHS(String params, String args) throws GHException;

    public String modifyTagGHS(String params, String args) throws GHException;

    public String setTagsGHS(String params, String args) throws GHException;

    public String unsetTagsGHS(String params, String args) throws GHException;

    // job operation
    public String cancelJob(String params, String args) throws GHException;

}
