// Stand-in for the host cluster stack: the result text of an operation (a status, output lines, return values), made and read.
package oracle.cluster.gridhome.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ops.mgmt.nls.MessageBundle;

/**
 * A result is a run of tagged items, so results can be concatenated:
 * <STATUS>SUCCESS</STATUS>, <OUTPUT>a line</OUTPUT>, <RETVAL>key=value</RETVAL>,
 * <EMOUTPUT>name=value</EMOUTPUT>, <JSON>...</JSON> and <STACK>...</STACK>. With several
 * statuses the most severe wins (EXCEPTION, INTERRUPTED, WARNING, RUNNING, SUCCESS). Outputs are
 * the OUTPUT, EMOUTPUT and JSON items in order.
 */
public class GridHomeActionResult
{
  public enum ActionStatus
  {
    SUCCESS,
    RUNNING,
    WARNING,
    INTERRUPTED,
    EXCEPTION
  }

  private static final Pattern s_item =
    Pattern.compile("<(STATUS|OUTPUT|RETVAL|EMOUTPUT|JSON|STACK)>(.*?)</\\1>", Pattern.DOTALL);

  private final String m_text;
  private ActionStatus m_status;
  private final List<String> m_outputs = new ArrayList<String>();
  private final Map<String, String> m_retVals = new LinkedHashMap<String, String>();

  public GridHomeActionResult(String result) throws GridHomeActionException
  {
    if (result == null)
    {
      throw new GridHomeActionException("no result");
    }
    m_text = result;
    Matcher m = s_item.matcher(result);
    while (m.find())
    {
      String tag = m.group(1);
      String val = m.group(2);
      if (tag.equals("STATUS"))
      {
        ActionStatus s = status(val);
        m_status = m_status == null || s.ordinal() > m_status.ordinal() ? s : m_status;
      }
      else if (tag.equals("RETVAL"))
      {
        int eq = val.indexOf('=');
        m_retVals.put(eq < 0 ? val : val.substring(0, eq), eq < 0 ? "" : val.substring(eq + 1));
      }
      else if (!tag.equals("STACK"))
      {
        m_outputs.add(val);
      }
    }
    if (m_status == null)
    {
      throw new GridHomeActionException("not a result: " + result);
    }
  }

  private static ActionStatus status(String s) throws GridHomeActionException
  {
    try
    {
      return ActionStatus.valueOf(s.trim());
    }
    catch (IllegalArgumentException e)
    {
      throw new GridHomeActionException("unknown status " + s);
    }
  }

  private static String item(String tag, String value)
  {
    return "<" + tag + ">" + (value == null ? "" : value) + "</" + tag + ">";
  }

  private static String items(String tag, String... values)
  {
    StringBuilder sb = new StringBuilder();
    for (String v : values == null ? new String[0] : values)
    {
      sb.append(item(tag, v));
    }
    return sb.toString();
  }

  /** The status of a result text. */
  public static ActionStatus getStatus(String result) throws GridHomeActionException
  {
    return new GridHomeActionResult(result).getStatus();
  }

  public static String generateStatus(ActionStatus status)
  {
    return item("STATUS", status.name());
  }

  public static String generateOutput(String... lines)
  {
    return items("OUTPUT", lines);
  }

  /** One output line: the message id of a facility's bundle (e.g. "PrGo", "1023") with args. */
  public static String generateOutput(String facility, String id, boolean showId, String... args)
  {
    Object[] a = args == null ? new Object[0] : args;
    return item("OUTPUT", MessageBundle.getMessageBundle(facility).getMessage(id, showId, a));
  }

  public static String generateEMOutput(String name, String value)
  {
    return item("EMOUTPUT", name + "=" + value);
  }

  public static String generateEMOutput(int index, String value)
  {
    return generateEMOutput(String.valueOf(index), value);
  }

  public static String generateJsonOutput(String json)
  {
    return item("JSON", json);
  }

  public static String genStackTrace(String stackTrace)
  {
    return item("STACK", stackTrace);
  }

  public static String genSuccessOutput(String... lines)
  {
    return generateStatus(ActionStatus.SUCCESS) + generateOutput(lines);
  }

  /** A success whose return values are the "key=value" strings given. */
  public static String genSuccessRetValue(String... keyValues)
  {
    return generateStatus(ActionStatus.SUCCESS) + items("RETVAL", keyValues);
  }

  public static String genWarningOutput(String... lines)
  {
    return generateStatus(ActionStatus.WARNING) + generateOutput(lines);
  }

  public static String genExceptionOutput(String... lines)
  {
    return generateStatus(ActionStatus.EXCEPTION) + generateOutput(lines);
  }

  public static String genExceptionOutput(Exception e)
  {
    return genExceptionOutput(e.getMessage() != null ? e.getMessage() : e.toString());
  }

  public ActionStatus getStatus()
  {
    return m_status;
  }

  public boolean isSuccess()
  {
    return m_status == ActionStatus.SUCCESS;
  }

  public boolean isWarning()
  {
    return m_status == ActionStatus.WARNING;
  }

  public String[] getOutput()
  {
    return m_outputs.toArray(new String[0]);
  }

  public String getAllOutputs()
  {
    return getAllOutputs(System.lineSeparator());
  }

  public String getAllOutputs(String separator)
  {
    return String.join(separator, m_outputs);
  }

  /** The outputs of a failed result, or null for any other status. */
  public String getExceptionMessage()
  {
    return m_status == ActionStatus.EXCEPTION ? getAllOutputs() : null;
  }

  public Map<String, String> getReturnValues()
  {
    return m_retVals;
  }

  /** The result text that it was read from. */
  @Override
  public String toString()
  {
    return m_text;
  }
}
