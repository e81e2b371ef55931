// Stand-in for the host cluster stack: a helper that runs privileged actions on nodes (every node is this machine).
package oracle.cluster.adminhelper;

import java.util.List;
import java.util.Map;

import oracle.cluster.common.ProgressListener;
import oracle.cluster.crs.CRSResource;
import oracle.cluster.server.Node;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;

public interface AdminHelper
{
  String getAdminHelperResourceName();

  /** Its registry resource. */
  CRSResource crsResource() throws AdminHelperException, NotExistsException;

  /**
   * Runs the action keyword with its arguments as userName on the nodes; each node's result.
   * A failure on a node gives AdminHelperException (AdminHelperWarningException for a warning
   * when warningIsExit2).
   */
  Map<String, AdminResult> executeAction(String userName, List<String> nodes, String keyword, int argCount,
                                         String[] args, ProgressListener plsnr, boolean warningIsExit2)
    throws AdminHelperException;

  /** The same through the pipe pipeId; outputOff keeps the output from the listener. */
  Map<String, AdminResult> executeAction(String userName, List<String> nodes, int pipeId, String keyword,
                                         int argCount, String[] args, ProgressListener plsnr, boolean warningIsExit2,
                                         boolean outputOff)
    throws AdminHelperException;

  void start(List<Node> nodes) throws AlreadyRunningException, CompositeOperationException, AdminHelperException;

  void stop(List<Node> nodes, boolean force)
    throws AlreadyStoppedException, CompositeOperationException, AdminHelperException;
}
