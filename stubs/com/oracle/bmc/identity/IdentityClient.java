// Stand-in for the cloud SDK: client of the cloud identity service, which cannot be reached from here.
package com.oracle.bmc.identity;

import com.oracle.bmc.Region;
import com.oracle.bmc.auth.AbstractAuthenticationDetailsProvider;
import com.oracle.bmc.identity.requests.DeleteAuthTokenRequest;
import com.oracle.bmc.identity.requests.GetUserRequest;
import com.oracle.bmc.identity.responses.GetUserResponse;
import com.oracle.bmc.model.BmcException;

public class IdentityClient
{
  private Region m_region;

  private IdentityClient()
  {
  }

  public static Builder builder()
  {
    return new Builder();
  }

  /** The region that the requests would go to. */
  public void setRegion(Region region)
  {
    m_region = region;
  }

  /** Fails: no request reaches the service from this machine. */
  public GetUserResponse getUser(GetUserRequest request)
  {
    throw unreachable("read of user " + request.getUserId());
  }

  /** Fails: no request reaches the service from this machine, so the token stays. */
  public void deleteAuthToken(DeleteAuthTokenRequest request)
  {
    throw unreachable("delete of auth token " + request.getAuthTokenId() + " of user "
        + request.getUserId());
  }

  private BmcException unreachable(String what)
  {
    return new BmcException(-1, "the cloud identity service cannot be reached from this machine: "
        + what + (m_region != null ? " in region " + m_region : "") + " was not sent");
  }

  public static class Builder
  {
    public IdentityClient build(AbstractAuthenticationDetailsProvider provider)
    {
      return new IdentityClient();
    }
  }
}
