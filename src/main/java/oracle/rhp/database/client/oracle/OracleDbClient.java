package oracle.rhp.database.client.oracle;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.cluster.common.InvalidArgsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DataSourceDetails;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.common.DbOperation;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.AmazonS3DataTransferRow;
import oracle.rhp.database.model.oracle.OracleHomeRow;
import oracle.rhp.database.procedures.oracle.AmazonRDSCreateDirectoryProcedure;
import oracle.rhp.database.procedures.oracle.AnalyseDataPumpLogProcedure;
import oracle.rhp.database.procedures.oracle.CheckFileExistence;
import oracle.rhp.database.procedures.oracle.CreateAdbCredentialProcedure;
import oracle.rhp.database.procedures.oracle.CreateAdbDatabaseLinkProcedure;
import oracle.rhp.database.procedures.oracle.CreateDbCredentialProcedure;
import oracle.rhp.database.procedures.oracle.CreateFileProcedure;
import oracle.rhp.database.procedures.oracle.CreateTempTableProcedure;
import oracle.rhp.database.procedures.oracle.CreateUserTablespaceProcedure;
import oracle.rhp.database.procedures.oracle.DropAdbCredentialProcedure;
import oracle.rhp.database.procedures.oracle.DropAdbDatabaseLinkProcedure;
import oracle.rhp.database.procedures.oracle.DropDbCredentialProcedure;
import oracle.rhp.database.procedures.oracle.DropUserTablespaceProcedure;
import oracle.rhp.database.procedures.oracle.FixInvalidObjectsProcedure;
import oracle.rhp.database.procedures.oracle.GetDataPumpDumpProcedure;
import oracle.rhp.database.procedures.oracle.GetDataPumpJobStatusProcedure;
import oracle.rhp.database.procedures.oracle.GetObjectAdbProcedure;
import oracle.rhp.database.procedures.oracle.GetOracleHomeProcedure;
import oracle.rhp.database.procedures.oracle.GetTablespaceDdlProcedure;
import oracle.rhp.database.procedures.oracle.ListDataPumpDumpsProcedure;
import oracle.rhp.database.procedures.oracle.ManageAdbFileSystemProcedure;
import oracle.rhp.database.procedures.oracle.ManageSchedulerJobsProcedure;
import oracle.rhp.database.procedures.oracle.PutDataPumpDumpProcedure;
import oracle.rhp.database.procedures.oracle.PutObjectAdbProcedure;
import oracle.rhp.database.procedures.oracle.RefreshMaterializedViewProcedure;
import oracle.rhp.database.procedures.oracle.RemoveFileProcedure;
import oracle.rhp.database.procedures.oracle.RenameFileProcedure;
import oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure;
import oracle.rhp.database.procedures.oracle.StopDataPumpJobProcedure;
import oracle.rhp.database.procedures.oracle.SuspendDataPumpJobProcedure;
import oracle.rhp.database.procedures.oracle.UpdateDataPumpJobProcedure;
import oracle.rhp.database.procedures.oracle.ValidateConstraintsProcedure;
import oracle.rhp.database.queries.oracle.ActiveInstancesQuery;
import oracle.rhp.database.queries.oracle.AmazonRDSListFileQuery;
import oracle.rhp.database.queries.oracle.AmazonS3DataTransferQuery;
import oracle.rhp.database.queries.oracle.AmazonS3MonitorTaskQuery;
import oracle.rhp.database.queries.oracle.CdbGoldenGatePrivilegesQuery;
import oracle.rhp.database.queries.oracle.ContainersCountQuery;
import oracle.rhp.database.queries.oracle.DBUsageTypeQuery;
import oracle.rhp.database.queries.oracle.DataPumpNoExportViewQuery;
import oracle.rhp.database.queries.oracle.DatabaseParameterQuery;
import oracle.rhp.database.queries.oracle.DatabaseViewQuery;
import oracle.rhp.database.queries.oracle.DbJavaObjectsQuery;
import oracle.rhp.database.queries.oracle.DbJavaSourceQuery;
import oracle.rhp.database.queries.oracle.DbJavaStatusQuery;
import oracle.rhp.database.queries.oracle.DbLinkDatabaseViewQuery;
import oracle.rhp.database.queries.oracle.DbSidQuery;
import oracle.rhp.database.queries.oracle.DbTimeZoneQuery;
import oracle.rhp.database.queries.oracle.DbUniqueNameQuery;
import oracle.rhp.database.queries.oracle.DbaCaptureQuery;
import oracle.rhp.database.queries.oracle.DbaCloudFileSystemsQuery;
import oracle.rhp.database.queries.oracle.DbaConstraintsQuery;
import oracle.rhp.database.queries.oracle.DbaDbLinksQuery;
import oracle.rhp.database.queries.oracle.DbaDirectoriesQuery;
import oracle.rhp.database.queries.oracle.DbaGoldenGatePrivilegesQuery;
import oracle.rhp.database.queries.oracle.DbaGoldenGateSupportModeQuery;
import oracle.rhp.database.queries.oracle.DbaIndexConstraintQuery;
import oracle.rhp.database.queries.oracle.DbaInvalidObjectsQuery;
import oracle.rhp.database.queries.oracle.DbaMviewsQuery;
import oracle.rhp.database.queries.oracle.DbaObjectsQuery;
import oracle.rhp.database.queries.oracle.DbaPdbsQuery;
import oracle.rhp.database.queries.oracle.DbaSchedulerJobsQuery;
import oracle.rhp.database.queries.oracle.DbaSequencesQuery;
import oracle.rhp.database.queries.oracle.DbaSystemPrivilegesQuery;
import oracle.rhp.database.queries.oracle.DbaTabColsQuery;
import oracle.rhp.database.queries.oracle.DbaUsersQuery;
import oracle.rhp.database.queries.oracle.DbmsMetadataDdlQuery;
import oracle.rhp.database.queries.oracle.DbmsSchemaDdlQuery;
import oracle.rhp.database.queries.oracle.GetTablespacesQuery;
import oracle.rhp.database.queries.oracle.GlobalNameQuery;
import oracle.rhp.database.queries.oracle.GoldenGateReplicationParameterQuery;
import oracle.rhp.database.queries.oracle.JobQueueProcessesParameterQuery;
import oracle.rhp.database.queries.oracle.ListFilesQuery;
import oracle.rhp.database.queries.oracle.NlsDatabaseParameterQuery;
import oracle.rhp.database.queries.oracle.OracleBannerQuery;
import oracle.rhp.database.queries.oracle.OracleHomeQuery;
import oracle.rhp.database.queries.oracle.OracleTimezoneQuery;
import oracle.rhp.database.queries.oracle.StreamsPoolSizeParameterQuery;
import oracle.rhp.database.queries.oracle.TransactionsViewQuery;
import oracle.rhp.database.resources.PrGdMsgID;
import oracle.rhp.database.results.oracle.ActiveInstancesResult;
import oracle.rhp.database.results.oracle.AmazonRDSListFileResult;
import oracle.rhp.database.results.oracle.AmazonS3DataTransferResult;
import oracle.rhp.database.results.oracle.AmazonS3MonitorTaskResult;
import oracle.rhp.database.results.oracle.AnalyseDatapumpLogResult;
import oracle.rhp.database.results.oracle.CdbGoldenGatePrivilegesResult;
import oracle.rhp.database.results.oracle.ContainersCountResult;
import oracle.rhp.database.results.oracle.DBUsageTypeResult;
import oracle.rhp.database.results.oracle.DataPumpNoExportViewResult;
import oracle.rhp.database.results.oracle.DatabaseParameterResult;
import oracle.rhp.database.results.oracle.DatabaseViewResult;
import oracle.rhp.database.results.oracle.DatapumpJobResult;
import oracle.rhp.database.results.oracle.DatapumpJobStatusResult;
import oracle.rhp.database.results.oracle.DbJavaObjectsResult;
import oracle.rhp.database.results.oracle.DbJavaSourceResult;
import oracle.rhp.database.results.oracle.DbJavaStatusResult;
import oracle.rhp.database.results.oracle.DbSidResult;
import oracle.rhp.database.results.oracle.DbTimeZoneResult;
import oracle.rhp.database.results.oracle.DbUniqueNameResult;
import oracle.rhp.database.results.oracle.DbaCaptureResult;
import oracle.rhp.database.results.oracle.DbaCloudFileSystemsResult;
import oracle.rhp.database.results.oracle.DbaConstraintsResult;
import oracle.rhp.database.results.oracle.DbaDbLinksResult;
import oracle.rhp.database.results.oracle.DbaDirectoriesResult;
import oracle.rhp.database.results.oracle.DbaGoldenGatePrivilegesResult;
import oracle.rhp.database.results.oracle.DbaGoldenGateSupportModeResult;
import oracle.rhp.database.results.oracle.DbaIndexConstraintResult;
import oracle.rhp.database.results.oracle.DbaInvalidObjectsResult;
import oracle.rhp.database.results.oracle.DbaMviewsResult;
import oracle.rhp.database.results.oracle.DbaObjectsResult;
import oracle.rhp.database.results.oracle.DbaPdbsResult;
import oracle.rhp.database.results.oracle.DbaSchedulerJobsResult;
import oracle.rhp.database.results.oracle.DbaSequencesResult;
import oracle.rhp.database.results.oracle.DbaSystemPrivilegesResult;
import oracle.rhp.database.results.oracle.DbaTabColsResult;
import oracle.rhp.database.results.oracle.DbaTablespacesResult;
import oracle.rhp.database.results.oracle.DbaUsersResult;
import oracle.rhp.database.results.oracle.DbmsMetadataDdlResult;
import oracle.rhp.database.results.oracle.DbmsSchemaDdlResult;
import oracle.rhp.database.results.oracle.GlobalNameResult;
import oracle.rhp.database.results.oracle.GoldenGateReplicationParameterResult;
import oracle.rhp.database.results.oracle.JobQueueProcessesParameterResult;
import oracle.rhp.database.results.oracle.ListDataPumpDumpsResult;
import oracle.rhp.database.results.oracle.ListFilesResult;
import oracle.rhp.database.results.oracle.NlsDatabaseParameterResult;
import oracle.rhp.database.results.oracle.OracleBannerResult;
import oracle.rhp.database.results.oracle.OracleHomeResult;
import oracle.rhp.database.results.oracle.OracleTimezoneResult;
import oracle.rhp.database.results.oracle.StreamsPoolSizeParameterResult;
import oracle.rhp.database.results.oracle.TablespaceDdlResult;
import oracle.rhp.database.results.oracle.TransactionsViewResult;
import oracle.rhp.database.statements.oracle.AdvanceSequenceStatement;
import oracle.rhp.database.statements.oracle.CreateDbLinkStatement;
import oracle.rhp.database.statements.oracle.CreateDirectoryStatement;
import oracle.rhp.database.statements.oracle.CreateSchemaStatement;
import oracle.rhp.database.statements.oracle.CreateTableStatement;
import oracle.rhp.database.statements.oracle.DropDbLinkStatement;
import oracle.rhp.database.statements.oracle.DropDirectoryStatement;
import oracle.rhp.database.statements.oracle.DropTableStatement;
import oracle.rhp.database.statements.oracle.EnableJavaStatement;

/**
 * Client of one Oracle database. Each call opens its own JDBC connection through DriverManager
 * with the URL and properties of the data source, runs one query, PL/SQL call or statement on it
 * and closes it, so a client can be shared by threads. Arguments are checked before connecting
 * (InvalidArgsException); a failed connection or database call raises DbClientException with the
 * database error text.
 */
public class OracleDbClient
{
  private final DataSourceDetails m_dataSourceDetails;

  /** The version of the database, read once from the driver metadata. */
  private volatile int[] m_version = null;

  @lombok.Builder
  private OracleDbClient(DataSourceDetails dataSourceDetails)
  {
    m_dataSourceDetails = dataSourceDetails;
  }

  public DataSourceDetails getDataSourceDetails()
  {
    return m_dataSourceDetails;
  }

  /**
   * The major version of the database, for example 19.
   */
  public int getDatabaseMajorVersion() throws DbClientException
  {
    return getVersion()[0];
  }

  /**
   * The minor version of the database, for example 0 for 19.0.
   */
  public int getDatabaseMinorVersion() throws DbClientException
  {
    return getVersion()[1];
  }

  private int[] getVersion() throws DbClientException
  {
    int[] version = m_version;
    if (version == null)
    {
      try (Connection conn = connect())
      {
        DatabaseMetaData md = conn.getMetaData();
        version = new int[] { md.getDatabaseMajorVersion(), md.getDatabaseMinorVersion() };
        Trace.out("database version %d.%d", version[0], version[1]);
        m_version = version;
      }
      catch (SQLException e)
      {
        throw new DbClientException(PrGdMsgID.DB_OPERATION_FAILED, e, "getDatabaseVersion", e.getMessage());
      }
    }
    return version;
  }

  /**
   * Runs a SQL script. See executeSqlFile(String, HashMap).
   */
  public void executeSqlFile(String fileName) throws DbClientException, InvalidArgsException
  {
    executeSqlFile(fileName, new HashMap<String, String>());
  }

  /**
   * Runs a SQL script statement by statement on one connection. Substitution variables (&NAME or
   * &&NAME) take their values from variables; IGNORE_ERR_LIST names ORA- codes whose errors are
   * only traced, and OUTPUT_FILE names a file that receives a log of the run. A missing file
   * name raises InvalidArgsException before connecting.
   */
  public void executeSqlFile(String fileName, HashMap<String, String> variables)
    throws DbClientException, InvalidArgsException
  {
    DbSql.require(fileName, "fileName", "executeSqlFile");
    Map<String, String> vars = (variables == null) ? new HashMap<String, String>() : variables;
    SqlPlusScript script = new SqlPlusScript(fileName, vars);
    try (Connection conn = connect())
    {
      script.run(conn);
    }
    catch (SQLException e)
    {
      throw new DbClientException(PrGdMsgID.DB_OPERATION_FAILED, e, "executeSqlFile", e.getMessage());
    }
  }

  /**
   * Starts an Amazon RDS transfer between a directory and an S3 bucket and returns the id of its
   * task. With traceTasks, each task id returned is traced.
   */
  public AmazonS3DataTransferResult performAmazonS3DataTransfer(AmazonS3DataTransferQuery query, boolean traceTasks)
    throws DbClientException, InvalidArgsException
  {
    AmazonS3DataTransferResult result = run(query);
    if (traceTasks)
    {
      for (AmazonS3DataTransferRow row : result.getRows())
      {
        Trace.out("Amazon S3 transfer task %s", row.getTaskID());
      }
    }
    return result;
  }

  /**
   * Enables the Java VM of the database whose global name is given.
   */
  public void enableJava(EnableJavaStatement statement, String globalName)
    throws DbClientException, InvalidArgsException
  {
    Trace.out("enabling Java in database %s", globalName);
    run(statement);
  }

  /**
   * Queries the number of open instances.
   */
  public ActiveInstancesResult queryActiveInstances(ActiveInstancesQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the files of an Amazon RDS directory.
   */
  public AmazonRDSListFileResult queryAmazonRDSListFile(AmazonRDSListFileQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the log lines of an Amazon RDS S3 transfer task.
   */
  public AmazonS3MonitorTaskResult monitorAmazonS3Task(AmazonS3MonitorTaskQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries CDB_GOLDENGATE_PRIVILEGES.
   */
  public CdbGoldenGatePrivilegesResult queryCdbGoldenGatePrivileges(CdbGoldenGatePrivilegesQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the number of containers.
   */
  public ContainersCountResult queryContainersCount(ContainersCountQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the usage type of the database.
   */
  public DBUsageTypeResult queryDBUsageType(DBUsageTypeQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the objects that Data Pump never exports.
   */
  public DataPumpNoExportViewResult queryDataPumpNoExportView(DataPumpNoExportViewQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries V$PARAMETER.
   */
  public DatabaseParameterResult queryDatabaseParameter(DatabaseParameterQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries V$DATABASE.
   */
  public DatabaseViewResult queryDatabaseView(DatabaseViewQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries V$DATABASE of the database behind a database link.
   */
  public DatabaseViewResult queryDbLinkDatabaseView(DbLinkDatabaseViewQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the Java objects of the schemas.
   */
  public DbJavaObjectsResult queryDbJavaObjects(DbJavaObjectsQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the Java sources of the schemas.
   */
  public DbJavaSourceResult queryDbJavaSource(DbJavaSourceQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the status of the Java VM component.
   */
  public DbJavaStatusResult queryDbJavaStatus(DbJavaStatusQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the instance name of the session.
   */
  public DbSidResult queryDbSid(DbSidQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the DB_UNIQUE_NAME parameter.
   */
  public DbUniqueNameResult queryDbUniqueName(DbUniqueNameQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries DBA_CAPTURE.
   */
  public DbaCaptureResult queryDbaCapture(DbaCaptureQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries DBA_CLOUD_FILE_SYSTEMS.
   */
  public DbaCloudFileSystemsResult queryDbaCloudFileSystems(DbaCloudFileSystemsQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries DBA_CONSTRAINTS.
   */
  public DbaConstraintsResult queryDbaConstraints(DbaConstraintsQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries DBA_DB_LINKS.
   */
  public DbaDbLinksResult queryDbaDbLinks(DbaDbLinksQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries DBA_DIRECTORIES.
   */
  public DbaDirectoriesResult queryDbaDirectories(DbaDirectoriesQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries DBA_GOLDENGATE_PRIVILEGES.
   */
  public DbaGoldenGatePrivilegesResult queryDbaGoldenGatePrivileges(DbaGoldenGatePrivilegesQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries DBA_GOLDENGATE_SUPPORT_MODE.
   */
  public DbaGoldenGateSupportModeResult queryGoldenGateSupportMode(DbaGoldenGateSupportModeQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the owners of indexes or constraints.
   */
  public DbaIndexConstraintResult queryDbaIndexConstraint(DbaIndexConstraintQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the number of invalid objects of a schema.
   */
  public DbaInvalidObjectsResult queryInvalidObjects(DbaInvalidObjectsQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries DBA_MVIEWS.
   */
  public DbaMviewsResult queryMviews(DbaMviewsQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries DBA_OBJECTS.
   */
  public DbaObjectsResult queryDbaObjects(DbaObjectsQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries DBA_PDBS.
   */
  public DbaPdbsResult queryDbaPdbs(DbaPdbsQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries DBA_SCHEDULER_JOBS.
   */
  public DbaSchedulerJobsResult queryDbaSchedulerJobs(DbaSchedulerJobsQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries DBA_SEQUENCES.
   */
  public DbaSequencesResult querySequences(DbaSequencesQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries DBA_SYS_PRIVS.
   */
  public DbaSystemPrivilegesResult queryDbaSystemPrivileges(DbaSystemPrivilegesQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the tables whose columns keep them from hybrid columnar compression.
   */
  public DbaTabColsResult queryDbaTabCols(DbaTabColsQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries DBA_USERS.
   */
  public DbaUsersResult queryDbaUsers(DbaUsersQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the DDL of a table.
   */
  public DbmsMetadataDdlResult queryDbmsMetadataDdl(DbmsMetadataDdlQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the DDL of a user.
   */
  public DbmsSchemaDdlResult queryDbmsSchemaDdl(DbmsSchemaDdlQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries DBA_TABLESPACES.
   */
  public DbaTablespacesResult getTablespaces(GetTablespacesQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries GLOBAL_NAME.
   */
  public GlobalNameResult queryGlobalName(GlobalNameQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the ENABLE_GOLDENGATE_REPLICATION parameter of each instance.
   */
  public GoldenGateReplicationParameterResult queryGoldenGateReplicationParameter(GoldenGateReplicationParameterQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the JOB_QUEUE_PROCESSES parameter of each instance.
   */
  public JobQueueProcessesParameterResult queryJobQueueProcessesParameter(JobQueueProcessesParameterQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the objects under an object storage URI.
   */
  public ListFilesResult queryListFiles(ListFilesQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the database character set.
   */
  public NlsDatabaseParameterResult queryNlsDatabaseParameter(NlsDatabaseParameterQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the banner of the database release.
   */
  public OracleBannerResult queryOracleBanner(OracleBannerQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the Oracle home of the database.
   */
  public OracleHomeResult queryOracleHome(OracleHomeQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the version of the time zone file.
   */
  public OracleTimezoneResult queryOracleTimezone(OracleTimezoneQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the STREAMS_POOL_SIZE parameter of each instance.
   */
  public StreamsPoolSizeParameterResult queryStreamsPoolSizeParameter(StreamsPoolSizeParameterQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the time zone of the database.
   */
  public DbTimeZoneResult queryTimeZone(DbTimeZoneQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Queries the open transactions.
   */
  public TransactionsViewResult queryTransactionsView(TransactionsViewQuery query)
    throws DbClientException, InvalidArgsException
  {
    return run(query);
  }

  /**
   * Creates a directory on Amazon RDS.
   */
  public void createRDSDirectory(AmazonRDSCreateDirectoryProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Reads the errors of a Data Pump log.
   */
  public AnalyseDatapumpLogResult analyseDataPumpLog(AnalyseDataPumpLogProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    return run(procedure);
  }

  /**
   * Fails unless a file exists in a directory object.
   */
  public void checkFileExistence(CheckFileExistence procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Creates a DBMS_CLOUD credential.
   */
  public void createAdbCredential(CreateAdbCredentialProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Creates a database link through DBMS_CLOUD_ADMIN.
   */
  public void createAdbDatabaseLink(CreateAdbDatabaseLinkProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Creates a DBMS_CREDENTIAL credential.
   */
  public void createDbCredential(CreateDbCredentialProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Writes a text file into a directory object.
   */
  public void createFile(CreateFileProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Creates the table of objects to reload.
   */
  public void createTempTable(CreateTempTableProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Creates a tablespace.
   */
  public void createTableSpace(CreateUserTablespaceProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Drops a DBMS_CLOUD credential.
   */
  public void dropAdbCredential(DropAdbCredentialProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Drops a database link through DBMS_CLOUD_ADMIN.
   */
  public void dropAdbDatabaseLink(DropAdbDatabaseLinkProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Drops a DBMS_CREDENTIAL credential.
   */
  public void dropDbCredential(DropDbCredentialProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Drops a tablespace with its contents.
   */
  public void dropTableSpace(DropUserTablespaceProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Recompiles the invalid objects of a schema.
   */
  public void fixInvalidObjects(FixInvalidObjectsProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Downloads a dump file from object storage into a directory object.
   */
  public void getDataPumpDumps(GetDataPumpDumpProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Reads the status of a Data Pump job.
   */
  public DatapumpJobStatusResult getDataPumpJobStatus(GetDataPumpJobStatusProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    return run(procedure);
  }

  /**
   * Copies an object from object storage into a directory object.
   */
  public void getObject(GetObjectAdbProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Reads the Oracle home from the environment of the instance.
   */
  public OracleHomeRow getOracleHome(GetOracleHomeProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    return run(procedure);
  }

  /**
   * Builds the DDL that recreates the tablespaces of the schemas.
   */
  public TablespaceDdlResult getTablespaceDdl(GetTablespaceDdlProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    return run(procedure);
  }

  /**
   * Lists the dump files that a Data Pump job wrote.
   */
  public ListDataPumpDumpsResult listDataPumpDumps(ListDataPumpDumpsProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    return run(procedure);
  }

  /**
   * Attaches a file system or checks that a directory object is writable.
   */
  public void manageCloudFileSystem(ManageAdbFileSystemProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Enables or disables scheduler jobs.
   */
  public void manageSchedulerJobs(ManageSchedulerJobsProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Uploads a dump file from a directory object to object storage.
   */
  public void putDataPumpDumps(PutDataPumpDumpProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Copies a file of a directory object to object storage.
   */
  public void putObject(PutObjectAdbProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Refreshes the materialized views.
   */
  public void refreshMView(RefreshMaterializedViewProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Removes files from a directory object.
   */
  public void removeFiles(RemoveFileProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Renames a file of a directory object.
   */
  public void renameFile(RenameFileProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Runs a Data Pump job to its end.
   */
  public DatapumpJobResult runDataPumpJob(RunDataPumpJobProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    return run(procedure);
  }

  /**
   * Stops a Data Pump job for good.
   */
  public void stopDataPumpJob(StopDataPumpJobProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Stops a Data Pump job so that it can be restarted.
   */
  public void suspendDataPumpJob(SuspendDataPumpJobProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Changes the parallel degree of a Data Pump job.
   */
  public void updateDataPumpJob(UpdateDataPumpJobProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Validates the constraints that a query selects.
   */
  public void validateConstraints(ValidateConstraintsProcedure procedure)
    throws DbClientException, InvalidArgsException
  {
    run(procedure);
  }

  /**
   * Restarts a sequence at a new value.
   */
  public void advanceSequence(AdvanceSequenceStatement statement)
    throws DbClientException, InvalidArgsException
  {
    run(statement);
  }

  /**
   * Creates a database link.
   */
  public void createDbLink(CreateDbLinkStatement statement)
    throws DbClientException, InvalidArgsException
  {
    run(statement);
  }

  /**
   * Creates or replaces a directory object.
   */
  public void createDirectory(CreateDirectoryStatement statement)
    throws DbClientException, InvalidArgsException
  {
    run(statement);
  }

  /**
   * Runs the DDL that creates a user.
   */
  public void createSchema(CreateSchemaStatement statement)
    throws DbClientException, InvalidArgsException
  {
    run(statement);
  }

  /**
   * Runs the DDL that creates a table.
   */
  public void createTable(CreateTableStatement statement)
    throws DbClientException, InvalidArgsException
  {
    run(statement);
  }

  /**
   * Drops a database link.
   */
  public void dropDbLink(DropDbLinkStatement statement)
    throws DbClientException, InvalidArgsException
  {
    run(statement);
  }

  /**
   * Drops a directory object.
   */
  public void dropDirectory(DropDirectoryStatement statement)
    throws DbClientException, InvalidArgsException
  {
    run(statement);
  }

  /**
   * Drops a table.
   */
  public void dropTable(DropTableStatement statement)
    throws DbClientException
  {
    runUnchecked(statement);
  }

  /**
   * Checks the operation, runs it on a new connection and closes the connection.
   */
  private <R> R run(DbOperation<R> operation) throws DbClientException, InvalidArgsException
  {
    operation.validate();
    try (Connection conn = connect())
    {
      return operation.execute(conn);
    }
    catch (SQLException e)
    {
      Trace.out("%s failed : %s", operation.getOperationName(), e.getMessage());
      throw new DbClientException(PrGdMsgID.DB_OPERATION_FAILED, e, operation.getOperationName(), e.getMessage());
    }
  }

  /**
   * As run, but invalid arguments are reported as DbClientException.
   */
  private <R> R runUnchecked(DbOperation<R> operation) throws DbClientException
  {
    try
    {
      return run(operation);
    }
    catch (InvalidArgsException e)
    {
      throw new DbClientException(e);
    }
  }

  /**
   * Opens a connection to the data source.
   */
  private Connection connect() throws DbClientException
  {
    if (m_dataSourceDetails == null)
    {
      throw new DbClientException(PrGdMsgID.INVALID_CONNECT_DETAILS, "dataSourceDetails", "null");
    }
    String url = m_dataSourceDetails.getJdbcURL();
    try
    {
      Connection conn = DriverManager.getConnection(url, m_dataSourceDetails.getConnectionProperties());
      try
      {
        m_dataSourceDetails.initConnection(conn);
      }
      catch (Exception initError)
      {
        try
        {
          conn.close();
        }
        catch (SQLException closeError)
        {
          initError.addSuppressed(closeError);
        }
        throw initError;
      }
      return conn;
    }
    catch (SQLException e)
    {
      Trace.out("connection to %s failed : %s", url, e.getMessage());
      throw new DbClientException(PrGdMsgID.DB_CONNECT_FAILED, e, url, m_dataSourceDetails.getUsername(),
                                  e.getMessage());
    }
  }
}
