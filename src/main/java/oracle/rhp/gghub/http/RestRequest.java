package oracle.rhp.gghub.http;

import java.util.Collections;
import java.util.Map;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.resources.PrGgMsgID;

/**
 * One call of a replication hub service: the service it goes to, its HTTP method, its path below
 * the service and the body that it sends. T is the type of the details that the answer carries
 * (Void for none). Each request class holds the fields that its callers set and builds its path
 * from them; RestClient sends it.
 */
public abstract class RestRequest<T>
{
  /** The HTTP methods that the hub services answer. */
  public enum Method
  {
    GET, POST, PUT, PATCH, DELETE
  }

  /** The service that the request goes to. */
  public abstract Microservice service();

  /** The HTTP method of the request. */
  public abstract Method method();

  /**
   * The path of the request below the path of its service, starting with '/'.
   *
   * @throws InvalidArgsException if a field that the path needs is missing
   */
  public abstract String path() throws InvalidArgsException;

  /** The type of the details in the answer, Void.class when none are read. */
  public abstract Class<T> responseType();

  /** The object sent as the JSON body, null for none. */
  public Object body()
  {
    return null;
  }

  /** The query parameters of the request, none by default. */
  public Map<String, String> query()
  {
    return Collections.emptyMap();
  }

  /**
   * The value, checked to be given.
   *
   * @param name  what the value is, for the error message
   * @param value the value
   * @throws InvalidArgsException if the value is null
   */
  protected static <V> V require(String name, V value) throws InvalidArgsException
  {
    if (value == null)
    {
      throw new InvalidArgsException(PrGgMsgID.INVALID_ARG, name, "null");
    }
    return value;
  }

  /**
   * The value as one path segment.
   *
   * @see Microservice#segment(String, String)
   */
  protected static String segment(String name, String value) throws InvalidArgsException
  {
    return Microservice.segment(name, value);
  }

  /** Short text for traces: the method and the service. */
  @Override
  public String toString()
  {
    return getClass().getSimpleName() + "(" + method() + " " + service() + ")";
  }
}
