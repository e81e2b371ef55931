/*
 * Validates the source database by running the mZDM_xtts_validate_src Perl script from the ZDM
 * home on the source node, as one checkpointed phase of the logical ZDM workflow. execute first
 * reloads its listener, agent and checkpoint from the workflow data. If the checkpoint already
 * records success it defers to rerun. Otherwise it marks the phase started, builds command-line
 * flags and one stdin credential line from the source and target database details, and runs the
 * script through executeZDMAction. On success it stores the serialized workflow data on the
 * checkpoint and marks it successful; undo always fails.
 */
package oracle.gridhome.impl.workflow.zdm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.RemoteListener;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;

/**
 * setData replaces the builder-supplied progressListener, zdmAgent and zdmCheckpoint at the start
 * of every execute. zdmListener is not replaced, and it is the listener the remote command's
 * output is routed to.
 */
public class ValidateXttsSrcPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {

  protected ProgressListener progressListener;
  protected ZdmAgent zdmAgent;
  protected GHCheckPoints zdmCheckpoint;
  protected ProgressListener zdmListener;

  @lombok.Builder(builderClassName = "Builder")
  private ValidateXttsSrcPhase(ProgressListener progressListener, String name, ZdmAgent zdmAgent,
          GHCheckPoints zdmCheckpoint, ProgressListener zdmListener) {
    this.name = name;
    this.progressListener = progressListener;
    this.zdmCheckpoint = zdmCheckpoint;
    this.zdmAgent = zdmAgent;
    this.zdmListener = zdmListener;
  }

  private ValidateXttsSrcPhase() {}

  @Override
  public String getName() throws WorkflowException {
    return name;
  }

  @Override
  public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data)
          throws WorkflowException {
    // This must run before the checkpoint test below, because that test reads zdmCheckpoint as
    // taken from the data.
    setData(data);

    // A recorded success means rerun only writes the skip message and returns the data, so the
    // script is not run again.
    if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
      Trace.out("rerunning phase %s", getName());
      return rerun(context, data);
    }
    Trace.out("executing phase %s", getName());
    if (progressListener != null) {
      oracle.ops.mgmt.nls.MessageBundle prgzBundle = MessageBundle
          .getMessageBundle(MessageBundleList.FacilityList.PrGz);
      progressListener.write(prgzBundle.getMessage(PrGzMsgID.ZDM_PHASE_START, false, getName()));
    }
    try {
      // The start status is set before any validation, so any failure below leaves the checkpoint
      // short of success and a later run executes the phase again.
      zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
    } catch (GHCommonException e) {
      throw new WorkflowException(e);
    }
    Map<String, String> rhpArguments = data.getRhpArguments();
    if (rhpArguments == null) {
      // Each missing input fails with its own tag (-1, -2, -3), so the log shows which check
      // stopped the phase.
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "ValidateXttsSrcPhase-1");
    }

    Map<String, String> rhpParameters = data.getRhpParameters();
    if (rhpParameters == null) {
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "ValidateXttsSrcPhase-2");
    }

    ZdmPayload zdmPayload = data.getUserPayload();
    if (zdmPayload == null) {
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "ValidateXttsSrcPhase-3");
    }
    try {
      String jobIdStr = rhpParameters.get(InternalParameter.JOB_ID.toString());
      DatabaseConnectionDetails srcAdminConnection = getSourceAdminConnection(data);

      String sdbSid = data.getSourceDatabase().getSid();
      String sdbName = data.getSourceDatabase().getDbUniqueName();
      String exportPath = data.getDatapumpConfiguration().getExportDirectoryObject().getPath();
      String tdbName = data.getTargetDatabase().getDbUniqueName();
      String oracleHome = data.getSourceDatabase().getOracleHome();
      String oracleOwner = data.getSourceDatabase().getOracleHomeOwner();
      String zdmHomePath = data.getSourceDatabase().getZdmHome();


      // Flags are added as name/value pairs. -sdbsid, -sdbname, -tdbname and -bkpPath are left out
      // when their value is null, while -sdbhome, -jobid and -tdbownergrpIDs are always passed.
      List<String> args = new ArrayList<>();

      if (sdbSid != null) {
        args.add("-sdbsid");
        args.add(sdbSid);
      }
      if (sdbName != null) {
        args.add("-sdbname");
        args.add(sdbName);
      }
      args.add("-sdbhome");
      args.add(oracleHome);

      if (tdbName != null) {
        args.add("-tdbname");
        args.add(tdbName);
      }
      if (exportPath != null) {
        args.add("-bkpPath");
        args.add(exportPath);
      }

      args.add("-jobid");
      args.add(jobIdStr);
      args.add("-tdbownergrpIDs");
      // The owner ID and group ID are joined with a colon; for example, IDs 1001 and 1002 produce
      // "1001:1002".
      args.add(
              data.getTargetDatabase().getOracleHomeOwnerID() + ":" + data.getTargetDatabase().getOracleGroupID());
      // Schema names are joined with commas; for example, HR and SCOTT produce "-schemas
      // HR,SCOTT". A null or empty list omits the flag entirely, and tablespaces below follow the
      // same rule.
      if (data.getSourceDatabase().getSchemas() != null && data.getSourceDatabase().getSchemas().isEmpty() == false) {
        String schemaStr = data.getSourceDatabase().getSchemas()
                .stream().collect(Collectors.joining(","));

        args.add("-schemas");
        args.add(schemaStr);
      }
      if (data.getSourceDatabase().getTablespaces() != null
              && data.getSourceDatabase().getTablespaces().isEmpty() == false) {
        String tsStr = data.getSourceDatabase().getTablespaces()
                .stream().collect(Collectors.joining(","));

        args.add("-tablespaces");
        args.add(tsStr);
      }

      // Credentials go to the script hex-encoded over stdin rather than on the command line
      List<String> arrStdin = new ArrayList<String>();
      // Each credential becomes a KEY:hex entry and is added only when its value is non-null.
      if (data.getSourceDatabase().getAdminUser().getUsername() != null) {
        arrStdin.add("SRC_DB_USER:" + toHexBytes(data.getSourceDatabase().getAdminUser().getUsername()));
      }
      if (data.getSourceDatabase().getAdminUser().getPassword() != null) {
        arrStdin.add("SRC_DB_PASS:" + toHexBytes(data.getSourceDatabase().getAdminUser().getPassword()));
      }
      if (srcAdminConnection.getDataSourceDetails().getConnectString(true) != null) {
        arrStdin.add("SRC_DB_CONNECT_STR:" + toHexBytes(srcAdminConnection.getDataSourceDetails().getConnectString(true)));
      }

      // Perl is run from the source Oracle home, with that home's perl/lib put on the include path
      // by -I. The script path follows, then the flags built above.
      String perlCmd = oracleHome + "/perl/bin/perl";
      String ohLib = oracleHome + "/lib";
      String perlLib = oracleHome + "/perl/lib";
      List<String> perlCmdArgs = new ArrayList<>();
      perlCmdArgs.add("-I");
      perlCmdArgs.add(perlLib);
      String zdmCmd = zdmHomePath + File.separator + "mZDM_xtts_validate_src";
      perlCmdArgs.add(zdmCmd);
      perlCmdArgs.addAll(args);
      int timeout = 0;
      RemoteArgs remArgs = new RemoteArgs(data.getSourceRemoteUserInfo());
      // When the Oracle home owner is known the command runs as that user; otherwise it runs as
      // the remote user in the source remote user info.
      if (oracleOwner != null) {
        Trace.out("Running cmd as user: " + oracleOwner);
        remArgs.setAsUser(oracleOwner);
      }
      remArgs.setListener(new RemoteListener(zdmListener));

      // All credential entries are joined with commas into a single stdin string, which is set
      // only when at least one credential was collected.
      if (arrStdin != null && arrStdin.size() > 0) {
        remArgs.setStdin(new String[]{String.join(",", arrStdin)});
      }
      // The JRE under the ZDM home and the Oracle home lib directory are passed along with the
      // command to executeZDMAction.
      String jreHome = zdmHomePath + File.separator + "zdm" + File.separator + "jre";
      Trace.out("executing mZDM_xtts_validate_src with arguments : %s", args.toString());
      // The command runs on the node named by the SOURCE_NODE argument, and its output is only
      // traced.
      final String result =
              executeZDMAction(perlCmd, perlCmdArgs, rhpArguments.get(GridHomeOption.SOURCE_NODE.toString()), timeout,
                      remArgs, zdmHomePath, jreHome, ohLib);
      Trace.out("finished executing mZDM_xtts_validate_src on source ...");
      Trace.out("finished %s execution: %s", "mZDM_xtts_validate_src", result);
      if (progressListener != null) {
        oracle.ops.mgmt.nls.MessageBundle prgzBundle = MessageBundle
            .getMessageBundle(MessageBundleList.FacilityList.PrGz);
        progressListener.write(prgzBundle.getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, getName()));
      }

      // The data property is written before the success status, so if storing the data throws, the
      // phase is not marked successful.
      zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA",
              data.serialize());
      zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
    } catch (GHCommonException | ZdmAgentException | DbClientException | InvalidArgsException
            | ExecException e)
    {
      // Any checked failure from the steps above is wrapped, which leaves the checkpoint at its
      // start status.
      throw new WorkflowException(e);
    }
    return data;
  }

  @Override
  public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
    // This uses the current zdmCheckpoint field, since rerun does not call setData itself.
    if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
      Trace.out("rerunning phase %s", getName());
      if (progressListener != null) {
        oracle.ops.mgmt.nls.MessageBundle prgzBundle = MessageBundle
            .getMessageBundle(MessageBundleList.FacilityList.PrGz);
        progressListener.write(prgzBundle.getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, getName()));
      }
      return data;
    }
    Trace.out("executing phase %s", getName());
    // execute repeats the checkpoint test, finds no success and runs the phase in full.
    return execute(context, data);
  }

  @Override
  public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data)
          throws WorkflowException {
    Trace.out("undoing phase %s", getName());
    // Undo always throws, so the workflow cannot roll back past this phase.
    throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
        "ValidateXttsSrcPhase-undo-1");
  }

  /**
   * zdmListener is deliberately not reassigned here and keeps its builder value.
   */
  private void setData(LogicalZdmWorkflowData data) {
    progressListener = data.getProgressListener();
    zdmAgent = data.getSrcZdmAgent();
    zdmCheckpoint = data.getCheckpoint();
  }
}
