// Stand-in for the host cluster stack: the user store of a web container instance, the credential domain JWC/<cluster GUID>/<instance> (a member per user, its password hash as password).
package oracle.cluster.jwccred.users;

import oracle.cluster.credentials.CredDomain;
import oracle.cluster.credentials.Credentials;
import oracle.cluster.credentials.CredentialsException;
import oracle.cluster.credentials.CredentialsFactory;
import oracle.cluster.credentials.CredentialsSet;
import oracle.cluster.credentials.CredentialsType;
import oracle.cluster.credentials.UserPassCredentials;
import oracle.cluster.jwccred.common.StoreException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;

public class CRSCredManager implements CredentialsManager
{
  private final String m_domain;

  public CRSCredManager(String instance) throws StoreException
  {
    if (instance == null || instance.trim().isEmpty() || instance.contains("/") || instance.contains(".."))
    {
      throw new StoreException("invalid instance name " + instance);
    }
    try
    {
      m_domain = "JWC/" + new ClusterUtil().getClusterGUID() + "/" + instance;
    }
    catch (ClusterUtilException e)
    {
      throw new StoreException(e.getMessage(), e);
    }
  }

  /** The users of the instance; the domain and its set are created when missing. */
  private CredentialsSet users() throws StoreException
  {
    try
    {
      CredentialsFactory f = CredentialsFactory.getInstance();
      CredDomain d;
      try
      {
        d = f.getDomainByPath(m_domain);
      }
      catch (NotExistsException e)
      {
        d = f.createDomain(m_domain, true);
      }
      try
      {
        return d.getCredentialsSet(CredentialsType.USERPASS);
      }
      catch (NotExistsException e)
      {
        return d.createCredentialSet(CredentialsType.USERPASS);
      }
    }
    catch (CredentialsException | AlreadyExistsException e)
    {
      throw new StoreException(e.getMessage(), e);
    }
  }

  /** The member of the user, or null. */
  private static UserPassCredentials find(CredentialsSet set, String user) throws StoreException
  {
    try
    {
      for (Credentials c : set.getAllCredentials())
      {
        UserPassCredentials u = (UserPassCredentials)c;
        if (u.getUsername().equals(user))
        {
          return u;
        }
      }
      return null;
    }
    catch (CredentialsException | NotExistsException e)
    {
      throw new StoreException(e.getMessage(), e);
    }
  }

  public synchronized String getPasswordHash(String user) throws StoreException
  {
    UserPassCredentials u = find(users(), user);
    try
    {
      return u == null ? null : u.getPassword();
    }
    catch (NotExistsException e)
    {
      throw new StoreException(e.getMessage(), e);
    }
  }

  public synchronized void setPasswordHash(String user, String hash) throws StoreException
  {
    CredentialsSet set = users();
    try
    {
      removeUser(set, user);
      set.createUserPassCredentials(user, hash);
    }
    catch (CredentialsException e)
    {
      throw new StoreException(e.getMessage(), e);
    }
  }

  public synchronized boolean removeUser(String user) throws StoreException
  {
    return removeUser(users(), user);
  }

  private static boolean removeUser(CredentialsSet set, String user) throws StoreException
  {
    UserPassCredentials u = find(set, user);
    if (u == null)
    {
      return false;
    }
    try
    {
      set.removeCredentials(u.getMemberID());
      return true;
    }
    catch (CredentialsException | NotExistsException e)
    {
      throw new StoreException(e.getMessage(), e);
    }
  }
}
