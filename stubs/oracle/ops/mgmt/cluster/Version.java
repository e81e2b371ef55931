// Stand-in for the host cluster stack: a dotted release number (five parts, e.g. 19.0.0.0.0), parsed, printed and compared.
package oracle.ops.mgmt.cluster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ops.mgmt.database.ConfigurationException;

/**
 * Keeps exactly five integer parts, padding shorter input with zeros, so 12.2 and 12.2.0.0.0
 * compare, hash and test as equal. The release that new Version() and getCurrentVersion give is
 * the fixed CURRENT array, whatever software is installed.
 */
public class Version implements Comparable<Version>
{
  /** The release of this host stack, which new Version() stands for. */
  private static final int[] CURRENT = { 23, 0, 0, 0, 0 };

  private final int[] m_parts;

  /** The current release. */
  public Version()
  {
    m_parts = CURRENT.clone();
  }

  private Version(int... parts)
  {
    m_parts = Arrays.copyOf(parts, 5);
  }

  /** Parses "19", "12.2.0.1" or "19.3.0.0.0"; missing parts are 0. */
  public static Version getVersion(String version) throws ConfigurationException
  {
    try
    {
      List<String> parts = splitVersion(version);
      if (parts.isEmpty() || parts.size() > 5)
      {
        throw new ConfigurationException("Invalid version: " + version);
      }
      int[] p = new int[parts.size()];
      for (int i = 0; i < p.length; i++)
      {
        p[i] = Integer.parseInt(parts.get(i));
      }
      return new Version(p);
    }
    catch (NumberFormatException e)
    {
      throw new ConfigurationException("Invalid version: " + version);
    }
  }

  /** The parts of a dotted version string, e.g. ["19", "7", "0", "0", "0"]. */
  public static List<String> getVersionAsList(String version) throws InvalidVersionException
  {
    List<String> parts = splitVersion(version);
    if (parts.isEmpty())
    {
      throw new InvalidVersionException("Invalid version: " + version);
    }
    return parts;
  }

  private static List<String> splitVersion(String version)
  {
    List<String> parts = new ArrayList<>();
    if (version != null && !version.trim().isEmpty())
    {
      parts.addAll(Arrays.asList(version.trim().split("\\.")));
    }
    return parts;
  }

  public static Version getCurrentVersion()
  {
    return new Version();
  }

  public static Version get10205Version()
  {
    return new Version(10, 2, 0, 5, 0);
  }

  public static Version get11202Version()
  {
    return new Version(11, 2, 0, 2, 0);
  }

  public static Version get11203Version()
  {
    return new Version(11, 2, 0, 3, 0);
  }

  public static Version get11204Version()
  {
    return new Version(11, 2, 0, 4, 0);
  }

  public static Version get12102Version()
  {
    return new Version(12, 1, 0, 2, 0);
  }

  public static Version get12201Version()
  {
    return new Version(12, 2, 0, 1, 0);
  }

  public static Version get122Version()
  {
    return new Version(12, 2, 0, 0, 0);
  }

  public static Version get18100Version()
  {
    return new Version(18, 1, 0, 0, 0);
  }

  public static Version get19000Version()
  {
    return new Version(19, 0, 0, 0, 0);
  }

  public static Version get19100Version()
  {
    return new Version(19, 1, 0, 0, 0);
  }

  public static Version get21000Version()
  {
    return new Version(21, 0, 0, 0, 0);
  }

  public static Version get23000Version()
  {
    return new Version(23, 0, 0, 0, 0);
  }

  /** Whether v is before other. */
  public static boolean isPre(Version v, Version other)
  {
    return v.compareTo(other) < 0;
  }

  public static boolean isPre11i(Version v)
  {
    return isPre(v, new Version(11));
  }

  public static boolean isPre112(Version v)
  {
    return isPre(v, new Version(11, 2));
  }

  public static boolean isPre11202(Version v)
  {
    return isPre(v, get11202Version());
  }

  public static boolean isPre11204(Version v)
  {
    return isPre(v, get11204Version());
  }

  public static boolean isPre12c(Version v)
  {
    return isPre(v, new Version(12));
  }

  public static boolean isPre12101(Version v)
  {
    return isPre(v, new Version(12, 1, 0, 1, 0));
  }

  public static boolean isPre12102(Version v)
  {
    return isPre(v, get12102Version());
  }

  public static boolean isPre122(Version v)
  {
    return isPre(v, get122Version());
  }

  public static boolean isPre12202(Version v)
  {
    return isPre(v, new Version(12, 2, 0, 2, 0));
  }

  public static boolean isPre18(Version v)
  {
    return isPre(v, new Version(18));
  }

  public static boolean isPre19(Version v)
  {
    return isPre(v, new Version(19));
  }

  public static boolean isPre20(Version v)
  {
    return isPre(v, new Version(20));
  }

  public static boolean isPre21(Version v)
  {
    return isPre(v, new Version(21));
  }

  public static boolean isPre23(Version v)
  {
    return isPre(v, new Version(23));
  }

  public static boolean isPreCurrentVersion(Version v)
  {
    return isPre(v, new Version());
  }

  /** Whether the version string is a release after the current one. */
  public static boolean isHigher(String version) throws InvalidVersionException
  {
    try
    {
      return version != null && !version.trim().isEmpty()
        && getVersion(version).compareTo(new Version()) > 0;
    }
    catch (ConfigurationException e)
    {
      throw new InvalidVersionException("Invalid version: " + version);
    }
  }

  public String getMajorVersion()
  {
    return String.valueOf(m_parts[0]);
  }

  public String getMinorVersion()
  {
    return String.valueOf(m_parts[1]);
  }

  /** The second part, which names the year in year-based releases. */
  public String getYearVersion()
  {
    return String.valueOf(m_parts[1]);
  }

  /** The third part, which names the quarter in year-based releases. */
  public String getQuarterVersion()
  {
    return String.valueOf(m_parts[2]);
  }

  /** The first four parts, e.g. "12.2.0.1". */
  public String toString4()
  {
    return m_parts[0] + "." + m_parts[1] + "." + m_parts[2] + "." + m_parts[3];
  }

  @Override
  public String toString()
  {
    return toString4() + "." + m_parts[4];
  }

  @Override
  public int compareTo(Version other)
  {
    return Arrays.compare(m_parts, other.m_parts);
  }

  @Override
  public boolean equals(Object o)
  {
    return (o instanceof Version) && Arrays.equals(m_parts, ((Version) o).m_parts);
  }

  @Override
  public int hashCode()
  {
    return Arrays.hashCode(m_parts);
  }

  /** The releases that this host stack knows, oldest first. */
  public enum VersionEnum
  {
    V11202(11, 2, 0, 2),
    V11203(11, 2, 0, 3),
    V11204(11, 2, 0, 4),
    V12101(12, 1, 0, 1),
    V12102(12, 1, 0, 2),
    V12201(12, 2, 0, 1),
    V18(18),
    V19(19),
    V21(21),
    V23(23);

    private final int[] m_parts;

    VersionEnum(int... parts)
    {
      m_parts = parts;
    }

    public Version toVersion()
    {
      return new Version(m_parts);
    }

    /** The latest known release of the same major number at or before version. */
    public static VersionEnum getEnumMember(String version) throws ConfigurationException
    {
      Version v = getVersion(version);
      VersionEnum found = null;
      for (VersionEnum e : values())
      {
        if (e.m_parts[0] == v.m_parts[0] && e.toVersion().compareTo(v) <= 0)
        {
          found = e;
        }
      }
      if (found == null)
      {
        throw new ConfigurationException("Unknown version: " + version);
      }
      return found;
    }
  }
}
