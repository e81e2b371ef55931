package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.apis.actions.RHPActionException;
import oracle.cluster.gridhome.apis.actions.collection.CollectionActions;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerException;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusException;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

// Job operations: builds job records from the request arguments and parameters,
// stores them and returns the result text.
public class JobOperationImpl extends BaseOperationImpl
                             implements JobOperation {

  private static final String ZDM_SERVICE = System.getProperty("ZDM_SERVICE");
  /**
   * This start value comes from the ZDM_SERVICE system property ("true" in any case enables it),
   * but the constructor always replaces it with the deploy-options setting.
   */
  private boolean m_isZDM = ZDM_SERVICE != null ? ZDM_SERVICE.toUpperCase().equals("TRUE") : false;

  /**
   * Times are in milliseconds: 30 * 1000 = 30000 here, and ONE_HOUR is 60 * 60 * 1000 = 3600000.
   */
  private static final long THIRTY_SEC = 30 * 1000;
  private static final long POLL_INTERVAL = THIRTY_SEC;
  private static final long ONE_HOUR = 60 * 60 * 1000;

  private static final String JOB_EXEC_DETAILS_START = "======================JOB_EXECUTION_DETAILS_START======================";
  private static final String JOB_EXEC_DETAILS_END = "=======================JOB_EXECUTION_DETAILS_END=======================";

  /**
   * A SoftwareModuleException from reading the deploy options is wrapped in an OperationException,
   * so a failed lookup fails the construction.
   */
  JobOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl,
                   String params, String args) throws OperationException {
    super(ghOpCommImpl, msgBndl, params, args);
    m_jobSchedulerFac = JobSchedulerFactory.getInstance(m_repository);
    try {
      m_isZDM =  RHPDeployOptions.getInstance().isZDMService();
    } catch (SoftwareModuleException e) {
      throw new OperationException(e);
    }
  }

  @Override
  public String scheduleJob(String args, String params, String methodName)
         throws SoftwareModuleException, NotExistsException, OperationException {
    return scheduleJob(args, params, methodName, null);
  }

  @Override
  public String scheduleJob(String args, String params, String methodName, String parentJobID)
         throws SoftwareModuleException, NotExistsException, OperationException {
    return scheduleJob(args, params, methodName, parentJobID, null);
  }

  @Override
  public String scheduleJob(String args, String params, ArrayList<String> keyValuePairs, String methodName)
         throws SoftwareModuleException, NotExistsException, OperationException {
    // A key/value list given here has no parent job.
    return scheduleJob(args, params, methodName, null, keyValuePairs);
  }

  @Override
  public String scheduleJob(String args, String params, String methodName, String parentJobID,
                            ArrayList<String> keyValueAttributes)
         throws SoftwareModuleException, NotExistsException, OperationException {
    String retVal = null;
    Trace.out("Scheduling the job ");
    Trace.out("Method name is: " + methodName);
    // process parameters
    Map<String, String> argsMap = new HashMap<String, String>();
    Map<String, String> paramsMap = ServerCommon.processParameters(params);
    String userName = paramsMap.get(InternalParameter.USERNAME.toString());
    String clusterName = paramsMap.get(InternalParameter.CLUSTERNAME.toString());
    getClientID(userName, clusterName);

    OperationAccess opAccess = new OperationAccess(m_repository);
    // The access check runs before the arguments are parsed, so a user without permission is
    // rejected even when the arguments are invalid.
    if (!opAccess.allowOperation(OperationAccess.OperationType.SCHEDULE_JOB,
                                 userName, clusterName, getArgumentsMap())) {
      Trace.out(15, "Scheduling a job is not allowed for the user " + userName);
      String error = m_msgBndl.getMessage("2149", true, (Object[])(new String[]{userName}));
      throw new OperationException(error);
    }
    try {
      // Invalid arguments come back as exception output text rather than as a thrown exception.
      argsMap = processArgs(args);
    } catch (InvalidActionArgumentException e) {
      Trace.out(15, "InvalidActionArgumentexception thrown while scheduling the command: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
    String schedule = argsMap.get(GridHomeOption.SCHEDULE.toString());
    // This reads the same SCHEDULE key as above, so it keeps the raw value after schedule is
    // rewritten to a timestamp; the PAUSE check below depends on it.
    String schedulePause = argsMap.get(GridHomeOption.SCHEDULE.toString());
    // A missing or empty value, NOW and PAUSE all schedule the job for the current time; PAUSE
    // also marks the job PAUSED further down.
    if (schedule == null || schedule.isEmpty() || schedule.equalsIgnoreCase("NOW") || schedule.equalsIgnoreCase("PAUSE")) {
      schedule = getISOCurrentTimeStamp();
      Trace.out("Scheduling the job NOW " + schedule);
      // Tag-based operations keep their SCHEDULE argument as given, but the job record still gets
      // the current time.
      if (!methodName.equals("createTagBasedOperations")) {
      argsMap.put(GridHomeOption.SCHEDULE.toString(), schedule);
      }
    } else if (schedule.startsWith("+")) {
      Date currentTime = new Date();
      schedule = addOffset(currentTime, schedule);
      Trace.out("Scheduling the job at " + schedule);
      argsMap.put(GridHomeOption.SCHEDULE.toString(), schedule);
    }
    JobSchedulerFactory jobSchedulerFac = JobSchedulerFactory.getInstance(m_repository);
    int jobId=0;
    try {
      JobScheduler job = jobSchedulerFac.buildJob();
      String isPeriodicJob = paramsMap.get(InternalParameter.IS_A_PERIODIC_JOB.toString());
      if (parentJobID != null && parentJobID.length() > 0) {
        Trace.out("Setting " + parentJobID + " as parent job ID for the sub-job " + parentJobID);
        // A non-numeric parent ID throws NumberFormatException, which the catch below does not
        // handle.
        job.setParentJobId(Integer.parseInt(parentJobID));
      }
      String command = paramsMap.get(InternalParameter.AUDIT_CLI.toString());
      if (command != null && !command.isEmpty()) {
        Trace.out("Command to be scheduled is: " + command);
        job.setCommand(command.trim());
      }
      // An explicit attribute list takes precedence, and the JOB_ATTRIBUTES parameter is then
      // ignored.
      if (keyValueAttributes != null && !keyValueAttributes.isEmpty()) {
        Trace.out("Setting job attributes " + keyValueAttributes.toString());
        job.setKeyValueList(keyValueAttributes);
      } else {
        String keyValueAttributesStr = paramsMap.get(InternalParameter.JOB_ATTRIBUTES.toString());
        if (keyValueAttributesStr != null && !keyValueAttributesStr.isEmpty()) {
          Trace.out("Setting job attributes " + keyValueAttributesStr.toString());
          job.setKeyValueListFromString(keyValueAttributesStr);
        }
      }
      job.setMethodName(methodName);
      job.setScheduledTime(schedule);
      job.setContainerType(m_containerType.toString());
      // Only a raw schedule of PAUSE makes the job PAUSED, and never for createTagBasedOperations.
      if (schedulePause != null && !schedulePause.isEmpty() && 
          schedulePause.equalsIgnoreCase("PAUSE") && 
          !methodName.equals("createTagBasedOperations")) {
          Trace.out("Setting job to PAUSED");
          job.setJobStatusType(JobStatusType.PAUSED);
      } else {
        job.setJobStatusType(JobStatusType.SCHEDULED);
      }
      String client = getArgValue(GridHomeOption.CLIENT.toString());
      // The fallback order is the CLIENT argument, then the site name, then the target cluster,
      // and finally the cluster name from the parameters; any error in the lookup is ignored and
      // leads to that last choice.
      if (client == null) { // fall back to the site name or the target cluster
        try {
          Site site = getGHCSite();
          if (site != null) {
            client = site.getSiteName();
          }
          if (client == null) {
            client = getTargetCluster();
          }
        } catch (Throwable t) {
          Trace.out("Ignoring exception thrown while fetching site name: " + t.getMessage());
        }
      }
      client = (client != null) ? client : clusterName;
      Trace.out("Setting client name: " + client);
      job.setClient(client);
      String sourceNode = argsMap.get(GridHomeOption.SOURCE_NODE.toString());
      if (sourceNode != null && !sourceNode.isEmpty()) {
        Trace.out("Setting sourceNode: " + sourceNode);
        job.setSourceNode(sourceNode);
      }
      String targetNode = argsMap.get(GridHomeOption.TARGETNODE.toString());
      if (targetNode != null && !targetNode.isEmpty()) {
        Trace.out("Setting targetNode: " + targetNode);
        job.setTargetNode(targetNode);
      }
      String sourceDB = argsMap.get(GridHomeOption.SOURCE_DB.toString());
      if (sourceDB != null && !sourceDB.isEmpty()) {
        Trace.out("Setting sourceDB: " + sourceDB);
        job.setSourceDB(sourceDB);
      }
      String sourceSID = argsMap.get(GridHomeOption.SOURCE_SID.toString());
      if (sourceSID != null && !sourceSID.isEmpty()) {
        Trace.out("Setting sourceSID: " + sourceSID);
        job.setSourceSID(sourceSID);
      }
      // The EVAL option only has to be present to count; its value is not checked.
      boolean isEval = (argsMap.get(GridHomeOption.EVAL.toString()) != null) ? true : false;
      if (isEval) {
        Trace.out("Setting eval: " + isEval);
        job.setEval(isEval);
        Trace.out("Setting job Type: " + "EVAL");
        job.setJobType(JobType.Eval.toString());
      } else {
        // Collection actions and tag-based operations become parent jobs, a single target in a
        // collection is a child job, and everything else is a migrate job.
        if (methodName.equals(CollectionActions.GHMethodName.AddCollection.toString()) ||
            methodName.equals(CollectionActions.GHMethodName.DeleteCollection.toString()) ||
            methodName.equals(CollectionActions.GHMethodName.AddTargetsToCollection.toString()) ||
            methodName.equals(CollectionActions.GHMethodName.RemoveTargetsFromCollection.toString()) ||
            methodName.equals(CollectionActions.GHMethodName.StageCollection.toString()) ||
            methodName.equals(CollectionActions.GHMethodName.PatchCollection.toString()) ||
            methodName.equals(CollectionActions.GHMethodName.CleanupCollection.toString()) ||
            methodName.equals(CollectionActions.GHMethodName.EnableConnectivityForCollection.toString()) ||
            methodName.equals(CollectionActions.GHMethodName.DisableConnectivityForCollection.toString()) ||
            methodName.equals("createTagBasedOperations")) {
          Trace.out("Setting job Type: " + "PARENT");
          job.setJobType(JobType.Parent.toString());
        }
        else if(methodName.equals(CollectionActions.GHMethodName.ManageTargetInCollection.toString())){
          Trace.out("Setting job Type: " + "CHILD");
          job.setJobType(JobType.Child.toString());
        }
        else {
          job.setJobType(JobType.Migrate.toString());
        }
      }
      Trace.out("Setting user name: " + userName);
      job.setUser(userName);
      String restUser = paramsMap.get(InternalParameter.RESTUSER.toString());
      if (restUser != null && !restUser.isEmpty()) {
        Trace.out("REST user name "+restUser);
        job.setRESTUser(restUser);
      }
      // The generated RMAN password is added before the parameters are serialized, so it is part
      // of the stored params string.
      paramsMap.put(InternalParameter.RANDRMANPASS.toString(),generateRandomPassword());
      Trace.out("Internal rand parameter for RMAN added.");
      String pauseAfterPhase = argsMap.get(GridHomeOption.JOB_PAUSE_AFTER.toString());
      // The superuser password has to be removed before argsMap is serialized for the job record
      // and the permissions.
      argsMap.remove(GridHomeOption.SUPERUSER_PASSWORD.toString());
      job.setPauseAfterPhase(pauseAfterPhase);
      String stopAfterPhase = argsMap.get(GridHomeOption.JOB_STOP_AFTER.toString());
      job.setStopAfterPhase(stopAfterPhase);
      String jobTag = argsMap.get(GridHomeOption.JOB_TAG.toString());
      if (jobTag != null && !jobTag.isEmpty()) {
        Trace.out("Setting tag value " + jobTag + " for the job");
        job.setJobTag(jobTag);
      }
      String executePhasesStr = paramsMap.get(InternalParameter.EXECUTE_PHASES.toString());
      if (executePhasesStr != null && !executePhasesStr.isEmpty()) {
        Trace.out("Phases being executed in this job are: "+executePhasesStr);
        // The whole parameter string becomes one list element and is not split into phases.
        List<String> executePhases = new ArrayList<String>(Arrays.asList(new String[]{executePhasesStr}));
        job.setExecutePhases(executePhases);
      }
      if (restUser != null && !restUser.isEmpty()) {
        Trace.out("REST user name "+restUser);
        job.setRESTUser(restUser);
      }
      job.setArgs(argsMap.toString());
      job.setParams(paramsMap.toString());
      setPermissions(job, argsMap.toString(), params);

      String isDummyJob = paramsMap.get(InternalParameter.IS_DUMMY_JOB.toString());
      Trace.out("isDummyJob " + isDummyJob);
      // A dummy job is stored as SUCCEEDED whatever status it was given above; this must happen
      // before storeJob.
      if (isDummyJob != null && isDummyJob.equalsIgnoreCase("true")) {
        Trace.out("Dummy job is requested.  Setting job status to SUCCEEDED");
        job.setJobStatusType(JobStatusType.SUCCEEDED); 
      }

      Trace.out("Storing the job now");
      jobSchedulerFac.storeJob(job);
      String[] splitCommands;
      // The message shows at most the first three words of the command, e.g. "rhpctl add
      // workingcopy -workingcopy wc1" gives "rhpctl add workingcopy".
      splitCommands = command.trim().split("\\s+");
      StringJoiner commandScheduled = new StringJoiner(" ");

      for(int i=0;i<splitCommands.length && i<3; i++) {
        commandScheduled.add(splitCommands[i]); 
      }

      // This runs after the job is stored, so the child has its job ID when the parent is updated.
      if (parentJobID != null && parentJobID.length() > 0) {
        Trace.out("Update parent job metadata with the child job status. " + job.getJobId());
        jobSchedulerFac.updateParentJobStatus(job);
      }
      Trace.out("Return the result");

      // In ZDM mode this drops the first "rhpctl", so "rhpctl add workingcopy" reads " add
      // workingcopy" with a leading space; the other branch renames it to "zdmcli".
      if(argsMap.get(GridHomeOption.TAGS.toString()) != null) {
        retVal = GridHomeActionResult.genSuccessOutput(new String[]{m_msgBndl.getMessage(PrGpMsgID.PARENT_JOB_SCHEDULED, false, (Object[])new String[]{
                       m_isZDM ? commandScheduled.toString().replaceFirst("rhpctl", "") : commandScheduled.toString(),
                       String.valueOf(job.getJobId())})});
      } else {
        retVal = GridHomeActionResult.genSuccessOutput(new String[]{m_msgBndl.getMessage("1829", false, (Object[])new String[]{
                       m_isZDM ? commandScheduled.toString().replaceFirst("rhpctl", "zdmcli") : commandScheduled.toString(),
                       String.valueOf(job.getJobId())})});
      }
      // With the JSON parameter, a JSON description of the job replaces the text message.
      if (paramsMap.containsKey(InternalParameter.JSON.toString()))
        retVal = GridHomeActionResult.genSuccessOutput(new String[]{createJsonJob(job)});
    } catch (JobSchedulerException
            | RepositoryException
            | JobStatusException
            | RHPActionException
            | EntityNotExistsException
            | EntityAlreadyExistsException e) {
      // These failures are returned as exception output and not thrown; nothing here removes a job
      // that was already stored before the failure.
      Trace.out("Ignoring schedule option. %s thrown while running job scheduler thread : %s",
                                  new Object[] {e.getClass().getSimpleName(), e.getMessage()});
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
    return retVal;
  }

  private static final String LSEP = System.getProperty("line.separator");
  private JobSchedulerFactory m_jobSchedulerFac = null;

  private static final String DAYS = "Days";
  private static final String HOURS = "Hours";
  private static final String MINUTES = "Minutes";
  private static final String SECONDS = "Seconds";
  private List<String> m_deletedJobIDs = new ArrayList<String>();
  private List<String> m_invalidJobIDs = new ArrayList<String>();
  private HashMap<String, String> m_failedDeleteJobIDs = new HashMap<String, String>();
  private boolean m_noError = false;

  private static final int DAYS_INDEX = 0;
  private static final int HOURS_INDEX = 1;
  private static final int MINUTES_INDEX = 2;
  private static final int SECONDS_INDEX = 3;
  static final String JOB_ATTR_CLUSTER_ID = "vmClusterId";
  static final String DASH = "-";

}
