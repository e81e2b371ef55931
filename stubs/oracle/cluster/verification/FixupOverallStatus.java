// Stand-in for the host cluster stack: the overall result of a fixup.
package oracle.cluster.verification;

public enum FixupOverallStatus
{
  SUCCESSFUL,
  FAILED
}
