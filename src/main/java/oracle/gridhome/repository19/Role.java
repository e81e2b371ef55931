package oracle.gridhome.repository19;

import java.util.List;

import oracle.gridhome.repository.Privilege;

/**
 * A role of the 19 release's repository, with the members that the upgrade reads and writes.
 */
public interface Role extends Store
{
  public List<Role> getParentRoles() throws RoleException;

  public List<Privilege> getPrivileges() throws ACEException;

  public String getRoleName();

  public List<Role> getRoles() throws RoleException;

  public void setParentRoles(List<Role> pRoles);

  public void setPrivileges(List<Privilege> privEnumList);

  public void setRoles(List<Role> rlist) throws RoleException;
}
