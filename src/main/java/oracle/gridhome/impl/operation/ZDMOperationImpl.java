package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.MigrationType;
import oracle.gridhome.impl.operation.GHOperationCommonImpl.ContainerType;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerException;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGoMsgID;
import oracle.gridhome.resources.PrGzMsgID;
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
 */
class ZDMOperationImpl extends BaseOperationImpl
{
  /** how the data travels: the database stays open (Data Guard) or is restored from a backup */
  public enum MigrationMethod
  {
    ONLINE_PHYSICAL("ONLINE_PHYSICAL"),
    OFFLINE_PHYSICAL("OFFLINE_PHYSICAL"),
    INVALID("INVALID");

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
      return ZDMOperationImpl.lookup(PlatformType.class, value, INVALID);
    }
  }

  /** how often the apply lag of the standby is reported while it catches up */
  public enum ApplyLagMonitorInterval
  {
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
      return ZDMOperationImpl.lookup(RMANDirectMethod.class, value, INVALID);
    }
  }

  /** a phase, and whether it runs on the source node */
  private static final class Phase
  {
    final String m_name;
    final boolean m_onSource;

    Phase(String name, boolean onSource)
    {
      m_name = name;
      m_onSource = onSource;
    }
  }

  private static final Phase[] ONLINE_PHASES = {
    new Phase("ZDM_VALIDATE_SRC", true), new Phase("ZDM_VALIDATE_TGT", false),
    new Phase("ZDM_SETUP_SRC", true), new Phase("ZDM_SETUP_TGT", false),
    new Phase("ZDM_BACKUP_FULL_SRC", true), new Phase("ZDM_RESTORE_TGT", false),
    new Phase("ZDM_CONFIGURE_DG_SRC", true), new Phase("ZDM_SWITCHOVER_SRC", true),
    new Phase("ZDM_SWITCHOVER_TGT", false), new Phase("ZDM_POST_DATAPATCH_TGT", false),
    new Phase("ZDM_CLEANUP_SRC", true), new Phase("ZDM_CLEANUP_TGT", false) };

  private static final Phase[] OFFLINE_PHASES = {
    new Phase("ZDM_VALIDATE_SRC", true), new Phase("ZDM_VALIDATE_TGT", false),
    new Phase("ZDM_SETUP_SRC", true), new Phase("ZDM_SETUP_TGT", false),
    new Phase("ZDM_BACKUP_FULL_SRC", true), new Phase("ZDM_SHUTDOWN_SRC", true),
    new Phase("ZDM_RESTORE_TGT", false), new Phase("ZDM_RECOVER_TGT", false),
    new Phase("ZDM_POST_DATAPATCH_TGT", false), new Phase("ZDM_CLEANUP_SRC", true),
    new Phase("ZDM_CLEANUP_TGT", false) };

  private static final String HELPER = "mZDM_helper";
  private static final int PHASE_TIMEOUT = 0;
  private static final int COPY_TIMEOUT = 600;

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
      preOp();
      validateContainer(ContainerType.GHS, "ZDMOI_migrate-01");
      checkAccess(getParamValue(InternalParameter.USERNAME.toString()),
          getParamValue(InternalParameter.CLUSTERNAME.toString()));
      ZDMInfo info = new ZDMInfo(requiredArg(GridHomeOption.RESPONSEFILE, "ZDMOI-rspfile"), this);
      List<Phase> phases = phases(info);

      if (getArgValue(GridHomeOption.LIST_PHASE.toString()) != null)
      {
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
        checkBlockMigrate();
        retval = runPhases(info, phases);
      }
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: %s", e.getMessage());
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
    String myJob = getParamValue(InternalParameter.JOB_ID.toString());
    try
    {
      JobSchedulerFactory jfact = JobSchedulerFactory.getInstance(m_repository);
      List<JobScheduler> jobs = new ArrayList<JobScheduler>();
      for (JobStatusType st : new JobStatusType[] { JobStatusType.SCHEDULED, JobStatusType.EXECUTING,
          JobStatusType.PAUSED, JobStatusType.SUSPENDED })
      {
        jobs.addAll(jfact.fetchJobsByStatus(st));
      }
      for (JobScheduler job : jobs)
      {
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
      ZDMInfo info = new ZDMInfo(requiredArg(GridHomeOption.RESPONSEFILE, "ZDMOI-rspfile"), this);
      job.updatePhases(phaseNames(phases(info)));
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
    ZDMInfo info = new ZDMInfo(requiredArg(GridHomeOption.RESPONSEFILE, "ZDMOI-rspfile"), this);
    for (Phase p : phases(info))
    {
      if (!p.m_name.startsWith("ZDM_CLEANUP"))
      {
        continue;
      }
      try
      {
        runPhase(info, p);
      }
      catch (OperationException e)
      {
        Trace.out("ignoring failure of %s: %s", p.m_name, e.getMessage());
      }
    }
  }

  /**
   * A job may run only for a user that has the right to migrate.
   */
  void validateOperationAccess(JobScheduler job) throws OperationException
  {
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
      if (!"migrateDatabase".equals(job.getMethodName()))
      {
        throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
            true, "ZDMOI-modifyMigration-notmigration-" + jobId));
      }
      String status = job.getJobStatusType();
      for (JobStatusType ended : new JobStatusType[] { JobStatusType.SUCCEEDED, JobStatusType.ABORTED })
      {
        if (ended.toString().equalsIgnoreCase(status))
        {
          throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
              true, "ZDMOI-modifyMigration-ended-" + jobId));
        }
      }
      Map<String, String> jargs = BaseOperationImpl.processArgs(job.getArgs());
      String saved = jargs.get(GridHomeOption.ZDM_PAYLOAD.toString());
      File savedFile = (saved == null) ? null : new File(saved);
      if (savedFile != null && savedFile.isFile())
      {
        Trace.out("rewriting the settings file %s of job %s", saved, jobId);
        java.nio.file.Files.write(savedFile.toPath(),
            payload.getBytes(java.nio.charset.StandardCharsets.UTF_8));
      }
      else
      {
        Trace.out("replacing the settings of job %s", jobId);
        jargs.put(GridHomeOption.ZDM_PAYLOAD.toString(), payload);
        job.setArgs(jargs.toString());
      }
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
      Map<String, CommandResult> resultMap = execCmd.runCmd(perlCmd,
          perlCmdArgs.toArray(new String[0]),
          (envs == null) ? new String[0] : envs.toArray(new String[0]), new String[] { nodeName },
          timeout);
      CommandResult result = resultMap.get(nodeName);
      if (result == null)
      {
        throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
            true, "executeZDMAction-ZDM-result-error1"));
      }
      Trace.out("Status = %s, OS err code = %s", result.getStatus(), result.getOSErrCode());
      String[] resultStrArr = result.getResultString();
      if (resultStrArr == null || resultStrArr.length <= 0)
      {
        throw new OperationException(m_msgBndlPrGz.getMessage(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
            true, "executeZDMAction-ZDM-result-error2"));
      }
      String resultStr = resultStrArr[0].trim();
      Trace.out("resultStr = " + resultStr);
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
    JobScheduler job = currentJob();
    JobSchedulerFactory jfact = (job == null) ? null : JobSchedulerFactory.getInstance(m_repository);
    String stopAfter = getArgValue(GridHomeOption.JOB_STOP_AFTER.toString());
    if (stopAfter == null)
    {
      stopAfter = getArgValue(GridHomeOption.JOB_PAUSE_AFTER.toString());
    }
    try
    {
      if (job != null && (job.getPhases() == null || job.getPhases().isEmpty()))
      {
        job.setPhases(phaseNames(phases));
        jfact.updateJob(job);
      }
      for (Phase p : phases)
      {
        if (job != null && JobStatusType.PHASE_COMPLETED.toString()
            .equalsIgnoreCase(job.getPhaseCurrentStatus(p.m_name)))
        {
          writeMessage(m_msgBndlPrGz.getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, p.m_name));
          continue;
        }
        writeMessage(m_msgBndlPrGz.getMessage(PrGzMsgID.ZDM_PHASE_START, false, p.m_name));
        setPhaseStatus(job, jfact, p.m_name, JobStatusType.PHASE_STARTED);
        try
        {
          runPhase(info, p);
        }
        catch (OperationException e)
        {
          setPhaseStatus(job, jfact, p.m_name, JobStatusType.PHASE_FAILED);
          throw e;
        }
        setPhaseStatus(job, jfact, p.m_name, JobStatusType.PHASE_COMPLETED);
        writeMessage(m_msgBndlPrGz.getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, p.m_name));
        if (stopAfter != null && stopAfter.trim().equalsIgnoreCase(p.m_name))
        {
          Trace.out("stopping after phase %s", p.m_name);
          break;
        }
      }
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
    String node = p.m_onSource ? requiredArg(GridHomeOption.SOURCE_NODE, "ZDMOI-srcnode")
        : requiredArg(GridHomeOption.TARGETNODE, "ZDMOI-tgtnode");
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
      if (isEvalCMD())
      {
        args.add("-isEval");
      }
      List<String> envs = new ArrayList<String>();
      envs.add("MZDM_HOME_LOC=" + zdmHome);
      RemoteArgs remArgs = new RemoteArgs(uInfo);
      String perl = zdmHome + File.separator + "perl" + File.separator + "bin" + File.separator + "perl";
      String result = executeZDMAction(perl, args, envs, node, PHASE_TIMEOUT, remArgs);
      Trace.out("phase %s on %s: %s", p.m_name, node, result);
    }
    catch (OperationException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      Trace.out("phase %s failed: %s: %s", p.m_name, e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
    finally
    {
      if (localProps != null)
      {
        new File(localProps).delete();
      }
    }
  }

  private List<Phase> phases(ZDMInfo info)
  {
    MigrationType type = info.getMigrationMethod();
    boolean offline = (type == MigrationType.BACKUP_RESTORE_OSS || type == MigrationType.BACKUP_RESTORE_NFS);
    List<Phase> list = new ArrayList<Phase>(Arrays.asList(offline ? OFFLINE_PHASES : ONLINE_PHASES));
    if (info.isSkipDatapatchTgt())
    {
      list.removeIf(p -> p.m_name.equals("ZDM_POST_DATAPATCH_TGT"));
    }
    return list;
  }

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
      Trace.out("job %s not found: %s", jobId, e.getMessage());
      return null;
    }
  }

  private void setPhaseStatus(JobScheduler job, JobSchedulerFactory jfact, String phase,
      JobStatusType status) throws JobSchedulerException, RepositoryException
  {
    if (job == null)
    {
      return;
    }
    job.setPhase(phase);
    job.setPhaseStatus(phase, status.toString());
    jfact.updateJob(job);
  }

  private void checkAccess(String userName, String clusterName) throws OperationException
  {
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
    if (val == null || val.trim().isEmpty())
    {
      throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] { errCode }));
    }
    return val.trim();
  }

  /**
   * The constant of cls whose name equals value, ignoring case and blanks; def otherwise.
   */
  static <E extends Enum<E>> E lookup(Class<E> cls, String value, E def)
  {
    if (value == null)
    {
      return def;
    }
    for (E e : cls.getEnumConstants())
    {
      if (e.name().equalsIgnoreCase(value.trim()) || e.toString().equalsIgnoreCase(value.trim()))
      {
        return e;
      }
    }
    return def;
  }
}
