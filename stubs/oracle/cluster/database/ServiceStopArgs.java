// Stand-in for the host cluster stack: the options of a service stop or relocation.
package oracle.cluster.database;

public class ServiceStopArgs
{
  private boolean m_disconnect;
  private boolean m_noreplay;
  private boolean m_force;
  private int m_drainTimeout = -1;
  private String m_drainID;

  public void setDisconnectOpt(boolean disconnect)
  {
    m_disconnect = disconnect;
  }

  public boolean getDisconnectOpt()
  {
    return m_disconnect;
  }

  public void setNoreplay(boolean noreplay)
  {
    m_noreplay = noreplay;
  }

  public boolean getNoreplay()
  {
    return m_noreplay;
  }

  public void setForceFlag(boolean force)
  {
    m_force = force;
  }

  public boolean getForceFlag()
  {
    return m_force;
  }

  public void setDrainTimeout(int seconds)
  {
    m_drainTimeout = seconds;
  }

  public int getDrainTimeout()
  {
    return m_drainTimeout;
  }

  public void setDrainID(String drainID)
  {
    m_drainID = drainID;
  }

  public String getDrainID()
  {
    return m_drainID;
  }
}
