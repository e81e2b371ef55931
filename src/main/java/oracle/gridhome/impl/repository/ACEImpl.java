/*
 * Holds one access control entry (a type, a user or group name and a list of privileges) and
 * converts it to and from the text form type:name:privilege1,privilege2. Type and privileges are
 * kept as strings and only turned into ACEType and Privilege values when read, so a bad stored
 * string surfaces as an ACEException from the getters, ACE2String or toString rather than when it
 * is set or parsed.
 */
package oracle.gridhome.impl.repository;

import java.util.ArrayList;
import java.util.List;

import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.ACEType;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/*
 * Access control entry, serialized as type:name:privilege1,privilege2,...
 */
public class ACEImpl implements ACE {

    private String m_name; // User/Group name
    /**
     * Privilege names as strings. setPrivileges, copyACE and string2ACE append to this list rather
     * than replacing it.
     */
    private List<String> m_privList;
    private String m_aceType;
 
    private static final String PRIV_DELIMITER=",";
    
    public ACEImpl() {
    	m_privList = new ArrayList<String>();
    }
    
    // Creates an empty ACE with only the name defined - its identity
    public ACEImpl(String name) {
        this();
        m_name = name;
    }
    
    public ACEType getACEType() throws ACEException {
		return ACEType.getEnumMember(m_aceType);
	}

	public String getName() {
		return m_name;
	}

	/**
	 * Each stored string is mapped back through Privilege.getEnumMember, so an unknown name from
	 * string2ACE fails here, not at parse time.
	 */
	public List<Privilege> getPrivileges() throws ACEException {
		List<Privilege> privs = new ArrayList<Privilege>();
		for(String prv : m_privList) {
			privs.add(Privilege.getEnumMember(prv));
		}
		return privs;
	}
	
	public void setACEType(ACEType aceType) {
		m_aceType = aceType.toString(); 
	}

	public void setName(String name) {
		m_name = name;
	}

	public void setPrivileges(List<Privilege> privList) {
		for(Privilege prv : privList) {
			m_privList.add(prv.toString());
		}
	}

	/**
	 * Copies type and privileges but keeps this entry's own name. An ACEException is only traced,
	 * and privileges added before it stay.
	 */
	public void copyACE(ACE ace) { 
		try {
			m_aceType = ace.getACEType().toString();
			for(Privilege prv : ace.getPrivileges()) {
				String prvstr = prv.toString();
				m_privList.add(prvstr);
			}
		} catch(ACEException e) {
			Trace.out(" Should NEVER happen... :"+e.getMessage());
		}
	}
    /*
     * Serialize ACE to String
     */
    public String ACE2String() {
    	StringBuffer s1 = new StringBuffer();
    	boolean plusAdded = false;
    	try {
    		s1.append(getACEType().toString()+":"+getName()+":");
    		for(Privilege prv : getPrivileges()) {
    			/*comma is used to delimit the privileges list*/
    			s1.append(prv.toString()+PRIV_DELIMITER);
    			plusAdded = true;
    		}
    		// remove the trailing delimiter if added
    		if(plusAdded) {
    			// Trims the trailing comma only when a privilege was written; with none the result
    			// ends in a colon, as in "T:n:".
    			s1.deleteCharAt(s1.length()-1);
    		}
    	} catch(ACEException e) {
    		return "Exception converting to string:"+e.getMessage();
    	}
    	return s1.toString();
    }
    /**
     * De-serialize a string into this ACE
     * @param str
     * @throws ACEException
     */
     public void string2ACE(String str) throws ACEException {
     	Trace.out("string2ACE: "+str);
     	try {
			// String.split drops trailing empty strings, so "T:n:" gives two parts and is
			// rejected, as is a name containing ':'.
			String[] entries = str.split(":");
			if(entries.length != 3) {
				Trace.out("Invalid ACE string:"+str);
				throw new ACEException(PrGrMsgID.INVALID_ACE_STRING, str);
			}
			m_aceType = entries[0];
			m_name = entries[1];
			String[] privs = entries[2].split(PRIV_DELIMITER);
			for(String prv : privs) {
				m_privList.add(prv);
			}
		} catch(Exception e ) {
			Trace.stackTrace(e);
			throw new ACEException(PrGrMsgID.INVALID_ACE_STRING, str);
		}
    }
     
     @Override
     public String toString() {
    	 StringBuffer s1 = new StringBuffer();
         try {
         	s1.append(getACEType().toString()+":"+ getName());
         	s1.append(":");
             for(Privilege prv : getPrivileges()) {
             		s1.append(prv.toString()+",");
             	}
             	// Runs even with no privileges, then removing the last colon so the result is
             	// "type:name".
             	s1.deleteCharAt(s1.length()-1);
             	Trace.out("StringBuffer:- s1="+s1);
             } catch(Exception e) {
             	return "Exception converting to string:"+e.getMessage();
             }
             return s1.toString();
     }
}
