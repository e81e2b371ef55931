// Stand-in for the host cluster stack: user control over a user store; passwords are kept as salted PBKDF2 hashes (javax.crypto).
package oracle.cluster.jwccred.users;

import java.net.PasswordAuthentication;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import oracle.cluster.jwccred.common.StoreException;

/** A hash is "pbkdf2:<iterations>:<salt>:<hash>" (Base64 parts). */
public class CredentialsCtlImpl implements CredentialsControl
{
  private static final String ALG = "PBKDF2WithHmacSHA256";
  private static final int ITERATIONS = 65536;
  private static final int KEY_BITS = 256;

  private final CredentialsManager m_manager;

  /** args: options of the control (none are used here). */
  public CredentialsCtlImpl(CredentialsManager manager, String[] args) throws StoreException
  {
    if (manager == null)
    {
      throw new StoreException("no credentials manager");
    }
    m_manager = manager;
  }

  public boolean existsCredentialFor(String user) throws StoreException
  {
    return m_manager.getPasswordHash(user) != null;
  }

  public synchronized void addCredential(PasswordAuthentication credential)
    throws StoreException, UserAlreadyExistsException
  {
    String user = credential.getUserName();
    if (existsCredentialFor(user))
    {
      throw new UserAlreadyExistsException("user " + user + " already exists");
    }
    byte[] salt = new byte[16];
    new SecureRandom().nextBytes(salt);
    m_manager.setPasswordHash(user, "pbkdf2:" + ITERATIONS + ":" + Base64.getEncoder().encodeToString(salt) + ":"
                                    + Base64.getEncoder().encodeToString(hash(credential.getPassword(), salt, ITERATIONS)));
  }

  public synchronized void removeCredential(String user)
    throws StoreException, UserNotFoundException, RequiredUserRemovalFailedException
  {
    if (!m_manager.removeUser(user))
    {
      throw new UserNotFoundException("user " + user + " does not exist");
    }
  }

  public boolean checkCredential(PasswordAuthentication credential) throws StoreException
  {
    String stored = m_manager.getPasswordHash(credential.getUserName());
    if (stored == null)
    {
      return false;
    }
    String[] f = stored.split(":");
    if (f.length != 4)
    {
      throw new StoreException("bad hash stored for " + credential.getUserName());
    }
    byte[] h = hash(credential.getPassword(), Base64.getDecoder().decode(f[2]), Integer.parseInt(f[1]));
    return MessageDigest.isEqual(h, Base64.getDecoder().decode(f[3]));
  }

  private static byte[] hash(char[] password, byte[] salt, int iterations) throws StoreException
  {
    try
    {
      return SecretKeyFactory.getInstance(ALG).generateSecret(new PBEKeySpec(password, salt, iterations, KEY_BITS))
                             .getEncoded();
    }
    catch (GeneralSecurityException e)
    {
      throw new StoreException(e.getMessage(), e);
    }
  }
}
