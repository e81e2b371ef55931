/*
 * Lists access-control privileges, each with a text label equal to its constant name, and converts
 * labels back to constants.
 */
package oracle.gridhome.repository;

import oracle.gridhome.resources.PrGrMsgID;

public enum Privilege {
    READ ("READ" ),
    WRITE ("WRITE"),
    DELETE ( "DELETE" ),
    CREATE ("CREATE" ),
    EXECUTE ("EXECUTE" ),
    APPEND ("APPEND" ),
    READ_META ( "READ_META" ),
    WRITE_META ("WRITE_META" ),
    READ_ACL ("READ_ACL" ),
    WRITE_ACL ("WRITE_ACL" ),
    CREATE_CHILD ("CREATE_CHILD" ),
    DELETE_CHILD ("DELETE_CHILD" ),
    TRAVERSE ("TRAVERSE" ),
    DELETE_ALL ("DELETE_ALL" ),
    CHANGE_CREATOR ("CHANGE_CREATOR");
    
    private String m_priv;
    
    Privilege( final String priv) {
        m_priv = priv;
    }
    
    public String toString() {
        return m_priv;
    }
    
    /**
     * The scan ignores case, so "read_acl" gives READ_ACL; an unmatched or null value raises
     * ACEException naming that value.
     */
    public static Privilege getEnumMember(final String privValue) throws ACEException {

      for(Privilege priv : Privilege.values()){

        if (priv.m_priv.equalsIgnoreCase(privValue) )
          return priv;
      }
      throw new ACEException(PrGrMsgID.INVALID_PRIVILEGE, privValue);
    }
    
    /**
     * Takes a Privilege, so this overloads equals(Object) rather than overriding it. It compares
     * labels case-sensitively, and a null p throws NullPointerException.
     */
    public boolean equals(final Privilege p) {
      if(m_priv.equals(p.toString()))
        return true;

      return false;
    }

}
