package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.apis.actions.RHPActionException;
import oracle.cluster.gridhome.apis.actions.collection.ClusterTarget;
import oracle.cluster.gridhome.apis.actions.collection.CollectionActions;
import oracle.cluster.gridhome.apis.actions.database.ModifiableOnResumeException;
import oracle.cluster.gridhome.apis.actions.database.ModifiableOnResumeUtils;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.apis.actions.job.Job;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.gridhome.apis.actions.RHPActions;
import oracle.cluster.impl.gridhome.apis.actions.job.JobImpl;
import oracle.cluster.impl.gridhome.client.ClientFactoryImpl;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.CryptoUtilException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.operation.ZdmcsOperation;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.ACEFactory;
import oracle.gridhome.repository.ACEType;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerException;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusException;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Role;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.RoleFactory;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.gridhome.resources.PrGsMsgID;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.Connection;
import oracle.rhp.gghub.adminsrvr.model.ExtractCheckpointDetails;
import oracle.rhp.gghub.adminsrvr.model.ExtractStatusDetails;
import oracle.rhp.gghub.adminsrvr.model.GgProcessHeartbeatRecords;
import oracle.rhp.gghub.adminsrvr.model.ReplicatCheckpointDetails;
import oracle.rhp.gghub.adminsrvr.model.ReplicatStatusDetails;
import oracle.rhp.gghub.adminsrvr.model.TrailCheckpoint;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveExtractCheckpointsRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveExtractStatusRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveGgProcessHeartbeatRecordsRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveReplicatCheckpointsRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveReplicatStatusRequest;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveExtractCheckpointsResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveExtractStatusResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveGgProcessHeartbeatRecordsResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveReplicatCheckpointsResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveReplicatStatusResponse;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.client.GGHubClientException;
import oracle.rhp.gghub.config.ClientConfiguration;
import oracle.rhp.gghub.config.SimpleClientConfiguration;
import oracle.rhp.gghub.http.RestClientException;
import oracle.rhp.gghub.pmsrvr.http.PMServer;
import oracle.rhp.gghub.pmsrvr.model.InputTrailFileStats;
import oracle.rhp.gghub.pmsrvr.model.OutputTrailFileStats;
import oracle.rhp.gghub.pmsrvr.requests.GetInputTrailFileStatsRequest;
import oracle.rhp.gghub.pmsrvr.requests.GetOutputTrailFileStatsRequest;
import oracle.rhp.gghub.pmsrvr.responses.GetInputTrailFileStatsResponse;
import oracle.rhp.gghub.pmsrvr.responses.GetOutputTrailFileStatsResponse;

// Job operations: builds job records from the request arguments and parameters,
// stores them and returns the result text.
public class JobOperationImpl extends BaseOperationImpl
                             implements JobOperation {

  /**
   * Read once when the class loads; it is null when the property is unset, and the initializer
   * below then yields false.
   */
  private static final String ZDM_SERVICE = System.getProperty("ZDM_SERVICE");
  /**
   * Initial value only: the constructor replaces it with RHPDeployOptions.isZDMService().
   * queryJobInternalRHPS tests ZDM_SERVICE itself when choosing the brief summary, so that one
   * choice follows the system property rather than this field.
   */
  private boolean m_isZDM = ZDM_SERVICE != null ? ZDM_SERVICE.toUpperCase().equals("TRUE") : false;

  /**
   * Millisecond constants: 30 * 1000 = 30000 and 60 * 60 * 1000 = 3600000; POLL_INTERVAL is the
   * same 30000.
   */
  private static final long THIRTY_SEC = 30 * 1000;
  private static final long POLL_INTERVAL = THIRTY_SEC;
  private static final long ONE_HOUR = 60 * 60 * 1000;

  /**
   * Banner texts. monitorDependentJobs looks for the end banner, written out there as a literal,
   * to separate the status part of a queried job's output from its progress lines.
   */
  private static final String JOB_EXEC_DETAILS_START = "======================JOB_EXECUTION_DETAILS_START======================";
  private static final String JOB_EXEC_DETAILS_END = "=======================JOB_EXECUTION_DETAILS_END=======================";

  /**
   * BaseOperationImpl parses the parameter and argument strings first; the factory is then cached
   * for the methods that use m_jobSchedulerFac. A SoftwareModuleException from RHPDeployOptions is
   * wrapped, so construction fails as an OperationException.
   */
  JobOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl,
                   String params, String args) throws OperationException {
    super(ghOpCommImpl, msgBndl, params, args);
    // Shared factory used by the periodic-job helpers, the resume, suspend and abort paths and
    // abortClientJobs; most other methods call JobSchedulerFactory.getInstance again with the same
    // repository.
    m_jobSchedulerFac = JobSchedulerFactory.getInstance(m_repository);
    try {
      // Replaces the property-based initial value, so after construction the ZDM checks in this
      // class follow the deploy options, except where ZDM_SERVICE is tested directly.
      m_isZDM =  RHPDeployOptions.getInstance().isZDMService();
    } catch (SoftwareModuleException e) {
      throw new OperationException(e);
    }
  }

  /**
   * Overload chain: this and the next two fill in null for the parent job id, the attribute list
   * or both, and all end in the five-argument scheduleJob.
   */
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
    return scheduleJob(args, params, methodName, null, keyValuePairs);
  }

  /**
   * Builds and stores a job record from the request and returns the user-facing result text.
   * Order: client ID and SCHEDULE_JOB access checks, argument parsing, schedule resolution, record
   * population, ACEs, store, parent update, message. Access denial throws, but argument errors and
   * the caught repository and scheduler exceptions come back as exception output strings, so
   * callers must inspect the returned text.
   */
  @Override
  public String scheduleJob(String args, String params, String methodName, String parentJobID,
                            ArrayList<String> keyValueAttributes)
         throws SoftwareModuleException, NotExistsException, OperationException {
    String retVal = null;
    Trace.out("Scheduling the job ");
    Trace.out("Method name is: " + methodName);
    // process parameters
    Map<String, String> argsMap = new HashMap<String, String>();
    // The same parameter map later gains RANDRMANPASS and is written back into the job through its
    // toString form.
    Map<String, String> paramsMap = ServerCommon.processParameters(params);
    String userName = paramsMap.get(InternalParameter.USERNAME.toString());
    String clusterName = paramsMap.get(InternalParameter.CLUSTERNAME.toString());
    getClientID(userName, clusterName);

    OperationAccess opAccess = new OperationAccess(m_repository);
    // Checked before the arguments are parsed, so a denied user gets OperationException carrying
    // message 2149 with the user name even when the arguments are also invalid.
    if (!opAccess.allowOperation(OperationAccess.OperationType.SCHEDULE_JOB,
                                 userName, clusterName, getArgumentsMap())) {
      Trace.out(15, "Scheduling a job is not allowed for the user " + userName);
      String error = m_msgBndl.getMessage("2149", true, (Object[])(new String[]{userName}));
      throw new OperationException(error);
    }
    try {
      // A malformed argument string is not thrown: its message is returned as exception output,
      // and nothing has been stored yet.
      argsMap = processArgs(args);
    } catch (InvalidActionArgumentException e) {
      Trace.out(15, "InvalidActionArgumentexception thrown while scheduling the command: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
    // schedulePause keeps the raw option text because schedule is replaced below. A value of PAUSE
    // therefore gives the current time as the scheduled time together with PAUSED status.
    String schedule = argsMap.get(GridHomeOption.SCHEDULE.toString());
    String schedulePause = argsMap.get(GridHomeOption.SCHEDULE.toString());
    // Cases: null, empty, NOW or PAUSE, in any case, become the current ISO 8601 time; a value
    // starting with '+' is an offset handled by addOffset; any other value is kept unchanged as an
    // absolute time. For createTagBasedOperations the SCHEDULE argument keeps its original value,
    // or stays absent, while the job record still gets the current time.
    if (schedule == null || schedule.isEmpty() || schedule.equalsIgnoreCase("NOW") || schedule.equalsIgnoreCase("PAUSE")) {
      schedule = getISOCurrentTimeStamp();
      Trace.out("Scheduling the job NOW " + schedule);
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
      // Integer.parseInt is not guarded: a non-numeric parent id throws NumberFormatException,
      // which is unchecked and outside the catch list below, so it leaves the method before
      // anything is stored.
      if (parentJobID != null && parentJobID.length() > 0) {
        Trace.out("Setting " + parentJobID + " as parent job ID for the sub-job " + parentJobID);
        job.setParentJobId(Integer.parseInt(parentJobID));
      }
      // AUDIT_CLI carries the command line as typed; it is stored trimmed, and its first three
      // tokens later name the command in the result message.
      String command = paramsMap.get(InternalParameter.AUDIT_CLI.toString());
      if (command != null && !command.isEmpty()) {
        Trace.out("Command to be scheduled is: " + command);
        job.setCommand(command.trim());
      }
      // Only one attribute source is applied: a non-empty list argument wins, and the
      // JOB_ATTRIBUTES parameter string, the comma-joined form built by schedulePeriodicJob, is
      // used only without it.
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
      // PAUSED is chosen only for a raw PAUSE schedule on methods other than
      // createTagBasedOperations; every other case starts SCHEDULED, and the dummy-job check
      // further down may still change it to SUCCEEDED.
      if (schedulePause != null && !schedulePause.isEmpty() && 
          schedulePause.equalsIgnoreCase("PAUSE") && 
          !methodName.equals("createTagBasedOperations")) {
          Trace.out("Setting job to PAUSED");
          job.setJobStatusType(JobStatusType.PAUSED);
      } else {
        job.setJobStatusType(JobStatusType.SCHEDULED);
      }
      // Resolution order is the CLIENT argument, the GHC site name, the target cluster, then the
      // CLUSTERNAME parameter. Any Throwable from the site or cluster lookup is only traced, so
      // the final fallback still applies.
      String client = getArgValue(GridHomeOption.CLIENT.toString());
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
      // Source node, target node, source database and SID are copied only when present and
      // non-empty; fetchMatchingJobs later filters on these same fields.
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
      // Any EVAL argument, whatever its value, marks an evaluation job. Otherwise the listed
      // collection methods and createTagBasedOperations become Parent jobs,
      // ManageTargetInCollection becomes Child, and every other method is recorded as Migrate.
      boolean isEval = (argsMap.get(GridHomeOption.EVAL.toString()) != null) ? true : false;
      if (isEval) {
        Trace.out("Setting eval: " + isEval);
        job.setEval(isEval);
        Trace.out("Setting job Type: " + "EVAL");
        job.setJobType(JobType.Eval.toString());
      } else {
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
      // A fresh random password from generateRandomPassword is put into the parameters before they
      // are serialised into the job, so each stored job carries its own encrypted value under
      // RANDRMANPASS. An encryption failure throws OperationException, which is outside the catch
      // list and leaves the method.
      paramsMap.put(InternalParameter.RANDRMANPASS.toString(),generateRandomPassword());
      Trace.out("Internal rand parameter for RMAN added.");
      String pauseAfterPhase = argsMap.get(GridHomeOption.JOB_PAUSE_AFTER.toString());
      // Removed before argsMap.toString() is stored and passed to setPermissions, so the stored
      // arguments never carry the superuser password.
      argsMap.remove(GridHomeOption.SUPERUSER_PASSWORD.toString());
      // Pause-after and stop-after phases are copied even when null, leaving the job without
      // either phase.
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
        // The whole parameter value becomes one list element and is not split, so 'A,B' is stored
        // as the single entry 'A,B'.
        List<String> executePhases = new ArrayList<String>(Arrays.asList(new String[]{executePhasesStr}));
        job.setExecutePhases(executePhases);
      }
      if (restUser != null && !restUser.isEmpty()) {
        Trace.out("REST user name "+restUser);
        job.setRESTUser(restUser);
      }
      // Arguments and parameters are stored in Map.toString form, '{key=value, ...}';
      // resumeJobInternalRHPS, getGgMetrics and createJsonJob read them back with processArgs and
      // processParameters.
      job.setArgs(argsMap.toString());
      job.setParams(paramsMap.toString());
      // Sets the creator and the ACE list; the original params string is passed here, not
      // paramsMap.
      setPermissions(job, argsMap.toString(), params);

      // A dummy job is stored already SUCCEEDED, replacing the SCHEDULED or PAUSED status chosen
      // above.
      String isDummyJob = paramsMap.get(InternalParameter.IS_DUMMY_JOB.toString());
      Trace.out("isDummyJob " + isDummyJob);
      if (isDummyJob != null && isDummyJob.equalsIgnoreCase("true")) {
        Trace.out("Dummy job is requested.  Setting job status to SUCCEEDED");
        job.setJobStatusType(JobStatusType.SUCCEEDED); 
      }

      Trace.out("Storing the job now");
      // The job id used in the messages below is read from the record only after this call.
      jobSchedulerFac.storeJob(job);
      String[] splitCommands;
      // Only the first three whitespace-separated tokens are shown: 'rhpctl add workingcopy
      // -workingcopy wc1' is reported as 'rhpctl add workingcopy'. Without a command the text is
      // empty.
      splitCommands = (command != null) ? command.trim().split("\\s+") : new String[0];
      StringJoiner commandScheduled = new StringJoiner(" ");

      for(int i=0;i<splitCommands.length && i<3; i++) {
        commandScheduled.add(splitCommands[i]); 
      }

      // The parent metadata is updated only after the child is stored, so the child already exists
      // in the repository when the parent's status is refreshed.
      if (parentJobID != null && parentJobID.length() > 0) {
        Trace.out("Update parent job metadata with the child job status. " + job.getJobId());
        jobSchedulerFac.updateParentJobStatus(job);
      }
      Trace.out("Return the result");

      // Requests with a TAGS argument get the parent-job message, with 'rhpctl' removed on ZDM;
      // others get message 1829, with the first 'rhpctl' turned into 'zdmcli' on ZDM. A JSON
      // parameter replaces either text with the JSON form of the job.
      if(argsMap.get(GridHomeOption.TAGS.toString()) != null) {
        retVal = GridHomeActionResult.genSuccessOutput(new String[]{m_msgBndl.getMessage(PrGpMsgID.PARENT_JOB_SCHEDULED, false, (Object[])new String[]{
                       m_isZDM ? commandScheduled.toString().replaceFirst("rhpctl", "") : commandScheduled.toString(),
                       String.valueOf(job.getJobId())})});
      } else {
        retVal = GridHomeActionResult.genSuccessOutput(new String[]{m_msgBndl.getMessage("1829", false, (Object[])new String[]{
                       m_isZDM ? commandScheduled.toString().replaceFirst("rhpctl", "zdmcli") : commandScheduled.toString(),
                       String.valueOf(job.getJobId())})});
      }
      if (paramsMap.containsKey(InternalParameter.JSON.toString()))
        retVal = GridHomeActionResult.genSuccessOutput(new String[]{createJsonJob(job)});
    } catch (JobSchedulerException
            | RepositoryException
            | JobStatusException
            | RHPActionException
            | EntityNotExistsException
            | EntityAlreadyExistsException e) {
      // These failures are returned as exception output, not thrown; one raised after storeJob
      // leaves the stored job in place.
      Trace.out("Ignoring schedule option. %s thrown while running job scheduler thread : %s",
                                  new Object[] {e.getClass().getSimpleName(), e.getMessage()});
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
    return retVal;
  }

  /**
   * Platform line separator; every multi-line result in the class is joined with it.
   */
  private static final String LSEP = System.getProperty("line.separator");
  private JobSchedulerFactory m_jobSchedulerFac = null;

  /**
   * Unit names matching the keys of duration strings of the form
   * 'Days:d,Hours:h,Minutes:m,Seconds:s'.
   */
  private static final String DAYS = "Days";
  private static final String HOURS = "Hours";
  private static final String MINUTES = "Minutes";
  private static final String SECONDS = "Seconds";
  /**
   * Ids deleted by this instance, sub-jobs included. deleteJobs and deleteJobInternalRHPS consult
   * it to skip jobs already removed earlier in the same request, and the verbose delete output
   * lists it.
   */
  private List<String> m_deletedJobIDs = new ArrayList<String>();
  /**
   * Tokens rejected by parseJobIDs because they are not all digits; deleteJobInternalRHPS reports
   * them.
   */
  private List<String> m_invalidJobIDs = new ArrayList<String>();
  /**
   * Job id to failure message for deletions that failed for a reason other than a missing job; any
   * entry makes deleteJobInternalRHPS throw after its loop.
   */
  private HashMap<String, String> m_failedDeleteJobIDs = new HashMap<String, String>();
  /**
   * Set only by fetchMatchingJobs when the repository holds no jobs at all; several wrappers, such
   * as queryJob and deleteJob, then return the exception message as success output instead of
   * rethrowing.
   */
  private boolean m_noError = false;

  /**
   * Positions in the array returned by getTimeValues: days 0, hours 1, minutes 2, seconds 3.
   */
  private static final int DAYS_INDEX = 0;
  private static final int HOURS_INDEX = 1;
  private static final int MINUTES_INDEX = 2;
  private static final int SECONDS_INDEX = 3;
  /**
   * Attribute key also read, as a literal, by recomputeRestAuthParams to find the VM cluster of a
   * job.
   */
  static final String JOB_ATTR_CLUSTER_ID = "vmClusterId";
  static final String DASH = "-";

  /**
   * Schedule job to a given time.
   * 
   * @param args  arguments to be passed to the actual action which will be executed at scheduled time.
   * @param params  parameters.
   * @param  methodName  this is the action method to be executed.
   * @param parentId  parent job id, if this job is a sub-job.
   * @param isDataGuardAutoref  data guard flag.
   * @return  job scheduled id
   * @throws SoftwareModuleException if software module fails to initialize.
   * @throws NotExistsException if entry to be filtered not exists
   * @throws OperationException if the operation is not allowed or fails.
   */
  @Override
  public Integer scheduleJob(String args, String params, String methodName, String parentId, boolean isDataGuardAutoref) throws 
          SoftwareModuleException, NotExistsException, OperationException
  {
    String retVal = null;
    Trace.out("Scheduling the job ");
    Map<String,String> argsMap = new HashMap<>();
    Map<String,String> paramsMap = m_serverCommon.processParameters(params);
    String userName = paramsMap.get(InternalParameter.USERNAME.toString());
    String clusterName = paramsMap.get(InternalParameter.CLUSTERNAME.toString());

    Trace.out("clusterName from params : "+clusterName);
    //Validate the client ID. Fail the operation if Client ID cannot be found.
    getClientID(userName, clusterName);
    
    // Validate whether user is allowed to schedule/reschedule a job
    if(!new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.SCHEDULE_JOB, userName, clusterName, getArgumentsMap()))
    {
      Trace.out(15, "Scheduling a job is not allowed for the user "+userName );
      String error = m_msgBndl.getMessage("2149", true, new Object[]{userName});
      throw new OperationException(error);
    }

    try
    {
      // Unlike the String overload, an invalid argument string is thrown as OperationException
      // rather than returned as text.
      argsMap = processArgs(args);
    }
    catch(InvalidActionArgumentException ex)
    {
      Trace.out(15, "InvalidActionArgumentexception thrown while scheduling the command: "+ex.getMessage());
      throw new OperationException(ex);
    }
    // The report names either the old working copy or, when OLDWORKINGCOPY is absent or empty, the
    // source home path. The final message choice tests sourcewc only for null, so an empty value
    // still selects the working-copy message.
    String srcHome = null;
    String sourcewc = argsMap.get(GridHomeOption.OLDWORKINGCOPY.toString());
    if (sourcewc == null || sourcewc.isEmpty()) {
      srcHome = argsMap.get(GridHomeOption.SOURCEHOME_PATH.toString());
    }
    String destwc   = argsMap.get(GridHomeOption.NEWWORKINGCOPY.toString());
    String dbName   = argsMap.get(GridHomeOption.DBNAME.toString());
    String auditId  = getParamValue(InternalParameter.AUDIT_ID.toString());
    String execClusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    // Before the job is built, the entry for this audit id is removed from the common operation
    // table and the executing cluster is recorded as its originating cluster.
    m_ghOpCommonImpl.removeOpFromTable(auditId);
    m_ghOpCommonImpl.setOriginatingCluster(auditId, execClusterName);
    Trace.out("sourcewc for standby :  " + sourcewc);
    Trace.out("destwc for standby :  " + destwc);
    String schedule = argsMap.get(GridHomeOption.SCHEDULE.toString());
    
    // Raw value kept for the PAUSED decision; here PAUSE also applies to createTagBasedOperations,
    // unlike the String overload.
    String schedulePause = argsMap.get(GridHomeOption.SCHEDULE.toString());
    if(schedule == null || schedule.isEmpty() ||  schedule.equalsIgnoreCase("NOW") || schedule.equalsIgnoreCase("PAUSE"))
    {
      schedule = getISOCurrentTimeStamp();
      Trace.out("Scheduling the job NOW"+schedule);
      if(!methodName.equals("createTagBasedOperations")) {
        argsMap.put(GridHomeOption.SCHEDULE.toString(), schedule);
      }
    }
    else{
      if (schedule.startsWith("+")) {
        Date currentTime = new Date();
        schedule =  addOffset(currentTime, schedule);
        Trace.out("Scheduling the job at "+schedule);
        argsMap.put(GridHomeOption.SCHEDULE.toString(), schedule);
      }
    }

    JobSchedulerFactory jobSchedulerFac = JobSchedulerFactory.getInstance(m_repository);

    JobScheduler job = null;
    int jobId = 0;
    StringJoiner commandScheduled = new StringJoiner(" ");
    try
    {
      //Build the parameters of Jobscheduler object.
      job = jobSchedulerFac.buildJob();
      Trace.out("setting args to job : "+args);
      Trace.out("setting params to job : "+params);

      // These raw strings are overwritten below with the map forms, after SCHEDULE is resolved and
      // the superuser password removed.
      job.setArgs(args);
      job.setParams(params);

      //If there is a parent job id passed, it is a sub job.
      String isPeriodicJob = paramsMap.get(InternalParameter.IS_A_PERIODIC_JOB.toString());
      if(parentId!= null && parentId.length() > 0)
      {
        Trace.out("Setting " + parentId + " as parent job ID for the sub-job "+job.getJobId());
        job.setParentJobId(Integer.parseInt(parentId));
      }

      //Get the user command.
      String command = paramsMap.get(InternalParameter.AUDIT_CLI.toString());
      String keyValueAttributesStr = paramsMap.get(InternalParameter.JOB_ATTRIBUTES.toString());
      if(keyValueAttributesStr != null && !keyValueAttributesStr.isEmpty())
      {
        Trace.out("Setting job attributes "+keyValueAttributesStr.toString());
        job.setKeyValueListFromString(keyValueAttributesStr);
      }
      job.setMethodName(methodName);
      job.setScheduledTime(schedule);
      
      job.setContainerType(m_containerType.toString());
      if(schedulePause != null && !schedulePause.isEmpty() && schedulePause.equalsIgnoreCase("PAUSE")) {
        job.setJobStatusType(JobStatusType.PAUSED);
      } else {
        job.setJobStatusType(JobStatusType.SCHEDULED);
      }      
      
      // Use the explicitly specified client name, if specified.
      String client = getArgValue(GridHomeOption.CLIENT.toString());
      if (client == null)
      {
        // Otherwise use the site name, if configured.
        try {
          Site site = getGHCSite();
          if (site != null) {
            client = site.getSiteName();
          }
          // Otherwise use target cluster name as client.
          if (client == null) {
            client = getTargetCluster();
          }
        } catch (Throwable t) {
          // Eat exceptions.
          Trace.out("Ignoring exception thrown while fetching site name: " + t.getMessage());
        }
      }
      client = (client != null) ? client : clusterName;
      Trace.out("Setting client name: "+client);
      job.setClient(client);
      
      String sourceNode = argsMap.get(GridHomeOption.SOURCE_NODE.toString());
      if(sourceNode != null && !sourceNode.isEmpty()) {
        Trace.out("Setting sourceNode: "+sourceNode);
        job.setSourceNode(sourceNode);
      }
      
      String sourceDB = argsMap.get(GridHomeOption.SOURCE_DB.toString());
      if(sourceDB != null && !sourceDB.isEmpty()) {
        Trace.out("Setting sourceDB: "+sourceDB);
        job.setSourceDB(sourceDB);
      }
      
      String sourceSID = argsMap.get(GridHomeOption.SOURCE_SID.toString());
      if(sourceSID != null && !sourceSID.isEmpty()) {
        Trace.out("Setting sourceSID: "+sourceSID);
        job.setSourceSID(sourceSID);
      }
      
      boolean isEval = argsMap.get(GridHomeOption.EVAL.toString()) != null;
      if(isEval) {
        Trace.out("Setting eval: "+isEval);
        job.setEval(isEval);
        //Set job type as EVAL
        Trace.out("Setting job Type: EVAL");
        job.setJobType(JobType.Eval.toString());
      } else {
        // This overload has no Parent or Child typing: every non-evaluation job is Migrate.
        job.setJobType(JobType.Migrate.toString());
      }
      
      Trace.out("Setting user name: "+userName);
      job.setUser(userName);
      
      //Set the REST user name.
      String restUser = paramsMap.get(InternalParameter.RESTUSER.toString());
      if(restUser != null && !restUser.isEmpty()) {
        Trace.out("REST user name "+restUser);
        job.setRESTUser(restUser);
      }
      
      //set the tag value for the job, if specified.
      String jobTag = argsMap.get(GridHomeOption.JOB_TAG.toString());
      if(jobTag != null && !jobTag.isEmpty())
      {
        Trace.out("Setting tag value "+jobTag+" for the job");
        job.setJobTag(jobTag);
      }

      //Set the phases to execute, if a value for the -executePhase option is passed.
      String executePhasesStr = paramsMap.get(InternalParameter.EXECUTE_PHASES.toString());
      if(executePhasesStr != null && !executePhasesStr.isEmpty())
      {
        Trace.out("Phases being executed in this job are: "+executePhasesStr);
        List <String> executePhases = new ArrayList<String>(Arrays.asList(executePhasesStr));
        job.setExecutePhases(executePhases); 
      }
      
      //Set the REST user name.
      if(restUser != null && !restUser.isEmpty()) {
        Trace.out("REST user name "+restUser);
        job.setRESTUser(restUser);
      }
      
      // Removed before serialisation so the stored arguments omit the password; this overload adds
      // no RANDRMANPASS parameter.
      argsMap.remove(GridHomeOption.SUPERUSER_PASSWORD.toString());
      //Store the final args and parameters.
      job.setArgs(argsMap.toString());
      job.setParams(paramsMap.toString());
      
      //Set the list of users that can view this jobs
      setPermissions(job, argsMap.toString(), params);
      
      Trace.out("Storing the job "+job.getJobId()+" now");
      // The id printed by this trace is read before storing, while the id reported and returned
      // below is read after.
      jobSchedulerFac.storeJob(job);

      //Extract the method name and command name to print to the user.

      String[] splitCommands = (command != null) ? command.trim().split("\\s+") : new String[0];
      for( int i=0; i<splitCommands.length && i<3; i++)
      {
        commandScheduled.add(splitCommands[i]);
      }
      
      if(parentId != null && parentId.length() > 0){
        Trace.out("Update parent job metadata with the child job status. "+job.getJobId());
        jobSchedulerFac.updateParentJobStatus(job);
      }


      Trace.out("Return the result");
      if(paramsMap.containsKey(InternalParameter.JSON.toString()))
      {
        retVal = GridHomeActionResult.genSuccessOutput(new String[]{createJsonJob(job)});
      }

    }
    catch(JobSchedulerException | RepositoryException | JobStatusException | RHPActionException
        | EntityNotExistsException | EntityAlreadyExistsException ex)
    {
      // Failures are thrown wrapped in OperationException, and no scheduling message is written to
      // the user in that case.
      Trace.out("Ignoring schedule option. %s thrown while running job scheduler thread : %s", ex.getClass().getSimpleName(), ex.getMessage());
      throw new OperationException(ex);
    }

    // Report the scheduled job to the user
    if (sourcewc != null )
      writeMessage(m_msgBndl.getMessage(PrGpMsgID.SCHEDULE_STANDBY_JOBS, false, commandScheduled.toString(), sourcewc, destwc, dbName, String.valueOf(job.getJobId())));
    else   // srcHome
      writeMessage(m_msgBndl.getMessage(PrGpMsgID.SCHEDULE_STANDBY_JOBS_SRCHOME, false, commandScheduled.toString(), srcHome, destwc, dbName, String.valueOf(job.getJobId())));
      // The message written just above carries the first three command tokens, the source working
      // copy or home, the destination working copy, the database name and this same job id.
      return job.getJobId();
    }

  /**
   * schedule periodic job
   * @param params execution parameters
   * @param args method arguments
   * @param time next schedule time 
   * @param periodicIntervalOffset periodic interval offset
   * @param keyValueAttribute job attribute
   * @return job id
   * @throws GHException if GH exception occurs
   */
  @Override
  public String schedulePeriodicJob(String params, String args, String time, long periodicIntervalOffset,
      String keyValueAttribute) throws GHException
  {
    // Wraps the single attribute in a list; a null attribute becomes a one-element list holding
    // null, which the list overload then joins as the text 'null'.
    ArrayList<String> keyValueAttributes = new ArrayList<String>();
    keyValueAttributes.add(keyValueAttribute);
    return schedulePeriodicJob(params, args, time, periodicIntervalOffset, keyValueAttributes);
  }

  /**
   * schedule periodic job
   * @param params execution parameters
   * @param args method arguments
   * @param time next schedule time 
   * @param periodicIntervalOffset offset in seconds
   * @param keyValueAttributes job attributes
   * @return job id
   * @throws GHException if GH exception occurs
   */
  @Override
  public String schedulePeriodicJob(String params, String args, String time, long periodicIntervalOffset,
      ArrayList<String> keyValueAttributes) throws GHException
  {
   // Marks the request as periodic and hands it to scheduleJob. The caught failures, including a
   // missing METHOD_NAME parameter, are returned as exception output text rather than thrown.
   Map<String,String> paramsMap = m_serverCommon.processParameters(params);
   String methodName = "";
   try
   {
     Map<String,String> argsMap = processArgs(args);
     // A given time becomes the SCHEDULE value and then goes through scheduleJob's NOW, PAUSE and
     // '+' handling; without one the job starts now.
     if(time != null && !time.isEmpty())
     {
       Trace.out("Periodic job to execute at "+time);
       argsMap.put(GridHomeOption.SCHEDULE.toString(), time);
     }
     else
     {
       Trace.out("Schedule time not specified, hence considering  current time");
       argsMap.put(GridHomeOption.SCHEDULE.toString(), getISOCurrentTimeStamp());
     }

     paramsMap.put(InternalParameter.IS_A_PERIODIC_JOB.toString(), "true");
     // The interval arrives in seconds and is stored in milliseconds: 3600 becomes '3600000'.
     paramsMap.put(InternalParameter.PERIODIC_OFFSET.toString(), String.valueOf(periodicIntervalOffset*1000));
     if(keyValueAttributes!= null && !keyValueAttributes.isEmpty())
     {
       // Attributes are joined with commas, so ['a=1', 'b=2'] becomes 'a=1,b=2'; scheduleJob
       // receives no list and therefore reads this JOB_ATTRIBUTES string.
       StringJoiner keyValues = new StringJoiner(",");
       for(String keyValue : keyValueAttributes)
       {
         keyValues.add(keyValue);
       }
       paramsMap.put(InternalParameter.JOB_ATTRIBUTES.toString(), keyValues.toString());
     }
     if(paramsMap.containsKey(InternalParameter.METHOD_NAME.toString()))
     {
       methodName = paramsMap.get(InternalParameter.METHOD_NAME.toString());
       // METHOD_NAME must come from the parameters; the three-argument scheduleJob performs the
       // access check, storage and message.
       return scheduleJob(argsMap.toString(), paramsMap.toString(), methodName);
     }
     else
     {
       Trace.out(15, "Method name is not specified in the parameters");
       return GridHomeActionResult.genExceptionOutput(new String[]{m_msgBndl.getMessage("1069", true, new Object[]{"JobOperationImpl-schedulePeriodicJob-error_1"})});
     }
   }
   catch(OperationException | NotExistsException | InvalidActionArgumentException ex)
   {
     Trace.out("%s: %s", ex.getClass().getSimpleName(),ex.getMessage());
     return GridHomeActionResult.genExceptionOutput(new String[]{ex.getMessage()});
   }
   catch(SoftwareModuleException ex)
   {
     Trace.out("%s: %s", ex.getClass().getSimpleName(),ex.getMessage());
     return GridHomeActionResult.genExceptionOutput(new String[]{ex.getMessage()});
   }

  }

  /**
   * fetch job ids of the given job attributes
   * @param keyValueAttributes key value attributes
   * @return matching job ids
   */
  @Override
  public String[]  fetchJobIdsByAttributes(String[] keyValueAttributes) throws GHException
  {
    String[] allMatchingJobIds = new String[0];
    try
    {
      // Delegates to the shared factory; a RepositoryException becomes GHException carrying only
      // its message.
      allMatchingJobIds = m_jobSchedulerFac.fetchJobIdsByAttributes(keyValueAttributes);
      return allMatchingJobIds;
    }
    catch(RepositoryException ex)
    {
      Trace.out(15, "Repositoryexception thrown while fetching job details from repository "+ex.getMessage());
      throw new GHException(ex.getMessage());
    }
  }

  /**
   * delete the periodic job using job attributes
   * @param keyValueAttributes key value attribute
   * @return deleted job ids
   */
  @Override
  public String[] removePeriodicJobsByAttributes(String keyValueAttributes) throws GHException
  {
    ArrayList<String> keyValueAttributeList = new ArrayList<String>();
    keyValueAttributeList.add(keyValueAttributes);
    return removePeriodicJobsByAttributes(keyValueAttributeList);
  }

  /**
   * delete the periodic job using given key value attribues
   * @param keyValueAttributes list of key value attributes
   * @return list of deleted job ids
   */
  public String[] removePeriodicJobsByAttributes(ArrayList<String> keyValueAttributes) throws GHException
  {
    // Deletes every job whose attributes match, one at a time, without checking that it is
    // periodic. A failure stops the loop with GHException; jobs deleted before it stay deleted and
    // their ids are not returned. Result files are not removed here.
    ArrayList<String> deletedJobIds = new ArrayList<String>();
    try
    {
      String[] allMatchingJobIds = m_jobSchedulerFac.fetchJobIdsByAttributes(keyValueAttributes);
      for (String jobId : allMatchingJobIds)
      {
        // Delete the job from persistence
        m_jobSchedulerFac.deleteJob(Integer.parseInt(jobId));
        deletedJobIds.add(jobId);
      }
    }
    catch(RepositoryException | EntityNotExistsException ex)
    {
      Trace.out(15, "Repositoryexception thrown while fetching job details from repository "+ex.getMessage());
      throw new GHException(ex.getMessage());
    }

    return deletedJobIds.toArray(new String[0]);
  }

  /**
   * disable periodic job using job attributes
   * @param keyValueAttributes job attributes
   * @throws GHException if error occurs while executing this method
   */
  public void disablePeriodicJobsByAttributes(ArrayList<String> keyValueAttributes) throws GHException
  {
    try
    {
      // Each matching job is fetched, flagged and written back individually, so a failure part way
      // leaves the earlier jobs already disabled.
      String[] allMatchingJobIds = m_jobSchedulerFac.fetchJobIdsByAttributes(keyValueAttributes);
      for (String jobId : allMatchingJobIds)
      {
        JobScheduler job = m_jobSchedulerFac.fetchJob(Integer.parseInt(jobId));
        job.disableExecution();
        // Update the disable status for the job in repository.
        m_jobSchedulerFac.updateJob(job);
      }
    }
    catch(RepositoryException | EntityNotExistsException ex)
    {
      Trace.out(15, "Repositoryexception thrown while fetching job details from repository "+ex.getMessage());
      throw new GHException(ex.getMessage());
    }
  }

  /**
   * Enable periodic job again
   * @param keyValueAtributes job attributes
   * @throws GHException if error occurs while executing this method
   */
  public void enablePeriodicJobsByAtributes(ArrayList<String> keyValueAtributes) throws GHException
  {
    try
    {
      // Same sequence as disablePeriodicJobsByAttributes with the flag reversed; earlier jobs stay
      // enabled if a later one fails.
      String[] allMatchingJobIds = m_jobSchedulerFac.fetchJobIdsByAttributes(keyValueAtributes);
      for (String jobId : allMatchingJobIds)
      {
        JobScheduler job = m_jobSchedulerFac.fetchJob(Integer.parseInt(jobId));
        //enable execution of the JOB
        job.enableExecution();
        // Update the enabled status for the job in repository.
        m_jobSchedulerFac.updateJob(job);
      }
    }
    catch(RepositoryException | EntityNotExistsException ex)
    {
      Trace.out(15, "Repositoryexception thrown while fetching job details from repository "+ex.getMessage());
      throw new GHException(ex.getMessage());
    }
  }

  /**
   * Prints all the jobs in repository to the trace
   */
  private void printJobDetails()
  {
    // Trace-only dump; a repository failure is traced and swallowed.
    Trace.out("Jobs in repository:");
    try
    {
      ArrayList<JobScheduler> allJobsInRepository = (ArrayList<JobScheduler>) m_jobSchedulerFac.fetchAllJobsScheduled();
      for (JobScheduler job : allJobsInRepository)
      {
        Trace.out(job.toString());
      }
    }
    catch(RepositoryException ex)
    {
      Trace.out(15, "Repositoryexception thrown while fetching job details from repository "+ex.getMessage());
    }
  }

  /**
   * returns the current time stamp in the format
   * yyyy-MM-dd HH:mm:ss
   * @return current time stamp
   */
  public static String getCurrentTimeStamp()
  {
    // A new SimpleDateFormat is made per call because that class is not thread-safe; the result
    // carries no zone and is rendered in the JVM's default zone.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date currentTimeStamp = new Date();
    return (dateFormat.format(currentTimeStamp));
  }
  
  /**
   * Gets the current time stamp in the ISO8601 format
   * @return current time stamp
   */
  public static String getISOCurrentTimeStamp()
  {
    // The single X renders the zone as an ISO 8601 designator, 'Z' for UTC or an hours offset such
    // as '-08'; the parsing helpers below expect this same pattern.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
    Date currentTimeStamp = new Date();
    return (dateFormat.format(currentTimeStamp));
  }


  /**
   * Gets ISO8601 time stamp in the local time zone.
   * Returns in the format specified by "yyyy-MM-dd HH:mm:ss"
   * @param iso8601Time: ISO8601 time in the format "yyyy-MM-dd'T'HH:mm:ssX"
   * @return String time stamp
   */
  public static String getISO8601TimeInLocalTime(String iso8601Time)
  {
    // Parses the ISO 8601 form and re-renders it without zone in the JVM's default zone;
    // unparseable input is traced and yields null, which generateJobResult shows as is.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
    Date parsedDateObject;
    try
    {
      parsedDateObject = dateFormat.parse(iso8601Time);
      SimpleDateFormat localDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      return localDateFormat.format(parsedDateObject);
    }
    catch (ParseException e)
    {
      Trace.out(15, "Caught Parseexception.  Unable to parse "+iso8601Time);
    }

    return null;
  }

  /*
   * Adds the given offset in ms to the given date and returns the new time formatted in ISO8601 
   */
  public static String addOffsetToTimer(String time, String offset) throws GHException
  {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
    Date parsedDateObject;
    try
    {
      // A ParseException becomes GHException; a non-numeric offset makes Long.parseLong throw
      // NumberFormatException, which is not caught here.
      parsedDateObject = dateFormat.parse(time);

      //If offset is null, then assume 0.
      offset = (offset == null) ? "0" : offset;

      // The offset is in milliseconds: '60000' moves the time one minute later, and a negative
      // value moves it earlier.
      long nextSchedule = parsedDateObject.getTime() + Long.parseLong(offset);
      
      Date nextDateObject = new Date(nextSchedule);
      return (dateFormat.format(nextDateObject));
    }
    catch (ParseException e)
    {
      Trace.out(15, "Invalid date: Parseexception occured while validating -schedule option "+e.getMessage());
      throw new GHException(e.getMessage());
    }

  }

  /**
   * Gets time needs to elapse for the job to be scheduled.
   * @param scheduledTime
   * @return Time duration for job to schedule in the format Days,Hours,Minutes,Second
   */
  public static String getPendingTime(Date scheduledTime)
  {
    // Measures from now to the scheduled time, so a time already past gives negative components.
    Instant timeInstant = scheduledTime.toInstant();
    Instant currentInstant = Instant.now();

    return getDurationBetweenTwoTimeInstances(currentInstant, timeInstant);
  }

  /**
   * Gets difference between two time instances in the days,Hours, minutes and seconds
   * @param begin
   * @param end
   * @return Duration in the format Days:d,Hours:h,Minutes:m,Seconds:s
   */
  public static String getDurationBetweenTwoTimeInstances(Instant begin, Instant end)
  {
    StringJoiner timeDuration = new StringJoiner(",");

    // Duration.between(begin, end) is negative when end precedes begin.
    Duration duration = Duration.between(begin, end);

    //Calculate the difference in milli seconds:
    long difference = duration.toMillis();

    // Example: 90061000 ms gives days 1, hours 25 % 24 = 1, minutes 1501 % 60 = 1 and seconds
    // 90061 % 60 = 1. Division truncates toward zero, so -30000 ms gives Seconds:-30 with zeros
    // elsewhere.
    long days = difference / (24 * 60 * 60 * 1000);
    long hours = (difference / (60 * 60 * 1000) ) % 24;
    long minutes = (difference / (60 * 1000) % 60);
    long seconds = (difference / 1000) % 60;

    timeDuration.add("Days:"+days);
    timeDuration.add("Hours:"+hours);
    timeDuration.add("Minutes:"+minutes);
    timeDuration.add("Seconds:"+seconds);

    Trace.out("Time duration is: "+timeDuration.toString());

    return timeDuration.toString();
  }

    /**
     Adds two durations of the form "Days:d,Hours:h,Minutes:m,Seconds:s",
     carrying overflow into the next larger unit
     */
    public static String addDurations(String time1, String time2) {
        // Both inputs must contain all four keys; a missing key makes get return null, and the
        // unboxing then throws NullPointerException.
        HashMap<String, Integer> durationMap1 = getMapFromString(time1);
        HashMap<String, Integer> durationMap2 = getMapFromString(time2);

        // Seconds are summed first and carried upward. Example:
        // 'Days:0,Hours:23,Minutes:50,Seconds:40' plus 'Days:1,Hours:0,Minutes:20,Seconds:30'
        // gives seconds 70 (10, carry 1), minutes 71 (11, carry 1), hours 24 (0, carry 1) and days
        // 2, so 'Days:2,Hours:0,Minutes:11,Seconds:10'.
        int totalSeconds = durationMap1.get("Seconds").intValue() + durationMap2.get("Seconds").intValue();
        String totalTime = "Seconds:" + totalSeconds % 60;

        int totalMinutes = durationMap1.get("Minutes").intValue() + durationMap2.get("Minutes").intValue()
                + totalSeconds / 60;
        totalTime = "Minutes:" + totalMinutes % 60 + "," + totalTime;

        int totalHours = durationMap1.get("Hours").intValue() + durationMap2.get("Hours").intValue() + totalMinutes / 60;
        totalTime = "Hours:" + totalHours % 24 + "," + totalTime;

        // Days are not reduced by any modulus, so they grow without bound.
        int totalDays = durationMap1.get("Days").intValue() + durationMap2.get("Days").intValue() + totalHours / 24;
        totalTime = "Days:" + totalDays + "," + totalTime;
        return totalTime;
    }
       
    /**
     * Parses comma-separated 'Key:value' pairs into a map, e.g. 'Days:1,Hours:2' into {Days=1,
     * Hours=2}; a repeated key keeps its last value. An entry without a colon, which includes the
     * empty string, throws ArrayIndexOutOfBoundsException, and a non-integer value throws
     * NumberFormatException.
     */
    public static HashMap<String, Integer> getMapFromString(String stringValue) {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        
        String[] entries = stringValue.split(",");
        for (String entry : entries) {
            String[] keyValue = entry.split(":");
            map.put(keyValue[0], Integer.valueOf(keyValue[1]));
        }
        return map;
    }    

    /**
     Returns days, hours, minutes and seconds of a duration, "0" for a missing unit
     */
    public static String[] getTimeValues(String timeDuration) {
        // Values come out in the order of the *_INDEX constants: days, hours, minutes, seconds.
        HashMap<String, Integer> map = getMapFromString(timeDuration);
        String[] timeValues = new String[4];
        int i = 0;
        if (map.containsKey("Days")) {
            timeValues[i++] = String.valueOf(map.get("Days"));
        } else {
            timeValues[i++] = "0";
        }
        if (map.containsKey("Hours")) {
            timeValues[i++] = String.valueOf(map.get("Hours"));
        } else {
            timeValues[i++] = "0";
        }
        if (map.containsKey("Minutes")) {
            timeValues[i++] = String.valueOf(map.get("Minutes"));
        } else {
            timeValues[i++] = "0";
        }
        if (map.containsKey("Seconds")) {
            timeValues[i++] = String.valueOf(map.get("Seconds"));
        } else {
            timeValues[i++] = "0";
        }
        return timeValues;
    }

    /**
     * Builds localized text from the PrGo bundle, adding the days, hours and minutes parts only
     * when above zero, so 'Days:0,Hours:2,Minutes:0,Seconds:5' renders only the hour and second
     * parts. Seconds are rendered whenever they are zero or more.
     */
    public static String getTimeNLSMessage(String timeDuration, boolean isPendingTime) {
        HashMap<String, Integer> map = getMapFromString(timeDuration);
        MessageBundle msgBundle = MessageBundle.getMessageBundle("PrGo");
        StringJoiner nlsMessage = new StringJoiner(" ");

        if (map.containsKey("Days") && map.get("Days").intValue() > 0) {
            nlsMessage.add(msgBundle.getMessage("2096", false, new Object[] {String.valueOf(map.get("Days"))}));
        }
        if (map.containsKey("Hours") && map.get("Hours").intValue() > 0) {
            nlsMessage.add(msgBundle.getMessage("2097", false, new Object[] {String.valueOf(map.get("Hours"))}));
        }
        if (map.containsKey("Minutes") && map.get("Minutes").intValue() > 0) {
            nlsMessage.add(msgBundle.getMessage("2098", false, new Object[] {String.valueOf(map.get("Minutes"))}));
        }
        // Negative seconds occur when a pending time is already past; for pending time the value
        // is shown shifted by 30, so -10 appears as 20, and for other durations it is left out.
        if (map.containsKey("Seconds") && map.get("Seconds").intValue() >= 0) {
            nlsMessage.add(msgBundle.getMessage("2099", false, new Object[] {String.valueOf(map.get("Seconds"))}));
        } else if (isPendingTime) {
            // pending time: offset the seconds value by 30
            String pendingSeconds = String.valueOf(30L + map.get("Seconds").intValue());
            nlsMessage.add(msgBundle.getMessage("2099", false, new Object[] {pendingSeconds}));
        }
        return nlsMessage.toString();
    }
        
    /**
     A method to fetch the job matching criteria provided
     */
	@Override
	public String queryJob() throws OperationException {
		// preOp, queryJobInternalRHPS, then postOp in finally. With m_noError set, the exception
		// message is returned as success; the finally block still runs postOp on the null retval,
		// and its result does not replace the value being returned.
		String retval = null;
		try {
			preOp();
			retval = queryJobInternalRHPS();
		}
		catch (OperationException e) {
			Trace.out(15, "Operationexception: " + e.getMessage());
			if (!m_noError) {
				throw e;
			}
			else {
				return GridHomeActionResult.genSuccessOutput(new String[] {
					e.getMessage()
				});
			}
		}

		finally {
			retval = postOp(retval);
		}

		return retval;
	}

	/**
	 * Queries by the JOBID argument; without one, queryJobInternalRHPS lists the jobs chosen by
	 * the filter arguments.
	 */
	public String queryJobInternalRHPS() throws OperationException {
        String jobId = getArgValue(GridHomeOption.JOBID.toString());
        return queryJobInternalRHPS(jobId);
	}
	
    public String queryJobInternalRHPS(String jobId) throws OperationException {
        
        // Only allowed in a GHS container; the second argument tags the failure.
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "QJOI_queryJobInternalRHPS-01");  

        StringJoiner result = new StringJoiner(LSEP);
        String userName = getParamValue(InternalParameter.USERNAME.toString());
        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());

        getArgValue(GridHomeOption.JOB_TAG.toString());
        // Any JOB_BRIEF value selects brief output.
        boolean isBrief = getArgValue(GridHomeOption.JOB_BRIEF.toString()) != null ? true: false;
        
        try {
            JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(m_repository);
            //jobId is null when queying jobs using tags
            if (jobId == null || jobId.isEmpty()) {

                // Without an id, fetchMatchingJobs applies the filters and drops jobs the user may
                // not query; it throws when nothing matches, setting m_noError when the repository
                // is empty.
                final List<JobScheduler> jobs = fetchMatchingJobs();
                String summary = getArgValue(GridHomeOption.JOB_SUMMARY.toString());
                boolean isLatest = getArgValue(GridHomeOption.LATEST.toString()) != null ? true : false;
                // The brief ZDM summary below is chosen by the ZDM_SERVICE system property, not by
                // m_isZDM.
                Trace.out("latest specified: " +isLatest);
                //brief queries on the ZDM service get the ZDM summary
                if (isBrief && ZDM_SERVICE!=null && ZDM_SERVICE.toUpperCase().equals("TRUE"))
                    result.add(generateJobsResultZDMSummary(jobs));
                else {
                    // Outside the ZDM summary, brief output is the general summary. In the else
                    // branch isBrief is therefore always false, so each job is rendered in full;
                    // with LATEST only the last job in the fetched order is rendered.
                    if (isBrief || summary != null) {
                        result.add(generateJobsResultSummary(jobs));
                    } else {
                        //add the last job to the result if --latest is specified
                        if(isLatest) { // latest is specified
                            Trace.out("returning last result");
                            if (!jobs.isEmpty()) {
                                result.add(generateJobResult(jobs.get(jobs.size() - 1), isBrief));
                            }
                        } else {
                            for(JobScheduler job: jobs){
                                result.add(generateJobResult(job, isBrief));
                            }
                        }
                    }     
                }

                return GridHomeActionResult.genSuccessOutput(new String[] {
                    result.toString()
                });
            }
            // jobId is provided
            int jobIdVal = Integer.parseInt(jobId);
            JobScheduler job = jobSchedFac.fetchJob(jobIdVal);
            Trace.out("Job id provided: " + jobId);
            
            // Check that the user may query this job
            if(!m_isZDMCS) {
                OperationAccess operationAccess = new OperationAccess(m_repository);
                boolean opsAllowed = operationAccess.allowOperation(OperationAccess.OperationType.QUERY_JOB, userName, clusterName, getArgumentsMap(), HolderType.SCHEDULER, job.getACEList());
                if (!opsAllowed) {
                    Trace.out(15, "Operation not allowed for job " + job.getJobId() + " for the user " + userName);
                    return GridHomeActionResult.genSuccessOutput(new String[] {
                        result.toString()
                    });
                }
            }
            result.add(generateJobResult(job, isBrief));
            return GridHomeActionResult.genSuccessOutput(new String[] {
                result.toString()
            });
        }
        catch (EntityNotExistsException enee) {
            // A missing job becomes message 1831 naming the id.
            Trace.out("%s: %s", enee.getClass().getSimpleName(), enee.getMessage());
            throw new OperationException(m_msgBndl.getMessage("1831", true, String.valueOf(jobId)));
        }
        catch (RepositoryException | JobSchedulerException | ACEException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     A method to query the status for an input job id
    */
    @Override
    public String queryJobStatus() throws OperationException {

        // Unlike queryJob there is no preOp or postOp around the internal call.
        String retval = null;
        try {
            retval = queryJobStatusInternalRHPS();
        } catch (OperationException e) {
            Trace.out(15, "Operationexception: " + e.getMessage());
            if (!m_noError) {
                throw e;
            } else {
                return GridHomeActionResult.genSuccessOutput(new String[] {
                    e.getMessage()
                });
            }
        }
        return retval;
    }

    public String queryJobStatusInternalRHPS() throws OperationException {

        // Returns only the stored status text of the JOBID job, with the same missing-job and
        // number-parsing behaviour as the id path of queryJobInternalRHPS.
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "QJOI_queryJobStatusInternalRHPS-01");
        String jobId = getArgValue(GridHomeOption.JOBID.toString());
        
        StringJoiner result = new StringJoiner(LSEP);
        try {
            JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(m_repository);
            // jobId is provided
            int jobIdVal = Integer.parseInt(jobId);
            JobScheduler job = jobSchedFac.fetchJob(jobIdVal);
            Trace.out("Job id provided: " + jobId);
            result.add(job.getJobStatusType());
            return GridHomeActionResult.genSuccessOutput(new String[] {result.toString()});
        } catch (EntityNotExistsException enee) { 
            Trace.out("%s: %s", enee.getClass().getSimpleName(), enee.getMessage());
            throw new OperationException(m_msgBndl.getMessage("1831", true,
                    String.valueOf(jobId)));
        } catch (RepositoryException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Renders one job as message lines joined by LSEP, or as JSON when m_isJsonOutput is set.
     * STATUSONLY or JOB_TYPE arguments give a short form; otherwise identity, schedule, status,
     * file locations and times are listed and, unless isBrief, sub-job counts, GG metrics, phase
     * history or result file text and the pause or stop phases follow.
     */
    @Override
    public String generateJobResult(JobScheduler job, boolean isBrief) throws OperationException{
    	StringJoiner jobResult = new StringJoiner(LSEP);
    	try {
	    	if(m_isJsonOutput) {
	    		return createJsonJob(job);
	    	}
	        MessageBundle prGpMsgBndl = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp);
	        LinkedHashMap<String, List<String>> phaseHistory = job.getPhaseHistory();
	        String statusonly = getArgValue(GridHomeOption.STATUSONLY.toString());
	        String jobType = getArgValue(GridHomeOption.JOB_TYPE.toString());
	        String phase = getArgValue(GridHomeOption.JOB_PHASE.toString());

	        // Short form: the id line; with STATUSONLY either the requested phase and its recorded
	        // status, failing if the job has no such phase, or the current phase, or the first
	        // recorded one when none, with the job status; JOB_TYPE adds the job type on ZDM only.
	        if (statusonly != null || jobType != null) {
	            if (statusonly != null) {
		            jobResult.add(m_msgBndl.getMessage("2053", false, String.valueOf(job.getJobId())));
	            	Trace.out("query statusonly");
	            	if (phase != null) {
		            	if(!phaseHistory.containsKey(phase.trim())) {
	            			throw new OperationException(MessageBundle.getMessage(PrGzMsgID.NO_JOB_WITH_PHASE, true, String.valueOf(job.getJobId()), phase));
	            		}
	    		        // Phase history values hold the status at index 0, the start time at 1 and
	    		        // the end time at 2, the same layout addPhaseHistory reads.
	    		        jobResult.add(phase + ":"
	    		        		+ phaseHistory.get(phase.trim()).get(0));
        			}else{
        				phase = job.getPhase();
        				if(phase == null) {
        					// First key of the LinkedHashMap, which is the earliest recorded
        					// phase; an empty history here throws NoSuchElementException.
        					phase = phaseHistory.entrySet().iterator().next().getKey();
        				}
        				jobResult.add(phase + ":"
        						+ job.getJobStatusType());
        			}
	            }
	            if (m_isZDM && jobType != null){
	            	Trace.out("query jobtype");
	            	jobResult.add(MessageBundle.getMessage(PrGpMsgID.JOB_TYPE, false, job.isEval()
	    				? JobOperation.JobType.Eval.toString()
	    				: JobOperation.JobType.Migrate.toString()));
	            }

	            return jobResult.toString();
	        }

	    	int jobId = job.getJobId();
            jobResult.add(m_msgBndl.getMessage("2053", false, String.valueOf(jobId)));

            // Parent id 0 means no parent; deleteJobs and cancelJob store 0 when they detach
            // sub-jobs.
            if (job.getParentJobId() > 0) {
                jobResult.add(m_msgBndl.getMessage("2054", false, String.valueOf(job.getParentJobId())));
            }

            String user = job.getUser();
            if (user != null && !user.isEmpty()) {
                jobResult.add(m_msgBndl.getMessage("2100", false, user));
            }
            
            String client = job.getClient();
            // The client line is left out in an FPPCS environment.
            if (client != null && !client.isEmpty() && !this.isFPPCSEnv()) {
            	jobResult.add(m_msgBndl.getMessage("2101", false, client));
            }
            
            String restUser = job.getRESTUser();
            if (restUser != null && !restUser.isEmpty()) {
            	jobResult.add(m_msgBndl.getMessage("2102", false, restUser));
            }
            
            if (m_isZDM) {
	            jobResult.add(MessageBundle.getMessage(PrGpMsgID.JOB_TYPE, false, job.isEval()
					? JobOperation.JobType.Eval.toString()
					: JobOperation.JobType.Migrate.toString()));
            }
	        
	    	String command = job.getCommand();

	        if (command !=null && !command.isEmpty()){
	        	// Only the first 'rhpctl' is replaced, and only for display; the stored command is
	        	// unchanged.
	        	jobResult.add(m_msgBndl.getMessage("2090", false, m_isZDM ? command.replaceFirst("rhpctl", "zdmcli") : command));
	        }

	        //showing job tag
	        Trace.out("Fetching job tag for the job "+job.getJobId());	        
	        String jobTag = job.getJobTag();
	        if (jobTag != null && !jobTag.isEmpty()) {
	        	jobResult.add(MessageBundle.getMessage(PrGsMsgID.JOB_TAG, false, jobTag));
	        }
	        Trace.out("Done fetching job tag for the job "+job.getJobId());
	        
	        String scheduledTime = job.getScheduledTimeAsString();
	        // Shows the stored ISO time and its local rendering; the latter is null if the stored
	        // text does not parse.
	        jobResult.add(m_msgBndl.getMessage("2092", false, scheduledTime, getISO8601TimeInLocalTime(scheduledTime)));

	        String jobStatus = job.getJobStatusType();
	        if(!((job.getJobStatusType()).equalsIgnoreCase(JobStatusType.SCHEDULED.toString())
	   			&& (job.getJobStatusType()).equalsIgnoreCase(JobStatusType.LOOPING_EXECUTING.toString())
	   			&& (job.getJobStatusType()).equalsIgnoreCase(JobStatusType.LOOPING_SCHEDULED.toString())))
	   			{
	        		jobResult.add(m_msgBndl.getMessage("2055", false, jobStatus));
	   			}
	        else
	        {
	        	jobResult.add(m_msgBndl.getMessage("2055", false, JobStatusType.LOOPING.toString()));
	        }
	        
	        // For a scheduled job the remaining wait is shown; getPendingTime measures from now,
	        // so an overdue job yields negative seconds, which getTimeNLSMessage shifts for
	        // pending time.
	        if((job.getJobStatusType()).equalsIgnoreCase(JobStatusType.SCHEDULED.toString())) {
	        	String timeDetails = getPendingTime(job.getScheduledTime());
	        	if(timeDetails != null && !timeDetails.isEmpty()) {
		        	StringBuilder nlsMessage = new StringBuilder();
		        	nlsMessage.append(m_msgBndl.getMessage("2091",false));
		        	nlsMessage.append(getTimeNLSMessage(timeDetails, true));
		        	jobResult.add(nlsMessage.toString());
	        	}
	        }
	        
	        // The current phase line appears only while the job is paused or executing.
	        if((job.getJobStatusType()).equalsIgnoreCase(JobStatusType.PAUSED.toString())
	        	|| (job.getJobStatusType()).equalsIgnoreCase(JobStatusType.EXECUTING.toString())){
	        	String currentPhase = job.getPhase();
	        	if(currentPhase != null && !currentPhase.isEmpty()) {
	        		jobResult.add(m_msgBndl.getMessage("4117", false, currentPhase));
	        	}
	        }

	        getPendingTime(job.getScheduledTime());
	        
	        String resultFile = job.getResultLocation();
	        if (resultFile !=null && !resultFile.isEmpty()) {
	          jobResult.add(m_msgBndl.getMessage("2056", false, resultFile));
	        }
	        
	        String metricsFile = job.getMetricsLocation();
	        if (metricsFile !=null && !metricsFile.isEmpty()) {
		        jobResult.add(MessageBundle.getMessage(PrGzMsgID.JOB_METRICS_LOC, false, metricsFile));
	        } 

	        String excludedObjectsFile = job.getExcludedObjectsFileLocation();
	        if (excludedObjectsFile !=null && !excludedObjectsFile.isEmpty()) {
		        jobResult.add(MessageBundle.getMessage(PrGzMsgID.EXCLUDED_OBJECTS_LOC, false, excludedObjectsFile));
	        } 

	        String startTime = job.getStartTimeAsString();
	        if (startTime !=null && !startTime.isEmpty()){
		        jobResult.add(m_msgBndl.getMessage("2093", false, startTime));
	        }    
	        
	        String endTime = job.getEndTimeAsString();
	        if (endTime !=null && !endTime.isEmpty()){
		        jobResult.add(m_msgBndl.getMessage("2094", false, endTime));
	        }

	        // Execution time may be stored as milliseconds or already as a duration string; both
	        // are normalised to the duration form, and an empty value skips the line.
	        String executionTime = executionTimeToString(job.getExecutionTime());
	        Trace.out("Job execution time for the current run is "+executionTime);
	    	if (executionTime !=null && !executionTime.isEmpty()){
	        	Trace.out("Job execution time for the current run is "+executionTime);
	        	StringBuilder nlsMessage = new StringBuilder();
	        	nlsMessage.append(m_msgBndl.getMessage("2095",false));
	        	nlsMessage.append(getTimeNLSMessage(executionTime, false));
	    		jobResult.add(nlsMessage.toString());
	        }

	        // Elapsed time goes straight to getTimeNLSMessage, so it must already be in the
	        // 'Days:..,Seconds:..' form.
	        String elapsedTime = job.getElapsedTime();
    		if (elapsedTime!= null && !elapsedTime.isEmpty()) {
    			Trace.out("Job execution time since the first phase is "+elapsedTime);
    			StringBuilder nlsMessage = new StringBuilder();
    			nlsMessage.append(prGpMsgBndl.getMessage(PrGpMsgID.JOB_ELAPSED_DURATION, false));
    			nlsMessage.append(getTimeNLSMessage(elapsedTime, false));
    			jobResult.add(nlsMessage.toString());
    		}

    		// Brief output stops here, before the repository is asked for sub-jobs and before any
    		// GG hub or result file access.
    		if (isBrief) {
    			return jobResult.toString();
    		}

    		JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(m_repository);
    		// Sub-jobs are found by parent id. The breakdown counts five statuses only; sub-jobs
    		// in other states still appear in the per-job list further down.
    		List<JobScheduler> allMatchingSubJobs = jobSchedFac.fetchSubJobsByParentID(jobId);

    		Trace.out("Sub jobs: "+allMatchingSubJobs.toString());
    		if (!allMatchingSubJobs.isEmpty()) {
    			jobResult.add("").add(m_msgBndl.getMessage("2058", false, String.valueOf(jobId)));
    			if (!allMatchingSubJobs.isEmpty()) {
    				jobResult.add(m_msgBndl.getMessage("2060", false, String.valueOf(jobId),String.valueOf(allMatchingSubJobs.size())));

    				// Each call scans the whole sub-job list with a case-insensitive status
    				// comparison.
    				List<JobScheduler> executedSubJobs = fetchJobsByStatus(allMatchingSubJobs, JobStatusType.EXECUTED);
    				List<JobScheduler> executingSubJobs = fetchJobsByStatus(allMatchingSubJobs, JobStatusType.EXECUTING );
    				List<JobScheduler> scheduledSubJobs = fetchJobsByStatus(allMatchingSubJobs, JobStatusType.SCHEDULED);
    				List<JobScheduler> unknownStatusSubJobs = fetchJobsByStatus(allMatchingSubJobs, JobStatusType.UNKNOWN );
    				List<JobScheduler> terminatedSubJobs = fetchJobsByStatus(allMatchingSubJobs, JobStatusType.TERMINATED);

    				if(!executedSubJobs.isEmpty()) {
    					jobResult.add(m_msgBndl.getMessage("2061", false, JobStatusType.EXECUTED.toString(), String.valueOf(executedSubJobs.size())));
    				}

    				if(!executingSubJobs.isEmpty()) {
    					jobResult.add(m_msgBndl.getMessage("2061", false, JobStatusType.EXECUTING.toString(), String.valueOf(executingSubJobs.size())));
    				}

    				if(!scheduledSubJobs.isEmpty()) {
    					jobResult.add(m_msgBndl.getMessage("2061", false, JobStatusType.SCHEDULED.toString(), String.valueOf(scheduledSubJobs.size())));
    				}

    				if(!unknownStatusSubJobs.isEmpty()) {
    					jobResult.add(m_msgBndl.getMessage("2061", false, JobStatusType.UNKNOWN.toString(), String.valueOf(unknownStatusSubJobs.size())));
    				}

    				if(!terminatedSubJobs.isEmpty()) {
    					jobResult.add(m_msgBndl.getMessage("2061", false, JobStatusType.TERMINATED.toString(), String.valueOf(terminatedSubJobs.size())));
    				}

    				jobResult.add("");

    				for (JobScheduler subJob : allMatchingSubJobs) {
    					jobResult.add(m_msgBndl.getMessage("2059", false, String.valueOf(subJob.getJobId())));
    					jobResult.add(m_msgBndl.getMessage("2055", false, subJob.getJobStatusType()));
    					String resultLoc = subJob.getResultLocation();
    					if (resultLoc != null && !resultLoc.isEmpty()) {
					    jobResult.add(m_msgBndl.getMessage("2056", false, subJob.getResultLocation()));
    					}
    					jobResult.add("");
    				}
    			}
    		}
			String dumpPrefix = job.getDumpPrefix();
			if (dumpPrefix != null && !dumpPrefix.isEmpty()) {
		        jobResult.add(MessageBundle.getMessage(PrGzMsgID.JOB_DUMP_PREFIX, false, dumpPrefix));
			} 			
			String extractName = job.getExtractName();
			String replicatName = job.getReplicatName();
			
			// GG metrics are gathered only for non-evaluation jobs that name an extract or
			// replicat and whose ZDM_RM_GG_EXTRACT_SRC phase has not completed; replicat figures
			// also need ZDM_START_GG_REPLICAT_TGT completed. The call can block about 30 seconds
			// while sampling throughput.
			boolean isRmExtractPhaseComplete = isPhaseCompleted(phaseHistory, "ZDM_RM_GG_EXTRACT_SRC");
			if(!job.isEval() && !isRmExtractPhaseComplete &&
			    ((extractName != null && !extractName.isEmpty()) || (replicatName != null && !replicatName.isEmpty()))){

				Trace.out("Getting Oracle GoldenGate metrics");
			    boolean isStartRepPhaseComplete = isPhaseCompleted(phaseHistory, "ZDM_START_GG_REPLICAT_TGT");
			    String gGMetrics = getGgMetrics(job, isStartRepPhaseComplete);
			    if(gGMetrics != null) {
			    	jobResult.add(gGMetrics);
			    }		
			}

			// Phase history takes precedence; only without it, and outside FPPCS, is the result
			// file's text embedded.
			if (!phaseHistory.isEmpty()) {
		        jobResult.add(addPhaseHistory(phaseHistory));
		    }
		    else if (!isFPPCSEnv()) {
		        String resultLoc = job.getResultLocation();
		        if (resultLoc !=null && !resultLoc.isEmpty()) {
		        	  	// throws NoSuchFileException when the result file is missing
		        	  	Paths.get(resultLoc).toRealPath();
						// The whole file is read into memory and decoded with the platform default
						// charset.
						jobResult.add("").add(m_msgBndl.getMessage("2057", false, resultLoc, new String(Files.readAllBytes(Paths.get(resultLoc)))));
				}
	    	}

	        String pauseAfterPhase = job.getPauseAfterPhase();
	        if (pauseAfterPhase != null) {
		    	jobResult.add("").add(MessageBundle.getMessage(PrGpMsgID.JOB_PAUSE_AFTER_PHASE, false, pauseAfterPhase));
	    	}
			
	        String stopAfterPhase = job.getStopAfterPhase();
	        if (stopAfterPhase != null) {
	        	jobResult.add(MessageBundle.getMessage(PrGpMsgID.JOB_STOP_AFTER_PHASE, false, stopAfterPhase));
	    	}
	        return jobResult.toString();
		} 
		catch(NoSuchFileException e){
			// A missing result file is reported for FAILED or SUCCEEDED jobs; the text gathered so
			// far is returned for every status except EXECUTED, for which the exception is wrapped
			// and thrown.
			String jobStatus = job.getJobStatusType();
			Trace.out("No such file exception");		
			if (jobStatus.equalsIgnoreCase(JobStatusType.FAILED.toString()) || jobStatus.equalsIgnoreCase(JobStatusType.SUCCEEDED.toString())) {
				MessageBundle.getMessageBundle(PrGhMsgID.facility);
				Trace.out("Adding error file");
		        jobResult.add(MessageBundle.getMessage(PrGhMsgID.JOB_FILE_NOT_FOUND, true, e.getFile()));
			}
			
			if (!job.getJobStatusType().equalsIgnoreCase(JobStatusType.EXECUTED.toString())) {
				Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
				return jobResult.toString();
			}
			else {
				Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
				throw new OperationException(e);
			}
		}
		catch (RepositoryException | IOException | RHPActionException e) {
			// Other I/O, repository and JSON action errors abandon the whole rendering.
			Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
			throw new OperationException(e);
		}
    }
    
    /**
     * Keeps the input order; the enum name is compared ignoring case, so a stored 'executing'
     * matches EXECUTING.
     */
    public List<JobScheduler> fetchJobsByStatus(List<JobScheduler> jobs, JobStatusType status){
    	List<JobScheduler> matchingJobs = new ArrayList<>();
    	for (JobScheduler job : jobs) {
    		if (status.name().equalsIgnoreCase(job.getJobStatusType())) {
    			matchingJobs.add(job);
    		}
    	}
    	return matchingJobs;
    }
    
    @Override
    public String deleteJob(String jobID) throws OperationException {
        // Single-id mode of deleteJobs.
        return deleteJobs(jobID, null, null);
    }

    @Override
    public String deleteSubJobsByParentJobID(String jobID) throws OperationException {
        // Both parent-id variants take the same path, which proceeds only with a
        // JOB_DELETE_RECURSE or FORCE argument.
        return deleteJobs(null, jobID, null);
    }

    @Override
    public String deleteJobsByParentJobID(String jobID) throws OperationException {
        return deleteJobs(null, jobID, null);
    }
    
    public String deleteSubJobsByAttributes(ArrayList<String> keyValueAttributes) throws OperationException {
    	// Both attribute variants delete every matching job the user is allowed to delete.
    	return deleteJobs(null, null, keyValueAttributes);
    }
    
    public String deleteJobsByAttributes(ArrayList<String> keyValueAttributes) throws OperationException {
    	return deleteJobs(null, null, keyValueAttributes);
    }

  /**
   * Chooses one mode by the first non-empty input: job id, then parent job id, then attribute
   * list; with none it returns an empty string. Each deleted job must be SUCCEEDED or ABORTED.
   * Roles are the user's roles plus the built-in OTHER role, used for the per-job checks of the
   * parent and attribute modes.
   */
  @Override
  public String deleteJobs(String jobId, final String parentJobId, final ArrayList<String> keyValueAttributes)
    throws OperationException
  {
    final JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(m_repository);
    StringJoiner jobResult = new StringJoiner(LSEP);
    final String userName = getParamValue(InternalParameter.USERNAME.toString());
    final String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    boolean isVerbose = ((getArgValue(GridHomeOption.VERBOSE.toString()) != null) ? true : false);

    try
    {
      // ServerCommon.getClientID turns user and cluster into the client ID under which the OS user
      // is fetched.
      List<Role> roles = OSUserFactory.getInstance(m_repository).fetchUser(ServerCommon.getClientID(userName, clusterName))
          .getRoles();
      Role otherRole = RoleFactory.getInstance(m_repository).fetchRole(BuiltInRoles.OTHER.toString());
      if (!roles.contains(otherRole))
      {
        roles.add(otherRole);
      }

      if ((jobId != null) && !(jobId.isEmpty()))
      {
        // String overload of fetchJob; a missing id raises EntityNotExistsException, reported as
        // message 1831.
        final JobScheduler job = jobSchedFac.fetchJob(jobId);

        // isOperationAllowed fetches the job again by id and tests DELETE_JOB without the role
        // list built above.
        if (isOperationAllowed(jobId) == false)
        {
          throw new OperationException(m_msgBndl.getMessage("2150", true, new Object[]{userName, jobId}));
        }

        // Running, paused, failed or scheduled jobs are refused before anything is removed.
        failIfJobIsNotAborted(job);

        // Result files go first; if the repository delete then fails, the files are already gone.
        deleteResultFile(job);

        jobSchedFac.deleteJob(jobId);
        jobResult.add(m_msgBndl.getMessage("2103", false, new String[]{jobId}));
        m_deletedJobIDs.add(jobId);
      }
      else if ((parentJobId != null) && !(parentJobId.isEmpty()))
      {
        Trace.out("Parent job Id provided " + parentJobId);
        final JobScheduler parentJob = jobSchedFac.fetchJob(parentJobId);
        // The parent must be SUCCEEDED or ABORTED even when only the parent itself is deleted.
        failIfJobIsNotAborted(parentJob);

        String recurse = getArgValue(GridHomeOption.JOB_DELETE_RECURSE.toString());
        String force = getArgValue(GridHomeOption.FORCE.toString());

        // Neither option gives error 2157. FORCE alone keeps the sub-jobs, detached, and deletes
        // only the parent. JOB_DELETE_RECURSE, with or without FORCE, deletes the allowed sub-jobs
        // and then the parent.
        if (recurse == null && force == null)
        {
          throw new OperationException(m_msgBndl.getMessage("2157", true, new Object[]{String.valueOf(parentJobId)}));
        }
        else if (recurse == null && force != null)
        {
          if (isOperationAllowed(parentJobId) == false)
          {
            throw new OperationException(m_msgBndl.getMessage("2150", true, new Object[]{userName, parentJobId}));
          }
          List<JobScheduler> allMatchingSubJobs = jobSchedFac.fetchSubJobsByParentID(parentJobId);

          if (allMatchingSubJobs != null && !allMatchingSubJobs.isEmpty())
          {
            for (JobScheduler job : allMatchingSubJobs)
            {
              // Detaching stores parent id 0, the value generateJobResult treats as no parent.
              job.setParentJobId(0);
              jobSchedFac.updateJob(job);
            }
          }

          Trace.out("Deleting only parent job");
          jobSchedFac.deleteJob(parentJobId);

          if (isVerbose)
          {
            jobResult.add(m_msgBndl.getMessage("2105", false, new String[]{parentJobId}));
          }
          m_deletedJobIDs.add(parentJobId);
          // In this branch the parent's result files are removed after its repository record.
          deleteResultFile(parentJob);
          return jobResult.toString();
        }

        List<JobScheduler> allMatchingSubJobs = jobSchedFac.fetchSubJobsByParentID(parentJobId);
        // checking if a user has access to any of the jobs being deleted
        boolean addJobId = false;
        // A placeholder JOBID of '0' sits in the arguments while per-job access is checked, so
        // getArgumentsMap carries a JOBID entry; it is removed afterwards only when it was added
        // here.
        if (getArgValue(GridHomeOption.JOBID.toString()) == null)
        {
          setArgument(GridHomeOption.JOBID.toString(), "0");
          addJobId = true;
        }
        List<JobScheduler> matchingJobsAllowed = new ArrayList<JobScheduler>();
        for (JobScheduler job : allMatchingSubJobs)
        {
          // Sub-jobs the user may not delete are skipped silently, but one allowed sub-job that is
          // not SUCCEEDED or ABORTED throws and stops the whole request before any deletion.
          if (!(new OperationAccess(m_repository)).allowOperation(OperationAccess.OperationType.DELETE_JOB, userName,
              clusterName, getArgumentsMap(), HolderType.SCHEDULER, job.getACEList(), roles))
          {
            Trace.out("Operation not allowed for job " + job.getJobId() + " for the user " + userName);
            continue;
          }
          failIfJobIsNotAborted(job);
          matchingJobsAllowed.add(job);
        }
        allMatchingSubJobs = matchingJobsAllowed;
        if (addJobId)
        {
          removeArgument(GridHomeOption.JOBID.toString());
          addJobId = false;
        }

        // Error 2109 when no sub-job is left that the user may delete.
        if (allMatchingSubJobs.isEmpty())
        {
          throw new OperationException(m_msgBndl.getMessage("2109", true, new Object[]{String.valueOf(parentJobId)}));
        }

        Trace.out("Parent job Id provided " + parentJobId);
        // Remove all the job entities which are deleted previously.
        List<JobScheduler> tmpMatchingJobs = new ArrayList<JobScheduler>(allMatchingSubJobs);
        // Filtering a copy avoids the ConcurrentModificationException that removing from the
        // iterated list would raise; ids already deleted by this instance, e.g. by an earlier id
        // of a multi-id request, are dropped.
        for (JobScheduler subjob : allMatchingSubJobs)
        {
          if (m_deletedJobIDs.contains(String.valueOf(subjob.getJobId())))
            tmpMatchingJobs.remove(subjob);
        }
        allMatchingSubJobs = tmpMatchingJobs;

        // Check for job-result file and delete separately.
        for (JobScheduler job : allMatchingSubJobs)
        {
          // Ids are recorded and result files removed before the bulk delete below.
          m_deletedJobIDs.add(String.valueOf(job.getJobId()));
          deleteResultFile(job);
        }

        jobSchedFac.deleteJobs(allMatchingSubJobs);
        if (isVerbose)
        {
          jobResult.add(m_msgBndl.getMessage("2104", false, new String[]{parentJobId}));
        }

        // delete the parent job only if Recurse is specified by user
        if (isOperationAllowed(parentJobId) == false)
        {
          // Thrown only after the sub-jobs above are already deleted, leaving the parent in place
          // without them.
          throw new OperationException(m_msgBndl.getMessage("2150", true, new Object[]{userName, parentJobId}));
        }
        deleteResultFile(parentJob);
        jobSchedFac.deleteJob(parentJobId);
        if (isVerbose)
        {
          jobResult.add("").add(m_msgBndl.getMessage("2105", false, new String[]{parentJobId}));
        }
        m_deletedJobIDs.add(parentJobId);
      }
      else if ((keyValueAttributes != null) && !(keyValueAttributes.isEmpty()))
      {
        // Attribute mode applies the same access and status filtering, but records no ids in
        // m_deletedJobIDs and removes no result files.
        List<JobScheduler> allMatchingSubJobs = jobSchedFac.fetchJobsByAttributes(keyValueAttributes);
        if (allMatchingSubJobs.isEmpty())
        {
          throw new OperationException(m_msgBndl.getMessage("2110", false, new Object[]{String.valueOf(keyValueAttributes
              .toString())}));
        }

        // checking if a user has access to any of the jobs being deleted
        boolean addJobId = false;
        if (getArgValue(GridHomeOption.JOBID.toString()) == null)
        {
          setArgument(GridHomeOption.JOBID.toString(), "0");
          addJobId = true;
        }
        List<JobScheduler> matchingJobsAllowed = new ArrayList<JobScheduler>();
        for (JobScheduler job : allMatchingSubJobs)
        {
          if (!(new OperationAccess(m_repository)).allowOperation(OperationAccess.OperationType.DELETE_JOB, userName,
              clusterName, getArgumentsMap(), HolderType.SCHEDULER, job.getACEList(), roles))
          {
            Trace.out("Operation not allowed for job " + job.getJobId() + " for the user " + userName);
            continue;
          }
          failIfJobIsNotAborted(job);
          matchingJobsAllowed.add(job);
        }
        allMatchingSubJobs = matchingJobsAllowed;
        if (addJobId)
        {
          removeArgument(GridHomeOption.JOBID.toString());
          addJobId = false;
        }

        jobSchedFac.deleteJobs(allMatchingSubJobs);
        if (isVerbose)
        {
          jobResult.add(m_msgBndl.getMessage("2106", false, new String[]{keyValueAttributes.toString()}));
        }
      }

      return jobResult.toString();
    }
    catch (EntityNotExistsException e)
    {
      // The message names the parent id when one was given, otherwise jobId, which in attribute
      // mode is null and prints as 'null'.
      if (parentJobId != null)
        jobId = parentJobId;
      throw new OperationException(m_msgBndl.getMessage("1831", true, new Object[]{String.valueOf(jobId)}));
    }
    catch (ACEException | OSUserException | RepositoryException | RoleException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  @Override
  public String deleteJob() throws OperationException
  {
    // Same wrapper pattern as queryJob, around deleteJobInternalRHPS.
    String retval = null;
    try
    {
      preOp();
      retval = deleteJobInternalRHPS();
    }

    catch (OperationException e)
    {
      Trace.out(15, "Operationexception: " + e.getMessage());
      if(!m_noError)
      {
        throw e;
      }
      else
      {
        return GridHomeActionResult.genSuccessOutput(new String[] { e.getMessage() });
      }
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  public String deleteJobInternalRHPS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "QJOI_deleteJobInternalRHPS-01");
    List<String> matchingJobIDs = new ArrayList<>();
    List<String> notFoundJobIDs = new ArrayList<>();
    // JOBIDS holds a comma-separated list; without it, the filter arguments as applied by
    // fetchMatchingJobs choose the jobs to delete.
    String jobIds = getArgValue(GridHomeOption.JOBIDS.toString());
    boolean isVerbose = (getArgValue(GridHomeOption.VERBOSE.toString()) != null);
    String result = null;

    Trace.out("Param passed " + argumentsToString());

    JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(m_repository);

    boolean validJobIdsSpecified = (jobIds != null && !jobIds.isEmpty());
    // No job IDs given: fetch the jobs matching the other arguments.
    if (!validJobIdsSpecified)
    {
      try
      {
        // fetchMatchingJobs throws when nothing matches, so the empty check below guards only
        // against every match being filtered out by access.
        List<JobScheduler> matchingJobs = fetchMatchingJobs();
        if (matchingJobs.isEmpty())
        {
          throw new OperationException(m_msgBndl.getMessage("2108", true));
        }

        for (JobScheduler job : matchingJobs)
        {
          matchingJobIDs.add(String.valueOf(job.getJobId()));
        }
      }
      catch (RepositoryException | JobSchedulerException | ACEException e)
      {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        throw new OperationException(e);
      }
    }

    if (validJobIdsSpecified || !matchingJobIDs.isEmpty())
    {
      StringJoiner jobResult = new StringJoiner(LSEP);
      List<String> validJobIds = new ArrayList<>();

      // Filter matches take precedence; otherwise the JOBIDS text is parsed and non-numeric tokens
      // go to m_invalidJobIDs. Example: '12, 7a,15' yields 12 and 15 to delete and '7a' reported
      // as invalid.
      if (!matchingJobIDs.isEmpty())
        validJobIds = matchingJobIDs;
      else
        validJobIds = parseJobIDs(jobIds);

      for (String validJobId : validJobIds)
      {
        if (validJobId == null || validJobId.isEmpty())
        {
          throw new OperationException(m_msgBndl.getMessage("2108", true));
        }

        try
        {
          // Ids already removed, e.g. as sub-jobs of an earlier id in the list, are skipped. A job
          // without sub-jobs goes through deleteJob; a parent goes through the parent mode of
          // deleteJobs, which requires JOB_DELETE_RECURSE or FORCE.
          List<JobScheduler> subJobs = jobSchedFac.fetchSubJobsByParentID(validJobId);

          // continue with other jobs in delete with multiple jobIDs
          // if one job is not deleted.
          if (!m_deletedJobIDs.contains(validJobId))
          {
            if (subJobs.isEmpty())
            {
              deleteJob(validJobId);
            }
            else
            {
              deleteJobs(null, validJobId, null);
            }
          }
        }
        // Failures are collected so that the remaining jobIDs are still processed
        catch (RepositoryException | OperationException e)
        {
          Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
          String exceptionMsg = e.getMessage();
          // A missing job is recognised by comparing the message prefix with message 1831 built
          // for the same id. It is collected as not found only when several ids were given, and
          // rethrown for a single id. Any other failure is recorded and the loop continues.
          String jobDoesntExistEC = m_msgBndl.getMessage("1831", true, new Object[]{validJobId});
          // only for job doesnt exist and only if multiple jobIDs specified, continue deleting
          // the rest of the job IDs, otherwise throw exception.
          if (exceptionMsg.startsWith(jobDoesntExistEC))
          {
            if (validJobIds.size() > 1)
            {
              Trace.out("Job " + validJobId + " not found");
              notFoundJobIDs.add(validJobId);
            }
            else
              throw new OperationException(e);
          }
          else
          {
            String tmpJobResult = m_msgBndl.getMessage("2278", true, new Object[]{validJobId, e.getMessage()});
            m_failedDeleteJobIDs.put(validJobId, tmpJobResult);
          }
        }
      }
      // The deleted list includes sub-jobs removed recursively and is shown only with VERBOSE.
      if (!m_deletedJobIDs.isEmpty() && isVerbose)
      {
        jobResult.add(m_msgBndl.getMessage("2279", false, new Object[]{m_deletedJobIDs.toString()}));
      }
      if (!m_invalidJobIDs.isEmpty())
      {
        jobResult.add(m_msgBndl.getMessage("2280", true, new Object[]{m_invalidJobIDs.toString()}));
      }
      // Recorded failures throw after the loop, listing the ids and their reasons; jobs deleted
      // earlier in the loop stay deleted.
      if (!m_failedDeleteJobIDs.isEmpty())
      {
        StringJoiner failedJobIds = new StringJoiner(",");
        StringJoiner failedJobIdsReasons = new StringJoiner(LSEP);
        for (String failedJobId : m_failedDeleteJobIDs.keySet())
        {
          failedJobIds.add(failedJobId);
          failedJobIdsReasons.add(m_failedDeleteJobIDs.get(failedJobId));
        }
        throw new OperationException(m_msgBndl.getMessage("2281", true, new Object[]{failedJobIds.toString(),
            failedJobIdsReasons.toString()}));
      }
      if (!notFoundJobIDs.isEmpty())
      {
          jobResult.add(m_msgBndl.getMessage("2282", true, new Object[]{notFoundJobIDs.toString()}));
      }

      result = jobResult.toString();
    }

    // When every given token was invalid or skipped, the output may hold only the invalid-id line
    // or be empty.
    return GridHomeActionResult.genSuccessOutput(new String[] {result});
  }

  @Override
  public String modifyJob() throws OperationException
  {
    // Every OperationException is rethrown here; m_noError is not consulted.
    String retval = null;
    try
    {
      preOp();
      retval = modifyJobInternalRHPS();
    }
    catch (OperationException e)
    {
      Trace.out(15, "Operationexception: " + e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /**
   * Changes a job's schedule, forces the status of an executing job whose thread is gone, and
   * forwards ZDM payload changes. Each part runs only when its option is given, in that order, and
   * an earlier part stays stored when a later one fails.
   */
  public String modifyJobInternalRHPS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "QJOI_modifyJobInternalRHPS-01");
    final String userName = getParamValue(InternalParameter.USERNAME.toString());
    final String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    final String jobId = getArgValue(GridHomeOption.JOBID.toString());
    final String schedule = getArgValue(GridHomeOption.SCHEDULE.toString());
    final String status = getArgValue(GridHomeOption.JOB_STATUS.toString());
    String result = null;
    JobStatusType jobStatusToSet;

    try
    {
      JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(m_repository);

      int jobIdVal = Integer.parseInt(jobId);
      JobScheduler job = jobSchedFac.fetchJob(jobIdVal);

      Trace.out("Job id provided: " + jobId);
      Trace.out("New schedule time provided: " + schedule);

      // check if the user has permission to modify the job
      if (!(new OperationAccess(m_repository)).allowOperation(OperationAccess.OperationType.MODIFY_JOB, userName,
          clusterName, getArgumentsMap(), HolderType.SCHEDULER, job.getACEList()))
      {
        Trace.out(15, "Operation not allowed for job " + job.getJobId() + " for the user " + userName);
        throw new OperationException(m_msgBndl.getMessage("2150", true, new Object[]{userName, jobId}));
      }

      String currentStatus = job.getJobStatusType();
      // the schedule can only be changed while the job is still scheduled

      if (JobStatusType.SCHEDULED.name().equalsIgnoreCase(currentStatus) && schedule != null)
      {

        // The new time is stored as given; unlike scheduleJob, NOW and '+' offsets are not
        // translated here.
        job.setScheduledTime(schedule);
        Trace.out("Storing the job now");
        jobSchedFac.updateJob(job);
      }
      else if (schedule != null)
      {
        throw new OperationException(m_msgBndl.getMessage("2283", true, new Object[]{String.valueOf(jobId),
            currentStatus}));
      }

      Trace.out("Status: " + status + " Current status: " + currentStatus);

      // A status can be forced only on EXECUTING jobs; any other current status raises
      // JOB_NOT_IN_FAILABLE_STATE.
      if ((status != null) && JobStatusType.EXECUTING.name().equalsIgnoreCase(currentStatus))
      {
        long threadId = job.getJobThreadId();
        Trace.out("Thread ID of the job: " + threadId);
        // A job with no recorded thread id, 0 or less, is left unchanged without an error.
        if (threadId > 0)
        {
          Thread jobThread = getJobThreadById(threadId);
          if ((jobThread != null) && (jobThread.isAlive() == true))
          {
            // A live thread named for the job, e.g. 'jobid-42' for job 42, means the job still
            // runs in this JVM, so forcing is refused. Thread ids can be reused after a thread
            // ends, so a live thread with another name does not block the change.
            if ((jobThread.getName() != null) && jobThread.getName().equals("jobid-" + jobId))
            {
              throw new OperationException(MessageBundle.getMessage(PrGsMsgID.JOB_NOT_IN_FAILABLE_STATE, true,
                  new Object[]{String.valueOf(jobId), status, currentStatus}));
            }
          }

          Trace.out("Updating the hanging job to " + status);
          jobStatusToSet = JobStatusType.getEnumMember(status);
          job.setJobStatusType(jobStatusToSet); // Marking job with the requested status
          // The results file is updated before the repository record.
          GHOperationCommonImpl.updateJobResultsFile(job);
          jobSchedFac.updateJob(job);
        }
      }
      else if (status != null)
      {
        throw new OperationException(MessageBundle.getMessage(PrGsMsgID.JOB_NOT_IN_FAILABLE_STATE, true, new Object[]{
            String.valueOf(jobId), status, currentStatus}));
      }

      if(getArgValue(GridHomeOption.ZDM_PAYLOAD.toString()) != null)
      {
        // ZDM payload changes are applied by ZDMOperationImpl.modifyMigration with this request's
        // parameters and arguments, after the schedule and status parts.
        new ZDMOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString()).modifyMigration();
      }

      return GridHomeActionResult.genSuccessOutput(new String[]{});
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(m_msgBndl.getMessage("1831", true, new Object[]{String.valueOf(jobId)}));
    }
    catch (RepositoryException | JobSchedulerException | JobStatusException | ACEException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  @Override
  public String resumeJob() throws OperationException
  {
    // Every OperationException is rethrown; postOp still runs in finally.
    String retval = null;
    try
    {
      preOp();
      retval = resumeJobInternalRHPS();
    }
    catch (OperationException e)
    {
      Trace.out(15, "Operationexception: " + e.getMessage());
      throw e;
    }
     finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  @Override
  public String resumeChildJob() throws OperationException
  {
    // Runs the resume logic without preOp and postOp.
    return resumeJobInternalRHPS();
  }

  /**
   * Sets a PAUSED, FAILED or SUSPENDED job, or a looping job first brought to PAUSED, back to
   * SCHEDULED with updated parameters and arguments, and stores it. Any other status raises
   * message 4116. On ZDM the ACE check is skipped, but validateOperationAccess runs for every
   * caller.
   */
  public String resumeJobInternalRHPS() throws OperationException {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "QJOI_resumeJobInternalRHPS-01");
    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    String jobId = getArgValue(GridHomeOption.JOBID.toString());
    String pauseAfterPhase = getArgValue(GridHomeOption.JOB_PAUSE_AFTER.toString());
    String rerun = getArgValue(GridHomeOption.RERUN.toString());
    String resumeIgnore = getArgValue(GridHomeOption.IGNORE.toString());
    String skip = getArgValue(GridHomeOption.SKIP.toString());
    String revert = getArgValue(GridHomeOption.REVERT.toString());
    boolean isEval = getArgValue(GridHomeOption.EVAL.toString()) != null;
    try{
      JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(m_repository);
      int jobIdVal = Integer.parseInt(jobId);
      JobScheduler job = jobSchedFac.fetchJob(jobIdVal);
      Trace.out("Job id provided: " + jobId);
      String currentStatus = job.getJobStatusType();
      if(!m_isZDM && (new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.MODIFY_JOB,userName,clusterName,getArgumentsMap(), HolderType.SCHEDULER,job.getACEList()) == false)){
        Trace.out(15, "Operation not allowed for job " + job.getJobId() + " for the user " + userName);
        throw  new OperationException(m_msgBndl.getMessage(PrGpMsgID.NO_PRIV_RESUME_JOB, true, new Object[]{userName, jobId}));
      }
      Trace.out("Check if resume operation allowed or not");
      m_ghOpCommonImpl.validateOperationAccess(job);
      // Looping jobs: wait, re-reading the job every 3 seconds, until it is LOOPING_SCHEDULED;
      // then clear its execute phases, mark it PAUSED, drop the periodic flag and schedule it for
      // now. The status is then PAUSED, so the block below completes the resume.
      if (JobStatusType.LOOPING_SCHEDULED.name().equalsIgnoreCase(currentStatus) || JobStatusType.LOOPING_EXECUTING.name().equalsIgnoreCase(currentStatus)) {
        Trace.out("Looping job.  Resuming it");
        // This wait has no time limit; an interrupt while sleeping ends it with
        // OperationException.
        while (true) {
          if (!JobStatusType.LOOPING_SCHEDULED.toString().equalsIgnoreCase(currentStatus)) {
            try {
              Thread.sleep(3000L);
            } catch (InterruptedException e) {
              Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
              throw new OperationException(e);
            }
            job = jobSchedFac.fetchJob(jobIdVal);
            currentStatus = job.getJobStatusType();
            continue;
          }
          job.setExecutePhases(new ArrayList());
          Map<String, String> paramsMap = null;
          // Reached only with LOOPING_SCHEDULED, so the loop body runs at least once and paramsMap
          // is set before its use below.
          while (!JobStatusType.PAUSED.toString().equalsIgnoreCase(currentStatus)) {
            job.setJobStatusType(JobStatusType.PAUSED);
            String params = job.getParams();
            paramsMap = BaseOperationImpl.processParameters(params);
            m_jobSchedulerFac.updateJob(job);
            currentStatus = job.getJobStatusType();
            try {
              Thread.sleep(3000L);
            } catch (InterruptedException e) {
              Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
              throw new OperationException(e);
            }
          }
          // Removes the IS_A_PERIODIC_JOB marking that schedulePeriodicJob put into the
          // parameters.
          paramsMap.remove(InternalParameter.IS_A_PERIODIC_JOB.toString());
          job.setParams(paramsMap.toString());
          String schedule = getISOCurrentTimeStamp();
          Trace.out("Scheduling the resumed job NOW" + schedule);
          job.setScheduledTime(schedule);
          String args = job.getArgs();
          Map<String, String> argsMap = BaseOperationImpl.processArgs(args);
          argsMap.put(GridHomeOption.SCHEDULE.toString(), schedule);
          job.setArgs(argsMap.toString());
          m_jobSchedulerFac.updateJob(job);
          break;
        }
      }
      if (JobStatusType.PAUSED.name().equalsIgnoreCase(currentStatus) || JobStatusType.FAILED.name().equalsIgnoreCase(currentStatus) || JobStatusType.SUSPENDED.name().equalsIgnoreCase(currentStatus)) {
        Trace.out("Current job status is " + currentStatus);
        // PAUSE_AFTER must name a phase the job knows that has not completed; a completed phase
        // raises ZDM_COMPLETED_PAUSE_AFTER instead of resuming.
        if ((pauseAfterPhase != null) && (!pauseAfterPhase.isEmpty())) {
          String pauseAfterPhaseStatus = job.getPhaseCurrentStatus(pauseAfterPhase);

          if ((pauseAfterPhaseStatus == null) || (pauseAfterPhaseStatus.isEmpty())) {
            Trace.out("Trace.ERROR_LEVEL, Invalid phase " + pauseAfterPhase + "value specified for -pauseafter option.");
            throw new OperationException(this.m_msgBndl.getMessage("4119", true, new Object[] { pauseAfterPhase }));
          }
          Trace.out("Job's current status of the phase " + pauseAfterPhase + " is: " + pauseAfterPhaseStatus);
          if (pauseAfterPhaseStatus.equalsIgnoreCase(JobStatusType.PHASE_COMPLETED.toString())) {
            Trace.out(15, "Current status of the phase " + pauseAfterPhase + " is COMPLETED.  Hence doing NO-OP and returning");
            throw new OperationException(m_msgBndl.getMessage(PrGzMsgID.ZDM_COMPLETED_PAUSE_AFTER, true, new Object[] { String.valueOf(jobId), pauseAfterPhase }));
          }
          job.setPauseAfterPhase(pauseAfterPhase);
          Trace.out("Updated the job with new pause after phase " + pauseAfterPhase);
        } else if (m_isZDM && JobStatusType.PAUSED.name().equalsIgnoreCase(currentStatus)) {
          // For resuming a paused job the pause after option must be reset to null explicitly
          Trace.out("Resetting pause after phase value " + job.getPauseAfterPhase());
          job.setPauseAfterPhase(null);
        }
        Map<String, String> paramsMap = BaseOperationImpl.processParameters(job.getParams());
        String zdmPayloadForResume = getArgValue(GridHomeOption.ZDM_PAYLOAD.toString());
        // Given a new ZDM payload, the OBO token arguments are refreshed, or removed when none is
        // supplied, the payload is checked against the saved one, and the saved payload location
        // is overwritten with the new payload.
        if (m_isZDM && zdmPayloadForResume != null) {
          // parse argsMap to set updated OBO tokens.
          String dmsOboToken = getArgValue(GridHomeOption.DMS_OBO_TOKEN.toString());
          String dmsOboTokenCreateTime = getArgValue(GridHomeOption.DMS_OBO_TOKEN_CREATE_TIME.toString());
          String args = job.getArgs();
          Map<String, String> argsMap = null;
          String savedPayloadString = null;
          try {
            argsMap = BaseOperationImpl.processArgs(args);
            Trace.out("Process saved job args");
          } catch (InvalidActionArgumentException e) {
            Trace.out("Failed to process saved job args");
          }
          // The saved ZDM_PAYLOAD value is also the location the new payload is written to further
          // down.
          savedPayloadString = argsMap.get(GridHomeOption.ZDM_PAYLOAD.toString());
          if(dmsOboToken == null) {
            // clear DMS OBO token details from old args
            Trace.out("removing old OBO token args for job %s", jobId);
            argsMap.remove(GridHomeOption.DMS_OBO_TOKEN.toString());
            argsMap.remove(GridHomeOption.DMS_OBO_TOKEN_CREATE_TIME.toString());
            job.setArgs(argsMap.toString());
          }
          else if (dmsOboToken != null) {
            Trace.out("updating OBO token args for job %s", jobId);
            argsMap.put(GridHomeOption.DMS_OBO_TOKEN.toString(), dmsOboToken);
            argsMap.put(GridHomeOption.DMS_OBO_TOKEN_CREATE_TIME.toString(), dmsOboTokenCreateTime);
            job.setArgs(argsMap.toString());
          }
          if (savedPayloadString != null ) {
            try {
              String noVaultsResumePayload = zdmPayloadForResume;
              String noVaultsSavedPayload = savedPayloadString;

              // On ZDMCS both payloads go through ZdmcsOperation.getLogicalMigrationData so vault
              // references are resolved before comparison; when no payload comes back, the
              // unresolved text is used and the failure is only traced.
              if (m_isZDMCS) {

                // get the payload structures, resolve the fields
                // that may be vault values
                String params = parametersToString();
                Map<String, String> resumeJobParamsMap = 
                    m_serverCommon.processParameters(params);
 
                // add the job id to the parameter mapping
                if (!resumeJobParamsMap.containsKey(
                      InternalParameter.JOB_ID.toString())) {
                  // JOB_ID is added when absent before the parameters are handed to
                  // ZdmcsOperation.
                  resumeJobParamsMap.put(
                    InternalParameter.JOB_ID.toString(), jobId);
                }

                // get the logical requests using the 
                // parameters from the command line request
                ZdmcsOperation.LogicalMigrationData data = 
                  OperationFactory.getInstance(m_ghOpCommonImpl, m_msgBndl).
                getZdmcsOperation(
                  resumeJobParamsMap.toString(), argumentsToString()).
                  getLogicalMigrationData();

                  if (data != null && data.getArguments() != null 
                   && data.getArguments().get(
                   GridHomeOption.ZDM_PAYLOAD.toString())!= null) {
                    noVaultsResumePayload = (String) data.getArguments().get(
                      GridHomeOption.ZDM_PAYLOAD.toString());
                  } else {
                    Trace.out("failed to resolve credentials from vault for resume payload");
                  
                  }
                // do the same thing for the saved payload
                  ZdmcsOperation.LogicalMigrationData savedData = 
                  OperationFactory.getInstance(m_ghOpCommonImpl, m_msgBndl).
                  getZdmcsOperation(resumeJobParamsMap.toString(), 
                    argumentsToString()).getLogicalMigrationData();


                  if (savedData != null && savedData.getArguments() != null
                   && savedData.getArguments().get(
                   GridHomeOption.ZDM_PAYLOAD.toString()) != null) {
                    noVaultsSavedPayload = (String) savedData.getArguments().get(
                    GridHomeOption.ZDM_PAYLOAD.toString());
                  } else {
                    Trace.out("failed to resolve credentials from vault for saved payload");
                  }

              } 
              
              // A non-empty list names properties that may not change at the job's recorded phases
              // yet differ from the saved payload. They are reported comma-joined, with '/' turned
              // into '_' and upper-cased: ['a/b', 'c'] becomes 'A_B,C'.
              List<String> invalidPropertiesForResumeWithDifference = validateResumePayload(noVaultsResumePayload, noVaultsSavedPayload, job.getPhaseHistory());
              if (!invalidPropertiesForResumeWithDifference.isEmpty()) {
                Trace.out("Payload for resume is invalid:" + invalidPropertiesForResumeWithDifference);
                throw new OperationException(m_msgBndl.getMessage(PrGzMsgID.INVALID_PROPERTIES_FOR_RESUME_JOB, true, new Object[]{jobId, invalidPropertiesForResumeWithDifference.stream().collect(Collectors.joining(",")).replace("/", "_").toUpperCase()}));
              }
              try {
                // The old file is deleted and recreated, then written from the start with the
                // resume payload followed by a line separator.
                File oldPayloadFile = new File(savedPayloadString);
                if(oldPayloadFile.exists()){
                  Trace.out("Delete old payload");
                  oldPayloadFile.delete();
                  oldPayloadFile.createNewFile();
                }
                try (PrintWriter savedPayloadFile = new PrintWriter(new FileWriter(savedPayloadString, false))) {
                  savedPayloadFile.println(zdmPayloadForResume);
                  Trace.out("Saved resume payload to %s", savedPayloadString);
                }
              } catch (IOException e) {
                Trace.out("Failed to save resume payload");
                Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
                throw new OperationException(e);
              }
            } catch (GHCommonException e) {
              Trace.out("Exception during resume job : " + e.getMessage());
              throw new OperationException(e);
            } catch (IOException e) {
              Trace.out("Failed to parse payload for resume or saved payload");
              Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
              throw new OperationException(e);
            } catch (ModifiableOnResumeException e) {
              Trace.out("Failed to parse ModifiableOnResume annotations");
              Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
              throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[]{e.getMessage()}));
            }
          }
          else {
            Trace.out("Unable to process saved payload");
          }
        }
        Trace.out("Rescheduling the job");
        Trace.out("Set isResumed to true");
        // IS_RESUMED_JOB, IS_RERUN, RERUN and SKIP are added only when absent, so values stored by
        // an earlier resume are kept; RESUME_IGNORE is replaced every time and set to null when
        // the option is not given.
        if (!paramsMap.containsKey(InternalParameter.IS_RESUMED_JOB.toString())) {
          paramsMap.put(InternalParameter.IS_RESUMED_JOB.toString(), Boolean.TRUE.toString());
        }
        if ((resumeIgnore != null) && (!resumeIgnore.isEmpty())) {
          Trace.out("user resume ignore " + resumeIgnore);
          paramsMap.put(InternalParameter.RESUME_IGNORE.toString(), resumeIgnore);
        } else {
          Trace.out("no ignore option used by user");
          paramsMap.put(InternalParameter.RESUME_IGNORE.toString(), null);
        }
        if ((rerun != null) && (!rerun.isEmpty())) {
          if (!paramsMap.containsKey(InternalParameter.IS_RERUN.toString())) {
            paramsMap.put(InternalParameter.IS_RERUN.toString(), Boolean.TRUE.toString());
          }
          if (!paramsMap.containsKey(InternalParameter.RERUN.toString())) {
            paramsMap.put(InternalParameter.RERUN.toString(), rerun);
          }
        }
        if ((skip != null) && (!skip.isEmpty())) {
          if (!paramsMap.containsKey(InternalParameter.SKIP.toString())) {
            paramsMap.put(InternalParameter.SKIP.toString(), skip);
          }
        }
        // In an FPPCS environment, recompute the rest auth parameters of the saved job args
        boolean isFppcsEnv = isFPPCSEnv();
        Trace.out("isFppcsEnv:"+isFppcsEnv);
        // In FPPCS, a job whose saved AUTH_PLUGIN is 'restauth', in any case, gets fresh rest auth
        // arguments from recomputeRestAuthParams; an unreadable saved argument string leaves the
        // map empty and skips this.
        if(isFppcsEnv){
          String jobArgs = job.getArgs();
          Map<String, String> jobArgsMap = new HashMap<>();
          try {
            jobArgsMap = BaseOperationImpl.processArgs(jobArgs);
            Trace.out("Process saved job args");
          } catch (InvalidActionArgumentException e) {
            Trace.out("Failed to process saved job args");
          }
          String authPlugin = jobArgsMap.get(GridHomeOption.AUTH_PLUGIN.toString());
          Trace.out("authPlugin" + authPlugin);
          if(authPlugin !=null && "restauth".equalsIgnoreCase(authPlugin)){
            Trace.out("Recompute rest auth parameters");
            jobArgsMap = recomputeRestAuthParams(job, jobArgsMap);
            Trace.out("Recomputed rest auth parameters");
            job.setArgs(jobArgsMap.toString());
          }
        }
        // auditId starts null, so every resume generates a new random UUID audit id and writes an
        // audit record with it.
        String auditId = null;
        if (auditId == null) {
          auditId = UUID.randomUUID().toString();
          Trace.out("Generated InternalAuditID: %s", auditId);
        }
        Trace.out("Update Audit Id: " + auditId);
        paramsMap.put(InternalParameter.AUDIT_ID.toString(), auditId);
        BaseOperationImpl baseOp = new BaseOperationImpl(m_ghOpCommonImpl, this.m_msgBndl, paramsMap.toString(), job.getArgs());

        baseOp.writeAuditRecord();
        // Resuming a SUSPENDED job also sets IS_SUSPENDED_JOB in its parameters.
        if(JobStatusType.SUSPENDED.name().equalsIgnoreCase(currentStatus)){
          paramsMap.put(InternalParameter.IS_SUSPENDED_JOB.toString(), Boolean.TRUE.toString());
        }
        job.setParams(paramsMap.toString());
        job.setJobStatusType(JobStatusType.SCHEDULED);
        // REVERT adds REVERT=true to the saved arguments; a parse failure is traced and the job is
        // resumed without it.
        if (revert != null) {
          Map<String, String> argsMap = null;
          try {
            argsMap = BaseOperationImpl.processArgs(job.getArgs());
            Trace.out("Reverting the job " + jobId);
            argsMap.put(GridHomeOption.REVERT.toString(), String.valueOf(Boolean.TRUE));
            job.setArgs(argsMap.toString());
            Trace.out("Updated args: " + argsMap.toString());
          } catch (InvalidActionArgumentException e) {
            Trace.out("Failed to process saved job args");
          }
        }
        Trace.out("Updating the job now");
        // The job is stored once, with SCHEDULED status and all parameter and argument changes.
        jobSchedFac.updateJob(job);
        return GridHomeActionResult.genSuccessOutput(new String[] { });
      }
      // Reached for every status other than PAUSED, FAILED or SUSPENDED.
      throw new OperationException(this.m_msgBndl.getMessage("4116", true, new Object[] { String.valueOf(jobId), currentStatus }));
    }
    catch (EntityNotExistsException e) {
      Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
      throw new OperationException(this.m_msgBndl.getMessage("1831", true, new Object[] { String.valueOf(jobId) }));
    }
    catch (RepositoryException | JobStatusException | ACEException | JobSchedulerException | InvalidActionArgumentException e) {
      Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
      throw new OperationException(e);
    }
  }

  /**
   * checking if a phase is completed or not.
   *
   * @param phaseHistory phase history
   * @param phaseName phase name
   * @return if phase completed or not
   */
  private boolean isPhaseCompleted(LinkedHashMap<String, List<String>> phaseHistory, String phaseName) {
    // Scans all entries; the comparison with 'COMPLETED' is exact and case-sensitive, and a phase
    // missing from the history counts as not completed.
    Iterator phaseEntry = phaseHistory.entrySet().iterator();

    while (phaseEntry.hasNext()) {
      java.util.Map.Entry phaseInfo = (java.util.Map.Entry)phaseEntry.next();
      String phase = (String)phaseInfo.getKey();
      if (phase.equals(phaseName)) {
        List<String> phaseValues = (List)phaseInfo.getValue();
        String phaseStatus = phaseValues.get(0);
        Trace.out("Phase: %s status: %s", phase, phaseStatus);
        if (phaseStatus.equals("COMPLETED")) {
          return true;
        }
      }
    }

    return false;
  }


  /**
   * Queries the GG hub or service named in the job's saved payload and returns status, trail, lag
   * and throughput lines. It returns null when the saved arguments or payload cannot be read or
   * the admin password is missing or cannot be decrypted, an empty string when the payload names
   * neither, and partial text when a remote call fails.
   */
  private String getGgMetrics(JobScheduler job, boolean isStartRepPhaseComplete) throws OperationException
  {
    String args = job.getArgs();
    String extractName = job.getExtractName();
    String replicatName = job.getReplicatName();
    Map <String, String> argsMap = null;
    String savedPayloadString = null;
    try {
      Trace.out("Process saved job args");
      argsMap = processArgs(args);
    } catch(InvalidActionArgumentException e) {
      Trace.out("[WARNING] Failed to process saved job args");
      return null;
    }

    savedPayloadString  = argsMap.get(GridHomeOption.ZDM_PAYLOAD.toString());

    String ggUrl = null;
    String ggAdminUser = null;
    String ggAdminPassword = null;
    String tgtCredDomain = null;
    String tgtCredAlias = null;
    String srcDeploymentName = null;
    String tgtDeploymentName = null;
    boolean isAllowSelfSignCert = false;
    JsonNode payloadNode = null;
    boolean isPayload = false;
    try {
      if (savedPayloadString != null) {
        // The payload becomes a JSON tree through ModifiableOnResumeUtils.getJsonNodeFromString;
        // without a ZDM_PAYLOAD argument no client is built.
        payloadNode = ModifiableOnResumeUtils.getJsonNodeFromString(savedPayloadString);
        isPayload = true;
      }
    } catch (JsonProcessingException e) {
      Trace.out("[WARNING] Failed reading json");
      return null;
    } catch (IOException e) {
      Trace.out("[WARNING] Failed reading json");
      return null;
    }

    StringJoiner gGMetrics = new StringJoiner(LSEP);

    // Get extract gghub details from the payload
    if (isPayload && payloadNode.hasNonNull("goldenGateHub")) {
      // goldenGateHub payloads give separate source and target deployments and take the target
      // credential domain and alias from the job record; goldenGateService payloads use one
      // deployment for both sides and read the credential from the payload.
      Trace.out("Reading GoldenGate hub details");

      JsonNode gGSNode = payloadNode.path("goldenGateHub");
      srcDeploymentName = gGSNode.path("sourceDeploymentName").asText();
      tgtDeploymentName = gGSNode.path("targetDeploymentName").asText();
      ggUrl = gGSNode.path("url").asText();
      ggAdminUser = gGSNode.path("adminUsername").asText();

      // fetch the gghub credential domain and credential alias used by
      // current job for the use of replicat queries.
      tgtCredDomain = job.getTgtCredDomain();
      tgtCredAlias = job.getTgtCredAlias();

      // path returns a missing node for an absent field, whose isNull is false and whose asText is
      // empty, so Boolean.valueOf yields false; an explicit JSON null skips the assignment and
      // also leaves false.
      if (!(gGSNode.path("allowSelfSignedCertificate").isNull())) {
        isAllowSelfSignCert = Boolean.valueOf(gGSNode.path("allowSelfSignedCertificate").asText());
      }

      try {
        // The admin password is kept encrypted in the job arguments and decrypted with the grid
        // home server's encrypt key.
        String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
        CryptoUtil cu = new CryptoUtil();

        String encryptedGgAdminPassword = argsMap.get(GridHomeOption.GGHUB_ADMIN_PASSWD.toString());
        if (encryptedGgAdminPassword == null || encryptedGgAdminPassword.trim().isEmpty()) {
          Trace.out("[WARNING] password not specified for " + ggAdminUser);
          return null;
        }

        ggAdminPassword = cu.getDecryptedPassword(encryptKey, encryptedGgAdminPassword);
      } catch (CryptoUtilException | GridHomeServerException | NotExistsException e) {
        Trace.out("[WARNING] failed to decrypt gg hub passwd : %s : %s",
                  new Object[]{e.getClass().getName(), e.getMessage()});
        return null;
      } catch (SoftwareModuleException e) {
        Trace.out("[WARNING] failed to decrypt gg hub passwd : %s : %s",
                  new Object[]{e.getClass().getName(), e.getMessage()});
        return null;
      }
    } else if (isPayload && payloadNode.hasNonNull("goldenGateService")) {
      Trace.out("Reading GoldenGate service details");

      JsonNode gGSNode = payloadNode.path("goldenGateService");
      srcDeploymentName = gGSNode.path("deploymentName").asText();
      tgtDeploymentName = gGSNode.path("deploymentName").asText();
      ggUrl = gGSNode.path("deploymentUrl").asText();
      ggAdminUser = gGSNode.path("adminUsername").asText();
      tgtCredAlias = gGSNode.path("targetDatabaseCredential").path("alias").asText();
      tgtCredDomain = gGSNode.path("targetDatabaseCredential").path("domain").asText();

      if (!(gGSNode.path("allowSelfSignedCertificate").isNull())) {
        isAllowSelfSignCert = Boolean.valueOf(gGSNode.path("allowSelfSignedCertificate").asText());
      }

      try {
        String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
        CryptoUtil cu = new CryptoUtil();

        // The service password is read from GGSERVICE_ADMIN_PASSWD, whereas hub payloads use
        // GGHUB_ADMIN_PASSWD.
        String encryptedGgAdminPassword = argsMap.get(GridHomeOption.GGSERVICE_ADMIN_PASSWD.toString());
        if (encryptedGgAdminPassword == null || encryptedGgAdminPassword.trim().isEmpty()) {
          Trace.out("[WARNING] password not specified for " + ggAdminUser);
          return null;
        }

        ggAdminPassword = cu.getDecryptedPassword(encryptKey, encryptedGgAdminPassword);
      } catch (CryptoUtilException | GridHomeServerException | NotExistsException e) {
        Trace.out("[WARNING] failed to decrypt gg hub passwd : %s : %s",
                  new Object[]{e.getClass().getName(), e.getMessage()});
        return null;
      } catch (SoftwareModuleException e) {
        Trace.out("[WARNING] failed to decrypt gg hub passwd : %s : %s",
                  new Object[]{e.getClass().getName(), e.getMessage()});
        return null;
      }
    }

    GGHubClient ggClient = null;
    // Without a URL no client is created and the method returns an empty string.
    if (ggUrl != null) {
      ClientConfiguration ggClientConfig = SimpleClientConfiguration.builder()
                                             .username(ggAdminUser)
                                             .password(ggAdminPassword)
                                             .allowSelfSignedCert(isAllowSelfSignCert).build();
      try {
        ggClient = new GGHubClient(ggUrl, ggClientConfig);
      } catch (InvalidArgsException | GGHubClientException e) {
        Trace.out("[WARNING] failed to build GG client : %s : %s",
                  new Object[]{e.getClass().getName(), e.getMessage()});
        return null;
      }
    }

    if (ggClient != null) {
      try {
        AdminServer srcAdminServer = new AdminServer(srcDeploymentName);

        RetrieveExtractStatusRequest extStatusRq = RetrieveExtractStatusRequest.builder()
                                                     .adminServer(srcAdminServer)
                                                     .processName(extractName).build();

        RetrieveExtractCheckpointsRequest extCkptRq = RetrieveExtractCheckpointsRequest.builder()
                                                        .adminServer(srcAdminServer)
                                                        .processName(extractName).build();

        // Header line first; extract status and trail are reported before any replicat figure.
        gGMetrics.add(m_msgBndl.getMessage(PrGzMsgID.JOB_REPLICATION_METRICS, false, new String[]{""}));

        Trace.out("getting status of Extract %s", extractName);
        RetrieveExtractStatusResponse extStatusRs = ggClient.retrieveExtractStatus(extStatusRq);
        ExtractStatusDetails extStatusDetails = extStatusRs.getResponse();
        Trace.out("Extract process %s status : %s", new Object[]{extractName, extStatusDetails.getStatus()});
        gGMetrics.add(m_msgBndl.getMessage(PrGzMsgID.JOB_EXTRACT_STATUS, false,
                         new String[]{extractName, String.valueOf(extStatusDetails.getStatus())}));

        Trace.out("getting checkpoint info for Extract %s", extractName);
        RetrieveExtractCheckpointsResponse extCkptRs = ggClient.retrieveExtractCheckpoint(extCkptRq);
        ExtractCheckpointDetails extCkptDetails = extCkptRs.getResponse();
        // Trail position of the first output of the extract's current checkpoint, shown as
        // sequence + 1, so sequence 4 appears as 5.
        TrailCheckpoint curExtTrail =
          extCkptDetails.getCurrent().getOutput().get(0).getCurrentTrailCheckpoint();
        gGMetrics.add(m_msgBndl.getMessage(PrGzMsgID.JOB_EXTRACT_TRAIL, false,
                          new String[]{extractName, String.valueOf(curExtTrail.getSequence() + 1)}));

        // capture the replicat status, trail and lag only if a replicat is
        // named and the start replication phase is complete
        if (replicatName != null && !replicatName.isEmpty() && isStartRepPhaseComplete) {
          // Replicat queries go to the target deployment, and the credential domain and alias are
          // used for the heartbeat query.
          AdminServer tgtAdminServer = new AdminServer(tgtDeploymentName);
          Connection tgtConnection = Connection.builder()
                                       .domain(tgtCredDomain)
                                       .alias(tgtCredAlias).build();

          RetrieveReplicatStatusRequest repStatusRq = RetrieveReplicatStatusRequest.builder()
                                                        .adminServer(tgtAdminServer)
                                                        .processName(replicatName).build();

          RetrieveReplicatCheckpointsRequest repCkptRq = RetrieveReplicatCheckpointsRequest.builder()
                                                           .adminServer(tgtAdminServer)
                                                           .processName(replicatName).build();

          Trace.out("getting status of Replicat %s", replicatName);
          RetrieveReplicatStatusResponse repStatusRs = ggClient.retrieveReplicatStatus(repStatusRq);
          ReplicatStatusDetails repStatusDetails = repStatusRs.getResponse();
          Trace.out("Replicat process %s status : %s", new Object[]{replicatName, repStatusDetails.getStatus()});
          gGMetrics.add(m_msgBndl.getMessage(PrGzMsgID.JOB_REPLICAT_STATUS, false,
                           new String[]{replicatName, String.valueOf(repStatusDetails.getStatus())}));

          Trace.out("getting checkpoint info for Replicat %s", replicatName);
          RetrieveReplicatCheckpointsResponse repCkptRs = ggClient.retrieveReplicatCheckpoint(repCkptRq);
          ReplicatCheckpointDetails repCkptDetails = repCkptRs.getResponse();
          TrailCheckpoint curRepTrail =
            repCkptDetails.getCurrent().getInput().get(0).getCurrentTrailCheckpoint();
          gGMetrics.add(m_msgBndl.getMessage(PrGzMsgID.JOB_REPLICAT_TRAIL, false,
                           new String[]{replicatName, String.valueOf(curRepTrail.getSequence() + 1)}));

          Double e2eLag = null;
          RetrieveGgProcessHeartbeatRecordsResponse repHeartbeatRs = ggClient.getGgProcessHeartbeatRecords(
                                                                       RetrieveGgProcessHeartbeatRecordsRequest.builder()
                                                                         .adminServer(tgtAdminServer)
                                                                         .connection(tgtConnection)
                                                                         .processName(replicatName).build());

          GgProcessHeartbeatRecords repHeartbeat = repHeartbeatRs.getResponse();
          // Lag comes from the first heartbeat record; with none and the trail still at sequence
          // 0, offset 0, only a trace is written and no lag line appears.
          if (repHeartbeat.getHeartbeats() != null && !repHeartbeat.getHeartbeats().isEmpty()) {
            GgProcessHeartbeatRecords.HeartbeatRecord record =
              repHeartbeat.getHeartbeats().get(0);
            e2eLag = record.getLagSeconds();
            Trace.out("Replicat %s has lag %s", new Object[]{replicatName, e2eLag.toString()});
            gGMetrics.add(m_msgBndl.getMessage(PrGzMsgID.JOB_HEARTBEAT_STATUS, false,
                             new String[]{String.valueOf(e2eLag)}));
          } else if (Integer.valueOf(0).equals(curRepTrail.getSequence()) && Long.valueOf(0)
                                                                               .equals(curRepTrail.getOffset())) {
            Trace.out("Replicat %s has not started trails", replicatName);
          }

          // Network Throughput
          Double throughputGbph = null;
          PMServer srcPmServer = new PMServer(srcDeploymentName);
          PMServer tgtPmServer = new PMServer(tgtDeploymentName);

          GetOutputTrailFileStatsRequest extTrailStatsRq =
            GetOutputTrailFileStatsRequest.builder()
              .pmServer(srcPmServer)
              .processName(extractName)
              .build();

          GetInputTrailFileStatsRequest repTrailStatsRq =
            GetInputTrailFileStatsRequest.builder()
              .pmServer(tgtPmServer)
              .processName(replicatName)
              .build();

          List<OutputTrailFileStats> extractTrailStats = new ArrayList<>();
          List<InputTrailFileStats> replicatTrailStats = new ArrayList<>();

          // monitor till we get two responses. retry in 30s interval for not
          // more than one time
          int monitorCount = 0, maxMonitorCount = 1;
          // At most two samples: each reads the extract output and replicat input trail
          // statistics, waiting 30 seconds after the first. Throughput is computed only when both
          // lists hold two samples; a statistics error breaks out without a throughput line.
          while (monitorCount <= maxMonitorCount) {
            try {
              Trace.out("getting trail file stats for Extract %s", extractName);
              GetOutputTrailFileStatsResponse extTrailStatsRs =
                ggClient.getOutputTrailFileStatistics(extTrailStatsRq);
              extractTrailStats.add(extTrailStatsRs.getResponse());
              Trace.out("retrieved trail file stats for Extract %s", extractName);

              Trace.out("getting trail file stats for Replicat %s", replicatName);
              GetInputTrailFileStatsResponse repTrailStatsRs =
                ggClient.getInputTrailFileStatistics(repTrailStatsRq);
              replicatTrailStats.add(repTrailStatsRs.getResponse());
              Trace.out("retrieved trail file stats for Replicat  %s", replicatName);

            } catch (GGHubClientException statErr) {
              Trace.out("[WARNING] Monitor GG warning : %s :%s",
                new Object[]{statErr.getClass().getName(), statErr.getMessage()});
              break;
            }


            if (extractTrailStats.size() == 2 && replicatTrailStats.size() == 2) {
              Trace.out("calculating replication throughput");
              // A missing counter in either sample makes that side's delta 0.
              long extBytesWritten = (extractTrailStats.get(1).getIoWriteBytes() != null &&
                                      extractTrailStats.get(0).getIoWriteBytes() != null)
                                     ? extractTrailStats.get(1).getIoWriteBytes() -
                                       extractTrailStats.get(0).getIoWriteBytes() : 0;
              Trace.out("bytes written by Extract : %d", new Object[]{extBytesWritten});

              long repBytesRead = (replicatTrailStats.get(1).getIoReadBytes() != null &&
                                   replicatTrailStats.get(0).getIoReadBytes() != null)
                                  ? replicatTrailStats.get(1).getIoReadBytes() -
                                    replicatTrailStats.get(0).getIoReadBytes() : 0;

              long totalBytes = extBytesWritten + repBytesRead;
              Trace.out("total bytes processed : %d", new Object[]{totalBytes});

              // Throughput in GBPH, assuming a 30 second sampling interval
              double throughput = ((double) totalBytes * 60 * 60 * 1000) / 30000;
              // Bytes over 30 seconds are scaled to an hour, a factor of 120, then divided by
              // 10^9: 500,000,000 bytes in the interval gives 60,000,000,000 bytes per hour, shown
              // as 60.0.
              throughputGbph = new Double(throughput / (1000 * 1000 * 1000));

              Trace.out("throughput : %s GBPH", throughputGbph.toString());
              gGMetrics.add(m_msgBndl.getMessage(PrGzMsgID.JOB_REPLICATION_THROUGHPUT, false,
                               new String[]{String.valueOf(throughputGbph)}));

              break;
            } else if (monitorCount < maxMonitorCount) {
              Trace.out("waiting for 30 seconds until next query");
              Thread.sleep(30000);
            }

            monitorCount++;
          }
        }
      } catch (InvalidArgsException | GGHubClientException | RestClientException | InterruptedException e) {
        // A failed remote call or an interrupt during the wait returns the lines gathered so far.
        Trace.out("[WARNING] Failed to get GG metrics");
        return gGMetrics.toString();
      }
    }

    return gGMetrics.toString();
  }

  // This method verifies if the resume payload is valid and validates the
  // parameters sent during resume that cannot be modified
  private List<String> validateResumePayload(String zdmPayloadForResume,
                                             String savedPayloadString,
                                             LinkedHashMap<String, List<String>> phasesHistoryMap)
      throws JsonProcessingException, IOException,
      ModifiableOnResumeException {
    // Starts empty, so a null resume payload reports nothing.
    List<String> invalidPropertiesForResumeWithDifference = new ArrayList<>();
    if (zdmPayloadForResume != null) {
      JsonNode resumePayloadNode = null;
      resumePayloadNode =
          ModifiableOnResumeUtils
          .getJsonNodeFromString(zdmPayloadForResume);
      if (resumePayloadNode != null) {
        Map<String, Set<String>> pMap = new HashMap<String, Set<String>>();
        try {
          // The transfer medium is searched anywhere in the tree under either the snake_case or
          // camelCase name; it decides whether the DBLINK set of modifiable properties applies.
          String transferMediumValue = null;
          //Checking node for transfer medium only when resuming job
          if (resumePayloadNode.findValue("data_transfer_medium") != null) {
            transferMediumValue =
                resumePayloadNode.findValue("data_transfer_medium").asText();
          } else if (resumePayloadNode.findValue("dataTransferMedium") != null) {
            transferMediumValue =
                resumePayloadNode.findValue("dataTransferMedium").asText();
          }
          boolean isDBLink = (ZdmPayload.DataTransferMediumLogical.DBLINK 
              == ZdmPayload.DataTransferMediumLogical.getEnumMember(transferMediumValue))
              ? true : false;
          // Collects, from the ZdmPayload annotations, which properties may be modified on resume
          // and in which phases.
          ModifiableOnResumeUtils.getModifiableOnResumeProperties(pMap,
              ZdmPayload.class, isDBLink);
        } catch (InvalidArgsException e) {
          Trace.out("Invalid value for transfer medium, %s: %s",
              e.getClass().getSimpleName(), e.getMessage());
          throw new ModifiableOnResumeException(e);
        }
        // Narrowing in three steps: properties not modifiable at the phases in the history, those
        // present in the resume payload, then those whose value differs from the saved payload.
        // The saved payload is parsed only when the second step finds any.
        List<String> invalidPropertiesForCurrentPhases = ModifiableOnResumeUtils
           .getInvalidPropertiesForJobPhases(pMap, phasesHistoryMap);
        List<String> invalidPropertiesForResumePayload = ModifiableOnResumeUtils
            .getInvalidPropertiesFromResumePayload(invalidPropertiesForCurrentPhases, resumePayloadNode);
        if(!invalidPropertiesForResumePayload.isEmpty()) {
          JsonNode savedPayloadNode = null;
          savedPayloadNode =
              ModifiableOnResumeUtils.getJsonNodeFromString(savedPayloadString);
          invalidPropertiesForResumeWithDifference = ModifiableOnResumeUtils
              .getPropertiesWithDifferentValues(invalidPropertiesForResumePayload,
                  resumePayloadNode, savedPayloadNode);
        }
      }
    }
    return invalidPropertiesForResumeWithDifference;
  }

  /**
   * Refreshes rest auth arguments for EXACS clusters: reads the job's vmClusterId attribute, the
   * site's FPPCS details for that cluster and its node list, runs the FPPCS CLI and merges its
   * 'key=value' output lines into args. Jobs without the attribute, sites without details and
   * other infrastructure types return args unchanged.
   */
  private Map<String, String> recomputeRestAuthParams(JobScheduler job, Map<String, String> args) throws OperationException {
    Trace.out("Recomputing rest auth params for job:" + job.getJobId());
    try {
      String vmClusterId = job.getKeyValue("vmClusterId");
      if (vmClusterId != null) {
        Trace.out("Fetching details for VM cluster:" + vmClusterId);
        SiteFactory sfact = SiteFactory.getInstance(m_repository);
        Site site = sfact.fetchSite(vmClusterId);
        if (site.getFPPCSDetails() != null) {
          // The site's FPPCS details map holds, per cluster id, JSON that Jackson reads into
          // OciVmClusterDetails.
          ClusterTarget.OciVmClusterDetails vmClusterDetails = new com.fasterxml.jackson.databind.ObjectMapper()
              .readValue(site.getFPPCSDetails().get(vmClusterId), ClusterTarget.OciVmClusterDetails.class);

          String infraId = vmClusterDetails.getInfraId();
          ClusterTarget.OciVmClusterDetails.InfraType infraType = vmClusterDetails.getInfraType();
          if (infraType == ClusterTarget.OciVmClusterDetails.InfraType.EXACS) {
            Trace.out("Recreate the rest auth parameters");
            List<ClusterTarget.ClusterNode> clusterNodes = getClusterNodes(site);
            if(clusterNodes != null && !clusterNodes.isEmpty()) {
              // Hostnames and IPs are passed as parallel comma-separated lists in node order.
              java.util.StringJoiner hostnames = new java.util.StringJoiner(",");
              java.util.StringJoiner ips = new java.util.StringJoiner(",");
              for(ClusterTarget.ClusterNode clusterNode : clusterNodes) {
                hostnames.add(clusterNode.getHostname());
                ips.add(clusterNode.getIp());
              }
              Trace.out("FPPCS: generating restauth args for cluster %s on %s infra %s", vmClusterId, infraType, infraId);
              List<String> fppcscliArgs = new ArrayList<>();
              fppcscliArgs.add("--action=get_restauth_args");
              fppcscliArgs.add("--vmcluster_id=" + vmClusterId);
              fppcscliArgs.add("--infra_id=" + infraId);
              fppcscliArgs.add("--infra_type=" + infraType.toString());
              fppcscliArgs.add("--hostnames=" + hostnames.toString());
              fppcscliArgs.add("--ips=" + ips.toString());
              List<String> output = executeFppcsCli(fppcscliArgs);
              Trace.out("FPPCS: generated restauth args for cluster %s on %s infra %s", vmClusterId, infraType, infraId);
              for(String outputLine : output) {
                // only the key is traced, the value may hold credentials
                Trace.out(outputLine.split("=")[0]);
                // Each line is split on '=': the key is the text before the first '=', the value
                // the text between the first and second, so a value containing '=' is cut there. A
                // line without '=' throws, and the generic catch wraps it into OperationException.
                args.put(outputLine.split("=")[0], outputLine.split("=")[1]);
              }
            }
          }
        }
      }
      return args;
    } catch (SiteException | RepositoryException | EntityNotExistsException ex) {
      Trace.out("Error while fetaching site details:", ex);
      throw new OperationException(ex);
    } catch(Exception ex){
      // Every other exception, including JSON mapping and CLI failures, also becomes
      // OperationException.
      Trace.out("Error while computing rest auth parameters:", ex);
      throw new OperationException(ex);
    }
  }

  /* (non-Javadoc)
   * @see oracle.gridhome.operation.JobOperation#suspendJob()
   */
  @Override
  public String suspendJob() throws OperationException {
    // Every OperationException is rethrown; postOp still runs in finally.
    String retval = null;
    try {
      preOp();

      retval = suspendJobInternalRHPS();
    } catch (OperationException e) {
      Trace.out(15, "Operationexception: " + e.getMessage());
      throw e;
    } finally {
      retval = postOp(retval);

    }
    return retval;
  }
  
   /**
    * Suspends an EXECUTING job, in the ZDM deployment only: it stores SUSPENDING, then interrupts
    * the job thread when the current phase is interruptible, and otherwise only reports that
    * suspension follows the phase. The status check and update run under the factory's per-job
    * lock, released in finally.
    */
   public String suspendJobInternalRHPS() throws OperationException {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "QJOI_suspendJobInternalRHPS-01");
    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName =
        getParamValue(InternalParameter.CLUSTERNAME.toString());
    String jobId = getArgValue(GridHomeOption.JOBID.toString());
    String result = null;
    JobScheduler job;
    try {
      JobSchedulerFactory jobSchedFac =
          JobSchedulerFactory.getInstance(m_repository);
      // Refused outside ZDM before the job is even fetched.
      if(!m_isZDM) {
        throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.JOB_SUSPEND_NOT_ALLOWED,
              true, new Object[] { String.valueOf(jobId) }));
      }
      int jobIdVal = Integer.parseInt(jobId);
      job = jobSchedFac.fetchJob(jobIdVal);
      Trace.out("Job id to be suspended: "+jobId);
      if (!m_isZDM && !new OperationAccess(m_repository).allowOperation(
          OperationAccess.OperationType.MODIFY_JOB, userName, clusterName,
          getArgumentsMap(), HolderType.SCHEDULER, job.getACEList())) {
        Trace.out(15, "Operation not allowed for job "
            + job.getJobId() + " for the user " + userName);
        throw new OperationException(m_msgBndl.getMessage(
            PrGpMsgID.NO_PRIV_SUSPEND_JOB, true, new Object[] { userName, jobId }));
      }
      Trace.out("Check if suspend operation allowed or not");
      m_ghOpCommonImpl.validateOperationAccess(job);
      ReentrantLock jobLock = jobSchedFac.getJobLock(String.valueOf(job.getJobId()));
      try {
        jobLock.lock();
        String currentStatus = job.getJobStatusType();
        if (!JobStatusType.EXECUTING.name().equalsIgnoreCase(currentStatus)) {
          Trace.out("Cannot suspend the job because current status of the job "
              + jobId + " is " + currentStatus);
          throw new OperationException(m_msgBndl.getMessage(
              PrGpMsgID.JOB_NOT_SUSPENDABLE_STATE, true,
              new Object[] { String.valueOf(jobId), currentStatus }));
        }
        Trace.out("Current job status is "+currentStatus);
  
        // change to job status as SUSPENDING
        Trace.out("Suspending the job");
        job.setJobStatusType(JobStatusType.SUSPENDING.toString());
        jobSchedFac.updateJob(job);
  
        boolean isLogical = false;
        boolean isInterruptible = false;
        String args = job.getArgs();
        Map<String, String> argsMap = processArgs(args);
        // A saved ZDM_PAYLOAD argument marks a logical migration, whose phases come from Phase;
        // other jobs use WorkflowTasks.WorkflowDefinitions. An unknown phase name counts as not
        // interruptible.
        if ((argsMap.get(GridHomeOption.ZDM_PAYLOAD.toString())) != null) {
          isLogical = true;
        }
        if (!isLogical) {
          Trace.out("Suspending physical migration job");
          WorkflowTasks.WorkflowDefinitions currentPhase = WorkflowTasks.WorkflowDefinitions.getEnumMember(job.getPhase());
          if(currentPhase != null && currentPhase.isInterruptable()) {
            isInterruptible = true;
          }
        } else {
          Trace.out("Suspending logical migration job");
          Phase currentPhase = Phase.getEnumMember(job.getPhase());
          if(currentPhase != null && currentPhase.isInterruptable()) {
            isInterruptible = true;
          }
        }
        if(isInterruptible){
          Trace.out("Suspending the interruptable job");
          String msg = m_msgBndl.getMessage(PrGpMsgID.JOB_SUSPEND_DURING_PHASE,false, new Object[] { job.getPhase() });
          List<JobScheduler> jobs_suspent = new ArrayList<JobScheduler>();
          jobs_suspent.add(job);
          // Interrupting only sets the job thread's interrupt flag; the running phase must notice
          // it.
          abortJobsIfRunning(jobs_suspent);
          return GridHomeActionResult.genSuccessOutput(new String[] { msg });
        } else {
          Trace.out("Suspending the non interruptable job");
          String msg = m_msgBndl.getMessage(PrGpMsgID.JOB_SUSPEND_AFTER_PHASE,false, new Object[] { job.getPhase() });
          return GridHomeActionResult.genSuccessOutput(new String[] { msg });
        }
      } finally {
        jobLock.unlock();
      }
    } catch (EntityNotExistsException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(m_msgBndl.getMessage("1831", true,
          new Object[] { String.valueOf(jobId) }));
    } catch (RepositoryException | JobStatusException
        | ACEException | InvalidActionArgumentException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Returns the jobs matching the request's filter arguments that the calling user may query. Any
   * filter uses the factory's multi-field search, SINCE alone a time search, and no filter every
   * scheduled job. An empty result raises message 2121, or message 2052 with m_noError set when
   * the repository has no jobs at all.
   */
  private List<JobScheduler> fetchMatchingJobs() throws RepositoryException,
      JobSchedulerException, OperationException, ACEException {

    String client = getArgValue(GridHomeOption.CLIENT.toString());
    String user = getArgValue(GridHomeOption.USER.toString());
    String since = getArgValue(GridHomeOption.SINCE.toString());
    String status = getArgValue(GridHomeOption.JOB_STATUS.toString());
    String sourceDB = getArgValue(GridHomeOption.SOURCE_DB.toString());
    String sourceNode = getArgValue(GridHomeOption.SOURCE_NODE.toString());
    String sourceSID = getArgValue(GridHomeOption.SOURCE_SID.toString());
    String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
    boolean isEval = (getArgValue(GridHomeOption.EVAL.toString())) != null;
    boolean isMigrate = (getArgValue(GridHomeOption.MIGRATE.toString())) != null;
    String operationType = getArgValue(GridHomeOption.OPERATIONTYPE.toString());
    String dbName = getArgValue(GridHomeOption.DBNAME.toString());
    String jobTag = getArgValue(GridHomeOption.JOB_TAG.toString());
    String restUser = null;
    JobSchedulerFactory jobSchedFac =
        JobSchedulerFactory.getInstance(m_repository);

    List<JobScheduler> matchingJobs = new ArrayList<JobScheduler>();

    // With any filter given, fetch the matching jobs; otherwise fetch the
    // jobs since the given time, or all scheduled jobs.
    if ((client != null) || (user != null) || (status != null)
        || (sourceDB != null) || (sourceNode != null) || (sourceSID != null)
        || (targetNode != null) || (operationType != null) || dbName != null
        || jobTag != null || isEval | isMigrate) {
      boolean userValidate = false;
      // validate the client, if exists will continue
      try{
        // The named client site and user must exist; a missing user is reported by name with
        // NO_SUCH_OSUSER, and other lookup failures become RepositoryException.
        if (client !=null){
          SiteFactory sfact = SiteFactory.getInstance(m_repository);
          sfact.fetchSite(client);
        }
        if(user != null){
          userValidate = true;
          String clusterName =
              getParamValue(InternalParameter.CLUSTERNAME.toString());
          String clientId = (client != null)? client : clusterName;
          String userName = getClientID(user, clusterName);
          OSUserFactory ofact = OSUserFactory.getInstance(m_repository);
          ofact.fetchUser(userName);
        }
      } catch (OSUserException | SiteException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        throw new RepositoryException(e.getMessage());
      } catch (EntityNotExistsException e) {
        if(userValidate){
          throw new RepositoryException(m_msgBndl.getMessage(PrGrMsgID.NO_SUCH_OSUSER, true,
              new Object[] { user }));
        } else {
          throw new RepositoryException(e.getMessage());
        }
      }
      // restUser is passed as null, so the REST user is not a filter here.
      matchingJobs =
          jobSchedFac.fetchMatchingJobs(client, status, user, since, sourceNode,
              targetNode, sourceDB, sourceSID, isEval, isMigrate, operationType, dbName,
              restUser, jobTag);
      if (matchingJobs.isEmpty()) {
        Trace.out("There are no matching jobs in the repository");
        throw new OperationException(m_msgBndl.getMessage("2121", true));
      }
    } else if (since != null) {
      matchingJobs = jobSchedFac.fetchMatchingJobsSince(null, since);
      if (matchingJobs.isEmpty()) {
        Trace.out("There are no matching jobs in the repository");
        throw new OperationException(m_msgBndl.getMessage("2121", true));
      }
    } else {
      matchingJobs = jobSchedFac.fetchAllJobsScheduled();
      if (matchingJobs.isEmpty()) {
        Trace.out("There are no matching jobs in the repository");
        m_noError = true;
        throw new OperationException(m_msgBndl.getMessage("2052", false));
      }
    }

    // Keep only the jobs the user is allowed to query
    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName =
        getParamValue(InternalParameter.CLUSTERNAME.toString());
    // if jobId is not present in the ArgsMap, put jobId in the ArgsMap
    boolean addJobId = false;
    Trace.out("Checking jobId");
    // Same temporary JOBID '0' as in deleteJobs, present only during the access checks.
    if (getArgValue(GridHomeOption.JOBID.toString()) == null) {
      setArgument(GridHomeOption.JOBID.toString(), "0");
      addJobId = true;
      Trace.out("Adding jobId");
    }

    List<Role> roles;
    // The built-in OTHER role is added to the user's roles used for the checks below.
    try {
      // fetch the roles of the user
      roles = OSUserFactory.getInstance(m_repository)
          .fetchUser(ServerCommon.getClientID(userName, clusterName))
          .getRoles();
      // include the built-in OTHER role
      Role otherRole = RoleFactory.getInstance(m_repository)
          .fetchRole(BuiltInRoles.OTHER.toString());
      if (!roles.contains(otherRole))
        roles.add(otherRole);
    } catch (EntityNotExistsException | OSUserException | RoleException e) {

      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e.getMessage());
    }
    List<JobScheduler> matchingJobsAllowed = new ArrayList<JobScheduler>();
    // Jobs the user may not query are dropped silently; if all are dropped, the empty list is
    // returned without error.
    for (JobScheduler job :matchingJobs) {
      if (!new OperationAccess(m_repository).allowOperation(
          OperationAccess.OperationType.QUERY_JOB, userName, clusterName,
          getArgumentsMap(), HolderType.SCHEDULER, job.getACEList(), roles)) {
        Trace.out("Operation not allowed for job "
            + job.getJobId() + " for the user " + userName);
      } else {
        matchingJobsAllowed.add(job);
      }
    }
    matchingJobs = matchingJobsAllowed;
    // remove jobId if not in ArgsMap
    if (addJobId) {
      removeArgument(GridHomeOption.JOBID.toString());
      addJobId = false;
    }
    return matchingJobs;
  }

  @Override
  public String getRESTUserNameFromJobId(String jobID)
      throws OperationException {
    try {
      JobSchedulerFactory jobSchedFac =
          JobSchedulerFactory.getInstance(m_repository);
      int jobIdVal = Integer.parseInt(jobID);
      JobScheduler job = jobSchedFac.fetchJob(jobIdVal);
      return job.getRESTUser();
    } catch (EntityNotExistsException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(m_msgBndl.getMessage("1831", false,
          new Object[] { String.valueOf(jobID) }));
    } catch (RepositoryException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

    /* start job cancel */
  public Thread getJobThreadById(long jobThreadId) {

    // Snapshot of the JVM's live threads from Thread.getAllStackTraces, searched linearly by id;
    // null when no live thread has it. The JDK may reuse an id after its thread ends.
    Set<Thread> allThread = getAllThreads();
    for (Thread t : allThread) {
      if (jobThreadId == t.getId()) {
        return t;
      }
    }
    return null;
  }

  public Set<Thread> getAllThreads() {
    return Thread.getAllStackTraces().keySet();
  }

  /**
   * Interrupts the recorded thread of each job that has one and is still alive; jobs with id 0 or
   * less, or whose thread is gone, are skipped. Statuses are not changed here.
   */
  public void abortJobsIfRunning(List<JobScheduler> jobsToBeDeleted) {
    for (JobScheduler job : jobsToBeDeleted) {
      long threadId = job.getJobThreadId();
      if (threadId > 0) {
        Thread jobThread = getJobThreadById(threadId);
        Trace.out("Thread ID for the job: "+ threadId);
        if (jobThread != null && jobThread.isAlive()) {
          Trace.out("Interrupting the thread for the job id: "+job.getJobId());
          Trace.out("Thread Name is: "+jobThread.getName());
          jobThread.interrupt();
          // Reports only whether the flag is set right after interrupt; the thread may already
          // have cleared it.
          if(jobThread.isInterrupted()){
            Trace.out("Thread Name interrupted is: "+jobThread.getName());
          }
        }
      }
    }
  } /* end job cancel */

    /**
     * Throws an operation exception if the job is not in a terminal state (SUCCEEDED,ABORTED).
     * @param job the job
     * @throws OperationException
     */
    public void failIfJobIsNotAborted(JobScheduler job) throws OperationException {
        // Only SUCCEEDED and ABORTED pass; FAILED, PAUSED and every other status throw
        // JOB_NOT_IN_ABORTED_STATE1 with the id and current status.
        String currentStatus = job.getJobStatusType();
        boolean isSucceeded = currentStatus.equalsIgnoreCase(JobStatusType.SUCCEEDED.toString());
        boolean isAborted = currentStatus.equalsIgnoreCase(JobStatusType.ABORTED.toString());
        if (! (isSucceeded || isAborted)) {
            throw new OperationException(m_msgBndl.getMessage(PrGzMsgID.JOB_NOT_IN_ABORTED_STATE1, true, 
                            new Object[] {String.valueOf(job.getJobId()), currentStatus}));
        }        
    }

    
    /**
     * Fetches the job by numeric id and interrupts its thread if it is running; the status is
     * untouched.
     */
    public void abortJobIfRunning (String jobId) throws RepositoryException, EntityNotExistsException {
        JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(m_repository);
        int jobIdVal = Integer.parseInt(jobId);
        JobScheduler job = jobSchedFac.fetchJob(jobIdVal); 
        List<JobScheduler> jobs = new ArrayList<JobScheduler>();
        jobs.add(job);
        this.abortJobsIfRunning(jobs);
    }
    
    /**
     * Generates the job display string in a formatted list.
     * @param: all matching jobs
     * @return: job status as string
     */
    private String generateJobsResultSummary(List<JobScheduler> allMatchingJobs) {
        // Lists the count, all ids comma-joined, each id with its command, then, unless a
        // JOB_STATUS filter was given, a count and id list per status in JobStatusType declaration
        // order, omitting empty statuses. An empty input gives an empty string.
        StringJoiner jobResult = new StringJoiner(LSEP);
        getArgValue(GridHomeOption.SINCE.toString());
        String status = (String)getArgValue(GridHomeOption.JOB_STATUS.toString());
        StringJoiner jobIds = null;
        
        if (!allMatchingJobs.isEmpty()) {
            jobResult.add("").add(m_msgBndl.getMessage("2116", false));
            jobResult.add(m_msgBndl.getMessage("2117", false, new String[] {String.valueOf(allMatchingJobs.size())}));
            
            jobIds = new StringJoiner(","); //generate the string for job ids
            for (JobScheduler job: allMatchingJobs) {
                jobIds.add(String.valueOf(job.getJobId()));                
            }            
            jobResult.add(m_msgBndl.getMessage("2118", false, new String[]{jobIds.toString()}));
            
            // Print each job summary
            for (JobScheduler job: allMatchingJobs) {
                jobResult.add(m_msgBndl.getMessage("2053", false, new String[]{String.valueOf(job.getJobId())}));
                String command = job.getCommand();
                if (command != null && !command.isEmpty()) {
                    jobResult.add(m_msgBndl.getMessage("2090", false, new String[]{command}));
                }
            }
            
            // Print job stats if user did not supply any
            if (status == null || status.isEmpty()) {
                // Print stats for the jobs
                for (JobStatusType jobStatus: JobStatusType.values()) {
                    List<JobScheduler> matchingJobs = this.fetchJobsByStatus(allMatchingJobs, jobStatus);
                    if (!matchingJobs.isEmpty()) {
                        jobResult.add(m_msgBndl.getMessage("2479", false,
                                new String[]{jobStatus.toString(), String.valueOf(matchingJobs.size())}));
                        jobIds = new StringJoiner(","); // List of all job ids with given status
                        for (JobScheduler job: matchingJobs) {
                            jobIds.add(String.valueOf(job.getJobId()));                
                        }  
                        jobResult.add(m_msgBndl.getMessage("2481", false, 
                                new String[]{jobStatus.toString(), jobIds.toString()}));
                    }
                }
            }
        }
        return jobResult.toString();
    }    
    
    /**
     * Generates the ZDM job display string in a formatted list, one line per job
     * with database name, job id and status.
     * @param: all matching jobs
     * @return: the ZDM job status as string
     */
    private String generateJobsResultZDMSummary(List<JobScheduler> allMatchingJobs) {
        // One line per job with database name, id and lower-cased status, plus the phase when
        // EXECUTING or the scheduled time when SCHEDULED. Jobs without a database name get no line
        // but are still counted in the total and the per-status figures.
        StringJoiner jobResult = new StringJoiner(LSEP);
        getArgValue(GridHomeOption.SINCE.toString());
        String status = (String)getArgValue(GridHomeOption.JOB_STATUS.toString());
        StringJoiner jobIds = null;
        
        if (!allMatchingJobs.isEmpty()) 
        {
            jobResult.add(m_msgBndl.getMessage("2117", false, new String[] {String.valueOf(allMatchingJobs.size())}));
            
            // Print each job summary ZDM           
            for (JobScheduler job: allMatchingJobs) {                
                String jobIdZDM = String.valueOf(job.getJobId());
                String dbnameZDM = job.getDbname();
                // If any of Job Id or Database name is null, go to the next job
                if (jobIdZDM == null || jobIdZDM.isEmpty() || dbnameZDM == null)
                    continue;
                
                String statusZDM = job.getJobStatusType();
                
                // Print details for each job as per the status
                
                // If JOB is in EXECUTING status
                if(statusZDM !=null && statusZDM.equals(JobStatusType.EXECUTING.toString())) { 
                    String phaseZDM = job.getPhase();                      
                    jobResult.add(m_msgBndl.getMessage("2482", false,                
                            new String[] {dbnameZDM, 
                                          jobIdZDM, 
                                          statusZDM == null ? "" : statusZDM.toLowerCase(), 
                                          phaseZDM == null ? "" : phaseZDM.toLowerCase()}));
                }
                // If JOB is in SCHEDULED status
                else if(statusZDM !=null && statusZDM.equals(JobStatusType.SCHEDULED.toString())) {                       
                    String schedTimeZDM = job.getScheduledTimeAsString();                    
                    jobResult.add(m_msgBndl.getMessage("2483", false,                
                            new String[] {dbnameZDM, 
                                          jobIdZDM, 
                                          statusZDM == null ? "" : statusZDM.toLowerCase(), 
                                          schedTimeZDM}));
                }
                // If JOB is in any other status
                else {
                    jobResult.add(m_msgBndl.getMessage("2478", false,                
                            new String[] {dbnameZDM, 
                                          jobIdZDM, 
                                          statusZDM == null ? "" : statusZDM.toLowerCase()}));
                }                           
            }
            
            // Print job stats if user did not supply any
            if (status == null || status.isEmpty()) {
                // Print stats for the jobs
                for (JobStatusType jobStatus: JobStatusType.values()) {
                    List<JobScheduler> matchingJobs = this.fetchJobsByStatus(allMatchingJobs, jobStatus);
                    if (!matchingJobs.isEmpty()) {
                        jobResult.add(m_msgBndl.getMessage("2479", false,
                                new String[]{jobStatus.toString(), String.valueOf(matchingJobs.size())}));
                        jobIds = new StringJoiner(","); // List of all job ids with given status
                        for (JobScheduler job: matchingJobs) {
                            jobIds.add(String.valueOf(job.getJobId()));                
                        }  
                        jobResult.add(m_msgBndl.getMessage("2481", false, 
                                new String[]{jobStatus.toString(), jobIds.toString()}));
                    }
                }
            }            
        }
        return jobResult.toString();
    }  
    

    /**
     * Builds a JobImpl and serialises it with RHPActions.toJson. Every job gets its id and result
     * path; parent jobs also get their status and children with id, result path, status and
     * attributes. The remaining fields, with arguments passed through pwdFilterForArgs, are filled
     * only when the request has a JOBID argument, so list queries produce short entries.
     */
    private String createJsonJob(JobScheduler job) throws RHPActionException {
        String jobId = (String) this.getArgValue(GridHomeOption.JOBID.toString());
        
        JobImpl jsonJob = new JobImpl(job.getJobId());
        jsonJob.setResultFilePath(job.getResultLocation());
        
        // handle parent job
        if (job.getJobType().equals(JobOperation.JobType.Parent.toString())) {
            jsonJob.setIsParent(true);
            jsonJob.setStatusName(job.getJobStatusType());
            List<Job> childJobs = new ArrayList<>();
            
            try {
                JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(m_repository);                
                List<JobScheduler> subJobs = jobSchedFac.fetchSubJobsByParentID(job.getJobId());
                Trace.out("fetched sub jobs for parent %d", job.getJobId());
                for (JobScheduler subJob : subJobs) {
                    Trace.out("found sub job %d for parent %d", subJob.getJobId(), job.getJobId());
                    JobImpl childJob = new JobImpl(subJob.getJobId());
                    childJob.setResultFilePath(subJob.getResultLocation());
                    childJob.setStatusName(subJob.getJobStatusType());
                    childJob.setAttributes(subJob.getKeyValueListAsMap());
                    childJobs.add(childJob);
                }                
            } catch (RepositoryException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                throw new RHPActionException(e);
            }
            
            jsonJob.setChildJobs(childJobs);
        } 
        
        if (jobId != null && !jobId.isEmpty()) {            
            jsonJob.setMethodName(job.getMethodName());
            jsonJob.setArgs(pwdFilterForArgs(job.getArgs()));
            jsonJob.setStatusName(job.getJobStatusType());
            jsonJob.setCurrentPhase(job.getPhase());
            jsonJob.setPhases(job.getPhaseHistory());
            jsonJob.setUser(job.getUser());
            jsonJob.setClient(job.getClient());
            jsonJob.setJobType(job.getJobType());
            jsonJob.setElapsedTime(job.getElapsedTime());
            jsonJob.setExecutionStartTime(job.getStartTimeAsString());
            jsonJob.setExecutionEndTime(job.getEndTimeAsString()); 
            jsonJob.setScheduledTime(job.getScheduledTimeAsString());
            jsonJob.setMetricsLocation(job.getMetricsLocation());
            jsonJob.setAttributes(job.getKeyValueListAsMap());
            jsonJob.setExcludedObjectsFileLocation(job.getExcludedObjectsFileLocation());
            jsonJob.setExtractName(job.getExtractName());
            jsonJob.setReplicatName(job.getReplicatName());
            // Progress and error message file paths come from the job's stored parameters and are
            // null when absent.
            Map<String, String> jobParams = BaseOperationImpl.processParameters(job.getParams());
            String zdmcsJobProgressFilePath = jobParams.get(InternalParameter.ZDMCS_JOB_PROGRESS_FILE.toString());
            jsonJob.setZdmcsJobProgressFilePath(zdmcsJobProgressFilePath);
            String jobErrorMsgFile = jobParams.get(InternalParameter.JOB_ERRORMSG_FILE.toString());
            jsonJob.setJobErrorMsgFilePath(jobErrorMsgFile);
        }
        
        return RHPActions.toJson(jsonJob);
    }
    
    /**
     * Returns the job result string to be displayed to the user
     * @param: job whose result has to be retrieved
     * @return: String capturing the job result
     */
    @Override
    public String getJobResult(JobScheduler job) throws OperationException  {
        return (generateJobResult(job, false));
    }
    
    /**
     * Sets the permissions that are used to limit access to operations.
     * A read, execute, delete_child and delete permission is created for the creating user.
     * All permissions are granted to the built-in role GH_JOB_ADMIN.
     * @param job - the job for which to set permissions
     * @param args the arguments
     * @param params the parameters
     * @throws OperationException 
     */
    public void setPermissions(JobScheduler job, String args, String params) throws OperationException {
        String userName = (String)getParamValue(InternalParameter.USERNAME.toString());
        String clusterName = (String)getParamValue(InternalParameter.CLUSTERNAME.toString());
        try {
            Trace.out("Creating ACEs for the scheduler");
            // The creator is stored as the client ID, and its USER ACE grants READ, EXECUTE,
            // DELETE_CHILD and DELETE; the GH_JOB_ADMIN role ACE receives every Privilege value.
            // OperationAccess later checks these ACEs for query, modify, delete and abort.
            String creatingUser = getClientID(userName,clusterName);                    
            job.setCreator(creatingUser);
            ACEFactory acefact = ACEFactory.getInstance(m_repository);
            List<ACE> acelist = new ArrayList<ACE>();
            ACE ace = acefact.buildACE(creatingUser);
            ace.setACEType(ACEType.USER);
            List<Privilege> privs = new ArrayList<>(1);
            privs.add(Privilege.READ);
            privs.add(Privilege.EXECUTE);
            privs.add(Privilege.DELETE_CHILD);
            privs.add(Privilege.DELETE);
            ace.setPrivileges(privs);
            acelist.add(ace);
            
            ace = acefact.buildACE(BuiltInRoles.GH_JOB_ADMIN.toString());
            ace.setACEType(ACEType.ROLE);
            privs = new ArrayList<>();
            for (Privilege p: Privilege.values()) {
                privs.add(p);
            }
            ace.setPrivileges(privs);
            acelist.add(ace);

            job.setACEList(acelist);
            // The site name is the CLUSTERNAME parameter, not the client resolved in scheduleJob.
            job.setSiteName(clusterName);
        } catch (ACEException e) {
            Trace.out(15,"ACEexception: "+e.getMessage());
            throw new OperationException(e);
        }
    }
    

    /**
     * This method checks if operation is allowed on the given job.
     * If the current user does not have permissions to delete a job,
     * then the user is not allowed to abort job.
     * @param jobId the job Id
     * @return true if operation is allowed.
     * @throws OperationException
     */
    private boolean isOperationAllowed(String jobId) throws OperationException {
        // Fetches the job and applies the DELETE_JOB check; lookup failures become
        // OperationException.
        JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(m_repository);
        try {
            JobScheduler job  = jobSchedFac.fetchJob(jobId);
            return isOperationAllowed(job);
        } catch (RepositoryException | EntityNotExistsException e) {
            throw new OperationException (e);
        }
    }
    

    /**
     * This method checks if operation is allowed on the given job.
     * If the current user does not have permissions to delete a job,
     * then the user is not allowed to abort job.
     * @param job
     * @return true if operation is allowed.
     * @throws OperationException
     */
    private boolean isOperationAllowed(JobScheduler job) throws OperationException {
        
        // Checks DELETE_JOB against the job's ACEs without the explicit role list that deleteJobs
        // passes in its parent and attribute modes.
        String userName = (String)getParamValue(InternalParameter.USERNAME.toString());
        String clusterName = (String)getParamValue(InternalParameter.CLUSTERNAME.toString());

        try {
            if (new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.DELETE_JOB,
                                                               userName,clusterName,getArgumentsMap(),
                                                               HolderType.SCHEDULER,job.getACEList())) {
                return true;

            } else {
                Trace.out(15, "Delete Operation not allowed for job "
                            + job.getJobId() + " for the user " + userName);
                return false;
            }
        } catch (ACEException e) {
            throw new OperationException(e);
        }
    }
    /**
     * Abort an existing job
     * @throws OperationException 
     */
    @Override
    public String abortJob() throws OperationException {
        // Same wrapper pattern as queryJob, around abortJobInternalRHPS.
        String retval = null; // Output string
        try {
            preOp();            
            retval = abortJobInternalRHPS();
        } catch (OperationException e) {
            Trace.out(15,"Operationexception: "+e.getMessage());
            if (!m_noError){
                throw e;
            }else{
                return GridHomeActionResult.genSuccessOutput(new String[]{e.getMessage()});
            }
        } finally {
            retval = postOp(retval);            
        }
        return retval;
    }    

    /**
     * Abort an existing job on RHPS
     * @throws OperationException 
     */
    public String abortJobInternalRHPS() throws OperationException {
        // Validate the container type as GHS
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "QJOI_abortJobInternalRHPS-01");
        // Aborts one non-parent job: checks access, skipped on ZDM, requires a status other than
        // ABORTED, ABORTING or SUCCEEDED, stores ABORTING, interrupts its thread, runs the common
        // cleanup and, outside ZDM, stores ABORTED. On ZDM the job is left ABORTING here.
        String userName = (String)getParamValue(InternalParameter.USERNAME.toString());
        String clusterName = (String)this.getParamValue(InternalParameter.CLUSTERNAME.toString());
        String jobId = (String)getArgValue(GridHomeOption.JOBID.toString());
        String result = null; // Output string
        
        try {
            JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(m_repository);        
            int jobIdVal = Integer.parseInt(jobId);
            JobScheduler job = jobSchedFac.fetchJob(jobIdVal);
            
            Trace.out("Job id provided: " + jobId);
            String currentStatus = job.getJobStatusType();
            // Parent status is taken both from the stored job type and from the factory, so a job
            // that has sub-jobs is refused even when its type is not Parent.
            if ((job.getJobType() != null && job.getJobType().equals(JobOperation.JobType.Parent.toString()))
                            || jobSchedFac.isParentJob(jobIdVal)) {
                Trace.out("Abort not allowed on parent job: " + jobIdVal);
                throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.ABORTING_PARENT_JOB_NOT_ALLOWED, false, new String[]{jobId}));
            }            
            
            // Call Operation Access only if it is not zdm
            if (m_isZDM 
                          || (new OperationAccess(m_repository)
                                  .allowOperation(OperationAccess.OperationType.DELETE_JOB,
                                                  userName,clusterName,
                                                  getArgumentsMap(),
                                                  HolderType.SCHEDULER,job.getACEList()))
                 ) 
            {
                Trace.out("Check if abort operation allowed or not");
                m_ghOpCommonImpl.validateOperationAccess(job);
                              
                // FAILED, PAUSED, SCHEDULED and other states can be aborted.
                boolean isAbortable = !(currentStatus.equalsIgnoreCase(JobStatusType.ABORTED.toString()) || 
                                        currentStatus.equalsIgnoreCase(JobStatusType.ABORTING.toString()) || 
                                        currentStatus.equalsIgnoreCase(JobStatusType.SUCCEEDED.toString())); 
                
                if (isAbortable) {
                    Trace.out("Aborting the job");
                    job.setJobStatusType(JobStatusType.ABORTING.toString());
                    // ABORTING is stored before the thread is interrupted and the cleanup runs.
                    m_jobSchedulerFac.updateJob(job);
                               
                    List<JobScheduler> jobs = new ArrayList<JobScheduler>();
                    jobs.add(job);
                    this.abortJobsIfRunning(jobs);
                    m_ghOpCommonImpl.performJobCleanup(job);

                    // Mark the job ABORTED here unless called from the ZDM service
                    if (!m_isZDM) {
                        Trace.out("Job ABORTED");
                        job.setJobStatusType(JobStatusType.ABORTED.toString());
                        m_jobSchedulerFac.updateJob(job);
                    }
                } else {
                    throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.JOB_NOT_IN_ABORTABLE_STATE, true, 
                            new Object[] {String.valueOf(jobId), currentStatus}));
                }
                
            } else {
                Trace.out(15, "Operation not allowed for job "
                        + job.getJobId() + " for the user " + userName);            
                throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.NO_PRIV_ABORT_JOB, true, 
                        new Object[] {userName, jobId}));
            } 
            // Generate success result string as JSON
            result = GridHomeActionResult.genSuccessOutput(new String[] {});
        } catch (EntityNotExistsException e) {
            Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(m_msgBndl.getMessage("1831", true, new Object[]{String.valueOf(jobId)}));
        } catch (RepositoryException | JobStatusException | ACEException e) {
            Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
        return result;
    }

    /**
     * This method parses list of jobs ids specified by user and returns
     * list of valid job Ids. The list of invalid job ids specified will be added
     * to invalid job list.
     * @param jobIds - list of job IDs specified by user.
     * @return valid Job Ids
     */
    private List<String> parseJobIDs(String jobIds) {

        // Accepts one id or a comma list. In a list all whitespace is removed first, so ' 12, 15 '
        // gives 12 and 15; tokens that are not all ASCII digits, including the empty token of
        // ',,', go to m_invalidJobIDs. A single value is only trimmed, so '1 2' is invalid.
        List<String> validJobIds = new ArrayList<>();
        jobIds = jobIds.trim();
        if (jobIds.contains(",")) {
            Trace.out("Jobs are specified as a list");
            String[] jobIdArray = jobIds.replaceAll("\\s", "").split(",");
            List<String> jobs = new ArrayList<>();
            for (String jobId : jobIdArray) {
                if (jobId.matches("[0-9]+")) {
                    validJobIds.add(jobId);
                } else {
                    m_invalidJobIDs.add(jobId);
                }
            }           
        } else {
            if (jobIds.matches("[0-9]+")) {
                validJobIds.add(jobIds);
            } else {
                m_invalidJobIDs.add(jobIds);
            }
        }
        
        return validJobIds;
    }
    
    /**
     * This method accepts a start date and offset value to be added to it
     * and returns updated date by adding offset specified.
     * @param currentDate - start date to which offset needs to be added.
     * @param offset - offset value to be added in format DD:MM:YYYY:HH:MM:SS
     * @return - updated date by adding offset value to currentDate
     */
    public static String addOffset(Date currentDate, String offset) {
        
        Trace.out("Before adding offset: " + currentDate.toString());
        // Remove any + sign from the offset
        offset = offset.replace("+", "");
        String[] specifiedOffsetTimeValues = offset.split(":");
        // Form array of length 6 by prepending leading entries with 00
        String[] offsetTimeValues = new String[6];
        
        Trace.out("Before expanding offset: " + Arrays.toString(specifiedOffsetTimeValues));        
        int offsetLength = specifiedOffsetTimeValues.length;
        
        // Fields are DD:MM:YYYY:HH:MM:SS, right-aligned: fewer than six are padded with '00' on
        // the left, so '+01:30:00' becomes 00,00,00,01,30,00 and adds one hour and thirty minutes.
        // More than six fields throw ArrayIndexOutOfBoundsException.
        if (offsetLength == offsetTimeValues.length) {
            offsetTimeValues = specifiedOffsetTimeValues; // No need to expand.
        } else {
            int j = 0;
            for (j = 0; j < offsetTimeValues.length - 1; j++) {
                offsetTimeValues[j] = "00";
            }            
            int requiredLength = (offsetTimeValues.length - offsetLength);
            for (int i = 0; i < offsetLength; i++) {   
                offsetTimeValues[requiredLength++] = specifiedOffsetTimeValues[i];
            }
        }

        Trace.out("After expanding offset: " + Arrays.toString(offsetTimeValues));        
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        // Days, months and years are added before the time fields; Calendar clamps the day of
        // month when the target month is shorter.
        calendar.add(Calendar.DATE, Integer.parseInt(offsetTimeValues[0]));
        calendar.add(Calendar.MONTH, Integer.parseInt(offsetTimeValues[1]));
        calendar.add(Calendar.YEAR, Integer.parseInt(offsetTimeValues[2]));
        calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(offsetTimeValues[3]));
        calendar.add(Calendar.MINUTE, Integer.parseInt(offsetTimeValues[4]));
        calendar.add(Calendar.SECOND, Integer.parseInt(offsetTimeValues[5]));
        Trace.out("After adding offset: " + calendar.getTime());
        // Formatted with the same ISO 8601 pattern as getISOCurrentTimeStamp.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
        return dateFormat.format(calendar.getTime());
    }

  public String executionTimeToString(String executionTime)
  {
    // Null or empty gives ''; a string already containing 'Seconds' is returned as is; otherwise
    // it is milliseconds, so '3723000' becomes 'Days:0,Hours:1,Minutes:2,Seconds:3'. A non-numeric
    // value throws NumberFormatException.
    if (executionTime == null || executionTime.isEmpty())
      return "";
    if (executionTime.contains("Seconds"))
      return executionTime;
    StringJoiner timeDuration = new StringJoiner(",");
    long difference = Long.valueOf(executionTime).longValue();
    long days = difference / 86400000L;
    long hours = difference / 3600000L % 24L;
    long minutes = difference / 60000L % 60L;
    long seconds = difference / 1000L % 60L;
    timeDuration.add("Days:" + days);
    timeDuration.add("Hours:" + hours);
    timeDuration.add("Minutes:" + minutes);
    timeDuration.add("Seconds:" + seconds);
    Trace.out("Time duration is: " + timeDuration.toString());
    return timeDuration.toString();
  }

  private String addPhaseHistory(LinkedHashMap<String, List<String>> phaseHistory) {
    Iterator phaseEntry = phaseHistory.entrySet().iterator();
    StringJoiner phaseDetails = new StringJoiner(LSEP);
    // Pads each phase name with dots to a common width of the longest name plus 4: with phases 'A'
    // and 'ABCDE' the width is 9, giving 'A ........ COMPLETED' and 'ABCDE .... COMPLETED'. Start
    // and end times are traced, not printed. Each value must hold status, start and end at indexes
    // 0 to 2.
    int maxPhaseStringLength = 0;
    if (!phaseHistory.isEmpty()) {
      for (String phase : phaseHistory.keySet()) {
        if (maxPhaseStringLength < phase.length())
          maxPhaseStringLength = phase.length();
      }
      maxPhaseStringLength += 4;
    }
    while (phaseEntry.hasNext()) {
      Map.Entry phaseInfo = (Map.Entry)phaseEntry.next();
      String phase = (String)phaseInfo.getKey();
      List phaseValues = (List)phaseInfo.getValue();
      String phaseStatus = (String)phaseValues.get(0);
      String phaseStartTime = (String)phaseValues.get(1);
      String phaseEndTime = (String)phaseValues.get(2);
      int phaseLength = phase.length();
      int numberOfDots = maxPhaseStringLength - phaseLength;
      String dots = "";
      for (int i = 0; i < numberOfDots; i++)
        dots = dots + ".";
      String phasesInfo = phase + " " + dots + " " + phaseStatus;
      Trace.out(phasesInfo);
      phaseDetails.add(phasesInfo);
      if (!phaseStartTime.isEmpty())
        Trace.out("Execution of phase " + phase + " started  at " + phaseStartTime);
      if (!phaseEndTime.isEmpty())
        Trace.out("Execution of phase " + phase + " completed  at " + phaseEndTime);
    }
    return phaseDetails.toString();
  }

  @Override
  public void abortClientJobs(String client) throws OperationException {
    // Interrupts the running threads of every job of the client, then stores ABORTED for those
    // whose status, as read before the interrupts, was PAUSED, EXECUTING or SCHEDULED; jobs in any
    // other status keep it.
    Trace.out("Aborting matching jobs for the client " + client);
    try {
      JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(this.m_repository);
      List<JobScheduler> allMatchingJobs = jobSchedFac.fetchJobsByClient(client);
      Trace.out("Matching jobs " + allMatchingJobs.toString());
      if (!allMatchingJobs.isEmpty()) {
        abortJobsIfRunning(allMatchingJobs);

        for (JobScheduler job : allMatchingJobs) {
          if ((job.getJobStatusType().equalsIgnoreCase(JobStatusType.PAUSED.toString())) || (job.getJobStatusType().equalsIgnoreCase(JobStatusType.EXECUTING.toString())) || (job.getJobStatusType().equalsIgnoreCase(JobStatusType.SCHEDULED.toString())))
          {
            Trace.out("Setting status ABORTED for the job " + job.getJobId());
            job.setJobStatusType(JobStatusType.ABORTED);
            this.m_jobSchedulerFac.updateJob(job);
          }
        }
      }
    }
    catch (RepositoryException|JobStatusException e) {
      Trace.out(15, "%s: %s", new Object[] { e.getClass().getSimpleName(), 
        e.getMessage() });
      throw new OperationException(e);
    }
  }

  /**
   * Inverse of executionTimeToString: null or empty gives 0, an all-digit string is read as
   * milliseconds, and the four-part duration form is summed, so
   * 'Days:0,Hours:1,Minutes:2,Seconds:3' gives 3723000. Any other text, negative numbers included,
   * gives 0.
   */
  public static Long executionTimeToLong(String executionTime) {
    if (executionTime == null || executionTime.isEmpty()) {
      return Long.valueOf(0L);
    }

    if (isNumeric(executionTime)) {
      return Long.valueOf(Long.valueOf(executionTime).longValue());
    }
    long timeInMillis = 0L;

    if (executionTime.contains("Seconds")) {
      String[] splitTime = executionTime.split(",");
      Trace.out("Split time units: " + Arrays.toString(splitTime));

      if (splitTime.length == 4)
      {
        String[] values = splitTime[0].split(":");
        if ((values.length > 1) && (isNumeric(values[1]))) {
          timeInMillis += TimeUnit.DAYS.toMillis(Long.valueOf(values[1]).longValue());
        }

        values = splitTime[1].split(":");
        if ((values.length > 1) && (isNumeric(values[1]))) {
          timeInMillis += TimeUnit.HOURS.toMillis(Long.valueOf(values[1]).longValue());
        }

        values = splitTime[2].split(":");
        if ((values.length > 1) && (isNumeric(values[1]))) {
          timeInMillis += TimeUnit.MINUTES.toMillis(Long.valueOf(values[1]).longValue());
        }

        values = splitTime[3].split(":");
        if ((values.length > 1) && (isNumeric(values[1])))
        {
          timeInMillis += TimeUnit.SECONDS.toMillis(Long.valueOf(values[1]).longValue());
        }
      }

    }

    Trace.out("Time duration in long is: " + timeInMillis);
    return Long.valueOf(timeInMillis);
  }

  public static boolean isNumeric(String stringValue)
  {
    // True only if every character is a digit; the empty string passes because no character is
    // checked, while a sign or a decimal point fails.
    if (stringValue == null) {
      return false;
    }
    int stringLength = stringValue.length();
    for (int i = 0; i < stringLength; i++) {
      if (!Character.isDigit(stringValue.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  private String generateRandomPassword() throws OperationException
  {
    // Sixteen random alphanumeric characters encrypted by ClientFactoryImpl.encryptPassword;
    // scheduleJob stores the result as RANDRMANPASS.
    Trace.out("Generate and encrypt a rand pass");

    try
    {
      char[] passwd = generateAlphanumericRandomPassword();
      String randPasswd = new String(passwd);
      String encryptedPasswd = ClientFactoryImpl.encryptPassword(randPasswd);

      return encryptedPasswd;
    }
    catch (CryptoUtilException|NotExistsException|SoftwareModuleException e) {
      Trace.out(15, "failed with exception : %s. Details : %s", new Object[] { e.getClass().getName(), 
        ((ManageableEntityException)e).getMessage() });
      throw new OperationException(e);
    }
  }

  private char[] generateAlphanumericRandomPassword()
    throws OperationException
  {
    String CAPITAL_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    String LOWERCASE_LETTERS = "abcdefghijklmnopqrstuvwxyz";
    String NUMBERS = "0123456789";
    String ALL_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    try {
      // SHA1PRNG is requested by name; if no provider offers it, the NoSuchAlgorithmException
      // becomes OperationException.
      SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");

      char[] password = new char[16];

      for (int i = 0; i < 16; i++) {
        // Each of the 16 characters is drawn uniformly from the 62-character alphabet of upper
        // case letters, lower case letters and digits.
        password[i] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(sr.nextInt("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".length()));
      }

      return password;
    }
    catch (NoSuchAlgorithmException e) {
      Trace.out(15, "failed with exception : %s. Details : %s", new Object[] { e.getClass().getName(), e.getMessage() });
      throw new OperationException(e);
    }
  }

  private void deleteResultFile(JobScheduler job)
  {
    if (job == null)
      return;
    String resultFile = job.getResultLocation();
    int jobId = job.getJobId();
    Trace.out("Result file:" + resultFile + " for job:" + jobId);

    // Deletes every file in the result file's directory named 'job-<id>-' followed by at least one
    // character; the dash after the id keeps job 7's pattern from matching 'job-70-...'. A null
    // job or location does nothing, an unreadable directory lists nothing, and delete errors are
    // only traced.
    String jobFilePattern = "job-" + jobId + "-.+";

    if (resultFile == null) {
      return;
    }
    String resultLoc = new File(resultFile).getParent();

    File dir = new File(resultLoc);

    FilenameFilter filter = (d, s) -> s.matches(jobFilePattern);

    String[] filteredFiles = dir.list(filter);
    if (filteredFiles == null) {
      return;
    }

    for (String fileName : filteredFiles)
      try {
        Files.deleteIfExists(Paths.get(resultLoc, new String[] { fileName }));
        Trace.out("deleted result file " + Paths.get(resultLoc, new String[] { fileName }));
      } catch (NoSuchFileException e) {
        Trace.out("Result file " + fileName + " does not exists");
      }
      catch (IOException e)
      {
        Trace.out("IOException while deleting Result file " + fileName);
      }
  }

  @Override
  public String cancelJob()
    throws OperationException
  {
    // Same wrapper pattern as queryJob, around cancelJobInternalRHPS.
    String retval = null;
    try
    {
      preOp();
      retval = cancelJobInternalRHPS();
    } catch (OperationException operationexception) {
      Trace.out(15, "Operationexception: " + operationexception.getMessage());
      if (!this.m_noError) {
        throw operationexception;
      }
      return GridHomeActionResult.genSuccessOutput(new String[] { operationexception.getMessage() });
    } finally {
      retval = postOp(retval);
    }
    return retval;
  }

  public String cancelJobInternalRHPS()
    throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "QJOI_cancelJobInternalRHPS-01");
    try {
      JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(this.m_repository);
      String childJobIds = getParamValue(InternalParameter.USERNAME.toString());
      String gridhomeName = getParamValue(InternalParameter.CLUSTERNAME.toString());
      // Only the CHILD_JOBIDS argument matters; without it the success output carries a null
      // result.
      childJobIds = getArgValue(GridHomeOption.CHILD_JOBIDS.toString());

      String result = null;
      if ((childJobIds != null) && (!childJobIds.isEmpty())) {
        StringJoiner jobResult = new StringJoiner(LSEP);
        List<String> childJobs = new ArrayList<>();

        childJobs = parseJobIDs(childJobIds);
        result = cancelJob(childJobs);
      }
      return GridHomeActionResult.genSuccessOutput(new String[] { result });
    } catch (Exception e) {
      Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), 
        e.getMessage() });
      throw new OperationException(e);
    }
  }

  /**
   * Cancelling a child only detaches it: its parent id is set to 0 and stored, with no thread
   * interrupt or status change. Missing children are reported with message 1831 and other failures
   * collected as 'id: message'; neither stops the rest.
   */
  public String cancelJob(List<String> childJobs) throws OperationException {
    JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(this.m_repository);
    StringJoiner jobResult = new StringJoiner(LSEP);
    StringJoiner canceledJobIds = new StringJoiner(",");
    StringJoiner failedMsgs = new StringJoiner(LSEP);
    try
    {
      for (String childJobId : childJobs) {
        try {
          JobScheduler childJob = jobSchedFac.fetchJob(childJobId);
          childJob.setParentJobId(Integer.valueOf("0"));
          jobSchedFac.updateJob(childJob);
          canceledJobIds.add(childJobId);
        } catch (EntityNotExistsException e) {
          jobResult.add(this.m_msgBndl.getMessage("1831", true, new Object[] { childJobId }));
        } catch (Exception e) {
          failedMsgs.add(childJobId + ": " + e.getMessage());
        }
      }
      if (canceledJobIds.length() > 0) {
        jobResult.add(MessageBundle.getMessage(PrGpMsgID.CANCELED_CHILD_JOBS, false, new String[] { canceledJobIds.toString() }));
      }
      if (failedMsgs.length() > 0) {
        jobResult.add(MessageBundle.getMessage(PrGpMsgID.FAILED_TO_CANCEL_CHILD_JOBS, false, new String[] { failedMsgs.toString() }));
      }
    }
    catch (Exception e) {
      Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), 
        e.getMessage() });
      throw new OperationException(e);
    }
    return jobResult.toString();
  }

  // Polls the standby jobs every two minutes until each one has reached a final state.
  protected Map<String, JobStatusType> monitorDependentJobs(Map<String, String> jobsMap)
    throws OperationException
  {
    // Maps each target id to a final status. jobsMap values are 'jobId:server'; the job is queried
    // directly when the server is this cluster, otherwise through invokePeerRHPS with the standby
    // query flags. Each round re-queries every target, prints new progress lines and sleeps two
    // minutes; an interrupt during the sleep returns what has been collected.
    Map retval = new HashMap();

    JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(this.m_repository);

    Map outputMap = new HashMap();
    while (retval.size() < jobsMap.size()) {
      Trace.out("polling state of standby jobs from the peer servers...");
      for (String targetId : jobsMap.keySet()) {
        boolean isPeerAction = false;
        boolean isFirstOutput = false;
        JobStatusType standbyJobStatus = null;
        Trace.out("getting state of standby job for %s", new Object[] { targetId });
        try {
          String[] jobServer = ((String)jobsMap.get(targetId)).split(":");
          String standbyJobID = jobServer[0];
          Trace.out(" query status of job :: " + standbyJobID);
          String server = jobServer[1];

          // Each query starts from this request's own arguments and parameters, with JOBID,
          // CLUSTERNAME and the standby flags replaced and TARGETNODE, EVAL and 'arg1' removed.
          Map argsMap = ServerCommon.processArgs(argumentsToString());
          Map paramsMap = ServerCommon.processParameters(parametersToString());
          String clusterName = (String)paramsMap.get(InternalParameter.CLUSTERNAME.toString());
          if (!clusterName.equals(server))
            isPeerAction = true;
          argsMap.put(GridHomeOption.JOBID.toString(), standbyJobID);
          paramsMap.put(InternalParameter.IS_STANDBY_QUERYJOB.toString(), "true");
          paramsMap.put(InternalParameter.CLUSTERNAME.toString(), server);

          argsMap.remove(GridHomeOption.TARGETNODE.toString());
          argsMap.remove(GridHomeOption.EVAL.toString());
          if (isPeerAction) {
            paramsMap.put(InternalParameter.IS_STANDBY_RESUME.toString(), "true");
          }
          argsMap.remove("arg1");
          String retValue = null;
          if (isPeerAction)
          {
            retValue = invokePeerRHPS(server, PeerServerProxy.PeerServerMethod.QUERY_JOB, paramsMap
              .toString(), argsMap.toString());
          }
          else retValue = queryJobInternalRHPS(standbyJobID);
          GridHomeActionResult res = new GridHomeActionResult(retValue);
          Trace.out("query job result : " + res);
          String jobResult = null;
          if (res.isSuccess()) {
            jobResult = res.getAllOutputs();
          } else {
            // A query that fails leaves the state of the standby job unknown, as an error does.
            retval.put(targetId, JobStatusType.UNKNOWN);
            continue;
          }
          Trace.out("query job result : " + jobResult);
          String deltaStatus = null;
          String jobStatus = null;
          // The status is the text after the last 'Current status:' up to the end banner, split at
          // ':'; 'Current status: SUCCEEDED' followed by the banner yields 'SUCCEEDED'. Text after
          // the banner is the progress output.
          int jonDetailsEndIndex = jobResult.indexOf("=======================JOB_EXECUTION_DETAILS_END=======================");
          if ((jobResult.contains("Current status:")) && (jonDetailsEndIndex != -1))
          {
            int jobStatusIndex = jobResult.lastIndexOf("Current status:");
            jobStatus = jobResult.substring(jobStatusIndex, jonDetailsEndIndex);
            String[] jobStatusArray = jobStatus.split(":");
            jobStatus = jobStatusArray[1].trim();
            Trace.out("status :: " + jobStatus.trim());
          }
          String status = null;
          if (jonDetailsEndIndex != -1) {
            jobResult = jobResult.substring(jonDetailsEndIndex + "=======================JOB_EXECUTION_DETAILS_END=======================".length());
            Trace.out("job progress output : " + jobResult);
            status = jobResult;
          }

          if (jobStatus != null) {
            standbyJobStatus = JobStatusType.getEnumMember(jobStatus);
            Trace.out("state of standby job %s for %s : %s", new Object[] { standbyJobID.toString(), targetId, jobStatus });
          }

          String prevJobResult = "";
          // Progress already printed for a target is kept in outputMap; only the new part is
          // printed, found by removing the previous text from the current one, and a heading with
          // target, job id and server is printed the first time output appears.
          if (outputMap.get(targetId) != null) {
            prevJobResult = (String)outputMap.get(targetId);
            isFirstOutput = true;
          }
          if (standbyJobStatus != null) {
            if (prevJobResult.equals(System.lineSeparator())) {
              prevJobResult = "";
            }
            deltaStatus = jobResult.replace(prevJobResult, "");
            prevJobResult = status;
            outputMap.put(targetId, prevJobResult);
          }
          Trace.out("delta result : " + deltaStatus);
          if ((deltaStatus != null) && (!deltaStatus.isEmpty()) && (standbyJobStatus != null)) {
            if (isFirstOutput) {
              isFirstOutput = true;
            }
            else {
              writeMessage(MessageBundle.getMessage(PrGpMsgID.STANDBY_STATUS, false, new Object[] { targetId, standbyJobID.toString(), server }));
              writeMessage("=============================================================================================================", false);
              isFirstOutput = true;
            }
            String[] progressLines = deltaStatus.split(System.lineSeparator());
            for (String output : progressLines) {
              if ((!output.equals(System.lineSeparator())) && (!output.trim().isEmpty()))
              {
                writeMessage("    " + output, false);
              }
            }
            // These statuses end monitoring of the target; once every target has one, the outer
            // loop stops. A failed query or a caught error records UNKNOWN, which ends it as well.
            if ((standbyJobStatus == JobStatusType.SUCCEEDED) || (standbyJobStatus == JobStatusType.FAILED) || (standbyJobStatus == JobStatusType.PAUSED) || (standbyJobStatus == JobStatusType.ABORTED) || (standbyJobStatus == JobStatusType.SUSPENDED) || (standbyJobStatus == JobStatusType.TERMINATED) || (standbyJobStatus == JobStatusType.IGNORED_ON_FAILURE) || (standbyJobStatus == JobStatusType.UNKNOWN))
            {
              writeMessage("=============================================================================================================", false);

              retval.put(targetId, standbyJobStatus);
            }
          }
        } catch (JobStatusException|GridHomeActionException|InvalidActionArgumentException jobErr) {
          Trace.out("%s : %s", new Object[] { jobErr.getClass().getName(), jobErr.getMessage() });
          retval.put(targetId, JobStatusType.UNKNOWN);
        }
      }

      try {
        // Two minutes between rounds; the sleep also follows the final round before the loop
        // condition is checked again.
        TimeUnit.MINUTES.sleep(2L);
      } catch (InterruptedException jobErr) {
        break;
      }
      Trace.out("ret value is : " + retval);
    }
    return retval;
  }

}
