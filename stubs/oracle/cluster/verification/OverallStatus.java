// Stand-in for the host cluster stack: the overall result of a verification.
package oracle.cluster.verification;

public enum OverallStatus
{
  SUCCESSFUL,
  FAILED
}
