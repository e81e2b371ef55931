/*
 * Lists the kinds of holder, each paired with a text form that toString returns; getEnumMember
 * turns text back into a member and throws HolderException when no text form matches.
 */
package oracle.gridhome.repository;

import oracle.gridhome.resources.PrGrMsgID;

public enum HolderType {
    IMAGE("IMAGE"),
    IMAGETYPE("IMAGETYPE"),
    IMAGESERIES("IMAGESERIES"),
    ROLE("ROLE"),
    WORKINGCOPY("WORKINGCOPY"),
    SITE("SITE"),
    USER("USER"),
    USERACTION("USERACTION"),
    ROOT_USERACTION("ROOT_USERACTION"),
    AUDIT("AUDIT"),
    SCHEDULER("SCHEDULER");

    private String m_type; //actual text form of holder type

    HolderType(String htype){
        this.m_type = htype;
    }

    public String toString() {return this.m_type;}
    
    public static HolderType getEnumMember(String holderType)
            throws HolderException
    {
        for (HolderType htype : HolderType.values ()) {
            // Case is ignored, so "image" yields IMAGE; a null argument matches nothing and ends
            // in the exception.
            if (htype.m_type.equalsIgnoreCase(holderType)) {
                return htype;
            }
        }
        throw new HolderException(PrGrMsgID.INVALID_HOLDER_TYPE, holderType);
    }
}
