/*
 * Runs one Data Pump import into the target database as a workflow phase, and also answers the
 * rerun, abort, suspend and ignore-on-error calls for that phase. The phase name decides the
 * variant: setData reads its suffix to pick metadata-only, optimise, user-only or data-only
 * behaviour, and those flags steer job naming, filters, transforms and Data Pump parameters.
 * execute reads checkpoint properties to tell a fresh run from a retry or an accepted failure. It
 * then brings dump files to the target when needed, assembles remaps, transforms, filters, files
 * and parameters, and runs the job while a monitor helper reports progress. Afterwards it uploads
 * the log, analyses it for errors and cleans up. Checkpoint properties keyed by the phase name
 * carry state between execute, abort, suspend and isIgnoredOnError: the started, error, fatal,
 * ignored and transfer-complete flags plus the serialized workflow data.
 */
package oracle.gridhome.impl.workflow.zdm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload.DatapumpSettings;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload.DatapumpSettings.DatapumpParameters;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CryptoUtil;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.PhaseInterruptedException;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.gridhome.zdmagent.model.BaseDatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.BaseHostConnectionDetails;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.GetDatapumpJobStatusDetails;
import oracle.gridhome.zdmagent.model.GetDatapumpJobStatusDetails.UploadLogDetails;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DataSourceDetails;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.oracle.OracleDataSourceDetails;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.database.model.oracle.DatapumpJobDetails;
import oracle.rhp.database.model.oracle.DbaIndexConstraintViewRow;
import oracle.rhp.database.model.oracle.DbaTablespacesViewRow;
import oracle.rhp.database.procedures.oracle.AnalyseDataPumpLogProcedure;
import oracle.rhp.database.procedures.oracle.CreateTempTableProcedure;
import oracle.rhp.database.procedures.oracle.CreateUserTablespaceProcedure;
import oracle.rhp.database.procedures.oracle.DropUserTablespaceProcedure;
import oracle.rhp.database.procedures.oracle.PutObjectAdbProcedure;
import oracle.rhp.database.procedures.oracle.RenameFileProcedure;
import oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure;
import oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure.DatapumpFile;
import oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure.JobMode;
import oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure.MetadataFilter;
import oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure.MetadataRemap;
import oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure.MetadataTransform;
import oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure.OperationType;
import oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure.Parameters;
import oracle.rhp.database.procedures.oracle.StopDataPumpJobProcedure;
import oracle.rhp.database.procedures.oracle.SuspendDataPumpJobProcedure;
import oracle.rhp.database.queries.oracle.DbaIndexConstraintQuery;
import oracle.rhp.database.queries.oracle.GetTablespacesQuery;
import oracle.rhp.database.queries.oracle.ListFilesQuery;
import oracle.rhp.database.resources.PrGdMsgID;
import oracle.rhp.database.results.oracle.AnalyseDatapumpLogResult;
import oracle.rhp.database.results.oracle.DatapumpJobResult;
import oracle.rhp.database.results.oracle.DbaIndexConstraintResult;
import oracle.rhp.database.results.oracle.DbaTablespacesResult;
import oracle.rhp.database.results.oracle.ListFilesResult;
import oracle.rhp.database.statements.oracle.DropTableStatement;
import oracle.rhp.oci.casper.Bucket;
import oracle.rhp.oci.casper.CasperException;
import oracle.rhp.oci.common.SDKConfig;
import oracle.rhp.oci.database.Database;

/**
 * Instances are made by the Builder, but every entry point calls setData first, which overwrites
 * the listener, agent, checkpoint store and variant flags from the workflow data. The same object
 * can therefore be driven again with different data.
 */
public class DatapumpImportPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData>{

  /**
   * Directory object name used for the log and dump files when the workflow data names no import
   * directory. It is also the ADB default.
   */
  private String DATA_PUMP_DIR = "DATA_PUMP_DIR";
  /**
   * Checkpoint key for the started flag. setData rewrites it with a variant prefix so each variant
   * of the phase keeps its own flag. It is set to TRUE just before the job runs and back to FALSE
   * only when the job call returns normally, so a TRUE value means an attempt may still be running
   * or was cut off.
   */
  private String IMPORT_STARTED = "IMPORT_STARTED";
  private String IMPORT_SUCCESS = "IMPORT_SUCCESS";
  /**
   * Checkpoint key set to TRUE when log analysis finds errors other than the fatal code. On the
   * next run it lets the failure be accepted if the user chose to ignore import errors.
   */
  private String IMPORT_ERROR = "IMPORT_ERROR";
  /**
   * Checkpoint key set when an errored run is accepted. isIgnoredOnError reports it to the
   * workflow engine.
   */
  private String IMPORT_IGNORED = "IMPORT_IGNORED";
  /**
   * Checkpoint key set to TRUE when the analysed log contains the exact code ORA-39012. Such a run
   * is refused even when import errors are ignored.
   */
  private String IMPORT_FATAL = "IMPORT_FATAL";  
  /**
   * Checkpoint key marking that the dump download stage has been passed. It is written after that
   * stage whether or not a transfer was needed, so a retry never downloads again.
   */
  private static final String TRANSFER_COMPLETE = "TRANSFER_COMPLETE";

  private ProgressListener progressListener;
  /**
   * Per-phase checkpoint store taken from the workflow data. When the data carries none, setData
   * builds one around ghCheckpoint.
   */
  private ZdmCheckpointParallel zdmCheckpoint;
  private GHCheckPoints ghCheckpoint;
  private ZdmAgent zdmAgent;

  /**
   * Variant flags derived from the phase name suffix by setData. The four suffixes do not end one
   * another, so at most one flag is true. All are false for a plain full import.
   */
  private boolean isDataOnly = false;
  private boolean isMetadataOnly = false;
  private boolean isMetadataUserOnly = false;
  private boolean isMetadataOptimise = false;

  /**
   * Bundle used for the XTTS default-tablespace warning. Other messages go through the static
   * MessageBundle.getMessage.
   */
  MessageBundle m_msgBndlPrGz = MessageBundle.getMessageBundle(PrGzMsgID.facility);
  /**
   * Temporary tablespace used as the remap target on ADB when the payload gives no temp remap
   * target.
   */
  private static final String DEFAULT_ADB_TEMP_TABLESPACE = "TEMP";

  /**
   * Only the name, listener, agent and checkpoint are taken here. A null name falls back to the
   * ZDM_DATAPUMP_IMPORT_TGT phase, and the variant flags stay false until setData runs.
   */
  private DatapumpImportPhase(final ProgressListener progressListener,
    final ZdmAgent zdmAgent, final GHCheckPoints ghCheckpoint, final String name) {
    this.name = (name != null)? name: Phase.ZDM_DATAPUMP_IMPORT_TGT.toString();
    this.progressListener = progressListener;
    this.zdmAgent = zdmAgent;
    this.ghCheckpoint = ghCheckpoint;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public String getName() throws WorkflowException {
    return this.name;
  }

  /**
   * Refreshes the collaborators from the workflow data and recomputes the variant flags and the
   * started-flag key. Every public entry point calls this before reading any checkpoint property.
   */
  private void setData(LogicalZdmWorkflowData data) {
    this.progressListener = data.getProgressListener();
    this.zdmAgent = data.getTgtZdmAgent();
    this.ghCheckpoint = data.getCheckpoint();
    this.zdmCheckpoint = data.getCheckpointParallel();
    if (this.zdmCheckpoint == null) {
      this.zdmCheckpoint = ZdmCheckpointParallel.builder().checkpoint(this.ghCheckpoint).build();
    }
    // Example: a phase named ZDM_DATAPUMP_IMPORT_METADATA_OPTIMISE_TGT sets only
    // isMetadataOptimise. It does not set isMetadataOnly, because that name ends with OPTIMISE_TGT
    // rather than _METADATA_TGT.
    this.isMetadataOnly = this.name.endsWith("_METADATA_TGT");
    this.isMetadataOptimise = this.name.endsWith("_METADATA_OPTIMISE_TGT");
    this.isMetadataUserOnly = this.name.endsWith("_USER_TGT");       
    this.isDataOnly = this.name.endsWith("_DATA_TGT");
    // The started-flag key carries the same prefix that execute uses for the job name, for
    // example DATA_IMPORT_STARTED for a _DATA_TGT phase.
    String jobSuffix = (this.isMetadataOnly) ? "METADATA_" : "";
    jobSuffix = (this.isMetadataOptimise) ? "METADATA_OPTIMISE_" : jobSuffix;
    jobSuffix = (this.isMetadataUserOnly) ? "USER_" : jobSuffix;
    jobSuffix = (this.isDataOnly) ? "DATA_" : jobSuffix;
    // Reassigned on every call, so the key always matches the current name. A METADATA_OPTIMISE
    // variant uses METADATA_OPTIMISE_IMPORT_STARTED, and a plain full import keeps IMPORT_STARTED.
    this.IMPORT_STARTED = jobSuffix + "IMPORT_STARTED";
  }

  /**
   * Main import path. It resolves the retry state, returns early for accepted errors or skipped
   * optimise runs, prepares every Data Pump input, runs the job, and in a finally block uploads
   * and analyses the log. It returns the workflow data with a success checkpoint only when
   * analysis finds no unignored errors.
   */
  @Override
  public LogicalZdmWorkflowData execute(Workflow.Context context, 
    LogicalZdmWorkflowData data) throws WorkflowException {

    setData(data);

    // A phase already marked successful is handed to rerun. rerun sees the same success, writes
    // the skip message and returns the checkpointed data, so the two methods do not call each
    // other again.
    if (this.zdmCheckpoint.isGHCkptExists(getName()) && 
        this.zdmCheckpoint.isGHCkptSuccess(getName())) {
      Trace.out("rerunning phase %s", getName());
      return rerun(context, data);
    }

    // A checkpoint that exists but has not succeeded holds the workflow data serialized by an
    // earlier attempt, including the import job name. Restoring it makes a retry reuse the same
    // job name.
    if (this.zdmCheckpoint.isGHCkptExists(getName())) {
      Trace.out("Obtain any checkpointed property");
      data = getChkptDatapumpWorkflowData(getName(), data);
    }

    String importJobName = data.getDatapumpConfiguration().getImportJobName();

    Trace.out("import job name from metadata " + importJobName);
    String importStatus = (this.zdmCheckpoint.isGHCkptPropertyExists(getName(), 
        IMPORT_ERROR))
      ? this.zdmCheckpoint.getGHCkptProperty(getName(), IMPORT_ERROR)  
      : null;
    Trace.out("Import status completed  " + importStatus);    
    String globalName = data.getTargetDatabase().getGlobalName();
    Trace.out("Datapump Import for %s", globalName);

    // Only the exact text TRUE, in any letter case, counts. A missing property or any other value
    // leaves the flag false.
    boolean isImportError = (importStatus != null)
        ? "TRUE".equalsIgnoreCase(importStatus) 
        : false;

    boolean isImportFatal = false;

    String userIgnoredErrors = null;

    ZdmPayload zdmPayload = data.getUserPayload();
    // Later steps read settings from the payload without further null checks, so a missing payload
    // is rejected here with an internal error.
    if (zdmPayload == null) {
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
            "DatapumpImportZdm-2");
    }
    
    if (zdmPayload.getIgnoreImportErrors() != null) {
        userIgnoredErrors = zdmPayload.getIgnoreImportErrors();
        Trace.out("user ignored errors " + userIgnoredErrors);
    }

    // The fatal flag is read only when no error flag is set, so an error flag takes precedence if
    // both exist.
    if (!isImportError) {
      importStatus = (this.zdmCheckpoint.isGHCkptPropertyExists(getName(), 
        IMPORT_FATAL))
      ? this.zdmCheckpoint.getGHCkptProperty(getName(), IMPORT_FATAL)  
      : null;
      Trace.out("Import status fatal " + importStatus);
      isImportFatal =  (importStatus != null)? "TRUE".equalsIgnoreCase(importStatus): false;
    }
    
    importStatus = (this.zdmCheckpoint.isGHCkptPropertyExists(getName(), 
        IMPORT_STARTED))
    ? this.zdmCheckpoint.getGHCkptProperty(getName(), IMPORT_STARTED)
    : null;

    // True when a previous attempt set the started flag and never reset it. The job call did not
    // return normally, and the old log file is renamed before the new job starts.
    boolean isRerun = (importStatus != null)
        ? "TRUE".equalsIgnoreCase(importStatus) 
        : false;   

    Map<String, String> rhpParameters = data.getRhpParameters();

    if (rhpParameters == null) {
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
            "DatapumpExportZdm-params");
    }

    Map<String, String> rhpArguments = data.getRhpArguments();
    if (rhpArguments == null) {
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
            "DatapumpImportZdm-1");
    }

    // Substring test on the raw payload text. Any entry containing ALL, such as a list like
    // ORA-00001,ALL, turns this on.
    boolean ignoreAllSpecifiedInRsp = (userIgnoredErrors != null) 
            ? userIgnoredErrors.contains("ALL") : false;

    // A fatal failure cannot be accepted: asking to ignore errors after one ends the phase with
    // DATAPUMP_IGNORE_FATAL instead of skipping.
    if (isImportFatal && (isIgnorePhaseError(rhpParameters, 
      GridHomeOption.IMPORT_ERRORS) || ignoreAllSpecifiedInRsp)) {
      throw new WorkflowException(PrGzMsgID.DATAPUMP_IGNORE_FATAL, importJobName);
    }

    // An errored earlier run is accepted without rerunning the job. IMPORT_IGNORED is recorded for
    // isIgnoredOnError, and the phase is checkpointed as complete with the dump list already in
    // the configuration.
    if (isImportError && (isIgnorePhaseError(rhpParameters, 
      GridHomeOption.IMPORT_ERRORS) || ignoreAllSpecifiedInRsp)) {
        Trace.out("Performing post import task on rerun - ignored error");
        if (this.progressListener != null) {
          this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.IGNORE_DATAPUMP_JOB,
                   false, importJobName, globalName));
        }
        try {
          this.zdmCheckpoint.setGHCkptProperty(getName(), IMPORT_IGNORED, "TRUE");
        } catch (GHCommonException e) {
          throw new WorkflowException(e);
        }  
        List<String> dumpFilesList = data.getDatapumpConfiguration().getDumpFiles();
        Trace.out("dump files" + dumpFilesList);   
        return checkpointTasks(data, importJobName, true, dumpFilesList);
    }

    Bucket dataBucket = null;
    Bucket.ParDetails dataBucketParDetails = null;
    Bucket.ParDetails importLogParDetails = null;

    Bucket dataBucketTgt = null;

    Trace.out("executing phase %s", getName());
    if (this.progressListener != null) {
      this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_START, 
        false, getName()));
    }

     // Marks the phase as started in the checkpoint store, so a later entry takes the restore path
     // above.
     try {
      this.zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
    } catch (GHCommonException e) {
      throw new WorkflowException(e);
    }

    ZdmPayload.DataTransferMediumLogical medium = zdmPayload.getDataTransferMedium();
    boolean isUseDbLink = ZdmPayload.DataTransferMediumLogical.DBLINK.equals(medium);
    // FSS is handled exactly like NFS: dumps are read from a shared file system rather than
    // transferred.
    boolean isNFS = ZdmPayload.DataTransferMediumLogical.NFS.equals((medium)) ||
                    ZdmPayload.DataTransferMediumLogical.FSS.equals((medium));
    boolean isCopy = ZdmPayload.DataTransferMediumLogical.COPY.equals(medium);
    boolean isOSS = ZdmPayload.DataTransferMediumLogical.OSS.equals((medium));
    boolean isRmanXtts = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OfflineXtts);
    
    String dbLinkName = data.getDatapumpConfiguration().getDbLinkName();
    List<String> dumpFilesList = null;

    ZdmPayload.DatapumpSettings datapumpSettings = zdmPayload.getDatapumpSettings();

    boolean isAmazonS3 = false;

    // The ignore list given in the payload replaces the internal DP_IGNORE_ERR_LIST parameter
    // rather than being merged with it.
    String dpIgnoreErrList = (userIgnoredErrors != null)
            ? userIgnoredErrors
            : rhpParameters.get(InternalParameter.DP_IGNORE_ERR_LIST.toString());

    Trace.out("Datapump error ignore list " + dpIgnoreErrList);

    if(ZdmPayload.DataTransferMediumLogical.AMAZONS3 ==  zdmPayload.getDataTransferMedium()) {
      isAmazonS3 = true;
    }

    boolean isAdb = data.getTargetDatabase().isAdb();
    boolean isCAAdb = data.getTargetDatabase().isCloudAtCustomer();

    Database.DbSystemType dbSystemType = data.getTargetDatabase().getDatabaseSystemType();
    boolean isServerless = Database.DbSystemType.ADWS.equals(dbSystemType) || 
      Database.DbSystemType.ATPS.equals(dbSystemType);   
 
    boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);

    ZdmPayload.TargetDatabaseConnectionDetails connectionDetails = 
        zdmPayload.getTargetDatabase().getConnectionDetails();
    String host = connectionDetails.getHost();      
    int port = connectionDetails.getPort();      
    String serviceName = connectionDetails.getServiceName();
    Trace.out("Datapump Import for database %s:%d/%s", host, port, serviceName);

    MonitorDatapumpJobHelper monitorStatusHelper = null;
    MonitorTransferHelper dumpTransferStatushelper = null;
    GetDatapumpJobStatusDetails.UploadLogDetails uploadLogDetails = null;
    RemoteUserInfo remoteUserInfo = null;
    DatabaseConnectionDetails adminConnection = null;
    String tgtNode = null;
    String oracleUser = null;
    RemoteArgs remoteUserArgs = null;
    String adbOciCredential = null;
    String importDirectory = null;
    String importDirPath = null;
    OracleDbClient dbClient = null;
    String logFilename = null;
    String jobUser = null;
    // Default monitor interval, replaced by the payload value when one is given.
    Long monitorIntervalMins = DEF_MONITOR_INTERVAL_MINS;

    // A source ADB always uses token-based object access. Otherwise the Data Pump setting decides,
    // and it is read only when settings exist.
    boolean isUseAuthToken = data.isSrcAdb() || (datapumpSettings != null && datapumpSettings.getUseAuthToken());

    if (datapumpSettings != null && datapumpSettings.getMonitorIntervalMinutes() != null)
        monitorIntervalMins = datapumpSettings.getMonitorIntervalMinutes();

    // Path of the job progress file, trimmed and passed to both monitor helpers.
    String zdcmcsProgressDataFilePath = data.getRhpParameters().get(InternalParameter.ZDMCS_JOB_PROGRESS_FILE.toString()).trim();

    try {

      // For non-ADB targets, agent operations run on the node named by the TARGETNODE argument.
      // When remote user info is present, they run as the Oracle home owner through RemoteArgs.
      if (!isAdb) {
        Trace.out("Import to non-ADB");
        if (isAmazonS3) {
          Trace.out("Import to non-ADB using Amazon S3");
        }
        remoteUserInfo = data.getTargetRemoteUserInfo();
        tgtNode = rhpArguments.get(GridHomeOption.TARGETNODE.toString());
        Trace.out("user specified value forimtgtnode : %s", tgtNode);
        oracleUser = data.getTargetDatabase().getOracleHomeOwner();
        Trace.out("Oracle home owner : %s", oracleUser);
        if (remoteUserInfo != null) {
          Trace.out("remote user info specified");
          remoteUserArgs = new RemoteArgs(remoteUserInfo);
          remoteUserArgs.setAsUser(oracleUser);
        }
      }

      ZdmPayload.TlsDetails tlsDetails = connectionDetails.getTlsDetails();
      // Admin connection handed to the agent-side helpers: the monitors, log rename, dump listing
      // and dump deletion. The dbClient below is the direct JDBC-style client for procedures and
      // queries.
      adminConnection = BaseDatabaseConnectionDetails.builder()
        .host(host)
        .port(port)
        .serviceName(serviceName)
        .tlsDetails(
          tlsDetails != null ?
            BaseDatabaseConnectionDetails.TlsDetails.builder()
              .distinguishedName(tlsDetails.getDistinguishedName())
              .credentialsLocation(tlsDetails.getCredentialsLocation())
              .build()
            : null)
        .proxyDetails(
          (connectionDetails.getProxyDetails() != null ?
            BaseDatabaseConnectionDetails.ProxyDetails.builder()
              .hostname(connectionDetails.getProxyDetails().getHostname())
              .port(connectionDetails.getProxyDetails().getPort())
              .build()
            : null))
        .username(data.getTargetDatabase().getAdminUser().getUsername())
        .password(data.getTargetDatabase().getAdminUser().getPassword())
        .build();

      jobUser = data.getTargetDatabase().getAdminUser().getUsername();

      OracleDataSourceDetails.Security tcpsDetails = null;
      if (tlsDetails != null) {
        Trace.out("setting TCPS details");
        tcpsDetails = OracleDataSourceDetails.Security.builder()
          .distinguishedName(tlsDetails.getDistinguishedName())
          .credentialsLocation(tlsDetails.getCredentialsLocation())
          .build();
      }

      ZdmPayload.ProxyDetails proxyDetails = connectionDetails.getProxyDetails();
      OracleDataSourceDetails.Proxy proxy = null;
      if(proxyDetails != null) {
        Trace.out("setting proxy details");
        proxy = OracleDataSourceDetails.Proxy.builder()
          .hostname(proxyDetails.getHostname()).port(proxyDetails.getPort()).build();
      }

      Trace.out("building connection details");       
      // The session client info is tagged with the import job name as it stands at this point. On
      // a fresh run that name may still be null, because the generated name is built further down.
      DataSourceDetails dataSourceDetails = OracleDataSourceDetails.builder()
              .host(host).port(port)
              .serviceName(serviceName)
              .security(tcpsDetails)
              .proxy(proxy)
              .username(data.getTargetDatabase().getAdminUser().getUsername())
              .password(data.getTargetDatabase().getAdminUser().getPassword())
              .clientInfo(OracleDataSourceDetails.ClientInfo.builder()
                      .clientId(importJobName).module(getName()).action("DATAPUMP_IMPORT")
                      .build())
              .build();

      dbClient = OracleDbClient.builder().dataSourceDetails(dataSourceDetails).build();
      List<ZdmPayload.DatabaseObject> includeObjects = (zdmPayload.getIncludeObjects() != null)
                ? zdmPayload.getIncludeObjects()
                :  new ArrayList();
      boolean isMetadataOnlyExport = false;
      
      String jobSuffix = (isMetadataOnly) ? "METADATA_" : "";
      jobSuffix = (isMetadataOptimise) ? "METADATA_OPTIMISE_" : jobSuffix;
      jobSuffix = (isMetadataUserOnly) ? "USER_" : jobSuffix;
      jobSuffix = (isDataOnly) ? "DATA_" : jobSuffix;
      Trace.out("Data only " + isDataOnly);

      boolean isExcludeIndexConstraint = false;
      // Exclude types come from the shared base logic and depend on the variant and the XTTS
      // migration type. They feed the optimise skip check and, later, the exclude path filter.
      List<String> excludeTypeList = getExcludeTypeList(data, isMetadataOnly, isRmanXtts);

      // When the user excluded both indexes and constraints, the optimise variant has nothing to
      // import. The phase reports a skip and returns the checkpointed data without running a job.
      if(isMetadataOptimise && excludeTypeList.contains("INDEX") &&
              excludeTypeList.contains("CONSTRAINT")) {
            Trace.out("user excluded both index and constraint"); 
          if (this.progressListener != null) {
            this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_SKIP, 
              false, getName()));
          }      
          return getChkptDatapumpWorkflowData(getName(), data);
        }

      // Random number from 0 to 9998 added to the job name, so repeated fresh runs of the same job
      // id get distinct Data Pump job names.
      int jobRand = (int)(Math.random() * 9999d); 
      String batchId = data.getSourceDatabase().getBatchId();

      // A name is generated only when none was restored or configured, so retries keep the
      // original name. Example: job id 42, the DATA variant, random 1234 and batch B1 give
      // ZDM_42_DP_IMPORT_DATA_1234_B1.
      if (importJobName == null) {
        importJobName =  new StringBuilder("ZDM_").append(rhpParameters.get(InternalParameter.JOB_ID.toString()))
                                                  .append("_DP_IMPORT_" + jobSuffix)
                                                  .append(jobRand)
                                                  .append(batchId != null? "_" + batchId: "")
                                                  .toString();
        Trace.out("starting import job %s", importJobName);

      }     

      logFilename = importJobName + ".log";

      // An object-level PAR for the log file is created only when the configuration has no PAR of
      // its own. It is deleted again in the finally block.
      dataBucket = getDataBucket(data);
      if (data.getDatapumpConfiguration().getParDetails() == null) {
        importLogParDetails = (dataBucket != null)
          ? getParDetailsByObjectName(dataBucket, logFilename, true, null,false)
          : null;
      }

      // Stores the chosen job name in the configuration and serializes it to the checkpoint before
      // any transfer or job starts. A metadata-only phase also records its dump list as the
      // metadata dump list.
      data = LogicalZdmWorkflowData.builder().copy(data)
                             .datapumpConfiguration(LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                                .copy(data.getDatapumpConfiguration())
                                .dumpFilenamePrefix(isMetadataOnlyExport ? 
                                  data.getDatapumpConfiguration().getMetadataDumpPrefix() :
                                  data.getDatapumpConfiguration().getDumpFilenamePrefix())
                                .dumpFiles(isMetadataOnlyExport ? 
                                  data.getDatapumpConfiguration().getMetadataDumpFiles() :
                                  data.getDatapumpConfiguration().getDumpFiles())
                                .metadataDumpFiles(isMetadataOnly ? 
                                  data.getDatapumpConfiguration().getDumpFiles() :
                                  data.getDatapumpConfiguration().getMetadataDumpFiles())
                                .importJobName(importJobName)
                                .build())
                           .build();

      // update checkpoint
      this.zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", data.serialize());      
      // The transfer monitor exists only for non-ADB targets and is started only when a dump
      // transfer actually runs below.
      if(!isAdb){
        dumpTransferStatushelper = MonitorTransferHelper.transferBuilder()
                        .jobName(importJobName)
                        .jobUser(jobUser)
                        .zdmAgent(this.zdmAgent)
                        .connectionDetails(adminConnection)
                        .uploadLogDetails(uploadLogDetails)
                        .progressListener(this.progressListener)
                        .messageBundle(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz))
                        .zdmcsJobProgressFilePath(zdcmcsProgressDataFilePath)
                        .monitorIntervalMins(monitorIntervalMins)
                        .build();
        dumpTransferStatushelper.setData(data);
      }
      boolean isDownloaded = false;

      // download dumps to target        
      LogicalZdmWorkflowData.DatapumpConfiguration.DirectoryObject importDir = 
        data.getDatapumpConfiguration().getImportDirectoryObject();
      // A configured import directory wins. Otherwise ADB falls back to DATA_PUMP_DIR here, and
      // other targets fall back later, just before the log file is described.
      if (importDir != null) {
        Trace.out("Processing dump location");
        importDirectory = importDir.getName().toUpperCase();
        Trace.out("import directory object : " + importDirectory);
        importDirPath = importDir.getPath();
        Trace.out("import directory path :" + importDirPath);
      } else if (isAdb) {  
        importDirectory = DATA_PUMP_DIR;
        Trace.out("ADB default data pump dir name : %s", importDirectory);
      }

      // With the COPY medium, the dumps are already on the target and only their ownership is
      // changed, so the database owner can read them.
      if (isCopy) {
         Trace.out("Chowning dumps for target db owner to be read");
         chownDatapumpDumps(false, data);
      }

      String partitionOption = null;
      boolean isADWS = false;   
      // The ADB credential name is needed only when dumps are read from object storage. It later
      // fills the directory slot of each URI dump file entry.
      if (isAdb && !isNFS && !isCopy) {
        adbOciCredential = (data.isDmsJob() && !isAmazonS3) ? "" :
                           data.getDatapumpConfiguration().getAdbOciCredentialTgt();

        Trace.out("ADB OCI cred name : %s", adbOciCredential);

      }   

      String s3BucketName = null;
      if(isAmazonS3) {
        s3BucketName = zdmPayload.getDumpTransferDetails().getS3Bucket().getName();
        Trace.out("Amazon S3 Databucket %s", s3BucketName);
      }

      if(datapumpSettings != null) {
        if (datapumpSettings.getDataBucket() != null) {  
          ZdmPayload.DatapumpSettings.ObjectStoreBucket dataBucketInfo = datapumpSettings.getDataBucket();
          String bucketName = dataBucketInfo.getBucketName();     
          String namespace = dataBucketInfo.getNamespaceName();      
          Trace.out("Databucket %s, namespace: %s", bucketName, namespace);

          // Target-side bucket handle, used when the dump transfer goes through a target proxy.
          dataBucketTgt = getDataBucket(data);
          Trace.out(" bucket %s, dir %s, node %s", bucketName, importDirPath, tgtNode);
        }

      }

      String transferStatus = (this.zdmCheckpoint.isGHCkptPropertyExists(getName(), TRANSFER_COMPLETE))
        ? this.zdmCheckpoint.getGHCkptProperty(getName(), TRANSFER_COMPLETE)
        : null;
      boolean isTransferComplete = (transferStatus != null)
                                    ? "TRUE".equalsIgnoreCase(transferStatus) 
                                    : false;   

      // Without a TARGETNODE argument, nothing runs on a target host, so the per-file download
      // loop and the directory listing are skipped.
      boolean isNoSsh = (rhpArguments.get(GridHomeOption.TARGETNODE.toString()) == null);
      // A download to the target host is needed only for a non-ADB target with the object-store
      // medium, and only for the full import variant. The split variants rely on the full
      // variant's files.
      boolean isTransferDumps = (!isUseDbLink && !isNFS && !isCopy && !isAdb && !isMetadataOnly && !isAmazonS3
                                   && !isDataOnly && !isMetadataOptimise);

      // Skipped when TRANSFER_COMPLETE was recorded by an earlier attempt.
      if (isTransferDumps && !isTransferComplete) {
        Trace.out("Downloading dump files");
        importDirectory = data.getDatapumpConfiguration().getImportDirectoryObject().getName().toUpperCase();
        Trace.out("import directory object : %s", importDirectory);
        importDirPath = data.getDatapumpConfiguration().getImportDirectoryObject().getPath();
        String oracleHome = data.getTargetDatabase().getOracleHome();
        
        Trace.out("identifying owner of Oracle home %s", oracleHome); 

        boolean isUseOciCli = false;

        if (zdmPayload.getDumpTransferDetails() != null && zdmPayload.getDumpTransferDetails().getTarget() != null 
                && zdmPayload.getDumpTransferDetails().getTarget().getUseOciCli() != null) {
            isUseOciCli = zdmPayload.getDumpTransferDetails().getTarget().getUseOciCli();        
        }     
        isDownloaded = true;
        dumpTransferStatushelper.start();   
        try {

          // Per-file download through the bucket API into the import directory path, unless the
          // OCI CLI is requested or there is no target node. In those cases transferDumpFiles
          // moves the whole set.
          if (!isUseOciCli && !isNoSsh) {        
            for (String dumpFile : data.getDatapumpConfiguration().getDumpFiles()) {

              java.io.File downloadPath = new java.io.File(importDirPath, dumpFile);
              Trace.out("downloading dump file %s to %s", dumpFile, downloadPath.getCanonicalPath());
              String parUrl = null;
              // The configured PAR URL is used as a prefix: each dump file name is appended to it
              // to form that file's own URL.
              if (data.getDatapumpConfiguration().getParDetails() != null) {
                parUrl = data.getDatapumpConfiguration().getParDetails().getUrl();
                if (parUrl != null && !parUrl.isEmpty()) {
                  parUrl = parUrl + dumpFile;
                }  
              }
              // With a target proxy, the target-side bucket gets the proxy settings and performs
              // the download. Otherwise the source-configured bucket is used.
              if (zdmPayload.getDumpTransferDetails() != null &&
                      zdmPayload.getDumpTransferDetails().getTgtProxy() != null) { 
                dataBucketTgt.setProxy(SDKConfig.ProxyDetails.builder()
                                              .hostname(zdmPayload.getDumpTransferDetails().getTgtProxy().getHostname())
                                              .port(zdmPayload.getDumpTransferDetails().getTgtProxy().getPort()).build());
                dataBucketTgt.getObject(dumpFile, downloadPath.getCanonicalPath(), tgtNode, remoteUserArgs, parUrl);
              } else {
                dataBucket.getObject(dumpFile,  downloadPath.getCanonicalPath(), tgtNode, remoteUserArgs, parUrl);
              }
            
            }
          } else {
             Trace.out("transferring dump files using oci cli");
             transferDumpFiles(false, data, true, adminConnection);
          }            
        } finally {
          // The transfer monitor is closed whether the download succeeds or throws.
          dumpTransferStatushelper.close();
        }
        
        } else if (isAmazonS3 && !isUseDbLink && !isNFS && !isCopy && !isAdb) {
          
          if(!isTransferComplete) {
            Trace.out("transferring dump files using Amazon S3");
            dumpTransferStatushelper.start();
            try {
              transferDumpFiles(false, data, true, adminConnection);
            } finally {
              dumpTransferStatushelper.close();
            }
          }else {
            Trace.out("skipping transferring dump files using Amazon S3");
          } 
        }                       

        // Written after every path through the transfer stage. Both the serialized data and
        // TRANSFER_COMPLETE are saved even when no transfer was needed.
        this.zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", data.serialize());
        this.zdmCheckpoint.setGHCkptProperty(getName(), TRANSFER_COMPLETE, "TRUE");

      // SCHEMA is the default mode. A configured mode is mapped by name, and table reloads always
      // force SCHEMA.
      JobMode jobMode = JobMode.SCHEMA;

      if(datapumpSettings != null && datapumpSettings.getJobMode() != null) {
        jobMode = JobMode.getEnumMember(datapumpSettings.getJobMode().toString());
      }

      if (data.getDatapumpConfiguration().isReloadTables()) {
        Trace.out("Job mode updated to Schema for Reload tables parallel import");
        jobMode = JobMode.SCHEMA;
      }

      Boolean isMetadataFirst = false;
      if(datapumpSettings != null && datapumpSettings.getMetadataFirst() != null) {
         isMetadataFirst = datapumpSettings.getMetadataFirst();
      } 

      Trace.out("Data pump job mode : %s", jobMode.toString());
      // User remaps go first. Automatic tablespace remaps and XTTS user remaps are appended after
      // them in that order.
      List<MetadataRemap> metadataRemaps = new ArrayList();
      if(datapumpSettings != null && datapumpSettings.getMetadataRemaps() != null) {
        Trace.out("setting remap parameters");
        for (ZdmPayload.DatapumpSettings.MetadataRemap metadataRemap : datapumpSettings.getMetadataRemaps()) {
          metadataRemaps.add(MetadataRemap.builder()
            .type(MetadataRemap.Type.getEnumMember(metadataRemap.getType().toString()))
            .oldValue(metadataRemap.getOldValue())
            .newValue(metadataRemap.getNewValue())
            .build());
        }
      }  

      boolean isRDSOracle = false;
      
      if (isAmazonS3) {
        isRDSOracle = (ZdmPayload.Database.Environment.DbType.RDS_ORACLE == 
          zdmPayload.getSourceDatabase().getEnvironment().getDbtype());
      }
      
      boolean isFullMode =  JobMode.FULL.equals(jobMode);
      Boolean isAutoRemapTablespaces = (data.getSourceDatabase().getAutoRemapTablespaces() != null)
        ? data.getSourceDatabase().getAutoRemapTablespaces().booleanValue() : false;

      Trace.out("isAutoRemapTablespaces " + isAutoRemapTablespaces);

      List<String> autoRemapTsList = (data.getSourceDatabase().getRemapTablespaces() != null)
        ? data.getSourceDatabase().getRemapTablespaces()
        : new ArrayList();

      // Automatic remapping sends listed source tablespaces to one target tablespace, and source
      // temp tablespaces to a temp target. On ADB the temp target defaults to TEMP.
      if (isAutoRemapTablespaces) {
        String remapTarget = zdmPayload.getTablespaceDetails().getRemapTarget();
        String remapTempTarget = zdmPayload.getTablespaceDetails().getRemapTempTarget();
        remapTempTarget = (remapTempTarget == null && isAdb) ? DEFAULT_ADB_TEMP_TABLESPACE : remapTempTarget;
        if (this.progressListener != null) {
          progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_AUTOREMAP_TABLESPACES_TGT,
            false, remapTarget));
        }

        // Only source temp tablespaces that are absent on the target and not excluded are
        // remapped. Example: source {TEMP, TEMP2}, target {TEMP}, none excluded gives one remap,
        // TEMP2 to the temp target.
        if (remapTempTarget != null && data.getSourceDatabase().getTempTablespaces() != null) {
          List<String> remapTempTsList = data.getSourceDatabase().getTempTablespaces();          
          Set<String> remapTempSet = new HashSet<>(remapTempTsList);
          if(data.getTargetDatabase().getTempTablespaces() != null) {
            remapTempSet.removeAll(data.getTargetDatabase().getTempTablespaces());
          }

          if(data.getSourceDatabase().getExcludedTablespaces() != null) {
            remapTempSet.removeAll(data.getSourceDatabase().getExcludedTablespaces());
          }
          
          if (this.progressListener != null) {
            progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_AUTOREMAP_TEMP_TABLESPACES_TGT,
              false, remapTempSet.toString(), remapTempTarget));
          }

          for (String remapTemp : remapTempSet) {
            Trace.out("remap source tablespace " + remapTemp + " to target " + remapTempTarget);
            metadataRemaps.add(MetadataRemap.builder()
                .type(MetadataRemap.Type.REMAP_TABLESPACE)
                .oldValue(remapTemp)
                .newValue(remapTempTarget)
                .build());
          }
        }

        Trace.out("remap " + autoRemapTsList.toString());
        for (String remapTsSrc : autoRemapTsList) {            
          Trace.out("remap source tablespace " + remapTsSrc + " to target " + remapTarget);
          metadataRemaps.add(MetadataRemap.builder()
              .type(MetadataRemap.Type.REMAP_TABLESPACE)
              .oldValue(remapTsSrc)
              .newValue(remapTarget)
              .build());            
        }
      }

      // For an XTTS user-only import, every source tablespace is remapped to one tablespace that
      // exists on the target. That tablespace may be created here by
      // getTablespaceToUseAsTempDefault.
      if (isRmanXtts && isMetadataUserOnly) {
        Trace.out("Creating remap for default tablespace for user during import");
        String defaultUserTablespace = getTablespaceToUseAsTempDefault(data);
        List<String> srcTableSpaces = data.getSourceDatabase().getTablespaces();
        for (String srcTS: srcTableSpaces) {
          Trace.out("remap source tablespace " + srcTS + " to target " + defaultUserTablespace + " for user import");
          metadataRemaps.add(MetadataRemap.builder()
                  .type(MetadataRemap.Type.REMAP_TABLESPACE)
                  .oldValue(srcTS)
                  .newValue(defaultUserTablespace)
                  .build());
        }
      } 

      List<ZdmPayload.DatabaseObject> excludeObjects = (zdmPayload.getExcludeObjects() != null)
                ? zdmPayload.getExcludeObjects()
                :  new ArrayList();

      List<ZdmPayload.DatabaseObject> reloadObjects = (zdmPayload.getReloadObjects() != null)
          ? zdmPayload.getReloadObjects()
          :  new ArrayList();

      Trace.out("processing transforms");  

      List<MetadataTransform> metadataTransforms = new ArrayList();
      List<ZdmPayload.TransformObject> metadataTransformList = null;

      metadataTransformList = (datapumpSettings != null &&
                               datapumpSettings.getMetadataTransforms() != null)
          ? datapumpSettings.getMetadataTransforms()
          :  new ArrayList();

      // Default transforms are added unless the payload sets skipDefaultTransform. User transforms
      // are always appended after them.
      boolean isSkipDefault = (datapumpSettings != null && datapumpSettings.getSkipDefaultTransform() != null)
          ? datapumpSettings.getSkipDefaultTransform().booleanValue()
          : false;

      if (!isSkipDefault) { 
        Trace.out("Obtaining default transforms");      
        metadataTransforms.addAll(getDefaultTransforms(datapumpSettings,
          data.getTargetDatabase().getMajorVersion(), isAdb, isAutoRemapTablespaces.booleanValue()));
      }

      for (ZdmPayload.TransformObject tr : metadataTransformList) {
        Trace.out("Metadata Transform  %s , value %s and object type %s specified",
                           tr.getName(), tr.getValue(), tr.getObjectType());

        metadataTransforms.add(MetadataTransform.builder()
                              .name(MetadataTransform.Name.getEnumMember(tr.getName()))
                              .value(tr.getValue())
                              .objectType(tr.getObjectType())
                              .build());

      } 

      // Non-ADB targets without a configured import directory fall back to DATA_PUMP_DIR for both
      // the log and the dump files.
      if (importDirectory == null) {
          importDirectory = DATA_PUMP_DIR;
          Trace.out("data pump dir name : %s", importDirectory);
      }

      Trace.out("log file name : %s", logFilename);        

      // The log file is the first entry in the file list and is allowed to be reused.
      DatapumpFile logFile = DatapumpFile.builder()
        .filetype(DatapumpFile.Type.LOG_FILE)
        .filename(logFilename)              
        .directory(importDirectory)
        .reusefile(1)
        .build();

      // After an interrupted attempt, the old log with the same name is renamed, on ADB through a
      // procedure and elsewhere through the agent. A failed rename is only traced and does not
      // stop the import.
      if (isRerun) {
          try {
          if (isAdb) {
            dbClient.renameFile(RenameFileProcedure.builder()
                .directoryName(importDirectory)
                .fileName(logFilename)
                .newFileName(null)
                .build());
          } else {
            renameFile(adminConnection, importDirectory, logFilename, null, data, zdmAgent);
          }
        } catch (WorkflowException|DbClientException we) {
          Trace.out("preserving previous attempt log failed " + we.getMessage());
        }
      }

      List<DatapumpFile> files = new ArrayList(Arrays.asList(logFile));

      List<String> dumpsInOSS = new ArrayList<String>();

      // With a database link, no dump files are listed and the file list holds only the log.
      if (!isUseDbLink) {
        String dumpFilenamePrefix = null;
        String parUrl = null;

        // For ADB reading from a bucket without a configured PAR, a bucket PAR covering the dump
        // prefix is created with a one-year expiry. It is deleted in the finally block.
        if (isAdb && dataBucket != null) {
          dumpFilenamePrefix = ((!isMetadataOnlyExport) ?
            data.getDatapumpConfiguration().getDumpFilenamePrefix() :
            data.getDatapumpConfiguration().getMetadataDumpPrefix());
          if (data.getDatapumpConfiguration().getParDetails() == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 1); // let PAR expire in a year
            Date parExpiryTime = calendar.getTime();
            dataBucketParDetails = dataBucket.createPar(true, dumpFilenamePrefix,
                                                        parExpiryTime, true);
          }
        }

        Trace.out("adding dump file set");

        // When dumps sit in a target directory reachable through the agent, the actual files are
        // listed there. Otherwise the dump names recorded in the configuration are used.
        dumpFilesList = ((isNFS || isDownloaded || isCopy) && !isAdb && !isNoSsh) 
                          ? listDatapumpDumps(false, data)
                          : data.getDatapumpConfiguration().getDumpFiles(); 
        
        // A user reuse prefix gets an underscore appended, so EXP1 becomes EXP1_. The dumps are
        // then listed again under that prefix, from the bucket for OSS or from the NFS directory.
        if ((datapumpSettings.getReuse() != null) && 
            (datapumpSettings.getReuse().getDumpPrefix() != null) &&
            (!datapumpSettings.getReuse().getDumpPrefix().isEmpty())) {

          dumpFilenamePrefix = datapumpSettings.getReuse().getDumpPrefix() + "_";
          Trace.out("Updating dump prefix with user provided: %s", dumpFilenamePrefix);
        
          // Update dump prefix
          data = LogicalZdmWorkflowData.builder().copy(data)
                             .datapumpConfiguration(LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                                .copy(data.getDatapumpConfiguration())
                                .dumpFilenamePrefix(dumpFilenamePrefix)
                                .build())
                           .build();          

          try {
            if (isOSS) {
              parUrl = (dataBucketParDetails != null)
                ? dataBucketParDetails.getUrl()
                : data.getDatapumpConfiguration().getParDetails().getUrl();        
              dumpFilesList = listDumpFilesFromOSS(data, dataBucket, parUrl, isAdb, dbClient);
            } else if (isNFS && !isAdb && !isNoSsh) {
              dumpFilesList = listDatapumpDumps(false, data);
            }
          } catch (WorkflowException we) {
            Trace.out("Dump files with prefix %s not found on target", 
              datapumpSettings.getReuse().getDumpPrefix());
            if (!isOSS) {
              throw new WorkflowException(PrGzMsgID.ZDM_DUMPPREFIX_MISSING,
                datapumpSettings.getReuse().getDumpPrefix(), importDirPath, data.getTargetDatabase().getGlobalName());   
            } else {
              throw new WorkflowException(PrGzMsgID.ZDM_DUMPPREFIX_MISSING_OSS,
                datapumpSettings.getReuse().getDumpPrefix(), dataBucket.getName());   
            }
          }

          if (dumpFilesList != null && !dumpFilesList.isEmpty()) {
            Trace.out("List of dump files with prefix %s: %s", datapumpSettings.getReuse().getDumpPrefix(),
              dumpFilesList);
            if (this.progressListener != null) {
              this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_LIST_DUMPPREFIX_FILES, 
                false, datapumpSettings.getReuse().getDumpPrefix(), dumpFilesList));            
            }
          }          
        }

        // An ADB target reading from OSS lists the bucket when the source node is not reachable or
        // the source is ADB. The bucket list is used only if nothing else was found.
        if (isAdb && isOSS && (!data.isSourceNodeAccessible() || data.isSrcAdb())) {
          parUrl = (dataBucketParDetails != null)
              ? dataBucketParDetails.getUrl()
              : data.getDatapumpConfiguration().getParDetails().getUrl();        
          dumpsInOSS = listDumpFilesFromOSS(data, dataBucket, parUrl, isAdb, dbClient);

          // use OSS dumps if no dumps found on source node
          if (dumpFilesList == null || dumpFilesList.isEmpty()) {
            dumpFilesList = dumpsInOSS;
          }
        }

        // An import that is not over a database link cannot proceed without at least one dump
        // file.
        if (dumpFilesList == null || dumpFilesList.isEmpty()) {
          Trace.out("Dump files not found");
          throw new WorkflowException(PrGzMsgID.ZDM_DUMPFILES_MISSING, 
            (importDir != null)? importDir.getPath() : "");
        } 

        List<DatapumpFile> dumpFiles = new ArrayList();
        // ADB to ADB over OSS uses a single templated URI built from the bucket URI, the /o/ path,
        // the prefix and %L.dmp, instead of one entry per listed file.
        if (data.isSrcAdb() && isAdb && isOSS) {
          Trace.out("migration from ADB to ADB");  
          String dumpFileURI = new StringBuilder(data.getDatapumpConfiguration().getDataBucketURI())
                  .append("/o/")
                  .append(dumpFilenamePrefix)
                  .append("%L.dmp")
                  .toString();

          dumpFiles.add(DatapumpFile.builder()
                      .filetype((isAdb && !isNFS) ? DatapumpFile.Type.URIDUMP_FILE : DatapumpFile.Type.DUMP_FILE)
                      .filename(dumpFileURI)              
                      .directory((isAdb && !isNFS) ? adbOciCredential : importDirectory)
                      .build());          
        } else {
          // Dump names are sorted so the file entries are passed in a stable name order.
          dumpFilesList = dumpFilesList.stream().sorted().collect(Collectors.toList());

          for (String dumpFile : dumpFilesList) {
            Trace.out("dump file : %s", dumpFile);        

            String dumpFileURI = dumpFile;

            // How each dump is addressed on ADB depends on the transfer. Amazon S3 gives an S3
            // object URL, OSS without tokens gives the PAR URL plus the file name, and OSS with
            // tokens (not DMS) gives the bucket URI plus /o/ plus the name. Any other case uses
            // the bare name.
            if (isAdb && isAmazonS3) {
              String region = zdmPayload.getDumpTransferDetails().getS3Bucket().getRegion();
              dumpFileURI = getAmazonS3FileUrl(s3BucketName, region, dumpFile);
              Trace.out("Obtained AWS URI " + dumpFileURI);
            } else if (isAdb && isOSS && !isUseAuthToken) {
              parUrl = (dataBucketParDetails != null)
                ? dataBucketParDetails.getUrl()
                : data.getDatapumpConfiguration().getParDetails().getUrl();

              dumpFileURI = new StringBuilder(parUrl).append(dumpFile).toString();        
            } else if (isAdb && isOSS && isUseAuthToken && !data.isDmsJob() ) {
              dumpFileURI = new StringBuilder(dataBucket.getURI()).append("/o/").append(dumpFile).toString();
              Trace.out("Obtained URI" + dumpFileURI);
            }

            // On ADB without NFS, entries are URI dump files whose directory slot holds the
            // credential name. Elsewhere they are plain dump files in the import directory.
            dumpFiles.add(DatapumpFile.builder()
                .filetype((isAdb && !isNFS) ? DatapumpFile.Type.URIDUMP_FILE : DatapumpFile.Type.DUMP_FILE)
                .filename(dumpFileURI)              
                .directory((isAdb && !isNFS) ? adbOciCredential : importDirectory)
                .build());
          }
        }

        files.addAll(dumpFiles);        
      }

      if(isAmazonS3 && isAdb && this.progressListener != null) {
        progressListener.write(MessageBundle.getMessage(PrGzMsgID.IMPORTING_FROM_AMAZON_S3,
          false, s3BucketName));
      }

      boolean isReloadImport = data.getDatapumpConfiguration().isReloadTables();

      boolean isSchemaMode = JobMode.SCHEMA.equals(jobMode);
      boolean isTableMode = JobMode.TABLE.equals(jobMode);

      List<MetadataFilter> metadataFilters = new ArrayList();
      boolean isIncludeTypeList = false;
      List<String> inclTypeList = new ArrayList<>();
      Set<String> includeSet =  new HashSet<>();

      // Object types from the named include objects become include path entries, except ALL.
      // Reload imports take their types from the reload objects further down instead.
      if(!isReloadImport){
        includeSet.addAll(includeObjects.stream()
            .filter(obj -> !"ALL".equals(obj.getObjectType().toString()))
            .map(obj -> obj.getObjectType().toString())
            .collect(Collectors.toSet()));
      }

      // Read as (some named types and SCHEMA or FULL mode) or user-only. A user-only import
      // therefore always receives the default include types.
      if(!includeSet.isEmpty() && (isSchemaMode || isFullMode) || isMetadataUserOnly){
        includeSet.addAll(ZdmPayload.DatabaseObject.DEF_INCLUDE_TYPES);
      }

      if(isMetadataUserOnly && isFullMode){
        includeSet.addAll(ZdmPayload.DatabaseObject.USER_INCLUDE_TYPES);
      }

      // An online reload add-on over a database link adds USER, adds REF_CONSTRAINT when reference
      // constraints were delayed, and adds AUDIT_TRAILS in FULL mode.
      boolean isReloadAddOnInclude = data.getDatapumpConfiguration().isReloadAddOnInclude();
      if(isReloadAddOnInclude && isUseDbLink){
        Trace.out("Reload the reference constraint for online logical");
        includeSet.add(ZdmPayload.DatabaseObject.ObjectType.USER.toString());

        if(data.isDelayRefConstraintImport()) {
          includeSet.add(ZdmPayload.DatabaseObject.ObjectType.REF_CONSTRAINT.toString());
        }

        if(isFullMode){
          includeSet.add(ZdmPayload.DatabaseObject.ObjectType.AUDIT_TRAILS.toString());
        }
      }

      Trace.out("include list from named objects " + includeSet.toString());


      inclTypeList.addAll(new ArrayList(includeSet));

      // The optimise variant imports only indexes and constraints that exist for the owners of the
      // source objects. It checks DBA_INDEXES and DBA_CONSTRAINTS for rows with such an owner. If
      // neither type is found, it skips the phase without running a job.
      if (isMetadataOptimise) {
        int majorVersion = dbClient.getDatabaseMajorVersion();
        boolean isPre12c = (majorVersion < 12) ? true: false;
        DbaIndexConstraintResult dbaIndexConstraintResult;
        List<String> schemas = new ArrayList();

        for (LogicalZdmWorkflowData.SourceDatabase.DatabaseObject table : data.getSourceDatabase().getDatabaseObjects()) {
          if (schemas.contains(table.getOwner())) {
            continue;
          }
          schemas.add(table.getOwner());
        }

        if (!excludeTypeList.contains("INDEX")) {
          Trace.out("Retriving database object having INDEX");
          dbaIndexConstraintResult = dbClient.queryDbaIndexConstraint(DbaIndexConstraintQuery.builder()
              .object("DBA_INDEXES")
              .isPre12c(isPre12c)
              .build());

            for (DbaIndexConstraintViewRow row: dbaIndexConstraintResult.getRows()) {
              if (schemas.contains(row.getOwner())) {
                inclTypeList.add("INDEX");
                break; 
              }
            }
          }

        if (!excludeTypeList.contains("CONSTRAINT")) {
          Trace.out("Retriving database object having CONSTRAINT");
          dbaIndexConstraintResult = dbClient.queryDbaIndexConstraint(DbaIndexConstraintQuery.builder()
              .object("DBA_CONSTRAINTS")
              .isPre12c(isPre12c)
              .build());

            for (DbaIndexConstraintViewRow row: dbaIndexConstraintResult.getRows()) {
              if (schemas.contains(row.getOwner())) {
                inclTypeList.add("CONSTRAINT");
                break;  
              }
            }
          }

          if (!inclTypeList.contains("INDEX") && !inclTypeList.contains("CONSTRAINT")) {
              Trace.out("Skipping Phase ");
              if (this.progressListener != null) {
                this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_SKIP, 
                  false, getName()));
              }      
              return getChkptDatapumpWorkflowData(getName(), data);
            }
      }            

      // A non-empty include list becomes one INCLUDE_PATH_LIST filter. Once set, isIncludeTypeList
      // prevents an exclude path filter from being added below.
      if( !inclTypeList.isEmpty() && !isReloadImport) {
        Trace.out("user chose to include types");
        isIncludeTypeList = true;
        metadataFilters.add(MetadataFilter.builder()
                            .type(MetadataFilter.Type.INCLUDE_PATH_LIST)
                            .values(inclTypeList)
                            .build()); 
      }

      // Reloads always include TABLE plus the types of the reload objects. The whole include set
      // is appended to the list built so far and passed as an INCLUDE_PATH_LIST filter.
      if (isReloadImport) {
        includeSet.add(ZdmPayload.DatabaseObject.ObjectType.TABLE.toString());
        Set<String> reloadObjectTypes = reloadObjects.stream()
            .filter(obj -> !"ALL".equals(obj.getObjectType().toString()))
            .map(obj -> obj.getObjectType().toString())
            .collect(Collectors.toSet());

        includeSet.addAll(reloadObjectTypes);
        isIncludeTypeList = true;
        Trace.out("reload list from named objects " + includeSet.toString());

        inclTypeList.addAll(new ArrayList(includeSet));

        metadataFilters.add(MetadataFilter.builder()
            .type(MetadataFilter.Type.INCLUDE_PATH_LIST)
            .values(inclTypeList)
            .build());
      }

      // An exclude path filter is used only for database link, metadata-only or reload imports
      // that have no include list. The list is first narrowed to the types valid for the job mode,
      // and the filter type chosen to match.
      if ((isUseDbLink || isMetadataOnly || isReloadImport) && !isIncludeTypeList 
              && (excludeTypeList != null) && !excludeTypeList.isEmpty()) {
        MetadataFilter.Type excludeTypeFilter = MetadataFilter.Type.EXCLUDE_PATH_LIST;
        excludeTypeList = filterExcludeTypeListForGivenMode(excludeTypeList, isSchemaMode, isTableMode);
        excludeTypeFilter = getExcludeTypeFilter(isSchemaMode, isTableMode);
        Trace.out("combined list of exclude types " + excludeTypeList);

        metadataFilters.add(MetadataFilter.builder()
                            .type(excludeTypeFilter)
                            .values(excludeTypeList)
                            .build()); 
      }

      // Filters that apply only to network imports over a database link.
      if (isUseDbLink) {
        List<String> schemas = new ArrayList();

        // This condition holds in every mode except FULL. The distinct owners of the source
        // objects, in first-seen order, become the SCHEMA_LIST filter.
        if ((JobMode.SCHEMA.equals(jobMode) || !isFullMode)) {
          for (LogicalZdmWorkflowData.SourceDatabase.DatabaseObject table : data.getSourceDatabase().getDatabaseObjects()) {
            if (schemas.contains(table.getOwner())) {
              continue;
            }
            schemas.add(table.getOwner());
          }

          Trace.out("importing objects : %s", schemas.toString());

          if (schemas.size() > 0) {
            MetadataFilter schemaFilter = MetadataFilter.builder()
              .type(MetadataFilter.Type.SCHEMA_LIST)
              .values(schemas)
              .build();
            metadataFilters.add(schemaFilter);
          } 
        }
       
        if (data.getSourceDatabase().getTableNameExprFilterValue() != null) {
          String filterValue = data.getSourceDatabase().getTableNameExprFilterValue();
          Trace.out("setting NAME_EXPR filter for table objects : %s", filterValue);

          MetadataFilter nameExprFilter = MetadataFilter.builder()
              .type(MetadataFilter.Type.NAME_EXPR)
              .values(Arrays.asList(filterValue))
              .objectType((JobMode.SCHEMA.equals(jobMode)) ? "TABLE" : null)            
              .build();

          metadataFilters.add(nameExprFilter);
        }

        boolean isTempTableBatch = false;
        // One NAME_EXPR filter on TABLE per expression. An expression containing TEMP_ZDM_ marks
        // this batch as the temp-table batch.
        if (data.getSourceDatabase().getTableNameExprFilterList() != null) {          
          for (String filterValue: data.getSourceDatabase().getTableNameExprFilterList()) {
            Trace.out("setting NAME_EXPR filter for table objects : %s", filterValue);

            if (filterValue.contains("TEMP_ZDM_")) {
              isTempTableBatch = true;                
            }

            MetadataFilter nameExprFilter = MetadataFilter.builder()
                .type(MetadataFilter.Type.NAME_EXPR)
                .values(Arrays.asList(filterValue))
                .objectType("TABLE")
                .build();

            metadataFilters.add(nameExprFilter);
          }          
        }

        // For the temp-table batch of a reload, the per-job TEMP_ZDM_<job id> table is dropped and
        // recreated unless the payload disallows temp tables. A failed drop is only traced, so a
        // missing table does not stop creation.
        if (isReloadImport && (zdmPayload.getSourceDatabase().getAllowTempTable() == null ||
          zdmPayload.getSourceDatabase().getAllowTempTable()) && isTempTableBatch) {
          Trace.out("Creating temp table for ggUnspported tables");
          List<String> excludeObjectsString = excludeObjects.stream()
            .map(obj -> obj.getObjectName())
            .collect(Collectors.toList());

          try {
            dbClient.dropTable(DropTableStatement.builder()
              .tableName("TEMP_ZDM_" + rhpParameters.get(InternalParameter.JOB_ID.toString())).build());
          } catch (Exception e) {
            Trace.out("Drop temp table failed due to " + e.getMessage());
          }

          Boolean reloadAQObjects = (zdmPayload.getGoldenGateSettings() != null) ?
            zdmPayload.getGoldenGateSettings().getReloadAQObjects() : null;
          Boolean isProceduralReplication = (zdmPayload.getGoldenGateSettings() != null) ? 
            zdmPayload.getGoldenGateSettings().getEnableProceduralReplication() : false;
          dbClient.createTempTable(CreateTempTableProcedure.builder()
                                      .jobId(rhpParameters.get(InternalParameter.JOB_ID.toString()))
                                      .excludedObjects(excludeObjectsString)
                                      .schemas(schemas)
                                      .reloadAQObjects(reloadAQObjects)
                                      .isProceduralReplication(isProceduralReplication)
                                      .build());
        }

        String userExcludeStr = null;

        if (datapumpSettings != null && datapumpSettings.getDatapumpParameters() != null) {
          DatapumpParameters userParameters = datapumpSettings.getDatapumpParameters();
          userExcludeStr = userParameters.getExcludeTypeList();
        }

        List<ZdmPayload.FilterObject> metadataFilterList = null;

        metadataFilterList = (datapumpSettings != null &&
                               datapumpSettings.getMetadataFilters() != null)
          ? datapumpSettings.getMetadataFilters()
          :  new ArrayList();

        // Each user metadata filter is passed through with its single value, and its filter type
        // is mapped by name.
        for (ZdmPayload.FilterObject expr : metadataFilterList) {

          Trace.out("Metadata Filter  %s , value %s and object type %s specified",
                             expr.getName(), expr.getValue(), expr.getObjectType());

          List<String> list = Arrays.asList(expr.getValue());

          metadataFilters.add(MetadataFilter.builder()
                                .type(MetadataFilter.Type.getEnumMember(expr.getName()))
                                .values(list)
                                .objectType(expr.getObjectType())
                                .build());
        }   

        Trace.out("Processing DB objects");

        // Exclude expressions written in bracket form are split into separate q-quoted literals,
        // each its own NAME_EXPR filter. Example: [q'[= 'T1']', q'[= 'T2']'] yields q'[= 'T1']'
        // and q'[= 'T2']'.
        Map<ZdmPayload.DatabaseObject, String> filterExprMap = getFilterExprMap(true, excludeObjects, data, adminConnection);
        for (Map.Entry<ZdmPayload.DatabaseObject, String> entry : filterExprMap.entrySet()) {
          ZdmPayload.DatabaseObject filterObj = entry.getKey();
          String expr = entry.getValue();
          if (expr != null && !expr.isEmpty()) {
            List<String> filterExprList = new ArrayList<>();
            if (expr.startsWith("[")) {
              Pattern pattern = Pattern.compile("q'\\[.*?\\]'");
              Matcher matcher = pattern.matcher(expr);
              while (matcher.find()) {
                filterExprList.add(matcher.group());
              }      
            } else {
              filterExprList.add(expr);           
            }  
            
            for(String filterExpr: filterExprList) {
              metadataFilters.add(MetadataFilter.builder()
                    .type(MetadataFilter.Type.getEnumMember("NAME_EXPR"))
                    .values(Arrays.asList(filterExpr))
                    .objectType(filterObj.getObjectType().toString())
                    .build());
            }
          }
        }

        // Include expressions are added unsplit, one NAME_EXPR filter per object type entry.
        filterExprMap = getFilterExprMap(false, includeObjects, data, adminConnection);
        for (Map.Entry<ZdmPayload.DatabaseObject, String> entry : filterExprMap.entrySet()) {
          ZdmPayload.DatabaseObject filterObj = entry.getKey();
          String expr = entry.getValue();
          if (expr != null && !expr.isEmpty()) {
            metadataFilters.add(MetadataFilter.builder()
                  .type(MetadataFilter.Type.getEnumMember("NAME_EXPR"))
                  .values(Arrays.asList(expr))
                  .objectType(filterObj.getObjectType().toString())
                  .build()); 
          }
        }

        // For an RDS Oracle source reached over Amazon S3, procedural objects owned by the listed
        // administrative schemas are excluded. FULL mode also excludes the RDSADMIN tablespace.
        if (isRDSOracle) {
          StringBuilder sb = new StringBuilder("q'[IN (")
            .append("SELECT NAME FROM SYS.OBJ$ ")
            .append("WHERE TYPE# IN (66,67,74) ")
            .append("AND OWNER# IN ")
            .append("(SELECT USER# FROM SYS.USER$ ")
            .append("WHERE NAME IN (")
            .append("'RDSADMIN','RDS_DATAGUARD','RDSSEC'")
            .append(")))]'");
          Trace.out("DBMS_DATAPUMP.METADATA_FILTER value : %s", sb.toString());

          metadataFilters.add(MetadataFilter.builder()
            .type(MetadataFilter.Type.getEnumMember("EXCLUDE_NAME_EXPR"))
            .values(Arrays.asList(sb.toString()))
            .objectType("PROCOBJ")            
            .build());

          if (isFullMode) {
            Trace.out("setting RDSADMIN schema exclude and TABLESPACE");
            metadataFilters.add(MetadataFilter.builder()
              .type(MetadataFilter.Type.getEnumMember("NAME_EXPR"))
              .values(Arrays.asList("q'[ NOT IN('RDSADMIN')]'"))
              .objectType("TABLESPACE")            
              .build());
          }    
        }

        // In FULL mode, the schema NAME_EXPR filter is built from the include objects when there
        // are any, and otherwise from the exclude objects together with the GoldenGate admin
        // schema name.
        if  (JobMode.FULL.equals(jobMode)) {
          Trace.out("setting default schema for FULL mode");

          String srcGgAdminSchema = zdmPayload.getSourceDatabase().getGgAdminUsername();            
          srcGgAdminSchema = (srcGgAdminSchema != null) ? srcGgAdminSchema : "GGADMIN";
          
          String tgtGgAdminSchema = zdmPayload.getTargetDatabase().getGgAdminUsername();            
          String ggAdminSchema = (tgtGgAdminSchema != null) 
                  ? tgtGgAdminSchema.toUpperCase()
                  : "GGADMIN";

          // When online logical source and target admin names differ, a blank name is passed
          // instead of the target one. Without a target name, GGADMIN is used.
          if(isOnlineLogical && (srcGgAdminSchema != null) &&
                    (tgtGgAdminSchema != null) &&
                    !srcGgAdminSchema.equalsIgnoreCase(tgtGgAdminSchema)) {
            ggAdminSchema = "";
          }
          
          String schemasFilter = !includeObjects.isEmpty()
                                  ? getSchemasFilter(includeObjects, false, srcGgAdminSchema)
                                  : getSchemasFilter(excludeObjects, true, isRDSOracle, isFullMode, ggAdminSchema);

          Trace.out("DBMS_DATAPUMP.METADATA_FILTER value : " + schemasFilter);

          metadataFilters.add(MetadataFilter.builder()
            .type(MetadataFilter.Type.getEnumMember("NAME_EXPR"))
            .values(Arrays.asList(schemasFilter))
            .objectType("SCHEMA")            
            .build());

        }
      }      

      Integer parallelism = null;
      boolean noCluster = false;
      boolean skipCurrent = false;
      boolean isReloadUnreplicatedObjects = data.getDatapumpConfiguration().isReloadTables();
      // Base parameters: metrics on, metadata-only for the metadata and optimise variants,
      // data-only for the data variant, and full log timestamps on target versions 12 and later.
      Parameters parameters = Parameters.builder()
        .metrics(1)
        .metadataOnly(isMetadataOnly || isMetadataOptimise)
        .dataOnly(isDataOnly)
        .logtime((data.getTargetDatabase().getMajorVersion() >= 12) ? Parameters.Logtime.ALL : null)
        .build();

      if (datapumpSettings != null && datapumpSettings.getDatapumpParameters() != null) {
        DatapumpParameters userParameters = datapumpSettings.getDatapumpParameters();
        parallelism = userParameters.getImportParallelismDegree();
        noCluster = (userParameters.getNoCluster() != null) ? userParameters.getNoCluster() : false;
        skipCurrent = (userParameters.getSkipCurrent() != null) ? userParameters.getSkipCurrent() : false;
        partitionOption = (userParameters.getPartitionOption() != null)
          ? userParameters.getPartitionOption().toString()
          : null;

        if (isADWS && partitionOption == null) {
          Trace.out("setting default partition option MERGE");
          partitionOption = "MERGE";
        }

        if (partitionOption != null) {
          if (this.progressListener != null) {
            progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_DATAPUMP_PARTITION, 
              false, partitionOption));
          }
        }

        // The split variants default the flashback SCN to the SCN stored in the configuration. A
        // user SCN wins. Flashback SCN, flashback time and user metadata are applied only over a
        // database link.
        Long currentScn = (isDataOnly || isMetadataOnly || isMetadataOptimise) ?
                      data.getDatapumpConfiguration().getCurrentScn() : null;

        Long flashbackScn = (userParameters.getFlashbackScn() != null) ?
                      userParameters.getFlashbackScn(): currentScn;

        parameters = Parameters.builder().copy(parameters)                                             
          .flashbackScn(isUseDbLink ? flashbackScn: null)
          .flashbackTime(isUseDbLink ? userParameters.getFlashbackTime() : null)
          .userMetadata(isUseDbLink ? userParameters.getUserMetadata() : null)
          .partitionOption(partitionOption)
          .build();

        // The table-exists action comes from the user setting when present. Otherwise
        // metadata-only and reload imports replace tables and data-only imports truncate them. No
        // action is set when the payload has no Data Pump parameters.
        if (userParameters.getTableExistsAction() != null) {        
          parameters = Parameters.builder().copy(parameters)
            .tableExistsAction(Parameters.TableExistsAction
                                    .getEnumMember(userParameters.getTableExistsAction().toString()))
            .build();
        } else if(isMetadataOnly || isReloadUnreplicatedObjects) {
            parameters = Parameters.builder().copy(parameters)
                .tableExistsAction(Parameters.TableExistsAction.REPLACE)
                .build();
        } else if (isDataOnly) {
            parameters = Parameters.builder().copy(parameters)
                .tableExistsAction(Parameters.TableExistsAction.TRUNCATE)
                .build();
        }
      }

      String encryptedPassword = rhpArguments.get(GridHomeOption.DATAPUMP_ENCRYPT_PASSWD.toString());

      // Outside database link imports, an encryption password is supplied when the user gave one,
      // decrypted with the server key, or when the source is not standard edition. In that case
      // the source admin password is used.
      if(!isUseDbLink && ((encryptedPassword != null)  || (!data.getSourceDatabase().isStandardEdition()))) {
        Trace.out("obtaining encryption password details");  

        String password = null; 
        try{
          String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey(); 
          CryptoUtil cu = new CryptoUtil();
          if (encryptedPassword == null) {
            Trace.out("default encryption password");  
            password = data.getSourceDatabase().getAdminUser().getPassword();
          } else {
            Trace.out("Customer specified encryption password");  
            password = cu.getDecryptedPassword(encryptKey, encryptedPassword);
          }
        } catch (SoftwareModuleException e) {
          Trace.out("failed to decrypt datapump passwd : %s : %s", e.getClass().getName(), e.getMessage());    
          throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
            "DatapumpPassword-1");
        }  

        parameters = Parameters.builder().copy(parameters) 
          .encryptionPassword(password)
          .build();
      }

      if (!data.getTargetDatabase().isStandardEdition()) {
        Trace.out("Setting parallel for EE version");
        Integer cpuCount = data.getTargetDatabase().getCpuCount();
        Integer instCount = data.getTargetDatabase().getInstanceCount();
        Trace.out("cpu : %s, instance : %s", cpuCount, instCount); 
       
        // Default parallelism is 2 × CPUs × instances, or 2 × CPUs with no instance count, capped
        // at MAX_DP_PARALLEL. Example: 8 CPUs and 2 instances give 32 before the cap. A missing
        // CPU count leaves it null.
        Integer defaultParallel = (cpuCount != null ) ? Integer.valueOf((instCount != null && instCount > 0)
                                      ? (instCount * 2 * cpuCount): (2 * cpuCount)) : cpuCount;

        defaultParallel = (defaultParallel != null && defaultParallel > MAX_DP_PARALLEL) 
                           ? MAX_DP_PARALLEL : defaultParallel;                               
        parallelism = (parallelism == null) ? defaultParallel: parallelism;
        if (parallelism != null) {
          if (this.progressListener != null) {
            progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_DATAPUMP_PARALLEL_IMP, 
              false, parallelism));
          }
        }
      } else if (parallelism != null) {
        throw new WorkflowException(PrGzMsgID.DATAPUMP_PARALLEL_UNSUPP, globalName);
      }
    
     // Saves the job name and dump list as an incomplete checkpoint before the job starts, so
     // abort and suspend can find the job by name.
     checkpointTasks(data, importJobName, false, dumpFilesList);

      // Log upload details are built only when a data bucket is configured. Non-ADB targets upload
      // from the host directory path, and ADB targets from the directory object. The PAR URL is
      // the log PAR or the configured PAR plus the log name.
      if(zdmPayload.getDatapumpSettings() != null &&
        zdmPayload.getDatapumpSettings().getDataBucket() != null) {

        uploadLogDetails = UploadLogDetails.builder()
          .hostname(isAdb ? null : getRemoteHostFQDN(rhpArguments.get(GridHomeOption.TARGETNODE.toString())))
          .hostConnectionDetails(isAdb ? null : BaseHostConnectionDetails.builder()
            .hostAuthDetails(data.getTargetRemoteUserInfo())
            .build())
          .fileOwner(isAdb ? null : data.getTargetDatabase().getOracleHomeOwner())
          .directoryPath(isAdb ? null : importDirPath)
          .directoryName(isAdb ? importDirectory : null)
          .bucketUri(data.getDatapumpConfiguration().getDataBucketURI())
          .parUrl( (importLogParDetails != null)
            ? importLogParDetails.getUrl()
            : (data.getDatapumpConfiguration() != null && 
               data.getDatapumpConfiguration().getParDetails() != null)
             ? data.getDatapumpConfiguration().getParDetails().getUrl() + logFilename
             : null)
          .build(); 
      }
      
      // Database link access is validated only just before the job, after all other inputs are
      // built.
      if (isUseDbLink) {
        validateDbLinkAccess(data, dbLinkName);
      }

      // The job monitor starts before the job and is closed in the finally block with the failure
      // flag, so it stops on success and on error.
      monitorStatusHelper = MonitorDatapumpJobHelper.builder()
        .jobName(importJobName)
        .jobUser(jobUser)
        .zdmAgent(this.zdmAgent)
        .connectionDetails(adminConnection)
        .uploadLogDetails(uploadLogDetails)
        .progressListener(this.progressListener)
        .messageBundle(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz))
        .zdmcsJobProgressFilePath(zdcmcsProgressDataFilePath)
        .metrics(data.getMetrics())
        .monitorIntervalMins(monitorIntervalMins)
        .build();
      monitorStatusHelper.setAdb(isAdb);
      monitorStatusHelper.setDbLink(isUseDbLink);
      monitorStatusHelper.start();

      OperationType opType = (isOnlineLogical) ? OperationType.IMPORT_ONLINE: OperationType.IMPORT_OFFLINE; 

      Trace.out("executing Datapump Import job %s", importJobName);
      // Two codes are appended only when an ignore list already exists: one when include objects
      // are named and one for the optimise variant.
      if (dpIgnoreErrList != null && !dpIgnoreErrList.isEmpty()) {
        
        if(!includeObjects.isEmpty()) {
            dpIgnoreErrList = dpIgnoreErrList + ",ORA-39168"; 
        }

        if(isMetadataOptimise) {
            dpIgnoreErrList = dpIgnoreErrList + ",ORA-31655"; 
        }

        if (this.progressListener != null) {
          progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_DP_IGNORE_ERR_LIST,
                   false, dpIgnoreErrList));
        }
      }
      if (this.progressListener != null) {        
        this.progressListener.write(MessageBundle.getMessage(PrGdMsgID.START_DATAPUMP_IMPORT, 
                 false, globalName));
        this.progressListener.write(MessageBundle.getMessage(PrGdMsgID.RUN_DATAPUMP_JOB, 
                 false, importJobName, globalName));
      }

      DatapumpJobResult jobResult = null;
      // Stays true unless runDataPumpJob returns normally. The monitor close receives it.
      Boolean isJobFailed = true;
      try {
        RunDataPumpJobProcedure dpProc = RunDataPumpJobProcedure.builder()
          .operationType(opType)           
          .jobMode(jobMode)
          .jobName(importJobName)
          .remoteLink(dbLinkName)
          .metadataRemaps(metadataRemaps)
          .metadataFilters(metadataFilters)
          .metadataTransforms(metadataTransforms)
          .files(files)
          .parallelism(parallelism)
          .noCluster(noCluster)
          .skipCurrent(skipCurrent)
          .ignoreErrorsList(dpIgnoreErrList)
          .parameters(parameters)
          .build();

        // update checkpoint
        this.zdmCheckpoint.setGHCkptProperty(getName(), IMPORT_STARTED, "TRUE");  

        if (this.progressListener != null) {
          this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_DATAPUMP_PARAMETERS,
              false, String.join("\n\t",dpProc.getParameterList())));
        }

        jobResult = dbClient.runDataPumpJob(dpProc);
        Trace.out("executed Datapump Import job %s", importJobName);
       
        // Reset only after a normal return. Any exception leaves the started flag TRUE for abort,
        // suspend and the next retry.
        this.zdmCheckpoint.setGHCkptProperty(getName(), IMPORT_STARTED, "FALSE");
        isJobFailed = false;
      } 
      catch (DbClientException e) { 
        String error = "";
        if (jobResult != null) {
          DatapumpJobDetails jobDetails = jobResult.getDetails();
          List<String> messages = jobDetails.getErrors();
          messages.addAll(jobDetails.getWarnings());
          if (messages != null && !messages.isEmpty()) {
            error = NEWLINE + String.join(NEWLINE, messages);
          }
        }

        Trace.out("Datapump import failed : %s : %s", e.getClass().getName(), e.getMessage());
        throw new DbClientException(e.getMessage() + error);
      }
      finally {  
        Trace.out("closing monitor");  
        if (monitorStatusHelper != null) {
          monitorStatusHelper.close(isJobFailed);
        }
      }

      // Warnings from a completed job are traced and echoed to the listener, but they do not fail
      // the phase.
      DatapumpJobDetails jobDetails = jobResult.getDetails(); 
      String jobHost = jobDetails.getJobHostname();
      Trace.out("Datapump job %s ran on host %s", importJobName, jobHost);
      List<String> warnings = jobDetails.getWarnings();
      if (warnings != null && !warnings.isEmpty()) { 
        Trace.out("Datapump warnings : %s", warnings.toString());
        if (this.progressListener != null) {
        this.progressListener.write(String.join("\n", warnings));
        }
      }
      if (this.progressListener != null) {
        progressListener.write(MessageBundle.getMessage(PrGdMsgID.DONE_DATAPUMP_JOB, 
                 false, importJobName, globalName));
      }
    } catch (DbClientException e) {
       // A client error whose message contains IO Error is reported as a phase interruption
       // instead of a failure.
       if (e.getMessage().contains("IO Error")) {
            Trace.out("interupted: %s : %s", e.getClass().getName(), e.getMessage());
            throw new PhaseInterruptedException(e);
        }
      Trace.out("Datapump import failed : %s : %s", e.getClass().getName(), e.getMessage());
      throw new WorkflowException(e);
    } catch (Exception e) {
      e.printStackTrace();
      Trace.out("Datapump import failed : %s : %s", e.getClass().getName(), e.getMessage());
      throw new WorkflowException(e);
    } finally {
      // The log is uploaded only when a bucket exists and a log name was set. Without a configured
      // PAR, the log's own PAR created earlier supplies the URL.
      if (dataBucket != null && logFilename != null) {
        Trace.out("uploading %s to bucket %s", logFilename, dataBucket.getName());
          String parUrl = null;
          if (data.getDatapumpConfiguration().getParDetails() != null) {
            parUrl = data.getDatapumpConfiguration().getParDetails().getUrl();
            if (parUrl != null && !parUrl.isEmpty()) {
              parUrl = parUrl + logFilename;
            }  
          } else {
            parUrl = importLogParDetails.getUrl();
          }
          // On ADB, the database pushes the log to the bucket, with the credential and bucket URI
          // under token access or through the PAR URL otherwise. For Amazon S3 the separate log
          // credential is used. Upload failures are only traced.
          if (isAdb) {
            try {        
              if(isUseAuthToken) {
                if(isAmazonS3) {
                  adbOciCredential = data.getDatapumpConfiguration().getAdbOciCredentialTgtLog();
                }
                dbClient.putObject(PutObjectAdbProcedure.builder()
                            .credentialName(adbOciCredential)
                            .objectUri(new StringBuilder(dataBucket.getURI())
                                              .append("/o/").append(logFilename).toString())
                            .directoryName(importDirectory)
                            .fileName(logFilename)
                            .build());  
              } else {
                dbClient.putObject(PutObjectAdbProcedure.builder()
                          .objectUri(parUrl)
                          .directoryName(importDirectory)
                          .fileName(logFilename).build());
              }            
            } catch (DbClientException|CasperException|InvalidArgsException uploadErr) {
              Trace.out("WARNING: log file upload failed : %s : %s", 
                uploadErr.getClass().getName(), uploadErr.getMessage()); 
            }
          } else if ((remoteUserArgs != null && tgtNode != null && importDirPath != null)) {
            try {
              dataBucket.putObject(logFilename, importDirPath + "/" + logFilename,
                                   tgtNode, remoteUserArgs, parUrl);
            } catch (Exception uploadErr) {
              Trace.out("WARNING: log file upload failed : %s : %s", 
                uploadErr.getClass().getName(), uploadErr.getMessage()); 
            }
          }  
      } 

      // The log PAR created by this run is deleted. A deletion error is traced and ignored.
      if (importLogParDetails != null && dataBucket != null )  {
        String dpLogParId = importLogParDetails.getId();        
        Trace.out("deleting PAR");
        try {
          dataBucket.deletePar(dpLogParId);  
        } catch (CasperException | InvalidArgsException parErr) {
          Trace.out(12, "Ignoring PAR deletion error : %s : %s", parErr.getClass().getName(), parErr.getMessage());
        }
      }

      // Tells the user where the log ended up: the bucket when upload details were built,
      // otherwise the directory path or directory object plus the file name.
      try {
        if (this.progressListener != null) {
          if (uploadLogDetails != null) {          
            progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_DP_LOG_UPLOADED, false,
              importJobName + ".log", zdmPayload.getDatapumpSettings().getDataBucket().getBucketName()));
          } else if (logFilename != null) {
            progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_DP_LOG_LOCATION, false,
              (importDirPath == null) ? (importDirectory + "/" + logFilename) 
              : (importDirPath + "/" + logFilename))); 
          }
        }

        // Pauses 30 seconds before reading the log. An interruption during the pause is only
        // traced.
        try {
          TimeUnit.SECONDS.sleep(30);
        } catch (InterruptedException ie) {
          Trace.out("Ignoring InterruptedException " + ie.getMessage());
        } 

        Trace.out("checking for non-ignorable errors in Data Pump");
        // Analysis returns only the errors in the job's log that are not covered by the ignore
        // list. An empty result lets the phase complete.
        AnalyseDatapumpLogResult logResult =
            dbClient.analyseDataPumpLog(AnalyseDataPumpLogProcedure.builder()
                .jobName(importJobName)
                .datapumpDir(importDirectory) 
                .ignoreErrorsList(dpIgnoreErrList)
                .build());

        List<String> errors = null; 

        if (logResult != null && logResult.getDetails() != null) {
          errors = logResult.getDetails().getErrors();
        }

        if (errors != null && !errors.isEmpty()) {
          try {
              // The trimmed entry must equal ORA-39012 exactly to mark the run fatal. Any other
              // error marks it as an ordinary error that a later run may accept.
              if (errors.stream().anyMatch(str -> str.trim().equals("ORA-39012")))  {
                this.zdmCheckpoint.setGHCkptProperty(getName(), IMPORT_FATAL, "TRUE");  
              } else {
                this.zdmCheckpoint.setGHCkptProperty(getName(), IMPORT_ERROR, "TRUE");  
              }
            } catch (GHCommonException e) {
              throw new WorkflowException(e);
            } 
          if (this.progressListener != null) {
            this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_RESULT_SEP, false));
            this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_DP_ERR_COUNT,
              false, importJobName, errors.size()));
            this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_RESULT_SEP, false));
          }
          // Ends the phase with the job name and the joined errors. Because this throw is in a
          // finally block, it replaces any exception already propagating from the try.
          throw new WorkflowException(MessageBundle.getMessage(PrGzMsgID.ZDM_DP_ERRORS,
            false, importJobName, String.join(LSEP,errors)));
        }

         // After a clean analysis, transferred or copied dumps on a non-ADB target are deleted
         // through the agent. NFS and database link imports leave their files alone.
         if (!isNFS && !isUseDbLink && !isAdb)  {
          Trace.out("Deleting dump files in target node post import" + dumpFilesList);
          if (dumpFilesList != null && dumpFilesList.size() > 0 && adminConnection != null) {
            deleteDatapumpDumps(false, data, adminConnection);
          }
        }        
      } catch (InvalidArgsException|DbClientException e) {
        Trace.out(
          "WARNING: log analysis failed " + e.getClass().getName() + ": " + e.getMessage());
      }  

      // The bucket PAR created for ADB dump access is deleted. A deletion error is only traced.
      if (dataBucketParDetails != null) {
        try {
          dataBucket.deletePar(dataBucketParDetails.getId());
        } catch (InvalidArgsException | CasperException deleteParErr) {
          Trace.out("WARNING: PAR deletion failed : %s : %s", deleteParErr.getClass().getName(),
            deleteParErr.getMessage());
        }
      }
    }
    

    if (this.progressListener != null) {
      this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE,
        false, getName()));
    }

    // Reached only when no exception escaped. The phase is checkpointed as successful with the
    // final dump list and a cleared job name.
    return checkpointTasks(data, importJobName, true, dumpFilesList);
  }

  /**
   * Copies the workflow data with the dump list replaced and the job name kept (incomplete) or
   * cleared (complete), then saves it. Marking the phase CKPTSUC happens only when complete, which
   * makes later entries take the rerun path.
   */
  private LogicalZdmWorkflowData checkpointTasks(LogicalZdmWorkflowData data, 
    String importJobName, boolean isComplete, List<String> dumpsList) throws WorkflowException{    
      LogicalZdmWorkflowData newData = null ;
      try {
        newData = LogicalZdmWorkflowData.builder().copy(data)
                             .datapumpConfiguration(LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                                .copy(data.getDatapumpConfiguration())
                                .importJobName(isComplete ? null: importJobName)
                                .dumpFiles(dumpsList)
                                .build())
                           .build();

         // update checkpoint
        this.zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
        if (isComplete) {
          this.zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
        }

        return newData;
      } catch (GHCommonException | WorkflowException e) {
        Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());    
        throw new WorkflowException(e);
      }  
  }

  /**
   * Lists dump objects through the database using the given PAR URL, the .dmp suffix and the dump
   * prefix. The optimise variant uses the metadata prefix. Non-ADB targets get an empty list back.
   */
  private List<String> listDumpFilesFromOSS(LogicalZdmWorkflowData data, Bucket dataBucket,
    String parUrl, boolean isAdb, OracleDbClient dbClient) throws DbClientException,
      InvalidArgsException, CasperException, WorkflowException {

    ListFilesResult listFileResult;
    List<String> listFiles = new ArrayList();
    boolean isMetadataOnlyExport = getName().contains("_METADATA");
    boolean isMetadataOptimise = getName().contains("_METADATA_OPTIMISE");
  
    if(isAdb) {
      String dumpFilenamePrefix = (!isMetadataOptimise) ? 
                                    data.getDatapumpConfiguration().getDumpFilenamePrefix() :
                                    data.getDatapumpConfiguration().getMetadataDumpPrefix();
      String directoryObject =
          data.getDatapumpConfiguration().getExportDirectoryObject().getName().toUpperCase();
      Trace.out("listng available dumps in OSS bucket");
      listFileResult =
          dbClient.queryListFiles(ListFilesQuery.builder()
              .URI(parUrl)
              .suffix(".dmp")
              .prefix(dumpFilenamePrefix)
              .build());
          int count = listFileResult.getRows().size();

          // An empty listing is treated as missing dumps and names the bucket URI in the error.
          if (count < 1) {
            Trace.out("no dumps found in the specified bucket");
            throw new WorkflowException(PrGzMsgID.ZDM_DUMPFILES_MISSING, 
              dataBucket.getURI());
          }

          // Rows are copied from last to first, so the list is in reverse query order. execute
          // sorts names before building file entries.
          int iter = count - 1;
          do {
            listFiles.add(listFileResult.getRows().get(iter).getObjectName());
          } while (--iter >= 0);

          Trace.out("dump file lists obtained " + listFiles);
          String dumpFilesStrList = String.join(",", listFiles);
          Trace.out("Files " + dumpFilesStrList);

          if (this.progressListener != null) {
              this.progressListener.write(m_msgPrGz.getMessage(PrGzMsgID.ZDM_BUCKET_DUMPS_FOUND,
                false, dataBucket.getName(), count));
          }
      }
      return listFiles;
  }

  /**
   * Builds the transforms applied unless the user skips defaults. The SecureFile LOB transform
   * needs version 12 or later, and omit-encryption needs 19 or later, with both on when unset. ADB
   * adds default index for constraints, segment attributes off under automatic tablespace
   * remapping, and binary XML storage unless the user set an XML storage clause. Example: version
   * 19, non-ADB, no settings gives two transforms.
   */
  private List<MetadataTransform> getDefaultTransforms(DatapumpSettings datapumpSettings, int dbVers,
    boolean isAdb, boolean isAutoRemapTablespaces) {

    List<MetadataTransform> defTransforms = new ArrayList();

    boolean isSecureFileLob = ((datapumpSettings != null) && 
                              (datapumpSettings.getSecureFileLob() != null) ) ?
                              datapumpSettings.getSecureFileLob().booleanValue()
                              : true;  //default is true 

    Trace.out("isSecureFileLob " + isSecureFileLob) ; 

    Trace.out(" Db Vers " + dbVers); 

    boolean isOmitEncryptionClause = ((datapumpSettings != null) && 
                              (datapumpSettings.getOmitEncryptionClause() != null) ) ?
                              datapumpSettings.getOmitEncryptionClause().booleanValue()
                              : true;  //default is true 

    Trace.out("isOmitEncryptionClause " + isOmitEncryptionClause);     

    // Any user transform named XMLTYPE_STORAGE_CLAUSE, matched without regard to case, suppresses
    // the ADB binary XML default.
    boolean isXmlStorageClauseSpecified = (datapumpSettings != null) &&
                (datapumpSettings.getMetadataTransforms() != null) ? 
                datapumpSettings.getMetadataTransforms()
                    .stream()
                    .anyMatch(tr-> tr.getName().equalsIgnoreCase("XMLTYPE_STORAGE_CLAUSE")) : false;

    if (isSecureFileLob && (dbVers > 11)) {
      defTransforms.add(MetadataTransform.builder()
                                .name(MetadataTransform.Name.LOB_STORAGE)
                                .value("'SECUREFILE'")
                                .build()); 
    }

    if (isOmitEncryptionClause && dbVers > 18 ) {
        Trace.out("Setting OMIT_ENCRYPTION_CLAUSE to true");

      defTransforms.add(MetadataTransform.builder()
                                .name(MetadataTransform.Name.OMIT_ENCRYPTION_CLAUSE)
                                .value("1")
                                .build()); 
    }  

    if (isAdb) {
      Trace.out("ADB, setting default transforms for ADB");
      if (isAutoRemapTablespaces) {
        Trace.out("ADB, setting SEGMENT_ATTRIBUTES N");
        defTransforms.add(MetadataTransform.builder()
                              .name(MetadataTransform.Name.SEGMENT_ATTRIBUTES)
                              .value("0")
                              .build());

      }

      defTransforms.add(MetadataTransform.builder()
                                .name(MetadataTransform.Name.CONSTRAINT_USE_DEFAULT_INDEX)
                                .value("1")
                                .build());
      
      if(!isXmlStorageClauseSpecified) {	
        Trace.out("setting  XMLTYPE_STORAGE_CLAUSE 'BINARY XML'");
        defTransforms.add(MetadataTransform.builder()
            .name(MetadataTransform.Name.XMLTYPE_STORAGE_CLAUSE)
            .value("'BINARY XML'")
            .build());
      }
    }    
    return defTransforms;
  }

  /**
   * A phase already marked successful only reports a skip and returns its checkpointed data.
   * Anything else runs execute, which restores retry state on its own.
   */
  @Override
  public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data)
    throws WorkflowException {

    setData(data);

    if (this.zdmCheckpoint.isGHCkptExists(getName()) && 
        this.zdmCheckpoint.isGHCkptSuccess(getName())) {
      Trace.out("rerunning phase %s", getName());
      if (this.progressListener != null) {
        this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_SKIP, 
          false, getName()));
      }      

      return getChkptDatapumpWorkflowData(getName(), data);
    }
    Trace.out("executing phase %s", getName());
    return execute(context, data);
  }

  /**
   * Undo is not supported for this phase and always fails with an internal error after refreshing
   * state.
   */
  @Override
  public LogicalZdmWorkflowData undo(Workflow.Context context,
    LogicalZdmWorkflowData data) throws WorkflowException {

    setData(data);
    Trace.out("undoing phase %s", getName());
    throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
      "logical-zdm-undo-12");
  }

  /**
   * Stops the import job only when this variant's started flag is TRUE and a job name can be
   * restored from the checkpoint. Otherwise it returns the checkpointed data unchanged.
   */
  @Override
  public LogicalZdmWorkflowData abort(Workflow.Context context, LogicalZdmWorkflowData data)
    throws WorkflowException {

    setData(data);

    Trace.out("abort phase %s", getName());

    try {
      String importStatus = (this.zdmCheckpoint.isGHCkptPropertyExists(getName(), 
        IMPORT_STARTED))
      ? this.zdmCheckpoint.getGHCkptProperty(getName(), IMPORT_STARTED)
      : null;

      boolean isAbort = (importStatus != null)
          ? "TRUE".equalsIgnoreCase(importStatus) 
          : false;  

      ZdmPayload zdmPayload = data.getUserPayload();
      if (!isAbort || (zdmPayload == null)) {
        Trace.out("nothing to abort phase %s", getName());
        return getChkptDatapumpWorkflowData(getName(), data);
      }

      zdmPayload.getDataTransferMedium();

      Trace.out("Obtain any checkpointed property");
      data = getChkptDatapumpWorkflowData(getName(), data);

      String jobName = data.getDatapumpConfiguration().getImportJobName();
      Trace.out("Import job obtained " + jobName);
      if (jobName == null) {
        Trace.out("unexpected case, nothing to abort %s", getName());
        return getChkptDatapumpWorkflowData(getName(), data);
      } 

      Trace.out("executing abort phase %s", getName());
      String jobUser = data.getTargetDatabase().getAdminUser().getUsername();


      if (this.progressListener != null) {
        this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_ABORT, 
          false, getName()));
      }      

      OracleDbClient dbClient = getTargetClient(data); 


      boolean isRmanXtts = ZdmPayload.MigrationType.OfflineXtts.equals(zdmPayload.getMigrationType());

      // For XTTS, the per-job default user tablespace that getTablespaceToUseAsTempDefault may
      // have created is dropped if the target lists it. This happens before the job is stopped.
      if (isRmanXtts) {
        DbaTablespacesResult result = dbClient.getTablespaces(GetTablespacesQuery.builder().build());
        ArrayList<String> tgtTableSpaces = new ArrayList<String>();
        for (DbaTablespacesViewRow row : result.getRows()) {
          String tsName = row.getTablespaceName();
          tgtTableSpaces.add(tsName);
        }
        String defaultUserTablespace = "ZDM_DEFAULT_USER_TB_JOB_" + data.getRhpParameters().get(InternalParameter.JOB_ID.toString());
        if (tgtTableSpaces != null && tgtTableSpaces.contains(defaultUserTablespace)) {
          Trace.out("Default temporary user tablespace %s found. Dropping..", tgtTableSpaces);
          dbClient.dropTableSpace(DropUserTablespaceProcedure.builder()
                  .tablespaceName(defaultUserTablespace)
                  .build());
        }
      }
      Trace.out("stopping Datapump job %s", jobName);
      dbClient.stopDataPumpJob(StopDataPumpJobProcedure.builder()
        .jobName(jobName)
        .jobUser(jobUser)
        .build());
      Trace.out("stopped Datapump job %s", jobName);

      if (this.progressListener != null) {
        this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_ABORTED,
         false, getName()));
      }

      Trace.out("Aborted phase successfully.. ");
    } catch (DbClientException|InvalidArgsException e) {
      Trace.out("Ignoring DataPump stop failure : %s : %s", e.getClass().getName(),
        e.getMessage());
    } 

    return getChkptDatapumpWorkflowData(getName(), data);
  }

  /**
   * Picks the tablespace that XTTS user imports remap to. USERS is used when the known target list
   * contains it, otherwise the first listed target tablespace. When no list can be obtained even
   * by querying, a per-job tablespace is created. Example: target list [DATA1, DATA2] gives DATA1.
   */
  private String getTablespaceToUseAsTempDefault(LogicalZdmWorkflowData data) throws WorkflowException,
          InvalidArgsException, DbClientException {
    Trace.out("Creating remap for default tablespace for user during import");
    String defaultUserTablespace = "USERS";
    List<String> tgtTableSpaces = data.getTargetDatabase().getTablespaces();

    if (tgtTableSpaces == null || !tgtTableSpaces.contains(defaultUserTablespace)) {
      OracleDbClient dbClient = getTargetClient(data);
      // The target is queried only when the list from the workflow data is missing or empty. A
      // non-empty list without USERS is used as given.
      if (tgtTableSpaces == null || tgtTableSpaces.isEmpty()) { 
        DbaTablespacesResult result = dbClient.getTablespaces(GetTablespacesQuery.builder().build());
        tgtTableSpaces = new ArrayList<String>();

        for (DbaTablespacesViewRow row : result.getRows()) {
          tgtTableSpaces.add(row.getTablespaceName());
        }
      }

      if (tgtTableSpaces == null || tgtTableSpaces.isEmpty()) {
        if (this.progressListener != null) {
          progressListener.write(m_msgBndlPrGz.getMessage(PrGzMsgID.ZDM_XTTS_REMAP_NO_DEFAULT_USER_TS_TGT_WARN, false));
        }
        // Named after the job id, so abort can find and drop the same tablespace.
        defaultUserTablespace = "ZDM_DEFAULT_USER_TB_JOB_" + data.getRhpParameters().get(InternalParameter.JOB_ID.toString());
        if (this.progressListener != null) {
          progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_XTTS_CREATE_DEFAULT_USER_TS_TGT, false, defaultUserTablespace));
        }
        dbClient.createTableSpace(CreateUserTablespaceProcedure.builder()
                .tablespaceName(defaultUserTablespace)
                .build());
      } else {
        defaultUserTablespace = tgtTableSpaces.get(0);
      }
    }
    return defaultUserTablespace;
  }
  
  /**
   * Mirrors abort: it suspends the running job only when the started flag is TRUE and a job name
   * is restored. Every path ends in the base suspend, and suspend failures are only traced.
   */
  @Override
  public LogicalZdmWorkflowData suspend(Workflow.Context context, 
    LogicalZdmWorkflowData data) throws WorkflowException {

    setData(data);
    Trace.out("suspend phase %s", getName());

    try {
      String importStatus = (this.zdmCheckpoint.isGHCkptPropertyExists(getName(), 
        IMPORT_STARTED))
      ? this.zdmCheckpoint.getGHCkptProperty(getName(), IMPORT_STARTED)  
      : null;
      boolean isAbort = (importStatus != null)
          ? "TRUE".equalsIgnoreCase(importStatus) 
          : false;  

      ZdmPayload zdmPayload = data.getUserPayload();
      if (!isAbort || (zdmPayload == null)) {
        Trace.out("nothing to suspend phase %s", getName());
        return super.suspend(context, data);
      }

      zdmPayload.getDataTransferMedium();

      Trace.out("Obtain any checkpointed property");
      data = getChkptDatapumpWorkflowData(getName(), data);

      String jobName = data.getDatapumpConfiguration().getImportJobName();
      Trace.out("Import job obtained " + jobName);
      if (jobName == null) {
        Trace.out("unexpected case, nothing to suspend %s", getName());
        return super.suspend(context, data);
      } 

      Trace.out("executing suspend phase %s", getName());
      String jobUser = data.getTargetDatabase().getAdminUser().getUsername();

      if (this.progressListener != null) {
        this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_SUSPEND, 
          false, getName()));
      }

      OracleDbClient dbClient = getTargetClient(data);

      Trace.out("suspending Datapump job %s", jobName);
      dbClient.suspendDataPumpJob(SuspendDataPumpJobProcedure.builder()
        .jobName(jobName)
        .jobUser(jobUser)
        .build());
      Trace.out("suspended Datapump job %s", jobName);

      if (this.progressListener != null) {
        this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_SUSPENDED, 
          false, getName()));
      }   
    } catch (DbClientException|InvalidArgsException e) {
      Trace.out("Ignoring DataPump suspend failure : %s : %s", e.getClass().getName(),
        e.getMessage());
    }

    return super.suspend(context, data);
  }

  /**
   * Tells the workflow engine whether this phase's failure was accepted, by reading the
   * IMPORT_IGNORED checkpoint flag after refreshing state.
   */
  @Override
  public boolean isIgnoredOnError(LogicalZdmWorkflowData data, String phase) 
      throws WorkflowException {

    setData(data);
    Trace.out("phase %s", getName());

   String importStatus = (this.zdmCheckpoint.isGHCkptPropertyExists(getName(), 
        IMPORT_IGNORED))
   ? this.zdmCheckpoint.getGHCkptProperty(getName(), IMPORT_IGNORED)
   : null;

     boolean isIgnored = (importStatus != null)
                         ? "TRUE".equalsIgnoreCase(importStatus) 
                         : false;  

    return isIgnored;
  }

  /**
   * Sets every listed field directly. The phase name is not among them, and the builder does not
   * use this constructor.
   */
  private DatapumpImportPhase(String DATA_PUMP_DIR, String IMPORT_STARTED, String IMPORT_SUCCESS,
    String IMPORT_ERROR, String IMPORT_IGNORED, String IMPORT_FATAL, ProgressListener progressListener,
    ZdmCheckpointParallel zdmCheckpoint, GHCheckPoints ghCheckpoint, ZdmAgent zdmAgent, boolean isDataOnly,
    boolean isMetadataOnly, boolean isMetadataUserOnly, boolean isMetadataOptimise, MessageBundle m_msgBndlPrGz) {
    this.DATA_PUMP_DIR = DATA_PUMP_DIR;
    this.IMPORT_STARTED = IMPORT_STARTED;
    this.IMPORT_SUCCESS = IMPORT_SUCCESS;
    this.IMPORT_ERROR = IMPORT_ERROR;
    this.IMPORT_IGNORED = IMPORT_IGNORED;
    this.IMPORT_FATAL = IMPORT_FATAL;
    this.progressListener = progressListener;
    this.zdmCheckpoint = zdmCheckpoint;
    this.ghCheckpoint = ghCheckpoint;
    this.zdmAgent = zdmAgent;
    this.isDataOnly = isDataOnly;
    this.isMetadataOnly = isMetadataOnly;
    this.isMetadataUserOnly = isMetadataUserOnly;
    this.isMetadataOptimise = isMetadataOptimise;
    this.m_msgBndlPrGz = m_msgBndlPrGz;
  }

  private DatapumpImportPhase() {
  }

  /**
   * Collects the listener, agent, checkpoint and name. build passes them to the private
   * constructor, where a null name becomes the default import phase name.
   */
  public static class Builder {
    private ProgressListener progressListener;
    private ZdmAgent zdmAgent;
    private GHCheckPoints ghCheckpoint;
    private String name;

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

    public Builder ghCheckpoint(GHCheckPoints ghCheckpoint) {
      this.ghCheckpoint = ghCheckpoint;
      return this;
    }      

    public Builder name(String name) {
      this.name = name;
      return this;
    }        

    public DatapumpImportPhase build() {
      return new DatapumpImportPhase(this.progressListener, this.zdmAgent,
        this.ghCheckpoint, this.name);
    }

    /**
     * Lists the four builder values, so a trace shows which phase a builder would create.
     */
    @Override
    public String toString() {
      return "DatapumpImportPhase.Builder(progressListener=" + this.progressListener +
        ", zdmAgent=" + this.zdmAgent + 
        ", ghCheckpoint=" + this.ghCheckpoint + 
        ", name=" + this.name + ")";
    }
  }  
   
}
