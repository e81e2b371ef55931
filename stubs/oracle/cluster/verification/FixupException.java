// Stand-in for the host cluster stack: the error of a fixup.
package oracle.cluster.verification;

public class FixupException extends Exception
{
  public FixupException(String msg)
  {
    super(msg);
  }
}
