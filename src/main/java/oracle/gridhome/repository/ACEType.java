/*
 * Two ACE kinds, USER and ROLE, each printing as its stored text. getEnumMember matches that text
 * case-insensitively, so "user" gives USER, and throws ACEException for any other value, null
 * included.
 */
package oracle.gridhome.repository;

import oracle.gridhome.resources.PrGrMsgID;

public enum  ACEType
{
	USER("USER"),
	ROLE("ROLE");

    private String m_aceType;

    ACEType(String aceType)
    {
        m_aceType = aceType;
    }

    public String toString()
    {
        return m_aceType;
    }

    public static ACEType getEnumMember(String aceTypeValue) throws ACEException
    {
        for(ACEType aceType : values())
        {
            if(aceType.m_aceType.equalsIgnoreCase(aceTypeValue))
                return aceType;
        }
        throw new ACEException(PrGrMsgID.INVALID_ACETYPE, aceTypeValue);
    }
}
