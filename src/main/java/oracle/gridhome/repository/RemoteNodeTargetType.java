/*
 * Maps each remote node target constant to a display string, returned by toString, and resolves
 * input text back to a constant, throwing EnumConstantNotPresentException when nothing matches.
 */
package oracle.gridhome.repository;

/**
 * Enum defining remote node deployment target for image series property
 * of given image.
 *
 */
public enum RemoteNodeTargetType
{
  RHP ("RESTART"),
  STANDALONE("STANDALONE"),
  CLUSTER("CLUSTER");
  
  private String m_type;
  
  RemoteNodeTargetType(String remoteNodeTargetType)
  {
    m_type = remoteNodeTargetType;
  }
  
  public String toString()
  {
    return m_type;
  }
  public static RemoteNodeTargetType getEnumMember(String remoteNodeTargetType)
                                             throws EnumConstantNotPresentException
  {
    for (RemoteNodeTargetType rnctype : RemoteNodeTargetType.values())
    {
      // Matches the display text ignoring case or the constant name exactly: "restart" and "RHP"
      // both yield RHP, but "rhp" matches neither, and null never matches, so both of those throw.
      if (rnctype.m_type.equalsIgnoreCase(remoteNodeTargetType)
            || rnctype.name().equals(remoteNodeTargetType))
      {
          return rnctype;
      }
    }
    
    throw new EnumConstantNotPresentException(
                                    RemoteNodeTargetType.class,
                                    remoteNodeTargetType);
  }
}
