// Stand-in for the cloud migration service: sends health metrics to its telemetry service, which cannot be reached from here.
package oracle.zdmcs.metrics;

import java.util.Map;

public class MetricsClient
{
  /** The dimensions that each metric is tagged with. */
  public enum Dimension
  {
    PROJECT,
    FLEET,
    HOSTNAME,
    AD
  }

  private final T2Config m_config;

  private MetricsClient(T2Config config)
  {
    m_config = config;
  }

  public static Builder builder()
  {
    return new Builder();
  }

  /** Fails: the telemetry service of the configured region is not reachable. */
  public void initializeMetrics() throws MetricsException
  {
    throw unreachable("the metrics session was not opened");
  }

  public void sendMetrics(Map<String, String> dimensions, String name, double value)
    throws MetricsException
  {
    throw unreachable("metric " + name + " was not sent");
  }

  /** Nothing was opened, so nothing is closed. */
  public void shutdownMetrics()
  {
  }

  private MetricsException unreachable(String what)
  {
    return new MetricsException("the telemetry service in region " + m_config.getT2Region()
        + " cannot be reached from this machine: " + what);
  }

  public static class Builder
  {
    private T2Config m_config;

    public Builder t2Config(T2Config config)
    {
      m_config = config;
      return this;
    }

    public MetricsClient build()
    {
      return new MetricsClient(m_config);
    }
  }
}
