// Stand-in for the cloud migration service: a failure to send health metrics.
package oracle.zdmcs.metrics;

public class MetricsException extends Exception
{
  public MetricsException(String message)
  {
    super(message);
  }
}
