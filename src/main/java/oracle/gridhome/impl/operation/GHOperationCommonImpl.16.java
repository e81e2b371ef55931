package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.operation.GHOperationCommon;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusException;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Runs collection operations (abort or roll back) on the child jobs of one parent job, choosing
 * children by status or from an explicit comma-separated list.
 */
public class GHOperationCommonImpl implements GHOperationCommon {
      
    private MessageBundle m_msgBndl;
    private ServerCommon m_serverCommon = null;
    private final static String LSEP = System.getProperty("line.separator");
    private static JobSchedulerFactory m_jobSchedulerFac = null;

    /**
     * To Abort the child Jobs of a parent job.
     * The below Child Job Abort strategies are supported
     * ALL_PAUSED_JOBS: Aborts all the PAUSED child jobs of the given parent job.
     * ALL_FAILED_JOBS: Aborts all the FAILED child jobs of the given parent job.
     * SELECT_JOBS: To abort only the child jobs specified by the user. comma separated list of jobs can be specified
     */
    public String abortChildJobs(String params, String args) throws OperationException {

        String jobId = null;
        try {
            jobId = getArgValue(args, GridHomeOption.JOBID.toString());

            MessageBundle msgBndl = MessageBundle.getMessageBundle(PrGpMsgID.facility);
            String operation = msgBndl.getMessage(PrGpMsgID.COLLECTION_ABORT_CHILD_JOBS, false);
            Trace.out("Operation: " + operation);

            String selectJobs = getArgValue(args, GridHomeOption.SELECT_JOBS.toString());

            String strategyStr = getArgValue(args, GridHomeOption.STRATEGY.toString());
            // Strategy names must match exactly and are case sensitive; any other value is
            // rejected by the default branch.
            switch(strategyStr) {
                case "ALL_FAILED_JOBS":
                    // An explicit job list conflicts with a status-based strategy, so the request
                    // is rejected instead of ignoring the list.
                    if (selectJobs != null &&  !selectJobs.isEmpty()) {
                    	String message = "Abort child jobs operation not allowed with child jobs specified and strategy is: Strategy.ALL_FAILED_JOBS for the parent job: " + jobId;
                    	Trace.out(15, message);
                    	throw new OperationException(MessageBundle.getMessage(
                                PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY, true, new Object[]{operation, selectJobs, "ALL_FAILED_JOBS"}));
                    }
                    Trace.out("Aborting child jobs for the parent job: " + jobId);
                    return abortMatchingChildJobs(params, args, jobId, JobStatusType.FAILED, null);
                case "ALL_PAUSED_JOBS":
                	if (selectJobs != null &&  !selectJobs.isEmpty()) {
                		String message = "Abort child jobs operation not allowed with child jobs specified and strategy is: Strategy.ALL_PAUSED_JOBS for the parent job: " + jobId;
                		Trace.out(15, message);
                		throw new OperationException(MessageBundle.getMessage(
                                PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY, true, new Object[]{operation, selectJobs, "ALL_PAUSED_JOBS"}));
                    }
                    Trace.out("Aborting the child jobs for the parent job: " + jobId);
                    return abortMatchingChildJobs(params, args, jobId, JobStatusType.PAUSED, null);
                case "SELECT_JOBS" :
                    Trace.out("Aborting all specified child jobs: " + selectJobs + " for the parent job: " + jobId);
                    // Passing a null status makes abortMatchingChildJobs use the list branch; an
                    // empty or absent list falls through to its final else and returns success
                    // with nothing aborted.
                    return abortMatchingChildJobs(params, args, jobId, null, selectJobs);
                default:
                    throw new OperationException(MessageBundle.getMessage(
                            PrGpMsgID.INVALID_STRATEGY_COLLECTION_OPERATION, true, new Object[]{operation, strategyStr}));
            }

        } catch (Exception e) {
            // Every failure, including the OperationExceptions thrown above, is rewrapped into a
            // new OperationException that keeps only the message.
            Trace.out("%s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
            throw new OperationException(e.getMessage());
        }

    } 

    /**
     * Non-empty selectJobs takes precedence over status; with neither, it returns empty success.
     * The parent must exist and must not be ABORTED or SUCCEEDED. Children are matched before any
     * abort starts.
     */
    private String abortMatchingChildJobs(String params, String args, String parentJob, JobStatusType status, String selectJobs) throws OperationException 
    {
        // Failure job IDs and their corresponding failure error messages
        HashMap<String, String> failedJobsDetails = new HashMap<>();
        MessageBundle msgBndl = MessageBundle.getMessageBundle(PrGpMsgID.facility);
        String operation = msgBndl.getMessage(PrGpMsgID.COLLECTION_ABORT_CHILD_JOBS, false);

        StringJoiner result = new StringJoiner(LSEP);
        List<JobScheduler> matchingChildJobs = new ArrayList<JobScheduler>();
        JobScheduler parentJobSch = null;
        try {
            // check if the parent job ID exists or not
            try {
                parentJobSch = m_jobSchedulerFac.fetchJob(parentJob);
                String status1 = parentJobSch.getJobStatusType();
                // Status is stored as a string, so it is compared case-insensitively against enum
                // names. Every other state, EXECUTING included, is accepted.
                if (JobStatusType.ABORTED.name().equalsIgnoreCase(status1) ||
                        JobStatusType.SUCCEEDED.name().equalsIgnoreCase(status1)) {
                    Trace.out("Parent job not in abortable state current state of the job is: "
                            + status1);
                    // This OperationException is not caught by the EntityNotExistsException
                    // handler below or by the outer handlers, so it leaves the method unchanged.
                    throw new OperationException(MessageBundle.getMessage(
                            PrGpMsgID.PARENT_JOB_NOT_IN_EXPECTED_STATE, true, new Object[]{operation, parentJob, status1}));
                }
            }
            catch (EntityNotExistsException e) {
                Trace.out("Exception thrown while fetching job "
                        + parentJob + " Exception: " + e.getMessage());
                throw new OperationException(MessageBundle.getMessage(
                        PrGpMsgID.COLLECTION_NO_SUCH_PARENT_JOB, true, new Object[]{operation, parentJob}));
            }
            // if selectjobs is given then get all the matching subjobs from input
            if (selectJobs != null && !selectJobs.isEmpty()) {
            	// Tokens are not trimmed or de-duplicated. "12, 13" passes " 13" to fetchJob, and
            	// "12,12" adds the same child twice.
            	List<String> selectJobsList = Arrays.asList(selectJobs.split(","));
                for (String job : selectJobsList) {
                    JobScheduler jobSch = null;
                    Trace.out("Job: " + job);
                    try {
                        // check if the child job ID exists or not
                        jobSch = m_jobSchedulerFac.fetchJob(job);
                    }
                    catch (EntityNotExistsException e) {
                        Trace.out("Exception thrown while fetching job "
                                + job + " Exception: " + e.getMessage());
                        // no job exists with the given ID, continue with next job 
                        continue;
                    }
                     // verify if the selected jobs are child jobs of the given parent job or not
                    // if it is not matching, return error by adding the errors to failedJobs
                    if (!String.valueOf(jobSch.getParentJobId()).equals(parentJob)) {
                        Trace.out(job + " is not a child job of the parent job " + parentJob);
                        String msg = MessageBundle.getMessage(PrGpMsgID.COLLECTION_NOT_A_CHILD_JOB, true,
									new Object[]{operation, job, parentJob});
                        failedJobsDetails.put(job, msg);
                        // One job that belongs to another parent fails the whole request. No child
                        // in the list has been aborted yet, because aborts start only after
                        // matching ends.
                        throw new OperationException(msg);
                    }
                    // it is a matching child job
                    matchingChildJobs.add(jobSch);
                }
                // none of the selected jobs exists, just return success
                if (matchingChildJobs.isEmpty()) {
                	Trace.out("No child jobs found for the given parent job " + parentJob + " for the operation " + operation);
                	// Every listed id was unknown, which counts as success with empty output.
                	return GridHomeActionResult.genSuccessOutput(new String[] {});
                }
            }
            else if (status != null) {
            	// i.e., status is not null
                List<JobScheduler> childJobs = m_jobSchedulerFac.fetchSubJobsByParentID(parentJob);
                // if no child jobs for given parent job , just return success 
                if ((childJobs == null) || (childJobs.isEmpty())) {
                    Trace.out("No child jobs found for the given parent job " + parentJob + " for the operation " + operation);
                    return GridHomeActionResult.genSuccessOutput(new String[] {});
                }
                matchingChildJobs = fetchJobsByStatus(childJobs, status);
                // if no child jobs for given parent job , just return success
                if ((matchingChildJobs == null) || (matchingChildJobs.isEmpty())) {
                	Trace.out("No child jobs found for the given parent job " + parentJob + " for the operation " + operation);
                	return GridHomeActionResult.genSuccessOutput(new String[] {});
                }
            } else {
            	// if no child jobs for given parent job , just return success
            	Trace.out("No child jobs found for the given parent job " + parentJob + " for the operation " + operation);
            	return GridHomeActionResult.genSuccessOutput(new String[] {});
            }
            
            // found some matching child jobs to abort
            Trace.out("Setting parent job " + parentJob + " to EXECUTING..");
            // The parent is set to EXECUTING and saved before any child is touched, and only when
            // at least one child matched. If updateJob throws, no child is aborted.
            parentJobSch.setJobStatusType(JobStatusType.EXECUTING.toString());
            // update parent job status to executing
            m_jobSchedulerFac.updateJob(parentJobSch);
                
    
        	for (JobScheduler jobSch : matchingChildJobs) {
        		String child = String.valueOf(jobSch.getJobId());
                try {
	                ServerCommon m_serverCommon = this.m_serverCommon;
	                // The args are parsed again for each child, and JOBID is replaced with the
	                // child id so the job operation targets the child, not the parent.
	                Map<String, String> argsMap = ServerCommon.processArgs(args);
	                argsMap.put(GridHomeOption.JOBID.toString(), child);
	                OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
	                JobOperation jobOperation = opFact.getJobOperation(params, argsMap.toString());
	                try {
	                	// call the abort op for this child job with the same args options specified
	                	Trace.out("Aborting job " + child);
	                	// An abort failure is recorded, and the loop still fetches and renders
	                	// this child's result before moving on.
	                	jobOperation.abortJob();
	                } catch (Exception e) {
	                	// failure to abort a child job, add it to the failed list
	                	// and continue
	                	failedJobsDetails.put(child, e.getMessage());
	                }
	                JobScheduler childJobSch = m_jobSchedulerFac.fetchJob(child);
	                String childJobResult = jobOperation.generateJobResult(childJobSch, true);
              
	                result.add(childJobResult);
                } catch(GHCommonException | OperationException e)	{
	                //Ignore the step and continue to next child job while aborting
	                Trace.out(15, "attempt to abort the job failed with an exception %s : %s", 
	      			new Object[]{e.getClass().getName(), e});
                }
        	}
        	
            // The same empty success output is returned whether or not individual children failed
            // to abort.
            return GridHomeActionResult.genSuccessOutput(new String[] {});
        } catch (EntityNotExistsException e) {
            // Any EntityNotExistsException that escapes the body is reported as a missing parent
            // job.
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new OperationException(MessageBundle.getMessage(
                    PrGpMsgID.COLLECTION_NO_SUCH_PARENT_JOB, true, new Object[]{operation, parentJob}));
        }
        catch (JobStatusException | RepositoryException
                | InvalidActionArgumentException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new OperationException(e);
        }
    }  

    /**
     * To Rollback the child Jobs of a parent job.
     * Supported strategies are
     * ALL_PAUSED_JOBS: Rolls back all the PAUSED child jobs of the given parent job
     * ALL_FAILED_JOBS: Rolls back all the FAILED child jobs of the given parent job
     * SELECT_JOBS: To roll back only the child jobs specified by the user. comma separated list of jobs can be specified
     */

    public String rollbackChildJobs(String params, String args) throws OperationException {
	
        String jobId = null;
        try {
	        jobId = getArgValue(args, GridHomeOption.JOBID.toString());
			
	        MessageBundle msgBndl = MessageBundle.getMessageBundle(PrGpMsgID.facility);
	        String operation = msgBndl.getMessage(PrGpMsgID.COLLECTION_ROLLBACK_CHILD_JOBS, false);
            Trace.out("Operation: " + operation);
          
            String selectJobs = getArgValue(args, GridHomeOption.SELECT_JOBS.toString());

            String strategyStr = getArgValue(args, GridHomeOption.STRATEGY.toString());
		
	        switch(strategyStr) {
	            case "ALL_FAILED_JOBS" :
	                if (selectJobs != null &&  !selectJobs.isEmpty()) {
	                String failReason = "Rollback child jobs operation not allowed with child jobs specified and strategy is: Strategy.ALL_FAILED_JOBS for the parent job: " + jobId;
	                	Trace.out(15, failReason);
	                	throw new OperationException(MessageBundle.getMessage(
	                        PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY, true, new Object[]{operation, selectJobs, "ALL_FAILED_JOBS"}));
	            	}
					Trace.out("Rollback child jobs for the parent job: " + jobId);
					return rollbackMatchingChildJobs(params, args, jobId, JobStatusType.FAILED, null);
	            case "ALL_PAUSED_JOBS" :
					if (selectJobs != null &&  !selectJobs.isEmpty()) {
					String failReason = "Rollbackchild jobs operation not allowed with child jobs specified and strategy is: Strategy.ALL_PAUSED_JOBS for the parent job: " + jobId;
					Trace.out(15, failReason);
					throw new OperationException(MessageBundle.getMessage(
					PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY, true, new Object[]{operation, selectJobs, "ALL_PAUSED_JOBS"}));
					}
					Trace.out("Rollback the child jobs for the parent job: " + jobId);
					return rollbackMatchingChildJobs(params, args, jobId, JobStatusType.PAUSED, null);
	            case "SELECT_JOBS" :
					Trace.out("Rollback all specified child jobs: " + selectJobs + " for the parent job: " + jobId);
					return rollbackMatchingChildJobs(params, args, jobId, null, selectJobs);
		    
	            default:
	                throw new OperationException(MessageBundle.getMessage(
	                    PrGpMsgID.INVALID_STRATEGY_COLLECTION_OPERATION, true, new Object[]{operation, strategyStr}));
       	        }
        } catch (Exception e) {
            Trace.out("%s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
	        throw new OperationException(e.getMessage());
			
        }
    }
    
    /**
     * Selection and parent checks match abortMatchingChildJobs. Each child is then handled
     * according to the method it was running, and only move operations can be rolled back.
     */
    private String rollbackMatchingChildJobs(String params, String args, String parentJob, JobStatusType status,
            String selectJobs) throws OperationException {

        // Failure job IDs and their corresponding failure error messages
        HashMap<String, String> failedJobsDetails = new HashMap<>();
        MessageBundle msgBndl = MessageBundle.getMessageBundle(PrGpMsgID.facility);
        String operation = msgBndl.getMessage(PrGpMsgID.COLLECTION_ROLLBACK_CHILD_JOBS, false);

        StringJoiner result = new StringJoiner(LSEP);
		List<JobScheduler> matchingChildJobs = new ArrayList<JobScheduler>();
        JobScheduler parentJobSch = null;
        try {
            // check if the parent job ID exists or not
            try {
                parentJobSch = m_jobSchedulerFac.fetchJob(parentJob);
                String status1 = parentJobSch.getJobStatusType();
                // ABORTED and SUCCEEDED parents cannot be rolled back; every other state is
                // accepted.
                if (JobStatusType.ABORTED.name().equalsIgnoreCase(status1) ||
                        JobStatusType.SUCCEEDED.name().equalsIgnoreCase(status1)) {
                    Trace.out("Parent job not in rollbackable state current state of the job is: "
                            + status1);
                    throw new OperationException(MessageBundle.getMessage(
                            PrGpMsgID.PARENT_JOB_NOT_IN_EXPECTED_STATE, true, new Object[]{operation, parentJob, status1}));
                }
            }
            catch (EntityNotExistsException e) {
                Trace.out("Exception thrown while fetching job "
                        + parentJob + " Exception: " + e.getMessage());
                throw new OperationException(MessageBundle.getMessage(
                        PrGpMsgID.COLLECTION_NO_SUCH_PARENT_JOB, true, new Object[]{operation, parentJob}));
            }
            // if selectjobs is given then get all the matching subjobs from input
            if (selectJobs != null && !selectJobs.isEmpty()) {
            	// Tokens are neither trimmed nor de-duplicated, so surrounding spaces reach
            	// fetchJob and a repeated id is handled twice.
            	List<String> selectJobsList = Arrays.asList(selectJobs.split(","));
                for (String job : selectJobsList) {
                    JobScheduler jobSch = null;
                    Trace.out("Job: " + job);
                    try {
                        // check if the child job ID exists or not
                        jobSch = m_jobSchedulerFac.fetchJob(job);
                    }
                    catch (EntityNotExistsException e) {
                        Trace.out("Exception thrown while fetching job "
                                + job + " Exception: " + e.getMessage());
                        // no job exists with the given ID, continue with next job 
                        continue;
                    }
                    // verify if the selected jobs are child jobs of the given parent job or not
                    // if it is not matching, return error by adding the errors to failedJobs
                    if (!String.valueOf(jobSch.getParentJobId()).equals(parentJob)) {
                        Trace.out(job + " is not a child job of the parent job " + parentJob);
                        String msg = MessageBundle.getMessage(PrGpMsgID.COLLECTION_NOT_A_CHILD_JOB, true,
									new Object[]{operation, job, parentJob});
                        failedJobsDetails.put(job, msg);
                        throw new OperationException(msg);
                    }
                    // it is a matching child job
                    matchingChildJobs.add(jobSch);
                }
                // none of the selected jobs exists, just return success
                if (matchingChildJobs.isEmpty()) {
                	Trace.out("No child jobs found for the given parent job " + parentJob + " for the operation " + operation);
                	return GridHomeActionResult.genSuccessOutput(new String[] {});
                }
            }
            else if (status != null) {
            	// i.e., status is not null
                List<JobScheduler> childJobs = m_jobSchedulerFac.fetchSubJobsByParentID(parentJob);
                // if no child jobs for given parent job , just return success 
                if ((childJobs == null) || (childJobs.isEmpty())) {
                    Trace.out("No child jobs found for the given parent job " + parentJob + " for the operation " + operation);
                    return GridHomeActionResult.genSuccessOutput(new String[] {});
                }
                matchingChildJobs = fetchJobsByStatus(childJobs, status);
                // if no child jobs for given parent job , just return success
                if ((matchingChildJobs == null) || (matchingChildJobs.isEmpty())) {
                	Trace.out("No child jobs found for the given parent job " + parentJob + " for the operation " + operation);
                	return GridHomeActionResult.genSuccessOutput(new String[] {});
                }
            } else {
            	// if no child jobs for given parent job , just return success
            	Trace.out("No child jobs found for the given parent job " + parentJob + " for the operation " + operation);
            	return GridHomeActionResult.genSuccessOutput(new String[] {});
            }
            
            // found some matching child jobs to rollback
            Trace.out("Setting parent job " + parentJob + " to EXECUTING..");
            // The parent becomes EXECUTING before the loop, so it stays EXECUTING even if the loop
            // stops early below.
            parentJobSch.setJobStatusType(JobStatusType.EXECUTING.toString());
            // update parent job status to executing
            m_jobSchedulerFac.updateJob(parentJobSch);
                
    
        	for (JobScheduler jobSch : matchingChildJobs) {
        		String child = String.valueOf(jobSch.getJobId());
                try {
	                ServerCommon m_serverCommon = this.m_serverCommon;
	                Map<String, String> argsMap = ServerCommon.processArgs(args);
	                argsMap.put(GridHomeOption.JOBID.toString(), child);
	                // get the method on which job is failed
		            String methodName = jobSch.getMethodName();
		            // A child with a null method name throws NullPointerException here; the
		            // generic catch below logs it and skips that child.
		            switch(methodName) {
		                case "moveGIHome":
		                case "moveDatabase":
				            // Rollback of a move is done by resuming the child job with the
				            // caller's options and this child's JOBID.
				            try {
				                OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
				                JobOperation jobOperation = opFact.getJobOperation(params, argsMap.toString());
				                try {
				                	// resume this child job with the same args options specified
				                	jobOperation.resumeJob();
				                } catch (Exception e) {
				                	// failure to resume a child job, add it to the failed list
				                	// and continue
				                	failedJobsDetails.put(child, e.getMessage());
				                }
				                JobScheduler childJobSch = m_jobSchedulerFac.fetchJob(child);
				                String childJobResult = jobOperation.generateJobResult(childJobSch, true);
				              
				                result.add(childJobResult);
				            } catch(GHCommonException |OperationException e)	{
				                //Ignore the step and continue to next child job while rolling back
				                Trace.out(15, "attempt to rollback the job failed with an exception %s : %s", 
				      			new Object[]{e.getClass().getName(), e});
				            }
			            // This continue prevents falling through into default, which would throw.
			            continue;
		                // Any unsupported method stops the whole rollback. Children earlier in the
		                // list have already been resumed, and later ones are never reached. The
		                // polling thread for the parent starts before the throw.
		                default: 
                            try {   
                                Trace.out("Start child jobs status polling thread from the scheduler");
                                //start the polling thread
                                Runnable runnable = new PollChildJobs(parentJobSch);
                                Thread pollJobThread = new Thread(runnable);
                                pollJobThread.start();
                                pollJobThread.setName("jobid-" + String.valueOf(parentJobSch.getJobId()));
                                Trace.out("Child jobs status polling thread started.");
                            } catch(Exception e) {
                                Trace.out("Child jobs status thread failure");   
                            }
                        
		                    // This throw reaches the OperationException handler below and is
		                    // rethrown, so it ends the loop and the method.
		                    throw new OperationException(MessageBundle.getMessage(
	                        PrGpMsgID.COLLECTION_ROLLBACK_OPERATION_NOT_SUPPORTED, true, new Object[] {operation, parentJob, methodName}));
		
		            }
	            } catch(OperationException e)	{
		            Trace.out("Exception "+ e.getClass().getName());
                    // OperationException is rethrown to end the request; any other exception skips
                    // only the current child.
                    throw e;
                } catch (Exception e) {
                	//Ignore the step and continue to next child job while rolling back
                	Trace.out(15, "attempt to rollback the job failed with an exception %s : %s", 
		      			new Object[]{e.getClass().getName(), e});
                }
        	}
        	
            // The empty success output is returned whether or not individual children failed to
            // resume.
            return GridHomeActionResult.genSuccessOutput(new String[] {});
        }
        catch (JobStatusException | RepositoryException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new OperationException(e);
        } 
    }  

    /**
     * Status is matched case-insensitively against the enum name. The result is always a new list,
     * empty when nothing matches, and the input is left unchanged.
     */
    public List<JobScheduler> fetchJobsByStatus(List<JobScheduler> jobList, JobStatusType status) {
          List<JobScheduler> matchingJobs = new ArrayList<JobScheduler>();
          for (JobScheduler job : jobList) {
             if (status.name().equalsIgnoreCase(job.getJobStatusType())) {
                matchingJobs.add(job);
             }
          }
          return matchingJobs;
    }
    
    /**
     * Builds "key=value" attributes in a fixed order: image, working copy, database, target,
     * cluster. A null or empty map gives an empty list.
     */
    private ArrayList<String> getChildJobAttributes(Map<String, String> argsMap) {
        ArrayList<String> jobAttrs = new ArrayList<>();
        if ((argsMap == null) || argsMap.isEmpty()) {
            return jobAttrs;
        }
        String imageName = argsMap.get(GridHomeOption.IMAGE.toString());
        // A value that is blank after trimming is skipped, but a kept value is added untrimmed.
        if (imageName != null && !imageName.trim().isEmpty()) {
            jobAttrs.add("imageName=" + imageName);
        } 

        String workingCopyName = argsMap.get(GridHomeOption.WORKINGCOPY.toString());
        if (workingCopyName != null && !workingCopyName.trim().isEmpty()) {
            jobAttrs.add("workingCopyName=" + workingCopyName);
        }

        String dbUniqueName = argsMap.get(GridHomeOption.DBNAME.toString());
        // Several comma-separated names switch to the plural key and use semicolons, so "db1,db2"
        // becomes "dbUniqueNames=db1;db2" and "db1" becomes "dbUniqueName=db1".
        if (dbUniqueName != null && !dbUniqueName.trim().isEmpty() && dbUniqueName.contains(",")) {
            jobAttrs.add("dbUniqueNames=" + dbUniqueName.replaceAll(",", ";"));
        } else if (dbUniqueName != null && !dbUniqueName.trim().isEmpty()) {
            jobAttrs.add("dbUniqueName=" + dbUniqueName);
        }


        String targetId = argsMap.get(GridHomeOption.TARGET_OCID.toString());
        // Targets follow the same rule: "t1,t2" becomes "targetIds=t1;t2" and a single id becomes
        // "targetId=t1".
        if (targetId != null && !targetId.trim().isEmpty() && targetId.contains(",")) {
            jobAttrs.add("targetIds=" + targetId.replaceAll(",", ";"));
        } else if (targetId != null && !targetId.trim().isEmpty()) {
            jobAttrs.add("targetId=" + targetId);
        }

        String clusterId = argsMap.get(GridHomeOption.CLUSTER_OCID.toString());
        // The cluster id is never split; a value with commas is added as one "vmClusterId" entry.
        if (clusterId != null && !clusterId.trim().isEmpty()) {
            jobAttrs.add("vmClusterId=" + clusterId);
        }
        return jobAttrs;
    }
}
