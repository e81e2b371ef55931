package oracle.rhp.oci.streaming;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.oracle.bmc.Region;
import com.oracle.bmc.auth.AuthenticationDetailsProvider;
import com.oracle.bmc.model.BmcException;
import com.oracle.bmc.streaming.StreamAdminClient;
import com.oracle.bmc.streaming.StreamClient;
import com.oracle.bmc.streaming.model.CreateCursorDetails;
import com.oracle.bmc.streaming.model.Message;
import com.oracle.bmc.streaming.model.PutMessagesDetails;
import com.oracle.bmc.streaming.model.PutMessagesDetailsEntry;
import com.oracle.bmc.streaming.model.PutMessagesResult;
import com.oracle.bmc.streaming.model.PutMessagesResultEntry;
import com.oracle.bmc.streaming.requests.CreateCursorRequest;
import com.oracle.bmc.streaming.requests.GetMessagesRequest;
import com.oracle.bmc.streaming.requests.GetStreamRequest;
import com.oracle.bmc.streaming.requests.PutMessagesRequest;
import com.oracle.bmc.streaming.responses.GetMessagesResponse;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.util.CompositeOperationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.oci.resources.PrGcMsgID;

/**
 * A stream of the streaming service, through which the server and its agents exchange text
 * messages. Messages are read from a partition with a cursor; each read returns the cursor of the
 * next one. Messages put with a partition key all go to the same partition.
 */
public class Stream
{
  private static final int MAX_MESSAGES = 100;

  private final AuthenticationDetailsProvider m_authProvider;
  private final Region m_region;
  private final String m_streamId;

  private StreamAdminClient m_adminClient;
  private StreamClient m_client;

  /**
   * @param authProvider the credentials that sign the requests
   * @param region       the region of the stream
   * @param streamId     the identifier of the stream
   */
  public Stream(AuthenticationDetailsProvider authProvider, Region region, String streamId)
  {
    m_authProvider = authProvider;
    m_region = region;
    m_streamId = streamId;
  }

  /** The identifier of the stream. */
  public String getStreamId()
  {
    return m_streamId;
  }

  /** The details of the stream, read from the service. */
  public Details getDetails() throws StreamException
  {
    try
    {
      com.oracle.bmc.streaming.model.Stream stream = adminClient()
        .getStream(GetStreamRequest.builder().streamId(m_streamId).build()).getStream();
      return Details.builder().id(stream.getId()).name(stream.getName())
        .messagesEndpoint(stream.getMessagesEndpoint()).partitions(stream.getPartitions()).build();
    }
    catch (BmcException e)
    {
      throw failed("GetStream", e);
    }
  }

  /**
   * A cursor that reads a partition from after its newest message at this moment.
   *
   * @param partitionId the partition
   */
  public String createLatestCursor(String partitionId) throws StreamException
  {
    try
    {
      return client().createCursor(CreateCursorRequest.builder().streamId(m_streamId)
                                     .createCursorDetails(CreateCursorDetails.builder()
                                                            .partition(partitionId)
                                                            .type(CreateCursorDetails.Type.Latest)
                                                            .build())
                                     .build())
        .getCursor().getValue();
    }
    catch (BmcException e)
    {
      throw failed("CreateCursor", e);
    }
  }

  /**
   * Reads the messages at a cursor.
   *
   * @param cursor the cursor
   * @return a list that can be changed: first the cursor of the next read, then the messages in
   *         their order, as text
   * @throws InvalidArgsException if no cursor is given
   */
  public List<String> getMessages(String cursor) throws StreamException, InvalidArgsException
  {
    if (cursor == null || cursor.trim().isEmpty())
    {
      throw new InvalidArgsException(PrGcMsgID.INVALID_ARG, "cursor", String.valueOf(cursor));
    }
    try
    {
      GetMessagesResponse response = client().getMessages(GetMessagesRequest.builder()
                                                            .streamId(m_streamId).cursor(cursor)
                                                            .limit(MAX_MESSAGES).build());
      List<String> result = new ArrayList<String>();
      String next = response.getOpcNextCursor();
      result.add(next != null ? next : cursor);
      if (response.getItems() != null)
      {
        for (Message message : response.getItems())
        {
          byte[] value = message.getValue();
          result.add(value != null ? new String(value, StandardCharsets.UTF_8) : "");
        }
      }
      return result;
    }
    catch (BmcException e)
    {
      throw failed("GetMessages", e);
    }
  }

  /**
   * Puts text messages into the stream with a partition key, so that they go to one partition
   * in their order.
   *
   * @param partitionId the partition key
   * @param messages    the messages
   * @throws InvalidArgsException if no key is given
   * @throws StreamException      if the service refuses the request or some of the messages
   */
  public void putMessages(String partitionId, List<String> messages)
    throws StreamException, InvalidArgsException, CompositeOperationException
  {
    if (partitionId == null || partitionId.trim().isEmpty())
    {
      throw new InvalidArgsException(PrGcMsgID.INVALID_ARG, "partitionId",
                                     String.valueOf(partitionId));
    }
    if (messages == null || messages.isEmpty())
    {
      return;
    }
    byte[] key = partitionId.getBytes(StandardCharsets.UTF_8);
    List<PutMessagesDetailsEntry> entries = new ArrayList<PutMessagesDetailsEntry>();
    for (String message : messages)
    {
      entries.add(PutMessagesDetailsEntry.builder().key(key)
                    .value(message.getBytes(StandardCharsets.UTF_8)).build());
    }
    try
    {
      PutMessagesResult result = client().putMessages(PutMessagesRequest.builder()
                                                        .streamId(m_streamId)
                                                        .putMessagesDetails(PutMessagesDetails
                                                                              .builder()
                                                                              .messages(entries)
                                                                              .build())
                                                        .build())
        .getPutMessagesResult();
      Integer failures = (result != null) ? result.getFailures() : null;
      if (failures != null && failures > 0)
      {
        String error = "";
        // When only some messages failed, each failed one is reported by its position.
        Map<Object, Exception> failed = new LinkedHashMap<Object, Exception>();
        int i = 0;
        for (PutMessagesResultEntry entry : result.getEntries())
        {
          if (entry.getError() != null)
          {
            error = entry.getError() + ": " + entry.getErrorMessage();
            failed.put(i, new StreamException(PrGcMsgID.STREAM_PUT_FAIL, m_streamId, 1, error));
          }
          i++;
        }
        Trace.out("%d of %d messages were not put into stream %s : %s", failures, entries.size(),
                  m_streamId, error);
        if (failures < entries.size() && !failed.isEmpty())
        {
          throw new CompositeOperationException(failed);
        }
        throw new StreamException(PrGcMsgID.STREAM_PUT_FAIL, m_streamId, failures, error);
      }
    }
    catch (BmcException e)
    {
      throw failed("PutMessages", e);
    }
  }

  /** The admin client of the service, made on first use. */
  private synchronized StreamAdminClient adminClient() throws StreamException
  {
    if (m_adminClient == null)
    {
      try
      {
        StreamAdminClient client = StreamAdminClient.builder().build(m_authProvider);
        if (m_region != null)
        {
          client.setRegion(m_region);
        }
        m_adminClient = client;
      }
      catch (BmcException | IllegalArgumentException e)
      {
        throw new StreamException(PrGcMsgID.STREAM_REQUEST_FAIL, e, "CreateClient", m_streamId,
                                  e.getMessage());
      }
    }
    return m_adminClient;
  }

  /** The message client of the stream, made on first use at the endpoint of the stream. */
  private synchronized StreamClient client() throws StreamException
  {
    if (m_client == null)
    {
      String endpoint = getDetails().getMessagesEndpoint();
      try
      {
        m_client = StreamClient.builder().endpoint(endpoint).build(m_authProvider);
      }
      catch (BmcException | IllegalArgumentException e)
      {
        throw new StreamException(PrGcMsgID.STREAM_REQUEST_FAIL, e, "CreateClient", m_streamId,
                                  e.getMessage());
      }
    }
    return m_client;
  }

  private StreamException failed(String request, BmcException e)
  {
    Trace.out("%s on stream %s failed : %s", request, m_streamId, e.getMessage());
    return new StreamException(PrGcMsgID.STREAM_REQUEST_FAIL, e, request, m_streamId,
                               e.getMessage());
  }

  @Override
  public String toString()
  {
    return "Stream(" + m_streamId + ")";
  }

  /** The details of a stream: its identifier, its name, its message endpoint and partitions. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class Details
  {
    private final String id;
    private final String name;
    private final String messagesEndpoint;
    private final Integer partitions;
  }
}
