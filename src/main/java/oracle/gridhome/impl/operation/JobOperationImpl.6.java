package oracle.gridhome.impl.operation;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import oracle.cluster.gridhome.apis.actions.database.ModifiableOnResumeException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.operation.ZdmcsOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerException;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusException;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.ops.mgmt.trace.Trace;

public class JobOperationImpl extends BaseOperationImpl implements JobOperation
{

  private JobSchedulerFactory m_jobSchedulerFac=null;

  /**
   * True only when ZDM_SERVICE equals "TRUE" in any letter case. A null value gives false.
   */
  private boolean m_isZDM = ZDM_SERVICE != null && ZDM_SERVICE.toUpperCase().equals("TRUE");

  /**
   * Resumes a job that is PAUSED, FAILED or SUSPENDED and reschedules it through the repository. A
   * looping job is first forced to PAUSED and scheduled for now. Any other status raises message
   * 4116 with that status. The job id must parse as an int, and a null or non-numeric value throws
   * NumberFormatException, which the handlers below do not catch.
   */
  public String resumeJobInternalRHPS() throws OperationException {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "QJOI_resumeJobInternalRHPS-01");
    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    String jobId = getArgValue(GridHomeOption.JOBID.toString());
    String pauseAfterPhase = getArgValue(GridHomeOption.JOB_PAUSE_AFTER.toString());
    String rerun = getArgValue(GridHomeOption.RERUN.toString());
    String resumeIgnore = getArgValue(GridHomeOption.IGNORE.toString());
    String skip = getArgValue(GridHomeOption.SKIP.toString());
    String revert = getArgValue(GridHomeOption.REVERT.toString());
    boolean isEval = getArgValue(GridHomeOption.EVAL.toString()) != null;
    try{
      JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(m_repository);
      int jobIdVal = Integer.parseInt(jobId);
      JobScheduler job = jobSchedFac.fetchJob(jobIdVal);
      Trace.out("Job id provided: " + jobId);
      String currentStatus = job.getJobStatusType();
      // In ZDM mode the ACE privilege check is skipped. Otherwise the user needs MODIFY_JOB on the
      // job's ACE list.
      if(!m_isZDM && (new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.MODIFY_JOB,userName,clusterName,getArgumentsMap(), HolderType.SCHEDULER,job.getACEList()) == false)){
        Trace.out(15, "Operation not allowed for job " + job.getJobId() + " for the user " + userName);
        throw  new OperationException(m_msgBndl.getMessage(PrGpMsgID.NO_PRIV_RESUME_JOB, true, new Object[]{userName, jobId}));
      }
      Trace.out("Check if resume operation allowed or not");
      // This check applies in every mode.
      m_ghOpCommonImpl.validateOperationAccess(job);
      if (JobStatusType.LOOPING_SCHEDULED.name().equalsIgnoreCase(currentStatus) || JobStatusType.LOOPING_EXECUTING.name().equalsIgnoreCase(currentStatus)) {
        Trace.out("Looping job.  Resuming it");
        // A LOOPING_EXECUTING job is polled every 3 seconds, re-fetched each time, until it
        // reaches LOOPING_SCHEDULED. There is no time limit, so a job that never reaches that
        // state keeps this call waiting.
        while (true) {
          if (!JobStatusType.LOOPING_SCHEDULED.toString().equalsIgnoreCase(currentStatus)) {
            try {
              Thread.sleep(3000L);
            } catch (InterruptedException e) {
              Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
              throw new OperationException(e);
            }
            job = jobSchedFac.fetchJob(jobIdVal);
            currentStatus = job.getJobStatusType();
            continue;
          }
          // Clears the execute phases before the job is paused.
          job.setExecutePhases(new ArrayList());
          Map<String, String> paramsMap = null;
          // Writes PAUSED and saves the job again, sleeping 3 seconds after each write, until the
          // status reads PAUSED. The status was LOOPING_SCHEDULED on entry, so the body runs at
          // least once and paramsMap is set before it is used below.
          while (!JobStatusType.PAUSED.toString().equalsIgnoreCase(currentStatus)) {
            job.setJobStatusType(JobStatusType.PAUSED);
            String params = job.getParams();
            paramsMap = BaseOperationImpl.processParameters(params);
            m_jobSchedulerFac.updateJob(job);
            currentStatus = job.getJobStatusType();
            try {
              Thread.sleep(3000L);
            } catch (InterruptedException e) {
              Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
              throw new OperationException(e);
            }
          }
          // Drops the periodic marker so the job is no longer saved as periodic.
          paramsMap.remove(InternalParameter.IS_A_PERIODIC_JOB.toString());
          job.setParams(paramsMap.toString());
          // The scheduled time and the SCHEDULE argument get the same timestamp, so the two stay
          // in step.
          String schedule = getISOCurrentTimeStamp();
          Trace.out("Scheduling the resumed job NOW" + schedule);
          job.setScheduledTime(schedule);
          String args = job.getArgs();
          Map<String, String> argsMap = BaseOperationImpl.processArgs(args);
          argsMap.put(GridHomeOption.SCHEDULE.toString(), schedule);
          job.setArgs(argsMap.toString());
          m_jobSchedulerFac.updateJob(job);
          // After the break the status is PAUSED, so the check below lets the job through as a
          // paused job.
          break;
        }
      }
      if (JobStatusType.PAUSED.name().equalsIgnoreCase(currentStatus) || JobStatusType.FAILED.name().equalsIgnoreCase(currentStatus) || JobStatusType.SUSPENDED.name().equalsIgnoreCase(currentStatus)) {
        Trace.out("Current job status is " + currentStatus);
        // The pause-after phase must have a status in this job, otherwise message 4119 is raised.
        // A phase that is already completed is refused, because the job could never pause after
        // it.
        if ((pauseAfterPhase != null) && (!pauseAfterPhase.isEmpty())) {
          String pauseAfterPhaseStatus = job.getPhaseCurrentStatus(pauseAfterPhase);

          if ((pauseAfterPhaseStatus == null) || (pauseAfterPhaseStatus.isEmpty())) {
            Trace.out("Trace.ERROR_LEVEL, Invalid phase " + pauseAfterPhase + "value specified for -pauseafter option.");
            throw new OperationException(this.m_msgBndl.getMessage("4119", true, new Object[] { pauseAfterPhase }));
          }
          Trace.out("Job's current status of the phase " + pauseAfterPhase + " is: " + pauseAfterPhaseStatus);
          if (pauseAfterPhaseStatus.equalsIgnoreCase(JobStatusType.PHASE_COMPLETED.toString())) {
            Trace.out(15, "Current status of the phase " + pauseAfterPhase + " is COMPLETED.  Hence doing NO-OP and returning");
            throw new OperationException(m_msgBndl.getMessage(PrGzMsgID.ZDM_COMPLETED_PAUSE_AFTER, true, new Object[] { String.valueOf(jobId), pauseAfterPhase }));
          }
          job.setPauseAfterPhase(pauseAfterPhase);
          Trace.out("Updated the job with new pause after phase " + pauseAfterPhase);
        } else if (m_isZDM && JobStatusType.PAUSED.name().equalsIgnoreCase(currentStatus)) {
          // For resuming a paused job the pause after option must be reset to null explicitly
          Trace.out("Resetting pause after phase value " + job.getPauseAfterPhase());
          job.setPauseAfterPhase(null);
        }
        // Parsed after any phase change above, from the job's current parameters.
        Map<String, String> paramsMap = BaseOperationImpl.processParameters(job.getParams());
        String zdmPayloadForResume = getArgValue(GridHomeOption.ZDM_PAYLOAD.toString());
        // The payload is handled only in ZDM mode and only when a payload is given on this
        // request.
        if (m_isZDM && zdmPayloadForResume != null) {
          // parse argsMap to set updated OBO tokens.
          String dmsOboToken = getArgValue(GridHomeOption.DMS_OBO_TOKEN.toString());
          String dmsOboTokenCreateTime = getArgValue(GridHomeOption.DMS_OBO_TOKEN_CREATE_TIME.toString());
          String args = job.getArgs();
          Map<String, String> argsMap = null;
          String savedPayloadString = null;
          try {
            argsMap = BaseOperationImpl.processArgs(args);
            Trace.out("Process saved job args");
          } catch (InvalidActionArgumentException e) {
            Trace.out("Failed to process saved job args");
          }
          savedPayloadString = argsMap.get(GridHomeOption.ZDM_PAYLOAD.toString());
          // Without a token on this request, both saved token entries are removed. With a token,
          // both are replaced, and the create time may be null.
          if(dmsOboToken == null) {
            // clear DMS OBO token details from old args
            Trace.out("removing old OBO token args for job %s", jobId);
            argsMap.remove(GridHomeOption.DMS_OBO_TOKEN.toString());
            argsMap.remove(GridHomeOption.DMS_OBO_TOKEN_CREATE_TIME.toString());
            job.setArgs(argsMap.toString());
          }
          else if (dmsOboToken != null) {
            Trace.out("updating OBO token args for job %s", jobId);
            argsMap.put(GridHomeOption.DMS_OBO_TOKEN.toString(), dmsOboToken);
            argsMap.put(GridHomeOption.DMS_OBO_TOKEN_CREATE_TIME.toString(), dmsOboTokenCreateTime);
            job.setArgs(argsMap.toString());
          }
          // The saved payload value is also used as the path of the file that is rewritten below.
          if (savedPayloadString != null ) {
            try {
              String noVaultsResumePayload = zdmPayloadForResume;
              String noVaultsSavedPayload = savedPayloadString;

              // In ZDMCS mode vault references are resolved before the comparison. If resolution
              // fails, the unresolved strings are compared instead.
              if (m_isZDMCS) {

                // get the payload structures, resolve the fields
                // that may be vault values
                String params = parametersToString();
                Map<String, String> resumeJobParamsMap = 
                    m_serverCommon.processParameters(params);
 
                // add the job id to the parameter mapping
                if (!resumeJobParamsMap.containsKey(
                      InternalParameter.JOB_ID.toString())) {
                  resumeJobParamsMap.put(
                    InternalParameter.JOB_ID.toString(), jobId);
                }

                // get the logical requests using the 
                // parameters from the command line request
                ZdmcsOperation.LogicalMigrationData data = 
                  OperationFactory.getInstance(m_ghOpCommonImpl, m_msgBndl).
                getZdmcsOperation(
                  resumeJobParamsMap.toString(), argumentsToString()).
                  getLogicalMigrationData();

                  if (data != null && data.getArguments() != null 
                   && data.getArguments().get(
                   GridHomeOption.ZDM_PAYLOAD.toString())!= null) {
                    noVaultsResumePayload = (String) data.getArguments().get(
                      GridHomeOption.ZDM_PAYLOAD.toString());
                  } else {
                    Trace.out("failed to resolve credentials from vault for resume payload");
                  
                  }
                // do the same thing for the saved payload
                  ZdmcsOperation.LogicalMigrationData savedData = 
                  OperationFactory.getInstance(m_ghOpCommonImpl, m_msgBndl).
                  getZdmcsOperation(resumeJobParamsMap.toString(), 
                    argumentsToString()).getLogicalMigrationData();


                  if (savedData != null && savedData.getArguments() != null
                   && savedData.getArguments().get(
                   GridHomeOption.ZDM_PAYLOAD.toString()) != null) {
                    noVaultsSavedPayload = (String) savedData.getArguments().get(
                    GridHomeOption.ZDM_PAYLOAD.toString());
                  } else {
                    Trace.out("failed to resolve credentials from vault for saved payload");
                  }

              } 
              
              // Compares the resume payload with the saved one against the phase history. Rejected
              // property names are joined with commas, "/" is turned into "_" and the result is
              // upper-cased, so ["a/b", "c"] is reported as "A_B,C".
              List<String> invalidPropertiesForResumeWithDifference = validateResumePayload(noVaultsResumePayload, noVaultsSavedPayload, job.getPhaseHistory());
              if (!invalidPropertiesForResumeWithDifference.isEmpty()) {
                Trace.out("Payload for resume is invalid:" + invalidPropertiesForResumeWithDifference);
                throw new OperationException(m_msgBndl.getMessage(PrGzMsgID.INVALID_PROPERTIES_FOR_RESUME_JOB, true, new Object[]{jobId, invalidPropertiesForResumeWithDifference.stream().collect(Collectors.joining(",")).replace("/", "_").toUpperCase()}));
              }
              // The saved payload file is rewritten only after validation passes, so a rejected
              // payload leaves it unchanged. The raw resume payload is written, not the
              // vault-resolved copy.
              try {
                File oldPayloadFile = new File(savedPayloadString);
                if(oldPayloadFile.exists()){
                  Trace.out("Delete old payload");
                  oldPayloadFile.delete();
                  oldPayloadFile.createNewFile();
                }
                try (PrintWriter savedPayloadFile = new PrintWriter(new FileWriter(savedPayloadString, false))) {
                  savedPayloadFile.println(zdmPayloadForResume);
                  Trace.out("Saved resume payload to %s", savedPayloadString);
                }
              } catch (IOException e) {
                Trace.out("Failed to save resume payload");
                Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
                throw new OperationException(e);
              }
            } catch (GHCommonException e) {
              Trace.out("Exception during resume job : " + e.getMessage());
              throw new OperationException(e);
            } catch (IOException e) {
              Trace.out("Failed to parse payload for resume or saved payload");
              Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
              throw new OperationException(e);
            } catch (ModifiableOnResumeException e) {
              Trace.out("Failed to parse ModifiableOnResume annotations");
              Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
              throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[]{e.getMessage()}));
            }
          }
          else {
            Trace.out("Unable to process saved payload");
          }
        }
        Trace.out("Rescheduling the job");
        Trace.out("Set isResumed to true");
        // An existing IS_RESUMED_JOB value is kept as it is.
        if (!paramsMap.containsKey(InternalParameter.IS_RESUMED_JOB.toString())) {
          paramsMap.put(InternalParameter.IS_RESUMED_JOB.toString(), Boolean.TRUE.toString());
        }
        // RESUME_IGNORE is always overwritten. It is set to null when the option is absent, so an
        // ignore list from an earlier resume does not carry over.
        if ((resumeIgnore != null) && (!resumeIgnore.isEmpty())) {
          Trace.out("user resume ignore " + resumeIgnore);
          paramsMap.put(InternalParameter.RESUME_IGNORE.toString(), resumeIgnore);
        } else {
          Trace.out("no ignore option used by user");
          paramsMap.put(InternalParameter.RESUME_IGNORE.toString(), null);
        }
        // IS_RERUN, RERUN and SKIP are only added when absent, so a value already saved on the job
        // wins over the one given now.
        if ((rerun != null) && (!rerun.isEmpty())) {
          if (!paramsMap.containsKey(InternalParameter.IS_RERUN.toString())) {
            paramsMap.put(InternalParameter.IS_RERUN.toString(), Boolean.TRUE.toString());
          }
          if (!paramsMap.containsKey(InternalParameter.RERUN.toString())) {
            paramsMap.put(InternalParameter.RERUN.toString(), rerun);
          }
        }
        if ((skip != null) && (!skip.isEmpty())) {
          if (!paramsMap.containsKey(InternalParameter.SKIP.toString())) {
            paramsMap.put(InternalParameter.SKIP.toString(), skip);
          }
        }
        // In an FPPCS environment, recompute the rest auth parameters of the saved job args
        boolean isFppcsEnv = isFPPCSEnv();
        Trace.out("isFppcsEnv:"+isFppcsEnv);
        // When the saved arguments cannot be parsed, the map stays empty, no plugin is found and
        // nothing is recomputed.
        if(isFppcsEnv){
          String jobArgs = job.getArgs();
          Map<String, String> jobArgsMap = new HashMap<>();
          try {
            jobArgsMap = BaseOperationImpl.processArgs(jobArgs);
            Trace.out("Process saved job args");
          } catch (InvalidActionArgumentException e) {
            Trace.out("Failed to process saved job args");
          }
          String authPlugin = jobArgsMap.get(GridHomeOption.AUTH_PLUGIN.toString());
          Trace.out("authPlugin" + authPlugin);
          if(authPlugin !=null && "restauth".equalsIgnoreCase(authPlugin)){
            Trace.out("Recompute rest auth parameters");
            jobArgsMap = recomputeRestAuthParams(job, jobArgsMap);
            Trace.out("Recomputed rest auth parameters");
            job.setArgs(jobArgsMap.toString());
          }
        }
        // auditId starts as null, so every resume gets a new UUID.
        String auditId = null;
        if (auditId == null) {
          auditId = UUID.randomUUID().toString();
          Trace.out("Generated InternalAuditID: %s", auditId);
        }
        Trace.out("Update Audit Id: " + auditId);
        paramsMap.put(InternalParameter.AUDIT_ID.toString(), auditId);
        // The audit record is written before IS_SUSPENDED_JOB and REVERT are added, so it does not
        // contain them.
        BaseOperationImpl baseOp = new BaseOperationImpl(m_ghOpCommonImpl, this.m_msgBndl, paramsMap.toString(), job.getArgs());

        baseOp.writeAuditRecord();
        // Marks jobs resumed from SUSPENDED so that this fact is stored with the parameters.
        if(JobStatusType.SUSPENDED.name().equalsIgnoreCase(currentStatus)){
          paramsMap.put(InternalParameter.IS_SUSPENDED_JOB.toString(), Boolean.TRUE.toString());
        }
        job.setParams(paramsMap.toString());
        // The new status reaches the repository only with the update below.
        job.setJobStatusType(JobStatusType.SCHEDULED);
        // Any non-null revert value, even an empty one, stores REVERT=true. If the saved arguments
        // cannot be parsed, they are left unchanged.
        if (revert != null) {
          Map<String, String> argsMap = null;
          try {
            argsMap = BaseOperationImpl.processArgs(job.getArgs());
            Trace.out("Reverting the job " + jobId);
            argsMap.put(GridHomeOption.REVERT.toString(), String.valueOf(Boolean.TRUE));
            job.setArgs(argsMap.toString());
            Trace.out("Updated args: " + argsMap.toString());
          } catch (InvalidActionArgumentException e) {
            Trace.out("Failed to process saved job args");
          }
        }
        Trace.out("Updating the job now");
        jobSchedFac.updateJob(job);
        return GridHomeActionResult.genSuccessOutput(new String[] { });
      }
      throw new OperationException(this.m_msgBndl.getMessage("4116", true, new Object[] { String.valueOf(jobId), currentStatus }));
    }
    catch (EntityNotExistsException e) {
      Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
      throw new OperationException(this.m_msgBndl.getMessage("1831", true, new Object[] { String.valueOf(jobId) }));
    }
    catch (RepositoryException | JobStatusException | ACEException | JobSchedulerException | InvalidActionArgumentException e) {
      Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
      throw new OperationException(e);
    }
  }

  /**
   * checking if a phase is completed or not.
   *
   * @param phaseHistory phase history
   * @param phaseName phase name
   * @return if phase completed or not
   */
  private boolean isPhaseCompleted(LinkedHashMap<String, List<String>> phaseHistory, String phaseName) {
    Iterator phaseEntry = phaseHistory.entrySet().iterator();

    while (phaseEntry.hasNext()) {
      java.util.Map.Entry phaseInfo = (java.util.Map.Entry)phaseEntry.next();
      String phase = (String)phaseInfo.getKey();
      if (phase.equals(phaseName)) {
        List<String> phaseValues = (List)phaseInfo.getValue();
        // An empty value list for a matching phase throws IndexOutOfBoundsException.
        String phaseStatus = phaseValues.get(0);
        Trace.out("Phase: %s status: %s", phase, phaseStatus);
        if (phaseStatus.equals("COMPLETED")) {
          return true;
        }
      }
    }

    return false;
  }

}
