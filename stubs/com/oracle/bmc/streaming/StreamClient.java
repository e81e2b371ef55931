// Stand-in for the cloud SDK: message client of a stream at its endpoint, which cannot be reached from here.
package com.oracle.bmc.streaming;

import com.oracle.bmc.auth.AbstractAuthenticationDetailsProvider;
import com.oracle.bmc.model.BmcException;
import com.oracle.bmc.streaming.requests.CreateCursorRequest;
import com.oracle.bmc.streaming.requests.GetMessagesRequest;
import com.oracle.bmc.streaming.requests.PutMessagesRequest;
import com.oracle.bmc.streaming.responses.CreateCursorResponse;
import com.oracle.bmc.streaming.responses.GetMessagesResponse;
import com.oracle.bmc.streaming.responses.PutMessagesResponse;

public class StreamClient
{
  private final String m_endpoint;

  private StreamClient(String endpoint)
  {
    m_endpoint = endpoint;
  }

  public static Builder builder()
  {
    return new Builder();
  }

  /** Fails: no request reaches the service from this machine. */
  public CreateCursorResponse createCursor(CreateCursorRequest request)
  {
    throw unreachable("cursor request on stream " + request.getStreamId());
  }

  /** Fails: no request reaches the service from this machine, so no message is read. */
  public GetMessagesResponse getMessages(GetMessagesRequest request)
  {
    throw unreachable("read of messages of stream " + request.getStreamId());
  }

  /** Fails: no request reaches the service from this machine, so no message is put. */
  public PutMessagesResponse putMessages(PutMessagesRequest request)
  {
    throw unreachable("put of messages into stream " + request.getStreamId());
  }

  private BmcException unreachable(String what)
  {
    return new BmcException(-1, "the cloud streaming service cannot be reached from this machine:"
        + " " + what + " at endpoint " + m_endpoint + " was not sent");
  }

  public static class Builder
  {
    private String m_endpoint;

    /** The endpoint of the messages of the stream. */
    public Builder endpoint(String endpoint)
    {
      m_endpoint = endpoint;
      return this;
    }

    public StreamClient build(AbstractAuthenticationDetailsProvider provider)
    {
      return new StreamClient(m_endpoint);
    }
  }
}
