package oracle.gridhome.impl.operation;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.deployment.ractrans.RapidTransfer;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCfMsgID;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.TransferException;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.swhome.OracleProvGroups;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Shared helpers for grid home operations: site access checks, bug-fix comparison against images,
 * working copy updates and ractrans directory transfers.
 */
public class BaseOperationImpl implements BaseOperation {

  protected Repository m_repository;
  protected MessageBundle m_msgBndl;
  protected GHOperationCommonImpl m_ghOpCommonImpl;
  protected boolean m_noContainer = false;
  protected GridHomeFactory.RHPMode m_mode = null;

  /**
   * Decides whether the operation may reach the target site directly instead of going through
   * RHPC.
   */
  public boolean isNoRHPCSiteSite() throws OperationException {
  
	  String verb = this.getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
	  String noun = this.getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());

	  this.getArgValue(GridHomeOption.RESPONSEFILE.toString());

	  Trace.out("Checking is direct access site");

	  // Either the direct-access option or the no-RHPC option counts; only their presence is
	  // checked, not their values.
	  boolean isNoRHPCArg = ((this.getArgValue(GridHomeOption.DIRECT_ACCESS.toString()) != null) || (this.getArgValue(GridHomeOption.NO_RHPC.toString()) != null ));

	  if (isNoRHPCArg) {

		  Trace.out("isnorhpc arg specified");
		  // With either option, "add workingcopy" returns true before any repository lookup, so
		  // the site checks below do not apply to it.
		  if( noun.equalsIgnoreCase("workingcopy") && verb.equalsIgnoreCase("add")) {

			  Trace.out("Returning true for add wc");
			  return true;
		  }

	  }

	  String site = null;

	  String wcName = this.getArgValue(GridHomeOption.WORKINGCOPY.toString());
	  String client = this.getArgValue(GridHomeOption.CLIENT.toString());
	  String pwcName = this.getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
	  String dstName = this.getArgValue(GridHomeOption.DESTWORKINGCOPY.toString());

	  try {

		  WorkingCopy wc = null;

		  // The site is taken from a working copy only when no client is given. The working copy
		  // is chosen in order: WORKINGCOPY, then NEWWORKINGCOPY, then DESTWORKINGCOPY.
		  if ((client == null) && (wcName != null || pwcName != null || dstName != null)) {

			  WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);

			  if (wcName != null) {

				  wc = wcfact.fetchWorkingCopy(wcName);
			  } else if (pwcName != null) {

				  wc = wcfact.fetchWorkingCopy(pwcName);
			  } else if (dstName != null) {

				  wc = wcfact.fetchWorkingCopy(dstName);
			  }
			  site = wc.getSiteName();
		  } else {

			  site = client;
		  }

		  // Without the option, or without a resolvable site, the method ends with false.
		  if (site != null) {

			  if (isNoRHPCArg) { 

				  Trace.out("Obtained site " + site);
				  String ghsClusterName = this.getRHPSClusterName();
				  // An operation whose site is the RHPS cluster itself ignores the option and
				  // returns false.
				  if (ghsClusterName.equalsIgnoreCase(site)) {

					  Trace.out("Ignoring norhpc arg for ghs operation case");
					   return false;
				  }

				  	SiteFactory sFact = SiteFactory.getInstance(m_repository);
					Site sitee = sFact.fetchSite(site);
					Version siteVersion = sitee.getClusterVersion();
					sitee.getHostName();
					// Only a known pre-12.2 site version blocks direct access; a null version is
					// allowed.
					if (siteVersion != null && Version.isPre122(siteVersion)) {
				
						Trace.out("Site version is pre122");
						return false;
					}
				

					Trace.out("direct is allowed");

				  return true;
			  }
		  }
	  } catch (EntityNotExistsException e) {

		  // If the working copy or site does not exist, the result depends only on whether the
		  // option was given.
		  Trace.out("Hit EntityNotExistsException Exception :" + e.getMessage());
		  if (isNoRHPCArg) {
			  return true;
		  } else {

			  return false;
		  }
	  } catch (SiteException | RepositoryException | WorkingCopyException e) {

		  Trace.out("Exception :" + e.getMessage());
		  throw new OperationException(e);
	  }
	  Trace.out("Unable to determine site access type");
	  return false;
  }

  /*
   * Compares the bug fixes of the source home with those of the image and
   * reports the bug fixes that the image lacks.
   */
  protected String validateWCPatches() throws OperationException, EntityNotExistsException, GridHomeActionException {

    final String imageName = this.getArgValue(GridHomeOption.IMAGE.toString());
    final String srcHome = this.getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());
    final String client = this.getArgValue(GridHomeOption.CLIENT.toString());
    final String node = this.getArgValue(GridHomeOption.NODE.toString());
	String targetNode = this.getArgValue(GridHomeOption.TARGETNODE.toString());
	String nodeProvStr = getParamValue(InternalParameter.IS_SINGLE_NODE_PROV.toString());
	// Case-sensitive match; any other value, or no value, counts as not RHPS-to-RHPS.
	final boolean isRHPSToRHPS = nodeProvStr!=null && nodeProvStr.equals("RHPS_TO_RHPS"); 

    Map<String, String> homeInfoMap = null;

    // For GHS case, we proxy the validation to RHPC.
    // PatchInfo is fetched from rhp image/wc
    // homeInfo is fetched from RHPC @ source home
	
    if( this.isGHS() && client != null)
	{
		Trace.out("Add workingcopy to target with RHPC");
		final String retVal = this.invokeRHPC(client, ClientProxy.ClientMethod.FETCH_SRCHOMEINFO);
		final GridHomeActionResult result = new GridHomeActionResult(retVal);
		// A failed RHPC result is returned to the caller unchanged instead of being thrown.
		if(!result.isSuccess())
		{
			return retVal;
		}
		homeInfoMap = result.getReturnValues();
	}
	else if (this.isGHS() && ( (targetNode != null) || (node != null && !isRHPSToRHPS)))
	{
			// TARGETNODE wins over NODE; from a comma-separated NODE list only the first entry is
			// used.
			if (targetNode == null && node != null) {
				
				final String[] nodes = node.split(",");
				targetNode = nodes[0];			
			}
			
			Trace.out("Target node is " + targetNode);
			Trace.out("Add workingcopy to target with no RHPC");
			
			// Only the first node is used if the node option is provided.
			
			if ( targetNode != null )
			{
				RemoteUserInfo uinfo = this.getRemoteUserInfo();
				Trace.out("retrieving bug fixes in home ...");
				homeInfoMap = this.fetchRemoteSRCHomeInfo(srcHome, uinfo, targetNode, false, false, "srcHomeBugNums" );
			}
			
	}
	else
	{
		Trace.out("Add workingcopy on RHPS or RHPC");
		homeInfoMap = this.fetchSRCHomeInfo(srcHome);
	}

    final ImageOperationImpl imgOp = new ImageOperationImpl(this.m_ghOpCommonImpl, this.m_msgBndl, this.parametersToString(), this.argumentsToString());
    final ImageInfo imgInfo = imgOp.fetchImageInfo(imageName);

    final String imageBugNumbers =  imgInfo.getImgBugNumbers();
    // The "srcHomeBugNums" key must match the key name passed to fetchRemoteSRCHomeInfo above and
    // the key used by fetchSRCHomeInfo.
    final String srcHomeBugNumbers=  homeInfoMap.get("srcHomeBugNums");
    final String deltaBugStr = this.getDeltaBugs(srcHomeBugNumbers, imageBugNumbers);

    Trace.out("Delta bug string is " + deltaBugStr);

    // An empty delta also results when either bug list is null, so a home or image without bug
    // numbers still gets the 2139 message rather than 2138.
    if(deltaBugStr.isEmpty())
    {
      return GridHomeActionResult.genSuccessOutput(new String[]{ this.m_msgBndl.getMessage("2139", false, new Object[]{imageName, srcHome})});
    }

    return GridHomeActionResult.genSuccessOutput(new String[]{ this.m_msgBndl.getMessage("2138", false, new Object[]{imageName, deltaBugStr, srcHome})});

  }

  protected void updateLPMDBWCAfterDBMOVE() throws OperationException
  {
    // Set before either branch so that both the local update and the RHPS request see
    // MOVE_DATABASE. An exception from either branch skips the removal at the end, and the
    // parameter stays set.
    this.setParameter(InternalParameter.UPDATE_WC_ACTION.toString(),
      GHOperationType.METHOD.MOVE_DATABASE.toString());

    // The working copy info is updated in-process on GHS or without a container; otherwise the
    // update is requested from RHPS.
    if (this.isGHS() || m_noContainer)
    {
      Trace.out(" Updating WCinfo...");
      final WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(this.m_ghOpCommonImpl, this.m_msgBndl, this.parametersToString(), this.argumentsToString());

      wcOp.updateWCInfo();
    }
    else
    {
      try
      {
        final String retVal = this.invokeRHPS(ServerProxy.ServerMethod.UPDATE_WC_INFO);
        final GridHomeActionResult result = new GridHomeActionResult(retVal);
        if(!result.isSuccess())
        {
          Trace.out("Failed to update swc/pwc on RHPS: " + result.getAllOutputs());
          // A failed RHPS result becomes an OperationException that carries all of its outputs.
          throw new OperationException(result.getAllOutputs());
        }
      }
      catch (GridHomeActionException e)
      {
        Trace.out("Exception :" + e.getMessage());
        throw new OperationException(e);
      }
    }

    // Removed after the update so that later steps do not see the move action.
    this.removeParameter(InternalParameter.UPDATE_WC_ACTION.toString());
  }

  /**
   * Returns the entries of list1 that are missing from list2, in list1 order, and "" when either
   * list is null. Each list2 entry removes only one matching list1 entry, and nothing is trimmed:
   * "101,102,103" minus "102" gives [101, 103], "1,2,2" minus "2" leaves [1, 2], and " 102" never
   * matches "102".
   */
  String getDeltaBugs(String list1, String list2)
  {
    if( list1 == null || list2 == null)
    {
      return "";
    }
    List<String> srcBugList = Arrays.asList(list1.split(","));
    List<String> dstBugList = Arrays.asList(list2.split(","));

    Trace.out("Getting delta of list1: %s and list2 %s", list1, list2);

    // Arrays.asList returns a fixed-size list, so the removals below need this ArrayList copy;
    // removing from srcBugList directly would throw UnsupportedOperationException.
    List<String> delta = new ArrayList<String>(srcBugList);

    for(String s: dstBugList)
    {
      delta.remove(s);
    }
    Trace.out("srcBugList length " + delta.size());
    return BaseOperationImpl.list2String(delta);

  }

  protected WCInfo fetchHomeWCInfo(String homePath) throws OperationException {
    final Map<String, String> homeInfo = this.fetchSRCHomeInfo(homePath, true);
    Trace.out("home info : %s", homeInfo.toString());

    final HashMap<String, String> convertMap = new HashMap<String, String>();
    convertMap.put("homePath", homePath);
    convertMap.put("obase", homeInfo.get("srcHomeOBase"));
    convertMap.put("wcver", homeInfo.get("srcHomeVer"));
    convertMap.put("uname", homeInfo.get("srcHomeUser"));
    convertMap.put("homeShared", homeInfo.get("srcHomeShared"));
    convertMap.put("wcBugNumbers", homeInfo.get("srcHomeBugNums"));
    convertMap.put("baseType", homeInfo.get("baseType"));
    // These flags are fixed: every home converted here is recorded as RHP-enabled, complete and
    // software-only, whatever the home info says.
    convertMap.put("siteRHPEnabled", "TRUE");
    convertMap.put("isComplete", "TRUE");
    convertMap.put("wcNode", homeInfo.get("node"));
    // "wcver" and "version" both come from srcHomeVer.
    convertMap.put("version", homeInfo.get("srcHomeVer"));
    convertMap.put("isSWOnly", "TRUE");
    if(m_mode == GridHomeFactory.RHPMode.LOCAL)
    {
      // siteVersion is recorded only in LOCAL mode; other modes leave it out.
      convertMap.put("siteVersion", new Version().toString());
    }

    try
    {

      final String baseTypeStr = homeInfo.get("baseType");
      final BaseImageType baseType = BaseImageType.getEnumMember(baseTypeStr);

    /*
     *  Convert home groups to oracle sw groups.
     */
      String srcGroupsStr = homeInfo.get("srcHomeGroups");
      // Groups are converted only when present; otherwise "groups" is stored as null.
      if(srcGroupsStr!=null)
      {
        srcGroupsStr = OracleProvGroupsImpl
          .alterGroupsStrFormat(srcGroupsStr);


        final SoftwareHomeFactory swHomeFact = SoftwareHomeFactory.getInstance();
        final OracleProvGroups provGrps = swHomeFact.getOracleProvGroups(baseType,
            Version.getVersion(homeInfo.get("srcHomeVer")), srcGroupsStr, true);

        final EnumMap<OracleGroupsEnum, String> srcGroups = provGrps.getGroups();
        srcGroupsStr = Utils.enumMap2String(srcGroups);
      }
      Trace.out("Source groups string is " + srcGroupsStr);
      convertMap.put("groups", srcGroupsStr);
      // In SIDB mode no siteName entry is added.
      if(m_mode != GridHomeFactory.RHPMode.SIDB)
      {
          convertMap.put("siteName", new ClusterUtil().getClusterName());
      }
    }
    catch (ClusterUtilException | SoftwareHomeException | ImageTypeException
      | ConfigurationException | SoftwareModuleException e)
    {
      Trace.out("throw exception: " + e.getMessage());
      throw new OperationException(e);
    }

    final WCInfo wcInfo = new WCInfo("DEST_HOME_PATH_WC", convertMap);
    return wcInfo;
  }
  
  /*
   * Enums for ractransSetup and ractransCleanup. 
   */
	public enum TransferAction {

		/**
		 * getEnumMember matches these action strings, not the constant names: "RACTRANSSETUP"
		 * finds RACTRANS_SETUP, but "RACTRANS_SETUP" does not.
		 */
		RACTRANS_SETUP("ractransSetup"),
		RACTRANS_CLEANUP("ractransCleanup"),
		COPY_REMAINING_NODES("mttransRemainingNodes");

		private String m_action;

		TransferAction(String action) {

			this.m_action = action;
		}

		@Override
		public String toString() {

			return m_action;
		}

		public static TransferAction getEnumMember(String action) throws EnumConstNotFoundException {

			for (TransferAction embr : TransferAction.values()) {

				if (embr.toString().equalsIgnoreCase(action)) {
					return embr;
				}
			}
			// An unknown or null action ends here, since equalsIgnoreCase(null) is false.
			throw new EnumConstNotFoundException(PrCfMsgID.UNEXPECTED_INTERNAL_ERROR, "transActEnum");
		}
	}
	
  
    /**
     * @param client The name of the target cluster.
     * @param remoteNodeName The name of the remote node on the target cluster to
     *          which the transfer should be sent.
     * @param topLevelDir The path of the top-level directory in the directory
     *          structure to be transferred.
     * @param includeListFile The path to the file that contains the list of directory
     *          structure elements to be included into the transfer.
     * @param includePathnamesCanBeRegex True if the pathnames in includeListFile
     *          could contain regular expressions.
     * @param excludeListFile Similar to includeListFile.
     * @param excludePathnamesCanBeRegex True if the pathnames in excludeListFile
     *          could contain regular expressions.
     * @param remoteNodeTempDir The temporary directory on the remote node.
     * @param remoteNodeDestDir The absolute path of the top level directory to be
     *          built on the destination node(s).
     * @param ports The ports to use for the transfer.
     * @throws TransferException
     */
    public void rhpTransferDirStructureToNode(String client,
      String remoteNodeName, String topLevelDir, String includeListFile,
      boolean includePathnamesCanBeRegex, String excludeListFile,
      boolean excludePathnamesCanBeRegex, String remoteNodeTempDir,
      String remoteNodeDestDir, int[] ports) throws TransferException
    {

	  // Only the overloads that take ports or a username validate them; the overloads without them
	  // pass null.
	  assertPorts(ports);
      rhpTransferDirStructureToNodeInternal(client, remoteNodeName, topLevelDir,
          includeListFile, includePathnamesCanBeRegex, excludeListFile,
          excludePathnamesCanBeRegex, remoteNodeTempDir, remoteNodeDestDir, null,
          ports);
    }

    public void rhpTransferDirStructureToNode(String client,
            String remoteNodeName, String topLevelDir, String includeListFile,
            boolean includePathnamesCanBeRegex, String excludeListFile,
            boolean excludePathnamesCanBeRegex, String remoteNodeTempDir,
            String remoteNodeDestDir) throws TransferException
          {

            rhpTransferDirStructureToNodeInternal(client, remoteNodeName, topLevelDir,
                includeListFile, includePathnamesCanBeRegex, excludeListFile,
                excludePathnamesCanBeRegex, remoteNodeTempDir, remoteNodeDestDir, null,
                null);
          }


    /**
     * Like rhpTransferDirStructureToNode, but the transfer request is processed
     * for the connected RHPC, using the given username.
     * @param client The name of the target cluster.
     * @param remoteNodeName The name of the remote node on the target cluster to
     *          which the transfer should be sent.
     * @param topLevelDir The path of the top-level directory in the directory
     *          structure to be transferred.
     * @param includeListFile The path to the file that contains the list of directory
     *          structure elements to be included into the transfer.
     * @param includePathnamesCanBeRegex True if the pathnames in includeListFile
     *          could contain regular expressions.
     * @param excludeListFile Similar to includeListFile.
     * @param excludePathnamesCanBeRegex True if the pathnames in excludeListFile
     *          could contain regular expressions.
     * @param remoteNodeTempDir The temporary directory on the remote node.
     * @param remoteNodeDestDir The absolute path of the top level directory to be
     *          built on the destination node(s).
     * @param username user to build the destination dir on the rhpc node
     * @throws TransferException
     */
    public void rhpTransferDirStructureToNodeRHPC(String client,
            String remoteNodeName, String topLevelDir, String includeListFile,
            boolean includePathnamesCanBeRegex, String excludeListFile,
            boolean excludePathnamesCanBeRegex, String remoteNodeTempDir,
            String remoteNodeDestDir, String username) throws TransferException
          {
            // Uses the RHPC variant of the internal transfer with the given username and no fixed
            // ports.
            rhpTransferDirStructureToNodeInternalRHPC(client, remoteNodeName, topLevelDir,
                includeListFile, includePathnamesCanBeRegex, excludeListFile,
                excludePathnamesCanBeRegex, remoteNodeTempDir, remoteNodeDestDir,
                username, null);
          }
    
    /*
      Transfers the source dir structure to a remote node,
      using the provided username for the ractrans processes.
    */
    public void rhpTransferDirStructureToNode(String client,
            String remoteNodeName, String topLevelDir, String includeListFile,
            boolean includePathnamesCanBeRegex, String excludeListFile,
            boolean excludePathnamesCanBeRegex, String remoteNodeTempDir,
            String remoteNodeDestDir, String username) throws TransferException
          {
            assertUsername(username);
            rhpTransferDirStructureToNodeInternal(client, remoteNodeName, topLevelDir,
                includeListFile, includePathnamesCanBeRegex, excludeListFile,
                excludePathnamesCanBeRegex, remoteNodeTempDir, remoteNodeDestDir,
                username, null);
          }
    
    /*
      Transfers the source dir structure to a remote node,
      using the provided username and ports for the ractrans processes.
    */
    public void rhpTransferDirStructureToNode(String client, String remoteNodeName,
                  String topLevelDir, String includeListFile, boolean includePathnamesCanBeRegex,
                  String excludeListFile, boolean excludePathnamesCanBeRegex, String remoteNodeTempDir,
                  String remoteNodeDestDir, String username, int[] ports) throws TransferException
    {
      assertUsername(username);
      assertPorts(ports);
      rhpTransferDirStructureToNodeInternal(client, remoteNodeName, topLevelDir,
          includeListFile, includePathnamesCanBeRegex, excludeListFile,
          excludePathnamesCanBeRegex, remoteNodeTempDir, remoteNodeDestDir, username, ports);
    }

    private void rhpTransferDirStructureToNodeInternal(String client,
      String remoteNodeName, String topLevelDir, String includeListFile,
      boolean includePathnamesCanBeRegex, String excludeListFile,
      boolean excludePathnamesCanBeRegex, String remoteNodeTempDir,
      String remoteNodeDestDir, String username, int[] ports)
        throws TransferException
    {
      final RapidTransfer rapidTransfer = new RapidTransfer(/* logAsTraceLevel =*/false);
      File[] planFiles = null;
      // One plan file per requested port, capped at 4: 6 ports give 4 plan files and 3 ports give
      // 3. With no ports this stays null and getPlanFiles picks the count.
      Integer maxNumberOfPlanFiles = (ports != null) ? (Integer.valueOf(ports.length)) : (null);
      
      try
      {
        Trace.out("About to create the plan files for the transfer");
        if(ports != null && ports.length > 4){
        	maxNumberOfPlanFiles = 4;
        }
        planFiles = rapidTransfer.getPlanFiles(topLevelDir, this.getTempLocation(), includeListFile,
            includePathnamesCanBeRegex, excludeListFile,
            excludePathnamesCanBeRegex, maxNumberOfPlanFiles);
        Trace.out("The plan files are successfully created");
      }
      catch (ClusterException ce)
      {
        Trace.out("Creating the plan files for the transfer failed. Details:\n"
            + ce.getMessage());
        throw new TransferException(ce);
      }

      String parentDirOfRactBin = null;
      // The port count sent to ractrans comes from the plan files actually created, not from the
      // ports the caller passed in.
      int numPorts = planFiles.length;
      // Start the ractrans daemon for the target node; it is cleaned up after the transfer.
      Map<String, String> resultMap = this.startRactrans(client , remoteNodeName, parentDirOfRactBin, topLevelDir, remoteNodeDestDir, username, ports, numPorts);
      // parentDirOfRactBin is passed to startRactrans as null and is set only from its "rhptemp"
      // result, which cleanRactrans later needs.
      parentDirOfRactBin = resultMap.get("rhptemp");
      Trace.out("parent dir for ractrans bin on RHPC : %s",  parentDirOfRactBin );
      // The transfer goes to the node where ractrans was actually started, which replaces the
      // requested node name.
      remoteNodeName = resultMap.get("node");
      Trace.out("ractrans was started on node : %s",  remoteNodeName );
      String portsVal = resultMap.get("PORT");
      Trace.out("ractrans was started on ports : %s",  portsVal );
      // Convert ports value into an integer array.
      List<String> portList = Arrays.asList(portsVal.split(","));
      // The caller's ports are replaced by the ports ractrans reports it started on, for example
      // "5000, 5001" becomes [5000, 5001]. A non-numeric entry throws NumberFormatException, which
      // is not wrapped in TransferException.
      ports = new int[portList.size()];
      for(int i=0; i< portList.size(); i++)
      {
        ports[i] = Integer.valueOf(portList.get(i).trim());
      }

      /*
       * Clean up the ractrans bin after the completion of the transfer.
       */
      try
      {
        Trace.out("About to start the actual transfer");
        rapidTransfer.transferListedPathsToNode(topLevelDir, remoteNodeName,
          remoteNodeDestDir, planFiles, ports);
        Trace.out("The transfer completed successfully");
        // Cleanup runs only after a successful transfer. A ClusterException from the transfer is
        // rethrown before this call is reached.
        cleanRactrans(client, remoteNodeName, parentDirOfRactBin);
      }
      catch (ClusterException ce)
      {
        Trace.out("transfer to RHPC failed : %s : %s", ce.getClass().getName(), ce.getMessage());
        throw new TransferException(ce);
      }
    }

}
