/*
 * Runs a fast grid infrastructure deployment across cluster nodes as a fixed sequence of
 * checkpointed remote steps. Callers fill in the home path, user, nodes, image and response file
 * through the chained setters, then call deploy. deploy first derives shared state in initialise:
 * the node array, working copy name, skip-copy flag, home object, user id info and zip file path.
 * It then runs each step in order. Each step reads its own named checkpoint and returns at once
 * when it reads "TRUE"; otherwise it marks the start, does the work, and marks success only after
 * the work returns, so a rerun resumes after the last completed step.
 */
package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.operation.GIFastDeployOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.StoreException;
import oracle.gridhome.swhome.OracleGIHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nativesystem.UnixSystem;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

class GIFastDeployOperationImpl extends BaseOperationImpl implements GIFastDeployOperation  {

    private String m_mountPath;
    /**
     * Target grid home directory. The root.sh, rootcrs.sh and crsconfig_params paths are built
     * under it, the image zip is expected directly inside it, and its first path component locates
     * the oraInst.loc that gets copied.
     */
    private String m_giHomePath;
    private RemoteUserInfo m_userInfo;
    /**
     * Node that runs both gridSetup passes and the first rootcrs.sh run; it is also the host used
     * for the user id lookup in initialise.
     */
    private String m_firstNode;
    /**
     * Nodes that run rootcrs.sh after the first node; when this is null or empty, that step is
     * skipped entirely.
     */
    private List<String> m_remainingNodes;
    /**
     * Every node for unzip, chown, oraInst.loc copy, root.sh, config update and cleanup; it must
     * be set before deploy because initialise streams it without a null check.
     */
    private List<String> m_clusterNodes;
    private Image m_image;
    private String m_giUser;
    private String m_responseFile;
    /**
     * Filled in by initialise and read by performChown to get the user's primary group.
     */
    private IDInfo idInfo = null;
    /**
     * Array form of m_clusterNodes, built in initialise because the remote command and root script
     * calls take arrays.
     */
    private String[] giNodes;
    private OracleGIHome giHome = null;
    private String wcName = null;
    /**
     * Full path of the image zip inside the grid home, built in initialise; it stays null when the
     * image has no home path.
     */
    private String zipFileName = null;
    /**
     * True when the SKIPCOPY option is present with any value; it turns off extraction, chown and
     * the final zip cleanup.
     */
    private boolean skipcopy;
    /**
     * Unzip destination, so archive entries are extracted relative to the filesystem root.
     */
    private final static String FAST_GI_BASE_DIR = "/";
    private final static String CRSCONFIG_PARAMS_FILE = "/crs/install/crsconfig_params";
    private final static String ROOT_CRS_SH_SCRIPT = "/crs/install/rootcrs.sh";
    /**
     * Passed as the timeout to every runCmd call in this class.
     */
    private final int timeout = 300;

    GIFastDeployOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params, String args) throws OperationException {
        super(ghOpCommImpl, msgBndl, params, args);
    }

    @Override
    public String getMountPath() {
        return m_mountPath;
    }

    @Override
    public GIFastDeployOperation setMountPath(String mountPath) {
        m_mountPath = mountPath;

        return this;
    }

    @Override
    public String getGIHomePath() {
        return m_giHomePath;
    }

    @Override
    public GIFastDeployOperation setGIHomePath(String giHomePath) {
        m_giHomePath = giHomePath;

        return this;
    }


    @Override
    public RemoteUserInfo getUserInfo() {
        return m_userInfo;
    }

    @Override
    public GIFastDeployOperation setUserInfo(RemoteUserInfo userInfo) {
        m_userInfo = userInfo;

        return this;
    }

    @Override
    public String getFirstNode() {
        return m_firstNode;
    }

    @Override
    public GIFastDeployOperation setFirstNode(String firstNode) {
        m_firstNode = firstNode;

        return this;
    }

    @Override
    public List<String> getRemainingNodes() {
        return m_remainingNodes;
    }

    @Override
    public Image getImage() {
        return m_image;
    }

    @Override
    public GIFastDeployOperation setImage(Image image) {
        m_image = image;

        return this;
    }

    @Override
    public GIFastDeployOperation setRemainingNodes(List<String> remainingNodes) {
        m_remainingNodes = remainingNodes;

        return this;
    }

    @Override
    public List<String> getClusterNodes() {
        return m_clusterNodes;
    }

    @Override
    public GIFastDeployOperation setClusterNodes(List<String> clusterNodes) {
        m_clusterNodes = clusterNodes;

        return this;
    }

    @Override
    public String getGIUser() {
        return m_giUser;
    }

    @Override
    public GIFastDeployOperation setGIUser(String giUser) {
        m_giUser = giUser;

        return this;
    }

    @Override
    public String getResponseFile() {
        return m_responseFile;
    }


    @Override
    public GIFastDeployOperation setResponseFile(String responseFile) {
        m_responseFile = responseFile;

        return this;
    }

    @Override
    public String deploy() throws OperationException {

        // initialise runs even on a resumed deploy, because the derived fields are not
        // checkpointed and every later step reads them.
        initialise();
        if  (!skipcopy) {
            extractImage(GHOperationType.WC_GI_ADD.GH_FAST_GI_EXTACT_IMAGE.toString());

            performChown(GHOperationType.WC_GI_ADD.GH_FAST_GI_CHOWN.toString());
        } else {
            Trace.out("Skipping image extraction...");
        }
        // Runs whether or not the copy was skipped, so oraInst.loc is placed on every node in both
        // cases.
        copyInitLocFile(GHOperationType.WC_GI_ADD.GH_FAST_GI_COPYINSTLOC.toString());

        // GRID_HOME/root.sh
        executeRootScript(GHOperationType.WC_GI_ADD.GH_FAST_GI_ROOTSCRIPT.toString());
        // The option value is a comma-separated list, and each piece is appended only if it is not
        // already in the list. For example, "a,b,a" adds "a" and "b" once each, and a piece equal
        // to one of the two defaults is dropped. An empty piece, as in "a,,b", is added once as an
        // empty string.
        String additionalArgs = getArgValue(GridHomeOption.ODA_GRIDSETUP_ADDITIONAL_ARGS.toString());
        List <String> addnArgList = new ArrayList<String> ();
        // These two defaults are always passed to the first gridSetup pass, ahead of any
        // user-supplied arguments.
        addnArgList.add("-J-Doracle.install.grid.validate.all=false");
        addnArgList.add("oracle_install_crs_noMulticast=on");
         if (additionalArgs != null && additionalArgs.length() > 0) {
          String[] addnArgs = additionalArgs.split(",");
          for (int i = 0; i < addnArgs.length; i++) {
               if (!addnArgList.contains(addnArgs[i])) {
                   Trace.out("Adding additional args:" + addnArgs[i]);
                   addnArgList.add(addnArgs[i]);
               }

          }
        }
        Trace.out("Additional args for config:" + addnArgList);
        // GRID_HOME/gridSetup.sh first node
        configGi(new String[]{m_firstNode}, addnArgList.toArray(new String[0]), true, GHOperationType.WC_GI_ADD.GH_FAST_GI_CONFIGLOCAL.toString());

        // Must run after the first gridSetup pass has produced crsconfig_params and before
        // rootcrs.sh reads it.
        updateConfig(GHOperationType.WC_GI_ADD.GH_FAST_GI_CONFIGUPDATE.toString());

        // The local and remote rootcrs.sh runs use different checkpoint names, so a failure on the
        // remaining nodes resumes without repeating the first node.
        executeRootCRSScript(new String[]{m_firstNode}, GHOperationType.WC_GI_ADD.GH_FAST_GI_ROOTCRSLOCAL.toString());
        // remaining nodes
        if (m_remainingNodes != null && m_remainingNodes.size() > 0) {
            Trace.out("Executing " + ROOT_CRS_SH_SCRIPT + " on " + m_remainingNodes);
            executeRootCRSScript(m_remainingNodes.stream().toArray(String[]::new), GHOperationType.WC_GI_ADD.GH_FAST_GI_ROOTCRSREMOTE.toString());
        }

        // Second gridSetup pass, which runs config tools on the first node only, skipping
        // prerequisite and stack checks; ignorePrereq is "FALSE" here.
        configGi(new String[]{m_firstNode}, new String[]{"-executeConfigTools", "-skipPrereqs",
                "-J-Doracle.install.grid.validate.all=false", "-skipStackCheck"}, false, GHOperationType.WC_GI_ADD.GH_FAST_GI_FINAL_CONFIG.toString());

        // The zip is removed only when this run extracted it; with skipcopy it is left in place.
        if (!skipcopy) {
            cleanupImageFile(GHOperationType.WC_GI_ADD.GH_FAST_GI_DELETE_IMAGE.toString());
        }
        // Success output carries no message lines.
        return GridHomeActionResult.genSuccessOutput(new String[0]);

    }

    /**
     * Derives the shared state that later steps read. Failures from the home or user lookups are
     * reported as a grid home info error, and image failures as an image info error that names the
     * image.
     */
    private void initialise() throws OperationException {
        // node array used to run commands on the cluster nodes
        giNodes = m_clusterNodes.stream().toArray(String[]::new);
        wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
        // Only the presence of the option matters; any value, including an empty one, sets the
        // flag.
        skipcopy = getArgValue(GridHomeOption.SKIPCOPY.toString()) != null;
        MessageBundle msgBundle = MessageBundle.getMessageBundle("PrGt");
        try {
            SoftwareHomeFactory swFact = SoftwareHomeFactory.getInstance();
            // The software home for the GI image type is cast to OracleGIHome, because root script
            // execution and giConfig are called on that type.
            giHome = (OracleGIHome) swFact.getSoftwareHome(BaseImageType.ORACLEGISOFTWARE,  m_plsnr);
            // get userinfo
            RemoteFactory rfact = RemoteFactory.getInstance();

            // Looks up the GI user's id details on the first node; performChown later takes the
            // primary group from it.
            idInfo = rfact.getIDInfo(m_giUser, m_firstNode, m_userInfo);
            String zipPath = m_image.getHomePath();
            //zip file name
            if (zipPath != null) {
                // Keeps only the last path segment. For example, image path "/images/gi.zip" with
                // home "/u01/app/grid" gives "/u01/app/grid/gi.zip". With no separator, index is
                // -1 and substring(0) keeps the whole string.
                int index = zipPath.lastIndexOf(File.separator);
                zipFileName = m_giHomePath + File.separator + zipPath.substring(index + 1);
            }
        } catch (SoftwareModuleException | SoftwareHomeException e) {
            Trace.out("Error while fetching details about grid home :" + e.getClass().getName() + " : " + ((ManageableEntityException) e).getMessage());
            throw new OperationException(msgBundle.getMessage(PrGtMsgID.GET_GI_HOME_INFO_FAILED, true), e);
        } catch (ImageException e) {
            Trace.out("Error while fetching details about image :" + e.getClass().getName() + " : " + e.getMessage());
            throw new OperationException(MessageBundle.getMessage(PrGtMsgID.GET_IMAGE_INFO_FAILED, true, new Object[]{m_image.getImageName()}), e);
        }
    }

    /**
     * Unzips the image on every cluster node as the GI user. A node counts as failed when its
     * result string array is null or empty.
     */
    private void extractImage(String ckptName) throws OperationException {

       if (readGHCheckpoint(ckptName).equals("TRUE")) {
           Trace.out(ckptName + " is already complete, skipping it...");
           return;
       }

       writeMessage(m_msgBndl.getMessage("_034", false, new Object[]{FAST_GI_BASE_DIR}));
       try {
           writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
           Trace.out("unzipping " + zipFileName + " file to target " + FAST_GI_BASE_DIR + " location");
           Trace.out("unzipping " + zipFileName + " to " + FAST_GI_BASE_DIR + " on :" + this.giNodes + " nodes started");
           String[] env = new String[0];
           String cmd = "unzip";
           // Info-ZIP options: -o overwrites existing files without prompting, and -K keeps
           // setuid/setgid bits from the archive.
           String[] cmdArgs = new String[]{"-o", "-K", zipFileName, "-d", FAST_GI_BASE_DIR};
           RemoteFactory rFact = RemoteFactory.getInstance();
           ExecCommandNoUserEq execcmd = null;

           // Runs the command as m_giUser, unlike the copy and cleanup steps, which build
           // RemoteArgs from user info only.
           execcmd = rFact.getExecCommandNoUserEq(m_userInfo, m_giUser);

           Map<String, CommandResult> result = execcmd.runCmd(cmd, cmdArgs, env, this.giNodes, timeout);
           List<String> failedNodes = new ArrayList<>();
           // All failed nodes are gathered before throwing, so the error message lists every node
           // where unzip produced no output.
           for (String cNode: m_clusterNodes) {
               String[] resultStr = result.get(cNode).getResultString();
               Trace.out("AdminResult outputStr: " + Utils.strArrToString(resultStr, ","));
               if (resultStr == null || resultStr.length < 1) {
                   Trace.out("Unzip command failed on node:" + cNode);
                   failedNodes.add(cNode);
               }
           }
           if (failedNodes.size() > 0) {
               MessageBundle msgBndl = MessageBundle.getMessageBundle("PrGt");
               throw new OperationException(MessageBundle.getMessage(PrGtMsgID.FAST_DEPLOYMENT_IMAGE_UNZIP_FAILED,
                       true, new Object[]{zipFileName, Utils.strListToList(failedNodes)}));
           }

           Trace.out("unzipping " + zipFileName + "  to " + FAST_GI_BASE_DIR + " on " + this.giNodes + " nodes completed");
           writeCkptSuc(ckptName);
       } catch (CompositeOperationException | SoftwareModuleException e) {
           Trace.out("Error while extracting image file " + this.zipFileName  + ", error:" + ((ManageableEntityException) e).getMessage());
           throw new OperationException(e);
       }

    }

    /**
     * Gives the GI user and that user's primary group ownership of the grid home on every cluster
     * node. This step has no local try block, so exceptions from chownDir propagate unchanged
     * after CKPTSTART has been written.
     */
    private void performChown(String ckptName) throws OperationException {

        if (readGHCheckpoint(ckptName).equals("TRUE")) {
            Trace.out(ckptName + " is already complete, skipping it...");
            return;
        }

        Trace.out("chowning " + m_giHomePath + " on " + m_clusterNodes + " nodes");
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

        //obtain the group name of the primary group of the user
        String groupName = idInfo.getPrimaryGroupIDInfo().getName();
        //perform chown
        chownDir(m_giHomePath, m_giUser, groupName, this.m_clusterNodes, m_userInfo);
        Trace.out("chowning " + m_giHomePath + " on " + m_clusterNodes + " nodes completed");
        writeCkptSuc(ckptName);
    }

    private void copyInitLocFile (String ckptName) throws  OperationException {
        if (readGHCheckpoint(ckptName).equals("TRUE")) {
            Trace.out(ckptName + " is already complete, skipping it...");
            return;
        }

        // The oraInst.loc target location comes from the local system object, and the same path is
        // then used on every node.
        UnixSystem system = (UnixSystem) (Object) new SystemFactory().CreateSystem();
        String oraInstFileLoc = system.getOraInstLoc();

        try {
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
            // get the first directory from the GI Home
            String[] dirs = this.m_giHomePath.split(File.separator);
            String firstLevelDir = dirs[1];
            RemoteFactory rFact = RemoteFactory.getInstance();
            String sourceFile = File.separator + firstLevelDir  + File.separator + "oraInst.loc";
            //perform copy
            String[] env = new String[0];
            String cmd = "/bin/cp";
            String[] cmdArgs = new String[]{"-rf", sourceFile, oraInstFileLoc};

            ExecCommandNoUserEq execcmd = RemoteFactory.getInstance().getExecCommandNoUserEq(new RemoteArgs(this.m_userInfo));
            // The returned result map is not examined here, so only a thrown exception fails this
            // step.
            execcmd.runCmd(cmd, cmdArgs, env, this.giNodes, timeout);
            Trace.out("Copying of " +  sourceFile + " to " + oraInstFileLoc + " on "
                    + Utils.strArrToString(this.giNodes, ",")  + " nodes completed");
            writeCkptSuc(ckptName);
        } catch (InvalidArgsException|ExecException|CompositeOperationException e)  {
            Trace.out(e.getClass().getCanonicalName()+ ":" + ((ManageableEntityException) e).getMessage());
            throw new OperationException(e);
        }

    }


    /**
     * Runs the grid home's root.sh on all cluster nodes through the GI home object; the home path
     * is passed along with the script path.
     */
    private void executeRootScript(String ckptName) throws OperationException {

        if (readGHCheckpoint(ckptName).equals("TRUE")) {
            Trace.out(ckptName + " is already complete, skipping it...");
            return;
        }

        try {

            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
            String scriptLoc = m_giHomePath + File.separator + "root.sh";

            Trace.out("Executing root script " +  scriptLoc + " on nodes:" + Utils.strArrToString(this.giNodes, ","));
            giHome.executeRootScript(m_giHomePath, scriptLoc, this.giNodes, this.m_userInfo);

            Trace.out("Executing root script " + scriptLoc + " on nodes:" + Utils.strArrToString(this.giNodes, ",")
                    + " completed");
            writeCkptSuc(ckptName);
        } catch (SoftwareHomeException e) {
            Trace.out("Error while executing root script: " + e.getMessage());
            throw new OperationException(e);
        }

    }

    /**
     * Runs gridSetup through the GI home with the working copy, user, response file and image
     * version. ignorePrereq is passed as the string "TRUE" or "FALSE".
     */
    private void configGi(String [] nodes, String[] additionalArgs, boolean ignorePrereq, String ckptName) throws OperationException {

        if (readGHCheckpoint(ckptName).equals("TRUE")) {
            Trace.out(ckptName + " is already complete, skipping it...", ckptName);
            return;
        }

        try {
            String ignorePrereqStr = ignorePrereq ? "TRUE":"FALSE";
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
            Trace.out("Executing grid config on nodes:" + Utils.strArrToString(nodes, ","));
            // A null argument array selects the giConfig overload without extra arguments; deploy
            // always passes a non-null array.
            if (additionalArgs  == null) {
                giHome.giConfig(m_giHomePath, wcName, m_giUser, m_responseFile, ignorePrereqStr, m_image.getVersion(),
                        nodes, m_userInfo);
            } else {
                Trace.out("Executing grid config on " + Utils.strArrToString(nodes, ",") + " with "
                        + Utils.strArrToString(additionalArgs, ","));
                giHome.giConfig(m_giHomePath, wcName, m_giUser, m_responseFile, ignorePrereqStr, m_image.getVersion(),
                        nodes, m_userInfo, additionalArgs);

            }
            Trace.out("Executing grid config on nodes: " + Utils.strArrToString(nodes, ",") + " completed");
            writeCkptSuc(ckptName);
        } catch (SoftwareHomeException | StoreException e) {
            Trace.out("Error while executing gridSetup.sh: " + e.getMessage());
            throw new OperationException(e);
        }

    }

    // adds the entry  "FASTDEPLOY_MODE=true" in crsconfig_params file
    private void updateConfig(String ckptName) throws OperationException {

        if (readGHCheckpoint(ckptName).equals("TRUE")) {
            Trace.out(ckptName + " is already complete, skipping it...");
            return;
        }

        // Path of the crsconfig_params file under the grid home; every cluster node is updated,
        // not only the first node.
        String crsConfigParamsFile = this.m_giHomePath + File.separator + CRSCONFIG_PARAMS_FILE;

        try {
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

            Trace.out("Updating config file:" + crsConfigParamsFile + " on node:" + this.m_firstNode);
            RemoteFactory rf = RemoteFactory.getInstance();
            for (String node : m_clusterNodes) {
             Trace.out("Updating config file:" + crsConfigParamsFile + " on node:" + node);
             // Matches an existing FASTDEPLOY_MODE line with any value and any surrounding
             // whitespace; such a line is rewritten in place rather than duplicated.
             String regex = "(^\\s*FASTDEPLOY_MODE=.*\\s*$)";
             boolean addEntry = true;
             // If the match check itself throws, addEntry is still true, so the error is swallowed
             // and the step falls back to appending the line. Once a match is found, a failure
             // during replacement is rethrown.
             try {
                 if (rf.fileContainsMatch(node, crsConfigParamsFile, regex, m_userInfo)) {
                     addEntry = false;
                     Trace.out("Replacing FASTDEPLOY_MODE entry in config file " + crsConfigParamsFile + "  in node " + node );
                     rf.replaceTextInFile(node, this.m_giHomePath, crsConfigParamsFile,
                           "^\\s*FASTDEPLOY_MODE=.*\\s*$", "FASTDEPLOY_MODE=true\\n", m_userInfo);
                 }
            } catch (CompositeOperationException|ExecException|InvalidArgsException e) {
                 if (!addEntry) {
                     throw e;
                 }
                 // ignore to add the entry instead of replace if FASTDEPLOY_MODE not found
             }
             if (addEntry) {
                  // sh -c "echo FASTDEPLOY_MODE=true >> <crsconfig_params>"
                  String cmd = "/bin/sh";
                  // The whole shell command is one argument, so the redirection is done by sh on
                  // the remote node, appending rather than overwriting the file.
                  String argStr = " -c \"echo FASTDEPLOY_MODE=true >> " + crsConfigParamsFile + "\"";
                  String[] args = new String[]{argStr};
                  String[] env = new String[0];
                  ExecCommandNoUserEq execcmd = RemoteFactory.getInstance().getExecCommandNoUserEq(new RemoteArgs(m_userInfo));
                  Trace.out("Adding FASTDEPLOY_MODE entry in config file" + crsConfigParamsFile + " in node" + node);
                  execcmd.runCmd(cmd, args, env, new String[]{node}, timeout);
             }
        }
        Trace.out("Updating config file:" + crsConfigParamsFile + " completed");
        // Success is written only after every node has been checked and updated; an error on any
        // node leaves this checkpoint at its start state.
        writeCkptSuc(ckptName);
        } catch (CompositeOperationException|ExecException|InvalidArgsException e) {
            Trace.out("Error while updating " + crsConfigParamsFile + ", error: " +  ((ManageableEntityException) e).getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Runs rootcrs.sh from the grid home on the given nodes, using the same executeRootScript call
     * as root.sh. deploy calls this twice with different checkpoint names, first for the first
     * node and then for the remaining nodes.
     */
    private void executeRootCRSScript(String[] nodes, String ckptName) throws OperationException {

        if (readGHCheckpoint(ckptName).equals("TRUE")) {
            Trace.out(ckptName + " is already complete, skipping it...");
            return;
        }

        try {

            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
            String scriptLoc = this.m_giHomePath + File.separator + ROOT_CRS_SH_SCRIPT;

            Trace.out("Executing " +  scriptLoc + " script on nodes:" + Utils.strArrToString(nodes, ","));
            giHome.executeRootScript(this.m_giHomePath, scriptLoc, nodes, this.m_userInfo);

            Trace.out("Executing " + scriptLoc + " script on nodes:" + Utils.strArrToString(nodes, ",")
                       + " completed");
            writeCkptSuc(ckptName);
        } catch (SoftwareHomeException e) {
            Trace.out("Error while executing rootcrs script: " + e.getMessage());
            throw new OperationException(e);
        }


    }

    /**
     * Deletes the extracted image zip from every cluster node once configuration has finished.
     * Only exceptions from the remote layer fail this step; the command result is not inspected.
     */
    private void cleanupImageFile(String ckptName) throws OperationException {

        if (readGHCheckpoint(ckptName).equals("TRUE")) {
            Trace.out(ckptName + "is already complete, skipping it...");
            return;
        }

        try {
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

            String[] env = new String[0];

            String cmd = "/bin/rm -f";
            String[] cmdArgs = new String[]{"-rf", zipFileName};
            Trace.out("Deleting file " + zipFileName + " on :" + Utils.strArrToString(giNodes, ","));

            ExecCommandNoUserEq execcmd = RemoteFactory.getInstance().getExecCommandNoUserEq(new RemoteArgs(this.m_userInfo));
            execcmd.runCmd(cmd, cmdArgs, env, giNodes, timeout);
            Trace.out("Deleting file " + zipFileName + " on :" + Utils.strArrToString(giNodes, ",") + " completed");

            writeCkptSuc(ckptName);
        } catch (InvalidArgsException|ExecException|CompositeOperationException e)  {
            Trace.out(e.getClass().getCanonicalName() + ": " + ((ManageableEntityException) e).getMessage());
            throw new OperationException(e);
        }

    }
}
