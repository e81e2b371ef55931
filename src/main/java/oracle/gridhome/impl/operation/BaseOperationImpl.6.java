package oracle.gridhome.impl.operation;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeClient;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.GHCheckPointsImpl;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

public class BaseOperationImpl implements BaseOperation {
    protected Repository m_repository;
    protected GHOperationCommonImpl.ContainerType m_containerType;
    protected MessageBundle m_msgBndl;
    protected GHOperationCommonImpl m_ghOpCommonImpl;
    protected GridHomeServer m_ghs;
    protected GridHomeClient m_ghc;

    protected ProgressListener m_plsnr;
    protected boolean m_isNOGIModeEnabled = false;

    // operation uid -> job output file
    private static ConcurrentHashMap<String, File> jobOutputUIDMap = new ConcurrentHashMap<>();
    /**
     * Static, so it applies to every operation in this JVM that writes through the one-argument
     * writeMessage.
     */
    private static boolean m_isDisplayHost = true;

    /**
     * The map is static and shared by all operations in the JVM. Registering an existing uid
     * replaces its file, and deregistering an unknown uid does nothing. A null file fails at
     * getName with a NullPointerException.
     */
    public static void registerJobResultFile(String uid, File jobOutputFile) {
        Trace.out("adding operation uid %s for job outputfile %s to the map",
                  new Object[]{uid, jobOutputFile.getName()});
        jobOutputUIDMap.put(uid, jobOutputFile);
    }

    public static void deRegisterJobResultFile(String uid) {
        Trace.out("removing operation uid %s from the map", uid);
        jobOutputUIDMap.remove(uid);
    }

    public static void setDisplayHost(boolean isDisplayHost) {
        m_isDisplayHost = isDisplayHost;
    }

    protected void writeMessage(String msg) {
        writeMessage(msg, m_isDisplayHost);
    }

    protected void writeMessage(String msg, boolean displayHostname) {
        // Without a progress listener the message reaches only the trace.
        if (m_plsnr != null) {
            m_plsnr.write(msg, displayHostname);
        } else {
            Trace.out("Progress listener not initialized: Following progress message not written: " +
                        LSEP + msg);
        }
    }

    /**
     * Strip off the '@<something>' from the raw user string.
     * @param user
     * @return The normalized user name
     */
    protected String parseUser(String user) {
        // "user1@cluster1" gives "user1", and a string without '@' comes back unchanged.
        // "@cluster1" gives "". A string made only of '@' splits to length 0 and is returned as
        // is. Null throws NullPointerException.
        String[] userArr = user.split("@");
        if (userArr.length > 0) {
            user = userArr[0];
        }
        return user;
    }

    /**
     * Parse the output from SRVM/HLP for use in GHC. i.e strip the start tag <HLP_OUT> and </HLP_OUT>
     *
     * @param output Original string output from Helper JVM
     * @return string after stripping off the start and end tag
     */
    protected static String parseSRVMOutput(String output) {
        // The end tag must be present, or substring throws StringIndexOutOfBoundsException. Only
        // the first occurrence of each tag counts. Example: "x<HLP_OUT> ok </HLP_OUT>" gives start
        // 1 + 9 = 10, end 14, and returns "ok".
        int startIndexOutput = output.indexOf("<HLP_OUT>") + "<HLP_OUT>".length();
        int endIndexOutput = output.indexOf("</HLP_OUT>");

        return output.substring(startIndexOutput, endIndexOutput).trim();
    }

    /**
     * Returns the Database imageType to display for a given image. If the Database version is less than 12.2,
     * the base imageType is returned. Otherwise return imageType as provided.
     *
     * @param imageType The Database imageType of the provided image
     * @param baseType The imageType of the Database base image for the image
     * @param versionStr:  Version of the database added.
     * @return The imageType to return based on the version of the database image
     */
    protected String getImageTypeForClient(String imageType, String baseType, String versionStr) {
        String result = imageType;

        if (versionStr != null) {
            try {
                Version version = Version.getVersion(versionStr);
                if (Version.isPre122(version)) {
                    result = baseType;
                }
            } catch (ConfigurationException e) {
                Trace.out("Ignore. Version was not found. Continue with imagetype");
            }
        }
        return result;
    }

    /**
     * The platform line separator, used to put an unwritten progress message on its own line in
     * the trace.
     */
    static final String LSEP = System.getProperty("line.separator");

    /**
     * Format "<user>@<cluster>": "user1" and "cluster1" give "user1@cluster1".
     */
    public static String getClientID(String userName, String clusterName) {
        return userName + "@" + clusterName;
    }

    /**
     * Reverse of getClientID. A user name that itself contains '@' yields more than two elements.
     */
    static String[] splitClientID(String userName) {
        String[] userArr = userName.split("@");
        return userArr;
    }

    /**
     * Validates the container type of the caller.
     *
     * @param ctype The container type
     * @param errCode The caller's entry number which uniquely identifies the caller
     * @throws OperationException, if the caller's container type does not match the one expected
     */
    protected void validateContainer(GHOperationCommonImpl.ContainerType ctype, String errCode) throws OperationException {
        // The API container passes every check; any other container must equal ctype.
        if (m_containerType != GHOperationCommonImpl.ContainerType.API && m_containerType != ctype) {
            Trace.out("Container type " + ctype.toString() + ", Internal error: " + errCode);
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                                                              new Object[] {errCode}));
        }
    }

    /*
     *  Check whether ACFS is configured for the GHC.
     *  On GHC this is checked with the GHC disk group
     *  On GHS this is checked with the site of the given client
     */
    protected boolean isACFSConfiguredOnGHC(String clientOption) throws OperationException {

        boolean ACFSConfiguredOnGHC = false;
        /* Case where this is for GHC */
        if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
            try {
                m_ghc.diskGroup();
                ACFSConfiguredOnGHC = true;
                Trace.out("GHC is configured with disk group");
            } catch (NotExistsException ne) {
                /* This means acfs is not configured on client */
                Trace.out("GHC is not configured with disk group");
            } catch (GridHomeClientException ghce) {
                Trace.out("Grid Home Client Exception: " + ghce.getMessage());
                throw new OperationException(ghce.getMessage());
            }
        } else { // Get disk group from site if we are on GHS node

            // With a null clientOption no repository lookup is made and the result is false. A
            // site that cannot be fetched raises FETCH_REPO_INFO_FAILED instead of returning
            // false. A site without a disk group name returns false.
            if (clientOption != null) {
                SiteFactory sfact;
                Site site;
                try {
                    sfact = SiteFactory.getInstance(m_repository);
                    site = sfact.fetchSite(clientOption);
                    String dgName = site.getDiskGroupName();
                    if (dgName != null) {
                        ACFSConfiguredOnGHC = true;
                        Trace.out("GHC is configured with disk group " + dgName);
                    }
                } catch (SiteException e) {
                    Trace.out("SiteException: " + e.getMessage());
                    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                            .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                    throw new OperationException(errorMsg, e);
                } catch (RepositoryException e) {
                    Trace.out("RepositoryException: " + e.getMessage());
                    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                        .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                    throw new OperationException(errorMsg, e);
                } catch (EntityNotExistsException e) {
                    Trace.out("EntityNotExistsException: " + e.getMessage());
                    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                            .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                    throw new OperationException(errorMsg, e);
                }
            }
        }
        return ACFSConfiguredOnGHC;
    }

    /*
        This checks if the ACFS mount on which the working copy sits is up.

        @param homePath Working copy oracle home .
        @param dbName database name
        @param wcName working copy's name
        @param callMethod The calling API.
        @return This returns back the status code and output string, if the ACFS is not running.
    */

    protected String checkACFSRunning(String homePath, String dbName, String wcName, GHOperationType.METHOD callMethod)
            throws OperationException {

        String output;

        try {
            String retVal = null;
            Trace.out("Start check status of ACFS containing working copy: " + wcName);

            AsmClusterFileSystem acfs = null;

            acfs = findACFS(homePath);

            // Returns null while the file system is running. Otherwise it returns the exception
            // status followed by a message whose id depends on the container (GHC or server side)
            // and on callMethod. Only ADD_DATABASE passes dbName as a message argument.
            if (!acfs.isRunning()) {
                Trace.out("Calling method is:" + callMethod.toString());
                String volDev = acfs.getVolumeDevice();
                Trace.out("Volume device is:" + volDev);
                String acfsName = acfs.getName();
                Trace.out("ACFS name is:" + acfsName);
                String status = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
                output = null;
                Trace.out("container:" + m_containerType);
                if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
                    if (callMethod == GHOperationType.METHOD.ADD_DATABASE) {
                        output = GridHomeActionResult.generateOutput("PrGo", "1268",
                                                                     true, new String[]{dbName, wcName, acfsName, volDev});
                    } else if (callMethod == GHOperationType.METHOD.MOVE_DATABASE) {
                        output = GridHomeActionResult.generateOutput("PrGo", "1272",
                                                                     true, new String[]{wcName, acfsName, volDev});
                    } else if (callMethod == GHOperationType.METHOD.DELETE_WORKINGCOPY) {
                        output = GridHomeActionResult.generateOutput("PrGo", "1270",
                                                                     true, new String[]{wcName, acfsName, volDev});
                    } else if (callMethod == GHOperationType.METHOD.UPGRADE_DATABASE) {
                        output = GridHomeActionResult.generateOutput("PrGo", "1354",
                                                                     true, new String[]{wcName, acfsName, volDev});
                    }

                } else {
                    if (callMethod == GHOperationType.METHOD.ADD_DATABASE) {
                        output = GridHomeActionResult.generateOutput("PrGo", "1267",
                                                                     true, new String[]{dbName, wcName, acfsName, volDev});
                    } else if (callMethod == GHOperationType.METHOD.MOVE_DATABASE) {
                        output = GridHomeActionResult.generateOutput("PrGo", "1271",
                                                                     true, new String[]{wcName, acfsName, volDev});
                    } else if (callMethod == GHOperationType.METHOD.DELETE_WORKINGCOPY) {
                        output = GridHomeActionResult.generateOutput("PrGo", "1269",
                                                                     true, new String[]{wcName, acfsName, volDev});
                    } else if (callMethod == GHOperationType.METHOD.UPGRADE_DATABASE) {
                        output = GridHomeActionResult.generateOutput("PrGo", "1353",
                                                                     true, new String[]{wcName, acfsName, volDev});
                    }
                }
                retVal = status + output;
            }
            return retVal;
        } catch (SoftwareModuleException sme) {
            // SoftwareModuleException and NotExistsException from this check both become
            // VERIFY_ACFS_RUNNING_FAILED.
            Trace.out("SoftwareModuleException: " + sme.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                    .getMessage(PrGtMsgID.VERIFY_ACFS_RUNNING_FAILED, true);
            throw new OperationException(errorMsg, sme);
        } catch (NotExistsException nee) {
            Trace.out("NotExistsException: " + nee.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                    .getMessage(PrGtMsgID.VERIFY_ACFS_RUNNING_FAILED, true);
            throw new OperationException(errorMsg, nee);
        }
    }

    /**
     * True only when a server handle exists, NOGI mode is off and the server reports itself local.
     * A server error becomes an OperationException.
     */
    private boolean isLocalRHPS() throws OperationException {
        try {
            if ((m_ghs != null) && !m_isNOGIModeEnabled && m_ghs.isLocalRHPS()) {
                return true;
            }
        } catch (GridHomeServerException ghse) {
            throw new OperationException(ghse);
        }
        return false;
    }

    public String normalizeHomePath(String path) {
        if (path == null) {
            return null;
        }

        // Trim whitespaces and trailing slash
        String normalizedPath = path.trim().replaceAll("[/\\\\]+$", "");
        // Trimming first removes any run of trailing '/' or '\' characters, so " /u01/app/db1// "
        // becomes "/u01/app/db1". Canonicalization then resolves ".", ".." and symbolic links. If
        // it fails with an IOException, the trimmed form is returned.
        try {
            return new File(normalizedPath).getCanonicalPath();
        } catch (IOException ex) {
            // Do nothing, return trimmed path
        }

        return normalizedPath;
    }

    protected String isGHCheckpointExists(String ckptName) throws OperationException {
        if (isLocalRHPS()) {
            return "TRUE";
        }
        GHCheckPoints wcCkpt = null;
        String ckptroot = null;
        String ckptname = null;
        String isCkptExists = "FALSE";
        Trace.out("Checking the existence of checkpoint " + ckptName);

        // The root is chosen by substring tests in this order, so a name containing both
        // "WORKINGCOPY" and "IMAGE" is treated as a working copy. The working-copy name falls back
        // to the NEWWORKINGCOPY argument when WORKINGCOPY is absent.
        if (ckptName.contains("WORKINGCOPY")) {
            ckptname = getArgValue(GridHomeOption.WORKINGCOPY.toString());
            if (ckptname == null) {
                ckptname = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
            }
            ckptroot = getInternalName(ckptname, false);
        } else if (ckptName.contains("IMAGE")) {
            ckptname = getArgValue(GridHomeOption.IMAGE.toString());
            ckptroot = getInternalName(ckptname, true);
        } else {
            // otherwise the checkpoint root is given by the CHKPT_NAME parameter (move database)
            ckptname = getParamValue(InternalParameter.CHKPT_NAME.toString());
            Trace.out("Move db Checkpoint name is...." + ckptname);
            ckptroot = ckptname;
            Trace.out("Move db Checkpoint root is...." + ckptroot);
        }
        try {
            // On GHC the check runs on the server, which is sent only ckptName. The result is the
            // server's "ckptState" return value, which is null if that key is absent.
            if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
                String retVal = invokeRHPS(ServerProxy.ServerMethod.IS_CKPT_EXISTS, ckptName);
                Trace.out("Processing Result obtained from GHS");
                GridHomeActionResult result = new GridHomeActionResult(retVal);
                Map<String, String> retArgs = result.getReturnValues();
                isCkptExists = retArgs.get("ckptState");
                Trace.out("Is Checkpoint exists..." + isCkptExists);
            } else {
                Trace.out("Initializing checkpoint for " + ckptroot);
                wcCkpt = new GHCheckPointsImpl(ckptroot);
                boolean ischeckPointExist =
                    wcCkpt.isGHCkptExists(ckptName);
                if (ischeckPointExist) {
                       isCkptExists = "TRUE";
                    }
                }
            return isCkptExists;
        } catch (GHCommonException e) {
            Trace.out("GHCommonException: " + e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
            .getMessage(PrGtMsgID.IS_CKPT_EXISTS, true);
            throw new OperationException(errorMsg, e);
        } catch (GridHomeActionException e) {
            Trace.out("GridHomeActionException: " + e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
            .getMessage(PrGtMsgID.IS_CKPT_EXISTS, true);
            throw new OperationException(errorMsg, e);
        }
    }

    protected String writeGHCheckpoint(String ckptName,
                                     GHCheckPointState ckptState,
                                     boolean start) throws OperationException {
        // When isLocalRHPS holds, every checkpoint method returns "TRUE" and reads or writes
        // nothing.
        if (isLocalRHPS()) {
            return "TRUE";
        }
        // Evaluation runs report success without touching the checkpoint store.
        if (isEvalCMD()){
            Trace.out("During evaluation, checkpoint updates are skipped for %s.", ckptName);
            return GridHomeActionResult.genSuccessOutput(new String[0]);
        }
        GHCheckPoints wcCkpt = null;
        String ckptroot = null;
        String ckptname = null;

        Trace.out("writing checkpoint " + ckptName);
        Trace.out("checkpoint state is " + ckptState.toString());

        if (ckptName.contains("WORKINGCOPY")) {
            ckptname = getArgValue(GridHomeOption.WORKINGCOPY.toString());
            if (ckptname == null) {
                ckptname = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
            }
            ckptroot = getInternalName(ckptname, false);
        } else if (ckptName.contains("IMAGE")) {
            ckptname = getArgValue(GridHomeOption.IMAGE.toString());
            ckptroot = getInternalName(ckptname, true);
        } else {
            // otherwise the checkpoint root is given by the CHKPT_NAME parameter (move database)
            ckptname = getParamValue(InternalParameter.CHKPT_NAME.toString());
            Trace.out("Move db Checkpoint name is...." + ckptname);
            ckptroot = ckptname;
            Trace.out("Move db Checkpoint root is...." + ckptroot);
        }
        Trace.out("Initializing checkpoint for " + ckptroot);
        Trace.out("Is it start? : " + start);

        try {
            wcCkpt = new GHCheckPointsImpl(ckptroot);
            // On start the state is set to CKPTSTART only when the checkpoint is absent, so a
            // rerun keeps whatever state an earlier run recorded. Only a non-start call overwrites
            // the state with ckptState.
            if (start) {
                if(!wcCkpt.isGHCkptExists(ckptName))
                    wcCkpt.setGHCkptStatus(ckptName, GHCheckPointState.CKPTSTART);
            }
            if (!start) {
                wcCkpt.setGHCkptStatus(ckptName, ckptState);
            }
            String propStr = getParamValue(InternalParameter.CHKPT_PROPS.toString());
            Trace.out("properties: " + propStr);
            if (propStr != null) {
                String pStr = propStr.trim();
                // CHKPT_PROPS is expected to carry one delimiter on each side, and the first and
                // last characters are dropped: "[stage1]" gives "stage1". After trimming it must
                // hold at least two characters, or substring throws
                // StringIndexOutOfBoundsException.
                String prop = pStr.substring(1, pStr.length() - 1);
                Trace.out("prop = " + prop);
                if (start) {
                    // Same rule for the property: a start call never replaces an existing property
                    // value.
                    if(!wcCkpt.isGHCkptPropertyExists(ckptName, prop))
                        wcCkpt.setGHCkptProperty(ckptName, prop, GHCheckPointState.CKPTSTART.toString());
                }
                if (!start) {
                    wcCkpt.setGHCkptProperty(ckptName, prop, ckptState.toString());
                }
            }
            wcCkpt.endGHCkptSession();
            return GridHomeActionResult.genSuccessOutput(new String[0]);
        } catch (GHCommonException e) {
            Trace.out("GHCommonException: " + e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
            .getMessage(PrGtMsgID.WRITE_CKPT_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
    }

    protected String writeGHCheckpointProperty(String ckptName) throws OperationException {
        if (isLocalRHPS()) {
            return "TRUE";
        }
        String ckptState = null;
        String propStr = null;

        try {
            ckptState = getParamValue(InternalParameter.CHKPT_STATE.toString());
            propStr = getParamValue(InternalParameter.CHKPT_PROPS.toString());
            Trace.out("check point properties: " + propStr);
            Trace.out("ckptState = " + ckptState);
            // CHKPT_PROPS must be set: if it is missing, trim throws a NullPointerException that
            // is not caught here.
            String prop = propStr.trim();
            Trace.out("prop = " + prop);

            // The resolved member is discarded; the write below is reached only if this call
            // returns normally.
            GHCheckPointState.getEnumMember(ckptState);

            return writeGHCheckpointPropertyData(ckptName);

        } catch (GHCommonException e) {
            Trace.out("GHCommonException: " + e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
            .getMessage(PrGtMsgID.WRITE_CKPT_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
    }

    protected String writeGHCheckpointPropertyData(String ckptName) throws OperationException {
        if (isLocalRHPS()) {
            return "TRUE";
        }
        String isckptExist = "TRUE";
        String retVal = null;
        GridHomeActionResult result = null;
        String ckptValue = null;
        ServerProxy proxy = null;
        String propName = null;

        Trace.out("Writing the checkpoint for " + ckptName);

        OperationException oe = null;

        try {
            // Remote write followed by a remote read over the same proxy. On both paths the result
            // is the stored value read back after the write, not the value that was requested.
            if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
                proxy = m_ghOpCommonImpl.connect();
                            retVal = proxy.invokeAction(ServerProxy.ServerMethod.WRITE_CKPT_PROP_DATA.toString(),
                                                        new Object[] { parametersToString(), argumentsToString(), ckptName },
                                                        new String[] { "java.lang.String", "java.lang.String", "java.lang.String" });

            } else {
                ckptValue = getParamValue(InternalParameter.CHKPT_STATE.toString());
                String propStr = getParamValue(InternalParameter.CHKPT_PROPS.toString());
                Trace.out("check point properties: " + propStr);
                Trace.out("ckptValue  = " + ckptValue);
                writeGHCheckpointProperty(ckptName, propStr, ckptValue);
            }

            if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
                retVal = proxy.invokeAction(ServerProxy.ServerMethod.READ_CKPT_PROP_DATA.toString(),
                                                new Object[] { parametersToString(), argumentsToString(), ckptName },
                                                new String[] { "java.lang.String", "java.lang.String", "java.lang.String" });
                result = new GridHomeActionResult(retVal);
                Map<String, String> retArgs = result.getReturnValues();
                ckptValue = retArgs.get("ckptState");
            } else {
                ckptValue = readGHCheckpointPropertyData(ckptName);
            }

            Trace.out("value for checkpoint property is " + ckptValue);
            return ckptValue;
        } catch (GridHomeActionException | GridHomeClientException | OperationException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            oe = new OperationException(e);
            return null;
        } finally {
            // Errors are not rethrown from this method: the catch block wraps the failure in oe
            // and returns null, and oe is then handed to closeServerProxy with the proxy. The
            // proxy is still null on non-GHC containers and when connect never returned.
            closeServerProxy(proxy, oe);
        }
    }

    protected String writeGHCheckpointProperty(String ckptName, String propName, GHCheckPointState ckptState) throws OperationException {
        return writeGHCheckpointProperty(ckptName, propName, ckptState.toString());
    }

    protected String writeGHCheckpointProperty(String ckptName, String propName, String ckptValue) throws OperationException {

        if (isLocalRHPS()) {
            return "TRUE";
        }

        if (isEvalCMD()){
            Trace.out("During evaluation, checkpoint updates are skipped for %s.", ckptName);
            return GridHomeActionResult.genSuccessOutput(new String[0]);
          }

        if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
            try {
                Trace.out("connecting to RHPS to update checkpoint property %s with value %s",
                          new Object[]{propName, ckptValue});
                // The state and property name reach the server as internal parameters, serialized
                // by parametersToString. The finally block removes them on success and on failure,
                // so later calls on this operation do not send them again.
                setParameter(InternalParameter.CHKPT_STATE.toString(), ckptValue);
                setParameter(InternalParameter.CHKPT_PROPS.toString(), propName);
                // On GHC this calls writeGHCheckpointPropertyData, which takes its remote branch.
                // On other containers that method calls back into this one and reaches the local
                // write below, so the two methods call each other at most once. The value returned
                // here is the one read back from the server and may be null.
                return writeGHCheckpointPropertyData(ckptName);
            } catch (OperationException e) {
                Trace.out("failed to update checkpoints on RHPS due to : %s", e.getMessage());
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                        .getMessage(PrGtMsgID.WRITE_CKPT_FAILED, true);
                throw new OperationException(errorMsg, e);
            } finally {
                removeParameter(InternalParameter.CHKPT_STATE.toString());
                removeParameter(InternalParameter.CHKPT_PROPS.toString());
            }
        }

        GHCheckPoints wcCkpt = null;
        String ckptroot = null;
        String ckptname = null;
        String retVal = null;
        GridHomeActionResult result = null;

        Trace.out("Checkpoint Name " + ckptName);
        Trace.out("checkpoint Value is " + ckptValue);
        Trace.out("Writing the checkpoint for property  " + propName);

        // Only the WORKINGCOPY argument is read here, with no NEWWORKINGCOPY fallback.
        if (ckptName.contains("WORKINGCOPY")) {
            ckptname = getArgValue(GridHomeOption.WORKINGCOPY.toString());
            ckptroot = getInternalName(ckptname, false);
        } else if (ckptName.contains("IMAGE")) {
            ckptname = getArgValue(GridHomeOption.IMAGE.toString());
            ckptroot = getInternalName(ckptname, true);
        } else {
            // otherwise the checkpoint root is given by the CHKPT_NAME parameter (move database)
            ckptname = getParamValue(InternalParameter.CHKPT_NAME.toString());
            Trace.out("Move db Checkpoint name is...." + ckptname);
            ckptroot = ckptname;
            Trace.out("Move db Checkpoint root is...." + ckptroot);
        }
        Trace.out("Initializing checkpoint for " + ckptroot);

        try {
            wcCkpt = new GHCheckPointsImpl(ckptroot);
            wcCkpt.setGHCkptProperty(ckptName, propName, ckptValue);
            Trace.out("CHeck point property "  + propName + " Set to " + ckptValue);
            wcCkpt.endGHCkptSession();
            return GridHomeActionResult.genSuccessOutput(new String[0]);
        } catch (GHCommonException e) {
            Trace.out("GHCommonException: " + e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
            .getMessage(PrGtMsgID.WRITE_CKPT_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
    }

}
