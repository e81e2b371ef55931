/*
 * Holds the single target type STANDALONE and parses text to it, matching the display text
 * ignoring case or the constant name exactly.
 */
package oracle.gridhome.repository;

/**
 * Enum defining target types (targets) supported
 *
 */
public enum TargetType
{
    STANDALONE("STANDALONE");
    
         
    private String m_type;
    
    TargetType(String targetType)
    {
      m_type = targetType;
    }
    
    public String toString()
    {
      return m_type;
    }
    
    public static TargetType getEnumMember(String targetType)
                            throws EnumConstantNotPresentException
    {
      for (TargetType tgtype : TargetType.values())
      {
        // With only one constant, any text other than "standalone" in some letter case, including
        // null, throws EnumConstantNotPresentException.
        if (tgtype.m_type.equalsIgnoreCase(targetType)
                || tgtype.name().equals(targetType))
            return tgtype;
      }
      
      throw new EnumConstantNotPresentException
                                  (TargetType.class, targetType);
    }

}
