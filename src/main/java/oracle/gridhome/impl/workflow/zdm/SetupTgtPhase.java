/*
 * Prepares the target node for a logical migration by copying the GI home's rhp/zdm directory and
 * the payload JSON file into a working directory there, as the Oracle home owner. It then saves
 * the workflow data and a success state in a checkpoint keyed by the phase name. execute and rerun
 * hand off to each other: execute defers to rerun when a successful checkpoint exists, except for
 * OfflineXtts migrations, and rerun falls back to execute when none exists. Both start with
 * setData, which refreshes the listener, agent and checkpoint fields from the passed data.
 */
package oracle.gridhome.impl.workflow.zdm;

import java.io.File;
import java.util.Map;

import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.impl.common.Transfer;
import oracle.gridhome.impl.common.TransferException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

public class SetupTgtPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {

    // Generic ProgressListener implementation
    private ProgressListener progressListener;
    // Handle to calling ZdmAgent
    private ZdmAgent zdmAgent;
    // Checkpoints
    private GHCheckPoints zdmCheckpoint;

    String LSEP = System.getProperty("line.separator");
    String TMP_DIR = File.separator + "tmp";
    private static final String UNDERSCORE = "_";
    private static final String ZDM_DIR = "zdm";
    /**
     * Evaluates to 1200 and is passed as the timeout argument of each copyFileToNodes call below.
     */
    private static final int COPY_TIMEOUT = 20 * 60;

    /**
     * Constructor
     *
     * @param progressListener
     * @param name
     * @param zdmAgent
     * @param zdmCheckpoint
     */
    @lombok.Builder(builderClassName = "Builder")
    private SetupTgtPhase(ProgressListener progressListener, String name, ZdmAgent zdmAgent, GHCheckPoints zdmCheckpoint) {
        // Defaults to the ZDM_SETUP_TGT phase name; this name is also the key for every checkpoint
        // read and write in this class.
        this.name = null == name ? Phase.ZDM_SETUP_TGT.toString() : name;
        this.zdmAgent = zdmAgent;
        this.zdmCheckpoint = zdmCheckpoint;
    }

    private SetupTgtPhase() {}

    @Override
    public String getName() throws WorkflowException {
        return this.name;
    }

    /**
     * Runs first in execute and rerun, so checkpoint and listener come from the workflow data on
     * each call rather than from the builder.
     */
    private void setData(LogicalZdmWorkflowData data) {
        this.progressListener = data.getProgressListener();
        this.zdmAgent = data.getTgtZdmAgent();
        this.zdmCheckpoint = data.getCheckpoint();
    }

    @Override
    public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {

        setData(data);
        // Skip phase if relevant checkpoint state is set to success
        // Not applicable to the OfflineXtts flow
        //
        if (!data.getUserPayload().getMigrationType().equals(ZdmPayload.MigrationType.OfflineXtts)) {
            // The rerun call cannot loop back here, because rerun repeats this same test and, on
            // success, only writes a skip message and returns the data unchanged.
            if (zdmCheckpoint.isGHCkptExists(this.getName()) && zdmCheckpoint.isGHCkptSuccess(this.getName())) {
                Trace.out("rerunning phase %s", this.getName());
                return rerun(context, data);
            }
        }

        Trace.out("executing phase %s", this.getName());

        if (progressListener != null) {
            progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_START, false, new Object[]{this.getName()}));
        }
        try {
            // The status moves to start before any work, so a failure partway leaves a non-success
            // status and a later rerun goes through execute again.
            zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSTART);
        } catch (GHCommonException e) {
            throw new WorkflowException(e);
        }

        Map<String, String> rhpArguments = data.getRhpArguments();
        Map<String, String> rhpParameters = data.getRhpParameters();
        // The tags SetupTgtPhase-1 and SetupTgtPhase-2 show which required input was missing.
        if (null == rhpArguments) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "SetupTgtPhase-1");
        }
        ZdmPayload zdmPayload = data.getUserPayload();
        if (null == zdmPayload) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "SetupTgtPhase-2");
        }
        String zdmDefaultHome = null;
        try {
            // Target database attributes
            String oracleHome = data.getTargetDatabase().getOracleHome();
            String oracleHomeOwner = data.getTargetDatabase().getOracleHomeOwner();
            String dbSid = data.getTargetDatabase().getSid();
            // The job id becomes part of the derived working-directory name below.
            String m_jobID = rhpParameters.get(InternalParameter.JOB_ID.toString());

            // We copy zdm files as the Oracle home owner
            String asUser = oracleHomeOwner;

            try {
                String targetNode = rhpArguments.get(GridHomeOption.TARGETNODE.toString());
                Trace.out(" targetNode: " + targetNode);

                String m_crsHome = RHPDeployOptions.getInstance().getCRSHome();
                Trace.out(" m_crsHome: " + m_crsHome);
                // The source of the copy keeps a trailing slash; for example, a CRS home /u01/grid
                // gives /u01/grid/rhp/zdm/.
                zdmDefaultHome = m_crsHome + "/rhp/zdm/";
                Trace.out(" zdmDefaultHome: " + zdmDefaultHome);
                RemoteUserInfo m_tgtUInfo = data.getTargetRemoteUserInfo();
                Trace.out(" m_tgtUInfo name: " + m_tgtUInfo.getUsername());
                RemoteArgs remArgs = new RemoteArgs(m_tgtUInfo);

                // We get back tgt_db_base from this call, this is our ZDM base directory
                String m_tgtDbBase = new BaseWorkflowPhase().executeOrabase(targetNode, oracleHome, remArgs, 0);
                Trace.out("ZDM m_tgtDbBase: " + m_tgtDbBase);
                String zdmSetupDir = m_tgtDbBase;

                // Get ZDM home from payload, this overrides what we got above from orabase
                String zdmHome = data.getTargetDatabase().getZdmHome();
                // A non-blank zdm home from the payload is used as-is; only a null or
                // whitespace-only value triggers derivation.
                if (null == zdmHome || zdmHome.trim().isEmpty()) {
                    // Derive the zdm home dir from the target database base + sid + job id
                    zdmHome = zdmSetupDir + File.separator + ZDM_DIR + File.separator + ZDM_DIR + UNDERSCORE + dbSid + UNDERSCORE + ((m_jobID != null) ? m_jobID : Integer.toString(Trace.getUID()));

                    // Set the zdmHome
                    LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
                            .copy(data)
                            .targetDatabase(LogicalZdmWorkflowData.TargetDatabase.builder()
                                    .copy(data.getTargetDatabase())
                                    .zdmHome(zdmHome)
                                    .build())
                            .build();
                    // The data is rebuilt rather than changed in place; reassigning it makes the
                    // returned and checkpointed data carry the derived zdm home for later phases.
                    data = newData;
                }

                String[] nodes = {targetNode};
                RemoteFactory remoteFactory = RemoteFactory.getInstance();
                // With an auth plugin the directory goes through RemoteFactory with the copy
                // timeout; otherwise Transfer.copy is used, given the CRS home and /tmp/ as extra
                // arguments.
                if (m_tgtUInfo.isAuthPlugin()) {
                    remoteFactory.copyFileToNodes(zdmDefaultHome, nodes, zdmHome, false, m_tgtUInfo, asUser, COPY_TIMEOUT);
                } else {
                    // Copy files to ZDM home via the GI home
                    Transfer.copy(m_crsHome, zdmDefaultHome, m_tgtUInfo, asUser, zdmHome, new String[]{targetNode}, "/tmp/");
                }
                Trace.out("Done copying " + zdmDefaultHome + " to " + zdmHome + " on node " + targetNode);

                // Copy the payload file given in rhpArguments into the ZDM home dir
                String zdmPayLoadFile = rhpArguments.get(GridHomeOption.ZDM_PAYLOAD.toString());

                // The payload always lands under the fixed name zdmpayload.json inside the zdm
                // home, copied as the home owner like the directory.
                String zdmPropDestPath = zdmHome + File.separator + "zdmpayload.json";
                remoteFactory.copyFileToNodes(zdmPayLoadFile, nodes, zdmPropDestPath, false, m_tgtUInfo, asUser, COPY_TIMEOUT);
            } catch (SoftwareModuleException | UtilException | CompositeOperationException | TransferException e) {
                Trace.out(e.getMessage());
                // This wrapped exception is caught again by the WorkflowException handler of the
                // enclosing try and wrapped once more.
                throw new WorkflowException(e);
            }

            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, new Object[]{this.getName()}));
            }

            // save the current data state to checkpoint
            zdmCheckpoint.setGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA", data.serialize());
            // set success to the checkpoint
            zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSUC);

        } catch (GHCommonException e) {
            Trace.out("source database checks failed : %s : %s", e.getClass().getName(), e.getMessage());
            // Checkpoint errors surface as VAL_DB_FAIL carrying the target database unique name.
            throw new WorkflowException(PrGzMsgID.VAL_DB_FAIL, e, new Object[]{data.getTargetDatabase().getDbUniqueName()});
        } catch (WorkflowException e) {
            Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }

        // Returns the data with any derived zdm home, which differs from the input when derivation
        // ran.
        return data;
    }

    @Override
    public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {

        setData(data);
        // A successful checkpoint means no work is repeated and the input data is returned as-is;
        // any other state runs the full execute path.
        if (zdmCheckpoint.isGHCkptExists(this.getName()) && zdmCheckpoint.isGHCkptSuccess(this.getName())) {
            Trace.out("rerunning phase %s", this.getName());
            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, new Object[]{this.getName()}));
            }
        } else {
            Trace.out("executing phase %s", this.getName());
            return execute(context, data);
        }
        return data;
    }

    @Override
    public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        Trace.out("undoing phase %s", this.getName());
        // The copied files are not removed; undo throws on every call, so this phase cannot be
        // rolled back.
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-2");
    }
}
