// Stand-in for the host cluster stack: inventory location and string helpers of the verification framework.
package oracle.ops.verification.framework.util;

import java.io.File;

import oracle.cluster.impl.util.StubHome;

public class VerificationUtil
{
  /** Splits a comma-separated list; "" gives no items. */
  public static String[] string2strArr(String s)
  {
    return (s == null || s.trim().isEmpty()) ? new String[0] : s.trim().split("\\s*,\\s*");
  }

  /**
   * The inventory file of this machine's central inventory (the folder inventory under the
   * stand-ins' folder): inventory/ContentsXML/inventory.xml when it exists, "" otherwise.
   */
  public static String getInventoryFileLocation() throws InvalidOUIInventoryDataException
  {
    File f = new File(StubHome.root(), "inventory" + File.separator + "ContentsXML" + File.separator + "inventory.xml");
    return f.isFile() ? f.getPath() : "";
  }
}
