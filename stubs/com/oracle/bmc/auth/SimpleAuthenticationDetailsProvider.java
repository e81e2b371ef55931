// Stand-in for the cloud SDK: user credentials given directly (tenancy, user, fingerprint, key, region).
package com.oracle.bmc.auth;

import com.oracle.bmc.Region;
import java.io.InputStream;
import java.util.function.Supplier;

public class SimpleAuthenticationDetailsProvider implements AuthenticationDetailsProvider
{
  private final String m_tenantId;
  private final String m_userId;
  private final String m_fingerprint;
  private final Supplier<InputStream> m_privateKeySupplier;
  private final Region m_region;

  /**
   * This only stores the builder's values and exposes none of them, whereas the SDK's provider
   * returns tenant, user, fingerprint and private key through getters that are used to sign
   * requests.
   */
  private SimpleAuthenticationDetailsProvider(Builder b)
  {
    m_tenantId = b.m_tenantId;
    m_userId = b.m_userId;
    m_fingerprint = b.m_fingerprint;
    m_privateKeySupplier = b.m_privateKeySupplier;
    m_region = b.m_region;
  }

  public static Builder builder()
  {
    return new Builder();
  }

  public static class Builder
  {
    private String m_tenantId;
    private String m_userId;
    private String m_fingerprint;
    private Supplier<InputStream> m_privateKeySupplier;
    private Region m_region;

    public Builder tenantId(String tenantId)
    {
      m_tenantId = tenantId;
      return this;
    }

    public Builder userId(String userId)
    {
      m_userId = userId;
      return this;
    }

    public Builder fingerprint(String fingerprint)
    {
      m_fingerprint = fingerprint;
      return this;
    }

    public Builder privateKeySupplier(Supplier<InputStream> privateKeySupplier)
    {
      m_privateKeySupplier = privateKeySupplier;
      return this;
    }

    public Builder region(Region region)
    {
      m_region = region;
      return this;
    }

    public SimpleAuthenticationDetailsProvider build()
    {
      return new SimpleAuthenticationDetailsProvider(this);
    }
  }
}
