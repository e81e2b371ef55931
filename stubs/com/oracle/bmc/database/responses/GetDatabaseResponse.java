// Stand-in for the cloud SDK: the answer to a read of a database.
package com.oracle.bmc.database.responses;

import com.oracle.bmc.database.model.Database;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class GetDatabaseResponse
{
  private Database database;
}
