// Stand-in for the cloud SDK: client of the cloud database service, which cannot be reached from here.
package com.oracle.bmc.database;

import com.oracle.bmc.Region;
import com.oracle.bmc.auth.AbstractAuthenticationDetailsProvider;
import com.oracle.bmc.database.requests.GenerateAutonomousDatabaseWalletRequest;
import com.oracle.bmc.database.requests.GetAutonomousDatabaseRequest;
import com.oracle.bmc.database.requests.GetDatabaseRequest;
import com.oracle.bmc.database.requests.RestartAutonomousDatabaseRequest;
import com.oracle.bmc.database.responses.GenerateAutonomousDatabaseWalletResponse;
import com.oracle.bmc.database.responses.GetAutonomousDatabaseResponse;
import com.oracle.bmc.database.responses.GetDatabaseResponse;
import com.oracle.bmc.model.BmcException;

public class DatabaseClient
{
  private Region m_region;

  private DatabaseClient()
  {
  }

  public static Builder builder()
  {
    return new Builder();
  }

  /** The region that the requests would go to. */
  public void setRegion(Region region)
  {
    m_region = region;
  }

  /** Fails: no request reaches the service from this machine. */
  public void restartAutonomousDatabase(RestartAutonomousDatabaseRequest request)
  {
    throw unreachable("restart of autonomous database " + request.getAutonomousDatabaseId());
  }

  /** Fails: no request reaches the service from this machine. */
  public GetAutonomousDatabaseResponse getAutonomousDatabase(GetAutonomousDatabaseRequest request)
  {
    throw unreachable(inRegion("read of autonomous database " + request.getAutonomousDatabaseId()));
  }

  /** Fails: no request reaches the service from this machine. */
  public GetDatabaseResponse getDatabase(GetDatabaseRequest request)
  {
    throw unreachable(inRegion("read of database " + request.getDatabaseId()));
  }

  /** Fails: no request reaches the service from this machine, so no wallet is made. */
  public GenerateAutonomousDatabaseWalletResponse generateAutonomousDatabaseWallet(
      GenerateAutonomousDatabaseWalletRequest request)
  {
    throw unreachable(inRegion("wallet request for autonomous database "
        + request.getAutonomousDatabaseId()));
  }

  public DatabaseWaiters getWaiters()
  {
    return new DatabaseWaiters();
  }

  private String inRegion(String what)
  {
    return (m_region != null) ? what + " in region " + m_region : what;
  }

  static BmcException unreachable(String what)
  {
    return new BmcException(-1, "the cloud database service cannot be reached from this machine: "
        + what + " was not sent");
  }

  public static class Builder
  {
    public DatabaseClient build(AbstractAuthenticationDetailsProvider provider)
    {
      return new DatabaseClient();
    }
  }
}
