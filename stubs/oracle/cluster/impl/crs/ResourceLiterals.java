// Stand-in for the host cluster stack: literal words and attribute names of the registry.
package oracle.cluster.impl.crs;

import java.io.File;

public enum ResourceLiterals
{
  ADMINHELPERSUFFIX("adminhelper"),
  AT("@"),
  CRS_LAST_SERVER("LAST_SERVER"),
  DISKGROUP("DISKGROUP"),
  FPPDB_NAME("fpprepos"),
  GHS("ghs"),
  LINESEP(System.lineSeparator()),
  PATHSEP(File.separator),
  PLUS("+"),
  RHPSERVER("rhpserver"),
  RHPSERVER_HTTPPORT("HTTP_PORT"),
  RHPS_SWCOPY_NFS("NFS"),
  STAR("*"),
  TYPE("TYPE"),
  VOLUME("VOLUME");

  private final String m_text;

  ResourceLiterals(String text)
  {
    m_text = text;
  }

  @Override
  public String toString()
  {
    return m_text;
  }
}
