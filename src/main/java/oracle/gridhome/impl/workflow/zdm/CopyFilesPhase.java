/*
 * Moves a logical migration job's generated files from the source host to the target host, with a
 * helper-script run before and after. execute first runs the helper on the source node with the
 * export action. It then copies three job files through a temporary local path, runs the helper on
 * the target node with the import action, and records the serialized workflow data plus a success
 * status in the checkpoint store. Each file copy also calls chownDir so the target directory and
 * file belong to the target Oracle home owner. setData must run before the checkpoint is read,
 * because it refreshes the listener, agent and checkpoint fields from the workflow data.
 */
package oracle.gridhome.impl.workflow.zdm;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.RemoteListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.ClientFactoryImpl;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.install.ConfigurationSetup;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.CryptoUtilException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.impl.operation.OperationException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.ops.mgmt.nativesystem.NativeException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.oracle.OracleDbClient;

/**
 * Instances come only from Builder. setData later replaces the progress listener, agent and
 * checkpoint given at build time, while name and zdmListener keep their built values.
 */
public class CopyFilesPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {
    private ProgressListener progressListener;
    private ZdmAgent zdmAgent;
    private GHCheckPoints zdmCheckpoint;
    /**
     * Not refreshed by setData; it is the listener wrapped in a RemoteListener for each remote
     * helper run.
     */
    protected ProgressListener zdmListener;
    private static final String TMP_DIR = File.separator + "tmp";
    private static final String UNDERSCORE = "_";
    private static final String ZDM_DIR = "zdm";
    private static final String ZDM_LIB = "lib";
    private static final String JRE_DIR = "jre";
    /**
     * Timeout handed to copyFileToNodes when pushing the temporary file to the target; the pull
     * from the source node uses its own 10 * 60 value.
     */
    private static final int COPY_TIMEOUT = 1200;
    private static final String COLON = ":";

    /**
     * Command-line flags for the helper script; executeZdmHelperAction assembles its argument list
     * from these constants.
     */
    private static final String ARG_ACTION = "-action";
    private static final String ARG_RMAN_NUM_CHANNELS = "-rmannumchannels";
    private static final String ARG_TYPE = "-type";
    private static final String ARG_JOBID = "-jobid";
    private static final String ARG_SRC_DB_NAME = "-sdbname";
    private static final String ARG_SRC_DB_SID = "-sdbsid";
    private static final String ARG_SRC_DB_HOME = "-sdbhome";
    private static final String ARG_BACKUP_PATH = "-bkpPath";
    private static final String ARG_TGT_DBUNIQNAME = "-tdbname";
    private static final String ARG_SRC_DBDOMAIN = "-sdbdomain";
    private static final String ARG_SRC_NUM_OF_INSTS = "-snuminst";
    private static final String ARG_PERL_HANDLER = "-handler";
    private static final String ARG_TGT_DBNAME = "-tdb_dbname";
    private static final String ARG_TGT_DBDOMAIN = "-tdbdomain";
    private static final String ARG_TGT_DB_SID = "-tdbsid";
    private static final String ARG_TGT_DB_HOME = "-tdbhome";
    private static final String ARG_TGT_NUM_OF_INSTS = "-tnuminst";
    private static final String ARG_IS_SOURCE = "-isSource";
    private static final String m_srcRMANChannels = "10";
    /**
     * The export action runs on the source node before the files are copied, and the import action
     * runs on the target node after the copy.
     */
    private static final String ARG_ACTION_EXPORT = "ZDM_EXPORT_DB_CRED_XTTS_SRC";
    private static final String ARG_ACTION_IMPORT = "ZDM_IMPORT_DB_CRED_XTTS_TGT";
    /**
     * File name of the helper script under the ZDM home, run through the perl found in the chosen
     * Oracle home.
     */
    private static final String MZDM_HELPER = "mZDM_helper";

    /**
     * Private so that callers go through builder().
     */
    private CopyFilesPhase(ProgressListener progressListener, String name, ZdmAgent zdmAgent, GHCheckPoints zdmCheckpoint, ProgressListener zdmListener) {
        this.name = name;
        this.progressListener = progressListener;
        this.zdmAgent = zdmAgent;
        this.zdmCheckpoint = zdmCheckpoint;
        this.zdmListener = zdmListener;
    }

    public static CopyFilesPhase.Builder builder() {
        return new CopyFilesPhase.Builder();
    }

    @Override
    public String getName() throws WorkflowException {
        return name;
    }

    @Override
    public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        // Runs first so that zdmCheckpoint is the workflow's checkpoint store rather than the
        // builder's, since the success test below reads it.
        setData(data);

        // Check if checkpoint exists
        if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
            // rerun sees the same successful checkpoint and returns the data after reporting a
            // skip, so control does not bounce back here.
            Trace.out("rerunning phase %s", getName());
            return rerun(context, data);
        }
        Trace.out("executing phase %s", getName());
        if (progressListener != null) {
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
            progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_START, false, new Object[]{getName()}));
        }

        try {
            // Marked as started before any remote work, so a failure partway leaves the status
            // short of CKPTSUC and a later run repeats the whole phase.
            zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
        } catch (GHCommonException e) {
            throw new WorkflowException(e);
        }

        // Each of the three null checks throws an internal error with its own tag before any
        // remote command runs.
        Map<String, String> rhpArguments = data.getRhpArguments();
        if (rhpArguments == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "CopyFilesPhase-1");
        }

        Map<String, String> rhpParameters = data.getRhpParameters();
        if (rhpParameters == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "CopyFilesPhase-2");
        }

        ZdmPayload zdmPayload = data.getUserPayload();
        if (zdmPayload == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "CopyFilesPhase-3");
        }
        try {
            /* Run the source-side export helper action */
            RemoteUserInfo srcUInfo = data.getSourceRemoteUserInfo();
            String addonArgs = null;
            // The extra argument is the zdmauth plugin's "user" value, or the login user name in
            // SUDO mode; for user dbuser it becomes the single list entry "-zdmauthuser dbuser".
            // Otherwise it stays null and nothing is added. Only the source run receives it.
            if (srcUInfo.isAuthPlugin()&& "zdmauth".equals(srcUInfo.getPluginName())){
                String zdmAuthUserName = (String)srcUInfo.getPluginArgs().get("user");
                addonArgs = "-zdmauthuser " + zdmAuthUserName;
            } else if (srcUInfo.getMode() == ConfigurationSetup.ConfigMethod.SUDO) {
                String zdmAuthUserName = srcUInfo.getUsername();
                addonArgs = "-zdmauthuser " + zdmAuthUserName;
            }
            // The order is fixed: the import runs only after copySourceFiles returns, and an
            // OperationException from any copy stops the phase before the target action.
            executeZdmHelperAction(true, ARG_ACTION_EXPORT, addonArgs, data);
            // 1. Copy files from source to target
            copySourceFiles(data);

            /* Run the target-side import helper action */
            executeZdmHelperAction(false, ARG_ACTION_IMPORT, null, data);        

            // store checkpoint
            zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA",
                    data.serialize());

            // Success is written last, after the serialized data property, so it is recorded only
            // when both helper runs and all three copies have completed.
            zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);

        } catch (OperationException | GHCommonException e) {
            // Only OperationException and GHCommonException are caught here; a WorkflowException
            // from the helper runs propagates unchanged.
            Trace.out("Exception encountered during copy files phase execution : %s : %s", e.getClass().getName(),
                    e.getMessage());
            throw new WorkflowException(e);
        }
        return data;
    }

    /**
     * Builds a perl command line for the helper, a stdin string of secrets and the node to run on,
     * then passes them to executeZDMAction and returns the same data object. The isSource flag
     * selects the ZDM home, Oracle home, credentials, connect string, remote user and node.
     */
    private LogicalZdmWorkflowData executeZdmHelperAction(boolean isSource, String action, String addonArgs,
                                                          LogicalZdmWorkflowData data) throws WorkflowException {
        Map<String, String> rhpArguments = data.getRhpArguments();
        if (rhpArguments == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "XttsBackupPhase-1");
        }

        Map<String, String> rhpParameters = data.getRhpParameters();
        if (rhpParameters == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "XttsBackupPhase-2");
        }

        ZdmPayload zdmPayload = data.getUserPayload();
        if (zdmPayload == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "XttsBackupPhase-3");
        }

        try {
            // Taken from the internal parameters and appended after -jobid as is, so a missing job
            // id becomes a null list entry.
            String jobIdStr = rhpParameters.get(InternalParameter.JOB_ID.toString());
            DatabaseConnectionDetails srcAdminConnection = getSourceAdminConnection(data);
            zdmPayload.getTargetDatabase().getConnectionDetails();
            OracleDbClient tgtClient = getTargetClient(data);

            String sdbSid = data.getSourceDatabase().getSid();
            String sdbName = data.getSourceDatabase().getDbUniqueName();
            String srcOracleHome = data.getSourceDatabase().getOracleHome();
            String tdbName = data.getTargetDatabase().getDbUniqueName();
            String tgtOracleHome = data.getTargetDatabase().getOracleHome();
            String zdmHomePath;
            if (isSource) {
              zdmHomePath = data.getSourceDatabase().getZdmHome();
            } else {
              zdmHomePath = data.getTargetDatabase().getZdmHome();
            }

            // preparing arguments
            List<String> args = new ArrayList<String>();

            // The SID is preferred: sid orcl1 gives "-sdbsid orcl1". A null or empty SID falls
            // back to "-sdbname" with the unique name.
            if (sdbSid!=null && !sdbSid.isEmpty()){
              args.add(ARG_SRC_DB_SID);
              args.add(sdbSid);
            } else {
              args.add(ARG_SRC_DB_NAME);
              args.add(sdbName);
            }
            args.add(ARG_SRC_DB_HOME);
            args.add(srcOracleHome);
            args.add(ARG_TGT_DBUNIQNAME);
            args.add(tdbName);
            args.add(ARG_TGT_DB_HOME);
            args.add(tgtOracleHome);
            args.add(ARG_JOBID);
            args.add(jobIdStr);
			// A bare flag with no value, present only for the source run.
			if (isSource) {
              args.add(ARG_IS_SOURCE);
            }
            // A source run therefore ends with arguments such as "-sdbsid orcl1 -sdbhome H1
            // -tdbname T -tdbhome H2 -jobid 7 -isSource -action ZDM_EXPORT_DB_CRED_XTTS_SRC", plus
            // any extra argument.
            args.add(ARG_ACTION);
            args.add(action);
            if (addonArgs != null) {
                Trace.out("Addon Args : " + addonArgs);
                args.add(addonArgs);
            }
            // Secrets travel on stdin rather than in the argument list. Each entry is NAME:value,
            // with the value in its toHexBytes form, and the entries are later joined by commas
            // into one string, such as "DB_USER_PASSWORD:<hex>,DB_CONNECT_STRING:<hex>".
            List<String> arrStdin = new ArrayList<String>();

            String dbUserPassword = isSource?data.getSourceDatabase().getAdminUser().getPassword():
                                             data.getTargetDatabase().getAdminUser().getPassword();
            if (dbUserPassword != null) {
                arrStdin.add("DB_USER_PASSWORD"+COLON+toHexBytes(dbUserPassword));
            }

            String dbConnectString = isSource?srcAdminConnection.getDataSourceDetails().getConnectString():
                                              tgtClient.getDataSourceDetails().getConnectString();
            if (dbConnectString != null) {
                arrStdin.add("DB_CONNECT_STRING"+COLON+toHexBytes(dbConnectString));
            }

            // Both keystore passwords are added on source and target runs alike. A null from
            // either getter, meaning no wallet and no stored password, simply omits that entry.
            String m_tdeKeystorePasswd = getTdePassword(data);
            if (m_tdeKeystorePasswd != null) {
                arrStdin.add("tdeKeystorePass"+ COLON + toHexBytes(m_tdeKeystorePasswd));
            }

            String m_tgtTdeKeystorePasswd = getTgtTdePassword(data);
            if (m_tgtTdeKeystorePasswd != null) {
                arrStdin.add("tgtTdeKeystorePass"+ COLON + toHexBytes(m_tgtTdeKeystorePasswd));
            }

            // For home /u01/db the command is /u01/db/perl/bin/perl -I /u01/db/perl/lib
            // <zdmHome>/mZDM_helper followed by the arguments, and /u01/db/lib is passed on as
            // ohLib.
            String oracleHome = isSource ? srcOracleHome : tgtOracleHome;
            String perlCmd = oracleHome + "/perl/bin/perl";
            String ohLib = oracleHome + "/lib";
            String perlLib = oracleHome + "/perl/lib";
            List<String> perlCmdArgs = new ArrayList<String>();
            perlCmdArgs.add("-I");
            perlCmdArgs.add(perlLib);
            String zdmCmd = zdmHomePath + File.separator + MZDM_HELPER;
            perlCmdArgs.add(zdmCmd);
            perlCmdArgs.addAll(args);

            int timeout = 0;

            RemoteArgs remArgs;
            if (isSource) {
                remArgs = new RemoteArgs(data.getSourceRemoteUserInfo());
            } else {
                remArgs = new RemoteArgs(data.getTargetRemoteUserInfo());
            }
            remArgs.setListener(new RemoteListener(zdmListener));
            // When no secret was found, the list is empty and no stdin is set at all.
            if (arrStdin!=null && arrStdin.size() > 0) {
                remArgs.setStdin(new String[] {String.join(",",arrStdin)});
            }
            // <zdmHome>/zdm/jre is passed to executeZDMAction together with the ZDM home and the
            // Oracle home lib directory.
            String jreHome = zdmHomePath + File.separator + ZDM_DIR + File.separator + JRE_DIR;

            Trace.out("executing %s with arguments : %s", MZDM_HELPER, args.toString());
            String node;
            if (isSource) {
                // Both nodes come from the client arguments; source and target runs differ only in
                // which key is read.
                node = rhpArguments.get(GridHomeOption.SOURCE_NODE.toString());
            } else {
                node = rhpArguments.get(GridHomeOption.TARGETNODE.toString());
            }
            String result = executeZDMAction(perlCmd, perlCmdArgs, node, timeout,
                    remArgs, zdmHomePath, jreHome, ohLib);

            Trace.out("finished %s execution: %s", MZDM_HELPER, result);
        } catch (ZdmAgentException | DbClientException |
                 InvalidArgsException | ExecException e) {
            // The checked failures from connection lookup, argument handling and remote execution
            // all surface as WorkflowException.
            throw new WorkflowException(e);
        }
        return data;
    }

    /**
     * The lookup order is the TDE_WALLET argument, then the "WALLET_TDEKEYSTORE" argument. With a
     * wallet path, the encrypted password is read from the wallet through getWalletSecret;
     * otherwise the TDE_KEYSTORE_PASSWD argument is used. A non-empty value is decrypted with the
     * grid home server's encrypt key; otherwise null is returned.
     */
    private String getTdePassword(LogicalZdmWorkflowData data) throws WorkflowException {

        String tdeWallet;
        String tdePasswd = null;
        tdeWallet = data.getRhpArguments().get(GridHomeOption.TDE_WALLET.toString());
        try {
            String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
            CryptoUtil cu = new CryptoUtil();

            /* Fall back to the wallet passed under the internal key */
            if (tdeWallet == null || tdeWallet.isEmpty()) {
                tdeWallet =
                  data.getRhpArguments().get("WALLET_TDEKEYSTORE");
            }
            String encryptedPassword ;
            if (tdeWallet != null && !tdeWallet.isEmpty()) {
                encryptedPassword = ClientFactoryImpl.getWalletSecret(
                                                             tdeWallet);
            } else {
                encryptedPassword = data.getRhpArguments().get(GridHomeOption.TDE_KEYSTORE_PASSWD.toString());
            }
            if (encryptedPassword != null && encryptedPassword.length() > 0) {
                tdePasswd = cu.getDecryptedPassword(encryptKey, encryptedPassword);
            }
        } catch (CryptoUtilException | NotExistsException | SoftwareModuleException |
                 NativeException e) {
            Trace.out(15, "failed with exception : %s. Details : %s",
                    e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
        return tdePasswd;
    }

    /**
     * Mirrors getTdePassword with the target keys TGT_TDE_WALLET, "WALLET_TGTTDEKEYSTORE" and
     * TGT_TDE_KEYSTORE_PASSWD, and decrypts with the same server key.
     */
    private String getTgtTdePassword(LogicalZdmWorkflowData data) throws WorkflowException {

        String tgtTdeWallet;
        String tgtTdePasswd = null;
        tgtTdeWallet = data.getRhpArguments().get(GridHomeOption.TGT_TDE_WALLET.toString());
        try {
            String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
            CryptoUtil cu = new CryptoUtil();

            if (tgtTdeWallet == null || tgtTdeWallet.isEmpty()) {
                tgtTdeWallet =
                  data.getRhpArguments().get("WALLET_TGTTDEKEYSTORE");
            }
            String encryptedPassword ;
            if (tgtTdeWallet != null && !tgtTdeWallet.isEmpty()) {
                encryptedPassword = ClientFactoryImpl.getWalletSecret(
                                                             tgtTdeWallet);
            } else {
                encryptedPassword = data.getRhpArguments().get(GridHomeOption.TGT_TDE_KEYSTORE_PASSWD.toString());
            }
            if (encryptedPassword != null && encryptedPassword.length() > 0) {
                tgtTdePasswd = cu.getDecryptedPassword(encryptKey, encryptedPassword);
            }
        } catch (CryptoUtilException | NotExistsException | SoftwareModuleException |
                 NativeException e) {
            Trace.out(15, "failed with exception : %s. Details : %s",
                    e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
        return tgtTdePasswd;
    }

    @Override
    public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        // setData is needed here too, because rerun can be the first entry point and reads the
        // checkpoint straight away.
        setData(data);

        if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
            Trace.out("rerunning phase %s", getName());
            if (progressListener != null) {
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
                progressListener.write(
                        MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, new Object[]{getName()}));
            }
            return data; // nothing to do
        }
        Trace.out("executing phase %s", getName());
        // Without a successful checkpoint the full execute path runs. execute repeats the test,
        // finds no success and proceeds.
        return execute(context, data);
    }

    /**
     * Always throws an internal error, so this phase cannot be rolled back through the workflow.
     */
    @Override
    public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
      Trace.out("undoing phase %s", getName());
      // NOt Implemented
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "CopyFilesPhase-undo-");
    }

    /**
     * Keeps the source file. Every copy in copySourceFiles uses this overload, so the source files
     * remain after the phase.
     */
    private void copyFilesSrcToTgt(String srcFile, String tgtFile, String fname,
                               LogicalZdmWorkflowData data, String filePerms) throws OperationException {
         copyFilesSrcToTgt(srcFile, tgtFile, fname, false, data, filePerms);
    }

    /**
     * Pulls srcFile from the source node into a local temporary file and sets its permissions. It
     * then clears the target path and pushes the file to the one target node, fixing ownership
     * before and after the push. Any failure becomes an OperationException.
     */
    private void copyFilesSrcToTgt(String srcFile, String tgtFile, String fname,
                               boolean deleteSrcOnCopy, LogicalZdmWorkflowData data, String filePerms) throws OperationException {
        try {
            RemoteFactory remoteFactory = RemoteFactory.getInstance();
            Trace.out("srcFile = " + srcFile);
            // The operation uid keeps the temporary names of concurrent operations apart: fname
            // TDE.zip with uid 42 gives /tmp/TDE.zip_42.
            String uidstr = (String) data.getRhpParameters().get(InternalParameter.GHOP_UID.toString());

                /* Create temporary location to copy.
                The path of temporary location is /tmp and with name of the
                        file as fname_uid */
            String tmpDataFilePath = "/tmp/" + fname + UNDERSCORE + uidstr;
            Trace.out("tmpDataFilePath = " + tmpDataFilePath);
            Trace.out("tgtFile = " + tgtFile);

            String sourceNode = (String) data.getRhpArguments().get(GridHomeOption.SOURCE_NODE.toString());
            String targetNode = (String) data.getRhpArguments().get(GridHomeOption.TARGETNODE.toString());
            String m_tgtDbOwner = data.getTargetDatabase().getOracleHomeOwner();
            RemoteUserInfo m_srcUInfo = data.getSourceRemoteUserInfo();
            RemoteUserInfo m_tgtUInfo = data.getTargetRemoteUserInfo();

            Trace.out("copying file %s from node %s to %s ...", srcFile,
                    sourceNode, tmpDataFilePath);
            try {
                remoteFactory.copyFromNode(srcFile, sourceNode, tmpDataFilePath,
                        m_srcUInfo, 10 * 60);
                Trace.out("copying file %s to %s on node %s ...", tmpDataFilePath,
                        tgtFile, targetNode);
                String[] tgtNodes = new String[]{targetNode};

                // The parent directory is cut at the last "/", so tgtFile must contain one; for
                // /z/home/TDE.zip it is /z/home.
                String tgtFileDir = tgtFile.substring(0, tgtFile.lastIndexOf("/"));
                // The whole target directory is given recursively to the target Oracle home owner
                // before the push, with the group left unchanged.
                chownDir(tgtFileDir, m_tgtDbOwner, null, Arrays.asList(tgtNodes),
                        m_tgtUInfo);

                File tmpDataFile = new File(tmpDataFilePath);
                // Set the requested permissions on the temporary file
                Files.setPosixFilePermissions(tmpDataFile.toPath(), PosixFilePermissions.fromString(filePerms));

                try {
                    // Best effort: any exception, such as the file not existing yet, is logged at
                    // level 8 and ignored so that the copy still goes ahead.
                    Trace.out("Deleting the target file %s before copying", tgtFile);
                    RemoteArgs remargs = new RemoteArgs(m_tgtUInfo);
                    remoteFactory.deleteFileOnRemoteNode(tgtFile, targetNode, remargs);
                } catch (Exception e) {
                    Trace.out(8, "Ignored exception during proactive delete of file: %s. Details : %s",
                            e.getClass().getName(), e.getMessage());
                }
                remoteFactory.copyFileToNodes(tmpDataFilePath, tgtNodes,
                        tgtFile, true,
                        m_tgtUInfo, COPY_TIMEOUT);


                // Run again on the file itself, so the newly pushed file also ends up owned by the
                // target Oracle home owner.
                chownDir(tgtFile, m_tgtDbOwner, null, Arrays.asList(tgtNodes),
                        m_tgtUInfo);
            } finally {
                /* Delete file at tmp location */

                new File(tmpDataFilePath).delete();
            }
            // The finally block has already removed the local temporary file whether the copy
            // succeeded or not; the result of that delete is not checked.
            Trace.out("Finished deleting the temporary file");

            // Reached only after a successful copy, and only when the caller asked for it.
            if (deleteSrcOnCopy) {
                // Delete the file on source node
                Trace.out("Deleting the source file %s after copying", srcFile);
                RemoteArgs remargs = new RemoteArgs(m_srcUInfo);
                remoteFactory.deleteFileOnRemoteNode(srcFile, sourceNode, remargs);
            }
        } catch (CompositeOperationException | ExecException | InvalidArgsException | IOException e) {
            // Wrapped as OperationException, which execute turns into a WorkflowException.
            Trace.out(15, "failed with exception : %s. Details : %s",
                    e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Copies zdm_src_job_<jobid>.dat, transport_job_<jobid>.xml and TDE.zip, keeping each file
     * name, from the source ZDM home to the target ZDM home; job id 7 gives zdm_src_job_7.dat. The
     * copies run in sequence, and the first failure stops the rest. Each file gets rw-r--r-- on
     * its temporary copy.
     */
    private void copySourceFiles(LogicalZdmWorkflowData data) throws OperationException {
      String jobIdStr =
             (String)data.getRhpParameters().get(InternalParameter.JOB_ID.toString());
      String m_srcZDMHomePath= data.getSourceDatabase().getZdmHome();
      String m_tgtZDMHomePath= data.getTargetDatabase().getZdmHome();


      /** Copy zdm data file */
      String dataFName = "zdm_src_job_" +
                         jobIdStr + ".dat";
      String srcDataFilePath =
      m_srcZDMHomePath + File.separator + dataFName;

      String tgtDataFilePath =
              m_tgtZDMHomePath + File.separator + dataFName;

      copyFilesSrcToTgt(srcDataFilePath, tgtDataFilePath, dataFName, data, "rw-r--r--");

      /** Copy transport job file */
      dataFName = "transport_job_" +
                jobIdStr + ".xml";
      tgtDataFilePath = m_tgtZDMHomePath + File.separator + dataFName;
      srcDataFilePath = m_srcZDMHomePath + File.separator + dataFName;
      copyFilesSrcToTgt(srcDataFilePath, tgtDataFilePath, dataFName, data, "rw-r--r--");

      /** Copy TDE.zip **/
      dataFName = "TDE.zip";
      tgtDataFilePath = m_tgtZDMHomePath + File.separator + dataFName;
      srcDataFilePath = m_srcZDMHomePath + File.separator + dataFName;
      copyFilesSrcToTgt(srcDataFilePath, tgtDataFilePath, dataFName, data, "rw-r--r--");

      Trace.out("Done copying files from source to target");
    }

    /**
     * Overwrites three of the built fields with the workflow's current objects; name and
     * zdmListener keep their built values.
     */
    private void setData(LogicalZdmWorkflowData data) {
        progressListener = data.getProgressListener();
        zdmAgent = data.getSrcZdmAgent();
        zdmCheckpoint = data.getCheckpoint();
    }

    /**
     * Runs /bin/chown -R on every listed node through a command runner built from uInfo, with a
     * timeout of 120. For owner oracle and a null group the arguments are "-R oracle <path>"; with
     * group dba they are "-R oracle:dba <path>". Failures become OperationException.
     */
    void chownDir(String path, String newOwner, String newGroup, List<String> tgtNodes,  RemoteUserInfo uInfo)
            throws OperationException {

        Trace.out("changing owner of dir %s to %s on %s", path, newOwner, tgtNodes.toString());
        Trace.out("newGroup = " + newGroup);
        try {
            List<String> cmdArgsList = new ArrayList<String>();

            cmdArgsList.add("-R");
            if (newGroup == null) {
                cmdArgsList.add(newOwner);
            } else {
                Trace.out("Changing group to " + newGroup);
                cmdArgsList.add(newOwner + ":" + newGroup);
            }
            cmdArgsList.add(path);
            String[] cmdArgs = cmdArgsList.toArray(new String[0]);
            String[] nodes = tgtNodes.toArray(new String[0]);
            ExecCommandNoUserEq execcmd =
                    RemoteFactory.getInstance().getExecCommandNoUserEq(new RemoteArgs(uInfo));
            execcmd.runCmd("/bin/chown", cmdArgs, new String[0], nodes, 120);
        }catch (InvalidArgsException | ExecException | CompositeOperationException e) {
            Trace.out(e.getClass().getName());
            Trace.out(e);
            throw new OperationException(e);
        }
    }

    /**
     * Private so that instances are created only through Builder.
     */
    private CopyFilesPhase() {
    }

    /**
     * Fluent setters collect the constructor arguments, and build() passes them to the private
     * constructor without checks, so any unset field is null.
     */
    public static class Builder {
        private ProgressListener progressListener;

        private String name;

        private ZdmAgent zdmAgent;

        private GHCheckPoints zdmCheckpoint;

        private ProgressListener zdmListener;

        Builder() {
        }

        public CopyFilesPhase.Builder progressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public CopyFilesPhase.Builder name(String name) {
            this.name = name;
            return this;
        }

        public CopyFilesPhase.Builder zdmAgent(ZdmAgent zdmAgent) {
            this.zdmAgent = zdmAgent;
            return this;
        }

        public CopyFilesPhase.Builder zdmCheckpoint(GHCheckPoints zdmCheckpoint) {
            this.zdmCheckpoint = zdmCheckpoint;
            return this;
        }

        public CopyFilesPhase.Builder zdmListener(ProgressListener zdmListener) {
            this.zdmListener = zdmListener;
            return this;
        }

        public CopyFilesPhase build() {
            return new CopyFilesPhase(progressListener, name, zdmAgent, zdmCheckpoint, zdmListener);
        }

        /**
         * Prints every collected field, which helps when tracing how a phase was configured.
         */
        public String toString() {
            return "CopyFilesPhase.Builder(progressListener=" + this.progressListener + ", name=" + this.name + ", zdmAgent=" + this.zdmAgent + ", zdmCheckpoint=" + this.zdmCheckpoint + ", zdmListener=" + this.zdmListener + ")";
        }
    }
}
