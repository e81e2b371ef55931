/*
 * Extends OracleHome, and through it SoftwareHome, so an implementation must supply every overload
 * declared across all three interfaces. Every method here except setNoContainer declares
 * SoftwareHomeException. Node lists arrive either as one String or as a String[], and most methods
 * also take a RemoteUserInfo. The executeRootScript overloads here return a Map from String to
 * CommandResult, while the OracleHome methods of the same name return nothing.
 */
package oracle.gridhome.swhome;

import java.util.Map;

import oracle.cluster.gridhome.giprov.GIResponseFileHandler;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.gridhome.impl.operation.BaseOperationImpl;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;

public interface OracleGIHome extends OracleHome {

    /**
     * The three provisionHome overloads here take only Strings and differ only in how many (three,
     * five, four), so swapping two arguments still compiles; SoftwareHome adds an eight-String
     * form.
     */
    public abstract void provisionHome(String softwarePath, String user, String nodes) throws SoftwareHomeException;

    public abstract void provisionHome(String softwareType, String clusterMode, String configOpt, String configName, String nodeArgs) throws SoftwareHomeException;

    public abstract void provisionHome(String softwareType, String clusterMode, String configOpt, String configName) throws SoftwareHomeException;

    /**
     * Redeclares SoftwareHome's five-String-plus-Version scrapeHome under different names
     * (platform is the third String there, the fourth here); arguments bind by position, so both
     * declarations describe one method.
     */
    @Override
    public abstract void scrapeHome(String oracleHome, String user, String homeBase,
                          String platform, String clusterMode, Version threeDigitSupportedVersion)
            throws SoftwareHomeException;

    /**
     * nodeList and giconfigArgs are single Strings, so how several nodes or arguments are
     * separated inside them is left to the implementation.
     */
    public abstract void netCA(String giconfigScriptName, String homeBase, String giconfigArgs, String nodeList, RemoteUserInfo gridOwner)
            throws SoftwareHomeException;

    /**
     * Takes its settings as a GIResponseFileHandler plus a configoptions String, where netCA takes
     * an argument String and a node list.
     */
    public abstract void asmCA(String giconfigScriptName, String homeBase, GIResponseFileHandler responseParams, String configoptions,
                              RemoteUserInfo gridOwner) throws SoftwareHomeException;

    public abstract void cvuORPostCheck(String cvuORToolName, String homeStr, String listOfFailedNodes, RemoteUserInfo giOwner) throws SoftwareHomeException;

    /**
     * The three giConfig overloads share their first eight parameter types; this one appends a
     * BaseOperationImpl and a giName String, the next stops after giOwner, and the third appends a
     * second String[].
     */
    public abstract void giConfig(String commandName, String firstNode, String msgOption, String nodeList,
                             String configOpt, Version configVersion, String[] configOptArgs,
                             RemoteUserInfo giOwner, BaseOperationImpl upgradeSession, String giName) throws SoftwareHomeException;

    public abstract void giConfig(String commandName, String firstNode, String msgOption, String nodeList,
                             String configOpt, Version configVersion, String[] configOptArgs,
                             RemoteUserInfo giOwner) throws SoftwareHomeException;

    /**
     * Holds two String[] parameters, CRSOPTFLG before gridOwner and crsargs after it, so a call
     * with the arrays in the wrong slots still compiles.
     */
    public abstract void giConfig(String crsConfigName, String firstNode, String crsconfigOption, String nodeList, String CRSOPT,
                             Version version, String[] CRSOPTFLG, RemoteUserInfo gridOwner, String[] crsargs) throws SoftwareHomeException;

    /**
     * Returns a Map keyed by String with CommandResult values; this overload takes its trailing
     * arguments as a String[], and the next one has none.
     */
    public abstract Map<String, CommandResult> executeRootScript(String crsConfigRootName, String firstNode,
                                  String[] nodeList, RemoteUserInfo gridOwner, String[] crsrootArg) throws SoftwareHomeException;

    public abstract Map<String, CommandResult> executeRootScript(String crsConfigRootName, String firstNode,
                                  String[] nodeList, RemoteUserInfo gridOwner) throws SoftwareHomeException;

    /**
     * Two adjacent booleans, rootStr then silent, are distinguished only by position.
     */
    public abstract Map<String, CommandResult> executeRootScript(String rootName, String firstNode, String[] nodeList,
                                  RemoteUserInfo gridOwner, String rootOption, Version currentVer, boolean rootStr,
                                  boolean silent) throws SoftwareHomeException;

    public abstract Map<String, CommandResult> executeRootScript(String rootName, String firstNode, String[] nodeList,
                                  RemoteUserInfo gridOwner, String[] rootScriptArg, boolean runExscript) throws SoftwareHomeException;

    public abstract void executeRootpre(String rootpreName, String[] nodeArgs, RemoteUserInfo gridOwner) throws SoftwareHomeException;

    /**
     * currentVer and targetVer share the Version type, so reversing them compiles; the next
     * overload only adds a trailing String[] updatetarget.
     */
    public abstract void executeConfigToolCommands(String configToolPath, String[] nodes, String usernode, String osOwner, RemoteUserInfo ownerInfo,
                                                   boolean runTCCmd, Version currentVer, Version targetVer) throws SoftwareHomeException;

    public abstract void executeConfigToolCommands(String configToolPath, String[] nodes, String usernode, String osOwner, RemoteUserInfo ownerInfo,
                                                   boolean runTCCmd, Version currentVer, Version targetVer, String[] updatetarget) throws SoftwareHomeException;

    /**
     * Four copyHome overloads share the first four Strings; the other three insert a gridHome
     * String before the node array, one of them then appends a Version, and another appends a
     * Version and two more Strings.
     */
    public abstract void copyHome(String gipackage, String tarname, String clustermode, String platform,
                                  String[] nodes, RemoteUserInfo giNode) throws SoftwareHomeException;

    public abstract void copyHome(String gipackage, String tarname, String clustermode, String platform,
                                  String gridHome, String[] nodes, RemoteUserInfo giNode, Version copyVersion) throws SoftwareHomeException;

    public abstract void copyHome(String gipackage, String tarname, String clustermode, String platform,
                                  String gridHome, String[] nodes, RemoteUserInfo giNode, Version copyVersion,
                                  String remoteTarName, String remotePackage) throws SoftwareHomeException;

    public abstract void copyHome(String gipackage, String tarname, String clustermode, String platform,
                                  String gridHome, String[] nodes, RemoteUserInfo giNode) throws SoftwareHomeException;

    public abstract void remoteCopyGIHome(String gipackage, String clustermode,
                             String gridHome, String[] nodelist, RemoteUserInfo giNode) throws SoftwareHomeException;

    public abstract String createConfigPropertyFile(String gridHome, String platform, boolean force) throws SoftwareHomeException;

    public abstract void addRHPC(String rootScript, String remHostService, String[] hostsInfo, RemoteUserInfo gridOwner, boolean force, boolean fixup) throws SoftwareHomeException;

    public abstract void startRHPC(String rootScript, String[] nodes, RemoteUserInfo gridOwner) throws SoftwareHomeException;

    /**
     * This overload and the next both put seven Strings after rootUser and differ only in the
     * trailing booleans, seven here and eight there. Adding one boolean to a call therefore lands
     * on the other overload, where the slots mean different things: the seventh String after
     * rootUser is patchHome here but pausetime there.
     */
    public abstract void executePatchRootScript(String gipackage, String clustermode, String comma, boolean hostrestart, String minversion,
                                        RemoteUserInfo rootUser, String extpatch, String patchversion, String patchargs, String targets, String customaction, String pausetime,
                                        String patchHome, boolean nostart, boolean restart, boolean pastinv, boolean undo, boolean clean, boolean verbose,
                                        boolean killnodeps) throws SoftwareHomeException;

    public abstract void executePatchRootScript(String gipackage, String clustermode, String comma, boolean hostrestart, String minversion,
                                                RemoteUserInfo rootUser, String extpatch, String patchversion, String patchgiargs, String patchracargs, String targets, String customaction, String pausetime,
                                                boolean nostart, boolean restart, boolean pastinv, boolean undo, boolean clean, boolean verbose,
                                                boolean killnodeps, boolean patchPrePatch) throws SoftwareHomeException;

    /**
     * Shortest form: only patchversion after rootUser, then six booleans from nostart to verbose,
     * with no killnodeps.
     */
    public abstract void executePatchRootScript(String gipackage, String clustermode, String comma, boolean hostrestart, String minversion,
                                                RemoteUserInfo rootUser, String patchversion,
                                                boolean nostart, boolean restart, boolean pastinv, boolean undo, boolean clean, boolean verbose)
            throws SoftwareHomeException;

    /**
     * Ends with three String[] parameters, ignorelevel, Nodeargs and ignoresyschk, in that order;
     * the next overload inserts a RemoteUserInfo before them.
     */
    public abstract void instantiateAddParams(String homeName, String item, Version version,
                                              String usrpwd, String[] ignorelevel, String[] Nodeargs, String[] ignoresyschk) throws SoftwareHomeException;

    public abstract void instantiateAddParams(String homeName, String item, Version version,
                                              String usrpwd, RemoteUserInfo osOwnerinfo,
                                              String[] ignorelevel, String[] Nodeargs, String[] ignoresyschk) throws SoftwareHomeException;

    /**
     * This deinstallGI form takes two option Strings and a giSetupOption flag; the other two take
     * forcedeinstallopts and a String[] and differ only by the silent and debug booleans before
     * local.
     */
    public abstract void deinstallGI(String deinstall, String homePath, String deinstallopts, String deinstalldisabledopts,
                                     RemoteUserInfo gridUser, boolean giSetupOption, Version version) throws SoftwareHomeException;

    public abstract void deinstallGI(String deinstall, String homePath, String deinstallopts,
                                     String forcedeinstallopts, String[] nodeResult,
                                     RemoteUserInfo gridUser, boolean silent, boolean debug, boolean local, Version version) throws SoftwareHomeException;

    public abstract void deinstallGI(String deinstall, String homePath, String deinstallopts,
                                     String forcedeinstallopts, String[] nodeResult,
                                     RemoteUserInfo gridUser, boolean local, Version version) throws SoftwareHomeException;

    public abstract void executeDeconfigRootScript(String deconfigrootstr, String[] nodes,
                                                   RemoteUserInfo gridOwner) throws SoftwareHomeException;

    public abstract void unPinNodes(String crsCTLPath, String[] nodelist, RemoteUserInfo gridUser) throws SoftwareHomeException;

    public abstract void deleteNode(String clClusterTool, String deleteNodeCom, String[] remoteNode, RemoteUserInfo gridOwner) throws SoftwareHomeException;

    /**
     * The two updateInvCRS overloads differ only by the trailing oracleRACOneNodeDB boolean; their
     * first six parameter types match OracleHome.updateNodeList.
     */
    public abstract void updateInvCRS(String HOME, String HOME_CLUSTER_NODES, String[] CLUSTER_NODES,
                                      boolean LOCAL, boolean UPDATE_REMOTE, RemoteUserInfo CRS_OWNER, String NEW_HOME_NODES)
            throws SoftwareHomeException;

    public abstract void updateInvCRS(String HOME, String HOME_CLUSTER_NODES, String[] CLUSTER_NODES,
                                      boolean LOCAL, boolean UPDATE_REMOTE, RemoteUserInfo CRS_OWNER,
                                      String NEW_HOME_NODES, boolean oracleRACOneNodeDB) throws SoftwareHomeException;

    /**
     * Reports through both a boolean result and SoftwareHomeException, so callers must handle a
     * false return as well as a thrown exception; restart and validate are Strings, not booleans.
     */
    public abstract boolean patchScriptForAddnodes(String clusterName, String firstNode, String restart, String validate, RemoteUserInfo rootUser) throws SoftwareHomeException ;

    /**
     * Redeclares SoftwareHome.setNoContainer with the same signature, so the contract is unchanged
     * and, as there, no exception is declared.
     */
    @Override
    public abstract void setNoContainer(boolean no_container);

}
