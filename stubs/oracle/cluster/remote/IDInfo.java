// Stand-in for the host cluster stack: the user, primary group and groups of a user, parsed from the output of id.
package oracle.cluster.remote;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.common.InvalidArgsException;

public class IDInfo
{
  private static final Pattern s_entry = Pattern.compile("(-?\\d+)\\(([^)]*)\\)");

  private final NameAndID m_user;
  private final NameAndID m_group;
  private final List<NameAndID> m_groups = new ArrayList<>();

  /** Parses "uid=1001(u) gid=1001(g) groups=1001(g),1002(h)", the output of id. */
  public IDInfo(String idOutput) throws InvalidArgsException
  {
    if (idOutput == null)
    {
      throw new InvalidArgsException("No id output");
    }
    m_user = first(idOutput, "uid=");
    m_group = first(idOutput, "gid=");
    int g = idOutput.indexOf("groups=");
    if (g >= 0)
    {
      Matcher m = s_entry.matcher(idOutput.substring(g + 7).split("\\s")[0]);
      while (m.find())
      {
        m_groups.add(new NameAndID(m.group(2), Integer.parseInt(m.group(1))));
      }
    }
  }

  private static NameAndID first(String text, String key) throws InvalidArgsException
  {
    int i = text.indexOf(key);
    Matcher m = s_entry.matcher(i < 0 ? "" : text.substring(i + key.length()));
    if (i < 0 || !m.lookingAt())
    {
      throw new InvalidArgsException("Cannot read " + key + " from id output: " + text);
    }
    return new NameAndID(m.group(2), Integer.parseInt(m.group(1)));
  }

  public NameAndID getUserIDInfo()
  {
    return m_user;
  }

  public NameAndID getPrimaryGroupIDInfo()
  {
    return m_group;
  }

  public List<NameAndID> getGroupsInfo()
  {
    return m_groups;
  }
}
