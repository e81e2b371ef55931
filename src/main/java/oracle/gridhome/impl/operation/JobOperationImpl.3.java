package oracle.gridhome.impl.operation;
import java.util.HashMap;
import java.util.List;
import java.util.StringJoiner;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerException;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class JobOperationImpl extends BaseOperationImpl implements JobOperation {

    private static final String LSEP = System.getProperty("line.separator");
    private boolean m_noError = false;
    private static final String ZDM_SERVICE = System.getProperty("ZDM_SERVICE");

    /**
     Adds two durations of the form "Days:d,Hours:h,Minutes:m,Seconds:s",
     carrying overflow into the next larger unit
     */
    public static String addDurations(String time1, String time2) {
        HashMap<String, Integer> durationMap1 = getMapFromString(time1);
        HashMap<String, Integer> durationMap2 = getMapFromString(time2);

        int totalSeconds = durationMap1.get("Seconds").intValue() + durationMap2.get("Seconds").intValue();
        String totalTime = "Seconds:" + totalSeconds % 60;

        int totalMinutes = durationMap1.get("Minutes").intValue() + durationMap2.get("Minutes").intValue()
                + totalSeconds / 60;
        totalTime = "Minutes:" + totalMinutes % 60 + "," + totalTime;

        int totalHours = durationMap1.get("Hours").intValue() + durationMap2.get("Hours").intValue() + totalMinutes / 60;
        totalTime = "Hours:" + totalHours % 24 + "," + totalTime;

        int totalDays = durationMap1.get("Days").intValue() + durationMap2.get("Days").intValue() + totalHours / 24;
        totalTime = "Days:" + totalDays + "," + totalTime;
        return totalTime;
    }
       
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

	public String queryJobInternalRHPS() throws OperationException {
        String jobId = getArgValue(GridHomeOption.JOBID.toString());
        return queryJobInternalRHPS(jobId);
	}
	
    public String queryJobInternalRHPS(String jobId) throws OperationException {
        
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "QJOI_queryJobInternalRHPS-01");  

        StringJoiner result = new StringJoiner(LSEP);
        String userName = getParamValue(InternalParameter.USERNAME.toString());
        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());

        getArgValue(GridHomeOption.JOB_TAG.toString());
        boolean isBrief = getArgValue(GridHomeOption.JOB_BRIEF.toString()) != null ? true: false;
        
        try {
            JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(m_repository);
            //jobId is null when queying jobs using tags
            if (jobId == null || jobId.isEmpty()) {

                final List<JobScheduler> jobs = fetchMatchingJobs();
                String summary = getArgValue(GridHomeOption.JOB_SUMMARY.toString());
                boolean isLatest = getArgValue(GridHomeOption.LATEST.toString()) != null ? true : false;
                Trace.out("latest specified: " +isLatest);
                //brief queries on the ZDM service get the ZDM summary
                if (isBrief && ZDM_SERVICE!=null && ZDM_SERVICE.toUpperCase().equals("TRUE"))
                    result.add(generateJobsResultZDMSummary(jobs));
                else {
                    if (isBrief || summary != null) {
                        result.add(generateJobsResultSummary(jobs));
                    } else {
                        //add the last job to the result if --latest is specified
                        if(isLatest) { // latest is specified
                            Trace.out("returning last result");
                            result.add(generateJobResult(jobs.get(jobs.size() - 1), isBrief));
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
    

}
