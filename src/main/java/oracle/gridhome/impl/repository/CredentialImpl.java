package oracle.gridhome.impl.repository;

import jakarta.persistence.Basic;
import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.OrderColumn;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository.Credential;
import oracle.gridhome.repository.CredentialException;
import oracle.gridhome.repository.Role;

/**
 * Credential entity in CREDENTIALS, keyed by its credential identifier.
 */
@Entity
@Table (name = "CREDENTIALS")
public class CredentialImpl extends StoreImpl implements Credential
{
  @Id
  @OrderColumn
  @Column (name = "CREDENTIAL_IDENTIFIER")
  private String m_credentialId;

  @Basic
  @Column (name = "CREDENTIAL_NAME")
  private String m_credName;

  @Basic
  @Column (name = "OWNER_NAME")
  private String m_owner;

  @Basic
  @Column (name = "GROUP_NAME")
  private String m_group_name;

  @Basic
  @Column (name = "GROUP_PERMISSION")
  private String m_group_permission;

  // Stays null until setRESTUser is called.
  @Basic
  @Column (name = "REST_USER_NAME")
  private String m_restUser = null;

  /**
   * Define the list of Role objects for the credential
   */
  @CollectionTable (name = "CREDENTIAL_ROLE_LIST")
  private Set<RoleImpl> m_roleList = new HashSet<>();

  @Basic
  @Column (name = "SPARE1")
  private String m_spare1 = null;

  @Basic
  @Column (name = "SPARE2")
  private String m_spare2 = null;

  @Basic
  @Column (name = "SPARE3")
  private String m_spare3 = null;

  @CollectionTable (name = "SPARE4")
  @Column (name = "SPARE4")
  private List<String> m_spare4 = new ArrayList<>();

  /**
   * Default Constructor.
   */
  public CredentialImpl() { }

  /**
   * Constructor for CredentialImpl.
   *
   * @param credentialId the unique identifier of the credential
   */
  public CredentialImpl(String credentialId)
  {
    m_credentialId = credentialId; // Initialize the id
  }

  /**
   * Set id of the referenced Credential object
   *
   * @param credentialId is the id of the credential
   */
  @Override
  public void setCredentialId(String credentialId)
  {
    this.m_credentialId = credentialId;
  }

  /**
   * Return the Credential identifier.
   *
   * @return The Credential Identifier
   */
  @Override
  public String getCredentialId()
  {
    return m_credentialId;
  }

  /**
   * Return the name of the Credential.
   *
   * @return The Credential name
   */
  @Override
  public String getCredentialName()
  {
    return m_credName;
  }

  /**
   * Set the name of the Credential.
   */
  @Override
  public void setCredentialName(String credName)
  {
    this.m_credName = credName;
  }

  /**
   * Set new owner of credential
   *
   * @param owner String owner of the credential
   */
  @Override
  public void setOwner(String owner)
  {
    m_owner = owner;
  }

  /**
   * Get owner of credential
   *
   * @return owner String
   */
  @Override
  public String getOwner()
  {
    return m_owner;
  }

  /**
   * Set the group name of the credential
   *
   * @param groupStr a string to specify the Credential group name
   */
  @Override
  public void setGroupName(String groupStr)
  {
    m_group_name = groupStr;
  }

  /**
   * Get the group name of the credential
   *
   * @return The group
   */
  @Override
  public String getGroupName()
  {
    return m_group_name;
  }

  /**
   * Set the group permission of the credential
   *
   * @param group_permissionStr a string to specify the access permissions
   * for the group
   */
  @Override
  public void setGroupPermission(String group_permissionStr)
  {
    m_group_permission = group_permissionStr;
  }

  /**
   * Get the group permission of the credential
   *
   * @return The group permission
   */
  @Override
  public String getGroupPermission()
  {
    return m_group_permission;
  }

  /**
   * Set the user name associated with credential
   *
   * @param restUser a string to specify the rest user name
   */
  @Override
  public void setRESTUser(String restUser)
  {
    m_restUser = restUser;
  }

  /**
   * Get the rest user associated with credential
   *
   * @return The rest user name
   */
  @Override
  public String getRESTUser()
  {
    return m_restUser;
  }

  /**
   * Set the user permitted roles with the Credential.
   *
   * @param roles is the list of roles that are authorized for the Credential.
   * Setting a new one will override the old role assignment.
   */
  @Override
  public void setRoles(List<Role> roles) throws CredentialException
  {
    // Null is rejected, but an empty list is accepted and removes every role.
    if (null == roles)
    {
      throw new CredentialException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
              "GHRepos-CredentialImpl-setRoles-error_1");
    }
    // Clearing first makes this a full replacement, not a merge. Duplicate roles collapse
    // according to the set's equality.
    m_roleList.clear();
    for (Role rl : roles)
    {
      // Every element has to be a RoleImpl. Any other Role throws ClassCastException, leaving only
      // the roles added before it.
      m_roleList.add((RoleImpl) rl);
    }
  }

  /**
   * Get the user permitted roles of the Credential.
   *
   * @return roles is the list of roles that are authorized for the Credential
   */
  @Override
  public List<Role> getRoles()
  {
    // Returns a new list, so changing it does not change the stored roles. Its order follows
    // HashSet iteration, not the order passed to setRoles.
    List<Role> rlist = new ArrayList<>();
    for (RoleImpl ri : m_roleList)
    {
      rlist.add(ri);
    }
    return rlist;
  }

  /**
   * Print the Credential object details
   *
   * @return a string with the credential details
   */
  @Override
  public String toString()
  {
    // One field per line. Roles and spare columns are left out, and unset fields print as "null".
    StringJoiner credentialDetails = new StringJoiner("\n");
    credentialDetails.add("{ID:" + m_credentialId + "}");
    credentialDetails.add("{CredentialName:" + m_credName + "}");
    credentialDetails.add("{Owner:" + m_owner + "}");
    credentialDetails.add("{GroupName:" + m_group_name + "}");
    credentialDetails.add("{GroupPermission:" + m_group_permission + "}");
    credentialDetails.add("{RESTUser:" + m_restUser + "}");
    return credentialDetails.toString();
  }

  @Override
  public String getType()
  {
    return "CREDENTIAL";
  }
}
