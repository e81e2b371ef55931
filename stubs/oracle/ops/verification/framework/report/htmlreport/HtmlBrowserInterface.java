// Stand-in for the host cluster stack: opens an HTML file in a browser of this machine.
package oracle.ops.verification.framework.report.htmlreport;

import java.io.File;
import java.io.IOException;

public class HtmlBrowserInterface
{
  /** The first of xdg-open, firefox found on the PATH. */
  public static String getBrowserPathOnUnix() throws HtmlBrowserException
  {
    String path = System.getenv("PATH");
    for (String b : new String[] { "xdg-open", "firefox" })
    {
      for (String dir : (path == null ? "" : path).split(File.pathSeparator))
      {
        File f = new File(dir, b);
        if (f.canExecute())
        {
          return f.getPath();
        }
      }
    }
    throw new HtmlBrowserException("No browser found");
  }

  public static void showHtmlInBrowser(String html, String browser) throws HtmlBrowserException
  {
    try
    {
      new ProcessBuilder(browser, html).inheritIO().start();
    }
    catch (IOException e)
    {
      throw new HtmlBrowserException(e.getMessage());
    }
  }
}
