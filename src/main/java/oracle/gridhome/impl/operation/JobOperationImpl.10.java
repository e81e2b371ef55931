package oracle.gridhome.impl.operation;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.TimeUnit;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.gridhome.client.ClientFactoryImpl;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.util.CryptoUtilException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusException;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class JobOperationImpl extends BaseOperationImpl implements JobOperation
{
  private static final String LSEP = System.getProperty("line.separator");
  private JobSchedulerFactory m_jobSchedulerFac = null;
  private boolean m_noError = false;

  public String executionTimeToString(String executionTime)
  {
    if (executionTime == null || executionTime.isEmpty())
      return "";
    // A string that is already formatted is passed through unchanged, so calling this twice is
    // harmless.
    if (executionTime.contains("Seconds"))
      return executionTime;
    StringJoiner timeDuration = new StringJoiner(",");
    // The value is milliseconds. For example, 90061000 gives "Days:1,Hours:1,Minutes:1,Seconds:1".
    // Days are not wrapped, so they can exceed 6.
    long difference = Long.valueOf(executionTime).longValue();
    long days = difference / 86400000L;
    long hours = difference / 3600000L % 24L;
    long minutes = difference / 60000L % 60L;
    long seconds = difference / 1000L % 60L;
    timeDuration.add("Days:" + days);
    timeDuration.add("Hours:" + hours);
    timeDuration.add("Minutes:" + minutes);
    timeDuration.add("Seconds:" + seconds);
    Trace.out("Time duration is: " + timeDuration.toString());
    return timeDuration.toString();
  }

  private String addPhaseHistory(LinkedHashMap<String, List<String>> phaseHistory) {
    Iterator phaseEntry = phaseHistory.entrySet().iterator();
    StringJoiner phaseDetails = new StringJoiner(LSEP);
    int maxPhaseStringLength = 0;
    if (!phaseHistory.isEmpty()) {
      for (String phase : phaseHistory.keySet()) {
        if (maxPhaseStringLength < phase.length())
          maxPhaseStringLength = phase.length();
      }
      // Names are padded with dots up to the longest name plus 4, so the statuses line up. With
      // phases "A" and "ABCD", "A" gets 7 dots and "ABCD" gets 4.
      maxPhaseStringLength += 4;
    }
    while (phaseEntry.hasNext()) {
      Map.Entry phaseInfo = (Map.Entry)phaseEntry.next();
      String phase = (String)phaseInfo.getKey();
      List phaseValues = (List)phaseInfo.getValue();
      // Each value list must hold at least status, start time and end time, in that order. Only
      // the status line goes into the returned text, and the times are traced only when non-empty.
      String phaseStatus = (String)phaseValues.get(0);
      String phaseStartTime = (String)phaseValues.get(1);
      String phaseEndTime = (String)phaseValues.get(2);
      int phaseLength = phase.length();
      int numberOfDots = maxPhaseStringLength - phaseLength;
      String dots = "";
      for (int i = 0; i < numberOfDots; i++)
        dots = dots + ".";
      String phasesInfo = phase + " " + dots + " " + phaseStatus;
      Trace.out(phasesInfo);
      phaseDetails.add(phasesInfo);
      if (!phaseStartTime.isEmpty())
        Trace.out("Execution of phase " + phase + " started  at " + phaseStartTime);
      if (!phaseEndTime.isEmpty())
        Trace.out("Execution of phase " + phase + " completed  at " + phaseEndTime);
    }
    return phaseDetails.toString();
  }

  @Override
  public void abortClientJobs(String client) throws OperationException {
    Trace.out("Aborting matching jobs for the client " + client);
    try {
      JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(this.m_repository);
      List<JobScheduler> allMatchingJobs = jobSchedFac.fetchJobsByClient(client);
      Trace.out("Matching jobs " + allMatchingJobs.toString());
      if (!allMatchingJobs.isEmpty()) {
        // Running jobs are aborted first. Any matching job still PAUSED, EXECUTING or SCHEDULED is
        // then marked ABORTED in the repository.
        abortJobsIfRunning(allMatchingJobs);

        for (JobScheduler job : allMatchingJobs) {
          if ((job.getJobStatusType().equalsIgnoreCase(JobStatusType.PAUSED.toString())) || (job.getJobStatusType().equalsIgnoreCase(JobStatusType.EXECUTING.toString())) || (job.getJobStatusType().equalsIgnoreCase(JobStatusType.SCHEDULED.toString())))
          {
            Trace.out("Setting status ABORTED for the job " + job.getJobId());
            job.setJobStatusType(JobStatusType.ABORTED);
            this.m_jobSchedulerFac.updateJob(job);
          }
        }
      }
    }
    catch (RepositoryException|JobStatusException e) {
      Trace.out(15, "%s: %s", new Object[] { e.getClass().getSimpleName(), 
        e.getMessage() });
      throw new OperationException(e);
    }
  }

  public static Long executionTimeToLong(String executionTime) {
    if (executionTime == null || executionTime.isEmpty()) {
      return Long.valueOf(0L);
    }

    // A plain digit string is taken as milliseconds directly.
    if (isNumeric(executionTime)) {
      return Long.valueOf(Long.valueOf(executionTime).longValue());
    }
    long timeInMillis = 0L;

    if (executionTime.contains("Seconds")) {
      String[] splitTime = executionTime.split(",");
      Trace.out("Split time units: " + Arrays.toString(splitTime));

      // Only the exact four-part form produced by executionTimeToString is parsed, in the order
      // Days, Hours, Minutes, Seconds. Any other text yields 0.
      if (splitTime.length == 4)
      {
        String[] values = splitTime[0].split(":");
        if ((values.length > 1) && (isNumeric(values[1]))) {
          timeInMillis += TimeUnit.DAYS.toMillis(Long.valueOf(values[1]).longValue());
        }

        values = splitTime[1].split(":");
        if ((values.length > 1) && (isNumeric(values[1]))) {
          timeInMillis += TimeUnit.HOURS.toMillis(Long.valueOf(values[1]).longValue());
        }

        values = splitTime[2].split(":");
        if ((values.length > 1) && (isNumeric(values[1]))) {
          timeInMillis += TimeUnit.MINUTES.toMillis(Long.valueOf(values[1]).longValue());
        }

        values = splitTime[3].split(":");
        if ((values.length > 1) && (isNumeric(values[1])))
        {
          timeInMillis += TimeUnit.SECONDS.toMillis(Long.valueOf(values[1]).longValue());
        }
      }

    }

    Trace.out("Time duration in long is: " + timeInMillis);
    return Long.valueOf(timeInMillis);
  }

  /**
   * Null gives false and an empty string gives true. A sign or decimal point makes the result
   * false, so negative values are not numeric.
   */
  public static boolean isNumeric(String stringValue)
  {
    if (stringValue == null) {
      return false;
    }
    int stringLength = stringValue.length();
    for (int i = 0; i < stringLength; i++) {
      if (!Character.isDigit(stringValue.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  private String generateRandomPassword() throws OperationException
  {
    Trace.out("Generate and encrypt a rand pass");

    try
    {
      char[] passwd = generateAlphanumericRandomPassword();
      String randPasswd = new String(passwd);
      // Only the encrypted form is returned. Crypto or lookup failures are wrapped in an
      // OperationException.
      String encryptedPasswd = ClientFactoryImpl.encryptPassword(randPasswd);

      return encryptedPasswd;
    }
    catch (CryptoUtilException|NotExistsException|SoftwareModuleException e) {
      Trace.out(15, "failed with exception : %s. Details : %s", new Object[] { e.getClass().getName(), 
        ((ManageableEntityException)e).getMessage() });
      throw new OperationException(e);
    }
  }

  private char[] generateAlphanumericRandomPassword()
    throws OperationException
  {
    String CAPITAL_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    String LOWERCASE_LETTERS = "abcdefghijklmnopqrstuvwxyz";
    String NUMBERS = "0123456789";
    String ALL_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    try {
      SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");

      // The password is 16 characters, each drawn independently from the 62 letters and digits.
      char[] password = new char[16];

      for (int i = 0; i < 16; i++) {
        password[i] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(sr.nextInt("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".length()));
      }

      return password;
    }
    catch (NoSuchAlgorithmException e) {
      Trace.out(15, "failed with exception : %s. Details : %s", new Object[] { e.getClass().getName(), e.getMessage() });
      throw new OperationException(e);
    }
  }

  private void deleteResultFile(JobScheduler job)
  {
    if (job == null)
      return;
    String resultFile = job.getResultLocation();
    int jobId = job.getJobId();
    Trace.out("Result file:" + resultFile + " for job:" + jobId);

    // The dash after the id keeps job 1 from matching files of job 12. The ".+" requires at least
    // one character after that dash.
    String jobFilePattern = "job-" + jobId + "-.+";

    if (resultFile == null) {
      return;
    }
    String resultLoc = new File(resultFile).getParent();

    File dir = new File(resultLoc);

    FilenameFilter filter = (d, s) -> s.matches(jobFilePattern);

    String[] filteredFiles = dir.list(filter);
    // list returns null when the directory is missing or is not a directory.
    if (filteredFiles == null) {
      return;
    }

    // Deletion errors are only traced, so one file that cannot be removed does not stop the
    // others.
    for (String fileName : filteredFiles)
      try {
        Files.deleteIfExists(Paths.get(resultLoc, new String[] { fileName }));
        Trace.out("deleted result file " + Paths.get(resultLoc, new String[] { fileName }));
      } catch (NoSuchFileException e) {
        Trace.out("Result file " + fileName + " does not exists");
      }
      catch (IOException e)
      {
        Trace.out("IOException while deleting Result file " + fileName);
      }
  }

  @Override
  public String cancelJob()
    throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      retval = cancelJobInternalRHPS();
    } catch (OperationException operationexception) {
      Trace.out(15, "Operationexception: " + operationexception.getMessage());
      // With m_noError set, an OperationException is turned into a success output that carries the
      // exception's message.
      if (!this.m_noError) {
        throw operationexception;
      }
      return GridHomeActionResult.genSuccessOutput(new String[] { operationexception.getMessage() });
    } finally {
      // postOp runs on every path. When the error is suppressed, the value returned from the catch
      // block is the success output, not postOp's result.
      retval = postOp(retval);
    }
    return retval;
  }

  public String cancelJobInternalRHPS()
    throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "QJOI_cancelJobInternalRHPS-01");
    try {
      JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(this.m_repository);
      String childJobIds = getParamValue(InternalParameter.USERNAME.toString());
      String gridhomeName = getParamValue(InternalParameter.CLUSTERNAME.toString());
      childJobIds = getArgValue(GridHomeOption.CHILD_JOBIDS.toString());

      String result = null;
      // Only the CHILD_JOBIDS argument selects jobs. When it is absent or empty, success is still
      // reported, with a null result.
      if ((childJobIds != null) && (!childJobIds.isEmpty())) {
        StringJoiner jobResult = new StringJoiner(LSEP);
        List<String> childJobs = new ArrayList<>();

        childJobs = parseJobIDs(childJobIds);
        result = cancelJob(childJobs);
      }
      return GridHomeActionResult.genSuccessOutput(new String[] { result });
    } catch (Exception e) {
      Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), 
        e.getMessage() });
      throw new OperationException(e);
    }
  }

  public String cancelJob(List<String> childJobs) throws OperationException {
    JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(this.m_repository);
    StringJoiner jobResult = new StringJoiner(LSEP);
    StringJoiner canceledJobIds = new StringJoiner(",");
    StringJoiner failedMsgs = new StringJoiner(LSEP);
    try
    {
      // Each id is handled on its own, so a missing or failing job does not stop the rest.
      // Canceling here means clearing the parent id to 0 and saving the job.
      for (String childJobId : childJobs) {
        try {
          JobScheduler childJob = jobSchedFac.fetchJob(childJobId);
          childJob.setParentJobId(Integer.valueOf("0"));
          jobSchedFac.updateJob(childJob);
          canceledJobIds.add(childJobId);
        } catch (EntityNotExistsException e) {
          jobResult.add(this.m_msgBndl.getMessage("1831", true, new Object[] { childJobId }));
        } catch (Exception e) {
          failedMsgs.add(childJobId + ": " + e.getMessage());
        }
      }
      if (canceledJobIds.length() > 0) {
        jobResult.add(MessageBundle.getMessage(PrGpMsgID.CANCELED_CHILD_JOBS, false, new String[] { canceledJobIds.toString() }));
      }
      if (failedMsgs.length() > 0) {
        jobResult.add(MessageBundle.getMessage(PrGpMsgID.FAILED_TO_CANCEL_CHILD_JOBS, false, new String[] { failedMsgs.toString() }));
      }
    }
    catch (Exception e) {
      Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), 
        e.getMessage() });
      throw new OperationException(e);
    }
    // Not-found messages come first, in input order, followed by the canceled summary and then the
    // failure summary. An empty list gives an empty string.
    return jobResult.toString();
  }

  // Polls the standby jobs every two minutes until each one has reached a final state.
  protected Map<String, JobStatusType> monitorDependentJobs(Map<String, String> jobsMap)
    throws OperationException
  {
    Map retval = new HashMap();

    JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(this.m_repository);

    Map outputMap = new HashMap();
    // Every target is polled again each round, even once it has a final status. The loop ends when
    // each target has a recorded status or when the sleep is interrupted. An interrupt returns
    // only the statuses collected so far.
    while (retval.size() < jobsMap.size()) {
      Trace.out("polling state of standby jobs from the peer servers...");
      for (String targetId : jobsMap.keySet()) {
        boolean isPeerAction = false;
        boolean isFirstOutput = false;
        JobStatusType standbyJobStatus = null;
        Trace.out("getting state of standby job for %s", new Object[] { targetId });
        try {
          // Each map value has the form "jobId:server". The job is queried locally when the server
          // equals this cluster's name, and through the peer server otherwise.
          String[] jobServer = ((String)jobsMap.get(targetId)).split(":");
          String standbyJobID = jobServer[0];
          Trace.out(" query status of job :: " + standbyJobID);
          String server = jobServer[1];

          // The arguments and parameters are parsed again for each target, so the JOBID,
          // CLUSTERNAME and flag changes made for one target do not carry over to the next.
          Map argsMap = ServerCommon.processArgs(argumentsToString());
          Map paramsMap = ServerCommon.processParameters(parametersToString());
          String clusterName = (String)paramsMap.get(InternalParameter.CLUSTERNAME.toString());
          if (!clusterName.equals(server))
            isPeerAction = true;
          argsMap.put(GridHomeOption.JOBID.toString(), standbyJobID);
          paramsMap.put(InternalParameter.IS_STANDBY_QUERYJOB.toString(), "true");
          paramsMap.put(InternalParameter.CLUSTERNAME.toString(), server);

          argsMap.remove(GridHomeOption.TARGETNODE.toString());
          argsMap.remove(GridHomeOption.EVAL.toString());
          if (isPeerAction) {
            paramsMap.put(InternalParameter.IS_STANDBY_RESUME.toString(), "true");
          }
          argsMap.remove("arg1");
          String retValue = null;
          if (isPeerAction)
          {
            retValue = invokePeerRHPS(server, PeerServerProxy.PeerServerMethod.QUERY_JOB, paramsMap
              .toString(), argsMap.toString());
          }
          else retValue = queryJobInternalRHPS(standbyJobID);
          GridHomeActionResult res = new GridHomeActionResult(retValue);
          Trace.out("query job result : " + res);
          String jobResult = null;
          if (res.isSuccess()) {
            jobResult = res.getAllOutputs();
          }
          Trace.out("query job result : " + jobResult);
          String deltaStatus = null;
          String jobStatus = null;
          int jonDetailsEndIndex = jobResult.indexOf("=======================JOB_EXECUTION_DETAILS_END=======================");
          if ((jobResult.contains("Current status:")) && (jonDetailsEndIndex != -1))
          {
            // The status is the text between the last "Current status:" and the end-of-details
            // marker, taken after its first colon. Everything after the marker is the job's
            // progress output.
            int jobStatusIndex = jobResult.lastIndexOf("Current status:");
            jobStatus = jobResult.substring(jobStatusIndex, jonDetailsEndIndex);
            String[] jobStatusArray = jobStatus.split(":");
            jobStatus = jobStatusArray[1].trim();
            Trace.out("status :: " + jobStatus.trim());
          }
          String status = null;
          if (jonDetailsEndIndex != -1) {
            jobResult = jobResult.substring(jonDetailsEndIndex + "=======================JOB_EXECUTION_DETAILS_END=======================".length());
            Trace.out("job progress output : " + jobResult);
            status = jobResult;
          }

          if (jobStatus != null) {
            standbyJobStatus = JobStatusType.getEnumMember(jobStatus);
            Trace.out("state of standby job %s for %s : %s", new Object[] { standbyJobID.toString(), targetId, jobStatus });
          }

          String prevJobResult = "";
          if (outputMap.get(targetId) != null) {
            prevJobResult = (String)outputMap.get(targetId);
            isFirstOutput = true;
          }
          if (standbyJobStatus != null) {
            // A stored output that is only a line separator is treated as empty, because replacing
            // it would strip every line break from the new output and merge the progress lines.
            if (prevJobResult.equals(System.lineSeparator())) {
              prevJobResult = "";
            }
            // Only the text that is new since the last poll is printed. The previous output is
            // removed from the current output, and the current output is then stored for the next
            // round.
            deltaStatus = jobResult.replace(prevJobResult, "");
            prevJobResult = status;
            outputMap.put(targetId, prevJobResult);
          }
          Trace.out("delta result : " + deltaStatus);
          if ((deltaStatus != null) && (!deltaStatus.isEmpty()) && (standbyJobStatus != null)) {
            // The header for a target is written only the first time it shows output. A target
            // that already has stored output skips straight to its progress lines.
            if (isFirstOutput) {
              isFirstOutput = true;
            }
            else {
              writeMessage(MessageBundle.getMessage(PrGpMsgID.STANDBY_STATUS, false, new Object[] { targetId, standbyJobID.toString(), server }));
              writeMessage("=============================================================================================================", false);
              isFirstOutput = true;
            }
            String[] progressLines = deltaStatus.split(System.lineSeparator());
            for (String output : progressLines) {
              if ((!output.equals(System.lineSeparator())) && (!output.trim().isEmpty()))
              {
                writeMessage("    " + output, false);
              }
            }
            // PAUSED, SUSPENDED and UNKNOWN also count as final here, so a paused standby job ends
            // the wait for its target.
            if ((standbyJobStatus == JobStatusType.SUCCEEDED) || (standbyJobStatus == JobStatusType.FAILED) || (standbyJobStatus == JobStatusType.PAUSED) || (standbyJobStatus == JobStatusType.ABORTED) || (standbyJobStatus == JobStatusType.SUSPENDED) || (standbyJobStatus == JobStatusType.TERMINATED) || (standbyJobStatus == JobStatusType.IGNORED_ON_FAILURE) || (standbyJobStatus == JobStatusType.UNKNOWN))
            {
              writeMessage("=============================================================================================================", false);

              retval.put(targetId, standbyJobStatus);
            }
          }
        } catch (JobStatusException|GridHomeActionException|InvalidActionArgumentException jobErr) {
          Trace.out("%s : %s", new Object[] { jobErr.getClass().getName(), jobErr.getMessage() });
          retval.put(targetId, JobStatusType.UNKNOWN);
        }
      }

      // The two-minute sleep also runs after the round that completes the map.
      try {
        TimeUnit.MINUTES.sleep(2L);
      } catch (InterruptedException jobErr) {
        break;
      }
      Trace.out("ret value is : " + retval);
    }
    return retval;
  }

}
