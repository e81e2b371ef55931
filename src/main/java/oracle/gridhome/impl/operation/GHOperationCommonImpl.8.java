package oracle.gridhome.impl.operation;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.ProgressListenerException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.logger.FileOutput;
import oracle.cluster.logger.TraceLogger;
import oracle.cluster.logger.TraceLoggerFactory;
import oracle.gridhome.operation.GHOperationCommon;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerException;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusException;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class GHOperationCommonImpl implements GHOperationCommon {

	private Repository m_repository = null;

	private GridHomeServer m_ghs;

	private MessageBundle m_msgBndl;

	private static JobSchedulerFactory m_jobSchedulerFac = null;
	private String m_jobResultsLoc = null;
	private static final String FSEP = File.separator;
        private static TraceLogger s_tlogger = null;
	protected String m_version = "";
	protected String m_fullVersion = "";
	protected String m_label = "";        

	private void initializeJobSchedulerThread() throws OperationException {
		try {
			Trace.out("Update the repository entries with the latest status");
			m_jobSchedulerFac = JobSchedulerFactory.getInstance(m_repository);
			// Job results location comes from the grid home server
			m_jobResultsLoc = m_ghs.getScheduledJobsResultsBase();

			resumeCriticalJobs();

			Trace.out("Check if user stopped RHPS");
			String ghsName = RHPDeployOptions.getInstance().getClusterName();
			SiteFactory sfact = SiteFactory.getInstance(m_repository);
			Site site = sfact.fetchSite(ghsName);
			
			// if the last run was stopped by the user then it shouldnt be
			// changed to failed. the users should continue /retry jobs as per
			// their need
			if (site.isManualStop()) {
				Trace.out("User stopped RHPS.  User needs to resume the jobs as per the requirement");
				m_jobSchedulerFac.updateExecutingJobs();
				// set it back to false now that we have updated it in the db
				site.setIsManualStop(false);
				sfact.updateSite(site);
			} else {
				Trace.out("Resume running jobs if any");
				m_jobSchedulerFac.handleTerminatedJobs();
				// Phase history is only revisited on the non-manual path.
				updatePhaseHistory();
			}

		} catch (ManageableEntityException | JobSchedulerException 
				| RepositoryException | JobStatusException | SiteException | ClusterUtilException | EntityNotExistsException e) {
			Trace.out(15,
					"JobScheduler exception thrown while updating job status: "
							+ e.getMessage());
			// Only the message is kept; the original exception type and stack are not carried
			// over.
			throw new OperationException(e.getMessage());
		}
	}

	/**
	 * Check the version details with that stored in repository
	 * If there is a mismatch then update the phase list for the
	 * paused, failed, executing and suspended jobs.
	 * 
	 * @throws OperationException
	 */
	private void updatePhaseHistory() throws OperationException{
		try {
			Trace.out("Update the repository entries with the latest status");
			m_jobSchedulerFac = JobSchedulerFactory.getInstance(m_repository);

			String ghsName = RHPDeployOptions.getInstance().getClusterName();
			SiteFactory sfact = SiteFactory.getInstance(m_repository);
			Site site = sfact.fetchSite(ghsName);
			String buildInfo = site.getBuildInfo();

			Trace.out("Build Info from repos: " + buildInfo);
			Trace.out("Current build info: " + m_version +";"+ m_fullVersion+";"+ m_label);

			if ((buildInfo != null) && !buildInfo.isEmpty()) {
				String [] buildVersionInfo= buildInfo.split(";");
				if(buildVersionInfo.length > 2 ) {
					String version = buildVersionInfo[0];
					String fullVersion = buildVersionInfo[1];
					String label = buildVersionInfo[2];
					
					/*
					 * no update of the phase list if this is the same build
					 * as the one stored in the site
					 */
					if (
							(version != null)
							&&
							(m_version.equals(version))
							&&
							(fullVersion != null)
							&&
							(m_fullVersion.equals(fullVersion))
							&&
							(label != null)
							&&
							(m_label.equalsIgnoreCase(label))
						) { 
						Trace.out("Same build info.  Skipping update phase list");
						return;
					}
				}
			}

			// Collect Paused, Failed, Executing and Suspended Jobs
			List<JobScheduler> jobsToBeUpdated = m_jobSchedulerFac.fetchJobsByStatus(JobStatusType.PAUSED);
			jobsToBeUpdated.addAll(m_jobSchedulerFac.fetchJobsByStatus(JobStatusType.FAILED));
			jobsToBeUpdated.addAll(m_jobSchedulerFac.fetchJobsByStatus(JobStatusType.EXECUTING));
			jobsToBeUpdated.addAll(m_jobSchedulerFac.fetchJobsByStatus(JobStatusType.SUSPENDED));

			if ((jobsToBeUpdated != null) && !jobsToBeUpdated.isEmpty()) {
				Trace.out("Update phase history for PAUSED/FAILED/SUSPENDED jobs");
	    	    for (JobScheduler job: jobsToBeUpdated) {

					String methodName = job.getMethodName();
					// Only migrateDatabase jobs have a phase history to rebuild; other methods are
					// left untouched.
					switch (methodName) {
					case "migrateDatabase": {
						Trace.out("Current version " + m_version
								+ " Label: " + m_label);
						try {
							ZDMOperationImpl migrateDBOp = new ZDMOperationImpl(
									this, m_msgBndl, job.getParams(),
									job.getArgs());
							migrateDBOp.updatePhaseHistory(job);
						} catch (Throwable e) {
							Trace.out(12,
									"Ignoring exception thrown while updating phase history for the job " + job.getJobId() + ": "
											+ e.getMessage());
							Trace.out("Cause: " + e.getCause());
							Trace.out("Stack trace: "
									+ getStackTraceAsString(e));
							// mark the job so that its phases get updated later
							Map<String, String> paramsMap = BaseOperationImpl
									.processParameters(job.getParams());
							paramsMap.put(InternalParameter.UPDATE_PHASES
									.toString(), Boolean.TRUE.toString());
							job.setParams(paramsMap.toString());
							m_jobSchedulerFac.updateJob(job);
						}
						break;
					}
					default:
						break;
					}
				}
			}
			// Recording the current build here makes the next startup with the same build return
			// early. Any exception thrown before this line leaves the old value, so the update is
			// tried again next time.
			site.setBuildInfo(m_version+";"+ m_fullVersion+";"+ m_label);
			sfact.updateSite(site);

		} catch (RepositoryException | SiteException
				| JobSchedulerException | SoftwareModuleException | ClusterUtilException | EntityNotExistsException e) {
			Trace.out(15,
					"JobScheduler exception thrown while updating phase history: "
							+ e.getMessage());
			throw new OperationException(e.getMessage());
		} catch (Throwable t) {
			Trace.out(15,
					"Unexpected exception thrown while updating phase history: "
							+ t.getMessage());
			Trace.out("Cause: " + t.getCause());
			Trace.out("Stack trace: " + getStackTraceAsString(t));
			// let this exception thru.. and everything else work as it is
		}
	}
		
	private class JobSchedulerPoll extends Thread {
		@Override
		public void run() throws RuntimeException {
			// Every exception, including InterruptedException, is caught inside the loop, so this
			// thread keeps polling every 30 seconds and interrupting it does not end it.
			while (true) {
				try {
					// sleep 30 seconds
					Thread.sleep(1000 * 30);
					ArrayList<JobScheduler> jobSchedulersToBeUpdated = new ArrayList<JobScheduler>();
					// Check if there is any scheduled jobs to start?
					jobSchedulersToBeUpdated = (ArrayList<JobScheduler>) m_jobSchedulerFac
							.fetchJobsReadyToBeExecuted();

					for (JobScheduler job : jobSchedulersToBeUpdated) {
						String methodName = job.getMethodName();
						Trace.out("Start executing the method " + methodName
								+ " from the scheduler");
						// each job runs in its own thread
						Thread executeThread = new Thread(new ExecuteJob(job));
						executeThread.start();
						executeThread.setName("jobid-"
								+ String.valueOf(job.getJobId()));
						// The thread id is stored on the job only after the thread has started.
						job.setJobThreadId(executeThread.getId());
					}
				} catch (InterruptedException | JobSchedulerException
						| RepositoryException e) {
					Trace.out("%s while running job scheduler thread: %s", new Object[] { e
							.getClass().getSimpleName(), e.getMessage() });
				} catch (Throwable t) {
					Trace.out("Unexpected %s thrown while running job scheduler thread: %s", new Object[] { t
							.getClass().getSimpleName(), t.getMessage() });
					Trace.out("Cause: " + t.getCause());
					Trace.out("Stack trace: " + getStackTraceAsString(t));
				}
			}
		}
		
	}

	private class ExecuteJob implements Runnable {
		JobScheduler m_job = null;
		int m_resultFileLastIndex = 0;
		private ProgressListener m_plsnr = null;

		public ExecuteJob(JobScheduler job) {
			m_job = job;
		}
                
                private void startProgressListener (Map<String, String> paramsMap, String fileName) throws ManageableEntityException {
                    try
                    {
                        CommonFactory commonFactory = CommonFactory.getInstance();
                        File file = new File(fileName);
                        m_plsnr = commonFactory.getProgressListener(file);

                        Trace.out("Starting m_plsnr: " + m_plsnr.toString());                    
                        m_plsnr.start();                        
                        // The listener host and port travel to the job through its parameter map.
                        // If the listener fails to start, the exception is only traced, these
                        // entries are not added, and the job goes on without them.
                        paramsMap.put(InternalParameter.PLSNRHOST.toString(),
                        m_plsnr.getListenerHost());
                        paramsMap.put(InternalParameter.PLSNRPORT.toString(),
                        Integer.toString(m_plsnr.getListenerPort()));
                        Trace.out("Started progress listener: " + m_plsnr.getListenerHost() + " : " +
                        m_plsnr.getListenerPort());

                        // In an FPP CS environment the display on host flag is set to false
                        if( isFPPCSEnv() ) BaseOperationImpl.setDisplayHost( Boolean.FALSE );
                    } catch( ProgressListenerException e )
                    {
                        Trace.out( 15, "ProgressListener exception thrown while starting progress listener: " + e.getMessage());
                    }                
                }

                private void setupJobLogger (Map<String, String> paramsMap) throws ManageableEntityException {

                        try {
                        // create a text trace logger
                        String jobId = String.valueOf(m_job.getJobId());
                        String fileName = "rhpserver_job_" + jobId
                                        + ".log";
        
                            RHPDeployOptions rhpDepOpts = RHPDeployOptions
                                            .getInstance();
                            String crsHome = rhpDepOpts.getCRSHome();
                            
                            ClusterwareInfo clusterwareSettings = new ClusterwareInfo();
                            String grid_base = clusterwareSettings.getOracleBaseLoc(crsHome, new Version());
                            
                            // Example: job id 42 gives <oracle base>/crsdata/<local
                            // node>/rhp/rhpserver_job_42.log.
                            String traceFileName =
                                            grid_base + FSEP + "crsdata" + FSEP 
                                                            + rhpDepOpts.getLocalNodeName() 
                                                            + FSEP + "rhp" + FSEP + fileName;
                    
                        
                            // The logger is held in a static field, so all jobs share the one
                            // returned by the factory.
                            s_tlogger = TraceLoggerFactory.getTraceLogger();
                            Class<TraceLogger> loggerClass = TraceLogger.class;
                            FileOutput out = null; // trace out file
                            // GHOP_UID must be present as an integer string. A missing or
                            // non-numeric value makes Integer.parseInt throw
                            // NumberFormatException, which is not caught here.
                            String uid = paramsMap.get(InternalParameter.GHOP_UID.toString());
                            s_tlogger.setUID(Integer.parseInt(uid));
                            
                            // 50 * 1024 * 1024 is 52,428,800 bytes.
                            out = new FileOutput(traceFileName, 50 * 1024 * 1024, 20, true, false);
                            // check if we are running in the TraceLogger that supports adding outputs by looking for
                            // the addOutput() method
                            try {
                                    Method addOutputMethod = loggerClass.getMethod("addOutput", new Class[] {FileOutput.class, int.class});                                        
                                    addOutputMethod.invoke(s_tlogger, new Object[] { out, Integer.parseInt(uid)});    
                            } catch(NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                                // do nothing in this case
                            }
                        
                                        
                    } catch (UtilException e) {
                            throw new ManageableEntityException(e);
                    }
                }
	}
}
