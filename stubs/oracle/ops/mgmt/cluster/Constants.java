// Stand-in for the host cluster stack: shared constants (separators, home-relative paths, repository layout).
package oracle.ops.mgmt.cluster;

import java.io.File;

public class Constants
{
  public static final String FILE_SEPARATOR = File.separator;
  public static final String LINE_SEPARATOR = System.lineSeparator();
  public static final String NEWLINE = "\n";
  /** The perl of a home, relative to the home. */
  public static final String PERL = "perl" + File.separator + "bin" + File.separator + "perl";
  /** The preference file under a base folder (format argument: the base). */
  public static final String RHP_PREF_FILE = "%s" + File.separator + "conf" + File.separator + "rhp.pref";
  /** The Derby repository folder under a storage folder (format argument: the storage folder). */
  public static final String DERBY_DIR = "%s" + File.separator + "repository";
  /** The Derby URL of the repository under a storage folder: one database, a schema per release. */
  public static final String DERBY_CONN_DESC = "jdbc:derby:%s" + File.separator + "repository"
    + File.separator + "rhprepos;create=true";
  public static final String[] TAR_EXT_ARR = { ".tar", ".tar.gz", ".tgz" };
}
