package oracle.gridhome.repository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.locks.ReentrantLock;

import oracle.gridhome.impl.repository.JobSchedulerFactoryImpl;

/**
 * This class is the abstract factory class for building the instances of 
 * the JobScheduler object.
 *
 */
public class JobSchedulerFactory
{
  /**
   * Singleton front for job persistence. Every call delegates to the one JobSchedulerFactoryImpl.
   * Unlike the image factories, getInstance declares no checked exception, and this facade keeps
   * no repository field of its own.
   */
  private static JobSchedulerFactory s_instance;
  private JobSchedulerFactoryImpl s_factoryImpl;

  /**
   * Only getInstance calls this. A second instance would carry a second, separate delegate.
   */
  private JobSchedulerFactory(Repository rep)
  {
    s_factoryImpl = new JobSchedulerFactoryImpl(rep);
  }

  public JobScheduler buildJob()
  {
    return s_factoryImpl.buildJob();
  }

  /**
   * The id-taking build declares JobSchedulerException; the no-argument form declares nothing.
   */
  public JobScheduler buildJob(int jobId) throws JobSchedulerException
  {
    return s_factoryImpl.buildJob(jobId);
  }

  /**
   * This method creates an instance of the JobSchedulerFactory object. This method is
   * part of the Singleton design pattern and it is the only way to instantiate
   * this class.
   *
   * @param  rep  instance of Repository class for managing the PR data.
   * @return      instance of this JobSchedulerFactory class
   */
  static public JobSchedulerFactory getInstance(Repository rep)
  {
    // The first call builds the instance against rep. Later calls only repoint the shared delegate
    // at rep, so every earlier holder of this factory also moves to that repository.
    if (s_instance == null) 
      s_instance = new JobSchedulerFactory(rep);
    else 
      s_instance.update(rep);

    return s_instance;
  }

  /**
   * Only the delegate is repointed, since this class has no repository field to keep in step.
   */
  private void update(Repository rep)
  {
    s_factoryImpl.update(rep);
  }

  /**
   * This method stores the <JobScheduler> object in the PR Repository.
   * @param  jobSchedulerObj  instance of JobScheduler object
   * @throws RepositoryException
   * @throws EntityAlreadyExistsException
   */
  public void storeJob(JobScheduler jobSchedulerObj)
                throws RepositoryException, EntityAlreadyExistsException
  {
    s_factoryImpl.storeJob(jobSchedulerObj);
  }

  /**
   * This method fetches the corresponding instance of JobScheduler object
   * from the PR Repository.
   * @param  jobId jobId of the JobScheduler object
   * @return instance of JobScheduler object
   * @throws RepositoryException
   * @throws EntityNotExistsException
   */
  public JobScheduler fetchJob(int jobId)
                        throws RepositoryException, EntityNotExistsException
  {
    return s_factoryImpl.fetchJob(jobId);
  }

  /**
   * This method fetches the corresponding instance of JobScheduler object
   * from the PR Repository.
   *
   * @param  jobId jobId of the JobScheduler object
   * @return instance of JobScheduler object
   * @throws RepositoryException
   * @throws EntityNotExistsException
   */
  public JobScheduler fetchJob(String jobId)
                        throws RepositoryException, EntityNotExistsException
  {
    // The id is parsed with Integer.valueOf, so "42" fetches job 42. Null, " 42", "4a" or a value
    // past the int range such as "3000000000" throw an unchecked NumberFormatException, not
    // EntityNotExistsException.
    return s_factoryImpl.fetchJob(Integer.valueOf(jobId).intValue());
  }

  /**
   * This method deletes the JobScheduler object in the PR Repository.
   * 
   * @param  jobId jobId of the JobScheduler Object
   * @throws RepositoryException
   * @throws EntityNotExistsException
   */
  public void deleteJob(int jobId)
                 throws RepositoryException, EntityNotExistsException
  {
    s_factoryImpl.deleteJob(jobId);
  }

  /**
   * This method deletes the <JobScheduler> object in the PR Repository.
   * @param  jobId       jobId of the JobScheduler Object
   * @throws RepositoryException
   * @throws EntityNotExistsException
   */
  public void deleteJob(String jobId)
                 throws RepositoryException, EntityNotExistsException
  {
    // Same parsing as fetchJob(String): text that is not a plain decimal int throws
    // NumberFormatException before the delegate is reached.
    s_factoryImpl.deleteJob(Integer.valueOf(jobId).intValue());
  }

  /**
   * Deleting by object declares only RepositoryException, not EntityNotExistsException as the id
   * forms do.
   */
  public void deleteJob(JobScheduler jobScheduler)
                 throws RepositoryException
  {
    s_factoryImpl.deleteJob(jobScheduler);
  }

  /**
   * Hands the whole list to the delegate in one call rather than deleting job by job here.
   */
  public void deleteJobs(List<JobScheduler> jobsToDelete)
  throws RepositoryException
  {
    s_factoryImpl.deleteJobs(jobsToDelete);
  }
  /**
   * This method updates the JobScheduler object in the PR Repository.
   * @param  jobScheduler  instance of the JobScheduler object
   * @throws RepositoryException
   */
  public void updateJob(JobScheduler jobScheduler)
                 throws RepositoryException
  {
    s_factoryImpl.updateJob(jobScheduler);
  }

  /**
   * This method fetches all the JobScheduler objects from the PR Repository, with status
   * 'SCHEDULED'.
   * @return     List of JobScheduler objects
   * @throws RepositoryException
   */
  public List<JobScheduler> fetchAllJobsScheduled()
                                           throws RepositoryException
  {
    return s_factoryImpl.fetchAllJobsScheduled();
  }

  /**
   * This method fetches all the JobScheduler objects from the PR Repository, initiated by the
   * given user.
   * @param  userName name of the user
   * @return          List of JobScheduler objects
   * @throws RepositoryException
   */
  public List<JobScheduler> fetchJobsByUser(String userName)
                                     throws RepositoryException
  {
    return s_factoryImpl.fetchJobsByUser(userName);
  }

  /**
   * This method fetches all the JobScheduler objects from the PR Repository, with status
   * 'SCHEDULED' and scheduled time less than current time.
   * @return     List of JobScheduler objects
   * @throws JobSchedulerException
   * @throws RepositoryException
   */
  public List<JobScheduler> fetchJobsReadyToBeExecuted()
                                                throws JobSchedulerException, 
                                                RepositoryException
  {
    return s_factoryImpl.fetchJobsReadyToBeExecuted();
  }

  /**
   * This method fetches all the JobScheduler objects from PR Repository, owned by the
   * given user.
   * @param  userName name of the user
   * @return          List of JobSchededuler objects
   * @throws RepositoryException
   */
  public List<JobScheduler> fetchJobsByOwner(String userName)
                                      throws RepositoryException
  {
    return s_factoryImpl.fetchJobsByOwner(userName);
  }

  /**
   * This method fetches all the JobScheduler objects from the PR Repository, initiated by the
   * given client.
   * @param  clientName name of the client
   * @return        List of JobSchededuler objects
   * @throws RepositoryException
   */
  public List<JobScheduler> fetchJobsByClient(String clientName)
                                       throws RepositoryException
  {
    return s_factoryImpl.fetchJobsByClient(clientName);
  }

  /**
   * This method fetches all the JobScheduler objects from the PR Repository, initiated by the
   * given REST user.
   * @param  restUser name of the REST user
   * @return        List of JobSchededuler objects
   * @throws RepositoryException
   * @throws JobSchedulerException
   */
  public List<JobScheduler> fetchJobsByRestUser(String restUser)
                                         throws RepositoryException, 
                                         JobSchedulerException
  {
    return s_factoryImpl.fetchJobsByRestUser(restUser);
  }

  /**
   * This method fetches all the JobScheduler objects from the PR Repository, with the given status.
   * @param  jobStatus status of the jobs to fetch
   * @return              List of JobSchededuler objects
   * @throws RepositoryException
   * @throws JobSchedulerException
   */
  public List<JobScheduler> fetchJobsByStatus(JobStatusType jobStatus)
                                       throws RepositoryException, 
                                       JobSchedulerException
  {
    return s_factoryImpl.fetchJobsByStatus(jobStatus);
  }

  /**
   * This method fetches all the JobScheduler objects with the given status.
   * @param  jobs  list of jobs
   * @param jobStatus status of the jobs to fetch
   * @return              List of JobSchededuler objects with that particular status
   * @throws RepositoryException
   * @throws JobSchedulerException
   */
  public List<JobScheduler> fetchJobsByStatus(List<JobScheduler> jobs, 
                                               JobStatusType jobStatus)
                                       throws RepositoryException, 
                                       JobSchedulerException
  {
    List<JobScheduler> matchingJobs = new ArrayList<JobScheduler>();
    for (JobScheduler job : jobs)
    {
      if (jobStatus.name().equalsIgnoreCase(job.getJobStatusType()))
        matchingJobs.add(job);
    }
    return matchingJobs;
  }

  /**
   * This method creates a PriorityQueue of JobScheduler objects from PR Repository, whose scheduled
   * time is less than the current time. The jobs in the Queue are sorted by the job scheduled time.
   * @return              Queue of JobSchededuler objects
   * @throws JobSchedulerException
   * @throws RepositoryException
   */
  public PriorityQueue<JobScheduler> fetchReadyToExecuteJobsQueue()
                                                           throws JobSchedulerException, 
                                                           RepositoryException
  {
    // Per its contract the queue is ordered by scheduled time. A PriorityQueue only yields that
    // order through poll or peek; iterating it directly does not visit jobs in sorted order.
    return s_factoryImpl.fetchReadyToExecuteJobsQueue();
  }

  /**
   * This method fetches the status of a particular job with the given job id.
   * @param  jobId jobId of the JobScheduler Object
   * @return       The status of the job
   * @throws RepositoryException
   * @throws EntityNotExistsException
   */
  public String fetchJobStatus(int jobId)
                        throws RepositoryException, EntityNotExistsException
  {
    return s_factoryImpl.fetchJobStatus(jobId);
  }

  /**
   * This method fetches the 'Args' a.k.a params of the job in JSON form
   * with the given job id.
   *
   * @param  jobId jobId of the JobScheduler Object
   * @return  JSON string containing all arguments for this job
   * @throws RepositoryException
   * @throws EntityNotExistsException
   */
  public String fetchJobArgs(int jobId)
                      throws RepositoryException, EntityNotExistsException
  {
    return s_factoryImpl.fetchJobArgs(jobId);
  }

  /**
   * This method fetches the 'Params' a.k.a operation params of the job in
   * JSON form
   * with the given job id.
   * @param  jobId jobId of the JobScheduler Object
   * @return  JSON string containing all arguments for this job
   * @throws RepositoryException
   * @throws EntityNotExistsException
   */
  public String fetchJobParams(int jobId)
                        throws RepositoryException, EntityNotExistsException
  {
    return s_factoryImpl.fetchJobParams(jobId);
  }

  /**
   * This method fetches the container type of the given job.
   * @param  jobId jobId of the JobSchedule Object
   * @return   container type of the given job
   * @throws RepositoryException
   * @throws EntityNotExistsException
   */
  public String fetchJobContainerType(int jobId)
                               throws RepositoryException, 
                               EntityNotExistsException
  {
    return s_factoryImpl.fetchJobContainerType(jobId);
  }

  /**
   * This method fetches all the subjobs for a given parent job.
   * @param parentJobId is the parentJob ID that has generated these jobs.
   * @return a list of jobs corresponding to the given parent
   * @throws RepositoryException
   */
  public List<JobScheduler> fetchSubJobsByParentID(int parentJobId)
                                            throws RepositoryException
  {
    return s_factoryImpl.fetchSubJobsByParentID(parentJobId);
  }

  /**
   * This method gets the parent JobScheduler object for the given subJobId.
   * @param subJobId
   * @return
   * @throws RepositoryException
   * @throws EntityNotExistsException
   */
  public JobScheduler fetchParentJobBySubJobId(int subJobId)
                                        throws RepositoryException, 
                                        EntityNotExistsException
  {
    return s_factoryImpl.fetchParentJobBySubJobId(subJobId);
  }

  /**
   * This method fetches all the subjobs for a given parent job.
   * @param parentJobId is the parentJob ID that has generated these jobs.
   * @return a list of jobs corresponding to the given parent
   * @throws RepositoryException
   */
  public List<JobScheduler> fetchSubJobsByParentID(String parentJobId)
                                            throws RepositoryException
  {
    // The parent id is parsed with Integer.valueOf, so non-numeric or null text throws
    // NumberFormatException here.
    return s_factoryImpl.fetchSubJobsByParentID(Integer.valueOf(parentJobId));
  }

  /**
   * This method fetches all the ids of the JobScheduler resource objects from the Repository, satisfied
   * with the given attribute-value pairs.
   * @param  attrVals String list of attribute-value pairs
   * @return          String of list of jobIds that satisfy the attribute-value pairs
   * @throws RepositoryException
   */
  public String[] fetchJobIdsByAttributes(ArrayList<String> attrVals)
                                   throws RepositoryException
  {
    // Same query as the String[] overload, taking the attribute-value pairs as an ArrayList.
    return s_factoryImpl.fetchJobIdsByAttributes(attrVals);
  }

  /**
   * This method fetches all the ids of the JobScheduler resource objects from the Repository, satisfied
   * with the given attribute-value pairs.
   *
   * @param  attrVals String list of attribute-value pairs
   * @return          String of list of jobIds that satisfy the attribute-value pairs
   * @throws RepositoryException
   */
  public String[] fetchJobIdsByAttributes(String[] attrVals)
                                   throws RepositoryException
  {
    return s_factoryImpl.fetchJobIdsByAttributes(attrVals);
  }

  /**
   * This method fetches all the JobScheduler objects for the corresponding query attribute-value pairs
   * @param  attrVals String list of attribute-value pairs
   * @return          List JobScheduler objects that satisfy the attribute-value pairs
   * @throws RepositoryException
   */
  public List<JobScheduler> fetchJobsByAttributes(ArrayList<String> attrVals)
                                           throws RepositoryException
  {
    return s_factoryImpl.fetchJobsByAttributes(attrVals);
  }

  /**
   * This method fetches all the JobScheduler objects for the corresponding query attribute-value pairs
   *
   * @param  attrVals String list of attribute-value pairs
   * @return          List JobScheduler objects that satisfy the attribute-value pairs
   * @throws RepositoryException
   */
  public List<JobScheduler> fetchJobsByAttributes(String[] attrVals)
                                           throws RepositoryException
  {
    return s_factoryImpl.fetchJobsByAttributes(attrVals);
  }

  /**
   * fetch jobs corresponding to set of filter criteria
   * @param client
   * @param status
   * @param user
   * @param since
   * @param sourceNode
   * @param targetNode
   * @param sourceDB
   * @param sourceSID
   * @param isEval
   * @param isMigrate
   * @param operationType
   * @param dbName
   * @param restUser
   * @return
   * @throws RepositoryException
   * @throws JobSchedulerException
   */
  public List<JobScheduler> fetchMatchingJobs(String client,
                                              String status,
                                              String user,
                                              String since,
                                              String sourceNode,
                                              String targetNode,
                                              String sourceDB,
                                              String sourceSID,
                                              boolean isEval,
                                              boolean isMigrate,
                                              String operationType,
                                              String dbName,
                                              String restUser)
                                       throws RepositoryException, 
                                       JobSchedulerException
  {
    // Equivalent to the full overload called with an empty jobTag.
    return s_factoryImpl.fetchMatchingJobs(client, status, user, since, sourceNode, 
                                           targetNode, sourceDB, sourceSID, isEval, isMigrate,
                                           operationType, dbName, restUser, "");
  }

  /**
   * fetch jobs corresponding to set of filter criteria
   * @param client
   * @param status
   * @param user
   * @param since
   * @param sourceNode
   * @param targetNode
   * @param sourceDB
   * @param sourceSID
   * @param isEval
   * @param isMigrate
   * @param operationType
   * @param dbName
   * @param restUser
   * @param jobTag
   * @return
   * @throws RepositoryException
   * @throws JobSchedulerException
   */
  public List<JobScheduler> fetchMatchingJobs(String client,
                                              String status,
                                              String user,
                                              String since,
                                              String sourceNode,
                                              String targetNode,
                                              String sourceDB,
                                              String sourceSID,
                                              boolean isEval,
                                              boolean isMigrate,
                                              String operationType,
                                              String dbName,
                                              String restUser,
                                              String jobTag)
                                       throws RepositoryException, 
                                       JobSchedulerException
  {
    return s_factoryImpl.fetchMatchingJobs(client, status, user, since, sourceNode, 
                                           targetNode, sourceDB, sourceSID, isEval, isMigrate,
                                           operationType, dbName, restUser, jobTag);
  }

  /**
   * fetch jobs from the given list matching the since filter
   * @param jobs
   * @param since
   * @return
   * @throws RepositoryException
   * @throws JobSchedulerException
   */

  public List<JobScheduler> fetchMatchingJobsSince(List<JobScheduler> jobs, 
                                                    String since)
                                            throws RepositoryException, 
                                            JobSchedulerException
  {
    return s_factoryImpl.fetchMatchingJobsSince(jobs, since);
  }

  /**
   * check for any JRs that were terminated on a node
   * @throws RepositoryException
   * @throws JobSchedulerException
   * @throws JobStatusException
   */
  public void handleTerminatedJobs()
                            throws RepositoryException, JobSchedulerException, 
                            JobStatusException
  {
    s_factoryImpl.handleTerminatedJobs();
  }

  /**
   * returns true if a SUSPEND has been requested on this job else returns false
   * @param jobIdStr
   * @return true if a SUSPEND has been requested else false
   * 
   * @throws RepositoryException
   * @throws EntityNotExistsException
   */
  public boolean isSuspendRequested(String jobIdStr)
                             throws RepositoryException, 
                             EntityNotExistsException
  {
    // The id string goes to the delegate unparsed, unlike fetchJob(String) and deleteJob(String).
    return s_factoryImpl.isSuspendRequested(jobIdStr);
  }

  /**
   * update job object with metadata currently in the repository
   * @param job
   * @return
   * @throws RepositoryException
   * @throws EntityNotExistsException
   */
  public JobScheduler refreshJobMetadata(JobScheduler job)
                                  throws RepositoryException, 
                                  EntityNotExistsException
  {
    return s_factoryImpl.refreshJobMetadata(job);
  }
  /**
   * update phasehistory for Jobs 
   * @param jobsPhaseHistory
   * @throws RepositoryException, JobSchedulerException
   */
  public void updatePhaseHistory(HashMap<JobScheduler,List<String>> jobsPhaseHistory) throws RepositoryException, JobSchedulerException
  {
    // Keyed by JobScheduler objects, so lookups in this HashMap rely on that type's equals and
    // hashCode.
    s_factoryImpl.updatePhaseHistory(jobsPhaseHistory);
  }

  /**
   * returns lock for input job id thread execution
   * @param jobIdStr
   */
  public ReentrantLock getJobLock(String jobIdStr)
  {
    // The id string is passed through unparsed. removeJobLock takes the same string form, so both
    // calls for a job should use identical text.
    return s_factoryImpl.getJobLock(jobIdStr);
  }

  /**
   * removes the lock for input job id
   * @param jobIdStr
   */
  public void removeJobLock(String jobIdStr)
  {
    s_factoryImpl.removeJobLock(jobIdStr);
  }

  /**
   * checks if the given job is a parent of other jobs in Repo 
   * @param jobId
   * @return
   */
  public boolean isParentJob(int jobId)
                      throws RepositoryException
  {
    return s_factoryImpl.isParentJob(jobId);
  }
  /**
 * This method fetches executing jobs from PR Repository and modifies thier status according
 * to the status of their child jobs.
 * @throws JobSchedulerException 
 * @throws RepositoryException 
 * @throws JobStatusException 
 *
 */
  public void updateExecutingJobs()
                           throws RepositoryException, JobSchedulerException, 
                           JobStatusException
  {
    s_factoryImpl.updateExecutingJobs();
  }

  /**
   * This method updates the JobScheduler object status in the PR Repository,  
   * according to the status of the child jobs.
   * @throws EntityNotExistsException 
   * @throws JobSchedulerException 
   * @throws JobStatusException 
   * @throws RepositoryException 
   *
   */
  public void updateParentJobStatus(JobScheduler subjob)
                             throws RepositoryException, JobSchedulerException, 
                             JobStatusException, EntityNotExistsException
  {
    // Takes the child job, not the parent. Per its contract the parent's status is updated from
    // the status of its children.
    s_factoryImpl.updateParentJobStatus(subjob);
  }

  /**
   * This method fetches the executing jobs with the given operation type from the PR Repository.
   * @throws JobSchedulerException 
   * @throws RepositoryException 
   *
   */
  public List<JobScheduler> fetchExecutingJobsByOperationType(String operationType)
                                               throws RepositoryException, 
                                               JobSchedulerException
  {
    return s_factoryImpl.fetchExecutingJobsByOperationType(operationType);
  }
}
