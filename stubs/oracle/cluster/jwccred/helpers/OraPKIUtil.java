// Stand-in for the host cluster stack: secrets and trusted certificates of a wallet; the wallet is a file at its path (cwallet.sso inside it when the path is a folder), kept as properties.
package oracle.cluster.jwccred.helpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/** Entries: secret.<alias> (the secret's UTF-8 bytes, Base64) and cert.<alias> (a DER certificate, Base64). */
public class OraPKIUtil
{
  private static final String WALLET_FILE = "cwallet.sso";

  public OraPKIUtil()
  {
  }

  /** The file of the wallet at path. */
  public static File walletFile(String path)
  {
    File f = new File(path);
    return f.isDirectory() ? new File(f, WALLET_FILE) : f;
  }

  /** Wallet entries in the order they came: those of the file, then new ones. */
  private static class Entries extends Properties
  {
    private final Map<Object, Object> m_order = new LinkedHashMap<Object, Object>();

    @Override
    public synchronized Object put(Object key, Object value)
    {
      m_order.put(key, value);
      return super.put(key, value);
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet()
    {
      return m_order.entrySet();
    }
  }

  private static synchronized Properties load(String path) throws OraPKIUtilException
  {
    Properties p = new Entries();
    File f = walletFile(path);
    if (f.isFile())
    {
      try (InputStream in = new FileInputStream(f))
      {
        p.load(in);
      }
      catch (IOException | IllegalArgumentException e)
      {
        throw new OraPKIUtilException("cannot read wallet " + f + ": " + e.getMessage(), e);
      }
    }
    return p;
  }

  private static synchronized void save(String path, Properties p) throws OraPKIUtilException
  {
    File f = walletFile(path);
    if (f.getParentFile() != null)
    {
      f.getParentFile().mkdirs();
    }
    try (OutputStream out = new FileOutputStream(f))
    {
      p.store(out, "wallet");
    }
    catch (IOException e)
    {
      throw new OraPKIUtilException("cannot write wallet " + f + ": " + e.getMessage(), e);
    }
    f.setReadable(false, false);
    f.setReadable(true, true);
    f.setWritable(false, false);
    f.setWritable(true, true);
  }

  /** Creates the wallet (empty) unless it exists. */
  public static void createSSOWallet(String path) throws OraPKIUtilException
  {
    if (!walletFile(path).isFile())
    {
      save(path, new Properties());
    }
  }

  /** The secret of alias, or an empty array when the wallet or the alias is not there. */
  public static char[] getSecret(String walletPath, String alias) throws OraPKIUtilException
  {
    String v = load(walletPath).getProperty("secret." + alias);
    if (v == null)
    {
      return new char[0];
    }
    CharBuffer cb = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(Base64.getDecoder().decode(v)));
    return Arrays.copyOf(cb.array(), cb.limit());
  }

  /** Stores (or replaces) the secret of alias, creating the wallet when needed. */
  public static void storeSecretInWallet(String walletPath, String alias, char[] secret) throws OraPKIUtilException
  {
    Properties p = load(walletPath);
    ByteBuffer bb = StandardCharsets.UTF_8.encode(CharBuffer.wrap(secret == null ? new char[0] : secret));
    p.setProperty("secret." + alias, Base64.getEncoder().encodeToString(Arrays.copyOf(bb.array(), bb.limit())));
    save(walletPath, p);
  }

  /** Stores a trusted certificate under alias. */
  public static void storeTrustedCertificate(String walletPath, String alias, Certificate cert)
    throws OraPKIUtilException
  {
    Properties p = load(walletPath);
    try
    {
      p.setProperty("cert." + alias, Base64.getEncoder().encodeToString(cert.getEncoded()));
    }
    catch (java.security.cert.CertificateEncodingException e)
    {
      throw new OraPKIUtilException(e);
    }
    save(walletPath, p);
  }

  /** The trusted certificates of the wallet by alias. */
  public static Map<String, KeyStore.TrustedCertificateEntry> getTrustedCertificatesEntryFromWallet(String walletPath)
    throws OraPKIUtilException
  {
    Map<String, KeyStore.TrustedCertificateEntry> m = new LinkedHashMap<String, KeyStore.TrustedCertificateEntry>();
    Properties p = load(walletPath);
    try
    {
      CertificateFactory cf = CertificateFactory.getInstance("X.509");
      for (String k : p.stringPropertyNames())
      {
        if (k.startsWith("cert."))
        {
          Certificate c = cf.generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(p.getProperty(k))));
          m.put(k.substring(5), new KeyStore.TrustedCertificateEntry(c));
        }
      }
    }
    catch (CertificateException | IllegalArgumentException e)
    {
      throw new OraPKIUtilException(e);
    }
    return m;
  }
}
