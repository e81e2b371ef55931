package oracle.gridhome.impl.operation;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.remote.SecureServerImpl;
import oracle.cluster.nfs.NFS;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.remote.SecureServer;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.resources.PrCnMsgID;
import oracle.cluster.resources.PrGtMsgID;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Shared defaulting, socket and sizing helpers for grid home operations. Subclasses set the
 * repository, container type, message bundle and server fields that these methods read.
 */
public class BaseOperationImpl implements BaseOperation {
    protected Repository m_repository;

    protected GHOperationCommonImpl.ContainerType m_containerType;
    protected MessageBundle m_msgBndl;
    protected GHOperationCommonImpl m_ghOpCommonImpl;
    // Grid home server
    protected GridHomeServer m_ghs;
    /**
     * When either of these flags is set, isNFSCopy returns false.
     */
    protected boolean m_noContainer = false;
    protected boolean m_isNOGIModeEnabled = false;

    /**
     * This method has common code to fill in default values for various options: 
     *    - storagetype, dbfile, dbtype and path
     *
     * For details on conditions under which a value is set, check individual inline comments
     * below.
     *
     * @param action GridHome operation method header
     * @exception OperationException if repository information cannot be fetched
     */
    protected void setDefaultValuesArgs(GHOperationType.METHOD action) throws OperationException {

        // NOTE: this method assumes that the wcName is valid
        String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
        String imageName = getArgValue(GridHomeOption.IMAGE.toString());
        String oracleBase = getArgValue(GridHomeOption.ORACLEBASE.toString());
        String path = getArgValue(GridHomeOption.PATH. toString());
        String dbName = getArgValue(GridHomeOption.DBNAME.toString());
        String dbType = getArgValue(GridHomeOption.DBTYPE.toString());
        String dbFile = getArgValue(GridHomeOption.DBFILE.toString());
        String storageType = getArgValue(GridHomeOption.STORAGETYPE.toString());
        String serverPool = getArgValue(GridHomeOption.SERVERPOOL.toString());
        String newServerPool = getArgValue(GridHomeOption.NEWPOOL.toString());
        String cardinality = getArgValue(GridHomeOption.CARDINALITY.toString());
        String adminUser = getArgValue(GridHomeOption.USER.toString());
        String client = getArgValue(GridHomeOption.CLIENT.toString()); // Client could be null
        String node = getArgValue(GridHomeOption.NODE.toString());
        String patchedwc = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
        String category = getParamValue(InternalParameter.USERNAME.toString());
        String clientName = getParamValue(InternalParameter.CLUSTERNAME.toString());
        String versionStr = getParamValue(InternalParameter.DBSW_VER.toString());

        ImageInfo imgInfo = null;
        BaseImageType baseImgType = BaseImageType.ORACLEDBSOFTWARE; // Setting the default value to
                                                                    // ORACLEDBSOFTWARE
        String imgTypeStr = null;
        String[] wcInfoNodeArr = null;
        ImageType imgType = null;
        String fileSeparator = System.getProperty("file.separator");
        String isStandAloneProvisioning = getParamValue(InternalParameter.IS_STANDALONE_PROVISIONING.toString());
        boolean isStandaloneProvisioning = ((isStandAloneProvisioning != null) && (isStandAloneProvisioning
                .equals("TRUE")));
        String isSingleNodeProvStr = getParamValue(InternalParameter.IS_SINGLE_NODE_PROV.toString());
        // Standalone counts only for the exact value "TRUE", but single-node provisioning counts
        // for any present value other than exactly "FALSE", so "true" or "" still enable it.
        boolean isSingleNodeProv = ((isSingleNodeProvStr != null) && (!isSingleNodeProvStr.equals("FALSE")));

        // Only one trailing separator is removed, and a bare "/" is kept: "/u01/app/" becomes
        // "/u01/app", while "/u01/app//" becomes "/u01/app/".
        if ((oracleBase != null) && (oracleBase.endsWith(fileSeparator)) && (oracleBase.length() > 1)) {
            oracleBase = oracleBase.substring(0, (oracleBase.length() - 1)); // removing / at the end of ORACLE_BASE
        }

        if (action.equals(GHOperationType.METHOD.ADD_WORKINGCOPY)) {
            boolean ACFSConfiguredOnGHC = isACFSConfiguredOnGHC(client); // The client on which the add working
                                                                         // operation is performed

            // Set the default value for storageType
            // default storageType value is determine by Container Type and ACFS
            // configured
            if (storageType == null) {
                // An explicit path always forces LOCAL, whatever the container or ACFS state.
                if (path != null) {
                    Trace.out("Path option is specified, default storage type is LOCAL");
                    storageType = StorageType.LOCAL.toString();
                }
                else {
                    // On GHC, or on GHS working for a client, the default follows whether ACFS is
                    // configured on that client.
                    if ((m_containerType == GHOperationCommonImpl.ContainerType.GHC) ||
                            ((m_containerType == GHOperationCommonImpl.ContainerType.GHS) && (client != null))) {
                        if (ACFSConfiguredOnGHC) {
                            Trace.out("ACFS is configured on GHC");
                            storageType = StorageType.RHP_MANAGED.toString();
                        } else {
                            Trace.out("ACFS is not configured on GHC");
                            storageType = StorageType.LOCAL.toString();
                        }
                    } else if (isStandaloneProvisioning || isSingleNodeProv) {
                        Trace.out(
                                "Default StorageType is LOCAL for Standalone provisioning and single node provisioning.");
                        storageType = StorageType.LOCAL.toString();
                    } // container is GHS
                    else {
                        Trace.out("Working copy provisioning on GHS");
                        storageType = StorageType.RHP_MANAGED.toString();
                    }
                }
                // Adding storageType to arguments
                setArgument(GridHomeOption.STORAGETYPE.toString(), storageType);
                Trace.out("storageType is set to the following default value: " + storageType);
                writeMessage(
                        m_msgBndl.getMessage("1288", false, new Object[] { GridHomeOption.STORAGETYPE.toString(), storageType }));
            }

            // Single-node provisioning is not in this list, so it still counts as a GHS target
            // even though its storage type defaults to LOCAL above.
            boolean isTargetGhs = true;
            if ((m_containerType == GHOperationCommonImpl.ContainerType.GHC) || // rhpc
                    ((m_containerType == GHOperationCommonImpl.ContainerType.GHS) && (client != null)) || // asm
                                                                                                          // or
                                                                                                          // rhpc-to-rhps
                        isStandaloneProvisioning) { // standalone
                // ignore target-ghs logic in cases of client option/
                // standalone provisioning
                isTargetGhs = false;
                Trace.out("Target cluster is rhpc or standalone");
            }

            try {
                //fetch imgInfo
                ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                        argumentsToString());
                imgInfo = imgOp.fetchImageInfo(imageName);
                imgTypeStr = imgInfo.getImageType();
                String baseImgTypeStr = imgInfo.getBaseType();
                if (baseImgTypeStr != null) {
                    // Without a base type from the image, baseImgType stays ORACLEDBSOFTWARE.
                    baseImgType = BaseImageType.getEnumMember(baseImgTypeStr);
                }
            } catch (ImageTypeException e) {
                Trace.out("ImageTypeException: " + e.getMessage());
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                        PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                throw new OperationException(errorMsg, e);
            } catch (EntityNotExistsException e) {
                Trace.out("EntityNotExistsException: " + e.getMessage());
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                        PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                throw new OperationException(errorMsg, e);
            }

            // storageType may be the default chosen above. The local path is not updated by
            // setArgument, so the checks below still see the user's original value.
            boolean pathRequired = isPathRequired(isTargetGhs, storageType);
            // Only for db software images with non-null ob
            if ((baseImgType == BaseImageType.ORACLEDBSOFTWARE) && (oracleBase != null) && (path == null)
                    && (pathRequired)) {
                Trace.out("Setting path to default value for action: %s", action.toString());
                Trace.out("image version: " + versionStr);
                String default_path = getDefaultHomePath(oracleBase, versionStr, wcName);
                setArgument(GridHomeOption.PATH.toString(), default_path);
                Trace.out("Path is set to the following default value: " + default_path);
                writeMessage(
                        m_msgBndl.getMessage("1288", false, new Object[] { GridHomeOption.PATH.toString(), default_path }));

            }
            // For a non-database image with LOCAL storage on a non-GHS target there is no default
            // path, so -path is mandatory here.
            if ((baseImgType != BaseImageType.ORACLEDBSOFTWARE) && (path == null) && (!isTargetGhs) &&
                    (storageType != null) && (StorageType.getEnumMember(storageType) == StorageType.LOCAL)) {
                //throw OperationException because "-path" is absent for non-ORACLEDBSOFTWARE base image
                throw new OperationException(
                        m_msgBndl.getMessage(PrCgMsgID.MISSING_MANDATORY_OPTION, true, new Object[] { GridHomeOption.PATH }));
            }
        }

        // Set default dbType and dbFile for add working copy with a database
        // and for add database
        if ((action.equals(GHOperationType.METHOD.ADD_WORKINGCOPY) && (dbName != null) && (patchedwc == null)) ||
                (action.equals(GHOperationType.METHOD.ADD_DATABASE))) {

            Trace.out("Setting default values for action: %s", action.toString());

            // Get dbType if not specified
            if (dbType == null) {
                if (action.equals(GHOperationType.METHOD.ADD_DATABASE)) { // add-database case
                    WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl,
                            m_msgBndl, parametersToString(), argumentsToString());
                    WCInfo wcInfo = null;
                    String wcHome = null;
                    // Set the dbtype to single only if the existing working copy has one node
                    // and its home is a single-instance home. By default dbtype is RAC.
                    try {
                        wcInfo = wcOp.fetchWCInfo(wcName);
                        if (wcInfo != null) {
                            String nodeStr = wcInfo.getNode();

                            if (nodeStr != null) {
                                // Nodes are comma separated; "n1,n2" gives two entries and
                                // therefore RAC below.
                                wcInfoNodeArr = nodeStr.split(",");
                                Trace.out("nodeStr : " + nodeStr);
                            }

                            wcHome = wcInfo.getHomePath();
                        }
                    } catch (EntityNotExistsException e) {
                        Trace.out("Could not fetch WorkingCopy info: " + e.getMessage());
                        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                                PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                        throw new OperationException(errorMsg, e);
                    }

                    String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
                    // Get remote user info when root, sudo or an auth plugin is used
                    RemoteUserInfo uinfo = null;
                    if ((getArgValue(GridHomeOption.ROOT.toString()) != null) ||
                            (getArgValue(GridHomeOption.SUDOUSER.toString()) != null) ||
                            (getArgValue(GridHomeOption.AUTH_PLUGIN.toString()) != null)) {
                        // Remote user info is gathered only when root, sudo or an auth plugin is
                        // given and the working copy's site is not RHP enabled; otherwise uinfo
                        // stays null.
                        if (!wcInfo.isSiteRHPEnabled()) {
                            uinfo = getRemoteUserInfo();
                        }
                    }

                    // SIDB is chosen only for exactly one node, a known home, and a home that
                    // isHomeSIDB accepts; every other outcome falls back to RAC.
                    if ((wcInfoNodeArr != null) && (wcInfoNodeArr.length == 1) && (wcHome != null)
                            && isHomeSIDB(wcInfoNodeArr[0], wcHome, uinfo, wcInfo.getUserName().split("@")[0])) {
                        Trace.out("Setting dbType to SINGLE based on wcInfo");
                        dbType = DatabaseType.SIDB.toString();
                    } else {
                        // dbtype is RAC if there is more than one node or wc path is not SI wc path
                        Trace.out("Setting dbType to RAC based on wcInfo");
                        dbType = DatabaseType.RAC.toString();
                    }
                } else {
                    Trace.out("Setting dbType to RAC for add WC with DB");
                    // Adding a working copy with a database always defaults to RAC without
                    // inspecting any existing home.
                    dbType = DatabaseType.RAC.toString();
                }

                // Add dbType to arguments
                setArgument(GridHomeOption.DBTYPE.toString(), dbType);
                Trace.out("dbType is set to the following default value: " + dbType);
                writeMessage(m_msgBndl.getMessage("1288", false,
                        new Object[] { GridHomeOption.DBTYPE.toString(), dbType }));
            }

            // Set default dbFile
            // Get default value for dbFile for Single instances only
            if (dbFile == null) {
                // A dbfile default is derived only for SIDB, whether dbType was given or defaulted
                // above. A RAC database gets none.
                if (dbType.equals(DatabaseType.SIDB.toString())) {
                    String dbFilePath = "";

                    // not caring about isTargetGhs and storageType here
                    if (action.equals(GHOperationType.METHOD.ADD_WORKINGCOPY) && (oracleBase != null)) {
                        // With ORACLE_BASE "/u01/app/oracle/" this gives
                        // "/u01/app/oracle/oradata", because the trailing separator was stripped
                        // earlier.
                        dbFilePath = oracleBase + fileSeparator + "oradata";
                    } else if (action.equals(GHOperationType.METHOD.ADD_DATABASE)) {
                        try {
                            // GHC reads the ORACLE_BASE through the working copy operation; other
                            // containers read the working copy straight from the repository.
                            if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
                                WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl,
                                        m_msgBndl, parametersToString(), argumentsToString());
                                WCInfo wcInfo = wcOp.fetchWCInfo(wcName);
                                if (wcInfo != null) {
                                    dbFilePath = wcInfo.getOracleBase() + fileSeparator + "oradata";
                                }
                            } else {
                                WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
                                WorkingCopy wc = wcfact.fetchWorkingCopy(wcName);
                                if (wc != null) {
                                    dbFilePath = wc.getOBase() + fileSeparator + "oradata";
                                }
                            }
                        } catch (WorkingCopyException e) {
                            Trace.out("Could not set dbfile to a default value b/c of WorkingCopy Exception: " +
                                    e.getMessage());
                            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                                    PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                            throw new OperationException(errorMsg, e);
                        } catch (RepositoryException e) {
                            Trace.out("Could not set dbfile to a default value b/c of Repository Exception: " +
                                    e.getMessage());
                            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                                    PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                            throw new OperationException(errorMsg, e);
                        } catch (EntityNotExistsException e) {
                            Trace.out("Could not set dbfile to a default value b/c of EntityNotExists Exception: " +
                                    e.getMessage());
                            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                                    PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                            throw new OperationException(errorMsg, e);
                        }
                    }
                    // An empty path means no default could be derived, so dbfile stays unset and
                    // DEFAULTDBFILESET is not recorded.
                    if (dbFilePath.length() > 0) {
                        setArgument(GridHomeOption.DBFILE.toString(), dbFilePath);
                        setParameter(InternalParameter.DEFAULTDBFILESET.toString(), "TRUE");
                        Trace.out("dbFile is set to the following default value: " + dbFilePath);
                        writeMessage(m_msgBndl.getMessage("1288", false,
                                new Object[] { GridHomeOption.DBFILE.toString(), dbFilePath }));
                    }
                } else {
                    Trace.out("Should never come here: dbFile is null and dbType is not SINGLE.");
                }
            }
        }
        // Arguments are logged through pwdFilterForArgs; keep that filter when logging arguments.
        Trace.out("The args including the default values are: " + pwdFilterForArgs(argumentsToString()));
    }

    /**
     * Path is required for LOCAL storage on a GHS target, for any standalone flow on a non-GHS
     * target, and for NFS or LOCAL storage on a non-GHS target.
     */
    protected boolean isPathRequired(boolean isTargetGhs, String storageType) throws OperationException {
        String isStandAloneProvisioning = getParamValue(InternalParameter.IS_STANDALONE_PROVISIONING.toString());
        boolean needPath = false;
        if ((isTargetGhs) && storageType != null && (storageType.equals(StorageType.LOCAL.toString()))) {
            //if target is GHS and storageType is local
            needPath = true;
            Trace.out("Path option is required");
        } else if ((!isTargetGhs) && (isStandAloneProvisioning != null) && (isStandAloneProvisioning.equals("TRUE"))) {
            //if target is WCC and it's operation is standalone flow, path has to be specified
            needPath = true;
            Trace.out("Path option is required");
        } else if ((!isTargetGhs) && (storageType.equals(StorageType.NFS.toString()) ||
                storageType.equals(StorageType.LOCAL.toString()))) {
            //if target is WCC and storageType is nfs/local, path has to be specified
            needPath = true;
            Trace.out("Path option is required");
        }
        return needPath;
    }

    /**
     * Check if transfer type is NFS for stage or add operations
     * @return true if transfer type is NFS
     */
    protected boolean isNFSCopy() throws OperationException {
        // With no container or NOGI mode enabled, the server is never consulted and the copy is
        // never NFS.
        if (m_noContainer || m_isNOGIModeEnabled) {
            return false;
        } else {
            try {
                // GridHomeServerException is wrapped so callers see only OperationException.
                return m_ghs.getSWCopyMethod().equals(ResourceLiterals.RHPS_SWCOPY_NFS.toString());
            } catch (GridHomeServerException e) {
                Trace.out("GridHomeServerException: " + e.getMessage());
                throw new OperationException(e);
            }
        }
    }

    /**
     * Method to get a server-socket that can be used to created a DataStreamEndPoint
     *
     * @return Returns the server-socket created
     * @exception OperationException: If no port in the range can be used.
     */
    protected ServerSocket getServerSocket() throws OperationException {
        return getServerSocket(false);
    }

    /**
     * Returns a bound server socket for a data stream from the configured transfer port range, or
     * throws OperationException if none can be bound.
     */
    protected ServerSocket getServerSocket(boolean ignoreTLSConfig) throws OperationException {
        Exception ie = null;
        // The default single port 0 lets the system pick any free port when no range is configured
        // or the range cannot be parsed.
        int[] ports = { 0 };
        String hostName = "";

        try {

            Trace.out("Obtaining Server Socket");
            String portRange = null;
            ServerSocket ss = null;
            // GHS takes the port range from the server configuration; every other container takes
            // it from the PORT_RANGE parameter.
            if (isGHS()) {
                portRange = m_ghs.getTransferPortRange();
            }
            else {
                portRange = getParamValue(InternalParameter.PORT_RANGE.toString());
            }
            Trace.out("portRange :" + portRange);
            if (portRange != null && (!portRange.isEmpty())) {
                int[] rangeArr = getPortsInRange(portRange);
                if (rangeArr != null) {
                    ports = rangeArr;
                }
            }

            // The socket is bound only to the address that the canonical local host name resolves
            // to.
            hostName = InetAddress.getLocalHost().getCanonicalHostName();
            InetAddress ip = InetAddress.getByName(hostName);
            GridHomeFactory gridFact = GridHomeFactory.getInstance();

            // Ports are tried in array order and the first one that binds is returned.
            for (int port : ports) {
                try {
                    Trace.out("Checking for port " + port);
                    if (ip == null) {

                        // TLS is used whenever it is enabled, unless the caller passes
                        // ignoreTLSConfig.
                        if (gridFact.isTLSEnabled() && !ignoreTLSConfig) {
                            Trace.out(" TLS is enabled , using secure server to get socket");
                            //Secure Server Socket through Secure Server
                            SecureServer sServer = new SecureServerImpl(port);
                            ss = sServer.getServerSocket();
                            Trace.out("Created socket from secure server on port " + ss.getLocalPort() + " ...");
                            return ss;
                        }
                        else {
                            ss = new ServerSocket(port);
                            Trace.out("Created socket on port " + ss.getLocalPort() + " ...");
                            return ss;
                        }
                    } else {
                        if (gridFact.isTLSEnabled() && !ignoreTLSConfig) {
                            Trace.out(" TLS is enabled , using secure server to get socket");
                            //Secure Server Socket through Secure Server
                            SecureServer sServer = new SecureServerImpl(ip, port);
                            ss = sServer.getServerSocket();
                            Trace.out("Created socket from secure server on port " + ss.getLocalPort() + " ...");
                            return ss;
                        }
                        else {
                            // A backlog of 0 makes ServerSocket use its default backlog.
                            ss = new ServerSocket(port, 0, ip);
                            Trace.out("Created socket on port " + ss.getLocalPort() + " ...");
                            return ss;
                        }
                    }
                } catch (IOException | SoftwareModuleException e) {
                    Trace.out("Got execption checking port " + e.getMessage());
                    // Only the last failure is kept as the cause of the final error.
                    ie = e;
                }
            }

            // No port in the range could be used
            MessageBundle msgbndl = MessageBundle.getMessageBundle(PrCnMsgID.facility);
            // The message names the first and last port tried; with the default list both are 0.
            String errMsg = MessageBundle.getMessage(PrCnMsgID.TRANSFER_PORT_NOT_AVAILABLE, true, new Object[] {ports[0],ports[ports.length - 1],hostName});
            throw new OperationException(errMsg, ie);
        } catch (IOException | SoftwareModuleException e1) {
            Trace.out("Exception: " + e1.getMessage());
            MessageBundle msgbndl = MessageBundle.getMessageBundle(PrCnMsgID.facility);
            String errMsg = MessageBundle.getMessage(PrCnMsgID.TRANSFER_PORT_NOT_AVAILABLE, true, new Object[] {ports[0],ports[ports.length - 1],hostName});
            throw new OperationException(errMsg, e1);
        }

    }

    /**
     * Same as the three-argument form with isTargetNode false.
     */
    protected int getImageSizeToBeCreated(int imgSize, BaseImageType baseType) throws OperationException {
        return getImageSizeToBeCreated(imgSize, baseType, false);
    }

    /**
     * Returns the size to allocate for a new image from imgSize, where 1048576 is 1024 * 1024. A
     * target node gets double the rounded-up size; otherwise 1.25 times. baseType does not affect
     * the result.
     */
    protected int getImageSizeToBeCreated(int imgSize, BaseImageType baseType, boolean isTargetNode) throws OperationException {
        int imgSizeGB;
        
        if (isTargetNode) {
            // the '1' in the calculation is to round the result up
            imgSizeGB = (int)((imgSize/1048576) + 1) * 2;
        }
        else {
            // the '1' in the calculation is to round the result up
            imgSizeGB = (int) ((imgSize / 1048576.0 + 1.0) * 1.25);
        }
            // Both branches get the same fixed headroom of 2 on top of the scaled size.
            imgSizeGB = imgSizeGB + 2;

        Trace.out("imgSizeGB = " + imgSizeGB);

        return imgSizeGB;
    }

}
