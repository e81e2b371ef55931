package oracle.gridhome.impl.operation;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.apis.actions.RHPActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerException;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusException;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Schedules jobs in the repository and finds, deletes, disables or enables periodic jobs by their
 * key-value attributes.
 */
public class JobOperationImpl extends BaseOperationImpl implements JobOperation
{


  private JobSchedulerFactory m_jobSchedulerFac = null;

  /**
   * Schedule job to a given time.
   * 
   * @param args  arguments to be passed to the actual action which will be executed at scheduled time.
   * @param params  parameters.
   * @param  methodName  this is the action method to be executed.
   * @param parentId  parent job id, if this job is a sub-job.
   * @param isDataGuardAutoref  data guard flag.
   * @return  job scheduled id
   * @throws SoftwareModuleException if software module fails to initialize.
   * @throws NotExistsException if entry to be filtered not exists
   * @throws OperationException if the operation is not allowed or fails.
   */
  @Override
  public Integer scheduleJob(String args, String params, String methodName, String parentId, boolean isDataGuardAutoref) throws 
          SoftwareModuleException, NotExistsException, OperationException
  {
    String retVal = null;
    Trace.out("Scheduling the job ");
    // Replaced by the processed arguments below; the empty map only stands in until then.
    Map<String,String> argsMap = new HashMap<>();
    Map<String,String> paramsMap = m_serverCommon.processParameters(params);
    String userName = paramsMap.get(InternalParameter.USERNAME.toString());
    String clusterName = paramsMap.get(InternalParameter.CLUSTERNAME.toString());

    Trace.out("clusterName from params : "+clusterName);
    //Validate the client ID. Fail the operation if Client ID cannot be found.
    getClientID(userName, clusterName);
    
    // Validate whether user is allowed to schedule/reschedule a job
    if(!new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.SCHEDULE_JOB, userName, clusterName, getArgumentsMap()))
    {
      Trace.out(15, "Scheduling a job is not allowed for the user "+userName );
      String error = m_msgBndl.getMessage("2149", true, new Object[]{userName});
      throw new OperationException(error);
    }

    try
    {
      argsMap = processArgs(args);
    }
    catch(InvalidActionArgumentException ex)
    {
      Trace.out(15, "InvalidActionArgumentexception thrown while scheduling the command: "+ex.getMessage());
      throw new OperationException(ex);
    }
    // srcHome is looked up only when no old working copy is given. It is used only in the report
    // at the end.
    String srcHome = null;
    String sourcewc = argsMap.get(GridHomeOption.OLDWORKINGCOPY.toString());
    if (sourcewc == null || sourcewc.isEmpty()) {
      srcHome = argsMap.get(GridHomeOption.SOURCEHOME_PATH.toString());
    }
    String destwc   = argsMap.get(GridHomeOption.NEWWORKINGCOPY.toString());
    String dbName   = argsMap.get(GridHomeOption.DBNAME.toString());
    String auditId  = getParamValue(InternalParameter.AUDIT_ID.toString());
    String execClusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    m_ghOpCommonImpl.removeOpFromTable(auditId);
    m_ghOpCommonImpl.setOriginatingCluster(auditId, execClusterName);
    Trace.out("sourcewc for standby :  " + sourcewc);
    Trace.out("destwc for standby :  " + destwc);
    String schedule = argsMap.get(GridHomeOption.SCHEDULE.toString());
    
    // The raw SCHEDULE value is kept here because the next block replaces schedule with a
    // timestamp for NOW and PAUSE, so the PAUSE check further down must read this copy.
    String schedulePause = argsMap.get(GridHomeOption.SCHEDULE.toString());
    // An absent or empty value, NOW and PAUSE all get the current ISO8601 time. PAUSE differs only
    // in the status stored: the job is created PAUSED instead of SCHEDULED.
    if(schedule == null || schedule.isEmpty() ||  schedule.equalsIgnoreCase("NOW") || schedule.equalsIgnoreCase("PAUSE"))
    {
      schedule = getISOCurrentTimeStamp();
      Trace.out("Scheduling the job NOW"+schedule);
      // For createTagBasedOperations, the SCHEDULE argument keeps its original value (absent, NOW
      // or PAUSE). The job's own scheduled time is still set to now.
      if(!methodName.equals("createTagBasedOperations")) {
        argsMap.put(GridHomeOption.SCHEDULE.toString(), schedule);
      }
    }
    else{
      // A value starting with "+" is an offset from the current time. Any other value is passed
      // through unchanged to both the stored arguments and the job's scheduled time.
      if (schedule.startsWith("+")) {
        Date currentTime = new Date();
        schedule =  addOffset(currentTime, schedule);
        Trace.out("Scheduling the job at "+schedule);
        argsMap.put(GridHomeOption.SCHEDULE.toString(), schedule);
      }
    }

    // Scheduling uses this factory instance. The attribute-based methods below use the
    // m_jobSchedulerFac field.
    JobSchedulerFactory jobSchedulerFac = JobSchedulerFactory.getInstance(m_repository);

    JobScheduler job = null;
    int jobId = 0;
    StringJoiner commandScheduled = new StringJoiner(" ");
    try
    {
      //Build the parameters of Jobscheduler object.
      job = jobSchedulerFac.buildJob();
      Trace.out("setting args to job : "+args);
      Trace.out("setting params to job : "+params);

      // These raw strings are overwritten by the processed maps before the job is stored.
      job.setArgs(args);
      job.setParams(params);

      //If there is a parent job id passed, it is a sub job.
      String isPeriodicJob = paramsMap.get(InternalParameter.IS_A_PERIODIC_JOB.toString());
      if(parentId!= null && parentId.length() > 0)
      {
        Trace.out("Setting " + parentId + " as parent job ID for the sub-job "+job.getJobId());
        // A non-numeric parentId throws NumberFormatException out of this method; it is not
        // wrapped in OperationException.
        job.setParentJobId(Integer.parseInt(parentId));
      }

      //Get the user command.
      String command = paramsMap.get(InternalParameter.AUDIT_CLI.toString());
      String keyValueAttributesStr = paramsMap.get(InternalParameter.JOB_ATTRIBUTES.toString());
      if(keyValueAttributesStr != null && !keyValueAttributesStr.isEmpty())
      {
        Trace.out("Setting job attributes "+keyValueAttributesStr.toString());
        job.setKeyValueListFromString(keyValueAttributesStr);
      }
      job.setMethodName(methodName);
      job.setScheduledTime(schedule);
      
      job.setContainerType(m_containerType.toString());
      if(schedulePause != null && !schedulePause.isEmpty() && schedulePause.equalsIgnoreCase("PAUSE")) {
        job.setJobStatusType(JobStatusType.PAUSED);
      } else {
        job.setJobStatusType(JobStatusType.SCHEDULED);
      }      
      
      // Use the explicitly specified client name, if specified.
      String client = getArgValue(GridHomeOption.CLIENT.toString());
      // Client name is resolved in this order: the CLIENT argument, the site name, the target
      // cluster, then the cluster name from the parameters.
      if (client == null)
      {
        // Otherwise use the site name, if configured.
        try {
          Site site = getGHCSite();
          if (site != null) {
            client = site.getSiteName();
          }
          // Otherwise use target cluster name as client.
          if (client == null) {
            client = getTargetCluster();
          }
        } catch (Throwable t) {
          // Eat exceptions.
          Trace.out("Ignoring exception thrown while fetching site name: " + t.getMessage());
        }
      }
      // The cluster name from the parameters is the last fallback, used also when the site lookup
      // threw.
      client = (client != null) ? client : clusterName;
      Trace.out("Setting client name: "+client);
      
      String sourceNode = argsMap.get(GridHomeOption.SOURCE_NODE.toString());
      if(sourceNode != null && !sourceNode.isEmpty()) {
        Trace.out("Setting sourceNode: "+sourceNode);
        job.setSourceNode(sourceNode);
      }
      
      String sourceDB = argsMap.get(GridHomeOption.SOURCE_DB.toString());
      if(sourceDB != null && !sourceDB.isEmpty()) {
        Trace.out("Setting sourceDB: "+sourceDB);
        job.setSourceDB(sourceDB);
      }
      
      String sourceSID = argsMap.get(GridHomeOption.SOURCE_SID.toString());
      if(sourceSID != null && !sourceSID.isEmpty()) {
        Trace.out("Setting sourceSID: "+sourceSID);
        job.setSourceSID(sourceSID);
      }
      
      // The option's presence alone marks an eval job, whatever its value, even an empty one.
      boolean isEval = argsMap.get(GridHomeOption.EVAL.toString()) != null;
      if(isEval) {
        Trace.out("Setting eval: "+isEval);
        job.setEval(isEval);
        //Set job type as EVAL
        Trace.out("Setting job Type: EVAL");
        job.setJobType(JobType.Eval.toString());
      }
      
      Trace.out("Setting user name: "+userName);
      job.setUser(userName);
      
      //Set the REST user name.
      String restUser = paramsMap.get(InternalParameter.RESTUSER.toString());
      if(restUser != null && !restUser.isEmpty()) {
        Trace.out("REST user name "+restUser);
        job.setRESTUser(restUser);
      }
      
      //set the tag value for the job, if specified.
      String jobTag = argsMap.get(GridHomeOption.JOB_TAG.toString());
      if(jobTag != null && !jobTag.isEmpty())
      {
        Trace.out("Setting tag value "+jobTag+" for the job");
        job.setJobTag(jobTag);
      }

      //Set the phases to execute, if a value for the -executePhase option is passed.
      String executePhasesStr = paramsMap.get(InternalParameter.EXECUTE_PHASES.toString());
      if(executePhasesStr != null && !executePhasesStr.isEmpty())
      {
        Trace.out("Phases being executed in this job are: "+executePhasesStr);
        // The phases string becomes a single list element; it is not split here.
        List <String> executePhases = new ArrayList<String>(Arrays.asList(executePhasesStr));
        job.setExecutePhases(executePhases); 
      }
      
      //Set the REST user name.
      if(restUser != null && !restUser.isEmpty()) {
        Trace.out("REST user name "+restUser);
        job.setRESTUser(restUser);
      }
      
      //Store the final args and parameters.
      job.setArgs(argsMap.toString());
      job.setParams(paramsMap.toString());
      
      //Set the list of users that can view this jobs
      setPermissions(job, argsMap.toString(), params);
      
      Trace.out("Storing the job "+job.getJobId()+" now");
      // The job is stored before the command summary and the parent update, which both follow only
      // on success.
      jobSchedulerFac.storeJob(job);

      //Extract the method name and command name to print to the user.

      String[] splitCommands = command.trim().split("\\s+");
      for( int i=0; i<splitCommands.length && i<3; i++)
      {
        commandScheduled.add(splitCommands[i]);
      }
      
      // The parent's metadata is updated only after the child job has been stored.
      if(parentId != null && parentId.length() > 0){
        Trace.out("Update parent job metadata with the child job status. "+job.getJobId());
        jobSchedulerFac.updateParentJobStatus(job);
      }


      Trace.out("Return the result");
      if(paramsMap.containsKey(InternalParameter.JSON.toString()))
      {
        retVal = GridHomeActionResult.genSuccessOutput(new String[]{createJsonJob(job)});
      }

    }
    catch(JobSchedulerException | RepositoryException | JobStatusException | RHPActionException
        | EntityNotExistsException | EntityAlreadyExistsException ex)
    {
      Trace.out("Ignoring schedule option. %s thrown while running job scheduler thread : %s", ex.getClass().getSimpleName(), ex.getMessage());
      throw new OperationException(ex);
    }

    // Report the scheduled job to the user
    if (sourcewc != null )
      writeMessage(m_msgBndl.getMessage(PrGpMsgID.SCHEDULE_STANDBY_JOBS, false, commandScheduled.toString(), sourcewc, destwc, dbName, String.valueOf(job.getJobId())));
    else   // srcHome
      writeMessage(m_msgBndl.getMessage(PrGpMsgID.SCHEDULE_STANDBY_JOBS_SRCHOME, false, commandScheduled.toString(), srcHome, destwc, dbName, String.valueOf(job.getJobId())));
      return job.getJobId();
    }

  /**
   * schedule periodic job
   * @param params execution parameters
   * @param args method arguments
   * @param time next schedule time 
   * @param periodicIntervalOffset periodic interval offset
   * @param keyValueAttribute job attribute
   * @return job id
   * @throws GHException if GH exception occurs
   */
  @Override
  public String schedulePeriodicJob(String params, String args, String time, long periodicIntervalOffset,
      String keyValueAttribute) throws GHException
  {
    // A null attribute still gives a one-element list. It passes the emptiness check and is joined
    // as the text "null".
    ArrayList<String> keyValueAttributes = new ArrayList<String>();
    keyValueAttributes.add(keyValueAttribute);
    return schedulePeriodicJob(params, args, time, periodicIntervalOffset, keyValueAttributes);
  }

  /**
   * schedule periodic job
   * @param params execution parameters
   * @param args method arguments
   * @param time next schedule time 
   * @param periodicIntervalOffset offset in seconds
   * @param keyValueAttributes job attributes
   * @return job id
   * @throws GHException if GH exception occurs
   */
  @Override
  public String schedulePeriodicJob(String params, String args, String time, long periodicIntervalOffset,
      ArrayList<String> keyValueAttributes) throws GHException
  {
   Map<String,String> paramsMap = m_serverCommon.processParameters(params);
   String methodName = "";
   try
   {
     Map<String,String> argsMap = processArgs(args);
     // A given time is stored as is. Without one, the job runs at the current time.
     if(time != null && !time.isEmpty())
     {
       Trace.out("Periodic job to execute at "+time);
       argsMap.put(GridHomeOption.SCHEDULE.toString(), time);
     }
     else
     {
       Trace.out("Schedule time not specified, hence considering  current time");
       argsMap.put(GridHomeOption.SCHEDULE.toString(), getISOCurrentTimeStamp());
     }

     paramsMap.put(InternalParameter.IS_A_PERIODIC_JOB.toString(), "true");
     // The offset arrives in seconds and is stored in milliseconds. For example, 3600 becomes
     // "3600000", the unit addOffsetToTimer adds.
     paramsMap.put(InternalParameter.PERIODIC_OFFSET.toString(), String.valueOf(periodicIntervalOffset*1000));
     if(keyValueAttributes!= null && !keyValueAttributes.isEmpty())
     {
       // Attributes are joined with commas. For example, ["a=1","b=2"] becomes "a=1,b=2".
       StringJoiner keyValues = new StringJoiner(",");
       for(String keyValue : keyValueAttributes)
       {
         keyValues.add(keyValue);
       }
       paramsMap.put(InternalParameter.JOB_ATTRIBUTES.toString(), keyValues.toString());
     }
     if(paramsMap.containsKey(InternalParameter.METHOD_NAME.toString()))
     {
       methodName = paramsMap.get(InternalParameter.METHOD_NAME.toString());
       return scheduleJob(argsMap.toString(), paramsMap.toString(), methodName);
     }
     else
     {
       Trace.out(15, "Method name is not specified in the parameters");
       // A missing method name is reported as error output rather than thrown, so callers must
       // inspect the returned string.
       return GridHomeActionResult.genExceptionOutput(new String[]{m_msgBndl.getMessage("1069", true, new Object[]{"JobOperationImpl-schedulePeriodicJob-error_1"})});
     }
   }
   catch(OperationException | NotExistsException | InvalidActionArgumentException ex)
   {
     Trace.out("%s: %s", ex.getClass().getSimpleName(),ex.getMessage());
     return GridHomeActionResult.genExceptionOutput(new String[]{ex.getMessage()});
   }
   catch(SoftwareModuleException ex)
   {
     Trace.out("%s: %s", ex.getClass().getSimpleName(),ex.getMessage());
     return GridHomeActionResult.genExceptionOutput(new String[]{ex.getMessage()});
   }

  }

  /**
   * fetch job ids of the given job attributes
   * @param keyValueAttributes key value attributes
   * @return matching job ids
   */
  @Override
  public String[]  fetchJobIdsByAttributes(String[] keyValueAttributes) throws GHException
  {
    String[] allMatchingJobIds = new String[0];
    try
    {
      // Uses the m_jobSchedulerFac field, not a factory from getInstance.
      allMatchingJobIds = m_jobSchedulerFac.fetchJobIdsByAttributes(keyValueAttributes);
      return allMatchingJobIds;
    }
    catch(RepositoryException ex)
    {
      Trace.out(15, "Repositoryexception thrown while fetching job details from repository "+ex.getMessage());
      throw new GHException(ex.getMessage());
    }
  }

  /**
   * delete the periodic job using job attributes
   * @param keyValueAttributes key value attribute
   * @return deleted job ids
   */
  @Override
  public String[] removePeriodicJobsByAttributes(String keyValueAttributes) throws GHException
  {
    ArrayList<String> keyValueAttributeList = new ArrayList<String>();
    keyValueAttributeList.add(keyValueAttributes);
    return removePeriodicJobsByAttributes(keyValueAttributeList);
  }

  /**
   * delete the periodic job using given key value attribues
   * @param keyValueAttributes list of key value attributes
   * @return list of deleted job ids
   */
  public String[] removePeriodicJobsByAttributes(ArrayList<String> keyValueAttributes) throws GHException
  {
    ArrayList<String> deletedJobIds = new ArrayList<String>();
    try
    {
      String[] allMatchingJobIds = m_jobSchedulerFac.fetchJobIdsByAttributes(keyValueAttributes);
      // Deletions are not atomic. If one fails, the jobs already deleted stay deleted, and the
      // list of their ids is not returned.
      for (String jobId : allMatchingJobIds)
      {
        // Delete the job from persistence
        m_jobSchedulerFac.deleteJob(Integer.parseInt(jobId));
        deletedJobIds.add(jobId);
      }
    }
    catch(RepositoryException | EntityNotExistsException ex)
    {
      Trace.out(15, "Repositoryexception thrown while fetching job details from repository "+ex.getMessage());
      throw new GHException(ex.getMessage());
    }

    return deletedJobIds.toArray(new String[0]);
  }

  /**
   * disable periodic job using job attributes
   * @param keyValueAttributes job attributes
   * @throws GHException if error occurs while executing this method
   */
  public void disablePeriodicJobsByAttributes(ArrayList<String> keyValueAttributes) throws GHException
  {
    try
    {
      String[] allMatchingJobIds = m_jobSchedulerFac.fetchJobIdsByAttributes(keyValueAttributes);
      // Each job is fetched, changed and written back one at a time. A failure partway leaves the
      // earlier jobs already disabled.
      for (String jobId : allMatchingJobIds)
      {
        JobScheduler job = m_jobSchedulerFac.fetchJob(Integer.parseInt(jobId));
        job.disableExecution();
        // Update the disable status for the job in repository.
        m_jobSchedulerFac.updateJob(job);
      }
    }
    catch(RepositoryException | EntityNotExistsException ex)
    {
      Trace.out(15, "Repositoryexception thrown while fetching job details from repository "+ex.getMessage());
      throw new GHException(ex.getMessage());
    }
  }

  /**
   * Enable periodic job again
   * @param keyValueAtributes job attributes
   * @throws GHException if error occurs while executing this method
   */
  public void enablePeriodicJobsByAtributes(ArrayList<String> keyValueAtributes) throws GHException
  {
    try
    {
      String[] allMatchingJobIds = m_jobSchedulerFac.fetchJobIdsByAttributes(keyValueAtributes);
      // As with disabling, jobs before a failing one stay enabled.
      for (String jobId : allMatchingJobIds)
      {
        JobScheduler job = m_jobSchedulerFac.fetchJob(Integer.parseInt(jobId));
        //enable execution of the JOB
        job.enableExecution();
        // Update the enabled status for the job in repository.
        m_jobSchedulerFac.updateJob(job);
      }
    }
    catch(RepositoryException | EntityNotExistsException ex)
    {
      Trace.out(15, "Repositoryexception thrown while fetching job details from repository "+ex.getMessage());
      throw new GHException(ex.getMessage());
    }
  }

  /**
   * Prints all the jobs in repository to the trace
   */
  private void printJobDetails()
  {
    // Repository errors are only traced; nothing is thrown to the caller.
    Trace.out("Jobs in repository:");
    try
    {
      ArrayList<JobScheduler> allJobsInRepository = (ArrayList<JobScheduler>) m_jobSchedulerFac.fetchAllJobsScheduled();
      for (JobScheduler job : allJobsInRepository)
      {
        Trace.out(job.toString());
      }
    }
    catch(RepositoryException ex)
    {
      Trace.out(15, "Repositoryexception thrown while fetching job details from repository "+ex.getMessage());
    }
  }

  /**
   * returns the current time stamp in the format
   * yyyy-MM-dd HH:mm:ss
   * @return current time stamp
   */
  public static String getCurrentTimeStamp()
  {
    // The result is in the default time zone and carries no offset.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date currentTimeStamp = new Date();
    return (dateFormat.format(currentTimeStamp));
  }
  
  /**
   * Gets the current time stamp in the ISO8601 format
   * @return current time stamp
   */
  public static String getISOCurrentTimeStamp()
  {
    // A single X writes the zone offset in hours only, or "Z" at UTC. The result is in the default
    // time zone.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
    Date currentTimeStamp = new Date();
    return (dateFormat.format(currentTimeStamp));
  }


  /**
   * Gets ISO8601 time stamp in the local time zone.
   * Returns in the format specified by "yyyy-MM-dd HH:mm:ss"
   * @param iso8601Time: ISO8601 time in the format "yyyy-MM-dd'T'HH:mm:ssX"
   * @return String time stamp
   */
  public static String getISO8601TimeInLocalTime(String iso8601Time)
  {
    // Returns null when the input cannot be parsed. The output is in the default zone and carries
    // no offset.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
    Date parsedDateObject;
    try
    {
      parsedDateObject = dateFormat.parse(iso8601Time);
      SimpleDateFormat localDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      return localDateFormat.format(parsedDateObject);
    }
    catch (ParseException e)
    {
      Trace.out(15, "Caught Parseexception.  Unable to parse "+iso8601Time);
    }

    return null;
  }

  /*
   * Adds the given offset in ms to the given date and returns the new time formatted in ISO8601 
   */
  public static String addOffsetToTimer(String time, String offset) throws GHException
  {
    // The offset is in milliseconds; null counts as 0. A non-numeric offset throws
    // NumberFormatException rather than GHException. For example, an offset of 90000 moves the
    // time forward by 1 minute 30 seconds. The result is written with the default zone's offset,
    // not the input's.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
    Date parsedDateObject;
    try
    {
      parsedDateObject = dateFormat.parse(time);

      //If offset is null, then assume 0.
      offset = (offset == null) ? "0" : offset;

      long nextSchedule = parsedDateObject.getTime() + Long.parseLong(offset);
      
      Date nextDateObject = new Date(nextSchedule);
      return (dateFormat.format(nextDateObject));
    }
    catch (ParseException e)
    {
      Trace.out(15, "Invalid date: Parseexception occured while validating -schedule option "+e.getMessage());
      throw new GHException(e.getMessage());
    }

  }

  /**
   * Gets time needs to elapse for the job to be scheduled.
   * @param scheduledTime
   * @return Time duration for job to schedule in the format Days,Hours,Minutes,Second
   */
  public static String getPendingTime(Date scheduledTime)
  {
    // A scheduled time already in the past gives negative values.
    Instant timeInstant = scheduledTime.toInstant();
    Instant currentInstant = Instant.now();

    return getDurationBetweenTwoTimeInstances(currentInstant, timeInstant);
  }

  /**
   * Gets difference between two time instances in the days,Hours, minutes and seconds
   * @param begin
   * @param end
   * @return Duration in the format Days:d,Hours:h,Minutes:m,Seconds:s
   */
  public static String getDurationBetweenTwoTimeInstances(Instant begin, Instant end)
  {
    StringJoiner timeDuration = new StringJoiner(",");

    // The duration is negative when end is before begin. Integer division and % truncate toward
    // zero, so every field then comes out negative. Milliseconds below a second are dropped.
    Duration duration = Duration.between(begin, end);

    //Calculate the difference in milli seconds:
    long difference = duration.toMillis();

    // Example: 90061000 ms gives Days:1,Hours:1,Minutes:1,Seconds:1.
    long days = difference / (24 * 60 * 60 * 1000);
    long hours = (difference / (60 * 60 * 1000) ) % 24;
    long minutes = (difference / (60 * 1000) % 60);
    long seconds = (difference / 1000) % 60;

    timeDuration.add("Days:"+days);
    timeDuration.add("Hours:"+hours);
    timeDuration.add("Minutes:"+minutes);
    timeDuration.add("Seconds:"+seconds);

    Trace.out("Time duration is: "+timeDuration.toString());

    return timeDuration.toString();
  }

}
