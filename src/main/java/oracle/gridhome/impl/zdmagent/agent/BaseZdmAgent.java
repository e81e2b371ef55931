/*
 * Runs each agent request against an Oracle database and, when SSH credentials are supplied,
 * against the database host. Each public operation unwraps the request body and rejects a missing
 * body or connection with an UNEXPECTED_INTERNAL_ERROR tagged by operation. It then builds an
 * OracleDbClient from the data source details, runs queries or procedures, and wraps the outcome
 * in a response builder. Checked client or remote-execution failures are traced and rethrown as
 * ZdmAgentException. datapumpDirOperation handles dump files through shell commands on the host,
 * or through database directory objects when no host credentials exist. The only per-instance
 * state is the progress listener, which receives Data Pump parameters and is passed to dump
 * transfers.
 */
package oracle.gridhome.impl.zdmagent.agent;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.gridhome.zdmagent.model.AnalyseDatapumpLogDetails;
import oracle.gridhome.zdmagent.model.CreateDatapumpJobDetails;
import oracle.gridhome.zdmagent.model.CreateDirectoryObjectDetails;
import oracle.gridhome.zdmagent.model.CreateFileObjectDetails;
import oracle.gridhome.zdmagent.model.DatabaseConfigurationDetails;
import oracle.gridhome.zdmagent.model.DatabaseConfigurationDetails.DatabaseLink;
import oracle.gridhome.zdmagent.model.DatabaseConfigurationDetails.DatabaseObject;
import oracle.gridhome.zdmagent.model.DatabaseConfigurationDetails.DatabaseParameter;
import oracle.gridhome.zdmagent.model.DatabaseConfigurationDetails.DirectoryObject;
import oracle.gridhome.zdmagent.model.DatabaseConfigurationDetails.GoldenGatePrivilege;
import oracle.gridhome.zdmagent.model.DatabaseConfigurationDetails.MaterializedView;
import oracle.gridhome.zdmagent.model.DatabaseConfigurationDetails.SystemPrivilege;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.DatabaseEnvironmentDetails;
import oracle.gridhome.zdmagent.model.DatapumpDirDetails;
import oracle.gridhome.zdmagent.model.DatapumpDirDetails.DumpTransferDetails;
import oracle.gridhome.zdmagent.model.DatapumpDirOperationResult;
import oracle.gridhome.zdmagent.model.DatapumpJobResult;
import oracle.gridhome.zdmagent.model.DatapumpJobStatusDetails;
import oracle.gridhome.zdmagent.model.DropDirectoryObjectDetails;
import oracle.gridhome.zdmagent.model.GetDatapumpJobStatusDetails;
import oracle.gridhome.zdmagent.model.GetDbaObjectsDetails;
import oracle.gridhome.zdmagent.model.GetTablespaceDdlDetails;
import oracle.gridhome.zdmagent.model.GetTablespacesDetails;
import oracle.gridhome.zdmagent.model.HostConnectionDetails;
import oracle.gridhome.zdmagent.model.ListDataPumpDumpsDetails;
import oracle.gridhome.zdmagent.model.QueryDatabaseConfigDetails;
import oracle.gridhome.zdmagent.model.RemoveFileObjectDetails;
import oracle.gridhome.zdmagent.model.StopDatapumpJobDetails;
import oracle.gridhome.zdmagent.model.SuspendDatapumpJobDetails;
import oracle.gridhome.zdmagent.model.TablespaceDdlResult;
import oracle.gridhome.zdmagent.model.TablespacesResult;
import oracle.gridhome.zdmagent.model.UpdateDatapumpJobDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.requests.AnalyseDatapumpLogRequest;
import oracle.gridhome.zdmagent.requests.CreateDatapumpJobRequest;
import oracle.gridhome.zdmagent.requests.CreateDirectoryObjectRequest;
import oracle.gridhome.zdmagent.requests.CreateFileObjectRequest;
import oracle.gridhome.zdmagent.requests.DatapumpDirOperationRequest;
import oracle.gridhome.zdmagent.requests.DropDirectoryObjectRequest;
import oracle.gridhome.zdmagent.requests.GetDatapumpJobStatusRequest;
import oracle.gridhome.zdmagent.requests.GetDbaObjectsRequest;
import oracle.gridhome.zdmagent.requests.GetTablespaceDdlRequest;
import oracle.gridhome.zdmagent.requests.GetTablespacesRequest;
import oracle.gridhome.zdmagent.requests.ListDataPumpDumpsRequest;
import oracle.gridhome.zdmagent.requests.QueryCurrentScnRequest;
import oracle.gridhome.zdmagent.requests.QueryDatabaseConfigRequest;
import oracle.gridhome.zdmagent.requests.RemoveFileObjectRequest;
import oracle.gridhome.zdmagent.requests.RenameFileObjectRequest;
import oracle.gridhome.zdmagent.requests.StopDatapumpJobRequest;
import oracle.gridhome.zdmagent.requests.SuspendDatapumpJobRequest;
import oracle.gridhome.zdmagent.requests.UpdateDatapumpJobRequest;
import oracle.gridhome.zdmagent.responses.AnalyseDatapumpLogResponse;
import oracle.gridhome.zdmagent.responses.CreateDatapumpJobResponse;
import oracle.gridhome.zdmagent.responses.CreateDirectoryObjectResponse;
import oracle.gridhome.zdmagent.responses.CreateFileObjectResponse;
import oracle.gridhome.zdmagent.responses.DatapumpDirOperationResponse;
import oracle.gridhome.zdmagent.responses.DropDirectoryObjectResponse;
import oracle.gridhome.zdmagent.responses.GetDatapumpJobStatusResponse;
import oracle.gridhome.zdmagent.responses.GetDbaObjectsResponse;
import oracle.gridhome.zdmagent.responses.GetTablespaceDdlResponse;
import oracle.gridhome.zdmagent.responses.GetTablespacesResponse;
import oracle.gridhome.zdmagent.responses.ListDataPumpDumpsResponse;
import oracle.gridhome.zdmagent.responses.QueryCurrentScnResponse;
import oracle.gridhome.zdmagent.responses.QueryDatabaseConfigResponse;
import oracle.gridhome.zdmagent.responses.RemoveFileObjectResponse;
import oracle.gridhome.zdmagent.responses.RenameFileObjectResponse;
import oracle.gridhome.zdmagent.responses.StopDatapumpJobResponse;
import oracle.gridhome.zdmagent.responses.SuspendDatapumpJobResponse;
import oracle.gridhome.zdmagent.responses.UpdateDatapumpJobResponse;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DataSourceDetails;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.database.model.oracle.ActiveInstancesRow;
import oracle.rhp.database.model.oracle.BigIntegerParameterRow;
import oracle.rhp.database.model.oracle.BooleanParameterRow;
import oracle.rhp.database.model.oracle.ContainersCountRow;
import oracle.rhp.database.model.oracle.DBUsageTypeRow;
import oracle.rhp.database.model.oracle.DataPumpNoExportViewRow;
import oracle.rhp.database.model.oracle.DatabaseParameterRow;
import oracle.rhp.database.model.oracle.DatabaseViewRow;
import oracle.rhp.database.model.oracle.DatapumpJobDetails;
import oracle.rhp.database.model.oracle.DatapumpJobState;
import oracle.rhp.database.model.oracle.DatapumpJobStatus;
import oracle.rhp.database.model.oracle.DbObjectType;
import oracle.rhp.database.model.oracle.DbSidRow;
import oracle.rhp.database.model.oracle.DbTimeZoneRow;
import oracle.rhp.database.model.oracle.DbaDbLinksViewRow;
import oracle.rhp.database.model.oracle.DbaDirectoriesViewRow;
import oracle.rhp.database.model.oracle.DbaMviewsViewRow;
import oracle.rhp.database.model.oracle.DbaObjectsViewRow;
import oracle.rhp.database.model.oracle.DbaPdbsViewRow;
import oracle.rhp.database.model.oracle.DbaTablespacesViewRow;
import oracle.rhp.database.model.oracle.DbaUsersViewRow;
import oracle.rhp.database.model.oracle.GlobalNameRow;
import oracle.rhp.database.model.oracle.GoldenGatePrivilegesRow;
import oracle.rhp.database.model.oracle.GoldenGateSupportModeRow;
import oracle.rhp.database.model.oracle.GoldenGateSupportModes;
import oracle.rhp.database.model.oracle.OracleBannerRow;
import oracle.rhp.database.model.oracle.OracleHomeRow;
import oracle.rhp.database.model.oracle.OracleMaintained;
import oracle.rhp.database.model.oracle.OracleTimezoneRow;
import oracle.rhp.database.model.oracle.StringParameterRow;
import oracle.rhp.database.model.oracle.SystemPrivilegesRow;
import oracle.rhp.database.model.oracle.TablespaceDdlDetails;
import oracle.rhp.database.procedures.oracle.AmazonRDSCreateDirectoryProcedure;
import oracle.rhp.database.procedures.oracle.AnalyseDataPumpLogProcedure;
import oracle.rhp.database.procedures.oracle.CheckFileExistence;
import oracle.rhp.database.procedures.oracle.CreateFileProcedure;
import oracle.rhp.database.procedures.oracle.GetDataPumpJobStatusProcedure;
import oracle.rhp.database.procedures.oracle.GetOracleHomeProcedure;
import oracle.rhp.database.procedures.oracle.GetTablespaceDdlProcedure;
import oracle.rhp.database.procedures.oracle.ListDataPumpDumpsProcedure;
import oracle.rhp.database.procedures.oracle.PutObjectAdbProcedure;
import oracle.rhp.database.procedures.oracle.RemoveFileProcedure;
import oracle.rhp.database.procedures.oracle.RenameFileProcedure;
import oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure;
import oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure.Parameters;
import oracle.rhp.database.procedures.oracle.StopDataPumpJobProcedure;
import oracle.rhp.database.procedures.oracle.SuspendDataPumpJobProcedure;
import oracle.rhp.database.procedures.oracle.UpdateDataPumpJobProcedure;
import oracle.rhp.database.queries.oracle.ActiveInstancesQuery;
import oracle.rhp.database.queries.oracle.CdbGoldenGatePrivilegesQuery;
import oracle.rhp.database.queries.oracle.ContainersCountQuery;
import oracle.rhp.database.queries.oracle.DBUsageTypeQuery;
import oracle.rhp.database.queries.oracle.DataPumpNoExportViewQuery;
import oracle.rhp.database.queries.oracle.DatabaseParameterQuery;
import oracle.rhp.database.queries.oracle.DatabaseViewQuery;
import oracle.rhp.database.queries.oracle.DbSidQuery;
import oracle.rhp.database.queries.oracle.DbTimeZoneQuery;
import oracle.rhp.database.queries.oracle.DbUniqueNameQuery;
import oracle.rhp.database.queries.oracle.DbaDbLinksQuery;
import oracle.rhp.database.queries.oracle.DbaDirectoriesQuery;
import oracle.rhp.database.queries.oracle.DbaGoldenGatePrivilegesQuery;
import oracle.rhp.database.queries.oracle.DbaGoldenGateSupportModeQuery;
import oracle.rhp.database.queries.oracle.DbaMviewsQuery;
import oracle.rhp.database.queries.oracle.DbaObjectsQuery;
import oracle.rhp.database.queries.oracle.DbaPdbsQuery;
import oracle.rhp.database.queries.oracle.DbaSystemPrivilegesQuery;
import oracle.rhp.database.queries.oracle.DbaUsersQuery;
import oracle.rhp.database.queries.oracle.GetTablespacesQuery;
import oracle.rhp.database.queries.oracle.GlobalNameQuery;
import oracle.rhp.database.queries.oracle.GoldenGateReplicationParameterQuery;
import oracle.rhp.database.queries.oracle.JobQueueProcessesParameterQuery;
import oracle.rhp.database.queries.oracle.NlsDatabaseParameterQuery;
import oracle.rhp.database.queries.oracle.OracleBannerQuery;
import oracle.rhp.database.queries.oracle.OracleHomeQuery;
import oracle.rhp.database.queries.oracle.OracleTimezoneQuery;
import oracle.rhp.database.queries.oracle.StreamsPoolSizeParameterQuery;
import oracle.rhp.database.results.oracle.ActiveInstancesResult;
import oracle.rhp.database.results.oracle.AnalyseDatapumpLogResult;
import oracle.rhp.database.results.oracle.CdbGoldenGatePrivilegesResult;
import oracle.rhp.database.results.oracle.ContainersCountResult;
import oracle.rhp.database.results.oracle.DBUsageTypeResult;
import oracle.rhp.database.results.oracle.DataPumpNoExportViewResult;
import oracle.rhp.database.results.oracle.DatabaseParameterResult;
import oracle.rhp.database.results.oracle.DatabaseViewResult;
import oracle.rhp.database.results.oracle.DatapumpJobStatusResult;
import oracle.rhp.database.results.oracle.DbSidResult;
import oracle.rhp.database.results.oracle.DbUniqueNameResult;
import oracle.rhp.database.results.oracle.DbaDbLinksResult;
import oracle.rhp.database.results.oracle.DbaDirectoriesResult;
import oracle.rhp.database.results.oracle.DbaGoldenGatePrivilegesResult;
import oracle.rhp.database.results.oracle.DbaGoldenGateSupportModeResult;
import oracle.rhp.database.results.oracle.DbaMviewsResult;
import oracle.rhp.database.results.oracle.DbaObjectsResult;
import oracle.rhp.database.results.oracle.DbaPdbsResult;
import oracle.rhp.database.results.oracle.DbaSystemPrivilegesResult;
import oracle.rhp.database.results.oracle.DbaTablespacesResult;
import oracle.rhp.database.results.oracle.DbaUsersResult;
import oracle.rhp.database.results.oracle.GlobalNameResult;
import oracle.rhp.database.results.oracle.GoldenGateReplicationParameterResult;
import oracle.rhp.database.results.oracle.JobQueueProcessesParameterResult;
import oracle.rhp.database.results.oracle.ListDataPumpDumpsResult;
import oracle.rhp.database.results.oracle.NlsDatabaseParameterResult;
import oracle.rhp.database.results.oracle.OracleBannerResult;
import oracle.rhp.database.results.oracle.OracleHomeResult;
import oracle.rhp.database.results.oracle.OracleTimezoneResult;
import oracle.rhp.database.results.oracle.StreamsPoolSizeParameterResult;
import oracle.rhp.database.statements.oracle.CreateDirectoryStatement;
import oracle.rhp.database.statements.oracle.DropDirectoryStatement;

/**
 * The Base implementation of a ZDM Agent
 * Implements all operations supported by Oracle.
 *
 */
public class BaseZdmAgent implements ZdmAgent {
    /**
     * Separator for dump file names held in one string: it joins discovered names before a
     * transfer and splits the request's list before the chunked database delete.
     */
    private static final String COMMA = ",";
    private static final String SPACE = " ";
    private static final String NEW_LINE = System.getProperty("line.separator");
    private static final int    MAX_UPLOAD_PARALLEL = 8;

    private static final String SSHKEY_PLUGIN = "sshkey";
    private int MAX_ARGS_SIZE_SSHKEY_PLUGIN = 5;

    /**
     * Timeout passed to each shell command run on the host in this class. It uses the same unit as
     * the 10*60*60 upload value below, which is commented as ten hours, so 300 means five minutes.
     */
    private static final int UNIX_TIMEOUT = 300;
    private static final int DUMPS_REMOVE_COUNT = 100; // files removed per database call

    /**
     * Marker file whose presence on the host, checked over SSH in queryDatabaseConfiguration, sets
     * isTargetExadata. The ODA check runs only when this file is absent.
     */
    private static final String EXADATA_ENV_FILE = "/opt/oracle.cellos/ORACLE_CELL_OS_IS_SETUP";

    /**
     * Progress listener shared by all operations of this instance and possibly null. When it is
     * null, createDatapumpJob skips writing the parameter list. It is also handed to each
     * TransferDumpOperation created for dump transfers.
     */
    ProgressListener plsnr = null;


    /**
     * Fixed list of Oracle-supplied accounts, used wherever the major version is below 12. It is
     * added to the exclude lists of the object, schema and GoldenGate queries and returned as
     * oracleSchemas. It stands in for the DBA_USERS ORACLE_MAINTAINED Y query used on 12 and
     * later. The static list is shared by all instances, and the shown code only reads from it.
     */
    private static final List<String> ORACLE_MAINTAINED_USERS_11G =
            new ArrayList<>(Arrays.asList(
                    "ORACLE_OCM",
                    "OJVMSYS",
                    "XS$NULL",
                    "GSMCATUSER",
                    "MDDATA",
                    "DIP",
                    "APEX_PUBLIC_USER",
                    "SPATIAL_CSW_ADMIN_USR",
                    "OWBSYS",
                    "SPATIAL_WFS_ADMIN_USR",
                    "GSMUSER",
                    "AUDSYS",
                    "FLOWS_FILES",
                    "MDSYS",
                    "ORDSYS",
                    "WMSYS",
                    "EXFSYS",
                    "APEX_040200",
                    "APPQOSSYS",
                    "GSMADMIN_INTERNAL",
                    "ORDDATA",
                    "CTXSYS",
                    "ANONYMOUS",
                    "XDB",
                    "ORDPLUGINS",
                    "SI_INFORMTN_SCHEMA",
                    "OLAPSYS",
                    "DBSNMP",
                    "SYSKM",
                    "SYSBACKUP",
                    "OUTLN",
                    "SYSDG",
                    "SYS",
                    "SYSTEM",
                    "APEX_030200",
                    "GGADMIN",
                    "LBACSYS",
                    "MGMT_VIEW",
                    "OWBSYS_AUDIT",
                    "DVSYS",
                    "TSMSYS",
                    "MGDSYS",
                    "DVF"));


    /**
     * Creates an agent reporting to the given listener, which may be null.
     * MAX_ARGS_SIZE_SSHKEY_PLUGIN keeps its initial value of 5 on this path, unlike the builder
     * path.
     */
    public BaseZdmAgent(ProgressListener pslnr) {
        this.plsnr = pslnr;
    }

    /**
     * Starts a builder. Its build() passes the builder's own MAX_ARGS_SIZE_SSHKEY_PLUGIN, which is
     * 0 unless set, rather than the field's initial 5.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public QueryDatabaseConfigResponse queryDatabaseConfiguration(QueryDatabaseConfigRequest request)
            throws InvalidArgsException, ZdmAgentException {
        // Builds one DatabaseConfigurationDetails from many small queries. A fixed core is always
        // read: global name, version, NLS character set, three v$parameter values, instance count,
        // banner, timezone version, v$database and temp tablespaces. Every other section runs only
        // when its request flag is Boolean.TRUE or its input is non-null. A skipped section leaves
        // an empty list, null or -1 in the result. Host-side lookups additionally need host
        // authentication details.
        Trace.out("querying DB configuration");
        final QueryDatabaseConfigDetails requestBody = request.getBody().getEntity();
        if (requestBody == null) {
            // The queryDbConfig-1 and -2 tags identify which precondition failed. Both are thrown
            // before any connection is made and are not wrapped in ZdmAgentException.
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"queryDbConfig-1"});
        }

        DatabaseConnectionDetails connectionDetails = requestBody.getConnectionDetails();
        if (connectionDetails == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"queryDbConfig-2"});
        }

        DataSourceDetails dataSourceDetails = connectionDetails.getDataSourceDetails();
        OracleDbClient dbClient = OracleDbClient.builder()
                .dataSourceDetails(dataSourceDetails)
                .build();

        HostConnectionDetails hostConnectionDetails = requestBody.getHostConnectionDetails();
        // A null value here turns off every step that runs commands on the host: the Oracle home
        // owner and its IDs, Exadata and ODA detection, and the platform lookup.
        RemoteUserInfo hostAuthDetails = hostConnectionDetails != null ? hostConnectionDetails.getHostAuthDetails() : null;

        try {

            GlobalNameResult globalNameResult = dbClient.queryGlobalName(GlobalNameQuery.builder().build());
            // Expects at least one row. An empty result raises IndexOutOfBoundsException, which is
            // not among the exceptions the catch at the end converts.
            GlobalNameRow globalNameRow = globalNameResult.getRows().get(0);

            String globalName = globalNameRow.getGlobalName();
            Trace.out("global database name: %s", globalName);

            // The major version drives branching throughout. 11 versus later decides the version
            // string and CDB mode. Below 12 decides the Oracle home lookup and maintained-user
            // handling. 19 or later enables the directory symlink check.
            int majorVersion = dbClient.getDatabaseMajorVersion();
            Trace.out("major database version : %d", majorVersion);
            String version = null;

            // Avoid a database round trip and always return 11.2.0.4 for an 11g database
            // For other database versions do the db round-trip 
            if (majorVersion == 11) {
                version = "11.2.0.4";
                Trace.out("complete database version : %s", version);
            } else {
                // For versions other than 11 the string is major.minor. For example, major 19 and
                // minor 0 give "19.0", so only two components are reported, unlike the four-part
                // value used for 11.
                version = new StringBuilder(Integer.toString(majorVersion))
                                .append(".")
                                .append(Integer.toString(dbClient.getDatabaseMinorVersion())).toString();
                Trace.out("complete database version : %s", version);
            }

            Trace.out("querying NLS_DATABASE_PARAMETERS");
            NlsDatabaseParameterResult nlsDatabaseParameterResult = dbClient.queryNlsDatabaseParameter(
                    NlsDatabaseParameterQuery.builder().build());
            Trace.out("queried NLS_DATABASE_PARAMETERS");
            // Takes the first row's value as the database character set, so the query must return
            // a row.
            StringParameterRow nlsCharsetRow = nlsDatabaseParameterResult.getRows().get(0);
            String nlsCharacterSet = nlsCharsetRow.getParameterValue();
            Trace.out("nls character set : %s", nlsCharacterSet);

            // Get required v$parameter values
            Trace.out("querying v$parameter ...");
            DatabaseParameterResult dbParameterResult = dbClient.queryDatabaseParameter(
                    DatabaseParameterQuery.builder().build());
            Trace.out("queried v$parameter");
            // All parameter rows are fetched once and scanned in memory for the three parameters
            // below, each matched by trimmed, case-insensitive name.
            List<DatabaseParameterRow> paramRows = dbParameterResult.getRows();

            String cpuCount = null;
            Integer instanceCount = null;

            // findAny returns any one matching row when several exist, such as one per instance,
            // so any of their values may be taken. A missing row or a null value leaves cpuCount
            // null; the same rule applies to compatible.
            DatabaseParameterRow cpuParam = paramRows.stream()
                                            .filter(paramRow -> "cpu_count".equalsIgnoreCase(paramRow.getName().trim()))
                                            .findAny()
                                            .orElse(null);
            if (cpuParam != null && cpuParam.getValue() != null) {
                cpuCount = cpuParam.getValue();
                Trace.out("CPU Count obtained " + cpuCount);
            }

            String compatible = null;
            DatabaseParameterRow compatibleParam = paramRows.stream()
                                            .filter(paramRow -> "compatible".equalsIgnoreCase(paramRow.getName().trim()))
                                            .findAny()
                                            .orElse(null);
            if (compatibleParam != null && compatibleParam.getValue() != null) {
                compatible = compatibleParam.getValue();
                Trace.out("COMPATIBLE parameter value obtained: " + compatible);
            }

            boolean globalNames = false;
            DatabaseParameterRow globalNamesParam = paramRows.stream()
                    .filter(paramRow -> "global_names".equalsIgnoreCase(paramRow.getName().trim()))
                    .findAny()
                    .orElse(null);
            if (globalNamesParam != null && globalNamesParam.getValue() != null) {
                // Boolean.valueOf yields true only for the text true in any letter case. FALSE or
                // any other string leaves globalNames false.
                globalNames = Boolean.valueOf(globalNamesParam.getValue());
                Trace.out("global_names obtained " + globalNames);
            }

            // Get active instances count
            Trace.out("Obtaining ActiveInstancesResult");
            // instanceCount is the count column of the first row, not the number of rows returned.
            // It stays null when the query returns none.
            ActiveInstancesResult result = dbClient.queryActiveInstances(ActiveInstancesQuery.builder().build());
            int count = result.getRows().size();
            if (count > 0) {
                instanceCount = result.getRows().get(0).getCount();
                Trace.out("Instance Count obtained " + instanceCount);
            }

            // Instance banner 
            Trace.out("Obtaining banner ");
            String banner = null;
            // The banner is returned in the result and is parsed again later for a release number
            // when the Exadata/ODA or platform checks run.
            OracleBannerResult bannerResult = dbClient.queryOracleBanner(OracleBannerQuery.builder().build());
            count = bannerResult.getRows().size();
            if (count > 0) {
                banner = bannerResult.getRows().get(0).getBanner();
                Trace.out("banner obtained " + banner);
            }

            // DB Time zone version
            Trace.out("Obtaining timezone version");
            String tzVersion = null;
            OracleTimezoneResult tzVersionResult = dbClient.queryOracleTimezone(OracleTimezoneQuery.builder().build());
            count = tzVersionResult.getRows().size();
            if (count > 0) {
                tzVersion = tzVersionResult.getRows().get(0).getVersion();
                Trace.out("tz version obtained " + tzVersion);
            }

            Trace.out("checking v$database columns");
            DatabaseViewRow.CdbMode cdbMode = null;
            DatabaseViewRow.ArchiveLogMode archiveLogMode = null;
            DatabaseViewRow.MinimalSupplementalLogging minSuppLogging = null;
            DatabaseViewRow.ForceLoggingMode forceLoggingMode = null;
            // conIdCount defaults to 1 and is replaced only for a container database, by the
            // containers count query.
            Integer conIdCount = 1;
            String currentScn = null;
            
            Trace.out("querying v$database ...");
            DatabaseViewResult dbViewResult = dbClient.queryDatabaseView(
                    DatabaseViewQuery.builder().build());
            Trace.out("queried v$database");
            // v$database is read once. The same row supplies CDB mode, current SCN and, when
            // requested, the three logging modes below.
            DatabaseViewRow vdatabaseRow = dbViewResult.getRows().get(0);
            Trace.out("checking v$database columns");
            // For major version 11 the CDB column is not read and NO is assumed. The containers
            // query and every isMultiTenant branch are therefore skipped for such databases.
            cdbMode = majorVersion > 11 ? vdatabaseRow.getCdbMode() : DatabaseViewRow.CdbMode.NO;
            if (cdbMode.equals(DatabaseViewRow.CdbMode.YES)) {
                ContainersCountResult containersCountResult = dbClient.queryContainersCount(
                        ContainersCountQuery.builder().build());
                ContainersCountRow containersCountRow = containersCountResult.getRows().get(0);
                conIdCount = containersCountRow.getConIdCount();
            }

            currentScn = vdatabaseRow.getCurrentScn();

            Trace.out("CDB mode : %s", cdbMode.toString());
            Trace.out("current scn " + currentScn);
            Trace.out("Con ID count: %s", conIdCount);

            boolean isMultiTenant = cdbMode.equals(DatabaseViewRow.CdbMode.YES);
            String pdbName = null;
            // The three logging modes are read only when at least one of these four flags is set.
            // Otherwise archiveLogMode, minSuppLogging and forceLoggingMode stay null and the
            // result carries null for them.
            if (Boolean.TRUE.equals(requestBody.getPdbNameQuery()) ||
                    Boolean.TRUE.equals(requestBody.getArchiveLogModeQuery()) ||
                    Boolean.TRUE.equals(requestBody.getMinimumSupplementalLoggingQuery()) ||
                    Boolean.TRUE.equals(requestBody.getForceLoggingModeQuery())) {

                Trace.out("checking cols of v$database");

                // The PDB name is looked up only for a container database with the PDB name flag
                // set, and it is the first row of the PDB query. With no rows, getIsADB FALSE
                // raises PDB_NOT_FOUND, which the catch below does not take, so it reaches the
                // caller unwrapped. TRUE or a null flag leaves pdbName null.
                if (isMultiTenant && Boolean.TRUE.equals(requestBody.getPdbNameQuery())) {
                    DbaPdbsResult pdbResult = dbClient.queryDbaPdbs(
                            DbaPdbsQuery.builder().build());
                    if (pdbResult.getRows() != null && !pdbResult.getRows().isEmpty()) {
                        pdbName = pdbResult.getRows().get(0).getPdbName();
                    } else {
                        // Allow PDB not found for ADB-S target database type
                        if(Boolean.FALSE.equals(requestBody.getIsADB())) {
                            throw new ZdmAgentException(PrGzMsgID.PDB_NOT_FOUND, globalName);
                        } else if (Boolean.TRUE.equals(requestBody.getIsADB())) {
                            pdbName = null;
                        }
                    }
                } else {
                    pdbName = null;
                }

                archiveLogMode = vdatabaseRow.getArchiveLogMode();
                Trace.out("ARCHIVE log mode : %s", archiveLogMode.toString());
                minSuppLogging = vdatabaseRow.getMinimalSupplementalLogging();
                Trace.out("Min supplemental logging : %s", minSuppLogging.toString());
                forceLoggingMode = vdatabaseRow.getForceLoggingMode();
                Trace.out("FORCE logging : %s", forceLoggingMode.toString());
            }

            String oracleHome = null;
            String oracleHomeOwner = null;
            Integer oracleHomeOwnerID = null;
            Integer oracleGroupID = null;
            String dbUsageType = null;

            // Below 12 the Oracle home comes from a procedure; from 12 on it comes from a query.
            // When this flag is off, oracleHome and oracleHomeOwner stay null. The Exadata/ODA and
            // platform steps then pass those nulls to RHPHELPERUtil.
            if (Boolean.TRUE.equals(requestBody.getOracleHomeQuery())) {

                if (majorVersion < 12) {
                    Trace.out("find Oracle home of 11.2 DB");
                    Trace.out("dbClient : %s", (dbClient == null ? "null" : "not null"));
                    oracleHome = dbClient.getOracleHome(
                            GetOracleHomeProcedure.builder()
                                    .build()).getOracleHome();
                    Trace.out("Oracle home: %s", oracleHome);
                } else {
                    Trace.out("find Oracle home of DB");
                    OracleHomeResult oracleHomeResult = dbClient.queryOracleHome(OracleHomeQuery.builder().build());
                    OracleHomeRow oracleHomeRow = oracleHomeResult.getRows().get(0);
                    oracleHome = oracleHomeRow.getOracleHome();
                    Trace.out("Oracle home: %s", oracleHome);
                }

                RemoteFactory rf = RemoteFactory.getInstance();
                oracleHomeOwner = null;

                if (hostAuthDetails != null) {
                    // The owner is the owner of the oracle binary under the home, read on the
                    // named host with the supplied credentials. The numeric user ID and primary
                    // group ID of that owner are then resolved on the same host.
                    oracleHomeOwner = rf.getFileOwner(oracleHome+"/bin/oracle",
                                                      requestBody.getHostname(), hostAuthDetails);
                    Trace.out("Oracle home owner: %s", oracleHomeOwner);

                    IDInfo idInfo =  rf.getIDInfo(oracleHomeOwner,
                            requestBody.getHostname(),
                            hostAuthDetails);

                    int id = idInfo.getUserIDInfo().getID();
                    Trace.out("Oracle Home ownerID  : " + id);
                    oracleHomeOwnerID = new Integer(id);
                    int gid =  idInfo.getPrimaryGroupIDInfo().getID();
                    Trace.out("Oracle Home groupID  : " + gid);
                    oracleGroupID = new Integer(gid);
                }
            }

            // Temp tablespaces are always queried, with the include-schemas list passed as owners,
            // whatever the request flags say.
            List<String> tempTablespaces = new ArrayList<>();
            Trace.out("Get temp tablespaces ");
            DbaTablespacesResult tsResult =  dbClient.getTablespaces(
                    GetTablespacesQuery.builder().owners(requestBody.getIncludeSchemas()).temp(true).build());

            for (DbaTablespacesViewRow row: tsResult.getRows()) {
                String tsName = row.getTablespaceName();
                Trace.out("Temp Tablespace found " + tsName);
                tempTablespaces.add(tsName);
            }

            Trace.out("executed get tablespace query");

            // Query the database usage type when requested
            if(Boolean.TRUE.equals(requestBody.getDbUsageTypeQuery())) {
                Trace.out("checking the usage type of the database");
                DBUsageTypeResult dBUsageTypeResult = dbClient.queryDBUsageType(
                        DBUsageTypeQuery.builder().build());
                List<DBUsageTypeRow> dBUsageTypeRowList = dBUsageTypeResult.getRows();
                if (dBUsageTypeRowList != null && !dBUsageTypeRowList.isEmpty()) {
                    dbUsageType = dBUsageTypeRowList.get(0).getUsageType();
                }
                Trace.out("dbUsageType: %s", dbUsageType);
            }

            List<DatabaseObject> userSchemas = new ArrayList<>();
            List<DatabaseObject> userTables = new ArrayList<>();

            // Computed once and shared by the user tables, user schemas and GoldenGate support
            // queries. For 12 and later it is null when no schemas are excluded. The addAll calls
            // below never meet that null, because they run only when excludeSchemas is non-null or
            // the version is below 12.
            List<String> excludeUsers = getExcludedSchemas(requestBody, dbClient, majorVersion);

            if (Boolean.TRUE.equals(requestBody.getUserTablesQuery())) {
                Trace.out("querying DBA_OBJECTS ...");
                // These appends follow getExcludedSchemas, which has already merged and
                // deduplicated the same names. The list can therefore hold a requested or 11g name
                // twice. The schema and GoldenGate queries below see these additions too, because
                // they share the same list object.
                if (requestBody.getExcludeSchemas() != null){
                    excludeUsers.addAll(requestBody.getExcludeSchemas());
                }
                if (majorVersion < 12){
                    excludeUsers.addAll(ORACLE_MAINTAINED_USERS_11G);
                }
                // Tables of the included schemas, leaving out the exclude list, Oracle-maintained
                // users, the GoldenGate admin user and common users. isPre12c is true below major
                // version 12. Each row becomes an owner and object name pair.
                DbaObjectsResult dbaObjectsResult = dbClient.queryDbaObjects(
                        DbaObjectsQuery.builder()
                        .objectType(DbObjectType.TABLE)
                        .includeUsers(requestBody.getIncludeSchemas())
                        .isPre12c(majorVersion < 12)
                        .excludeUsers(excludeUsers)
                        .oracleMaintainedUser(OracleMaintained.N)
                        .excludeGgAdminUser(true)
                        .excludeCommonUsers(true)
                        .build());
                for (DbaObjectsViewRow row : dbaObjectsResult.getRows()){
                    userTables.add(DatabaseObject
                            .builder()
                            .owner(row.getOwner())
                            .objectName(row.getObjectName())
                            .build());
                }
            }

            HashSet<String> schemaSet = new HashSet<String>();

            // schemaSet only feeds the trace line. The returned userSchemas list holds one
            // DatabaseObject per row, with only the owner set.
            if (Boolean.TRUE.equals(requestBody.getUserSchemasQuery())) {

                DbaUsersResult DbaUsersResult1 = dbClient.queryDbaUsers(
                        DbaUsersQuery.builder()
                            .isPre12c(majorVersion < 12)
                            .excludeUsers(excludeUsers)
                            .oracleMaintainedUser(OracleMaintained.N)
                            .excludeGgAdminUser(true)
                            .excludeCommonUsers(true)
                            .build());

                for (DbaUsersViewRow row : DbaUsersResult1.getRows()) {
                    schemaSet.add(row.getUserName());
                    userSchemas.add(DatabaseObject
                                    .builder()
                                    .owner(row.getUserName())
                                    .build());
                }

                Trace.out("user schema identified " + schemaSet.toString());
            }

            HashSet<String> oracleSchemaSet = new HashSet<String>();

            // Below 12 the fixed 11g list is used; otherwise every DBA_USERS row flagged
            // ORACLE_MAINTAINED Y is taken. The set removes duplicates, and an empty set becomes
            // null in the result rather than an empty list.
            if (Boolean.TRUE.equals(requestBody.getOracleMaintainedUsersQuery())) {

                // Select list of users in ORACLE_MAINTAINED_USERS_11G or query dba_users for a pdb
                if (majorVersion < 12) {
                    ORACLE_MAINTAINED_USERS_11G.forEach(value -> oracleSchemaSet.add(value));
                } else {
                    DbaUsersResult DbaUsersResult1 = dbClient.queryDbaUsers(
                            DbaUsersQuery.builder()
                                    .oracleMaintainedUser(OracleMaintained.Y)
                                    .build());

                    for (DbaUsersViewRow row : DbaUsersResult1.getRows()) {
                        oracleSchemaSet.add(row.getUserName());
                    }

                    Trace.out("Oracle Maintained schema identified " + oracleSchemaSet.toString());
                }
            }

            List<DatabaseObject> noExportObjects = new ArrayList<>();
            // Each row of the Data Pump no-export view becomes a schema and object name pair in
            // noExportObjects. The list stays empty when the flag is off.
            if (Boolean.TRUE.equals(requestBody.getNoExportQuery())) {
                Trace.out("querying KU_NOEXP_VIEW ...");
                DataPumpNoExportViewResult noExportResult = dbClient.queryDataPumpNoExportView(
                        DataPumpNoExportViewQuery.builder().build());
                for (DataPumpNoExportViewRow row : noExportResult.getRows()){
                    noExportObjects.add(DatabaseObject
                            .builder()
                            .owner(row.getSchema())
                            .objectName(row.getObjectName())
                            .build());
                }
            }

            List<DatabaseObject> ggUnsupportedObjects = new ArrayList<>();
            List<DatabaseObject> ggIdKeySupportedObjects = new ArrayList<>();
            List<DatabaseObject> ggInternalSupportedObjects = new ArrayList<>();
            List<DatabaseObject> ggPlsqlSupportedObjects = new ArrayList<>();

            // Only the four listed support modes are requested. Each row is placed in the list for
            // its mode, and any other mode is dropped by the default branch.
            if (Boolean.TRUE.equals(requestBody.getGgSupportModeQuery())) {
                Trace.out("querying DBA_GOLDENGATE_SUPPORT_MODE ...");
                DbaGoldenGateSupportModeResult ggSupportResult = dbClient.queryGoldenGateSupportMode(
                        DbaGoldenGateSupportModeQuery.builder()
                                .isPre12c(majorVersion < 12)
                                .excludeUsers(excludeUsers)
                                .oracleMaintainedUser(OracleMaintained.N)
                                .excludeGgAdminUser(true)
                                .supportModes(Arrays.asList(GoldenGateSupportModes.ID_KEY,
                                                            GoldenGateSupportModes.INTERNAL,
                                                            GoldenGateSupportModes.PLSQL,
                                                            GoldenGateSupportModes.NONE))
                                .build());
                for (GoldenGateSupportModeRow row : ggSupportResult.getRows()){
                    DatabaseObject dbObject = DatabaseObject
                            .builder()
                            .owner(row.getSchemaName())
                            .objectName(row.getTableName())
                            .build();
                    switch (row.getSupportMode()) {
                        case ID_KEY:
                            ggIdKeySupportedObjects.add(dbObject);
                            break;
                        case INTERNAL:
                            ggInternalSupportedObjects.add(dbObject);
                            break;
                        case PLSQL:
                            ggPlsqlSupportedObjects.add(dbObject);
                            break;
                        case NONE:
                            ggUnsupportedObjects.add(dbObject);
                            break;
                        default:
                            break;
                    }
                }
            }

            List<GoldenGatePrivilege> dbaGoldenGatePrivileges = new ArrayList<>();
            if (Boolean.TRUE.equals(requestBody.getDbaGoldenGatePrivilegesQuery())) {
                Trace.out("querying DBA_GOLDENGATE_PRIVILEGES ...");
                DbaGoldenGatePrivilegesResult dbaGgPrivs = dbClient.queryDbaGoldenGatePrivileges(
                        DbaGoldenGatePrivilegesQuery.builder().build());
                for (GoldenGatePrivilegesRow row : dbaGgPrivs.getRows()) {
                    dbaGoldenGatePrivileges.add(GoldenGatePrivilege
                            .builder()
                            .username(row.getUsername())
                            .privilegeType(row.getPrivilegeType().toString())
                            .build());
                }
            }

            List<SystemPrivilege> dbaSystemPrivileges = new ArrayList<>();
            if (Boolean.TRUE.equals(requestBody.getDbaSystemPrivilegesQuery())) {
                // The connecting user name from the data source details is passed as the admin
                // user of the privilege query. Each row gives a grantee and privilege pair.
                String ggadminUser = requestBody.getConnectionDetails().getDataSourceDetails().getUsername();
                Trace.out("querying DBA_SYS_PRIVILEGES ...");
                DbaSystemPrivilegesResult dbaSysPrivs = dbClient.queryDbaSystemPrivileges(
                        DbaSystemPrivilegesQuery.builder()
                                .adminUsername(ggadminUser)
                                .build());
                for (SystemPrivilegesRow row : dbaSysPrivs.getRows()) {
                    dbaSystemPrivileges.add(SystemPrivilege
                            .builder()
                            .grantee(row.getGrantee())
                            .privilege(row.getPrivilege())
                            .build());
                }
            }

            List<GoldenGatePrivilege> cdbGoldenGatePrivileges = new ArrayList<>();
            // CDB-wide GoldenGate privileges are queried only for a container database. For other
            // databases the list stays empty even when requested.
            if (isMultiTenant && Boolean.TRUE.equals(requestBody.getCdbGoldenGatePrivilegesQuery())) {
                Trace.out("querying CDB_GOLDENGATE_PRIVILEGES ...");
                CdbGoldenGatePrivilegesResult cdbGgPrivs = dbClient.queryCdbGoldenGatePrivileges(
                        CdbGoldenGatePrivilegesQuery.builder().build());
                Trace.out("CDB_GOLDENGATE_PRIVILEGES row count: %d", cdbGgPrivs.getRows().size());
                for (GoldenGatePrivilegesRow row : cdbGgPrivs.getRows()) {
                    cdbGoldenGatePrivileges.add(GoldenGatePrivilege
                            .builder()
                            .username(row.getUsername())
                            .privilegeType(row.getPrivilegeType().toString())
                            .build());
                }
            }

            boolean isGgReplicationEnabled = false;
            if (Boolean.TRUE.equals(requestBody.getGgReplicationEnabledQuery())) {
                Trace.out("querying parameter enable_goldengate_replication");
                // Each row's value goes into a set. If rows disagree, for example one TRUE and one
                // FALSE, the set has two members and PARAM_VAL_NOT_SAME is raised. With agreeing
                // rows the last row's value is kept; with no rows the value stays false.
                Set<Boolean> paramSet = new HashSet<>();
                GoldenGateReplicationParameterResult ggParamResult = dbClient.queryGoldenGateReplicationParameter(
                        GoldenGateReplicationParameterQuery.builder().build());
                for (BooleanParameterRow row : ggParamResult.getRows()){
                    isGgReplicationEnabled = row.isParameterValue();
                    paramSet.add(new Boolean(row.isParameterValue()));
                }
                if (paramSet.size() > 1) {
                    throw new ZdmAgentException(PrGzMsgID.PARAM_VAL_NOT_SAME,
                                                "ENABLE_GOLDENGATE_REPLICATION",
                                                globalName);
                }
            }

            // -1 is returned when the flag is off or no rows come back. Otherwise the same
            // all-rows-agree rule as above applies.
            long streamsPoolSize = -1;
            if (Boolean.TRUE.equals(requestBody.getStreamsPoolSizeQuery())) {
                Trace.out("querying parameter streams_pool_size");
                Set<Long> paramSet = new HashSet<>();
                StreamsPoolSizeParameterResult streamsPoolResult = dbClient.queryStreamsPoolSizeParameter(
                        StreamsPoolSizeParameterQuery.builder().build());
                for (BigIntegerParameterRow row : streamsPoolResult.getRows()){
                    streamsPoolSize = row.getParameterValue();
                    paramSet.add(new Long(row.getParameterValue()));
                }
                if (paramSet.size() > 1) {
                    throw new ZdmAgentException(PrGzMsgID.PARAM_VAL_NOT_SAME,
                                                "STREAMS_POOL_SIZE",
                                                globalName);
                }
            }

            String dbUniqueName = null;
            // DB_UNIQUE_NAME and the SID below each take the first row of their query, so each
            // query must return a row when its flag is set.
            if (Boolean.TRUE.equals(requestBody.getDbUniqueNameQuery())) {
                Trace.out("querying DB_UNIQUE_NAME");
                DbUniqueNameResult dbUniqueNameResult = dbClient.queryDbUniqueName(
                        DbUniqueNameQuery.builder().build());
                StringParameterRow dbUniqueNameRow = dbUniqueNameResult.getRows().get(0);
                dbUniqueName = dbUniqueNameRow.getParameterValue();
                Trace.out("DB_UNIQUE_NAME : %s", dbUniqueName);
            }

            String dbSid = null;
            if (Boolean.TRUE.equals(requestBody.getDbSidQuery())) {
                Trace.out("querying DB SID");
                DbSidResult dbSidResult = dbClient.queryDbSid(
                        DbSidQuery.builder().build());
                DbSidRow dbSidRow = dbSidResult.getRows().get(0);
                dbSid = dbSidRow.getDbSid();
                Trace.out("DB SID: %s", dbSid);
            }
            List<DatabaseLink> databaseLinks = new ArrayList<>();
            // A non-null link name triggers the query. A null VALID column is reported as YES.
            if (requestBody.getDbLinkName() != null){
                Trace.out("querying DBA_DB_LINKS ...");
                DbaDbLinksResult dbLinksResult = dbClient.queryDbaDbLinks(DbaDbLinksQuery.builder().dbLinkName(requestBody.getDbLinkName()).build());
                Trace.out("DBA_DB_LINKS row count: %d", dbLinksResult.getRows().size());
                for (DbaDbLinksViewRow row : dbLinksResult.getRows()) {
                    databaseLinks.add(DatabaseLink
                            .builder()
                            .owner(row.getOwner())
                            .valid(row.getValid() == null ? "YES" : row.getValid().toString())
                            .dbLinkName(row.getDbLinkName())
                            .build());
                }
            }

            List<DirectoryObject> directoryObjects = new ArrayList<>();
            if (requestBody.getDbDirectoryName() != null){
                Trace.out("querying DBA_DIRECTORIES ...");
                boolean checkIsSymlink = false;
                // The symlink check reaches the query only when requested and the major version is
                // at least 19. For example, on an 18 database it stays off even when requested.
                if (requestBody.getCheckIsSymlink() != null
                        && requestBody.getCheckIsSymlink()
                        && majorVersion >= 19) {
                    checkIsSymlink = true;
                }
                DbaDirectoriesResult dbDirsResult = dbClient.queryDbaDirectories(DbaDirectoriesQuery.builder()
                        .directoryName(requestBody.getDbDirectoryName())
                        .checkIsSymlink(checkIsSymlink)
                        .build());
                Trace.out("DBA_DIRECTORIES row count: %d", dbDirsResult.getRows().size());
                for (DbaDirectoriesViewRow row : dbDirsResult.getRows()) {
                    directoryObjects.add(DirectoryObject
                            .builder()
                            .owner(row.getOwner())
                            .directoryName(row.getDirectoryName())
                            .directoryPath(row.getDirectoryPath())
                            .isSymlink(row.getIsSymlink())
                            .build());
                }
            }

            Boolean isTgtExadata = false;
            Boolean isTgtODA = false;

            // Exadata and ODA detection need both the non-cloud flag and host credentials. ODA is
            // checked only when the marker file is absent, so at most one of the two flags ends up
            // true.
            if (Boolean.TRUE.equals(requestBody.getIsNonCloudQuery()) && hostAuthDetails != null) {
                RemoteFactory rf = RemoteFactory.getInstance();
                isTgtExadata = rf.isFileExists(EXADATA_ENV_FILE, requestBody.getHostname(),
                        hostAuthDetails);

                if (!isTgtExadata) {
                    // Takes the banner text between Release plus its following space and the first
                    // hyphen. For a banner ending in Release 19.0.0.0.0 - Production this yields
                    // 19.0.0.0.0 with the space before the hyphen kept. The banner must be
                    // non-null and contain both markers.
                    String fullVersion = banner.substring(banner.indexOf("Release")+8, banner.indexOf("-"));
                    RHPHELPERUtil rhphelper = new RHPHELPERUtil(oracleHome, hostAuthDetails,
                                                                oracleHomeOwner, true,
                                                                false, Version.getVersion(fullVersion));
                    isTgtODA = rhphelper.isODA(requestBody.getHostname());
                }
            }

            String platform = null;
            // Platform detection uses the same banner parsing and helper construction and runs
            // only with host credentials.
            if (Boolean.TRUE.equals(requestBody.getPlatformQuery()) && hostAuthDetails != null) {
                String fullVersion = banner.substring(banner.indexOf("Release")+8, banner.indexOf("-"));
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(oracleHome, hostAuthDetails,
                                                            oracleHomeOwner, true,
                                                            false, Version.getVersion(fullVersion));
                platform = rhphelper.getPlatform(requestBody.getHostname());
            }

            String timeZone = null;
            if (Boolean.TRUE.equals(requestBody.getTimeZoneQuery())) {
                // The time zone is taken from the first row, so the query must return one when
                // requested.
                timeZone = dbClient.queryTimeZone(DbTimeZoneQuery.builder().build()).getRows().get(0).getTimeZone();
            }

            List<DatabaseParameter> jobQueueProcesses = new ArrayList<>();
            // One DatabaseParameter is added per row, each with its instance name. Per-instance
            // values are returned as they are, not checked for agreement.
            if (Boolean.TRUE.equals(requestBody.getJobQueueProcessesQuery())) {
                Trace.out("querying parameter job_queue_processes");
                Set<BigInteger> paramSet = new HashSet<>();
                JobQueueProcessesParameterResult paramQueryResult = dbClient.queryJobQueueProcessesParameter(
                        JobQueueProcessesParameterQuery.builder().build());
                if (paramQueryResult.getRows() != null) {
                    for (BigIntegerParameterRow row : paramQueryResult.getRows()){
                        jobQueueProcesses.add(DatabaseParameter
                                .builder()
                                .instanceName(row.getInstanceName())
                                .parameterName(row.getParameterName())
                                .parameterValue(Long.toString(row.getParameterValue()))
                                .build());
                    }
                }
            }

            List<MaterializedView> mViews = new ArrayList<>();
            // A non-null schemas list triggers the query. A null result or empty rows leave mViews
            // empty; each row's updatable flag is converted with toString.
            if (requestBody.getMviewsSchemasQuery() != null) {
                Trace.out("querying materialized views ...");
                DbaMviewsResult dbaMviewsResult = dbClient.queryMviews(DbaMviewsQuery.builder()
                        .schemas(requestBody.getMviewsSchemasQuery())
                        .build());
                Trace.out("queried materialized views");
                if (dbaMviewsResult != null && dbaMviewsResult.getRows() != null
                        && !dbaMviewsResult.getRows().isEmpty()) {
                    for (DbaMviewsViewRow mViewRow : dbaMviewsResult.getRows()) {
                        mViews.add(MaterializedView.builder()
                                .owner(mViewRow.getOwner())
                                .mviewName(mViewRow.getMviewName())
                                .updatable(mViewRow.getUpdatable().toString())
                                .masterLink(mViewRow.getMasterLink())
                                .build());
                    }
                }
            }

            HashSet<String> tablespacesSet = new HashSet<String>();

            // Collects the tablespace names used by all users. The set drops duplicates, and an
            // empty set becomes an empty list in the result.
            if (Boolean.TRUE.equals(requestBody.getAllUsersTablespacesQuery())) {

                DbaTablespacesResult DbaTableResult = dbClient.getTablespaces(GetTablespacesQuery.builder()
                        .includeAllUsersTableSpaces(true).build());

                for (DbaTablespacesViewRow row : DbaTableResult.getRows()) {
                    tablespacesSet.add(row.getTablespaceName());
                }

                Trace.out("table spaces identified " + tablespacesSet.toString());
            }

            // currentScn is parsed with Long.valueOf, so the SCN text must be a decimal that fits
            // a long. ggReplicationEnabled is always present and is false when not queried.
            DatabaseConfigurationDetails configDetails = DatabaseConfigurationDetails.builder()
                    .globalName(globalName)
                    .currentScn(currentScn != null ? Long.valueOf(currentScn) : null)
                    .cpuCount(cpuCount)
                    .compatible(compatible)
                    .instanceCount(instanceCount)
                    .banner(banner)
                    .tzVersion(tzVersion)
                    .dbUniqueName(dbUniqueName)
                    .dbSid(dbSid)
                    .oracleHome(oracleHome)
                    .oracleHomeOwner(oracleHomeOwner)
                    .oracleHomeOwnerID(oracleHomeOwnerID)
                    .oracleGroupID(oracleGroupID)
                    .majorVersion(majorVersion)
                    .nlsCharacterSet(nlsCharacterSet)
                    .version(version)
                    .cdbMode(cdbMode != null ? cdbMode.toString() : null)
                    .conIdCount(conIdCount)
                    .pdbName(pdbName != null ? pdbName.toString() : null)
                    .archiveLogMode(archiveLogMode != null ? archiveLogMode.toString() : null)
                    .minimumSupplementalLogging(minSuppLogging != null ? minSuppLogging.toString() : null)
                    .forceLoggingMode(forceLoggingMode != null ? forceLoggingMode.toString() : null)
                    .ggReplicationEnabled(new Boolean(isGgReplicationEnabled))
                    .streamsPoolSize(streamsPoolSize)
                    .jobQueueProcesses(jobQueueProcesses)
                    .userTables(userTables)
                    .userSchemas(userSchemas)
                    .tempTablespaces(tempTablespaces)
                    .oracleSchemas(!oracleSchemaSet.isEmpty()? new ArrayList<>(oracleSchemaSet) : null)
                    .noExportObjects(noExportObjects)
                    .ggIdKeySupportedObjects(ggIdKeySupportedObjects)
                    .ggInternalSupportedObjects(ggInternalSupportedObjects)
                    .ggPlsqlSupportedObjects(ggPlsqlSupportedObjects)
                    .ggUnsupportedObjects(ggUnsupportedObjects)
                    .materializedViews(mViews)
                    .dbaGoldenGatePrivileges(dbaGoldenGatePrivileges)
                    .dbaSystemPrivileges(dbaSystemPrivileges)
                    .cdbGoldenGatePrivileges(cdbGoldenGatePrivileges)
                    .databaseLinks(databaseLinks)
                    .directoryObjects(directoryObjects)
                    .isTargetODA(isTgtODA)
                    .isTargetExadata(isTgtExadata)
                    .dbUsageType(dbUsageType)
                    .globalNames(globalNames)
                    .timeZone(timeZone)
                    .platform(platform)
                    .tablespaces(new ArrayList<String>(tablespacesSet)).build();

            QueryDatabaseConfigResponse response = QueryDatabaseConfigResponse.builder()
                            .body(configDetails)
                            .build();

            return response;

        } catch (InvalidArgsException | DbClientException | ExecException
                | CompositeOperationException | ConfigurationException | CmdToolUtilException e) {
            // Only the listed checked exceptions are wrapped. The ZdmAgentException raised above
            // for PDB_NOT_FOUND or PARAM_VAL_NOT_SAME, and runtime exceptions, pass through
            // unchanged.
            Trace.out("DB query failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new ZdmAgentException(e);
        }
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public CreateDatapumpJobResponse createDatapumpJob(CreateDatapumpJobRequest request)
            throws InvalidArgsException, ZdmAgentException {

        // Translates the request's string fields into RunDataPumpJobProcedure enums and
        // sub-builders, runs the job through the database client, and reports the final state,
        // host, warnings and errors. A name that a getEnumMember call does not know raises
        // EnumConstNotFoundException, which is wrapped in ZdmAgentException.
        Trace.out("creating Data Pump job");
        final CreateDatapumpJobDetails requestBody = request.getBody().getEntity();
        if (requestBody == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"createDataPumpJob-1"});
        }

        DatabaseConnectionDetails connectionDetails = requestBody.getConnectionDetails();
        if (connectionDetails == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"createDataPumpJob-2"});
        }

        DataSourceDetails dataSourceDetails =
                (connectionDetails == null ? null : connectionDetails.getDataSourceDetails());
        OracleDbClient dbClient = OracleDbClient.builder()
                .dataSourceDetails(dataSourceDetails)
                .build();

        try {
            //Job name
            final String jobName = requestBody.getJobName();
            Trace.out("creating Data Pump job %s", jobName);

            // Job operation type
            RunDataPumpJobProcedure.OperationType opType =
                    RunDataPumpJobProcedure.OperationType.getEnumMember(requestBody.getOperationType());
            Trace.out("Data pump operation type %s", opType.toString());

            // Datapump job mode
            RunDataPumpJobProcedure.JobMode jobMode =
                    RunDataPumpJobProcedure.JobMode.getEnumMember(requestBody.getJobMode());
            Trace.out("Data pump job mode %s", jobMode.toString());

            // Datpump job version
            RunDataPumpJobProcedure.Version version =
                    RunDataPumpJobProcedure.Version.getEnumMember(requestBody.getVersion());
            Trace.out("Data pump job compatibilty version %s", version.toString());

            // A null parallelism is passed through unchanged to the procedure builder. skipCurrent
            // and noCluster are read as primitives.
            Integer parallelism = (requestBody.getParallelism() != null
                    ? (Integer) requestBody.getParallelism() : null);
            boolean skipCurrent = (boolean) requestBody.isSkipCurrent();
            boolean noCluster = (boolean) requestBody.isNoCluster();
            String ignoreErrorsList = requestBody.getIgnoreErrorsList();
            String remoteLink = requestBody.getRemoteLink();

            // Metadata filters
            List<RunDataPumpJobProcedure.MetadataFilter> metadataFilters = null;
            if (requestBody.getMetadataFilters() != null) {
                metadataFilters = new ArrayList<>();
                for (CreateDatapumpJobDetails.MetadataFilter filter : requestBody.getMetadataFilters()) {
                    metadataFilters.add(RunDataPumpJobProcedure.MetadataFilter
                            .builder()
                            .type(RunDataPumpJobProcedure.MetadataFilter.Type.getEnumMember(filter.getType()))
                            .values(filter.getValues())
                            .objectType(filter.getObjectType())
                            .build());
                }
            }

            // Metadata remap
            List<RunDataPumpJobProcedure.MetadataRemap> metadataRemaps = null;
            if (requestBody.getMetadataRemaps() != null) {
                metadataRemaps = new ArrayList<>();
                for (CreateDatapumpJobDetails.MetadataRemap remap : requestBody.getMetadataRemaps()) {
                    metadataRemaps.add(RunDataPumpJobProcedure.MetadataRemap
                            .builder()
                            .type(RunDataPumpJobProcedure.MetadataRemap.Type.getEnumMember(remap.getType()))
                            .oldValue(remap.getOldValue())
                            .newValue(remap.getNewValue())
                            .build());
                }
            }

            // Datapump job files
            List<RunDataPumpJobProcedure.DatapumpFile> files = null;
            if (requestBody.getFiles() != null) {
                files = new ArrayList<>();
                for (CreateDatapumpJobDetails.DatapumpFile file : requestBody.getFiles()) {
                    files.add(RunDataPumpJobProcedure.DatapumpFile
                            .builder()
                            .filetype(RunDataPumpJobProcedure.DatapumpFile.Type.getEnumMember(file.getFiletype()))
                            .filename(file.getFilename())
                            .filesize(file.getFilesize())
                            .directory(file.getDirectory())
                            .reusefile(file.getReusefile())
                            .build());
                }
            }

            // Datapump parameters
            Parameters parameters = null;
            // Each optional enum parameter is converted only when non-null and passed as null
            // otherwise. The four booleans are passed as read. Password, flashback SCN and time,
            // user metadata and metrics go through unchanged.
            if (requestBody.getParameters() != null) {
                boolean dataOnly =
                        requestBody.getParameters().isDataOnly();
                Trace.out("dataOnly : " + dataOnly);
                boolean metadataOnly =
                        requestBody.getParameters().isMetadataOnly();
                Trace.out("metadataOnly : " + metadataOnly);
                boolean estimate =
                        requestBody.getParameters().isEstimate();
                Trace.out("Estimate : " + estimate);
                boolean estimateByStatistics =
                        requestBody.getParameters().isEstimateByStatistics();
                Trace.out("Estimate by statistics" +estimateByStatistics);

                parameters = RunDataPumpJobProcedure.Parameters
                        .builder()
                        .compression(requestBody.getParameters().getCompression() != null ? Parameters.Compression
                                .getEnumMember(requestBody.getParameters().getCompression()) : null)
                        .compressionAlgorithm(requestBody.getParameters().getCompressionAlgorithm() != null
                                ? Parameters.CompressionAlgorithm
                                .getEnumMember(requestBody.getParameters().getCompressionAlgorithm()) : null)
                        .encryption(requestBody.getParameters().getEncryption() != null
                                ? Parameters.Encryption
                                .getEnumMember(requestBody.getParameters().getEncryption()) : null)
                        .encryptionAlgorithm(requestBody.getParameters().getEncryptionAlgorithm() != null
                                ? Parameters.EncryptionAlgorithm
                                .getEnumMember(requestBody.getParameters().getEncryptionAlgorithm()) : null)
                        .encryptionMode(requestBody.getParameters().getEncryptionMode() != null
                                ? Parameters.EncryptionMode
                                .getEnumMember(requestBody.getParameters().getEncryptionMode()) : null)
                        .encryptionPassword(requestBody.getParameters().getEncryptionPassword())
                        .flashbackScn(requestBody.getParameters().getFlashbackScn())
                        .flashbackTime(requestBody.getParameters().getFlashbackTime())
                        .tableExistsAction(requestBody.getParameters().getTableExistsAction() != null
                                ? Parameters.TableExistsAction
                                .getEnumMember(requestBody.getParameters().getTableExistsAction()) : null)
                        .userMetadata(requestBody.getParameters().getUserMetadata())
                        .metrics(requestBody.getParameters().getMetrics())
                        .logtime(requestBody.getParameters().getLogtime() != null
                                ? Parameters.Logtime
                                .getEnumMember(requestBody.getParameters().getLogtime()) : null)
                        .transportable(requestBody.getParameters().getTransportable() != null
                                ? Parameters.Transportable
                                .getEnumMember(requestBody.getParameters().getTransportable()) : null)
                        .estimate(estimate)
                        .metadataOnly(metadataOnly)
                        .dataOnly(dataOnly)
                        .estimateByStatistics(estimateByStatistics)
                        .build();

            }

            // The procedure object gathers every converted setting. Its getParameterList is what
            // the listener receives below.
            RunDataPumpJobProcedure dpProc =
                    RunDataPumpJobProcedure.builder()
                            .operationType(opType)
                            .jobMode(jobMode)
                            .jobName(jobName)
                            .version(version)
                            .files(files)
                            .parallelism(parallelism)
                            .noCluster(noCluster)
                            .ignoreErrorsList(ignoreErrorsList)
                            .skipCurrent(skipCurrent)
                            .parameters(parameters)
                            .metadataFilters(metadataFilters)
                            .metadataRemaps(metadataRemaps)
                            .remoteLink(remoteLink)
                            .build();
            // When a listener is set, the procedure's parameter list is written to it one entry
            // per line before the job runs. The first call loads the PrGz facility bundle so the
            // following message lookup resolves.
            if (plsnr != null) {
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
                plsnr.write(MessageBundle.getMessage(
                        PrGzMsgID.ZDM_DATAPUMP_PARAMETERS,
                        false,
                        new Object[] { String.join("\n", dpProc.getParameterList()) }));
            }
            Trace.out("executing Data Pump job %s", jobName);
            // The details returned by the run carry the final job state and the host the job ran
            // on. These, with the warning and error lists, are copied into the response.
            DatapumpJobDetails jobResult = dbClient.runDataPumpJob(dpProc).getDetails();
            Trace.out("executed Data Pump job %s", jobName);
            DatapumpJobState finalJobState = jobResult.getFinalJobState();
            String hostname = jobResult.getJobHostname();
            Trace.out("Data Pump job ran on host %s with final result %s",
                    hostname, finalJobState.toString());
            List<String> warnings = jobResult.getWarnings();
            List<String> errors = jobResult.getErrors();
            DatapumpJobResult rsDetails =
                    DatapumpJobResult.builder()
                                .jobName(jobName)
                                .jobState(finalJobState.toString())
                                .hostname(hostname)
                                .warnings(warnings)
                                .errors(errors)
                                .build();

            CreateDatapumpJobResponse response = CreateDatapumpJobResponse.builder()
                                                        .body(rsDetails).build();
            return response;

        } catch (InvalidArgsException | EnumConstNotFoundException | DbClientException e) {
            Trace.out("Data Pump job failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new ZdmAgentException(e);
        }
    }

    @Override
    public SuspendDatapumpJobResponse suspendDatapumpJob(SuspendDatapumpJobRequest request)
            throws InvalidArgsException, ZdmAgentException {

        // Suspends the named job of jobUser and reports SUSPENDED without reading the state back.
        // A failed call instead surfaces as a wrapped DbClientException.
        Trace.out("Suspend Data Pump job...");
        final SuspendDatapumpJobDetails requestBody = request.getBody().getEntity();
        if (requestBody == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"SuspendDatapumpJob-1"});
        }

        DatabaseConnectionDetails connectionDetails = requestBody.getConnectionDetails();
        if (connectionDetails == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"SuspendDatapumpJob-2"});
        }

        DataSourceDetails dataSourceDetails = connectionDetails.getDataSourceDetails();
        OracleDbClient dbClient = OracleDbClient.builder()
                .dataSourceDetails(dataSourceDetails)
                .build();
        try {
            final String jobName = requestBody.getJobName();
            final String jobUser = requestBody.getJobUser();

            Trace.out("Suspending Datapump job %s", jobName);
            dbClient.suspendDataPumpJob(
                    SuspendDataPumpJobProcedure.builder()
                            .jobName(jobName)
                            .jobUser(jobUser)
                            .build());
            Trace.out("Suspended Datapump job %s", jobName);
            DatapumpJobResult rsDetails =
                    DatapumpJobResult.builder()
                            .jobName(jobName)
                            .jobState("SUSPENDED")
                            .build();

            SuspendDatapumpJobResponse response = SuspendDatapumpJobResponse.builder()
                    .body(rsDetails).build();
            return response;

        } catch (InvalidArgsException | DbClientException e) {
            Trace.out("DataPump Suspend job failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new ZdmAgentException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public StopDatapumpJobResponse stopDatapumpJob(StopDatapumpJobRequest request)
            throws InvalidArgsException, ZdmAgentException {
        // Stops the named job of jobUser and reports STOPPED without reading the state back.
        // Client failures are wrapped in ZdmAgentException.
        Trace.out("querying Data Pump job status");
        final StopDatapumpJobDetails requestBody = request.getBody().getEntity();
        if (requestBody == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"stopDatapumpJob-1"});
        }

        DatabaseConnectionDetails connectionDetails = requestBody.getConnectionDetails();
        if (connectionDetails == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"stopDatapumpJob-2"});
        }

        DataSourceDetails dataSourceDetails = connectionDetails.getDataSourceDetails();
        OracleDbClient dbClient = OracleDbClient.builder()
                .dataSourceDetails(dataSourceDetails)
                .build();
        try {
            final String jobName = requestBody.getJobName();
            final String jobUser = requestBody.getJobUser();

            Trace.out("stopping Datapump job %s", jobName);
            dbClient.stopDataPumpJob(
                    StopDataPumpJobProcedure.builder()
                            .jobName(jobName)
                            .jobUser(jobUser)
                            .build());
            Trace.out("stopped Datapump job %s", jobName);
            DatapumpJobResult rsDetails =
                    DatapumpJobResult.builder()
                            .jobName(jobName)
                            .jobState("STOPPED")
                            .build();

            StopDatapumpJobResponse response = StopDatapumpJobResponse.builder()
                                                        .body(rsDetails).build();
            return response;

        } catch (InvalidArgsException | DbClientException e) {
            Trace.out("DataPump stop failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new ZdmAgentException(e);
        }
    }

    @Override
    public UpdateDatapumpJobResponse updateDatapumpJob(UpdateDatapumpJobRequest request)
            throws InvalidArgsException, ZdmAgentException {

        // Changes the named job's parallel degree, passed as read from the request and possibly
        // null. It reports UPDATED without reading the job back.
        Trace.out("Update Data Pump job...");
        final UpdateDatapumpJobDetails requestBody = request.getBody().getEntity();
        if (requestBody == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"UpdateDatapumpJob-1"});
        }

        DatabaseConnectionDetails connectionDetails = requestBody.getConnectionDetails();
        if (connectionDetails == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"UpdateDatapumpJob-2"});
        }

        DataSourceDetails dataSourceDetails = connectionDetails.getDataSourceDetails();
        OracleDbClient dbClient = OracleDbClient.builder()
                .dataSourceDetails(dataSourceDetails)
                .build();
        try {
            final String jobName = requestBody.getJobName();
            final String jobUser = requestBody.getJobUser();
            final Integer degree = requestBody.getParallelismDegree();

            Trace.out("Updating Datapump job %s", jobName);
            Trace.out("parallel degree " + degree );
            dbClient.updateDataPumpJob(
                    UpdateDataPumpJobProcedure.builder()
                            .jobName(jobName)
                            .jobUser(jobUser)
                            .degree(degree)
                            .build());
            Trace.out("Updateed Datapump job %s", jobName);
            DatapumpJobResult rsDetails =
                    DatapumpJobResult.builder()
                            .jobName(jobName)
                            .jobState("UPDATED")
                            .build();

            UpdateDatapumpJobResponse response = UpdateDatapumpJobResponse.builder()
                    .body(rsDetails).build();
            return response;

        } catch (InvalidArgsException | DbClientException e) {
            Trace.out("Update datapump job failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new ZdmAgentException(e);
        }
    }

    @Override
    public ListDataPumpDumpsResponse listDataPumpDumpsSql(ListDataPumpDumpsRequest request)
            throws InvalidArgsException, ZdmAgentException {

        // Lists dump files of a directory object through a database procedure, narrowed by job
        // name and dump prefix. The file list is copied unchanged into the response.
        Trace.out("list Data Pump job...");
        final ListDataPumpDumpsDetails requestBody = request.getBody().getEntity();
        if (requestBody == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"listDataPumpDump-1"});
        }

        DatabaseConnectionDetails connectionDetails = requestBody.getConnectionDetails();
        if (connectionDetails == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"listDataPumpDump-2"});
        }


        DataSourceDetails dataSourceDetails = connectionDetails.getDataSourceDetails();
        OracleDbClient dbClient = OracleDbClient.builder()
                .dataSourceDetails(dataSourceDetails)
                .build();


        final String dumpPrefix = requestBody.getDumpPrefix();
        final String datapumpDir = requestBody.getDatapumpDir();
        final String jobName = requestBody.getJobName();
        try {
            Trace.out ("listing Datapump dumps ");
            ListDataPumpDumpsResult result =
                    dbClient.listDataPumpDumps(
                            ListDataPumpDumpsProcedure.builder()
                                    .datapumpDir(datapumpDir)
                                    .jobName(jobName)
                                    .dumpPrefix(dumpPrefix)
                                    .build());

            // The database-side details and the agent-side result share simple names with imported
            // classes, so both are written fully qualified here.
            oracle.rhp.database.model.oracle.ListDataPumpDumpsDetails details = result.getDetails();
            Trace.out("files found " + String.valueOf(details.getFiles()));

            oracle.gridhome.zdmagent.model.ListDataPumpDumpsResult rsDetails =
                    oracle.gridhome.zdmagent.model.ListDataPumpDumpsResult
                            .builder().files(details.getFiles()).build();
            ListDataPumpDumpsResponse response = ListDataPumpDumpsResponse.builder()
                    .body(rsDetails).build();
            return response;

        } catch (InvalidArgsException | DbClientException e) {
            Trace.out("DataPump list job failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new ZdmAgentException(e);
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public GetDatapumpJobStatusResponse getDatapumpJobStatus(
            GetDatapumpJobStatusRequest request)
            throws InvalidArgsException, ZdmAgentException {

        // Optionally uploads the job's log file, then reads the job status. The upload is
        // best-effort: setup errors turn it off and transfer errors are only traced. The status
        // query therefore still runs once the body and connection checks pass.
        final GetDatapumpJobStatusDetails requestBody = request.getBody().getEntity();
        if (requestBody == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"getDataPumpStatus-1"});
        }

        final String jobName = requestBody.getJobName();
        Trace.out("querying status of Data Pump job %s", jobName);
        DatabaseConnectionDetails connectionDetails = requestBody.getConnectionDetails();
        if (connectionDetails == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"getDataPumpStatus-2"});
        }

        DataSourceDetails dataSourceDetails = connectionDetails.getDataSourceDetails();
        OracleDbClient dbClient = OracleDbClient.builder()
                .dataSourceDetails(dataSourceDetails).build();

        //If log upload details exists, log file will be uploaded to par/bucket
        GetDatapumpJobStatusDetails.UploadLogDetails uploadLogDetails = requestBody.getUploadLogDetails();
        boolean isUploadLog = uploadLogDetails != null;
        String logFileName = null, logFilePath = null, logBucketUri = null, logParUrl = null;
        RemoteArgs remoteArgs = null;

        if(isUploadLog) {
            try {
                // The log is named after the job; for example, job EXP1 gives EXP1.log. A host
                // path and remote arguments running as the file owner are prepared only when host
                // connection details exist.
                logFileName = jobName + ".log";
                HostConnectionDetails hostAuthDetails = uploadLogDetails.getHostConnectionDetails();
                if (hostAuthDetails != null) {
                    RemoteUserInfo remoteUserInfo = hostAuthDetails.getHostAuthDetails();
                    remoteArgs =  new RemoteArgs(remoteUserInfo);
                    remoteArgs.setAsUser(uploadLogDetails.getFileOwner());
                    // The path joins the directory path with the log name and is canonicalised on
                    // the agent's machine. An IOException there only cancels the upload.
                    File logFile = new File (uploadLogDetails.getDirectoryPath(), jobName + ".log");
                    logFilePath = logFile.getCanonicalPath();
                }
                logBucketUri = uploadLogDetails.getBucketUri();
                logParUrl = uploadLogDetails.getParUrl();
            } catch (InvalidArgsException | ZdmAgentException | ExecException | IOException e) {
                Trace.out("Data pump job %s log will not be uploaded : %s: %s",
                          jobName, e.getClass().getName(), e.getMessage());
                isUploadLog = false;
            }
        }

        try {
            if(isUploadLog) {
                try {
                    // Three upload routes. With remote arguments and a non-blank PAR URL, curl
                    // runs on the host. Without them, a non-blank PAR URL and no credential name
                    // go through the database putObject. Otherwise putObject uses the credential
                    // name and the bucket URI plus /o/ plus the file name; for example, a URI
                    // ending in /b/bkt becomes .../b/bkt/o/EXP1.log.
                    if (remoteArgs != null && logParUrl != null && ! logParUrl.trim().isEmpty()) {
                        /* Upload the log with curl on the host as the file owner;
                           the PAR URL is passed on stdin instead of the command line. */
                        String curlCmd = "/usr/bin/curl";
                        List<String> curlArgs = new ArrayList<String>();
                        // -T uploads the file with -X PUT. -K - makes curl read a configuration
                        // from standard input, where the single --url line set below names the
                        // destination.
                        curlArgs.add("-T");
                        curlArgs.add(logFilePath);
                        curlArgs.add("-X");
                        curlArgs.add("PUT");
                        curlArgs.add("-sS"); // Disable curl progress bar, but still show errors
                        curlArgs.add("-K");
                        curlArgs.add("-");
                        String [] stdin = new String[] {"--url " + logParUrl};
                        remoteArgs.setStdin(stdin);

                        // 10 hour timeout for the upload
                        RemoteFactory.getInstance().getExecCommandNoUserEq(remoteArgs).runCmd(curlCmd,
                                                                          curlArgs.toArray(new String[0]),
                                                                          new String[] {uploadLogDetails.getHostname()},
                                                                          10*60*60);
                    } else if (uploadLogDetails.getCredentialName() == null
                            && logParUrl != null
                            && !logParUrl.trim().isEmpty()) {
                        // Without host access the database uploads the file from the named
                        // directory object straight to the PAR URL, with no credential.
                        dbClient.putObject(
                                PutObjectAdbProcedure.builder()
                                        .objectUri(logParUrl)
                                        .directoryName(uploadLogDetails.getDirectoryName())
                                        .fileName(logFileName)
                                        .build());
                    } else {
                        dbClient.putObject(
                                PutObjectAdbProcedure.builder()
                                        .credentialName(uploadLogDetails.getCredentialName())
                                        .objectUri(new StringBuilder(logBucketUri).append("/o/").append(logFileName).toString())
                                        .directoryName(uploadLogDetails.getDirectoryName())
                                        .fileName(logFileName)
                                        .build());
                    }

                } catch (InvalidArgsException |DbClientException |
                        ExecException | CompositeOperationException logErr) {
                    //Log upload error will be hidden
                    Trace.out("Data pump job %s log was not uploaded : %s: %s",
                            jobName, logErr.getClass().getName(), logErr.getMessage());
                }
            }

            final String jobUser = requestBody.getJobUser();
            Trace.out("querying status of Datapump job %s", jobName);
            // Status is read by job name and owner. The state, message, percentage and the soFar,
            // totalWork and units counters are copied into the response.
            DatapumpJobStatusResult jobStatusResult = dbClient.getDataPumpJobStatus(
                    GetDataPumpJobStatusProcedure.builder()
                            .jobName(jobName)
                            .jobUser(jobUser)
                            .build());
            Trace.out("executed query for status of Datapump job %s", jobName);
            DatapumpJobStatus jobStatus = jobStatusResult.getStatus();
            DatapumpJobState curJobState = jobStatus.getJobState();
            String message = jobStatus.getMessage();
            String jobPercent = jobStatus.getJobPercent();

            Trace.out("state : %s message : %s, percent: %s",
                    curJobState.toString(), message, jobPercent);
            DatapumpJobStatusDetails rsDetails = DatapumpJobStatusDetails.builder()
                    .jobName(jobName)
                    .jobPercent(jobPercent)
                    .jobState(curJobState.toString())
                    .soFar(jobStatus.getSoFar())
                    .totalWork(jobStatus.getTotalWork())
                    .units(jobStatus.getUnits())
                    .message(jobStatus.getMessage()).build();

            GetDatapumpJobStatusResponse response = GetDatapumpJobStatusResponse.builder()
                                                        .body(rsDetails).build();
            return response;

        } catch (InvalidArgsException | DbClientException e) {
            Trace.out("DataPump query failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new ZdmAgentException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CreateDirectoryObjectResponse createDirectoryObject(CreateDirectoryObjectRequest request)
            throws InvalidArgsException, ZdmAgentException {
        // For an Amazon RDS Oracle environment the directory is created by the RDS procedure from
        // the name alone, and the request's path is not passed. Any other or absent environment
        // gets a CREATE DIRECTORY statement with both name and path.
        final CreateDirectoryObjectDetails requestBody = request.getBody().getEntity();
        if (requestBody == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"createDirObj-1"});
        }
        DatabaseConnectionDetails connectionDetails = requestBody.getConnectionDetails();
        if (connectionDetails == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"createDirObj-2"});
        }
        DataSourceDetails dataSourceDetails = connectionDetails.getDataSourceDetails();
        OracleDbClient dbClient = OracleDbClient.builder().dataSourceDetails(dataSourceDetails)
                .build();
        DatabaseEnvironmentDetails environmentDetails = connectionDetails.getEnvironmentDetails();
        DatabaseEnvironmentDetails.Name name = null;
        DatabaseEnvironmentDetails.DbType dbType = null;
        if (environmentDetails != null) {
            name = environmentDetails.getName();
            dbType = environmentDetails.getDbType();
        }
        try {
            if ((DatabaseEnvironmentDetails.Name.AMAZON == name)
                    && (DatabaseEnvironmentDetails.DbType.RDS_ORACLE == dbType)) {
                dbClient.createRDSDirectory(
                        AmazonRDSCreateDirectoryProcedure.builder().directory(requestBody.getDirectoryName())
                                .build());
            } else {
                dbClient.createDirectory(CreateDirectoryStatement.builder()
                        .directoryName(requestBody.getDirectoryName())
                        .directoryPath(requestBody.getDirectoryPath()).build());
            }

            CreateDirectoryObjectResponse response = CreateDirectoryObjectResponse.builder().build();
            return response;
        } catch (InvalidArgsException | DbClientException e) {
            Trace.out("Directory object creation failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new ZdmAgentException(e);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public DropDirectoryObjectResponse dropDirectoryObject(DropDirectoryObjectRequest request)
            throws InvalidArgsException, ZdmAgentException {
        // Drops the named directory object. validateDirNoSsh calls this to remove its temporary
        // wallet directory.
        final DropDirectoryObjectDetails requestBody = request.getBody().getEntity();
        if (requestBody == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"dropDirObj-1"});
        }
        DatabaseConnectionDetails connectionDetails = requestBody.getConnectionDetails();
        if (connectionDetails == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"dropDirObj-2"});
        }
        DataSourceDetails dataSourceDetails = connectionDetails.getDataSourceDetails();
        OracleDbClient dbClient = OracleDbClient.builder().dataSourceDetails(dataSourceDetails)
                .build();

        try {
            dbClient.dropDirectory(DropDirectoryStatement.builder()
                    .directoryName(requestBody.getDirectoryName())
                    .build());
            DropDirectoryObjectResponse response = DropDirectoryObjectResponse.builder().build();
            return response;
        } catch (InvalidArgsException | DbClientException e) {
            Trace.out("Directory object removal failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new ZdmAgentException(e);
        }

    }

    /**
     * Shows the dump directory is writable by the file owner. As that user it touches
     * <srcDir>/<prefix>.log on the host, then sets the file's mode. Returns a one-entry map from
     * the prefix to the full path. Command failures propagate as ExecException or
     * CompositeOperationException.
     */
    private Map<String, String> validateDirInRemoteNode(String hostname, String srcDir,
            String valFilenamePrefix,
            RemoteUserInfo remoteUserInfo, String fileOwner)
            throws InvalidArgsException, ExecException, CompositeOperationException {

        Trace.out("validate dump file transfer with prefix   %s in dir %s on host %s",
                valFilenamePrefix, srcDir, hostname);

        // For srcDir /u01/dump and prefix VAL1 the file is /u01/dump/VAL1.log. The path is
        // single-quoted before it reaches the command.
        String valFile = srcDir + File.separator + valFilenamePrefix + ".log";
        String cmd = "/bin/touch";
        String[] args = { shellQuote(valFile) };
        String[] env = new String[] {};

        RemoteArgs remArgs =  new RemoteArgs(remoteUserInfo);
        remArgs.setAsUser(fileOwner);
        RemoteFactory rf = RemoteFactory.getInstance();

        rf.getExecCommandNoUserEq(remArgs).runCmd(cmd, args, env,
                new String[] {  hostname}, UNIX_TIMEOUT);

        Trace.out("chmod Validate file   %s in dir %s on host %s with 640 permission",
                valFile, srcDir, hostname);
        // Mode 640 gives read-write to the owner, read to the group and nothing to others.
        String[] cargs = new String[2];
        cargs[0] = "640";
        cargs[1] = shellQuote(valFile);

        RemoteArgs remArgsLocal =  new RemoteArgs(remoteUserInfo);
        remArgsLocal.setAsUser(fileOwner);
        rf.getExecCommandNoUserEq(remArgs).runCmd("/bin/chmod", cargs, env,
                new String[] {  hostname }, UNIX_TIMEOUT);
        Map<String, String> valFiles = new HashMap<>();
        valFiles.put(valFilenamePrefix, valFile);
        return valFiles;
    }

    /**
     * Database-only counterpart of the SSH validation. With null transfer details nothing is done
     * and an empty map is returned. Otherwise it writes <prefix>.log into the directory object and
     * maps the prefix to that bare file name. If a wallet location is set, it also checks for
     * cwallet.sso there through a temporary directory object.
     */
    private Map<String, String> validateDirNoSsh(String datapumpDirObj, String valFilenamePrefix, DatabaseConnectionDetails dbConnectionDetails,
                                                 DumpTransferDetails transferDetails, String srcDir)
            throws ZdmAgentException {
        DataSourceDetails dataSourceDetails = dbConnectionDetails.getDataSourceDetails();
        OracleDbClient dbClient = OracleDbClient.builder().dataSourceDetails(dataSourceDetails).build();
        Map<String, String> valFiles = new HashMap<>();

        // Without SSH, validate through the database: create a temporary file in the
        // directory object and check that the OCI wallet exists.
        boolean tempFile = false;
        if (transferDetails != null) {

            String valFile = valFilenamePrefix + ".log";

            // A failure to write the file becomes ZDM_DB_MAKE_TEMP_FILE_FAIL naming the file and
            // directory object. The wallet check is then not attempted.
            try {
                dbClient.createFile(CreateFileProcedure.builder().directoryName(datapumpDirObj).fileName(valFile)
                        .text("This is a temporary file.").build());
                Trace.out("Temporary file %s created in directory %s", valFile, datapumpDirObj);
                tempFile = true;
                valFiles.put(valFilenamePrefix, valFile);
            } catch (DbClientException | InvalidArgsException e) {
                Trace.out("Error making temporary file: %s", e.getMessage());
                throw new ZdmAgentException(PrGzMsgID.ZDM_DB_MAKE_TEMP_FILE_FAIL, e, valFile, datapumpDirObj);
            }

            String ociWalletLoc = transferDetails.getOciWalletLoc();
            // check if cwallet exists on the target node
            if (ociWalletLoc != null) {
                String wallet = "cwallet.sso";
                // The millisecond suffix gives each call its own directory object name,
                // OCIWALLET_TEMP_DIR_ followed by the current time.
                String directoryName = "OCIWALLET_TEMP_DIR_" + System.currentTimeMillis();
                boolean dirObjCreated = false;

                try {
                    // createDirectoryObject reports its own failures as ZdmAgentException, which
                    // this catch does not take. Such failures reach the caller unchanged, without
                    // the wallet message.
                    createDirectoryObject(CreateDirectoryObjectRequest.builder()
                            .body(CreateDirectoryObjectDetails.builder().connectionDetails(dbConnectionDetails)
                                    .directoryName(directoryName).directoryPath(ociWalletLoc).build())
                            .build());
                    dirObjCreated = true;
                    Trace.out("created directory object %s in database", directoryName);

                    CheckFileExistence checkFileProc = CheckFileExistence.builder().directoryName(directoryName)
                            .fileName(wallet).build();
                    dbClient.checkFileExistence(checkFileProc);
                    Trace.out("Wallet %s exists in directory %s", wallet, ociWalletLoc);

                } catch (DbClientException | InvalidArgsException e) {
                    Trace.out("Error executing CheckFileExistence: %s", e.getMessage());
                    throw new ZdmAgentException(PrGzMsgID.ZDM_DB_CHECK_FILE_EXISTENCE_FAIL, e, wallet, ociWalletLoc);
                } finally {
                    // The temporary directory object is dropped whether or not the check
                    // succeeded, but only if it was created. A drop failure is traced and ignored,
                    // so it cannot replace the check's outcome.
                    try {
                        if (dirObjCreated) {
                            dropDirectoryObject(DropDirectoryObjectRequest.builder()
                                    .body(DropDirectoryObjectDetails.builder()
                                            .connectionDetails(dbConnectionDetails)
                                            .directoryName(directoryName)
                                            .build())
                                    .build());
                            Trace.out("removed directory object %s from database", directoryName);
                        }
                    } catch (InvalidArgsException | ZdmAgentException e) {
                        Trace.out("Ignoring directory drop error : %s : %s", e.getClass().getName(), e.getMessage());
                    }
                }
            }
        }
        return valFiles;
    }

    /**
     * Lists files on the host as the file owner and returns a map from base name to full path.
     * With a prefix, find follows symlinks under srcDir and grep filters its output. Without a
     * prefix, ls -d prints only the directory itself: an existence check that yields one entry
     * keyed by the directory's own name.
     */
    private Map<String, String> listDumpsInRemoteNode(String hostname, String srcDir,
            String dumpFilenamePrefix,
            RemoteUserInfo remoteUserInfo, String fileOwner)
            throws InvalidArgsException, ExecException, CompositeOperationException {

        Trace.out("listing dump files with prefix   %s in dir %s on host %s",
                dumpFilenamePrefix, srcDir, hostname);
        String cmd = "/bin/find -L";
        String[] args = {shellQuote(srcDir)};
        // srcDir will have only single subdirectory structure
        if (dumpFilenamePrefix != null) {
            // The arguments contain a pipe into grep, so the command only works when the remote
            // side runs it through a shell. The pattern /<prefix> matches any path with a
            // separator followed by the prefix; for example, prefix EXP1 matches
            // /u01/dump/EXP1_01.dmp.
            args = new String[] { shellQuote(srcDir), " -type f ", "|", "grep",
                    shellQuote(File.separator + dumpFilenamePrefix) };
        } else {
            // list dir contents for validation
            cmd = "/bin/ls";
            args = new String[] { "-d", shellQuote(srcDir) };
            Trace.out("Listing the directory for validation");
        }


        String [] env = new String[]{};

        RemoteArgs remArgs =  new RemoteArgs(remoteUserInfo);
        remArgs.setAsUser(fileOwner);
        RemoteFactory rf = RemoteFactory.getInstance();

        // Takes this host's CommandResult from the per-host result map. Each returned string may
        // hold several lines, so strings are split on newlines and blank lines are skipped.
        String [] lsResult = ((CommandResult) rf.getExecCommandNoUserEq(remArgs).runCmd(cmd, args, env,
                new String[] {  hostname }, UNIX_TIMEOUT).get(hostname)).getResultString();

        Trace.out("result : " + (lsResult != null && lsResult.length > 0? Arrays.asList(lsResult).toString() : null));

        Map<String, String> dumpFiles = new HashMap<>();
        for (String lsLine: lsResult) {
            Trace.out("output line : %s", lsLine);
            String[] files = lsLine.split("\n");
            for (String file : files) {
                if (file != null && !file.trim().isEmpty()) {
                    // Keys are base names, so two paths with the same file name in different
                    // subdirectories collapse into one entry, and the later one wins. For
                    // /u01/dump/EXP1_01.dmp the key is EXP1_01.dmp.
                    dumpFiles.put(new File(file).getName(), file);
                }
            }
        }
        Trace.out("dump files : %s", dumpFiles.toString());

        return dumpFiles;
    }

    /**
     * Wraps a value in single quotes for the remote shell and replaces each embedded quote with
     * close-quote, escaped quote, reopen. For example, a'b becomes 'a'\''b'. Null stays null.
     */
    private static String shellQuote(String value) {
        if (value == null) {
            return null;
        }
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * Quotes each value and joins them with single spaces into one string; for example, a.dmp and
     * b.dmp become 'a.dmp' 'b.dmp'. Callers pass this string as a single element of the command's
     * argument array.
     */
    private static String joinShellQuoted(Collection<String> values) {
        return values.stream().map(BaseZdmAgent::shellQuote).collect(Collectors.joining(" "));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DatapumpDirOperationResponse datapumpDirOperation(DatapumpDirOperationRequest request)
            throws InvalidArgsException, ZdmAgentException {
        // Dispatches one dump-file operation chosen by the request's operation type. With host
        // credentials, commands run on the host and an RHPHELPERUtil is prepared. Without them,
        // VALIDATE, the transfers and DELETE have database-side paths. Every listed checked
        // failure becomes DATAPUMP_DIR_FAIL naming the directory and host.
        Trace.out("Manage Data Pump dump files");
        final DatapumpDirDetails requestBody = request.getBody().getEntity();
        if (requestBody == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"DatapumpDirOperationFiles-1"});
        }
        HostConnectionDetails connectionDetails = requestBody.getHostConnectionDetails();
        if (connectionDetails == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"DatapumpDirOperationFiles-2"});
        }
        String srcDir = requestBody.getDirectoryPath();
        String datapumpDirObj = requestBody.getDirectoryObj();
        String hostname = requestBody.getHostname();
        try {

            RemoteUserInfo remoteUserInfo = connectionDetails.getHostAuthDetails();

            DumpTransferDetails transferInfo = requestBody.getDumpTransfer();
            String oracleHome = requestBody.getOracleHome();
            String oracleVersion = requestBody.getOracleVersion();
            String fileOwner = requestBody.getFileOwner();
            Integer tgtOwnerID = requestBody.getTargetDbOwnerID();
            Integer tgtOwnerGID = requestBody.getTargetDbOwnerGID();
            String dumpFilenamePrefix = requestBody.getDumpFileNamePrefix();
            String dumpFilesStrList = requestBody.getDumpFileNames();
            String platform = requestBody.getPlatform();

            // isNoSsh is the single switch between host-command and database-only handling for the
            // rest of the method.
            boolean isNoSsh = remoteUserInfo == null;
            DatapumpDirOperationResult rsBody = DatapumpDirOperationResult.builder().build();

            RemoteFactory rf = RemoteFactory.getInstance();
            String[] env = new String[]{};

            // The version string is parsed for every operation, even when no helper is built.
            Version versionObject =  Version.getVersion(oracleVersion);

            // No RHP helper is available without SSH
            RHPHELPERUtil rhphelper = (isNoSsh ? null :  new RHPHELPERUtil(oracleHome, remoteUserInfo,
                                        fileOwner, true, false, versionObject));

            // Without SSH a missing hostname becomes an empty string so it can be passed on and
            // reported. With SSH it is kept as given.
            hostname = isNoSsh && hostname == null ? "" : hostname;
            DatapumpDirDetails.OperationType opType = requestBody.getOperationType();
            Map<String, String> dumpFiles = new HashMap<>();

            DatabaseConnectionDetails dbConnectionDetails = requestBody.getConnectionDetails();
            DataSourceDetails dataSourceDetails =
                    (dbConnectionDetails == null ? null : dbConnectionDetails.getDataSourceDetails());
            // The database client is built even when no database connection is given, with null
            // data source details. In this method it is used only by DELETE without SSH.
            OracleDbClient dbClient = OracleDbClient.builder()
                    .dataSourceDetails(dataSourceDetails)
                    .build();

            switch (opType) {
                case LIST:
                    // Returns base names only, taken from the map keys in HashMap iteration order.
                    dumpFiles = listDumpsInRemoteNode(hostname, srcDir, dumpFilenamePrefix,
                                                      remoteUserInfo, fileOwner);
                    rsBody = DatapumpDirOperationResult.builder().dumpFiles(new ArrayList<String>(dumpFiles.keySet())).build();
                    break;
                case CHGRP:
                    dumpFiles = listDumpsInRemoteNode(hostname, srcDir, dumpFilenamePrefix,
                                                        remoteUserInfo, fileOwner);
                    Trace.out("chgrp dump files with prefix  %s in dir %s on host %s",
                            dumpFilenamePrefix, srcDir, hostname);
                    // On a platform whose name contains LINUX, the group ID gets a leading plus,
                    // which GNU chgrp reads as a numeric ID rather than a group name. For example,
                    // GID 54322 becomes +54322. This command runs as the connecting user, without
                    // setAsUser.
                    String[] cargs = new String[]{ (platform != null && platform.toUpperCase().contains("LINUX") ? "+" : "") + tgtOwnerGID,
                            joinShellQuoted(dumpFiles.values())};

                    RemoteArgs remArgsLocal =  new RemoteArgs(remoteUserInfo);
                    rf.getExecCommandNoUserEq(remArgsLocal).runCmd("/bin/chgrp", cargs, env,
                            new String[] {  hostname },UNIX_TIMEOUT);
                    break;
                case CHMOD:
                    dumpFiles = listDumpsInRemoteNode(hostname, srcDir, dumpFilenamePrefix, remoteUserInfo, fileOwner);
                    Trace.out("chmod dump files with prefix   %s in dir %s on host %s",
                            dumpFilenamePrefix, srcDir, hostname);

                    // Dump files are set to 644, read-write for the owner and read-only for
                    // everyone else. The command runs as the file owner.
                    String[] cargs_chmod = new String[2];
                    cargs_chmod[0] ="644";
                    cargs_chmod[1] = joinShellQuoted(dumpFiles.values());

                    RemoteArgs chmodReqArgs =  new RemoteArgs(remoteUserInfo);
                    chmodReqArgs.setAsUser(fileOwner);
                    rf.getExecCommandNoUserEq(chmodReqArgs).runCmd("/bin/chmod", cargs_chmod, env,
                            new String[] {  hostname },UNIX_TIMEOUT);
                    break;
                case CHOWN:
                    dumpFiles = listDumpsInRemoteNode(hostname, srcDir, dumpFilenamePrefix, remoteUserInfo, fileOwner);
                    Trace.out("chown dump files with prefix   %s in dir %s on host %s",
                            dumpFilenamePrefix, srcDir, hostname);

                    String[] cargs_chown = new String[2];
                    // The owner spec is user:gid, or user: when no GID is given, which GNU chown
                    // reads as the user's login group. With a GID the command runs as the
                    // connecting user; without one it runs as the file owner.
                    cargs_chown[0] = shellQuote(fileOwner + ":" + (tgtOwnerGID != null ? tgtOwnerGID : "" ));
                    cargs_chown[1] = joinShellQuoted(dumpFiles.values());

                    RemoteArgs chownReqArgs =  new RemoteArgs(remoteUserInfo);
                    if (tgtOwnerGID == null) {
                        chownReqArgs.setAsUser(fileOwner);
                    }
                    rf.getExecCommandNoUserEq(chownReqArgs).runCmd("/bin/chown", cargs_chown, env,
                            new String[] {  hostname }, UNIX_TIMEOUT);
                    break;
                case VALIDATE:
                       // With SSH the directory is validated by touching a file on the host, and
                       // the result body stays empty. Without SSH the database route runs instead.
                       Trace.out("Validating Dump dir " + srcDir);
                       if (! isNoSsh) {
                           Map<String, String> valFiles = validateDirInRemoteNode(hostname, srcDir, dumpFilenamePrefix, remoteUserInfo, fileOwner);
                           String validateFile = String.join(",", valFiles.keySet());
                           Trace.out("written validate file " + validateFile);
                           break;
                       } else {
                           if (!DatapumpDirDetails.OperationType.DOWNLOAD_S3.equals(opType)){
                               Map<String, String> valFiles = validateDirNoSsh(datapumpDirObj, dumpFilenamePrefix,
                                                                               dbConnectionDetails, transferInfo, srcDir);
                               String validateFile = String.join(",", valFiles.keySet());
                               // The returned dump file names are the bare file names created
                               // inside the directory object by validateDirNoSsh.
                               rsBody = DatapumpDirOperationResult.builder().dumpFiles(
                                       new ArrayList<>(valFiles.values())).build();
                               break;
                           }
                       }
                case REMOTE_COPY:
                case UPLOAD_OSS:
                case DOWNLOAD_OSS:
                case DOWNLOAD_S3:
                    // get the list of dump files & prefix and populate it.
                    if (opType != DatapumpDirDetails.OperationType.DOWNLOAD_OSS && opType != DatapumpDirDetails.OperationType.DOWNLOAD_S3 && ! isNoSsh){
                        // Only REMOTE_COPY and UPLOAD_OSS with SSH discover dump names by listing
                        // srcDir, and the discovered names replace the request's comma list.
                        // Downloads and database-only runs use the request's dumpFileNames as
                        // given.
                        dumpFiles = listDumpsInRemoteNode(hostname, srcDir, dumpFilenamePrefix,
                                                          remoteUserInfo, fileOwner);
                        dumpFilesStrList =  String.join(COMMA, dumpFiles.keySet());
                        Trace.out("discovered dumps " + dumpFilesStrList);
                    }

                    Trace.out("Files " + dumpFilesStrList);

                    // The transfer object receives the operation type, the progress listener and
                    // the data source details. Each transfer method returns the result body.
                    TransferDumpOperation transferOp = new TransferDumpOperation(opType, plsnr, dataSourceDetails);

                    // Remote arguments exist only with SSH. Without SSH, null is passed here
                    // together with a null helper.
                    RemoteArgs remAuthArgs = (isNoSsh ? null :  new RemoteArgs(remoteUserInfo));

                    if (DatapumpDirDetails.OperationType.REMOTE_COPY.equals(opType)) {
                        Trace.out("Transferring dumps by copy");
                        rsBody =  transferOp.transferDumpsCopy(transferInfo, fileOwner,
                                dumpFilesStrList, rhphelper, hostname, srcDir, remAuthArgs);
                    } else if (DatapumpDirDetails.OperationType.DOWNLOAD_OSS == opType ||
                             DatapumpDirDetails.OperationType.UPLOAD_OSS == opType) {
                        Trace.out("Transferring dumps to oss");
                         // The boolean argument is true for UPLOAD_OSS and false for DOWNLOAD_OSS.
                         // isNoSsh and the directory object name are passed as well.
                         rsBody = transferOp.transferDumpsOSS(transferInfo, fileOwner,
                                                                     DatapumpDirDetails.OperationType.UPLOAD_OSS.equals(opType),
                                                                     dumpFilesStrList, rhphelper, hostname, srcDir, remAuthArgs,
                                                                     isNoSsh, datapumpDirObj );
                    } else if (DatapumpDirDetails.OperationType.DOWNLOAD_S3 == opType) {
                        Trace.out("Transferring dumps using Amazon S3");
                        // The boolean argument evaluates to false here, since opType is
                        // DOWNLOAD_S3 in this branch.
                        rsBody= transferOp.transferDumpsS3(transferInfo, fileOwner,
                                                                    !DatapumpDirDetails.OperationType.DOWNLOAD_S3.equals(opType),
                                dumpFilesStrList,
                                rhphelper, hostname, srcDir, remAuthArgs);
                    }
                     break;
                case DELETE:
                    if (isNoSsh) {
                        Trace.out("Deleting uploaded dumps " + dumpFilesStrList);
                        // Without SSH the comma-separated names are removed through the database
                        // in groups of DUMPS_REMOVE_COUNT. The running counter divided by 100 is
                        // the group key, so 250 names form groups 0, 1 and 2 of 100, 100 and 50
                        // names, each removed by one removeFiles call.
                        List<String> dumpFilesList = Arrays.asList(dumpFilesStrList.split(COMMA));
                        int CHUNK_SIZE = DUMPS_REMOVE_COUNT;
                        AtomicInteger counter = new AtomicInteger();
                        int chunks = dumpFilesList.size() / DUMPS_REMOVE_COUNT;
                        Collection<List<String>> subLists = dumpFilesList.stream().collect(Collectors.groupingBy(it -> counter.getAndIncrement()/ DUMPS_REMOVE_COUNT)).values();
                        for (List<String> subList : subLists ) {
                            Trace.out("deleting sub list " + subList);
                            dbClient.removeFiles(RemoveFileProcedure.builder().directoryName(datapumpDirObj)
                                    .fileNames(subList).build());
                        }
                    } else {
                        Trace.out("deleting dump files in dir %s on host %s", srcDir, hostname);
                        // With SSH the helper deletes the listed files under srcDir on the host.
                        rhphelper.deleteDumpFiles(hostname, srcDir, dumpFilesStrList);
                    }
                    break;
                default:
                    break;
            }
            DatapumpDirOperationResponse response = DatapumpDirOperationResponse.builder().body(rsBody).build();
            return response;
        } catch (InvalidArgsException | CompositeOperationException |
                ConfigurationException | CmdToolUtilException | DbClientException | ExecException e) {
            Trace.out("Data Pump dump dir operation failed : %s : %s", e.getClass().getName(), e.getMessage());
            // hostname is reported as it stands at the failure, which is an empty string for a
            // database-only call without one once it has been normalised above.
            throw new ZdmAgentException(PrGzMsgID.DATAPUMP_DIR_FAIL, e, srcDir, hostname);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GetTablespacesResponse getTablespaces(GetTablespacesRequest request)
            throws InvalidArgsException, ZdmAgentException {
        // Lists tablespace names for the given owners, leaving out those named in userExcludedTs,
        // in the order the query returns them.
        Trace.out("querying tablespace matching");
        final GetTablespacesDetails requestBody = request.getBody().getEntity();
        if (requestBody == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"getTablespace-1"});
        }
        DatabaseConnectionDetails connectionDetails = requestBody.getConnectionDetails();
        if (connectionDetails == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"getTablespace-2"});
        }

        DataSourceDetails dataSourceDetails = connectionDetails.getDataSourceDetails();
        OracleDbClient dbClient = OracleDbClient.builder()
                .dataSourceDetails(dataSourceDetails)
                .build();

        try {
            List<String> owners = requestBody.getOwners();
            List<String> userExcludedTs = requestBody.getUserExcludedTs();
            DbaTablespacesResult result = dbClient.getTablespaces(GetTablespacesQuery.builder()
                                            .owners(owners)
                                            .userExcludedTs(userExcludedTs)
                                            .build());
            List<String> tsList = new ArrayList<>();
            for (DbaTablespacesViewRow row: result.getRows()) {
                String tsName = row.getTablespaceName();
                Trace.out("Tablespace found " + tsName);
                tsList.add(tsName);
            }

            Trace.out("executed get tablespace query");

            TablespacesResult rsDetails =
                    TablespacesResult.builder()
                            .tablespacesList(tsList)
                            .build();

            GetTablespacesResponse response = GetTablespacesResponse.builder()
                    .body(rsDetails).build();
            return response;

        } catch (InvalidArgsException | DbClientException e) {
            Trace.out("Tablespace query failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new ZdmAgentException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GetTablespaceDdlResponse getTablespaceDdl(GetTablespaceDdlRequest request)
            throws InvalidArgsException, ZdmAgentException {
        // Asks a database procedure for tablespace DDL from the bigfile flag, extend size in MB,
        // owners, excluded tablespaces and block size. It returns the DDL statements and any
        // errors the procedure reports. The primitive reads require the bigfile, extend size and
        // block size values to be present.
        Trace.out("querying tablespace DDL");
        final GetTablespaceDdlDetails requestBody = request.getBody().getEntity();
        if (requestBody == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"getTablespaceDdl-1"});
        }
        DatabaseConnectionDetails connectionDetails = requestBody.getConnectionDetails();
        if (connectionDetails == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"getTablespaceDdl-2"});
        }

        DataSourceDetails dataSourceDetails = connectionDetails.getDataSourceDetails();
        OracleDbClient dbClient = OracleDbClient.builder()
                .dataSourceDetails(dataSourceDetails)
                .build();
        try {
            boolean bigfile = (boolean) requestBody.isBigfile();
            int extendSizeMb = (int) requestBody.getExtendSizeMb();
            List<String> owners = requestBody.getOwners();
            List<String> userExcludedTs = requestBody.getUserExcludedTs();
            int blockSize = requestBody.getBlockSize();
            TablespaceDdlDetails ddlDetail = dbClient.getTablespaceDdl(GetTablespaceDdlProcedure.builder()
                    .bigfile(bigfile)
                    .extendSizeMb(extendSizeMb)
                    .owners(owners)
                    .userExcludedTs(userExcludedTs)
                    .blockSize(blockSize)
                    .build()).getDetails();

            Trace.out("executed get tablespace ddl, bigfile: %s", bigfile);
            List<String> messages = ddlDetail.getDdlList();
            List<String> errors = ddlDetail.getErrors();

            TablespaceDdlResult rsDetails =
                    TablespaceDdlResult.builder()
                            .ddlList(messages)
                            .errors(errors)
                            .build();
            GetTablespaceDdlResponse response = GetTablespaceDdlResponse.builder()
                    .body(rsDetails).build();
            return response;

        } catch (InvalidArgsException | DbClientException e) {
            Trace.out("Tablespace ddl failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new ZdmAgentException(e);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public GetDbaObjectsResponse getDbaObjects(GetDbaObjectsRequest request)
        throws InvalidArgsException, ZdmAgentException {

        // Generic DBA_OBJECTS lookup. The caller's exclude list is copied, so adding the 11g list
        // for pre-12 databases leaves the request unchanged. A null isPre12c counts as false.
        Trace.out("querying DbaObjects matching");
        final GetDbaObjectsDetails requestBody = request.getBody().getEntity();
        if (requestBody == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"getDbaObjects-1"});
        }
        DatabaseConnectionDetails connectionDetails = requestBody.getConnectionDetails();
        if (connectionDetails == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"getDbaObjects-2"});
        }

        DataSourceDetails dataSourceDetails = connectionDetails.getDataSourceDetails();
        OracleDbClient dbClient = OracleDbClient.builder()
                .dataSourceDetails(dataSourceDetails)
                .build();

        try {
            List<DatabaseConfigurationDetails.DatabaseObject> userObjects = new ArrayList<>();

            List<String> excludeUsers = new ArrayList<>();
            if (requestBody.getExcludeUsers() != null){
                excludeUsers.addAll(requestBody.getExcludeUsers());
            }
            List<String> includeUsers = requestBody.getIncludeUsers();

            GetDbaObjectsDetails.DbObjectType objectType = requestBody.getObjectType();
            DbObjectType queryObjectType = null;
            if (objectType != null){
                    // The agent-side object type is mapped to the database-side enum through its
                    // toString name. A null type leaves the query without a type.
                    queryObjectType = DbObjectType.getEnumMember(objectType.toString());
            }
            String objectName = requestBody.getObjectName();
            String whereClause = requestBody.getWhereClause();
            Boolean isPre12c = requestBody.getIsPre12c();
            if (isPre12c != null && isPre12c){
                excludeUsers.addAll(ORACLE_MAINTAINED_USERS_11G);
            }

            DbaObjectsResult dbaObjectsResult = dbClient.queryDbaObjects(
                    DbaObjectsQuery.builder()
                            .objectType(queryObjectType)
                            .objectName(objectName)
                            .isPre12c(isPre12c != null ? isPre12c : false)
                            .excludeUsers(excludeUsers)
                            .includeUsers(includeUsers)
                            .oracleMaintainedUser(OracleMaintained.N)
                            .excludeGgAdminUser(true)
                            .excludeCommonUsers(true)
                            .whereClause(whereClause)
                            .build());
            // Each row gives owner, name and object type. The type is set here, unlike in
            // queryDatabaseConfiguration's table list.
            for (DbaObjectsViewRow row : dbaObjectsResult.getRows()) {
                userObjects.add(DatabaseConfigurationDetails.DatabaseObject
                        .builder()
                        .owner(row.getOwner())
                        .objectName(row.getObjectName())
                        .objectType(row.getObjectType()).build());
            }

            Trace.out("executed DbaObjects query");

            oracle.gridhome.zdmagent.model.DbaObjectsResult rsDetails =
                    oracle.gridhome.zdmagent.model.DbaObjectsResult.builder().objectsList(userObjects).build();

            GetDbaObjectsResponse response = GetDbaObjectsResponse.builder().body(rsDetails).build();
            return response;

        } catch (InvalidArgsException | DbClientException e) {
            Trace.out("DbaObjects query failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new ZdmAgentException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CreateFileObjectResponse createFileObject(CreateFileObjectRequest request) throws InvalidArgsException,
            ZdmAgentException {
        // Writes the given text to a file in a database directory object through a procedure.
        // validateDirNoSsh uses the same procedure for its temporary file.
        final CreateFileObjectDetails requestBody = request.getBody().getEntity();
        if (requestBody == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"createFileObj-1"});
        }
        DatabaseConnectionDetails connectionDetails = requestBody.getConnectionDetails();
        if (connectionDetails == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"createFileObj-2"});
        }
        DataSourceDetails dataSourceDetails = connectionDetails.getDataSourceDetails();
        OracleDbClient dbClient = OracleDbClient.builder().dataSourceDetails(dataSourceDetails)
                .build();

        try {
            dbClient.createFile(CreateFileProcedure.builder()
                    .directoryName(requestBody.getDirectoryName())
                    .fileName(requestBody.getFileName())
                    .text(requestBody.getText())
                    .build());
            CreateFileObjectResponse response = CreateFileObjectResponse.builder().build();
            return response;
        } catch (InvalidArgsException | DbClientException e) {
            Trace.out("File object creation failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new ZdmAgentException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RemoveFileObjectResponse removeFileObjects(RemoveFileObjectRequest request)
            throws InvalidArgsException, ZdmAgentException {

        // Removes all listed files in one database call, without the 100-name grouping that
        // datapumpDirOperation applies.
        final RemoveFileObjectDetails requestBody = request.getBody().getEntity();
        if (requestBody == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"removeFileObj-1"});
        }
        DatabaseConnectionDetails connectionDetails = requestBody.getConnectionDetails();
        if (connectionDetails == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"removeFileObj-2"});
        }
        DataSourceDetails dataSourceDetails = connectionDetails.getDataSourceDetails();
        OracleDbClient dbClient = OracleDbClient.builder().dataSourceDetails(dataSourceDetails)
                .build();

        try {
            dbClient.removeFiles(RemoveFileProcedure.builder()
                    .directoryName(requestBody.getDirectoryName())
                    .fileNames(requestBody.getFileNames())
                    .build());
            RemoveFileObjectResponse response = RemoveFileObjectResponse.builder().build();
            return response;
        } catch (InvalidArgsException | DbClientException e) {
            Trace.out("File remove operation failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new ZdmAgentException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public QueryCurrentScnResponse getCurrentScn(QueryCurrentScnRequest request) throws ZdmAgentException,
            InvalidArgsException {
        // Reads only v$database's current SCN and returns it in an otherwise empty configuration.
        // It reuses the configuration request body and the same queryDbConfig error tags.
        Trace.out("querying DB configuration");
        final QueryDatabaseConfigDetails requestBody = request.getBody().getEntity();
        if (requestBody == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"queryDbConfig-1"});
        }

        DatabaseConnectionDetails connectionDetails = requestBody.getConnectionDetails();
        if (connectionDetails == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"queryDbConfig-2"});
        }

        DataSourceDetails dataSourceDetails = connectionDetails.getDataSourceDetails();
        OracleDbClient dbClient = OracleDbClient.builder()
                .dataSourceDetails(dataSourceDetails)
                .build();

        Trace.out("querying v$database ...");
        try {
            DatabaseViewResult dbViewResult = dbClient.queryDatabaseView(
                    DatabaseViewQuery.builder().build());
            Trace.out("queried v$database");
            DatabaseViewRow vdatabaseRow = dbViewResult.getRows().get(0);
            Trace.out("checking v$database columns");

            String currentScn = vdatabaseRow.getCurrentScn();

            // A null SCN stays null; any other text must parse as a long.
            DatabaseConfigurationDetails configDetails = DatabaseConfigurationDetails
                    .builder()
                    .currentScn(currentScn != null ? Long.valueOf(currentScn) : null)
                    .build();

            QueryCurrentScnResponse response = QueryCurrentScnResponse.builder()
                    .body(configDetails)
                    .build();
            return response;

        } catch (InvalidArgsException | DbClientException e) {
            Trace.out("DB query failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new ZdmAgentException(e);
        }
    }

    /**
     * Builds the exclude list for queryDatabaseConfiguration: the requested schemas plus the fixed
     * 11g list below version 12, or every ORACLE_MAINTAINED Y user from 12 on. From 12 on it
     * returns null when no schemas are requested, so no exclusion applies. Otherwise duplicates
     * are removed through a set, and an empty set also returns null. The returned list is a new
     * ArrayList that callers may add to.
     */
    List<String> getExcludedSchemas(QueryDatabaseConfigDetails requestBody, OracleDbClient dbClient, int majorVersion)
    throws DbClientException, InvalidArgsException {
        List<String> excludeUsersRequested = requestBody.getExcludeSchemas();
        List<String> excludeUsers = excludeUsersRequested != null ? new ArrayList<>(excludeUsersRequested) : new ArrayList<>();
        if (majorVersion < 12) {
            excludeUsers.addAll(ORACLE_MAINTAINED_USERS_11G);
        } else {
            // Nothing to exclude unless schemas are requested; then Oracle maintained users are added
            if (requestBody.getExcludeSchemas() == null) {
                Trace.out("none to exclude");
                return null;
            }
            DbaUsersResult DbaUsersResult1 = dbClient.queryDbaUsers(
                    DbaUsersQuery.builder()
                            .oracleMaintainedUser(OracleMaintained.Y)
                            .build());
            for (DbaUsersViewRow row : DbaUsersResult1.getRows()) {
                excludeUsers.add(row.getUserName());
            }
        }
        // The HashSet drops duplicates but also loses order; for example, a requested APP1 plus
        // maintained SYS and SYS again gives APP1 and SYS once each, in set order.
        Set<String> excludeSchemaSet = new HashSet<>(excludeUsers);
        if(excludeSchemaSet.isEmpty()) {return null;}

        return new ArrayList<>(excludeSchemaSet);
    }

    @Override
    public AnalyseDatapumpLogResponse analyseDatapumpLog(AnalyseDatapumpLogRequest request)
            throws InvalidArgsException, ZdmAgentException {

        // Has a database procedure scan the job's log in the Data Pump directory, applying the
        // ignore list and line-matching text. It returns the procedure's errors and messages. A
        // null result or null details leaves both lists null.
        Trace.out("analysing Data Pump log");
        final AnalyseDatapumpLogDetails requestBody = request.getBody().getEntity();
        if (requestBody == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"AnalyseDatapumpLog-1"});
        }

        DatabaseConnectionDetails connectionDetails = requestBody.getConnectionDetails();
        if (connectionDetails == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"AnalyseDatapumpLog-2"});
        }

        DataSourceDetails dataSourceDetails = connectionDetails.getDataSourceDetails();
        OracleDbClient dbClient = OracleDbClient.builder()
                .dataSourceDetails(dataSourceDetails)
                .build();
        try {
            String jobName = requestBody.getJobName();
            String dir = requestBody.getDatapumpDir();
            String ignoreErrorsList = requestBody.getIgnoreErrorsList();
            String lineMatching = requestBody.getLineMatching();

            AnalyseDatapumpLogResult logResult = dbClient.analyseDataPumpLog(AnalyseDataPumpLogProcedure.builder()
                    .jobName(jobName).datapumpDir(dir).ignoreErrorsList(ignoreErrorsList)
                    .lineMatching(lineMatching).build());

            List<String> errors = null;
            List<String> messages = null;
            if (logResult != null && logResult.getDetails() != null) {
                errors = logResult.getDetails().getErrors();
                messages = logResult.getDetails().getMessages();
            }

            oracle.gridhome.zdmagent.model.AnalyseDatapumpLogResult rsDetails =
                    oracle.gridhome.zdmagent.model.AnalyseDatapumpLogResult
                            .builder()
                            .errors(errors)
                            .messages(messages)
                            .build();
            AnalyseDatapumpLogResponse response = AnalyseDatapumpLogResponse.builder()
                    .body(rsDetails).build();
            return response;
        } catch (InvalidArgsException | DbClientException e) {
            Trace.out("DataPump log analysis failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new ZdmAgentException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RenameFileObjectResponse renameFileObject(RenameFileObjectRequest request) throws InvalidArgsException,
            ZdmAgentException {

        // Renames a file inside a directory object. The request body is a DatapumpDirDetails, of
        // which only the connection, directoryObj, fileToRename and fileRenamedTo fields are read.
        final DatapumpDirDetails requestBody = request.getBody().getEntity();
        if (requestBody == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"renameFileObj-1"});
        }
        DatabaseConnectionDetails connectionDetails = requestBody.getConnectionDetails();
        if (connectionDetails == null) {
            throw new InvalidArgsException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{"renameFileObj-2"});
        }
        DataSourceDetails dataSourceDetails = connectionDetails.getDataSourceDetails();
        OracleDbClient dbClient = OracleDbClient.builder().dataSourceDetails(dataSourceDetails)
                .build();

        try {
            dbClient.renameFile(RenameFileProcedure.builder()
                    .directoryName(requestBody.getDirectoryObj())
                    .fileName(requestBody.getFileToRename())
                    .newFileName(requestBody.getFileRenamedTo())
                    .build());
            RenameFileObjectResponse response = RenameFileObjectResponse.builder().build();
            return response;
        } catch (InvalidArgsException | DbClientException e) {
            Trace.out("File object rename failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new ZdmAgentException(e);
        }
    }



    /**
     * Used only by Builder.build(). It sets both fields from the builder's values.
     */
    private BaseZdmAgent(int MAX_ARGS_SIZE_SSHKEY_PLUGIN, ProgressListener plsnr) {
        this.MAX_ARGS_SIZE_SSHKEY_PLUGIN = MAX_ARGS_SIZE_SSHKEY_PLUGIN;
        this.plsnr = plsnr;
    }

    /**
     * Collects the two constructor values. plsnr() and pslnr() both set the listener that build()
     * passes on; pslnr() also keeps its own copy, which build() does not read.
     */
    public static class Builder {
        private int MAX_ARGS_SIZE_SSHKEY_PLUGIN;
        private ProgressListener plsnr;
        private ProgressListener pslnr;

        Builder() {}

        /**
         * Sets the value build() passes on. When this is never called the value is 0, not the
         * field's initial 5.
         */
        public Builder MAX_ARGS_SIZE_SSHKEY_PLUGIN(int MAX_ARGS_SIZE_SSHKEY_PLUGIN) {
            this.MAX_ARGS_SIZE_SSHKEY_PLUGIN = MAX_ARGS_SIZE_SSHKEY_PLUGIN;
            return this;
        }

        public Builder plsnr(ProgressListener plsnr) {
            this.plsnr = plsnr;
            return this;
        }

        public BaseZdmAgent build() {
            return new BaseZdmAgent(MAX_ARGS_SIZE_SSHKEY_PLUGIN, plsnr);
        }

        /**
         * Reports the two values build() uses and leaves out the separate pslnr copy.
         */
        @Override
        public String toString() {
            return "BaseZdmAgent.Builder(MAX_ARGS_SIZE_SSHKEY_PLUGIN=" + MAX_ARGS_SIZE_SSHKEY_PLUGIN + ", plsnr="
                    + plsnr + ")";
        }

        /**
         * Alias setter that stores the listener in both fields. It has the same effect on build()
         * as plsnr(), and whichever is called last wins.
         */
        public Builder pslnr(ProgressListener pslnr) {
            this.pslnr = pslnr;
            this.plsnr = pslnr;
            return this;
        }
    }
}
