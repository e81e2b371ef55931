/*
 * Holds gateOperation, which checks an incoming client request, and the server-side actions run
 * once a request has passed that check; each action takes a params string and an args string and
 * returns result text built with GridHomeActionResult. Most actions hand both strings to an
 * operation object from OperationFactory and turn GHCommonException or OperationException into
 * exception output, so callers read success or failure from the returned text. processParameters
 * and processArgs turn the two strings into maps, and args use the '{name=value, name=value}' form
 * that Map.toString produces. backupServer and restoreServer do their work here. restoreServer
 * sets m_oldAdmin, m_newAdmin and m_isReloc, and updateMetadata, updateACEs and both getNewUser
 * methods read them, so those helpers rely on restoreServer having found a previous admin first.
 */
package oracle.gridhome.impl.operation;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFileAttributes;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.ProgressListenerException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeClient;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.gridhome.credentials.CredentialsException;
import oracle.cluster.gridhome.credentials.CredentialsFactory;
import oracle.cluster.gridhome.server.utl.FPPUtils;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.gridhome.credentials.UserAuthElem;
import oracle.cluster.impl.gridhome.credentials.UserAuthImpl;
import oracle.cluster.resources.PrCcMsgID;
import oracle.cluster.util.CryptoAlg;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.CryptoUtilException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.verification.ClusterVerification;
import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.ResultValuesUnavailableException;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.VerificationResult;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.container.GHException;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.common.UserAuthImplNoGI;
import oracle.gridhome.operation.ClientDisabledCheckException;
import oracle.gridhome.operation.ClientDisabledException;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.ACEFactory;
import oracle.gridhome.repository.ACEType;
import oracle.gridhome.repository.Audit;
import oracle.gridhome.repository.AuditException;
import oracle.gridhome.repository.AuditFactory;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.Credential;
import oracle.gridhome.repository.CredentialFactory;
import oracle.gridhome.repository.Customer;
import oracle.gridhome.repository.CustomerFactory;
import oracle.gridhome.repository.DataGuardConfig;
import oracle.gridhome.repository.DataGuardConfigFactory;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Holder;
import oracle.gridhome.repository.HolderException;
import oracle.gridhome.repository.HolderFactory;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageSeries;
import oracle.gridhome.repository.ImageSeriesException;
import oracle.gridhome.repository.ImageSeriesFactory;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.ImageTypeFactory;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusException;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.repository.MoveDBStateFactory;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Role;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.RoleFactory;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteAccessType;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.Store;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionFactory;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.gridhome.storage.ACFSSnapShot;
import oracle.gridhome.storage.GHStorageException;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.upgrade.UpgradeDriver;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;

/**
 *
 * ServerCommon contains common APIs for after gating the client request
 *
 */
public  class ServerCommon
{

    /**
     * Message bundle for the numbered messages this class formats for errors and progress, such as
     * "1069", "1025" and "1012". It is also passed to each OperationFactory, BaseOperationImpl and
     * ActiveOperationTable built here.
     */
    private MessageBundle m_msgBndl;

    /**
     * Repository that every factory in this class reads and writes through. restoreServer closes
     * it around the schema import and reopens it with initRepos.
     */
    private Repository   m_repository = null;

    /**
     * Server handle used for the storage path, disk groups, port, crypto algorithm and temp
     * location, and for the clientExists and GNS dependency settings that restore changes.
     */
    private GridHomeServer m_ghs;

    /**
     * Supplies, through getGHOperationCommon, the operation-common object that the delegating
     * action methods pass to OperationFactory.
     */
    private BaseCommonOperation m_BcOp;

    /**
     * Gives the container type checked by backup and restore, the count and description of running
     * operations, and the checkpoint directory that holds user actions. Backup and restore build
     * their OperationFactory from it directly.
     */
    private GHOperationCommonImpl m_ghOpCommImpl;

    /**
     * Separates the pieces of image information each node streams back in the EXADATA_OPTION
     * branch of outputGHSSite; each piece becomes one output line.
     */
    private static final String STRING_SEPARATOR = "##";

    // Variables used by metadata update methods for patching site and user metadata objects.
    private String m_oldAdmin = null;

    /**
     * Set by restoreServer to getCRSUser() joined by '@' to the current cluster name, for example
     * 'crs@newc'. getNewUser maps old references onto this name.
     */
    private String m_newAdmin = null;

    /**
     * Becomes true when restoreServer finds that the previous admin's cluster differs from the
     * current one. It widens the remapping from the single old admin to every user of the old
     * cluster. This class only ever assigns true, so the value stays set for later calls on the
     * same instance.
     */
    private boolean m_isReloc = false;

    /**
     * Binaries that getBin takes from AIX_BIN_PATH_NOT_DEFAULT on AIX instead of from the usual
     * UNIX bin directory.
     */
    private static final String[] AIXnonDefaultBinaries = {"zip", "unzip"};


    /**
     * Stores the collaborators as given. Nothing is checked or fetched here, so a null argument
     * only fails when a method first uses it.
     */
    public ServerCommon(Repository repos, MessageBundle msgBndl, GridHomeServer ghs, BaseCommonOperation BcOp,
                        GHOperationCommonImpl ghOpCommImpl) throws
    GridHomeServerException
    {
        this.m_repository = repos;
        this.m_msgBndl = msgBndl;
        this.m_ghs = ghs;
        this.m_BcOp = BcOp;
        this.m_ghOpCommImpl = ghOpCommImpl;
    }

    public Repository getRepository()
    {
        return this.m_repository;
    }

    /**
     * Parses args in the '{name=value, name=value}' form. backupServer and restoreServer build
     * args for other operations this way with Map.toString. The first and last characters are
     * dropped without checking what they are. Pairs are split on ', ', and each pair is cut at its
     * first '=', so 'a=b=c' gives name 'a' and value 'b=c'. A null string, or a non-blank pair
     * without '=', raises InvalidActionArgumentException.
     */
    static Map<String, String> processArgs(String args) throws InvalidActionArgumentException
    {
        if (args == null)
        {
            throw new InvalidActionArgumentException(PrCcMsgID.INVALID_PARAM_VALUE,
                                                     new Object[]{"args"});
        }
        Map<String, String> argsMap = new HashMap<String, String>();
        Trace.out("args: %s", BaseOperationImpl.pwdFilterForArgs(args));
        // Removing the braces from the args string.
        String argsStr = args.substring(1, args.length() - 1);
        // Example: '{a=1, b=}' becomes the pairs 'a=1' and 'b='. A blank piece between separators
        // is skipped by the check below, so '{}' yields an empty map.
        String[] nameValueArrs = argsStr.split(", ");
        for (String nameValuePair : nameValueArrs)
        {
            if (nameValuePair.trim().length() == 0)
            {
                continue;
            }
            int idx = nameValuePair.indexOf("=");
            if (idx == -1)
            {
                Trace.out("EQUALS not found in nameValuePair!");
                throw new InvalidActionArgumentException(PrCcMsgID.INVALID_NULL_PARAM,
                                                         new Object[]{"args"});
            }
            String name = nameValuePair.substring(0, idx);
            String value;
            // A trailing '=' gives an empty value instead of a substring past the end, so 'b='
            // maps b to ''.
            if (idx == nameValuePair.length() - 1)
            {
                value = "";
            }
            else
            {
                value = nameValuePair.substring(idx + 1, nameValuePair.length());
            }
            try
            {
                // Only names that GridHomeOption recognises are kept. The looked-up member is
                // discarded, and the raw name string becomes the map key.
                GridHomeOption.getEnumMember(name);
            }
            catch (EnumConstNotFoundException e)
            {
                // Unknown options are skipped; the remaining args are still processed.
                Trace.out("skipping enum not found : " + e.getMessage());
                continue;
            }
            // A repeated name overwrites the earlier value, so the last occurrence in the string
            // wins.
            argsMap.put(name, value);
        }
        return argsMap;
    }

    /**
     * Linear scan that compares image names with case-sensitive equals. No other field is
     * compared, and an empty list gives false.
     */
    boolean isImageExistsinList(List<Image> imgList, Image image) throws ImageException
    {
        boolean found = false;
        String imgName = image.getImageName();
        for (Image i : imgList)
        {
            if (i.getImageName().equals(imgName))
            {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Splits on every '@': 'u1@c1' gives ['u1', 'c1'], and a name without '@' gives a one-element
     * array, so any caller that reads index 1 needs the '@' to be present.
     */
    public static String[] splitClientID(String userName)
    {
        String[] userArr = userName.split("@");
        return userArr;
    }

    /**
     * Inverse of splitClientID: ('u1', 'c1') gives 'u1@c1'.
     */
    public static String getClientID(String userName, String clusterName)
    {
        return userName + "@" + clusterName;
    }

    /**
     * Turns params into a map through GHCommonUtils. As side effects it sets the trace UID from
     * GHOP_UID and, when no trace context exists yet, sets the context from JOB_ID. The actions
     * that read params call it first for these effects even when they only need one entry.
     */
    public static Map<String, String> processParameters(String params)
    {
        Map<String, String> paramsMap = new HashMap<String, String>();
        Trace.out("params: %s", BaseOperationImpl.pwdFilterForArgs(params));
        paramsMap = GHCommonUtils.parametersToMap(params);
        String strUid = paramsMap.get(InternalParameter.GHOP_UID.toString());
        if (strUid != null)
        {
            // GHOP_UID must be a decimal integer; any other text makes Integer.parseInt throw
            // NumberFormatException out of this method.
            Trace.setUID(Integer.parseInt(strUid));
        }
        Trace.out("opUID is " + strUid);
        String jobId = paramsMap.get(InternalParameter.JOB_ID.toString());
        // An existing context is never replaced. With JOB_ID 42 and no context yet, the context
        // becomes 'jobid-42'.
        if (jobId != null && Trace.getContextID() == null)
        {
            String contextId = "jobid-" + jobId;
            Trace.setContextID(contextId);
            Trace.out("Setting context as :" + contextId);
        }
        return paramsMap;
    }

    /**
     * Routes to RoleOperationImpl.addInternalRHPS. Both checked failure types come back as
     * exception output text rather than being thrown.
     */
    String addRole(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            RoleOperationImpl roleOp = (RoleOperationImpl) opFact.getRoleOperation(params, args);
            return roleOp.addInternalRHPS();
        }
        catch (GHCommonException | OperationException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to CredentialsOperationImpl.addCredentials; factory or operation failures become
     * exception output.
     */
    String addCredentials(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            CredentialsOperationImpl credOp = (CredentialsOperationImpl) opFact.getCredentialsOperation(params, args);
            return credOp.addCredentials();
        }
        catch (GHCommonException | OperationException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to CredentialsOperationImpl.deleteCredentials, with the same failure-to-output
     * handling as addCredentials.
     */
    String deleteCredentials(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            CredentialsOperationImpl credOp = (CredentialsOperationImpl) opFact.getCredentialsOperation(params, args);
            return credOp.deleteCredentials();
        }
        catch (GHCommonException | OperationException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Reports the server's own site. params are processed for their trace side effects, and args
     * are parsed so outputGHSSite can see EXADATA_OPTION. The site is looked up by the local
     * cluster name, not by any client-supplied name. The success header comes first and the site
     * details are appended after it.
     */
    String configServer(String params, String args)
    {
        processParameters(params);
        Map<String, String> argsMap = null;
        try
        {
            // A malformed args string ends the action here, before any repository access.
            argsMap = processArgs(args);
        }
        catch (InvalidActionArgumentException e)
        {
            Trace.out("InvalidActionArgumentException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        try
        {
            SiteFactory sfact = SiteFactory.getInstance(m_repository);
            String clusterName = new ClusterUtil().getClusterName();
            Site site = sfact.fetchSite(clusterName);

            StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput());
            retVal.append(outputGHSSite(site, argsMap));
            return retVal.toString();
        }
        catch (EntityNotExistsException e)
        {
            Trace.out("EntityNotExistsException encountered");
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (ClusterUtilException e)
        {
            Trace.out("ClusterUtilException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (SiteException e)
        {
            Trace.out("SiteException encountered");
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (RepositoryException e)
        {
            Trace.out("RepositoryException encountered");
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Builds the site report from PrGo messages 1051, 1055, 1056 and 1057, which carry the site
     * name, storage path, disk group list and port. Per-node image information follows only when
     * EXADATA_OPTION is present. A GridHomeServerException from the server handle is returned as
     * exception output text. Failures in the per-node branch are rethrown as SiteException for
     * configServer to report.
     */
    private String outputGHSSite(Site site, Map<String, String> argsMap)
    throws SiteException
    {
        StringBuilder retVal;

        try
        {
            retVal = new StringBuilder(
                        GridHomeActionResult.generateOutput(
                            "PrGo",
                            "1051",
                            false,
                            site.getSiteName()));
            retVal.append(
                    GridHomeActionResult.generateOutput(
                        "PrGo",
                        "1055",
                        false,
                        m_ghs.getStoragePath()));
            // Keeps the text between the first '[' and the first ']' of the disk group list's
            // string form, so '[DATA, RECO]' becomes 'DATA, RECO'. The string form must contain
            // both brackets.
            String diskStr = m_ghs.diskGroups().toString();
            int begIndex = diskStr.indexOf("[");
            int endIndex = diskStr.indexOf("]");
            retVal.append(
                    GridHomeActionResult.generateOutput(
                        "PrGo",
                        "1056",
                        false,
                        diskStr.substring(begIndex + 1, endIndex)));
            retVal.append(
                    GridHomeActionResult.generateOutput(
                        "PrGo",
                        "1057",
                        false,
                        new Integer(m_ghs.port()).toString()));

            // Only the option's presence counts; its value, even an empty one, is ignored.
            boolean isExadata = argsMap.get(GridHomeOption.EXADATA_OPTION.toString()) != null;
            if(isExadata ){
                StringBuilder retStr = new StringBuilder();
                try
                {
                    String[] nodeList = (new ClusterUtil()).getActiveNodes();
                    Trace.out("nodeList : " + nodeList);

                    String argVal = " ";
                    SuperUserCmd su = new SuperUserCmd();                    
                    String iplsnrInfo = null;
                    ProgressListener internalPlsnr = null;

                    // The internal listener collects what the root helper sends back. It is
                    // assigned before start() is called, so when start() throws
                    // IllegalThreadStateException because the listener is already running, that
                    // same object is still used below.
                    try {
                        CommonFactory commonFactory = CommonFactory.getInstance();
                        internalPlsnr = commonFactory.getProgressListener(true);
                        internalPlsnr.start();
                    } catch (IllegalThreadStateException itse) {
                        Trace.out("ProgressListener is already running : %s", itse);
                    } catch (ProgressListenerException pe) {
                        Trace.out("attempt to get ProgressListener failed with ProgressListenerException : %s", pe);    
                        throw new SiteException(pe.getMessage());
                    } catch (ManageableEntityException me) {
                        Trace.out("attempt to get ProgressListener failed with ManageableEntityException : %s", me);    
                        throw new SiteException(me.getMessage());
                    }
                        
                    // The listener's host and port, for example 'host1:6100', are placed in the
                    // helper command, and the reading loop below takes the node output from this
                    // listener.
                    iplsnrInfo = internalPlsnr.getListenerHost() + ":" + Integer.toString(internalPlsnr.getListenerPort());
                    Trace.out("iplsnrInfo : " + iplsnrInfo);
                    
                    // One argument array serves every node; only the target node list changes
                    // between submissions.
                    String[] cmdArgs = {"execCmd", "+IMAGEINFO", "null", iplsnrInfo, argVal};
                    // Nodes are handled one after another. Each node's output is read up to its
                    // EXITED message before the next node is submitted.
                    for (String node : nodeList)
                    {
                        boolean isDone = false;
                        StringBuilder sb =  new StringBuilder();
                        // Splitting the entry on ',' lets one node-list entry name several hosts,
                        // all sent in a single submission.
                        su.submit(
                            "root", 
                            new ArrayList<String>(Arrays.asList(node.split(","))), 
                            "GH_SRVMHELPER", 
                            cmdArgs);
                        
                        // Polls without sleeping until a message containing 'EXITED' arrives. Null
                        // or empty reads are skipped, and the EXITED message itself is not
                        // appended. If that message never arrives, the loop keeps polling.
                        while(!isDone)
                        {
                            String msgstr = internalPlsnr.getMsgString();
                            if(msgstr != null && !msgstr.isEmpty())
                            {
                                if(msgstr.contains("EXITED"))
                                {
                                    isDone = true;
                                    continue;
                                }                                                                                           
                                sb.append(msgstr);
                            }
                        }
                        // Example: collected text 'a##:b' splits into 'a' and ':b'. The leading
                        // colon is removed, and the output becomes 'a' and 'b', each followed by a
                        // line separator.
                        String[] outputArray = sb.toString().split(STRING_SEPARATOR);
                        StringBuilder output = new StringBuilder();
                        for(String str : outputArray)
                        {
                            if(str.startsWith(":"))
                            {
                                str = str.substring(1);
                            }
                            output.append(str + System.lineSeparator());
                        }
                        retStr.append(System.lineSeparator() + node + ":");
                        // Every piece added a separator, so output is never empty here. Removing
                        // the last character drops the trailing separator when it is a single
                        // character, as on Unix.
                        retStr.append(System.lineSeparator() + output.deleteCharAt(output.length()-1).toString());
                        Trace.out("ret value is ::" + retStr);
                    }
                    // Each node's block is the line 'node:' followed by its output lines. All
                    // blocks together go into one EXADATA_INFO message of the PrGr facility.
                    if (retStr != null && retStr.length() > 0)
                    {
                        retVal.append(
                                GridHomeActionResult.generateOutput(
                                        PrGrMsgID.facility.toString(),
                                        PrGrMsgID.EXADATA_INFO.name(),
                                        false,
                                        retStr.toString()));
                    }
                }
                catch (UtilException | SoftwareModuleException | NotExistsException | ClusterUtilException e)
                {
                    Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                    throw new SiteException(e.getMessage());
                }
            }        
        }
    	catch (GridHomeServerException gse)
        {
            Trace.out("GridHomeServerException: " + gse.getMessage());
            return GridHomeActionResult.genExceptionOutput(gse.getMessage());
        }

        return retVal.toString();
    }

    /**
     * Writes a full server backup into PATH and leaves one fppsBackup_<timestamp>.tar there. In
     * order, it exports the schema to rhprepos.dmp, lists this cluster's non-built-in users in
     * osUsers.txt, zips each complete image, archives user actions, saves credentials to a wallet,
     * tars the directory as root and removes the intermediate files. The request must come from
     * this node, the caller needs the BKP_SRV permission, and nothing else may be running.
     */
    String backupServer(String params, String args) throws OperationException
    {
        // A container that is not GHS is rejected by throwing. The later failures are instead
        // returned as exception output.
        if (m_ghOpCommImpl.getContainerType() != GHOperationCommonImpl.ContainerType.GHS)
        {
            Trace.out("SC_backupServer-01 - Not GHS container");
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                                               "SC_backupServer-01"));
        }

        try
        {
            Map<String, String> paramsMap = processParameters(params);
            Map<String, String> argsMap = processArgs(args);

            String RHPSnode = (new Util()).getLocalHostName();
            String operationNode = paramsMap.get(InternalParameter.CLIENT_NODE.toString());

            Trace.out("RHPSnode: " + RHPSnode);
            Trace.out("operationNode: " + operationNode);

            // CLIENT_NODE must equal the local host name exactly, because every later step works
            // on paths of this host. A differently spelled name for the same host is refused.
            if (!RHPSnode.equals(operationNode))
            {
                throw new OperationException(MessageBundle.getMessage(
                                                 PrGhMsgID.RHPCTL_INCORRECT_NODE, true, new Object[]
                                                 {"backup server", operationNode, RHPSnode}));
            }
            String user = paramsMap.get(InternalParameter.USERNAME.toString());
            // The permission check uses the caller's USERNAME and CLUSTERNAME together with the
            // parsed args.
            if (!(new OperationAccess(m_repository)).allowOperation(
                OperationAccess.OperationType.BKP_SRV,
                user,
                paramsMap.get(InternalParameter.CLUSTERNAME.toString()),
                argsMap))
            {
                throw new OperationException(MessageBundle.getMessage(
                                                 PrGhMsgID.NO_PRIV_BKP, true, new Object[]{user}));
            }

            String path = argsMap.get(GridHomeOption.PATH.toString());
            Trace.out("Storing an FPPS backup in %s", path);
            // May return null; writeMessage then only traces each progress text.
            ProgressListener plsnr = getPListener(paramsMap);

            Trace.out("Exporting schema");
            // Checked just before the repository is closed. A count above one returns exception
            // output listing the operations, and nothing has been written by then.
            if (m_ghOpCommImpl.getOpCount() > 1) {
                String ops = m_ghOpCommImpl.getOpInfo();
                Trace.out("Ongoing operations: %s", ops);
                return GridHomeActionResult.genExceptionOutput(MessageBundle.getMessage(
                    PrGhMsgID.ONGOING_OPS, true, ops));
            }
            writeMessage(plsnr, MessageBundle.getMessage(PrGhMsgID.EXPORTING_METADATA, false, (Object[]) null), false);
            // The export shuts the database down; the repository opens again on its next use.
            m_repository.closeEMF();
            UpgradeDriver.doExport(path + GHConstants.FSEP + "rhprepos.dmp");

            Trace.out("Creating file with non-built-in FPPS user list");
            writeMessage(plsnr, MessageBundle.getMessage(PrGhMsgID.GETTING_USERS, false, (Object[]) null), false);
            // Joined with GHConstants.LSEP, so the file holds one name per line with no trailing
            // separator.
            StringJoiner userList = new StringJoiner(GHConstants.LSEP);
            // Only non-built-in users whose part after '@' matches this cluster, ignoring case,
            // are listed: 'u1@c1' on cluster 'C1' is kept and 'u1@c2' is not. Each user name needs
            // an '@', because index 1 is read.
            for (OSUser u : OSUserFactory.getInstance(m_repository).fetchAllUsers())
                if (!u.isBuiltIn() && u.getUserName().split("@")[1].equalsIgnoreCase(
                    RHPDeployOptions.getInstance().getClusterName()))
                    userList.add(u.getUserName());
            // createNewFile returns false when the file already exists. The FileWriter below
            // truncates it anyway, so an existing osUsers.txt is replaced.
            File usersListFile = new File(path + GHConstants.FSEP + "osUsers.txt");
            usersListFile.createNewFile();
            Trace.out("osUsers.txt file is created");
            try (FileWriter writer = new FileWriter(usersListFile))
            {
               writer.write(userList.toString());
            }

            Trace.out("Zipping images that are complete");
            writeMessage(plsnr, MessageBundle.getMessage(PrGhMsgID.ARCHIVING_IMGS, false, (Object[]) null), false);
            // The zip location comes from getBin, which uses the AIX path for zip and unzip on
            // AIX.
            String zipPath = getBin("zip");
            List<Image> imgs = ImageFactory.getInstance(m_repository).fetchAllImages();
            // An empty image list is reported with message 1025, and the loop below does nothing.
            if(imgs.isEmpty())
            	writeMessage(plsnr,m_msgBndl.getMessage("1025",false), false);
            for (Image i : imgs)
            {
            	writeMessage(plsnr,m_msgBndl.getMessage("1012", false, i.getImageName()), false);
                // A complete image is zipped recursively and quietly from inside its home path, so
                // the entries are relative and the archive is PATH/<image>.zip, the name
                // restoreServer reads. An incomplete image only gets a warning and no archive;
                // restoreServer deletes incomplete image records before reimport.
                if (!i.isComplete())
                	writeMessage(plsnr, MessageBundle.getMessage(PrGhMsgID.INCOMPLETE_IMG_WARN, false, i.getImageName()), false);
                else
                    FPPUtils.runCmd(
                        new String[]{zipPath, "-rq", path + GHConstants.FSEP + i.getImageName() + ".zip", "."},
                        new File(i.getHomePath()),
                        3600);
            }

            Trace.out("Backing up user actions directories");
            writeMessage(plsnr, MessageBundle.getMessage(PrGhMsgID.ARCHIVING_USER_ACTIONS, false, (Object[]) null), false);

            // One SuperUserCmd serves every root step of the backup: the root user-action tar, its
            // mode change, the final tar and its mode change.
            SuperUserCmd su = new SuperUserCmd();

            String tarPath = getBin("tar");

            List<UserAction> userActions = UserActionFactory.getInstance(m_repository).fetchAllUserActions();

            // Archives are made only when the repository lists user actions. With none, message
            // 1413 is written and no directory is read.
            if (userActions.isEmpty())
            {
                writeMessage(plsnr, m_msgBndl.getMessage("1413", false), false);
            }
            else
            {
                // Regular user actions live in the useractions subdirectory of the checkpoint
                // directory. Zipping from the checkpoint directory keeps 'useractions' as the
                // top-level entry, and restore unzips it back into that same directory.
                String ckptDir = m_ghOpCommImpl.getCheckpointDir();
                String[] files = new File(ckptDir + GHConstants.FSEP + "useractions").list();
                // File.list returns null for a missing directory, so a missing directory and an
                // empty one both skip the zip.
                if (files != null && files.length > 0)
                {
                    Trace.out("Backing up regular user actions");
                    FPPUtils.runCmd(
                        new String[]{zipPath, "-rq", path + GHConstants.FSEP + "user_actions.zip", "useractions"},
                        new File(ckptDir), 0);
                }

                // Root-owned user actions are archived by the root helper as a gzip tar of
                // 'securefile' relative to RHP_STORE_DIR, with -p so permissions are kept.
                if (Files.exists(Paths.get(GHConstants.SECUREFILE_DIR)))
                {
                    Trace.out("Backing up root user actions");
                    String uaTar = path + GHConstants.FSEP + "root_user_actions.tar.gz";
                    su.submit("GH_SRVMHELPER", "root", new String[]{"execCmd",
                        tarPath, "null", "null",
                        BaseOperationImpl.consolidateWithTags(new String[]{"-czpf", uaTar,
                            "-C", GHConstants.RHP_STORE_DIR, "securefile"}, "<RHP_ARG>", "</RHP_ARG>")});
                    Trace.out("Waiting for root UA tar to be created");
                    // The tar is awaited by polling: within 100 one-second retries it must exist
                    // with at least one byte, or OperationException ends the backup.
                    waitForFile(new File(uaTar), 100);
                    Trace.out("Chowning tar");
                    // Mode 640 is applied to the tar through GH_Chmode once the file has appeared.
                    su.submit("GH_Chmode", "root", new String[]{"640",
                        uaTar});
                }
            }

            Trace.out("Exporting credentials to wallet");
            writeMessage(plsnr, MessageBundle.getMessage(PrGhMsgID.STORING_CREDS, false, (Object[]) null), false);
            // The wallet location goes to the credentials operation as a one-entry map in its
            // toString form, the '{name=value}' text that processArgs reads.
            Map<String, String> bkpArgs = new HashMap(1);
            bkpArgs.put(GridHomeOption.WALLET.toString(), path);
            ((CredentialsOperationImpl) OperationFactory.getInstance(m_ghOpCommImpl, m_msgBndl)
                .getCredentialsOperation(params, bkpArgs.toString())).bkpCreds();

            // Listed before the final tar exists, so the array holds the intermediate files plus
            // anything else already in PATH. Their summed length is the smallest size the finished
            // tar can have.
            File[] files = new File(path).listFiles();
            Trace.out("Bkp files under %s:", path);
            long totalSize = getFileDetails(files);

            Trace.out("Creating consolidated backup tar");
            writeMessage(plsnr, MessageBundle.getMessage(PrGhMsgID.CREATING_BKP, false, (Object[]) null), false);
            // The name has a 24-hour timestamp to the second, so two backups into the same PATH
            // within one second get the same tar name.
            String bkpFile = String.format("fppsBackup_%s.tar",
                new SimpleDateFormat("yyyy-MM-dd-HH_mm_ss").format(new Date()));
            String bkpPath = path + GHConstants.FSEP + bkpFile;
            // Tars everything under PATH ('.' with -C PATH) as root, with -p to keep permissions
            // and ownership information.
            su.submit("GH_SRVMHELPER", "root", new String[]{"execCmd",
                tarPath, "null", "null", BaseOperationImpl.consolidateWithTags(new String[]{"-cpf",
                    bkpPath, "-C", path, "."}, "<RHP_ARG>", "</RHP_ARG>")});
            Trace.out("Waiting for bkp tar to be created");
            // The tar counts as written once its length reaches totalSize, since a tar stores
            // every member's bytes plus headers. 6000 one-second retries allow roughly 100
            // minutes.
            waitForFile(new File(bkpPath), 6000, totalSize);
            Trace.out("Chowning bkp tar");
            su.submit("GH_Chmode", "root", new String[]{"640", bkpPath});

            Trace.out("Deleting temporary backup files");
            // Deletion is attempted on every entry that was in PATH before the tar was made,
            // including files this backup did not create. File.delete returns false without an
            // exception for a non-empty directory.
            for (File file : files)
                if (!file.getName().equals(bkpFile))
                    file.delete();

            return GridHomeActionResult.genSuccessOutput();
        }
        catch (ClusterUtilException | GHCommonException | ImageException | InvalidActionArgumentException | IOException | 
            NotExistsException | OperationException | OSUserException | RepositoryException | UserActionException | UtilException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e);
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("SoftwareModuleException: %s", e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e);
        }
    }

    /**
     * Restores the server from a backup tar or an already extracted backup directory. It works in
     * stages recorded in a ckptState file, then reimports images, restores user actions and
     * credentials, and updates client data and metadata. It decides whether this is a relocation
     * by comparing the previous admin's cluster with the current one, and keeps the result in
     * m_oldAdmin, m_newAdmin and m_isReloc for updateMetadata.
     */
    String restoreServer(String params, String args) throws OperationException
    {
        if (m_ghOpCommImpl.getContainerType() != GHOperationCommonImpl.ContainerType.GHS)
        {
            Trace.out("SC_restoreServer-01 - Not GHS container");
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                                               "SC_restoreServer-01"));
        }

        try
        {
            Map<String, String> paramsMap = processParameters(params);
            Map<String, String> argsMap = processArgs(args);

            String user = paramsMap.get(InternalParameter.USERNAME.toString());
            // Requires the RESTORE_SRV permission for the calling user and cluster. Unlike backup,
            // there is no check that the request comes from this node.
            if (!(new OperationAccess(m_repository)).allowOperation(
                OperationAccess.OperationType.RESTORE_SRV,
                user,
                paramsMap.get(InternalParameter.CLUSTERNAME.toString()),
                argsMap))
            {
                throw new OperationException(MessageBundle.getMessage(
                                                 PrGhMsgID.NO_PRIV_RESTORE, true, new Object[]
                                                 {user}));
            }

            // BACKUP names either a .tar file or a directory and is used without a null check.
            String bkp = argsMap.get(GridHomeOption.BACKUP.toString());
            Trace.out("Restoring FPPS from backup %s", bkp);
            // A second map is built from the same params only for the listener lookup.
            ProgressListener plsnr = getPListener(processParameters(params));

            SuperUserCmd su = new SuperUserCmd();

            String tarPath = getBin("tar");

            Path bkpDir;
            String dmpFile;
            // One timestamp serves both the name of the extraction directory and the
            // past-or-future test for scheduled jobs below.
            Date currDate = new Date();
            // A .tar is extracted as root into a new sibling directory fppsRestore_<timestamp>;
            // any other value is taken to be an extracted directory. Each .tar run creates a fresh
            // directory without ckptState, so resuming an interrupted restore means passing that
            // directory instead of the tar.
            if (bkp.endsWith(".tar"))
            {
                // extracting backup archive & mapping extracted entities with a new directory path
                writeMessage(plsnr, MessageBundle.getMessage(PrGhMsgID.EXTRACTING_BKP, false, (Object[]) null), false);
                bkpDir = Paths.get(Paths.get(bkp).getParent() + GHConstants.FSEP + "fppsRestore_" +
                    new SimpleDateFormat("yyyy-MM-dd-HH_mm_ss").format(currDate));
                Trace.out("Extracting from backup zip to " + bkpDir);
                Files.createDirectory(bkpDir);
                su.submit(
                    "GH_SRVMHELPER", "root",
                    new String[]{"execCmd", tarPath, "null", "null",
                        BaseOperationImpl.consolidateWithTags(new String[]{"-xpf", bkp,
                            "-C", bkpDir.toString()}, "<RHP_ARG>", "</RHP_ARG>")});
                Trace.out("Waiting for dmp to be extracted before next step");
                dmpFile = bkpDir.toString() + GHConstants.FSEP + "rhprepos.dmp";
                // Waits up to 6000 one-second retries for rhprepos.dmp to exist, be non-empty and
                // be owned by the name in USERNAME. Only then is the import safe to start.
                waitForFile(new File(dmpFile), 6000, user);
                traceFileDetails(dmpFile);
            }
            else
            {
                bkpDir = Paths.get(bkp);
                dmpFile = bkpDir.toString() + GHConstants.FSEP + "rhprepos.dmp";
            }

            Trace.out("Initializing checkpoints");
            // ckptState holds the last finished stage: 0 for none, then IMP=1, CLEAN=2 and
            // RESET=3. Each stage runs only when the stored value is below its number, and it
            // writes its number when done. Example: a run that fails during reimport after RESET
            // reads 3 on retry and goes straight to reimport.
            Path chkptFile = Paths.get(bkpDir + GHConstants.FSEP + "ckptState");
            if (!Files.exists(chkptFile))
                Files.write(chkptFile, "0".getBytes());
            // Only the first line is read, and text that is not a number makes parseInt throw.
            int CKPT = Integer.parseInt(Files.readAllLines(chkptFile).get(0));

            final int IMP = 1;
            if (CKPT < IMP)
            {
                Trace.out("Importing schema");
                // Same guard as in backup: the restore is refused while other operations run,
                // before the repository is closed.
                if (m_ghOpCommImpl.getOpCount() > 1) {
                    String ops = m_ghOpCommImpl.getOpInfo();
                    Trace.out("Ongoing operations: %s", ops);
                    return GridHomeActionResult.genExceptionOutput(MessageBundle.getMessage(
                        PrGhMsgID.ONGOING_OPS, true, ops));
                }
                writeMessage(plsnr, MessageBundle.getMessage(PrGhMsgID.IMPORTING_METADATA, false, (Object[]) null), false);
                // The import replaces the database under a closed repository; initRepos opens it again.
                m_repository.closeEMF();
                UpgradeDriver.doImport(dmpFile);
                // The checkpoint is written only after the repository has reopened, so a failure
                // during the import repeats the import on the next run.
                m_repository.initRepos();
                Files.write(chkptFile, String.valueOf(IMP).getBytes());
            }

            // fetch the current FPPS admin
            RHPDeployOptions rhpDepOpt = RHPDeployOptions.getInstance();
            // newSite is the current cluster, and oldSite defaults to it, so without a previous
            // admin nothing counts as relocated and the old-site checks match the current site.
            String newSite = rhpDepOpt.getClusterName();
            m_newAdmin = rhpDepOpt.getCRSUser() + "@" + newSite;
            String oldSite = newSite;
            Trace.out("Current FPPS admin: %s", m_newAdmin);

            // Runs on every attempt, whatever the checkpoint, because these values live only in
            // memory. The first built-in user that is neither 'internal-user@GHS' nor the current
            // admin becomes the previous admin. Example: current 'crs@newc' and found 'grid@oldc'
            // mark a relocation with oldSite 'oldc'. Finding no such user leaves m_oldAdmin null,
            // and updateMetadata is then skipped.
            for (OSUser u : OSUserFactory.getInstance(m_repository).fetchAllUsers())
                if (u.isBuiltIn() && !u.getUserName().equalsIgnoreCase(
                    "internal-user@GHS") &&
                    !m_newAdmin.equalsIgnoreCase(u.getUserName()))
                {
                    String[] userArr = u.getUserName().split("@");
                    if (!newSite.equalsIgnoreCase(userArr[1]))
                    {
                        Trace.out("Relocating FPPS to a new cluster");
                        m_isReloc = true;
                    }
                    m_oldAdmin = u.getUserName();
                    oldSite = userArr[1];
                    Trace.out("Previous FPPS admin: %s", m_oldAdmin);
                    break;
                }

            ImageFactory iFact = ImageFactory.getInstance(m_repository);
            final int CLEAN = 2;
            // Removes what cannot be restored: incomplete images (backup made no zip for them),
            // all move states, some working copies, and stale jobs.
            if (CKPT < CLEAN)
            {
                Trace.out("Clearing data of entities not supported in restore");
                for (Image i : iFact.fetchAllImages())
                    if (!i.isComplete())
                    {
                        Trace.out("Removing incomplete %s", i.getImageName());
                        iFact.deleteImage(i.getImageName());
                    }

                MoveDBStateFactory mFact = MoveDBStateFactory.getInstance(m_repository);
                Trace.out("Removing move entries, if any");
                // Every move state is deleted, whatever its content.
                for (MoveDBState move : mFact.fetchAllMoveDBStates())
                    mFact.deleteMoveDBState(move);

                WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(m_repository);
                // Without relocation, working copies of the old site, which is this same cluster,
                // are unregistered. On relocation they stay, because they belong to another
                // cluster. Incomplete working copies are removed in both cases.
                for (WorkingCopy wc : wcFact.fetchAllWorkingCopies())
                    if ((!m_isReloc && wc.getSiteName().equalsIgnoreCase(oldSite)) ||
                        !wc.isComplete())
                    {
                        Trace.out("Unregistering %s", wc.getWorkingCopyName());
                        wcFact.deleteWorkingCopy(wc);
                    }

                JobSchedulerFactory jFact = JobSchedulerFactory.getInstance(m_repository);
                for (JobScheduler job : jFact.fetchAllJobsScheduled())
                {
                    // getEnumMember throws JobStatusException for an unrecognised status string,
                    // and that aborts the restore as exception output.
                    JobStatusType status = JobStatusType.getEnumMember(job.getJobStatusType());
                    // if the job state isn't final or unknown
                    if (status != JobStatusType.UNKNOWN &&
                        status != JobStatusType.ABORTED &&
                        status != JobStatusType.TERMINATED &&
                        status != JobStatusType.EXECUTED &&
                        status != JobStatusType.FAILED &&
                        status != JobStatusType.SUCCEEDED)
                        // and the job is in the past
                        if (!job.getScheduledTime().after(currDate))
                        {
                            // then set the job state to UNKNOWN
                            Trace.out("Setting %d to UNKNOWN", job.getJobId());
                            job.setJobStatusType(JobStatusType.UNKNOWN);
                            jFact.updateJob(job);
                        }
                        // if the job is in the future and belongs to the old site
                        else if (job.getClient().equalsIgnoreCase(oldSite))
                        {
                            // then set the job state to ABORTED
                            Trace.out("Setting %d to ABORTED", job.getJobId());
                            job.setJobStatusType(JobStatusType.ABORTED);
                            jFact.updateJob(job);
                        }
                }
                Files.write(chkptFile, String.valueOf(CLEAN).getBytes());
            }

            // Fetched after the clean stage, so deleted incomplete images are absent. The same
            // objects are marked below and then read by the reimport loop.
            List<Image> imgs = iFact.fetchAllImages();
            final int RESET = 3;
            if (CKPT < RESET)
            {
                // Marking every image incomplete makes the reimport loop take all of them. On a
                // resumed run, only records still marked incomplete in the repository are
                // processed again.
                Trace.out("Marking images as incomplete to reimport them");
                for (Image i : imgs)
                {
                    i.setComplete(false);
                    iFact.updateImage(i);
                }
                Files.write(chkptFile, String.valueOf(RESET).getBytes());
            }

            // reimport images
            writeMessage(plsnr, MessageBundle.getMessage(PrGhMsgID.REIMPORTING_IMGS, false, (Object[]) null), false);
            OperationFactory opFact = OperationFactory.getInstance(m_ghOpCommImpl, m_msgBndl);
            Map<String, String> impParams = null;

            // impParams stays null when there are no images; the loop below then has nothing to
            // iterate, so impParams is never read.
            if (imgs.isEmpty())
            {
                Trace.out("Nothing to reimport");
                writeMessage(plsnr, m_msgBndl.getMessage("1025", false), false);
            }
            else
            {
                Trace.out("Reimporting images");
                // The import parameters are the caller's params with verb 'import' and noun
                // 'image' added, so the image operation receives an 'import image' command.
                impParams = processParameters(params);
                impParams.put(InternalParameter.RHPCTL_CMDLINE_VERB.toString(), "import");
                impParams.put(InternalParameter.RHPCTL_CMDLINE_NOUN.toString(), "image");
            }

            for (Image i : imgs)

                if (!i.isComplete())
                {
                    String img = i.getImageName();
                    Trace.out("  Image: %s", img);
                    writeMessage(plsnr,
                                 m_msgBndl.getMessage("1012", false, img), false);
                    // Args name the image, its <image>.zip in the backup directory and, when the
                    // record has one, the image type.
                    Map<String, String> impArgs = new HashMap(3);
           
                    impArgs.put(GridHomeOption.IMAGE.toString(), img);
                    String imgZip = bkpDir + GHConstants.FSEP + img + ".zip";
                    impArgs.put(GridHomeOption.ZIP.toString(), imgZip);         
                    ImageType it = i.getImageType();
                    if(null != it){
                    	impArgs.put(GridHomeOption.IMAGETYPE.toString(), it.toString());
                    }
                    	
                    Trace.out("Ensuring the zip has been extracted from bkp");
                    // Allows 500 one-second retries for the zip to exist, be non-empty and be
                    // owned by USERNAME, which covers an extraction that is still running.
                    waitForFile(new File(imgZip), 500, user);
                    traceFileDetails(imgZip);
                    ((ImageOperationImpl) opFact.getImageOperation(
                            impParams.toString(), impArgs.toString()))
                            .internalImportInto();
                }

            writeMessage(plsnr,
                         MessageBundle.getMessage(PrGhMsgID.RESTORING_USER_ACTIONS, false, (Object[]) null), false);
            // User actions are restored only if the imported repository lists any.
            if (UserActionFactory.getInstance(m_repository).fetchAllUserActions().isEmpty())
            {
                Trace.out("No user actions to restore");
                writeMessage(plsnr, m_msgBndl.getMessage("1413", false), false);
            }
            else
            {
                Trace.out("Restoring user actions");

                String uaZip = bkpDir + GHConstants.FSEP + "user_actions.zip";
                if(Files.exists(Paths.get(uaZip)))
                {
                    traceFileDetails(uaZip);
                    Trace.out("Unzipping user actions");
                    // Unzips into the checkpoint directory. -o overwrites existing files without
                    // prompting, and -q keeps the output quiet.
                    FPPUtils.runCmd(new String[]{getBin("unzip"), "-qo", uaZip, "-d",
                        new File(m_ghOpCommImpl.getCheckpointDir()).toString()}, null, 0);
                }

                String rootUATar = bkpDir + GHConstants.FSEP + "root_user_actions.tar.gz";
                if(Files.exists(Paths.get(rootUATar)))
                {
                    // The securefile directory is created through BaseOperationImpl when it is
                    // missing, before the root tar is extracted into RHP_STORE_DIR.
                    if (!Files.exists(Paths.get(GHConstants.SECUREFILE_DIR)))
                    {
                        Trace.out("Creating root user actions dir");
                        (new BaseOperationImpl(m_ghOpCommImpl, m_msgBndl, params, args))
                            .createSecurefileDir();
                    }
                    traceFileDetails(rootUATar);
                    Trace.out("Extracting root user actions");
                    // Extracted as root under RHP_STORE_DIR, mirroring the backup's '-C
                    // RHP_STORE_DIR securefile'. No wait follows this extraction.
                    su.submit("GH_SRVMHELPER", "root", new String[]{"execCmd",
                        tarPath, "null", "null",
                        BaseOperationImpl.consolidateWithTags(new String[]{"-xpf", rootUATar,
                            "-C", GHConstants.RHP_STORE_DIR}, "<RHP_ARG>", "</RHP_ARG>")});
                }
            }

            Trace.out("Restoring credentials");
            writeMessage(plsnr, MessageBundle.getMessage(PrGhMsgID.RESTORING_CREDS, false, (Object[]) null), false);
            // The wallet is read from the backup directory, and restoreCreds receives true only
            // when this is not a relocation.
            Map<String, String> restArgs = new HashMap(1);
            restArgs.put(GridHomeOption.WALLET.toString(), bkpDir.toString());
            ((CredentialsOperationImpl) opFact
                .getCredentialsOperation(params, restArgs.toString()))
                .restoreCreds(!m_isReloc);

            SiteFactory sFact = SiteFactory.getInstance(m_repository);
            // On relocation the old server's site becomes SiteType.GHC; updateMetadata later sets
            // its access fields and ACEs.
            if (m_isReloc)
            {
                Site oldServer = sFact.fetchSite(oldSite);
                oldServer.setSiteType(SiteType.GHC);
                sFact.updateSite(oldServer);
            }

            // Client data and the clientExists attribute are handled only when the repository
            // lists clients.
            List<Site> clients = sFact.fetchAllClients();
            if (!clients.isEmpty())
            {
                if (m_isReloc)
                {
                    Trace.out("Recreating client creds with the new FPPS data");
                    writeMessage(plsnr,
                                 MessageBundle.getMessage(PrGhMsgID.CREATING_CREDS, false, (Object[]) null), false);
                    // Regenerated client data is written to clientData/<site>.xml in the backup
                    // directory. An existing file marks that client as done, so a rerun skips it.
                    String credsDir = bkpDir + GHConstants.FSEP + "clientData";
                    try
                    {
                        Files.createDirectory(Paths.get(credsDir));
                    }
                    catch (FileAlreadyExistsException e)
                    {
                        Trace.out("Ignoring FileAlreadyExistsException");
                    }

                    for (Site s : clients)
                    {
                        String site = s.getSiteName();
                        Trace.out("  Client: %s", site);
                        String fileName = credsDir + GHConstants.FSEP + site + ".xml";
                        if (!Files.exists(Paths.get(fileName)))
                        {
                            writeMessage(plsnr,
                                         m_msgBndl.getMessage("1013", false, site), false);
                            // The client is first modified with an empty PASSWORD and then
                            // exported. Only a successful export writes its first output element
                            // to the file; a failed export is traced and skipped.
                            Map<String, String> modArgs = new HashMap(2);
                            modArgs.put(GridHomeOption.CLIENT.toString(), site);
                            modArgs.put(GridHomeOption.PASSWORD.toString(), "");
                            ((SiteOperationImpl) opFact.getSiteOperation(params,
                                    modArgs.toString())).modifyInternalRHPS();
                            Map<String, String> expArgs = new HashMap(2);
                            expArgs.put(GridHomeOption.CLIENT.toString(), site);
                            String retval = ((SiteOperationImpl) opFact.getSiteOperation(
                                    params, expArgs.toString())).exportInternalRHPS();
                            GridHomeActionResult result = new GridHomeActionResult(retval);
                            String[] outputArr = result.getOutput();
                            if (result.isSuccess())
                            {
                                try (PrintWriter pw = new PrintWriter(fileName))
                                {
                                    pw.print(outputArr[0]);
                                }
                                Trace.out("Completed export of %s", fileName);
                            }
                            else Trace.out("Error in clientdata export: " + retval);
                        }
                    }
                }

                // Relocation always needs GNS dependencies; otherwise the client version loop
                // below decides.
                boolean setGNSDep = m_isReloc;
                if (!setGNSDep)
                {
                    // GNS is needed if any client other than the server is 12.2 or later
                    Trace.out("Checking if GNS is needed");
                    for (Site s : clients)
                    {
                        Version ver = s.getClusterVersion();
                        if (s.getSiteType() != SiteType.GHS &&
                            (ver == null || !Version.isPre122(ver)))
                        {
                            setGNSDep = true;
                            break;
                        }
                    }
                }
                
                // clientExists is read before it is set below, so GNS dependencies are set only
                // when the attribute was false. It is then set true whenever clients exist.
                if (setGNSDep)
                {
                	if(!m_ghs.isClientExists()) // set only if attribute is false
                    {
                        Trace.out("Setting GNS dependencies");
                        m_ghs.setGNSDependencies(true);
                    }
                }
                Trace.out("Set clientExists resource attribute");
                m_ghs.setClientExists(true);
            }

            // Without a previous admin there is nothing to remap, and m_oldAdmin would be null
            // inside updateMetadata.
            if (m_oldAdmin != null)
            {
                writeMessage(plsnr, MessageBundle.getMessage(PrGhMsgID.UPDATING_METADATA, false, (Object[]) null), false);
                updateMetadata();
            }

            Trace.out("Done");
            writeMessage(plsnr, MessageBundle.getMessage(PrGhMsgID.DONE, false, (Object[]) null), false);

            return GridHomeActionResult.genSuccessOutput();
        }
           catch (ACEException | AuditException | ClusterUtilException | EntityNotExistsException | 
               GHCommonException | GridHomeActionException | HolderException | ImageException | ImageTypeException | InvalidActionArgumentException |
               IOException | JobStatusException | NotExistsException | OperationException | OSUserException | RepositoryException | RoleException | 
               SiteException | UserActionException | UtilException | WorkingCopyException e)
           {
               Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
               return GridHomeActionResult.genExceptionOutput(e);
           }
           catch (SoftwareModuleException e)
           {
               Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
               return GridHomeActionResult.genExceptionOutput(e);
           }
           
    }

    /**
     * finalSize 1 means the file only needs to be non-empty, and there is no owner check.
     */
    private void waitForFile(File file, int retries) throws OperationException
    {
        waitForFile(file, retries, 1L);
    }

    /**
     * The file must be non-empty and owned by user.
     */
    private void waitForFile(File file, int retries, String user) throws OperationException
    {
        waitForFile(file, retries, 1L, user);
    }

    /**
     * Checks size only, with no owner check.
     */
    private void waitForFile(File file, int retries, long finalSize) throws OperationException
    {
        waitForFile(file, retries, finalSize, null);
    }

    /**
     * Polls once per second while the file is missing, shorter than finalSize, or, when user is
     * given, owned by someone else. It stops after at most retries seconds, checks once more, and
     * throws OperationException on timeout. An interruption or a failed owner lookup also becomes
     * OperationException.
     */
    private void waitForFile(File file, int retries, long finalSize, String user)
    throws OperationException
    {
        try
        {
            final int millis = 1000;
            // Progress is traced every retries/10 iterations, so 100 retries trace at 100, 90, and
            // so on down to 10. retries must be at least 10, or modVal is zero.
            final int modVal = retries / 10;
            while (retries > 0 && (!file.exists() || file.length() < finalSize ||
                (user != null && !Files.getOwner(file.toPath()).getName().equals(user))))
            {
                if (retries % modVal == 0)
                {
                    String fileDetails = file.exists() ?
                        String.format("%d of %d completed. Owned by %s; expected %s.",
                            file.length(), finalSize, Files.getOwner(file.toPath()).getName(), user) :
                        "File missing.";
                    String retryDetails = String.format("%d %d-millisecond retries left.",
                        retries, millis);
                    Trace.out("%s %s", fileDetails, retryDetails);
                }
                Thread.sleep(millis);
                retries--;
            }
            Trace.out("Exited with %d retries remaining", retries);
            // The conditions are checked again after the loop, so a file that became ready on the
            // last sleep is accepted.
            if (!file.exists() || file.length() < finalSize ||
                (user != null && !Files.getOwner(file.toPath()).getName().equals(user)))
                throw new OperationException("Timed out waiting for " + file.getPath());
        }
        catch (InterruptedException | IOException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e.getMessage());
        }
    }

    /**
     * Traces one file's size, owner and permissions through getFileDetails and discards the size.
     */
    private void traceFileDetails(String file) throws OperationException
    {
        getFileDetails(new File[]{new File(file)});
    }

    /**
     * Sums File.length over the array and traces each entry's name, size, owner and POSIX
     * permissions. File.length is 0 for a missing file. A file system without POSIX attributes
     * gives perms 'N/A', and any other IOException stops the scan with OperationException.
     */
    private long getFileDetails(File[] files) throws OperationException
    {
        long totalSize = 0;
        for (File file : files)
        {
            long size = file.length();
            totalSize += size;
            Path filePath = file.toPath();
            // owner starts null, so it is traced as 'null' if getOwner itself throws
            // UnsupportedOperationException.
            String owner = null, perms;
            try
            {
                owner = Files.getOwner(filePath).getName();
                perms = Files.readAttributes(filePath, PosixFileAttributes.class)
                    .permissions().toString();
            }
            catch (UnsupportedOperationException e)
            {
                perms = "N/A";
            }
            catch (IOException e)
            {
                Trace.out("IOException: %s", e.getMessage());
                throw new OperationException(e.getMessage());
            }
            Trace.out("    %s - size: %d bytes, owner: %s, perms: %s",
                file.getName(), size, owner, perms);
        }
        Trace.out("Total size: %d bytes", totalSize);
        return totalSize;
    }

    // Updates FPPS metadata to refer to the new FPPS admin and, on relocation, the new FPPS site.
    private void updateMetadata() throws OperationException
    {
        // The user loop runs before the entity loops because getNewUser(OSUser) fetches the mapped
        // user from the repository, and on relocation those users are created in that loop. Every
        // later loop remaps references through getNewUser or updateACEs and saves each entity. The
        // old admin user is handled last.
        Trace.out("Updating FPPS metadata");

        try
        {
            // In case of new FPPS cluster, convert old FPPS site into FPPC.
            SiteFactory sFact = SiteFactory.getInstance(m_repository);
            // oldAdminArr[1] is the old server's cluster, for example 'oldc' from 'grid@oldc'.
            String[] oldAdminArr = m_oldAdmin.split("@");
            if (m_isReloc)
            {
                Trace.out("Updating old FPPS site to FPPC values");
                // The old server's site gets RHPC access, is marked managed, loses the NFS server
                // and ACFS flags, and has its ACEs replaced by one role ACE for GH_CLIENT_ACCESS
                // with READ, WRITE and EXECUTE.
                Site oldServer = sFact.fetchSite(oldAdminArr[1]);
                oldServer.setSiteAccessType(SiteAccessType.RHPC);
                oldServer.setIsManaged(true);
                oldServer.setHasNFSServer(false);
                oldServer.setACFSAvailable(false);
                List<Privilege> privileges = new ArrayList<Privilege>(3);
                privileges.add(Privilege.READ);
                privileges.add(Privilege.WRITE);
                privileges.add(Privilege.EXECUTE);
                ACE ace = ACEFactory.getInstance(m_repository)
                    .buildACE(BuiltInRoles.GH_CLIENT_ACCESS.toString());
                ace.setACEType(ACEType.ROLE);
                ace.setPrivileges(privileges);
                List<ACE> aceList = new ArrayList<ACE>(1);
                aceList.add(ace);
                oldServer.setACEList(aceList);
                sFact.updateSite(oldServer);
            }

            // Get new FPPS and mutate users relative to it.
            Trace.out("Updating users");
            OSUserFactory uFact = OSUserFactory.getInstance(m_repository);
            // The current cluster, for example 'newc' from 'crs@newc'.
            String newSite = m_newAdmin.split("@")[1];
            // Iterate through all OS users, updating fields with the old FPPS admin with the new
            // one. Create users on the FPPC for the new target cluster.
            for (OSUser u : uFact.fetchAllUsers())
            {
                // Each user's creator is remapped and saved before any relocated twin is created.
                updateCreator(u);
                uFact.updateUser(u);
                String[] userArr = u.getUserName().split("@");
                // On relocation each non-built-in user of the old cluster gets a twin on the new
                // one with the same RHP user name, e-mail, REST flag and roles, so 'u1@oldc' gives
                // 'u1@newc'. The cluster match here is case-sensitive. An existing twin is left
                // unchanged, so a rerun continues past this point.
                if (m_isReloc && !u.isBuiltIn() && userArr[1].equals(oldAdminArr[1]))
                {
                    String newName = userArr[0] + "@" + newSite;
                    Trace.out("Creating user %s", newName);
                    OSUser newUser = uFact.buildUser(newName);
                    newUser.setRHPUserName(u.getRHPUserName());
                    newUser.setEmailAddress(u.getEmailAddress());
                    newUser.setRestUser(u.isRestUser());
                    newUser.setRoles(u.getRoles());
                    try {
                        uFact.storeUser(newUser);
                    } catch (EntityAlreadyExistsException e) {
                        Trace.out("User already exists");
                    }
                }
            }

            // Update all other entities that have FPPS user or site references.
            Trace.out("Updating FPPS references");

            ImageSeriesFactory isFact = ImageSeriesFactory.getInstance(m_repository);
            for (ImageSeries is : isFact.fetchAllImageSeries())
            {
                Trace.out("Updating series %s's ACEs", is.getSeriesName());

                is.setACEList(updateACEs(is.getACEList()));
                
                // getNewUser returns null when the owner has no mapping, and the owner is then
                // kept.
                OSUser user = getNewUser(is.getOwner());
                if (user != null)
                {
                    Trace.out("Updating owner to %s", user.getUserName());
                    is.setOwner(user);
                }

                // A mapped subscriber is removed and re-added under its new user, so the series
                // holds that user once. Without relocation the old admin's own subscription is
                // dropped afterwards. On relocation the old-cluster user stays subscribed next to
                // its twin.
                for (OSUser u : is.getSubscribedUsers())
                {
                    user = getNewUser(u);
                    if (user != null)
                    {
                        Trace.out("Subscribing %s", user.getUserName());
                        is.removeUserFromSeries(user);
                        is.addUserToSeries(user);
                        if (!m_isReloc)
                        {
                            Trace.out("Removing obsolete FPPS admin");
                            is.removeUserFromSeries(u);
                        }
                    }
                }

                updateCreator(is);
                isFact.updateImageSeries(is);
            }

            WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(m_repository);
            for (WorkingCopy wc : wcFact.fetchAllWorkingCopies())
            {                
                Trace.out("Updating wc %s's ACEs", wc.getWorkingCopyName());
                // A working copy on the old cluster keeps its owner and creator, and only its ACE
                // list changes. Every other working copy has its ACEs, owner and creator remapped.
                if (m_isReloc && wc.getSiteName().equalsIgnoreCase(oldAdminArr[1])) {
                	// Keep the original ACEs alongside the relocated ones
                    wc.setACEList(updateACEs(wc.getACEList(),true));
                }
                else
                {
                    wc.setACEList(updateACEs(wc.getACEList()));
                    OSUser user = getNewUser(wc.getOwner());
                    if (user != null)
                    {
                        Trace.out("Updating owner: %s", user.getUserName());
                        wc.setOwner(user);
                    }
                    updateCreator(wc);
                }
                wcFact.updateWorkingCopy(wc);
            }            
            
            ImageFactory iFact = ImageFactory.getInstance(m_repository);
            // Uses fetchAllImages(true) rather than the no-argument form used elsewhere. Each
            // image gets its ACEs, owner and creator remapped.
            for (Image i : iFact.fetchAllImages(true))
            {
                Trace.out("Updating image %s's ACE list", i.getImageName());
                i.setACEList(updateACEs(i.getACEList()));

                OSUser user = getNewUser(i.getOwner());
                if (user != null)
                {
                    Trace.out("Updating owner to %s", user.getUserName());
                    i.setOwner(user);
                }
                updateCreator(i);
                iFact.updateImage(i);
            }

            CredentialFactory cFact = CredentialFactory.getInstance(m_repository);
            for (Credential c : cFact.fetchAllCredentials())
            {
                Trace.out("Updating cred %s's users", c.getCredentialId());

                // Credential owner and REST user are stored as names, so the String form of
                // getNewUser is used and no user is fetched.
                String owner = getNewUser(c.getOwner());
                if (owner != null)
                {
                    Trace.out("Updating owner: %s", owner);
                    c.setOwner(owner);
                }

                String restUser = getNewUser(c.getRESTUser());
                if (restUser != null)
                {
                    Trace.out("Updating REST user: %s", restUser);
                    c.setRESTUser(restUser);
                }

                updateCreator(c);
                cFact.updateCredential(c);
            }
                       
            for (Site s : sFact.fetchAllSites())
            {
                Trace.out("Updating site %s's ACE list", s.getSiteName());
                // Passing false here gives the same result as the one-argument form; sites get ACE
                // and creator remapping.
                s.setACEList(updateACEs(s.getACEList(), false));

                updateCreator(s);
                sFact.updateSite(s);
            }

            ImageTypeFactory itFact = ImageTypeFactory.getInstance(m_repository);
            for (ImageType it : itFact.fetchAllImageTypes())
            {
                Trace.out("Upd img type %s's ACEs", it.getImageTypeName());
                it.setACEList(updateACEs(it.getACEList()));
                updateCreator(it);
                itFact.updateImageType(it);
            }

            JobSchedulerFactory jFact = JobSchedulerFactory.getInstance(m_repository);
            for (JobScheduler j : jFact.fetchAllJobsScheduled())
            {
                Trace.out("Updating job %d's ACE list", j.getJobId());
                j.setACEList(updateACEs(j.getACEList()));
                updateCreator(j);
                jFact.updateJob(j);
            }

            // User actions, audits, customers, Data Guard configs, holders and roles only get
            // creator remapping before each save.
            UserActionFactory uaFact = UserActionFactory.getInstance(m_repository);
            for (UserAction ua : uaFact.fetchAllUserActions())
            {
                updateCreator(ua);
                uaFact.updateUserAction(ua);
            }

            AuditFactory aFact = AuditFactory.getInstance(m_repository);
            for (Audit a : aFact.fetchAll())
            {
                updateCreator(a);
                aFact.update(a);
            }

            CustomerFactory cuFact = CustomerFactory.getInstance(m_repository);
            for (Customer c : cuFact.fetchAll())
            {
                updateCreator(c);
                cuFact.update(c);
            }

            DataGuardConfigFactory dgcFact = DataGuardConfigFactory.getInstance(m_repository);
            for (DataGuardConfig dgc : dgcFact.fetchAll())
            {
                updateCreator(dgc);
                dgcFact.update(dgc);
            }

            HolderFactory hFact = HolderFactory.getInstance(m_repository);
            for (Holder h : hFact.fetchAllHolders())
            {
                updateCreator(h);
                hFact.updateHolder(h);
            }

            RoleFactory rFact = RoleFactory.getInstance(m_repository);
            for (Role r : rFact.fetchAllRoles())
            {
                updateCreator(r);
                rFact.updateRole(r);
            }

            // Map old FPPS user to FPPC, or remove it from the OSUser table.
            if (m_isReloc)
            {
                // On relocation the old admin stays as an ordinary user holding only the GH_CA
                // role. Otherwise the user is deleted, after the loops above have moved its
                // references to the new admin.
                Trace.out("Updating old FPPS admin user to FPPC vals");

                OSUser oldAdminUser = uFact.fetchUser(m_oldAdmin);
                List<Role> roles = new ArrayList<Role>(1);
                roles.add(rFact.fetchRole(BuiltInRoles.GH_CA.toString()));
                oldAdminUser.setRoles(roles);
                oldAdminUser.setBuiltIn(false);
                uFact.updateUser(oldAdminUser);
            }
            else
            {
                Trace.out("Removing obsolete FPPS admin user");
                uFact.deleteUser(m_oldAdmin);
            }
        }
        catch (ACEException | AuditException | EntityNotExistsException | HolderException |
            ImageException | ImageSeriesException | ImageTypeException | OSUserException |
            RepositoryException | RoleException | SiteException | UserActionException |
            WorkingCopyException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e.getMessage());
        }
    }

    /**
     * Same as updateACEs with keep false: a remapped ACE replaces its original.
     */
    private List<ACE> updateACEs(List<ACE> oldAces) throws OperationException
    {
        return updateACEs(oldAces,false);
    }
    
    /**
     * Builds a new ACE list. USER entries naming the old admin, or on relocation any user of the
     * old cluster, are replaced by the mapped name, and all entries are de-duplicated by name in
     * first-seen order. Example with old 'grid@oldc', new 'crs@newc' and relocation: 'grid@oldc'
     * becomes 'crs@newc', 'u1@oldc' becomes 'u1@newc', and 'u1@otherc' and ROLE entries stay. With
     * keep true, the matched original is also kept, ahead of its replacement.
     */
    private List<ACE> updateACEs(List<ACE> oldAces, boolean keep) throws OperationException
    {
        try
        {
            ACEFactory aFact = ACEFactory.getInstance(m_repository);
            // Sized from the old list, but the result can be longer when keep adds originals.
            List<ACE> aces = new ArrayList<>(oldAces.size());
            Set<String> newACEs = new HashSet<>(oldAces.size());
            String[] oldAdminArr = m_oldAdmin.split("@");
            String[] newAdminArr = m_newAdmin.split("@");

            for (ACE a : oldAces)
            {
                // The type is resolved again from its string form so it can be compared with
                // ACEType.USER by identity.
                ACEType type = ACEType.getEnumMember(a.getACEType().toString());
                String name = a.getName();
                String[] userArr = name.split("@");

                // On relocation, index 1 is read for every USER ACE that is not the old admin
                // itself, so those names must contain '@'.
                if (type == ACEType.USER && (
                    name.equalsIgnoreCase(m_oldAdmin) ||
                    ( m_isReloc && userArr[1].equalsIgnoreCase(oldAdminArr[1]))))
                {
                	if (keep)
                	{
                		Trace.out("Keeping original ACE %s", name);
                		aces.add(a);
                	}
                	
                    // Only a user part equal to the old admin's, ignoring case, is renamed to the
                    // new admin's. Any other user part keeps its name and moves to the new
                    // cluster.
                    if (userArr[0].equalsIgnoreCase(oldAdminArr[0]))
                        userArr[0] = newAdminArr[0];
                    name = userArr[0] + "@" + newAdminArr[1];
                   
                    // If the mapped name was already added, the duplicate is dropped along with
                    // its privileges, and the first occurrence's privileges stay in force.
                    if (!newACEs.contains(name))
                    {
                        Trace.out("Adding ACE %s", name);
                        ACE ace = aFact.buildACE(name);
                        ace.setACEType(type);
                        List<Privilege> oldPrivs = a.getPrivileges();
                        List<Privilege> privs = new ArrayList(oldPrivs.size());
                        // Privileges are rebuilt by name through Privilege.getEnumMember rather
                        // than reused from the old ACE's list.
                        for (Object p : oldPrivs)
                            privs.add(Privilege.getEnumMember(p.toString()));
                        ace.setPrivileges(privs);
                        aces.add(ace);
                        newACEs.add(name);
                    }
                }
                else if (!newACEs.contains(name))
                {
                    aces.add(a);
                    newACEs.add(name);
                }
            }
            return aces;
        }
        catch (ACEException e)
        {
            Trace.out("ACEException: %s", e.getMessage());
            throw new OperationException(e.getMessage());
        }
    }

    /**
     * Maps the user's name with getNewUser(String) and fetches the mapped user; null means there
     * is no mapping. A mapped name with no repository user raises OperationException, which is why
     * updateMetadata creates relocated twins before this is called.
     */
    private OSUser getNewUser(OSUser user) throws OperationException
    {
        try
        {
            String newUser = getNewUser(user.getUserName());
            return (newUser == null) ? null :
                OSUserFactory.getInstance(m_repository).fetchUser(newUser);
        }
        catch (EntityNotExistsException | OSUserException | RepositoryException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e.getMessage());
        }
    }

    private String getNewUser(String user)
    {
        // Return the new equivalent of user if it refers to the previous FPPS in the case of
        // relocation, or if it matches the previous FPPS admin when there isn't relocation.
        String newUser = null;
        // Relocation examples with old 'grid@oldc' and new 'crs@newc': 'grid@oldc' gives
        // 'crs@newc', 'u1@OLDC' gives 'u1@newc', and 'u1@otherc' gives null. A null user, or one
        // without '@', falls to the exact-match branch, where null never matches.
        if (m_isReloc && user != null && user.contains("@"))
        {
            Trace.out("User: " + user);
            Trace.out("old admin: " + m_oldAdmin);
            String[] userArr = user.split("@");
            String[] oldAdminArr = m_oldAdmin.split("@");
            if (userArr[1].equalsIgnoreCase(oldAdminArr[1]))
                newUser = userArr[0].equalsIgnoreCase(oldAdminArr[0]) ? m_newAdmin :
                    userArr[0] + "@" + m_newAdmin.split("@")[1];
        }
        else if (m_oldAdmin.equalsIgnoreCase(user))
            newUser = m_newAdmin;
        if (newUser != null)
            Trace.out("Found equivalent user: %s", newUser);
        return newUser;
    }

    // Change an entity's creator to the new FPPS.
    private void updateCreator(Store entity) throws OperationException
    {
        // The creator changes only when getNewUser finds a mapping, so entities created by other
        // users keep their creator. Saving is left to the caller.
        String creator = getNewUser(entity.getCreator());
        if (creator != null)
        {
            Trace.out("Upd %s's creator to %s", entity.toString(), creator);
            entity.setCreator(creator);
        }
    }

    /**
     * Routes to RoleOperationImpl.queryInternalRHPS and returns its text, or exception output on
     * failure.
     */
    String configRole(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            RoleOperationImpl roleOp = (RoleOperationImpl) opFact.getRoleOperation(params, args);
            return roleOp.queryInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Joins the privileges' toString values with ', '. An empty list gives '' because the builder
     * is never created.
     */
    private String privilegeListToString(List<Privilege> privList)
    {
        StringBuilder sb = null;
        for (Privilege priv : privList)
        {
            if (sb == null)
            {
                sb = new StringBuilder(priv.toString());
            }
            else
            {
                sb.append(", " + priv.toString());
            }
        }
        return (sb == null ? "" : sb.toString());
    }

    /**
     * Routes to RoleOperationImpl.deleteInternalRHPS; failures become exception output.
     */
    String deleteRole(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            RoleOperationImpl roleOp = (RoleOperationImpl) opFact.getRoleOperation(params, args);
            return roleOp.deleteInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to RoleOperationImpl.grantInternalRHPS, with failures turned into exception output.
     */
    String grantRole(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            RoleOperationImpl roleOp = (RoleOperationImpl) opFact.getRoleOperation(params, args);
            return roleOp.grantInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Queries a client site through SiteOperationImpl.queryInternalRHPS; failures become exception
     * output.
     */
    String configClient(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            SiteOperationImpl siteOp = (SiteOperationImpl) opFact.getSiteOperation(params, args);
            return siteOp.queryInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to RoleOperationImpl.revokeInternalRHPS, returning its text or exception output.
     */
    public String revokeRole(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            RoleOperationImpl roleOp = (RoleOperationImpl) opFact.getRoleOperation(params, args);
            return roleOp.revokeInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }
    
    /**
     * A missing snapshot, reported by NotExistsException from the lookup or the delete, is
     * accepted, so deleting one that is already gone is not an error. Storage and common failures
     * are wrapped in OperationException.
     */
    void deleteSnapShot(AsmClusterFileSystem acfs, String name) throws OperationException
    {
        Trace.out("Deleting Snapshot " + name + " for ACFS " + acfs);
        try
        {
            GHStorageFactory storageFact = GHStorageFactory.getInstance();
            ACFSSnapShot snapShot = null;
            snapShot = storageFact.getACFSSnapShot(acfs, name);
            snapShot.delete();
        }
        catch (NotExistsException e)
        {
            // Not a problem if the snapshot doesn't exist
            Trace.out(
                "Ok to ignore, since snapshot not exists as shown by exception message: " +
                e.getMessage());
        }
        catch (GHStorageException e)
        {
            throw new OperationException(e);
        }
        catch (GHCommonException e)
        {
            throw new OperationException(e);
        }
    }

    /**
     * Routes to ImageOperationImpl.addInternalRHPS; failures come back as exception output.
     */
    public String addImage(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            ImageOperationImpl imgOp = (ImageOperationImpl) opFact.getImageOperation(params, args);
            return imgOp.addInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to ImageOperationImpl.importIntoInternalRHPS. restoreServer uses internalImportInto
     * directly instead.
     */
    public String importIntoImage(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            ImageOperationImpl imgOp = (ImageOperationImpl) opFact.getImageOperation(params, args);
            String retval = imgOp.importIntoInternalRHPS();
            return retval;
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to ImageOperationImpl.deleteInternalRHPS, returning its text or exception output.
     */
    public String deleteImage(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            ImageOperationImpl imgOp = (ImageOperationImpl) opFact.getImageOperation(params, args);
            return imgOp.deleteInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Queries images through ImageOperationImpl.queryInternalRHPS.
     */
    public String configImage(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            ImageOperationImpl imgOp = (ImageOperationImpl) opFact.getImageOperation(params, args);
            return imgOp.queryInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to ImageOperationImpl.promoteInternalRHPS; failures become exception output.
     */
    public String promoteImage(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            ImageOperationImpl imgOp = (ImageOperationImpl) opFact.getImageOperation(params, args);            
            return imgOp.promoteInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to ImageOperationImpl.addVisibilityInternalRHPS.
     */
    public String addImageVisibility(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            ImageOperationImpl imgOp = (ImageOperationImpl) opFact.getImageOperation(params, args);
            return imgOp.addVisibilityInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to ImageOperationImpl.delVisibilityInternalRHPS, the counterpart of
     * addImageVisibility.
     */
    public String delImageVisibility(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            ImageOperationImpl imgOp = (ImageOperationImpl) opFact.getImageOperation(params, args);
            return imgOp.delVisibilityInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to SeriesOperationImpl.addInternalRHPS, returning its text or exception output.
     */
    public String addSeries(String params, String args) throws
    GHException
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            SeriesOperationImpl seriesOp =
                (SeriesOperationImpl) opFact.getSeriesOperation(params, args);
            return seriesOp.addInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to SeriesOperationImpl.insertImageInternalRHPS.
     */
    public String insertImageIntoSeries(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            SeriesOperationImpl seriesOp =
                (SeriesOperationImpl) opFact.getSeriesOperation(params, args);
            return seriesOp.insertImageInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to SeriesOperationImpl.deleteInternalRHPS.
     */
    public String deleteSeries(String params, String args) throws
    GHException
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            SeriesOperationImpl seriesOp =
                (SeriesOperationImpl) opFact.getSeriesOperation(params, args);
            return seriesOp.deleteInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to SeriesOperationImpl.subscribeInternalRHPS.
     */
    public String subscribeSeries(String params, String args) throws
    GHException
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            SeriesOperationImpl seriesOp =
                (SeriesOperationImpl) opFact.getSeriesOperation(params, args);
            return seriesOp.subscribeInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to SeriesOperationImpl.unsubscribeInternalRHPS, the counterpart of subscribeSeries.
     */
    public String unsubscribeSeries(String params, String args) throws
    GHException
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            SeriesOperationImpl seriesOp =
                (SeriesOperationImpl) opFact.getSeriesOperation(params, args);
            return seriesOp.unsubscribeInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to SeriesOperationImpl.deleteImageInternalRHPS.
     */
    public String deleteImageFromSeries(String params, String args) throws
    GHException
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            SeriesOperationImpl seriesOp =
                (SeriesOperationImpl) opFact.getSeriesOperation(params, args);
            return seriesOp.deleteImageInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Queries series through SeriesOperationImpl.queryInternalRHPS.
     */
    public String configSeries(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            SeriesOperationImpl seriesOp =
                (SeriesOperationImpl) opFact.getSeriesOperation(params, args);
            return seriesOp.queryInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Returns a series' image list text from SeriesOperationImpl.fetchImageListInternalRHPS.
     */
    public String fetchImageList(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            SeriesOperationImpl seriesOp =
                (SeriesOperationImpl) opFact.getSeriesOperation(params, args);
            return seriesOp.fetchImageListInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to WorkingCopyOperationImpl.deleteInternalRHPS; failures become exception output.
     */
    public String deleteWorkingCopy(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            WorkingCopyOperationImpl wcOp = (WorkingCopyOperationImpl) opFact.
                getWorkingCopyOperation(params, args);
            String retval = wcOp.deleteInternalRHPS();
            return retval;
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Queries working copies through WorkingCopyOperationImpl.queryInternalRHPS.
     */
    public String configWorkingCopy(String params, String args) throws
    GHException
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            WorkingCopyOperationImpl wcOp = (WorkingCopyOperationImpl) opFact.
                getWorkingCopyOperation(params, args);
            return wcOp.queryInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Unlike the action methods, this lookup throws repository exceptions straight to its caller
     * instead of returning output text.
     */
    public WorkingCopy getWorkingCopy(String wcName) throws
    WorkingCopyException, RepositoryException, EntityNotExistsException
    {
        WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
        WorkingCopy wc = wcfact.fetchWorkingCopy(wcName);
        return wc;
    }

    /**
     * Takes a working copy name, not an image name. It fetches the working copy and then the image
     * named in its record, and either lookup can throw EntityNotExistsException.
     */
    public Image getImage(String wcName) throws
    WorkingCopyException, RepositoryException, EntityNotExistsException,
    ImageException
    {
        WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
        WorkingCopy wc = wcfact.fetchWorkingCopy(wcName);
        String imgName = wc.getImageName();
        ImageFactory ifact = ImageFactory.getInstance(m_repository);
        Image image = ifact.fetchImage(imgName);
        return image;
    }

    /**
     * Routes to WorkingCopyOperationImpl.addInternalRHPS, returning its text or exception output.
     */
    public String addWorkingCopy(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            WorkingCopyOperationImpl wcOp = (WorkingCopyOperationImpl) opFact.
                getWorkingCopyOperation(params, args);
            String retval = wcOp.addInternalRHPS();
            return retval;
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Queries users through UserOperationImpl.queryInternalRHPS.
     */
    String configUser(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            UserOperationImpl usrOp = (UserOperationImpl) opFact.getUserOperation(params, args);
            return usrOp.queryInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to UserOperationImpl.deleteInternalRHPS.
     */
    String deleteUser(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            UserOperationImpl usrOp = (UserOperationImpl) opFact.getUserOperation(params, args);
            return usrOp.deleteInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to UserOperationImpl.registerInternalRHPS.
     */
    String registerUser(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            UserOperationImpl usrOp = (UserOperationImpl) opFact.getUserOperation(params, args);
            return usrOp.registerInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to UserOperationImpl.modifyInternalRHPS.
     */
    String modifyUser(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            UserOperationImpl usrOp = (UserOperationImpl) opFact.getUserOperation(params, args);
            return usrOp.modifyInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to UserOperationImpl.unregisterInternalRHPS, the counterpart of registerUser.
     */
    String unregisterUser(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            UserOperationImpl usrOp = (UserOperationImpl) opFact.getUserOperation(params, args);
            return usrOp.unregisterInternalRHPS();
        }
        catch (GHCommonException e)
        {
            Trace.out("GHCommonException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Gets progress listener parameters from the parameter map, constructs the
     * ProgressListener object and returns it. Caller of this method should
     * use this method if plsnr is not available.
     *
     * @param paramsMap
     *            passed to internal implementation of the GridHome action, this
     *            method uses the PLSNRHOST, PLSNRPORT and PLSNRUID keys to look up
     *            the progress listener values
     * @return the progress listener, or null if it could not be instantiated
     */
    public ProgressListener getPListener(Map<String, String> paramsMap)
    {
        ProgressListener plsnr = null;

        String plsnrHost = paramsMap.get(InternalParameter.PLSNRHOST.toString());
        // PLSNRPORT must be present and numeric. new Integer throws NumberFormatException for null
        // or non-numeric text, and that exception is not caught; only a factory failure yields
        // null.
        int plsnrPort = new Integer(paramsMap.get(InternalParameter.PLSNRPORT.toString()));
        String plsnrUID = paramsMap.get(InternalParameter.PLSNRUID.toString());

        Trace.out("PLSNR: plsnrHost=" + plsnrHost);
        Trace.out("PLSNR: plsnrPort=" + plsnrPort);
        Trace.out("PLSNR: plsnrUID=" + plsnrUID);

        try
        {
            Trace.out("PLSNR: Instantiating ProgressListener object");
            plsnr = CommonFactory.getInstance().getProgressListenerClient(
                plsnrHost, plsnrPort, plsnrUID);
        }
        catch (ManageableEntityException mee)
        {
            Trace.out("PLSNR:Exception while instantiating ProgressListener object, exc=" +
                      mee.getMessage());
        }

        return plsnr;
    }

    /**
     * Will write the input parameter msg into the ProgressListener parameter
     * plsnr. If plsnr is null, the message is not written and the
     * corresponding trace will be logged.
     *
     * @param plsnr
     *            ProgressListener object
     * @param msg
     *            message to be written for progress monitoring
     */
    public void writeMessage(ProgressListener plsnr, String msg)
    {
    	// This public form shows the host name with each message. backup and restore call the
    	// three-argument form with false.
    	writeMessage(plsnr,msg,true);
    }

    protected void writeMessage(ProgressListener plsnr, String msg, boolean displayHostname)
    {
        if (plsnr != null)
        {
            plsnr.write(msg, displayHostname);
        }
        else
        {
            Trace.out("Progress listener not initialized. Following progress " +
                      "message not written: " + GHConstants.LSEP + msg);
        }
    }

    /**
     * Gates the incoming Grid Home action: checks the client version, the
     * client's cluster GUID and whether the client is enabled.
     *
     * @param params
     *            parameters of the action
     * @param args
     *            arguments of the action
     *
     * @throws ClientDisabledException
     * @throws ClientDisabledCheckException
     */
    public String gateOperation(
        String params,
        String args)
    throws ClientDisabledException, ClientDisabledCheckException,
    OperationException
    {
        // Every rejection is returned as text that starts with the EXCEPTION status rather than
        // being thrown. The checks run in this order: version, crypto algorithm lookup, site
        // lookup, cluster GUID and enabled flag.
        String exceptStatus = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);

        Map<String, String> paramsMap = processParameters(params);

        // fetch version parameter and validate it
        try
        {
            String versionStr = paramsMap.get(InternalParameter.VERSION.toString());
            // Only validity matters here: the parsed Version is discarded, and a string that
            // getVersion rejects ends the gate.
            Version.getVersion(versionStr);
        }
        catch (ConfigurationException e)
        {
            Trace.out("ConfigurationException:  " + e.getMessage());
            return exceptStatus + "<OUTPUT>" + e.getMessage() + "</OUTPUT>";
        }

        // fetch clustername from parameters
        String clusterName = paramsMap.get(InternalParameter.CLUSTERNAME.toString());

        Trace.out("clusterName = " + clusterName);

        CryptoAlg cAlg = null;

        try
        {
            // A failure here returns exception output before the site is looked up.
            cAlg = m_ghs.getCryptoAlg();

        }
        catch (GridHomeServerException gse)
        {
            Trace.out("GridHomeServerException:  " + gse.getMessage());
            return GridHomeActionResult.genExceptionOutput(gse.getMessage());
        }

        try
        {
            SiteFactory sfact = SiteFactory.getInstance(m_repository);

            Site site = sfact.fetchSite(clusterName);

            String clusterGUIDRepo = site.getClusterGUID();

            Trace.out("Cluster GUID stored in repository for clusterName " + clusterName + " is " +
                      clusterGUIDRepo);

            // A site with no stored GUID skips the comparison. When a GUID is stored, the client's
            // CLUSTER_GUID must equal it exactly, and a missing client value also fails.
            if (null != clusterGUIDRepo && !clusterGUIDRepo.isEmpty())
            {

                String clusterGUIDClient = paramsMap.get(InternalParameter.CLUSTER_GUID.toString());
                Trace.out("Cluster GUID supplied by clusterName " + clusterName + " is " +
                          clusterGUIDClient);

                if (!clusterGUIDRepo.equals(clusterGUIDClient))
                {
                    Trace.out("THE OPERATION IS NOT ALLOWED as clusterGUID " +
                              "stored in repository does not match with client's clusterGUID");
                    String output = GridHomeActionResult.generateOutput("PrGo",
                                                                        "1314",
                                                                        true, clusterName,
                                                                        clusterGUIDClient,
                                                                        clusterGUIDRepo);
                    return exceptStatus + output;
                }
            }

            // A disabled site is refused with PrGo 1073 after the GUID check has passed.
            if (!site.isEnabled())
            {
                Trace.out("THE OPERATION IS NOT ALLOWED");
                String output = GridHomeActionResult.generateOutput("PrGo",
                                                                    "1073",
                                                                    true, clusterName);
                return exceptStatus + output;
            }

            Trace.out("THE OPERATION IS ALLOWED");
            try
            {
            	// When the server reports a temp location, it is returned inside the success
            	// output. A GridHomeServerException from that lookup is ignored, and plain success
            	// is returned.
            	String tempLoc = m_ghs.getTempLocation();
            	if(tempLoc != null)
            	{
            		Trace.out("returning temp loc ");
            		return GridHomeActionResult.genSuccessOutput(tempLoc);
            	}
            }
            catch (GridHomeServerException e)
            {
                Trace.out("ignoring exception "+ e.getMessage());
            }
            return GridHomeActionResult.genSuccessOutput();
        }
        catch (EntityNotExistsException e)
        {
            Trace.out("EntityNotExistsException:  " + e.getMessage());
            // All three lookup failures give message 1074 for the cluster together with the
            // underlying exception text.
            return GridHomeActionResult.genExceptionOutput(
                m_msgBndl.getMessage("1074", true, clusterName),
                e.getMessage());
        }
        catch (RepositoryException e)
        {
            Trace.out("RepositoryException:  " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(
                m_msgBndl.getMessage("1074", true, clusterName),
                e.getMessage());
        }
        catch (SiteException e)
        {
            Trace.out("SiteException:  " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(
                m_msgBndl.getMessage("1074", true, clusterName),
                e.getMessage());
        }

    }

    /**
     * Returns the stored client secret unchanged, or, when isEncrypt is set, encrypts it with the
     * client's crypto algorithm and returns the result as hex. The stored secret must split on ':'
     * into exactly two parts, both passed to CryptoUtil.encrypt: 'x:y' works, while 'x' or 'x:y:z'
     * raise message 1153. Every lower-level failure is wrapped in OperationException.
     */
    public String getPassword(String client, boolean isEncrypt)
    throws OperationException
    {
        try
        {
            CredentialsFactory cfact = CredentialsFactory.getInstance();

            String passwd = cfact.getClientSecret(client);

            if (!isEncrypt)
                return passwd;

            GridHomeFactory ghFact = GridHomeFactory.getInstance();
            GridHomeClient ghc = ghFact.getGridHomeClient();
            CryptoAlg cAlg = ghc.getCryptoAlg();
            String[] cryptoStr = passwd.split(":");

            // if password does not match the pattern
            if (cryptoStr.length != 2)
            {
                String errmsg = m_msgBndl.getMessage("1153", true);
                throw new OperationException(errmsg);
            }

            CryptoUtil cu = new CryptoUtil();

            byte[] passArr = cu.encrypt(cAlg, cryptoStr[0], cryptoStr[1]);

            String passStr = cu.byte2Hex(passArr);

            return passStr;
        }
        catch (CredentialsException e)
        {
            throw new OperationException(e);
        }
        catch (CryptoUtilException e)
        {
            throw new OperationException(e);
        }
        catch (NotExistsException e)
        {
            throw new OperationException(e);
        }
        catch (GridHomeClientException e)
        {
            throw new OperationException(e);
        }
        catch (SoftwareModuleException e)
        {
            throw new OperationException(e);
        }
    }

    /**
     * Runs the verification getDirSize check locally, giving ClusterVerification java.io.tmpdir
     * and the CRS home, and cleans the instance up before reading the result. A result value is
     * trimmed and parsed as an int. Otherwise all error messages, joined by newlines, become an
     * OperationException.
     */
    public int getDirSize(String path) throws
    VerificationException,
    InvalidPathException, UtilException, OperationException, ResultValuesUnavailableException
    {

        Util utl = new Util();
        String crsHome = utl.getCRSHome();
        ClusterVerification cv = ClusterVerification.getInstance(
            System.getProperty("java.io.tmpdir"), crsHome);

        VerificationResult result = cv.getDirSize(path);

        Trace.out("Call cvu cleanup");
        cv.cleanup();

        if (result.hasResultValues())
        {
            String size = result.getActualValue().trim();
            Trace.out("Result value " + size);
            int sizeKBytes = Integer.parseInt(size);
            return sizeKBytes;
        }
        else
        {
            // if result values not exists get error and get the error messages
            List<VerificationError> errorList = result.getErrors();
            // if one or more errors found, collect them as strings
            List<String> errorStrList = new ArrayList<String>();
            for (VerificationError error : errorList)
            {
                errorStrList.add(error.getErrorMessage());
            }
            String[] errorString = errorStrList.toArray(
                                       new String[errorStrList.size()]);
            throw new OperationException(Utils.getString(errorString, "\n"));
        }
    }
    
    /**
     * Runs 'getDirSize <path>' through the root helper on one node and parses the number between
     * <HLP_OUT> and </HLP_OUT> in that node's first output line; '<HLP_OUT> 2048 </HLP_OUT>' gives
     * 2048. Helper and lookup failures are wrapped in OperationException.
     */
    public int getDirSize(String node, String path, String user) throws OperationException
    {
        try
        {
            SuperUserCmd sCmd = new SuperUserCmd();
            
            String cmd = "getDirSize";
            
            String[] cmdArgs = {cmd, path};
            
            Trace.out("Command is ..." + cmd);
            Trace.out("command arguments are ..." + Arrays.toString(cmdArgs));
            
            List<String> nodeList = new ArrayList<String>();
            nodeList.add(node);

            Map<String, AdminResult> result = sCmd.submit(nodeList, 
                                                          "GH_SRVMHELPER", 
                                                          cmdArgs);
            
            String output = (String) result.get(node).getOutput().get(0); 
            
            Trace.out("output = "+ output);
            
            int startIndexOutput = output.indexOf("<HLP_OUT>") + "<HLP_OUT>".length();
            int endIndexOutput = output.indexOf("</HLP_OUT>");
            String dirSizeStr = output.substring(startIndexOutput, endIndexOutput);
            dirSizeStr = dirSizeStr.trim();
            
            Trace.out("dirSizeStr = "+ dirSizeStr);
            
            int sizeKBytes = Integer.parseInt(dirSizeStr);
            
            return sizeKBytes;
        }
        catch (AdminHelperException e)
        {
            Trace.out("Admin Helper Exception" + e.getMessage());
            throw new OperationException(e);
        }
        catch (NotExistsException e)
        {
            Trace.out("Not Exist Exception" + e.getMessage());
            throw new OperationException(e);
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("Software Module Exception" + e.getMessage());
            throw new OperationException(e);
        }
        catch (UtilException e)
        {
            Trace.out("Util Exception " + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * NO_GI present with an empty value selects UserAuthImplNoGI; an absent or non-empty NO_GI
     * selects UserAuthImpl. Both start an auth response for USERNAME and return its key directly,
     * not wrapped as action output.
     */
    public String authStart(String params, String args)
    {
        Map<String, String> paramsMap = processParameters(params);
        String userName = paramsMap.get(InternalParameter.USERNAME.toString());
        String noGI = paramsMap.get(InternalParameter.NO_GI.toString());
        String authKey = null;
        boolean isNoGI = false;

        if (noGI != null && noGI.isEmpty())
        {
            isNoGI = true;
        }

        if (isNoGI)
        {
            UserAuthImplNoGI userAuth = new UserAuthImplNoGI();
    
            Trace.out("Invoking authStart");
    
            UserAuthElem userAuthElem =
                userAuth.startAuthResponse(userName);
    
            Trace.out("Returning " + userAuthElem.getAuthKey());
    
            authKey = userAuthElem.getAuthKey();
    
        }
        else
        {
            UserAuthImpl userAuth = new UserAuthImpl();
    
            Trace.out("Invoking authStart");
    
            UserAuthElem userAuthElem =
                userAuth.startAuthResponse(userName);
    
            Trace.out("Returning " + userAuthElem.getAuthKey());
    
            authKey = userAuthElem.getAuthKey();
        }
        return authKey;
    }

    /**
     * This method removes all entries for clusterName from ACTIVEOT
     */
    public String removeAllFromActiveOT(String params)
    {
        ActiveOperationTable activeOT = ActiveOperationTable.getInstance(m_ghOpCommImpl,
            m_msgBndl);

        Map<String, String> paramsMap = processParameters(params);

        String clusterName = paramsMap.get(InternalParameter.CLUSTERNAME.toString());

        // Success is reported unconditionally, because this method has no failure path of its own.
        activeOT.removeEntriesForCluster(clusterName);

        Trace.out("Removal of all entries from activeOT for this cluster done " +
                  "succesfully:" + clusterName);

        return GridHomeActionResult.genSuccessOutput();
    }

    /**
     * Routes to OsConfigOperationImpl.collectOsConfigInternalRHPS; failures become exception
     * output.
     */
    public String collectOsConfig(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(),
                m_msgBndl);

            OsConfigOperationImpl osOp =
                (OsConfigOperationImpl) opFact.getOsConfigOperation(params, args);
            return osOp.collectOsConfigInternalRHPS();
        }
        catch (GHCommonException | OperationException e)
        {
            Trace.out("attempt to collect os config resulted in exception %s : %s",
                      e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to OsConfigOperationImpl.enableOsConfigInternalRHPS.
     */
    public String enableOsConfig(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(),
                                                                   m_msgBndl);
            OsConfigOperationImpl osOp =
                (OsConfigOperationImpl) opFact.getOsConfigOperation(params, args);
            return osOp.enableOsConfigInternalRHPS();
        }
        catch (GHCommonException | OperationException e)
        {
            Trace.out("attempt to enaable os config resulted in exception %s : %s",
                      e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Reports job status through JobOperationImpl.queryJobInternalRHPS, returning exception output
     * on failure.
     */
    public String queryJob(String params, String args)
    {

        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            JobOperationImpl queryJobOp =
                (JobOperationImpl) opFact.getJobOperation(params, args);
            return queryJobOp.queryJobInternalRHPS();
        }
        catch (GHCommonException | OperationException e)
        {
            Trace.out("attempt to query the job status resulted in exception %s : %s",
                      e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }

    }

    /**
     * Routes to OsConfigOperationImpl.queryOsConfigInternalRHPS.
     */
    public String queryOsConfig(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(),
                                                                   m_msgBndl);
            OsConfigOperationImpl osOp =
                (OsConfigOperationImpl) opFact.getOsConfigOperation(params, args);
            return osOp.queryOsConfigInternalRHPS();
        }
        catch (GHCommonException | OperationException e)
        {
            Trace.out("attempt to enaable os config resulted in exception %s : %s",
                      e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to OsConfigOperationImpl.compareOsConfigInternalRHPS.
     */
    public String compareOsConfig(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(),
                                                                   m_msgBndl);

            OsConfigOperationImpl osOp =
                (OsConfigOperationImpl) opFact.getOsConfigOperation(params, args);
            return osOp.compareOsConfigInternalRHPS();
        }
        catch (GHCommonException | OperationException e)
        {
            Trace.out("attempt to disable os config resulted in exception %s : %s",
                      e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }

    /**
     * Routes to OsConfigOperationImpl.disableOsConfigInternalRHPS, the counterpart of
     * enableOsConfig.
     */
    public String disableOsConfig(String params, String args)
    {
        try
        {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(),
                                                                   m_msgBndl);

            OsConfigOperationImpl osOp =
                (OsConfigOperationImpl) opFact.getOsConfigOperation(params, args);
            return osOp.disableOsConfigInternalRHPS();
        }
        catch (GHCommonException | OperationException e)
        {
            Trace.out("attempt to disable os config resulted in exception %s : %s",
                      e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
    }
    
    /**
     * Returns false for the names in AIXnonDefaultBinaries, zip and unzip, and true for any other
     * name.
     */
    private boolean binaryIsDefaultInstalled4AIX(String binaryToCheck)
    {
        for ( String value : AIXnonDefaultBinaries )
        {
            if ( value.equals(binaryToCheck) )
            {
                return false;
            }
        }
        return true;
    }
    
    private String getBin()
    {
        return GHConstants.UNIX_BIN_PATH;
    }
    
    /**
     * Example: on AIX, 'zip' gives AIX_BIN_PATH_NOT_DEFAULT/zip and 'tar' gives UNIX_BIN_PATH/tar.
     * Every other OS uses UNIX_BIN_PATH, and the OS name must equal 'AIX' exactly.
     */
    public String getBin(String binary)
    {
        if (DeterminePlatform.getOSName().equals("AIX") &&
            !binaryIsDefaultInstalled4AIX(binary))
        {
            return GHConstants.AIX_BIN_PATH_NOT_DEFAULT+GHConstants.FSEP+binary;
        }
        else
        {        
            return  getBin()+GHConstants.FSEP+binary;
        }
    }
}
