// Stand-in for the host cluster stack: a test on the attributes of a registry resource.
package oracle.cluster.impl.crs;

import java.util.Properties;
import java.util.function.Predicate;

public class Filter
{
  public enum Comparator
  {
    EQ
  }

  private final Predicate<Properties> m_test;

  public Filter(Predicate<Properties> test)
  {
    m_test = test;
  }

  public boolean matches(Properties attrs)
  {
    return m_test.test(attrs);
  }
}
