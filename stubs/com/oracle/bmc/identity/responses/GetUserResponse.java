// Stand-in for the cloud SDK: the answer to a read of a user.
package com.oracle.bmc.identity.responses;

import com.oracle.bmc.identity.model.User;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class GetUserResponse
{
  private User user;
}
