/*
 * Validates the target database of a logical migration and records what it finds in the workflow
 * data that later phases read. execute works out what kind of target it has: an ADB identified by
 * OCID or by dbtype alone, a user-managed OCID database, or an ODA or Exadata host detected
 * through getNonOciDbDetails. It checks the target's state and type and resolves its connection
 * details, using the wallet's tnsnames.ora for ADB or host, port and service (optionally through a
 * bastion) otherwise. It then decrypts the admin passwords, queries the configuration through the
 * ZDM agent and enforces the migration rules. The result is saved as a checkpoint property, which
 * rerun, update and abort rebuild through getSavedData; each entry point calls setData first to
 * load the shared listener, agent and checkpoint fields from the data.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.cluster.cmdtools.SSHCmdUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.jwccred.helpers.OraPKIUtil;
import oracle.cluster.jwccred.helpers.OraPKIUtilException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.CryptoUtilException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.gridhome.zdmagent.model.BaseDatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.BaseHostConnectionDetails;
import oracle.gridhome.zdmagent.model.DatabaseConfigurationDetails;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.GetTablespacesDetails;
import oracle.gridhome.zdmagent.model.QueryDatabaseConfigDetails;
import oracle.gridhome.zdmagent.model.TablespacesResult;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.requests.GetTablespacesRequest;
import oracle.gridhome.zdmagent.requests.QueryDatabaseConfigRequest;
import oracle.gridhome.zdmagent.responses.GetTablespacesResponse;
import oracle.gridhome.zdmagent.responses.QueryDatabaseConfigResponse;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.oracle.OracleDataSourceDetails;
import oracle.rhp.database.model.oracle.DatabaseViewRow;
import oracle.rhp.database.model.oracle.GoldenGatePrivilegesRow;
import oracle.rhp.database.model.oracle.SystemPrivilegesRow;
import oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure;
import oracle.rhp.database.resources.PrGdMsgID;
import oracle.rhp.gghub.resources.PrGgMsgID;
import oracle.rhp.oci.common.OCICommonException;
import oracle.rhp.oci.common.OciUser;
import oracle.rhp.oci.common.SDKConfig;
import oracle.rhp.oci.database.AutonomousExaccDatabase;
import oracle.rhp.oci.database.AutonomousOciDatabase;
import oracle.rhp.oci.database.AutonomousServerlessDatabase;
import oracle.rhp.oci.database.Database;
import oracle.rhp.oci.database.ExadataDatabase;
import oracle.rhp.oci.database.ODADatabase;
import oracle.rhp.oci.database.OciDatabase;
import oracle.rhp.oci.database.OciDatabaseException;
import oracle.rhp.oci.database.UserManagedOciDatabase;
import oracle.rhp.oci.resources.PrGcMsgID;

/**
 * Workflow phase that validates the migration target. Its state is the three collaborator fields,
 * which setData overwrites on every entry point, plus the tnsnames path that
 * getAdbConnectionDetails leaves behind for execute to record.
 */
public class ValidateTargetDbLogicalZdmPhase  extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData>{

    /**
     * May be null; every progress message is guarded by a null check so the phase also runs
     * without a listener.
     */
    private ProgressListener progressListener;
    /**
     * Agent that runs the configuration and tablespace queries against the target; used by execute
     * and getNonOciDbDetails.
     */
    private ZdmAgent zdmAgent;
    /**
     * Checkpoint store keyed by getName(); it holds the CKPTSTART/CKPTSUC status and the
     * serialized LOGICAL_ZDM_WORKFLOW_DATA property that reruns restore from.
     */
    private GHCheckPoints zdmCheckpoint;
    /**
     * Recorded as the oracle home owner ID whenever the target is ADB, in place of the value the
     * configuration query returns.
     */
    private static final Integer ADB_USER_UID_DEFAULT = 1001;
    /**
     * Recorded as the oracle group ID whenever the target is ADB, in place of the queried group
     * ID.
     */
    private static final Integer ADB_USER_GID_DEFAULT = 1001;
    /**
     * Divisor that turns an ADB ECPU compute count into an OCPU-equivalent core count, which is
     * then rounded up. For example, 10 ECPUs / 4.0 = 2.5, recorded as 3 cores.
     */
    private static final double ECPU_EQUIVALENCE = 4.0;

    /**
     * Absolute path of tnsnames.ora in the ADB credential directory. Only getAdbConnectionDetails
     * assigns it, so for non-ADB targets it keeps whatever it already held (null on a fresh
     * instance) when execute copies it into the target record.
     */
    private String m_tnsnamesfilePath = null;
    MessageBundle m_msgBndlPrGz = MessageBundle.getMessageBundle(PrGzMsgID.facility);

    /**
     * The name is set by the constructor and keys every checkpoint entry this phase reads or
     * writes, so changing it orphans existing checkpoints.
     */
    @Override
    public String getName() throws WorkflowException {
        return name;
    }

    @Override
    public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {

        // Must come first: zdmCheckpoint, zdmAgent and progressListener are read from the data
        // here and used immediately below.
        setData(data);
        // isRerun selects the shortcut that restores saved target details instead of querying the
        // database; isCompleted gates cleanup in the finally clause.
        boolean isRerun = false;
        boolean isCompleted = false;
        LogicalZdmWorkflowData newData = null;
        // The ODA and Exadata flags are only set when the target has no OCID and the agent's
        // non-cloud query reports them.
        boolean isTgtODA = false;
        boolean isTgtExadata = false;
        Map<String, String> rhpArguments = data.getRhpArguments();
        // The arguments carry the encrypted passwords and the target node, so nothing below can
        // proceed without them.
        if (rhpArguments == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "ValidateTargetDbLogicalZdm-1");
        }

        // A successful checkpoint from an earlier run means the configuration queries are skipped
        // later. The OCI checks and connection resolution still run, so a rerun still fails if the
        // target is no longer Available.
        if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
            Trace.out("rerunning phase %s", getName());
            isRerun = true;
        } else {
            Trace.out("executing phase %s", getName());
            if (progressListener != null) {
                // Announces the phase start only on a fresh run; a rerun logs to trace alone.
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_START, false,
                        new Object[]{getName()} ));
            }

            try {
                // Marks the phase as started so an interrupted run leaves a non-success
                // checkpoint, and a later rerun then takes the full path again.
                zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
            } catch (GHCommonException ghErr) {
                throw new WorkflowException(ghErr);
            }
        }

        // The user payload supplies the target description, credentials and migration options used
        // throughout.
        ZdmPayload zdmPayload = data.getUserPayload();
        if (zdmPayload == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "ValidateTargetDbLogicalZdm-2");
        }
        // isAdbNoOCID marks an ADB described only by dbtype and wallet; isAdb is also set later
        // when an OCID turns out to be autonomous.
        boolean isAdbNoOCID = false;
        boolean isAdb = false;
        if (zdmPayload.getTargetDatabase() == null) {
            throw new WorkflowException(PrGzMsgID.OCI_DB_NOT_SPECIFIED);
        }
        // Only a null OCID qualifies as an ADB without OCID. A blank OCID string with an ADB
        // dbtype falls through to the non-OCI query branch below instead.
        if (zdmPayload.getTargetDatabase().getOcid() == null
                && zdmPayload.getTargetDatabase().getDbtype() != null
                && zdmPayload.getTargetDatabase().getDbtype().isAdb()) {
            isAdbNoOCID = true;
            isAdb = true;
        } else if (zdmPayload.getTargetDatabase().getOcid() == null || zdmPayload.getTargetDatabase().getOcid().trim().isEmpty()) {
            try {
                DatabaseConfigurationDetails dbConfigDetails = getNonOciDbDetails(zdmPayload, rhpArguments, data);
                isTgtExadata = dbConfigDetails.getIsTargetExadata();
                isTgtODA = dbConfigDetails.getIsTargetODA();
                Trace.out("isTgtODA "+isTgtODA);
                Trace.out("isTgtExadata " +isTgtExadata);
            } catch (CryptoUtilException | NotExistsException | SoftwareModuleException
                     | ZdmAgentException | OciDatabaseException ge) {
                // The cause's message is appended to the internal error tag so the trace and the
                // error text still show what failed.
                throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "ValidateTargetDbLogicalZdm-5-"+ge.getMessage());
            }

        }
        // A missing or blank OCID is only accepted for ODA, Exadata or ADB-without-OCID targets. A
        // plain host that reports neither ODA nor Exadata is rejected here.
        if ((zdmPayload.getTargetDatabase().getOcid() == null || zdmPayload.getTargetDatabase().getOcid().trim().isEmpty())  && !(isTgtODA || isTgtExadata || isAdbNoOCID)) {
            throw new WorkflowException(PrGzMsgID.OCI_DB_OCID_NOT_SPECIFIED);
        }

        // adminUser is the name used for both the configuration query and the password error
        // message.
        ZdmPayload.OciAuthenticationDetails ociAuthDetails = zdmPayload.getOciAuthenticationDetails();
        String adminUser = zdmPayload.getTargetDatabase().getAdminUsername();
        String serviceNamePayload = null;
        String ocid = zdmPayload.getTargetDatabase().getOcid();
        Trace.out("making OCI API calls for database %s", ocid);
        ZdmPayload.TargetDatabaseConnectionDetails connectionDetails = zdmPayload.getTargetDatabase().getConnectionDetails();
        // OCI authentication is required only when there is an OCID to look up; targets without
        // OCID never call the OCI APIs for the database itself.
        if (ociAuthDetails == null && ocid != null){
            throw new WorkflowException(PrGzMsgID.OCI_USER_NOT_SPECIFIED);
        }

        // Without an OCID the service name becomes the target's identifier for the ODA, Exadata
        // and no-OCID ADB objects and for messages. ":UNKNOWN:" stands in when no connection
        // details exist, and any TLS details force the HIGH_TLS alias name regardless of the given
        // service name.
        if (ocid == null) {
            serviceNamePayload = zdmPayload.getTargetDatabase() == null ? ":UNKNOWN:" :
                    zdmPayload.getTargetDatabase().getConnectionDetails() == null ? ":UNKNOWN:"
                            : zdmPayload.getTargetDatabase().getConnectionDetails().getServiceName();
            if (connectionDetails != null && connectionDetails.getTlsDetails() != null) {
                serviceNamePayload = AutonomousOciDatabase.AdbService.Name.HIGH_TLS.toString();
            }
        }

        // Set for user-managed OCIDs; together with isAdb it decides whether the OCI proxy
        // applies.
        boolean isUserManagedDb = false;

        // These values are filled in along the way and written into the final target record;
        // cpuCount may come from OCI and later be overridden by the database's own value.
        Database.DbSystemType dbSystemType = null;
        Integer cpuCount = null;
        Integer instanceCount = null;
        boolean isStandardEdition = false;

        // isServerless controls the tablespace auto-create rejection and the default for
        // tablespace auto-remap.
        boolean isServerless = false;
        boolean isCloudAtCustomer = false;

        ZdmPayload.DataTransferMediumLogical medium = zdmPayload.getDataTransferMedium();
        // Used later: jobs flagged by isDmsJob that transfer over a database link are rejected
        // when the target has global_names set.
        boolean isUseDbLink = ZdmPayload.DataTransferMediumLogical.DBLINK.equals(medium);

        try {
            // The OCI user is resolved before the target kind is known, so it is obtained for
            // every kind of target.
            OciUser ociUser = getOciUser(data);
            Database database = null;
            // The OCID prefix picks the Database implementation. Jobs flagged by isDmsJob reuse
            // the clients already held in the workflow data instead of building new ones from the
            // OCI user's credentials and region.
            if (OciDatabase.isAutonomousDatabaseOcid(ocid)) {
                if(data.isDmsJob()) {
                    database = data.getOciClients().getAutonomousDb();
                } else {
                    database = new AutonomousOciDatabase(ociUser.getAuthDetailsProvider(), ociUser.getRegion(), ocid);
                }
                isAdb = true;
            } else if (OciDatabase.isUserManagedDatabaseOcid(ocid)) {
                isUserManagedDb = true;
                if(data.isDmsJob()) {
                    database = data.getOciClients().getCoManagedDb();
                } else {
                    database = new UserManagedOciDatabase(ociUser.getAuthDetailsProvider(), ociUser.getRegion(), ocid);
                }
            } else if (isTgtODA) {
                database = new ODADatabase(serviceNamePayload);
            } else if (isTgtExadata) {
                database = new ExadataDatabase(serviceNamePayload);
            } else  if (isAdbNoOCID) {
                if (serviceNamePayload == null) {
                    throw new WorkflowException(PrGzMsgID.OCID_OR_SERVICE_NEEDED);
                }
                if (zdmPayload.getTargetDatabase().getDbtype() != null && ZdmPayload.OciDatabase.DbType.ADBS.equals(zdmPayload.getTargetDatabase().getDbtype())) {
                    Trace.out("Setting ADBS Manual downloaded wallet");
                    database = new AutonomousServerlessDatabase(serviceNamePayload);
                } else {
                    database = new AutonomousExaccDatabase(serviceNamePayload);
                }
            } else {
                throw new WorkflowException(PrGzMsgID.INVALID_DB_OCID, ocid);
            }

            // The OCI proxy from the payload is applied only to ADB or user-managed targets, which
            // go through the OCI SDK; ODA and Exadata objects never get it.
            if((zdmPayload.getOciProxy() != null) && (isAdb || isUserManagedDb)) {
                ((OciDatabase) database).setProxy(SDKConfig.ProxyDetails.builder().hostname(zdmPayload.getOciProxy().getHostname())
                        .port(zdmPayload.getOciProxy().getPort()).protocol(zdmPayload.getOciProxy().getProtocol().toString())
                        .build());
            }

            if (progressListener != null) {
                // The message and its argument depend on the target kind; the argument falls back
                // to the service name when there is no OCID.
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGc).getMessage(
                        isAdb ? PrGcMsgID.GET_ADB : isTgtODA ? PrGzMsgID.GET_ODA : isTgtExadata ? PrGzMsgID.GET_EXADATA : PrGcMsgID.GET_OCI_DB,
                        false, new Object[]{ocid==null?serviceNamePayload:ocid} ));
            }
            // Only an Available database proceeds; any other lifecycle state stops the phase with
            // that state in the error.
            Database.LifecycleState lifecycleState = database.getLifecycleState();
            if (!lifecycleState.equals(Database.LifecycleState.Available)) {
                throw new WorkflowException(PrGzMsgID.INVALID_OCI_DB_STATE, ocid, lifecycleState.toString());
            }
            // The state message is suppressed for ODA and Exadata targets, whose state does not
            // come from OCI.
            if (progressListener != null && !(isTgtODA || isTgtExadata)) {
                progressListener.write(MessageBundle.getMessage(PrGzMsgID.OCI_DB_STATE, false, new Object[]{lifecycleState.toString()} ));
            }

            dbSystemType = database.getDatabaseSystemType();
            // An unrecognized system type cannot be validated against the rules below, so it is
            // rejected.
            if (Database.DbSystemType.UnknownEnumValue.equals(dbSystemType)) {
                throw new WorkflowException(PrGzMsgID.INVALID_OCI_DB_TYPE, ocid);
            }
            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessage(isTgtExadata || isTgtODA ? PrGzMsgID.DB_TYPE : PrGzMsgID.OCI_DB_TYPE, false, new Object[]{dbSystemType.toString()} ));
            }

            // Failure to detect Cloud@Customer infrastructure is only traced; the flag stays false
            // and the phase continues.
            try {
                isCloudAtCustomer = database.isCloudAtCustomer();
                if (isCloudAtCustomer && progressListener != null) {
                    progressListener.write(MessageBundle.getMessage(PrGzMsgID.OCI_INFRA_TYPE_CC, false, new Object[]{}) );
                }
            } catch (OciDatabaseException oe) {
                Trace.out("Ignoring failure to determine infrastructure type" + oe.getMessage());
            }
            // ADWS, ADBS and ATPS are treated as serverless; every other type, including the
            // dedicated ADWD/ATPD, is not.
            isServerless = Database.DbSystemType.ADWS.equals(dbSystemType) || Database.DbSystemType.ADBS.equals(dbSystemType) ||
                    Database.DbSystemType.ATPS.equals(dbSystemType);

            boolean isCopy = ZdmPayload.DataTransferMediumLogical.COPY.equals(medium);

            // COPY medium is rejected for any ADB target, whether or not it has an OCID.
            if (isAdb && isCopy) {
                throw new WorkflowException(PrGzMsgID.ZDM_DUMPS_TRF_UNSUPPORTED, medium.toString(), dbSystemType.toString());
            }

            // Job mode defaults to SCHEMA when the payload gives none; for ADB only SCHEMA, FULL
            // and TABLE are allowed. For example, an unset mode passes as SCHEMA.
            String jobMode = RunDataPumpJobProcedure.JobMode.SCHEMA.toString();
            ZdmPayload.DatapumpSettings datapumpSettings = zdmPayload.getDatapumpSettings();
            if (datapumpSettings != null && datapumpSettings.getJobMode() != null) {
                jobMode = datapumpSettings.getJobMode().toString();
            }
            boolean isSchemaMode = RunDataPumpJobProcedure.JobMode.SCHEMA.toString().equals(jobMode);
            boolean isFullMode = RunDataPumpJobProcedure.JobMode.FULL.toString().equals(jobMode);
            boolean isTableMode = RunDataPumpJobProcedure.JobMode.TABLE.toString().equals(jobMode);
            if (isAdb && !(isSchemaMode || isFullMode || isTableMode)) {
                throw new WorkflowException(PrGzMsgID.ZDM_JOB_MODE_UNSUPPORTED, jobMode.toString(), dbSystemType.toString());
            }

            String targetnode = rhpArguments.get(GridHomeOption.TARGETNODE.toString());

            // Every non-ADB target must carry explicit connection details, since nothing else
            // supplies host, port and service.
            if (!isAdb && connectionDetails == null) {
                throw new WorkflowException(PrGzMsgID.NON_ADB_CONNECT_NOT_SPECIFIED);
            }

            // An ADB with OCID, or an ADB without OCID but with TLS details, resolves its
            // connection through the wallet's tnsnames.ora. Every other target uses the payload's
            // host, port and service directly.
            boolean isTls = (connectionDetails != null && connectionDetails.getTlsDetails() != null);
            if (isAdb && (!isAdbNoOCID || isTls)) {
                // CPU information comes from OCI only when there is an OCID; without one, the
                // count is taken from the database query later.
                if (!isAdbNoOCID) {
                    Trace.out("getting compute model for ADB ...");
                    String computeModel = ((AutonomousOciDatabase) database).getComputeModel();
                    Trace.out("Compute model : %s", computeModel);
                    // The OCPU model reports cores directly. Otherwise the ECPU count is divided
                    // by 4.0 and rounded up, e.g. 6 ECPUs give 1.5 and are recorded as 2.
                    if (computeModel.equals(AutonomousOciDatabase.ComputeModels.OCPU.toString())) {
                        Trace.out("getting CPU core count for ADB ...");
                        cpuCount = ((AutonomousOciDatabase) database).getCpuCoreCount();
                        Trace.out("CPU core count : %s", cpuCount.toString());
                    } else {
                        Trace.out("getting ECPU compute count for ADB ...");
                        Float ecpu = ((AutonomousOciDatabase) database).getComputeCount();
                        Trace.out("ECPU compute count : %s", ecpu.toString());
                        double ecpuEquivalentCount = ecpu / ECPU_EQUIVALENCE;
                        Trace.out("ECPU to OCPU equivalence : %s", ecpuEquivalentCount);
                        cpuCount = (int) Math.ceil(ecpuEquivalentCount);
                    }
                }
                Trace.out("getting ADB service information ...");
                // Replaces connectionDetails with the host, port, service and TLS settings derived
                // from the wallet.
                connectionDetails = getAdbConnectionDetails(database, zdmPayload, data, isAdbNoOCID);
            } else {
                Trace.out("getting connectivity parameters non-ADB");
                ZdmPayload.BastionDetails bastion = connectionDetails.getBastionDetails();
                String host = connectionDetails.getHost();
                int port = connectionDetails.getPort();
                String serviceName = connectionDetails.getServiceName();
                // With a bastion IP, a tunnel is set up and the host and port it returns replace
                // the payload's, so the agent connects through the tunnel endpoint.
                if (bastion != null && bastion.getIp() != null) {
                    Trace.out("Setting connectivity via Bastion");
                    try {
                        SSHCmdUtil.BastionContext bCtx = setupBastionConnectivity(serviceName, host, Integer.toString(port), bastion);
                        host = bCtx.getHost();
                        port = bCtx.getPort();
                    } catch (WorkflowException | ExecException e1) {
                        Trace.out("target database setup connectivity failed : %s : %s", e1.getClass().getName(), e1.getMessage());
                        // The error names the original host:port/service, or the partially
                        // replaced one if the tunnel failed midway, to identify the target.
                        throw new WorkflowException(PrGzMsgID.VAL_DB_FAIL, e1,
                                new Object[]{host + ":" + port + "/" + serviceName});
                    }
                }
                Trace.out("verifying configuration of database %s:%d/%s as user %s",
                        host, port, serviceName, adminUser);
                String connectDescriptor = host + ":" + Integer.toString(port) + "/" + serviceName;

                // Copies the original details and overwrites only host, port and service, so other
                // fields such as TLS, proxy and bastion settings come along unchanged.
                connectionDetails = ZdmPayload.TargetDatabaseConnectionDetails.builder()
                        .copy(connectionDetails).host(host).port(port).serviceName(serviceName)
                        .build();
                Trace.out("obtained connection details ");

            }


            // Writes the resolved host, port, service and TLS details back into a copy of the
            // payload, starting from the user's own connection details so fields not overwritten
            // survive. From here on zdmPayload is this updated copy.
            ZdmPayload.TargetDatabaseConnectionDetails.Builder dbConnectDetailsBuilder =
                    ZdmPayload.TargetDatabaseConnectionDetails.builder();
            if (zdmPayload.getTargetDatabase().getConnectionDetails() != null) {
                dbConnectDetailsBuilder.copy(zdmPayload.getTargetDatabase().getConnectionDetails());
            }
            zdmPayload = ZdmPayload.builder().copy(zdmPayload)
                    .targetDatabase(ZdmPayload.OciDatabase.builder().copy(zdmPayload.getTargetDatabase())
                            .connectionDetails(dbConnectDetailsBuilder.host(connectionDetails.getHost())
                                    .port(connectionDetails.getPort()).serviceName(connectionDetails.getServiceName())
                                    .tlsDetails(connectionDetails.getTlsDetails())
                                    .build())
                            .build())
                    .build();


        } catch (InvalidArgsException | OciDatabaseException oErr) {
            Trace.out("OCI REST API for database %s failed : %s : %s", ocid,
                    oErr.getClass().getName(), oErr.getMessage());
            throw new WorkflowException(PrGzMsgID.OCI_DB_API_FAIL, oErr, new Object[]{ocid});
        } catch(OCICommonException ocErr) {
            Trace.out("OCI REST API for database %s failed : %s : %s", ocid,
                    ocErr.getClass().getName(), ocErr.getMessage());
            throw new WorkflowException(PrGzMsgID.OCI_DB_API_FAIL, ocErr, new Object[]{ocid});
        }
        // Carries the resolved target database and the ADB and Cloud@Customer flags. Because
        // newData is non-null from here on, the finally clause of the validation block below calls
        // cleanup whenever that block exits without completing.
        newData = LogicalZdmWorkflowData.builder().copy(data)
                .userPayload(ZdmPayload.builder().copy(data.getUserPayload())
                        .targetDatabase(zdmPayload.getTargetDatabase()).build())
                .targetDatabase(LogicalZdmWorkflowData.TargetDatabase.builder().adb(isAdb).cloudAtCustomer(isCloudAtCustomer).build())
                .build();
        // The migration type decides whether a GG admin user and password are needed and whether
        // all users' tablespaces are queried.
        boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
        boolean isOfflineXTTS = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OfflineXtts);

        String ggAdminUser = isOnlineLogical ? zdmPayload.getTargetDatabase().getGgAdminUsername() : null;
        String adminPassword = null;
        String ggAdminPassword = null;

        try {
            // Passwords arrive encrypted with the server's key. The admin password is mandatory;
            // the GG admin password is required and decrypted only for OnlineLogical and stays
            // null otherwise.
            String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
            CryptoUtil cu = new CryptoUtil();

            String encryptedAdminPassword = rhpArguments.get(GridHomeOption.TGTDB_ADMIN_PASSWD.toString());
            if (encryptedAdminPassword == null || encryptedAdminPassword.trim().isEmpty()) {
                throw new WorkflowException(PrGzMsgID.PASSWD_NOT_SPECIFIED, adminUser);
            }
            adminPassword = cu.getDecryptedPassword(encryptKey, encryptedAdminPassword);

            String encryptedGgAdminPassword = rhpArguments.get(GridHomeOption.TGTDB_GGADMIN_PASSWD.toString());

            if (isOnlineLogical && (encryptedGgAdminPassword == null || encryptedGgAdminPassword.trim().isEmpty())) {
                throw new WorkflowException(PrGzMsgID.PASSWD_NOT_SPECIFIED, ggAdminUser);
            }
            ggAdminPassword = isOnlineLogical ? cu.getDecryptedPassword(encryptKey, encryptedGgAdminPassword) : null;

        } catch (CryptoUtilException | GridHomeServerException | NotExistsException err) {
            Trace.out("failed to decrypt target db passwds : %s : %s", err.getClass().getName(),
                    err.getMessage());
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "ValidateTargetDbLogicalZdm-3");
        } catch (SoftwareModuleException smErr) {
            Trace.out("failed to decrypt target db passwds : %s : %s", smErr.getClass().getName(),
                    smErr.getMessage());
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "ValidateTargetDbLogicalZdm-4");
        }

        // Re-read from the updated payload, so for ADB these are the wallet-derived values rather
        // than what the user supplied.
        connectionDetails = zdmPayload.getTargetDatabase().getConnectionDetails();
        if (!isAdb && connectionDetails == null) {
            throw new WorkflowException(PrGzMsgID.NON_ADB_CONNECT_NOT_SPECIFIED);
        }
        // Rerun shortcut: the saved target record is restored from the checkpoint and only the
        // credentials and tnsnames path are refreshed from this run. The method returns here
        // without contacting the database, so values read by the agent on the first run are reused
        // as they were saved.
        if (isRerun ) {
            String propval = zdmCheckpoint.getGHCkptProperty(getName(),
                    "LOGICAL_ZDM_WORKFLOW_DATA");
            Trace.out("retrieved ckpt prop : %s", propval);
            LogicalZdmWorkflowData savedData = null;
            try {
                savedData = LogicalZdmWorkflowData.deserialize(propval);
            } catch (JsonProcessingException jsErr) {
                Trace.out("rerun failed : %s : %s", jsErr.getClass().getName(),
                        jsErr.getMessage());
                throw new WorkflowException(jsErr);
            }
            Trace.out("repopulated connection details on rerun");
            newData = LogicalZdmWorkflowData.builder().copy(data)
                    .userPayload(ZdmPayload.builder().copy(data.getUserPayload())
                            .targetDatabase(zdmPayload.getTargetDatabase()).build())
                    .targetDatabase(LogicalZdmWorkflowData.TargetDatabase.builder().copy(savedData.getTargetDatabase())
                            .adminUser(LogicalZdmWorkflowData.DbUser.builder().username(adminUser)
                                    .password(adminPassword)
                                    .build())
                            .ggAdminUser(LogicalZdmWorkflowData.DbUser.builder().username(ggAdminUser)
                                    .password(ggAdminPassword)
                                    .build())
                            .tnsnamesFilePath(m_tnsnamesfilePath)
                            .build())
                    .build();
            Trace.out("Returning updated data on rerun");
            isCompleted = true;
            return newData;
        }

        // These values build both the agent connection and the descriptor reported if validation
        // fails.
        String host = connectionDetails.getHost();
        int port = connectionDetails.getPort();
        String serviceName = connectionDetails.getServiceName();
        Trace.out("verifying configuration of database %s:%d/%s as user %s",
                host, port, serviceName, adminUser);
        // Appears only in the VAL_DB_FAIL error raised by the catch below.
        String connectDescriptor = host + ":" + Integer.toString(port) + "/" + serviceName;

        if (progressListener != null) {
            progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.VALIDATE_TGT_DB, false,
                    new Object[]{serviceName} ));
        }

        try {

            //setup tlsdetails if provided by the caller
            ZdmPayload.TlsDetails tlsDetails = connectionDetails.getTlsDetails();
            BaseDatabaseConnectionDetails.TlsDetails tcpsDetails = null;
            if (tlsDetails != null) {
                Trace.out("setting TLS details");
                tcpsDetails = BaseDatabaseConnectionDetails.TlsDetails.builder()
                        .distinguishedName(tlsDetails.getDistinguishedName())
                        .credentialsLocation(tlsDetails.getCredentialsLocation())
                        .build();
            }

            // This admin connection serves both the configuration query and the later tablespace
            // query.
            DatabaseConnectionDetails adminConnection = BaseDatabaseConnectionDetails.builder()
                    .host(host).port(port).serviceName(serviceName).tlsDetails(tcpsDetails)
                    .proxyDetails((connectionDetails.getProxyDetails() != null) ? BaseDatabaseConnectionDetails.ProxyDetails.builder().hostname(connectionDetails.getProxyDetails().getHostname())
                            .port(connectionDetails.getProxyDetails().getPort()).build() : null)
                    .username(adminUser)
                    .password(adminPassword).build();

            Trace.out("retrieving database configuration details");
            // The query asks for what the target kind allows: ADB skips the db unique name and
            // oracle home but adds oracle-maintained users. Non-ADB targets pass the target node
            // and remote user info, and all-users tablespaces are requested only for OfflineXtts.
            QueryDatabaseConfigRequest dbConfigRequest = QueryDatabaseConfigRequest.builder()
                    .body(QueryDatabaseConfigDetails.builder().connectionDetails(adminConnection)
                            .cdbModeQuery(true).dbSidQuery(true).pdbNameQuery(true)
                            .isADB(isAdb)
                            .dbUniqueNameQuery(!isAdb).userSchemasQuery(true)
                            .oracleHomeQuery(!isAdb)
                            .oracleMaintainedUsersQuery(isAdb)
                            .allUsersTablespacesQuery(isOfflineXTTS)
                            .hostname((!isAdb)?rhpArguments.get(GridHomeOption.TARGETNODE.toString()):null)
                            .hostConnectionDetails(BaseHostConnectionDetails.builder()
                                    .hostAuthDetails(data.getTargetRemoteUserInfo())
                                    .build())
                            .build())
                    .build();
            QueryDatabaseConfigResponse dbConfigResponse =
                    zdmAgent.queryDatabaseConfiguration(dbConfigRequest);
            DatabaseConfigurationDetails dbConfigDetails = dbConfigResponse.getBody();
            Trace.out("retrieved database configuration details");

            String globalName = dbConfigDetails.getGlobalName();
            boolean globalNames = dbConfigDetails.isGlobalNames();
            Trace.out("global_names : %s", globalNames);

            // Database-link transfers in jobs flagged by isDmsJob are refused when global_names is
            // true on the target, with its global name in the error.
            if (data.isDmsJob() && isUseDbLink && globalNames) {
                throw new WorkflowException(PrGzMsgID.DBLINK_GLOBAL_NAMES_TRUE, globalName);
            }
            String nlsCharacterSet = dbConfigDetails.getNlsCharacterSet();
            Trace.out("nls charcter set : %s", nlsCharacterSet);

            // Only the owner names of the user schemas are kept for the target record.
            List<DatabaseConfigurationDetails.DatabaseObject> userSchemas = dbConfigDetails.getUserSchemas();
            List<String> schemasList = new ArrayList<>();
            for (DatabaseConfigurationDetails.DatabaseObject schema : userSchemas) {
                schemasList.add(schema.getOwner());
            }
            // A null tablespace list from the query becomes an empty list; otherwise it is copied
            // so later use does not share the query result's list.
            List<String> tableSpaceList = dbConfigDetails.getTablespaces() == null ? new ArrayList<>()
                    : new ArrayList<>(dbConfigDetails.getTablespaces());

            // A provisional target record built only for the user action below; the record
            // actually returned is built again after all checks pass.
            LogicalZdmWorkflowData tmpData = LogicalZdmWorkflowData.builder().copy(newData)
                    .targetDatabase(LogicalZdmWorkflowData.TargetDatabase.builder()
                            .adb(isAdb).oracleHome(dbConfigDetails.getOracleHome())
                            .sid(dbConfigDetails.getDbSid())
                            .dbUniqueName(dbConfigDetails.getDbUniqueName())
                            .oracleHomeOwner(dbConfigDetails.getOracleHomeOwner())
                            .oracleHomeOwnerID(isAdb ? ADB_USER_UID_DEFAULT : dbConfigDetails.getOracleHomeOwnerID())
                            .oracleGroupID(isAdb ? ADB_USER_GID_DEFAULT : dbConfigDetails.getOracleGroupID())
                            .version(dbConfigDetails.getVersion())
                            .tzVersion(dbConfigDetails.getTzVersion())
                            .tempTablespaces(dbConfigDetails.getTempTablespaces())
                            .oracleSchemas(dbConfigDetails.getOracleSchemas())
                            .nodes(rhpArguments.get(GridHomeOption.TARGETNODE.toString()))
                            .adminUser(LogicalZdmWorkflowData.DbUser.builder().username(adminUser)
                                    .password(adminPassword)
                                    .build())
                            .ggAdminUser(LogicalZdmWorkflowData.DbUser.builder().username(ggAdminUser)
                                    .password(ggAdminPassword)
                                    .build())
                            .tnsnamesFilePath(m_tnsnamesfilePath)
                            .build())
                    .build();

            // The user action runs as the admin user, only for jobs not flagged by isDmsJob, and
            // before the remaining rule checks.
            if(!data.isDmsJob()) {
                Trace.out("executing useraction as " + adminUser);
                executeUseraction(tmpData, true, getName());
            }

            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGd).getMessage(PrGdMsgID.GLOBAL_NAME, false,
                        new Object[]{globalName} ));
            }

            // Tablespace auto-create defaults to false when unset and is refused on serverless
            // targets.
            Boolean isAutoCreateTablespaces = zdmPayload.getTablespaceDetails() != null && zdmPayload.getTablespaceDetails().getAutoCreate() != null
                    ? zdmPayload.getTablespaceDetails().getAutoCreate().booleanValue() : false;

            if (isAutoCreateTablespaces && isServerless) {
                throw new WorkflowException(PrGzMsgID.TABLESPACE_CREATE_UNSUPP,  globalName);
            }

            Trace.out("database CDB mode : %s", dbConfigDetails.getCdbMode());
            // isMultiTenant follows the CDB mode flag. isCdb is true whenever the container count
            // is not exactly 1, e.g. a count of 1 passes while 3 is rejected further down.
            boolean isMultiTenant = DatabaseViewRow.CdbMode.YES.toString().equals(dbConfigDetails.getCdbMode());

            Trace.out("database ConId Count : %s", dbConfigDetails.getConIdCount());
            boolean isCdb = (dbConfigDetails.getConIdCount() != 1);

            // Not recorded for ADB targets.
            String dbUniqueName = isAdb ? null : dbConfigDetails.getDbUniqueName();
            // The PDB name is recorded only when the database reports CDB mode YES.
            String pdbName = isMultiTenant ? dbConfigDetails.getPdbName() : null;
            if (isMultiTenant && progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.TGT_PDB_NAME, false,
                        new Object[]{pdbName} ));
            }

            int majorVersion = dbConfigDetails.getMajorVersion();
            Trace.out("database major version : %d", majorVersion);
            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.DB_MAJOR_VRSN, false,
                        new Object[]{majorVersion} ));
            }
            // A major version above 18 is used alone, e.g. 19 gives "19"; otherwise the full
            // queried version string is parsed. Pre-12c versions are then replaced by
            // get11204Version and other pre-12.2 versions by get12102Version.
            String version = (majorVersion > 18) ? Integer.toString(majorVersion) : dbConfigDetails.getVersion();
            Version versionObject = Version.getVersion(version);

            if (Version.isPre12c(versionObject)) {
                versionObject = Version.get11204Version();
            } else if (Version.isPre122(versionObject)) {
                versionObject = Version.get12102Version();
            }
            version = versionObject.toString();
            Trace.out("complete DB version : %s", version);

            // Oracle home and owner are not recorded for ADB, and the owner ID falls back to the
            // fixed ADB value.
            String oracleHome = isAdb ? null : dbConfigDetails.getOracleHome();
            String oracleHomeOwner = isAdb ? null : dbConfigDetails.getOracleHomeOwner();
            Integer oracleHomeOwnerID = isAdb ? ADB_USER_UID_DEFAULT : dbConfigDetails.getOracleHomeOwnerID();
            // For an ADB with OCID the OCI-derived CPU count stands. Otherwise a non-empty queried
            // value replaces it, e.g. "8" becomes 8, while an empty or null value leaves the
            // earlier count in place.
            String dbCpuCount = (isAdb && !isAdbNoOCID) ? null : dbConfigDetails.getCpuCount();
            Trace.out("database cpuCount : %s", dbCpuCount);
            if (dbCpuCount != null && !dbCpuCount.isEmpty()) {
                cpuCount = Integer.valueOf(dbCpuCount);
            }

            // Instance count likewise comes from the query only when the count was not already set
            // from OCI.
            instanceCount =  (isAdb && !isAdbNoOCID) ? null : dbConfigDetails.getInstanceCount();
            Trace.out("instcount : %s", instanceCount);

            String banner = dbConfigDetails.getBanner();
            Trace.out("Banner : " + banner);
            // A null banner becomes an empty string and therefore counts as Standard Edition.
            String bannerLC = (banner != null) ? banner.toLowerCase() : "";
            // Standard Edition is inferred by exclusion: the lowercased banner must contain none
            // of "extreme", "personal", " ee " or "enterprise". For example, a banner with
            // "Enterprise Edition" is not standard.
            isStandardEdition = (!bannerLC.contains("extreme")) && (!bannerLC.contains("personal")) &&
                    (!bannerLC.contains(" ee ")) && (!bannerLC.contains("enterprise"));

            Integer parallelism = null;
            ZdmPayload.DatapumpSettings datapumpSettings = zdmPayload.getDatapumpSettings();
            if (datapumpSettings != null && datapumpSettings.getDatapumpParameters() != null) {
                ZdmPayload.DatapumpSettings.DatapumpParameters userParameters = datapumpSettings.getDatapumpParameters();
                parallelism = userParameters.getImportParallelismDegree();
            }
            // Any explicit import parallelism degree is refused on Standard Edition, whatever its
            // value.
            if (parallelism != null && isStandardEdition) {
                throw new WorkflowException(PrGzMsgID.DATAPUMP_PARALLEL_UNSUPP, globalName);
            }

            // Reached for any container count other than 1; the error names the OCID or, without
            // one, the service name.
            if (isCdb) {
                throw new WorkflowException(PrGzMsgID.ZDM_CDB_UNSUPP, ocid==null?serviceNamePayload:ocid);
            }

            GetTablespacesResponse response = null;
            try {
                if (progressListener != null) {
                    progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_DISCOVER_TABLESPACES,
                            false, new Object[]{globalName} ));
                }

                // Lists the target's tablespaces with the admin connection; query failures are
                // reported as a tablespace discovery error for the global name.
                response = zdmAgent.getTablespaces(GetTablespacesRequest
                        .builder().body(GetTablespacesDetails.builder()
                                .connectionDetails(adminConnection)
                                .build())
                        .build());
            } catch (InvalidArgsException | ZdmAgentException gErr) {
                Trace.out("Tablespace query error : %s : %s", gErr.getClass().getName(),
                        gErr.getMessage());
                throw new WorkflowException(PrGzMsgID.GET_TABLESPACES_ERR, gErr, new Object[]{globalName});
            }
            TablespacesResult result = response.getBody();
            List<String> tsList = result.getTablespacesList();
            if (tsList != null && !tsList.isEmpty()) {
                Trace.out("Tablespaces count " + tsList.size());
            }

            // When the payload does not say, auto-remap defaults to on for serverless targets and
            // off otherwise.
            Boolean isAutoRemapTablespaces = zdmPayload.getTablespaceDetails() != null && zdmPayload.getTablespaceDetails().getAutoRemap() != null
                    ? zdmPayload.getTablespaceDetails().getAutoRemap().booleanValue() : isServerless;

            List<String> targetTball = result.getTablespacesList();


            // Remap targets are checked only when tablespace details exist. The remap target must
            // match a discovered tablespace ignoring case, and a remap temp target, if given, must
            // match one of the queried temp tablespaces.
            if (isAutoRemapTablespaces && zdmPayload.getTablespaceDetails() != null)  {
                String remapTarget = zdmPayload.getTablespaceDetails().getRemapTarget();
                if (!tsList.stream().anyMatch(remapTarget::equalsIgnoreCase)) {
                    throw new WorkflowException(PrGzMsgID.ZDM_AUTOREMAP_TGT_NF, remapTarget, globalName);
                }
                String remapTempTarget = zdmPayload.getTablespaceDetails().getRemapTempTarget();
                Trace.out("remapTempTarget " + remapTempTarget );
                Trace.out("TEMP TABLEPSACES identified " + dbConfigDetails.getTempTablespaces());

                if ( remapTempTarget != null && (dbConfigDetails.getTempTablespaces() == null || (dbConfigDetails.getTempTablespaces() != null && !dbConfigDetails.getTempTablespaces().stream().anyMatch(remapTempTarget::equalsIgnoreCase)))) {
                    throw new WorkflowException(PrGzMsgID.ZDM_AUTOREMAP_TGT_NF, remapTempTarget, globalName);
                }
            }

            // Online logical migrations also need GG replication enabled and the GG admin user's
            // privileges, checked over a separate connection as that user.
            if (isOnlineLogical) {

                Trace.out("verifying DB configuration for GG");
                // Verify GG DB parameters & privlieges
                DatabaseConnectionDetails ggAdminConnection = BaseDatabaseConnectionDetails.builder()
                        .host(host).port(port).serviceName(serviceName).tlsDetails(tcpsDetails)
                        .proxyDetails((connectionDetails.getProxyDetails() != null) ? BaseDatabaseConnectionDetails.ProxyDetails.builder().hostname(connectionDetails.getProxyDetails().getHostname())
                                .port(connectionDetails.getProxyDetails().getPort()).build() : null)
                        .username(ggAdminUser).password(ggAdminPassword).build();

                QueryDatabaseConfigRequest ggConfigRequest = QueryDatabaseConfigRequest.builder()
                        .body(QueryDatabaseConfigDetails.builder().connectionDetails(ggAdminConnection)
                                .ggReplicationEnabledQuery(true).dbaGoldenGatePrivilegesQuery(true)
                                .dbaSystemPrivilegesQuery(true)
                                .build())
                        .build();

                QueryDatabaseConfigResponse ggConfigResponse =
                        zdmAgent.queryDatabaseConfiguration(ggConfigRequest);
                DatabaseConfigurationDetails ggConfigDetails = ggConfigResponse.getBody();

                // A null replication flag is treated as disabled.
                boolean isGgReplicationEnabled = Boolean.TRUE.equals(ggConfigDetails.getGgReplicationEnabled());
                if (!isGgReplicationEnabled) {
                    throw new WorkflowException(PrGzMsgID.GG_REPL_PARAM_FALSE, globalName);
                }
                if (progressListener != null) {
                    progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_REPL_PARAM_TRUE, false,
                            new Object[]{}));
                }

                Trace.out("verifying privileges granted to ggadmin user %s", ggAdminUser);
                boolean isGgUserPrivilegeValid = false;
                List<DatabaseConfigurationDetails.GoldenGatePrivilege> dbaGoldenGatePrivileges =
                        ggConfigDetails.getDbaGoldenGatePrivileges();

                // Validity needs one row for the GG admin user, matched ignoring case, whose
                // privilege type is ALL or APPLY; other types do not count.
                if (dbaGoldenGatePrivileges != null) {
                    for (DatabaseConfigurationDetails.GoldenGatePrivilege priv : dbaGoldenGatePrivileges) {
                        if (priv.getUsername().equalsIgnoreCase(ggAdminUser) &&
                                (GoldenGatePrivilegesRow.PrivilegeType.ALL.toString().equals(priv.getPrivilegeType()) ||
                                        GoldenGatePrivilegesRow.PrivilegeType.APPLY.toString().equals(priv.getPrivilegeType())))  {
                            isGgUserPrivilegeValid = true;
                            break;
                        }
                    }
                }
                if (!isGgUserPrivilegeValid) {
                    throw new WorkflowException(PrGzMsgID.GG_USER_PRIV_INVALID, ggAdminUser, globalName);
                }
                if (progressListener != null) {
                    progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_USER_PRIV_VALID, false,
                            new Object[]{ggAdminUser}));
                }

                Trace.out("Checking DML system privileges for ggadmin");
                List<DatabaseConfigurationDetails.SystemPrivilege> dbaSystemPrivileges =
                        ggConfigDetails.getDbaSystemPrivileges();

                // Each list starts with every required privilege name and loses the ones found
                // granted. Whatever remains is missing; DDL privileges are only ticked off and
                // checked when DDL replication is requested.
                List<String> missingDmlSysPrivs = Stream.of(SystemPrivilegesRow.DmlPrivilegeType.values())
                        .map(SystemPrivilegesRow.DmlPrivilegeType::toString).collect(Collectors.toList());
                List<String> missingDdlSysPrivs = Stream.of(SystemPrivilegesRow.DdlPrivilegeType.values())
                        .map(SystemPrivilegesRow.DdlPrivilegeType::toString).collect(Collectors.toList());
                Boolean isReplicateDdl = zdmPayload.getGoldenGateSettings().getReplicateDdl();

                if (dbaSystemPrivileges != null) {
                    for (DatabaseConfigurationDetails.SystemPrivilege priv : dbaSystemPrivileges) {
                        if (missingDmlSysPrivs.contains(priv.getPrivilege())) {
                            missingDmlSysPrivs.remove(priv.getPrivilege());
                        }
                        if (isReplicateDdl) {
                            if (missingDdlSysPrivs.contains(priv.getPrivilege())) {
                                missingDdlSysPrivs.remove(priv.getPrivilege());
                            }
                        }
                    }
                }
                if (missingDmlSysPrivs.size() > 0) {
                    // Printed without brackets, e.g. [A, B] becomes "A, B" in the message.
                    String sysPrivsStr = missingDmlSysPrivs.toString().replace("[", "").replace("]", "");
                    throw new WorkflowException(PrGzMsgID.GG_USER_SYS_PRIV_INVALID,
                            ggAdminUser, globalName, sysPrivsStr);
                }
                if (isReplicateDdl) {
                    Trace.out("Checking DDL system privileges for ggadmin");
                    if (missingDdlSysPrivs.size() > 0) {
                        String sysPrivsStr = missingDdlSysPrivs.toString().replace("[", "").replace("]", "");
                        throw new WorkflowException(PrGzMsgID.GG_USER_SYS_PRIV_INVALID,
                                ggAdminUser, globalName, sysPrivsStr);
                    }
                }
                if (progressListener != null) {
                    progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_USER_SYS_PRIV_VALID, false,
                            new Object[]{ggAdminUser}));
                }
            }

            // The final target record built from all the checks. Its user payload holds only the
            // target database; this form is what gets serialized into the checkpoint.
            newData = LogicalZdmWorkflowData.builder().copy(data)
                    .userPayload(ZdmPayload.builder()
                            .targetDatabase(zdmPayload.getTargetDatabase()).build())
                    .targetDatabase(LogicalZdmWorkflowData.TargetDatabase.builder()
                            .adb(isAdb).cpuCount(cpuCount).instanceCount(instanceCount)
                            .standardEdition(isStandardEdition)
                            .databaseSystemType(dbSystemType).globalName(globalName)
                            .sid(dbConfigDetails.getDbSid())
                            .dbUniqueName(dbUniqueName)
                            .tablespaces(tsList).pdbName(pdbName).nlsCharacterSet(nlsCharacterSet)
                            .oracleHome(oracleHome)
                            .oracleHomeOwner(oracleHomeOwner)
                            .oracleHomeOwnerID(oracleHomeOwnerID)
                            .oracleGroupID(isAdb ? ADB_USER_GID_DEFAULT : dbConfigDetails.getOracleGroupID())
                            .tzVersion(dbConfigDetails.getTzVersion())
                            .tempTablespaces(dbConfigDetails.getTempTablespaces())
                            .oracleSchemas(dbConfigDetails.getOracleSchemas())
                            .userSchemas(schemasList).tablespaces(tableSpaceList)
                            .majorVersion(majorVersion).version(version)
                            .nodes(rhpArguments.get(GridHomeOption.TARGETNODE.toString()))
                            .adminUser(LogicalZdmWorkflowData.DbUser.builder().username(adminUser)
                                    .password(adminPassword)
                                    .build())
                            .ggAdminUser(LogicalZdmWorkflowData.DbUser.builder().username(ggAdminUser)
                                    .password(ggAdminPassword)
                                    .build())
                            .tnsnamesFilePath(m_tnsnamesfilePath)
                            .build())
                    .build();
            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false,
                        new Object[]{getName()} ));
            }
            // isCompleted is set before the checkpoint writes, so a failure writing the checkpoint
            // is reported as VAL_DB_FAIL without running cleanup.
            isCompleted = true;
            // The data property is written before the success status, so a success status always
            // has saved data for rerun, update and abort to restore.
            zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
            zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
            // The returned data carries the full updated payload instead of the target-only
            // payload that was saved.
            newData = LogicalZdmWorkflowData.builder().copy(newData).userPayload(zdmPayload).build();
            return newData;
        } catch (InvalidArgsException | ZdmAgentException | ConfigurationException | GHCommonException err) {
            Trace.out("target DB verification failed : %s : %s", err.getClass().getName(),
                    err.getMessage());
            throw new WorkflowException(PrGzMsgID.VAL_DB_FAIL, err,
                    new Object[]{connectDescriptor});
        } catch (WorkflowException werr) {
            Trace.out("failed to map zdm payload : %s : %s", werr.getClass().getName(),
                    werr.getMessage());
            throw new WorkflowException(werr);
        } finally {
            if (!isCompleted) {
                if (newData != null) {
                    Trace.out("phase failed, performing cleanup");
                    cleanup(newData, false, this.getName());
                }
            }
        }
    }

    @Override
    public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        setData(data);
        if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
            Trace.out("rerunning phase %s", getName());
            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false,
                        new Object[]{getName()} ));
            }
            return getSavedData(context, data);
        }
        Trace.out("executing phase %s", getName());
        return execute(context, data);
    }

    /**
     * Restores the checkpointed target record. Usernames come from the saved data, but passwords
     * are decrypted again from the current arguments, so new passwords supplied for this run take
     * effect.
     */
    private LogicalZdmWorkflowData getSavedData(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        // The current run's migration type, not the saved one, decides whether a GG admin user and
        // password are restored.
        boolean isOnlineLogical = data.getUserPayload().getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
        Map<String, String> rhpArguments = data.getRhpArguments();

        try {
            String propval = zdmCheckpoint.getGHCkptProperty(getName(),
                    "LOGICAL_ZDM_WORKFLOW_DATA");
            Trace.out("retrieved ckpt prop : %s", propval);
            LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.deserialize(propval);

            String adminUser = savedData.getTargetDatabase().getAdminUser().getUsername();
            String ggAdminUser = isOnlineLogical ? savedData.getTargetDatabase().getGgAdminUser().getUsername() : null;

            String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
            CryptoUtil cu = new CryptoUtil();

            String encryptedAdminPassword = rhpArguments.get(GridHomeOption.TGTDB_ADMIN_PASSWD.toString());
            // Unlike execute, nothing checks here that the encrypted admin password is present
            // before decryption.
            String adminPassword = cu.getDecryptedPassword(encryptKey, encryptedAdminPassword);

            String encryptedGgAdminPassword = rhpArguments.get(GridHomeOption.TGTDB_GGADMIN_PASSWD.toString());
            String ggAdminPassword = isOnlineLogical ? cu.getDecryptedPassword(encryptKey, encryptedGgAdminPassword) : null;


            // Both the payload's target database and the target record come from the checkpoint;
            // the rest of the payload is the current one.
            LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(data)
                    .userPayload(ZdmPayload.builder().copy(data.getUserPayload()).targetDatabase(savedData.getUserPayload().getTargetDatabase()).build())
                    .targetDatabase(LogicalZdmWorkflowData.TargetDatabase.builder().copy(savedData.getTargetDatabase())
                            .adminUser(LogicalZdmWorkflowData.DbUser.builder().username(adminUser)
                                    .password(adminPassword)
                                    .build())
                            .ggAdminUser(LogicalZdmWorkflowData.DbUser.builder().username(ggAdminUser)
                                    .password(ggAdminPassword)
                                    .build()).build())
                    .build();

            return newData;
        } catch (CryptoUtilException | GridHomeServerException | NotExistsException err) {
            Trace.out("rerun failed : %s : %s", err.getClass().getName(),
                    err.getMessage());
            throw new WorkflowException(err);
        }catch(JsonMappingException | JsonParseException jex) {
            Trace.out("rerun failed : %s : %s", jex.getClass().getName(),
                    jex.getMessage());
            throw new WorkflowException(jex);
        } catch (JsonProcessingException jsErr) {
            Trace.out("rerun failed : %s : %s", jsErr.getClass().getName(),
                    jsErr.getMessage());
            throw new WorkflowException(jsErr);
        } catch (SoftwareModuleException smErr) {
            Trace.out("rerun failed : %s : %s", smErr.getClass().getName(),
                    smErr.getMessage());
            throw new WorkflowException(smErr);
        }
    }

    @Override
    public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        Trace.out("undoing phase %s", getName());
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-1");
    }

    /**
     * Derives ADB host, port, service and TLS settings from a credential directory. Without an
     * OCID the directory is the user's TLS credentials location; with one, the wallet is
     * downloaded. The chosen service alias is then looked up in its tnsnames.ora and the matching
     * descriptor parsed, with optional bastion rewriting and private-IP substitution.
     */
    private ZdmPayload.TargetDatabaseConnectionDetails getAdbConnectionDetails(Database database,
                                                                    ZdmPayload zdmPayload,
                                                                    LogicalZdmWorkflowData data,
                                                                    boolean isAdbNoOCID)
            throws WorkflowException {
        File credDir = null;

        String dbIdentifier = null;
        // Internal parameters may carry IPs for the target, which then replace the host from
        // tnsnames.ora.
        Map<String, String> internalParameters = data.getRhpParameters();
        try {
            String adbIp = null;
            boolean isDedicated = false;

            ZdmPayload.TargetDatabaseConnectionDetails connectionDetails = null;
            // Without an OCID, dedicated means dbtype ADBCC or ADBD. Connection details are
            // required, and with TLS details the credentials location becomes the directory to
            // read.
            if (isAdbNoOCID) {
                if (zdmPayload.getTargetDatabase().getDbtype() != null &&
                        (ZdmPayload.OciDatabase.DbType.ADBCC.equals(zdmPayload.getTargetDatabase().getDbtype()) ||
                                ZdmPayload.OciDatabase.DbType.ADBD.equals(zdmPayload.getTargetDatabase().getDbtype()))) {
                    isDedicated = true;
                }
                if (zdmPayload.getTargetDatabase().getConnectionDetails() == null) {
                    throw new WorkflowException(PrGzMsgID.ADMIN_WALLET_NOT_FOUND, "TARGETDATABASE_CONNECTIONDETAILS");
                }

                connectionDetails = zdmPayload.getTargetDatabase().getConnectionDetails();
                if (connectionDetails != null && connectionDetails.getTlsDetails() != null) {
                    ZdmPayload.TlsDetails tlsDetails = connectionDetails.getTlsDetails();
                    String adminWallet = tlsDetails.getCredentialsLocation();
                    if (adminWallet == null) {
                        throw new WorkflowException(PrGzMsgID.ADMIN_WALLET_NOT_FOUND, "TARGETDATABASE_CONNECTIONDETAILS_TLSDETAILS_CREDENTIALSLOCATION");
                    }

                    // The identifier in messages is the service name held by the database object
                    // built from the payload.
                    AutonomousExaccDatabase adbObject = (AutonomousExaccDatabase) database;
                    dbIdentifier = adbObject.getServiceName();
                    Trace.out("service to use " + adbObject.getServiceName());

                    credDir = new File(adminWallet);
                }
            } else {
                // With an OCID, dedicated means system type ADWD or ATPD, and the wallet is
                // downloaded into the credential directory.
                AutonomousOciDatabase adbObject = (AutonomousOciDatabase) database;
                String ocid = adbObject.getOcid();
                dbIdentifier = ocid;
                Trace.out("retrieving connect strings for ADB %s", ocid);
                Database.DbSystemType dbSystem = adbObject.getDatabaseSystemType();
                isDedicated =
                        (Database.DbSystemType.ADWD.equals(dbSystem) || Database.DbSystemType.ATPD.equals(dbSystem));

                credDir =
                        downloadAdbWallet(database, zdmPayload, internalParameters, isAdbNoOCID,
                                this.progressListener, false);
                // IPs from the internal parameter win; otherwise a non-dedicated ADB with private
                // IPs has them joined by Utils.strListToList2 and used as the host.
                if (internalParameters.containsKey(InternalParameter.DMS_TGT_DB_RCEIP.toString())) {
                    adbIp = internalParameters.get(InternalParameter.DMS_TGT_DB_RCEIP.toString());
                    Trace.out("DMS RCE IPs : %s", adbIp);
                }
                else if (!isDedicated) {
                    List<String> privateIps = adbObject.getPrivateIps();
                    if (privateIps != null && !privateIps.isEmpty()) {
                        adbIp = Utils.strListToList2(privateIps);
                        Trace.out("ADB-S private IP : %s", adbIp);
                    }
                }
            }


            // The path is recorded even when the file turns out to be missing, and the phase then
            // stops with ADB_TNSORA_NOT_EXISTS naming the canonical path.
            File tnsnamesFile = new File(credDir, "tnsnames.ora");
            m_tnsnamesfilePath = tnsnamesFile.getAbsolutePath();
            if (!tnsnamesFile.exists()) {
                throw new WorkflowException(PrGzMsgID.ADB_TNSORA_NOT_EXISTS, dbIdentifier, tnsnamesFile.getCanonicalPath());
            }

            AutonomousOciDatabase.AdbService adbService = null;
            BufferedReader bufferedReader = null;

            ZdmPayload.BastionDetails bastionDetails = null;
            String userRequestedAlias = null;

            String distinguishedName = null;

            // For dedicated ADB, the DN comes from the subject of the first trusted certificate in
            // cwallet.sso, taken in the order the returned map iterates. A missing or blank DN
            // stops the phase.
            if (isDedicated) {
                String cwalletPath = (new File(credDir, "cwallet.sso")).getCanonicalPath();
                Trace.out("listing trusted cert entries in ADB-D wallet %s", cwalletPath);
                try {
                    Map<String, KeyStore.TrustedCertificateEntry> certEntries =
                            OraPKIUtil.getTrustedCertificatesEntryFromWallet(cwalletPath);
                    // only the first trusted cert entry is used
                    Iterator iterator = certEntries.keySet().iterator();
                    if (iterator.hasNext()) {
                        String entryName = (String) iterator.next();
                        Trace.out("ADB-D trusted cert entry : %s", entryName);
                        X509Certificate x509Cert =
                                (X509Certificate) certEntries.get(entryName).getTrustedCertificate();
                        distinguishedName = x509Cert.getSubjectX500Principal().getName();
                        Trace.out("ADB-D cert DN : %s", distinguishedName);
                    }
                    if (distinguishedName == null || distinguishedName.trim().isEmpty()) {
                        Trace.out("X509 cert with DN not found in wallet %s", cwalletPath);
                        throw new WorkflowException(PrGzMsgID.ADBD_CERT_DN_NULL, cwalletPath, dbIdentifier);
                    }
                } catch (OraPKIUtilException walletErr) {
                    Trace.out("failed to process ADB-D wallet %s : %s : %s", cwalletPath,
                            walletErr.getClass().getName(), walletErr.getMessage());
                    // Wallet read errors are reported with the wallet path and the database
                    // identifier.
                    throw new WorkflowException(PrGzMsgID.ADBD_CWALLET_READ_FAILED,
                            walletErr, new Object[]{cwalletPath, dbIdentifier});
                }
            }

            // The default alias comes from tnsnames.ora via getAdbAlias, and user actions are
            // validated against the same file before any user override.
            AutonomousOciDatabase.AdbService.Name adbSvcAlias = getAdbAlias(tnsnamesFile, isDedicated);
            validateUseractions(false, tnsnamesFile, isDedicated, data);

            Trace.out("Default service to use " + adbSvcAlias.toString());

            // A service name in the payload overrides the default alias; a name getEnumMember maps
            // to UNKNOWN is rejected as an invalid parameter value. Bastion details are taken from
            // the same connection details.
            if (zdmPayload.getTargetDatabase().getConnectionDetails() != null) {
                connectionDetails = zdmPayload.getTargetDatabase().getConnectionDetails();
                userRequestedAlias = connectionDetails.getServiceName();
                if (userRequestedAlias != null) {
                    Trace.out("user requested to use ADB Service Alias "
                            + userRequestedAlias);
                    adbSvcAlias =
                            AutonomousOciDatabase.AdbService.Name.getEnumMember(userRequestedAlias);
                    if (AutonomousOciDatabase.AdbService.Name.UNKNOWN.equals(adbSvcAlias)) {
                        throw new WorkflowException(PrGzMsgID.RSP_PARAM_VALUE_INVALID,
                                "TARGETDATABASE_CONNECTIONDETAILS_SERVICENAME",
                                userRequestedAlias);
                    }
                }
                bastionDetails = connectionDetails.getBastionDetails();
            }

            String tnsAlias = null;
            // Tracks whether any tnsnames line carried a DN marker; if none did, the DN falls back
            // to the user's value after the loop.
            Boolean dnFound = false;
            try {
                Trace.out("parsing tnsnames.ora for service descriptor");
                FileReader fileReader = new FileReader(tnsnamesFile);
                bufferedReader = new BufferedReader(fileReader);
                String line = null;

                // Each non-empty line is treated as a complete "alias = descriptor" entry. Reading
                // stops at the first alias whose service part matches the chosen alias, so later
                // entries never affect the DN or descriptor.
                while ((line = bufferedReader.readLine()) != null) {
                    //skip empty lines
                    if (line.trim().isEmpty()) {
                        continue;
                    }
                    // The lowercase marker is always taken; the uppercase one only when no DN is
                    // set yet. Lines without a marker reset the DN to the user's TLS DN or null,
                    // so the value in effect at the matching line is set by that line or by the
                    // user.
                    if (line.contains("ssl_server_cert_dn=") || (line.contains("SSL_SERVER_CERT_DN=") && distinguishedName == null)) {
                        Trace.out("retrieving cert DN from : %s", line);
                        String split1 = line.split("ssl_server_cert_dn=|SSL_SERVER_CERT_DN=")[1];
                        Trace.out("DN with quotes: %s", split1);
                        // The DN is the text between the first pair of double quotes on the line,
                        // e.g. ssl_server_cert_dn="CN=x" gives CN=x.
                        String split2 = line.split("\"")[1];
                        Trace.out("DN: %s", split2);
                        distinguishedName = split2;
                        dnFound = true;
                    } else {
                        if ((connectionDetails != null) && (connectionDetails.getTlsDetails() != null)) {
                            distinguishedName = connectionDetails.getTlsDetails().getDistinguishedName();
                        } else {
                            distinguishedName = null;
                        }
                    }
                    Trace.out("processing tnsnames entry: %s", line.trim());
                    // Splits at the first '=' only. For example, "mydb_high = (description=...)"
                    // gives the alias "mydb_high ", the service part "high" (text after the first
                    // underscore) and the descriptor "(description=...)".
                    String[] vals = line.trim().split("=", 2);
                    Trace.out("string split list : %s", Arrays.asList(vals));
                    tnsAlias = vals[0];
                    String serviceName = vals[0].split("_", 2)[1].trim();
                    String connectDesriptor = vals[1].trim();

                    if (adbSvcAlias.equals(AutonomousOciDatabase.AdbService.Name.getEnumMember(serviceName))) {
                        Trace.out("found service %s", serviceName);
                        // With a bastion, an ADB without OCID tunnels to the payload's host and
                        // port and replaces the descriptor with the tunnel's host:port. An ADB
                        // with OCID passes the descriptor to the other overload, which returns the
                        // rewritten descriptor.
                        if (bastionDetails != null) {
                            ZdmPayload.OciDatabase targetDatabase = zdmPayload.getTargetDatabase();
                            if (isAdbNoOCID) {
                                SSHCmdUtil.BastionContext bCtx =
                                        setupBastionConnectivity(dbIdentifier,
                                                targetDatabase.getConnectionDetails().getHost(),
                                                Integer.toString(targetDatabase.getConnectionDetails().getPort()),
                                                bastionDetails);
                                connectDesriptor = bCtx.getHost() + ":" + bCtx.getPort();
                            } else {
                                connectDesriptor = setupBastionConnectivity(dbIdentifier, bastionDetails,
                                        connectDesriptor);
                            }
                        }
                        adbService = AutonomousOciDatabase.AdbService.builder().name(adbSvcAlias).connectionString(connectDesriptor).build();
                        break;
                    }
                }
                // No marker anywhere in the file means the DN comes only from the user's TLS
                // details, or stays null.
                if (!dnFound) {
                    //reset the DN to what was passed by the user as the connect string did not have this in it
                    Trace.out("resetting DN as connectstring had none specified");
                    if ((connectionDetails != null) && (connectionDetails.getTlsDetails() != null)) {
                        distinguishedName = connectionDetails.getTlsDetails().getDistinguishedName();
                    } else {
                        distinguishedName = null;
                    }
                }
            } catch (FileNotFoundException | ExecException rErr) {
                Trace.out("failed to read ADB's tnsnames.ora : %s : %s", rErr.getClass().getName(),
                        rErr.getMessage());
                throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "adb-tnsnames");
            } catch (IOException ioErr) {
                Trace.out("failed to read ADB's tnsnames.ora : %s : %s", ioErr.getClass().getName(),
                        ioErr.getMessage());
                throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "adb-tnsnames");
            } finally {
                // The reader is closed on every path; a close failure is only traced so it cannot
                // hide the result or an earlier error.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException ioe) {
                        Trace.out("WARNING for ADB tnsnames.ora : %s : %s", ioe.getClass().getName(),
                                ioe.getMessage());
                    }
                }
            }

            // No tnsnames entry matched the chosen alias.
            if (adbService == null) {
                throw new WorkflowException(PrGzMsgID.NO_ADB_SERVICE, adbSvcAlias.toString(), dbIdentifier);
            }

            Trace.out("Connect String : " + adbService.getConnectionString());
            if (this.progressListener != null) {
                this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGc).getMessage(PrGcMsgID.ADB_SERVICE, false,
                        new Object[]{dbIdentifier, tnsAlias}));
            }

            // Parses the chosen descriptor into host, port, service and protocol.
            OracleDataSourceDetails orclDataSource =
                    OracleDataSourceDetails.builder(adbService.getConnectionString()).build();

            // The host is replaced by the ADB IP when one was found. TLS details are attached when
            // a credential directory exists and the protocol is absent or TCPS, e.g. a plain TCP
            // descriptor gets none.
            ZdmPayload.TargetDatabaseConnectionDetails adbConnectDetails =
                    ZdmPayload.TargetDatabaseConnectionDetails.builder()
                            .host((adbIp != null) ? adbIp : orclDataSource.getHost())
                            .port(orclDataSource.getPort())
                            .serviceName(orclDataSource.getServiceName())
                            .tlsDetails((credDir != null) &&
                                    ((orclDataSource.getProtocol() == null) ||
                                            orclDataSource.getProtocol().equalsIgnoreCase("TCPS")) ? ZdmPayload.TlsDetails.builder()
                                    .credentialsLocation(credDir.getCanonicalPath())
                                    .distinguishedName(distinguishedName)
                                    .build() : null)
                            .build();

            return adbConnectDetails;
        } catch (InvalidArgsException | OciDatabaseException ociErr) {
            Trace.out("OCI REST API for database %s failed : %s : %s", dbIdentifier,
                    ociErr.getClass().getName(), ociErr.getMessage());
            throw new WorkflowException(PrGzMsgID.OCI_DB_API_FAIL, ociErr, new Object[]{dbIdentifier});
        } catch (DbClientException dbErr) {
            Trace.out("failed to parse connect descriptor for %s : %s : %s", dbIdentifier,
                    dbErr.getClass().getName(), dbErr.getMessage());
            throw new WorkflowException(dbErr);
        } catch (IOException zdmErr) {
            Trace.out("failed to get ZDM home : %s : %s", zdmErr.getClass().getName(),
                    zdmErr.getMessage());
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, zdmErr, new Object[]{"getZdmHome"});
        }
    }

    @Override
    public LogicalZdmWorkflowData abort(Workflow.Context context,
                                        LogicalZdmWorkflowData data) throws WorkflowException {
        if (context == null) {
            return data;
        }
        setData(data);
        Trace.out("nothing to abort " + name);
        LogicalZdmWorkflowData newData = getChkptDatapumpWorkflowData(name, data);
        if (zdmCheckpoint.isGHCkptExists(name) &&
                zdmCheckpoint.isGHCkptPropertyExists(name, "LOGICAL_ZDM_WORKFLOW_DATA") &&
                zdmCheckpoint.getGHCkptProperty(name, "LOGICAL_ZDM_WORKFLOW_DATA") != null) {
            return getSavedData(context, newData);
        }
        Trace.out("ckpt property not exists");
        return data;
    }


    /**
     * Used for targets without OCID to learn their host kind. It requires host, port, service and
     * the admin password, then runs a non-cloud configuration query with the oracle home query on
     * the target node. Decryption and agent errors reach the caller unwrapped.
     */
    private DatabaseConfigurationDetails getNonOciDbDetails(ZdmPayload zdmPayload, Map<String, String> rhpArguments, LogicalZdmWorkflowData data)
            throws CryptoUtilException, GridHomeServerException, NotExistsException, WorkflowException,
            InvalidArgsException, OciDatabaseException, SoftwareModuleException, ZdmAgentException {
        ZdmPayload.TargetDatabaseConnectionDetails connectionDetails = zdmPayload.getTargetDatabase().getConnectionDetails();
        String host = connectionDetails.getHost();
        Integer port = connectionDetails.getPort();
        // Reads the same connection details as above; the host, port and service checks below
        // apply to these values.
        String serviceName = zdmPayload.getTargetDatabase().getConnectionDetails().getServiceName();
        String adminUser = zdmPayload.getTargetDatabase().getAdminUsername();

        String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();


        if (host == null || host.trim().isEmpty()) {
            throw new WorkflowException(PrGzMsgID.HOST_NOT_SPECIFIED);
        }

        if (port == null) {
            throw new WorkflowException(PrGzMsgID.PORT_NOT_SPECIFIED, host);
        }

        if (serviceName == null || serviceName.trim().isEmpty()) {
            throw new WorkflowException(PrGzMsgID.SERVICENAME_NOT_SPECIFIED);
        }

        String adminPassword = null;

        CryptoUtil cu = new CryptoUtil();

        String encryptedAdminPassword = rhpArguments.get(GridHomeOption.TGTDB_ADMIN_PASSWD.toString());
        if (encryptedAdminPassword == null || encryptedAdminPassword.trim().isEmpty()) {
            throw new WorkflowException(PrGzMsgID.PASSWD_NOT_SPECIFIED, adminUser);
        }
        adminPassword = cu.getDecryptedPassword(encryptKey, encryptedAdminPassword);

        ZdmPayload.TlsDetails tlsDetails = connectionDetails.getTlsDetails();
        BaseDatabaseConnectionDetails.TlsDetails tcpsDetails = null;
        if (tlsDetails != null) {
            Trace.out("setting TLS details");
            tcpsDetails = BaseDatabaseConnectionDetails.TlsDetails.builder()
                    .distinguishedName(tlsDetails.getDistinguishedName())
                    .credentialsLocation(tlsDetails.getCredentialsLocation())
                    .build();
        }
        DatabaseConnectionDetails adminConnection = BaseDatabaseConnectionDetails.builder()
                .host(host).port(port).serviceName(serviceName).tlsDetails(tcpsDetails)
                .proxyDetails((connectionDetails.getProxyDetails() != null) ? BaseDatabaseConnectionDetails.ProxyDetails.builder().hostname(connectionDetails.getProxyDetails().getHostname())
                        .port(connectionDetails.getProxyDetails().getPort()).build() : null)
                .username(adminUser).password(adminPassword)
                .build();

        Trace.out("retrieving database configuration details");
        QueryDatabaseConfigRequest dbConfigRequest =
                QueryDatabaseConfigRequest.builder()
                        .body(QueryDatabaseConfigDetails.builder()
                                .connectionDetails(adminConnection)
                                .isNonCloudQuery(true)
                                .oracleHomeQuery(true)
                                .hostname(rhpArguments.get(GridHomeOption.TARGETNODE.toString()))
                                .hostConnectionDetails(BaseHostConnectionDetails.builder()
                                        .hostAuthDetails(data.getTargetRemoteUserInfo())
                                        .build())
                                .build())
                        .build();
        QueryDatabaseConfigResponse dbConfigResponse =
                zdmAgent.queryDatabaseConfiguration(dbConfigRequest);
        DatabaseConfigurationDetails dbConfigDetails = dbConfigResponse.getBody();
        return dbConfigDetails;

    }
    /**
     * Checks that the schemas named by include objects exist on the target or are remapped to an
     * existing, non-oracle schema. Objects of type USER skip the check entirely, and objects owned
     * by ".*" or of type ALL are ignored. For example, with owners HR and SALES and only HR on the
     * target, the error lists SALES.
     */
    private void validateIncludeSchema(ZdmPayload zdmPayload,
                                       List<DatabaseConfigurationDetails.DatabaseObject> userSchemas,
                                       List<String> oracleSchemas,
                                       String globalName) throws WorkflowException {

        List<ZdmPayload.DatabaseObject> filterObjects = zdmPayload.getIncludeObjects() != null ? zdmPayload.getIncludeObjects() : new ArrayList<>();
        ZdmPayload.DatapumpSettings datapumpSettings = zdmPayload.getDatapumpSettings();

        if (filterObjects != null && !filterObjects.isEmpty()) {
            // Owners are uppercased, so the later comparison with the target's schema names is
            // exact; every owner from a USER or ALL object, or owned by ".*", is left out.
            Set<String> includedSchemas = filterObjects.stream()
                    .filter(obj -> !".*".equals(obj.getOwner()) && !"ALL".equals(obj.getObjectType().toString()) && !"USER".equals(obj.getObjectType().toString()))
                    .map(obj -> obj.getOwner().toUpperCase())
                    .collect(Collectors.toSet());

            boolean isUserIncluded = filterObjects.stream()
                    .anyMatch(obj -> "USER".equals(obj.getObjectType().toString()));

            if (isUserIncluded) {
                return;
            }

            Trace.out("schemas that must exist " + includedSchemas.toString());
            if (includedSchemas.isEmpty()) {
                return;
            }
            Set<String> schemasPresent = new HashSet<>();
            for (DatabaseConfigurationDetails.DatabaseObject schema : userSchemas) {
                schemasPresent.add(schema.getOwner());
            }
            Trace.out("schemas in target database : %s", schemasPresent.toString());
            includedSchemas.removeAll(schemasPresent);
            // Only the first include object's owner is checked against oracle schemas, and only
            // when it is not remapped.
            String includeSchema = filterObjects.get(0).getOwner();
            boolean isRemapped = false;
            if (datapumpSettings != null && datapumpSettings.getMetadataRemaps() != null) {
                Trace.out("checking remap parameters");
                // Each REMAP_SCHEMA target must not be an oracle schema and must already exist on
                // the target; its source is then dropped from the schemas that must exist.
                for (ZdmPayload.DatapumpSettings.MetadataRemap metadataRemap : datapumpSettings.getMetadataRemaps()) {
                    if (ZdmPayload.DatapumpSettings.MetadataRemap.Type.REMAP_SCHEMA.equals(metadataRemap.getType())) {
                        Trace.out("found remap_schema for " + metadataRemap.getOldValue());
                        if (oracleSchemas.stream().anyMatch(metadataRemap.getNewValue()::equalsIgnoreCase)) {
                            throw new WorkflowException(PrGzMsgID.INCL_SCHEMAS_NOT_VALID, metadataRemap.getNewValue(), globalName);
                        }

                        if (!schemasPresent.stream().anyMatch(metadataRemap.getNewValue()::equalsIgnoreCase)) {
                            throw new WorkflowException(PrGzMsgID.INCL_SCHEMAS_NOT_FOUND, metadataRemap.getNewValue(), globalName);
                        }
                        includedSchemas.remove(metadataRemap.getOldValue());
                        if (includeSchema.equalsIgnoreCase(metadataRemap.getOldValue())) {
                            Trace.out("user remapping schema " + includeSchema);
                            isRemapped = true;
                        }
                    }
                }
            }
            if (!(isRemapped)) {
                if (oracleSchemas.stream().anyMatch(includeSchema::equalsIgnoreCase)) {
                    throw new WorkflowException(PrGzMsgID.INCL_SCHEMAS_NOT_VALID, includeSchema, globalName);
                }
            }
            // Fails when any included schema is still unaccounted for, or when the target reports
            // no user schemas at all.
            if (!(includedSchemas.isEmpty()) || (userSchemas == null || userSchemas.isEmpty())) {
                throw new WorkflowException(PrGzMsgID.INCL_SCHEMAS_NOT_FOUND, String.join(",", includedSchemas), globalName);
            }
        }
    }

    @Override
    public LogicalZdmWorkflowData update(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        return getSavedData(context, data);
    }

    // private constructor to force use of builder to help insure valid state.
    private ValidateTargetDbLogicalZdmPhase() {

    }

    /**
     * The builder collects the collaborators; build() also assigns the phase name.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Overwrites the listener, agent and checkpoint fields from the workflow data, so values given
     * to the builder are replaced at each entry point.
     */
    private void setData(
            LogicalZdmWorkflowData  data) {
        this.progressListener = data.getProgressListener();
        this.zdmAgent = data.getTgtZdmAgent();
        this.zdmCheckpoint = data.getCheckpoint();
    }
    /**
     * Builder. Use the builder to create a ValidateTargetDbLogicalZdmPhase
     */
    public static class Builder {
        /**
         * These three values are only handed to the constructor; nothing here checks them for
         * null.
         */
        private ProgressListener progressListener;
        private ZdmAgent zdmAgent;
        private GHCheckPoints zdmCheckpoint;

        Builder() {
        }

        public Builder progressListener(
                ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }


        public Builder zdmAgent(ZdmAgent zdmAgent) {
            this.zdmAgent = zdmAgent;
            return this;
        }

        public Builder zdmCheckpoint(GHCheckPoints zdmCheckpoint) {
            this.zdmCheckpoint = zdmCheckpoint;
            return this;
        }


        /**
         * Construct the state object
         *
         * @return new ValidateTargetDbLogicalZdmPhase instance constructed
         * of the input state of the builder.
         */
        public ValidateTargetDbLogicalZdmPhase build() {
            // Also fixes the phase name through the constructor, which the checkpoint keys depend
            // on.
            return new ValidateTargetDbLogicalZdmPhase(this.progressListener, this.zdmAgent, this.zdmCheckpoint);
        }

        @Override
        public String toString() {
            return "ValidateTargetDbLogicalZdmPhase.Builder(progressListener=" +
                    this.progressListener + ", zdmAgent=" + this.zdmAgent +
                    ", zdmCheckpoint=" + this.zdmCheckpoint + ")";
        }
    }

    /**
     * Sets the phase name from Phase.ZDM_VALIDATE_TGT before any checkpoint lookup can use it.
     */
    private ValidateTargetDbLogicalZdmPhase(ProgressListener progressListener,
                                            ZdmAgent zdmAgent,
                                            GHCheckPoints zdmCheckpoint) {

        this.name = Phase.ZDM_VALIDATE_TGT.toString();
        this.progressListener = progressListener;
        this.zdmAgent = zdmAgent;
        this.zdmCheckpoint = zdmCheckpoint;
    }
}
