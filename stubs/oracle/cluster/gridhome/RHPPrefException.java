// Stand-in for the host cluster stack: a failure reading or writing the preference file.
package oracle.cluster.gridhome;

public class RHPPrefException extends GridHomeException
{
  public RHPPrefException(String msg)
  {
    super(msg);
  }
}
