package oracle.rhp.database.procedures.oracle;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.common.DbOperation;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.DatapumpJobDetails;
import oracle.rhp.database.model.oracle.DatapumpJobState;
import oracle.rhp.database.resources.PrGdMsgID;
import oracle.rhp.database.results.oracle.DatapumpJobResult;

/**
 * Runs a Data Pump job through DBMS_DATAPUMP on one session and waits for its end: OPEN, then
 * ADD_FILE for each file, METADATA_FILTER, METADATA_REMAP and METADATA_TRANSFORM for each filter,
 * remap and transform, SET_PARALLEL, SET_PARAMETER and DATA_FILTER for the parameters, START_JOB,
 * and a wait that collects the messages of the job from GET_STATUS. Every value is bound; only the
 * names of the DBMS_DATAPUMP file type constants, taken from DatapumpFile.Type, are part of the
 * call text. A job that fails before it starts is stopped and dropped.
 *
 * The job's error messages whose ORA- code is in ignoreErrorsList count as warnings, as do its
 * progress messages. A job that ends in any state but COMPLETED fails the call.
 */
@Getter
@Builder
public class RunDataPumpJobProcedure extends DbOperation<DatapumpJobResult>
{
  /** Stands for the job handle among the bind values of a step. */
  private static final Object HANDLE = new Object();

  private static final Pattern s_oraCode = Pattern.compile("ORA-\\d{5}");

  private final OperationType operationType;
  private final JobMode jobMode;
  private final String jobName;
  private final Version version;
  private final List<DatapumpFile> files;
  private final Integer parallelism;
  private final boolean noCluster;
  private final String ignoreErrorsList;
  private final boolean skipCurrent;
  private final Parameters parameters;
  private final List<MetadataFilter> metadataFilters;
  private final List<MetadataRemap> metadataRemaps;
  private final List<MetadataTransform> metadataTransforms;
  private final String remoteLink;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(operationType, "operationType", getOperationName());
    DbSql.require(jobMode, "jobMode", getOperationName());
    DbSql.require(jobName, "jobName", getOperationName());
    getSteps();
  }

  /**
   * The settings of the job, one line each, as they are applied; the encryption password is left
   * out and object storage URIs are shortened to their object name.
   */
  public List<String> getParameterList()
  {
    List<String> list = new ArrayList<String>();
    list.add("OPERATION: " + (operationType == null ? null : operationType.getOperation()));
    list.add("JOB_MODE: " + jobMode);
    list.add("JOB_NAME: " + jobName);
    list.add("VERSION: " + getVersionValue());
    if (remoteLink != null)
    {
      list.add("REMOTE_LINK: " + remoteLink);
    }
    try
    {
      for (Step step : getSteps())
      {
        if (step.m_label != null)
        {
          list.add(step.m_label);
        }
      }
    }
    catch (InvalidArgsException e)
    {
      list.add("INVALID: " + e.getMessage());
    }
    return list;
  }

  @Override
  public DatapumpJobResult execute(Connection conn) throws SQLException, DbClientException, InvalidArgsException
  {
    List<Step> steps = getSteps();
    BigDecimal handle = open(conn);
    try
    {
      for (Step step : steps)
      {
        step.run(conn, handle);
      }
    }
    catch (SQLException | RuntimeException e)
    {
      Trace.out("Data Pump job %s not started : %s", jobName, e.getMessage());
      dropJob(conn, handle);
      throw e;
    }
    Trace.out("Data Pump job %s started", jobName);
    return waitForJob(conn, handle);
  }

  private String getVersionValue()
  {
    return (version == null ? Version.COMPATIBLE : version).toString();
  }

  private BigDecimal open(Connection conn) throws SQLException
  {
    String call = "BEGIN ? := DBMS_DATAPUMP.OPEN(operation => ?, job_mode => ?, remote_link => ?,"
      + " job_name => ?, version => ?); END;";
    Trace.out("%s : %s", getOperationName(), call);
    try (CallableStatement stmt = conn.prepareCall(call))
    {
      stmt.registerOutParameter(1, Types.NUMERIC);
      DbSql.bind(stmt, 2, operationType.getOperation());
      DbSql.bind(stmt, 3, jobMode.toString());
      DbSql.bind(stmt, 4, remoteLink);
      DbSql.bind(stmt, 5, jobName);
      DbSql.bind(stmt, 6, getVersionValue());
      stmt.execute();
      return stmt.getBigDecimal(1);
    }
  }

  /**
   * Stops a job that could not start, dropping its master table; errors are only traced.
   */
  private void dropJob(Connection conn, BigDecimal handle)
  {
    try (CallableStatement stmt = conn.prepareCall(
           "BEGIN DBMS_DATAPUMP.STOP_JOB(handle => ?, immediate => 1, keep_master => 0); END;"))
    {
      stmt.setBigDecimal(1, handle);
      stmt.execute();
    }
    catch (SQLException e)
    {
      Trace.out("Data Pump job %s not dropped : %s", jobName, e.getMessage());
    }
  }

  /**
   * Waits until the job completes or stops, collecting its messages, and detaches.
   */
  private DatapumpJobResult waitForJob(Connection conn, BigDecimal handle) throws SQLException, DbClientException
  {
    String call = "DECLARE h NUMBER := ?; st VARCHAR2(30) := 'UNDEFINED'; sts ku$_Status;"
      + " info CLOB; errs CLOB;"
      + " PROCEDURE collect(text IN OUT NOCOPY CLOB, entries IN ku$_LogEntry) IS BEGIN"
      + " IF entries IS NOT NULL THEN FOR i IN 1 .. entries.COUNT LOOP"
      + " text := text || entries(i).LogText || CHR(10); END LOOP; END IF; END;"
      + " BEGIN WHILE st NOT IN ('COMPLETED', 'STOPPED') LOOP"
      + " DBMS_DATAPUMP.GET_STATUS(h, DBMS_DATAPUMP.KU$_STATUS_JOB_ERROR + DBMS_DATAPUMP.KU$_STATUS_JOB_STATUS"
      + " + DBMS_DATAPUMP.KU$_STATUS_WIP, -1, st, sts);"
      + " IF BITAND(sts.mask, DBMS_DATAPUMP.KU$_STATUS_WIP) != 0 THEN collect(info, sts.wip); END IF;"
      + " IF BITAND(sts.mask, DBMS_DATAPUMP.KU$_STATUS_JOB_ERROR) != 0 THEN collect(errs, sts.error); END IF;"
      + " END LOOP;"
      + " DBMS_DATAPUMP.DETACH(h);"
      + " ? := st; ? := SYS_CONTEXT('USERENV', 'SERVER_HOST'); ? := info; ? := errs; END;";
    Trace.out("%s : waiting for job %s", getOperationName(), jobName);
    String state;
    String host;
    String info;
    String errs;
    try (CallableStatement stmt = conn.prepareCall(call))
    {
      stmt.setBigDecimal(1, handle);
      stmt.registerOutParameter(2, Types.VARCHAR);
      stmt.registerOutParameter(3, Types.VARCHAR);
      stmt.registerOutParameter(4, Types.CLOB);
      stmt.registerOutParameter(5, Types.CLOB);
      stmt.execute();
      state = stmt.getString(2);
      host = stmt.getString(3);
      info = stmt.getString(4);
      errs = stmt.getString(5);
    }

    Set<String> ignored = new HashSet<String>();
    if (ignoreErrorsList != null)
    {
      for (String code : ignoreErrorsList.split(","))
      {
        ignored.add(code.trim().toUpperCase(Locale.ROOT));
      }
    }
    List<String> warnings = lines(info);
    List<String> errors = new ArrayList<String>();
    for (String line : lines(errs))
    {
      Matcher m = s_oraCode.matcher(line);
      if (m.find() && ignored.contains(m.group()))
      {
        warnings.add(line);
      }
      else
      {
        errors.add(line);
      }
    }
    DatapumpJobState finalState = DbSql.enumOf(DatapumpJobState.class, state);
    Trace.out("Data Pump job %s ended %s on %s with %d errors", jobName, state, host, errors.size());
    if (finalState != DatapumpJobState.COMPLETED)
    {
      throw new DbClientException(PrGdMsgID.DATAPUMP_JOB_FAILED, jobName, state,
                                  errors.isEmpty() ? "" : ": " + String.join("\n", errors));
    }
    return new DatapumpJobResult(new DatapumpJobDetails(finalState, host, warnings, errors));
  }

  private static List<String> lines(String text)
  {
    List<String> lines = new ArrayList<String>();
    if (text != null)
    {
      for (String line : text.split("\n"))
      {
        if (!line.trim().isEmpty())
        {
          lines.add(line.trim());
        }
      }
    }
    return lines;
  }

  /**
   * The calls that define the job after OPEN, START_JOB last.
   */
  private List<Step> getSteps() throws InvalidArgsException
  {
    List<Step> steps = new ArrayList<Step>();
    if (files != null)
    {
      for (DatapumpFile file : files)
      {
        DbSql.require(file.getFiletype(), "filetype", getOperationName());
        DbSql.require(file.getFilename(), "filename", getOperationName());
        steps.add(new Step("ADD_FILE: " + file.getFiletype() + " " + file.getDirectory() + " " + shortName(file.getFilename())
                           + (file.getFilesize() == null ? "" : " " + file.getFilesize()),
                           "BEGIN DBMS_DATAPUMP.ADD_FILE(handle => ?, filename => ?, directory => ?, filesize => ?,"
                           + " filetype => DBMS_DATAPUMP." + file.getFiletype().getConstant() + ", reusefile => ?); END;",
                           HANDLE, file.getFilename(), file.getDirectory(), file.getFilesize(), file.getReusefile()));
      }
    }
    if (metadataFilters != null)
    {
      for (MetadataFilter filter : metadataFilters)
      {
        DbSql.require(filter.getType(), "type", getOperationName());
        String value = filter.getFilterValue();
        steps.add(new Step("METADATA_FILTER: " + filter.getType() + " " + value
                           + (filter.getObjectType() == null ? "" : " " + filter.getObjectType()),
                           "BEGIN DBMS_DATAPUMP.METADATA_FILTER(handle => ?, name => ?, value => ?, object_path => ?); END;",
                           HANDLE, filter.getType().toString(), value, filter.getObjectType()));
      }
    }
    if (metadataRemaps != null)
    {
      for (MetadataRemap remap : metadataRemaps)
      {
        DbSql.require(remap.getType(), "type", getOperationName());
        steps.add(new Step("METADATA_REMAP: " + remap.getType() + " " + remap.getOldValue() + " " + remap.getNewValue(),
                           "BEGIN DBMS_DATAPUMP.METADATA_REMAP(handle => ?, name => ?, old_value => ?, value => ?); END;",
                           HANDLE, remap.getType().toString(), remap.getOldValue(), remap.getNewValue()));
      }
    }
    if (metadataTransforms != null)
    {
      for (MetadataTransform transform : metadataTransforms)
      {
        DbSql.require(transform.getName(), "name", getOperationName());
        Object value = transform.getTransformValue();
        steps.add(new Step("METADATA_TRANSFORM: " + transform.getName() + " " + transform.getValue()
                           + (transform.getObjectType() == null ? "" : " " + transform.getObjectType()),
                           "DECLARE h NUMBER := ?; v " + (value instanceof Long ? "NUMBER" : "VARCHAR2(4000)")
                           + " := ?; BEGIN DBMS_DATAPUMP.METADATA_TRANSFORM(handle => h, name => ?, value => v,"
                           + " object_type => ?); END;",
                           HANDLE, value, transform.getName().toString(), transform.getObjectType()));
      }
    }
    if (parallelism != null)
    {
      steps.add(new Step("SET_PARALLEL: " + parallelism,
                         "BEGIN DBMS_DATAPUMP.SET_PARALLEL(handle => ?, degree => ?); END;", HANDLE, parallelism));
    }
    if (parameters != null)
    {
      parameters.addSteps(steps);
    }
    steps.add(new Step("START_JOB: SKIP_CURRENT=" + (skipCurrent ? 1 : 0) + " CLUSTER_OK=" + (noCluster ? 0 : 1),
                       "BEGIN DBMS_DATAPUMP.START_JOB(handle => ?, skip_current => ?, cluster_ok => ?); END;",
                       HANDLE, Integer.valueOf(skipCurrent ? 1 : 0), Integer.valueOf(noCluster ? 0 : 1)));
    return steps;
  }

  /**
   * The object name of a URI, which leaves out the access key of a pre-authenticated request;
   * other names as they are.
   */
  private static String shortName(String fileName)
  {
    if (fileName.contains("://"))
    {
      return ".../" + fileName.substring(fileName.lastIndexOf('/') + 1);
    }
    return fileName;
  }

  /**
   * One DBMS_DATAPUMP call on the job: its line of the parameter list (null to leave it out), the
   * call text, and the bind values in marker order, HANDLE for the job handle.
   */
  private static final class Step
  {
    private final String m_label;
    private final String m_call;
    private final Object[] m_values;

    private Step(String label, String call, Object... values)
    {
      m_label = label;
      m_call = call;
      m_values = values;
    }

    private void run(Connection conn, BigDecimal handle) throws SQLException
    {
      Trace.out("Data Pump call : %s", m_call);
      try (CallableStatement stmt = conn.prepareCall(m_call))
      {
        for (int i = 0; i < m_values.length; i++)
        {
          DbSql.bind(stmt, i + 1, m_values[i] == HANDLE ? handle : m_values[i]);
        }
        stmt.execute();
      }
    }
  }

  /**
   * The operation of the job. Online and offline runs differ for the workflow only; both are an
   * EXPORT or an IMPORT for Data Pump.
   */
  public enum OperationType
  {
    EXPORT_ONLINE("EXPORT"),
    EXPORT_OFFLINE("EXPORT"),
    IMPORT_ONLINE("IMPORT"),
    IMPORT_OFFLINE("IMPORT");

    private final String m_operation;

    private OperationType(String operation)
    {
      m_operation = operation;
    }

    /**
     * The operation that DBMS_DATAPUMP.OPEN takes.
     */
    public String getOperation()
    {
      return m_operation;
    }

    public static OperationType getEnumMember(String type) throws EnumConstNotFoundException
    {
      return DbSql.enumMember(OperationType.class, type);
    }
  }

  /**
   * The job mode of DBMS_DATAPUMP.OPEN.
   */
  public enum JobMode
  {
    FULL,
    SCHEMA,
    TABLE,
    TRANSPORTABLE;

    public static JobMode getEnumMember(String mode) throws EnumConstNotFoundException
    {
      return DbSql.enumMember(JobMode.class, mode);
    }
  }

  /**
   * The version of the objects that the job handles: COMPATIBLE follows the compatibility of the
   * database, the others are a release for an older target.
   */
  public enum Version
  {
    COMPATIBLE("COMPATIBLE"),
    V11204("11.2.0.4"),
    V12102("12.1.0.2"),
    V122("12.2"),
    V18("18"),
    V19("19");

    private final String m_version;

    private Version(String version)
    {
      m_version = version;
    }

    @Override
    public String toString()
    {
      return m_version;
    }

    /**
     * The member whose release or name is version, ignoring case.
     */
    public static Version getEnumMember(String version) throws EnumConstNotFoundException
    {
      return DbSql.enumMember(Version.class, version);
    }
  }

  /**
   * A file of the job: a dump file or the log in a directory object, or a dump file at an object
   * storage URI, whose directory is then the credential to reach it.
   */
  @Getter
  @Builder
  public static class DatapumpFile
  {
    private final Type filetype;
    private final String filename;
    private final String filesize;
    private final String directory;
    private final Integer reusefile;

    /**
     * The file types, with their DBMS_DATAPUMP constant.
     */
    public enum Type
    {
      DUMP_FILE("KU$_FILE_TYPE_DUMP_FILE"),
      LOG_FILE("KU$_FILE_TYPE_LOG_FILE"),
      URIDUMP_FILE("KU$_FILE_TYPE_URIDUMP_FILE");

      private final String m_constant;

      private Type(String constant)
      {
        m_constant = constant;
      }

      /**
       * The name of the DBMS_DATAPUMP constant for this type.
       */
      public String getConstant()
      {
        return m_constant;
      }

      public static Type getEnumMember(String type) throws EnumConstNotFoundException
      {
        return DbSql.enumMember(Type.class, type);
      }
    }
  }

  /**
   * A metadata filter. For a *_LIST type the values are names, quoted here unless they already
   * are; for a *_EXPR type the value is an expression, written as it is or as a SQL literal
   * holding it (q'[IN ('A')]'), or names that become an IN list.
   */
  @Getter
  @Builder
  public static class MetadataFilter
  {
    private static final Pattern s_expression =
      Pattern.compile("(?is)^\\s*(NOT\\s|IN\\s*\\(|LIKE\\s|=|!=|<>|>|<).*");

    private final Type type;
    private final List<String> values;
    private final String objectType;

    /**
     * The value that METADATA_FILTER takes.
     */
    public String getFilterValue() throws InvalidArgsException
    {
      List<String> vals = (values == null) ? new ArrayList<String>() : values;
      if (!type.isList() && vals.size() == 1)
      {
        String value = vals.get(0);
        String raw = DbSql.unquoteLiteral(value);
        if (!raw.equals(value) || s_expression.matcher(value).matches())
        {
          return raw;
        }
      }
      StringBuilder sb = new StringBuilder();
      for (String value : vals)
      {
        String name = (value == null) ? null : value.trim();
        sb.append(sb.length() == 0 ? "" : ",")
          .append(name != null && name.startsWith("'") && name.endsWith("'") ? name : DbSql.quoteLiteral(name));
      }
      return type.isList() ? sb.toString() : "IN (" + sb + ")";
    }

    /**
     * The filter names of DBMS_DATAPUMP.METADATA_FILTER.
     */
    public enum Type
    {
      NAME_EXPR,
      NAME_LIST,
      SCHEMA_EXPR,
      SCHEMA_LIST,
      TABLESPACE_EXPR,
      TABLESPACE_LIST,
      INCLUDE_PATH_EXPR,
      INCLUDE_PATH_LIST,
      EXCLUDE_PATH_EXPR,
      EXCLUDE_PATH_LIST,
      INCLUDE_NAME_EXPR,
      INCLUDE_NAME_LIST,
      EXCLUDE_NAME_EXPR,
      EXCLUDE_NAME_LIST;

      /**
       * True for the filters that take a list of quoted names.
       */
      public boolean isList()
      {
        return name().endsWith("_LIST");
      }

      public static Type getEnumMember(String type) throws EnumConstNotFoundException
      {
        return DbSql.enumMember(Type.class, type);
      }
    }
  }

  /**
   * A metadata remap from oldValue to newValue.
   */
  @Getter
  @Builder
  public static class MetadataRemap
  {
    private final Type type;
    private final String oldValue;
    private final String newValue;

    /**
     * The remap names of DBMS_DATAPUMP.METADATA_REMAP.
     */
    public enum Type
    {
      REMAP_SCHEMA,
      REMAP_TABLESPACE,
      REMAP_TABLE,
      REMAP_DATAFILE;

      public static Type getEnumMember(String type) throws EnumConstNotFoundException
      {
        return DbSql.enumMember(Type.class, type);
      }
    }
  }

  /**
   * A metadata transform. A whole number value is passed as a number, any other value as text,
   * unquoted when written as a SQL literal ('SECUREFILE').
   */
  @Getter
  @Builder
  public static class MetadataTransform
  {
    private final Name name;
    private final String value;
    private final String objectType;

    /**
     * The value that METADATA_TRANSFORM takes: a Long or a String.
     */
    public Object getTransformValue()
    {
      if (value != null && value.trim().matches("-?\\d+"))
      {
        return Long.valueOf(value.trim());
      }
      return DbSql.unquoteLiteral(value);
    }

    /**
     * The transform names of DBMS_DATAPUMP.METADATA_TRANSFORM.
     */
    public enum Name
    {
      SEGMENT_ATTRIBUTES,
      STORAGE,
      OID,
      PCTSPACE,
      LOB_STORAGE,
      TABLE_COMPRESSION_CLAUSE,
      CONSTRAINT_USE_DEFAULT_INDEX,
      OMIT_ENCRYPTION_CLAUSE,
      XMLTYPE_STORAGE_CLAUSE,
      DISABLE_ARCHIVE_LOGGING,
      INMEMORY,
      INMEMORY_CLAUSE;

      public static Name getEnumMember(String name) throws EnumConstNotFoundException
      {
        return DbSql.enumMember(Name.class, name);
      }
    }
  }

  /**
   * The job parameters: the DBMS_DATAPUMP.SET_PARAMETER values that are set, plus estimate,
   * estimateByStatistics, dataOnly and metadataOnly, which map to ESTIMATE_ONLY, ESTIMATE,
   * INCLUDE_METADATA and the INCLUDE_ROWS data filter.
   */
  @Getter
  @Builder
  public static class Parameters
  {
    private final boolean metadataOnly;
    private final boolean dataOnly;
    private final boolean estimate;
    private final boolean estimateByStatistics;
    private final Compression compression;
    private final CompressionAlgorithm compressionAlgorithm;
    private final Encryption encryption;
    private final EncryptionAlgorithm encryptionAlgorithm;
    private final EncryptionMode encryptionMode;
    private final String encryptionPassword;
    private final Long flashbackScn;
    private final String flashbackTime;
    private final TableExistsAction tableExistsAction;
    private final Integer userMetadata;
    private final Integer metrics;
    private final Logtime logtime;
    private final Transportable transportable;
    private final String partitionOption;

    /**
     * Adds the calls that apply these parameters.
     */
    private void addSteps(List<Step> steps)
    {
      addText(steps, "COMPRESSION", compression);
      addText(steps, "COMPRESSION_ALGORITHM", compressionAlgorithm);
      addText(steps, "ENCRYPTION", encryption);
      addText(steps, "ENCRYPTION_ALGORITHM", encryptionAlgorithm);
      addText(steps, "ENCRYPTION_MODE", encryptionMode);
      if (encryptionPassword != null)
      {
        steps.add(new Step(null, textCall(), HANDLE, "ENCRYPTION_PASSWORD", encryptionPassword));
      }
      addNumber(steps, "FLASHBACK_SCN", flashbackScn);
      addText(steps, "FLASHBACK_TIME", flashbackTime);
      addText(steps, "TABLE_EXISTS_ACTION", tableExistsAction);
      addNumber(steps, "USER_METADATA", userMetadata == null ? null : Long.valueOf(userMetadata.longValue()));
      addNumber(steps, "METRICS", metrics == null ? null : Long.valueOf(metrics.longValue()));
      addText(steps, "LOGTIME", logtime);
      addText(steps, "TRANSPORTABLE", transportable);
      addText(steps, "PARTITION_OPTIONS", partitionOption);
      if (estimate)
      {
        addNumber(steps, "ESTIMATE_ONLY", Long.valueOf(1));
      }
      if (estimateByStatistics)
      {
        addText(steps, "ESTIMATE", "STATISTICS");
      }
      if (dataOnly)
      {
        addNumber(steps, "INCLUDE_METADATA", Long.valueOf(0));
      }
      if (metadataOnly)
      {
        steps.add(new Step("DATA_FILTER: INCLUDE_ROWS 0",
                           "BEGIN DBMS_DATAPUMP.DATA_FILTER(handle => ?, name => 'INCLUDE_ROWS', value => 0); END;",
                           HANDLE));
      }
    }

    private static String textCall()
    {
      return "DECLARE h NUMBER := ?; n VARCHAR2(30) := ?; v VARCHAR2(4000) := ?;"
        + " BEGIN DBMS_DATAPUMP.SET_PARAMETER(handle => h, name => n, value => v); END;";
    }

    private static void addText(List<Step> steps, String name, Object value)
    {
      if (value != null)
      {
        steps.add(new Step("SET_PARAMETER: " + name + " " + value, textCall(), HANDLE, name, value.toString()));
      }
    }

    private static void addNumber(List<Step> steps, String name, Long value)
    {
      if (value != null)
      {
        steps.add(new Step("SET_PARAMETER: " + name + " " + value,
                           "DECLARE h NUMBER := ?; n VARCHAR2(30) := ?; v NUMBER := ?;"
                           + " BEGIN DBMS_DATAPUMP.SET_PARAMETER(handle => h, name => n, value => v); END;",
                           HANDLE, name, value));
      }
    }

    /**
     * Builder of Parameters; copy starts it from the values of another instance.
     */
    public static class ParametersBuilder
    {
      public ParametersBuilder copy(Parameters o)
      {
        return metadataOnly(o.metadataOnly).dataOnly(o.dataOnly).estimate(o.estimate)
          .estimateByStatistics(o.estimateByStatistics).compression(o.compression)
          .compressionAlgorithm(o.compressionAlgorithm).encryption(o.encryption)
          .encryptionAlgorithm(o.encryptionAlgorithm).encryptionMode(o.encryptionMode)
          .encryptionPassword(o.encryptionPassword).flashbackScn(o.flashbackScn)
          .flashbackTime(o.flashbackTime).tableExistsAction(o.tableExistsAction)
          .userMetadata(o.userMetadata).metrics(o.metrics).logtime(o.logtime)
          .transportable(o.transportable).partitionOption(o.partitionOption);
      }
    }

    /** COMPRESSION. */
    public enum Compression
    {
      ALL, DATA_ONLY, METADATA_ONLY, NONE;

      public static Compression getEnumMember(String value) throws EnumConstNotFoundException
      {
        return DbSql.enumMember(Compression.class, value);
      }
    }

    /** COMPRESSION_ALGORITHM. */
    public enum CompressionAlgorithm
    {
      BASIC, LOW, MEDIUM, HIGH;

      public static CompressionAlgorithm getEnumMember(String value) throws EnumConstNotFoundException
      {
        return DbSql.enumMember(CompressionAlgorithm.class, value);
      }
    }

    /** ENCRYPTION. */
    public enum Encryption
    {
      ALL, DATA_ONLY, ENCRYPTED_COLUMNS_ONLY, METADATA_ONLY, NONE;

      public static Encryption getEnumMember(String value) throws EnumConstNotFoundException
      {
        return DbSql.enumMember(Encryption.class, value);
      }
    }

    /** ENCRYPTION_ALGORITHM. */
    public enum EncryptionAlgorithm
    {
      AES128, AES192, AES256;

      public static EncryptionAlgorithm getEnumMember(String value) throws EnumConstNotFoundException
      {
        return DbSql.enumMember(EncryptionAlgorithm.class, value);
      }
    }

    /** ENCRYPTION_MODE. */
    public enum EncryptionMode
    {
      DUAL, PASSWORD, TRANSPARENT;

      public static EncryptionMode getEnumMember(String value) throws EnumConstNotFoundException
      {
        return DbSql.enumMember(EncryptionMode.class, value);
      }
    }

    /** TABLE_EXISTS_ACTION. */
    public enum TableExistsAction
    {
      TRUNCATE, REPLACE, APPEND, SKIP;

      public static TableExistsAction getEnumMember(String value) throws EnumConstNotFoundException
      {
        return DbSql.enumMember(TableExistsAction.class, value);
      }
    }

    /** LOGTIME. */
    public enum Logtime
    {
      NONE, STATUS, LOGFILE, ALL;

      public static Logtime getEnumMember(String value) throws EnumConstNotFoundException
      {
        return DbSql.enumMember(Logtime.class, value);
      }
    }

    /** TRANSPORTABLE. */
    public enum Transportable
    {
      ALWAYS, NEVER;

      public static Transportable getEnumMember(String value) throws EnumConstNotFoundException
      {
        return DbSql.enumMember(Transportable.class, value);
      }
    }
  }
}
