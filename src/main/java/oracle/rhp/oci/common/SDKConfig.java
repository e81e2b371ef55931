package oracle.rhp.oci.common;

import com.oracle.bmc.Region;

import lombok.Getter;

import oracle.ops.mgmt.trace.Trace;

/** Settings shared by the cloud service helpers. */
public final class SDKConfig
{
  private SDKConfig()
  {
  }

  /**
   * Makes the region of this host known to the cloud SDK, from the instance metadata of the host.
   * A host outside the cloud has no such metadata: the failure is traced and the known regions
   * stay as they are.
   */
  public static void registerRegionWithIMDS()
  {
    try
    {
      Region.registerFromInstanceMetadataService();
      Trace.out("registered the region of this host from its instance metadata");
    }
    catch (RuntimeException e)
    {
      Trace.out("could not register the region of this host : %s : %s",
                e.getClass().getName(), e.getMessage());
    }
  }

  /**
   * The proxy through which a transfer reaches the cloud: host, port and protocol ("http" when
   * none is given).
   */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class ProxyDetails
  {
    private final String hostname;
    private final Integer port;
    private final String protocol;

    /** The proxy as a URL, e.g. "http://proxy.example.com:80". */
    public String toUrl()
    {
      String scheme = (protocol != null && !protocol.trim().isEmpty())
                      ? protocol.trim().toLowerCase() : "http";
      return scheme + "://" + hostname + (port != null ? ":" + port : "");
    }

    @Override
    public String toString()
    {
      return toUrl();
    }
  }
}
