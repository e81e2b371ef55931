package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.cluster.concurrency.ParallelCommand;
import oracle.cluster.concurrency.ParallelCommandFactory;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.ConcurrencyException;
import oracle.cluster.util.ConcurrencyTimeoutException;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * This class runs the user actions in parallel for a list of dbs.
 */
class UserActionParallelOpImpl extends BaseOperationImpl
{
	// This timeout must be large to account for the execution of all pre user
	// actions and then all post user actions in parallel for all dbs
	private static final int TIMEOUT = 3 * 60 * 60; // 3 hrs

	/*
	 * The keys of the map are the names of user action ops which are used
	 * to track failures i.e. key identifies the user action.
	 */
	private Map<String, UserActionOperationImpl> m_uaOpMap;

	// Order the keys so the operations for each user action can be performed on
	// all the dbs in a certain order
	private List<String> m_keys;

	UserActionParallelOpImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params, String args,
			Map<String, UserActionOperationImpl> uaOpMap)
			throws OperationException
	{
		super(ghOpCommImpl, msgBndl, params, args);
		if (uaOpMap == null) {
			throw new OperationException(m_msgBndl.getMessage(
					"1069",
					true,
					new Object[]
					{ "UserActionParallelOp-constructor-1" }));
		}

		m_uaOpMap = uaOpMap;
		// This snapshot fixes the order shared by cmdArr, uasArr and the result checks, which pair
		// entries by index. Later changes to the map are not reflected; after cleanup the empty
		// map makes executeUserActions return before these stale keys are used.
		m_keys = new ArrayList<String>(m_uaOpMap.keySet());
	}

	public Map<String, UserActionOperationImpl> getUserActionMap()
	{
		return m_uaOpMap;
	}

	/**
	 * Executes the user actions in parallel, one command per user action key,
	 * and reports the failed ones.
	 * 
	 * @throws CompositeOperationException
	 * @throws OperationException
	 */
	String executeUserActions(boolean isPreUA, WCInfo wcInfo,
			UserActionOperationType type, String nodes, Boolean isFirstNode)
			throws CompositeOperationException, OperationException
	{
		return executeUserActions(isPreUA, wcInfo, type, nodes, isFirstNode,
				null);
	}

	String executeUserActions(boolean isPreUA, WCInfo wcInfo,
			UserActionOperationType type, String nodes, Boolean isFirstNode,
			Boolean isLastNode) throws CompositeOperationException,
			OperationException
	{
		// nodes and isFirstNode must be given together or both be null; isLastNode is not checked
		// and may be null either way.
		if ((nodes == null && isFirstNode != null)
				|| (nodes != null && isFirstNode == null)) {
			throw new OperationException(m_msgBndl.getMessage(
					"1069",
					true,
					new Object[]
					{ "UserActionParallelOp-executeMoveDBUseraction-1" }));
		}

		// No entries, including after cleanup, means nothing runs and success is returned.
		if (m_uaOpMap.size() == 0) {
			Trace.out("There is no user action to execute");
			return GridHomeActionResult.genSuccessOutput(new String[0]);
		}
		// Results
		UserActionCommand[] cmdArr = new UserActionCommand[m_keys.size()];
		List<String> failedUAs = new ArrayList<String>();
		Map<String, CommandResult> resultMap = new HashMap<String, CommandResult>();

		try {
			for (int i = 0; i < m_keys.size(); i++) {
				String key = m_keys.get(i);
				// The key doubles as the db name in the command's trace output and as its label in
				// failedUAs and resultMap.
				cmdArr[i] = new UserActionCommand(m_uaOpMap.get(key), key,
						isPreUA, wcInfo, type, nodes, isFirstNode, isLastNode);
			}
			String[] uasArr = new String[m_keys.size()];
			uasArr = m_keys.toArray(uasArr);

			Trace.out("Executing %s useraction in parallel",
					isPreUA ? "pre" : "post");
			parallelExecute(cmdArr, TIMEOUT, uasArr, failedUAs, resultMap);
		} catch (ConcurrencyException | ConcurrencyTimeoutException e) {
			Trace.out("failed to execute user action command due to %s : %s",
					e.getClass().getName(), e.getMessage());
			throw new OperationException(e);
		} catch (CompositeOperationException e) {
			Trace.out("failed to execute user action command due to %s : %s",
					e.getClass().getName(), e.getMessage());
			throw new OperationException(e);
		}

		// Check for failures
		Trace.out("Checking for failed user actions");
		if (!failedUAs.isEmpty()) {
			Map<Object, Exception> errMap = new HashMap<Object, Exception>();
			for (String failedUA : failedUAs) {
				Trace.out("useraction failed for key %s", failedUA);
				// parallelExecute stores a result for every key, so cr is non-null for each failed
				// key.
				CommandResult cr = resultMap.get(failedUA);
				Trace.out("exit status for key %s is %s", failedUA,
						cr.getOSErrCode());
				errMap.put(failedUA, new Exception(cr.getErrorString()));
			}
			throw new CompositeOperationException(errMap);
		}

		Trace.out("Succesfully executed user actions in parallel");
		return GridHomeActionResult.genSuccessOutput(new String[0]);
	}

	/**
	 * 
	 * @param cmdArr
	 *            : List of commands to be executed
	 * @param timeout
	 *            : timeout
	 * @param keys
	 *            : list of keys - string which represents each command
	 * @param failedUAs
	 *            : list to hold the failed user actions, passed by caller
	 * @param resultMap
	 *            :holds the CommandResult for each command, passed by caller
	 * @throws ConcurrencyTimeoutException
	 * @throws CompositeOperationException
	 * @throws ConcurrencyException
	 */
	private void parallelExecute(Command[] cmdArr, int timeout, String[] keys,
			List<String> failedUAs, Map resultMap)
			throws ConcurrencyException, CompositeOperationException,
			ConcurrencyTimeoutException
	{

		ParallelCommand threadExec = ParallelCommandFactory.getParallelCommand(
				cmdArr, timeout, keys, new Version());

		// Results are read after submit returns; keys[i] must describe cmdArr[i] because the loop
		// pairs them by index.
		threadExec.submit();

		// Check the failures
		for (int i = 0; i < cmdArr.length; i++) {
			CommandResult cr = cmdArr[i].getCommandResult();
			resultMap.put(keys[i], cr);
			Trace.out("OS Error code for db %s : %s", keys[i], cr.getOSErrCode());
			// A command counts as failed when its status is false or its OS error code is nonzero;
			// either alone is enough.
			if (!cr.getStatus() || (cr.getOSErrCode() != 0)) {
				Trace.out("Command failed for db %s", keys[i]);
				failedUAs.add(keys[i]);
			}
		}
	}

	/**
	 * Call cleanup for each individual object in the map
	 */
	public String cleanup()
	{

		if (m_uaOpMap != null) {
			// An OperationException from any entry ends the loop, so later entries are skipped and
			// the map is cleared only when every cleanup succeeded.
			try {
				Trace.out("Call clean up for each user action");
				Set<String> keys = m_uaOpMap.keySet();
				if (keys != null) {
					for (String key : keys) {
						Trace.out("Calling clean up for key " + key);
						UserActionOperationImpl uaOp = m_uaOpMap
								.get(key);
						uaOp.cleanup();
					}
					m_uaOpMap.clear();
				}
			} catch (OperationException e) {
				Trace.out("failed to clean up user action due to %s : %s",
						e.getClass().getName(), e.getMessage());

			}
		}
		Trace.out("Exiting cleanup method");
		// Success is returned even when a cleanup failed; the failure is only traced.
		return GridHomeActionResult.genSuccessOutput(new String[0]);
	}

	/**
	 * Takes in the detailed data required to perform the operation
	 */
	class UserActionCommand extends Command
	{
		// Individual useraction
		private UserActionOperationImpl m_uaOp;
		// Whether the user action is pre
		private boolean m_isPre;
		// The name of the individual db
		private String m_individualDB;
		private WCInfo m_wcInfo;
		// Operation type
		private UserActionOperationType m_type;

		private String m_nodes;
		private Boolean m_isFirstNode;
		private Boolean m_isLastNode;
		UserActionCommand(UserActionOperationImpl uaOp,
				String individualDB, boolean isPre, WCInfo wcInfo,
				UserActionOperationType type, String nodes,
				Boolean isFirstNode, Boolean isLastNode)
				throws OperationException
		{
			if (uaOp == null) {
				throw new OperationException(m_msgBndl.getMessage(
						"1069",
						true,
						new Object[]
						{ "UserActionCommand-constructor-1" }));
			}
			m_uaOp = uaOp;
			m_individualDB = individualDB;
			m_isPre = isPre;
			m_wcInfo = wcInfo;
			m_type = type;
			m_nodes = nodes;
			m_isFirstNode = isFirstNode;
			m_isLastNode = isLastNode;
			// A fresh result per command, so getCommandResult is non-null before execute runs.
			commandResult = new CommandResult();
		}

		@Override
		public boolean execute()
		{

			// Failures are recorded in commandResult and signalled by returning false rather than
			// thrown, so parallelExecute finds them through getStatus.
			try {
				Trace.out("Calling %s useraction for db %s", m_isPre ? "pre"
						: "post", m_individualDB);
				String result = executeSingleUserAction();
				Trace.out("after executing command for db " + m_individualDB
						+ " return=" + result);
				commandResult.setOutputString(new String[]
				{ result });
				commandResult.setStatus(true);
				return true;
			} catch (OperationException e) {
				Trace.out("failed to execute pre user action for move db due to %s : %s",
						e.getClass().getName(), e.getMessage());
				commandResult.setException(e);
				commandResult.setStatus(false);
				return false;
			}
		}

		/**
		 * This method is executed for each individual db object in the list
		 * 
		 * @return The result.
		 * @throws OperationException
		 * 
		 */
		String executeSingleUserAction() throws OperationException
		{

			String results = null;

			try {
				Trace.out("Executing useraction for db %s", m_individualDB);
				m_uaOp.execute(m_wcInfo, m_type, m_isPre, m_nodes, m_isFirstNode, m_isLastNode);
				Trace.out("Done executing the useraction");
				results = GridHomeActionResult.genSuccessOutput(new String[0]);
			} catch (OperationException e) {
				Trace.out("Failed to execute useraction due to %s : %s", e
						.getClass().getSimpleName(), e.getMessage());
				throw new OperationException(e);
			}
			return results;
		}
	}
}
