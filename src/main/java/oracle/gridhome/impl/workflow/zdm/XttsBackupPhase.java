/*
 * Runs one transportable-tablespace backup step of a logical migration workflow on the source
 * database host. It builds a command line for the mZDM_xtts_backup Perl script and runs it
 * remotely through executeZDMAction. execute first takes the listener, agent and checkpoint store
 * from the workflow data, and it records checkpoint state before and after the run. A phase whose
 * checkpoint already succeeded is sent to rerun, which only reports a skip. The backup type comes
 * from the phase name, and credentials, including an rman password taken from the parameters or
 * newly generated and written back, go hex-encoded on stdin instead of on the command line.
 */
package oracle.gridhome.impl.workflow.zdm;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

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
import oracle.gridhome.impl.operation.OperationException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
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

/**
 * Outside code can create instances only through the nested Builder, since both constructors are
 * private. The fields set by the Builder are replaced from the workflow data when execute starts,
 * except zdmListener, which keeps its builder value.
 */
public class XttsBackupPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {
  protected ProgressListener progressListener;
  protected ZdmAgent zdmAgent;
  /**
   * Checkpoint store keyed by phase name; its success flag decides whether execute does the work
   * or hands off to rerun.
   */
  protected GHCheckPoints zdmCheckpoint;
  protected ProgressListener zdmListener;
  /**
   * execute phase
   */
   
  @Override
  public LogicalZdmWorkflowData execute(Workflow.Context context,
                                        LogicalZdmWorkflowData wfData) throws WorkflowException {
    
    
    // Must come before the checkpoint test below, because setData replaces zdmCheckpoint with the
    // store carried by the workflow data.
    setData(wfData);
    
    // A phase that already finished successfully is not repeated: rerun sees the same success
    // flag, writes ZDM_PHASE_SKIP and returns the data unchanged.
    if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
      Trace.out("rerunning phase %s", getName());

      return rerun(context, wfData);
    } else {
      Trace.out("executing phase %s", getName());
    }

    if (progressListener != null) {
      // The PrGz facility bundle is fetched before getMessage resolves ZDM_PHASE_START with the
      // phase name as its argument.
      MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
      progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_START, false, new Object[] { getName() }));
    }

    try {
      // The status moves to CKPTSUC only after the script has run and the data is saved, so a run
      // that throws first does not leave a successful checkpoint behind.
      zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
    } catch (GHCommonException ex) {
      throw new WorkflowException(ex);
    }
    
    Map<String, String> rhpArguments = wfData.getRhpArguments();
    // Each missing input fails with its own internal-error tag (-1, -2, -3), so the message shows
    // which check failed.
    if (rhpArguments == null) {
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "XttsBackupPhase-1", new Object[0]);
    }

    Map<String, String> rhpParameters = wfData.getRhpParameters();
    if (rhpParameters == null) {
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "XttsBackupPhase-2", new Object[0]);
    }

    ZdmPayload zdmPayload = wfData.getUserPayload();
    if (zdmPayload == null) {
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "XttsBackupPhase-3", new Object[0]);
    }

    try {
      String jobIdStr = rhpParameters.get(InternalParameter.JOB_ID.toString());
      DatabaseConnectionDetails srcAdminConnection = getSourceAdminConnection(wfData);
      // Chosen from the phase name, not from the workflow data; the lowercase text of the type is
      // what follows -type.
      BackupType type = getBackupType();
      
      String dbSid = wfData.getSourceDatabase().getSid();
      String dbName = wfData.getSourceDatabase().getDbUniqueName();
      String exportPath = wfData.getDatapumpConfiguration().getExportDirectoryObject().getPath();
      String oracleHome = wfData.getSourceDatabase().getOracleHome();
      String oracleOwner = wfData.getSourceDatabase().getOracleHomeOwner();
      
      String zdmHomePath = wfData.getSourceDatabase().getZdmHome();
      
      Trace.out("running mZDM_xtts_backup with " + type.toString() + " backup on source ...");

      // Command line arguments for the mZDM_xtts_backup script
      List<String> args = new ArrayList<String>();      
      // The SID wins whenever it is non-empty; for example, a SID of "" with unique name "db1"
      // sends -sdbname db1.
      if (dbSid != null &&  ! dbSid.isEmpty()) {
        args.add("-sdbsid");
        args.add(dbSid);
      } else {
        args.add("-sdbname");
        args.add(dbName);
      }
      args.add("-sdbhome");
      args.add(oracleHome);
      args.add("-type");
      args.add(type.toString());
      
      // -bkpPath is left out entirely when the export directory object has no path.
      if (exportPath != null) {
        args.add("-bkpPath");
        args.add(exportPath);
      }
      
      args.add("-rmannumchannels");
      args.add("10");
      
      args.add("-type");
      args.add(type.toString());
      
      args.add("-jobid");
      args.add(jobIdStr);
      
      
      // Schema names are joined with commas, so [HR, SALES] becomes -schemas HR,SALES; a null or
      // empty list adds no flag. Tablespaces below follow the same rule.
      if (wfData.getSourceDatabase().getSchemas() != null && ! (wfData.getSourceDatabase().getSchemas().isEmpty())) {
        String schemaStr = wfData.getSourceDatabase().getSchemas().stream().collect(Collectors.joining(","));
        args.add("-schemas");
        args.add(schemaStr);
      }
      
      if (wfData.getSourceDatabase().getTablespaces() != null && ! (wfData.getSourceDatabase().getTablespaces().isEmpty())) {
        String tsStr = wfData.getSourceDatabase().getTablespaces().stream().collect(Collectors.joining(","));
        
        args.add("-tablespaces");
        args.add(tsStr);
      }

      // When rhpParameters holds no RANDRMANPASS, this call generates one and stores it there, so
      // later readers of those parameters see the same value.
      String rmanPass = getRMANBackupPassword(wfData);

      List<String> arrStdin = new ArrayList<String>();

      // Credentials are passed hex-encoded on stdin as key:value pairs
      arrStdin.add("rmanPass:" + toHexBytes(rmanPass));

      // Username, password and connect string are each optional; a null value drops that entry
      // instead of sending an empty one.
      if (wfData.getSourceDatabase().getAdminUser().getUsername() != null) {
        arrStdin.add("SRC_DB_USER:" + toHexBytes(wfData.getSourceDatabase().getAdminUser().getUsername()));
      }

      if (wfData.getSourceDatabase().getAdminUser().getPassword() != null) {
        arrStdin.add("SRC_DB_PASS:" + toHexBytes(wfData.getSourceDatabase().getAdminUser().getPassword()));
      }

      if (srcAdminConnection.getDataSourceDetails().getConnectString(true) != null) {
        arrStdin.add("SRC_DB_CONNECT_STR:" + toHexBytes(srcAdminConnection.getDataSourceDetails().getConnectString(true)));
      }
  
      // The interpreter, its Perl library and the lib directory all come from the source database
      // home; ohLib is not put on the Perl command line but is handed to executeZDMAction
      // separately.
      String perlCmd = oracleHome + "/perl/bin/perl";
      String ohLib = oracleHome + "/lib";
      String perlLib = oracleHome + "/perl/lib";
      
      List<String> perlCmdArgs = new ArrayList<String>();
      
      perlCmdArgs.add("-I");
      perlCmdArgs.add(perlLib);
  
      // Add Perl script to execute
      String zdmCmd = zdmHomePath + File.separator + "mZDM_xtts_backup";
      
      // Order matters: -I and its path come first, then the script, then the script's own flags,
      // so perl passes everything after the script path to the script.
      perlCmdArgs.add(zdmCmd);
      perlCmdArgs.addAll(args);
      
      
      int timeout = 0;
      
      RemoteArgs remArgs = new RemoteArgs(wfData.getSourceRemoteUserInfo());

      // With no owner, the command runs as the remote user given by getSourceRemoteUserInfo.
      if (oracleOwner != null) {
        Trace.out("Running cmd as user: " + oracleOwner);
        remArgs.setAsUser(oracleOwner);
      }
      
      remArgs.setListener(new RemoteListener(zdmListener));

      // The list always holds at least the rmanPass entry, so stdin is always set: one string with
      // all name:value entries joined by commas.
      if ((arrStdin != null) && (arrStdin.size() > 0)) {
        remArgs.setStdin(new String[] { String.join(",", arrStdin) });
      }
      
      String jreHome = zdmHomePath + File.separator + "zdm" + File.separator + "jre";

      Trace.out("executing mZDM_xtts_backup with arguments : %s", args.toString());
      // Runs on the node named by the SOURCE_NODE argument; the returned string is only traced.
      String result = executeZDMAction(perlCmd, perlCmdArgs, rhpArguments.get(GridHomeOption.SOURCE_NODE.toString()), timeout, remArgs, zdmHomePath, jreHome, ohLib);

      Trace.out("finished executing mZDM_xtts_backup with " + type.toString() + " backup on source ...");

      Trace.out("finished %s execution: %s", new Object[] { "mZDM_xtts_backup", result });

      if (progressListener != null) {
        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
        progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, new Object[] { getName() }));
      }
      
      // The serialized workflow data is stored with the checkpoint before the status becomes
      // CKPTSUC, so a checkpoint reaches success only after its data has been written.
      zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", wfData.serialize());
      zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
      
    } catch (GHCommonException|ZdmAgentException|DbClientException|InvalidArgsException|ExecException ex) {
      throw new WorkflowException(ex);
    }
    
    return wfData;
    
  }

  /**
   * skips the phase if its checkpoint succeeded, otherwise executes it
   */
  @Override
  public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData wfData) throws WorkflowException {
    
    // The success check is repeated because rerun can also be called directly; if the phase has
    // not succeeded, the full execute path runs.
    if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {      
      Trace.out("rerunning phase %s", getName());
      if (progressListener != null) {
        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
        progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, new Object[] { getName() }));
      }
    } else {
      Trace.out("executing phase %s", getName());
      return execute(context, wfData);
    }
    
    return wfData;
  }

  /**
   * undo is not supported for this phase
   */
  @Override
  public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData wfData) throws WorkflowException {
    Trace.out("undoing phase %s", getName());

    // Always throws, so a workflow that tries to undo this phase fails with the tag
    // xttsbackupphase-undo-1.
    throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "xttsbackupphase-undo-1", new Object[0]);
  }
  

  /**
   * Only these three fields come from the workflow data; zdmListener keeps the value given to the
   * Builder and feeds the remote command's listener.
   */
  private void setData(LogicalZdmWorkflowData wfData) {
    this.progressListener = wfData.getProgressListener();
    this.zdmAgent = wfData.getSrcZdmAgent();
    this.zdmCheckpoint = wfData.getCheckpoint();
  }

  /**
   * ZDM_XTTS_BACKUP_FULL_SRC gives full, INCR_SRC gives incremental and INCR_RO_SRC gives
   * differential; any other phase name falls back to full.
   */
  private XttsBackupPhase.BackupType getBackupType() throws WorkflowException {
    XttsBackupPhase.BackupType type = XttsBackupPhase.BackupType.FULL;
  
    switch (Phase.getEnumMember(this.getName())) {
    case ZDM_XTTS_BACKUP_FULL_SRC:
      type = XttsBackupPhase.BackupType.FULL;
      break;
    case ZDM_XTTS_BACKUP_INCR_SRC:
      type = XttsBackupPhase.BackupType.INCREMENTAL;
      break;
    case ZDM_XTTS_BACKUP_INCR_RO_SRC:
      type = XttsBackupPhase.BackupType.DIFFERENTIAL;
      break;
    default:
      type = XttsBackupPhase.BackupType.FULL;
    }
  
    return type;
  }
  
  /**
   * The lookup is case-insensitive, so "medium" yields MEDIUM; unknown or null input yields
   * INVALID instead of throwing, since equalsIgnoreCase(null) is false.
   */
  enum RMANCompressionAlgorithm{
    BASIC("BASIC"),
    HIGH("HIGH"),
    MEDIUM("MEDIUM"),
    LOW("LOW"),
    NONE("NONE"),
    INVALID("INVALID");
    
    private String m_algo;

    private RMANCompressionAlgorithm(final String mode) {
      m_algo = mode;
    }

    public String toString() {
      return m_algo;
    }

    public static RMANCompressionAlgorithm getEnumMember(String mode) {
      RMANCompressionAlgorithm retval = RMANCompressionAlgorithm.INVALID;

      for (RMANCompressionAlgorithm val : RMANCompressionAlgorithm.values()) {
        if (val.toString().equalsIgnoreCase(mode)) {
          return val;
        }
      }
      return retval;
    }
  }
  
  /**
   * Lookup compares against the lowercase text without regard to case, so "FULL" and "full" both
   * give FULL; no match returns INVALID.
   */
  enum BackupType {
    FULL("full"),
    INCREMENTAL("incremental"),
    DIFFERENTIAL("differential"),
    INVALID("INVALID");
    
    private String m_type;

    private BackupType(final String type) {
      m_type = type;
    }

    public String toString() {
      return m_type;
    }

    public static XttsBackupPhase.BackupType getEnumMember(String type) {
      XttsBackupPhase.BackupType retval = XttsBackupPhase.BackupType.INVALID;

      for (XttsBackupPhase.BackupType val : XttsBackupPhase.BackupType.values()) {
        if (val.toString().equalsIgnoreCase(type)) {
          return val;
        }
      }
      return retval;
    }
  }
    
  // Get the rman password, one of
  // BACKUP_WALLET, BACKUP_PASSWD, RANDRMANPASS(params)
  private String getRMANBackupPassword(LogicalZdmWorkflowData wfData) throws WorkflowException {
    
    // Precedence: the BACKUP_WALLET argument, then WALLET_BACKUP; the encrypted BACKUP_PASSWD
    // argument is read only when neither names a wallet.
    String backupWallet = wfData.getRhpArguments().get(GridHomeOption.BACKUP_WALLET.toString());
    
    try {
      // The server's key decrypts both the supplied backup password and the rman password below.
      String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
      CryptoUtil cu = new CryptoUtil();
      
      if(backupWallet == null || backupWallet.isEmpty()) {
        backupWallet = wfData.getRhpArguments().get("WALLET_BACKUP");
      }
      
      String encryptedBackupPassword = null;
      if(backupWallet == null || backupWallet.isEmpty()) {
        encryptedBackupPassword = wfData.getRhpArguments().get(GridHomeOption.BACKUP_PASSWD.toString());
      } else {
        encryptedBackupPassword  = ClientFactoryImpl.getWalletSecret(backupWallet);
      }
      String m_backupPasswd = null;
      if(encryptedBackupPassword != null && encryptedBackupPassword.length() > 0){
        m_backupPasswd = cu.getDecryptedPassword(encryptKey, encryptedBackupPassword);
      }
      
      // RANDRMANPASS in params
      String rmanPassword = wfData.getRhpParameters().get(InternalParameter.RANDRMANPASS.toString());
      
      // Generate the rman password
      if(rmanPassword == null || rmanPassword.isEmpty()) {
        // The generated value is already encrypted, so it is stored in that form and decrypted
        // below exactly like one found in the parameters.
        rmanPassword = generateRandomPassword();
        wfData.getRhpParameters().put(InternalParameter.RANDRMANPASS.toString(), rmanPassword);
      }
      
      m_backupPasswd = cu.getDecryptedPassword(encryptKey, rmanPassword);
      Trace.out("rman param set ...");
      
      return m_backupPasswd;
      
    } catch (CryptoUtilException | NotExistsException | SoftwareModuleException | NativeException
        | OperationException e) {
      Trace.out(15, "failed with exception : %s. Details : %s",
          e.getClass().getName(), e.getMessage());

      throw new WorkflowException(e);
    }
  }
  
  /**
   * Returns the random password in encrypted form from ClientFactoryImpl.encryptPassword, never
   * the plain text; crypto or lookup failures become an OperationException.
   */
  private String generateRandomPassword() throws OperationException
  {
    Trace.out("Generate and encrypt a rand pass");
    
    try {
      //generate a random password
      char[] passwd = this.generateAlphanumericRandomPassword();
      String randPasswd = new String(passwd);
      //The encrypted password is returned
      String encryptedPasswd = ClientFactoryImpl.encryptPassword(randPasswd);
      
      return encryptedPasswd;
    } catch (CryptoUtilException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15,
                "failed with exception : %s. Details : %s",
                e.getClass().getName(), e.getMessage());
      throw new OperationException(e);
    }
  }
  
  /**
   * Draws 16 characters independently from 62 letters and digits, so any one character class may
   * be absent from the result. An unavailable SecureRandom algorithm becomes an
   * OperationException.
   */
  private char[] generateAlphanumericRandomPassword() throws OperationException
  {
    final String PASSWD_ALGORITHM = "SHA1PRNG";
    final int PASSWORD_LENGTH = 16;
    final char[] password;
    final String CAPITAL_LETTERS    = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    final String LOWERCASE_LETTERS  = "abcdefghijklmnopqrstuvwxyz";
    final String NUMBERS            = "0123456789";
    final String ALL_CHARACTERS = CAPITAL_LETTERS + LOWERCASE_LETTERS + NUMBERS;
    try {
      SecureRandom sr = SecureRandom.getInstance(PASSWD_ALGORITHM);
      password = new char[PASSWORD_LENGTH];
      for (int i = 0; i < PASSWORD_LENGTH; i++){
        // nextInt(62) yields 0 to 61; for example, 0 picks 'A', 26 picks 'a' and 52 picks '0'.
        password[i] = ALL_CHARACTERS.charAt(sr.nextInt(ALL_CHARACTERS.length()));
      }
    } catch (NoSuchAlgorithmException e) {
      Trace.out(15,
                "failed with exception : %s. Details : %s",
                e.getClass().getName(), e.getMessage());
      throw new OperationException(e);
    }
    return password;
  }  
  
  /**
   * Called only by the Builder; name matters most, because getName returns it as the checkpoint
   * key, in messages and for choosing the backup type.
   */
  private XttsBackupPhase(ProgressListener progressListener, String name, ZdmAgent zdmAgent, GHCheckPoints zdmCheckpoint,
                          ProgressListener zdmListener) {
    this.name = name;
    this.progressListener = progressListener;
    this.zdmCheckpoint = zdmCheckpoint;
    this.zdmAgent = zdmAgent;
    this.zdmListener = zdmListener;
  }
    
  /**
   * get the name
   */
  @Override
  public String getName() throws WorkflowException {
    return name;
  }

  /**
   * Each call returns a new, empty Builder; any field never set reaches the phase as null.
   */
  public static XttsBackupPhase.Builder builder() {
    return new XttsBackupPhase.Builder();
  }
  
  private XttsBackupPhase() {
  }
  
  /**
   * Setters return the builder for chaining. build can be called more than once, and each call
   * gives a new phase holding the current values.
   */
  public static class Builder {
    private ProgressListener progressListener;
    private String name;
    private ZdmAgent zdmAgent;
    private GHCheckPoints zdmCheckpoint;
    private ProgressListener zdmListener;

    Builder() {
    }

    public XttsBackupPhase.Builder progressListener(ProgressListener progressListener) {
      this.progressListener = progressListener;
      return this;
    }

    public XttsBackupPhase.Builder name(String name) {
      this.name = name;
      return this;
    }

    public XttsBackupPhase.Builder zdmAgent(ZdmAgent zdmAgent) {
      this.zdmAgent = zdmAgent;
      return this;
    }

    public XttsBackupPhase.Builder zdmCheckpoint(GHCheckPoints zdmCheckpoint) {
      this.zdmCheckpoint = zdmCheckpoint;
      return this;
    }

    public XttsBackupPhase.Builder zdmListener(ProgressListener zdmListener) {
      this.zdmListener = zdmListener;
      return this;
    }

    public XttsBackupPhase build() {
      return new XttsBackupPhase(this.progressListener, this.name, this.zdmAgent, this.zdmCheckpoint, this.zdmListener);
    }

    /**
     * Each field is printed through string concatenation, so unset fields appear as null.
     */
    public String toString() {
      return "XttsBackupPhase.Builder(progressListener=" + this.progressListener + ", name=" + this.name + ", zdmAgent=" + this.zdmAgent + ", zdmCheckpoint=" + this.zdmCheckpoint + ", zdmListener=" + this.zdmListener + ")";
    }
  }  
}
