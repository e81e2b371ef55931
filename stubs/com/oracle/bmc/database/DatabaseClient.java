// Stand-in for the cloud SDK: client of the cloud database service, which cannot be reached from here.
package com.oracle.bmc.database;

import com.oracle.bmc.auth.AbstractAuthenticationDetailsProvider;
import com.oracle.bmc.database.requests.RestartAutonomousDatabaseRequest;
import com.oracle.bmc.model.BmcException;

public class DatabaseClient
{
  private DatabaseClient()
  {
  }

  public static Builder builder()
  {
    return new Builder();
  }

  /** Fails: no request reaches the service from this machine. */
  public void restartAutonomousDatabase(RestartAutonomousDatabaseRequest request)
  {
    throw unreachable("restart of autonomous database " + request.getAutonomousDatabaseId());
  }

  public DatabaseWaiters getWaiters()
  {
    return new DatabaseWaiters();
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
