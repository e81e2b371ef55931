/*
 * Runs the pre-migration advisor script mZDM_pre_migration_advisor.pl with the source Oracle
 * home's Perl, either on the source node through executeZDMAction or, in remote mode, on this host
 * through a generated shell script that is fed the admin password on standard input. execute
 * derives the cloud type, migration method, schema list and paths from the payload and builds the
 * advisor's option list. Success, and failure when the ignore-advisor option is given, store the
 * serialized workflow data and mark the checkpoint successful. A finally block then uploads the
 * report files to an OCI bucket, post-processes them for DMS jobs and copies them to the ZDM host.
 */
package oracle.gridhome.impl.workflow.zdm;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecCommand;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.ExecRunTime;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.gridhome.zdmagent.model.BaseDatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.DatabaseEnvironmentDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DataSourceDetails;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.oci.casper.Bucket;
import oracle.rhp.oci.database.Database;

/**
 * Lombok adds a private all-fields constructor and a private no-argument constructor beside the
 * hand-written one, so code outside the class creates instances only through builder().
 */
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class ExecutePreMigrationAdvisorPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {

    /**
     * May be null; every write to it in this class is guarded by a null check. It is replaced by
     * setData at the start of execute and rerun.
     */
    private ProgressListener progressListener;
    /**
     * Replaced from data.getSrcZdmAgent() by setData, so the value given to the builder does not
     * survive the first execute or rerun.
     */
    private ZdmAgent zdmAgent;
    /**
     * Checkpoint store keyed by the phase name; it holds this phase's status and, on success, the
     * serialized workflow data under LOGICAL_ZDM_WORKFLOW_DATA.
     */
    private GHCheckPoints zdmCheckpoint;
    /**
     * Set from the mere presence of the IGNORE_ADVISOR argument. When true, failures caught by the
     * main try block still mark the phase successful and return the incoming data.
     */
    boolean m_isIgnoreAdvisor = false;
    /**
     * True means the advisor runs on this host against the source database over JDBC rather than
     * on the source node. It is forced true for an ADB source and for an Amazon RDS Oracle source.
     */
    boolean m_isRunCpatRemotely = false;
    /**
     * Assigned only when the payload carries a value, so otherwise it keeps its earlier value,
     * which starts as false. When true and the advisor runs on the source node, the reports are
     * copied to zdmHostPath.
     */
    boolean m_isCopyCpatReportToZdmHost = false;
    /**
     * When true, the remote-mode script's environment also gets LC_ALL and LANG set to
     * en_US.UTF-8.
     */
    boolean m_isForceCpatEnUsLocale = false;
    /**
     * Passed as the timeout to each copyFromNode call in the finally block.
     */
    int m_timeout = 900;
    /**
     * In remote mode this is zdmTemp/zdm/<job folder>, which is also the advisor's -output
     * directory; the finally block uploads from its out subdirectory.
     */
    String m_zdmLocalSetupDir = null;
    /**
     * The source node in local mode, or the first dot-separated label of this host's canonical
     * name in remote mode; used for the progress message and for PAR uploads.
     */
    String m_nodeName = null;
    private static final String UNDERSCORE = "_";


    String m_srcDbName = null;
    /**
     * Advisor output: assigned from executeZDMAction in local mode, appended line by line in
     * remote mode. It is written to the progress listener on success and on failure.
     */
    String result = "";
    LogicalZdmWorkflowData newData = null;

    /**
     * Start and end markers in pairs; the error and status groups use the same ID, ARGS and ARG
     * marker text.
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

    static final String NOTIFY_FILE_TAG_START = "<NOTIFY_FILE>";
    static final String NOTIFY_FILE_TAG_END = "</NOTIFY_FILE>";
    static final String NOTIFY_MSG_TAG_START = "<NOTIFY_MSG>";
    static final String NOTIFY_MSG_TAG_END = "</NOTIFY_MSG>";
    /**
     * One-letter severity codes for notify messages: warning, error and information.
     */
    static final String NOTIFY_WARN = "W";
    static final String NOTIFY_ERR = "E";
    static final String NOTIFY_INFO = "I";
    static final String STATUS_FILE_TAG_START = "<STAT_FILE>";
    static final String STATUS_FILE_TAG_END = "</STAT_FILE>";
    static final String STATUS_ID_TAG_START = "<ID>";
    static final String STATUS_ID_TAG_END = "</ID>";
    static final String STATUS_ARGS_TAG_START = "<ARGS>";
    static final String STATUS_ARGS_TAG_END = "</ARGS>";
    static final String STATUS_ARG_TAG_START = "<ARG>";
    static final String STATUS_ARG_TAG_END = "</ARG>";


    /**
     * Both paths are relative to the advisor home's lib directory; for example the jar argument
     * becomes <zdmHome>/lib/cpat/lib/premigration.jar.
     */
    static final String ADVISOR_JAR = "cpat/lib/premigration.jar";
    static final String ADVISOR_SH = "cpat/premigration.sh";
    static final String ZDM_DIR = "zdm";
    static final String CPAT_DIR = "cpat";
    static final String ZDM_LIB = "lib";
    /**
     * Java locations relative to a home directory, built with the platform file separator.
     */
    static final String JAVA_EXECUTABLE_LOC = "jdk" + File.separator + "bin" + File.separator + "java";
    static final String JRE_DIR = "jre";
    static final String JRE_LOC =  "jdk" + File.separator + "jre";
    static final String JRE_JAVA_EXECUTABLE_LOC =  "jre" + File.separator + "bin"+ File.separator + "java";
    static final String MZDM_PRE_MIGRATION_ADVISOR = "mZDM_pre_migration_advisor.pl";
    /**
     * Holds "default" until a matched target system type replaces it; an unmatched type leaves the
     * previous value in place.
     */
    String m_cloudType = "default";
    /**
     * Stays empty when the source lists no schemas; otherwise a colon-separated list of quoted
     * names built in execute.
     */
    String m_schemas = "";
    String m_migrationMethod = "datapump";
    /**
     * Appended after the password written to the remote script and after every captured output
     * line.
     */
    String LSEP = System.getProperty("line.separator");

    /**
     * Option names passed to the Perl advisor script; each is followed by its value in the
     * argument list.
     */
    static final String ARG_PASSWD_FILE_PATH = "-output";
    static final String ARG_DB_NAME = "-dbname";
    static final String ARG_DB_SID = "-dbsid";
    static final String ARG_ADVISOR_JAR = "-advisorjar";
    static final String ARG_ADVISOR_SH = "-advisorsh";
    static final String ARG_SRC_PDB_NAME = "-srcpdbname";
    static final String ARG_SRC_CDB_MODE = "-srccdbmode";
    static final String ARG_CLOUD_TYPE = "-cloudtype";
    static final String ARG_SCHEMAS = "-schemas";
    static final String ARG_MIGRATION_METHOD = "-migrationmethod";
    static final String ARG_SRC_DB_VERSION = "-srcdbversion";
    static final String ARG_SRC_ORACLE_HOME = "-srcoraclehome";
    static final String ARG_JAVA_LOC = "-javaloc";
    static final String ARG_ADVISOR_GENFIXUP = "-genfixup";
    static final String ARG_SUMMARY = "-summary";
    static final String ARG_JOBID = "-jobid";
    static final String ARG_FULL = "-full";
    static final String ARG_TARGETCLOUD = "-targetcloud";
    static final String ARG_CONNSTR = "-connstr";
    static final String ARG_USERNAME = "-username";
    static final String ARG_OUTPUT = "-output";

    /**
     * Added only when reports are copied to the ZDM host and the advisor runs on the source node.
     */
    static final String ARG_ZDMHOSTPATH = "-zdmhostpath";

    /**
     * constructor
     *
     * @param progressListener
     * @param zdmAgent
     * @param zdmCheckpoint
     */
    private ExecutePreMigrationAdvisorPhase(
            ProgressListener progressListener,
            ZdmAgent zdmAgent,
            GHCheckPoints zdmCheckpoint) {
        // The phase enum's string becomes the phase name, which is also the key for every
        // checkpoint read and write in this class.
        name = Phase.ZDM_PRE_MIGRATION_ADVISOR.toString();
        this.progressListener = progressListener;
        this.zdmAgent = zdmAgent;
        this.zdmCheckpoint = zdmCheckpoint;
    }

    /**
     * Entry point for construction; the builder supplies the three collaborators to the private
     * constructor.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * name of phase
     *
     * @return name of phase
     * @throws WorkflowException
     */
    @Override
    public String getName() throws WorkflowException {
        // Returns the name set in the constructor; it is used as the checkpoint key.
        return name;
    }

    /**
     * refresh the progress listener, agent and checkpoint from the workflow data
     *
     * @param data
     */
    private void setData(LogicalZdmWorkflowData data) {
        // All three collaborators come from the workflow data, so they override whatever the
        // builder supplied.
        progressListener = data.getProgressListener();
        zdmAgent = data.getSrcZdmAgent();
        zdmCheckpoint = data.getCheckpoint();
    }

    /**
     * Run phase after checking whether it has already been run
     * <p>
     * Will run the phase only if it has not succeeded before.
     *
     * @return the updated data
     * @throws WorkflowException Workflow Exceptions
     */
    @Override
    public LogicalZdmWorkflowData execute(Workflow.Context context, final LogicalZdmWorkflowData data) throws WorkflowException {

        // Must run first so the checkpoint tested next is the one belonging to this data. execute
        // and rerun call each other only under opposite checkpoint conditions, so they cannot
        // recurse endlessly.
        setData(data);
        // a phase that already succeeded is handed over to rerun
        if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
            Trace.out("rerunning phase %s", getName());
            return rerun(context, data);
        }
        Trace.out("executing phase %s", getName());
        if (progressListener != null) {
            progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                    .getMessage(PrGzMsgID.ZDM_PHASE_START, false, getName()));
        }
        //set the ZDM Step Checkpoint to start
        try {
            // The status becomes started before the argument checks below, so a failed check
            // leaves the checkpoint started rather than successful.
            zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
        } catch (GHCommonException e) {
            throw new WorkflowException(e);
        }

        Map<String, String> rhpArguments = data.getRhpArguments();
        Map<String, String> rhpParameters = data.getRhpParameters();

        // These checks throw outside the main try block, so the ignore-advisor option does not
        // turn them into success.
        if (rhpArguments == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "ExecutePreMigrationAdvisorPhase-1");
        }
        // Only presence counts; the argument's value is not examined.
        m_isIgnoreAdvisor = rhpArguments.get(GridHomeOption.IGNORE_ADVISOR.toString()) != null;

        ZdmPayload zdmPayload = data.getUserPayload();
        if (zdmPayload == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "ExecutePreMigrationAdvisorPhase-2");
        }

        if (zdmPayload.getSourceDatabase() == null) {
            throw new WorkflowException(PrGzMsgID.SRC_DB_NOT_SPECIFIED);
        }

        boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
        Trace.out(" getMigrationType isOnlineLogical: " +isOnlineLogical);

        boolean isAdb  = data.getTargetDatabase().isAdb();
        Trace.out(" getMigrationType isAdb: " +isAdb);
        Trace.out(" getDatabaseSystemType: " +data.getTargetDatabase().getDatabaseSystemType());
        boolean isServerless = false;

        String jobID = rhpParameters.get(InternalParameter.JOB_ID.toString());
        // A folder name from the source database is used as is; otherwise one is built, for
        // example SID ORCL and job 42 give zdm_ORCL_42.
        String zdmJobCpatFiles = data.getSourceDatabase().getZdmJobCpatFiles() != null?data.getSourceDatabase().getZdmJobCpatFiles():
                "zdm" + UNDERSCORE + data.getSourceDatabase().getSid() + UNDERSCORE + jobID;
        Trace.out(" zdmJobCpatFiles: " +zdmJobCpatFiles);
        boolean isSourceNodeAccessible = false;
        if (zdmPayload.getSourceDatabase().getEnvironment() != null) {
            isSourceNodeAccessible = zdmPayload.getSourceDatabase().getEnvironment().verifyNodeAccessible();
        }

        // Remote mode is resolved in order: payload flag, or false when absent, then forced true
        // for an ADB source and, below, for Amazon RDS Oracle.
        if (zdmPayload.getRunCpatRemotely() != null) {
            Trace.out("getting runCpatRemotely");
            m_isRunCpatRemotely = zdmPayload.getRunCpatRemotely();
            Trace.out("runCpatRemotely: " + m_isRunCpatRemotely);
        } else {
            m_isRunCpatRemotely = false;
        }
        if (data.isSrcAdb()){
            m_isRunCpatRemotely = true;
        }
        Trace.out("getting copyCpatReportToZdmHost");
        if (zdmPayload.getCopyCpatReportToZdmHost() != null) {
            m_isCopyCpatReportToZdmHost = zdmPayload.getCopyCpatReportToZdmHost();
        }
        Trace.out("copyCpatReportToZdmHost: " + m_isCopyCpatReportToZdmHost);

        Trace.out("getting forceCpatEnUsLocale");
        if (zdmPayload.getForceCpatEnUsLocale() != null) {
            m_isForceCpatEnUsLocale = zdmPayload.getForceCpatEnUsLocale();
            Trace.out("forceCpatEnUsLocale: " + m_isForceCpatEnUsLocale);
        }

        boolean isRDSOracle = false;
        if (zdmPayload.getSourceDatabase().getEnvironment() != null &&
                zdmPayload.getSourceDatabase().getEnvironment().getName() != null &&
                zdmPayload.getSourceDatabase().getEnvironment().getDbtype() != null) {
            // Both the Amazon environment name and the RDS_ORACLE type must match; either alone
            // keeps the earlier remote setting.
            if (ZdmPayload.Database.Environment.Name.AMAZON == zdmPayload.getSourceDatabase().getEnvironment().getName() && ZdmPayload.Database.Environment.DbType.RDS_ORACLE == zdmPayload.getSourceDatabase().getEnvironment().getDbtype()) {
                isRDSOracle = true;
                m_isRunCpatRemotely = true;
            }
        }

        // ADWD maps to adwd, ADWS to adws, ATPD, ADBCC and EXACC all to atpd, and ATPS to atps;
        // any other type keeps m_cloudType unchanged.
        Database.DbSystemType dbSystem = data.getTargetDatabase().getDatabaseSystemType();
        if (Database.DbSystemType.ADWD.equals(dbSystem)) {
            m_cloudType = "adwd";
        } else if (Database.DbSystemType.ADWS.equals(dbSystem)) {
            m_cloudType = "adws";
            isServerless = true;
        } else if (Database.DbSystemType.ATPD.equals(dbSystem)) {
            m_cloudType = "atpd";
        } else if (Database.DbSystemType.ADBCC.equals(dbSystem)) {
            m_cloudType = "atpd";
        } else if (Database.DbSystemType.EXACC.equals(dbSystem)) {
            m_cloudType = "atpd";
        } else if (Database.DbSystemType.ATPS.equals(dbSystem)) {
            m_cloudType = "atps";
            isServerless = true;
        }
        Trace.out(" m_cloudType: " + m_cloudType);
        // Each name is wrapped in single quotes and duplicates are skipped. For example HR, SCOTT,
        // HR gives the list text ['HR', 'SCOTT'], which the steps below turn into 'HR':'SCOTT'.
        List<String> quoteSchemas = new ArrayList<String>();
        List<String> schemas = new ArrayList<>();
        quoteSchemas = data.getSourceDatabase().getSchemas();
        if (quoteSchemas != null && !quoteSchemas.isEmpty()) {
            for (String schema : quoteSchemas) {
                if (schemas.contains("'" + schema + "'")) continue;
                schemas.add("'" + schema + "'");
            }
            Trace.out("list of schemas: " + schemas.toString());
            m_schemas = schemas.toString();

            // Drops the enclosing brackets added by List.toString.
            m_schemas = m_schemas.substring(1, m_schemas.length() - 1);
            // Removes every whitespace character, including the space after each comma and any
            // inside a name.
            m_schemas = m_schemas.replaceAll("\\s", "");
            // Every comma becomes a colon, including a comma inside a name.
            m_schemas = m_schemas.replaceAll(",", ":");
        }
        Trace.out("schemas: " + m_schemas);

        ZdmPayload.DataTransferMediumLogical medium = zdmPayload.getDataTransferMedium();
        Trace.out("Transfer Medium to be used :"+medium.toString());
        boolean isUseDbLink = ZdmPayload.DataTransferMediumLogical.DBLINK.equals(medium);

        Trace.out("isOnlineLogical :" + isOnlineLogical);
        Trace.out("isUseDbLink :" + isUseDbLink);

        // The four combinations map as: offline without DB link gives datapump, offline with DB
        // link gives datapump_dblink, online with DB link gives datapump_dblink:goldengate, online
        // without gives datapump:goldengate.
        if ((!isOnlineLogical) && (!isUseDbLink)) {
            m_migrationMethod = "datapump";
        } else if ((!isOnlineLogical) && (isUseDbLink)) {
            m_migrationMethod = "datapump_dblink";
        } else if ((isOnlineLogical) && (isUseDbLink)) {
            m_migrationMethod = "datapump_dblink:goldengate";
        } else if ((isOnlineLogical) && (!isUseDbLink)) {
            m_migrationMethod = "datapump:goldengate";
        }


        //get oci client
        Bucket bucketClient = null;
        ZdmPayload.OciAuthenticationDetails ociAuthDetails = null;
        // Any error while building the bucket client is only traced; bucketClient then stays null
        // and the finally block skips all bucket uploads and downloads.
        try {
            ociAuthDetails = zdmPayload.getOciAuthenticationDetails();
            ZdmPayload.DatapumpSettings datapumpSettings = zdmPayload.getDatapumpSettings();
            // A client is built only when the payload has both a data bucket in its Data Pump
            // settings and OCI authentication details.
            if (datapumpSettings != null && datapumpSettings.getDataBucket() != null && ociAuthDetails != null) {
                bucketClient = getDataBucket(data);
            }
        } catch (Exception ociClientErr) {
            Trace.out("ignoring error : %s : %s", ociClientErr.getClass().getName(), ociClientErr.getMessage());
        }

        // Used in each VAL_DB_FAIL error raised below.
        String dbUniqueName = data.getSourceDatabase().getDbUniqueName();
        String zdmHome = null;

        RemoteArgs remArgs = null;
        String sourceNodeParam = null;
        String oracleHomeOwner = null;
        String oracleHome = null;
        String zdmHomePath = null;
        String advisorGenfixup = "NO";
        String localZdmHome = null;
        String localZdmBase = null;
        String localZdmUser = null;
        String localZdmNodeName = null;
        String dbSid = "";
        String zdmHostPath ="";
        try {
            // Without a source-specific temp directory, <RHP base>/temp is used.
            String zdmTemp = data.getSourceDatabase().getZdmTemp() != null ? data.getSourceDatabase().getZdmTemp() : GridHomeFactory.getInstance().getRHPBaseLoc()+File.separator+"temp";

            Trace.out(" zdmTemp: " + zdmTemp);
            boolean isMultiTenant = data.getSourceDatabase().isMultiTenant();
            // The PDB name and CDB mode YES apply only to a multitenant source; otherwise the PDB
            // option is omitted and the mode is NO.
            String pdbName = isMultiTenant ? data.getSourceDatabase().getPdbName() : null;
            String m_srcCdbMode = isMultiTenant ? "YES" : "NO";

            Trace.out("database CDB mode : %s", m_srcCdbMode);

            int majorVersion = data.getSourceDatabase().getMajorVersion();

            Trace.out("database major version : %d", majorVersion);

            oracleHome = data.getSourceDatabase().getOracleHome();
            oracleHomeOwner = data.getSourceDatabase().getOracleHomeOwner();
            dbSid = data.getSourceDatabase().getSid();
            // For example zdmTemp /t and folder zdm_ORCL_42 give /t/cpat/zdm_ORCL_42, the target
            // for reports copied to the ZDM host.
            zdmHostPath = zdmTemp+File.separator+"cpat"+File.separator+zdmJobCpatFiles;

            Trace.out( " zdmHostPath: " +zdmHostPath);

            sourceNodeParam = rhpArguments.get(GridHomeOption.SOURCE_NODE.toString());

            Trace.out( " sourceNodeParam: " +sourceNodeParam);

            // Without an Oracle base on the source database, it is looked up on the source node
            // with executeOrabase.
            String oracleBase = data.getSourceDatabase().getOracleBase() != null ? data.getSourceDatabase().getOracleBase() :
                    executeOrabase(sourceNodeParam, oracleHome, remArgs, 0);

            Trace.out( " oracleBase: " +oracleBase);



            RemoteUserInfo m_srcUInfo = data.getSourceRemoteUserInfo();
            if (m_srcUInfo != null) {
                Trace.out( " m_srcUInfo name: " +m_srcUInfo.getUsername());
            }

            String sudouser= rhpArguments.get(GridHomeOption.TARGET_SUDOUSER.toString());

            Trace.out( " sudouser: " +sudouser);

            // Commands sent through remArgs run as the owner of the source Oracle home.
            String asUser = oracleHomeOwner;

            Trace.out( " asUser: " +asUser);

            localZdmHome = RHPDeployOptions.getInstance().getCRSHome();

            Trace.out( " localZdmHome: " +localZdmHome);

            localZdmBase = RHPDeployOptions.getInstance().getCRSHomeOracleBase();

            Trace.out( " localZdmBase: " +localZdmBase);

            localZdmUser = RHPDeployOptions.getInstance().getCRSUser();

            Trace.out( " localZdmUser: " +localZdmUser);

            localZdmNodeName = RHPDeployOptions.getInstance().getLocalNodeName();

            Trace.out( " localZdmNodeName: " +localZdmNodeName);

            // Default advisor home in remote mode, under the local grid home's rhp/zdm directory.
            String zdmDefaultHome = localZdmHome+"/rhp/zdm/";

            Trace.out( " zdmDefaultHome: " +zdmDefaultHome);

            boolean m_isSrcAuth = rhpArguments.get(GridHomeOption.SRC_AUTH_PLUGIN.toString()) != null;

            Trace.out( " m_isSrcAuth: " +m_isSrcAuth);

            Trace.out( " jobID: " +jobID);

            boolean isAuth = m_isSrcAuth;
            String uidstr = rhpParameters.get(InternalParameter.GHOP_UID.toString());
            String m_UID = uidstr;
            // The argument's value may be null, which drops -genfixup from the options; DMS jobs
            // and a payload genFixup of YES, in any case, force YES.
            advisorGenfixup = rhpArguments.get(GridHomeOption.ADVISOR_GENFIXUP.toString());
            boolean m_isZDMCS     = data.isDmsJob();
            String rspGenFixup = zdmPayload.getGenFixup();
            Trace.out("rspGenFixup: "+rspGenFixup);
            if (m_isZDMCS || ((rspGenFixup != null) && (rspGenFixup.equalsIgnoreCase("YES")))) {
                advisorGenfixup = "YES";
            }
            Trace.out( " advisorGenfixup: " +advisorGenfixup);

            boolean m_isSummary = rhpArguments.get(GridHomeOption.SUMMARY.toString()) != null;
            // remArgs is built only when source user information exists; otherwise null is passed
            // to executeZDMAction and the PAR uploads.
            if (m_srcUInfo!= null){
                remArgs = new RemoteArgs(m_srcUInfo);
                if (asUser != null) {
                    Trace.out("Running cmd as user: "+asUser);
                    remArgs.setAsUser(asUser);
                }
            }


            String m_zdmSetupBase = "";
            String zdmSetupDir;
            // Local mode: the advisor home is <oracleBase>/zdm/<job folder>, for example
            // /u01/base/zdm/zdm_ORCL_42, on the source node.
            if (!m_isRunCpatRemotely) {
                m_zdmSetupBase = oracleBase;
                m_nodeName = sourceNodeParam;

                Trace.out("ZDM m_zdmSetupBase: " + m_zdmSetupBase);
                zdmSetupDir = m_zdmSetupBase;
                zdmHome = zdmSetupDir + File.separator + ZDM_DIR  + File.separator + zdmJobCpatFiles;
                m_zdmLocalSetupDir = zdmHome;
                Trace.out("ZDM Local Setup Dir: " +m_zdmLocalSetupDir);


            } else {
                // Remote mode: the setup directory is the local grid home and the advisor home is
                // its rhp/zdm default.
                zdmSetupDir =localZdmHome;
                m_zdmLocalSetupDir = zdmTemp+File.separator+ZDM_DIR+File.separator+zdmJobCpatFiles;
                Trace.out("ZDM Local Setup Dir: " +m_zdmLocalSetupDir);
                zdmHome = zdmDefaultHome;
                try {
                    m_zdmSetupBase = zdmTemp;
                    m_nodeName
                            = InetAddress.getLocalHost().getCanonicalHostName();
                    // Keeps only the first dot-separated label, so a.b.c becomes a.
                    m_nodeName = m_nodeName.split("\\.")[0];
                    Trace.out("nodename :%s", m_nodeName);
                    // Skipped on UnknownHostException, in which case oracleHome stays the source
                    // home and m_nodeName keeps its earlier value.
                    oracleHome = localZdmHome;
                }
                catch (UnknownHostException e) {
                    Trace.out(15,
                            "failed to process ZDM message due to %s : %s",
                            e.getClass().getName(), e.getMessage());

                }
            }
            String zdmHomeLib = zdmHome + File.separator + ZDM_LIB;
            Trace.out("dst ZDM Home is: " +zdmHome);
            Trace.out("dst ZDM Home lib is: " +zdmHomeLib);

            String jreDefaultHome = localZdmHome + File.separator + JRE_LOC;


            // Passed as -javaloc: <oracleBase>/zdm/jre in local mode or <grid home>/zdm/jre in
            // remote mode.
            String jreHome = zdmSetupDir + File.separator + ZDM_DIR  + File.separator + JRE_DIR;
            Trace.out("ZDM jreDefaultHome: " +jreDefaultHome);
            Trace.out("ZDM jreHome: " +jreHome);


            Trace.out("Execute  preMigrationAdvisor ...");

            boolean isSource = true;
            String javaLoc=jreHome;
            zdmHomePath = zdmHome;
            String zdmPropPath = "";
            String zdmTempSetupDir = "";
            String m_srcPdbName = pdbName;
            String m_srcDbHome = oracleHome;
            // In remote mode the advisor writes to zdmTemp/zdm/<job folder>, the same path held in
            // m_zdmLocalSetupDir.
            if(m_isRunCpatRemotely) {
               zdmPropPath = zdmTemp+File.separator+ZDM_DIR+File.separator+zdmJobCpatFiles;
               zdmTempSetupDir = zdmPropPath;
            }

            boolean isOSSType = (ZdmPayload.DataTransferMediumLogical.OSS).equals(medium);

            ZdmPayload.DatapumpSettings datapumpSettings = zdmPayload.getDatapumpSettings();
            // Compared with JobMode.FULL below to decide on the -full option.
            String m_jobMode = datapumpSettings.getJobMode().toString();
            Trace.out("job mode obtained "+m_jobMode);

            Boolean m_isNonCloudTarget = false;
            // Without OCI authentication details the target counts as non-cloud and -targetcloud
            // NO is passed.
            if(zdmPayload.getOciAuthenticationDetails() == null) {
                m_isNonCloudTarget = true;
            }
            Trace.out("Start of premigration advisor execution on node "+ m_nodeName);

            Trace.out("-dbname: "+m_nodeName);
            Trace.out("-dbsid: "+dbSid);

            // construct arguments
            List<String> args = new ArrayList<String>();
            // The jar and shell script paths are built from zdmHomePath, which still holds the
            // local or default advisor home.
            args.add(ARG_ADVISOR_JAR);
            args.add(zdmHomePath + File.separator + "lib" + File.separator + ADVISOR_JAR);
            args.add(ARG_ADVISOR_SH);
            args.add(zdmHomePath + File.separator + "lib" + File.separator + ADVISOR_SH);

            if (m_srcPdbName != null && !m_srcPdbName.isEmpty()) {
                args.add(ARG_SRC_PDB_NAME);
                args.add(m_srcPdbName);
            }
            args.add(ARG_SRC_DB_VERSION);
            args.add(String.valueOf(majorVersion));

            // A non-empty SID is passed as -dbsid; otherwise the name in m_srcDbName is passed as
            // -dbname.
            if (dbSid != null && !dbSid.isEmpty()) {
                args.add(ARG_DB_SID);
                args.add(dbSid);
            } else {
                args.add(ARG_DB_NAME);
                args.add(m_srcDbName);
            }
            args.add(ARG_SRC_ORACLE_HOME);
            args.add(m_srcDbHome);
            args.add(ARG_SRC_CDB_MODE);
            args.add(m_srcCdbMode);
            args.add(ARG_CLOUD_TYPE);
            args.add(m_cloudType);
            args.add(ARG_MIGRATION_METHOD);
            args.add(m_migrationMethod);
            args.add(ARG_SCHEMAS);
            // The schema list passes through toHexBytes before it goes on the command line.
            args.add(toHexBytes(m_schemas));

            args.add(ARG_JAVA_LOC);
            args.add(javaLoc);

            if (advisorGenfixup != null && !advisorGenfixup.isEmpty()) {
                args.add(ARG_ADVISOR_GENFIXUP);
                args.add(advisorGenfixup);
            }

            if (m_isSummary) {
                args.add(ARG_SUMMARY);
                args.add("YES");
            }

            if(ZdmPayload.DatapumpSettings.JobMode.FULL.toString().equals(m_jobMode)) {
                args.add(ARG_FULL);
                args.add("YES");
            }

            // Only remote runs get an explicit -output directory; the finally block later reads
            // reports from its out subdirectory.
            if(m_isRunCpatRemotely) {
                args.add(ARG_OUTPUT);
                args.add(zdmTempSetupDir);
            }

            if(m_isNonCloudTarget) {
                args.add(ARG_TARGETCLOUD);
                args.add("NO");
            }
            if (jobID != null){
                Trace.out("-jobid: "+jobID);
                args.add(ARG_JOBID);
                args.add(jobID);
            }

            // Add destination zdm host path only when cpat is running on the source node
            if(m_isCopyCpatReportToZdmHost && !m_isRunCpatRemotely) {
                args.add(ARG_ZDMHOSTPATH);
                args.add(zdmHostPath);
            }

            Trace.out("executing mZDM_pre_migration_advisor with arguments : %s", args.toString());

            // In remote mode the script path moves to <oracleHome>/rhp/zdm, where oracleHome was
            // switched to the local grid home above.
            String zdmCmd = zdmHome + File.separator + MZDM_PRE_MIGRATION_ADVISOR;
            if (m_isRunCpatRemotely) {
                zdmHome = oracleHome + File.separator + "rhp" + File.separator + ZDM_DIR;
                zdmCmd = zdmHome + File.separator + MZDM_PRE_MIGRATION_ADVISOR;
            }
            // Perl, its library and the Oracle lib directory all come from oracleHome, the source
            // home in local mode.
            String perlCmd = oracleHome + "/perl/bin/perl";
            String ohLib = oracleHome + "/lib";
            String perlLib = oracleHome + "/perl/lib";
            List<String> perlCmdArgs = new ArrayList<String>();
            // The -I option adds the Perl library path before the script name, and the advisor
            // options follow the script.
            perlCmdArgs.add("-I");
            perlCmdArgs.add(perlLib);
            perlCmdArgs.add(zdmCmd);
            perlCmdArgs.addAll(args);
            int timeout = 0;

            if (progressListener != null)
            {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                        .getMessage(PrGzMsgID.ZDM_RUN_ADVISOR_SRC, false, m_nodeName));
            }
            if (!m_isRunCpatRemotely)
            {
                // Local mode runs the command on the source node through remArgs, with the advisor
                // home, Java location and Oracle lib passed alongside.
                result = executeZDMAction(perlCmd, perlCmdArgs, m_nodeName, timeout, remArgs, zdmHome, javaLoc, ohLib);
            }
            else {
                //get source  db connection details
                ZdmPayload.DatabaseConnectionDetails srcConnectDetails = zdmPayload.getSourceDatabase().getConnectionDetails();
                BaseDatabaseConnectionDetails.TlsDetails srcTlsDetails = null;
                // TLS details are copied only when the payload has them; the connection otherwise
                // uses plain details.
                if(srcConnectDetails.getTlsDetails()!=null) {
                    srcTlsDetails = BaseDatabaseConnectionDetails.TlsDetails.builder()
                            .distinguishedName(srcConnectDetails.getTlsDetails().getDistinguishedName())
                            .credentialsLocation(srcConnectDetails.getTlsDetails().getCredentialsLocation())
                            .build();
                }
                boolean isAMAZONS3 = false;
                if (ZdmPayload.DataTransferMediumLogical.AMAZONS3 == zdmPayload.getDataTransferMedium()){
                    isAMAZONS3 = true;
                }
                DatabaseEnvironmentDetails environmentDetails = null;
                // With an Amazon S3 transfer medium, the connection is tagged as an Amazon RDS
                // Oracle environment.
                if(isAMAZONS3){
                    environmentDetails = DatabaseEnvironmentDetails.builder()
                            .name(DatabaseEnvironmentDetails.Name.AMAZON)
                            .dbType(DatabaseEnvironmentDetails.DbType.RDS_ORACLE)
                            .build();
                }
                // Admin connection to the source built from the payload host, port and service
                // plus the admin user; proxy details are copied only when present.
                DatabaseConnectionDetails srcAdminConnection = BaseDatabaseConnectionDetails.builder()
                        .host(srcConnectDetails.getHost())
                        .port(srcConnectDetails.getPort())
                        .serviceName(srcConnectDetails.getServiceName())
                        .username(data.getSourceDatabase().getAdminUser().getUsername())
                        .password(data.getSourceDatabase().getAdminUser().getPassword())
                        .tlsDetails(srcTlsDetails)
                        .proxyDetails(srcConnectDetails.getProxyDetails()!=null ? BaseDatabaseConnectionDetails.ProxyDetails.builder()
                                .hostname(srcConnectDetails.getProxyDetails().getHostname())
                                .port(srcConnectDetails.getProxyDetails().getPort())
                                .build() : null)
                        .environmentDetails(environmentDetails)
                        .build();

                String sourceDbName = data.getSourceDatabase().getGlobalName();

                ZdmPayload.TlsDetails tlsDetails = srcConnectDetails.getTlsDetails();
                BaseDatabaseConnectionDetails.TlsDetails tcpsDetails = null;
                if (tlsDetails != null) {
                    tcpsDetails = BaseDatabaseConnectionDetails.TlsDetails.builder()
                            .distinguishedName(tlsDetails.getDistinguishedName())
                            .credentialsLocation(tlsDetails.getCredentialsLocation())
                            .build();
                }
                // The JDBC URL derived from these details becomes the -connstr value.
                DataSourceDetails dataSourceDetails = srcAdminConnection.getDataSourceDetails();
                String jdbcURL = dataSourceDetails.getJdbcURL();
                Trace.out("verifying configuration of database connectDescriptorSrc:" + jdbcURL);

                // The connection string and user name are appended last, after all advisor
                // options.
                perlCmdArgs.add(ARG_CONNSTR);
                perlCmdArgs.add(jdbcURL);
                perlCmdArgs.add(ARG_USERNAME);
                perlCmdArgs.add(data.getSourceDatabase().getAdminUser().getUsername());

                // This string is only traced; it holds the user name but no password.
                String cmdStr = String.join(" ", perlCmdArgs);
                cmdStr = perlCmd + " " + cmdStr;

                Trace.out("command " +cmdStr);
                String advisorCmd = "";
                // The output directory is created first so the script file can be written into it.
                File tempDir = new File(zdmTempSetupDir);
                if (!tempDir.exists()) {
                    tempDir.mkdirs();
                }

                try {
                    // For example job 42 gives <zdmTempSetupDir>/42_advisorCmd.sh; the finally
                    // block below deletes it.
                    advisorCmd = zdmTempSetupDir+File.separator+jobID+"_advisorCmd.sh";
                    String ohLibCPAT = oracleHome + "/lib";
                    PrintWriter pw = new PrintWriter(advisorCmd);
                    // The echo line makes the script's first output contain the word password,
                    // which the read loop below uses as the cue to send the password. Each word of
                    // the command is single-quoted by toShellCommand.
                    pw.println("/bin/echo 'requesting password'; "+toShellCommand(perlCmd, perlCmdArgs));
                    pw.flush();
                    pw.close();
                    String strCredentialsLocation="";
                    if (tlsDetails != null && tlsDetails.getCredentialsLocation() != null) {
                        strCredentialsLocation = tlsDetails.getCredentialsLocation();
                        Trace.out("credLocation:" + strCredentialsLocation);
                    }

                    String jreHomeCPAT = localZdmHome + File.separator + ZDM_DIR + File.separator + JRE_DIR;
                    String javaLocCPAT=jreHomeCPAT;
                    String[] envs = null;
                    // The script runs with the local grid home as ORACLE_HOME and its lib on
                    // LD_LIBRARY_PATH; TNS_ADMIN is the TLS credentials location, or empty without
                    // one.
                    if (m_isForceCpatEnUsLocale) {
                        envs = new String[] {"ORACLE_HOME=" + localZdmHome,
                                "MZDM_HOME_LOC=" + zdmHomePath,
                                "LD_LIBRARY_PATH=" + localZdmHome + "/lib",
                                "TNS_ADMIN=" + strCredentialsLocation,
                                "LC_ALL=en_US.UTF-8",
                                "LANG=en_US.UTF-8"};
                    } else {
                        envs = new String[] {"ORACLE_HOME=" + localZdmHome,
                                "MZDM_HOME_LOC=" + zdmHomePath,
                                "LD_LIBRARY_PATH=" + localZdmHome + "/lib",
                                "TNS_ADMIN=" + strCredentialsLocation};
                    }
                    RemoteFactory rFact = RemoteFactory.getInstance();
                    ExecCommand execCmd = rFact.getExecCommand();
                    // waitFor lets chmod finish so the script is executable before it is started.
                    ExecRunTime proc = execCmd.runCommandNoWait("/bin/chmod", new String[]{"700", advisorCmd}, envs);
                    proc.waitFor();
                    // The script is started with one argument consisting of a single space and the
                    // same environment.
                    proc = execCmd.runCommandNoWait(advisorCmd, new String[]{" "}, envs);

                    OutputStream os = proc.getOutputStream();
                    OutputStreamWriter osw = new OutputStreamWriter(os);
                    BufferedWriter bw = new BufferedWriter(osw);
                    InputStream is = proc.getInputStream();
                    BufferedReader stdInput = new BufferedReader(new InputStreamReader(is));


                    String line = null;
                    // One pass normally finishes the run: read the echoed prompt, send the
                    // password, drain all output, wait; if the process has already exited, nothing
                    // is read and result is unchanged.
                    while (proc.isAlive()) {
                        Trace.out("In StreamReader.run ");
                        line = stdInput.readLine();
                        Trace.out("line: "+line);
                        // Only a line containing password triggers the write; otherwise the loop
                        // moves straight to draining output.
                        if (line!=null&&line.contains("password")){

                            bw.write(data.getSourceDatabase().getAdminUser().getPassword());
                            bw.write(LSEP);
                            bw.flush();
                            // Closing the stream gives the script end of input after the single
                            // password line.
                            os.close();
                        }
                        // The remaining output is drained into result, then the process is
                        // waited for. Echoed "Enter password" prompt lines are dropped.
                        while ( (line = stdInput.readLine() ) != null ) {
                            if(line.contains("Enter password")) continue;
                            result += line + LSEP;
                        }
                        proc.waitFor();
                    }
                    Trace.out("after execCmd");



                } catch (IOException | InterruptedException e) {
                    Trace.out(e.getMessage());
                    throw new WorkflowException(PrGzMsgID.VAL_DB_FAIL, e, dbUniqueName);
                } finally {
                    // delete the advisor command script

                    File file = new File(advisorCmd);
                    if (file.exists()) {
                        file.delete();
                    }

                }

            }
            // Both modes reach here with result holding the advisor's output.
            Trace.out("finished mZDM_pre_migration_advisor execution: "+result);

            if (progressListener != null)
            {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                        .getMessage(PrGzMsgID.ZDM_ADVISOR_OUTPUT, false, result));
            }

            newData = data;
            if (progressListener != null)
            {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                        .getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, getName()));
            }

            //save the workflow data and mark the checkpoint as successful
            zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
            // The status is set only after the serialized data is stored, so a failure storing it
            // leaves the checkpoint at started.
            zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
            return newData;

        } catch (GHCommonException | SoftwareModuleException | ZdmAgentException | DbClientException | UtilException e) {
            Trace.out("premigration advisor execution failed : %s : %s", e.getClass().getName(), e.getMessage());
            try {
                Trace.out("premigration ignoreadvisor: "+m_isIgnoreAdvisor);
                if (progressListener != null) {
                    progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                            .getMessage(PrGzMsgID.ZDM_ADVISOR_OUTPUT, false, e.getMessage()));
                    progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                            .getMessage(PrGzMsgID.ZDM_ADVISOR_OUTPUT, false, result));
                }
                // With the ignore option the phase counts as successful despite the failure, and
                // the finally block still runs before the return.
                if (m_isIgnoreAdvisor) {
                    zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", data.serialize());
                    zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
                    Trace.out("premigration exception ignored");
                    return data;
                }
            } catch (GHCommonException ge) {
                Trace.out("failed to ignore advisor : %s : %s", ge.getClass().getName(), ge.getMessage());
                throw new WorkflowException(PrGzMsgID.VAL_DB_FAIL, ge, dbUniqueName);
            }
            throw new WorkflowException(PrGzMsgID.VAL_DB_FAIL, e, dbUniqueName);
        } catch (WorkflowException e) {
            Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());
            try {
                Trace.out("premigration ignoreadvisor: "+m_isIgnoreAdvisor);
                if (progressListener != null) {
                    progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                            .getMessage(PrGzMsgID.ZDM_ADVISOR_OUTPUT, false, e.getMessage()));
                    progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                            .getMessage(PrGzMsgID.ZDM_ADVISOR_OUTPUT, false, result));
                }
                if (m_isIgnoreAdvisor) {
                    Trace.out("premigration ignoreadvisor");
                    zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", data.serialize());
                    zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
                    Trace.out("premigration exception ignored");
                    return data;
                }
            } catch (GHCommonException ge) {
                Trace.out("failed to ignore advisor : %s : %s", ge.getClass().getName(), ge.getMessage());
                throw new WorkflowException(PrGzMsgID.VAL_DB_FAIL, ge, dbUniqueName);
            }
            // Without the ignore option, the original WorkflowException is wrapped and rethrown.
            throw new WorkflowException(e);
        } finally {
            // Runs after every outcome of the try, including ignored failures; errors here are
            // only traced and never change the phase result.
            if (bucketClient != null) {
                Trace.out("uploading CPAT report to OCI bucket");
                try {
                    String parUrl = null;
                    String jobId = rhpParameters.get(InternalParameter.JOB_ID.toString());

                    // Advisor ran on the source node: the three out files are uploaded from there
                    // through the PAR URL when the Data Pump configuration has PAR details.
                    if (!m_isRunCpatRemotely && zdmHome != null) {
                        //CPAT ran on the source node
                        if(data.getDatapumpConfiguration().getParDetails() != null) {
                            parUrl = data.getDatapumpConfiguration().getParDetails().getUrl();
                        }
                        bucketClient.putObjectUsingPar("premigration_advisor_report_" + jobId + ".txt", zdmHome + "/out/premigration_advisor_report.txt", m_nodeName, remArgs, parUrl);
                        bucketClient.putObjectUsingPar("premigration_advisor_report_" + jobId + ".json", zdmHome + "/out/premigration_advisor_report.json", m_nodeName, remArgs, parUrl);
                        bucketClient.putObjectUsingPar("premigration_advisor_" + jobId + ".log", zdmHome + "/out/premigration_advisor.log", m_nodeName, remArgs, parUrl);
                    } else if (m_zdmLocalSetupDir != null){
                        //CPAT ran on the ZDM host
                        String objectNameTxt = "premigration_advisor_report_"+jobId+".txt";
                        InputStream inputStreamTxt = new FileInputStream(m_zdmLocalSetupDir+"/out/premigration_advisor_report.txt");
                        bucketClient.putObject(objectNameTxt, inputStreamTxt);
                        String objectNameJson = "premigration_advisor_report_"+jobId+".json";
                        InputStream inputStreamJson = new FileInputStream(m_zdmLocalSetupDir+"/out/premigration_advisor_report.json");
                        bucketClient.putObject(objectNameJson, inputStreamJson);
                        String objectNameLog = "premigration_advisor_"+jobId+".log";
                        InputStream inputStreamLog = new FileInputStream(m_zdmLocalSetupDir+"/out/premigration_advisor.log");
                        bucketClient.putObject(objectNameLog, inputStreamLog);
                    }

                    // For DMS jobs the JSON report is downloaded into the local ZDM base and
                    // processed by the RHP helper, which uses the fixups directory and genfixup
                    // setting.
                    if(data.isDmsJob()) {
                        ZdmPayload.DatapumpSettings datapumpSettings = zdmPayload.getDatapumpSettings();
                        String objectName = "premigration_advisor_report_"+jobId+".json";
                        Trace.out("Downloading CPAT Report ");
                        bucketClient.getObject(objectName, localZdmBase);

                        Trace.out("CPAT json downloaded ");
                        /*
                         *  call the CpatReportProcessor
                         */
                        RHPHELPERUtil rhphelper = new RHPHELPERUtil(localZdmHome, null, localZdmUser);
                        Trace.out("advisorGenfixup: "+advisorGenfixup);
                        rhphelper.processCpatReportOnRemoteNode(
                                localZdmNodeName,
                                jobId,
                                localZdmBase,
                                zdmHomePath + File.separator + ZDM_LIB+"/"+"cpatfixups/",
                                advisorGenfixup,
                                "premigration_advisor_report_"+jobId,
                                "premigration_advisor_"+jobId);

                        // For job 42 the helper's expected output is trimmed_cpat_report_42.json
                        // in the local ZDM base.
                        String outputFileName = "trimmed_cpat_report"+UNDERSCORE+jobId+".json";
                        File trimmedReportFile = new File(localZdmBase+File.separator+outputFileName);
                        File advisorReportFile = new File(localZdmBase+File.separator+objectName);

                        //if the trimmed file does not exist, delete the original json file
                        if(trimmedReportFile.exists()==true) {
                            Trace.out("Uploading trimmed down CPAT report");
                            //upload the trimmed json file to  the custom zdm bucket location with objectName and path.
                            InputStream inputStreamJson = new FileInputStream(localZdmBase+File.separator+outputFileName);
                            bucketClient.putObject(outputFileName, inputStreamJson);
                            //delete the original json
                            //delete the trimmed one
                            advisorReportFile.delete();
                            trimmedReportFile.delete();
                        } else {
                            if(advisorReportFile.exists()) {
                                advisorReportFile.delete();
                            }
                            Trace.out("Failed to create trimmed down CPAT report");
                        }
                    }

                    // Downloads the JSON, log and text reports from the bucket into zdmHostPath,
                    // which is created first if missing.
                    if(m_isCopyCpatReportToZdmHost && !m_isRunCpatRemotely) {
                        File zdmHostLocalPath = new File(zdmHostPath);
                        if (!zdmHostLocalPath.exists()) {
                            zdmHostLocalPath.mkdirs();
                        }
                        String objectName = "premigration_advisor_report_"+jobId+".json";
                        Trace.out("Getting CPAT Reports and log");

                        bucketClient.getObject(objectName, zdmHostPath);
                        objectName = "premigration_advisor_"+jobId+".log";
                        bucketClient.getObject(objectName, zdmHostPath);
                        objectName = "premigration_advisor_report_"+jobId+".txt";
                        bucketClient.getObject(objectName, zdmHostPath);
                        Trace.out("CPAT report copied to local path: " + zdmHostPath+File.separator);
                    }

                } catch (Exception uploaderr) {
                    Trace.out("ignoring cpat upload err : %s", uploaderr.getMessage());
                }
            }
            // Independent of the bucket, reports are also copied straight from the source node's
            // out directory; zdmHome null means the run failed before paths were set.
            if(m_isCopyCpatReportToZdmHost && !m_isRunCpatRemotely && zdmHome != null) {
                String sourceNode = rhpArguments.get(GridHomeOption.SOURCE_NODE.toString());
                Trace.out( " sourceNode: " +sourceNode);

                RemoteUserInfo m_srcUInfo = data.getSourceRemoteUserInfo();
                if (m_srcUInfo != null) {
                    Trace.out( " m_srcUInfo name: " +m_srcUInfo.getUsername());
                }

                try {
                    File zdmHostLocalPath = new File(zdmHostPath);
                    if (!zdmHostLocalPath.exists()) {
                        zdmHostLocalPath.mkdirs();
                    }
                    RemoteFactory remoteFactory = RemoteFactory.getInstance();
                    // Each file is copied with m_timeout; copy errors are traced and ignored.
                    remoteFactory.copyFromNode(zdmHome + "/out/premigration_advisor_report.json", sourceNode, zdmHostPath, m_srcUInfo, m_timeout);
                    remoteFactory.copyFromNode(zdmHome + "/out/premigration_advisor_report.txt", sourceNode, zdmHostPath, m_srcUInfo, m_timeout);
                    remoteFactory.copyFromNode(zdmHome + "/out/premigration_advisor.log", sourceNode, zdmHostPath, m_srcUInfo, m_timeout);
                }
                catch (InvalidArgsException | ExecException e) {
                    Trace.out("ignoring cpat copy err : %s", e.getMessage());
                }
            }
        }

    }

    /**
     * build a shell command line with every word single-quoted
     *
     * @param cmd the command
     * @param args the arguments
     * @return the command line
     */
    private static String toShellCommand(String cmd, List<String> args) {
        // Every word, command included, is wrapped by shellQuote and joined with single spaces.
        StringBuilder sb = new StringBuilder(shellQuote(cmd));
        for (String arg : args) {
            sb.append(' ').append(shellQuote(arg));
        }
        return sb.toString();
    }

    /**
     * Wraps the value in single quotes and turns each inner quote into '\'' so the shell keeps it
     * literal; for example it's becomes 'it'\''s' and null becomes 'null'.
     */
    private static String shellQuote(String arg) {
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }

    /**
     * re-run phase
     *
     * @param data the zdm data
     * @return the updated data
     * @throws WorkflowException Workflow Exceptions
     */
    @Override
    public LogicalZdmWorkflowData rerun(Workflow.Context context, final LogicalZdmWorkflowData data)
            throws WorkflowException {
        // Refreshes collaborators from the data, then skips an already-successful phase with a
        // skip message and returns the data unchanged; otherwise it runs execute.
        setData(data);
        if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
            Trace.out("rerunning phase %s", getName());
            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                        .getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, getName()));
            }
            return data;
        }
        Trace.out("executing phase %s", getName());

        return execute(context, data);
    }

    /**
     * undo phase
     *
     * @param data the zdm data
     * @return never returns
     * @throws WorkflowException always, undo is not supported
     */
    @Override
    public LogicalZdmWorkflowData undo(Workflow.Context context, final LogicalZdmWorkflowData data) throws WorkflowException {
        // This phase has no undo; the call is traced and then always fails with an internal error.
        Trace.out("undoing phase %s", getName());

        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-2");
    }

    /**
     * Collects the three collaborators; each setter returns the builder so calls can be chained.
     */
    public static class Builder {
        private ProgressListener progressListener;
        private ZdmAgent zdmAgent;
        private GHCheckPoints zdmCheckpoint;

        Builder() {
        }

        public Builder progressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public Builder zdmAgent(ZdmAgent zdmAgent) {
            this.zdmAgent = zdmAgent;
            return this;
        }

        public Builder zdmCheckpoint(GHCheckPoints zdmCheckpoint) {
            this.zdmCheckpoint = zdmCheckpoint;
            return this;
        }

        /**
         * Any collaborator left unset is passed as null; setData replaces all three on the first
         * execute or rerun.
         */
        public ExecutePreMigrationAdvisorPhase build() {
            return new ExecutePreMigrationAdvisorPhase(progressListener, zdmAgent, zdmCheckpoint);
        }

        /**
         * Lists the three collaborators in Lombok's builder format.
         */
        @Override
        public String toString() {
            return "ExecutePreMigrationAdvisorPhase.Builder(progressListener=" + progressListener + ", zdmAgent="
                    + zdmAgent + ", zdmCheckpoint=" + zdmCheckpoint + ")";
        }
    }
}
