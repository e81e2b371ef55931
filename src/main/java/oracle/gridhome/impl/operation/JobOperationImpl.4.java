package oracle.gridhome.impl.operation;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.StringJoiner;
import oracle.cluster.gridhome.apis.actions.RHPActionException;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.resources.PrGsMsgID;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

public class JobOperationImpl extends BaseOperationImpl implements JobOperation {
	private static final String LSEP = System.getProperty("line.separator");
	/**
	 * Any casing of "true" in ZDM_SERVICE turns on ZDM mode, which adds the job type line and
	 * shows the command as zdmcli. A null value leaves it off.
	 */
	private boolean m_isZDM = (ZDM_SERVICE != null &&
			  ZDM_SERVICE.toUpperCase().equals("TRUE") ? true : false);

    /**
     * Builds a report of the job with one entry per line. JSON output, a statusonly/jobtype query
     * and brief mode each return early with less content.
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

	        // Short path for a status or job type query. It gives only the job id, one
	        // phase:status line and, in ZDM mode, the job type. It never reaches the sub-job or
	        // phase-history sections.
	        if (statusonly != null || jobType != null) {
	            if (statusonly != null) {
		            jobResult.add(m_msgBndl.getMessage("2053", false, String.valueOf(job.getJobId())));
	            	Trace.out("query statusonly");
	            	if (phase != null) {
		            	// The phase is trimmed for the lookup but printed as given. A phase
		            	// missing from the history is an error rather than an empty line.
		            	if(!phaseHistory.containsKey(phase.trim())) {
	            			throw new OperationException(MessageBundle.getMessage(PrGzMsgID.NO_JOB_WITH_PHASE, true, String.valueOf(job.getJobId()), phase));
	            		}
	    		        // Only the first recorded entry for that phase is shown.
	    		        jobResult.add(phase + ":"
	    		        		+ phaseHistory.get(phase.trim()).get(0));
        			}else{
        				// With no current phase, this falls back to the first key of the history
        				// in insertion order. So the history must not be empty here, or next()
        				// throws NoSuchElementException.
        				phase = job.getPhase();
        				if(phase == null) {
        					phase = phaseHistory.entrySet().iterator().next().getKey();
        				}
        				jobResult.add(phase + ":"
        						+ job.getJobStatusType());
        			}
	            }
	            // If only jobtype is requested outside ZDM mode, nothing is added and an empty
	            // string is returned.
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

            // A positive parent id marks this job as a sub-job.
            if (job.getParentJobId() > 0) {
                jobResult.add(m_msgBndl.getMessage("2054", false, String.valueOf(job.getParentJobId())));
            }

            String user = job.getUser();
            if (user != null && !user.isEmpty()) {
                jobResult.add(m_msgBndl.getMessage("2100", false, user));
            }
            
            String client = job.getClient();
            // The client line is never shown in an FPPCS environment.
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
	        	// Only the first occurrence of "rhpctl" is replaced.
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
	        
	        // Time remaining until the run is only reported for jobs still scheduled.
	        if((job.getJobStatusType()).equalsIgnoreCase(JobStatusType.SCHEDULED.toString())) {
	        	String timeDetails = getPendingTime(job.getScheduledTime());
	        	if(timeDetails != null && !timeDetails.isEmpty()) {
		        	StringBuilder nlsMessage = new StringBuilder();
		        	nlsMessage.append(m_msgBndl.getMessage("2091",false));
		        	nlsMessage.append(getTimeNLSMessage(timeDetails, true));
		        	jobResult.add(nlsMessage.toString());
	        	}
	        }
	        
	        // The current phase is only meaningful while the job is paused or executing.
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

	        String executionTime = executionTimeToString(job.getExecutionTime());
	        Trace.out("Job execution time for the current run is "+executionTime);
	    	if (executionTime !=null && !executionTime.isEmpty()){
	        	Trace.out("Job execution time for the current run is "+executionTime);
	        	StringBuilder nlsMessage = new StringBuilder();
	        	nlsMessage.append(m_msgBndl.getMessage("2095",false));
	        	nlsMessage.append(getTimeNLSMessage(executionTime, false));
	    		jobResult.add(nlsMessage.toString());
	        }

	        String elapsedTime = job.getElapsedTime();
    		if (elapsedTime!= null && !elapsedTime.isEmpty()) {
    			Trace.out("Job execution time since the first phase is "+elapsedTime);
    			StringBuilder nlsMessage = new StringBuilder();
    			nlsMessage.append(prGpMsgBndl.getMessage(PrGpMsgID.JOB_ELAPSED_DURATION, false));
    			nlsMessage.append(getTimeNLSMessage(elapsedTime, false));
    			jobResult.add(nlsMessage.toString());
    		}

    		// Brief mode stops here and skips the repository query for sub-jobs, the GoldenGate
    		// metrics and the phase history.
    		if (isBrief) {
    			return jobResult.toString();
    		}

    		JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(m_repository);
    		List<JobScheduler> allMatchingSubJobs = jobSchedFac.fetchSubJobsByParentID(jobId);

    		Trace.out("Sub jobs: "+allMatchingSubJobs.toString());
    		if (!allMatchingSubJobs.isEmpty()) {
    			jobResult.add("").add(m_msgBndl.getMessage("2058", false, String.valueOf(jobId)));
    			if (!allMatchingSubJobs.isEmpty()) {
    				jobResult.add(m_msgBndl.getMessage("2060", false, String.valueOf(jobId),String.valueOf(allMatchingSubJobs.size())));

    				// Only these five statuses get a count line. Sub-jobs in any other status are
    				// left out of the breakdown, so the counts can add up to less than the total,
    				// but those sub-jobs are still listed one by one below.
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

    				// A blank line separates the status counts from the per-sub-job blocks, and
    				// each block ends with its own blank line.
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
			
			// GoldenGate metrics are fetched only for non-eval jobs that name an extract or
			// replicat and have not yet finished removing the source extract.
			boolean isRmExtractPhaseComplete = isPhaseCompleted(phaseHistory, "ZDM_RM_GG_EXTRACT_SRC");
			if(!job.isEval() && !isRmExtractPhaseComplete &&
			    ((extractName != null && !extractName.isEmpty()) || (replicatName != null && !replicatName.isEmpty()))){

				Trace.out("Getting Oracle GoldenGate metrics");
			    // Passed on so the metrics can reflect whether the target replicat has started.
			    boolean isStartRepPhaseComplete = isPhaseCompleted(phaseHistory, "ZDM_START_GG_REPLICAT_TGT");
			    String gGMetrics = getGgMetrics(job, isStartRepPhaseComplete);
			    if(gGMetrics != null) {
			    	jobResult.add(gGMetrics);
			    }		
			}

			// Phase history takes precedence. The raw result file is printed only when there is no
			// history, and never in an FPPCS environment.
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
	        // The pause and stop settings are listed only when set. The blank line goes before the
	        // pause line only.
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
			Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
			throw new OperationException(e);
		}
    }
    
    /**
     * Matches by enum name, ignoring case, and keeps the input order. An empty list or no match
     * gives an empty list, never null.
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
        // deleteJobs takes a job id, a parent job id or key=value attributes; each wrapper fills
        // exactly one of them.
        return deleteJobs(jobID, null, null);
    }

    @Override
    public String deleteSubJobsByParentJobID(String jobID) throws OperationException {
        // This and deleteJobsByParentJobID pass the same arguments, so they behave the same.
        return deleteJobs(null, jobID, null);
    }

    @Override
    public String deleteJobsByParentJobID(String jobID) throws OperationException {
        return deleteJobs(null, jobID, null);
    }
    
    public String deleteSubJobsByAttributes(ArrayList<String> keyValueAttributes) throws OperationException {
    	// This and deleteJobsByAttributes pass the same arguments, so they behave the same.
    	return deleteJobs(null, null, keyValueAttributes);
    }
    
    public String deleteJobsByAttributes(ArrayList<String> keyValueAttributes) throws OperationException {
    	return deleteJobs(null, null, keyValueAttributes);
    }
}
