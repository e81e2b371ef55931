package oracle.gridhome.impl.workflow.zdm;

import jakarta.ws.rs.core.Response;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.install.ConfigurationSetup;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.gridhome.impl.operation.OperationException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.WorkflowException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.NativeException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.database.model.oracle.DbaCloudFileSystemsViewRow;
import oracle.rhp.database.queries.oracle.DbaCloudFileSystemsQuery;
import oracle.rhp.database.results.oracle.DbaCloudFileSystemsResult;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.ConfigurationFile;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveConfigurationFileRequest;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveConfigurationFileResponse;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.client.GGHubClientException;
import oracle.rhp.oci.casper.Bucket;
import oracle.rhp.oci.casper.CasperException;
import oracle.rhp.oci.database.AutonomousExaccDatabase;
import oracle.rhp.oci.database.AutonomousOciDatabase;
import oracle.rhp.oci.database.Database;
import oracle.rhp.oci.database.OciDatabaseException;
import oracle.rhp.oci.resources.PrGcMsgID;

public class BaseWorkflowPhase {

    MessageBundle m_msgPrGz = null;

    /**
     * Creates PAR for an object in OCI Object Storage
     * @param dataBucket
     * @param objectName name of the object in OCI Object Storage
     * @param ignoreError when true will ignore the error and return null details
     * @return ParDetails containing details for PAR
     * @throws WorkflowException
     */
    Bucket.ParDetails getParDetailsByObjectName(Bucket dataBucket, String objectName, boolean ignoreError, Date parExpiryDate, boolean isReadOnly) throws WorkflowException {

        Date parExpiryTime = parExpiryDate;

        // A null expiry defaults to one calendar month from now. Calendar clamps the day, so the
        // 31st of a month before a 30-day month becomes the 30th.
        if (parExpiryDate == null) {
            //default for 1 month
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 1);

            parExpiryTime = calendar.getTime();
        }

        Bucket.ParDetails parDetails = null;

        try {

            // A null bucket returns null without error, the same result as an ignored failure.
            if (dataBucket != null) {
                Trace.out("preparing PAR URL for " + objectName);
                Trace.out("Expiry : " + parExpiryTime.toString() + ", readOnly : " + isReadOnly);
                parDetails = dataBucket.createPar(isReadOnly, objectName, parExpiryTime);
            }

        } catch (CasperException | InvalidArgsException parErr) {
            Trace.out(ignoreError ? "Ignoring " : "PAR creation error : %s : %s", new Object[]{parErr.getClass().getName(), parErr.getMessage()});

            // With ignoreError set, the failure is only traced and null is returned.
            if (!ignoreError) {
                throw new WorkflowException(parErr);
            }
        }

        return parDetails;
    }
    /**
     * Runs dbfus_zdm.sql from the ZDM home against the source or target database. Any failure
     * aborts with WorkflowException.
     */
    protected void registerZDMUse(boolean isSource, LogicalZdmWorkflowData data) throws WorkflowException {

        OracleDbClient dbClient = null;

        if (isSource) {
            dbClient = getSourceDbClient(data);
        } else {
            dbClient = getTargetClient(data);
        }

        try {
            //call the SQL script to register ZDM use
            String zdmUseRegScript = Paths.get(RHPDeployOptions.getInstance().getCRSHome(), "rhp", "zdm", "utils", "dbfus_zdm.sql").toString();
            dbClient.executeSqlFile(zdmUseRegScript);
        } catch (UtilException | SoftwareModuleException | DbClientException e) {
            Trace.out("ZDM use registration failed : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
            throw new WorkflowException(e);
        }
    }

    protected boolean isIgnorePhaseError(Map<String, String> params, GridHomeOption keyword) {

        if (keyword == null || params == null || params.isEmpty()) {
            Trace.out("nothing to ignore");
            return false;
        }

        String userChoice = params.get(InternalParameter.RESUME_IGNORE.toString());

        if (userChoice == null) {
            Trace.out("user did not ignore any error");
            return false;
        }

        Trace.out("user ignored " + keyword.toString());
        // This is a substring test, so the keyword matches wherever its name appears in the
        // RESUME_IGNORE value, including inside a longer keyword name.
        return userChoice.contains(keyword.toString());
    }



    public static String getWalletEntry(String walletPath, String key) throws InvalidActionArgumentException, WorkflowException, NativeException, SoftwareModuleException {

        String password = "";

        // A null or empty path returns "" without opening any wallet.
        if (walletPath == null || walletPath.isEmpty()) {
            return password;
        }

        try {
            // The class is resolved by name at runtime. A missing class or method, or an exception
            // thrown inside getSecret, surfaces as INVALID_WALLET.
            Class orapkiClass = Class.forName("oracle.cluster.jwccred.helpers.OraPKIUtil");
            char[] charSecret = (char[]) orapkiClass.getMethod("getSecret", String.class, String.class).invoke(null, walletPath, key);

            if (charSecret == null)  {
                Trace.out("The password in wallet was not found or is missing");
                // This is thrown inside the try but not matched by the catch below, so it reaches
                // the caller unchanged.
                throw new WorkflowException(PrGtMsgID.USERACTION_WALLET_PASSWORD_MISSING, walletPath, key);
            }

            password = new String(charSecret);
        } catch (InvocationTargetException | ClassNotFoundException | NoSuchMethodException | IllegalAccessException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new WorkflowException(PrGzMsgID.INVALID_WALLET, walletPath);
        }
        return password;
    }

    /**
     * Make the dumps readable in the mounted NFS for the target to see
     * @param data
     * @return
     * @throws WorkflowException
     */
    protected LogicalZdmWorkflowData makeDumpsReadableForTargetDbUser(LogicalZdmWorkflowData data) throws WorkflowException {
        return makeDumpsReadableForTargetDbUser(data, false);
    }

    /**
     * Make the dumps readable in the mounted NFS for the target to see
     * @param data
     * @param skipRemoteAction
     * @return
     * @throws WorkflowException
     */
    protected LogicalZdmWorkflowData makeDumpsReadableForTargetDbUser(LogicalZdmWorkflowData data, boolean skipRemoteAction)
            throws WorkflowException {

        ZdmPayload zdmPayload = data.getUserPayload();
        ZdmPayload.DataTransferMediumLogical medium = zdmPayload.getDataTransferMedium();
        // FSS is handled as NFS here. Any other medium returns the data untouched.
        boolean isNFS = ZdmPayload.DataTransferMediumLogical.NFS.equals(medium) ||
                ZdmPayload.DataTransferMediumLogical.FSS.equals(medium);
        Boolean isPublicReadable = zdmPayload.getDumpTransferDetails().getPublicRead();

        if (!isNFS) {
            Trace.out("No NFS transfer, ignoring");
            return data;
        }

        RemoteUserInfo srcUInfo = data.getSourceRemoteUserInfo();
        ProgressListener progressListener = data.getProgressListener();
        boolean isRootAccess = false;

        if (srcUInfo != null) {
            if (srcUInfo.isAuthPlugin()) {
                Trace.out("default user plugin mode");
                isRootAccess = "root".equals(srcUInfo.getPluginArgs().get("user"));
            } else if (ConfigurationSetup.ConfigMethod.ROOT == srcUInfo.getMode()) {
                Trace.out("default user ROOT mode");
                isRootAccess = true;
            }
        }

        Integer tgtDbOwnerID = data.getTargetDatabase().getOracleHomeOwnerID();
        Trace.out("target dbOwnerID " + tgtDbOwnerID);
        Integer srcDbOwnerID = data.getSourceDatabase().getOracleHomeOwnerID();
        Trace.out("source dbOwnerID " + srcDbOwnerID);
        Integer srcDbGroupID = data.getSourceDatabase().getOracleGroupID();
        Trace.out("source dbGroupID " + srcDbGroupID);
        Integer tgtDbGroupID = data.getTargetDatabase().getOracleGroupID();
        Trace.out("target dbGroupID " + tgtDbGroupID);
        boolean dumpReadable = false;

        if (tgtDbOwnerID != null) {
            // The target owner passes if it equals either the source owner ID or the source group
            // ID. For example, target owner 1001 with source group 1001 needs no change.
            dumpReadable = tgtDbOwnerID.equals(srcDbOwnerID) || tgtDbOwnerID.equals(srcDbGroupID);
            Trace.out("dumpReadable owner check " + dumpReadable);
        }

        // The group check runs only when the owner check did not pass. With both target IDs null,
        // the dumps are treated as unreadable and the change path is taken.
        if (tgtDbGroupID != null && !dumpReadable) {
            dumpReadable = tgtDbGroupID.equals(srcDbOwnerID) || tgtDbGroupID.equals(srcDbGroupID);
            Trace.out("dumpReadable group check " + dumpReadable);
        }

        if (!dumpReadable) {
            Trace.out("changing the ownership of dumps for target to be able to read");
            progressListener.write(m_msgPrGz.getMessage(PrGzMsgID.ZDM_NFS_PREPARE, false));

            // Missing source access is raised even when skipRemoteAction is set, since this check
            // comes before the skip.
            if (srcUInfo == null) {
                throw new WorkflowException(PrGzMsgID.MISSING_NFS_SRC_ACCESS);
            }

            if (skipRemoteAction) {
                Trace.out("Avoiding remote aciton");
                return data;
            }

            // A null publicRead counts as false, so a group change is the default and
            // world-readable dumps need an explicit true.
            if (isPublicReadable != null && isPublicReadable) {
                progressListener.write(m_msgPrGz.getMessage(PrGzMsgID.ZDM_NFS_WARN_PUBLIC, false));
                chmodDatapumpDumps(true, data);
            } else {
                try {
                    chgrpDatapumpDumps(data);
                } catch (WorkflowException we) {
                    Trace.out("Exception: " + we.getMessage());
                    throw new WorkflowException(PrGzMsgID.FAILED_NFS_DUMP_READABLE, we, new Object[]{tgtDbOwnerID});
                }
            }
        } else {
            progressListener.write(m_msgPrGz.getMessage(PrGzMsgID.ZDM_NFS_READABLE, false));
        }

        return data;
    }

    /**
     * Fails with GG_SCHEMA_NAME_DIFF when GGSCHEMA in GLOBALS differs from the source GG admin
     * user. A GLOBALS file with no GGSCHEMA line passes.
     */
    public void verifyGgSchemaName(LogicalZdmWorkflowData data, GGHubClient ggClient, AdminServer ggAdminServer) throws WorkflowException {
        ProgressListener progressListener = data.getProgressListener();
        MessageBundle m_msgPrGz = MessageBundle.getMessageBundle(PrGzMsgID.facility);
        try {
            String srcGgAdminUser = data.getSourceDatabase().getGgAdminUser().getUsername();
            Trace.out("verifying GGSCHEMA value in ConfigurationFile GLOBALS");
            RetrieveConfigurationFileResponse configurationFileRs = ggClient.getConfigurationFile(RetrieveConfigurationFileRequest
                    .builder()
                    .adminServer(ggAdminServer)
                    .fileName(ConfigurationFile.GLOBALS)
                    .build()
            );
            ConfigurationFile configurationFile = configurationFileRs.getResponse();
            for (String line : configurationFile.getLines()) {
                // Only the all-uppercase and all-lowercase spellings match. Every matching line
                // must name the source GG admin user, compared without regard to case.
                if ((line.contains("GGSCHEMA") || line.contains("GGSCHEMA".toLowerCase()))) {
                    // The split is on single spaces, so the value is the text between the first
                    // and second space.
                    String[] parameter = line.split(" ");
                    String ggSchemaName = parameter[1];
                    Trace.out("current GGSCHEMA value: %s in GLOBALS file", ggSchemaName);
                    if (!ggSchemaName.equalsIgnoreCase(srcGgAdminUser)) {
                        Trace.out("source gg admin schema name %s and GGSCHEMA value: %s in GLOBALS file are different", new Object[]{srcGgAdminUser, ggSchemaName});
                        throw new WorkflowException(PrGzMsgID.GG_SCHEMA_NAME_DIFF, srcGgAdminUser, ggSchemaName);
                    }
                }
            }
        } catch (InvalidArgsException | GGHubClientException configErr) {
            // a CONFLICT status is tolerated, any other failure is raised
            if(!configErr.getMessage().contains(Integer.toString(Response.Status.CONFLICT.getStatusCode()))) {
                Trace.out("failed to retrieve GLOBALS parameters : %s : %s", new Object[]{configErr.getClass().getName(), configErr.getMessage()});
                throw new WorkflowException(configErr);
            }
        }
    }

    /**
     * Static function responsible to return a phase scope value
     * @param phase phase name
     * @param data  logical ZDM workflow
     * @return String scope value
     * @throws OperationException unsupported phase
     */
    public static String getPhaseScope(String phase, LogicalZdmWorkflowData data)
            throws OperationException {
        Trace.out("Phase specified " + phase);
        String scope = null;
        Phase phaseEnum = Phase.getEnumMember(phase);
        scope = phaseEnum.getScope();
        // An empty scope is handled like a null one.
        if (scope != null && !scope.isEmpty()) {
            return scope;
        }
        Trace.out("Null scope returned for phase : " + phase );
        List<String> uaRegisteredPhases = data.getUaRegisteredPhases();
        // A phase without scope is an error only if it is registered for user action. Otherwise
        // null goes back to the caller.
        if (uaRegisteredPhases.contains(phase)) {
            throw new OperationException(PrGzMsgID.UA_UNSUPPORTED, phase);
        }
        return null;
    }

    protected boolean isFssAttached(LogicalZdmWorkflowData data, OracleDbClient dbClient, String directoryObjectName, String dbName) throws WorkflowException {

        ZdmPayload zdmPayload = data.getUserPayload();
        ProgressListener progressListener = data.getProgressListener();

        String fssName = zdmPayload.getDumpTransferDetails().getSharedStorage().getName();
        String fssHost = zdmPayload.getDumpTransferDetails().getSharedStorage().getHost();
        String fssExportPath = zdmPayload.getDumpTransferDetails().getSharedStorage().getPath();

        MessageBundle m_msgPrGz = this.m_msgPrGz;
        progressListener.write(MessageBundle.getMessage(PrGzMsgID.ADB_FSS_IS_ATTACHED, false, new Object[]{fssHost + ":" + fssExportPath, directoryObjectName}));

        // look up the file system by its location; if it is registered, its directory object must be the expected one
        try {
            // For example, host "fss1" and path "/export/dumps" give "fss1:/export/dumps" as the
            // location queried.
            final String userSpecifiedLoc = fssHost+":"+fssExportPath;
            Trace.out("Checking if directory object " + directoryObjectName + " and FSS match " + fssName);
            Trace.out("fss details fssName " + fssName + " fssHost " + fssHost + " fssExportPath " + fssExportPath);
            DbaCloudFileSystemsResult res = dbClient.queryDbaCloudFileSystems(
                    DbaCloudFileSystemsQuery.builder().fileSystemLocation(userSpecifiedLoc).build());

            // Only the first returned row is compared. No rows means the location is not
            // registered, and false is returned.
            if (res.getRows() != null && res.getRows().size() > 0) {

                String dirObj = ((DbaCloudFileSystemsViewRow) res.getRows().get(0)).getDirectoryName();

                if (!directoryObjectName.equals(dirObj)) {
                    throw new WorkflowException(PrGzMsgID.ZDM_ADB_FSS_MATCH_FAIL, userSpecifiedLoc, dirObj, dbName);
                }

                return true;
            }
        }
        catch (DbClientException | InvalidArgsException e)
        {
            Trace.out("Failed to attach : %s: %s", new Object[]{e.getClass().getName(), e.getMessage()});
            throw new WorkflowException(PrGzMsgID.ZDM_ADB_FSS_QUERY_FAIL, e, new Object[]{dbName});
        }

        return false;
    }


    protected String toHexBytes(String str) {
        char[] hex_table = {'0', '1', '2', '3',
                '4', '5', '6', '7',
                '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f'};
        int high_nibble, low_nibble;
        // An empty input gives an empty result, and every other input gives exactly two hex digits
        // per char.
        int length = str.length();
        byte[] data = new byte[length * 2];
        String hexString= "";
        for (int i = 0; i < length; i++)
        {
            char ch = str.charAt(i);
            // Only the low eight bits of each char are encoded, as two lowercase hex digits. 'A'
            // (0x41) gives "41", but a char of 0x141 also gives "41".
            high_nibble = (ch & 0xf0) >>> 4;
            low_nibble = (ch & 0x0f);

            hexString += hex_table[high_nibble];
            hexString += hex_table[low_nibble];

            data[i] = (byte) high_nibble;
            data[i+1] = (byte) low_nibble;
        }

        return hexString;
    }

    /**
     * Get the credentials wallet directory for an autonomous database, either downloaded
     * for the database OCID or taken from the TLS details of the payload
     * @param database
     * @param zdmPayload
     * @param internalParameters
     * @param isAdbNoOCID
     * @param progressListener
     * @param isSource
     * @return
     * @throws WorkflowException
     */
    protected File downloadAdbWallet(Database database, ZdmPayload zdmPayload,
                                     Map<String, String> internalParameters, boolean isAdbNoOCID,
                                     ProgressListener progressListener, boolean isSource) throws WorkflowException {

        File credDir = null;

        try {

            // The OCID path downloads a fresh wallet into a new directory under the ZDM base.
            // Otherwise the TLS credentials location from the payload is used as is, and without
            // TLS details null is returned.
            if (!isAdbNoOCID) {

                // The caller must pass an AutonomousOciDatabase here, and an
                // AutonomousExaccDatabase on the no-OCID path, or the cast throws
                // ClassCastException.
                AutonomousOciDatabase adbObject = (AutonomousOciDatabase) (Object) database;
                String ocid = adbObject.getOcid();
                String dbIdentifier = ocid;

                Trace.out("retrieving connect strings for ADB %s", ocid);

                String zdmHome = RHPDeployOptions.getInstance().getCRSHome();
                Trace.out("ZDM home : %s", zdmHome);

                String zdmBase = GridHomeFactory.getInstance().getRHPBaseLoc();
                Trace.out("ZDM base : %s", zdmBase);

                File netAdminDir = new File(zdmBase, "network/admin/");
                // This is a no-op when the directory already exists.
                Files.createDirectories(Paths.get(zdmBase+"/network/admin"));
                SecureRandom random = new SecureRandom();
                int rand = random.nextInt(10000);
                // The name combines the OCID hash, the current millisecond and a random number
                // below 10000, e.g. "adb-123-<millis>_42" for a negative hash. If a directory of
                // that name already exists, mkdir returns false and the method fails rather than
                // reuse it.
                credDir = new File(netAdminDir, "adb" + Integer.toString(ocid.hashCode()) + "-" + Long.toString(System.currentTimeMillis()) + "_" + rand );
                String credentialsLocation = credDir.getCanonicalPath();

                if (!credDir.mkdir()) {
                    throw new WorkflowException(PrGzMsgID.ADB_CRED_DIR_FAIL, credentialsLocation, ocid);
                }

                Trace.out("downloading cred wallet for ADB %s to %s", new Object[]{ocid, credentialsLocation});

                if (progressListener != null) {
                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGc);
                    progressListener.write(MessageBundle.getMessage(PrGcMsgID.GET_ADB_WALLET, false, new Object[]{ocid}));
                }

                final long MAX_WAIT_INTERVAL = 50;
                int MAX_RETRIES = 3;
                int retries = 0;
                boolean retry = false;
                do {
                    // Waits run 0, 20, 40 and then 50 ms, because the fourth value of 80 is capped
                    // by MAX_WAIT_INTERVAL. The first attempt starts without delay.
                    long waitTime  = Math.min(getWaitTimeExp(retries), MAX_WAIT_INTERVAL);
                    try {
                        Trace.out("Will sleep " + waitTime + " ms");
                        TimeUnit.MILLISECONDS.sleep(waitTime);
                        adbObject.downloadWallet(credentialsLocation);
                        retry = false;
                    } catch (OciDatabaseException | InterruptedException e) {
                        Trace.out("failed downloadWallet : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
                        retry = true;
                        // Only a failure with the retry budget used up is raised. Earlier failures
                        // fall through to the loop condition.
                        if (retries >= MAX_RETRIES) {
                            throw new WorkflowException(PrGzMsgID.OCI_DB_API_FAIL, e, new Object[]{ocid});
                        }
                    }
                } while (retry && retries++ < MAX_RETRIES);

                // Permissions are tightened only after the download, and only on the directory
                // itself, leaving it owner-only (0700).
                Files.setPosixFilePermissions(credDir.toPath(), PosixFilePermissions.fromString("rwx------"));
            } else {
                if (isSource) {
                    if (zdmPayload.getSourceDatabase().getConnectionDetails() == null) {
                        throw new WorkflowException(PrGzMsgID.ADMIN_WALLET_NOT_FOUND, "SOURCEDATABASE_CONNECTIONDETAILS");
                    }

                    ZdmPayload.DatabaseConnectionDetails connectionDetails = zdmPayload.getSourceDatabase().getConnectionDetails();
                    if (connectionDetails.getTlsDetails() != null) {
                        ZdmPayload.TlsDetails tlsDetails = connectionDetails.getTlsDetails();
                        String adminWallet = tlsDetails.getCredentialsLocation();
                        if (adminWallet == null) {
                            throw new WorkflowException(PrGzMsgID.ADMIN_WALLET_NOT_FOUND, "SOURCEDATABASE_CONNECTIONDETAILS_TLSDETAILS_CREDENTIALSLOCATION");
                        }

                        AutonomousExaccDatabase adbObject = (AutonomousExaccDatabase) (Object) database;
                        String serviceToUse = adbObject.getServiceName();
                        Trace.out("service to use " + adbObject.getServiceName());
                        credDir = new File(adminWallet);
                    }
                } else {
                    if (zdmPayload.getTargetDatabase().getConnectionDetails() == null) {
                        throw new WorkflowException(PrGzMsgID.ADMIN_WALLET_NOT_FOUND, "TARGETDATABASE_CONNECTIONDETAILS");
                    }

                    ZdmPayload.TargetDatabaseConnectionDetails connectionDetails = zdmPayload.getTargetDatabase().getConnectionDetails();
                    if (connectionDetails.getTlsDetails() != null) {
                        ZdmPayload.TlsDetails tlsDetails = connectionDetails.getTlsDetails();
                        String adminWallet = tlsDetails.getCredentialsLocation();
                        if (adminWallet == null) {
                            throw new WorkflowException(PrGzMsgID.ADMIN_WALLET_NOT_FOUND, "TARGETDATABASE_CONNECTIONDETAILS_TLSDETAILS_CREDENTIALSLOCATION");
                        }

                        AutonomousExaccDatabase adbObject = (AutonomousExaccDatabase) (Object) database;
                        String serviceToUse = adbObject.getServiceName();
                        Trace.out("service to use " + adbObject.getServiceName());
                        credDir = new File(adminWallet);
                    }
                }
            }
        } catch (UtilException | SoftwareModuleException | IOException zdmErr) {
            // IO failures, including directory creation and the permission change, are reported as
            // an internal getZdmHome error.
            Trace.out("failed to get ZDM home : %s : %s", new Object[]{zdmErr.getClass().getName(), zdmErr.getMessage()});
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, zdmErr, new Object[]{"getZdmHome"});
        }


        return credDir;
    }
    // 0, 20, 40, 80, 160, ...
    public long getWaitTimeExp(int retryCount){
        if(retryCount == 0){
            return 0;
        }
        return ((long) Math.pow(2, retryCount) * 10L);
    }
}
