// Stand-in for the host cluster stack: inventory location and string helpers of the verification framework.
package oracle.ops.verification.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import oracle.ops.mgmt.nativesystem.UnixSystem;

public class VerificationUtil
{
  /** Splits a comma-separated list; "" gives no items. */
  public static String[] string2strArr(String s)
  {
    return (s == null || s.trim().isEmpty()) ? new String[0] : s.trim().split("\\s*,\\s*");
  }

  /**
   * The inventory file of this machine's central inventory, the folder that inventory_loc of the
   * inventory pointer (UnixSystem.getOraInstLoc) names: its ContentsXML/inventory.xml; throws
   * when there is no such inventory.
   */
  public static String getInventoryFileLocation() throws InvalidOUIInventoryDataException
  {
    String pointer = new UnixSystem().getOraInstLoc();
    Properties p = new Properties();
    try (InputStream in = new FileInputStream(pointer))
    {
      p.load(in);
    }
    catch (IOException e)
    {
      throw new InvalidOUIInventoryDataException("Cannot read inventory pointer " + pointer + ": " + e.getMessage());
    }
    String inv = p.getProperty("inventory_loc", "").trim();
    File f = new File(inv, "ContentsXML" + File.separator + "inventory.xml");
    if (inv.isEmpty() || !f.isFile())
    {
      throw new InvalidOUIInventoryDataException("No central inventory at " + inv + " named by " + pointer);
    }
    return f.getPath();
  }
}
