// Stand-in for the cloud SDK: the request that restarts an autonomous database by its OCID.
package com.oracle.bmc.database.requests;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class RestartAutonomousDatabaseRequest
{
  private final String autonomousDatabaseId;
}
