/*
 * Lists the ways a site is reached, each with display text from toString, and parses text back to
 * a constant.
 */
package oracle.gridhome.repository;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.resources.PrCgMsgID;

/**
 * Enum defining siteAccessType supported
 *
 */
public enum SiteAccessType
{
    UNSPECIFIED("Unspecified"),
    DIRECT("DIRECT"),
    RHPC("RHPC");
          
    private String m_siteAccessType;
    
    SiteAccessType(String siteAccessType)
    {
      m_siteAccessType = siteAccessType;
    }
    
    public String toString()
    {
      return m_siteAccessType;
    }
    
    public static SiteAccessType getEnumMember(String gnType)
                            throws SiteException
    {
      // Null, empty, or the literal text "null" in any case all yield UNSPECIFIED rather than an
      // error.
      if ((null == gnType) || gnType.isEmpty() || gnType.equalsIgnoreCase("null"))
        return SiteAccessType.UNSPECIFIED;

      List<String> typeList = new ArrayList<String>();
      for (SiteAccessType stype : SiteAccessType.values())
      {
        typeList.add(stype.toString());
        // Only the display text is compared, ignoring case: "rhpc" gives RHPC and "unspecified"
        // gives UNSPECIFIED; unmatched text throws SiteException with an internal-error key.
        if (stype.m_siteAccessType.equalsIgnoreCase(gnType))
            return stype;
      }

      // Not a supported site access type.  
      throw new SiteException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                      "GHRepos-SiteAccessType-getEnumMember-error_1");
    }
}
