// Stand-in for the host cluster stack: an operation on several targets (nodes, databases...) that failed on some; keeps each target's exception or result.
package oracle.cluster.util;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import oracle.cluster.common.ManageableEntityException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nls.MessageKey;

public class CompositeOperationException extends ManageableEntityException
{
  private final Map<Object, Exception> m_errors = new LinkedHashMap<>();
  private final Map<Object, NativeResult> m_results = new LinkedHashMap<>();

  /** The failures of the targets, each with its exception. */
  public CompositeOperationException(Map<Object, Exception> errors)
  {
    super(join(errors));
    m_errors.putAll(errors);
  }

  public CompositeOperationException(Map<Object, Exception> errors, MessageKey key, Object... args)
  {
    super(key, args);
    m_errors.putAll(errors);
  }

  /** The results of the targets' commands. */
  public CompositeOperationException(MessageKey key, Map<Object, NativeResult> results, Object... args)
  {
    super(key, args);
    m_results.putAll(results);
  }

  private static String join(Map<Object, Exception> errors)
  {
    StringBuilder sb = new StringBuilder();
    for (Exception e : errors.values())
    {
      sb.append(sb.length() == 0 ? "" : System.lineSeparator()).append(e == null ? "" : e.getMessage());
    }
    return sb.toString();
  }

  /** The message of this exception followed by the message of each target's failure. */
  public String getCompositeMessages()
  {
    StringBuilder sb = new StringBuilder(String.valueOf(getMessage()));
    for (Object id : getOperationIdentifier())
    {
      try
      {
        String m = getErrorMessage(id);
        if (m != null && !m.isEmpty() && !sb.toString().contains(m))
        {
          sb.append(System.lineSeparator()).append(m);
        }
      }
      catch (NoSuchIdentifierException e)
      {
        // every listed target has an entry
      }
    }
    return sb.toString();
  }

  /** The targets that have an exception or a result. */
  public Set<Object> getOperationIdentifier()
  {
    Set<Object> ids = new LinkedHashSet<>(m_errors.keySet());
    ids.addAll(m_results.keySet());
    return ids;
  }

  /** The targets that failed. */
  public Set<Object> getFailures()
  {
    Set<Object> ids = new LinkedHashSet<>(m_errors.keySet());
    for (Map.Entry<Object, NativeResult> e : m_results.entrySet())
    {
      if (e.getValue() == null || !e.getValue().getStatus())
      {
        ids.add(e.getKey());
      }
    }
    return ids;
  }

  /** The result of each target; callers read it with the key and result types they use. */
  @SuppressWarnings("unchecked")
  public <K, V extends NativeResult> Map<K, V> getResultMap()
  {
    return (Map<K, V>) (Map<?, ?>) m_results;
  }

  public Exception getException(Object id) throws NoSuchIdentifierException
  {
    if (!m_errors.containsKey(id))
    {
      NativeResult r = getNativeResult(id);
      return r.getException() != null ? r.getException() : new Exception(errorText(r));
    }
    return m_errors.get(id);
  }

  public NativeResult getNativeResult(Object id) throws NoSuchIdentifierException
  {
    if (!m_results.containsKey(id))
    {
      throw new NoSuchIdentifierException("No result for " + id);
    }
    return m_results.get(id);
  }

  public String getErrorMessage(Object id) throws NoSuchIdentifierException
  {
    if (m_errors.containsKey(id))
    {
      Exception e = m_errors.get(id);
      return e == null ? null : e.getMessage();
    }
    return errorText(getNativeResult(id));
  }

  private static String errorText(NativeResult r)
  {
    if (r == null)
    {
      return null;
    }
    if (r.getOSString() != null)
    {
      return r.getOSString();
    }
    return r.getOutputString() == null ? null : String.join(System.lineSeparator(), r.getOutputString());
  }
}
