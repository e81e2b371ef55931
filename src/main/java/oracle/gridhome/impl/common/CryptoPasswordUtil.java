package oracle.gridhome.impl.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import oracle.cluster.resources.PrCgMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Salted password hashes for the credentials that the server keeps for its clients and REST users.
 * Only the hash is stored; a password given later is checked against it. A hash reads
 * "<iterations>:<salt>:<key>", salt and key in Base64, the key derived with PBKDF2 over
 * HMAC-SHA256, so a stored hash carries what its check needs even if the defaults change.
 */
public class CryptoPasswordUtil
{
  private static final String ALGORITHM = "PBKDF2WithHmacSHA256";
  private static final int ITERATIONS = 210000;
  private static final int SALT_BYTES = 16;
  private static final int KEY_BITS = 256;
  private static final String SEP = ":";

  private static final SecureRandom s_random = new SecureRandom();

  private CryptoPasswordUtil()
  {
  }

  /**
   * Hashes a password with a new random salt, so two calls for the same password give different
   * hashes that both validate.
   */
  public static String generatePasswordHash(String password) throws CryptoPasswordUtilException
  {
    if (password == null)
    {
      throw new CryptoPasswordUtilException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                            "CryptoPasswordUtil-generatePasswordHash-error_1");
    }
    byte[] salt = new byte[SALT_BYTES];
    s_random.nextBytes(salt);
    byte[] key = deriveKey(password.toCharArray(), salt, ITERATIONS, KEY_BITS);
    Base64.Encoder enc = Base64.getEncoder();
    return ITERATIONS + SEP + enc.encodeToString(salt) + SEP + enc.encodeToString(key);
  }

  /**
   * Tells whether password is the one that storedHash was made from. A null password, or a stored
   * value that is not a hash made by generatePasswordHash, does not match. The keys are compared
   * in constant time.
   */
  public static boolean validatePassword(String password, String storedHash)
    throws CryptoPasswordUtilException
  {
    if (password == null || storedHash == null)
    {
      return false;
    }
    String[] parts = storedHash.split(SEP);
    if (parts.length != 3)
    {
      Trace.out("stored value is not a password hash");
      return false;
    }
    int iterations;
    byte[] salt;
    byte[] expected;
    try
    {
      iterations = Integer.parseInt(parts[0]);
      Base64.Decoder dec = Base64.getDecoder();
      salt = dec.decode(parts[1]);
      expected = dec.decode(parts[2]);
    }
    catch (IllegalArgumentException e)
    {
      // NumberFormatException is an IllegalArgumentException too
      Trace.out("stored value is not a password hash: " + e.getMessage());
      return false;
    }
    if (iterations <= 0 || salt.length == 0 || expected.length == 0)
    {
      return false;
    }
    byte[] actual = deriveKey(password.toCharArray(), salt, iterations, expected.length * 8);
    return MessageDigest.isEqual(expected, actual);
  }

  private static byte[] deriveKey(char[] password, byte[] salt, int iterations, int keyBits)
    throws CryptoPasswordUtilException
  {
    PBEKeySpec spec = new PBEKeySpec(password, salt, iterations, keyBits);
    try
    {
      return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec).getEncoded();
    }
    catch (NoSuchAlgorithmException | InvalidKeySpecException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new CryptoPasswordUtilException(e);
    }
    finally
    {
      spec.clearPassword();
      Arrays.fill(password, '\0');
    }
  }
}
