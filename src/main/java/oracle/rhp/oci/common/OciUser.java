package oracle.rhp.oci.common;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import com.oracle.bmc.Region;
import com.oracle.bmc.auth.AuthenticationDetailsProvider;
import com.oracle.bmc.auth.SimpleAuthenticationDetailsProvider;
import com.oracle.bmc.auth.SimplePrivateKeySupplier;
import com.oracle.bmc.identity.IdentityClient;
import com.oracle.bmc.identity.requests.DeleteAuthTokenRequest;
import com.oracle.bmc.identity.requests.GetUserRequest;
import com.oracle.bmc.model.BmcException;

import oracle.cluster.common.InvalidArgsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.oci.resources.PrGcMsgID;

/**
 * A cloud user, known by its API key: the tenancy, the user, the fingerprint of the key and the
 * private key, in the region where its requests go. It makes the credentials with which the
 * other helpers sign their requests, and answers the identity requests about the user itself.
 * The private key is given as the path of its PEM file or as the PEM text.
 */
public class OciUser
{
  private static final String PEM_START = "-----BEGIN";

  private final String m_tenantId;
  private final String m_userId;
  private final String m_fingerprint;
  private final String m_privateKeyFile;
  private final String m_regionId;
  private final SDKConfig.ProxyDetails m_proxy;

  private IdentityClient m_identityClient;

  @lombok.Builder(builderClassName = "Builder")
  private OciUser(String tenantId, String userId, String fingerprint, String privateKeyFile,
                  String regionId, SDKConfig.ProxyDetails proxy)
  {
    m_tenantId = tenantId;
    m_userId = userId;
    m_fingerprint = fingerprint;
    m_privateKeyFile = privateKeyFile;
    m_regionId = regionId;
    m_proxy = proxy;
  }

  /**
   * For a user whose credentials come from elsewhere, such as a service principal: the subclass
   * gives them by overriding getAuthDetailsProvider and getRegion.
   */
  protected OciUser()
  {
    this(null, null, null, null, null, null);
  }

  /** The identifier of the user. */
  public String getUserId()
  {
    return m_userId;
  }

  /** The identifier of the tenancy of the user. */
  public String getTenantId()
  {
    return m_tenantId;
  }

  /** The proxy that transfers of this user go through, null for none. */
  public SDKConfig.ProxyDetails getProxy()
  {
    return m_proxy;
  }

  /**
   * The region of the requests of the user, given by its identifier (e.g. "us-ashburn-1") or its
   * short code.
   *
   * @throws OCICommonException if no region is given or none has that name
   */
  public Region getRegion() throws OCICommonException
  {
    if (m_regionId == null || m_regionId.trim().isEmpty())
    {
      throw new OCICommonException(PrGcMsgID.INVALID_ARG, "regionId", String.valueOf(m_regionId));
    }
    try
    {
      return Region.valueOf(m_regionId.trim());
    }
    catch (IllegalArgumentException e)
    {
      try
      {
        return Region.fromRegionCode(m_regionId.trim());
      }
      catch (IllegalArgumentException codeErr)
      {
        throw new OCICommonException(PrGcMsgID.INVALID_ARG, codeErr, "regionId", m_regionId);
      }
    }
  }

  /**
   * The credentials that sign the requests of the user.
   *
   * @throws OCICommonException if the tenancy, the user, the fingerprint, the key or the region is
   *                            missing, or the key file cannot be read
   */
  public AuthenticationDetailsProvider getAuthDetailsProvider() throws OCICommonException
  {
    checkGiven("tenantId", m_tenantId);
    checkGiven("userId", m_userId);
    checkGiven("fingerprint", m_fingerprint);
    checkGiven("privateKeyFile", m_privateKeyFile);
    Region region = getRegion();

    SimpleAuthenticationDetailsProvider.Builder builder = SimpleAuthenticationDetailsProvider
      .builder()
      .tenantId(m_tenantId)
      .userId(m_userId)
      .fingerprint(m_fingerprint)
      .region(region);
    String key = m_privateKeyFile.trim();
    if (key.startsWith(PEM_START))
    {
      final byte[] pem = key.getBytes(StandardCharsets.UTF_8);
      builder.privateKeySupplier(() -> new ByteArrayInputStream(pem));
    }
    else
    {
      File keyFile = new File(key);
      if (!keyFile.canRead())
      {
        throw new OCICommonException(PrGcMsgID.OCI_AUTH_FAIL, m_userId,
                                     "cannot read private key file " + key);
      }
      builder.privateKeySupplier(new SimplePrivateKeySupplier(keyFile.getPath()));
    }
    return builder.build();
  }

  /**
   * The name of the user, as the identity service knows it.
   *
   * @throws OciIdentityException if the identity service cannot be asked or does not answer
   */
  public String getName() throws OciIdentityException
  {
    Trace.out("getting the name of user %s", m_userId);
    try
    {
      return identityClient().getUser(GetUserRequest.builder().userId(m_userId).build())
        .getUser().getName();
    }
    catch (BmcException e)
    {
      Trace.out("get user %s failed : %s", m_userId, e.getMessage());
      throw new OciIdentityException(PrGcMsgID.OCI_IDENTITY_FAIL, e, "GetUser", m_userId,
                                     e.getMessage());
    }
  }

  /**
   * Deletes an auth token of the user.
   *
   * @param authTokenId the token
   * @throws InvalidArgsException if no token is given
   * @throws OciIdentityException if the identity service cannot be asked or refuses
   */
  public void deleteAuthToken(String authTokenId) throws OciIdentityException, InvalidArgsException
  {
    if (authTokenId == null || authTokenId.trim().isEmpty())
    {
      throw new InvalidArgsException(PrGcMsgID.INVALID_ARG, "authTokenId",
                                     String.valueOf(authTokenId));
    }
    Trace.out("deleting auth token %s of user %s", authTokenId, m_userId);
    try
    {
      identityClient().deleteAuthToken(DeleteAuthTokenRequest.builder().userId(m_userId)
                                         .authTokenId(authTokenId).build());
    }
    catch (BmcException e)
    {
      Trace.out("delete auth token %s failed : %s", authTokenId, e.getMessage());
      throw new OciIdentityException(PrGcMsgID.OCI_IDENTITY_FAIL, e, "DeleteAuthToken", m_userId,
                                     e.getMessage());
    }
  }

  /** The identity client of the user, made on first use. */
  private synchronized IdentityClient identityClient() throws OciIdentityException
  {
    if (m_identityClient == null)
    {
      try
      {
        IdentityClient client = IdentityClient.builder().build(getAuthDetailsProvider());
        client.setRegion(getRegion());
        m_identityClient = client;
      }
      catch (OCICommonException e)
      {
        throw new OciIdentityException(PrGcMsgID.OCI_AUTH_FAIL, e, m_userId, e.getMessage());
      }
    }
    return m_identityClient;
  }

  private void checkGiven(String name, String value) throws OCICommonException
  {
    if (value == null || value.trim().isEmpty())
    {
      throw new OCICommonException(PrGcMsgID.OCI_AUTH_FAIL, m_userId,
                                   "no " + name + " given");
    }
  }

  /** Shows the user, the tenancy and the region, never the key. */
  @Override
  public String toString()
  {
    return "OciUser(userId=" + m_userId + ", tenantId=" + m_tenantId + ", regionId=" + m_regionId
           + ")";
  }
}
