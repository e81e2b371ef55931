package oracle.gridhome.impl.operation;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.gridhome.credentials.UserAuthElem;
import oracle.cluster.impl.gridhome.credentials.UserAuthImpl;
import oracle.cluster.resources.PrCcMsgID;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.operation.DatabaseOperation;
import oracle.gridhome.operation.GHOperationCommon;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.operation.PatchPlannerOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerException;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusException;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.rawdevice.OCRException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Entry points take raw params and args strings. Listed checked exceptions are turned into an
 * error result string rather than thrown, while GHException still propagates.
 */
public class GHOperationCommonImpl implements GHOperationCommon {

  /**
   * Shared by every instance. checkIfParentJob and resumeCriticalJobs dereference it, so it must
   * be set before either runs.
   */
  private static JobSchedulerFactory m_jobSchedulerFac = null;

  public enum ContainerType
  {
    NONE("NONE"),
    GHS("GHS"),
    GHC("GHC"),
    API("API");

    private String m_type;

    public static ContainerType
    getEnumMember(String type)
      throws EnumConstNotFoundException
    {
      for (ContainerType ct: ContainerType.values())
      {
        // Matching ignores case. A null or unknown type finds no match and throws
        // EnumConstNotFoundException.
        if (ct.m_type.equalsIgnoreCase(type)) return ct;
      }
      throw new EnumConstNotFoundException(PrCcMsgID.INVALID_PARAM_VALUE, new Object[] { type });
    }

    ContainerType(String type)
    {
      m_type = type;
    }

    public String toString() {
      return m_type;
    }
  }

  private Repository m_repository = null;
  private GridHomeServer m_ghs;
  private MessageBundle  m_msgBndl;
  /**
   * Defaults to GHS. This controls scheduling in downloadPatchPlanImage, self-patch detection and
   * the rhpcauth-rhpc default.
   */
  private ContainerType m_containerType = ContainerType.GHS;
  private ServerCommon m_serverCommon = null;

  /** This method is to check if the given job is a PARENT job.
   * Returns:
   *      true     If job is a Parent job in a resumable state.
   *      false    If job is not a Parent job
   * Throws:
   *      OperationException If passed args is not a valid JobId or there are errors during job validation.
   */
  public boolean checkIfParentJob(String args) throws OperationException {
    boolean isParent = false;
    try {
      String jobId = getArgValue(args, GridHomeOption.JOBID.toString());
      JobScheduler job = m_jobSchedulerFac.fetchJob(jobId);
      Trace.out("Checking if the given job is parent job: " + jobId + " Job type: " + job.getJobType());
      // A job counts as a parent if its type says so or the scheduler links child jobs to it. A
      // non-numeric id reaches Integer.valueOf only when the type check fails, and its
      // NumberFormatException is not caught here.
      if (job.getJobType().equals(JobOperation.JobType.Parent.toString()) ||
          m_jobSchedulerFac.isParentJob(Integer.valueOf(jobId))) {
        // A parent can only be resumed with a strategy for its children. A non-parent returns
        // false without this check.
        String strategyID = getArgValue(args, GridHomeOption.STRATEGY.toString());
        if (strategyID == null) {
          Trace.out(15, "Resuming parent job " + jobId + " not allowed without strategy for resuming the child jobs");
          throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.RESUME_PARENT_JOB_NOT_ALLOWED_WITHOUT_STRATEGY, Boolean.TRUE, new Object[] { jobId }));
        }
        String currentStatus = job.getJobStatusType();
        Trace.out("Current status of the parent job " + jobId + ":" + currentStatus);
        // Only PAUSED, FAILED and SUSPENDED parents are resumable. The status name is compared
        // ignoring case, and any other status throws.
        if (JobStatusType.PAUSED.name().equalsIgnoreCase(currentStatus) ||
            JobStatusType.FAILED.name().equalsIgnoreCase(currentStatus) ||
            JobStatusType.SUSPENDED.name().equalsIgnoreCase(currentStatus)) {
          isParent = true;
        } else {
          throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.PARENT_JOB_NOT_IN_RESUMABLE_STATE, Boolean.TRUE, new Object[] { String.valueOf(jobId), currentStatus}));
        }
      }
    } catch (EntityNotExistsException | RepositoryException e) {
        Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
        throw new OperationException(e); 
    }
    return isParent;
  }

  @Override
  public String applyPatch(String params, String args) throws GHException {
    try {
      // With a schedule option the call is queued under this operation's name and returns at once.
      // No operation object is built.
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule applyPatch method");
        return scheduleJob(args, params, "applyPatch");
      }
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      DatabaseOperation dbOp = opFact.getDatabaseOperation(params,args);
      return dbOp.move();
    } catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

  @Override
  public String rollbackPatch(String params, String args) throws GHException {
    try {
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule rollbackPatch method");
        return scheduleJob(args, params, "rollbackPatch");
      }
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      DatabaseOperation dbOp = opFact.getDatabaseOperation(params,args);
      return dbOp.move();
    } catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

 /**
  * Execute the rhpcauth related user actions given by the verb and noun in params:
  *   1. add workingcopy
  *   2. delete workingcopy
  *   3. move database
  *   4. move gihome
  * The cluster name and a freshly started auth key are added to the parameters
  * before the operation is run.
  */
  public String executeOperationRhpcauth(String params, String args) throws GHException {
    try {
      String res = null;
      String userName;
      Map<String, String> paramsMap;
      String verb;
      String noun;
      String ghsName;
      String auditID;
      String authKey;
      Trace.out("inside executeOperationRhpcauth");

      // Process input parameters
      paramsMap = m_serverCommon.processParameters(params);
      verb = paramsMap.get(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
      noun = paramsMap.get(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());

      // Get the ghsName and update it to paramsMap rhpc will need
      ghsName =RHPDeployOptions.getInstance().getClusterName();
      
      // Lets save the clustername in params for using it later.
      paramsMap.put(InternalParameter.CLUSTERNAME.toString(), ghsName);
      
      // Record the originating cluster for the audit entry
      auditID = paramsMap.get(InternalParameter.AUDIT_ID.toString());
      setOriginatingCluster(auditID, ghsName, true);

      // Get the current loged on user.
      userName = null;
      // The auth key is stored under this user, so failing to read the user aborts the operation
      // before any key is started.
      try {
        userName = new Util().getCurrentUser();
        Trace.out("Current user is: "+userName);
      } catch (UtilException ue) {
        throw new OperationException(ue.getMessage());
      }

      // before processing get the authKey
      authKey = authStart(paramsMap.toString(), args);
      // Store it for the current user
      UserAuthImpl userAuth = new UserAuthImpl();
      UserAuthElem userAuthElem = new UserAuthElem(userName, authKey);
      userAuth.writeAuthKey(userAuthElem);
      // Finally, put the authKey in the paramsMap.
      paramsMap.put(InternalParameter.AUTHKEY.toString(), authKey);
      // Re-serialize with Map.toString so the dispatched operation receives both CLUSTERNAME and
      // AUTHKEY. Edits to paramsMap after this line would not reach it.
      params = paramsMap.toString();

      // A missing verb or noun gives a NullPointerException here, which the catch below does not
      // cover.
      if (verb.equals("add") && noun.equals("workingcopy")) {
        res = this.addWorkingCopy(params, args);
      } else if (verb.equals("delete") && noun.equals("workingcopy")) {
        res = this.deleteWorkingCopy(params, args);
      } else if (verb.equals("move") && noun.equals("database")) {
        res = this.moveDatabase(params, args);
      } else if (verb.equals("move") && noun.equals("gihome")) {
        res = this.moveGIHome(params, args);
      } else {
        // Reached for any verb and noun pair other than the four supported ones.
        throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] { "GHOCI-executeOperationRhpcauth-1" }));
      }
    return res;
    } catch (OperationException | ClusterUtilException | SoftwareModuleException | OCRException e) {
      Trace.out("Exception: %s : %s", e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

  /**
   *  Validation to default commands to rhpcauth-rhpc for divergent four commands.
   */
  private boolean isDefaultToRhpcauthRHPC(String params, String args) throws OperationException {

    try {
      // Only a GHC container can default to rhpcauth-rhpc
      if (m_containerType != ContainerType.GHC) {
        return false;
      }
      
      Trace.out("checking isDefaultToRhpcauthRHPC");
      BaseOperationImpl baseOp = new BaseOperationImpl(this, m_msgBndl, params, args);
      return baseOp.checkAndDefaultToRHPCAuthRHPC();
    } catch (OperationException e) {
        Trace.out("Operation exception: %s", e.getMessage());
        throw e;
    }
  }

  /**
   * To modify the auditCli to contain the auth key for rhpcauth-rhpc commands
   * and originating location of rhpcauth commands.
   * @params String auditCli original cli used while create audit request
   *         Map<String, String> jobArgsMap updated args map with authkey and cluster name
   * @return String updated auditCli with auth key for rhpcauth-rhpc commands
   *          and cluster name
   */
  private String updateAuditCli(String auditCli, Map<String,String> jobArgsMap) {
    // Joined with single spaces. Values are added unquoted, so a value containing spaces becomes
    // several words.
    StringJoiner updatedAuditCliJoiner = new StringJoiner(" ");
    // auditCli will be of form "rhpctl move gihome -auditid record-aaa-123564 -aol LOCAL ..."
    // convert to array using whitespace as delimiter. the first 3 words (rhpctl verb noun) are kept,
    // then the job args are appended as "-key value".
    String [] auditCliStrArr = auditCli.trim().split("\\s+");
    // The audit command must have at least three words, or subList throws
    // IndexOutOfBoundsException. Only "rhpctl verb noun" survives; all original options after the
    // third word are dropped and replaced by the job args. For example, "rhpctl move gihome
    // -auditid r1 -aol LOCAL" with the map {a=1} becomes "rhpctl move gihome -a 1".
    for (String  cli : Arrays.asList(auditCliStrArr).subList(0,3)) {
      updatedAuditCliJoiner.add(cli);
    }
    for (java.util.Map.Entry<String,String> arg: jobArgsMap.entrySet() ) {
      String key = "-" + arg.getKey();
      updatedAuditCliJoiner.add("-" + arg.getKey());
      updatedAuditCliJoiner.add(arg.getValue());
    }
    Trace.out("updatedAuditCli = " + updatedAuditCliJoiner);
    return updatedAuditCliJoiner.toString();
  }

  @Override
  public String manageUpdater(String params, String args) throws GHException {
    try {
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule manageUpdater method");
        return scheduleJob(args, params, "manageUpdater");
      }
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      PatchPlannerOperation op = opFact.getPatchPlannerOperation(params,args);
      return op.manageUpdater();
    } catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }
  
  @Override
  public String getSoftwareStatusAndRecommendation(String params, String args) throws GHException {
    try {
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule getSoftwareStatusAndRecommendation method");
        return scheduleJob(args, params, "getSoftwareStatusAndRecommendation");
      }
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      PatchPlannerOperation op = opFact.getPatchPlannerOperation(params,args);
      return op.getSoftwareStatusAndRecommendation();
    } catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

  @Override
  public String queryPatchPlan(String params, String args) throws GHException {
    try {
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule queryPatchPlan method");
        return scheduleJob(args, params, "queryPatchPlan");
      }
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      PatchPlannerOperation op = opFact.getPatchPlannerOperation(params,args);
      return op.queryPatchPlan();
    } catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

  @Override
  public String downloadPatchPlanImage(String params, String args) throws GHException {
    try {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      PatchPlannerOperation op = opFact.getPatchPlannerOperation(params,args);
      // Every container except NONE schedules the download as a job. NONE downloads inline. Unlike
      // the other planner calls, the user's schedule option is not consulted.
      if (m_containerType != ContainerType.NONE) {
        return op.scheduleDownloadPatchPlanImageJob();
      } else {
        return op.downloadPatchPlanImage();
      }
    } catch (GHCommonException | OperationException e) {
      Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

  /**
   * Downloads the patch plan image directly, without scheduling a job.
   */
  public String downloadImage(String params, String args) throws GHException {
    try {
      // Always runs inline, whatever the container type.
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      PatchPlannerOperation op = opFact.getPatchPlannerOperation(params,args);
      return op.downloadPatchPlanImage();
    } catch (GHCommonException | OperationException e) {
      Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

  /*
   * This method checks if there is any move gihome job in EXECUTING state. If yes, resume it so that
   * patch can apply on this node. Mainly used in case of self patching.
   */
  private void resumeCriticalJobs() throws OperationException {
    // Declared outside the loop so the catch blocks can report the job being handled.
    String jobID = null;
    String destWCName = null;
    try {
      List<JobScheduler> criticalJobs = m_jobSchedulerFac.fetchExecutingJobsByOperationType("moveGIHome");
      Trace.out("Fetch EXECUTING move gihome jobs");
      for (JobScheduler job : criticalJobs) {
        jobID = String.valueOf(job.getJobId());
        Trace.out("Found EXECUTING move gihome job: " + jobID);
        try {
          // The destination working copy named in the job's own args decides which site the job
          // targets.
          Map<String, String> argsMap = BaseOperationImpl.processArgs(job.getArgs());
          destWCName = argsMap.get(GridHomeOption.DESTWORKINGCOPY.toString());
          WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(m_repository);
          boolean isGHS = (m_containerType == ContainerType.GHS);
          WorkingCopy destwc = wcFact.fetchWorkingCopy(destWCName);
          String targetSite = destwc.getSiteName();
          String clusterName = new ClusterUtil().getClusterName();
          // The site is compared with the cluster name ignoring case.
          boolean isRHPSSelfPatching = isGHS && clusterName.equalsIgnoreCase(targetSite);
          boolean isGIPatchInProgress = m_ghs.isGIPatchinProgress();
          boolean isRelocateInProgress = m_ghs.isRHPSRelocate();
          Trace.out("isSelfPatching: "+isRHPSSelfPatching+"isGIPatchInProgress: "+isGIPatchInProgress+"isRelocateInProgress: "+isRelocateInProgress);
          // A job is resumed only on a GHS whose own cluster is the destination working copy's
          // site, and only while a GI patch or a relocation is in progress. Resuming means setting
          // it back to SCHEDULED.
          if (isRHPSSelfPatching && (isGIPatchInProgress || isRelocateInProgress)) {
            Trace.out("Patching is in progress. Resume the job "+jobID);
            job.setJobStatusType(JobStatusType.SCHEDULED.name());
            m_jobSchedulerFac.updateJob(job);
          }
        } catch (RepositoryException | WorkingCopyException | GridHomeServerException | ClusterUtilException | JobStatusException e) {
          Trace.out("Exception "+e.getMessage()+"thrown during resuming critical job "+jobID);
        } catch (SoftwareModuleException e) {
          Trace.out("Exception "+e.getMessage()+"thrown during resuming critical job "+jobID);
        }
      }
    } catch (JobSchedulerException | RepositoryException | EntityNotExistsException e) {
      Trace.out("Exception "+e.getMessage()+"thrown during resuming critical jobs");
    }
  }

  public void registerRHPProgressListener(Map<String, String> paramsMap, String args) throws OperationException {
    Trace.out("Registering RHP progress listener..");
    BaseOperationImpl baseOp = new BaseOperationImpl(this, m_msgBndl, paramsMap.toString(), args); 
    baseOp.registerRHPProgressListener();
    Map<String, String> baseOpParamsMap = baseOp.getParametersMap();
    String plsnrHost = baseOpParamsMap.get(InternalParameter.PLSNRHOST.toString());
    String port = baseOpParamsMap.get(InternalParameter.PLSNRPORT.toString());
    String plsnrUID = baseOpParamsMap.get(InternalParameter.PLSNRUID.toString());
    // Host and port are copied into the caller's map only when a listener UID came back. The
    // caller's map is changed in place.
    if (plsnrUID != null)
    {
      paramsMap.put(InternalParameter.PLSNRHOST.toString(), plsnrHost);
      paramsMap.put(InternalParameter.PLSNRPORT.toString(), port);
      paramsMap.put(InternalParameter.PLSNRUID.toString(), plsnrUID);
    }
    Trace.out("Updated params with PLSNRHOST: " + plsnrHost + ", PLSNRPORT: " + port + ", PLSNRUID: " + plsnrUID);
  }
  
  @Override
  public String configDatabase(String params, String args) throws GHException {
    try {
      // Runs the query directly. No schedule option is checked for this operation.
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      DatabaseOperation dbOp = opFact.getDatabaseOperation(params,args);
      return dbOp.query();
    } catch (GHCommonException | OperationException  e) {
      Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

  /**
   * Unlike the Map overload, this does not pass the listener host, port or UID back to the caller.
   */
  public void registerRHPProgressListener(String params, String args) throws OperationException {
    Trace.out("Registering RHP progress listener..");
    BaseOperationImpl baseOp = new BaseOperationImpl(this, m_msgBndl, params, args); 
    baseOp.registerRHPProgressListener();
  }

}
