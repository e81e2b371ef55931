package oracle.gridhome.impl.repository;

import jakarta.persistence.Basic;
import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OrderColumn;
import jakarta.persistence.Table;
import jakarta.persistence.TableGenerator;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

import oracle.cluster.impl.util.Utils;
import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.Customer;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerException;
import oracle.gridhome.repository.JobStatusException;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.Role;
import oracle.ops.mgmt.trace.Trace;

@Entity
@Table(name = "JOBSCHEDULER")
public class JobSchedulerImpl extends oracle.gridhome.impl.repository.StoreImpl implements JobScheduler
{
    /**
     * IDs come from the ID_GEN row whose GEN_KEY is JOB_ID. With allocationSize 1, every new job
     * reads and updates that row once instead of reserving a block of IDs.
     */
    @TableGenerator(name = "jobSchedulerGen",
            table = "ID_GEN",
            pkColumnName = "GEN_KEY",
            valueColumnName = "GEN_VALUE",
            pkColumnValue = "JOB_ID",
            allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "jobSchedulerGen")
    @Column(name = "JOB_IDENTIFIER")
    private int     m_jobId;

    @Basic
    @Column(name = "METHOD_NAME")
    private String m_methodName;

    @Basic
    @Column(name = "CURRENT_STATUS")
    private String          m_currentStatus;

    @Basic
    @Column(name = "RESULT_LOCATION")
    private String          m_resultLocation = null;

    @Basic
    @Column(name = "METRICS_LOCATION")
    private String          m_metricsLocation = null;

    /**
     * This column is 1024 wide, while the other string columns keep the JPA default of 255.
     */
    @Basic
    @Column(name = "EXCLUDEDOBJECTS_LOCATION", length = 1024)
    private String          m_excludedObjectsLocation = null;

    @Basic
    @Column(name = "DUMP_PREFIX")
    private String          m_dumpPrefix = null;

    @Basic
    @Column(name = "EXTRACTNAME")
    private String          m_extractName = null;

    @Basic
    @Column(name = "REPLICATNAME")
    private String          m_replicatName = null;
	
    @Basic
    @Column(name = "TARGET_CREDENTIAL_ALIAS")
    private String          m_tgtCredAlias = null;

    @Basic
    @Column(name = "TARGET_CREDENTIAL_DOMAIN")
    private String          m_tgtCredDomain = null;

    @Basic
    @Lob
    @Column(name = "COMMAND_PROVIDED")
    private String          m_command;

    @Basic
    @Column(name = "CLIENT_NAME")
    private String          m_client;

    @Basic
    @Column(name = "USER_NAME")
    private String          m_user;

    @Basic
    @Column(name = "REST_USER_NAME")
    private String          m_restUser = null;

    @Basic 
    @Column ( name = "SCHEDULED_TIME")
    @Temporal(TemporalType.TIMESTAMP)
    private Date            m_scheduledTime;

    @Basic
    @Column(name = "START_TIME")
    @Temporal(TemporalType.TIMESTAMP)
    private Date            m_startTime;

    @Basic
    @Column(name = "END_TIME")
    @Temporal(TemporalType.TIMESTAMP)
    private Date            m_endTime;

    @Basic
    @Column(name = "EXECUTION_TIME")
    private String          m_executionTime;

    @Basic
    @Column(name = "ELAPSED_TIME")
    private String          m_elapsedTime;
    
    @Basic
    @Lob
    @Column(name = "ARGUMENTS")
    private String          m_args;

    @Basic
    @Lob
    @Column(name = "PARAMETERS")
    private String          m_params;

    @Basic
    @Column(name = "CONTAINER_TYPE")
    private String          m_containerType;
 
    /**
     * Stays 0 until setParentJobId is called, so isChildOf("0") is true for such jobs.
     */
    @Basic
    @Column(name = "PARENT_JOB_ID")
    private int             m_parentJobId = 0;

    @Basic
    @Column(name = "DISABLE_JOB_EXECUTION")
    private boolean         m_disableJobExecution = false;

    @Basic
    @Lob
    @Column(name = "ATTRIBUTES")
    private String         m_attributes = null; // List of key=value attributes "key1=value1,key2=value2" etc;

    @Basic
    @Column(name = "JOB_THREAD_ID")
    private long m_threadId = 0;

    @CollectionTable(name = "PERIODIC_JOB_RESULTS")
    @Column(name = "RESULT")
    @OrderColumn
    private List<String>  m_periodicJobResults = new ArrayList<String>();

    /**
     * A Set of ACE strings, so it keeps no order and no duplicates.
     */
    @CollectionTable(name = "JOB_SCHEDULER_ACE")
    @Column(name = "ACE")
    private Set<String> m_aceList = new HashSet<String>();
	
    @OneToMany(fetch = FetchType.EAGER)
    private Set<RoleImpl> m_roleList = new HashSet<RoleImpl>();
	
    @CollectionTable(name = "JOB_SCHEDULER_PHASES")
    @Column(name = "JOB_SCHEDULER_PHASES")
    @OrderColumn
    private List<List<String>> m_phases = new ArrayList<List<String>>();
	
    @Basic
    @Column(name = "SITE")
    private String   m_siteName;
    
    @Basic
    @Column(name = "OPERATION")
    private String   m_operationType;

    /**
     * Starts as the empty string, which no phase name matches until setPhase or setPhaseStatus
     * runs. updatePhases relies on this.
     */
    @Basic
    @Column(name = "PHASE")
    private String          m_phase = "";

    @Basic
    @Column(name = "PAUSE_AFTER_PHASE")
    private String          m_pauseAfterPhase;

    @Basic
    @Column(name = "STOP_AFTER_PHASE")
    private String          m_stopAfterPhase;
    
    /**
     * Written both by setPaused and by the enum overload of setJobStatusType.
     */
    @Basic
    @Column(name = "IS_PAUSED")
    private boolean          m_isPaused = false;

    @Basic
    @Column(name = "IS_EVAL")
    private boolean          m_isEval = false;

    @Basic
    @Column(name = "JOB_TYPE")
    private String          m_jobType;

    @Basic
    @Column(name = "SOURCENODE")
    private String          m_sourceNode;

    @Basic
    @Column(name = "TARGETNODE")
    private String          m_targetNode;

    @Basic
    @Column(name = "SOURCEDB")
    private String           m_sourceDB;

    @Basic
    @Column(name = "SOURCESID")
    private String           m_sourceSID;

    @CollectionTable(name = "EXECUTE_PHASES")
    @Column(name = "EXECUTE_PHASES")
    @OrderColumn
    private List<String> m_executePeriodicPhases = new ArrayList<String>();

    @ManyToOne
    @JoinColumn(name = "CUSTOMER")
    private CustomerImpl         m_customer;

    @Basic
    @Column(name = "COMPARTMENT")
    private String          m_compartment;

    @Basic
    @Column(name = "REGION")
    private String          m_region;

    @Basic
    @Column(name = "DB_OCID")
    private String          m_dbOCID;

    @Basic
    @Column(name = "DEPLOYMENT_OCID")
    private String          m_deploymentOCID;

    @Basic
    @Column(name = "JOB_TAG")
    private String          m_jobTag;

    /**
     * Keyed by database unique name, with values built by setStandbyDGJob.
     */
    @CollectionTable(name = "STANDBYDG_JOB")
    @Column(name = "STANDBYDG_JOB")
    private Map<String, String>   m_standbyDGJob = new HashMap<>();

    @Lob
    @Column(name = "JOB_OUTPUT")
    private String          m_output;

    /**
     * Keyed by the child job id as decimal text, as written by setChildJobStatus.
     */
    @Column(name = "CHILD_JOBS_STATUSES")
    private Map<String, String> m_childJobsStatuses = new HashMap<>();

    @Basic
    @Column(name = "SPARE1")
    private String          m_spare1 = null;

    @Basic
    @Column(name = "SPARE2")
    private String          m_spare2 = null;

    @Basic
    @Column(name = "SPARE3")
    private String          m_spare3 = null;

    @CollectionTable(name = "SPARE4")
    @Column(name = "SPARE4")
    private List<String>         m_spare4 = new ArrayList<String>();
    
    /**
     * No-argument Constructor
     */
    public JobSchedulerImpl()
    {
	super();
    }

    /**
     * Constructor
     * @param jobId 
     */
    public JobSchedulerImpl(int jobId)
    {
	super();
	// Stores the ID without the positive check that setJobId applies.
	this.m_jobId = jobId;
    }
	
    /**
     * Method to set job ID.
     * @param jobId the job ID.
     * @throws JobSchedulerException thrown if an error occurs.
     * @see oracle.gridhome.repository.JobScheduler#setJobId(int) 
     */
    @Override
    public void setJobId(int jobId) throws JobSchedulerException
    {
	//The job ID should be a positive integer.
	if(jobId > 0)
	{
	    this.m_jobId = jobId;
	}
	else
	{
	    // Zero and negative IDs are rejected, and the field keeps its previous value.
	    throw new JobSchedulerException(PrCgMsgID.INVALID_JOB_ID, jobId);
	}
    }
	
    /**
     * Method to get the job ID.
     * @return the job ID.
     * @see oracle.gridhome.repository.JobScheduler#getJobId() 
     */
    @Override
    public int getJobId()
    {
	return m_jobId;
    }

    @Override
    public String getMethodName()
    {
	return m_methodName;
    }

    @Override
    public void setMethodName(String methodName)
    {
	m_methodName = methodName;
    }
	
    /**
     * Updates the current status of the job.
     * @param currentStatus the current status of the job
     * @throws JobStatusException 
     * @see oracle.gridhome.repository.JobScheduler#setJobStatusType(java.lang.String)
     */
    @Override
    public void setJobStatusType(String currentStatus) throws JobStatusException
    {
	// A name for which getEnumMember returns null is ignored, and the status stays as it was. This
	// overload never touches m_isPaused, so setting "PAUSED" by name does not set the paused flag.
	if(JobStatusType.getEnumMember(currentStatus) != null)
	{
	    m_currentStatus = currentStatus;
	}
    }
	
    /**
     * Updates the current status of the job.
     * @param currentStatus the current status of the job
     * @throws JobStatusException 
     * @see oracle.gridhome.repository.JobScheduler#setJobStatusType(oracle.gridhome.repository.JobStatusType)
     */
    @Override
    public void setJobStatusType(JobStatusType currentStatus) throws JobStatusException
    {
        // A null currentStatus throws NullPointerException here.
        if(JobStatusType.getEnumMember(currentStatus.name()) != null)
        {
            m_currentStatus = currentStatus.name();
            // Any status other than PAUSED clears the paused flag, so setting any other status
            // through this overload also unpauses the job.
            m_isPaused = currentStatus == JobStatusType.PAUSED;
        }
    }

    /**
     * Gets the current status of the job.
     * @return 
     * @see oracle.gridhome.repository.JobScheduler#getJobStatusType()
     */
    @Override
    public String getJobStatusType()
    {
	return m_currentStatus;
    }

    /**
     * Set results location
     * @param acfsLocation 
     * @see oracle.gridhome.repository.JobScheduler#setResultLocation(java.lang.String)
     */
    @Override
    public void setResultLocation(String acfsLocation)
    {
	m_resultLocation = acfsLocation;
    }

    /**
     * get results location
     * @return 
     * @see oracle.gridhome.repository.JobScheduler#getResultLocation()
     */
    @Override
    public String getResultLocation()
    {
	return m_resultLocation;
    }

    /**
     * Sets the metrics file location.
     * @param location 
     */
    @Override
    public void setMetricsLocation(String location)
    {
	m_metricsLocation = location;
    }
	
    /**
     * Gets the metrics file location
     * @return 
     */
    @Override
    public String getMetricsLocation()
    {
	return m_metricsLocation;
    }

    /**
     * Sets the excluded objects file location.
     * @param location 
     */
    @Override
    public void setExcludedObjectsFileLocation(String location)
    {
	m_excludedObjectsLocation = location;
    }
	
    /**
     * Gets the excluded objects file location.
     * @return 
     */
    @Override
    public String getExcludedObjectsFileLocation()
    {
	return m_excludedObjectsLocation;
    }

    /**
     * Set Dump prefix.
     * @param dumpPrefix 
     */
    @Override
    public void setDumpPrefix(String dumpPrefix)
    {
	m_dumpPrefix = dumpPrefix;
    }
	
    /**
     * Get Dump prefix.
     * @return 
     */
    @Override
    public String getDumpPrefix()
    {
	return m_dumpPrefix;
    }

    /**
     * Set extract name.
     * @param extractName 
     */
    @Override
    public void setExtractName(String extractName)
    {
	m_extractName = extractName;
    }

    /**
     * Get extract name.
     * @return 
     */
    @Override
    public String getExtractName()
    {
	return m_extractName;
    }

    /**
     * Set replicat name.
     * @param replicatName 
     */
    @Override
    public void setReplicatName(String replicatName)
    {
	m_replicatName = replicatName;
    }

    /**
     * Get replicat name.
     * @return 
     */
    @Override
    public String getReplicatName()
    {
	return m_replicatName;
    }

    /**
     * Set target credential alias.
     * @param tgtCredAlias
     */
    @Override
    public void setTgtCredAlias(String tgtCredAlias)
    {
        m_tgtCredAlias = tgtCredAlias;
    }

    /**
     * Get target credential alias.
     * @return 
     */
    @Override
    public String getTgtCredAlias()
    {
        return m_tgtCredAlias;
    }

    /**
     * Set target credential domain.
     * @param tgtCredDomain
     */
    @Override
    public void setTgtCredDomain(String tgtCredDomain)
    {
        m_tgtCredDomain = tgtCredDomain;
    }

    /**
     * Get target credential domain.
     * @return 
     */
    @Override
    public String getTgtCredDomain()
    {
        return m_tgtCredDomain;
    }

    /**
     * 
     * @param commandToBeExecuted 
     * @see oracle.gridhome.repository.JobScheduler#setCommand(java.lang.String)
     */
    @Override
    public void setCommand(String commandToBeExecuted)
    {
	m_command = commandToBeExecuted;
    }
	
    /**
     * 
     * @return 
     * @see oracle.gridhome.repository.JobScheduler#getCommand()
     */
    @Override
    public String getCommand()
    {
	return m_command;
    }

    /**
     * 
     * @param clientStr 
     * @see oracle.gridhome.repository.JobScheduler#setClient(java.lang.String)
     */
    @Override
    public void setClient(String clientStr)
    {
	m_client = clientStr;
    }

    /**
     * 
     * @return 
     * @see oracle.gridhome.repository.JobScheduler#getClient()
     */
    @Override
    public String getClient()
    {
	return m_client;
    }

    /**
     * 
     * @param userStr 
     * @see oracle.gridhome.repository.JobScheduler#setUser(String)
     */
    @Override
    public void setUser(String userStr)
    {
	m_user = userStr;
    }

    /**
     * 
     * @return 
     * @see oracle.gridhome.repository.JobScheduler#getUser()
     */
    @Override
    public String getUser()
    {
	return m_user;
    }

    /**
     * Sets the REST user.
     * @param restUser 
     * @see oracle.gridhome.repository.JobScheduler#setRESTUser(java.lang.String)
     */
    @Override
    public void setRESTUser(String restUser)
    {
	m_restUser = restUser;
    }

    /**
     * Gets the REST user.
     * @return 
     * @see oracle.gridhome.repository.JobScheduler#getRESTUser()
     */
    @Override
    public String getRESTUser()
    {
	return m_restUser;
    }

    /**
     * Sets the scheduled time.
     * @param dateValue 
     * @see oracle.gridhome.repository.JobScheduler#setScheduledTime(java.util.Date)
     */
    @Override
    public void setScheduledTime(Date dateValue)
    {
	// Date is mutable, so it is copied on the way in and out; otherwise a caller could change the
	// stored time after the call.
	m_scheduledTime = (dateValue == null) ? null : new Date(dateValue.getTime());
    }
        
    /**
     * Sets the scheduled time.
     * @param dateValueInString 
     * @throws JobSchedulerException 
     * @see oracle.gridhome.repository.JobScheduler#setScheduledTime(java.lang.String)
     */
    @Override
    public void setScheduledTime(String dateValueInString) throws JobSchedulerException
    {
	// Scheduled time text needs a zone offset such as "Z" or "+05", unlike start and end times,
	// which are read in the JVM default zone. A new formatter is built per call because
	// SimpleDateFormat is not thread-safe. DateFormat.parse only requires the leading text to
	// match, and ignores anything after it.
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");

        try 
        {
            m_scheduledTime = dateFormat.parse(dateValueInString);
        } 
        catch (ParseException e) 
        {
            throw new JobSchedulerException(e.getMessage());
        }
    }
        
    /**
     * 
     * @return 
     * @see oracle.gridhome.repository.JobScheduler#getScheduledTime()
     */
    @Override
    public Date getScheduledTime()
    {
	return (m_scheduledTime == null) ? null : new Date(m_scheduledTime.getTime());
    }

    /**
     * 
     * @return 
     * @see oracle.gridhome.repository.JobScheduler#getScheduledTimeAsString()
     */
    @Override
    public String getScheduledTimeAsString()
    {
	// Formats in the JVM default zone, and the single X prints the offset in whole hours only.
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
	if(m_scheduledTime != null)
	{
	    return dateFormat.format(m_scheduledTime); 
	}
	else
	{
	    return null;
	}
    }

    /**
     * 
     * @param startTime 
     * @see oracle.gridhome.repository.JobScheduler#setStartTime(java.util.Date)
     */
    @Override
    public void setStartTime(Date startTime)
    {
	m_startTime = (startTime == null) ? null : new Date(startTime.getTime());
    }

    /**
     * 
     * @param startTime 
     * @throws JobSchedulerException 
     * @see oracle.gridhome.repository.JobScheduler#setStartTime(java.lang.String)
     */
    @Override
    public void setStartTime(String startTime) throws JobSchedulerException
    {
	// There is no zone in this pattern, so the text is read and written in the JVM default zone.
	// An ISO "T" separator does not match the space and fails with JobSchedulerException.
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	try
	{
	    m_startTime = dateFormat.parse(startTime);
	}
	catch(ParseException e)
	{
	    throw new JobSchedulerException(e.getMessage());
	}
    }
    
    /**
     * 
     * @return 
     * @see oracle.gridhome.repository.JobScheduler#getStartTime()
     */
    @Override
    public Date getStartTime()
    {
	return (m_startTime == null) ? null : new Date(m_startTime.getTime());
    }

    /**
     * 
     * @return 
     * @see oracle.gridhome.repository.JobScheduler#getStartTimeAsString()
     */
    @Override
    public String getStartTimeAsString()
    {
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	if(m_startTime != null)
	{
	    return dateFormat.format(m_startTime);
	}
	else
	{
	    return null;
	}
    }

    /**
     * 
     * @param endTime 
     * @see oracle.gridhome.repository.JobScheduler#setEndTime(java.util.Date)
     */
    @Override
    public void setEndTime(Date endTime)
    {
	m_endTime = (endTime == null) ? null : new Date(endTime.getTime());
    }

    /**
     * 
     * @param endTime 
     * @throws JobSchedulerException 
     * @see oracle.gridhome.repository.JobScheduler#setEndTime(java.lang.String)
     */
    @Override
    public void setEndTime(String endTime) throws JobSchedulerException
    {
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	try
	{
	    m_endTime = dateFormat.parse(endTime);
	}
	catch(ParseException e)
	{
	    throw new JobSchedulerException(e.getMessage());
	}
    }

    /**
     * 
     * @return 
     * @see oracle.gridhome.repository.JobScheduler#getEndTime()
     */
    @Override
    public Date getEndTime()
    {
	return (m_endTime == null) ? null : new Date(m_endTime.getTime());
    }

    /**
     * 
     * @return 
     * @see oracle.gridhome.repository.JobScheduler#getEndTimeAsString()
     */
    @Override
    public String getEndTimeAsString()
    {
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	if(m_endTime != null)
	{
	    return dateFormat.format(m_endTime);
	}
	else
	{
	    return null;
	}
    }
	
    /**
     * 
     * @param executionTime 
     * @see oracle.gridhome.repository.JobScheduler#setExecutionTime(java.lang.String)
     */
    @Override
    public void setExecutionTime(String executionTime)
    {
	m_executionTime = executionTime;
    }
	
    /**
     * 
     * @return 
     * @see oracle.gridhome.repository.JobScheduler#getExecutionTime()
     */
    @Override
    public String getExecutionTime()
    {
	return m_executionTime;
    }

    /**
     * 
     * @param elapsedTime 
     * @see oracle.gridhome.repository.JobScheduler#setElapsedTime(java.lang.String)
     */
    @Override
    public void setElapsedTime(String elapsedTime)
    {
	m_elapsedTime = elapsedTime;
    }

    /**
     * 
     * @return 
     * @see oracle.gridhome.repository.JobScheduler#getElapsedTime()
     */
    @Override
    public String getElapsedTime()
    {
	return m_elapsedTime;
    }

    @Override
    public String getArgs()
    {
        return m_args;
    }

    @Override
    public void setArgs(String args)
    {
        this.m_args = args;
    }

    @Override
    public String getParams()
    {
        return m_params;
    }

    @Override
    public void setParams(String params)
    {
        this.m_params = params;
    }


    @Override
    public void setContainerType(String containerType)
    {
        this.m_containerType = containerType;
    }

    @Override
    public String getContainerType()
    {
        return this.m_containerType;
    }

    /**
     * @param parentJobId the m_parentJobId to set
     */
    @Override
    public void setParentJobId(int parentJobId)
    {
	this.m_parentJobId = parentJobId;
    }

    /**
     * @return the m_parentJobId
     */
    @Override
    public int getParentJobId()
    {
	return m_parentJobId;
    }
    
    /**
     * 
     * @see oracle.gridhome.repository.JobScheduler#disableExecution() 
     */
    @Override
    public void disableExecution()
    {
        this.m_disableJobExecution = true;
    }

    /**
     * 
     * @see oracle.gridhome.repository.JobScheduler#enableExecution() 
     */
    @Override
    public void enableExecution()
    {
        this.m_disableJobExecution = false;
    }
        
    /**
     * 
     * @return 
     * @see oracle.gridhome.repository.JobScheduler#isExecutionDisabled() 
     */
    @Override
    public boolean isExecutionDisabled()
    {
        return this.m_disableJobExecution;
    }
    
    /**
     * Sets the key-value list from the comma separated attributes list 
     * @param commaSeparatedKeyValues 
     */
    @Override
    public void setKeyValueListFromString(String commaSeparatedKeyValues)
    {
        // No need to do further operations if the list is null or empty
        if(commaSeparatedKeyValues == null || commaSeparatedKeyValues.isEmpty())
        {
            return;
        }
        
        // Split comma separated key-value list attributes to String array
        String[] keyValues = commaSeparatedKeyValues.split(",");
        
        // Values cannot contain commas. "a=1,2" becomes "a=1" plus a stray "2" that is later
        // dropped for having no "=". split also drops trailing empty strings, so a trailing comma
        // is harmless.
        if(keyValues.length > 0)
        {
            ArrayList<String> attributes = new ArrayList<>();
    
            // Convert String array to ArrayList
            Collections.addAll(attributes, keyValues);

            // Call setKeyValueList
            setKeyValueList(attributes);
        }
    }  
    
    /**
     * Sets the key-value list from attributes map 
     * @param attributesMap 
     */
    @Override
    public void setKeyValueListFromMap(HashMap<String, String> attributesMap)
    {
        if(attributesMap == null || attributesMap.isEmpty())
        {
            return;
        }
        
        // With append false, the attribute string is replaced by the map's pairs alone, so keys
        // missing from the map are lost.
        setKeyValueListFromMap(attributesMap, false);
    }  

    /**
     * Adds the key-value list from attributes map 
     * @param attributesMap 
     */
    @Override
    public void addKeyValueListFromMap(HashMap<String, String> attributesMap)
    {
        if(attributesMap == null || attributesMap.isEmpty())
        {
            return;
        }
        
        // With append true, the existing string is kept and the map's pairs are added after it.
        setKeyValueListFromMap(attributesMap, true);
    }  

    /**
     * Sets the key-value list from attributes map 
     * @param attributesMap 
     */
    @Override
    public void setKeyValueListFromMap(HashMap<String, String> attributesMap, boolean append)
    {
        if(attributesMap == null || attributesMap.isEmpty())
        {
            return;
        }

        StringJoiner attrs = new StringJoiner(",");

        // The old string is copied verbatim, so a key present both there and in attributesMap
        // appears twice in the result.
        if(append && m_attributes != null && !m_attributes.isEmpty())
        {
            attrs.add(m_attributes);
        }

        // Pairs come out in HashMap iteration order, so the stored string does not keep the
        // caller's insertion order.
        Iterator<Map.Entry<String, String>> keyValueIterator = attributesMap.entrySet().iterator();

        while(keyValueIterator.hasNext())
        {
            Map.Entry<String, String> keyValue = keyValueIterator.next();
            String key = keyValue.getKey();
            String value = keyValue.getValue();

            if(key != null && !key.isEmpty() && value != null && !value.isEmpty())
            {
                attrs.add(key + "=" + value); 
            }
        }

        m_attributes = attrs.toString();
    }  

    /**
     * Adds a single key-value attribute 
     * @param key
     * @param value 
     */
    @Override
    public void addKeyValue(String key, String value)
    {
        // No duplicate check is made, so an existing key is repeated rather than replaced. Nothing
        // is escaped: a key or value holding "," or "=" cannot be read back as a pair by
        // getKeyValueListAsMap.
        if(key != null && !key.isEmpty() && value != null && !value.isEmpty())
        {
            if(m_attributes == null || m_attributes.isEmpty())
            {
                m_attributes = key + "=" + value;
            }
            else
            {
                m_attributes += "," + key + "=" + value;
            }
        }
    }  

    /**
     * Adds the key-value list from the ArrayList
     * @param attributesList 
     */
    @Override
    public void addKeyValueList(ArrayList<String> attributesList)
    {
        if(attributesList == null || attributesList.isEmpty())
        {
            return;
        }

        setKeyValueList(attributesList, true);
    }  

    /**
     * Sets the key-value list from the ArrayList
     * @param attributesList 
     */
    @Override
    public void setKeyValueList(ArrayList<String> attributesList)
    {
        if(attributesList == null || attributesList.isEmpty())
        {
            return;
        }
                
        setKeyValueList(attributesList, false);
    }

    /**
     * Sets the key-value list from the ArrayList
     * @param attributesList and append
     */
    @Override
    public void setKeyValueList(ArrayList<String> attributesList, boolean append)
    {
        // Starts from the attributes already stored, so keys missing from attributesList are kept
        // and repeated keys take the new value. Example: stored "a=1,b=2" plus ["b=3","c=4"] with
        // append false gives a=1, b=3 and c=4, in HashMap order.
        HashMap<String, String> attributesMap = getKeyValueListAsMap();

        // Iterate through the attributesList and convert it to attributesMap
        for(String keyValuePair : attributesList)
        {
            if(keyValuePair != null && !keyValuePair.isEmpty())
            {
                // Only pairs with exactly one "=" survive. "k=a=b" splits into three parts and
                // "k=" into one, so both are dropped. "=v" passes here but is dropped later for
                // its empty key.
                String[] keyValue = keyValuePair.split("=");

                if(keyValue.length == 2)
                {
                    attributesMap.put(keyValue[0], keyValue[1]);
                }
            }
        }

        // The map already holds the stored attributes, so the string is rebuilt from it alone.
        setKeyValueListFromMap(attributesMap, false);
    }

    /**
     * Gets the key-value list as ArrayList 
     * @return 
     */
    @Override
    public ArrayList<String> getKeyValueList()
    {
        // Split the string into a list of key=value elements
        if(m_attributes != null && !m_attributes.isEmpty())
        {
            // The cast requires Utils.convertStringToList to return an ArrayList; any other List
            // type throws ClassCastException.
            return (ArrayList<String>)Utils.convertStringToList(m_attributes);
        }

        // If there are no attributes, then return an empty ArrayList
        return new ArrayList<>();
    }
    
    /**
     * Gets the key-value list as HashMap
     * @return 
     */
    @Override
    public HashMap<String, String> getKeyValueListAsMap()
    {
        HashMap<String, String> attributesMap = new HashMap<>();
        
        if(m_attributes != null && !m_attributes.isEmpty())
        {
            // Construct the map object from the values returned
            Iterator<String> attributesIterator = getKeyValueList().iterator();

            while(attributesIterator.hasNext())
            {
                String keyValuePair = attributesIterator.next();

                // A pair without exactly one "=" is skipped, so it can show in getKeyValueList but
                // not here or in getKeyValue. When a key appears more than once, the later pair in
                // the list wins.
                String[] splitKeyValue = keyValuePair.split("=");

                if(splitKeyValue != null && splitKeyValue.length == 2)
                {
                    attributesMap.put(splitKeyValue[0], splitKeyValue[1]);
                }
            }

            return attributesMap;
         }

        // If the attributes string returned is empty, return an empty hashmap
        return attributesMap;
                                
    }
    
    /**
     * Gets the value of the given key from the key-value list 
     * @param key
     * @return 
     */
    @Override
    public String getKeyValue(String key)
    {
        // A null or empty key returns null without parsing, and a missing key also returns null.
        // Each call reparses the whole attribute string.
        if(key == null || key.isEmpty())
        {
            return null;
        }
        
        HashMap<String, String> attributesMap = getKeyValueListAsMap();
        
        if(attributesMap.containsKey(key))
        {
            return attributesMap.get(key);
        }
        
        return null;           
    }
    
    /**
     * Sets the job thread ID.
     * @param threadId
     */
    @Override
    public void setJobThreadId(long threadId)
    {
        m_threadId = threadId;
    }
    
    /**
     * Gets the job thread ID
     * @return 
     */
    @Override
    public long getJobThreadId()
    {
        return m_threadId;
    }
    
    /**
     * Add Periodic Job Results
     * @param jobResult
     */
    @Override
    public void addPeriodicJobResults(String jobResult)
    {
        // Null and empty results are dropped, so every stored item is non-empty text.
        if(jobResult != null && !jobResult.isEmpty())
        {
            m_periodicJobResults.add(jobResult);
        }
    }

    /**
     * Sets Periodic Job Results
     * @param results
     */
    @Override
    public void setPeriodicJobResults(List<String> results)
    {
        // Copy by value and not by reference
        m_periodicJobResults = new ArrayList<>(results);
    }

    /**
     * Gets Periodic Job Results after converting the list into string with \n separator
     * @return 
     */
    @Override
    public String getPeriodicJobResults()
    {
        // An empty list yields an empty string, never null.
        StringJoiner jobResults = new StringJoiner("\n");

        for(String jobResult : m_periodicJobResults)
        {
            jobResults.add(jobResult);
        }

        return jobResults.toString();
    }

    /**
     * Gets Periodic Job Results as a list
     * @return 
     */
    @Override
    public List<String> getPeriodicJobResultList()
    {
        // Return copy by value and not reference
        return new ArrayList<>(m_periodicJobResults);
    }

    /**
     * 
     * @param RoleList the list of ACEs
     */
    @Override
    public void setACEList(List<ACE> RoleList)
    {
	// The list is cleared first, so a null list throws with no ACEs left. Every element must be an
	// ACEImpl, or the cast throws partway and keeps only the ACEs before it. ACEs are stored as
	// ACE2String text in a Set, so equal strings collapse and order is lost.
	m_aceList.clear();
	if(RoleList.size()>0)
	{
	    for(ACE rl: RoleList)
	    {
		m_aceList.add(((ACEImpl)rl).ACE2String());
	    }
	}
    }

    /**
     * 
     * @return the list of ACEs
     */
    @Override
    public List<ACE> getACEList() throws ACEException
    {
	// Each call builds fresh ACEImpl objects from the stored text. Changing a returned ACE has no
	// effect until it is passed back through setACEList.
	List<ACE> rlist = new ArrayList();
	for(String ri: m_aceList)
	{
	    oracle.gridhome.impl.repository.ACEImpl aci = new oracle.gridhome.impl.repository.ACEImpl();
	    aci.string2ACE(ri);
	    rlist.add(aci);
	}
	return rlist;
    }
    
    /**
     * Set the phases.
     * @param phases
     * @throws JobSchedulerException 
     */
    @Override
    public void setPhases(String[] phases) throws JobSchedulerException
    {
        // Validate if there are any duplicates
        Set<String> phaseSet = new HashSet<>(phases.length);

        // All names are checked before anything is cleared, so a duplicate leaves the existing
        // phases untouched. Names are compared exactly, so "Build" and "build" both pass.
        for (String phase : phases)
        {
            if (!phaseSet.add(phase))
            {
                throw new JobSchedulerException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                        "JobSchedulerImpl-setPhases-error_1");
            }
        }
        
        m_phases.clear();

        for (String phase : phases)
        {
            // Every phase starts pending with empty start and end times.
            List<String> phaseValues = new ArrayList<>(4);
            
            phaseValues.add(phase);
            phaseValues.add(JobStatusType.PHASE_PENDING.toString());
            phaseValues.add("");
            phaseValues.add("");

            m_phases.add(phaseValues);
        }
    }
    
    /**
     * Sets the phases from a map of phase to [status, start time, end time]
     * @param phases
     */
    @Override
    public void setPhases(LinkedHashMap<String, List<String>> phases)
    {
        // Each map value must hold at least three items [status, start, end]. A shorter one throws
        // after the clear, leaving only the phases before it.
        m_phases.clear();

        // forEachOrdered keeps the LinkedHashMap insertion order in the stored list.
        phases.entrySet().stream().map(entry ->
        {
            List<String> phaseValues = new ArrayList<>(4);

            phaseValues.add(entry.getKey());
            phaseValues.add(entry.getValue().get(0));
            phaseValues.add(entry.getValue().get(1));
            phaseValues.add(entry.getValue().get(2));
            
            return phaseValues;
        })
                .forEachOrdered(phaseValues ->
                {
                    m_phases.add(phaseValues);                  
                });
    }
    
    /**
     * Replaces the phase list with newPhases while keeping the history of phases that already ran.
     * Phase names must be unique. Old phases that come before the current one keep their status
     * and times. New names before it are marked skipped. The current phase and everything after it
     * start again as pending. Example: old list A completed, B completed, C started, current phase
     * C; new list A, X, C, D gives A completed, X skipped, C pending, D pending.
     */
    @Override
    public void updatePhases(String[] newPhases) throws JobSchedulerException
    {
        // Validate if there are any duplicates
        Set<String> phaseSet = new HashSet<>(newPhases.length);

        for (String phase : newPhases)
        {
            if (!phaseSet.add(phase))
            {
                throw new JobSchedulerException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                        "JobSchedulerImpl-updatePhases-duplicatePhaseFound-error_1");
            }
        }
        
        LinkedHashMap<String, List<String>> currentPhases = getPhaseHistoryAsMap();
        LinkedHashMap<String, List<String>> updatedPhases = new LinkedHashMap<>();
        
        for (String phase : newPhases)
        {
            List<String> phaseValues = new ArrayList<>(3);
            
            phaseValues.add(JobStatusType.PHASE_PENDING.toString());
            phaseValues.add("");
            phaseValues.add("");

            updatedPhases.put(phase, phaseValues);

        }
        
        // Set equality ignores order, so a call that only reorders the same names changes nothing,
        // not even the order.
        if (currentPhases.keySet().equals(updatedPhases.keySet()))
        {
            Trace.out("Phase list same. Skipping update");
            return;
        }
        
        Trace.out("Current phase: " + m_phase);
        
        // Falls back to the first new phase when no old phase is carried over. An empty newPhases
        // array fails here whenever the old list was not empty.
        String lastRanPhase = newPhases[0];
        
        // Start
        for (String phase : newPhases)
        {
            if (phase.equals(m_phase))
            {
                // If given phase is same as currently running job don't touch it
                break;
            }
            
            if (currentPhases.containsKey(phase))
            {
                // Index 0 of the history value is the status, compared ignoring case. Stopping
                // here leaves this phase and every later one pending, even those that had finished
                // in the old list.
                if (currentPhases.get(phase).get(0).equalsIgnoreCase(JobStatusType.PHASE_PENDING.toString()))
                {
                    // A previous phase which is still pending we can't skip any more
                    break;
                }
                else
                {
                    // Phase exists in old and new map just transfer the values
                    lastRanPhase = phase;
                    updatedPhases.put(phase, currentPhases.get(phase));
                }
            }
            else
            {
                // Phase doesn't exist in old map mark it as skipped
                List<String> phaseValues = new ArrayList<>(3);
                
                phaseValues.add(JobStatusType.PHASE_SKIPPED.toString());
                phaseValues.add("");
                phaseValues.add("");

                // Only names reached before the loop stops are marked skipped; new names after the
                // current phase stay pending.
                updatedPhases.put(phase, phaseValues);
            }
        }

        // This is true only when the current phase is not among the new names. That includes the
        // first call, while m_phase is still the empty string. The current phase then moves to the
        // last carried-over phase, or to the first new phase if none was carried over.
        if (!updatedPhases.containsKey(m_phase))
        {
            // We broke out early so last running job is not found any more
            setPhase(lastRanPhase);
        }
        
        Trace.out("Updated phases: " + updatedPhases.toString());

        // setPhases(map) rebuilds the entries in the map's insertion order, which is the order of
        // newPhases.
        setPhases(updatedPhases);
    }

    /**
     * Update the phase and phase status.
     * @param phase
     * @param currentStatus
     */
    @Override
    public void setPhaseStatus(String phase, String currentStatus)
    {
	// Names match ignoring case, unlike the exact match used by setPhases and the getPhase*
	// lookups. Only the first matching entry changes, and currentStatus must not be null once a
	// match is found. The current phase is set to phase even when no entry matches.
	if(phase != null && !phase.isEmpty())
	{
            // If phase is not null or empty string, then update accordingly
            for(int i = 0; i < m_phases.size(); i++)
            {
                List<String> phaseValues = m_phases.get(i);

                if(phaseValues.get(0).equalsIgnoreCase(phase))
                {
                    // Phase found. Update the phase status and append current time for the phase
                    phaseValues.set(1, currentStatus);

                    //If current status is PHASE_STARTED, set start time
                    if(currentStatus.equalsIgnoreCase(JobStatusType.PHASE_STARTED.toString()))
                    {

                        // Times are stored as Date.toString() text in the JVM default time zone,
                        // not in the yyyy-MM-dd HH:mm:ss form used for job start and end times. A
                        // restarted phase gets a new start time but keeps any earlier end time.
                        Date currentTime = new Date();
                        phaseValues.set(2, currentTime.toString());
                    }
                    //If current status is PHASE_COMPLETED or PHASE_FAILED, set end time
                    else if(currentStatus.equalsIgnoreCase(JobStatusType.PHASE_COMPLETED.toString()) ||
                            currentStatus.equalsIgnoreCase(JobStatusType.PHASE_FAILED.toString()))
                    {
                        // Only completed and failed set the end time; any other status leaves both
                        // times as they were.
                        Date currentTime = new Date();
                        phaseValues.set(3, currentTime.toString());
                    }

                    m_phases.set(i, phaseValues);
                    break;
                }
            }

            // Update the current running phase after updating to completed
            // so that we can clearly say which phase is running now in case of error
            m_phase = phase;
	}
        else
        {
            Trace.out("Phase is either null or empty string hence not updating the phase status: " + phase);
        }
	
    }
    
    /**
     * Gets the phase history as map.
     * Each map value is always as follows:
     * [Pending|Started|Completed..., start time, end time]. Also, the map maintains the order
     * of insertion in contrast to the HashMap implementation. 
     * @return 
     */
    @Override
    public LinkedHashMap<String, List<String>> getPhaseHistory()
    {
	return getPhaseHistoryAsMap();
    }
    
    /**
     * Gets the phases for an operation as an array list.
     * @return 
     */
    @Override
    public List<String> getPhases()
    {
        // Names are returned in stored phase order.
        List<String> phases = new ArrayList<>(m_phases.size());

        for(List<String> phase : m_phases)
        {
            phases.add(phase.get(0));
        }

        return phases;
    }
    
    /**
     * Gets the current status for a phase.
     * @param phase
     * @return 
     */
    @Override
    public String getPhaseCurrentStatus(String phase)
    {
        String currentStatus = null;
        LinkedHashMap<String, List<String>> phaseHistory = getPhaseHistoryAsMap();
  
        // Returns null for an unknown phase. The name must match exactly.
        if(!phaseHistory.isEmpty() && phaseHistory.containsKey(phase))
        {
            List<String> phaseValues = phaseHistory.get(phase);
            currentStatus = phaseValues.get(0); 
        }
        
        return currentStatus;
    }
    
    /**
     * Gets the start time for a phase.
     * @param phase
     * @return 
     */
    @Override
    public String getPhaseStartTime(String phase)
    {
        String startTime = null;
        LinkedHashMap<String, List<String>> phaseHistory = getPhaseHistoryAsMap();
  
        if(!phaseHistory.isEmpty() && phaseHistory.containsKey(phase))
        {
            List<String> phaseValues = phaseHistory.get(phase);
            // Index 1 is the start time because the map value drops the phase name.
            startTime = phaseValues.get(1); 
        }
        
        return startTime;
    }
    
    /**
     * Gets the end time for a phase.
     * @param phase
     * @return 
     */
    public String getPhaseEndTime(String phase)
    {
        String endTime = null;
        LinkedHashMap<String, List<String>> phaseHistory = getPhaseHistoryAsMap();
  
        if(!phaseHistory.isEmpty() && phaseHistory.containsKey(phase))
        {
            List<String> phaseValues = phaseHistory.get(phase);
            // Index 2 is the end time in the [status, start, end] value.
            endTime = phaseValues.get(2); 
        }
        
        return endTime;
    }
    
    /**
     * Sets the phase following which the job must pause its execution.
     * This is typically a phase in the phases array list.
     * @param phase 
     */
    @Override
    public void setPauseAfterPhase(String phase)
    {
        this.m_pauseAfterPhase = phase;
    }
    
    /**
     * Gets the phase following which the job must pause its execution.
     * This is typically a phase in the phases array list.
     * @return 
     */
    @Override
    public String getPauseAfterPhase()
    {
        return this.m_pauseAfterPhase;
    }
    
    /**
     * Sets the phase following which the job must stop its execution.
     * This is typically a phase in the phases array list.
     * @param phase 
     */
    @Override
    public void setStopAfterPhase(String phase)
    {
        this.m_stopAfterPhase = phase;
    }
    
    /**
     * Gets the phase following which the job must stop its execution.
     * This is typically a phase in the phases array list.
     * @return 
     */
    @Override
    public String getStopAfterPhase()
    {
        return this.m_stopAfterPhase;
    }

    /**
     * Sets the IsPaused flag.
     * @param pause 
     */
    @Override
    public void setPaused(boolean pause)
    {
        this.m_isPaused = pause;
    }

    /**
     * Gets the IsPaused flag
     * @return 
     */
    @Override
    public boolean isPaused()
    {
        return this.m_isPaused;
    }

    /**
     * Sets the IsEval flag.
     * @param eval 
     */
    @Override
    public void setEval(boolean eval)
    {
        this.m_isEval = eval;
    }

    /**
     * Gets the IsEval flag
     * @return 
     */
    @Override
    public boolean isEval()
    {
        return this.m_isEval; 
    }

    /**
     * Sets the job type
     * @param jobType
     */
    @Override
    public void setJobType(String jobType)
    {
        this.m_jobType = jobType;
    }

    /**
     * Gets the job type
     * @return the job type
     */
    @Override
    public String getJobType()
    {
        return this.m_jobType;
    }

    /**
     * Sets the Source node
     * @param sourceNode
     */
    @Override
    public void setSourceNode(String sourceNode)
    {
        this.m_sourceNode = sourceNode;
    }

    /**
     * Gets the source node.
     * @return the source node
     */
    @Override
    public String getSourceNode()
    {
        return this.m_sourceNode;
    }
    
    /**
     * Sets the target node.
     * @param targetNode
     */
    @Override
    public void setTargetNode(String targetNode)
    {
        this.m_targetNode = targetNode;
    }

    /**
     * Gets the target node.
     * @return the target node
     */
    @Override
    public String getTargetNode()
    {
        return this.m_targetNode;
    }
    
    /**
     * Sets the source DB.
     * @param sourceDB
     */
    @Override
    public void setSourceDB(String sourceDB)
    {
        m_sourceDB = sourceDB;
    }

    /**
     * Gets the source DB.
     * @return the source DB
     */
    @Override
    public String getSourceDB()
    {
        return m_sourceDB;
    }

    /**
     * Sets the source SID.
     * @param sourceSID
     */
    @Override
    public void setSourceSID(String sourceSID)
    {
        this.m_sourceSID = sourceSID;
    }

    /**
     * Gets the source SID.
     * @return the source SID
     */
    @Override
    public String getSourceSID()
    {
        return this.m_sourceSID;
    }

    /**
    * Sets the site name
    *
    * @param siteName
    */
    @Override
    public void setSiteName(String siteName)
    {
        m_siteName = siteName;
    }
    
    /**
     * Gets the site name
     * @return
     */
    @Override
    public String getSiteName()
    {
        return m_siteName;
    }
    
    @Override
    public void setOperationType(String operationType)
    {
        m_operationType = operationType;
    }
    
    @Override
    public String getOperationType()
    {
        return m_operationType;
    }
    
    @Override
    public String getDbname()
    {
        // m_args is read as a bracketed list of name=value items separated by ", ". The first and
        // last characters are cut off before splitting. Example: "{dbname=orcl, node=n1}" yields
        // "orcl". The name must match "dbname" exactly, and a value holding "=" is cut at that
        // "=". A missing name gives an empty string, not null.
        if(m_args != null && !m_args.isEmpty())
        {
            String argsStr = m_args.substring(1, m_args.length() - 1);
            
            for(String arg : argsStr.split(", "))
            {
                String[] argArr = arg.split("=");
                
                if(argArr[0].equals("dbname") && argArr.length > 1)
                {
                    return argArr[1];
                }
            }
        }
        
        return "";
    }

    /**
    * Sets the current phase of the operation
    *
    * @param phase
    */
    @Override
    public void setPhase(String phase)
    {
        m_phase = phase;
    }

    /**
     * Get the current phase of the operation
     * @return the phase 
     */
    @Override
    public String getPhase()
    {
        return m_phase;
    }

    @Override
    public void setRoles(List<Role> roles) throws JobSchedulerException
    {
	// Null is rejected before the clear, so the existing roles stay.
	if(null==roles)
	{
	    throw new JobSchedulerException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-JobSchedulerImpl-setRoles-error_1");
	}
	m_roleList.clear();
	for(Role rl: roles)
	{
	    // Every element must be a RoleImpl, or a ClassCastException stops the loop partway.
	    m_roleList.add((RoleImpl)rl);
	}
    }

    public void setRolesInternal(List<RoleImpl> roles)
    {
	// Replaces the set with a copy, so later changes to roles do not reach the entity.
	m_roleList = new HashSet(roles);
    }

    /**
     *
     * @return the list of roles
     */
    @Override
    public List<Role> getRoles()
    {
	// Returns a new list, so adding or removing entries does not change the stored roles; the
	// RoleImpl objects themselves are shared.
	List<Role> rlist = new ArrayList();
	for(RoleImpl ri: m_roleList)
	{
	    rlist.add(ri);
	}
	return rlist;
    }
    
    /**
     * Gets the phase history as a map of phase to [status, start time, end time]
     */
    @Override
    public LinkedHashMap<String, List<String>> getPhaseHistoryAsMap()
    {
        // Turns each [name, status, start, end] entry into name -> [status, start, end], keeping
        // list order. Every stored entry must have four items. The value lists are new, so editing
        // them does not change the stored phases.
        LinkedHashMap<String, List<String>> phaseHistory = new LinkedHashMap<>(m_phases.size());

        for (List<String> phase : m_phases)
        {
            List<String> valList = new ArrayList<>(3);

            valList.add(phase.get(1));
            valList.add(phase.get(2));
            valList.add(phase.get(3));

            phaseHistory.put(phase.get(0), valList);
        }
        
        return phaseHistory;
    }

    @Override
    public void setExecutePhases(List<String> phasesToBeExecuted)
    {
        // Stores a copy, so later changes to the caller's list are not seen. A null list throws
        // NullPointerException.
        m_executePeriodicPhases = new ArrayList<>(phasesToBeExecuted);
    }
    
    /**
     * Get Execute phases in a periodic job. Applicable only for perodic jobs.
     * @return List of phases to be executed.
     */
    @Override
    public List<String> getExecutePhases()
    {
        // Return copy by value and not reference
        return new ArrayList<>(m_executePeriodicPhases);
    }

    /**
     * Set the customer.
     * @param customer 
     */
    @Override
    public void setCustomer(Customer customer)
    {
        // The argument must be a CustomerImpl or null; any other Customer type throws
        // ClassCastException.
        this.m_customer = (CustomerImpl)customer;
    }
	
    /**
     * @return Gets the customer
     * @see oracle.gridhome.repository.JobScheduler#getCustomer()
     */
    @Override
    public Customer getCustomer()
    {
        return m_customer;
    }

    /**
     * Set the OCI compartment.
     * @param compartment 
     */
    @Override
    public void setCompartment(String compartment)
    {
        m_compartment = compartment;
    }

    /**
     * @return compartment
     */
    @Override
    public String getCompartment()
    {
        return m_compartment;
    }

    /**
     * Set the OCI region.
     * @param region 
     */
    @Override
    public void setRegion(String region)
    {
        m_region = region;
    }

    /**
     * @return region
     */
    @Override
    public String getRegion()
    {
        return m_region;
    }

    /**
     * Set the OCI dbOCID.
     * @param dbOCID 
     */
    @Override
    public void setDBOCID(String dbOCID)
    {
        m_dbOCID = dbOCID;
    }

    /**
     * @return dbOCID
     */
    @Override
    public String getDBOCID()
    {
        return m_dbOCID;
    }

    /**
     * Set the OCI deploymentOCID.
     * @param deploymentOCID 
     */
    @Override
    public void setDeploymentOCID(String deploymentOCID)
    {
        m_deploymentOCID = deploymentOCID;
    }

    /**
     * @return deploymentOCID
     */
    @Override
    public String getDeploymentOCID()
    {
        return m_deploymentOCID;
    }
    
    @Override
    public void setJobTag(String jobTag)
    {
        this.m_jobTag = jobTag;
    }
    
    @Override
    public String getJobTag()
    {
        return this.m_jobTag;
    }
    
    /**
     * Returns the output of the operation.
     * @return the output of the operation
     */
    @Override
    public String getOutput()
    {
        return m_output;
    }
    
    /**
     * Sets the output of the operation.
     * @param output the output of the operation
     */
    @Override
    public void setOutput(String output)
    {
        m_output = output;
    }
    
    /**
     * Returns true if the job is a child job of the given job ID.
     * */
    @Override
    public boolean isChildOf(String parentJobId)
    {
        // Integer.valueOf throws NumberFormatException for null or non-numeric text. A job whose
        // parent was never set holds 0, so "0" matches it.
        return m_parentJobId == Integer.valueOf(parentJobId).intValue();
    }
    
    @Override
    public void setStandbyDGJob(String dbUniqueName, String standbyJob, String target)
    {
        // The value is built as "standbyJob:target". A second call for the same dbUniqueName
        // replaces the earlier entry.
        m_standbyDGJob.put(dbUniqueName, standbyJob + ":" + target);
    }
    
    @Override
    public Map<String, String> getStandbyDGJob()
    {
        // Returns a copy, so changes to it are not stored.
        return new HashMap<>(m_standbyDGJob);
    }
    
    /**
     * Builds and returns a string with the various job details.
     * 
     * @return string version of the job scheduler object
     */
    @Override
    public String toString()
    {
	//-- Build the string using a delimiter
	StringJoiner jobDetails = new StringJoiner("\n");
        jobDetails.add("{ID:" + m_jobId+"}");
        jobDetails.add("{Command:" + m_command+"}");
        jobDetails.add("{Scheduled Time:" + m_scheduledTime+"}");
        jobDetails.add("{User:" + m_user+"}");
        jobDetails.add("{REST User:" + m_restUser+"}");
        jobDetails.add("{Parent Job ID:" + m_parentJobId+"}");

        for(String keyvalue : getKeyValueList())
        {
            jobDetails.add("{Key-Value Attribute:" + keyvalue+"}");
        }

        jobDetails.add("{Status:" + m_currentStatus+"}");
        jobDetails.add("{Result Location:" + m_resultLocation+"}");
        jobDetails.add("{Metrics Location:" + m_metricsLocation+"}");
        jobDetails.add("{Excluded objects Location:" + m_excludedObjectsLocation+"}");
        jobDetails.add("{DumpPrefix:" + m_dumpPrefix+"}");
        jobDetails.add("{ExtractName:" + m_extractName+"}");
        jobDetails.add("{ReplicatName:" + m_replicatName+"}");
        jobDetails.add("{TgtCredAlias:" + m_tgtCredAlias+"}");
        jobDetails.add("{TgtCredDomain:" + m_tgtCredDomain+"}");
        jobDetails.add("{Execution Enabled?:" + m_disableJobExecution+"}");
        jobDetails.add("{Current Phase:" + m_phase+"}");
        jobDetails.add("{Is Job Paused?:" + m_isPaused+"}");
        jobDetails.add("{Pause After Phase:" + m_pauseAfterPhase+"}");
        jobDetails.add("{Stop After Phase:" + m_stopAfterPhase+"}");
        jobDetails.add("{Execution time:" + m_executionTime+"}");
        jobDetails.add("{Total elapsed time:" + m_elapsedTime+"}");
        jobDetails.add("{Database Name:" + getDbname()+"}");
        jobDetails.add("{Operation Type?:" + m_operationType+"}");
        jobDetails.add("{Job Tag:" + m_jobTag+"}");
        jobDetails.add("{Standby DG jobs:" + m_standbyDGJob+"}");
        return jobDetails.toString();
    }

    @Override
    public String getType() 
    {
        return "JOB";
    }
    
    @Override
    public Map<String, String> getChildJobStatuses()
    {
        // Always returns a new map, empty when no statuses are held. Edits to it do not reach the
        // entity.
        return m_childJobsStatuses == null ? new HashMap<>() : new HashMap<>(m_childJobsStatuses);
    }

    @Override
    public void setChildJobStatus(int childJobId, String childJobStatus)
    {
        // Ids of zero or below and null statuses are ignored. Keys are the decimal id text, so a
        // later status for the same child replaces the earlier one.
        if(childJobId > 0 && childJobStatus != null)
        {
            m_childJobsStatuses.put(String.valueOf(childJobId), childJobStatus);
        }
    }
}
