package oracle.gridhome.impl.common;

import java.util.Objects;

/**
 * Two values kept together, for example a database home's owner and version, or a source path and
 * its destination. Pairs are equal when both values are equal.
 */
public class Pair<K, V>
{
  private final K m_key;
  private final V m_value;

  public Pair(K key, V value)
  {
    m_key = key;
    m_value = value;
  }

  public K getKey()
  {
    return m_key;
  }

  public V getValue()
  {
    return m_value;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (!(o instanceof Pair))
    {
      return false;
    }
    Pair<?, ?> other = (Pair<?, ?>) o;
    return Objects.equals(m_key, other.m_key) && Objects.equals(m_value, other.m_value);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(m_key, m_value);
  }

  /**
   * For example "(oracle, 19.0.0.0.0)".
   */
  @Override
  public String toString()
  {
    return "(" + m_key + ", " + m_value + ")";
  }
}
