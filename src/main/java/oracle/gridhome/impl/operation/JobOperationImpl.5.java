package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringJoiner;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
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
import oracle.gridhome.resources.PrGsMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Deletes, modifies and resumes scheduler jobs. The lists of deleted, invalid and failed job IDs
 * are instance state, so they build up over every delete handled by one instance.
 */
@SuppressWarnings("nls")
public class JobOperationImpl extends BaseOperationImpl implements JobOperation
{
  private static final String LSEP = System.getProperty("line.separator");
  /**
   * Holds the IDs already deleted by this instance. The multi-ID loop uses it to skip jobs that an
   * earlier recursive delete already removed.
   */
  private List<String> m_deletedJobIDs = new ArrayList<String>();
  private List<String> m_invalidJobIDs = new ArrayList<String>();
  private HashMap<String, String> m_failedDeleteJobIDs = new HashMap<String, String>();
  /**
   * When true, deleteJob() turns an OperationException into success output that carries the
   * exception message.
   */
  private boolean m_noError = false;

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
      List<Role> roles = OSUserFactory.getInstance(m_repository).fetchUser(ServerCommon.getClientID(userName, clusterName))
          .getRoles();
      // The OTHER built-in role is appended, so the per-job access checks below also consider what
      // OTHER is granted.
      Role otherRole = RoleFactory.getInstance(m_repository).fetchRole(BuiltInRoles.OTHER.toString());
      if (!roles.contains(otherRole))
      {
        roles.add(otherRole);
      }

      // Precedence is jobId, then parentJobId, then attributes. If none of them is set, an empty
      // string is returned.
      if ((jobId != null) && !(jobId.isEmpty()))
      {
        final JobScheduler job = jobSchedFac.fetchJob(jobId);

        if (isOperationAllowed(jobId) == false)
        {
          throw new OperationException(m_msgBndl.getMessage("2150", true, new Object[]{userName, jobId}));
        }

        // The job must pass the aborted-state check before its result file or repository entry is
        // touched.
        failIfJobIsNotAborted(job);

        deleteResultFile(job);

        jobSchedFac.deleteJob(jobId);
        jobResult.add(m_msgBndl.getMessage("2103", false, new String[]{jobId}));
        m_deletedJobIDs.add(jobId);
      }
      else if ((parentJobId != null) && !(parentJobId.isEmpty()))
      {
        Trace.out("Parent job Id provided " + parentJobId);
        final JobScheduler parentJob = jobSchedFac.fetchJob(parentJobId);
        failIfJobIsNotAborted(parentJob);

        String recurse = getArgValue(GridHomeOption.JOB_DELETE_RECURSE.toString());
        String force = getArgValue(GridHomeOption.FORCE.toString());

        // A parent job needs recurse or force. Force alone deletes only the parent and keeps its
        // sub-jobs. Recurse deletes the sub-jobs and then the parent.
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
              // Parent ID 0 detaches each sub-job, so deleting the parent leaves the sub-jobs as
              // standalone jobs.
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
          deleteResultFile(parentJob);
          return jobResult.toString();
        }

        List<JobScheduler> allMatchingSubJobs = jobSchedFac.fetchSubJobsByParentID(parentJobId);
        // checking if a user has access to any of the jobs being deleted
        boolean addJobId = false;
        // The access check reads the arguments map. A JOBID of "0" is set only when none was
        // given, and it is removed after the loop so the arguments return to what the caller
        // passed.
        if (getArgValue(GridHomeOption.JOBID.toString()) == null)
        {
          setArgument(GridHomeOption.JOBID.toString(), "0");
          addJobId = true;
        }
        List<JobScheduler> matchingJobsAllowed = new ArrayList<JobScheduler>();
        for (JobScheduler job : allMatchingSubJobs)
        {
          // Sub-jobs the user may not delete are skipped without error. The delete only fails if
          // none of them is permitted.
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

        if (allMatchingSubJobs.isEmpty())
        {
          throw new OperationException(m_msgBndl.getMessage("2109", true, new Object[]{String.valueOf(parentJobId)}));
        }

        Trace.out("Parent job Id provided " + parentJobId);
        // Remove all the job entities which are deleted previously.
        List<JobScheduler> tmpMatchingJobs = new ArrayList<JobScheduler>(allMatchingSubJobs);
        for (JobScheduler subjob : allMatchingSubJobs)
        {
          if (m_deletedJobIDs.contains(String.valueOf(subjob.getJobId())))
            tmpMatchingJobs.remove(subjob);
        }
        allMatchingSubJobs = tmpMatchingJobs;

        // Check for job-result file and delete separately.
        for (JobScheduler job : allMatchingSubJobs)
        {
          // IDs are recorded before the bulk delete. A later ID in the same multi-ID request that
          // names one of these sub-jobs is then skipped instead of being reported as not found.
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
      // In the parent-job path, the not-found message names the parent ID rather than the null
      // jobId.
      if (parentJobId != null)
        jobId = parentJobId;
      // Message 1831 is matched by prefix in deleteJobInternalRHPS to recognise a missing job.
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
        // This return value is computed before the finally block runs, so postOp's reassignment of
        // retval does not change what is returned here.
        return GridHomeActionResult.genSuccessOutput(new String[] { e.getMessage() });
      }
    }
    finally
    {
      // postOp runs on both success and failure. On failure it receives null.
      retval = postOp(retval);
    }
    return retval;
  }

  public String deleteJobInternalRHPS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "QJOI_deleteJobInternalRHPS-01");
    List<String> matchingJobIDs = new ArrayList<>();
    List<String> notFoundJobIDs = new ArrayList<>();
    String jobIds = getArgValue(GridHomeOption.JOBIDS.toString());
    boolean isVerbose = (getArgValue(GridHomeOption.VERBOSE.toString()) != null);
    String result = null;

    Trace.out("Param passed " + argumentsToString());

    JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(m_repository);

    // A null or empty JOBIDS value means the jobs are selected from the other arguments instead.
    boolean validJobIdsSpecified = (jobIds != null && !jobIds.isEmpty());
    // No job IDs given: fetch the jobs matching the other arguments.
    if (!validJobIdsSpecified)
    {
      try
      {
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

      // Jobs found by the other arguments take priority over parsing JOBIDS.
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
          List<JobScheduler> subJobs = jobSchedFac.fetchSubJobsByParentID(validJobId);

          // continue with other jobs in delete with multiple jobIDs
          // if one job is not deleted.
          if (!m_deletedJobIDs.contains(validJobId))
          {
            // A job with sub-jobs goes through the parent path of deleteJobs, which needs recurse
            // or force.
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
          // Not-found is detected by comparing the message prefix, because the original exception
          // has already been wrapped by this point.
          String jobDoesntExistEC = m_msgBndl.getMessage("1831", true, new Object[]{validJobId});
          // only for job doesnt exist and only if multiple jobIDs specified, continue deleting
          // the rest of the job IDs, otherwise throw exception.
          if (exceptionMsg.startsWith(jobDoesntExistEC))
          {
            // A missing job is tolerated only when several IDs were given. With a single ID, the
            // failure is rethrown.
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
            // Other failures are collected so the remaining IDs are still processed. For example,
            // with IDs "5,7" where 7 fails, job 5 is still deleted and the exception thrown below
            // lists 7 with its reason.
            m_failedDeleteJobIDs.put(validJobId, tmpJobResult);
          }
        }
      }
      if (!m_deletedJobIDs.isEmpty() && isVerbose)
      {
        jobResult.add(m_msgBndl.getMessage("2279", false, new Object[]{m_deletedJobIDs.toString()}));
      }
      if (!m_invalidJobIDs.isEmpty())
      {
        jobResult.add(m_msgBndl.getMessage("2280", true, new Object[]{m_invalidJobIDs.toString()}));
      }
      if (!m_failedDeleteJobIDs.isEmpty())
      {
        StringJoiner failedJobIds = new StringJoiner(",");
        StringJoiner failedJobIdsReasons = new StringJoiner(LSEP);
        for (String failedJobId : m_failedDeleteJobIDs.keySet())
        {
          failedJobIds.add(failedJobId);
          failedJobIdsReasons.add(m_failedDeleteJobIDs.get(failedJobId));
        }
        // Any collected failure turns the whole call into an exception, and the summary of deleted
        // and invalid IDs built above is not returned.
        throw new OperationException(m_msgBndl.getMessage("2281", true, new Object[]{failedJobIds.toString(),
            failedJobIdsReasons.toString()}));
      }
      if (!notFoundJobIDs.isEmpty())
      {
          jobResult.add(m_msgBndl.getMessage("2282", true, new Object[]{notFoundJobIDs.toString()}));
      }

      result = jobResult.toString();
    }

    return GridHomeActionResult.genSuccessOutput(new String[] {result});
  }

  @Override
  public String modifyJob() throws OperationException
  {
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

      // jobId must be a decimal int. A missing or non-numeric value raises NumberFormatException,
      // which these catch blocks do not handle.
      int jobIdVal = Integer.parseInt(jobId);
      JobScheduler job = jobSchedFac.fetchJob(jobIdVal);

      Trace.out("Job id provided: " + jobId);
      Trace.out("New schedule time provided: " + schedule);

      // check if the user has permission to modify the job
      if (!(new OperationAccess(m_repository)).allowOperation(OperationAccess.OperationType.MODIFY_JOB, userName,
          clusterName, getArgumentsMap(), HolderType.SCHEDULER, job.getACEList()))
      {
        Trace.out(15, "Operation not allowed for job " + job.getJobId() + " for the user " + userName);
        return GridHomeActionResult.genSuccessOutput(new String[] {result.toString()});
      }

      String currentStatus = job.getJobStatusType();
      // the schedule can only be changed while the job is still scheduled

      if (JobStatusType.SCHEDULED.name().equalsIgnoreCase(currentStatus) && schedule != null)
      {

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

      // A status change is accepted only for EXECUTING jobs. It is meant to clear jobs whose
      // executing thread is gone.
      if ((status != null) && JobStatusType.EXECUTING.name().equalsIgnoreCase(currentStatus))
      {
        long threadId = job.getJobThreadId();
        Trace.out("Thread ID of the job: " + threadId);
        // A thread ID of zero or less leaves the job unchanged without error.
        if (threadId > 0)
        {
          Thread jobThread = getJobThreadById(threadId);
          if ((jobThread != null) && (jobThread.isAlive() == true))
          {
            // A live thread named "jobid-<id>" means the job is still running, so its status is
            // not overwritten.
            if ((jobThread.getName() != null) && jobThread.getName().equals("jobid-" + jobId))
            {
              throw new OperationException(MessageBundle.getMessage(PrGsMsgID.JOB_NOT_IN_FAILABLE_STATE, true,
                  new Object[]{String.valueOf(jobId), status, currentStatus}));
            }
          }

          Trace.out("Updating the hanging job to " + status);
          jobStatusToSet = JobStatusType.getEnumMember(status);
          job.setJobStatusType(jobStatusToSet); // Marking job with the requested status
          // The results file is updated before the repository entry is stored.
          GHOperationCommonImpl.updateJobResultsFile(job);
          jobSchedFac.updateJob(job);
        }
      }
      else if (status != null)
      {
        throw new OperationException(MessageBundle.getMessage(PrGsMsgID.JOB_NOT_IN_FAILABLE_STATE, true, new Object[]{
            String.valueOf(jobId), status, currentStatus}));
      }

      // The ZDM payload is handled only after the schedule and status changes above have been
      // stored.
      if(getArgValue(GridHomeOption.ZDM_PAYLOAD.toString()) != null)
      {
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
    // Unlike resumeJob(), this calls the internal method directly, without preOp or postOp.
    return resumeJobInternalRHPS();
  }
}
