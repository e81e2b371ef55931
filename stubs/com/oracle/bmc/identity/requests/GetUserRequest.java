// Stand-in for the cloud SDK: the request that reads a user by its identifier.
package com.oracle.bmc.identity.requests;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class GetUserRequest
{
  private final String userId;
}
