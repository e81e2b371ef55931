package oracle.gridhome.swhome;

import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.EnumConstNotFoundException;

/**
 * Enum for Edition type of Database
 * 
 */
public enum EditionType
{
  ENTERPRISE("ENTERPRISE"),
  STANDARD("STANDARD");

  private String m_editionType;

  private EditionType(String edt)
  {
    m_editionType = edt;
  }

  public String toString()
  {
    return m_editionType;
  }

  // get the Enum member based on the string value
  public static EditionType getEnumMember(String editionType)
      throws EnumConstNotFoundException
  {
    // Matches the display string case-insensitively, so "enterprise" gives ENTERPRISE. A null or
    // unknown value matches nothing and throws EnumConstNotFoundException; null is never returned.
    for (EditionType edty : EditionType.values())
    {
      if (edty.toString().equalsIgnoreCase(editionType))
      {
        return edty;
      }
    }
    // If enum member doesn't exist, throw Exception
    throw new EnumConstNotFoundException(PrGtMsgID.INVALID_EDITIONTYPE,
        new Object[] { editionType});
  }
}
