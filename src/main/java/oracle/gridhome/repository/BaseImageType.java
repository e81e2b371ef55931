/*
 * A fixed set of base image types, each printing as its stored text. That text equals the constant
 * name except for BASESOFTWARE, which is stored as BASE_SOFTWARE. getEnumMember compares the text
 * case-insensitively, so "base_software" gives BASESOFTWARE while "BASESOFTWARE" fails with
 * ImageTypeException.
 */
package oracle.gridhome.repository;

import oracle.gridhome.resources.PrGrMsgID;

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

    private String m_type;

    BaseImageType(String itype)
    {
        m_type = itype;
    }

    public String toString()
    {
        return m_type;
    }

    public static BaseImageType getEnumMember(String baseImageType) throws ImageTypeException
    {
        for(BaseImageType itype : values())
        {
            if(itype.m_type.equalsIgnoreCase(baseImageType))
                return itype;
        }
        throw new ImageTypeException(PrGrMsgID.INVALID_IMAGE_TYPE, baseImageType);
    }
}
