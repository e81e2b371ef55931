// Stand-in for the host cluster stack: the inputs of the database provisioning prerequisite checks.
package oracle.cluster.verification;

public class ParamPreReqDBProv
{
  private String m_release;
  private String m_orclHome;
  private String m_oracleBase;

  public void setRelease(String release)
  {
    m_release = release;
  }

  public String getRelease()
  {
    return m_release;
  }

  public void setOrclHome(String home)
  {
    m_orclHome = home;
  }

  public String getOrclHome()
  {
    return m_orclHome;
  }

  public void setOracleBase(String base)
  {
    m_oracleBase = base;
  }

  public String getOracleBase()
  {
    return m_oracleBase;
  }
}
