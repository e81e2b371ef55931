package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.swhome.OracleGIHomeImpl;
import oracle.gridhome.operation.GIHomeOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class GIHomeOperationImpl extends BaseOperationImpl implements GIHomeOperation
{
  /**
   * Returns success at once when the IGNORECVUPRECHECK argument is present, whatever its value. A
   * destination older than 20 runs the CVU helper; otherwise a dry-run upgrade is done on the
   * first cluster node. The listed checked exceptions and OperationException all surface as
   * message 1707 with the cause chained.
   */
  private String verifyPreUpgradeCheck(RemoteUserInfo uinfo,
                             String giUser, String dstHomePath, String dstVer, boolean isOracleRestart, String client, String oracleBase) 
            throws OperationException
  {
    String ignoreCvuPre = getArgValue(GridHomeOption.IGNORECVUPRECHECK.toString());

    if (ignoreCvuPre !=null)
    {
      Trace.out("Ignoring CVU pre upgrade check");
      return GridHomeActionResult.genSuccessOutput();
    }
    Trace.out("Setting up GI pre upgrade check");
    Trace.out("GI user = %s, dst homepath = %s", giUser, dstHomePath);
    Trace.out("Oracle base: " + oracleBase);
    String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
    String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
    String clusterNodes = getParamValue(InternalParameter.CLUSTER_NODES.toString());                                                                                                  
    Trace.out("target node = %s, dest wc = %s, cluster nodes = %s", targetNode, pwcName, clusterNodes);
    OperationException oe = null;

    try
    {
      Version dstVersion = Version.getVersion(dstVer);
      if (Version.isPre20(dstVersion))
      {
        writeMessage(m_msgBndl.getMessage("_027",false,new Object[]{clusterNodes}));
        Trace.out("Calling CVU to verify prerequisites for upgrade");
        // The helper goes through dynamicOps only when there is no remote user info and the client
        // is absent or is not the server cluster (case-insensitive match).
        if (uinfo == null && (client==null || !client.equalsIgnoreCase(getRHPSClusterName())))
        {
          // no remote user info and not the server cluster: run the helper through dynamicOps
          Trace.out("Execute the verifyUpgrade RHPHelper script through dynamicOps");
          // clusterNodes must be non-null here, and only its first comma-separated entry runs the
          // helper.
          String[] execNodeArr = clusterNodes.split(",");
          // For example, home "/u01/gi", nodes "n1,n2" and base "/u01/b" give "/u01/gi n1,n2
          // /u01/gi FALSE /u01/b".
          String args = dstHomePath + " " + clusterNodes + " " + dstHomePath;
          // Pre-12c destinations take the source home as the last argument; later ones take the
          // Oracle base.
          if(Version.isPre12c(dstVersion))
          {
            String srcHomePath = getParamValue(InternalParameter.SRCHOME.toString());
            args = args.concat(" FALSE "+ srcHomePath);
          }
          else
          {
            args = args.concat(" FALSE "+ oracleBase);
          }

          ArrayList<String> argList = new ArrayList<String>(Arrays.asList(dstHomePath, execNodeArr[0], dstVer, "-verifyUpgrade", args));
          
          GridHomeActionResult res = dynamicOps(argList, "executeRHPHelper", client);
          // This OperationException is caught by the handler below and wrapped again in a second
          // 1707 exception.
          if (res.isSuccess() == false)
          {
            writeMessage(res.getAllOutputs());
            throw new OperationException (m_msgBndl.getMessage("1707", true));
          }
        }
        else
        {
          // we just need local or externally specified remote
          targetNode = uinfo == null ? Cluster.getLocalNode() : targetNode;
          Trace.out("Execute the rhphelper script on target node");
          RHPHELPERUtil rhphelper = new RHPHELPERUtil(dstHomePath, uinfo, giUser, true, false, dstVersion);
          if(Version.isPre12c(dstVersion))
          {
            String srcHomePath = getParamValue(InternalParameter.SRCHOME.toString());
            rhphelper.verifyUpgrade(dstHomePath, targetNode, clusterNodes, dstHomePath, isOracleRestart, srcHomePath);
          }
          else
          {
            rhphelper.verifyUpgrade(dstHomePath, targetNode, clusterNodes, dstHomePath, isOracleRestart, oracleBase);
          }
        }
      }
      else
      {
        // Dry run: generate the upgrade response file, then run the config and root scripts in dry-run mode
        writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp).getMessage(
                (PrGpMsgID.EXECUTING_DRYRUN_START), false));
        WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());
        ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());
        String owcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
        String srcHomeLoc = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());
        WCInfo wcInfoSrc = null;
       
        // Fetch the old working copy to find the source home path when it is not given.
        if(null != owcName){
          wcInfoSrc = wcOp.fetchWCInfo(owcName);
        }
        
        // At least one of SOURCEHOME_PATH or OLDWORKINGCOPY must be given, or wcInfoSrc is null
        // here.
        if(null == srcHomeLoc)
        {
          srcHomeLoc = wcInfoSrc.getHomePath();
        }
        Trace.out("Source home path is : " + srcHomeLoc);

        WCInfo wcInfo = wcOp.fetchWCInfo(pwcName);

        // Get the destination image name of the new working copy. This is to get homepath of dest WC.
        String dstImgName = wcInfo.getImageName();
        ImageInfo dstimgInfo = imgOp.fetchImageInfo(dstImgName);
        String imgHomePath = dstimgInfo.getHomePath();
        String upgrspFile=null;
        // Every dry-run step below targets only this node.
        String firstNode = clusterNodes.split(",")[0];

        // Generate the upgrade response file
        if (uinfo!=null && uinfo.getPluginName()!=null && uinfo.getPluginName().equals("restauth"))
          {
            upgrspFile = createupgrspFile(null, dstHomePath, firstNode, oracleBase, dstVersion, isOracleRestart, uinfo, giUser);
          }
        else if (m_noContainer)
        {
          upgrspFile = createupgrspFile(null, imgHomePath, firstNode, oracleBase, dstVersion, isOracleRestart, uinfo, giUser);
        }
        else
        {
        upgrspFile = createupgrspFile(m_isNoRHPC ? null : imgHomePath, dstHomePath, clusterNodes, oracleBase, dstVersion, isOracleRestart, uinfo,giUser);
        }
        // During precheck responsefiles will be placed on GI home. GI path will be crs/install/rhpdata/responsefile
        String upgrspFileName = new File(upgrspFile).getName();
        // For home "/u01/gi" this yields "/u01/gi//crs/install/rhpdata"; on POSIX the doubled
        // slash names the same directory.
        String rhpDataDir = dstHomePath + File.separator + "/crs/install/rhpdata";
        String tgtupgrspFile = rhpDataDir + File.separator + upgrspFileName;
        OracleGIHomeImpl gihomeImpl = new OracleGIHomeImpl(m_plsnr);
        gihomeImpl.setNoContainer(m_noContainer);
        String [] firstnodeList = {firstNode};
        // This branch applies to a client cluster other than the server when RHPC is in use. The
        // directory is created and the file copied before the config and root scripts run in
        // dry-run mode on the first node.
        if(!m_isNoRHPC && client!=null && !client.equalsIgnoreCase(getRHPSClusterName()))
	{
        Trace.out("Creating the rhpdata directory on the client cluster software only GI home");
        ArrayList<String> argList = new ArrayList<String>(Arrays.asList(rhpDataDir, giUser, firstNode));
        dynamicOps(argList, "createDir", client);
        Trace.out("Copying the file from server to client");
        copyGHSToGHC(upgrspFile, tgtupgrspFile, Arrays.asList(firstNode), client, giUser);
        Trace.out("Executing config command via dynamicOps command");
        gihomeImpl.giConfigUpgrade(dstHomePath, giUser, upgrspFile, dstVersion, firstnodeList, uinfo, this, client, null, true, null, false);
        gihomeImpl.executeUpgradeRootScript(srcHomeLoc, dstHomePath, null, true, firstnodeList, dstVersion, this, client);
	}
	else
	{
        // Run the CVU pre-upgrade checks, then place the response file and run the config and root scripts in dry-run mode
        performGIupgradeCVUChecks(srcHomeLoc, dstHomePath, giUser, client, dstVersion, firstNode, uinfo, isOracleRestart, "PRE");

        // With the restauth plugin the response file was already built in place, so nothing is
        // copied.
        if(uinfo!=null){
          if (uinfo.getPluginName()!=null && uinfo.getPluginName().equals("restauth"))
          {     
            Trace.out("response file already exists in target cluser in path: "+upgrspFile); 
           }
           else
            {
          FileAndDirectoryUtil fdUtl = new FileAndDirectoryUtil(rhpDataDir);
            Trace.out("Create responsefile in target cluster");
            // Takes the domain suffix from the target node so the copy addresses a fully qualified
            // name. For example, target "h1.d.e" gives ".d.e", and first node "n1" becomes
            // "n1.d.e". The suffix is skipped when the target has no dot or the first node already
            // contains it.
            String domainName = targetNode !=null && targetNode.indexOf('.') != -1 ? targetNode.substring(targetNode.indexOf('.'), targetNode.length()) : "";
             if(!domainName.isEmpty() && !firstNode.contains(domainName))
            {
              firstNode = firstNode + domainName;
              firstnodeList = new String[] {firstNode};
            }
          fdUtl.createDir(giUser, firstnodeList, uinfo);
          fdUtl = new FileAndDirectoryUtil(upgrspFile);
          fdUtl.copyFileToNode(tgtupgrspFile, firstNode, uinfo, giUser);
            }
      
        }else{
          FileAndDirectoryUtil fdUtl = new FileAndDirectoryUtil(rhpDataDir);
          // Create the rhpdata directory and place the response file on the first node
          fdUtl.createDir(giUser, firstnodeList);
          fdUtl = new FileAndDirectoryUtil(upgrspFile);
          fdUtl.copyFileToNodes(tgtupgrspFile, firstnodeList);
        }
        // For Oracle Restart the dry-run config and root scripts are skipped; only the CVU checks
        // and file placement run.
        if(!isOracleRestart){
          gihomeImpl.giConfigUpgrade(dstHomePath, giUser, upgrspFile, dstVersion,
                                     firstnodeList, uinfo, null, null, null,  true, null, true);
          gihomeImpl.executeUpgradeRootScript(srcHomeLoc, dstHomePath, null,true,firstnodeList, uinfo, null, dstVersion, false);
        }
	}

         writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp).getMessage(
                                                     (PrGpMsgID.EXECUTING_DRYRUN_END), false));
      }
      Trace.out("Successfully verified upgrade setup");
    }
    catch (CmdToolUtilException | InvalidArgsException | ClusterException | ConfigurationException | SoftwareHomeException | 
            CompositeOperationException | FileAndDirectoryException | EntityNotExistsException e)
    {
      Trace.out("Encountered exception during setting up and processing CVU check");
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      oe = new OperationException(e);
    }
    catch (OperationException e)
    {
      Trace.out("Encountered operation exception in CVU check " + e.getMessage());
      oe = e;
    }
    finally
    {
      // Unchecked exceptions leave oe null and so propagate unwrapped; only the failures captured
      // above are rethrown as 1707.
      if (oe != null)
      {
        Trace.out("Throwing exception: " + oe);
        throw new OperationException(m_msgBndl.getMessage("1707", true), oe);
      }
    }
   
    Trace.out("Successfully perform CVU upgrade precheck");
    return GridHomeActionResult.genSuccessOutput();
  }

  /**
   * Best-effort cleanup: the file system is unmounted before its mount directory is removed, and
   * any listed exception is only traced. If unmounting fails, the snapshot delete is also skipped
   * because it is in the same try. When mntPath is null, only the snapshot is deleted.
   */
  private void cleanupUpgradeCheckSetup(RemoteUserInfo uinfo, String mntPath, String [] nodesArray, String imgName, String tmpSnapName) 
  {
    try
    {
      WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());    
      if (null != mntPath)
      {
        GHStorageFactory storageFact = GHStorageFactory.getInstance();
        storageFact.unmountFileSystem(mntPath, nodesArray, uinfo);
        Trace.out("Removing mount path: " + mntPath);
        FileAndDirectoryUtil dir = new FileAndDirectoryUtil(mntPath);
        dir.removeDir(nodesArray, uinfo);
      }
      
      wcOp.deleteSnapandExport(imgName , tmpSnapName);
    } catch (GHCommonException | OperationException | FileAndDirectoryException | CompositeOperationException e)
    {
      Trace.out("Ignoring %s: %s", e.getClass().getSimpleName(), e.getMessage());
    }
  }

  /**
   * Resume GI home upgrade
   * @return the upgrade output
   * @throws OperationException
   */
  private String upgradeGIHomeRerun(String srcHome)
    throws OperationException, SoftwareHomeException, PatchHomeException, GridHomeActionException, GridHomeClientException
  {
    //remember the old working copy specified on the upgrade commandline
    String swcName=getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());

    // Selects the checkpoint file for the source home before the properties below are read from
    // it.
    setParameter(InternalParameter.CHKPT_NAME.toString(), getUpgradeCheckpointFileName(srcHome));
    String ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_CONFIG.toString();

    String srcHomePath = readGHCheckpointProperty(ckptName, "SRCHOME", false);
    String dstHome = readGHCheckpointProperty(ckptName, "DSTHOME", false);
    String dstHomeOwner = readGHCheckpointProperty(ckptName, "DSTHOMEOWNER", false);
    String srcVer = readGHCheckpointProperty(ckptName, "SRCVER",false);
    String clNodes = readGHCheckpointProperty(ckptName, "CLUSTERNODES", false);
    String srcOrabase = readGHCheckpointProperty(ckptName, "SRCORACLEBASE", false);
    String clientName = readGHCheckpointProperty(ckptName, "CLIENT", false);
    String storedWC = readGHCheckpointProperty(ckptName, "SRCWC", false);
    String isOracleRestartStr = readGHCheckpointProperty(ckptName,"ORACLERESTART", false);
    boolean isOracleRestart = false;
    // Only a case-insensitive "TRUE" enables Oracle Restart; null or any other value leaves it
    // false.
    if (isOracleRestartStr != null && isOracleRestartStr.equalsIgnoreCase("TRUE"))
    {
      isOracleRestart = true;
    }
    Trace.out("srcHomePath is %s, dstHome is %s, dstHomeOwner is %s, srcVer is %s, cluster nodes are %s, oracle base is %s client is %s, wc %s, isOracleRestart %s", 
               srcHomePath, dstHome, dstHomeOwner, srcVer, clNodes, srcOrabase,clientName,storedWC, isOracleRestartStr);

    //if the old working copy is not specified, see if it was saved earlier and then set it in the arguments
    if(swcName==null && (!"+null".equals(storedWC)))
    {
      swcName=storedWC;
      setArgument(GridHomeOption.OLDWORKINGCOPY.toString(), swcName);
    }

    // The stored client is restored unless it is "+null", or this is the server and the client is
    // the server cluster itself.
    if(!(isGHS() && (getRHPSClusterName().equals(clientName))) && !("+null".equals(clientName)))
    {
      setArgument(GridHomeOption.CLIENT.toString(), clientName);
    }
    RemoteUserInfo ruinfo=null;
    // A failure here leaves ruinfo null and is only traced, so the upgrade proceeds without remote
    // user info.
    try{
       ruinfo = getRemoteUserInfo();
    }
    catch(OperationException e){
       Trace.out("Exception in getting uinfo .. Ignored, wil be handled later if needed , else expected : "+e.getMessage());
    }

    StringBuilder output = new StringBuilder();
    // The rerun always passes isGHS as false, and the upgrade output is collected into the
    // builder.
    upgradeGIHome(srcHomePath, dstHome,
           dstHomeOwner,  srcVer,  clNodes, false, ruinfo, srcOrabase, isOracleRestart, output);

    return GridHomeActionResult.genSuccessOutput(output.toString());
  }

  /**
   * 
   * @param srcHome Source GRID_HOME
   * @param dstHome Destination GRID_HOME
   * @param dstGridOwner Destination Grid Owner
   * @param srcVer  Source GI version
   * @param clNodes Cluster nodes
   * @param isGHS   True if upgrade done for GI Home Storage Config
   * @throws OperationException 
   */
  private void upgradeGIHome(String srcHome, String dstHome, String dstGridOwner, String srcVer, 
    String clNodes, boolean isGHS, RemoteUserInfo uinfo, String srcOracleBase, boolean isOracleRestart)
        throws OperationException, SoftwareHomeException, PatchHomeException, GridHomeActionException, GridHomeClientException
  { 
    // Passes a null output builder.
    upgradeGIHome(srcHome,  dstHome, dstGridOwner,  srcVer, clNodes, isGHS, uinfo, srcOracleBase, isOracleRestart, null);
  }
}
