// Stand-in for the host cluster stack: no result exists for a node.
package oracle.cluster.verification;

public class NodeResultsUnavailableException extends Exception
{
  public NodeResultsUnavailableException(String msg)
  {
    super(msg);
  }
}
