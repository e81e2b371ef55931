// Stand-in for the host cluster stack: the ciphers that encrypt secrets (AES with a 128 or 256 bit key).
package oracle.cluster.util;

public enum CryptoAlg
{
  AES128(16),
  AES256(32);

  private final int m_keyBytes;

  CryptoAlg(int keyBytes)
  {
    m_keyBytes = keyBytes;
  }

  /** The key length in bytes. */
  public int getKeyLength()
  {
    return m_keyBytes;
  }
}
