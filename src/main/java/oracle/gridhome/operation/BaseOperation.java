/*
 * Declares the user-action support shared by operations. It lists the phases for a user-action
 * operation type, fetches user-action attributes either for a node and krnl flag or with no
 * arguments, and runs a named user action on a node in a given phase as a remote user. A logical
 * ZDM workflow data object can be attached through setLogicalWorkflowData.
 */
package oracle.gridhome.operation;

import java.util.List;

import oracle.cluster.remote.RemoteUserInfo;
import oracle.gridhome.impl.operation.OperationException;
import oracle.gridhome.impl.workflow.zdm.LogicalZdmWorkflowData;
import oracle.gridhome.repository.UserActionGetter;
import oracle.gridhome.repository.UserActionOperationType;

public interface BaseOperation {
  public List<String> getUaPhases(UserActionOperationType uaOpType) throws OperationException;
  /**
   * The three setupAndExecUseraction overloads differ only in how many attribute strings follow
   * the user-action name: three here, then two, then one.
   */
  public void setupAndExecUseraction(String node, boolean krnl, String uaPhase, RemoteUserInfo ui, String uaName, String attr1, String attr2, String attr3) throws OperationException;
  public void setupAndExecUseraction(String node, boolean krnl, String uaPhase, RemoteUserInfo ui, String uaName, String attr1, String attr2) throws OperationException;
  public void setupAndExecUseraction(String node, boolean krnl, String uaPhase, RemoteUserInfo ui, String uaName, String attr1) throws OperationException;
  public List<UserActionGetter> getUseractionAttrs(String node, boolean krnl) throws OperationException;
  public List<UserActionGetter> getUseractionAttrs() throws OperationException;
  public void setLogicalWorkflowData(LogicalZdmWorkflowData ld);
} //~ interface BaseOperation
