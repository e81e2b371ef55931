// Stand-in for the host cluster stack: the response file of release 11.2 (see GIResponseFileHandler).
package oracle.cluster.gridhome.giprov122;

import oracle.cluster.gridhome.giprov.GIResponseFileHandler;
import oracle.cluster.gridhome.giprov.GIResponseFileHandlerException;

public class GIResponseFileHandler112 extends GIResponseFileHandler
{
  public GIResponseFileHandler112(String responseFile, String templateFile)
    throws GIResponseFileHandlerException
  {
    super(responseFile, templateFile);
  }

  public GIResponseFileHandler112(String file, boolean discover) throws GIResponseFileHandlerException
  {
    super(file, discover);
  }
}
