// Stand-in for the cloud migration service: a failed private endpoint call; the cause holds the service's error.
package oracle.zdmcs.vcn;

public class PrivateEndpointException extends Exception
{
  public PrivateEndpointException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
