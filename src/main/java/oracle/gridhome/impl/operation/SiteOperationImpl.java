/*
 * Implements the server-side commands that manage sites. These cover adding, exporting, deleting,
 * querying and modifying client clusters, verifying and discovering new clusters, registering and
 * unregistering peer servers, granting or revoking site access, and patching a client's files.
 * Each public command method runs preOp, then an internal method, then postOp, turning an
 * OperationException into exception output before rethrowing it. The internal methods check the
 * container type and then work on the repository through the site, image, user, working copy and
 * credentials factories. Methods also pass values to one another through the shared argument and
 * parameter maps, so several steps only work after an earlier one has set a value. For example,
 * verifyDiscoverInternalRHPS sets MOUNT_PATH, EXPORTPATH, CLUSTERNODES and RESPONSEFILE before
 * RHPSValidateDiscover reads them, and populateArgs4NonCVUChecks fills m_args4NonCVUChecks before
 * the disk group check reads it.
 */
package oracle.gridhome.impl.operation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.PasswordAuthentication;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.KFODUtil;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.cmdtools.SRVMHELPERUtil;
import oracle.cluster.common.ClusterClassification;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.credentials.CredentialsACLPerm;
import oracle.cluster.gns.GNS;
import oracle.cluster.gns.GNSException;
import oracle.cluster.gns.GNSFactory;
import oracle.cluster.gns.GNSQueryTypes;
import oracle.cluster.gns.GNSVIP;
import oracle.cluster.gns.GNSVIPException;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.apis.actions.RHPActionException;
import oracle.cluster.gridhome.client.ClientFactory;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.credentials.Credentials;
import oracle.cluster.gridhome.credentials.CredentialsException;
import oracle.cluster.gridhome.credentials.CredentialsFactory;
import oracle.cluster.gridhome.giprov.GIResponseFileHandler;
import oracle.cluster.gridhome.giprov.GIResponseFileHandlerException;
import oracle.cluster.gridhome.giprov122.GIResponseFileHandler112;
import oracle.cluster.gridhome.giprov122.GIResponseFileHandler12102;
import oracle.cluster.gridhome.giprov122.GIResponseFileHandler122;
import oracle.cluster.gridhome.giprov23.GIResponseFileHandler23;
import oracle.cluster.impl.gridhome.GridHomeCommonImpl;
import oracle.cluster.impl.gridhome.apis.actions.RHPActions;
import oracle.cluster.impl.gridhome.apis.actions.client.ClientImpl;
import oracle.cluster.impl.gridhome.apis.actions.image.ImageImpl;
import oracle.cluster.impl.gridhome.apis.actions.tag.TagImpl;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.jwccred.common.StoreException;
import oracle.cluster.jwccred.seckeys.CertificateManager;
import oracle.cluster.jwccred.seckeys.CertificateManagerFactory;
import oracle.cluster.jwccred.users.CRSCredManager;
import oracle.cluster.jwccred.users.CredentialsControl;
import oracle.cluster.jwccred.users.CredentialsCtlImpl;
import oracle.cluster.jwccred.users.CredentialsManager;
import oracle.cluster.jwccred.users.RequiredUserRemovalFailedException;
import oracle.cluster.jwccred.users.UserAlreadyExistsException;
import oracle.cluster.jwccred.users.UserNotFoundException;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.Transfer;
import oracle.gridhome.impl.common.TransferException;
import oracle.gridhome.impl.swhome.OracleGIHomeImpl;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.operation.SiteOperation;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.ACEFactory;
import oracle.gridhome.repository.ACEType;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.DatabaseFactory;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageSeries;
import oracle.gridhome.repository.ImageSeriesException;
import oracle.gridhome.repository.ImageSeriesFactory;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.ImageTypeFactory;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.RoleFactory;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteAccessType;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.Tag;
import oracle.gridhome.repository.TagFactory;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.gridhome.swhome.OracleGIHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.FullVersionException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.has.VIPNotFoundException;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.report.htmlreport.HtmlBrowserException;
import oracle.ops.verification.framework.report.htmlreport.HtmlBrowserInterface;

/**
 * Adds the site commands on top of BaseOperationImpl. From it come the repository handle, message
 * bundle, container type, listener and the argument and parameter accessors used throughout. The
 * only instance state declared here is the map of non-CVU check arguments; everything else is a
 * constant.
 */
public class SiteOperationImpl extends BaseOperationImpl implements SiteOperation
{
    /**
     * The checks run by performNonCVUChecks, in declaration order. A constant added here also
     * needs its own case in that method's switch; otherwise it falls into the default branch and
     * nothing runs for it.
     */
    private enum NonCVUChecks
    {
        DG_CHECK
    }

    // enumeration of the arguments needed for the above non-cvu checks
    private enum NonCVUCheckArgs
    {
        /**
         * Keys into m_args4NonCVUChecks. DISKGROUP holds the disk group name and DISCOVERY_STR
         * holds the disk discovery string, both copied from the response file handler.
         */
        DISKGROUP,
        DISCOVERY_STR
    }

    // this will be initialized in populateArgs4NonCVUChecks(...) method to store
    // the arguments taken from the response file for use in non-cvu checks
    private EnumMap<NonCVUCheckArgs, String> m_args4NonCVUChecks = new EnumMap<>(NonCVUCheckArgs.class);

    //user equivalence error
    private static final String USEREQUIVALENCE_ERROR = "PRVF-4009";

    /** Contains PRVP error code for invalid value specified in responsefile */
    private static final String RSPFILE_INVALIDVARVALUE_ERROR = "PRVP-5104";

    /**
     * Appended straight after a mount path with no separator, so its leading slash supplies one.
     * For a mount path "/m", the CVU directory becomes "/m/inventory/Scripts/cvu" and the symlink
     * inside it "/m/inventory/Scripts/cvu/cv".
     */
    private static final String INVENTORY_DIR = "/inventory/Scripts/";
    private static final String CVU_DIR = "cvu";
    private static final String CV_DIR = "cv";
    private static final String CRED = "cred";
    /**
     * Read once when the class loads. Any later change to the java.io.tmpdir property is not seen
     * by registerServerInternalRHPS, which builds its server data copy directory from this value.
     */
    private static final String TEMP_DIR = System.getProperty("java.io.tmpdir");
    private static final String FILE_SEPARATOR = System.getProperty("file.separator");
    /**
     * The two domain names are joined in createClientData as JWC_DOMAIN + "/" + cluster GUID + "/"
     * + RHP_DOMAIN. RHP_DOMAIN is also the domain handed to the CRS credential manager that stores
     * the generated server password.
     */
    private static final String JWC_DOMAIN = "JWC";
    private static final String RHP_DOMAIN = "rhp";

    /**
     * Package-private, so instances come from inside this package. The params and args strings are
     * handed unchanged to the base class, which makes them readable through getParamValue and
     * getArgValue.
     */
    SiteOperationImpl (GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params, String args)
        throws OperationException
    {
        super(ghOpCommImpl, msgBndl, params, args);
    }

    /**
     * Command wrapper shared in shape by every public command here. preOp runs first, then the
     * internal method. If an OperationException escapes, its message is turned into exception
     * output and stored in retval before the exception is rethrown, so the finally block's postOp
     * sees the error output. On success postOp receives the normal output, and its return value is
     * what the caller gets.
     */
    @Override
    public String addClient()
        throws OperationException
    {
        String retval = null;

        try
        {
            preOp();
            retval = internalAddClient();
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            retval =  GridHomeActionResult.genExceptionOutput (new String[] {e.getMessage()});
            throw e;
        }
        finally
        {
            retval = postOp(retval);
        }

        return retval;
    }

    /**
     * Entry for add client, allowed only in the GHS container. When -n names a target node, it
     * first checks that node from here. It reads the remote cluster's GI home, name and version,
     * and stores that version in CLIENTCRED_VERSION so addInternalRHPS can pick it up. After the
     * repository and credential work in addInternalRHPS succeeds, it finishes the client-side
     * setup on that node for 12.2 and later clients that use RHPC.
     */
    String internalAddClient()
        throws OperationException
    {
        if (m_containerType != GHOperationCommonImpl.ContainerType.GHS)
            throw new OperationException(m_msgBndl.getMessage("1006", true));

        String mapRolesOpt = GridHomeOption.MAPROLES.toString();
        // Role mapping is handled by modify client, not add client, so supplying -maproles here is
        // rejected before anything is changed.
        if (getArgValue(mapRolesOpt) != null)
        {
            throw new OperationException(MessageBundle.getMessage(PrGhMsgID.INVALID_OPT_MAPROLES,true,new Object[]{mapRolesOpt}));
        }

        String retVal = null;
        try
        {
            String node = getArgValue(GridHomeOption.TARGETNODE.toString());
            String client = getArgValue(GridHomeOption.CLIENT.toString());
            RemoteUserInfo userInfo = null ;
            RemoteFactory rFact = null;
            String gihomePath = null;
            Version ver = null;

            // Without -n, the method goes straight to addInternalRHPS. In that case ver stays null
            // and no client-side setup is attempted later.
            if (node != null) // -n option specified
            {
                try
                {
                    // check if this node is actually active node in the cluster
                    if (isActiveNode(node))
                    {
                        throw new OperationException(m_msgBndl.getMessage("1723", true, new Object[] {node}));
                    }

                    userInfo = getRemoteUserInfo();
                    rFact = RemoteFactory.getInstance();

                    Trace.out("Fetching remote cluster info from target node");
                    gihomePath = rFact.getCRSHomeOfRemoteCluster(node, userInfo, true);

                    // Verify that the remote cluster name is same as the client cluster name.
                    Map<String, String> homeInfo = fetchRemoteSRCHomeInfo(gihomePath, userInfo, node, true, false, "srcHomeClusterName");

                    String remoteClName = homeInfo.get("srcHomeClusterName");
                    String verStr = homeInfo.get("srcHomeVer");
                    ver = Version.getVersion(verStr);

                    // The -client value must name the cluster the target node belongs to. The
                    // comparison ignores case, so "CL1" matches "cl1".
                    if (!client.equalsIgnoreCase(remoteClName))
                        throw new OperationException(m_msgBndl.getMessage("1679", true, new Object[] {node, client}));

                    // Do not check if verStr "isPre122" here. That is done later.
                    setParameter(InternalParameter.CLIENTCRED_VERSION.toString(), verStr);
                }
                catch (ConfigurationException | InvalidArgsException | ExecException e)
                {
                    // Remote lookups raise configuration, argument or execution errors. All of
                    // them are reported as the same client-add failure, message 1705, with the
                    // original exception kept as the cause.
                    Trace.out("Failed to retrieve client info: %s: %s",
                              e.getClass().getSimpleName(), e.getMessage());

                    throw new OperationException(m_msgBndl.getMessage("1705", true, new Object[] {client}), e);
                }
            }

            // Does the repository and credential work and returns result XML. For 12.2 and later
            // RHPC clients, the exported client data is appended to that XML inside an OUTPUT
            // element.
            retVal = addInternalRHPS();

            Trace.out ("retVal = " + retVal);
            // Parsing the XML lets the success flag and the output entries be read separately.
            // outputArr[0] is taken below as the client data payload to ship to the target node.
            GridHomeActionResult result = new GridHomeActionResult (retVal);
            String[] outputArr = result.getOutput();

            // -n and 12.2 client, so we complete the setup on the client node
            if (result.isSuccess() &&
                node != null            &&       // -n option specified
                !Version.isPre122(ver)  &&       // 12.2 client
                !m_isNoRHPC)                     // is an RHPC setup
            {
                // Runs only when the server-side add succeeded, -n was given, the remote version
                // is 12.2 or later and the setup is not NoRHPC. Any failure in this block is
                // reported as message 1705 while the repository site remains stored.
                try
                {
                    // for RHPC, -n would target only that node
                    // client data, put it in a file and keep it in a blob
                    String blobFile = getTempLocation() + client + Trace.getUID() + ".xml";
                    PrintWriter pw = new PrintWriter(blobFile);

                    pw.print(outputArr[0]);
                    pw.close();

                    Trace.out("Completed generating blobFile = " + blobFile);

                    // copy file to the targeted node
                    int timeout = 120;
                    // Copies the file to the same path on the single target node, using the remote
                    // user info gathered earlier and a timeout value of 120.
                    rFact.copyFileToNodes(blobFile, new String[] {node}, blobFile, false, userInfo, timeout);

                    // invoke addRHPC
                    Trace.out ("adding GHC with client blob file " + blobFile);
                    OracleGIHome gihome = new OracleGIHomeImpl(m_plsnr);
                    // Configures the client daemon in the remote GI home from the copied blob. The
                    // daemon is then started on the same node.
                    gihome.addRHPC(gihomePath, blobFile, new String[] {node}, userInfo, true, false);
                    try
                    {
                        // start rhpc
                        gihome.startRHPC(gihomePath, new String[] {node}, userInfo);
                    }
                    catch (SoftwareHomeException e)
                    {
                        // PRCC-1014 : rhpclient was already running
                        Trace.out("Failed to start RHPC: %s", e.getMessage());

                        // A start failure whose message carries PRCC-1014 means the daemon was
                        // already running. That case is treated as success and only message 1683
                        // is shown; any other start failure aborts the add.
                        if (!e.getMessage().contains("PRCC-1014"))
                        {
                            throw new OperationException(e);
                        }
                        else
                        {
                            Trace.out("Ignore and continue: PRCC-1014 : rhpclient was already running");
                            writeMessage (m_msgBndl.getMessage("1683", false));
                        }
                    }
                }
                catch (SoftwareHomeException | CompositeOperationException |
                       InvalidArgsException | ExecException | FileNotFoundException e)
                {
                    Trace.out("Failed to copy client data: %s: %s",
                                e.getClass().getSimpleName(), e.getMessage());

                    throw new OperationException(m_msgBndl.getMessage("1705", true, new Object[] {client}), e);
                }

                // Message 1680 is written only after the blob copy, the client setup and the start
                // have all finished or been tolerated.
                writeMessage(m_msgBndl.getMessage("1680", false));
            }
        }
        catch (GridHomeActionException e)
        {
            // A malformed result XML from addInternalRHPS surfaces here and is rethrown as an
            // OperationException with the same cause.
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }

        return retVal;
    }

    /**
     * Does the server-side half of add client. In order, it reads the version, checks permissions
     * and gathers the GNS address and subdomain. It then guards against re-adding, builds and
     * stores the Site with its access list, creates credentials and sets the clientExists flag.
     * Finally, for 12.2 and later RHPC clients, it appends the exported client data to the success
     * output.
     */
    String addInternalRHPS()
        throws OperationException
    {
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "COI_addInternalClientRHPS-01");

        String client = null;
        boolean isPre122 = false;

        try
        {
            String userName = getParamValue(InternalParameter.USERNAME.toString());
            String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
            String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
            String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());

            String version = getParamValue(InternalParameter.CLIENTCRED_VERSION.toString());
            // A missing CLIENTCRED_VERSION means the client is treated as running the current
            // version.
            Version ver = (version == null) ? Version.getCurrentVersion() : Version.getVersion(version);

            // isPre122 can only become true when a version was explicitly supplied, for example by
            // internalAddClient's -n path. The current-version fallback never marks the client as
            // pre-12.2.
            if (null != version)
            {
                if (Version.isPre122(ver))
                    isPre122 = true;
            }

            // The permission check applies only when the command line was literally "add client".
            // When other verbs reach this method, the check is skipped here.
            if (verb.equals("add") && noun.equals("client"))
            {
                if (!new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.ADD_CLIENT,
                                                                        userName, clusterName,getArgumentsMap()))
                {
                    throw new OperationException(m_msgBndl.getMessage("1135",true,new Object[]{userName}));
                }
            }

            SiteFactory sfact = SiteFactory.getInstance(m_repository);

            String vipAddr = null;
            String subdomain = null;

            client = getArgValue(GridHomeOption.CLIENT.toString());

            Trace.out("client cluster name = " + client);

            GridHomeFactory ghFact = GridHomeFactory.getInstance();
            // GNS details are gathered only for 12.2 and later clients when GNS mode is on. If
            // this cluster hosts the GNS server, its VIP address is used. If it is only a GNS
            // client, the listening addresses are queried instead. With neither configured, the
            // add fails with message 1188.
            if (!isPre122 && (!ghFact.isNoGNSModeEnabled()))
            {
                GNSFactory gnsfact = GNSFactory.getInstance();
                GNS gns = gnsfact.getGNS();
                boolean isgnsResExists = gns.isGNSConfigured();
                Trace.out("Going to check existence of GNS....");
                if (!isgnsResExists) {
                    if (!gns.isGNSConfigured(false)) {
                    	Trace.out("Neither GNS Server not client configured on this cluster");
                    	throw new OperationException(m_msgBndl.getMessage("1188",true));
                    }
                    Trace.out("GNS Client Cluster");
                    vipAddr = gnsfact.query(GNSQueryTypes.LISTENING_ADDRESSES);
                    Trace.out("GNS Client Cluster VIP address  " + vipAddr);
                    subdomain = gnsfact.query(GNSQueryTypes.SUBDOMAIN);
                    Trace.out("GNS Client: subdomain is : " + subdomain);
                } else {
                  Trace.out("GNS Server Cluster");
                  // GNS Server is present but no client has been registered yet
                  if (!m_ghs.isClientExists()) {
                    m_ghs.setGNSDependencies(true);
                  }
                  GNSVIP vip = gnsfact.getVIP();
                  vipAddr = vip.getIPAddress();
                  Trace.out("GNS Server Cluster VIP address " + vipAddr);
                  subdomain = gnsfact.query(GNSQueryTypes.SUBDOMAIN);
                  Trace.out("Subdomain is :" + subdomain);
                }
            }

            // Only the text "TRUE", in any case, turns on update mode. A missing parameter or any
            // other value leaves it off, so credentials are generated fresh.
            boolean updateClient = "TRUE".equalsIgnoreCase(getParamValue(InternalParameter.UPDATE_CLIENT_CRED.toString()));

            try 
            {
                // A client may not take the name of this server's own cluster. The comparison
                // ignores case.
                if(client.equalsIgnoreCase(clusterName))
                {
                  throw new OperationException(MessageBundle.getMessage(PrGrMsgID.CLIENT_NAME_EQ_GHS,true,new Object[]{client}));
                }

                // Fetch the site
                sfact.fetchSite(client);
                // Reaching this point means the site already exists. When fetchSite raises
                // EntityNotExistsException instead, control jumps to the catch below and the add
                // proceeds as a new site.
                Trace.out("Site already exists: " + client);

                // Re-adding an existing site through "add client" is allowed only with -n, meaning
                // the setup is being redone from a target node. Without -n the user is told the
                // site exists and its data can be exported.
                if (verb.equals("add") && noun.equals("client")) {
                    String node = getArgValue(GridHomeOption.TARGETNODE.toString());
                    if (node == null || node.isEmpty()  ) {
                        throw new OperationException(MessageBundle.getMessage(PrGrMsgID.SITE_ALREADY_EXISTS_EXPORT,true,new Object[]{client}));
                    }

                    writeMessage(m_msgBndl.getMessage("1681", false, new String[] {client}));

                    // check if working copies are present, we need to delete them first and then do add client on the GHS
                    try{
                        WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(m_repository);
                        List<WorkingCopy> wcList = wcFact.fetchWorkingCopiesByClient(client);
                        // Existing working copies block a re-add. Each one is listed by name with
                        // message 1023, and the add fails with message 4109 so they can be removed
                        // first.
                        if(!wcList.isEmpty()) {
                            writeMessage (m_msgBndl.getMessage ("4110", false));
                            for (WorkingCopy wc : wcList) {
                                writeMessage(m_msgBndl.getMessage("1023", false,new String[] {wc.getWorkingCopyName()}));
                            }
                            Trace.out("If the given client is having workingcopies, they should be first removed and then the client recreated");
                            throw new OperationException(m_msgBndl.getMessage("4109", true, new Object[] {client}));
                        }
                    }catch(WorkingCopyException | RepositoryException e){
                        Trace.out("Failed to retrieve client info: %s: %s",e.getClass().getSimpleName(), e.getMessage());
                        throw new OperationException(m_msgBndl.getMessage("1705", true, new Object[] {client}), e);
                    }
                }
            }
            catch (EntityNotExistsException e) 
            {
              // A missing site is the normal path for a first add, so the exception is only
              // traced.
              Trace.out("Client doesn't exist. Adding client.");
            }

            // A fresh in-memory Site is built even when one already exists. storeSite below then
            // raises EntityAlreadyExistsException, and updateSite overwrites the stored record
            // with these values.
            Site site = sfact.buildSite(client);
            site.setHasNFSClient(true);
            site.setEnabled(true);
            site.setIsManaged(true);

            // grant all users in all clients in this cluster
            // read-write-execute to all snapshots (aka sites)
            ACEFactory aceFact = ACEFactory.getInstance(m_repository);
            List<ACE> aceList = new ArrayList<>();
            List<Privilege> privileges = new ArrayList<>(3);
            // The access list holds a single entry that grants the built-in client access role
            // READ, WRITE and EXECUTE on this site.
            ACE ace = aceFact.buildACE(BuiltInRoles.GH_CLIENT_ACCESS.toString());

            ace.setACEType(ACEType.ROLE);
            privileges.add(Privilege.READ);
            privileges.add(Privilege.WRITE);
            privileges.add(Privilege.EXECUTE);
            ace.setPrivileges(privileges);
            aceList.add(ace);
            site.setACEList(aceList);

            // Clients older than 12.2 get their version recorded, have the RHP flag cleared and
            // are typed NORHP, so no client daemon is expected on them.
            if (isPre122)
            {
                Trace.out("Setting the version for 12102 client and marking its siteType as noRHP");

                site.setClusterVersion(version);
                site.setIsRHPEnabled(false);
                //Client Type is set as noRHP for pre122 clients
                site.setSiteType(SiteType.NORHP);
            }
            else
            {
                   if (null != version)
                   {
                           site.setClusterVersion(version);
                   }

                   site.setIsRHPEnabled(true);
                   // With NoRHPC, a 12.2 or later client is still typed NORHP and is reached with
                   // DIRECT access. Otherwise it is a GHC site reached through RHPC.
                   if (m_isNoRHPC)
                   {
                           site.setSiteType(SiteType.NORHP);
                           site.setSiteAccessType(SiteAccessType.DIRECT);
                   }
                   else
                   {
                           site.setSiteType(SiteType.GHC);
                           site.setSiteAccessType(SiteAccessType.RHPC);
                   }
            }

            // no client credentials for pre 122 or NoRHP clients
            if (!isPre122 && !m_isNoRHPC)
            {
                   // Credentials are made only for clients that will run the client daemon. With
                   // updateClient set, the existing client secret is reused rather than replaced.
                   Trace.out("creating client data with updateClient as .."+updateClient);
                   createClientData(client, true, updateClient);
            }

            // return xml to be parsed with client data buffer
            StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput(new String[] {}));

            // In update mode only the credentials are refreshed and the site record is left as
            // stored. Otherwise the site is stored, or updated if it already exists.
            if (!updateClient)
            {
               try  {
                  sfact.storeSite(site);
               }
               catch (EntityAlreadyExistsException e) {
                  Trace.out("updating Site metadata ...");
                  sfact.updateSite(site);
                  Trace.out("updated Site metadata");
               }
            }

            // set clientExists after all other steps are done
            Trace.out("START: Setting the clientExists to true...");
            // Setting the flag after the site and credential steps means an earlier failure leaves
            // it unchanged.
            m_ghs.setClientExists(true);
            Trace.out("END: Setting the clientExists to true...");

            if (!isPre122 && !m_isNoRHPC)
            {
                // For 12.2 RHPC client, export client data and put it in 'retVal'
                String clDataXMLStr = exportClientData(client, vipAddr, subdomain, getParamValue(InternalParameter.CREDFILE_TEMP.toString()), version);
                // The exported data goes inside an OUTPUT element. internalAddClient reads it back
                // as the first output entry of the parsed result.
                retVal.append("<OUTPUT>" + clDataXMLStr + "</OUTPUT>");
            }

            Trace.out("RET VAL Is..." + retVal.toString());
            return retVal.toString();
        }
        catch (ACEException | RepositoryException | SiteException |
               GNSVIPException | EntityNotExistsException |
               VIPNotFoundException |
               NotExistsException | ConfigurationException e)
        {
            // Repository, GNS, VIP and configuration errors are all reported as message 1705 for
            // this client, with the cause kept.
            Trace.out("Failed with exception : %s. Details : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(m_msgBndl.getMessage("1705", true, new Object[] {client}), e);
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("SoftwareModuleException: " + e.getMessage());
            throw new OperationException(m_msgBndl.getMessage("1705", true, new Object[] {client}), e);
        }
    }

    /**
     * Convenience overload for a fresh credential set, with update mode off. It is used by modify
     * client password changes and by the server data exports.
     */
    private void createClientData (String clustername, boolean isClient)
        throws OperationException
    {
        createClientData (clustername, isClient, false);
    }

    private void createClientData (String clustername, boolean isClient, boolean isUpdateClient)
        throws OperationException
    {
        String clusternameValue = null;
        try
        {
            // The original spelling is kept for the messages and for the 1705 error; only the
            // wallet name is lower-cased.
            clusternameValue = clustername;
            // the credentials wallet data is stored under the lowercase name
            clustername = clustername.toLowerCase();
            String versionStr = getParamValue(InternalParameter.CLIENTCRED_VERSION.toString());
            Version version = (versionStr == null) ? Version.getCurrentVersion() : Version.getVersion(versionStr);

            if (isClient) {
            	Trace.out("client name in lower case: "+clustername);
                writeMessage(m_msgBndl.getMessage("1178",false));
                Trace.out("Creating client data...");
            } else {
            	Trace.out("server name in lower case: "+clustername);
                writeMessage(m_msgBndl.getMessage("2088",false));
                Trace.out("Creating server data...");
            }

            // username to be used for the credentials.
            String user = "ghc_" + clustername;
            char[] ghspassowrd = null;
            String ghcPassword = null;

            // Update mode fetches the secret already stored for this client. It is written back
            // unchanged below, so a running client keeps working.
            if (isUpdateClient ) {
               CredentialsFactory cfact = CredentialsFactory.getInstance();
               ghcPassword = cfact.getClientSecret(clustername);
            }

            //if client version is 12.2.0.2 or later generate password and
            //store it in credentials wallet
            if (!Version.isPre12202(version)) {
                // Generate Random Password and store it inside the wallet
                ghspassowrd = oracle.cluster.credentials.CredentialsFactory.generateRandomPassword();
                // The password is kept in the credential store's RHP domain under the "ghc_" user
                // name.
                CredentialsManager credMngr = new CRSCredManager(RHP_DOMAIN);
                CredentialsControl credCtrl = new CredentialsCtlImpl( credMngr, new String[] {} );

                // if user is already there, delete the older user and add new one with new password
                if (credCtrl.existsCredentialFor(user))
                {
                	// The existing entry is removed before the new one is added. Adding over an
                	// existing user is otherwise a UserAlreadyExistsException in the catch list.
                	Trace.out(" deleting existing cred for user : "+user);
                    credCtrl.removeCredential(user);
                }
                // store the password in the wallet
                PasswordAuthentication credential = new PasswordAuthentication(user,ghspassowrd);
                // The generated server password is placed under the user name so the client side
                // can read it later.
                credCtrl.addCredential(credential);

                // Path of the credential domain whose group permission is raised. For cluster GUID
                // "g1", the path is "JWC/g1/rhp".
                StringBuilder domainPath = new StringBuilder(JWC_DOMAIN)
                        .append("/")
                        .append(new ClusterUtil().getClusterGUID())
                        .append("/")
                        .append(RHP_DOMAIN);
                String path = domainPath.toString();
                Trace.out("Domain path: %s", path);

                // grant read permission on the domain to the group
                oracle.cluster.credentials.CredentialsFactory.getInstance().getDomainByPath(path)
                        .setPGroupPerms(
                                new CredentialsACLPerm[] { CredentialsACLPerm.READ }
                        );
            } else {
               //Retrieve the configured password and store it in credentials wallet
               ghspassowrd = ClientFactory.getInstance().getAdminPasswd();
            }

            // Carries the wallet user name and both passwords to
            // CredentialsFactory.createClientData, which stores them under the lower-cased cluster
            // name.
            Credentials cred = new Credentials();
            cred.setUserName(user);
            if( !isUpdateClient ) {
               Trace.out ("Creating new creds");
               ghcPassword = new String(oracle.cluster.credentials.CredentialsFactory.generateRandomPassword());
               // New client secrets take the form generateKey() hex string + ":pw" + random
               // password. Keeping the ":pw" separator is part of the stored format.
               cred.setghcPassword(generateKey() + ":pw" + ghcPassword);
            } else {
                Trace.out("update client block, used during upgrade of RHPC");
                // The secret read from the wallet earlier is reused exactly as stored, without a
                // new key prefix.
                cred.setghcPassword (ghcPassword);
            }

            cred.setghsPassword(new String(ghspassowrd));
            CredentialsFactory cfact = CredentialsFactory.getInstance();

            // store the client data in the wallet
            cfact.createClientData(clustername, cred);

            // The success message names the cluster as typed by the caller, not the lower-cased
            // wallet name.
            if (isClient) {
            	Trace.out("Client data created for "+clusternameValue);
                writeMessage(m_msgBndl.getMessage("1183",false,new String[] {clusternameValue}));
            } else {
  		Trace.out("server data created for "+clusternameValue);
                writeMessage(m_msgBndl.getMessage("2089",false, new String[] {clusternameValue}));
            }
        }
        catch (ClusterUtilException | CredentialsException | oracle.cluster.credentials.CredentialsException | NotExistsException |
                NoSuchAlgorithmException | UserAlreadyExistsException | StoreException | UserNotFoundException |
                RequiredUserRemovalFailedException | GridHomeClientException | GridHomeActionException | ConfigurationException e)
        {
            // Every credential, store, user and configuration failure is reported as message 1705
            // for the original cluster name.
            Trace.out ("%s: %s", e.getClass().getSimpleName(), e.toString());
            throw new OperationException(m_msgBndl.getMessage("1705", true, new Object[] {clusternameValue}), e);
        }
    }

    /**
     * Builds a random key string and returns its hex form. It starts with "GHKEY", appends two
     * random numbers each below 99999999 without padding, and keeps the first 16 characters. For
     * draws 12345678 and 9012345 the string is "GHKEY123456789012345", cut to "GHKEY12345678901".
     * Those bytes are then hex-encoded by CryptoUtil.
     */
    private String generateKey() throws NoSuchAlgorithmException
    {
        /*
         * SecureRandom class offers a pseudo-random number generator (PRNG)
         * which generates cryptographically strong random numbers.
         */
        final SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
        String key = "GHKEY" + secureRandom.nextInt(99999999);
        key = key + secureRandom.nextInt(99999999);
        key = key.substring(0, 16);
        byte[] keyArr = key.getBytes();
        CryptoUtil cu = new CryptoUtil();
        String hexStr = cu.byte2Hex(keyArr);
        return hexStr;
    }

    /**
     * Produces the client data XML that a client or peer imports. It normalizes the inputs,
     * remembers the credential file path and exports either through the helper tool on AIX or
     * through CredentialsFactory elsewhere. Callers pass the VIP address and subdomain they looked
     * up. The non-AIX path with GNS mode off recomputes both from the server's VIP and port.
     */
    private String  exportClientData(String client, String vipAddr, String subdomain, String credFile, String version)
        throws OperationException
    {
        try 
        {
        	// Data is exported under the lower-cased name, matching how createClientData stored
        	// the credentials.
        	client = client.toLowerCase();
        	Trace.out("exporting client name in lower case: "+client);
            // retrieve the site-name for the GHS cluster
            String sysID = m_GHMBeanCommon.getSystemID();

            // A missing subdomain becomes an empty string so the GNS_SUBDOMAIN_STRING property is
            // present, just empty.
            if (subdomain == null) {
               subdomain = "";
            }

            Trace.out("before exporting client data buffer");

            if (version == null) {
               version = Version.getCurrentVersion().toString();
            }
            Trace.out ("Credfile Client version :"+version);
            if ((credFile == null) || (credFile.isEmpty()) ) {
               // With no credential file given, a temp file "cred" + trace UID + ".xml" is used.
               // For UID 4321 that is "cred4321.xml" in java.io.tmpdir.
               credFile = System.getProperty("java.io.tmpdir") + File.separator + "cred" + Integer.toString (Trace.getUID()) + ".xml";
            }

            Trace.out ("Credfile is : "+credFile);
            // The chosen path is written back so later exports in the same operation reuse the
            // same credential file.
            setParameter (InternalParameter.CREDFILE_TEMP.toString(), credFile);
            GridHomeFactory ghFact = GridHomeFactory.getInstance();

            String cldataBuf = null;
            // On AIX the export runs through SRVMHELPERUtil from the CRS home, and the VIP address
            // and subdomain are passed as given.
            if (DeterminePlatform.getOSName().equals("AIX"))
            {
                Trace.out("AIX. Exporting through SRVMHELPERUtil.");

                Util utl = new Util();
                String crsHome = utl.getCRSHome();
                SRVMHELPERUtil shu = new SRVMHELPERUtil(crsHome);

                cldataBuf =shu.exportClientData(sysID, client, vipAddr, subdomain, credFile, version);
            }
            else
            {
                HashMap<String,String> props = new  HashMap<String, String>();
                props.put("GHS_SITE_NAME" , sysID);
                props.put("GHC_SITE_NAME", client);
                // With GNS mode on, the property values are the GNS address and subdomain. With it
                // off, they carry the server host as "RHPS_HOSTNAME" + COLON + VIP and the port as
                // "RHPS_PORT" + COLON + port.
                if (!ghFact.isNoGNSModeEnabled()) {
                	 props.put("GNS_DISCOVERY_STRING", vipAddr);
                	 props.put("GNS_SUBDOMAIN_STRING", subdomain);
                }
                else {
                	Trace.out("No GNS mode RHPS ");
                	GridHomeServer ghs = ghFact.getGridHomeServer();
                	props.put("GNS_DISCOVERY_STRING", "RHPS_HOSTNAME" + COLON + ghs.getRHPSVip());
                	props.put("GNS_SUBDOMAIN_STRING", "RHPS_PORT" + COLON + ghs.port());
                }
                // here we are on the GHS
                CredentialsFactory cfact = CredentialsFactory.getInstance();

                Credentials cred = new Credentials();
                cred.setProperties(props);
                cldataBuf = cfact.exportClientDataBuf (client, cred, credFile, version);
            }
            
            Trace.out("After exporting client data buffer");
            Trace.out(cldataBuf);
            return cldataBuf;
        }
        catch (CmdToolUtilException | CredentialsException | UtilException |
               SoftwareModuleException | NotExistsException e)
        {
            Trace.out("CmdToolUtilException: " + e.toString());
            throw new OperationException(m_msgBndl.getMessage("1705", true, new Object[] {client}), e);
        }
    }

    /**
     * Command wrapper for export client; same preOp, internal call and postOp framing as
     * addClient.
     */
    @Override
    public String exportClient()
        throws OperationException
    {
        String retval = null;

        try
        {
            preOp();
            retval = internalExportClient();
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            retval =  GridHomeActionResult.genExceptionOutput (new String[] {e.getMessage()});
            throw e;
        }
        finally
        {
            retval = postOp(retval);
        }

        return retval;
    }

    /**
     * Export is only possible from the GHS container; any other container fails with message 1006.
     */
    private String internalExportClient()
        throws OperationException
    {
        if (m_containerType != GHOperationCommonImpl.ContainerType.GHS)
            throw new OperationException(m_msgBndl.getMessage("1006", true));

        return exportInternalRHPS();
    }

    /**
     * Re-exports the data for a client that is already registered. It checks the export
     * permission, requires the site to exist and looks up the address details. With GNS mode on,
     * these come from the GNS server VIP or the GNS client listening addresses; with it off, they
     * are the server's VIP and port strings. The client data is then exported with the -version
     * argument, and the XML is wrapped in an OUTPUT element after an empty success result.
     */
    String exportInternalRHPS()
        throws OperationException
    {
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "COI_exportInternalClientRHPS-01");

        String client = null;
        try
        {
            String userName = getParamValue(InternalParameter.USERNAME.toString());
            String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
            if (!new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.EXPORT_CLIENT,
                                                                    userName, clusterName,getArgumentsMap()))
            {
                throw new OperationException(m_msgBndl.getMessage("1160",true,new Object[]{userName}));
            }

            SiteFactory sfact = SiteFactory.getInstance(m_repository);

            client = getArgValue(GridHomeOption.CLIENT.toString());

            Trace.out("client cluster name = " + client);

            String vipAddr = null;
            String subdomain = null;

            // client site must already exist
            sfact.fetchSite(client);

            String blobFile = getArgValue(GridHomeOption.CLIENTDATA.toString());

            Trace.out("Filename to export = " + blobFile);

            // find the VIP address and subdomain through GNS, or the RHPS host and port in no GNS mode
            GridHomeFactory ghFact = GridHomeFactory.getInstance();

            if (!ghFact.isNoGNSModeEnabled()) {
            	GNSFactory gnsfact = GNSFactory.getInstance();
            	boolean isgnsResExists=false;
            	GNS gns = gnsfact.getGNS();
            	isgnsResExists = gns.isGNSConfigured();
            	if (!isgnsResExists) 
            	{
            		if (!gns.isGNSConfigured(false))
            		{
            			Trace.out("Neither GNS Server not client configured on this cluster");
            			// Neither a GNS server nor a GNS client is configured here, so there is no
            			// address to give the client, and message 1188 is raised.
            			throw new OperationException(m_msgBndl.getMessage("1188",true,new Object[]{userName}));
            		}
            		Trace.out("GNS Client Cluster");
            		vipAddr = gnsfact.query(GNSQueryTypes.LISTENING_ADDRESSES);
            		Trace.out("GNS Client Cluster VIP address  "+vipAddr);
            		subdomain = gnsfact.query(GNSQueryTypes.SUBDOMAIN);
            		Trace.out("GNS Client: subdomain is : "+subdomain);
            	} else 
            	{ 
            		Trace.out("GNS Server Cluster");
            		GNSVIP vip = gnsfact.getVIP();
            		vipAddr = vip.getIPAddress();
            		Trace.out("GNS Server Cluster VIP address "+vipAddr);
            		subdomain = gnsfact.query(GNSQueryTypes.SUBDOMAIN);
            		Trace.out("Subdomain is :"+subdomain);
            	}
            }
            else {
            	Trace.out("No GNS mode RHPS ");
            	GridHomeServer ghs = ghFact.getGridHomeServer();
            	// In no-GNS mode the strings passed on are already prefixed. For VIP "v" and port
            	// 8896 they read "RHPS_HOSTNAME" + COLON + "v" and "RHPS_PORT" + COLON + "8896".
            	vipAddr = "RHPS_HOSTNAME" + COLON + ghs.getRHPSVip();
				subdomain = "RHPS_PORT" + COLON + ghs.port();
				Trace.out("RHPS VIP address "+vipAddr);
				Trace.out("RHPS vip port "+subdomain);
            }

            // The -version argument decides the credential format. When it is absent,
            // exportClientData falls back to the current version.
            String clDataXMLStr = exportClientData(client, vipAddr, subdomain, getParamValue(InternalParameter.CREDFILE_TEMP.toString()), getArgValue(GridHomeOption.VERSION.toString()));
            StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput(new String[]{}));
            retVal.append("<OUTPUT>" +  clDataXMLStr + "</OUTPUT>");
            return retVal.toString();
        }
        catch (GNSVIPException | VIPNotFoundException e)
        {
            Trace.out("GNSVIPException: " + e.getMessage());
            // GNS VIP problems are reported as message 1711 for the client. Repository and lookup
            // errors below are rethrown with their own messages.
            throw new OperationException(m_msgBndl.getMessage("1711", true, new Object[] {client}), e);
        }
        catch (EntityNotExistsException e)
        {
            Trace.out("EntityNotExistsException: " + e.getMessage());
            throw new OperationException(e);
        }
        catch (RepositoryException e)
        {
            Trace.out("RepositoryException: " + e.getMessage());
            throw new OperationException(e);
        }
        catch (SiteException e)
        {
            Trace.out("SiteException: " + e.getMessage());
            throw new OperationException(e);
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("SoftwareModuleException: " + e.getMessage());
            throw new OperationException(m_msgBndl.getMessage("1711", true, new Object[] {client}), e);
        }
        catch (NotExistsException e)
        {
            Trace.out("NotExistsException: " + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Command wrapper for delete client; same framing as addClient.
     */
    @Override
    public String deleteClient()
        throws OperationException
    {
        String retval = null;

        try
        {
            preOp();
            retval = internalDeleteClient();
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            retval =  GridHomeActionResult.genExceptionOutput (new String[] {e.getMessage()});
            throw e;
        }
        finally
        {
            retval = postOp(retval);
        }

        return retval;
    }

    /**
     * Deletion runs only in the GHS container; any other container fails with message 1006.
     */
    String internalDeleteClient()
        throws OperationException
    {
        if (m_containerType != GHOperationCommonImpl.ContainerType.GHS)
            throw new OperationException(m_msgBndl.getMessage("1006", true));

        return deleteInternalRHPS();
    }

    /**
     * Removes a client and everything that refers to it, in a fixed order. It checks permission,
     * the site type and working copies, and without -force also checks that the client daemon is
     * not running. It then reassigns image and image series ownership, deletes the client's users
     * and databases, deletes the site and its GUID mapping, resets the server flags if no client
     * is left, and deletes the wallet credentials. A failure after the site is deleted leaves the
     * earlier steps done.
     */
    String deleteInternalRHPS()
        throws OperationException
    {
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "COI_deleteInternalClientRHPS-01");

        ClientProxy proxy = null;
        OperationException oe = null;

        try
        {
            String usrName = getParamValue(InternalParameter.USERNAME.toString());
            String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
            String forceFlag = getArgValue(GridHomeOption.FORCE.toString());

            String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
            String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());

            // The permission check runs only for the literal "delete client" command line.
            if (verb.equals("delete") && noun.equals("client"))
            {
                if (!new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.DELETE_CLIENT,usrName, clusterName, getArgumentsMap()))
                {
                    throw new OperationException(m_msgBndl.getMessage("1138",true,new Object[]{usrName}));
                }
            }

            SiteFactory sfact = SiteFactory.getInstance(m_repository);

            String client = getArgValue(GridHomeOption.CLIENT.toString());
            Trace.out("client cluster name = " + client);
            Site site;

            try
            {
                site = sfact.fetchSite(client);
            }
            catch (EntityNotExistsException e)
            {
                Trace.out("EntityNotExistsException: " + e.getMessage());
                throw new OperationException(MessageBundle.getMessage(PrGrMsgID.NO_SUCH_CLIENT_DELETE,true,new Object[]{client}));
            }

               // The server's own site cannot be removed as a client.
               if(site.getSiteType() == SiteType.GHS){
                    Trace.out("Cannot delete GHS client site");
                   throw new OperationException(m_msgBndl.getMessage("1058",true,new Object[]{client}));
               }

            // Peer server sites are removed by unregister server rather than here, so they fail
            // with message 2155.
            if (site.getSiteType() == SiteType.PEERRHPS)
            {
               throw new OperationException(m_msgBndl.getMessage("2155", true, new Object[]{client}));
            }
            /**
             * Get the working copy entity for this client and try removing working
             * copy.
             */

           WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(m_repository);

           // Get a list of entities for all working copies
           List<WorkingCopy> wclist = wcFact.fetchAllWorkingCopies();

           // for each working copy if the client matches and if the operation is not forceflag then fail the operation
           StringBuffer sb = null;
           // Collects the names of this client's working copies into one comma-separated string.
           // The site name is matched without regard to case, so copies "wc1" and "wc2" give
           // "wc1,wc2".
           for (WorkingCopy wc : wclist)
           {
               if (client.equalsIgnoreCase(wc.getSiteName()))
               {
                   if (null == sb)
                   {
                       sb = new StringBuffer(wc.getWorkingCopyName());
                   }
                   else
                   {
                       sb.append(",");
                       sb.append(wc.getWorkingCopyName());
                   }
               }
           }

           // With -force, the storage of each listed working copy is removed before deletion
           // continues. Without -force, their existence stops the delete with message 1131, which
           // lists them.
           if (sb!= null && forceFlag != null )
           {
                String[] wCopyList = sb.toString().split(",");
                // Built from the current parameters and arguments, so the working copy operation
                // runs in the same request context.
                WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
                // If working copy exists, then delete the working copy
                for (String wCopy : wCopyList)
                {
                    wcOp.removeStorageForWC(wCopy);
                }
           }
           else  if (sb!= null )
           {
                throw new OperationException(m_msgBndl.getMessage("1131", true,new Object[] {client, sb.toString()}));
           }


            // This step runs only without -force. The client is asked whether its daemon is still
            // running, and a failure answer is returned unchanged before any repository change has
            // been made.
            if (null == forceFlag)
            {
                try
                {
                    Trace.out("Connecting to GHC...");
                    proxy = m_ghOpCommonImpl.connectGHC(client);

                    if (null != proxy)
                    {
                        String retValue = proxy.invokeAction(ClientProxy.ClientMethod.VALIDATE_GHC_NOT_RUNNING.toString(),
                                                             new Object[] {parametersToString(), argumentsToString()},
                                                             new String[] {"java.lang.String", "java.lang.String"});

                        // we first validate that the GHC is indeed not running
                        GridHomeActionResult result = new GridHomeActionResult(retValue);

                        Trace.out("GHC retval is....." + retValue);

                        // The client's failure output becomes this command's result, and nothing
                        // has been deleted at this point.
                        if (!result.isSuccess())
                            return retValue;
                    }
                }
                catch (OperationException e)
                {
                    // Ignore
                    Trace.out("Could not connect to client.");
                }
                finally
                {
                    // The proxy is closed straight after the check. oe is still null here, so only
                    // the proxy is handed over.
                    closeClientProxy (proxy, oe);
                }
            }

            // if any image references a user of the deleted client, replace it with the GHS user.
            ImageFactory ifact = ImageFactory.getInstance(m_repository);
            List<Image> ilist = ifact.fetchAllImages();
            boolean updateImage = false;
            // Rewrites each image that refers to a user of the deleted client. The second element
            // of splitClientID is compared to the client name without regard to case. Matching
            // user entries are dropped from the access list, a matching owner becomes the server's
            // own user, and a matching creator becomes "internal-user@GHS".
            for (Image img : ilist)
              {
                // The flag starts false for each image, so one image's change does not cause
                // others to be updated.
                updateImage = false;
                ArrayList<ACE> newACEList = new ArrayList<ACE>();
                List<ACE> acelist = img.getACEList();
                // remove the existing image ACE for users of the client
                for (ACE ace : acelist) 
                {
                  if (ace.getACEType() == ACEType.USER) 
                  {
                    String userName = ace.getName();
                    String[] userArr = ServerCommon.splitClientID(userName);
                    if ((userArr.length > 1) && userArr[1].equalsIgnoreCase(client))
                    {
                      updateImage = true;
                    } else 
                    {
                      newACEList.add(ace);
                    }
                  } else 
                  {
                    newACEList.add(ace);
                  }

                }

                  // The access list is replaced only when an entry was actually dropped. Owner and
                  // creator changes below can also set the flag, so each image is written at most
                  // once.
                  if (updateImage)  {
                      img.setACEList(newACEList);
                  }
                  String userName = img.getOwner().getUserName();
                  String[] userArr = ServerCommon.splitClientID(userName);
                  if ((userArr.length > 1) && userArr[1].equalsIgnoreCase(client))
                  {
                      updateImage = true;
                      // Ownership passes to the repository user of the current OS user on this
                      // cluster; getGHSUser fails if that user is not registered.
                      img.setOwner(getGHSUser());
                  }
                  userName = img.getCreator();
                  userArr = ServerCommon.splitClientID(userName);
                  if ((userArr.length > 1) && userArr[1].equalsIgnoreCase(client))
                  {
                      updateImage = true;
                      img.setCreator("internal-user@GHS");
                  }
                  // store the updated image
                  if (updateImage) 
                  {
                    ifact.updateImage(img);
                  }
              }

            // If image series owner and creator is from the given client then replace them
            ImageSeriesFactory isfact = ImageSeriesFactory.getInstance(m_repository);
            List<ImageSeries> iseriesList = isfact.fetchAllImageSeries();
            boolean updateSeries = false;

            // Image series get the same owner and creator replacement as images. Series have no
            // access list to filter here.
            for (ImageSeries iseries : iseriesList)
            {
                updateSeries = false;
                String userName = iseries.getOwner().getUserName();
                String[] userArr = ServerCommon.splitClientID(userName);

                if ((userArr.length > 1) && userArr[1].equalsIgnoreCase(client))
                {
                    updateSeries = true;
                    iseries.setOwner(getGHSUser());
                }

                userName = iseries.getCreator();
                userArr = ServerCommon.splitClientID(userName);
                if ((userArr.length > 1) && userArr[1].equalsIgnoreCase(client))
                {
                    updateSeries = true;
                    iseries.setCreator("internal-user@GHS");
                }
                if (updateSeries)
                {
                    isfact.updateImageSeries(iseries);
                }
            }

            // Delete all the users for this client
            OSUserFactory ofact = OSUserFactory.getInstance(m_repository);
            List<OSUser> userList = ofact.fetchAllUsers();
            List<OSUser> iList = new ArrayList<>();

            // Every repository user whose identity belongs to the client is deleted through
            // UserOperationImpl.deleteUser, which also handles that user's dependents.
            for (OSUser user : userList)
            {
                String userName = user.getUserName();
                Trace.out("User Name is..." + userName);

                String[] userArr = ServerCommon.splitClientID(userName);
                if ((userArr.length > 1) && userArr[1].equalsIgnoreCase(client))
                {
                    Trace.out("User Name exist..." + userName);
                    new UserOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString()).deleteUser(user);
                }
            }

            // Cleanup the databases of this client.
            Trace.out("client: " + client);
            // Databases are fetched by client name, and each one found is deleted from the
            // repository one at a time.
            Set<String> clientSet = new HashSet<String>();
            clientSet.add(client);

            DatabaseFactory dbfact = DatabaseFactory.getInstance(m_repository);
            Set<oracle.gridhome.repository.Database> dbs = dbfact.fetchDBsByClientNames(clientSet);
            Iterator<oracle.gridhome.repository.Database> it = dbs.iterator();
            oracle.gridhome.repository.Database db = null;
            while (it.hasNext())
            {
                db = it.next();
                Trace.out("Deleting db entity:" + db.getUniqueName());
                dbfact.delete(db);
            }

            Trace.out("PLSNR: Deleting site from the repository...");
            writeMessage(m_msgBndl.getMessage("1179",false));
            // The site is deleted only after its users, images and databases no longer point at
            // it.
            sfact.deleteSite(client);
            Trace.out("PLSNR: Site deleted.");

            // delete the site from the clusterGUIDMAP
            Trace.out("Deleting ClusterGUID value from clusterGUIDMAP");
            // Only the short host name keys the GUID map. A registered host "abc.def" removes the
            // entry for "abc"; a site without a host name is skipped.
            if (site.getHostName() != null)
            {
               String hostname = site.getHostName().split("\\.")[0];
               Trace.out("hostname is : "+hostname);
               removeClusterGUID(hostname);
            }

            Trace.out("Deleted ClusterGUID value from clusterGUIDMAP");
            // if only one site i.e, GHS
            List<Site> siteList  = sfact.fetchAllSites();

            try{
                // A single remaining site is taken to be the server's own. In that case the
                // clientExists flag and the GNS dependencies are switched off again, reversing
                // what addInternalRHPS set.
                if (siteList.size() == 1) 
                {
                	Trace.out("number of registered sites is one (that is GHS)..");
                	m_ghs.setClientExists(false);
                	m_ghs.setGNSDependencies(false);
                }
             } catch (GridHomeServerException  e){
                  Trace.out("GridHomeServerException: " + e.getMessage());
                  throw new OperationException(e);
             }
    
             Trace.out("Deleting client credentials from the credential wallet");
             CredentialsFactory cfact = CredentialsFactory.getInstance();
             // The wallet credentials are removed last, after all repository records for the
             // client are gone.
             cfact.deleteClientCredentials(client);
             Trace.out("Deleted client credentials from the credential wallet");

             return GridHomeActionResult.genSuccessOutput(new String[]{});
        }
        catch (ACEException |
               CredentialsException |
               EntityNotExistsException |
               GridHomeActionException |
               ImageException |
               ImageSeriesException |
               OperationException |
               OSUserException |
               RepositoryException |
               SiteException |
               WorkingCopyException e)
         {
          // Any failure in the steps above is wrapped in oe and handed to closeClientProxy in the
          // finally block together with the proxy.
          Trace.out ("%s: %s", e.getClass().getSimpleName(), e.getMessage());
          oe = new OperationException(e);

        }
        finally
        {
            closeClientProxy (proxy, oe);
        }
        return null;
    }

    /**
     * Finds the repository user standing for the current OS user on this cluster, keyed by
     * getClientID of user and cluster name. A missing repository entry fails with message 1132,
     * and a failure to read the OS user or cluster name fails with message 1712.
     */
    private OSUser getGHSUser()
        throws OperationException, OSUserException, RepositoryException
    {
        // fetch the repository user of the current user on this cluster
        try
        {
            Util utl = new Util();
            String userName = utl.getCurrentUser();
            ClusterUtil cu = new ClusterUtil();
            String clusterName = cu.getClusterName();

            OSUserFactory ofact = OSUserFactory.getInstance(m_repository);
            String user = getClientID(userName, clusterName);

            OSUser owner = null;

            try
            {
                Trace.out("Fetching User: " + user + " from the repository");
                owner = ofact.fetchUser(user);
                Trace.out("User: " + user + " already exists in the repository");
                return owner;
            }
            catch (EntityNotExistsException e)
            {
                throw new OperationException(m_msgBndl.getMessage("1132", true), e);
            }
        }
        catch (UtilException | ClusterUtilException e)
        {
            throw new OperationException(m_msgBndl.getMessage("1712", true),e);
        }
    }

    /**
     * Command wrapper for query client; same framing as addClient.
     */
    @Override
    public String queryClient()
        throws OperationException
    {
        String retval = null;

        try
        {
            preOp();
            retval = internalQueryClient();
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            retval =  GridHomeActionResult.genExceptionOutput (new String[] {e.getMessage()});
            throw e;
        }
        finally
        {
            retval = postOp(retval);
        }

        return retval;
    }

    /**
     * On a client container the query is forwarded to the server as CONFIG_CLIENT. On the server
     * it runs through runServerOp, which is given the PeerServer QUERY_SITE method and the
     * "PRGR-119" code.
     */
    private String internalQueryClient()
        throws OperationException
    {
        if (m_containerType == GHOperationCommonImpl.ContainerType.GHC)
        {
            return invokeRHPS(ServerProxy.ServerMethod.CONFIG_CLIENT);
        }
        
        try
        {
        	// queryInternalRHPS is located by reflection from its name. Renaming it, changing its
        	// parameters or reducing its visibility turns this call into a NoSuchMethodException.
        	return runServerOp(SiteOperationImpl.class.getMethod("queryInternalRHPS"), this, PeerServerProxy.PeerServerMethod.QUERY_SITE, "PRGR-119");
        }
        catch (NoSuchMethodException e)
        {
            Trace.out("NoSuchMethodException: %s", e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * this method is also looked up by name for server operations
     *
     * @return an rhpctl-friendly output of the query
     *
     * @throws OperationException
     */
    public String queryInternalRHPS()
        throws OperationException
    {
        // Because the method can be reached by reflection as well as directly, it checks the
        // container itself before reading any arguments.
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "COI_queryInternalRHPS-01");

        String userName = getParamValue(InternalParameter.USERNAME.toString());
        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());

        if (!new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.CONFIG_CLIENT,
                                                                userName, clusterName, getArgumentsMap()))
        {
                throw new OperationException(m_msgBndl.getMessage("1137",true,new Object[]{userName}));
        }

        String client    = getArgValue(GridHomeOption.CLIENT.toString());
        String detail    = getArgValue(GridHomeOption.DETAIL.toString());
        String node      = getArgValue(GridHomeOption.NODE.toString());

        // Either -s or the internal option selects the attribute-style output format.
        boolean toOEM =  (getArgValue(GridHomeOption.S.toString()) != null) ||
                        (getArgValue(GridHomeOption.INTERNAL.toString()) != null);

        Trace.out("output to OEM = %b", toOEM);

        // Without -client, all client sites are listed. With it, one client is shown, in detail
        // when -detail is present, with -node passed to the detail view.
        if (client == null)
            return listClients(toOEM, false);

        return findClient(client, toOEM, false, (detail != null), node);
    }

    /**
     * Command wrapper for modify client; same framing as addClient.
     */
    @Override
    public String modifyClient()
        throws OperationException
    {
        String retval = null;

        try
        {
            preOp();
            retval = internalModifyClient();
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            retval =  GridHomeActionResult.genExceptionOutput (new String[] {e.getMessage()});
            throw e;
        }
        finally
        {
            retval = postOp(retval);
        }

        return retval;
    }

    /**
     * Only a client container is rejected here. modifyInternalRHPS then requires the GHS container
     * through validateContainer.
     */
    private String internalModifyClient()
        throws OperationException
    {
        if (m_containerType == GHOperationCommonImpl.ContainerType.GHC)
            throw new OperationException(m_msgBndl.getMessage("1006", true));

        return modifyInternalRHPS();
    }

    /**
     * Applies the requested changes in a fixed order: patch the client's files, map roles, enable
     * or disable the site, regenerate credentials, switch to NoRHPC. A failed patch or role
     * mapping returns its own output at once, leaving later changes unapplied. If none of the
     * options was given, the command fails with message 1202.
     */
    String modifyInternalRHPS()
        throws OperationException
    {
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "COI_modifyInternalRHPS-01");

        String client               = getArgValue(GridHomeOption.CLIENT.toString());
        String maproles             = getArgValue(GridHomeOption.MAPROLES.toString());
        String patchFiles           = getArgValue(GridHomeOption.PATCH_RHPC_FILE.toString());


        Trace.out("client cluster name = " + client);
        try
        {
            String userName = getParamValue(InternalParameter.USERNAME.toString());
            String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
            if (!new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.MODIFY_CLIENT,
                                                                    userName, clusterName, getArgumentsMap()))
            {
                throw new OperationException(m_msgBndl.getMessage("1140",true,new Object[]{userName}));
            }

            SiteFactory sfact = SiteFactory.getInstance(m_repository);
            Site site = sfact.fetchSite(client);

            // The server's own site cannot be modified, so it fails with message 1058.
            if (site.getSiteType() == SiteType.GHS)
	    {
		Trace.out("THE GHS CLUSTER CANNOT BE MODIFIED");
                throw new OperationException(m_msgBndl.getMessage("1058",true,new Object[]{client}));
	    }
            // File patching runs first, through patchInternalRHPS, using the same arguments.
            if (patchFiles != null)
            {
                Trace.out("Patch RHPC with RHPS files : "+ patchFiles);

                String result = patchInternalRHPS();
                GridHomeActionResult ghr = new GridHomeActionResult (result);

                if (!ghr.isSuccess())
                    return result;
            }

            // Roles are mapped for this client, with the requesting user's client ID passed as the
            // acting user.
            if (maproles != null)
            {
                OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
                RoleOperationImpl roleOp = (RoleOperationImpl)opFact.getRoleOperation(parametersToString(), argumentsToString());
                    String ret = roleOp.mapRoles(maproles,true,client,getClientID(userName, clusterName));
                GridHomeActionResult ghr = new GridHomeActionResult (ret);
                if (!ghr.isSuccess())
                    return ret;
            }

            String enabled = getArgValue(GridHomeOption.ENABLED.toString());

            if (enabled != null)
            {
                // Boolean parsing treats "true" in any case as true and every other value as
                // false, so "yes" disables the site.
                site.setEnabled(new Boolean (enabled));
                sfact.updateSite(site);
            }

            String chpwFlag =  getArgValue(GridHomeOption.PASSWORD.toString());
            Trace.out("change password flag = " + chpwFlag);

            if (chpwFlag != null)
            {
                // -password creates a new credential set; this is not update mode, so a new client
                // secret replaces the stored one.
                createClientData (client, true);
            }
            // NoRHPC turns the site into a NORHP site with DIRECT access and stores that change.
            if (m_isNoRHPC) 
            {
            	site.setSiteType(SiteType.NORHP);
            	site.setSiteAccessType(SiteAccessType.DIRECT);
            	sfact.updateSite(site);
            }
            if (maproles != null ||
                patchFiles != null ||
                enabled != null ||
                chpwFlag != null || m_isNoRHPC) 
                return GridHomeActionResult.genSuccessOutput (new String[] {});
            else
                throw new OperationException (m_msgBndl.getMessage("1202",true));
        }
        catch (EntityNotExistsException e)
        {
            Trace.out("EntityNotExistsException: " + e.getMessage());
            throw new OperationException(e);
        }
        catch (RepositoryException e)
        {
            Trace.out("RepositoryException: " + e.getMessage());
            throw new OperationException(e);
        }
        catch (SiteException e)
        {
            Trace.out("SiteException: " + e.getMessage());
            throw new OperationException(e);
        }
        catch (GridHomeActionException e)
        {
            Trace.out("GridHomeActionException: " + e.getMessage());
            throw new OperationException(e);
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Lists client sites, or peer server sites when isPeerServer is set. With -tag, every site
     * carrying that tag is listed whatever its type. Without it, the server's own site and sites
     * of the other kind are left out. For the attribute format, each site becomes one formatted
     * entry; for plain output, each site's line is appended to one success result.
     */
    private String listClients(boolean toOEM, boolean isPeerServer)
        throws OperationException
    {
        try
        {
            SiteFactory sfact = SiteFactory.getInstance(m_repository);

            String tagName = getArgValue(GridHomeOption.TAG.toString());
            List<Site> allSites = (tagName == null)
                                  ? sfact.fetchAllSites()
                                  : new ArrayList<Site>(sfact.fetchByTag(TagFactory.getInstance(m_repository).fetch(tagName)));

            StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput (new String[] {}));
            int index = 0; // incremented after every use, starts at 0
            List<String> outputs = new ArrayList<>(); 
            // For example, without a tag and with isPeerServer false, a GHS site and a PEERRHPS
            // site are both skipped, and GHC and NORHP sites are listed.
            for (Site site : allSites)
            {
                // without a tag, skip the GHS and the sites of the other kind
                if (tagName == null &&
                    (
                      (site.getSiteType() == SiteType.GHS) ||
                      (isPeerServer && (site.getSiteType() != SiteType.PEERRHPS)) ||
                      (!isPeerServer && (site.getSiteType() == SiteType.PEERRHPS))
                    ))
                {
                        continue;
                }

                if (toOEM)
                {
                    Map<String, String> attrs = new LinkedHashMap<>(3);
                    attrs.put("site", site.getSiteName());
                    attrs.put("guid", site.getClusterGUID());
                    attrs.put("version", (site.getClusterVersion() == null) ? "" : site.getClusterVersion().toString());

                    // Sites are numbered by position among those listed: the first kept site gets
                    // 0, the next 1, and skipped sites do not use up a number.
                    outputs.add(format2OEM (attrs, index++));
                }
                else
                {
                        retVal.append(outputSite(site).toString());
                }
            }

            // The attribute format is rebuilt as a fresh success result from the collected
            // entries; retVal is only used for plain output.
            if (toOEM)
                    return GridHomeActionResult.genSuccessOutput(outputs.toArray(new String[0]));
            else
                return retVal.toString();
        }
        catch (EntityNotExistsException | RepositoryException | SiteException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Shows one site. It first rejects the server's own site and a site of the wrong kind. The
     * attribute format returns at once with six fields. Otherwise it builds either a JSON entity
     * or plain messages, then adds the deployed Exadata patch images, optional Exadata
     * information, stored Exadata details, the peer policy, and optional HTML configuration data.
     */
    private String findClient(String client, boolean toOEM, boolean isPeerServer, boolean isDetail, String node)
        throws OperationException
    {
        try
        {
            SiteFactory sfact = SiteFactory.getInstance(m_repository);
            Site site = sfact.fetchSite(client);
            String serverPolicy = getArgValue(GridHomeOption.SERVERPOLICY.toString());

            StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput(new String[] {}));
            ClientImpl clientEntity = new ClientImpl();

            // Client queries refuse peer sites with message 1864, and peer queries refuse client
            // sites with message 1863.
            if (site.getSiteType() == SiteType.GHS)
                    throw new OperationException(m_msgBndl.getMessage("1058",true,new Object[]{client}));
            else if (isPeerServer && site.getSiteType() != SiteType.PEERRHPS) 
              throw new OperationException(m_msgBndl.getMessage("1863",true,new Object[]{client}));
            else if (!isPeerServer && site.getSiteType() == SiteType.PEERRHPS) 
              throw new OperationException(m_msgBndl.getMessage("1864",true,new Object[]{client}));
                
            // The attribute format returns at once, so none of the image, Exadata, policy or
            // detail sections below are included.
            if (toOEM)
            {

                    Map<String, String> attrs = new LinkedHashMap<>(6);
                    attrs.put("site", site.getSiteName());
                    attrs.put("guid", site.getClusterGUID());
                    attrs.put("version", (site.getClusterVersion() != null) ?
                                            site.getClusterVersion().toString() : "");
                    attrs.put("enabled", Boolean.toString(site.isEnabled()));
                    attrs.put("host_registered", site.getHostName());
                    attrs.put("port_registered", site.getPort());

                return GridHomeActionResult.genSuccessOutput (new String[] {format2OEM(attrs, 0)});
            }
                // In JSON mode the fields are collected on clientEntity. retVal keeps only the
                // empty success header until the entity is serialized at the end.
                if (m_isJsonOutput) {
                    Trace.out("JSON output case");
                    clientEntity.setClientName(site.getSiteName());
                    clientEntity.setVersion((site.getClusterVersion() != null) ?
                                            site.getClusterVersion().toString() : "");
                    clientEntity.setFullVersion((site.getFullVersion() != null) ?
                                                site.getFullVersion().toString() : "");
                    clientEntity.setEnabled(site.isEnabled());
                    clientEntity.setHostname(site.getHostName());
                    clientEntity.setPort(site.getPort());
                    clientEntity.setRhpEnabled(site.isRHPEnabled());
                    clientEntity.setStandalone(site.isStandAlone());
                    clientEntity.setManaged(site.isManaged());
                    clientEntity.setOsConfigEnabled(site.isBackupEnabled());
                    Set<Tag> tags = site.getTags();
                    if (!tags.isEmpty()) {
                        List tagList = new ArrayList<oracle.cluster.gridhome.apis.actions.tag.Tag>();
                        for (Tag tag : tags) {
                            tagList.add(new TagImpl(tag.getName()));
                        }
                        clientEntity.setTags(tagList);
                    }

                } else  {
                    // Plain output lists the site name, version, full version, enabled flag, host,
                    // port and the RHP, standalone, managed and backup flags, each as its own
                    // message.
                    retVal.append(outputSite(site));
                    retVal.append(GridHomeActionResult.generateOutput(
                        "PrGo", "1096", false, new String[] {
                            (site.getClusterVersion() != null) ?
                            site.getClusterVersion().toString() : ""
                        }
                    ));

                retVal.append (GridHomeActionResult.generateOutput (
                               PrGrMsgID.facility.toString(), PrGrMsgID.SITE_FULL_VERSION.name(), false, new String[] {
                        (site.getFullVersion() != null) ?
                                   site.getFullVersion().toString() : ""
                    }

                ));

                retVal.append (GridHomeActionResult.generateOutput (
                              "PrGo", "1093", false, new String[] {Boolean.toString(site.isEnabled())}));

                retVal.append (GridHomeActionResult.generateOutput (
                              "PrGo", "1156", false, new String[] {site.getHostName()}));

                retVal.append (GridHomeActionResult.generateOutput (
                              "PrGo", "1157", false, new String[] {site.getPort()}));

                retVal.append(GridHomeActionResult.generateOutput (
                              "PrGo", "1643", false, new String[] {Boolean.toString(site.isRHPEnabled())}));

                retVal.append (GridHomeActionResult.generateOutput (
                               "PrGo", "1644", false, new String[] {Boolean.toString(site.isStandAlone())}));

                retVal.append (GridHomeActionResult.generateOutput (
                              "PrGo", "1645", false, new String[] {Boolean.toString(site.isManaged())}));

                 retVal.append (GridHomeActionResult.generateOutput (
                              "PrGo", "1861", false, new String[] {Boolean.toString(site.isBackupEnabled())}));

                    Set<Tag> tags = site.getTags();
                    // Tag names are joined with commas, so tags "a" and "b" print as "a,b". With
                    // no tags, the line is omitted.
                    if (!tags.isEmpty()) {
                        StringJoiner sj = new StringJoiner(",");
                        for (Tag tag : tags) {
                            sj.add(tag.getName());
                        }
                        retVal.append (GridHomeActionResult.generateOutput (
                                PrGhMsgID.facility.getID(), PrGhMsgID.TAGS.getName(), false, new String[] {sj.toString()}));
                    }
                }

            // Query the exadata patch software images deployed on this site
            ImageFactory imageFact = ImageFactory.getInstance(m_repository);
            // All complete Exadata patch images are read, and their deploy paths are searched for
            // this site's name.
            List<Image> allImages = imageFact.fetchImagesByType(BaseImageType.EXAPATCHSOFTWARE.toString());
            Trace.out("allImages : "+allImages);
            List<oracle.cluster.gridhome.apis.actions.image.Image> imgList = new ArrayList<>();
            if(!allImages.isEmpty()) {
                for (Image image : allImages) {
                    Trace.out(" image name : "+image.getImageName());
                    Trace.out(" image getSiteName : "+image.getSiteName());
                    Trace.out(" site.getSiteName() : "+site.getSiteName());
                    if(image.isComplete()) {
                        List<String> deployImgPathList = image.getDeployImgPathOnTgt();
                        Trace.out(" deployImgPathList "+deployImgPathList);
                        if(!deployImgPathList.isEmpty()) {
                            for (String deployPath : deployImgPathList) {
                                Trace.out(" deployPath "+deployPath);
                                // A deploy path reads site, then COLON, then home path. Only
                                // entries whose first part equals this site's name exactly, with
                                // case counted, are shown, and the second part is taken as the
                                // home.
                                if(deployPath.contains(COLON)) {
                                    String [] path = deployPath.split(COLON);
                                    if (path[0].equals(site.getSiteName())) {
                                        // In JSON mode the image also goes into imgList, and the
                                        // plain message is still appended to retVal. That plain
                                        // text is discarded when the JSON result replaces retVal.
                                        if (m_isJsonOutput) {
                                            ImageImpl imgRest = new ImageImpl();
                                            imgRest.setImageName(image.getImageName());
                                            imgRest.setHomePath(path[1]);
                                            imgList.add(imgRest);
                                        }
                                        retVal.append(GridHomeActionResult.generateOutput (
                                                PrGrMsgID.facility.toString(), PrGrMsgID.DEPLOY_IMAGE_INFO.name(), false, new String[]
                                                        {image.getImageName() + COLON + path[1]}
                                        ));
                                    }
                                }
                            }
                        }
                    }
                }
            }

            boolean isExadata = (getArgValue(GridHomeOption.EXADATA_OPTION.toString()) != null);
            if(isExadata)
            {
                Trace.out("retriving exadata information for client : "+client);
                List<String> argList = new ArrayList<>();
                argList.add(client);
                StringBuilder output = new StringBuilder();
                // The Exadata information comes from the client through dynamicOps. If it fails,
                // the output stays empty and EXADATA_INFO is still appended with an empty value.
                GridHomeActionResult result = dynamicOps(argList, "fetchExadataInfo", client);
                if (result.isSuccess())
                {
                    Map<String, String> info = result.getReturnValues();
                    Trace.out("map is ::"+info);
                    // Each returned key and its value go on their own lines, each preceded by a
                    // line separator. For key "k" with value "v", the text is a separator, then
                    // "k" + COLON, then a separator, then "v".
                    for(String key:info.keySet())
                    {
                        output.append(System.lineSeparator()+key+COLON);
                        output.append(System.lineSeparator()+info.get(key));
                    }
                }
                retVal.append (GridHomeActionResult.generateOutput (
                        PrGrMsgID.facility.toString(), PrGrMsgID.EXADATA_INFO.name(), false,
                        new String[] {output.toString()}));
            }
            if (m_isJsonOutput) {
                clientEntity.setExaImageList(imgList);
             
            }

            HashMap<String, Map<String,String>> exadetailsMap=null;

            // Each entry becomes a line of its key, a colon and the inner map's text with braces
            // removed. An inner map that prints as "{a=1, b=2}" under key "x" gives "x:a=1, b=2".
            // The combined text is trimmed before it is appended.
            exadetailsMap=site.getExadataDetails();
            Trace.out("exadetailsMap :: " +exadetailsMap);
            if((exadetailsMap!=null)&&(exadetailsMap.size()>0)) {
                StringBuffer output = new StringBuffer();
                for (java.util.Map.Entry<String, Map<String,String>> entry : exadetailsMap.entrySet()) {
                    Trace.out("entry value is : "+String.valueOf(entry.getValue()));
                    String value = entry.getValue().toString();
                    Trace.out( " value is :- " + value );
                    //Entry.getKey() will return key &
                    //Entry.getValue().toString () will return all the values
                    output.append(entry.getKey()).append(":").append(value.replace("{","").replace("}",""));
                    output.append(System.getProperty("line.separator"));
                }
                retVal.append(GridHomeActionResult.generateOutput(PrGrMsgID.facility.toString(), PrGrMsgID.EXADATA_SOFT_DETAILS.name(), false, new String[]{output.toString().trim()}));
            }

            // The policy is shown only for a peer server query with -detail and the server policy
            // option.
            if(isDetail && isPeerServer && (serverPolicy != null)) {
                int polType = site.getPolicyType();
                String policyValue = null;
                // four binary digits: ALL, ImageSeries, ImageType, Image
                String policyStr = String.format("%04d", Integer.valueOf(Integer.toBinaryString(polType)));
                Trace.out("Policy is "+policyStr);
                if(policyStr.length() == 4) {
                    StringBuilder strBuild = new StringBuilder();
                    strBuild.append("ALL(");
                    strBuild.append(Character.toString(policyStr.charAt(0)));
                    strBuild.append("), ImageSeries(");
                    strBuild.append(Character.toString(policyStr.charAt(1)));
                    strBuild.append("), ImageType(");
                    strBuild.append(Character.toString(policyStr.charAt(2)));
                    strBuild.append("), Image(");
                    strBuild.append(Character.toString(policyStr.charAt(3)));
                    strBuild.append(")");
                    policyValue = strBuild.toString();
                }
                List<String> imageList = site.getImageList();
                List<String> imageTypeList = site.getImageTypeList();
                List<String> imageSeriesList = site.getImageSeriesList();
                retVal.append(GridHomeActionResult.generateOutput(PrGrMsgID.facility.toString(), PrGrMsgID.SITE_POLICY_NUMBER.name(), false, new String[]{policyValue}));
                if(imageList != null) {
                    retVal.append(GridHomeActionResult.generateOutput(PrGrMsgID.facility.toString(), PrGrMsgID.IMAGE_LIST.name(), false, new String[]{String.join(",", imageList)}));
                }
                if (imageTypeList != null) {
                    retVal.append(GridHomeActionResult.generateOutput(PrGrMsgID.facility.toString(), PrGrMsgID.IMAGETYPE_LIST.name(), false, new String[]{String.join(",", imageTypeList)}));
                }
                if (imageSeriesList != null) {
                    retVal.append(GridHomeActionResult.generateOutput(PrGrMsgID.facility.toString(), PrGrMsgID.IMAGESERIES_LIST.name(), false, new String[]{String.join(",", imageSeriesList)}));
                }
            }

            // -detail writes the cluster configuration data to a temp HTML file and reports its
            // path with message 2221. With the HTML option as well, JSON mode returns that data as
            // JSON immediately, and plain mode opens the file in a browser.
            if (isDetail)
            {
                OsConfigOperationImpl osOp = new OsConfigOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
                String displayhtml = getArgValue(GridHomeOption.HTML_OUT.toString());
                String clientData = osOp.getClusterConfigDataList(client,node,true);
                // The temp file is created in the local default temp directory with the prefix
                // "ClusterInfo_" + client and the suffix ".html".
                String html = File.createTempFile("ClusterInfo_"+client, ".html").getAbsolutePath();
                FileAndDirectoryUtil fileOp = new FileAndDirectoryUtil(html);
                fileOp.writeFile(clientData);
                clientEntity.setConfigData(html);

                retVal.append(GridHomeActionResult.generateOutput("PrGo", "2221", false, new String[] {html}) );
                if(displayhtml != null)
                {
                    if (m_isJsonOutput) {
                        retVal =  new StringBuilder(GridHomeActionResult.genSuccessOutput(new String[]{}));
                        StringBuilder jsonBuilder = new StringBuilder(GridHomeActionResult.generateJsonOutput(clientData));
                        retVal.append(jsonBuilder);
                        return retVal.toString();
                    } else {
                        HtmlBrowserInterface.showHtmlInBrowser(html, HtmlBrowserInterface.getBrowserPathOnUnix());
                    }
                }
            }

            // JSON mode throws away the plain text gathered so far and returns a new success
            // header followed by the serialized entity.
            if (!m_isJsonOutput) {
              return retVal.toString();
            } else {
                try {
                    String jsonClientEntity = RHPActions.toJson(clientEntity);
                    retVal =  new StringBuilder(GridHomeActionResult.genSuccessOutput(new String[]{}));
                    StringBuilder jsonBuilder = new StringBuilder(GridHomeActionResult.generateJsonOutput(jsonClientEntity));
                    retVal.append(jsonBuilder);
                    Trace.out("retVal after json: " + retVal.toString());
                    return retVal.toString();
                } catch (RHPActionException ex) {
                    Trace.out("IOException :" + ex.getMessage());
                    throw new SiteException(m_msgBndl.getMessage("1069",true,new Object[]{"ClientOp-output-json-conv-1"}));
                }
            }
        }
        catch (EntityNotExistsException | IOException | HtmlBrowserException |
               SiteException | FileAndDirectoryException | RepositoryException | ImageException e) {
            Trace.out("Failed to retrieve client info: %s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Gives one line per site for listings: in JSON mode an entity carrying only the site name,
     * otherwise message 1013 with the name.
     */
    private StringBuilder outputSite(Site site) throws SiteException {
        if (m_isJsonOutput) {
            ClientImpl clientEntity = new ClientImpl();
            clientEntity.setClientName(site.getSiteName());
            try {
                String jsonClientEntity = RHPActions.toJson(clientEntity);
                StringBuilder retVal = new StringBuilder(GridHomeActionResult.generateJsonOutput(jsonClientEntity));
                Trace.out("retVal after json: " + retVal.toString());
                return retVal;
            } catch (RHPActionException ex) {
                Trace.out("IOException :" + ex.getMessage());
                throw new SiteException(m_msgBndl.getMessage("1069", true, new Object[]{"ClientOp-output-json-conv-1"}));
            }
        } else {
            StringBuilder retVal = new StringBuilder (GridHomeActionResult.generateOutput (
               "PrGo", "1013", false, new String[]{site.getSiteName()}));
            return retVal;
        }
    }

    /**
     * Command wrapper for verify client; same framing as addClient.
     */
    @Override
    public String verifyClient()
        throws OperationException
    {
        String retval = null;

        try
        {
            preOp();
            retval = internalVerifyClient();
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            retval =  GridHomeActionResult.genExceptionOutput (new String[] {e.getMessage()});
            throw e;
        }
        finally
        {
            retval = postOp(retval);
        }

        return retval;
    }

    /**
     * Verification runs only in the GHS container. It shares verifyDiscoverInternalRHPS with
     * discover; the difference is that IS_DISCOVER is not set here.
     */
    private String internalVerifyClient()
        throws OperationException
    {
        if (m_containerType != GHOperationCommonImpl.ContainerType.GHS)
            throw new OperationException(m_msgBndl.getMessage("1006", true));

        return verifyDiscoverInternalRHPS();
    }

    /**
     * Inverted lookup: a successful fetch means the name is already taken and ends in
     * SITE_ALREADY_EXISTS. EntityNotExistsException is the passing case and is only traced.
     */
    private void checkSiteNotExists (String clientName)
        throws OperationException
    {
        try
        {
            SiteFactory sfact = SiteFactory.getInstance(m_repository);
            sfact.fetchSite(clientName);
            throw new OperationException (MessageBundle.getMessage(PrGrMsgID.SITE_ALREADY_EXISTS, true, new Object[]{clientName}));
        } 
        catch (EntityNotExistsException e)
        {
            Trace.out("Client " + clientName + " doesn't exist..");
        }
        catch (SiteException e)
        {
            Trace.out("SiteException: " + e.getMessage());
            throw new OperationException(e);
        }
        catch (RepositoryException e)
        {
            Trace.out("RepositoryException: " + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Prepares and runs a cluster verification or discovery. It builds a response file handler for
     * the image's version and applies the command-line overrides. It checks that the first node
     * has no clusterware and snapshots the image, exporting it to that node. It then writes the
     * response file into the export, copies the helper scripts, copies the export to the node and
     * changes its owner. RHPSValidateDiscover does the actual run, and the temporary setup is
     * removed afterwards. Every failure after the snapshot exists calls cleanupVerifyDiscoverSetup
     * before rethrowing.
     */
    String verifyDiscoverInternalRHPS()
        throws OperationException
    {
        // With no container, for example when run outside the server daemon, the container check
        // is skipped.
        if (!m_noContainer) {
           validateContainer(GHOperationCommonImpl.ContainerType.GHS, "COI_verifyDiscoverInternalClientRHPS-01");
        }

        String ret = null;
        Trace.out("In verifyDiscoverInternal RHPS");
        String responseFile        = getArgValue(GridHomeOption.RESPONSEFILE.toString());
        String nodeList            = getArgValue(GridHomeOption.CLUSTERNODES.toString());
        String client              = getArgValue(GridHomeOption.CLIENT.toString());
        String giUser              = getArgValue(GridHomeOption.USER.toString());
        String oracleHome           = getArgValue(GridHomeOption.ORACLEHOME.toString());
        String oracleBase           = getArgValue(GridHomeOption.ORACLEBASE.toString());
        String scanName            = getArgValue(GridHomeOption.SCAN.toString());
        String imgName            = getArgValue(GridHomeOption.IMAGE.toString());
        String discover            = getParamValue(InternalParameter.IS_DISCOVER.toString());
        String clientNode          = getParamValue(InternalParameter.CLIENT_NODE.toString());
        String generatePath           = getArgValue(GridHomeOption.GENERATEPATH.toString());

        boolean executeRootScript = false;
        String retVal = null;
        String supasswd = null;

        GridHomeActionResult result = null;
        String expPath = null ;
        String remoteResponseFile = null;
        RemoteUserInfo uinfo = null;
        OracleGIHome giHome = null;
        GIResponseFileHandler rfh = null;

        // keep a copy of user response file  if present
        String userResponseFile = responseFile;

        Trace.out("Discover value is " + discover);
        // IS_DISCOVER is set only by internalDiscoverClient, so its presence alone selects
        // discover mode.
        boolean isDiscover = (discover !=null)?true:false;

        try
        {
            ImageTypeFactory itfact = ImageTypeFactory.getInstance(m_repository);
            ImageType imgType = itfact.fetchImageType(BaseImageType.ORACLEGISOFTWARE.toString());

            ImageFactory ifact = ImageFactory.getInstance(m_repository);
            Image img = ifact.fetchImage(imgName);
            String imgHomePath = img.getHomePath();
            EnumMap imgGroups  = img.getGroups();

            // The template is the grid install response file inside the image: home +
            // "/inventory/response/grid_install.rsp".
            String tmplResponseFilePath = imgHomePath + File.separator + "inventory" + File.separator + "response" + File.separator + "grid_install.rsp";
            Trace.out ("Template response file is at " + tmplResponseFilePath);

            String versionStr = img.getVersionStr();
            Trace.out ("version String is:" + versionStr);
            Version imver = Version.getVersion(versionStr);

            boolean isPre122 = Version.isPre122(imver);
            boolean isPre12c = Version.isPre12c(imver);
            boolean isPre12202 = Version.isPre12202(imver);
            boolean isPre23 = Version.isPre23(imver);

            // parse the user input response file (if specified)
            // and fill in defaults if required.
            Trace.out("Process reponsefile " + responseFile + " and fill defaults if required");
            if (isDiscover && (null == responseFile))
            {
                if(isPre12c) {
                    rfh = new GIResponseFileHandler112(tmplResponseFilePath, true); // discover operation
                } else if (isPre122){
                    rfh = new GIResponseFileHandler12102(tmplResponseFilePath, true);   // discover operation
                } else if (isPre23) {
                    rfh = new GIResponseFileHandler122(tmplResponseFilePath, true);
                } else {
                    rfh = new GIResponseFileHandler23(tmplResponseFilePath,true);
                }
            }
            else 
            {
               // verify, or discover with a user response file
               if (isPre12c) {
                  rfh = new GIResponseFileHandler112(responseFile, tmplResponseFilePath);
               } else if (isPre122){
                   rfh = new GIResponseFileHandler12102(responseFile, tmplResponseFilePath);
               } else if (isPre23) {
                  rfh = new GIResponseFileHandler122(responseFile, tmplResponseFilePath);
               } else {
                  rfh = new GIResponseFileHandler23(responseFile, tmplResponseFilePath);
               }
            }

            // check user input and possibly override
            rfh.overrideNodeList(nodeList);
            rfh.overrideClient(client);
            rfh.overrideScan(scanName);
            // The Oracle home override is applied only to images older than 12.2.0.2.
            if (isPre12202)
            {
               rfh.overrideOracleHome(oracleHome);
            }

            // Verification always asks for GNS to be created. Discovery leaves that setting as the
            // file or template has it.
            if (!isDiscover)
            {
               rfh.overrideCreateGNS(true);
            }

            // in grid_install.rsp, executeRootScript is set to false. We should honor it.
            if (rfh instanceof GIResponseFileHandler122) 
            {
                ((GIResponseFileHandler122) rfh).overrideExecuteRootScript(executeRootScript);
            } else if (rfh instanceof GIResponseFileHandler23){
                ((GIResponseFileHandler23) rfh).overrideExecuteRootScript(executeRootScript);
            }

            // validate the response file
            if (isDiscover)
            {
               // Discovery only checks that a response file can be generated from what is known.
               // Verification requires a fully valid file.
               rfh.isGeneratableResponseFile();
            }
            else
            {
               rfh.isValidResponseFile();
            }

            // The node list is read after the overrides, so a -cluster_nodes value on the command
            // line wins over the file.
            List<String> nodes = rfh.getNodeList();
            // set the value for CLIENT so the GHS can proceed with the right context
            setArgument(GridHomeOption.CLIENT.toString(), rfh.getClient());
            String clusterType = null;
            boolean isMemberCluster = false;
            // Cluster type and member classification come only from the 12.2 handler family. For
            // other handlers, CLUSTER_TYPE is set to null and the site existence check below runs.
            if (rfh instanceof GIResponseFileHandler122)
            {
               clusterType = ((GIResponseFileHandler122)rfh).getClusterType().toString();
               isMemberCluster = ((GIResponseFileHandler122)rfh).getClusterClassification() == ClusterClassification.MEMBER_CLUSTER;
               Trace.out("isMemberCluster :" + isMemberCluster);
            }
            setParameter(InternalParameter.CLUSTER_TYPE.toString(), clusterType);

            // validate all parameters needed to discover this cluster node list and all its members
            validateArgsForVerifyDiscover();

            // Set the args required by non-cvu checks
            populateArgs4NonCVUChecks(rfh, imver);

            // The node list is stored as one comma-joined string. RHPSValidateDiscover splits it
            // again and works on its first entry.
            String nodeListStr = Utils.strListToList(nodes);
            setParameter(InternalParameter.CLUSTERNODES.toString(), nodeListStr);

            uinfo = getRemoteUserInfo();
            // Only the first node is used for the clusterware check, the snapshot export, the file
            // copy and the helper run.
            String[] nodesArray = new String[1];
            nodesArray[0] = nodes.get(0);

            // A member cluster may already have a site record, so the "site must not exist" check
            // applies to other clusters only.
            if (!isMemberCluster)
            {
                // Check whether site exists
                checkSiteNotExists(rfh.getClient());
            }

            // Verifying the node is free of clusterware, by checking if crs is installed
            RemoteFactory rfact = RemoteFactory.getInstance();
            // Inverted check: finding a CRS home on the node is the failure, message 1562. An
            // argument or execution error while looking means no clusterware was found, which is
            // the expected outcome.
            for (String node : nodesArray){
                Trace.out("Executing remote factory to check if there is cluster home on node " + node);
                try
                {
                    String remoteClusterHome = rfact.getCRSHomeOfRemoteCluster(node, uinfo, true);

                    Trace.out("Error : CRS Home present on node " + node + " at " + remoteClusterHome);
                    throw new OperationException(m_msgBndl.getMessage("1562",true,new Object[] {node, remoteClusterHome}));
                }
                 catch (InvalidArgsException | ExecException e)  {
                      Trace.out("Expected exception :" + e.getMessage());
                 }
            }

            // Create a snapshot of the gigold image
            WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());

            String remoteNode = nodes.get(0);

            // make the snapshot of the image and export it to the remote node
            String tmpSnapName = "tmp"+ imgName + UNDERSCORE + remoteNode;
            // The snapshot name is "tmp" + image name + UNDERSCORE + first node; image "gi" on
            // node "n1" gives "tmpgi", UNDERSCORE, "n1" joined together. The call also exports the
            // snapshot towards that node as the GI user.
            retVal = wcOp.createSnapandExport(imgName,tmpSnapName,false, remoteNode, uinfo, giUser,false);

            try
            {
              result = new GridHomeActionResult(retVal);
            }
            catch (GridHomeActionException e)
            {
              Trace.out("GridHomeActionException: " + e.getMessage());
              cleanupVerifyDiscoverSetup(null,nodesArray,giUser,uinfo,imgName,tmpSnapName);
              throw new OperationException(e);
            }

            // On failure only the snapshot is removed: path is null, so no remote directory is
            // deleted.
            if (!result.isSuccess())
            {
                Trace.out("retVal = " + retVal);
                cleanupVerifyDiscoverSetup(null,nodesArray,giUser,uinfo,imgName,tmpSnapName);

                return retVal;
            }

            Map<String, String> retArgs = result.getReturnValues();
            expPath = retArgs.get("tmplPath");
            // The snapshot name returned by the export replaces the locally built one, so later
            // cleanups delete the snapshot that actually exists.
            tmpSnapName = retArgs.get("snapName");

            Trace.out("export path is  = " + expPath);
            Trace.out("snap name is  = " + tmpSnapName);

            String crsUser = null;
            String crsHome = null;
            try
            {
                crsUser = new Util().getCRSUser();
                crsHome = new Util().getCRSHome();
            }
            catch (UtilException e)
            {
                Trace.out ("Exception: " + e.getMessage());
                if (isDiscover)
                {

                    throw new OperationException(m_msgBndl.getMessage("1708", true),e);
                }
                else
                {
                    throw new OperationException(m_msgBndl.getMessage("1707", true),e);
                }
            }
            // The response file directory lies inside the export. For export path "/e", this gives
            // "/e" + separator + "/crs/install/rhpdata", that is "/e//crs/install/rhpdata" on
            // Unix.
            String temppath = expPath + File.separator + "/crs/install/rhpdata";
            // create the response file under the export path
            try
            {
                SoftwareHomeFactory swfact = SoftwareHomeFactory.getInstance();
                giHome = (OracleGIHome)swfact.getSoftwareHome(imgType.getBaseType(),m_plsnr);
                Trace.out ("creating temporary directory :" +  temppath );
                Trace.out ("User :"+crsUser);
                // The directory is created as the CRS user so the generated file can be written
                // there.
                giHome.createDir(crsUser,temppath);

                if (isDiscover)
                {
                    Trace.out ("Into discover mode of operation");

                    // Generate a default resposne path name if none provided in the command line
                    if (null == responseFile)
                    {
                        // A discover run without a response file gets a name stamped with the
                        // current time, "grid_discover_" + yyyyMMddHHmmss + ".rsp".
                        DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        responseFile =  temppath + File.separator + "grid_discover_" + sdf.format(new Date()) + ".rsp";
                    }
                    else
                    {
                        // Only the file name of the user's response file is kept; the file itself
                        // is regenerated inside the export directory.
                        responseFile = temppath + File.separator  + (new File(responseFile)).getName();
                    }
                }
                else
                {
                    Trace.out ("Into verify mode of operation");
                    responseFile = temppath + File.separator +  (new File(responseFile)).getName();
                }

               Trace.out("responsefile Path is " + responseFile);

               // Writing the file inside the export means it travels to the node with the export
               // copy below.
               rfh.generateResponseFile(responseFile);
            }
            catch (SoftwareHomeException e)
            {
              Trace.out("SoftwareHomeException: " + e.getMessage());
              cleanupVerifyDiscoverSetup(null,nodesArray,giUser,uinfo, imgName,tmpSnapName);
              throw new OperationException(e);
            }
            catch (SoftwareModuleException e)
            {
                Trace.out("SoftwareModuleException: " + e.getMessage());
                cleanupVerifyDiscoverSetup(null,nodesArray,giUser,uinfo, imgName,tmpSnapName);
                if (isDiscover)
                   throw new OperationException(m_msgBndl.getMessage("1708", true),e);
                else
                   throw new OperationException(m_msgBndl.getMessage("1707", true),e);
            }

            Trace.out("Done with the copy and create of snapshot");

            // Copy the RHPHELPER scripts and jars to the snapshot
            try
            {
                // Copies the helper scripts and jars matching the image version into the export,
                // so the node can run the helper from the copied tree.
                RHPHELPERUtil.copyScriptAndJars(expPath, false, imver);
            }
            catch (CmdToolUtilException e)
            {
                Trace.out ("Exception: " + e.getMessage());
                cleanupVerifyDiscoverSetup(null,nodesArray,giUser,uinfo, imgName,tmpSnapName);

                if (isDiscover)
                    throw new OperationException(m_msgBndl.getMessage("1708", true),e);
                else
                    throw new OperationException(m_msgBndl.getMessage("1707", true),e);
            }

            // path where remote node response file is present
            String destPath = getTempLocation().toString() + imgName;
            String destResponseFile = destPath + File.separator +"/crs/install/rhpdata" + File.separator  + (new File(responseFile)).getName();
            Trace.out("destination resposneFile path is :" + destResponseFile);
            
            // RESPONSEFILE now names the node-side path. RHPSValidateDiscover reads this argument,
            // and CopyOperationImpl below receives it through argumentsToString.
            setArgument( GridHomeOption.RESPONSEFILE.toString(),destResponseFile);

            // The target directory is created as root for the GI user on the first node before the
            // copy.
            giHome.createDirAsRoot(giUser, destPath, nodesArray,  uinfo);

            // Copies the export tree from this server to the node's target directory for the given
            // image version.
            CopyOperationImpl cpOp = new CopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
            // propogate from snapshotdir to remote node
            cpOp.remoteCopyDir(imgHomePath, expPath, uinfo, giUser, destPath, nodesArray,imver, true   );

            // Change owner to the grid user on the node used
            // for verify/discover
            Trace.out("Changing owner of the snapshot on remote node...");
            try 
            {
            	// Looks up the GI user's numeric user and primary group IDs on the node, so the
            	// copied tree can be handed to that user by ID.
            	IDInfo idInfo = rfact.getIDInfo(giUser, remoteNode, uinfo);
            	int uid  = idInfo.getUserIDInfo().getID();
                int groupid   = idInfo.getPrimaryGroupIDInfo().getID();
                Trace.out("User ID: " + uid + " Group ID: " + groupid);
                Trace.out("Changing owner on remote node...");
                Transfer xf = new Transfer();
                xf.changeOwnerAndGroupId(destPath, String.valueOf(uid), String.valueOf(groupid), 
                		remoteNode, uinfo);
            } 
            catch (InvalidArgsException|ExecException|TransferException e)
            {
            	Trace.out("Exception: " + e.getMessage());
            	 cleanupVerifyDiscoverSetup(null,nodesArray,giUser,uinfo, imgName,tmpSnapName);
                 if (isDiscover)
                     throw new OperationException(m_msgBndl.getMessage("1708", true),e);
                 else
                     throw new OperationException(m_msgBndl.getMessage("1707", true),e);
            }
            // RHPSValidateDiscover reads these two parameters back as the node-side mount path and
            // the server-side export path.
            setParameter(InternalParameter.MOUNT_PATH.toString(), destPath);
            setParameter(InternalParameter.EXPORTPATH.toString(), expPath);

            // The original user response file path is passed on so an invalid-value error (message
            // 1761) can name the file the user supplied.
            try
            {
                // the validation and discovery happen with this call.
                ret = RHPSValidateDiscover(imgGroups, userResponseFile);
            }
            catch(OperationException e)
            {
               Trace.out("OperationException: " + e.getMessage());
               cleanupVerifyDiscoverSetup(destPath,nodesArray,giUser,uinfo, imgName,tmpSnapName);
               throw new OperationException(e);
            }

            // After a discover run, the generated response file is copied from this server to the
            // requesting client node under the -generate path. Message _030 names the copy only
            // when the run reported success.
            if (isDiscover)
            {
                try
                {
                    String destFilePath = generatePath + File.separator  +(new File(responseFile)).getName();
                    Trace.out("Copying the generated responsefile to "+destFilePath);
                    ClusterCmd clusterCmd = new ClusterCmd();
                    // responseFile here is the server-side path under the export directory that
                    // was written earlier.
                    clusterCmd.copyFileToNode(responseFile, clientNode, destFilePath, false);
                    result = new GridHomeActionResult (ret);
                    if (result.isSuccess()) {
                       writeMessage (m_msgBndl.getMessage ("_030", false, new Object [] {destFilePath}));
                    }
                }
                catch (ClusterException e) 
                {
                    Trace.out("SoftwareHomeException: " + e.getMessage());
                    cleanupVerifyDiscoverSetup(destPath,nodesArray,giUser,uinfo, imgName,tmpSnapName);
                    throw new OperationException(m_msgBndl.getMessage("1708", true),e);
                }
                catch (GridHomeActionException e) 
                {
                    Trace.out("GridHomeActionExceotion: "+e.getMessage());
                    cleanupVerifyDiscoverSetup(destPath,nodesArray,giUser,uinfo, imgName,tmpSnapName);
                    throw new OperationException(e);
                }
            }
            // Cleanup the mount dir on all the nodes
            cleanupVerifyDiscoverSetup(destPath, nodesArray,giUser,uinfo, imgName,tmpSnapName);

            // On success, the setup has already been cleaned up, and the output of the verify or
            // discover run is returned.
            return ret;
        }
        catch (ConfigurationException | GIResponseFileHandlerException e)
        {
              Trace.out (e);
            // Configuration and response file errors are reported as message 1708 for discover and
            // 1707 for verify, with the cause kept.
            if (isDiscover)
                throw new OperationException(m_msgBndl.getMessage("1708", true),e);
             else
                throw new OperationException(m_msgBndl.getMessage("1707", true),e);
        }
        catch (ImageException e)
        {
            Trace.out("Image Exception : " + e.getMessage());
            throw new OperationException(e);
        }
        catch (ImageTypeException e)
        {
            Trace.out("ImageType Exception : " + e.getMessage());
            throw new OperationException(e);
        }
        catch (RepositoryException e)
        {
            Trace.out("Repository Exception : " + e.getMessage());
            throw new OperationException(e);
        }
        catch (EntityNotExistsException e)
        {
                Trace.out("EntityNotExists Exception : " + e.getMessage());
                throw new OperationException(e);
        }
        catch (GHValidationException e)
        {
                Trace.out("EntityNotExists Exception : " + e.getMessage());
                throw new OperationException(e);
        }
        catch(SoftwareHomeException e)
        {
                Trace.out("Exception : " + e.getMessage());
                throw new OperationException(e);
        }
    }

    /**
     * Best-effort teardown for verify and discover. It removes the node-side directory when a path
     * is given, then deletes the temporary snapshot and its export. Each failure is only traced,
     * so teardown never replaces the error that triggered it.
     */
    private void cleanupVerifyDiscoverSetup(String path, String[] nodesArray, String giUser, RemoteUserInfo uinfo, String imgName, String tmpSnapName)
    {
        try
        {
            if (null != path) 
            {
                Trace.out ("Removing temporary dir: " + path);
                FileAndDirectoryUtil dir = new FileAndDirectoryUtil(path);
                // The directory is removed on every node passed in, using the remote user info.
                dir.removeDir(nodesArray,uinfo);
            }
        }
        catch (FileAndDirectoryException e)
        {
            Trace.out("FileAndDirectoryException: " + e.getMessage());
        }
        catch (CompositeOperationException e)
        {
            Trace.out("CompositeOperationException: " + e.getMessage());
        }
        
        // delete the tmpSnapshot
        try
        {
            WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
            // Runs even when the directory removal failed, so the snapshot is not left behind.
            wcOp.deleteSnapandExport(imgName,tmpSnapName);
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
        }
    }
   
    /**
     * wrapper method without args.
     */
    public String RHPSValidateDiscover()
        throws OperationException
    {
       // The no-argument form passes no image groups, so discover uses the three-argument helper
       // call, and no user response file name is available for message 1761.
       return RHPSValidateDiscover(null, null);
    }

    // run the rhphelper verify or discover on the prepared setup
    public String RHPSValidateDiscover(EnumMap imgGroups, String userResponseFile)
        throws OperationException
    {
        // Like verifyDiscoverInternalRHPS, the container check is skipped when running without a
        // container.
        if (!m_noContainer)
        {
            validateContainer(GHOperationCommonImpl.ContainerType.GHS, "COI_verifyInternalClientRHPSValidate-01");
        }

        Trace.out("In verifyInternalRHPSValidate");
        String ret = null;
        final String NULL_STR = "null";
        // These parameters and arguments must already have been set by verifyDiscoverInternalRHPS
        // or by the caller; this method does no setup of its own.
        String mtPath = getParamValue(InternalParameter.MOUNT_PATH.toString());
        String expPath = getParamValue(InternalParameter.EXPORTPATH.toString());
        String discover = getParamValue(InternalParameter.IS_DISCOVER.toString());
        String responseFile        = getArgValue(GridHomeOption.RESPONSEFILE.toString());
        String giUser              = getArgValue(GridHomeOption.USER.toString());
        String fixup               = getArgValue(GridHomeOption.FIXUP.toString());
        String client              = getArgValue(GridHomeOption.CLIENT.toString());
        String clientNode          = getParamValue(InternalParameter.CLIENT_NODE.toString());
        String imgName             = getArgValue(GridHomeOption.IMAGE.toString());
        String tmpSnapName         = "tmp" + imgName;
        String setupSSH         = getArgValue(GridHomeOption.SETUPSSH.toString());

        // Remote user info
        RemoteUserInfo uinfo = getRemoteUserInfo();
    
        boolean isDiscover = (null != discover);
        boolean isFixup = (null != fixup);
        boolean isSetupSSH = (null != setupSSH);
        boolean isPre122 = false;
        boolean isPre12c = false;

        String nodeListStr = getParamValue(InternalParameter.CLUSTERNODES.toString());
        // The node list is the comma-joined string stored earlier. The first entry is where the
        // helper runs, and the list's length scales the verify timeout.
        String[] nodesListArr = nodeListStr.split(",");
        String[] node = new String[1];
        node[0] = nodesListArr[0];
        int timeout = 36000;

        String versionStr = getParamValue(InternalParameter.IMAGE_VERSION.toString());
        Version imver = null;

        try
        {
            // A missing or malformed IMAGE_VERSION fails with message 1708 in discover mode and
            // 1707 in verify mode.
            imver = Version.getVersion(versionStr);
            isPre122 = Version.isPre122(imver);
            isPre12c = Version.isPre12c(imver);
        }
        catch (ConfigurationException e)
        {
            Trace.out (e.getClass().getName() + ": " + e.getMessage());
            if (isDiscover)
            {
                throw new OperationException(m_msgBndl.getMessage("1708", true),e);
             }
            else
            {
                throw new OperationException(m_msgBndl.getMessage("1707", true),e);
            }
        }

        // SSH setup is refused for images older than 12.2 before any helper is started.
        if (isSetupSSH && isPre122){
           Trace.out ("setupSSH not allowed on pre122 GI images");
           throw new OperationException (m_msgBndl.getMessage ("1694", true));
        }

        // Discover only announces the node list. Verify first re-runs the argument validation,
        // since it can be entered directly with arguments that were never checked.
        if (isDiscover)
        {
             writeMessage (m_msgBndl.getMessage ("_029", false, new Object [] {nodeListStr}));
        }
        else{
            //Make all the required validatons before invoking RHPHELPER
            try 
            {
                validateArgsForVerifyDiscover();
            }
            catch (GHValidationException e)
            {
                Trace.out("GHValidation Exception : " + e.getMessage());
                throw new OperationException(e);
            }
            
            writeMessage (m_msgBndl.getMessage ("_027", false, new Object [] {nodeListStr}));
        }

        // check is the error need to be ignored
        boolean isIgnoreWarn = (getArgValue(GridHomeOption.IGNOREWARNING.toString()) != null);

        RHPHELPERUtil rhphelper;
        if (isDiscover)
        {
            try
            {
                // Discover runs once against the mount path on the first node. When image groups
                // are known, they are passed to the four-argument form.
                rhphelper = new RHPHELPERUtil(mtPath, uinfo, giUser, false, false, imver);

                // Call discover on the setup directly, no need to do this on each node
                Trace.out ("Executing 'rhphelper -discover' on remote node");
                // call with 4 argument version if imgGroups is not null and if it is null call with 3 argument version.
                if(imgGroups!= null)
                  rhphelper.discover(mtPath, responseFile, nodesListArr[0], imgGroups);
                else
                  rhphelper.discover(mtPath, responseFile, nodesListArr[0]);

            }
            catch (CmdToolUtilException e)
            {
                Trace.out(e);
                // A warning is tolerated only with the ignore-warnings option; any other helper
                // error aborts discovery.
                if (e.isWarning())
                {
                    if (isIgnoreWarn)
                        Trace.out("Ignoring warning ...");
                    else
                        throw new OperationException(e);
                }
                else
                    throw new OperationException(e);
            }
            catch (InvalidArgsException e)
            {
                Trace.out(e);
                throw new OperationException(e);
            }
        }
        else
        {
            // Holds a verify failure so the non-CVU checks still run and both problems are
            // reported together.
            CmdToolUtilException ctue = null;
            try
            {
                // we save the exception and invoke the non-cvu checks whether or not RHPHELPER throws
                rhphelper = new RHPHELPERUtil(mtPath, uinfo, giUser, true, false, imver);

                // Call verify on the setup directly, no need to do this on each node
                Trace.out ("Executing 'rhphelper -verify' on remote node");

                // increase the timeout by 3 minutes if nodes is > 10 in intervals of 5 (above 10, not for 10)
                if (nodesListArr.length > 10)
                    timeout = 36000 +  (nodesListArr.length - 10)/5 * 3 * 60;

                // setup CV dir for releases < 12.1.0.1
                setupCVUDirsPre12c(mtPath, giUser, uinfo, nodesListArr[0]);
                rhphelper.setProgressListener(m_plsnr);
                rhphelper.verify(mtPath, responseFile, isIgnoreWarn, isFixup, isSetupSSH, nodesListArr[0], timeout);
            }
            catch (CmdToolUtilException e)
            {
                Trace.out(e);
                // Ignored warnings leave ctue null, so they do not count as a failure in the
                // summary below.
                if (e.isWarning() && isIgnoreWarn)
                        Trace.out("Ignoring warning ...");
                else
                    ctue = e;
            }
            catch (CompositeOperationException | FileAndDirectoryException | ExecException | InvalidArgsException e)
            {
                Trace.out(e);
                throw new OperationException(e);
            }
            finally
            {
                // cleanup CVU and cv dirs for releases < 12.1.0.1
                if (isPre12c)
                {
                    String cvuDir = mtPath + INVENTORY_DIR + CVU_DIR;
                    String cvSymlink = cvuDir + File.separator + CV_DIR;

                    try
                    {
                        RemoteFactory rfact = RemoteFactory.getInstance();
                        ExecCommandNoUserEq execCmdAsUser = rfact.getExecCommandNoUserEq(uinfo, giUser);
                        execCmdAsUser.runCmd("/bin/rm -f", new String[] {cvSymlink}, new String[] {nodesListArr[0]}, 120);

                        FileAndDirectoryUtil dir = new FileAndDirectoryUtil(cvuDir);
                        dir.removeDir(new String[] {nodesListArr[0]}, uinfo);
                    }
                    catch (InvalidArgsException | ExecException | FileAndDirectoryException |
                           CompositeOperationException e)
                    {
                        Trace.out("Ignore exceptions to cleanup the files " + e.getMessage());
                    }
                }
            }

            // perform the checks not covered by CVU
            Trace.out("executing non-CVU checks ...");
            OperationException oe = null;
            try
            {
                // Runs even after a helper failure, so a disk group conflict is reported alongside
                // the CVU findings.
                performNonCVUChecks(mtPath, Version.getVersion(versionStr), nodesListArr[0], uinfo);
            }
            catch(OperationException e)
            {
                Trace.out(e);
                oe = e;
            }
            catch (ConfigurationException e)
            {
                Trace.out (e);
                throw new OperationException(e);
            }

            // The two messages are joined by a line break, helper first. The final error is picked
            // in this order: a helper warning alone gives message 1720, a response file
            // invalid-value code gives 1761, anything else gives 1696. If PRVF-4009 appears, the
            // user equivalence message 1697 is added as the cause.
            if (ctue != null || oe != null)
            {
                StringBuilder errMsg = new StringBuilder();
                if (ctue != null)
                    errMsg.append(ctue.getMessage());

                if (oe != null)
                {
                    // The messages are joined by a line break.
                    if (errMsg.length() > 0)
                        errMsg.append("\n");
                    errMsg.append(oe.getMessage());
                }

                OperationException accompanyingError = new OperationException (errMsg.toString());
                if (errMsg.toString().contains(USEREQUIVALENCE_ERROR))
                {
                    accompanyingError = new OperationException(m_msgBndl.getMessage("1697",true), accompanyingError);
                }
                 // The warning-only case needs a helper warning and no non-CVU failure.
                 if (oe == null && ctue!= null && ctue.isWarning())
                 {
                    throw new OperationException(m_msgBndl.getMessage("1720",true), accompanyingError);
                 }
                 else if (errMsg.toString().contains(RSPFILE_INVALIDVARVALUE_ERROR))
                 {
                    throw new OperationException(m_msgBndl.getMessage("1761",true, new Object[]{userResponseFile}), accompanyingError);
                 }
                 else
                 {
                      throw new OperationException(m_msgBndl.getMessage("1696",true), accompanyingError);
                 }
            }
            else
            {    
                 writeMessage(m_msgBndl.getMessage("_028",false));
            }
        }
        // Reached only after a successful discover or a verify with no failures; the result
        // carries no output entries.
        return GridHomeActionResult.genSuccessOutput(new String[]{});
    }

    /**
     * populates the 'private' class variable from the response file handler
     *
     * @throws OperationException
     */
    private void populateArgs4NonCVUChecks (GIResponseFileHandler rfh, Version version)
        throws OperationException
    {
        // Both inputs are required. A missing one is an internal error with the tag
        // "SiteOp-popArgs4NonCVUChks-1".
        if ((rfh == null) || (version == null))
            throw new OperationException(m_msgBndl.getMessage("1069",true,new Object[] {"SiteOp-popArgs4NonCVUChks-1"}));

        // A new map is built on each call, so values from an earlier run never carry over.
        m_args4NonCVUChecks = new EnumMap<>(NonCVUCheckArgs.class);

        m_args4NonCVUChecks.put(NonCVUCheckArgs.DISKGROUP, rfh.getDiskGroup());
        m_args4NonCVUChecks.put(NonCVUCheckArgs.DISCOVERY_STR, rfh.getASMDiscoveryString());
    }

    /**
     * Facilitator method to perform non-CVU validations
     *
     * @param mtPath
     * @param version image version
     * @param node node on which checks needs to be performed
     *
     * @throws OperationException
     */
    private void performNonCVUChecks (String mtPath, Version version, String node, RemoteUserInfo uInfo)
        throws OperationException
    {
        // Fails with an internal error tag if the argument map is absent.
        if (m_args4NonCVUChecks == null)
            throw new OperationException (m_msgBndl.getMessage("1069",true,new Object[] {"SiteOp-perfNonCVUChks-1"}));

        StringBuilder errMsg = new StringBuilder();
        // Every check runs even if an earlier one failed. Each failure message is followed by a
        // line break, and the combined text is thrown once at the end. With one failure "X", the
        // thrown message is "X" plus a newline.
        for (NonCVUChecks check : NonCVUChecks.values())
        {
            switch (check)
            {
                case DG_CHECK:
                    try
                    {
                        performDiskGrpCheck(mtPath, node, uInfo);
                    }
                    catch (OperationException e)
                    {
                        Trace.out(e);
                        // Each failed check adds its message followed by a line break.
                        errMsg.append(e.getMessage() + "\n");
                    }
                    break;
                default:
                    break;
            }
        }

        if (errMsg.length() > 0)
            throw new OperationException(errMsg.toString());
    }

    /**
     * Facilitator method used to perform Disk Group check
     *
     * @throws OperationException
     */
    private void performDiskGrpCheck(String mtPath, String node, RemoteUserInfo uInfo)
        throws OperationException
    {
        // Checks that the disk group named in the response file does not already exist on the
        // node's disks. With no name given, there is nothing to check. kfod from the mount path's
        // bin directory scans the disk headers, using the discovery string when one is set and its
        // defaults otherwise. Names are compared without regard to case, and a match fails with
        // message 1630.
        if (m_args4NonCVUChecks == null)
            throw new OperationException (m_msgBndl.getMessage("1069",true,new Object[] {"SiteOp-perfDGChk-1"}));


        try
        {
            String dgName = m_args4NonCVUChecks.get(NonCVUCheckArgs.DISKGROUP);
            String discStr = m_args4NonCVUChecks.get(NonCVUCheckArgs.DISCOVERY_STR);
            if ((dgName == null) || dgName.trim().isEmpty())
            {
                return;
            }

            Trace.out("finding disk groups from disk headers ...");
            
            List<String> diskGrps = new ArrayList<>();
            KFODUtil kfod = new KFODUtil(mtPath + File.separator + "bin", uInfo, true);
            if ((discStr == null) || discStr.trim().isEmpty())
            {
                diskGrps = kfod.findDiskGroups(node);
            }
            else
            {
                diskGrps = kfod.findDiskGroups(discStr, node);
            }

            // the disk group must not already exist
            for (String diskGrp : diskGrps)
            {
                if (dgName.equalsIgnoreCase(diskGrp))
                {
                    throw new OperationException(m_msgBndl.getMessage("1630",true,new Object[] {dgName}));
                }
            }
        }
        catch (CmdToolUtilException | InvalidArgsException e)
        {
            Trace.out(e);
            // Tool or argument errors while scanning are reported as the verify failure message
            // 1707, with the cause kept.
            throw new OperationException(m_msgBndl.getMessage("1707",true),e);
        }
    }

    /**
     * Command wrapper for discover client; same framing as addClient.
     */
    @Override
    public String discoverClient()
        throws OperationException
    {
        String retval = null;

        try
        {
            preOp();
            retval = internalDiscoverClient();
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            retval =  GridHomeActionResult.genExceptionOutput (new String[] {e.getMessage()});
            throw e;
        }
        finally
        {
            retval = postOp(retval);
        }

        return retval;
    }

    /**
     * Discovery requires the GHS container. It then marks the request as discover before running
     * the shared verify/discover preparation.
     */
    private String internalDiscoverClient()
        throws OperationException
    {
        if (m_containerType != GHOperationCommonImpl.ContainerType.GHS)
            throw new OperationException(m_msgBndl.getMessage("1006", true));

        setParameter(InternalParameter.IS_DISCOVER.toString(), "true");

        return verifyDiscoverInternalRHPS();
    }

    /**
     * Prepares the CVU layout that older images expect. It creates mount +
     * "/inventory/Scripts/cvu" as the given user on one node, then links cvu/cv to the image's cv
     * directory with "ln -fs", which replaces an existing link. For mount "/m", the link
     * "/m/inventory/Scripts/cvu/cv" points to "/m/cv".
     */
    private void setupCVUDirsPre12c (String mntPath, String username, RemoteUserInfo uinfo, String nodeName)
        throws InvalidArgsException, ExecException, FileAndDirectoryException, CompositeOperationException
    {
        RemoteFactory rfact = RemoteFactory.getInstance();

        String cvuDir = mntPath + INVENTORY_DIR + CVU_DIR;
        String cvDirImg = mntPath + File.separator + CV_DIR;
        String cvDirSymLink = cvuDir + File.separator + CV_DIR;

        FileAndDirectoryUtil dir = new FileAndDirectoryUtil(cvuDir);
        dir.createDir(username, new String[] {nodeName}, uinfo);

        Trace.out("creating the symlink from GI home/cv to inventory/Scripts/cvu/cv destination");
        ExecCommandNoUserEq execCmdAsUser = rfact.getExecCommandNoUserEq(uinfo, username);
        execCmdAsUser.runCmd("/bin/ln -fs", new String[] {cvDirImg, cvDirSymLink}, new String[] {nodeName}, 120);
    }

    /**
     * Command wrapper for export server; same framing as addClient.
     */
    @Override
    public String exportServer()
        throws OperationException
    {
        String retval = null;

        try
        {
            preOp();
            retval = internalExportServer();
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            retval =  GridHomeActionResult.genExceptionOutput (new String[] {e.getMessage()});
            throw e;
        }
        finally
        {
            retval = postOp(retval);
        }

        return retval;
    }

    /**
     * Server data can only be exported from the GHS container; any other container fails with
     * message 1006.
     */
    private String internalExportServer()
        throws OperationException
    {
        if (m_containerType != GHOperationCommonImpl.ContainerType.GHS)
            throw new OperationException(m_msgBndl.getMessage("1006", true));

        return exportServerInternalRHPS();
    }

    /**
     * Creates this server's own credential set under its cluster name, with isClient false for the
     * messages. It then sets the clientExists flag and returns the exported server data inside an
     * OUTPUT element after an empty success result.
     */
    String exportServerInternalRHPS()
        throws OperationException
    {
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "SOI_exportServerInternalRHPS-01");

        String serverName = getParamValue(InternalParameter.CLUSTERNAME.toString());
        createClientData(serverName, false);
        try
        {
            Trace.out("START: Setting the clientExists to true...");
            m_ghs.setClientExists(true);
            // getServerData runs the same address lookup as exportInternalRHPS and exports the
            // data under the server's name.
            String clDataXMLStr = getServerData(serverName);
            StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput(new String[] {}));
            retVal.append("<OUTPUT>" +  clDataXMLStr + "</OUTPUT>");
            return retVal.toString();

        }
        catch ( VIPNotFoundException |GNSException | NotExistsException e)
        {
            Trace.out("Failed to export server client data " + e.getMessage());
            throw new OperationException(e);
        }
        catch (SoftwareModuleException e)
        {
             Trace.out("Failed to export server client data " + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Command wrapper for register server; same framing as addClient.
     */
    @Override
    public String registerServer()
        throws OperationException
    {
        String retval = null;

        try
        {
            preOp();
            retval = internalRegisterServer();
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            retval =  GridHomeActionResult.genExceptionOutput (new String[] {e.getMessage()});
            throw e;
        }
        finally
        {
            retval = postOp(retval);
        }

        return retval;
    }

    private String internalRegisterServer()
        throws OperationException
    {
        if (m_containerType != GHOperationCommonImpl.ContainerType.GHS)
            throw new OperationException(m_msgBndl.getMessage("1006", true));
        return registerServerInternalRHPS();
    }

    /**
     * Registers a peer server from its exported server data. If needed, it copies the data file
     * from the requesting node. It then reads the site name, GNS strings, certificate and GUID,
     * checks the name against -server, installs the trust entry, imports the credentials and
     * creates the peer site. When root, sudo or an authentication plugin is supplied, it also
     * sends this server's own data to the peer and invokes the same registration there.
     */
    String registerServerInternalRHPS()
        throws OperationException
    {
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "SOI_registerServerInternalRHPS-01");

        String userName = getParamValue(InternalParameter.USERNAME.toString());
        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
        if (!new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.REGISTER_PEER_SERVER, userName, clusterName, getArgumentsMap()))
        {
            throw new OperationException(m_msgBndl.getMessage("1866",true,new Object[]{userName}));
        }
        String peerServerName = getArgValue(GridHomeOption.SERVER.toString());
        String serverData = getArgValue(GridHomeOption.SERVERDATA.toString());

        //copying serverdata file from client node to rhps host node
        String gnsString;
        String gnsSubDomainString;
        try {
            String localNode = Cluster.getLocalNode();
            String clientNode = getParamValue(InternalParameter.CLIENT_NODE.toString());
            Trace.out("RHPS is running on "+localNode);
            Trace.out("Client node "+clientNode);
            ClusterCmd clusterCmd = new ClusterCmd();

            // When the data file sits on another node, it is copied into a new directory on this
            // node named "serverdata_" plus a millisecond timestamp, and the local copy is used
            // from then on.
            if (!clientNode.equals(localNode)) {
                DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                String destDir = TEMP_DIR  + FILE_SEPARATOR + "serverdata_" + sdf.format(new Date());
                String destServerData =  destDir + FILE_SEPARATOR + "serverdata.xml";
                Trace.out("Copying serverdata file "+ destServerData);
                clusterCmd.createDirInNode(localNode, destDir);
                clusterCmd.copyFileFromNode(clientNode, serverData, destServerData);
                // SERVER_DATA holds the local copy's path, and serverData is read back from it.
                setParameter(InternalParameter.SERVER_DATA.toString(), destServerData);
                serverData = getParamValue(InternalParameter.SERVER_DATA.toString());
            }

            oracle.cluster.credentials.CredentialsFactory cfact = oracle.cluster.credentials.CredentialsFactory.getInstance();
            String serverClusterName = cfact.getCredentialProperty(serverData, "GH_attributes", "GHS_SITE_NAME");
            gnsString = cfact.getCredentialProperty(serverData, "GH_attributes", "GNS_DISCOVERY_STRING");
            gnsSubDomainString = cfact.getCredentialProperty(serverData, "GH_attributes", "GNS_SUBDOMAIN_STRING");
            String rhpsCertificate = cfact.getCredentialProperty(serverData, "GH_attributes", "RHPS_CERTIFICATE");
            String rhpsGUID = cfact.getCredentialProperty(serverData, "GH_attributes", "RHPS_GUID");

            // The data must belong to the server named by -server. The comparison ignores case,
            // and a mismatch fails with message 2087, naming both.
            if (!peerServerName.equalsIgnoreCase(serverClusterName))
               throw new OperationException(m_msgBndl.getMessage("2087",true,new Object[]{serverClusterName, peerServerName}));

            // A trust entry is added only when both the certificate and the GUID are present and
            // non-empty; data without them is imported without one.
            if (rhpsCertificate != null && rhpsGUID != null && !rhpsCertificate.isEmpty() && !rhpsGUID.isEmpty()) {
                Trace.out("Adding rhps server trust entries. Certificate: "+rhpsCertificate+" GUID: "+rhpsGUID);
                String certName = GridHomeCommonImpl.getRhpCertname();
                CertificateManager cm = CertificateManagerFactory.getCRSCertificateManager(certName, null);
                cm.addTrustEntry(rhpsCertificate, rhpsGUID);
            }

            Trace.out("START: Importing server data");
            CredentialsFactory ghCredfact = CredentialsFactory.getInstance();
            // Imports the peer's credentials under the site name found in the data file, not under
            // the -server spelling.
            ghCredfact.importClientData(serverClusterName, serverData);
            Trace.out("END: Importing server data");
        }
        catch (ClusterException | CredentialsException | GridHomeException | StoreException | oracle.cluster.credentials.CredentialsException e)
        {
            Trace.out("Hit the eception , while registering server "+e.getMessage());
            throw new OperationException(e);
        }

        String version = getParamValue(InternalParameter.CLIENTCRED_VERSION.toString());
        // createPeerServerSite leaves an existing site untouched, so re-registering does not reset
        // it.
        createPeerServerSite(peerServerName,version,gnsString,gnsSubDomainString);

        // call registerPeerServer in the peer RHPS
        if (getArgValue(GridHomeOption.ROOT.toString()) != null
                || getArgValue(GridHomeOption.SUDOUSER.toString()) != null
          || getArgValue(GridHomeOption.AUTH_PLUGIN.toString()) != null)
        {
            // With super user credentials available, the peer can be configured from here as well.
            Trace.out("super user credentials provided proceeding with configuring remote Peer server");
            try
            {
                // Create server data of this cluster
                String ghsClustName = getParamValue(InternalParameter.CLUSTERNAME.toString());
                // This server's own credential set must exist before its data can be exported for
                // the peer.
                createClientData (ghsClustName, false);

                Trace.out("START: Setting the clientExists to true...");
                m_ghs.setClientExists(true);
                // The peer's host is derived from the GNS strings read from its data file.
                String node = getPeerRHPSHostName(gnsString,gnsSubDomainString,peerServerName);

                // server data, put it in a file and keep it in a blob
                String blobFile = getTempLocation() + ghsClustName + Trace.getUID() + ".xml";
                PrintWriter pw = new PrintWriter(blobFile);

                // The writer is closed even if building the server data fails, so the file handle
                // is not left open.
                try
                {
                    pw.print(getServerData(ghsClustName));
                }
                finally
                {
                    pw.close();
                }

                Trace.out("Completed generating blobFile = " + blobFile);

                // copy file to the peer server node
                int timeout = 120;
                RemoteUserInfo userInfo = getRemoteUserInfo();
                RemoteFactory rFact = RemoteFactory.getInstance();
                // Places the blob at the same path on the peer host, using the remote user info,
                // with a timeout value of 120.
                rFact.copyFileToNodes(blobFile, new String[] {node}, blobFile, false, userInfo, timeout);

                Trace.out ("Update remote RHPS Server");
                // SERVER_DATA is pointed at the blob path before the peer is invoked;
                // registerPeerServerPGHS reads that same parameter on the receiving side.
                setParameter(InternalParameter.SERVER_DATA.toString(), blobFile);
                String retVal = invokePeerRHPS(peerServerName, PeerServerProxy.PeerServerMethod.REGISTER_PEER_SERVER);
                GridHomeActionResult result = new GridHomeActionResult(retVal);

                // A failure reported by the peer is returned as is. The local registration done
                // above stays in place.
                if (!result.isSuccess()){
                    return retVal;
                }
            } 
            catch (GridHomeActionException | GNSException | VIPNotFoundException | NotExistsException |
                CompositeOperationException | FileNotFoundException e)
            {
                Trace.out("Hit Exception in registering peer server");
                throw new OperationException(e);
            }
             catch (SoftwareModuleException e)
            {      
                 Trace.out("Hit Exception in registering peer server");
                 throw new OperationException(e);
            }

        }

        return GridHomeActionResult.genSuccessOutput(new String[] {});
    }

   /**
    * Receiving side of peer registration. It reads the data file named by SERVER_DATA and the
    * version from CLIENTCRED_VERSION, adds the trust entry when a certificate and GUID are
    * present, imports the credentials under the data file's site name and creates the peer site.
    * No container or permission check is done here.
    */
   public String registerPeerServerPGHS()
      throws OperationException
   {
      String version = getParamValue(InternalParameter.CLIENTCRED_VERSION.toString());
      String serverData = getParamValue(InternalParameter.SERVER_DATA.toString());
      try {
         oracle.cluster.credentials.CredentialsFactory cfact = oracle.cluster.credentials.CredentialsFactory.getInstance();
         String serverClusterName = cfact.getCredentialProperty(serverData, "GH_attributes", "GHS_SITE_NAME");
         String gnsString = cfact.getCredentialProperty(serverData, "GH_attributes", "GNS_DISCOVERY_STRING");
         String gnsSubDomainString = cfact.getCredentialProperty(serverData, "GH_attributes", "GNS_SUBDOMAIN_STRING");

            String rhpsCertificate = cfact.getCredentialProperty(serverData, "GH_attributes", "RHPS_CERTIFICATE");
            String rhpsGUID = cfact.getCredentialProperty(serverData, "GH_attributes", "RHPS_GUID");
            if (rhpsCertificate != null && rhpsGUID != null && !rhpsCertificate.isEmpty() && !rhpsGUID.isEmpty()) {
               Trace.out("Adding rhps server trust entries. Certificate: "+rhpsCertificate+" GUID: "+rhpsGUID);
               String certName = GridHomeCommonImpl.getRhpCertname();
               CertificateManager cm = CertificateManagerFactory.getCRSCertificateManager(certName, null);
               cm.addTrustEntry(rhpsCertificate, rhpsGUID);
            }

            Trace.out("Create peer server site with site name %s, gnsDiscoveryString %s gns Subdomain %s and version %s ",serverClusterName,gnsString,gnsSubDomainString,version );
            Trace.out("START: Importing server data");
            CredentialsFactory ghCredfact = CredentialsFactory.getInstance();
            ghCredfact.importClientData(serverClusterName, serverData);
            Trace.out("END: Importing server data");
            createPeerServerSite(serverClusterName,version,gnsString,gnsSubDomainString);
      }
      catch (CredentialsException | StoreException | GridHomeException | oracle.cluster.credentials.CredentialsException e)
      {
         Trace.out("Hit exception saving the credentials data" +e.getMessage());
         throw new OperationException(e);
      }
      return GridHomeActionResult.genSuccessOutput(new String[] {});
   }

   /**
    * Creates a PEERRHPS site if none exists, and leaves an existing one as it is. A new site gets
    * the client access role with READ, WRITE and EXECUTE, is enabled and managed, has RHP turned
    * on, and stores the peer's GNS discovery string and subdomain.
    */
   private void createPeerServerSite(String peerServerName,String version,String gnsDiscoveryString, String gnsSubdomain)
    throws OperationException
   {
      try
      {
            SiteFactory sfact = SiteFactory.getInstance(m_repository);
            try
            {
               sfact.fetchSite(peerServerName);
               Trace.out("Site already exists: " + peerServerName);
            } catch (EntityNotExistsException e)
            {
              Trace.out("Client doesn't exist. Adding client.");
              // site does not exist yet
              Site site = sfact.buildSite(peerServerName);

              // grant all users in all clients in this cluster
              // read-write-execute to all snapshots (aka sites)
              ACEFactory aceFact = ACEFactory.getInstance(m_repository);
              List<ACE> aceList = new ArrayList<>();
              List<Privilege> privileges = new ArrayList<>(3);
              ACE ace = aceFact.buildACE(BuiltInRoles.GH_CLIENT_ACCESS.toString());
              ace.setACEType(ACEType.ROLE);
              privileges.add(Privilege.READ);
              privileges.add(Privilege.WRITE);
              privileges.add(Privilege.EXECUTE);
              ace.setPrivileges(privileges);
              aceList.add(ace);
              site.setACEList(aceList);

              site.setEnabled(true);
              site.setIsManaged(true);

              if (null != version)
              {
                 site.setClusterVersion(version);
              }

              site.setIsRHPEnabled(true);
              site.setSiteType(SiteType.PEERRHPS);
              site.setGNSDiscoveryString(gnsDiscoveryString);
              site.setGNSSubdomain(gnsSubdomain);
              sfact.storeSite(site);
            }
      }
      catch (ACEException | SiteException | RepositoryException | EntityAlreadyExistsException e)
      {
         Trace.out("SiteException "+e.getMessage());
            throw new OperationException(e);
      }
   }

    /**
     * Finds the address details and exports data for the given cluster name with the -version
     * argument. With GNS mode on, this is the GNS server VIP or the GNS client listening
     * addresses; neither configured fails with message 1188. With it off, the prefixed host and
     * port strings are used.
     */
    private String getServerData(String serverName) throws VIPNotFoundException,  SoftwareModuleException, NotExistsException, OperationException
    {
        String userName = getParamValue(InternalParameter.USERNAME.toString());
        String vipAddr = null;
        String subdomain = null;
        GridHomeFactory ghFact = GridHomeFactory.getInstance();
        if (!ghFact.isNoGNSModeEnabled())
        {
            GNSFactory gnsfact = GNSFactory.getInstance();
            boolean isgnsResExists = false;
            GNS gns = gnsfact.getGNS();
            isgnsResExists = gns.isGNSConfigured();
            if (!isgnsResExists) {
                if (!gns.isGNSConfigured(false)) {
                    Trace.out("Neither GNS Server not client configured on this cluster");
                    throw new OperationException(m_msgBndl.getMessage("1188", true, new Object[]{userName}));
                }
                Trace.out("GNS Client Cluster");
                vipAddr = gnsfact.query(GNSQueryTypes.LISTENING_ADDRESSES);
                Trace.out("GNS Client Cluster VIP address  " + vipAddr);
                subdomain = gnsfact.query(GNSQueryTypes.SUBDOMAIN);
                Trace.out("GNS Client: subdomain is : " + subdomain);
            } else {
                Trace.out("GNS Server Cluster");
                GNSVIP vip = gnsfact.getVIP();
                vipAddr = vip.getIPAddress();
                Trace.out("GNS Server Cluster VIP address " + vipAddr);
                subdomain = gnsfact.query(GNSQueryTypes.SUBDOMAIN);
                Trace.out("Subdomain is :" + subdomain);
            }
        } else {
            Trace.out("No GNS mode RHPS ");
            GridHomeServer ghs = ghFact.getGridHomeServer();
            vipAddr = "RHPS_HOSTNAME" + COLON + ghs.getRHPSVip();
            subdomain = "RHPS_PORT" + COLON + ghs.port();
            Trace.out("RHPS VIP address " + vipAddr);
            Trace.out("RHPS vip port " + subdomain);
        }

        String clDataXMLStr = exportClientData(serverName, vipAddr, subdomain, getParamValue(InternalParameter.CREDFILE_TEMP.toString()), getArgValue(GridHomeOption.VERSION.toString()));
        return clDataXMLStr;
    }

   /**
    * Command wrapper for unregister server; same framing as addClient.
    */
   @Override
    public String unregisterServer()
        throws OperationException
  {
        String retval = null;

        try
        {
            preOp();
            retval = internalUnregisterServer();
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            retval =  GridHomeActionResult.genExceptionOutput (new String[] {e.getMessage()});
            throw e;
        }
        finally
        {
            retval = postOp(retval);
        }

        return retval;
    }

    /**
     * Unregisters a peer server, peer side first and then locally. The site must exist and be
     * neither the server's own site nor a client site. A peer failure ends the command unless
     * -force is given. With -force, the error is shown, local removal continues and
     * PEER_UNREGISTER_FAILED is written at the end.
     */
    private String internalUnregisterServer()
        throws OperationException
    {
        if (m_containerType != GHOperationCommonImpl.ContainerType.GHS)
            throw new OperationException(m_msgBndl.getMessage("1006", true));
        String peerServerName = getArgValue(GridHomeOption.SERVER.toString());
        String userName = getParamValue(InternalParameter.USERNAME.toString());
        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
        String forceFlag = getArgValue(GridHomeOption.FORCE.toString());
        boolean isException = false;
        if (!new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.UNREGISTER_PEER_SERVER,userName, clusterName, getArgumentsMap()))
        {
            throw new OperationException(m_msgBndl.getMessage("2154",true,new Object[]{userName}));
        }

        try
        {
            // Fetch the site
            SiteFactory sfact = SiteFactory.getInstance(m_repository);
            Site site = sfact.fetchSite(peerServerName);

            if (site.getSiteType() == SiteType.GHS)
                throw new OperationException(m_msgBndl.getMessage("1058",true,new Object[]{peerServerName}));

            if (site.getSiteType() == SiteType.GHC)
                throw new OperationException(m_msgBndl.getMessage("2156",true,new Object[]{peerServerName}));


            // unregister on the peer server first
            try {
               // The peer removes its record of this server by running unRegisterPeerServerPGHS.
               String retVal =  invokePeerRHPS(peerServerName, PeerServerProxy.PeerServerMethod.UNREGISTER_PEER_SERVER);
               GridHomeActionResult result = new GridHomeActionResult(retVal);
               // on failure, return unless '-force' is specified; with '-force' display the error and proceed
               if (!result.isSuccess()){
                   if (forceFlag == null)
                      return retVal;
                  else {
                     //Proceed with local unregistering
                     isException = true;
                     // With -force, the peer's output lines are shown joined by line separators
                     // before the local steps run.
                     writeMessage(Utils.strArrToString(result.getOutput(), System.lineSeparator()));
                  }
               }   
            }catch (OperationException e){
               if (forceFlag == null)
                  throw e;
               else {
                  // Proceed with local unregistering
                  isException = true;
                  Trace.out("-force option specified hence ignoring OperationException thrown while unregister peer server: "+e.getMessage());
                  writeMessage(e.getMessage());
               }
            }
           

            // Local removal runs only after the peer step succeeded or was forced past.
            String outRes = unregisterServerInternalRHPS();
            if (isException) {
               writeMessage (MessageBundle.getMessage(PrGpMsgID.PEER_UNREGISTER_FAILED, false, new Object[] {peerServerName}));
            }
            return outRes;

        }
        catch (GridHomeActionException | SiteException | RepositoryException | EntityNotExistsException e)
        {
            Trace.out("Hit Exception in unregistering peer server");
            throw new OperationException(e);
        }
    }

    /**
     * Deletes a peer's credentials, its replicated image records and its site. The same code runs
     * locally and, through unRegisterPeerServerPGHS, on the peer, so it picks which site to
     * delete. If CLUSTERNAME is this cluster, the request started here and -server is deleted.
     * Otherwise the request came from the peer named CLUSTERNAME, and that site is deleted. For
     * example, A unregistering B deletes B on A and A on B.
     */
    String unregisterServerInternalRHPS()
        throws OperationException
    {
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "SOI_unregisterServerInternalRHPS-01");

        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
        String server = getArgValue(GridHomeOption.SERVER.toString());
        String peerServerName = null;

        try
        {
           // if the delete is done on a different cluster , then we shall use the cluster name to delete the site
           ClusterUtil cu = new ClusterUtil();
           String localClusterName = cu.getClusterName();

           // The name comparison ignores case.
           if(clusterName.equalsIgnoreCase(localClusterName)) {
              peerServerName = server;
           } else {
              peerServerName = clusterName;
           }

           Trace.out("Deleting client credentials from the credential wallet");
           CredentialsFactory cfact = CredentialsFactory.getInstance();
           cfact.deleteClientCredentials(peerServerName);
           Trace.out("Deleted client credentials from the credential wallet");
           // remove images replicated from the peer site
           cleanupReplicationMetadata(peerServerName);
           Trace.out("Deleting site from the repository...");
           writeMessage(m_msgBndl.getMessage("1179", false));
           SiteFactory sfact = SiteFactory.getInstance(m_repository);
           sfact.deleteSite(peerServerName);
           Trace.out("Deleted site from the repository..");

        }catch (CredentialsException | SiteException | RepositoryException | EntityNotExistsException | ClusterUtilException e)
        {
            throw new OperationException(e);
        }

        return GridHomeActionResult.genSuccessOutput(new String[] {});
    }

    /**
     * Command wrapper for query peer; same framing as addClient.
     */
    @Override
    public String queryPeer()
        throws OperationException
    {
        String retval = null;

        try
        {
            preOp();
            retval = internalQueryPeer();
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            retval =  GridHomeActionResult.genExceptionOutput (new String[] {e.getMessage()});
            throw e;
        }
        finally
        {
            retval = postOp(retval);
        }

        return retval;
    }

    private String internalQueryPeer()
        throws OperationException
    {
        if (m_containerType != GHOperationCommonImpl.ContainerType.GHS)
            throw new OperationException(m_msgBndl.getMessage("1006", true));

        return queryPeerInternalRHPS();
    }

    /**
     * Checks the peer query permission, then lists peer sites or shows one. A single peer is shown
     * without the detail, policy or node options.
     */
    String queryPeerInternalRHPS()
        throws OperationException
    {
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "SOI_queryPeerInternalRHPS-01");

        String userName = getParamValue(InternalParameter.USERNAME.toString());
        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());

        if (!new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.CONFIG_PEER_SERVER, userName, clusterName, getArgumentsMap()))
        {
            throw new OperationException(m_msgBndl.getMessage("1865",true,new Object[]{userName}));
        }

        String peerServer    = getArgValue(GridHomeOption.SERVER.toString());
        boolean toOEM =  (getArgValue(GridHomeOption.S.toString()) != null) ||
                        (getArgValue(GridHomeOption.INTERNAL.toString()) != null);

        Trace.out("output to OEM = %b", toOEM);

        if (peerServer == null)
            return listClients(toOEM, true);

        return findClient(peerServer, toOEM, true, false, null);
    }

    /**
     * Entry point for the peer side of unregister. It skips the container-type check of
     * internalUnregisterServer and goes straight to the local deletion, which does its own
     * container check.
     */
    public String unRegisterPeerServerPGHS()
        throws OperationException
    {
        return unregisterServerInternalRHPS();
    }

    /**
     * Command wrapper for allow client; same framing as addClient.
     */
    @Override
    public String allowClient() throws OperationException{
        String retval = null;
        try{
            preOp();
            retval = internalAllowClient();
        }
        catch (OperationException e){
            Trace.out("OperationException: "+e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
            throw e;
        }
        finally{
            retval = postOp(retval);
        }

        return retval;
    }

    /**
     * Command wrapper for disallow client; same framing as addClient.
     */
    @Override
    public String disallowClient() throws OperationException{
        String retval = null;
        try{
            preOp();
            retval = internalDisallowClient();
        }
        catch (OperationException e){
            Trace.out("OperationException: "+e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
            throw e;
        }
        finally{
            retval = postOp(retval);
        }

        return retval;
    }

    /**
     * Granting access requires the GHS container; any other container fails with message 1006.
     */
    private String internalAllowClient()
        throws OperationException
    {
       if(m_containerType != GHOperationCommonImpl.ContainerType.GHS){
            throw new OperationException(m_msgBndl.getMessage("1006",true));
       }

       return allowClientInternalRHPS();
    }

    /**
     * Revoking access requires the GHS container; any other container fails with message 1006.
     */
    private String internalDisallowClient()
        throws OperationException
    {
        if(m_containerType != GHOperationCommonImpl.ContainerType.GHS){
            throw new OperationException(m_msgBndl.getMessage("1006", true));
        }
        return disallowClientInternalRHPS();
    }

    /**
     * Grants READ, WRITE and EXECUTE on a client site to a user or a role. With -user, the user's
     * cluster is -cluster or, by default, the requesting cluster. Without -user, the -role value
     * is used.
     */
    private String allowClientInternalRHPS()
        throws OperationException
    {
        validateContainer(GHOperationCommonImpl.ContainerType.GHS,"SOI_allowClientInternalRHPS-01");

        String clientName = getArgValue(GridHomeOption.CLIENT.toString());
        String userName = getParamValue(InternalParameter.USERNAME.toString());
        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());

        // Operation access check
        if(!new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.ALLOW_CLIENT, userName, clusterName,getArgumentsMap())){
            throw new OperationException(MessageBundle.getMessage(PrGhMsgID.NO_PRIV_ALLOW_CLIENT, true, new Object[]{userName}));
        }

        try{
            SiteFactory siteFact = SiteFactory.getInstance(m_repository);
            Site site = siteFact.fetchSite(clientName);
            String user = getArgValue(GridHomeOption.USER.toString());
            Trace.out("user name is %s",user);
            if(user != null){
                String clusterOpt = getArgValue(GridHomeOption.CLUSTER.toString());
                Trace.out("cluster option is %s",clusterOpt);

                if(clusterOpt == null){
                    return allowClientToUser(site,user,clusterName);
                }
                else{
                    return allowClientToUser(site,user,clusterOpt);
                }
            }
            else{
                String role = getArgValue(GridHomeOption.ROLE.toString());
                return allowClientToRole(site,role);
            }
        }
        catch(EntityNotExistsException | SiteException |RepositoryException e){
            Trace.out("Failed with exception : %s. Details : %s",e.getClass().getName(),e.getMessage());
            throw new OperationException(e);
       }
    }

    /**
     * Adds a user access entry with READ, WRITE and EXECUTE to the site. The user's cluster must
     * be a known site, and a repository user is created if it is missing. An existing user entry
     * holding all three privileges makes this fail with USER_ALREADY_ALLOWED_SITE. An entry
     * holding only some of them is kept, and a second entry is added beside it.
     */
    private String allowClientToUser(Site site, String user, String clusterName)
        throws OperationException{
        try {
            String cuser = getClientID(user,clusterName);
            Trace.out("cluster user is %s",cuser);

            SiteFactory sf = SiteFactory.getInstance(m_repository);
            sf.fetchSite(clusterName);
            Trace.out("cluster name is %s",clusterName);

            OSUserFactory of = null;
            try {
                of = OSUserFactory.getInstance(m_repository);
                of.fetchUser(cuser);
            }
            catch (EntityNotExistsException e) {
                Trace.out("Adding user %s to the repository",cuser);
                // of is assigned before fetchUser can throw, so it is available in this catch for
                // building the new user.
                OSUser owner = of.buildUser(cuser);
                try {
                    new UserOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString()).createUser(owner);
                }
                catch (EntityAlreadyExistsException aee) {
                    // Another request may have created the user in the meantime, so an
                    // already-exists error is only traced.
                    Trace.out("%s already exists", owner);
                }
            }
            Trace.out("after fetch user is %s", cuser);

            List<ACE> acelist = site.getACEList();
            List<Privilege> privileges = new ArrayList<>(3);
            privileges.add(Privilege.READ);
            privileges.add(Privilege.WRITE);
            privileges.add(Privilege.EXECUTE);

            // A site with no access list gets a new one holding just this entry.
            if (acelist == null) {
                acelist = new ArrayList<>();
            }
            else {
                for (ACE acentry : acelist) {
                    if ((acentry.getACEType() == ACEType.USER) && (acentry.getName().equals(cuser))) {
                        List<Privilege> acePrivs = acentry.getPrivileges();
                        if(acePrivs.containsAll(privileges)){
                            throw new OperationException (MessageBundle.getMessage(PrGhMsgID.USER_ALREADY_ALLOWED_SITE, true, new Object[]{user, clusterName, site.getSiteName()}));
                        }
                    }
                }
            }

            ACEFactory acefact = ACEFactory.getInstance(m_repository);
            ACE ace = acefact.buildACE(cuser);
            ace.setACEType(ACEType.USER);
            ace.setPrivileges(privileges);
            acelist.add(ace);
            site.setACEList(acelist);

            SiteFactory sfact = SiteFactory.getInstance(m_repository);
            // The changed access list is saved by updating the whole site record.
            sfact.updateSite(site);
            String retVal = GridHomeActionResult.genSuccessOutput(new String[]{});
            return retVal;
        }
        catch (ACEException |
               EntityNotExistsException |
               OSUserException |
               RepositoryException |
               SiteException e) {
            Trace.out("Failed with exception : %s. Details : %s",e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Adds a role access entry with READ, WRITE and EXECUTE to the site. The role must exist, or
     * fetchRole fails. A role entry that already holds all three privileges makes this fail with
     * ROLE_ALREADY_ALLOWED_SITE.
     */
    private String allowClientToRole(Site site, String roleName)
        throws OperationException{
        try {
        RoleFactory rfact = RoleFactory.getInstance(m_repository);
        rfact.fetchRole(roleName);

        List<ACE> acelist = site.getACEList();
        List<Privilege> privileges = new ArrayList<>(3);
        privileges.add(Privilege.READ);
        privileges.add(Privilege.WRITE);
        privileges.add(Privilege.EXECUTE);

        if (acelist == null) {
            acelist = new ArrayList<>();
        }
        else {
            for (ACE acentry : acelist) {
                if ((acentry.getACEType() == ACEType.ROLE) && (acentry.getName().equals(roleName))) {
                    List<Privilege> acePrivs = acentry.getPrivileges();
                    if(acePrivs.containsAll(privileges)){
                        throw new OperationException (MessageBundle.getMessage(PrGhMsgID.ROLE_ALREADY_ALLOWED_SITE, true, new Object[]{roleName, site.getSiteName()}));
                    }
                }
            }
        }

        ACEFactory acefact = ACEFactory.getInstance(m_repository);
        ACE ace = acefact.buildACE(roleName);
        ace.setACEType(ACEType.ROLE);
        ace.setPrivileges(privileges);
        acelist.add(ace);
        site.setACEList(acelist);

        SiteFactory sfact = SiteFactory.getInstance(m_repository);
        sfact.updateSite(site);
        return GridHomeActionResult.genSuccessOutput(new String[]{});
        } catch (ACEException | EntityNotExistsException | RepositoryException | RoleException | SiteException e) {
            Trace.out("Failed with exception : %s. Details : %s",e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Revokes a user's or role's access to a client site. User and cluster are chosen the same way
     * as when access is granted.
     */
    private String disallowClientInternalRHPS()
        throws OperationException{
        validateContainer(GHOperationCommonImpl.ContainerType.GHS,"SOI_disallowClientInternalRHPS-01");

        String clientName = getArgValue(GridHomeOption.CLIENT.toString());
        String userName = getParamValue(InternalParameter.USERNAME.toString());
        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());

        // Operation access check
        if(!new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.DISALLOW_CLIENT, userName,
        clusterName,getArgumentsMap()))
        {
        throw new OperationException(MessageBundle.getMessage(PrGhMsgID.NO_PRIV_DISALLOW_CLIENT, true, new Object[]{userName}));
        }

        try{
            SiteFactory siteFact = SiteFactory.getInstance(m_repository);
            Site site = siteFact.fetchSite(clientName);
            String user = getArgValue(GridHomeOption.USER.toString());
            Trace.out("user name is %s",user);
            if(user != null){
                String clusterOpt = getArgValue(GridHomeOption.CLUSTER.toString());
                Trace.out("cluster option is %s",clusterOpt);

                if(clusterOpt == null){
                    return disallowClientToUser(site,user,clusterName);
                }
                else{
                    return disallowClientToUser(site,user,clusterOpt);
                }
            }
            else{
                String role = getArgValue(GridHomeOption.ROLE.toString());
                return disallowClientToRole(site,role);
            }
         }
         catch(EntityNotExistsException | SiteException | RepositoryException e){
            Trace.out("Failed with exception : %s. Details : %s",e.getClass().getName(),e.getMessage());
            throw new OperationException(e);
         }

    }

    /**
     * Removes the first user access entry matching the user's client ID and saves the site. The
     * user's cluster site and the repository user must exist. Leaving the loop right after remove
     * avoids the for-each iterator failing on the changed list. Only one matching entry is removed
     * per call. With no match, the command fails with USER_NOT_EXISTS_SITE.
     */
    private String disallowClientToUser(Site site, String user, String clusterName)
        throws OperationException{
       try {
        String cuser = getClientID(user,clusterName);
        Trace.out("cluster user is %s",cuser);

        SiteFactory sf = SiteFactory.getInstance(m_repository);
        sf.fetchSite(clusterName);
        Trace.out("cluster name is %s",clusterName);

        OSUserFactory of = OSUserFactory.getInstance(m_repository);
        of.fetchUser(cuser);
        Trace.out("after fetch user is %s", cuser);

        List<ACE> acelist = site.getACEList();
        boolean isACEExists = false;

        if (acelist != null) {
            for (ACE acentry : acelist){
                if (acentry.getACEType() == ACEType.USER && acentry.getName().equals(cuser)) {
                    isACEExists = true;
                    acelist.remove(acentry);
                    site.setACEList(acelist);

                    SiteFactory sfact = SiteFactory.getInstance(m_repository);
                    sfact.updateSite(site);
                    break;
                }
            }
        }

        if(!isACEExists)
          throw new OperationException (MessageBundle.getMessage(PrGhMsgID.USER_NOT_EXISTS_SITE, true, new Object[]{user, clusterName, site.getSiteName()}));

        return GridHomeActionResult.genSuccessOutput(new String[]{});
       } catch (ACEException | EntityNotExistsException | OSUserException | RepositoryException | SiteException e) {
            Trace.out("Failed with exception : %s. Details : %s",e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Removes the first role access entry with this name and saves the site, leaving the loop at
     * once just as for users. The role must exist. With no match, the command fails with
     * ROLE_NOT_EXISTS_SITE.
     */
    private String disallowClientToRole(Site site, String roleName)
        throws OperationException{
        try {
        RoleFactory rfact = RoleFactory.getInstance(m_repository);
        rfact.fetchRole(roleName);

        List<ACE> acelist = site.getACEList();
        boolean isACEExists = false;

        if (acelist != null) {
            for (ACE acentry : acelist){
                if (acentry.getACEType() == ACEType.ROLE && acentry.getName().equals(roleName)) {
                    isACEExists = true;
                    acelist.remove(acentry);
                    site.setACEList(acelist);

                    SiteFactory sfact = SiteFactory.getInstance(m_repository);
                    sfact.updateSite(site);
                    break;
                }
            }
        }

        if(!isACEExists)
            throw new OperationException (MessageBundle.getMessage(PrGhMsgID.ROLE_NOT_EXISTS_SITE, true, new Object[]{roleName, site.getSiteName()}));

        return GridHomeActionResult.genSuccessOutput(new String[]{});
        } catch (ACEException | EntityNotExistsException | RepositoryException | RoleException | SiteException e) {
            Trace.out("Failed with exception : %s. Details : %s",e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Pushes selected files from this server's CRS home onto a client and restarts the client
     * daemon on another node. First it checks the site exists, reads the client's nodes, CRS home,
     * CRS user and full version, and requires the same major and minor version as this server. It
     * then stages the files locally, transfers them to every client node, copies them into the
     * client's CRS home as root and changes their owner. Finally it relocates the daemon and waits
     * for it to answer again.
     */
    public String patchInternalRHPS() throws OperationException {
        String client              = getArgValue(GridHomeOption.CLIENT.toString());
        String patchFiles          = getArgValue(GridHomeOption.PATCH_RHPC_FILE.toString());
        String relocateNode        = null;
        String localNode           = null;
        String ghcCRSUser          = null;
        String nodes               = null;
        String destDir             = null;
        try {

              SiteFactory sfact = SiteFactory.getInstance(m_repository);

              // site must already exist
              sfact.fetchSite(client);
              Trace.out("Fetch the cluster details of rhps");
              Util utl = new Util();
              String ghsCRSHome = utl.getCRSHome();
              String ghsCRSUser = utl.getCRSUser();

              Trace.out ("Fetch the cluster details of rhpc");
              String ghcCRSHome = null;
              String ghcFullVersionStr = null;
              
              // Extended information is requested so the reply includes the cluster nodes, CRS
              // home, CRS user and full client version.
              setParameter(InternalParameter.IS_EXTENDED_INFO.toString(), "TRUE");
              String retVal = invokeRHPC(client, ClientProxy.ClientMethod.FETCH_GIINFO);

              GridHomeActionResult result = new GridHomeActionResult (retVal);
              Trace.out("GHC retval: %s", retVal);

              if (!result.isSuccess())
               {
                Trace.out("Fetch of GI info failed: %s", retVal);
                throw new OperationException (result.getAllOutputs());
               }

              Map<String, String> retArgs = result.getReturnValues();
              nodes = retArgs.get("clusterNodes");
              ghcCRSHome = retArgs.get("CRS_HOME");
              ghcCRSUser = retArgs.get("CRS_USER");
              ghcFullVersionStr = retArgs.get("clientFullVers");
              Trace.out(" GHC full Version : "+ghcFullVersionStr);

              Trace.out("GHC CRS home: %s", ghcCRSHome);

              String ghsFullVersionStr = Cluster.getFullVersion().toString();

              Trace.out("GHS Full version: "+ghsFullVersionStr);

              Version ghsFullVersion  = Version.getVersion(ghsFullVersionStr);
              Version ghcFullVersion  = Version.getVersion(ghcFullVersionStr);

              Trace.out("GHC Full version: "+ghcFullVersionStr);
              Trace.out("GHS Major: "+ghsFullVersion.getMajorVersion() +"GHS Minor: "+ghsFullVersion.getMinorVersion());  
              Trace.out("GHC Major: "+ghcFullVersion.getMajorVersion() +"GHC Minor: "+ghcFullVersion.getMinorVersion());  

              // Patching needs both the major and the minor version parts of the two full versions
              // to be equal. A difference in either fails with VERSION_MISMATCH_FOR_PATCH_RHPC,
              // naming both versions.
              if (!(ghsFullVersion.getMajorVersion()).equals(ghcFullVersion.getMajorVersion()) ||
                  !(ghsFullVersion.getMinorVersion()).equals(ghcFullVersion.getMinorVersion()) )
              {
                 Trace.out("GHS and GHC version doesn't match");
                 throw new OperationException(MessageBundle.getMessage(PrGpMsgID.VERSION_MISMATCH_FOR_PATCH_RHPC,true, new Object[]{ghsFullVersionStr, ghcFullVersionStr}));
              }

              Trace.out("Create temp dir on rhps"); 
              DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
              // The staging directory is "crs/install/rhpdata/" + client + "_" + a yyyyMMddHHmmss
              // stamp under this server's CRS home. It has jlib and srvm/admin subdirectories
              // created as the CRS user on the local host.
              String srcDir = ghsCRSHome + File.separator + "crs" + File.separator + "install" + File.separator + "rhpdata" + File.separator + client + "_" + sdf.format(new Date());
              FileAndDirectoryUtil srcDirPath = new FileAndDirectoryUtil(srcDir); 
              srcDirPath.createDir(ghsCRSUser, new String[]{new Util().getLocalHostName()}); 

              FileAndDirectoryUtil jlibDirPath = new FileAndDirectoryUtil(srcDir+File.separator+"jlib");
              jlibDirPath.createDir(ghsCRSUser,new String[]{new Util().getLocalHostName()});

              FileAndDirectoryUtil adminDirPath = new FileAndDirectoryUtil(srcDir+File.separator+"srvm"+File.separator+"admin");
              adminDirPath.createDir(ghsCRSUser,new String[]{new Util().getLocalHostName()});

              Trace.out("Copy the jars to the created directory on rhps");
              // The list is split on commas. Names ending in ".jar" or ".war" are taken from jlib,
              // and all others from srvm/admin; "a.jar" is copied from jlib and "b.pl" from
              // srvm/admin.
              String[] patchFileArr = patchFiles.split(",");
              for ( String file: patchFileArr) { 
                 String jarOnGHS = null;
                 if (file.endsWith(".jar") || file.endsWith(".war")) {
                    jarOnGHS = ghsCRSHome + File.separator + "jlib" + File.separator + file;
                    FileAndDirectoryUtil jarPathGHS = new FileAndDirectoryUtil(jarOnGHS);
                    jarPathGHS.copyLocal(srcDir+File.separator+"jlib");
                 } else { 
                    jarOnGHS = ghsCRSHome + File.separator+"srvm"+File.separator+"admin"+File.separator+file;
                    FileAndDirectoryUtil jarPathGHS = new FileAndDirectoryUtil(jarOnGHS);
                    jarPathGHS.copyLocal(srcDir+File.separator+"srvm"+File.separator+"admin");
                 } 
              }

              Trace.out("Create temp dir on all nodes of ghc");
              // The client-side directory has the same layout under the client's CRS home. Its
              // stamp is taken again here, so it can differ from the staging directory's.
              destDir = ghcCRSHome + File.separator + "crs" + File.separator + "install" + File.separator + "rhpdata" + File.separator + client + "_" + sdf.format(new Date());

              Trace.out("create dir %s on nodes %s ",destDir,nodes);
              List<String> createDirArgs = Arrays.asList(destDir,ghcCRSUser,nodes);
              // The directory is created on the client nodes by the client itself, with arguments
              // in the order path, owner, node list.
              GridHomeActionResult createDirResult = dynamicOps(createDirArgs, "createDir", client);
              if (!createDirResult.isSuccess())
              {
                  throw new OperationException(createDirResult.getAllOutputs());
              }
              Trace.out("Direct transfer from GHS to GHC");
              writeMessage(m_msgBndl.getMessage("_018",false));
              // These arguments and parameters describe a direct cluster copy for transferDir:
              // source, destination, target nodes, the copying user, and no fixed node list.
              setParameter(InternalParameter.IS_DIRECT_TRANSFER.toString(), "TRUE");


              // source directory on the GHS node
              setArgument(GridHomeOption.SOURCE_DIR.toString(),srcDir); 

              Trace.out("srcDir: " + srcDir);
              Trace.out("destDir: " + destDir);
              // set destination dir 
              setArgument(GridHomeOption.DEST_DIR.toString(), destDir);

              // set the nodes on which the directory will now exist 
              setArgument(GridHomeOption.NODE.toString(),nodes);
               
              setParameter(InternalParameter.COPY_AS_USER.toString() , ghcCRSUser);
              removeParameter(InternalParameter.COPY_TO_NODES.toString());

              nodes.split(",");

              // transfer directly
              setParameter(InternalParameter.IS_CLUSTER_COPY.toString(), "TRUE");

              // Waits 60 seconds before the transfer starts. An interruption only shortens the
              // wait and is traced.
              try
              {
                  Thread.sleep(60000); // 60 seconds
              }
              catch (InterruptedException e)
              {
                  Trace.out("Do nothing");
              }

              // Copies the staging tree to the destination directory on the listed client nodes,
              // using the parameters set above.
              String transferDirResult = transferDir(false);
              Trace.out(" returned : %s on node", transferDirResult);

              // delete the temp directory from GHS if it exists
              try
              {
                  Trace.out ("Delete the temp directory from GHS");
                  // The local staging directory is no longer needed once the transfer has run; a
                  // failure to delete it is traced and ignored.
                  srcDirPath.removeDir(ghsCRSUser,new String[]{new Util().getLocalHostName()});
              }
              catch (FileAndDirectoryException ex)
              {
                 Trace.out ("Failed to delete the temp directory on GHS"
                           + "Ignore and continue");
              }

              // Copy from temp dir to the GI home as root 
               Trace.out("Copy from temp to gihome directory on GHC");
               List<String> copyFileArgs = Arrays.asList(nodes,destDir,ghcCRSHome);
               // As root on each client node, the transferred tree is copied into the client's CRS
               // home, with arguments node list, source and destination.
               GridHomeActionResult copyFileResult = dynamicOps(copyFileArgs, "copyDirAsRoot", client);
               if (!copyFileResult.isSuccess())
               {
                   throw new OperationException(copyFileResult.getAllOutputs());
               }

              // Change the ownership of the copied files to the GHC CRS user
              Trace.out("Chowning files on GHC");
              // Builds a space-separated list of the files' new paths in the client's CRS home,
              // with a trailing space. "a.jar" and "b.pl" give home + "/jlib/a.jar " + home +
              // "/srvm/admin/b.pl ".
              String filesToBeChowned = "";
              String[] patchFile = patchFiles.split(",");
              for(String file: patchFile) {
                 if (file.endsWith(".jar") || file.endsWith(".war")) {
                    filesToBeChowned += ghcCRSHome+File.separator+"jlib"+File.separator+file+" ";
                 } else {
                    filesToBeChowned += ghcCRSHome+File.separator+"srvm"+File.separator+"admin"+File.separator+file+" ";
                 }
              }
              Trace.out("Files to be chowned: " + filesToBeChowned);
              List<String> chownFileArgs = Arrays.asList(nodes,ghcCRSUser,filesToBeChowned);
              GridHomeActionResult chownFileResult = dynamicOps(chownFileArgs, "changeOwner", client);
              if (!chownFileResult.isSuccess())
              {
                  throw new OperationException(chownFileResult.getAllOutputs());
              }
                 
              Trace.out("Relocate GHC"); 
              // Relocation needs a second node. The first node is the current one, and the second
              // is where the daemon moves; a one-node client fails with MIN_NODES_TO_PATCH_RHPC.
              localNode = nodes.split(",")[0];
              if(nodes.split(",").length <= 1) { 
                 throw new OperationException(MessageBundle.getMessage(PrGpMsgID.MIN_NODES_TO_PATCH_RHPC,true, new Object[]{client}));
              } else { 
                 relocateNode = nodes.split(",")[1];
              }
              writeMessage(MessageBundle.getMessage(PrGpMsgID.RESTART_RHPC, false,new Object[]{client}));
        }
        catch (UtilException|FileAndDirectoryException|GridHomeActionException|SiteException|RepositoryException | EntityNotExistsException | FullVersionException | ConfigurationException e)
        {
            Trace.out("Failed to patch the RHPC with error %s",e);
            throw new OperationException(e);
        }

        try { 
           // Moving the daemon takes the connection down, so an exception here is the expected
           // path into the wait loop below.
           List<String> relocateContainerArgs = Arrays.asList(relocateNode, ghcCRSUser, localNode) ;
           dynamicOps(relocateContainerArgs, "relocateContainer", client);
        } catch ( Exception excep) {

           Trace.out("RHPC  went offline during running relocateNode");

           int sleepTime = 60000; // 60 seconds
           int loopCount = 10;
           boolean isDone = false;
           Exception lastException = null;

           writeMessage (m_msgBndl.getMessage ("_014", false));
           // Up to ten tries, each after a 60-second pause, so about ten minutes in total.
           // loopCount runs 10 down to 1 before each try.
           while (!isDone && loopCount-- > 0)
           {
              Trace.out("inside loop ... loop count is %d", loopCount);

              try
              {
                  Thread.sleep(sleepTime);
                  Trace.out ("Waiting for RHPC to come up ...");
              }
              catch (InterruptedException ie)
              {
                  Trace.out("Do nothing. Wait");
              }
              try
              {
                 String retValue = invokeRHPC(client, ClientProxy.ClientMethod.FETCH_GIINFO);
                 GridHomeActionResult jmxResult = new GridHomeActionResult(retValue);
                 Trace.out("GHC retval: %s",retValue);

                 // The first successful answer ends the wait and reports PATCH_RHPC_COMPLETE with
                 // the cluster name and files. An answer that arrives but reports failure is
                 // returned at once.
                 if (jmxResult.isSuccess()) 
                 {
                    Map<String, String> retArgs = jmxResult.getReturnValues();
                    String clusterName = retArgs.get("CLUSTER_NAME");

                    Trace.out("RHPC patching successful");
                    Trace.out("RHPC: %s started ", clusterName);
                    Trace.out("Patching of client completed successfully");
                    writeMessage(MessageBundle.getMessage(PrGpMsgID.PATCH_RHPC_COMPLETE, false, new Object[]{clusterName,patchFiles}));
                    isDone = true;
                    break;
                 }
                 else
                 {
                     Trace.out("JMX to GHC to test connection failed with : "+retValue);
                     return retValue;
                 }
              }
              catch (Exception ex)
              {
                 Trace.out("Exception occured during jmx to client "+ex.getMessage());
                 Trace.out("Ignore error and go to next loop count");
                 // A connection error only means the daemon is not up yet. The last error is kept
                 // and thrown once all tries are used up.
                 lastException = ex;
              }
            }
            if(!isDone) {
               Trace.out("RHPC relocate node didn't start within the relocate timeout");
               throw new OperationException(lastException);
            }
            // The client-side temporary directory is removed after a successful restart. Failures,
            // whether reported or thrown, are traced and ignored.
            try {      
               Trace.out ("Delete the temp directory on GHC");
               List<String> deleteDirArgs = Arrays.asList(destDir, nodes, ghcCRSUser);
               GridHomeActionResult deleteDirResult = dynamicOps(deleteDirArgs, "deleteDir", client);
               if (!deleteDirResult.isSuccess())
               {
                  Trace.out("Failed to delete the directory: %s",destDir);
               }
            }
            catch (Exception ex)
            {
               Trace.out ("Failed to delete the temp directory on GHC"
                      + " Ignore and continue");
            }
            return GridHomeActionResult.genSuccessOutput(new String[]{});
         }
        return GridHomeActionResult.genExceptionOutput (new String[] {m_msgBndl.getMessage("1069",true,new Object[] {"Failed-Patch_RHPC"})});
     }
     
    /**
     * Deletes the local records of images replicated from the given server. Each record is named
     * image name + "@" + server, so "img1" from server "s1" is deleted as "img1@s1". A failure for
     * one image does not stop the others, and no error leaves this method.
     */
    private void cleanupReplicationMetadata(String serverName) {
       try {
          ImageFactory imageFact = ImageFactory.getInstance(m_repository);
          List<Image>      imgList   = null;
          imgList = imageFact.fetchImagesByReplicationSite (serverName);
          
             if ( imgList != null && !imgList.isEmpty()) {
                Trace.out("Replicated images:" + imgList + " for server:" + serverName);
                for (Image img : imgList) {
                   String imgName = img.getImageName() + "@" + serverName;
                   try {
                      imageFact.deleteImage(imgName);
                   } catch (EntityNotExistsException e) {
                      Trace.out("EntityNotExistsException, while deleting image replication metadata:" + imgName, e);
                   } catch (ACEException e) {
                      Trace.out("ACEException, while deleting image replication metadata:" + imgName, e);
                   }
                }
             }
          } catch (ImageException e) {
             Trace.out("ImageException:  " + e.getMessage());
          } catch (RepositoryException e) {
             Trace.out("RepositoryException:  " + e.getMessage());
          }
    }
}
