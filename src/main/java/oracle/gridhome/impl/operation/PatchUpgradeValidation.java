package oracle.gridhome.impl.operation;

import java.util.EnumMap;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.impl.util.Utils;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.OracleProvGroups;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Checks that a destination working copy can replace a source home for move and upgrade actions.
 * Each check throws OperationException with a message chosen by action, and an action a check does
 * not list passes that check silently.
 */
class PatchUpgradeValidation {
	private WCInfo m_srcWCInfo = null;
	private HomeInfoOperationImpl m_srcHomeInfo = null, m_dstHomeInfo = null;
	private WCInfo m_dstWCInfo = null;
	private GHOperationType.METHOD m_action = null;
	private MessageBundle m_msgBndl = null;
	private ProgressListener m_plsnr = null;
	private String m_swcName = null;
	private String m_srcImgtype = null;
	private String m_srcVer = null;
	private String m_srcsiteName = null;
	private String m_srcUser = null;
	/**
	 * m_dstGroups is only filled inside validateGroups, and m_srcGroups may be replaced there.
	 */
	private EnumMap<OracleGroupsEnum, String> m_srcGroups = null, m_dstGroups = null;
	private boolean m_ignoregroupcheck = false;
    static final String LSEP = System.getProperty("line.separator");
	/*
	 * validation constructor
	 */
	PatchUpgradeValidation(WCInfo srcWCInfo, WCInfo dstWCInfo, GHOperationType.METHOD action, MessageBundle msgBndl,
			ProgressListener plsnr) throws OperationException {
		m_srcWCInfo = srcWCInfo;
		m_dstWCInfo = dstWCInfo;
		m_action = action;
		m_msgBndl = msgBndl;
		m_plsnr = plsnr;
		
		m_swcName = srcWCInfo.getName();
		m_srcImgtype = srcWCInfo.getBaseType();			
		m_srcVer = srcWCInfo.getVersion();
		m_srcsiteName = srcWCInfo.getSiteName();
		// Only the first part of the split client ID is kept as owner; validateOwner splits the
		// destination user the same way so both sides compare alike.
		m_srcUser = ServerCommon.splitClientID(srcWCInfo.getUserName())[0];
		m_srcGroups = srcWCInfo.getGroups();
	}
	
	/*
	 * validation constructor
	 */
	PatchUpgradeValidation(HomeInfoOperationImpl srcHomeInfo, WCInfo dstWCInfo, GHOperationType.METHOD action,
			MessageBundle msgBndl, ProgressListener plsnr) throws OperationException {
		m_srcHomeInfo = srcHomeInfo;
		m_dstWCInfo = dstWCInfo;
		m_action = action;
		m_msgBndl = msgBndl;
		m_plsnr = plsnr;
		
		// In this constructor m_srcWCInfo and m_swcName stay null. That selects the owner messages
		// naming both owners and skips the source WC version test in validateGroups.
		m_srcImgtype = m_srcHomeInfo.getBaseType().toString();			
		m_srcVer = m_srcHomeInfo.getVersion().toString();
		m_srcsiteName = m_srcHomeInfo.getSiteName();
		m_srcUser = m_srcHomeInfo.getOwner();
		try {
			// Groups go through a string and the provisioning-groups factory so that only groups
			// known for this base type and version remain; the two traces show what was dropped.
			String grpStr = Utils.enumMap2String(srcHomeInfo.getGroups());
            Trace.out("Pre-filtered groups: %s", grpStr);
            OracleProvGroups groups = SoftwareHomeFactory.getInstance().getOracleProvGroups
				                      (srcHomeInfo.getBaseType(), srcHomeInfo.getVersion(),
				                       OracleProvGroupsImpl.alterGroupsStrFormat(grpStr), true);
			m_srcGroups = groups.getGroups();
            Trace.out("Post-filtered groups: %s", m_srcGroups.toString());
        }
        catch (InvalidArgsException | SoftwareHomeException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        } catch (SoftwareModuleException e) {
        	Trace.out("SoftwareModuleException: %s", e.getMessage());
        	throw new OperationException(e);
        }
	}
	
	/*
	 * set ignoregroupcheck
	 */
	void setIgnoreGroupCheck(boolean ignoregroupcheck){
		m_ignoregroupcheck = ignoregroupcheck;
	}
	
	/*
	 * set src home info
	 */
	void setsrcHomeInfo(HomeInfoOperationImpl srcHomeInfo){
		m_srcHomeInfo = srcHomeInfo;
	}
	
	/*
	 * set dst home info
	 */
	void setdstHomeInfo(HomeInfoOperationImpl dstHomeInfo){
		m_dstHomeInfo = dstHomeInfo;
	}
	
	/*
	 * validate source and destination wc
	 * 
	 * throws OperationException
	 */
	void validate() throws OperationException {
		
		//for action APPLY_PATCH and ROLLBACK_PATCH, skip validations because same src and dest homes
		if (m_action.equals(GHOperationType.METHOD.APPLY_PATCH) || m_action.equals(GHOperationType.METHOD.ROLLBACK_PATCH)) { 	
			Trace.out("Skip validation for: " + m_action);
			return;
		}
		
		//check if destination WC is complete
		if(m_dstWCInfo.getAUPath() == null) {
			Trace.out("checking if dest WC is complete ...");
			validateWCComplete();
		}
		
		//check if Destination WC is RAC type for gimove
		Trace.out("validating dest WC RAC/SIDB type ...");
		validateWCRAC();
		
		//check if base image type matches
		Trace.out("validating base image types ...");
		validateImageType();
		
		//check if destination WC is software-only WC for gimove
		Trace.out("validating dest WC is software-only ...");
		validateSoftwareOnlyWC();
		
		//check if version matches
		Trace.out("validating home versions ...");
		validateVersion();
		
		//check if site matches
		Trace.out("validating home sites ...");
		validateSite();
		
		//check if owner matches
		Trace.out("validating home owners ...");
		validateOwner();
		
		//check if groups match
		if(!GHCommonUtils.isWindows()){
			Trace.out("validating home groups ...");
			validateGroups();
		}

		Trace.out("validations complete");
	}
	
	/*
	 * check if destination wc is complete
	 * 
	 * throws OperationException
	 */
	void validateWCComplete() throws OperationException {
		
		if (!m_dstWCInfo.isComplete()) {
			Trace.out("Dest WC is incomplete");
			if (m_action.equals(GHOperationType.METHOD.MOVE_DATABASE) || 
					m_action.equals(GHOperationType.METHOD.UPGRADE_DATABASE))
				throw new OperationException(m_msgBndl.getMessage("1358", true)); //incomplete working copy
			else if (m_action.equals(GHOperationType.METHOD.MOVE_GIHOME) || 
					m_action.equals(GHOperationType.METHOD.UPGRADE_GIHOME))
				throw new OperationException(m_msgBndl.getMessage("1506", true)); //incomplete working copy
		}
	}
	
	/*
	 * check if destination wc is RAC type
	 * 
	 * throws OperationException
	 */
	void validateWCRAC() throws OperationException {

		String sidbNode = m_dstWCInfo.getNode();
		String dwcName = m_dstWCInfo.getName();

		if(m_action.equals(GHOperationType.METHOD.MOVE_GIHOME) || 
				m_action.equals(GHOperationType.METHOD.UPGRADE_GIHOME)) {
			Trace.out("Check RAC_ON setting for -desthome");
			// Rejected only when the destination has a node and was given by path under the
			// DEST_HOME_PATH_WC name; a named working copy with a node passes.
			if (sidbNode != null && !sidbNode.isEmpty()) {
				//If the home prefix is DEST_HOME_PATH_WC, then it is destination home path is specified with gimove.
				if ("DEST_HOME_PATH_WC".equals(dwcName)) {
					throw new OperationException(PrGhMsgID.DESTWC_MOVEGI_SIDB, m_dstWCInfo.getHomePath());
				}
			}
		}
		else {
			Trace.out("Nothing to be done");
		}
	}
	
	/*
	 * check if destination base image type matches from the src wc
	 * 
	 * throws OperationException
	 */
	void validateImageType() throws OperationException {
		String dstImgtype = m_dstWCInfo.getBaseType();
		validateImageType(m_srcImgtype, dstImgtype, m_action, m_msgBndl);
	}

	/**
	 * check if destination and source base image types match
	 * 
	 * @param srcImgtype
	 * @param dstImgtype
	 * @param action
	 * @param msgBndl
	 * @throws OperationException
	 */
	static void validateImageType(String srcImgtype, String dstImgtype, GHOperationType.METHOD action, MessageBundle msgBndl)
			throws OperationException {
		// The comparison is case-sensitive, unlike PatchPlannerBaseType lookup. A null source type
		// counts as a mismatch. Actions other than the four listed pass even on mismatch.
		if(! dstImgtype.equals(srcImgtype)) {
			if (action.equals(GHOperationType.METHOD.MOVE_DATABASE)) 
				throw new OperationException(msgBndl.getMessage("1197", true)); //image type differs from the source working copy
			else if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE))
				throw new OperationException(msgBndl.getMessage("1346", true)); //image type differs from the working copy being upgraded
			else if (action.equals(GHOperationType.METHOD.MOVE_GIHOME)  ||
					action.equals(GHOperationType.METHOD.UPGRADE_GIHOME))
				throw new OperationException(msgBndl.getMessage("1472", true)); //image type differs from the source working copy
		}
	}
	
	/*
	 * check if destination version matches from the src wc
	 * 
	 * throws OperationException
	 */
	void validateVersion() throws OperationException {
		writeMessage(m_msgBndl.getMessage("1969", false));//version check
		String dstVer = m_dstWCInfo.getVersion();
		validateVersion(m_srcVer, dstVer, m_action, m_msgBndl);
	}

	/**
	 * check if dst version matches the src version
	 * 
	 * @param srcVer
	 * @param dstVer
	 * @param action
	 * @param msgBndl
	 * @throws OperationException
	 */
	static void validateVersion(String srcVer, String dstVer, GHOperationType.METHOD action, MessageBundle msgBndl)
			throws OperationException {
		Trace.out("action is %s srcVer is %s and dstVer is %s", action, srcVer, dstVer);

		Version srcVersion = null;
		Version dstVersion = null;
		
		String srcMajorVer = null;
		String dstMajorVer = null;

		boolean incorrectSrcVer = false;
		boolean incorrectDstVer = false;

		// If either string cannot be parsed, the call aborts before any action-specific rule runs.
		try {
			srcVersion = Version.getVersion(srcVer);
			dstVersion = Version.getVersion(dstVer);
		} catch (ConfigurationException ce) {
			Trace.out("failed to get version : %s", ce.getMessage());
			throw new OperationException(ce);
		}
		srcMajorVer = srcVersion.getMajorVersion();
		dstMajorVer = dstVersion.getMajorVersion();

		// Moves only require equal major versions; the rest of the version may go up or down.
		if (action.equals(GHOperationType.METHOD.MOVE_DATABASE)) { //same major version for movedb

			if (! (srcMajorVer.equals(dstMajorVer))) 
				throw new OperationException(msgBndl.getMessage("1149", true)); //New working copy must have same major version as the source working copy 
		}
		else if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE)) {
			// A destination older than 12.2 only accepts a source equal to one of these four
			// versions.
			if ((Version.isPre122(dstVersion)) && (! (srcVersion.equals(Version.get10205Version()) || 
					srcVersion.equals(Version.get11203Version()) || 
					srcVersion.equals(Version.get11204Version()) ||
					srcVersion.equals(Version.get12102Version()))))
				incorrectSrcVer = true;

			// A destination older than get12102Version is flagged as invalid, except for the pair
			// cleared next.
			if ((Version.isPre12102(dstVersion)))
				incorrectDstVer = true;

			if (srcVersion.equals(Version.get11203Version()) && 
					dstVersion.equals(Version.get11204Version()))
				incorrectDstVer = false;			 

			// Equal versions and downgrades get their own messages before the generic invalid-pair
			// message. For example, source get11203Version with destination get11204Version: the
			// destination is flagged and then cleared, the source is in the accepted list, and the
			// destination is pre-18, so the pair passes.
			if (srcVersion.equals(dstVersion))  
				throw new OperationException(msgBndl.getMessage("1348", true, srcVer)); //source and target working copies have same version
			else if (! Version.isPre(srcVersion, dstVersion)) {
				throw new OperationException(msgBndl.getMessage("1349", true, dstVer, srcVer)); //target version lower than source version
			}
			else if (incorrectSrcVer || incorrectDstVer) {
				throw new OperationException(msgBndl.getMessage("1347", true, srcVer, dstVer )); //source and target versions are not valid
			}
			else if (Version.isPre11204(srcVersion) && !Version.isPre18(dstVersion)) {
				throw new OperationException(msgBndl.getMessage("2474", true, srcVer, dstVer ));
			}
			
		}
		else if (action.equals(GHOperationType.METHOD.MOVE_GIHOME)) {
			if (! (srcMajorVer.equals(dstMajorVer))) 
				throw new OperationException(msgBndl.getMessage("1474", true)); //New working copy must have same major version as the source working copy
		}
		else if (action.equals(GHOperationType.METHOD.UPGRADE_GIHOME)) {
		   
		   // These two strings only serve as message arguments; the source test itself uses
		   // isPre112.
		   String minSrcVersion = Version.get11203Version().toString();
		   String minDstVersion = Version.get11204Version().toString();
			
		   // A downgrade is rejected before the minimum-version checks, so its message wins when
		   // both apply.
		   if (! Version.isPre(srcVersion, dstVersion)) //target version lower than source version
				throw new OperationException(msgBndl.getMessage("1599", true, dstVer, srcVer ));
		   else if (Version.isPre112(srcVersion))  //fail if source WC lower than minVersion
				throw new OperationException(msgBndl.getMessage("1501", true, srcVer, minSrcVersion ));
		   else if (Version.isPre11204(dstVersion)) //fail if target GI is lower than minVersion
				throw new OperationException(msgBndl.getMessage("1502", true, dstVer, minDstVersion ));
		}
	}

	/*
	 * check if destination site name matches from the src wc
	 * 
	 * throws OperationException
	 */
	void validateSite() throws OperationException {

		String dstsiteName = m_dstWCInfo.getSiteName();

		// A null source site skips the check entirely. Names compare ignoring case, and a null
		// destination site with a non-null source site is a mismatch.
		if((m_srcsiteName != null) && !(m_srcsiteName.equalsIgnoreCase(dstsiteName))) {
			Trace.out("Site name mismatch for source and destination homes");
			if (m_action.equals(GHOperationType.METHOD.MOVE_DATABASE)) 
				throw new OperationException(m_msgBndl.getMessage("1226", true)); //New working copy must have same site as the source working copy
			else if (m_action.equals(GHOperationType.METHOD.UPGRADE_DATABASE))
				throw new OperationException(m_msgBndl.getMessage("1351", true)); //working copies have different site names 
			else if (m_action.equals(GHOperationType.METHOD.MOVE_GIHOME)  ||
					m_action.equals(GHOperationType.METHOD.UPGRADE_GIHOME))
				throw new OperationException(m_msgBndl.getMessage("1477", true)); //New working copy must have same site as the source working copy 
		}
	}

	/*
	 * check if destination user name matches from the src wc
	 * 
	 * throws OperationException
	 */
	void validateOwner() throws OperationException {

		writeMessage(m_msgBndl.getMessage("1967", false));//OS user check

		String dwcName = m_dstWCInfo.getName();
		String dstUser = ServerCommon.splitClientID(m_dstWCInfo.getUserName())[0];

		// Owners compare case-sensitively, unlike sites and group names.
		if(! (m_srcUser.equals(dstUser))){
			Trace.out("user name mismatch for source and destination homes");
			if (m_action.equals(GHOperationType.METHOD.MOVE_DATABASE)){
				// m_swcName is only set by the WCInfo constructor. When the source came from a
				// home, the message names both users and the destination instead.
				if(m_swcName != null)
					throw new OperationException(m_msgBndl.getMessage("1150", true)); //New working copy must be owned by the same user as the source working copy
				else
					throw new OperationException(m_msgBndl.getMessage("1317", true, m_srcUser, dstUser, dwcName)); //destination owner differs from source owner
			} else if (m_action.equals(GHOperationType.METHOD.UPGRADE_DATABASE))
				throw new OperationException(m_msgBndl.getMessage("1350", true)); //working copies are owned by different users 
			else if (m_action.equals(GHOperationType.METHOD.MOVE_GIHOME)  ||
					m_action.equals(GHOperationType.METHOD.UPGRADE_GIHOME)){
				if(m_swcName != null)
					throw new OperationException(m_msgBndl.getMessage("1475", true)); //New working copy must be owned by the same user as the source working copy
				else
					throw new OperationException(m_msgBndl.getMessage("1476", true, m_srcUser, dstUser, dwcName)); //destination owner differs from source owner
			}
		}
	}

	/*
	 * check if destination and source wc groups match
	 * 
	 * throws OperationException
	 */
	void validateGroups() throws OperationException {
		
		writeMessage(m_msgBndl.getMessage("1968", false));//group check
		StringBuilder mismatchGrpsOfSrc = new StringBuilder();
		StringBuilder mismatchGrpsOfDst = new StringBuilder();
		StringBuilder missingGrpsInDst = new StringBuilder();
		StringBuilder missingGrpsInSrc = new StringBuilder();
		
		// Only when both home infos were set are both group maps re-filtered from the homes,
		// overwriting the constructor's source groups. Otherwise destination groups come
		// unfiltered from the working copy.
		if (m_dstHomeInfo != null && m_srcHomeInfo != null){
	        try {
	            String srcgrpStr = Utils.enumMap2String(m_srcHomeInfo.getGroups());
	            String dstgrpStr = Utils.enumMap2String(m_dstHomeInfo.getGroups());
	            Trace.out("Pre-filtered groups from SrcHome: %s", srcgrpStr);
	            Trace.out("Pre-filtered groups from DstHome: %s", dstgrpStr);
				OracleProvGroups srcgroups = SoftwareHomeFactory.getInstance().getOracleProvGroups
							(m_srcHomeInfo.getBaseType(), m_srcHomeInfo.getVersion(),
									OracleProvGroupsImpl.alterGroupsStrFormat(srcgrpStr), true);
				OracleProvGroups dstgroups = SoftwareHomeFactory.getInstance().getOracleProvGroups
							(m_dstHomeInfo.getBaseType(), m_dstHomeInfo.getVersion(),
									OracleProvGroupsImpl.alterGroupsStrFormat(dstgrpStr), true);
				m_srcGroups = srcgroups.getGroups();
				m_dstGroups = dstgroups.getGroups();
	            Trace.out("Post-filtered groups from SrcHome: %s", m_srcGroups.toString());
	            Trace.out("Post-filtered groups from DstHome: %s", m_dstGroups.toString());
			} catch (InvalidArgsException | SoftwareHomeException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                throw new OperationException(e);
	        } catch (SoftwareModuleException e) {
	        	Trace.out("SoftwareModuleException: %s", e.getMessage());
	        	throw new OperationException(e);
	        }
		} else {
			m_dstGroups = m_dstWCInfo.getGroups();
		}

		Trace.out("srcGroups : %s", m_srcGroups.toString());
		Trace.out("dstGroups : %s", m_dstGroups.toString());

		// An empty map on either side is an error unless a working copy is at get12102Version; the
		// source WC is only tested when it was given.
		if (m_srcGroups.isEmpty() || m_dstGroups.isEmpty()) { 
			if ((m_srcWCInfo != null && m_srcWCInfo.getWCVersion().equals(Version.get12102Version())) ||
					(m_dstWCInfo.getWCVersion().equals(Version.get12102Version())))
				return; //skip check for 12.1.0.2 version

			if (m_action.equals(GHOperationType.METHOD.MOVE_DATABASE) || 
					m_action.equals(GHOperationType.METHOD.UPGRADE_DATABASE))
				throw new OperationException(m_msgBndl.getMessage("1069", true, "valGroups-error1"));
			else
				throw new OperationException(m_msgBndl.getMessage("1069", true, "valGroups-error2"));
		}

		for (OracleGroupsEnum grp : m_srcGroups.keySet()) {
			// With ignore group check set, only OSDBA and OSASM are compared and all other groups
			// are traced and skipped.
			if(! m_ignoregroupcheck || (grp == OracleGroupsEnum.OSDBA || grp == OracleGroupsEnum.OSASM) ) {
                // skip OSDG,OSKM,OSBACKUP,OSRAC groups if we perform gimove
		   		if (m_action.equals(GHOperationType.METHOD.MOVE_GIHOME) && (grp == OracleGroupsEnum.OSBACKUP
		   				|| grp == OracleGroupsEnum.OSDG || grp == OracleGroupsEnum.OSKM || grp == OracleGroupsEnum.OSRAC)) {
		   			continue;
		   		}
				// Each problem is appended as GROUP=name followed by a comma, e.g.
				// "OSDBA=dba,OSASM=asm,". The trailing comma is cut before the message is built.
				if (!m_dstGroups.containsKey(grp)) {
					missingGrpsInDst.append(grp);
					missingGrpsInDst.append("=");
					missingGrpsInDst.append(m_srcGroups.get(grp));
					missingGrpsInDst.append(",");
				}
				else if(! (m_dstGroups.get(grp).equalsIgnoreCase(m_srcGroups.get(grp)))) {
					mismatchGrpsOfSrc.append(grp);
					mismatchGrpsOfSrc.append("=");
					mismatchGrpsOfSrc.append(m_srcGroups.get(grp));
					mismatchGrpsOfSrc.append(",");

					mismatchGrpsOfDst.append(grp);
					mismatchGrpsOfDst.append("=");
					mismatchGrpsOfDst.append(m_dstGroups.get(grp));
					mismatchGrpsOfDst.append(",");
				}
			} //ignoregroupcheck
			else {
				Trace.out("skipping check for the group " + grp.toString());
			}
		}//for

		/*
		 * for gimove and movedb only - check for groups that are set in dst but missing in src
		 */
		if(m_action.equals(GHOperationType.METHOD.MOVE_DATABASE) || 
				m_action.equals(GHOperationType.METHOD.MOVE_GIHOME) ){
			// This reverse pass runs only for moves, so upgrades may add groups the source lacks.
			// Destination entries with a blank name are ignored here, while the forward pass
			// reports missing keys whatever their value.
			for (OracleGroupsEnum grp : m_dstGroups.keySet()) {
			    String groupName = m_dstGroups.get(grp);
			    Trace.out("group type : %s; group name: %s", grp.toString(), groupName);
			    if (m_action.equals(GHOperationType.METHOD.MOVE_GIHOME) && (grp == OracleGroupsEnum.OSBACKUP
		                || grp == OracleGroupsEnum.OSDG || grp == OracleGroupsEnum.OSKM || grp == OracleGroupsEnum.OSRAC))
		                	continue;
			    if (groupName == null || groupName.trim().isEmpty()) {
			        continue;
			    }
			    if (!m_srcGroups.containsKey(grp)) {
			        missingGrpsInSrc.append(grp);
			        missingGrpsInSrc.append("=");
			        missingGrpsInSrc.append(m_dstGroups.get(grp));
				missingGrpsInSrc.append(",");
			    }
			}

		}

		// All findings are gathered into one exception so every group problem is reported at once.
		String errMsg = "";
		if(missingGrpsInDst.length() > 0) {
			// Safe to shorten by one: the builder is non-empty and ends in a comma.
			missingGrpsInDst.setLength(missingGrpsInDst.length() - 1); //remove end comma
			if (m_action.equals(GHOperationType.METHOD.MOVE_DATABASE) || 
					m_action.equals(GHOperationType.METHOD.UPGRADE_DATABASE))
				errMsg = m_msgBndl.getMessage("1619", true, missingGrpsInDst.toString());
			else
				errMsg = m_msgBndl.getMessage("1628", true, missingGrpsInDst.toString());
		}
		if(missingGrpsInSrc.length() > 0) {
			missingGrpsInSrc.setLength(missingGrpsInSrc.length() - 1);
			if(! errMsg.isEmpty()) errMsg += "\n";
			// Only move actions reach here, so the else branch is the gimove case.
			if (m_action.equals(GHOperationType.METHOD.MOVE_DATABASE))
				errMsg += m_msgBndl.getMessage("1620", true, missingGrpsInSrc.toString());
			else
				errMsg += m_msgBndl.getMessage("1629", true, missingGrpsInSrc.toString());
		}

		if (mismatchGrpsOfSrc.length() > 0) {
			mismatchGrpsOfSrc.setLength(mismatchGrpsOfSrc.length() - 1);
			// Both mismatch builders are always filled together, so both end in a comma to remove.
			mismatchGrpsOfDst.setLength(mismatchGrpsOfDst.length() - 1);
			if(! errMsg.isEmpty()) errMsg += "\n";
			if (m_action.equals(GHOperationType.METHOD.MOVE_DATABASE) || 
					m_action.equals(GHOperationType.METHOD.UPGRADE_DATABASE)) {
				errMsg += m_msgBndl.getMessage("1618", true, mismatchGrpsOfSrc.toString(),
						mismatchGrpsOfDst.toString());
			}
			else
				errMsg += m_msgBndl.getMessage("1627", true, mismatchGrpsOfSrc.toString(),
						mismatchGrpsOfDst.toString());
		}

		if (! errMsg.isEmpty()) {
			throw new OperationException(errMsg);
		}
	}
	
    /*
     * check if the destination working copy is software-only
     * 
     * throws OperationException
     */
	void validateSoftwareOnlyWC() throws OperationException {

		if(m_action.equals(GHOperationType.METHOD.MOVE_GIHOME) || 
				m_action.equals(GHOperationType.METHOD.UPGRADE_GIHOME)) {
			boolean isSoftwareOnly = m_dstWCInfo.isSWOnly();
			if (!isSoftwareOnly) {
				// This message comes from the static bundle with a PrGpMsgID key, not from
				// m_msgBndl.
				throw new OperationException(MessageBundle.getMessage(PrGpMsgID.DESTWC_MOVEGI_SWONLY, true, 
						new Object[]{m_dstWCInfo.getHomePath()}));
			}
		}
	}
	
    /**
     * Check if env is FPP/CS or not.
     */
    private boolean isFPPCSEnv()
    {
        // If the deploy options cannot be read, the environment is treated as not FPP/CS, so
        // hostnames stay in progress messages.
        try {
            return RHPDeployOptions.getInstance().isFPPCSEnv();
        } catch (SoftwareModuleException e) {
            return false;
        }
    }//end method isFPPCSEnv()

    
    /**
     * Uses plsnr to write msg
     * @param msg - message
     */
    private void writeMessage(String msg)
    {
        // Hostnames are shown in progress output except in an FPP/CS environment.
        boolean displayHostname = true;
        
        if (isFPPCSEnv())
        {
            displayHostname = false;
        }//end if
        
        // Without a listener, the message only reaches the trace.
        if (m_plsnr != null)
        {
            m_plsnr.write(msg, displayHostname); 
        }//end if
        else
        {
            Trace.out("Progress listener not initialized: Following progress message not written: " + LSEP + msg);
        }//end else
    }//end method writeMessage
}
