package oracle.gridhome.impl.repository;

import jakarta.persistence.EntityManager;
import jakarta.persistence.Query;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.StringJoiner;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import oracle.cluster.resources.PrCcMsgID;
import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerException;
import oracle.gridhome.repository.JobStatusException;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Job Scheduler Factory Implementation
 * Provides necessary functionality to create, store, fetch and delete jobs
 */
public class JobSchedulerFactoryImpl {

    /**
     * The query methods cast this to RepositoryImpl, so any other Repository implementation fails
     * there with ClassCastException.
     */
    private Repository m_rep; /* Repository interface */

    private static final int TIMEOUT_IN_HOURS = 24; /* default job timeout */

    private final static String LSEP = System.getProperty("line.separator");

    /**
     * HashMap is not thread-safe. It is accessed only through the synchronized getJobLock and
     * removeJobLock.
     */
    private Map<String, ReentrantLock> jobLockHM = new HashMap<String, ReentrantLock>(); /* lock for each job */

    class JobComparator implements Comparator<JobScheduler> {
      public int compare(JobScheduler job1, JobScheduler job2) {
        return Integer.valueOf(job1.getJobId()).compareTo(Integer.valueOf(job2.getJobId()));
      }
    }

    /**
     * Constructor
     *
     * @param rep Reference to Repository interface
     */
    public JobSchedulerFactoryImpl(Repository rep)
    {
        m_rep = rep;
    }

    /**
     * Builds new job scheduler entity and return its reference
     *
     * @return Reference to JobScheduler interface
     *
     */
    public JobScheduler buildJob()
    {
        return ((JobScheduler) new JobSchedulerImpl());
    }

    /**
     * Builds the JobScheduler from exist job id and return its reference
     *
     * @param  id Job identifier
     * @return Reference to JobScheduler interface
     * @throws JobSchedulerException if the job identifier is negative
     *
     */
    public JobScheduler buildJob(int id)
      throws JobSchedulerException
    {
        // Only negative ids are rejected; zero is accepted.
        if(id < 0) throw new JobSchedulerException(PrCgMsgID.
            UNEXPECTED_INTERNAL_ERROR, "GHRepos-buildJobScheduler-error_1");
        return ((JobScheduler) new JobSchedulerImpl(id));
    }

    /**
     * Stores the job scheduler object in backend repository
     *
     * @param jobScheduler Reference to entity to be stored in repository
     * @throws             RepositoryException
     * @throws             EntityAlreadyExistsException
     *
     */
    public void storeJob(JobScheduler jobScheduler)
        throws RepositoryException,
               EntityAlreadyExistsException
    {
        try {
          m_rep.store(jobScheduler);
        }
        catch(EntityAlreadyExistsException eaee) {
          // Only the already-exists case is rewrapped with this method's message id. Other
          // RepositoryExceptions pass through unchanged.
          throw new EntityAlreadyExistsException(eaee, PrCgMsgID.
                UNEXPECTED_INTERNAL_ERROR,
                "GHRepos-JobSchedulerFactory-storeJobScheduler-error_1");
        }
    }

    /**
     * Fetches job entity for the given job id
     *
     * @param  id Job Identifier
     * @return Reference to JobScheduler interface
     * @throws RepositoryException && EntityNotExistsException
     *
     */
    public JobScheduler fetchJob(int id)
        throws RepositoryException,
               EntityNotExistsException
    {
        return ((JobScheduler)m_rep.
                    fetch(JobSchedulerImpl.class, id));
    }

    /**
     * Fetches job entity for the given job id and delete it from backend repository
     *
     * @param  id Job Identifier
     * @throws RepositoryException && EntityNotExistsException
     *
     */
    public void deleteJob(int id)
            throws RepositoryException,
                EntityNotExistsException
    {
        deleteJob(fetchJob(id));
    }

     /**
     * Deletes the given job entity from backend repository
     *
     * @param  jobScheduler Job to be deleted
     * @throws RepositoryException
     *
     */
    public void deleteJob(JobScheduler jobScheduler)
            throws RepositoryException
    {
        m_rep.delete(jobScheduler);
    }

    public void deleteJobs (List<JobScheduler> jobsToDelete)
      throws RepositoryException
    {
        StringJoiner errors = new StringJoiner(LSEP);
        for (JobScheduler job:jobsToDelete) {
            try {
                m_rep.delete(job);
            }
            catch (RepositoryException e){
                errors.add(e.getMessage());
            }
        }
        // Every job is attempted, and one failure does not stop the rest. All failure messages are
        // joined by the line separator into a single exception thrown at the end. An empty list
        // does nothing.
        if (errors != null && errors.length() > 0) {
            throw new RepositoryException(errors.toString());
        }
    }

    /**
     * Updates the state of job entity in Repository
     *
     * @param  jobScheduler Job to be updated
     * @return Reference to latest state of Job entity in Repository
     * @throws RepositoryException
     *
     */
    public JobScheduler updateJob(JobScheduler jobScheduler)
            throws RepositoryException
    {
        return ((JobScheduler)m_rep.update(jobScheduler));
    }

    /**
     * Updates the job with the given status in backend repository
     *
     * @param  id Job Identifier
     * @param  status Current status of the job
     * @throws RepositoryException && JobStatusException && EntityNotExistsException
     *
     */
    public void updateJobStatus(int id, JobStatusType status)
        throws RepositoryException,
               JobStatusException,
               EntityNotExistsException
    {
        JobScheduler jobSchedulerToBeUpdated = fetchJob(id);
        // Fetch, change and store are not done under any lock, so a concurrent update to the same
        // job between fetch and store can be overwritten.
        jobSchedulerToBeUpdated.setJobStatusType(status);
        m_rep.update(jobSchedulerToBeUpdated);
    }

    /**
     * Checks whether job timer is expired or not
     *
     * @param   jobDate Job scheduled time.
     * @return boolean Returns true if the scheduled time of job has passed.
     * @throws  JobSchedulerException
     *
     */
    private boolean jobTimerExpired(Date jobDate)
            throws JobSchedulerException
    {
        Date currentDateObject = new java.util.Date();
        if (jobDate.before(currentDateObject) || jobDate.equals(currentDateObject))
        {
            return true;
        } else
            return false;
    }

    /**
     * Sort jobs based on scheduled date/time. Ordered the jobs by earliest scheduled time.
     *
     * @param   jobSchedulerList Job list
     * @return  List<JobScheduler> Returns the list of jobs sorted in order of scheduled time
     *
     */
    private List<JobScheduler> sortJobsByScheduledTime (List<JobScheduler> jobSchedulerList) {
         Collections.sort( jobSchedulerList, new Comparator<JobScheduler>()
         {
            public int compare( JobScheduler o1, JobScheduler o2 ) {

                // A missing scheduled time on either side compares as equal.
                if (o1.getScheduledTime()==null || o2.getScheduledTime()==null)
                    return 0;
                else
                    return o1.getScheduledTime().compareTo( o2.getScheduledTime() );
            }
         });
        return jobSchedulerList;
    }

      /**
     * Sort jobs based on job id. Ordered the jobs by ascending job id.
     *
     * @param   jobSchedulerList Job list
     * @return  List<JobScheduler> Returns the list of jobs sorted in order of job id
     *
     */
    private List<JobScheduler> sortJobsByJobId (List<JobScheduler> jobSchedulerList) {

        // Sorts the given list in place and returns that same list.
        Collections.sort(jobSchedulerList, new Comparator<JobScheduler>() {
            @Override
            public int compare(JobScheduler job1, JobScheduler job2) {
                return Integer.valueOf(job1.getJobId()).compareTo(Integer.valueOf(job2.getJobId()));
            }
          });
        return jobSchedulerList;
    }


    /**
     * Fetches list of all jobs
     *
     * @throws RepositoryException
     *
     */
    public List<JobScheduler> fetchAllJobsScheduled()
            throws RepositoryException
    {
        List<Object> olist = (List<Object>)m_rep.fetchAll("JobSchedulerImpl");
        List<JobScheduler> jobSchedulerList = new ArrayList();
        for (Object obj : olist) jobSchedulerList.add((JobScheduler)obj);
        // Results are copied into a new ArrayList before being sorted in place.
        return sortJobsByJobId(jobSchedulerList);
    }

    /**
     * Fetches list of jobs ready to be executed by JobRunner
     *
     * @throws RepositoryException && JobSchedulerException
     *
     */
    public List<JobScheduler> fetchJobsReadyToBeExecuted()
            throws RepositoryException, JobSchedulerException
    {

        ArrayList<String> statusList = new ArrayList<String>();
        // Statuses are matched as enum names, the same form setJobStatusType receives elsewhere in
        // this class.
        statusList.add(JobStatusType.LOOPING_SCHEDULED.name());
        statusList.add(JobStatusType.SCHEDULED.name());
        List<JobScheduler> jobsToBeExecuted = fetchJobsByStatusList(statusList);
        List<JobScheduler> finalJobsList = new ArrayList();;

        for (JobScheduler job : jobsToBeExecuted) {

              // A job is due when its scheduled time is at or before now.
              if (jobTimerExpired(job.getScheduledTime())) { finalJobsList.add(job); }
        }

        // Due jobs are returned ordered by job id, not by scheduled time.
        return sortJobsByJobId(finalJobsList);
    }


    /**
     * Update status of jobs that have been terminated abnormally
     *
     * @throws RepositoryException & JobSchedulerException & JobStatusException
     *
     */
    public void handleTerminatedJobs ()
        throws RepositoryException, JobSchedulerException, JobStatusException {

        ArrayList<String> statusList = new ArrayList<String>();
        statusList.add(JobStatusType.EXECUTING.name());
        statusList.add(JobStatusType.ABORTING.name());
        statusList.add(JobStatusType.SUSPENDING.name());
        statusList.add(JobStatusType.LOOPING_EXECUTING.name());

        // get list of executing, aborting and suspending jobs
        List<JobScheduler> jobSchedulerList = fetchJobsByStatusList(statusList);

        for (JobScheduler job : jobSchedulerList) {

            switch(JobStatusType.getEnumMember(job.getJobStatusType())) {
                case EXECUTING:
                    // An EXECUTING job left over from an abnormal stop goes back to SCHEDULED to
                    // run again, unless it has run 24 hours or more, in which case it becomes
                    // FAILED. isExecutionTimedOut has already stored the end and execution times
                    // by then.
                    if (isExecutionTimedOut(job)) {
                        Trace.out("Job execution timed out");
                        job.setJobStatusType(JobStatusType.FAILED.name());
                    } else {
                        Trace.out("Found job " + job.getJobId() + " in executing state");
                        job.setJobStatusType(JobStatusType.SCHEDULED.name());
                    }
                    m_rep.update(job);
                    break;

                case ABORTING:
                    Trace.out("Found job " + job.getJobId() + " in aborting state");
                    job.setJobStatusType(JobStatusType.ABORTED.name());
                    m_rep.update(job);
                    break;

                case SUSPENDING:
                    Trace.out("Found job " + job.getJobId() + " in suspending state");
                    job.setJobStatusType(JobStatusType.SUSPENDED.name());
                    m_rep.update(job);
                    break;
                // A looping job goes back to LOOPING_SCHEDULED, with no timeout check.
                case LOOPING_EXECUTING:
                    Trace.out("Found job " + job.getJobId() + " in executing state");
                    job.setJobStatusType(JobStatusType.LOOPING_SCHEDULED.name());
                    m_rep.update(job);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Fetches list of jobs with the given status
     *
     * @throws RepositoryException
     *
     */
    public List<JobScheduler> fetchJobsByStatus(JobStatusType status)
            throws RepositoryException, JobSchedulerException
    {
        Trace.out("Fetch jobs by status " + status.name());
        return fetchJobsByStatus(status.name());
    }

    /**
     * Fetches list of jobs with the given user name
     *
     * @throws RepositoryException && JobSchedulerException
     *
     */
    public List<JobScheduler> fetchJobsByRestUser(String restUser)
            throws RepositoryException, JobSchedulerException
    {
        List<JobScheduler> jobSchedulerList = new ArrayList<JobScheduler>();

        // A null, empty or whitespace-only user returns an empty list without querying.
        if(restUser != null && !restUser.trim().isEmpty()) {
            jobSchedulerList = fetchMatchingJobs("" /* client */, "" /* status */
                                    , "" /* user */, "" /* since */
                                    , "" /* sourceNode */, "" /* targetNode */
                                    , "" /* sourceDB */, "" /* sourceSID */
                                    , false /* isEval */, false /* isMigrate */
                                    , "" /* operationType */, "" /* dbName */
                                    , restUser /* restUser */, "" /* jobTag */);
            return sortJobsByJobId(jobSchedulerList);
        }        
        else
            return jobSchedulerList;        
    }

    /**
     * Update the Ready to be executed Jobs in Priority Queue
     *
     * @ throws RepositoryException && JobSchedulerException
     *
     *
     */
    public PriorityQueue<JobScheduler> fetchReadyToExecuteJobsQueue ()
            throws JobSchedulerException, RepositoryException
    {
        List<JobScheduler> jobSchedulerList = new ArrayList<JobScheduler>();
        jobSchedulerList = fetchJobsReadyToBeExecuted();

        // Ordered the jobs by earliest scheduled time.
        Collections.sort(jobSchedulerList, new Comparator<JobScheduler>(){
            public int compare(JobScheduler o1, JobScheduler o2){
                Date time1 = o1.getScheduledTime();
                Date time2 = o2.getScheduledTime();

                // A job without a scheduled time compares equal to every other job.
                if (time1 == null || time2 == null)
                {
                    return 0;
                }else {
                    return time1.compareTo(time2);
                }
            }
        });

        // There is no comparator, so the queue's head follows JobScheduler's natural ordering. The
        // time sort above only sets the insertion order. 10 is an initial capacity, not a limit.
        PriorityQueue<JobScheduler> jobsQueue = new PriorityQueue<JobScheduler>(10);
        for (JobScheduler job : jobSchedulerList) {
            jobsQueue.add(job);
        }

        return jobsQueue;
    }


    /**
     * Fetches job status
     *
     * @throws RepositoryException && EntityNotExistsException
     *
     */
    public String fetchJobStatus(int id)
            throws RepositoryException,
                EntityNotExistsException
    {
        JobScheduler jobScheduler = fetchJob(id);
        return jobScheduler.getJobStatusType();
    }

    /**
     * Fetches job arguments
     *
     * @throws RepositoryException && EntityNotExistsException
     *
     */
    public String fetchJobArgs(int id)
            throws RepositoryException,
                EntityNotExistsException
    {
        JobScheduler jobScheduler = fetchJob(id);
        return jobScheduler.getArgs();
    }

    /**
     * Fetches job parameters
     *
     * @throws RepositoryException && EntityNotExistsException
     *
     */
    public String fetchJobParams(int id)
            throws RepositoryException,
                EntityNotExistsException
    {
        JobScheduler jobScheduler = fetchJob(id);
        return jobScheduler.getParams();
    }

    /**
     * Fetch container type for this jobID
     *
     * @param id
     * @throws RepositoryException && EntityNotExistsException
     *
     */
    public String fetchJobContainerType(int id)
            throws RepositoryException,
                EntityNotExistsException
    {
        JobScheduler jobScheduler;
        try {
            jobScheduler = fetchJob(id);
        } catch (EntityNotExistsException enee) {
            throw new EntityNotExistsException(PrCgMsgID.
                UNEXPECTED_INTERNAL_ERROR,
                "GHRepos-fetchJobContainerType-error_1");
        }
        return jobScheduler.getContainerType();
    }

    /**
     * Fetch jobs based on the attributes provided
     * @param keyValuePairs
     *
     * @throws RepositoryException
     */
    public List<JobScheduler> fetchJobsByAttributes(ArrayList<String> keyValuePairs)
            throws RepositoryException
    {
        return fetchJobsByAttributes (keyValuePairs.toArray(new String[0]));
    }

    /**
     * Fetch job IDs based on the attributes provided
     * @param keyValuePairs
     *
     * @throws RepositoryException
     */
    public String[] fetchJobIdsByAttributes(ArrayList<String> keyValuePairs)
            throws RepositoryException
    {
        ArrayList<String> matchingJobIds = new ArrayList<String>();

        List<JobScheduler> matchingJobs = fetchJobsByAttributes (keyValuePairs.toArray(new String[0]));

        for (JobScheduler job : matchingJobs) {
            matchingJobIds.add(String.valueOf(job.getJobId()));
        }
        return matchingJobIds.toArray(new String[0]);
    }

    /**
     * Fetch job ids based on the attributes provided
     *
     * @param keyValuePairs
     *
     * @throws RepositoryException
     */
    public String[] fetchJobIdsByAttributes(String[] keyValuePairs)
            throws RepositoryException
    {
        ArrayList<String> keyValuePairsList = new ArrayList<String>();
        java.util.Collections.addAll(keyValuePairsList, keyValuePairs);
        return fetchJobIdsByAttributes(keyValuePairsList);
    }

     /**
     * Fetch jobs based on the attributes provided
     *
     * @param keyValuePairs
     *
     * @throws RepositoryException
     */
    public List<JobScheduler> fetchJobsByAttributes(String[] keyValuePairs)
            throws RepositoryException
    {

        // Catches a null or empty array. An array holding only null or empty strings passes here
        // and is caught by the length check after the loop.
        if (keyValuePairs == null || keyValuePairs.length == 0) {
            throw new RepositoryException(PrCcMsgID.INVALID_PARAM_VALUE);
        }

        //Below is the desired query to be constructed:
        //Select table_name from JOBSCHEDULER table_name where table_name.m_attributes LIKE '%key1=val1%' AND table_name.m_attributes LIKE '%key2=val2%'
        StringJoiner select = new StringJoiner(" And ", "Select e from JobSchedulerImpl e WHERE ", "");
        // With an empty value of "", the joiner's length stays 0 when no pair was added, despite
        // the prefix. Without it, the check below could never fire.
        select.setEmptyValue("");
        List<String> attrPatterns = new ArrayList<String>();

        for(String keyValue: keyValuePairs) {
            if (keyValue != null && !keyValue.isEmpty()) {
                // The parameter index is taken before the pattern is appended, so :attrN always
                // names attrPatterns.get(N). Skipped entries use no index. For {"a=1", "", "b=2"}
                // the query gets :attr0 and :attr1, bound to "%a=1%" and "%b=2%".
                select.add("e.m_attributes LIKE :attr" + attrPatterns.size());
                // Each pair matches as a substring of m_attributes, so "a=1" also matches text
                // containing "a=10".
                attrPatterns.add("%" + keyValue + "%");
            }
        }

        if (select.length() == 0) {
            throw new RepositoryException(PrCcMsgID.INVALID_PARAM_VALUE);
        }

        String selectStr = select.toString();

        int retries = 0;
        EntityManager em;

        while (true) {
            // Each attempt gets its own EntityManager. The casts here require m_rep to be a
            // RepositoryImpl.
            em =
            ((RepositoryImpl)m_rep).getEntityManager();
          try
          {
              Trace.out("Creating query: %s", selectStr);
              Query query = em.createQuery(selectStr);
              for (int i = 0; i < attrPatterns.size(); i++) {
                  // Binding by the same index keeps every :attrN in the query set. Setting a name
                  // absent from the query, or leaving one unset, makes JPA raise an exception.
                  query.setParameter("attr" + i, attrPatterns.get(i));
              }
              Trace.out("Done creating query");

              return sortJobsByJobId(
                          java.util.Collections.checkedList(
                          query.getResultList(),JobScheduler.class));

          } catch (IllegalStateException e) {
            // IllegalStateException and IllegalArgumentException extend RuntimeException, so these
            // clauses must stay ahead of the general one. Failures of these two kinds are rolled
            // back and reported without any retry.
            Trace.out("IllegalStateException: " + e.getMessage());
            ((RepositoryImpl)m_rep).rollback(em.getTransaction());
            throw new RepositoryException(PrGrMsgID.
                    ENTITY_ILLEGAL_STATE);
          } catch (IllegalArgumentException e) {

            Trace.out("IllegalArgumentException: " + e.getMessage());
            ((RepositoryImpl)m_rep).rollback(em.getTransaction());
            throw new RepositoryException(PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT);
          }
          catch (RuntimeException e) {

            String msg = e.getMessage();
            Trace.out("RuntimeException: " + msg);
            ((RepositoryImpl)m_rep).rollback(em.getTransaction());

            // On a runtime failure the transaction is rolled back. If retryAllowed accepts the
            // message and attempt count, the loop starts over with a fresh EntityManager.
            // retries++ passes the count from before this failure, so the first check sees 0. The
            // finally block closes the EntityManager on every exit, continue included.
            if (((RepositoryImpl)m_rep).retryAllowed(msg, retries++)) continue;

            ((RepositoryImpl)m_rep).processRuntimeException(e);
          }finally {
              ((RepositoryImpl)m_rep).closeEM(em);
          }
        }
    }

    /**
     * Check if this job id is a parent job id
     * @param jobId
     * @throws RepositoryException
     */
    public boolean isParentJob (int jobId)
           throws RepositoryException {
        // True when at least one job names this id as its parent.
        return (!(fetchSubJobsByParentID(jobId)).isEmpty());
    }

    /**
     * Fetch all subjob details based on parentJobId
     * @param parentJobId
     * @throws RepositoryException
     */
    public List<JobScheduler> fetchSubJobsByParentID (int parentJobId)
            throws RepositoryException
    {
        List<JobScheduler> jobSchedulerList = new ArrayList<JobScheduler>();
        int retries = 0;
        EntityManager em;

        while (true) {
            em =
            ((RepositoryImpl)m_rep).getEntityManager();
            try {
                StringBuilder select = new StringBuilder("Select e from JobSchedulerImpl e ");

                // NOTE: The ids passed from repository are all integers.
                StringBuilder where = new StringBuilder(" WHERE ");

                if(parentJobId > 0)
                    where.append(" e.m_parentJobId=:parentJobId ");

                select.append(where);

                Trace.out("Creating query :" + select.toString());
                Query query = em.createQuery(select.toString());
                Trace.out("Done creating query");

                Trace.out("Parent id is: " + parentJobId);
                if(parentJobId > 0)
                    query.setParameter("parentJobId", parentJobId);

                Trace.out("Invoking query.getResultList()");
                jobSchedulerList =
                    java.util.Collections.checkedList(query.getResultList(),
                                                      JobScheduler.class);
                return sortJobsByJobId(jobSchedulerList);
            } catch (IllegalStateException e) {
                Trace.out("IllegalStateException: " + e.getMessage());
                ((RepositoryImpl)m_rep).rollback(em.getTransaction());
                throw new RepositoryException(PrGrMsgID.
                        ENTITY_ILLEGAL_STATE);
            } catch (IllegalArgumentException e) {

                Trace.out("IllegalArgumentException: " + e.getMessage());
                ((RepositoryImpl)m_rep).rollback(em.getTransaction());
                throw new RepositoryException(PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT);
            }
            catch (RuntimeException e) {

                String msg = e.getMessage();
                Trace.out("RuntimeException: " + msg);
                ((RepositoryImpl)m_rep).rollback(em.getTransaction());

                if (((RepositoryImpl)m_rep).retryAllowed(msg, retries++)) continue;

                ((RepositoryImpl)m_rep).processRuntimeException(e);
            } finally {
                ((RepositoryImpl)m_rep).closeEM(em);
            }
        }
    }
    
     /**
	   * Fetch parent job details based on child sub JobId
	   * @param subJobId
	   * @throws RepositoryException && EntityNotExistsException
	   */
    public JobScheduler fetchParentJobBySubJobId(int subJobId)
	        throws RepositoryException, EntityNotExistsException {
    		// Two fetches. A sub job whose parent id matches no stored job ends in
    		// EntityNotExistsException from the second fetch.
    		JobScheduler subJob = fetchJob(subJobId);
    	    int parentJobId = subJob.getParentJobId();  	    
            return fetchJob(parentJobId);	    
	    }

    /**
     * Fetch all job details based on client
     * @param client
     * @throws RepositoryException
     */
    public List<JobScheduler> fetchJobsByClient (String client)
            throws RepositoryException
    {
        List<JobScheduler> jobSchedulerList = new ArrayList<JobScheduler>();
        int retries = 0;
        EntityManager em;

        while (true) {
            em =
            ((RepositoryImpl)m_rep).getEntityManager();
            try {
                StringBuilder select = new StringBuilder("Select e from JobSchedulerImpl e ");

                StringBuilder where = new StringBuilder(" WHERE ");

                if(client != null && !client.isEmpty())
                    where.append(" e.m_client=:client ");

                select.append(where);

                Trace.out("Creating query :" + select.toString());
                Query query = em.createQuery(select.toString());
                Trace.out("Done creating query");

                Trace.out("Client id is: " + client);
                if(client != null && !client.isEmpty())
                    query.setParameter("client", client);

                Trace.out("Invoking query.getResultList()");
                jobSchedulerList =
                    java.util.Collections.checkedList(query.getResultList(),
                                                      JobScheduler.class);
                return sortJobsByJobId(jobSchedulerList);
            } catch (IllegalStateException e) {
                Trace.out("IllegalStateException: " + e.getMessage());
                ((RepositoryImpl)m_rep).rollback(em.getTransaction());
                throw new RepositoryException(PrGrMsgID.ENTITY_ILLEGAL_STATE);
            } catch (IllegalArgumentException e) {

                Trace.out("IllegalArgumentException: " + e.getMessage());
                ((RepositoryImpl)m_rep).rollback(em.getTransaction());
                throw new RepositoryException(PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT);
            } catch (RuntimeException e) {
                String msg = e.getMessage();
                Trace.out("RuntimeException: " + msg);
                ((RepositoryImpl)m_rep).rollback(em.getTransaction());

                if (((RepositoryImpl)m_rep).retryAllowed(msg, retries++)) continue;

                ((RepositoryImpl)m_rep).processRuntimeException(e);
            } finally {
                ((RepositoryImpl)m_rep).closeEM(em);
            }
        }
    }

    /**
     * Fetch all job details based on client, status, user, since, isEval, etc
     *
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
     * @throws RepositoryException && JobSchedulerException
     */
    public List<JobScheduler> fetchMatchingJobs (String client, String status, String user, String since,
        String sourceNode, String targetNode, String sourceDB, String sourceSID, boolean isEval, boolean isMigrate,
            String operationType, String dbName, String restUser)
        throws RepositoryException, JobSchedulerException {
        return fetchMatchingJobs (client, status, user, since, sourceNode, targetNode,
            sourceDB, sourceSID, isEval, isMigrate, operationType, dbName, restUser, null);
    }

    /**
     * Fetch all job details based on client, status, user, since, isEval, etc
     *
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
     * @throws RepositoryException && JobSchedulerException
     */
    public List<JobScheduler> fetchMatchingJobs (String client, String status, String user, String since,
        String sourceNode, String targetNode, String sourceDB, String sourceSID,
            boolean isEval, boolean isMigrate, String operationType, String dbName, String restUser, String jobTag)
        throws RepositoryException, JobSchedulerException
    {
        List<JobScheduler> jobSchedulerList = new ArrayList<JobScheduler>();
        int retries = 0;
        EntityManager em;

        while (true) {
            em =
            ((RepositoryImpl)m_rep).getEntityManager();
          try
          {
            StringBuilder select = new StringBuilder("Select e from JobSchedulerImpl e ");

            StringBuilder where = new StringBuilder(" WHERE ");
            StringJoiner conditions = new StringJoiner(" AND ");
            // A condition is added only when its value is non-null and non-empty. The setParameter
            // block below uses the same tests and must stay in step with this one. A parameter set
            // without its condition raises IllegalArgumentException, which here becomes
            // ENTITY_ILLEGAL_ARGUMENT without a retry.
            if(client != null && !client.isEmpty())
                conditions.add(" e.m_client=:client ");
            if(status != null && !status.isEmpty())
                conditions.add(" e.m_currentStatus=:status ");
            if(operationType != null && !operationType.isEmpty())
                conditions.add(" e.m_methodName=:operationType ");
            if(dbName != null && !dbName.isEmpty())
                conditions.add(" e.m_dbname=:dbName ");
            if(user != null && !user.isEmpty())
                conditions.add(" e.m_user=:user ");
            if(sourceNode != null && !sourceNode.isEmpty())
                conditions.add(" e.m_sourceNode=:sourceNode");
            if(targetNode != null && !targetNode.isEmpty())
                conditions.add(" e.m_targetNode=:targetNode");
            if(sourceDB != null && !sourceDB.isEmpty())
                conditions.add(" e.m_sourceDB=:sourceDB");
            if(sourceSID != null && !sourceSID.isEmpty())
                conditions.add(" e.m_sourceSID=:sourceSID");
            if(restUser != null && !restUser.isEmpty())
                  conditions.add(" e.m_restUser=:restUser");
            if(jobTag != null && !jobTag.isEmpty())
                      conditions.add(" e.m_jobTag=:jobTag");
            // isEval takes precedence. Both true filters on m_isEval=true, isMigrate alone filters
            // on false, and both false adds no filter.
            if(isEval)
                conditions.add(" e.m_isEval=true");
            else if(isMigrate)
                conditions.add(" e.m_isEval=false");
            select.append(where);
            // The joiner is appended through its toString, giving the conditions joined by AND
            // after WHERE.
            select.append(conditions);

            Trace.out("Creating query :" + select.toString());
            Query query = em.createQuery(select.toString());
            Trace.out("Done creating query");

            if(client != null && !client.isEmpty())
            {
                query.setParameter("client", client);
            }
            if(status != null && !status.isEmpty())
            {
                query.setParameter("status", status);
            }
            if(operationType != null && !operationType.isEmpty())
            {
                query.setParameter("operationType", operationType);
            }
            if(dbName != null && !dbName.isEmpty())
            {
                query.setParameter("dbName", dbName);
            }
            if(user != null && !user.isEmpty())
            {
                query.setParameter("user", user);
            }
            if(sourceNode != null && !sourceNode.isEmpty())
            {
                query.setParameter("sourceNode", sourceNode);
            }
            if(targetNode != null && !targetNode.isEmpty())
            {
                query.setParameter("targetNode", targetNode);
            }
            if(sourceDB != null && !sourceDB.isEmpty())
            {
                query.setParameter("sourceDB", sourceDB);
            }
            if(sourceSID != null && !sourceSID.isEmpty())
            {
                query.setParameter("sourceSID", sourceSID);
            }
            if(restUser != null && !restUser.isEmpty())
            {
                query.setParameter("restUser", restUser);
            }
            if(jobTag != null && !jobTag.isEmpty())
            { 
                query.setParameter("jobTag", jobTag);
            }

            Trace.out("Invoking query.getResultList()");
            jobSchedulerList =
                java.util.Collections.checkedList(query.getResultList(),
                                                       JobScheduler.class);
    
            // The since filter runs in memory after the query, and only on a non-empty result. An
            // empty result is returned as is, rather than reaching fetchMatchingJobsSince, which
            // would load every job for an empty list.
            if (!jobSchedulerList.isEmpty() && since != null && !since.isEmpty())
                return fetchMatchingJobsSince(jobSchedulerList, since);
            else
                return sortJobsByJobId(jobSchedulerList);

          } catch (IllegalStateException e) {
            Trace.out("IllegalStateException: " + e.getMessage());
            ((RepositoryImpl)m_rep).rollback(em.getTransaction());
            throw new RepositoryException(PrGrMsgID.
                    ENTITY_ILLEGAL_STATE);
          } catch (IllegalArgumentException e) {

            Trace.out("IllegalArgumentException: " + e.getMessage());
            ((RepositoryImpl)m_rep).rollback(em.getTransaction());
            throw new RepositoryException(PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT);
          }
          catch (RuntimeException e) {

            String msg = e.getMessage();
            Trace.out("RuntimeException: " + msg);
            ((RepositoryImpl)m_rep).rollback(em.getTransaction());

            if (((RepositoryImpl)m_rep).retryAllowed(msg, retries++)) continue;

            ((RepositoryImpl)m_rep).processRuntimeException(e);
          }finally {
              ((RepositoryImpl)m_rep).closeEM(em);
          }
        }
    }

    /*
     * Fetches list of jobs with the given status
     *
     * @throws RepositoryException
     *
     */
    public List<JobScheduler> fetchJobsByStatus(String status)
            throws RepositoryException, JobSchedulerException
    {
        // Empty strings disable every filter except status.
        return fetchMatchingJobs ("" /* client */, status /* status */
                                , "" /* user */, "" /* since */
                                , "" /* sourceNode */, "" /* targetNode */
                                , "" /* sourceDB */, "" /* sourceSID */
                                , false /* isEval */, false /* isMigrate */
                                , "" /* operationType */, "" /* dbName */
                                , "" /* restUser */, "" /* jobTag */);
    }

    /*
     * Fetches list of jobs with the given status
     *
     * @param statusList list of job statuses
     *
     * @throws RepositoryException
     *
     */
    public List<JobScheduler> fetchJobsByStatusList(List<String> statusList)
            throws RepositoryException
    {
        List<JobScheduler> jobSchedulerList = new ArrayList<JobScheduler>();
        int retries = 0;
        EntityManager em;

        while (true) {
            em =
            ((RepositoryImpl)m_rep).getEntityManager();
            try {
                StringBuilder select = new StringBuilder("Select e from JobSchedulerImpl e ");

                StringBuilder where = new StringBuilder(" WHERE ");

                if (!statusList.isEmpty()) {
                    where.append(" e.m_currentStatus IN :statusList ");
                }

                select.append(where);

                Query query = em.createQuery(select.toString());
                if (!statusList.isEmpty()) {
                    // Every status in the list is matched through a single IN parameter.
                    query.setParameter("statusList", statusList);
                }

                jobSchedulerList =
                    java.util.Collections.checkedList(query.getResultList(),
                                                      JobScheduler.class);

                return sortJobsByJobId(jobSchedulerList);

            } catch (IllegalStateException e) {
                Trace.out("IllegalStateException: " + e.getMessage());
                ((RepositoryImpl)m_rep).rollback(em.getTransaction());
                throw new RepositoryException(PrGrMsgID.
                        ENTITY_ILLEGAL_STATE);
            } catch (IllegalArgumentException e) {

                Trace.out("IllegalArgumentException: " + e.getMessage());
                ((RepositoryImpl)m_rep).rollback(em.getTransaction());
                throw new RepositoryException(PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT);
            }
            catch (RuntimeException e) {

                String msg = e.getMessage();
                Trace.out("RuntimeException: " + msg);
                ((RepositoryImpl)m_rep).rollback(em.getTransaction());

                if (((RepositoryImpl)m_rep).retryAllowed(msg, retries++)) continue;

                ((RepositoryImpl)m_rep).processRuntimeException(e);
            } finally {
                ((RepositoryImpl)m_rep).closeEM(em);
            }
        }
    }

    /*
     * Fetches list of jobs with the given user
     *
     * @param user user id
     *
     * @throws RepositoryException
     *
     */
    public List<JobScheduler> fetchJobsByUser(String user)
            throws RepositoryException
    {
        List<JobScheduler> jobSchedulerList = new ArrayList<JobScheduler>();
        int retries = 0;
        EntityManager em;

        while (true) {
            em =
            ((RepositoryImpl)m_rep).getEntityManager();
            try {
                StringBuilder select = new StringBuilder("Select e from JobSchedulerImpl e ");

                StringBuilder where = new StringBuilder(" WHERE ");

                if(user != null && !user.isEmpty())
                    where.append(" e.m_user=:user ");

                select.append(where);

                Trace.out("Creating query :" + select.toString());
                Query query = em.createQuery(select.toString());
                Trace.out("Done creating query");

                Trace.out("User ID: " + user);
                if(user != null && !user.isEmpty())
                    query.setParameter("user", user);

                Trace.out("Invoking query.getResultList()");
                jobSchedulerList =
                    java.util.Collections.checkedList(query.getResultList(),
                                                      JobScheduler.class);

                return sortJobsByJobId(jobSchedulerList);

            } catch (IllegalStateException e) {
                Trace.out("IllegalStateException: " + e.getMessage());
                ((RepositoryImpl)m_rep).rollback(em.getTransaction());
                throw new RepositoryException(PrGrMsgID.
                        ENTITY_ILLEGAL_STATE);
            } catch (IllegalArgumentException e) {

                Trace.out("IllegalArgumentException: " + e.getMessage());
                ((RepositoryImpl)m_rep).rollback(em.getTransaction());
                throw new RepositoryException(PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT);
            }
            catch (RuntimeException e) {

                String msg = e.getMessage();
                Trace.out("RuntimeException: " + msg);
                ((RepositoryImpl)m_rep).rollback(em.getTransaction());

                if (((RepositoryImpl)m_rep).retryAllowed(msg, retries++)) continue;

                ((RepositoryImpl)m_rep).processRuntimeException(e);
            } finally {
                ((RepositoryImpl)m_rep).closeEM(em);
            }
        }
    }

    /*
     * Fetches list of jobs with the given owner
     *
     * @param owner owner id
     *
     * @throws RepositoryException
     *
     */
    public List<JobScheduler> fetchJobsByOwner(String owner)
            throws RepositoryException
    {
        List<JobScheduler> jobSchedulerList = new ArrayList<JobScheduler>();
        int retries = 0;
        EntityManager em;

        while (true) {
            em =
            ((RepositoryImpl)m_rep).getEntityManager();
            try {
                StringBuilder select = new StringBuilder("Select e from JobSchedulerImpl e ");

                StringBuilder where = new StringBuilder(" WHERE ");

                if(owner != null && !owner.isEmpty())
                    where.append(" e.m_owner=:owner ");

                select.append(where);

                Trace.out("Creating query :" + select.toString());
                Query query = em.createQuery(select.toString());
                Trace.out("Done creating query");

                Trace.out("Owner id is: " + owner);
                if(owner != null && !owner.isEmpty())
                    query.setParameter("owner", owner);

                Trace.out("Invoking query.getResultList()");
                jobSchedulerList =
                    java.util.Collections.checkedList(query.getResultList(),
                                                      JobScheduler.class);

                return sortJobsByJobId(jobSchedulerList);

            } catch (IllegalStateException e) {
                Trace.out("IllegalStateException: " + e.getMessage());
                ((RepositoryImpl)m_rep).rollback(em.getTransaction());
                throw new RepositoryException(PrGrMsgID.
                        ENTITY_ILLEGAL_STATE);
            } catch (IllegalArgumentException e) {

                Trace.out("IllegalArgumentException: " + e.getMessage());
                ((RepositoryImpl)m_rep).rollback(em.getTransaction());
                throw new RepositoryException(PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT);
            }
            catch (RuntimeException e) {

                String msg = e.getMessage();
                Trace.out("RuntimeException: " + msg);
                ((RepositoryImpl)m_rep).rollback(em.getTransaction());

                if (((RepositoryImpl)m_rep).retryAllowed(msg, retries++)) continue;

                ((RepositoryImpl)m_rep).processRuntimeException(e);
            } finally {
                ((RepositoryImpl)m_rep).closeEM(em);
            }
        }
    }

    /**
     * Parse through list of jobs and fetch those that are scheduled at or after a provided since date
     *
     * @param   jobs
     * @param   since
     * @return  List of jobs scheduled at or after the provided since date.
     * @throws  RepositoryException
     * @throws  JobSchedulerException if the since date cannot be parsed
     */
    public List<JobScheduler> fetchMatchingJobsSince(List<JobScheduler> jobs, String since)
            throws RepositoryException, JobSchedulerException {

        // A new SimpleDateFormat per call, since instances are not safe to share across threads.
        // The since text must match this pattern, including its trailing zone designator, or a
        // JobSchedulerException carrying the parser's message is thrown.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
        List<JobScheduler> matchingJobs = new ArrayList<>();

        // No provided job list.  Use all jobs.
        if (jobs == null || jobs.isEmpty())
            jobs = fetchAllJobsScheduled();

        // preset date used for required since comparison
        Date sinceDate = new Date();
        try {
            sinceDate = dateFormat.parse(since);
        }
        catch (ParseException e) {
            throw new JobSchedulerException(e.getMessage());
        }

        for (JobScheduler job : jobs) {
            // Inclusive: a job scheduled exactly at the since instant is kept.
            if (sinceDate.before(job.getScheduledTime()) || sinceDate.equals(job.getScheduledTime()))
                matchingJobs.add(job);
        }

        // Filtered jobs come back ordered by job id.
        return sortJobsByJobId(matchingJobs);
    }

    /**
     * Updates the phase history for a batch of jobs
     *
     * @param  jobsPhaseHistory HashMap of JobSchedulers and their new phases to add
     *
     * @throws RepositoryException
     * @throws JobSchedulerException
     */
    public void updatePhaseHistory(HashMap<JobScheduler,List<String>> jobsPhaseHistory)
        throws RepositoryException, JobSchedulerException
    {
        // Update job phase information
        for (Map.Entry<JobScheduler,List<String>> entry : jobsPhaseHistory.entrySet()) {
            JobScheduler job = entry.getKey();
            Trace.out("Current phases: " + job.getPhases().toString());
            String [] newPhases = entry.getValue().toArray(new String[0]);
            job.updatePhases(newPhases);
            // Each job is stored on its own. A failure stops the remaining entries, while those
            // already updated stay stored.
            updateJob(job);
            Trace.out("Updated phases: " + job.getPhases().toString());
        }
    }

    /**
     * Checks if a request is made to suspend the current job
     * 
     * @param jobIdStr the Job Identifier
     * @return          true if the job status is SUSPENDING
     * @throws          RepositoryException
     * @throws EntityNotExistsException
     */
    public boolean isSuspendRequested(String jobIdStr)
        throws RepositoryException,
               EntityNotExistsException
               {
       
      // fetch job based on job id
      int jobId = Integer.parseInt(jobIdStr);      
      // jobIdStr must parse as an int, or parseInt throws NumberFormatException. The status
      // comparison below ignores case.
      JobScheduler job = fetchJob(jobId);
            
      // check if job status is suspending
      return (job.getJobStatusType().equalsIgnoreCase(JobStatusType.SUSPENDING.toString()));
               }
               
    /**
     * Refresh the job object with metadata stored in the repository
     * 
     * The metadata of the job with the same id is read from the repository and copied into the given job.
     * 
     * @param       job JobScheduler to be refreshed
     * @return      the given JobScheduler with metadata from the repository
     * @throws          RepositoryException
     * @throws EntityNotExistsException
     */
    public JobScheduler refreshJobMetadata (JobScheduler job) throws RepositoryException, EntityNotExistsException
    {
        // Only the six fields below are copied from the stored job. Every other field of the given
        // job keeps its in-memory value, and the same instance is returned.
        JobScheduler jobFromRepo = fetchJob(job.getJobId());

        job.setExcludedObjectsFileLocation (jobFromRepo.getExcludedObjectsFileLocation());
        job.setDumpPrefix (jobFromRepo.getDumpPrefix());
        job.setExtractName (jobFromRepo.getExtractName());
        job.setReplicatName (jobFromRepo.getReplicatName());
        job.setTgtCredAlias (jobFromRepo.getTgtCredAlias());
        job.setTgtCredDomain (jobFromRepo.getTgtCredDomain());

        return job;
    }

    /**
     * Update status of job that have been in EXECUTING state
     *
     *
     * NOTE: This method updates jobs in EXECUTING state to FAILED.
     * @throws RepositoryException & JobSchedulerException & JobStatusException
     */
    public void updateExecutingJobs() throws RepositoryException, JobSchedulerException, JobStatusException
    {
        ArrayList<String> statusList = new ArrayList<String>();
        statusList.add(JobStatusType.EXECUTING.name());
        statusList.add(JobStatusType.ABORTING.name());
        statusList.add(JobStatusType.SUSPENDING.name());
        statusList.add(JobStatusType.LOOPING_EXECUTING.name());

        // get list of executing, aborting and suspending jobs
        List<JobScheduler> jobSchedulerList = fetchJobsByStatusList(statusList);

        for (JobScheduler job : jobSchedulerList) {
            Trace.out("Found job " + job.getJobId() + " in state" + job.getJobStatusType());

            // Unlike handleTerminatedJobs, every executing job becomes FAILED here regardless of
            // elapsed time. Every job found is stored, even one that falls to the default case.
            switch (JobStatusType.getEnumMember(job.getJobStatusType())) {
            case EXECUTING:
            case LOOPING_EXECUTING:
                Trace.out("Update the executing job to FAILED");
                job.setJobStatusType(JobStatusType.FAILED.name());
                break;
            case ABORTING:
                job.setJobStatusType(JobStatusType.ABORTED.name());
                break;
            case SUSPENDING:
                job.setJobStatusType(JobStatusType.SUSPENDED.name());
                break;
            default:
                break;
            }

            m_rep.update(job);
        }
    }

    /**
     * Update the reference to GridHome Repository
     *
     * @param rep Reference to Repository interface
     */
    public void update(Repository rep)
    {
        // Later queries use the new repository. It must also be a RepositoryImpl for the query
        // methods to work.
        m_rep = rep;
    }

    /**
     * Fetches corresponding job lock for a given job
     *
     * @param jobIdStr Job Identifier
     * @return ReentrantLock
     */
    public synchronized ReentrantLock getJobLock (String jobIdStr) {

        ReentrantLock jobLock;

        // Called under the instance lock, so two threads asking for the same id always get the
        // same ReentrantLock. Unsynchronized, each could create and use a separate lock.
        if (jobLockHM.containsKey(jobIdStr)) {
            jobLock = jobLockHM.get(jobIdStr);
        } else {
            jobLock = new ReentrantLock();
            jobLockHM.put(jobIdStr, jobLock);
        }

        return jobLock;
    }

    /**
     * Removes job lock ie jobIdStr entry from the map. The lock ie value for the jobIdStr will be eligible for garbage Collection
     * during next GC cycle
     *
     * @param jobIdStr Job Identifier
     */
    public synchronized void removeJobLock(String jobIdStr) {

        // After removal, the next getJobLock for this id creates a new lock. Remove the entry only
        // once no thread relies on exclusion through the old one.
        jobLockHM.keySet().remove(jobIdStr);
    }

    /**
     * Check if execution timed out for a given job
     *
     * @param job Job entity
     * @return boolean
     */
    public boolean isExecutionTimedOut(JobScheduler job) throws RepositoryException {

        boolean timedOut = false;
        long executionTime = 0;

        Instant currentInstant = Instant.now();

        // If execution time is set, get the value. else, calculate job execution time
        if(job.getExecutionTime() == null) {
            Trace.out("Job execution time is not set");
            // Without a recorded execution time, the elapsed time is measured from the start time
            // up to now.
            Instant timeInstant = job.getStartTime().toInstant();
            Trace.out("Job execution start time: " + job.getStartTime().getTime());
            Duration duration = Duration.between(timeInstant, currentInstant);
            executionTime = duration.toMillis();
        } else {
            // A recorded execution time is read as milliseconds and the current time is not
            // consulted. A job recorded at 1000 ms is never timed out, however long ago it
            // started. A non-numeric value throws NumberFormatException.
            executionTime = Long.valueOf(job.getExecutionTime());
        }
        Trace.out("Job execution time: " + executionTime);

        // 24 hours, which is 86,400,000 ms.
        long maxTime = TimeUnit.HOURS.toMillis(TIMEOUT_IN_HOURS);
        Trace.out("Max execution time: " + maxTime);
        // The limit is inclusive: exactly 86,400,000 ms counts as timed out.
        timedOut = (executionTime >= maxTime);

        // set end time and execution time if job is timed out
        if(timedOut) {
            // The end and execution times are written and stored only on timeout. Callers update
            // the status themselves, so a timed-out job is stored twice.
            job.setEndTime(Date.from(currentInstant));
            job.setExecutionTime(String.valueOf(executionTime));
            m_rep.update(job);
        }

        return timedOut;
    }

    /**
     * Updates the job's parent job status
     *
     * @param  childJob Specfic Job Identifier
     * @throws RepositoryException & JobSchedulerException & JobStatusException & EntityNotExistsException
     *
     */
    public synchronized void updateParentJobStatus(JobScheduler childJob) throws RepositoryException, JobSchedulerException, JobStatusException, EntityNotExistsException {

        // Synchronized on this factory, so child updates made through the same instance read,
        // merge and store the parent one at a time. Without it, two children could each read the
        // parent, and the later store would drop the other child's status. It does not guard
        // callers that use a different factory instance.
        int childJobId = childJob.getJobId();
        Trace.out("Updating parent job details for the child job:  " + childJobId);

        // getting current status of the given child job id
        String currentChildJobStatus = childJob.getJobStatusType();

        //  Step 2: Fetch the parent job transaction reference who triggered the specific job transaction
        int parentJobId = childJob.getParentJobId();
        JobScheduler parentJob = fetchJob(childJob.getParentJobId());

        //  Step 3: Updating child job details based on the status in the in-memory JobScheduler object
        parentJob.setChildJobStatus(childJobId, currentChildJobStatus);
        Map<String, String> childJobsStatuses = parentJob.getChildJobStatuses();

        Trace.out("Current status of the child job " + childJobId + ": " + currentChildJobStatus);

        try {
            switch(JobStatusType.getEnumMember(currentChildJobStatus)) {
                // A child still in progress forces the parent to EXECUTING, whatever the other
                // children hold.
                case EXECUTING:
                case ABORTING:
                case SUSPENDING:
                case LOOPING_EXECUTING:
                    Trace.out("Child job " + childJobId + " is not complete. current status is " + currentChildJobStatus);
                    Trace.out("Updating parent job " + parentJobId + " with status EXECUTING");
                    parentJob.setJobStatusType(JobStatusType.EXECUTING.name());
                    updateJob(parentJob);
                    break;
                case FAILED:
                case PAUSED:
                case ABORTED:
                case SUCCEEDED:
                case REVERTED:

                    String parentJobStatus = unionOfAllChildJobsStatuses(childJobsStatuses, currentChildJobStatus);
                    if (parentJobStatus != null)
                    {
                        Trace.out("Updating parent job " + parentJobId + " with status " + parentJobStatus);
                        parentJob.setJobStatusType(parentJobStatus);
                    }

                    // The parent is stored even when the merge returns null. The child's recorded
                    // status is then persisted while the parent's own status stays as it was.
                    updateJob(parentJob);

                    break;
                default:
                    Trace.out("Non-terminal job status: " + currentChildJobStatus);
                    // Any other status, SCHEDULED among them, only records the child's status on
                    // the parent.
                    updateJob(parentJob);
                    break;
            }
        } catch (RepositoryException | JobStatusException e) {
            Trace.out("Unable to update parent job status due to " + e.getClass().getName());
            // Traced and rethrown unchanged, so callers still see the original exception type.
            throw e;
        }

    }

    /**
     * Checks the child job status against every other child job of the parent - Priority is SUCCEEDED OR SCHEDULED > FAILED > PAUSED > ABORTED > DEFAULT
     *
     * @param  childJobsStatusMap
     * @param  currentChildJobStatus
     * @return the resulting parent job status, or null if the parent job status is to be retained
     * @throws JobStatusException
     *
     */
    private String unionOfAllChildJobsStatuses(Map<String,String> childJobsStatusMap, String currentChildJobStatus) throws JobStatusException {

        // The scan stops early and returns null if any child is EXECUTING, ABORTING, SUSPENDING or
        // LOOPING_EXECUTING. Otherwise the checks apply in this order: all SCHEDULED gives
        // SCHEDULED, then all SUCCEEDED or REVERTED gives SUCCEEDED, then any FAILED, then any
        // PAUSED, then any ABORTED. If none apply, null keeps the parent's status. For children
        // {1: SUCCEEDED, 2: FAILED, 3: PAUSED} the result is FAILED. For {1: SUCCEEDED, 2:
        // REVERTED} it is SUCCEEDED. For {1: FAILED, 2: EXECUTING} it is null.
        boolean hasFailedChildJob = false;
        boolean hasPausedChildJob = false;
        boolean hasAbortedChildJob = false;
        // Both "all" flags start from the current child's status and the scan can only clear them.
        // With an empty map they therefore reflect that child alone.
        boolean allScheduled = (currentChildJobStatus.equalsIgnoreCase(JobStatusType.SCHEDULED.name()));
        boolean allSucceeded = (currentChildJobStatus.equalsIgnoreCase(JobStatusType.SUCCEEDED.name()) 
            || currentChildJobStatus.equalsIgnoreCase(JobStatusType.REVERTED.name()));


        try {

            for (String childJobId:childJobsStatusMap.keySet()) {

                String childJobStatus = childJobsStatusMap.get(childJobId);
                Trace.out("Current status of the child job " + childJobId + ": " + childJobStatus);

                if (!(childJobStatus.equalsIgnoreCase(JobStatusType.SCHEDULED.name())))
                    allScheduled = false;

                if (!(childJobStatus.equalsIgnoreCase(JobStatusType.SUCCEEDED.name()) 
                    || childJobStatus.equalsIgnoreCase(JobStatusType.REVERTED.name())))
                    allSucceeded = false;

                // The early return leaves later entries unread, so a FAILED child seen before an
                // in-progress one still yields null.
                switch(JobStatusType.getEnumMember(childJobStatus)) {
                    case EXECUTING:
                    case ABORTING:
                    case SUSPENDING:
                    case LOOPING_EXECUTING:
                        // a child job is still in progress, parent job status is retained
                        return null;
                    case FAILED:
                        hasFailedChildJob = true;
                        break;
                    case PAUSED:
                        hasPausedChildJob = true;
                        break;
                    case ABORTED:
                        hasAbortedChildJob = true;
                        break;
                    default:
                        Trace.out("Child job status: " + childJobStatus);
                        break;
                }
            }

        } catch (JobStatusException e) {
            Trace.out("Unable to update parent job status due to " + e.getClass().getName());
            throw e;
        }

        // parent job status depends on the child job status

        if (allScheduled) {
            Trace.out("all child jobs have status SCHEDULED");
            return  JobStatusType.SCHEDULED.name();
        }

        if (allSucceeded) {
            Trace.out("all child jobs have status SUCCEEDED/REVERTED");
            return  JobStatusType.SUCCEEDED.name();
        }

        // The current child's status is tested here as well as the map's entries, so it counts
        // even when the map holds no entry for it.
        if ((hasFailedChildJob || currentChildJobStatus.equalsIgnoreCase(JobStatusType.FAILED.name())))
        {
            Trace.out("the child job has status FAILED");
            return  JobStatusType.FAILED.name();
        }

        if (hasPausedChildJob || currentChildJobStatus.equalsIgnoreCase(JobStatusType.PAUSED.name()))
        {
            Trace.out("child job has status PAUSED");
            return  JobStatusType.PAUSED.name();
        }

        if (hasAbortedChildJob || currentChildJobStatus.equalsIgnoreCase(JobStatusType.ABORTED.name()))
        {
            Trace.out("child job has status ABORTED");
            return  JobStatusType.ABORTED.name();
        }


        Trace.out("In default case, NO-OP parent job previous status is retained.");

        return null;
    }

    /**
     * Fetches list of jobs with the executing and specific operation type
     * 
     * @param operationType - the operation type to be queried for
     * @throws RepositoryException
     * @throws JobSchedulerException
     */
    public List<JobScheduler> fetchExecutingJobsByOperationType(String operationType)
            throws RepositoryException, JobSchedulerException
    {
        return fetchMatchingJobs ("" /* client */, JobStatusType.EXECUTING.name() /* status */
                                , "" /* user */, "" /* since */
                                , "" /* sourceNode */, "" /* targetNode */
                                , "" /* sourceDB */, "" /* sourceSID */
                                , false /* isEval */, false /* isMigrate */
                                , operationType /* operationType */, "" /* dbName */
                                , "" /* restUser */, "" /* jobTag */);
    }
}
