package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.List;
import oracle.cluster.common.ClusterClassification;
import oracle.cluster.common.ClusterMode;
import oracle.cluster.common.ClusterType;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.resources.PrGtMsgID;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.ACEFactory;
import oracle.gridhome.repository.ACEType;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.StoreException;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Carries the repository updates for working copies. Each update is saved through
 * WorkingCopyFactory.updateWorkingCopy before the method returns.
 */
public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation
{
	/**
	 * Picks one path from UPDATE_WC_ACTION: a grid home move, a database move, or else a
	 * commit-flag or local-storage update. Every path returns an empty success output. A
	 * repository failure is rethrown as OperationException with the UPDATE_REPO_INFO_FAILED
	 * message.
	 */
	String updateWCInfo() throws OperationException
	{
		// An evaluation run returns success here without reading or writing the repository.
		if (isEvalCMD())
		{
			Trace.out("During evaluation, repository updates are skipped.");
			return GridHomeActionResult.genSuccessOutput(new String[0]);
		}
		String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
		try
		{
			WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
			String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
			// If WORKINGCOPY is not given, the source working copy named by OLDWORKINGCOPY becomes
			// the one that is updated.
			if (wcName == null)
			{
				Trace.out(" Setting the wc name to old one in case the WORKINGCOPY is null");
				wcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
			}
			WorkingCopy wc = wcfact.fetchWorkingCopy(wcName);
			Trace.out("updating wc");
			String action = getParamValue(InternalParameter.UPDATE_WC_ACTION.toString());
			if (action != null && action.equals(GHOperationType.METHOD.MOVE_GIHOME.toString()))
			{
				// While the LPM patch is in progress, only the AG path and home path change.
				// Cluster attributes and the source working copy are left as stored.
				if (null != getParamValue(InternalParameter.LPM_PATCH_IN_PROGRESS.toString()))
				{
					Trace.out("Updating destination WC while non-lpm to lpm patch is in progress");
					String agPath = getArgValue(GridHomeOption.AGPATH.toString());
					String path = getArgValue(GridHomeOption.PATH.toString());
					wc.setAGPath(agPath);
					wc.setHomePath(path);
					wcfact.updateWorkingCopy(wc);
					return GridHomeActionResult.genSuccessOutput(new String[0]);
				}
				Version wcVer = null;
				try
				{
					wcVer = wc.getVersion();
					Trace.out("workingcopy verison " + wcVer.toString());
				}
				catch (StoreException se)
				{
					// This failure is wrapped without the UPDATE_REPO_INFO_FAILED message that the
					// outer handlers add.
					throw new OperationException(se);
				}
				wc.setSWOnly(false);
				String aupath = wc.getAUPath();
				// Not pre-12.2 sets cluster type, mode and classification. 12c but pre-12.2 sets
				// only the mode. Older versions keep their stored values. A missing parameter
				// clears the attribute instead of keeping it.
				if (!Version.isPre122(wcVer))
				{
					String clusterMode = getParamValue(InternalParameter.CLUSTER_MODE.toString());
					String clusterType = getParamValue(InternalParameter.CLUSTER_TYPE.toString());
					String clusterClass = getParamValue(InternalParameter.CLUSTER_CLASS.toString());

					wc.setClusterType(clusterType != null ? ClusterType.getEnumMember(clusterType) : null);
					Trace.out("updated cluster type:" + clusterType);
					wc.setClusterMode(clusterMode != null ? ClusterMode.getEnumMember(clusterMode) : null);
					Trace.out("updated cluster mode:" + clusterMode);
					wc.setClusterClassification(clusterClass != null ? ClusterClassification.getEnumMember(clusterClass) : null);
					Trace.out("updated cluster class:" + clusterClass);
				}
				else if (!Version.isPre12c(wcVer))
				{
					String clusterMode = getParamValue(InternalParameter.CLUSTER_MODE.toString());
					wc.setClusterMode(clusterMode != null ? ClusterMode.getEnumMember(clusterMode) : null);
					Trace.out("updated cluster mode:" + clusterMode);
				}
				String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
				// With no source working copy, SWC is stored as an empty string, not null.
				wc.setSWC(swcName == null ? "" : swcName);

				// The patched copy is saved before the source copy is fetched. A failure on the
				// source leaves the patched copy already updated.
				wcfact.updateWorkingCopy(wc);
				Trace.out("updated wc(patched wc) after move gihome");
				// The source copy becomes software-only. Its cluster attributes are cleared, its
				// SWC link is emptied, and its node list is taken from CLUSTER_NODES.
				if (swcName != null)
				{
					Trace.out("updating source wc after move gihome");
					WorkingCopy swc = wcfact.fetchWorkingCopy(swcName);
					String clusterNodes = getParamValue(InternalParameter.CLUSTER_NODES.toString());
					Trace.out("swc cluster nodes to be set is :" + clusterNodes);
					swc.setClusterType(null);
					swc.setClusterMode(null);
					swc.setClusterClassification(null);
					swc.setSWOnly(true);
					swc.setNodeList(clusterNodes);
					swc.setSWC("");
					aupath = swc.getAUPath();
					// Paths are blanked only when the source copy has an AU path.
					if (aupath != null)
					{
						Trace.out("Blank out AG Path and home path in source workingcopy");
						swc.setAGPath(null);
						swc.setHomePath(null);
					}
					wcfact.updateWorkingCopy(swc);
					Trace.out("updated source wc");
				}
				return GridHomeActionResult.genSuccessOutput(new String[0]);
			}
			else if (action != null && action.equals(GHOperationType.METHOD.MOVE_DATABASE.toString()))
			{
				String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
				String dwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
				// Without USE_LPM and a source name, nothing is changed, yet success is still
				// returned.
				if (getParamValue(InternalParameter.USE_LPM.toString()) != null && swcName != null)
				{
					{
						// The source is marked incomplete and its paths are cleared before the
						// destination is marked complete.
						Trace.out("updating source wc after move database");
						WorkingCopy swc = wcfact.fetchWorkingCopy(swcName);
						swc.setAGPath(null);
						swc.setHomePath(null);
						swc.setComplete(false);
						wcfact.updateWorkingCopy(swc);
						Trace.out("updated source wc");
					}
					if (dwcName != null)
					{
						Trace.out("Set dest wc as complete");
						WorkingCopy dwc = wcfact.fetchWorkingCopy(dwcName);
						dwc.setComplete(true);
						wcfact.updateWorkingCopy(dwc);
					}
				}
				return GridHomeActionResult.genSuccessOutput(new String[0]);
			}
			else
			{
				// The site is fetched before the commit-only check, so a failed fetch also aborts
				// the commit-only update.
				SiteFactory sfact = SiteFactory.getInstance(m_repository);
				Site site = sfact.fetchSite(clusterName);
				String updateOnlyCommit = getParamValue(InternalParameter.UPDATE_WC_COMMIT.toString());
				// Only the exact string "TRUE" counts. Flags here are only ever set to true and
				// never cleared.
				if (updateOnlyCommit != null && updateOnlyCommit.equals("TRUE"))
				{
					String isPathCommitted = getParamValue(InternalParameter.IS_PATH_COMMITTED.toString());
					if (isPathCommitted != null && isPathCommitted.equals("TRUE"))
					{
						wc.setPathCommitted(true);
					}
					String isSiteCommitted = getParamValue(InternalParameter.IS_SITE_COMMITTED.toString());
					if (isSiteCommitted != null && isSiteCommitted.equals("TRUE"))
					{
						wc.setSiteCommitted(true);
					}
					String isSTypeCommitted = getParamValue(InternalParameter.IS_STYPE_COMMITTED.toString());
					if (isSTypeCommitted != null && isSTypeCommitted.equals("TRUE"))
					{
						wc.setStorageTypeCommitted(true);
					}
					String isUserCommitted = getParamValue(InternalParameter.IS_USER_COMMITTED.toString());
					if (isUserCommitted != null && isUserCommitted.equals("TRUE"))
					{
						wc.setUserCommitted(true);
					}
					String isImageCommitted = getParamValue(InternalParameter.IS_IMAGE_COMMITTED.toString());
					if (isImageCommitted != null && isImageCommitted.equals("TRUE"))
					{
						wc.setImageCommitted(true);
					}
					String isObaseCommitted = getParamValue(InternalParameter.IS_OBASE_COMMITTED.toString());
					if (isObaseCommitted != null && isObaseCommitted.equals("TRUE"))
					{
						wc.setOracleBaseCommitted(true);
					}
					String isGroupsCommitted = getParamValue(InternalParameter.IS_GROUPS_COMMITTED.toString());
					if (isGroupsCommitted != null && isGroupsCommitted.equals("TRUE"))
					{
						wc.setGroupsCommitted(true);
					}
					wcfact.updateWorkingCopy(wc);
					Trace.out("update wc done for committed flags");
					return GridHomeActionResult.genSuccessOutput(new String[0]);
				}
				String localDG = getParamValue(InternalParameter.LOCAL_DG.toString());
				String localVol = getParamValue(InternalParameter.LOCAL_VOL.toString());
				String homeShared = getParamValue(InternalParameter.HOME_SHARED.toString());
				String localHomePath = getParamValue(InternalParameter.LOCAL_HOMEPATH.toString());
				String clusterNodes = getParamValue(InternalParameter.CLUSTERNODES.toString());

				Trace.out("localDG = " + localDG);
				Trace.out("localVol = " + localVol);
				Trace.out("homeShared = " + homeShared);
				Trace.out("localHomePath = " + localHomePath);
				Trace.out("clusternodes = " + clusterNodes);

				String isWcComplete = getParamValue(InternalParameter.WC_COMPLETE.toString());
				if ("TRUE".equals(isWcComplete))
				{
					wc.setComplete(false);
				}
				String isSWOnly = getParamValue(InternalParameter.SOFTWARE_ONLY.toString());
				if ("FALSE".equals(isSWOnly))
				{
					wc.setSWOnly(false);
				}
				if (clusterNodes != null)
					wc.setNodeList(clusterNodes);
				if (localDG != null)
				{
					wc.setClientDiskGroup(localDG);
					// The site's disk group is saved right away, before the working copy. If the
					// later working-copy update fails, the site change stays.
					site.setDiskGroupName(localDG);
					sfact.updateSite(site);
				}
				if (localVol != null)
					wc.setClientVolume(localVol);
				// A disk group together with a volume means the home is on ACFS and shared.
				// Otherwise HOME_SHARED "TRUE" alone marks it shared. Neither path ever resets
				// shared to false.
				if (localDG != null && localVol != null)
				{
					wc.setClientOnACFS(true);
					wc.setShared(true);
				}
				else if (homeShared != null && homeShared.equals("TRUE"))
					wc.setShared(true);
				if (localHomePath != null)
				{
					// One local path sets both the client path and the home path.
					wc.setClientPath(localHomePath);
					wc.setHomePath(localHomePath);
				}
				wcfact.updateWorkingCopy(wc);
				Trace.out("update wc done");
				return GridHomeActionResult.genSuccessOutput(new String[0]);
			}
		}
		catch (SiteException e)
		{
			Trace.out("SiteException: " + e.getMessage());
			final String errorMsg = MessageBundle
					.getMessageBundle(MessageBundleList.FacilityList.PrGt)
					.getMessage(PrGtMsgID.UPDATE_REPO_INFO_FAILED, true);
			throw new OperationException(errorMsg, e);
		}
		catch (ACEException e)
		{
			Trace.out("ACEException: " + e.getMessage());
			final String errorMsg = MessageBundle
					.getMessageBundle(MessageBundleList.FacilityList.PrGt)
					.getMessage(PrGtMsgID.UPDATE_REPO_INFO_FAILED, true);
			throw new OperationException(errorMsg, e);
		}
		catch (EntityNotExistsException e)
		{
			Trace.out("EntityNotExistsException: " + e.getMessage());
			final String errorMsg = MessageBundle
					.getMessageBundle(MessageBundleList.FacilityList.PrGt)
					.getMessage(PrGtMsgID.UPDATE_REPO_INFO_FAILED, true);
			throw new OperationException(errorMsg, e);
		}
		catch (WorkingCopyException e)
		{
			Trace.out("WorkingCopyException: " + e.getMessage());
			final String errorMsg = MessageBundle
					.getMessageBundle(MessageBundleList.FacilityList.PrGt)
					.getMessage(PrGtMsgID.UPDATE_REPO_INFO_FAILED, true);
			throw new OperationException(errorMsg, e);
		}
		catch (RepositoryException e)
		{
			Trace.out("RepositoryException: " + e.getMessage());
			final String errorMsg = MessageBundle
					.getMessageBundle(MessageBundleList.FacilityList.PrGt)
					.getMessage(PrGtMsgID.UPDATE_REPO_INFO_FAILED, true);
			throw new OperationException(errorMsg, e);
		}
	}

	/**
	 * Replaces the whole ACE list and saves it. The entries are the user, the creator when the
	 * name differs, and the GH_WC_ADMIN role, each granted every Privilege value. All entries
	 * share one privilege list.
	 */
	protected void setACEListOfWC(WorkingCopy wc, String user, String creator) throws OperationException
	{
		try
		{
			WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
			ACEFactory acefact = ACEFactory.getInstance(m_repository);
			List<ACE> acelist = new ArrayList<ACE>();
			ACE ace = acefact.buildACE(user);
			ace.setACEType(ACEType.USER);
			List<Privilege> privs = new ArrayList<Privilege>();
			for (Privilege p : Privilege.values())
			{
				privs.add(p);
			}
			ace.setPrivileges(privs);
			acelist.add(ace);
			// creator must not be null, because equals is called on it.
			if (!creator.equals(user))
			{
				Trace.out("Adding creator " + creator + " to the access list");
				ace = acefact.buildACE(creator);
				ace.setACEType(ACEType.USER);
				ace.setPrivileges(privs);
				acelist.add(ace);
			}
			ace = acefact.buildACE(BuiltInRoles.GH_WC_ADMIN.toString());
			ace.setACEType(ACEType.ROLE);
			ace.setPrivileges(privs);
			acelist.add(ace);
			Trace.out("Updating ACEList of workingcopy " + wc.getWorkingCopyName());
			wc.setACEList(acelist);
			wcfact.updateWorkingCopy(wc);
		}
		catch (ACEException e)
		{
			throw new OperationException(e);
		}
		catch (WorkingCopyException e)
		{
			throw new OperationException(e);
		}
		catch (RepositoryException e)
		{
			throw new OperationException(e);
		}
	}

	/**
	 * Sets the owner and saves the working copy. An owner missing from the repository is created
	 * first, with itself as creator.
	 */
	protected void setOwnerOfWC(WorkingCopy wc, String user) throws OperationException
	{
		try
		{
			WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
			OSUserFactory ofact = OSUserFactory.getInstance(m_repository);
			OSUser owner = null;
			try
			{
				owner = ofact.fetchUser(user);
				Trace.out("User already exists in the repository");
			}
			catch (EntityNotExistsException ene)
			{
				owner = ofact.buildUser(user);
				owner.setCreator(user);
				try
				{
					new UserOperationImpl(m_ghOpCommonImpl,m_msgBndl,this.parametersToString(),this.argumentsToString()).createUser(owner);
				}
				catch (EntityAlreadyExistsException aee)
				{
					Trace.out("User already stored in the repository. Not an error");
				}
			}
			Trace.out("Set the owner to " + user);
			wc.setOwner(owner);
			wcfact.updateWorkingCopy(wc);
		}
		catch (ACEException e)
		{
			throw new OperationException(e);
		}
		catch (OSUserException e)
		{
			throw new OperationException(e);
		}
		catch (WorkingCopyException e)
		{
			throw new OperationException(e);
		}
		catch (RepositoryException e)
		{
			throw new OperationException(e);
		}
	}

	/**
	 * Runs preOp, then internalRegister. postOp always runs and its result is what gets returned.
	 * On OperationException, postOp receives the exception output, but the exception is rethrown
	 * and that result is discarded.
	 */
	@Override
	public String register() throws OperationException
	{
		String retval = null;
		try
		{
			preOp();
			retval = internalRegister();
		}
		catch (OperationException e)
		{
			Trace.out("OperationException: %s", e.getMessage());
			retval = GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
			throw e;
		}
		finally
		{
			retval = postOp(retval);
		}
		return retval;
	}
}
