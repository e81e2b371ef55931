/*
 * Lists the supported site types, each with display text from toString, and parses text back to a
 * constant by that text alone, ignoring case.
 */
package oracle.gridhome.repository;

import java.util.ArrayList;
import java.util.List;

import oracle.gridhome.resources.PrGrMsgID;

/**
 * Enum defining site types supported
 *
 */
public enum SiteType
{
    GHS("GHS"),
    GHC("GHC"),
    STANDALONE("STANDALONE"),
    NORHP("NoRHP"),
    ORACLERESTART("OracleRestart"),
    PEERRHPS("PeerRHPS");
          
    private String m_sitetype;
    
    SiteType(String sitetype)
    {
      m_sitetype = sitetype;
    }
    
    public String toString()
    {
      return m_sitetype;
    }
    
    public static SiteType getEnumMember(String siteType)
                            throws SiteException
    {
      List<String> typeList = new ArrayList<String>();
      for (SiteType sitetype : SiteType.values())
      {
        typeList.add(sitetype.toString());
        // On no match, the loop has added every display value, so the SiteException shows the
        // rejected text with all six accepted values; "norhp" matches NORHP, but null matches
        // nothing.
        if (sitetype.m_sitetype.equalsIgnoreCase(siteType))
            return sitetype;
      }

      // Not a supported site type.  
      throw new SiteException(PrGrMsgID.INVALID_SITE_TYPE, siteType,
                              typeList.toString());
    }
}
