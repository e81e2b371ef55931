package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.gridhome.apis.actions.collection.ClusterTarget;
import oracle.cluster.gridhome.apis.actions.database.ModifiableOnResumeException;
import oracle.cluster.gridhome.apis.actions.database.ModifiableOnResumeUtils;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerException;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusException;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Role;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.RoleFactory;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class JobOperationImpl extends BaseOperationImpl implements JobOperation {

  private boolean m_noError = false;
  private boolean m_isZDM = (ZDM_SERVICE != null
      && ZDM_SERVICE.toUpperCase().equals("TRUE"))
      ? true : false;

  // This method verifies if the resume payload is valid and validates the
  // parameters sent during resume that cannot be modified
  private List<String> validateResumePayload(String zdmPayloadForResume,
                                             String savedPayloadString,
                                             LinkedHashMap<String, List<String>> phasesHistoryMap)
      throws JsonProcessingException, IOException,
      ModifiableOnResumeException {
    List<String> invalidPropertiesForResumeWithDifference = new ArrayList<>();
    if (zdmPayloadForResume != null) {
      JsonNode resumePayloadNode = null;
      resumePayloadNode =
          ModifiableOnResumeUtils
          .getJsonNodeFromString(zdmPayloadForResume);
      if (resumePayloadNode != null) {
        Map<String, Set<String>> pMap = new HashMap<String, Set<String>>();
        try {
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
          ModifiableOnResumeUtils.getModifiableOnResumeProperties(pMap,
              ZdmPayload.class, isDBLink);
        } catch (InvalidArgsException e) {
          Trace.out("Invalid value for transfer medium, %s: %s",
              e.getClass().getSimpleName(), e.getMessage());
          throw new ModifiableOnResumeException(e);
        }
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

  private Map<String, String> recomputeRestAuthParams(JobScheduler job, Map<String, String> args) throws OperationException {
    Trace.out("Recomputing rest auth params for job:" + job.getJobId());
    try {
      String vmClusterId = job.getKeyValue("vmClusterId");
      if (vmClusterId != null) {
        Trace.out("Fetching details for VM cluster:" + vmClusterId);
        SiteFactory sfact = SiteFactory.getInstance(m_repository);
        Site site = sfact.fetchSite(vmClusterId);
        if (site.getFPPCSDetails() != null) {
          ClusterTarget.OciVmClusterDetails vmClusterDetails = new com.fasterxml.jackson.databind.ObjectMapper()
              .readValue(site.getFPPCSDetails().get(vmClusterId), ClusterTarget.OciVmClusterDetails.class);

          String infraId = vmClusterDetails.getInfraId();
          ClusterTarget.OciVmClusterDetails.InfraType infraType = vmClusterDetails.getInfraType();
          if (infraType == ClusterTarget.OciVmClusterDetails.InfraType.EXACS) {
            Trace.out("Recreate the rest auth parameters");
            List<ClusterTarget.ClusterNode> clusterNodes = getClusterNodes(site);
            if(clusterNodes != null && !clusterNodes.isEmpty()) {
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
      Trace.out("Error while computing rest auth parameters:", ex);
      throw new OperationException(ex);
    }
  }

  /* (non-Javadoc)
   * @see oracle.gridhome.operation.JobOperation#suspendJob()
   */
  @Override
  public String suspendJob() throws OperationException {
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
    if (getArgValue(GridHomeOption.JOBID.toString()) == null) {
      setArgument(GridHomeOption.JOBID.toString(), "0");
      addJobId = true;
      Trace.out("Adding jobId");
    }

    List<Role> roles;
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
          if(jobThread.isInterrupted()){
            Trace.out("Thread Name interrupted is: "+jobThread.getName());
          }
        }
      }
    }
  } /* end job cancel */
}
