/*
 * Describes an OS user as the upgrade reads and writes it; users from OSUserFactory are
 * ReposBridge proxies that run the current object's methods of the same name.
 */
package oracle.gridhome.repository19;

import java.util.List;

/**
 * A OS user of the 19 release's repository, with the members that the upgrade reads and writes.
 */
public interface OSUser extends Store
{
  public String getEmailAddress() throws OSUserException;

  public int getLoginAttemptCount() throws OSUserException;

  public String getRHPUserName() throws OSUserException;

  public List<Role> getRoles() throws OSUserException;

  public String getUserName();

  public boolean isBuiltIn() throws OSUserException;

  public boolean isRestUser() throws OSUserException;

  public boolean isUserLocked() throws OSUserException;

  public void setBuiltIn(boolean b) throws OSUserException;

  public void setEmailAddress(String emailAddress) throws OSUserException;

  public void setLoginAttemptCount(int cnt) throws OSUserException;

  public void setRHPUserName(String username);

  public void setRestUser(boolean b) throws OSUserException;

  /**
   * Each given role is swapped for its current object before the call, and a current error named
   * OSUserException comes back as this package's one.
   */
  public void setRoles(List<Role> roles) throws OSUserException;

  public void setUserLocked(boolean locked) throws OSUserException;
}
