/*
 * Runs a Data Pump export of the source database as one workflow phase, in full, estimate,
 * metadata-only or data-only form. The form is chosen from substrings of the phase name by
 * setData, which every entry point calls first. execute reads checkpoint markers kept under the
 * phase name and then does one of four things: skip for a DBLINK medium, replay a finished export,
 * accept recorded errors the user ignores, or submit a new job through the source ZdmAgent while a
 * MonitorDatapumpJobHelper reports progress. After the job, its log is analysed, and
 * postExportTasks lists the dump files and marks the checkpoint successful. abort and suspend act
 * only while the EXPORT_STARTED marker is TRUE.
 */
package oracle.gridhome.impl.workflow.zdm;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.PhaseInterruptedException;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.gridhome.zdmagent.model.AnalyseDatapumpLogDetails;
import oracle.gridhome.zdmagent.model.AnalyseDatapumpLogResult;
import oracle.gridhome.zdmagent.model.BaseDatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.BaseHostConnectionDetails;
import oracle.gridhome.zdmagent.model.CreateDatapumpJobDetails;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.DatapumpJobResult;
import oracle.gridhome.zdmagent.model.GetDatapumpJobStatusDetails;
import oracle.gridhome.zdmagent.model.ListDataPumpDumpsDetails;
import oracle.gridhome.zdmagent.model.ListDataPumpDumpsResult;
import oracle.gridhome.zdmagent.model.StopDatapumpJobDetails;
import oracle.gridhome.zdmagent.model.SuspendDatapumpJobDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.requests.AnalyseDatapumpLogRequest;
import oracle.gridhome.zdmagent.requests.CreateDatapumpJobRequest;
import oracle.gridhome.zdmagent.requests.ListDataPumpDumpsRequest;
import oracle.gridhome.zdmagent.requests.StopDatapumpJobRequest;
import oracle.gridhome.zdmagent.requests.SuspendDatapumpJobRequest;
import oracle.gridhome.zdmagent.responses.AnalyseDatapumpLogResponse;
import oracle.gridhome.zdmagent.responses.CreateDatapumpJobResponse;
import oracle.gridhome.zdmagent.responses.ListDataPumpDumpsResponse;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.procedures.oracle.CreateTempTableProcedure;
import oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure;
import oracle.rhp.database.resources.PrGdMsgID;
import oracle.rhp.database.statements.oracle.DropTableStatement;
import oracle.rhp.oci.casper.Bucket;
import oracle.rhp.oci.casper.CasperException;

/**
 * Both Lombok-generated constructors are private, so code outside this class obtains instances
 * only through the builder generated on the four-argument constructor below.
 */
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class DatapumpExportPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {
  /**
   * Checkpoint property keys. They are instance fields rather than constants because setData
   * rewrites EXPORT_STARTED and EXPORT_SUCCESS per instance. EXPORT_ERROR, EXPORT_FATAL, JOB_NAME
   * and EXPORT_IGNORED keep these plain names. Every key is read and written under getName(), so
   * each phase name has its own set of markers.
   */
  private String EXPORT_SUCCESS = "EXPORT_SUCCESS";
  private String EXPORT_ERROR = "EXPORT_ERROR";
  private String EXPORT_FATAL = "EXPORT_FATAL";
  private String EXPORT_STARTED = "EXPORT_STARTED";
  private String JOB_NAME = "JOB_NAME";
  private String EXPORT_IGNORED = "EXPORT_IGNORED";

  /**
   * Set by the builder and then replaced from the workflow data in setData; it may be null, and
   * every write to it is guarded.
   */
  private ProgressListener progressListener;

  /**
   * Source-side agent that creates, stops, suspends and analyses Data Pump jobs and lists dump
   * files.
   */
  private ZdmAgent zdmAgent;
  /**
   * Wrapper used for every marker read and write. Only setData assigns it, so no method may touch
   * checkpoints before setData has run.
   */
  private ZdmCheckpointParallel zdmCheckpoint;
  private GHCheckPoints ghCheckpoint;

  /**
   * Dump file size in megabytes, since an M is appended when the file spec is built. It applies
   * when neither the estimate nor a larger user value supplies one.
   */
  private static int DEFAULT_DUMP_SIZE = 5000;
  /**
   * Number of dump file specs added for a non-ADB source, and also part of the divisor that
   * spreads a large pre-12.2 estimate over 5 × 99 files.
   */
  private static int MAX_DUMP_HUNDREDS = 5;
  /**
   * Threshold in GB (2048) above which a pre-12.2 estimate enlarges the dump file size.
   */
  private static int TWO_TB = 2 * 1024;
  /**
   * Parallel degree given to the job for online logical exports whenever any degree exists,
   * whatever that degree is.
   */
  private static int ONLINE_PARALLEL_DEFAULT = 1;
  /**
   * Upper bound in megabytes, applied after the estimate and user values have been merged.
   */
  private static int MAX_DUMP_SIZE = 50000; //50GB

  /**
   * Text that marks the estimate line in a finished job's warnings; it is only checked for
   * pre-12.2 sources.
   */
  private static final String ESTIMATE_MSG = "Total estimation using";

  /**
   * Variant flags derived from the phase name in setData. isEstimate also decides whether the job
   * name is stored as the export or the estimate name, and whether post-export tasks run.
   */
  private boolean isEstimate = false;
  private boolean isDataOnly = false;
  private boolean isMetadataOnly = false;

  /**
   * MessageBundle instance for gridhome/resources/PrGzMsg.
   */
  MessageBundle m_msgBndlPrGz =
      MessageBundle.getMessageBundle(PrGzMsgID.facility);

  /**
   * Builder entry point. When name is null the phase takes Phase.ZDM_DATAPUMP_EXPORT_SRC as its
   * name. Because setData reads the variant from the name, only a name containing ESTIMATE,
   * _METADATA_ or _DATA_ produces an estimate or a split export. zdmCheckpoint is left for
   * setData.
   */
  @lombok.Builder(builderClassName = "Builder")
  private DatapumpExportPhase(ProgressListener progressListener, ZdmAgent zdmAgent,
      GHCheckPoints ghCheckpoint, String name) {
    this.progressListener = progressListener;
    this.zdmAgent = zdmAgent;
    this.ghCheckpoint = ghCheckpoint;
    this.name = name != null ? name : Phase.ZDM_DATAPUMP_EXPORT_SRC.toString();
  }

  /**
   * The name doubles as the checkpoint key for every marker this phase reads and writes.
   */
  @Override
  public String getName() throws WorkflowException {
    return name;
  }

  /**
   * Refreshes the collaborators from the workflow data and derives the variant from the name.
   * Because the marker keys are rewritten here, an instance always uses the keys that match its
   * own name.
   */
  private void setData(LogicalZdmWorkflowData data) {
    progressListener = data.getProgressListener();
    zdmAgent = data.getSrcZdmAgent();
    ghCheckpoint = data.getCheckpoint();
    zdmCheckpoint = data.getCheckpointParallel();
    // When the workflow data carries no parallel checkpoint, one is built around ghCheckpoint so
    // that all marker calls still have a target.
    if (zdmCheckpoint == null) {
      zdmCheckpoint = ZdmCheckpointParallel.builder().checkpoint(ghCheckpoint).build();
    }
    // A name containing _METADATA_ sets only isMetadataOnly. In "_METADATA_" the letter D follows
    // an A, not an underscore, so "_DATA_" does not match. If both substrings were present, the
    // data prefix would win.
    isEstimate = name.contains("ESTIMATE");
    isMetadataOnly = name.contains("_METADATA_");
    isDataOnly = name.contains("_DATA_");
    // The started and success markers carry the METADATA_ or DATA_ prefix, for example
    // DATA_EXPORT_SUCCESS. This keeps the checkpoints of the split exports apart.
    // postExportTasks writes success under the prefixed key.
    String markerPrefix = isDataOnly ? "DATA_" : (isMetadataOnly ? "METADATA_" : "");
    EXPORT_STARTED = markerPrefix + "EXPORT_STARTED";
    EXPORT_SUCCESS = markerPrefix + "EXPORT_SUCCESS";
  }

  /**
   * Performs the export or resumes it from checkpoints. It returns workflow data whose Data Pump
   * configuration carries the dump prefix, the job host, the dump file size and, for non-estimate
   * runs, the discovered dump files.
   */
  @Override
  public LogicalZdmWorkflowData execute(Workflow.Context context,
      LogicalZdmWorkflowData data) throws WorkflowException {
    // Must run first: the variant flags and prefixed marker keys it sets are used by every
    // checkpoint lookup below.
    setData(data);
    ZdmPayload zdmPayload = data.getUserPayload();
    if (zdmPayload == null) {
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
          "DatapumpExportZdm-2");
    }

    ZdmPayload.DataTransferMediumLogical medium = zdmPayload.getDataTransferMedium();
    // With a DBLINK medium no dump files are produced, so the phase returns the data unchanged and
    // writes no checkpoint. isOSS is only used at the very end to print manual upload
    // instructions.
    boolean isUseDbLink = ZdmPayload.DataTransferMediumLogical.DBLINK.equals(medium);
    boolean isOSS =
        ZdmPayload.DataTransferMediumLogical.OSS.equals(medium);

    // Starts at 5000 MB. It is later replaced by the estimate's value, a larger user value, the
    // 50000 cap, or a size computed from a pre-12.2 estimate.
    Integer dumpFileSize = DEFAULT_DUMP_SIZE;

    if (isUseDbLink) {
      Trace.out("DB LINK: skipping phase %s", getName());
      return data;
    }

    //rerun scenario
    if (zdmCheckpoint.isGHCkptExists(getName())
        && zdmCheckpoint.isGHCkptSuccess(getName())) {
      Trace.out("rerunning phase %s", getName());
      return rerun(context, data);
    }
    // An unfinished checkpoint restores the data that was serialized before the previous job was
    // submitted. The earlier job name and dump prefix are therefore reused rather than generated
    // again.
    if (zdmCheckpoint.isGHCkptExists(getName())) {
      Trace.out("Obtain any checkpointed property");
      data = getChkptDatapumpWorkflowData(getName(), data);
    }
    String exportJobName = data.getDatapumpConfiguration().getExportJobName();

    Trace.out("export job name from metadata " + exportJobName);

    // Markers are read in the order success, error, fatal, and each later one only when the
    // earlier ones are not TRUE, so at most one of the three flags ends up true.
    String exportStatus =
        zdmCheckpoint.isGHCkptPropertyExists(getName(), EXPORT_SUCCESS)
            ? zdmCheckpoint.getGHCkptProperty(getName(), EXPORT_SUCCESS)
            : null;
    Trace.out("Export status success  " + exportStatus);
    boolean isExportSuccess =
        exportStatus != null ? "TRUE".equalsIgnoreCase(exportStatus) : false;

    boolean isExportError = false;
    boolean isExportFatal = false;
    if (!isExportSuccess) {
      exportStatus =
          zdmCheckpoint.isGHCkptPropertyExists(getName(), EXPORT_ERROR)
              ? zdmCheckpoint.getGHCkptProperty(getName(), EXPORT_ERROR)
              : null;
      Trace.out("Export status completed  " + exportStatus);

      isExportError =
          exportStatus != null ? "TRUE".equalsIgnoreCase(exportStatus) : false;
    }

    if (!isExportError && !isExportSuccess) {
      exportStatus =
          zdmCheckpoint.isGHCkptPropertyExists(getName(), EXPORT_FATAL)
              ? zdmCheckpoint.getGHCkptProperty(getName(), EXPORT_FATAL)
              : null;
      Trace.out("Export status fatal " + exportStatus);
      isExportFatal =
          exportStatus != null ? "TRUE".equalsIgnoreCase(exportStatus) : false;
    }

    Map<String, String> rhpArguments = data.getRhpArguments();
    if (rhpArguments == null) {
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
          "DatapumpExportZdm-1");
    }
    // Only the presence of the EVAL argument matters, and the result is only traced.
    boolean isEval =
        rhpArguments.get(GridHomeOption.EVAL.toString()) != null;

    String userIgnoredErrors = null;
    if (zdmPayload.getIgnoreExportErrors() != null) {
      userIgnoredErrors = zdmPayload.getIgnoreExportErrors();
      Trace.out("user ignored errors " + userIgnoredErrors);
    }
    // Any occurrence of ALL in the response-file list, even inside a longer word, counts as
    // ignoring every export error.
    boolean ignoreAllSpecifiedInRsp =
        userIgnoredErrors != null && userIgnoredErrors.contains("ALL");
    String globalName = data.getSourceDatabase().getGlobalName();

    // rerun
    if (isExportSuccess) {
      Trace.out("Performing post export task on rerun");
      return postExportTasks(data, true);
    }
    // export errors ignored by the user
    Map<String, String> rhpParameters = data.getRhpParameters();
    if (rhpParameters == null) {
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
          "DatapumpExportZdm-params");
    }
    // A fatal result cannot be ignored: asking to ignore export errors after one stops the phase
    // with DATAPUMP_IGNORE_FATAL. Without an ignore request, both fatal and error results fall
    // through to a new export run.
    if (isExportFatal
        && (isIgnorePhaseError(rhpParameters, GridHomeOption.EXPORT_ERRORS)
            || ignoreAllSpecifiedInRsp)) {
      throw new WorkflowException(PrGzMsgID.DATAPUMP_IGNORE_FATAL,
          exportJobName);
    }
    // Recorded errors that the user ignores are accepted as they stand. EXPORT_IGNORED is set so
    // that isIgnoredOnError reports true, and post-export tasks then run as on a rerun, without
    // submitting the job again.
    if (isExportError
        && (isIgnorePhaseError(rhpParameters, GridHomeOption.EXPORT_ERRORS)
            || ignoreAllSpecifiedInRsp)) {
      Trace.out("Performing post export task on rerun - ignored error");
      if (progressListener != null) {
        progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGd).getMessage(
            PrGzMsgID.IGNORE_DATAPUMP_JOB, false,
            new Object[]{exportJobName, globalName}));
      }
      try {
        zdmCheckpoint.setGHCkptProperty(getName(), EXPORT_IGNORED,
            "TRUE");
      } catch (GHCommonException e) {
        throw new WorkflowException(e);
      }
      Trace.out("Performing post export task on rerun - ignore");
      return postExportTasks(data, true);
    }
    Trace.out("executing phase %s", getName());

    if (progressListener != null) {
      progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
          .getMessage(PrGzMsgID.ZDM_PHASE_START, false, new Object[]{getName()}));
    }

    //set ckpt for any previous failure
    try {
      // Marks the phase as started before any work. A failure from here on leaves an existing but
      // unsuccessful checkpoint, which the next execute treats as a resume.
      zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
    } catch (GHCommonException e) {
      throw new WorkflowException(e);
    }

    data.getTargetDatabase().isAdb();
    data.getTargetDatabase().getDatabaseSystemType();
    String jobUser = null;
    boolean isOnlineLogical =
        zdmPayload.getMigrationType()
            .equals(ZdmPayload.MigrationType.OnlineLogical);

    boolean isRmanXtts =
        ZdmPayload.MigrationType.OfflineXtts.equals(zdmPayload.getMigrationType());
    ZdmPayload.DatapumpSettings datapumpSettings = zdmPayload.getDatapumpSettings();

    //use standard interval unless specified by user
    Long monitorIntervalMins = DEF_MONITOR_INTERVAL_MINS;
    if (datapumpSettings != null && datapumpSettings.getMonitorIntervalMinutes() != null) {
      monitorIntervalMins = datapumpSettings.getMonitorIntervalMinutes();
    }

    Boolean isMetadataFirst = datapumpSettings != null ? datapumpSettings.getMetadataFirst() : null;
    String batchId = data.getSourceDatabase().getBatchId();
    String dbUniqueName = data.getSourceDatabase().getDbUniqueName();
    String pdbName = data.getSourceDatabase().getPdbName();
    // The CPU and instance counts feed the default parallel degree computed further down; either
    // may be null.
    Integer cpuCount = data.getSourceDatabase().getCpuCount();
    Integer instCount = data.getSourceDatabase().getInstanceCount();


    Trace.out("Datapump Export for %s", globalName);
    if (progressListener != null) {
      progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGd).getMessage(
          isEstimate ? PrGdMsgID.START_DATAPUMP_ESTIMATE
              : PrGdMsgID.START_DATAPUMP_EXPORT,
          false,
          new Object[]{globalName}));
    }

    ZdmPayload.DatabaseConnectionDetails connectionDetails =
        zdmPayload.getSourceDatabase().getConnectionDetails();
    if (connectionDetails == null) {
      throw new WorkflowException(PrGzMsgID.SRC_DB_NOT_SPECIFIED);
    }

    // The flag is set only for an AMAZON environment with the RDS_ORACLE db type, and a missing
    // value leaves it false. When set, it suppresses bucket and log upload work and adds the
    // RDS-specific exclude filters.
    boolean isRDSOracle = false;
    if (zdmPayload.getSourceDatabase().getEnvironment() != null
        && zdmPayload.getSourceDatabase().getEnvironment().getName() != null
        &&
        zdmPayload.getSourceDatabase().getEnvironment().getDbtype() != null
        && ZdmPayload.Database.Environment.Name.AMAZON == zdmPayload
        .getSourceDatabase().getEnvironment().getName()
        && ZdmPayload.Database.Environment.DbType.RDS_ORACLE == zdmPayload
        .getSourceDatabase().getEnvironment().getDbtype()) {
      isRDSOracle = true;
    }

    String host = connectionDetails.getHost();
    int port = connectionDetails.getPort();
    String serviceName = connectionDetails.getServiceName();

    Trace.out("Datapump Export for database %s:%d/%s", host, port,
        serviceName);

    String exportJobHost = null;

    String dumpFilenamePrefix = null;
    MonitorDatapumpJobHelper monitorStatusHelper = null;

    Bucket.ParDetails exportLogParDetails = null;
    Bucket dataBucket = null;

    boolean isStandardEdition = data.getSourceDatabase().isStandardEdition();

    String dumpFilePrefixReuse = null;
    try {
      ZdmPayload.TlsDetails tlsDetails = connectionDetails.getTlsDetails();
      // One admin connection is reused for the job itself, the filter lookups, the log rename and
      // the log analysis. All of them run as the source admin user, who is also the job user
      // handed to the monitor.
      DatabaseConnectionDetails adminConnection =
          BaseDatabaseConnectionDetails.builder()
              .host(host)
              .port(port)
              .serviceName(serviceName)
              .tlsDetails(tlsDetails != null ? BaseDatabaseConnectionDetails.TlsDetails.builder()
                  .distinguishedName(tlsDetails.getDistinguishedName())
                  .credentialsLocation(tlsDetails.getCredentialsLocation())
                  .build() : null)
              .proxyDetails(
                  connectionDetails.getProxyDetails() != null ? BaseDatabaseConnectionDetails.ProxyDetails
                      .builder()
                      .hostname(connectionDetails.getProxyDetails()
                          .getHostname())
                      .port(connectionDetails.getProxyDetails()
                          .getPort())
                      .build() : null)
              .username(data.getSourceDatabase().getAdminUser()
                  .getUsername())
              .password(data.getSourceDatabase().getAdminUser()
                  .getPassword())
              .build();
      jobUser = data.getSourceDatabase().getAdminUser().getUsername();

      String srcVersion = data.getSourceDatabase().getVersion();
      Trace.out("complete source DB version : %s", srcVersion);
      // Both versions steer the dump file naming, the compression and encryption defaults, and the
      // Data Pump version chosen for the job.
      Version srcDbVersion = Version.getVersion(srcVersion);

      String tgtVersion = data.getTargetDatabase().getVersion();
      Trace.out("complete target DB version : %s", tgtVersion);
      Version tgtDbVersion = Version.getVersion(tgtVersion);

      // Data-only wins when both flags are set. The suffix goes into a generated export job name;
      // estimate names leave it out.
      String jobSuffix = isMetadataOnly ? "METADATA_" : "";
      jobSuffix = isDataOnly ? "DATA_" : jobSuffix;
      Trace.out("jobSuffix " + jobSuffix);

      // The SCN stored for split exports reaches the job only inside the user-parameters branch
      // below, where it is the fallback for flashbackScn when the user gives none.
      Long currentScn = (isMetadataOnly ||  isDataOnly) ? data.getDatapumpConfiguration()
              .getCurrentScn() : null;

      //format <job name>_dmp_
      int dpJobId = (int)(Math.random()*9999);
      // A name is generated only when none was restored. For example, JOB_ID 42, a data-only
      // export, id 1234 and batch B1 give ZDM_42_DP_EXPORT_DATA_1234_B1. An estimate with no batch
      // gives ZDM_42_DP_ESTIMATE_1234.
      if (exportJobName == null) {
        exportJobName = new StringBuilder("ZDM_")
                .append(rhpParameters.get(
                        InternalParameter.JOB_ID.toString()))
                .append(isEstimate ? "_DP_ESTIMATE_"
                        : "_DP_EXPORT_" + jobSuffix
                )
                .append(dpJobId)
                .append(batchId != null ? "_" + batchId : "")
                .toString();
        Trace.out("starting export job %s", exportJobName);
      }


      // The log takes the job name, so ZDM_42_DP_EXPORT_1234 logs to ZDM_42_DP_EXPORT_1234.log.
      // The upload PAR, the rename on rerun and the final location message all use this filename.
      String logFilename = exportJobName + ".log";
      // EXPORT_STARTED is still TRUE only when a previous attempt submitted a job and did not
      // return normally, because it is reset to FALSE right after a successful create call. In
      // that case the old log is renamed before the job is submitted again.
      String exportStarted =
              zdmCheckpoint.isGHCkptPropertyExists(getName(), EXPORT_STARTED)
                      ? zdmCheckpoint.getGHCkptProperty(getName(), EXPORT_STARTED)
                      : null;
      boolean isRerun =
              exportStarted != null ? "TRUE".equalsIgnoreCase(exportStarted) : false;


      // A PAR for the log object is created only when upload is possible (not RDS, not a manual
      // transfer) and the configuration holds none. The outer finally block deletes it whatever
      // the outcome.
      if (!isRDSOracle && !data.isManualTransfer()) {// not RDS and not manual transfer
        dataBucket = getDataBucket(data);
        if (data.getDatapumpConfiguration().getParDetails() == null) {
          exportLogParDetails = getParDetailsByObjectName(dataBucket,logFilename,true, null,
                  false);
          Trace.out("exportLogParDetails : " + exportLogParDetails);

        }
      }


      if (progressListener != null) {
        progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGd).getMessage(
                PrGdMsgID.RUN_DATAPUMP_JOB, false,
                new Object[]{exportJobName, globalName}));
      }

      // Every dump spec below starts with this prefix, for example ZDM_42_DP_EXPORT_1234_dmp_, and
      // dump discovery later searches for the same prefix.
      dumpFilenamePrefix = exportJobName + "_dmp_";
      Trace.out("dump filename prefix : %s", dumpFilenamePrefix);

      // The data is serialized into the checkpoint before the job is submitted. A restart then
      // restores this job name and prefix, and abort or suspend can find the running job. An
      // estimate stores its name as estimateJobName and leaves exportJobName null.
      LogicalZdmWorkflowData newData =
              LogicalZdmWorkflowData.builder()
                      .copy(data)
                      .datapumpConfiguration(
                              LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                                      .copy(data.getDatapumpConfiguration())
                                      .dumpFilenamePrefix(
                                              dumpFilenamePrefix)
                                      .metadataDumpPrefix(
                                              isMetadataOnly ?
                                                      dumpFilenamePrefix
                                                      : data.getDatapumpConfiguration()
                                                      .getMetadataDumpPrefix())
                                      .exportJobName(
                                              isEstimate ? null
                                                      : exportJobName)
                                      .estimateJobName(
                                              isEstimate ? exportJobName
                                                      : null)
                                      .build())
                      .build();
      zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());

      // Size precedence: first the estimate's value, then a user value only if it is larger than
      // 5000, then the 50000 cap. For example, estimate 3000 with user 8000 gives 8000; user 4000
      // keeps 3000; user 70000 becomes 50000.
      if (data.getDatapumpConfiguration().getDumpFileSize() != null) {
        dumpFileSize = data.getDatapumpConfiguration().getDumpFileSize();
        Trace.out("dump file size from estimation " + dumpFileSize);
      }
      if (datapumpSettings != null
          && datapumpSettings.getDumpFileSize() != null) {
        if (datapumpSettings.getDumpFileSize().intValue() > DEFAULT_DUMP_SIZE) {
          dumpFileSize = datapumpSettings.getDumpFileSize();
        }
      }

      if (dumpFileSize.intValue() > MAX_DUMP_SIZE) {
        dumpFileSize = MAX_DUMP_SIZE;
      }
      Trace.out("dump file size : %d", dumpFileSize);

      // The mode is SCHEMA unless the user sets one. Reloading tables forces SCHEMA again,
      // whatever the user chose.
      String jobMode = RunDataPumpJobProcedure.JobMode.SCHEMA.toString();
      if (datapumpSettings != null && datapumpSettings.getJobMode() != null) {
        jobMode = datapumpSettings.getJobMode().toString();
      }
      if (data.getDatapumpConfiguration().isReloadTables()) {
        Trace.out("Job mode updated to Schema for Reload tables parallel export");
        jobMode = RunDataPumpJobProcedure.JobMode.SCHEMA.toString();
      }
      boolean isSchemaMode = RunDataPumpJobProcedure.JobMode.SCHEMA.toString().equals(jobMode);
      boolean isFullMode = RunDataPumpJobProcedure.JobMode.FULL.toString().equals(jobMode);
      boolean isTableMode = RunDataPumpJobProcedure.JobMode.TABLE.toString().equals(jobMode);
      boolean isTrnsportableMode = RunDataPumpJobProcedure.JobMode.TRANSPORTABLE.toString().equals(jobMode);

      // SCHEMA mode exports the source's schema list. Other modes except FULL collect the distinct
      // owners of the selected objects in first-seen order. FULL leaves the list empty, so no
      // schema list filter is added.
      List<String> schemas = new ArrayList<>();
      if (RunDataPumpJobProcedure.JobMode.SCHEMA.toString().equals(jobMode)) {
        schemas.addAll(data.getSourceDatabase().getSchemas());
      } else if (!isFullMode) {
        for (LogicalZdmWorkflowData.SourceDatabase.DatabaseObject table : data.getSourceDatabase()
            .getDatabaseObjects()) {
          if (schemas.contains(table.getOwner())) {
            continue;
          }
          schemas.add(table.getOwner());
        }
      }

      Trace.out("exporting schemas : %s", schemas.toString());

      String adbOciCredential = null;

      // The directory object's name is uppercased. The job files, upload details, log rename and
      // log analysis all use this form.
      String exportDirectory = data.getDatapumpConfiguration()
          .getExportDirectoryObject().getName().toUpperCase();
      Trace.out("export directory object : %s", exportDirectory);

      String exportPath = data.getDatapumpConfiguration()
          .getExportDirectoryObject().getPath();
      Trace.out("export path " + exportPath);

      Trace.out("log file name : %s", logFilename);

      Trace.out("is eval " + isEval);

      List<CreateDatapumpJobDetails.DatapumpFile> files = new ArrayList<>();

      // The log spec is marked reusable, so an existing file of the same name in the directory is
      // overwritten rather than failing the job.
      files.add(CreateDatapumpJobDetails.DatapumpFile.builder()
          .filetype(RunDataPumpJobProcedure.DatapumpFile.Type.LOG_FILE.toString())
          .filename(logFilename)
          .directory(exportDirectory)
          .reusefile(new Integer(1))
          .build());

      // Files on a server directory: five specs are always added. Before 12.2 each spec uses %U,
      // which Data Pump expands to at most 99 numbers, giving up to 495 files. Later versions use
      // %L, which is not capped at 99. For prefix P the specs run from P1_%U.dmp to P5_%U.dmp,
      // each with the size in M.
      if (!data.isSrcAdb()) {
        boolean is99DumpFiles = Version.isPre122(srcDbVersion);
        int dumpFileMax = is99DumpFiles ? MAX_DUMP_HUNDREDS : 1;
        String dumpFileSuffix = is99DumpFiles ? "%U.dmp" : "%L.dmp";
        Trace.out("dump file suffix : %s", dumpFileSuffix);

        for (int dumpFileIndex = 1; dumpFileIndex
            <= MAX_DUMP_HUNDREDS; dumpFileIndex++) {
          files.add(CreateDatapumpJobDetails.DatapumpFile.builder()
              .filetype(RunDataPumpJobProcedure.DatapumpFile.Type.DUMP_FILE.toString())
              .filename(dumpFilenamePrefix + dumpFileIndex + "_"
                  + dumpFileSuffix)
              .filesize(Integer.toString(dumpFileSize) + "M")
              .directory(exportDirectory)
              .reusefile(new Integer(1))
              .build());
        }
      } else { // ADB
        // ADB sources write dumps straight to the bucket. One URIDUMP_FILE spec of <bucket
        // URI>/o/<prefix>%L.dmp is used, with the credential name carried in the directory field.
        Trace.out("Source is ADB");
        adbOciCredential = data.getDatapumpConfiguration()
            .getAdbOciCredential();
        String bucketURI =
            data.getDatapumpConfiguration().getDataBucketURI();
        String dumpFileURI = new StringBuilder(bucketURI).append("/o/")
            .append(dumpFilenamePrefix + "%L.dmp").toString();
        Trace.out("Obtained URI " + dumpFileURI);

        files.add(CreateDatapumpJobDetails.DatapumpFile.builder() //for adb URIDUMP_FILE
            .filetype(RunDataPumpJobProcedure.DatapumpFile.Type.URIDUMP_FILE.toString())
            .filename(dumpFileURI)
            .directory(adbOciCredential)
            .build());
      }

      // The file size message is shown only for real exports, not estimates.
      if (!isEstimate) {
        if (progressListener != null) {
          progressListener.write(
              MessageBundle.getMessage(PrGzMsgID.ZDM_DATAPUMP_FILESIZE_EXP,
                  false, new Object[]{
                      Integer.toString(dumpFileSize) + "M"}));
        }
      }

      Integer parallelism = null;

      boolean noCluster = false;
      boolean isADWS = false;
      boolean estimateByStatistics = false;
      // Base parameters. LOGTIME ALL is requested only for major version 12 or later. Later blocks
      // rebuild this object through copy, so each one adds to the earlier settings instead of
      // replacing them.
      CreateDatapumpJobDetails.Parameters parameters =
          CreateDatapumpJobDetails.Parameters.builder()
              .metrics(new Integer(1))
              .estimate(isEstimate)
              .metadataOnly(isMetadataOnly)
              .dataOnly(isDataOnly)
              .logtime(data.getSourceDatabase().getMajorVersion()
                      >= 12 ? RunDataPumpJobProcedure.Parameters.Logtime.ALL.toString()
                            : null)
              .build();

      String userExcludeStr = null;

      // User parameters supply the parallelism, exclude list, NOCLUSTER, estimate method,
      // flashback settings and the compression and encryption overrides. Without them none of
      // these are set, and no default compression or encryption is requested either.
      if (datapumpSettings != null
          && datapumpSettings.getDatapumpParameters() != null) {
        ZdmPayload.DatapumpSettings.DatapumpParameters userParameters =
            datapumpSettings.getDatapumpParameters();
        parallelism = userParameters.getExportParallelismDegree();

        userExcludeStr = userParameters.getExcludeTypeList();
        noCluster = userParameters.getNoCluster() != null
            && userParameters.getNoCluster();
        estimateByStatistics =
            userParameters.getEstimateByStatistics() != null
                && userParameters.getEstimateByStatistics();

        parameters = CreateDatapumpJobDetails.Parameters.builder()
            .copy(parameters)
            .flashbackScn(
                    userParameters.getFlashbackScn() != null
                            ? userParameters.getFlashbackScn()
                            : currentScn
            )
            .flashbackTime(userParameters.getFlashbackTime())
            .userMetadata(userParameters.getUserMetadata())
            .estimateByStatistics(estimateByStatistics)
            .build();

        String compression = null;
        String compressionAlgo = null;
        String encryption = null;
        String encryptionAlgo = null;

        // Defaults apply only outside Standard Edition: COMPRESSION ALL, algorithm MEDIUM from 12c
        // on, and ENCRYPTION ALL with AES128 before 23 and AES256 from 23. Standard Edition starts
        // with all four null, so only user values can turn these on.
        if (!isStandardEdition) {
          compression = ZdmPayload.DatapumpSettings.DatapumpParameters.Compression.ALL.toString();
          if (!Version.isPre12c(srcDbVersion)) {
            compressionAlgo = ZdmPayload.DatapumpSettings.DatapumpParameters.CompressionAlgorithm.MEDIUM
                .toString();
          }

          encryptionAlgo = Version.isPre23(srcDbVersion)
              ? ZdmPayload.DatapumpSettings.DatapumpParameters.EncryptionAlgorithm.AES128.toString()
              : ZdmPayload.DatapumpSettings.DatapumpParameters.EncryptionAlgorithm.AES256.toString();
          encryption = ZdmPayload.DatapumpSettings.DatapumpParameters.Encryption.ALL.toString();
        }

        if (userParameters.getCompression() != null) {
          compression = userParameters.getCompression().toString();
          Trace.out("User supplied Compression " + compression);
        }
        // A user compression algorithm is dropped for pre-12c sources, the same versions that get
        // no default algorithm.
        if (userParameters.getCompressionAlgorithm() != null
            && !Version.isPre12c(srcDbVersion)) {
          compressionAlgo =
              userParameters.getCompressionAlgorithm().toString();
          Trace.out("User supplied Compression Algo" + compressionAlgo);
        }
        // Compression is written to the job unless it is NONE, so a NONE setting never travels
        // with an algorithm.
        if (!ZdmPayload.DatapumpSettings.DatapumpParameters.Compression.NONE
            .toString().equals(compression)) {
          Trace.out("Setting compression paramters");
          //If COMPRESSION = NONE, COMPRESSION_ALGORITHM should be NULL, else, it is a bug.
          parameters = CreateDatapumpJobDetails.Parameters.builder()
              .copy(parameters).compression(compression)
              .compressionAlgorithm(compressionAlgo).build();
        }
        // The message shows NONE as the algorithm when compression is NONE or no algorithm
        // applies.
        if (compression != null) {
          String algorithm = compressionAlgo != null && !ZdmPayload.DatapumpSettings.DatapumpParameters
              .Compression.NONE.toString()
              .equals(compression) ? compressionAlgo : "NONE";
          if (progressListener != null) {
            progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_DATAPUMP_COMPRESS_INFO, false,
                new Object[]{compression, algorithm}));
          }
        }

        if (userParameters.getEncryption() != null) {
          encryption = userParameters.getEncryption().toString();
          Trace.out("User supplied Encryption " + encryption);
        }
        if (userParameters.getEncryptionAlgorithm() != null) {
          encryptionAlgo =
              userParameters.getEncryptionAlgorithm().toString();
          Trace.out("User supplied Encryption Algo" + encryptionAlgo);
        }
        // Encryption is configured only when a mode other than NONE results; in Standard Edition
        // that needs a user value.
        boolean disableEncrypt = ZdmPayload.DatapumpSettings.DatapumpParameters.Encryption.NONE
            .toString().equals(encryption);
        Trace.out("disableEncrypt " + disableEncrypt);
        if (encryption != null && !disableEncrypt) {
          //If ENCRYPTION = NONE, ENCRYPTION_ALGORITHM should be NULL, else, it is a bug.
          String password = null;
          // The password is the admin user's password unless DATAPUMP_ENCRYPT_PASSWD was given. In
          // that case the argument is decrypted with the grid home server's encrypt key. A
          // decryption failure becomes the internal error DatapumpPassword-1.
          try {
            String encryptKey = GridHomeFactory.getInstance()
                .getGridHomeServer()
                .getEncryptKey();
            CryptoUtil cu = new CryptoUtil();

            String encryptedPassword =
                rhpArguments.get(
                    GridHomeOption.DATAPUMP_ENCRYPT_PASSWD.toString());
            if (encryptedPassword == null) {
              Trace.out("default encryption password");
              password = data.getSourceDatabase().getAdminUser()
                  .getPassword();
            } else {
              Trace.out("Customer specified encryption password");
              password =
                  cu.getDecryptedPassword(encryptKey, encryptedPassword);
            }
          } catch (SoftwareModuleException e) {
            Trace.out("failed to decrypt datapump passwd : %s : %s",
                e.getClass().getName(), e.getMessage());
            throw new WorkflowException(
                PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
                "DatapumpPassword-1");
          }

          // PASSWORD mode: the dump is encrypted with the password chosen above.
          parameters = CreateDatapumpJobDetails.Parameters.builder()
              .copy(parameters).encryption(encryption)
              .encryptionAlgorithm(!disableEncrypt ? encryptionAlgo
                  : null)
              .encryptionMode(
                  RunDataPumpJobProcedure.Parameters.EncryptionMode.PASSWORD
                      .toString())
              .encryptionPassword(password).build();

          if (encryption != null) {

            if (progressListener != null) {
              progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_DATAPUMP_ENCRYPT_INFO, false,
                      new Object[]{encryption, encryptionAlgo}));
            }

          }
        }
      }

      // The default degree is twice the CPU count, multiplied by the instance count when that is
      // positive, capped at MAX_DP_PARALLEL. For example, 8 CPUs on 2 instances give 32 before the
      // cap. A user value replaces the default and is not capped. With no CPU count there is no
      // default.
      if (!isStandardEdition) {
        Integer defaultParallel = (cpuCount != null) ? ((instCount != null && instCount > 0)
            ? (instCount * (2 * cpuCount)) : (2 * cpuCount)) : null;

        Trace.out("defaultParallel " + defaultParallel);

        defaultParallel =
            (defaultParallel != null
                && defaultParallel > MAX_DP_PARALLEL) ? MAX_DP_PARALLEL
                : defaultParallel;

        parallelism = parallelism == null ? defaultParallel : parallelism;

        if (parallelism != null) {
          if (progressListener != null) {
            progressListener.write(
                    MessageBundle.getMessage(PrGzMsgID.ZDM_DATAPUMP_PARALLEL_EXP, false,
                            new Object[]{parallelism}));
          }
        }
      } else {
        // Standard Edition gets no default degree and rejects a user-supplied one with
        // DATAPUMP_PARALLEL_UNSUPP.
        if (parallelism != null) {
          throw new WorkflowException(
              PrGzMsgID.DATAPUMP_PARALLEL_UNSUPP,
              globalName);
        }
      }

      // Filters accumulate in this order: schema list, table name expressions, exclude and include
      // expressions, reload expressions, type path list, user filters, RDS filters and the
      // FULL-mode schema expression.
      List<CreateDatapumpJobDetails.MetadataFilter> metadataFilters =
              new ArrayList<>();

      /* filter SCHEMAS - not used in full mode */
      if (!schemas.isEmpty() && !isFullMode) {
        String filterType = RunDataPumpJobProcedure.MetadataFilter.Type.SCHEMA_LIST
            .toString();
        String nameExpr = null;
        Trace.out("schemas specified to be filtered");
        CreateDatapumpJobDetails.MetadataFilter schemaFilter = CreateDatapumpJobDetails.MetadataFilter
            .builder()
            .type(filterType)
            .values(schemas)
            .build();
        metadataFilters.add(schemaFilter);
      }

      /* include table objects */
      if (data.getSourceDatabase()
          .getTableNameExprFilterValue() != null) {
        String filterValue = data.getSourceDatabase()
            .getTableNameExprFilterValue();
        Trace.out(
            "setting NAME_EXPR filter for table objects : %s",
            filterValue);

        CreateDatapumpJobDetails.MetadataFilter nameExprFilter = CreateDatapumpJobDetails.MetadataFilter
            .builder()
            .type(RunDataPumpJobProcedure.MetadataFilter.Type.NAME_EXPR.toString())
            .values(Arrays.asList(filterValue))
            .objectType(RunDataPumpJobProcedure.JobMode.SCHEMA.toString()
                .equals(jobMode) ? "TABLE" : null)
            .build();
        metadataFilters.add(nameExprFilter);
      }

      boolean isTempTableBatch = false;
      /* include table objects */
      if (data.getSourceDatabase()
                .getTableNameExprFilterList() != null) {

        for (String filterValue : data.getSourceDatabase()
            .getTableNameExprFilterList()) {
          Trace.out(
              "setting NAME_EXPR filter for table objects : %s",
              filterValue);


          if (filterValue.contains("TEMP_ZDM_")) {
            isTempTableBatch = true;
          }

          CreateDatapumpJobDetails.MetadataFilter nameExprFilter = CreateDatapumpJobDetails.MetadataFilter
              .builder()
              .type(RunDataPumpJobProcedure.MetadataFilter.Type.NAME_EXPR.toString())
              .values(Arrays.asList(filterValue))
              .objectType("TABLE")
              .build();
          metadataFilters.add(nameExprFilter);
        }
      }

      // Missing object lists become empty lists, so the filter, include-type and ignore-list logic
      // can iterate without null checks.
      List<ZdmPayload.DatabaseObject> includeObjects =
              zdmPayload.getIncludeObjects() != null
                      ? zdmPayload.getIncludeObjects()
                      : new ArrayList<ZdmPayload.DatabaseObject>();

      List<ZdmPayload.DatabaseObject> excludeObjects =
              zdmPayload.getExcludeObjects() != null
                      ? zdmPayload.getExcludeObjects()
                      : new ArrayList<ZdmPayload.DatabaseObject>();

      List<ZdmPayload.DatabaseObject> reloadObjects =
              zdmPayload.getReloadObjects() != null
                      ? zdmPayload.getReloadObjects()
                      : new ArrayList<ZdmPayload.DatabaseObject>();


      Trace.out("Processing DB objects");
      boolean isReloadExport = data.getDatapumpConfiguration().isReloadTables();

      // Exclude expressions are resolved for the listed objects over the admin connection. A
      // reload export discards them and uses an empty map.
      Map<ZdmPayload.DatabaseObject,
              String> filterExprMap =
              getFilterExprMap(
                      true,//exclude
                      excludeObjects,
                      data,
                      adminConnection
              );

      if (isReloadExport) {
        filterExprMap = new HashMap<ZdmPayload.DatabaseObject,
                String>();

        // The temp table is created only for the temp-table batch, and only when the payload does
        // not forbid it. It is named TEMP_ZDM_<JOB_ID>. It is dropped first, with any drop failure
        // only traced, and then created from the schemas and the names of the excluded objects.
        if (((zdmPayload.getSourceDatabase().getAllowTempTable() == null) ||
                (zdmPayload.getSourceDatabase().getAllowTempTable()))
                && isTempTableBatch) {
          //create temp table - drop first in case existing
          Trace.out("Creating temp table for ggUnspported tables");


          List<String> excludeObjectsString = excludeObjects.stream().map(obj -> obj.getObjectName()).collect(Collectors.toList());

          try {
            getSourceClient(data, null, null).dropTable(
                    DropTableStatement.builder()
                            .tableName("TEMP_ZDM_" + rhpParameters
                                    .get(InternalParameter.JOB_ID
                                            .toString()))
                            .build());
          } catch (Exception e) {
            Trace.out("Drop temp table failed due to " + e.getMessage());
          }

          // reloadAQObjects stays null without GoldenGate settings, and procedural replication is
          // false without them.
          Boolean reloadAQObjects = (zdmPayload.getGoldenGateSettings() != null)
                  ? zdmPayload.getGoldenGateSettings().getReloadAQObjects() : null;
          Boolean isProceduralReplication = (zdmPayload.getGoldenGateSettings() != null)
                  && zdmPayload.getGoldenGateSettings().getEnableProceduralReplication();
          getSourceClient(data, null, null).createTempTable(
                  CreateTempTableProcedure.builder()
                          .jobId(
                                  rhpParameters
                                          .get(InternalParameter.JOB_ID
                                                  .toString()))
                          .excludedObjects(excludeObjectsString)
                          .schemas(schemas)
                          .reloadAQObjects(reloadAQObjects)
                          .isProceduralReplication(isProceduralReplication)
                          .build());
        }
      }

      // An expression that starts with [ holds several quoted expressions, and the non-greedy
      // pattern picks out each q'[...]' token. For example, [q'[IN ('A')]',q'[IN ('B')]'] yields
      // two filters, q'[IN ('A')]' and q'[IN ('B')]', each with the object's type. Any other
      // expression becomes one filter, and null or empty ones add nothing.
      for (Map.Entry<ZdmPayload.DatabaseObject, String> entry : filterExprMap
          .entrySet()) {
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

          for (String filterExpr : filterExprList) {
            metadataFilters.add(
                    CreateDatapumpJobDetails.MetadataFilter.builder()
                            .type(
                                    RunDataPumpJobProcedure.MetadataFilter.Type
                                            .getEnumMember("NAME_EXPR")
                                            .toString())
                            .values(Arrays.asList(filterExpr))
                            .objectType(
                                    filterObj.getObjectType()
                                            .toString())
                            .build());
          }
        }
      }

      //include
      filterExprMap =
              getFilterExprMap(
                      false,//include
                      includeObjects,
                      data,
                      adminConnection
              );

      // Include expressions are resolved in the same way and are also dropped for reload exports.
      // Unlike excludes, they are never split into tokens.
      if (isReloadExport) {
        filterExprMap = new HashMap<ZdmPayload.DatabaseObject,
                String>();
      }
      for (Map.Entry<ZdmPayload.DatabaseObject, String> entry : filterExprMap
              .entrySet()) {
        ZdmPayload.DatabaseObject filterObj = entry.getKey();
        String expr = entry.getValue();
        if (expr != null && !expr.isEmpty()) {
          metadataFilters.add(
                  CreateDatapumpJobDetails.MetadataFilter.builder()
                          .type(
                                  RunDataPumpJobProcedure.MetadataFilter.Type
                                          .getEnumMember("NAME_EXPR")
                                          .toString())
                          .values(Arrays.asList(expr))
                          .objectType(
                                  filterObj.getObjectType()
                                          .toString())
                          .build());
        }
      }

      // Reload expressions are applied only when the reload covers exactly one schema, which is
      // passed to the lookup. With several schemas no reload expressions are added.
      if (isReloadExport && (schemas.size() == 1)) {
        String schemaName = schemas.get(0);

        filterExprMap =
                getFilterExprMapReload(
                        reloadObjects,
                        data,
                        adminConnection,
                        schemaName
                );

        for (Map.Entry<ZdmPayload.DatabaseObject, String> entry : filterExprMap
                .entrySet()) {
          ZdmPayload.DatabaseObject filterObj = entry.getKey();
          String expr = entry.getValue();
          if (expr != null && !expr.isEmpty()) {
            metadataFilters.add(
                    CreateDatapumpJobDetails.MetadataFilter.builder()
                            .type(
                                    RunDataPumpJobProcedure.MetadataFilter.Type
                                            .getEnumMember("NAME_EXPR")
                                            .toString())
                            .values(Arrays.asList(expr))
                            .objectType(
                                    filterObj.getObjectType()
                                            .toString())
                            .build());
          }
        }
      }

      List<String> inclTypeList = new ArrayList<>();

      /* perform logical migration - ddl import */
      Set<String> includeSet = new HashSet<>();
      // Object types named in the include list, except ALL, form an include path list. When any
      // exist in SCHEMA or FULL mode, DEF_INCLUDE_TYPES is added to them.
      if (!isReloadExport) {
        includeSet.addAll(includeObjects
                .stream()
                .filter(
                        obj -> !"ALL".equals(obj.getObjectType().toString())
                )
                .map(obj -> obj.getObjectType().toString())
                .collect(Collectors.toSet()));
      }

      if (!includeSet.isEmpty()
          && (isSchemaMode || isFullMode) && !isReloadExport) {
        includeSet.addAll(ZdmPayload.DatabaseObject.DEF_INCLUDE_TYPES);

      }
    // Reload add-on exports always include USER. They add REF_CONSTRAINT when referential
    // constraint import is delayed, and AUDIT_TRAILS in FULL mode.
    boolean isReloadAddOnInclude = data.getDatapumpConfiguration().isReloadAddOnInclude();
      if (isReloadAddOnInclude) {
        Trace.out("Reload the reference constraint for online logical");
        includeSet.add(ZdmPayload.DatabaseObject.ObjectType.USER.toString());
        if (data.isDelayRefConstraintImport()) {
          includeSet.add(ZdmPayload.DatabaseObject.ObjectType.REF_CONSTRAINT.toString());
        }
          if(isFullMode) {
              includeSet.add(ZdmPayload.DatabaseObject.ObjectType.AUDIT_TRAILS.toString());
          }
      }
      // Reload exports include TABLE plus every reload object type other than ALL.
      if (isReloadExport) {
        includeSet.add(ZdmPayload.DatabaseObject.ObjectType.TABLE.toString());
        Set<String> reloadObjectTypes = reloadObjects
                .stream()
                .filter(
                        obj -> !"ALL".equals(obj.getObjectType().toString())
                )
                .map(obj -> obj.getObjectType().toString())
                .collect(Collectors.toSet());
        includeSet.addAll(reloadObjectTypes);
      }
      Trace.out("include list from named objects " + includeSet.toString());

      // The list is copied from a HashSet, so its order is unspecified.
      inclTypeList.addAll(new ArrayList(includeSet));
        
      // Built on every run but used only when no include types exist.
      List<String> excludeList = getExcludeTypeList(data, false, isRmanXtts);

      // The include path list and the exclude path list never both reach the job: any include type
      // means the default excludes are skipped entirely.
      if (!inclTypeList.isEmpty()) {
        Trace.out("include set " + includeSet);
        String includeFilterType = RunDataPumpJobProcedure.MetadataFilter.Type.INCLUDE_PATH_LIST
            .toString();
        Trace.out(
            "Avoid excludes as user chose to include types");
        metadataFilters
            .add(CreateDatapumpJobDetails.MetadataFilter.builder()
                .type(includeFilterType).values(inclTypeList)
                .build());
      } else {
        String excludeTypeFilter = RunDataPumpJobProcedure.MetadataFilter.Type.EXCLUDE_PATH_LIST
            .toString();
        // Otherwise the exclude list is trimmed for the job mode. getExcludeTypeFilter chooses the
        // filter type per mode, replacing the EXCLUDE_PATH_LIST default set just above.
        excludeList = filterExcludeTypeListForGivenMode(excludeList,
            isSchemaMode, isTableMode);
        excludeTypeFilter = getExcludeTypeFilter(isSchemaMode,
            isTableMode).toString();
        Trace.out(
            "combined list of exclude types " + excludeList);
        metadataFilters
            .add(CreateDatapumpJobDetails.MetadataFilter.builder()
                .type(excludeTypeFilter).values(excludeList)
                .build());
      }
      // User metadata filters are appended as given. The filter name must map to a MetadataFilter
      // type; otherwise the lookup exception reaches the outer catch and fails the phase.
      List<ZdmPayload.FilterObject> metadataFilterList = null;
      metadataFilterList = (datapumpSettings != null && datapumpSettings.getMetadataFilters() != null) ? datapumpSettings.getMetadataFilters() : new ArrayList<ZdmPayload.FilterObject>();
      for (ZdmPayload.FilterObject expr : metadataFilterList) {
        Trace.out("Metadata Filter  %s , value %s and object type %s specified", expr.getName(), expr.getValue(), expr.getObjectType());
        /* do not add user schema filter when reloading tables */
        if (expr.getObjectType().toString().trim().equals("SCHEMA") && data.getDatapumpConfiguration().isReloadTables()) {
          // SCHEMA filters from the user are skipped for reload exports, whose schema comes from
          // the reload logic above.
          continue;
        }
        List<String> list = Arrays.asList(expr.getValue());
        metadataFilters
                .add(CreateDatapumpJobDetails.MetadataFilter.builder()
                        .type(RunDataPumpJobProcedure.MetadataFilter.Type.getEnumMember(expr.getName())
                                .toString())
                        .values(list)
                        .objectType(expr.getObjectType()).build());
      }
      /* add RDS specific filters */
      if (isRDSOracle) {
        StringBuilder sb = new StringBuilder(
            "q'[IN (SELECT NAME FROM SYS.OBJ$ ")
                .append("WHERE TYPE# IN (66,67,74) ").append("AND OWNER# IN ")
                .append("(SELECT USER# FROM SYS.USER$ ")
                .append("WHERE NAME IN (")
                .append("'RDSADMIN','RDS_DATAGUARD','RDSSEC'")
                .append(")))]'");
        Trace.out("DBMS_DATAPUMP.METADATA_FILTER value : %s",
            sb.toString());

        metadataFilters.add(
            CreateDatapumpJobDetails.MetadataFilter.builder()
                .type(RunDataPumpJobProcedure.MetadataFilter.Type
                    .getEnumMember("EXCLUDE_NAME_EXPR")
                    .toString())
                .values(Arrays.asList(sb.toString()))
                .objectType("PROCOBJ")
                .build());

        if (isFullMode) {
          Trace.out("setting RDSADMIN exclude TABLESPACE");
          metadataFilters.add(
              CreateDatapumpJobDetails.MetadataFilter.builder()
                  .type(
                      RunDataPumpJobProcedure.MetadataFilter.Type.getEnumMember("NAME_EXPR")
                          .toString())
                  .values(Arrays
                      .asList("q'[ NOT IN('RDSADMIN')]'"))
                  .objectType("TABLESPACE")
                  .build());
        }
      }
      // FULL mode gets a schema NAME_EXPR filter. The source GoldenGate admin name defaults to
      // GGADMIN, and the target's name is uppercased or defaults to GGADMIN. For an online logical
      // migration with different source and target names, an empty admin name is passed. With
      // include objects the filter is built from them and the source admin name; otherwise it is
      // built from the excludes.
      if (isFullMode) {
        Trace.out("setting default schema excludes");
        String srcGgAdminSchema = zdmPayload.getSourceDatabase().getGgAdminUsername();
        srcGgAdminSchema = srcGgAdminSchema != null ? srcGgAdminSchema : "GGADMIN";
        String tgtGgAdminSchema = zdmPayload.getTargetDatabase().getGgAdminUsername();
        String ggAdminSchema = tgtGgAdminSchema != null ? tgtGgAdminSchema.toUpperCase() : "GGADMIN";

        if (isOnlineLogical && srcGgAdminSchema != null && tgtGgAdminSchema != null &&
                !srcGgAdminSchema.equalsIgnoreCase(tgtGgAdminSchema)) { // different source and target GG admin
          ggAdminSchema = "";
        }
        String schemasFilter = !includeObjects.isEmpty() ? getSchemasFilter(includeObjects, false, srcGgAdminSchema)
                    : getSchemasFilter(excludeObjects, true, isRDSOracle, isFullMode, ggAdminSchema);


        Trace.out("DBMS_DATAPUMP.METADATA_FILTER value : "
            + schemasFilter);

        metadataFilters.add(
            CreateDatapumpJobDetails.MetadataFilter.builder()
                .type(RunDataPumpJobProcedure.MetadataFilter.Type
                    .getEnumMember("NAME_EXPR")
                    .toString())
                .values(Arrays.asList(schemasFilter))
                .objectType("SCHEMA")
                .build());
      }

      // On a rerun the previous attempt's log is renamed so that it is kept. A failed rename is
      // only traced, and the export continues.
      try {
        if (isRerun) {
          renameFile(adminConnection, exportDirectory, logFilename,
              null, data, zdmAgent);
        }
      } catch (WorkflowException we) {
        Trace.out("preserving previous attempt log failed "
            + we.getMessage());
      }

      // Progress file path handed to the monitor. The parameter is read and trimmed without a null
      // check, so it must be present.
      String zdcmcsProgressDataFilePath =
          data.getRhpParameters()
              .get(InternalParameter.ZDMCS_JOB_PROGRESS_FILE
                  .toString())
              .trim();

      //upload to bucket when not estimate and not manual transfer
      GetDatapumpJobStatusDetails.UploadLogDetails uploadLogDetails = null;
      // Log upload details exist only for non-estimate runs that are not manual transfers or RDS
      // and that name a data bucket. ADB sources upload from the directory object using the
      // credential; other sources upload from the host path as the Oracle home owner. The PAR URL
      // is the one made in this run if there is one, else the configured one.
      if (!isEstimate && exportJobName != null
          && !data.isManualTransfer() && !isRDSOracle
          && zdmPayload.getDatapumpSettings() != null && zdmPayload
          .getDatapumpSettings().getDataBucket() != null) {
        uploadLogDetails = GetDatapumpJobStatusDetails.UploadLogDetails.builder().hostname(
                data.isSrcAdb() ? null
                    : getRemoteHostFQDN(rhpArguments.get(
                    GridHomeOption.SOURCE_NODE.toString())))
            .hostConnectionDetails(
                data.isSrcAdb() ? null
                    : BaseHostConnectionDetails.builder()
                        .hostAuthDetails(data.getSourceRemoteUserInfo())
                        .build())
            .fileOwner(
                data.isSrcAdb() ? null
                    : data.getSourceDatabase().getOracleHomeOwner())
            .directoryPath(
                data.isSrcAdb() ? null
                    : data.getDatapumpConfiguration()
                        .getExportDirectoryObject()
                        .getPath())
            .directoryName(
                data.isSrcAdb() ? exportDirectory : null)
            .credentialName(
                data.isSrcAdb() ? adbOciCredential : null)
            .bucketUri(data.getDatapumpConfiguration()
                .getDataBucketURI())
            .parUrl(
                exportLogParDetails != null ? exportLogParDetails
                    .getUrl()
                    : ((data.getDatapumpConfiguration() != null)
                        && (data.getDatapumpConfiguration()
                            .getParDetails() != null)
                        ? data.getDatapumpConfiguration()
                            .getParDetails().getUrl()
                        : null)
            )
            .build();
      }

      // The monitor starts before the job is created, so it reports while the create call runs. It
      // receives the real degree only for online logical exports with a degree, and 0 otherwise.
      // It is closed with the failure flag in the inner finally and closed again in the outer
      // finally.
      monitorStatusHelper = MonitorDatapumpJobHelper.builder()
          .jobName(exportJobName)
          .parallelismDegree(
              isOnlineLogical && parallelism != null
                  ? parallelism : 0)
          .jobUser(jobUser)
          .dirName(exportDirectory)
          .connectionDetails(adminConnection)
          .uploadLogDetails(uploadLogDetails)
          .zdmAgent(zdmAgent)
          .progressListener(progressListener)
          .messageBundle(MessageBundle.getMessageBundle(
              MessageBundleList.FacilityList.PrGz))
          .zdmcsJobProgressFilePath(zdcmcsProgressDataFilePath)
          .metrics(data.getMetrics())
          .monitorIntervalMins(monitorIntervalMins)
          .build();

      monitorStatusHelper.start();

      // Online logical migrations run an online export; every other migration type runs offline.
      String opType = isOnlineLogical ? RunDataPumpJobProcedure.OperationType.EXPORT_ONLINE
          .toString()
          : RunDataPumpJobProcedure.OperationType.EXPORT_OFFLINE.toString();

      Trace.out("executing Datapump Export job %s", exportJobName);

      // The user's list takes precedence over the DP_IGNORE_ERR_LIST parameter. Extra codes are
      // appended only to a non-empty list. For example, a list E1 with include objects on a
      // data-only export becomes E1,ORA-39168,ORA-39165.
      String dpIgnoreErrList =
              userIgnoredErrors != null ? userIgnoredErrors
                      : rhpParameters.get(
                              InternalParameter.DP_IGNORE_ERR_LIST
                                      .toString()
                      );

      Trace.out("Datapump error ignore list " + dpIgnoreErrList);

      if (dpIgnoreErrList != null && !dpIgnoreErrList.isEmpty()) {
        if (!includeObjects.isEmpty()){
          dpIgnoreErrList = dpIgnoreErrList + ",ORA-39168";
        }
        if (isDataOnly) {
          dpIgnoreErrList = dpIgnoreErrList + ",ORA-39165"; //missing schema
        }
        if (progressListener != null) {
          progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_DP_IGNORE_ERR_LIST, false, new Object[]{dpIgnoreErrList}));
        }
      }
      CreateDatapumpJobResponse response = null;
      // Stays true unless the create call returns normally, and tells the monitor whether to close
      // as failed.
      Boolean isJobFailed = true;
      try {
        // EXPORT_STARTED and JOB_NAME are written before submission. EXPORT_STARTED returns to
        // FALSE only after a normal return, so an interrupted or failed job leaves TRUE for abort,
        // suspend and the next run. postExportTasks later reads JOB_NAME to list dumps through
        // SQL.
        zdmCheckpoint.setGHCkptProperty(getName(), EXPORT_STARTED,
            "TRUE"); //job started

        zdmCheckpoint.setGHCkptProperty(getName(), JOB_NAME, exportJobName); //store job name before

        CreateDatapumpJobDetails.Builder jobDetailsBuilder = CreateDatapumpJobDetails.builder()
                        .connectionDetails(adminConnection)
                        .jobName(exportJobName)
                        .operationType(opType)
                        .jobMode(jobMode)
                        .version(
                                getDataPumpVersion(
                                        srcDbVersion,
                                        tgtDbVersion,
                                        datapumpSettings
                                ).toString()
                        )
                        .metadataFilters(metadataFilters)
                        .files(files)
                        .parameters(parameters)
                        .noCluster(noCluster)
                        .ignoreErrorsList(dpIgnoreErrList);
        // Online logical jobs are always submitted with degree 1 when any degree exists; offline
        // jobs use the computed degree. With no degree the job keeps Data Pump's own default.
        if (parallelism != null) {
                  jobDetailsBuilder.parallelism(isOnlineLogical ? ONLINE_PARALLEL_DEFAULT
                      : parallelism.intValue());
        }

        // The create call returns the finished job's result, including the host and warnings used
        // below, after which EXPORT_STARTED is reset.
        response = zdmAgent.createDatapumpJob(
                CreateDatapumpJobRequest.builder()
                        .body(jobDetailsBuilder.build())
                        .build());
        Trace.out("executed Datapump Export job %s", exportJobName);
        zdmCheckpoint.setGHCkptProperty(getName(), EXPORT_STARTED,
            "FALSE"); //job ended
        isJobFailed = false;
      } catch (ZdmAgentException e) {
        String error = "";
        if (response != null) {
          DatapumpJobResult jobDetails = response.getBody();
          List<String> messages = jobDetails.getErrors();
            messages.addAll(jobDetails.getWarnings());
          if (messages != null && !messages.isEmpty()) {
            error = NEWLINE + String.join(NEWLINE, messages);
          }
        }
        Trace.out("Datapump failed : %s : %s", e.getClass().getName(),
            e.getMessage());
        throw new DbClientException(e.getMessage() + error);
      } finally {
        if (progressListener != null) {
          if (uploadLogDetails != null) {
            progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                .getMessage(PrGzMsgID.ZDM_DP_LOG_UPLOADED, false, new Object[]{
                exportJobName + ".log",
                zdmPayload.getDatapumpSettings().getDataBucket().getBucketName()}));
          } else {
            progressListener.write(
                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                        .getMessage(PrGzMsgID.ZDM_DP_LOG_LOCATION, false, new Object[]{exportPath == null ? (exportDirectory + "/" + logFilename) : (exportPath + "/" + logFilename)})
            );
          }
        }
        if (monitorStatusHelper != null) {
          monitorStatusHelper.close(isJobFailed);
        }
        try {
          TimeUnit.SECONDS.sleep(30);
        } catch (InterruptedException ie) {
          Trace.out("Ignoring InterruptedException "
              + ie.getMessage());
        }
        Trace.out("checking for non-ignorable errors in Data Pump");
        // The log is analysed with the same ignore list. Any remaining error marks the checkpoint,
        // prints the count and fails the phase with the messages. Agent failures during analysis
        // are only traced, and the phase then proceeds as if the log held no errors.
        try {
          AnalyseDatapumpLogResponse logResponse = zdmAgent
              .analyseDatapumpLog(AnalyseDatapumpLogRequest
                  .builder().body(
                      AnalyseDatapumpLogDetails.builder()
                          .connectionDetails(adminConnection)
                          .jobName(exportJobName)
                          .datapumpDir(exportDirectory)
                          .ignoreErrorsList(dpIgnoreErrList)
                          .build())
                  .build());
          AnalyseDatapumpLogResult logDetails = null;
          if (logResponse != null) {
            logDetails = logResponse.getBody();
            List<String> messages = logDetails.getErrors();
            if (messages != null && !messages.isEmpty()) {
              try {
                // A message equal to ORA-39012 after trimming records EXPORT_FATAL, which a later
                // run refuses to ignore. Any other errors record EXPORT_ERROR, which the user may
                // ignore on the next run.
                if (messages.stream().anyMatch(str -> str.trim().equals("ORA-39012"))) {
                  zdmCheckpoint.setGHCkptProperty(
                          getName(), EXPORT_FATAL,
                          "TRUE");
                } else {
                  zdmCheckpoint.setGHCkptProperty(
                          getName(), EXPORT_ERROR,
                          "TRUE");
                }


              } catch (GHCommonException e) {
                throw new WorkflowException(e);
              }
              if (progressListener != null) {
                progressListener.write(
                        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                            .getMessage(PrGzMsgID.ZDM_RESULT_SEP, false, new Object[0])
                );
                progressListener.write(
                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(
                                PrGzMsgID.ZDM_DP_ERR_COUNT,
                                false,
                                new Object[]{exportJobName,
                                        messages.size()}
                        )
                );
                progressListener.write(
                        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                            .getMessage(PrGzMsgID.ZDM_RESULT_SEP, false, new Object[0])
                );
              }

              throw new WorkflowException(
                  MessageBundle.getMessage(
                      PrGzMsgID.ZDM_DP_ERRORS,
                      false,
                      new Object[]{exportJobName,
                          String.join(LSEP,
                              messages)}));
            }
          } else {
            Trace.out("Response was null");
          }
        } catch (ZdmAgentException e) {
          Trace.out("log check : %s : %s", e.getClass().getName(),
              e.getMessage());
        }
      }

      // Reached only after a normal create call and a log check that found no errors; the host and
      // warnings come from the job result.
      DatapumpJobResult jobDetails = response.getBody();

      exportJobHost = jobDetails.getHostname();
      Trace.out("Datapump job %s ran on host %s",
          exportJobName,
          exportJobHost);

      List<String> warnings = jobDetails.getWarnings();
      if (warnings != null && !warnings.isEmpty()) {
        Trace.out("Datapump warnings : %s",
            warnings.toString());
        // Before 12.2 an estimate line can enlarge the dump size. Each warning containing a colon
        // contributes its trimmed second segment, and the segments are joined by commas. A result
        // ending in GB is read up to its first space. With one such warning of 3000 GB, 3000
        // exceeds 2048, so the size becomes 3000 × 1024 / 495 = 6206 MB, spreading the estimate
        // over the 495 possible files.
        if (Version.isPre122(srcDbVersion)
            && warnings.stream()
                .anyMatch(msg -> msg.contains(ESTIMATE_MSG))) {
          String estimate = warnings.stream()
              .filter(msg -> msg.contains(":"))
              .map(msg -> msg.split(":")[1])
              .map(String::trim)
              .collect(Collectors.joining(","));
          Trace.out("Estimate : " + estimate);

          if (estimate != null && estimate.endsWith("GB")) {
            BigDecimal sizeBd =
                new BigDecimal(estimate.split(" ")[0]);
            Integer size = sizeBd.intValue();
            Trace.out("size obtained " + size);

            if (size > TWO_TB) {
              dumpFileSize = (size * 1024) / (MAX_DUMP_HUNDREDS
                  * 99);
              Trace.out("dump file size " + dumpFileSize);
            }
          }
        }
        // Warnings are echoed to the user whether or not they changed the size.
        if (progressListener != null) {
          progressListener.write(
              String.join("\n", warnings));
        }
      }

      if (progressListener != null && !isEstimate) {
        progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGd).getMessage(
            PrGdMsgID.DONE_DATAPUMP_JOB, false,
            new Object[]{exportJobName, globalName}));
      }

      // Non-estimate runs keep the job name as the prefix recorded on the scheduler job. Clearing
      // exportJobName afterwards means the final data carries no export job name, so a later abort
      // or suspend finds nothing to stop.
      dumpFilePrefixReuse = isEstimate ? null: exportJobName ;

      exportJobName = null;
    } catch (DbClientException e) {
      if (e.getMessage().contains("IO Error")) {
        Trace.out("interupted: %s : %s", e.getClass().getName(),
            e.getMessage());
        throw new PhaseInterruptedException(e);
      }
      Trace.out("Datapump import failed : %s : %s",
          e.getClass().getName(),
          e.getMessage());
      throw new WorkflowException(e);
    } catch (Exception e) {
      e.printStackTrace();
      Trace.out("Datapump export failed : %s : %s",
          e.getClass().getName(),
          e.getMessage());
      throw new WorkflowException(e);
    } finally {
      // Closes the monitor on every path out of the try, including failures that happen before the
      // inner finally is reached.
      if (monitorStatusHelper != null) {
        monitorStatusHelper.close();
      }
      // A PAR created in this run is deleted; deletion errors are only traced.
      if (exportLogParDetails != null && dataBucket != null) {
        String exportJobLogParId = exportLogParDetails.getId();
        Trace.out("deleting PAR");
        try {
          dataBucket.deletePar(exportJobLogParId);
        } catch (CasperException | InvalidArgsException parErr) {
          Trace.out(12, "Ignoring PAR deletion error : %s : %s",
              parErr.getClass().getName(), parErr.getMessage());
        }
      }
    }

    // record the dump prefix on the job
    String jobId = (String) (data.getRhpParameters()
            .get(InternalParameter.JOB_ID.toString()));

    // The scheduler job records the dump prefix: ZDM_42_DP_EXPORT_1234 gives
    // ZDM_42_DP_EXPORT_1234_dmp, and an estimate clears the prefix to null. A lookup or update
    // failure fails the phase.
    JobSchedulerFactory jobFactory = null;
    JobScheduler curjob = null;
    try {
      jobFactory = data.getJobFactory();
      curjob = jobFactory.fetchJob(Integer.parseInt(jobId));
    } catch (RepositoryException| EntityNotExistsException e) {
      throw new WorkflowException(e.getMessage());
    }
    curjob.setDumpPrefix(dumpFilePrefixReuse != null ? dumpFilePrefixReuse +"_dmp" : null);
    try {
      if (jobFactory != null && curjob != null) {
        jobFactory.updateJob(curjob);
      }
    } catch (RepositoryException e) {
      throw new WorkflowException(e.getMessage());
    }

    // The prefix is shown only for non-estimate runs.
    if (progressListener != null && dumpFilePrefixReuse != null) {
      progressListener.write(
              MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                  .getMessage(PrGzMsgID.JOB_DUMP_PREFIX, false,
                      new Object[]{dumpFilePrefixReuse +"_dmp"})
      );
    }

    // Final configuration. Estimates clear both dump prefixes. The job host and the final dump
    // size are kept for later phases. exportJobName is null by now on every path that reaches
    // here.
    LogicalZdmWorkflowData newData =
        LogicalZdmWorkflowData.builder()
            .copy(data)
            .datapumpConfiguration(
                LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                    .copy(data.getDatapumpConfiguration())
                    .dumpFilenamePrefix(isEstimate ? null
                        : dumpFilenamePrefix)
                    .metadataDumpPrefix(isEstimate ? null
                        : isMetadataOnly ? dumpFilenamePrefix
                            : data.getDatapumpConfiguration()
                                .getMetadataDumpPrefix())
                    .exportJobHost(exportJobHost)
                    .exportJobName(isEstimate ? null : exportJobName)
                    .dumpFileSize(dumpFileSize)
                    .build())
            .build();

    if (progressListener != null) {
      progressListener.write(
              MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                  .getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false,
                      new Object[]{getName()})
      );
    }

    // Estimates checkpoint the result as successful and return without listing dumps or writing
    // EXPORT_SUCCESS.
    if (isEstimate) {
      try {
        zdmCheckpoint.setGHCkptProperty(getName(),
                "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
        zdmCheckpoint
            .setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
        /** create checkpoint */
      } catch (GHCommonException | WorkflowException e) {
        Trace.out("failed to map zdm payload : %s : %s",
            e.getClass().getName(), e.getMessage());
        throw new WorkflowException(e);
      }
      return newData;
    }

    // postExportTasks writes EXPORT_SUCCESS, lists the dumps and marks the checkpoint successful.
    data = postExportTasks(newData, false);

    // A manual transfer from a non-ADB source pauses the workflow so the dumps can be moved by
    // hand. With an OSS medium the user also receives upload instructions.
    if (data.isManualTransfer() && !data.isSrcAdb()) {
      setMandatoryPause(true);
      if (progressListener != null) {
        progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_MANDATORY_PAUSE,
            false, new Object[]{getName()}));
      }
        if(isOSS) {
            createManualUploadHelper(data, zdmPayload, dumpFilenamePrefix);
        }
    }
    return data;
  }

    /**
     * Prints instructions for uploading the dumps by hand: the dump pattern and directory, a
     * command line for zdm_upload_helper.sh, and the bucket name. It creates and runs nothing
     * itself. A missing data bucket fails with ADB_DATA_BUCKET_MISSING.
     */
    private  void createManualUploadHelper(LogicalZdmWorkflowData data, ZdmPayload zdmPayload, String dumpFilenamePrefix) throws WorkflowException {
        ZdmPayload.DatapumpSettings datapumpSettings = zdmPayload.getDatapumpSettings();
        if (datapumpSettings == null || datapumpSettings.getDataBucket() == null) {
            throw new WorkflowException(PrGzMsgID.ADB_DATA_BUCKET_MISSING);
        }
        ZdmPayload.DatapumpSettings.ObjectStoreBucket dataBucketInfo = datapumpSettings.getDataBucket();
        String bucketName = dataBucketInfo.getBucketName();
        String namespace = dataBucketInfo.getNamespaceName();
        Trace.out("Databucket %s, namespace: %s", bucketName,
                namespace);
        // The user principal's tenancy and user ids head the helper's argument list below.
        ZdmPayload.OciAuthenticationDetails ociAuthDetails = zdmPayload.getOciAuthenticationDetails();



        String bucketURI = data.getDatapumpConfiguration().getDataBucketURI();
        Trace.out("bucket URI" + bucketURI);

        String exportPath = data.getDatapumpConfiguration()
                .getExportDirectoryObject().getPath();
        Trace.out("export path " + exportPath);

        if (progressListener != null) {
          progressListener.write(
                  MessageBundle.getMessage(
                          PrGzMsgID.ZDM_MANUAL_UPLOAD_REQUIRED_2, false,
                          new Object[]{dumpFilenamePrefix +"*.dmp",
                                  exportPath}));

          progressListener.write(
                  MessageBundle.getMessage(
                          PrGzMsgID.ZDM_MANUAL_UPLOAD_REQUIRED_3, false,
                          new Object[0]));
        }

        try {
            // The helper path is built under the CRS home. If that home cannot be read, the
            // command line is skipped and the failure only traced. The arguments are the tenancy
            // id, user id, <bucket URI>/o/, export path and dump prefix, joined by spaces.
            String crsHome = RHPDeployOptions.getInstance().getCRSHome();
            Trace.out(" crsHome: "+ crsHome);
            String zdmDefaultHome = crsHome + "/rhp/zdm/";
            Trace.out(" zdmDefaultHome: "+ zdmDefaultHome);
            String helper = zdmDefaultHome + File.separator + "zdm_upload_helper.sh";
            List<String> argList = new ArrayList<>();
            argList.add(ociAuthDetails.getUserPrincipal().getTenantId());
            argList.add(ociAuthDetails.getUserPrincipal().getUserId());
            argList.add(bucketURI + "/o/");
            argList.add(exportPath);
            argList.add(dumpFilenamePrefix);
            if (progressListener != null) {
              progressListener.write(
                      MessageBundle.getMessage(
                              PrGzMsgID.ZDM_MANUAL_UPLOAD_REQUIRED_4, false,
                              new Object[]{helper,
                                      String.join(" ", argList)}));
            }
        } catch (UtilException|SoftwareModuleException e) {
            Trace.out("Ignoring helper script creation failure "+e.getMessage());
        }
        if (progressListener != null) {
          progressListener.write(
                  MessageBundle.getMessage(
                          PrGzMsgID.ZDM_MANUAL_UPLOAD_REQUIRED_1, false,
                          new Object[]{bucketName }));
        }

    }

    /**
     * Finishes a non-estimate export: it records success, discovers the dump files, stores them in
     * the configuration and marks the checkpoint successful. isRerun true means an earlier run
     * already wrote EXPORT_SUCCESS and the data.
     */
    private LogicalZdmWorkflowData postExportTasks(LogicalZdmWorkflowData newData, boolean isRerun) throws WorkflowException {
    try {
      // EXPORT_SUCCESS is written before discovery, so if listing fails the next execute skips the
      // job and retries only this method.
      if (!isRerun) {
        Trace.out("Storing export status");
        zdmCheckpoint.setGHCkptProperty(getName(),
                "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
        zdmCheckpoint.setGHCkptProperty(getName(),
                EXPORT_SUCCESS,
            "TRUE");
      }
      List<String> dumpFiles = null;
      // When the source node is accessible, the dumps are listed directly. Otherwise the agent
      // queries the database with the job name saved as JOB_NAME, the directory object and the
      // prefix. JOB_NAME is null if it was never written.
      if (newData.isSourceNodeAccessible()) {
        Trace.out("Discovering dump files ");
        dumpFiles = listDatapumpDumps(true, newData);
      }else {
        try {
          String jobName = zdmCheckpoint.isGHCkptPropertyExists(getName(), JOB_NAME)
              ? zdmCheckpoint.getGHCkptProperty(getName(), JOB_NAME)
              : null;

            String dumpPrefix = newData.getDatapumpConfiguration()
                .getDumpFilenamePrefix();
            String exportDirectory = newData.getDatapumpConfiguration()
                .getExportDirectoryObject().getName().toUpperCase();
          Trace.out("listing dumps through sql for job "+jobName);
          ZdmAgent zdmAgent = newData.getSrcZdmAgent();
          ListDataPumpDumpsResponse response = zdmAgent.listDataPumpDumpsSql(
                  ListDataPumpDumpsRequest.builder()
                          .body(
                                  ListDataPumpDumpsDetails.builder()
                                          .connectionDetails(
                                                  getSourceAdminConnection(newData))
                                          .jobName(jobName)
                                          .datapumpDir(exportDirectory)
                                          .dumpPrefix(dumpPrefix)
                                          .build())
                          .build());
          ListDataPumpDumpsResult result = response.getBody();
          dumpFiles = result.getFiles();
          Trace.out("dump files "+ dumpFiles);
        } catch (InvalidArgsException | ZdmAgentException e) {
          Trace.out("query error : %s : %s",
              e.getClass().getName(), e.getMessage());
          throw new WorkflowException(PrGzMsgID.LIST_DUMPS_ERR, e);
        }
      }
      // The dump list is saved with the data before CKPTSUC, so a rerun that returns the
      // checkpointed data sees the files.
      newData = LogicalZdmWorkflowData.builder().copy(newData)
          .datapumpConfiguration(
              LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                  .copy(newData.getDatapumpConfiguration())
                  .dumpFiles(dumpFiles).build())
          .build();
      zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA",
              newData.serialize());
      zdmCheckpoint.setGHCkptStatus(getName(),
          GHCheckPointState.CKPTSUC);
      /** create checkpoint */
    } catch (GHCommonException | WorkflowException e) {
      // Checkpoint and workflow errors, including LIST_DUMPS_ERR, are wrapped once more before
      // leaving.
      Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(),
          e.getMessage());
      throw new WorkflowException(e);
    }
    return newData;
  }

  /**
   * A successful checkpoint is reported as skipped and its stored data returned. Otherwise the
   * phase runs through execute, which restores any partial checkpoint itself.
   */
  @Override
  public LogicalZdmWorkflowData rerun(Workflow.Context context,
      LogicalZdmWorkflowData data) throws WorkflowException {
    setData(data);
    if (zdmCheckpoint.isGHCkptExists(getName())
        && zdmCheckpoint.isGHCkptSuccess(getName())) {
      Trace.out("rerunning phase %s", getName());
      //to notify that previous ckpt exists
      if (progressListener != null) {
        progressListener
            .write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(
                    PrGzMsgID.ZDM_PHASE_SKIP, false, new Object[]{getName()}
                )
            );
      }
      return getChkptDatapumpWorkflowData(getName(), data);
    }

    Trace.out("executing phase %s", getName());
    return execute(context, data);
  }

  /**
   * Undo is not supported: after setData it always throws the internal error logical-zdm-undo-10.
   */
  @Override
  public LogicalZdmWorkflowData undo(Workflow.Context context,
      LogicalZdmWorkflowData data) throws WorkflowException {
    setData(data);
    Trace.out("undoing phase %s", getName());
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
              "logical-zdm-undo-10");
  }

  /**
   * Stops a running export only when EXPORT_STARTED is still TRUE and this is not an estimate.
   * Stop failures from the agent are traced and ignored. The checkpointed data is returned so the
   * phase keeps its state, except on a DBLINK medium, where the input data is returned.
   */
  @Override
  public LogicalZdmWorkflowData abort(Workflow.Context context,
      LogicalZdmWorkflowData data) throws WorkflowException {
    setData(data);
    Trace.out("abort phase %s", getName());
    try {
      String exportStatus =
          zdmCheckpoint.isGHCkptPropertyExists(getName(), EXPORT_STARTED)
              ? zdmCheckpoint.getGHCkptProperty(getName(), EXPORT_STARTED)
              : null;
      boolean isAbort =
          exportStatus != null ? "TRUE".equalsIgnoreCase(exportStatus) : false;

      if (!isAbort || isEstimate) {
        Trace.out("nothing to abort phase %s", getName());
        return getChkptDatapumpWorkflowData(getName(),data);
      }

      ZdmPayload zdmPayload = data.getUserPayload();
      if (zdmPayload == null) {
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
            "DatapumpExportZdm-2");
      }

      ZdmPayload.DataTransferMediumLogical medium = zdmPayload.getDataTransferMedium();
      boolean isUseDbLink = ZdmPayload.DataTransferMediumLogical.DBLINK.equals(medium);

      if (isUseDbLink) {
        Trace.out("DB LINK: skipping phase %s", getName());
        return data;
      }

      Trace.out("Obtain any checkpointed property");
      // The job name comes from the data serialized before submission. It is null after a
      // completed run, which means there is nothing to stop.
      data = getChkptDatapumpWorkflowData(getName(),data);
      String exportJobName = data.getDatapumpConfiguration().getExportJobName();
      Trace.out("Export job obtained " + exportJobName);
      if (exportJobName == null) {
        Trace.out("unexpected case, nothing to abort %s", getName());
        return getChkptDatapumpWorkflowData(getName(),data);
      }
      Trace.out("executing abort phase %s", getName());

      String jobUser = data.getSourceDatabase().getAdminUser().getUsername();
      String jobName = data.getDatapumpConfiguration().getExportJobName();
      Trace.out("Aborting Datapump job %s as user %s", jobName, jobUser);


      ZdmPayload.DatabaseConnectionDetails connectionDetails =
          zdmPayload.getSourceDatabase().getConnectionDetails();
      if (connectionDetails == null) {
        Trace.out("unexpected case, skip abort %s", getName());
        return getChkptDatapumpWorkflowData(getName(),data);
      }

      String host = connectionDetails.getHost();
      int port = connectionDetails.getPort();
      String serviceName = connectionDetails.getServiceName();

      Trace.out("Aborting database export %s:%d/%s", host, port,
          serviceName);

      ZdmPayload.TlsDetails tlsDetails = connectionDetails.getTlsDetails();
      // The stop request uses the same admin connection settings and job user as the export,
      // rebuilt from the payload and the data.
      DatabaseConnectionDetails adminConnection =
          BaseDatabaseConnectionDetails.builder().host(host).port(port)
              .serviceName(serviceName)
              .tlsDetails(tlsDetails != null ? BaseDatabaseConnectionDetails.TlsDetails.builder()
                  .distinguishedName(tlsDetails.getDistinguishedName())
                  .credentialsLocation(tlsDetails.getCredentialsLocation())
                  .build() : null)
              .proxyDetails(
                  connectionDetails.getProxyDetails() != null ? BaseDatabaseConnectionDetails.ProxyDetails
                      .builder()
                      .hostname(connectionDetails.getProxyDetails()
                          .getHostname())
                      .port(connectionDetails.getProxyDetails()
                          .getPort())
                      .build() : null)
              .username(data.getSourceDatabase().getAdminUser().getUsername())
              .password(data.getSourceDatabase().getAdminUser().getPassword())
              .build();

      if (progressListener != null) {
        progressListener.write(
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                .getMessage(PrGzMsgID.ZDM_PHASE_ABORT, false,
                new Object[]{getName()}));
      }

      StopDatapumpJobRequest request = StopDatapumpJobRequest.builder()
          .body(StopDatapumpJobDetails.builder()
              .connectionDetails(adminConnection)
              .jobName(jobName)
              .jobUser(jobUser)
              .build())
          .build();
      zdmAgent.stopDatapumpJob(request);

      if (progressListener != null) {
        progressListener
            .write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                .getMessage(PrGzMsgID.ZDM_PHASE_ABORTED, false,
                new Object[]{getName()}));
      }
      Trace.out("Aborted phase successfully.. ");
    } catch (ZdmAgentException | InvalidArgsException e) {
      Trace.out("Ignoring DataPump stop failure : %s : %s",
          e.getClass().getName(), e.getMessage());
    }

    // abort keeps same state
    return getChkptDatapumpWorkflowData(getName(),data);
  }

  /**
   * Picks the VERSION value for the job. A user export version wins. Equal versions, or a source
   * that Version.isPre reports as earlier than the target, give COMPATIBLE. Otherwise the target's
   * release band selects a fixed level. For example, a 12.2 target is neither pre-12c nor pre-12.2
   * but is pre-18, so V122 is used.
   */
  private RunDataPumpJobProcedure.Version getDataPumpVersion(Version sourceDbVersion,
      Version targetDbVersion, ZdmPayload.DatapumpSettings datapumpSettings) throws
      EnumConstNotFoundException {
    Trace.out("comparing source DB verion %s to target DB version %s",
        sourceDbVersion, targetDbVersion);
    if (datapumpSettings != null
        && datapumpSettings.getExportVersion() != null) {

      Trace.out(
          "user specified export version "
              + datapumpSettings.getExportVersion());
      // An unknown user value raises EnumConstNotFoundException, which reaches execute's general
      // catch and fails the phase.
      return RunDataPumpJobProcedure.Version.getEnumMember(datapumpSettings.getExportVersion().toString());
    }
    if (sourceDbVersion.equals(targetDbVersion)
        || Version.isPre(sourceDbVersion, targetDbVersion)) {
      return RunDataPumpJobProcedure.Version.COMPATIBLE;
    }
    if (Version.isPre12c(targetDbVersion)) {
      return RunDataPumpJobProcedure.Version.V11204;
    }
    if (Version.isPre122(targetDbVersion)) {
      return RunDataPumpJobProcedure.Version.V12102;
    }
    if (Version.isPre18(targetDbVersion)) {
      return RunDataPumpJobProcedure.Version.V122;
    }
    if (Version.isPre19(targetDbVersion)) {
      return RunDataPumpJobProcedure.Version.V18;
    }
    return RunDataPumpJobProcedure.Version.V19;
  }

  /**
   * Suspends the running export under the same conditions as abort. Suspend failures are only
   * traced, and every path that does not throw ends in the base class suspend.
   */
  @Override
  public LogicalZdmWorkflowData suspend(Workflow.Context context,
                                 LogicalZdmWorkflowData data) throws WorkflowException {
    setData(data);
    Trace.out("Suspend phase %s", getName());
    try {
      String exportStatus =
              zdmCheckpoint.isGHCkptPropertyExists(getName(), EXPORT_STARTED)
                      ? zdmCheckpoint.getGHCkptProperty(getName(), EXPORT_STARTED)
                      : null;
      boolean isSuspend =
              exportStatus != null ? "TRUE".equalsIgnoreCase(exportStatus) : false;

      if (!isSuspend || isEstimate) {
        Trace.out("nothing to suspend phase %s", getName());
        return super.suspend(context, data);
      }

      ZdmPayload zdmPayload = data.getUserPayload();
      if (zdmPayload == null) {
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
                "DatapumpExportZdmSuspend-1");
      }

      ZdmPayload.DataTransferMediumLogical medium = zdmPayload.getDataTransferMedium();
      boolean isUseDbLink = ZdmPayload.DataTransferMediumLogical.DBLINK.equals(medium);

      if (isUseDbLink) {
        Trace.out("DB LINK: skipping phase %s", getName());
        return super.suspend(context, data);
      }

      Trace.out("Obtain any checkpointed property");
      // As in abort, the job name comes from the checkpointed data. After a completed run it is
      // null and nothing is suspended.
      data = getChkptDatapumpWorkflowData(getName(),data);
      String exportJobName = data.getDatapumpConfiguration().getExportJobName();
      Trace.out("Export job obtained " + exportJobName);
      if (exportJobName == null) {
        Trace.out("unexpected case, nothing to Suspend %s", getName());
        return super.suspend(context, data);
      }
      Trace.out("executing Suspend phase %s", getName());

      String jobUser = data.getSourceDatabase().getAdminUser().getUsername();
      String jobName = data.getDatapumpConfiguration().getExportJobName();
      Trace.out("Suspending Datapump job %s as user %s", jobName, jobUser);


      ZdmPayload.DatabaseConnectionDetails connectionDetails =
              zdmPayload.getSourceDatabase().getConnectionDetails();
      if (connectionDetails == null) {
        Trace.out("unexpected case, skip Suspend %s", getName());
        return super.suspend(context, data);
      }

      String host = connectionDetails.getHost();
      int port = connectionDetails.getPort();
      String serviceName = connectionDetails.getServiceName();

      Trace.out("Suspending database export %s:%d/%s", host, port,
              serviceName);

      ZdmPayload.TlsDetails tlsDetails = connectionDetails.getTlsDetails();
      DatabaseConnectionDetails adminConnection =
              BaseDatabaseConnectionDetails.builder().host(host).port(port)
                      .serviceName(serviceName)
                      .tlsDetails(tlsDetails != null ? BaseDatabaseConnectionDetails.TlsDetails.builder()
                              .distinguishedName(tlsDetails.getDistinguishedName())
                              .credentialsLocation(tlsDetails.getCredentialsLocation())
                              .build() : null)
                      .proxyDetails(
                              connectionDetails.getProxyDetails() != null ? BaseDatabaseConnectionDetails.ProxyDetails
                                      .builder()
                                      .hostname(connectionDetails.getProxyDetails()
                                              .getHostname())
                                      .port(connectionDetails.getProxyDetails()
                                              .getPort())
                                      .build() : null)
                      .username(data.getSourceDatabase().getAdminUser().getUsername())
                      .password(data.getSourceDatabase().getAdminUser().getPassword())
                      .build();

      if (progressListener != null) {
        progressListener.write(
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                    .getMessage(PrGzMsgID.ZDM_PHASE_SUSPEND, false,
                        new Object[]{getName()}));
      }

      SuspendDatapumpJobRequest request = SuspendDatapumpJobRequest.builder()
              .body(SuspendDatapumpJobDetails.builder()
                      .connectionDetails(adminConnection)
                      .jobName(jobName)
                      .jobUser(jobUser)
                      .build())
              .build();
      zdmAgent.suspendDatapumpJob(request);

      Trace.out("Suspended Data Pump Export successfully");
      if (progressListener != null) {
        progressListener
                .write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                    .getMessage(PrGzMsgID.ZDM_PHASE_SUSPENDED, false,
                        new Object[]{getName()}));
      }
    } catch (ZdmAgentException | InvalidArgsException e) {
      Trace.out("Ignoring DataPump suspend failure : %s : %s",
              e.getClass().getName(), e.getMessage());
    }

    return super.suspend(context, data);
  }

  /**
   * Returns true only when a run recorded EXPORT_IGNORED, which happens when recorded export
   * errors were accepted because the user asked to ignore them.
   */
  @Override
  public boolean isIgnoredOnError(LogicalZdmWorkflowData data, String phase)
          throws WorkflowException {
    setData(data);
    Trace.out("phase %s", getName());
    String exportStatus =
            zdmCheckpoint.isGHCkptPropertyExists(getName(), EXPORT_IGNORED)
                    ? zdmCheckpoint.getGHCkptProperty(getName(), EXPORT_IGNORED)
                    : null;
    boolean isIgnored =
            exportStatus != null ? "TRUE".equalsIgnoreCase(exportStatus) : false;
    return isIgnored;
  }
}
