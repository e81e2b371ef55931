package oracle.gridhome.impl.operation;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.ProgressListenerException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.gridhome.credentials.UserAuthElem;
import oracle.cluster.impl.gridhome.credentials.UserAuthImpl;
import oracle.gridhome.container.GHException;
import oracle.gridhome.operation.GHOperationCommon;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusException;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.RepositoryException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.rawdevice.OCRException;
import oracle.ops.mgmt.trace.Trace;

public class GHOperationCommonImpl implements GHOperationCommon {

    private MessageBundle m_msgBndl;
    private ServerCommon m_serverCommon = null;
    /**
     * Static, so every instance and job thread shares the same scheduler factory.
     */
    private static JobSchedulerFactory m_jobSchedulerFac = null;
    private String m_jobResultsLoc = null;
    protected boolean m_isNoGIModeEnabled = false;

    /**
     * Runnable class for executing the job scheduler thread
     */
    private class ExecuteJob implements Runnable {
        JobScheduler m_job = null;
        private ProgressListener m_plsnr = null;

        /**
         * @see java.lang.Runnable#run()
         */
        @Override
        public void run() {
            // Runs the stored operation, writes its result and error files, then always refreshes
            // the results file and the parent job status. Failures inside the operation are only
            // recorded and never leave this method.
            String result = "";
            boolean exceptionThrown = false;
            String errorMsgFilePath = null;
            Trace.out("Job execution thread started..." );
            try {
                String methodName = m_job.getMethodName();
                String params = m_job.getParams();
                String args = m_job.getArgs();
                String jobResultsFilePath = m_job.getResultLocation();
                // A result location that is already set means the job is being resumed after a
                // pause. The same log is reused so the resume output is appended to it rather than
                // split into a new file.
                if (jobResultsFilePath != null && !jobResultsFilePath.isEmpty()) {
                    jobResultsFilePath = m_job.getResultLocation();
                    Trace.out("Job was paused.  Append the resume results to log location " + jobResultsFilePath);
                } else {
                    // For example, job 42 gets "<results dir>/job-42-<timestamp>.log", with spaces
                    // in the timestamp turned into dashes. The path is saved to the repository at
                    // once so that a later resume finds it.
                    jobResultsFilePath = m_jobResultsLoc + File.separator + String.valueOf("job-" + m_job.getJobId()) + "-" + JobOperationImpl.getCurrentTimeStamp().replace(" ", "-") + ".log";
                    m_job.setResultLocation(jobResultsFilePath);
                    m_jobSchedulerFac.updateJob(m_job);
                }
                Trace.out("Job result location is: " + jobResultsFilePath);
                //Job metrics results Location
                String jobMetricsFilePath = m_job.getMetricsLocation();
                if (jobMetricsFilePath != null && !jobMetricsFilePath.isEmpty()) {
                    jobMetricsFilePath = m_job.getMetricsLocation();
                    Trace.out("Job was paused.  Append the metrics results to json location " + jobMetricsFilePath);
                } else {
                    // Same naming as the result log, but with a .json suffix. It is also saved at
                    // once for the same reason.
                    jobMetricsFilePath = m_jobResultsLoc + File.separator + String.valueOf("job-" + m_job.getJobId()) + "-" + JobOperationImpl.getCurrentTimeStamp().replace(" ", "-") + ".json";
                    m_job.setMetricsLocation(jobMetricsFilePath);
                    m_jobSchedulerFac.updateJob(m_job);
                }
                Trace.out("Job metrics location is: " + jobMetricsFilePath);

                Map<String, String> paramsMap = ServerCommon.processParameters(params);

                // zdmcs job progress file
                if(RHPDeployOptions.getInstance().isZDMService()) {
                    // Only in ZDM service mode. The path is put into params so the operation
                    // receives it. The whole params string is rebuilt from the map, so it must
                    // stay in a form that processParameters can read back.
                    String zdmcsJobProgressFilePath = paramsMap.get(InternalParameter.ZDMCS_JOB_PROGRESS_FILE.toString());
                    if (zdmcsJobProgressFilePath == null || zdmcsJobProgressFilePath.trim().isEmpty()) {
                        zdmcsJobProgressFilePath = m_jobResultsLoc + File.separator + String.valueOf("job-" + m_job.getJobId()) + "-zdmcsJobProgress" + JobOperationImpl.getCurrentTimeStamp().replace(" ", "-") + ".json";
                        paramsMap.put(InternalParameter.ZDMCS_JOB_PROGRESS_FILE.toString(), zdmcsJobProgressFilePath);
                        params = paramsMap.toString();
                        m_job.setParams(params);
                        m_jobSchedulerFac.updateJob(m_job);
                    }
                    Trace.out("zdmcsJobProgressFile location is: " + zdmcsJobProgressFilePath);
                }
                // Error message file
                errorMsgFilePath = paramsMap.get(InternalParameter.JOB_ERRORMSG_FILE.toString());
                if (errorMsgFilePath == null || errorMsgFilePath.trim().isEmpty()) {
                    // There is no timestamp here, so each job id has exactly one error file, e.g.
                    // "job-42-errormsg.json", shared by every resume.
                    errorMsgFilePath = m_jobResultsLoc + File.separator + String.valueOf("job-" + m_job.getJobId()) + "-errormsg" + ".json";
                    paramsMap.put(InternalParameter.JOB_ERRORMSG_FILE.toString(), errorMsgFilePath);
                    params = paramsMap.toString();
                    m_job.setParams(params);
                    m_jobSchedulerFac.updateJob(m_job);
                }
                Trace.out("job error message file location is: " + errorMsgFilePath);
                // params now carries any file paths added above.
                result = executeOperation(methodName, params, args, jobResultsFilePath);

                // Reload the job from the repository, its state may have changed while the operation ran
                m_job = m_jobSchedulerFac.fetchJob(m_job.getJobId());
                // Take the result path from the reloaded job rather than the local value, in case
                // the operation changed it.
                jobResultsFilePath = m_job.getResultLocation();
                GridHomeActionResult ghResult = new GridHomeActionResult(result);
                //Write Job results to a log file
                writeToResultFile(ghResult, jobResultsFilePath);
                Trace.out("Job result location is: " + m_job.getResultLocation());
                Trace.out("Job metrics location is: " + m_job.getMetricsLocation());
                JobScheduler curjob = m_jobSchedulerFac.fetchJob(m_job.getJobId());
                Trace.out("Job result location from repository is: " + curjob.getResultLocation());
                Trace.out("Job metrics location from repository is: " + curjob.getMetricsLocation());
                Trace.out("Job status from repository is: " + m_job.getJobStatusType());
                // The operation reports failure through the repository status, not by throwing. A
                // periodic job goes back to SCHEDULED so it will run again. Only the exact,
                // case-sensitive value "true" counts as periodic.
                if (m_job.getJobStatusType().equals(JobStatusType.FAILED.toString())) {
                    Trace.out(" job failed , write error result to file : " + errorMsgFilePath);
                    writeToErrorMsgToFile(ghResult, errorMsgFilePath);
                    String isPeriodic = paramsMap.get(InternalParameter.IS_A_PERIODIC_JOB.toString());
                    if (isPeriodic != null && !isPeriodic.isEmpty() && isPeriodic.equals("true")) {
                        m_job.setJobStatusType(JobStatusType.SCHEDULED.toString());
                    }
                    m_jobSchedulerFac.updateJob(m_job);
                }
                //Send mail to the user
                try {
                    // A mail failure is caught here so that it cannot send the job into the
                    // failure path below.
                    sendMail(m_job, result);
                } catch (Throwable e) {
                    Trace.out("%s while sending mail for job scheduler thread : %s",
                            new Object[] { e.getClass().getSimpleName(), e.getMessage() });
                    Trace.out("Cause: " + e.getCause());
                }

                Trace.out("Updating job results file with the job execution details");
                updateJobResultsFile(m_job);
            } catch (InvalidActionArgumentException | OperationException | GHException | GridHomeActionException
                    | RepositoryException | EntityNotExistsException | OCRException e) {
                Trace.out("%s while running job scheduler thread : %s",
                        new Object[] { e.getClass().getSimpleName(), e.getMessage() });
                result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
                exceptionThrown = true;
            } catch (ManageableEntityException e) {
                Trace.out("%s while running job scheduler thread : %s",
                        new Object[] { e.getClass().getSimpleName(), e.getMessage() });
                result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
                exceptionThrown = true;
            } catch (Throwable e) {
                Trace.out("%s thrown while running job scheduler thread: %s",
                        new Object[] { e.getClass().getSimpleName(), e.getMessage() });
                Trace.out("Cause: " + e.getCause());
                Trace.out("Stack trace: " + getStackTraceAsString(e));
                result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
                exceptionThrown = true;
            } finally {
                if (m_plsnr != null) {
                    m_plsnr.close();
                }
            }
            // The exception may have come before a result location was chosen, so one is built
            // here if needed. Its value is saved by the updateJob call below.
            if( exceptionThrown ) {
                String jobResultsFilePath = null;
                try {
                    jobResultsFilePath = m_job.getResultLocation();
                    if( jobResultsFilePath == null || jobResultsFilePath.isEmpty()) {
                        jobResultsFilePath = m_jobResultsLoc + File.separator + String.valueOf("job-" + m_job.getJobId()) + "-" + JobOperationImpl.getCurrentTimeStamp().replace(" ", "-") + ".log";
                        m_job.setResultLocation(jobResultsFilePath);
                    }
                    //set the job's status to FAILED
                    if( !m_job.getJobStatusType().equals(JobStatusType.REVERTED.name()) )
                        m_job.setJobStatusType(JobStatusType.FAILED.toString());
                    String params = m_job.getParams();
                    Map<String, String> paramsMap = m_serverCommon.processParameters(params);
                    String isPeriodic = paramsMap.get(InternalParameter.IS_A_PERIODIC_JOB.toString());
                    if (isPeriodic != null && !isPeriodic.isEmpty() && isPeriodic.equals("true")) {
                        m_job.setJobStatusType(JobStatusType.SCHEDULED.toString());
                    }
                    m_jobSchedulerFac.updateJob(m_job);
                    //Record the job exception as the job result
                    GridHomeActionResult ghResult = new GridHomeActionResult(result);
                    writeToResultFile(ghResult, jobResultsFilePath);
                    // errorMsgFilePath still holds whatever was set before the exception was
                    // thrown.
                    writeToErrorMsgToFile(ghResult, errorMsgFilePath);
                }
                catch( GridHomeActionException | RepositoryException | JobStatusException e) {
                    Trace.out(15, "%s while running job scheduler thread : %s",
                            new Object[] { e.getClass().getSimpleName(), e.getMessage() });
                }
            }
            // Runs on success and on failure. The job is fetched again so the results file and
            // parent status reflect the stored state.
            try {
                JobScheduler curjob = m_jobSchedulerFac.fetchJob(m_job.getJobId());
                Trace.out("Updating job results file with the job execution details");
                updateJobResultsFile(curjob);
                Trace.out("Current status of the job " + curjob.getJobId() + " is "+ curjob.getJobStatusType());
                // Only child jobs, which have a positive parent id, update their parent.
                if (m_job.getParentJobId() > 0) {
                    Trace.out("Update parent job status");
                    m_jobSchedulerFac.updateParentJobStatus(curjob);
                }
            }  catch (EntityNotExistsException | RepositoryException e) {
                Trace.out("%s while updating job results %s",
                        new Object[] { e.getClass().getSimpleName(), e.getMessage() });
            } catch (Throwable e) {
                Trace.out("%s while updating job results %s",
                        new Object[] { e.getClass().getSimpleName(), e.getMessage() });
            }
        }
    }

    /**
     * Sends the job result to the user who owns the job. Message 2062 is filled with the job id
     * and message 2063 with the method name.
     */
    public void sendMail(JobScheduler job, String result) throws OperationException {
        String user = job.getUser();
        Trace.out("Sending mail to " + user);

        // invoke sendMail api
        BaseOperationImpl baseOp = new BaseOperationImpl(this, m_msgBndl, job.getParams(), job.getArgs());
        baseOp.sendMail(job.getArgs(),
                job.getParams(),
                m_msgBndl.getMessage("2062", false, new String[] { String.valueOf( job.getJobId() ) }),
                m_msgBndl.getMessage("2063", false, new String[] { job.getMethodName() }),
                result, "true", new String[] {user});
    }

    /**
     * Returns at once. The cleanup runs on its own thread and the caller does not wait for it.
     */
    public void performJobCleanup(JobScheduler job) throws OperationException {
        // Cleanup thread
        Trace.out("Performing graceful cleanup for the job operation");
        Thread cleanUpThread = new Thread(new ExecuteCleanup(job, this));
        cleanUpThread.start();
    }

    /**
     * Runnable class for cleaning up an aborted job
     */
    private class ExecuteCleanup implements Runnable {
        /**
         * Aborts a job. Only the methods named in the switch get operation-specific cleanup. Every
         * method ends with the status set to ABORTED and the job lock removed.
         */
        JobScheduler m_job = null;

        GHOperationCommonImpl m_ghOpComImpl = null;
        private ProgressListener m_plsnr = null;
        int jobId;

        public ExecuteCleanup(JobScheduler job, GHOperationCommonImpl ghComImpl) {
            m_job = job;
            m_ghOpComImpl = ghComImpl;
        }

        /**
         * @see java.lang.Runnable#run()
         */
        @Override
        public void run() {
            try {
                String methodName = m_job.getMethodName();
                jobId = m_job.getJobId();
                Trace.out("Cleanup invoked for the job" + jobId);

                switch (methodName) {
                    case "migrateDatabase":
                        try {
                            String params = m_job.getParams();
                            Map<String, String> paramsMap = m_serverCommon.processParameters(params);
                            // The listener's host and port are written into paramsMap, so params
                            // is rebuilt and saved before the cleanup reads them.
                            startProgressListener(paramsMap, m_job.getResultLocation());
                            params = paramsMap.toString();
                            // For example, job 42 runs as thread "jobid-42".
                            Thread.currentThread().setName("jobid-" + String.valueOf(m_job.getJobId()));
                            m_job.setParams(params);
                            m_jobSchedulerFac.updateJob(m_job);
                            ZDMOperationImpl migrateDBOp = new ZDMOperationImpl(m_ghOpComImpl, m_msgBndl, params,
                                    m_job.getArgs());
                            migrateDBOp.cleanUpMigrateDBJob(m_job.getParams(), m_job.getArgs());
                        } finally {
                            Trace.out("Job ABORTED");
                            //Update the job status to Aborted
                            m_job.setJobStatusType(JobStatusType.ABORTED.toString());
                            // A phase already in PHASE_FAILED keeps that status. Any other current
                            // phase becomes PHASE_ABORTED.
                            String currentPhase = m_job.getPhase();
                            String currentPhaseStatus = m_job.getPhaseCurrentStatus(currentPhase);
                            //If the phase is not in FAILED state mark phase status as aborted
                            if(currentPhase != null && !currentPhase.isEmpty() && !currentPhaseStatus.equalsIgnoreCase(JobStatusType.PHASE_FAILED.toString())) {
                                Trace.out("Current phase " + currentPhase + " is set to PHASE_ABORTED");
                                m_job.setPhaseStatus(m_job.getPhase(), JobStatusType.PHASE_ABORTED.toString());
                            }
                            m_jobSchedulerFac.updateJob(m_job);
                            // The outer finally block repeats this ABORTED update and lock removal
                            // for every method, including this one.
                            m_jobSchedulerFac.removeJobLock(String.valueOf(m_job.getJobId()));
                        }
                        break;
                    case "upgradeDatabase":
                    case "upgradeGIHome":
                    case "moveGIHome":
                    case "updateExadata":
                    case "moveDatabase":
                    {
                        // get the args and params of the current job
                        String args = m_job.getArgs();
                        String params = m_job.getParams();

                        Trace.out("Job args: " + args);
                        Trace.out("Job params: " + params);

                        Map<String, String> argsMap = BaseOperationImpl.processArgs(args);
                        Map<String, String> paramsMap = BaseOperationImpl.processParameters(params);
                        // The same operation is run again with ABORT set to TRUE. SCHEDULE is
                        // removed so the abort runs now instead of being queued as a new scheduled
                        // job.
                        argsMap.put(GridHomeOption.ABORT.toString(), "TRUE");
                        startProgressListener(paramsMap, m_job.getResultLocation());
                        registerRHPProgressListener(paramsMap, args);
                        argsMap.remove(GridHomeOption.SCHEDULE.toString());
                        args = argsMap.toString();

                        String userName = null;
                        try{
                            Util utilObj = new Util();
                            userName = utilObj.getCurrentUser();
                            Trace.out("Current user is: " + userName);
                        }catch (UtilException ue){
                            throw new OperationException(ue.getMessage());
                        }
                        String authKey = null;
                        // In no-GI mode no auth key is created and params carry no AUTHKEY.
                        if (!m_isNoGIModeEnabled) {
                            UserAuthImpl userAuth = new UserAuthImpl();
                            authKey = authStart(params, args);
                            UserAuthElem userAuthElem = new UserAuthElem(userName, authKey);
                            userAuth.writeAuthKey(userAuthElem);
                            paramsMap.put (InternalParameter.AUTHKEY.toString(), authKey);
                            Trace.out("Auth key generated for user " + userName);
                        }

                        Trace.out("Aborting UPGRADE_DATABASE operation started as job " + jobId);

                        // Rebuilt after AUTHKEY was added, so the reflective call sees it.
                        params = paramsMap.toString();
                        args = argsMap.toString();

                        try {
                            Trace.out("Invoking abort through reflections");
                            Class ghCommonImplClass = GHOperationCommonImpl.this.getClass();
                            Trace.out("Class name obtained is: " + ghCommonImplClass.getCanonicalName());
                            Class<?>[] parameterTypes = new Class[] { String.class, String.class };
                            Object[] argumentValues = new Object[] { params, args };
                            // The method is looked up on the runtime class by the job's method
                            // name with a (String params, String args) signature. It must be
                            // public for getMethod to find it.
                            Method method = ghCommonImplClass.getMethod(methodName, parameterTypes);
                            Object ghOperationCommonImplObj = getInstance();
                            Trace.out("Method name obtained is: " + method.getName());
                            method.invoke(ghOperationCommonImplObj,argumentValues);
                        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                            // InvocationTargetException wraps any error thrown by the operation
                            // itself. So a failed abort is only logged, and the job is still
                            // marked ABORTED below.
                            Trace.out(e.getClass().getSimpleName() + ":  while aborting " + methodName +  " operation : " + e.getMessage() );
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (OperationException | JobStatusException | RepositoryException | ManageableEntityException | OCRException e) {
                Trace.out("Ignoring exception %s thrown while performing job operation cleanup for the job %s: %s",
                        new Object[] { e.getClass().getSimpleName(), m_job.getJobId(), e.getMessage() });
            } finally {
                // Close the progress listener
                if (m_plsnr != null) {
                    m_plsnr.close();
                }
                Trace.out("Job ABORTED");
                // If any step here fails, the rest are skipped, including the lock removal, and
                // the error is only logged.
                try {
                    //Update the job status to Aborted
                    m_job.setJobStatusType(JobStatusType.ABORTED.toString());
                    m_jobSchedulerFac.updateJob(m_job);
                    updateJobResultsFile(m_job);
                    m_jobSchedulerFac.removeJobLock(String.valueOf(m_job.getJobId()));
                } catch(Throwable e) {
                    Trace.out("Ignoring exception " + e.getMessage());
                }
            }
        }

        /**
         * If the listener cannot start, this is only logged and paramsMap gets no PLSNRHOST or
         * PLSNRPORT entries. A listener that was created but failed to start stays in m_plsnr and
         * is closed by the caller's finally block.
         */
        private void startProgressListener(Map<String, String> paramsMap, String fileName)
                throws ManageableEntityException {
            try {
                CommonFactory commonFactory = CommonFactory.getInstance();
                File file = new File(fileName);
                m_plsnr = commonFactory.getProgressListener(file);
                m_plsnr.start();
                // Update plsnr host and port to params
                paramsMap.put(InternalParameter.PLSNRHOST.toString(), m_plsnr.getListenerHost());
                paramsMap.put(InternalParameter.PLSNRPORT.toString(), Integer.toString(m_plsnr.getListenerPort()));

                Trace.out("Started progress listener " + m_plsnr.getListenerHost() + ":" + m_plsnr.getListenerPort());
            } catch (ProgressListenerException e2) {
                Trace.out(15, "ProgressListener exception thrown while starting progress listener: " + e2.getMessage());
            }
        }
    }

    /**
     * Only migrateDatabase jobs are checked. Every other method passes without any check. The
     * check's exception is logged and rethrown unchanged.
     */
    public void validateOperationAccess(JobScheduler job) throws OperationException {

        Trace.out("isOperationAllowed invoked for the job" + job.getJobId());
        String methodName = job.getMethodName();

        switch (methodName) {
            case "migrateDatabase": {
                try {
                    ZDMOperationImpl migrateDBOp = new ZDMOperationImpl(this, m_msgBndl, job.getParams(),
                            job.getArgs());
                    migrateDBOp.validateOperationAccess(job);
                } catch (OperationException e) {
                    Trace.out(15,
                            "Exception thrown during isOperationAllowed for the method: " + methodName + e.getMessage());
                    throw e;
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
