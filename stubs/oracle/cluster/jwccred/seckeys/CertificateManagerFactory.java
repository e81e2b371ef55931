// Stand-in for the host cluster stack: the certificate stores, PKCS12 files <oracle.stub.home>/jwccred/certs/<name>.p12 made with the JDK's keytool.
package oracle.cluster.jwccred.seckeys;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import oracle.cluster.credentials.CredentialsFactory;
import oracle.cluster.impl.remote.LocalExec;
import oracle.cluster.impl.util.StubHome;
import oracle.cluster.jwccred.common.StoreException;
import oracle.ops.mgmt.command.CommandResult;

/** The store of a name holds the key pair "root"; its password is in <name>.pwd beside it. */
public class CertificateManagerFactory
{
  static final String ROOT = "root";

  private CertificateManagerFactory()
  {
  }

  static File folder()
  {
    return StubHome.dir("jwccred", "certs");
  }

  /** The manager of the store certName, made (with a new root key pair) when missing. */
  public static CertificateManager getCRSCertificateManager(String certName, String unused) throws StoreException
  {
    if (certName == null || certName.trim().isEmpty() || certName.contains("/"))
    {
      throw new StoreException("invalid certificate name " + certName);
    }
    Store s = new Store(certName);
    if (!s.file().isFile())
    {
      s.newKeyPair();
    }
    return s;
  }

  /** All the stores. */
  static List<Store> stores()
  {
    List<Store> l = new ArrayList<Store>();
    File[] fs = folder().listFiles((d, n) -> n.endsWith(".p12"));
    for (File f : fs == null ? new File[0] : fs)
    {
      l.add(new Store(f.getName().substring(0, f.getName().length() - 4)));
    }
    return l;
  }

  static class Store implements CertificateManager
  {
    private final String m_name;

    Store(String name)
    {
      m_name = name;
    }

    File file()
    {
      return new File(folder(), m_name + ".p12");
    }

    private char[] password() throws StoreException
    {
      File f = new File(folder(), m_name + ".pwd");
      try
      {
        if (!f.isFile())
        {
          Files.write(f.toPath(), new String(CredentialsFactory.generateRandomPassword()).getBytes(StandardCharsets.UTF_8));
          f.setReadable(false, false);
          f.setReadable(true, true);
        }
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim().toCharArray();
      }
      catch (IOException e)
      {
        throw new StoreException(e.getMessage(), e);
      }
    }

    /** Makes a new root key pair (self-signed certificate) with keytool, replacing the old one. */
    synchronized void newKeyPair() throws StoreException
    {
      String pwd = new String(password());
      KeyStore ks = file().isFile() ? load() : null;
      if (ks != null)
      {
        try
        {
          ks.deleteEntry(ROOT);
          save(ks);
        }
        catch (GeneralSecurityException e)
        {
          throw new StoreException(e.getMessage(), e);
        }
      }
      String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
      CommandResult r = LocalExec.run(Arrays.asList(keytool, "-genkeypair", "-alias", ROOT, "-keyalg", "RSA",
                                                    "-keysize", "2048", "-validity", "3650", "-dname",
                                                    "CN=" + m_name + ",OU=" + StubHome.hostName(), "-storetype",
                                                    "PKCS12", "-keystore", file().getPath(), "-storepass:env",
                                                    "STUB_STOREPASS", "-keypass:env", "STUB_STOREPASS"),
                                      new String[] { "STUB_STOREPASS=" + pwd }, null, null, 120, null,
                                      StubHome.hostName());
      if (r.getOSErrCode() != 0)
      {
        throw new StoreException("keytool failed: " + r.getOSString());
      }
    }

    synchronized KeyStore load() throws StoreException
    {
      try (InputStream in = new FileInputStream(file()))
      {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(in, password());
        return ks;
      }
      catch (IOException | GeneralSecurityException e)
      {
        throw new StoreException(e.getMessage(), e);
      }
    }

    private synchronized void save(KeyStore ks) throws StoreException
    {
      try (OutputStream out = new FileOutputStream(file()))
      {
        ks.store(out, password());
      }
      catch (IOException | GeneralSecurityException e)
      {
        throw new StoreException(e.getMessage(), e);
      }
    }

    public KeyStore.TrustedCertificateEntry getRootPublicCertificate() throws StoreException
    {
      try
      {
        Certificate c = load().getCertificate(ROOT);
        if (c == null)
        {
          throw new StoreException("no root certificate in " + file());
        }
        return new KeyStore.TrustedCertificateEntry(c);
      }
      catch (GeneralSecurityException e)
      {
        throw new StoreException(e.getMessage(), e);
      }
    }

    public synchronized void addTrustEntry(String base64Certificate, String alias) throws StoreException
    {
      try
      {
        Certificate c = CertificateFactory.getInstance("X.509").generateCertificate(
          new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64Certificate)));
        KeyStore ks = load();
        ks.setCertificateEntry(alias, c);
        save(ks);
      }
      catch (GeneralSecurityException | IllegalArgumentException e)
      {
        throw new StoreException(e.getMessage(), e);
      }
    }
  }
}
