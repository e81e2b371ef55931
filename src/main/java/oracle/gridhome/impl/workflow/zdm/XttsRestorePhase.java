/*
 * Runs one workflow phase that calls the mZDM_xtts_clone Perl script on the target node with a
 * "restore" or "restore_incr" operation, picked from the phase name. execute first reloads the
 * listener, agent and checkpoint from the workflow data. A phase whose checkpoint already
 * succeeded goes to rerun, which only reports a skip. Otherwise execute marks the checkpoint
 * started, builds the script arguments and a stdin line of encoded credentials, and runs the
 * script through executeZDMAction. On success it stores the serialized data and marks the
 * checkpoint successful. Instances come from the Builder, and undo always fails.
 */
package oracle.gridhome.impl.workflow.zdm;

import java.io.File;
import java.util.ArrayList;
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
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.CryptoUtilException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.ops.mgmt.nativesystem.NativeException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.oracle.OracleDbClient;

public class XttsRestorePhase extends BaseWorkflowPhase
    implements WorkflowPhase<LogicalZdmWorkflowData> {

  /**
   * Receives the phase start, complete and skip messages; setData replaces it with the data's
   * listener on every execute.
   */
  protected ProgressListener progressListener;
  /**
   * Replaced by the data's source agent in setData.
   */
  protected ZdmAgent zdmAgent;
  /**
   * Checkpoint store keyed by phase name; setData replaces the builder value with the data's
   * checkpoint at the start of execute.
   */
  protected GHCheckPoints zdmCheckpoint;
  /**
   * setData does not touch this field, so the builder value is what gets wrapped in the
   * RemoteListener that receives the remote script's output.
   */
  protected ProgressListener zdmListener;


  private XttsRestorePhase(ProgressListener progressListener,
      String name,
      ZdmAgent zdmAgent,
      GHCheckPoints zdmCheckpoint,
      ProgressListener zdmListener) {
    this.name = name;
    this.progressListener = progressListener;
    this.zdmCheckpoint = zdmCheckpoint;
    this.zdmAgent = zdmAgent;
    this.zdmListener = zdmListener;
  }

  public static XttsRestorePhase.Builder builder() {
    return new XttsRestorePhase.Builder();
  }

  @Override
  public String getName() throws WorkflowException {
    return name;
  }

  @Override
  public LogicalZdmWorkflowData execute( Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
    // Has to come before the checkpoint test, because that test reads the zdmCheckpoint field that
    // setData just took from the data.
    setData(data);

    // A phase that already succeeded goes to rerun, which sees the same success, writes a skip
    // message and returns the data, so the script never runs twice.
    if (zdmCheckpoint.isGHCkptExists(getName())
        && zdmCheckpoint.isGHCkptSuccess(getName())) {
      Trace.out("rerunning phase %s", getName());
      return rerun(context, data);
    } else {
      Trace.out("executing phase %s", getName());
    }

    if (progressListener != null) {
      progressListener.write(
          MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
              .getMessage(PrGzMsgID.ZDM_PHASE_START, false, getName())
      );
    }

    try {
      // The status is set to started before any input checks, so a failure anywhere below leaves
      // it short of success and the next run executes again.
      zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
    } catch (GHCommonException e) {
      throw new WorkflowException(e);
    }


    // Each missing input aborts with its own internal-error tag (-1, -2, -3), which shows which
    // map or payload was absent.
    Map<String, String> rhpArguments = data.getRhpArguments();
    if (rhpArguments == null) {
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR
          , "XttsRestorePhase-1");
    }

    Map<String,String> rhpParameters = data.getRhpParameters();
    if (rhpParameters == null) {
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR
          , "XttsRestorePhase-2");
    }

    ZdmPayload zdmPayload = data.getUserPayload();
    if (zdmPayload == null) {
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR
          , "XttsRestorePhase-3");
    }

    try {

      String jobIdStr   = rhpParameters.get(InternalParameter.JOB_ID.toString());
      OracleDbClient tgtClient = getTargetClient(data);

      String sdbSid     = data.getSourceDatabase().getSid();
      String sdbName    = data.getSourceDatabase().getDbUniqueName();

      String tdbName    = data.getTargetDatabase().getDbUniqueName();
      String oracleHome = data.getTargetDatabase().getOracleHome();
      String oracleOwner = data.getTargetDatabase().getOracleHomeOwner();
      String importPath = data.getDatapumpConfiguration().getImportDirectoryObject().getPath();
      String zdmHomePath = data.getTargetDatabase().getZdmHome();

      // Example: a phase named ZDM_XTTS_RESTORE_INCR_TGT gives "restore_incr"; any other name,
      // null included, gives "restore".
      String operation = "ZDM_XTTS_RESTORE_INCR_TGT".equals(getName())?"restore_incr":"restore";
      Trace.out("running mZDM_xtts_clone with "+operation.toString()+" on source ...");

      List<String> args = new ArrayList<String>();

      // The source SID and name, target name and import path are passed only when known; -tdbhome,
      // -operation, -rmannumchannels and -jobid are always passed.
      if (sdbSid != null){
        args.add("-sdbsid");
        args.add(sdbSid);
      }
      if (sdbName != null){
        args.add("-sdbname");
        args.add(sdbName);
      }
      if (tdbName != null){
        args.add("-tdbname");
        args.add(tdbName);
      }

      args.add("-tdbhome");
      args.add(oracleHome);

      args.add("-operation");
      args.add(operation);

      args.add("-rmannumchannels");
      args.add("10");

      if (importPath != null){
        args.add("-bkpPath");
        args.add(importPath);
      }

      args.add("-jobid");
      args.add(jobIdStr);

      // Secrets go through stdin, not the command line. Each entry is "KEY:" plus the toHexBytes
      // form of the value, and the entries are joined with commas further down.
      String rmanPass = getRMANBackupPassword(data);
      List<String> arrStdin = new ArrayList<>();
      arrStdin.add("rmanPass:" + toHexBytes(rmanPass));

      // Target admin user, password and connect string are each added only when non-null, so the
      // script may get any subset of them after rmanPass.
      if (data.getTargetDatabase().getAdminUser().getUsername() != null) {
        arrStdin.add("TGT_DB_USER:"
            + toHexBytes(data.getTargetDatabase().getAdminUser().getUsername()));
      }
      if (data.getTargetDatabase().getAdminUser().getPassword() != null) {
        arrStdin.add("TGT_DB_PASS:"
            + toHexBytes(data.getTargetDatabase().getAdminUser().getPassword()));
      }
      if (tgtClient.getDataSourceDetails().getConnectString(true) != null) {
        arrStdin.add("TGT_DB_CONNECT_STR:"
            + toHexBytes(tgtClient.getDataSourceDetails().getConnectString(true)));
      }

      // The script runs under the target Oracle home's own Perl, with that home's perl/lib added
      // through -I; the home's lib directory goes to executeZDMAction.
      String perlCmd = oracleHome+"/perl/bin/perl";
      String ohLib   = oracleHome+"/lib";
      String perlLib = oracleHome+"/perl/lib";

      List<String> perlCmdArgs =new ArrayList<String>();
      perlCmdArgs.add("-I");
      perlCmdArgs.add(perlLib);
      String zdmCmd = zdmHomePath+File.separator+"mZDM_xtts_clone";
      perlCmdArgs.add(zdmCmd);
      perlCmdArgs.addAll(args);

      int timeout = 0;

      RemoteArgs remArgs = new RemoteArgs(data.getTargetRemoteUserInfo());

      // With a known home owner the command runs as that OS user; otherwise it runs as the remote
      // user from the data.
      if (oracleOwner != null) {
        Trace.out("Running cmd as user: " + oracleOwner);
        remArgs.setAsUser(oracleOwner);
      }
      remArgs.setListener(new RemoteListener(zdmListener));

      // arrStdin always holds the rmanPass entry, so this branch always runs; for example
      // ["rmanPass:ab","TGT_DB_USER:cd"] becomes the single line "rmanPass:ab,TGT_DB_USER:cd".
      if (arrStdin != null && arrStdin.size() > 0) {
        remArgs.setStdin(new String[]{String.join(",", arrStdin)});
      }

      String jreHome = zdmHomePath+File.separator+"zdm"+File.separator+"jre";
      Trace.out("executing mZDM_xtts_clone with arguments : %s" ,args.toString());
      // Runs on the node named by the TARGETNODE argument, with the JRE under <zdmHome>/zdm/jre.
      String result = executeZDMAction(perlCmd,
          perlCmdArgs,
          rhpArguments.get(GridHomeOption.TARGETNODE.toString()),
          timeout,
          remArgs,
          zdmHomePath,
          jreHome,
          ohLib);
      Trace.out("finished executing mZDM_xtts_clone with "+operation.toString()+" on target ...");


      Trace.out("finished %s execution: %s", "mZDM_xtts_clone", result);

      if (progressListener != null) {
        progressListener.write(
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                .getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, getName())
        );
      }

      // The data is saved as a checkpoint property before the status turns to success, so any
      // checkpoint marked successful also carries the data.
      zdmCheckpoint.setGHCkptProperty(getName(),
          "LOGICAL_ZDM_WORKFLOW_DATA",
          data.serialize());
      zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);

    } catch (GHCommonException | DbClientException | InvalidArgsException | ExecException e) {
      throw new WorkflowException(e);
    }
    return data;
  }

  /**
   * Reads the zdmCheckpoint field as it stands, which is the builder's value until execute has run
   * setData. A successful checkpoint gives a skip message and returns the data unchanged. Anything
   * else falls through to execute.
   */
  @Override
  public LogicalZdmWorkflowData rerun(
      Workflow.Context context,
      LogicalZdmWorkflowData data) throws WorkflowException {

    if (zdmCheckpoint.isGHCkptExists(getName())
        && zdmCheckpoint.isGHCkptSuccess(getName())) {
      Trace.out("rerunning phase %s", getName());
      if (progressListener != null) {
        progressListener.write(
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                .getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, getName())
        );
      }
      return data;
    }

    Trace.out("executing phase %s", getName());
    return execute(context, data);
  }

  /**
   * Undo is not supported for this phase: it only traces and then throws.
   */
  @Override
  public LogicalZdmWorkflowData undo(
      Workflow.Context context,
      LogicalZdmWorkflowData data) throws WorkflowException {
    Trace.out("undoing phase %s", getName());
    throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR
        , "xttsrestorephase-undo-1");
  }

  /**
   * Only these three fields follow the data; name and zdmListener keep their builder values.
   */
  private void setData(LogicalZdmWorkflowData data) {
    this.progressListener = data.getProgressListener();
    this.zdmAgent = data.getSrcZdmAgent();
    this.zdmCheckpoint = data.getCheckpoint();
  }

  /**
   * Looks up a backup wallet from BACKUP_WALLET, falling back to WALLET_BACKUP. It reads its
   * secret, or else the BACKUP_PASSWD argument. It returns the RANDRMANPASS parameter decrypted
   * with the grid home server's encrypt key.
   */
  private String getRMANBackupPassword(LogicalZdmWorkflowData data) throws WorkflowException {

    String backupWallet = data.getRhpArguments().get(GridHomeOption.BACKUP_WALLET.toString());

    try {

      String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
      CryptoUtil cu = new CryptoUtil();

      if (backupWallet == null || backupWallet.isEmpty()) {
        backupWallet = data.getRhpArguments().get("WALLET_BACKUP");
      }

      String encryptedBackupPassword;
      if (backupWallet != null && !backupWallet.isEmpty()) {

        encryptedBackupPassword = ClientFactoryImpl.getWalletSecret(backupWallet);

      } else {

        encryptedBackupPassword = data.getRhpArguments().get(GridHomeOption.BACKUP_PASSWD.toString());

      }

      // A null or empty backup password skips decryption.
      if (encryptedBackupPassword != null && encryptedBackupPassword.length() > 0) {
        cu.getDecryptedPassword(encryptKey, encryptedBackupPassword);
      }

      String rmanPassword = data.getRhpParameters().get(InternalParameter.RANDRMANPASS.toString());

      // No random RMAN password means the phase cannot go on, so it fails with an internal error.
      if (rmanPassword == null || rmanPassword.isEmpty())
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "XttsRestorePhase-getRMANBackupPassword-1");

      String m_backupPasswd = cu.getDecryptedPassword(encryptKey, rmanPassword);

      Trace.out("rman param set ...");
      return m_backupPasswd;

    } catch (CryptoUtilException | NotExistsException | SoftwareModuleException | NativeException e) {
      // Traces at level 15 with the exception class and message, then wraps it for the workflow.
      Trace.out(15, "failed with exception : %s. Details : %s", e.getClass().getName(), e.getMessage());
      throw new WorkflowException(e);
    }
  }

  private XttsRestorePhase() {

  }

  /**
   * Collects the five constructor values; any value not set stays null. The listener, agent and
   * checkpoint are replaced at execute time anyway.
   */
  public static class Builder {
    private ProgressListener progressListener;
    private String name;
    private ZdmAgent zdmAgent;
    private GHCheckPoints zdmCheckpoint;
    private ProgressListener zdmListener;

    /**
     * Package-private, so code outside this package gets a builder through builder().
     */
    Builder() {

    }

    public XttsRestorePhase.Builder progressListener(ProgressListener progressListener) {
      this.progressListener = progressListener;
      return this;
    }

    public XttsRestorePhase.Builder name(String name) {
      this.name = name;
      return this;
    }

    public XttsRestorePhase.Builder zdmAgent(ZdmAgent zdmAgent) {
      this.zdmAgent = zdmAgent;
      return this;
    }

    public XttsRestorePhase.Builder zdmCheckpoint(GHCheckPoints zdmCheckpoint) {
      this.zdmCheckpoint = zdmCheckpoint;
      return this;
    }

    public XttsRestorePhase.Builder zdmListener(ProgressListener zdmListener) {
      this.zdmListener = zdmListener;
      return this;
    }

    public XttsRestorePhase build() {
      return new XttsRestorePhase(progressListener, name, zdmAgent, zdmCheckpoint, zdmListener);
    }

    @Override
    public String toString() {
      return "XttsRestorePhase.Builder(" +
          "progressListener=" + progressListener +
          ", name=" + name +
          ", zdmAgent=" + zdmAgent +
          ", zdmCheckpoint=" + zdmCheckpoint +
          ", zdmListener=" + zdmListener + ")";
    }
  }
}
