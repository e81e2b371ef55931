/*
 * Exposes server operations through a single management bean object: each method forwards its own
 * name as a string literal, plus its arguments, to the inherited doOp and returns the result cast
 * to String. The static getInstance(serverOp) builds the one instance on its first call and
 * returns that same object afterwards. The no-argument getInstance only reads the shared static
 * field, so it yields null until the other overload has run. The constructor gives FPPMBeanImpl
 * the ServerOperation interface type and the operation object. A few overloads take strings,
 * convert them to Integer or Boolean and call the typed overload.
 */
package oracle.gridhome.impl.mbean;

import oracle.gridhome.mbean.ServerMBean;
import oracle.gridhome.operation.ServerOperation;

/**
 * In every delegate, the literal passed to doOp is spelled exactly like the enclosing method name.
 * Renaming a method without its literal changes the name doOp receives. Each delegate passes its
 * parameters in the same order as its own signature.
 */
public class ServerMBeanImpl extends FPPMBeanImpl implements ServerMBean {
   
    /**
     * ServerMBeanImpl instance
     */
    private static ServerMBeanImpl
            instance = null;

    /**
     * Creates, if needed, and returns the single instance of ServerMBeanImpl class
     * 
     * @param serverOp server operation backing the instance when it is created
     * @return the single instance
     */
    public static synchronized ServerMBeanImpl getInstance(
            ServerOperation serverOp) {
        // The check runs under the class lock because the method is static synchronized. Two
        // threads calling at once therefore cannot both see null and construct two instances.
        if (instance == null) {
            // Only the first caller's serverOp is ever used. A later call with a different
            // ServerOperation ignores its argument and gets the instance built around the first
            // one.
            instance = new ServerMBeanImpl(serverOp);
        }

        // Returns the same object on every call after the first, whether or not that call created
        // it.
        return instance;
    }

    /**
     * Returns the single instance of ServerMBeanImpl class, or null if it was not created yet
     * 
     * @return the single instance
     */
    public static synchronized ServerMBeanImpl getInstance() {
        // Shares the class lock with the creating overload, so a write made there is visible here.
        // Callers must handle null when getInstance(serverOp) has not yet been called.
        return instance;
    }

    /**
     * Private so that the static getInstance(serverOp) is the only place an instance is built,
     * which keeps the field to one object.
     */
    private ServerMBeanImpl(
            ServerOperation serverOp) {
        // The first argument is the interface type and the second is the object implementing it.
        // How FPPMBeanImpl uses the pair is decided in that superclass.
        super(ServerOperation.class,
                serverOp);
    }

    @Override
    public String addRoleGHS(String params, String args) throws Exception {
        // The cast applies to whatever doOp returns: a null result comes back as null, and a
        // non-String object throws ClassCastException. Any exception from doOp propagates
        // unchanged, since the method declares throws Exception. All the two-string delegates
        // below follow this same pattern.
        return (String) doOp("addRoleGHS",  params, args);
    }

    @Override
    public String configRoleGHS(String params, String args) throws Exception {
        return (String) doOp("configRoleGHS",  params, args);
    }

    @Override
    public String configServerGHS(String params, String args) throws Exception {
        return (String) doOp("configServerGHS",  params, args);
    }

    @Override
    public String configClientGHS(String params, String args) throws Exception {
        return (String) doOp("configClientGHS",  params, args);
    }

    @Override
    public String deleteRoleGHS(String params, String args) throws Exception {
        return (String) doOp("deleteRoleGHS",  params, args);
    }

    @Override
    public String grantRoleGHS(String params, String args) throws Exception {
        return (String) doOp("grantRoleGHS",  params, args);
    }

    @Override
    public String revokeRoleGHS(String params, String args) throws Exception {
        return (String) doOp("revokeRoleGHS",  params, args);
    }

    @Override
    public String addImageGHS(String params, String args) throws Exception {
        return (String) doOp("addImageGHS",  params, args);
    }

    @Override
    public String importIntoImageGHS(String params, String args) throws Exception {
        // Same two-argument shape as addImageGHS: params first, then args, both passed through
        // without inspection.
        return (String) doOp("importIntoImageGHS",  params, args);
    }

    @Override
    public String deleteImageGHS(String params, String args) throws Exception {
        return (String) doOp("deleteImageGHS",  params, args);
    }

    @Override
    public String configImageGHS(String params, String args) throws Exception {
        return (String) doOp("configImageGHS",  params, args);
    }

    @Override
    public String promoteImageGHS(String params, String args) throws Exception {
        return (String) doOp("promoteImageGHS",  params, args);
    }
    
    @Override
    public String modifyImageGHS(String params, String args) throws Exception {
        // Forwards params and args untouched; no validation or defaulting of either string happens
        // in this class.
        return (String) doOp("modifyImageGHS",  params, args);
    }

    @Override
    public String addImageVisibilityGHS(String params, String args) throws Exception {
        return (String) doOp("addImageVisibilityGHS",  params, args);
    }

    @Override
    public String delImageVisibilityGHS(String params, String args) throws Exception {
        return (String) doOp("delImageVisibilityGHS",  params, args);
    }

    @Override
    public String addSeriesGHS(String params, String args) throws Exception {
        return (String) doOp("addSeriesGHS",  params, args);
    }

    @Override
    public String insertImageIntoSeriesGHS(String params, String args)
            throws Exception {
        // Two-string delegate like the others; the line break in the signature does not change the
        // arguments forwarded.
        return (String) doOp("insertImageIntoSeriesGHS",  params, args);
    }

    @Override
    public String deleteSeriesGHS(String params, String args) throws Exception {
        return (String) doOp("deleteSeriesGHS",  params, args);
    }

    @Override
    public String deleteImageFromSeriesGHS(String params, String args)
            throws Exception {
        return (String) doOp("deleteImageFromSeriesGHS",  params, args);
    }

    @Override
    public String configSeriesGHS(String params, String args) throws Exception {
        return (String) doOp("configSeriesGHS",  params, args);
    }

    @Override
    public String fetchImageListGHS(String params, String args)
            throws Exception {
        return (String) doOp("fetchImageListGHS",  params, args);
    }

    @Override
    public String subscribeSeriesGHS(String params, String args)
            throws Exception {
        return (String) doOp("subscribeSeriesGHS",  params, args);
    }

    @Override
    public String unsubscribeSeriesGHS(String params, String args)
            throws Exception {
        return (String) doOp("unsubscribeSeriesGHS",  params, args);
    }

    @Override
    public String addWorkingCopyGHS(String params, String args)
            throws Exception {
        return (String) doOp("addWorkingCopyGHS",  params, args);
    }

    @Override
    public String fetchWCInfoGHS(String params, String args, String wcName) throws Exception {
        // wcName is the third argument after params and args, matching the method signature. The
        // name string is not checked for null or emptiness here.
        return (String) doOp("fetchWCInfoGHS",  params, args, wcName);
    }

    @Override
    public String fetchWCNameGHS(String params, String args, String option) throws Exception {
        // option goes third, after params and args; its value reaches doOp as given.
        return (String) doOp("fetchWCNameGHS", params, args, option);
    }

    @Override
    public String deleteWorkingCopyGHS(String params, String args)
            throws Exception {
        return (String) doOp("deleteWorkingCopyGHS",  params, args);
    }

    @Override
    public String modifyWorkingCopyGHS(String params, String args)
            throws Exception {
        return (String) doOp("modifyWorkingCopyGHS",  params, args);
    }

    @Override
    public String configWorkingCopyGHS(String params, String args)
            throws Exception {
        return (String) doOp("configWorkingCopyGHS",  params, args);
    }

    @Override
    public String cleanupImgExportFSGHS(String params, String args)
            throws Exception {
        // Plain pass-through of params and args under the name cleanupImgExportFSGHS.
        return (String) doOp("cleanupImgExportFSGHS",  params, args);
    }

    @Override
    public String setWcCompleteGHS(String params, String args) throws Exception {
        return (String) doOp("setWcCompleteGHS",  params, args);
    }

    @Override
    public String updateWCInfoGHS(String params, String args) throws Exception {
        // Like the other delegates, the result is only cast; nothing is parsed or cached between
        // calls.
        return (String) doOp("updateWCInfoGHS", params, args);
    }

    @Override
    public String storeMoveDBStatesGHS(String params, String args) throws Exception {
        // Forwards params and args; the result string is returned as doOp produced it.
        return (String) doOp("storeMoveDBStatesGHS", params, args);
    }

    @Override
    public String endBatchMoveGHS(String params, String args, String srcHome, String destHome) throws Exception {
        // srcHome and destHome are forwarded in that order, after params and args. Swapping them
        // here would swap what doOp receives.
        return (String) doOp("endBatchMoveGHS", params, args, srcHome, destHome);
    }

    @Override
    public String getMoveDBStateDetailsGHS(String params, String args, String path) throws Exception {
        // path is appended as the third argument; the same layout is used by modifyMoveDBStateGHS
        // below.
        return (String) doOp("getMoveDBStateDetailsGHS", params, args, path);
    }

    @Override
    public String modifyMoveDBStateGHS(String params, String args, String path) throws Exception {
        // Same three-argument order as getMoveDBStateDetailsGHS: params, args, then path.
        return (String) doOp("modifyMoveDBStateGHS", params, args, path);
    }

    @Override
    public String cleanupWCExportFSGHS(String params, String args) throws Exception {
        // Two-string pass-through under the name cleanupWCExportFSGHS.
        return (String) doOp("cleanupWCExportFSGHS",  params, args);
    }

    @Override
    public String gateOperationGHS(String params, String args)
            throws Exception {
        // Forwards params and args to doOp under the name gateOperationGHS.
        return (String) doOp("gateOperationGHS",  params, args);
    }

    @Override
    public String updateGHCinfoGHS(String params) throws Exception {
        // One of the single-argument delegates: only params is taken and forwarded, so doOp
        // receives no args value.
        return (String) doOp("updateGHCinfoGHS",  params);
    }

    @Override
    public String writeGHCheckpointGHS(String params, String args,
            String ckptName) throws Exception {
        // ckptName trails params and args. The other checkpoint read, write, exists and delete
        // delegates use the same three-argument order.
        return (String) doOp("writeGHCheckpointGHS",  params,
                args, ckptName);
    }

    @Override
    public String writeGHCheckpointPropertyGHS(String params, String args,
            String ckptName) throws Exception {
        // Same layout as writeGHCheckpointGHS, differing only in the operation name passed to
        // doOp.
        return (String) doOp("writeGHCheckpointPropertyGHS",
                 params, args, ckptName);
    }

    @Override
    public String writeGHCheckpointPropertyDataGHS(String params, String args, 
        String ckptName) throws Exception {
        // Three-string delegate: params, args, ckptName.
        return (String) doOp("writeGHCheckpointPropertyDataGHS", params, 
            args, ckptName);
    }

    @Override
    public String deleteGHCkptFileGHS(String params,String args, String ckptFileName)
        throws Exception {
        // The third argument here is named ckptFileName, but it is forwarded in the same position
        // as ckptName in the other checkpoint delegates.
        return (String)doOp("deleteGHCkptFileGHS",params, args, ckptFileName);
    }

    @Override
    public String readGHCheckpointGHS(String params, String args, String ckptName)
            throws Exception {
        // Read counterpart to writeGHCheckpointGHS, with the same argument order.
        return (String) doOp("readGHCheckpointGHS", params, args,
              ckptName);
    }

    @Override
    public String readGHCheckpointPropertyGHS(String params, String args,
            String ckptName) throws Exception {
        return (String) doOp("readGHCheckpointPropertyGHS",
                 params, args, ckptName);
    }

    @Override
    public String readGHCheckpointPropertyDataGHS(String params, String args, 
        String ckptName) throws Exception {
        return (String) doOp("readGHCheckpointPropertyDataGHS", params, 
            args, ckptName);
    }

    @Override
    public String isGHCheckpointExistsGHS(String params, String args, String ckptName)
            throws Exception {
        // The result is still returned as a String; no conversion to boolean happens in this
        // class.
        return (String) doOp("isGHCheckpointExistsGHS", params, args,
              ckptName);
    }

    @Override
    public String configUserGHS(String params, String args)
            throws Exception {
        return (String) doOp("configUserGHS",  params, args);
    }

    @Override
    public String validateUserPrivsGHS(String params, String args, String opType, String holderType)
            throws Exception {
        // opType and holderType follow params and args in that order, giving four arguments to
        // doOp.
        return (String) doOp("validateUserPrivsGHS",  params, args, opType, holderType);
    }

    @Override
    public String deleteUserGHS(String params, String args)
            throws Exception {
        return (String) doOp("deleteUserGHS",  params, args);
    }

    @Override
    public String fetchImgInfoGHS(String params, String args, String imgName) throws Exception {
        // imgName is forwarded third, after params and args.
        return (String) doOp("fetchImgInfoGHS",  params, args, imgName);
    }

    @Override
    public String exporttmplPathGHS(String params, String args) throws Exception {
        return (String) doOp("exporttmplPathGHS",  params, args);
    }

    @Override
    public String cancelOperationGHS(String params, String args) throws Exception {
        return (String) doOp("cancelOperationGHS",  params, args);
    }

    @Override
    public String isUIDSetGHS(Integer uid) throws Exception {
        // The boxed Integer is forwarded as is, so a null uid reaches doOp as null; no unboxing
        // happens here.
        return (String) doOp("isUIDSetGHS",  uid);
    }

    public String isUIDSetGHS(String uid) throws Exception {
        // This String overload is not marked @Override. Integer.valueOf parses a signed decimal
        // int, so "42" becomes 42 before the Integer overload runs. A null, empty, " 42" with a
        // space, "4.2" or "2147483648" string throws NumberFormatException, so doOp is never
        // reached.
        return (String)isUIDSetGHS(Integer.valueOf(uid));
    }

    @Override
    public String removeUIDGHS(Integer uid) throws Exception {
        // Same shape as isUIDSetGHS(Integer): only the uid is forwarded, with no params or args.
        return (String) doOp("removeUIDGHS",  uid);
    }

    public String removeUIDGHS(String uid) throws Exception {
        // Parses exactly like isUIDSetGHS(String). "-1" is accepted and forwarded as -1, while a
        // non-numeric string fails before any operation runs.
        return (String)removeUIDGHS(Integer.valueOf(uid));
    }

    @Override
    public String registerUserGHS(String params, String args)
            throws Exception {
        // Two-string pass-through under the name registerUserGHS.
        return (String) doOp("registerUserGHS",  params, args);
    }

    @Override
    public String modifyUserGHS(String params, String args)
            throws Exception {
        return (String) doOp("modifyUserGHS",  params, args);
    }

    @Override
    public String unregisterUserGHS(String params, String args)
            throws Exception {
        return (String) doOp("unregisterUserGHS",  params, args);
    }

    @Override
    public String addUserActionGHS(String params, String args)
            throws Exception {
        return (String) doOp("addUserActionGHS",  params, args);
    }

    @Override
    public String modifyUserActionGHS(String params, String args)
            throws Exception {

        // The blank line above is only layout; the method still just forwards params and args.
        return (String) doOp("modifyUserActionGHS",  params, args);
    }

    @Override
    public String queryUserActionGHS(String params, String args)
            throws Exception {

        return (String) doOp("queryUserActionGHS",  params, args);
    }

    @Override
    public String deleteUserActionGHS(String params, String args)
            throws Exception {

        return (String) doOp("deleteUserActionGHS",  params, args);
    }

    @Override
    public String addImageTypeGHS(String params, String args)
            throws Exception {

        return (String) doOp("addImageTypeGHS",  params, args);
    }

    @Override
    public String modifyImageTypeGHS(String params, String args)
            throws Exception {

        return (String) doOp("modifyImageTypeGHS",  params, args);
    }

    @Override
    public String queryImageTypeGHS(String params, String args)
            throws Exception {

        return (String) doOp("queryImageTypeGHS",  params, args);
    }

    @Override
    public String allowImageTypeGHS(String params, String args)
            throws Exception {

        return (String) doOp("allowImageTypeGHS",  params, args);
    }

    @Override
    public String disallowImageTypeGHS(String params, String args)
            throws Exception {

        return (String) doOp("disallowImageTypeGHS",  params, args);
    }

    @Override
    public String deleteImageTypeGHS(String params, String args)
            throws Exception {

        return (String) doOp("deleteImageTypeGHS",  params, args);
    }

    @Override
    public String fetchImageTypeInfoGHS(String params, String args, String imageTypeName) throws Exception {
        // imageTypeName goes third, after params and args.
        return (String) doOp("fetchImageTypeInfoGHS", params, args, imageTypeName);
    }

    @Override
    public String insertIntoActiveOTGHS(String params, String args) throws Exception {
        // Forwards params and args under the name insertIntoActiveOTGHS; removeFromActiveOTGHS
        // below uses the same shape.
        return (String) doOp("insertIntoActiveOTGHS", params, args);
    }

    @Override
    public String removeFromActiveOTGHS(String params, String args) throws Exception {
        return (String) doOp("removeFromActiveOTGHS", params, args);
    }

    @Override
    public String removeAllFromActiveOTGHS(String params) throws Exception {
        // Single-argument delegate like updateGHCinfoGHS: only params is forwarded.
        return (String) doOp("removeAllFromActiveOTGHS", params);
    }

    @Override
    public String queryAuditGHS(String params, String args) throws Exception {
        return (String) doOp("queryAuditGHS",  params, args);
    }

    @Override
    public String deleteAuditGHS(String params, String args) throws Exception {
        return (String) doOp("deleteAuditGHS",  params, args);
    }

    @Override
    public String modifyAuditGHS(String params, String args) throws Exception {
        return (String) doOp("modifyAuditGHS",  params, args);
    }

    @Override
    public String writeAuditGHS(String params, String args) throws Exception {
        return (String) doOp("writeAuditGHS",  params, args);
    }

    @Override
    public String fetchCopyListenerInfoGHS(String params,String args, String filePath) throws Exception {
        // filePath is the third argument after params and args.
        return (String)doOp("fetchCopyListenerInfoGHS", params, args, filePath);
    }

    @Override
    public String updateRepositoryGHS(String params, String args) throws Exception {
        return (String)doOp("updateRepositoryGHS", params, args);
    }

    @Override
    public String collectOsConfigGHS(String params, String args) throws Exception {
        return (String)doOp("collectOsConfigGHS", params, args);
    }

    @Override
    public String enableOsConfigGHS(String params, String args) throws Exception {
        return (String)doOp("enableOsConfigGHS", params, args);
    }

    @Override
    public String disableOsConfigGHS(String params, String args) throws Exception {
        return (String)doOp("disableOsConfigGHS", params, args);
    }

    @Override
    public String queryOsConfigGHS(String params, String args) throws Exception {
        return (String)doOp("queryOsConfigGHS", params, args);
    }


    @Override
    public String compareOsConfigGHS(String params, String args) throws Exception {
        return (String)doOp("compareOsConfigGHS", params, args);
    }


    @Override
    public String runCommandGHS(String params, String args) throws Exception {
        // Forwards params and args under the name runCommandGHS; the strings are not examined or
        // changed here.
        return (String)doOp("runCommandGHS", params, args);
    }

    @Override
    public String transferDirGHS(String params, String args) throws Exception {
        // Two-string pass-through; transferClientDirGHS below differs only in the operation name.
        return (String)doOp("transferDirGHS", params, args);
    }

    @Override
    public String transferClientDirGHS(String params, String args) throws Exception {
        return (String)doOp("transferClientDirGHS", params, args);
    }


    @Override
    public String createSnapOnImportGHS(String params, String args) throws Exception {
        return (String)doOp("createSnapOnImportGHS", params, args);
    }

    @Override
    public String replACFSServerImageGHS(String params, String args) throws Exception {
        return (String)doOp("replACFSServerImageGHS", params, args);
    }

    @Override
    public String replImageTreeGHS(String params, String args) throws Exception {
        // Forwards params and args under the name replImageTreeGHS.
        return (String)doOp("replImageTreeGHS", params, args);
    }

    @Override
    public String zdtupgradeDatabaseGHS(String params, String args) throws Exception {
        return (String)doOp("zdtupgradeDatabaseGHS", params, args);
    }

    @Override
    public String getPreferencesGHS(String params, String args, String version) throws Exception {
        // version is forwarded third, after params and args.
        return (String)doOp("getPreferencesGHS", params, args, version);
    }

    @Override
    public String recoverNodeGHS(String params, String args) throws Exception {
        return (String)doOp("recoverNodeGHS", params, args);
    }

    @Override
    public String isRemoveLPMDriverGHS(String params, String args) throws Exception {
        // The result stays a String, like every other delegate, even though the name reads as a
        // yes/no question.
        return (String)doOp("isRemoveLPMDriverGHS", params, args);
    }

    @Override
    public String executeUserActionsGHS(String params, String args, String imageTypeName, String opTypeName, String arguments, Boolean isPre,
                                        String nodes, Boolean isFirstNode, Boolean
                                                isLastNode) throws Exception {
        // Forwards all nine arguments in signature order. The three flags travel as Boolean
        // objects, so a null flag reaches doOp as null rather than false.
        return (String) doOp("executeUserActionsGHS", params, args, imageTypeName, opTypeName, arguments, isPre, nodes, isFirstNode, isLastNode);
    }

    public String executeUserActionsGHS(String params, String args, String imageTypeName, String opTypeName, String arguments, String isPre,
                                        String nodes, String isFirstNode, String
                                                isLastNode) throws Exception {
        // Boolean.valueOf(String) yields true only for "true" in any letter case, so "TRUE" gives
        // true. "yes", "1", "" and null all give false, which means a malformed flag becomes false
        // instead of raising an error. The other five strings pass through unchanged to the
        // Boolean overload.
        return executeUserActionsGHS(params, args, imageTypeName, opTypeName, arguments, Boolean.valueOf(isPre), nodes, Boolean.valueOf(isFirstNode), Boolean.valueOf(isLastNode));
    }

    @Override
    public String prepareCVUKitGHS(String params, String args) throws Exception {
        // Two-string pass-through; cleanupCVUKitGHS below has the same shape.
        return (String) doOp("prepareCVUKitGHS", params, args);
    }

    @Override
    public String cleanupCVUKitGHS(String params, String args) throws Exception {
        return (String) doOp("cleanupCVUKitGHS", params, args);
    }

    @Override
    public String addTagGHS(String params, String args) throws Exception {
        // Forwards params and args under the name addTagGHS. The tag delegates that follow differ
        // only in the literal.
        return (String)doOp("addTagGHS", params, args);
    }

    @Override
    public String queryTagGHS(String params, String args) throws Exception {
        return (String)doOp("queryTagGHS", params, args);
    }

    @Override
    public String deleteTagGHS(String params, String args) throws Exception {
        return (String)doOp("deleteTagGHS", params, args);
    }

    @Override
    public String modifyTagGHS(String params, String args) throws Exception {
        return (String)doOp("modifyTagGHS", params, args);
    }

    @Override
    public String setTagsGHS(String params, String args) throws Exception {
        return (String)doOp("setTagsGHS", params, args);
    }

    @Override
    public String unsetTagsGHS(String params, String args) throws Exception {
        return (String)doOp("unsetTagsGHS", params, args);
    }

    @Override
    public String cancelJob(String params, String args) throws Exception {
        // Unlike the other delegates, this name has no GHS suffix, and the literal "cancelJob"
        // matches it exactly.
        return (String)doOp("cancelJob", params, args);
    }

    @Override
    public String executeOperationRhpcauthGHS(String params, String args) throws Exception {
        // Forwards params and args under the name executeOperationRhpcauthGHS and casts the result
        // like every other delegate.
        return (String)doOp("executeOperationRhpcauthGHS", params, args);
    }
}
