// Stand-in for the host cluster stack: a path given to a verification that does not exist.
package oracle.cluster.verification;

public class InvalidPathException extends Exception
{
  public InvalidPathException(String msg)
  {
    super(msg);
  }
}
