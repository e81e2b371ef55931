/*
 * Extends SoftwareHome with more overloaded operations on a home: detach and attach, removal,
 * patch and bug lookups, root-script runs, directory creation and a long instantiateAndRelinkFiles
 * family, plus setters. Operation methods declare SoftwareHomeException; the setters, createPath
 * and isWarningOnly declare none. Interface members are implicitly public and abstract, so methods
 * written with or without those modifiers carry the same contract.
 */
package oracle.gridhome.swhome;

import java.util.EnumMap;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.gridhome.repository.StorageType;
import oracle.ops.mgmt.cluster.Version;

public interface OracleHome extends SoftwareHome
{

    /**
     * Five detachHome overloads: this one ends in two booleans, local and vip; the next two take a
     * node array, a verbose flag and a RemoteUserInfo, the second adding a forceOption String; the
     * last two take two or three Strings.
     */
    public void detachHome(String targetHomePath, String nodeList, String crsRemoteHomePath, boolean local, boolean vip)
            throws SoftwareHomeException;

    public abstract void detachHome(String targetHomePath, String nodeList, String clusterBeingRemoved, boolean crsVersionIsLT112,
                                    String[] nodes, boolean verbose, RemoteUserInfo CRS_OWNER) throws SoftwareHomeException;

    public abstract void detachHome(String targetHomePath, String nodeList, String clusterBeingRemoved, boolean crsVersionIsLT112,
                                    String[] nodes, boolean verbose, RemoteUserInfo CRS_OWNER, String forceOption)
            throws SoftwareHomeException;

    /**
     * Passing only two Strings selects this form; adding nodeList selects the next one.
     */
    public abstract void detachHome(String clusterToolPath, String crsHomePath) throws SoftwareHomeException;
    
    public abstract void detachHome(String clusterToolPath, String crsHomePath, String nodeList) throws SoftwareHomeException;

    /**
     * Eight attachHome overloads exist, one declared after the instantiateAndRelinkFiles family;
     * all open with three Strings, so what follows picks the overload: this one has nothing more,
     * the next one a fourth String.
     */
    public abstract void attachHome(String clusterToolPath, String CRSHOME, String specifiednodes) throws SoftwareHomeException;

    public abstract void attachHome(String clusterToolPath, String oldCRS_HOME, String OWNER_POC, String specifiednodes) throws SoftwareHomeException;

    /**
     * Three Strings then a boolean; a second boolean selects the cleanbase form, a second boolean
     * and a String the forced form, and a fourth String before the boolean the runAsOwner form.
     */
    public abstract void attachHome(String clusterToolPath, String oldCRS_HOME, String OWNER_POC, boolean remove_old) throws SoftwareHomeException;

    public abstract void attachHome(String clusterToolPath, String oldCRS_HOME, String newCRS_HOME, boolean remove_old, boolean cleanbase) throws SoftwareHomeException;

    public abstract void attachHome(String clusterToolPath, String oldCRS_HOME, String OWNER_POC, boolean remove_old, boolean cluster_stack_up,
                                    String forced) throws SoftwareHomeException;

    /**
     * After the boolean come a node array, a global flag, a RemoteUserInfo and isVerbose; the
     * later overload with the same opening ends right after the RemoteUserInfo and has no global
     * flag.
     */
    public abstract void attachHome(String clusterToolPath, String oldCRS_HOME, String OWNER_POC, boolean remove_old,
                                    String[] nodes, boolean global, RemoteUserInfo remoteuser, boolean isVerbose) throws SoftwareHomeException;

    public abstract void attachHome(String runInstaller, String oldCRS_HOME, String OWNER_POC,
                                    String cmds, boolean runAsOwner) throws SoftwareHomeException;

    /**
     * idPatchList is a single String, the same type that getIdPatches returns.
     */
    public abstract void removeHome(String removeHome, String target, String rmSrc, boolean isOTHN, Version rmVersion,
                                    StorageType storageType, RemoteUserInfo crsRemoteUser, String[] listMgmtDB, String idPatchList) throws SoftwareHomeException;

    public abstract void deleteHome(String targetHomePath, String target, String owner, Version version) throws SoftwareHomeException;

    /**
     * The first two getIdPatches forms differ only by the trailing testIDPatch flag.
     */
    public abstract String getIdPatches(String targetHomePath, Version version, String inventoryLocation) throws SoftwareHomeException;

    public abstract String getIdPatches(String targetHomePath, Version version, String inventoryLocation, boolean testIDPatch) throws SoftwareHomeException;

    /**
     * Takes the version as a Version; the next overload takes it as a String and also requires a
     * RemoteUserInfo at the end.
     */
    public abstract String getIdPatches(String ToolDir, String module_name, Version software_version,
                                        String targ_module_home, boolean DBHighAvailableResult) throws SoftwareHomeException;

    public String getIdPatches(String ToolDir, String module_name, String radical_version,
                                 String targ_module_home, boolean DBHighAvailableResult, RemoteUserInfo rcpUser)
           throws SoftwareHomeException;

    /**
     * These executeRootScript overloads return void; OracleGIHome declares same-named overloads
     * returning a Map, and because every parameter list differs, the arguments alone decide which
     * return type a call gets.
     */
    public abstract void executeRootScript(String rootmonscrpt) throws SoftwareHomeException;

    public void executeRootScript(String rootmonscrpt, String homeBase, boolean isAsmrack) throws SoftwareHomeException;

    public abstract void executeRootScript(String mainScriptName, String[] hostfile,
                                           RemoteUserInfo remoteUser, String commonScriptName, String homeName) throws SoftwareHomeException;

    public abstract void createDir(String dirName, String dirMode) throws SoftwareHomeException;

    /**
     * Has exactly the parameter types of the later four-argument createDir (two Strings, a
     * String[], a RemoteUserInfo), so only the method name chooses between them.
     */
    public abstract void createDirAsRoot(String dirName, String dirMode, String[] nodes, RemoteUserInfo remoteUser) throws SoftwareHomeException;
    /**
     * One-String and three-String overloads; in the longer one the path moves to the last
     * position.
     */
    public abstract String getPathPlatform(String homePath) throws SoftwareHomeException;

    public abstract String getPathPlatform(String groupName, String userName, String homePath) throws SoftwareHomeException;

    /**
     * Four getBugNumbers overloads return a String: the first two differ by a trailing flag, the
     * third inserts a release String second, and the fourth takes four Strings, a flag and a
     * RemoteUserInfo with no Version.
     */
    public abstract String getBugNumbers(String listopt, Version version, String homepath) throws SoftwareHomeException;

    public abstract String getBugNumbers(String listopt, Version version, String homepath,
                                         boolean flag) throws SoftwareHomeException;

    public abstract String getBugNumbers(String listopt, String release, Version version, String homepath,
                                         boolean flag) throws SoftwareHomeException;

    public abstract String getBugNumbers(String userCommand, String jarPathNoComp, String frameworkURIStr, String componentURIStr,
                                         boolean productIsOCF, RemoteUserInfo rcpUser) throws SoftwareHomeException;

    /**
     * The only five-String form of this name; SoftwareHome declares three more, and every other
     * OracleHome form opens with five Strings and a boolean.
     */
    public abstract void instantiateAndRelinkFiles(String productName, String setupServer, String cloneResults, String applyPatch, String relinkOpts) throws SoftwareHomeException;

    public abstract void instantiateAndRelinkFiles(String paramFileName, String root_cComand, String giasmxml, String setupServer,
                                                   String transportHome, boolean isDynamic) throws SoftwareHomeException;

    /**
     * From here every form shares ten leading parameters ending in cloneResults, and what follows
     * decides the overload. For example, after cloneResults and groupList, a String then a boolean
     * selects the specifiedNodes-then-isDebug form, while a boolean then a String selects the
     * isDebug-then-patchLevelSWTS form, so the order of those two arguments changes their meaning.
     */
    public abstract void instantiateAndRelinkFiles(String paramFileName, String root_cComand, String giasmxml, String setupServer,
                                                   String transportHome, boolean isDynamic, Version relVer, String[] nodes, RemoteUserInfo rac_ownerInfo,
                                                   String cloneResults, boolean isDebug) throws SoftwareHomeException;

    /**
     * isDebug and isBCE are adjacent booleans; the next overload only appends a specifiedNodes
     * String.
     */
    public abstract void instantiateAndRelinkFiles(String paramFileName, String root_cComand, String giasmxml, String setupServer,
                                                   String transportHome, boolean isDynamic, Version relVer, String[] nodes, RemoteUserInfo rac_ownerInfo,
                                                   String cloneResults, EnumMap<OracleGroupsEnum, String> groupList, boolean isDebug, boolean isBCE) throws SoftwareHomeException;

    public abstract void instantiateAndRelinkFiles(String paramFileName, String root_cComand, String giasmxml, String setupServer,
                String transportHome, boolean isDynamic, Version relVer, String[] nodes, RemoteUserInfo rac_ownerInfo,
                String cloneResults, EnumMap<OracleGroupsEnum, String> groupList, boolean isDebug, boolean isBCE, String specifiedNodes) throws SoftwareHomeException;

    /**
     * Eleven arguments ending in groupList; an eleven-argument call ending in a boolean instead
     * reaches the isDebug form that has no groupList.
     */
    public abstract void instantiateAndRelinkFiles(String paramFileName, String root_cComand, String giasmxml, String setupServer,
                String transportHome, boolean isDynamic, Version relVer, String[] nodes, RemoteUserInfo rac_ownerInfo,
                String cloneResults, EnumMap<OracleGroupsEnum, String> groupList)
            throws SoftwareHomeException;

    public abstract void instantiateAndRelinkFiles(String paramFileName, String root_cComand, String giasmxml, String setupServer,
                String transportHome, boolean isDynamic, Version relVer, String[] nodes, RemoteUserInfo rac_ownerInfo,
                String cloneResults, EnumMap<OracleGroupsEnum, String> groupList, String specifiedNodes) throws SoftwareHomeException;

    public abstract void instantiateAndRelinkFiles(String paramFileName, String root_cComand, String giasmxml, String setupServer,
                String transportHome, boolean isDynamic, Version relVer, String[] nodes, RemoteUserInfo rac_ownerInfo,
                String cloneResults, EnumMap<OracleGroupsEnum, String> groupList, String specifiedNodes, boolean isDebug) throws SoftwareHomeException;

    public abstract void instantiateAndRelinkFiles(String paramFileName, String root_cComand, String giasmxml, String setupServer,
                String transportHome, boolean isDynamic, Version relVer, String[] nodes, RemoteUserInfo rac_ownerInfo,
                String cloneResults, EnumMap<OracleGroupsEnum, String> groupList,
                String specifiedNodes, boolean isDebug, boolean isTrace) throws SoftwareHomeException;

    public abstract void instantiateAndRelinkFiles(String paramFileName, String root_cComand, String giasmxml, String setupServer,
                String transportHome, boolean isDynamic, Version relVer, String[] nodes, RemoteUserInfo rac_ownerInfo,
                String cloneResults, EnumMap<OracleGroupsEnum, String> groupList, boolean isDebug)
            throws SoftwareHomeException;

    public abstract void instantiateAndRelinkFiles(String paramFileName, String root_cComand, String giasmxml, String setupServer,
                String transportHome, boolean isDynamic, Version relVer, String[] nodes, RemoteUserInfo rac_ownerInfo,
                String cloneResults, EnumMap<OracleGroupsEnum, String> groupList, boolean isDebug, String patchLevelSWTS) throws SoftwareHomeException;

    /**
     * These forms put applyPatch and relinkOpts Strings after cloneResults, where the forms above
     * put groupList; the longest adds isTrace and isDryRun before a prefix String.
     */
    public abstract void instantiateAndRelinkFiles(String paramFileName, String root_cComand, String giasmxml, String setupServer,
                String transportHome, boolean isDynamic, Version relVer, String[] nodes, RemoteUserInfo rac_ownerInfo,
                String cloneResults, String applyPatch, String relinkOpts, boolean isDebug) throws SoftwareHomeException;

    public abstract void instantiateAndRelinkFiles(String paramFileName, String root_cComand, String giasmxml, String setupServer,
                String transportHome, boolean isDynamic, Version relVer, String[] nodes, RemoteUserInfo rac_ownerInfo,
                String cloneResults, String applyPatch, String relinkOpts, EnumMap<OracleGroupsEnum, String> groupList,
                boolean isOCF, boolean isVerbose) throws SoftwareHomeException;

    public abstract void instantiateAndRelinkFiles(String paramFileName, String root_cComand, String giasmxml, String setupServer,
                String transportHome, boolean isDynamic, Version relVer, String[] nodes, RemoteUserInfo rac_ownerInfo,
                String cloneResults, String applyPatch, String relinkOpts, EnumMap<OracleGroupsEnum, String> groupList,
                boolean isOCF, boolean isVerbose, boolean isTrace, boolean isDryRun) throws SoftwareHomeException;

    public abstract void instantiateAndRelinkFiles(String paramFileName, String root_cComand, String giasmxml, String setupServer,
                String transportHome, boolean isDynamic, Version relVer, String[] nodes, RemoteUserInfo rac_ownerInfo,
                String cloneResults, String applyPatch, String relinkOpts, EnumMap<OracleGroupsEnum, String> groupList,
                boolean isOCF, boolean isVerbose, boolean isTrace, boolean isDryRun, String prefix) throws SoftwareHomeException;

    /**
     * Same as the longest form minus isTrace and isDryRun, so a call omitting those two flags
     * lands here.
     */
    public abstract void instantiateAndRelinkFiles(String paramFileName, String root_cComand, String giasmxml, String setupServer,
                String transportHome, boolean isDynamic, Version relVer, String[] nodes, RemoteUserInfo rac_ownerInfo,
                String cloneResults, String applyPatch, String relinkOpts, EnumMap<OracleGroupsEnum, String> groupList,
                boolean isOCF, boolean isVerbose, String prefix) throws SoftwareHomeException;
    
    /**
     * The eighth attachHome overload: a boolean, a String[] and a RemoteUserInfo follow the three
     * Strings.
     */
    public abstract void attachHome(String clusterToolPath, String oldCRS_HOME, String OWNER_POC,
                                    boolean forcedOption, String[] nodes, RemoteUserInfo remoteuser) throws SoftwareHomeException;

    public abstract void createDir(String targetHomePath, String targetDirName, String[] nodeList, RemoteUserInfo remoteUser)
            throws SoftwareHomeException;

    /**
     * Setters from here take their values without a throws clause; this interface fixes no order
     * in which they must be called relative to the operations.
     */
    public abstract void setDatabaseType(String databaseType);

    public abstract void setIsSingleNodeProv(boolean singleNodeProv);

    public abstract void setStandardEdition(boolean standardEdition);

    public abstract void set11204TC(boolean _is11204TC);

    public abstract void setIBEnabledEnv(boolean _isIBEnabledEnv);

    /**
     * Variable-length tail: createPath(base) alone passes an empty array, and an existing String[]
     * can be passed in place of separate Strings.
     */
    public String createPath(String base, String... strings);

    /**
     * Declares no exception, so it answers only with a boolean for the given AdminHelperException.
     */
    public boolean isWarningOnly(AdminHelperException ahe);

    /**
     * Its six parameter types match the opening of OracleGIHome.updateInvCRS, which appends one or
     * two more arguments.
     */
    public abstract void updateNodeList(String HOME, String HOME_CLUSTER_NODES, String[] CLUSTER_NODES,
                                        boolean LOCAL, boolean UPDATE_REMOTE, RemoteUserInfo CRS_OWNER) throws SoftwareHomeException;

    /**
     * Unlike the other setters it takes two values, a String and a boolean.
     */
    public abstract void setRemClusterOrNode(String clusterOrNode, boolean isRemClusterOrNode);

    public abstract void setIsIgnoreprereq(boolean  ignorePrereq);

    public abstract void setProgressListener(ProgressListener listener);

    public abstract void setIsSkipProtocolRelink(boolean  isSkipProtocolRelink);

    public abstract void winSetup(String localhost, String cmd, String gi_home_location, Version currentDBVersion, String osGroup) throws SoftwareHomeException;
}
