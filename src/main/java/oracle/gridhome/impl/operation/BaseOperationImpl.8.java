package oracle.gridhome.impl.operation;
import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.OLSNODESUtil;
import oracle.cluster.cmdtools.OPATCHUtil;
import oracle.cluster.cmdtools.ORACLEBASEHOMEUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeClient;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.hanfs.ExportFS;
import oracle.cluster.hanfs.HANFSFactory;
import oracle.cluster.hanfs.MountFS;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.nfs.NFS;
import oracle.cluster.nfs.NFSFactory;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.common.Transfer;
import oracle.gridhome.impl.common.TransferException;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.impl.util.OSTools;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.InvalidOUIInventoryDataException;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Shared helpers for grid home operations: NFS and export handling, node lists, and collecting
 * details about an unmanaged source home.
 */
public class BaseOperationImpl implements BaseOperation
{
  protected ProgressListener m_plsnr;
  // Cache of shared-path checks, keyed by directory path
  protected static Map<String, Boolean> m_sharedPathMap = new HashMap<String, Boolean>();
  /**
   * Chooses between single-instance (SIDB) and cluster behaviour in fetchSRCHomeInfo; null counts
   * as cluster mode.
   */
  protected GridHomeFactory.RHPMode m_mode = null;

  /**
   * Returnslist of remote nodes
   * @param nl
   * @return
   */
  protected String[] getRemNodesGI(List<String> nl)
  {
    // The first list entry is taken as the local node and skipped. Example: [n1, n2, n3] gives
    // [n2, n3]. A null list or one with fewer than two entries returns null.
    String[] remNodes = null;

    if (nl != null) {
      int listLen = nl.size();
      if (listLen > 1)
      {
        remNodes = new String[listLen-1];

        for (int i=1; i<listLen; i++)
        {
           remNodes[i-1] = (String) nl.get(i);
        }
      }
      
    }
    
    return remNodes;
  }
  
  
  /**
   * Returns ExportOptions
   * @param subnet
   * @return
   */
  protected String getExportOptions(String subnet)
  {
    return Transfer.getExportOptions(subnet);
  }
  
  
  /**
   * Get oracle base home
   * @param oracleHome
   * @return
   */
  String getOracleBaseHome(String oracleHome, String asUser, RemoteUserInfo uinfo, String targetNode)
  {
    // Returns "" if the lookup fails; errors are only traced.
    String oraclebasehome="";
    try {
      // With uinfo the lookup runs on targetNode; without it, on the local cluster node.
      if(uinfo!= null){
       Trace.out("getting the read only home base remote node case");
       ORACLEBASEHOMEUtil oraBaseHomeUtl = new ORACLEBASEHOMEUtil(oracleHome, uinfo);
       oraclebasehome = oraBaseHomeUtl.getOracleBaseHome(targetNode, asUser);
      }else{
      Trace.out("getting the read only home base");
      ORACLEBASEHOMEUtil oraBaseHomeUtl = new ORACLEBASEHOMEUtil(oracleHome);
      oraclebasehome = oraBaseHomeUtl.getOracleBaseHome(Cluster.getLocalNode(), asUser);
      }
    }
    catch (CmdToolUtilException | InvalidArgsException | ClusterException e) {
      Trace.out("execution failed due to %s : %s", e.getClass().getName(), e.getMessage());
    }
    Trace.out("oraclebasehome "+oraclebasehome);
    return oraclebasehome;
  }
  

  /**
   * Starts NFS
   * @param mtPath
   * @throws OperationException
   */
  void startNFS(String mtPath)
    throws OperationException
  {
    try
    {
      NFSFactory nfsFact = NFSFactory.getInstance();
      NFS nfs = nfsFact.getNFS(mtPath);
      nfs.start();
    }
    catch (SoftwareModuleException sme)
    {
      throw new OperationException(sme);
    }
    catch (NotExistsException nee)
    {
      throw new OperationException(nee);
    }
    catch (AlreadyRunningException are)
    {
      // An NFS resource that is already running counts as success, so repeated starts are
      // harmless.
      Trace.out("AlreadyRunningException:  " +are.getMessage());
    }
  }
  
  
  /**
   * Starts export file system
   * @param expName
   * @throws OperationException
   */
  void startExportFS(String expName)
    throws OperationException
  {
    try
    {
      HANFSFactory nfsfact = HANFSFactory.getInstance();
      ExportFS expfs = nfsfact.getExportFS(expName);
      expfs.start();
    }
    catch (SoftwareModuleException sme)
    {
      throw new OperationException(sme);
    }
    catch (NotExistsException nee)
    {
      throw new OperationException(nee);
    }
    catch (AlreadyRunningException are)
    {
      // An export that is already running counts as success.
      Trace.out("AlreadyRunningException:  " +are.getMessage());
    }
  }
  

  /**
   * Exports file system
   * @param expName export name
   * @param expPath export path
   * @param client nodename
   * @return
   * @throws OperationException
   */
  InetAddress startExportFS(String expName, String expPath, String client, RemoteUserInfo uInfo, String asUser)
          throws OperationException
  {
    Trace.out("If userInfo provided get subnet of the remote node by running lightweight oifcfg on the remote node");
    String subnets = client;
    // Without uInfo, or when no subnet is found, the export goes to the client name itself.
    if(uInfo != null){
    String subnetsStr = getSubnetsAll(client, uInfo, asUser);
    if(!subnetsStr.isEmpty()){
      subnets = subnetsStr;
    }
    }

    Trace.out("Exporting to " + subnets);

    return startExportFS(expName, expPath, subnets);
  }
  

  /**
   * Exports file system
   * @param expName export name
   * @param expPath export path
   * @param client nodename
   * @return
   * @throws OperationException
   */
  InetAddress startExportFS(String expName, String expPath, String client)
    throws OperationException
  {
    try
    {
      Transfer trans = new Transfer();
      // m_plsnr receives progress messages from the export.
      return trans.startExportFS(expName, expPath, client, m_plsnr);
    }
    catch (TransferException e)
    {
      Trace.out("TransferException:  " +e.getMessage());
      throw new OperationException(e);
    }
  }
  
  
  /**
   * Removes mount file system
   * @param mtPath
   */
  void removeNFS(String mtPath)
    throws AlreadyRunningException, ClusterException, ClusterUtilException, NotExistsException,
           SoftwareModuleException, UtilException
  {
    HANFSFactory nfsFact = HANFSFactory.getInstance();
    MountFS nfs = nfsFact.getMountFS(mtPath);
    try
    {

      // The mount must be stopped before it can be removed; one that is already stopped is
      // tolerated, and both steps pass true.
      nfs.stop(true);
    }
    catch (AlreadyStoppedException ase)
    {
      Trace.out("AlreadyStoppedException: " +ase.getMessage());
    }
    nfs.remove(true);
    Trace.out("NFS deleted");
  }
  
  
  /**
   * Only the first two active nodes are compared, so a path counts as shared if those two see the
   * same directory. With fewer than two active nodes it returns false and caches nothing.
   */
  static boolean isSharedPath(String dirPath, String userName)
    throws ClusterUtilException, UtilException, AdminHelperException, ClusterException,
           SoftwareModuleException, NotExistsException
  {
    // The lookup and the store below are locked separately and the check runs unlocked, so two
    // threads may both run it for one path; the last result written is kept.
    synchronized(BaseOperationImpl.class)
    {
      if(m_sharedPathMap.get(dirPath) != null) 
      {
        return m_sharedPathMap.get(dirPath).booleanValue();
      }
    }

    ClusterUtil clUtil = new ClusterUtil();
    String[] nodeList = clUtil.getActiveNodes();
    if(nodeList != null && nodeList.length < 2) 
    {
      return false;
    }

    String[] nodeListUpdated = null;
    if(nodeList != null && nodeList.length > 1) {
        nodeListUpdated = new String[2];
        nodeListUpdated[0] = nodeList[0];
        nodeListUpdated[1] = nodeList[1];
    }
    boolean retVal = (new OSTools()).isSharedPath(dirPath, userName, nodeListUpdated);
    synchronized(BaseOperationImpl.class)
    {
      // Only computed results are cached; every later call for the same dirPath returns this value
      // for the life of the process.
      m_sharedPathMap.put(dirPath, new Boolean(retVal));
    }

    return retVal;
  }
  static String getOracleUser(String path, String node) throws UtilException, AdminHelperException, SoftwareModuleException, NotExistsException
  {

    List<String> nodeList = new ArrayList<String>();
    nodeList.add(node);
    String[] cmdArgs = new String[] {"-getOracleUser", path};

    SuperUserCmd sCmd = new SuperUserCmd();
    Map<String, AdminResult> adminResult = sCmd.submit(nodeList, "GH_SRVMHELPER", (String []) cmdArgs);
    adminResult.get(node).getOutput();
    String outputStr = (String)((List<String>) adminResult.get(node).getOutput()).get(0);

    Trace.out("AdminResult outputStr = "+outputStr);
    // The helper output wraps the answer in HLP_OUT tags; only the text between them is kept,
    // trimmed. Example: "<HLP_OUT> oracle </HLP_OUT>" yields "oracle". Only the first output line
    // is read.
    int startIndexOutput = outputStr.indexOf("<HLP_OUT>") + "<HLP_OUT>".length() ;
    int endIndexOutput = outputStr.indexOf("</HLP_OUT>");
    String outputRes = outputStr.substring(startIndexOutput, endIndexOutput).trim();
    Trace.out("Oracle user: " + outputRes);
    return outputRes;
  }
  
  public String getRemoteOracleBase(String oracleGIHome, String remotenode, RemoteUserInfo uinfo, String asUser)
          throws OperationException {


    String oraBase = null;
    String[] outPut = null;
    String cmd = oracleGIHome + "/bin/orabase";
    String[] nodeList = new String[]{remotenode};
    String[] cmdArgs = new String[0];
    String envStr = "ORACLE_HOME="+oracleGIHome;
    String[] env = {envStr};
    int timeout = 600;
    List<String> listRemNodes = Arrays.asList(nodeList);
    Trace.out("Before executing getOracleBase...");
    // The result map is keyed by node name; the Oracle base is the first output line from orabase
    // on remotenode.
    Map<String, CommandResult> resultMap = execRemoteCmd(uinfo, remotenode, cmd, cmdArgs, env, asUser);
      outPut = resultMap.get(nodeList[0]).getOutputString();
      oraBase = outPut[0];
      Trace.out("After executing getOraclebase...");
      Trace.out("orabase string is "+oraBase);
      return oraBase;

  }
	
/**
 * Fetches source home related details and prepare a map
 * @return
 * Unmanaged gihome
 */
  public Map<String, String> fetchSRCHomeInfo(String srcHome)
    throws OperationException
  {
    // Defaults to a configured GI home present on all nodes.
    return fetchSRCHomeInfo(srcHome,false);
  }

	public Map<String, String> fetchSRCHomeInfo(String srcHome, boolean swOnlyGIHome)
	  throws OperationException
	{
		// Defaults to a home present on all hub nodes.
		return fetchSRCHomeInfo(srcHome, swOnlyGIHome ,false);
	}

  /**
   * Fetches source home related details and prepare a map
   * @param srcHome
   * @param swOnlyGIHome true for software only giHome
   * @return
   * @throws OperationException
   */
  public Map<String, String> fetchSRCHomeInfo(String srcHome, boolean swOnlyGIHome, boolean isHomeOnPartialSetofNodes )
    throws OperationException
  {
    Map<String, String>  srcInfo = new HashMap<String, String>();

    String instPath       = null;
    String isSrcShared    = null;
    String isSharedPath   = null;
    String srcGroups      = null;
    String srcHomeVer     = null;
    String srcHomeUsr     = null;
    String clusterNodes   = null;
    String clusterName    = null;
    String oraBase        = null;
    String hubNodesStr    = null;
    String clusterType    = null;
    String clusterMode    = null;
    String clusterClass   = null;
    String baseType       = null;
    String oraInventory   = "";
    String sidbNode       = null;
    String patches        = null;
    String patchesWithUPI = null;
    
    try
    {
      instPath = srcHome + "/install";

      ClusterwareInfo clwInfo = new ClusterwareInfo();

      String[] hubNodes = null;
      if( m_mode == GridHomeFactory.RHPMode.SIDB )
      {
        Util util = new Util();
        hubNodes  = new String[]{ util.getLocalHostName() };
      }
      else
      {
        ClusterUtil clUtil = new ClusterUtil();
        hubNodes           = clUtil.getHUBNodes();
      }

      Version ver  = null;
      String execNode = null;
      int count = 0;
      // The version query does not depend on the node; the first node whose iteration succeeds
      // becomes execNode, which every later existence check and remote query runs against.
      for( String node :  hubNodes )
      {
        try
        {
          // SIDB homes are versioned through SQL*Plus, cluster homes through srvctl.
          ver         = ( m_mode ==  GridHomeFactory.RHPMode.SIDB ) ?  clwInfo.getSQLPLUSVersion( srcHome ) : clwInfo.getSRVCTLVersion(srcHome);
          execNode = node;
          break;
        }
        catch(InstallException e)
        {
          Trace.out("Install exception while getting version " + e.getMessage() );
          count++;
          // When the home is on only some nodes, a failure is tolerated until every hub node has
          // failed; otherwise the first failure aborts with FETCH_SRCHOME_INFO_FAILED.
          if( isHomeOnPartialSetofNodes && count != hubNodes.length )
            continue;
          else
          {  
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
            throw new OperationException(errorMsg,e);
          }  
        }
      }

      srcHomeVer =  ver.toString4();

      Trace.out("Unmanaged home version is..." + srcHomeVer);
      if(!GHCommonUtils.isWindows())
      {
        Map<OracleGroupsEnum, String> groups = clwInfo.getOracleGroups( srcHome + File.separator + "bin", ver, execNode );
        srcGroups = Utils.enumMap2String(groups);
        Trace.out("Groups retrieved from unmanaged home version are...%s", srcGroups);
      }
      boolean isGIHome     = false;
      srcHomeUsr = null;
      try
      {
        srcHomeUsr = (new Util()).getOracleUser(srcHome, null);
      }
      catch(UtilException e)
      {
        Trace.out("exception while getting oracle user " + e.getMessage());
        RemoteFactory remoteFactory = RemoteFactory.getInstance();
        // If the owner cannot be read locally, the owner of bin/oracle on execNode is used
        // instead.
        srcHomeUsr = remoteFactory.getFileOwner(srcHome + "/bin/oracle", execNode, null);
      }
      Trace.out("Unmanaged home user is..." + srcHomeUsr);
      // Empty defaults make these keys hold "" rather than null for DB homes or software-only GI
      // homes.
      clusterNodes = "";
      clusterName  = "";
      oraBase      = "";
      hubNodesStr  = "";
      clusterType  = "";
      clusterMode  = "";
      clusterClass = "";
      baseType     = "";
     
      String crsdpath           = srcHome + GHCommonUtils.getCrsd();
      String orclpath           = srcHome + GHCommonUtils.getOracle();
      String libarcpath         = srcHome + File.separator + "rdbms/lib/libknlopt.a";
      sidbNode = "";
      String inventoryFile = "";
      
      this.getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());

      FileAndDirectoryUtil crsdfileUtl  = new FileAndDirectoryUtil(crsdpath);
      FileAndDirectoryUtil orclpathUtl  = new FileAndDirectoryUtil(orclpath);
      FileAndDirectoryUtil libarcpathUtl= new FileAndDirectoryUtil(libarcpath);

      // The crsd binary marks a GI home; failing that, the oracle binary marks a DB home. If
      // neither exists baseType stays "".
      if(crsdfileUtl.exists(execNode))
      {
        Trace.out("Collecting information for GI unmanaged home .." + srcHome);
        isGIHome = true;
        baseType = BaseImageType.ORACLEGISOFTWARE.toString();
      }
      else if(orclpathUtl.exists(execNode))
      {
        Trace.out("Collecting information for DB unmanaged home : %s ...", srcHome);
        baseType = BaseImageType.ORACLEDBSOFTWARE.toString();
      }
      
      try{
           inventoryFile = VerificationUtil.getInventoryFileLocation();
      }
      catch(InvalidOUIInventoryDataException e)
      {   
        Trace.out("InvalidOUIInventoryDataException caught " + e.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
        throw new OperationException(errorMsg,e);
      }
      // The inventory file sits two levels below the inventory root. Example:
      // /u01/app/oraInventory/ContentsXML/inventory.xml gives /u01/app/oraInventory. With no file
      // location oraInventory stays "".
      if(inventoryFile != null && inventoryFile.length() > 0)
      {
          Trace.out("VerificationUtil returned inventory:" + inventoryFile);
          File invFile = new File(inventoryFile);
          String parentdir = invFile.getParent();
          if( parentdir != null)
          {
             invFile = new File(parentdir);
             oraInventory = invFile.getParent();
          }
          Trace.out("OraInventory Path: " + oraInventory);
      }
      
      // SIDB mode never checks sharing. Otherwise the install subdirectory is tested as the home
      // owner, and the flag is stored as "TRUE" or "FALSE".
      isSrcShared = m_mode == GridHomeFactory.RHPMode.SIDB ? "false" : Boolean.toString(isSharedPath(instPath, srcHomeUsr));
      isSharedPath = "FALSE";
      if(isSrcShared.equals("true"))
      {
        isSharedPath = "TRUE";
      }

      Trace.out("Unmanaged home is shared path..." + isSrcShared);

      String srcBugNumbers =  null;

      OracleDBHomeImpl dbImpl = new OracleDBHomeImpl();

      // SIDB homes list patches through OPatch lspatches on execNode; cluster homes go through
      // OracleDBHomeImpl with the home version and owner.
      if( m_mode == GridHomeFactory.RHPMode.SIDB )
      {
        OPATCHUtil opatchUtil   = new OPATCHUtil( srcHome, getTempLocation() );
        srcBugNumbers           = Utils.strListToList2(opatchUtil.getBugNumbersLspatches(srcHome, null, execNode));
      }
      else
        srcBugNumbers    = dbImpl.getBugNumbers(execNode, srcHome, ver, srcHomeUsr, true);

      Trace.out(3, "Unmanaged home bug nums are..." + srcBugNumbers);
      Trace.out("retrieving patch IDs ..." );

      if( m_mode == GridHomeFactory.RHPMode.SIDB )
      {
        OPATCHUtil opatchUtil   = new OPATCHUtil( srcHome, getTempLocation() );
        patches                 = Utils.strListToList2(opatchUtil.getIDPatchesLspatches(srcHome, null, execNode, false));
      }
      else
      {
        // Get ID patches wthout UPI  
        patches                 = dbImpl.getIdPatches(execNode, srcHome, ver, srcHomeUsr, true);
      }

      Trace.out("patch IDs are  ..." + patches);

      // In SIDB mode patchesWithUPI stays null, so srcHomeIdPatchesWithUPI maps to null.
      if( m_mode !=  GridHomeFactory.RHPMode.SIDB )
      {
        // Get ID patches with UPI  
        patchesWithUPI = dbImpl.getPatchIDWithUPI(execNode, srcHome, ver, srcHomeUsr, false, null);
      }
      
      Trace.out("patch IDs with UPI are  ..." + patchesWithUPI);
      
      // "node" is set only when libknlopt.a exists and the home is confirmed single-instance;
      // otherwise it stays "".
      if( libarcpathUtl.exists(execNode) )
      {
        if(  isHomeSIDB(execNode, srcHome, null, null) )
          sidbNode = execNode; 
      }

      if( isGIHome )
      {
        oraBase = clwInfo.getOracleBaseLoc(srcHome, execNode, ver);
        Trace.out("Oracle base is " + oraBase);
      }

      // Cluster details are collected only for a GI home that is configured, not software-only.
      if( isGIHome && !swOnlyGIHome )
      {
        Trace.out("Getting gihome information");
        ClusterUtil clUtil  = new ClusterUtil();
        String[] allNodes   = clUtil.getNodeNames();
        clusterNodes        = arrToStr( allNodes );
        hubNodesStr         = Utils.strArrToString(hubNodes, ",");
        Trace.out("Hub nodes are " + hubNodesStr);
        OLSNODESUtil olsNodeUtil = null;
        // For a home on only some nodes the cluster name is read through execNode; otherwise it is
        // read locally.
        if( isHomeOnPartialSetofNodes )
        {
            olsNodeUtil  = new OLSNODESUtil(execNode, srcHome);
            clusterName  = olsNodeUtil.getRemoteClusterName();
         }
         else
         {
            olsNodeUtil  = new OLSNODESUtil(srcHome);
            clusterName  = olsNodeUtil.getClusterName();
         }
        // A non-empty cluster name alias from the grid home client replaces the name from
        // olsnodes.
        if(isGHC())
        {
          GridHomeFactory ghFact = GridHomeFactory.getInstance();
          GridHomeClient ghc = ghFact.getGridHomeClient();
          String clusterNameAlias = ghc.getClusternameAlias();
          if ((clusterNameAlias != null) && !clusterNameAlias.isEmpty())
            clusterName = ghc.getClusternameAlias();
          Trace.out("Alias => " + clusterNameAlias);
        }
        clusterClass = getClusterClassification(execNode, ver, srcHome).toString();
        clusterType = getClusterType(execNode, ver, srcHome).toString();
        clusterMode = getClusterMode(execNode, ver, srcHome).toString();
      }


      // Every key is always written except srcHomeGroups, which is absent on Windows.
      srcInfo.put("node",                   sidbNode);
      srcInfo.put("srcHomeShared",          isSharedPath);
      srcInfo.put("srcHomeVer",             srcHomeVer);
      if(!GHCommonUtils.isWindows())
      {
        srcInfo.put("srcHomeGroups", srcGroups);
      }
      srcInfo.put("srcHomeUser",            srcHomeUsr);
      srcInfo.put("srcHomeClusterNodes",    clusterNodes);
      srcInfo.put("srcHomeOBase",           oraBase);
      srcInfo.put("srcHomeClusterName",     clusterName);
      srcInfo.put("clusterType",            clusterType);
      srcInfo.put("clusterMode",            clusterMode);
      srcInfo.put("clusterClass",           clusterClass);
      srcInfo.put("srcHomeBugNums",         srcBugNumbers);
      srcInfo.put("srcHomeIdPatches",       patches);
      srcInfo.put("srcHomeHubNodes",        hubNodesStr);
      srcInfo.put("baseType",               baseType);
      srcInfo.put("oraInventory",           oraInventory);
      srcInfo.put("srcHome",                srcHome);
      srcInfo.put("srcHomeIdPatchesWithUPI",patchesWithUPI);
    }
   catch(AdminHelperException e)
    {
      Trace.out("AdminHelperException: " +e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
      throw new OperationException(errorMsg,e);
   }
    catch(ClusterUtilException | CmdToolUtilException e)
    {
      Trace.out("failed to retrieve home info due to %s : %s", e.getClass().getName(), e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
      throw new OperationException(errorMsg,e);
    }
    catch(UtilException e)
    {
      Trace.out("UtilException: " +e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
      throw new OperationException(errorMsg,e);
    }
    catch(InstallException e)
    {
      Trace.out("InstallException: " +e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
      throw new OperationException(errorMsg,e);
    }
    catch(ClusterException e)
    {
      Trace.out("ClusterException: " +e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
      throw new OperationException(errorMsg,e);
    }
    catch(SoftwareHomeException e)
    {
      Trace.out("SoftwareHomeException: " +e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch(SoftwareModuleException | CompositeOperationException | FileAndDirectoryException e)
    {
      Trace.out("SoftwareModuleException: " +((ManageableEntityException) e).getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
      throw new OperationException(errorMsg,e);
    }
    catch(NotExistsException e)
    {
      Trace.out("NotExistsException: " +e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    return srcInfo;
  }
  
}
