/*
 * Runs user-defined action scripts on cluster nodes and removes a staged directory afterwards.
 * executeUserActions walks a map from each action to whether it runs on all nodes. For each action
 * it narrows the node list by run scope, appends a chain-list argument, picks either every node or
 * a single node, and then dispatches. When remote user info is given, dispatch goes through a
 * remote executor; otherwise it goes through a privileged GH_SRVMHELPER submission on the local
 * cluster. A failure stops the loop only when the action's on-error setting is ABORT, and progress
 * text goes to the listener given at construction.
 */
package oracle.gridhome.impl.swhome;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.RemoteListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.GHSRVMHELPERException;
import oracle.gridhome.impl.common.GHSRVMHELPERUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionGetter;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class UserActionExec {
	/**
	 * 5*60*60 = 18000, passed to runCmd as the timeout by cleanup's remote delete, and by action
	 * runs whenever m_timeout is not positive.
	 */
	private static final int    EXEC_TIMEOUT = 5*60*60;
	/**
	 * Used instead of baseDir/actionName/script when the remote plugin name is "restauth"; the
	 * trailing slash lets the script name be appended directly.
	 */
	private static final String EXACC_USERACTION_DIR = "/var/opt/oracle/managed/fpp/useractions/";

	private MessageBundle m_msgBndl;
	private ProgressListener m_plistener;
	/**
	 * Zero, the default from the one-argument constructor, means "use EXEC_TIMEOUT"; only a
	 * positive value overrides it.
	 */
	private int m_timeout = 0;

	public UserActionExec(ProgressListener plistener) {
		m_plistener = plistener;
		m_msgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
		m_msgBndl.setPackage("oracle.gridhome.resources");
	}
	
	/**
	 * A timeout of zero or below behaves exactly like the one-argument constructor, because both
	 * run paths test m_timeout > 0.
	 */
	public UserActionExec(ProgressListener plistener, int timeout) {
		m_plistener = plistener;
		m_msgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
		m_msgBndl.setPackage("oracle.gridhome.resources");
		m_timeout = timeout;
	}

	/**
	 * With uinfo, runs "/bin/rm -rf baseDir" as owner on every node in nodeList; without it, asks
	 * the privileged helper to run deleteDir with the comma-joined node list. Every checked
	 * failure is wrapped in SoftwareHomeException.
	 */
	public void cleanup(String owner, String baseDir, String[] nodeList, RemoteUserInfo uinfo) throws SoftwareHomeException {
		if (uinfo != null) {
			Trace.out("Performing remote cleanup...");
			try {
				RemoteFactory remoteFactory = RemoteFactory.getInstance();
				RemoteArgs remArgs = new RemoteArgs(uinfo);
				remArgs.setAsUser(owner);
				ExecCommandNoUserEq remExecCmd = remoteFactory.getExecCommandNoUserEq(remArgs);
				remExecCmd.runCmd("/bin/rm -rf", new String[] {baseDir}, nodeList, EXEC_TIMEOUT);
				Trace.out("Cleanup successful");
			} catch (InvalidArgsException e) {
				Trace.out("InvalidArgsException: " + e.getMessage());
				throw new SoftwareHomeException(e);
			} catch (ExecException e) {
				Trace.out("ExecException: " + e.getMessage());
				throw new SoftwareHomeException(e);
			} catch (CompositeOperationException e) {
				Trace.out("CompositeOperationException: " + e.getMessage());
				throw new SoftwareHomeException(e);
			}
		}
		else {
			Trace.out("Performing local cleanup...");
			try {
				String deleteDirCmd = "deleteDir";
				String[] cmdArgs = {deleteDirCmd, Utils.strArrToList(nodeList), baseDir};
				SuperUserCmd su = new SuperUserCmd();
				Map<String, AdminResult> rslt = su.submit("GH_SRVMHELPER", owner, cmdArgs);
				// Only the local node's entry in the result map is examined; a non-zero status
				// raises its message as the exception text.
				if ((rslt.get(Cluster.getLocalNode())).getStatus() != 0)
				{
					Trace.out("Cleanup failed");
					throw new SoftwareHomeException(rslt.get(Cluster.getLocalNode()).getMsg());
				}
				Trace.out("Cleanup successful");
			} catch (UtilException e) {
				Trace.out("UtilException: " + e.getMessage());
				throw new SoftwareHomeException(e);
			} catch (SoftwareModuleException e) {
				Trace.out("SoftwareModuleException: " + e);
				throw new SoftwareHomeException(e);
			} catch (NotExistsException e) {
				Trace.out("NotExistsException: " + e);
				throw new SoftwareHomeException(e);
			} catch (ClusterException e) {
				Trace.out("ClusterException: " + e);
				throw new SoftwareHomeException(e);
			}
		}
	}

	/**
	 * Entry point for instance batches; isExaPatch is fixed to false, and instNodeList plus the
	 * batch flags drive the instance-based run scopes.
	 */
	public void executeUserActions(Map<UserActionGetter, Boolean> uaInfoMap, String owner, String baseDir, String[] args, String[] nodeList, 
			RemoteUserInfo uinfo, Boolean firstNode, Boolean lastNode, boolean firstInstBatch, boolean lastInstBatch, String[] instNodeList) throws SoftwareHomeException {
		executeUserActions(uaInfoMap, owner, baseDir, args, nodeList, uinfo, firstNode, lastNode,false, firstInstBatch, lastInstBatch, instNodeList);
	}

	/**
	 * Entry point without instance data: instNodeList is null, so any action with an
	 * instance-based run scope is skipped by the check below.
	 */
	public void executeUserActions(Map<UserActionGetter, Boolean> uaInfoMap, String owner, String baseDir, String[] args, String[] nodeList, 
	                               RemoteUserInfo uinfo, Boolean firstNode, Boolean lastNode, boolean isExaPatch) throws SoftwareHomeException {
		executeUserActions(uaInfoMap, owner, baseDir, args, nodeList, uinfo, firstNode, lastNode, isExaPatch, false, false, null);
	}

	private void executeUserActions(Map<UserActionGetter, Boolean> uaInfoMap, String owner, String baseDir, String[] args, String[] nodeList, 
			RemoteUserInfo uinfo, Boolean firstNode, Boolean lastNode, boolean isExaPatch, boolean isFirstInstBatch, boolean isLastInstBatch, String[] instNodeList) throws SoftwareHomeException {

		RemoteFactory remoteFactory = null;
		String plsnrArg = null;
		String[] nodeArr = null;
		remoteFactory = RemoteFactory.getInstance();

		Set<UserActionGetter> uaInfoList = uaInfoMap.keySet();
		
		String scriptName;
		// nodeList and args are reassigned inside the loop, so the originals are restored at the
		// top of each iteration; otherwise one action's narrowed nodes or appended argument would
		// leak into the next.
		String[] nodeListOrig = nodeList;
		String[] argsOrig = args;
		for (UserActionGetter uaInfo : uaInfoList) {
			scriptName = getScriptName(uaInfo.getActionScript());
			nodeList = nodeListOrig;
			args = argsOrig;
			boolean isPre = uaInfo.isPre();
			Trace.out("is useraction runscope pre? " + isPre); 
			if (firstNode != null) {
					Trace.out(" FirstNode :" + firstNode.toString());
			}else {
					Trace.out(" Null firstnode");
			}

			if (lastNode != null) {
					Trace.out(" LastNode :" + lastNode.toString());
			}else {
					Trace.out("null lastnode as well");
			}
			
			String filePath = baseDir + File.separator + uaInfo.getUserActionName() + File.separator + scriptName;
			if (uinfo != null && uinfo.getPluginName() != null && uinfo.getPluginName().equals("restauth")) {
				Trace.out("set the filePath to " + EXACC_USERACTION_DIR);
				filePath = EXACC_USERACTION_DIR + scriptName;
			}
			Trace.out("Executing " + filePath);
			// The map value decides all-nodes versus single-node execution for this action.
			boolean allNodes = (boolean) uaInfoMap.get(uaInfo);
			Trace.out("Execute on all nodes: " + allNodes);
			
			try {
				
				// for instance based run scopes, restrict the node list to the nodes running an instance
								
				UserAction.RunScope rsc = uaInfo.getRunScope();
				// This local shadows the field and is reassigned from this.m_msgBndl before each
				// use.
				MessageBundle m_msgBndl;
				String dbName = null;
				boolean oneNodeRunningInstance = false;
				Trace.out("Run scope for this UA is " + rsc);
				if (rsc == UserAction.RunScope.ALLNODESRUNNINGINSTANCE
					|| rsc == UserAction.RunScope.ONENODERUNNINGINSTANCE
						|| rsc == UserAction.RunScope.AUTORUNNINGINSTANCE) {
			    
					// Instance-based scopes cannot run without the instance node list, so the
					// action is skipped with only a trace line and no progress message.
					if (instNodeList == null) {
						Trace.out("Instance node list is null, cannot run the runscope " + rsc + " ...");
						continue;
					} else { 
							Trace.out("nodes list " + String.valueOf(Arrays.asList(nodeList)) + " instNodeList " +
							String.valueOf(Arrays.asList(instNodeList)));
					 
					 Trace.out("isFirstBatch " + isFirstInstBatch + " is last batch " +  isLastInstBatch);
					 oneNodeRunningInstance = (rsc == UserAction.RunScope.ONENODERUNNINGINSTANCE)?true:false;
					// Example: nodeList [n1,n2] with instNodeList [n3] skips an ALLNODES or AUTO
					// action. With instNodeList [n2,n3], the action runs on [n2,n3], because the
					// list is replaced rather than intersected. ONENODERUNNINGINSTANCE is never
					// skipped here.
					if (!oneNodeRunningInstance && Collections.disjoint(Arrays.asList(nodeList), Arrays.asList(instNodeList))){
							Trace.out("For non-onenode run scope, the nodelist and instance nodelist cannot be disjoint");
							continue;
					} else {
						nodeList = instNodeList;
							
						}
				}
				} 
				
				// Defaults to the full list and is replaced by a one-element array further down
				// when the action is not for all nodes.
				nodeArr = nodeList;
				RemoteArgs remArgs = null;
				ExecCommandNoUserEq execCmd = null;
				if (uinfo != null) {
					remArgs = new RemoteArgs(uinfo);
					remArgs.setAsUser(owner);
					remArgs.setListener(new RemoteListener(m_plistener));
					execCmd = remoteFactory.getExecCommandNoUserEq(remArgs);
				}
				
				// get the db name if exists for MOVE_DB type UA
				if (uaInfo.getOpType() == UserActionOperationType.MOVE_DATABASE){
					// An argument "RHP_DBNAME=orcl" yields "orcl". The last matching argument
					// wins, and any text after a second '=' is dropped.
					for (String arg: args){
						if (arg.contains("RHP_DBNAME")){
							// split on = and get the second part
							dbName = arg.split("=")[1];
						}
					}
				}
				
				// add a environment parameter RHP_UA_CHAIN_LIST=<outputfrom> 
				// for all UAs
				
				String[] copyArgs = new String[args.length + 1];
				// args always grows by one slot; it holds an empty string when the action has no
				// output-from value, so the position stays predictable for the script.
				for (int i = 0; i < args.length; i++){
					copyArgs[i] = args[i];
				}
				
				copyArgs[args.length] = (uaInfo.getOutputFrom() != null)? 
						"RHP_UA_CHAIN_LIST=" + 
						uaInfo.getOutputFrom().toString() : "";
				
				args = copyArgs;
				
				// The all-nodes progress message is written only when the run is remote or a
				// database name is known; a local run without a database name prints nothing here.
				if (allNodes) {
				    //check for dbName here 
					if (dbName == null && uinfo != null) {	
						
						m_msgBndl = this.m_msgBndl;
						writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTING_USERACTION_NODES, 
							false, uaInfo.getUserActionName(), (Object)Utils.strArrToList(nodeList)));
						
					} else if (dbName != null){
						
						m_msgBndl = this.m_msgBndl;
						writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTING_USERACTION_DB, 
								false, uaInfo.getUserActionName(), dbName, (Object) Utils.strArrToList(nodeList))); 
						
					} 
				} else {
					
					// run on a single node: the first/last instance batch for ONENODERUNNINGINSTANCE,
					// otherwise the first/last node, or whenever no node position was given
					
					if (	((oneNodeRunningInstance 
							&& ((isPre && isFirstInstBatch) || (!isPre && isLastInstBatch)))
							|| ( !oneNodeRunningInstance 
						         && ((isPre && Boolean.TRUE.equals(firstNode)) || (!isPre && Boolean.TRUE.equals(lastNode))
							         || (firstNode == null && lastNode == null))))
						) 
					{			
						// Examples: a pre action runs when firstNode is TRUE, a post action when
						// lastNode is TRUE, and either runs when both are null. For
						// ONENODERUNNINGINSTANCE, the first or last instance batch decides
						// instead. The chosen node is nodeList[0], which for instance scopes is
						// the first instance node.
						Trace.out("Execution of useraction only on the specific node");
						if (dbName == null && uinfo != null) {
						
							m_msgBndl = this.m_msgBndl;
							writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTING_USERACTION_NODES, 
							false, uaInfo.getUserActionName(), (Object) nodeList[0]));
						
						} else if (dbName != null) {

							m_msgBndl = this.m_msgBndl;
							writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTING_USERACTION_DB, 
							false, uaInfo.getUserActionName(), dbName, (Object) nodeList[0]));
						} 

						nodeArr = new String[1];
						nodeArr[0] = nodeList[0];
					} else {							
						// A single-node action that matches none of these positions is skipped for
						// this call; another call with the matching node or batch flags runs it.
						Trace.out("Nothing to execute.. exiting....");
						continue;
					}
				}	
				
				if (uinfo != null) {
					// Remote execution passes the extended args and nodeArr straight to runCmd
					// with the effective timeout.
					Trace.out("Executing user action with timeout" + (m_timeout > 0 ? m_timeout : EXEC_TIMEOUT));
					execCmd.runCmd(filePath, args, nodeArr, (m_timeout > 0 ? m_timeout : EXEC_TIMEOUT));
				} else {
					Trace.out("Performing local execution on the cluster...");
					String uaInfoStr = getUAInfoString(uaInfo, allNodes);
					// Builds "host:port", or "host:port:opuid" when the listener has an operation
					// id, so the helper can report progress back to this listener.
					if (m_plistener.getListenerOpUID() != null) 
					{
						plsnrArg = m_plistener.getListenerHost() + ":" + Integer.toString(m_plistener.getListenerPort()) + ":" + m_plistener.getListenerOpUID();
					}
					else 
					{
						plsnrArg = m_plistener.getListenerHost() + ":" + Integer.toString(m_plistener.getListenerPort());
					}
					String cmd = "-executeUserActions";
					// Layout sent to the helper: flag, base dir, the bracketed action descriptor,
					// comma-joined args, comma-joined target nodes, and listener address.
					String[] cmdArgs = {cmd, baseDir, uaInfoStr, Utils.strArrToList(args), Utils.strArrToList(nodeArr), plsnrArg};
					
					// For an Exa patch, the same arguments are prefixed with the srvmhelper path
					// under the CRS home and run as root through GHSRVMHELPERUtil, together with
					// the SRVCTL version read from that home.
					if (isExaPatch) {
						//get CRS home and SRVMCTL version
						Util util = new Util();
						String crsHome = util.getCRSHome();
						ClusterwareInfo crsInfo = new ClusterwareInfo();
						Version homeVersion = crsInfo.getSRVCTLVersion(crsHome);
				
						List<String> command = new ArrayList<>(Arrays.asList(cmdArgs));
						String srvmhelperLoc = crsHome + "/srvm/admin/srvmhelper";
						command.add(0, srvmhelperLoc);
						Trace.out (" command is : "  +command);
						
						GHSRVMHELPERUtil helper = new GHSRVMHELPERUtil("root");
						try
						{
							helper.executeRHPHelper("-execCmd", command, crsHome, null, crsHome, plsnrArg, homeVersion.toString(), false);
						}
						catch (GHSRVMHELPERException e)
						{
							Trace.out("GHSRVMHELPERException: " + e.getMessage());
							throw new SoftwareHomeException(e);
						}
							
					} else if (owner != null && owner.equals("root")) {
							
							// For a root owner, each node gets its own submission with that single
							// node name in the node field; other owners get one submission
							// covering all of nodeArr.
							for (String node : nodeArr) {
								
								String[] cmdArgsArr = {cmd, baseDir, uaInfoStr, Utils.strArrToList(args), node, plsnrArg};
								SuperUserCmd sCmd = new SuperUserCmd();
								sCmd.submit (owner, Arrays.asList(new String[]{node}), "GH_SRVMHELPER", cmdArgsArr);
								
							}
						}
					else {
					
						SuperUserCmd sCmd = new SuperUserCmd();
						sCmd.submit("GH_SRVMHELPER", owner, cmdArgs);
					}
					
				}
				
				// The completion message is written only for remote runs, matching the start
				// messages, which also depend mostly on uinfo.
				if (uinfo != null) {
					m_msgBndl = this.m_msgBndl;
					writeProgress(m_msgBndl.getMessage(PrGhMsgID.DONE_EXECUTING_USERACTION, false, uaInfo.getUserActionName()));
				}
						
				Trace.out("UserAction " + uaInfo.getUserActionName() + " executed successfully...");
			} catch (ExecException | CompositeOperationException | InvalidArgsException | UserActionException | UtilException | NotExistsException | InstallException e) {
				Trace.out(e.getClass().getSimpleName() + ": " + e.getMessage());
				// ABORT turns the failure into UA_EXEC_FAIL and ends the loop, so later actions do
				// not run; any other setting logs a warning and continues with the next action.
				if (uaInfo.getOnError() == UserAction.OnError.ABORT) {
					throw new SoftwareHomeException(e, PrGhMsgID.UA_EXEC_FAIL, uaInfo.getUserActionName());
				}
				else {
					Trace.out("WARNING: " + uaInfo.getUserActionName() + " failed!");
				}
			} catch (SoftwareModuleException e) {
				Trace.out(e.getClass().getSimpleName() + ": " + e.getMessage());
				if (uaInfo.getOnError() == UserAction.OnError.ABORT)
				{
					throw new SoftwareHomeException(e, PrGhMsgID.UA_EXEC_FAIL, uaInfo.getUserActionName());
				}	
				else {
					Trace.out("WARNING: " + uaInfo.getUserActionName() + " failed!");
				}
			}
		}
	}

	// Return a string of the form: [useraction name,script name,allNodes (1/0),abort on error (1/0)]
	private String getUAInfoString(UserActionGetter uaInfo, Boolean allNodes) {
		StringBuilder sb = new StringBuilder();
		
		sb.append("[" + uaInfo.getUserActionName() + "," +
				getScriptName(uaInfo.getActionScript()) + "," +
				((allNodes) ? "1" : "0") + "," +
				((uaInfo.getOnError() == UserAction.OnError.ABORT)? "1" : "0") + "]");
		
		Trace.out("Transformed the useraction list to the following string:\n" + sb.toString());
		return sb.toString();
	}
	

	private String getScriptName(String actionScript) {
		// Splits on the platform separator and keeps the last piece; "/a/b/run.sh" gives "run.sh",
		// and a bare name comes back unchanged.
		String[] scriptArr = actionScript.split(File.separator);
		String scriptName = scriptArr[scriptArr.length - 1];
		return scriptName;
	}
	
	public void writeProgress(String msg)
	{
	    
	 // Without a listener, the message goes only to the trace output, so nothing is lost silently.
	 if (m_plistener != null) {
			m_plistener.write(msg);
		}
		else {
			Trace.out("Progress listener not initialized: Following progress message not written: \n" + msg);
		}
	}
}
