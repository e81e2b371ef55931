/*
 * Shared base for the phases of a logical migration workflow. Each phase receives a
 * LogicalZdmWorkflowData, and these helpers turn its user payload, RHP arguments and discovered
 * database details into actions. Database work runs through OracleDbClient objects built by
 * getTargetClient, getSourceClient and getSourceDbClient, while host-side dump directory work goes
 * to the source or target ZdmAgent through datapumpDirOperation and transferDumpFiles. Data Pump
 * metadata filters are built as q'[...]' strings, and names outside a plain identifier pattern
 * become REGEXP_LIKE predicates. Abort and suspend restore state saved in checkpoint properties,
 * and suspend also stops OGG processes through the GG hub client. Instance state is limited to the
 * message bundle, a progress listener cached on first use, the phase name and the mandatory pause
 * flag.
 */
package oracle.gridhome.impl.workflow.zdm;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.cmdtools.SSHCmdUtil;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.remote.ExecException;
import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Groups;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.WorkflowException;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.impl.operation.OperationException;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.repository.UserActionGetter;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nativesystem.NativeException;
import oracle.ops.mgmt.nls.MessageKey;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.oci.casper.Bucket;
import oracle.rhp.oci.casper.CasperException;
import oracle.rhp.oci.database.Database;
import java.util.stream.Collectors;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.util.CryptoUtil;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.gridhome.zdmagent.model.BaseDatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.BaseHostConnectionDetails;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.DatapumpDirDetails;
import oracle.gridhome.zdmagent.model.DatapumpDirOperationResult;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.requests.DatapumpDirOperationRequest;
import oracle.gridhome.zdmagent.requests.RenameFileObjectRequest;
import oracle.gridhome.zdmagent.responses.DatapumpDirOperationResponse;
import oracle.rhp.database.client.common.DataSourceDetails;
import oracle.rhp.database.client.oracle.OracleDataSourceDetails;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.install.ConfigurationSetup;
import oracle.cluster.util.CryptoUtilException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.zdmagent.model.OciUserAuthenticationDetails;
import oracle.ops.mgmt.nodeapps.IPAddressUtil;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.gridhome.workflow.WorkflowTask;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.ExecuteCommandDetails;
import oracle.rhp.gghub.adminsrvr.model.ExecuteKillCommandDetails;
import oracle.rhp.gghub.adminsrvr.model.ExecuteStopCommandDetails;
import oracle.rhp.gghub.adminsrvr.requests.ExecuteKillCommandRequest;
import oracle.rhp.gghub.adminsrvr.requests.ExecuteStopCommandRequest;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.client.GGHubClientException;
import oracle.rhp.gghub.http.RestClientException;
import oracle.rhp.gghub.resources.PrGgMsgID;
import oracle.rhp.oci.common.OciUser;
import oracle.rhp.oci.common.SDKConfig;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import oracle.gridhome.zdmagent.model.DatabaseConfigurationDetails;
import oracle.gridhome.zdmagent.model.DbaObjectsResult;
import oracle.gridhome.zdmagent.model.GetDbaObjectsDetails;
import oracle.gridhome.zdmagent.requests.GetDbaObjectsRequest;
import oracle.gridhome.zdmagent.responses.GetDbaObjectsResponse;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.rhp.database.model.oracle.AmazonS3DataTransferRow;
import oracle.rhp.database.model.oracle.DbObjectType;
import oracle.rhp.database.queries.oracle.AmazonS3DataTransferQuery;
import oracle.rhp.database.results.oracle.AmazonS3DataTransferResult;
import com.oracle.bmc.Region;
import com.oracle.bmc.auth.AuthenticationDetailsProvider;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Properties;
import oracle.gridhome.zdmagent.model.CreateDirectoryObjectDetails;
import oracle.gridhome.zdmagent.model.DropDirectoryObjectDetails;
import oracle.gridhome.zdmagent.model.RemoveFileObjectDetails;
import oracle.gridhome.zdmagent.requests.CreateDirectoryObjectRequest;
import oracle.gridhome.zdmagent.requests.DropDirectoryObjectRequest;
import oracle.gridhome.zdmagent.requests.RemoveFileObjectRequest;
import oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure;
import oracle.rhp.database.queries.oracle.DbLinkDatabaseViewQuery;
import oracle.rhp.oci.common.OCICommonException;
import jakarta.ws.rs.core.Response;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.resources.PrGtMsgID;
import oracle.rhp.database.model.oracle.DbaCloudFileSystemsViewRow;
import oracle.rhp.database.queries.oracle.DbaCloudFileSystemsQuery;
import oracle.rhp.database.results.oracle.DbaCloudFileSystemsResult;
import oracle.rhp.gghub.adminsrvr.model.ConfigurationFile;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveConfigurationFileRequest;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveConfigurationFileResponse;
import oracle.rhp.oci.database.AutonomousExaccDatabase;
import oracle.rhp.oci.database.AutonomousOciDatabase;
import oracle.rhp.oci.database.OciDatabaseException;
import oracle.rhp.oci.resources.PrGcMsgID;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import oracle.gridhome.repository.UserActionException;

/**
 * Subclasses set name to a Phase member name before getGroup is called. m_plsnr is filled from the
 * workflow data by the first dump directory or transfer call that finds it null, and is reused
 * after that.
 */
public class BaseWorkflowPhase {
    private static final String _SRC = "_SRC";
    /**
     * Keys looked up in a remote user's auth plugin arguments when transferDumpFiles builds a
     * default copy target. That code spells out the same literals.
     */
    static final String IDENTITY_FILE = "identity_file";
    static final String IDENTITY_USER = "user";
    private static final String _TGT = "_TGT";
    public static final String LSEP = System.getProperty("line.separator");
    static final String TRUE = "TRUE";
    static final String ROOT_USER = "root";
    protected final static String COMMA      = ",";  

    /**
     * Tags that delimit sections of the result text printed by the perl action. getValue returns
     * the text between a start and an end tag, and processZDMFailure uses these literals inline to
     * dig out the error facility, ID and arguments.
     */
    static final String EXP_FILE_TAG_START = "<EXCEPTION>";
    static final String EXP_FILE_TAG_END = "</EXCEPTION>";
    static final String ERROR_FILE_TAG_START = "<ERR_FILE>";
    static final String ERROR_FILE_TAG_END = "</ERR_FILE>";
    static final String FACILITY_TAG_START = "<Facility>";
    static final String FACILITY_TAG_END = "</Facility>";
    static final String ERROR_ID_TAG_START = "<ID>";
    static final String ERROR_ID_TAG_END = "</ID>";
    static final String ERROR_ARGS_TAG_START = "<ARGS>";
    static final String ERROR_ARGS_TAG_END = "</ARGS>";
    static final String ERROR_ARG_TAG_START = "<ARG>";
    static final String ERROR_ARG_TAG_END = "</ARG>";

    /**
     * Notification section tags of the same tagged result format, with NOTIFY_WARN, NOTIFY_ERR and
     * NOTIFY_INFO as their one-letter codes.
     */
    static final String NOTIFY_FILE_TAG_START = "<NOTIFY_FILE>";
    static final String NOTIFY_FILE_TAG_END = "</NOTIFY_FILE>";
    static final String NOTIFY_MSG_TAG_START = "<NOTIFY_MSG>";
    static final String NOTIFY_MSG_TAG_END= "</NOTIFY_MSG>";

    static final String NOTIFY_WARN = "W";
    static final String NOTIFY_ERR = "E";
    static final String NOTIFY_INFO = "I";   

    /**
     * executeZDMAction looks for a STAT_FILE section before an ERR_FILE section. The status ID and
     * ARGS tags have the same text as the error ones, so getValue reads either kind the same way.
     */
    static final String STATUS_FILE_TAG_START = "<STAT_FILE>";
    static final String STATUS_FILE_TAG_END = "</STAT_FILE>";
    static final String STATUS_ID_TAG_START = "<ID>";
    static final String STATUS_ID_TAG_END = "</ID>";
    static final String STATUS_ARGS_TAG_START = "<ARGS>";
    static final String STATUS_ARGS_TAG_END = "</ARGS>";
    static final String STATUS_ARG_TAG_START = "<ARG>";
    static final String STATUS_ARG_TAG_END = "</ARG>";
    static final String TGT_SERVICE = "TARGETDATABASE_CONNECTIONDETAILS_SERVICENAME";
    static final String NEWLINE     = System.getProperty("line.separator");
    /**
     * File name that getZDMProperties reads from the conf directory under the fpp.base system
     * property. That method spells the name out itself.
     */
    static final String ZDM_PROPERTY = "zdm.properties";
    /**
     * When this property is true, STATISTICS is taken off the exclude lists built by
     * getMandatoryExcludeTypes and getExcludeTypeList.
     */
    static final String MIGRATE_STATS = "oracle.zdm.datapump.migrate_statistics";
    /**
     * Both properties are read by uploadToAmazonS3. The interval is given in seconds and
     * multiplied by 1000, so a value of 45 polls every 45000 ms.
     */
    static final String MONITOR_INTERVAL = "oracle.zdm.aws.s3.upload_monitor_interval_secs";
    static final String MONITOR_INTERVAL_MAX_RETRY = "oracle.zdm.aws.s3.upload_monitor_max_retries";
    
    static final String PURGE_JOB_NAME_PREFIX = "PURGE";
    static final String DELETE_JOB_NAME_PREFIX = "DELETE";
    /**
     * Value in the -ignore argument that makes isIgnoreCheck accept every check ID. isIgnoreCheck
     * compares against the literal.
     */
    static final String IGNORE_ALL_ERROR = "ALL";    
    /**
     * Milliseconds, so the default poll interval is 30 s, with 5 polls allowed. uploadToAmazonS3
     * uses the literals 30000 and 5 for these defaults.
     */
    static final int DEFAULT_S3_MONITOR_INTERVAL = 30000;
    static final int DEFAULT_S3_MONITOR_RETRY = 5;
    /**
     * Fallbacks used by transferDumpFiles when the payload's dump transfer details give no
     * parallel or retry count. The COPY medium forces parallelism to 1 whatever is set.
     */
    static final Integer DEF_TRANSFER_PRALLEL = 3;
    static final Integer DEF_TRANSFER_RETRY = 3;
    static final Long DEF_MONITOR_INTERVAL_MINS = 10L;
    static final Integer MAX_DP_PARALLEL = 32;    
    static final String FALSE = "FALSE";
    static final String DDL_FILE = "DDL_FILE";
    /**
     * Property key read from a user action script's leading comment lines. Its value names another
     * ADB service for that action and is resolved through tnsnames.ora.
     */
    private static final String USERACTION_SERVICE = "USERACTION_SERVICE";
    /**
     * Prefix of the property lines that getScriptProperties reads at the top of a user action
     * script. That method uses the literal.
     */
    private static final String SQL_COMMENT_IDENTIFIER = "--";

    /**
     * Loaded by the constructor. processZDMFailure and makeDumpsReadableForTargetDbUser write
     * messages through it.
     */
    MessageBundle m_msgPrGz ; 
    /**
     * Null until datapumpDirOperation or transferDumpFiles copies the listener of the data passed
     * in. Once set it is kept, so later calls report to that first listener even when given other
     * data.
     */
    ProgressListener m_plsnr = null;   
    /**
     * Phase name set by the subclass. getGroup raises an internal error when this is null or does
     * not name a Phase member.
     */
    protected String name = null;    
    /**
     * Returned unchanged by isMandatoryPause whatever phase is asked about. Only setMandatoryPause
     * changes it.
     */
    protected boolean m_IsMandatoryPause = false;
    /**
     * Types added for an autonomous target by getMandatoryExcludeTypes, on top of the types in
     * MANDATORY_EXCLUDETYPES.
     */
    protected final static List<String> MANDATORY_ADB_EXCLUDETYPES = Arrays.asList("CLUSTER", "DB_LINK", "STATISTICS");
    /**
     * Excluded for every target. STATISTICS is dropped again when zdm.properties sets
     * oracle.zdm.datapump.migrate_statistics to true.
     */
    protected final static List<String> MANDATORY_EXCLUDETYPES = Arrays.asList("STATISTICS");   
    /**
     * Parameter name that verifyGgSchemaName looks for in the GLOBALS file, where it appears as a
     * literal.
     */
    static final String GGSCHEMA = "GGSCHEMA";


    /**
     * Only the message bundle is loaded here. name must be set afterwards for getGroup to work.
     */
    public BaseWorkflowPhase(){
        m_msgPrGz = MessageBundle.getMessageBundle(PrGzMsgID.facility);

    }

    /**
     * Maps the phase name to its Phase member and returns that member's group as an enum name.
     * Each failure has its own detail string: phase-name-not-found when name is null,
     * invalid-phase-name for an unknown phase, invalid-group-name when the group is INVALID.
     */
    public String getGroup() throws WorkflowException {
        if (name != null) {
            Phase phaseItem = Phase.getEnumMember(name);
            if (phaseItem != Phase.INVALID) {
                Groups group = phaseItem.getGroupName();
                if (Groups.INVALID != group) {
                    return phaseItem.getGroupName().name();
                } else {
                    throw new WorkflowException(
                            PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                            "invalid-group-name");
                }
            } else {
                throw new WorkflowException(
                        PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                        "invalid-phase-name");
            }
        } else {
            throw new WorkflowException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                    "phase-name-not-found");
        }
    }

    /**
     * Base answer is that no error is ignored. The data and phase arguments are not consulted
     * here.
     */
    public boolean isIgnoredOnError(LogicalZdmWorkflowData data, String phase)
            throws WorkflowException {
        return false;
    }
    
    /**
     * Returns the stored flag for any phase. The inputs do not take part.
     */
    public boolean isMandatoryPause(LogicalZdmWorkflowData input, String phase)
            throws WorkflowException {
        return m_IsMandatoryPause;
    }   


    void setMandatoryPause(boolean status){
        this.m_IsMandatoryPause = status;
    }    
    
    /**
     * sets up the bastion connectivity
     * @param id identifier to be used to track the connectivity
     * @param targetHost target host name
     * @param targetPort target port
     * @param details bastion details
     * @return context holding the host and port to connect through
     * @throws WorkflowException
     * @throws ExecException
     */
    public static SSHCmdUtil.BastionContext setupBastionConnectivity(String id, String targetHost, String targetPort , ZdmPayload.BastionDetails details) throws WorkflowException, ExecException {
    
        // Target values are checked before bastion details, so a missing host is reported first.
        // The id handed to SSHCmdUtil is the key that removeBastionConnectivity later needs, so
        // the same id must be used to tear the tunnel down.
        if ((targetHost == null) || (targetPort == null)) {
            Trace.out("target details not found");
            throw new WorkflowException(
                    PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                    "Host-not-found");
        }
        
        if (details == null) {
            Trace.out("bastion details not found");
            throw new WorkflowException(
                    PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                    "bastion-not-found");
        }

        // The returned context holds the local end of the tunnel. Callers connect to its host and
        // port instead of the target's own host and port.
        SSHCmdUtil.BastionContext bCtx = SSHCmdUtil.getInstance().setupConnectivityViaBastion(targetHost, targetPort , details.getIp(), 
                                                                                                details.getPort(), details.getIdentityFile(), 
                                                                                                details.getUserName(), id);
        String connectDesc = bCtx.getHost()+":"+bCtx.getPort();
        
        Trace.out("connect descriptor to be used: "+ connectDesc);
        
        return bCtx;
    }    
    
    /**
     * sets up bastion connectivity for the host and port found in a connect descriptor
     * @param id unique identifier to be used to track the connectivity
     * @param details bastion details
     * @param descriptor connect descriptor holding HOST and PORT entries
     * @return the descriptor with HOST and PORT pointing at the bastion tunnel,
     *         or the given descriptor if no bastion is set up
     * @throws WorkflowException
     * @throws ExecException
     */
    public static String setupBastionConnectivity(String id, ZdmPayload.BastionDetails details, String descriptor) throws WorkflowException, ExecException {
        
        String newDescriptor = null;
        // A payload without a bastion IP is a direct connection, so the descriptor is returned as
        // given. details itself must be non-null here, unlike the other overload, which checks it.
        if (details.getIp() == null) { // this is not bastion setup
            return descriptor; 
        }
        
        // Reluctant groups capture the first HOST and PORT values, ignoring case. For
        // (HOST=db1)(PORT=1521) the target becomes db1 and targetPort 1521.
        Pattern getHost = Pattern.compile("\\(HOST=(.*?)\\)", Pattern.CASE_INSENSITIVE);
        Pattern getPort = Pattern.compile("\\(PORT=(.*?)\\)", Pattern.CASE_INSENSITIVE);
        
        Matcher hostMatcher = getHost.matcher(descriptor);
        Matcher portMatcher = getPort.matcher(descriptor);
        String target = null;
        String targetPort = null;
        
        // PORT is looked for only after a HOST is found. A descriptor with several addresses
        // contributes only its first host and its first port.
        if (hostMatcher.find()){
            target = hostMatcher.group(1);
            Trace.out("got target "+ target);
            
            if (portMatcher.find()){
                targetPort = portMatcher.group(1);
                Trace.out("got port "+ targetPort);
            }
        }
        
        // A descriptor without both a HOST and a PORT entry cannot be tunnelled and gets the same
        // Host-not-found error as the other overload.
        if ((target == null) || (targetPort == null)) {
            Trace.out("target details not found");
            throw new WorkflowException(
                    PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                    "Host-not-found");
        }
        
        // A remote host IP given by the user replaces the parsed host, but the port parsed from
        // the descriptor is still used.
        if (details.getRemoteHostIp() != null){
            target = details.getRemoteHostIp();
            Trace.out("using user specified remote host "+ target);
        }

        SSHCmdUtil.BastionContext bCtx = SSHCmdUtil.getInstance().setupConnectivityViaBastion(target, targetPort , details.getIp(), 
                                                                                              details.getPort(), details.getIdentityFile(), 
                                                                                              details.getUserName(), id);
        
        // replaceAll rewrites every HOST and PORT entry, not just the first. With tunnel host h
        // and port 7001, (HOST=db1)(PORT=1521) becomes (HOST=h)(PORT=7001), and a descriptor with
        // several addresses has all of them pointed at the one tunnel.
        Pattern findHost = Pattern.compile("\\(HOST=.*?\\)", Pattern.CASE_INSENSITIVE);
        Pattern findPort = Pattern.compile("\\(PORT=.*?\\)", Pattern.CASE_INSENSITIVE);
        
        newDescriptor = findHost.matcher(descriptor).replaceAll("(HOST="+ bCtx.getHost() +")");
        newDescriptor = findPort.matcher(newDescriptor).replaceAll("(PORT="+ bCtx.getPort() +")");
        
        Trace.out("updated descriptor "+ newDescriptor);
        
        return newDescriptor;
    }    

    /**
     * id must equal the one passed when the tunnel was set up. cleanup uses the target OCID, the
     * source service name, the source OCID and the source CDB service name as ids.
     */
    public static void removeBastionConnectivity(String id){
        SSHCmdUtil.getInstance().removeConnectivity(id);
    }

    /**
     * Removes per-job leftovers after a phase: the locally stored wallet of an ADB target reached
     * by OCID, and any bastion tunnels keyed by target OCID, source service name, source OCID or
     * source CDB service name. isPause and phase are not consulted.
     */
    public LogicalZdmWorkflowData cleanup(LogicalZdmWorkflowData data, boolean isPause, String phase) throws WorkflowException {
        Trace.out("executing phase cleanup...");
        
        boolean isAdbNoOCID= false;
        
        ZdmPayload zdmPayload = data.getUserPayload();
        
        // An ADB target given without an OCID uses a wallet the user supplied. isAdbNoOCID keeps
        // that wallet from being deleted below.
        if (zdmPayload.getTargetDatabase() != null && (zdmPayload.getTargetDatabase().getOcid() == null) && (zdmPayload.getTargetDatabase().getDbtype() != null)) {
            isAdbNoOCID = zdmPayload.getTargetDatabase().getDbtype().isAdb() ? true : false;
        }        
        
        ZdmPayload.BastionDetails bastionDetails = null;
        
        if (data.getTargetDatabase() != null) {
            // Only the wallet of an ADB reached by OCID is removed. The TLS credentials location
            // in the payload points at that directory.
            if (data.getTargetDatabase().isAdb() && !isAdbNoOCID &&  (zdmPayload.getTargetDatabase().getConnectionDetails().getTlsDetails() != null)){
                String walletDir = zdmPayload.getTargetDatabase().getConnectionDetails().getTlsDetails().getCredentialsLocation();

                Trace.out("removing ADB wallet %s", walletDir);

                // Delete the wallet directory on the local host
                try {
                    // The wallet directory was created on the local file system, so only the local
                    // node name is passed for removal.
                    final String localhost = RHPDeployOptions.getInstance().getLocalNodeName();
                    Trace.out("Deleting ADB wallet %s on host %s", walletDir, localhost);

                    ClusterCmd clusterCmd = new ClusterCmd();
                    // Removal errors are traced and swallowed, so cleanup always goes on to the
                    // tunnels.
                    clusterCmd.removeDirectory(new String[] { localhost }, walletDir, true);
                } catch (ClusterException | UtilException e) {
                    // ignore any failure on clean...
                    Trace.out(12, "Ignoring error %s : %s", e.getClass().getName(), e.getMessage());
                } catch (SoftwareModuleException rmErr) {
                    // ignore any failure on clean...
                    Trace.out(12, "Ignoring error %s : %s", rmErr.getClass().getName(), rmErr.getMessage());
                }
            }
            // Target tunnels are keyed by OCID, so one is removed only when the target has both an
            // OCID and bastion details.
            String ocid = zdmPayload.getTargetDatabase().getOcid();
            if (zdmPayload.getTargetDatabase().getConnectionDetails() != null){
                bastionDetails = zdmPayload.getTargetDatabase().getConnectionDetails().getBastionDetails();
            }
            if ((ocid != null) && (bastionDetails != null)) {
                Trace.out("removing SSH connectivity for " + ocid);
                BaseWorkflowPhase.removeBastionConnectivity(ocid);
            }
        }
        String srcName = null;        
        // Reset so that bastion details found for the target cannot trigger source tunnel removal.
        bastionDetails = null;
        
        // getSourceDatabase() is dereferenced without a check, so a payload here must always
        // describe a source.
        if (zdmPayload.getSourceDatabase().getConnectionDetails() != null){
            bastionDetails = zdmPayload.getSourceDatabase().getConnectionDetails().getBastionDetails();
            srcName = zdmPayload.getSourceDatabase().getConnectionDetails().getServiceName();
        }        
        
        // A tunnel set up for a source connect descriptor is keyed by its service name.
        if ((srcName != null) && (bastionDetails != null)) {                        
            Trace.out("removing SSH connectivity setup for " + srcName);
            BaseWorkflowPhase.removeBastionConnectivity(srcName);
        } 
        
        // OCID-keyed source removal reuses the bastion details read from the source connection
        // details. Without connection details there are none, and this step is skipped.
        String ocid = zdmPayload.getSourceDatabase().getOcid();
        if ((ocid != null) && (bastionDetails != null)) {
            Trace.out("removing SSH connectivity for " + ocid);
            BaseWorkflowPhase.removeBastionConnectivity(ocid);
        }         

        // A source container database's tunnel is keyed by its own service name.
        if ((zdmPayload.getSourceContainerDatabase() != null) && (zdmPayload.getSourceContainerDatabase().getConnectionDetails() != null)){
            ZdmPayload.DatabaseConnectionDetails cdbConnectionDetails = zdmPayload.getSourceContainerDatabase().getConnectionDetails();
            bastionDetails = cdbConnectionDetails.getBastionDetails();
            if ((cdbConnectionDetails != null) && (bastionDetails != null)){                
                String cdbSvcName = cdbConnectionDetails.getServiceName();
                Trace.out("removing SSH connectivity setup for " + cdbSvcName);
                BaseWorkflowPhase.removeBastionConnectivity(cdbSvcName);
            }
        }

        return data;        
    }

    /**
     * Instance entry point, so a phase can run its pre or post user actions and pass the same data
     * on to the next step.
     */
    public LogicalZdmWorkflowData executeUseraction(LogicalZdmWorkflowData data, boolean isPre, String phase) throws WorkflowException {
        
        setupAndExecUseraction(phase, isPre, data);
        return data;
    }

    /**
     * Runs the user actions registered for a phase in one of two ways. An ADB target or an RDS
     * source runs them as SQL files through a database client; any other case runs them on remote
     * nodes through the operation. The phase scope decides the side, and DMS jobs skip user
     * actions entirely.
     */
    public static void setupAndExecUseraction(String phase, boolean isPre, LogicalZdmWorkflowData data) throws WorkflowException {
        String remoteNodes = null;
        RemoteUserInfo uInfo = null;
        String asUser = null;
        String version = null;
        // First guess of the side from the phase suffix; for example a name ending in _TGT is a
        // target phase. getPhaseScope later replaces both flags.
        boolean isSource = phase.endsWith("_SRC");
        boolean isTarget = phase.endsWith("_TGT");
        boolean isAdb = false;
        boolean isRDSOracle = false;
        // RHP arguments decide eval mode below. When the map is null, the SQL path treats the run
        // as an evaluation.
        Map<String, String> rhpArgs = data.getRhpArguments();
        MessageBundle.getMessageBundle(PrGzMsgID.facility);
        ProgressListener progressListener = data.getProgressListener();
        // Checkpoints record each SQL user action run, so a rerun can skip work that already
        // succeeded.
        GHCheckPoints zdmCheckpoint = data.getCheckpoint();
        // isAdb is set only for target phases, so a source phase never takes the SQL path because
        // of an ADB target.
        if (data.getTargetDatabase() != null && isTarget) {
            isAdb = data.getTargetDatabase().isAdb();
        }

        String envName = null;
        String dbType = null;
        ZdmPayload zdmPayload = data.getUserPayload();
        // Environment name and db type are read from the source only. The RDS path also needs a
        // source phase.
        if (zdmPayload.getSourceDatabase().getEnvironment() != null) {
            if (zdmPayload.getSourceDatabase().getEnvironment().getName() != null) {
                envName = zdmPayload.getSourceDatabase().getEnvironment().getName().toString();
            }
            if (zdmPayload.getSourceDatabase().getEnvironment().getDbtype() != null) {
                dbType = zdmPayload.getSourceDatabase().getEnvironment().getDbtype().toString();
            }
        }
        // The RDS path applies only when the environment is AMAZON, the dbtype is RDS_ORACLE and
        // the phase is a source phase.
        if (envName != null && envName.equals("AMAZON") && dbType != null && dbType.equals("RDS_ORACLE")
                && isSource) {
            isRDSOracle = true;
        }

        // Checked only after the flags are computed, but before any client is built or a
        // checkpoint is touched.
        if (data.isDmsJob()) {
            Trace.out("useraction is not supported for DMS case");
            return;
        }
        try {
            if (isAdb || isRDSOracle) {
                // ADB and RDS useractions run as SQL files through a database client
                // instead of on remote nodes.

                String ckptName = isPre ? (phase + "_PRE") : (phase + "_POST");
                // Each SQL run has its own checkpoint, the phase name plus _PRE or _POST. A
                // completed run of that name is skipped on a rerun.
                Trace.out("Checkpoint name " + ckptName);
                List<UserActionGetter> uaAttrs = null;
                List<String> uaFiles = null;

                // Get DB Client Admin for useraction.
                OracleDbClient dbClientAdmin = isTarget ? getTargetClient(data) : getSourceClient(data, null, null);
                // The admin client has already been built at this point. For a target it uses the
                // admin user; for an RDS source it uses the source admin and the decrypted RHP
                // password, so a missing password fails even when no scripts are registered.
                uaAttrs = data.getOperation().getUseractionAttrs(phase, isPre);
                uaFiles = new ArrayList<String>();
                // Every registered action contributes its script path, so uaFiles and uaAttrs keep
                // the same order and size.
                if (!uaAttrs.isEmpty()) {
                    for (UserActionGetter uaInfo : uaAttrs) {
                        String file = uaInfo.getActionScript();
                        Trace.out("Obtained useraction file " + file);
                        uaFiles.add(uaInfo.getActionScript());
                    }
                }
                // client available but no useraction files
                if (dbClientAdmin != null && (uaFiles.size() == 0)) {
                    // With no scripts for this phase nothing runs, and the checkpoint is neither
                    // created nor changed.
                    Trace.out("nothing to process, return");
                    return;
                }

                Trace.out("Executing ADB useraction");
                // A checkpoint already marked successful means this is a rerun. The skip is
                // reported and nothing runs again.
                if (zdmCheckpoint.isGHCkptExists(ckptName) && zdmCheckpoint.isGHCkptSuccess(ckptName)) {
                    Trace.out("Rerun: Useraction %s has already been executed", phase);
                    if (progressListener != null) {
                        // The skip message names the checkpoint, such as a phase with _PRE added,
                        // not the bare phase.
                        progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, ckptName));
                    }
                    return;
                }
                Trace.out("executing phase %s", ckptName);
                if (progressListener != null) {
                    // The start message is written before CKPTSTART is recorded, so a failure
                    // after this point leaves the checkpoint started but not successful.
                    progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_START, false, ckptName));
                }
                // setting the status of useraction
                zdmCheckpoint.setGHCkptStatus(ckptName, GHCheckPointState.CKPTSTART);

                // When the RHP arguments are missing or -eval is present, the checkpoint is marked
                // complete without running any script.
                if (rhpArgs == null || rhpArgs.get(GridHomeOption.EVAL.toString()) != null) {
                    // When -eval is present, nothing to be done.
                    zdmCheckpoint.setGHCkptStatus(ckptName, GHCheckPointState.CKPTSUC);
                    if (progressListener != null) {
                        progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, ckptName));
                    }
                    return;
                }
                // Variables passed to executeSqlFile for each script. ACTION_OUTPUT_DIR is shared
                // by all scripts; OUTPUT_FILE, ORACLE_HOME and AS_USER are reset for each one.
                HashMap<String, String> variables = new HashMap<String, String>();
                Map<String, String> scriptProps = new HashMap<String, String>();
                // Set output dir for useraction
                String actionOutputDir = GridHomeFactory.getInstance().getRHPBaseLoc() + "/customactions/" + "jobid_"
                        + data.getRhpParameters().get(InternalParameter.JOB_ID.toString());
                // Output goes to customactions/jobid_<job id> under the RHP base; job 12 uses
                // <base>/customactions/jobid_12.
                variables.put("ACTION_OUTPUT_DIR", actionOutputDir);

                // set output for each useraction
                for (UserActionGetter uaInfo : uaAttrs) {
                    String file = uaInfo.getActionScript();
                    // Properties come from the script's leading -- lines. A USERACTION_SERVICE
                    // entry there picks another service for this action only.
                    scriptProps = getScriptProperties(file);
                    String uaAsUser = uaInfo.getAsUser();
                    // With no user action wallet in the payload the path is empty, and
                    // getWalletEntry then returns an empty password.
                    String useractionWallet = (data.getUserPayload().getWallet() != null) ? data.getUserPayload().getWallet().getUseraction() : "";

                    // Each action writes to <output dir>/<action name>.out; an action named a1
                    // writes jobid_12/a1.out.
                    String outputFile = actionOutputDir + "/" + uaInfo.getUserActionName() + ".out";
                    variables.put("OUTPUT_FILE", outputFile);

                    // ORACLE_HOME is the script's own directory: /u01/ua/run.sql gives /u01/ua. A
                    // path with no / makes lastIndexOf return -1 and substring throw
                    // StringIndexOutOfBoundsException.
                    variables.put("ORACLE_HOME", file.substring(0, file.lastIndexOf("/")));

                    String scope = getPhaseScope(phase, data);
                    // A phase with no scope that has no registered action ends the method here.
                    // The checkpoint then stays at CKPTSTART rather than success.
                    if (scope == null) {
                        return;
                    } else {
                        // The scope is computed again for each action from the same phase, so
                        // every action in the loop gets the same side.
                        isSource = "SOURCE".equals(scope);
                        isTarget = "TARGET".equals(scope);
                    }

                    // Check if dbuser/tnsalias are in script
                    OracleDbClient dbClient = dbClientAdmin;
                    String service = scriptProps.get("USERACTION_SERVICE");
                    String password = null;
                    String serviceAlias = null;
                    // For non-RDS runs the alias is turned into a full service name through the
                    // target's tnsnames.ora. An alias missing there raises
                    // USERACTION_TNSALIAS_ERR_NF.
                    if (service != null && !service.isEmpty() && !isRDSOracle) {
                        serviceAlias = getAdbAliasFull(new File(data.getTargetDatabase().getTnsnamesFilePath()), service);
                    }
                    // A password is looked up only when the action names its own user, and that
                    // user name is the wallet key.
                    if (uaAsUser != null && !uaAsUser.isEmpty()) {
                        password = getWalletEntry(useractionWallet, uaAsUser);
                    }
                    // A separate client is built when the service or the password differs from the
                    // defaults. For RDS only the user and password change; for a target the
                    // service may change too.
                    if (serviceAlias != null || password != null) {
                        dbClient = isRDSOracle ? getSourceClient(data, uaAsUser, password) : getTargetClient(data, uaAsUser, password, serviceAlias);
                    }
                    // Default uaAsUser when not set by the user.
                    if (uaAsUser == null || uaAsUser.isEmpty()) {
                        // AS_USER falls back to the source Oracle home owner or the target admin
                        // user name. This happens after the client is chosen, so the fallback
                        // never changes which account connects.
                        if (isSource) {
                            uaAsUser = data.getSourceDatabase().getOracleHomeOwner();
                        } else {
                            uaAsUser = data.getUserPayload().getTargetDatabase().getAdminUsername();
                        }
                    }
                    variables.put("AS_USER", uaAsUser);

                    // ABORT turns a script failure into ZDM_ADB_UA_FAIL. Any other on-error
                    // setting reports the failure and goes on to the next script.
                    boolean isAbort = uaInfo.getOnError().equals(UserAction.OnError.ABORT);
                    if (file != null) {
                        Trace.out("Executing file " + file);
                        Paths.get(file).getFileName().toString();
                        if (progressListener != null) {
                            progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_ADB_UA_EXEC, false, uaInfo.getUserActionName()));
                        }
                        try {
                            // The variables map goes with every script. A failing script surfaces
                            // as DbClientException and is handled right here rather than by the
                            // outer catch.
                            dbClient.executeSqlFile(file, variables);
                        } catch (DbClientException e) {
                            Trace.out("ua failed : %s : %s", e.getClass().getName(),
                                    e.getMessage());
                            // onerror is abort
                            if (isAbort) {
                                throw new WorkflowException(PrGzMsgID.ZDM_ADB_UA_FAIL, e, uaInfo.getUserActionName());
                            } else {
                                if (progressListener != null) {
                                    progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_ADB_UA_FAIL_IGNORE, false, uaInfo.getUserActionName()));
                                }
                            }
                        }
                        // Set output file message
                        if (progressListener != null) {
                            // The output location is reported whether the script succeeded or its
                            // failure was ignored.
                            progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_ADB_UA_OUTPUT, false, uaInfo.getUserActionName(), outputFile));
                        }
                    }
                }
                // Done for ADB
                zdmCheckpoint.setGHCkptStatus(ckptName, GHCheckPointState.CKPTSUC);
                if (progressListener != null) {
                    progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, ckptName));
                }
                return;
            }

            // Remote path, taken for non-ADB targets and non-RDS sources. The operation runs the
            // action on the database nodes.
            Trace.out("Executing useraction %s : %s", phase, isPre ? "PRE" : "POST");
            // A null scope means nothing runs. Unlike the SQL path there is no checkpoint handling
            // here; the operation deals with reruns.
            String scope = getPhaseScope(phase, data);
            if (scope != null) {
                isSource = "SOURCE".equals(scope);
                isTarget = "TARGET".equals(scope);

                // The side chosen by scope picks the remote user info, the Oracle home owner, the
                // version and the node list handed to the operation.
                if (isSource) {
                    uInfo = data.getSourceRemoteUserInfo();
                    asUser = data.getSourceDatabase().getOracleHomeOwner();
                    version = data.getSourceDatabase().getVersion();
                    remoteNodes = data.getSourceDatabase().getNodes();
                } else {
                    uInfo = data.getTargetRemoteUserInfo();
                    asUser = data.getTargetDatabase().getOracleHomeOwner();
                    version = data.getTargetDatabase().getVersion();
                    remoteNodes = data.getTargetDatabase().getNodes();
                }
                // An accessible source needs either nodes or remote user info.
                if (data.isSourceNodeAccessible()
                        && remoteNodes == null
                        && uInfo == null
                        && isSource) {
                    Trace.out("useraction nodes not set");
                    throw new WorkflowException(PrGzMsgID.UA_NODE_MANDATORY, phase);
                }
                // Without an operation object the remote path does nothing and the method returns
                // normally.
                if (data.getOperation() != null) {
                    Trace.out("Executing useraction on nodes " + remoteNodes);
                    // The operation is given the current data before it runs, so it works from
                    // this workflow's state.
                    data.getOperation().setLogicalWorkflowData(data);
                    data.getOperation().setupAndExecUseraction(phase, isPre, remoteNodes, uInfo, asUser, version);
                    Trace.out("useraction completed");
                }
            }

        } catch (OperationException | GHCommonException | SoftwareModuleException | NativeException oe) {
            // Errors from either path end up wrapped here. A DbClientException from a script is
            // handled inside the SQL loop and never reaches this point.
            Trace.out("ua failed : %s : %s", oe.getClass().getName(), oe.getMessage());
            throw new WorkflowException(oe);
        }
    }

    /**
     * Runs a perl command on one node without user equivalence and returns the first result line,
     * trimmed. STAT_FILE and ERR_FILE sections are only traced; the caller parses the string.
     * Remote execution failures first go through processZDMFailure, which may throw a resolved
     * PRGZ message before the generic wrapper.
     */
    public String executeZDMAction(String perlCmd, List<String> perlCmdArgs, String nodeName, int timeout,
            RemoteArgs remArgs, String zdmHome, String javaLoc, String ohLib) throws WorkflowException {
        try {
            List<String> envs = new ArrayList<String>();
            // The remote environment carries the ZDM home, an optional JAVA_HOME, and the caller's
            // library path for LD_LIBRARY_PATH.
            envs.add("MZDM_HOME_LOC=" + zdmHome);
            if (javaLoc != null) {
                envs.add("JAVA_HOME=" + javaLoc);
            }
            envs.add("LD_LIBRARY_PATH=" + ohLib);

            Trace.out("executing %s on %s", perlCmd, nodeName);
            RemoteFactory remoteFactory = RemoteFactory.getInstance();
            // The runner is built from the caller's remote arguments and does not rely on user
            // equivalence between hosts.
            ExecCommandNoUserEq execCmd = remoteFactory.getExecCommandNoUserEq(remArgs);
            Map<String, CommandResult> resultMap =
                    execCmd.runCmd(perlCmd, perlCmdArgs.toArray(new String[0]), envs.toArray(new String[0]), new String[]{nodeName}, timeout);
            Trace.out("Successfully executed %s on %s", perlCmd, nodeName);
            // Results are keyed by node name, so a missing entry means the node sent no result; it
            // is reported as result-error1.
            CommandResult result = resultMap.get(nodeName);
            if (result == null) {
                throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "executeZDMAction-ZDM-result-error1");
            }
            Trace.out("Status = " + result.getStatus());
            Trace.out("OS Err code = " + result.getOSErrCode());
            result.setBooleanResult(true);
            Trace.out("error string = " + result.getErrorString());
            Trace.out("OS String = " + result.getOSString());
            Trace.out("Exception = " + result.getException());
            String[] output = result.getOutputString();
            if (output != null && output.length > 0) {
                for (int i = 0; i < output.length; i++) {
                    Trace.out("output[" + i + "] = " + output[i]);
                }
            }
            String[] resultStrArr = result.getResultString();
            if (resultStrArr == null || resultStrArr.length <= 0) {
                throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "executeZDMAction-ZDM-result-error2");
            }
            Trace.out("resultStr size = " + resultStrArr.length);

            // Only the first result line is parsed. Sections printed on later lines are not seen
            // here.
            String resultStr = resultStrArr[0].trim();
            Trace.out("resultStr = " + resultStr);

            // Positions are -1 when a tag is absent. A STAT_FILE section wins over an ERR_FILE
            // section in the branches below.
            int statIndexStart = resultStr.indexOf("<STAT_FILE>");
            int statIndexEnd = resultStr.indexOf("</STAT_FILE>");
            int errIndexStart = resultStr.indexOf("<ERR_FILE>");
            int errIndexEnd = resultStr.indexOf("</ERR_FILE>");

            Trace.out("statIndexStart = " + statIndexStart);
            Trace.out("statIndexEnd = " + statIndexEnd);
            Trace.out("errIndexStart = " + errIndexStart);
            Trace.out("errIndexEnd = " + errIndexEnd);

            if (statIndexStart >= 0) {
                // The section runs from its opening tag through its closing tag: a block starting
                // at index 5 whose closing tag starts at 40 yields characters 5 to 51, since
                // "</STAT_FILE>" is 12 long.
                String statStr = resultStr.substring(statIndexStart, statIndexEnd + "</STAT_FILE>".length());
                Trace.out("statStr = " + statStr);
                Trace.out("Facility = " + getValue(statStr, "<Facility>", "</Facility>"));
                Trace.out("ID = " + getValue(statStr, "<ID>", "</ID>"));
                // All three branches return the same trimmed line; the branches only change what
                // is traced.
                return resultStr;
            } else if (errIndexStart >= 0) {
                String errStr = resultStr.substring(errIndexStart, errIndexEnd + "</ERR_FILE>".length());
                Trace.out("errStr = " + errStr);
                return resultStr;
            } else {
              return resultStr;
            }
        } catch (CompositeOperationException | ExecException | InvalidArgsException e) {
            Trace.out(15, "ZDM perl execution failed due to %s : %s", e.getClass().getName(),
                    e.getMessage());
            // processZDMFailure throws when the exception message carries a PRGZ error. Otherwise
            // the original exception is wrapped below.
            processZDMFailure(e.getMessage());
            throw new WorkflowException(e);
        }
    }

    /**
     * Extracts error details from the given ZDM output and, for PRGZ errors, throws a WorkflowException
     * carrying the resolved message.
     *
     * @param result The result string containing error details.
     * @throws WorkflowException If the output carries a PRGZ error.
     */
    void processZDMFailure(String result)
            throws WorkflowException {
        String errorIDClassStr;
        MessageBundle errorBndl;
        try {
            // The error section holds Facility, ID and ARGS parts, for example
            // <Facility>PRGZ</Facility><ID>X</ID><ARGS><ARG>a</ARG><ARG>b</ARG></ARGS>. getValue
            // returns an empty string rather than null when a tag is missing.
            String error = getValue(result, "<ERR_FILE>", "</ERR_FILE>");
            String exception = getValue(result, "<EXCEPTION>", "</EXCEPTION>");
            if (exception == null) {
                exception = "";
            }
            // A message with no ERR_FILE section makes this method return without throwing, and
            // the caller then throws its own exception.
            if (error != null && !error.trim().isEmpty()) {
                String facility = getValue(error, "<Facility>", "</Facility>");
                Trace.out("error facility : %s", facility);
                String errorID = getValue(error, "<ID>", "</ID>");
                Trace.out("error ID : %s", errorID);
                String errorArgs = getValue(error, "<ARGS>", "</ARGS>");
                Object[] errorArr = new Object[0];
                if (errorArgs != null && !errorArgs.trim().isEmpty()) {
                    Trace.out("error args : %s", errorArgs);
                    // The outer ARG tags are stripped and the rest is split at the boundaries
                    // between arguments, so <ARG>a</ARG><ARG>b</ARG> gives [a, b].
                    errorArgs = errorArgs.substring("<ARG>".length(), errorArgs.lastIndexOf("</ARG>"));
                    errorArr = errorArgs.split("</ARG><ARG>");
                    Trace.out("error args array : %s", Arrays.asList(errorArr));
                }
                // Only the PRGZ facility is resolved. Any other facility returns without throwing
                // and leaves the reporting to the caller.
                if ("PRGZ".equalsIgnoreCase(facility)) {
                    errorIDClassStr = "oracle.gridhome.resources.PrGzMsgID";
                    errorBndl = m_msgPrGz;
                    try {
                        Class errorIDClass = Class.forName(errorIDClassStr);
                        // The ID must be the name of a PrGzMsgID constant. An unknown ID throws
                        // IllegalArgumentException, and the raw error section becomes the message
                        // instead.
                        MessageKey msgKey = (MessageKey) Enum.valueOf(errorIDClass, errorID);
                        Trace.out("message key : %s", msgKey);
                        String errMsg = MessageBundle.getMessage(msgKey, true, errorArr);
                        Trace.out(15, result.substring(0, result.indexOf("<ERR_FILE>")) + "\n" + errMsg);
                        // The message keeps the text before the ERR_FILE section and adds the
                        // resolved message on a new line. The outer IllegalArgumentException
                        // handler does not catch this WorkflowException.
                        throw new WorkflowException(result.substring(0, result.indexOf("<ERR_FILE>")) + "\n" + errMsg);
                    } catch (ClassNotFoundException | IllegalArgumentException e) {
                        Trace.out("Ignoring %s : %s", e.getClass().getSimpleName(), e.getMessage());
                        throw new WorkflowException(error);
                    }
                }
            }
        } catch(IllegalArgumentException e) {
            // Illegal argument failures while parsing are only traced, and the method returns
            // normally.
            Trace.out(15, "failed to process ZDM error due to %s : %s", e.getClass().getName(),
                    e.getMessage());
        }
    }

    /**
     * Runs <oraHome>/bin/orabase on one node with ORACLE_HOME set and returns its first result
     * line, trimmed. For home /u01/app/db19 the command is /u01/app/db19/bin/orabase.
     */
    public String executeOrabase(String nodeName, String oraHome, RemoteArgs remArgs, int timeout) throws WorkflowException {
        try {
            String[] args = {};
            List<String> envs = new ArrayList<String>();
            envs.add("ORACLE_HOME" + "=" + oraHome);
            String ORABASE = "orabase";
            String EXE_LOC = "bin";
            String toolLoc = oraHome;
            String cmd = toolLoc + File.separator + EXE_LOC + File.separator + ORABASE;

            Trace.out("executing %s on %s", cmd, nodeName);
            RemoteFactory remoteFactory = RemoteFactory.getInstance();
            ExecCommandNoUserEq execCmd = remoteFactory.getExecCommandNoUserEq(remArgs);
            Map<String, CommandResult> resultMap =
                    execCmd.runCmd(cmd, args, envs.toArray(new String[0]), new String[]{nodeName}, timeout);
            Trace.out("Successfully executed %s on %s", cmd, nodeName);
            CommandResult result = resultMap.get(nodeName);
            // A node missing from the result map is reported as orabase-error1, and an empty
            // result array as orabase-error2.
            if (result == null) {
                throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "executeOrabase-ZDM-orabase-error1");
            }
            Trace.out("Status = " + result.getStatus());
            Trace.out("OS Err code = " + result.getOSErrCode());
            result.setBooleanResult(true);
            Trace.out("error string = " + result.getErrorString());
            Trace.out("OS String = " + result.getOSString());
            Trace.out("Exception = " + result.getException());
            String[] output = result.getOutputString();
            if (output != null && output.length > 0) {
                for (int i = 0; i < output.length; i++) {
                    Trace.out("output[" + i + "] = " + output[i]);
                }
            }
            String[] resultStrArr = result.getResultString();
            if (resultStrArr == null || resultStrArr.length <= 0) {
                throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "executeOrabase-ZDM-orabase-error2");
            }
            Trace.out("resultStr size = " + resultStrArr.length);

            String resultStr = resultStrArr[0].trim();
            Trace.out("resultStr = " + resultStr);
            return resultStr;
        } catch (CompositeOperationException | ExecException | InvalidArgsException e) {
            Trace.out(15, "orabase execution failed due to %s : %s", e.getClass().getName(),
                    e.getMessage());
            throw new WorkflowException(e);
        }
    }

    /**
     * Returns the trimmed text between the first start tag and the first end tag, or an empty
     * string when either tag is missing. getValue("<ID>X</ID>", "<ID>", "</ID>") gives X. The
     * result is never null; a null input throws NullPointerException, and an end tag placed before
     * the start tag makes substring throw.
     */
    public String getValue(String xmlString, String startTag, String endTag) {
        xmlString = xmlString.trim();
        Trace.out("retrieving value enclosed by %s and %s ...", startTag, endTag);
        String value = "";
        if (xmlString.contains(startTag) && xmlString.contains(endTag)) {
            value = xmlString.substring(xmlString.indexOf(startTag) + startTag.length(),
                    xmlString.indexOf(endTag)).trim();
        }
        Trace.out("retrieved value : %s", value);
        return value;
    }

    Bucket.ParDetails createPar(Bucket dataBucket, String objectName, Date expiryTime, boolean isReadOnly) throws WorkflowException {
        // A null expiry defaults to one month from now by Calendar rules, so a call on 31 January
        // expires on the last day of February.
        if (expiryTime == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 1);
            expiryTime = calendar.getTime();
        }
        try {
            return dataBucket.createPar(isReadOnly, objectName, expiryTime, isReadOnly);
        } catch (CasperException| InvalidArgsException parErr) {
            Trace.out("failed to create PAR : %s : %s", parErr.getClass().getName(),
                    parErr.getMessage());
            // Object storage and argument errors both become a WorkflowException carrying the
            // cause.
            throw new WorkflowException(parErr);
        }
    }

    /**
     * Builds the mandatory exclude list. STATISTICS is always in it. An ADB target adds
     * MANDATORY_ADB_EXCLUDETYPES, and an ADWS or ATPS target adds INDEXTYPE unless indexes are to
     * be retained.
     */
    protected List<String> getMandatoryExcludeTypes (boolean isAdb, boolean isRetainIndex,
                                                     Database.DbSystemType dbSystemType) throws WorkflowException {
        List<String> mandatoryExcludeList = new ArrayList<>();
        mandatoryExcludeList.addAll(MANDATORY_EXCLUDETYPES);
        if (isAdb) {
            Database.DbSystemType.ADWS.equals(dbSystemType);
            boolean isServerless = Database.DbSystemType.ADWS.equals(dbSystemType) || Database.DbSystemType.ATPS.equals(dbSystemType);
            mandatoryExcludeList.addAll(MANDATORY_ADB_EXCLUDETYPES);
            if (isServerless && !isRetainIndex) {
                mandatoryExcludeList.add("INDEXTYPE");
            }
        }
        // if migrate_statistics is set to true, then remove the statistics from exclude list.
        Boolean isMigrateStats = false;
        try {
            // A missing or unreadable zdm.properties leaves isMigrateStats false, so STATISTICS
            // stays excluded.
            String migrateStats = getZDMProperties().get("oracle.zdm.datapump.migrate_statistics");
            isMigrateStats = (migrateStats != null) && Boolean.valueOf(migrateStats);
        } catch (WorkflowException we) {
            Trace.out("Ignoring zdm.properties exception " + we.getMessage());
        }

        if (isMigrateStats != null && isMigrateStats) {
            Trace.out("Migrating STATISTICS");
            mandatoryExcludeList.remove("STATISTICS");
        }
        return mandatoryExcludeList;
    }

    /**
     * Get a list of sub lists from the filterList
     * If the expressions length exceeds 800 chars, we break the original list into sub lists
     * We obtain a sub list from which we create a NAME_EXPR filter separated by "," for the rules
     *
     * @param objectsList names to put into the filters
     * @param filterStart leading part of each filter
     * @return one filter per sub list
     */
    protected List<String> getSubListAsFilter(List<String> objectsList, String filterStart) {

        // Each sub list becomes one filter. With filterStart q'[IN  and names [A, B] the result is
        // q'[IN ('A','B')]'. Names are wrapped in single quotes as they are, without escaping.
        List<List<String>> lists = createSubLists(objectsList);
        List<String> filterList = new ArrayList<>();

        /*
         * we obtain a list of sub lists from the above step
         * for each sub list, we create a separate filter
         */

        for (List<String> subList : lists) {

            // Names are quoted and joined with commas, with no spaces, inside the parentheses.
            String commaSeparatedList = String.join(",", subList.stream()
                    .map(name -> "'" + name + "'").collect(Collectors.toList()));

            Trace.out("NAME_EXPR filter for current rule : %s", commaSeparatedList);
            filterList.add(filterStart + "(" + commaSeparatedList + ")]'");
        }
        return filterList;
    }

    /**
     * Splits greedily by summed name length. A name that pushes the running total past 800 starts
     * a new list and resets the count to 0, and its own length is not counted. Lengths 500, 400,
     * 300 give [[500], [400, 300]]. An empty input yields one empty sub list, and a first name
     * longer than 800 characters puts an empty list first.
     */
    private List<List<String>> createSubLists(List<String> tableList) {

        List<List<String>> finalList = new ArrayList<>();
        List<String> tempList = new ArrayList<>();

        int listLength = 0;
        for (String table : tableList) {

            listLength += table.length();
            if (listLength > 800) {
                finalList.add(tempList);

                tempList = new ArrayList<>();
                listLength = 0;
            }
            tempList.add(table);
        }

        finalList.add(tempList);

        return finalList;
    }

    /**
     * Helper method to get the tgt client
     *
     * @param data workflow data
     * @return the target database client
     * @throws WorkflowException
     */
    protected static OracleDbClient getTargetClient(LogicalZdmWorkflowData data)
            throws WorkflowException {
        // Admin credentials and the configured service are used; see the four-argument overload.
        return getTargetClient(data, null, null, null);
    }

    /**
     * Utility to get the target db client
     *
     * @param data workflow data
     * @param user alternate user, or null for the admin user
     * @param password password of the alternate user
     * @param service alternate service name, or null
     * @return the target database client
     * @throws WorkflowException
     */
    protected static OracleDbClient getTargetClient(LogicalZdmWorkflowData data, String user, String password, String service)
            throws WorkflowException {

        // Builds a target client from the payload connection details. An alternate user replaces
        // the admin credentials only when it is non-empty, and a non-null service replaces the
        // configured service name. Any failure while building is wrapped in WorkflowException.
        boolean isAdb = data.getTargetDatabase().isAdb();
        data.getTargetDatabase().getDatabaseSystemType();
        ZdmPayload zdmPayload = data.getUserPayload();
        ZdmPayload.DataTransferMediumLogical medium = zdmPayload.getDataTransferMedium();
        // With the DBLINK medium the payload host is kept even for a non-ADB target.
        boolean isUseDbLink = ZdmPayload.DataTransferMediumLogical.DBLINK.equals(medium);
        ZdmPayload.TargetDatabaseConnectionDetails connectionDetails =
                zdmPayload.getTargetDatabase().getConnectionDetails();
        String host = connectionDetails.getHost();
        int port = connectionDetails.getPort();
        String serviceName = connectionDetails.getServiceName();
        if (service != null) {
            serviceName = service;
        }

        Trace.out("connection details for database %s:%d/%s", host, port, serviceName);

        RemoteUserInfo remoteUserInfo = null;
        String tgtNode = null;
        Map<String, String> rhpArguments = data.getRhpArguments();
        // For a non-ADB target without a database link, the host becomes the -tgtnode argument. If
        // that argument is absent, the host is null.
        if (!isAdb && !isUseDbLink) {
            Trace.out("Import to non-ADB without DB link");
            remoteUserInfo = data.getTargetRemoteUserInfo();
            tgtNode = rhpArguments.get(GridHomeOption.TARGETNODE.toString());
            Trace.out("user specified value for -tgtnode : %s", tgtNode);
            host = tgtNode;
        }

        OracleDbClient dbClient = null;
        RemoteArgs remoteUserArgs = null;

        try {
            // The admin credentials come from the discovered target details, not from RHP
            // arguments as on the source side.
            String clientUserName = data.getTargetDatabase().getAdminUser().getUsername();
            String clientPassword = data.getTargetDatabase().getAdminUser().getPassword();

            // Use the given user/password instead of the admin user when specified

            if (user != null && !user.isEmpty()) {
                clientUserName = user;
                // A non-empty user brings its own password, which may be null or empty when the
                // wallet held none.
                clientPassword = password;
            }

            // build the connection
            // set TLS details if present
            ZdmPayload.TlsDetails tlsDetails = connectionDetails.getTlsDetails();

            BaseDatabaseConnectionDetails
                    .builder()
                    .host(host)
                    .port(port)
                    .serviceName(serviceName)
                    .tlsDetails(tlsDetails != null
                            ? BaseDatabaseConnectionDetails.TlsDetails.builder()
                            .distinguishedName(tlsDetails.getDistinguishedName())
                            .credentialsLocation(tlsDetails.getCredentialsLocation())
                            .build()
                            : null)
                    .proxyDetails(connectionDetails.getProxyDetails() != null
                            ? BaseDatabaseConnectionDetails.ProxyDetails.builder()
                            .hostname(connectionDetails.getProxyDetails().getHostname())
                            .port(connectionDetails.getProxyDetails().getPort())
                            .build()
                            : null)
                    .username(data.getTargetDatabase().getAdminUser().getUsername())
                    .password(data.getTargetDatabase().getAdminUser().getPassword())
                    .build();
            // set the tcps if present

            Trace.out("checking TCPS details");
            // TLS details become the TCPS security settings. Without them, security stays null.
            OracleDataSourceDetails.Security tcpsDetails = null;
            if (tlsDetails != null) {
                Trace.out("setting TCPS details");
                tcpsDetails = OracleDataSourceDetails.Security
                        .builder().distinguishedName(tlsDetails.getDistinguishedName())
                        .credentialsLocation(tlsDetails.getCredentialsLocation())
                        .build();
            }

            // configure the proxy if present

            ZdmPayload.ProxyDetails proxyDetails = connectionDetails.getProxyDetails();
            OracleDataSourceDetails.Proxy proxy = null;
            if (proxyDetails != null) {
                Trace.out("setting proxy details");
                proxy = OracleDataSourceDetails.Proxy.builder()
                        .hostname(proxyDetails.getHostname())
                        .port(proxyDetails.getPort())
                        .build();
            }

            Trace.out("building connection details");
            // The data source uses clientUserName and clientPassword, so the alternate credentials
            // take effect here.
            DataSourceDetails dataSourceDetails = OracleDataSourceDetails
                    .builder()
                    .host(host)
                    .port(port)
                    .serviceName(serviceName)
                    .security(tcpsDetails)
                    .proxy(proxy)
                    .username(clientUserName)
                    .password(clientPassword)
                    .build();

            // The client is returned without a connection test. Connection errors appear when it
            // is first used.
            dbClient = OracleDbClient
                    .builder()
                    .dataSourceDetails(dataSourceDetails)
                    .build();
            return dbClient;

        } catch (Exception e) {
            Trace.out(" failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
    }

    /**
     * Method to get the source admin connection details
     *
     * @param data workflow data
     * @return the source admin connection details
     */
    DatabaseConnectionDetails getSourceAdminConnection(LogicalZdmWorkflowData data) {

        // Builds the agent-facing connection for the source with the discovered admin user. Unlike
        // getSourceClient it needs no decrypted RHP password. The source connection details must
        // be present, or a NullPointerException follows.
        ZdmPayload zdmPayload = data.getUserPayload();
        ZdmPayload.DatabaseConnectionDetails srcConnectDetails =
                zdmPayload.getSourceDatabase().getConnectionDetails();

        // send source database connection details
        BaseDatabaseConnectionDetails.TlsDetails srcTlsDetails = null;

        // TLS settings are copied only when present; otherwise the connection carries null TLS
        // details.
        if (srcConnectDetails.getTlsDetails() != null) {
            srcTlsDetails = BaseDatabaseConnectionDetails.TlsDetails.builder()
                    .distinguishedName(srcConnectDetails.getTlsDetails().getDistinguishedName())
                    .credentialsLocation(srcConnectDetails.getTlsDetails().getCredentialsLocation())
                    .build();
        }

        DatabaseConnectionDetails srcAdminConnection = BaseDatabaseConnectionDetails.builder()
                .host(srcConnectDetails.getHost())
                .port(srcConnectDetails.getPort())
                .serviceName(srcConnectDetails.getServiceName())
                .username(data.getSourceDatabase().getAdminUser().getUsername())
                .password(data.getSourceDatabase().getAdminUser().getPassword())
                .tlsDetails(srcTlsDetails)
                .proxyDetails(srcConnectDetails.getProxyDetails() != null
                        ? BaseDatabaseConnectionDetails.ProxyDetails.builder()
                        .hostname(srcConnectDetails.getProxyDetails().getHostname())
                        .port(srcConnectDetails.getProxyDetails().getPort())
                        .build()
                        : null)
                .build();

        return srcAdminConnection;
    }

    /**
     * Utility to get the source db client
     *
     * @param data workflow data
     * @param user alternate user, or null for the admin user
     * @param password password of the alternate user
     * @return the source database client
     * @throws WorkflowException
     */
    protected static OracleDbClient getSourceClient(LogicalZdmWorkflowData data, String user, String password)
            throws WorkflowException {

        // Reads the source host, port and service from the payload. A null connection details
        // object throws NullPointerException here, before the try block.
        ZdmPayload zdmPayload = data.getUserPayload();
        ZdmPayload.DatabaseConnectionDetails connectionDetails = zdmPayload.getSourceDatabase().getConnectionDetails();

        String host = connectionDetails.getHost();
        int port = connectionDetails.getPort();
        String serviceName = connectionDetails.getServiceName();

        Trace.out("connection details for database %s:%d/%s", host, port, serviceName);

        Map<String, String> rhpArguments = data.getRhpArguments();
        OracleDbClient dbClient = null;
        RemoteArgs remoteUserArgs = null;

        try {
            String clientUserName = zdmPayload.getSourceDatabase().getAdminUsername();
            // The source admin password travels as the SRCDB_ADMIN_PASSWD RHP argument, encrypted
            // with the grid home server's key, and is decrypted below.
            String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
            CryptoUtil cu = new CryptoUtil();
            Trace.out("decrypting passwd for user %s", clientUserName);
            String encryptedAdminPassword = rhpArguments
                    .get(GridHomeOption.SRCDB_ADMIN_PASSWD.toString());

            String clientPassword;
            // A missing or blank password raises PASSWD_NOT_SPECIFIED. The check runs before the
            // override, so it applies even when an alternate user and password are given.
            if (encryptedAdminPassword == null || encryptedAdminPassword.trim().isEmpty()) {
                throw new WorkflowException(PrGzMsgID.PASSWD_NOT_SPECIFIED, clientUserName);
            }

            clientPassword = cu.getDecryptedPassword(encryptKey, encryptedAdminPassword);

            // Use the given user/password instead of the admin user when specified

            if (user != null && !user.isEmpty()) {
                // The alternate user replaces the admin user only when it is non-empty, mirroring
                // getTargetClient.
                clientUserName = user;
                clientPassword = password;
            }

            // build the connection
            // set TLS details if present
            ZdmPayload.TlsDetails tlsDetails = connectionDetails.getTlsDetails();

            // set the tcps if present

            Trace.out("checking TCPS details");
            OracleDataSourceDetails.Security tcpsDetails = null;
            if (tlsDetails != null) {
                Trace.out("setting TCPS details");
                tcpsDetails = OracleDataSourceDetails.Security
                        .builder().distinguishedName(tlsDetails.getDistinguishedName())
                        .credentialsLocation(tlsDetails.getCredentialsLocation())
                        .build();
            }

            // configure the proxy if present

            ZdmPayload.ProxyDetails proxyDetails = connectionDetails.getProxyDetails();
            OracleDataSourceDetails.Proxy proxy = null;
            if (proxyDetails != null) {
                Trace.out("setting proxy details");
                proxy = OracleDataSourceDetails.Proxy.builder()
                        .hostname(proxyDetails.getHostname())
                        .port(proxyDetails.getPort())
                        .build();
            }

            Trace.out("building connection details");
            DataSourceDetails dataSourceDetails = OracleDataSourceDetails
                    .builder()
                    .host(host)
                    .port(port)
                    .serviceName(serviceName)
                    .security(tcpsDetails)
                    .proxy(proxy)
                    .username(clientUserName)
                    .password(clientPassword)
                    .build();

            // Like the target client, it is built without a connection test.
            dbClient = OracleDbClient
                    .builder()
                    .dataSourceDetails(dataSourceDetails)
                    .build();
            return dbClient;

        } catch (Exception e) {
            // Every failure while building, including PASSWD_NOT_SPECIFIED, is wrapped in another
            // WorkflowException.
            Trace.out("Datapump import failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
    }

    /**
     * Change owner of data pump dump files at source or target
     *
     * @param isSource true for the source node
     * @param data workflow data
     * @throws WorkflowException
     */
    public void chownDatapumpDumps(boolean isSource, LogicalZdmWorkflowData data) throws WorkflowException {
        datapumpDirOperation(DatapumpDirDetails.OperationType.CHOWN, isSource, data);
    }

    /**
     * Change permission of data pump dump files at source or target
     *
     * @param isSource true for the source node
     * @param data workflow data
     * @throws WorkflowException
     */
    public void chmodDatapumpDumps(boolean isSource, LogicalZdmWorkflowData data) throws WorkflowException {
        datapumpDirOperation(DatapumpDirDetails.OperationType.CHMOD, isSource, data);
    }

    /**
     * Change group of data pump dump files at source
     *
     * @param data workflow data
     * @throws WorkflowException
     */
    public void chgrpDatapumpDumps(LogicalZdmWorkflowData data) throws WorkflowException {
        // Always acts on the source side. makeDumpsReadableForTargetDbUser uses it to hand NFS
        // dumps to the target owner's group.
        datapumpDirOperation(DatapumpDirDetails.OperationType.CHGRP, true, data);
    }

    /**
     * delete data pump dump files at the node
     *
     * @param isSource true for the source node
     * @param data workflow data
     * @throws WorkflowException
     */
    public void deleteDatapumpDumps(boolean isSource, LogicalZdmWorkflowData data) throws WorkflowException {
        // No admin connection is sent, so the agent works on the directory path without a database
        // session.
        deleteDatapumpDumps(isSource, data, null);
    }

    /**
     * delete data pump dump files using the given admin connection
     *
     * @param isSource true for the source node
     * @param data workflow data
     * @param adminConnection database admin connection, may be null
     * @throws WorkflowException
     */
    public void deleteDatapumpDumps(boolean isSource, LogicalZdmWorkflowData data, DatabaseConnectionDetails adminConnection) throws WorkflowException {
        // The admin connection, when given, lets the agent use the database directory object
        // rather than the path alone.
        datapumpDirOperation(DatapumpDirDetails.OperationType.DELETE, isSource, data, adminConnection);
    }

    /**
     * Renames a file
     *
     * @param connection database connection
     * @param directoryObj directory object holding the file
     * @param fileToRename current file name
     * @param fileRenamedTo new file name
     * @param data workflow data
     * @param zdmAgent agent performing the rename
     * @throws WorkflowException
     */
    protected void renameFile(DatabaseConnectionDetails connection, String directoryObj, String fileToRename, String fileRenamedTo, LogicalZdmWorkflowData data, ZdmAgent zdmAgent)
            throws WorkflowException {

        Trace.out("renaming file %s to %s inside directory %s ", fileToRename, fileRenamedTo, directoryObj);
        try {
            // The agent renames the file within the named directory object over the given
            // connection. Only the two file names and the object name are sent.
            zdmAgent.renameFileObject(RenameFileObjectRequest
                    .builder()
                    .body(DatapumpDirDetails
                            .builder()
                            .connectionDetails(connection)
                            .fileToRename(fileToRename)
                            .fileRenamedTo(fileRenamedTo)
                            .directoryObj(directoryObj)
                            .build())
                    .build());

            Trace.out("renamed file %s to %s inside directory %s ", fileToRename, fileRenamedTo, directoryObj);
        } catch (InvalidArgsException | ZdmAgentException e) {
            Trace.out("file object rename error : %s : %s", e.getClass().getName(), ((ManageableEntityException) e).getMessage());
            throw new WorkflowException(e);
        }
    }

    /**
     * Validate the data pump directory at the node
     *
     * @param isSource true for the source node
     * @param data workflow data
     * @param adminConnection database admin connection, may be null
     * @return dump files reported by the agent
     * @throws WorkflowException
     */
    public List<String> validateDatapumpDir(boolean isSource, LogicalZdmWorkflowData data, DatabaseConnectionDetails adminConnection) throws WorkflowException {
        // The returned list is whatever dump files the agent reports for the directory.
        return datapumpDirOperation(DatapumpDirDetails.OperationType.VALIDATE, isSource, data, adminConnection);
    }

    /**
     * List the dump files at the node
     *
     * @param isSource true for the source node
     * @param data workflow data
     * @return dump files reported by the agent
     * @throws WorkflowException
     */
    public List<String> listDatapumpDumps(boolean isSource, LogicalZdmWorkflowData data) throws WorkflowException {
        // Without an admin connection, the listing is done on the host through the directory path.
        return datapumpDirOperation(DatapumpDirDetails.OperationType.LIST, isSource, data);
    }

    /**
     * Utility to perform list, delete, chown, chmod, chgrp and validate operations on dump files at source/target
     *
     * @param opType operation to perform
     * @param isSource true for the source node
     * @param data workflow data
     * @return dump files reported by the agent
     * @throws WorkflowException
     */
    public List<String> datapumpDirOperation(DatapumpDirDetails.OperationType opType, boolean isSource, LogicalZdmWorkflowData data) throws WorkflowException {
        // Forwards with no admin connection.
        return datapumpDirOperation(opType, isSource, data, null);
    }

    /**
     * Utility to perform list, delete, chown, chmod, chgrp and validate operations on dump files at source/target
     * Operations on an ADB target are not supported and return an empty list
     *
     * @param opType operation to perform
     * @param isSource true for the source node
     * @param data workflow data
     * @param adminConnection database admin connection, may be null
     * @return dump files reported by the agent
     * @throws WorkflowException
     */
    public List<String> datapumpDirOperation(DatapumpDirDetails.OperationType opType, boolean isSource, LogicalZdmWorkflowData data, DatabaseConnectionDetails adminConnection) throws WorkflowException {

        String remoteNode = null;
        RemoteUserInfo uInfo = null;
        String asUser = null;
        ZdmAgent zdmAgent = null;
        String version = null;
        String oracleHome = null;
        String platform = null;
        boolean isAdb = false;
        Integer dbOwnerID = null;
        Integer dbOwnerGID = null;

        // ensure that operation is supported

        if (data.getTargetDatabase() != null) {
            // An ADB target has no host access, so target-side operations return an empty list
            // without contacting any agent. Source-side operations still run.
            isAdb = data.getTargetDatabase().isAdb();
        }

        if (m_plsnr == null) {
            // The listener is cached on the first call and kept for later ones.
            m_plsnr = data.getProgressListener();
        }

        try {

            if (isAdb && !isSource) {
                Trace.out("operation not supported");
                return new ArrayList<>();
            }

            Map<String, String> rhpArguments = data.getRhpArguments();
            String ociWalletLoc = null;
            boolean isNoSsh = false; // set if no node is given at source/ target by rhp option

            // The side selects the remote user info, the owner, the version, the node, the Oracle
            // home and the agent. Platform is set only for the source.
            if (isSource) {
                uInfo = data.getSourceRemoteUserInfo();
                asUser = data.getSourceDatabase().getOracleHomeOwner();
                version = data.getSourceDatabase().getVersion();

                // A short node name is widened with the domain of its canonical name; see
                // getRemoteHostFQDN.
                remoteNode = getRemoteHostFQDN(rhpArguments
                        .get(GridHomeOption.SOURCE_NODE.toString()));
                oracleHome = data.getSourceDatabase().getOracleHome();
                platform = data.getSourceDatabase().getPlatform();
                zdmAgent = data.getSrcZdmAgent();
                // A missing -sourcenode argument means the agent works without SSH on its own
                // host.
                isNoSsh = rhpArguments.get(GridHomeOption.SOURCE_NODE.toString()) == null;
            } else {
                uInfo = data.getTargetRemoteUserInfo();
                asUser = data.getTargetDatabase().getOracleHomeOwner();
                version = data.getTargetDatabase().getVersion();
                oracleHome = data.getTargetDatabase().getOracleHome();

                remoteNode = getRemoteHostFQDN(rhpArguments.get(GridHomeOption.TARGETNODE.toString()));
                zdmAgent = data.getTgtZdmAgent();
                isNoSsh = rhpArguments.get(GridHomeOption.TARGETNODE.toString()) == null;

            }

            // without ssh and no known host, pass an empty host name

            remoteNode = isNoSsh && remoteNode == null ? "" : remoteNode;

            // In no-SSH mode the node is the empty string rather than null.
            Trace.out("operating dump files on node " + remoteNode);

            /*
             * Could be source or target
             */
            String directoryObj = isSource ? data.getDatapumpConfiguration()
                    .getExportDirectoryObject().getName().toUpperCase() :
                    data.getDatapumpConfiguration().getImportDirectoryObject().getName().toUpperCase();


            // The prefix and the file list are sent with every operation type; the agent decides
            // which ones it needs.
            String dumpFilenamePrefix = data.getDatapumpConfiguration().getDumpFilenamePrefix();

            String directoryPath = isSource ? data.getDatapumpConfiguration()
                    .getExportDirectoryObject().getPath() :
                    data.getDatapumpConfiguration().getImportDirectoryObject().getPath();

            ZdmPayload zdmPayload = data.getUserPayload();
            ZdmPayload.DataTransferMediumLogical medium = zdmPayload.getDataTransferMedium();
            List<String> files = data.getDatapumpConfiguration().getDumpFiles();

            // [a.dmp, b.dmp] is sent as a.dmp,b.dmp. A missing or empty list is sent as null.
            String dumpFileNames = files != null && !files.isEmpty() ? String.join(",", files) : null;

            Trace.out("file owner : " + asUser);
            Trace.out("operation type :" + opType.toString());
            Trace.out("Dump files " + files);

            /*
             * For chown/chgrp with ssh, the owner ids of the target database are passed
             * for source operations and for the COPY medium; otherwise they stay empty
             */

            if ((DatapumpDirDetails.OperationType.CHOWN.equals(opType) ||
                    DatapumpDirDetails.OperationType.CHGRP.equals(opType)) && !isNoSsh) {

                // Owner IDs come from the target database for source operations and for the COPY
                // medium. Both the user and group ID must be known, or the operation fails with
                // invalid-uid-gid. Without SSH, or for a target-side operation on another medium,
                // the IDs stay null.
                Trace.out("getting chown ID");
                Trace.out("Target case, passing the empty owner ID except COPY case");
                if (data.getTargetDatabase() != null &&
                        (isSource || ZdmPayload.DataTransferMediumLogical.COPY.equals(medium))) {

                    dbOwnerID = data.getTargetDatabase().getOracleHomeOwnerID();
                    Trace.out("dbOwnerID " + dbOwnerID);
                    dbOwnerGID = data.getTargetDatabase().getOracleGroupID();
                    Trace.out("dbOwnerGID " + dbOwnerGID);
                    if (dbOwnerGID == null || dbOwnerID == null) {
                        Trace.out("unexpected arg db owner uid or gid null");
                        throw new WorkflowException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "invalid-uid-gid");
                    }
                }
            }

            DatapumpDirDetails.DumpTransferDetails transferInfo = null;
            // Without SSH and not using S3, only the OCI wallet location of this side's transfer
            // node is passed to the agent.
            boolean isAmazonS3 = ZdmPayload.DataTransferMediumLogical.AMAZONS3 ==
                    zdmPayload.getDataTransferMedium();

            // passing no ssh flow details
            if (isNoSsh && !isAmazonS3) {
                ZdmPayload.DumpTransferDetails transferDetails =
                        zdmPayload.getDumpTransferDetails() != null ? zdmPayload.getDumpTransferDetails()
                                : ZdmPayload.DumpTransferDetails.builder().build();

                ZdmPayload.TransferNodeDetails transfer = isSource ? transferDetails.getSource()
                        : transferDetails.getTarget();
                ociWalletLoc = transfer != null ? transfer.getOciWalletLoc() : null;

                transferInfo = DatapumpDirDetails.DumpTransferDetails
                        .builder()
                        .ociWalletLoc(ociWalletLoc)
                        .build();
            }

            // Only operation types with a message tag report progress. The tag must name a
            // PrGzMsgID constant, or Enum.valueOf throws IllegalArgumentException, which is not
            // among the caught types.
            String opMsgTag = opType.getMsgTag();
            if (m_plsnr != null && opMsgTag != null) {
                Trace.out("obtaining message for " + opMsgTag);
                m_plsnr.write(MessageBundle.getMessage(Enum.valueOf(PrGzMsgID.class,
                        opMsgTag), false, directoryPath, (remoteNode == null) ? "" : remoteNode));
            }

            // The body holds everything the agent needs for any operation type. Fields that do not
            // apply stay null.
            DatapumpDirDetails rqBody = DatapumpDirDetails.builder()
                    .hostname(remoteNode)
                    .hostConnectionDetails(BaseHostConnectionDetails.builder()
                            .hostAuthDetails(uInfo)
                            .build())
                    .connectionDetails(adminConnection)
                    .oracleHome(oracleHome)
                    .oracleVersion(version)
                    .platform(platform)
                    .fileOwner(asUser)
                    .directoryPath(directoryPath)
                    .directoryObj(directoryObj)
                    .dumpFileNamePrefix(dumpFilenamePrefix)
                    .dumpFileNames(dumpFileNames)
                    .operationType(opType)
                    .targetDbOwnerID(dbOwnerID)
                    .targetDbOwnerGID(dbOwnerGID)
                    .dumpTransfer(transferInfo)
                    .build();

            DatapumpDirOperationRequest request = DatapumpDirOperationRequest.builder().body(rqBody).build();

            // The agent's reply holds the file list returned to callers; LIST and VALIDATE report
            // dump files found.
            DatapumpDirOperationResponse response = zdmAgent.datapumpDirOperation(request);
            DatapumpDirOperationResult result = response.getBody();
            List<String> dumpFiles = result.getDumpFiles();

            Trace.out("returning dump files " + dumpFiles);

            return dumpFiles;
        } catch (ZdmAgentException | InvalidArgsException e) {
            // Agent and argument errors are wrapped; the cast reads the message through the shared
            // exception base type.
            Trace.out("hit Operation execption " + ((ManageableEntityException) e).getMessage());
            throw new WorkflowException(e);
        }
    }

    /**
     * Asks this side's agent to move dump files: upload to object storage, download from object
     * storage or S3, or copy to another host when the medium is COPY. A write PAR is created for
     * the data bucket when none is saved, and the finally block deletes it, so it lives only for
     * this call. Manual transfer, and the target side of an ADB target, return an empty list.
     */
    List<String> transferDumpFiles( boolean isSource,  
                                    LogicalZdmWorkflowData data, boolean isDownload,
                                    DatabaseConnectionDetails adminConnection )
        throws WorkflowException
    {
            
        String bucketName = null;
        String namespace = null;
        String bucketUri = null;
        
        Bucket.ParDetails uploadParDetails = null;
       
        Bucket dataBucket = null;
        
        String remoteNode = null;
        RemoteUserInfo uInfo = null;
        String asUser = null;
 
        ZdmAgent zdmAgent = null;
        String version = null;
      
        String oracleHome = null;
        boolean isAdb = false;
            
        Integer dbOwnerID = null;
        
        if( data.getTargetDatabase() != null ) {
            
            isAdb = data.getTargetDatabase().isAdb();
        }
        
        if( m_plsnr == null ) {
            
            m_plsnr = data.getProgressListener();
        }
        
        ZdmPayload zdmPayload = data.getUserPayload();
        boolean isAmazonS3 = ZdmPayload.DataTransferMediumLogical.AMAZONS3 == zdmPayload.getDataTransferMedium();
        String s3BucketName = "";
        String s3Region = "";
        String s3AccessKey = "";
        String s3SecretKey = "";
        
        Map<String, String> rhpArguments = data.getRhpArguments();
        boolean isNoSsh = false;
        try {
           
            // Manual transfer leaves moving the files to the user, so nothing is sent to any
            // agent.
            if( data.isManualTransfer() || (isAdb && isSource == false) ) {
                
                Trace.out( "operation not supported" );
               
                return new ArrayList<>();
            }
            
            ZdmPayload.TransferNodeDetails transfer = null;
           
            // A default empty details object stands in when none is given, so the count, retry and
            // rsync lookups below read nulls instead of failing.
            ZdmPayload.DumpTransferDetails transferDetails = zdmPayload.getDumpTransferDetails() != null ? 
                zdmPayload.getDumpTransferDetails() : ZdmPayload.DumpTransferDetails.builder().build();
            
            // This side's transfer settings give the wallet location, part size and OCI CLI
            // options and an optional separate transfer node.
            transfer = isSource ?  transferDetails.getSource() : transferDetails.getTarget();

            if( isSource ) {

                Trace.out( "processing source info" );
               
                uInfo = data.getSourceRemoteUserInfo();
                asUser = data.getSourceDatabase().getOracleHomeOwner();
                version = data.getSourceDatabase().getVersion();

   
                // The node argument is widened to a qualified name in the same way as in
                // datapumpDirOperation.
                remoteNode = getRemoteHostFQDN( rhpArguments.get( GridHomeOption.SOURCE_NODE.toString() ) );
                oracleHome = data.getSourceDatabase().getOracleHome(); 
      
                zdmAgent = data.getSrcZdmAgent();
                 
                // No -sourcenode means no SSH. Only the OSS medium is allowed in that case; see
                // the check below.
                isNoSsh = rhpArguments.get( GridHomeOption.SOURCE_NODE.toString() ) == null;
                            
            } else {

                Trace.out( "processing target info" );

                uInfo = data.getTargetRemoteUserInfo();
                asUser = data.getTargetDatabase().getOracleHomeOwner();
                version = data.getTargetDatabase().getVersion();
                
                oracleHome = data.getTargetDatabase().getOracleHome();
                
                remoteNode = getRemoteHostFQDN( rhpArguments.get( GridHomeOption.TARGETNODE.toString() ) );

                zdmAgent = data.getTgtZdmAgent();
                 
                // No -tgtnode means the target works without SSH.
                isNoSsh = rhpArguments.get( GridHomeOption.TARGETNODE.toString() ) == null;
            }
            
            Trace.out( "operating dump files on node " + remoteNode );

            String dumpFilenamePrefix = data.getDatapumpConfiguration().getDumpFilenamePrefix();
          
            // Downloads use S3 or object storage according to the medium, and uploads always use
            // object storage. A COPY medium later replaces either with REMOTE_COPY.
            DatapumpDirDetails.OperationType opType = isDownload ? 
                    ( isAmazonS3 ? DatapumpDirDetails.OperationType.DOWNLOAD_S3 : DatapumpDirDetails.OperationType.DOWNLOAD_OSS )
                    : DatapumpDirDetails.OperationType.UPLOAD_OSS;
           
            ZdmPayload.DatapumpSettings.ObjectStoreBucket dataBucketInfo = zdmPayload.getDatapumpSettings().getDataBucket();
            
            // The bucket and its PAR are set up only when the payload names a data bucket.
            if( dataBucketInfo != null ) {
                
                bucketName = dataBucketInfo.getBucketName();
                namespace = dataBucketInfo.getNamespaceName();
               
                dataBucket = getDataBucket(data);
                bucketUri = dataBucket.getURI();
                
                if( data.getDatapumpConfiguration().getParDetails() == null ) {
                
                    // A PAR saved in the configuration is reused instead. Without SSH no object
                    // name is passed for the PAR; with SSH the dump file name prefix is passed.
                    uploadParDetails = createPar( dataBucket, isNoSsh ? null : dumpFilenamePrefix, null, false );
                }
            }

            // S3 bucket details must be present in the dump transfer details whenever the medium
            // is AMAZONS3.
            if (isAmazonS3) {
                s3BucketName = zdmPayload.getDumpTransferDetails().getS3Bucket().getName();
                s3Region = zdmPayload.getDumpTransferDetails().getS3Bucket().getRegion();
                s3AccessKey = zdmPayload.getDumpTransferDetails().getS3Bucket().getAccessKey();

                // The secret key travels as the encrypted AWS_SECRET_KEY RHP argument and is
                // decrypted with the server's key. Any failure is reported as
                // DATAPUMP_AMAZONS3_SECRET_NULL with the access key.
                s3SecretKey = rhpArguments.get(GridHomeOption.AWS_SECRET_KEY.toString());
                

                try {
                    String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
                    CryptoUtil cu = new CryptoUtil();
                    s3SecretKey = cu.getDecryptedPassword(encryptKey, s3SecretKey);
                } catch (CryptoUtilException | GridHomeServerException
                        | NotExistsException e) {
                    Trace.out("failed to decrypt S3 secret key : %s : %s", e.getClass().getName(), e.getMessage());
                    throw new WorkflowException(PrGzMsgID.DATAPUMP_AMAZONS3_SECRET_NULL, e, s3AccessKey);
                } catch (SoftwareModuleException e) {
                    Trace.out("failed to decrypt S3 secret key : %s : %s", e.getClass().getName(), e.getMessage());
                    throw new WorkflowException(PrGzMsgID.DATAPUMP_AMAZONS3_SECRET_NULL, e, s3AccessKey);
                }

            }

            // Defaults of 3 parallel streams and 3 retries apply when the payload leaves either
            // unset.
            Integer parallelCount = DEF_TRANSFER_PRALLEL;
            if( transferDetails.getParallelCount() != null ) {
                
                parallelCount = transferDetails.getParallelCount();
            }
            
           
            String ociWalletLoc = transfer != null ? transfer.getOciWalletLoc() : null;
            
            Integer retryCount = DEF_TRANSFER_RETRY;
            if( transferDetails.getRetryCount() != null ) {
                
                retryCount = transferDetails.getRetryCount();
            }
           
            String directoryObj = isSource ? data.getDatapumpConfiguration().getExportDirectoryObject().getName().toUpperCase() : 
                    data.getDatapumpConfiguration().getImportDirectoryObject().getName().toUpperCase();
            
            String directoryPath = isSource ? data.getDatapumpConfiguration().getExportDirectoryObject().getPath() : 
                    data.getDatapumpConfiguration().getImportDirectoryObject().getPath();
            
            List<String> files = data.getDatapumpConfiguration().getDumpFiles();
            // Unlike datapumpDirOperation, an empty list is sent here as an empty string, not
            // null.
            String dumpFileNames = files == null ? null : String.join( ",", files );
           
            Trace.out( "file owner : " + asUser );

            DatapumpDirDetails.DumpTransferDetails transferInfo = null;
            
            ZdmPayload.OciAuthenticationDetails ociAuthDetails = zdmPayload.getOciAuthenticationDetails();
            OciUserAuthenticationDetails ociAuth = null;
            
            // OCI user credentials are passed only when a user principal is configured.
            if( ociAuthDetails != null && ociAuthDetails.getUserPrincipal() != null ) {
                
                ociAuth = OciUserAuthenticationDetails.builder()
                    .tenancyOcid(ociAuthDetails.getUserPrincipal().getTenantId())
                    .userOcid(ociAuthDetails.getUserPrincipal().getUserId())
                    .fingerprint(ociAuthDetails.getUserPrincipal().getFingerprint())
                    .privateKey(ociAuthDetails.getUserPrincipal().getPrivateKeyFile())
                    .region(ociAuthDetails.getRegionId())
                    .build();
            }
            
            Trace.out( "Processing user transfer details");
                    

            // Copy destination set by the user. For COPY without one, a default is built from the
            // target node.
            ZdmPayload.NodeAccessDetails transferTarget = transferDetails.getTransferTarget();
         
            ZdmPayload.DataTransferMediumLogical medium = data.getUserPayload().getDataTransferMedium();
            boolean isCopy = ZdmPayload.DataTransferMediumLogical.COPY.equals( medium );
            boolean isOSS = ZdmPayload.DataTransferMediumLogical.OSS.equals( medium );

            // Only the OSS medium can work without SSH; any other medium raises ZDM_NOSSH_UNSUPP.
            if( isNoSsh && isOSS == false ) {

                Trace.out( "SSH required" );
                throw new WorkflowException( PrGzMsgID.ZDM_NOSSH_UNSUPP );
            }
            if( isCopy ) {
              
                // COPY always runs a single stream, whatever parallel count was set.
                parallelCount = 1;
                
                if( transferTarget == null ) {
                    
                    // The default destination is the -tgtnode host's import directory, reached
                    // with the target's SSH user and key.
                    Trace.out( "transfer to target database host by default" );
                    
                    String importDirectoryPath = data.getDatapumpConfiguration().getImportDirectoryObject().getPath();
            
                    String user = null, identityFile = null;
                    RemoteUserInfo tgtUInfo = data.getTargetRemoteUserInfo();
                    if( tgtUInfo != null ) {
                        
                        // Plugin mode reads the user and identity_file from the plugin arguments.
                        // ROOT mode uses root with no key, and any other mode raises
                        // ZDM_COPY_TGT_INVALID. With no target remote user info at all, both stay
                        // null and the later check raises ZDM_COPY_TGT_NULL.
                        if( tgtUInfo.isAuthPlugin() ) {
                            
                            Trace.out( "default user plugin mode");
                            user = (String) tgtUInfo.getPluginArgs().get( "user" );
                            identityFile = (String) tgtUInfo.getPluginArgs().get( "identity_file" );
                            
                        } else if( ConfigurationSetup.ConfigMethod.ROOT == tgtUInfo.getMode() ){
                            
                            Trace.out( "default user ROOT mode");
                            user = "root";
                            
                        } else {
                            
                            throw new WorkflowException( PrGzMsgID.ZDM_COPY_TGT_INVALID );
                        }
                    
                    }
                    
                    // A missing -tgtnode gives the default destination a null host.
                    transferTarget = ZdmPayload.NodeAccessDetails.builder()
                        .host( rhpArguments.get( GridHomeOption.TARGETNODE.toString() ) )
                        .user(user)
                        .userKey(identityFile)
                        .dumpDirPath( importDirectoryPath )
                        .build();
                }
                
                if( transfer != null && transfer.getTransferNode() != null ) {
                    
                    Trace.out( "Transfer Node host : %s, user %s, dirpath : %s",
                            transfer.getTransferNode().getHost(), 
                            transfer.getTransferNode().getUser(),
                            transfer.getTransferNode().getDumpDirPath() );
                }

                Trace.out( "Transfer Target host : %s, user : %s, dirpath: %s", 
                        transferTarget.getHost(), transferTarget.getUser(), 
                        transferTarget.getDumpDirPath() );
            }
            
            ZdmPayload.DumpTransferDetails dumpTransferDetails = zdmPayload.getDumpTransferDetails();
            // The side's proxy serves both the OCI proxy and the S3 proxy settings below.
            ZdmPayload.ProxyDetails proxy = dumpTransferDetails != null 
                    ? (isSource ? zdmPayload.getDumpTransferDetails().getSrcProxy() : zdmPayload.getDumpTransferDetails().getTgtProxy()) : null;
            DatapumpDirDetails.S3Proxy s3Proxy = isAmazonS3 && proxy != null ? DatapumpDirDetails.S3Proxy.builder()
                    .hostName(proxy.getHostname()).port(proxy.getPort()).build() : null;
            DatapumpDirDetails.S3DumpTransferDetails s3DumpTransferDetails = isAmazonS3 ? DatapumpDirDetails.S3DumpTransferDetails.builder().bucketName(s3BucketName)
                    .region(s3Region).accessKey(s3AccessKey).secretKey(s3SecretKey).s3Proxy(s3Proxy).build() : null;

            // The upload PAR URL is the one created here, else the one saved in the configuration,
            // else null. Without a separate transfer node, the database node and its dump
            // directory act as the transfer node. The files are always removed after the transfer
            // is requested.
            transferInfo = DatapumpDirDetails.DumpTransferDetails.builder()
                .parallelCount( parallelCount )
                .retryCount(retryCount)
                .bucketName(bucketName)
                .bucketNamespace(namespace)
                .bucketUri( bucketUri )
                .uploadParUrl(uploadParDetails != null ? uploadParDetails.getUrl() : 
                        (data.getDatapumpConfiguration() != null && data.getDatapumpConfiguration().getParDetails() != null) ?
                        data.getDatapumpConfiguration().getParDetails().getUrl() : null )
                .ociAuthenticationDetails(ociAuth)
                .ociProxy(  proxy != null ? DatapumpDirDetails.OciProxy.builder().hostname( proxy.getHostname() )
                    .port( proxy.getPort() ).build() : null )
                .partSizeMb( transfer != null ? transfer.getPartSizeMb() : null )
                .useOciCli(transfer != null ? transfer.getUseOciCli() : false )
                .ociHome(transfer != null ? transfer.getOciHome() : null )
                .ociWalletLoc(ociWalletLoc)
                
                .transferNode( transfer != null && transfer.getTransferNode() != null ? 
                    DatapumpDirDetails.NodeAccessDetails.builder()
                    .host( transfer.getTransferNode().getHost() )
                    .user( transfer.getTransferNode().getUser() )
                    .userKey( transfer.getTransferNode().getUserKey() )
                    .sudoPath( transfer.getTransferNode().getSudoPath() )
                    .dumpDirPath( transfer.getTransferNode().getDumpDirPath() )
                    .build() : DatapumpDirDetails.NodeAccessDetails.builder()
                        .host(remoteNode)
                        .dumpDirPath(directoryPath)
                        .build() )
                .rmDumpFiles(Boolean.TRUE)
                .useRsync(transferDetails.getRsyncAvailable())
                .transferTarget( transferTarget != null ? 
                    DatapumpDirDetails.NodeAccessDetails.builder()
                        .host( transferTarget.getHost() )
                        .user( transferTarget.getUser() )
                        .userKey( transferTarget.getUserKey() )
                        .dumpDirPath( transferTarget.getDumpDirPath() )
                        .build() : null )
                 .s3DumpTransferDetails(s3DumpTransferDetails)
               .build();
            
            
            // With SSH, both the node and the directory path are required; otherwise an internal
            // error names transferDatapumpDir-remoteinfo-null.
            if( isNoSsh == false && ( remoteNode == null || directoryPath == null ) ) {
                
                Trace.out( "unexpected arg remoteNode %s, directoryPath : %s ", remoteNode, directoryPath );
                throw new WorkflowException( PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, 
                        "transferDatapumpDir" + "-remoteinfo-null" );
            }

            if( isCopy ) {
                
                Trace.out( "transfer via copy");
                
                // REMOTE_COPY needs both a user and a key on the destination. Defaults built from
                // ROOT mode carry no key and are rejected here.
                opType = DatapumpDirDetails.OperationType.REMOTE_COPY;
                if( transferInfo.getTransferTarget().getUser() == null 
                        || transferInfo.getTransferTarget().getUserKey() == null ) {
                    
                    throw new WorkflowException( PrGzMsgID.ZDM_COPY_TGT_NULL );
                }
                
            }
            
            String opMsgTag = opType.getMsgTag();
            
            if( opMsgTag != null ) {
                
                // Progress names the separate transfer node and its directory when one is set,
                // otherwise the database node and path.
                String transferNode = transfer != null && transfer.getTransferNode() != null ?
                        transfer.getTransferNode().getHost() : remoteNode;
               
                String transferDir = transfer != null && transfer.getTransferNode() != null ? 
                        transfer.getTransferNode().getDumpDirPath() : directoryPath;
                
                Trace.out( "obtaining message for " + opMsgTag );
                if (m_plsnr != null) {
                    m_plsnr.write( MessageBundle.getMessage(Enum.valueOf(PrGzMsgID.class, opMsgTag), false, new Object[] {transferDir, (transferNode == null ? "" : transferNode)}) );
                }
            
                if( isCopy ) {
                    
                    if (m_plsnr != null) {
                        // For COPY a second message names the destination host and directory.
                        m_plsnr.write( MessageBundle.getMessage(PrGzMsgID.DUMP_DIR_TRANSFER_TGT, false, 
                                new Object[] {transferTarget.getHost(), transferTarget.getDumpDirPath()} ) );
                    }
                            
                }
            }
            
            DatapumpDirDetails rqBody = DatapumpDirDetails.builder()
                .hostname(remoteNode)
                .connectionDetails(adminConnection)
                .hostConnectionDetails( BaseHostConnectionDetails.builder().hostAuthDetails(uInfo).build() )
                .oracleHome(oracleHome)
                .oracleVersion( version )
                .fileOwner( asUser )
                .directoryPath(directoryPath)
                .directoryObj(directoryObj)
                .dumpFileNamePrefix(dumpFilenamePrefix)
                .dumpFileNames(dumpFileNames)
                .operationType(opType)
                .targetDbOwnerID(dbOwnerID)
                .dumpTransfer( transferInfo )
                .build();
          
            DatapumpDirOperationRequest request = DatapumpDirOperationRequest.builder().body(rqBody).build();
                    
            // The agent call blocks until the transfer ends; its reply lists the dump files.
            DatapumpDirOperationResponse response =  zdmAgent.datapumpDirOperation(request);
            
            DatapumpDirOperationResult result = response.getBody();
            
            List<String> dumpFiles = result.getDumpFiles();
            // The agent must return a list, since toString is called on it.
            Trace.out( "dump files : %s", dumpFiles.toString() );

            return dumpFiles;
            
        } catch ( CasperException | ZdmAgentException | InvalidArgsException oe ) {
            
            Trace.out( "hit Operation execption " + oe.getMessage() );
            // Object storage, agent and argument errors are wrapped. The finally block still runs
            // afterwards.
            throw new WorkflowException( oe );
            
        } finally {

            // The PAR created by this call is deleted whether the transfer succeeded or failed. A
            // deletion error is only traced.
            if (uploadParDetails != null && dataBucket != null) {
                
                try {
                    dataBucket.deletePar(uploadParDetails.getId());
                } catch (CasperException | InvalidArgsException parErr) {
                    Trace.out( 12, "Ignoring PAR deletion error : %s : %s",
                            parErr.getClass().getName(), parErr.getMessage() );
                }
            }
           
        } 
    }

    /**
     * Adds the domain of the canonical name to a short node name. If db1 resolves to db1.dc.local,
     * the result is db1.dc.local. A name that already contains a dot is returned as given, an IP
     * canonical form is returned as the IP, and null gives null. An unresolvable name raises
     * WorkflowException.
     */
    String getRemoteHostFQDN( String userArgNode ) throws WorkflowException {
       
        if( userArgNode == null ) {
            
            return null;
        }
              
        Trace.out(  "user specified value for arg node : %s", userArgNode );
        
        try {
            
            String argHostname = InetAddress.getByName( userArgNode ).getCanonicalHostName();
            
            Trace.out( "Inet lookup for specified arg node : %s", argHostname );
            
            if( IPAddressUtil.isIPv4AddressString( argHostname ) ) {
               
                return argHostname;
                
            } else {

                // The domain starts at the first dot of the canonical name, keeping the dot. A
                // canonical name without a dot adds nothing.
                String hostDomain = argHostname.indexOf(".") != -1 ? argHostname.substring( argHostname.indexOf("."), 
                    argHostname.length() ) : "";


                String remoteHost = userArgNode.indexOf(".") == -1 ? userArgNode + hostDomain : userArgNode;
            
                return remoteHost;
            }
            
        } catch( UnknownHostException oe ) {
            
            Trace.out( "hit UnknownHostException execption " + oe.getMessage() );
            throw new WorkflowException( oe );
        }
    }

    /**
     * Rebuilds workflow data after an interrupted phase. When the phase checkpoint holds a
     * LOGICAL_ZDM_WORKFLOW_DATA JSON property, its Data Pump configuration replaces the current
     * one, but the current PAR details are kept. Without that property the input is returned
     * unchanged.
     */
    LogicalZdmWorkflowData getChkptDatapumpWorkflowData( String name, LogicalZdmWorkflowData data ) 
        throws WorkflowException {
        
        try {
              
            Trace.out("retrieving ckpt prop for  %s", name);
            
            GHCheckPoints zdmCheckpoint = data.getCheckpoint();
            
            // A checkpoint that is missing, lacks the property, or has a null value means nothing
            // was saved for this phase.
            if( zdmCheckpoint.isGHCkptExists(name) == false   
                || zdmCheckpoint.isGHCkptPropertyExists(name, "LOGICAL_ZDM_WORKFLOW_DATA") == false
                || zdmCheckpoint.getGHCkptProperty(name, "LOGICAL_ZDM_WORKFLOW_DATA") == null ) {
                
                Trace.out("ckpt property not exists");
                
                return  data;
            }
            
            String propval = zdmCheckpoint.getGHCkptProperty(name, "LOGICAL_ZDM_WORKFLOW_DATA");
          
            Trace.out("retrieved ckpt prop : %s", propval);

            // The saved value is a JSON copy of the whole workflow data, read with the same mapper
            // that wrote it. Only its Data Pump part is used.
            LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval, LogicalZdmWorkflowData.class);
           
            LogicalZdmWorkflowData.DatapumpConfiguration savedDatapumpConfiguration = null;

            // A saved copy without a Data Pump configuration yields an empty one, so the current
            // configuration is dropped except for its PAR details.
            if (savedData.getDatapumpConfiguration() == null) {
                 savedDatapumpConfiguration = LogicalZdmWorkflowData.DatapumpConfiguration.builder().build();
            } else {
                savedDatapumpConfiguration = LogicalZdmWorkflowData.DatapumpConfiguration.builder().copy(savedData.getDatapumpConfiguration()).build();
            }

            Trace.out("processed workflow data");
            // Current PAR details overwrite the saved ones, and become null when the current
            // configuration has none.
            LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(data).datapumpConfiguration(
                LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                    .copy( savedDatapumpConfiguration )
                    .parDetails(data.getDatapumpConfiguration() != null && data.getDatapumpConfiguration().getParDetails() != null ?
                        data.getDatapumpConfiguration().getParDetails() : null)
                    .build() ).build();

            return newData;
        } catch( JsonMappingException | JsonParseException e ) {

            // Malformed JSON fails the rerun rather than falling back to the current data.
            Trace.out( "rerun failed : %s : %s", e.getClass().getName(), e.getMessage() );
            throw new WorkflowException( e );
          
        } catch( JsonProcessingException e ) {
            
            Trace.out( "rerun failed : %s : %s", e.getClass().getName(), e.getMessage() );
            throw new WorkflowException( e );
        }
    
    }

  LogicalZdmWorkflowData getChkptGgWorkflowData(String name, LogicalZdmWorkflowData data) throws WorkflowException {
    try {
      // GG state only exists for OnlineLogical migrations, so other types return the data
      // untouched.
      boolean isOnlineLogical = data.getUserPayload().getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
      if(!isOnlineLogical){
        return data;
      }
      Trace.out("retrieving ckpt prop for  %s", name);
      GHCheckPoints zdmCheckpoint = data.getCheckpoint();
      // The same checkpoint property as the Data Pump restore is read; only the GG configuration
      // part is used.
      if(!zdmCheckpoint.isGHCkptExists(name)
          || !zdmCheckpoint.isGHCkptPropertyExists(name, "LOGICAL_ZDM_WORKFLOW_DATA")
          || zdmCheckpoint.getGHCkptProperty(name, "LOGICAL_ZDM_WORKFLOW_DATA") == null){
        Trace.out("ckpt property not exists");
        return data;
      }
      String propval = zdmCheckpoint.getGHCkptProperty(name, "LOGICAL_ZDM_WORKFLOW_DATA");
      Trace.out("retrieved ckpt prop : %s", propval);
      LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(
          propval, LogicalZdmWorkflowData.class);
      Trace.out("processed workflow data");
      // A saved copy without GG configuration keeps the current one, unlike the Data Pump restore,
      // which replaces it.
      LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
          .copy(data)
          .goldenGateConfiguration(
              savedData.getGoldenGateConfiguration() != null ? LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
                  .copy(savedData.getGoldenGateConfiguration()).build():
                data.getGoldenGateConfiguration())
              .build();
      return newData;
    }
    catch(JsonMappingException | JsonParseException e){
      Trace.out("rerun failed : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
      throw new WorkflowException(e);
    }
    catch(JsonProcessingException e){
      Trace.out("rerun failed : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
      throw new WorkflowException(e);
    }
  }

  /**
   * A null context means no current phase, so the data is returned as is. Otherwise both restores
   * are applied for the current phase's checkpoint. No remote process is touched.
   */
  public LogicalZdmWorkflowData abort(Workflow.Context context, LogicalZdmWorkflowData data)
      throws WorkflowException{
    if(context == null){
      return data;
    }
    // The current task must be a WorkflowPhase here for the cast to succeed.
    String phaseName = ((WorkflowPhase) context.getCurrentTask()).getName();
    Trace.out("nothing to abort " + phaseName);
    data = getChkptDatapumpWorkflowData(phaseName, data);
    return getChkptGgWorkflowData(phaseName, data);
  }

  /**
   * Restores checkpointed state first, so suspendOggReplication sees the Extract and Replicat
   * names saved by earlier phases. Non-OnlineLogical migrations stop there.
   */
  public LogicalZdmWorkflowData suspend(Workflow.Context context, LogicalZdmWorkflowData data)
      throws WorkflowException {
    if(context == null){
      return data;
    }
    String phaseName = context.getCurrentTask().getName();
    data = getChkptDatapumpWorkflowData(phaseName, data);
    data = getChkptGgWorkflowData(phaseName, data);
    ZdmPayload zdmPayload = data.getUserPayload();
    boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
    if(!isOnlineLogical){
      Trace.out("nothing to suspend for phase %s", phaseName);
      return data;
    }

    suspendOggReplication(context, data);
    return data;
  }

  /**
   * Stops the first Extract on the source deployment and the first Replicat on the target. Each is
   * stopped only before switchover has completed, and only once its create phase has completed or
   * is the current phase. Stop errors are reported and ignored, so both are attempted.
   */
  protected void suspendOggReplication(Workflow.Context context, LogicalZdmWorkflowData data)
      throws WorkflowException {
    String currPhaseName = context.getCurrentTask().getName();
    List<String> completedPhaseNames = new ArrayList<String>();
    // Completed task names are compared with Phase names as strings.
    for(WorkflowTask task : context.getCompletedTasks()) {
      completedPhaseNames.add(task.getName());
    }

    Trace.out("completed phases : %s", completedPhaseNames.toString());
    ZdmPayload zdmPayload = data.getUserPayload();
    zdmPayload.getGoldenGateHub().getUrl();
    LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = data.getGoldenGateConfiguration();
    // Without GG configuration no Extract or Replicat was recorded, so there is nothing to stop.
    if(ggConfig == null){
      return;
    }
    ggConfig.getAdminUser();
    //stop extract on source, unless switchover already completed
    if(!completedPhaseNames.contains(Phase.ZDM_SWITCHOVER_APP.toString()) &&
        //either the extract was created or we are the phase that created the extract
        (completedPhaseNames.contains(Phase.ZDM_CREATE_GG_EXTRACT_SRC.toString())
            || Phase.ZDM_CREATE_GG_EXTRACT_SRC.toString().equals(currPhaseName))
        && ggConfig.getExtracts() != null && !ggConfig.getExtracts().isEmpty()){
      String srcDeploymentName = zdmPayload.getGoldenGateHub().getSourceDeploymentName();

      // Only the first configured Extract is stopped.
      String extractName = ggConfig.getExtracts().get(0).getName();
      Trace.out("stopping OGG Extract %s", extractName);
      try {
        GGHubClient ggHubClient = data.getGgClient();
        AdminServer srcAdminServer = new AdminServer(srcDeploymentName);
        // Forced stop with a kill fallback. Only a failed kill reaches the catch below.
        stopOggProcess(extractName, true, true, true, ggHubClient,
            srcAdminServer, data.getProgressListener());
      }
      catch(InvalidArgsException | RestClientException | WorkflowException e){
        Trace.out(12, "Ignoring OGG Extract stop error: %s : %s",
            new Object[]{e.getClass().getName(), e.getMessage()});
        // The error text is also shown to the user, but suspend goes on.
        if(data.getProgressListener() != null) data.getProgressListener().write(e.getMessage());
      }
    }
    //stop replicat on target
    if(!completedPhaseNames.contains(Phase.ZDM_SWITCHOVER_APP.toString()) &&
        (completedPhaseNames.contains(Phase.ZDM_CREATE_GG_REPLICAT_TGT.toString())
            || Phase.ZDM_CREATE_GG_REPLICAT_TGT.toString().equals(currPhaseName))
        && ggConfig.getReplicats() != null && !ggConfig.getReplicats().isEmpty()){
      String tgtDeploymentName = zdmPayload.getGoldenGateHub().getTargetDeploymentName();
      // Only the first configured Replicat is stopped.
      String replicatName = ggConfig.getReplicats().get(0).getName();
      Trace.out("stopping OGG Replicat %s", replicatName);
      try {
        GGHubClient ggHubClient = data.getGgClient();
        AdminServer tgtAdminServer = new AdminServer(tgtDeploymentName);
        stopOggProcess(replicatName, false, true, true, ggHubClient,
            tgtAdminServer, data.getProgressListener());
      }
      catch(InvalidArgsException | RestClientException | WorkflowException e){
        Trace.out(12, "Ignoring OGG Replicat stop error: %s : %s",
            new Object[]{e.getClass().getName(), e.getMessage()});
        if(data.getProgressListener() != null) data.getProgressListener().write(e.getMessage());
      }
    }
  }

  /**
   * Sends a stop command to the given admin server, forced when isForceStop is set. When the stop
   * fails and isKill is set, a kill command follows. A failed kill, or a failed stop without
   * isKill, is raised as WorkflowException.
   */
  protected void stopOggProcess(String processName, boolean isExtract, boolean isForceStop, boolean isKill,
                             GGHubClient ggHubClient, AdminServer adminServer, ProgressListener plsnr)
      throws WorkflowException{
    try{
      if(plsnr != null) {
        MessageBundle bundle = MessageBundle
            .getMessageBundle(MessageBundleList.FacilityList.PrGg);
        plsnr.write(
            MessageBundle.getMessage(isExtract ? PrGgMsgID.STOPPING_EXTRACT : PrGgMsgID.STOPPING_REPLICAT,
                false,
                new Object[] {processName }));
      }
      // force is sent as TRUE or left null; a null value leaves the flag out of the request.
      ExecuteStopCommandDetails stopRqBody = ExecuteStopCommandDetails
          .builder()
          .processName(processName)
          .processType(isExtract ?
              ExecuteCommandDetails.ProcessType.EXTRACT : ExecuteCommandDetails.ProcessType.REPLICAT)
          .force(isForceStop ? Boolean.TRUE : null)
          .build();

      ExecuteStopCommandRequest stopRq
          = ExecuteStopCommandRequest
          .builder()
          .adminServer(adminServer)
          .executeStopCommandDetails(stopRqBody)
          .build();
      // Success is reported only after the hub accepts the stop command.
      ggHubClient.executeStopCommand(stopRq);
      Trace.out("stopped  %s", processName);
      if(plsnr != null) {
        MessageBundle bundle = MessageBundle
            .getMessageBundle(MessageBundleList.FacilityList.PrGg);
        plsnr.write(
            MessageBundle.getMessage(isExtract ? PrGgMsgID.STOP_EXTRACT : PrGgMsgID.STOP_REPLICAT,
                false,
                new Object[] { processName }));
      }
    }
    catch(InvalidArgsException | GGHubClientException stopErr){
      // A stop error is only traced when a kill follows, so the kill's outcome decides the result.
      if(isKill){ //kill in case of exception
        Trace.out(12, "Ignoring OGG stop error: %s : %s",
            new Object[]{stopErr.getClass().getName(), stopErr.getMessage()});
        Trace.out("killing %s", processName);
        try {
          if (plsnr != null) {
            MessageBundle bundle = MessageBundle
                .getMessageBundle(MessageBundleList.FacilityList.PrGg);
            plsnr.write(
                MessageBundle.getMessage(isExtract ? PrGgMsgID.KILLING_EXTRACT : PrGgMsgID.KILLING_REPLICAT,
                    false,
                    new Object[]{processName}));
          }
          // The kill request names the same process and type as the stop did.
          ExecuteKillCommandDetails killRqBody = ExecuteKillCommandDetails
              .builder()
              .processName(processName)
              .processType(isExtract ?
                  ExecuteCommandDetails.ProcessType.EXTRACT : ExecuteCommandDetails.ProcessType.REPLICAT)
              .build();

          ExecuteKillCommandRequest killRq
              = ExecuteKillCommandRequest
              .builder()
              .adminServer(adminServer)
              .executeKillCommandDetails(killRqBody)
              .build();
          ggHubClient.executeKillCommand(killRq);
          Trace.out("killed %s", processName);
        }
        catch(InvalidArgsException | GGHubClientException killErr) {
          Trace.out("OGG kill failed : %s : %s", new Object[]{killErr.getClass().getName(), killErr.getMessage()});
          // The kill error, not the earlier stop error, is what callers see.
          throw new WorkflowException(killErr);
        }
      }
      else{
        Trace.out("OGG stop failed : %s : %s", new Object[]{stopErr.getClass().getName(), stopErr.getMessage()});
        throw new WorkflowException(stopErr);
      }
    }
  }

  /**
   * Puts a backslash before every non-word character, so the string matches itself literally as a
   * regex: A.B$ becomes A\.B\$. Null or empty gives an empty string.
   */
  public static String quoteMeta(String str){
    if(str != null && str.length() > 0) {
      return str.replaceAll("[\\W]", "\\\\$0");
    }
    return "";
  }

  /**
   * Matches the whole name, ignoring case, either literally or as a regex. Filter EMP.* matches
   * EMPLOYEES as a regex, and filter A$B matches the name A$B only through the literal form. A
   * filter that is not a valid regex, such as A(, throws PatternSyntaxException, because both
   * patterns are compiled.
   */
  static boolean isObjectMatch(String objFilter, String objObtained) {
    String quotedFilter = quoteMeta(objFilter);
    boolean quotedMatch = Pattern.compile(quotedFilter, Pattern.CASE_INSENSITIVE).matcher(objObtained).matches();
    boolean regularMatch = Pattern.compile(objFilter, Pattern.CASE_INSENSITIVE).matcher(objObtained).matches();
    return quotedMatch || regularMatch;
  }

  /**
   * Same two-way match for schema names. getFilterExprMap and getFilterExprMapReload use it to
   * decide which included schemas an owner filter covers.
   */
  static boolean isSchemaMatch(String schemaFilter, String schemaObtained) {
    String quotedFilter = quoteMeta(schemaFilter);
    boolean quotedMatch = Pattern.compile(quotedFilter, Pattern.CASE_INSENSITIVE).matcher(schemaObtained).matches();
    boolean regularMatch = Pattern.compile(schemaFilter, Pattern.CASE_INSENSITIVE).matcher(schemaObtained).matches();
    return quotedMatch || regularMatch;
  }

  /**
   * DMS jobs take the user from the OCI clients. Otherwise it is built from the payload's user
   * principal and region, with the OCI proxy when set. Without authentication details the result
   * is null.
   */
  OciUser getOciUser(LogicalZdmWorkflowData data)
      throws WorkflowException {
    if(data.isDmsJob()) {
      return data.getOciClients().getOciUser();
    }
    ZdmPayload zdmPayload = data.getUserPayload();
    ZdmPayload.OciAuthenticationDetails ociAuthDetails = zdmPayload.getOciAuthenticationDetails();
    OciUser ociUser = null;
    if(ociAuthDetails != null) {
      // The user principal must be present whenever authentication details are, since it is read
      // without a check.
      ociUser = OciUser.builder()
          .tenantId(ociAuthDetails.getUserPrincipal().getTenantId())
          .userId(ociAuthDetails.getUserPrincipal().getUserId())
          .fingerprint(ociAuthDetails.getUserPrincipal().getFingerprint())
          .privateKeyFile(ociAuthDetails.getUserPrincipal().getPrivateKeyFile())
          .regionId(ociAuthDetails.getRegionId())
          .proxy(zdmPayload.getOciProxy() != null ?
              SDKConfig.ProxyDetails.builder()
                  .hostname(zdmPayload.getOciProxy().getHostname())
                  .port(zdmPayload.getOciProxy().getPort())
                  .protocol(zdmPayload.getOciProxy().getProtocol().toString())
                  .build() : null)
          .build();
    }
    return ociUser;

  }

  /**
   * Client for the source admin user as discovered in the workflow data. It does not use the
   * encrypted RHP password that getSourceClient decrypts. Missing connection details raise
   * SRC_DB_NOT_SPECIFIED.
   */
  OracleDbClient getSourceDbClient(LogicalZdmWorkflowData data)
      throws WorkflowException{
    OracleDbClient dbClient = null;
    try {
      ZdmPayload zdmPayload = data.getUserPayload();
      ZdmPayload.DatabaseConnectionDetails connectionDetails
          = zdmPayload.getSourceDatabase().getConnectionDetails();
      if(connectionDetails == null){
        throw new WorkflowException(PrGzMsgID.SRC_DB_NOT_SPECIFIED);
      }
      String host = connectionDetails.getHost();
      int port = connectionDetails.getPort();
      String serviceName = connectionDetails.getServiceName();
      Trace.out(" database %s:%d/%s", new Object[]{host, port, serviceName});

      ZdmPayload.TlsDetails tlsDetails = connectionDetails.getTlsDetails();
      OracleDataSourceDetails.Security tcpsDetails = null;
      if(tlsDetails != null){
        Trace.out("setting TCPS details");
        tcpsDetails = OracleDataSourceDetails.Security.builder()
            .distinguishedName(tlsDetails.getDistinguishedName())
            .credentialsLocation(tlsDetails.getCredentialsLocation())
            .build();
      }
      ZdmPayload.ProxyDetails proxyDetails = connectionDetails.getProxyDetails();
      OracleDataSourceDetails.Proxy proxy = null;
      if(proxyDetails != null){
        Trace.out("setting proxy details");
        proxy = OracleDataSourceDetails.Proxy.builder()
            .hostname(proxyDetails.getHostname())
            .port(proxyDetails.getPort())
            .build();
      }
      Trace.out("building connection details");
      // Credentials come from the discovered admin user, so this works without the
      // SRCDB_ADMIN_PASSWD argument.
      DataSourceDetails dataSourceDetails = OracleDataSourceDetails.builder()
          .host(host)
          .port(port)
          .serviceName(serviceName)
          .security(tcpsDetails)
          .proxy(proxy)
          .username(data.getSourceDatabase().getAdminUser().getUsername())
          .password(data.getSourceDatabase().getAdminUser().getPassword())
          .build();
      dbClient = OracleDbClient.builder()
          .dataSourceDetails(dataSourceDetails)
          .build();
    }catch(WorkflowException e){
      Trace.out("get client failed : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
      throw new WorkflowException(e);
    }
    return dbClient;
  }

  Map<ZdmPayload.DatabaseObject, String> getFilterExprMap(
      boolean isExclude,
      List<ZdmPayload.DatabaseObject> filterAll,
      LogicalZdmWorkflowData data, DatabaseConnectionDetails adminConnection)
      throws WorkflowException {

    // Defaults: full q'[...]' expressions, with progress messages written.
    return getFilterExprMap(isExclude, filterAll, data, adminConnection, false, true);
  }

    /**
     * Renders a value as a SQL character literal expression that can also be
     * embedded within q'[...]' quoted text.
     */
    private static String quoteLiteral(String value) {
        // Example: O'B]X becomes 'O'||CHR(39)||'B'||CHR(93)||'X'.
        return "'" + value.replace("'", "'||CHR(39)||'").replace("]", "'||CHR(93)||'") + "'";
    }

    /**
     * Builds one metadata filter expression per non-table include or exclude entry, keyed by the
     * entry. TABLE and ALL entries and entries whose owner and name are both .* are skipped, and
     * includes with name .* are left out too. Entries of the same type and name for other owners
     * are merged into one filter. With returnWhereClauseOnly, values are bare WHERE fragments
     * instead of q'[...]' expressions.
     */
    Map<ZdmPayload.DatabaseObject, String> getFilterExprMap(boolean isExclude, List<ZdmPayload.DatabaseObject> filterAll, 
            LogicalZdmWorkflowData data,
            DatabaseConnectionDetails adminConnection, 
            boolean returnWhereClauseOnly, 
            boolean printProgressLogs) throws WorkflowException {
        // filterAllCopy shrinks as entries are merged into an earlier entry's filter. The contains
        // check below then skips the merged entries when the iterator reaches them.
        List<ZdmPayload.DatabaseObject> filterAllCopy = new ArrayList<>(filterAll);
        Iterator<ZdmPayload.DatabaseObject> iteratorFilter = filterAll.iterator();
        Map<ZdmPayload.DatabaseObject, String> filterExprMap = new HashMap<>();
        while (iteratorFilter.hasNext()) {
            ZdmPayload.DatabaseObject filterObj = iteratorFilter.next();
            if ((filterObj.getObjectType() != null) && (ZdmPayload.DatabaseObject.ObjectType.TABLE.equals(filterObj.getObjectType()) || 
                ZdmPayload.DatabaseObject.ObjectType.ALL.equals(filterObj.getObjectType()))) {
                 continue;
            } else if (filterAllCopy.contains(filterObj)) {
                String owner = filterObj.getOwner();
                String objectName = filterObj.getObjectName();
                String objectType = filterObj.getObjectType().toString();
                String dbObjectType = filterObj.getObjectType().toDbString();
                // The source schema list must be discovered already; it drives the owner coverage
                // checks below.
                ProgressListener progressListener = data.getProgressListener();
                List<String> filterOwners = new ArrayList<>();
                filterOwners.add(owner);
                List<String> schemas = data.getSourceDatabase().getSchemas();
                // Exclude filters start with NOT, include filters with nothing; both then read IN
                // (...).
                String filterExclude = isExclude ? " NOT " : "";
                // A named profile becomes IN ('NAME') when it is a plain identifier, otherwise a
                // subquery with REGEXP_LIKE on DBA_PROFILES. Excluding profile DEFAULT gives q'[
                // NOT  IN ('DEFAULT')]'. With returnWhereClauseOnly the value is empty.
                if ("PROFILE".equals(objectType)) {
                    if (objectName != null && !objectName.equals(".*")) {
                        Trace.out("objName "+objectName);
                        String query = "'"+objectName+"'";
                        if (!Pattern.compile("[a-zA-Z0-9_#$]*").matcher(objectName).matches()) {
                            query = "SELECT DISTINCT(PROFILE) FROM DBA_PROFILES  WHERE REGEXP_LIKE( PROFILE, "+quoteLiteral(objectName)+")";
                        }
                        // A profile filter is complete at this point, so no owner or version
                        // handling applies to it.
                        filterExprMap.put(filterObj, returnWhereClauseOnly? "" : "q'["+filterExclude+" IN ("+query+")]'");
                        continue;
                    }
                }
                
                if ("ALL".equals(objectType)) {
                    Trace.out("ignoring type ALL");
                     continue;
                } else if ((owner != null && owner.equals(".*")) &&
                        (objectName != null && objectName.equals(".*"))) {
                    Trace.out("differing filtered type for later : " + filterObj.getObjectType());
                    continue;
                } else if (!isExclude && (objectName != null && objectName.equals(".*"))) {
                    Trace.out("differing include of all objects matching : "+filterObj.getObjectType());
                    continue;
                }
                
                data.getSrcZdmAgent();
                String srcVersion = data.getSourceDatabase().getVersion();
                Trace.out("complete source DB version : %s", srcVersion);
                Version srcDbVersion = null;
                Boolean isPre12c = false;
                try {
                    // The version feeds the agent's object query through isPre12c. An unparsable
                    // version fails the whole filter build.
                    srcDbVersion = Version.getVersion(srcVersion);
                    isPre12c = Version.isPre12c(srcDbVersion);
                } catch (ConfigurationException e) {
                    Trace.out("version failed : %s : %s", e.getClass().getName(), e.getMessage());
                    throw new WorkflowException(e);
                }
                
                Trace.out("owner filtered "+owner);
                // notMatchingSchemas lists the included schemas that the owner filter does not
                // match. Owner HR with schemas [HR, SCOTT] gives [SCOTT].
                List<String> notMatchingSchemas = new ArrayList<>();
                for (String schemaIncluded : schemas) {
                    if (!isSchemaMatch(owner, schemaIncluded)) {
                        notMatchingSchemas.add(schemaIncluded);
                    }
                }
                Trace.out("notMatchingSchemas "+notMatchingSchemas);
                // Scans from the end, so removing entry i does not shift entries still to be
                // visited. An entry with the same type and name for another owner is merged: its
                // owner joins filterOwners and leaves notMatchingSchemas. The loop stops once
                // every included schema is covered.
                for (int i = filterAllCopy.size() - 1; i >= 0 && (!notMatchingSchemas.isEmpty()); i--) {
                    ZdmPayload.DatabaseObject otherObj = filterAllCopy.get(i);
                    Trace.out("checking type "+otherObj.getObjectType());
                    if (objectType.equals(otherObj.getObjectType().toString())) {
                        Trace.out("other object name "+otherObj.getObjectName());
                        Trace.out("other object owner "+otherObj.getOwner());
                        // Entries for the same owner, including the current entry itself, are
                        // never merged.
                        if (owner.equalsIgnoreCase(otherObj.getOwner())) {
                            Trace.out("skipping current filter "+otherObj.getOwner());
                            continue;
                        }
                        // Names are compared ignoring case. The merged owner is removed from
                        // notMatchingSchemas by exact string, so a merged regex owner such as S.*
                        // covers nothing there.
                        if (objectName.equalsIgnoreCase(otherObj.getObjectName())) {
                            Trace.out("Similar object filtered for other owner "+otherObj.getOwner());
                            notMatchingSchemas.remove(otherObj.getOwner());
                            Trace.out("removing processed object");
                            filterAllCopy.remove(i);
                            filterOwners.add(otherObj.getOwner());
                        }
                    }
                }
                
                String ownerFilter = null;
                // When every included schema is covered, the name is a plain identifier and
                // exactly one schema is included, the filter uses the name alone. Excluding EMP_V
                // gives q'[ NOT  IN ('EMP_V')]'.
                if ((notMatchingSchemas.isEmpty()) && Pattern.compile("[a-zA-Z0-9_#$@.]*").matcher(objectName).matches() && (schemas.size() == 1)) {
                    // The single included schema covers this object, so it is filtered by name alone
                    Trace.out("specific object filtered "+objectName);
                     if (returnWhereClauseOnly) {
                        filterExprMap.put(filterObj, " OBJECT_NAME  IN ('"+objectName+"') AND OWNER = "+quoteLiteral(owner));
                     } else {
                         filterExprMap.put(filterObj, "q'["+filterExclude+" IN ('"+objectName+"')]'");
                     }
                    continue;
                } else if (!filterOwners.isEmpty()) {
                    String regExOwners = null;
                    Set<String> matchOwnersSet = new HashSet<>();
                    for (String allOwner : filterOwners) {
                        Trace.out("other owner "+allOwner);
                        // Plain identifier owners go into an IN list and the others into one
                        // REGEXP_LIKE whose patterns are joined by a '|' concatenation. Owners HR
                        // and A.* give ( REGEXP_LIKE( OWNER, 'A.*') OR OWNER IN ('HR')).
                        if (!Pattern.compile("[a-zA-Z0-9_#$]*").matcher(allOwner).matches()) {
                            regExOwners = regExOwners != null ? (regExOwners + "||'|'||" + quoteLiteral(allOwner)) : quoteLiteral(allOwner);
                        } else {
                            matchOwnersSet.add("'"+allOwner+"'");
                        }
                    }
                    
                    if (regExOwners != null) {
                        ownerFilter = " REGEXP_LIKE( OWNER, " + regExOwners +")";
                    }
                    
                    if (!matchOwnersSet.isEmpty()) {
                        Trace.out("matching owner "+matchOwnersSet.toString());
                        ownerFilter = (ownerFilter != null)
                                ? (" (" + ownerFilter + " OR OWNER IN (" + String.join(",", matchOwnersSet) + "))")
                                : (" OWNER IN ("+String.join(",", matchOwnersSet)+")");
                    }
                }
                
                String avoidObjectsFilter = null;
                // An exclude that does not cover every included schema is resolved to concrete
                // names. Names found under the filter owner that also exist in another included
                // schema are left out, so excluding HR.EMP cannot also drop SCOTT.EMP.
                if (!notMatchingSchemas.isEmpty() && isExclude) {
                    // Objects of this type and name in the uncovered schemas. Their names are the
                    // ones that must not be excluded by name.
                    List<DatabaseConfigurationDetails.DatabaseObject> dbaObjects = getMatchingDbaObjects(data, DbObjectType.getEnumMember(dbObjectType),
                                    objectName, notMatchingSchemas, adminConnection, isPre12c, null, printProgressLogs);
                    
                    List<DatabaseConfigurationDetails.DatabaseObject> matchingObjectsFromFilterSchema = getMatchingDbaObjects(data, 
                            DbObjectType.getEnumMember(dbObjectType), objectName, Arrays.asList(owner), adminConnection, 
                            isPre12c, null, printProgressLogs);
                    Set<String> conflictObjects = new HashSet<>();
                    if (!dbaObjects.isEmpty()) {
                        for (DatabaseConfigurationDetails.DatabaseObject dbObj : dbaObjects) {
                            Trace.out("conflict owner "+dbObj.getOwner());
                            Trace.out("conflict object "+dbObj.getObjectName());
                            // Conflict names are quoted through quoteLiteral, so they can sit
                            // inside the message and in SQL.
                            conflictObjects.add(quoteLiteral(dbObj.getObjectName()));
                        }
                        avoidObjectsFilter = String.join(",", conflictObjects);
                        Trace.out("avoidObjectsFilter "+avoidObjectsFilter);
                        
                        if (progressListener != null && printProgressLogs) {
                            MessageBundle.getMessageBundle(PrGzMsgID.facility);
                            progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_CONFLICT_DBOBJECTS, false, objectType, avoidObjectsFilter));
                        }
                    }
                    // Names are compared exactly, so the agent must report names in the same case
                    // for both queries.
                    Set<String> dbaObjectNames = dbaObjects.stream().map(DatabaseConfigurationDetails.DatabaseObject::getObjectName).collect(Collectors.toSet());
                    List<String> excludeFinalList = matchingObjectsFromFilterSchema.stream()
                        .map(DatabaseConfigurationDetails.DatabaseObject::getObjectName).filter(name -> !dbaObjectNames.contains(name))
                        .map(BaseWorkflowPhase::quoteLiteral)
                        .collect(Collectors.toList());
                    List<String> excludeFilterList = new ArrayList<>();
                    // Names are chunked by length with the same 800-character rule as
                    // getSubListAsFilter, one expression per chunk.
                    for (List<String> subList : createSubLists(excludeFinalList)) {
                        StringBuilder sbSelect = new StringBuilder((returnWhereClauseOnly ? " OBJECT_NAME " : "q'[")+
                                filterExclude+" IN ("+String.join(",", subList)+")"+(returnWhereClauseOnly ? "" : "]'"));
                        excludeFilterList.add(sbSelect.toString());
                    }
                    // The value stored is List.toString of the chunk expressions, so two chunks
                    // look like [expr1, expr2].
                    filterExprMap.put(filterObj, excludeFilterList.toString());
                    continue;
                }
                // Otherwise the filter selects names from DBA_OBJECTS by owner, name and type. An
                // include of HR.EMP_V as a VIEW gives q'[ IN (SELECT OBJECT_NAME FROM  DBA_OBJECTS
                // WHERE  OWNER IN ('HR') AND  OBJECT_NAME IN('EMP_V') AND  OBJECT_TYPE =
                // 'VIEW')]'.
                StringBuilder sbSelect = new StringBuilder("q'["+filterExclude+" IN (SELECT OBJECT_NAME FROM ")
                                          .append(" DBA_OBJECTS ").append(" WHERE ");
                boolean isAnd = false;
                StringBuilder sb = new StringBuilder();
                if (ownerFilter != null) {
                    sb.append(ownerFilter);
                    isAnd = true;
                }
                if (filterObj.getOwner()!= null && !filterObj.getOwner().equals(".*")) {
                    if (isAnd) {
                        sb.append(" AND ");
                    }
                    
                    // The name is upper-cased before matching, so a plain lower-case name still
                    // matches the dictionary's upper-case names.
                    String objName = filterObj.getObjectName().toUpperCase();
                    Trace.out("objName "+objName);
                    // Dots and @ count as plain here, unlike in the owner check, so such a name
                    // goes into IN rather than REGEXP_LIKE.
                    if (!Pattern.compile("[a-zA-Z0-9_#$@.]*").matcher(objName).matches()) {
                        sb.append(" REGEXP_LIKE( OBJECT_NAME, "+quoteLiteral(objName)+")");
                    } else {
                        sb.append(" OBJECT_NAME IN('"+objName+"')");
                    }
                    
                    if (avoidObjectsFilter != null) {
                        sb.append(" AND OBJECT_NAME NOT IN( "+avoidObjectsFilter+")");
                    }
                    isAnd = true;
                }
                
                // The type uses the enum name, not the database string used for the agent query
                // above.
                if (filterObj.getObjectType() != null) {
                    if (isAnd) {
                        sb.append(" AND ");
                    }
                   
                    isAnd = true;
                    String objType = filterObj.getObjectType().toString();
                    Trace.out("objType "+objType);
                    sb.append(" OBJECT_TYPE = '"+objType+"'");
                }
                // The bare WHERE fragment is for callers that build their own query around it.
                if (returnWhereClauseOnly) {
                    filterExprMap.put(filterObj, sb.toString());
                    continue;
                }
                sbSelect.append(sb);
                sbSelect.append(")]'");
                Trace.out("DBMS_DATAPUMP.METADATA_FILTER value : %s", sbSelect.toString());
                filterExprMap.put(filterObj, sbSelect.toString());
            }
        }
        return filterExprMap;
    }

    /**
     * This method returns the list of metadata filters to be applied during Data Pump as a map
     * @param filterAll List of include/ excludes
     * @param data Logical Data object to be passed
     * @return Map of Database filters and the where clause
     */
    Map<ZdmPayload.DatabaseObject, String> getFilterExprMapReload(List<ZdmPayload.DatabaseObject> filterAll, LogicalZdmWorkflowData data,
        DatabaseConnectionDetails adminConnection, String schemaName) throws WorkflowException {
        // Builds include filters for one schema on a reload. Plain identifier names are grouped
        // per type into IN lists, chunked by getSubListAsFilter; any other name gets its own
        // DBA_OBJECTS subquery. Entries whose owner does not match schemaName, TABLE and ALL
        // entries, and entries whose owner and name are both .* are skipped.
        Iterator<ZdmPayload.DatabaseObject> iteratorFilter = filterAll.iterator();
        Map<ZdmPayload.DatabaseObject, String> filterExprMap = new HashMap<>();
        Map<String, List<String>> reloadObjectTypes = new HashMap<>();
        while (iteratorFilter.hasNext()) {
            ZdmPayload.DatabaseObject filterObj = iteratorFilter.next();
            if ((filterObj.getObjectType() != null) && (ZdmPayload.DatabaseObject.ObjectType.TABLE.equals(filterObj.getObjectType()) || 
                ZdmPayload.DatabaseObject.ObjectType.ALL.equals(filterObj.getObjectType()))) {
                continue;
            }
            
            String owner = filterObj.getOwner();
            String objectName = filterObj.getObjectName();
            String objectType = filterObj.getObjectType().toString();
            
            if ("ALL".equals(objectType)) {
                Trace.out("ignoring type ALL");
                continue;
            } else if ((owner != null && owner.equals(".*")) &&
                       (objectName != null && objectName.equals(".*"))) {
                Trace.out("differing filtered type for later : "+filterObj.getObjectType());
                continue;
            }
            
            // Owner matching uses the literal-or-regex rule, so owner H.* applies to schema HR.
            if (!isSchemaMatch(filterObj.getOwner(), schemaName)) {
                continue;
            } 
            
            // Two PROCEDURE entries P1 and P2 end up under one key as q'[IN ('P1','P2')]'.
            if (Pattern.compile("[a-zA-Z0-9_#$@.]*").matcher(objectName).matches()) {
                 if (reloadObjectTypes.containsKey(objectType)) {
                     reloadObjectTypes.get(objectType).add(objectName);
                 } else {
                     reloadObjectTypes.put(objectType, new ArrayList<>(Arrays.asList(objectName)));
                 }
            } else {
                /*
                 * q'[ IN (SELECT OBJECT_NAME FROM  DBA_OBJECTS  WHERE OWNER IN('HR') 
                 * AND OBJECT_NAME IN('EMPLOYEEPROC') AND OBJECT_TYPE = 'PROCEDURE' )]' 
                 */
                StringBuilder sbSelect = new StringBuilder("q'[ IN (SELECT OBJECT_NAME FROM ")
                                          .append(" DBA_OBJECTS ").append(" WHERE ");
                StringBuilder sb = new StringBuilder();
                // The owner is upper-cased and matched literally when it is a plain identifier,
                // else through REGEXP_LIKE.
                String objOwner = filterObj.getOwner().toUpperCase();
                Trace.out("objOwner "+objOwner);
                if (!Pattern.compile("[a-zA-Z0-9_#$@.]*").matcher(objOwner).matches()) {
                    sb.append(" REGEXP_LIKE( OWNER, "+quoteLiteral(objOwner)+")");
                } else {
                    sb.append(" OWNER IN('"+objOwner+"')");
                }
                
                sb.append(" AND ");
                String objName = filterObj.getObjectName().toUpperCase();
                Trace.out("objName "+objName);
                if (!Pattern.compile("[a-zA-Z0-9_#$@.]*").matcher(objName).matches()) {
                    sb.append(" REGEXP_LIKE( OBJECT_NAME, "+quoteLiteral(objName)+")");
                } else {
                    sb.append(" OBJECT_NAME IN('"+objName+"')");
                }
                
                if (filterObj.getObjectType() != null) {
                    sb.append(" AND ");
                    String objType = filterObj.getObjectType().toString();
                    Trace.out("objType "+objType);
                    sb.append(" OBJECT_TYPE = '"+objType+"'");
                }
                 
                sbSelect.append(sb);
                sbSelect.append(")]'");
                Trace.out("DBMS_DATAPUMP.METADATA_FILTER value : %s", sbSelect.toString());
                filterExprMap.put(filterObj, sbSelect.toString());
            }
        }
        
        // Each sub list filter of a grouped object type is keyed by its own new filter object that
        // carries only the type, with no owner or name.
        for (Map.Entry<String, List<String>> entry : reloadObjectTypes.entrySet()) {
            for (String filterExpr : getSubListAsFilter(entry.getValue(), "q'[IN ")) {
                // Each chunk needs a key, so a new type-only filter object is created for it.
                ZdmPayload.DatabaseObject filterObj = ZdmPayload.DatabaseObject.builder()
                    .objectType(ZdmPayload.DatabaseObject.ObjectType.valueOf(entry.getKey()))
                    .build();
                filterExprMap.put(filterObj, filterExpr);
            }
        }
        
        return filterExprMap;
    }

 /**
     * This method returns the list of matching database objects from the source database
     * @param data Logical Data object to be passed
     * @param objectType Type of the object - Table , View etc
     * @param objectName Name of the database object
     * @param adminConnection Database connection object
     * @param schemas List of owners to be included
     * @return matching list of database objects
     */
    List<DatabaseConfigurationDetails.DatabaseObject> getMatchingDbaObjects(LogicalZdmWorkflowData data, 
                                               DbObjectType objectType, 
                                               String objectName, 
                                               List<String> schemas,
                                               DatabaseConnectionDetails adminConnection,
                                               Boolean isPre12c) throws WorkflowException {
        return getMatchingDbaObjects(data, objectType, objectName, schemas, adminConnection, isPre12c, null, true);
    }

    /**
     * This method returns the list of matching database objects from the source database
     * @param data Logical Data object to be passed
     * @param objectType Type of the object - Table , View etc
     * @param objectName Name of the database object
     * @param adminConnection Database connection object
     * @param schemas List of owners to be included
     * @return matching list of database objects
     * @throws WorkflowException 
     */
    List<DatabaseConfigurationDetails.DatabaseObject> getMatchingDbaObjects(LogicalZdmWorkflowData data, 
                                               DbObjectType objectType, 
                                               String objectName, 
                                               List<String> schemas,
                                               DatabaseConnectionDetails adminConnection,
                                               Boolean isPre12c, 
                                               String whereClause,
                                               boolean printProcessLogs) throws WorkflowException {
        // Asks the source agent for DBA objects of a type and name within the given owners,
        // upper-casing the owners first. A null or empty owner list is sent as it is. Agent and
        // argument errors become GET_DBAOBJECTS_ERR.
        GetDbaObjectsResponse response = null;
        ProgressListener progressListener = data.getProgressListener();
        try {
            if (progressListener != null && printProcessLogs) {
                MessageBundle.getMessageBundle(PrGzMsgID.facility);
                progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_DISCOVER_DBOBJECTS, false, objectType));
            }
            List<String> inclSchemas = schemas;
            // Owners are upper-cased because the dictionary stores unquoted names in upper case.
            if (schemas != null && !schemas.isEmpty()) {
                inclSchemas = schemas.stream().map(String::toUpperCase).collect(Collectors.toList());
            }
            
            ZdmAgent zdmAgent = data.getSrcZdmAgent();
            // A null type or name is sent as null; the agent then applies no condition for it.
            response = zdmAgent.getDbaObjects(GetDbaObjectsRequest.builder()
                    .body(GetDbaObjectsDetails.builder()
                    .connectionDetails(adminConnection)
                    .includeUsers(inclSchemas)
                    .isPre12c(isPre12c)
                    .objectType(objectType != null ? GetDbaObjectsDetails.DbObjectType.getEnumMember(objectType.toString()) : null)
                    .objectName(objectName != null ? objectName : null)
                    .whereClause(whereClause)
                    .build()).build());
        } catch (InvalidArgsException | ZdmAgentException e) {
            Trace.out("query error : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(PrGzMsgID.GET_DBAOBJECTS_ERR, e);
        }
        DbaObjectsResult result = response.getBody();
        List<DatabaseConfigurationDetails.DatabaseObject> objectsList = result.getObjectsList();
        return objectsList;
    }

    /**
     * Starts an upload from a source directory to the S3 bucket through the source database. It
     * then waits on a MonitorUploadHelper thread that polls the task until the upload ends or the
     * retries run out. The task ID is taken from the first result row and stays empty when there
     * are no rows.
     */
    protected void uploadToAmazonS3(LogicalZdmWorkflowData data, String directoryName, String filePrefix)
            throws WorkflowException {
       
        try {
            MessageBundle msgBndlPrGz = MessageBundle.getMessageBundle(PrGzMsgID.facility);
            ProgressListener progressListener = data.getProgressListener();
            // The source client uses the discovered admin user; see getSourceDbClient.
            OracleDbClient dbClient = getSourceDbClient(data);
            ZdmPayload zdmPayload = data.getUserPayload();
           
            
            // Get the name of the S3 bucket provided by the user.
            String bucketName = zdmPayload.getDumpTransferDetails().getS3Bucket().getName();
            
            String taskId = "";
            // The upload is started asynchronously by the database, so only a task ID comes back
            // here.
            final AmazonS3DataTransferResult s3DataTransferResult = dbClient
                .performAmazonS3DataTransfer(AmazonS3DataTransferQuery.builder().isUpload(true).bucketName(bucketName)
                    .prefix(filePrefix).directoryName(directoryName).build(), true);
            
            int count = s3DataTransferResult.getRows().size();
            if (count > 0) {
                taskId = ((AmazonS3DataTransferRow) s3DataTransferResult.getRows().get(0)).getTaskID();
                Trace.out("task id obtained "+taskId);
            }
            
            // Get the monitoring interval and maximum retry parameters to be used.
            Map<String, String> zdmProps = new HashMap<String, String>(); 
            // Properties are read fresh on every call. A read error ends the upload with a wrapped
            // FAILED_GET_ZDM_PROPERTIES error.
            zdmProps = getZDMProperties();
            String monitorInterval = zdmProps.get("oracle.zdm.aws.s3.upload_monitor_interval_secs");
            String monitorMaxRetry = zdmProps.get("oracle.zdm.aws.s3.upload_monitor_max_retries");
            int fetchInterval = 30000;
            int maxRetry = 5;
            if (monitorInterval != null && ! monitorInterval.isEmpty() ) {
                // The property is in seconds, so 45 becomes 45000 ms. A non-numeric value throws
                // NumberFormatException, which is not among the caught types.
                fetchInterval = Integer.parseInt(monitorInterval) * 1000;
            }
            if (monitorMaxRetry != null && ! monitorMaxRetry.isEmpty()) {
                maxRetry = Integer.parseInt(monitorMaxRetry);
            }
            Trace.out("Amazon RDS to Amazon S3 file upload monitor interval :  " + fetchInterval);
            Trace.out("Amazon RDS to Amazon S3 file upload maximum retries :  " + maxRetry);
            
            // Start a thread to monitor the upload completion and wait for its completion.
            MonitorUploadHelper uploadHelper = MonitorUploadHelper.builder().taskID(taskId)
                    .dbClient(dbClient).progressListener(progressListener).messageBundle(msgBndlPrGz)
                    .directoryPath(directoryName).bucketName(bucketName).fetchInterval(fetchInterval)
                    .maxRetry(maxRetry).build();
            // start followed by join makes this method block for the whole monitored upload.
            uploadHelper.start();
            uploadHelper.join();
            
            // Error out if the upload failed.
            if (uploadHelper.isUploadFailed()) {
                // The helper's own exception is attached as the last message argument.
                throw new WorkflowException(PrGzMsgID.DATAPUMP_UPLOAD_TO_S3_FAILED, directoryName, bucketName, 
                        uploadHelper.getException());
            }
        } catch (WorkflowException | InvalidArgsException | InterruptedException | DbClientException e) {
            Trace.out("get client failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
            
    }

    protected void removeFiles(DatabaseConnectionDetails connection, String directoryName, List<String> files, LogicalZdmWorkflowData data, ZdmAgent zdmAgent) throws WorkflowException {

        Trace.out("removing files %s inside directory %s ", files, directoryName);
        try {
            // The agent deletes the named files through the database directory object over the
            // given connection.
            zdmAgent.removeFileObjects(
                    RemoveFileObjectRequest.builder()
                            .body(RemoveFileObjectDetails.builder()
                                    .connectionDetails(connection)
                                    .fileNames(files)
                                    .directoryName(directoryName)
                                    .build())
                            .build());

            Trace.out("removed files %s from directory %s ", files, directoryName);

        } catch (InvalidArgsException | ZdmAgentException e) {
            Trace.out("file object drop error : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
    }

    protected void createDirectory(DatabaseConnectionDetails adminConnection, String directoryName, LogicalZdmWorkflowData data, ZdmAgent zdmAgent, String path) throws WorkflowException {

        Trace.out("creating directory object %s in database", directoryName);
        // A null path is sent as an empty string.
        if (path == null) {
            path = "";
        }
        try {
            zdmAgent.createDirectoryObject(
                    CreateDirectoryObjectRequest.builder()
                            .body(CreateDirectoryObjectDetails.builder()
                                    .connectionDetails(adminConnection)
                                    .directoryName(directoryName)
                                    .directoryPath(path)
                                    .build())
                            .build());

            Trace.out("created directory object %s in database", directoryName);

        } catch (InvalidArgsException | ZdmAgentException e) {
            Trace.out("directory object creation error : %s : %s", e.getClass().getName(), e.getMessage());
            // an already existing directory object is not an error
            if (!e.getMessage().contains("DIR_OBJECT_ALREADY_EXISTS")) {
                throw new WorkflowException(e);
            }
        }
    }

    protected void dropDirectory(DatabaseConnectionDetails adminConnection, String directoryName, LogicalZdmWorkflowData data, ZdmAgent zdmAgent) throws WorkflowException {

        Trace.out("removing directory object %s from database", directoryName);
        try {

            // The drop goes through the agent over the admin connection, and every failure is
            // raised.
            zdmAgent.dropDirectoryObject(
                    DropDirectoryObjectRequest.builder()
                            .body(DropDirectoryObjectDetails.builder()
                                    .connectionDetails(adminConnection)
                                    .directoryName(directoryName)
                                    .build())
                            .build());

            Trace.out("removed directory object %s from database", directoryName);

        } catch (InvalidArgsException | ZdmAgentException e) {
            Trace.out("directory drop error : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
    }

    /**
     * Gets the AWS S3 file URL.
     *
     * @param s3BucketName The Amazon S3 bucket name.
     * @param region The Amazon S3 region.
     * @param fileName The Amazon S3 file name in the bucket.
     * @return The Amazon S3 file URL.
     */
    protected String getAmazonS3FileUrl(String s3BucketName, String region, String fileName) {
        StringBuilder s3FileUrl = new StringBuilder();
        // URL format: "https://BUCKET-NAME.s3.REGION.amazonaws.com/FILE-NAME"
        s3FileUrl.append("https://")
                .append(s3BucketName).append(".s3.")
                .append(region).append(".amazonaws.com/")
                .append(fileName);
        return s3FileUrl.toString();
    }

    /**
     * Checks that a query through the link works, using the target admin client. Any failure is
     * reported as DBLINK_UNUSABLE with the link name.
     */
    protected void validateDbLinkAccess(LogicalZdmWorkflowData data, String dbLinkName) throws WorkflowException {
        try {
            Trace.out("Validating db link access");
            ProgressListener progressListener = data.getProgressListener();
            if (progressListener != null) {
                // The progress message names the link before the query runs.
                MessageBundle.getMessageBundle(PrGzMsgID.facility);
                progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_VALIDATE_DBLINK, false, dbLinkName));
            }
            // the query only has to succeed; its rows are not used
            getTargetClient(data).queryDbLinkDatabaseView(DbLinkDatabaseViewQuery.builder()
                    .dbLink(dbLinkName)
                    .build()).getRows().size();

        } catch (InvalidArgsException | DbClientException e) {
            Trace.out("failed to query using db link " + dbLinkName + " : " + e);
            throw new WorkflowException(PrGzMsgID.DBLINK_UNUSABLE, e, dbLinkName);
        }
    }

    /**
     * Helper function to check if a given check should be ignored or not.
     *
     * @param data    - LogicalZdmWorkflowData
     * @param checkID - Input checkID.
     * @return boolean. true if input checkID is found in the Ignore option, else false.
     */
    protected boolean isIgnoreCheck(LogicalZdmWorkflowData data, String checkID) {
        boolean isIgnoreCheck = false;
        // Check if input check ID is part of ignored checkID option list.
        final String ignoreArg = (String) data.getRhpArguments().get(GridHomeOption.IGNORE.toString());
        // Values are split on commas without trimming and compared case-sensitively. -ignore C1,C2
        // accepts C2, and ALL accepts any check.
        if (ignoreArg != null) {
            Trace.out("-ignoreArg : " + ignoreArg);
            ArrayList<String> ignoreValues = new ArrayList<>(Arrays.asList(ignoreArg.split(",")));
            // if input ignore check list contains ALL or specified checkID, then return true
            if (ignoreValues.contains("ALL") || ignoreValues.contains(checkID)) {
                isIgnoreCheck = true;
            }
        }
        return isIgnoreCheck;
    }

    /**
     * Overload method which forwards to {@link BaseWorkflowPhase#getSchemasFilter(List, boolean, boolean, boolean, String)}
     * with all optional arguments set to default value.
     *
     * @param filterObjects  objects to filter
     * @param isExclude      true to exclude objects, false otherwise
     * @param srcGgAdminUser source GG admin username
     * @return filter clause, subclause of DataPump filter.
     */
    String getSchemasFilter(List<ZdmPayload.DatabaseObject> filterObjects, boolean isExclude, String srcGgAdminUser) {
        return getSchemasFilter(filterObjects, isExclude, false, false, srcGgAdminUser);
    }

    /**
     * Returns a {@link String} representation of a DataPump filter subclause.
     * The DataPump filter thus created may be empty, as well.
     *
     * @param filterObjects  objects to filter
     * @param isExclude      true to exclude objects, false otherwise
     * @param isRDS          whether this is a RDS migration
     * @param isFullJob      whether this is a full migration
     * @param srcGgAdminUser source GG admin username
     * @return filter clause, subclause of DataPump filter.
     */
    String getSchemasFilter(List<ZdmPayload.DatabaseObject> filterObjects, boolean isExclude, boolean isRDS, boolean isFullJob, String srcGgAdminUser) {
        // Include mode returns an IN filter on the first entry's owner only. Exclude mode builds a
        // DBA_USERS subquery listing whole-schema excludes plus the users that are always
        // excluded. With no entries, exclude gets defaultExclude and include gets null.
        String filterExclude = isExclude ? " NOT " : "";
        String rdsAdmin = isRDS ? ",'RDSADMIN'" : "";
        String system = isFullJob ? ",'SYS', 'SYSTEM'" : "";
        String ggAdmin = "";
        // An empty GG admin user adds nothing to the default list. The argument must be non-null.
        if (!srcGgAdminUser.equalsIgnoreCase("")) {
         ggAdmin = "," + toSqlStringLiteral(srcGgAdminUser.toUpperCase());
        }

        // With GG admin user gg, RDS and a full job this gives q'[ NOT
        // IN('C##GGADMIN','GG','RDSADMIN','SYS', 'SYSTEM')]'.
        String defaultExclude = "q'[ NOT IN('C##GGADMIN'" + ggAdmin + rdsAdmin + system + ")]'";

        if (filterObjects != null && !filterObjects.isEmpty()) {
            if (!isExclude) {
                // Only the first entry's owner is used; owner hr gives q'[ IN ('HR')]'.
                String user = toSqlStringLiteral(filterObjects.get(0).getOwner().toUpperCase());
                return "q'[" + filterExclude + " IN (" + user + ")]'";
            } else {
                // 1) Only entries with a named owner, ALL or TABLE objects and any object name are taken as
                // whole schemas to exclude.
                // 2) Schema names made of [a-zA-Z0-9_#$]* ( Example: c, abc, X_1, A$3245 etc) are excluded with
                // an IN clause, any other name is matched with a REGEXP_LIKE predicate.
                // 3) GGADMIN, RDSADMIN, ...  etc. are considered as system schemas and are always excluded.
                Set<String> objSet = filterObjects.stream()
                        .filter(obj -> !(".*".equals(obj.getOwner()))
                                && ("ALL".equals(obj.getObjectType().toString())
                                || "TABLE".equals(obj.getObjectType().toString()))
                                && ".*".equals(obj.getObjectName()))
                        .map(obj -> obj.getOwner().toUpperCase()).collect(Collectors.toSet());
                // Add schemas which are always excluded to the pre-processed set to construct DataPump filter to
                // exclude specific schemas/users
                objSet.add("C##GGADMIN");
                objSet.add(srcGgAdminUser.toUpperCase());
                if (isRDS) {
                    objSet.add("RDSADMIN");
                }
                if (isFullJob) {
                    objSet.add("SYS");
                    objSet.add("SYSTEM");
                }
                StringBuilder regexSb = new StringBuilder();
                String clause = "";
                //Construct DataPump filter expression using REGEXP_LIKE predicate only for unsupported characters.
                Set<String> excludeSchemasSet = new HashSet<>(objSet);
                for (String userName : objSet) {
                    Trace.out("username " + userName);
                    if (regexSb.length() != 0) {
                        clause = " OR ";
                    }
                    // Each name outside the plain identifier pattern becomes its own REGEXP_LIKE
                    // and leaves the IN set. {A.B, HR} gives REGEXP_LIKE( USERNAME, 'A.B') OR
                    // USERNAME IN('HR'), with the order following set iteration.
                    if (!Pattern.compile("[a-zA-Z0-9_#$]*").matcher(userName).matches()) {
                        regexSb.append(clause + " REGEXP_LIKE( USERNAME, " + toSqlStringLiteral(userName.toUpperCase()) + ")");
                        // remove username from exclude schema set as we already creating
                        // REGEXP_LIKE predicate to exclude it.
                        excludeSchemasSet.remove(userName);
                    }
                }
                //Below block of code constructs filter with 3 combinations.
                //1) When regexp has values and excludeSchemaSet is not empty :-
                //	Output : " q'[NOT IN (SELECT USERNAME FROM  DBA_USERS  WHERE  REGEXP_LIKE( USERNAME, 'ADS') OR REGEXP_LIKE( USERNAME, 'RDS') OR  USERNAME IN('TTEST','SYS'))]' ";
                //2) When regexp has values and excludeSchemaSet is empty :-
                //	Output : " q'[NOT IN (SELECT USERNAME FROM  DBA_USERS  WHERE  REGEXP_LIKE( USERNAME, 'ADS') OR REGEXP_LIKE( USERNAME, 'RDS'))]' ";
                //3) When regexp has NO values and excludeSchemaSet is not empty :-
                //	Output : " q'[NOT IN (SELECT USERNAME FROM  DBA_USERS  WHERE  USERNAME IN('TTEST','SYS'))]' ";
                StringBuilder filterSb = new StringBuilder("q'["
                        + filterExclude + " IN (SELECT USERNAME FROM ").append(" DBA_USERS ").append(" WHERE ");
                // case 1 and 2 - there are schemas matched with the REGEXP_LIKE predicate
                if (regexSb.length() != 0) {
                    filterSb.append(regexSb.toString());
                }
                // The IN list always holds at least C##GGADMIN here, since that name is a plain
                // identifier.
                if (!excludeSchemasSet.isEmpty()) {
                    if (regexSb.length() != 0)
                        filterSb.append(" OR ");
                    String excludes = excludeSchemasSet.stream().map(obj -> toSqlStringLiteral(obj)).collect(Collectors.joining(","));
                    filterSb.append(" USERNAME IN(" + excludes + ")");
                }
                filterSb.append(")]'");
                return filterSb.toString();
            }
        }
        // No entries: exclude still removes the default system users, while include returns null.
        return isExclude ? defaultExclude : null;
    }

    /**
     * Builds a SQL character literal for the given value, to be placed inside a q'[...]' filter expression.
     * Quote and closing bracket characters are expressed through CHR so that neither the literal nor
     * the surrounding q'[...]' quoting is terminated by the value.
     */
    private static String toSqlStringLiteral(String value) {
        // null gives '' and AB gives 'AB'.
        String v = value == null ? "" : value;
        return "'" + v.replace("'", "'||CHR(39)||'").replace("]", "'||CHR(93)||'") + "'";
    }

    /**
     * Reads <fpp.base>/conf/zdm.properties into a map and drops empty values. A missing file gives
     * an empty map; a read error raises FAILED_GET_ZDM_PROPERTIES with the path.
     */
    private Map<String, String> getZDMProperties() throws WorkflowException {

        Map<String, String> propsMap = new HashMap<>();
        String zdmProps = null;
        try {
            zdmProps = System.getProperty("fpp.base")
                    + File.separator + "conf"
                    + File.separator + "zdm.properties";
            Trace.out("Zdm config: %s", zdmProps);

            File propsFile = new File(zdmProps);
            // An absent file is normal and means all defaults apply.
            if (!propsFile.exists()) {
                Trace.out("config not present " + propsFile);
                return propsMap;
            }

            Properties props = new Properties();

            try (InputStream inStream = new FileInputStream(propsFile)) {
                props.load(inStream);
            }
            for (String key : props.stringPropertyNames()) {
                String value = props.getProperty(key);
                // Empty values are dropped, so key= behaves as if the key were absent.
                if (value != null && !value.isEmpty()) {
                    propsMap.put(key, value);
                }
            }
            Trace.out("Properties : " + Arrays.asList(propsMap));

        } catch (IOException e) {
            Trace.out("Exception: " + e.getMessage());
            throw new WorkflowException(PrGzMsgID.FAILED_GET_ZDM_PROPERTIES, zdmProps, e);
        }

        return propsMap;

    }

	List<String> getIncludeTypeListForReload(List<String> excludeTypeList) {
		// TABLESPACE_QUOTA also matches TABLE%, so it is removed explicitly.
		String includeListQuery = "q'[ IN ( select object_path from SCHEMA_EXPORT_OBJECTS where object_path like 'TABLE%' and object_path != 'TABLESPACE_QUOTA'";
		if (excludeTypeList != null && !excludeTypeList.isEmpty()) {
			// An exclude of [STATISTICS] appends AND OBJECT_PATH NOT IN ( 'STATISTICS'). Types go
			// through toSqlStringLiteral.
			includeListQuery += " AND OBJECT_PATH NOT IN ( " + excludeTypeList.stream().map(t -> toSqlStringLiteral(t)).collect(Collectors.joining(",")) + ")";
		}
		includeListQuery += ")]'";
		return Arrays.asList(includeListQuery);
	}

	/**
	 * In full mode the list is returned unchanged. In schema or table mode it becomes one
	 * expression that keeps only the paths valid in SCHEMA_EXPORT_OBJECTS or TABLE_EXPORT_OBJECTS,
	 * so types that do not exist in that mode drop out. Schema mode wins when both flags are set.
	 */
	List<String> filterExcludeTypeListForGivenMode(List<String> excludeTypeList, boolean isSchemaMode, boolean isTableMode) {

		if (!isSchemaMode && !isTableMode) {
			return excludeTypeList;
		}

		String validObjectsTable = isSchemaMode ? "SCHEMA_EXPORT_OBJECTS" : "TABLE_EXPORT_OBJECTS";
		// we give custom select sql query to filter out invalid entries.
		String excludeListQuery;
		excludeListQuery = "q'[ IN ( select object_path from " + validObjectsTable + " where OBJECT_PATH IN ( "
				+ excludeTypeList.stream().map(t -> toSqlStringLiteral(t)).collect(Collectors.joining(",")) + "))]'";
		return Arrays.asList(excludeListQuery);
	}

	/**
	 * Pairs with filterExcludeTypeListForGivenMode: a plain path list in full mode, a path
	 * expression in schema or table mode.
	 */
	RunDataPumpJobProcedure.MetadataFilter.Type getExcludeTypeFilter(boolean isSchemaMode, boolean isTableMode) {
		if (!isSchemaMode && !isTableMode) {
			return RunDataPumpJobProcedure.MetadataFilter.Type.EXCLUDE_PATH_LIST;
		}
		return RunDataPumpJobProcedure.MetadataFilter.Type.EXCLUDE_PATH_EXPR;
	}

	/**
	 * Method to compute the exclude Type list as TGT database -ADWS/On-prem/etc
	 */
	List<String> getExcludeTypeList(LogicalZdmWorkflowData data, boolean isMetadataOnly, boolean isRmanXtts) {

		// Order of the result: STATISTICS unless migrate_statistics is true, the fixed RMAN XTTS
		// types, the metadata-only types, REF_CONSTRAINT when delayed, the ADB types, then the
		// user types. These are de-duplicated in insertion order, and the types of payload
		// excludes that cover all owners and names are appended last.
		boolean isAdb = data.getTargetDatabase().isAdb();
		Database.DbSystemType dbSystemType = data.getTargetDatabase().getDatabaseSystemType();
		String userExcludeStr = null;
		ZdmPayload zdmPayload = data.getUserPayload();
		ZdmPayload.DatapumpSettings datapumpSettings = zdmPayload.getDatapumpSettings();
		ZdmPayload.DataTransferMediumLogical medium = zdmPayload.getDataTransferMedium();
		boolean isUseDbLink = ZdmPayload.DataTransferMediumLogical.DBLINK.equals(medium);
		boolean isRetainIndex = false;

		// if any explicit exclude user given.
		if (datapumpSettings != null && datapumpSettings.getDatapumpParameters() != null) {
			ZdmPayload.DatapumpSettings.DatapumpParameters userParameters = datapumpSettings.getDatapumpParameters();
			userExcludeStr = userParameters.getExcludeTypeList();
			// retainIndex counts only when set and true, so a null value keeps INDEXTYPE excluded
			// for serverless targets.
			isRetainIndex = userParameters.getRetainIndex() != null && userParameters.getRetainIndex();
		}

		// A payload without excludes is treated as an empty list, so the type scan at the end adds
		// nothing.
		List<ZdmPayload.DatabaseObject> excludeObjects = zdmPayload.getExcludeObjects() != null ? zdmPayload.getExcludeObjects() : new ArrayList<>();

		Trace.out("Processing exclude types");

		// Serverless means an ADWS or ATPS system type. Only those lose INDEXTYPE unless indexes
		// are retained.
		boolean isServerless = Database.DbSystemType.ADWS.equals(dbSystemType) || Database.DbSystemType.ATPS.equals(dbSystemType);
		List<String> excludeList = new ArrayList<>();

		List<String> mandatoryExcludeList = new ArrayList<>();

		Boolean isMigrateStats = false;
		try {
			// read zdm.properties options
			String migrateStats = getZDMProperties().get("oracle.zdm.datapump.migrate_statistics");
			// A read failure of zdm.properties is ignored below and keeps STATISTICS excluded.
			isMigrateStats = migrateStats != null && Boolean.valueOf(migrateStats);
		} catch (WorkflowException we) {
			Trace.out("Ignoring zdm.properties exception " + we.getMessage());
		}

		if ((isMigrateStats == null) || (isMigrateStats != null && !isMigrateStats)) {
			mandatoryExcludeList.add("STATISTICS");
		}


		if (isRmanXtts) {
			// This fixed list is added whole for the RMAN XTTS case.
			List<String> objectsAlreadyImpByRman = Arrays.asList("TABLE", "TABLE_DATA", "INDEX", "CONSTRAINT", "TRIGGER", "XMLSCHEMA", "COMMENT", "CLUSTER", "CLUSTERING", "FGA_POLICY", "MATERIALIZED_VIEW", "MATERIALIZED_VIEW_LOG", "MATERIALIZED_ZONEMAP", "POST_INSTANCE", "RLS_CONTEXT", "RLS_GROUP");
			mandatoryExcludeList.addAll(objectsAlreadyImpByRman);
		}

		if (isMetadataOnly) {
			// for metadata only add these types.
			mandatoryExcludeList.add("INDEX");
			mandatoryExcludeList.add("CONSTRAINT");
			mandatoryExcludeList.add("USER");
			// without a database link, metadata only uses just the mandatory list
			if (!isUseDbLink) {
				Trace.out("returning limited exclude list");
				// Without a database link, metadata-only runs stop here, so ADB types and user
				// types are not applied.
				return mandatoryExcludeList;
			}
		}

		if (data.isDelayRefConstraintImport()) {
			Trace.out("Excluding REF_CONSTRAINT from INITIAL LOAD");
			mandatoryExcludeList.add("REF_CONSTRAINT");
		}

		if (isAdb) {
			// The same ADB types as MANDATORY_ADB_EXCLUDETYPES, apart from STATISTICS, which is
			// handled above.
			mandatoryExcludeList.addAll(Arrays.asList("CLUSTER", "DB_LINK"));
			//unless user explicitly want to retain index, exclude INDEXTYPE for serverless.
			if (isServerless && !isRetainIndex) {
				mandatoryExcludeList.add("INDEXTYPE");
			}

		}

		// LinkedHashSet drops duplicates but keeps first-seen order. Mandatory [STATISTICS] and
		// user statistics, index give [STATISTICS, INDEX].
		Set<String> set = new LinkedHashSet<String>(mandatoryExcludeList);

		if (userExcludeStr != null) {
			// if any explicit exclude user given.
			Trace.out("user specified exclude list " + userExcludeStr);
			// User types are split on commas with any surrounding spaces and upper-cased before
			// merging.
			ArrayList<String> userExcludeList = new ArrayList(Arrays.asList(userExcludeStr.split("\\s*,\\s*")));
			userExcludeList.replaceAll(e -> e.toUpperCase());
			set.addAll(userExcludeList);
		}
		excludeList.addAll(new ArrayList<>(set));

		// exclude objects of types specified in user payload.
		Set<String> excludeTypesSet =
				excludeObjects.stream()
						.filter(obj -> !("ALL".equals(obj.getObjectType().toString())) && ".*".equals(obj.getObjectName()) && ".*".equals(obj.getOwner()))
						.map(obj -> obj.getObjectType().toString()).collect(Collectors.toSet());

		Trace.out("exclude list from user" +excludeTypesSet.toString());
		// These are appended after de-duplication, so a type already present can appear twice in
		// the result.
		excludeList.addAll(new ArrayList<>(excludeTypesSet));

		return excludeList;
	}

    Bucket getWalletBucket(LogicalZdmWorkflowData data) throws WorkflowException {

        // DMS jobs use the bucket held by the OCI clients
        if (data.isDmsJob()){
            // DMS jobs use the bucket held by the OCI clients and ignore the payload.
            return data.getOciClients().getWalletBucket();
        }

        ZdmPayload zdmPayload = data.getUserPayload();

        // Returns null unless Data Pump settings, database link details and a wallet bucket are
        // all given.
        if ((zdmPayload.getDatapumpSettings() != null) && (zdmPayload.getDatapumpSettings().getDatabaseLinkDetails() != null) && (zdmPayload.getDatapumpSettings().getDatabaseLinkDetails().getWalletBucket() != null)) {
            ZdmPayload.DatapumpSettings.ObjectStoreBucket bucketInfo = zdmPayload.getDatapumpSettings().getDatabaseLinkDetails().getWalletBucket();
            Bucket bucket = null;
            try {
                // The OCI user supplies the auth provider and region used for the bucket client.
                OciUser ociUser = getOciUser(data);
                final AuthenticationDetailsProvider ociAuthProvider = ociUser.getAuthDetailsProvider();
                final Region ociRegion = ociUser.getRegion();
                bucket = bucketInfo != null ? new Bucket(ociAuthProvider, ociRegion, bucketInfo.getBucketName(), bucketInfo.getNamespaceName()) : null;
                // The OCI proxy is applied to the bucket when one is configured.
                if ((zdmPayload.getOciProxy() != null) && (bucket != null)) {
                    bucket.setProxy(SDKConfig.ProxyDetails.builder().hostname(zdmPayload.getOciProxy().getHostname()).port(zdmPayload.getOciProxy().getPort())
                            .protocol(zdmPayload.getOciProxy().getProtocol().toString()).build());
                }
                return bucket;
            } catch (CasperException | InvalidArgsException err) {
                Trace.out("error : %s : %s", err.getClass().getName(), err.getMessage());
                throw new WorkflowException(err);
            } catch (OCICommonException err) {
                Trace.out("error : %s : %s", err.getClass().getName(), err.getMessage());
                throw new WorkflowException(err);
            }
        }
        return null;
    }

    Bucket getDataBucket(LogicalZdmWorkflowData data) throws WorkflowException {

        // DMS jobs use the bucket held by the OCI clients
        if (data.isDmsJob()){
            return data.getOciClients().getDataBucket();
        }

        ZdmPayload zdmPayload = data.getUserPayload();
        // Returns null unless Data Pump settings name a data bucket; transferDumpFiles only calls
        // this after finding one.
        if ((zdmPayload.getDatapumpSettings() != null) && (zdmPayload.getDatapumpSettings().getDataBucket() != null)) {
            ZdmPayload.DatapumpSettings.ObjectStoreBucket dataBucketInfo = zdmPayload.getDatapumpSettings().getDataBucket();
            Bucket dataBucket = null;
            try {
                OciUser ociUser = getOciUser(data);
                final AuthenticationDetailsProvider ociAuthProvider = ociUser.getAuthDetailsProvider();
                final Region ociRegion = ociUser.getRegion();
                // Built the same way as the wallet bucket, from the OCI user and optional proxy.
                dataBucket = dataBucketInfo != null ? new Bucket(ociAuthProvider, ociRegion, dataBucketInfo.getBucketName(), dataBucketInfo.getNamespaceName()) : null;
                if ((zdmPayload.getOciProxy() != null) && (dataBucket != null)) {
                    dataBucket.setProxy(SDKConfig.ProxyDetails.builder().hostname(zdmPayload.getOciProxy().getHostname()).port(zdmPayload.getOciProxy().getPort())
                            .protocol(zdmPayload.getOciProxy().getProtocol().toString()).build());
                }
                return dataBucket;
            } catch (CasperException | InvalidArgsException err) {
                Trace.out("error : %s : %s", err.getClass().getName(), err.getMessage());
                throw new WorkflowException(err);
            } catch (OCICommonException err) {
                Trace.out("error : %s : %s", err.getClass().getName(), err.getMessage());
                throw new WorkflowException(err);
            }
        }
        return null;
    }

    /**
     * Creates PAR for an object in OCI Object Storage
     * @param dataBucket
     * @param objectName name of the object in OCI Object Storage
     * @param ignoreError when true will ignore the error and return null details
     * @return ParDetails containing details for PAR
     * @throws WorkflowException
     */
    Bucket.ParDetails getParDetailsByObjectName(Bucket dataBucket, String objectName, boolean ignoreError, Date parExpiryDate, boolean isReadOnly) throws WorkflowException {

        Date parExpiryTime = parExpiryDate;

        // A null expiry defaults to one month from now.
        if (parExpiryDate == null) {
            //default for 1 month
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 1);

            parExpiryTime = calendar.getTime();
        }

        Bucket.ParDetails parDetails = null;

        try {

            // A null bucket returns null without error.
            if (dataBucket != null) {
                Trace.out("preparing PAR URL for " + objectName);
                Trace.out("Expiry : " + parExpiryTime.toString() + ", readOnly : " + isReadOnly);
                parDetails = dataBucket.createPar(isReadOnly, objectName, parExpiryTime);
            }

        } catch (CasperException | InvalidArgsException parErr) {
            Trace.out(ignoreError ? "Ignoring " : "PAR creation error : %s : %s", new Object[]{parErr.getClass().getName(), parErr.getMessage()});

            // With ignoreError set, creation errors return null instead of throwing.
            if (!ignoreError) {
                throw new WorkflowException(parErr);
            }
        }

        return parDetails;
    }

    /**
     * Runs <CRS home>/rhp/zdm/utils/dbfus_zdm.sql against the source, through its discovered admin
     * user, or against the target admin client.
     */
    protected void registerZDMUse(boolean isSource, LogicalZdmWorkflowData data) throws WorkflowException {

        OracleDbClient dbClient = null;

        if (isSource) {
            dbClient = getSourceDbClient(data);
        } else {
            dbClient = getTargetClient(data);
        }

        try {
            //call the SQL script to register ZDM use
            String zdmUseRegScript = Paths.get(RHPDeployOptions.getInstance().getCRSHome(), "rhp", "zdm", "utils", "dbfus_zdm.sql").toString();
            dbClient.executeSqlFile(zdmUseRegScript);
        } catch (UtilException | SoftwareModuleException | DbClientException e) {
            Trace.out("ZDM use registration failed : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
            throw new WorkflowException(e);
        }
    }

    protected boolean isIgnorePhaseError(Map<String, String> params, GridHomeOption keyword) {

        // No option, or no parameters, means nothing is ignored.
        if (keyword == null || params == null || params.isEmpty()) {
            Trace.out("nothing to ignore");
            return false;
        }

        String userChoice = params.get(InternalParameter.RESUME_IGNORE.toString());

        if (userChoice == null) {
            Trace.out("user did not ignore any error");
            return false;
        }

        Trace.out("user ignored " + keyword.toString());
        // A substring match on the RESUME_IGNORE value, so a value listing several options matches
        // each of them.
        return userChoice.contains(keyword.toString());
    }

    public static String getWalletEntry(String walletPath, String key) throws InvalidActionArgumentException, WorkflowException, NativeException, SoftwareModuleException {

        String password = "";

        // An empty or missing wallet path gives an empty password without reading anything.
        if (walletPath == null || walletPath.isEmpty()) {
            return password;
        }

        try {
            // OraPKIUtil is loaded by reflection and getSecret is called as a static method with
            // the wallet path and the entry key.
            Class orapkiClass = Class.forName("oracle.cluster.jwccred.helpers.OraPKIUtil");
            char[] charSecret = (char[]) orapkiClass.getMethod("getSecret", String.class, String.class).invoke(null, walletPath, key);

            // A null secret means the key is not in the wallet and raises
            // USERACTION_WALLET_PASSWORD_MISSING.
            if (charSecret == null)  {
                Trace.out("The password in wallet was not found or is missing");
                throw new WorkflowException(PrGtMsgID.USERACTION_WALLET_PASSWORD_MISSING, walletPath, key);
            }

            password = new String(charSecret);
        } catch (InvocationTargetException | ClassNotFoundException | NoSuchMethodException | IllegalAccessException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            // Any reflection failure, including an exception thrown inside getSecret, is reported
            // as INVALID_WALLET with the path only.
            throw new WorkflowException(PrGzMsgID.INVALID_WALLET, walletPath);
        }
        return password;
    }

    /**
     * Make the dumps readable in the mounted NFS for the target to see
     * @param data
     * @return
     * @throws WorkflowException
     */
    protected LogicalZdmWorkflowData makeDumpsReadableForTargetDbUser(LogicalZdmWorkflowData data) throws WorkflowException {
        // Forwards with the remote step enabled.
        return makeDumpsReadableForTargetDbUser(data, false);
    }

    /**
     * Make the dumps readable in the mounted NFS for the target to see
     * @param data
     * @param skipRemoteAction
     * @return
     * @throws WorkflowException
     */
    protected LogicalZdmWorkflowData makeDumpsReadableForTargetDbUser(LogicalZdmWorkflowData data, boolean skipRemoteAction)
            throws WorkflowException {

        // Applies only to NFS and FSS media. If the target owner or group ID equals the source
        // owner or group ID, the dumps are readable as they are. Otherwise the source dumps get a
        // group change, or with public read set a permission change, through the source agent.
        ZdmPayload zdmPayload = data.getUserPayload();
        ZdmPayload.DataTransferMediumLogical medium = zdmPayload.getDataTransferMedium();
        boolean isNFS = ZdmPayload.DataTransferMediumLogical.NFS.equals(medium) ||
                ZdmPayload.DataTransferMediumLogical.FSS.equals(medium);
        // public read is null when unset, which counts as false below.
        Boolean isPublicReadable = zdmPayload.getDumpTransferDetails() != null ? zdmPayload.getDumpTransferDetails().getPublicRead() : null;

        if (!isNFS) {
            Trace.out("No NFS transfer, ignoring");
            return data;
        }

        RemoteUserInfo srcUInfo = data.getSourceRemoteUserInfo();
        ProgressListener progressListener = data.getProgressListener();
        boolean isRootAccess = false;

        if (srcUInfo != null) {
            if (srcUInfo.isAuthPlugin()) {
                Trace.out("default user plugin mode");
                isRootAccess = "root".equals(srcUInfo.getPluginArgs().get("user"));
            } else if (ConfigurationSetup.ConfigMethod.ROOT == srcUInfo.getMode()) {
                Trace.out("default user ROOT mode");
                isRootAccess = true;
            }
        }

        // Owner IDs are compared across both roles: target uid 1001 and gid 2001 against source
        // uid 1500 and gid 2001 match on the group check.
        Integer tgtDbOwnerID = data.getTargetDatabase().getOracleHomeOwnerID();
        Trace.out("target dbOwnerID " + tgtDbOwnerID);
        Integer srcDbOwnerID = data.getSourceDatabase().getOracleHomeOwnerID();
        Trace.out("source dbOwnerID " + srcDbOwnerID);
        Integer srcDbGroupID = data.getSourceDatabase().getOracleGroupID();
        Trace.out("source dbGroupID " + srcDbGroupID);
        Integer tgtDbGroupID = data.getTargetDatabase().getOracleGroupID();
        Trace.out("target dbGroupID " + tgtDbGroupID);
        boolean dumpReadable = false;

        if (tgtDbOwnerID != null) {
            dumpReadable = tgtDbOwnerID.equals(srcDbOwnerID) || tgtDbOwnerID.equals(srcDbGroupID);
            Trace.out("dumpReadable owner check " + dumpReadable);
        }

        // The group check runs only when the owner check found no match.
        if (tgtDbGroupID != null && !dumpReadable) {
            dumpReadable = tgtDbGroupID.equals(srcDbOwnerID) || tgtDbGroupID.equals(srcDbGroupID);
            Trace.out("dumpReadable group check " + dumpReadable);
        }

        if (!dumpReadable) {
            Trace.out("changing the ownership of dumps for target to be able to read");
            if (progressListener != null) {
                progressListener.write(m_msgPrGz.getMessage(PrGzMsgID.ZDM_NFS_PREPARE, false));
            }

            // A change is needed but requires source remote access. Without it
            // MISSING_NFS_SRC_ACCESS is raised, even when skipRemoteAction is set.
            if (srcUInfo == null) {
                throw new WorkflowException(PrGzMsgID.MISSING_NFS_SRC_ACCESS);
            }

            // skipRemoteAction returns after the checks and leaves the dumps as they are.
            if (skipRemoteAction) {
                Trace.out("Avoiding remote aciton");
                return data;
            }

            if (isPublicReadable != null && isPublicReadable) {
                if (progressListener != null) {
                    progressListener.write(m_msgPrGz.getMessage(PrGzMsgID.ZDM_NFS_WARN_PUBLIC, false));
                }
                // With public read the dumps get a permission change on the source, and a warning
                // is shown first.
                chmodDatapumpDumps(true, data);
            } else {
                try {
                    chgrpDatapumpDumps(data);
                } catch (WorkflowException we) {
                    Trace.out("Exception: " + we.getMessage());
                    // A failed group change is reported with the target owner ID.
                    throw new WorkflowException(PrGzMsgID.FAILED_NFS_DUMP_READABLE, we, new Object[]{tgtDbOwnerID});
                }
            }
        } else {
            if (progressListener != null) {
                progressListener.write(m_msgPrGz.getMessage(PrGzMsgID.ZDM_NFS_READABLE, false));
            }
        }

        return data;
    }

    /**
     * Reads GLOBALS from the GG admin server and checks every line mentioning GGSCHEMA, upper or
     * lower case. The second space-separated word must equal the source GG admin user, ignoring
     * case: GGSCHEMA ggadmin matches user GGADMIN. A mismatch raises GG_SCHEMA_NAME_DIFF.
     */
    public void verifyGgSchemaName(LogicalZdmWorkflowData data, GGHubClient ggClient, AdminServer ggAdminServer) throws WorkflowException {
        ProgressListener progressListener = data.getProgressListener();
        MessageBundle m_msgPrGz = MessageBundle.getMessageBundle(PrGzMsgID.facility);
        try {
            String srcGgAdminUser = data.getSourceDatabase().getGgAdminUser().getUsername();
            Trace.out("verifying GGSCHEMA value in ConfigurationFile GLOBALS");
            RetrieveConfigurationFileResponse configurationFileRs = ggClient.getConfigurationFile(RetrieveConfigurationFileRequest
                    .builder()
                    .adminServer(ggAdminServer)
                    .fileName(ConfigurationFile.GLOBALS)
                    .build()
            );
            ConfigurationFile configurationFile = configurationFileRs.getResponse();
            for (String line : configurationFile.getLines()) {
                if ((line.contains("GGSCHEMA") || line.contains("GGSCHEMA".toLowerCase()))) {
                    String[] parameter = line.split(" ");
                    // The value is taken as the second space-separated word, so the keyword and
                    // the value must be separated by a single space.
                    String ggSchemaName = parameter[1];
                    Trace.out("current GGSCHEMA value: %s in GLOBALS file", ggSchemaName);
                    if (!ggSchemaName.equalsIgnoreCase(srcGgAdminUser)) {
                        Trace.out("source gg admin schema name %s and GGSCHEMA value: %s in GLOBALS file are different", new Object[]{srcGgAdminUser, ggSchemaName});
                        throw new WorkflowException(PrGzMsgID.GG_SCHEMA_NAME_DIFF, srcGgAdminUser, ggSchemaName);
                    }
                }
            }
        } catch (InvalidArgsException | GGHubClientException configErr) {
            // a CONFLICT status is tolerated, any other failure is raised
            if(!configErr.getMessage().contains(Integer.toString(Response.Status.CONFLICT.getStatusCode()))) {
                // Any error other than a CONFLICT status code is raised; the CONFLICT case returns
                // without checking.
                Trace.out("failed to retrieve GLOBALS parameters : %s : %s", new Object[]{configErr.getClass().getName(), configErr.getMessage()});
                throw new WorkflowException(configErr);
            }
        }
    }

    /**
     * Static function responsible to return a phase scope value
     * @param phase phase name
     * @param data  logical ZDM workflow
     * @return String scope value
     * @throws OperationException unsupported phase
     */
    public static String getPhaseScope(String phase, LogicalZdmWorkflowData data)
            throws OperationException {
        // Returns the Phase member's scope, such as SOURCE or TARGET. A phase without a scope is
        // an error only when a user action is registered for it; otherwise null tells callers to
        // skip.
        Trace.out("Phase specified " + phase);
        String scope = null;
        Phase phaseEnum = Phase.getEnumMember(phase);
        scope = phaseEnum.getScope();
        if (scope != null && !scope.isEmpty()) {
            return scope;
        }
        Trace.out("Null scope returned for phase : " + phase );
        // The list of registered phases must be present whenever the scope is empty.
        List<String> uaRegisteredPhases = data.getUaRegisteredPhases();
        if (uaRegisteredPhases.contains(phase)) {
            throw new OperationException(PrGzMsgID.UA_UNSUPPORTED, phase);
        }
        return null;
    }

    protected boolean isFssAttached(LogicalZdmWorkflowData data, OracleDbClient dbClient, String directoryObjectName, String dbName) throws WorkflowException {

        // Looks up the file system registered at host:path. A row whose directory name differs
        // from the expected directory object raises ZDM_ADB_FSS_MATCH_FAIL, a matching row returns
        // true, and no row returns false. Host fss1 with path /export/d gives fss1:/export/d.
        ZdmPayload zdmPayload = data.getUserPayload();
        ProgressListener progressListener = data.getProgressListener();

        // Shared storage details must be present in the dump transfer details when this is called.
        String fssName = zdmPayload.getDumpTransferDetails().getSharedStorage().getName();
        String fssHost = zdmPayload.getDumpTransferDetails().getSharedStorage().getHost();
        String fssExportPath = zdmPayload.getDumpTransferDetails().getSharedStorage().getPath();

        MessageBundle m_msgPrGz = this.m_msgPrGz;
        if (progressListener != null) {
            progressListener.write(MessageBundle.getMessage(PrGzMsgID.ADB_FSS_IS_ATTACHED, false, new Object[]{fssHost + ":" + fssExportPath, directoryObjectName}));
        }

        // look up the file system by its location; if it is registered, its directory object must be the expected one
        try {
            final String userSpecifiedLoc = fssHost+":"+fssExportPath;
            Trace.out("Checking if directory object " + directoryObjectName + " and FSS match " + fssName);
            Trace.out("fss details fssName " + fssName + " fssHost " + fssHost + " fssExportPath " + fssExportPath);
            DbaCloudFileSystemsResult res = dbClient.queryDbaCloudFileSystems(
                    DbaCloudFileSystemsQuery.builder().fileSystemLocation(userSpecifiedLoc).build());

            if (res.getRows() != null && res.getRows().size() > 0) {

                // Only the first row is checked, and the directory object names are compared
                // case-sensitively.
                String dirObj = ((DbaCloudFileSystemsViewRow) res.getRows().get(0)).getDirectoryName();

                if (!directoryObjectName.equals(dirObj)) {
                    throw new WorkflowException(PrGzMsgID.ZDM_ADB_FSS_MATCH_FAIL, userSpecifiedLoc, dirObj, dbName);
                }

                return true;
            }
        }
        catch (DbClientException | InvalidArgsException e)
        {
            Trace.out("Failed to attach : %s: %s", new Object[]{e.getClass().getName(), e.getMessage()});
            // Query and argument errors are reported as ZDM_ADB_FSS_QUERY_FAIL with the database
            // name.
            throw new WorkflowException(PrGzMsgID.ZDM_ADB_FSS_QUERY_FAIL, e, new Object[]{dbName});
        }

        return false;
    }

    /**
     * Returns two lowercase hex digits per character, taken from its low 8 bits, high nibble
     * first: AB gives 4142. Bits above 0xFF are dropped, and an empty string gives an empty
     * result.
     */
    protected String toHexBytes(String str) {
        char[] hex_table = {'0', '1', '2', '3',
                '4', '5', '6', '7',
                '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f'};
        int high_nibble, low_nibble;
        int length = str.length();
        byte[] data = new byte[length * 2];
        String hexString= "";
        for (int i = 0; i < length; i++)
        {
            char ch = str.charAt(i);
            // The mask keeps bits 4 to 7 and the shift moves them down, so 0x41 yields 4 and 1.
            high_nibble = (ch & 0xf0) >>> 4;
            low_nibble = (ch & 0x0f);

            hexString += hex_table[high_nibble];
            hexString += hex_table[low_nibble];

            data[i] = (byte) high_nibble;
            data[i+1] = (byte) low_nibble;
        }

        return hexString;
    }

    /**
     * Get the credentials wallet directory for an autonomous database, either downloaded
     * for the database OCID or taken from the TLS details of the payload
     * @param database
     * @param zdmPayload
     * @param internalParameters
     * @param isAdbNoOCID
     * @param progressListener
     * @param isSource
     * @return
     * @throws WorkflowException
     */
    protected File downloadAdbWallet(Database database, ZdmPayload zdmPayload,
                                     Map<String, String> internalParameters, boolean isAdbNoOCID,
                                     ProgressListener progressListener, boolean isSource) throws WorkflowException {

        // With an OCID, downloads the wallet into a fresh directory under <RHP base>/network/admin
        // and restricts it to its owner. Without an OCID, returns the TLS credentials location
        // given for the source or target. In that case, missing TLS details give null.
        File credDir = null;

        try {

            if (!isAdbNoOCID) {

                // The database must be an AutonomousOciDatabase in the OCID case for the cast to
                // succeed.
                AutonomousOciDatabase adbObject = (AutonomousOciDatabase) (Object) database;
                String ocid = adbObject.getOcid();
                String dbIdentifier = ocid;

                Trace.out("retrieving connect strings for ADB %s", ocid);

                String zdmHome = RHPDeployOptions.getInstance().getCRSHome();
                Trace.out("ZDM home : %s", zdmHome);

                String zdmBase = GridHomeFactory.getInstance().getRHPBaseLoc();
                Trace.out("ZDM base : %s", zdmBase);

                File netAdminDir = new File(zdmBase, "network/admin/");
                // The parent path is created first; createDirectories does nothing when it already
                // exists.
                Files.createDirectories(Paths.get(zdmBase+"/network/admin"));
                SecureRandom random = new SecureRandom();
                int rand = random.nextInt(10000);
                // The name combines the OCID hash, the current time and a random number below
                // 10000, which makes a clash unlikely. A failed mkdir, for example when the name
                // already exists, raises ADB_CRED_DIR_FAIL.
                credDir = new File(netAdminDir, "adb" + Integer.toString(ocid.hashCode()) + "-" + Long.toString(System.currentTimeMillis()) + "_" + rand );
                String credentialsLocation = credDir.getCanonicalPath();

                if (!credDir.mkdir()) {
                    throw new WorkflowException(PrGzMsgID.ADB_CRED_DIR_FAIL, credentialsLocation, ocid);
                }

                Trace.out("downloading cred wallet for ADB %s to %s", new Object[]{ocid, credentialsLocation});

                if (progressListener != null) {
                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGc);
                    progressListener.write(MessageBundle.getMessage(PrGcMsgID.GET_ADB_WALLET, false, new Object[]{ocid}));
                }

                // Waits are capped at 50 ms. Attempts wait 0, 20, 40 and 50 ms, so there is one
                // try plus up to three retries, and the fourth failure, with retries at 3, raises
                // OCI_DB_API_FAIL.
                final long MAX_WAIT_INTERVAL = 50;
                int MAX_RETRIES = 3;
                int retries = 0;
                boolean retry = false;
                do {
                    long waitTime  = Math.min(getWaitTimeExp(retries), MAX_WAIT_INTERVAL);
                    try {
                        Trace.out("Will sleep " + waitTime + " ms");
                        // An interrupted sleep counts as a failed attempt and is retried.
                        TimeUnit.MILLISECONDS.sleep(waitTime);
                        adbObject.downloadWallet(credentialsLocation);
                        retry = false;
                    } catch (OciDatabaseException | InterruptedException e) {
                        Trace.out("failed downloadWallet : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
                        retry = true;
                        if (retries >= MAX_RETRIES) {
                            throw new WorkflowException(PrGzMsgID.OCI_DB_API_FAIL, e, new Object[]{ocid});
                        }
                    }
                } while (retry && retries++ < MAX_RETRIES);

                // rwx------ leaves the wallet readable only by its owning user.
                Files.setPosixFilePermissions(credDir.toPath(), PosixFilePermissions.fromString("rwx------"));
            } else {
                // Without an OCID the wallet is the one the user gave; nothing is downloaded or
                // restricted.
                if (isSource) {
                    if (zdmPayload.getSourceDatabase().getConnectionDetails() == null) {
                        throw new WorkflowException(PrGzMsgID.ADMIN_WALLET_NOT_FOUND, "SOURCEDATABASE_CONNECTIONDETAILS");
                    }

                    ZdmPayload.DatabaseConnectionDetails connectionDetails = zdmPayload.getSourceDatabase().getConnectionDetails();
                    if (connectionDetails.getTlsDetails() != null) {
                        ZdmPayload.TlsDetails tlsDetails = connectionDetails.getTlsDetails();
                        // TLS details without a credentials location raise ADMIN_WALLET_NOT_FOUND,
                        // naming the payload field.
                        String adminWallet = tlsDetails.getCredentialsLocation();
                        if (adminWallet == null) {
                            throw new WorkflowException(PrGzMsgID.ADMIN_WALLET_NOT_FOUND, "SOURCEDATABASE_CONNECTIONDETAILS_TLSDETAILS_CREDENTIALSLOCATION");
                        }

                        AutonomousExaccDatabase adbObject = (AutonomousExaccDatabase) (Object) database;
                        String serviceToUse = adbObject.getServiceName();
                        Trace.out("service to use " + adbObject.getServiceName());
                        credDir = new File(adminWallet);
                    }
                } else {
                    if (zdmPayload.getTargetDatabase().getConnectionDetails() == null) {
                        throw new WorkflowException(PrGzMsgID.ADMIN_WALLET_NOT_FOUND, "TARGETDATABASE_CONNECTIONDETAILS");
                    }

                    ZdmPayload.TargetDatabaseConnectionDetails connectionDetails = zdmPayload.getTargetDatabase().getConnectionDetails();
                    if (connectionDetails.getTlsDetails() != null) {
                        ZdmPayload.TlsDetails tlsDetails = connectionDetails.getTlsDetails();
                        String adminWallet = tlsDetails.getCredentialsLocation();
                        if (adminWallet == null) {
                            throw new WorkflowException(PrGzMsgID.ADMIN_WALLET_NOT_FOUND, "TARGETDATABASE_CONNECTIONDETAILS_TLSDETAILS_CREDENTIALSLOCATION");
                        }

                        AutonomousExaccDatabase adbObject = (AutonomousExaccDatabase) (Object) database;
                        String serviceToUse = adbObject.getServiceName();
                        Trace.out("service to use " + adbObject.getServiceName());
                        credDir = new File(adminWallet);
                    }
                }
            }
        } catch (UtilException | SoftwareModuleException | IOException zdmErr) {
            Trace.out("failed to get ZDM home : %s : %s", new Object[]{zdmErr.getClass().getName(), zdmErr.getMessage()});
            // Home lookup, file system and permission errors are all reported as an internal error
            // tagged getZdmHome.
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, zdmErr, new Object[]{"getZdmHome"});
        }


        return credDir;
    }

    // 0, 20, 40, 80, 160, ...
    public long getWaitTimeExp(int retryCount){
        // Zero retries means no wait; otherwise 2^n times 10 ms, so 3 gives (long) 8.0 * 10 = 80.
        if(retryCount == 0){
            return 0;
        }
        return ((long) Math.pow(2, retryCount) * 10L);
    }

    protected void validateUseractions(boolean isSource, File tnsnamesFile, boolean isDedicated, 
            LogicalZdmWorkflowData data) throws WorkflowException {

        //  validate useractions
        try {
            // For each registered user action whose script names a USERACTION_SERVICE, resolves
            // that service in the given tnsnames.ora when the action's phase scope matches the
            // side. An unknown alias raises WorkflowException. OperationException and
            // UserActionException are only traced, so those errors do not fail validation.
            List<UserActionGetter> uaAttrs = data.getOperation().getUseractionAttrs();
            List<String> invalidSvcList = new ArrayList<String>();

            if ( !uaAttrs.isEmpty() ) {

                for ( UserActionGetter uaInfo : uaAttrs ) {

                    // A script that cannot be read raises WorkflowException, which is not among
                    // the caught types.
                    Map<String, String> uaProperties = getScriptProperties(uaInfo.getActionScript());
                    String service = uaProperties.get("USERACTION_SERVICE");
                    if (service != null) {
                        String scope = getPhaseScope(uaInfo.getPhase(), data);
                        // Scope is matched to the side being validated, so source actions are
                        // checked against the source tnsnames.ora only.
                        if (("SOURCE".equals(scope) && isSource) || 
                                ("TARGET".equals(scope) && !isSource)) {
                            // throws if the service is not defined in tnsnames.ora
                            getAdbAliasFull(tnsnamesFile, service);
                        }
                    }
                }
            }


        } catch (OperationException|UserActionException e) {
            Trace.out("Failed to get service Info for the useraction " + e.getMessage());
      }
    }

    /**
     * Get list of ADB service names defined in ADB's tnsnames.ora. <br>
     * The list is formated by parsing each entry and selecting the part of the alias 
     * after the first ("_") and before the equal ("=") sign:<br>
     * 
     *  &lt;databaseName&gt;_&lt;serviceName&gt;=...<br>
     *  MYDB1_LOW=(description=(retry_count=20)(retry_delay=3)...
     * 
     * When a service alias is given, only the full service_name of the first matching
     * entry is returned.
     * 
     * @param tnsnamesFile the tnsnames.ora file to parse
     * @param serviceAlias service alias to look for, or null to list all service names
     * @return the list of service names, or the full service name of the matching entry
     * @throws WorkflowException
     */
    public static List<String> getTnsAliasList(File tnsnamesFile, String serviceAlias) throws WorkflowException {
        // Each non-blank line is taken as one complete entry. The alias ends at the first =, the
        // service is what follows the alias's first _, and the full name is the SERVICE_NAME value
        // up to the first )). For MYDB1_LOW=(...(service_name=abc_low.x))...) the list gets LOW,
        // or abc_low.x when LOW is looked up.
        List<String> tnsAliasList = new ArrayList<String>();
        BufferedReader bufferedReader = null;

        try {

            Trace.out("parsing tnsnames.ora for service descriptor");

            String tnsAlias = null;
            // A missing file raises ADB_TNSALIAS_ERR_NF through the handler below.
            FileReader fileReader = new FileReader(tnsnamesFile);
            bufferedReader = new BufferedReader(fileReader);

            String line = null;
            while ((line = bufferedReader.readLine()) != null) {

                if (line.trim().isEmpty()) {
                    continue ;
                }

                Trace.out("processing tnsnames entry: %s", line.trim());

                String[] vals = line.trim().split("=", 2);
                tnsAlias = vals[0];

                // An alias without _ throws ArrayIndexOutOfBoundsException, which is not caught
                // here.
                String serviceName = vals[0].split("_", 2)[1].trim();

                // Spaces are removed before splitting, so service_name = x still matches. A line
                // without the key throws ArrayIndexOutOfBoundsException.
                String serviceNameFullString = line.replaceAll(" ", "").trim().split("service_name=|SERVICE_NAME=")[1];
                String serviceNameFull = serviceNameFullString.substring(0, serviceNameFullString.indexOf("))"));

                Trace.out("string split service name: %s", serviceName);

                if (serviceAlias != null) {
                    // The lookup stops at the first alias whose service part equals serviceAlias,
                    // ignoring case, so at most one full name is returned.
                    if (serviceName.equalsIgnoreCase(serviceAlias)) {
                        tnsAliasList.add(serviceNameFull);
                        break;
                    }
                } else {
                    // Without an alias every service part is listed, including duplicates.
                    tnsAliasList.add(serviceName);
                }
            }

            return tnsAliasList;

        } catch (FileNotFoundException e) {
            Trace.out("failed to read ADB's tnsnames.ora : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(PrGzMsgID.ADB_TNSALIAS_ERR_NF, e,  tnsnamesFile);
        } catch (IOException e) {
            Trace.out("failed to read ADB's tnsnames.ora : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(PrGzMsgID.ADB_TNSALIAS_ERR_NF, e,  tnsnamesFile);
        } finally {
            // The reader is closed on every path, and a failure to close is only traced.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Trace.out("failed to close tnsnames.ora reader : %s", e.getMessage());
                }
            }
        }
    }

    /**
     * fetches the script properties specified in the leading lines of the useraction script using the formatting "--&lt;property-name&gt; = &lt;property-value&gt;"
     * @param file path of the useraction script
     * 
     */
    public static Map<String, String> getScriptProperties(String file) throws WorkflowException {
        // read in useraction scripts for requested services
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            // Only the unbroken run of leading lines that start with -- is read. Each -- is
            // removed, and the rest must be exactly key=value: --USERACTION_SERVICE = low gives
            // USERACTION_SERVICE -> low. A line with no = or with more than one ends the scan.
            Map<String, String> scriptProps = new HashMap<String, String>();
            String line = reader.readLine();
            // An empty file, or one whose first line is not a comment, gives an empty map.
            while (null != line && line.startsWith("--")) {

                line = line.replaceAll("--", "").trim();
                String[] vals = line.split("=");

                if (vals.length != 2){
                    break;
                }

                // Keys and values are trimmed; a repeated key keeps the last value.
                scriptProps.put(vals[0].trim(), vals[1].trim());
                line = reader.readLine();
            }

            return scriptProps;

        } catch (IOException e) {
            Trace.out("Failed getting script properties from useraction file due to " + e.getMessage());
            throw new WorkflowException(e);
        }
    }

    /**
     * Get the full service name of the given service alias from the supplied tnsnames.ora.
     * @param tnsnamesFile the tnsnames.ora file to parse
     * @param serviceAlias the service alias to look up
     * @return the full service name
     * @throws WorkflowException if the service alias is not found
     */
    public static String getAdbAliasFull(File tnsnamesFile, String serviceAlias) throws WorkflowException {

        List<String> tnsALiasList = getTnsAliasList(tnsnamesFile, serviceAlias);

        // An empty result raises USERACTION_TNSALIAS_ERR_NF. Otherwise the single full name is
        // returned.
        if (tnsALiasList.size() == 0) {
            throw new WorkflowException(PrGzMsgID.USERACTION_TNSALIAS_ERR_NF, serviceAlias, tnsnamesFile);
        }

        return tnsALiasList.get(0);
    }

    /**
     * Get ADB's default connection high alias from the supplied tnsnames.ora, falling back
     * to another available service alias if it is not defined.
     * @param tnsnamesFile the tnsnames.ora file to parse
     * @param isDedicated
     * @return the service alias to connect with
     * @throws WorkflowException
     */
    public static AutonomousOciDatabase.AdbService.Name getAdbAlias(File tnsnamesFile, Boolean isDedicated) throws WorkflowException {

        AutonomousOciDatabase.AdbService.Name defaultAlias = null;
        // isDedicated is unboxed here, so it must be non-null.
        defaultAlias = isDedicated ? AutonomousOciDatabase.AdbService.Name.HIGH_TLS
                : AutonomousOciDatabase.AdbService.Name.HIGH;
        List<String> tnsAliasList = new ArrayList<String>();
        BufferedReader bufferedReader = null;
        // The whole file is listed without a filter, and any parse error propagates.
        tnsAliasList = getTnsAliasList(tnsnamesFile, null);

        // Order of preference: HIGH_TLS when dedicated, else HIGH; for dedicated, then TP_TLS and
        // LOW_TLS; then MEDIUM and LOW. If none is listed the default is still returned.
        if (tnsAliasList.stream().anyMatch(defaultAlias.toString()::equalsIgnoreCase)) {
            return defaultAlias;
        } else if (isDedicated) {
            if (tnsAliasList.stream().anyMatch(AutonomousOciDatabase.AdbService.Name.TP_TLS.toString()::equalsIgnoreCase)) {
                return AutonomousOciDatabase.AdbService.Name.TP_TLS;
            } else if (tnsAliasList.stream().anyMatch(AutonomousOciDatabase.AdbService.Name.LOW_TLS.toString()::equalsIgnoreCase)) {
                return AutonomousOciDatabase.AdbService.Name.LOW_TLS;
            }
        }

        if (tnsAliasList.stream().anyMatch(AutonomousOciDatabase.AdbService.Name.MEDIUM.toString()::equalsIgnoreCase)) {
            return AutonomousOciDatabase.AdbService.Name.MEDIUM;
        } else if (tnsAliasList.stream().anyMatch(AutonomousOciDatabase.AdbService.Name.LOW.toString()::equalsIgnoreCase)) {
            return AutonomousOciDatabase.AdbService.Name.LOW;
        }

        return defaultAlias;
    }

    public boolean isSourceContainerOptionalForDb(LogicalZdmWorkflowData data) 
            throws WorkflowException {
        // A source that is not multitenant never needs a container.
        if (! data.getSourceDatabase().isMultiTenant()) {
            return true;
        }

        try{
            // An unparsable version raises WorkflowException rather than guessing.
            Version dbVersion = Version.getVersion(data.getSourceDatabase().getVersion());

            // An ADB source needs the container before 19 and a non-ADB source before 21. A 19c
            // non-ADB CDB returns false.
            if (data.isSrcAdb()) {
                if (Version.isPre19(dbVersion)) {
                    return false;
                }
                else {
                    return true;
                }
            }
            else if (! Version.isPre21(dbVersion)) {
                return true;
            }
            else {
                return false;
            }

        } catch (ConfigurationException e) {
            Trace.out("version failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
    }

    static boolean isReuseDumps(ZdmPayload.DatapumpSettings datapumpSettings) {
        boolean isReuseDumps = false;
        // True only when the reuse settings give a non-empty dump prefix; datapumpSettings itself
        // must be non-null.
        if (datapumpSettings.getReuse() != null
                && datapumpSettings.getReuse().getDumpPrefix() != null
                && !datapumpSettings.getReuse().getDumpPrefix().isEmpty()) {
            isReuseDumps = true;
        }
        return isReuseDumps;
    }

}
