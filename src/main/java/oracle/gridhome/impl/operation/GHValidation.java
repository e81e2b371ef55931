package oracle.gridhome.impl.operation;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.asm.ASMException;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.asm.AsmClusterFileSystemException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.KFODUtil;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.CSSMode;
import oracle.cluster.common.Cluster;
import oracle.cluster.common.ClusterException;
import oracle.cluster.common.ClusterType;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.NodeRole;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeClient;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.ghctl.GHCTLException;
import oracle.cluster.helper.HelperUtil;
import oracle.cluster.impl.database.DatabaseImpl;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.server.Server;
import oracle.cluster.server.ServerCategory;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.server.ServerGroupException;
import oracle.cluster.server.ServerPool;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.CryptoUtilException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.verification.ClusterVerification;
import oracle.cluster.verification.NodeResultsUnavailableException;
import oracle.cluster.verification.OverallStatus;
import oracle.cluster.verification.ParamPreReqDBProv;
import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.SubtasksNotCompleteException;
import oracle.cluster.verification.SubtasksUnavailableException;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.VerificationResultSet;
import oracle.cluster.verification.VerificationTask;
import oracle.cluster.winsecurity.Credentials;
import oracle.cluster.winsecurity.User;
import oracle.cluster.winsecurity.WinSecurityFactory;
import oracle.cluster.winsecurity.WindowsSecurityException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.OperationAPIUtil;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.remote.RemotePluginUtil;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.impl.util.OSTools;
import oracle.gridhome.opnapi.OperationAPIException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.RemoteNodeTargetType;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.TargetType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterOperationException;
import oracle.ops.mgmt.cluster.InvalidNodeListException;
import oracle.ops.mgmt.cluster.NoSuchNodeException;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.ops.mgmt.cluster.SharedDeviceException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.IPAddressException;
import oracle.ops.mgmt.nodeapps.IPAddressUtil;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.report.ReportUtil;

/**
 * Validation for grid home operations.
 */
public class GHValidation {

    /**
     * Static, so every constructor call overwrites it for all instances in the JVM. It stays NONE
     * only until the first instance is built. The static isBigCluster reads it to return false for
     * API containers, and many checks branch on GHS, GHC or API.
     */
    private static GHOperationCommonImpl.ContainerType m_ghConType = GHOperationCommonImpl.ContainerType.NONE;

    /**
     * Internal parameters supplied by the caller, keyed by InternalParameter names. Flags in it
     * are compared against the exact strings "TRUE" or "FALSE", so any other casing counts as not
     * set in most checks.
     */
    private Map<String, String> m_params = null;

    /**
     * User command options keyed by GridHomeOption names. An option counts as given when its key
     * maps to a non-null value; for example, skipcopy and software-only are detected purely by
     * presence, whatever their value.
     */
    private Map<String, String> m_args = null;

    /**
     * Bundle for the "PrGo" facility. Most error texts in this class come from it by numeric
     * message ID, with the arguments passed as an Object array.
     */
    private MessageBundle m_msgBndl;

    /**
     * Bundle for the PrGhMsgID facility, used for the messages addressed by named PrGhMsgID
     * constants rather than by numeric IDs.
     */
    private MessageBundle m_prGhMsgBndl;

    /**
     * Computed once by the constructor. When true, node, pool and storage checks use hub and RIM
     * node lists instead of the plain list of active nodes.
     */
    private boolean m_isBigCluster = false;

    /**
     * Separator placed between accumulated error messages and used to split multi-line helper and
     * CVU output.
     */
    private static final String LSEP = System.getProperty("line.separator");

    /**
     * getPoolNodes looks for this same error code text, as a literal, inside a helper exception
     * message to treat a missing server pool as a null result rather than a failure.
     */
    private static final String POOL_NOT_EXISTS_PRCR1039 = "PRCR-1039";

    /**
     * unixCvuValidation and executeFixupScript search helper output for this start tag, written
     * there as a literal, to find the fixup script path and its node list.
     */
    private static final String TAG_FIXUP_SCRIPT_START = "<FIXUP_START>";

    /**
     * End tag paired with TAG_FIXUP_SCRIPT_START; the text between the two tags holds the fixup
     * script information.
     */
    private static final String TAG_FIXUP_SCRIPT_END = "</FIXUP_END>";

    /**
     * validateWCArgs compares the auth plugin option with the literal "sshkey" to pick
     * MAX_ARGS_SIZE_SSHKEY_PLUGIN.
     */
    private static final String SSHKEY_PLUGIN = "sshkey";

    /**
     * validateWCArgs compares the auth plugin option with the literal "restauth" to pick
     * MAX_ARGS_SIZE_RESTAUTH_PLUGIN.
     */
    public static final String REST_AUTH_PLUGIN = "restauth";

    /**
     * Passed to RemotePluginUtil.setMaxArgs when the sshkey plugin is used, before the plugin
     * arguments are gathered from m_args.
     */
    private int MAX_ARGS_SIZE_SSHKEY_PLUGIN = 5;

    /**
     * Passed to RemotePluginUtil.setMaxArgs when the restauth plugin is used.
     */
    private int MAX_ARGS_SIZE_RESTAUTH_PLUGIN = 6;

    /**
     * Map keys under which validateWCArgs, written with the same literals, adds extra entries to
     * the rhpcauth plugin arguments: client info, dynamic ops path, and the string forms of
     * m_params and m_args.
     */
    private final String CLIENT_INFO = "clientinfo";

    private final String DYNAMIC_OPS_PATH = "dynamicopspath";

    private final String RHPC_AUTH_PLUGIN = "rhpcauth";

    private final String RHPC_AUTH_PARAMS = "parameters";

    private final String RHPC_AUTH_ARGS = "arguments";

    /**
     * Cluster name patterns: a leading letter followed by up to 14 (15 characters in all) or up to
     * 63 (64 in all) letters, digits or hyphens. The EXISTING variants also list an underscore in
     * the class. validateClientName uses the same pattern texts as literals.
     */
    private final String NEW_CLIENT_NAME_PATTERN_PRE19 = "[a-zA-Z][a-zA-Z\\d-]{0,14}";

    private final String EXISTING_CLIENT_NAME_PATTERN_PRE19 = "[a-zA-Z][a-zA-Z\\d-\\d_]{0,14}";

    private final String NEW_CLIENT_NAME_PATTERN_POST19 = "[a-zA-Z][a-zA-Z\\d-]{0,63}";

    private final String EXISTING_CLIENT_NAME_PATTERN_POST19 = "[a-zA-Z][a-zA-Z\\d-\\d_]{0,63}";

    /**
     * Set to true only in validateWCArgs when the auth plugin is rhpcauth. validateSAProv reads it
     * to skip the node option check for add database, so it must be set before validateSAProv
     * runs.
     */
    private boolean m_isRHPCAuthPlugin = false;

    /**
     * Same value that locationOnTargetValidation passes as a literal timeout to the remote
     * checksum command.
     */
    private final static int CKSUM_TIMEOUT = 900;

    /**
     * Unmodifiable map from numeric platform ID to platform name, filled once in the static block.
     * It backs getPlatName, getPlatID and getPlatNames.
     */
    public static final Map<Integer, String> platMap;

    /**
     * getPlatName returns the same text, as a literal, for IDs absent from platMap.
     */
    public static final String UNKNOWN_PLAT = "UNKNOWN";

    static {
        // Only the listed IDs are known to platMap. Other IDs that getCurrentPlatID can return,
        // such as the Linux value 46 or the Solaris value 453, get "UNKNOWN" from getPlatName.
        Map<Integer, String> auxMap = new HashMap<>();
        auxMap.put(226, "Linux_AMD64");
        auxMap.put(211, "Linux_S390");
        auxMap.put(227, "Linux_PPC");
        auxMap.put(249, "Linux_LOP");
        auxMap.put(214, "Linux_Itanium");
        auxMap.put(541, "Linux_ARM64");
        auxMap.put(23, "Solaris_SPARC64");
        auxMap.put(267, "Intel_Solaris_AMD64");
        auxMap.put(212, "IBM_AIX_PPC64");
        auxMap.put(197, "HP_IA64");

        // Wrapping the HashMap keeps callers from changing the table. Because the backing map is a
        // HashMap, the iteration order seen by getPlatID and getPlatNames is not the insertion
        // order above.
        platMap = Collections.unmodifiableMap(auxMap);
    }

    /**
     * Sets the shared static container type first because isBigCluster, called last, reads it; an
     * API container then skips the cluster query. The maps are stored by reference, so later
     * changes the caller makes to them are seen by the checks.
     */
    public GHValidation(GHOperationCommonImpl.ContainerType containerType, Map<String, String> params, Map<String, String> args) throws GHValidationException {
        m_ghConType = containerType;

        m_params = params;
        m_args = args;

        m_msgBndl = MessageBundle.getMessageBundle("PrGo");
        m_msgBndl.setPackage("oracle.gridhome.resources");

        m_prGhMsgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
        m_prGhMsgBndl.setPackage("oracle.gridhome.resources");

        m_isBigCluster = isBigCluster();
    }

    /**
     * Same as the other constructor but always sets the static container type to GHC, which also
     * affects any other instance alive in the JVM.
     */
    public GHValidation(Map<String, String> params, Map<String, String> args) throws GHValidationException {
        m_ghConType = GHOperationCommonImpl.ContainerType.GHC;

        m_params = params;
        m_args = args;

        m_msgBndl = MessageBundle.getMessageBundle("PrGo");
        m_msgBndl.setPackage("oracle.gridhome.resources");

        m_prGhMsgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
        m_prGhMsgBndl.setPackage("oracle.gridhome.resources");

        m_isBigCluster = isBigCluster();
    }

    /**
     * A null array gives an empty string. Otherwise the array must hold at least one element,
     * because sb stays null otherwise. {"a","b"} gives "a,b".
     */
    private String arrToString(String[] arr) {
        if (arr == null)
            return "";
        StringBuilder sb = null;
        for (String item : arr) {
            if (sb == null)
                sb = new StringBuilder(item);
            else
                sb.append("," + item);
        }
        return sb.toString();
    }

    /**
     * Returns false without contacting the cluster when NoGI mode is on or the container type is
     * API. Otherwise it returns true only when the cluster CSS mode is cssBCCLUSTERED. Failures
     * reading the mode or the factory become GHValidationException, so a constructor fails when
     * the cluster cannot be queried.
     */
    public static boolean isBigCluster() throws GHValidationException {
        try {
            if (GridHomeFactory.getInstance().isNOGIModeEnabled() || m_ghConType == GHOperationCommonImpl.ContainerType.API) {
                return false;
            }
        } catch (SoftwareModuleException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new GHValidationException(e);
        }

        // Starting value only; it is replaced by the cluster's mode before it is compared.
        CSSMode cssmode = CSSMode.cssNULL;
        try {
            CommonFactory cf = CommonFactory.getInstance();
            Cluster clstr = cf.getCluster();
            cssmode = clstr.getCSSMode();
            if (cssmode != CSSMode.cssBCCLUSTERED) {
                return false;
            }
        } catch (ClusterException e) {
            throw new GHValidationException(e);
        } catch (ManageableEntityException e) {
            throw new GHValidationException(e);
        }

        return true;
    }

    /**
     * Appends an error to the running buffer and returns that same buffer. A null buffer starts a
     * new one without a separator; for example, null plus "A" gives "A", and then adding "B" gives
     * "A", a line separator, and "B". Callers must keep the returned value because the first call
     * creates the object.
     */
    private StringBuffer buildErrString(StringBuffer retVal, String errStr) {
        if (retVal == null) {
            return new StringBuffer(errStr);
        } else {
            return retVal.append(LSEP + errStr);
        }
    }

    /**
     * Builds a progress listener client only when both the listener host and port parameters are
     * present; the UID may be null. A non-numeric port makes the Integer constructor throw
     * NumberFormatException. Without host or port, null is returned and the callers then write no
     * progress.
     */
    private ProgressListener getProgressListener() {
        String plsnrHost = m_params.get(InternalParameter.PLSNRHOST.toString());
        String port = m_params.get(InternalParameter.PLSNRPORT.toString());
        String plsnrUID = m_params.get(InternalParameter.PLSNRUID.toString());

        ProgressListener plsnr = null;
        if (plsnrHost != null && port != null) {
            int plsnrPort = new Integer(port);

            Trace.out("PLSNR: plsnrHost=" + plsnrHost);
            Trace.out("PLSNR: plsnrPort=" + plsnrPort);
            Trace.out("PLSNR: plsnrUID=" + plsnrUID);

            try {
                Trace.out("PLSNR: Instantiating ProgressListener object");
                // When creating the client fails, the exception is only traced, plsnr stays null,
                // and validation proceeds without progress output.
                plsnr = CommonFactory.getInstance().getProgressListenerClient(plsnrHost, plsnrPort, plsnrUID);
            } catch (oracle.cluster.common.ManageableEntityException mee) {
                Trace.out("PLSNR:Exception while instantiating ProgressListener object, exc=" + mee.getMessage());
                // plsnr stays null
            }

            return plsnr;
        }

        return null;
    }

    /**
     * Normalizes node names against a domain suffix. A null or empty list is returned as it is,
     * not copied. With a domain, a node already containing the domain text is kept, and any other
     * node gets the domain appended directly, so ".dom" turns "n1" into "n1.dom". With a null or
     * empty domain, each name is cut at its first dot, so "n1.dom" becomes "n1".
     */
    private List<String> domainUpdate(List<String> nodeList, String domain) {
        if (nodeList == null || nodeList.isEmpty()) {
            return nodeList;
        }

        List<String> updNodeList = new ArrayList<String>();

        for (String node : nodeList) {
            if (domain != null && !domain.isEmpty()) {
                // -- domain expected
                // -- if it is already node with domain, retain it. Else, add domain.
                if (node.contains(domain)) {
                    updNodeList.add(node);
                } else {
                    updNodeList.add(node + domain);
                }
            } else {
                // -- domain not expected
                // -- if it is node with domain, retain only node without domain. Else, retain it.
                node = (node.indexOf('.') != -1) ? node.substring(0, node.indexOf('.')) : node;
                updNodeList.add(node);
            }
        }

        return updNodeList;
    }

    /**
     * Validates the working copy arguments, reporting progress to the listener
     * given in the parameters, if any.
     * @throws GHValidationException
     */
    public void validateWCArgs() throws GHValidationException {
        // Builds the listener from the PLSNR* parameters; a null listener is allowed and only
        // disables progress output in the checks below.
        ProgressListener plsnr = getProgressListener();

        validateWCArgs(plsnr);
    }

   /**
    * Argument validation.
    * 
    * @throws GHValidationException
    */
	public void validateWCArgs(ProgressListener plsnr) throws GHValidationException
   {
      // Reads all options first and then checks them. A few failures throw at once, while most add
      // their text to retVal so that one exception reports every problem found.
      Trace.out("Going to validate args...");

      // retVal stays null until the first error; tempStr holds the latest checker result, where
      // null means that check passed.
      StringBuffer retVal = null;
      String tempStr = null;

      // Parameters
      String oracleBase = m_args.get(GridHomeOption.ORACLEBASE.toString());
      String path = m_args.get(GridHomeOption.PATH.toString());
      String locationOnTarget = m_args.get(GridHomeOption.LOCATION_ON_TARGET.toString());
      String dbName = m_args.get(GridHomeOption.DBNAME.toString());
      String dbfile = m_args.get(GridHomeOption.DBFILE.toString());
      String nodeList = m_args.get(GridHomeOption.NODE.toString());
      String srvPool = m_args.get(GridHomeOption.SERVERPOOL.toString());
      String newSrvPool = m_args.get(GridHomeOption.NEWPOOL.toString());
      String pqPool = m_args.get(GridHomeOption.PQPOOL.toString());
      String newPQPool = m_args.get(GridHomeOption.NEWPQPOOL.toString());
      // Every value below is the raw option string from m_args, or null when the user did not give
      // that option.
      String user = (String) m_args.get(GridHomeOption.USER.toString());
      String pwcName = m_args.get(GridHomeOption.NEWWORKINGCOPY.toString());
      String client = m_args.get(GridHomeOption.CLIENT.toString());
      String imgName = m_args.get(GridHomeOption.IMAGE.toString());
      String dbtmplName = m_args.get(GridHomeOption.DBTEMPLATE.toString());
      String dbType = m_args.get(GridHomeOption.DBTYPE.toString());
      String stTypeStr = m_args.get(GridHomeOption.STORAGETYPE.toString());
      String wcName = m_args.get(GridHomeOption.WORKINGCOPY.toString());
      // Any value for ignoreprereq turns off the CVU prerequisite checks later in this method.
      String ignoreFlag = m_args.get(GridHomeOption.IGNOREPREREQ.toString()); // Ignore Prerequisite checks
      String cdb = m_args.get(GridHomeOption.CONTAINERDB.toString());
      String pdbPrefix = m_args.get(GridHomeOption.PDB_PREFIX.toString());
      String pdbCount = m_args.get(GridHomeOption.PDB_COUNT.toString());
      // Read here but not consulted again in this method; isValidProv reads the same option
      // itself.
      String target = m_args.get(GridHomeOption.TARGET_CLUSTER_TYPE.toString());
      String targetNode = m_args.get(GridHomeOption.TARGETNODE.toString());
	  Trace.out("targetnode : "+targetNode);
      EnumMap<OracleGroupsEnum, String> dbGroups = null;
      // Groups passed as argument
      Trace.out("groups: " + (String) m_params.get(InternalParameter.GROUPS.toString()));
      // The groups parameter is a string that OracleProvGroupsImpl turns into an OracleGroupsEnum
      // map below; it is later handed to the CVU check.
      String grpStr = (String) m_params.get(InternalParameter.GROUPS.toString());
      Trace.out("grpStr: " + grpStr);
      
      //skipcopy is true if -skipcopy option specified.
      boolean skipcopy = (m_args.get(GridHomeOption.SKIPCOPY.toString()) != null);
      // Like skipcopy, software-only is detected only by the presence of the option.
      boolean softwareOnly = (m_args.get(GridHomeOption.SOFTWARE_ONLY.toString()) != null);
		/*
		 *  removing domain name if the names are part of 'nodeList' directly comes
		 *  from command line
		 */
		if ((nodeList != null) && (!nodeList.isEmpty()))
		{
			// Only comes into play when the node option was given. Each name is cut at its first
			// dot because domainUpdate receives an empty domain, so "n1.dom" is compared later as
			// "n1".
			Trace.out("removing domain name if exists");
			nodeList = Utils
					.strListToList2(domainUpdate(Utils.convertStringToList(nodeList), ""));
		}
 
      try {
         // An unknown group name throws at once with message 1069 naming this code location. The
         // rest of the validation does not run.
         dbGroups = OracleProvGroupsImpl.grpStr2EnumMap(grpStr);
      } catch (EnumConstNotFoundException e){
         throw new GHValidationException(m_msgBndl.getMessage("1069", true, new Object[] { "GHValidation-getOracleGroupsEnumMember-1" }));
      }
      
      // Passed parameters for standalone provisioning or when Plugin is used for authentication
      String sudoUser = m_args.get(GridHomeOption.SUDOUSER.toString());
      // Encrypted superuser password as passed by the client; it is decrypted below only on the
      // path that uses neither the development variable nor a plugin.
      String encryptedPassword = m_args.get(GridHomeOption.SUPERUSER_PASSWORD.toString());
      String sudoLocation = m_args.get(GridHomeOption.SUDOPATH.toString());
      String rootUser = m_args.get(GridHomeOption.ROOT.toString());
      String authPlugin =  m_args.get(GridHomeOption.AUTH_PLUGIN.toString());
      String isSAProvisioningStr = (String)m_params.get(InternalParameter.IS_STANDALONE_PROVISIONING.toString());
      String isRHPDirectStr = (String)m_params.get(InternalParameter.IS_DIRECT_ACCESS.toString());
      // Direct access only when the parameter is exactly "TRUE". Direct access always implies
      // standalone provisioning in the next line.
      boolean isNoRHPC = ((isRHPDirectStr != null) && (isRHPDirectStr.equals("TRUE")));
      boolean isStandaloneProvisioning = isNoRHPC ||
                                         ((isSAProvisioningStr != null) && (isSAProvisioningStr.equals("TRUE")));
      String crsHomeOnRemoteCluster = (String)m_params.get(InternalParameter.STANDALONE_CRSHOME.toString());
      String isSA11204Cluster = (String)m_params.get(InternalParameter.IS_STANDALONE_11204_CLUSTER.toString());

      RemoteUserInfo uinfo = null;
      RemoteArgs remArgs = null;
      // True for API containers, for direct access, or for standalone provisioning against a
      // cluster whose 11204 flag is "TRUE". It is later passed to validateSAProv and also lets
      // server pool checks run during standalone provisioning.
      boolean isValidSAClusterProv = ((m_ghConType==GHOperationCommonImpl.ContainerType.API) || isNoRHPC ||
                                      (isStandaloneProvisioning &&
                                       (isSA11204Cluster != null) && isSA11204Cluster.equals("TRUE")));
      Trace.out("isValidSAClusterProv : "+isValidSAClusterProv+" isSAProvisioningStr : "+isSAProvisioningStr+" isSA11204Cluster : "+isSA11204Cluster + "isRHPDirectStr : "+isRHPDirectStr);
      Trace.out("isNoRHPC : "+isNoRHPC);
      String isSingleNodeProvStr = (String)m_params.get(InternalParameter.IS_SINGLE_NODE_PROV.toString());
      // Unlike the other flags, any value other than exactly "FALSE" turns single-node
      // provisioning on; for example, "TRUE" or "yes" both enable it.
      boolean isSingleNodeProv = ((isSingleNodeProvStr != null) && !isSingleNodeProvStr.equals("FALSE"));

      // Verb and noun of the rhpctl command line, such as "add" and "workingcopy"; several
      // branches below call equals on them.
      String rhpctl_cmdLine_verb = (String)m_params.get(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
      String rhpctl_cmdLine_noun = (String)m_params.get(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());

      // Image type and base type come from the image registration. The base type is compared
      // against BaseImageType names to decide which groups of checks run.
      String imgTyp = (String)m_params.get(InternalParameter.IMAGE_TYPE.toString());
      String baseTyp = (String)m_params.get(InternalParameter.BASE_TYPE.toString());

      // Source WC running from LPM
      String srcWCLPM = (String)m_params.get(InternalParameter.USE_LPM.toString());
      // True only for the exact "TRUE" value; when set, both path emptiness checks below are
      // skipped.
      boolean isSrcWCLPM = ((null != srcWCLPM) && srcWCLPM.equals("TRUE"))? true : false;
      Trace.out("Image type = " + imgTyp);
      Trace.out("Base type = " + baseTyp);

      // Remote credentials are built only for standalone provisioning or when a target node is
      // given. Otherwise uinfo and remArgs stay null, and the later checks use the local cluster
      // instead of remote commands.
      if(isStandaloneProvisioning || (targetNode != null))
      {
         try
         {
            // When the IS_ODA_DEV environment variable has any value, the sudo user, path and
            // password are taken straight from the options, with no plugin and no decryption.
            if ((System.getenv("IS_ODA_DEV") != null)) {
                String sudouser = m_args.get(GridHomeOption.SUDOUSER.toString());
                String sudopath = m_args.get(GridHomeOption.SUDOPATH.toString());
                uinfo = new RemoteUserInfo(sudouser,m_args.get(GridHomeOption.SUPERUSER_PASSWORD.toString()),sudopath);
                }
            else if(authPlugin!=null)
            {
               // The plugin's maximum argument count is set before getPluginArgs collects the
               // plugin-specific options from m_args. Plugins other than sshkey and restauth keep
               // the utility's own default.
               RemotePluginUtil plugUtil = new RemotePluginUtil();
               // Calculate the number of more args need to be set by Plugin depending on the type of the plugin yet to be used.
               if((authPlugin!=null) && authPlugin.equals("sshkey"))
               {
                  Trace.out("setting optional args");
                  plugUtil.setMaxArgs(MAX_ARGS_SIZE_SSHKEY_PLUGIN);
               }
               
               if((authPlugin!=null) && authPlugin.equals("restauth"))
               {
                  Trace.out("setting optional args");
                  plugUtil.setMaxArgs(MAX_ARGS_SIZE_RESTAUTH_PLUGIN);
               }
               
               HashMap<String, String> argsMap = plugUtil.getPluginArgs(m_args);
               // The rhpcauth plugin also receives client info, the dynamic ops path and the full
               // string forms of m_params and m_args. Setting m_isRHPCAuthPlugin here is what
               // later makes validateSAProv skip its node option check for add database.
               if (authPlugin.equals("rhpcauth")) {
                     Trace.out("m_params.get(InternalParameter.RHPC_INFO.toString()) "+(String)m_params.get(InternalParameter.RHPC_INFO.toString()));
                     //add extra parameters for RHPCAUTH plugin
                       m_isRHPCAuthPlugin = true;
                       argsMap.put("clientinfo", m_params.get(InternalParameter.RHPC_INFO.toString()));
                       argsMap.put("dynamicopspath", m_params.get(InternalParameter.DYNAMIC_OPS_PATH.toString()));
                       argsMap.put("parameters", m_params.toString());
                       argsMap.put("arguments", m_args.toString());
               }
               uinfo =  new RemoteUserInfo(authPlugin,argsMap);
                    
             }
            
            else{
               // Without a plugin, the superuser password is decrypted with the server's
               // encryption key. A sudo user then selects the sudo form of RemoteUserInfo;
               // otherwise only the password is used.
               String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
               CryptoUtil cu = new CryptoUtil();
               String decryptedPassword = cu.getDecryptedPassword(encryptKey,encryptedPassword);
               if(sudoUser == null)
                  uinfo = new RemoteUserInfo(decryptedPassword);
               else
                  uinfo = new RemoteUserInfo(sudoUser,decryptedPassword,sudoLocation);
            }

            // RemoteArgs wraps the credentials for the remote path, location-on-target and storage
            // checks that run commands on the target node.
            remArgs = new RemoteArgs(uinfo);
         }
         catch(InvalidArgsException e)
         {
            // Every failure while building credentials aborts the whole validation, because none
            // of the remote checks can run without them.
            Trace.out("InvalidArgsException occured while invoking the contructor of RemoteArgs");
            throw new GHValidationException(e);
         } catch (GHCTLException e){
            Trace.out("GHCTLException occured while invoking getPluginsArgs of RemotePluginUtil");
            throw new GHValidationException(e);
         }
         catch(ExecException e)
         {
            Trace.out("ExecException occured while invoking the contructor of RemoteArgs");
            throw new GHValidationException(e);
         }
         catch(CryptoUtilException ce)
         {
            Trace.out(ce.getMessage());
            throw new GHValidationException(ce);
         } catch (GridHomeServerException e) {
             Trace.out(e.getMessage());
             throw new GHValidationException(e);
        } catch (SoftwareModuleException e) {
        	Trace.out(e.getMessage());
            throw new GHValidationException(e);
        } catch (NotExistsException e) {
        	Trace.out(e.getMessage());
            throw new GHValidationException(e);
        }
      }

      if(isStandaloneProvisioning)
      {
         // Standalone provisioning runs validateSAProv and throws at once on any error, before the
         // other checks run.
         tempStr = validateSAProv(isValidSAClusterProv,isSingleNodeProv);
         if(tempStr != null)
         {
            retVal = buildErrString(retVal,tempStr);
            throw new GHValidationException(retVal.toString());
         }
      }
      else if(isSingleNodeProv)
      {
         // Single-node provisioning that is not standalone uses the same validation with the
         // second flag forced to true, so the single-node messages are chosen.
         tempStr = validateSAProv(isValidSAClusterProv,true);
         if(tempStr != null)
         {
            retVal = buildErrString(retVal,tempStr);
            throw new GHValidationException(retVal.toString());
         }
      }
      else if(rhpctl_cmdLine_verb.equals("add") && (rhpctl_cmdLine_noun.equals("workingcopy") || rhpctl_cmdLine_noun.equals("database")))
      {
         // Either of node, serverpool or newpool is mandatory for dbname option if it is not standalone provisioning
         if((dbName!=null) && (nodeList==null) && (srvPool==null) && (newSrvPool==null))
         {
            // For add workingcopy or add database on a cluster, a database name needs a placement:
            // node, serverpool or newpool. Without one the call throws at once with message 1542,
            // which is given the three option names.
            Trace.out("Either of node, serverpool or newpool is mandatory for dbname option if it is not standalone provisioning");
            throw new GHValidationException(m_msgBndl.getMessage("1542", true,new Object[] { "-node","-serverpool","-newpool" }));
         }
		 Trace.out("targetnode check ."+targetNode);
     // A targetnode is rejected for SOFTWARE base images; message 1755 is given the base type.
     if( null != baseTyp && baseTyp.equals(BaseImageType.SOFTWARE.toString()) && targetNode!=null ) {
			Trace.out("targetnode option is invalid when the image  type is SOFTWARE/GG installs");
			throw new GHValidationException(m_msgBndl.getMessage("1755", true,new Object[] { baseTyp }));
		}
      }

     ImageType type = null;

      // Validate OracleGIHome related params if home type is OracleGIHome
      if(null != baseTyp && baseTyp.equals(BaseImageType.ORACLEGISOFTWARE.toString()))
      {
         // Grid Infrastructure homes take their version from IMAGE_VERSION rather than DBSW_VER.
         // The cluster nodes option is checked against it except for the move verb, and the client
         // (cluster) name is checked as well.
         String verStr = (String) m_params.get(InternalParameter.IMAGE_VERSION.toString());
         String clusterNodes = m_args.get(GridHomeOption.CLUSTERNODES.toString());

         // Validate the CLUSTERNODES option
         if ( !(rhpctl_cmdLine_verb.equals("move")) && ((tempStr = validateClusterNodesArg(clusterNodes, verStr)) != null))
            retVal = buildErrString(retVal, tempStr);

         if((tempStr = validateClientName()) != null)
            retVal = buildErrString(retVal,tempStr);

         // Validate the home path only for software-only copies without skipcopy
         if(!isSrcWCLPM &&
            (softwareOnly && !skipcopy) &&
            (path != null) && (tempStr=pathValidation(stTypeStr,path,wcName,remArgs))!= null)
         {
            // Inside this branch, the home path is checked for emptiness only for software-only
            // copies without skipcopy, and never when the source comes through LPM.
            retVal = buildErrString(retVal,tempStr);
         }
         // If skipcopy is specified, we need to validate the path and the version
         if (rhpctl_cmdLine_verb.equals("add") &&
                   rhpctl_cmdLine_noun.equals("workingcopy") &&
                   skipcopy) {
             // With skipcopy the home already exists at path. When path is local (no remote args),
             // its version must equal the image version, or a version mismatch message naming the
             // path and version is added. A failure to read either version adds the exception text
             // instead.
             if ((path != null) && (remArgs == null)) {
                 try {
                     // The image version must match the version of the home at path
                     Version ver = Version.getVersion(verStr);
                     Version pathVer = Utils.getHomeVer(path, true);
                     if (!ver.equals(pathVer)) {
                         tempStr = m_prGhMsgBndl.getMessage(PrGhMsgID.VERSION_MISMATCH_ADDWC_PATH, true,
                             new Object[]{path, ver.toString()});
                         retVal = buildErrString(retVal, tempStr);
                     }
                 } catch (InstallException | ConfigurationException e) {
                     tempStr = e.getMessage();
                     retVal = buildErrString(retVal, tempStr);
                 }
             }
         }
      }

      // Validate DB related params only if home type is not OracleGIHome
      if(!(null != baseTyp && baseTyp.equals(BaseImageType.ORACLEGISOFTWARE.toString())))
      {
         // Database homes use the DBSW_VER version. The effective user parameter has the form
         // "user@host", and only the part before "@" is kept; for example, "oracle@n1" gives
         // "oracle". Without that parameter, USERNAME is used.
         String verStr = (String) m_params.get(InternalParameter.DBSW_VER.toString());
         String effectiveUserClient = (String) m_params.get(InternalParameter.EFFECTIVE_USER.toString());
         String effectiveUser = effectiveUserClient!=null?effectiveUserClient.split("@")[0]:m_params.get(InternalParameter.USERNAME.toString());

         //Check whether the user is valid.
         if(isStandaloneProvisioning && (user!=null))
         {
            // With standalone provisioning, the user is checked on the remote nodes with the
            // credentials built above; on a cluster it is checked locally. Either failure throws
            // at once instead of accumulating.
            if((tempStr = isValidUserOnRemoteNode(uinfo))!= null)
            {
               retVal = buildErrString(retVal,tempStr);
               throw new GHValidationException(retVal.toString());
            }
         }
         else if(!isStandaloneProvisioning && (user!=null))
         {
            if((tempStr = isValidUser(user))!= null)
            {
               retVal = buildErrString(retVal,tempStr);
               throw new GHValidationException(retVal.toString());
            }
         }

         if(stTypeStr != null)
         {
            // An explicit storage type goes through storageValidation, and any error from it
            // throws at once.
            StorageType stType = StorageType.getEnumMember(stTypeStr);
            tempStr = storageValidation(stType,path);
            if(tempStr != null)
            {
               retVal = buildErrString(retVal,tempStr);
               throw new GHValidationException(retVal.toString());
            }
         }

         // A new working copy name requires an image
         if((pwcName!=null) && (imgName==null))
         {
            // A new working copy name is only valid together with an image; without one, message
            // 1196 is thrown at once.
            tempStr = m_msgBndl.getMessage("1196", true);
            retVal = buildErrString(retVal,tempStr);
            throw new GHValidationException(retVal.toString());
         }
         if(imgName!=null)
         {
            // baseTyp is called without a null check in this block, so an image option is expected
            // to come with a base type parameter. SOFTWARE base images are refused for standalone
            // provisioning with message 1365, which is given the image type.
            if(isStandaloneProvisioning && (baseTyp.equals(BaseImageType.SOFTWARE.toString())))
            {
               Trace.out("Image type is not suitable for standAlone Provisioning.");
               retVal = buildErrString(retVal,m_msgBndl.getMessage("1365", true,new Object[] { imgTyp }));
            }

            // Only Oracle database software images get the platform compatibility check;
            // isValidPlatform itself skips remote targets.
            if(baseTyp.equals(BaseImageType.ORACLEDBSOFTWARE.toString()))
            {
               //Check whether the Oracle product image is compatible with the platform
	       if((tempStr = isValidPlatform(imgName,uinfo))!=null)
	          retVal = buildErrString(retVal,tempStr);
            }

            // When a working copy name is given, SOFTWARE images must not carry an oracle base
            // (1206) or a database name (1189), while Oracle database software images require an
            // oracle base (1101).
            if(wcName!=null)
            {
               if(baseTyp.equals(BaseImageType.SOFTWARE.toString()))
               {
                  if(oracleBase!=null)
                  {
                     tempStr = m_msgBndl.getMessage("1206", true, new Object[] { wcName,imgName });
                     retVal = buildErrString(retVal,tempStr);
                  }
                  if(dbName!=null)
                  {
                     tempStr = m_msgBndl.getMessage("1189", true, new Object[] { imgTyp });
                     retVal = buildErrString(retVal,tempStr);
                  }
               }
               else if(baseTyp.equals(BaseImageType.ORACLEDBSOFTWARE.toString()) && oracleBase==null)
               {
                   tempStr = m_msgBndl.getMessage("1101", true, new Object[] { wcName,imgName,imgTyp });
                   retVal = buildErrString(retVal,tempStr);
               }
            }

            // The remote cluster version check runs only with remote credentials and without the
            // gimr option.
            String gimr = m_args.get(GridHomeOption.GIMR.toString());
            Trace.out("gimr "+gimr);

            if((uinfo != null) && (gimr ==null) && (tempStr=checkClusterVer(uinfo,verStr))!= null)
            {
               retVal = buildErrString(retVal,tempStr);
            }
         }

         if(dbName != null)
         {
            // PDB and CDB options are checked against the database version only when a database
            // name is given.
            if((tempStr = isValidPDBandCDB(cdb,pdbPrefix,pdbCount,verStr,dbName))!=null)
            {
               retVal = buildErrString(retVal,tempStr);
            }
         }

         // Runs for every non-GI home. The method itself returns null unless the base type is
         // Oracle database software.
         if((tempStr = isValidOracleDBforASM(verStr,imgTyp,baseTyp))!=null)
         {
            retVal = buildErrString(retVal,tempStr);
         }

         // SOFTWARE, LINUXOS and ORACLEGGSOFTWARE images count as plain software. They skip the
         // provisioning check and the CVU check below, and a version read failure under skipcopy
         // is ignored for them.
         boolean isSoftware = false;

         if(baseTyp!= null)
         {
            isSoftware = (baseTyp.equals(BaseImageType.SOFTWARE.toString()) || baseTyp.equals(BaseImageType.LINUXOS.toString()) || baseTyp.equals(BaseImageType.ORACLEGGSOFTWARE.toString()));
         }

         // Placement and storage compatibility is checked only when a working copy is being
         // created from an image or with a database, and not for plain software images.
         if((wcName!= null) && ((imgName != null) || (dbName != null)) && !isSoftware)
         {
            if((tempStr=isValidProv(verStr,stTypeStr))!=null)
            {
               retVal = buildErrString(retVal,tempStr);
            }
         }

         // The ACFS flag string is passed unchanged to the PQ pool checks, which compare it with
         // "TRUE".
         String isACFS = (String)m_params.get(InternalParameter.IS_ACFS.toString());

         // User equivalence among the active cluster nodes matters only when provisioning onto the
         // local cluster.
         if(!isStandaloneProvisioning && (tempStr = validateUserEquivalence())!=null)
         {
            retVal = buildErrString(retVal,tempStr);
         }

         if(!isStandaloneProvisioning && oracleBase!=null)
         {
            // The oracle base must be writable on every cluster node; in standalone provisioning
            // this check is not run here.
            if((tempStr = isWritableOracleBasePath(oracleBase))!=null)
            {
               retVal = buildErrString(retVal,tempStr);
            }
         }

         if(locationOnTarget!=null)
         {
            // A file given as location on target must match the image checksum held in the
            // parameters; remArgs decides whether it is read remotely or locally.
            if((tempStr=locationOnTargetValidation(locationOnTarget,remArgs))!= null)
               retVal = buildErrString(retVal,tempStr);
         }

         // The general home path check runs unless skipcopy is set or the source comes through
         // LPM. For GI homes this block is not reached; their path check ran in the GI branch
         // above.
         if(!isSrcWCLPM &&
            (!skipcopy) && (path != null) && (tempStr=pathValidation(stTypeStr,path,wcName,remArgs))!= null)
         {
            retVal = buildErrString(retVal,tempStr);
         }

         // The database name is checked for syntax and uniqueness only when no new working copy
         // name is given.
         if((dbName != null) && (pwcName==null) && (tempStr = isValidDBName(dbName,uinfo))!=null)
         {
            retVal = buildErrString(retVal,tempStr);
         }

		// Oracle base free space is checked through rhphelper for add database and upgrade
		// database only.
		if ((rhpctl_cmdLine_verb.equals("add") || rhpctl_cmdLine_verb.equals("upgrade"))
				&& rhpctl_cmdLine_noun.equals("database") && ((tempStr = checkOracleBaseSpace(verStr, uinfo)) != null)) {
			retVal = buildErrString(retVal, tempStr);
		}

         // The database storage path is not checked on ODA VMs
         boolean isVMMachine =  false;
         Trace.out("Verify if env is dbvm");
			try {
				// An ODA VM check failure aborts validation at once. On a VM the database file
				// location check is skipped.
				isVMMachine = OperationAPIUtil.isNodeODAVM(targetNode, uinfo);
			} catch (OperationAPIException e) {
				Trace.out("Check oda env failed");
				throw new GHValidationException(e);
			}
            if ((!isVMMachine)
        	    && (dbfile != null) && ((tempStr = checkDBStoragePath(dbfile, dbType, verStr, uinfo)) != null)) {
            retVal = buildErrString(retVal,tempStr);
         }

         // The node list is checked against cluster membership only when not standalone; in
         // standalone provisioning the nodes belong to another system.
         if(!isStandaloneProvisioning && (nodeList != null) &&
            ((tempStr=checkNodeListValidity(nodeList,dbType))!=null)) 
         {
            retVal = buildErrString(retVal,tempStr);
         }

         // Existing server pools are checked on a cluster, or during standalone provisioning when
         // isValidSAClusterProv is true. With remote credentials the check uses rhphelper on the
         // target.
         if((!isStandaloneProvisioning || isValidSAClusterProv) && (srvPool != null) &&
            ((tempStr=validServerPool(srvPool,dbType,dbName,uinfo))!=null)) {
            retVal = buildErrString(retVal,tempStr);
         }

         // For newpool, validPool is called with isNewPool true, so a pool that already exists is
         // an error (1323).
         if((!isStandaloneProvisioning || isValidSAClusterProv) && (newSrvPool != null) &&
            ((tempStr=validPool(newSrvPool,true,true,uinfo))!=null))
            retVal = buildErrString(retVal,tempStr);

         // PQ pool options are checked whenever given, regardless of standalone mode.
         if((pqPool != null) && ((tempStr=isValidPQPool(pqPool,isACFS))!=null))
            retVal = buildErrString(retVal,tempStr);

         if((newPQPool != null) && ((tempStr=isValidNewPQPool(newPQPool,isACFS))!=null))
             retVal = buildErrString(retVal, tempStr);

         // A database template is checked either inside a registered image or as a plain path on
         // the target nodes.
         if((dbtmplName != null) && (tempStr=isValiddbtmpl(dbtmplName,uinfo))!=null)
            retVal = buildErrString(retVal,tempStr);

         Trace.out("Entering cvu validation");

         // CVU prerequisites run only when all of these hold: no skipcopy, not standalone, not
         // single-node, no ignoreprereq, a working copy name, an image or the add database
         // command, and not a plain software image. cvuValidation returns null on success or
         // warnings only.
         boolean isAddDatabase = rhpctl_cmdLine_verb.equals("add") && rhpctl_cmdLine_noun.equals("database");
         if(!skipcopy &&
            !isStandaloneProvisioning &&
            !isSingleNodeProv &&
            (ignoreFlag==null) &&
            (wcName!= null) && ((imgName != null) || isAddDatabase) && (!isSoftware)) {
               Trace.out("Execute CVU validations");
               tempStr = cvuValidation(path,oracleBase,dbGroups,wcName,effectiveUser,plsnr);
               Trace.out("CVU validation result is: " + tempStr);
            if(tempStr!=null)
               retVal = buildErrString(retVal,tempStr);
         }

         // Repeats the skipcopy version comparison of the GI branch for database homes. Here a
         // failure to read the versions is ignored for plain software images, which carry no
         // version to compare.
         if (rhpctl_cmdLine_verb.equals("add") &&
               rhpctl_cmdLine_noun.equals("workingcopy") &&
               skipcopy) {
                    if ((path != null) && (remArgs==null)) {
                    try {
                        // The image version must match the version of the home at path
                        Version ver = Version.getVersion(verStr);
                            Version pathVer = Utils.getHomeVer(path, true);
                        if (!ver.equals(pathVer)) {
                        tempStr = m_prGhMsgBndl.getMessage(PrGhMsgID.VERSION_MISMATCH_ADDWC_PATH, true,
                                new Object[] { path, ver.toString() });
                            retVal = buildErrString(retVal, tempStr);
                        }
                    } catch (InstallException |ConfigurationException e) {
                        tempStr = e.getMessage();
                        // plain software images carry no version to compare
                        if (!isSoftware)
                            retVal = buildErrString(retVal, tempStr);
      
                    }
               }
         }

      }

      // Throws one exception whose message lists every accumulated error on its own line; reaching
      // the end without errors means validation passed.
      if((retVal!=null) && (retVal.length()!=0))
         throw new GHValidationException(retVal.toString());
   }

    /*
     * private method to validate the storage type; for a flex cluster with
     * leaf nodes the path (or the oracle base) must not be on ACFS.
     *
     * Returns error message, null if the storage is acceptable, in particular, null will
     * be returned if stTypeStr is NFS
     */
    private String storageTypeValidation(String stTypeStr, String path, String  obase, boolean isStandaloneProvisioning) {
        // Returns null or an error text and never throws: each cluster, operation or install
        // exception becomes its message.
        try {
            if (stTypeStr != null) {
                StorageType stType = StorageType.getEnumMember(stTypeStr);
                // NFS needs no further check. RHP_MANAGED is checked by storageValidation only.
                // Any other explicit type falls through to the ACFS check for RIM nodes below.
                if (stType == StorageType.NFS) {
                    return null;
                }
                if (stType == StorageType.RHP_MANAGED) {
                    return storageValidation(stType, path);
                }
            } else if (path == null) {

                // With neither storage type nor path, RHP_MANAGED storage is assumed for a GHS
                // outside standalone provisioning and for a GHC configured with ACFS. A big
                // cluster that has any RIM nodes then gets message 1500. Any other container falls
                // through to the check below.
                if ((m_ghConType == GHOperationCommonImpl.ContainerType.GHS && !isStandaloneProvisioning) ||
                    (m_ghConType == GHOperationCommonImpl.ContainerType.GHC && isACFSConfiguredOnGHC())){

                    // By default if storage type is not specified and
                    // path is not specified, this should move to validation for
                    // RHP_MANAGED

                    Trace.out("Unspecified Storage type in this case is by default: RHP_MANAGED");
                    if (this.m_isBigCluster) {
                        Trace.out("the storage type is RHP_MANAGED, checking for Leaf Nodes");

                        ClusterUtil util = new ClusterUtil();
                        String[] nodeList = util.getRIMNodes();

                        if((nodeList != null) && (nodeList.length > 0))  {
                          return m_msgBndl.getMessage("1500", true);
                        }
                    }
                    return null;
                }
            }

            ClusterwareInfo clustInfo = new ClusterwareInfo();

            // The ACFS check applies only on a big cluster that has at least one RIM node. There,
            // the path, or the oracle base when no path is given, must not lie on ACFS.
            if (this.m_isBigCluster) {
              Trace.out("checking for Leaf Nodes");
              
              ClusterUtil util = new ClusterUtil();
              String[] nodeList = util.getRIMNodes();
              if((nodeList != null) && (nodeList.length > 0)) {
                Trace.out("The flex cluster contains leaf nodes, checking if path is on ACFS");

                if (path == null && obase != null) {
                  path = obase;
                }

                /*
                 * cannot determine if path is on ACFS because
                 * either path was not specified or options are
                 * inconistent, return success.
                 */
                  if (path == null ) {
                    return null;
                  }

                /*
                 *  if the current path does not exists, return
                 *  parent directory.
                 */
                File f = new File(path);
                // Walks up to the nearest existing ancestor so that isPathOnACFS gets a real
                // directory. For example, "/u01/a/b" with only "/u01" present tries "/u01/a" and
                // then settles on "/u01"; a path whose last slash is at index 0, such as "/x",
                // ends at "/".
                while(!f.exists()) {
                  int lastIndex = path.lastIndexOf("/");
                  if (lastIndex == 0) {
                      path = path.substring(0, lastIndex+1);
                      break;
                  }
                  path = path.substring(0, lastIndex);
                  f = new File(path);
                }

                Trace.out("The local path (or its parent diretory) is..." + path);

                if (clustInfo.isPathOnACFS(path)) {
                      return m_msgBndl.getMessage("1500", true);                    
                }
              }
            }
            return null;

        } catch (ClusterUtilException e) {
            return e.getMessage();
        } catch (OperationException oe) {
            return oe.getMessage();
        } catch (InstallException ie) {
            return ie.getMessage();
        }
    }




    /**
     * validate the storage type specified
     *
     * @param stType -  Storage type: RHP_MANAGED or various others
     * @param path -  Image Location,  @Unix -  /opt/app/oracle/product/12.1.0/grid, @Windows - C:\OracleBase\Product\12.1.0
     */
    private String storageValidation(StorageType stType, String path) {

        // Only checks RHP_MANAGED storage when no AUPATH option is given, and only in a GHC.
        // There, a GHC without ACFS gives 1321, and client ASM mode gives 1282, which replaces
        // 1321 when both apply. A GHS or another container gets null.
        String retVal = null;

        String auPath = m_args.get(GridHomeOption.AUPATH.toString());

        if ((null==auPath) && (stType == StorageType.RHP_MANAGED)) {

            if (m_ghConType == GHOperationCommonImpl.ContainerType.GHC) {
                try {

                    if (!isACFSConfiguredOnGHC()) {
                        retVal = m_msgBndl.getMessage("1321", true);
                    }
                    ASMFactory af = ASMFactory.getInstance();
                    if (af.isClientASMMode()) {
                        retVal = m_msgBndl.getMessage("1282", true);
                    }
                } catch (GridHomeClientException e) {
                    retVal = e.getMessage();
                } catch (SoftwareModuleException e) {
                    retVal = e.getMessage();
                } catch (OperationException e) {
                    retVal = e.getMessage();
                }
            }

        } else if ((null != auPath) && (stType != StorageType.LOCAL)) {
            // With the AUPATH option, only LOCAL storage is accepted; any other type gives message
            // 1760.
            retVal = m_msgBndl.getMessage("1760", true);
        }
        return retVal;
    }
    /**
     * validate the local storage path: it must not be on ACFS, must be
     * writable by the user and have enough free space for the image on all nodes
     */
    private String localStorageValidation(StorageType stType, String path) {
        // NFS and a null path are accepted without checks. Each error found returns at once, and
        // every exception becomes message 1779 for the path, followed by the exception text on the
        // next line.
        if (stType == StorageType.NFS) {
           return null;
        }

        if (path == null) {
          return null;
        }

        String retVal = null;

        try {

            ClusterwareInfo clustInfo = new ClusterwareInfo();

            // A local path may not be on ACFS; message 1233 is given the path.
            if (clustInfo.isPathOnACFS(path)) {

                // local path cannot be on ACFS
                String[] msgArgs = { path };
                return m_msgBndl.getMessage("1233", true /* isError */,
                                            msgArgs);
            }

            ClusterUtil util = new ClusterUtil();

            // get node list from has
            String[] nodeList = util.getActiveNodes();
            String localNode = m_params.get(InternalParameter.CLIENT_NODE
                                           .toString());
            // When the path is shared by the active nodes, only the local node is checked. This
            // avoids repeating the writability and free space test on every node for the same
            // storage.
            boolean isShared = oracle.ops.mgmt.cluster.Cluster.isSharedPath(path, nodeList);

            if (isShared) {
                nodeList = new String[]{localNode};
            }

            // Directory should be writable by provisioning user
            SuperUserCmd sCmd = new SuperUserCmd();

            String user = m_args.get(GridHomeOption.USER.toString());
            if(user == null) {
                user = m_params.get(InternalParameter.USERNAME.toString());
            }

            List<String> runNodes = new ArrayList<String>();
            runNodes.add(localNode);

            String gh_srvm_helper = "GH_SRVMHELPER";

            // Helper argument order: the operation name, the comma-joined node list, then the
            // path. The helper runs on the local node as the provisioning user, or as USERNAME
            // when no user option is given.
            String[] args = new String[3];
            args[0] = "isDirWritable";
            args[1] = oracle.ops.util.Utils.getString(nodeList, ",");
            args[2] = path;

            Map<String, AdminResult> result = sCmd.submit(user, runNodes, gh_srvm_helper, args);
            // Any output from the helper on the local node counts as failure; a null output list
            // means the directory is writable.
            List<String> output = result.get(localNode).getOutput();

            if (output != null) {
                String[] msgArgs = { path, user };
                return m_msgBndl.getMessage("1235", true /* isError */,
                                            msgArgs);
            }

            Trace.out("Check directory writable completed ");

            String imgSizeStr = m_params.get(InternalParameter.IMAGE_SIZE
                                            .toString());

            // The image size parameter must be numeric or the Long constructor throws. A node
            // fails when the size is at least its free space, so a size of 100 with exactly 100
            // free is already too little.
            long imgSize = new Long(imgSizeStr).longValue();

            ClusterCmd cmd = new ClusterCmd();
            
            List<String> badNodes = new ArrayList<String>();
            long freeSpace;
            for (String node : nodeList) { 
                freeSpace = cmd.getFreeSpace(node,path);
                if (imgSize >= freeSpace) {
                    badNodes.add(node);
                }
            }

            if (badNodes.size() > 0) {
                // List.toString gives "[n1, n2]", and the substring drops the brackets, so message
                // 1236 lists "n1, n2".
                String badNodesStr = badNodes.toString();

                String[] msgArgs = { path, imgSizeStr,
                                      badNodesStr.substring(1,badNodesStr.length()-1)};
                return m_msgBndl.getMessage("1236", true /* isError */,
                                            msgArgs);
            }

         } catch (oracle.ops.mgmt.cluster.ClusterException e) {
             Trace.out("%s while checking local storage: %s",
                       new Object[]{e.getClass().getSimpleName(), e.getMessage()});
             Object[] msgArgs = { path };
             retVal = m_msgBndl.getMessage("1779", true /* isError */, msgArgs) + LSEP + e.getMessage();
         } catch (ClusterUtilException cue) {
             Trace.out("%s while checking local storage: %s",
                       new Object[]{cue.getClass().getSimpleName(), cue.getMessage()});
             Object[] msgArgs = { path };
             retVal = m_msgBndl.getMessage("1779", true /* isError */, msgArgs) + LSEP + cue.getMessage();
         } catch (InstallException ie) {
             Trace.out("%s while checking local storage: %s",
                       new Object[]{ie.getClass().getSimpleName(), ie.getMessage()});
             Object[] msgArgs = { path };
             retVal = m_msgBndl.getMessage("1779", true /* isError */, msgArgs) + LSEP + ie.getMessage();
         } catch (InvalidNodeListException e) {
             Trace.out("%s while checking local storage: %s",
                       new Object[]{e.getClass().getSimpleName(), e.getMessage()});
             Object[] msgArgs = { path };
             retVal = m_msgBndl.getMessage("1779", true /* isError */, msgArgs) + LSEP + e.getMessage();
         } catch (NotExistsException e) {
             Trace.out("%s while checking local storage: %s",
                       new Object[]{e.getClass().getSimpleName(), e.getMessage()});
             Object[] msgArgs = { path };
             retVal = m_msgBndl.getMessage("1779", true /* isError */, msgArgs) + LSEP + e.getMessage();
         } catch (SharedDeviceException e) {
             Trace.out("%s while checking local storage: %s",
                       new Object[]{e.getClass().getSimpleName(), e.getMessage()});
             Object[] msgArgs = { path };
             retVal = m_msgBndl.getMessage("1779", true /* isError */, msgArgs) + LSEP + e.getMessage();
         } catch (SoftwareModuleException e) {
             Trace.out("%s while checking local storage: %s",
                       new Object[]{e.getClass().getSimpleName(), e.getMessage()});
             Object[] msgArgs = { path };
             retVal = m_msgBndl.getMessage("1779", true /* isError */, msgArgs) + LSEP + e.getMessage();
         } catch (UtilException e) {
             Trace.out("%s while checking local storage: %s",
                       new Object[]{e.getClass().getSimpleName(), e.getMessage()});
             Object[] msgArgs = { path };
             retVal = m_msgBndl.getMessage("1779", true /* isError */, msgArgs) + LSEP + e.getMessage();
         }

        return retVal;
    }

    /**
     * verify that the oracle base path is writable on all nodes
     *
     * @param oracleBasePath : a directory is specified for oracle Base
     */
    private String isWritableOracleBasePath(String oracleBasePath) {

        // Returns null when the path is writable everywhere, or message 1105 naming the path and
        // the failing nodes. When an exception occurs, 1105 names every node instead, or an empty
        // list if the node list was never fetched.
        StringBuilder failNodes = null;
        String retVal = null;
        String[] nodeList = null;

        Trace.out("GOing to validate oraclebase option.." + oracleBasePath);

        try {
            // Get NodeList
            GridHomeFactory ghFact = GridHomeFactory.getInstance();
            // In NoGI mode there is no cluster, so only the local node from the deploy options is
            // checked; otherwise every cluster node name is used.
            if (ghFact.isNOGIModeEnabled()) {
                Trace.out("NoGI mode enabled...");
                List<String> localNodeList = new ArrayList<String>();
                RHPDeployOptions depOpts = RHPDeployOptions.getInstance();
                localNodeList.add(depOpts.getLocalNodeName());
                nodeList = localNodeList.toArray(new String[localNodeList.size()]);
            } else {
                Trace.out("Cluster mode...");
                ClusterUtil util = new ClusterUtil();
                nodeList = util.getNodeNames();
            }

            // On Windows, OSTools does the whole check and its result is returned as it is.
            if (GHCommonUtils.isWindows()) {
                OSTools tools = new OSTools();
                return tools.wIsWritableOracleBasePath(oracleBasePath, nodeList);
            }

            // Directory should be writable by deployment user
            SuperUserCmd sCmd = new SuperUserCmd();

            String user = m_args.get(GridHomeOption.USER.toString());
            if(user == null) {
                user = m_params.get(InternalParameter.USERNAME.toString());
            }

            List<String> runNodes = Arrays.asList(nodeList);

            String gh_srvm_helper = "GH_SRVMHELPER";

            // The helper is asked to check the path recursively, with "TRUE" as the third
            // argument, on every node as the deployment user.
            String[] args = new String[3];
            args[0] = "isPathWritableRecursive";
            args[1] = oracleBasePath;
            args[2] = "TRUE";

            Map<String, AdminResult> result = sCmd.submit(user, runNodes, gh_srvm_helper, args);

            StringBuilder errorNodes = null;
            for (String runningNodes : nodeList) {
                // A node fails on any nonzero status; its first output line is only traced.
                // Failing nodes are joined with commas, for example "n2,n3".
                int status = result.get(runningNodes).getStatus();
                List<String> output = result.get(runningNodes).getOutput();

                if (status != 0 ) {

                    if (output != null) {
                        Trace.out("Oracle Home is not writable on node %s:%s ",
                                  new Object[]{runningNodes, output.get(0)});
                    }

                    if (errorNodes == null) {
                        errorNodes = new StringBuilder(runningNodes);
                    } else {
                        errorNodes.append("," + runningNodes);
                    }
                }
            }

            if (errorNodes != null) {
                String[] msgArgs = { oracleBasePath, errorNodes.toString() };
                retVal = m_msgBndl.getMessage("1105",
                                              true /* isError */,
                                              msgArgs);
            } else {
                Trace.out("Oracle Base writable on all nodes");
            }
        } catch (AdminHelperException e) {
             Trace.out("admin helper exception while checking for writable oracle base path");
             Object[] msgArgs = { oracleBasePath, arrToString(nodeList) };
             retVal = m_msgBndl.getMessage("1105", true /* isError */, msgArgs);
        } catch (ClusterUtilException cue) {
             Trace.out("clusterutil exception while checking for writable oracle base path");
             Object[] msgArgs = { oracleBasePath, arrToString(nodeList) };
             retVal = m_msgBndl.getMessage("1105", true /* isError */, msgArgs);
        } catch (SoftwareModuleException e) {
             Trace.out("software module exception while checking for writable oracle base path");
             Object[] msgArgs = { oracleBasePath, arrToString(nodeList) };
             retVal = m_msgBndl.getMessage("1105", true /* isError */, msgArgs);
        } catch (UtilException e) {
             Trace.out("util exception while checking for writable oracle base path");
             Object[] msgArgs = { oracleBasePath, arrToString(nodeList) };
             retVal = m_msgBndl.getMessage("1105", true /* isError */, msgArgs);
        } catch (NotExistsException e) {
             Trace.out("not exist exception while checking for writable oracle base path");
             Object[] msgArgs = { oracleBasePath, arrToString(nodeList) };
             retVal = m_msgBndl.getMessage("1105", true /* isError */, msgArgs);
        }

        return retVal;
    }

    /**
     * verify the checksum of a file on the target, either on a remote node
     * or on a locally accessible path.
     */
    private String locationOnTargetValidation(String fileStr, RemoteArgs remArgs) {
        // Returns null when the checksum of the file matches the image checksum parameter. An
        // unreadable local file gives the read error alone. Any other failure gives the raw
        // command output or exception text followed on the next line by the mismatch message.
        String asUser = m_args.get(GridHomeOption.USER.toString());
        Trace.out("asUser = " + asUser);
        String errorMismatch = m_prGhMsgBndl.getMessage(PrGhMsgID.INVALID_CKSUM_ADDWC,
                                                true, new Object[] {fileStr} );
        String errorRead = m_prGhMsgBndl.getMessage(PrGhMsgID.INVALID_CKSUM_ADDWC_UNREAD,
                                                true, new Object[] {fileStr} );
        StringBuffer retVal = null;
        String errorString = "";
        String algoStr = m_params.get(InternalParameter.HASH_ALGO.toString());
        String imgHash = m_params.get(InternalParameter.CKSUM.toString());
        // HashAlgo.valueOf needs the exact constant name, so a missing or unknown algorithm
        // parameter throws here instead of returning a message.
        GHConstants.HashAlgo algo = GHConstants.HashAlgo.valueOf(algoStr);


        // Remote branch: the file may exist only on the target, so the check command runs on the
        // first -node entry, or on the target node when -node is absent, using the remote
        // credentials.
        if (remArgs != null) {
          // The fileStr in this case might not be accessible locally
          String nodeListStr = m_args.get(GridHomeOption.NODE.toString());
          Trace.out(" nodeListStr : " + nodeListStr);
          String tgtNode = m_args.get(GridHomeOption.TARGETNODE.toString());
          Trace.out(" tgtNode : " + tgtNode);

          String[] nodeList = (nodeListStr != null ? nodeListStr.split(",") :new String[] {tgtNode});
          Trace.out("filePath = " + fileStr);
          Trace.out("nodeName = " + nodeList[0]);
          try {
            String cmd = null;
            if (algo == GHConstants.HashAlgo.SHA256) {
              Trace.out("Getting the sha256 of %s from remote node %s", new Object[]{fileStr, nodeList[0]});
              cmd = "/usr/bin/sha256sum";
            } else {
              Trace.out("Getting the cksum of %s from remote node %s", new Object[]{fileStr, nodeList[0]});
              cmd = "/usr/bin/cksum";
            }
            String[] args = new String[] {fileStr};
            String[] env = new String[] {};
            RemoteFactory rFact = RemoteFactory.getInstance();
            ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(remArgs);
            Map<String,CommandResult> resultMap  = execcmd.runCmd(cmd, args, env, new String[] {nodeList[0]}, 900);
            CommandResult result = resultMap.get(nodeList[0]);
            String[] resultStr = result.getResultString();
            // A single output line is expected. Split on single spaces, cksum output "crc size
            // name" gives three tokens, and sha256sum output "hash  name" with two spaces also
            // gives three, with an empty middle token. The first token is compared with the stored
            // checksum; a missing stored value never matches.
            if (resultStr != null && resultStr.length == 1) {
                Trace.out("result is %s",resultStr[0]);
                errorString = resultStr[0];
                String[] cksumStr = resultStr[0].split(" ");
                if (cksumStr == null || cksumStr.length < 3) {
                  Trace.out("Illegal result from cksum");
                } else {
                  String cksum = cksumStr[0];
                  if (imgHash != null && cksum.equals(imgHash)) {
                    Trace.out("SUCCESS: Source file is verified on the location on target.");
                      return null;
                  } else {
                    Trace.out("Result Mismatch.");
                  }
                }
            }
          } catch (CompositeOperationException | InvalidArgsException | ExecException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            errorString = e.getMessage();
          }
          // A remote mismatch or failure returns the raw output line or exception text, then the
          // mismatch message on the next line.
          retVal = buildErrString(new StringBuffer(errorString), errorMismatch);
          return retVal.toString();
        }

        // Locally accessible file
        try {
            File f = new File(fileStr);
            // Local branch: the checksum is computed as the option user with the same algorithm.
            if (f.canRead()) {
                // Check if sum is the same.
                String fileCksum = BaseOperationImpl.getCksum(asUser, null, fileStr, algo);
                if (imgHash != null && imgHash.equals(fileCksum)) {
                    Trace.out("SUCCESS: Source file is verified on the location on target.");
                    return null;
                } else {
                    Trace.out("Result is: " + fileCksum);
                    errorString = fileCksum;
                }

            } else {
              Trace.out("location on target is not readable");
              return errorRead;
            }
        } catch (OperationException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            errorString = e.getMessage();
        }

        retVal = buildErrString(new StringBuffer(errorString), errorMismatch);
        return retVal.toString();
    }

  /**
   * Returns null when the home path can be used, or the first error text found. The remote branch
   * checks the first target node; otherwise every active cluster node is checked for existence,
   * symlinks, managed ACFS and emptiness, in that order.
   */
  private String pathValidation(String stTypeStr, String path, String wcName, final RemoteArgs remArgs) {
    String retVal = null;
    StorageType stType = StorageType.LOCAL;
    if (stTypeStr != null && (StorageType.NFS == StorageType.getEnumMember(stTypeStr))) {
    }

    // The internal mount path of a working copy is "/mnt" plus the separator plus "w" and its
    // name; on Unix, "wc1" gives "/mnt/wwc1". Using that path directly is refused with 1241.
    String internalMpath = "/mnt" + File.separator + "w" + wcName;
    if (path.equals(internalMpath)) {
      Object[] msgArgs = new Object[] {path};
      retVal =  m_msgBndl.getMessage("1241", true, msgArgs);
      return retVal;
    }

    String[] nodeList = null;
    StringBuilder nonEmptyDirNodes = null;
    StringBuilder pathExistsNodes = null;
    boolean isPathExistsOnAll = false;
    if (remArgs != null) {
      final String nodeListStr = m_args.get(GridHomeOption.NODE.toString());
      Trace.out(" nodeListStr : " + nodeListStr);
      final String tgtNode = m_args.get(GridHomeOption.TARGETNODE.toString());
      Trace.out(" tgtNode : " + tgtNode);
      nodeList = (nodeListStr != null) ? nodeListStr.split(",") : new String[] {tgtNode};
      // A rerun of add working copy (any value for ADD_WC_RERUN) skips this remote block and falls
      // through to the cluster checks below.
      boolean isWcRerun =
          (null == m_params.get(InternalParameter.ADD_WC_RERUN.toString())) ? false : true;
      if (!isWcRerun) {
        // This is create workingcopy case, check the presence of local path only
        try {
          final RemoteFactory rFact = RemoteFactory.getInstance();
          // On the first target node, an existing empty directory is accepted and a non-empty one
          // returns 1366, both right away.
          boolean isMpathExists = rFact.isDirExists(path, nodeList[0], remArgs);
          if (isMpathExists) {
            boolean isMpathEmpty = rFact.isDirEmpty(path, nodeList[0], remArgs);
            Trace.out("path exists.");
            if (isMpathEmpty) {
              Trace.out("path exists and empty");
              retVal =  null;
              return retVal;
            } else {
              Trace.out("path exists and non empty");
              Object[] msgArgs = new Object[] {path};
              retVal = m_msgBndl.getMessage("1366", true, msgArgs);
              return retVal;
            }
          } else {
            // check for symlink issue.
            Trace.out("path does not exist");
            // A missing path is then tested for being a dangling symlink with a remote shell test,
            // because a symlink whose target is missing is not reported as a directory.
            String cmd = "/bin/sh";
            // quote the path for the inner shell and escape it for the outer double quotes
            String quotedPath = "'" + path.replace("'", "'\\''") + "'";
            quotedPath = quotedPath.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("$", "\\$").replace("`", "\\`");
            String argStr = " -c \"if [ -h " + quotedPath + " ]; then echo exists; fi\"";
            String[] args = new String[] {argStr};
            String[] env = new String[] {};
            ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(remArgs);
            try {
              Map<String, CommandResult> resultMap =
                  execcmd.runCmd(cmd, args, env, new String[] {nodeList[0]}, 120/* connectTimeout */);
              CommandResult result = resultMap.get(nodeList[0]);
              String[] resultStr = result.getResultString();
              // Output of "exists" from the first node means a symlink sits at the path, reported
              // with INVALID_SLINK_PATH for the path and that node.
              if ((null != resultStr) && resultStr[0].trim().equals("exists")) {
                Trace.out("symlink path exists");
                Object[] msgArgs = new Object[] {path, nodeList[0]};
                retVal = MessageBundle.getMessage(PrGhMsgID.INVALID_SLINK_PATH, true, msgArgs);
                return retVal;
              } else
                retVal =  null;
            } catch (CompositeOperationException e) {
              retVal = e.getMessage();
            }
          }
        } catch (ExecException exp) {
          retVal = exp.getMessage();
        } catch (InvalidArgsException e2) {
          retVal = e2.getMessage();
        } catch (CompositeOperationException e) {
          retVal = e.getMessage();
        }
        Trace.out("Returning :: " + retVal);
        return retVal;
      }

    }

    try {

      // Cluster branch over all active nodes. pathExists with mode 1 returning normally means the
      // path exists on every node.
      ClusterUtil clusterUtil = new ClusterUtil();
      nodeList = clusterUtil.getActiveNodes();
      ClusterCmd clusterCmd = new ClusterCmd();
      try {
        clusterCmd.pathExists(nodeList, path, 1);
        Trace.out("path exists on the specified nodelist");
        isPathExistsOnAll = true;
      } catch (oracle.ops.mgmt.cluster.ClusterException ce) {
        Trace.out("Path does not exist in any of the nodes.");
        pathExistsNodes=null;
      } catch (ClusterOperationException coe) {
        Trace.out("clusteroperation exception while checking for path existence");
        int status;
        StringBuilder errorNodes = null;
        StringBuilder errMsg = null;
        StringBuilder finalErrMsg = null;
        for (int i = 0; i < nodeList.length; i++) {
          try {
            status = coe.getStatus(nodeList[i]);
            Trace.out("path check on node " + nodeList[i]);
            Trace.out("path check status is " + status);
            if (1 == status){
              Trace.out("Path doesn't exist on node " + nodeList[i]);
            } else if(2 == status){
              Trace.out("Error while executing the command node " + nodeList[i]);
              if (errorNodes == null)
                errorNodes = new StringBuilder(nodeList[i]);
              else
                errorNodes.append("," + nodeList[i]);
              String errorMsg = coe.getException(nodeList[i]).getMessage();
              if (errorMsg != null) {
                if (errMsg == null)
                  errMsg = new StringBuilder(errorMsg);
                else
                  errMsg.append(LSEP + errorMsg);
              }
            } else {
              if(pathExistsNodes == null)
                pathExistsNodes = new StringBuilder(nodeList[i]);
              else
                pathExistsNodes.append("," + nodeList[i]);
            }
          } catch (NoSuchNodeException ns) {
            Trace.out("\n UNEXPECTED::: \n" + ns);
          }
        }
        if (errorNodes != null) {
          Trace.out("error exists while checking for path on nodes " + errorNodes.toString());
          Object[] msgArgs = new Object[] {path, errorNodes.toString()};
          Trace.out("Exception while checking the path existence on nodes : " + errorNodes.toString());
          final String errStr = m_msgBndl.getMessage("1106", true, msgArgs);
          finalErrMsg = new StringBuilder(errStr);
          finalErrMsg.append((errMsg != null) ? LSEP + errMsg.toString() : "");
          retVal = finalErrMsg.toString();
          return retVal;
        }
      }

      //Now check if the path is symlink
      try {
        // pathExists with mode 3 succeeding means a symlink exists at the path on every node,
        // which is refused with INVALID_SLINK_PATH listing all nodes.
        clusterCmd.pathExists(nodeList, path, 3);
        Trace.out("symlink path exists on the specified nodelist");
        Object[] msgArgs = new Object[] {path, String.join(",", nodeList)};
        String errStr = MessageBundle.getMessage(PrGhMsgID.INVALID_SLINK_PATH, true, msgArgs);
        retVal = errStr;
        return retVal;
      } catch (oracle.ops.mgmt.cluster.ClusterException ce) {
        Trace.out("symlink path does not exist in any of the nodes.");
      } catch (ClusterOperationException coe) {
        Trace.out("clusteroperation exception while checking for symlink path existence");
        int status;
        StringBuilder errorNodes = null;
        // Here statuses 1 and 2 both mean no symlink; any other status marks a node that has one,
        // and those nodes are reported.
        for (int i = 0; i < nodeList.length; i++) {
          try {
            status = coe.getStatus(nodeList[i]);
            Trace.out("symlink path check on node " + nodeList[i]);
            Trace.out("symlink path check status is " + status);
            if (1 == status){
              Trace.out("symlink Path doesn't exist on node " + nodeList[i]);
            } else if(2 == status){
              Trace.out("symlink Path doesn't exist on node " + nodeList[i]);
            } else {
              if (errorNodes == null)
                errorNodes = new StringBuilder(nodeList[i]);
              else
                errorNodes.append("," + nodeList[i]);
            }
          } catch (NoSuchNodeException ns) {
            Trace.out("\n UNEXPECTED::: \n" + ns);
          }
        }
        if (errorNodes != null) {
          Trace.out("symlink path exists on nodes " + errorNodes.toString());
          Object[] msgArgs = new Object[] {path, errorNodes.toString()};
          Trace.out("Exception while checking the path existence on nodes : " + errorNodes.toString());
          String errStr = MessageBundle.getMessage(PrGhMsgID.INVALID_SLINK_PATH, true, msgArgs);
          retVal = errStr;
          return retVal;
        }
      }

      // for common layout check, see if path is on ACFS and it is managed by GH

      AsmClusterFileSystem acfs = null;
      try {
        // A path on an ACFS created by the grid home server is refused with 1567 naming the file
        // system. NotExistsException means the path is not on any ACFS, and the check goes on.
        acfs = BaseOperationImpl.findACFS(path);
        Trace.out("path is on a ACFS");
        if (acfs != null && acfs.isGHCreated()) {
          String acfsName = acfs.getName();
          Trace.out("path is on a managed ACFS %s", acfsName);
          Object[] msgArgs = new Object[] {path, acfsName};
          retVal = m_msgBndl.getMessage("1567", true, msgArgs);
          return retVal;
        }
      } catch (NotExistsException e) {
        // path is not on an ACFS
      } catch (AsmClusterFileSystemException e) {
        Trace.out("AsmClusterFileSystemException while checking for path");
        retVal = e.getMessage();
        return retVal;
      } catch (OperationException e) {
        Trace.out("OperationException while checking for path");
        retVal = e.getMessage();
        return retVal;
      }

      Trace.out("Checking for specified  path is empty or not...");
      // The emptiness check runs on all nodes when the path exists everywhere, only on the nodes
      // where it exists otherwise, and is skipped, returning null, when it exists nowhere.
      if(!isPathExistsOnAll){
        if (pathExistsNodes == null) {
          return retVal;
        } else {
          Trace.out("Doing emptiness check only on nodes: " + pathExistsNodes.toString());
          nodeList = pathExistsNodes.toString().split(",");
        }
      }
      Map<String, String[]> dirList = clusterCmd.listDirContents(nodeList, path);
      for (String node : dirList.keySet()) {
        String dirs[] = dirList.get(node);
        // A node with at least one entry in the directory counts as non-empty.
        if (dirs.length > 0) {
          if (nonEmptyDirNodes == null)
            nonEmptyDirNodes = new StringBuilder(node);
          else
            nonEmptyDirNodes.append("," + node);
        }
      }
      if (nonEmptyDirNodes != null) {
        // A rerun accepts a non-empty directory. Otherwise 1277 is returned, or 1274 when the
        // storage type is NFS; a GHC without a storage option is treated as LOCAL.
        String isWCRerun = m_params.get(InternalParameter.ADD_WC_RERUN.toString());
        if (isWCRerun == null) {
          Object[] msgArgs = new Object[] {path, nonEmptyDirNodes.toString()};
          retVal = m_msgBndl.getMessage("1277", true, msgArgs);
          // NFS storage gets its own message
          if (m_ghConType == GHOperationCommonImpl.ContainerType.GHC) {
            stType = ((stTypeStr == null)) ? StorageType.LOCAL : StorageType.getEnumMember(stTypeStr);
          } else if (stTypeStr != null) {
            stType = StorageType.getEnumMember(stTypeStr);
          }
          if (stType == StorageType.NFS) {
            retVal = m_msgBndl.getMessage("1274", true, msgArgs);
          }
          return retVal;
        }
      }

    } catch (oracle.ops.mgmt.cluster.ClusterException ce) {
      // A ClusterException during these checks becomes 1106 naming the path and all active nodes.
      Trace.out("cluster exception while checking if path is empty or not");
      Object[] msgArgs = new Object[] {path, arrToString(nodeList)};
      retVal =  m_msgBndl.getMessage("1106", true, msgArgs);
    } catch (ClusterOperationException coe) {
      Trace.out("clusteroperation exception while checking if path is empty or not");
      int status = -1;
      StringBuilder failNodes = null;
      StringBuilder failMsg = null;
      StringBuilder errorNodes = null;
      StringBuilder errMsg = null;
      StringBuilder finalErrMsg = null;
      // A partial failure is sorted per node: status 1 collects nodes with their error messages
      // and status 2 collects nodes with their exception messages. Both groups are reported with
      // message 1275, and if neither occurs null is returned.
      for (int i = 0; i < nodeList.length; i++) {
        try {
          status = coe.getStatus(nodeList[i]);
          Trace.out("path check on node " + nodeList[i]);
          Trace.out("path check status is " + status);
          if (status == 1) {
            Trace.out("Path check failed on node" + nodeList[i]);
            if (failNodes == null)
              failNodes = new StringBuilder(nodeList[i]);
            else
              failNodes.append("," + nodeList[i]);
            String errorMsg = coe.getErrorMessage(nodeList[i]);
            if (errorMsg != null) {
              if (failMsg == null)
                failMsg = new StringBuilder(errorMsg);
              else
                failMsg.append(LSEP + errorMsg);
            }
          }
          if (2 == status) {
            Trace.out("Error while executing the command on node" + nodeList[i]);
            if (errorNodes == null)
              errorNodes = new StringBuilder(nodeList[i]);
            else
              errorNodes.append("," + nodeList[i]);
            String errorMsg = coe.getException(nodeList[i]).getMessage();
            if (errorMsg != null) {
              if (errMsg == null)
                errMsg = new StringBuilder(errorMsg);
              else
                errMsg.append(LSEP + errorMsg);
            }
          }
        } catch (NoSuchNodeException ns) {
          Trace.out("\n UNEXPECTED::: \n" + ns);
        }
      }
      if (failNodes != null) {
        Trace.out("Validation of empty Path failed on nodes : " + failNodes.toString());
        Object[] msgArgs = new Object[] {path, failNodes.toString()};
        finalErrMsg = new StringBuilder(m_msgBndl.getMessage("1275", true, msgArgs));
        finalErrMsg.append((failMsg != null) ? LSEP + failMsg.toString() : "");
      }
      if (errorNodes != null) {
        Trace.out("Exception while checking the path is empty or not on nodes : "
            + errorNodes.toString());
        Object[] msgArgs = new Object[] {path, errorNodes.toString()};
        String errStr = m_msgBndl.getMessage("1275", true, msgArgs);
        if (finalErrMsg == null)
          finalErrMsg = new StringBuilder(errStr);
        else
          finalErrMsg.append(LSEP + errStr);
        finalErrMsg.append((errMsg != null) ? LSEP + errMsg.toString() : "");
      }
      retVal = (finalErrMsg != null) ? finalErrMsg.toString() : null;
      return retVal;
    } catch (ClusterUtilException cue) {
      Trace.out("clusterutil exception while checking for mount path");
      retVal = cue.getMessage();
    }
    return retVal;
  }

  /**
   * Returns null when the database name is valid and unused, or an error text. Name syntax is
   * always checked. Uniqueness is checked against the cluster's registered databases, or in
   * standalone provisioning against the databases that rhphelper lists on the first target node.
   */
  private String isValidDBName(String dbName, RemoteUserInfo uinfo) {
    Trace.out("DBNAME IS...." + dbName);
    String retVal = null;
    String isStandAloneProvisioning =
        m_params.get(InternalParameter.IS_STANDALONE_PROVISIONING.toString());
    boolean isStandaloneProvisioning =
        ((isStandAloneProvisioning != null) && isStandAloneProvisioning.equals("TRUE")) ? true
            : false;
    try {
      // Syntax is checked first, and the cluster uniqueness check runs only when not standalone;
      // either failure returns the exception's string form.
      DatabaseImpl.validateName(dbName, false);
      // Invoke database validate uniqueness only if not standalone provisioning
      if (!isStandaloneProvisioning)
        DatabaseFactory.validateUniqueness(dbName);
    } catch (DatabaseException e) {
      retVal = e.toString();
      Trace.out("Invalid dbname...." + retVal);
      return retVal;
    }
    // Check that no existing database already has this name
    try {
      if (!isStandaloneProvisioning) {
        boolean isDBExist = false;
        DatabaseFactory dbf = DatabaseFactory.getInstance();
        List<oracle.cluster.database.Database> dbList = dbf.getDatabases();
        for (oracle.cluster.database.Database dblocal : dbList) {
          String dbname = dblocal.getDBName();
          Trace.out("Database Name is ..." + dbname);
          // The comparison ignores case, so "ORCL" clashes with an existing "orcl" and gives 1107.
          if (dbname.equalsIgnoreCase(dbName))
            isDBExist = true;
        }
        if (isDBExist) {
          retVal = m_msgBndl.getMessage("1107", true, new Object[] {dbName});
        }
        return retVal;
      } else {// standalone case
        try {
          String nodeListStr = m_args.get(GridHomeOption.NODE.toString());
          String crsHome = m_params.get(InternalParameter.STANDALONE_CRSHOME.toString());
          String asUser = m_args.get(GridHomeOption.USER.toString());
          // Without a node list, a standalone CRS home or a user option, the standalone uniqueness
          // check is skipped and the name is accepted.
          if ((nodeListStr == null) || (crsHome == null) || (asUser == null))
            return null;
          String[] nodeList = nodeListStr.split(",");
          RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uinfo, asUser);
          Map<String, String> dbInfoMap = rhphelper.getDBInfo(nodeList[0]);
          Trace.out("nodeList " + nodeList.toString() + "  crsHome " + crsHome + " asUser "
              + asUser);
          List<String> dbnamesList = new ArrayList<String>(dbInfoMap.keySet());
          // Names from the helper and the requested name are both lowercased so the comparison
          // ignores case, as in the cluster branch.
          dbnamesList.replaceAll(String::toLowerCase);
          if (dbnamesList.contains(dbName.toLowerCase())) {
            retVal = m_msgBndl.getMessage("1107", true, new Object[] {dbName});
          }
          return retVal;
        } catch (CmdToolUtilException e) {
          retVal = e.toString();
          return retVal;
        }
      }
    } catch (NotExistsException e) {
      // NotExistsException leaves retVal null, so the name is accepted.
      Trace.out("NotExistsException: " + e.getMessage());
    } catch (DatabaseException e) {
      Trace.out("DatabaseException: " + e.getMessage());
      retVal = e.getMessage();
      return retVal;
    } catch (SoftwareModuleException e) {
      Trace.out("SoftwareModuleException: " + e.getMessage());
      retVal = e.getMessage();
      return retVal;
    }
    return retVal;
  }

    /**
     * An absolute dbfile path is checked as a directory that must be writable, and shared for
     * non-SIDB types. Any other value is treated as an ASM disk group name. Returns null or an
     * error text, and the type defaults to RAC when no dbtype is given.
     */
    private String checkDBStoragePath(String dbfilePath, String dbType,
                                      String verStr,
                                      RemoteUserInfo uinfo) throws GHValidationException {
        String retVal = null;
        String[] nodeList = null;
        Version ver = null;
        File f = new File(dbfilePath);
        String nodeListStr =
            m_args.get(GridHomeOption.NODE.toString());
        String isStandAloneProvisioning =
            m_params.get(InternalParameter.IS_STANDALONE_PROVISIONING.toString());
        String crsHome =
            m_params.get(InternalParameter.STANDALONE_CRSHOME.toString());
        boolean isStandaloneProvisioning =
            ((isStandAloneProvisioning != null) &&
             isStandAloneProvisioning.equals("TRUE")) ? true : false;
        String asUser = m_args.get(GridHomeOption.USER.toString());
        Trace.out("asUser: " + asUser);
        // Without a user option, the OS user running this code is used for the remote checks.
        if (asUser == null) {
            try {
                asUser = new Util().getCurrentUser();
            } catch (UtilException e) {
                Trace.out("Got UtilException " + e.getMessage());
                return e.getMessage();
            }
        }

        //Default dbType is RAC
        DatabaseType dbTypeEnum = DatabaseType.RAC;
        try{
            // An unparsable version returns its message at once, before the path is examined.
            ver = Version.getVersion(verStr);
        }
        catch(ConfigurationException ce){
            Trace.out("Got Configuration Exception " + ce.getMessage());
            return ce.getMessage();
        }
        if (dbType != null)
               {
                   try{
                       dbTypeEnum = DatabaseType.getEnumMember(dbType);
                   }catch (EnumConstNotFoundException e) {
                       Trace.out("EnumConstNotFoundException: " + e.getMessage());
                       retVal = e.getMessage();
                       return retVal;
                   }
               }
        if (f.isAbsolute()) {

            // Get node List for cluster and then perform shared. 
            // If checks fail then return error.
            try{
                if (!isStandaloneProvisioning) {
                    // On the cluster, SIDB needs no shared storage and returns null at once. For
                    // other types, a big cluster in a GHS checks hub nodes, and everything else
                    // checks active nodes.
                    if (dbTypeEnum !=
                        DatabaseType.SIDB) /* check shared only for RAC*/ {
                        if (m_isBigCluster &&
                            (this.m_ghConType == GHOperationCommonImpl.ContainerType.GHS))
                            nodeList =
                                    new ClusterUtil().getHUBNodes();
                        else
                            nodeList =
                                    new ClusterUtil().getActiveNodes();

                        SuperUserCmd sCmd = new SuperUserCmd();
                        // The helper runs as the working copy owner, or as USERNAME when no owner
                        // is set, on the local node only. It receives all the nodes to check in
                        // its arguments.
                        String user =
                            m_params.get(InternalParameter.WC_OWNER.toString());
                        if (user == null)
                            user =
                                    m_params.get(InternalParameter.USERNAME.toString());
                        String localNode =
                            new Util().getLocalHostName();
                        List<String> runNodes =
                            new ArrayList<String>();
                        runNodes.add(localNode);

                        String[] args = new String[3];
                        args[0] = "checkdbfile";
                        args[1] = oracle.ops.util.Utils.getString(nodeList, ",");
                        args[2] = dbfilePath;

                        Map<String, AdminResult> result =
                            sCmd.submit(user, runNodes, "GH_SRVMHELPER",
                                        args); // Submit GH_SRVMHELPER task
                        int status =
                            result.get(localNode).getStatus(); //Get status

                        Trace.out("Status of checkdbfile is " + status);
                        // The first output line is read before the status is looked at, and
                        // becomes the detail of message 1208 on a nonzero status.
                        String outputStr =
                            (String) result.get(localNode).getOutput().get(0);
                        if (status != 0) {
                            if (outputStr == null)
                                outputStr = "";
                            retVal =
                                    m_msgBndl.getMessage("1208", true, new Object[] { dbfilePath,
                                                                                    outputStr /* args*/});
                        } else {
                            Trace.out("Verified that the directory is writable and shared");
                            return retVal;
                        }
                    } else {
                        return retVal;
                    }
                } else {
                    // Standalone: the directory must exist and be writable by the user on the
                    // first -node entry, or on the target node. For non-SIDB types with a
                    // non-blank CRS home, rhphelper must also confirm the storage is shared across
                    // the nodes; otherwise it throws and its message is returned.
                    String tgtNode =
                        m_args.get(GridHomeOption.TARGETNODE.toString());
                    nodeList =
                            (nodeListStr != null) ? nodeListStr.split(",") : new String[] { tgtNode };
                    RemoteFactory rFact = RemoteFactory.getInstance();
                    try {
                        boolean isDFDWritable =
                            rFact.isDirExistsAndWritable(dbfilePath,
                                                         nodeList[0],
                                                         uinfo, asUser);
                        if (isDFDWritable) {
                            Trace.out("Verified that the directory is writable");
                            if ((dbTypeEnum != DatabaseType.SIDB) &&
                                (crsHome != null) &&
                                (!crsHome.trim().isEmpty())) {
                                RHPHELPERUtil rhphelper =
                                    new RHPHELPERUtil(crsHome, uinfo,
                                                      asUser);
                                rhphelper.checkSharedStorageAccessibility(nodeList,
                                                                          dbfilePath);
                                Trace.out("Verified that the directory is shared");
                            }
                            retVal = null;
                            return retVal;
                        } else {
                            Trace.out("Failed to verify the dbfilePath");
                            retVal =
                                    m_msgBndl.getMessage("1208", true, new Object[] { dbfilePath,
                                                                                    nodeList[0] /*node*/});
                        }
                    } catch (ExecException e) {
                        retVal = e.getMessage();
                    } catch (CmdToolUtilException e) {
                        retVal = e.getMessage();
                    } catch (InvalidArgsException e) {
                        retVal = e.getMessage();
                    } catch (CompositeOperationException e) {
                        retVal = e.getMessage();
                    }
                    

                }
            }catch (AdminHelperException e) {
                Trace.out("SRVM Helper throwed exception in checking the DBStoragePath.");
                String message =
                    m_msgBndl.getMessage("1208", true, new Object[] { dbfilePath,
                                                                    e.getMessage()});
                return message;
            } catch (UtilException e) {
                Trace.out("util exception while getting local node name");
                String message =
                    m_msgBndl.getMessage("1208", true, new Object[] { dbfilePath,
                                                                    e.getMessage()});
                return message;
            } catch (ClusterUtilException cue) {
                Trace.out("clusterutil exception while getting active nodes");
                String message =
                    m_msgBndl.getMessage("1208", true,
                                       new Object[] { dbfilePath, cue.getMessage() });
                return message;
            } catch (SoftwareModuleException sme) {
                Trace.out("clusterutil exception while checking for sharedness of DBHome path");
                String message =
                    m_msgBndl.getMessage("1208", true,
                                       new Object[] { dbfilePath, sme.getMessage() });
                return message;
            } catch (NotExistsException e) {
                Trace.out("VerificationException while calling SRVM Helper " + 
                                     e.getMessage());
                String message =
                    m_msgBndl.getMessage("1208", true, new Object[] { dbfilePath,
                                                                    e.getMessage()});
                return message;
            }

        } else {

            // A disk group needs a database version of 11.2 or later; older versions get 1286.
            if (Version.isPre112(ver)) {
                retVal = m_msgBndl.getMessage("1286", true);
            } else {
                String dgName = dbfilePath;
                if (isStandaloneProvisioning) {
                    String tgtNode =
                        m_args.get(GridHomeOption.TARGETNODE.toString());
                    nodeList =
                            (nodeListStr != null) ? nodeListStr.split(",") : new String[] { tgtNode };
                    String remoteNodeTargetType =
                        m_params.get(InternalParameter.REMOTE_NODE_TARGET_TYPE.toString());
                    // Standalone targets only check the disk group when the remote target type is
                    // STANDALONE. A missing CRS home gives 1582, and a disk group not running on
                    // the first node gives 1481.
                    if ((remoteNodeTargetType != null) &&
                        remoteNodeTargetType.equals(RemoteNodeTargetType.STANDALONE.toString())) {
                        Trace.out("crsHome: " + crsHome);
                        if (crsHome == null) {
                            Trace.out("Disk group is specified for provisioning on a non-cluster node.");
                            retVal =
                                    m_msgBndl.getMessage("1582", true, new Object[] { dgName });
                            return retVal;
                        }
                        Trace.out("dgName: " + dgName);
                        Trace.out("nodeList[0]: " + nodeList[0]);
                        Trace.out("uinfo = " + uinfo);
                        boolean dgStatus = false;
                        dgStatus = isValidDGOnRemoteCluster(dgName, crsHome,
                                                            nodeList[0],
                                                            uinfo);
                        if (!dgStatus) {
                            Trace.out("Diskgroup is not configured on the stanalone node/cluster.");
                            retVal =
                                    m_msgBndl.getMessage("1481", true, new Object[] { dgName });
                            return retVal;
                        }
                    } else {
                        Trace.out("remoteNodeTargetType: " +
                                  remoteNodeTargetType);
                    }
                } else {
                    try {
                        ASMFactory af = ASMFactory.getInstance();
                        // On the local cluster the disk group is looked up through ASM, where
                        // NotExistsException gives 1108. In client ASM mode, KFOD's disk group
                        // names are compared ignoring case.
                        if (af.isClientASMMode() == false) {
                            af.getDiskGroup(dgName);
                        } else {
                            Trace.out("Checking disk groups for Client ASM Mode");
                            List<String> diskGrps =
                                new ArrayList<String>();
                            KFODUtil kfod = new KFODUtil();
                            diskGrps = kfod.getDiskGroupNames();
                            Iterator iterator =
                                diskGrps.iterator();
                            String diskGrp;
                            boolean dgFound = false;
                            while (iterator.hasNext()) {
                                diskGrp = (String)iterator.next();
                                Trace.out("available disk group: " +
                                          diskGrp);
                                if (dgName.equalsIgnoreCase(diskGrp)) {
                                    dgFound = true;
                                    break;
                                }
                            }

                            if (dgFound) {
                                Trace.out("The specified disk group is found.");
                            } else {
                                Trace.out("Disk groups are fetched but the disk group with the same name is not found.");
                                retVal =
                                        m_msgBndl.getMessage("1108", true, new Object[] { dgName });
                            }
                        }
                    } catch (CmdToolUtilException e) {
                        Trace.out("Fail to check disk groups for client ASM storage: " +
                                  e.getMessage());
                        retVal = e.getMessage();
                    } catch (NotExistsException e) {
                        Trace.out("NotExistsException: " + e.getMessage());
                        retVal =
                                m_msgBndl.getMessage("1108", true, new Object[] { dgName });
                    } catch (ASMException e) {
                        Trace.out("ASMException: " + e.getMessage());
                        return e.getMessage();
                    } catch (SoftwareModuleException e) {
                        Trace.out("SoftwareModuleException: " + e.getMessage());
                        return e.getMessage();
                    }
                }
            }
        }
        return retVal;
    }

    /**
     * Returns null when the first listed node resolves, even if it is not pingable; that is only
     * traced. Outside SA cluster provisioning, more than one node gives 1224. An unknown host
     * gives 1372.
     */
    private String checkNodeValidity(String nodeListStr, boolean isValidSAClusterProv) throws GHValidationException {

        Trace.out("Checking whether the node is reachable or not");

        boolean status = false;
        String retVal = null;

 	String[] nodeList = nodeListStr.split(",");

	if(!isValidSAClusterProv && (nodeList.length > 1)){
         	retVal = m_msgBndl.getMessage("1224", true, new Object[] {nodeListStr});
         	return retVal;
	}

        try {
            InetAddress inetAddr;
            inetAddr = InetAddress.getByName(nodeList[0]);
            status = IPAddressUtil.isPingable(inetAddr);
            if (status) {
                Trace.out("Reachable node.");
            }
        } catch (IPAddressException ipe) {
            retVal = ipe.getMessage();
            Trace.out(retVal);
        } catch (UnknownHostException uhe) {
            Trace.out("UnknownHostException :: Host does not exist");
            retVal = m_msgBndl.getMessage("1372", true);
        }

        return retVal;
    }

    /**
     * Returns null when every listed node belongs to the cluster. A dbtype that is not a known
     * DatabaseType returns its error text before any lookup.
     */
    private String checkNodeListValidity(String nodeListStr, String dbType) throws GHValidationException {
        boolean isFound = false;
        String retVal = null;
        StringBuilder notFoundNodes = null;
        String[] nodeList =
            nodeListStr.split(",");
        
        DatabaseType dbTypeEnum = DatabaseType.RAC;
        if (dbType != null)
               {
                   try{
                       dbTypeEnum = DatabaseType.getEnumMember(dbType);
                   }catch (EnumConstNotFoundException e) {
                       Trace.out("EnumConstNotFoundException: " + e.getMessage());
                       retVal = e.getMessage();
                       return retVal;
                   }
               }

        try {
            // On a normal cluster each node is compared, ignoring case, with the active nodes;
            // missing nodes are listed with commas in message 1110.
            if (!m_isBigCluster) {
                String[] clusterNodes = null;
                clusterNodes =
                        new ClusterUtil().getActiveNodes();
                StringBuilder notExistNodes = null;

                // Check if each relocate node exists in cluster
                for (String nodeStr : nodeList) {
                    for (String cluStr : clusterNodes) {
                        if (cluStr.equalsIgnoreCase(nodeStr)) {
                            isFound = true;
                        }
                    }
                    

                    if (!isFound) {
                        if (notFoundNodes == null) {
                            notFoundNodes =
                                    new StringBuilder(nodeStr);
                        } else {
                            notFoundNodes.append("," + nodeStr);
                        }
                    }

                    isFound = false;
                }
               
                if (notFoundNodes != null) {
                    retVal =
                            m_msgBndl.getMessage("1110", true,
                                               new Object[] { notFoundNodes.toString() });
                }
            } else {
                String[] hubNodes = null;
                String[] rimNodes;
                boolean isRNodeFound = false;
                // On a big cluster a node must be a hub node, matched with case. A RIM node gives
                // 1111, which takes precedence over the 1110 for names found nowhere.
                hubNodes =
                        new ClusterUtil().getHUBNodes();
                rimNodes =
                        new ClusterUtil().getRIMNodes();
                
                // Check if each relocate node exists in cluster
                List<String> hubList = Arrays.asList(hubNodes);
                List<String> rimList = Arrays.asList(rimNodes);
                StringBuffer notFHub = null, foundInRim = null;

                for (String node : nodeList) {
                    if (!hubList.contains(node)) { // search in rimList only if node is not found in hubNodes
                        if (rimList.contains(node)) {
                            if (foundInRim == null) {
                                foundInRim =
                                        new StringBuffer(node);
                            } else {
                                foundInRim.append("," + node);
                            }
                        } else {
                            if (notFHub == null) {
                                notFHub =
                                        new StringBuffer(node);
                            } else {
                                notFHub.append("," + node);
                            }
                        }
                    }
                }
                  
                if (foundInRim != null && foundInRim.length() > 0) {
                    retVal =
                            m_msgBndl.getMessage("1111", true,
                                               new Object[] { foundInRim });
                    return retVal;
                } else if (notFHub != null && notFHub.length() > 0) {
                    retVal =
                            m_msgBndl.getMessage("1110", true,
                                               new Object[] { notFHub });
                    return retVal;
                }

            }
        } catch (ClusterUtilException e) {
            retVal = e.getMessage();
        }
        return retVal;
    }
   
    /**
     * Checks existing server pools named in a comma-separated list. validPool runs first, and its
     * error is returned. With remote credentials that is the whole check; otherwise the local
     * cluster's pools are also checked for hub placement and, for SIDB, single-node sizing.
     */
    private String validServerPool(String srvPoolName, String dbType, String dbName, RemoteUserInfo uinfo) throws GHValidationException {
        ServerPool sp = null;
        ServerCategory sg = null;
        StringBuilder retVal = null;
        String retmsg = validPool(srvPoolName, false, true , uinfo);
       
        if(retmsg != null){
           return retmsg;
        }
        if (uinfo != null){
           return null;
        }
        
        
        DatabaseType dbTypeEnum = DatabaseType.RAC;
        if (dbType != null)
               {
                   try{
                       dbTypeEnum = DatabaseType.getEnumMember(dbType);
                   }catch (EnumConstNotFoundException e) {
                       Trace.out("EnumConstNotFoundException: " + e.getMessage());
                       return e.getMessage();
                   }
               }
        try {
            ServerFactory sf =
                ServerFactory.getInstance();
            List<Server> nodeList =
                new ArrayList<Server>();
            String[] srvPoolArr =
                srvPoolName.split(",");
            // Each pool is fetched in turn, and nodeList keeps only the candidate servers of the
            // last pool. On a big cluster in a GHS, a pool whose category's active CSS role is not
            // HUB gives 1113, and a later failing pool replaces an earlier message.
            for (String spn : srvPoolArr) {
                sp = sf.getServerPool(spn);
                nodeList = sp.candidateServers();
                if (m_isBigCluster &&
                    (this.m_ghConType == GHOperationCommonImpl.ContainerType.GHS)) {
                    sg =
                            sp.serverCategory();
                    if (sg.activeCSSRole() != NodeRole.HUB) {
                          retVal = new StringBuilder(m_msgBndl.getMessage("1113", true,
                                                 new Object[] { spn }));
                    }
                }
            }
            String msg = null;
            // SIDB needs exactly one pool (1776 otherwise, returned at once) with exactly one
            // candidate server (1238 for none, 1240 for more) and a max size of 1 (1239). For
            // example, a pool with two candidates and max size 2 reports both 1240 and 1239.
            if(dbTypeEnum == DatabaseType.SIDB){
                if(srvPoolArr.length > 1) {

                    msg = m_msgBndl.getMessage("1776", true);
                    if (retVal == null) {
                        retVal =
                                new StringBuilder(msg);
                    } else {
                        retVal.append(LSEP).append(msg);
                    }
                    return retVal.toString();
                    
                }
                int nodeListSize = nodeList.size();

                if(nodeListSize == 0) {                                            //srvpool must have a node
                    msg = m_msgBndl.getMessage("1238", true, new Object[] {srvPoolName, dbName });
                    if(retVal == null)
                        retVal = new StringBuilder(msg);
                    else
                        retVal.append(LSEP + msg);
                } else if (nodeListSize > 1){                                      //srvpool should not have more than one node
                    msg = m_msgBndl.getMessage("1240", true, new Object[] { srvPoolName });
                    if(retVal == null)
                       retVal = new StringBuilder(msg);
                    else
                       retVal.append(LSEP + msg);
                }
                int maxSize = sp.getMaxSize(); 						               //srvpool should have maxsize=1
                
                
                if(maxSize != 1 ) {
                    msg = m_msgBndl.getMessage("1239", true, new Object[] {srvPoolName, maxSize, dbName });
                    if(retVal == null)
                       retVal = new StringBuilder(msg);
                    else
                       retVal.append(LSEP + msg);
                }
            }
            return ((retVal != null) ? retVal.toString(): null);
        } catch (NotExistsException e) {
            // A pool that does not exist gives 1112 naming the whole option string, not only the
            // missing name.
            Trace.out("NotExistsException: " + e.getMessage());
            retVal =
                    new StringBuilder(m_msgBndl.getMessage("1112", true, new Object[] { srvPoolName }));
            return retVal.toString();
        } catch (ServerGroupException e) {
            Trace.out("ServerGroupException: " + e.getMessage());
            return e.getMessage();
        } catch (ServerException e1) {
            Trace.out("ServerException: " + e1.getMessage());
            return e1.getMessage();
        }

    }
    
    
    /**
     * isNewPool true means each name must not exist yet; false means it must exist. isSrvPool true
     * checks for servers usable by a server pool, and false checks for RIM servers as a PQ pool
     * needs. Returns null when at least one suitable server is found.
     */
    private String validPool(String poolName, boolean isNewPool, boolean isSrvPool, RemoteUserInfo uinfo) throws GHValidationException {
           
        ServerPool sp = null;
        String retVal = null;
        
        
        // Remote branch: each name is looked up with rhphelper on the first target node. An
        // existing pool for newpool gives 1323, and a missing pool otherwise gives 1112. A missing
        // new pool takes the nodes of the built-in default server group instead.
        if (uinfo!=null){
            
            
            String crsHome =
                m_params.get(InternalParameter.STANDALONE_CRSHOME.toString());
            String nodeListStr =
                m_args.get(GridHomeOption.NODE.toString());
            String tgtNode =
                m_args.get(GridHomeOption.TARGETNODE.toString());
           
            String[] nodeList =
                (nodeListStr != null) ? nodeListStr.split(",") : new String[] { tgtNode };
            String[] spArr;
            List<String> serverPoolNodes =
                new ArrayList<String>();
            spArr = poolName.split(",");
            for (String spn : spArr) {
                String srvPool =
                    this.getPoolNodes(crsHome, spn, nodeList[0], uinfo);
                  
                if (srvPool != null) {
                    Trace.out("Retrieved Server pool " + srvPool);
                    if(isNewPool) {
                        retVal =
                                m_msgBndl.getMessage("1323", true, new Object[] { spn });
                        return retVal;
                    }
                } else {
                       
                    if(!isNewPool) {
                        retVal = m_msgBndl.getMessage("1112", true, new Object[] { spn });
                       return retVal;
                    } else {           //Get the default pool
                        Trace.out("The specified pool does not exist and will be created.");
                        srvPool =
                                getPoolNodes(crsHome, ServerFactory.BuiltinServerGroup.DEFAULT_SERVER_GROUP.toString(),
                                             nodeList[0], uinfo);
                    }
                }
                // The helper returns the pool's servers as one comma-separated string, which is
                // split and collected for all named pools.
                List<String> spToList =
                    Arrays.asList(srvPool.split(","));
                serverPoolNodes.addAll(spToList);
            }
           
            if(serverPoolNodes.size() > 0){
                return null;
            }
            retVal = m_msgBndl.getMessage("1322", true,
                               new Object[] { poolName });
            return retVal;
        }
        else {
        try {
            ServerFactory sf =
                ServerFactory.getInstance();
            List<Server> nodeList =
                new ArrayList<Server>();
            String[] spArr;
            String spStr = null;
            try {
                // Local branch: servers of all named pools are gathered. If every name exists and
                // isNewPool is true, 1323 is returned with the whole list.
                spArr = poolName.split(",");
                for (String spn : spArr) {
                    spStr = spn;
                    sp = sf.getServerPool(spn);
                    nodeList.addAll(sp.servers());
                }
                if(isNewPool) {
                    retVal = m_msgBndl.getMessage("1323", true, new Object[] {poolName});
                    return retVal;
                }
            } catch (NotExistsException e) {
                // The first missing name stops the loop. For an existing-pool check it gives 1112
                // naming that pool; for a new pool, the servers of the default server group are
                // used instead.
                if(!isNewPool) {
                    Trace.out("NotExistsException: " + e.getMessage());
                    retVal = m_msgBndl.getMessage("1112", true, new Object[] { spStr });
                    return retVal;
                } else {           //Get the default pool
                    Trace.out("The specified pool does not exist and will be created.");
                    sp = sf.getServerPool(ServerFactory.BuiltinServerGroup.DEFAULT_SERVER_GROUP.toString());
                    nodeList = sp.servers();
                }
            }

            Trace.out("Check for available servers for the pool");
            Iterator iterator = nodeList.iterator();

            while (iterator.hasNext()) {
                Server node = (Server)iterator.next();
                // A server qualifies for a server pool when the cluster is not big or the server
                // is a HUB, and for a PQ pool when it is a RIM server. No qualifying server gives
                // 1322.
                if ((isSrvPool &&
                    (!m_isBigCluster || (node.role() == Server.ServerRole.HUB))) ||
                    (!isSrvPool && (node.role() == Server.ServerRole.RIM))) {
                    return null;
                }
            }

            retVal = m_msgBndl.getMessage("1322", true,
                               new Object[] { poolName });
            return retVal;
        } catch (ServerGroupException e) {
            Trace.out("ServerGroupException: " + e.getMessage());
            return e.getMessage();
        } catch (ServerException e1) {
            Trace.out("ServerException: " + e1.getMessage());
            return e1.getMessage();
        }
        catch (NotExistsException e2) {
                Trace.out("Default server pool /Free server pool cannot be found. NotExistsException: " + e2.getMessage());
                return e2.getMessage();
            }
        }
    }

  private String isValidPQPool(String pqPoolName, String isACFS)
      throws GHValidationException {
    String retVal = null;
    ServerPool sp = null;
    boolean isPQSupported = true;
    ServerCategory sg = null;

    try {
     // Outside a development environment, DatabaseFactory decides whether PQ pools are supported
     // at all. When they are not, the option is accepted without checks; in development they are
     // assumed supported.
     if (!oracle.ops.util.Utils.isDevelopmentEnv()) {
      isPQSupported = DatabaseFactory.isPQPoolSupported();
     }
      if (!isPQSupported)
        return retVal;

      // PQ pools need a big cluster; otherwise 1301 is returned, naming the client option value.
      if (!m_isBigCluster) {
        retVal = m_msgBndl.getMessage("1301", true,
            new Object[] { m_args.get(GridHomeOption.CLIENT.toString()) });
        return retVal;
      }

      // Without ACFS, the pool must already exist and hold a RIM server. With ACFS the pqpool
      // option is refused with 1303.
      if (!isACFS.equals("TRUE")) {
        retVal = validPool(pqPoolName, false, false, null);
        return retVal;
      }

      retVal = m_msgBndl.getMessage("1303", true);
      return retVal;

    } catch (oracle.ops.mgmt.cluster.ClusterException ce) {
      // A ClusterException is reported as message 1299, the trace pointing to a missing Exadata
      // environment; a partial failure returns its own message.
      String finalMsg = null;

      Trace.out("Exadata Environment not found on the target cluster.");
      finalMsg = m_msgBndl.getMessage("1299", true);

      return finalMsg;

    } catch (ClusterOperationException coe) {
      Trace
          .out("Partial Failure while checking for existance of Exadata environment on the target cluster.");
      return coe.getMessage();
    } catch (DatabaseException dbe) {
      Trace.out("DatabaseException: " + dbe.getMessage());
      return dbe.getMessage();
    }
  }

  private String isValidNewPQPool(String newPQPool, String isACFS)
      throws GHValidationException {
    String retVal = null;
    boolean isPQSupported = true;

    try {
     if (!oracle.ops.util.Utils.isDevelopmentEnv()) {
      isPQSupported = DatabaseFactory.isPQPoolSupported();
     }
      if (!isPQSupported)
        return retVal;

      // A new PQ pool needs a big cluster (1302) and must not exist yet. If those pass, ACFS still
      // refuses it with 1303. The ClusterException message here is 1300 rather than 1299.
      if (!m_isBigCluster)
        retVal = m_msgBndl.getMessage("1302", true);
      else
        retVal = validPool(newPQPool, true, false, null);

      if (retVal == null)
        if (isACFS.equals("TRUE"))
          retVal = m_msgBndl.getMessage("1303", true);
        else
          return retVal;

    } catch (oracle.ops.mgmt.cluster.ClusterException ce) {
      String finalMsg = null;

      Trace.out("Exadata Environment is not found on the target cluster.");
      finalMsg = m_msgBndl.getMessage("1300", true);

      return finalMsg;
    } catch (ClusterOperationException coe) {
      Trace
          .out("Partial Failure has occurred while checking for existance of Exadata environment on the target cluster.");
      return coe.getMessage();
    } catch (DatabaseException dbe) {
      Trace.out("DatabaseException: " + dbe.getMessage());
      return dbe.getMessage();
    }

    return retVal;
  }

  /**
   * Compares the remote cluster's clusterware version with the working copy version, but only when
   * the first target node belongs to a cluster. Returns null or the accumulated messages.
   */
  private String checkClusterVer(RemoteUserInfo uinfo, String verStr) {
    StringBuffer retVal = null;
    Trace.out("Validating the cluster version");

    String nodeListStr = m_args.get(GridHomeOption.NODE.toString());
    String tgtNode = m_args.get(GridHomeOption.TARGETNODE.toString());
    String asUser = m_args.get(GridHomeOption.USER.toString());

    String nodeList[] = nodeListStr != null ? nodeListStr.split(",")
        : new String[] { tgtNode };

    String stTypeStr = m_args.get(GridHomeOption.STORAGETYPE.toString());
    boolean needNFSCheck = false;

    try {
      if (stTypeStr != null) {
        StorageType stType = StorageType.getEnumMember(stTypeStr);
        if (stType == StorageType.NFS)
          needNFSCheck = true;
      }

      // Without NFS storage and without a version there is nothing to compare, so the remote calls
      // are skipped.
      if (!needNFSCheck && verStr == null) {
        return null;
      }

      RemoteFactory rf = RemoteFactory.getInstance();
      if (rf.isRemoteNodePartOfCluster(nodeList[0], uinfo)) {
        String crsHome = rf.getCRSHomeOfRemoteCluster(nodeList[0], uinfo, false);
        String crsVersion = rf.getClusterwareVersion(crsHome, nodeList[0],
            uinfo);
        Version siteVer = Version.getVersion(crsVersion);
        // NFS storage requires a cluster of 12.2 or later (1772). A cluster older than the working
        // copy gives 1771 with both version strings. Only the major part of the working copy
        // version is rebuilt into the Version being compared.
        if (needNFSCheck) {
          if (Version.isPre122(siteVer))
            retVal = buildErrString(retVal, m_msgBndl.getMessage("1772", true));
        }
        if (verStr != null) {
          Version wcVer = Version
              .getVersion(Version.getVersion(verStr).getMajorVersion());
          if (Version.isPre(siteVer, wcVer))
            retVal = buildErrString(retVal, m_msgBndl.getMessage("1771", true,
                new Object[] { crsVersion, verStr }));
        }
      }
    } catch (ExecException | InvalidArgsException
        | CompositeOperationException | ConfigurationException e) {
      retVal = buildErrString(retVal, e.getMessage());
      Trace.out("%s while comparing versions: %s",
          new Object[] { e.getClass().getSimpleName(), e.getMessage() });

    }

    if (retVal != null && retVal.length() != 0) {
      return retVal.toString();
    } else
      return null;
  }

  /**
   * isValidUser returning normally means the user exists on all target nodes. On failure, message
   * 1376 naming the nodes is returned with the exception text appended right after it, without a
   * separator.
   */
  private String isValidUserOnRemoteNode(RemoteUserInfo uinfo) {
    String retVal = null, excepMsg = null;
    Trace.out("In validateUserEquivalenceOnRemoteNode ");

    String nodeListStr = m_args.get(GridHomeOption.NODE.toString());
    String tgtNode = m_args.get(GridHomeOption.TARGETNODE.toString());
    String asUser = m_args.get(GridHomeOption.USER.toString());

    String nodeList[] = nodeListStr != null ? nodeListStr.split(",")
        : new String[] { tgtNode };
    try {
      RemoteFactory rFact = RemoteFactory.getInstance();
      rFact.isValidUser(asUser, nodeList, uinfo);
      return null;
    } catch (ExecException e) {
      excepMsg = e.getMessage();
    } catch (InvalidArgsException e) {
      excepMsg = e.getMessage();
    } catch (CompositeOperationException e) {
      excepMsg = e.getMessage();
    }

    retVal = m_msgBndl.getMessage("1376", true,
        new Object[] { arrToString(nodeList) });
    retVal += excepMsg;

    return retVal;

  }

  /**
   * Returns null when the current user can reach every active node. Any failure gives 1116 naming
   * all active nodes, not just the failing ones; those are only traced.
   */
  private String validateUserEquivalence() {
    String retVal = null;
    StringBuilder failNodes = null;
    String[] nodeList = null;

    try {
      // If fetching active nodes fails, the ClusterUtilException handler returns its message
      // before nodeList is used by the other handlers.
      nodeList = new ClusterUtil().getActiveNodes();
      ClusterCmd cmd = new ClusterCmd();

      cmd.validateUserEquivalence(nodeList);
    } catch (oracle.ops.mgmt.cluster.ClusterException e) {
      Trace.out("cluster exception while checking for user equivalence");

      retVal = m_msgBndl.getMessage("1116", true, new Object[] { arrToString(
          nodeList) });
    } catch (RemoteFileOperationException coe) {
      Trace
          .out("clusteroperation exception while checking for user Equivalance");
      for (int i = 0; i < nodeList.length; i++) {
        try {
          int status = coe.getStatus(nodeList[i]);
          Trace.out("path check on node " + nodeList[i]);
          Trace.out("path check status is " + status);
          if (2 == status || 1 == status) {
            Trace.out("Got clusteroperation exception for node" + nodeList[i]);

            if (failNodes == null)
              failNodes = new StringBuilder(nodeList[i]);
            else
              failNodes.append("," + nodeList[i]);
          }
        } catch (NoSuchNodeException ns) {
          Trace.out("\n UNEXPECTED::: \n" + ns);
        }
      }
      Trace.out("path check failed on nodes " + failNodes);

      retVal = m_msgBndl.getMessage("1116", true, new Object[] { arrToString(
          nodeList) });
    } catch (ClusterUtilException e) {
      Trace.out("ClusterUtilException: " + e.getMessage());
      return e.getMessage();
    }

    return retVal;
  }

  /**
   * Check if current node's platform is compatible with platform passed in.
   * 
   * @param platformID
   * @return true if current node's platform is compatible with the passed
   *         platform ID.
   */
  public static boolean equalsPlatform(int platformID) {
    // An image platform equals the current one when the IDs match, when the pair is one of the
    // 32-on-64 pairs, or when the current platform is unknown (0) and allow accepts the image ID.
    // Every other case gives false.
    boolean result = true;

    int currPlID = getCurrentPlatID();

    Trace.out("platformID: " + platformID + ". Curr plat: " + currPlID + ".");

    if (platformID != currPlID) {

      if (is86on64(platformID, currPlID)) {
        result = true;
      } else if (!(currPlID == 0 && allow(platformID))) {
        result = false;
      }
    }

    return result;
  }

  /**
   * Returns null for remote targets or compatible platforms. Otherwise message 1243 gives the
   * image name and both platform names, where IDs missing from platMap appear as "UNKNOWN". The
   * PLATFORM parameter must be numeric or parseInt throws.
   */
  private String isValidPlatform(String imgName, RemoteUserInfo uinfo) {
    String imgPl;
    String currPl;

    if (uinfo != null) {
      // No platform check when remote user info is given
      return null;
    }

    int imgPlID = Integer.parseInt(m_params.get(InternalParameter.PLATFORM
        .toString()));

    int currPlID = getCurrentPlatID();

    Trace.out("Img plat: " + imgPlID + ". Curr plat: " + currPlID + ".");

    if (!equalsPlatform(imgPlID)) {
      imgPl = getPlatName(imgPlID);
      currPl = getPlatName(currPlID);
      return m_msgBndl.getMessage("1243", true, new Object[] { imgName, imgPl,
          currPl });
    }
    return null;
  }
  
	/**
	 * Consulted only when the current platform ID is 0. It accepts a fixed set of image IDs
	 * depending on whether os.name is Linux or Solaris/SunOS, and every other OS name gets false.
	 */
	private static boolean allow( int imgPlID ) {
		String osname = System.getProperty( "os.name", "" );
		Trace.out("osname: " + osname);
		Trace.out("imgPlID: " + imgPlID);
		return (osname.equals( "Linux" ) && (imgPlID == 209 ||
				imgPlID == 523 || imgPlID == 525)) || 
				((osname.equals( "Solaris" ) || 
				osname.equals( "SunOS" )) && 
				( imgPlID == 313 || 
						imgPlID == 506 ||
						imgPlID == 508));
	}

  /**
   * Determines the platform ID of the current node.
   * 
   * @return platform ID, or 0 if unknown
   */
  public static int getCurrentPlatID() {
   // The oracle.installer.platformID system property, when set and non-empty, overrides detection.
   // A new Integer is never null, so any numeric value is returned as is, and non-numeric text
   // throws NumberFormatException.
   String forcedPlatIDString = System.getProperty("oracle.installer.platformID");
		  
		  if (forcedPlatIDString != null && !forcedPlatIDString.isEmpty()) {
			  Integer forcedPlatID = new Integer(forcedPlatIDString);
			  if (forcedPlatID != null) {
				  int platID = forcedPlatID.intValue();
				  Trace.out("Forced platform: "+platID);
				  return platID;
			  }
		  }
		  /*
		   * Find the name of the OS.
		   */
		  final int UNKNOWN = 0;

		  final String X86_ARCH         = "x86";
		  final String AMD64_ARCH       = "amd64";
		  final String ARM64_ARCH = "aarch64";
		  final String IA64_ARCH        = "ia64";
		  final String PPC_ARCH         = "ppc";
		  final String PPC64_ARCH       = "ppc64";
		  final String S390_ARCH        = "s390";
		  final String SPARC_ARCH       = "sparc";
		  final String SPARC64_ARCH     = "sparcv9";

		  /* Linux */
		  final String  LINUX_OS_NAME   = "Linux";
		  final int     LINUX           = 46;
		  final int     LINUX_AMD64     = 226;
		  final int     LINUX_S390      = 211;
		  final int     LINUX_PPC	     = 227;
		  final int     LINUX_LOP	     = 249;
		  final int     LINUX_ITANIUM   = 214;
		  final int     LINUX_ARM64   = 541;

		  /* Solaris */
		  final String  SOLARIS_OS_NAME = "Solaris";
		  final String  SUNOS_OS_NAME   = "SunOS";
		  final int     SOLARIS         = 453;
		  final int     SOLARIS_SPARC64 = 23;
		  final int     SOLARIS_INTEL   = 173;
		  final int     SOLARIS_INTEL_AMD64 = 267;


		  /* AIX */
		  final String  AIX_OS_NAME     = "AIX";
		  final int     AIX             = 319;
		  final int     AIX_PPC64     = 212;

		  /* HP UX */
		  final int     HP_UX           = 2;
		  final String  HP_UX_OS_NAME   = "HP-UX";
		  final String  HP_UX_ARCH      = "PA_RISC2.0";
		  final String  HP_UX_ARCH_OLD  = "PA_RISC";
		  final String  HP_UX_ARCH_64   = "PA_RISC2.0W";
		  final int     HP_IA64         = 197;
		  final String  HP_IA64_ARCH    = "IA64W";
		  final String  HP_IA64_ARCH_OLD= "IA64";
		  final String  HP_IA64_ARCH64  = "IA64N";

		  /* Windows generic names */
		  final int     WINDOWS_95          = 615;
		  final String  WINDOWS_95_OS_NAME  = "Windows 95";
		  final String  WINDOWS_ME_OS_NAME  = "Windows Me";
		  final int     WINDOWS_98          = 50;
		  final String  WINDOWS_98_OS_NAME  = "Windows 98";
		  final int     WINDOWS_64          = 208;
		  final int     WINDOWS_AMD64       = 233;
		  final int     WINDOWS_NT          = 912;
		  final int     DEC_ALPHA_NT        = 601;
		  final String  DEC_ALPHA_NT_ARCH   = "Alpha";
		  final String  WINDOWS_GENERIC_OS_NAME  = "Windows";
		  final String  WINDOWS_NT_OS_NAME  = "Windows NT";
		  final String  WINDOWS_2000_OS_NAME = "Windows 2000";
		  final String  WINDOWS_2003_OS_NAME = "Windows 2003";
		  final String  WINDOWS_2003_SERVER_OS_NAME = "Windows Server 2003";
		  final String  WINDOWS_VISTA_OS_NAME = "Windows Vista";


		  /* windows 64 bit names */
		  final String  WINDOWS_XP_64_OS_NAME   = "Windows XP";
		  final String  WINDOWS_XP_64_DATA_MODEL= "64";

		  /* MAC OS names */
		  final int     MACOSX          = 421;
		  final String  MAC_OS_NAME     = "Mac OS X";

		  /* DEC ALPHA VMS */
		  final int     DEC_ALPHA_VMS   = 913;
		  final String  DEC_ALPHA_VMS_OS_NAME = "OpenVMS";

		  /* OS390 */
		  final int     Z_OS            = 30;
		  final String  Z_OS_OS_NAME    = "z/OS";
		  final String  OS_390_OS_NAME  = "OS/390";
		  
		  // Detection uses os.name first and os.arch second. Any combination not matched below
		  // leaves the result at 0 (UNKNOWN).
		  String osname = System.getProperty("os.name", "");
		  String osarch = System.getProperty("os.arch", "");
		  int platID = UNKNOWN;
		  Trace.out("osname: "+osname);
		  Trace.out("osarch: "+osarch);
		  if (osname.equals(LINUX_OS_NAME)) {

		   // Besides "x86", any arch ending in "86", such as "i386" or "i686", maps to the 32-bit
		   // Linux ID 46. "amd64" maps to 226, and any arch starting with "s390", such as "s390x",
		   // maps to 211.
		   if (osarch.equals(X86_ARCH) || osarch.endsWith("86")) {
		    platID = LINUX;
		   } else if (osarch.equals(AMD64_ARCH)) {
		    platID = LINUX_AMD64;
		   } else if (osarch.startsWith(S390_ARCH)) {
		    platID = LINUX_S390;
		   } else if (osarch.equals(PPC_ARCH)) {
		    platID = LINUX_PPC;
		   } else if (osarch.equals(PPC64_ARCH)) {
		    platID = LINUX_LOP;
		   } else if (osarch.equals(IA64_ARCH)){
		    platID=LINUX_ITANIUM;
		   }else if(osarch.trim().equals(ARM64_ARCH)){
		    platID=LINUX_ARM64;
		   }
		  } else if (osname.equals(SOLARIS_OS_NAME) ||
		    osname.equals(SUNOS_OS_NAME)) {

		   if (osarch.equals(SPARC_ARCH)) {
		    platID = SOLARIS;
		   } else if (osarch.equals(SPARC64_ARCH)) {
		    platID = SOLARIS_SPARC64;
		   } else if (osarch.equals(X86_ARCH)) {
		    platID = SOLARIS_INTEL;
		   } else if (osarch.equals(AMD64_ARCH)) {
		    platID = SOLARIS_INTEL_AMD64;
		   }
		  } else if (osname.equals(AIX_OS_NAME)) {

		   if (osarch.equals(PPC_ARCH)) {
		    platID = AIX;
		   } else if (osarch.equals(PPC64_ARCH)) {
		    platID = AIX_PPC64;
		   }
		  } else if (osname.equals(HP_UX_OS_NAME)) {

		   if ((osarch.equals(HP_UX_ARCH)) ||
		     (osarch.equals(HP_UX_ARCH_OLD)) ||
		     (osarch.equals(HP_UX_ARCH_64))) {
		    platID = HP_UX;
		   } else if ((osarch.equals(HP_IA64_ARCH)) ||
		     (osarch.equals(HP_IA64_ARCH_OLD)) ||
		     (osarch.equals(HP_IA64_ARCH64))) {
		    platID = HP_IA64;
		   }
		  } else if (osname.equals(WINDOWS_95_OS_NAME) ||
		    osname.equals(WINDOWS_ME_OS_NAME)) {
		   platID = WINDOWS_95;
		  } else if (osname.equals(WINDOWS_98_OS_NAME)) {
		   platID = WINDOWS_98;
		  } else if (osname.equals(WINDOWS_XP_64_OS_NAME)) {
		   // For "Windows XP" the data model decides. With 64 bits, only ia64 and amd64 map to an
		   // ID and other arches stay 0; otherwise x86 gives WINDOWS_NT and any other arch gives
		   // WINDOWS_64. The property must be present, or equals throws.
		   String osdatamodel = System.getProperty("sun.arch.data.model");
		   if (osdatamodel.equals(WINDOWS_XP_64_DATA_MODEL)) {
		    // If windows XP and data model is 64bit , check for 64 bit
		    if (osarch.equals(IA64_ARCH)) {
		     platID = WINDOWS_64;
		    } else if (osarch.equals(AMD64_ARCH)) {
		     platID = WINDOWS_AMD64;
		    }
		   } else if (osarch.equals(X86_ARCH)) {
		    platID = WINDOWS_NT;
		   } else {
		    platID = WINDOWS_64;
		   }
		  } else if (osname.equals(WINDOWS_2000_OS_NAME) ||
		    osname.equals(WINDOWS_2003_OS_NAME) ||
		    osname.equals(WINDOWS_2003_SERVER_OS_NAME) ||
		    osname.startsWith(WINDOWS_VISTA_OS_NAME) ||
		    osname.startsWith(WINDOWS_NT_OS_NAME) ||
		    osname.startsWith(WINDOWS_GENERIC_OS_NAME)) {

		   if (osarch.equals(X86_ARCH)) {
		    platID = WINDOWS_NT;
		   } else if (osarch.equals(DEC_ALPHA_NT_ARCH)) {
		    platID = DEC_ALPHA_NT;
		   } else if (osarch.equals(IA64_ARCH)) {
		    platID = WINDOWS_64;
		   } else if (osarch.equals(AMD64_ARCH)) {
		    platID = WINDOWS_AMD64;
		   }
		  } else if (osname.equals(MAC_OS_NAME)) {
		   platID = MACOSX;
		  } else if (osname.equals(DEC_ALPHA_VMS_OS_NAME)) {
		   platID = DEC_ALPHA_VMS;
		  } else if ((osname.equals(Z_OS_OS_NAME)) ||
		    (osname.equals(OS_390_OS_NAME))) {
		   platID = Z_OS;
		  }

		  Trace.out("platID: "+platID);
		  return platID;
		 }

  /**
   * This method takes the platform integral value and returns it name.
   * 
   * @param platID
   *          Integral value of the platform the platID.
   * @return platName Platform name as listed in the table.
   */
  public static String getPlatName(int platID) {

    // IDs not in platMap, including the 32-bit IDs getCurrentPlatID can return, give "UNKNOWN".
    String platName = platMap.get(platID);

    if (platName == null) {

      platName = "UNKNOWN";
    }

    return platName;

  }

  /**
   * Returns the integral value of a specified platform name.
   * 
   * @param platName
   *          Platform name.
   * @return Integral value of the platform name.
   */
  public static int getPlatID(String platName) {

    // Linear search with an exact, case-sensitive name match; returns -1 when no entry has that
    // name.
    for (int platID : platMap.keySet()) {

      if (platMap.get(platID).equals(platName)) {

        return platID;
      }
    }
    return -1;
  }

  /**
   * This method returns the names for all the platforms in a string.
   * 
   * @return platNames Names of all the platforms seperated by a <code>,</code>
   *         .
   */
  public static String getPlatNames() {

    // The collection's toString gives "[a, b]", and the brackets are cut off, so names are
    // separated by a comma and a space. The order follows the HashMap, not the static block.
    String platNames = platMap.values().toString();

    // Remove leading '[' and trailing ']'.
    platNames = platNames.substring(1, platNames.length() - 1);

    return platNames;
  }

  /**
   * This method checks to see if a specified 32-bit and 64-bit platforms are
   * compatible. Only 32-bit on a 64-bit platform is allowed.
   * 
   * @param platID86
   *          32-bit platform.
   * @param platID64
   *          64-bit platform.
   * @return true if valid combination is specified.
   */
  public static boolean is86on64(int platID86, int platID64) {

    // The first argument is the image ID and the second the current ID. The pairs match the
    // constants in getCurrentPlatID: LINUX with LINUX_AMD64, LINUX_PPC with LINUX_LOP, SOLARIS
    // with SOLARIS_SPARC64, SOLARIS_INTEL with SOLARIS_INTEL_AMD64, AIX with AIX_PPC64, and
    // WINDOWS_NT with WINDOWS_AMD64. Swapping the arguments gives false.
    return ((platID86 == 46 && platID64 == 226)
        || (platID86 == 227 &&  platID64 == 249)
        || (platID86 == 453 && platID64 == 23)
        || (platID86 == 173 && platID64 == 267)
        || (platID86 == 319 && platID64 == 212)
        || (platID86 == 912 && platID64 == 233));

  }

  /**
   * Validates the user name.
   * 
   * @param userName
   *          User name for which the validation is to be done for.
   * @return retVal String of exception message if there is an exception,
   *         <code>null</code> if no exception.
   */
  private String isValidUser(String userName) {
    String retVal = null;

    try {
      // On Windows, the account is looked up through the Windows security factory. Elsewhere, the
      // id command is run for the user on the local node, and its failure becomes message 1117; a
      // local host name failure returns its own message.
      if (GHCommonUtils.isWindows()) {
        WinSecurityFactory wsecFac = WinSecurityFactory.getInstance();
        Credentials credentials = new Credentials(userName);
        User user = wsecFac.getUser(credentials, new Version());
        if (!user.isExists()) {
          retVal = m_msgBndl.getMessage("1117", true,
              new Object[] { userName });
        }
      } else {
        String localNode = new Util().getLocalHostName();
        ClusterCmd cCmd = new ClusterCmd();
        cCmd.runIDCmd(userName, new String[] { localNode });
      }
    } catch (oracle.ops.mgmt.cluster.ClusterException | WindowsSecurityException e) {
      Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(),
          e.getMessage() });
      retVal = m_msgBndl.getMessage("1117", true, new Object[] { userName });
    } catch (UtilException e) {
      Trace.out("UtilException: " + e.getMessage());
      retVal = e.getMessage();
    }

    return retVal;
  }

 /**
 * Validate arguments passed to verifyDiscover checks
 * This functions will check input args and params and
 * throws an error if any of the checks fails.
 * @param                plsnr                           Progress listener
 * @throws GHValidationException Failed during validation of verifyDiscover arguments or parameters.
 */
 public void validateVerifyDiscoverArgs(ProgressListener plsnr)
                                         throws GHValidationException {
     // Accumulates all errors and throws them together at the end. The base type parameter is used
     // without a null check here.
     StringBuffer retVal = null;
     String tempStr = null;
     String imgName = m_args.get(GridHomeOption.IMAGE.toString());

     // handle image type check
     String imgTyp = m_params.get(InternalParameter.IMAGE_TYPE.toString());
     String baseTyp = m_params.get(InternalParameter.BASE_TYPE.toString());

     // Only Grid Infrastructure images can be used; other images get 1332. For GI, a version
     // before 11.2 or an unparsable version gives 1378, and the cluster nodes option is checked
     // only when a version string exists.
     if( !(baseTyp.equals(BaseImageType.ORACLEGISOFTWARE.toString())) ) {
         tempStr = m_msgBndl.getMessage("1332", true, new Object[] {imgName}) ;
         retVal = buildErrString( retVal, tempStr );
     } else {
         String versionStr = m_params.get(InternalParameter.IMAGE_VERSION.toString());
         Trace.out( "version String is:" + versionStr );
         Version version = null;
         try {
             if (null != versionStr) {
                 version = oracle.ops.mgmt.cluster.Version.getVersion( versionStr );
             }
             if ((null != version) && oracle.ops.mgmt.cluster.Version.isPre112(version)) {
                 tempStr = m_msgBndl.getMessage("1378", true, new Object[] {versionStr});
                 retVal = buildErrString( retVal, tempStr );
             }
         } catch (oracle.ops.mgmt.database.ConfigurationException e) {
             Trace.out( "invalid version "+e.getMessage() );
             tempStr = m_msgBndl.getMessage("1378", true, new Object[] {versionStr});
             retVal = buildErrString( retVal, tempStr );
         }
         if (null != versionStr) {
             String clusterNodes = m_args.get(GridHomeOption.CLUSTERNODES.toString());
             if ((tempStr = this.validateClusterNodesArg(clusterNodes, versionStr)) != null){
                 retVal = buildErrString( retVal, tempStr );
             }
         }
     }
     // handle client check
     if ((tempStr = this.validateClientName())!=null){
         retVal = buildErrString( retVal, tempStr );
     }
     if( (retVal != null) && (retVal.length() != 0) ) {
         throw new GHValidationException( retVal.toString() );
     }
 }

 /**
  * Returns null when no client option is given or the name matches. The version decides the length
  * and the response file decides the underscore. With a response file, names stay without
  * underscore: 15 characters before 19 and 64 from 19 on. Without one, underscore is allowed, for
  * example "a_b" passes.
  */
 private String validateClientName() throws GHValidationException {
     String client = m_args.get(GridHomeOption.CLIENT.toString());
    String responseFile = m_args.get(GridHomeOption.RESPONSEFILE.toString());
    String verStr = m_params.get(InternalParameter.IMAGE_VERSION.toString());

     String errorMsgStr = null;
     if (null != client) {
        Trace.out("Client supplied is "+client);
        String patternString = "[a-zA-Z][a-zA-Z\\d-]{0,14}";
        try{
            if (responseFile != null) {
                if (!Version.isPre19(Version.getVersion(verStr))){
                    Trace.out("Responsefile arg is present and the version is post 19. Allow 64 chars in cluster name");
                    patternString = "[a-zA-Z][a-zA-Z\\d-]{0,63}";
                }
            }else {
                if (!Version.isPre19(Version.getVersion(verStr))){
                    Trace.out("Responsefile arg is not present and the version is post 19. Allow 64 and _ chars in cluster name");
                    patternString = "[a-zA-Z][a-zA-Z\\d-\\d_]{0,63}";
                }else {
                    Trace.out("Responsefile arg is not present and the version is pre 19. Allow 15 and _ chars in cluster name");
                    patternString = "[a-zA-Z][a-zA-Z\\d-\\d_]{0,14}";
                }
            }
        } catch (ConfigurationException e) {
            Trace.out("Configuration exception thrown :" + e.getMessage());
            // An unparsable image version throws instead of returning a message, because the
            // pattern cannot be chosen without it.
            throw new GHValidationException(e);
        }
        Pattern p = Pattern.compile(patternString);
        Matcher m = p.matcher(client);
        boolean validClient = m.matches();
        if (!validClient) {
            // Only a full match of the whole name counts; a name starting with a digit or longer
            // than the limit gives 1586.
            errorMsgStr = m_msgBndl.getMessage("1586", true, new Object[]{client});
        }
     }
     return errorMsgStr;
 }

    /**
     * Invoked before the addnode command. Runs the pre node add
     * validations either on the local node through the helper or
     * on the remote node.
     * @param nodeList a comma-separated list of nodes that are
     * being added
     * @param user user to run the helper command as
     * @param plsnr ProgressListener object
     * @param wcPath working copy path used for the remote helper
     * @param ruinfo RemoteUserInfo object used to send the pre 
     * operation command to remote nodes
     * @param targetNode String name of the node that the clusterware 
     * is being added to.
     * @throws GHValidationException GHValidationException
     */
  public void preNodeAddVal(String nodeList, String user, ProgressListener plsnr, 
                            String wcPath,RemoteUserInfo ruinfo, String targetNode)
                            throws GHValidationException {

      // Without remote credentials, the helper runs on the local node as the given user and
      // receives the operation name and the node list. With credentials, rhphelper from the
      // working copy path runs the check against the target node.
      try {
        // arguments are passed in the order in which the helper parses them
       if (ruinfo == null) {
            Trace.out("Performing pre node add validations on local node...");
            List<String> runNodes = new ArrayList<>();
            String localNode = new Util().getLocalHostName();
            Trace.out(" local Node is :: "+localNode);
            runNodes.add(localNode);
            String[] args = new String[2];
            args[0] = "preNodeAddVal";
            args[1] = nodeList;
            SuperUserCmd sCmd = new SuperUserCmd();
            Trace.out(" calling helper CMD_PRE_NODE_ADD_VAL");
            Map<String, AdminResult> result = null;
            result = sCmd.submit(user, runNodes, "GH_SRVMHELPER", args, plsnr);
            int status =  result.get (localNode).getStatus();
            Trace.out("Status of cvu check is "+status);
            // Status 2 means warnings only, which are written to the listener or traced, and the
            // call succeeds. Any other nonzero status with output throws message 2469 naming the
            // nodes, while a nonzero status with null output passes.
            if (status == 2) {
                String[] output = oracle.ops.util.Utils.getStringArray(result.get(localNode).getMsg(), LSEP);
                if (plsnr != null) { 
                    plsnr.write(oracle.ops.util.Utils.getString(HelperUtil.fetchWarning(output), LSEP));
                }
                else {
                    Trace.out(oracle.ops.util.Utils.getString(HelperUtil.fetchWarning(output), LSEP));
                }
           }
           else {
               List<String> output = result.get(localNode).getOutput();
               if (status != 0 && output != null) {
                    String[] msgArgs = new String[]{nodeList};
                    String retVal = m_msgBndl.getMessage("2469", true, msgArgs);
                    throw new GHValidationException(retVal);
               }
           }
        } else {
            Trace.out("Performing pre node add validations on remote node...");
            RHPHELPERUtil rhpHelper = new RHPHELPERUtil ( wcPath, ruinfo, user );
            rhpHelper.preNodeAddVal( targetNode, nodeList);
        }

    Trace.out("CVU checks for add node completed ");

      } catch ( CmdToolUtilException e ) {
          // Here warnings results in success
          if (!e.isWarning()) {
            Trace.out( "CVU check revealed errors for addnode: " + e.getMessage() );
            throw new GHValidationException( e );
          }
          else {
            if (plsnr != null) {
                plsnr.write(e.getMessage());
            }
            Trace.out( "CVU check revealed warnings for addnode: " + e.getMessage() );
          }

      } catch (SoftwareModuleException | UtilException | NotExistsException e) {
            Trace.out("admin helper exception while performing pre add node validations");
            throw new GHValidationException(e);
      }

  }
      
 /**
     * Invoked after the addnode command. No post node add
     * validations are performed.
     * @param plsnr ProgressListener object
     * @throws GHValidationException GHValidationException
     */
  public void postNodeAddVal( ProgressListener plsnr ) 
                            throws GHValidationException {
  }


 /**
  * Handles two forms. "image:relative/path" names a file inside a registered template image, and a
  * string without a colon is a path that must exist on the target nodes. Returns null or an error
  * text.
  */
 private String isValiddbtmpl( String dbtmplPath, RemoteUserInfo uinfo)
 {
     Trace.out("Validating db template path...."+m_params.toString());
     if (dbtmplPath.contains(":")) {
         String[] tmpArray = dbtmplPath.split(":");
         // Exactly one colon is allowed, so "img:a:b" gives 1217. An incomplete template image
         // gives 1220 naming the image; the TMPL_IMG_COMP parameter is used without a null check.
         if(tmpArray.length != 2) {
             return m_msgBndl.getMessage("1217", true, new Object[]{dbtmplPath});
         }
         String isImgComplete = m_params.get(InternalParameter.TMPL_IMG_COMP.toString());
         if( isImgComplete.equals("FALSE")) {
             return m_msgBndl.getMessage("1220", true, new Object[]{tmpArray[0]});
         }
         String tmplImgPath = m_params.get(InternalParameter.TMPL_IMG_PATH.toString());
         Trace.out("Image Home path: "+tmplImgPath );
         String tmplpath = tmplImgPath + File.separator + tmpArray[1];
         // In a GHS the joined path is checked on the local file system. In a GHC the client has
         // already checked it and reports the result in IS_VALID_TMPL_PATH, where "FALSE" gives
         // 1222.
         if(m_ghConType == GHOperationCommonImpl.ContainerType.GHS) {
             // means we are in local mode
             Trace.out("Container type is GHS...");
             File tmplFile = new File(tmplpath);
             if(!tmplFile.exists()) {
                 Trace.out("Template file path "+tmplpath+ " does not exist");
                 return m_msgBndl.getMessage("1222", true, new Object[]{tmplpath});
             }
         } else { // container is GHC
             Trace.out("Container type is GHC...");
             // the validity of the template path at GHC is given as TRUE or FALSE
             String isValiddbtmplPath = m_params.get(InternalParameter.IS_VALID_TMPL_PATH.toString());
             Trace.out("Is valid template path at GHC....."+isValiddbtmplPath);
             if(isValiddbtmplPath.equals("FALSE")) {
                 Trace.out("Template file path "+tmplpath+ " does not exist");
                 return m_msgBndl.getMessage("1222", true, new Object[]{tmplpath});
             }
         }
     } else { // template path without image name: check it exists on the nodes
         String[] nodeList = null;
         try {
             String nodeListStr = null;
             // API containers check only the target node. Others use the -node list, or when it is
             // absent, hub nodes on a big cluster and active nodes otherwise.
             if ( m_ghConType == GHOperationCommonImpl.ContainerType.API ) {
                 Trace.out( "Validate template file only on target node" );
                 nodeListStr = m_args.get(GridHomeOption.TARGETNODE.toString());
             } else {
                 nodeListStr = m_args.get(GridHomeOption.NODE.toString());
             }
             if( nodeListStr == null ) {
                 if (m_isBigCluster) {
                     nodeList = new ClusterUtil().getHUBNodes();
                 }
                 else {
                     nodeList = new ClusterUtil().getActiveNodes();
                 }
             } else {
                 // split the nodelist
                 nodeList = nodeListStr.split(",");
             }
             // Locally, pathExists with mode 2 returning normally means the file is on every node.
             // Remotely, each node is checked separately and the nodes missing the file are listed
             // in 1223.
             if (uinfo == null) {
                 ClusterCmd clusterCmd = new ClusterCmd();
                 clusterCmd.pathExists(nodeList, dbtmplPath, 2);
                 return null; // as checked for each node
             } else {
                 RemoteFactory rFact = RemoteFactory.getInstance();
                 List<String> errNodes = new ArrayList<String>();
                 for( String node: nodeList ) {
                     if(!rFact.isFileExists(dbtmplPath, node, uinfo)) {
                         errNodes.add(node);
                     }
                 }
                 if(errNodes.isEmpty()) {
                     return null;
                 } else {
                     return m_msgBndl.getMessage("1223", true, new Object[]
                                                 {dbtmplPath, BaseOperationImpl.list2String(errNodes)} );
                 }
             }
         } catch ( InvalidArgsException | ExecException e ) { //something happened fetching nodelist or remote exec
                Trace.out("%s exception while checking for template path", e.getClass());
                return e.getMessage();
         } catch (oracle.ops.mgmt.cluster.ClusterException ce) {
            Trace.out("cluster exception while checking for template file existence for node "+nodeList[0]);
            StringBuilder sb = new StringBuilder(m_msgBndl.getMessage("1223", true, new Object[] {dbtmplPath, arrToString(nodeList)}));
            sb.append(LSEP+ce.getMessage());
            return sb.toString();
        }
         catch (ClusterOperationException coe) {
           StringBuilder failNodes = null;
           StringBuilder failMsg = null;
           StringBuilder errorNodes = null;
           StringBuilder errMsg = null;
           StringBuilder finalErrMsg = null;
           Trace.out("clusteroperation exception while checking template file existence for node "+arrToString(nodeList));
           // need to figure out the errorneous nodes
           for ( int i=0; i<nodeList.length; i++ ) {
               try { 
                   int status = coe.getStatus( nodeList[i] );
                   Trace.out( "path check on node "+nodeList[i]);
                   Trace.out( "path check status is "+status);
                   if ( 1 == status ) {
                       Trace.out("Path doesn't exist on node"+nodeList[i]);
                       if (failNodes == null){
                           failNodes = new StringBuilder(nodeList[i]);
                       }
                       else{
                           failNodes.append("," + nodeList[i]);
                       }
                       String errorMsg = coe.getErrorMessage(nodeList[i]);
                       if( errorMsg != null ) {
                           if (failMsg == null){
                               failMsg = new StringBuilder(errorMsg);
                           }
                           else{
                               failMsg.append(LSEP + errorMsg);
                           }
                       }
                   }
                   if( 2 == status ) {
                       Trace.out("Error while executing the command node"+nodeList[i]);
                       if (errorNodes == null){
                           errorNodes = new StringBuilder(nodeList[i]);
                       }else{
                           errorNodes.append("," + nodeList[i]);
                       }
                       String errorMsg = coe.getException( nodeList[i] ).getMessage();
                       if  (errorMsg != null ) {
                           if (errMsg == null){
                               errMsg = new StringBuilder(errorMsg);
                           }else{
                               errMsg.append(LSEP + errorMsg);
                           }

                       }
                   }
               } catch(NoSuchNodeException ns) {
                   // should not get this error in any case
                    Trace.out("\n UNEXPECTED::: \n"+ns);
               }
           }
           if (failNodes != null){
               Trace.out( "path check failed on nodes "+failNodes.toString());
               Object[] msgArgs = new Object[] {dbtmplPath, failNodes.toString()};
               finalErrMsg = new StringBuilder(m_msgBndl.getMessage("1223", true, msgArgs));
               finalErrMsg.append( failMsg!=null?(LSEP+failMsg.toString()):"");
           }
           if (errorNodes != null){
               Trace.out( "erorr exists while checking for path on nodes "+errorNodes.toString());
               Object[] msgArgs = new Object[] {dbtmplPath, errorNodes.toString()};
               if (finalErrMsg == null){
                   finalErrMsg = new StringBuilder(m_msgBndl.getMessage("1262", true, msgArgs));
               }
               else{
                   finalErrMsg.append(LSEP+m_msgBndl.getMessage("1262", true, msgArgs));
               }
               finalErrMsg.append( errMsg!=null?(LSEP+errMsg.toString()):"");
           }

           return finalErrMsg!=null?finalErrMsg.toString():null;
         } catch (ClusterUtilException cue) {
             Trace.out("clusterutil exception while checking for mount path");
             return cue.getMessage();
         }

     }
     return null;
 }


    /**
     * Dispatches on the OS. The Windows variant does not use the groups or the user, and both
     * return null on success, including when there are only warnings.
     */
    private String cvuValidation( String ohomepath, String oracleBase, EnumMap<OracleGroupsEnum, String> dbGroups, String wcName, String user, ProgressListener plsnr )
    {
        if( GHCommonUtils.isWindows() ) {
            return windowsCvuValidation( ohomepath, oracleBase, wcName, plsnr );
        } else {
            return unixCvuValidation( ohomepath, oracleBase, dbGroups, wcName, user, plsnr );
        }
    }
    private String windowsCvuValidation( String ohomepath, String oracleBase, String wcName, ProgressListener plsnr )
    {
        try {
            // Checks the CVU framework on every active node first. Any failed node returns the
            // first line of each node error, followed by the global errors, before the
            // prerequisite tasks are run.
            ClusterVerification cvu = ClusterVerification.getInstance( null, ClusterVerification.PathType.WORK_DIR );
            String[] nodes = new ClusterUtil().getActiveNodes();

            // Lets check the cvu framework setup on the active nodes
            VerificationResultSet result = cvu.checkFrameworkSetup( nodes );
            cvu.setDefaultFixupRequirement( false );

            if( result.getFailedNodes() != null && !result.getFailedNodes().isEmpty() ) {
              StringJoiner errMsg = new StringJoiner( LSEP );
              for( String node : result.getFailedNodes() ) {
                Trace.out( "Failed Node: %s", node );
                try {
                  result.getNodeResult( node ).getErrors()
                                              .forEach( vfe -> errMsg.add( vfe.getErrorMessage()
                                                                              .split( LSEP )[0] ) );
                } catch( NodeResultsUnavailableException e ) {
                  Trace.out( "%s for node: %s", e.getClass()
                                                 .getSimpleName(), node );
                }
              }
              result.getErrors()
                    .forEach( vfe -> errMsg.add( vfe.getErrorMessage() ) );
              Trace.out( errMsg.toString() );
              return errMsg.toString();
            }
        
            Trace.out( "Getting task list ..." );
            ParamPreReqDBProv cvuParam = new ParamPreReqDBProv();
            Trace.out( "Setting CVU parameters values" );
            
            Version ver = Version.getVersion( this.m_params.get(InternalParameter.DBSW_VER.toString()) );
            // CVU gets the release as "major.minor" built from the DBSW_VER version. The home and
            // base are set only when given.
            String dbVersion = String.format( "%s.%s", ver.getMajorVersion(), ver.getMinorVersion() );
            Trace.out( "DB/CVU release: %s", dbVersion );
            cvuParam.setRelease( dbVersion );
            if( ohomepath != null ) {
              Trace.out( "Setting oracle Home to %s", ohomepath );
              cvuParam.setOrclHome( ohomepath );
            }
            if( oracleBase != null ) {
              Trace.out( "Setting oracle base to %s", oracleBase );
              cvuParam.setOracleBase( oracleBase );
            }
            List<VerificationTask> ghTaskList = new ArrayList<>();

            List<VerificationTask> taskList = cvu.getPreReqTasksForDBProv( nodes, cvuParam );
            // Top-level tasks and their direct subtasks are collected into one flat list.
            // runCVUTask skips tasks that have subtasks, so only leaf tasks are verified.
            for( VerificationTask verTask : taskList ) {
              ghTaskList.add( verTask );
              try { 
                if( verTask.hasSubtasks() ) {
                  ghTaskList.addAll( verTask.getSubtasks() );
                }
              } catch(SubtasksUnavailableException ce) {
                Trace.out( "%s: %s", ce.getClass()
                                       .getSimpleName(), ce.getMessage() );
              }
            }

            StringJoiner errMsg = new StringJoiner( LSEP );
            int errors = 0;
            int warnings = 0;
            for( VerificationTask verTask : ghTaskList ) {
              List<String> resultLst = new ArrayList<>();
              runCVUTask( verTask, resultLst );
              // Failures of CRITICAL tasks count as errors and all others as warnings. Each failed
              // task adds a block starting with a line separator, the error or warning label, the
              // task name, and its message lines.
              boolean isTaskCritical = SeverityType.CRITICAL.equals( verTask.getSeverity() );
              Trace.out( "Task: %s isTaskCritical: %s", verTask.getElementName(), isTaskCritical );
              if( !resultLst.isEmpty() ) {
                Trace.out( "Error task: %s", verTask.getElementName() );
                String msg = String.join( LSEP, resultLst );
                errMsg.add( LSEP + (isTaskCritical ? ReportUtil.ERROR : ReportUtil.WARNING) + verTask.getElementName() + LSEP + msg );
                Trace.out( "CVU task error message is: %s", msg);
                if( isTaskCritical ) {
                  errors++;
                } else {
                  warnings++;
                }
              }
            }
            if( errMsg.length() > 0 ) {
                errMsg.add( "" );
                Trace.out( errMsg.toString() );
            }
            // Only critical failures make this method return text. Warnings alone go to the
            // listener when there is one, and the method then returns null.
            if( errors > 0 ) {
                return errMsg.toString();
            } else {
                if( warnings > 0 && plsnr != null ) {
                    String msg = MessageBundle.getMessage( PrGhMsgID.CVU_CHECK_FINISHED_WITH_WARNINGS, false,
                                    new Object[] {
                                        ohomepath,
                                        errMsg.toString()
                                    } );
                    plsnr.write( msg );
                }
            }
        } catch( VerificationException | ClusterUtilException | ConfigurationException e ) {
            Trace.out( "%s: %s", e.getClass().getSimpleName(), e.getMessage() );
            return m_msgBndl.getMessage("1260", true, new String[] {wcName});
        }

        return null; // this is only for success
    }

    /**
     * Tasks with subtasks are not verified. A leaf task's error lines are added to resultList, and
     * an empty error text adds nothing. SubtasksNotCompleteException is rethrown as
     * VerificationException.
     */
    private void runCVUTask( VerificationTask verTask, List<String> resultList ) throws VerificationException {
      Trace.out( "CVU task name is %s", verTask.getElementName() );
      Trace.out( "CVU task description is %s", verTask.getDescription() );
      try {
        if( verTask.hasSubtasks() ) {
          Trace.out( "Root task: NO-OP" );
        } else {
          String errorMessage = getErrorMessage( verTask.verify() );
          if( !errorMessage.isEmpty() ) {
            Trace.out( "Got error: %s", errorMessage );
            resultList.addAll( Arrays.asList(errorMessage.split( LSEP )) );
          }
        }
      } catch( SubtasksNotCompleteException ce ) {
        Trace.out( "%s: %s", ce.getClass().getSimpleName(), ce.getMessage() );
        throw new VerificationException(ce.getMessage());
      }
    }

    /**
     * Returns an empty string when the overall status is SUCCESSFUL. Otherwise it returns global
     * errors first, then each failed node's errors, one per line; a node whose results are
     * unavailable adds the exception message instead.
     */
    private String getErrorMessage(final VerificationResultSet result)
    {
        final StringJoiner errMsg = new StringJoiner(LSEP);
        if (result.getOverallStatus() != OverallStatus.SUCCESSFUL)
        {
            for (VerificationError vfe : result.getErrors())
            {
                errMsg.add(vfe.getErrorMessage());
            }
            // display node failures
            for (String node : result.getFailedNodes())
            {
                Trace.out("Failed Node: %s", node);
                // node result
                try
                {
                    for (VerificationError verErr : result.getNodeResult(node).getErrors())
                    {
                        final String errorMessage = verErr.getErrorMessage();
                        Trace.out("Failed node msg: %s", errorMessage);
                        errMsg.add(errorMessage);
                    }
                }
                catch (NodeResultsUnavailableException e)
                {
                    Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
                    errMsg.add(e.getMessage());
                }
            }
        }
        return errMsg.toString();
    }

    /**
     * Runs the checkdbinst helper as the given user on the local node and can run a fixup script.
     * Returns null on success or warnings. It returns 1260 only for helper or lookup exceptions,
     * or when -fixup was given and the fixup script fails.
     */
    private String unixCvuValidation(String ohomepath, String oracleBase, final EnumMap<OracleGroupsEnum, 
                                    String> dbGroups, String wcName, String user, ProgressListener plsnr)
    {
        String verStr = m_params.get(InternalParameter.DBSW_VER.toString());
        String retVal = null;

        Trace.out("wcName is " + wcName);
        Trace.out("cvu version is" + verStr);

        String rhpctl_cmdLine_verb = m_params.get(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
        String rhpctl_cmdLine_noun = m_params.get(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
        String isFixup = m_args.get(GridHomeOption.FIXUP.toString());
        boolean isAddDatabase = rhpctl_cmdLine_verb.contains("add") && 
                                rhpctl_cmdLine_noun.contains("database");

        String ver[] = verStr.split("\\.");
        Trace.out("ver length is " + ver.length);
        String cvuver = ver[0] + "." + ver[1];
        Trace.out("cvu version after split is" + cvuver);
        String oracleGroupsStr = null;
        Trace.out("dbGroups " + dbGroups);
        if (dbGroups != null && !dbGroups.isEmpty()) {
            // Group names sit in fixed positions: OSDBA, OSOPER, OSASM, OSBACKUP, OSDG, OSKM,
            // OSRAC. Missing groups stay empty strings so the positions do not shift, and the
            // seven values are then joined by Utils.strArrToList.
            String[] oracleGroups = new String[7];
            for (int i  = 0; i < 7; i++) oracleGroups[i] = "";
            if (dbGroups.containsKey(OracleGroupsEnum.OSDBA)) {
                oracleGroups[0] = dbGroups.get(OracleGroupsEnum.OSDBA);
                Trace.out("OSDBA GROUP: " + oracleGroups[0]);
            }
            if (dbGroups.containsKey(OracleGroupsEnum.OSOPER)) {
                oracleGroups[1] = dbGroups.get(OracleGroupsEnum.OSOPER);
                Trace.out("OSOPER GROUP: " + oracleGroups[1]);
            }
            if (dbGroups.containsKey(OracleGroupsEnum.OSASM)) {
                oracleGroups[2] = dbGroups.get(OracleGroupsEnum.OSASM);
                Trace.out("OSASM GROUP: " + oracleGroups[2]);
            }
            if (dbGroups.containsKey(OracleGroupsEnum.OSBACKUP)) {
                oracleGroups[3] = dbGroups.get(OracleGroupsEnum.OSBACKUP);
                Trace.out("OSBACKUP GROUP: " + oracleGroups[3]);
            }
            if (dbGroups.containsKey(OracleGroupsEnum.OSDG)) {
                 oracleGroups[4] = dbGroups.get(OracleGroupsEnum.OSDG);
                 Trace.out("OSDG GROUP: " + oracleGroups[4]);
            }
            if (dbGroups.containsKey(OracleGroupsEnum.OSKM)) {
                 oracleGroups[5] = dbGroups.get(OracleGroupsEnum.OSKM);
                 Trace.out("OSKM GROUP: " + oracleGroups[5]);
            }
            if (dbGroups.containsKey(OracleGroupsEnum.OSRAC)) {
                 oracleGroups[6] = dbGroups.get(OracleGroupsEnum.OSRAC);
                 Trace.out("OSRAC GROUP: " + oracleGroups[6]);
            }
            oracleGroupsStr = Utils.strArrToList(oracleGroups);
        }
        try
        {
            ClusterUtil clusterUtil = new ClusterUtil();
            String[] nodeList = clusterUtil.getActiveNodes();
            List<String> runNodes = new ArrayList<String>();
            Util util = new Util();
            String localNode = util.getLocalHostName();
            runNodes.add(localNode);
            // The helper reads its arguments by position: operation, release, comma-joined active
            // nodes, home, base, groups and fixup flag. Absent values are passed as the text
            // "null" and absent groups as a fixed literal, so every slot is filled.
            String[] args = new String[7];
            args[0] = "checkdbinst";
            args[1] = cvuver;
            args[2] = oracle.ops.util.Utils.getString(nodeList, ",");
            if (ohomepath != null)
            {
                Trace.out("ohomepath is " + ohomepath);
                args[3] = ohomepath;
            }
            else
            {
                args[3] = "null";
            }
            if (oracleBase != null)
            {
                Trace.out("oracleBase is " + oracleBase);
                args[4] = oracleBase;
            }
            else
            {
                args[4] = "null";
            }

            if (oracleGroupsStr != null)
            {
                Trace.out("OracleGroups are " + oracleGroupsStr);
                args[5] = oracleGroupsStr;
            }
            else
            {
                args[5] = "2d7428a6b58c406";
            }
            if (isFixup != null){
                args[6] = "fixup";
            } else {
                args[6] = "null";
            }
            Trace.out("local node is " + localNode);
            String exceptionErrorMsg= null;
            Map<String, AdminResult> result = null;
            try {
                SuperUserCmd sCmd = new SuperUserCmd();
                result = sCmd.submit(user, runNodes, "GH_SRVMHELPER",
                                     args, (ProgressListener)null, true, false, false);
            } catch(AdminHelperException e) {
                 // Without -fixup, a helper failure returns 1260 plus the cause. With -fixup the
                 // exception message is kept, because it may carry the fixup tags that
                 // executeFixupScript needs.
                 if (isFixup == null) {
                     Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
                     String[] msgArgs = new String[1];
                     msgArgs[0] = wcName;
                     String err = m_msgBndl.getMessage("1260", true, msgArgs);
                     return err + LSEP + e.getMessage();
                 } else {
                        Trace.out("Fixup case. Caught AdminHelperException.");
                        exceptionErrorMsg = e.getMessage();
                 }
            }
            // Without a helper result, status stays 1, so the warning branch below (status 2) is
            // reached only when a result exists.
            int status = 1;
            int fixStatus = 1;
            String outputStr = null;
            if (result != null) {
                status = result.get(localNode).getStatus();
                 outputStr = result.get(localNode).getMsg();
            } else {
                outputStr = exceptionErrorMsg;
                Trace.out("Admin helper Exception message is " + outputStr);
            }
            String[] outputRes = oracle.ops.util.Utils.getStringArray(outputStr, LSEP);
            Trace.out("Status of cvu check is " + status);
            String fixupScriptPath = null;
            Map<String, AdminResult> fixRes = null;
            // With -fixup, the script named between the fixup tags runs as root before the status
            // is judged; with no tags, fixStatus is 1.
            if (isFixup != null) {
                fixStatus = executeFixupScript(outputRes, user);
                Trace.out("Fixup script execution passed with status = " + fixStatus); 
            }
            if (status == 2  && null != plsnr)
            {
               // a warning from CVU
               String[] output = oracle.ops.util.Utils.getStringArray(result.get(localNode).getMsg(), LSEP);
               String outputString = Utils.strArrToString(output, LSEP).trim();
               if(outputString.contains("<FIXUP_START>")) {
                   // The script information between the tags is removed from the warning text
                   // before it is shown, while the tags themselves remain. For example,
                   // "<FIXUP_START> /x.sh:n1 </FIXUP_END>" keeps only the two tags and the spaces.
                   String remStr = outputString.substring(outputString.indexOf("<FIXUP_START>") + "<FIXUP_START>".length(), outputString.indexOf("</FIXUP_END>")).trim();
                   outputString = outputString.replace(remStr ,"");
               }
               output = oracle.ops.util.Utils.getStringArray(outputString, LSEP); 
               plsnr.write(oracle.ops.util.Utils.getString(HelperUtil.fetchWarning(output), LSEP));
            }
            else
            {
               List<String> output = (result != null) ? result.get(localNode).getOutput() : null;
               // A nonzero status fails this method only when -fixup was requested and the fixup
               // returned nonzero; in every other case it returns null.
               if(status != 0 && (output != null || result == null))
               {
                   String[] msgArgs = new String[1];
                   msgArgs[0] = wcName;
                   if (isFixup != null && fixStatus != 0) {
                      return (m_msgBndl.getMessage("1260", true, msgArgs));
                   }
               }
            }
            Trace.out("CVU checks for provisioning completed ");
            return retVal;
    }
    catch(UtilException | ClusterUtilException | NotExistsException e)
    {
         Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
         String[] msgArgs = new String[1];
         msgArgs[0] = wcName;
         String err = m_msgBndl.getMessage("1260", true, msgArgs);
         return err + LSEP + e.getMessage();
    }
    catch(SoftwareModuleException e)
    {
        Trace.out("SoftwareModuleException: %s", e.getMessage());
        String[] msgArgs = new String[1];
        msgArgs[0] = wcName;
        String err = m_msgBndl.getMessage("1260", true, msgArgs);
        return err + LSEP + e.getMessage();
    }
}

/**
 * Expects the text between the fixup tags to be "scriptpath:nodes". The first part is the script
 * path, and the second goes through Utils.convertStringToList to give the run nodes. The script is
 * run through the root script helper, and the local node's status is returned; without tags, 1 is
 * returned.
 */
private int executeFixupScript(String[] output, String user) throws UtilException, AdminHelperException,
                                                                      SoftwareModuleException, NotExistsException
{
    String fixupScriptPath = null;
    int fixStatus = 1;
    String tagOutput = Utils.strArrToString(output, LSEP).trim();
    Util util = new Util();
    String localNode = util.getLocalHostName();

    Trace.out(" TagOutput is :" + tagOutput);
    if(tagOutput.contains("<FIXUP_START>")) {
       String fixupScriptPathNodes = tagOutput.substring(tagOutput.indexOf("<FIXUP_START>") + "<FIXUP_START>".length(), tagOutput.indexOf("</FIXUP_END>")).trim();
       Trace.out(" Fixups script path is " + fixupScriptPathNodes);
       fixupScriptPath = fixupScriptPathNodes.split(":")[0];
       List<String> runNodes = Utils.convertStringToList(fixupScriptPathNodes.split(":")[1]);
       SuperUserCmd sCmd = new SuperUserCmd();
       Map<String, AdminResult> fixRes = sCmd.submit(user, runNodes, "GH_ExecRootScript",
                                                     new String[] { fixupScriptPath });
       fixStatus = fixRes.get(localNode).getStatus();
       Trace.out("Fixup script execution passed with status = " + fixStatus);       
   }
   return fixStatus;
}
    
    /**
     * For database versions before 11.2. With no pool options, only a RAC One Node database type
     * is refused (1310). Otherwise every given pool option is listed in 1264 as its quoted name
     * with a leading dash, comma-separated, in the order serverpool, pqpool, newpqpool, newpool.
     */
    private String checkIncompatibleOptionsForPre112()
    {
    	String retVal = null;
    	final String srvPool = m_args.get(GridHomeOption.SERVERPOOL.toString());
    	final String pqPool = m_args.get(GridHomeOption.PQPOOL.toString());
    	final String newPQPool = m_args.get(GridHomeOption.NEWPQPOOL.toString());
    	final String newPool = m_args.get(GridHomeOption.NEWPOOL.toString());
    	final String dbType = m_args.get(GridHomeOption.DBTYPE.toString());
    	
    	if((srvPool == null) && (pqPool == null) && (newPQPool == null)
               && (newPool == null) )
        {
    	  //Reject RAC One Node database type
    	   if (dbType != null) {
		     try
		    {
		      DatabaseType dbTypeEnum = DatabaseType.getEnumMember(dbType);
		      if (dbTypeEnum == DatabaseType.RACOneNode)
		      {
		        retVal = m_msgBndl.getMessage("1310", true);
		        return retVal;
		      } 
		    }catch (EnumConstNotFoundException e)
		    {
		      Trace.out("EnumConstNotFoundException: " + e.getMessage());
		      retVal = e.getMessage();
		      return retVal;
		    }
           }
    	  return null;
        }

    	StringBuilder optionMsg = null;
        String[] msgArgs = new String[1];
        if (srvPool != null)
        {
            optionMsg = new StringBuilder("'-" + GridHomeOption.SERVERPOOL.toString() + "'");
        }
        if (pqPool != null)
        {
        	if(optionMsg == null)
        	{
        	optionMsg = new StringBuilder("'-" + GridHomeOption.PQPOOL.toString() + "'");
        	}
        	else
            {
            optionMsg.append(", '-" + GridHomeOption.PQPOOL.toString() + "'");
            }
        }
        if(newPQPool != null)
        {
        	if(optionMsg == null)
        	{
        	optionMsg = new StringBuilder("'-" + GridHomeOption.NEWPQPOOL.toString() + "'");
        	}
        	else
        	{
        	optionMsg.append(", '-" + GridHomeOption.NEWPQPOOL.toString() + "'");	
        	}
        }
        if(newPool != null)
        {
            if(optionMsg == null)
            {
            optionMsg = new StringBuilder("'-" + GridHomeOption.NEWPOOL.toString() + "'");
            }
            else
            {
            optionMsg.append(", '-" + GridHomeOption.NEWPOOL.toString() + "'");
            }
        }
        msgArgs[0] = optionMsg.toString();
        retVal = m_msgBndl.getMessage("1264", true, msgArgs);
        return retVal;
        		
    }
    /**
     * Returns null or the first error. An unparsable version returns its message. Before 11.2, the
     * pool options are checked first; the storage rules apply only to add workingcopy, move
     * database and upgrade database without a new working copy name.
     */
    private String isValidProv(String verStr, String stTypeStr)
    {
        String retVal = null;
        String srvPool = m_args.get(GridHomeOption.SERVERPOOL.toString());
        String pqPool = m_args.get(GridHomeOption.PQPOOL.toString());
        String newPQPool = m_args.get(GridHomeOption.NEWPQPOOL.toString());
        String newPool = m_args.get(GridHomeOption.NEWPOOL.toString());
        String pwcName = m_args.get(GridHomeOption.NEWWORKINGCOPY.toString());
        String path = m_args.get(GridHomeOption.PATH.toString());
        String target = m_args.get(GridHomeOption.TARGET_CLUSTER_TYPE.toString());
        String noun = m_params.get(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
        String verb = m_params.get(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
        Trace.out("Entering ValidProv check");

        try
        {
            Version ver = Version.getVersion(verStr);
            Trace.out("Verb " + verb);
            Trace.out("Noun: " + noun);
            if (Version.isPre112(ver))
            {
            	retVal = checkIncompatibleOptionsForPre112();
            }
            if(retVal != null)
            {
            	return retVal;
            }
            if((verb != null) && (noun != null))
            {
                if(((verb.equals("add") && noun.equals("workingcopy"))
                    || (verb.equals("move") && noun.equals("database"))
                    ||(verb.equals("upgrade") && noun.equals("database"))) && (pwcName == null ))
                {
                    // Storage type inference: RHP_MANAGED by default and LOCAL for a STANDALONE
                    // target. An explicit option replaces both. Without one, a GHC without a disk
                    // group, or with a path, uses LOCAL; and outside a GHC any path means LOCAL.
                    StorageType stType = StorageType.RHP_MANAGED;
                    if((target != null) && (target.equals(TargetType.STANDALONE.toString())))
                    {
                        stType = StorageType.LOCAL;
                    }
                    if(stTypeStr != null)
                    {
                        stType = StorageType.getEnumMember(stTypeStr);
                    }
                    else if(m_ghConType == GHOperationCommonImpl.ContainerType.GHC)
                    {
                        boolean isACFSConfiguredOnGHC = false;
                        final GridHomeFactory ghFact = GridHomeFactory.getInstance();
                        final GridHomeClient ghc = ghFact.getGridHomeClient();
                        try
                        {
                            ghc.diskGroup();
                            isACFSConfiguredOnGHC = true;
                            Trace.out("GHC is configured with disk group");
                        }
                        catch (NotExistsException e)
                        {
                            Trace.out("GHC is not configured with disk group");
                        }
                        catch (GridHomeClientException e)
                        {
                            Trace.out("Grid Home Client Exception: " + e.getMessage());
                            return e.getMessage();
                        }

                        if((!isACFSConfiguredOnGHC) || (isACFSConfiguredOnGHC && (path != null)))
                        {
                            stType = StorageType.LOCAL;
                        }
                    }
                    else if(path != null)
                    {
                        stType = StorageType.LOCAL;
                    }
                    
                    // Versions before 11.2 only support LOCAL storage (1263). From 11.2 on,
                    // RHP_MANAGED storage on a big cluster with RIM nodes refuses serverpool and
                    // newpool (1613).
                    if(Version.isPre112(ver))
                    {
                        if(stType != StorageType.LOCAL)
                        {
                            retVal = m_msgBndl.getMessage("1263", true);
                            return retVal;
                        }
                    }
                    else
                    {
                        if(m_isBigCluster && (stType == StorageType.RHP_MANAGED))
                        {
                            ClusterUtil clusterUtil = new ClusterUtil();
                            String[] nodeList =  clusterUtil.getRIMNodes();
                            if((nodeList != null)&&(nodeList.length > 0))
                            {
                                if((srvPool != null) || (newPool != null))
                                {
                                    retVal = m_msgBndl.getMessage("1613", true);
                                    return retVal;
                                }
                            }
                        }
                    }
                }
            }
                }
        catch (ClusterUtilException e)
        {
            Trace.out("ClusterUtilException: " + e.getMessage());
            retVal = e.getMessage();
        }
        catch (ConfigurationException ce)
        {
            Trace.out("Got Coonfiguration Exception " + ce.getMessage());
            retVal = ce.getMessage();
        }
        catch(SoftwareModuleException sme)
        {
            Trace.out("SoftwareModuleException " + sme.getMessage());
            retVal = sme.getMessage();
        }
        catch(NotExistsException nee)
        {
            Trace.out("Got NotExistsException " + nee.getMessage());
            retVal= nee.getMessage(); 
        }
        return retVal;
    }

    /**
     * For workingcopy containing <= 12.1.0.1 DB software, check whether current instance
     * is part of ASM / ASM DG configured through Flex ASM
     *
     * @param strVersion String version
     * @param imgTypeStr String image type
     * @param baseTypeStr String base type
     * @return String error if criteria is matched else null
     */
    private String isValidOracleDBforASM(final String strVersion, final String imgTypeStr,
                                         final String baseTypeStr)
    {
        String retVal = null;
        try{
            if (imgTypeStr != null && baseTypeStr != null)
            {
                if(baseTypeStr.equals(BaseImageType.ORACLEDBSOFTWARE.toString()))
                {
                    Version version = Version.getVersion(strVersion);
                    if (Version.isPre12102(version))
                    {
                        ASMFactory asmFact = ASMFactory.getInstance();
                        if (asmFact.isClientASMMode())
                        {
                            retVal = m_msgBndl.getMessage("1281", true);
                        }
                    }
                }

            }
        }
        catch(ASMException ae)
        {
            Trace.out("ASMException: " + ae.getMessage());
            retVal = ae.getMessage();
        }
        catch(SoftwareModuleException sme)
        {
            Trace.out("SoftwareModuleException: " + sme.getMessage());
            retVal = sme.getMessage();
        }
        catch(ConfigurationException ce)
        {
            Trace.out("Configuration Exception " + ce.getMessage());
            retVal = ce.getMessage();
        }
        return retVal;
    }

    /**
     * PDB/CDB feature validation against DB versions before 12.1.0.1
     *
     * @param cdb String CDB flag
     * @param pdbPrefix String prefix for PDBs within CDB
     * @param pdbCount String PDBs count
     * @param verStr String database version
     * @param dbName String database name
     * @return String error msg if PDB feature is used for DB version before 12.1.0.1
     */
    private String isValidPDBandCDB(final String cdb, final String pdbPrefix, final String pdbCount,
                                    final String verStr, final String dbName)
    {
        String retVal = null;
        Version ver = null;

        if((cdb != null) || (pdbPrefix != null) || (pdbCount != null))
        {
            try
            {
                ver = Version.getVersion(verStr);
            }
            catch(ConfigurationException ce)
            {
                Trace.out("Got Configuration Exception " + ce.getMessage());
                return ce.getMessage();
            }
            if(Version.isPre12101(ver))
            {
                retVal = m_msgBndl.getMessage("1285", true, new Object[] {dbName,
                                              ver.toString()});
            }
        }
        return retVal;
    }

    /**
     * Checks disk group is configured on GHC or not
     *
     * @return boolean true, if GHC configured with disk group else false
     * @throws OperationException
    */
    private boolean isACFSConfiguredOnGHC() throws OperationException
    {
        // Returns false for a GHS without asking. In a GHC, a successful disk group lookup means
        // true, NotExistsException means false, and any other failure is rethrown as
        // OperationException.
        boolean ACFSConfiguredOnGHC = false;

        // GHS is always configured with a disk group
        if (m_ghConType == GHOperationCommonImpl.ContainerType.GHS)
        {
            Trace.out("GHS is always configured with disk groups.");
            return false;
        }

        try
        {
            GridHomeFactory ghFact = GridHomeFactory.getInstance();
            GridHomeClient ghc = ghFact.getGridHomeClient();
            ghc.diskGroup();
            ACFSConfiguredOnGHC = true;
            Trace.out("GHC is configured with disk group");
        }
        catch (NotExistsException e)
        {
            Trace.out("GHC is not configured with disk group");
        }
        catch (GridHomeClientException e)
        {
            Trace.out("Grid Home Client Exception: " + e.getMessage());
            throw new OperationException(e.getMessage());
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("SoftwareModuleException " + e.getMessage());
            throw new OperationException(e.getMessage());
        }
        return ACFSConfiguredOnGHC;
    }

    /**
     * Checks whether the disk group is running on the given node of the remote cluster.
     */
    private boolean isValidDGOnRemoteCluster(String diskGroup, String crsHome, String node, RemoteUserInfo uinfo) throws GHValidationException {
        //${CRS_HOME}/bin/srvctl status diskgroup -g ${diskGroup_name}
        CommandResult result = null;
        try {
            // A leading "+" is dropped, so "+DATA" is queried as "DATA". The name is single-quoted
            // in the srvctl command, with embedded quotes written as '\''.
            if (diskGroup.startsWith("+")) {
                diskGroup = diskGroup.substring(1);
            }
            Trace.out("diskGroup: " + diskGroup);
            String cmd = crsHome + "/bin/srvctl status diskgroup -g '" + diskGroup.replace("'", "'\\''") + "'";
            String[] args = {};
            // The language is set to English so the status line can be matched against the fixed
            // English text below.
            String[] env = {"SRVM_PROPERTY_DEFS=\"-Duser.language=en\""};

            // Run the command on the remote node
            RemoteFactory rf = RemoteFactory.getInstance();
            RemoteArgs rargs2 = new RemoteArgs(uinfo);
            ExecCommandNoUserEq ecneue2 = rf.getExecCommandNoUserEq(rargs2);
            Map<String, CommandResult> resultMap2 = ecneue2.runCmd(cmd, args, env, new String[]{node}, 120);

            result = resultMap2.get(node);
            String[] resultStr2 = result.getResultString();

            // A single output line is expected, of the form "Disk Group X is running on n1,n2".
            // The node counts when it matches an entry ignoring case, either fully or by its short
            // name before the first dot, so "n1.dom" matches "n1". Any other output gives false.
            if (resultStr2 != null && resultStr2.length == 1) {
//sample output:
//Disk Group <diskgroup> is running on <node1>,<node2>
 
                String expectedSuccStr1 = "Disk Group " + diskGroup + " is running on";
                Trace.out("Expected output: " + expectedSuccStr1);
                Trace.out("Obtained Output: " + resultStr2[0]);
                if (resultStr2[0].contains(expectedSuccStr1)) {
                    // check if the output string contains some of the node's name
                    String nodes = resultStr2[0].substring(
                            expectedSuccStr1.length()).trim();
                    String[] nodeArray = nodes.split(",");
                    for (String nodeName : nodeArray) {
                        if (nodeName != null &&
                            (nodeName.equalsIgnoreCase(node) || nodeName.equalsIgnoreCase(node.split("\\.")[0]))){
                            return true;
                        }
                    }
                    return false;
                }
            }
        } catch (ExecException e1) {
            Trace.out("ExecException: " + e1.getMessage());
            throw new GHValidationException(e1);
        } catch (InvalidArgsException e1) {
            Trace.out("InvalidArgsException: " + e1.getMessage());
            throw new GHValidationException(e1);
        } catch (CompositeOperationException e2) {
            Trace.out("CompositeOperationException: " + e2.getMessage());
            return false;
        }
        return false;
    }

    /**
     * Returns the active servers of the pool on the remote node, or null if the pool does not exist.
     */
    private String getPoolNodes(String crsHome, String poolName, String node, RemoteUserInfo uinfo) throws GHValidationException {
        //${CRS_HOME}/srvm/admin/rhphelper -getactiveservers ${server_pool_name}
        String user = (m_args.get(GridHomeOption.USER.toString()) != null) ?
                m_args.get(GridHomeOption.USER.toString()) : m_params.get(InternalParameter.USERNAME.toString());
        // Runs as the user option, or USERNAME when that option is absent. Returns the helper's
        // active server list for the pool. The PRCR-1039 code in the failure text means the pool
        // does not exist and gives null, and any other failure throws.
        Trace.out("Obtaining info about pool " + poolName +
                " activeservers on remote node..." + node + " as user " + user);
        String info = null;
        try {
            RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uinfo, user);
            info = rhphelper.getPoolActiveServers(node, poolName);
            Trace.out("Info on pool :" + info);
            return info;
        } catch (InvalidArgsException e) {
            Trace.out("failed to execute 'rhphelper -getActiveServers' due to %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
            throw new GHValidationException(e);
        } catch (CmdToolUtilException cEx) {
            Trace.out("failed to execute 'rhphelper -getActiveServers' due to %s : %s", new Object[]{cEx.getClass().getName(), cEx.getMessage()});
            if (cEx.getMessage().contains("PRCR-1039")) {
                return null;
            }
            throw new GHValidationException(cEx); 
       }
    }

    /**
     * The first flag carries isValidSAClusterProv from validateWCArgs. Unless in direct access, a
     * non-SIDB dbtype, serverpool or newpool gives 1543 for single-node provisioning or 1480 when
     * the cluster flag is false. An invalid dbtype throws at once.
     */
    private String validateSAProv(boolean isSA11204Cluster, boolean isSingleNodeProv) throws GHValidationException {
        String srvPool = m_args.get(GridHomeOption.SERVERPOOL.toString());
        String newSrvPool = m_args.get(GridHomeOption.NEWPOOL.toString());
        String dbName = m_args.get(GridHomeOption.DBNAME.toString());
        String dbType = m_args.get(GridHomeOption.DBTYPE.toString());
        String nodeListStr = m_args.get(GridHomeOption.NODE.toString());
        String user = m_args.get(GridHomeOption.USER.toString());
        String isAddDBStr = m_params.get(InternalParameter.IS_ADD_DB.toString());
        String isRHPDirectStr = m_params.get(InternalParameter.IS_DIRECT_ACCESS.toString());
        boolean isNoRHPC = ((isRHPDirectStr != null) && (isRHPDirectStr.equals("TRUE")));
        String targetNode = m_args.get(GridHomeOption.TARGETNODE.toString());
        
        boolean isAddDB = ((isAddDBStr != null) &&
                (isAddDBStr.equals("TRUE"))) ? true : false;

        String[] nodeList = null;
        if (nodeListStr != null) {
            nodeList = nodeListStr.split(",");
        }

        StringBuffer retVal = null;
        String tempStr = null;
        DatabaseType dbTypeEnum = DatabaseType.RAC;
        String cmd_nodeStr = m_params.get(InternalParameter.IS_CMDLINE_NODE_SET.toString());
        boolean cmd_node = ((cmd_nodeStr != null) && (cmd_nodeStr.equals("TRUE")));

        // validate dbType
        if (dbType != null) {
            try {
                dbTypeEnum = DatabaseType.getEnumMember(dbType);
            } catch (EnumConstNotFoundException en) {
                throw new GHValidationException(en);
            }
        }

        Trace.out("isNoRHPC " + isNoRHPC);
        Trace.out("isSA11204Cluster " + isSA11204Cluster);
        Trace.out("isSingleNodeProv " + isSingleNodeProv);

        if (!isNoRHPC) {

            if (dbType != null && dbTypeEnum != DatabaseType.SIDB) {
                Trace.out("Only SIDB Provisioning allowed.");
                String option = "dbtype RAC";
                if (dbTypeEnum == DatabaseType.RACOneNode) {
                    option = "dbtype RACONENODE";
                }
                if (isSingleNodeProv) {
                    tempStr = m_msgBndl.getMessage("1543", true, new Object[]{option});
                } else if (!isSA11204Cluster) {
                    tempStr = m_msgBndl.getMessage("1480", true, new Object[]{option});
                }
                Trace.out("Finished validation for dbtype");
                if (tempStr != null) {
                    retVal = buildErrString(retVal, tempStr);
                }
            }

            // validate serverpool
            if (srvPool != null) {
                Trace.out("serverpool option should not be specified");
                if (isSingleNodeProv) {
                    tempStr = m_msgBndl.getMessage("1543", true, new Object[]{GridHomeOption.SERVERPOOL.toString()});
                } else if (!isSA11204Cluster) {
                    tempStr = m_msgBndl.getMessage("1480", true, new Object[]{GridHomeOption.SERVERPOOL.toString()});
                }
                Trace.out("Finished validation for serverpool");
                if (tempStr != null) {
                    retVal = buildErrString(retVal, tempStr);
                }
            }

            // validate new serverpool's name specified
            if (newSrvPool != null) {
                Trace.out("new serverpool option should not be specified");
                if (isSingleNodeProv) {
                    tempStr = m_msgBndl.getMessage("1543", true, new Object[]{GridHomeOption.NEWPOOL.toString()});
                } else if (!isSA11204Cluster) {
                    tempStr = m_msgBndl.getMessage("1480", true, new Object[]{GridHomeOption.NEWPOOL.toString()});
                }
                Trace.out("Finished validation for new serverpool");
                if (tempStr != null) {
                    retVal = buildErrString(retVal, tempStr);
                }
            }

            // check to make sure the user and node options are specified in conjunction
            if (user == null && !isSingleNodeProv && targetNode != null){
                tempStr = m_msgBndl.getMessage("1569",true);
                retVal = buildErrString(retVal, tempStr);
            }
        }

        // validate node
        if (isAddDB) {
            // validate add database
            Trace.out("Cmd: add database");
            // For add database, a node option from the command line is refused in the same way,
            // except with the rhpcauth plugin, with direct access, or in API containers. Only
            // IS_CMDLINE_NODE_SET equal to "TRUE" counts.
            if (!m_isRHPCAuthPlugin && !isNoRHPC) {
                if (m_ghConType != GHOperationCommonImpl.ContainerType.API) {
                    if (cmd_node) {
                        Trace.out("node option should not be specified.");
                        if (isSingleNodeProv) {
                            tempStr = m_msgBndl.getMessage("1543", true, new Object[]{GridHomeOption.NODE.toString()});
                        } else if (!isSA11204Cluster) {
                            tempStr = m_msgBndl.getMessage("1480", true, new Object[]{GridHomeOption.NODE.toString()});
                        }
                        Trace.out("Finished validation for node");
                        if (tempStr != null) {
                            retVal = buildErrString(retVal, tempStr);
                        }
                    }
                }
            }
        }

        if (retVal != null) {
            return retVal.toString();
        }
        return null;
    }

    /**
     * @param nodesStr comma-separated nodes in the <hostname>[:<version>[:HUB|LEAF]] form
     * @return errors during check.
     *
     */
    private String validateClusterNodesArg(String nodesStr, String versionStr) throws GHValidationException {
        // Falls back to the CLUSTER_NODES parameter when no option is given. Each comma-separated
        // entry is split on colons. Because split drops trailing empty strings, "n1:" gives one
        // part, so the endsWith test is what catches a trailing colon in every branch.
        StringBuffer retVal = null;
        String tempStr = null;
        String clusterNodes = nodesStr;

        String clusterType = m_params.get(InternalParameter.CLUSTER_TYPE.toString());

        if (clusterNodes == null || clusterNodes.length() == 0) {
            clusterNodes = (String)
                    m_params.get(InternalParameter.CLUSTER_NODES.toString());
        }

        if (null != clusterNodes) {
            Trace.out("CLUSTER_NODES : " + clusterNodes);
            String[] nodes = clusterNodes.split(",");
            for (String node : nodes) {
                String nodeArray[] = node.split(Character.toString(':'));
                try {
                    Trace.out("Cluster type is "+ clusterType + " and node is " +
                            node);
                    // From 12.2 on, application clusters take bare host names only (1527
                    // otherwise). Before 12c, exactly "host:version" is required (1527). Otherwise
                    // "host:version" or "host:version:HUB|LEAF" is allowed (1668 otherwise), with
                    // the role compared ignoring case (1526).
                    if (!Version.isPre122(Version.getVersion(versionStr)) && (clusterType != null) &&
                            ClusterType.APPLICATION.toString().equalsIgnoreCase(clusterType)) {
                        //Application cluster case - Allow format <hostname>
                        if (nodeArray.length > 1 || node.endsWith(Character.toString(':'))) {
                            tempStr = m_msgBndl.getMessage("1527",true, new Object[]{node});
                            retVal = buildErrString(retVal, tempStr);
                        }
                    } else if (Version.isPre12c(Version.getVersion(versionStr))){
                        //Pre-12c case - allow format <hostname>:<version>
                        if (nodeArray.length != 2 || node.endsWith(Character.toString(':'))){
                            tempStr = m_msgBndl.getMessage("1527",true, new Object[]{node});
                            retVal = buildErrString(retVal, tempStr);
                        }
                    } else {
                        //12c or FLEX cluster case - format <hostname>:<version>[:Hub/Leaf]
                        if (nodeArray.length < 2 || nodeArray.length > 3
                                || node.endsWith(Character.toString(':'))) {
                            tempStr = m_msgBndl.getMessage("1668", true, new Object[]{node});
                            retVal = buildErrString(retVal, tempStr);
                        } else {
                            //validate hub/leaf
                            if (nodeArray.length > 2 && !nodeArray[2].equalsIgnoreCase("HUB") &&
                                !nodeArray[2].equalsIgnoreCase("LEAF")) {
                                    tempStr = m_msgBndl.getMessage("1526", true,
                                            new Object[]{nodeArray[2]});
                                    retVal = buildErrString(retVal, tempStr);
                            }
                        }
                    }
                } catch (ConfigurationException cEx) {
                    // An unparsable version throws instead of adding a message, since the format
                    // cannot be chosen without it.
                    Trace.out("Configuration exception thrown :" + cEx.getMessage());
                    throw new GHValidationException(cEx);
                }
            }
        }

        if (null != retVal) {
            return retVal.toString();
        }
        return null;
    }

    public void checkEnoughSpace(String path) throws GHValidationException{
        // Uses the CLUSTERNODES parameter as the node list.
        checkEnoughSpace(null ,path);
    }

    /**
     * Checks that the cluster nodes have enough space for the image under the path.
     * @param clusternodesStr nodes to check, taken from the parameters if null
     * @param path the file path to check
     */
    public void checkEnoughSpace(String clusternodesStr, String path) throws GHValidationException {
        // The helper is called only when both the image size and a node list are known; otherwise
        // nothing is checked. A null path throws 1069 naming this location. Only exceptions from
        // submitting the helper stop the operation.
        String imgSizeStr = m_params.get(InternalParameter.IMAGE_SIZE.toString());
        String user = m_args.get(GridHomeOption.USER.toString());

        if (clusternodesStr == null) {
            clusternodesStr = m_params.get(InternalParameter.CLUSTERNODES.toString());
        }
        if (imgSizeStr != null) {
            int imgSize = Integer.valueOf(imgSizeStr).intValue();
            //add 50 % to imgSize estimation
            imgSize = (int)(imgSize * 1.5) + 1;
            imgSizeStr = new Integer(imgSize).toString();
            Trace.out("updated image size string is " + imgSizeStr);
        }

        if (path == null) {
            throw new GHValidationException(m_msgBndl.getMessage("1069",true, new Object[]{"checkEnoughSpace-pathNull"}));
        }

        if (user == null) {
            user = m_params.get(InternalParameter.USERNAME.toString());
        }

        Trace.out("Check for enuogh space before copy");
        if ((imgSizeStr != null) && (clusternodesStr != null)) {
            Trace.out("Check if " + imgSizeStr + "  is available in the file path " +  path);
            try {
                String crsHome = new Util().getCRSHome();
                List<String> runNodes = new ArrayList<String>();
                String localNode = new Util().getLocalHostName();
                runNodes.add(localNode);
                // Helper argument order: operation, CRS home, node list, path, then the padded
                // size. It runs on the local node as the user option or USERNAME.
                String[] args = new String[5];
                args[0] = "checkEnoughSpace";
                args[1] = crsHome;
                args[2] = clusternodesStr;
                args[3] = path;
                args[4] = imgSizeStr;

                SuperUserCmd sCmd = new SuperUserCmd();
                sCmd.submit(user, runNodes, "GH_SRVMHELPER", args);
            } catch (SoftwareModuleException | UtilException | NotExistsException smEx) {
                Trace.out("admin helper exception while checking for sufficient space on the filesystem");
                throw new GHValidationException(smEx);
            }
       }

       return;
    }

    /**
     * Use rhphelper to check the availability of space for --from <Source Home Name>
     * @param verStr version of the source home
     * @param uInfo remote user info; runs on the local cluster if null
     * @return errors during check.
     */
    private String checkOracleBaseSpace(String verStr, RemoteUserInfo uInfo) throws GHValidationException {
        /* srcHome will contain -from option. Validate oraclebasespace
         * before its registered and built */
        String srcHome = m_params.get(InternalParameter.SRCHOME.toString());
        // Checks free space under the oracle base through rhphelper for add or upgrade database.
        // Returns null on success, or CHECK_ORACLEBASE_SPACE_FAILED with the oracle base and the
        // exception on any failure.
        String nodeArg = m_args.get(GridHomeOption.NODE.toString());
        String targetNode = m_args.get(GridHomeOption.TARGETNODE.toString());

        String asUser = m_args.get(GridHomeOption.USER.toString());
        // An empty or missing user option falls back to the working copy owner.
        if (asUser == null || asUser.isEmpty()) {
            asUser = m_params.get(InternalParameter.WC_OWNER.toString());
        }

        String verb = m_params.get(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
        boolean isUpgrade = verb.equals("upgrade") ? true : false;

        String obase = null;
        Trace.out("srcHome is : " + srcHome);
        try {
            String node = new Util().getLocalHostName();
            Version srcVrsn = Version.getVersion(verStr);
            boolean isGIMR = (m_args.get(GridHomeOption.GIMR.toString())!= null &&
                              m_args.get(GridHomeOption.GIMR.toString()).equals("TRUE"))? true : false;
            // The node to query is the target node when given, else the first -node entry, else
            // the local host. GIMR counts only when that option is exactly "TRUE".
            if (targetNode != null){
                node = targetNode;
                Trace.out("Setting node to targetnode : " + node);
            }
            else if (nodeArg != null) {
                node = nodeArg.split(",")[0];
                Trace.out("Setting node to : " + node);
            }
            obase = m_params.get(InternalParameter.ORACLE_BASE.toString());
            RHPHELPERUtil helper = null;
            String clusterNodes = node;
 
            // Without remote credentials, every active local node is checked with the helper from
            // the local CRS home. With them, a target that belongs to a cluster checks all of that
            // cluster's nodes; otherwise only the chosen node is checked, using the helper from
            // the source home.
            if (uInfo == null) {
                //Run on the local cluster.
                Trace.out("uinfo null case");
                clusterNodes = Utils.strArrToString(new ClusterUtil().getActiveNodes(), ",");
                helper = new RhphelperAdminUtil(
                        new ClusterwareInfo().getCRSHome(new Version()),
                        asUser, true, new Version());
            }
            else {
                Trace.out("uinfo case");
                RemoteFactory rf = RemoteFactory.getInstance();
                boolean isNodePartOfCluster = rf.isRemoteNodePartOfCluster(node, uInfo);
                if (isNodePartOfCluster) {
                    String crsHome = rf.getCRSHomeOfRemoteCluster(node, uInfo, false);
                    clusterNodes = rf.getRemoteClusterNodes(crsHome, node, uInfo);
                }
 
                helper = new RHPHELPERUtil(srcHome, uInfo, asUser, true, false, srcVrsn);
            }
            helper.checkOracleBaseSpace(clusterNodes, obase, isUpgrade, isGIMR);
            return null;
        } catch (CmdToolUtilException | InvalidArgsException | InstallException | UtilException
                | ConfigurationException | CompositeOperationException
                | ClusterUtilException  | ExecException e) {
            Trace.out("Failed to run the oraclebase space check availibility");
            return m_prGhMsgBndl.getMessage(PrGhMsgID.CHECK_ORACLEBASE_SPACE_FAILED, true, new Object[]{obase, e});
        }
    }
}
