// Stand-in for the cloud SDK: a user of the identity service, as the service describes it.
package com.oracle.bmc.identity.model;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class User
{
  private String name;
}
