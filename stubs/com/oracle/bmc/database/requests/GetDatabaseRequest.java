// Stand-in for the cloud SDK: the request that reads a database by its identifier.
package com.oracle.bmc.database.requests;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class GetDatabaseRequest
{
  private final String databaseId;
}
