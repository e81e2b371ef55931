/*
 * Creates, stores, fetches, links and deletes role entities through one shared Repository, and
 * seeds the fixed set of built-in roles. Parent and child links between roles are written from the
 * child's side: after a role is stored or changed, each child is given the role as a parent and
 * updated on its own. storeBuiltInRoles collects roles into lists as it creates them, and those
 * lists later become the child lists of the aggregate roles. Every method uses whatever repository
 * update last installed.
 */
package oracle.gridhome.impl.repository;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Role;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

public class RoleFactoryImpl 
{
    /**
     * Repository behind every call; update swaps it, and later calls then use the new one.
     */
    private Repository m_rep;

    public RoleFactoryImpl(Repository rep) 
    {
        m_rep = rep;
    }

    public Role buildRole(String name) throws RoleException 
    {
        // A name of only whitespace is rejected like null, but a name that passes is kept
        // untrimmed, so " R " and "R" give different roles.
        if ((name == null) || (name.trim().length() == 0)) 
        {
            throw new RoleException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-buildRole-error_1");
        }
        return new RoleImpl(name);
    }

    public void storeRole(Role rs) throws RoleException, RepositoryException, EntityAlreadyExistsException 
    {
        try 
        {
            Trace.out("Persisting role..." + rs.getRoleName());
            m_rep.store(rs);
            Trace.out("Role persisted.");
            // In RoleImpl the child list is the mappedBy side of the relation, so storing the
            // parent alone writes no join rows; each child must record the parent and be updated
            // itself.
            List<Role> rlist = rs.getRoles();
            for (Role role:rlist)
            {
            	role.setParentRole(rs);
            	updateRole(role);
            }
        }
        catch (EntityAlreadyExistsException eaee) 
        {
            // Rewraps the repository error so the message names the role.
            throw new EntityAlreadyExistsException(eaee, PrGrMsgID.ROLE_ALREADY_EXISTS, rs.getRoleName());
        }
    }

    public Role fetchRole(String rname) throws RoleException, RepositoryException, EntityNotExistsException 
    {
        Role rl = null;
        try 
        {
            rl = (Role)m_rep.fetch(RoleImpl.class, rname);
        }
        catch (EntityNotExistsException enee) 
        {
            // Rewraps the miss with the requested name; any other repository error passes through
            // unchanged.
            throw new EntityNotExistsException(enee, PrGrMsgID.NO_SUCH_ROLE, rname);
        }
        return rl;
    }
    
    public Role updateRole(Role role) throws RoleException, RepositoryException 
    {
        return (Role)m_rep.update(role);
    }

    public void deleteRole(String rname) throws RoleException, RepositoryException, EntityNotExistsException 
    {
    	// Throws EntityNotExistsException before any change if the role is absent.
    	Role role = fetchRole(rname);
    	// Allows exactly one retry: a second matching failure is rethrown.
    	boolean retry = true;
    	while (true)
    	{
    		try 
    		{
    			List<Role> rlist = role.getRoles();
    			for (Role r:rlist)
    			{
    				// Every child drops this role as a parent first, so the join rows that point
    				// at it are gone before the role row is deleted.
    				r.unsetParentRole(role);
    				updateRole(r);
    			}
    			m_rep.delete(role);
    			break;
    		}
    		catch (RuntimeException e)
    		{
    			Trace.out("RuntimeException: " + e.getMessage());
    			// Only a failure whose message contains ORA-02292 is retried, with a freshly
    			// fetched role so its current children are unlinked again; every other runtime
    			// failure is wrapped and rethrown at once.
    			if (e.getMessage() != null && e.getMessage().contains("ORA-02292"))
    			{
    				if (retry)
    				{
    					retry = false;    				
    					role = fetchRole(rname);   				
    					Trace.out("Retrying deletion of role again");
    				}
    				else
    				{
    					throw new RuntimeException(e);
    				}
    			}
    			else
    				throw new RuntimeException(e);
    		}
    	}
    }

    public List<Role> fetchAllRoles() throws RoleException, RepositoryException 
    {
        // Fetches by entity name, then casts each element; an object that is not a Role throws
        // ClassCastException.
        List<Object> oList = m_rep.fetchAll("RoleImpl");
        List<Role> rList =
            new ArrayList<Role>();
        for (Object ob : oList) 
        {
            rList.add((Role)ob);
        }
        return rList;
    }

    public List<Role> fetchAllRoles(String user) throws RoleException, RepositoryException 
    {
        throw new RuntimeException("Not implemented");
    }

    public void storeBuiltInRoles() throws RoleException, RepositoryException 
    {
        Trace.out("Storing Built in roles...");

         // The four lists gather roles as they are created and are passed as child lists only to
         // roles created later, so each aggregate has to come after all the roles it holds.
         List<Role> saRoles    = new ArrayList<Role>();
        List<Role> caRoles    = new ArrayList<Role>();
        List<Role> associatedRoles = new ArrayList<Role>();
        List<Role> clientRoles     = new ArrayList<Role>();

        // first create simple roles with no sub-roles
        createRole(BuiltInRoles.GH_ROLE_ADMIN.toString(), saRoles);

        createRole(BuiltInRoles.GH_AUDIT_ADMIN.toString(), saRoles);
        
        createRole(BuiltInRoles.GH_USER_ADMIN.toString(), saRoles);
        
        createRole(BuiltInRoles.GH_SITE_ADMIN.toString(), saRoles);
        
        // containers
        createRole(BuiltInRoles.GH_WC_ADMIN.toString(), saRoles, caRoles);
        // Collected only for the operator aggregate, not for the admin aggregates.
        createRole(BuiltInRoles.GH_WC_OPER.toString(), associatedRoles);
        // Goes into no list, so no aggregate holds it.
        createRole(BuiltInRoles.GH_WC_USER.toString());

        // images
        createRole(BuiltInRoles.GH_IMG_ADMIN.toString(), saRoles, caRoles);    
        createRole(BuiltInRoles.GH_IMG_USER.toString(), associatedRoles);  

        // subscription
        createRole(BuiltInRoles.GH_SUBSCRIBE_USER.toString());
        createRole(BuiltInRoles.GH_SUBSCRIBE_ADMIN.toString(), saRoles, caRoles);    

        // image types
        createRole(BuiltInRoles.GH_IMGTYPE_ADMIN.toString(), saRoles, caRoles);  
        createRole(BuiltInRoles.GH_IMGTYPE_ALLOW.toString(), saRoles, caRoles);  
        // Passing three lists adds this role to all three aggregates.
        createRole(BuiltInRoles.GH_IMGTYPE_OPER.toString(), saRoles, caRoles, associatedRoles);  

        // Gold Images roles
        createRole(BuiltInRoles.GH_SERIES_ADMIN.toString(), saRoles, caRoles, associatedRoles); 
        createRole(BuiltInRoles.GH_SERIES_CONTRIB.toString(), saRoles, caRoles); 
        createRole(BuiltInRoles.GH_IMG_TESTABLE.toString(), saRoles, caRoles, associatedRoles); 
        createRole(BuiltInRoles.GH_IMG_RESTRICT.toString(), saRoles, caRoles, associatedRoles); 
        createRole(BuiltInRoles.GH_IMG_PUBLISH.toString(), saRoles, caRoles); 
        createRole(BuiltInRoles.GH_IMG_VISIBILITY.toString(), saRoles, caRoles); 

        // job roles
        createRole(BuiltInRoles.GH_JOB_USER.toString(), associatedRoles);  
        createRole(BuiltInRoles.GH_JOB_ADMIN.toString(), saRoles);  
        
        // client roles
        createRole(BuiltInRoles.GH_AUTHENTICATED_USER.toString(), clientRoles); 
        // Created with clientRoles as its children, so it must follow the authenticated-user role,
        // and it is itself collected for two aggregates.
        createRole(clientRoles, BuiltInRoles.GH_CLIENT_ACCESS.toString(), saRoles, caRoles);

        // root UA roles
        createRole(BuiltInRoles.GH_ROOT_UA_CREATE.toString(), saRoles);
        createRole(BuiltInRoles.GH_ROOT_UA_ASSOCIATE.toString(), saRoles); 
        createRole(BuiltInRoles.GH_ROOT_UA_USE.toString(), saRoles);

        // aggregate roles holding the roles collected above
        // GH_OPER
        createRole(associatedRoles, BuiltInRoles.GH_OPER.toString());  
        // GH_CA
        createRole(caRoles, BuiltInRoles.GH_CA.toString());  
        // GH_SA
        createRole(saRoles, BuiltInRoles.GH_SA.toString());
        
        // Created after the aggregates and held by none of them.
        createRole(BuiltInRoles.OTHER.toString());
    }

    /**
     * Same as the two-argument form with no children.
     */
    private void createRole(String name)  throws RoleException, RepositoryException
    {
        createRole(null, name);
    }

    private void createRole(List<Role> roles, String name)  throws RoleException, RepositoryException
    {
        // The cast picks the varargs overload and makes lists null rather than an empty array, so
        // the role is added to no list.
        createRole(roles, name, (List[]) null);
    }
    private void createRole(String name, List<Role> ... lists)  throws RoleException, RepositoryException
    {
        createRole(null, name, lists);
    }
    /**
     * Creates or refreshes one role, giving it the given children, then appends the stored or
     * fetched role to each list. A second run finds the role in place and updates its children
     * instead of failing.
     */
    private void createRole(List<Role> roles, String name, List<Role> ... lists)  throws RoleException, RepositoryException 
    {
        Role role;
        
        try
        {
            role= buildRole(name);
            // A null roles leaves the child list as it is; an empty list gives the role no
            // children.
            if (roles != null)
            {
                role.setRoles(roles); 
                Trace.out(" roles set : " + roles);
            }
            
            Trace.out(" storing role : " + name);
            // storeRole throws EntityAlreadyExistsException when the name is taken, which sends
            // control to the refresh path below.
            storeRole(role);
        }
        catch (EntityAlreadyExistsException eae)
        {
            Trace.out("%s role already exists in repository.", name);
            try
            {
                role = fetchRole(name); 
                // getRoles returns a copy, so rlist keeps the old children after setRoles replaces
                // them.
                List<Role> rlist = role.getRoles();
                if (roles != null)
                {
                    role.setRoles(roles); 
                    Trace.out("updating role : " + name);
                    updateRole(role);
                    Trace.out("updated role");
                    // Removes the old children from the caller's own list, so only new ones get a
                    // parent link. Example: stored children [A, B], passed [A, B, C], so only C is
                    // linked and updated, and the caller's list is left as [C].
                    roles.removeAll(rlist);
                    if (roles.size() > 0) 
                    {
                    	for (Role r:roles)
                    	{
                    		r.setParentRole(role);
                    		Trace.out("updating child role : " + r.getRoleName());
                    		updateRole(r);
                    		Trace.out("updated child role");
                    	}
                    }
                }
            }
            catch (EntityNotExistsException enee)
            {
                // The role vanished between the failed store and the fetch; nothing is updated and
                // the role is added to no list.
                Trace.out("%s role not exists in repository.", name);
                return;
            }
        }

        // add the role to list for super role
        if (lists != null)
        {
            // Runs for both the new and the existing role, so aggregates still receive it on a
            // second run.
            for (List<Role> list : lists)
            {
                Trace.out("adding role %s to a list", name);
                list.add(role);
            }
        }
    }

    /**
     * Returns true only if GH_ROOT_UA_USE can be fetched; repository errors other than a missing
     * role propagate.
     */
    public boolean isLastBuiltInRoleExists() throws RoleException, RepositoryException 
    {
        boolean ret = false;
        String rootRole = BuiltInRoles.GH_ROOT_UA_USE.toString();
        try 
        {
            Trace.out("Checking if last role exists...");
            fetchRole(rootRole);
            Trace.out("last role already exists.");
            ret = true;
        }
        catch (EntityNotExistsException e) 
        {
            Trace.out("EntityNotExistsException: %s", e.getMessage());
            ret = false;
        }
        return ret;
    }
      
    public void update(Repository rep)
    {
        m_rep = rep;
    }

}
