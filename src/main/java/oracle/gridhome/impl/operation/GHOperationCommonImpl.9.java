package oracle.gridhome.impl.operation;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.Map;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.gridhome.credentials.UserAuthElem;
import oracle.cluster.impl.gridhome.credentials.UserAuthImpl;
import oracle.cluster.logger.TraceLogger;
import oracle.gridhome.container.GHException;
import oracle.gridhome.impl.common.UserAuthImplNoGI;
import oracle.gridhome.operation.GHOperationCommon;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerException;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusException;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.RepositoryException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.rawdevice.OCR;
import oracle.ops.mgmt.rawdevice.OCRException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Implements the common grid-home operations and runs scheduled jobs on a worker thread, which
 * calls the requested operation by name through reflection.
 */
public class GHOperationCommonImpl implements GHOperationCommon {

	private ServerCommon				m_serverCommon 				= null;
	private static JobSchedulerFactory	m_jobSchedulerFac 			= null;
	protected boolean					m_isNoGIModeEnabled			= false;
	private static TraceLogger			s_tlogger					= null;

	/**
	 * Runs one scheduled job: m_job is the job record being executed and m_plsnr, when set, is
	 * closed once the job finishes.
	 */
	private class ExecuteJob implements Runnable {

		JobScheduler m_job = null;
		private ProgressListener m_plsnr = null;

		@SuppressWarnings("unchecked")
		private String executeOperation(String methodName, String params, String args, String outputFile) throws OperationException, GHException, ManageableEntityException, OCRException {
			String result = null;
			ServerCommon serverCommon = m_serverCommon;

			// Associate progress listener to each executed job
			Map<String, String> paramsMap = ServerCommon.processParameters(params);
			// When set, the output file becomes the job result file and no progress listener is
			// started or registered.
			boolean skipProgressListener = Boolean.valueOf(getParamValueFromRHPPref("SKIP_PROGRESS_LISTENER"));
			if(skipProgressListener){

				// Register the output file as the job result file
				String uid = paramsMap.get(InternalParameter.GHOP_UID.toString());
				File jobOutputFile = new File(outputFile);
				BaseOperationImpl.registerJobResultFile(uid, jobOutputFile);
				
			}else{
				startProgressListener(paramsMap, outputFile);

				// Register the progress listener context
				registerRHPProgressListener(paramsMap.toString(), args);
			}

			// set up separate tracefile for this job if configured
			boolean isSepJobTrace = Boolean.valueOf( getParamValueFromRHPPref("SEPARATE_JOB_TRACEFILE") );
			Trace.out("is job trace file is : " + isSepJobTrace);
			if (isSepJobTrace)
				setupJobLogger(paramsMap);

			// Generate and store the auth key
			String userName = null;
			try {
				userName = new Util().getCurrentUser();
				Trace.out("Current user is: " + userName);
			} catch (UtilException ue) {
				throw new OperationException(ue.getMessage());
			}
			String authKey = null;
			// The auth key is stored for the current user and also added to the parameters, so the
			// invoked operation receives it. It is removed again after the job has run.
			if (m_isNoGIModeEnabled == false) {
				UserAuthImpl userAuth = new UserAuthImpl();
				authKey = authStart(paramsMap.toString(), args);
				UserAuthElem userAuthElem = new UserAuthElem(userName, authKey);
				userAuth.writeAuthKey(userAuthElem);
				paramsMap.put(InternalParameter.AUTHKEY.toString(), authKey);
				Trace.out("Auth key generated for user " + userName);
			} else {
				Trace.out("NOGI user authentication");
				UserAuthImplNoGI userAuth = new UserAuthImplNoGI();
				authKey = authStart(paramsMap.toString(), args);
				UserAuthElem userAuthElem = new UserAuthElem(userName, authKey);
				userAuth.writeAuthKey(userAuthElem);
				paramsMap.put(InternalParameter.AUTHKEY.toString(), authKey);
				Trace.out("Auth key generated for user " + userName);
			}

			// An existing JOB_ID is kept, so only parameters without one get the current job's id.
			paramsMap.put(InternalParameter.IS_SCHEDULED_OPERATION.toString(), "true");
			if (!paramsMap.containsKey(InternalParameter.JOB_ID.toString())) {
				paramsMap.put(InternalParameter.JOB_ID.toString(), String.valueOf(m_job.getJobId()));
			}

			Map<String, String> argsMap = BaseOperationImpl.processArgs(args);
			String cred = argsMap.get(GridHomeOption.CRED.toString());
			if (cred != null) {

				// Obtain the credentials using the username
				String asUser = paramsMap.get(InternalParameter.USERNAME.toString());

				// Retrieve the cred and place the password for superuser
				Trace.out("retrieving cred " + cred + " as user " + asUser);
				// The named credential is turned into a superuser password in the argument map
				// before the map is turned back into the args string.
				argsMap.put(GridHomeOption.SUPERUSER_PASSWORD.toString(), BaseOperationImpl.getUserPwdFromCredStore(cred, asUser));
			}

			// The schedule is kept here because it is removed from the arguments for every method
			// except createTagBasedOperations. A periodic job needs it later to compute its next
			// run.
			final String schedule = argsMap.get(GridHomeOption.SCHEDULE.toString());
			if (!methodName.equals("createTagBasedOperations")) {
				argsMap.remove(GridHomeOption.SCHEDULE.toString());
			}
			// Update the args
			args = argsMap.toString();

			// A resumed job keeps its first start time.
			if (paramsMap.get(InternalParameter.IS_RESUMED_JOB.toString()) == null) {
				// Record the start time unless the job is being resumed
				m_job.setStartTime(new Date());
			}
			
			Instant begin = Instant.now(); 
			try {
				// Update job status to executing
				if (m_job.getJobStatusType().equalsIgnoreCase(JobStatusType.LOOPING_SCHEDULED.toString()))
					m_job.setJobStatusType(JobStatusType.LOOPING_EXECUTING.toString());
				else
					m_job.setJobStatusType(JobStatusType.EXECUTING.toString());

				// Rebuilt after the map changes, so both the stored job and the invoked operation
				// see the auth key, job id and scheduled flag.
				params = paramsMap.toString();
				m_job.setParams(params);
				m_jobSchedulerFac.updateJob(m_job);

				if (m_job.getParentJobId() > 0) {
					Trace.out("Update parent job status for the child job: " + m_job.getJobId());
					m_jobSchedulerFac.updateParentJobStatus(m_job);
				}

			} catch (RepositoryException | JobSchedulerException | JobStatusException | EntityNotExistsException e) {
				throw new OperationException(e.getMessage());
			}
			
			Trace.out("Updating job execution details to the job results file before executing the job");
			updateJobResultsFile(m_job);
			OperationException opFailedInvoke = null;
			// Any failure is turned into exception output in result and kept in opFailedInvoke.
			// The job lock is removed in every case.
			try {
				result = invokeOperation(params, args, methodName);
			} catch (InvocationTargetException e) {
				Trace.out(15,"InvocationTargetException while running job scheduler thread: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
				Trace.out(e.getCause());
				opFailedInvoke = new OperationException(e.getCause());
				result = GridHomeActionResult.genExceptionOutput(new String[] { e.getCause().getMessage() });
			} catch (OperationException e) {
				Trace.out(15, "OperationException while running job scheduler thread: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
				opFailedInvoke = e;
				result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
			} catch (Throwable e) {
				Trace.out(15,"Exception while running job scheduler thread: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
				Trace.out("Cause: " + e.getCause());
				opFailedInvoke = new OperationException(e);
				result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
			} finally {
				// Remove the job lock
				m_jobSchedulerFac.removeJobLock(String.valueOf(m_job.getJobId()));
			}
			// Get the latest job metadata
			try {
				Trace.out("Fetching the latest job metadata");
				// Fetched again because the stored status may have changed to ABORTING or
				// SUSPENDING while the operation ran.
				m_job = m_jobSchedulerFac.fetchJob(m_job.getJobId());
			} catch (EntityNotExistsException | RepositoryException e) {
				throw new OperationException(e.getMessage());
			} finally {
				try {
					Trace.out("Fetching the latest job metadata");
					m_job = m_jobSchedulerFac.fetchJob(m_job.getJobId());
											
					Instant end = Instant.now(); 
					m_job.setEndTime(new Date());
					String executionTime = m_job.getExecutionTime();
					Trace.out("Execution time of the job: " + m_job.getJobId() + " is " + executionTime);
					// The stored execution time grows with each run. If the stored value converts
					// to 5000 ms and this run took 1200 ms, 6200 is stored.
					Duration duration = Duration.between(begin, end);
					long difference = duration.toMillis();
					if(executionTime != null && !executionTime.isEmpty()) {
						long executionTimeInLong = JobOperationImpl.executionTimeToLong(executionTime);
					    difference = difference + executionTimeInLong; 
						Trace.out("Execution time of the job: " + m_job.getJobId() + " after appending is " + String.valueOf(difference));
					}
					m_job.setExecutionTime(String.valueOf(difference));

					// Finalize an aborting or suspending job
					if(m_job.getJobStatusType().equalsIgnoreCase(JobStatusType.ABORTING.toString())) {
						Trace.out("Job ABORTED");
						m_job.setJobStatusType(JobStatusType.ABORTED.toString());
					} else if (m_job.getJobStatusType().equalsIgnoreCase(JobStatusType.SUSPENDING.toString())){
						Trace.out("Job SUSPENDED");
						m_job.setJobStatusType(JobStatusType.SUSPENDED.toString());
					}

					m_jobSchedulerFac.updateJob(m_job);
				} catch (JobStatusException | EntityNotExistsException | RepositoryException e) {
					throw new OperationException(e.getMessage());
				}

			}
			// The OCR key is the auth key with the SYSTEM.GRIDHOME.USERAUTH. prefix. If deleting
			// it fails, result is replaced with exception output, so the job is then treated as
			// unsuccessful.
			if (m_isNoGIModeEnabled == false && authKey != null) {
				if (m_isNoGIModeEnabled == false) {
					try {
						authKey = "SYSTEM.GRIDHOME.USERAUTH." + authKey;
						OCR ocr = OCR.init(3);
						ocr.deleteKey(authKey, false);
					} catch (OCRException e) {
						Trace.out(15, "OCR exception: %s", new Object[] { e.getMessage() });
						result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
					}
				} else {
					Trace.out("Deleting No-GI authkey");
					try {
						UserAuthImplNoGI userAuth = new UserAuthImplNoGI();
						userAuth.deleteKey(authKey);
					} catch (IOException ioe) {
						throw new GridHomeActionException(ioe);					
					}
				}
			}
		
			// Determine the final job status from the operation result
			final String isPeriodicJob = paramsMap.get(InternalParameter.IS_A_PERIODIC_JOB.toString());
			try {
				GridHomeActionResult gh_result = new GridHomeActionResult(result);
				Trace.out("result " + result);

				// For a batch job with -pausebetweenbatches specified and the job's execution is completed, then the job's executionStatus needs to be PAUSED
				boolean isFppcsEnv = false;
				try {
					isFppcsEnv = RHPDeployOptions.getInstance().isFPPCSEnv();
					Trace.out("isFppcsEnv:"+isFppcsEnv);
				} catch (SoftwareModuleException e) {
					Trace.out(15,"failed to update job "+e.getMessage());
					throw new OperationException(e.getMessage());
				}
				// Batch pausing applies when -pausebetweenbatches is given, or in an FPPCS
				// environment when SEPARATE is given. It applies only to a successful result.
				if(gh_result.isSuccess() && ((argsMap.get(GridHomeOption.JOB_PAUSE_BETWEEN_BATCHES.toString())!= null || (isFppcsEnv && argsMap.get(GridHomeOption.SEPARATE.toString())!= null)))) {
					Trace.out("-pausebetweenbatches is enabled.");
					boolean isContinue = false;
					String allOutputs=gh_result.getAllOutputs();
					Trace.out("All outputs "+allOutputs);
					// An output mentioning -continue means more batches remain
					if(result.contains("-continue")|| (allOutputs!=null && !allOutputs.isEmpty()&& allOutputs.contains("-continue"))){
						isContinue = true;
					}

					if(isContinue) {
						Trace.out("batch job with -continue found");
						Trace.out("-pausebetweenbatches is enabled. Hence setting the job status to PAUSED.");
						argsMap.put(GridHomeOption.CONTINUE.toString(), "true");
						m_job.setJobStatusType(JobStatusType.PAUSED.toString());
						args=argsMap.toString();
						m_job.setArgs(args);
					} else {
						Trace.out("batch job completed");
						m_job.setJobStatusType(JobStatusType.SUCCEEDED.toString());  
					}
				} else {
					// A periodic job whose execution is not disabled is rescheduled even if the
					// run failed. Its next time is the saved schedule plus PERIODIC_OFFSET, and
					// any failure is rethrown only after the new schedule is set.
					if (isPeriodicJob != null && isPeriodicJob.equalsIgnoreCase("true") && !m_job.isExecutionDisabled()) {
						updatePeriodicJobResult(m_job, args, params);
						Trace.out("Executed a periodic job.  Now schedule it again based on offset value");
						String timer = JobOperationImpl.addOffsetToTimer(schedule, paramsMap.get(InternalParameter.PERIODIC_OFFSET.toString()));
						argsMap.put(GridHomeOption.SCHEDULE.toString(), timer);
						args = argsMap.toString();

						m_job.setJobStatusType(JobStatusType.SCHEDULED.toString());

						Trace.out("Next execution of the job will start at " + timer);
						m_job.setScheduledTime(timer);
						m_job.setArgs(args);
						if (opFailedInvoke != null) {
							Trace.out(15, "Throwing underlying exp " + opFailedInvoke.getMessage());
							throw opFailedInvoke;
						}
					} else {
						if (opFailedInvoke != null) {
							// For a resumed job, a failure containing PRGO-1334 sets the job to
							// REVERTED instead of FAILED.
							if (paramsMap.get(InternalParameter.IS_RESUMED_JOB.toString()) != null  
									&& opFailedInvoke.getMessage().contains("PRGO-1334")) {
								Trace.out("Found PRGO-1334.  NO-OP Error.  Setting job status to "+JobStatusType.REVERTED.toString());
								
								m_job.setJobStatusType(JobStatusType.REVERTED.toString());
								throw opFailedInvoke;
							}
							m_job.setJobStatusType(JobStatusType.FAILED.toString());
							Trace.out(15, "Throwing underlying exp " + opFailedInvoke.getMessage());
							throw opFailedInvoke;
						}
						if (!gh_result.isSuccess()) {
							String allOutputs=gh_result.getAllOutputs();
							Trace.out("All outputs "+allOutputs);
							// The same PRGO-1334 rule applies when the result reports failure
							// without an exception.
							if (paramsMap.get(InternalParameter.IS_RESUMED_JOB.toString()) != null  
									&& allOutputs.contains("PRGO-1334")) {
								Trace.out("Found PRGO-1334.  NO-OP Error.  Setting job status to "+JobStatusType.REVERTED.toString());
								m_job.setJobStatusType(JobStatusType.REVERTED.toString());
								throw new OperationException(allOutputs);								
							}
							m_job.setJobStatusType(JobStatusType.FAILED.toString());
						}
						else {
							// ABORTED and SUSPENDED are matched here as well, because the status
							// was already finalized after the refetch above.
							if (m_job.getJobStatusType().equalsIgnoreCase(JobStatusType.ABORTING.toString()) || m_job.getJobStatusType().equalsIgnoreCase(JobStatusType.ABORTED.toString())) {
								Trace.out("Job ABORTED");
								m_job.setJobStatusType(JobStatusType.ABORTED.toString());
							} else if (m_job.getJobStatusType().equalsIgnoreCase(JobStatusType.SUSPENDING.toString()) || m_job.getJobStatusType().equalsIgnoreCase(JobStatusType.SUSPENDED.toString())) {
								Trace.out("Job SUSPENDED");
								m_job.setJobStatusType(JobStatusType.SUSPENDED.toString());
							} else if (m_job.isPaused()) {
								if (m_job.getJobStatusType().equalsIgnoreCase(JobStatusType.LOOPING_EXECUTING.toString())) {
									Trace.out("JOB LOOPING SCHEDULED");
									m_job.setJobStatusType(JobStatusType.LOOPING_SCHEDULED.toString());
								} else {
									Trace.out("JOB PAUSED");
									m_job.setJobStatusType(JobStatusType.PAUSED.toString());
								}
							} else {
								if (m_job.getJobStatusType().equalsIgnoreCase(JobStatusType.LOOPING_EXECUTING.toString())) {
									m_job.setJobStatusType(JobStatusType.LOOPING_SCHEDULED.toString());
								} else if (m_job.getChildJobStatuses() != null && !m_job.getChildJobStatuses().isEmpty()) {
									Trace.out("Parent job. Child jobs will take care of updating the status");
								} else {
									Trace.out("Update status to SUCCEEDED");
									m_job.setJobStatusType(JobStatusType.SUCCEEDED.toString());
								}
							}
						}
					}
				}
			} catch ( JobStatusException | GridHomeActionException | JobSchedulerException e) {
				Trace.out(15,"failed to update job "+e.getMessage());
				throw new OperationException(e.getMessage());
			} finally {
				// Update the status of the job details object
				try {
					// Runs on both success and failure, so the computed status is always stored
					// and a child job's parent is updated too.
					m_jobSchedulerFac.updateJob(m_job);
					Trace.out("Current status of the job "+ m_job.getJobId() + " is " + m_job.getJobStatusType());

					// Update parent job status if the current job is a child job
					if (m_job.getParentJobId() > 0) {
						Trace.out("Update parent job status");
						m_jobSchedulerFac.updateParentJobStatus(m_job);
					}
				} catch (JobSchedulerException | EntityNotExistsException | JobStatusException |  RepositoryException e) {
					//log the exceptions
					Trace.out(15,"failed to update job "+e.getMessage());
					throw new OperationException(e.getMessage());
				}

				Trace.out("Job completed, performing clean-up");
				// Clean job environment
				String plsnrUID = null;
				// Clean-up runs only after the status update succeeds, because a failed update
				// throws first.
				if (m_plsnr != null) {
					m_plsnr.close();
				}

				plsnrUID = paramsMap.get(InternalParameter.PLSNRUID.toString());
				if (plsnrUID != null) {
					BaseOperationImpl.deRegisterRHPProgressListener(plsnrUID);
				}

				// Close the trace-logging for the job thread
				String uid = paramsMap.get(InternalParameter.GHOP_UID.toString());
				// The job id in GHOP_UID is parsed as an int to close that job's trace log.
				// Failures to find or call close are only traced.
				if (s_tlogger != null) {
					try {
						final Class<TraceLogger> loggerClass = TraceLogger.class;
						Method closeMethod = loggerClass.getMethod("close", int.class);
						closeMethod.invoke(s_tlogger, Integer.parseInt(uid));
					} catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
						Trace.out("ignore exception : " +
						e.getMessage());
					}
				}

				// De-register the job result file
				BaseOperationImpl.deRegisterJobResultFile(uid);
			}
			return result;
		}
		
		/**
		 * Returns false when the deployment options cannot be read.
		 */
		public boolean isFPPCSEnv() {
			boolean isFppcsEnv = false;
			try {
				isFppcsEnv = RHPDeployOptions.getInstance().isFPPCSEnv();
			} catch (SoftwareModuleException e) {
				//ignore exception. assume its not FP PCS env						
			}	
			return isFppcsEnv;
		}

		/**
		 * Looks up a public method named methodName that takes (String params, String args) on the
		 * outer class and calls it on the instance from getInstance(). Lookup, access and
		 * invocation failures are all wrapped in an OperationException.
		 */
		public String invokeOperation(String params, String args, String methodName)
				throws OperationException, InvocationTargetException {
			try {
				Trace.out("Invoking through reflections");

				Class GHOperationClass = this.getClass().getDeclaringClass();
				Trace.out("Class name obtained is: " + GHOperationClass.getCanonicalName());

				Class<?>[] parameterTypes = new Class<?>[] { String.class, String.class };
				Object[] argumentValues = new Object[] { params, args };

				// Invoke the required operation through Reflections
				final Method method = GHOperationClass.getMethod(methodName, parameterTypes);
				GHOperationCommonImpl ghOperationCommonImplObj = getInstance();
				Trace.out("Method name obtained is: " + method.getName());
				return (String) method.invoke(ghOperationCommonImplObj, argumentValues);

			} catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {

				// Report the cause of an InvocationTargetException
				Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
				Trace.out("%s while running job scheduler thread %s", new Object[] { t.getClass().getSimpleName(), t.getMessage() });
				Trace.out(e);
				throw new OperationException(e);
			}
		}

	}
}
