// Stand-in for the host cluster stack: trusts the certificates of a key store file.
package oracle.cluster.jwccred.tls;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import oracle.ops.mgmt.trace.Trace;

public class JKSStoreFileTrustManager implements X509TrustManager
{
  private final X509TrustManager m_delegate;

  public JKSStoreFileTrustManager(String path, String password)
  {
    X509TrustManager tm = null;
    try (InputStream in = new FileInputStream(path))
    {
      KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
      ks.load(in, password == null ? null : password.toCharArray());
      tm = of(ks);
    }
    catch (IOException | GeneralSecurityException e)
    {
      Trace.out("cannot read key store %s: %s", path, e.getMessage());
    }
    m_delegate = tm;
  }

  /** The default X509 trust manager over the store. */
  static X509TrustManager of(KeyStore ks) throws GeneralSecurityException
  {
    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    tmf.init(ks);
    for (TrustManager t : tmf.getTrustManagers())
    {
      if (t instanceof X509TrustManager)
      {
        return (X509TrustManager) t;
      }
    }
    throw new GeneralSecurityException("no X509 trust manager");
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
