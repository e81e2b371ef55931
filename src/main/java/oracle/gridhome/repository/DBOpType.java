/*
 * Names three kinds of database operation, each carrying an upper-case label that toString
 * returns.
 */
package oracle.gridhome.repository;

public enum DBOpType
{
  CREATE("CREATE"),
  UPDATE("UPDATE"),
  DELETE("DELETE");

  private final String m_type;
  
  DBOpType(String type)
  {
    m_type = type;
  }
  
  public String toString()
  {
    return m_type;
  }
  
  /**
   * Matches the label ignoring case, so "delete" gives DELETE; null or any other text throws
   * EnumConstantNotPresentException.
   */
  public static DBOpType getEnumMember(String type) throws EnumConstantNotPresentException 
  {
    for(DBOpType opType:DBOpType.values())
    {
      if(opType.toString().equalsIgnoreCase(type))
        return opType;
    }
    throw new EnumConstantNotPresentException(DBOpType.class,type);
  }
}
