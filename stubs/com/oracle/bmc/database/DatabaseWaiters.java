// Stand-in for the cloud SDK: waits on the database service until an autonomous database reaches a state.
package com.oracle.bmc.database;

import com.oracle.bmc.database.model.AutonomousDatabase;
import com.oracle.bmc.database.requests.GetAutonomousDatabaseRequest;
import com.oracle.bmc.database.responses.GetAutonomousDatabaseResponse;

public class DatabaseWaiters
{
  DatabaseWaiters()
  {
  }

  public Waiter forAutonomousDatabase(GetAutonomousDatabaseRequest request,
                                      AutonomousDatabase.LifecycleState state)
  {
    return new Waiter(request, state);
  }

  public static class Waiter
  {
    private final GetAutonomousDatabaseRequest m_request;
    private final AutonomousDatabase.LifecycleState m_state;

    Waiter(GetAutonomousDatabaseRequest request, AutonomousDatabase.LifecycleState state)
    {
      m_request = request;
      m_state = state;
    }

    /** Fails like every call to the database service from here: the state cannot be read. */
    public GetAutonomousDatabaseResponse execute()
    {
      throw DatabaseClient.unreachable("wait for autonomous database "
          + m_request.getAutonomousDatabaseId() + " to be " + m_state);
    }
  }
}
