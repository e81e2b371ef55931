/*
 * Maps a role to a database row with persistence annotations, holding its name, its parent and
 * child roles and a set of privilege names. Roles link many-to-many through one join table that
 * only the parent list writes, so a role's place in the hierarchy is saved from the child's side.
 * The role's identity is its name alone: equality, hashing and string output all rely on it.
 */
package oracle.gridhome.impl.repository;

import jakarta.persistence.Basic;
import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.Role;
import oracle.gridhome.repository.RoleException;

@Entity 
@Table(name="ROLES")
public class RoleImpl extends StoreImpl implements Role 
{
    /**
     * The name is the primary key, and it is all that equals and hashCode use.
     */
    @Id @Column(name="ROLE_NAME", length=255)                                           private String m_roleName;
    /**
     * Owning side of the link: each entry writes a join row with this role's name as CHILD_ID and
     * the parent's name as PARENT_ID. Both sides load eagerly with the role.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    @JoinTable(name="PARENT_CHILD_ROLE", 
    joinColumns = 
        {@JoinColumn(name="CHILD_ID", referencedColumnName = "ROLE_NAME")}, 
    inverseJoinColumns = 
        {@JoinColumn(name="PARENT_ID",  referencedColumnName = "ROLE_NAME")})
                                                                                        private List<RoleImpl> m_parentRoles = new ArrayList<>();

    /**
     * Inverse side, filled from the parents recorded on other roles; changes made here alone are
     * not written to the join table.
     */
    @ManyToMany(fetch = FetchType.EAGER, mappedBy="m_parentRoles")
                                                                                        private List<RoleImpl> m_childRoles = new ArrayList<>();
    /**
     * Privileges are kept by their string form; the set drops duplicates and keeps no order.
     */
    @CollectionTable(name="PRIVS") @Column(name="PRIVS")                                private Set<String>    m_privList = new HashSet<>();
    @Basic @Column(name="SPARE1")                                                       private String m_spare1 = null;
    @Basic @Column(name="SPARE2")                                                       private String m_spare2 = null;
    @Basic @Column(name="SPARE3")                                                       private String m_spare3 = null;
    @CollectionTable(name="SPARE4") @Column(name="SPARE4")                              private List<String> m_spare4     = new ArrayList<>();
        
    /**
     * No-argument constructor used by the persistence provider when it loads rows.
     */
    public RoleImpl()
    {
    }

    public RoleImpl(String name)
    {
        m_roleName=name;
    }

    // implementation of role interface
    @Override
    public void setRoleName(String rname) 
    {
        m_roleName = rname;
    }

    @Override
    public String getRoleName() 
    {
        return m_roleName;
    }
    
    @Override
    public void setRoles(List<Role> rlist) throws RoleException 
    {
        // Null is rejected, but an empty list is accepted and clears the children.
        if (null == rlist)
        {
            throw new RoleException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-RoleImpl-setRoles-error_1");
        }
        // Builds a fresh list, so later changes to the caller's list do not reach this role; every
        // element must be a RoleImpl or the cast fails.
        m_childRoles = new ArrayList<>();
        for (Role rl: rlist)
            m_childRoles.add((RoleImpl)rl);
    }

    @Override
    public List<Role> getRoles() 
    {
        // Returns a copy, so callers can change the result without touching this role.
        List<Role> rlist = new ArrayList<>();
        for (RoleImpl ri: m_childRoles)
            rlist.add(ri);
        return rlist;
    }
    
    @Override
    public void setParentRoles(List<Role> pRoles)
    {
    	// Replaces all parents; a null list throws when it is iterated, after the old parents are
    	// already cleared.
    	m_parentRoles.clear();
    	for (Role r: pRoles)
    		m_parentRoles.add((RoleImpl)r);
    }

    @Override
    public void setParentRole(Role prole)
    {
        // Appends without checking whether the parent is already in the list.
        m_parentRoles.add((RoleImpl)prole);
    }

    @Override
    public void unsetParentRole(Role prole)
    {
        // Removes the first entry whose name matches, since equals compares names only.
        m_parentRoles.remove((RoleImpl)prole);
    }
    
    @Override
    public List<Role> getParentRoles() throws RoleException
    {
    	List<Role> rlist = new ArrayList<>();
    	for (RoleImpl ri : m_parentRoles)
    		rlist.add(ri);
    	return rlist;
    }

    /*
     * set privileges for this role. The list of privileges are maintained
     * in a persistent collection of Strings.
     */
    @Override
    public void setPrivileges(List<Privilege> privEnumList) 
    {
        // Clearing first makes the new list replace the old privileges rather than add to them.
        m_privList.clear();

        for(Privilege prv:privEnumList)
        {
            m_privList.add(prv.toString());
        }
    }

    /*
     * get the list of privs associated with this role
     */
    @Override
    public List<Privilege> getPrivileges() throws ACEException
    {
        List<Privilege> privs = new ArrayList<>();

        for(String prv:m_privList)
        {
            // Converts each stored string back to its enum member; a string it cannot resolve ends
            // the whole call with ACEException.
            privs.add(Privilege.getEnumMember(prv));
        }
        
        return privs;
    }

    /*
     * makes an admin role 
     */
    public void makeAdminRole()
    {
        List<Privilege> privs = new ArrayList<>(3);

        // Renames this role to the built-in GH_SA name, changing its key, and replaces its
        // privileges with READ, WRITE and DELETE.
        setRoleName(BuiltInRoles.GH_SA.toString());

        privs.add(Privilege.READ);
        privs.add(Privilege.WRITE);
        privs.add(Privilege.DELETE);

        setPrivileges(privs);
    }

    /*
     * returns the name of the admin role
     */
    public static String getAdminRoleName()
    {
        return BuiltInRoles.GH_SA.toString();
    }

    /*
     * Returns the contents of a role as a string
     */
    @Override
    public String toRoleString() throws ACEException, RoleException
    {
        // Example for a role R with children A and B: "Role Name:R", "RolesList:[A, B]", the
        // privilege count, then "Privs=(" followed by each privilege and a comma, and a closing
        // ")".
        StringBuffer sb = new StringBuffer();
        sb.append("Role Name:" + getRoleName() + "\n");

        List<String> rList = new ArrayList<>();
        for(Role rl : getRoles())
        {
            rList.add(rl.getRoleName());
        }
        sb.append("RolesList:" + rList + "\n" );

        List<Privilege> privileges = getPrivileges();
        sb.append("number of privileges = " + privileges.size() + "\n");
        sb.append("Privs=(");
        for(Privilege prv:privileges)
        {
            sb.append(prv.toString() + ",");
        }
        sb.append(")");

        return sb.toString();
    }

    @Override
    public boolean equals(Role r1)
    {
        // Compares names only; a Role that is not a RoleImpl throws ClassCastException, and a null
        // argument throws NullPointerException.
        return ((RoleImpl)r1).getRoleName().equals(m_roleName);
    }

    @Override 
    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;
        if (this == obj)
            return true;
        // Requires the exact same class, so a subclass with the same name is not equal.
        if (obj.getClass() != getClass())
            return false;
        RoleImpl other = (RoleImpl)obj;
        return (m_roleName.equals(other.m_roleName));
    }

    @Override
    public int hashCode()
    {
        // Built from the name alone, matching equals; a role with a null name throws here.
        int hash = m_roleName.hashCode();
        return hash;
    }

    @Override
    public String toString()
    {
        return m_roleName;
    }

    @Override
    public String getType()
    {
        return "ROLE";
    }
    @Override
    public String toStringAll()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("ROLE_NAME=" + m_roleName);
        sb.append("\n");
        
        // One INCLUDED_IN_ROLE line for each parent, then one HAS_ROLE line for each child.
        for (Role rl1:m_parentRoles)
        {
            sb.append("INCLUDED_IN_ROLE=" + rl1.getRoleName());
            sb.append("\n");
        }
        
        for (Role rl2:m_childRoles)
        {
            sb.append("HAS_ROLE=" + rl2.getRoleName());
            sb.append("\n");
        }
            
        return sb.toString();
    }
}
