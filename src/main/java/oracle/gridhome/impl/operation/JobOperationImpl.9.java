package oracle.gridhome.impl.operation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import oracle.cluster.gridhome.apis.actions.RHPActionException;
import oracle.cluster.gridhome.apis.actions.job.Job;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.apis.actions.RHPActions;
import oracle.cluster.impl.gridhome.apis.actions.job.JobImpl;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.ACEFactory;
import oracle.gridhome.repository.ACEType;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusException;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * This class provides APIs to return status or abort any of the previously executed GridHome operations.
 */
public class JobOperationImpl extends BaseOperationImpl implements JobOperation {

    //line separator defined by JVM
    private static final String LSEP = System.getProperty("line.separator");
    
    private JobSchedulerFactory m_jobSchedulerFac = null;
    //This list will be populated with invalid job ids specified by user
    private List<String> m_invalidJobIDs = new ArrayList<>();
    // Flag to decide whether operation failed or skipped
    private boolean m_noError = false;
    
    // Flag to decide whether called from ZDM Service
    private boolean m_isZDM = (ZDM_SERVICE != null && ZDM_SERVICE.toUpperCase().equals("TRUE"));

    /**
     * Throws an operation exception if the job is not in a terminal state (SUCCEEDED,ABORTED).
     * @param job the job
     * @throws OperationException
     */
    public void failIfJobIsNotAborted(JobScheduler job) throws OperationException {
        String currentStatus = job.getJobStatusType();
        // Compared ignoring case. SUCCEEDED passes as well as ABORTED, and a null status throws
        // NullPointerException.
        boolean isSucceeded = currentStatus.equalsIgnoreCase(JobStatusType.SUCCEEDED.toString());
        boolean isAborted = currentStatus.equalsIgnoreCase(JobStatusType.ABORTED.toString());
        if (! (isSucceeded || isAborted)) {
            throw new OperationException(m_msgBndl.getMessage(PrGzMsgID.JOB_NOT_IN_ABORTED_STATE1, true, 
                            new Object[] {String.valueOf(job.getJobId()), currentStatus}));
        }        
    }

    
    public void abortJobIfRunning (String jobId) throws RepositoryException, EntityNotExistsException {
        JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(m_repository);
        // A non-numeric id throws NumberFormatException before the repository is queried.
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
        StringJoiner jobResult = new StringJoiner(LSEP);
        getArgValue(GridHomeOption.SINCE.toString());
        String status = (String)getArgValue(GridHomeOption.JOB_STATUS.toString());
        StringJoiner jobIds = null;
        
        // An empty list produces an empty string, since nothing is added to the joiner.
        if (!allMatchingJobs.isEmpty()) {
            // The empty first element makes the output start with a line separator.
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
                    // Statuses are visited in JobStatusType declaration order, and those with no
                    // matching job print nothing.
                    List<JobScheduler> matchingJobs = this.fetchJobsByStatus(allMatchingJobs, jobStatus);
                    if (!matchingJobs.isEmpty()) {
                        jobResult.add(m_msgBndl.getMessage("2479", false,
                                new String[]{jobStatus.toString(), String.valueOf(matchingJobs.size())}));
                        // The joiner is rebuilt per status so each line lists only that status's
                        // job ids.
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
        StringJoiner jobResult = new StringJoiner(LSEP);
        getArgValue(GridHomeOption.SINCE.toString());
        String status = (String)getArgValue(GridHomeOption.JOB_STATUS.toString());
        StringJoiner jobIds = null;
        
        if (!allMatchingJobs.isEmpty()) 
        {
            // The total counts every matching job, including those skipped below for a null
            // database name.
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
    

    private String createJsonJob(JobScheduler job) throws RHPActionException {
        // With a JOBID argument the full job detail is emitted. Otherwise the JSON carries only
        // the id, the result path and, for a parent, its status and children.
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
                // Children carry only id, result path, status and attributes, whatever JOBID
                // holds.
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
                // Repository failures while reading child jobs are rethrown as RHPActionException,
                // so no partial child list is returned.
                throw new RHPActionException(e);
            }
            
            jsonJob.setChildJobs(childJobs);
        } 
        
        if (jobId != null && !jobId.isEmpty()) {            
            jsonJob.setMethodName(job.getMethodName());
            // Job arguments pass through pwdFilterForArgs before they are put into the JSON.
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
            // Parameters absent from the job leave the progress and error-message file paths null.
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
            // The same user-and-cluster identity is stored as the creator and used as the holder
            // of the first ACE.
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
            // The GH_JOB_ADMIN role gets every Privilege value, so a value added to Privilege is
            // granted to it too.
            for (Privilege p: Privilege.values()) {
                privs.add(p);
            }
            ace.setPrivileges(privs);
            acelist.add(ace);

            job.setACEList(acelist);
            // The site name is the cluster name taken from the request parameters.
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
        
        String userName = (String)getParamValue(InternalParameter.USERNAME.toString());
        String clusterName = (String)getParamValue(InternalParameter.CLUSTERNAME.toString());

        try {
            // Abort is checked against the DELETE_JOB operation on the job's own ACE list.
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
        String retval = null; // Output string
        try {
            preOp();            
            retval = abortJobInternalRHPS();
        } catch (OperationException e) {
            Trace.out(15,"Operationexception: "+e.getMessage());
            // When m_noError is set, a failure is turned into a success result carrying the error
            // text instead of being thrown.
            if (!m_noError){
                throw e;
            }else{
                return GridHomeActionResult.genSuccessOutput(new String[]{e.getMessage()});
            }
        } finally {
            // postOp runs on every path, including a rethrow. On the early return from the catch
            // block the return value is already fixed, so the reassignment here does not change
            // it.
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
        String userName = (String)getParamValue(InternalParameter.USERNAME.toString());
        String clusterName = (String)this.getParamValue(InternalParameter.CLUSTERNAME.toString());
        String jobId = (String)getArgValue(GridHomeOption.JOBID.toString());
        String result = null; // Output string
        
        try {
            JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(m_repository);        
            // A non-numeric or out-of-int-range id throws NumberFormatException, which none of the
            // catch blocks below handles, so it leaves this method unwrapped.
            int jobIdVal = Integer.parseInt(jobId);
            JobScheduler job = jobSchedFac.fetchJob(jobIdVal);
            
            Trace.out("Job id provided: " + jobId);
            String currentStatus = job.getJobStatusType();
            // A job counts as a parent if either its stored type says so or the repository finds
            // child jobs under it. Either way the abort is refused before any access check runs.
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
                              
                // Only ABORTED, ABORTING and SUCCEEDED block an abort, compared ignoring case. Any
                // other status, including FAILED or SCHEDULED, can be aborted.
                boolean isAbortable = !(currentStatus.equalsIgnoreCase(JobStatusType.ABORTED.toString()) || 
                                        currentStatus.equalsIgnoreCase(JobStatusType.ABORTING.toString()) || 
                                        currentStatus.equalsIgnoreCase(JobStatusType.SUCCEEDED.toString())); 
                
                if (isAbortable) {
                    Trace.out("Aborting the job");
                    // ABORTING is stored before the running job is stopped, so a second abort
                    // request arriving meanwhile fails the isAbortable check instead of stopping
                    // the job twice.
                    job.setJobStatusType(JobStatusType.ABORTING.toString());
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
            // A missing job is reported by its id rather than by wrapping the repository
            // exception.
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

        List<String> validJobIds = new ArrayList<>();
        // A null argument throws NullPointerException here. m_invalidJobIDs is only appended to,
        // so ids rejected by earlier calls stay in it.
        jobIds = jobIds.trim();
        if (jobIds.contains(",")) {
            Trace.out("Jobs are specified as a list");
            // All whitespace is removed before splitting, so "12, 34 ,x" gives valid 12 and 34 and
            // invalid x. A leading comma yields an empty entry that is recorded as invalid, while
            // trailing empty entries are dropped by split.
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
            // Without a comma only the outer whitespace was trimmed, so "1 2" is recorded as
            // invalid.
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
        
        if (offsetLength == offsetTimeValues.length) {
            offsetTimeValues = specifiedOffsetTimeValues; // No need to expand.
        } else {
            int j = 0;
            for (j = 0; j < offsetTimeValues.length - 1; j++) {
                offsetTimeValues[j] = "00";
            }            
            // Specified fields are right-aligned onto the six slots, so a short offset counts from
            // the seconds end: "1:30" becomes 00,00,00,00,1,30 and adds one minute and thirty
            // seconds. More than six fields makes this index negative and throws
            // ArrayIndexOutOfBoundsException.
            int requiredLength = (offsetTimeValues.length - offsetLength);
            for (int i = 0; i < offsetLength; i++) {   
                offsetTimeValues[requiredLength++] = specifiedOffsetTimeValues[i];
            }
        }

        Trace.out("After expanding offset: " + Arrays.toString(offsetTimeValues));        
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        // Each add is applied in turn in the JVM default time zone, days first, then months,
        // years, hours, minutes and seconds. Calendar.add clamps the day of month, so at a month
        // end this order can give a different result than adding months first.
        calendar.add(Calendar.DATE, Integer.parseInt(offsetTimeValues[0]));
        calendar.add(Calendar.MONTH, Integer.parseInt(offsetTimeValues[1]));
        calendar.add(Calendar.YEAR, Integer.parseInt(offsetTimeValues[2]));
        calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(offsetTimeValues[3]));
        calendar.add(Calendar.MINUTE, Integer.parseInt(offsetTimeValues[4]));
        calendar.add(Calendar.SECOND, Integer.parseInt(offsetTimeValues[5]));
        Trace.out("After adding offset: " + calendar.getTime());
        // The pattern letter X prints the zone as an ISO 8601 offset, "Z" for UTC and a signed
        // hour offset otherwise.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
        return dateFormat.format(calendar.getTime());
    }
}
