/*
 * Exposes one MBean-facing method per grid home operation. Each method forwards an operation name,
 * together with the caller's params and args strings, to the inherited doOp and returns doOp's
 * string result unchanged. A single shared instance is created lazily by the synchronized
 * getInstance(GHOperationCommon) factory, which hands GHOperationCommon.class and the service
 * object to the FPPMBeanImpl constructor. The no-argument getInstance only reads that shared
 * field, so the one-argument factory must run first. Only executeCommand adds a step of its own
 * before forwarding.
 */
package oracle.gridhome.impl.mbean;

import oracle.cluster.gridhome.apis.actions.collection.CollectionActions;
import oracle.gridhome.impl.operation.BaseOperationImpl;
import oracle.gridhome.mbean.GHOperation;
import oracle.gridhome.operation.GHOperationCommon;

/*
 Delegates MBean operations to the grid home operation service
*/
public class GHOperationImpl
        extends FPPMBeanImpl 
        implements GHOperation {

    /**
     * Holds the one shared instance and stays null until the first call of
     * getInstance(GHOperationCommon). Both factories are static synchronized, so reads and writes
     * of this field happen under the class lock and see a consistent value.
     */
    private static GHOperationImpl instance = null;

    /**
     * Builds the instance on the first call only. Every later call returns that same object and
     * ignores the ghService it is given. For example, getInstance(a) followed by getInstance(b)
     * returns the object built around a both times.
     */
    public static synchronized GHOperationImpl getInstance(
            GHOperationCommon ghService) {
        // This check runs under the class lock, so two threads calling at once cannot each
        // construct an instance and overwrite one another.
        if (instance == null) {
            instance = new GHOperationImpl(ghService);
        }
        return instance;
    }

    /**
     * Returns whatever the one-argument factory stored, which is null if that factory has never
     * been called. Callers must either handle null or make sure the service-bound factory ran
     * first.
     */
    public static synchronized GHOperationImpl getInstance() {
        return instance;
    }

    /**
     * Private, so instances come only from getInstance. It passes the interface class and the
     * service to FPPMBeanImpl, and every method below reaches the service only through the
     * inherited doOp.
     */
    private GHOperationImpl(GHOperationCommon ghService) {
        super(GHOperationCommon.class, ghService);
    }

    /**
     * common operation
     */
    @Override
    public String serverVersion()
            throws Exception {
        // Uses the doOp form that takes only a name, so no params or args strings are forwarded
        // here, unlike every other operation in this class.
        return doOp("serverVersion");
    }



    /**
     * Role operations forward the name literal with params and args exactly as received and return
     * doOp's string. Nothing is parsed, checked or defaulted at this layer, so null or empty
     * strings reach doOp as they are.
     */
    @Override
    public String addRole(String params, String args)
            throws Exception {
        return doOp("addRole", params, args);
    }


    @Override
    public String configRole(String params, String args)
            throws Exception {
        return doOp("configRole", params, args);
    }


    @Override
    public String deleteRole(String params, String args)
            throws Exception {
        return doOp("deleteRole", params, args);
    }

    @Override
    public String grantRole(String params, String args)
            throws Exception {
        return doOp("grantRole", params, args);
    }

    @Override
    public String revokeRole(String params, String args)
            throws Exception {
        return doOp("revokeRole", params, args);
    }


    /**
     * Image operations follow the same pattern. The name literal is the only thing that differs
     * between these methods, so editing it changes which operation doOp is asked for while the
     * MBean signature stays the same.
     */
    @Override
    public String addImage(String params, String args)
            throws Exception {
        return doOp("addImage", params, args);
    }


    @Override
    public String importIntoImage(String params, String args)
            throws Exception {
        return doOp("importIntoImage", params, args);
    }


    @Override
    public String registerImage(String params, String args)
            throws Exception {
         return doOp("registerImage", params, args);
    }

    @Override
    public String replicateImage(String params, String args)
            throws Exception {
         return doOp("replicateImage", params, args);
    }

    @Override
    public String deleteImage(String params, String args)
            throws Exception {
         return doOp("deleteImage", params, args);
    }


    @Override
    public String unregisterImage(String params, String args)
            throws Exception {
         return doOp("unregisterImage", params, args);
    }


    @Override
    public String configImage(String params, String args)
            throws Exception {
         return doOp("configImage", params, args);

    }

    @Override
    public String promoteImage(String params, String args)
            throws Exception {
         return doOp("promoteImage", params, args);
    }

    @Override
    public String addImageVisibility(String params, String args)
            throws Exception {
         return doOp("addImageVisibility", params, args);
    }

    @Override
    public String delImageVisibility(String params, String args)
            throws Exception {
         return doOp("delImageVisibility", params, args);
    }

    @Override
    public String modifyImage(String params, String args)
            throws Exception {
         return doOp("modifyImage", params, args);
    }

    /**
     * Series operations are forwarded unchanged. None of these methods catch anything, so any
     * exception from doOp propagates straight to the MBean caller.
     */
    @Override
    public String addSeries(String params, String args)
            throws Exception {
        return doOp("addSeries", params, args);
    }

    @Override
    public String insertImageIntoSeries(String params, String args)
            throws Exception {
       return doOp("insertImageIntoSeries", params, args);
    }

    @Override
    public String deleteSeries(String params, String args)
            throws Exception {
        return doOp("deleteSeries", params, args);
    }

    @Override
    public String deleteImageFromSeries(String params, String args)
            throws Exception {
        return doOp("deleteImageFromSeries", params, args);
    }

    @Override
    public String configSeries(String params, String args)
            throws Exception {
        return doOp("configSeries", params, args);
    }

    @Override
    public String subscribeSeries(String params, String args)
            throws Exception {
        return doOp("subscribeSeries", params, args);
    }

    @Override
    public String unsubscribeSeries(String params, String args)
            throws Exception {
        return doOp("unsubscribeSeries", params, args);
    }

    /**
     * Working copy operations pass both strings through without inspecting them. Any meaning of
     * their contents is left entirely to doOp and what lies behind it.
     */
    @Override
    public String addWorkingCopy(String params, String args)
            throws Exception {
        return doOp("addWorkingCopy", params, args);
    }

    @Override
    public String registerWorkingCopy(String params, String args)
            throws Exception {
        return doOp("registerWorkingCopy", params, args);
    }


    @Override
    public String addDatabase(String params, String args)
            throws Exception {
        return doOp("addDatabase", params, args);
    }


    /**
     * The name forwarded is "addPdb", not the method's own name. Anyone tracing this method by
     * operation name must look for "addPdb".
     */
    @Override
    public String addPdbDatabase(String params, String args)
            throws Exception {
        return doOp("addPdb", params, args);
    }


    @Override
    public String deleteDatabase(String params, String args)
            throws Exception {
        return doOp("deleteDatabase", params, args);
    }


    @Override
    public String deletePdbDatabase(String params, String args)
            throws Exception {
        // Forwards "deletePdb" rather than the method's name, matching the short form used by
        // addPdbDatabase.
        return doOp("deletePdb", params, args);
    }


    @Override
    public String moveDatabase(String params, String args)
            throws Exception {
        return doOp("moveDatabase", params, args);
    }

    @Override
    public String applyDatapatch(String params, String args)
        throws Exception {
        return doOp("applyDatapatch", params, args);
    }
    
    @Override
    public String movePdbDatabase(String params, String args)
            throws Exception {
        // Unlike the add and delete PDB methods, this one forwards its full name "movePdbDatabase"
        // rather than a short form.
        return doOp("movePdbDatabase", params, args);
    }


    @Override
    public String upgradeDatabase(String params, String args)
            throws Exception {
        return doOp("upgradeDatabase", params, args);
    }


    @Override
    public String zdtupgradeDatabase(String params, String args)
            throws Exception {
        return doOp("zdtupgradeDatabase", params, args);
    }


    @Override
    public String migrateDatabase(String params, String args)
            throws Exception {
        return doOp("migrateDatabase", params, args);
    }


    @Override
    public String modifyWorkingCopy(String params, String args)
            throws Exception {
        return doOp("modifyWorkingCopy", params, args);
    }


    @Override
    public String deleteWorkingCopy(String params, String args)
            throws Exception {
        return doOp("deleteWorkingCopy", params, args);
    }

    /**
     * Despite the question-like name, the result is doOp's string. Any yes or no meaning has to be
     * read from that string by the caller.
     */
    @Override
    public String isPromptPass(String params, String args)
            throws Exception {
        return doOp("isPromptPass", params, args);
    }

    @Override
    public String configWorkingCopy(String params, String args)
            throws Exception {
        return doOp("configWorkingCopy", params, args);
    }

    /**
     * Server operations are plain pass-throughs. This class keeps no per-call state of its own, so
     * concurrent calls on the shared instance add nothing here beyond what doOp does.
     */
    @Override
    public String configServer(String params, String args)
            throws Exception {
        return doOp("configServer", params, args);
    }


    @Override
    public String resetServer(String params, String args)
            throws Exception {
        return doOp("resetServer", params, args);
    }

    @Override
    public String addClient(String params, String args)
            throws Exception {
        return doOp("addClient", params, args);
    }

    /**
     * Credential operations forward params and args straight to doOp; this layer neither copies
     * nor transforms them.
     */
    @Override
    public String addCredentials(String params, String args)
            throws Exception {
        return doOp("addCredentials", params, args);
    }

    @Override
    public String queryCredentials(String params, String args)
            throws Exception {
        return doOp("queryCredentials", params, args);
    }

    @Override
    public String deleteCredentials(String params, String args)
            throws Exception {
        return doOp("deleteCredentials", params, args);
    }

    @Override
    public String exportCredentials(String params, String args)
            throws Exception {
        return doOp("exportCredentials", params, args);
    }

    @Override
    public String importCredentials(String params, String args)
            throws Exception {
        return doOp("importCredentials", params, args);
    }

    /**
     * Client operations use the same one-line delegation, and the returned string comes directly
     * from doOp.
     */
    @Override
    public String verifyClient(String params, String args)
            throws Exception {
        return doOp("verifyClient", params, args);
    }

    @Override
    public String discoverClient(String params, String args)
            throws Exception {
        return doOp("discoverClient", params, args);
    }

    @Override
    public String exportClient(String params, String args)
            throws Exception {
        return doOp("exportClient", params, args);
    }

    @Override
    public String deleteClient(String params, String args)
            throws Exception {
        return doOp("deleteClient", params, args);
    }

    @Override
    public String configClient(String params, String args)
            throws Exception {
        return doOp("configClient", params, args);
    }

    @Override
    public String modifyClient(String params, String args)
            throws Exception {
        return doOp("modifyClient", params, args);
    }

    /**
     * User operations forward the caller's strings unchanged. Each name literal here matches its
     * method name exactly.
     */
    @Override
    public String configUser(String params, String args)
            throws Exception {
        return doOp("configUser", params, args);
    }

    @Override
    public String deleteUser(String params, String args)
            throws Exception {
        return doOp("deleteUser", params, args);
    }

    /**
     * The method name and the forwarded literal both keep the lower-case "nodes" spelling, so the
     * two match character for character.
     */
    @Override
    public String addnodesWorkingCopy(String params, String args)
            throws Exception {
        return doOp("addnodesWorkingCopy", params, args);
    }

    @Override
    public String deletenodesWorkingCopy(String params, String args)
            throws Exception {
        return doOp("deletenodesWorkingCopy", params, args);
    }

    @Override
    public String authStart(String params, String args)
            throws Exception {
        return doOp("authStart", params, args);
    }

    /**
     * Forwards "cancelOperation", which is a separate name from the one used by cancelJob further
     * down, so the two reach doOp as distinct operations.
     */
    @Override
    public String cancelOperation(String params, String args)
            throws Exception {
        return doOp("cancelOperation", params, args);
    }

    @Override
    public String registerUser(String params, String args)
            throws Exception {
        return doOp("registerUser", params, args);
    }

    @Override
    public String modifyUser(String params, String args)
            throws Exception {
        return doOp("modifyUser", params, args);
    }

    @Override
    public String unregisterUser(String params, String args)
            throws Exception {
        return doOp("unregisterUser", params, args);
    }

    /**
     * User action operations pass both strings through with no handling at this layer.
     */
    @Override
    public String addUserAction(String params, String args)
            throws Exception {
        return doOp("addUserAction", params, args);
    }

    @Override
    public String modifyUserAction(String params, String args)
            throws Exception {
        return doOp("modifyUserAction", params, args);
    }

    @Override
    public String queryUserAction(String params, String args)
            throws Exception {
        return doOp("queryUserAction", params, args);
    }

    @Override
    public String deleteUserAction(String params, String args)
            throws Exception {
        return doOp("deleteUserAction", params, args);
    }

    /**
     * Image type operations are forwarded unchanged. Their names appear in two groups, separated
     * by the OS configuration methods.
     */
    @Override
    public String addImageType(String params, String args)
            throws Exception {
        return doOp("addImageType", params, args);
    }

    /**
     * OS configuration operations likewise only forward the name and the two strings.
     */
    @Override
    public String collectOsConfig(String params, String args)
            throws Exception {
        return doOp("collectOsConfig", params, args);
    }

    @Override
    public String enableOsConfig(String params, String args)
            throws Exception {
        return doOp("enableOsConfig", params, args);
    }

    @Override
    public String disableOsConfig(String params, String args)
            throws Exception {
        return doOp("disableOsConfig", params, args);
    }

    @Override
    public String compareOsConfig(String params, String args)
            throws Exception {
        return doOp("compareOsConfig", params, args);
    }

    @Override
    public String backupOsConfig(String params, String args)
            throws Exception {
        return doOp("backupOsConfig", params, args);
    }

    @Override
    public String queryOsConfig(String params, String args)
            throws Exception {
        return doOp("queryOsConfig", params, args);
    }

   
    @Override
    public String modifyImageType(String params, String args)
            throws Exception {
        return doOp("modifyImageType", params, args);
    }

    @Override
    public String queryImageType(String params, String args)
            throws Exception {
        return doOp("queryImageType", params, args);
    }

    @Override
    public String allowImageType(String params, String args)
            throws Exception {
        return doOp("allowImageType", params, args);
    }

    @Override
    public String disallowImageType(String params, String args)
            throws Exception {
        return doOp("disallowImageType", params, args);
    }

   
    @Override
    public String deleteImageType(String params, String args)
            throws Exception {
        return doOp("deleteImageType", params, args);
    }

    /**
     * Grid infrastructure home operations are forwarded by their own method names.
     */
    @Override
    public String moveGIHome(String params, String args)
            throws Exception {
        return doOp("moveGIHome", params, args);
    }

    @Override
    public String upgradeGIHome(String params, String args)
            throws Exception {
        return doOp("upgradeGIHome", params, args);
    }

    /**
     * Audit operations forward their method names as they stand, except writeAudit.
     */
    @Override
    public String queryAudit(String params, String args)
            throws Exception {
        return doOp("queryAudit", params, args);
    }

    @Override
    public String deleteAudit(String params, String args)
            throws Exception {
        return doOp("deleteAudit", params, args);
    }

    @Override
    public String modifyAudit(String params, String args)
            throws Exception {
        return doOp("modifyAudit", params, args);
    }

    @Override
    public String writeAudit(String params, String args)
            throws Exception {
        // Forwards "writeRecord" rather than "writeAudit", so this MBean method and the operation
        // name it requests differ.
        return doOp("writeRecord", params, args);
    }

 
    @Override
    public String addnodesDatabase(String params, String args)
            throws Exception {
        return doOp("addnodesDatabase", params, args);
    }

    @Override
    public String deletenodesDatabase(String params, String args)
            throws Exception {
        return doOp("deletenodesDatabase", params, args);
    }


    /**
     * Forwarded unchanged; this layer does not look at any directory values inside params or args.
     */
    @Override
    public String transferDir(String params, String args)
            throws Exception {
        return doOp("transferDir", params, args);
    }

    /**
     * Only operation here that checks its input before forwarding. args is converted by
     * BaseOperationImpl.processArgs and the result is checked by the inherited validateInput under
     * the "commandargs" key. If either step throws, doOp is never called.
     */
    @Override
    public String executeCommand(String params, String args)
            throws Exception {
        // validate the command arguments before running the command
        try {
            validateInput(BaseOperationImpl.processArgs(args), "commandargs");
        } catch (Exception e) {
            // Rethrows the same exception object, so the caller sees the original type and message
            // from processArgs or validateInput.
            throw e;
        }
        // Forwards the original args string, not the processed form, so validation has no effect
        // on what doOp receives.
        return doOp("executeCommand", params,  args);
    }

    @Override
    public String deployImage(String params, String args)
            throws Exception {
        return doOp("deployImage", params, args);
    }

    /**
     * Job operations are forwarded by name. They are spread through the rest of the class rather
     * than kept together.
     */
    @Override
    public String queryJob(String params, String args)
            throws Exception {
        return doOp("queryJob", params, args);
    }

    @Override
    public String instantiateImage(String params, String args)
            throws Exception {
        return doOp("instantiateImage", params, args);
    }

    @Override
    public String uninstantiateImage(String params, String args)
            throws Exception {
        return doOp("uninstantiateImage", params, args);
    }

    @Override
    public String exportServer(String params, String args)
            throws Exception {
        return doOp("exportServer", params, args);
    }

    @Override
    public String registerServer(String params, String args)
            throws Exception {
        return doOp("registerServer", params, args);
    }

    @Override
    public String unregisterServer(String params, String args)
            throws Exception {
        return doOp("unregisterServer", params, args);
    }


    @Override
    public String updateClient(String params, String args)
            throws Exception {
        return doOp("updateClient", params, args);
    }

    @Override
    public String queryPeerserver(String params, String args)
            throws Exception {
        // Forwards "queryPeerServer" with an upper-case S, while the method is spelled
        // queryPeerserver. The two differ only in that letter.
        return doOp("queryPeerServer", params, args);
    }

    @Override
    public String recoverNode(String params, String args)
            throws Exception {
        return doOp("recoverNode", params, args);
    }

    @Override
    public String deleteJob(String params, String args)
            throws Exception {
        return doOp("deleteJob", params, args);
    }

    @Override
    public String updateWorkingCopy(String params, String args)
            throws Exception {
        return doOp("updateWorkingCopy", params, args);
    }


    @Override
    public String modifyJob(String params, String args)
            throws Exception {
        return doOp("modifyJob", params, args);
    }

    @Override
    public String resumeJob(String params, String args)
            throws Exception {
        return doOp("resumeJob", params, args);
    }

    @Override
    public String abortJob(String params, String args)
            throws Exception {
        return doOp("abortJob", params, args);
    }

    /**
     * Forwarded like the rest, with the name literal matching the method name exactly.
     */
    @Override
    public String setupLocalRHPS(String params, String args)
            throws Exception {
        return doOp("setupLocalRHPS", params, args);
    }

    @Override
    public String updateExadata(String params, String args)
            throws Exception {
        return doOp("updateExadata", params, args);
    }

    @Override
    public String allowClient(String params, String args)
            throws Exception {
        return doOp("allowClient", params, args);
    }

    @Override
    public String disallowClient(String params, String args)
            throws Exception {
        return doOp("disallowClient", params, args);
    }

    @Override
    public String suspendJob(String params, String args)
            throws Exception {
        return doOp("suspendJob", params, args);
    }

    /**
     * Private endpoint operations pass both strings through unchanged.
     */
    @Override
    public String addPrivateEndpoint(String params, String args)
            throws Exception {
        return doOp("addPrivateEndpoint", params, args);
    }

    @Override
    public String deletePrivateEndpoint(String params, String args)
            throws Exception {
        return doOp("deletePrivateEndpoint", params, args);
    }

   
    @Override
    public String undeployImage(String params, String args)
            throws Exception {
        return doOp("undeployImage", params, args);
    }

    /**
     * Backup and restore are forwarded as two independent operations; nothing here ties one call
     * to the other.
     */
    @Override
    public String backupServer(String params, String args)
            throws Exception {
        return doOp("backupServer", params, args);
    }

    @Override
    public String restoreServer(String params, String args)
            throws Exception {
        return doOp("restoreServer", params, args);
    }

    /**
     * Collection operations take their names from CollectionActions.GHMethodName constants via
     * toString rather than from literals. The forwarded name therefore follows whatever that
     * enum's toString yields for each constant.
     */
    @Override
    public String addCollection(String params, String args)
            throws Exception {
        return doOp(CollectionActions.GHMethodName.AddCollection.toString(),
                    params, args);
    }

    @Override
    public String deleteCollection(String params, String args)
            throws Exception {
        return doOp(CollectionActions.GHMethodName.DeleteCollection.toString(),
                    params, args);
    }

    @Override
    public String manageTargetInCollection(String params, String args)
            throws Exception {
        return doOp(CollectionActions.GHMethodName.ManageTargetInCollection.toString(),
                    params, args);
    }

    @Override
    public String addTargetsToCollection(String params, String args)
            throws Exception {
        return doOp(CollectionActions.GHMethodName.AddTargetsToCollection.toString(),
                    params, args);
    }

    @Override
    public String removeTargetsFromCollection(String params, String args)
            throws Exception {
        return doOp(CollectionActions.GHMethodName.RemoveTargetsFromCollection.toString(),
                    params, args);
    }

    @Override
    public String stageCollection(String params, String args)
        throws Exception {
        return doOp(CollectionActions.GHMethodName.StageCollection.toString(),
                    params, args);
    }

    @Override
    public String patchCollection(String params, String args)
        throws Exception {
        return doOp(CollectionActions.GHMethodName.PatchCollection.toString(),
                    params, args);
    }

    @Override
    public String queryCollection(String params, String args)
        throws Exception {
        // Uses the constant queryCollection, spelled in lower camel case unlike the other
        // GHMethodName constants here. Unless that enum overrides toString, the forwarded name
        // keeps that spelling.
        return doOp(CollectionActions.GHMethodName.queryCollection.toString(),
                    params, args);
    }

    @Override
    public String cleanupCollection(String params, String args)
        throws Exception {
        return doOp(CollectionActions.GHMethodName.CleanupCollection.toString(),
                    params, args);
    }

    /**
     * The connectivity pair also draws its names from GHMethodName, so renaming those constants
     * changes what is forwarded.
     */
    @Override
    public String enableConnectivityForCollection(String params, String args) throws Exception {
        return doOp(CollectionActions.GHMethodName.EnableConnectivityForCollection.toString(),
                    params, args);
    }

    @Override
    public String disableConnectivityForCollection(String params, String args) throws Exception {
        return doOp(CollectionActions.GHMethodName.DisableConnectivityForCollection.toString(),
                    params, args);
    }

    /**
     * Tag operations return to plain string literals for their names.
     */
    @Override
    public String addTag(String params, String args)
        throws Exception {
        return doOp("addTag", params, args);
    }

    @Override
    public String queryTag(String params, String args)
        throws Exception {
        return doOp("queryTag", params, args);
    }

    @Override
    public String deleteTag(String params, String args)
        throws Exception {
        return doOp("deleteTag", params, args);
    }

    @Override
    public String modifyTag(String params, String args)
        throws Exception {
        return doOp("modifyTag", params, args);
    }

    @Override
    public String setTags(String params, String args)
        throws Exception {
        return doOp("setTags", params, args);
    }

    @Override
    public String unsetTags(String params, String args)
        throws Exception {
        return doOp("unsetTags", params, args);
    }

    /**
     * Forwards "cancelJob", which is distinct from "cancelOperation" above.
     */
    @Override
    public String cancelJob(String params, String args)
        throws Exception {
        return doOp("cancelJob", params, args);
    }
    
    public String deployHome(String params, String args)
        throws Exception {
        return doOp("deployHome", params, args);
    }
    
    /**
     * Patch operations are forwarded by their method names, with params and args unchanged.
     */
    @Override
    public String applyPatch(String params, String args)
        throws Exception {
        return doOp("applyPatch", params, args);
    }
    
    @Override
    public String rollbackPatch(String params, String args)
        throws Exception {
        return doOp("rollbackPatch", params, args);
    }

    
    /**
     * Forwarded unchanged; any sub-action it selects must come from params or args, since this
     * method adds none.
     */
    @Override
    public String manageUpdater(String params, String args)
        throws Exception {
        return doOp("manageUpdater", params, args);
    }

    @Override
    public String getSoftwareStatusAndRecommendation(String params, String args)
            throws Exception {
        return doOp("getSoftwareStatusAndRecommendation", params, args);
    }
    
    @Override
    public String queryPatchPlan(String params, String args)
        throws Exception {
        return doOp("queryPatchPlan", params, args);
    }
    
    @Override
    public String downloadPatchPlanImage(String params, String args)
        throws Exception {
        return doOp("downloadPatchPlanImage", params, args);
    }
    
    /**
     * Last operation in the class, and like the others it returns doOp's result without change.
     */
    @Override
    public String configDatabase(String params, String args)
        throws Exception {
        return doOp("configDatabase", params, args);
    }

}
