/*
 * Removes ZDM state from the target node by running the mZDM_helper Perl script remotely under the
 * target Oracle home's Perl, and records the outcome in a workflow checkpoint. A Builder supplies
 * the listeners, agent and checkpoint store. However, execute, rerun and abort first replace the
 * progress listener, agent and checkpoint store with those carried by the workflow data. execute
 * and rerun consult the checkpoint: a phase already marked successful is skipped, otherwise
 * execute does the work. On success the serialized workflow data is stored as a checkpoint
 * property before the status is set to success.
 */
package oracle.gridhome.impl.workflow.zdm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.impl.swhome.RemoteListener;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.oracle.OracleDbClient;

public class CleanupTgtPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {

    protected ProgressListener progressListener;
    protected ZdmAgent zdmAgent;

    private GHCheckPoints zdmCheckpoint;
    /**
     * Preferred sink for remote command output, with progressListener used when this is null;
     * setData never replaces it, so it keeps the value given to the builder.
     */
    protected ProgressListener zdmListener;
    private static final String ZDM_LIB = "lib";

    /**
     * Reached only through Builder.build, which passes every builder field unchanged.
     */
    private CleanupTgtPhase(ProgressListener progressListener, String name, ZdmAgent zdmAgent,
            GHCheckPoints zdmCheckpoint, ProgressListener zdmListener) {
        // Fall back to the default phase name when none is given
        this.name = name == null ? Phase.ZDM_CLEANUP_TGT.toString() : name;
        this.progressListener = progressListener;
        this.zdmAgent = zdmAgent;
        this.zdmCheckpoint = zdmCheckpoint;
        this.zdmListener = zdmListener;
    }

    private CleanupTgtPhase() { }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * @return the name
     * @throws oracle.gridhome.workflow.WorkflowException
     */
    @Override
    public String getName() throws WorkflowException {
        return this.name;
    }

    /**
     * Each entry point calls this first, so the checkpoint tests that follow use the data's
     * checkpoint store rather than the builder's; the agent is taken from the source side of the
     * data.
     */
    private void setData(LogicalZdmWorkflowData data) {
        this.progressListener = data.getProgressListener();
        this.zdmAgent = data.getSrcZdmAgent();
        this.zdmCheckpoint = data.getCheckpoint();
    }


    /**
     * Runs the ZDM cleanup on the target node when a ZDM home is configured
     * for the target database, and records the phase checkpoint.
     *
     * @param context
     * @param data
     * @return
     * @throws WorkflowException
     */
    @Override
    public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        setData(data);
        // A checkpoint that exists and succeeded hands over to rerun, which sees the same state
        // and only writes the skip message; rerun calls back into execute only when this test
        // fails, so the two do not loop while the checkpoint is unchanged.
        if (zdmCheckpoint.isGHCkptExists(this.getName()) && zdmCheckpoint.isGHCkptSuccess(this.getName())) {
            Trace.out("rerunning phase %s", this.getName());
            return rerun(context, data);
        }
        Trace.out("executing phase %s", this.getName());
        //Write out the phase start message
        if (progressListener != null) {
            // The PrGz bundle is fetched before each PrGz message is formatted, here and for every
            // progress message below.
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
            progressListener.write(MessageBundle.getMessage(
                    PrGzMsgID.ZDM_PHASE_START, false,
                    new Object[]{this.getName()}));
        }

        try {
            // Marking the phase started before any validation means a failure below leaves it at
            // CKPTSTART rather than success, so a later rerun takes the execute branch again.
            zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSTART);
        } catch (GHCommonException gce) {
            throw new WorkflowException(gce);
        }

        Map<String, String> rhpArguments = data.getRhpArguments();

        if (null == rhpArguments)
        {
            // Missing arguments or payload fail with an internal error whose tag,
            // CleanupTgtPhase-1 or CleanupTgtPhase-2, tells the two cases apart.
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "CleanupTgtPhase-1");
        }

        ZdmPayload zdmPayload = data.getUserPayload();
        if (null == zdmPayload)
        {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "CleanupTgtPhase-2");
        }

        // Here the target node only feeds trace and progress messages; cleanUpZDMRemoteHome reads
        // the same argument again for the remote call.
        String targetNode = rhpArguments.get(GridHomeOption.TARGETNODE.toString());
        Trace.out(" targetNode: "+targetNode);
        try {

            String dst_oh = data.getTargetDatabase().getOracleHome();
            String dst_oh_owner = data.getTargetDatabase().getOracleHomeOwner();

            String asUser = dst_oh_owner;
            String zdmSetupDir = data.getTargetDatabase().getZdmHome();

            // With no ZDM home recorded for the target database, no remote work happens, yet the
            // phase still completes and is checkpointed as successful.
            if (null != zdmSetupDir && !zdmSetupDir.isEmpty()) {

                RemoteUserInfo m_tgtUInfo = data.getTargetRemoteUserInfo();
                Trace.out(" m_tgtUInfo name: "+m_tgtUInfo.getUsername());

                RemoteArgs remArgs = new RemoteArgs(m_tgtUInfo);
                remArgs.setListener(new RemoteListener(zdmListener != null ? zdmListener : progressListener));

                Trace.out("ZDM Setup Dir: "+zdmSetupDir);
                // For a ZDM home /u01/zdm on a system whose separator is '/', this gives
                // /u01/zdm/lib, which is only traced.
                String zdmHomeLib = zdmSetupDir + File.separator + ZDM_LIB;
                Trace.out("dst ZDM Home lib is: " + zdmHomeLib);

                String src_oh_owner = dst_oh_owner;
                String src_oh = dst_oh;

                String excludeListFiles = "out,log";
                String excludeListFileExts = ".json";

                //Cleanup the target node
                if (progressListener != null)
                {
                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
                    progressListener.write(MessageBundle.getMessage(
                            PrGzMsgID.ZDM_CLEANUP_TGT, false,
                            new Object[]{targetNode}));
                }

                // A failure here surfaces as WorkflowException and leaves the checkpoint at
                // CKPTSTART.
                cleanUpZDMRemoteHome(data);
            }

            if (progressListener != null) {
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
                progressListener.write(MessageBundle.getMessage(
                        PrGzMsgID.ZDM_PHASE_COMPLETE, false,
                        new Object[]{this.getName()}));
            }
            // The serialized data is stored before the success status, so it is on record by the
            // time the phase reads as successful.
            zdmCheckpoint.setGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA", data.serialize());
            zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSUC);

            return data;

        } catch (SoftwareModuleException | GHCommonException me) {
            // Checkpoint and software-module failures are rewrapped; the CKPTSTART status set
            // earlier stays in place.
            throw new WorkflowException(me);
        }
    }


    /**
     * If a phase is already complete, just return the data.  Otherwise run it.
     * @param context
     * @param data
     * @return
     * @throws WorkflowException
     */
    @Override
    public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        setData(data);
        Trace.out("rerunning phase %s", this.getName());

        // Only a checkpoint that exists and succeeded is skipped, returning the incoming data
        // unchanged; anything else runs the full phase.
        if (zdmCheckpoint.isGHCkptExists(this.getName()) && zdmCheckpoint.isGHCkptSuccess(this.getName())) {
            Trace.out("rerunning phase %s", this.getName());
            if (progressListener != null) {
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
                progressListener.write(MessageBundle.getMessage(
                        PrGzMsgID.ZDM_PHASE_SKIP, false,
                        new Object[]{this.getName()}));
            }

            return data;
        } else {
            Trace.out("executing phase %s", this.getName());
            return execute(context, data);
        }
    }

    @Override
    public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        Trace.out("undoing phase %s", this.getName());
        // Undo is not supported: every call traces and then fails with an internal error tagged
        // logical-zdm-undo-2, leaving the checkpoint untouched.
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-2");
    }

    @Override
    public LogicalZdmWorkflowData abort(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        setData(data);
        Trace.out("rerunning phase %s", this.getName());
        if (zdmCheckpoint.isGHCkptExists(this.getName()) && zdmCheckpoint.isGHCkptSuccess(this.getName())) {
            Trace.out("rerunning phase %s", this.getName());
            if (progressListener != null) {
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
                progressListener.write(MessageBundle.getMessage(
                        PrGzMsgID.ZDM_PHASE_SKIP, false,
                        new Object[]{this.getName()}));
            }
            // For a completed phase, abort returns what the inherited getChkptDatapumpWorkflowData
            // gives for this phase name instead of the incoming data; otherwise it runs the phase
            // through execute.
            return getChkptDatapumpWorkflowData(name, data);
        } else {
            Trace.out("executing phase %s", this.getName());
            return execute(context, data);
        }
    }

    /**
     * Builds and runs the remote helper command: the target home's Perl runs ZDM_home/mZDM_helper
     * with the cleanup action, database identities and job id, while the target admin credentials
     * and connect string go on stdin.
     */
    private void cleanUpZDMRemoteHome(LogicalZdmWorkflowData data) throws WorkflowException{
        try {
            String nodeName = data.getRhpArguments().get(GridHomeOption.TARGETNODE.toString());
            Trace.out("Running ZDM cleanup operation on remote host "+nodeName);

            String dst_oh = data.getTargetDatabase().getOracleHome();
            // Paths are joined with '/' from the target Oracle home, e.g. /u01/db gives
            // /u01/db/perl/bin/perl, /u01/db/lib and /u01/db/perl/lib.
            String perlCmd = dst_oh+"/perl/bin/perl";
            String ohLib = dst_oh+"/lib";
            String perlLib = dst_oh+"/perl/lib";

            List<String> args = new ArrayList<String>();
            String dbName = data.getTargetDatabase().getDbUniqueName();
            args.add("-tdbname"); args.add(dbName);

            args.add("-tdbhome");
            args.add(dst_oh);

            String sdbSid = data.getSourceDatabase().getSid();
            String sdbName = data.getSourceDatabase().getDbUniqueName();
            String sdbhome = data.getSourceDatabase().getOracleHome();

            // Source SID and unique name are passed only when non-null, while -sdbhome is always
            // added with whatever value the source database holds.
            if (sdbSid != null)
            {   args.add("-sdbsid"); args.add(sdbSid); }

            if (sdbName != null)
            {   args.add("-sdbname"); args.add(sdbName); }

            args.add("-sdbhome"); args.add(sdbhome);

            // The job id comes from the internal RHP parameters, not the user arguments.
            args.add("-jobid"); args.add(data.getRhpParameters().get(InternalParameter.JOB_ID.toString()));

            args.add("-action"); args.add("ZDM_CLEANUP_XTTS_TGT");


            // Any non-null EVAL argument adds the -isEval flag; its value is ignored.
            boolean isEval = data.getRhpArguments().get(GridHomeOption.EVAL.toString()) == null ? false : true;
            if (isEval)
            {
                args.add("-isEval");
            }

            // Resulting order is -I, the Perl lib path, the helper script, then the helper
            // arguments, e.g. -I /u01/db/perl/lib /u01/zdm/mZDM_helper -tdbname DB1 -tdbhome
            // /u01/db ... -action ZDM_CLEANUP_XTTS_TGT.
            List<String> perlCmdArgs = new ArrayList<>();
            perlCmdArgs.add("-I");
            perlCmdArgs.add(perlLib);

            String zdmHomePath = data.getTargetDatabase().getZdmHome();
            String zdmCmd = zdmHomePath+File.separator+"mZDM_helper";
            perlCmdArgs.add(zdmCmd);
            perlCmdArgs.addAll(args);

            int timeout = 0;


            RemoteArgs remArgs = new RemoteArgs(data.getTargetRemoteUserInfo());
            // Remote output goes to zdmListener when set, otherwise to progressListener.
            remArgs.setListener(new RemoteListener(zdmListener != null ? zdmListener : progressListener));

            // Credentials and connect string are passed hex-encoded on stdin
            List<String> arrStdin = new ArrayList<String> ();
            OracleDbClient tgtClient = getTargetClient(data);

            if (data.getTargetDatabase().getAdminUser().getUsername() != null)
                arrStdin.add("TGT_DB_USER:" + toHexBytes(data.getTargetDatabase().getAdminUser().getUsername()));

            if (data.getTargetDatabase().getAdminUser().getPassword() != null)
                arrStdin.add("TGT_DB_PASS:" + toHexBytes(data.getTargetDatabase().getAdminUser().getPassword()));

            if (tgtClient.getDataSourceDetails().getConnectString(true) != null) {
                arrStdin.add("TGT_DB_CONNECT_STR:" + toHexBytes(tgtClient.getDataSourceDetails().getConnectString(true)));
            }

            // Each present value becomes a KEY:hex entry, and the entries are joined with commas
            // into one stdin line. For example, with only user and password set, the line is
            // TGT_DB_USER:<hex>,TGT_DB_PASS:<hex>; an empty list sets no stdin.
            if (arrStdin != null && arrStdin.size() > 0) {
                remArgs.setStdin(new String[]{String.join(",", arrStdin)});
            }

            String jreHome = zdmHomePath+File.separator+"zdm"+File.separator+"jre";
            Trace.out("executing %s with arguments : %s", zdmCmd, args.toString());


            // Besides the command, node and timeout, the call receives the ZDM home, the JRE path
            // ZDM_home/zdm/jre and the Oracle home lib directory.
            String result = executeZDMAction(perlCmd,
                    perlCmdArgs,
                    nodeName,
                    timeout,
                    remArgs, zdmHomePath, jreHome, ohLib);


            Trace.out("finished clean up target: %s", result);
        }catch(Exception e)
        {
            // Every exception, including a WorkflowException raised above, is traced with its
            // class and message and then wrapped in a new WorkflowException.
            Trace.out("cleanup ZDM failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
    }

    /**
     * Fluent holder for the constructor arguments; any field left unset reaches the constructor as
     * null.
     */
    public static class Builder {
        private ProgressListener progressListener;
        private String name;
        private ZdmAgent zdmAgent;
        private GHCheckPoints zdmCheckpoint;
        private ProgressListener zdmListener;

        Builder() { }

        public Builder progressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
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

        public Builder zdmListener(ProgressListener zdmListener) {
            this.zdmListener = zdmListener;
            return this;
        }

        public CleanupTgtPhase build() {
            return new CleanupTgtPhase(progressListener, name, zdmAgent, zdmCheckpoint, zdmListener);
        }

        @Override
        public String toString() {
            return "CleanupTgtPhase.Builder(progressListener=" + progressListener + ", name=" + name + ", zdmAgent="
                    + zdmAgent + ", zdmCheckpoint=" + zdmCheckpoint + ", zdmListener=" + zdmListener + ")";
        }
    }
}
