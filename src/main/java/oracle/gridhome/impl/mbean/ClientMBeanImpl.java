/*
 * Exposes client-side grid home operations as a single shared object. Each method hands its
 * operation name and arguments to the inherited doOp, which finds the method of that name on
 * ClientOperation by reflection and runs it on the ClientOperation instance given at first
 * creation. Whatever that method returns, or the error text built from its failure, goes back to
 * the caller as a String.
 */
package oracle.gridhome.impl.mbean;

import oracle.gridhome.mbean.ClientMBean;
import oracle.gridhome.operation.ClientOperation;

public class ClientMBeanImpl extends FPPMBeanImpl implements ClientMBean {
  /**
   * Set by the first call to getInstance(clientOp) and then shared by every later caller of either
   * getInstance overload.
   */
  private static ClientMBeanImpl instance = null;

  /**
   * Once the instance exists, later calls return it unchanged and ignore their argument. The
   * method is synchronized so that two first callers cannot each create one.
   */
  public static synchronized ClientMBeanImpl getInstance(ClientOperation clientOp) {
    if (instance == null) {
      instance = new ClientMBeanImpl(clientOp);
    }
    return instance;
  }

  /**
   * Returns null until the other overload has run at least once.
   */
  public static synchronized ClientMBeanImpl getInstance() {
    return instance;
  }

  /**
   * Passing ClientOperation.class leaves the base class's common-operation reference null. It also
   * means any call made under a non-admin authenticated Subject fails the base class's cluster
   * check with message 1006, because that check accepts only the peer-server and server operation
   * types.
   */
  private ClientMBeanImpl(ClientOperation clientOp) {
    super(ClientOperation.class, clientOp);
  }

  @Override
  public String addWorkingCopyGHC(String params, String args) throws Exception {
    return doOp("addWorkingCopyGHC", params, args);
  }

  @Override
  public String addDatabaseGHC(String params, String args) throws Exception {
    return doOp("addDatabaseGHC", params, args);
  }

  @Override
  public String deleteWorkingCopyGHC(String params, String args) throws Exception {
    return doOp("deleteWorkingCopyGHC", params, args);
  }

  @Override
  public String validateWCArgsGHC(String params, String args) throws Exception {
    return doOp("validateWCArgsGHC", params, args);
  }
  
  @Override
  public String moveDBSharedCheckGHC(String params, String args) throws Exception {
    return doOp("moveDBSharedCheckGHC", params, args);
  }
  
  @Override
  public String backupOsConfigGHC(String params, String args) throws Exception {
    return doOp("backupOsConfigGHC", params, args);
  }
  
  @Override
  public String moveDatabaseGHC(String params, String args) throws Exception {
    return doOp("moveDatabaseGHC", params, args);
  }
  
  @Override
  public String applyDatapatchGHC(String params, String args) throws Exception {
    return doOp("applyDatapatchGHC", params, args);
  }
  
  @Override
  public String zdtupgradeDatabaseGHC(String params, String args) throws Exception {
    return doOp("zdtupgradeDatabaseGHC", params, args);
  }
  
  @Override
  public String fetchSRCHomeInfoGHC(String params, String args) throws Exception {
    return doOp("fetchSRCHomeInfoGHC", params, args);
  }

  @Override
  public String fetchDBInfoGHC(String params, String args) throws Exception {
    return doOp("fetchDBInfoGHC", params, args);
  }

  @Override
  public String fetchGIInfoGHC(String params, String args) throws Exception {
    return doOp("fetchGIInfoGHC", params, args);
  }

  @Override
  public String validateGHCNotRunningGHC(String params, String args) throws Exception {
    return doOp("validateGHCNotRunningGHC", params, args);
  }

  @Override
  public String cleanupGHC(String params, String args) throws Exception {
    return doOp("cleanupGHC", params, args);
  }
  
  @Override
  public String fetchActiveOperationTableGHC() throws Exception {
    // With no arguments, the base class works from the parameter string "{}" and calls a
    // no-argument method.
    return doOp("fetchActiveOperationTableGHC");
  }

  @Override
  public String executeUserActionsGHC(String params, String args, String imageTypeName, String opTypeName, String arguments,
      Boolean isPre) throws Exception {
    // The lookup uses Boolean.class for isPre, so the target must declare the Boolean wrapper type
    // and not primitive boolean.
    return doOp("executeUserActionsGHC", params, args, imageTypeName, opTypeName, arguments, isPre);
  }

  public String executeUserActionsGHC(String params, String args, String imageTypeName, String opTypeName, String arguments,
      String isPre) throws Exception {
    // Boolean.valueOf gives true only for "true" in any letter case. Null or any other text, for
    // example "yes", becomes false.
    return executeUserActionsGHC(params, args, imageTypeName, opTypeName, arguments, Boolean.valueOf(isPre));
  }

  @Override
  public String copyFromGHC(String params, String args, String srcPath, String destPath, String nodes) throws Exception {
      return doOp("copyFromGHC", params, args, srcPath, destPath, nodes);
  }

  @Override
  public String runCommandGHC(String params, String args, String cmd, String cmdArgs, String nodes) throws Exception {
    // This five-argument form and the two-argument form below reach different ClientOperation
    // overloads, because the lookup matches on argument count and types.
    return doOp("runCommandGHC", params, args, cmd, cmdArgs, nodes);
  }

  @Override
  public String runCommandGHC(String params, String args) throws Exception {
    return doOp("runCommandGHC", params, args);
  }
  
  @Override
  public String moveGIHomeGHC(String params, String args) throws Exception {
    return doOp("moveGIHomeGHC", params, args);
  }

  @Override
  public String addnodesDBHomeGHC(String params, String args) throws Exception {
    return doOp("addnodesDBHomeGHC", params, args);
  }

  @Override
  public String deletenodesDBHomeGHC(String params, String args) throws Exception {
    return doOp("deletenodesDBHomeGHC", params, args);
  }

  @Override
  public String addOrDeleteNodes4DBGHC(String params, String args) throws Exception {
    return doOp("addOrDeleteNodes4DBGHC", params, args);
  }

  @Override
  public String importIntoImageGHC(String params, String args) throws Exception {
    return doOp("importIntoImageGHC", params, args);
  }

  @Override
  public String deleteImageGHC(String params, String args) throws Exception {
    return doOp("deleteImageGHC", params, args);
  }

  @Override
  public String deployImageGHC(String params, String args) throws Exception {
    return doOp("deployImageGHC", params, args);
  }

  @Override
  public String addnodesClusterGHC(String params, String args) throws Exception {
    return doOp("addnodesClusterGHC", params, args);
  }

  @Override
  public String insertIntoActiveOTGHC(String params, String args) throws Exception {
    return doOp("insertIntoActiveOTGHC", params, args);
  }

  @Override
  public String removeFromActiveOTGHC(String params, String args) throws Exception {
    return doOp("removeFromActiveOTGHC", params, args);
  }
  
  @Override
  public String addWorkingCopySNPGHC(String params, String args) throws Exception {
    return doOp("addWorkingCopySNPGHC", params, args);
  }
  
  @Override
  public String fetchIDInfoGHC(String params, String args) throws Exception {
    return doOp("fetchIDInfoGHC", params, args);
  }

  @Override
  public String mountGHC(String params, String args) throws Exception {
    return doOp("mountGHC", params, args);
  }

  @Override
  public String executeRHPHelperGHC(String params, String args) throws Exception {
    return doOp("executeRHPHelperGHC", params, args);
  }

  @Override
  public String transferDirGHC(String params, String args) throws Exception {
    return doOp("transferDirGHC", params, args);
  }
  
  @Override
  public String transferClientDirGHC(String params, String args) throws Exception {
    return doOp("transferClientDirGHC", params, args);
  }
  
  @Override
  public String startCopyListenerGHC(String params, String args) throws Exception {
    return doOp("startCopyListenerGHC", params, args);
  }

  @Override
  public String createFilesystemGHC(String params, String args) throws Exception {
    return doOp("createFilesystemGHC", params, args);
  }

  @Override
  public String setUsersSubscribedGHC(String params, String args, String usersSubscribed) throws Exception {
    // usersSubscribed is passed through unchanged as a third String. Only params, the first
    // argument, is rewritten by the base class before the call.
    return doOp("setUsersSubscribedGHC", params, args, usersSubscribed);
  }

  @Override
  public String recoverNodeGHC(String params, String args) throws Exception {
    return doOp("recoverNodeGHC", params, args);
  }

  @Override
  public String updateExadataGHC(String params, String args) throws Exception {
    return doOp("updateExadataGHC", params, args);
  }

  @Override
  public String addCredentialGHC(String params, String args) throws Exception {
    return doOp("addCredentialGHC", params, args);
  }

  @Override
  public String deleteCredentialGHC(String params, String args) throws Exception {
    return doOp("deleteCredentialGHC", params, args);
  }    
}
