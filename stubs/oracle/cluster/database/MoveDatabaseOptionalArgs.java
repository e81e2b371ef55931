// Stand-in for the host cluster stack: the options of moving a database to another home.
package oracle.cluster.database;

import oracle.cluster.common.ProgressListener;

public class MoveDatabaseOptionalArgs
{
  private String m_stopOption;
  private Boolean m_disconnect;
  private Boolean m_noreplay;
  private ProgressListener m_listener;

  public void setStopOption(String option)
  {
    m_stopOption = option;
  }

  public String getStopOption()
  {
    return m_stopOption;
  }

  public void setDisconnectOption(Boolean disconnect)
  {
    m_disconnect = disconnect;
  }

  public Boolean getDisconnectOption()
  {
    return m_disconnect;
  }

  public void setNoreplayOption(Boolean noreplay)
  {
    m_noreplay = noreplay;
  }

  public Boolean getNoreplayOption()
  {
    return m_noreplay;
  }

  public void setProgressListener(ProgressListener listener)
  {
    m_listener = listener;
  }

  public ProgressListener getProgressListener()
  {
    return m_listener;
  }
}
