// Stand-in for the host cluster stack: a home and the user that owns it (its service user).
package oracle.cluster.winsecurity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Home
{
  private final String m_path;

  public Home(String path)
  {
    m_path = path;
  }

  public Credentials getServiceUserFromHomePath() throws WindowsSecurityException
  {
    try
    {
      return new Credentials(Files.getOwner(Paths.get(m_path)).getName());
    }
    catch (IOException e)
    {
      throw new WindowsSecurityException(e);
    }
  }
}
