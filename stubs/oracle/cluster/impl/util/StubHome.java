// Stand-in for the host cluster stack: the folder (system property oracle.stub.home) where the stand-ins keep their files.
package oracle.cluster.impl.util;

import java.io.File;

public final class StubHome
{
  public static final String PROPERTY = "oracle.stub.home";

  private StubHome()
  {
  }

  /**
   * The root folder: the value of oracle.stub.home, or fpp-stub-host under java.io.tmpdir.
   */
  public static File root()
  {
    String home = System.getProperty(PROPERTY);
    if (home == null || home.trim().isEmpty())
    {
      home = System.getProperty("java.io.tmpdir") + File.separator + "fpp-stub-host";
    }
    return new File(home);
  }

  /**
   * A folder under the root, created when missing; for example dir("ocr") or dir("wallet", "w1").
   */
  public static File dir(String... parts)
  {
    File f = root();
    for (String p : parts)
    {
      f = new File(f, p);
    }
    f.mkdirs();
    return f;
  }
}
