// Stand-in for the host cluster stack: a verification result that carries no value.
package oracle.cluster.verification;

public class ResultValuesUnavailableException extends Exception
{
  public ResultValuesUnavailableException(String msg)
  {
    super(msg);
  }
}
