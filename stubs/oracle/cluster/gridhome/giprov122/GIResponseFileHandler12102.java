// Stand-in for the host cluster stack: the response file of release 12.1.0.2, which adds the cluster mode.
package oracle.cluster.gridhome.giprov122;

import oracle.cluster.gridhome.giprov.GIResponseFileHandler;
import oracle.cluster.gridhome.giprov.GIResponseFileHandlerException;

public class GIResponseFileHandler12102 extends GIResponseFileHandler
{
  public GIResponseFileHandler12102(String responseFile, String templateFile)
    throws GIResponseFileHandlerException
  {
    super(responseFile, templateFile);
  }

  public GIResponseFileHandler12102(String file, boolean discover) throws GIResponseFileHandlerException
  {
    super(file, discover);
  }

  public String getClusterMode()
  {
    return get("clusterMode");
  }
}
