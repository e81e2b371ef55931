package oracle.gridhome.impl.operation;
import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.operation.UserActionOperation;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionGetter;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;

public class UserActionOperationImpl extends BaseOperationImpl implements UserActionOperation {
  private RemoteUserInfo m_uInfo = null;
  private String m_remoteNode = null;
  private String m_nodeList = null;
  private String m_instHostList  = null;
  private String m_uaDirPath = null;
  private String m_rootuaDirPath = null;
  private ExecType m_execType = null;
  private String m_curPhase = null;
  private String m_path = null;
  private boolean m_isShared = false; // True if shared file system is used
  private String m_dbcaNode = null;
  private boolean m_softwareOnly = false;
  private boolean m_firstInstBatch = false;
  private boolean m_lastInstBatch = false;
  private String m_dbname = null;
  private Boolean m_isRHPDataPatch = null;
  private boolean m_runRHPS = false;
  private boolean m_isExaPatch;
  /**
   * How user actions are run: LOCAL, CLIENT or REMOTE. Only setRemoteUInfo changes it here, and it
   * sets REMOTE.
   */
  private enum ExecType {
    LOCAL("LOCAL"), CLIENT("CLIENT"), REMOTE("REMOTE");
    private String m_method;
    
    private ExecType(String method) {m_method = method;}
    
    /**
     * Matches case-insensitively. A null or unknown value falls back to LOCAL rather than failing.
     */
    public static ExecType getEnumMember(String execType) {
      for (ExecType otype : ExecType.values()) {
        if (otype.m_method.equalsIgnoreCase(execType))
          return otype;
      }
      return ExecType.LOCAL;
    }
    
    public String toString() {return m_method;}
  }

  /**
   * Returns the RemoteUserInfo given to setRemoteUInfo if there is one, otherwise asks the base
   * class each time.
   */
  RemoteUserInfo getRemoteUInfo() throws OperationException {
  	if (m_uInfo != null)
  		return m_uInfo;
  	return getRemoteUserInfo();
  }
  /**
   * Giving remote credentials also switches the execution type to REMOTE.
   */
  void setRemoteUInfo(RemoteUserInfo uInfo) {
  	m_uInfo = uInfo;
  	Trace.out("Setting execution type to remote");
  	m_execType = ExecType.REMOTE;
  }
  void setPhase(String phase) {m_curPhase = phase;}
  void setIsShared(boolean isShared) {m_isShared = isShared;}
  void setSoftwareOnly(boolean softwareOnly) {m_softwareOnly = softwareOnly;}
  void setInstanceFirstBatch(boolean dbinstanceFirstBatch) {m_firstInstBatch = dbinstanceFirstBatch;}
  void setInstanceLastBatch(boolean dbinstanceLastBatch) {m_lastInstBatch = dbinstanceLastBatch;}
  void setNodeList(String nodes) {
    Trace.out("Node list is being set to " + nodes);
    m_nodeList = nodes;
  }
  void setInstanceHostList(String instHosts) {
    Trace.out("Node list is being set to " + instHosts);
    m_instHostList = instHosts;
  }
  void setDBCANode(String dbcaNode) {m_dbcaNode = dbcaNode;}
  void setPathForExecution(String path) {m_path = path;}
  void setDBName(String dbname) {m_dbname = dbname;}
  /**
   * The argument is unboxed into a primitive, so passing null throws NullPointerException.
   */
  void setRunRHPSFlag(Boolean runRHPS) {m_runRHPS = runRHPS;}
  void setIsRHPDataPatch(Boolean isRHPDataPatch) {m_isRHPDataPatch = isRHPDataPatch;}
  void setIsExaPatch(boolean isExaPatch) {m_isExaPatch = isExaPatch;}
  String getROOTUADirPath() {return m_rootuaDirPath;}
  String getUADirPath(){return m_uaDirPath;};
  /**
   * Copies as a non-root user action.
   */
  private void copyRemote(List<UserActionGetter> uaList) throws OperationException {
  	copyRemote(uaList, false);
  }

  /**
   * For each user action, creates its directory on the target nodes, copies the script, action
   * file, matching output files and wallet there, then hands ownership to the run-as owner.
   */
  private void copyRemote(List<UserActionGetter> uaList, boolean isRunAsRoot) throws OperationException {
    try {
      Trace.out("Copying useraction related files to remote node using sudo/root ...");
      Trace.out("Node list for useractions is " + m_nodeList);

      // Only the first entry of the comma-separated node list is used, and it is kept once set.
      // For "n1,n2", m_remoteNode is "n1".
      if (m_remoteNode == null) {
        m_remoteNode = Utils.convertStringToArray(m_nodeList)[0];
      }
      for (UserActionGetter uaInfo : uaList) {
          UserActionOperationType opType = uaInfo.getOpType();
        boolean allNodes = getRunOnAllNodes(uaInfo.getRunScope(), opType, uaInfo.isPre(), m_isShared);
        // This run scope always gets its files copied to every node, whatever getRunOnAllNodes
        // decided.
        if (uaInfo.getRunScope() == UserAction.RunScope.ONENODERUNNINGINSTANCE)
          allNodes = true;
        Trace.out(uaInfo.getUserActionName() + " will be copied to " + ((allNodes) ? "all nodes..." : "one node..."));
        String dirToCopy = getUserActionBaseLocation() + File.separator + uaInfo.getUserActionName();
        // Root user actions are read from the secure file directory instead of the per-user base
        // location.
        if (isRunAsRoot) {
        	dirToCopy = GHConstants.SECUREFILE_DIR + File.separator + uaInfo.getUserActionName();
        }

		Trace.out("dir to copy : %s", dirToCopy);
        // Root actions land under the ROOTUA_BASEDIR parameter, and all others under m_uaDirPath.
        String uaDirPath = isRunAsRoot ? 
         getParamValue(InternalParameter.ROOTUA_BASEDIR.toString()): m_uaDirPath ;
        RemoteFactory remoteFactory = RemoteFactory.getInstance();
        RemoteUserInfo uinfo = getRemoteUInfo();
	 	// This returns from the whole method, not just this iteration, so with restauth no user
	 	// action in the list is copied.
	 	if (uinfo != null && uinfo.getPluginName() != null && uinfo.getPluginName().equals("restauth") ) {
			Trace.out("Skip copying useraction file for restauth");
			return;
		}

        String owner = isRunAsRoot ? "root" : getOwner();
	 	Trace.out("owner : %s", owner);
        // The copy user defaults to the remote user name, or "root" if there is none. rhpcauth and
        // sshkey copy as the file owner, and dbuser copies as the plugin's "user" argument.
        String asUser = (uinfo != null && uinfo.getUsername() != null) ? uinfo.getUsername() : "root";
		if (uinfo.getPluginName() != null && (uinfo.getPluginName().equals("rhpcauth") ||
				uinfo.getPluginName().equals("sshkey") )) {
			asUser = owner;
		} else if (uinfo.getPluginName() != null && uinfo.getPluginName().equals("dbuser")) {
			asUser = (uinfo.getPluginArgs() != null) ? (String) uinfo.getPluginArgs().get("user") : asUser;
		} 
		Trace.out("asUser for useraction : %s", asUser);

        try {
          RemoteArgs remArgs = new RemoteArgs(uinfo);
          ExecCommandNoUserEq execCmd = remoteFactory.getExecCommandNoUserEq(remArgs);
          Trace.out("creating dir %s on nodes %s...", new Object[]{uaDirPath, m_nodeList});
          // Root-run directories get 700 and all others 770, on both the base directory and the
          // per-action directory.
          remoteFactory.createDirOnNodes(Utils.convertStringToArray(m_nodeList), uaDirPath, asUser, uinfo,
                Integer.valueOf(isRunAsRoot ? 700 : 770));
             
             Trace.out("forcing allnodes...");
             // From here on the copy always targets every node in m_nodeList, whatever the earlier
             // scope check decided.
             allNodes = true;
          if (allNodes) {
            Trace.out("creating dir %s on all nodes ...", 
                uaDirPath + File.separator + uaInfo.getUserActionName());
            remoteFactory.createDirOnNodes(Utils.convertStringToArray(m_nodeList), 
                uaDirPath + File.separator + uaInfo.getUserActionName(), asUser, uinfo,
                    Integer.valueOf(isRunAsRoot ? 700 : 770));
            // Only the script's file name is kept. For script "/tmp/x/run.sh" and action "ua1",
            // dirToCopy/run.sh goes to uaDirPath/ua1/run.sh.
            remoteFactory.copyFileToNodes(dirToCopy + File.separator +
                                   Paths.get(uaInfo.getActionScript()).getFileName().toString(),
                                   Utils.convertStringToArray(m_nodeList), uaDirPath + File.separator + uaInfo.getUserActionName() +
                                   File.separator + Paths.get(uaInfo.getActionScript()).getFileName().toString(), 
                                   false, uinfo, asUser, 300);
            if (uaInfo.getActionFile() != null) {
              Trace.out("copying action file %s to all nodes ...", uaInfo.getActionFile());
              remoteFactory.copyFileToNodes(dirToCopy + File.separator +
                                     Paths.get(uaInfo.getActionFile()).getFileName().toString(),
                                     Utils.convertStringToArray(m_nodeList), uaDirPath + File.separator + uaInfo.getUserActionName() +
                                     File.separator + Paths.get(uaInfo.getActionFile()).getFileName().toString(), 
                                     false, uinfo, asUser, 300);
            }
            copyOutputFiles(uaInfo, Utils.convertStringToArray(m_nodeList), uaDirPath, uinfo, asUser, remoteFactory);
            copyUserActionWallet(Utils.convertStringToArray(m_nodeList), 
                uaDirPath + File.separator + uaInfo.getUserActionName(), uinfo, asUser, remoteFactory);
            Trace.out("changing file owner ...");
            // Runs after all copies, so everything under uaDirPath, including files copied as
            // asUser, ends up owned by owner.
            execCmd.runCmd("/bin/chown", new String[]{"-R", owner, uaDirPath}, 
                           Utils.convertStringToArray(m_nodeList), 300);
          } else {

    		  Trace.out("creating dir %s on node %s ...", 
                new Object[]{uaDirPath + File.separator + uaInfo.getUserActionName(),
                m_remoteNode});
            remoteFactory.createDirOnNodes(new String[]{m_remoteNode}, 
                uaDirPath + File.separator + uaInfo.getUserActionName(), asUser, uinfo,
                    Integer.valueOf(isRunAsRoot ? 700 : 770));
            Trace.out("copying action script %s to node %s ...", 
                new Object[]{uaInfo.getActionScript(), m_remoteNode});

            remoteFactory.copyFileToNodes(dirToCopy + File.separator + 
                                   Paths.get(uaInfo.getActionScript()).getFileName().toString(),
                                   new String[]{m_remoteNode}, uaDirPath + File.separator + uaInfo.getUserActionName() +
                                   File.separator + Paths.get(uaInfo.getActionScript()).getFileName().toString(),
                                   false, uinfo, asUser, 300);
            if (uaInfo.getActionFile() != null) {
              Trace.out("copying action file %s to node %s ...", new Object[]{uaInfo.getActionFile(),
                         m_remoteNode});
              remoteFactory.copyFileToNodes(dirToCopy + File.separator + 
                                     Paths.get(uaInfo.getActionFile()).getFileName().toString(),
                                     new String[]{m_remoteNode}, uaDirPath + File.separator + uaInfo.getUserActionName() +
                                     File.separator + Paths.get(uaInfo.getActionFile()).getFileName().toString(),
                                     false, uinfo, asUser, 300);
              
            }
            copyOutputFiles(uaInfo, new String[]{m_remoteNode}, uaDirPath, uinfo, asUser, remoteFactory);
            copyUserActionWallet(new String[]{m_remoteNode}, 
                uaDirPath + File.separator + uaInfo.getUserActionName(), uinfo, asUser, remoteFactory);
            Trace.out("changing file owner ...");
            execCmd.runCmd("/bin/chown", new String[]{"-R", owner, uaDirPath},
                    new String[] { m_remoteNode }, 300);
          }
        } catch (ExecException e) {
          Trace.out("ExecException: " + e.getMessage());
          throw new OperationException(e);
        } catch (InvalidArgsException e) {
          Trace.out("InvalidArgsException: " + e.getMessage());
          throw new OperationException(e);
        } catch (CompositeOperationException e) {
          Trace.out("CompositeOperationException: " + e.getMessage());
          throw new OperationException(e);
        }
      }
    } catch (UserActionException e) {
      Trace.out("InvalidArgsException: " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Copies earlier action output into this action's directory. OutputFrom is a comma-separated
   * list. Every file in the output directory whose name ends with "<entry>.out" is copied. With
   * "ua0,ua2", "job_ua0.out" and "ua2.out" both match. A file matching several entries is copied
   * once per entry.
   */
  private void copyOutputFiles(UserActionGetter uaInfo, String[] nodes, String uaDirPath, RemoteUserInfo uinfo, 
                               String asUser, RemoteFactory remoteFactory) 
                               throws OperationException, InvalidArgsException, ExecException, CompositeOperationException {
    String[] outputFromList = (uaInfo.getOutputFrom() != null) ? 
                              uaInfo.getOutputFrom().split(",") : new String[0];
    File actionOutputDir = null;
    if (outputFromList.length > 0) {
      try {
        String jobid = getParamValue(InternalParameter.JOB_ID.toString());
        // The directory is <RHP base>/customactions, with "/jobid_<id>" added only when a
        // non-empty JOB_ID parameter exists.
        actionOutputDir = new File(GridHomeFactory.getInstance().getRHPBaseLoc() +
                                   "/customactions" +
                                   ((jobid != null && !jobid.isEmpty()) ? "/jobid_" + jobid : ""));
      } catch (SoftwareModuleException e) {
        throw new OperationException(e.getMessage());
      }
      String[] outputFiles = actionOutputDir.list();
      // the output directory may not exist yet
      if (outputFiles == null) {
        return;
      }
      for (String outputFrom : outputFromList) {
        for (String outputFile : outputFiles) {
          if (outputFile.endsWith(outputFrom + ".out")) {
            Trace.out("Outut file " + outputFile + 
                      " will be  copied to nodes " + nodes + 
                      " for useraction " + uaInfo.getUserActionName());
            remoteFactory.copyFileToNodes(actionOutputDir + File.separator + outputFile,
                                          nodes,
                                          uaDirPath + File.separator + uaInfo.getUserActionName() + 
                                          File.separator + outputFile, false, uinfo, asUser, 300);
                           
          }
        }
      }
    }
  }

  /**
   * Stores the action script and file under the user action's name. When the files are available
   * here, it copies them from the client node into the base location. Otherwise CopyOperationImpl
   * sends them to the server. Either argument may be null and is then skipped.
   */
  void storeFiles(String actionScript, String actionFile) throws OperationException {
    String user = getParamValue(InternalParameter.USERNAME.toString());
	getParamValue(InternalParameter.CLUSTERNAME.toString());
	String userActionName = getArgValue(GridHomeOption.USERACTION.toString());
    String clientNode = getParamValue(InternalParameter.CLIENT_NODE.toString());
    
    if (isUserActionFilesAvailable()) {
      try {
        Trace.out("Copying file to shared storage. Executing from GHS ...");
        String dirPath = getUserActionBaseLocation() +
                         File.separator + userActionName;
        Trace.out("Storing script " + actionScript + " and file " + actionFile + 
                   " in directory: " + dirPath + " ...");
        FileAndDirectoryUtil dir = new FileAndDirectoryUtil(dirPath);
        // The action directory is created for the USERNAME parameter's user before any file is
        // copied into it.
        dir.createDir(user);
        String[] scriptArr = null;
        String scriptName = null;
        if (actionScript != null) {
          // Splitting on the separator keeps the last path element as the stored name.
          // "/a/b/run.sh" gives "run.sh".
          scriptArr = actionScript.split(File.separator);
          scriptName = scriptArr[scriptArr.length - 1];
        }
        String[] fileArr = null;
        String fileName = null;
        if (actionFile != null) {
          fileArr = actionFile.split(File.separator);
          fileName = fileArr[fileArr.length - 1];
        }
		    // With no client node given and no container, files are copied from the local host.
		    if (clientNode == null && m_noContainer) {
			    clientNode = new Util().getLocalHostName();
	      }
        if (actionScript != null) {
          FileAndDirectoryUtil script = new FileAndDirectoryUtil(actionScript);
          script.copyFrom(clientNode, dirPath + File.separator + scriptName);
        }
        if (actionFile != null) {
          FileAndDirectoryUtil actFile = new FileAndDirectoryUtil(actionFile);
          actFile.copyFrom(clientNode, dirPath + File.separator + fileName);
        }
        Trace.out("Script and file stored successfuly");
      } catch (FileAndDirectoryException | UtilException e) {
        Trace.out("%s : %s ", new Object[]{e.getClass().getCanonicalName(), e.getMessage()});
        throw new OperationException(e);
      }
    } else {
      Trace.out("Copying file to shared storage. Executing from GHC ...");
      CopyOperationImpl cpOp = new CopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, 
                                                     parametersToString(),
                                                     argumentsToString());
      String dirPath = userActionName;
      Trace.out("Storing script " + actionScript + " and file " + actionFile + 
                 " in dir: " + dirPath + " on GHS ...");    
      String[] scriptArr = null;
      String scriptName = null;
      if (actionScript != null) {
        scriptArr = actionScript.split(File.separator);
        scriptName = scriptArr[scriptArr.length - 1];
      }
      String[] fileArr = null;
      String fileName = null;
      if (actionFile != null) {
        fileArr = actionFile.split(File.separator);
        fileName = fileArr[fileArr.length - 1];
      }
      // copyTo is called only when at least one file was given. The script is listed before the
      // action file.
      if (actionScript != null || actionFile != null) {
        List<String> filesToBeCopied = new ArrayList<String>();
        if (actionScript != null)
          filesToBeCopied.add(actionScript);
        if (actionFile != null) 
          filesToBeCopied.add(actionFile);            
        String copyActionFileResult = cpOp.copyTo(clientNode, filesToBeCopied, dirPath);
    	Trace.out("copyActionFileResult: " + copyActionFileResult);
      }
    }
  }
}
