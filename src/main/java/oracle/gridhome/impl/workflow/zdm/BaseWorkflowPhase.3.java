package oracle.gridhome.impl.workflow.zdm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.util.CryptoUtil;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.gridhome.zdmagent.model.BaseDatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.BaseHostConnectionDetails;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.DatapumpDirDetails;
import oracle.gridhome.zdmagent.model.DatapumpDirOperationResult;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.requests.DatapumpDirOperationRequest;
import oracle.gridhome.zdmagent.requests.RenameFileObjectRequest;
import oracle.gridhome.zdmagent.responses.DatapumpDirOperationResponse;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DataSourceDetails;
import oracle.rhp.database.client.oracle.OracleDataSourceDetails;
import oracle.rhp.database.client.oracle.OracleDbClient;

/**
 * Shared base for ZDM logical migration phases. It builds database clients for the source and
 * target and runs dump directory operations through the ZDM agent of the chosen side.
 */
public class BaseWorkflowPhase {

    MessageBundle m_msgPrGz;
    ProgressListener m_plsnr = null;
    protected String name = null;

    /**
     * Get a list of sub lists from the filterList
     * If the expressions length exceeds 800 chars, we break the original list into sub lists
     * We obtain a sub list from which we create a NAME_EXPR filter separated by "," for the rules
     *
     * @param objectsList names to put into the filters
     * @param filterStart leading part of each filter
     * @return one filter per sub list
     */
    protected List<String> getSubListAsFilter(List<String> objectsList, String filterStart) {

        // Each sub list becomes its own filter, which keeps every name list near the 800-character
        // limit.
        List<List<String>> lists = createSubLists(objectsList);
        List<String> filterList = new ArrayList<>();

        /*
         * we obtain a list of sub lists from the above step
         * for each sub list, we create a separate filter
         */

        for (List<String> subList : lists) {

            String commaSeparatedList = String.join(",", subList.stream()
                    .map(name -> "'" + name + "'").collect(Collectors.toList()));

            Trace.out("NAME_EXPR filter for current rule : %s", commaSeparatedList);
            // Example: for names a and b the filter is filterStart followed by "('a','b')]'".
            // filterStart is expected to supply the opening that this suffix closes.
            filterList.add(filterStart + "(" + commaSeparatedList + ")]'");
        }
        return filterList;
    }

    private List<List<String>> createSubLists(List<String> tableList) {

        List<List<String>> finalList = new ArrayList<>();
        List<String> tempList = new ArrayList<>();

        int listLength = 0;
        for (String table : tableList) {

            listLength += table.length();
            // Only the names' own lengths count toward the 800 limit, not the quotes and commas
            // added later. The name that pushes the total past 800 closes the current sub list and
            // becomes the first entry of the next one, and the count restarts at zero. Example:
            // with names of 300 characters each, the total runs 300, 600, then 900, so the first
            // sub list holds two names and the third name starts a new one.
            if (listLength > 800) {
                finalList.add(tempList);

                tempList = new ArrayList<>();
                listLength = 0;
            }
            tempList.add(table);
        }

        // The last sub list is always added. Empty input therefore yields one empty sub list, and
        // the caller then produces a single filter with empty parentheses.
        finalList.add(tempList);

        return finalList;
    }

    /**
     * Helper method to get the tgt client
     *
     * @param data workflow data
     * @return the target database client
     * @throws WorkflowException
     */
    protected static OracleDbClient getTargetClient(LogicalZdmWorkflowData data)
            throws WorkflowException {
        // Connects as the target admin user to the payload service name.
        return getTargetClient(data, null, null, null);
    }

    /**
     * Utility to get the target db client
     *
     * @param data workflow data
     * @param user alternate user, or null for the admin user
     * @param password password of the alternate user
     * @param service alternate service name, or null
     * @return the target database client
     * @throws WorkflowException
     */
    protected static OracleDbClient getTargetClient(LogicalZdmWorkflowData data, String user, String password, String service)
            throws WorkflowException {

        boolean isAdb = data.getTargetDatabase().isAdb();
        data.getTargetDatabase().getDatabaseSystemType();
        ZdmPayload zdmPayload = data.getUserPayload();
        ZdmPayload.DataTransferMediumLogical medium = zdmPayload.getDataTransferMedium();
        boolean isUseDbLink = ZdmPayload.DataTransferMediumLogical.DBLINK.equals(medium);
        ZdmPayload.TargetDatabaseConnectionDetails connectionDetails =
                zdmPayload.getTargetDatabase().getConnectionDetails();
        String host = connectionDetails.getHost();
        int port = connectionDetails.getPort();
        String serviceName = connectionDetails.getServiceName();
        // A non-null service replaces the payload service name for this connection only.
        if (service != null) {
            serviceName = service;
        }

        Trace.out("connection details for database %s:%d/%s", host, port, serviceName);

        RemoteUserInfo remoteUserInfo = null;
        String tgtNode = null;
        Map<String, String> rhpArguments = data.getRhpArguments();
        // For a non-ADB target loaded without a database link, the connection goes to the node
        // named by the target node option instead of the payload host. The payload port and
        // service are kept.
        if (!isAdb && !isUseDbLink) {
            Trace.out("Import to non-ADB without DB link");
            remoteUserInfo = data.getTargetRemoteUserInfo();
            tgtNode = rhpArguments.get(GridHomeOption.TARGETNODE.toString());
            Trace.out("user specified value for -tgtnode : %s", tgtNode);
            host = tgtNode;
        }

        OracleDbClient dbClient = null;
        RemoteArgs remoteUserArgs = null;

        try {
            String clientUserName = data.getTargetDatabase().getAdminUser().getUsername();
            String clientPassword = data.getTargetDatabase().getAdminUser().getPassword();

            // Use the given user/password instead of the admin user when specified

            if (user != null && !user.isEmpty()) {
                clientUserName = user;
                clientPassword = password;
            }

            // build the connection
            // set TLS details if present
            ZdmPayload.TlsDetails tlsDetails = connectionDetails.getTlsDetails();

            BaseDatabaseConnectionDetails
                    .builder()
                    .host(host)
                    .port(port)
                    .serviceName(serviceName)
                    .tlsDetails(tlsDetails != null
                            ? BaseDatabaseConnectionDetails.TlsDetails.builder()
                            .distinguishedName(tlsDetails.getDistinguishedName())
                            .credentialsLocation(tlsDetails.getCredentialsLocation())
                            .build()
                            : null)
                    .proxyDetails(connectionDetails.getProxyDetails() != null
                            ? BaseDatabaseConnectionDetails.ProxyDetails.builder()
                            .hostname(connectionDetails.getProxyDetails().getHostname())
                            .port(connectionDetails.getProxyDetails().getPort())
                            .build()
                            : null)
                    .username(data.getTargetDatabase().getAdminUser().getUsername())
                    .password(data.getTargetDatabase().getAdminUser().getPassword())
                    .build();
            // set the tcps if present

            Trace.out("checking TCPS details");
            OracleDataSourceDetails.Security tcpsDetails = null;
            if (tlsDetails != null) {
                Trace.out("setting TCPS details");
                tcpsDetails = OracleDataSourceDetails.Security
                        .builder().distinguishedName(tlsDetails.getDistinguishedName())
                        .credentialsLocation(tlsDetails.getCredentialsLocation())
                        .build();
            }

            // configure the proxy if present

            ZdmPayload.ProxyDetails proxyDetails = connectionDetails.getProxyDetails();
            OracleDataSourceDetails.Proxy proxy = null;
            if (proxyDetails != null) {
                Trace.out("setting proxy details");
                proxy = OracleDataSourceDetails.Proxy.builder()
                        .hostname(proxyDetails.getHostname())
                        .port(proxyDetails.getPort())
                        .build();
            }

            Trace.out("building connection details");
            DataSourceDetails dataSourceDetails = OracleDataSourceDetails
                    .builder()
                    .host(host)
                    .port(port)
                    .serviceName(serviceName)
                    .security(tcpsDetails)
                    .proxy(proxy)
                    .username(clientUserName)
                    .password(clientPassword)
                    .build();

            dbClient = OracleDbClient
                    .builder()
                    .dataSourceDetails(dataSourceDetails)
                    .build();
            return dbClient;

        } catch (Exception e) {
            Trace.out(" failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
    }


    /**
     * Method to get the source admin connection details
     *
     * @param data workflow data
     * @return the source admin connection details
     */
    DatabaseConnectionDetails getSourceAdminConnection(LogicalZdmWorkflowData data) {

        ZdmPayload zdmPayload = data.getUserPayload();
        ZdmPayload.DatabaseConnectionDetails srcConnectDetails =
                zdmPayload.getSourceDatabase().getConnectionDetails();

        // send source database connection details
        BaseDatabaseConnectionDetails.TlsDetails srcTlsDetails = null;

        // TLS and proxy details are copied only when present in the payload. Absent ones stay null
        // in the result.
        if (srcConnectDetails.getTlsDetails() != null) {
            srcTlsDetails = BaseDatabaseConnectionDetails.TlsDetails.builder()
                    .distinguishedName(srcConnectDetails.getTlsDetails().getDistinguishedName())
                    .credentialsLocation(srcConnectDetails.getTlsDetails().getCredentialsLocation())
                    .build();
        }

        DatabaseConnectionDetails srcAdminConnection = BaseDatabaseConnectionDetails.builder()
                .host(srcConnectDetails.getHost())
                .port(srcConnectDetails.getPort())
                .serviceName(srcConnectDetails.getServiceName())
                .username(data.getSourceDatabase().getAdminUser().getUsername())
                .password(data.getSourceDatabase().getAdminUser().getPassword())
                .tlsDetails(srcTlsDetails)
                .proxyDetails(srcConnectDetails.getProxyDetails() != null
                        ? BaseDatabaseConnectionDetails.ProxyDetails.builder()
                        .hostname(srcConnectDetails.getProxyDetails().getHostname())
                        .port(srcConnectDetails.getProxyDetails().getPort())
                        .build()
                        : null)
                .build();

        return srcAdminConnection;
    }

    /**
     * Utility to get the source db client
     *
     * @param data workflow data
     * @param user alternate user, or null for the admin user
     * @param password password of the alternate user
     * @return the source database client
     * @throws WorkflowException
     */
    protected static OracleDbClient getSourceClient(LogicalZdmWorkflowData data, String user, String password)
            throws WorkflowException {

        ZdmPayload zdmPayload = data.getUserPayload();
        ZdmPayload.DatabaseConnectionDetails connectionDetails = zdmPayload.getSourceDatabase().getConnectionDetails();

        String host = connectionDetails.getHost();
        int port = connectionDetails.getPort();
        String serviceName = connectionDetails.getServiceName();

        Trace.out("connection details for database %s:%d/%s", host, port, serviceName);

        Map<String, String> rhpArguments = data.getRhpArguments();
        OracleDbClient dbClient = null;
        RemoteArgs remoteUserArgs = null;

        try {
            String clientUserName = zdmPayload.getSourceDatabase().getAdminUsername();
            // The source admin password arrives encrypted in the command arguments and is
            // decrypted with the grid home server's key.
            String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
            CryptoUtil cu = new CryptoUtil();
            Trace.out("decrypting passwd for user %s", clientUserName);
            String encryptedAdminPassword = rhpArguments
                    .get(GridHomeOption.SRCDB_ADMIN_PASSWD.toString());

            String clientPassword;
            // The admin password is required even when an alternate user is passed, because this
            // check runs before the override below. A blank or absent argument throws here, and
            // the catch below wraps that exception in another WorkflowException.
            if (encryptedAdminPassword == null || encryptedAdminPassword.trim().isEmpty()) {
                throw new WorkflowException(PrGzMsgID.PASSWD_NOT_SPECIFIED, clientUserName);
            }

            clientPassword = cu.getDecryptedPassword(encryptKey, encryptedAdminPassword);

            // Use the given user/password instead of the admin user when specified

            if (user != null && !user.isEmpty()) {
                clientUserName = user;
                clientPassword = password;
            }

            // build the connection
            // set TLS details if present
            ZdmPayload.TlsDetails tlsDetails = connectionDetails.getTlsDetails();

            // set the tcps if present

            Trace.out("checking TCPS details");
            OracleDataSourceDetails.Security tcpsDetails = null;
            if (tlsDetails != null) {
                Trace.out("setting TCPS details");
                tcpsDetails = OracleDataSourceDetails.Security
                        .builder().distinguishedName(tlsDetails.getDistinguishedName())
                        .credentialsLocation(tlsDetails.getCredentialsLocation())
                        .build();
            }

            // configure the proxy if present

            ZdmPayload.ProxyDetails proxyDetails = connectionDetails.getProxyDetails();
            OracleDataSourceDetails.Proxy proxy = null;
            if (proxyDetails != null) {
                Trace.out("setting proxy details");
                proxy = OracleDataSourceDetails.Proxy.builder()
                        .hostname(proxyDetails.getHostname())
                        .port(proxyDetails.getPort())
                        .build();
            }

            Trace.out("building connection details");
            DataSourceDetails dataSourceDetails = OracleDataSourceDetails
                    .builder()
                    .host(host)
                    .port(port)
                    .serviceName(serviceName)
                    .security(tcpsDetails)
                    .proxy(proxy)
                    .username(clientUserName)
                    .password(clientPassword)
                    .build();

            dbClient = OracleDbClient
                    .builder()
                    .dataSourceDetails(dataSourceDetails)
                    .build();
            return dbClient;

        } catch (Exception e) {
            Trace.out("Datapump import failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
    }

    /**
     * Change owner of data pump dump files at source or target
     *
     * @param isSource true for the source node
     * @param data workflow data
     * @throws WorkflowException
     */
    public void chownDatapumpDumps(boolean isSource, LogicalZdmWorkflowData data) throws WorkflowException {
        datapumpDirOperation(DatapumpDirDetails.OperationType.CHOWN, isSource, data);
    }

    /**
     * Change permission of data pump dump files at source or target
     *
     * @param isSource true for the source node
     * @param data workflow data
     * @throws WorkflowException
     */
    public void chmodDatapumpDumps(boolean isSource, LogicalZdmWorkflowData data) throws WorkflowException {
        datapumpDirOperation(DatapumpDirDetails.OperationType.CHMOD, isSource, data);
    }

    /**
     * Change group of data pump dump files at source
     *
     * @param data workflow data
     * @throws WorkflowException
     */
    public void chgrpDatapumpDumps(LogicalZdmWorkflowData data) throws WorkflowException {
        // Group change always runs on the source side.
        datapumpDirOperation(DatapumpDirDetails.OperationType.CHGRP, true, data);
    }

    /**
     * delete data pump dump files at the node
     *
     * @param isSource true for the source node
     * @param data workflow data
     * @throws WorkflowException
     */
    public void deleteDatapumpDumps(boolean isSource, LogicalZdmWorkflowData data) throws WorkflowException {
        deleteDatapumpDumps(isSource, data, null);
    }

    /**
     * delete data pump dump files using the given admin connection
     *
     * @param isSource true for the source node
     * @param data workflow data
     * @param adminConnection database admin connection, may be null
     * @throws WorkflowException
     */
    public void deleteDatapumpDumps(boolean isSource, LogicalZdmWorkflowData data, DatabaseConnectionDetails adminConnection) throws WorkflowException {
        // A null admin connection is passed to the agent as is.
        datapumpDirOperation(DatapumpDirDetails.OperationType.DELETE, isSource, data, adminConnection);
    }

    /**
     * Renames a file
     *
     * @param connection database connection
     * @param directoryObj directory object holding the file
     * @param fileToRename current file name
     * @param fileRenamedTo new file name
     * @param data workflow data
     * @param zdmAgent agent performing the rename
     * @throws WorkflowException
     */
    protected void renameFile(DatabaseConnectionDetails connection, String directoryObj, String fileToRename, String fileRenamedTo, LogicalZdmWorkflowData data, ZdmAgent zdmAgent)
            throws WorkflowException {

        Trace.out("renaming file %s to %s inside directory %s ", fileToRename, fileRenamedTo, directoryObj);
        try {
            zdmAgent.renameFileObject(RenameFileObjectRequest
                    .builder()
                    .body(DatapumpDirDetails
                            .builder()
                            .connectionDetails(connection)
                            .fileToRename(fileToRename)
                            .fileRenamedTo(fileRenamedTo)
                            .directoryObj(directoryObj)
                            .build())
                    .build());

            Trace.out("renamed file %s to %s inside directory %s ", fileToRename, fileRenamedTo, directoryObj);
        } catch (InvalidArgsException | ZdmAgentException e) {
            Trace.out("file object rename error : %s : %s", e.getClass().getName(), ((ManageableEntityException) e).getMessage());
            throw new WorkflowException(e);
        }
    }

    /**
     * Validate the data pump directory at the node
     *
     * @param isSource true for the source node
     * @param data workflow data
     * @param adminConnection database admin connection, may be null
     * @return dump files reported by the agent
     * @throws WorkflowException
     */
    public List<String> validateDatapumpDir(boolean isSource, LogicalZdmWorkflowData data, DatabaseConnectionDetails adminConnection) throws WorkflowException {
        return datapumpDirOperation(DatapumpDirDetails.OperationType.VALIDATE, isSource, data, adminConnection);
    }

    /**
     * List the dump files at the node
     *
     * @param isSource true for the source node
     * @param data workflow data
     * @return dump files reported by the agent
     * @throws WorkflowException
     */
    public List<String> listDatapumpDumps(boolean isSource, LogicalZdmWorkflowData data) throws WorkflowException {
        return datapumpDirOperation(DatapumpDirDetails.OperationType.LIST, isSource, data);
    }

    /**
     * Utility to perform list, delete, chown, chmod, chgrp and validate operations on dump files at source/target
     *
     * @param opType operation to perform
     * @param isSource true for the source node
     * @param data workflow data
     * @return dump files reported by the agent
     * @throws WorkflowException
     */
    public List<String> datapumpDirOperation(DatapumpDirDetails.OperationType opType, boolean isSource, LogicalZdmWorkflowData data) throws WorkflowException {
        // Runs the operation without an admin connection.
        return datapumpDirOperation(opType, isSource, data, null);
    }

    /**
     * Utility to perform list, delete, chown, chmod, chgrp and validate operations on dump files at source/target
     * Operations on an ADB target are not supported and return an empty list
     *
     * @param opType operation to perform
     * @param isSource true for the source node
     * @param data workflow data
     * @param adminConnection database admin connection, may be null
     * @return dump files reported by the agent
     * @throws WorkflowException
     */
    public List<String> datapumpDirOperation(DatapumpDirDetails.OperationType opType, boolean isSource, LogicalZdmWorkflowData data, DatabaseConnectionDetails adminConnection) throws WorkflowException {

        String remoteNode = null;
        RemoteUserInfo uInfo = null;
        String asUser = null;
        ZdmAgent zdmAgent = null;
        String version = null;
        String oracleHome = null;
        String platform = null;
        boolean isAdb = false;
        Integer dbOwnerID = null;
        Integer dbOwnerGID = null;

        // ensure that operation is supported

        if (data.getTargetDatabase() != null) {
            isAdb = data.getTargetDatabase().isAdb();
        }

        // The listener is taken from the first workflow data seen and kept on the instance. Later
        // calls with other workflow data report to that same listener.
        if (m_plsnr == null) {
            m_plsnr = data.getProgressListener();
        }

        try {

            // Target-side operations on an ADB target are skipped. An empty list is returned and
            // the agent is never called.
            if (isAdb && !isSource) {
                Trace.out("operation not supported");
                return new ArrayList<>();
            }

            Map<String, String> rhpArguments = data.getRhpArguments();
            String ociWalletLoc = null;
            boolean isNoSsh = false; // set if no node is given at source/ target by rhp option

            if (isSource) {
                uInfo = data.getSourceRemoteUserInfo();
                asUser = data.getSourceDatabase().getOracleHomeOwner();
                version = data.getSourceDatabase().getVersion();

                remoteNode = getRemoteHostFQDN(rhpArguments
                        .get(GridHomeOption.SOURCE_NODE.toString()));
                oracleHome = data.getSourceDatabase().getOracleHome();
                platform = data.getSourceDatabase().getPlatform();
                zdmAgent = data.getSrcZdmAgent();
                // An absent node option selects the no-ssh flow. The agent then gets an empty host
                // name if no FQDN was resolved.
                isNoSsh = rhpArguments.get(GridHomeOption.SOURCE_NODE.toString()) == null;
            } else {
                uInfo = data.getTargetRemoteUserInfo();
                asUser = data.getTargetDatabase().getOracleHomeOwner();
                version = data.getTargetDatabase().getVersion();
                oracleHome = data.getTargetDatabase().getOracleHome();

                remoteNode = getRemoteHostFQDN(rhpArguments.get(GridHomeOption.TARGETNODE.toString()));
                zdmAgent = data.getTgtZdmAgent();
                isNoSsh = rhpArguments.get(GridHomeOption.TARGETNODE.toString()) == null;

            }

            // without ssh and no known host, pass an empty host name

            remoteNode = isNoSsh && remoteNode == null ? "" : remoteNode;

            Trace.out("operating dump files on node " + remoteNode);

            /*
             * Could be source or target
             */
            String directoryObj = isSource ? data.getDatapumpConfiguration()
                    .getExportDirectoryObject().getName().toUpperCase() :
                    data.getDatapumpConfiguration().getImportDirectoryObject().getName().toUpperCase();


            String dumpFilenamePrefix = data.getDatapumpConfiguration().getDumpFilenamePrefix();

            String directoryPath = isSource ? data.getDatapumpConfiguration()
                    .getExportDirectoryObject().getPath() :
                    data.getDatapumpConfiguration().getImportDirectoryObject().getPath();

            ZdmPayload zdmPayload = data.getUserPayload();
            ZdmPayload.DataTransferMediumLogical medium = zdmPayload.getDataTransferMedium();
            List<String> files = data.getDatapumpConfiguration().getDumpFiles();

            // Example: ["a.dmp", "b.dmp"] becomes "a.dmp,b.dmp". A null or empty list sends null
            // instead of names.
            String dumpFileNames = files != null && !files.isEmpty() ? String.join(",", files) : null;

            Trace.out("file owner : " + asUser);
            Trace.out("operation type :" + opType.toString());
            Trace.out("Dump files " + files);

            /*
             * For chown/chgrp with ssh, the owner ids of the target database are passed
             * for source operations and for the COPY medium; otherwise they stay empty
             */

            if ((DatapumpDirDetails.OperationType.CHOWN.equals(opType) ||
                    DatapumpDirDetails.OperationType.CHGRP.equals(opType)) && !isNoSsh) {

                Trace.out("getting chown ID");
                Trace.out("Target case, passing the empty owner ID except COPY case");
                // The owner IDs always come from the target database, even for source-side
                // operations. On the target side they are passed only for the COPY medium. Both
                // IDs must be present, otherwise the operation fails before the agent is called.
                if (data.getTargetDatabase() != null &&
                        (isSource || ZdmPayload.DataTransferMediumLogical.COPY.equals(medium))) {

                    dbOwnerID = data.getTargetDatabase().getOracleHomeOwnerID();
                    Trace.out("dbOwnerID " + dbOwnerID);
                    dbOwnerGID = data.getTargetDatabase().getOracleGroupID();
                    Trace.out("dbOwnerGID " + dbOwnerGID);
                    if (dbOwnerGID == null || dbOwnerID == null) {
                        Trace.out("unexpected arg db owner uid or gid null");
                        throw new WorkflowException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "invalid-uid-gid");
                    }
                }
            }

            DatapumpDirDetails.DumpTransferDetails transferInfo = null;
            boolean isAmazonS3 = ZdmPayload.DataTransferMediumLogical.AMAZONS3 ==
                    zdmPayload.getDataTransferMedium();

            // passing no ssh flow details
            if (isNoSsh && !isAmazonS3) {
                // Without ssh, and unless the medium is Amazon S3, the agent receives the OCI
                // wallet location of the matching node. A payload without transfer details is
                // treated as an empty section.
                ZdmPayload.DumpTransferDetails transferDetails =
                        zdmPayload.getDumpTransferDetails() != null ? zdmPayload.getDumpTransferDetails()
                                : ZdmPayload.DumpTransferDetails.builder().build();

                ZdmPayload.TransferNodeDetails transfer = isSource ? transferDetails.getSource()
                        : transferDetails.getTarget();
                ociWalletLoc = transfer.getOciWalletLoc();

                transferInfo = DatapumpDirDetails.DumpTransferDetails
                        .builder()
                        .ociWalletLoc(ociWalletLoc)
                        .build();
            }

            String opMsgTag = opType.getMsgTag();
            // The operation's message tag must name a PrGzMsgID constant. Enum.valueOf throws
            // IllegalArgumentException otherwise, and the catch below does not wrap it. An
            // operation without a tag, or a phase without a listener, reports no progress.
            if (m_plsnr != null && opMsgTag != null) {
                Trace.out("obtaining message for " + opMsgTag);
                m_plsnr.write(MessageBundle.getMessage(Enum.valueOf(PrGzMsgID.class,
                        opMsgTag), false, directoryPath, (remoteNode == null) ? "" : remoteNode));
            }

            DatapumpDirDetails rqBody = DatapumpDirDetails.builder()
                    .hostname(remoteNode)
                    .hostConnectionDetails(BaseHostConnectionDetails.builder()
                            .hostAuthDetails(uInfo)
                            .build())
                    .connectionDetails(adminConnection)
                    .oracleHome(oracleHome)
                    .oracleVersion(version)
                    .platform(platform)
                    .fileOwner(asUser)
                    .directoryPath(directoryPath)
                    .directoryObj(directoryObj)
                    .dumpFileNamePrefix(dumpFilenamePrefix)
                    .dumpFileNames(dumpFileNames)
                    .operationType(opType)
                    .targetDbOwnerID(dbOwnerID)
                    .targetDbOwnerGID(dbOwnerGID)
                    .dumpTransfer(transferInfo)
                    .build();

            DatapumpDirOperationRequest request = DatapumpDirOperationRequest.builder().body(rqBody).build();

            DatapumpDirOperationResponse response = zdmAgent.datapumpDirOperation(request);
            DatapumpDirOperationResult result = response.getBody();
            List<String> dumpFiles = result.getDumpFiles();

            Trace.out("returning dump files " + dumpFiles);

            // The agent's list is returned as given.
            return dumpFiles;
        } catch (ZdmAgentException | InvalidArgsException e) {
            Trace.out("hit Operation execption " + ((ManageableEntityException) e).getMessage());
            throw new WorkflowException(e);
        }
    }
}
