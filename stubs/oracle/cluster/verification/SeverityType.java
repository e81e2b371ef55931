// Stand-in for the host cluster stack: how much a failed verification task matters.
package oracle.cluster.verification;

public enum SeverityType
{
  CRITICAL,
  IGNORABLE
}
