/*
 * Holds the state of one logical ZDM migration job and turns it into a JSON string and back. The
 * outer object combines two kinds of values. The first kind carries @JsonProperty and is
 * persisted: a user payload, source and target database details, GoldenGate and Datapump settings,
 * and a job factory. The second kind carries @JsonIgnore and lives only in memory: OCI clients,
 * remote login details, agents, checkpoints and listeners. Every type here exposes only getters
 * and is created through a nested Builder with fluent setters, copy and build; Jackson uses the
 * same builders when reading. serialize escapes '=' after the superclass writes the JSON, and
 * deserialize undoes that before Jackson reads it.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.annotation.JsonFilter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.workflow.WorkflowData;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.gghub.adminsrvr.model.ExtractConfiguration;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.oci.casper.Bucket;
import oracle.rhp.oci.common.OciUser;
import oracle.rhp.oci.database.AutonomousOciDatabase;
import oracle.rhp.oci.database.Database;
import oracle.rhp.oci.database.UserManagedOciDatabase;

/**
 * Jackson reads this type through Builder rather than the private constructors. The filter id
 * includeFilter is the name a writer's filter provider is looked up by. The builder fills the
 * inherited m_includeList with the names of the properties that were given through its tracked
 * setters.
 */
@JsonDeserialize(builder = LogicalZdmWorkflowData.Builder.class)
@JsonFilter("includeFilter")
public class
LogicalZdmWorkflowData extends WorkflowData
{
  /**
   * Package-private constant naming this data. Nothing in this class reads it, so only classes in
   * the same package can refer to it.
   */
  static final String CKPT_PROPERTY_NAME = "LOGICAL_ZDM_WORKFLOW_DATA";

  /**
   * One ObjectMapper instance is shared by every call in the process. deserialize calls configure
   * on this same object, so the FAIL_ON_UNKNOWN_PROPERTIES setting it applies stays in effect for
   * any later user of getDefaultJsonMapper.
   */
  private static final ObjectMapper defaultJsonMapper = new ObjectMapper();

  /**
   * Package-private accessor, so other code in this package reads with the same mapper instance
   * and whatever settings have been applied to it.
   */
  static ObjectMapper getDefaultJsonMapper() {
    return defaultJsonMapper;
  }

  /**
   * This is the only way to create an instance, because both constructors are private. Start with
   * builder(), call the setters needed, then call build().
   */
  public static Builder builder()
  {
    // Each call returns a new empty builder. Fields that are never set stay null, false or 0 in
    // the built object; dmsJob and srcAdb are also explicitly false.
    return new Builder();
  }

  //Escapes '=' in the json String when serializing and restores it when deserializing
  static String sanitize(String in, boolean isSerialize){
    // The flag picks the direction. With isSerialize true, every '=' becomes the marker text
    // &#8801;; otherwise every marker goes back to '='. For example, {"k":"a=b"} is written as
    // {"k":"a&#8801;b"}, and passing that back with false gives {"k":"a=b"}. A null input throws
    // NullPointerException at replace.
    String retval = null;
    if(isSerialize) {
      retval = in.replace("=", "&#8801;");
    } else {
      // String.replace matches literal text, not a regular expression, so neither the marker nor
      // '=' needs escaping here.
      retval = in.replace("&#8801;", "=");
    }
    return retval;
  }

  /**
   * Writes the object with the superclass serializer, traces the raw JSON, then escapes '='
   * through sanitize before returning. Only the escaped form leaves this method. Whatever stores
   * the string must therefore read it back through deserialize, which removes the escaping first.
   * A plain mapper would leave the marker text inside string values.
   */
  @Override
  @JsonIgnore
  public String serialize() throws WorkflowException
  {
    try {
      // The superclass produces the JSON text; this override only post-processes it.
      String jsonStr = super.serialize();
      // Both trace lines write the whole JSON text, once before and once after escaping, so the
      // trace shows every serialized property value.
      Trace.out("serialized pojo : %s", jsonStr);

      // Escaping comes after the first trace. The trace therefore shows '=' as written, while the
      // returned string holds the marker text instead.
      jsonStr = sanitize(jsonStr, true);
      Trace.out("sanitized serialized string : %s", jsonStr);

      return jsonStr;
    } catch (WorkflowException e) {
      // On failure, the superclass exception is traced with its class name and message and then
      // passed to a new WorkflowException. Callers still see a WorkflowException either way.
      Trace.out("failed to serialize : %s : %s", e.getClass().getName(), e.getMessage());
      throw new WorkflowException(e);
    }
  }

  @JsonIgnore
  public static LogicalZdmWorkflowData deserialize(String jsonStr)
    throws JsonProcessingException
  {
    // Unescaping must come first. Until then, '=' inside string values is still the marker text,
    // and Jackson would keep that text as ordinary characters.
    jsonStr = sanitize(jsonStr, false);
    Trace.out("sanitized string : %s", jsonStr);

    // With FAIL_ON_UNKNOWN_PROPERTIES off, Jackson skips any JSON property that Builder has no
    // method for instead of raising an error.
    return getDefaultJsonMapper()
      .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
      .readValue(jsonStr, LogicalZdmWorkflowData.class);
 }

  /**
   * Serialized under userPayload. It is one of six properties whose builder setters record their
   * name in the include list; the others are sourceDatabase, targetDatabase,
   * goldenGateConfiguration, datapumpConfiguration and jobFactory.
   */
  @JsonProperty("userPayload")
  @JsonPropertyDescription("payload specified by user")
  private ZdmPayload userPayload;

  @JsonIgnore
  private Map<String, String> rhpArguments;

  /**
   * Maps each key to a list of strings. Like rhpArguments it is not persisted, and it is shared by
   * reference with whatever map was handed to the builder.
   */
  @JsonIgnore
  private Map<String, List<String>> superSetMap;

  @JsonIgnore
  private Map<String, String> rhpParameters;

  //the Oci clients to use during workflow processing
  //excluded from serialization
  @JsonIgnore
  private OciClients  ociClients;

  /**
   * Serialized source database description. SourceDatabase omits its own null fields via NON_NULL,
   * so a sparsely filled object gives short JSON.
   */
  @JsonProperty("sourceDatabase")
  @JsonPropertyDescription("Source database configuration details")
  private SourceDatabase sourceDatabase;

  /**
   * Serialized target description. Its primitive flags, such as adb, are always written, because
   * NON_NULL only drops null references.
   */
  @JsonProperty("targetDatabase")
  @JsonPropertyDescription("Target database configuration details")
  private TargetDatabase targetDatabase;

  /**
   * Serialized GoldenGate state. It holds credential domain and alias names, extract and replicat
   * lists, checkpoint table names, hub directories and deployment details.
   */
  @JsonProperty("goldenGateConfiguration")
  @JsonPropertyDescription("GoldenGate configuration details")
  private GoldenGateConfiguration goldenGateConfiguration;

  @JsonProperty("datapumpConfiguration")
  @JsonPropertyDescription("Datapump configuration details")
  private DatapumpConfiguration datapumpConfiguration;

  //the connection details to access remote nodes during a job
  //excluded from serialization
  @JsonIgnore
  private RemoteUserInfo sourceRemoteUserInfo;

  /**
   * Target-side counterpart of sourceRemoteUserInfo. It is likewise absent from the JSON and null
   * after deserialize.
   */
  @JsonIgnore
  private RemoteUserInfo targetRemoteUserInfo;

  //The handle to the ZDM agent running on the remote node
  //excluded from serialization
  @JsonIgnore
  private ZdmAgent srcZdmAgent;

  /**
   * Agent handle for the target side, paired with srcZdmAgent above. Neither handle is persisted,
   * so both must be set again after deserialize.
   */
  @JsonIgnore
  private ZdmAgent tgtZdmAgent;

  //excluded from serialization
  @JsonIgnore
  private GHCheckPoints checkpoint;

  @JsonIgnore
  private ZdmCheckpointParallel checkpointParallel;

  //used to notify progress updates
  //excluded from serialization
  @JsonIgnore
  private ProgressListener progressListener;

  //the parent operation
  //excluded from serialization
  @JsonIgnore
  private BaseOperation operation;

  /**
   * Phase names set through the builder and stored by reference. Because the field is not
   * persisted, it is null after deserialize.
   */
  @JsonIgnore
  private List<String> uaRegisteredPhases;

  /**
   * copy hands the same reference to the new builder, so a rebuilt instance records into the same
   * LogicalZdmMetrics object as the one it was copied from.
   */
  @JsonIgnore // not serialized
  private LogicalZdmMetrics metrics;

  /**
   * Unlike the other runtime handles, this one is serialized under jobFactory, and its setter
   * records that name in the include list. Writing the object therefore needs JobSchedulerFactory
   * to be serializable by Jackson.
   */
  @JsonProperty("jobFactory")
  @JsonPropertyDescription("JobFactory to update Job details.")
  private JobSchedulerFactory jobFactory;

  /**
   * The boolean flags from here down to dmsJob start false unless their builder setters are
   * called. copy carries each of them across unchanged.
   */
  @JsonIgnore // not serialized
  private boolean sourceNodeAccessible;

  @JsonIgnore // not serialized
  private boolean manualTransfer;

  /**
   * Source-side autonomous flag. It is held on the outer object, because SourceDatabase itself has
   * no such field, whereas TargetDatabase carries its own adb flag.
   */
  @JsonIgnore // not serialized
  private boolean srcAdb;

  @JsonIgnore // not serialized
  private boolean delayRefConstraintImport;

  @JsonIgnore // not serialized
  private boolean dmsJob;

  @JsonIgnore // not serialized
  private GGHubClient ggClient; //not persisted

  @JsonIgnore
  @JsonProperty("authTokenId")
  @JsonPropertyDescription("OCID of Auth Token created for Datapump Import")
  private String authTokenId;

  @JsonIgnore
  @JsonProperty("authTokenString")
  @JsonPropertyDescription("Auth Token created for Datapump Import ADB")
  private String authTokenString;

  /**
   * This getter and the others below return the stored references directly. Maps, lists and nested
   * objects handed to the builder are the same objects callers get back, so edits through them
   * change this instance and any other instance built from the same values.
   */
  public ZdmPayload getUserPayload()
  {
    return userPayload;
  }

  public Map<String, String> getRhpArguments()
  {
    return rhpArguments;
  }

  public Map<String, List<String>> getSuperSetMap()
  {
    return superSetMap;
  }

  public Map<String, String> getRhpParameters()
  {
    return rhpParameters;
  }

  /**
   * Null whenever the builder was not given clients, including right after deserialize, since the
   * clients are never part of the JSON.
   */
  public OciClients getOciClients()
  {
    return ociClients;
  }

  /**
   * Null when the builder never received a source description and the JSON had none either.
   */
  public SourceDatabase getSourceDatabase()
  {
    return sourceDatabase;
  }

  public TargetDatabase getTargetDatabase()
  {
    return targetDatabase;
  }

  public GoldenGateConfiguration getGoldenGateConfiguration()
  {
    return goldenGateConfiguration;
  }

  public DatapumpConfiguration getDatapumpConfiguration()
  {
    return datapumpConfiguration;
  }

  public RemoteUserInfo getSourceRemoteUserInfo()
  {
    return sourceRemoteUserInfo;
  }

  public RemoteUserInfo getTargetRemoteUserInfo()
  {
    return targetRemoteUserInfo;
  }

  public ZdmAgent getSrcZdmAgent()
  {
    return srcZdmAgent;
  }

  public ZdmAgent getTgtZdmAgent()
  {
    return tgtZdmAgent;
  }

  public GHCheckPoints getCheckpoint()
  {
    return checkpoint;
  }

  public ZdmCheckpointParallel getCheckpointParallel()
  {
    return checkpointParallel;
  }

  public ProgressListener getProgressListener()
  {
    return progressListener;
  }

  public BaseOperation getOperation()
  {
    return operation;
  }

  public List<String> getUaRegisteredPhases()
  {
    return uaRegisteredPhases;
  }

  public LogicalZdmMetrics getMetrics()
  {
    return metrics;
  }

  /**
   * May be null on an instance built without it. Because it is serialized, a deserialized instance
   * receives whatever Jackson reconstructs from the jobFactory property.
   */
  public JobSchedulerFactory getJobFactory()
  {
    return jobFactory;
  }

  public boolean isSourceNodeAccessible()
  {
    return sourceNodeAccessible;
  }

  public boolean isManualTransfer()
  {
    return manualTransfer;
  }

  public boolean isSrcAdb()
  {
    return srcAdb;
  }

  public boolean isDelayRefConstraintImport()
  {
    return delayRefConstraintImport;
  }

  public boolean isDmsJob()
  {
    return dmsJob;
  }

  public GGHubClient getGgClient()
  {
    return ggClient;
  }

  public String getAuthTokenId()
  {
    return authTokenId;
  }

  public String getAuthTokenString()
  {
    return authTokenString;
  }

  /**
   * Only Builder.build calls this. Every argument is stored as is, without checks, so nulls and
   * empty collections pass straight through. The include list is assigned separately by build
   * after construction.
   */
  private LogicalZdmWorkflowData(ZdmPayload userPayload,
                                 Map<String, String> rhpArguments,
                                 Map<String, List<String>> superSetMap,
                                 Map<String, String> rhpParameters,
                                 OciClients ociClients,
                                 SourceDatabase sourceDatabase,
                                 TargetDatabase targetDatabase,
                                 GoldenGateConfiguration goldenGateConfiguration,
                                 DatapumpConfiguration datapumpConfiguration,
                                 RemoteUserInfo sourceRemoteUserInfo,
                                 RemoteUserInfo targetRemoteUserInfo,
                                 ZdmAgent srcZdmAgent,
                                 ZdmAgent tgtZdmAgent,
                                 GHCheckPoints checkpoint,
                                 ZdmCheckpointParallel checkpointParallel,
                                 ProgressListener progressListener,
                                 BaseOperation operation,
                                 List<String> uaRegisteredPhases,
                                 LogicalZdmMetrics metrics,
                                 JobSchedulerFactory jobFactory,
                                 boolean sourceNodeAccessible,
                                 boolean manualTransfer,
                                 boolean srcAdb,
                                 boolean delayRefConstraintImport,
                                 boolean dmsJob,
                                 GGHubClient ggClient,
                                 String authTokenId,
                                 String authTokenString)
  {
    this.userPayload = userPayload;
    this.rhpArguments = rhpArguments;
    this.superSetMap = superSetMap;
    this.rhpParameters = rhpParameters;
    this.ociClients = ociClients;
    this.sourceDatabase = sourceDatabase;
    this.targetDatabase = targetDatabase;
    this.goldenGateConfiguration = goldenGateConfiguration;
    this.datapumpConfiguration = datapumpConfiguration;
    this.sourceRemoteUserInfo = sourceRemoteUserInfo;
    this.targetRemoteUserInfo = targetRemoteUserInfo;
    this.srcZdmAgent = srcZdmAgent;
    this.tgtZdmAgent = tgtZdmAgent;
    this.checkpoint = checkpoint;
    this.checkpointParallel = checkpointParallel;
    this.progressListener = progressListener;
    this.operation = operation;
    this.uaRegisteredPhases = uaRegisteredPhases;
    this.metrics = metrics;
    this.jobFactory = jobFactory;
    this.sourceNodeAccessible = sourceNodeAccessible;
    this.manualTransfer = manualTransfer;
    this.srcAdb = srcAdb;
    this.delayRefConstraintImport = delayRefConstraintImport;
    this.dmsJob = dmsJob;
    this.ggClient = ggClient;
    this.authTokenId = authTokenId;
    this.authTokenString = authTokenString;
  }

  //default private constructor
  private LogicalZdmWorkflowData()
  {

  }

  /**
   * Fluent builder used both by code and by Jackson. An empty withPrefix means Jackson matches a
   * JSON property such as sourceDatabase to a method of the same name, and build is called once
   * all properties are read. Besides the field values it tracks m_includeList.
   */
  @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
  public static class Builder
  {
    private ZdmPayload userPayload;
    private Map<String, String> rhpArguments;
    private Map<String, List<String>> superSetMap;
    private Map<String, String> rhpParameters;
    private OciClients ociClients;
    private SourceDatabase sourceDatabase;
    private TargetDatabase targetDatabase;
    private GoldenGateConfiguration goldenGateConfiguration;
    private DatapumpConfiguration datapumpConfiguration;
    private RemoteUserInfo sourceRemoteUserInfo;
    private RemoteUserInfo targetRemoteUserInfo;
    private ZdmAgent srcZdmAgent;
    private ZdmAgent tgtZdmAgent;
    private GHCheckPoints checkpoint;
    private ZdmCheckpointParallel checkpointParallel;
    private ProgressListener progressListener;
    private BaseOperation operation;
    private List<String> uaRegisteredPhases;
    private LogicalZdmMetrics metrics;
    private JobSchedulerFactory jobFactory;
    private boolean sourceNodeAccessible;
    private boolean manualTransfer;
    private boolean delayRefConstraintImport;
    private GGHubClient ggClient;
    private String authTokenId;
    private String authTokenString;

    /**
     * Filled only by the six tracked setters. As a HashSet, it keeps one entry when a setter is
     * called twice. build hands this same set object to the instance rather than a copy of it.
     */
    private final Set<String> m_includeList = new HashSet<>();

    /**
     * The explicit false matches the Java default. dmsJob and srcAdb stay false unless their
     * setters run.
     */
    private boolean dmsJob = false;

    private boolean srcAdb = false;


    /**
     * Untracked setters like this one only store the value. They never touch m_includeList, so
     * these properties have no effect on the include list.
     */
    public Builder rhpArguments(Map<String, String> rhpArguments)
    {
      this.rhpArguments = rhpArguments;
      return this;
    }

    public Builder superSetMap(Map<String, List<String>> superSetMap)
    {
      this.superSetMap = superSetMap;
      return this;
    }

    public Builder rhpParameters(Map<String, String> rhpParameters)
    {
      this.rhpParameters = rhpParameters;
      return this;
    }

    public Builder ociClients(OciClients ociClients)
    {
      this.ociClients = ociClients;
      return this;
    }

    public Builder sourceRemoteUserInfo(RemoteUserInfo sourceRemoteUserInfo)
    {
      this.sourceRemoteUserInfo = sourceRemoteUserInfo;
      return this;
    }

    public Builder targetRemoteUserInfo(RemoteUserInfo targetRemoteUserInfo)
    {
      this.targetRemoteUserInfo = targetRemoteUserInfo;
      return this;
    }

    public Builder srcZdmAgent(ZdmAgent zdmAgent)
    {
      this.srcZdmAgent = zdmAgent;
      return this;
    }

    public Builder tgtZdmAgent(ZdmAgent zdmAgent)
    {
      this.tgtZdmAgent = zdmAgent;
      return this;
    }

    /**
     * The parameter is named checkpoint, but this method fills checkpointParallel, not the
     * GHCheckPoints field that the checkpoint setter below sets.
     */
    public Builder checkpointParallel(ZdmCheckpointParallel checkpoint)
    {
      this.checkpointParallel = checkpoint;
      return this;
    }

    /**
     * Sets the GHCheckPoints holder. It is untracked and not persisted.
     */
    public Builder checkpoint(GHCheckPoints checkpoint)
    {
      this.checkpoint = checkpoint;
      return this;
    }

    public Builder progressListener(ProgressListener progressListener)
    {
      this.progressListener = progressListener;
      return this;
    }

    public Builder operation(BaseOperation operation)
    {
      this.operation = operation;
      return this;
    }

    public Builder uaRegisteredPhases(List<String> uaRegisteredPhases)
    {
      this.uaRegisteredPhases = uaRegisteredPhases;
      return this;
    }

    /**
     * Tracked setter. Besides storing the value, it records userPayload in the include list.
     */
    public Builder userPayload(ZdmPayload userPayload)
    {
      this.userPayload = userPayload;
      // The name is added even when the value passed is null, so the include list can name a
      // property whose value is null.
      m_includeList.add("userPayload");
      return this;
    }

    /**
     * Tracked in the same way as userPayload. Calling it again with another value replaces the
     * value but still leaves one entry in the set.
     */
    public Builder sourceDatabase(SourceDatabase sourceDatabase)
    {
      this.sourceDatabase = sourceDatabase;
      m_includeList.add("sourceDatabase");
      return this;
    }

    public Builder targetDatabase(TargetDatabase targetDatabase)
    {
      this.targetDatabase = targetDatabase;
      m_includeList.add("targetDatabase");
      return this;
    }

    public Builder goldenGateConfiguration(GoldenGateConfiguration goldenGateConfiguration)
    {
      this.goldenGateConfiguration = goldenGateConfiguration;
      m_includeList.add("goldenGateConfiguration");
      return this;
    }

    public Builder datapumpConfiguration(DatapumpConfiguration datapumpConfiguration)
    {
      this.datapumpConfiguration = datapumpConfiguration;
      m_includeList.add("datapumpConfiguration");
      return this;
    }

    /**
     * The only tracked setter for a runtime object rather than a configuration section, which
     * matches jobFactory being the one serialized handle.
     */
    public Builder jobFactory(JobSchedulerFactory jobFactory)
    {
      this.jobFactory = jobFactory;
      m_includeList.add("jobFactory");
      return this;
    }

    /**
     * Plain flag setter. None of the boolean setters record anything in the include list.
     */
    public Builder sourceNodeAccessible(boolean sourceNodeAccessible)
    {
      this.sourceNodeAccessible = sourceNodeAccessible;
      return this;
    }

    public Builder srcAdb(boolean srcAdb)
    {
      this.srcAdb = srcAdb;
      return this;
    }

    public Builder delayRefConstraintImport(boolean delayRefConstraintImport)
    {
      this.delayRefConstraintImport = delayRefConstraintImport;
      return this;
    }

    public Builder dmsJob(boolean dmsJob)
    {
      this.dmsJob = dmsJob;
      return this;
    }

    /**
     * Stores the metrics holder by reference. It is not persisted, so set it again after
     * deserialize.
     */
    public Builder metrics(LogicalZdmMetrics metrics)
    {
      this.metrics = metrics;
      return this;
    }

    public Builder manualTransfer(boolean manualTransfer)
    {
      this.manualTransfer = manualTransfer;
      return this;
    }

    /**
     * Stores the GoldenGate hub client. It is not persisted, so after deserialize this setter must
     * be called again before the client is needed.
     */
    public Builder ggClient(GGHubClient ggClient)
    {
      this.ggClient = ggClient;
      return this;
    }

    /**
     * Stores the token id as given. This setter and authTokenString are untracked and only fill
     * fields read through their getters.
     */
    public Builder authTokenId(String authTokenId)
    {
      this.authTokenId = authTokenId;
      return this;
    }

    public Builder authTokenString(String authTokenString)
    {
      this.authTokenString = authTokenString;
      return this;
    }

    /**
     * Creates the instance from the current builder state, then assigns m_includeList directly,
     * since the constructor does not take it. Because the set object is shared, a tracked setter
     * called on this builder after build also adds its name to the already built instance. Every
     * later build from the same builder shares the set too.
     */
    public LogicalZdmWorkflowData build()
    {
      // The argument order must match the private constructor exactly. The five booleans from
      // sourceNodeAccessible to dmsJob sit next to each other, so a swap between them would still
      // compile.
      LogicalZdmWorkflowData data = new LogicalZdmWorkflowData(userPayload,
          rhpArguments,
          superSetMap,
          rhpParameters,
          ociClients,
          sourceDatabase,
          targetDatabase,
          goldenGateConfiguration,
          datapumpConfiguration,
          sourceRemoteUserInfo,
          targetRemoteUserInfo,
          srcZdmAgent,
          tgtZdmAgent,
          checkpoint,
          checkpointParallel,
          progressListener,
          operation,
          uaRegisteredPhases,
          metrics,
          jobFactory,
          sourceNodeAccessible,
          manualTransfer,
          srcAdb,
          delayRefConstraintImport,
          dmsJob,
          ggClient,
          authTokenId,
          authTokenString
      );

      // Assigned after construction because the constructor has no include-list parameter.
      // m_includeList is inherited, not declared in this class.
      data.m_includeList = m_includeList;

      return data;
    }

    /**
     * Loads every field of o into this builder through the public setters, which also records the
     * tracked names; the final retainAll then empties the set again. After copy the include list
     * is empty, even if names were recorded before the call, and only tracked setters called
     * afterwards add names. For example, copy(x).targetDatabase(t).build() yields an instance
     * whose include list holds only targetDatabase. All references, maps and lists are shared with
     * o, not duplicated.
     */
    public Builder copy(LogicalZdmWorkflowData o)
    {
      // The names recorded by the tracked setters in this sequence are removed again at the end of
      // the method, so calling them here only transfers values.
      userPayload(o.getUserPayload());
      rhpArguments(o.getRhpArguments());
      superSetMap(o.getSuperSetMap());
      rhpParameters(o.getRhpParameters());
      ociClients(o.getOciClients());
      sourceDatabase(o.getSourceDatabase());
      targetDatabase(o.getTargetDatabase());
      goldenGateConfiguration(o.getGoldenGateConfiguration());
      datapumpConfiguration(o.getDatapumpConfiguration());
      sourceRemoteUserInfo(o.getSourceRemoteUserInfo());
      targetRemoteUserInfo(o.getTargetRemoteUserInfo());
      srcZdmAgent(o.getSrcZdmAgent());
      tgtZdmAgent(o.getTgtZdmAgent());
      checkpoint(o.getCheckpoint());
      checkpointParallel(o.getCheckpointParallel());
      progressListener(o.getProgressListener());
      operation(o.getOperation());
      uaRegisteredPhases(o.getUaRegisteredPhases());
      jobFactory(o.getJobFactory());
      sourceNodeAccessible(o.isSourceNodeAccessible());
      manualTransfer(o.isManualTransfer());
      srcAdb(o.isSrcAdb());
      delayRefConstraintImport(o.isDelayRefConstraintImport());
      dmsJob(o.isDmsJob());
      metrics(o.getMetrics());
      ggClient(o.getGgClient());
      authTokenId(o.getAuthTokenId());
      authTokenString(o.getAuthTokenString());
      // retainAll with an empty set removes every element, which has the same effect as clear().
      m_includeList.retainAll(new HashSet<>());
      return this;
    }

    //hidden default constructor
    Builder()
    {
    }

    /**
     * Concatenates the builder fields in constructor order, printing a null field as null;
     * m_includeList is not printed. Nested SourceDatabase, TargetDatabase, GoldenGateConfiguration
     * and DatapumpConfiguration values print as Object identity text, because those classes do not
     * override toString.
     */
    @Override
    public String toString()
    {
      return "LogicalZdmWorkflowData.Builder(" +
        "userPayload=" + userPayload +
        ", rhpArguments=" + rhpArguments +
        ", superSetMap=" + superSetMap +
        ", rhpParameters=" + rhpParameters +
        ", ociClients=" + ociClients +
        ", sourceDatabase=" + sourceDatabase +
        ", targetDatabase=" + targetDatabase +
        ", goldenGateConfiguration=" + goldenGateConfiguration +
        ", datapumpConfiguration=" + datapumpConfiguration +
        ", sourceRemoteUserInfo=" + sourceRemoteUserInfo +
        ", targetRemoteUserInfo=" + targetRemoteUserInfo +
        ", srcZdmAgent=" + srcZdmAgent +
        ", tgtZdmAgent=" + tgtZdmAgent +
        ", checkpoint=" + checkpoint +
        ", checkpointParallel=" + checkpointParallel +
        ", progressListener=" + progressListener +
        ", operation=" + operation +
        ", uaRegisteredPhases=" + uaRegisteredPhases +
        ", metrics=" + metrics +
        ", jobFactory=" + jobFactory +
        ", sourceNodeAccessible=" + sourceNodeAccessible +
        ", manualTransfer=" + manualTransfer +
        ", srcAdb=" + srcAdb +
        ", delayRefConstraintImport=" + delayRefConstraintImport +
        ", dmsJob=" + dmsJob +
        ", ggClient=" + ggClient +
        ", authTokenId=" + authTokenId +
        ", authTokenString=" + authTokenString +
        ')';
    }
  }

    /**
     * Wraps the single file name used for the RDS S3 integration. It is serialized inside
     * DatapumpConfiguration. As with the other value types, it can be created only through its
     * Builder, and Jackson reads fileName through the builder's annotated setter.
     */
    @JsonDeserialize(builder = AmazonRDSS3IntegrationDetails.Builder.class)
    public static class AmazonRDSS3IntegrationDetails {
      @JsonProperty("fileName")
      @JsonPropertyDescription("")
      private String fileName;

      /**
       * Returns a new empty builder. fileName stays null unless set, and null is then written as
       * JSON null, since this class has no NON_NULL setting.
       */
      public static Builder builder()
      {
        return new Builder();
      }

      public String getFileName()
      {
        return fileName;
      }

      /**
       * Private so that build is the only path; the value is stored unchanged.
       */
      private AmazonRDSS3IntegrationDetails(String fileName)
      {
        this.fileName = fileName;
      }

      //default private constructor
      private AmazonRDSS3IntegrationDetails()
      {

      }

      @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
      public static class Builder
      {
        private String fileName;

        /**
         * Copies the file name from o. build then yields a separate object holding the same String
         * reference.
         */
        public Builder copy(AmazonRDSS3IntegrationDetails o)
        {
          fileName(o.getFileName());
          return this;
        }

        //hidden default constructor
        Builder() {
        }

        @JsonProperty("fileName")
        public Builder fileName(String fileName)
        {
          this.fileName = fileName;
          return this;
        }

        public AmazonRDSS3IntegrationDetails build()
        {
          return new AmazonRDSS3IntegrationDetails(fileName);
        }

        @Override
        public String toString()
        {
          return "LogicalZdmWorkflowData.AmazonRDSS3IntegrationDetails.Builder(" +
            "fileName=" + fileName +
            ')';
        }
      }


    }

    @JsonDeserialize(builder = DbUser.Builder.class)
    public static class DbUser {
      @JsonProperty("username")
      @JsonPropertyDescription("")
      @JsonInclude(JsonInclude.Include.NON_NULL)
      private String username;

      @JsonIgnore
      private String password;

      /**
       * Returns an empty builder. Both fields start null, and a DbUser built without a username
       * writes no username key at all because of NON_NULL.
       */
      public static Builder builder()
      {
        return new Builder();
      }

      public String getUsername()
      {
        return username;
      }

      /**
       * Returns the in-memory password, which is null on any DbUser rebuilt from JSON this class
       * produced.
       */
      public String getPassword() {
        return password;
      }

      /**
       * Stores both values unchanged. Only Builder.build calls it.
       */
      private DbUser(String username, String password) {
        this.username = username;
        this.password = password;
      }

      //default private constructor
      private DbUser() {

      }

      @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
      public static class Builder
      {
        private String username;
        private String password;

        /**
         * Copies both name and password, so a copied DbUser keeps the password that a JSON round
         * trip would lose.
         */
        public Builder copy(DbUser o)
        {
          username(o.getUsername());
          password(o.getPassword());

          return this;
        }

        //hidden default constructor
        Builder() {
        }

        /**
         * Annotated with the JSON name, so Jackson fills username from the username key when it
         * builds a DbUser.
         */
        @JsonProperty("username")
        public Builder username(String username)
        {
          this.username = username;
          return this;
        }

        /**
         * The only way to set a password. Since the field is never written to JSON, Jackson has no
         * value to pass here when reading this class's output.
         */
        public Builder password(String password) {
          this.password = password;
          return this;
        }

        public DbUser build()
        {
          return new DbUser(username, password);
        }

        @Override
        public String toString()
        {
          return "LogicalZdmWorkflowData.DbUser.Builder(" +
              "username=" + username +
              ", password=" + password +
              ')';
        }
      }
    }

    /**
     * Describes the source database: homes and ownership, version and time zone data, user
     * credentials, schema and object lists, tablespace handling and host paths. NON_NULL drops
     * null references, but the primitives majorVersion, multiTenant and standardEdition are always
     * written, as 0 or false when never set. Jackson builds it through SourceDatabase.Builder,
     * whose setters carry the same property names as the fields.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = SourceDatabase.Builder.class)
    public static class SourceDatabase
    {
      /**
       * Schema names as given to the builder, stored by reference. A null list is left out of the
       * JSON, while an empty list is written as [].
       */
      @JsonProperty("schemas")
      @JsonPropertyDescription("List of schemas migrated")
      private List<String> schemas;

      //batch Id to be used for managing parallel run
      @JsonProperty("batchId")
      @JsonPropertyDescription("batch id for parallel processing")
      private String batchId;

      /**
       * Path or name of the tablespace DDL file as supplied. It is stored unchanged and left out
       * of the JSON when null.
       */
      @JsonProperty("tablespaceDdlFile")
      @JsonPropertyDescription("Tablespace DDL file")
      private String tablespaceDdlFile;

      @JsonProperty("pdbName")
      @JsonPropertyDescription("")
      private String pdbName;

      @JsonProperty("oracleHome")
      @JsonPropertyDescription("")
      private String oracleHome;

      @JsonProperty("oracleBase")
      @JsonPropertyDescription("")
      private String oracleBase;

      @JsonProperty("oracleHomeOwner")
      @JsonPropertyDescription("")
      private String oracleHomeOwner;

      /**
       * Boxed Integer, so an unknown id stays null and is left out of the JSON, whereas a
       * primitive would write 0. oracleGroupID below follows the same rule.
       */
      @JsonProperty("oracleHomeOwnerID")
      @JsonPropertyDescription("owner UID of Oracle home of non-ADB")
      private Integer oracleHomeOwnerID;

      @JsonProperty("oracleGroupID")
      @JsonPropertyDescription("Primary group ID of Oracle home of non-ADB")
      private Integer oracleGroupID;

      /**
       * Boxed like the ids, so an absent size can be told apart from a size of 0.
       */
      @JsonProperty("dumpSize")
      @JsonPropertyDescription("Datapump estimated dump size")
      private Integer dumpSize;

      /**
       * Enum value from Database, stored and returned unchanged; null when never set and then not
       * written.
       */
      @JsonProperty("databaseUsageType")
      @JsonPropertyDescription("source database usage type")
      private Database.DatabaseUsageType databaseUsageType;

      @JsonProperty("globalName")
      @JsonPropertyDescription("")
      private String globalName;

      @JsonProperty("platform")
      @JsonPropertyDescription("source database node platform")
      private String platform;

      @JsonProperty("dbUniqueName")
      @JsonPropertyDescription("")
      private String dbUniqueName;

      /**
       * Primitive int, so it is 0 when the builder never sets it, and NON_NULL still writes it.
       */
      @JsonProperty("majorVersion")
      @JsonPropertyDescription("major version number of database")
      private int majorVersion;

      @JsonProperty("version")
      @JsonPropertyDescription("version of database")
      private String version;

      @JsonProperty("tzVersion")
      @JsonPropertyDescription("Timezone version of database")
      private String tzVersion;

      @JsonProperty("sid")
      @JsonPropertyDescription("")
      private String sid;

      /**
       * Primitive flag, false unless set. Like majorVersion, it is always present in the JSON.
       */
      @JsonProperty("multiTenant")
      @JsonPropertyDescription("indicates whether database is multi-tenant")
      private boolean multiTenant;

      /**
       * Nested DbUser. Only its username reaches the JSON, so after deserialize its password is
       * null until set again.
       */
      @JsonProperty("adminUser")
      @JsonPropertyDescription("username and password for admin user")
      private DbUser adminUser;

      /**
       * GoldenGate admin user for the source. It follows the same rule as adminUser: the username
       * is persisted and the password is not.
       */
      @JsonProperty("ggAdminUser")
      @JsonPropertyDescription("username and password for GoldenGate admin user")
      private DbUser ggAdminUser;

      /**
       * Admin user for the container root. This and the next field are separate DbUser objects,
       * set independently of adminUser and ggAdminUser.
       */
      @JsonProperty("cdbRootAdminUser")
      @JsonPropertyDescription("username and password for CDB$ROOT admin user")
      private DbUser cdbRootAdminUser;

      @JsonProperty("cdbRootGgAdminUser")
      @JsonPropertyDescription("username and password for CDB$ROOT GoldenGate admin user")
      private DbUser cdbRootGgAdminUser;

      /**
       * Each entry is an owner and object name pair. DatabaseObject.toString renders one entry as
       * owner.objectName.
       */
      @JsonProperty("databaseObjects")
      @JsonPropertyDescription("Database objects allowed for migration")
      private List<DatabaseObject> databaseObjects;

      /**
       * Objects to leave out, in the same owner and name form as databaseObjects. The builder
       * keeps the two lists independent and does not check that they are disjoint.
       */
      @JsonProperty("excludedDatabaseObjects")
      @JsonPropertyDescription("excluded database objects")
      private List<DatabaseObject> excludedDatabaseObjects;

      /**
       * Objects named for reload, held in the same DatabaseObject form. reloadSchemas below holds
       * schema names as plain strings instead.
       */
      @JsonProperty("reloadedDatabaseObjects")
      @JsonPropertyDescription("reloaded database objects")
      private List<DatabaseObject> reloadedDatabaseObjects;

      @JsonProperty("reloadSchemas")
      @JsonPropertyDescription("List of schemas to be reloaded")
      private List<String> reloadSchemas;

      // support_mode = ID KEY
      @JsonProperty("ggIdKeySupportedObjects")
      @JsonPropertyDescription("Database objects with OGG support_mode = ID KEY")
      private List<DatabaseObject> ggIdKeySupportedObjects;

      // support_mode = INTERNAL
      @JsonProperty("ggInternalSupportedObjects")
      @JsonPropertyDescription("Database objects with OGG support_mode = INTERNAL")
      private List<DatabaseObject> ggInternalSupportedObjects;

      // support_mode = PLSQL OR support_mode = NONE
      @JsonProperty("ggUnsupportedObjects")
      @JsonPropertyDescription("Database objects with OGG support_mode = PLSQL and support_mode = NONE")
      private List<DatabaseObject> ggUnsupportedObjects;

      /**
       * Materialized views held in the same owner and name form as the other object lists.
       */
      @JsonProperty("unreplicatedMviews")
      @JsonPropertyDescription("Materialized views which will not be replicated")
      private List<DatabaseObject> unreplicatedMviews;

      /**
       * Node list kept as a single string rather than a list. Its format is whatever the caller
       * stored.
       */
      @JsonProperty("nodes")
      @JsonPropertyDescription("database nodes")
      private String nodes;

      /**
       * Boxed CPU count; null when unknown and then left out of the JSON. instanceCount below
       * follows the same pattern.
       */
      @JsonProperty("cpuCount")
      @JsonPropertyDescription("Number of CPU cores available for the Database")
      private Integer cpuCount;

      @JsonProperty("instanceCount")
      @JsonPropertyDescription("Number of instances available for the Database")
      private Integer instanceCount;

      /**
       * Primitive flag, so it is always written, as false when never set.
       */
      @JsonProperty("standardEdition")
      @JsonPropertyDescription("Indicates if database is standard edition")
      private boolean standardEdition;

      /**
       * The three tablespace lists that follow are independent. Each is stored by reference and
       * written only when not null.
       */
      @JsonProperty("excludedTablespaces")
      @JsonPropertyDescription("List of Tablespaces excluded from auto handling")
      private List<String> excludedTablespaces;

      @JsonProperty("tempTablespaces")
      @JsonPropertyDescription("List of temp Tablespaces")
      private List<String> tempTablespaces;

      @JsonProperty("remapTablespaces")
      @JsonPropertyDescription("List of Tablespaces to be remapped")
      private List<String> remapTablespaces;

      /**
       * Boxed Boolean with three states: true, false, or null when never set. Null is left out of
       * the JSON, so a reader cannot tell an unset value from a missing key.
       */
      @JsonProperty("autoRemapTablespaces")
      @JsonPropertyDescription("auto remap of tablespaces applied")
      private Boolean autoRemapTablespaces;

      @JsonProperty("autoCreateTablespaces")
      @JsonPropertyDescription("auto Create of tablespaces applied")
      private Boolean autoCreateTablespaces;

      /**
       * Single-string form of the name filter, kept beside the list form tableNameExprFilterList.
       * The builder fills the two independently and does not derive one from the other.
       */
      @JsonProperty("tableNameExprFilterValue")
      @JsonPropertyDescription("NAME_EXPR filter value for table objects " +
          "constructed using user-specified excludeObjects or includeObjects. " +
          "This field can be removed once we start using tableNameExprFilterList on cloud service.")
      private String tableNameExprFilterValue;

      /**
       * Database time zone value as text, stored unchanged.
       */
      @JsonProperty("timeZone")
      @JsonPropertyDescription("value of DBTIMEZONE")
      private String timeZone;

      @JsonProperty("tableNameExprFilterList")
      @JsonPropertyDescription("NAME_EXPR filter list for table objects " +
          "constructed using user-specified excludeObjects or includeObjects")
      private List<String> tableNameExprFilterList;

      /**
       * Host path values; this and zdmTemp and zdmJobCpatFiles are plain strings stored as given,
       * with no path checks.
       */
      @JsonProperty("zdmHome")
      @JsonPropertyDescription("Location of ZDM home for remote bits on the database host")
      private String zdmHome;

      @JsonProperty("zdmTemp")
      @JsonPropertyDescription("Location of temp files for zdm host")
      private String zdmTemp;

      @JsonProperty("zdmJobCpatFiles")
      @JsonPropertyDescription("Path name for job cpat files")
      private String zdmJobCpatFiles;

      /**
       * Tablespace names as a list, separate from the remap, temp and excluded lists above.
       */
      @JsonProperty("tablespaces")
      @JsonPropertyDescription("List of tablespaces configured")
      private List<String> tablespaces;

      /**
       * Returns an empty builder whose int and boolean fields start at 0 and false.
       */
      public static Builder builder()
      {
        return new Builder();
      }

      public List<String> getSchemas()
      {
        return schemas;
      }

      public String getBatchId()
      {
        return batchId;
      }

      public String getTablespaceDdlFile()
      {
        return tablespaceDdlFile;
      }

      public String getPdbName()
      {
        return pdbName;
      }

      public String getOracleHome()
      {
        return oracleHome;
      }

      public String getOracleBase()
      {
        return oracleBase;
      }

      public String getOracleHomeOwner()
      {
        return oracleHomeOwner;
      }

      public Integer getOracleHomeOwnerID()
      {
        return oracleHomeOwnerID;
      }

      public Integer getOracleGroupID()
      {
        return oracleGroupID;
      }

      public Integer getDumpSize()
      {
        return dumpSize;
      }

      public Database.DatabaseUsageType getDatabaseUsageType()
      {
        return databaseUsageType;
      }

      public String getGlobalName()
      {
        return globalName;
      }

      public String getPlatform() {
        return platform;
      }

      public String getDbUniqueName()
      {
        return dbUniqueName;
      }

      public int getMajorVersion()
      {
        return majorVersion;
      }

      public String getVersion()
      {
        return version;
      }

      public String getTzVersion()
      {
        return tzVersion;
      }

      public String getSid()
      {
        return sid;
      }

      public boolean isMultiTenant()
      {
        return multiTenant;
      }

      public DbUser getAdminUser()
      {
        return adminUser;
      }

      public DbUser getGgAdminUser() {
        return ggAdminUser;
      }

      public DbUser getCdbRootAdminUser() {
        return cdbRootAdminUser;
      }

      public DbUser getCdbRootGgAdminUser() {
        return cdbRootGgAdminUser;
      }

      public List<DatabaseObject> getDatabaseObjects()
      {
        return databaseObjects;
      }

      public List<DatabaseObject> getExcludedDatabaseObjects()
      {
        return excludedDatabaseObjects;
      }

      public List<DatabaseObject> getReloadedDatabaseObjects() {
        return reloadedDatabaseObjects;
      }

      public List<String> getReloadSchemas() {
        return reloadSchemas;
      }

      public List<DatabaseObject> getGgIdKeySupportedObjects() {
        return ggIdKeySupportedObjects;
      }

      public List<DatabaseObject> getGgInternalSupportedObjects() {
        return ggInternalSupportedObjects;
      }

      public List<DatabaseObject> getGgUnsupportedObjects() {
        return ggUnsupportedObjects;
      }

      public List<DatabaseObject> getUnreplicatedMviews() {
        return unreplicatedMviews;
      }

      public String getNodes()
      {
        return nodes;
      }

      public Integer getCpuCount()
      {
        return cpuCount;
      }

      public Integer getInstanceCount()
      {
        return instanceCount;
      }

      public boolean isStandardEdition()
      {
        return standardEdition;
      }

      public List<String> getExcludedTablespaces() {
        return excludedTablespaces;
      }

      public List<String> getTempTablespaces() {
        return tempTablespaces;
      }

      public List<String> getRemapTablespaces() {
        return remapTablespaces;
      }

      public Boolean getAutoRemapTablespaces() {
        return autoRemapTablespaces;
      }

      public Boolean getAutoCreateTablespaces() {
        return autoCreateTablespaces;
      }

      public String getTableNameExprFilterValue() {
        return tableNameExprFilterValue;
      }

      public String getTimeZone() {
        return timeZone;
      }

      public List<String> getTableNameExprFilterList() {
        return tableNameExprFilterList;
      }

      public String getZdmHome()
      {
        return zdmHome;
      }

      public String getZdmTemp() {
        return zdmTemp;
      }

      public String getZdmJobCpatFiles() {
        return zdmJobCpatFiles;
      }

      public List<String> getTablespaces()
      {
        return tablespaces;
      }

      /**
       * Stores every argument unchanged. Only SourceDatabase.Builder.build calls it, and it passes
       * the fields in parameter order. Adding a field means changing the field list, this
       * constructor, the builder fields and setter, build, copy and toString together.
       */
      private SourceDatabase(List<String> schemas,
                                    String batchId,
                                    String tablespaceDdlFile,
                                    String pdbName,
                                    String oracleHome,
                                    String oracleBase,
                                    String oracleHomeOwner,
                                    Integer oracleHomeOwnerID,
                                    Integer oracleGroupID,
                                    Integer dumpSize,
                                    Database.DatabaseUsageType databaseUsageType,
                                    String globalName,
                                    String platform,
                                    String dbUniqueName,
                                    int majorVersion,
                                    String version,
                                    String tzVersion,
                                    String sid,
                                    boolean multiTenant,
                                    DbUser adminUser,
                                    DbUser ggAdminUser,
                                    DbUser cdbRootAdminUser,
                                    DbUser cdbRootGgAdminUser,
                                    List<DatabaseObject> databaseObjects,
                                    List<DatabaseObject> excludedDatabaseObjects,
                                    List<DatabaseObject> reloadedDatabaseObjects,
                                    List<String> reloadSchemas,
                                    List<DatabaseObject> ggIdKeySupportedObjects,
                                    List<DatabaseObject> ggInternalSupportedObjects,
                                    List<DatabaseObject> ggUnsupportedObjects,
                                    List<DatabaseObject> unreplicatedMviews,
                                    String nodes,
                                    Integer cpuCount,
                                    Integer instanceCount,
                                    boolean standardEdition,
                                    List<String> excludedTablespaces,
                                    List<String> tempTablespaces,
                                    List<String> remapTablespaces,
                                    Boolean autoRemapTablespaces,
                                    Boolean autoCreateTablespaces,
                                    String tableNameExprFilterValue,
                                    String timeZone,
                                    List<String> tableNameExprFilterList,
                                    String zdmHome,
                                    String zdmTemp,
                                    String zdmJobCpatFiles,
                                    List<String> tablespaces)
      {
        this.schemas = schemas;
        this.batchId = batchId;
        this.tablespaceDdlFile = tablespaceDdlFile;
        this.pdbName = pdbName;
        this.oracleHome = oracleHome;
        this.oracleBase = oracleBase;
        this.oracleHomeOwner = oracleHomeOwner;
        this.oracleHomeOwnerID = oracleHomeOwnerID;
        this.oracleGroupID = oracleGroupID;
        this.dumpSize = dumpSize;
        this.databaseUsageType = databaseUsageType;
        this.globalName = globalName;
        this.platform = platform;
        this.dbUniqueName = dbUniqueName;
        this.majorVersion = majorVersion;
        this.version = version;
        this.tzVersion = tzVersion;
        this.sid = sid;
        this.multiTenant = multiTenant;
        this.adminUser = adminUser;
        this.ggAdminUser = ggAdminUser;
        this.cdbRootAdminUser = cdbRootAdminUser;
        this.cdbRootGgAdminUser = cdbRootGgAdminUser;
        this.databaseObjects = databaseObjects;
        this.excludedDatabaseObjects = excludedDatabaseObjects;
        this.reloadedDatabaseObjects = reloadedDatabaseObjects;
        this.reloadSchemas = reloadSchemas;
        this.ggIdKeySupportedObjects = ggIdKeySupportedObjects;
        this.ggInternalSupportedObjects = ggInternalSupportedObjects;
        this.ggUnsupportedObjects = ggUnsupportedObjects;
        this.unreplicatedMviews = unreplicatedMviews;
        this.nodes = nodes;
        this.cpuCount = cpuCount;
        this.instanceCount = instanceCount;
        this.standardEdition = standardEdition;
        this.excludedTablespaces = excludedTablespaces;
        this.tempTablespaces = tempTablespaces;
        this.remapTablespaces = remapTablespaces;
        this.autoRemapTablespaces = autoRemapTablespaces;
        this.autoCreateTablespaces = autoCreateTablespaces;
        this.tableNameExprFilterValue = tableNameExprFilterValue;
        this.timeZone = timeZone;
        this.tableNameExprFilterList = tableNameExprFilterList;
        this.zdmHome = zdmHome;
        this.zdmTemp = zdmTemp;
        this.zdmJobCpatFiles = zdmJobCpatFiles;
        this.tablespaces = tablespaces;
      }

      //default private constructor
      private SourceDatabase()
      {

      }

      /**
       * Names one schema object by owner and object name. Both parts are written only when not
       * null.
       */
      @JsonInclude(JsonInclude.Include.NON_NULL)
      @JsonDeserialize(builder = DatabaseObject.Builder.class)
      public static class DatabaseObject
      {
        @JsonProperty("owner")
        @JsonPropertyDescription("")
        private String owner;

        @JsonProperty("objectName")
        @JsonPropertyDescription("")
        private String objectName;

        /**
         * Returns an empty builder; an object built from it without setters has null owner and
         * objectName and serializes as {}.
         */
        public static Builder builder()
        {
          return new Builder();
        }

        /**
         * Joins owner and objectName with a dot: owner HR and objectName EMP give HR.EMP. A null
         * part prints as the text null, for example null.EMP, because StringBuilder.append writes
         * null that way.
         */
        @Override
        public String toString() {
          StringBuilder sb = new StringBuilder();
          sb.append(owner).append(".").append(objectName);
          return sb.toString();
        }

        public String getOwner()
        {
          return owner;
        }

        public String getObjectName()
        {
          return objectName;
        }

        /**
         * Private constructor reached only through Builder.build; both values are stored as given.
         */
        private DatabaseObject(String owner, String objectName)
        {
          this.owner = owner;
          this.objectName = objectName;
        }

        //default private constructor
        private DatabaseObject()
        {

        }

        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class Builder
        {
          private String owner;
          private String objectName;

          /**
           * Copies both parts from o into this builder; the result compares by reference only,
           * since DatabaseObject has no equals override.
           */
          public Builder copy(DatabaseObject o)
          {
            owner(o.getOwner());
            objectName(o.getObjectName());

            return this;
          }

          //hidden default constructor
          Builder()
          {
          }

          @JsonProperty("owner")
          public Builder owner(String owner)
          {
            this.owner = owner;
            return this;
          }

          @JsonProperty("objectName")
          public Builder objectName(String objectName)
          {
            this.objectName = objectName;
            return this;
          }

          public DatabaseObject build()
          {
            return new DatabaseObject(owner, objectName);
          }

          @Override
          public String toString()
          {
            return "LogicalZdmWorkflowData.SourceDatabase.DatabaseObject.Builder(" +
              "owner=" + owner +
              ", objectName=" + objectName +
              ')';
          }
        }
      }

      @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
      public static class Builder
      {
        private List<String> schemas;
        private String batchId;
        private String tablespaceDdlFile;
        private String pdbName;
        private String oracleHome;
        private String oracleBase;
        private String oracleHomeOwner;
        private Integer oracleHomeOwnerID;
        private Integer oracleGroupID;
        private Integer dumpSize;
        private Database.DatabaseUsageType databaseUsageType;
        private String globalName;
        private String platform;
        private String dbUniqueName;
        private int majorVersion;
        private String version;
        private String tzVersion;
        private String sid;
        private boolean multiTenant;
        private DbUser adminUser;
        private DbUser ggAdminUser;
        private DbUser cdbRootAdminUser;
        private DbUser cdbRootGgAdminUser;
        private List<DatabaseObject> databaseObjects;
        private List<DatabaseObject> excludedDatabaseObjects;
        private List<DatabaseObject> reloadedDatabaseObjects;
        private List<String> reloadSchemas;
        private List<DatabaseObject> ggIdKeySupportedObjects;
        private List<DatabaseObject> ggInternalSupportedObjects;
        private List<DatabaseObject> ggUnsupportedObjects;
        private List<DatabaseObject> unreplicatedMviews;
        private String nodes;
        private Integer cpuCount;
        private Integer instanceCount;
        private boolean standardEdition;
        private List<String> excludedTablespaces;
        private List<String> tempTablespaces;
        private List<String> remapTablespaces;
        private Boolean autoRemapTablespaces;
        private Boolean autoCreateTablespaces;
        private String tableNameExprFilterValue;
        private String timeZone;
        private List<String> tableNameExprFilterList;
        private String zdmHome;
        private String zdmTemp;
        private String zdmJobCpatFiles;
        private List<String> tablespaces;

        /**
         * Copies every field of o, in an order different from the declarations. The order does not
         * matter, because each setter only assigns. Lists and DbUser objects are shared with o, so
         * editing a list in the copy also edits the list held by o.
         */
        public Builder copy(SourceDatabase o)
        {
          pdbName(o.getPdbName());
          schemas(o.getSchemas());
          tablespaceDdlFile(o.getTablespaceDdlFile());
          remapTablespaces(o.getRemapTablespaces());
          tempTablespaces(o.getTempTablespaces());
          excludedTablespaces(o.getExcludedTablespaces());
          autoRemapTablespaces(o.getAutoRemapTablespaces());
          autoCreateTablespaces(o.getAutoCreateTablespaces());
          oracleHome(o.getOracleHome());
          oracleBase(o.getOracleBase());
          oracleHomeOwner(o.getOracleHomeOwner());
          oracleHomeOwnerID(o.getOracleHomeOwnerID());
          oracleGroupID(o.getOracleGroupID());
          databaseUsageType(o.getDatabaseUsageType());
          dumpSize(o.getDumpSize());
          globalName(o.getGlobalName());
          platform(o.getPlatform());
          dbUniqueName(o.getDbUniqueName());
          sid(o.getSid());
          multiTenant(o.isMultiTenant());
          majorVersion(o.getMajorVersion());
          version(o.getVersion());
          tzVersion(o.getTzVersion());
          databaseObjects(o.getDatabaseObjects());
          excludedDatabaseObjects(o.getExcludedDatabaseObjects());
          reloadedDatabaseObjects(o.getReloadedDatabaseObjects());
          reloadSchemas(o.getReloadSchemas());
          ggIdKeySupportedObjects(o.getGgIdKeySupportedObjects());
          ggInternalSupportedObjects(o.getGgInternalSupportedObjects());
          ggUnsupportedObjects(o.getGgUnsupportedObjects());
          unreplicatedMviews(o.getUnreplicatedMviews());
          adminUser(o.getAdminUser());
          ggAdminUser(o.getGgAdminUser());
          cdbRootAdminUser(o.getCdbRootAdminUser());
          cdbRootGgAdminUser(o.getCdbRootGgAdminUser());
          nodes(o.getNodes());
          batchId(o.getBatchId());
          cpuCount(o.getCpuCount());
          instanceCount(o.getInstanceCount());
          standardEdition(o.isStandardEdition());
          tableNameExprFilterValue(o.getTableNameExprFilterValue());
          timeZone(o.getTimeZone());
          tableNameExprFilterList(o.getTableNameExprFilterList());
          zdmHome(o.getZdmHome());
          zdmJobCpatFiles(o.getZdmJobCpatFiles());
          zdmTemp(o.getZdmTemp());
          tablespaces(o.getTablespaces());

          return this;
        }

        //hidden default constructor
        Builder()
        {
        }

        /**
         * Stores the list reference itself. Later changes to the caller's list show up in the
         * built SourceDatabase.
         */
        @JsonProperty("schemas")
        public Builder schemas(List<String> schemas)
        {
          this.schemas = schemas;
          return this;
        }

        @JsonProperty("batchId")
        public Builder batchId(String batchId)
        {
          this.batchId = batchId;
          return this;
        }

        @JsonProperty("tablespaceDdlFile")
        public Builder tablespaceDdlFile(String tablespaceDdlFile)
        {
          this.tablespaceDdlFile = tablespaceDdlFile;
          return this;
        }

        @JsonProperty("pdbName")
        public Builder pdbName(String pdbName)
        {
          this.pdbName = pdbName;
          return this;
        }

        @JsonProperty("oracleHome")
        public Builder oracleHome(String oracleHome)
        {
          this.oracleHome = oracleHome;
          return this;
        }

        @JsonProperty("oracleBase")
        public Builder oracleBase(String oracleBase)
        {
          this.oracleBase = oracleBase;
          return this;
        }

        @JsonProperty("oracleHomeOwner")
        public Builder oracleHomeOwner(String oracleHomeOwner)
        {
          this.oracleHomeOwner = oracleHomeOwner;
          return this;
        }

        @JsonProperty("oracleHomeOwnerID")
        public Builder oracleHomeOwnerID(Integer oracleHomeOwnerID)
        {
          this.oracleHomeOwnerID = oracleHomeOwnerID;
          return this;
        }

        @JsonProperty("oracleGroupID")
        public Builder oracleGroupID(Integer oracleGroupID)
        {
          this.oracleGroupID = oracleGroupID;
          return this;
        }

        @JsonProperty("dumpSize")
        public Builder dumpSize(Integer dumpSize)
        {
          this.dumpSize = dumpSize;
          return this;
        }

        @JsonProperty("databaseUsageType")
        public Builder databaseUsageType(Database.DatabaseUsageType databaseUsageType)
        {
          this.databaseUsageType = databaseUsageType;
          return this;
        }

        @JsonProperty("globalName")
        public Builder globalName(String globalName)
        {
          this.globalName = globalName;
          return this;
        }

        @JsonProperty("platform")
        public Builder platform(String platform) {
          this.platform = platform;
          return this;
        }

        @JsonProperty("dbUniqueName")
        public Builder dbUniqueName(String dbUniqueName)
        {
          this.dbUniqueName = dbUniqueName;
          return this;
        }

        /**
         * Takes a primitive int. A JSON null for majorVersion cannot map to it the way it can for
         * the boxed Integer fields.
         */
        @JsonProperty("majorVersion")
        public Builder majorVersion(int majorVersion)
        {
          this.majorVersion = majorVersion;
          return this;
        }

        @JsonProperty("version")
        public Builder version(String version)
        {
          this.version = version;
          return this;
        }

        @JsonProperty("tzVersion")
        public Builder tzVersion(String tzVersion)
        {
          this.tzVersion = tzVersion;
          return this;
        }

        @JsonProperty("sid")
        public Builder sid(String sid)
        {
          this.sid = sid;
          return this;
        }

        /**
         * Primitive boolean setter, so a value left out of the JSON keeps the builder's default of
         * false.
         */
        @JsonProperty("multiTenant")
        public Builder multiTenant(boolean multiTenant)
        {
          this.multiTenant = multiTenant;
          return this;
        }

        /**
         * Stores the DbUser as given. When Jackson calls it, the DbUser comes from its own builder
         * without a password.
         */
        @JsonProperty("adminUser")
        public Builder adminUser(DbUser adminUser)
        {
          this.adminUser = adminUser;
          return this;
        }

        @JsonProperty("ggAdminUser")
        public Builder ggAdminUser(DbUser ggAdminUser) {
          this.ggAdminUser = ggAdminUser;
          return this;
        }

        @JsonProperty("cdbRootAdminUser")
        public Builder cdbRootAdminUser(DbUser cdbRootAdminUser) {
          this.cdbRootAdminUser = cdbRootAdminUser;
          return this;
        }

        @JsonProperty("cdbRootGgAdminUser")
        public Builder cdbRootGgAdminUser(DbUser cdbRootGgAdminUser) {
          this.cdbRootGgAdminUser = cdbRootGgAdminUser;
          return this;
        }

        @JsonProperty("databaseObjects")
        public Builder databaseObjects(List<DatabaseObject> databaseObjects)
        {
          this.databaseObjects = databaseObjects;
          return this;
        }

        @JsonProperty("excludedDatabaseObjects")
        public Builder excludedDatabaseObjects(List<DatabaseObject> excludedDatabaseObjects)
        {
          this.excludedDatabaseObjects = excludedDatabaseObjects;
          return this;
        }

        @JsonProperty("reloadedDatabaseObjects")
        public Builder reloadedDatabaseObjects(List<DatabaseObject> reloadedDatabaseObjects) {
          this.reloadedDatabaseObjects = reloadedDatabaseObjects;
          return this;
        }

        @JsonProperty("reloadSchemas")
        public Builder reloadSchemas(List<String> reloadSchemas) {
          this.reloadSchemas = reloadSchemas;
          return this;
        }

        @JsonProperty("ggIdKeySupportedObjects")
        public Builder ggIdKeySupportedObjects(List<DatabaseObject> ggIdKeySupportedObjects) {
          this.ggIdKeySupportedObjects = ggIdKeySupportedObjects;
          return this;
        }

        @JsonProperty("ggInternalSupportedObjects")
        public Builder ggInternalSupportedObjects(List<DatabaseObject> ggInternalSupportedObjects) {
          this.ggInternalSupportedObjects = ggInternalSupportedObjects;
          return this;
        }

        @JsonProperty("ggUnsupportedObjects")
        public Builder ggUnsupportedObjects(List<DatabaseObject> ggUnsupportedObjects) {
          this.ggUnsupportedObjects = ggUnsupportedObjects;
          return this;
        }

        @JsonProperty("unreplicatedMviews")
        public Builder unreplicatedMviews(List<DatabaseObject> unreplicatedMviews) {
          this.unreplicatedMviews = unreplicatedMviews;
          return this;
        }

        @JsonProperty("nodes")
        public Builder nodes(String nodes)
        {
          this.nodes = nodes;
          return this;
        }

        @JsonProperty("cpuCount")
        public Builder cpuCount(Integer cpuCount)
        {
          this.cpuCount = cpuCount;
          return this;
        }

        @JsonProperty("instanceCount")
        public Builder instanceCount(Integer instanceCount)
        {
          this.instanceCount = instanceCount;
          return this;
        }

        @JsonProperty("standardEdition")
        public Builder standardEdition(boolean standardEdition)
        {
          this.standardEdition = standardEdition;
          return this;
        }

        @JsonProperty("excludedTablespaces")
        public Builder excludedTablespaces(List<String> excludedTablespaces) {
          this.excludedTablespaces = excludedTablespaces;
          return this;
        }

        @JsonProperty("tempTablespaces")
        public Builder tempTablespaces(List<String> tempTablespaces) {
          this.tempTablespaces = tempTablespaces;
          return this;
        }

        @JsonProperty("remapTablespaces")
        public Builder remapTablespaces(List<String> remapTablespaces) {
          this.remapTablespaces = remapTablespaces;
          return this;
        }

        /**
         * Accepts the boxed Boolean, so null can be passed to mean unset, unlike multiTenant and
         * standardEdition.
         */
        @JsonProperty("autoRemapTablespaces")
        public Builder autoRemapTablespaces(Boolean autoRemapTablespaces) {
          this.autoRemapTablespaces = autoRemapTablespaces;
          return this;
        }

        @JsonProperty("autoCreateTablespaces")
        public Builder autoCreateTablespaces(Boolean autoCreateTablespaces) {
          this.autoCreateTablespaces = autoCreateTablespaces;
          return this;
        }

        @JsonProperty("tableNameExprFilterValue")
        public Builder tableNameExprFilterValue(String tableNameExprFilterValue) {
          this.tableNameExprFilterValue = tableNameExprFilterValue;
          return this;
        }

        @JsonProperty("timeZone")
        public Builder timeZone(String timeZone) {
          this.timeZone = timeZone;
          return this;
        }

        @JsonProperty("tableNameExprFilterList")
        public Builder tableNameExprFilterList(List<String> tableNameExprFilterList) {
          this.tableNameExprFilterList = tableNameExprFilterList;
          return this;
        }

        @JsonProperty("zdmHome")
        public Builder zdmHome(String zdmHome)
        {
          this.zdmHome = zdmHome;
          return this;
        }

        @JsonProperty("zdmTemp")
        public Builder zdmTemp(String zdmTemp) {
          this.zdmTemp = zdmTemp;
          return this;
        }

        @JsonProperty("zdmJobCpatFiles")
        public Builder zdmJobCpatFiles(String zdmJobCpatFiles) {
          this.zdmJobCpatFiles = zdmJobCpatFiles;
          return this;
        }

        @JsonProperty("tablespaces")
        public Builder tablespaces(List<String> tablespaces)
        {
          this.tablespaces = tablespaces;
          return this;
        }

        /**
         * Arguments follow the constructor's parameter order exactly. Many are String or
         * List<String>, so a swapped pair would still compile; keep the two lists aligned.
         */
        public SourceDatabase build()
        {
          return new SourceDatabase(schemas,
              batchId,
              tablespaceDdlFile,
              pdbName,
              oracleHome,
              oracleBase,
              oracleHomeOwner,
              oracleHomeOwnerID,
              oracleGroupID,
              dumpSize,
              databaseUsageType,
              globalName,
              platform,
              dbUniqueName,
              majorVersion,
              version,
              tzVersion,
              sid,
              multiTenant,
              adminUser,
              ggAdminUser,
              cdbRootAdminUser,
              cdbRootGgAdminUser,
              databaseObjects,
              excludedDatabaseObjects,
              reloadedDatabaseObjects,
              reloadSchemas,
              ggIdKeySupportedObjects,
              ggInternalSupportedObjects,
              ggUnsupportedObjects,
              unreplicatedMviews,
              nodes,
              cpuCount,
              instanceCount,
              standardEdition,
              excludedTablespaces,
              tempTablespaces,
              remapTablespaces,
              autoRemapTablespaces,
              autoCreateTablespaces,
              tableNameExprFilterValue,
              timeZone,
              tableNameExprFilterList,
              zdmHome,
              zdmTemp,
              zdmJobCpatFiles,
              tablespaces);
        }

        /**
         * Lists of DatabaseObject print as entries like [HR.EMP, HR.DEPT], because DatabaseObject
         * overrides toString. DbUser fields print as Object identity text, because DbUser has no
         * toString of its own.
         */
        @Override
        public String toString()
        {
          return "LogicalZdmWorkflowData.SourceDatabase.Builder(" +
            "schemas=" + schemas +
            ", batchId=" + batchId +
            ", tablespaceDdlFile=" + tablespaceDdlFile +
            ", pdbName=" + pdbName +
            ", oracleHome=" + oracleHome +
            ", oracleBase=" + oracleBase +
            ", oracleHomeOwner=" + oracleHomeOwner +
            ", oracleHomeOwnerID=" + oracleHomeOwnerID +
            ", oracleGroupID=" + oracleGroupID +
            ", dumpSize=" + dumpSize +
            ", databaseUsageType=" + databaseUsageType +
            ", globalName=" + globalName +
            ", platform=" + platform +
            ", dbUniqueName=" + dbUniqueName +
            ", majorVersion=" + majorVersion +
            ", version=" + version +
            ", tzVersion=" + tzVersion +
            ", sid=" + sid +
            ", multiTenant=" + multiTenant +
            ", adminUser=" + adminUser +
            ", ggAdminUser=" + ggAdminUser +
            ", cdbRootAdminUser=" + cdbRootAdminUser +
            ", cdbRootGgAdminUser=" + cdbRootGgAdminUser +
            ", databaseObjects=" + databaseObjects +
            ", excludedDatabaseObjects=" + excludedDatabaseObjects +
            ", reloadedDatabaseObjects=" + reloadedDatabaseObjects +
            ", reloadSchemas=" + reloadSchemas +
            ", ggIdKeySupportedObjects=" + ggIdKeySupportedObjects +
            ", ggInternalSupportedObjects=" + ggInternalSupportedObjects +
            ", ggUnsupportedObjects=" + ggUnsupportedObjects +
            ", unreplicatedMviews=" + unreplicatedMviews +
            ", nodes=" + nodes +
            ", cpuCount=" + cpuCount +
            ", instanceCount=" + instanceCount +
            ", standardEdition=" + standardEdition +
            ", excludedTablespaces=" + excludedTablespaces +
            ", tempTablespaces=" + tempTablespaces +
            ", remapTablespaces=" + remapTablespaces +
            ", autoRemapTablespaces=" + autoRemapTablespaces +
            ", autoCreateTablespaces=" + autoCreateTablespaces +
            ", tableNameExprFilterValue=" + tableNameExprFilterValue +
            ", timeZone=" + timeZone +
            ", tableNameExprFilterList=" + tableNameExprFilterList +
            ", zdmHome=" + zdmHome +
            ", zdmTemp=" + zdmTemp +
            ", zdmJobCpatFiles=" + zdmJobCpatFiles +
            ", tablespaces=" + tablespaces +
            ')';
        }
      }
    }

    /**
     * Describes the target database: system type and autonomous flags, CPU and instance counts,
     * admin users, names and versions, Oracle home ownership, tablespace and schema lists, and
     * host paths such as the ZDM home and the tnsnames file. It follows the same pattern as
     * SourceDatabase. NON_NULL drops nulls, but the primitives adb, cloudAtCustomer,
     * standardEdition and majorVersion are always written.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = TargetDatabase.Builder.class)
    public static class TargetDatabase
    {
      /**
       * Enum value from Database; null when never set and then left out of the JSON.
       */
      @JsonProperty("databaseSystemType")
      @JsonPropertyDescription("infrastructure shape and workload type of OCI database")
      private Database.DbSystemType databaseSystemType;

      /**
       * Primitive flag, false unless set. With cloudAtCustomer below, it is present in every
       * serialized TargetDatabase.
       */
      @JsonProperty("adb")
      @JsonPropertyDescription("true to indicate target is an Autonomous Database")
      private boolean adb;

      @JsonProperty("cloudAtCustomer")
      @JsonPropertyDescription("true to indicate target is an Autonomous Cloud at Customer Database ")
      private boolean cloudAtCustomer;

      /**
       * Kept separate from cpuCount below. Nothing here links the two, so either may be null on
       * its own.
       */
      @JsonProperty("adbCpuCount")
      @JsonPropertyDescription("Number of CPU cores available for the Autonomous Database")
      private Integer adbCpuCount;

      @JsonProperty("cpuCount")
      @JsonPropertyDescription("Number of CPU cores available for the Database")
      private Integer cpuCount;

      @JsonProperty("instanceCount")
      @JsonPropertyDescription("Number of instances available for the Database")
      private Integer instanceCount;

      @JsonProperty("standardEdition")
      @JsonPropertyDescription("Indicates if database is standard edition")
      private boolean standardEdition;

      /**
       * Target admin user; only the username is persisted, as with every DbUser.
       */
      @JsonProperty("adminUser")
      @JsonPropertyDescription("username and password for admin user")
      private DbUser adminUser;

      @JsonProperty("ggAdminUser")
      @JsonPropertyDescription("username and password for GoldenGate admin user")
      private DbUser ggAdminUser;

      @JsonProperty("pdbName")
      @JsonPropertyDescription("")
      private String pdbName;

      @JsonProperty("nlsCharacterSet")
      @JsonPropertyDescription("nls character set of the db")
      private String nlsCharacterSet;

      /**
       * The Oracle home values and the owner and group ids describe a non-autonomous target. The
       * ids are boxed, so they are omitted when unknown.
       */
      @JsonProperty("oracleHome")
      @JsonPropertyDescription("ORACLE_HOME of non-ADB")
      private String oracleHome;

      @JsonProperty("oracleHomeOwner")
      @JsonPropertyDescription("owner of Oracle home of non-ADB")
      private String oracleHomeOwner;

      @JsonProperty("oracleHomeOwnerID")
      @JsonPropertyDescription("owner UID of Oracle home of non-ADB")
      private Integer oracleHomeOwnerID;

      @JsonProperty("oracleGroupID")
      @JsonPropertyDescription("Primary group ID of Oracle home of non-ADB")
      private Integer oracleGroupID;

      @JsonProperty("globalName")
      @JsonPropertyDescription("")
      private String globalName;

      @JsonProperty("dbUniqueName")
      @JsonPropertyDescription("")
      private String dbUniqueName;

      /**
       * Primitive int, 0 when never set, and always written.
       */
      @JsonProperty("majorVersion")
      @JsonPropertyDescription("major version number of database")
      private int majorVersion;

      @JsonProperty("version")
      @JsonPropertyDescription("version of database")
      private String version;

      @JsonProperty("tzVersion")
      @JsonPropertyDescription("Timezone version of database")
      private String tzVersion;

      @JsonProperty("nodes")
      @JsonPropertyDescription("database nodes")
      private String nodes;

      @JsonProperty("tempTablespaces")
      @JsonPropertyDescription("List of temp Tablespaces")
      private List<String> tempTablespaces;

      @JsonProperty("tablespaces")
      @JsonPropertyDescription("List of tablespaces configured")
      private List<String> tablespaces;

      /**
       * Two schema lists, set independently through the builder; no code here keeps them disjoint.
       */
      @JsonProperty("oracleSchemas")
      @JsonPropertyDescription("List of schemas maintained by Oracle")
      private List<String> oracleSchemas;

      @JsonProperty("userSchemas")
      @JsonPropertyDescription("List of user created schemas")
      private List<String> userSchemas;

      @JsonProperty("sid")
      @JsonPropertyDescription("")
      private String sid;

      @JsonProperty("zdmHome")
      @JsonPropertyDescription("Location of ZDM home for remote bits on the database host")
      private String zdmHome;

      /**
       * Path of the tnsnames file as supplied; stored unchanged and omitted when null.
       */
      @JsonProperty("tnsnamesFilePath")
      @JsonPropertyDescription("Path of the tnsnames.ora file")
      private String tnsnamesFilePath;


      /**
       * Returns an empty builder; adb and cloudAtCustomer start false.
       */
      public static Builder builder()
      {
        return new Builder();
      }

      public Database.DbSystemType getDatabaseSystemType()
      {
        return databaseSystemType;
      }

      public boolean isAdb()
      {
        return adb;
      }

      public boolean isCloudAtCustomer() {
        return cloudAtCustomer;
      }

      public Integer getAdbCpuCount()
      {
        return adbCpuCount;
      }

      public Integer getCpuCount()
      {
        return cpuCount;
      }

      public Integer getInstanceCount()
      {
        return instanceCount;
      }

      public boolean isStandardEdition()
      {
        return standardEdition;
      }

      public DbUser getAdminUser() {
        return adminUser;
      }

      public DbUser getGgAdminUser() {
        return ggAdminUser;
      }

      public String getPdbName() {
        return pdbName;
      }

      public String getNlsCharacterSet() {
        return nlsCharacterSet;
      }

      public String getOracleHome()
      {
        return oracleHome;
      }

      public String getOracleHomeOwner()
      {
        return oracleHomeOwner;
      }

      public Integer getOracleHomeOwnerID()
      {
        return oracleHomeOwnerID;
      }

      public Integer getOracleGroupID()
      {
        return oracleGroupID;
      }

      public String getGlobalName()
      {
        return globalName;
      }

      public String getDbUniqueName() {
        return dbUniqueName;
      }

      public int getMajorVersion()
      {
        return majorVersion;
      }

      public String getVersion()
      {
        return version;
      }

      public String getTzVersion()
      {
        return tzVersion;
      }

      public String getNodes()
      {
        return nodes;
      }

      public List<String> getTempTablespaces() {
        return tempTablespaces;
      }

      public List<String> getTablespaces() {
        return tablespaces;
      }

      public List<String> getOracleSchemas() {
        return oracleSchemas;
      }

      public List<String> getUserSchemas() {
        return userSchemas;
      }

      public String getSid()
      {
        return sid;
      }

      public String getZdmHome()
      {
        return zdmHome;
      }

      public String getTnsnamesFilePath() {
        return tnsnamesFilePath;
      }

      /**
       * Stores all 28 arguments unchanged. Only TargetDatabase.Builder.build calls it, so a new
       * field must be added to both argument lists in the same position.
       */
      private TargetDatabase(Database.DbSystemType databaseSystemType,
                                    boolean adb,
                                    boolean cloudAtCustomer,
                                    Integer adbCpuCount,
                                    Integer cpuCount,
                                    Integer instanceCount,
                                    boolean standardEdition,
                                    DbUser adminUser,
                                    DbUser ggAdminUser,
                                    String pdbName,
                                    String nlsCharacterSet,
                                    String oracleHome,
                                    String oracleHomeOwner,
                                    Integer oracleHomeOwnerID,
                                    Integer oracleGroupID,
                                    String globalName,
                                    String dbUniqueName,
                                    int majorVersion,
                                    String version,
                                    String tzVersion,
                                    String nodes,
                                    List<String> tempTablespaces,
                                    List<String> tablespaces,
                                    List<String> oracleSchemas,
                                    List<String> userSchemas,
                                    String sid,
                                    String zdmHome,
                                    String tnsnamesFilePath)
      {
        this.databaseSystemType = databaseSystemType;
        this.adb = adb;
        this.cloudAtCustomer = cloudAtCustomer;
        this.adbCpuCount = adbCpuCount;
        this.cpuCount = cpuCount;
        this.instanceCount = instanceCount;
        this.standardEdition = standardEdition;
        this.adminUser = adminUser;
        this.ggAdminUser = ggAdminUser;
        this.pdbName = pdbName;
        this.nlsCharacterSet = nlsCharacterSet;
        this.oracleHome = oracleHome;
        this.oracleHomeOwner = oracleHomeOwner;
        this.oracleHomeOwnerID = oracleHomeOwnerID;
        this.oracleGroupID = oracleGroupID;
        this.globalName = globalName;
        this.dbUniqueName = dbUniqueName;
        this.majorVersion = majorVersion;
        this.version = version;
        this.tzVersion = tzVersion;
        this.nodes = nodes;
        this.tempTablespaces = tempTablespaces;
        this.tablespaces = tablespaces;
        this.oracleSchemas = oracleSchemas;
        this.userSchemas = userSchemas;
        this.sid = sid;
        this.zdmHome = zdmHome;
        this.tnsnamesFilePath = tnsnamesFilePath;
      }

      //default private constructor
      private TargetDatabase()
      {

      }

      /**
       * Same layout as SourceDatabase.Builder: annotated setters for Jackson, copy for cloning,
       * and build for the private constructor.
       */
      @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
      public static class Builder
      {
        private Database.DbSystemType databaseSystemType;
        private boolean adb;
        private boolean cloudAtCustomer;
        private Integer adbCpuCount;
        private Integer cpuCount;
        private Integer instanceCount;
        private boolean standardEdition;
        private DbUser adminUser;
        private DbUser ggAdminUser;
        private String pdbName;
        private String nlsCharacterSet;
        private String oracleHome;
        private String oracleHomeOwner;
        private Integer oracleHomeOwnerID;
        private Integer oracleGroupID;
        private String globalName;
        private String dbUniqueName;
        private int majorVersion;
        private String version;
        private String tzVersion;
        private String nodes;
        private List<String> tempTablespaces;
        private List<String> tablespaces;
        private List<String> oracleSchemas;
        private List<String> userSchemas;
        private String sid;
        private String zdmHome;
        private String tnsnamesFilePath;

        /**
         * Copies every field of o. Both DbUser objects and all four lists are shared with o, not
         * duplicated.
         */
        public Builder copy(TargetDatabase o)
        {
          databaseSystemType(o.getDatabaseSystemType());
          adb(o.isAdb());
          cloudAtCustomer(o.isCloudAtCustomer());
          tablespaces(o.getTablespaces());
          tempTablespaces(o.getTempTablespaces());
          adbCpuCount(o.getAdbCpuCount());
          cpuCount(o.getCpuCount());
          instanceCount(o.getInstanceCount());
          standardEdition(o.isStandardEdition());
          pdbName(o.getPdbName());
          nlsCharacterSet(o.getNlsCharacterSet());
          sid(o.getSid());
          oracleHome(o.getOracleHome());
          oracleHomeOwner(o.getOracleHomeOwner());
          oracleHomeOwnerID(o.getOracleHomeOwnerID());
          oracleGroupID(o.getOracleGroupID());
          tzVersion(o.getTzVersion());
          globalName(o.getGlobalName());
          dbUniqueName(o.getDbUniqueName());
          majorVersion(o.getMajorVersion());
          version(o.getVersion());
          adminUser(o.getAdminUser());
          ggAdminUser(o.getGgAdminUser());
          nodes(o.getNodes());
          oracleSchemas(o.getOracleSchemas());
          userSchemas(o.getUserSchemas());
          zdmHome(o.getZdmHome());
          tnsnamesFilePath(o.getTnsnamesFilePath());

          return this;
        }

        //hidden default constructor
        Builder()
        {
        }

        @JsonProperty("databaseSystemType")
        public Builder databaseSystemType(Database.DbSystemType databaseSystemType)
        {
          this.databaseSystemType = databaseSystemType;
          return this;
        }

        /**
         * Primitive boolean, so a JSON document without adb leaves it false.
         */
        @JsonProperty("adb")
        public Builder adb(boolean adb)
        {
          this.adb = adb;
          return this;
        }

        @JsonProperty("cloudAtCustomer")
        public Builder cloudAtCustomer(boolean cloudAtCustomer) {
          this.cloudAtCustomer = cloudAtCustomer;
          return this;
        }

        @JsonProperty("adbCpuCount")
        public Builder adbCpuCount(Integer adbCpuCount)
        {
          this.adbCpuCount = adbCpuCount;
          return this;
        }

        @JsonProperty("cpuCount")
        public Builder cpuCount(Integer cpuCount)
        {
          this.cpuCount = cpuCount;
          return this;
        }

        @JsonProperty("instanceCount")
        public Builder instanceCount(Integer instanceCount)
        {
          this.instanceCount = instanceCount;
          return this;
        }

        @JsonProperty("standardEdition")
        public Builder standardEdition(boolean standardEdition)
        {
          this.standardEdition = standardEdition;
          return this;
        }

        @JsonProperty("adminUser")
        public Builder adminUser(DbUser adminUser)
        {
          this.adminUser = adminUser;
          return this;
        }

        @JsonProperty("ggAdminUser")
        public Builder ggAdminUser(DbUser ggAdminUser) {
          this.ggAdminUser = ggAdminUser;
          return this;
        }

        @JsonProperty("pdbName")
        public Builder pdbName(String pdbName) {
          this.pdbName = pdbName;
          return this;
        }

        @JsonProperty("nlsCharacterSet")
        public Builder nlsCharacterSet(String nlsCharacterSet) {
          this.nlsCharacterSet = nlsCharacterSet;
          return this;
        }

        @JsonProperty("oracleHome")
        public Builder oracleHome(String oracleHome)
        {
          this.oracleHome = oracleHome;
          return this;
        }

        @JsonProperty("oracleHomeOwner")
        public Builder oracleHomeOwner(String oracleHomeOwner)
        {
          this.oracleHomeOwner = oracleHomeOwner;
          return this;
        }

        @JsonProperty("oracleHomeOwnerID")
        public Builder oracleHomeOwnerID(Integer oracleHomeOwnerID)
        {
          this.oracleHomeOwnerID = oracleHomeOwnerID;
          return this;
        }

        @JsonProperty("oracleGroupID")
        public Builder oracleGroupID(Integer oracleGroupID)
        {
          this.oracleGroupID = oracleGroupID;
          return this;
        }

        @JsonProperty("globalName")
        public Builder globalName(String globalName)
        {
          this.globalName = globalName;
          return this;
        }

        @JsonProperty("dbUniqueName")
        public Builder dbUniqueName(String dbUniqueName) {
          this.dbUniqueName = dbUniqueName;
          return this;
        }

        @JsonProperty("majorVersion")
        public Builder majorVersion(int majorVersion)
        {
          this.majorVersion = majorVersion;
          return this;
        }

        @JsonProperty("version")
        public Builder version(String version)
        {
          this.version = version;
          return this;
        }

        @JsonProperty("tzVersion")
        public Builder tzVersion(String tzVersion)
        {
          this.tzVersion = tzVersion;
          return this;
        }


        @JsonProperty("nodes")
        public Builder nodes(String nodes)
        {
          this.nodes = nodes;
          return this;
        }

        @JsonProperty("tempTablespaces")
        public Builder tempTablespaces(List<String> tempTablespaces) {
          this.tempTablespaces = tempTablespaces;
          return this;
        }

        @JsonProperty("tablespaces")
        public Builder tablespaces(List<String> tablespaces) {
          this.tablespaces = tablespaces;
          return this;
        }

        @JsonProperty("oracleSchemas")
        public Builder oracleSchemas(List<String> oracleSchemas) {
          this.oracleSchemas = oracleSchemas;
          return this;
        }

        @JsonProperty("userSchemas")
        public Builder userSchemas(List<String> userSchemas) {
          this.userSchemas = userSchemas;
          return this;
        }

        @JsonProperty("sid")
        public Builder sid(String sid)
        {
          this.sid = sid;
          return this;
        }

        @JsonProperty("zdmHome")
        public Builder zdmHome(String zdmHome)
        {
          this.zdmHome = zdmHome;
          return this;
        }

        @JsonProperty("tnsnamesFilePath")
        public Builder tnsnamesFilePath(String tnsnamesFilePath) {
          this.tnsnamesFilePath = tnsnamesFilePath;
          return this;
        }

        /**
         * Passes the builder fields in the private constructor's order. The Integer fields
         * adbCpuCount, cpuCount and instanceCount sit together, so keep them in sequence.
         */
        public TargetDatabase build() {
          return new TargetDatabase(databaseSystemType,
              adb,
              cloudAtCustomer,
              adbCpuCount,
              cpuCount,
              instanceCount,
              standardEdition,
              adminUser,
              ggAdminUser,
              pdbName,
              nlsCharacterSet,
              oracleHome,
              oracleHomeOwner,
              oracleHomeOwnerID,
              oracleGroupID,
              globalName,
              dbUniqueName,
              majorVersion,
              version,
              tzVersion,
              nodes,
              tempTablespaces,
              tablespaces,
              oracleSchemas,
              userSchemas,
              sid,
              zdmHome,
              tnsnamesFilePath);
        }

        /**
         * DbUser values print as Object identity text, because DbUser does not override toString;
         * the remaining fields print their own values.
         */
        @Override
        public String toString()
        {
          return "LogicalZdmWorkflowData.TargetDatabase.Builder(" +
            "databaseSystemType=" + databaseSystemType +
            ", adb=" + adb +
            ", cloudAtCustomer=" + cloudAtCustomer +
            ", adbCpuCount=" + adbCpuCount +
            ", cpuCount=" + cpuCount +
            ", instanceCount=" + instanceCount +
            ", standardEdition=" + standardEdition +
            ", adminUser=" + adminUser +
            ", ggAdminUser=" + ggAdminUser +
            ", pdbName=" + pdbName +
            ", nlsCharacterSet=" + nlsCharacterSet +
            ", oracleHome=" + oracleHome +
            ", oracleHomeOwner=" + oracleHomeOwner +
            ", oracleHomeOwnerID=" + oracleHomeOwnerID +
            ", oracleGroupID=" + oracleGroupID +
            ", globalName=" + globalName +
            ", dbUniqueName=" + dbUniqueName +
            ", majorVersion=" + majorVersion +
            ", version=" + version +
            ", tzVersion=" + tzVersion +
            ", nodes=" + nodes +
            ", tempTablespaces=" + tempTablespaces +
            ", tablespaces=" + tablespaces +
            ", oracleSchemas=" + oracleSchemas +
            ", userSchemas=" + userSchemas +
            ", sid=" + sid +
            ", zdmHome=" + zdmHome +
            ", tnsnamesFilePath=" + tnsnamesFilePath +
            ')';
        }
      }
    }

    /**
     * Records GoldenGate hub state for the job: credential domain and alias names for the source,
     * the source container and the target; extract and replicat lists; checkpoint tables; hub
     * directories; heartbeat table flags; prepared schemas; and deployment details. The static
     * constants hold defaults and limits. Nothing in this class reads them, so only code in the
     * same package uses them.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = GoldenGateConfiguration.Builder.class)
    public static class GoldenGateConfiguration
    {
      /**
       * Limits and defaults for the number of extract and replicat processes; all four constants
       * are 1.
       */
      static final int MAX_EXTRACTS = 1;
      static final int DEFAULT_EXTRACTS = 1;
      static final int MAX_REPLICATS = 1;
      static final int DEFAULT_REPLICATS = 1;
      static final int DEFAULT_HEARTBEAT_UPDATE_FREQUENCY = 60;
      static final String DEFAULT_TRAIL_NAME = "aa";
      static final String GG_REP_COLOCATION_TAG = "GG_REP";
      /**
       * Default profile taken from the GoldenGate hub client's extract model, set to HIGH.
       */
      static final ExtractConfiguration.TranlogOptions.PerformanceProfile DEFAULT_EXTRACT_PERFORMANCE =
          ExtractConfiguration.TranlogOptions.PerformanceProfile.HIGH;
      /**
       * 2147483647 is Integer.MAX_VALUE, or 2^31 - 1, held in a long. The trailing l makes the
       * literal a long.
       */
      static final long STREAMS_POOL_SIZE_PER_EXTRACT = 2147483647l; //MAX value that fits within int
      static final int DEFAULT_REPLICAT_LOW_MAP_PARALLELISM = 4;
      static final int DEFAULT_REPLICAT_HIGH_MAP_PARALLELISM = 5;
      /**
       * 10000 held as a long; the l suffix makes it a long literal.
       */
      static final long DEFAULT_SPLIT_TRANS_REC_SIZE = 10000l;

      /**
       * Names a stored credential by domain and alias rather than by user name and password.
       */
      @JsonProperty("sourceDbCredential")
      @JsonPropertyDescription("credentials used by GoldenGate Microservices for source database")
      private DbCredential sourceDbCredential;

      @JsonProperty("sourceCdbCredential")
      @JsonPropertyDescription("credentials used by GoldenGate Microservices for source container database")
      private DbCredential sourceCdbCredential;

      @JsonProperty("targetDbCredential")
      @JsonPropertyDescription("credentials used by GoldenGate Microservices for target database")
      private DbCredential targetDbCredential;

      @JsonProperty("checkpointTable")
      @JsonPropertyDescription("name of GoldenGate checkpoint table in target database")
      private String checkpointTable;

      /**
       * List of Extract entries. MAX_EXTRACTS is 1, but this list itself places no limit on its
       * size.
       */
      @JsonProperty("extracts")
      @JsonPropertyDescription("details of GoldenGate capture process in source database")
      private List<Extract> extracts;

      @JsonProperty("replicats")
      @JsonPropertyDescription("details of GoldenGate apply process in target database")
      private List<Replicat> replicats;

      @JsonProperty("dataHome")
      @JsonPropertyDescription("user data directory on GoldenGate hub")
      private String dataHome;

      @JsonProperty("sourceEtcHome")
      @JsonPropertyDescription("TNS_ADMIN of source Microservices deployment")
      private String sourceEtcHome;

      @JsonProperty("targetEtcHome")
      @JsonPropertyDescription("TNS_ADMIN of target Microservices deployment")
      private String targetEtcHome;

      /**
       * Primitive flag, so it is always written; false also means the builder never set it.
       */
      @JsonProperty("createSourceDbHeartbeatTable")
      @JsonPropertyDescription("indicates whether heartbeat table in source database was created by ZDM")
      private boolean createSourceDbHeartbeatTable;

      /**
       * Primitive int, 0 when never set, and always written.
       */
      @JsonProperty("initialSourceDbHeartbeatTableFrequency")
      @JsonPropertyDescription("frequency of heartbeat table update in source database before ZDM")
      private int initialSourceDbHeartbeatTableFrequency;

      @JsonProperty("createTargetDbHeartbeatTable")
      @JsonPropertyDescription("indicates whether heartbeat table in target database was created by ZDM")
      private boolean createTargetDbHeartbeatTable;

      /**
       * Schema names stored by reference; null is omitted and an empty list is written as [].
       */
      @JsonProperty("preparedSchemas")
      @JsonPropertyDescription("names of schema for which schema-level supplemental logging was enabled by ZDM")
      private List<String> preparedSchemas;

      @JsonProperty("targetDbCheckpointTable")
      @JsonPropertyDescription("name of checkpoint table in target database created by ZDM")
      private String targetDbCheckpointTable;

      @JsonProperty("buildVersion")
      @JsonPropertyDescription("OGG software build version")
      private String buildVersion;

      @JsonProperty("adminUser")
      @JsonPropertyDescription("username of GoldenGate hub administrator")
      private String adminUser;

      @JsonProperty("deploymentName")
      @JsonPropertyDescription("deployment name of OCI GoldenGate service")
      private String deploymentName;

      @JsonProperty("deploymentUrl")
      @JsonPropertyDescription("URL of OCI GoldenGate service")
      private String deploymentUrl;

      @JsonProperty("autoStartProfileName")
      @JsonPropertyDescription("name of auto-start profile assigned to Extract and Replicat processes")
      private String autoStartProfileName;


      /**
       * Returns an empty builder; both heartbeat flags start false and the frequency starts at 0.
       */
      public static Builder builder()
      {
        return new Builder();
      }

      public DbCredential getSourceDbCredential()
      {
        return sourceDbCredential;
      }

      public DbCredential getSourceCdbCredential()
      {
        return sourceCdbCredential;
      }

      public DbCredential getTargetDbCredential()
      {
        return targetDbCredential;
      }

      public String getCheckpointTable()
      {
        return checkpointTable;
      }

      public List<Extract> getExtracts()
      {
        return extracts;
      }

      public List<Replicat> getReplicats()
      {
        return replicats;
      }

      public String getDataHome()
      {
        return dataHome;
      }

      public String getSourceEtcHome()
      {
        return sourceEtcHome;
      }

      public String getTargetEtcHome()
      {
        return targetEtcHome;
      }

      public boolean isCreateSourceDbHeartbeatTable()
      {
        return createSourceDbHeartbeatTable;
      }

      public int getInitialSourceDbHeartbeatTableFrequency()
      {
        return initialSourceDbHeartbeatTableFrequency;
      }

      public boolean isCreateTargetDbHeartbeatTable()
      {
        return createTargetDbHeartbeatTable;
      }

      public List<String> getPreparedSchemas()
      {
        return preparedSchemas;
      }

      public String getTargetDbCheckpointTable()
      {
        return targetDbCheckpointTable;
      }

      public String getBuildVersion()
      {
        return buildVersion;
      }

      public String getAdminUser() {
        return adminUser;
      }

      public String getDeploymentName() {
        return deploymentName;
      }

      public String getDeploymentUrl() {
        return deploymentUrl;
      }

      public String getAutoStartProfileName() {
        return autoStartProfileName;
      }

      /**
       * Stores all 19 arguments unchanged; only GoldenGateConfiguration.Builder.build calls it.
       */
      private GoldenGateConfiguration(DbCredential sourceDbCredential,
                                             DbCredential sourceCdbCredential,
                                             DbCredential targetDbCredential,
                                             String checkpointTable,
                                             List<Extract> extracts,
                                             List<Replicat> replicats,
                                             String dataHome,
                                             String sourceEtcHome,
                                             String targetEtcHome,
                                             boolean createSourceDbHeartbeatTable,
                                             int initialSourceDbHeartbeatTableFrequency,
                                             boolean createTargetDbHeartbeatTable,
                                             List<String> preparedSchemas,
                                             String targetDbCheckpointTable,
                                             String buildVersion,
                                             String adminUser,
                                             String deploymentName,
                                             String deploymentUrl,
                                             String autoStartProfileName)
      {
        this.sourceDbCredential = sourceDbCredential;
        this.sourceCdbCredential = sourceCdbCredential;
        this.targetDbCredential = targetDbCredential;
        this.checkpointTable = checkpointTable;
        this.extracts = extracts;
        this.replicats = replicats;
        this.dataHome = dataHome;
        this.sourceEtcHome = sourceEtcHome;
        this.targetEtcHome = targetEtcHome;
        this.createSourceDbHeartbeatTable = createSourceDbHeartbeatTable;
        this.initialSourceDbHeartbeatTableFrequency = initialSourceDbHeartbeatTableFrequency;
        this.createTargetDbHeartbeatTable = createTargetDbHeartbeatTable;
        this.preparedSchemas = preparedSchemas;
        this.targetDbCheckpointTable = targetDbCheckpointTable;
        this.buildVersion = buildVersion;
        this.adminUser = adminUser;
        this.deploymentName = deploymentName;
        this.deploymentUrl = deploymentUrl;
        this.autoStartProfileName = autoStartProfileName;
      }

      //default private constructor
      private GoldenGateConfiguration()
      {

      }

      /**
       * Identifies a stored credential by its domain and alias names. Both are written only when
       * not null.
       */
      @JsonInclude(JsonInclude.Include.NON_NULL)
      @JsonDeserialize(builder = DbCredential.Builder.class)
      public static class DbCredential
      {
        @JsonProperty("domain")
        @JsonPropertyDescription("credential domain name")
        private String domain;

        @JsonProperty("alias")
        @JsonPropertyDescription("credential alias name")
        private String alias;

        public static Builder builder()
        {
          return new Builder();
        }

        public String getDomain()
        {
          return domain;
        }

        public String getAlias()
        {
          return alias;
        }

        /**
         * Stores both names as given; only Builder.build reaches this constructor.
         */
        private DbCredential(String domain, String alias)
        {
          this.domain = domain;
          this.alias = alias;
        }

        //default private constructor
        private DbCredential()
        {

        }

        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class Builder
        {
          private String domain;
          private String alias;

          /**
           * Copies domain and alias from o; the new object shares the same String values.
           */
          public Builder copy(DbCredential o)
          {
            domain(o.getDomain());
            alias(o.getAlias());

            return this;
          }

          //hidden default constructor
          Builder()
          {
          }

          @JsonProperty("domain")
          public Builder domain(String domain)
          {
            this.domain = domain;
            return this;
          }

          @JsonProperty("alias")
          public Builder alias(String alias)
          {
            this.alias = alias;
            return this;
          }

          public DbCredential build()
          {
            return new DbCredential(domain, alias);
          }

          @Override
          public String toString()
          {
            return "LogicalZdmWorkflowData.GoldenGateConfiguration.DbCredential.Builder(" +
              "domain=" + domain +
              ", alias=" + alias +
              ')';
          }
        }
      }

      /**
       * Describes one capture process: its name, trail file prefix, trail directory and an
       * optional starting CSN.
       */
      @JsonInclude(JsonInclude.Include.NON_NULL)
      @JsonDeserialize(builder = Extract.Builder.class)
      public static class Extract
      {
        @JsonProperty("name")
        @JsonPropertyDescription("Extract name")
        private String name;

        @JsonProperty("trailName")
        @JsonPropertyDescription("GoldenGate trail filename prefix")
        private String trailName;

        @JsonProperty("trailLocation")
        @JsonPropertyDescription("Directory containing trail files")
        private String trailLocation;

        /**
         * Boxed Long, so a missing start point is null and omitted from the JSON rather than
         * written as 0.
         */
        @JsonProperty("beginAtCsn")
        @JsonPropertyDescription("Starting CSN for Extract")
        private Long beginAtCsn;

        public static Builder builder()
        {
          return new Builder();
        }

        public String getName()
        {
          return name;
        }

        public String getTrailName()
        {
          return trailName;
        }

        public String getTrailLocation()
        {
          return trailLocation;
        }

        public Long getBeginAtCsn() {
          return beginAtCsn;
        }
        /**
         * Stores all four values unchanged. beginAtCsn may be null.
         */
        private Extract(String name, String trailName, String trailLocation,Long beginAtCsn)
        {
          this.name = name;
          this.trailName = trailName;
          this.trailLocation = trailLocation;
          this.beginAtCsn = beginAtCsn;
        }

        //default private constructor
        private Extract()
        {

        }

        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class Builder
        {
          private String name;
          private String trailName;
          private String trailLocation;
          private Long beginAtCsn;

          /**
           * Copies all four fields from o, including a null beginAtCsn.
           */
          public Builder copy(Extract o)
          {
            name(o.getName());
            trailName(o.getTrailName());
            trailLocation(o.getTrailLocation());
            beginAtCsn(o.getBeginAtCsn());

            return this;
          }

          //hidden default constructor
          Builder()
          {
          }

          @JsonProperty("name")
          public Builder name(String name)
          {
            this.name = name;
            return this;
          }

          @JsonProperty("trailName")
          public Builder trailName(String trailName)
          {
            this.trailName = trailName;
            return this;
          }

          @JsonProperty("trailLocation")
          public Builder trailLocation(String trailLocation)
          {
            this.trailLocation = trailLocation;
            return this;
          }

          @JsonProperty("beginAtCsn")
          public Builder beginAtCsn(Long beginAtCsn)
          {
            this.beginAtCsn = beginAtCsn;
            return this;
          }

          public Extract build()
          {
            return new Extract(name, trailName, trailLocation, beginAtCsn);
          }

          @Override
          public String toString()
          {
            return "LogicalZdmWorkflowData.GoldenGateConfiguration.Extract.Builder(" +
              "name=" + name +
              ", trailName=" + trailName +
              ", trailLocation=" + trailLocation +
              ", beginAtCsn=" + beginAtCsn +
              ')';
          }
        }
      }

      /**
       * Same shape as Extract minus the starting CSN: name, trail prefix and trail directory.
       */
      @JsonInclude(JsonInclude.Include.NON_NULL)
      @JsonDeserialize(builder = Replicat.Builder.class)
      public static class Replicat
      {
        @JsonProperty("name")
        @JsonPropertyDescription("Replicat name")
        private String name;

        @JsonProperty("trailName")
        @JsonPropertyDescription("GoldenGate trail filename prefix")
        private String trailName;

        @JsonProperty("trailLocation")
        @JsonPropertyDescription("Directory containing trail files")
        private String trailLocation;

        public static Builder builder()
        {
          return new Builder();
        }

        public String getName()
        {
          return name;
        }

        public String getTrailName()
        {
          return trailName;
        }

        public String getTrailLocation()
        {
          return trailLocation;
        }

        /**
         * Stores the three values unchanged; only Builder.build calls it.
         */
        private Replicat(String name, String trailName, String trailLocation)
        {
          this.name = name;
          this.trailName = trailName;
          this.trailLocation = trailLocation;
        }

        //default private constructor
        private Replicat()
        {

        }

        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class Builder
        {
          private String name;
          private String trailName;
          private String trailLocation;

          public Builder copy(Replicat o)
          {
            name(o.getName());
            trailName(o.getTrailName());
            trailLocation(o.getTrailLocation());

            return this;
          }

          //hidden default constructor
          Builder()
          {
          }

          @JsonProperty("name")
          public Builder name(String name)
          {
            this.name = name;
            return this;
          }

          @JsonProperty("trailName")
          public Builder trailName(String trailName)
          {
            this.trailName = trailName;
            return this;
          }

          @JsonProperty("trailLocation")
          public Builder trailLocation(String trailLocation)
          {
            this.trailLocation = trailLocation;
            return this;
          }

          public Replicat build()
          {
            return new Replicat(name, trailName, trailLocation);
          }

          @Override
          public String toString()
          {
            return "LogicalZdmWorkflowData.GoldenGateConfiguration.Replicat.Builder(" +
              "name=" + name +
              ", trailName=" + trailName +
              ", trailLocation=" + trailLocation +
              ')';
          }
        }
      }

      /**
       * Builder for GoldenGateConfiguration. Each setter is annotated with its JSON name for
       * Jackson, and every setter returns this for chaining.
       */
      @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
      public static class Builder
      {
        private DbCredential sourceDbCredential;
        private DbCredential sourceCdbCredential;
        private DbCredential targetDbCredential;
        private String checkpointTable;
        private List<Extract> extracts;
        private List<Replicat> replicats;
        private String dataHome;
        private String sourceEtcHome;
        private String targetEtcHome;
        private boolean createSourceDbHeartbeatTable;
        private int initialSourceDbHeartbeatTableFrequency;
        private boolean createTargetDbHeartbeatTable;
        private List<String> preparedSchemas;
        private String targetDbCheckpointTable;
        private String buildVersion;
        private String adminUser;
        private String deploymentName;
        private String deploymentUrl;
        private String autoStartProfileName;

        /**
         * Copies every field of o. The extract and replicat lists and the DbCredential objects are
         * shared with o.
         */
        public Builder copy(GoldenGateConfiguration o)
        {
          adminUser(o.getAdminUser());
          deploymentUrl(o.getDeploymentUrl());
          deploymentName(o.getDeploymentName());
          sourceDbCredential(o.getSourceDbCredential());
          sourceCdbCredential(o.getSourceCdbCredential());
          targetDbCredential(o.getTargetDbCredential());
          checkpointTable(o.getCheckpointTable());
          extracts(o.getExtracts());
          replicats(o.getReplicats());
          dataHome(o.getDataHome());
          sourceEtcHome(o.getSourceEtcHome());
          targetEtcHome(o.getTargetEtcHome());
          createSourceDbHeartbeatTable(o.isCreateSourceDbHeartbeatTable());
          initialSourceDbHeartbeatTableFrequency(o.getInitialSourceDbHeartbeatTableFrequency());
          createTargetDbHeartbeatTable(o.isCreateTargetDbHeartbeatTable());
          preparedSchemas(o.getPreparedSchemas());
          targetDbCheckpointTable(o.getTargetDbCheckpointTable());
          buildVersion(o.getBuildVersion());
          autoStartProfileName(o.getAutoStartProfileName());

          return this;
        }

        //hidden default constructor
        Builder()
        {
        }

        @JsonProperty("sourceDbCredential")
        public Builder sourceDbCredential(DbCredential sourceDbCredential)
        {
          this.sourceDbCredential = sourceDbCredential;
          return this;
        }

        @JsonProperty("sourceCdbCredential")
        public Builder sourceCdbCredential(DbCredential sourceCdbCredential)
        {
          this.sourceCdbCredential = sourceCdbCredential;
          return this;
        }

        @JsonProperty("targetDbCredential")
        public Builder targetDbCredential(DbCredential targetDbCredential)
        {
          this.targetDbCredential = targetDbCredential;
          return this;
        }

        @JsonProperty("checkpointTable")
        public Builder checkpointTable(String checkpointTable)
        {
          this.checkpointTable = checkpointTable;
          return this;
        }

        @JsonProperty("extracts")
        public Builder extracts(List<Extract> extracts)
        {
          this.extracts = extracts;
          return this;
        }

        @JsonProperty("replicats")
        public Builder replicats(List<Replicat> replicats)
        {
          this.replicats = replicats;
          return this;
        }

        @JsonProperty("dataHome")
        public Builder dataHome(String dataHome)
        {
          this.dataHome = dataHome;
          return this;
        }

        @JsonProperty("sourceEtcHome")
        public Builder sourceEtcHome(String sourceEtcHome)
        {
          this.sourceEtcHome = sourceEtcHome;
          return this;
        }

        @JsonProperty("targetEtcHome")
        public Builder targetEtcHome(String targetEtcHome)
        {
          this.targetEtcHome = targetEtcHome;
          return this;
        }

        @JsonProperty("createSourceDbHeartbeatTable")
        public Builder createSourceDbHeartbeatTable(boolean createSourceDbHeartbeatTable)
        {
          this.createSourceDbHeartbeatTable = createSourceDbHeartbeatTable;
          return this;
        }

        /**
         * Takes a primitive int; a key missing from the JSON leaves it at 0.
         */
        @JsonProperty("initialSourceDbHeartbeatTableFrequency")
        public Builder initialSourceDbHeartbeatTableFrequency(int initialSourceDbHeartbeatTableFrequency)
        {
          this.initialSourceDbHeartbeatTableFrequency = initialSourceDbHeartbeatTableFrequency;
          return this;
        }

        @JsonProperty("createTargetDbHeartbeatTable")
        public Builder createTargetDbHeartbeatTable(boolean createTargetDbHeartbeatTable)
        {
          this.createTargetDbHeartbeatTable = createTargetDbHeartbeatTable;
          return this;
        }

        @JsonProperty("preparedSchemas")
        public Builder preparedSchemas(List<String> preparedSchemas)
        {
          this.preparedSchemas = preparedSchemas;
          return this;
        }

        @JsonProperty("targetDbCheckpointTable")
        public Builder targetDbCheckpointTable(String targetDbCheckpointTable)
        {
          this.targetDbCheckpointTable = targetDbCheckpointTable;
          return this;
        }

        @JsonProperty("buildVersion")
        public Builder buildVersion(String buildVersion)
        {
          this.buildVersion = buildVersion;
          return this;
        }

        @JsonProperty("adminUser")
        public Builder adminUser(String adminUser) {
          this.adminUser = adminUser;
          return this;
        }

        @JsonProperty("deploymentName")
        public Builder deploymentName(String deploymentName) {
          this.deploymentName = deploymentName;
          return this;
        }

        @JsonProperty("deploymentUrl")
        public Builder deploymentUrl(String deploymentUrl) {
          this.deploymentUrl = deploymentUrl;
          return this;
        }

        @JsonProperty("autoStartProfileName")
        public Builder autoStartProfileName(String autoStartProfileName) {
          this.autoStartProfileName = autoStartProfileName;
          return this;
        }

        /**
         * Passes the builder fields in the constructor's order. Most are Strings, so a swapped
         * pair compiles silently.
         */
        public GoldenGateConfiguration build() {
          return new GoldenGateConfiguration(sourceDbCredential,
              sourceCdbCredential,
              targetDbCredential,
              checkpointTable,
              extracts,
              replicats,
              dataHome,
              sourceEtcHome,
              targetEtcHome,
              createSourceDbHeartbeatTable,
              initialSourceDbHeartbeatTableFrequency,
              createTargetDbHeartbeatTable,
              preparedSchemas,
              targetDbCheckpointTable,
              buildVersion,
              adminUser,
              deploymentName,
              deploymentUrl,
              autoStartProfileName);
        }

        @Override
        public String toString()
        {
          // Extract and Replicat entries print as Object identity text, because neither class
          // overrides toString.
          return "LogicalZdmWorkflowData.GoldenGateConfiguration.Builder(" +
            "sourceDbCredential=" + sourceDbCredential +
            ", sourceCdbCredential=" + sourceCdbCredential +
            ", targetDbCredential=" + targetDbCredential +
            ", checkpointTable=" + checkpointTable +
            ", extracts=" + extracts +
            ", replicats=" + replicats +
            ", dataHome=" + dataHome +
            ", sourceEtcHome=" + sourceEtcHome +
            ", targetEtcHome=" + targetEtcHome +
            ", createSourceDbHeartbeatTable=" + createSourceDbHeartbeatTable +
            ", initialSourceDbHeartbeatTableFrequency=" + initialSourceDbHeartbeatTableFrequency +
            ", createTargetDbHeartbeatTable=" + createTargetDbHeartbeatTable +
            ", preparedSchemas=" + preparedSchemas +
            ", targetDbCheckpointTable=" + targetDbCheckpointTable +
            ", buildVersion=" + buildVersion +
            ", adminUser=" + adminUser +
            ", deploymentName=" + deploymentName +
            ", deploymentUrl=" + deploymentUrl +
            ", autoStartProfileName=" + autoStartProfileName +
            ')';
        }
      }
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = DatapumpConfiguration.Builder.class)
    public static class DatapumpConfiguration
    {
      /**
       * Fixed directory object name. Nothing in this class reads it, so only code in this package
       * uses it.
       */
      static final String ADB_DATAPUMP_DIR = "DATA_PUMP_DIR";

      @JsonProperty("adbDbLinkCredential")
      @JsonPropertyDescription("name of credential created in ADB using DBMS_CLOUD.CREATE_CREDENTIAL to connect " +
        "to source database using database link")
      private String adbDbLinkCredential;

      @JsonProperty("adbOciCredential")
      @JsonPropertyDescription("name of credential created in ADB using DBMS_CLOUD.CREATE_CREDENTIAL to access " +
        "OCI Object Store")
      private String adbOciCredential;

      @JsonProperty("adbOciCredentialTgt")
      @JsonPropertyDescription("name of credential created in ADB target using DBMS_CLOUD.CREATE_CREDENTIAL to access " +
        "OCI Object Store")
      private String adbOciCredentialTgt;

      @JsonProperty("adbOciCredentialTgtLog")
      @JsonPropertyDescription("name of credential created in ADB target using DBMS_CLOUD.CREATE_CREDENTIAL to " +
        "upload import logs from ADB to OCI Object Storage in case of AMAZON")
      private String adbOciCredentialTgtLog;

      /**
       * Primitive flags from here on are always written, as false when never set.
       */
      @JsonProperty("reloadAddOnInclude")
      @JsonPropertyDescription("true if job is to reload the objects like REFERENCE CONSTRAINT")
      private boolean reloadAddOnInclude;

      @JsonProperty("reloadTables")
      @JsonPropertyDescription("true if job is to reload the specified tables")
      private boolean reloadTables;

      @JsonProperty("newAuthToken")
      @JsonPropertyDescription("true if ZDM creates Auth Token")
      private boolean newAuthToken;

      @JsonProperty("useAuthToken")
      @JsonPropertyDescription("true if ZDM is using Auth Token")
      private boolean useAuthToken;

      @JsonProperty("newDbLink")
      @JsonPropertyDescription("true if ZDM creates DB link")
      private boolean newDbLink;

      /**
       * Link name as stored; newDbLink above records separately whether ZDM created the link.
       */
      @JsonProperty("dbLinkName")
      @JsonPropertyDescription("name of database link from target database to source database")
      private String dbLinkName;

      @JsonProperty("newExportDirectoryObject")
      @JsonPropertyDescription("true if ZDM creates directory object for Export")
      private boolean newExportDirectoryObject;

      /**
       * Export directory object, paired with the newExportDirectoryObject flag above. The import
       * pair below follows the same layout.
       */
      @JsonProperty("exportDirectoryObject")
      @JsonPropertyDescription("if not using db link, directory object in source database")
      private DirectoryObject exportDirectoryObject;

      @JsonProperty("newImportDirectoryObject")
      @JsonPropertyDescription("true if ZDM creates directory object for Import")
      private boolean newImportDirectoryObject;

      @JsonProperty("importDirectoryObject")
      @JsonPropertyDescription("if not using db link, directory object in target database")
      private DirectoryObject importDirectoryObject;

      /**
       * File names or URIs as given. The list is stored by reference and omitted when null.
       */
      @JsonProperty("dumpFiles")
      @JsonPropertyDescription("Names of Datapump dump files. If using ObjectStorage, then URIs of dump files")
      private List<String> dumpFiles;

      @JsonProperty("dumpFilenamePrefix")
      @JsonPropertyDescription("Datapump dump filename prefix")
      private String dumpFilenamePrefix;

      @JsonProperty("metadataDumpPrefix")
      @JsonPropertyDescription("Data pump Metadata dump filename prefix")
      private String metadataDumpPrefix;

      @JsonProperty("metadataDumpFiles")
      @JsonPropertyDescription("Names of metadata Datapump dump files. If using ObjectStorage, " +
          "then URIs of dump files")
      private List<String> metadataDumpFiles;

      /**
       * Boxed Long, so it is null until set and then left out of the JSON.
       */
      @JsonProperty("currentScn")
      @JsonPropertyDescription("Data pump Metadata current SCN of database")
      private Long currentScn;

      @JsonProperty("exportJobHost")
      @JsonPropertyDescription("Host on which Datapump Export job ran")
      private String exportJobHost;

      @JsonProperty("dataBucketURI")
      @JsonPropertyDescription("Data Bucket URI path")
      private String dataBucketURI;

      @JsonProperty("estimateJobName")
      @JsonPropertyDescription("Datapump estimate job name")
      private String estimateJobName;

      @JsonProperty("exportJobName")
      @JsonPropertyDescription("Datapump export job name")
      private String exportJobName;

      @JsonProperty("importJobName")
      @JsonPropertyDescription("Datapump import job name")
      private String importJobName;

      /**
       * Boxed Integer, so an unset size is omitted rather than written as 0.
       */
      @JsonProperty("dumpFileSize")
      @JsonPropertyDescription("Datapump export dump file size")
      private Integer dumpFileSize;

      @JsonProperty("purgeJobs")
      @JsonPropertyDescription("names of purge jobs in target DB")
      private List<String> purgeJobs;

      /**
       * Unlike its neighbours, this field is package-private, so code in this package can read it
       * directly as well as through the getter.
       */
      @JsonProperty("amazonRDSS3IntegrationDetails")
      @JsonPropertyDescription("Amazon RDS S3 Integration Details")
      AmazonRDSS3IntegrationDetails amazonRDSS3IntegrationDetails;

      /**
       * Not serialized. After deserialize it is null, so carry it forward with Builder.copy from
       * the in-memory instance when rebuilding.
       */
      @JsonIgnore
      private ParDetails parDetails;

      /**
       * Returns an empty builder; every boolean starts false and every reference starts null.
       */
      public static Builder builder()
      {
        return new Builder();
      }

      public String getAdbDbLinkCredential()
      {
        return adbDbLinkCredential;
      }

      public String getAdbOciCredential()
      {
        return adbOciCredential;
      }

      public String getAdbOciCredentialTgt()
      {
        return adbOciCredentialTgt;
      }

      public String getAdbOciCredentialTgtLog()
      {
        return adbOciCredentialTgtLog;
      }

      public boolean isReloadAddOnInclude() {
        return reloadAddOnInclude;
      }

      public boolean isReloadTables() {
        return reloadTables;
      }

      public boolean isNewAuthToken()
      {
        return newAuthToken;
      }

      public boolean isUseAuthToken() {
        return useAuthToken;
      }

      public boolean isNewDbLink()
      {
        return newDbLink;
      }

      public String getDbLinkName()
      {
        return dbLinkName;
      }

      public boolean isNewExportDirectoryObject()
      {
        return newExportDirectoryObject;
      }

      public DirectoryObject getExportDirectoryObject()
      {
        return exportDirectoryObject;
      }

      public boolean isNewImportDirectoryObject()
      {
        return newImportDirectoryObject;
      }

      public DirectoryObject getImportDirectoryObject()
      {
        return importDirectoryObject;
      }

      public List<String> getDumpFiles()
      {
        return dumpFiles;
      }

      public String getDumpFilenamePrefix()
      {
        return dumpFilenamePrefix;
      }

      public String getMetadataDumpPrefix() {
        return metadataDumpPrefix;
      }

      public List<String> getMetadataDumpFiles() { return metadataDumpFiles; }

      public Long getCurrentScn() { return currentScn; }

      public String getExportJobHost() { return exportJobHost; }

      public String getDataBucketURI() {
        return dataBucketURI;
      }

      public String getEstimateJobName() { return estimateJobName; }

      public String getExportJobName() {
        return exportJobName;
      }

      public String getImportJobName() {
        return importJobName;
      }

      public Integer getDumpFileSize() {
        return dumpFileSize;
      }

      public List<String> getPurgeJobs() {
        return purgeJobs;
      }

      public AmazonRDSS3IntegrationDetails getAmazonRDSS3IntegrationDetails() {
        return amazonRDSS3IntegrationDetails;
      }

      public ParDetails getParDetails() {
        return parDetails;
      }

      /**
       * Stores all 28 arguments unchanged. Only DatapumpConfiguration.Builder.build calls it,
       * including for parDetails, which has no JSON source.
       */
      private DatapumpConfiguration(String adbDbLinkCredential,
                                           String adbOciCredential,
                                           String adbOciCredentialTgt,
                                           String adbOciCredentialTgtLog,
                                           boolean reloadAddOnInclude,
                                           boolean reloadTables,
                                           boolean newAuthToken,
                                           boolean useAuthToken,
                                           boolean newDbLink,
                                           String dbLinkName,
                                           boolean newExportDirectoryObject,
                                           DirectoryObject exportDirectoryObject,
                                           boolean newImportDirectoryObject,
                                           DirectoryObject importDirectoryObject,
                                           List<String> dumpFiles,
                                           String dumpFilenamePrefix,
                                           String metadataDumpPrefix,
                                           List<String> metadataDumpFiles,
                                           Long currentScn,
                                           String exportJobHost,
                                           String dataBucketURI,
                                           String estimateJobName,
                                           String exportJobName,
                                           String importJobName,
                                           Integer dumpFileSize,
                                           List<String> purgeJobs,
                                           AmazonRDSS3IntegrationDetails amazonRDSS3IntegrationDetails,
                                           ParDetails parDetails)
      {
        this.adbDbLinkCredential = adbDbLinkCredential;
        this.adbOciCredential = adbOciCredential;
        this.adbOciCredentialTgt = adbOciCredentialTgt;
        this.adbOciCredentialTgtLog = adbOciCredentialTgtLog;
        this.reloadAddOnInclude = reloadAddOnInclude;
        this.reloadTables = reloadTables;
        this.newAuthToken = newAuthToken;
        this.useAuthToken = useAuthToken;
        this.newDbLink = newDbLink;
        this.dbLinkName = dbLinkName;
        this.newExportDirectoryObject = newExportDirectoryObject;
        this.exportDirectoryObject = exportDirectoryObject;
        this.newImportDirectoryObject = newImportDirectoryObject;
        this.importDirectoryObject = importDirectoryObject;
        this.dumpFiles = dumpFiles;
        this.dumpFilenamePrefix = dumpFilenamePrefix;
        this.metadataDumpPrefix = metadataDumpPrefix;
        this.metadataDumpFiles = metadataDumpFiles;
        this.currentScn = currentScn;
        this.exportJobHost = exportJobHost;
        this.dataBucketURI = dataBucketURI;
        this.estimateJobName = estimateJobName;
        this.exportJobName = exportJobName;
        this.importJobName = importJobName;
        this.dumpFileSize = dumpFileSize;
        this.purgeJobs = purgeJobs;
        this.amazonRDSS3IntegrationDetails = amazonRDSS3IntegrationDetails;
        this.parDetails = parDetails;
      }

      //default private constructor
      private DatapumpConfiguration()
      {

      }

      @JsonInclude(JsonInclude.Include.NON_NULL)
      @JsonDeserialize(builder = ParDetails.Builder.class)
      public static class ParDetails
      {
        @JsonProperty("bucketName")
        @JsonPropertyDescription("name of the Bucket")
        private String bucketName = null;
        @JsonProperty("namespace")
        @JsonPropertyDescription("namespace")
        private String namespace = null;
        @JsonProperty("id")
        @JsonPropertyDescription("ocid of par url")
        private String id = null;
        @JsonProperty("url")
        @JsonPropertyDescription("par url")
        private String url = null;
        @JsonProperty("name")
        @JsonPropertyDescription("par url file name prefix")
        private String name = null;

        public static Builder builder()
        {
          return new Builder();
        }

        public String getBucketName() {
          return bucketName;
        }

        public String getNamespace() {
          return namespace;
        }

        public String getId() {
          return id;
        }

        public String getUrl() {
          return url;
        }

        public String getName() {
          return name;
        }

        /**
         * Stores all five values unchanged; only ParDetails.Builder.build calls it.
         */
        private ParDetails(String bucketName,
                                  String namespace,
                                  String id,
                                  String url,
                                  String name
        )
        {
          this.bucketName = bucketName;
          this.namespace = namespace;
          this.id = id;
          this.url = url;
          this.name = name;
        }

        //default private constructor
        private ParDetails()
        {

        }

        public static class Builder
        {
          private String bucketName;
          private String namespace;
          private String id;
          private String url;
          private String name;

          /**
           * Copies all five fields of o into this builder.
           */
          public Builder copy(ParDetails o)
          {
            bucketName(o.getBucketName());
            namespace(o.getNamespace());
            id(o.getId());
            url(o.getUrl());
            name(o.getName());

            return this;
          }

          //hidden default constructor
          Builder()
          {
          }

          @JsonProperty("bucketName")
          public Builder bucketName(String bucketName)
          {
            this.bucketName = bucketName;
            return this;
          }

          @JsonProperty("namespace")
          public Builder namespace(String namespace)
          {
            this.namespace = namespace;
            return this;
          }

          @JsonProperty("id")
          public Builder id(String id)
          {
            this.id = id;
            return this;
          }

          @JsonProperty("url")
          public Builder url(String url)
          {
            this.url = url;
            return this;
          }

          @JsonProperty("name")
          public Builder name(String name)
          {
            this.name = name;
            return this;
          }

          /**
           * Builds from whatever fields are set; unset ones stay null.
           */
          public ParDetails build()
          {
            return new ParDetails(bucketName, namespace, id, url, name);
          }

          @Override
          public String toString()
          {
            return "LogicalZdmWorkflowData.DatapumpConfiguration.ParDetails.Builder(" +
                "bucketName=" + bucketName +
                ", namespace=" + namespace +
                ", id=" + id +
                ", url=" + url +
                ", name=" + name +
                ')';
          }
        }
      }

      /**
       * Pairs a database directory object name with its file system path. Both are written only
       * when not null.
       */
      @JsonInclude(JsonInclude.Include.NON_NULL)
      @JsonDeserialize(builder = DirectoryObject.Builder.class)
      public static class DirectoryObject
      {
        @JsonProperty("name")
        @JsonPropertyDescription("name of directory object in database")
        private String name;

        @JsonProperty("path")
        @JsonPropertyDescription("file system path")
        private String path;

        public static Builder builder()
        {
          return new Builder();
        }

        public String getName()
        {
          return name;
        }

        public String getPath()
        {
          return path;
        }

        /**
         * Stores both values unchanged; only Builder.build calls it.
         */
        private DirectoryObject(String name, String path)
        {
          this.name = name;
          this.path = path;
        }

        //default private constructor
        private DirectoryObject()
        {

        }

        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class Builder
        {
          private String name;
          private String path;

          /**
           * Copies name and path from o into this builder.
           */
          public Builder copy(DirectoryObject o)
          {
            name(o.getName());
            path(o.getPath());

            return this;
          }

          //hidden default constructor
          Builder()
          {
          }

          @JsonProperty("name")
          public Builder name(String name)
          {
            this.name = name;
            return this;
          }

          @JsonProperty("path")
          public Builder path(String path)
          {
            this.path = path;
            return this;
          }

          public DirectoryObject build()
          {
            return new DirectoryObject(name, path);
          }

          @Override
          public String toString()
          {
            return "LogicalZdmWorkflowData.DatapumpConfiguration.DirectoryObject.Builder(" +
              "name=" + name +
              ", path=" + path +
              ')';
          }
        }
      }

      /**
       * Builder for DatapumpConfiguration. Jackson uses its annotated setters when reading the
       * datapumpConfiguration key.
       */
      @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
      public static class Builder
      {
        private String adbDbLinkCredential;
        private String adbOciCredential;
        private String adbOciCredentialTgt;
        private String adbOciCredentialTgtLog;
        private boolean reloadAddOnInclude;
        private boolean reloadTables;
        private boolean newAuthToken;
        private boolean useAuthToken;
        private boolean newDbLink;
        private String dbLinkName;
        private boolean newExportDirectoryObject;
        private DirectoryObject exportDirectoryObject;
        private boolean newImportDirectoryObject;
        private DirectoryObject importDirectoryObject;
        private List<String> dumpFiles;
        private String dumpFilenamePrefix;
        private String metadataDumpPrefix;
        private List<String> metadataDumpFiles;
        private Long currentScn;
        private String exportJobHost;
        private String dataBucketURI;
        private String estimateJobName;
        private String exportJobName;
        private String importJobName;
        private Integer dumpFileSize;
        private List<String> purgeJobs;
        private AmazonRDSS3IntegrationDetails amazonRDSS3IntegrationDetails;
        private ParDetails parDetails;

        /**
         * Copies every field of o, including parDetails, which is the only way that in-memory
         * value passes from one instance to the next. Lists and nested objects are shared with o.
         */
        public Builder copy(DatapumpConfiguration o)
        {
          adbDbLinkCredential(o.getAdbDbLinkCredential());
          adbOciCredential(o.getAdbOciCredential());
          adbOciCredentialTgt(o.getAdbOciCredentialTgt());
          adbOciCredentialTgtLog(o.getAdbOciCredentialTgtLog());
          newAuthToken(o.isNewAuthToken());
          useAuthToken(o.isUseAuthToken());
          reloadAddOnInclude(o.isReloadAddOnInclude());
          reloadTables(o.isReloadTables());
          newDbLink(o.isNewDbLink());
          dbLinkName(o.getDbLinkName());
          newExportDirectoryObject(o.isNewExportDirectoryObject());
          exportDirectoryObject(o.getExportDirectoryObject());
          newImportDirectoryObject(o.isNewImportDirectoryObject());
          importDirectoryObject(o.getImportDirectoryObject());
          dumpFiles(o.getDumpFiles());
          dumpFilenamePrefix(o.getDumpFilenamePrefix());
          metadataDumpPrefix(o.getMetadataDumpPrefix());
          metadataDumpFiles(o.getMetadataDumpFiles());
          currentScn(o.getCurrentScn());
          exportJobHost(o.getExportJobHost());
          exportJobName(o.getExportJobName());
          estimateJobName(o.getEstimateJobName());
          importJobName(o.getImportJobName());
          dumpFileSize(o.getDumpFileSize());
          dataBucketURI(o.getDataBucketURI());
          amazonRDSS3IntegrationDetails(o.getAmazonRDSS3IntegrationDetails());
          purgeJobs(o.getPurgeJobs());
          parDetails(o.getParDetails());

          return this;
        }

        //hidden default constructor
        Builder()
        {
        }

        @JsonProperty("adbDbLinkCredential")
        public Builder adbDbLinkCredential(String adbDbLinkCredential)
        {
          this.adbDbLinkCredential = adbDbLinkCredential;
          return this;
        }

        @JsonProperty("adbOciCredential")
        public Builder adbOciCredential(String adbOciCredential)
        {
          this.adbOciCredential = adbOciCredential;
          return this;
        }

        @JsonProperty("adbOciCredentialTgt")
        public Builder adbOciCredentialTgt(String adbOciCredentialTgt)
        {
          this.adbOciCredentialTgt = adbOciCredentialTgt;
          return this;
        }

        @JsonProperty("adbOciCredentialTgtLog")
        public Builder adbOciCredentialTgtLog(String adbOciCredentialTgtLog) {
          this.adbOciCredentialTgtLog = adbOciCredentialTgtLog;
          return this;
        }

        @JsonProperty("reloadAddOnInclude")
        public Builder reloadAddOnInclude(boolean reloadAddOnInclude) {
          this.reloadAddOnInclude = reloadAddOnInclude;
          return this;
        }

        @JsonProperty("reloadTables")
        public Builder reloadTables(boolean reloadTables) {
          this.reloadTables = reloadTables;
          return this;
        }

        @JsonProperty("newAuthToken")
        public Builder newAuthToken(boolean newAuthToken)
        {
          this.newAuthToken = newAuthToken;
          return this;
        }

        @JsonProperty("useAuthToken")
        public Builder useAuthToken(boolean useAuthToken)
        {
          this.useAuthToken = useAuthToken;
          return this;
        }

        @JsonProperty("newDbLink")
        public Builder newDbLink(boolean newDbLink)
        {
          this.newDbLink = newDbLink;
          return this;
        }

        @JsonProperty("dbLinkName")
        public Builder dbLinkName(String dbLinkName)
        {
          this.dbLinkName = dbLinkName;
          return this;
        }

        @JsonProperty("newExportDirectoryObject")
        public Builder newExportDirectoryObject(boolean newExportDirectoryObject)
        {
          this.newExportDirectoryObject = newExportDirectoryObject;
          return this;
        }

        @JsonProperty("exportDirectoryObject")
        public Builder exportDirectoryObject(DirectoryObject exportDirectoryObject)
        {
          this.exportDirectoryObject = exportDirectoryObject;
          return this;
        }

        @JsonProperty("newImportDirectoryObject")
        public Builder newImportDirectoryObject(boolean newImportDirectoryObject)
        {
          this.newImportDirectoryObject = newImportDirectoryObject;
          return this;
        }

        @JsonProperty("importDirectoryObject")
        public Builder importDirectoryObject(DirectoryObject importDirectoryObject)
        {
          this.importDirectoryObject = importDirectoryObject;
          return this;
        }

        @JsonProperty("dumpFiles")
        public Builder dumpFiles(List<String> dumpFiles)
        {
          this.dumpFiles = dumpFiles;
          return this;
        }

        @JsonProperty("dumpFilenamePrefix")
        public Builder dumpFilenamePrefix(String dumpFilenamePrefix)
        {
          this.dumpFilenamePrefix = dumpFilenamePrefix;
          return this;
        }

        @JsonProperty("metadataDumpPrefix")
        public Builder metadataDumpPrefix(String metadataDumpPrefix) {
          this.metadataDumpPrefix = metadataDumpPrefix;
          return this;
        }

        @JsonProperty("metadataDumpFiles")
        public Builder metadataDumpFiles(List<String> metadataDumpFiles) {
          this.metadataDumpFiles = metadataDumpFiles;
          return this;
        }

        @JsonProperty("currentScn")
        public Builder currentScn(Long currentScn) {
          this.currentScn = currentScn;
          return this;
        }

        @JsonProperty("exportJobHost")
        public Builder exportJobHost(String exportJobHost) {
          this.exportJobHost = exportJobHost;
          return this;
        }

        @JsonProperty("dataBucketURI")
        public Builder dataBucketURI(String dataBucketURI) {
          this.dataBucketURI = dataBucketURI;
          return this;
        }

        @JsonProperty("estimateJobName")
        public Builder estimateJobName(String estimateJobName) {
          this.estimateJobName = estimateJobName;
          return this;
        }

        @JsonProperty("exportJobName")
        public Builder exportJobName(String exportJobName) {
          this.exportJobName = exportJobName;
          return this;
        }

        @JsonProperty("importJobName")
        public Builder importJobName(String importJobName) {
          this.importJobName = importJobName;
          return this;
        }

        @JsonProperty("dumpFileSize")
        public Builder dumpFileSize(Integer dumpFileSize) {
          this.dumpFileSize = dumpFileSize;
          return this;
        }

        @JsonProperty("purgeJobs")
        public Builder purgeJobs(List<String> purgeJobs)
        {
          this.purgeJobs = purgeJobs;
          return this;
        }

        @JsonProperty("amazonRDSS3IntegrationDetails")
        public Builder amazonRDSS3IntegrationDetails(AmazonRDSS3IntegrationDetails amazonRDSS3IntegrationDetails)
        {
          this.amazonRDSS3IntegrationDetails = amazonRDSS3IntegrationDetails;
          return this;
        }

        public Builder parDetails(ParDetails parDetails) {
          this.parDetails = parDetails;
          return this;
        }

        /**
         * Passes the builder fields in constructor order. The boolean run from reloadAddOnInclude
         * to newDbLink compiles even if two entries are swapped.
         */
        public DatapumpConfiguration build()
        {
          return new DatapumpConfiguration(adbDbLinkCredential,
              adbOciCredential,
              adbOciCredentialTgt,
              adbOciCredentialTgtLog,
              reloadAddOnInclude,
              reloadTables,
              newAuthToken,
              useAuthToken,
              newDbLink,
              dbLinkName,
              newExportDirectoryObject,
              exportDirectoryObject,
              newImportDirectoryObject,
              importDirectoryObject,
              dumpFiles,
              dumpFilenamePrefix,
              metadataDumpPrefix,
              metadataDumpFiles,
              currentScn,
              exportJobHost,
              dataBucketURI,
              estimateJobName,
              exportJobName,
              importJobName,
              dumpFileSize,
              purgeJobs,
              amazonRDSS3IntegrationDetails,
              parDetails
              );
        }

        @Override
        public String toString()
        {
          // Nested DirectoryObject, AmazonRDSS3IntegrationDetails and ParDetails values print as
          // Object identity text, because those classes do not override toString.
          return "LogicalZdmWorkflowData.DatapumpConfiguration.Builder(" +
            "adbDbLinkCredential=" + adbDbLinkCredential +
            ", adbOciCredential=" + adbOciCredential +
            ", adbOciCredentialTgt=" + adbOciCredentialTgt +
            ", adbOciCredentialTgtLog=" + adbOciCredentialTgtLog +
            ", reloadAddOnInclude=" + reloadAddOnInclude +
            ", reloadTables=" + reloadTables +
            ", newAuthToken=" + newAuthToken +
            ", useAuthToken=" + useAuthToken +
            ", newDbLink=" + newDbLink +
            ", dbLinkName=" + dbLinkName +
            ", newExportDirectoryObject=" + newExportDirectoryObject +
            ", exportDirectoryObject=" + exportDirectoryObject +
            ", newImportDirectoryObject=" + newImportDirectoryObject +
            ", importDirectoryObject=" + importDirectoryObject +
            ", dumpFiles=" + dumpFiles +
            ", dumpFilenamePrefix=" + dumpFilenamePrefix +
            ", metadataDumpPrefix=" + metadataDumpPrefix +
            ", metadataDumpFiles=" + metadataDumpFiles +
            ", currentScn=" + currentScn +
            ", exportJobHost=" + exportJobHost +
            ", dataBucketURI=" + dataBucketURI +
            ", estimateJobName=" + estimateJobName +
            ", exportJobName=" + exportJobName +
            ", importJobName=" + importJobName +
            ", dumpFileSize=" + dumpFileSize +
            ", purgeJobs=" + purgeJobs +
            ", amazonRDSS3IntegrationDetails=" + amazonRDSS3IntegrationDetails +
            ", parDetails=" + parDetails +
            ')';
        }
      }
    }

  public static class OciClients
  {
    private OciUser ociUser;
    private Bucket dataBucket;
    private Bucket walletBucket;
    private AutonomousOciDatabase autonomousDb;
    private UserManagedOciDatabase coManagedDb;

    public static Builder builder()
    {
      return new Builder();
    }

    public OciUser getOciUser()
    {
      return ociUser;
    }

    public Bucket getDataBucket()
    {
      return dataBucket;
    }

    public Bucket getWalletBucket() {
      return walletBucket;
    }

    public AutonomousOciDatabase getAutonomousDb()
    {
      return autonomousDb;
    }

    public UserManagedOciDatabase getCoManagedDb()
    {
      return coManagedDb;
    }

    /**
     * Stores the five client references unchanged; only Builder.build calls it.
     */
    private OciClients(OciUser ociUser, Bucket dataBucket,
                              Bucket walletBucket, AutonomousOciDatabase autonomousDb,
                              UserManagedOciDatabase coManagedDb)
    {
      this.ociUser = ociUser;
      this.dataBucket = dataBucket;
      this.walletBucket = walletBucket;
      this.autonomousDb = autonomousDb;
      this.coManagedDb = coManagedDb;
    }

    //default private constructor
    private OciClients()
    {

    }

    public static class Builder
    {
      private OciUser ociUser;
      private Bucket dataBucket;
      private Bucket walletBucket;
      private AutonomousOciDatabase autonomousDb;
      private UserManagedOciDatabase coManagedDb;

      /**
       * Shares each client object with o rather than creating new clients.
       */
      public Builder copy(OciClients o)
      {
        ociUser(o.getOciUser());
        dataBucket(o.getDataBucket());
        walletBucket(o.getWalletBucket());
        autonomousDb(o.getAutonomousDb());
        coManagedDb(o.getCoManagedDb());

        return this;
      }

      //hidden default constructor
      Builder()
      {
      }

      public Builder ociUser(OciUser ociUser)
      {
        this.ociUser = ociUser;
        return this;
      }

      public Builder dataBucket(Bucket dataBucket)
      {
        this.dataBucket = dataBucket;
        return this;
      }

      public Builder walletBucket(Bucket walletBucket) {
        this.walletBucket = walletBucket;
        return this;
      }

      public Builder autonomousDb(AutonomousOciDatabase autonomousDb)
      {
        this.autonomousDb = autonomousDb;
        return this;
      }

      public Builder coManagedDb(UserManagedOciDatabase coManagedDb)
      {
        this.coManagedDb = coManagedDb;
        return this;
      }

      /**
       * Builds from the current references; any client never set stays null.
       */
      public OciClients build()
      {
        return new OciClients(ociUser, dataBucket, walletBucket, autonomousDb, coManagedDb);
      }

      @Override
      public String toString()
      {
        return "LogicalZdmWorkflowData.OciClients.Builder(" +
          "ociUser=" + ociUser +
          ", dataBucket=" + dataBucket +
          ", walletBucket=" + walletBucket +
          ", autonomousDb=" + autonomousDb +
          ", coManagedDb=" + coManagedDb +
          ')';
      }
    }
  }
}
