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

public class BaseWorkflowPhase {
    private static final String _SRC = "_SRC";
    static final String IDENTITY_FILE = "identity_file";
    static final String IDENTITY_USER = "user";
    private static final String _TGT = "_TGT";
    public static final String LSEP = System.getProperty("line.separator");
    static final String TRUE = "TRUE";
    static final String ROOT_USER = "root";
    protected final static String COMMA      = ",";  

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

    static final String NOTIFY_FILE_TAG_START = "<NOTIFY_FILE>";
    static final String NOTIFY_FILE_TAG_END = "</NOTIFY_FILE>";
    static final String NOTIFY_MSG_TAG_START = "<NOTIFY_MSG>";
    static final String NOTIFY_MSG_TAG_END= "</NOTIFY_MSG>";

    static final String NOTIFY_WARN = "W";
    static final String NOTIFY_ERR = "E";
    static final String NOTIFY_INFO = "I";   

    static final String STATUS_FILE_TAG_START = "<STAT_FILE>";
    static final String STATUS_FILE_TAG_END = "</STAT_FILE>";
    /**
     * The status ID and ARGS tags are the same strings as the error tags. A parser cannot tell the
     * two apart by tag alone, only by the enclosing file tag.
     */
    static final String STATUS_ID_TAG_START = "<ID>";
    static final String STATUS_ID_TAG_END = "</ID>";
    static final String STATUS_ARGS_TAG_START = "<ARGS>";
    static final String STATUS_ARGS_TAG_END = "</ARGS>";
    static final String STATUS_ARG_TAG_START = "<ARG>";
    static final String STATUS_ARG_TAG_END = "</ARG>";
    static final String TGT_SERVICE = "TARGETDATABASE_CONNECTIONDETAILS_SERVICENAME";
    static final String NEWLINE     = System.getProperty("line.separator");
    static final String ZDM_PROPERTY = "zdm.properties";
    static final String MIGRATE_STATS = "oracle.zdm.datapump.migrate_statistics";
    static final String MONITOR_INTERVAL = "oracle.zdm.aws.s3.upload_monitor_interval_secs";
    static final String MONITOR_INTERVAL_MAX_RETRY = "oracle.zdm.aws.s3.upload_monitor_max_retries";
    
    static final String PURGE_JOB_NAME_PREFIX = "PURGE";
    static final String DELETE_JOB_NAME_PREFIX = "DELETE";
    static final String IGNORE_ALL_ERROR = "ALL";    
    static final int DEFAULT_S3_MONITOR_INTERVAL = 30000;
    static final int DEFAULT_S3_MONITOR_RETRY = 5;
    static final Integer DEF_TRANSFER_PRALLEL = 3;
    static final Integer DEF_TRANSFER_RETRY = 3;
    static final Long DEF_MONITOR_INTERVAL_MINS = 10L;
    static final Integer MAX_DP_PARALLEL = 32;    
    static final String FALSE = "FALSE";
    static final String DDL_FILE = "DDL_FILE";
    private static final String USERACTION_SERVICE = "USERACTION_SERVICE";
    private static final String SQL_COMMENT_IDENTIFIER = "--";

    MessageBundle m_msgPrGz ; 
    ProgressListener m_plsnr = null;   
    protected String name = null;    
    protected boolean m_IsMandatoryPause = false;
    /**
     * ADB targets always exclude CLUSTER, DB_LINK and STATISTICS. Other targets exclude only
     * STATISTICS.
     */
    protected final static List<String> MANDATORY_ADB_EXCLUDETYPES = Arrays.asList("CLUSTER", "DB_LINK", "STATISTICS");
    protected final static List<String> MANDATORY_EXCLUDETYPES = Arrays.asList("STATISTICS");   
    static final String GGSCHEMA = "GGSCHEMA";


    public BaseWorkflowPhase(){
        m_msgPrGz = MessageBundle.getMessageBundle(PrGzMsgID.facility);

    }

    /**
     * The phase name must map to a valid Phase, and that Phase to a valid Groups member. Each
     * failure raises UNEXPECTED_INTERNAL_ERROR with its own detail string: null name, unknown
     * phase, or unknown group.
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

    public boolean isIgnoredOnError(LogicalZdmWorkflowData data, String phase)
            throws WorkflowException {
        // This base phase never ignores errors, whatever the data or phase.
        return false;
    }
    
    public boolean isMandatoryPause(LogicalZdmWorkflowData input, String phase)
            throws WorkflowException {
        // The result is the flag set by setMandatoryPause. The arguments are not consulted.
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
    
        // Host and port are checked before the bastion details, so a call missing both reports
        // "Host-not-found".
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

        SSHCmdUtil.BastionContext bCtx = SSHCmdUtil.getInstance().setupConnectivityViaBastion(targetHost, targetPort , details.getIp(), 
                                                                                                details.getPort(), details.getIdentityFile(), 
                                                                                                details.getUserName(), id);
        // The returned context is the local end of the tunnel. Callers connect to this host:port
        // instead of targetHost:targetPort.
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
        // A null bastion IP means no tunnel, so the descriptor is returned untouched. The details
        // object itself must not be null, because it is dereferenced here.
        if (details.getIp() == null) { // this is not bastion setup
            return descriptor; 
        }
        
        // The non-greedy groups stop at the first ')', so
        // "(ADDRESS=(PROTOCOL=TCP)(HOST=db1)(PORT=1521))" yields "db1" and "1521".
        // CASE_INSENSITIVE also accepts "(host=...)" entries.
        Pattern getHost = Pattern.compile("\\(HOST=(.*?)\\)", Pattern.CASE_INSENSITIVE);
        Pattern getPort = Pattern.compile("\\(PORT=(.*?)\\)", Pattern.CASE_INSENSITIVE);
        
        Matcher hostMatcher = getHost.matcher(descriptor);
        Matcher portMatcher = getPort.matcher(descriptor);
        String target = null;
        String targetPort = null;
        
        // Only the first HOST and the first PORT are read. PORT is looked for only once a HOST is
        // found, so a descriptor without HOST fails below even if it has a PORT.
        if (hostMatcher.find()){
            target = hostMatcher.group(1);
            Trace.out("got target "+ target);
            
            if (portMatcher.find()){
                targetPort = portMatcher.group(1);
                Trace.out("got port "+ targetPort);
            }
        }
        
        if ((target == null) || (targetPort == null)) {
            Trace.out("target details not found");
            throw new WorkflowException(
                    PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                    "Host-not-found");
        }
        
        // The user-given remote host replaces only the host. The port still comes from the
        // descriptor, and the descriptor must still hold a HOST entry to get past the check above.
        if (details.getRemoteHostIp() != null){
            target = details.getRemoteHostIp();
            Trace.out("using user specified remote host "+ target);
        }

        SSHCmdUtil.BastionContext bCtx = SSHCmdUtil.getInstance().setupConnectivityViaBastion(target, targetPort , details.getIp(), 
                                                                                              details.getPort(), details.getIdentityFile(), 
                                                                                              details.getUserName(), id);
        
        Pattern findHost = Pattern.compile("\\(HOST=.*?\\)", Pattern.CASE_INSENSITIVE);
        Pattern findPort = Pattern.compile("\\(PORT=.*?\\)", Pattern.CASE_INSENSITIVE);
        
        // replaceAll rewrites every HOST and PORT entry, not just the first one. A descriptor
        // listing several addresses therefore ends up with all of them pointing at the single
        // tunnel endpoint, always spelled in upper case.
        newDescriptor = findHost.matcher(descriptor).replaceAll("(HOST="+ bCtx.getHost() +")");
        newDescriptor = findPort.matcher(newDescriptor).replaceAll("(PORT="+ bCtx.getPort() +")");
        
        Trace.out("updated descriptor "+ newDescriptor);
        
        return newDescriptor;
    }    

    /**
     * The id must be the same string that was passed to setupBastionConnectivity, because the
     * tunnel is looked up by that id.
     */
    public static void removeBastionConnectivity(String id){
        SSHCmdUtil.getInstance().removeConnectivity(id);
    }

    public LogicalZdmWorkflowData cleanup(LogicalZdmWorkflowData data, boolean isPause, String phase) throws WorkflowException {
        Trace.out("executing phase cleanup...");
        
        boolean isAdbNoOCID= false;
        
        ZdmPayload zdmPayload = data.getUserPayload();
        
        // isAdbNoOCID is true only when the target has no OCID but is declared as an ADB type.
        // Such targets skip the wallet removal below.
        if ((zdmPayload.getTargetDatabase().getOcid() == null) && (zdmPayload.getTargetDatabase().getDbtype() != null)) {
            isAdbNoOCID = zdmPayload.getTargetDatabase().getDbtype().isAdb() ? true : false;
        }        
        
        ZdmPayload.BastionDetails bastionDetails = null;
        
        if (data.getTargetDatabase() != null) {
            // The wallet directory is removed only for an ADB target that has an OCID and TLS
            // details.
            if (data.getTargetDatabase().isAdb() && !isAdbNoOCID &&  (zdmPayload.getTargetDatabase().getConnectionDetails().getTlsDetails() != null)){
                String walletDir = zdmPayload.getTargetDatabase().getConnectionDetails().getTlsDetails().getCredentialsLocation();

                Trace.out("removing ADB wallet %s", walletDir);

                // Delete the wallet directory on the local host
                try {
                    // Removal failures are only traced. This lets the bastion tunnels below still
                    // be removed even if the wallet delete fails.
                    final String localhost = RHPDeployOptions.getInstance().getLocalNodeName();
                    Trace.out("Deleting ADB wallet %s on host %s", walletDir, localhost);

                    ClusterCmd clusterCmd = new ClusterCmd();
                    clusterCmd.removeDirectory(new String[] { localhost }, walletDir, true);
                } catch (ClusterException | UtilException e) {
                    // ignore any failure on clean...
                    Trace.out(12, "Ignoring error %s : %s", e.getClass().getName(), e.getMessage());
                } catch (SoftwareModuleException rmErr) {
                    // ignore any failure on clean...
                    Trace.out(12, "Ignoring error %s : %s", rmErr.getClass().getName(), rmErr.getMessage());
                }
            }
            String ocid = zdmPayload.getTargetDatabase().getOcid();
            if (zdmPayload.getTargetDatabase().getConnectionDetails() != null){
                bastionDetails = zdmPayload.getTargetDatabase().getConnectionDetails().getBastionDetails();
            }
            // The target tunnel is keyed by the OCID, so it is removed only when an OCID exists.
            if ((ocid != null) && (bastionDetails != null)) {
                Trace.out("removing SSH connectivity for " + ocid);
                BaseWorkflowPhase.removeBastionConnectivity(ocid);
            }
        }
        String srcName = null;        
        // This reset stops the target's bastion details from triggering removal of source tunnels
        // that were never set up.
        bastionDetails = null;
        
        if (zdmPayload.getSourceDatabase().getConnectionDetails() != null){
            bastionDetails = zdmPayload.getSourceDatabase().getConnectionDetails().getBastionDetails();
            srcName = zdmPayload.getSourceDatabase().getConnectionDetails().getServiceName();
        }        
        
        // The source may have tunnels keyed by its service name and by its OCID. Both are tried,
        // each gated on the source's bastion details.
        if ((srcName != null) && (bastionDetails != null)) {                        
            Trace.out("removing SSH connectivity setup for " + srcName);
            BaseWorkflowPhase.removeBastionConnectivity(srcName);
        } 
        
        String ocid = zdmPayload.getSourceDatabase().getOcid();
        if ((ocid != null) && (bastionDetails != null)) {
            Trace.out("removing SSH connectivity for " + ocid);
            BaseWorkflowPhase.removeBastionConnectivity(ocid);
        }         

        // The container database tunnel is keyed by its service name.
        if ((zdmPayload.getSourceContainerDatabase() != null) && (zdmPayload.getSourceContainerDatabase().getConnectionDetails() != null)){
            ZdmPayload.DatabaseConnectionDetails cdbConnectionDetails = zdmPayload.getSourceContainerDatabase().getConnectionDetails();
            bastionDetails = cdbConnectionDetails.getBastionDetails();
            if ((cdbConnectionDetails != null) && (bastionDetails != null)){                
                String cdbSvcName = cdbConnectionDetails.getServiceName();
                Trace.out("removing SSH connectivity setup for " + cdbSvcName);
                BaseWorkflowPhase.removeBastionConnectivity(cdbSvcName);
            }
        }

        // Cleanup only releases resources and returns the same data object unchanged.
        return data;        
    }

    public LogicalZdmWorkflowData executeUseraction(LogicalZdmWorkflowData data, boolean isPre, String phase) throws WorkflowException {
        
        // The same data object is returned, so any changes made to it carry forward to the next
        // phase.
        setupAndExecUseraction(phase, isPre, data);
        return data;
    }

}
