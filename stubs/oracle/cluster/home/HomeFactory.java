// Stand-in for the host cluster stack: gives the software homes of this machine.
package oracle.cluster.home;

public class HomeFactory
{
  private static HomeFactory s_instance;

  private HomeFactory()
  {
  }

  public static synchronized HomeFactory getInstance() throws HomeException
  {
    if (s_instance == null)
    {
      s_instance = new HomeFactory();
    }
    return s_instance;
  }

  public Home getHome(String path) throws HomeException
  {
    return new Home(path);
  }
}
