// Stand-in for the cloud SDK: the request that deletes an auth token of a user.
package com.oracle.bmc.identity.requests;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class DeleteAuthTokenRequest
{
  private final String userId;
  private final String authTokenId;
}
