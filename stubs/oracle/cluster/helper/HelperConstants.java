// Stand-in for the host cluster stack: constants of the helpers.
package oracle.cluster.helper;

import java.io.File;

public class HelperConstants
{
  public static final String FSEP = File.separator;

  private HelperConstants()
  {
  }
}
