// Stand-in for the cloud SDK: admin client of the cloud streaming service, which cannot be reached from here.
package com.oracle.bmc.streaming;

import com.oracle.bmc.Region;
import com.oracle.bmc.auth.AbstractAuthenticationDetailsProvider;
import com.oracle.bmc.model.BmcException;
import com.oracle.bmc.streaming.requests.GetStreamRequest;
import com.oracle.bmc.streaming.responses.GetStreamResponse;

public class StreamAdminClient
{
  private Region m_region;

  private StreamAdminClient()
  {
  }

  public static Builder builder()
  {
    return new Builder();
  }

  /** The region that the requests would go to. */
  public void setRegion(Region region)
  {
    m_region = region;
  }

  /** Fails: no request reaches the service from this machine. */
  public GetStreamResponse getStream(GetStreamRequest request)
  {
    throw new BmcException(-1, "the cloud streaming service cannot be reached from this machine:"
        + " read of stream " + request.getStreamId()
        + (m_region != null ? " in region " + m_region : "") + " was not sent");
  }

  public static class Builder
  {
    public StreamAdminClient build(AbstractAuthenticationDetailsProvider provider)
    {
      return new StreamAdminClient();
    }
  }
}
