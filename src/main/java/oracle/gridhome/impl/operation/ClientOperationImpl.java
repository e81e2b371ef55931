/*
 * Serves client-side requests that arrive as a serialized params string and args string, and
 * returns every outcome as a GridHomeActionResult string. Each public method either parses the
 * strings itself through the shared ServerCommon or hands them to an operation object built by
 * OperationFactory, OperationFactoryImpl or a constructor, then returns that object's result
 * unchanged. Most methods first call setTempLocation, so the grid home client's temp location is
 * set before the real work starts. Checked exceptions are mostly caught, traced and turned into
 * exception output, so callers have to inspect the returned string to tell success from failure.
 * The constructor sets the four context fields once, and every method shares them.
 */
package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.common.ClusterMode;
import oracle.cluster.common.ClusterType;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.NodeRole;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.credentials.CredentialsException;
import oracle.cluster.credentials.CredentialsSet;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gns.GNSFactory;
import oracle.cluster.gridhome.GridHomeClient;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecCommand;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.container.GHException;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.operation.dynamicops.RHPHelper;
import oracle.gridhome.impl.operation.dynamicops.RHPHelperException;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.impl.swhome.OracleGIHomeImpl;
import oracle.gridhome.operation.ClientOperation;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.FullVersionException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.has.VIPNotFoundException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Class containing remote methods that implement operations as requested by RHP Server via RHPC.
 */
public class ClientOperationImpl implements ClientOperation {
	/**
	 * Parses the params and args strings into maps for the methods that read values directly. It
	 * is null until the constructor assigns it, so every parsing call depends on the constructor
	 * having been given a non-null value.
	 */
	private ServerCommon m_serverCommon = null;
	/**
	 * Supplies the GHOperationCommon that is handed to OperationFactory.getInstance and to most
	 * operation constructors in this class.
	 */
	private BaseCommonOperation m_BcOp = null;
	/**
	 * Message bundle that turns message ids such as "1312", "1361" and "1364" into text for error
	 * output. It is also passed on to every operation object built here.
	 */
	private MessageBundle m_msgBndl;
	/**
	 * Second operation context, passed to MovePDBOperationImpl, OperationFactoryImpl,
	 * ActiveOperationTable, IDInfoOperationImpl, ExaPatchOperationImpl and BatchMoveOpImpl. The
	 * other operations take m_BcOp.getGHOperationCommon() instead.
	 */
	private GHOperationCommonImpl m_ghOpCommonImpl = null;
	/**
	 * Platform line separator, used to put a localized message and the underlying exception text
	 * on separate lines in one error output.
	 */
	private static final String LSEP = System.getProperty("line.separator");

	/**
	 * Constructor to initialize the operation class with his context
	 * 
	 * @param sc
	 *            Server Common information (ex: if operation is initiated
	 *            remotely, information about RHPS)
	 * @param BcOp
	 *            Base common operation information such as GridHomeConfig and
	 *            HomeConfigContainer objects
	 * @param ghOpCommImpl
	 *            GH operation common information
	 */
	public ClientOperationImpl(ServerCommon sc, BaseCommonOperation BcOp,
			GHOperationCommonImpl ghOpCommImpl) {
		m_serverCommon = sc;
		m_BcOp = BcOp;
		// The bundle is created and pointed at the oracle.gridhome.resources package once, before
		// any method looks up a message.
		m_msgBndl = MessageBundle.getMessageBundle("PrGo");
		m_msgBndl.setPackage("oracle.gridhome.resources");
		m_ghOpCommonImpl = ghOpCommImpl;
	}

	public ServerCommon getServerCommon() {
		return m_serverCommon;
	}

	/**
	 * This method is called from JMX on GHC to perform different checks needed
	 * for db move and upgrade operations
	 * 
	 */
	@Override
	public String moveDBSharedCheckGHC(String params, String args)
			throws GHException {
		// Args are parsed before anything else, so a malformed args string returns exception
		// output without touching the temp location or the params.
		Map<String, String> argsMap = null;
		// Process action arguments
		try {
			argsMap = m_serverCommon.processArgs(args);
		} catch (InvalidActionArgumentException e) {
			Trace.out("InvalidActionArgumentException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
		// setTempLocation parses params on its own, so params is parsed twice in this method.
		setTempLocation(params, args);
		try {
			Map<String, String> paramsMap = m_serverCommon
					.processParameters(params);
			// identify operation
			GHOperationType.METHOD action = null;
			// Verb and noun pick the action that valWcSharedness and the error messages depend on.
			// Only noun "database" with verb "move" or "upgrade" sets an action, and any other
			// combination leaves it null. Both values are needed, because equals is called on them
			// directly.
			String verb = paramsMap
					.get(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
			String noun = paramsMap
					.get(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
			if (noun.equals("database")) {
				if (verb.equals("move")) {
					action = GHOperationType.METHOD.MOVE_DATABASE;
				} else if (verb.equals("upgrade")) {
					action = GHOperationType.METHOD.UPGRADE_DATABASE;
				}
			}
			Trace.out("Running %s database operation", verb);
			String srcHomePath = argsMap
					.get(GridHomeOption.SOURCEHOME_PATH.toString());
			String swcName = argsMap.get(GridHomeOption.OLDWORKINGCOPY
					.toString());
			String pwcName = argsMap.get(GridHomeOption.NEWWORKINGCOPY
					.toString());
			String user = argsMap.get(GridHomeOption.USER.toString());
			String pwcPath = argsMap.get(GridHomeOption.PATH.toString());

			String isSrcSharedStr = paramsMap
					.get(InternalParameter.IS_SRC_SHARED.toString());
			// Only the exact string "TRUE" counts as shared, so "true" or "yes" mean not shared.
			// IS_SRC_SHARED must be present, because equals is called on it with no null check.
			boolean isSrcShared = isSrcSharedStr.equals("TRUE");
			String srcTypeStr = paramsMap
					.get(InternalParameter.SRC_STORAGE_TYPE.toString());
			StorageType srcType = StorageType.getEnumMember(srcTypeStr);

			String dstTypeStr = paramsMap.get(InternalParameter.STORAGE_TYPE
					.toString());
			// The destination storage type falls back to LOCAL when STORAGE_TYPE is absent.
			// Whether STORAGE_TYPE is present also chooses the first branch below.
			StorageType dstType = StorageType.LOCAL;
			if (dstTypeStr != null) {
				dstType = StorageType.getEnumMember(dstTypeStr);
			}
			String isDstSharedStr = paramsMap
					.get(InternalParameter.IS_DST_SHARED.toString());
			boolean isDstShared = false;
			if (isDstSharedStr != null) {
				isDstShared = isDstSharedStr.equals("TRUE");
			}
			// A home counts as managed unless an old working copy name is given. The same name,
			// when present, identifies the source to valWcSharedness in place of the source home
			// path.
			boolean isManagedHome = true;
			if (swcName != null) {
				isManagedHome = false;
			}
			String obase = argsMap.get(GridHomeOption.ORACLEBASE.toString());

			// The grid home client is fetched up front, but only the no-path branch uses it, to
			// probe for a disk group.
			GridHomeFactory ghFact = GridHomeFactory.getInstance();
			GridHomeClient ghc = ghFact.getGridHomeClient();
			// if a patched working copy exists, run the sharedness check
			// for it against the source home.
			if (dstTypeStr != null) {
				// With a recorded destination type and sharedness, the check compares them with
				// the source directly, and no path on this node is inspected.
				Trace.out("Patched working copy exists. Comparing the sharedness of source and destination");
				BaseOperationImpl.valWcSharedness(srcType, isSrcShared,
						dstType, isDstShared,
						((swcName != null) ? swcName : srcHomePath), pwcName,
						isManagedHome, action);
			} else if (null == pwcPath) {
				// get the disk group via GHC if user did not specify any path
				try {
					// If diskGroup() returns normally, the patched working copy will go on shared
					// storage, so no further sharedness check is made in this branch.
					ghc.diskGroup();
					Trace.out("GHC is configured with disk group, "
							+ "patched workingcopy will be on shared storage.");
				} catch (NotExistsException e) {
					Trace.out("GHC is not configured with disk group, hence path needs "
							+ "to be set to a default value under Oracle base.");
					// disk group is not configured via GHC
					// check the sharedness of the default location under
					// oracle base.
					isDstShared = BaseOperationImpl.isSharedPath(obase, user);
					Trace.out("oraclebase = " + obase + " as user " + user
							+ " " + "isShared?....." + isDstShared);
					if (isSrcShared && !isDstShared) {
						if (action.equals(GHOperationType.METHOD.MOVE_DATABASE)) {
							throw new OperationException(
									m_msgBndl.getMessage("1312", true));
						} else if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE)) {
							throw new OperationException(
									m_msgBndl.getMessage("1361", true));
						}
					}
				} catch (GridHomeClientException e) {
					Trace.out("Grid Home Client Exception: " + e.getMessage());
					// A client failure is wrapped as an OperationException so the shared catch
					// below turns it into exception output, the same as a sharedness failure.
					throw new OperationException(e.getMessage());
				}
			} else {
				// run the check to see if given path is on shared storage
				isDstShared = BaseOperationImpl.isSharedPath(pwcPath, user);
				Trace.out("path = " + pwcPath + " as user " + user + " "
						+ "isShared?....." + isDstShared);
				BaseOperationImpl.valWcSharedness(srcType, isSrcShared,
						StorageType.LOCAL, isDstShared,
						((swcName != null) ? swcName : srcHomePath), pwcName,
						isManagedHome, action);
			}

			Trace.out("Sharedness check for the destination path on GHC is performed.");
			// Success is reported only when no branch threw. Each catch below returns the
			// exception message as output instead of propagating it.
			return GridHomeActionResult.genSuccessOutput();
		} catch (ClusterUtilException e) {
			Trace.out("ClusterUtilException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (OperationException e) {
			Trace.out("OperationException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (UtilException e) {
			Trace.out("UtilException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (AdminHelperException e) {
			Trace.out("AdminHelperException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (ClusterException e) {
			Trace.out("ClusterException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (SoftwareModuleException e) {
			Trace.out("SoftwareModuleException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (NotExistsException e) {
			Trace.out("NotExistsException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * Sets the temp location on the grid home client if one is given in the
	 * parameters. Failures are ignored.
	 */
	private void setTempLocation(String params, String args) {
		// Parses params independently of the caller, so it can be called first in any handler. The
		// args argument is not read here.
		Map<String, String> paramsMap = m_serverCommon
				.processParameters(params);
		String tempLoc = paramsMap.get(InternalParameter.TEMP_LOC.toString());
		// The client is fetched even when TEMP_LOC is absent. A SoftwareModuleException or
		// NotExistsException from fetching the client or setting the location is only traced, so
		// the calling operation goes ahead without a temp location.
		try {
			GridHomeFactory ghFact = GridHomeFactory.getInstance();
			GridHomeClient ghc = ghFact.getGridHomeClient();
			if (null != tempLoc) {
				Trace.out("setting the temp Loc in client res " + tempLoc);
				ghc.setTempLocation(tempLoc);
			}
		} catch (SoftwareModuleException | NotExistsException e) {
			Trace.out("ignore exception for setting temploc "
					+ e.getMessage());
		}
	}

	/**
	 * Called initially from RHPC to validate the working copy arguments.
	 */
	@Override
	public String validateWCArgsGHC(String params, String args)
			throws GHException {
		Map<String, String> argsMap = null;
		try {
			// Args are parsed first, and a parse failure returns exception output before the temp
			// location is set.
			argsMap = m_serverCommon.processArgs(args);
		} catch (InvalidActionArgumentException e) {
			Trace.out("InvalidActionArgumentException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
		setTempLocation(params, args);
		Map<String, String> paramsMap = m_serverCommon
				.processParameters(params);
		// setTempLocation runs twice in this method, before and after params is parsed; each call
		// parses params again.
		setTempLocation(params, args);
		try {
			// GHValidation checks the parsed params and args together. Any GHValidationException
			// becomes exception output, and a normal return gives plain success output.
			GHValidation ghv = new GHValidation(paramsMap, argsMap);
			ghv.validateWCArgs();
		} catch (GHValidationException ve) {
			Trace.out("GHValidationException: " + ve.getMessage());
			return GridHomeActionResult.genExceptionOutput(ve.getMessage());
		}

		return GridHomeActionResult.genSuccessOutput();
	}

	/**
	 * This is invoked from GHC to create a Standalone Image
	 * 
	 * @throws GHException
	 */
	@Override
	public String addWorkingCopySNPGHC(String params, String args)
			throws GHException {
		WorkingCopySAOperationImpl wcSAOp;
		String retval;

		try {
			// The temp location is set inside the try, before the factory builds the operation.
			setTempLocation(params, args);
			OperationFactory opFact = OperationFactory.getInstance(
					m_BcOp.getGHOperationCommon(), m_msgBndl);
			// The factory returns an interface type and the cast reaches addInternalRHPC. If the
			// factory returned a different class, a ClassCastException would escape, because only
			// GHCommonException and OperationException are caught.
			wcSAOp = (WorkingCopySAOperationImpl) opFact
					.getWorkingCopyStandaloneOperation(params, args);

			// The operation's own result string is returned unchanged, so its format is decided by
			// addInternalRHPC.
			retval = wcSAOp.addInternalRHPC();
			return retval;
		} catch (GHCommonException e) {
			Trace.out("GHCommonException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (OperationException e) {
			Trace.out("OperationException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This method runs on GHC and register db home into GHC
	 * 
	 * @throws GHException
	 */
	@Override
	public String addDatabaseGHC(String params, String args) throws GHException {
		DatabaseOperationImpl dbOp;
		String retval;

		try {
			setTempLocation(params, args);
			OperationFactory opFact = OperationFactory.getInstance(
					m_BcOp.getGHOperationCommon(), m_msgBndl);
			// Same flow as the standalone image handler: the factory builds the database operation
			// from params and args, and addInternalRHPC runs the registration on this node.
			dbOp = (DatabaseOperationImpl) opFact.getDatabaseOperation(params,
					args);

			retval = dbOp.addInternalRHPC();
			return retval;
		} catch (GHCommonException e) {
			Trace.out("GHCommonException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (OperationException e) {
			Trace.out("OperationException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This method runs on GHC and applies datapatch
	 * 
	 * @throws GHException
	 */
	@Override
	public String applyDatapatchGHC(String params, String args)
			throws GHException {
		DatapatchOperationImpl dpOp;
		String retval;

		try {
			setTempLocation(params, args);
			OperationFactory opFact = OperationFactory.getInstance(
					m_BcOp.getGHOperationCommon(), m_msgBndl);
			// The datapatch operation reads everything it needs from params and args, and its
			// applyDatapatchGHC result is passed back unchanged.
			dpOp = (DatapatchOperationImpl) opFact.getDatapatchOperation(
					params, args);

			retval = dpOp.applyDatapatchGHC();

			return retval;
		} catch (GHCommonException e) {
			Trace.out("GHCommonException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (OperationException e) {
			Trace.out("OperationException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This method is called from JMX on GHC to create a working copy
	 * 
	 */
	@Override
	public String addWorkingCopyGHC(String params, String args)
			throws GHException {
		WorkingCopyOperationImpl wcOp;
		String retval;

		try {
			setTempLocation(params, args);

			OperationFactory opFact = OperationFactory.getInstance(
					m_BcOp.getGHOperationCommon(), m_msgBndl);
			// The same factory method is used for add and for delete. The handler chooses which
			// internal RHPC method runs, and here that is add.
			wcOp = (WorkingCopyOperationImpl) opFact.getWorkingCopyOperation(
					params, args);
			retval = wcOp.addInternalRHPC();

			return retval;
		} catch (GHCommonException e) {
			Trace.out("GHCommonException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (OperationException e) {
			Trace.out("OperationException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This method is called from JMX on GHC to delete a working copy
	 * 
	 */
	@Override
	public String deleteWorkingCopyGHC(String params, String args)
			throws GHException {
		WorkingCopyOperationImpl wcOp;
		String retval;

		try {
			setTempLocation(params, args);
			OperationFactory opFact = OperationFactory.getInstance(
					m_BcOp.getGHOperationCommon(), m_msgBndl);
			wcOp = (WorkingCopyOperationImpl) opFact.getWorkingCopyOperation(
					params, args);

			// Deletion runs through deleteInternalRHPC on a working copy operation built exactly
			// as for add.
			retval = wcOp.deleteInternalRHPC();

			return retval;
		} catch (GHCommonException e) {
			Trace.out("GHCommonException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (OperationException e) {
			Trace.out("OperationException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This method is called from JMX on GHC to move a database
	 * 
	 */
	@Override
	public String moveDatabaseGHC(String params, String args)
			throws GHException {
		DBPatchUpgradeOperationImpl mvDBOp;
		try {
			setTempLocation(params, args);
			// The DBPatchUpgradeOperationImpl is built even when it is not used for the move,
			// because its parameter parsing supplies the verb and noun. Both must be present,
			// since equals is called on them.
			mvDBOp = new DBPatchUpgradeOperationImpl(
					m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);
			String verb = mvDBOp
					.getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB
							.toString());
			String noun = mvDBOp
					.getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN
							.toString());
			// Only verb "movepdb" with noun "database" goes to the PDB move, which is built with
			// m_ghOpCommonImpl. Every other combination runs the ordinary database move.
			if (verb.equals("movepdb") && noun.equals("database")) {
				MovePDBOperationImpl movPdbOp = new MovePDBOperationImpl(
						m_ghOpCommonImpl, m_msgBndl, params, args);
				return movPdbOp.movePdbInternalRHPC();
			} else {
				return mvDBOp.moveInternalRHPC();
			}
		} catch (OperationException e) {
			Trace.out("OperationException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This method is the JMX endpoint for the zdtupgrade noun at the GHC layer.
	 */
	@Override
	public String zdtupgradeDatabaseGHC(String params, String args)
			throws GHException {
		Trace.out("handling ZDU request from RHPS ...");
		try {
			setTempLocation(params, args);
			// ZDUOperationImpl reads its inputs from params and args, and only an
			// OperationException is turned into exception output.
			ZDUOperationImpl upgradeDBOp = new ZDUOperationImpl(
					m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);
			return upgradeDBOp.zdtupgradeInternalRHPC();
		} catch (OperationException e) {
			Trace.out("ZDU failed due to OperationException: %s", e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This method is used to call copyFrom method in CopyOperationImpl from JMX
	 * on GHC
	 * 
	 */
	@Override
	public String copyFromGHC(String params, String args, String srcPath,
			String destPath, String nodes) throws GHException {
		CopyOperationImpl copyOp;

		try {
			setTempLocation(params, args);
			OperationFactory opFact = OperationFactory.getInstance(
					m_BcOp.getGHOperationCommon(), m_msgBndl);
			copyOp = (CopyOperationImpl) opFact.getCopyOperation(params, args);

			// The source path, destination path and node string are passed straight to copyFrom
			// and are not checked here.
			return copyOp.copyFrom(srcPath, destPath, nodes);
		} catch (GHCommonException e) {
			Trace.out("GHCommonException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (OperationException e) {
			Trace.out("OperationException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This method is called from JMX on GHC to call cleanup.
	 */
	@Override
	public String cleanupGHC(String params, String args) throws GHException {
		UserActionOperationImpl uaOp;

		try {
			// Unlike most handlers here, this one sets no temp location before the cleanup runs.
			OperationFactory opFact = OperationFactory.getInstance(
					m_BcOp.getGHOperationCommon(), m_msgBndl);
			uaOp = (UserActionOperationImpl) opFact.getUserActionOperation(
					params, args);

			return uaOp.cleanup();
		} catch (GHCommonException e) {
			Trace.out("GHCommonException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (OperationException e) {
			Trace.out("OperationException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This method is called from JMX on GHC to execute all user-specified
	 * actions for a value defined by imageTypeName and operationTypeName.
	 */
	@Override
	public String executeUserActionsGHC(String params, String args,
			String imageTypeName, String opTypeName, String arguments,
			Boolean isPre) throws GHException {
		UserActionOperationImpl uaOp;

		try {
			setTempLocation(params, args);
			OperationFactory opFact = OperationFactory.getInstance(
					m_BcOp.getGHOperationCommon(), m_msgBndl);
			uaOp = (UserActionOperationImpl) opFact.getUserActionOperation(
					params, args);

			// The first-node and last-node flags come from params. Each is true only for the exact
			// string "TRUE", and an absent flag counts as false.
			String isFisrtNodeStr = uaOp
					.getParamValue(InternalParameter.IS_FIRST_NODE.toString());
			String isLastNodeStr = uaOp
					.getParamValue(InternalParameter.IS_LAST_NODE.toString());
			boolean isFirstNode = false;
			boolean isLastNode = false;

			if (isFisrtNodeStr != null) {
				isFirstNode = isFisrtNodeStr.equals("TRUE");
			}

			if (isLastNodeStr != null) {
				isLastNode = isLastNodeStr.equals("TRUE");
			}

			Trace.out("isFisrtNodeStr : " + isFisrtNodeStr + " isLastNodeStr : "
					+ isLastNodeStr);

			// The fifth argument is passed as null. The isPre flag and the user action selectors
			// come through unchanged from the caller.
			return uaOp.executeUserActionsInternal(imageTypeName, opTypeName,
					arguments, isPre, null, isFirstNode, isLastNode);
		} catch (GHCommonException e) {
			Trace.out("GHCommonException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (OperationException e) {
			Trace.out("OperationException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	// fetches the home info of the source home from GHC
	@Override
	public String fetchSRCHomeInfoGHC(String params, String args)
			throws GHException {
		// The params map produced here is discarded; only the args map is used below.
		setTempLocation(params, args);
		m_serverCommon.processParameters(params);
		Map<String, String> argsMap = null;
		try {
			argsMap = m_serverCommon.processArgs(args);
		} catch (InvalidActionArgumentException e) {
			Trace.out("InvalidActionArgumentException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
		String srcHome = (String) argsMap.get(GridHomeOption.SOURCEHOME_PATH
				.toString());
		// When no source home path is given, the CRS home from Util is used, and that same path is
		// echoed back as "srcHome=".
		try {
			// get the unmanaged home path
			if (null == srcHome) {
				// default to the CRS home
				srcHome = new Util().getCRSHome();
			}
			Trace.out("It is a unmanaged home..." + srcHome);

			// A fresh BaseOperationImpl gathers the home details into a map. The lines below read
			// fixed keys from that map and trace them.
			Map<String, String> srcInfo = new BaseOperationImpl(
					m_BcOp.getGHOperationCommon(), m_msgBndl, params, args)
					.fetchSRCHomeInfo(srcHome);

			String srcVer = srcInfo.get("srcHomeVer");
			Trace.out("Unmanaged home version is..." + srcVer);
			String srcHomeUsr = srcInfo.get("srcHomeUser");
			Trace.out("Unmanaged home user is..." + srcHomeUsr);
			String isSharedPath = srcInfo.get("srcHomeShared");
			Trace.out("Unmanaged home is shared path..." + isSharedPath);
			String srcBugNumbers = srcInfo.get("srcHomeBugNums");
			Trace.out("Unmanaged home bug nums are..." + srcBugNumbers);
			String srcGroups = srcInfo.get("srcHomeGroups");
			Trace.out("Unmanaged home groups are..." + srcGroups);
			String srcObase = srcInfo.get("srcHomeOBase");
			Trace.out("Oraclebase is..." + srcObase);

			// get the oracle inventory path
			String oraInventory = srcInfo.get("oraInventory");
			Trace.out("Unmanaged home inventory is ..." + oraInventory);

			// get the cluster name
			String clientName = srcInfo.get("srcHomeClusterName");
			Trace.out("Unmanaged home client is ..." + clientName);

			// get the cluster nodes
			String clusterNodes = srcInfo.get("srcHomeClusterNodes");
			Trace.out("Unmanaged home clusterNodes is ..." + clusterNodes);

			// get the hub nodes
			String hubNodes = srcInfo.get("srcHomeHubNodes");
			Trace.out("Unmanaged home hubnodes is ..." + hubNodes);

			// get the cluster class
			String clusterClass = srcInfo.get("clusterClass");
			Trace.out("Unmanaged home cluster class is ..." + clusterClass);

			// get the cluster mode
			String clusterMode = srcInfo.get("clusterMode");
			Trace.out("Unmanaged home cluster mode is ..." + clusterMode);

			// get the cluster type
			String clusterType = srcInfo.get("clusterType");
			Trace.out("Unmanaged home cluster type is ..." + clusterType);

			// get the local node Name
			String localNode = srcInfo.get("node");
			if ((localNode != null) && !localNode.isEmpty()) {
				Trace.out("Unmanaged SIDB home is on node ..." + localNode);
			}

			// get the base type
			String baseType = srcInfo.get("baseType");
			Trace.out("Unmanaged home base type is ..." + baseType);

			// Each entry is built by string concatenation, so a key missing from srcInfo is sent
			// as the text "null". Example: a map with no "node" entry produces "node=null".
			return GridHomeActionResult.genSuccessRetValue("srcHomeShared="
					+ isSharedPath, "srcHomeVer=" + srcVer, "srcHomeUser="
					+ srcHomeUsr, "oraInventory=" + oraInventory,
					"srcHomeBugNums=" + srcBugNumbers, "srcHomeGroups="
							+ srcGroups, "srcHomeClusterName=" + clientName,
					"clusterClass=" + clusterClass, "clusterMode="
							+ clusterMode, "clusterType=" + clusterType,
					"srcHomeClusterNodes=" + clusterNodes,
					"srcHomeHubNodes=" + hubNodes, "srcHomeOBase=" + srcObase,
					"baseType=" + baseType, "node=" + localNode, "srcHome="
							+ srcHome);
		} catch (OperationException | UtilException e) {
			Trace.out("Exception: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * Gathers database and patch facts about a home into a key=value result. It lists the
	 * databases configured on the home and, when a software version is given, collects patches,
	 * non-rolling patches and bug numbers on a chosen node. It can run a prerequisite bug check,
	 * and it can report whether a named database belongs to the home along with details about it.
	 */
	@Override
	public String fetchDBInfoGHC(String params, String args) throws GHException {
		Map<String, String> paramsMap = m_serverCommon
				.processParameters(params);
		Map<String, String> argsMap = null;
		try {
			argsMap = m_serverCommon.processArgs(args);
		} catch (InvalidActionArgumentException e) {
			Trace.out("InvalidActionArgumentException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
		try {
			// Every flag read here is later compared with the exact string "TRUE", except
			// IS_ADD_IMG in the non-rolling check, which is parsed with Boolean.valueOf and so
			// also accepts "true".
			String dbhome = paramsMap.get(InternalParameter.DB_HOME.toString());
			String dbVersionStr = paramsMap
					.get(InternalParameter.DBSW_VER.toString());
			String dbOwner = paramsMap
					.get(InternalParameter.WC_OWNER.toString());
			String isQueryWC = paramsMap.get(InternalParameter.IS_QUERY_WC
					.toString());
			String isAddDB = paramsMap.get(InternalParameter.IS_ADD_DB
					.toString());
			String isAddImg = paramsMap.get(InternalParameter.IS_ADD_IMG
					.toString());
			String isAddWC = paramsMap.get(InternalParameter.IS_ADD_WC
					.toString());
			String isMovDB = paramsMap.get(InternalParameter.IS_MOV_DB
					.toString());
			String dbName = argsMap.get(GridHomeOption.DBNAME.toString());
			String dbFilePath = argsMap.get(GridHomeOption.DBFILE.toString());
			String wcName = argsMap
					.get(GridHomeOption.WORKINGCOPY.toString());
			String newWcName = argsMap
					.get(GridHomeOption.NEWWORKINGCOPY.toString());
			String verb = paramsMap
					.get(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
			String noun = paramsMap
					.get(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
			String wcNodeListStr = paramsMap.get(InternalParameter.WC_NODELIST
					.toString());
			String bugCheck = paramsMap.get(InternalParameter.BUG_CHECK
					.toString());
			String siteVerStr = paramsMap.get(InternalParameter.SITE_VERSION
					.toString());

			// gather database patch info
			OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl();
			String oracleHome = "";

			// get the oracle home info for the upgrade database operation
			if (noun.equals("database") && verb.equals("upgrade")) {
				Trace.out("Running upgrade database operation");
				oracleHome = dbHomeImpl.getOracleHome(dbName);
			}

			// The list of configured databases is collected whatever the flags are, and it is
			// reported through its List.toString form.
			List<String> dbNameList = dbHomeImpl.getDatabaseNames(dbhome);
			Trace.out("list of configured databases = " + dbNameList.toString());

			String wcLocalNode;

			// These three default to empty strings, so their entries are still present, but empty,
			// when DBSW_VER is absent and every query is skipped.
			String patches = "";
			String nonrollingPatches = "";
			String wcBugNums = "";	
			try {

				if (dbVersionStr != null) {
					// The query node is the local node when WC_NODELIST is absent or empty.
					// Otherwise it is the first entry, so "n2,n3" gives "n2".
					if ((wcNodeListStr == null) || wcNodeListStr.isEmpty()) {
						wcLocalNode = Cluster.getLocalNode();
					} else {
						wcLocalNode = wcNodeListStr.split(",")[0];
					}

					// for move, find a node on which the home exists
					if ((isMovDB != null) && (isMovDB.equals("TRUE"))) {

						// For a move, the home has to exist on the query node. Its presence is
						// tested by looking for the oracle binary under bin of the home.
						String HPath = (dbhome + "/bin/oracle");
						FileAndDirectoryUtil hPathUtl = new FileAndDirectoryUtil(
								HPath);
						boolean isPathExist = false;
						try {

							if (hPathUtl.exists(wcLocalNode)) {
								Trace.out("path exist on node " + wcLocalNode);
								isPathExist = true;

							}
						} catch (FileAndDirectoryException ex) {
							Trace.out("exception while checking path present : "
									+ ex.getMessage());
						}

						// If the first node lacks the binary, the other cluster nodes are tried in
						// Cluster.getNodes order and the first that has it wins. If none has it,
						// the original node is kept. An existence check that throws counts as not
						// found.
						if (!isPathExist) {
							String[] nodes = Cluster.getNodes();
							List<String> nodeList = new ArrayList<String>(
									Arrays.asList(nodes));
							nodeList.remove(wcLocalNode);
							for (String node : nodeList) {
								try {
									if (hPathUtl.exists(node)) {
										Trace.out("path exist on node " + node);
										wcLocalNode = node;
										break;
									} else {
										Trace.out(" path not exist on node "
												+ node);
									}
								} catch (FileAndDirectoryException ex) {
									Trace.out("exception while checking path exist : "
											+ ex.getMessage());
								}
							}
						}
					}

					Trace.out("The queries will be run on node: " + wcLocalNode);
					Version dbVersion = Version.getVersion(dbVersionStr);

					// Patches are collected for a working copy query, image add, database add,
					// database move, or a database zdtupgrade.
					if ((isQueryWC != null && isQueryWC.equals("TRUE"))
							|| (isAddImg != null && isAddImg.equals("TRUE"))
							|| (isAddDB != null && isAddDB.equals("TRUE"))
							|| (isMovDB != null && isMovDB.equals("TRUE"))
							|| (noun.equals("database") && verb.equals("zdtupgrade"))) {
						// get the patches on the oracle home
						patches = dbHomeImpl.getIdPatches(wcLocalNode,
								dbhome, dbVersion, dbOwner, false);

						// Non-rolling patches are worked out only for image add with a non-blank
						// patch list, by testing each comma-separated patch. Example: "111,222"
						// with 222 non-rolling leaves a list holding only 222, which
						// strListToList2 formats. An empty list gives "".
						if ((patches != null)
								&& !patches.trim().isEmpty()
								&& Boolean.valueOf(isAddImg)) {
							// find the non-rolling patches on the oracle home
							List<String> nonrollingList = new ArrayList<String>();
							for (String patch : patches.split(",")) {
								if (!dbHomeImpl.isRollingPatch(patch, dbhome,
										dbOwner, wcLocalNode)) {
									nonrollingList.add(patch);
								}
							}
							nonrollingPatches = nonrollingList.isEmpty() ? "" : Utils
									.strListToList2(nonrollingList);
						}
					}

					// Bug numbers use the same triggers as patches, except that a database move
					// counts only when IS_ADD_WC is not "TRUE".
					if (((isQueryWC != null && isQueryWC.equals("TRUE"))
							|| (isAddDB != null && isAddDB.equals("TRUE"))
							|| (isAddImg != null && isAddImg.equals("TRUE")) 
							|| (isMovDB != null && isMovDB.equals("TRUE") 
									&& ((isAddWC == null) || !isAddWC.equals("TRUE"))) 
							|| (noun.equals("database") && verb
							.equals("zdtupgrade")))) {
						wcBugNums = dbHomeImpl.getBugNumbers(wcLocalNode,
								dbhome, dbVersion, dbOwner, false);
					}
					
					Trace.out("bugCheck %s", bugCheck);
					
					// The prerequisite bug check needs BUG_CHECK to be exactly "TRUE" and a site
					// version. The database file path is set on the home object before the check
					// uses it.
					if ("TRUE".equals(bugCheck) && (null != siteVerStr)) {
						Version siteVer = Version.getVersion(siteVerStr);
						dbHomeImpl.setdbpath(dbFilePath);
						dbHomeImpl.checkPrereqBugs(dbVersionStr, dbOwner,
								dbhome, dbName, siteVer, false, null, null);
					}
				}
			} catch (ClusterException e) {
				Trace.out("ClusterException while trying Cluster.getLocalNode(): "
						+ e.getMessage());
				return GridHomeActionResult.genExceptionOutput(m_msgBndl
						.getMessage("1364", true, wcName) + LSEP
						+ e.getMessage());
			} catch (SoftwareHomeException e) {
				Trace.out("SoftwareHomeException while getting patch info: %s ",
						e.getMessage());
				return GridHomeActionResult.genExceptionOutput(e.getMessage());
			}

			Trace.out("applied patches=%s", patches);
			Trace.out(3, "bugNum = " + wcBugNums);

			// check whether the database belongs to the home
			List<String> resultList = new ArrayList<String>();
			String isDbExistOnWC = null;
			// Membership is checked only when no working copy is being added, when the working
			// copy name is absent or differs from the new one, and when a database name is given.
			// Otherwise isDbExistOnWC stays null and is sent as "isDbExistOnWC=null".
			if (((isAddWC == null) || !isAddWC.equals("TRUE"))
					&& ((wcName == null) || !wcName.equals(newWcName))
					&& dbName != null) {
				Trace.out("Checking for existence of datbase " + dbName);
				try {
					if (dbHomeImpl.isDBBelongsToDBHome(dbhome, dbName)) {
						isDbExistOnWC = "TRUE";
						Trace.out("retrieving info about database %s", dbName);
						// For a member database, the helper is asked for its details with the
						// database name and "TRUE". A failure result is returned unchanged. On
						// success each returned pair is copied ahead of the fixed entries below.
						RHPHelper rhphelper = new RHPHelper();
						String retval = rhphelper
								.getDBInfo(new ArrayList<String>(Arrays.asList(
										dbName, String.valueOf("TRUE"))));
						Trace.out("RHPHelper.getDBInfo() returned : %s", retval);

						GridHomeActionResult result = new GridHomeActionResult(
								retval);
						if (!result.isSuccess()) {
							return retval;
						}
						Map<String, String> dbInfo = result
								.getReturnValues();
						for (String key : dbInfo.keySet()) {
							resultList.add((key + "=" + dbInfo.get(key)));
						}
					} else {
						Trace.out("DB %s does not belong to this home", dbName);
						isDbExistOnWC = "FALSE";
					}
				} catch (SoftwareHomeException she) {
					// During database add, a failure whose message contains PRGH-1015 is only
					// traced, and isDbExistOnWC stays null. Any other membership failure is
					// returned as exception output.
					if ((isAddDB != null) && (isAddDB.equals("TRUE"))
							&& she.getMessage().contains("PRGH-1015")) {
						Trace.out("ignorable add database exception: "
								+ she.getMessage());
					} else {
						return GridHomeActionResult.genExceptionOutput(she
								.getMessage());
					}
				} catch (GridHomeActionException | RHPHelperException e) {
					Trace.out(
							"failed to retrieve DB info due to %s : %s",
							e.getClass().getName(),
							 e.getMessage());

					return GridHomeActionResult.genExceptionOutput(e.getMessage());
				}
			}
			// These six entries always follow any database detail entries, whatever branches ran
			// above.
			resultList.add("dbnames=" + dbNameList.toString());
			resultList.add("idPatches=" + patches);
			resultList.add("nonrollingPatchList=" + nonrollingPatches);
			resultList.add("isDbExistOnWC=" + isDbExistOnWC);
			resultList.add("wcBugNumbers=" + wcBugNums);
			resultList.add("homePath=" + oracleHome);

			return GridHomeActionResult.genSuccessRetValue(resultList
					.toArray(new String[0]));

		} catch (ConfigurationException e) {
			Trace.out("ConfigurationException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (SoftwareHomeException e) {
			Trace.out("SoftwareHomeException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This method is called from JMX Client on GHC to run the command on the
	 * given nodes, or on the local node if none are given.
	 * 
	 */
	@Override
	public String runCommandGHC(String params, String args, String cmd,
			String cmdArgs, String nodes) throws GHException {
		try {
			setTempLocation(params, args);
			Trace.out("Running the command " + cmd + " on GHC using JMX ...");
			// Both strings are converted to arrays up front. The nodes string is then tested for
			// emptiness, so it must not be null.
			String[] cmdArgsArr = Utils.convertStringToArray(cmdArgs);
			String[] nodesArr = Utils.convertStringToArray(nodes);

			RemoteFactory remoteFactory = RemoteFactory.getInstance();
			ExecCommand execCommand = remoteFactory.getExecCommand();
			// An empty node string runs the command only on the local node. Otherwise it runs on
			// every node in the converted array.
			if (nodes.isEmpty()) {
				execCommand.runCmd(cmd, cmdArgsArr,
						new String[] { Cluster.getLocalNode() });
			} else {
				execCommand.runCmd(cmd, cmdArgsArr, nodesArr);
			}
		} catch (ExecException e) {
			Trace.out("ExecException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (InvalidArgsException e) {
			Trace.out("InvalidArgsException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (ClusterException e) {
			Trace.out("ClusterException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (CompositeOperationException e) {
			Trace.out("CompositeOperationException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
		// Success output is reached only when runCmd returns without any of the four caught
		// exceptions.
		return GridHomeActionResult.genSuccessOutput();
	}

	/**
	 * This method is called from JMX on GHC to run the command described by
	 * the parameters.
	 */
	@Override
	public String runCommandGHC(String params, String args) throws GHException {
		Trace.out("handling runCommand JMX request from RHPS ...");
		try {
			setTempLocation(params, args);
			// In this variant the command comes from params through
			// BaseOperationImpl.executeCommand, and its result string is returned as it is.
			BaseOperationImpl baseOp = new BaseOperationImpl(
					m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);
			String result = baseOp.executeCommand();
			Trace.out("result : %s", result);
			return result;
		} catch (OperationException e) {
			Trace.out("runCommand JMX request from RHPS failed with : %s", e);
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This method is called from JMX Client on GHC to get info related to
	 * Cluster Nodes, Idpatches and bugNumbers of Grid Infrastructure
	 * 
	 */
	@Override
	public String fetchGIInfoGHC(String params, String args) throws GHException {
		Map<String, String> paramsMap = m_serverCommon
				.processParameters(params);
		Map<String, String> argsMap = null;
		String wcName;
		String[] clusterNodes = null;
		String[] allClusterNodes = null;
		String wcHome = null;
		String verStr = null;
		String wcOwner = null;
		String wcBugNums = null;
		String idPatches = null;
		String clNodesRoles = "";
		// isDHCP is never changed below, so isDHCPEnabled is always reported as "false".
		String isDHCP = "false";
		// Built with the no-argument constructor. This value, and not a version read from params,
		// drives the flex checks and the CRS home lookup below.
		Version localVer = new Version();
		boolean isExtendedClustInfo = false;
		String isGNSConfigured;

		try {
			argsMap = m_serverCommon.processArgs(args);
		} catch (InvalidActionArgumentException e) {
			Trace.out("InvalidActionArgumentException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
		String clNodes;
		String allClNodes;
		try {
			wcName = argsMap.get(GridHomeOption.WORKINGCOPY.toString());
			wcHome = paramsMap.get(InternalParameter.DB_HOME.toString());
			verStr = paramsMap.get(InternalParameter.DBSW_VER.toString());
			wcOwner = paramsMap.get(InternalParameter.WC_OWNER.toString());
			String isExtended = paramsMap
					.get(InternalParameter.IS_EXTENDED_INFO.toString());
			// Extended cluster information is gathered only when IS_EXTENDED_INFO is exactly
			// "TRUE".
			isExtendedClustInfo = ((isExtended != null) && ("TRUE"
					.equals(isExtended))) ? true : false;

			// Active nodes feed "clusterNodes" and every node name feeds "allClusterNodes", so the
			// two lists can differ when a node is down.
			clusterNodes = new ClusterUtil().getActiveNodes();
			allClusterNodes = new ClusterUtil().getNodeNames();

			String localHostName = null;
			try {
				localHostName = new Util().getLocalHostName();
			} catch (UtilException e) {
				Trace.out("InvalidActionArgumentException: " + e.getMessage());
				return GridHomeActionResult.genExceptionOutput(e.getMessage());
			}
			// Compose cluster nodes string
			// Make sure local node comes first
			StringBuffer result = new StringBuffer();
			result.append(localHostName).append(",");
			for (int i = 0; i < clusterNodes.length; ++i) {
				if (!(clusterNodes[i]).equals(localHostName)) {
					result.append(clusterNodes[i]).append(",");
				}
			}
			result.deleteCharAt(result.length() - 1);
			clNodes = result.toString();
			Trace.out("list of cluster nodes = " + clNodes);

			// Compose all cluster nodes string
			// Make sure local node comes first
			result = new StringBuffer();
			result.append(localHostName).append(",");
			for (int i = 0; i < allClusterNodes.length; ++i) {
				if (!(allClusterNodes[i]).equals(localHostName)) {
					result.append(allClusterNodes[i]).append(",");
				}
			}
			result.deleteCharAt(result.length() - 1);
			allClNodes = result.toString();
			Trace.out("list of all cluster nodes = " + allClNodes);
			Trace.out("isDHCP: %s", isDHCP);
			Trace.out("verStr: %s", verStr);

			// GI bug numbers and patches are fetched only for a non-blank version string.
			// Otherwise both stay null and are reported as the text "null".
			if (verStr != null && !verStr.trim().isEmpty()) {
				OracleGIHomeImpl giHomeImpl = new OracleGIHomeImpl();
				try {
					wcBugNums = giHomeImpl.getBugNumbers(wcHome, verStr,
							wcOwner);
					idPatches = giHomeImpl.getIdPatches(wcHome, verStr,
							wcOwner);
				} catch (SoftwareHomeException e) {
					Trace.out("SoftwareHomeException: " + e.getMessage());
					// A patch query failure is reported as message 1364 naming the working copy,
					// followed by the underlying error on its own line.
					return GridHomeActionResult.genExceptionOutput(m_msgBndl
							.getMessage("1364", true, wcName) + LSEP
							+ e.getMessage());
				}
			}
			GNSFactory gnsFact = GNSFactory.getInstance();

			Trace.out("Getting GNS configuration");
			// Reported as "true" or "false" through String.valueOf of the boolean.
			isGNSConfigured = String.valueOf(gnsFact.isGNSConfigured());
			Trace.out("Is GNS Configured : %s", isGNSConfigured);

			Trace.out("Get cluster node roles");
			ClusterwareInfo cInfo = new ClusterwareInfo();
			StringBuffer clNodesRolesBuf = new StringBuffer();
			boolean isFlex = false;
			try {
				OperationFactoryImpl opFact = OperationFactoryImpl.getInstance(
						m_ghOpCommonImpl, m_msgBndl);
				BaseOperationImpl baseOp = opFact
						.getBaseOperationImpl(params, args);

				// The flex test depends on the version. Below 12c it is never flex. From 12c up to
				// but not including 12.2, the cluster mode must be FLEX. From 12.2 on, the cluster
				// type must be FLEX.
				if (Version.isPre122(localVer)) {
					if (!Version.isPre12c(localVer)) {
						ClusterMode clusterMode = baseOp.getClusterMode(null,
								localVer, null);
						if (clusterMode == ClusterMode.FLEX) {
							isFlex = true;
						}
					}
				} else {
					ClusterType clusterType = baseOp.getClusterType(null,
							localVer, null);
					if (clusterType == ClusterType.FLEX) {
						isFlex = true;
					}
				}
			} catch (GHCommonException | OperationException e) {
				Trace.out("%s: %s", e.getClass().getSimpleName(),
						e.getMessage());
				return GridHomeActionResult.genExceptionOutput(e.getMessage());
			}

			// Only a flex cluster gets roles, written as name:role pairs joined by commas with the
			// last comma removed. For any other cluster, clusterNodesRoles stays empty.
			if (isFlex) {
				String crsHome = cInfo.getCRSHome(localVer);
				Map<String, NodeRole> nodesRolesMap = cInfo
						.getClusterNodeActiveRoles(crsHome);

				for (Map.Entry<String, NodeRole> nodeRoleMap : nodesRolesMap
						.entrySet()) {
					clNodesRolesBuf.append(nodeRoleMap.getKey())
							.append(":")
							.append(nodeRoleMap.getValue().getRoleStr())
							.append(",");
				}
				clNodesRolesBuf.deleteCharAt(clNodesRolesBuf.length() - 1);
				clNodesRoles = clNodesRolesBuf.toString();
			}
		} catch (ClusterUtilException | InstallException
				| VIPNotFoundException e) {
			Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (SoftwareModuleException e) {
			Trace.out("SoftwareModuleException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
		FullVersion fvers = null;

		// list to hold the response which will be returned by JMX in the
		// correct format.
		List<String> resultList = new ArrayList<String>();

		try {
			// The full version is read after the node and role data, and a failure here discards
			// that data and returns exception output.
			fvers = new FullVersion();
			Trace.out("Full version " + fvers.toString());
		} catch (FullVersionException e) {
			Trace.out("failed to retrieve local cluster info due to %s : %s",
					e.getClass().getName(),  e.getMessage());

			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}

		// extended cluster info is fetched only when requested
		if (isExtendedClustInfo) {
			try {
				RHPHelper rhphelper = new RHPHelper();
				String retval = rhphelper
						.getClusterInfo(new ArrayList<String>());
				Trace.out("RHPHelper.getClusterInfo() returned : %s", retval);

				GridHomeActionResult result = new GridHomeActionResult(retval);
				if (!result.isSuccess()) {
					return retval;
				}

				Map<String, String> clusterInfo = result.getReturnValues();
				for (String key : clusterInfo.keySet()) {
					resultList.add((key + "=" + clusterInfo.get(key)));
				}
			} catch (GridHomeActionException | RHPHelperException e) {
				Trace.out(
						"failed to retrieve local cluster info due to %s : %s",
						e.getClass().getName(),
						 e.getMessage());

				return GridHomeActionResult.genExceptionOutput(e.getMessage());
			}
		}

		// add all other entries
		resultList.add("clusterNodes=" + clNodes);
		resultList.add("allClusterNodes=" + allClNodes);
		resultList.add("clusterNodesRoles=" + clNodesRoles);
		resultList.add("isDHCPEnabled=" + isDHCP);
		resultList.add("wcBugNumbers=" + wcBugNums);
		resultList.add("idPatches=" + idPatches);
		resultList.add("isGNSConfigured=" + isGNSConfigured);

		// IS_DX_CAPABLE is always sent as TRUE, and clientFullVers carries the full version read
		// above.
		resultList.add("IS_DX_CAPABLE=TRUE");
		resultList.add("clientFullVers=" + fvers.toString());

		return GridHomeActionResult.genSuccessRetValue(resultList
				.toArray(new String[0]));
	}

	/**
	 * Validate if GHC is not running on the node.
	 * 
	 * @throws GHException
	 */
	@Override
	public String validateGHCNotRunningGHC(String params, String args)
			throws GHException {
		String status;
		boolean isGHCRunning = false;
		try {
			GridHomeFactory ghFact = GridHomeFactory.getInstance();
			// A running client is the failure case. The status is built from the EXCEPTION marker
			// followed by PrGo message 1276, while a stopped client gives plain success output.
			isGHCRunning = ghFact.getGridHomeClient().isRunning();

			if (isGHCRunning) {
				status = GridHomeActionResult
						.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
						+ GridHomeActionResult
								.generateOutput("PrGo", "1276", true);
			} else {
				status = GridHomeActionResult.genSuccessOutput();
			}
			return status;
		} catch (SoftwareModuleException e) {
			Trace.out("SoftwareHomeException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (NotExistsException e) {
			Trace.out("NotExistsException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This method is called from JMX on GHC to move a GI Home
	 * 
	 */
	@Override
	public String moveGIHomeGHC(String params, String args) throws GHException {
		GIHomeOperationImpl mvGIOp;

		try {
			setTempLocation(params, args);
			OperationFactory opFact = OperationFactory.getInstance(
					m_BcOp.getGHOperationCommon(), m_msgBndl);
			// The factory builds the GI home operation, and its moveInternalRHPC result is
			// returned as it is.
			mvGIOp = (GIHomeOperationImpl) opFact.getGIHomeOperation(params,
					args);

			return mvGIOp.moveInternalRHPC();
		} catch (GHCommonException e) {
			Trace.out("GHCommonException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (OperationException e) {
			Trace.out("OperationException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * Returns the table's string form as the single value "activeOperationTable". It takes no
	 * params, sets no temp location and has no failure path of its own.
	 */
	@Override
	public String fetchActiveOperationTableGHC() throws GHException {
		ActiveOperationTable activeOT = ActiveOperationTable.getInstance(
				m_ghOpCommonImpl, m_msgBndl);

		String aot = activeOT.toString();

		return GridHomeActionResult.genSuccessRetValue("activeOperationTable="
				+ aot);
	}

	/**
	 * Builds a working copy operation from params and args and runs addnodesDBHome with true. An
	 * OperationException is traced in full and returned as exception output.
	 */
	@Override
	public String addnodesDBHomeGHC(String params, String args)
			throws GHException {
		WorkingCopyOperationImpl wcOp;
		try {
			setTempLocation(params, args);
			wcOp = new WorkingCopyOperationImpl(m_BcOp.getGHOperationCommon(),
					m_msgBndl, params, args);
			return wcOp.addnodesDBHome(true);
		} catch (OperationException e) {
			Trace.out(e);
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * Mirror of the add-nodes handler, calling deletenodesDBHome with true on a working copy
	 * operation built the same way.
	 */
	@Override
	public String deletenodesDBHomeGHC(String params, String args)
			throws GHException {
		WorkingCopyOperationImpl wcOp;
		try {
			setTempLocation(params, args);
			wcOp = new WorkingCopyOperationImpl(m_BcOp.getGHOperationCommon(),
					m_msgBndl, params, args);
			return wcOp.deletenodesDBHome(true);
		} catch (OperationException e) {
			Trace.out(e);
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * Adds or removes instances of the named database on this node by resolving the database's
	 * home and owner first. The verb decides the direction.
	 */
	@Override
	public String addOrDeleteNodes4DBGHC(String params, String args)
			throws GHException {
		setTempLocation(params, args);
		Map<String, String> paramsMap = m_serverCommon
				.processParameters(params);
		Map<String, String> argsMap = null;
		try {
			argsMap = m_serverCommon.processArgs(args);
		} catch (InvalidActionArgumentException e) {
			Trace.out("JMX request from RHPS to add or delete db instance failed with : %s", e);
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
		// Only the exact verb "addnode" means add. Any other verb, including a missing one, is
		// treated as delete.
		boolean isAdd = "addnode".equals(paramsMap
				.get(InternalParameter.RHPCTL_CMDLINE_VERB.toString()));
		String dbName = argsMap.get(GridHomeOption.DBNAME.toString());
		String dbHome = null;
		oracle.cluster.database.Database db = null;
		DatabaseFactory df = null;
		try {
			df = DatabaseFactory.getInstance();
			// The database object is looked up by name and its own version. Its Oracle home then
			// gives the owning user, read with a null second argument, before the local add or
			// delete runs.
			db = df.getDatabase(dbName, df.getDatabaseVersion(dbName));
			dbHome = db.getOracleHome();
			String user = new Util().getOracleUser(dbHome, null);
			DatabaseOperationImpl dbOp = new DatabaseOperationImpl(
					m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);
			return dbOp.addDeleteNodeLocal(dbName, dbHome, user, isAdd);
		} catch (DatabaseException | NotExistsException | OperationException
				| UtilException e) {
			Trace.out("JMX request from RHPS to add or delete db instance failed with %s : %s",
					e.getClass().getName(), e);
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (SoftwareModuleException e) {
			Trace.out("JMX request from RHPS to add or delete db instance failed with SoftwareModuleException : %s", e);
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}
	
	/**
	 * This method is called from JMX on GHC to execute _importInto command
	 * 
	 */
	@Override
	public String importIntoImageGHC(String params, String args)
			throws GHException {
		setTempLocation(params, args);
		try {
			// The image operation reads its inputs from params and args, and internalImportInto
			// does the import on this node.
			ImageOperationImpl op = new ImageOperationImpl(
					m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);
			return op.internalImportInto();
		} catch (OperationException e) {
			Trace.out(e);
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This method is called from JMX on GHC to execute _delete command
	 * 
	 */
	@Override
	public String deleteImageGHC(String params, String args) throws GHException {
		setTempLocation(params, args);
		try {
			ImageOperationImpl op = new ImageOperationImpl(
					m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);
			// Image deletion uses the same constructor as import and calls deleteInternalRHPC
			// instead.
			return op.deleteInternalRHPC();
		} catch (OperationException e) {
			Trace.out(e);
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/*
	 * This method is used to add nodes to grid infrastructure
	 */
	@Override
	public String addnodesClusterGHC(String params, String args)
			throws GHException {
		setTempLocation(params, args);
		try {
			WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(
					m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);
			// GI add-node work is done by addnodesGI on a working copy operation built from params
			// and args.
			return wcOp.addnodesGI();
		} catch (OperationException e) {
			Trace.out(e);
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * Builds a BaseOperationImpl through OperationFactoryImpl with m_ghOpCommonImpl and records
	 * the operation in the client active operation table. Factory and operation failures both
	 * become exception output.
	 */
	@Override
	public String insertIntoActiveOTGHC(String params, String args)
			throws GHException {
		setTempLocation(params, args);
		try {
			OperationFactoryImpl opFact = OperationFactoryImpl.getInstance(
					m_ghOpCommonImpl, m_msgBndl);
			BaseOperationImpl baseOp = opFact.getBaseOperationImpl(params, args);
			return baseOp.insertIntoRHPCActiveOT();
		} catch (GHCommonException e) {
			Trace.out("GHCommonException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (OperationException e) {
			Trace.out("OperationException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * Counterpart of the insert handler: the operation built the same way removes itself from the
	 * client active operation table.
	 */
	@Override
	public String removeFromActiveOTGHC(String params, String args)
			throws GHException {
		setTempLocation(params, args);
		try {
			OperationFactoryImpl opFact = OperationFactoryImpl.getInstance(
					m_ghOpCommonImpl, m_msgBndl);
			BaseOperationImpl baseOp = opFact.getBaseOperationImpl(params, args);
			return baseOp.removeFromRHPCActiveOT();
		} catch (GHCommonException e) {
			Trace.out("GHCommonException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (OperationException e) {
			Trace.out("OperationException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This method is called from JMX Client on GHC to get ID info of the user
	 * named in the parameters.
	 * 
	 */
	@Override
	public String fetchIDInfoGHC(String params, String args) {
		setTempLocation(params, args);
		Map<String, String> paramsMap = m_serverCommon
				.processParameters(params);
		try {
			// The user name comes from params only. If it is absent, null is passed to getIDInfo.
			String username = paramsMap
					.get(InternalParameter.IDINFO_USERNAME.toString());
			Trace.out("Username " + username);

			// get IDInfo for the user
			IDInfoOperationImpl idInfoOp = new IDInfoOperationImpl(
					m_ghOpCommonImpl, m_msgBndl, params, args);

			IDInfo idInfo = idInfoOp.getIDInfo(username);

			String userIDInfo = IDInfoOperationImpl.userIDInfoString(idInfo);
			Trace.out("userIDInfo: " + userIDInfo);
			String priGroupIDInfo = IDInfoOperationImpl
					.priGroupIDInfoString(idInfo);
			Trace.out("priGroupIDInfo: " + priGroupIDInfo);
			String groupIDInfo = IDInfoOperationImpl.groupIDInfoString(idInfo);
			Trace.out("groupIDInfo: " + groupIDInfo);

			// Three strings are returned, for the user, the primary group and the groups, each
			// formatted by a static helper on IDInfoOperationImpl.
			return GridHomeActionResult.genSuccessRetValue(
					"userIDInfoString=" + userIDInfo, "priGroupIDInfoString="
							+ priGroupIDInfo, "groupIDInfoString="
							+ groupIDInfo);
		} catch (OperationException e) {
			Trace.out("OperationException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This method is called from JMX on GHC to mount or unmount a path
	 * 
	 */
	@Override
	public String mountGHC(String params, String args) throws GHException {
		setTempLocation(params, args);
		try {
			// Params are parsed with the static BaseOperationImpl.processParameters rather than
			// the shared ServerCommon.
			Map<String, String> paramsMap = BaseOperationImpl
					.processParameters(params);
			// Only the exact string "TRUE" selects mount, so an absent or different value unmounts
			// mountPath.
			boolean isMount = ("TRUE".equals(paramsMap
					.get(InternalParameter.MOUNTJMX_ISMOUNT.toString())));
			String mountPath = paramsMap
					.get(InternalParameter.MOUNTJMX_MOUNT_PATH.toString());

			String mntFSName = paramsMap.get(InternalParameter.MOUNTJMX_MOUNTFS_NAME
					.toString());

			MountOperationImpl mountOp = new MountOperationImpl(
					m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);

			String retval = null;

			if (isMount) {
				Trace.out("mounting %s ...", mountPath);
				List<String> nodes = null;
				String nodesParam = paramsMap
						.get(InternalParameter.MOUNTJMX_NODES.toString());
				// An absent node list is passed as null. Otherwise it is split on commas, so
				// "n1,n2" gives a fixed-size list of n1 and n2.
				if (nodesParam != null) {
					nodes = Arrays.asList(nodesParam.split(","));
				}

				boolean isRW = ("TRUE".equals(paramsMap
						.get(InternalParameter.MOUNTJMX_MOUNT_RW.toString())));

				String mntOpts = paramsMap
						.get(InternalParameter.MOUNTJMX_MOUNT_OPTIONS.toString());
				String havip = paramsMap.get(InternalParameter.MOUNTJMX_HAVIP
						.toString());
				String exportPath = paramsMap
						.get(InternalParameter.MOUNTJMX_EXPORT_PATH.toString());
				String owner = paramsMap.get(InternalParameter.MOUNTJMX_MOUNT_OWNER
						.toString());

				// mount the mountPath
				retval = mountOp.mount(mountPath, nodes, isRW, mntOpts,
						mntFSName, havip, exportPath, owner);
			} else {
				Trace.out("unmounting %s ...", mountPath);
				// unmount the mountPath
				retval = mountOp.unmount(mountPath);
			}

			return retval;
		} catch (OperationException e) {
			Trace.out("mount JMX request from RHPS failed with : %s", e);
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This method is called from JMX Client on GHC to execute RHP helper
	 * commands, either by dynamically loading the RHPHelper122 class or by
	 * running the rhphelper command.
	 * 
	 */
	@Override
	public String executeRHPHelperGHC(String params, String args)
			throws GHException {
		setTempLocation(params, args);
		Trace.out("processing executeRHPHelper JMX request from RHPS ...");
		try {
			Map<String, String> paramsMap = BaseOperationImpl
					.processParameters(params);
			String keyword = 
					paramsMap.get(InternalParameter.RHPHELPERJMX_KEYWORD.toString());
			List<String> cmdArgs = null;
			String argsParam = 
					paramsMap.get(InternalParameter.RHPHELPERJMX_ARGS.toString());
			// Helper arguments are packed into one string with "#_#_#" between them, so "a#_#_#b"
			// gives a and b. Absent arguments stay null.
			if (argsParam != null) {
				cmdArgs = Arrays.asList(argsParam.split("#_#_#"));
			}
			String parentDir = 
					paramsMap.get(InternalParameter.RHPHELPERJMX_PARENTDIR.toString());

			BaseOperationImpl baseOp = new BaseOperationImpl(
					m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);

			// Only the exact string "TRUE" selects dynamic class loading with the parent
			// directory, keyword and arguments. Any other value runs the helper command.
			if ("TRUE".equals(paramsMap
					.get(InternalParameter.RHPHELPERJMX_LOAD_CLASS.toString()))) {
				Trace.out("dynamically loading RHPHelper122 class and invoking dynamicOps ...");
				return baseOp.dynamicOps(parentDir, keyword, cmdArgs);
			} else {
				Trace.out("executing rhphelper command ...");
				String home = 
						paramsMap.get(InternalParameter.RHPHELPERJMX_HOME.toString());
				String user = 
						paramsMap.get(InternalParameter.RHPHELPERJMX_USER.toString());
				List<String> nodes = null;
				String nodesParam = paramsMap.get(InternalParameter.RHPHELPERJMX_NODES
						.toString());
				// Nodes are split on commas as in mountGHC. The home and user are passed as read,
				// and either may be null.
				if (nodesParam != null) {
					nodes = Arrays.asList(nodesParam.split(","));
				}
				return baseOp.executeRHPHelper(keyword, cmdArgs, parentDir,
						nodes, home, user);
			}
		} catch (OperationException e) {
			Trace.out(
					"executeRHPHelper JMX request from RHPS failed with : %s", e);
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This method is called from JMX on GHC to transfer a directory.
	 * 
	 */
	@Override
	public String transferDirGHC(String params, String args) throws GHException {
		setTempLocation(params, args);
		Trace.out("handling transferDir JMX request from RHPS ...");
		try {
			BaseOperationImpl baseOp = new BaseOperationImpl(
					m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);
			// transferDir is called with true, and its result string is traced and returned
			// unchanged.
			String result = baseOp.transferDir(true);
			Trace.out("result : %s", result);
			return result;
		} catch (OperationException e) {
			Trace.out("transferDir JMX request from RHPS failed with : %s", e);
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This method is called from JMX on GHC to transfer the client directory.
	 * 
	 */
	@Override
	public String transferClientDirGHC(String params, String args)
			throws GHException {
		setTempLocation(params, args);
		Trace.out("handling transferClientDirGHC JMX request from RHPS ...");
		try {
			BaseOperationImpl baseOp = new BaseOperationImpl(
					m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);
			// Same pattern as transferDirGHC, calling transferClientDir with true.
			String result = baseOp.transferClientDir(true);
			Trace.out("result : %s", result);
			return result;
		} catch (OperationException e) {
			Trace.out(
					"transferClientDirGHC JMX request from RHPS failed with : %s",
					e);
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/* This method runs on GHC and creates a file system */
	@Override
	public String createFilesystemGHC(String params, String args)
			throws GHException {
		DeltaImageOperationImpl diOp;
		String retval;

		setTempLocation(params, args);

		try {
			// The factory instance is fetched but not kept. A GHCommonException while fetching it
			// is reported before the delta image operation is built.
			OperationFactory.getInstance(m_BcOp.getGHOperationCommon(),
					m_msgBndl);
			diOp = new DeltaImageOperationImpl(m_BcOp.getGHOperationCommon(),
					m_msgBndl, params, args);

			retval = diOp.createFilesystemGHC();

			return retval;
		} catch (GHCommonException e) {
			Trace.out("GHCommonException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (OperationException e) {
			Trace.out("OperationException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/* This method runs on GHC and starts copy listener */
	@Override
	public String startCopyListenerGHC(String params, String args)
			throws GHException {
		DeltaImageOperationImpl diOp;
		String retval;

		setTempLocation(params, args);

		try {
			OperationFactory.getInstance(m_BcOp.getGHOperationCommon(),
					m_msgBndl);
			// Same flow as createFilesystemGHC, with the delta image operation starting the copy
			// listener instead.
			diOp = new DeltaImageOperationImpl(m_BcOp.getGHOperationCommon(),
					m_msgBndl, params, args);

			retval = diOp.startCopyListenerGHC();

			return retval;
		} catch (GHCommonException e) {
			Trace.out("GHCommonException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (OperationException e) {
			Trace.out("OperationException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This method is called from JMX on GHC to backup the os configuration.
	 */
	@Override
	public String backupOsConfigGHC(String params, String args)
			throws GHException {
		OsConfigOperationImpl osOp;
		String result;

		setTempLocation(params, args);
		try {
			// The OS configuration backup runs through internalBackupOsConfig, and its result is
			// returned unchanged.
			osOp = new OsConfigOperationImpl(m_BcOp.getGHOperationCommon(),
					m_msgBndl, params, args);
			result = osOp.internalBackupOsConfig();
			return result;
		} catch (OperationException e) {
			Trace.out("attempt to backup os config failed with exception %s : %s",
					e.getClass().getSimpleName(), e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This method is called from JMX on GHC to set usersSubscribed in the
	 * GridHomeClient.
	 */
	@Override
	public String setUsersSubscribedGHC(String params, String args,
			String usersSubscribed) throws GHException {
		setTempLocation(params, args);
		Trace.out("Handling setUsersSubscribed JMX request from RHPS...");
		try {
			BaseOperationImpl baseOp = new BaseOperationImpl(
					m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);
			// Boolean.parseBoolean gives true only for "true" in any case. Null or any other text
			// sets the flag to false, through the operation's own grid home client.
			baseOp.m_ghc.setUsersSubscribed(Boolean.parseBoolean(usersSubscribed));
			return GridHomeActionResult.genSuccessOutput();
		} catch (GridHomeException | OperationException e) {
			Trace.out("setUsersSubscribed JMX request from RHPS failed with: "+e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This is used to run node recovery on GHC
	 * 
	 * @throws GHException
	 */
	@Override
	public String recoverNodeGHC(String params, String args) throws GHException {
		setTempLocation(params, args);
		Trace.out("Handling recoverNodeGHC JMX request from GHS...");
		NodeOperationImpl nodeOp;
		try {
			nodeOp = new NodeOperationImpl(m_BcOp.getGHOperationCommon(),
					m_msgBndl, params, args);

			// Node recovery is done by recoverNodeInternalGHC on a node operation built from
			// params and args.
			return nodeOp.recoverNodeInternalGHC();
		} catch (OperationException e) {
			Trace.out("recoverNodeGHC JMX request from GHS failed with: "
					+ e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This is used to run image deploy or undeploy on GHC
	 * 
	 * @throws GHException
	 */
	@Override
	public String deployImageGHC(String params, String args) throws GHException {
		setTempLocation(params, args);
		Trace.out("Handling deployImageGHC JMX request from GHS...");
		try {
			Map<String, String> paramsMap = m_serverCommon
					.processParameters(params);
			String verb = paramsMap.get(InternalParameter.RHPCTL_CMDLINE_VERB
					.toString());

			// Only the exact verb "undeploy" uses ImageOperationImpl. Every other verb uses
			// OSImageOperationImpl, and both call deployImageInternalGHC. The verb must be
			// present, since equals is called on it.
			if (verb.equals("undeploy")) {
				ImageOperationImpl op = new ImageOperationImpl(
						m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);
				return op.deployImageInternalGHC();
			} else {
				OSImageOperationImpl iOp = new OSImageOperationImpl(
						m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);
				return iOp.deployImageInternalGHC();
			}
		} catch (OperationException e) {
			Trace.out("deployImageGHC JMX request from GHS failed with: "
					+ e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * This is used to run updateExadata on GHC
	 * 
	 * @throws GHException
	 */
	@Override
	public String updateExadataGHC(String params, String args)
			throws GHException {
		try {
			Map<String, String> argsMap = null;
			try {
				argsMap = m_serverCommon.processArgs(args);
			} catch (InvalidActionArgumentException e) {
				Trace.out("InvalidActionArgumentException: " + e.getMessage());
				return GridHomeActionResult.genExceptionOutput(e.getMessage());
			}
			// Any value for the EVAL option, even an empty one, selects evaluation through
			// ExaPatchOperationImpl. Without the option, the batch move is continued and then its
			// summary is returned. No temp location is set in this handler.
			boolean isEval = (argsMap.get(GridHomeOption.EVAL.toString()) != null);
			if (isEval) {
				// evaluation only
				ExaPatchOperationImpl exaPatchOp = new ExaPatchOperationImpl(
						m_ghOpCommonImpl, m_msgBndl, params, args);

				return exaPatchOp.internalUpdateExadata();
			} else {
				// continue the batch move and return its summary
				BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl,
						params, args);
				batchMove.continueMove();
				return batchMove.getSummary();
			}
		} catch (OperationException e) {
			Trace.out("OperationException: " + e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * Stores a user name and password from params in the credential set named "GRIDHOME/" plus the
	 * cluster name, creating the set if needed.
	 */
	@Override
	public String addCredentialGHC(String params, String args) {
		try {
			Map<String, String> pMap = m_serverCommon.processParameters(params);
			String user = pMap.get(InternalParameter.USERNAME.toString());
			CredentialsSet credSet = CredentialsOperationImpl
					.getOrCreateUsrSet("GRIDHOME/"
							+ CommonFactory.getInstance().getCluster()
									.getName());
			// Any existing credentials for the user are removed first, so the password given here
			// replaces the earlier one. A missing earlier entry raises NotExistsException, which
			// is ignored.
			try {
				credSet.removeCredentials(CredentialsOperationImpl
						.getUserID(credSet, user));
			} catch (NotExistsException ne) {
				// if it has not existed before, it is fine, nothing to do
			}
			credSet.createUserPassCredentials(user,
					pMap.get(InternalParameter.PWD.toString()));

			return GridHomeActionResult.genSuccessOutput();
		} catch (oracle.cluster.common.ClusterException | CredentialsException e) {
			Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (ManageableEntityException e) {
			Trace.out("ManageableEntityException: %s", e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}
	}

	/**
	 * Removes the user's credentials from the same "GRIDHOME/" plus cluster name set. If the user
	 * has none, that is traced and still reported as success.
	 */
	@Override
	public String deleteCredentialGHC(String params, String args) {
		String user = m_serverCommon.processParameters(params).get(
				InternalParameter.USERNAME.toString());
		try {
			CredentialsSet credSet = CredentialsOperationImpl
					.getOrCreateUsrSet("GRIDHOME/"
							+ CommonFactory.getInstance().getCluster()
									.getName());
			credSet.removeCredentials(CredentialsOperationImpl.getUserID(
					credSet, user));
		} catch (NotExistsException ne) {
			Trace.out("Credentials not found for user %s", user);
		} catch (oracle.cluster.common.ClusterException | CredentialsException e) {
			Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		} catch (ManageableEntityException e) {
			Trace.out("ManageableEntityException: %s", e.getMessage());
			return GridHomeActionResult.genExceptionOutput(e.getMessage());
		}

		// Reached after a successful removal or a NotExistsException. Only cluster, credential and
		// entity failures return exception output.
		return GridHomeActionResult.genSuccessOutput();
	}

}
