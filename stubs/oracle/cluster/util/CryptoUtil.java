// Stand-in for the host cluster stack: encrypts and decrypts secrets with a passphrase (AES/GCM, key from SHA-256), hashes and hex.
package oracle.cluster.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil
{
  private static final int IV_BYTES = 12;
  private static final SecureRandom s_random = new SecureRandom();

  private static SecretKeySpec key(CryptoAlg alg, String passphrase) throws GeneralSecurityException
  {
    byte[] d = MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes(StandardCharsets.UTF_8));
    return new SecretKeySpec(Arrays.copyOf(d, alg.getKeyLength()), "AES");
  }

  /** The IV followed by the cipher text of plain. */
  public byte[] encrypt(CryptoAlg alg, String passphrase, String plain) throws CryptoUtilException
  {
    try
    {
      byte[] iv = new byte[IV_BYTES];
      s_random.nextBytes(iv);
      Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
      c.init(Cipher.ENCRYPT_MODE, key(alg, passphrase), new GCMParameterSpec(128, iv));
      byte[] ct = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
      return ByteBuffer.allocate(iv.length + ct.length).put(iv).put(ct).array();
    }
    catch (GeneralSecurityException | RuntimeException e)
    {
      throw new CryptoUtilException("Encryption failed: " + e.getMessage());
    }
  }

  public byte[] encrypt(String passphrase, String plain) throws CryptoUtilException
  {
    return encrypt(CryptoAlg.AES256, passphrase, plain);
  }

  public String decrypt(CryptoAlg alg, String passphrase, byte[] data) throws CryptoUtilException
  {
    try
    {
      Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
      c.init(Cipher.DECRYPT_MODE, key(alg, passphrase), new GCMParameterSpec(128, data, 0, IV_BYTES));
      return new String(c.doFinal(data, IV_BYTES, data.length - IV_BYTES), StandardCharsets.UTF_8);
    }
    catch (GeneralSecurityException | RuntimeException e)
    {
      throw new CryptoUtilException("Decryption failed: " + e.getMessage());
    }
  }

  /** Decrypts the hex text that encrypt(passphrase, ...) and byte2Hex made. */
  public String getDecryptedPassword(String passphrase, String hex) throws CryptoUtilException
  {
    return decrypt(CryptoAlg.AES256, passphrase, hex2Byte(hex));
  }

  /** The SHA-256 digest of s. */
  public byte[] getHash(String s) throws CryptoUtilException
  {
    try
    {
      return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
    }
    catch (GeneralSecurityException e)
    {
      throw new CryptoUtilException(e.getMessage());
    }
  }

  public String byte2Hex(byte[] b)
  {
    StringBuilder sb = new StringBuilder();
    for (byte x : b)
    {
      sb.append(String.format("%02x", x));
    }
    return sb.toString();
  }

  public byte[] hex2Byte(String hex) throws CryptoUtilException
  {
    if (hex == null || hex.length() % 2 != 0)
    {
      throw new CryptoUtilException("Invalid hex string");
    }
    byte[] b = new byte[hex.length() / 2];
    try
    {
      for (int i = 0; i < b.length; i++)
      {
        b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
      }
    }
    catch (NumberFormatException e)
    {
      throw new CryptoUtilException("Invalid hex string");
    }
    return b;
  }
}
