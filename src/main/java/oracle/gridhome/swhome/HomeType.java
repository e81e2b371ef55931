package oracle.gridhome.swhome;

/**
 * 
 * Enumeration for valid home types
 */
public enum HomeType
{
  ORACLEDB("OracleDBHome"), SOFTWARE("SoftwareHome"), ORACLEGI("OracleGIHome");
  
  private String m_value;
  
  private HomeType(String val)
  {
    m_value = val;
  }
  
  public String toString()
  {
    return m_value;
  }
  
  /**
   * Matches the display value, not the constant name. "oracledbhome" gives ORACLEDB, but
   * "ORACLEDB" throws the unchecked EnumConstantNotPresentException.
   */
  public static HomeType getHomeTypeMember(String value)
  {
    for (HomeType hm : HomeType.values())
      if (hm.toString().equalsIgnoreCase(value))
        return hm;
    // if enum member is not present, throw Exception
    throw new EnumConstantNotPresentException(HomeType.class, value);
  }
}
