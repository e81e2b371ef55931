// Stand-in for the host cluster stack: trusts the root and trusted certificates of the stand-in certificate stores.
package oracle.cluster.jwccred.tls;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;

import javax.net.ssl.X509TrustManager;

import oracle.cluster.impl.util.StubHome;
import oracle.ops.mgmt.trace.Trace;

public class OCRTrustManager implements X509TrustManager
{
  private X509TrustManager m_delegate;

  public OCRTrustManager()
  {
    try
    {
      KeyStore trusted = KeyStore.getInstance("PKCS12");
      trusted.load(null, null);
      File dir = StubHome.dir("jwccred", "certs");
      File[] fs = dir.listFiles((d, n) -> n.endsWith(".p12"));
      for (File f : fs == null ? new File[0] : fs)
      {
        String name = f.getName().substring(0, f.getName().length() - 4);
        File pwd = new File(dir, name + ".pwd");
        try (InputStream in = new FileInputStream(f))
        {
          KeyStore ks = KeyStore.getInstance("PKCS12");
          ks.load(in, new String(Files.readAllBytes(pwd.toPath()), StandardCharsets.UTF_8).trim().toCharArray());
          for (String alias : Collections.list(ks.aliases()))
          {
            Certificate c = ks.getCertificate(alias);
            if (c != null)
            {
              trusted.setCertificateEntry(name + "." + alias, c);
            }
          }
        }
        catch (IOException | GeneralSecurityException e)
        {
          Trace.out("cannot read %s: %s", f, e.getMessage());
        }
      }
      m_delegate = JKSStoreFileTrustManager.of(trusted);
    }
    catch (IOException | GeneralSecurityException e)
    {
      Trace.out("no stand-in certificates: %s", e.getMessage());
    }
  }

  public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
  {
    if (m_delegate == null)
    {
      throw new CertificateException("no trusted certificates");
    }
    m_delegate.checkClientTrusted(chain, authType);
  }

  public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
  {
    if (m_delegate == null)
    {
      throw new CertificateException("no trusted certificates");
    }
    m_delegate.checkServerTrusted(chain, authType);
  }

  public X509Certificate[] getAcceptedIssuers()
  {
    return m_delegate == null ? new X509Certificate[0] : m_delegate.getAcceptedIssuers();
  }
}
