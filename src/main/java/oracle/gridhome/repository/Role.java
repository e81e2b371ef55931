package oracle.gridhome.repository;

import java.util.List;

/**
 * A role can contain other roles, list its parent roles and carry privileges. Roles form a graph
 * rather than a flat list.
 */
public interface Role extends Store
{
  public void setRoleName(String name) throws RoleException;

  public String getRoleName();
  
  /**
   * Roles passed here are nested under this role. Parent links are set separately through the
   * setParentRole methods.
   */
  public void setRoles(final List<Role> roles) throws RoleException;

  public List<Role> getRoles() throws RoleException;

  public void setParentRoles(final List<Role> parentRole);

  public void setParentRole(final Role parentRole);

  public void unsetParentRole(final Role parentRole);

  public List<Role> getParentRoles() throws RoleException;
  
  public void setPrivileges(final List<Privilege> privileges);

  /**
   * @return the privileges
   */
  public List<Privilege> getPrivileges() throws ACEException;

  /**
   * Utility method that can be used to compare an existing Role object to
   * another one.
   */
  public boolean equals(Role role);
  public String toRoleString() throws ACEException, RoleException;
  
  public String toString();
  public String toStringAll();
  
}
