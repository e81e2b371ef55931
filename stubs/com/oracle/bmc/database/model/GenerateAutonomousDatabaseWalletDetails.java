// Stand-in for the cloud SDK: what a wallet of an autonomous database is made with: the password that protects it.
package com.oracle.bmc.database.model;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class GenerateAutonomousDatabaseWalletDetails
{
  private final String password;
}
