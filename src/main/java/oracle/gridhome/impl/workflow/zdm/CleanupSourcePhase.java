/*
 * Runs the source-side cleanup step of a logical migration workflow, guarded by a checkpoint keyed
 * by the phase name so that a completed run is not repeated. execute loads the listener, agent and
 * checkpoint from the workflow data and marks the checkpoint as started. It then takes one of two
 * paths. When data.isSrcAdb(), the source is AMAZON RDS_ORACLE, the job is a DMS job, or CPAT is
 * set to run remotely, it deletes two local staging directories under the temp location. Otherwise
 * it may drop a per-job temp table and removes the job directory on the source node, either
 * through a remote helper script (OfflineXtts) or through RHPHELPERUtil. Both paths store the
 * serialized data in the checkpoint before marking it successful.
 */
package oracle.gridhome.impl.workflow.zdm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecException;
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
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.model.common.DbCommonException;
import oracle.rhp.database.statements.oracle.DropTableStatement;

/**
 * A workflow phase whose state is held in instance fields, and that state is refreshed from the
 * workflow data by setData at the start of execute, rerun and abort.
 */
public class CleanupSourcePhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {

    private ProgressListener progressListener;
    private ZdmAgent         zdmAgent;
    private GHCheckPoints    zdmCheckpoint;
    /**
     * Unlike the other listener, this one comes only from the builder and is never replaced by
     * setData. When it is set, remote command output is routed to it instead of progressListener.
     */
    protected ProgressListener zdmListener;

    private static final String           UNDERSCORE          = "_";
    private static final String           ZDM_DIR              = "zdm";
    private static final String           ZDM_LIB               = "lib";
    private static final String           JAVA_EXECUTABLE_LOC = "jdk" + File.separator + "bin" + File.separator + "java";
    private static final String           JRE_DIR                = "jre";
    private static final String           JRE_LOC                    =  "jdk" + File.separator + "jre";
    private static final String           JRE_JAVA_EXECUTABLE_LOC = "jre" + File.separator + "bin" + File.separator + "java";
    private static final int              COPY_TIMEOUT               = 1200;

    /**
     * A null name falls back to the ZDM_CLEANUP_SRC phase string. The name is the key for every
     * checkpoint lookup and update in this class.
     */
    private CleanupSourcePhase(ProgressListener progressListener, String name, ZdmAgent zdmAgent, GHCheckPoints zdmCheckpoint, ProgressListener zdmListener) {
        this.name = ((name == null) ? Phase.ZDM_CLEANUP_SRC.toString() : name);
        this.progressListener = progressListener;
        this.zdmAgent = zdmAgent;
        this.zdmCheckpoint = zdmCheckpoint;
        this.zdmListener = zdmListener;
    }

    public static CleanupSourcePhase.Builder builder() {
        return new CleanupSourcePhase.Builder();
    }

    @Override
    public String getName() throws WorkflowException {
        return this.name;
    }

    /**
     * Overwrites three of the builder-supplied fields with the values carried in the workflow
     * data. zdmListener is left untouched. This must run before any checkpoint call, because the
     * builder may not have supplied a checkpoint.
     */
    private void setData(LogicalZdmWorkflowData data) {
        this.progressListener = data.getProgressListener();
        this.zdmAgent = data.getSrcZdmAgent();
        this.zdmCheckpoint = data.getCheckpoint();
    }

    @Override
    public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        //
        // set the appropriate state
        //
        setData(data);

        // A phase that already succeeded goes to rerun, which sees the same condition, reports
        // ZDM_PHASE_SKIP and returns the data unchanged. rerun calls back into execute only when
        // the checkpoint has not succeeded, so the two methods cannot call each other in a loop.
        if (this.zdmCheckpoint.isGHCkptExists(getName()) && 
                this.zdmCheckpoint.isGHCkptSuccess(getName())) {
            Trace.out("rerunning phase %s", getName());
            return rerun(context, data);
        }
        Trace.out("executing phase %s", getName());

        //
        // update checkpoint
        //
        if (null != this.progressListener) {
            this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_START,
                    false,
                    new Object[]{getName()}));
        }

        try {
            // The checkpoint is marked as started before any cleanup work. If a later step throws,
            // it stays started rather than successful, so the next execute or rerun runs the phase
            // again.
            this.zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
        } catch (GHCommonException e) {
            throw new WorkflowException(e);
        }

        Map<String,String> rhpArguments = data.getRhpArguments();
        Map<String,String> rhpParameters = data.getRhpParameters();

        if (null == rhpArguments) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
                    "CleanupSourcePhase-1");
        }

        // map the payload

        ZdmPayload zdmPayload = data.getUserPayload();
        if (zdmPayload == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,
                   "CleanupSourcePhase-2");
        }

        if (zdmPayload.getSourceDatabase() == null) {
            throw new WorkflowException(PrGzMsgID.SRC_DB_NOT_SPECIFIED);
        }

        zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);

        // source database
        String dbUniqueName = data.getSourceDatabase().getDbUniqueName();
        boolean isRDSOracle = false;
        // The null checks come first. isRDSOracle becomes true only when both the environment name
        // is AMAZON and the db type is RDS_ORACLE.
        if (zdmPayload.getSourceDatabase().getEnvironment() != null &&
                zdmPayload.getSourceDatabase().getEnvironment().getName() != null &&
                zdmPayload.getSourceDatabase().getEnvironment().getDbtype() != null &&
                ZdmPayload.Database.Environment.Name.AMAZON == zdmPayload.getSourceDatabase().getEnvironment().getName() &&
                ZdmPayload.Database.Environment.DbType.RDS_ORACLE == zdmPayload.getSourceDatabase().getEnvironment().getDbtype()) {
                isRDSOracle = true;
        }

        try {
            String dbSid = data.getSourceDatabase().getSid();
            String jobId = rhpParameters.get(InternalParameter.JOB_ID.toString());
            Trace.out(" jobId: " + jobId);
            Trace.out(" dbSid: " + dbSid);
            // When the source gives no temp location, the default is the RHP base location plus a
            // "temp" subdirectory.
            String zdmTemp = data.getSourceDatabase().getZdmTemp() != null ? data.getSourceDatabase().getZdmTemp() : GridHomeFactory.getInstance().getRHPBaseLoc() + File.separator + "temp";
            // The default per-job directory name is "zdm_" + SID + "_" + job id. For example, SID
            // ORCL and job 12 give "zdm_ORCL_12".
            String zdmJobCpatFiles = data.getSourceDatabase().getZdmJobCpatFiles() != null ? data.getSourceDatabase().getZdmJobCpatFiles() : "zdm" + "_" +dbSid + "_" + jobId;
            // The runCpatRemotely value is a Boolean. It is checked for null before being unboxed,
            // so a missing setting counts as false.
            if (data.isSrcAdb() || isRDSOracle || data.isDmsJob()
                    || ((zdmPayload.getRunCpatRemotely() != null) && zdmPayload.getRunCpatRemotely())) {
                // On this path only local files are removed. With the example values this is
                // <zdmTemp>/zdm/zdm_ORCL_12.
                String zdmLocalSetupDir = zdmTemp + File.separator + "zdm" + File.separator + zdmJobCpatFiles;
                Trace.out("ZDM Local Setup Dir: "+zdmLocalSetupDir);

                //Delete zdm Local Setup Dir
                File destFile=new File(zdmLocalSetupDir);
                if(destFile.exists()) {
                    delete(destFile);
                    Trace.out("Deleted ZDM Local Setup Dir: "+zdmLocalSetupDir);
                }
                //Delete zdm tgt prop Dir
                String zdmPropDir = zdmTemp  + File.separator + zdmJobCpatFiles;
                Trace.out("ZDM Tgt Properties dir: "+zdmPropDir);

                File propFile=new File(zdmPropDir);
                if(propFile.exists()) {
                    delete(propFile);
                    Trace.out("Deleted Tgt Properties dir: "+zdmPropDir);
                } 

                //
                // update checkpoint
                //
                if (null != this.progressListener) {
                    this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE,
                            false,
                            new Object[]{getName()}));
                }

                // The serialized data is stored in the checkpoint before it is marked successful.
                // A phase recorded as successful therefore always has its data saved.
                this.zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", data.serialize());

                this.zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
                return data;
            }

            boolean isMultiTenant = data.getSourceDatabase().isMultiTenant();
            String pdbName = (isMultiTenant) ? data.getSourceDatabase().getPdbName() : null;
            String oracleHome = data.getSourceDatabase().getOracleHome();
            String oracleHomeOwner = data.getSourceDatabase().getOracleHomeOwner();

            try {
                String sourceNode = rhpArguments.get(GridHomeOption.SOURCE_NODE.toString());
                Trace.out(" sourceNode: " + sourceNode);
                RemoteUserInfo m_srcUInfo = data.getSourceRemoteUserInfo();
                Trace.out(" m_srcUInfo name: " + m_srcUInfo.getUsername());
                String sudouser = rhpArguments.get(GridHomeOption.TARGET_SUDOUSER.toString());
                Trace.out(" sudouser: " + sudouser);
                String asUser = oracleHomeOwner;
                Trace.out(" asUser: " + asUser);
                String m_crsHome = RHPDeployOptions.getInstance().getCRSHome();
                Trace.out(" m_crsHome: " + m_crsHome);
                String zdmDefaultHome = m_crsHome  + "/rhp/zdm/";
                Trace.out(" zdmDefaultHome: " + zdmDefaultHome);
                // SRC_AUTH_PLUGIN counts as present when the argument has any non-null value.
                boolean m_isSrcAuth = (rhpArguments.get(GridHomeOption.SRC_AUTH_PLUGIN.toString()) != null);
                Trace.out(" m_isSrcAuth: " + m_isSrcAuth);

                boolean isAuth = m_isSrcAuth;
                String uidstr = rhpParameters.get(InternalParameter.GHOP_UID.toString());
                String m_UID = uidstr;

                // Drop the TEMP_ZDM table if the gg setting "reloadUnreplicatedObjects" is set
                try {
                    // The table is dropped only when golden gate settings exist and
                    // reloadUnreplicatedObjects is on. A null allowTempTable counts as allowed.
                    // The table name is "TEMP_ZDM_" plus the job id, for example TEMP_ZDM_12.
                    if (zdmPayload.getGoldenGateSettings() != null &&
                            zdmPayload.getGoldenGateSettings().getReloadUnreplicatedObjects() &&
                            zdmPayload.getSourceDatabase() != null) {
                        boolean allowTempTable = (zdmPayload.getSourceDatabase().getAllowTempTable() == null) ? true : zdmPayload.getSourceDatabase().getAllowTempTable();
                        if (allowTempTable) {
                            Trace.out("Dropping temp table");
                            getSourceClient(data, null ,null).dropTable(DropTableStatement.builder().tableName("TEMP_ZDM_" + rhpParameters.get(InternalParameter.JOB_ID.toString())).build());
                        }
                    }
                } catch (DbCommonException e) {
                        Trace.out(e.getMessage());
                }

                //
                // construct zdm setup dir
                //
                String zdmSetupDir = zdmTemp + File.separator + "zdm" + File.separator + zdmJobCpatFiles;
                Trace.out("ZDM Setup Dir: "+zdmSetupDir);
 
                // Remote commands run as the Oracle home owner when that owner is known, otherwise
                // as the remote user from the data.
                RemoteArgs remArgs = new RemoteArgs(m_srcUInfo);
                if (asUser != null) {
                    Trace.out("Running cmd as user: " + asUser);
                    remArgs.setAsUser(asUser);
                }
                remArgs.setListener(new RemoteListener((this.zdmListener != null) ? this.zdmListener : this.progressListener));
                // The Oracle base comes from the data when it is known; otherwise executeOrabase
                // queries it on the source node.
                String srcDbBase = data.getSourceDatabase().getOracleBase() != null
                        ? data.getSourceDatabase().getOracleBase() : executeOrabase(sourceNode, oracleHome, remArgs, 0);
                Trace.out("ZDM srcDbBase: " + srcDbBase);
                // The setup directory is replaced by the source Oracle base. For example, base
                // /u01/app/oracle and the example job give zdmHome
                // /u01/app/oracle/zdm/zdm_ORCL_12.
                zdmSetupDir =srcDbBase;
                String zdmHome = zdmSetupDir + File.separator + "zdm" + File.separator + zdmJobCpatFiles;
                String zdmHomeLib = zdmHome + File.separator + "lib";
                Trace.out("dst ZDM Home is: "+zdmHome);
                Trace.out("dst ZDM Home lib is: "+zdmHomeLib);
                String jreDefaultHome = m_crsHome  + File.separator+ JRE_LOC;
                String jreHome = zdmSetupDir + File.separator + "zdm" + File.separator + JRE_DIR;
                Trace.out("ZDM jreDefaultHome: " + jreDefaultHome);
                Trace.out("ZDM jreHome: " + jreHome);

                //
                //  clean up the ZDM setup files on the source node
                //
                String nodeName = sourceNode;
                RemoteUserInfo uInfo = m_srcUInfo;
                String dbOwner = oracleHomeOwner;
                String dbHome = oracleHome;
                // These comma-separated file names and the extension are passed to removeDirFiles
                // as its exclusion lists.
                String excludeListFiles = "out,log";
                String excludeListFileExts = ".json";

                if (null != this.progressListener) {
                    this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_CLEANUP_SRC,
                            false, new Object[]{nodeName}));
                }
                // OfflineXtts migrations whose source records a ZDM home are cleaned by the remote
                // helper script. All other cases remove zdmHome on the source node through
                // RHPHELPERUtil.
                if (data.getUserPayload().getMigrationType().equals(ZdmPayload.MigrationType.OfflineXtts) && data.getSourceDatabase().getZdmHome() != null) {
                    cleanUpZDMRemoteHome(data);
                } else {
                    try {
                        Trace.out("cleaning up ZDM setup files on node " + nodeName);
                        Trace.out("zdmHome is " + zdmHome);
                        RHPHELPERUtil rhphelper = new RHPHELPERUtil(dbHome, uInfo, dbOwner);
                        rhphelper.removeDirFiles(zdmHome, nodeName, excludeListFiles, excludeListFileExts);
                        Trace.out("finished clean up successfully");
                    } catch (InvalidArgsException | CmdToolUtilException e) {
                        String errMsg = "failed to connect to " + sourceNode + " : " + e.getClass().getName() + " : " + ((ManageableEntityException) e).getMessage();
                        throw new UtilException(e);
                    }
                }
            
            } catch (SoftwareModuleException|UtilException e) {
                Trace.out(e.getMessage());
            }

            //
            // update checkpoint
            //
            if (null != this.progressListener) {
                this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE,
                        false,
                        new Object[]{getName()}));
            }

            this.zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", data.serialize());

            this.zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
            return data;

        } catch (GHCommonException | SoftwareModuleException e) {

            Trace.out("source database checks failed : %s : %s",
                    e.getClass().getName(), e.getMessage());

            throw new WorkflowException(PrGzMsgID.VAL_DB_FAIL, e,
                    new Object[]{dbUniqueName});

        } catch (IOException | WorkflowException e) {

            Trace.out("failed to map zdm payload : %s : %s",
                    e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
    }  
    
    /**
     * Skips the work when the checkpoint already records success. In every other case, including
     * no checkpoint or a started one, it runs execute.
     */
    @Override
    public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        //
        // set the appropriate state
        //
        setData(data);

        Trace.out("rerunning phase %s", getName());

        //
        // rerun only if checkpoint does not exist or is started
        //
        if (this.zdmCheckpoint.isGHCkptExists(getName()) && 
                this.zdmCheckpoint.isGHCkptSuccess(getName())) {
            Trace.out("rerunning phase %s", getName());

            if (null != this.progressListener) {
                this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_SKIP,
                        false,
                        new Object[]{getName()}));
            }

            return data;
        }
        Trace.out("executing phase %s", getName());
        return execute(context, data);
    }

    /**
     * This phase has no undo. Any undo request fails with an internal error.
     */
    @Override
    public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {

        Trace.out("undoing phase %s", getName());
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,"logical-zdm-undo-2");
    }
    
    /**
     * Matches rerun, except that when the checkpoint already succeeded it returns what
     * getChkptDatapumpWorkflowData yields for this phase name, not the data passed in.
     */
    @Override
    public LogicalZdmWorkflowData abort(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        //
        // set the appropriate state
        //
        setData(data);

        Trace.out("rerunning phase %s", getName());

        //
        // rerun only if checkpoint does not exist or is started
        //
        if (this.zdmCheckpoint.isGHCkptExists(getName()) && 
                this.zdmCheckpoint.isGHCkptSuccess(getName())) {
            Trace.out("rerunning phase %s", getName());

            if (null != this.progressListener) {
                this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_SKIP,
                        false,
                        new Object[]{getName()}));
            }

            return getChkptDatapumpWorkflowData(name, data);
        }
        Trace.out("executing phase %s", getName());
        return execute(context, data);
    }
    
    /**
     * Deletes depth-first so that a directory's children go before the directory itself, since
     * File.delete does not remove a non-empty directory. A file that cannot be deleted is only
     * traced; no exception is raised for it.
     */
    void delete(File file) throws IOException 
    {
    	if (file.isDirectory()) 
        {  
            for (File currentFile: file.listFiles()) {
            	delete(currentFile);
            }
        }
        if(!file.delete()) {
            Trace.out("Failed to delete file: " + file);
        }
     }


    /**
     * Runs the cleanup helper on the source node through the source Oracle home's perl, in the
     * form perl -I <home>/perl/lib <zdmHome>/mZDM_helper followed by the arguments built below.
     */
    private void cleanUpZDMRemoteHome(LogicalZdmWorkflowData data) throws WorkflowException {
        try {
            String nodeName = data.getRhpArguments().get(GridHomeOption.SOURCE_NODE.toString());
            Trace.out("Running ZDM cleanup operation on remote host " + nodeName);
            String oracleHome = data.getSourceDatabase().getOracleHome();
            String oracleOwner = data.getSourceDatabase().getOracleHomeOwner();
            String perlCmd = oracleHome  + "/perl/bin/perl";
            String ohLib = oracleHome + "/lib";
            String perlLib = oracleHome  + "/perl/lib";
            List<String> args = new ArrayList<>();

            String dbSid = data.getSourceDatabase().getSid();
            String dbName = data.getSourceDatabase().getDbUniqueName();
            // The SID is preferred. A null or empty SID falls back to -sdbname with the unique
            // name. For example, SID ORCL gives "-sdbsid ORCL".
            if (dbSid != null && !dbSid.isEmpty()) {
                args.add("-sdbsid");
                args.add(dbSid);
            }else {
                args.add("-sdbname");
                args.add(dbName);
            }
            args.add("-sdbhome");
            args.add(oracleHome);
            String tdbName = data.getTargetDatabase().getDbUniqueName();
            String tdbHome = data.getTargetDatabase().getOracleHome();
            args.add("-tdbname");
            args.add(tdbName);
            args.add("-tdbhome");
            args.add(tdbHome);
            args.add("-jobid");
            args.add(data.getRhpParameters().get(InternalParameter.JOB_ID.toString()));
            args.add("-action");
            args.add("ZDM_CLEANUP_XTTS_SRC");
            // EVAL counts as requested when its argument has any non-null value. -isSource is
            // always the last flag added.
            boolean isEval = data.getRhpArguments().get(GridHomeOption.EVAL.toString()) != null;
            if (isEval) {
                args.add("-isEval");
            }
            args.add("-isSource");

            List<String> perlCmdArgs = new ArrayList<>();
            perlCmdArgs.add("-I");
            perlCmdArgs.add(perlLib);
            String zdmHomePath = data.getSourceDatabase().getZdmHome();
            String zdmCmd = zdmHomePath + File.separator + "mZDM_helper";

            perlCmdArgs.add(zdmCmd);
            perlCmdArgs.addAll(args);
            // A timeout of 0 is passed unchanged to executeZDMAction.
            int timeout = 0;
            RemoteArgs remArgs = new RemoteArgs(data.getSourceRemoteUserInfo());
            if (oracleOwner != null) {
                Trace.out("Running cmd as user: " + oracleOwner);
                remArgs.setAsUser(oracleOwner);
            }

            remArgs.setListener(new RemoteListener((this.zdmListener != null) ? this.zdmListener : this.progressListener));

            // The admin user, password and connect string each become "KEY:" plus toHexBytes of
            // the value. They are joined with commas into a single stdin entry instead of being
            // placed in the argument list.
            List<String> arrStdin = new ArrayList<>();

            DatabaseConnectionDetails srcAdminConnection = getSourceAdminConnection(data);

            if (data.getSourceDatabase().getAdminUser().getUsername() != null) {
                arrStdin.add("SRC_DB_USER:" + toHexBytes(data.getSourceDatabase().getAdminUser().getUsername()));
            }
            if (data.getSourceDatabase().getAdminUser().getPassword() != null) {
                arrStdin.add("SRC_DB_PASS:" + toHexBytes(data.getSourceDatabase().getAdminUser().getPassword()));
            }
            if (srcAdminConnection.getDataSourceDetails().getConnectString(true) != null) {
                arrStdin.add("SRC_DB_CONNECT_STR:" + toHexBytes(srcAdminConnection.getDataSourceDetails().getConnectString(true)));

            }

            // Stdin is set only when at least one credential or connect-string entry was added.
            if (arrStdin != null && arrStdin.size() > 0) {
                remArgs.setStdin(new String[]{String.join(",", arrStdin)});
            }
            // The JRE path, <zdmHome>/zdm/jre, is passed to executeZDMAction together with the
            // Oracle home lib directory.
            String jreHome = zdmHomePath + File.separator + "zdm" + File.separator +  "jre";
            Trace.out("executing %s with arguments : %s", zdmCmd, args.toString());
            String result = executeZDMAction(perlCmd, perlCmdArgs, nodeName, timeout, remArgs, zdmHomePath , jreHome, ohLib);
            Trace.out("finished clean up source: %s", result);

        } catch (ExecException | ZdmAgentException | DbClientException | InvalidArgsException e) {

            Trace.out("cleanup ZDM failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
    }

    private CleanupSourcePhase() {

    }

    /**
     * Collects the constructor values. Every value is optional, and a null name takes the default
     * phase name.
     */
    public static class Builder {
        private ProgressListener progressListener;
        private String          name;
        private ZdmAgent         zdmAgent;
        private GHCheckPoints    zdmCheckpoint;
        private ProgressListener zdmListener;

        /**
         * Package-private, so callers outside the package obtain a builder through
         * CleanupSourcePhase.builder().
         */
        Builder() {

        }

        public CleanupSourcePhase.Builder progressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public CleanupSourcePhase.Builder name(String name) {
            this.name = name;
            return this;
        }

        public CleanupSourcePhase.Builder zdmAgent(ZdmAgent zdmAgent) {
            this.zdmAgent = zdmAgent;
            return this;
        }

        public CleanupSourcePhase.Builder zdmCheckpoint(GHCheckPoints zdmCheckpoint) {
            this.zdmCheckpoint = zdmCheckpoint;
            return this;
        }

        public CleanupSourcePhase.Builder zdmListener(ProgressListener zdmListener) {
            this.zdmListener = zdmListener;
            return this;
        }

        /**
         * The listener, agent and checkpoint set here are replaced from the workflow data when
         * execute, rerun or abort runs. Only name and zdmListener last beyond that point.
         */
        public CleanupSourcePhase build() {
            return new CleanupSourcePhase(this.progressListener, this.name, this.zdmAgent, this.zdmCheckpoint, this.zdmListener);
        }

        @Override
        public String toString() {
            return "CleanupSourcePhase.Builder(progressListener=" + this.progressListener + ", name=" + this.name + ", zdmAgent=" + this.zdmAgent + ", zdmCheckpoint=" + this.zdmCheckpoint + ", zdmListener=" + this.zdmListener + ")";
        }
    }

}
