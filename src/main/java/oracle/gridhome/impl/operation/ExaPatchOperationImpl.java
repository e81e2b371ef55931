package oracle.gridhome.impl.operation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.ProgressListenerException;
import oracle.cluster.common.RHPPLsnrRes;
import oracle.cluster.common.RHPPLsnrResFactory;
import oracle.cluster.common.RemoteListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.NodeProgressListener;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NoSuchIdentifierException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.GHSRVMHELPERException;
import oracle.gridhome.impl.common.GHSRVMHELPERUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.operation.ExaPatchOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.repository.MoveDBStateException;
import oracle.gridhome.repository.MoveDBStateFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.StoreException;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Holds one request's parsed options in fields and offers two groups of entry points: working-copy
 * add and update for listed nodes, and updateExadata for batch-driven updates. The helper methods
 * share state through these fields rather than through parameters, so they assume
 * setMemberVariables has already run in the constructor.
 */
public class ExaPatchOperationImpl extends BaseOperationImpl implements
		ExaPatchOperation {
	/**
	 * Evaluated when the instance is created. updateCells and updateIbswitches use it as the
	 * remote directory prefix when no patch manager location was given, and they join it to the
	 * suffix without adding a separator.
	 */
	private final String TEMP_DIR = getTempLocation();
	private static final String PATCHMGR = "patchmgr";
	private static final String DCLI = "/usr/local/bin/dcli";
	private static final String IMAGEINFO = "/usr/local/bin/imageinfo";
	
	/**
	 * PATCH_CELL is part of the remote directory name for both cell and switch runs, so both
	 * phases of one request compute the same path; the switch phase tries to remove that directory
	 * before the cell phase recreates it. Zip names containing PATCH_DBNODE are taken as the
	 * dbnode patch, and PATCH_ISO only names a missing file in error 2204.
	 */
	private static final String PATCH_CELL = "storage";
	private static final String PATCH_DBNODE = "database";
	private static final String PATCH_ISO = "iso";
	/**
	 * getSSHEqScriptPath joins these to the local CRS home as home + SCRIPT_PATH_UNDER_CRSHOME +
	 * SSH_EQUIVALENCE_SCRIPT. Each begins with a slash, so plain concatenation gives the
	 * separators.
	 */
	protected static final String SSH_EQUIVALENCE_SCRIPT = "/ExaSetupSSHEqScript.exp";
	protected static final String SCRIPT_PATH_UNDER_CRSHOME = "/srvm/admin";
	
	/**
	 * Timeouts passed to runPatchmgr and on to the remote command runner. The switch upgrade value
	 * is 4.5 times the general upgrade value (129600 / 28800), and the cleanup value is also used
	 * for the cell reset_force step.
	 */
	private static final int PATCHMGR_UPGRADE_TIMEOUT = 28800;
	private static final int PATCHMGR_IBSWITCH_UPGRADE_TIMEOUT = 129600;
	private static final int PATCHMGR_PRECHECK_TIMEOUT = 7200;
	private static final int PATCHMGR_CLEANUP_TIMEOUT = 3600;
	
	/**
	 * Set to true only after internalAddWorkingCopy has stored a new entity.
	 * internalUpdateWorkingCopy then skips updateMetadataNodes, because the new entity already
	 * lists every node from the input files.
	 */
	private boolean m_addWc;
	private String m_patchCell = null;
	private String m_patchDbnode = null;
	private String m_patchIso = null;
	/**
	 * Paths given with the CELLS, IBSWITCHES and DBNODES options. In the working-copy flow a
	 * non-null path is what puts a node class in scope; the lists below hold the names read from
	 * those files.
	 */
	private String m_ibswitchListFile = null;
	private String m_cellListFile = null;
	private String m_dbnodeListFile = null;
	private List<String> m_ibswitchList = null;
	private List<String> m_cellList = null;
	private List<String> m_dbnodeList = null;
	/**
	 * Node that drives patchmgr. When the user leaves it null, updateIbswitches or updateCells
	 * stores the first dbnode here; updateDbnodes then finds it in its own list and patches it
	 * last, from a second node.
	 */
	private String m_fromNode = null;
	private String m_imgHomePath = null;
	private String m_imgVersion = null;
	private String m_imgName = null;
	private String m_imgExaSoftType = null;
	private String m_wcName = null;
	/**
	 * Text from PATCH_MGR_ARGS, appended verbatim after ./patchmgr in every runPatchmgr command
	 * and before the per-step arguments.
	 */
	private String m_patchMgrArgs = null;
	/**
	 * Credentials for every remote copy, unzip and root command in the working-copy flow. It is
	 * filled only when the ROOT option was given; otherwise null is passed through to the remote
	 * calls.
	 */
	private RemoteUserInfo m_uInfo = null;
	private String m_SSHEqScriptPath = null;
	private boolean m_unkey;
	private String m_smtpTo = null;
	private String m_smtpFrom = null;
	private String m_patchmgrLoc = null;
	private boolean m_resetForce;
	private boolean m_force;
	private boolean m_modifyAtPrereq;
	private boolean m_precheckOnly;
	/**
	 * Stop flag polled by the progress-dot thread that executePatchManager starts; the finally
	 * block after the helper call sets it to true.
	 */
	protected boolean isPatchMgrDone;
	/**
	 * Deploy location for the dom0 switch path. updateIBSwitch writes it and executePatchManager
	 * reads it to build the switch list path. internalUpdateExadata declares a local variable with
	 * the same name that shadows this field.
	 */
	private String depLocOnTarget = null;
	/**
	 * Name of the zip found in the patch location by executePatchManager; it is used for the unzip
	 * and for the dom0 switch command.
	 */
	private String patchIso;
	/**
	 * Credentials for an unmanaged target cluster, set in internalUpdateExadata when TARGETNODE
	 * and a credential option are given. When it is non-null, file checks, equivalence checks and
	 * patch execution go through RHPHELPERUtil instead of the local helpers.
	 */
	RemoteUserInfo uinfo = null;
	/**
	 * Owner of the source home on the target, taken from the fetched source info; it is passed to
	 * RHPHELPERUtil and to the copy of the perl file.
	 */
	private String srcHomeUser = null;

	/**
	 * Parses the options at once, so node-list files are opened and validated during construction,
	 * and a bad file makes construction fail with OperationException.
	 */
	ExaPatchOperationImpl(GHOperationCommonImpl ghOpCommImpl,
			MessageBundle msgBndl, String params, String args)
			throws OperationException {
		super(ghOpCommImpl, msgBndl, params, args);
		setMemberVariables();
	}

	/**
	 * Pattern shared by the public entry points: preOp, then the internal work, then postOp in
	 * finally. On OperationException the result is replaced by exception output before the
	 * rethrow, so postOp still gets a result string even though the caller receives the exception.
	 */
	@Override
	public String addWorkingCopy() throws OperationException {
		String retval = null;
		try {
			preOp();
			retval = internalAddWorkingCopy();
		} catch (OperationException e) {
			Trace.out(
					"attempt to add workingcopy and patch Exadata failed with OperationException : %s",
					new Object[] { e });
			retval = GridHomeActionResult
					.genExceptionOutput(new String[] { e.getMessage() });
			throw e;
		} finally {
			retval = postOp(retval);
		}
		return retval;
	}

	/**
	 * Runs the patch flow against an existing working copy. Because m_addWc stays false,
	 * internalUpdateWorkingCopy first merges newly listed nodes into the stored metadata.
	 */
	@Override
	public String updateWorkingCopy() throws OperationException {
		String retval = null;
		try {
			preOp();
			retval = internalUpdateWorkingCopy();
		} catch (OperationException e) {
			Trace.out("attempt to update Exadata failed with OperationException : %s: %s",
					new Object[] { e.getClass().getSimpleName(), e.getMessage() });
			retval = GridHomeActionResult
					.genExceptionOutput(new String[] { e.getMessage() });
			throw e;
		} finally {
			retval = postOp(retval);
		}
		return retval;
	}

	/**
	 * The flags are presence checks: any non-null value for UNKEY, RESET_FORCE, FORCE,
	 * MODIFY_AT_PREREQ or PRECHECK_ONLY turns the flag on, whatever the text. The lists are
	 * created empty first, so later code can iterate them even when no file was given.
	 */
	private void setMemberVariables() throws OperationException {
		m_addWc = false;
		m_wcName = getArgValue(GridHomeOption.WORKINGCOPY
				.toString());
		m_imgName = getArgValue(GridHomeOption.IMAGE
				.toString());
		m_fromNode = getArgValue(GridHomeOption.FROMNODE
				.toString());
		m_cellListFile = getArgValue(GridHomeOption.CELLS
				.toString());
		m_ibswitchListFile = getArgValue(GridHomeOption.IBSWITCHES
				.toString());
		m_dbnodeListFile = getArgValue(GridHomeOption.DBNODES
				.toString());
		m_smtpFrom = getArgValue(GridHomeOption.SMTP_FROM
				.toString());
		m_smtpTo = getArgValue(GridHomeOption.SMTP_TO
				.toString());
		m_patchmgrLoc = getArgValue(GridHomeOption.PATCH_MGR_LOC
				.toString());
		m_patchMgrArgs = getArgValue(GridHomeOption.PATCH_MGR_ARGS
				.toString());
		if (getArgValue(GridHomeOption.UNKEY.toString()) != null) {
			m_unkey = true;
		} else {
			m_unkey = false;
		}
		if (getArgValue(
				GridHomeOption.RESET_FORCE
						.toString()) != null) {
			m_resetForce = true;
		} else {
			m_resetForce = false;
		}
		if (getArgValue(GridHomeOption.FORCE.toString()) != null) {
			m_force = true;
		} else {
			m_force = false;
		}
		if (getArgValue(
				GridHomeOption.MODIFY_AT_PREREQ
						.toString()) != null) {
			m_modifyAtPrereq = true;
		} else {
			m_modifyAtPrereq = false;
		}
		if (getArgValue(
				GridHomeOption.PRECHECK_ONLY
						.toString()) != null) {
			m_precheckOnly = true;
		} else {
			m_precheckOnly = false;
		}
		
		m_cellList = new ArrayList<String>();
		m_dbnodeList = new ArrayList<String>();
		m_ibswitchList = new ArrayList<String>();
		if (m_cellListFile != null) {
			readNodeList(m_cellListFile, m_cellList);
		}
		// Unlike the other two options, an empty DBNODES value skips reading and leaves
		// m_dbnodeList empty. internalUpdateExadata treats an empty DBNODES value as a request to
		// generate batches from the cluster nodes.
		if (m_dbnodeListFile != null && !m_dbnodeListFile.isEmpty()) {
			readNodeList(m_dbnodeListFile, m_dbnodeList);
		}
		if (m_ibswitchListFile != null) {
			readNodeList(m_ibswitchListFile, m_ibswitchList);
		}
		
		if (getArgValue(GridHomeOption.ROOT.toString()) != null) {
			m_uInfo = getRemoteUserInfo();
		}
		
	}

	/**
	 * Creates the working-copy entity, then runs the full update. Existence is tested by fetching:
	 * a successful fetch means the name is taken (error 1022), and the entity is built inside the
	 * handler for the expected EntityNotExistsException. A repository failure during the fetch is
	 * wrapped as OperationException and nothing is created.
	 */
	private String internalAddWorkingCopy() throws OperationException {
		Trace.out("Running add workingcopy operation");
		Trace.out("Create the workingcopy entity");
		WorkingCopyFactory wcFact = null;
		wcFact = WorkingCopyFactory.getInstance(m_repository);
		try {
			try {
				wcFact.fetchWorkingCopy(m_wcName);
				Trace.out("Workingcopy already exists in the repository");
				throw new OperationException(m_msgBndl.getMessage(
						"1022", true, new Object[] { m_wcName }));
			} catch (EntityNotExistsException e) {
				Trace.out("EntityNotExistsException expected");
				m_addWc = true;

				WorkingCopy wc = wcFact.buildWorkingCopy(m_wcName);
				List<String[]> dbnodesNodeInfo = new ArrayList<String[]>();
				List<String[]> cellsNodeInfo = new ArrayList<String[]>();
				List<String[]> ibswitchesNodeInfo = new ArrayList<String[]>();
				// Each listed node starts with an empty image name. updateMetadataImage fills the
				// image in only after patching succeeds, so a failed run leaves the nodes recorded
				// without an image.
				if (m_dbnodeListFile != null) {
					fillNodeInfoList(dbnodesNodeInfo, m_dbnodeList);
				}
				if (m_cellListFile != null) {
					fillNodeInfoList(cellsNodeInfo, m_cellList);
				}
				if (m_ibswitchListFile != null) {
					fillNodeInfoList(ibswitchesNodeInfo, m_ibswitchList);
				}
				wc.setNodeList(joinNodeInfoList(dbnodesNodeInfo,
						cellsNodeInfo, ibswitchesNodeInfo));
				wc.setImageName(m_imgName);
				wcFact.storeWorkingCopy(wc);
			}
		} catch (RepositoryException | WorkingCopyException
				| EntityAlreadyExistsException | ACEException e) {
			Trace.out(e);
			throw new OperationException(e);
		}
		Trace.out("WorkingCopy entity created");
		writeMessage(m_msgBndl.getMessage("2202", false,
				new String[] { m_wcName }));
		// Patching starts only after the entity is stored. Its result string is discarded and a
		// plain success output is returned; failures reach the caller as exceptions.
		internalUpdateWorkingCopy();
		return GridHomeActionResult.genSuccessOutput(new String[0]);
	}

	/**
	 * Checks the image, finds the patch zips in its home, patches switches, then cells, then
	 * dbnodes, and finally records the image on the patched nodes. The order matters for
	 * m_fromNode: the first phase that needs a driver may take it from the dbnode list, and later
	 * phases reuse that choice.
	 */
	private String internalUpdateWorkingCopy() throws OperationException {
		Trace.out("Running update exadata operation");

		if (!m_addWc) {
			Trace.out("Calling updateMetadataNodes");
			updateMetadataNodes();
		}
		try {
			// The image must have base type EXAPATCHSOFTWARE, else error 2168. Its home path and
			// version feed the zip scan and the -target_version arguments.
			ImageFactory ifact = ImageFactory.getInstance(m_repository);
			Image img = ifact.fetchImage(m_imgName);
			ImageType imgType = img.getImageType();
			if (imgType.getBaseType() != BaseImageType.EXAPATCHSOFTWARE) {
				throw new OperationException(m_msgBndl.getMessage(
						"2168", true, new Object[] { m_imgName }));
			}

			m_imgHomePath = img.getHomePath();
			m_imgVersion = img.getImgVersion();
			Trace.out("Found image " + m_imgName + " of version "
					+ m_imgVersion);
			writeMessage(m_msgBndl.getMessage("2203", false,
					new String[] { m_imgName }));
		} catch (ImageException | ImageTypeException | RepositoryException
				| EntityNotExistsException e) {
			Trace.out("Caught exception " + e.getClass().getName() + ":"
					+ e.getMessage());
			throw new OperationException(e);
		}

		// Check from image that at least one patch file exists
		File homePathDir = new File(m_imgHomePath);
		File[] filesHomePath = homePathDir.listFiles();
		List<String> patchFiles = new ArrayList<String>();
		List<String> missingPatchFiles = new ArrayList<String>();
		// Sorts zips by name: one containing PATCH_DBNODE becomes the dbnode patch, and any other
		// zip becomes the iso patch used for cells, switches and -iso_repo. If there are several
		// zips of one kind, the last one listed wins, and listFiles does not guarantee an order.
		for (File file : filesHomePath) {
			if (file.getName().endsWith("zip")) {
				Trace.out("patch under homepath " + file.getName());
				if (file.getName().contains(PATCH_DBNODE)) {
					m_patchDbnode = file.getName();
				} else {
					m_patchIso = file.getName();
				}
			}
		}

		// The iso zip is required in every case; the dbnode zip only when a dbnode list file was
		// given. Both missing kinds are collected so that error 2204 reports them together, for
		// example [iso, database].
		if (m_patchIso == null) {
			missingPatchFiles.add(PATCH_ISO);
		}
		if (m_dbnodeListFile != null && m_patchDbnode == null) {
			missingPatchFiles.add(PATCH_DBNODE);
		}
		if (!missingPatchFiles.isEmpty()) {
			Trace.out("Image missing patch files: "
					+ Arrays.toString(missingPatchFiles.toArray()));
			throw new OperationException(m_msgBndl.getMessage(
					"2204", true,
					new Object[] {
							Arrays.toString(missingPatchFiles.toArray()),
							m_imgName }));
		}

		if (m_ibswitchListFile != null) {
			Trace.out("Do ibswitches patching");
			updateIbswitches();
		}

		if (m_cellListFile != null) {
			Trace.out("Do cells patching");
			updateCells();
		}

		if (m_dbnodeListFile != null) {
			Trace.out("Do dbnodes patching");
			updateDbnodes();
		}

		// In precheck-only mode nothing is written to the repository, so the working copy keeps
		// its previous image assignments, and message 2252 is shown instead of 2212.
		if (!m_precheckOnly) {
			Trace.out("Calling updateMetadataImage");
			updateMetadataImage();
			writeMessage(m_msgBndl.getMessage("2212", false));
		} else {
			writeMessage(m_msgBndl.getMessage("2252", false));
		}

		return GridHomeActionResult.genSuccessOutput(new String[0]);
	}

	/**
	 * Patches dbnodes in up to two passes, and the node running patchmgr is never in its own list.
	 * Pass one runs on m_fromNode against every other listed node. Pass two runs only if
	 * m_fromNode is itself listed: it runs on a second node against m_fromNode alone.
	 */
	private void updateDbnodes() throws OperationException {
		Trace.out("In updateDbnodes");
		boolean patchFromNode = false;
		String secondDbnode = null;

		Trace.out("Determine the fromnode, and if fromnode itself needs to be patched");
		List<String> nodeList = new ArrayList<String>(m_dbnodeList);
		Trace.out("Dbnodes update list : " + Arrays.toString(nodeList.toArray()));
		Trace.out("fromNode : " + m_fromNode);
		// With no fromNode, the first listed node drives and is patched later from the second. For
		// example, [db1, db2, db3] gives db1 patching db2 and db3, then db2 patching db1. A single
		// listed node with no fromNode fails with 2169, because there is no second node.
		if (m_fromNode == null) {
			if (nodeList.size() <= 1) {
				Trace.out("A fromNode has to be specified from which to run the patchMgr when only 1 dbnode has to be patched");
				throw new OperationException(m_msgBndl.getMessage(
						"2169", true));
			}
			patchFromNode = true;
			m_fromNode = nodeList.get(0);
			secondDbnode = nodeList.get(1);
			nodeList.remove(0);
		} else if (nodeList.contains(m_fromNode)) {
			patchFromNode = true;
			nodeList.removeAll(Arrays.asList(m_fromNode));
			if (nodeList.isEmpty()) {
				throw new OperationException(m_msgBndl.getMessage("2213", true));
			}
			secondDbnode = nodeList.get(0);

		}

		Trace.out("Dbnodes to be updated from " + m_fromNode + " :"
				+ Arrays.toString(nodeList.toArray()));
		Trace.out("patchFromNode " + m_fromNode + " ? " + patchFromNode
				+ " from " + secondDbnode);

		writeMessage(m_msgBndl.getMessage(
				"2207", false, new String[] { Arrays.toString(nodeList.toArray()), m_fromNode }));

		Trace.out("Create the dbnode list file containing all nodes to be patched except the fromNode");
		// This list file names the pass-one targets. It is copied with both zips to a temp
		// directory on the driver, and patchmgr reads it there by its remote path.
		String listFile = getTempLoc("db_list", ".txt");
		String listFileName = createListFile(listFile, nodeList);

		Trace.out("Copy the dbnodelist, dbserver patch zip, iso zip to the fromNode");
		String remoteCopyPath = getTempLoc("patch" + UNDERSCORE + PATCH_DBNODE + UNDERSCORE + m_wcName + UNDERSCORE + m_imgName + UNDERSCORE, null);
		writeMessage(m_msgBndl.getMessage("2210", false, new String[] { m_fromNode, remoteCopyPath }));
		List<String> copyFileList = new ArrayList<String>();
		copyFileList.add(m_imgHomePath + GHConstants.FSEP + m_patchDbnode);
		copyFileList.add(m_imgHomePath + GHConstants.FSEP + m_patchIso);
		copyFileList.add(listFile);
		copyFiles(copyFileList, remoteCopyPath, m_fromNode);

		Trace.out("Unzip the patch on the remote node");
		RemoteFactory rf = RemoteFactory.getInstance();
		try {
			RemoteArgs remArgs = new RemoteArgs(
					m_uInfo);
			// Only the dbnode zip is unzipped; the iso zip stays packed, because it is handed to
			// patchmgr as the -iso_repo argument.
			rf.unzipFile(remoteCopyPath + GHConstants.FSEP + m_patchDbnode, m_fromNode, remoteCopyPath, remArgs);
		} catch (ExecException | InvalidArgsException e) {
			Trace.out(e);
			throw new OperationException(e);
		}

		Trace.out("Setup ssh user eq");
		writeMessage(m_msgBndl.getMessage("2211", false));
		// SSH equivalence from the driver to the nodes in the remote list file is set up before
		// any patchmgr step runs against them.
		setupSSHUserEq(m_fromNode, remoteCopyPath + GHConstants.FSEP + listFileName);

		Trace.out("Run patchmgr commands from fromNode to patch all other nodes");
		Trace.out("Get the patchmgr path");
		// The patchmgr directory is the first subdirectory found under the copy path after the
		// unzip above.
		String patchmgrDir = getPatchmgrDir(remoteCopyPath, m_fromNode);

		Trace.out("Running patchmgr dbnodes precheck");
		List<String> precheckArgs = new ArrayList<String>();
		precheckArgs.add("-dbnodes");
		precheckArgs.add(remoteCopyPath + GHConstants.FSEP + listFileName);
		precheckArgs.add("-precheck");
		precheckArgs.add("-iso_repo");
		precheckArgs.add(remoteCopyPath + GHConstants.FSEP + m_patchIso);
		precheckArgs.add("-target_version");
		precheckArgs.add(m_imgVersion);
		if (m_modifyAtPrereq) {
			precheckArgs.add("-modify_at_prereq");
		}
		// The precheck runs even for a full update. If it fails, runPatchmgr runs a cleanup and
		// throws, so the upgrade is not attempted.
		runPatchmgr(patchmgrDir, precheckArgs, m_fromNode, PATCHMGR_PRECHECK_TIMEOUT);

		if (!m_precheckOnly) {
		
			Trace.out("Running patchmgr dbnodes upgrade");
			List<String> upgradeArgs = new ArrayList<String>();
			upgradeArgs.add("-dbnodes");
			upgradeArgs.add(remoteCopyPath + GHConstants.FSEP + listFileName);
			upgradeArgs.add("-upgrade");
			upgradeArgs.add("-iso_repo");
			upgradeArgs.add(remoteCopyPath + GHConstants.FSEP + m_patchIso);
			upgradeArgs.add("-target_version");
			upgradeArgs.add(m_imgVersion);
			if (m_smtpFrom != null) {
				upgradeArgs.add("-smtp_from");
				// The value is wrapped in double quotes because runPatchmgr builds a shell command
				// line (cd, ';' and a pipe), where an unquoted value containing spaces would split
				// into several arguments.
				upgradeArgs.add("\"" + m_smtpFrom + "\"");
			}
			if (m_smtpTo != null) {
				upgradeArgs.add("-smtp_to");
				upgradeArgs.add("\"" + m_smtpTo + "\"");
			}
			runPatchmgr(patchmgrDir, upgradeArgs, m_fromNode, PATCHMGR_UPGRADE_TIMEOUT);
		}

		// Cleanup runs in precheck-only mode as well as after an upgrade; -unkey is added when
		// UNKEY was given.
		Trace.out("Running patchmgr dbnode cleanup for the patched dbnodes");
		List<String> cleanupArgs = new ArrayList<String>();
		cleanupArgs.add("-dbnodes");
		cleanupArgs.add(remoteCopyPath + GHConstants.FSEP + listFileName);
		cleanupArgs.add("-cleanup");
		if (m_unkey) {
			cleanupArgs.add("-unkey");
		}
		runPatchmgr(patchmgrDir, cleanupArgs, m_fromNode, PATCHMGR_CLEANUP_TIMEOUT);

		Trace.out("Finished patching dbnodes "
				+ Arrays.toString(nodeList.toArray()) + " -precheckOnly: "
				+ m_precheckOnly);

		// Pass two repeats the copy, unzip, equivalence setup and the precheck, upgrade and
		// cleanup steps on secondDbnode, using a list file that names only m_fromNode and a newly
		// computed temp path.
		if (patchFromNode) {
			writeMessage(m_msgBndl.getMessage(
					"2207", false, new String[] { m_fromNode, secondDbnode }));

			Trace.out("Patch fromNode");

			Trace.out("Create the dbnode list file containing only the fromNode");
			List<String> fromNodeList = new ArrayList<String>();
			fromNodeList.add(m_fromNode);
			String fromNodeListFile = getTempLoc("db_list", ".txt");
			String fromNodeListFileName = createListFile(fromNodeListFile,
					fromNodeList);

			Trace.out("Copy the dbnodelist, dbserver patch zip, iso zip to the second node");
			remoteCopyPath = getTempLoc("patch" + UNDERSCORE + PATCH_DBNODE + UNDERSCORE + m_wcName + UNDERSCORE + m_imgName + UNDERSCORE, null);
			writeMessage(m_msgBndl.getMessage(
					"2210", false, new String[] { secondDbnode, remoteCopyPath }));
			copyFileList = new ArrayList<String>();
			copyFileList.add(m_imgHomePath + GHConstants.FSEP + m_patchDbnode);
			copyFileList.add(m_imgHomePath + GHConstants.FSEP + m_patchIso);
			copyFileList.add(fromNodeListFile);
			copyFiles(copyFileList, remoteCopyPath, secondDbnode);

			Trace.out("Unzip the patch file on the second node");
			try {
				RemoteArgs remArgs = new RemoteArgs(
						m_uInfo);
				rf.unzipFile(remoteCopyPath + GHConstants.FSEP + m_patchDbnode, secondDbnode, remoteCopyPath, remArgs);
			} catch (ExecException | InvalidArgsException e) {
				Trace.out(e);
				throw new OperationException(e);
			}

			Trace.out("Setup ssh user eq");
			writeMessage(m_msgBndl.getMessage("2211", false));
			setupSSHUserEq(secondDbnode, remoteCopyPath + GHConstants.FSEP + fromNodeListFileName);

			Trace.out("Run patchmgr commands from the second dbnode specified to patch fromNode");
			Trace.out("Get the patchmgr path on the seocnd node");
			patchmgrDir = getPatchmgrDir(remoteCopyPath, secondDbnode);

			Trace.out("Running patchmgr dbnodes precheck to patch fromNode");
			precheckArgs = new ArrayList<String>();
			precheckArgs.add("-dbnodes");
			precheckArgs.add(remoteCopyPath + GHConstants.FSEP
					+ fromNodeListFileName);
			precheckArgs.add("-precheck");
			precheckArgs.add("-iso_repo");
			precheckArgs.add(remoteCopyPath + GHConstants.FSEP + m_patchIso);
			precheckArgs.add("-target_version");
			precheckArgs.add(m_imgVersion);
			if (m_modifyAtPrereq) {
				precheckArgs.add("-modify_at_prereq");
			}
			runPatchmgr(patchmgrDir, precheckArgs, secondDbnode, PATCHMGR_PRECHECK_TIMEOUT);

			if (!m_precheckOnly) {
			
				Trace.out("Running patchmgr dbnodes upgrade to patch fromNode");
				List<String> upgradeArgs = new ArrayList<String>();
				upgradeArgs.add("-dbnodes");
				upgradeArgs.add(remoteCopyPath + GHConstants.FSEP
						+ fromNodeListFileName);
				upgradeArgs.add("-upgrade");
				upgradeArgs.add("-iso_repo");
				upgradeArgs.add(remoteCopyPath + GHConstants.FSEP + m_patchIso);
				upgradeArgs.add("-target_version");
				upgradeArgs.add(m_imgVersion);
				if (m_smtpFrom != null) {
					upgradeArgs.add("-smtp_from");
					upgradeArgs.add("\"" + m_smtpFrom + "\"");
				}
				if (m_smtpTo != null) {
					upgradeArgs.add("-smtp_to");
					upgradeArgs.add("\"" + m_smtpTo + "\"");
				}
				runPatchmgr(patchmgrDir, upgradeArgs, secondDbnode, PATCHMGR_UPGRADE_TIMEOUT);
			}

			Trace.out("Running patchmgr dbnode cleanup for the patched dbnodes");
			cleanupArgs = new ArrayList<String>();
			cleanupArgs.add("-dbnodes");
			cleanupArgs.add(remoteCopyPath + GHConstants.FSEP
					+ fromNodeListFileName);
			cleanupArgs.add("-cleanup");
			if (m_unkey) {
				cleanupArgs.add("-unkey");
			}
			runPatchmgr(patchmgrDir, cleanupArgs, secondDbnode, PATCHMGR_CLEANUP_TIMEOUT);
			Trace.out("Finished patching fromNode " + m_fromNode
					+ " -m_precheckOnly: " + m_precheckOnly);
		}

		Trace.out("End of updateDbnodes");
	}

	/**
	 * Patches storage cells from one dbnode. A combined list file drives reset_force, cleanup and
	 * a rolling prereq check; then each cell is patched in turn with its own one-entry list file,
	 * so a failure stops before the next cell.
	 */
	private void updateCells() throws OperationException {
		Trace.out("In updateCells");

		List<String> nodeList = new ArrayList<String>(m_dbnodeList);
		
		Trace.out("User specified fromNode : " + m_fromNode);
		
		// With no fromNode, the first dbnode becomes the driver and is stored in m_fromNode, so
		// updateDbnodes later treats it as a listed fromNode. Without a dbnode list there is no
		// driver, and the result is error 2169.
		if (m_fromNode == null) {
			Trace.out("Dbnodes update list : " + Arrays.toString(nodeList.toArray()));
			if(m_dbnodeList.isEmpty()) {
				Trace.out("One dbnode has to be specified from which to run patchmgr");
				throw new OperationException(m_msgBndl.getMessage(
						"2169", true));
			}
			m_fromNode = m_dbnodeList.get(0);
		}
		Trace.out("m_fromNode for cell patching: " + m_fromNode);

		writeMessage(m_msgBndl.getMessage(
				"2208",
				false,
				new String[] { Arrays.toString(m_cellList.toArray()),
						m_fromNode }));

		Trace.out("Create the cell list file");
		String listFile = getTempLoc("cell_list", ".txt");
		String listFileName = createListFile(listFile, m_cellList);

		// The remote directory sits under PATCH_MGR_LOC when that was given, else under TEMP_DIR.
		// It is named after the working copy and the image, so different working copies or images
		// get different directories.
		String filePathSuffix = "patch" + UNDERSCORE + PATCH_CELL + UNDERSCORE + m_wcName + UNDERSCORE + m_imgName + UNDERSCORE;
		String remoteCopyPath = "";
		if (m_patchmgrLoc != null) {
			remoteCopyPath = m_patchmgrLoc + File.separator + filePathSuffix;
		} else {
			remoteCopyPath = TEMP_DIR + filePathSuffix;
		}
		writeMessage(m_msgBndl.getMessage("2210", false, new String[] {
				m_fromNode, remoteCopyPath }));
		Trace.out("Copy the celllist, storage server patch zip to the fromNode");
		List<String> copyFileList = new ArrayList<String>();
		// Cells are patched from the iso zip, which is unzipped on the driver to provide patchmgr.
		copyFileList.add(m_imgHomePath + GHConstants.FSEP + m_patchIso);
		copyFileList.add(listFile);
		copyFiles(copyFileList, remoteCopyPath, m_fromNode);

		Trace.out("Unzip the patch on the remote node");
		RemoteFactory rf = RemoteFactory.getInstance();
		try {
			RemoteArgs remArgs = new RemoteArgs(
					m_uInfo);
			rf.unzipFile(remoteCopyPath + GHConstants.FSEP + m_patchIso,
					m_fromNode, remoteCopyPath, remArgs);
		} catch (ExecException | InvalidArgsException e) {
			Trace.out(e);
			throw new OperationException(e);
		}

		writeMessage(m_msgBndl.getMessage("2211", false));
		Trace.out("Setup ssh user eq");
		setupSSHUserEq(m_fromNode, remoteCopyPath + GHConstants.FSEP + listFileName);

		Trace.out("Get the patchmgr path");
		String patchmgrDir = getPatchmgrDir(remoteCopyPath, m_fromNode);

		// reset_force is optional. Cleanup and the rolling prereq check run on every call, and the
		// check uses the precheck timeout.
		if (m_resetForce) {
			Trace.out("Running patchmgr cell reset_force for all cells to be patched");
			List<String> resetForceArgs = new ArrayList<String>();
			resetForceArgs.add("-cells");
			resetForceArgs.add(remoteCopyPath + GHConstants.FSEP + listFileName);
			resetForceArgs.add("-reset_force");
			runPatchmgr(patchmgrDir, resetForceArgs, m_fromNode, PATCHMGR_CLEANUP_TIMEOUT);
		}

		Trace.out("Running patchmgr cell cleanup for all cells to be patched");
		List<String> cleanupArgs = new ArrayList<String>();
		cleanupArgs.add("-cells");
		cleanupArgs.add(remoteCopyPath + GHConstants.FSEP + listFileName);
		cleanupArgs.add("-cleanup");
		runPatchmgr(patchmgrDir, cleanupArgs, m_fromNode, PATCHMGR_CLEANUP_TIMEOUT);

		Trace.out("Running patchmgr cell patch check prereq for all cells to be patched");
		List<String> prereqArgs = new ArrayList<String>();
		prereqArgs.add("-cells");
		prereqArgs.add(remoteCopyPath + GHConstants.FSEP + listFileName);
		prereqArgs.add("-patch_check_prereq");
		prereqArgs.add("-rolling");
		runPatchmgr(patchmgrDir, prereqArgs, m_fromNode, PATCHMGR_PRECHECK_TIMEOUT);

		// For [c1, c2] the loop writes two list files, copies each one to the driver, and runs
		// patch and then cleanup for c1 before starting c2.
		if (!m_precheckOnly) {
			for (String cell : m_cellList) {
				Trace.out("Patching cell " + cell);
	
				List<String> singleCellList = new ArrayList<String>();
				singleCellList.add(cell);
		
				String singleCellListFile = getTempLoc("cell_list", ".txt");
				String singleCellListFileName = createListFile(singleCellListFile, singleCellList);
	
				List<String> copySingleCellFileList = new ArrayList<String>();
				copySingleCellFileList.add(singleCellListFile);
	
				copyFiles(copySingleCellFileList, remoteCopyPath, m_fromNode);
	
				Trace.out("Running patchmgr cell patch");
				List<String> patchArgs = new ArrayList<String>();
				patchArgs.add("-cells");
				patchArgs.add(remoteCopyPath + GHConstants.FSEP
						+ singleCellListFileName);
				patchArgs.add("-patch");
				patchArgs.add("-rolling");
				if (m_smtpFrom != null) {
					patchArgs.add("-smtp_from");
					patchArgs.add("\"" + m_smtpFrom + "\"");
				}
				if (m_smtpTo != null) {
					patchArgs.add("-smtp_to");
					patchArgs.add("\"" + m_smtpTo + "\"");
				}
	
				runPatchmgr(patchmgrDir, patchArgs, m_fromNode, PATCHMGR_UPGRADE_TIMEOUT);
	
				Trace.out("Running patchmgr cell cleanup for the patched cell");
				cleanupArgs = new ArrayList<String>();
	
				cleanupArgs.add("-cells");
				cleanupArgs.add(remoteCopyPath + GHConstants.FSEP
						+ singleCellListFileName);
				cleanupArgs.add("-cleanup");
				if (m_unkey) {
					cleanupArgs.add("-unkey");
				}
				runPatchmgr(patchmgrDir, cleanupArgs, m_fromNode, PATCHMGR_CLEANUP_TIMEOUT);
	
				Trace.out("Finished patching cell " + cell);
			}
		} else {
			// In precheck-only mode a single cleanup over all cells replaces the per-cell
			// cleanups.
			Trace.out("Running patchmgr cell cleanup after precheck");
			cleanupArgs = new ArrayList<String>();

			cleanupArgs.add("-cells");
			cleanupArgs.add(remoteCopyPath + GHConstants.FSEP + listFileName);
			cleanupArgs.add("-cleanup");
			if (m_unkey) {
				cleanupArgs.add("-unkey");
			}
			runPatchmgr(patchmgrDir, cleanupArgs, m_fromNode, PATCHMGR_CLEANUP_TIMEOUT);
		}
		Trace.out("Finished patching cells "
				+ Arrays.toString(m_cellList.toArray()) + " -m_precheckOnly: "
				+ m_precheckOnly);
		// Removing the remote directory is best effort: failures are traced and ignored, so a
		// finished patch is not reported as failed.
		if (remoteCopyPath != null) {
			try {
				String rootUser = Utils.getRootUserName();
				rf.removeDirOnNodes(new String[] { m_fromNode }, remoteCopyPath,
						m_uInfo, rootUser, true);
			} catch (ExecException | InvalidArgsException
					| CompositeOperationException e) {
				Trace.out("error while deleting dir : ignore exception : "
						+ ((ManageableEntityException) e).getMessage());
			}
		}
		Trace.out("End of updateCells");
	}

	/**
	 * Follows the cell pattern, but with no separate cleanup step. The precheck runs as -upgrade
	 * -ibswitch_precheck, and the upgrade uses the longest timeout and carries -unkey itself.
	 */
	private void updateIbswitches() throws OperationException {
		Trace.out("In update ibswitches");
		
		List<String> nodeList = new ArrayList<String>(m_dbnodeList);
		
		Trace.out("User specified fromNode : " + m_fromNode);
		
		if (m_fromNode == null) {
			Trace.out("Dbnodes update list : " + Arrays.toString(nodeList.toArray()));
			if(m_dbnodeList.isEmpty()) {
				Trace.out("One dbnode has to be specified from which to run patchmgr");
				throw new OperationException(m_msgBndl.getMessage(
						"2169", true));
			}
			m_fromNode = m_dbnodeList.get(0);
		}
		Trace.out("m_fromNode for ibswitch patching: " + m_fromNode);

		writeMessage(m_msgBndl.getMessage(
				"2209",
				false,
				new String[] { Arrays.toString(m_ibswitchList.toArray()),
						m_fromNode }));

		Trace.out("Create the ibswitch list file");
		String listFile = getTempLoc("ibswitch_list", ".txt");
		String listFileName = createListFile(listFile, m_ibswitchList);

		// Same directory name as in updateCells, since both use PATCH_CELL.
		String filePathSuffix = "patch" + UNDERSCORE+ PATCH_CELL + UNDERSCORE + m_wcName + UNDERSCORE + m_imgName + UNDERSCORE;
		String remoteCopyPath = "";
		if (m_patchmgrLoc != null) {
			remoteCopyPath = m_patchmgrLoc + File.separator + filePathSuffix;
		} else {
			remoteCopyPath = TEMP_DIR + filePathSuffix;
		}
		writeMessage(m_msgBndl.getMessage("2210", false, new String[] {
				m_fromNode, remoteCopyPath }));

		Trace.out("Copy server storage patch and ibswitch list file to fromNode");
		List<String> copyFileList = new ArrayList<String>();
		copyFileList.add(m_imgHomePath + GHConstants.FSEP + m_patchIso);
		copyFileList.add(listFile);
		copyFiles(copyFileList, remoteCopyPath, m_fromNode);

		Trace.out("Unzip the patch on the remote node");
		RemoteFactory rf = RemoteFactory.getInstance();
		try {
			RemoteArgs remArgs = new RemoteArgs(
					m_uInfo);
			rf.unzipFile(remoteCopyPath + GHConstants.FSEP + m_patchIso,
					m_fromNode, remoteCopyPath, remArgs);
		} catch (ExecException | InvalidArgsException e) {
			Trace.out(e);
			throw new OperationException(e);
		}

		writeMessage(m_msgBndl.getMessage("2211", false));
		Trace.out("Setup ssh user eq");
		setupSSHUserEq(m_fromNode, remoteCopyPath + GHConstants.FSEP + listFileName);

		Trace.out("Get patchmgr path");
		String patchmgrDir = getPatchmgrDir(remoteCopyPath, m_fromNode);

		// -force is added to both the precheck and the upgrade when FORCE was given.
		Trace.out("Running patchmgr ibswitch precheck");
		List<String> precheckArgs = new ArrayList<String>();
		precheckArgs.add("-ibswitches");
		precheckArgs.add(remoteCopyPath + GHConstants.FSEP + listFileName);
		precheckArgs.add("-upgrade");
		precheckArgs.add("-ibswitch_precheck");
		if (m_force) {
			precheckArgs.add("-force");
		}
		runPatchmgr(patchmgrDir, precheckArgs, m_fromNode,
				PATCHMGR_PRECHECK_TIMEOUT);

		if (!m_precheckOnly) {
			Trace.out("Running patchmgr ibswitch upgrade");
			List<String> upgradeArgs = new ArrayList<String>();
			upgradeArgs.add("-ibswitches");
			upgradeArgs.add(remoteCopyPath + GHConstants.FSEP + listFileName);
			upgradeArgs.add("-upgrade");
			if (m_force) {
				upgradeArgs.add("-force");
			}
			if (m_smtpFrom != null) {
				upgradeArgs.add("-smtp_from");
				upgradeArgs.add("\"" + m_smtpFrom + "\"");
			}
			if (m_smtpTo != null) {
				upgradeArgs.add("-smtp_to");
				upgradeArgs.add("\"" + m_smtpTo + "\"");
			}
			if (m_unkey) {
				upgradeArgs.add("-unkey");
			}

			runPatchmgr(patchmgrDir, upgradeArgs, m_fromNode,
					PATCHMGR_IBSWITCH_UPGRADE_TIMEOUT);
		}

		Trace.out("Finished patching ibswitches "
				+ Arrays.toString(m_ibswitchList.toArray())
				+ " -m_precheckOnly: " + m_precheckOnly);
		
		
		Trace.out(" cleaning tmp file : " + remoteCopyPath);
		if (remoteCopyPath != null) {
			try {
				String rootUser = Utils.getRootUserName();
				rf.removeDirOnNodes(new String[] { m_fromNode }, remoteCopyPath,
						m_uInfo, rootUser, true);
			} catch (ExecException | InvalidArgsException
					| CompositeOperationException e) {
				Trace.out("error while deleting dir : ignore exception : "
						+ ((ManageableEntityException) e).getMessage());
			}
		}
		Trace.out("End of updateIbswitch");
	}

	/**
	 * Merges nodes from the current input lists into an existing working copy. Each unknown node
	 * is added with an empty image, known nodes keep their image, and the repository is written
	 * only when something was added. A missing entity gives error 2176.
	 */
	private void updateMetadataNodes() throws OperationException {
		Trace.out("In updateMetadataNodes");
		WorkingCopyFactory wcFact = null;
		wcFact = WorkingCopyFactory.getInstance(m_repository);
		try {
			WorkingCopy wc = wcFact.fetchWorkingCopy(m_wcName);
			Trace.out("Workingcopy exists in the repository");
			String nodeListStr = wc.getNodeList();
			Trace.out("Workingcopy's nodeList " + nodeListStr);

			List<String[]> dbnodesNodeInfo = new ArrayList<String[]>();
			List<String[]> cellsNodeInfo = new ArrayList<String[]>();
			List<String[]> ibswitchesNodeInfo = new ArrayList<String[]>();

			// Parses the stored string back into per-class lists of [node, image] pairs.
			splitNodeInfoList(nodeListStr, dbnodesNodeInfo, cellsNodeInfo,
					ibswitchesNodeInfo);

			Trace.out("Determine if any nodes are missing in the workingcopy's nodelist");
			List<String> missingDbnodes = new ArrayList<String>();
			List<String> missingCells = new ArrayList<String>();
			List<String> missingIbswitches = new ArrayList<String>();
			if (m_dbnodeListFile != null) {
				List<String> nodeInfoNodeList = getNodesFromNodeInfoList(dbnodesNodeInfo);
				for (String node : m_dbnodeList) {
					if (!nodeInfoNodeList.contains(node)) {
						missingDbnodes.add(node);
					}
				}
				if (!missingDbnodes.isEmpty()) {
					fillNodeInfoList(dbnodesNodeInfo, missingDbnodes);
				}
			}
			if (m_cellListFile != null) {
				List<String> nodeInfoNodeList = getNodesFromNodeInfoList(cellsNodeInfo);
				for (String node : m_cellList) {
					if (!nodeInfoNodeList.contains(node)) {
						missingCells.add(node);
					}
				}
				if (!missingCells.isEmpty()) {
					fillNodeInfoList(cellsNodeInfo, missingCells);
				}
			}
			if (m_ibswitchListFile != null) {
				List<String> nodeInfoNodeList = getNodesFromNodeInfoList(ibswitchesNodeInfo);
				for (String node : m_ibswitchList) {
					if (!nodeInfoNodeList.contains(node)) {
						missingIbswitches.add(node);
					}
				}
				if (!missingIbswitches.isEmpty()) {
					fillNodeInfoList(ibswitchesNodeInfo, missingIbswitches);
				}
			}

			Trace.out("Add the missing nodes to the workingcopy's nodelist");
			if (!missingDbnodes.isEmpty() || !missingCells.isEmpty()
					|| !missingIbswitches.isEmpty()) {
				wc.setNodeList(joinNodeInfoList(dbnodesNodeInfo, cellsNodeInfo,
						ibswitchesNodeInfo));
				wcFact.updateWorkingCopy(wc);
			}
		} catch (EntityNotExistsException e) {
			Trace.out("EntityNotExistsException");
			throw new OperationException(m_msgBndl.getMessage(
					"2176", true, new Object[] { m_wcName }));
		} catch (RepositoryException | WorkingCopyException | ACEException e) {
			Trace.out(e);
			throw new OperationException(e);
		}
	}

	/**
	 * Sets m_imgName as the image of every recorded node named in the current lists, and as the
	 * working copy's image. Nodes that are not in the lists keep their image. Names are matched
	 * exactly, so a node recorded under a different spelling is not updated.
	 */
	private void updateMetadataImage() throws OperationException {
		Trace.out("In updateMetadataImage");
		try {
			WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(
					m_repository);
			WorkingCopy wc = wcFact.fetchWorkingCopy(m_wcName);
			String nodeListStr = wc.getNodeList();
			Trace.out("Workingcopy's nodeList " + nodeListStr);

			Trace.out("Update the image of the patched nodes");

			List<String[]> dbnodesNodeInfo = new ArrayList<String[]>();
			List<String[]> cellsNodeInfo = new ArrayList<String[]>();
			List<String[]> ibswitchesNodeInfo = new ArrayList<String[]>();

			splitNodeInfoList(nodeListStr, dbnodesNodeInfo, cellsNodeInfo,
					ibswitchesNodeInfo);

			if (m_dbnodeListFile != null) {
				updateNodeInfoList(dbnodesNodeInfo, m_dbnodeList);
			}
			if (m_cellListFile != null) {
				updateNodeInfoList(cellsNodeInfo, m_cellList);
			}
			if (m_ibswitchListFile != null) {
				updateNodeInfoList(ibswitchesNodeInfo, m_ibswitchList);
			}
			
			wc.setNodeList(joinNodeInfoList(dbnodesNodeInfo, cellsNodeInfo,
					ibswitchesNodeInfo));
			wc.setImageName(m_imgName);
			wcFact.updateWorkingCopy(wc);
		} catch (RepositoryException | WorkingCopyException
				| EntityNotExistsException | ACEException e) {
			Trace.out(e);
			throw new OperationException(e);
		}
	}

	/**
	 * Builds the report for a working copy: success status, message 1023 with its name, then one
	 * message per non-empty node class, each listing node and image one per line.
	 */
	protected String queryExaWorkingCopy() throws OperationException {
		Trace.out("Running query Exadata workingcopy");
		try {
			WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(
					m_repository);
			WorkingCopy wc = wcFact.fetchWorkingCopy(m_wcName);
			String nodeListStr = wc.getNodeList();
			Trace.out("Workingcopy's nodeList " + nodeListStr);

			List<String[]> dbnodesNodeInfo = new ArrayList<String[]>();
			List<String[]> cellsNodeInfo = new ArrayList<String[]>();
			List<String[]> ibswitchesNodeInfo = new ArrayList<String[]>();

			splitNodeInfoList(nodeListStr, dbnodesNodeInfo, cellsNodeInfo,
					ibswitchesNodeInfo);

			String dbnodesNodeInfoStr = printNodeInfoList(dbnodesNodeInfo);
			String cellsNodeInfoStr = printNodeInfoList(cellsNodeInfo);
			String ibswitchesNodeInfoStr = printNodeInfoList(ibswitchesNodeInfo);

			Trace.out("dbnodesNodeInfoStr " + dbnodesNodeInfoStr);
			Trace.out("cellsNodeInfoStr " + cellsNodeInfoStr);
			Trace.out("ibswitchesNodeInfoStr " + ibswitchesNodeInfoStr);

			StringBuilder retVal = new StringBuilder(
					GridHomeActionResult.genSuccessOutput(new String[0]));

			retVal.append(GridHomeActionResult.generateOutput("PrGo",
					"1023", false,
					new String[] { wc.getWorkingCopyName() }));
			if (!dbnodesNodeInfoStr.isEmpty()) {
				retVal.append(GridHomeActionResult.generateOutput("PrGo",
						"2197", false,
						new String[] { dbnodesNodeInfoStr }));
			}

			if (!cellsNodeInfoStr.isEmpty()) {
				retVal.append(GridHomeActionResult.generateOutput("PrGo",
						"2198", false,
						new String[] { cellsNodeInfoStr }));
			}

			if (!ibswitchesNodeInfoStr.isEmpty()) {
				retVal.append(GridHomeActionResult.generateOutput("PrGo",
						"2199", false,
						new String[] { ibswitchesNodeInfoStr }));
			}

			return retVal.toString();
		} catch (EntityNotExistsException | WorkingCopyException
				| RepositoryException e) {
			Trace.out("Caught Exception " + e);
			throw new OperationException(e);
		}
	}

	/**
	 * Wraps internalUpdateExadata in the same preOp/postOp pattern as the other entry points.
	 */
	@Override
	public String updateExadata() throws OperationException {
		String retval = null;
		try {
			preOp();
			retval = internalUpdateExadata();
		} catch (OperationException e) {
			Trace.out("OperationException: " +e.getMessage());
			retval = GridHomeActionResult
					.genExceptionOutput(new String[] { e.getMessage() });
			throw e;
		} finally {
			retval = postOp(retval);
		}
		return retval;
	}

	/**
	 * Prepares and starts a batch update. It resolves image and source-home details and builds
	 * node batches. It then either evaluates the update through executePatchManager, or stores
	 * move state and runs it through internalUpdataExadata. Arguments are rewritten with
	 * setArgument along the way, because each BatchMoveOpImpl is built from the current
	 * argumentsToString(); the order of those writes and constructions therefore matters.
	 */
	public String internalUpdateExadata() throws OperationException {
		
		Trace.out(" start of internalUpdateExadata ");
		String retVal = null;
		boolean isUpdateGHS = false;
		// EXADATA_SERVER being present marks a dom0-driven update: the image home itself becomes
		// the patch location, and the dom0 branches are taken later on.
		boolean isDom0Update = getArgValue(GridHomeOption.EXADATA_SERVER.toString()) != null;
		String depLocOnTarget = null;
		String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
		
		try {
							
			String client = getArgValue(GridHomeOption.CLIENT.toString());
			String iso_repo = getArgValue(GridHomeOption.ISO_REPO.toString());
			String cellNodes =  getArgValue(GridHomeOption.CELLS.toString());
			String ibswitchNodes = getArgValue(GridHomeOption.IBSWITCHES.toString());
			String dbNodes = getArgValue(GridHomeOption.DBNODES.toString());
			String batches = getArgValue(GridHomeOption.BATCHES.toString());
			String roceSwitchNodes = getArgValue(GridHomeOption.ROCESWITCHES.toString());
			
			String batchNodes = null;
			boolean isContinue = getArgValue(GridHomeOption.CONTINUE.toString()) != null;
			List<List<String>> batchesList = new ArrayList<List<String>>();
			// Defaults to 50 unless SAF is given; it is used only when a smart-move plan is built.
			int saf = 50;
			if (getArgValue(GridHomeOption.SAF.toString()) != null) {
				saf = Integer
						.parseInt(getArgValue(GridHomeOption.SAF.toString()));
			}
			
			boolean isSmartmove = getArgValue(GridHomeOption.SMARTMOVE
					.toString()) != null;
			
			// For dbnodes, iso_repo is mandatory unless ROLLBACK is set. It must be a bare file
			// name because it is resolved later against the deploy location, both in
			// verifyDBNodeRequiredFiles and in the -iso_repo argument.
			if (dbNodes != null){
				if (iso_repo == null && getArgValue(GridHomeOption.ROLLBACK.toString()) == null) {
					throw new OperationException(m_msgBndl.getMessage(PrCgMsgID.MISSING_MANDATORY_OPTION, true, new Object[] { "iso_repo" }));
				}
				if (iso_repo != null) {
					// Check if iso_repo file contains a '/' which means user is trying to pass a path as iso_repo arg ...
					if (iso_repo.contains(Constants.FILE_SEPARATOR)) {
						throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.INVALID_ISO_IMAGE_OPTION, true, new Object[] { iso_repo })); 
					}
				}
			}
			
			// On the server, with a named client, an evaluation and no target node, the whole
			// request is delegated to that client. With no client, the server's own cluster is
			// updated, and isUpdateGHS later makes internalUpdataExadata run the batch move
			// locally.
			if (isGHS() && client != null && !client.trim().isEmpty()
					&& isEvalCMD() && targetNode == null) {
				writeMessage(m_msgBndl.getMessage("_014", false));
				// This is the ghs, so we have to invoke the client.
				return invokeRHPC(client, ClientProxy.ClientMethod.UPDATE_EXADATA);
			} else if (client == null) {
				// Marks an update of this server's own cluster; the cluster name stands in for the
				// client in working-copy and site names.
				isUpdateGHS = true;
				client = getParamValue(
						InternalParameter.CLUSTERNAME.toString());
			} 
			
			// The destination working-copy name must be set before any BatchMoveOpImpl is built,
			// since that object reads it from the argument string to find move state. It is set
			// again after the image block, because client may change there.
			setArgument(GridHomeOption.DESTWORKINGCOPY.toString(), "EXADATA_WC"
					+ "_" + client);
			setArgument(GridHomeOption.NEWWORKINGCOPY.toString(),
					getArgValue(GridHomeOption.DESTWORKINGCOPY.toString()));

			// An existing move state means an interrupted update: CONTINUE is set so the later
			// batch-move calls resume it. EntityNotExistsException only means this is a first run.
			MoveDBStateInfo state = null;
			try {
				BatchMoveOpImpl batchMove = new BatchMoveOpImpl(
						m_ghOpCommonImpl, parametersToString(),
						argumentsToString());
				state = batchMove.getMoveDBStateInfo();
				setArgument(GridHomeOption.CONTINUE.toString(),"TRUE");
			} catch (EntityNotExistsException e) {
				/* Ignore exception. */
				Trace.out("ignoring error here ... ");
			}
			
			Map<String, String> srcInfo = null;
			String remoteClusterHome = null;
			// get the image Path on Target
			try {
				ImageOperationImpl imgOp = new ImageOperationImpl(
						m_ghOpCommonImpl, m_msgBndl, parametersToString(),
						argumentsToString());
				// The image must have base type EXAPATCHSOFTWARE. Its home, version and software
				// type go into fields used by later steps and by the site record.
				ImageInfo imgInfo = imgOp.fetchImageInfo(m_imgName);
				String baseTypeStr = imgInfo.getBaseType();
				BaseImageType baseType = BaseImageType
						.getEnumMember(baseTypeStr);
				if (baseType != BaseImageType.EXAPATCHSOFTWARE) {
					throw new OperationException(
							m_msgBndl.getMessage(
								"2168", true,
								new Object[] { m_imgName }));
				}

				m_imgHomePath = imgInfo.getHomePath();
				m_imgVersion = imgInfo.getVersion();
				m_imgExaSoftType = imgInfo.getExadataSoftImgType();
				
				// A resumed run skips all batch building. Dbnodes resume with the state's current
				// batch; other classes resume with the flattened batchesList, which is still empty
				// at this point.
				if (isContinue || state != null) {
					List<String> batchHost = new ArrayList<String>();
					
					if(dbNodes != null && state != null) {
					  batchHost = state.getCurrBatch();
					} else {
					  batchHost = batchesList.stream().flatMap(Collection::stream).collect(Collectors.toList());
					}
					
					Trace.out("Continuing batch move ...");
					return internalUpdataExadata(isUpdateGHS ? null : client,
							m_imgVersion, m_imgExaSoftType, batchHost);
				}
				
				// With a target node and credentials, source details come from the remote cluster:
				// its CRS home is located, its home info is fetched, and client is replaced by the
				// remote cluster name.
				if (targetNode != null) {
					if (getArgValue(GridHomeOption.ROOT.toString()) != null 
							|| getArgValue(GridHomeOption.SUDOUSER.toString()) != null
							|| getArgValue(GridHomeOption.AUTH_PLUGIN.toString()) != null) {
						uinfo = getRemoteUserInfo();
					} 
					
					if (uinfo != null) {
						RemoteFactory rfact = RemoteFactory.getInstance();
						remoteClusterHome = rfact.getCRSHomeOfRemoteCluster(targetNode, uinfo, false);
						srcInfo = fetchRemoteSRCHomeInfo(remoteClusterHome, uinfo, targetNode, true, false);
						client = srcInfo.get("srcHomeClusterName");
						Trace.out("Unmanaged home client is ..." + client);
						String clusterNodes = srcInfo.get("srcHomeClusterNodes");
						Trace.out("Unmanaged home clusterNodes is ..." + clusterNodes);
						srcHomeUser = srcInfo.get("srcHomeUser");
						Trace.out("srcHome user is :: " + srcHomeUser);
					} 
					
				} else if (isGHS() && !isUpdateGHS){
					
					// On a server managing a client cluster, source info comes from the client; a
					// failed result string is returned to the caller unchanged.
					Trace.out(" Retriving source home info");
					retVal = invokeRHPC(client, ClientProxy.ClientMethod.FETCH_SRCHOMEINFO);
					GridHomeActionResult result = new GridHomeActionResult(
							retVal);
					if (!result.isSuccess()) {
						Trace.out(
								"FETCH_SRCHOMEINFO JMX to RHPC failed due to : %s",
								retVal);
						return retVal;
					}
					srcInfo = result.getReturnValues();
					String ghcVerStr = srcInfo.get("srcHomeVer");
					Version ghcVer = null;
					if (ghcVerStr != null) {
						ghcVer = Version.getVersion(ghcVerStr);
					}
					Trace.out(" client source version : " + ghcVer);
					// For dbnodes, when Version.isPre19 is false and Version.isPre21 is true for
					// the client's version, the client's HTTP port is set through dynamicOps.
					if (dbNodes != null && ghcVer != null) {
						if (!Version.isPre19(ghcVer) && Version.isPre21(ghcVer)) {
							Trace.out("set httpport of ghc");
							ArrayList<String> argList = new ArrayList<String>(
									Arrays.asList(ResourceLiterals.RHPSERVER_HTTPPORT.toString()));
							dynamicOps(argList, "setGHCHTTPPort", client);
						}
					}
				} else {
					// Otherwise source info is read from the local CRS home.
					Trace.out("fetch source home info");
					srcInfo = fetchSRCHomeInfo(
							new Util().getCRSHome());
				}
				
				// get the target home path and deployed info on target
				if (isDom0Update) {
					depLocOnTarget = m_imgHomePath;
				} else {
					// Deploy locations are comma-separated entries of site name, COLON and path.
					// The path whose site equals client, ignoring case, is used, and a later match
					// overrides an earlier one; for example, entries for clA and clB with client
					// clB select clB's path. If nothing matches, the update fails with
					// EXADATA_IMAGE_NOT_DEPLOYED.
					String deployLocations = imgInfo.getDeployImgPathOnTgt();
					if (deployLocations != null) {
						String[] depLocations = deployLocations.split(",");
						for (String loc : depLocations) {
							Trace.out(" location : " + loc);
							if (loc != null && !loc.trim().isEmpty() && loc.contains(COLON)) {
								String[] path = loc.split(COLON);
								if (path[0].equalsIgnoreCase(client)) {
									depLocOnTarget = path[1];
								}
							}
						}
					}
				}
				
				if (depLocOnTarget == null) {
					throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.EXADATA_IMAGE_NOT_DEPLOYED, true, new Object[] { m_imgName, client }));
				}
				
				Trace.out("Found image " + m_imgName + " of version "
						+ m_imgVersion);
				writeMessage(m_msgBndl.getMessage("2203", false,
						new String[] { m_imgName }));
			} catch (ImageTypeException | EntityNotExistsException
					| InvalidArgsException | ExecException | ConfigurationException e) {
				Trace.out("Caught exception " + e.getClass().getName() + ":"
						+ e.getMessage());
				throw new OperationException(e);
			}
			setArgument(GridHomeOption.DESTWORKINGCOPY.toString(), "EXADATA_WC"
					+ "_" + client);
			setArgument(GridHomeOption.NEWWORKINGCOPY.toString(),
					getArgValue(GridHomeOption.DESTWORKINGCOPY.toString()));
			Trace.out("client is : " + client);

			// get the source home path, hostname and version
			String srcHome = srcInfo.get("srcHome");
			// Info fetched from a client may lack srcHome; in that case the remote CRS home found
			// for an unmanaged target is used.
			if (srcHome == null) {
				srcHome = remoteClusterHome;
			}

			String srcVer = srcInfo.get("srcHomeVer");
			String targetSite = srcInfo.get("srcHomeClusterName");
			String clusterNodes = srcInfo.get("srcHomeClusterNodes");

			setParameter(
					InternalParameter.SRCHOME_VER.toString(),
					srcInfo.get("srcHomeVer"));
			setParameter(
					InternalParameter.ORACLE_BASE.toString(),
					srcInfo.get("srcHomeOBase"));

			String clientNode = getParamValue(
					InternalParameter.CLIENT_NODE.toString());

			// now get batches;
			Trace.out("retrieving batches ...");
			// Builds the dbnode batches. activeNodes comes from the source info's comma list, with
			// spaces around commas removed, and is used up as user-named nodes are matched.
			if (dbNodes != null){
				
				BatchMoveOpImpl batchMove = new BatchMoveOpImpl(
						m_ghOpCommonImpl, parametersToString(),
						argumentsToString());
				List<String> activeNodes = new ArrayList<>(
						Arrays.asList(clusterNodes.split("\\s*,\\s*")));
				
				Trace.out("active nodes in the clusters are :: " + activeNodes);
				if (batches != null) {
					Trace.out("user specified batches");
					List<List<String>> batchesArgVal = batchMove
							.retrieveUserSpecifiedBatches(
									targetNode == null);
					
					List<String> userSpecNodes = new ArrayList<String>();
					for (List<String> batch : batchesArgVal) {
						List<String> batchHosts = new ArrayList<String>();
						for (String batchNode : batch) {
								batchHosts.add(batchNode);
						}
						batchesList.add(batchHosts);
						userSpecNodes.addAll(batchHosts);
					}
					
					if (!isDom0Update) {
						List<String> nonClusterNodes = new ArrayList<>();
						String domainName = null;
						for (String userSpecNode : userSpecNodes) {
							 boolean isPresent = false;
							// Matching uses the short name before the first dot. For example,
							// batches (n1.dom)(n2.dom) on a cluster of n1, n2 and n3 match n1 and
							// n2, leave n3 in activeNodes, and record ".dom" as the domain.
							if (userSpecNode.indexOf('.') != -1) {
								String nodeName = userSpecNode.substring(0, userSpecNode.indexOf('.'));
								Trace.out("node name : %s", nodeName);
								isPresent = activeNodes.remove(nodeName);
								domainName = userSpecNode.substring(userSpecNode.indexOf('.'),userSpecNode.length());
								Trace.out("Domain : %s", domainName);
							} else {
								isPresent = activeNodes.remove(userSpecNode);
							}
							if (!isPresent) {
								nonClusterNodes.add(userSpecNode);
							}
						}
						// Outside evaluation, the first node of the first batch may not be the
						// client's node. The check is a substring match with the domain appended,
						// and a hit gives DBNODE_UPDATE_INVALID_NODE.
						if ((clientNode != null) && (!isEvalCMD()) 
								&& userSpecNodes.get(0).
								contains(domainName != null ? clientNode + domainName: clientNode)) {
							throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.DBNODE_UPDATE_INVALID_NODE, true, new Object[] { clientNode }));
						}
						if (!nonClusterNodes.isEmpty()) {
							Trace.out(" user specified nodes %s are not part of cluster "
									+ nonClusterNodes);
							throw new OperationException(
									m_msgBndl.getMessage(
											PrGpMsgID.BATCH_NODES_NOT_PART_OF_CLUSTER,
											true, 
											new Object[] { list2String(
													nonClusterNodes) }));
						}
						// Cluster nodes that the user left out are appended, one per batch, with
						// the last domain suffix seen; in the example above this adds [n3.dom] as
						// a third batch.
						if (!activeNodes.isEmpty()) {
							Trace.out(
									"User-specified batches do not include nodes : %s",
									activeNodes.toString());
							for (String giNode : activeNodes) {
								Trace.out("adding node %s as a batch ...",
										giNode);
								batchesList.add(new ArrayList<String>(
										Arrays.asList(domainName != null ? giNode + domainName: giNode)));
							}
						}
					}
					
				setArgument(GridHomeOption.BATCHES.toString(),
						BatchMoveOpImpl.batches2String(batchesList));	
				} else {
					
					// An empty DBNODES value outside dom0 means the batches are generated, either
					// by a smart-move plan or one node per batch. SMARTMOVE, BATCHES and CONTINUE
					// are then set so the later batch move treats the result as a resumable plan.
					if (dbNodes.isEmpty() && !isDom0Update) {
						// create batches based on SAF value.
						
						// if smartmove is specified, create plan
						if (isSmartmove) {
							// For a target node the plan comes back without domain names, so the
							// target node's suffix is appended to each entry.
							if(targetNode != null) {
								SmartMoveOpImpl smu = new SmartMoveOpImpl(
										srcHome, srcInfo.get("srcHomeUser"), targetNode, uinfo, saf);
								String domainName = targetNode.indexOf('.') != -1 ? targetNode.substring(targetNode.indexOf('.'),targetNode.length()) : null;
								if (domainName != null) {
									List<List<String>> batchesListWithoutDomain = new ArrayList<List<String>>();
									batchesListWithoutDomain = smu.getPlan(srcInfo.get("srcHomeVer"));
									for (List<String> batchListWithoutDomain : batchesListWithoutDomain) {
										List<String> batchList = new ArrayList<>();
										for (String batchNode: batchListWithoutDomain) {
											batchList.add(batchNode + domainName);
										}
										batchesList.add(batchList);
									}
								} else {
									batchesList = smu
											.getPlan(srcVer);
								}
							} else {
								if (isGHS() && client == null) {
									Trace.out("creating batches ...");
									String rhpHost = isGHS() ? getGHSHostName() : getGHCHostName();
									SmartMoveOpImpl smu = new SmartMoveOpImpl(
											saf, rhpHost);
									batchesList = smu.getPlan(srcVer);
								} else {
									Trace.out("setting baches to active nodes");
									batchesList.add(activeNodes);
								}
							}
						} else { // create 'basic' plan.

							// Basic plan: each cluster node forms its own batch by short name.
							// When not evaluating, the client's node is removed first and added
							// back as the final batch, so n1, n2, n3 with clientNode n2 gives
							// (n1)(n3)(n2).
							boolean isCliNodePresent = false;
							if(!isEvalCMD()) {
								isCliNodePresent = activeNodes.remove(clientNode);
							}
							for (String node : activeNodes) {
								batchesList.add(new ArrayList<String>(Arrays
										.asList(node.split("\\.")[0])));
							}
							if(isCliNodePresent) {
								batchesList.add(new ArrayList<String>(Arrays
										.asList(clientNode)));
							}
						}
						
						setArgument(GridHomeOption.SMARTMOVE.toString(), "TRUE");
						setArgument(GridHomeOption.BATCHES.toString(),
								BatchMoveOpImpl.batches2String(batchesList));
						setArgument(GridHomeOption.CONTINUE.toString(),"TRUE");
					} else {
						// With explicit dbnodes or dom0, each name from the DBNODES file becomes a
						// one-node batch under its short name.
						List<String> nodeList = new ArrayList<String>(m_dbnodeList);
						for (String node : nodeList) {
							batchesList.add(new ArrayList<String>(Arrays
									.asList(node.split("\\.")[0])));
						}
						
						setArgument(GridHomeOption.SMARTMOVE.toString(), "TRUE");
						setArgument(GridHomeOption.BATCHES.toString(),
								BatchMoveOpImpl.batches2String(batchesList));
						setArgument(GridHomeOption.CONTINUE.toString(),"TRUE");
					}
				}	
			} else {
				// Other node classes form one batch in parentheses, chosen in the order cells,
				// switches, RoCE switches. Cell and switch names come from the files read at
				// construction; RoCE switch names are the option text as given.
				batchNodes = cellNodes != null ? "(" + Utils.strListToList(m_cellList) + ")" : ibswitchNodes != null ? "(" + Utils.strListToList(m_ibswitchList) + ")" : roceSwitchNodes != null ? "(" + roceSwitchNodes + ")" : null;
				setArgument(GridHomeOption.BATCHES.toString(),
						batchNodes);
			}

			BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl,
					parametersToString(), argumentsToString());

			// Parsing the BATCHES string back through BatchMoveOpImpl fills batchesList for cells
			// and switches.
			if (batchNodes != null) {
				Trace.out("user specified batches");
				List<List<String>> batchesArgVal = batchMove
						.retrieveUserSpecifiedBatches();
				for (List<String> batch : batchesArgVal) {
					List<String> batchHosts = new ArrayList<String>();
					for (String batchNode : batch) {
						batchHosts.add(batchNode);
					}
					Trace.out("batchHosts" + batchHosts);
					batchesList.add(batchHosts);
				}
			}
			
			// Evaluation runs the prechecks directly and returns, storing no move state. The nodes
			// are the flattened batches or, when those are empty, the cluster nodes.
			if (isEvalCMD()) {
				Trace.out("Evaluate update exadata on node : ");
				List<String> nodes = new ArrayList<>();
				List<String> activeNodes = new ArrayList<>();
				String rhpHost = null;
				boolean combinedmove = false;
				getArgValue(GridHomeOption.FROMNODE
						.toString());
				
				if (batchesList != null) {
					nodes = batchesList.stream().flatMap(Collection::stream).collect(Collectors.toList());
				} 
				if (nodes.isEmpty() && !clusterNodes.isEmpty()){
					// No batches given, use the cluster nodes
					nodes = new ArrayList<>(Arrays.asList(clusterNodes.split("\\s*,\\s*")));
				}
				
				// For a target node, domainUpdate applies the target's domain suffix to the node
				// names; the suffix is empty if the target name has no dot.
				if (targetNode != null) {
					String domainName = targetNode.indexOf('.') != -1 ? targetNode.substring(targetNode.indexOf('.'),
							targetNode.length()) : "";
					Trace.out("Domain name : %s", domainName);
					nodes = domainUpdate(nodes, domainName);
					Trace.out("host names are : %s", clusterNodes);
				} 
				
				List<String> uaNodes = new ArrayList<>(nodes);
				String methodName = getParamValue(InternalParameter.METHOD_NAME
						.toString());
				// Method name moveGIHome marks a combined move, which also gets the dbnode file
				// checks and the two-pass evaluation.
				if (null != methodName && methodName.equals("moveGIHome")) {
					combinedmove = true;
				}
				rhpHost = isGHS() ? getGHSHostName() : getGHCHostName();
				if (dbNodes != null || combinedmove) {
					// The new instance is discarded. Its construction parses the arguments again,
					// so the list files are read and validated again before the file checks.
					new ExaPatchOperationImpl(
							m_BcOp.getGHOperationCommon(), this.m_msgBndl,
							parametersToString(), argumentsToString());
					verifyDBNodeRequiredFiles(depLocOnTarget, srcHome, rhpHost, uinfo, targetSite);
					if (uinfo != null) {
						Trace.out(" remote nodes :" + nodes);
						// remove the from node from the nodes to be patched
						String fromNode = nodes.get(0);
						// With credentials the first node drives. The other nodes are evaluated
						// from it first. Then the first node itself is evaluated from the first of
						// the others, or, if it was the only node, with fromNode null so that
						// executePatchManager falls back to FROMNODE or the local host. Example:
						// for [n1, n2, n3], n2 and n3 are evaluated from n1, then n1 from n2.
						nodes.remove(fromNode);
						if (nodes.size() > 0) {
							Trace.out(" first invocation for " + nodes);
							executePatchManager(list2String(nodes), srcHome, targetSite,
									true, fromNode, depLocOnTarget);
						}
						Trace.out(" second invocation for " + fromNode);
						// a single node is patched from the fromnode argument or this host
						executePatchManager(fromNode, srcHome, targetSite, true,
								nodes.size() > 0 ? nodes.get(0) : null, depLocOnTarget);
						executeDBNodeEvalUserAction(uaNodes);
						return GridHomeActionResult.genSuccessOutput(new String[0]);
					} else {
						// Without credentials the nodes default to the active cluster nodes. If
						// the list contains the host running this code, the others are evaluated
						// first and that host last, from another node; if no other node is
						// available, the result is EXADATA_SAME_NODE_PATCHING.
						activeNodes = new ArrayList<>(Arrays.asList(new ClusterUtil().getActiveNodes()));
						Trace.out("rhpHost" + rhpHost);
						Trace.out(" active nodes " + activeNodes);
						nodes = nodes != null && nodes.size() > 0 ? nodes
								: new ArrayList<>(activeNodes);
						uaNodes = new ArrayList<>(nodes);
						if (nodes.contains(rhpHost)) {
							nodes.remove(rhpHost);
							if (nodes.size() > 0) {
								Trace.out(" first invocation for :- " + nodes);
								
								executePatchManager(list2String(nodes), srcHome,
										targetSite, true, null, depLocOnTarget);
							}
							Trace.out(" second invocation for :- " + rhpHost);
							String fromNode = null;
							if (nodes.size() <= 0) {
								for (String node : activeNodes) {
									if (!node.equals(rhpHost)) {
										fromNode = node;
										break;
									}
								}
							} else {
								fromNode = nodes.get(0);
							}
							if (fromNode != null && !fromNode.equals(rhpHost)) {
								executePatchManager(rhpHost, srcHome,
										targetSite, true, fromNode,
										depLocOnTarget);
								executeDBNodeEvalUserAction(uaNodes);
								return GridHomeActionResult
										.genSuccessOutput(new String[0]);
							} else {
								throw new OperationException(
										m_msgBndl.getMessage(
												PrGpMsgID.EXADATA_SAME_NODE_PATCHING,
												true, new Object[] { rhpHost }));
							}
						} else {
							// When this host is not in the list, one evaluation covers all nodes
							// from the default driver.
							executePatchManager(list2String(nodes), srcHome,
									targetSite, true, null, depLocOnTarget);
							executeDBNodeEvalUserAction(uaNodes);
							return GridHomeActionResult
									.genSuccessOutput(new String[0]);
						}
					}
				} else {
					// Cells and switches get one evaluation call for every node in the batch.
					executePatchManager(list2String(nodes), srcHome,
							targetSite, true, null, depLocOnTarget);
					executeDBNodeEvalUserAction(uaNodes);
					return GridHomeActionResult
							.genSuccessOutput(new String[0]);
				}
			}
			// Real update: the source home, site, version, base and node parameters are set before
			// the last BatchMoveOpImpl is built, so the batch move reads them.
			String srcSite = srcInfo.get("srcHomeClusterName");
			setParameter(InternalParameter.SRCHOME.toString(),
					srcHome);
			setParameter(InternalParameter.SRCHOME_SITE.toString(),
					srcSite);
			setParameter(
					InternalParameter.SRCHOME_VER.toString(),
					srcInfo.get("srcHomeVer"));
			setParameter(InternalParameter.DBSW_VER.toString(), srcInfo.get("srcHomeVer"));
			setParameter(
					InternalParameter.ORACLE_BASE.toString(),
					srcInfo.get("srcHomeOBase"));
			setParameter(
					InternalParameter.CLUSTER_NODES.toString(), 
					srcInfo.get("srcHomeClusterNodes"));
			
			// A blank or missing stop option is stored as NOT_SPECIFIED, so the argument written
			// below is non-empty.
			String stopOption = getArgValue(GridHomeOption.STOPOPTION.toString());
			if (stopOption == null || stopOption.trim().isEmpty() ) {
				stopOption = "NOT_SPECIFIED";
			}

			Trace.out("retrieved source working copy info");
			setArgument(GridHomeOption.STOPOPTION.toString(), stopOption);

			@SuppressWarnings("unused")
			String newWCName = getArgValue(GridHomeOption.IMAGE.toString());

			Trace.out(" setting dest home path to : " + depLocOnTarget);
			// The destination home is the image home for dom0, otherwise the deploy location
			// chosen above.
			if (isDom0Update) {
				setParameter(
						InternalParameter.DESTHOME.toString(),
						m_imgHomePath);
			} else {
				setParameter(InternalParameter.DESTHOME.toString(), depLocOnTarget);
			}
			setParameter(InternalParameter.DESTHOMEOWNER.toString(), srcInfo.get("srcHomeUser"));
			setArgument(GridHomeOption.DESTWORKINGCOPY.toString(),
					"EXADATA_WC");
			setParameter(InternalParameter.DB_NAMES.toString(),
					"NOT_SPECIFIED");
			setParameter(InternalParameter.DB_NAMES.toString(),
					"NOT_SPECIFIED");


			// The drain timeout defaults to -1 when not given and is written back as text.
			int drainTimeout = -1;
			if (getArgValue(GridHomeOption.DRAINTIMEOUT
					.toString()) != null) {
				drainTimeout = Integer.parseInt(getArgValue(
						GridHomeOption.DRAINTIMEOUT
								.toString()));
			}

			setArgument(GridHomeOption.DRAINTIMEOUT.toString(),
					Integer.toString(drainTimeout));

			batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl,
					parametersToString(), argumentsToString());
			// An update is refused while a stored move state for the same site and source home
			// exists. Otherwise the existing state is fetched, or, on a first run, this request's
			// move states are stored.
			String exadataUpdateInfo = retrieveOngoingExadataUpdateInfo(srcHome,
					srcSite);
			Trace.out("Ongoing exadata update operation details ::"
					+ exadataUpdateInfo);
			if (exadataUpdateInfo != null && !exadataUpdateInfo.isEmpty()) {
				throw new OperationException(m_msgBndl.getMessage(
						PrGpMsgID.UPDATE_EXADATA_IN_PROGRESS, true,
						new Object[] { srcSite, exadataUpdateInfo }));
			} else {
				// store the move db info.
				try {
					state = batchMove.getMoveDBStateInfo();
				} catch (EntityNotExistsException e) {
					// first time, lets create the move db state.
					Trace.out("Storing MoveDBStates in backend repository ...");
					batchMove.storeMoveDBStates();
					Trace.out("Stored MoveDBStates in backend repository");
				}
			}
			// The current batch is passed on for the site record: the state's batch for dbnodes
			// with a state, otherwise every node of all batches.
			List<String> currBatch = new ArrayList<String>();
			if(dbNodes != null && state != null) {
				currBatch = state.getCurrBatch();
			} else {
				currBatch = batchesList.stream().flatMap(Collection::stream).collect(Collectors.toList());
			} 
			retVal = internalUpdataExadata((isUpdateGHS ? null : client),
					m_imgVersion, m_imgExaSoftType, currBatch);

			Trace.out("did not get Operation exception" +retVal);
			return retVal;
		} catch (GridHomeActionException | UtilException
				| ClusterUtilException e) {
			// Helper and utility failures are wrapped and thrown; the exception output assigned
			// here is not returned.
			Trace.out("attempt to update Exadata failed with OperationException : %s: %s",
					new Object[] { e.getClass().getSimpleName(), e.getMessage() });
			retVal = GridHomeActionResult
					.genExceptionOutput(new String[] {e.getMessage() });
			throw new OperationException(e);
		}
	}

	/**
	 * Before evaluation, checks that patchmgr exists in PATCH_MGR_LOC (or the deploy path when
	 * that option is absent) and that the ISO_REPO file, if given, exists in the deploy path. The
	 * node checked is, in order: FROMNODE if given; the host of the target site for the rhpcauth
	 * plugin; the target node when credentials exist; the passed name; the local host.
	 */
	protected void verifyDBNodeRequiredFiles(String deployPath, String srcHome,
			String nodeName, RemoteUserInfo uInfo, String targetSite)
			throws OperationException {
		String fromNodeArg = getArgValue(GridHomeOption.FROMNODE
				.toString());
		String targetNode = getArgValue(GridHomeOption.TARGETNODE
				.toString());
		// check if the patcmgr is availale in the location specified.
		if (fromNodeArg != null) {
			nodeName = fromNodeArg;
		} else if (uInfo != null && uInfo.getPluginName() != null
				&& uInfo.getPluginName().equals("rhpcauth")) {

			// A failed site lookup is only traced, and nodeName keeps the value it was passed.
			try {
				SiteFactory sFact = SiteFactory.getInstance(m_repository);
				Site site = sFact.fetchSite(targetSite);
				nodeName = site.getHostName().split("\\.")[0];
				Trace.out("RHPC %s is running on node %s",
						new Object[] { targetSite, nodeName });
			} catch (EntityNotExistsException | SiteException
					| RepositoryException se) {
				Trace.out(
						"attempt to retrieve RHPC %s host failed with exception %s : %s",
						new Object[] { targetSite, se.getClass().getName(), se });
			}
		} else if (targetNode != null && uInfo != null) {
			nodeName = targetNode;
		} else if (nodeName == null) {
			nodeName = isGHS() ? getGHSHostName() : getGHCHostName();
		}

		String patchmgrLoc = getArgValue(GridHomeOption.PATCH_MGR_LOC
				.toString());

		if (patchmgrLoc == null) {
			patchmgrLoc = deployPath;
		}
		try {
			boolean isPresent = false;
			// Without credentials the check uses FileAndDirectoryUtil on the path alone, with no
			// node passed, so nodeName appears only in the error message.
			if (uInfo != null) {
				RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHome, uInfo,
						srcHomeUser);
				isPresent = rhphelper.isFileExistInDir(nodeName,
						patchmgrLoc, "patchmgr");
			} else {
				FileAndDirectoryUtil fdu = new FileAndDirectoryUtil(
						patchmgrLoc);
				isPresent = fdu.isFileExistInDir("patchmgr");
			}
			if (!isPresent) {
				throw new OperationException(m_msgBndl.getMessage(
						PrGpMsgID.PATCH_MGR_NOT_EXIST, true,
						new Object[] { patchmgrLoc, nodeName }));
			}
		} catch (FileAndDirectoryException | InvalidArgsException
				| CmdToolUtilException e) {
			Trace.out("failure while checking if patch manager location is valid due to %s : %s",
					new Object[] { e.getClass().getName(), ((ManageableEntityException) e).getMessage() });
			throw new OperationException(e);
		}

		// check if the iso image specified is available in the deploy location
		String isoRepoFile = getArgValue(GridHomeOption.ISO_REPO
				.toString());
		// The iso file is looked for in the deploy path, not in PATCH_MGR_LOC.
		if (isoRepoFile != null) {
			String isoLoc = deployPath;
			Trace.out("iso repository location :  " + isoLoc);
			try {
				boolean isPresent = false;
				if (uInfo != null) {
					RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHome, uInfo,
							srcHomeUser);
					isPresent = rhphelper.isFileExistInDir(nodeName, isoLoc,
							isoRepoFile);
				} else {
					FileAndDirectoryUtil fdu = new FileAndDirectoryUtil(
							isoLoc);
					isPresent = fdu.isFileExistInDir(isoRepoFile);
				}
				if (!isPresent) {
					throw new OperationException(m_msgBndl.getMessage(
							PrGpMsgID.ISO_REPO_NOT_EXIST, true,
							new Object[] { isoRepoFile, isoLoc, nodeName }));
				}
			} catch (FileAndDirectoryException | InvalidArgsException
					| CmdToolUtilException e) {
				Trace.out("failure while checking if iso location is valid due to %s : %s",
						new Object[] { e.getClass().getName(), ((ManageableEntityException) e).getMessage() });
				throw new OperationException(e);
			}
		}
	}

	/**
	 * Finishes an update after preparation. It starts an internal progress listener and, when the
	 * RHP listener resource supports it, registers that listener there under opUID. With no site
	 * name the batch move runs locally. Otherwise the client site runs it, with a wait-and-retry
	 * path if that call throws, and afterwards the site record is updated with image type, nodes
	 * and version.
	 */
	private String internalUpdataExadata(String srcsiteName, String version,
			String exaImgType, List<String> nodes)
			throws OperationException {
		ProgressListener internalPlsnr = null;
		try {
			CommonFactory commonFactory = CommonFactory.getInstance();
			internalPlsnr = commonFactory.getProgressListener(true);
			internalPlsnr.start();
		} catch (ProgressListenerException pe) {
			Trace.out("ProgressListener Exception" + pe.getMessage());
			throw new OperationException(pe);
		} catch (ManageableEntityException me) {
			Trace.out("ManageableEntity Exception" + me.getMessage());
			throw new OperationException(me);
		}

		// Listener address handed to remote steps: host:port, or host:port:opUID of the RHP
		// listener after registration. If registration fails, the direct address is kept.
		String intPlsnrArg = internalPlsnr.getListenerHost() + ":"
				+ Integer.toString(internalPlsnr.getListenerPort());
		String opUID = null;
		// register the internal progress listener with the RHP progress listener
		try {
			RHPPLsnrResFactory resFact = RHPPLsnrResFactory.getInstance();
			RHPPLsnrRes rhpPlsnrRes = resFact.getRHPPLsnrRes();
			if (rhpPlsnrRes.isRHPPLsnrSupported()) {
				Trace.out(
						" Register internal progress listener with RHP progress listener intPlsnrArg : "
								+ intPlsnrArg);
				// opUID is the decimal text of a random UUID's hash code, so it can be negative,
				// for example "-1234".
				opUID = String.valueOf(UUID.randomUUID().hashCode());
				rhpPlsnrRes.registerProgressListener(opUID,
						intPlsnrArg);
				intPlsnrArg = rhpPlsnrRes.getHost() + ":"
						+ Integer.toString(rhpPlsnrRes.getPort()) + ":"
						+ opUID;
			}
		} catch (NotExistsException | ProgressListenerException e) {
			Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), ((ManageableEntityException) e).getMessage() });
		}

		setParameter(InternalParameter.IPLSNR_INFO.toString(),
				intPlsnrArg);

		// Local batch move: failures are returned as exception output rather than thrown, so the
		// caller gets a result string either way.
		if (srcsiteName == null) {
			try {
				setParameter(InternalParameter.METHOD_NAME.toString(), "updateExadata");
				BatchMoveOpImpl batchMove = new BatchMoveOpImpl(
						m_ghOpCommonImpl, parametersToString(),
						argumentsToString());
				batchMove.continueMove();
				return batchMove.getSummary();
			} catch (OperationException e) {
				Trace.out("OperationException: " +e.getMessage());
				return GridHomeActionResult
						.genExceptionOutput(new String[] { e.getMessage() });
			} 
		} else {
			writeMessage(m_msgBndl.getMessage("_014", false));
			// This is the ghs, so we have to invoke the client.
			String retVal;
			try {
				// Remote call to the client site. If it throws, the code waits on the internal
				// listener for a detached process to report, instead of failing at once.
				retVal = invokeRHPC(srcsiteName,
						ClientProxy.ClientMethod.UPDATE_EXADATA);
			} catch (Exception oe) {
				retVal = GridHomeActionResult
						.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
						+ GridHomeActionResult.generateOutput(
								PrGpMsgID.facility.toString(),
								PrGpMsgID.REMOTE_UPDATE_EXADATA_FAIL.name(),
								true, new String[] { srcsiteName });
				Trace.out("caught Exception during update exadata"
						+ oe.getMessage());

				getArgValue(
						GridHomeOption.BATCHES.toString());
				Trace.out("Entering the self patch logic");
				boolean isDone = false;
				String exitVal = null;
				// Polls up to 14400 times with 500 ms sleeps, about two hours in all, for a
				// message containing EXITED. Splitting that message on COLON gives the node at
				// position 0 and the exit value at position 2.
				int loopcount = 14400;
				String Msgstr;
				while (!isDone && loopcount > 0) {
					Trace.out("Inside iplsnr loop");
					Trace.out("loop count is "
							+ loopcount);
					Msgstr = internalPlsnr.getMsgString();
					Trace.out("Message string recvd is "
							+ Msgstr);
					if ((Msgstr != null) && (Msgstr.contains("EXITED"))) {
						String[] msgArr = Msgstr
								.split(String.valueOf(COLON));
						String node = msgArr[0];
						exitVal = msgArr[2];
						Trace.out(
								"exitVal of post-patch on node %s is %s",
								new Object[] { node, exitVal });
						isDone = true;
					}
					Trace.out("decrementing wait loop for detached process");
					loopcount--;
					try {
						Thread.sleep(500);
					} catch (InterruptedException ie) {
						Trace.out("Got interrupted exception "
								+ ie.getMessage());
					}
				}

				// Exit value 0 sets CONTINUE and calls the client again for the final move step.
				// If that call also throws, the wait is repeated once, and a third call is made
				// when the exit value is 0.
				if (exitVal != null && exitVal.equals("0")) {
					Trace.out("Executing the final move step");
					setArgument(
							GridHomeOption.CONTINUE.toString(),
							"TRUE");
					try {
						retVal = invokeRHPC(srcsiteName,
								ClientProxy.ClientMethod.UPDATE_EXADATA);
					} catch (Exception ex) {
						Trace.out(
								"caught Exception during moveGIHome"
										+ oe.getMessage());
						Trace.out("Entering the self patch logic");
						isDone = false;
						exitVal = null;
						loopcount = 14400;
						while (!isDone && loopcount > 0) {
							Trace.out("Inside iplsnr loop");
							Trace.out("loop count is "
									+ loopcount);
							Msgstr = internalPlsnr.getMsgString();
							Trace.out("Message string recvd is "
									+ Msgstr);
							if ((Msgstr != null)
									&& (Msgstr.contains("EXITED"))) {
								String[] msgArr = Msgstr
										.split(String.valueOf(COLON));
								String node = msgArr[0];
								exitVal = msgArr[2];
								Trace.out(
										"exitVal of post-patch on node %s is %s",
										new Object[] { node, exitVal });
								isDone = true;
							}
							Trace.out("decrementing wait loop for detached process");
							loopcount--;
							try {
								Thread.sleep(500);
							} catch (InterruptedException ie) {
								Trace.out(
										"Got interrupted exception "
												+ ie.getMessage());
							}
						}
						if (exitVal != null && exitVal.equals("0")) {
							Trace.out("Executing the final move step");
							setArgument(
									GridHomeOption.CONTINUE
											.toString(),
									"TRUE");
							retVal = invokeRHPC(srcsiteName,
									ClientProxy.ClientMethod.UPDATE_EXADATA);
						}
					}
				} else {
					retVal = GridHomeActionResult
							.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
							+ GridHomeActionResult.generateOutput(
									PrGpMsgID.facility
											.toString(),
									PrGpMsgID.REMOTE_UPDATE_EXADATA_FAIL
											.name(),
									true,
									new String[] {
											srcsiteName });
				}

				// If no EXITED message arrived within the wait, the result is replaced with
				// REMOTE_UPDATE_EXADATA_FAIL.
				if (isDone == false) {
					retVal = GridHomeActionResult
							.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
							+ GridHomeActionResult.generateOutput(
									PrGpMsgID.facility
											.toString(),
									PrGpMsgID.REMOTE_UPDATE_EXADATA_FAIL
											.name(),
									true,
									new String[] {
											srcsiteName });
				}
			}

			// The site record is updated whatever the result string says; only repository failures
			// here throw.
			try {
				Trace.out("get the site details for " +srcsiteName);
				Trace.out(" nodes are :: " +nodes);
				SiteFactory sfact = SiteFactory.getInstance(m_repository);
				Site site = sfact.fetchSite(srcsiteName);
				Trace.out("update details for image type: " + exaImgType);
				site.setExadataDetails(exaImgType, nodes, version);
				sfact.updateSite(site); 
				return retVal;
			} catch (SiteException | RepositoryException 
					| EntityNotExistsException e) {
				Trace.out("exception while updating exadata details ");
				throw new OperationException(e);
			}
		}
	}

	/**
	 * Client-side entry: it must run in a GHC container, then resumes the batch move set up by the
	 * caller's arguments and returns its summary.
	 */
	public String updateExadataCluster() throws OperationException {
		validateContainer(GHOperationCommonImpl.ContainerType.GHC,
				"DOI_updateExadataGHC-01");
		BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl,
				parametersToString(), argumentsToString());
		batchMove.continueMove();
		return batchMove.getSummary();
	}

	/**
	 * Deletes only the repository entity; no node is contacted.
	 */
	protected String deleteExaWorkingCopy() throws OperationException {
		Trace.out("Running delete Exadata workingcopy");
		try {
			WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(
					m_repository);
			wcFact.deleteWorkingCopy(m_wcName);
		} catch (EntityNotExistsException | WorkingCopyException
				| RepositoryException | ACEException e) {
			Trace.out("Caught Exception " + e);
			throw new OperationException(e);
		}

		return GridHomeActionResult.genSuccessOutput(new String[0]);
	}

	/**
	 * Creates the destination directory on the node, then copies each file into it. The first
	 * failure stops the loop and is wrapped, so the remaining files are not copied.
	 */
	private void copyFiles(List<String> files, String destDirPath, String node)
			throws OperationException {
		Trace.out("Copying files " + Arrays.toString(files.toArray())
				+ " to node " + node + " at location " + destDirPath);
		try {
			RemoteFactory rf = RemoteFactory.getInstance();
			String rootUser = Utils.getRootUserName();
			rf.createDirOnNodes(new String[] { node }, destDirPath,
					rootUser, m_uInfo, 777);
			for (String file : files) {
				rf.copyFileToNodes(file, new String[] { node }, destDirPath,
						true, m_uInfo, 36000);
			}
		} catch (ExecException | InvalidArgsException
				| CompositeOperationException e) {
			Trace.out(e);
			throw new OperationException(e);
		}
	}

	/**
	 * Runs one patchmgr step on a node as root. On CompositeOperationException the node's exit
	 * code is checked: 4 is accepted, and any other failure of a non-cleanup step triggers a
	 * cleanup for the same cells or dbnodes list and then error 2170. Errors in a cleanup step are
	 * ignored.
	 */
	private void runPatchmgr(String patchmgrDir, List<String> argsList,
			String node, int timeout) throws OperationException {
		String cmdStr = null;
		try {
			// patchmgr runs from its own directory with yes piped into it, so its prompts are
			// answered automatically.
			String cmd = "cd " + patchmgrDir + ";yes |" + "./" + PATCHMGR;
			if (m_patchMgrArgs != null) {
				cmd = cmd + " " + m_patchMgrArgs;
			}
			String[] args = new String[argsList.size()];
			args = argsList.toArray(args);
			Trace.out("Running command \"" + cmd + "\"  with args "
					+ Arrays.toString(args) + " on node " + node
					+ " with timeout " + timeout);
			// Display form for the messages: Arrays.toString with the commas removed, so args
			// [-cells, /p/l.txt, -cleanup] show as "[-cells /p/l.txt -cleanup]".
			cmdStr = cmd + " " + Arrays.toString(args).replace(",", "");
			writeMessage(m_msgBndl.getMessage("2171", false,
					new Object[] { cmdStr, node }));

			// Fixed byte sequence, decoded as US-ASCII and handed to RemoteListener together with
			// the progress listener; the decode's UnsupportedEncodingException is wrapped below.
			byte[] progressBarCharSeqByte = { 27, 91, 48, 75 };
			String progressBarCharSeq = new String(progressBarCharSeqByte,
					"US-ASCII");

			Map<String, CommandResult> resultMap = null;
			RemoteFactory rf = RemoteFactory.getInstance();
			NodeProgressListener nplsnr = new RemoteListener(
					m_plsnr, progressBarCharSeq);
			ExecCommandNoUserEq execCmd = rf.getExecCommandNoUserEq(
					m_uInfo, "root", nplsnr);
			String env[] = new String[0];
			resultMap = execCmd.runCmd(cmd, args, env,
					new String[] { node }, timeout);
			// A missing or empty result for the node fails with internal error 1069; otherwise the
			// output and exit status are only traced on this path.
			String[] output = (String[]) resultMap.get(node).getResultString();
			if (output == null || output.length == 0) {
				throw new OperationException(m_msgBndl.getMessage("1069",
						true,
						new Object[] { "ExaPatchOp-runPatchmgr-1" }));
			}
			String tagOutput = output[0].trim();
			Trace.out("output of command on node " + node
					+ ": " + tagOutput);
			int exitStatus = resultMap.get(node).getOSErrCode();
			Trace.out("exitStatus of command on node " + node
					+ ": " + exitStatus);
		} catch (CompositeOperationException e) {
			Trace.out("Caught exception " + e.getClass().getName() + ":"
					+ e.getMessage());
			NativeResult nativeRes = null;
			try {
				nativeRes = e.getNativeResult(node);
			} catch (NoSuchIdentifierException nsie) {
				Trace.out("Caught NoSuchIdentifierException : " + nsie);
				throw new OperationException(nsie);
			}

			if (nativeRes == null) {
				Trace.out("UNEXPECTED_INTERNAL_ERROR: NativeResult is null");
				throw new OperationException(m_msgBndl.getMessage("1069",
								true, new Object[] { "ExaPatchOp-runPatchmgr-2" }));
			}

			int exitStatus = nativeRes.getOSErrCode();
			Trace.out("NativeResult getOSErrCode: " + exitStatus);
			// Exit code 4 is accepted without error; the trace reads it as meaning the node is
			// already patched.
			if (exitStatus == 4) {
				Trace.out("Status 4 is not an exception, it implies that the node is already patched");
			} else {
				// The recursion ends here: the cleanup call carries -cleanup, so a failing cleanup
				// is ignored and not cleaned again. Switch commands get no cleanup but still
				// throw.
				if (!argsList.contains("-cleanup")) {
					Trace.out("Run patchmgr cleanup for cells and dbnodes after precheck or patch patchmgr commands finish with errors");
					List<String> cleanupArgs = new ArrayList<String>();
					int ind = -1;
					// no cleanup is run for ibswitches
					if ((ind = argsList.indexOf("-ibswitches")) == -1) {
						if ((ind = argsList.indexOf("-cells")) != -1) {
							cleanupArgs.add("-cells");
							cleanupArgs.add(argsList.get(ind + 1));
						} else if ((ind = argsList.indexOf("-dbnodes")) != -1) {
							cleanupArgs.add("-dbnodes");
							cleanupArgs.add(argsList.get(ind + 1));
						}
						// The cleanup reuses the list path that follows -cells or -dbnodes: a
						// failed "-cells /p/l.txt -patch -rolling" leads to "-cells /p/l.txt
						// -cleanup", without -unkey.
						cleanupArgs.add("-cleanup");
						runPatchmgr(patchmgrDir, cleanupArgs, node, PATCHMGR_CLEANUP_TIMEOUT);
					}
					throw new OperationException(m_msgBndl.getMessage("2170", true, new Object[] { cmdStr, node }));
				} else {
					Trace.out("Ignore errors during cleanup after the patching action");
				}
			}
		} catch (InvalidArgsException | ExecException | UnsupportedEncodingException e) {
			throw new OperationException(e);
		}
	}

	/**
	 * Finds the unzipped patchmgr directory by running ls -d on the subdirectories of remotePath
	 * on the node and taking the first line of output; if there are several, the first in ls order
	 * is used.
	 */
	private String getPatchmgrDir(String remotePath, String node)
			throws OperationException {
		Trace.out("Running command ls with args -d " + remotePath + "/*/"
				+ " on node " + node);
		Map<String, CommandResult> resultMap = null;
		RemoteFactory rf = RemoteFactory.getInstance();
		ExecCommandNoUserEq execCmd = null;
		try {
			execCmd = rf.getExecCommandNoUserEq(
					m_uInfo, "root");
		} catch (InvalidArgsException e) {
			throw new OperationException(e);
		}

		String cmd = "ls";
		String args[] = new String[2];
		args[0] = "-d";
		args[1] = remotePath + "/*/";
		String env[] = new String[0];
		try {
			resultMap = execCmd.runCmd(cmd, args, env,
					new String[] { node }, 300);
			String[] output = (String[]) resultMap.get(node).getResultString();
			if (output == null || output.length == 0) {
				throw new OperationException(m_msgBndl.getMessage("1069",
						true, new Object[] { "ExaPatchOp-getPatchMgrDir-1" }));
			}
			String tagOutput = output[0].trim();
			Trace.out("output of ls -d " + remotePath + "/*/"
					+ " command on node " + node + ": " + tagOutput);
			String[] outputArr = tagOutput.split("\\n");
			String dir = outputArr[0];
			Trace.out("Directory found under " + remotePath + " is " + dir);
			return dir;
		} catch (CompositeOperationException e) {
			throw new OperationException(e);
		} catch (InvalidArgsException | ExecException e) {
			throw new OperationException(e);
		}
	}

	/**
	 * Reads one node per line, trimmed. Names containing a space, comma or COLON are rejected,
	 * since comma and COLON separate entries in the stored node list. A blank line is kept as an
	 * empty name, and an empty file fails with 2206.
	 */
	private void readNodeList(String file, List<String> nodeList)
			throws OperationException {
		Trace.out("Reading file " + file);
		try {
			File list = new File(file);
			BufferedReader br = new BufferedReader(new FileReader(list));
			String line = null;
			while ((line = br.readLine()) != null) {
				if (line.trim().contains(" ") || line.trim().contains(",") || line.trim().contains(COLON)) {
					Trace.out("Invalid node name: " + line.trim());
					throw new OperationException(m_msgBndl.getMessage("2205", true, new Object[] { file }));
				}
				nodeList.add(line.trim());
			}
			br.close();
			Trace.out("nodeList read from file " + file + " :"
					+ Arrays.toString(nodeList.toArray()));
			if (nodeList.isEmpty()) {
				throw new OperationException(m_msgBndl.getMessage("2206", true, new Object[] { file }));
			}
		} catch (IOException e) {
			Trace.out("Caught exception " + e.getClass().getName() + ":"
					+ e.getMessage());
			throw new OperationException(e);
		}
	}

	/**
	 * Pulls the node names, position 0 of each [node, image] pair, for membership checks.
	 */
	private List<String> getNodesFromNodeInfoList(List<String[]> nodeInfoList) {
		Trace.out("nodeInfoList " + nodeInfoListToString(nodeInfoList));
		List<String> nodeList = new ArrayList<String>();
		for (String[] nodeInfo : nodeInfoList) {
			nodeList.add(nodeInfo[0]);
		}
		Trace.out("nodeList " + Arrays.toString(nodeList.toArray()));
		return nodeList;
	}

	/**
	 * Writes one line per pair as node, space, COLON, space, image, joined with the platform line
	 * separator. An empty list gives an empty string, which queryExaWorkingCopy uses to skip that
	 * section.
	 */
	private String printNodeInfoList(List<String[]> nodeInfoList) {
		Trace.out("nodeInfoList " + nodeInfoListToString(nodeInfoList));
		String nodeImageStr = "";
		for (String[] nodeInfo : nodeInfoList) {
			if (!nodeImageStr.isEmpty()) {
				nodeImageStr = nodeImageStr + System.getProperty("line.separator");
			}
			nodeImageStr = nodeImageStr + nodeInfo[0] + " " + COLON + " " + nodeInfo[1];
		}
		Trace.out("nodeImageStr: " + nodeImageStr);
		return nodeImageStr;
	}

	/**
	 * Appends a [node, ""] pair for each node without checking for entries already present;
	 * updateMetadataNodes filters out known nodes before calling.
	 */
	private void fillNodeInfoList(List<String[]> nodeInfoList,
			List<String> nodes) {
		Trace.out("nodeInfoList " + nodeInfoListToString(nodeInfoList));
		Trace.out("nodes " + Arrays.toString(nodes.toArray()));
		for (String node : nodes) {
			String[] nodeArr = new String[2];
			nodeArr[0] = node;
			nodeArr[1] = "";
			nodeInfoList.add(nodeArr);
		}
		Trace.out("After update nodeInfoList "
				+ nodeInfoListToString(nodeInfoList));
	}

	/**
	 * Sets the image to m_imgName in place for each pair whose node is in nodes.
	 */
	private void updateNodeInfoList(List<String[]> nodeInfoList,
			List<String> nodes) {
		Trace.out("nodeInfoList " + nodeInfoListToString(nodeInfoList));
		Trace.out("nodes " + Arrays.toString(nodes.toArray()));
		for (String[] nodeInfo : nodeInfoList) {
			if (nodes.contains(nodeInfo[0])) {
				nodeInfo[1] = m_imgName;
			}
		}
		Trace.out("After update nodeInfoList "
				+ nodeInfoListToString(nodeInfoList));
	}

	/**
	 * Writes each entry as node, COLON, image and a comma, with a pipe after the dbnode section
	 * and another after the cell section. Two dbnodes, one cell and no switches give two entries,
	 * a pipe, one entry and a final pipe. splitNodeInfoList relies on those two section pipes.
	 */
	private String joinNodeInfoList(List<String[]> dbnodesNodeInfoList,
			List<String[]> cellsNodeInfoList,
			List<String[]> ibswitchesNodeInfoList) {
		Trace.out("dbnodesNodeInfoList "
				+ nodeInfoListToString(dbnodesNodeInfoList));
		Trace.out("cellsNodeInfoList "
				+ nodeInfoListToString(cellsNodeInfoList));
		Trace.out("ibswitchesNodeInfoList "
				+ nodeInfoListToString(ibswitchesNodeInfoList));

		String nodeInfoStr = "";

		for (String[] nodeInfo : dbnodesNodeInfoList) {
			nodeInfoStr = nodeInfoStr + nodeInfo[0] + COLON + nodeInfo[1]
					+ ",";
		}
		nodeInfoStr = nodeInfoStr + "|";

		for (String[] nodeInfo : cellsNodeInfoList) {
			nodeInfoStr = nodeInfoStr + nodeInfo[0] + COLON + nodeInfo[1]
					+ ",";
		}
		nodeInfoStr = nodeInfoStr + "|";

		for (String[] nodeInfo : ibswitchesNodeInfoList) {
			nodeInfoStr = nodeInfoStr + nodeInfo[0] + COLON + nodeInfo[1]
					+ ",";
		}
		Trace.out("nodeInfoStr " + nodeInfoStr);
		return nodeInfoStr;
	}

	/**
	 * Parses what joinNodeInfoList writes. Splitting on the pipe with limit -1 keeps empty
	 * trailing sections, so a string with no switches still gives three elements. Sections split
	 * on comma with limit 0, which drops the empty piece after the final comma. Each entry splits
	 * on COLON with limit -1, which keeps an empty image as [node, ""]. A string with fewer than
	 * two pipes leaves nodeInfoArr too short for the indexes below.
	 */
	private void splitNodeInfoList(String nodeInfoStr,
			List<String[]> dbnodesNodeInfoList,
			List<String[]> cellsNodeInfoList,
			List<String[]> ibswitchesNodeInfoList) {
		Trace.out("nodeInfoStr " + nodeInfoStr);
		String[] nodeInfoArr = nodeInfoStr.split("\\|", -1);
		if (!nodeInfoArr[0].isEmpty()) {
			Trace.out("nodeInfoArr[0] " + nodeInfoArr[0]);
			String[] dbnodesNodeInfo = nodeInfoArr[0].split(",", 0);
			for (String nodeInfo : dbnodesNodeInfo) {
				dbnodesNodeInfoList
						.add(nodeInfo.split(COLON,-1));
			}
		}
		if (!nodeInfoArr[1].isEmpty()) {
			Trace.out("nodeInfoArr[1] " + nodeInfoArr[1]);
			String[] cellsNodeInfo = nodeInfoArr[1].split(",", 0);
			for (String nodeInfo : cellsNodeInfo) {
				cellsNodeInfoList.add(nodeInfo.split(COLON,-1));
			}
		}
		if (!nodeInfoArr[2].isEmpty()) {
			Trace.out("nodeInfoArr[2] " + nodeInfoArr[2]);
			String[] ibswitchesNodeInfo = nodeInfoArr[2].split(",", 0);
			for (String nodeInfo : ibswitchesNodeInfo) {
				ibswitchesNodeInfoList.add(nodeInfo.split(COLON,-1));
			}
		}
		Trace.out("dbnodesNodeInfoList "
				+ nodeInfoListToString(dbnodesNodeInfoList));
		Trace.out("cellsNodeInfoList " + nodeInfoListToString(cellsNodeInfoList));
		Trace.out("ibswitchesNodeInfoList "
				+ nodeInfoListToString(ibswitchesNodeInfoList));
	}

	private String nodeInfoListToString(List<String[]> nodeInfoList) {
		String listStr = "";
		for (String[] arr : nodeInfoList) {
			listStr = listStr + Arrays.toString(arr);
		}
		return listStr;
	}

	/**
	 * Copies the equivalence script from the local CRS home to a temp path on the node, runs it
	 * there as root with the root password on standard input and the remote list file as its
	 * argument, then deletes it.
	 */
	private void setupSSHUserEq(String node, String nodeListFile)
			throws OperationException {
		Trace.out("setup ssh user equivalence for root using the ExaSetupSSHEqScript.exp");

		try {
			RemoteArgs remArgs = new RemoteArgs(m_uInfo);
			String rootPwd = remArgs.getPassword();
			String[] stdinForScript = new String[1];
			stdinForScript[0] = rootPwd;
			String[] argsForScript = new String[1];
			argsForScript[0] = nodeListFile;
			Trace.out("argsForScript " + arrToStr(argsForScript));

			String remoteScriptPath = getTempLoc(
					"setup_ssh_equivalence_script", ".exp");
			Trace.out("Copying script from " + m_SSHEqScriptPath + " to "
					+ remoteScriptPath + " on node " + node);
			RemoteFactory rf = RemoteFactory.getInstance();
			// The script path is computed here, after the trace line above, which therefore prints
			// the field's earlier value.
			m_SSHEqScriptPath = getSSHEqScriptPath();
			rf.copyFileToNodes(m_SSHEqScriptPath, new String[] { node },
					remoteScriptPath, true, m_uInfo, 120);
			Trace.out("Copied script to remote node");

			Trace.out("Running the script");
			Map<String, CommandResult> resultMap = null;
			NodeProgressListener nplsnr = new RemoteListener(
					m_plsnr);
			String env[] = new String[0];

			ExecCommandNoUserEq execCmd = rf.getExecCommandNoUserEq(
					m_uInfo, "root", stdinForScript, nplsnr);
			resultMap = execCmd.runCmd(remoteScriptPath, argsForScript, env,
					new String[] { node }, 300);
			Trace.out("Finished running the script");

			Trace.out("Deleting script from remote node");
			rf.deleteFileOnRemoteNode(remoteScriptPath, node, remArgs);
			Trace.out("Deleted script from remote node");
		} catch (CompositeOperationException | InvalidArgsException
				| ExecException e) {
			Trace.out(e);
			throw new OperationException(e);
		}
	}

	/**
	 * Builds the script path from the local CRS home without checking that the file exists.
	 */
	private String getSSHEqScriptPath() throws OperationException {
		Trace.out("In getSSHEqScriptPath");
		try {
			String localGiHome = new Util().getCRSHome();
			String fileDir = localGiHome + SCRIPT_PATH_UNDER_CRSHOME;
			String sshEqScriptPath = fileDir + SSH_EQUIVALENCE_SCRIPT;
			Trace.out("setupSSHEqScriptPath " + sshEqScriptPath);
			return sshEqScriptPath;
		} catch (UtilException e) {
			throw new OperationException(e);
		}
	}
	
	/**
	 * Runs one rhpdbnodeupdate.pl invocation, or for dom0 switches a dom0 patchmgr command,
	 * through the privileged helper on fromNode for the nodes in patchNode. It resolves image
	 * details, may create a temporary snapshot, checks user equivalence, stages files, builds the
	 * argument list and runs it while a background thread prints progress dots. isEval adds the
	 * precheck flags.
	 */
	public void executePatchManager(String patchNode, String srcHome,
			String targetSite, boolean isEval, String fromNode,
			String patchLocOnTarget) throws OperationException {

		Trace.out("start of execute patch manager..");
		String srcHomeVersion = getParamValue(
				InternalParameter.SRCHOME_VER.toString());
		getParamValue(
				InternalParameter.SRCHOME_SITE.toString());
		String oraBase = getParamValue(
				InternalParameter.ORACLE_BASE.toString());
		String smtpFrom = getArgValue(GridHomeOption.SMTP_FROM
				.toString());
		String smtpTo = getArgValue(GridHomeOption.SMTP_TO
				.toString());
		String patchMgrArg = getArgValue(GridHomeOption.PATCH_MGR_ARGS
						.toString());
		boolean cells = getArgValue(
				GridHomeOption.CELLS
				.toString()) != null;
		boolean ibswitch = getArgValue(
				GridHomeOption.IBSWITCHES
				.toString()) != null;
		boolean dbnodes = getArgValue(
				GridHomeOption.DBNODES
				.toString()) != null;
		boolean isRollBack = getArgValue(
				GridHomeOption.ROLLBACK.toString()) != null;
		boolean isDowngrade = getArgValue(
				GridHomeOption.DOWNGRADE.toString()) != null;
		boolean roceswitch = getArgValue(
				GridHomeOption.ROCESWITCHES.toString()) != null;
		boolean isDom0Update = getArgValue(GridHomeOption.EXADATA_SERVER.toString()) != null;
		boolean isSnapShotCleanup = false;
		String snapName = null;
		String dom0Node = getArgValue(
				GridHomeOption.EXADATA_PATCHMGR_DRIVER_OPTION.toString());
		String dbNodeLiveUpdateOption = getArgValue(
				GridHomeOption.EXA_DBNODE_LIVE_UPDATE_OPTION.toString());
		
		try {
			String iso_repo = getArgValue(
					GridHomeOption.ISO_REPO.toString());
			String patchmgrLoc = getArgValue(GridHomeOption.PATCH_MGR_LOC
							.toString());
			String imageName = getArgValue(GridHomeOption.IMAGE.toString());
			String fromNodeArg = getArgValue(
					GridHomeOption.FROMNODE.toString());
			String path = getArgValue(GridHomeOption.PATH.toString());

			// fromNode falls back to FROMNODE, then to the local host name.
			if (fromNode == null) {
				fromNode = fromNodeArg != null ? fromNodeArg : new Util().getLocalHostName();
			}

			Trace.out(" imageName : " + imageName);
			Trace.out(" iso repo name  : " + iso_repo);
			String imgVersion = "null";
			String patchLocation = null;
			int imgSize;
			String imgHomePath;
			// Image details come from the repository when one is available here, otherwise through
			// ImageOperationImpl, which returns the deploy locations as a single string.
			if (isRepositoryAvailable()) {
				ImageFactory ifact = ImageFactory.getInstance(m_repository);
				Image dstImg = ifact.fetchImage(imageName);
				imgVersion = dstImg.getImgVersion();
				imgSize = dstImg.getImageSize();
				imgHomePath = dstImg.getHomePath();
				List<String> patchLocList = dstImg
						.getDeployImgPathOnTgt();
				patchLocation = list2String(patchLocList);
			} else {
				ImageOperationImpl imgOp = null;
				imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl,
						parametersToString(), argumentsToString());
				ImageInfo imgInfo = imgOp.fetchImageInfo(imageName);
				imgVersion = imgInfo.getVersion();
				imgSize = imgInfo.getImageSize();
				imgHomePath = imgInfo.getHomePath();
				patchLocation = imgInfo.getDeployImgPathOnTgt();
			}

			// dom0 updates of dbnodes, cells or RoCE switches work from a temporary snapshot named
			// with m_imgName and the trace UID; it becomes the patch location, and the finally
			// block at the end deletes it.
			if (isDom0Update && (dbnodes || cells || roceswitch)) {
				isSnapShotCleanup = true;
				snapName = "dom0_" + m_imgName + "_tmpsnap_" + Integer.toString(Trace.getUID());
				patchLocOnTarget = creteExadataSnapShot(snapName, imgSize,
						imgHomePath);
			}

			Trace.out(" patch locations : " + patchLocation + " image versoin : "
					+ imgVersion);
			// A location passed by the caller is used as given; otherwise it is derived from the
			// image's deploy locations for targetSite.
			if (patchLocOnTarget == null) {
				Trace.out("targetSite : " + targetSite);
				if (patchLocation != null) {
					patchLocOnTarget = getDepLocOnTarget(targetSite,
						patchLocation);
				}
			}
			Trace.out("patch location on target : " + patchLocOnTarget);

			String username = getArgValue(GridHomeOption.USER
					.toString());
			if (username == null || username.isEmpty()) {
				username = "root";
			}

			// Progress-listener argument for the helpers: host:port, with :opUID appended when the
			// listener has one; it stays empty when there is no listener.
			String rhpplsnrarg  = "";
			if (m_plsnr != null) {
			    if( m_plsnr.getListenerOpUID() != null) {
				    rhpplsnrarg = m_plsnr.getListenerHost() + ":" + Integer.toString(m_plsnr.getListenerPort()) + ":" + m_plsnr.getListenerOpUID();
			    }
			    else {
				    rhpplsnrarg = m_plsnr.getListenerHost() + ":" + Integer.toString(m_plsnr.getListenerPort());
			    }
			}

			if (!oracle.ops.util.Utils.isDevelopmentEnv()) {
				// Equivalence checks are skipped in a development environment. For dom0 switches
				// the driver is checked against the dom0 node; for other non-RoCE classes, against
				// the patch nodes.
				if (ibswitch && isDom0Update) {
					validateExadataUserEquivalence(username, srcHome, srcHomeVersion, fromNode,  dom0Node, rhpplsnrarg, roceswitch, patchLocOnTarget);
				} else if (!roceswitch) {
					validateExadataUserEquivalence(username, srcHome, srcHomeVersion, fromNode, patchNode, rhpplsnrarg, roceswitch, patchLocOnTarget);
				}
			}
			
			String perlLoc = null;
			// patch location, for non-self
			if (!isDom0Update) {
				// Outside dom0, the perl helper file is copied from the CRS home into the patch
				// location, through rhphelper when credentials exist and locally otherwise, and
				// the script runs from there. dom0 runs it from the source home's srvm/admin.
				String crsHome = m_rhpDeployOptions.getCRSHome();
				String crsUser = m_rhpDeployOptions.getCRSUser();
				// copy rhpupdatenode perl file
				// from the crs home to the patch location 
				perlLoc = patchLocOnTarget;
				if (uinfo != null) {
					copyRHPNodeUpdateFile(srcHomeUser, patchLocOnTarget, crsHome, fromNode, uinfo);
				} else {
					copyRHPNodeUpdateFile(crsUser, patchLocOnTarget, srcHome, fromNode);
				}
			} else {
				perlLoc = srcHome +  Constants.FILE_SEPARATOR + "srvm/admin";
			}
			

			// unzip the 'iso image' for cells, ibswitches and roceswitches unless ibswitches are updated from dom0
			List<String> patchMgrArgs = new ArrayList<String>();
			String cmd = null;

			// For cells and switches the patch location is scanned for a zip, and the last zip
			// listed wins. dom0 switch runs skip the scan, because updateIBSwitch stages the image
			// instead.
			if (cells || ibswitch || roceswitch) {
				if (!isDom0Update || !ibswitch) {
					File[] filesHomePath = new File(patchLocOnTarget).listFiles();
					for (File file : filesHomePath) {
						if (file.getName().endsWith("zip")) {
							Trace.out("patch under homepath " + file.getName());
							patchIso = file.getName();
						}
					}
				}

				String zipHome =  patchLocOnTarget;
				boolean isUnzipDone = false;
				// If self-patch call the rhpol update for ib switches
				if (isDom0Update) {
					Trace.out("update exadata on dom0");
					if(ibswitch) {
						// dom0 switch run: updateIBSwitch writes the batch list file and copies it
						// and the image home to the dom0 node. The list path on the dom0 side is
						// rebuilt from the part of the local list file name starting at
						// "ibswitch".
						updateIBSwitch(path,
								new ArrayList<String>(
										Arrays.asList(patchNode.split(","))),
								fromNode, username, imgHomePath, srcHome, srcHomeVersion);
						isUnzipDone = true;
						if (isEval) {
							patchMgrArgs.add("-ibswitch_precheck");
						}
						patchMgrArgs.add("-ibswitches");
						patchMgrArgs.add( depLocOnTarget +  Constants.FILE_SEPARATOR +  m_ibswitchListFile.substring(m_ibswitchListFile.indexOf("ibswitch")));
						if (isDowngrade) {
							patchMgrArgs.add("-downgrade");
						} else {
							patchMgrArgs.add("-upgrade");
						}
						patchMgrArgs.add("-log_dir auto");
						// Here the user's patchmgr args are passed raw, preceded by -force no
						// unless they contain "force".
						if (patchMgrArg != null) {
							if (!patchMgrArg.contains("force")) {
								patchMgrArgs.add("-force no");
							}
							patchMgrArgs.add(patchMgrArg);
						}
						cmd = getDom0IBCmd(dom0Node, imgHomePath, depLocOnTarget, patchIso);
						Trace.out("IB command is :"+cmd);
					}
				} 

				// unzip the patch on the fromNode
				if (!isUnzipDone) {
					writeMessage(m_msgBndl.getMessage("2210", false, new String[] {
							fromNode, patchLocOnTarget }));
					// The unzip runs on the driver's short host name, into the patch location
					// itself.
					unzip(username, fromNode.split("\\.")[0], zipHome +  GHConstants.FSEP + patchIso, patchLocOnTarget);
				}
			}
			
			// Checked again after staging, for every non-RoCE class.
			if (!roceswitch && !oracle.ops.util.Utils.isDevelopmentEnv()) {
				validateExadataUserEquivalence(username, srcHome, srcHomeVersion, fromNode, patchNode, rhpplsnrarg, roceswitch, patchLocOnTarget);
			}

			// use the rhpdbnodeupdate.pl script unless ibswitches are updated from dom0
			if(!ibswitch || !isDom0Update) {
				// Except for dom0 switches, the command is the source home's perl running
				// rhpdbnodeupdate.pl with srcHome as its first argument. The node class is chosen
				// in the order cells, switches, RoCE switches, then dbnodes or dom0.
				cmd = srcHome + Constants.FILE_SEPARATOR + Constants.PERL;
				patchMgrArgs.add(perlLoc + "/rhpdbnodeupdate.pl");
				patchMgrArgs.add(srcHome);
				
				if (isEval) {
					patchMgrArgs.add("-precheck");
				} 
					
				if (cells) {
					if (isEval) {
						writeMessage(m_msgBndl.getMessage(PrGpMsgID.EXA_PATCHING_CELLS_EVAL,
										false, new String[] { patchNode, fromNode }));
					} else {
						writeMessage(m_msgBndl.getMessage("2208", false,
										new String[] { patchNode, fromNode }));
					}
					patchMgrArgs.add("-cells");
					patchMgrArgs.add(patchNode);
					patchMgrArgs.add("-rolling");
					if (isRollBack) {
						patchMgrArgs.add("-rollback");
					}
				} else if (ibswitch) {
					if (isEval) {
						writeMessage(m_msgBndl.getMessage(PrGpMsgID.EXA_PATCHING_IBSWITCHES_EVAL,
										false, new String[] { patchNode, fromNode }));
					} else {
						writeMessage(m_msgBndl.getMessage("2209", false,
										new String[] { patchNode, fromNode }));
					}
					patchMgrArgs.add("-ibswitches");
					patchMgrArgs.add(patchNode);
					if (isDowngrade) {
						patchMgrArgs.add("-downgrade");
					}
				} else if (roceswitch) {
					if (isEval) {
						writeMessage(m_msgBndl.getMessage(PrGpMsgID.EXA_PATCHING_ROCESWITCHES_EVAL,
										false, new String[] { patchNode, fromNode }));
					} else {
						writeMessage(
							m_msgBndl.getMessage(PrGpMsgID.EXA_PATCHING_ROCESWITCHES, false, new String[] { patchNode, fromNode }));
					}
					patchMgrArgs.add("-roceswitches");
					patchMgrArgs.add(patchNode);
					if (isDowngrade) {
						patchMgrArgs.add("-downgrade");
					}
				} else {
					// This default branch covers dbnodes and dom0 servers. The two differ only in
					// the message, and the live-update option selects the live-update messages.
					if (isDom0Update) {
						if (isEval) {
							writeMessage(m_msgBndl.getMessage(PrGpMsgID.EXA_PATCHING_DOM0_EVAL,
											false, new String[] { patchNode, fromNode }));
						} else {
							writeMessage(
								m_msgBndl.getMessage(PrGpMsgID.EXA_PATCHING_DOM0, false, new String[] { patchNode, fromNode }));
						}
					} else {
						if (isEval) {
							if (dbNodeLiveUpdateOption != null) {
								writeMessage(m_msgBndl.getMessage(PrGpMsgID.EXA_LIVE_PATCHING_DBNODES_EVAL,
												false, new String[] { patchNode, fromNode }));
							} else {
								writeMessage(m_msgBndl.getMessage(PrGpMsgID.EXA_PATCHING_DBNODES_EVAL,
												false, new String[] { patchNode, fromNode }));
							}
						} else {
							if (dbNodeLiveUpdateOption != null) {
								writeMessage(m_msgBndl.getMessage(PrGpMsgID.EXA_LIVE_PATCHING_DBNODES,
												false, new String[] { patchNode, fromNode }));
							} else {
								writeMessage(m_msgBndl.getMessage("2207",
												false, new String[] { patchNode, fromNode }));
							}
						}
					}
					patchMgrArgs.add("-dbnodes");
					patchMgrArgs.add(patchNode);
					patchMgrArgs.add("-targetversion");
					patchMgrArgs.add(imgVersion);
					// Rollback replaces -iso_repo; otherwise the iso file name is resolved inside
					// the patch location.
					if (isRollBack) {
						patchMgrArgs.add("-rollback");
					} else {
						patchMgrArgs.add("-iso_repo");
						patchMgrArgs.add(patchLocOnTarget + Constants.FILE_SEPARATOR + iso_repo);
					}
					if (patchmgrLoc != null) {
						patchMgrArgs.add("-patchmgrloc");
						patchMgrArgs.add(patchmgrLoc);
					}
					if (dbNodeLiveUpdateOption != null) {
						patchMgrArgs.add("-live-update-target");
						patchMgrArgs.add(dbNodeLiveUpdateOption);
					}
				}
				
				patchMgrArgs.add("-patchloc");
				patchMgrArgs.add(patchLocOnTarget);

				if (smtpFrom != null) {
					patchMgrArgs.add("-smtp_from");
					patchMgrArgs.add("\"" + smtpFrom + "\"");
				}
				if (smtpTo != null) {
					patchMgrArgs.add("-smtp_to");
					patchMgrArgs.add("\"" + smtpTo + "\"");
				}
				// User patchmgr args are wrapped as one quoted value after --patchmgrargs. With
				// credentials the command later travels to rhphelper as a single joined string, so
				// the quotes get one more escaping level: three backslashes before the quote
				// instead of one.
				if (patchMgrArg != null) {
					if (!isDom0Update || !ibswitch) {
						patchMgrArgs.add("--patchmgrargs");
						if (uinfo != null) {
							patchMgrArg = "\\\\\\\"" + patchMgrArg + "\\\\\\\"";
						} else {
							patchMgrArg = "\\\"" + patchMgrArg + "\\\"";
						}
					}
					patchMgrArgs.add(patchMgrArg);
				}
				
				// dom0 runs add -uselogdir and this operation's audit id.
				if (isDom0Update) {
					patchMgrArgs.add("-uselogdir");
					String auditId = getParamValue(InternalParameter.AUDIT_ID
							.toString());
					patchMgrArgs.add("-auditid");
					patchMgrArgs.add(auditId);
				}
				
				
				patchMgrArgs.add("-orabase");
				patchMgrArgs.add(oraBase);
			}
	
			List<String> command = new ArrayList<String>(Arrays.asList(cmd));
			command.addAll(patchMgrArgs);

			Trace.out(" patch manager comamnd is : " + command);
			// Trace location reported to the user: ORACLE_BASE/crsdata/<driver short
			// name>/rhp/rhpdbnodeupdate.trc.
			String rhpBase = oraBase +  GHConstants.FSEP + "crsdata"
					+ GHConstants.FSEP + fromNode.split("\\.")[0]
					+ GHConstants.FSEP + "rhp"
					+  GHConstants.FSEP + "rhpdbnodeupdate.trc";

			writeMessage(m_msgBndl.getMessage(PrGpMsgID.PATCHMGR_LOG_LOC, false, new Object[]{rhpBase}));
			// Prints a line of dots every 2000 ms until isPatchMgrDone is set, so a long run shows
			// activity.
			Thread thread = new Thread() {
				@Override
				public void run() {
					while (!isPatchMgrDone) {
						writeMessage("............", false);
						try {
							Thread.sleep(2000);
						} catch (Exception e) {

						}
					}
				}
			};

			thread.start();

			try {
				// Without credentials the command runs through GHSRVMHELPERUtil as root on
				// fromNode. With credentials, rhphelper is called on fromNode with -execCmdNoWait,
				// and the command is inserted at the head of the args so the joined string reads:
				// home pair, version, mode, null, command, arguments.
				if (uinfo == null) {
					GHSRVMHELPERUtil helper = new GHSRVMHELPERUtil("root");
					helper.executeRHPHelper("-execCmd", command, srcHome,
							null, srcHome, "null", srcHomeVersion, true, fromNode);
				} else {
					RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHome, uinfo,
							"root", true, false, Version.getVersion(srcHomeVersion));
					String rhphelperCmd = srcHome + "/srvm/admin/rhphelper";
					List<String> rhphelperArgs = new ArrayList<>();
					rhphelperArgs.add(srcHome + "::::" + srcHome);
					rhphelperArgs.add(srcHomeVersion);
					rhphelperArgs.add("-execCmdNoWait");
					rhphelperArgs.add("null");
					if (patchMgrArgs != null) {
						patchMgrArgs.add(0, cmd);
					    rhphelperArgs.addAll(patchMgrArgs);
					}
					rhphelper.executeCmd(fromNode, rhphelperCmd, String.join(" ", rhphelperArgs));
				}
			} catch (GHSRVMHELPERException | InvalidArgsException
					| CmdToolUtilException | ConfigurationException e) {
				Trace.out("Exception: " + e.getMessage());
				// Helper failures become EXECUTE_PATCH_MGR_FAILED, naming the patch nodes; the
				// finally block stops the dot thread either way.
				throw new OperationException(
						m_msgBndl.getMessage(
								PrGpMsgID.EXECUTE_PATCH_MGR_FAILED, true,
								new Object[] { patchNode }), e);
			} finally {
				isPatchMgrDone = true;
			}
		} catch (ClusterException | StoreException | UtilException
				| FileAndDirectoryException | SoftwareModuleException
				| NotExistsException | IOException | CmdToolUtilException | ConfigurationException e) {
			Trace.out("%s during patch manager execution: %s",
					new Object[] { e.getClass().getSimpleName(), e.getMessage() });
			throw new OperationException(e);
		} finally {
			// Snapshot-deletion failures for missing entities are only traced, so they do not
			// replace the main outcome.
			if (isSnapShotCleanup) {
				ImageOperationImpl imgOp = new ImageOperationImpl(
						m_ghOpCommonImpl, m_msgBndl, parametersToString(),
						argumentsToString());
				try {
					ImageInfo imgInfo = imgOp.fetchImageInfo(m_imgName);
					AsmClusterFileSystem acfs = findACFS(imgInfo.getHomePath());
					Trace.out("deleting snapshot " +snapName);
					m_serverCommon.deleteSnapShot(acfs, snapName);
					Trace.out("PLSNR: Snapshot deleted.");
				} catch (EntityNotExistsException | NotExistsException e) {
					Trace.out("attempt to delete snapshot failed with  : %s: %s",
							new Object[] { e.getClass().getSimpleName(), e.getMessage() });
				} 
			}
		}
		// Reached only when no exception was thrown above.
		writeMessage(m_msgBndl.getMessage(PrGpMsgID.EXECUTED_PATCHMGR,
				false, new Object[] { patchNode }));
	}
	
	/**
	 * Stages a dom0 switch update. It writes currBatch to a local list file and copies it to
	 * fromNode when that is not this host. The helper on fromNode then copies the file to the dom0
	 * node, and rhphelper -copyDirToNodes copies the image home there. It sets depLocOnTarget and
	 * m_ibswitchListFile, which executePatchManager reads right afterwards.
	 */
	protected void updateIBSwitch(String patchmgrLoc,
			List<String> currBatch, String fromNode, String username,
			String imgHomePath, String srcHome, String srcHomeVersion)
			throws OperationException, UtilException,
			FileAndDirectoryException, SoftwareModuleException,
			AdminHelperException, NotExistsException, ClusterException, CmdToolUtilException, ConfigurationException {
		depLocOnTarget = imgHomePath;
		String dom0Node = getArgValue(
				GridHomeOption.EXADATA_PATCHMGR_DRIVER_OPTION.toString());
		Trace.out("Create the ibswitch list file");
		m_ibswitchListFile = getTempLoc("ibswitch_list",
				".txt");
		createListFile(m_ibswitchListFile, currBatch);
		
		FileAndDirectoryUtil fdUtl = new FileAndDirectoryUtil(
				m_ibswitchListFile);
		Util util = new Util();

		String currHost = util.getLocalHostName();
		boolean deleteFile = false;
		if (!Objects.equals(currHost, fromNode)) {
			fdUtl.copyFileToNodes(m_ibswitchListFile,
					new String[] { fromNode });
			deleteFile = true;
		}
		List<String> nodeList = new ArrayList<String>();
		nodeList.add(fromNode);
		SuperUserCmd sCmd = new SuperUserCmd();
		// copy the file to dom0
		if (patchmgrLoc != null) {
			// A given patchmgrLoc replaces the image home as the destination on the dom0 node.
			depLocOnTarget = patchmgrLoc;
		}
	
		writeMessage(m_msgBndl.getMessage("2210", false, new String[] {
			dom0Node, depLocOnTarget }));
		
		String  files = m_ibswitchListFile;

		Trace.out(
				"copying files %s to node %s on location %s ",
				new Object[] { files, dom0Node, depLocOnTarget });

		String ghsrvmhelperArgs[] = new String[] { "copyFile",
				files, dom0Node, depLocOnTarget };
		sCmd.submit(username, nodeList, "GH_SRVMHELPER",
				ghsrvmhelperArgs);
		
		
		List<String> destNodes = new ArrayList<String>();
		destNodes.add(dom0Node);

		// copy the image home to dom0
		String giHome = new Util().getCRSHome();
		String rhphelperCmd = giHome + "/srvm/admin/rhphelper";
		List<String> cmdArgsList = new ArrayList<String>();
		cmdArgsList.add(giHome);
		cmdArgsList.add(srcHomeVersion);
		cmdArgsList.add("-copyDirToNodes");
		cmdArgsList.add(imgHomePath);
		cmdArgsList.add(depLocOnTarget);
		cmdArgsList.add(dom0Node);

		// The rhphelper arguments are wrapped in RHP_ARG tags and passed through the helper's
		// execCmd as a single string.
		String argStr = consolidateWithTags(
				cmdArgsList.toArray(new String[0]), "<RHP_ARG>",
				"</RHP_ARG>");
		String[] cmdArguments = { "execCmd", rhphelperCmd, "null", "null",
				"nul", argStr };

		SuperUserCmd suCmd = new SuperUserCmd();
		suCmd.submit(username, nodeList, "GH_SRVMHELPER",
				cmdArguments);
		
		// The local list file is removed when the JVM exits; the copy on fromNode is removed now,
		// if one was made.
		new File(m_ibswitchListFile).deleteOnExit();
		
		if (deleteFile) {
			ClusterCmd clCmd = new ClusterCmd();
			Trace.out("Removing %s from node %s", new Object[] { m_ibswitchListFile, fromNode });
			clCmd.removeFileFromNode(fromNode,m_ibswitchListFile);
		} 
	}
	
	/**
	 * Checks that fromNode can reach patchNode without a password. Non-RoCE classes use the
	 * helper's user-equivalence check. Each RoCE switch is probed by running switch_ssh with echo,
	 * and all failing switches are reported together in FAILED_USER_EQUIVALENCE.
	 */
	private void validateExadataUserEquivalence(String user, String srcHome, String srcHomeVersion, 
			String fromNode, String patchNode, String rhpplsnrarg, boolean roceswitch,
			String patchLocOnTarget) throws OperationException {
		Trace.out("Start of validateExadataUserEquivalence");
		// check user equivalence with rhphelper, or with the switch_ssh script for roceswitches
		if (!roceswitch) {
			try {
				if (uinfo != null) {
					Trace.out(" uinfo case  executing on fromNode %s to node %s ",
							new Object[] { fromNode, patchNode });
					RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHome, uinfo,
							"root", true, false, Version.getVersion(srcHomeVersion));
					rhphelper.checkUserEquivalance(srcHome, fromNode, patchNode);
				} else {
					List<String> args = new ArrayList<String>();
					args.add(srcHome);
					args.add(patchNode);
					List<String> nodeList = new ArrayList<String>();
					nodeList.add(fromNode);
					executeRHPHelper(
							"-checkUserEquivalance", args, srcHome, nodeList,
							srcHome, user);
				}
				Trace.out("executed srvmhelper -execRHPHelper on node %s",
						fromNode);
			} catch (SoftwareModuleException
					| ConfigurationException |CmdToolUtilException e) {
				Trace.out("failed to execute srvmhelper -execRHPHelper : %s : %s",
						new Object[] { e.getClass().getName(), e.getMessage() });
				throw new OperationException(e);
			}
		} else {
			String roceSSH = getRoceSwitchFile(patchLocOnTarget);
			String[] roceNodeArray = patchNode.split(",");

			// Check equivalence for all the roce nodes
			List<String> sshFailedNodeList = new ArrayList<String>();
			String cmd = "echo";
			for (String node : roceNodeArray) {
				// An entry may carry a COLON suffix; only the part before it is used as the switch
				// name.
				if (node.contains(COLON)) {
					node = node.split(COLON)[0];
				}
				List<String> command = new ArrayList<String>();
				command.add(roceSSH);
				command.add(node);
				command.add(cmd);
				try {
					GHSRVMHELPERUtil helper = new GHSRVMHELPERUtil(user);
					helper.executeRHPHelper("-execCmd", command, srcHome, null,
							srcHome, rhpplsnrarg, srcHomeVersion, true, fromNode);
				} catch (GHSRVMHELPERException e) {
					Trace.out("SSH check failed for node : %s  error : ",
							new Object[] { node, e.getMessage() });
					sshFailedNodeList.add(node);
				}
			}
			if (sshFailedNodeList.size() > 0) {
				throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.FAILED_USER_EQUIVALENCE, true, new Object[] { user, fromNode, String.join(",",sshFailedNodeList)}));
			}
		}
	}
	
	/**
	 * Depth-first search under directoryName for a regular file named switch_ssh; returns its
	 * absolute path, or null if none is found. A subdirectory is searched as soon as it appears in
	 * the listing, so the result depends on listFiles order.
	 */
	private String getRoceSwitchFile(String directoryName) {
		Trace.out("directoryName" +directoryName);
        File directory = new File(directoryName);
        String fileName = null;		
        File[] fList = directory.listFiles();
        for (File file : fList) {
        	if (file.isFile()) {
            	Trace.out("name : " +file.getName());
                if (file.getName().equals("switch_ssh")) {
                    fileName = file.getAbsolutePath();
                    Trace.out("found");
                    break;
                }
            } else if (file.isDirectory()) {
            	fileName = getRoceSwitchFile(file.getAbsolutePath());
            	if (fileName != null) {
            		Trace.out("inside " +fileName);
            		break;
            	}
            }
		}
        Trace.out(" return : " +fileName);
		return fileName;
	}
	
	/**
	 * Runs any configured UPDATE_EXADATA user actions for an evaluation; nothing happens when the
	 * image type has none. Otherwise the files are copied to nodeList, the base directories are
	 * published as parameters, and the actions run once over all nodes with both the first and
	 * last flags true.
	 */
	private void executeDBNodeEvalUserAction(List<String> nodeList)
			throws OperationException {
		Trace.out(" start of executeDBNodeEvalUserAction");
		String imageTypeName = BaseImageType.EXAPATCHSOFTWARE.toString();
		ImageTypeOperationImpl imgTypOp = new ImageTypeOperationImpl(
				m_ghOpCommonImpl, m_msgBndl, parametersToString(),
				argumentsToString());
		ImageTypeInfo imageTypeInfo;
		try {
			imageTypeInfo = imgTypOp.fetchImageTypeInfo(imageTypeName);
		} catch (EntityNotExistsException e) {
			Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
			String errorMsg = MessageBundle
					.getMessageBundle(PrGtMsgID.facility)
					.getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
			throw new OperationException(errorMsg, e);
		}
		Trace.out(" imageTypeInfo : " +imageTypeInfo);
		if (imageTypeInfo == null
				|| imageTypeInfo.getAllUserActionList(true,
						UserActionOperationType.UPDATE_EXADATA, null).isEmpty()) {
			Trace.out("No useractions are configured for execution in eval");
		} else {
			UserActionOperationImpl dbNodeUaOp = new UserActionOperationImpl(
					m_ghOpCommonImpl, m_msgBndl, parametersToString(),
					argumentsToString());
			// Copy the useraction files to the given nodes
			Trace.out("Copying useraction files to %s ...",nodeList.toString());
			dbNodeUaOp.setNodeList(Utils.strListToList2(nodeList));
			dbNodeUaOp.copyUserActionFiles(imageTypeInfo,
					UserActionOperationType.UPDATE_EXADATA);
			dbNodeUaOp.setIsExaPatch(false);
			setParameter(InternalParameter.UA_BASEDIR.toString(),
					dbNodeUaOp.getUADirPath());
			setParameter(InternalParameter.ROOTUA_BASEDIR.toString(),
					dbNodeUaOp.getROOTUADirPath());
			Trace.out("Done copying useraction files to all nodes");
			// Execute the useraction command on given nodes
			Boolean isFirstNode = true;
			Boolean isLastNode = true;
			dbNodeUaOp.execute(imageTypeInfo,
					UserActionOperationType.UPDATE_EXADATA, true,
					Utils.strListToList2(nodeList), isFirstNode,
					isLastNode);
			Trace.out("done executing DB node useractions in eval");
		}
	}
	
	/**
	 * Describes an update already running for srcSite and srcHome. A move state matches when its
	 * target site is srcSite, it targets a destination home, its destination working copy is
	 * EXADATA_WC plus UNDERSCORE plus srcSite, and its source home is srcHome. An empty result
	 * means there is no such update.
	 */
	private String retrieveOngoingExadataUpdateInfo(String srcHome,
			String srcSite) throws OperationException {
		Trace.out("Getting 'move' details for the exadata update");
		StringBuilder output = new StringBuilder();
		try {
			MoveDBStateFactory moveDBFact = MoveDBStateFactory
					.getInstance(m_repository);
			List<MoveDBState> moveDBEntities = moveDBFact.fetchAllMoveDBStates();
			if (moveDBEntities != null && !moveDBEntities.isEmpty()) {
				for (MoveDBState mvState : moveDBEntities) {
					String key = mvState.toString();
					Trace.out("checking entity %s ...", key);
					if (!mvState.getTargetSite().equals(srcSite)) {
						Trace.out("site does not match ... ");
						continue;
					}

					if (mvState.isDestOracleHome()
							&& mvState.getDestWorkingCopyName().equals(
									"EXADATA_WC" + UNDERSCORE + srcSite)
							&& srcHome.equals(mvState.getSourceOracleHome())) {
						Trace.out(
								"move entity matched for home %s and site %s", new Object[] { srcHome, srcSite });
						String exadataInfo = mvState.getExadataImageInfo();
						Trace.out("exadataInfo for update exadata : " + exadataInfo);
						// The image name is the first COLON field of the stored image info.
						String[] imageInfo = exadataInfo.split(COLON);
						String imgName = imageInfo[0];
						output.append(
								m_msgBndl.getMessage(
										PrGrMsgID.UPDATE_EXADATA_PROGRESS,
										false, new Object[] { srcSite, imgName }))
										.append("\n");
						List<List<String>> batchList = mvState.getBatches();
						int indx = batchList.size();
						List<String> listBatch = new ArrayList<String>(indx);
						int batchesDone = mvState.getNumBatchesCompleted();
						// When reverting, the batches are listed in reverse and the done count
						// becomes total minus completed; for example, 4 batches with 1 completed
						// show 3.
						if (mvState.isRevert()) {
							batchesDone = indx - batchesDone;
							while (indx-- > 0) {
								listBatch.add(batchList.get(indx).toString());
							}
						} else {
							batchList.stream().forEach(
									batch -> listBatch.add(batch.toString()));
						}

						output.append(
								m_msgBndl.getMessage(
										"2183",
										false,
										new Object[] { listBatch.toString() }))
										.append("\n");
						output.append(
								m_msgBndl
										.getMessage("2184", false,
												new Object[] { String
														.valueOf(batchesDone) }))
														.append("\n");
						output.append(
								m_msgBndl.getMessage(
										"2185",
										false,
										new Object[] { mvState.getCurrBatch()
												.toString() }));
						
						Trace.out("retVal: " + output.toString());
					}

				}
			}
		} catch (RepositoryException | MoveDBStateException e) {
			Trace.out(
					"attempt to get metadata from repos failed with exception %s : %s",
					new Object[] { e.getClass().getName(), e });
			throw new OperationException(e);
		}

		return output.toString();
	}
	
}
