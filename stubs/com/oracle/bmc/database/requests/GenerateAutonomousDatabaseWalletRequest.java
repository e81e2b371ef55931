// Stand-in for the cloud SDK: the request that makes and downloads the wallet of an autonomous database.
package com.oracle.bmc.database.requests;

import com.oracle.bmc.database.model.GenerateAutonomousDatabaseWalletDetails;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class GenerateAutonomousDatabaseWalletRequest
{
  private final String autonomousDatabaseId;
  private final GenerateAutonomousDatabaseWalletDetails generateAutonomousDatabaseWalletDetails;
}
