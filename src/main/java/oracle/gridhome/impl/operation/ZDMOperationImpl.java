/*
 * Drives one database migration request from its response file to either of two engines. migrate()
 * asks logicalPayload whether the file selects a payload-based method; if so, migrateLogical
 * builds a SimpleWorkflow definition with logicalPhases and runs it, otherwise phases() picks a
 * fixed phase table and runPhases sends each entry through runPhase to executeZDMAction on the
 * node that the phase targets. When a job id is present, both paths fetch the JobScheduler record
 * and write phase names and statuses back to it after each change, which is what lets a rerun skip
 * completed phases. The enums share the static lookup helper, and checkAccess, checkBlockMigrate
 * and requiredArg guard the job-facing entry points.
 */
package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.introspect.BeanPropertyDefinition;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.MigrationType;
import oracle.gridhome.impl.common.GHCheckPointsImpl;
import oracle.gridhome.impl.operation.GHOperationCommonImpl.ContainerType;
import oracle.gridhome.impl.workflow.simple.SimpleWorkflow;
import oracle.gridhome.impl.workflow.zdm.AddCheckpointTableTargetDbLogicalZdmPhase;
import oracle.gridhome.impl.workflow.zdm.AddHeartbeatTableSourceDbLogicalZdmPhase;
import oracle.gridhome.impl.workflow.zdm.AddHeartbeatTableTargetDbLogicalZdmPhase;
import oracle.gridhome.impl.workflow.zdm.AddSchemaTrandataLogicalZdmPhase;
import oracle.gridhome.impl.workflow.zdm.AdvanceSequencesPhase;
import oracle.gridhome.impl.workflow.zdm.CleanGgHubPhase;
import oracle.gridhome.impl.workflow.zdm.CleanupSourcePhase;
import oracle.gridhome.impl.workflow.zdm.CleanupTgtPhase;
import oracle.gridhome.impl.workflow.zdm.CopyFilesPhase;
import oracle.gridhome.impl.workflow.zdm.CreateGgExtractPhase;
import oracle.gridhome.impl.workflow.zdm.CreateGgReplicatPhase;
import oracle.gridhome.impl.workflow.zdm.DatapumpExportPhase;
import oracle.gridhome.impl.workflow.zdm.DatapumpImportPhase;
import oracle.gridhome.impl.workflow.zdm.ExecutePreMigrationAdvisorPhase;
import oracle.gridhome.impl.workflow.zdm.FixupTgtPhase;
import oracle.gridhome.impl.workflow.zdm.LogicalZdmWorkflowData;
import oracle.gridhome.impl.workflow.zdm.MonitorGgReplicationLagPhase;
import oracle.gridhome.impl.workflow.zdm.PostActionsLogicalZdmPhase;
import oracle.gridhome.impl.workflow.zdm.PostDatapumpSrcPhase;
import oracle.gridhome.impl.workflow.zdm.PostDatapumpTgtPhase;
import oracle.gridhome.impl.workflow.zdm.PostSwitchoverTgtPhase;
import oracle.gridhome.impl.workflow.zdm.PrepareDatapumpSrcPhase;
import oracle.gridhome.impl.workflow.zdm.PrepareDatapumpTgtPhase;
import oracle.gridhome.impl.workflow.zdm.PrepareGgHubPhase;
import oracle.gridhome.impl.workflow.zdm.PrepareGgServicePhase;
import oracle.gridhome.impl.workflow.zdm.RefreshMViewPhase;
import oracle.gridhome.impl.workflow.zdm.RemoveCheckpointTableTargetDbLogicalZdmPhase;
import oracle.gridhome.impl.workflow.zdm.RemoveGgExtractPhase;
import oracle.gridhome.impl.workflow.zdm.RemoveGgReplicatPhase;
import oracle.gridhome.impl.workflow.zdm.RemoveHeartbeatTableSourceDbLogicalZdmPhase;
import oracle.gridhome.impl.workflow.zdm.RemoveHeartbeatTableTargetDbLogicalZdmPhase;
import oracle.gridhome.impl.workflow.zdm.RemoveSchemaTrandataLogicalZdmPhase;
import oracle.gridhome.impl.workflow.zdm.SetupSourcePhase;
import oracle.gridhome.impl.workflow.zdm.SetupTgtPhase;
import oracle.gridhome.impl.workflow.zdm.StartGgReplicatPhase;
import oracle.gridhome.impl.workflow.zdm.SwitchoverAppZdmPhase;
import oracle.gridhome.impl.workflow.zdm.SwitchoverUsersLogicalZdmPhase;
import oracle.gridhome.impl.workflow.zdm.TransferDatapumpDumpFilesPhase;
import oracle.gridhome.impl.workflow.zdm.ValidateDatapumpSettingsSrcPhase;
import oracle.gridhome.impl.workflow.zdm.ValidateDatapumpSettingsTgtPhase;
import oracle.gridhome.impl.workflow.zdm.ValidateGgHubPhase;
import oracle.gridhome.impl.workflow.zdm.ValidateGgServicePhase;
import oracle.gridhome.impl.workflow.zdm.ValidateTargetDbLogicalZdmPhase;
import oracle.gridhome.impl.workflow.zdm.ValidateXttsSrcPhase;
import oracle.gridhome.impl.workflow.zdm.ValidateXttsTgtPhase;
import oracle.gridhome.impl.workflow.zdm.XttsBackupPhase;
import oracle.gridhome.impl.workflow.zdm.XttsRestorePhase;
import oracle.gridhome.impl.zdmagent.agent.BaseZdmAgent;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerException;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGoMsgID;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowTask;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Physical migration of a database ("migrate database"): the source database on SOURCE_NODE is
 * moved to TARGETNODE as the response file (RESPONSEFILE, read by ZDMInfo) describes, one phase
 * after the other. Each phase runs the migration helper of the migration kit (ZDM_HOME of the
 * response file, or the preference ZDM_HOME) on the source or on the target node, as root through
 * the request's super user credentials, with the generated properties file of the migration.
 *
 * With LIST_PHASE the phases are listed and nothing runs. When the migration runs as a job, the
 * phases are recorded on the job and each phase's status is kept up to date; JOB_STOP_AFTER (or
 * JOB_PAUSE_AFTER) ends the run after the named phase. The caller needs the MOVE_DB right, and a
 * database that another job is migrating is refused (checkBlockMigrate).
 *
 * A logical (ONLINE_LOGICAL, OFFLINE_LOGICAL) or transportable tablespace (OFFLINE_XTTS)
 * MIGRATION_METHOD runs the workflow phases of oracle.gridhome.impl.workflow.zdm instead, through
 * SimpleWorkflow, with the migration payload that the response file gives (see logicalPayload).
 */
class ZDMOperationImpl extends BaseOperationImpl
{
  /** how the data travels: the database stays open (Data Guard) or is restored from a backup */
  public enum MigrationMethod
  {
    ONLINE_PHYSICAL("ONLINE_PHYSICAL"),
    OFFLINE_PHYSICAL("OFFLINE_PHYSICAL"),
    INVALID("INVALID");

    /**
     * For every constant here m_value equals the constant's name, so toString() and name() agree
     * and lookup matches either spelling.
     */
    private final String m_value;

    private MigrationMethod(String value)
    {
      m_value = value;
    }

    @Override
    public String toString()
    {
      return m_value;
    }

    /**
     * The constant whose name is value, ignoring case and surrounding blanks; INVALID otherwise.
     */
    public static MigrationMethod getEnumMember(String value)
    {
      // INVALID doubles as the not-found marker, so callers must test for it; unlike Enum.valueOf,
      // no exception is thrown for an unknown or null word.
      return ZDMOperationImpl.lookup(MigrationMethod.class, value, INVALID);
    }
  }

  /** where the backup goes between source and target */
  public enum DataTransferMedium
  {
    OSS("OSS"),
    NFS("NFS"),
    ZDLRA("ZDLRA"),
    EXTBACKUP("EXTBACKUP"),
    DIRECT("DIRECT"),
    INVALID("INVALID");

    private final String m_value;

    private DataTransferMedium(String value)
    {
      m_value = value;
    }

    @Override
    public String toString()
    {
      return m_value;
    }

    public static DataTransferMedium getEnumMember(String value)
    {
      // Example: " nfs " is trimmed and matched ignoring case, giving NFS; "tape" or null gives
      // INVALID.
      return ZDMOperationImpl.lookup(DataTransferMedium.class, value, INVALID);
    }
  }

  /** what kind of system the target is */
  public enum PlatformType
  {
    VMDB("VMDB"),
    EXACS("EXACS"),
    EXACC("EXACC"),
    NON_CLOUD("NON_CLOUD"),
    INVALID("INVALID");

    private final String m_value;

    private PlatformType(String value)
    {
      m_value = value;
    }

    @Override
    public String toString()
    {
      return m_value;
    }

    public static PlatformType getEnumMember(String value)
    {
      // Example: "exacc" gives EXACC; "NONCLOUD" gives INVALID because the underscore of NON_CLOUD
      // is required.
      return ZDMOperationImpl.lookup(PlatformType.class, value, INVALID);
    }
  }

  /** how often the apply lag of the standby is reported while it catches up */
  public enum ApplyLagMonitorInterval
  {
    /**
     * NONE is a real choice, not a failure: "none" parses to NONE, while an unknown word parses to
     * INVALID.
     */
    NONE("NONE"),
    HOURLY("HOURLY"),
    DAILY("DAILY"),
    INVALID("INVALID");

    private final String m_value;

    private ApplyLagMonitorInterval(String value)
    {
      m_value = value;
    }

    @Override
    public String toString()
    {
      return m_value;
    }

    public static ApplyLagMonitorInterval getEnumMember(String value)
    {
      return ZDMOperationImpl.lookup(ApplyLagMonitorInterval.class, value, INVALID);
    }
  }

  /** compression of the backup */
  public enum RMANCompressionAlgorithm
  {
    BASIC("BASIC"),
    LOW("LOW"),
    MEDIUM("MEDIUM"),
    HIGH("HIGH"),
    INVALID("INVALID");

    private final String m_value;

    private RMANCompressionAlgorithm(String value)
    {
      m_value = value;
    }

    @Override
    public String toString()
    {
      return m_value;
    }

    public static RMANCompressionAlgorithm getEnumMember(String value)
    {
      // Example: "Medium" gives MEDIUM; an empty string matches no constant and gives INVALID.
      return ZDMOperationImpl.lookup(RMANCompressionAlgorithm.class, value, INVALID);
    }
  }

  /** how a DIRECT transfer builds the target: from the live source, without a backup */
  public enum RMANDirectMethod
  {
    RESTORE_FROM_SERVICE("RESTORE_FROM_SERVICE"),
    ACTIVE_DUPLICATE("ACTIVE_DUPLICATE"),
    INVALID("INVALID");

    private final String m_value;

    private RMANDirectMethod(String value)
    {
      m_value = value;
    }

    @Override
    public String toString()
    {
      return m_value;
    }

    public static RMANDirectMethod getEnumMember(String value)
    {
      // Example: "active_duplicate" gives ACTIVE_DUPLICATE; "ACTIVE DUPLICATE" with a blank inside
      // gives INVALID, since only the ends are trimmed.
      return ZDMOperationImpl.lookup(RMANDirectMethod.class, value, INVALID);
    }
  }

  /** a phase, and whether it runs on the source node */
  private static final class Phase
  {
    /**
     * Sent as the -phase argument of the helper, recorded as the job's phase name, and compared
     * with JOB_STOP_AFTER and the ZDM_CLEANUP prefix.
     */
    final String m_name;
    /**
     * Selects SOURCE_NODE rather than TARGETNODE in runPhase and adds the -isSource flag to the
     * helper's arguments.
     */
    final boolean m_onSource;

    Phase(String name, boolean onSource)
    {
      m_name = name;
      m_onSource = onSource;
    }
  }

  /**
   * Array order is run order, twelve phases in all; phases() copies the array, so removing a phase
   * for one request never alters this shared table.
   */
  private static final Phase[] ONLINE_PHASES = {
    new Phase("ZDM_VALIDATE_SRC", true), new Phase("ZDM_VALIDATE_TGT", false),
    new Phase("ZDM_SETUP_SRC", true), new Phase("ZDM_SETUP_TGT", false),
    new Phase("ZDM_BACKUP_FULL_SRC", true), new Phase("ZDM_RESTORE_TGT", false),
    new Phase("ZDM_CONFIGURE_DG_SRC", true), new Phase("ZDM_SWITCHOVER_SRC", true),
    new Phase("ZDM_SWITCHOVER_TGT", false), new Phase("ZDM_POST_DATAPATCH_TGT", false),
    new Phase("ZDM_CLEANUP_SRC", true), new Phase("ZDM_CLEANUP_TGT", false) };

  /**
   * Eleven phases: unlike the online table, it shuts the source down after its full backup and
   * recovers the target, with no switchover phases.
   */
  private static final Phase[] OFFLINE_PHASES = {
    new Phase("ZDM_VALIDATE_SRC", true), new Phase("ZDM_VALIDATE_TGT", false),
    new Phase("ZDM_SETUP_SRC", true), new Phase("ZDM_SETUP_TGT", false),
    new Phase("ZDM_BACKUP_FULL_SRC", true), new Phase("ZDM_SHUTDOWN_SRC", true),
    new Phase("ZDM_RESTORE_TGT", false), new Phase("ZDM_RECOVER_TGT", false),
    new Phase("ZDM_POST_DATAPATCH_TGT", false), new Phase("ZDM_CLEANUP_SRC", true),
    new Phase("ZDM_CLEANUP_TGT", false) };

  /**
   * Script name under the kit home; runPhase passes it to the kit's perl interpreter together with
   * an -I lib include path.
   */
  private static final String HELPER = "mZDM_helper";
  /**
   * Passed unchanged as the timeout of every phase's remote run.
   */
  private static final int PHASE_TIMEOUT = 0;
  /**
   * Passed unchanged as the timeout of copying the properties file to the node before each phase.
   */
  private static final int COPY_TIMEOUT = 600;

  /**
   * Shared by logicalPayload and putPayloadValue both to build the JSON tree and to introspect the
   * payload's bean properties.
   */
  private static final ObjectMapper s_mapper = new ObjectMapper();

  /**
   * Holds the PrGz messages; the inherited m_msgBndl is used only for the generic missing-argument
   * message in requiredArg.
   */
  private final MessageBundle m_msgBndlPrGz = MessageBundle.getMessageBundle(PrGzMsgID.facility);

  ZDMOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params,
      String args) throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
  }

  /**
   * Runs (or, with LIST_PHASE, lists) the migration.
   *
   * @return the output of the migration
   */
  String migrate() throws OperationException
  {
    String retval = null;
    try
    {
      // preOp runs first and postOp runs in finally, so every path, including a thrown exception,
      // passes through postOp.
      preOp();
      validateContainer(ContainerType.GHS, "ZDMOI_migrate-01");
      checkAccess(getParamValue(InternalParameter.USERNAME.toString()),
          getParamValue(InternalParameter.CLUSTERNAME.toString()));
      // A blank or missing RESPONSEFILE stops the request here, before the file is opened.
      String rspFile = requiredArg(GridHomeOption.RESPONSEFILE, "ZDMOI-rspfile");
      // A null payload means the physical path, including when the file can't be read; ZDMInfo
      // then reads the same file again.
      ZdmPayload payload = logicalPayload(rspFile);
      // info and phases are built only for the physical path; the logical path never reads them.
      ZDMInfo info = (payload == null) ? new ZDMInfo(rspFile, this) : null;
      List<Phase> phases = (payload == null) ? phases(info) : null;

      if (payload != null)
      {
        retval = migrateLogical(payload);
      }
      else if (getArgValue(GridHomeOption.LIST_PHASE.toString()) != null)
      {
        // Listing starts with the success output and appends one phase-query line per phase; it
        // contacts no node and skips checkBlockMigrate, so listing works while another job
        // migrates the same database.
        StringBuilder sb = new StringBuilder(GridHomeActionResult.genSuccessOutput(new String[0]));
        for (Phase p : phases)
        {
          sb.append(GridHomeActionResult.generateOutput(PrGzMsgID.facility.getID(),
              PrGzMsgID.OPERATION_PHASE_QUERY.getName(), false, p.m_name));
        }
        retval = sb.toString();
      }
      else
      {
        // Runs only on the physical run path; migrateLogical makes the same check itself after its
        // own listing branch.
        checkBlockMigrate();
        retval = runPhases(info, phases);
      }
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: %s", e.getMessage());
      // postOp in the finally block sees the exception output, while the exception itself still
      // reaches the caller.
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /**
   * Refuses the migration of a database that another unfinished job is migrating: same source
   * database, on the same source node when both name one.
   */
  void checkBlockMigrate() throws OperationException
  {
    // SOURCE_DB is preferred and SOURCE_SID is the fallback; with neither there is nothing to
    // compare, so the check passes.
    String srcDb = getArgValue(GridHomeOption.SOURCE_DB.toString());
    if (srcDb == null)
    {
      srcDb = getArgValue(GridHomeOption.SOURCE_SID.toString());
    }
    if (srcDb == null)
    {
      return;
    }
    String srcNode = getArgValue(GridHomeOption.SOURCE_NODE.toString());
    // The current job's id is skipped below, so a resumed or rescheduled job never blocks itself.
    String myJob = getParamValue(InternalParameter.JOB_ID.toString());
    try
    {
      JobSchedulerFactory jfact = JobSchedulerFactory.getInstance(m_repository);
      List<JobScheduler> jobs = new ArrayList<JobScheduler>();
      // These four statuses count as unfinished; jobs in any other status are not fetched and
      // can't block.
      for (JobStatusType st : new JobStatusType[] { JobStatusType.SCHEDULED, JobStatusType.EXECUTING,
          JobStatusType.PAUSED, JobStatusType.SUSPENDED })
      {
        jobs.addAll(jfact.fetchJobsByStatus(st));
      }
      for (JobScheduler job : jobs)
      {
        // Only migrateDatabase jobs are compared; other job kinds with a SOURCE_DB argument are
        // ignored.
        if (!"migrateDatabase".equals(job.getMethodName())
            || String.valueOf(job.getJobId()).equals(myJob))
        {
          continue;
        }
        Map<String, String> jargs = BaseOperationImpl.processArgs(job.getArgs());
        String jdb = jargs.get(GridHomeOption.SOURCE_DB.toString());
        if (jdb == null)
        {
          jdb = jargs.get(GridHomeOption.SOURCE_SID.toString());
        }
        String jnode = jargs.get(GridHomeOption.SOURCE_NODE.toString());
        // Database names match ignoring case, and a missing node on either side counts as a match.
        // Example: this request SALES with no node against a job for SALES on n1 is refused; SALES
        // on n1 against SALES on n2 is allowed.
        if (srcDb.equalsIgnoreCase(jdb)
            && (srcNode == null || jnode == null || srcNode.equalsIgnoreCase(jnode)))
        {
          Trace.out("database %s is being migrated by job %d", srcDb, job.getJobId());
          throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.ZDM_IN_PROGRESS, true,
              srcDb, String.valueOf(job.getJobId())));
        }
      }
    }
    catch (OperationException e)
    {
      // Rethrown as is so the in-progress message reaches the caller; any other failure, such as a
      // repository error, is wrapped below.
      throw e;
    }
    catch (Exception e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Re-records the phases of a migration job after the server changed (the phase list follows
   * the response file of the job), keeping the status of the phases that it already had.
   */
  void updatePhaseHistory(JobScheduler job) throws OperationException
  {
    try
    {
      // Makes the same payload-or-physical choice as migrate, so the recorded names match what a
      // rerun will execute.
      String rspFile = requiredArg(GridHomeOption.RESPONSEFILE, "ZDMOI-rspfile");
      ZdmPayload payload = logicalPayload(rspFile);
      // The logical definition is built with a null listener and checkpoint because only the task
      // names are read from it.
      job.updatePhases((payload != null) ? taskNames(logicalPhases(payload, null, null))
          : phaseNames(phases(new ZDMInfo(rspFile, this))));
      // updatePhases changes only the job object; this call persists it to the repository.
      JobSchedulerFactory.getInstance(m_repository).updateJob(job);
      Trace.out("phases of job %d updated", job.getJobId());
    }
    catch (JobSchedulerException | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
    catch (Exception e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Cleans up after an aborted migration job: the clean-up phases run on both nodes; their
   * failures are traced, not thrown.
   */
  void cleanUpMigrateDBJob(String params, String args) throws OperationException
  {
    Trace.out("cleaning up the migration");
    // Always builds the physical ZDMInfo, so only the physical phase table is consulted, whatever
    // MIGRATION_METHOD says.
    ZDMInfo info = new ZDMInfo(requiredArg(GridHomeOption.RESPONSEFILE, "ZDMOI-rspfile"), this);
    for (Phase p : phases(info))
    {
      // Keeps ZDM_CLEANUP_SRC and ZDM_CLEANUP_TGT in table order: source first, then target.
      if (!p.m_name.startsWith("ZDM_CLEANUP"))
      {
        continue;
      }
      try
      {
        // Calls runPhase directly, so no phase status is written to the job during clean-up.
        runPhase(info, p);
      }
      catch (OperationException e)
      {
        // Continues with the next clean-up phase, so a source failure doesn't prevent the target
        // clean-up.
        Trace.out("ignoring failure of %s: %s", p.m_name, e.getMessage());
      }
    }
  }

  /**
   * A job may run only for a user that has the right to migrate.
   */
  void validateOperationAccess(JobScheduler job) throws OperationException
  {
    // User and cluster come from the stored job's parameters, so the check applies to whoever
    // scheduled the job, not the current caller.
    Map<String, String> params = BaseOperationImpl.processParameters(job.getParams());
    checkAccess(params.get(InternalParameter.USERNAME.toString()),
        params.get(InternalParameter.CLUSTERNAME.toString()));
  }

  /**
   * Replaces the settings (ZDM_PAYLOAD, a JSON document) of the migration job JOBID, so that its
   * next phases use them. The job's saved payload is rewritten in place when it is a file, and
   * replaced in the job's arguments otherwise. Only a migration job that has not ended can be
   * modified.
   */
  void modifyMigration() throws OperationException
  {
    String jobId = requiredArg(GridHomeOption.JOBID, "ZDMOI-modifyMigration-jobid");
    String payload = requiredArg(GridHomeOption.ZDM_PAYLOAD, "ZDMOI-modifyMigration-payload");
    try
    {
      // the new settings must be a JSON document
      new com.fasterxml.jackson.databind.ObjectMapper().readTree(payload);

      JobSchedulerFactory jfact = JobSchedulerFactory.getInstance(m_repository);
      JobScheduler job = jfact.fetchJob(jobId);
      // Rejects any job id that belongs to a different operation, so no other kind of job's
      // arguments are rewritten.
      if (!"migrateDatabase".equals(job.getMethodName()))
      {
        throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
            true, "ZDMOI-modifyMigration-notmigration-" + jobId));
      }
      String status = job.getJobStatusType();
      // Status is compared by string, ignoring case; any other status, such as PAUSED or
      // EXECUTING, lets the change through.
      for (JobStatusType ended : new JobStatusType[] { JobStatusType.SUCCEEDED, JobStatusType.ABORTED })
      {
        if (ended.toString().equalsIgnoreCase(status))
        {
          throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
              true, "ZDMOI-modifyMigration-ended-" + jobId));
        }
      }
      Map<String, String> jargs = BaseOperationImpl.processArgs(job.getArgs());
      // The saved value is treated as a path only if it names an existing regular file; otherwise
      // it is taken as the payload text itself.
      String saved = jargs.get(GridHomeOption.ZDM_PAYLOAD.toString());
      File savedFile = (saved == null) ? null : new File(saved);
      if (savedFile != null && savedFile.isFile())
      {
        Trace.out("rewriting the settings file %s of job %s", saved, jobId);
        // Files.write with default options truncates and overwrites the file, so the old settings
        // are fully replaced, not merged.
        java.nio.file.Files.write(savedFile.toPath(),
            payload.getBytes(java.nio.charset.StandardCharsets.UTF_8));
      }
      else
      {
        Trace.out("replacing the settings of job %s", jobId);
        jargs.put(GridHomeOption.ZDM_PAYLOAD.toString(), payload);
        // The updated map is written back as the job's argument string; nothing is persisted until
        // updateJob below.
        job.setArgs(jargs.toString());
      }
      // Runs on both branches, so even a file rewrite still saves the job record.
      jfact.updateJob(job);
    }
    catch (OperationException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Runs the migration helper on one node and returns the first line of its result (with the
   * STAT_FILE / ERR_FILE tags, if any, for the caller to read). The environment of the run is
   * envs.
   */
  String executeZDMAction(String perlCmd, List<String> perlCmdArgs, List<String> envs,
      String nodeName, int timeout, RemoteArgs remArgs) throws OperationException
  {
    try
    {
      Trace.out("executing %s on %s", perlCmd, nodeName);
      ExecCommandNoUserEq execCmd = RemoteFactory.getInstance().getExecCommandNoUserEq(remArgs);
      // A null envs becomes an empty array; only one node is targeted, so the result map is read
      // for that node alone.
      Map<String, CommandResult> resultMap = execCmd.runCmd(perlCmd,
          perlCmdArgs.toArray(new String[0]),
          (envs == null) ? new String[0] : envs.toArray(new String[0]), new String[] { nodeName },
          timeout);
      CommandResult result = resultMap.get(nodeName);
      if (result == null)
      {
        // No entry for the node means the remote layer returned nothing for it; error1 marks this
        // case.
        throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
            true, "executeZDMAction-ZDM-result-error1"));
      }
      Trace.out("Status = %s, OS err code = %s", result.getStatus(), result.getOSErrCode());
      String[] resultStrArr = result.getResultString();
      // An empty or missing output is error2, distinct from a missing node entry.
      if (resultStrArr == null || resultStrArr.length <= 0)
      {
        throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
            true, "executeZDMAction-ZDM-result-error2"));
      }
      // Only the first output line is used; any later lines are ignored.
      String resultStr = resultStrArr[0].trim();
      Trace.out("resultStr = " + resultStr);
      // A first line carrying the ERR_FILE tag becomes the exception message verbatim, so the
      // caller gets the tagged text, not a translated message.
      if (resultStr.contains("<ERR_FILE>"))
      {
        throw new OperationException(resultStr);
      }
      return resultStr;
    }
    catch (CompositeOperationException | ExecException | InvalidArgsException e)
    {
      Trace.out(15, "ZDM perl execution failed due to %s : %s", e.getClass().getName(),
          e.getMessage());
      throw new OperationException(e);
    }
  }

  private String runPhases(ZDMInfo info, List<Phase> phases) throws OperationException
  {
    // Null when the request carries no job id or the job can't be fetched; status tracking is then
    // skipped, and jfact stays null but is never used.
    JobScheduler job = currentJob();
    JobSchedulerFactory jfact = (job == null) ? null : JobSchedulerFactory.getInstance(m_repository);
    // STOP_AFTER wins when both are given; either one only ends the loop here, with no separate
    // pause.
    String stopAfter = getArgValue(GridHomeOption.JOB_STOP_AFTER.toString());
    if (stopAfter == null)
    {
      stopAfter = getArgValue(GridHomeOption.JOB_PAUSE_AFTER.toString());
    }
    try
    {
      // Phases are recorded only if the job has none yet, so a rerun keeps the existing list and
      // its statuses.
      if (job != null && (job.getPhases() == null || job.getPhases().isEmpty()))
      {
        job.setPhases(phaseNames(phases));
        jfact.updateJob(job);
      }
      for (Phase p : phases)
      {
        // Resume rule: a phase already recorded as completed is skipped. Example: with both
        // VALIDATE phases completed, a rerun starts at ZDM_SETUP_SRC.
        if (job != null && JobStatusType.PHASE_COMPLETED.toString()
            .equalsIgnoreCase(job.getPhaseCurrentStatus(p.m_name)))
        {
          writeMessage(m_msgBndlPrGz.getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, p.m_name));
          continue;
        }
        writeMessage(m_msgBndlPrGz.getMessage(PrGzMsgID.ZDM_PHASE_START, false, p.m_name));
        // Marked started before running, so an interrupted run leaves the phase in a non-completed
        // state that a rerun will execute again.
        setPhaseStatus(job, jfact, p.m_name, JobStatusType.PHASE_STARTED);
        try
        {
          runPhase(info, p);
        }
        catch (OperationException e)
        {
          // The failed status is stored before rethrowing, so the job shows where the migration
          // stopped.
          setPhaseStatus(job, jfact, p.m_name, JobStatusType.PHASE_FAILED);
          throw e;
        }
        setPhaseStatus(job, jfact, p.m_name, JobStatusType.PHASE_COMPLETED);
        writeMessage(m_msgBndlPrGz.getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, p.m_name));
        // Checked only after a phase actually runs; naming a phase that is skipped as completed
        // doesn't stop the run.
        if (stopAfter != null && stopAfter.trim().equalsIgnoreCase(p.m_name))
        {
          Trace.out("stopping after phase %s", p.m_name);
          break;
        }
      }
      // Returns success both when every phase ran and when the run stopped early after the named
      // phase.
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    }
    catch (JobSchedulerException | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  private void runPhase(ZDMInfo info, Phase p) throws OperationException
  {
    // The node argument is required only for the side this phase runs on.
    String node = p.m_onSource ? requiredArg(GridHomeOption.SOURCE_NODE, "ZDMOI-srcnode")
        : requiredArg(GridHomeOption.TARGETNODE, "ZDMOI-tgtnode");
    // The response file's ZDM_HOME wins; a blank value falls back to the ZDM_HOME preference, and
    // a blank preference fails the phase.
    String zdmHome = info.getPropertyValue("ZDM_HOME");
    if (zdmHome == null || zdmHome.trim().isEmpty())
    {
      zdmHome = getPreference("ZDM_HOME", null);
    }
    if (zdmHome == null || zdmHome.trim().isEmpty())
    {
      throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
          true, "ZDMOI-zdmhome"));
    }
    RemoteUserInfo uInfo = getRemoteUserInfo();
    String localProps = null;
    try
    {
      // A fresh properties file is written to the local temp directory for each phase, then copied
      // to /tmp on the node under the same file name.
      localProps = info.generateZDMConfigFile("zdm", ".props", System.getProperty("java.io.tmpdir"));
      String remoteProps = "/tmp/" + new File(localProps).getName();
      RemoteFactory.getInstance().copyFileToNodes(localProps, new String[] { node }, remoteProps,
          false, uInfo, COPY_TIMEOUT);

      List<String> args = new ArrayList<String>(Arrays.asList("-I", zdmHome + File.separator + "lib",
          zdmHome + File.separator + HELPER, "-phase", p.m_name, "-propfile", remoteProps));
      if (p.m_onSource)
      {
        args.add("-isSource");
      }
      // -isEval is appended last, after the side flag, only when isEvalCMD reports an evaluation
      // request.
      if (isEvalCMD())
      {
        args.add("-isEval");
      }
      List<String> envs = new ArrayList<String>();
      // The helper receives the kit home through this variable as well as through the command
      // path.
      envs.add("MZDM_HOME_LOC=" + zdmHome);
      // The same user info serves the copy above and this run, so both reach the node with the
      // same credentials.
      RemoteArgs remArgs = new RemoteArgs(uInfo);
      String perl = zdmHome + File.separator + "perl" + File.separator + "bin" + File.separator + "perl";
      String result = executeZDMAction(perl, args, envs, node, PHASE_TIMEOUT, remArgs);
      Trace.out("phase %s on %s: %s", p.m_name, node, result);
    }
    catch (OperationException e)
    {
      // Rethrown unchanged so ERR_FILE text and messages from executeZDMAction reach runPhases
      // intact.
      throw e;
    }
    catch (Exception e)
    {
      Trace.out("phase %s failed: %s: %s", p.m_name, e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
    finally
    {
      // The local properties file is deleted whether the phase succeeds or fails; if generation
      // failed, localProps is still null and nothing is deleted.
      if (localProps != null)
      {
        new File(localProps).delete();
      }
    }
  }

  private List<Phase> phases(ZDMInfo info)
  {
    MigrationType type = info.getMigrationMethod();
    // Only the two backup-restore types select the offline table; every other MigrationType,
    // including null, gets the online table.
    boolean offline = (type == MigrationType.BACKUP_RESTORE_OSS || type == MigrationType.BACKUP_RESTORE_NFS);
    // The ArrayList copy is required: the fixed-size list from Arrays.asList rejects removeIf, and
    // writing through it would also change the shared array.
    List<Phase> list = new ArrayList<Phase>(Arrays.asList(offline ? OFFLINE_PHASES : ONLINE_PHASES));
    if (info.isSkipDatapatchTgt())
    {
      // With datapatch skipped, the online run has 11 phases and the offline run has 10.
      list.removeIf(p -> p.m_name.equals("ZDM_POST_DATAPATCH_TGT"));
    }
    return list;
  }

  /**
   * The migration payload of a logical or transportable tablespace migration, made from the
   * response file; null when its MIGRATION_METHOD is none of ZdmPayload.MigrationType (written
   * ONLINE_LOGICAL, OFFLINE_LOGICAL, OFFLINE_XTTS), or when the file can't be read (ZDMInfo then
   * reports why). The words of a key name the properties of the payload one after the other, case
   * ignored: TARGETDATABASE_CONNECTIONDETAILS_HOST is targetDatabase.connectionDetails.host and
   * DATA_TRANSFER_MEDIUM is dataTransferMedium. Keys that name no property are traced.
   */
  private ZdmPayload logicalPayload(String rspFile) throws OperationException
  {
    Properties rsp = new Properties();
    // The file is read as java.util.Properties, so keys and values follow that format's escaping
    // and comment rules.
    try (FileReader in = new FileReader(rspFile))
    {
      rsp.load(in);
    }
    catch (IOException e)
    {
      Trace.out("response file %s not read: %s", rspFile, e.getMessage());
      return null;
    }
    ObjectNode root = s_mapper.createObjectNode();
    // Underscores are dropped before matching. Example: "online_logical" becomes "onlinelogical",
    // which matches OnlineLogical ignoring case; a missing key gives "", which matches nothing and
    // returns null.
    String method = rsp.getProperty("MIGRATION_METHOD", "").trim().replace("_", "");
    for (ZdmPayload.MigrationType t : ZdmPayload.MigrationType.values())
    {
      if (t.name().equalsIgnoreCase(method))
      {
        root.put("migrationType", t.name());
      }
    }
    if (!root.has("migrationType"))
    {
      return null;
    }
    // Every key is tried, MIGRATION_METHOD included; a key that fits no property is only traced
    // and never fails the request.
    for (String key : rsp.stringPropertyNames())
    {
      if (!putPayloadValue(root, ZdmPayload.class, key.trim().split("_"), 0,
          rsp.getProperty(key).trim()))
      {
        Trace.out("response file key %s names no setting of the migration", key);
      }
    }
    try
    {
      // Values go into the tree as JSON strings, so treeToValue must convert them to the property
      // types; one value it can't convert fails the whole payload as OperationException.
      return s_mapper.treeToValue(root, ZdmPayload.class);
    }
    catch (JsonProcessingException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Puts value into node, an object of cls, at the property path that words[from..] name.
   */
  private static boolean putPayloadValue(ObjectNode node, Class<?> cls, String[] words, int from,
      String value)
  {
    // Words are joined greedily until the joined text matches a property of cls. Example:
    // DATA_TRANSFER_MEDIUM tries "DATA", then "DATATRANSFER", then "DATATRANSFERMEDIUM", which
    // matches on the last word and is stored.
    String name = "";
    for (int i = from; i < words.length; i++)
    {
      name += words[i];
      // Properties are found by Jackson bean introspection of cls, so names follow the serialized
      // names, not the Java field names.
      for (BeanPropertyDefinition p : s_mapper.getSerializationConfig()
          .introspect(s_mapper.constructType(cls)).findProperties())
      {
        if (!p.getName().equalsIgnoreCase(name))
        {
          continue;
        }
        // A match on the last word stores the value, replacing any earlier value for that property
        // in this node.
        if (i == words.length - 1)
        {
          node.put(p.getName(), value);
          return true;
        }
        JsonNode old = node.get(p.getName());
        // An existing child object is reused, so TARGETDATABASE_CONNECTIONDETAILS_HOST and _PORT
        // end up under the same connectionDetails object.
        ObjectNode child = (old instanceof ObjectNode) ? (ObjectNode)old : s_mapper.createObjectNode();
        // Descent only into ZdmPayload or its nested types; the child is attached only if the rest
        // of the path fits, so a failed path leaves no empty object behind.
        if (p.getRawPrimaryType().getName().startsWith(ZdmPayload.class.getName())
            && putPayloadValue(child, p.getRawPrimaryType(), words, i + 1, value))
        {
          node.set(p.getName(), child);
          return true;
        }
      }
    }
    // False when no prefix of the remaining words leads to a property, which logicalPayload
    // traces.
    return false;
  }

  /**
   * Runs (or, with LIST_PHASE, lists) the phases of a logical or transportable tablespace
   * migration through SimpleWorkflow, with the workflow data made from the payload and the request.
   * When the migration runs as a job, the phases are recorded on the job, and the workflow keeps
   * their status; JOB_STOP_AFTER ends the run and JOB_PAUSE_AFTER pauses it after the named phase.
   */
  private String migrateLogical(ZdmPayload payload) throws OperationException
  {
    JobScheduler job = currentJob();
    String jobId = getParamValue(InternalParameter.JOB_ID.toString());
    try
    {
      JobSchedulerFactory jfact = JobSchedulerFactory.getInstance(m_repository);
      // Example: job 42 gives checkpoint zdm_migrate_42, shared by every run of that job; without
      // a job id the current time is used, so each run gets a new checkpoint.
      GHCheckPoints ckpt = new GHCheckPointsImpl("zdm_migrate_"
          + ((jobId != null) ? jobId.trim() : String.valueOf(System.currentTimeMillis())));
      // Built before the listing branch, so LIST_PHASE shows exactly the names the workflow would
      // run.
      SimpleWorkflow.Definition def = logicalPhases(payload, m_plsnr, ckpt);
      if (getArgValue(GridHomeOption.LIST_PHASE.toString()) != null)
      {
        StringBuilder sb = new StringBuilder(GridHomeActionResult.genSuccessOutput(new String[0]));
        for (String name : taskNames(def))
        {
          sb.append(GridHomeActionResult.generateOutput(PrGzMsgID.facility.getID(),
              PrGzMsgID.OPERATION_PHASE_QUERY.getName(), false, name));
        }
        return sb.toString();
      }
      checkBlockMigrate();
      // Here both options can be set together and are handed to the workflow separately, unlike
      // the physical path where STOP_AFTER overrides PAUSE_AFTER.
      if (getArgValue(GridHomeOption.JOB_STOP_AFTER.toString()) != null)
      {
        def.setStopAfter(getArgValue(GridHomeOption.JOB_STOP_AFTER.toString()).trim());
      }
      if (getArgValue(GridHomeOption.JOB_PAUSE_AFTER.toString()) != null)
      {
        def.setPauseAfter(getArgValue(GridHomeOption.JOB_PAUSE_AFTER.toString()).trim());
      }
      // Recorded only when the job has no phases yet, matching runPhases; updatePhaseHistory
      // rewrites them when needed.
      if (job != null && (job.getPhases() == null || job.getPhases().isEmpty()))
      {
        job.setPhases(taskNames(def));
        jfact.updateJob(job);
      }
      // One agent and one user info serve both source and target, so both sides run with the
      // request's super user credentials.
      ZdmAgent agent = new BaseZdmAgent(m_plsnr);
      RemoteUserInfo uInfo = getRemoteUserInfo();
      LogicalZdmWorkflowData data = LogicalZdmWorkflowData.builder().userPayload(payload)
          .rhpArguments(getArgumentsMap()).rhpParameters(getParametersMap())
          .sourceRemoteUserInfo(uInfo).targetRemoteUserInfo(uInfo).srcZdmAgent(agent)
          .tgtZdmAgent(agent).checkpoint(ckpt).progressListener(m_plsnr).operation(this)
          .jobFactory(jfact).build();
      // The workflow receives the job and the factory so it can keep the phase statuses itself;
      // this method writes none after recording the names.
      SimpleWorkflow.builder().definition(def).job(job).jobUpdater(jfact).build().execute(data);
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    }
    catch (WorkflowException | GHCommonException | JobSchedulerException | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * The phases of a logical or transportable tablespace migration in the order of
   * oracle.gridhome.workflow.Phase. The replication (GoldenGate) phases run only online, with the
   * hub or else the service that the payload names; OFFLINE_XTTS exports and imports the metadata
   * around the backup, restore and copy of the tablespaces, the others export and import the data.
   */
  private static SimpleWorkflow.Definition logicalPhases(ZdmPayload payload, ProgressListener pl,
      GHCheckPoints ck) throws WorkflowException
  {
    // Exactly one payload type is online, so every other type, including OfflineLogical, skips the
    // replication phases.
    boolean online = payload.getMigrationType() == ZdmPayload.MigrationType.OnlineLogical;
    boolean xtts = payload.getMigrationType() == ZdmPayload.MigrationType.OfflineXtts;
    // No replication service in the payload means the hub variants; this choice affects the
    // validate, prepare and final hub-clean phases.
    boolean hub = payload.getGoldenGateService() == null;
    List<WorkflowTask> l = new ArrayList<WorkflowTask>();
    l.add(ValidateTargetDbLogicalZdmPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
    if (online)
    {
      l.add(hub ? ValidateGgHubPhase.builder().progressListener(pl).zdmCheckpoint(ck).build()
          : ValidateGgServicePhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
    }
    l.add(ValidateDatapumpSettingsSrcPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
    l.add(ValidateDatapumpSettingsTgtPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
    // XTTS gives setup and cleanup phases distinct names, so recorded job phase names depend on
    // the migration type.
    l.add(SetupSourcePhase.builder().progressListener(pl).zdmCheckpoint(ck)
        .name(xtts ? "ZDM_SETUP_XTTS_SRC" : null).build());
    l.add(SetupTgtPhase.builder().progressListener(pl).zdmCheckpoint(ck)
        .name(xtts ? "ZDM_SETUP_XTTS_TGT" : null).build());
    if (xtts)
    {
      l.add(ValidateXttsSrcPhase.builder().progressListener(pl).zdmCheckpoint(ck)
          .name("ZDM_VALIDATE_XTTS_SRC").build());
      l.add(ValidateXttsTgtPhase.builder().progressListener(pl).zdmCheckpoint(ck)
          .name("ZDM_VALIDATE_XTTS_TGT").build());
    }
    l.add(FixupTgtPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
    l.add(ExecutePreMigrationAdvisorPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
    // The same export phase class is reused under several names: an estimate here, the metadata
    // export for XTTS, or the full export below.
    if (!xtts)
    {
      l.add(DatapumpExportPhase.builder().progressListener(pl).ghCheckpoint(ck)
          .name("ZDM_DATAPUMP_ESTIMATE_SRC").build());
    }
    if (online)
    {
      l.add(hub ? PrepareGgHubPhase.builder().progressListener(pl).zdmCheckpoint(ck).build()
          : PrepareGgServicePhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
      l.add(AddHeartbeatTableSourceDbLogicalZdmPhase.builder().progressListener(pl)
          .zdmCheckpoint(ck).build());
      l.add(AddSchemaTrandataLogicalZdmPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
      l.add(CreateGgExtractPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
    }
    l.add(PrepareDatapumpSrcPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
    l.add(PrepareDatapumpTgtPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
    if (xtts)
    {
      l.add(DatapumpExportPhase.builder().progressListener(pl).ghCheckpoint(ck)
          .name("ZDM_DATAPUMP_EXPORT_METADATA_SRC").build());
      l.add(TransferDatapumpDumpFilesPhase.builder().progressListener(pl).ghCheckpoint(ck)
          .name("ZDM_TRANSFER_DUMPS_METADATA_SRC").build());
      // Backups run full, then incremental, then incremental read-only, in that order, before any
      // restore on the target.
      for (String name : new String[] { "ZDM_XTTS_BACKUP_FULL_SRC", "ZDM_XTTS_BACKUP_INCR_SRC",
        "ZDM_XTTS_BACKUP_INCR_RO_SRC" })
      {
        l.add(XttsBackupPhase.builder().progressListener(pl).zdmCheckpoint(ck).name(name).build());
      }
      for (String name : new String[] { "ZDM_XTTS_RESTORE_FULL_TGT", "ZDM_XTTS_RESTORE_INCR_TGT" })
      {
        l.add(XttsRestorePhase.builder().progressListener(pl).zdmCheckpoint(ck).name(name).build());
      }
      for (String name : new String[] { "ZDM_XTTS_COPYFILES", "ZDM_XTTS_COPYFILES_RO" })
      {
        l.add(CopyFilesPhase.builder().progressListener(pl).zdmCheckpoint(ck).name(name).build());
      }
      // The user import precedes the metadata import, after the copy phases have placed the data
      // files.
      for (String name : new String[] { "ZDM_DATAPUMP_IMPORT_USER_TGT",
        "ZDM_DATAPUMP_IMPORT_METADATA_TGT" })
      {
        l.add(DatapumpImportPhase.builder().progressListener(pl).ghCheckpoint(ck).name(name).build());
      }
    }
    else
    {
      l.add(DatapumpExportPhase.builder().progressListener(pl).ghCheckpoint(ck).build());
      l.add(TransferDatapumpDumpFilesPhase.builder().progressListener(pl).ghCheckpoint(ck).build());
      l.add(DatapumpImportPhase.builder().progressListener(pl).ghCheckpoint(ck).build());
    }
    l.add(PostDatapumpSrcPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
    l.add(PostDatapumpTgtPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
    l.add(RefreshMViewPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
    // Online work continues after the import: replication is created and started, lag is
    // monitored, users and sequences are switched, then the replication objects are removed.
    if (online)
    {
      l.add(AddHeartbeatTableTargetDbLogicalZdmPhase.builder().progressListener(pl)
          .zdmCheckpoint(ck).build());
      l.add(AddCheckpointTableTargetDbLogicalZdmPhase.builder().progressListener(pl)
          .zdmCheckpoint(ck).build());
      l.add(CreateGgReplicatPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
      l.add(StartGgReplicatPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
      l.add(MonitorGgReplicationLagPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
      l.add(SwitchoverUsersLogicalZdmPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
      l.add(AdvanceSequencesPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
      l.add(SwitchoverAppZdmPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
      l.add(PostSwitchoverTgtPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
      l.add(RemoveGgExtractPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
      l.add(RemoveGgReplicatPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
      l.add(RemoveSchemaTrandataLogicalZdmPhase.builder().progressListener(pl).zdmCheckpoint(ck)
          .build());
      l.add(RemoveHeartbeatTableSourceDbLogicalZdmPhase.builder().progressListener(pl)
          .zdmCheckpoint(ck).build());
      l.add(RemoveCheckpointTableTargetDbLogicalZdmPhase.builder().progressListener(pl)
          .zdmCheckpoint(ck).build());
      l.add(RemoveHeartbeatTableTargetDbLogicalZdmPhase.builder().progressListener(pl)
          .zdmCheckpoint(ck).build());
      // The hub is cleaned only when it was prepared; the service variant has no matching clean-up
      // phase.
      if (hub)
      {
        l.add(CleanGgHubPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
      }
    }
    l.add(PostActionsLogicalZdmPhase.builder().progressListener(pl).zdmCheckpoint(ck).build());
    l.add(CleanupSourcePhase.builder().progressListener(pl).zdmCheckpoint(ck)
        .name(xtts ? "ZDM_CLEANUP_XTTS_SRC" : null).build());
    l.add(CleanupTgtPhase.builder().progressListener(pl).zdmCheckpoint(ck)
        .name(xtts ? "ZDM_CLEANUP_XTTS_TGT" : null).build());
    // Tasks are added in list order, which is the order in which SimpleWorkflow runs them.
    SimpleWorkflow.Definition def = SimpleWorkflow.Definition.builder().build();
    for (WorkflowTask t : l)
    {
      def.addWorkflowTask(t);
    }
    return def;
  }

  /**
   * Used both for listing and for the job's phase list, so the two always show the same names in
   * the same order.
   */
  private static String[] taskNames(SimpleWorkflow.Definition def) throws WorkflowException
  {
    List<String> names = new ArrayList<String>();
    for (WorkflowTask t : def.getWorkflowTasks())
    {
      names.add(t.getName());
    }
    return names.toArray(new String[0]);
  }

  /**
   * Keeps list order, after any datapatch removal done by phases().
   */
  private static String[] phaseNames(List<Phase> phases)
  {
    String[] names = new String[phases.size()];
    for (int i = 0; i < names.length; i++)
    {
      names[i] = phases.get(i).m_name;
    }
    return names;
  }

  private JobScheduler currentJob()
  {
    String jobId = getParamValue(InternalParameter.JOB_ID.toString());
    // A blank job id counts as no job, the same as an absent one.
    if (jobId == null || jobId.trim().isEmpty())
    {
      return null;
    }
    try
    {
      return JobSchedulerFactory.getInstance(m_repository).fetchJob(jobId.trim());
    }
    catch (Exception e)
    {
      // A lookup failure is only traced, so the migration still runs, just without job tracking.
      Trace.out("job %s not found: %s", jobId, e.getMessage());
      return null;
    }
  }

  private void setPhaseStatus(JobScheduler job, JobSchedulerFactory jfact, String phase,
      JobStatusType status) throws JobSchedulerException, RepositoryException
  {
    // A no-op without a job, which is why callers may pass a null factory.
    if (job == null)
    {
      return;
    }
    // The current phase is set together with its status, and every change is persisted at once, so
    // the stored job reflects the phase in progress.
    job.setPhase(phase);
    job.setPhaseStatus(phase, status.toString());
    jfact.updateJob(job);
  }

  private void checkAccess(String userName, String clusterName) throws OperationException
  {
    // Checks the MOVE_DB right for the given user and cluster, but always with the current
    // request's arguments, even when called for a stored job.
    if (!new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.MOVE_DB,
        userName, clusterName, getArgumentsMap()))
    {
      throw new OperationException(MessageBundle.getMessage(PrGoMsgID.USER_NOT_AUTHORIZED, true,
          userName));
    }
  }

  private String requiredArg(GridHomeOption opt, String errCode) throws OperationException
  {
    String val = getArgValue(opt.toString());
    // Blank counts as missing; errCode identifies which argument triggered the generic message.
    if (val == null || val.trim().isEmpty())
    {
      throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] { errCode }));
    }
    // Returns the trimmed value, so callers never see surrounding blanks.
    return val.trim();
  }

  /**
   * The constant of cls whose name equals value, ignoring case and blanks; def otherwise.
   */
  static <E extends Enum<E>> E lookup(Class<E> cls, String value, E def)
  {
    // Null always returns def; no exception is thrown for it.
    if (value == null)
    {
      return def;
    }
    for (E e : cls.getEnumConstants())
    {
      // Example: lookup(PlatformType.class, " exacs ", INVALID) trims to "exacs" and returns
      // EXACS; "cloud" matches no constant and returns INVALID.
      if (e.name().equalsIgnoreCase(value.trim()) || e.toString().equalsIgnoreCase(value.trim()))
      {
        return e;
      }
    }
    return def;
  }
}
