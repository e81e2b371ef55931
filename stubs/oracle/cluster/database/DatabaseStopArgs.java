// Stand-in for the host cluster stack: the options of a database or instance stop.
package oracle.cluster.database;

public class DatabaseStopArgs
{
  private int m_drainTimeout = -1;
  private boolean m_force;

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
}
