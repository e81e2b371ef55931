// Stand-in for the host cluster stack: reads the error and warning lines of a helper's output.
package oracle.cluster.helper;

import java.util.ArrayList;
import java.util.List;

/** Error lines start with "ERROR" (or PRC/PRK/PRCZ/CRS- message ids), warning lines with "WARNING". */
public class HelperUtil
{
  private HelperUtil()
  {
  }

  private static boolean isError(String l)
  {
    String t = l.trim().toUpperCase();
    return t.startsWith("ERROR") || t.matches("^(PR[A-Z]{1,2}|CRS|ORA)-\\d+.*");
  }

  /** The error lines, joined with line breaks. */
  public static String fetchError(String[] output)
  {
    List<String> l = new ArrayList<String>();
    for (String s : output == null ? new String[0] : output)
    {
      if (s != null && isError(s))
      {
        l.add(s.trim());
      }
    }
    return String.join(System.lineSeparator(), l);
  }

  public static String[] fetchWarning(String[] output)
  {
    List<String> l = new ArrayList<String>();
    for (String s : output == null ? new String[0] : output)
    {
      if (s != null && s.trim().toUpperCase().startsWith("WARNING"))
      {
        l.add(s.trim());
      }
    }
    return l.toArray(new String[0]);
  }

  /** The message without the exception class names that prefix it ("a.b.XException: msg" gives "msg"). */
  public static String formatExceptionMessage(String message)
  {
    if (message == null)
    {
      return "";
    }
    return message.replaceAll("(?m)^\\s*([a-zA-Z_$][\\w$]*\\.)+[A-Z][\\w$]*(Exception|Error):\\s*", "");
  }
}
