/*
 * Maps the base image type labels "GI" and "DB" to enum constants; getValue and toString both
 * return the label, and getEnumMember turns a label back into its constant.
 */
package oracle.gridhome.impl.operation;

import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.resources.PrGrMsgID;

public enum PatchPlannerBaseType
{
    GI("GI"),
    DB("DB");

    private final String m_type;


    private PatchPlannerBaseType(String iType)
    {
        m_type = iType;
    }//end constructor

    public String getValue()
    {
        return m_type;
    }//end method

    @Override
    public String toString()
    {
        return m_type;
    }//end method

    public static PatchPlannerBaseType getEnumMember(String baseImageType) throws ImageTypeException
    {
        // Matching ignores case, so "gi" yields GI; any other string, including null, falls
        // through to the exception below.
        for (PatchPlannerBaseType itype : PatchPlannerBaseType.values())
        {
            if (itype.m_type.equalsIgnoreCase(baseImageType))
            {
                return itype;
            }
        }//end for-loop
        throw new ImageTypeException(PrGrMsgID.INVALID_IMAGE_TYPE, baseImageType);
    }//end method
}//end enum PatchPlannerBaseType
