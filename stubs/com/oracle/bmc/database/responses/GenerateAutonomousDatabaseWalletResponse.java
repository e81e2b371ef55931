// Stand-in for the cloud SDK: the answer to a wallet request: the wallet as a zip stream.
package com.oracle.bmc.database.responses;

import java.io.InputStream;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class GenerateAutonomousDatabaseWalletResponse
{
  private InputStream inputStream;
}
