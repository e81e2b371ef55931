/*
 * Runs one perl-driven ZDM action per key of an ordered key-to-arguments map, all at once, and
 * gathers the failures by key. executeZDMParallel stores its inputs in instance fields and builds
 * one inner ZDMActionCommand per key. Each command gets the shared perl arguments plus that key's
 * own arguments, and the array goes to parallelExecute. parallelExecute submits the commands and
 * checks each result in key order, filling a failed-key list and a result map. All failed keys are
 * then reported in one CompositeOperationException.
 */
package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.concurrency.ParallelCommand;
import oracle.cluster.concurrency.ParallelCommandFactory;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.ConcurrencyException;
import oracle.cluster.util.ConcurrencyTimeoutException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

class ZDMParallelOperationImpl extends ZDMOperationImpl {
  /**
   * The default is 60 * 60 = 3600, and every executeZDMParallel call replaces it with its timeout
   * argument.
   */
  private static final int TIMEOUT = 60 * 60;
  private String m_nodeName;
  private List<String> m_perlCmdArgs;
  private List<String> m_envs;
  private int m_timeout = TIMEOUT;
  private String m_perlCmd = null;
  private Map<String, String> m_parallelArgsMap;
  private String m_dbname = null;
  private List<String> m_keys;

  private RemoteArgs m_remArgs = null;

  ZDMParallelOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String user,
      String oraHome) throws OperationException {
    super(ghOpCommImpl, msgBndl, user, oraHome);
  }

  public String executeZDMParallel(String dbName, String perlCmd, List<String> perlCmdArgs,
      List<String> envs, String nodeName, int timeout,
      LinkedHashMap<String, String> parallelArgsMap, RemoteArgs remArgs)
      throws CompositeOperationException, OperationException {
    Trace.out("dbname %s, perlCmd:%s", new Object[] {dbName, perlCmd});
    m_dbname = dbName;
    m_perlCmd = perlCmd;
    m_perlCmdArgs = perlCmdArgs;
    m_envs = envs;
    m_nodeName = nodeName;
    m_timeout = timeout;
    m_parallelArgsMap = parallelArgsMap;
    Trace.out("m_parallelArgsMap " + parallelArgsMap.size());
    // Copying the keys of the LinkedHashMap keeps insertion order, so cmdArr[i] and keysArr[i]
    // name the same key, and parallelExecute relies on that pairing.
    m_keys = new ArrayList<String>(parallelArgsMap.keySet());
    Trace.out("m_keys " + m_keys);
    m_remArgs = remArgs;
    // An empty argument map fails with message 1069 before any command is built.
    if (m_keys == null || m_keys.size() == 0) {
      // throw exception
      throw new OperationException(
          m_msgBndl.getMessage("1069", true, new Object[] {"executeZDMAction-parallelArgs-null"}));
    }
    int i = 0;
    ZDMActionCommand[] cmdArr = new ZDMActionCommand[m_keys.size()];
    List<String> failedActions = new ArrayList<String>();
    Map<String, CommandResult> resultMap = new HashMap<String, CommandResult>();
    try {
      for (String key : m_keys) {
        String parallelArgs = m_parallelArgsMap.get(key);
        List<String> perlArgs = new ArrayList<String>();
        // A new list per key leaves the shared m_perlCmdArgs unchanged; e.g. shared [a, b] with
        // map value x gives [a, b, " ", x].
        perlArgs.addAll(m_perlCmdArgs);
        perlArgs.add(" ");
        perlArgs.add(parallelArgs);
        cmdArr[i] =
            new ZDMActionCommand(key, m_perlCmd, perlArgs, m_envs, m_nodeName, m_timeout, m_remArgs);
        i++;
        Trace.out("Executing  ZDMAction in parallel " + key);
      }
      String[] keysArr = m_keys.toArray(new String[m_keys.size()]);
      // Execute command in parallel
      parallelExecute(cmdArr, m_timeout, keysArr, failedActions, resultMap);
    } catch (ConcurrencyException | ConcurrencyTimeoutException e) {
      // Concurrency and composite errors from the run are wrapped in OperationException, so a
      // CompositeOperationException leaves this method only from the failed-action check below.
      Trace.out("failed to execute zdm action command due to %s : %s",
          new Object[] {e.getClass().getName(), e.getMessage()});
      throw new OperationException(e);
    } catch (CompositeOperationException e) {
      Trace.out("failed to execute zdm action command due to %s : %s",
          new Object[] {e.getClass().getName(), e.getMessage()});
      throw new OperationException(e);
    }

    Trace.out("Checking for failed zdm actions");
    // If some of the zdm actions failed, throw
    if (!failedActions.isEmpty()) {
      Map<Object, Exception> errMap = new HashMap<Object, Exception>();
      for (String failedAction : failedActions) {
        Trace.out("ZDMAction failed for key %s", failedAction);
        // Every failed key has an entry, because parallelExecute puts each key in resultMap before
        // deciding whether it failed.
        CommandResult cr = (CommandResult) resultMap.get(failedAction);
        Trace.out("exit status for key %s is %s",
            new Object[] {failedAction, Integer.valueOf(cr.getOSErrCode())});
        // Each failed key maps to an Exception carrying its command's error string, so all
        // failures are reported together rather than only the first.
        errMap.put(failedAction, new Exception(cr.getErrorString()));
      }
      throw new CompositeOperationException(errMap);
    }
    Trace.out("Succesfully executed zdm actions in parallel");
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }

  /**
   * Method to execute a set of asynchronous commands in parallel
   */
  private void parallelExecute(Command[] cmdArr, int timeout, String[] keys,
      List<String> failedActions, Map resultMap)
      throws ConcurrencyException, CompositeOperationException, ConcurrencyTimeoutException {
    // Commands and keys go in as parallel arrays, with the same timeout that each command
    // received.
    ParallelCommand threadExec =
        ParallelCommandFactory.getParallelCommand(cmdArr, timeout, keys, new Version());

    threadExec.submit();

    for (int i = 0; i < cmdArr.length; i++) {
      CommandResult cr = (CommandResult) cmdArr[i].getCommandResult();
      resultMap.put(keys[i], cr);
      Trace.out("OS Error code for db %s : %s",
          new Object[] {keys[i], Integer.valueOf(cr.getOSErrCode())});
      // A key counts as failed when its status is false or its OS error code is nonzero; a command
      // whose execute caught OperationException has its status set to false.
      if (!cr.getStatus() || cr.getOSErrCode() != 0) {
        Trace.out("Command failed for db %s", keys[i]);
        failedActions.add(keys[i]);
      }
    }

  }

  /**
   * As a non-static inner class, execute reaches the enclosing instance's executeZDMAction and
   * m_perlCmd, so all commands use the perl command last set by executeZDMParallel.
   */
  class ZDMActionCommand extends Command {
    private List<String> m_perlCmdArgs;
    private List<String> m_envs;
    private String m_nodeName;
    private int m_timeout = 0;
    private String m_key;
    private RemoteArgs m_remArgs = null;

    ZDMActionCommand(String key, String perlCmd, List<String> perlCmdArgs, List<String> envs,
        String nodeName, int timeout, RemoteArgs remArgs) throws OperationException {
      super();
      m_perlCmdArgs = perlCmdArgs;
      m_envs = envs;
      m_nodeName = nodeName;
      m_timeout = timeout;
      m_key = key;
      m_remArgs = remArgs;
      // Each command owns a fresh CommandResult, which parallelExecute reads back after submit.
      commandResult = new CommandResult();
    }

    /** Runs the ZDM action and records its outcome in the command result. */
    public boolean execute() {
      boolean returnStatus = true;
      try {
        String result = executeZDMAction(m_perlCmd, m_perlCmdArgs, m_envs, m_nodeName, m_timeout,
            m_remArgs);
        Trace.out("after executing return=" + result);
        commandResult.setOutputString(new String[] {result});
        commandResult.setStatus(true);
      } catch (OperationException e) {
        Trace.out("failed to execute zdm action for migrate db due to %s : %s",
            new Object[] {e.getClass().getName(), e.getMessage()});
        commandResult.setException(e);
        commandResult.setStatus(false);
        returnStatus = false;
      }
      return (returnStatus);
    }
  }
}
