package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.cmdtools.SQLPLUSUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.RemoteListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.MoveDatabaseOptionalArgs;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.database.StopOptions;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.helper.HelperException;
import oracle.cluster.helper.MoveHelper;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.impl.swhome.OracleDBHomeUpgradeImpl;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class DBPatchUpgradeOperationImpl extends BaseOperationImpl {
	protected WCInfo m_wcInfo = null;
	private String m_ckptFileName = null;
	boolean m_isDBUpgrade = false;
	boolean m_isAutoUpg = false;
	RemoteUserInfo m_uInfo = null;
	
    private String moveSIDBHelper(boolean isSrcWCSIDBHome, String srcHome,
		    String srcNode, String srcBaseImgtype, String oraBase,
            Version siteVer, EnumMap<OracleGroupsEnum, String> srcGroups,
            String srcBugNums, boolean isSiteRHPEnabled,
		    GHOperationType.METHOD action)
		    throws OperationException {
		
	
		
		Trace.out("Beginning of moveSIDBHelper");
       	String dbName = getArgValue(GridHomeOption.DBNAME.toString());
		String sidArg = getArgValue(GridHomeOption.SID.toString());
		String swcName  = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
		String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
		// WORKINGCOPY must hold the patched working copy name before any WorkingCopyOperationImpl
		// is built, because each one is built from argumentsToString().
		setArgument(GridHomeOption.WORKINGCOPY.toString(), pwcName);
		String client = getArgValue(GridHomeOption.CLIENT.toString());
		getArgValue(GridHomeOption.PATH.toString());
		getArgValue(GridHomeOption.IMAGE.toString());
		String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
        String srcUser = getArgValue(GridHomeOption.USER.toString());
		String srcVer = getParamValue(InternalParameter.SRCHOME_VER.toString());
        String notify = getArgValue(GridHomeOption.NOTIFY.toString());
		boolean ignoregroupcheck = getArgValue(GridHomeOption.IGNOREGROUPCHECK.toString())!=null;
		String[] emailIds = null;
		RemoteUserInfo uInfo = null;
		RemoteFactory rf = RemoteFactory.getInstance();
		
		boolean isManagedHome = (swcName != null);
		
		// Always false when a client other than this cluster is named, or in SIDB mode. Only
		// otherwise is srcNode tested for being active.
		boolean isActiveNode = client != null && !client.equalsIgnoreCase(clusterName) ? false: (m_mode == GridHomeFactory.RHPMode.SIDB ? false: isActiveNode(srcNode));
		Trace.out("Does node %s belong to a cluster? %b", new Object[] {srcNode, Boolean.valueOf(siteVer != null)});
		
		valOptions4SIDBMove(siteVer , isSiteRHPEnabled);
				

		if (isManagedHome)
		{
			validateSitePriv(client,action,true);
		}			

	  // Root credentials are fetched only for sites without RHP or with m_isNoRHPC, and never in
	  // SIDB mode. Otherwise uInfo stays null, and later steps take their local paths.
	  if((!isSiteRHPEnabled || m_isNoRHPC) && (m_mode != GridHomeFactory.RHPMode.SIDB))
	  {
		Trace.out("Retrieving root credentials ...");
		uInfo = getRemoteUserInfo();
		m_uInfo = uInfo;
	  }

		// CLIENT is removed before any working copy operation takes its snapshot of the arguments.
		// The local client variable keeps its value, so the invokeRHPC call near the end still
		// receives it.
		if ( (!isActiveNode && (siteVer == null ||Version.isPre122(siteVer))) || (isActiveNode && isGHS()) || m_isNoRHPC )
			removeArgument(GridHomeOption.CLIENT.toString());
		
		Version dbVersion = null;
		try{
			// A source version string that cannot be parsed ends the operation with a version-info
			// error.
			dbVersion = Version.getVersion(srcVer);
			valOptions4Version(srcHome, dbVersion, action);
		}
		catch (ConfigurationException e) {
			Trace.out("attempt to check if specified options are valid for the db version failed with ConfigurationException : %s", new Object[] {e});
			String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_VERSION_INFO_FAILED, true);
			throw new OperationException(errorMsg, e);
		}

		String dstNode = null;
		String dstHome = null;
		String dstVerStr = null;
		String dstUser = null;
		String dstImgtype = null;
		String dstBaseImgtype = null;
		String dstBugNums = null;
		EnumMap<OracleGroupsEnum, String> dstGroups = null;
        
		// Only the exact string "TRUE" enables LPM. The destination home then comes from the PATH
		// argument instead of the working copy's home path.
		boolean isSrcWCLPM = "TRUE".equals(getParamValue(InternalParameter.USE_LPM.toString()));
		
		Trace.out("Fetching WCInfo for pwc %s ...", pwcName);
		WCInfo pwc = null;
		boolean retry=false;
		if (srcHome!=null) {
			setParameter(InternalParameter.SRCHOME.toString(), srcHome);
		}			

		// CHKPT_NAME must be set before the checkpoint lookups below and before the working copy
		// operation copies parametersToString().
		m_ckptFileName = getCreateWCCKptName(action, swcName, srcHome, pwcName);
		Trace.out("Checkpoint file name is...%s",m_ckptFileName);
		String ckptName = GHOperationType.DATABASE_MOVE.GH_DB_MOVE_PWC_CREATION.toString();
		setParameter(InternalParameter.CHKPT_NAME.toString(), m_ckptFileName);

		try {
			WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, this.m_msgBndl, this.parametersToString(), this.argumentsToString());
	       // If the creation checkpoint for the patched working copy exists but has not passed,
	       // creation is run again. Otherwise the working copy is only fetched and validated. A
	       // missing working copy raises EntityNotExistsException, which sets retry and leads to
	       // creation below.
	       if(m_mode != GridHomeFactory.RHPMode.SIDB && boolIsGHChckpntExists(ckptName) && !isCheckpointPassed(ckptName)) {
	         Trace.out("retry the creation of patched WC %s", pwcName);

		if (isActiveNode && isGHS())
		{
			setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPS_TO_RHPS");
		}
		else if (isActiveNode && isGHC())
		{
			setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPC_TO_RHPC");
		}
		else if (siteVer != null && !Version.isPre122(siteVer))
		{
			setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPS_TO_RHPC");
		}
		else if ((siteVer != null) && ((Version.get12102Version()).equals(siteVer)))
		{
			setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPC_12102");
			setArgument(GridHomeOption.TARGET_CLUSTER_TYPE.toString(), "STANDALONE");
		}
		else if (siteVer != null && !Version.isPre12c(siteVer))
		{
			if (m_isNoRHPC)
			{
				Trace.out("Is Direct set ");
				setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHP_DIRECT_ACCESS");
				setArgument(GridHomeOption.TARGET_CLUSTER_TYPE.toString(), "STANDALONE");
			}
		}
		else
		{
			setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "TRUE");
			setArgument(GridHomeOption.TARGET_CLUSTER_TYPE.toString(), "STANDALONE");
		}

	  Trace.out("IS_SINGLE_NODE_PROV = %s and TARGET_CLUSTER_TYPE = %s", new Object[] {getParamValue(InternalParameter.IS_SINGLE_NODE_PROV.toString()), getArgValue(GridHomeOption.TARGET_CLUSTER_TYPE.toString())});

                /* If the src home is a read-only Oracle home, set the ROOHOME flag */
                String srcBaseHome=getOracleBaseHome(srcHome, srcUser, uInfo, srcNode);
                Trace.out("srcBaseHome : " + srcBaseHome + "  srcHome : " + srcHome);

                if(srcBaseHome!=null && !srcBaseHome.isEmpty() && !srcBaseHome.equals( srcHome)) {
                  setArgument(GridHomeOption.ROOHOME.toString(), "TRUE");
                }

		createSIDBPatchedWC(srcBaseImgtype, srcVer, srcNode, srcGroups, srcBugNums, action, siteVer);

		// Precheck errors collected so far are raised before the evaluation return, so evaluation
		// reports them.
		checkAndThrowPrecheckException();

		// Evaluation returns here, before the patched working copy is fetched or any database is
		// touched.
		if (isEvalCMD()) {
                    Trace.out("Evaluation of 'move/upgrade databse' without patched SIDB workingcopy finished.");
		    return GridHomeActionResult.genSuccessOutput(new String[0]);
		}

		pwc = wcOp.fetchWCInfo(pwcName);
	       }
		else {
		pwc = wcOp.fetchWCInfo(pwcName);
		valPatchedWC(pwc, oraBase, action);
		Trace.out("Patched WC %s is complete", pwcName);
		}
		Trace.out("Fetched WCInfo for pwc %s", pwcName);
			dstNode = pwc.getNode();
			if (isSrcWCLPM) {
				dstHome = getArgValue(GridHomeOption.PATH.toString());
			} else {
				dstHome = pwc.getHomePath();
			}
			dstVerStr = pwc.getVersion();
			// The owner is the first field of the working copy's client-qualified user name.
			dstUser = splitClientID(pwc.getUserName())[0];
			dstImgtype = pwc.getImageType();
			dstBaseImgtype = pwc.getBaseType();
			dstBugNums = pwc.getWCBugNumbers();
			dstGroups = pwc.getGroups();
		} catch (EntityNotExistsException e) {
			// A missing patched working copy is not an error at this point. It is created in the
			// retry branch below.
			Trace.out("IGNORE : " + e);
			retry=true;
		}
			/* If the patched working copy does not exist, create it now. */
			if (retry) {

			Trace.out("creating SIDB patched WC %s ...",pwcName);

	// This chain must stay the same as the one in the retry branch above, so that both creation
	// paths provision the working copy the same way.
	if (isActiveNode && isGHS())
	{
		setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPS_TO_RHPS");
	}
	else if (isActiveNode && isGHC())
	{
		setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPC_TO_RHPC");
	}
	else if (siteVer != null && !Version.isPre122(siteVer))
	{
		setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPS_TO_RHPC");
	}
	else if ((siteVer != null) && ((Version.get12102Version()).equals(siteVer)))
	{
		setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPC_12102");
			setArgument(GridHomeOption.TARGET_CLUSTER_TYPE.toString(), "STANDALONE");
	}
	else if (siteVer != null && !Version.isPre12c(siteVer))
	{
		if (m_isNoRHPC)
		{
			Trace.out("Is Direct set ");
			setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHP_DIRECT_ACCESS");
			setArgument(GridHomeOption.TARGET_CLUSTER_TYPE.toString(), "STANDALONE");
		}
	}
	else
	{
		setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "TRUE");
		setArgument(GridHomeOption.TARGET_CLUSTER_TYPE.toString(), "STANDALONE");
	}

				 Trace.out("IS_SINGLE_NODE_PROV = %s and TARGET_CLUSTER_TYPE = %s", new Object[] {getParamValue(InternalParameter.IS_SINGLE_NODE_PROV.toString()), getArgValue(GridHomeOption.TARGET_CLUSTER_TYPE.toString())});

				 /* If the src home is a read-only Oracle home, set the ROOHOME flag */
				 String srcBaseHome=getOracleBaseHome(srcHome, srcUser, uInfo, srcNode);
				Trace.out("srcBaseHome : " + srcBaseHome + "  srcHome : " + srcHome);

				if(srcBaseHome!=null && !srcBaseHome.isEmpty() && !srcBaseHome.equals( srcHome)) {
				  setArgument(GridHomeOption.ROOHOME.toString(), "TRUE");

				}

						createSIDBPatchedWC(srcBaseImgtype, srcVer, srcNode, srcGroups, srcBugNums, action, siteVer);

						checkAndThrowPrecheckException();

						if (isEvalCMD()) {
							Trace.out("Evaluation of 'move/upgrade databse' without patched SIDB workingcopy finished.");
							return GridHomeActionResult.genSuccessOutput(new String[0]);
						}

						// get details of patched WC
						try {
							WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, this.m_msgBndl, this.parametersToString(), this.argumentsToString());
							pwc = wcOp.fetchWCInfo(pwcName);
							dstNode = pwc.getNode();
							if (isSrcWCLPM) {
								dstHome = getArgValue(GridHomeOption.PATH.toString());
							} else {
								dstHome = pwc.getHomePath();
							}
							dstVerStr = pwc.getVersion();
							dstUser = splitClientID(pwc.getUserName())[0];
							dstImgtype = pwc.getImageType();
							dstBaseImgtype = pwc.getBaseType();
							dstBugNums = pwc.getWCBugNumbers();
							dstGroups = pwc.getGroups();
						} catch (EntityNotExistsException e) {
							// After creation the working copy must exist, so here its absence is a
							// failure.
							Trace.out("Workingcopy %s does not exist" + e, pwcName);
							String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
							throw new OperationException(errorMsg, e);
						}
			} 
				emailIds = getEmailIDs(pwc);

				m_wcInfo = pwc;

			Trace.out("validating source and target working copies ...");
			
			// A patched working copy with a null or blank node is a RAC home, which cannot take a
			// single-instance source.
			if (isSrcWCSIDBHome && (dstNode == null || dstNode.trim().isEmpty())) {
	        	Trace.out("Patched WC %s is a RAC home", pwcName);
			// the error is kept so that the other checks still run
			m_precheckException = new OperationException(this.m_msgBndl.getMessage("1598", true, new Object[] {pwcName}), m_precheckException);
			}
			
			if (isSrcWCSIDBHome && dstNode != null && !dstNode.trim().isEmpty()) {
			    Trace.out("Source and Patched WC's are SIDB homes");
			    valSIDBNode(srcNode,dstNode,action);
			}

			Trace.out("Validating source and patched WCs...");
			HomeInfoOperationImpl srcHomeInfo = null;	
			HomeInfoOperationImpl dstHomeInfo = null;
			// Home info is gathered only outside SIDB mode. In SIDB mode both home infos stay
			// null. Both homes are read on srcNode, or on the client site, or locally.
			if (m_mode != GridHomeFactory.RHPMode.SIDB) {
			    WCInfo swc = null;
			    try {
				WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, this.m_msgBndl, this.parametersToString(), this.argumentsToString());
				if(swcName != null) {
				    swc = wcOp.fetchWCInfo(swcName);
				}
				String site = null;
				String ghsClusterName = m_rhpDeployOptions.getClusterName();
				Trace.out(" ghsClusterName :: " +ghsClusterName);
				if(swc != null) {
				    site = swc.getSiteName();
				    Trace.out("site name from sourcewc : " +site);
				} 
				// The patched working copy's site is used only when the source working copy gives
				// none.
				if(site == null && pwc != null) {
				    site = pwc.getSiteName();
				    Trace.out("site name from destination wc : " +site);
				}

				if (srcNode != null && !srcNode.trim().isEmpty() && uInfo != null){
					Trace.out("Retrieving remote source home info uinfo case...");
					srcHomeInfo = getHomeInfo(srcHome, srcNode, uInfo);
					dstHomeInfo = getHomeInfo(dstHome, srcNode, uInfo);
				}
			        else if (isGHS() && !ghsClusterName.equalsIgnoreCase(site)){
					Trace.out("Retrieving source home info from client...");
					srcHomeInfo = getHomeInfo(srcHome, site);
					dstHomeInfo = getHomeInfo(dstHome, site);
				}
				else {
					Trace.out("Retrieving local source home info for home %s", srcHome);
					srcHomeInfo = getHomeInfo(srcHome);
					dstHomeInfo = getHomeInfo(dstHome);
				}
			    } catch (EntityNotExistsException | ClusterUtilException e) {
				Trace.out("exception while getting home info : " +e.getMessage());
				String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
				throw new OperationException(errorMsg, e);
			    } 
			}
			
			// Validation pairs the patched working copy with the source working copy when one is
			// known, and otherwise with the source home's info.
			if ( m_mode == GridHomeFactory.RHPMode.SIDB ) { 
				Trace.out("local SIDB mode: Validating source and patched homes ...");
				WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, this.m_msgBndl, this.parametersToString(), this.argumentsToString());
				WCInfo swc = wcOp.fetchHomeWCInfo(srcHome);
				PatchUpgradeValidation validation = new PatchUpgradeValidation(swc, pwc, action, this.m_msgBndl, m_plsnr);
				validation.setIgnoreGroupCheck(ignoregroupcheck);
				validation.validate();
				Trace.out("home %s is a valid patched home for source home %s", new Object[] {dstHome, srcHome});
			}
			else if (swcName !=null) { // validate swc and pwc
				try {
					WorkingCopyOperationImpl wcOp =
							new WorkingCopyOperationImpl(m_ghOpCommonImpl, this.m_msgBndl, this.parametersToString(), this.argumentsToString());
					WCInfo swc = wcOp.fetchWCInfo(swcName);
					PatchUpgradeValidation validation =
							new PatchUpgradeValidation(swc, pwc, action, this.m_msgBndl, m_plsnr);
					validation.setIgnoreGroupCheck(ignoregroupcheck);
					validation.setsrcHomeInfo(srcHomeInfo);
					validation.setdstHomeInfo(dstHomeInfo);
					validation.validate();
					Trace.out("WC %s is a valid patched WC for src WC %s", new Object[] {pwcName, swcName});
				}
				catch (EntityNotExistsException e) {
					Trace.out("EntityNotExistsException: %s", e.getMessage());
					String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
					throw new OperationException(errorMsg, e);
				}
			}
			else { //validate src home and pwc
				PatchUpgradeValidation validation =
							new PatchUpgradeValidation(srcHomeInfo, pwc, action, this.m_msgBndl, m_plsnr);
				validation.setIgnoreGroupCheck(ignoregroupcheck);
				validation.setsrcHomeInfo(srcHomeInfo);
				validation.setdstHomeInfo(dstHomeInfo);
				validation.validate();
				Trace.out("WC %s is a valid patched WC for src home %s", new Object[] {pwcName, srcHome});
			}
			Trace.out("3 valBugNumsDelta");
			// The bug numbers of the source and patched homes are checked on every path, including
			// SIDB mode.
			valBugNumsDelta(srcBugNums, dstBugNums, action, siteVer, srcVer, dstVerStr);
		Trace.out("finished validating source and target working copies");
		// Starts as the exception output. Only the success paths below replace it.
		String retVal = GridHomeActionResult.genExceptionOutput(new String[0]);
		try {
			// The upgrade branch always returns, so the move logic below runs only for other
			// actions.
			if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE)) {

                        Trace.out("Checking additional dbua args specified ");
                        // The extra DBUA arguments depend on the destination version.
                        setParameter(InternalParameter.USER_DBUA_ARGS.toString(), getDBUAArgs(dstVerStr));

			if (isEvalCMD()) {
				// The pre-upgrade check runs only for a destination of version 18 or later and
				// before 23, and not with autoupgrade. It runs locally when there are no root
				// credentials, and otherwise remotely as the destination owner.
				if(isPreUpgrade() && !m_isAutoUpg && !Version.isPre18(Version.getVersion(dstVerStr)) && Version.isPre23(Version.getVersion(dstVerStr))) {
					OracleDBHomeUpgradeImpl dbHomeUpgrade = new OracleDBHomeUpgradeImpl(m_plsnr);
					String jobIdStr = getArgValue(GridHomeOption.JOBID.toString());
					if(jobIdStr != null && !jobIdStr.isEmpty())
					   dbHomeUpgrade.setJobId(jobIdStr);
					if(uInfo == null){
						Trace.out("Local execution preUpgradeCheks");
						dbHomeUpgrade.preUpGradeDBCheck(srcHome, dstHome, dstUser, dbName, srcVer);}
					else{
						Trace.out("Remove execution preUpgradeCheks");
						RemoteArgs rmtArgs = new RemoteArgs(uInfo);
						rmtArgs.setAsUser(dstUser);
						dbHomeUpgrade.preUpGradeDBCheck(srcHome, dstHome, dstUser, dbName, srcNode, rmtArgs);
					}
				}
				if(m_isAutoUpg){
					autoupgradeEval(srcHome, dstHome, dstUser, dbName, dstVerStr, Version.getVersion(srcVer), srcNode, uInfo, siteVer == null);
				}
			    checkAndThrowPrecheckException();
				Trace.out("Evaluation of 'upgrade databse'for SIDB finished.");
				return GridHomeActionResult.genSuccessOutput(new String[0]);
			}
			// retry tells upgradeSIDB whether the patched working copy was created in this run.
			return upgradeSIDB(srcHome, srcNode, srcVer, dstVerStr, dstHome, dstUser, isActiveNode, siteVer, uInfo, retry, isSiteRHPEnabled);
			}
			
			// The SIHA check runs only on a server that is not the active node, with both a node
			// and credentials. A failed check is logged and treated as not SIHA.
			boolean isSIHASite = false;
			try {
				if (!isActiveNode && isGHS())
				{
					Trace.out("Checking if the site is type SIHA");
					if (srcNode!=null && uInfo!=null) {
						Trace.out("srcNode = " + srcNode + "uInfo = " + uInfo.toString()) ;
						isSIHASite = rf.isRemoteNodeSIHA(srcNode, uInfo);
					}
				}
			} catch (InvalidArgsException | ExecException e) {
				Trace.out("failed to check if remote node is SIHA due to %s : %s", new Object[] {e.getClass().getName(), ((SoftwareModuleException) e).getMessage()});
			}
			
			if (isSIHASite) {
				String site = "ORACLERESTART" + UNDERSCORE + srcNode;
				Trace.out("Moving db on SIHA site " + site);
			}
			/*
			 * If the database is on the current cluster, move it directly.
			 */
			if (isActiveNode) {

				Trace.out("Moving db on current cluster ...");

				setArgument(GridHomeOption.NODE.toString(), srcNode);
				writeMessage(this.m_msgBndl.getMessage(isGHS()?"1199":"1193", false, new Object[] {srcHome, dstHome}));
				moveDatabase(srcHome, dstHome, dstUser, srcVer);
				writeMessage(this.m_msgBndl.getMessage(isGHS()?"1200":"1194", false));
				retVal = GridHomeActionResult.genSuccessOutput(new String[0]);
			} 
			else if (siteVer == null || Version.isPre122(siteVer) || m_isNoRHPC || isSIHASite || m_noContainer) {

				// The nonrolling option is validated before any database is touched.
				validateNonrollingOption(srcHome, dstHome, dbVersion, dstUser, srcNode, uInfo, true, action);

				String sid = null;

				List<String> dbs = null;
				// In SIDB mode the list comes from the SID argument, otherwise from DBNAME. Both
				// are split on commas without trimming, so "a, b" yields " b". rhphelper is null
				// in SIDB mode.
				dbs = m_mode == GridHomeFactory.RHPMode.SIDB ? new ArrayList<String>(Arrays.asList(sidArg.split(","))): new ArrayList<String>(Arrays.asList(dbName.split(",")));
				RHPHELPERUtil rhphelper = m_mode == GridHomeFactory.RHPMode.SIDB ? null : new RHPHELPERUtil(dstHome, uInfo, srcUser, true, false, dbVersion);
				for (String db: dbs) {
					// In SIDB mode this loop does nothing, so no database is checked against the
					// source home.
					if(m_mode == GridHomeFactory.RHPMode.SIDB) {
						break;
					}
					// The checkpoint key is the source working copy name, or the hash code of the
					// source home when there is none, then the patched working copy name and the
					// database name. For example, "wc1", "wc2" and "orcl" give "wc1_wc2_orcl".
					// Line 605 and the removeCheckpoints call must build the same key, or a
					// resumed run will not find its checkpoints.
					String ckptFileName = ((swcName != null) ? swcName : srcHome.hashCode()) + "_" + pwcName + "_" + db;
					Trace.out("Checkpoint file name is %s ...", ckptFileName);
					setParameter(InternalParameter.CHKPT_NAME.toString(), ckptFileName);
					String ckpt = GHOperationType.DATABASE_MOVE.GH_DB_MOVE.toString();
					boolean isCkptExists = boolIsGHChckpntExists(ckpt);
					Trace.out("Does checkpoint file %s exist? %s", new Object[] {ckptFileName, Boolean.toString(isCkptExists)});
				// Only databases without a move checkpoint are checked against the source home.
				// Resumed ones skip the check.
				if (!isCkptExists) {
					Trace.out("verifying that database %s belongs to the source home", db);
					if (siteVer != null) {
						valDBBelongs2Home(srcHome, dstHome, db, srcNode, uInfo, false);
					}
					else {
						valSIDBBelongs2Home(srcHome, srcUser, srcNode, uInfo, dbVersion, db);
					}
				}
			}

			// The running-nodes check is skipped when either NONROLLING or
			// SKIPROLLINGMOVENODECHECK is given.
			if(getArgValue(GridHomeOption.NONROLLING.toString()) == null && getArgValue(GridHomeOption.SKIPROLLINGMOVENODECHECK.toString()) == null) {
				List<String> racDBs = getRACDBTypes(srcNode, srcHome, dbs, srcUser, Version.getVersion(srcVer));
				Trace.out("Performing running node check for:"+racDBs);
				performRACDBRunningNodesCheck(srcUser, srcHome, srcVer, racDBs, uInfo);
			}

			Trace.out("Running datapatch sanity checks for databases: %s", new Object[] {dbs});

			// Datapatch checks run for every database before any database is stopped.
			for (String db: dbs) {
			    sid = getSidByDbname(db, uInfo, dbVersion, srcHome, srcNode, srcUser, (siteVer == null));
			    applySqlPatchChecks(srcHome, dstHome, uInfo, srcUser, dbVersion, srcNode, db, sid);
			}


			// Evaluation runs the user actions in eval mode outside SIDB and LOCAL modes, then
			// checks each database for a Data Guard standby. It raises collected errors before
			// reporting success.
			if (isEvalCMD()) {
				Trace.out("executing useraction in eval");
				setArgument(GridHomeOption.TARGETNODE.toString(), srcNode);
				for (String db: dbs) {
					m_wcInfo = pwc;
					if (m_mode != GridHomeFactory.RHPMode.SIDB && m_mode != GridHomeFactory.RHPMode.LOCAL) {
						Trace.out("executing useractions for db %s ...", db);
						executePreUserActionNoRHPC(pwcName, db, UserActionOperationType.MOVE_DATABASE, true);
						Trace.out("executed useractions for db %s", db);
					}
				}

				m_uInfo = uInfo;
				setArgument(GridHomeOption.NODE.toString(), srcNode);
				Trace.out("Check if any of the databases have a target standby present");
				for (String db: dbs) {
					Trace.out("Calling determineIsDataGuardStandby for db:"+db);
					determineIsDataGuardStandby(srcUser, srcHome, srcVer, db);
				}

			    checkAndThrowPrecheckException();


				Trace.out("Evaluation of 'move databse' for SIDBs finished.");
				return GridHomeActionResult.genSuccessOutput(new String[0]);
			}

	       // This is the last point where collected precheck errors stop the move, before config
	       // files are copied and databases are stopped.
	       checkAndThrowPrecheckException();

           writeMessage(m_msgBndl.getMessage("1308", false, new Object[] {Utils.strListToList2(dbs)}));
	       Trace.out("copying config files ...");

           String srcBaseHome=getOracleBaseHome(srcHome, srcUser, uInfo, srcNode);
           String dstBaseHome=getOracleBaseHome(dstHome, srcUser, uInfo, dstNode);

           // A base home equal to its home is reset to null. isRooHome becomes true if either base
           // home differs from its home. When either base home is null or empty, isRooHome stays
           // false.
           boolean isRooHome=false;
           if(srcBaseHome!=null && !srcBaseHome.isEmpty() && dstBaseHome!=null && !dstBaseHome.isEmpty()){
              if(srcBaseHome.equals(srcHome)){
                srcBaseHome=null;
                Trace.out("resetting the srcBaseHome to null");
              }
              else{
                isRooHome=true;
              }
              if(dstBaseHome.equals(dstHome)){
                dstBaseHome=null;
                Trace.out("resetting the dstBaseHome to null");
              }
              else{
                isRooHome=true;
              }
           }

		if (m_mode == GridHomeFactory.RHPMode.SIDB){
             if(isRooHome)
			   (new OracleDBHomeImpl()).copyWCConfig(srcHome, dstHome, srcBaseHome, dstBaseHome, dbs,isRooHome);
            else
               (new OracleDBHomeImpl()).copyWCConfig(srcHome, dstHome, dbs);
        }
		else if(isRooHome)
		   (new OracleDBHomeImpl()).copyWCConfig(srcHome,dstHome,srcBaseHome,dstBaseHome, srcUser, dbVersion, Arrays.asList(new String[] { srcNode }), dbs, uInfo, isRooHome);
		else
		   (new OracleDBHomeImpl()).copyWCConfig(srcHome, dstHome, srcUser, dbVersion, Arrays.asList(new String[] { srcNode }), dbs, uInfo);
		Trace.out("finished copying config files");

		// Options that are not given keep the defaults of MoveDatabaseOptionalArgs.
		// Boolean.valueOf gives false for any text other than "true" in any case.
		MoveDatabaseOptionalArgs mvDBargs = new MoveDatabaseOptionalArgs();
		String stopOption = getArgValue(GridHomeOption.STOPOPTION.toString());

		if(stopOption != null) {
			mvDBargs.setStopOption(stopOption);
		}

		String isDisconnect = getArgValue(GridHomeOption.DISCONNECT.toString());
		if(isDisconnect != null) {
			mvDBargs.setDisconnectOption(Boolean.valueOf(isDisconnect));
		}

		String isNoreplay = getArgValue(GridHomeOption.NOREPLAY.toString());
		if(isNoreplay != null) {
			mvDBargs.setNoreplayOption(Boolean.valueOf(isNoreplay));
		}

		mvDBargs.setProgressListener(m_plsnr);

		// iterate and perform move operations for each of databases
		for (String db: dbs) {

			m_wcInfo = pwc;

			   // Pre-useractions run only outside SIDB mode, and only when the patched working
			   // copy has move-database actions.
			   if (m_mode != GridHomeFactory.RHPMode.SIDB && !m_wcInfo.getAllUserActionList(UserActionOperationType.MOVE_DATABASE).isEmpty()) {
				Trace.out("executing pre-useractions for db %s ...", db);
				setArgument(GridHomeOption.TARGETNODE.toString(), srcNode);
				executePreUserActionNoRHPC(pwcName, db, UserActionOperationType.MOVE_DATABASE);
				Trace.out("executed pre-useractions for db %s", db);
			   }

			ckptName = GHOperationType.DATABASE_MOVE.GH_DB_MOVE.toString();
			String ckptFileName = ((swcName != null) ? swcName : srcHome.hashCode()) + "_" + pwcName + "_" + db;

			
			Trace.out("Checkpoint file name is %s ...", ckptFileName);
			setParameter(InternalParameter.CHKPT_NAME.toString(), ckptFileName);
			// In SIDB mode no checkpoint file is used. The checkpoint is treated as existing, so
			// no start record is written, and as not passed, so every database is moved again on
			// each run.
			boolean isCkptExists = (m_mode == GridHomeFactory.RHPMode.SIDB) ? true :boolIsGHChckpntExists(ckptName);
			Trace.out("Does checkpoint file %s exist? %s", new Object[] {ckptFileName, Boolean.toString(isCkptExists)});
			if (!isCkptExists) {
				Trace.out("creating checkpoint %s", ckptName);
				writeCkptStart(ckptName);
			}

			// A database whose move checkpoint has already passed is skipped, which lets a failed
			// run resume with only the databases that are still pending.
			boolean isCkptSuc = (m_mode == GridHomeFactory.RHPMode.SIDB) ? false : isCheckpointPassed(ckptName);
			if (!isCkptSuc) {
				Trace.out("SIDB is either on a 11.2.0.x or 12.1.0.2 cluster  or on RHP Direct cluster, or not in a cluster");

				writeMessage(this.m_msgBndl.getMessage("1658", false, new Object[] {db}));
				
			        sid = getSidByDbname(db, uInfo, dbVersion, srcHome, srcNode, srcUser, (siteVer == null));
			       
			        // On a cluster, rhphelper changes the database's home and sqlpatch then runs
			        // without a SID. An unset stop option is passed as null here.
			        if (siteVer != null) {
					StopOptions stopOptionObj = null;
					if(stopOption != null) {
						stopOptionObj = StopOptions.getEnumMember(stopOption);
					}
			    	    Trace.out("remote node is in a pre-12.2 cluster or is RHP Direct Cluster");
				    rhphelper.moveDatabase(Arrays.asList(new String[] { db }), dstHome, mvDBargs, srcNode);
				    Trace.out("modified ORACLE_HOME attribute");

				    Trace.out("executing sqlpatch for database %s ...", db);
				    applySqlPatch(srcHome, dstHome, null, srcUser, srcNode, uInfo, db, dbVersion, stopOptionObj, null, false);
				    Trace.out("executed sqlpatch");
				    
				}
				else {
					Trace.out("SIDB is not on a cluster");
					// Off a cluster, an unset stop option defaults to IMMEDIATE.
					StopOptions stopOptionObj = null;
					if(stopOption != null) {
						stopOptionObj = StopOptions.getEnumMember(stopOption);
					} else {
						stopOptionObj = StopOptions.IMMEDIATE;
					}

					RemoteListener remLsnr = (m_mode == GridHomeFactory.RHPMode.SIDB) ? null : new RemoteListener(m_plsnr);
					SQLPLUSUtil sqlplus = (m_mode == GridHomeFactory.RHPMode.SIDB) ? new SQLPLUSUtil(srcHome): new SQLPLUSUtil(srcHome, uInfo, remLsnr);

					String dbRole = getDatabaseRole(srcUser, srcHome, db, dbVersion.toString(), uInfo , m_isDBUpgrade, false, srcNode);
					// PDB state is saved before the stop for every role except TRUE_CACHE. A null
					// role still saves it.
					if (dbRole == null || !dbRole.equalsIgnoreCase("TRUE_CACHE")) {
						Trace.out("saving PDB state ...");
						if (m_mode == GridHomeFactory.RHPMode.SIDB) {
							CommandResult sqlresult = sqlplus.savePDBState(sid);
							// A null result is treated as a failure. The tag in the message tells
							// which step failed.
							if(sqlresult.getResultString() == null){
								throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"Local_SIDB_Move-null1"}));
							}
							writeMessage(Utils.strArrToString(sqlresult.getResultString(), LSEP));
						}
						else {
							sqlplus.savePDBState(sid, srcNode, srcUser);
						}
					}

					Trace.out("stopping database %s ...", db);
					writeMessage(m_msgBndl.getMessage("1747", false, new Object[] {sid}));

					if (m_mode == GridHomeFactory.RHPMode.SIDB) {
						CommandResult sqlresult = sqlplus.stopDatabase(sid, stopOptionObj);
						if(sqlresult.getResultString() == null){
							throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"Local_SIDB_Move-null2"}));
						}
						writeMessage(Utils.strArrToString(sqlresult.getResultString(), LSEP));
					}
					else {
						sqlplus.stopDatabase(sid, stopOptionObj, srcNode, srcUser);
					}

					Trace.out("stopped database %s", db);
					
					Trace.out("executing sqlpatch for database %s using SID %s ...", new Object[] {db, sid});

					// The order is stop, then sqlpatch, then oratab. In SIDB mode sqlpatch gets no
					// user or node.
					if (m_mode == GridHomeFactory.RHPMode.SIDB) {
						applySqlPatch( srcHome, dstHome, sid, null, null, uInfo, db, dbVersion, stopOptionObj,null,false);
					}
					else
						applySqlPatch(srcHome, dstHome, sid, srcUser, srcNode, uInfo, db, dbVersion, stopOptionObj,null,false);

						Trace.out("executed sqlpatch");

						Trace.out("updating oratab ...");
						if (m_mode == GridHomeFactory.RHPMode.SIDB)
							(new MoveHelper(srcHome, dstHome)).updateOratab(sid);
						else
							rhphelper.updateOratab(sid, dstHome, srcNode);

						Trace.out("updated oratab");
					}

					// A pre-12c destination gets an extra message after the move.
					if (Version.isPre12c(Version.getVersion(dstVerStr))) {
						writeMessage(this.m_msgBndl.getMessage("1490", false));
					}
					
					if (m_mode != GridHomeFactory.RHPMode.SIDB && !m_wcInfo.getAllUserActionList(UserActionOperationType.MOVE_DATABASE, false).isEmpty()) {
						Trace.out("executing post-useractions for db %s ...", db);
						setArgument(GridHomeOption.TARGETNODE.toString(), srcNode);
						executePostUserActionNoRHPC(db, null, null, null, null, null, UserActionOperationType.MOVE_DATABASE, true);
						Trace.out("executed post-useractions for db %s", db);
					}
					// Per-database checkpoint state is cleared before this database's checkpoint
					// is marked passed.
					removeParameter(InternalParameter.CHKPT_STATE.toString());
					removeParameter(InternalParameter.CHKPT_PROPS.toString());

					if (m_mode != GridHomeFactory.RHPMode.SIDB)
						writeCkptSuc(ckptName);
				}
			}
				
				/**
			         * Fetch the db entity info whether or not the database belongs to a cluster.
                                */
				
				Map<String, Map<String, String>> dbInfo = null; 
		          // Not being in a cluster (siteVer null) selects the SIDB entity info, which also
		          // needs the destination home, owner and version.
		          if(siteVer == null){
		    	     dbInfo = fetchSIDBInfoForDBEntity(uInfo, dstNode, pwc.getSiteName(), dstHome, dstUser, dbVersion);
		    	}
		    	else
	      		     dbInfo = fetchDBInfoForDBEntity(uInfo, dstNode, pwc.getSiteName());	
	      	
					Trace.out("update DB Entity move database");
					updateDBEntity(dbInfo, dbs, srcHome);

				    Trace.out("all specified dbs have been moved ... removing checkpoints ...");
					// Checkpoints are removed only after every database has moved and the entity
					// is updated. The key is built in the same form as at line 477.
					removeCheckpoints(((swcName != null) ? swcName : String.valueOf(srcHome.hashCode())), pwcName, dbs);
					writeMessage(MessageBundle.getMessage(PrGpMsgID.MOVE_DB_COMPLETE, false, new Object[] {Utils.strListToList2(dbs)}));
					
					retVal = GridHomeActionResult.genSuccessOutput(new String[0]);
						} else {
							// The 12.2 client does the move. The node and home parameters must be
							// set before invokeRHPC, which forwards them.
							Trace.out("Connecting to 12.2 RHPC to move database ...");
		
							setArgument(GridHomeOption.NODE.toString(), srcNode);
		
							setParameter(InternalParameter.SRCHOME.toString(), srcHome);
							setParameter(InternalParameter.DESTHOME.toString(), dstHome);
							setParameter(InternalParameter.DESTHOMEOWNER.toString(), dstUser);
							setParameter(InternalParameter.STORAGE_TYPE.toString(), StorageType.LOCAL.toString());
							setParameter(InternalParameter.DBSW_VER.toString(), srcVer);
		
							writeMessage(m_msgBndl.getMessage("_014", false));
							writeMessage(this.m_msgBndl.getMessage("1193", false, new Object[] {srcHome, dstHome}));
							retVal = this.invokeRHPC(client, ClientProxy.ClientMethod.MOVE_DATABASE);
		
							// check command result
							GridHomeActionResult result = new GridHomeActionResult(retVal);
		
							// A failed result is not raised here. retVal is passed on as it is.
							if (result.getStatus() == GridHomeActionResult.ActionStatus.SUCCESS) {
								writeMessage(m_msgBndl.getMessage("1194", false));
							}
						}
						if (isEvalCMD()) {
							checkAndThrowPrecheckException();
							Trace.out("Evaluation of 'move/upgrade' database for pre 12.2 finished.");
							return GridHomeActionResult.genSuccessOutput(new String[0]);
						}
												
						// Mail is sent with whatever result retVal holds, success or failure.
						return sendMail(parametersToString(), argumentsToString(), 
								m_msgBndl.getMessage("1407", false), 
								m_msgBndl.getMessage("1408", false, new Object[] {dbName, pwcName}), 
								retVal, notify, emailIds);
											
		} catch (CmdToolUtilException | ConfigurationException | 
				 DatabaseException | ExecException | GridHomeActionException | 
				 GridHomeClientException | HelperException  |
				 InvalidArgsException | PatchHomeException | SoftwareHomeException e) {
				// Every listed exception is wrapped as an upgrade or move failure, depending on
				// m_isDBUpgrade.
				Trace.out("attempt to "+ (m_isDBUpgrade ? "upgrade" : "move") +" SIDB failed with exception %s : %s", new Object[] {e.getClass().getName(), e});
				String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
									m_isDBUpgrade ? PrGtMsgID.UPGRADE_DATABASE_FAILED : PrGtMsgID.MOVE_DATABASE_FAILED , true);
				throw new OperationException(errorMsg,e);
			}
				
			}

}
