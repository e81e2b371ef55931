package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.StopOptions;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecCommand;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.trace.Trace;

/**
 * Operation implementation behind database patch and upgrade moves: option validation per database
 * and GI version, orachk setup on a target home, classes.bin comparison and the applySqlPatch
 * overloads.
 */
class DBPatchUpgradeOperationImpl extends BaseOperationImpl {

	/**
	 * Sets up orachk under the rhpdata directory of the target home on the
	 * given node, unzipping it from the GI home if not already present.
	 * 
	 * @param node
	 * @param user
	 * @param targetHome
	 * @param uinfo
	 * @throws OperationException
	 *             if setting up orachk failed
	 */
	private void setupOrachk(String node, String user, String targetHome,
			RemoteUserInfo uinfo) throws OperationException {
		// Every remote helper below takes a node array, so the single node is wrapped once and
		// reused.
		String[] nodeList = new String[] { node };
		String unzip_cmd = "/usr/bin/unzip";

		try {
			// The unzip path differs by platform; any OS not listed keeps /usr/bin/unzip.
			if (DeterminePlatform.getOSName().equals("AIX")) {
				unzip_cmd = "/usr/local/bin/unzip";
			} else if (DeterminePlatform.getOSName().equals("SunOS")
					|| DeterminePlatform.getOSName().equals("Solaris")
					|| DeterminePlatform.getOSName().equals("HP-UX")) {
				unzip_cmd = "/bin/unzip";
			}
			RemoteFactory rfact = RemoteFactory.getInstance();
			Util util = new Util();
			String giHome = util.getCRSHome();
			String rhpDataDir = targetHome + GHConstants.RHPDATA_DIR;
			String rhpOrachkSrc = giHome + GHConstants.ADMIN_DIR
					+ "orachk.zip";
			String rhpOrachkDst = rhpDataDir + "rhporachk";
			String rhpOrachkExe = rhpOrachkDst + File.separator
					+ "orachk";
			// In the remote-credentials branch the zip is staged here first, because unzip then
			// runs as the target user and needs a copy that user owns.
			String copiedZip = (getTempLocation() + "orachk.zip");

			// With no remote credentials, privileged steps go through SuperUserCmd helpers;
			// otherwise they run through ExecCommandNoUserEq with the supplied credentials.
			if (uinfo == null) {
				ClusterCmd clusterCmd = new ClusterCmd();
				SuperUserCmd su = new SuperUserCmd();
				IDInfo idInfo = rfact.getIDInfo(user, node);
				int uid = idInfo.getUserIDInfo().getID();
				int groupid = idInfo.getPrimaryGroupIDInfo().getID();
				if (!clusterCmd.dirExists(node, rhpDataDir)) {
					String[] cmdArgs = { "makedir", node,
							rhpDataDir };
					su.submit(user, Arrays.asList(nodeList),
							"GH_SRVMHELPER", cmdArgs);
				}

				// A present orachk executable is taken to mean the setup is complete, so nothing
				// is unzipped again.
				if (clusterCmd.fileExists(node, rhpOrachkExe)) {
					Trace.out("Orachk dir already set up. Skip copying orachk");
				} else {
					Trace.out("unzipping ORACHK to %s...", rhpOrachkDst);
					String[] cmdArgs = { "unzip", node,
							rhpOrachkSrc, rhpOrachkDst };
					su.submit(Arrays.asList(nodeList),
							"GH_SRVMHELPER", cmdArgs);
				}

				// Ownership is reset on every call, even when unzipping was skipped, so the tree
				// always ends up owned by the user's uid and primary gid.
				Trace.out("chowning %s...", rhpOrachkDst);
				String[] cmdArgs = { "-R", uid + ":" + groupid, rhpOrachkDst };
				su.submit(Arrays.asList(nodeList),
						"GH_Chowner", cmdArgs);
			} else {
				RemoteArgs remArgs = new RemoteArgs(uinfo);
				ExecCommandNoUserEq execCmd = rfact
						.getExecCommandNoUserEq(remArgs);
				ExecCommandNoUserEq execCmdAsUser = rfact
						.getExecCommandNoUserEq(uinfo, user);
				IDInfo idInfo = rfact.getIDInfo(user, node, uinfo);
				int uid = idInfo.getUserIDInfo().getID();
				int groupid = idInfo.getPrimaryGroupIDInfo().getID();
				String[] chownRhpdataArgsList = new String[] { "-R",
						uid + ":" + groupid, rhpDataDir };

				if (!rfact.isDirExists(rhpDataDir, node, remArgs)) {
					rfact.createDirOnNodes(nodeList, rhpDataDir, user, uinfo,
							755);

				} else {
					Trace.out("Executing chown in case directory is not owned by asUser");
					execCmd.runCmd("/bin/chown",
							chownRhpdataArgsList, nodeList, 120);
				}

				if (rfact.isFileExists(rhpOrachkExe, node, uinfo)) {
					Trace.out("Orachk dir already set up. Skip copying orachk");
				} else {
					Trace.out("Copying %s to %s on node %s", new Object[] {
							rhpOrachkSrc, copiedZip, node });
					rfact.copyFileToNodes(rhpOrachkSrc, nodeList,
							getTempLocation(), false, uinfo, 120);

					execCmd.runCmd("/bin/chown",
							new String[] { "-R", uid + ":" + groupid,
									copiedZip }, nodeList, 120);

					Trace.out("unzipping ORACHK to %s...", rhpOrachkDst);
					execCmdAsUser.runCmd(unzip_cmd, new String[] { "-o",
							copiedZip, "-d " + rhpOrachkDst }, nodeList, 120);
					execCmd.runCmd("/bin/rm -f",
							new String[] { copiedZip }, nodeList, 120);
				}

			} // end if(uinfo==null)

		} catch (UtilException | CompositeOperationException
				| NotExistsException | ClusterException
				| SoftwareModuleException e) {
			Trace.out("%s while setting up orachk: %s", new Object[] {
					e.getClass().getSimpleName(), e.getMessage() });
			throw new OperationException(e);

		}
	}

	/**
	 * Compare classes.bin
	 * 
	 * @param srcHome
	 * @param destHome
	 * @param node
	 * @return true if both files are the same
	 * @throws InvalidArgsException
	 * @throws ExecException
	 */
	private boolean compareClassesBin(String srcHome, String destHome,
			String node, RemoteUserInfo userInfo) throws InvalidArgsException,
			ExecException {
		// All three inputs must be non-empty; checksums are taken only on the given node, for both
		// homes.
		Utils.assertInput(srcHome, "srcHome");
		Utils.assertInput(destHome, "destHome");
		Utils.assertInput(node, "node");

		RemoteArgs uinfo = null;
		if (userInfo != null) {
			uinfo = new RemoteArgs(userInfo);
		}

		RemoteFactory rfact = RemoteFactory.getInstance();
		String srcFileStr = srcHome + "/javavm/admin/classes.bin";
		String tgtFileStr = destHome + "/javavm/admin/classes.bin";

		Trace.out("Checking if %s and %s are differnt on node %s.",
				new Object[] { srcFileStr, tgtFileStr, node });

		ExecCommandNoUserEq execcmd = null;
		ExecCommand execCmd = null;

		Trace.out("Getting cksum of files...");
		String cmd = "/usr/bin/cksum";
		String[] arg1 = { srcFileStr };
		String[] arg2 = { tgtFileStr };
		final String[] env = { };
		String[] nodeList = { node };

		Map<String, CommandResult> resultMap1;
		Map<String, CommandResult> resultMap2;
		// Any failure yields false, so false means "different or unknown", never "known to
		// differ".
		try {
			if (uinfo == null) {
				execCmd = rfact.getExecCommand();
				resultMap1 = execCmd.runCmd(cmd, arg1, null, nodeList, 36000);
				resultMap2 = execCmd.runCmd(cmd, arg2, null, nodeList, 36000);
			} else {
				execcmd = rfact.getExecCommandNoUserEq(uinfo);
				resultMap1 = execcmd.runCmd(cmd, arg1, env, nodeList, 36000);
				resultMap2 = execcmd.runCmd(cmd, arg2, env, nodeList, 36000);
			}
		} catch (CompositeOperationException e) {
			Trace.out("%s during cksum execution: %s",
					new Object[] { e.getClass().getSimpleName(), e.getMessage() });
			return false;
		}

		String[] resultStr1 = resultMap1.get(node).getResultString();
		String[] resultStr2 = resultMap2.get(node).getResultString();

		if ((resultStr1 == null) || (resultStr1.length < 1)
				|| (resultStr2 == null) || (resultStr2.length < 1)) {
			Trace.out("Results from cksum not available");
			return false;
		}

		// cksum prints the checksum, the byte count and the file name
		Trace.out("returned string from source: " + resultStr1[0]);
		Trace.out("returned string from target: " + resultStr2[0]);

		String ckstr1 = null;
		String ckstr2 = null;

		String szstr1 = null;
		String szstr2 = null;

		// Matches leading "checksum size" digits followed by whitespace, e.g. "3928475621 58234880
		// /h/javavm/admin/classes.bin" gives checksum 3928475621 and size 58234880.
		Pattern pattern = Pattern.compile("\\s*(\\d+)\\s+(\\d+)\\s+");
		Matcher matcher = pattern.matcher(resultStr1[0]);
		if (matcher.find()) {
			ckstr1 = matcher.group(1);
			szstr1 = matcher.group(2);
			Trace.out("Parsed cksum result: %s %s",
					new Object[] { ckstr1, szstr1 });

		} else {
			Trace.out("Cksum from source not available");
			return false;
		}

		matcher = pattern.matcher(resultStr2[0]);
		if (matcher.find()) {
			ckstr2 = matcher.group(1);
			szstr2 = matcher.group(2);
			Trace.out("Parsed cksum result: %s %s",
					new Object[] { ckstr2, szstr2 });
		} else {
			Trace.out("Cksum from target not available");
			return false;
		}

		// Files count as the same only when checksum and byte count both match.
		if (ckstr1.equals(ckstr2) && szstr1.equals(szstr2)) {
			Trace.out("cksum is same");
			return true;
		} else {
			Trace.out("cksum is different");
			return false;
		}
	}

	/**
	 * Checks run as one else-if chain, so at most one invalid option is reported, the first match
	 * in this order.
	 */
	private void valOptions4Version(String home, Version version,
			GHOperationType.METHOD action) throws OperationException {
		String invalidOpt = null;
		if (Version.isPre112(version)
				&& (getArgValue(GridHomeOption.DISCONNECT.toString()) != null)) {
			invalidOpt = GridHomeOption.DISCONNECT.toString();
		} else if (Version.isPre12101(version)
				&& (getArgValue(GridHomeOption.NOREPLAY.toString()) != null)) {
			invalidOpt = GridHomeOption.NOREPLAY.toString();
		} else if (!version.getMajorVersion().equals("19")) {
			if ((getArgValue(GridHomeOption.EEUJS.toString()) != null)) {
				invalidOpt = GridHomeOption.EEUJS.toString();
			} else if ((getArgValue(GridHomeOption.PATCHID.toString()) != null)) {
				invalidOpt = GridHomeOption.PATCHID.toString();
			}
		// 19c
		}else if ((action.equals(GHOperationType.METHOD.UPGRADE_DATABASE))
				&& (Version.isPre122(version))
				&& (getArgValue(GridHomeOption.DRAINTIMEOUT.toString()) != null)) {
			// draintimeout is not supported with upgrades for 19c on pre12.2 home
			invalidOpt = GridHomeOption.DRAINTIMEOUT.toString();
		}

		if (invalidOpt != null) {
			throw new OperationException(m_msgBndl.getMessage("1335", true,
					new Object[] { invalidOpt, home, version }));
		}
	}

	private void valOptions4SIDBMove(Version tgtGIVersion, boolean isSiteRHPEnabled)
			throws OperationException {

		Trace.out("checking for forbidden options ...");
		// REVERT is set outside the chain below, so when a later listed option is also given, that
		// later option is the one reported.
		String invalidOpt = null;
		if (getArgValue(GridHomeOption.REVERT.toString()) != null) {
			invalidOpt = GridHomeOption.REVERT.toString();
		}
		if (getArgValue(GridHomeOption.ABORT.toString()) != null) {
			invalidOpt = GridHomeOption.ABORT.toString();
		} else if (getArgValue(GridHomeOption.NONROLLING.toString()) != null) {
			invalidOpt = GridHomeOption.NONROLLING.toString();
		} else if (getArgValue(GridHomeOption.BATCHES.toString()) != null) {
			invalidOpt = GridHomeOption.BATCHES.toString();
		} else if (getArgValue(GridHomeOption.SMARTMOVE.toString()) != null) {
			invalidOpt = GridHomeOption.SMARTMOVE.toString();
		} else if (getArgValue(GridHomeOption.KEEPPLACEMENT.toString()) != null) {
			invalidOpt = GridHomeOption.KEEPPLACEMENT.toString();
		} else if (getArgValue(GridHomeOption.EEUJS.toString()) != null) {
			invalidOpt = GridHomeOption.EEUJS.toString();
		}
		if (invalidOpt != null) {
			throw new OperationException(m_msgBndl
					.getMessage("1493", true, new Object[] { invalidOpt }));
		}

		// invalidOpt is still null here, because any earlier hit has already thrown.
		if ((tgtGIVersion == null)
				&& (getArgValue(GridHomeOption.DISCONNECT.toString()) != null)) {
			invalidOpt = GridHomeOption.DISCONNECT.toString();
		} else if ((tgtGIVersion == null)
				&& (getArgValue(GridHomeOption.DRAINTIMEOUT.toString()) != null)) {
			invalidOpt = GridHomeOption.DRAINTIMEOUT.toString();
		}
		if (invalidOpt != null) {
			throw new OperationException(m_msgBndl
					.getMessage("1486", true, new Object[] { invalidOpt }));
		}

		if ((tgtGIVersion != null)
				&& (Version.isPre112(tgtGIVersion))
				&& (getArgValue(GridHomeOption.DISCONNECT.toString()) != null)) {
			invalidOpt = GridHomeOption.DISCONNECT.toString();
		}
		// When both DISCONNECT and NOREPLAY fail their version checks, NOREPLAY is reported.
		if ((tgtGIVersion != null)
				&& (Version.isPre12102(tgtGIVersion))
				&& (getArgValue(GridHomeOption.NOREPLAY.toString()) != null)) {
			invalidOpt = GridHomeOption.NOREPLAY.toString();
		}
		if (invalidOpt != null) {
			throw new OperationException(m_msgBndl.getMessage("1492", true,
					new Object[] { invalidOpt, tgtGIVersion }));
		}

		// With a site RHP enabled and RHPC in use, outside SIDB mode, credentials are checked as
		// unnecessary; line 361 covers the opposite case and reads the remote user info instead.
		if( isSiteRHPEnabled && 
			!m_isNoRHPC && 
			(m_mode!=GridHomeFactory.RHPMode.SIDB) )
		{
			valUnnecessaryCreds();
		}

		// check for required options
		Trace.out("checking for required options ...");
		if ((m_mode != GridHomeFactory.RHPMode.SIDB) &&
			(getArgValue(GridHomeOption.DBNAME.toString()) == null)) 
		{
			throw new OperationException(m_msgBndl.getMessage("1487", true,
					new Object[] { GridHomeOption.DBNAME.toString() }));
		}
		if ( (!isSiteRHPEnabled || m_isNoRHPC) && 
			 (m_mode != GridHomeFactory.RHPMode.SIDB) )
		{
			getRemoteUserInfo();
		}
	}

	/**
	 * Unlike the other validators this does not throw; the error is chained onto
	 * m_precheckException so prechecks can be reported together. tgtGIVersion must be non-null
	 * when SMARTMOVE is given.
	 */
	private void valOptions4GIVersion(Version tgtGIVersion) throws OperationException {

		String invalidOpt = null;

		if ((getArgValue(GridHomeOption.SMARTMOVE.toString()) != null)
				&& (Version.isPre122(tgtGIVersion))) {
			Trace.out("smart move is only supported for 12.2+ clients");
			invalidOpt = GridHomeOption.SMARTMOVE.toString();
		}
		if (invalidOpt != null) {
			m_precheckException = new OperationException(
					m_msgBndl.getMessage("1612", true, new Object[] { invalidOpt,
							tgtGIVersion.toString() }), m_precheckException);
		}

	}

	/**
	 * Returns an empty array when NOTIFY is absent, even if CC is set. The order is CC list,
	 * owner, then creator: CC "u1,u2", owner "o" and creator "c" give "u1,u2,o,c" before strToArr.
	 */
	private String[] getEmailIDs(WCInfo wcInfo) throws OperationException {
		String notify = getArgValue(GridHomeOption.NOTIFY.toString());
		String cclist = getArgValue(GridHomeOption.CC.toString());
		String[] emailIds = new String[0];
		StringBuilder emailIdStr = new StringBuilder();

		if ((notify != null) && (cclist != null)) {
			emailIdStr.append(cclist + ",");
		}
		if (notify != null) {
			String ownerMailId = wcInfo.getOwnerMailId();
			String creatorMailId = wcInfo.getCreatorMailId();
			String user = wcInfo.getUserName();

			Trace.out("Owner mail id is %s ...", ownerMailId);
			Trace.out("Creator mail id is %s ...", creatorMailId);

			// With NOTIFY set, the owner's mail id is required; a missing creator id is only left
			// out.
			if (ownerMailId == null) {
				throw new OperationException(m_msgBndl.getMessage("1402", true,
						new Object[] { user }));
			}

			emailIdStr.append(ownerMailId);

		
			if (creatorMailId != null) {
				emailIdStr.append("," + creatorMailId);
			}

			Trace.out("Mail ids are %s ...", new Object[] { emailIdStr });
			emailIds = strToArr(emailIdStr.toString());
		}

		return emailIds;
	}

	private void valPatchedWC(WCInfo pwc, String oraBase,
			GHOperationType.METHOD action) throws OperationException {
		String pwcPath = getArgValue(GridHomeOption.PATH.toString());
		String dstImgName = getArgValue(GridHomeOption.IMAGE.toString());

		// Compared case-sensitively, so only the exact value "TRUE" counts as LPM.
		boolean isSrcWCLPM = "TRUE".equals(getParamValue(InternalParameter.USE_LPM
				.toString()));
		String pwcName = pwc.getName();
		String pwcAuPath = pwc.getAUPath();
		Trace.out("pwc aupath is: " + pwcAuPath);

		// An incomplete working copy is still accepted when it has an AU path.
		if (!pwc.isComplete()
				&& (pwcAuPath==null) ) {
			throw new OperationException(m_msgBndl.getMessage(
					action.equals(GHOperationType.METHOD.MOVE_DATABASE) ? "1258"
							: "1358", true));
		}
		Trace.out("pwc %s is complete", pwcName);

		// This and the next check only chain onto m_precheckException instead of throwing at once.
		if (oraBase != null) {
			m_precheckException = new OperationException(m_msgBndl
					.getMessage("1305", true, new Object[] { pwcName }),
					m_precheckException);
		}
		// PATH and IMAGE may be given only when the source working copy uses LPM.
		if ((!isSrcWCLPM) && (pwcPath != null || dstImgName != null)) {
			m_precheckException = new OperationException(m_msgBndl
					.getMessage(
							action.equals(GHOperationType.METHOD.MOVE_DATABASE) ? "1307"
									: "1345", true),
					m_precheckException);
		}

	}

	/**
	 * Overloads fill defaults: dataPatchOPFileName null, runChecks true, patchid null.
	 */
	void applySqlPatch(String srcHome, String dstHome, String sid,
			String owner, String node, RemoteUserInfo uInfo, String db,
			Version dbVersion, StopOptions stopOption, String pdbListFileName,
			boolean isStartDBNormalMode) throws PatchHomeException,
			OperationException {
		applySqlPatch(srcHome, dstHome, sid, owner, node, uInfo, db,
				dbVersion, stopOption, pdbListFileName, isStartDBNormalMode,
				null);
	}

	void applySqlPatch(String srcHome, String dstHome, String sid,
			String owner, String node, RemoteUserInfo uInfo, String db,
			Version dbVersion, StopOptions stopOption, String pdbListFileName,
			boolean isStartDBNormalMode, String dataPatchOPFileName)
			throws PatchHomeException, OperationException {
		applySqlPatch(srcHome, dstHome, sid, owner, node, uInfo, db,
				dbVersion, stopOption, pdbListFileName, isStartDBNormalMode,
				dataPatchOPFileName, true);
	}

	void applySqlPatch(String srcHome, String dstHome, String sid,
			String owner, String node, RemoteUserInfo uInfo, String db,
			Version dbVersion, StopOptions stopOption, String pdbListFileName,
			boolean isStartDBNormalMode, String dataPatchOPFileName,
			String patchid) throws PatchHomeException, OperationException {
		applySqlPatch(srcHome, dstHome, sid, owner, node, uInfo, db,
				dbVersion, stopOption, pdbListFileName, isStartDBNormalMode,
				dataPatchOPFileName, true, patchid);
	}

	void applySqlPatch(String srcHome, String dstHome, String sid,
			String owner, String node, RemoteUserInfo uInfo, String db,
			Version dbVersion, StopOptions stopOption, String pdbListFileName,
			boolean isStartDBNormalMode, String dataPatchOPFileName,
			boolean runChecks) throws PatchHomeException, OperationException {

		applySqlPatch(srcHome, dstHome, sid, owner, node, uInfo, db,
				dbVersion, stopOption, pdbListFileName, isStartDBNormalMode,
				dataPatchOPFileName, runChecks, null);
	}

}
