// Stand-in for the cloud SDK: the answer to a read of an autonomous database.
package com.oracle.bmc.database.responses;

import com.oracle.bmc.database.model.AutonomousDatabase;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class GetAutonomousDatabaseResponse
{
  private AutonomousDatabase autonomousDatabase;
}
