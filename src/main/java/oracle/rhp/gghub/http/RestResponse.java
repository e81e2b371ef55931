package oracle.rhp.gghub.http;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The answer of a replication hub service to one request: the HTTP status, the details that it
 * carries (null when the request failed or reads none) and the messages that came with it.
 */
public class RestResponse<T>
{
  /** Makes the response of a request type from the parts that RestClient read. */
  @FunctionalInterface
  public interface Factory<T, R extends RestResponse<T>>
  {
    R create(int statusCode, T response, List<ResponseMessage> messages);
  }

  private final int m_statusCode;
  private final T m_response;
  private final List<ResponseMessage> m_messages;

  public RestResponse(int statusCode, T response, List<ResponseMessage> messages)
  {
    m_statusCode = statusCode;
    m_response = response;
    m_messages = (messages != null) ? Collections.unmodifiableList(messages)
                                    : Collections.<ResponseMessage>emptyList();
  }

  /** The HTTP status of the answer. */
  public int getStatusCode()
  {
    return m_statusCode;
  }

  /** The details of the answer. */
  public T getResponse()
  {
    return m_response;
  }

  /** The messages of the answer, never null. */
  public List<ResponseMessage> getMessages()
  {
    return m_messages;
  }

  /** True for a 2xx status. */
  public boolean isSuccess()
  {
    return m_statusCode >= 200 && m_statusCode < 300;
  }

  /** The messages that report errors. */
  public List<ResponseMessage> getErrors()
  {
    return m_messages.stream().filter(ResponseMessage::isError).collect(Collectors.toList());
  }

  /** The messages joined into one line, for error texts. */
  public String getMessagesText()
  {
    return m_messages.stream().map(ResponseMessage::toString).collect(Collectors.joining("; "));
  }
}
