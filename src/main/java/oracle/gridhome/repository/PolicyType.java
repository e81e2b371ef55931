/*
 * Pairs each image policy level with a distinct int, from 8 for ALL down to 0 for NONE, and looks
 * constants up by that int.
 */
package oracle.gridhome.repository;

import oracle.gridhome.resources.PrGrMsgID;

public enum PolicyType {
    ALL(8), SINGLEIMAGE_TYPE_SERIES(7), SERIES_TYPE(6),
    SERIES_SINGLEIMAGE(5), IMGSERIES(4), TYPE_SINGLEIMAGE(3),
    IMGTYPE(2), SINGLEIMG(1), NONE(0);
    
    private int m_policytype;
    
    PolicyType(int policytype ) {
        m_policytype = policytype;
    }
    
    /**
     * Returns the constant name, not the number; for example, TYPE_SINGLEIMAGE prints as
     * "TYPE_SINGLEIMAGE".
     */
    public String toString()  {
        return name();
    }
    
    public int getPolicyValue(){
        return m_policytype;
    }
    
    /**
     * Inverts getPolicyValue with a linear scan, so 6 gives SERIES_TYPE, while 9 or -1 raise
     * ImagePolicyException carrying the number.
     */
    public static PolicyType getEnumMember(int policyType) throws ImagePolicyException{

      for (PolicyType pt : PolicyType.values()){

        if (pt.m_policytype == policyType)
            return pt;
      }
      throw new ImagePolicyException(PrGrMsgID.INVALID_POLICY, policyType);
    }
    
}
