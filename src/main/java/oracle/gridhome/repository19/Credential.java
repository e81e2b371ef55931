package oracle.gridhome.repository19;

import java.util.List;

/**
 * A credential of the 19 release's repository, with the members that the upgrade reads and writes.
 */
public interface Credential extends Store
{
  public String getCredentialId();

  public String getCredentialName();

  public String getGroupName();

  public String getGroupPermission();

  public String getOwner();

  public String getRESTUser();

  public List<Role> getRoles();

  public void setCredentialName(String credentialName);

  public void setGroupName(String groupName);

  public void setGroupPermission(String groupPermission);

  public void setOwner(String owner);

  public void setRESTUser(String restUser);

  public void setRoles(List<Role> roleList) throws CredentialException;
}
