// Stand-in for the host cluster stack: the options of a database or instance stop.
package oracle.cluster.database;

public class DatabaseStopArgs
{
  private int m_drainTimeout = -1;
  private boolean m_force;
  private boolean m_failover;
  private StopOptions m_stopMode;

  public void setDrainTimeout(int seconds)
  {
    m_drainTimeout = seconds;
  }

  public int getDrainTimeout()
  {
    return m_drainTimeout;
  }

  public void setForceFlag(boolean force)
  {
    m_force = force;
  }

  public boolean getForceFlag()
  {
    return m_force;
  }

  public void setFailoverFlag(boolean failover)
  {
    m_failover = failover;
  }

  public boolean getFailoverFlag()
  {
    return m_failover;
  }

  public void setStopMode(StopOptions mode)
  {
    m_stopMode = mode;
  }

  public StopOptions getStopMode()
  {
    return m_stopMode;
  }
}
