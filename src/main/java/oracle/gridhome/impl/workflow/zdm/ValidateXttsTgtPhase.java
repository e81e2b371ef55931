/*
 * Checks a target database before a transportable tablespace move. It reads the tablespace names
 * on the source and the target, fails if any source name already exists on the target, and then
 * runs the mZDM_xtts_validate_tgt script on the target node with the target Oracle home's Perl.
 * execute and rerun both refresh their state from the workflow data and decide what to do from
 * this phase's checkpoint. A successful checkpoint makes the phase skip; otherwise it runs fully
 * and records the serialized data and a success status. A nested Builder supplies the name and
 * zdmListener, which the workflow data never replaces.
 */
package oracle.gridhome.impl.workflow.zdm;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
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
import oracle.rhp.database.client.common.DataSourceDetails;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.database.model.oracle.DbaTablespacesViewRow;
import oracle.rhp.database.queries.oracle.GetTablespacesQuery;
import oracle.rhp.database.results.oracle.DbaTablespacesResult;

public class ValidateXttsTgtPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {
    /**
     * This field, the agent and the checkpoint are overwritten by setData at the start of execute
     * and rerun, so the values given to the builder only last until the first call.
     */
    protected ProgressListener progressListener;
    protected ZdmAgent zdmAgent;
    protected GHCheckPoints zdmCheckpoint;
    /**
     * Set only through the builder; execute wraps it in a RemoteListener so the remote script's
     * output is reported to it.
     */
    protected ProgressListener zdmListener;

    /**
     * Used only by Builder.build; the builder is the only way to obtain an instance.
     */
    private ValidateXttsTgtPhase(ProgressListener progressListener, String name, ZdmAgent zdmAgent, GHCheckPoints zdmCheckpoint, ProgressListener zdmListener) {
        this.name = name;
        this.progressListener = progressListener;
        this.zdmCheckpoint = zdmCheckpoint;
        this.zdmAgent = zdmAgent;
        this.zdmListener = zdmListener;
    }

    
    public static ValidateXttsTgtPhase.Builder builder() {
        return new ValidateXttsTgtPhase.Builder();
    }

    @Override
    public String getName() throws WorkflowException {
        return name;
    }

    /**
     * Fetches source and target tablespaces, checks that none of the source
     * tablespaces already exist on the target and runs the target validation script.
     */
    @Override
    public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {

        // Must run before the checkpoint checks below, because zdmCheckpoint is taken from the
        // data rather than from the builder.
        setData(data);

        // A checkpoint already marked successful sends control to rerun, which sees the same
        // state, writes a skip message and returns the data unchanged.
        if (zdmCheckpoint.isGHCkptExists(getName())
                && zdmCheckpoint.isGHCkptSuccess(getName())) {
            Trace.out("rerunning phase %s", getName());

            return rerun(context, data);
        }

        Trace.out("executing phase %s", getName());

        if (this.progressListener != null) {
            this.progressListener.write(
                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(
                            PrGzMsgID.ZDM_PHASE_START, false, getName()));
        }

        // The start status is recorded before any input check, so a failure anywhere below leaves
        // the checkpoint without a success status, and the next call runs the whole phase again.
        try {
            this.zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
        } catch (GHCommonException e) {
            throw new WorkflowException(e);
        }

        // Arguments, parameters and payload must all be present; each missing one raises an
        // internal error carrying its own tag.
        Map<String, String> rhpArguments = data.getRhpArguments();
        if (rhpArguments == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "XttsRestorePhase-1");
        }

        Map<String, String> rhpParameters = data.getRhpParameters();
        if (rhpParameters == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "XttsRestorePhase-2");
        }

        ZdmPayload zdmPayload = data.getUserPayload();
        if (zdmPayload == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "XttsRestorePhase-3");
        }

        // fetchTablespaces returns a new data object, so the reassignment is needed for the
        // overlap check and the later checkpoint serialization to see the fetched lists.
        data = fetchTablespaces(context, data);
        // Throws before the remote script runs if any source tablespace name is already on the
        // target.
        validateTargetTS(data);

        try {
            // The job id comes from the internal parameters and is always passed to the script as
            // -jobid.
            String jobIdStr = rhpParameters.get(InternalParameter.JOB_ID.toString());
            OracleDbClient tgtClient = getTargetClient(data);

            String sdbSid = data.getSourceDatabase().getSid();
            String sdbName = data.getSourceDatabase().getDbUniqueName();
            String exportPath = data.getDatapumpConfiguration().getExportDirectoryObject().getPath();

            String tdbName = data.getTargetDatabase().getDbUniqueName();
            String importPath = data.getDatapumpConfiguration().getImportDirectoryObject().getPath();
            
            
            String oracleHome   = data.getTargetDatabase().getOracleHome();
            String oracleOwner  = data.getTargetDatabase().getOracleHomeOwner();        
            String zdmHomePath  = data.getTargetDatabase().getZdmHome();
            

            Trace.out("running %s on target ...", "mZDM_xtts_validate_tgt");
            List<String> args = new ArrayList<>();

            // Flags for optional values are added only when the value is non-null, while -tdbhome
            // and -jobid are always added. For example, with sid S1, no source unique name, home
            // /u01/oh, target name T1, import path /bkp and job 42, args becomes [-sdbsid, S1,
            // -tdbhome, /u01/oh, -tdbname, T1, -bkpPath, /bkp, -jobid, 42]; the import directory
            // path is the value passed as -bkpPath.
            if(sdbSid != null) {
                args.add("-sdbsid");
                args.add(sdbSid);
            }
            
            if(sdbName != null) {
                args.add("-sdbname");
                args.add(sdbName);
            }
            
            
            args.add("-tdbhome");
            args.add(oracleHome);
            
            if(tdbName != null) {
                args.add("-tdbname");
                args.add(tdbName);
            }
            
            if(importPath != null) {
                args.add("-bkpPath");
                args.add(importPath);
            }
            
          
            args.add("-jobid");
            args.add(jobIdStr);
            
            
            // The admin user, password and connect string go to the script on stdin rather than in
            // args, so the args trace further down does not include them. Each entry is KEY:value,
            // with the value passed through toHexBytes.
            List<String> arrStdin = new ArrayList<String>();
            if(data.getTargetDatabase().getAdminUser().getUsername() != null) {
                 arrStdin.add("TGT_DB_USER:" + toHexBytes(data.getTargetDatabase().getAdminUser().getUsername()));
            }

            if (data.getTargetDatabase().getAdminUser().getPassword() != null) {
                arrStdin.add("TGT_DB_PASS:" + toHexBytes(data.getTargetDatabase().getAdminUser().getPassword()));
            }
            
            if(tgtClient.getDataSourceDetails().getConnectString(true) != null) {
                arrStdin.add("TGT_DB_CONNECT_STR:" + toHexBytes(tgtClient.getDataSourceDetails().getConnectString(true)));
            }            
            
            // The final command is <home>/perl/bin/perl -I <home>/perl/lib
            // <zdmHome>/mZDM_xtts_validate_tgt followed by args. The Perl binary and its library
            // come from the target Oracle home, and the script comes from the ZDM home.
            String perlCmd = oracleHome + "/perl/bin/perl";
            String ohLib = oracleHome + "/lib";

            String perlLib = oracleHome + "/perl/lib";
            List<String> perlCmdArgs = new ArrayList<String>();
            perlCmdArgs.add( "-I");
            perlCmdArgs.add( perlLib);
            
            String zdmCmd = zdmHomePath + File.separator + "mZDM_xtts_validate_tgt";   
            perlCmdArgs.add( zdmCmd);
            
            
            perlCmdArgs.addAll(args);
            int timeout = 0;
            // The remote call uses the target's remote user info and runs as the Oracle home owner
            // when that owner is known.
            RemoteArgs remArgs = new RemoteArgs(data.getTargetRemoteUserInfo());
            if (oracleOwner != null) {
                Trace.out("Running cmd as user: " + oracleOwner);
                remArgs.setAsUser(oracleOwner);
            }
            remArgs.setListener(new RemoteListener(zdmListener));
            // arrStdin is never null here. Stdin is set only when at least one entry exists, and
            // then all entries go as a single comma-joined line.
            if(arrStdin != null && arrStdin.size() > 0) {
                remArgs.setStdin(new String[]{ String.join(",", arrStdin)});
            }
              
            // The JRE under the ZDM home, the Oracle home lib directory and the target node from
            // the arguments are all handed to executeZDMAction together with the Perl command.
            String jreHome = zdmHomePath + File.separator + "zdm" + File.separator + "jre";
            Trace.out(  "executing mZDM_xtts_validate_tgt with arguments : %s", args.toString() );
            String result = executeZDMAction(perlCmd, perlCmdArgs, rhpArguments.get(GridHomeOption.TARGETNODE.toString()), timeout,
                                             remArgs, zdmHomePath, jreHome, ohLib);
            
            Trace.out("finished executing mZDM_xtts_validate_tgt on target ...");
            Trace.out("finished %s execution: %s", "mZDM_xtts_validate_tgt", result);

            if (this.progressListener != null) {
                this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, getName()));
            }

            // The data, including both fetched tablespace lists, is stored as a checkpoint
            // property before the status is set to success.
            this.zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", data.serialize());
            this.zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);

        } catch (GHCommonException | DbClientException | InvalidArgsException | ExecException e) {
            throw new WorkflowException(e);
        }

        return data;
    }
    
    
    /**
     * Matching uses List.contains, so names must be equal strings, with case counting. The check
     * is skipped when the target list is null or empty. For example, a target list of [USERS,
     * DATA1] and a source list of [DATA1, APP] make it throw with "DATA1".
     */
    private void validateTargetTS(LogicalZdmWorkflowData data) throws WorkflowException {

        List<String> tgtTableSpaces = data.getTargetDatabase().getTablespaces();
        List<String> srcTableSpaces = data.getSourceDatabase().getTablespaces();

        if (tgtTableSpaces != null && !tgtTableSpaces.isEmpty()) {

            List<String> alreadyExistsTSList = tgtTableSpaces.stream().filter(srcTableSpaces::contains)
                    .collect(Collectors.toList());

            if (alreadyExistsTSList.size() > 0)
                throw new WorkflowException(PrGzMsgID.ZDM_XTTS_TS_ALREADY_EXISTS,
                        String.join(",", alreadyExistsTSList));
        }

    }
    

    /**
     * Rerun validate target.
     */
    @Override
    public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {

        // Loads the checkpoint from the data before testing it, as execute does.
        setData(data);

        if (zdmCheckpoint.isGHCkptExists(getName())
                && zdmCheckpoint.isGHCkptSuccess(getName())) {
            Trace.out("rerunning phase %s", getName());

            if (this.progressListener != null) {
                this.progressListener.write(
                        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(
                                PrGzMsgID.ZDM_PHASE_SKIP, false, getName()));
            }

            return data;
        }

        Trace.out("executing phase %s", getName());
        
        // Otherwise it delegates to execute. Its checkpoint test is still not successful, so it
        // goes on to run the full phase instead of calling back into rerun.
        return execute(context, data);
    }

    /**
     * Queries the source first and then the target. Builder copies keep every other field of the
     * data and of both database sections unchanged.
     */
    private LogicalZdmWorkflowData fetchTablespaces(Workflow.Context context, LogicalZdmWorkflowData data)
            throws WorkflowException {
        Trace.out("Fetching source and target tablespaces");

        List<String> srcTSList = getSrcTSList(data);
        List<String> tgtTSList = getTgtTSList(data);

        LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
        .copy(data).sourceDatabase(LogicalZdmWorkflowData.SourceDatabase.builder().copy(data.getSourceDatabase()).tablespaces(srcTSList).build())
        .targetDatabase(LogicalZdmWorkflowData.TargetDatabase.builder().copy(data.getTargetDatabase()).tablespaces(tgtTSList).build()).build();

        data = newData;

        return data;
    }

    /**
     * Connects through the source admin connection. The payload's exclude string is split on
     * commas and passed to the query as user-excluded tablespaces; "A,B" gives [A, B], and because
     * nothing is trimmed, "A, B" gives [A, " B"]. The discovery message is written only after the
     * query succeeds.
     */
    private List<String> getSrcTSList(LogicalZdmWorkflowData data) throws WorkflowException {
        List<String>  tablespacesSet = null;

        try {
            DatabaseConnectionDetails srcAdminConnection = getSourceAdminConnection(data);
            DataSourceDetails dataSourceDetails = srcAdminConnection.getDataSourceDetails();

            OracleDbClient dbClient = OracleDbClient.builder().dataSourceDetails(dataSourceDetails)
                    .build();
            
            ZdmPayload zdmPayload = data.getUserPayload(); 
            String globalName = data.getSourceDatabase().getGlobalName();
            String excludeStr = zdmPayload.getTablespaceDetails().getExclude();
            List<String> excludedTs = (excludeStr == null) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(excludeStr.split(",")));
            
            DbaTablespacesResult DbaTableResult = dbClient.getTablespaces(GetTablespacesQuery.builder().includeAllUsersTableSpaces(true).userExcludedTs(excludedTs).build());
            
            tablespacesSet = new ArrayList<>();
            for (DbaTablespacesViewRow row : DbaTableResult.getRows()) {
                tablespacesSet.add(row.getTablespaceName());
            }
            
            if (this.progressListener != null) {
                this.progressListener.write(MessageBundle.getMessageBundle(
                        MessageBundleList.FacilityList.PrGz).getMessage(
                                PrGzMsgID.ZDM_DISCOVER_TABLESPACES, false, globalName));
            }
            
        } catch (InvalidArgsException | ZdmAgentException | DbClientException e) {
            // Query and connection failures are traced and rethrown as a tablespace error naming
            // the source global name.
            Trace.out("Tablespace query error : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(PrGzMsgID.GET_TABLESPACES_ERR, e,
                    data.getSourceDatabase().getGlobalName());
        }

        return tablespacesSet;       
    }

    /**
     * Uses the same target client as execute and passes no exclude list, so every name the query
     * returns counts in the overlap check. The discovery message is written before the query runs,
     * and each name is traced as it is added.
     */
    private List<String> getTgtTSList(LogicalZdmWorkflowData data) throws WorkflowException {
        List<String> tsList = new ArrayList<String>();

        OracleDbClient tgtClient = getTargetClient(data);

        try {
            if (this.progressListener != null) {
                this.progressListener.write(MessageBundle.getMessageBundle(
                        MessageBundleList.FacilityList.PrGz).getMessage(
                        PrGzMsgID.ZDM_DISCOVER_TABLESPACES,
                        false,
                        data.getTargetDatabase().getGlobalName()));
            }

            DbaTablespacesResult result = tgtClient.getTablespaces(GetTablespacesQuery.builder().includeAllUsersTableSpaces(true).build());
            for (DbaTablespacesViewRow row : result.getRows()) {
                String tsName = row.getTablespaceName();
                Trace.out("Tablespace found " + tsName);
                tsList.add(tsName);
            }
        } catch (InvalidArgsException | DbClientException e) {
            Trace.out("Tablespace query error : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(PrGzMsgID.GET_TABLESPACES_ERR, e,
                    data.getTargetDatabase().getGlobalName());
        }
        return tsList;
    }

    /**
     * Undo is not supported for this phase.
     */
    @Override
    public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        // This phase cannot be undone; every call traces and then throws an internal error.
        Trace.out("undoing phase %s", getName());
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,                 
                "ValidateXttsTgtPhase-undo-1");
    }


    /**
     * Replaces the listener, the agent (taken from the source ZDM agent) and the checkpoint from
     * the data; name and zdmListener keep their builder values.
     */
    private void setData(LogicalZdmWorkflowData data) {
        this.progressListener = data.getProgressListener();
        this.zdmAgent = data.getSrcZdmAgent();
        this.zdmCheckpoint = data.getCheckpoint();
    }    

    private ValidateXttsTgtPhase() {
    }
    
    
    /**
     * The package-private constructor means instances come from builder(). Each setter returns the
     * builder for chaining, and build passes all five values to the private constructor.
     */
    public static class Builder {
        private ProgressListener progressListener;
        private String name;
        private ZdmAgent zdmAgent;
        private GHCheckPoints zdmCheckpoint;
        private ProgressListener zdmListener;

        Builder( ) {
        }

        public ValidateXttsTgtPhase.Builder progressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public ValidateXttsTgtPhase.Builder name(String name) {
            this.name = name;
            return this;
        }

        public ValidateXttsTgtPhase.Builder zdmAgent(ZdmAgent zdmAgent) {
            this.zdmAgent = zdmAgent;
            return this;
        }

        public ValidateXttsTgtPhase.Builder zdmCheckpoint(GHCheckPoints zdmCheckpoint) {
            this.zdmCheckpoint = zdmCheckpoint;
            return this;
        }
        
        public ValidateXttsTgtPhase.Builder zdmListener(ProgressListener zdmListener) {
            this.zdmListener = zdmListener;
            return this;
        }

        public ValidateXttsTgtPhase build() {
            return new ValidateXttsTgtPhase(progressListener, name, zdmAgent, zdmCheckpoint, zdmListener);
        }

        @Override
        public String toString() {
            return "ValidateXttsTgtPhase.Builder(progressListener=" + this.progressListener + ", name=" + this.name + ", zdmAgent=" + this.zdmAgent + ", zdmCheckpoint=" + this.zdmCheckpoint + ", zdmListener=" + this.zdmListener + ")";
        }
    }    
}
