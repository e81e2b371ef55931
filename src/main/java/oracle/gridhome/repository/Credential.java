/*
 * Declares a stored credential record with an id, a name, an owning user, a group with a group
 * permission string, a REST user name and a list of roles.
 */
package oracle.gridhome.repository;

import java.util.List;

public interface Credential extends Store
{
  /**
   * Only setting the id or the roles declares a CredentialException; the other setters declare no
   * checked exception.
   */
  public void setCredentialId(String credentialId) throws CredentialException;
  public String getCredentialId();
  public void setCredentialName(String credentialName);
  public String getCredentialName();
  public void setOwner(String owner);
  public String getOwner();
  public void setGroupName(String groupName);
  public String getGroupName();
  public void setGroupPermission(String groupPermission);
  public String getGroupPermission();
  public void setRESTUser(String restUser);
  public String getRESTUser();
  public void setRoles(List<Role> roleList) throws CredentialException;
  public List<Role> getRoles();
}
