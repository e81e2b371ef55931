package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.swhome.OracleGIHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nativesystem.UnixSystem;
import oracle.ops.mgmt.trace.Trace;

public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation
{
	/**
	 * Filled from the USERNAME parameter on first use in provLPMHome; localMountTransfer falls
	 * back to it when no owner is passed.
	 */
	String m_user     = null;

	/**
	 * Keeps the role of each node that is not in the comma-separated success list, so nodes and
	 * roles are parallel arrays matched by index. The match is case-sensitive, and null comes back
	 * when every node succeeded.
	 */
	private String[] updateRolesArray(String[] nodes, String sucNodes,
			String[] roles)
	{
		ArrayList<String> rolesList = new ArrayList<String>();
		List<String> sucNodeList = new ArrayList<String>(Arrays.asList(sucNodes
				.split(",")));
		for (int i = 0; i < nodes.length; i++)
		{
			if (!sucNodeList.contains(nodes[i]))
			{
				rolesList.add(roles[i]);
			}
		}
		// return the array only if it has entries
		if (rolesList.isEmpty())
		{
			return null;
		}
		return rolesList.toArray(new String[rolesList.size()]);

	}



	/**
	 * Fails if any node already holds the inventory location file. A node whose check throws is
	 * treated as not having the file and does not stop the operation.
	 */
	private void checkOraInstFile(String[] nodes, RemoteUserInfo uinfo)
			throws OperationException
	{
		ArrayList<String> nodeArrList = new ArrayList<String>();
		ArrayList<String> nodeArrListWithFile = new ArrayList<String>();
		UnixSystem system = (UnixSystem) new SystemFactory().CreateSystem();
		String oraInstFileLoc = system.getOraInstLoc();
		RemoteFactory rFact = RemoteFactory.getInstance();
		for (String node : nodes)
		{
			try
			{
				if (!rFact.isFileExists(oraInstFileLoc, node, uinfo))
				{
					nodeArrList.add(node);
				}
				else
				{
					nodeArrListWithFile.add(node);
				}

			}
			catch (InvalidArgsException | ExecException e)
			{
				// ignore this exception
				Trace.out("Ignore failure to identify if orainst file exists :"
						+ e.getMessage());
			}
		}
		if (!nodeArrListWithFile.isEmpty())
		{
			throw new OperationException(m_msgBndl.getMessage("1636", false,
					new Object[]
					{ Utils.strListToList2(nodeArrListWithFile) }));
		}

	}

	/**
	 * Picks the nodes whose inventory lists exactly one home, either an empty path or the CRS home
	 * itself. A node that fails the lookup is left out, and null is returned when no node
	 * qualifies or the helper cannot be created.
	 */
	private String[] getInventoryDeleteNodes(String crsHome, String[] nodeArr,
			RemoteUserInfo uinfo, String user)
	{
		ArrayList<String> invDelNodesList = new ArrayList<String>();
		try
		{

			RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uinfo, user);
			if (null != nodeArr)
			{
				for (String node : nodeArr)
				{
					try
					{
						String[] oracleHomes = rhphelper.getOracleHomes(node);
						if (null != oracleHomes && oracleHomes.length == 1
								&& (oracleHomes[0].isEmpty() || isSamePath(crsHome, oracleHomes[0])))
						{
							invDelNodesList.add(node);
						}
					}
					catch (CmdToolUtilException | InvalidArgsException
							| OperationException cue)
					{
						Trace.out("Exception on checking inventory on node "
								+ node + " with message " + cue.getMessage());
					}
				}
			}

		}
		catch (CmdToolUtilException | InvalidArgsException e)
		{
			Trace.out("Ignore Exception : " + e.getMessage());
		}

		if (!invDelNodesList.isEmpty())
		{
			return invDelNodesList
					.toArray(new String[invDelNodesList.size()]);
		}
		return null;
	}

	/**
	 * Provisions an LPM home without a working copy name.
	 * @throws OperationException
	 */

	public void provLPMHome() throws OperationException {
		provLPMHome(null);
	}

	public void provLPMHome(String wcName) throws OperationException
	{
		String auPath = getArgValue(GridHomeOption.AUPATH.toString());
		String agPath = getArgValue(GridHomeOption.AGPATH.toString());
		String localPath = getArgValue(GridHomeOption.PATH.toString());

		// A missing AG path, an empty one or the literal text "null" means no LPM home, so nothing
		// is set up or provisioned.
		if(agPath == null || agPath.isEmpty() || agPath.equals("null"))
			return;

		if(m_user==null)
			m_user = getParamValue(InternalParameter.USERNAME.toString());
		Trace.out("m_user is " + m_user);
		String user = splitClientID(m_user)[0];

		try
		{
			SoftwareHomeFactory swfact = SoftwareHomeFactory.getInstance();
			OracleGIHome gihome = (OracleGIHome) swfact
					.getSoftwareHome(BaseImageType.ORACLEGISOFTWARE,
							m_plsnr);
			
			String ckptname=GHOperationType.WC_ADD.GH_WC_LPMSETUP.toString();
			
			String ckptState=writeCkptStart(ckptname);
			// Only a "FALSE" state runs this step and then records success, so on a rerun any step
			// that already returned another state is skipped. Setup must come before the mount,
			// and the mount before provHome.
			if(ckptState.equals("FALSE"))
			{
				//create the AG Path
				Trace.out("Create the ag path " + agPath);

				// Without a container the directories, driver and mount are set up on every active
				// cluster node through remote user info; otherwise only the local host is used.
				if (m_noContainer)
				{
					FileAndDirectoryUtil dir=new FileAndDirectoryUtil(agPath);
					String[] clusterNodes=m_rhpDeployOptions.getActiveNodes();
					RemoteUserInfo uinfo=getRemoteUserInfo();
					dir.createDir(user, clusterNodes, uinfo);
					//create the local path
					Trace.out("Create home path " + localPath);
					gihome.createDirAsRoot(user, localPath, clusterNodes, uinfo);
					// install the OLFS driver and set up LPM
					Trace.out("Install OLFS driver...");
					// A null working copy name selects the standalone database home setup, and a
					// named one selects the GI home setup with the CRS home.
					if (wcName == null) {	// SA DB home LPM setup
						Trace.out("setting LPM for SA DB home");
						gihome.setupLPM(auPath, agPath, localPath, clusterNodes,
								uinfo);
					}
					else {
						Trace.out("setting LPM for GI home");
						String crsHome = m_rhpDeployOptions.getCRSHome();
						gihome.setupLPM(auPath, agPath, localPath, clusterNodes,
								uinfo, wcName, crsHome);
					}
				}
				else
				{
					gihome.createDir(user, agPath);

					// create target local path
					gihome.createDirAsRoot(user, localPath, null, null);

					// set up LPM
					gihome.setupLPM(auPath, agPath, localPath);
				}

				writeCkptSuc(ckptname);

			}

			//now we can mount ag path on all nodes
			ckptname=GHOperationType.WC_ADD.GH_WC_LPMMOUNT.toString();
			
			ckptState=writeCkptStart(ckptname);
			if(ckptState.equals("FALSE"))
			{
				String[] clusterNodes=m_rhpDeployOptions.getActiveNodes();
				GHStorageFactory storageFact = GHStorageFactory.getInstance();
				if (m_noContainer) {
					RemoteUserInfo uinfo=getRemoteUserInfo();
					Trace.out("mounting olfs API mode");
					if (wcName == null) {	// SA DB home LPM setup
						Trace.out("mounting OLFS for SA DB home");
						String crsHome = m_rhpDeployOptions.getCRSHome();
						storageFact.mountLayeredFileSystem(auPath, agPath,
								localPath, clusterNodes, uinfo, user, crsHome);
					}
					else {
						Trace.out("mounting OLFS for GI home");
						String crsHome = m_rhpDeployOptions.getCRSHome();
						Trace.out(" crsHome : " + crsHome);

						storageFact.mountLayeredFileSystem(auPath, agPath,
								localPath, clusterNodes, uinfo, user, crsHome);
					}
				}
				else
					storageFact.mountLayeredFileSystem(auPath, agPath,
						localPath, clusterNodes, user);

				writeCkptSuc(ckptname);
			}
			//Provision the home
			Trace.out("PLSNR: Provisioning home...");
			writeMessage(m_msgBndl.getMessage("_005", false));
			provHome();
			Trace.out("PLSNR: OracleHome provisioned");

			return;
		}
		catch (SoftwareHomeException | GridHomeActionException 
				| ClusterUtilException | GHCommonException
				| FileAndDirectoryException | CompositeOperationException
				| UtilException fhe){
			
			Trace.out("Exception durng setup of LPM home : " + fhe.getMessage());
			throw new OperationException(fhe);
		}
		catch (SoftwareModuleException e)
		{

			Trace.out("Exception durng setup of LPM home : " + e.getMessage());
			throw new OperationException(e);
		}

	}

	private boolean isRemoveLPMDriver() throws OperationException
	{
		boolean isRemoveLPMDriver=false;
		try{
			String retVal= invokeRHPS(ServerProxy.ServerMethod.IS_REMOVE_LPM_DRIVER);
			Trace.out("retVal = "+retVal);
			GridHomeActionResult result = new GridHomeActionResult(retVal);
			// An unsuccessful reply leaves the answer false instead of raising an error.
			if(result.isSuccess()){
				String output = result.getAllOutputs();
				Trace.out("Result is : "+output);
				if("TRUE".equals(output)){
					isRemoveLPMDriver=true;
				}
				else{
					isRemoveLPMDriver=false;
				}
			}
		}
		catch(GridHomeActionException e){
			Trace.out("Exception "+e.getMessage());
			throw new OperationException(e);
		}

		return isRemoveLPMDriver;
	}
	
	private void localMountTransfer(String node, String srcPath, String destPath, String owner)
			throws OperationException
	{	
		try
		{
			String localnode = m_rhpDeployOptions.getLocalNodeName();
			Trace.out("local node is %s", localnode);
			if (node == null)
				node = localnode;
			if (owner == null)
				owner = m_user;
			
		
			String cmd = "copyAndChown";
			String[] cmdArgs = new String[] { cmd, owner, "NOT_SPECIFIED", srcPath, destPath };
			List<String> nodeList = new ArrayList<String>();
			nodeList.add(node);
			
			SuperUserCmd sCmd = new SuperUserCmd();
			sCmd.submit(nodeList, "GH_SRVMHELPER", cmdArgs);
			Trace.out("Done Copying File to Node " + node);
			
			// The zip keeps its own file name under the destination, for example srcPath
			// "/stage/home.zip" with destPath "/u01/dst" gives "/u01/dst/home.zip"; the copy runs
			// as superuser and chowns to the owner, while the later removal runs as the owner.
			String zipPath = destPath + srcPath.substring(srcPath.lastIndexOf(File.separator));
			unzip(owner, node, zipPath, destPath);

			// remove the copied zip once it is unzipped
			Trace.out("Check if the source home is SIDB home ...");
			Trace.out("path being deleted "  + zipPath);
			
			cmd = "removeFiles";
			cmdArgs = new String[] {cmd, zipPath, "NOT_SPECIFIED"} ;
			sCmd.submit(owner, nodeList, "GH_SRVMHELPER", cmdArgs);
			Trace.out("Deleted file " + zipPath);
			
		}
		catch(UtilException | SoftwareModuleException | NotExistsException  e) {
			Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
			throw new OperationException(e);
		}
		
	}

	/**
	 * This command is executed on the server.
	 *
	 * @return success output holding TRUE or FALSE
	 * @throws OperationException
	 */
	String isRemoveLPMDriverGHS() throws OperationException{
		String wcArg=getArgValue(GridHomeOption.WORKINGCOPY.toString());

		String promptVal="TRUE";
		try{
			WorkingCopyFactory wcFact=WorkingCopyFactory.getInstance(m_repository);
			WorkingCopy wcOb=wcFact.fetchWorkingCopy(wcArg);
			String client=wcOb.getSiteName();
			List<WorkingCopy> wclist = wcFact.fetchWorkingCopiesByClient(client);
			for(WorkingCopy wc : wclist){
				if(wc.getWorkingCopyName().equalsIgnoreCase(wcArg))
					continue;
				if( (wc.getAUPath()!=null) && (wc.isComplete()) )
					promptVal="FALSE";
			}
			return GridHomeActionResult.genSuccessOutput(new String[] {promptVal});

		}
		catch(RepositoryException | EntityNotExistsException |
				WorkingCopyException e)
		{
			Trace.out("Exception "+e.getMessage());
			throw new OperationException(e);
		}
	}

	/**
	 * Answers TRUE when another working copy of the same client has the same AU path. The path
	 * comparison is case-sensitive and a null AU path never matches.
	 */
	String isAUPathShared() throws OperationException
	{
		String wcArg = getArgValue(GridHomeOption.WORKINGCOPY.toString());

		String promptVal = "FALSE";
		try
		{
			WorkingCopyFactory wcFact = WorkingCopyFactory
					.getInstance(m_repository);
			WorkingCopy wcOb = wcFact.fetchWorkingCopy(wcArg);
			String client = wcOb.getSiteName();
			List<WorkingCopy> wclist = wcFact.fetchWorkingCopiesByClient(client);
			Trace.out("client: "+client);
			String currAuPath = wcOb.getAUPath();
			Trace.out("currAuPath: "+currAuPath);
			for (WorkingCopy wc : wclist)
			{
				if (wc.getWorkingCopyName().equalsIgnoreCase(wcArg))
					continue;
				Trace.out("checking auPath: "+wc.getAUPath());
				if (wc.getAUPath() != null && wc.getAUPath().equals(currAuPath)) {
					Trace.out("aupath is being shared");
					promptVal = "TRUE";
					break;
				}
			}
			return GridHomeActionResult.genSuccessOutput(new String[] { promptVal });
		}
		catch (RepositoryException | EntityNotExistsException
				| WorkingCopyException e)
		{
			Trace.out("Exception " + e.getMessage());
			throw new OperationException(e);
		}
	}
	
	
	/**
	 * Decides whether the home can be transferred directly to the client node.
	 * @param siteVer version of the client site
	 * @throws OperationException 
	 */
	private boolean isDirectTransferPossible(String client, String ghcNode, String nodeArg, Version siteVer) throws OperationException {
		
		Trace.out("Determine isDirectTransfer for "+ghcNode);
		String activeClusterNodes = "";
		String allClusterNodes = "";

		// Transfer needed only for non NFS storage
		String stTypeStr = getArgValue(GridHomeOption.STORAGETYPE.toString());
		if (stTypeStr != null && stTypeStr.equalsIgnoreCase(StorageType.NFS.toString()) ) {
			Trace.out("Transfer not needed for storage type " + stTypeStr);
			return false;
		}
		
		if (ghcNode == null) // no client node known
			return false;
		
		if(Version.isPre122(siteVer))
			return false;

		if(isGHS())
		{
			// ask the client whether it supports direct transfer
			try{
			  Trace.out("Fetch direct transfer capability of GHC");
			  String retVal = invokeRHPC(client, ClientProxy.ClientMethod.FETCH_GIINFO);
			  GridHomeActionResult result = new GridHomeActionResult(retVal);
			  Trace.out("GHC retval is "+retVal);
			  if(!result.isSuccess())
				  return false;
			  // the site must report IS_DX_CAPABLE as TRUE
			  Trace.out("Check if Site is 12201 JAN RU+");
			  Map<String,String> retArgs = result.getReturnValues();
			  String isCapable = retArgs.get("IS_DX_CAPABLE");
			  // Only an explicit "TRUE" counts; a missing key or any other value means the site
			  // cannot take a direct transfer.
			  if((isCapable!=null) && isCapable.equals("TRUE")){
				  Trace.out("Site is Direct transfer capable ");
				  activeClusterNodes = retArgs.get("clusterNodes");
				  allClusterNodes = retArgs.get("allClusterNodes");

			  }
			  else{
				  Trace.out("Site is not direct transfer capable");
				  return false;
			  }
		  }
		  catch(OperationException | GridHomeActionException e){
			  Trace.out("is direct transfer supported check hit "+e.getMessage());
			  return false;
		  }

		}
		
		// On the server the node lists come from the client's reply; on the client they are read
		// locally and replace that reply.
		if( nodeArg != null )
		{			
			if(isGHC()) {
				try {
					String[] allNodes = m_rhpDeployOptions.getActiveNodes();
			        activeClusterNodes = String.join(",", allNodes );
					Trace.out("Active nodes " + activeClusterNodes);
					
					allNodes = m_rhpDeployOptions.getNodeNames();
					allClusterNodes = String.join(",", allNodes );
					Trace.out("All nodes " + allClusterNodes);
					
				} catch (UtilException | ClusterUtilException e) {
					Trace.out("Exception " + e.getMessage());
					// If the cluster node lists cannot be read, only a single node argument equal
					// to the client node allows direct transfer, so "n1,n2" is refused here.
					return ( nodeArg.equalsIgnoreCase(ghcNode) );
				}
			}
			Trace.out("Node Arg supplied " + nodeArg);
		
			String nodeArgArr[] = nodeArg.split(",");
			for (String node : nodeArgArr) {
				if (node.equalsIgnoreCase(ghcNode)) {
					// One listed node that is the client node is enough. Several nodes must match
					// either the full or the active cluster list, and only that case marks the
					// operation as a cluster copy.
					if ( nodeArgArr.length <= 1 ) {
						Trace.out("ghc node specified in arg"); 
						return true;
					}
					if ( this.isEqualNodeList(nodeArg, allClusterNodes) 
	 						|| this.isEqualNodeList(nodeArg, activeClusterNodes) ){ 
	 					// Content is same as allnodes or active nodes; mark it as a cluster copy.
	 					setParameter(InternalParameter.IS_CLUSTER_COPY.toString(), "TRUE");
						Trace.out("all cluster nodes specified in arg");
	 					return true;
	 				}
					else {
						Trace.out("select nodes specified in arg with ghc node");
					}	
				}	
			}
			return false;
		}
		else
		{
			// With no node list, transfer goes direct only when neither a server pool nor a PQ
			// pool was given.
			if (getArgValue(GridHomeOption.SERVERPOOL.toString()) == null
					&& getArgValue(GridHomeOption.PQPOOL.toString()) == null) {
				Trace.out("allowing direct transfer");
				return true;
			}
			
			Trace.out("Pool specified");
			return false;
		}			
	} 
	
}
