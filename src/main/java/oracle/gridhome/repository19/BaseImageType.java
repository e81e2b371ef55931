package oracle.gridhome.repository19;

/**
 * The built-in image types of the 19 release; a user-defined type is built on one of them. The
 * text of each is the one that the repository stores, as in the current release.
 */
public enum BaseImageType
{
  ORACLEDBSOFTWARE("ORACLEDBSOFTWARE"),
  SOFTWARE("SOFTWARE"),
  ORACLEGISOFTWARE("ORACLEGISOFTWARE"),
  BASESOFTWARE("BASE_SOFTWARE"),
  ODAPATCHSOFTWARE("ODAPATCHSOFTWARE"),
  EXAPATCHSOFTWARE("EXAPATCHSOFTWARE"),
  ORACLEGGSOFTWARE("ORACLEGGSOFTWARE"),
  CUSTOM_PLUGIN("CUSTOM_PLUGIN"),
  LINUXOS("LINUXOS");

  private final String m_type;

  BaseImageType(String itype)
  {
    m_type = itype;
  }

  @Override
  public String toString()
  {
    return m_type;
  }
}
