package oracle.gridhome.repository;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract interface JobScheduler extends Store
{

  /**
   * Assigns jobId for this JobSchedular class Object.
   * @param id JobId of the JobSchedular object
   * @throws JobSchedulerException
   */
  public abstract void setJobId(int id) throws JobSchedulerException;

  /**
   * Returns the jobID for this JobSchedular class Object.
   * @return the JobId of this JobSchedular object
   */
  public abstract int getJobId();

  /**
   * Sets the job status type object for this JobSchedular class object.
   * @param jStatusStr String of the JobStatusType object.
   * @throws JobStatusException
   */
  public abstract void setJobStatusType(String jStatusStr)
                                 throws JobStatusException;

  /**
   * Sets the job status type object for this JobSchedular class object.
   * @param jStatus Status of the JobStatusType
   * @throws JobStatusException
   */
  public abstract void setJobStatusType(JobStatusType jStatus)
                                 throws JobStatusException;

  /**
   * Returns the Status of the JobStatusType object.
   * @return The status of JobStatusType object
   */
  public abstract String getJobStatusType();

  /**
   * Sets the result location for this JobSchedular class object.
   * @param result result location string
   */
  public abstract void setResultLocation(String result);

  /**
   * Returns the result location string for the <JobScheduler>
   * @return the location string of the result
   */
  public abstract String getResultLocation();

  /**
   * Sets the metrics location for this JobSchedular object.
   * @param metrics location for this JobSchedular object
   */
  public abstract void setMetricsLocation(String metrics);

  /**
   * Returns the Metrics location for this JobScheduler object
   * @return the metrics location for this JobScheduler object
   */
  public abstract String getMetricsLocation();

  /**
   * sets the list of excluded database objects
   * @param obj String of comma separated excluded objects
   */
  public abstract void setExcludedObjectsFileLocation(String obj);

  /**
   * Returns the list of excluded database objects
   * @return the list of excluded database objects
   */
  public abstract String getExcludedObjectsFileLocation();
  /**
   * sets the prefix of the Data Pump files
   * @param obj String of the Data Pump Files Prefix
   */
  public abstract void setDumpPrefix(String obj);

  /**
   * Returns the prefix of the Data Pump files
   * @return the dumpPrefix used for data pump operations
   */
  public abstract String getDumpPrefix();

  /**
   * sets the name of the GoldenGate Extract
   * @param obj String of the  GoldenGate Extract Name
   */
  public abstract void setExtractName(String obj);

  /**
   * Returns the GoldenGate Extract Name
   * @return the GoldenGate Extract Name
   */
  public abstract String getExtractName();

  /**
   * sets the name of the GoldenGate Replicat
   * @param obj String of the  GoldenGate Replicat Name
   */
  public abstract void setReplicatName(String obj);

  /**
   * Returns the GoldenGate Replicat Name
   * @return the GoldenGate Replicat Name
   */
  public abstract String getReplicatName();

  /**
   * sets the name of the GoldenGate Target credential alias
   * @param obj String of the  GoldenGate Target credential alias Name
   */
  public abstract void setTgtCredAlias(String obj);

  /**
   * Returns the GoldenGate Target credential alias Name
   * @return the GoldenGate Target credential alias Name
   */
  public abstract String getTgtCredAlias();

  /**
   * sets the Target credential domain of the Golden Gate deployment
   * @param obj String of the  Golden Gate deployment Target credential domain 
   */
  public abstract void setTgtCredDomain(String obj);

  /**
   * Returns the Target deployment's credential domain for GoldenGate Operations.
   * @return the Golden Gate deployment Target credential domain Name
   */
  public abstract String getTgtCredDomain();

  /**
   * Sets the command string for this JobScheduler object
   * @param command String of the command
   */
  public abstract void setCommand(String command);

  /**
   * Returns the specified command for this JobScheduler object.
   * @return the command for this JobScheduler object
   */
  public abstract String getCommand();

  /**
   * Sets the client information for this JobScheduler object
   * @param clientProgram Client who submitted this job request
   */
  public abstract void setClient(String clientProgram);

  /**
   * Returns the client information for this JobScheduler object
   * @return Client information for this JobScheduler object
   */
  public abstract String getClient();

  /**
   * Sets the user information for this JobScheduler object
   * @param user User who submitted this JobScheduler object
   */
  public abstract void setUser(String user);

  /**
   * Returns the User information for this JobScheduler object
   * @return User information for this JobScheduler object
   */
  public abstract String getUser();

  /**
   * Sets the Rest User information if any for this JobScheduler object
   * @param user
   */
  public abstract void setRESTUser(String user);

  /**
   * Returns the REST User information  for this JobScheduler object
   * @return
   */
  public abstract String getRESTUser();

  /**
   * Sets scheduled time for this JobScheduler object
   * @param schedTime Scheduled time for this JobScheduler object
   * @throws JobSchedulerException
   */
  public abstract void setScheduledTime(String schedTime)
                                 throws JobSchedulerException;

  /**
   * Sets scheduled time for this JobScheduler object
   * @param schedTime Scheduled time for this JobScheduler object
   */
  public abstract void setScheduledTime(Date schedTime);

  /**
   * Returns the scheduled time for this JobScheduler object
   * @return the scheduled time for this JobScheduler object
   */
  public abstract Date getScheduledTime();

  /**
   * Returns the scheduled time for this JobScheduler object as a string.
   * @return the scheduled time as a string
   */
  public abstract String getScheduledTimeAsString();

  /**
   * assigns the start time for this JobScheduler object.
   * @param startTime Date object of the Start time
   */
  public abstract void setStartTime(Date startTime);

  /**
   * assigns the start time for this JobScheduler object.
   * @param startTimeStr string of the Start time
   */
  public abstract void setStartTime(String startTimeStr)
                             throws JobSchedulerException;

  /**
   * Returns the start time for this JobScheduler object.
   * @return the start time as a Date object
   */
  public abstract Date getStartTime();

  /**
   * Returns the start time for this <JobScheduler> object as a string.
   * @return the start time of the object as a string
   */
  public abstract String getStartTimeAsString();

  /**
   * assigns the end time for this JobScheduler object.
   * @param endTime Date object of the end time
   */
  public abstract void setEndTime(Date endTime);

  /**
   * assigns the end time for this JobScheduler object.
   * @param endTimeStr endTimeStr is a string object
   */
  public abstract void setEndTime(String endTimeStr)
                           throws JobSchedulerException;

  /**
   * Returns the end time of the <JobScheduler> object.
   * @return the end time of the <JobScheduler> object
   */
  public abstract Date getEndTime();

  /**
   * Returns the end time of the object as a string. 
   * @return the end time of the object as a string
   */
  public abstract String getEndTimeAsString();

  /**
   * Sets the total time taken to execute the request for this JobScheduler object.
   * @param execTime total time taken to execute the request for this JobScheduler object
   */
  public abstract void setExecutionTime(String execTime);

  /**
   * Returns the total time taken to execute the request for this JobScheduler object.
   * @return the total time taken to execute the request for this JobScheduler object
   */
  public abstract String getExecutionTime();

  /**
   * Elapsed and execution time are both kept as plain strings; this interface enforces no unit or
   * format.
   */
  public abstract void setElapsedTime(String elapTime);

  /**
   * Returns the elapsed time for this JobScheduler object
   * @return String denoting the elapsed time for this JobScheduler object
   */
  public abstract String getElapsedTime();

  /**
   * Name of the method the job runs. getArgs and setArgs hold its arguments as one string.
   */
  public abstract String getMethodName();

  /**
   * Set the MethodName for this JobScheduler object
   * @param methodName MethodName String object
   */
  public abstract void setMethodName(String methodName);

  /**
   * Returns the MethodName args for this JobScheduler object as a string.
   * @return the MethodName args for this JobScheduler object as a string
   */
  public abstract String getArgs();

  /**
   * Set the MethodName args(string) for this JobScheduler object.
   * @param methodParam String denotes the MethodName args 
   */
  public abstract void setArgs(String methodParam);

  /**
   * Returns the parameters for this <JobScheduler> object.
   * @return the string  for this <JobScheduler> object
   */
  public abstract String getParams();

  /**
   * Assigns the parameters for this <JobScheduler> object as
   * an encoded string.
   * @param encodedScript String denoting encoded script
   */
  public abstract void setParams(String encodedScript);

  /**
   * set the container type for this JobScheduler object.
   * @param containerType container type
   */
  public abstract void setContainerType(String containerType);

  /**
   * Returns the container type information for this JobScheduler object.
   * @return the container type information for this JobScheduler object
   */
  public abstract String getContainerType();

  /**
   * Set the parent job id for this JobScheduler object
   * @param parentJobId the parent job Id for this JobScheduler object
   */
  public abstract void setParentJobId(int parentJobId);

  /**
   * Returns the parent job id of this JobScheduler object .
   * @return the parent job Id for this JobScheduler object.
   */
  public abstract int getParentJobId();

  /**
   * Tag matched by the jobTag filter of JobSchedulerFactory.fetchMatchingJobs. The overload
   * without that argument passes an empty tag through.
   */
  public abstract void setJobTag(String jobTag);

  /**
   * Returns the Job Tag of this JobScheduler object.
   * @return the Job Tag for this JobScheduler object.
   */
  public abstract String getJobTag();

  /**
   * Disable execution of this <JobScheduler> object.
   */
  public abstract void disableExecution();

  /**
   * Enables Execution of this <JobScheduler> object.
   */
  public abstract void enableExecution();

  /**
   * Checks whether execution of this <JobScheduler object> is disabled
   * @return Returns true if execution is disabled else false.
   */
  public abstract boolean isExecutionDisabled();

  /**
   * Takes a comma separated string , extracts key value pairs out of this comma separated string
   * and stores them in map  <keyValueLists> for this JobSchedular class object.
   * @param keyValueStr is a comma separated string of key value pairs.
   */
  public abstract void setKeyValueListFromString(String keyValueStr);

  /**
   * assigns a HashMap object <keyValueLists> to this <JobScheduler> object.
   * @param map is a HashMap object
   */
  public abstract void setKeyValueListFromMap(HashMap<String, String> map);

  /**
   * Adds the content of the HashMap to the existing HashMap object <keyValueLists> for this
   * <JobScheduler> object
   * @param map is a HashMap objec
   */
  public abstract void addKeyValueListFromMap(HashMap<String, String> map);

  /**
   * assigns a HashMap object <keyValueLists> to this <JobScheduler> object and indicate is to
   * add the existing content. If clear is true then new map will be added to the existing 
   * <keyValueLists>.
   * @param map   is a HashMap object
   * @param clear flag to decide if existing content is to be merged or not
   */
  public abstract void setKeyValueListFromMap(HashMap<String, String> map,
                                              boolean clear);

  /**
   * Adds a key value pair to the existing <keyValueLists> for this <JobScheduler>
   * object.
   * @param key   string of key for this JobSchedular object
   * @param value string of the value for this JobSchedular object
   */
  public abstract void addKeyValue(String key, String value);

  /**
   * assigns an ArrayList of key-value pair object  <keyValueLists> values to this Jobscheduler 
   * object.
   * @param keyValuePairs is a ArrayList object of key-value pair object object whose hierarichial 
   *                      relationship needs to be created.
   */
  public abstract void addKeyValueList(ArrayList<String> keyValuePairs);

  /**
   * Assigns and ArrayList object of <keyValueLists> to this <JobScheduler> object.
   * @param keyValuePairs is a ArrayList object of key-value pair object object whose hierarichial 
   *                      relationship needs to be created.
   */
  public abstract void setKeyValueList(ArrayList<String> keyValuePairs);

  /**
   * Assigns and ArrayList object of <keyValueLists> to this JobScheduler object and indicate if it 
   * is to add to existing HashMap object. Depending on the value of the flag  boolean
   * clear), adds the ArrayList to the existing HashMap object.
   * @param keyValuePairs is a ArrayList object of key-value pair object
   * @param clear         flag to indicate if adding of ATtribute value pair is to be done instead
   *                      of replacing
   */
  public abstract void setKeyValueList(ArrayList<String> keyValuePairs,
                                       boolean clear);

  /**
   * Returns ArrayList object of <keyValueLists> mapped to this <JobScheduler> object
   * @return ArrayList object of key value pair mapped to this JobScheduler object
   */
  public abstract ArrayList<String> getKeyValueList();

  /**
   * Returns the corroesponding hashmap object of <keyValueList> associated with this <JobScheduler>
   * object
   * @return the corroesponding hashmap object of <keyValueList> associated with this JobScheduler
   *         object
   */
  public abstract HashMap<String, String> getKeyValueListAsMap();

  /**
   * Returnes the value of the key <key> given a HashMap of key-value pair lists.
   * @param key string of key name.
   * @return the value of the key <key> given a HashMap of key-value pair lists.
   */
  public abstract String getKeyValue(String key);

  /**
   * Stored as a long, the same type Java uses for thread ids.
   */
  public abstract void setJobThreadId(long jobThreadId);

  public abstract long getJobThreadId();

  /**
   * Adds the JobResult to existing ArrayList object as a string object
   * of this <JobScheduler> object.
   * @param saveResult job result to add
   */
  public abstract void addPeriodicJobResults(String saveResult);

  /**
   * Returns the String object of the PeriodicJobResult for that JobSchedular object.
   * @return the String object of the PeriodicJobResult for that JobSchedular object
   */
  public abstract String getPeriodicJobResults();

  /**
   * Returns the ArrayList object of the PeriodicJobResult for that JobSchedular object.
   * @return ArrayList object of the PeriodicJobResult for that JobSchedular object
   */
  public abstract List<String> getPeriodicJobResultList();

  /**
   * Sets the periodicJobresult for the object as an ArrayList object.
   * @param periodicJobResult is an ArrayList object of the periodicJobResult for this
   *        JobScheduler object.
   */
  public abstract void setPeriodicJobResults(List<String> periodicJobResult);

  /**
   * Gets the ACE list mapped to this JobScheduler object.
   * @return ArrayList of ACE list mapped to this JobScheduler object.  
   * @throws ACEException
   */
  public abstract List<ACE> getACEList() throws ACEException;

  /**
   * Sets the ArrayList object of ACE   mapped to this <JobScheduller> object
   * @param aceList ArrayList object of ACE   mapped to this JobScheduller object
   */
  public abstract void setACEList(List<ACE> aceList);

  /**
   * Assigns name of the site to this job scheduler object.
   * @param siteName String name of the site 
   */
  public abstract void setSiteName(String siteName);

  /**
   * Returns the site name for this JobScheduler object.
   * @return String object of the site name for this JobScheduler object
   */
  public abstract String getSiteName();

  /**
   * Sets the OperationType for this JobScheduler object
   * @param operationtype is the Operationtpye for this jOBscheduler object 
   */
  public abstract void setOperationType(String operationtype);

  /**
   * Returns the operation type for this JobScheduler object
   * @return String denoting operation type for this JobScheduler object
   */
  public abstract String getOperationType();

  /**
   * This interface declares no setter for the database name. The name is also one of the filters
   * of JobSchedulerFactory.fetchMatchingJobs.
   */
  public abstract String getDbname();

  /**
   * Assigns the optype/phase for current phase for reentrancy during phasic rollout processing
   *  @param optype optype/phase for current phase for reentrancy during phasic rollout processing
  */
  public abstract void setPhase(String optype);

  /**
   * Returns the operation type/phase for this JobScheduler object
   * @return String denoting operation type/phase for this JobScheduler object
   */
  public abstract String getPhase();

  /**
   * Assigns phase history corresponding to phasic rollout
   */
  public abstract void setPhases(String[] phaseHistory) throws JobSchedulerException;
  /**
   * Assigns phase history corresponding to phasic rollout
   */
  public abstract void setPhases(LinkedHashMap<String, List<String>> phaseHistory);

  /**
   * merge phase history corresponding to phasic rollout for this job
   */
  public abstract void updatePhases(String[] phaseHistory) throws JobSchedulerException;

  /**
   * Update corresponding phaseStatus for phase ( job execution phase for 
     phasic rollout)
   */
  public abstract void  setPhaseStatus(String phaseName, String status);

  /** 
   * Return phaseHistory as map
   * @return < phaseName, [phaseStatus, phaseStartTime, phaseEndTime >>
   */
  public abstract LinkedHashMap<String, List<String>> getPhaseHistory();

  /**
   * Return all phases for current JobRequest (list of phases for which patch is requested)

   * @return list of phases for current JobRequest (list of phases for which patch is requested)
   */
  public abstract List<String> getPhases();

  /**
   * Return the start time for a given phase
   * @param phaseName phase name
   * @return start time of the phase
   */
  public abstract String getPhaseStartTime(String phaseName);


  /**
   * Assigns the phase after which subsequent upgrade phases should be paused
   * @param pauseAfterPhase the phase after which subsequent upgrade phases should be paused
   */
  public abstract void setPauseAfterPhase(String pauseAfterPhase);

  /**
   * Returns the phase after which subsequent upgrade phases should be pausedfor this JobScheduler
   * object
   * @return String denoting the phase after which subsequent upgrade phases should be pausedfor
   * this [JobScheduler object
   */
  public abstract String getPauseAfterPhase();
  /**
   * Assigns the designated stop phase
   * @param stopAfterPhase the phase after which the job should stop
  */
  public abstract void setStopAfterPhase(String stopAfterPhase);
  /**
   * Returns the designated stop phase
   * @return String reflects the phase after which the job should stop
  */
  public abstract String getStopAfterPhase();

  /**
   * Sets the paused flag for phasic rollouts for this JobScheduler object
   * @param  paused flag for phasic rollouts for this JobScheduler object
   */
  public abstract void setPaused(boolean paused);

  /**
   * Returns true if the phasic rollouts has been paused for this JobScheduler object.
   * @return tru if phasic rollouts has been paused for this JobScheduler object.
   */
  public abstract boolean isPaused();

  /**
   * Assigns the current roles for patch migration for this JobScheduler object
   * @param roleList roles for this JobScheduler object
   * @throws JobSchedulerException 
   */
  public abstract void setRoles(List<Role> roleList) throws JobSchedulerException;
  /**
   * Returns the current roles for this JobScheduler object.
   * @return
   */
  public abstract List<Role> getRoles();
  /**
   * Returns the current status of the given phase for this JobScheduler object
   * @return String denoting the current status of the phase
   */
  public abstract String getPhaseCurrentStatus(String phase);

  /**
   * Return phase history as a hashmap with each key being the phase and val[] a list of
     phase status, phase start time, phase end time
   * @return LinkedHashMap <K,V> K: phase, V = <phasestatus, phaseStartTime, phaseEndTime>
   */
  public abstract LinkedHashMap<String,List<String>> getPhaseHistoryAsMap();
  /**
    
  * set the current phases for execution
   * @param executePhases - list of phases to be executed this session (phasic rollout)
   */
  public abstract void setExecutePhases(List<String> executePhases);

  /**
   * get the current phases for execution
   * @return List<String> executePhases - list of phases to be executed this session (phasic rollout)
   */
  public abstract List<String> getExecutePhases();

  /**
   * Sets the evaluate flag for this JobScheduler Object (no activity verification)
   * @param eval evaluate flag
   */
  public abstract void setEval(boolean eval);

  /**
   * Returns true for PhaseCheck/PreCheck jobs
   * @return true for PhaseCheck/PreCheck jobs
   */
  public abstract boolean isEval();

  /**
   * Sets the job type for this JobScheduler object
   * @param jobType Job type for this JobScheduler object
   */
  public abstract void setJobType(String jobType);

  /**
   * Returns the job type for this JobScheduler object
   * @return the job type for this JobScheduler object
   */
  public abstract String getJobType();

  /**
   * set the sourceNode involved in a Migration Job
   * @param sourceNode String
   */
  public abstract void setSourceNode(String sourceNode);

  /**
   * get sourceNode from a Migration Job
   * @return sourceNode string if set else an empty string.
   */
  public abstract String getSourceNode();

  /**
   * set the targetNode involved in a Migration Job
   * @param targetNode String
   */
  public abstract void setTargetNode(String targetNode);

  /**
   * get targetNode from a Migration Job
   * @return targetNode string if set else an empty string.
   */
  public abstract String getTargetNode();

  /**
   * set the sourceDB involved in a Migration Job
   * @param sourceDB String
   */
  public abstract void setSourceDB(String sourceDB);
  /**
   * get sourceDB from a Migration Job
   * @return sourceDB string if set else an empty string.
   */
  public abstract String getSourceDB();

  /**
   * set the container id involved in a Migration Job
   * @param sid String
   */
  public abstract void setSourceSID(String sid);

  /**
   * Paired with setSourceSID; read together with getSourceDB and the node getters for migration
   * jobs.
   */
  public abstract String getSourceSID();

   /**
    * set customer - used for OCI deployments
    * @param customer - Cloud Customer
    */
   public abstract void setCustomer(Customer customer);
   /**
    * get customer - used for OCI deployments
    * @return Cloud Customer
    */
   public abstract Customer getCustomer();


  /**
   * set compartmentId - OCI compartment ID (check OCI doc for definition/specifics)
   * @param compartmentID
   */
  public abstract void setCompartment(String compartmentID);
  /**
   * get compartmentId - OCI compartment ID for the Customer
   * @return compartmentId  
   */
  public abstract String getCompartment();

  /**
   * set region - OCI region 
   * @param region OCI Region
   */
  public abstract void setRegion(String region);
  /**
   * get region
   * @return OCI Region
   */
  public abstract String getRegion();

  /**
   * set dbOcid - OCI specific 
   * @param dbocid
   */
  public abstract void setDBOCID(String dbocid);
  /**
   * get dbOcid - OCI specific  
   * @return dbocid
   */
  public abstract String getDBOCID();

  /**
   * set deploymentOCID - OCI specific 
   * @param deploymentOCID
   */
  public abstract void setDeploymentOCID(String deploymentOCID);
  /**
   * get deploymentOCID - OCI specific  
   * @return deploymentOCID
   */
  public abstract String getDeploymentOCID();

  /**
   * check if this job is a child of the job supplied as parameter
   * @param parentJobId
   * @return true if this job is a child of the job supplied as parameter
   */
  public abstract boolean isChildOf(String parentJobId);

  /**
   * get job output
   * @return job output
   */
  public abstract String getOutput();

  /**
   * set job output
   * @param jobOutput
   */
  public abstract void setOutput(String jobOutput);

  /**
   * set dummy job for Standby/DG
   * @param source
   * @param target
   * @param dgname
   */
  public abstract void setStandbyDGJob(String source, String target, String dgname);

  /**
   * get standby job information
   * @return map of job attributes
   */
  public abstract Map<String, String> getStandbyDGJob();

  /**
   * Retrieves the status of all child jobs for a parent job.
   * 
   * @return A map with child job IDs as keys and their statuses as values.
   */
  public abstract Map<String,String> getChildJobStatuses();

  /**
   * Sets or updates the status of a specific child job.
   * 
   * @param jobId The ID of the child job whose status is to be set or updated.
   * @param status The new status of the child job.
   */
  public abstract void setChildJobStatus(int jobId, String status);
}
