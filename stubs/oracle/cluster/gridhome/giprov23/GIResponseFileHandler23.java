// Stand-in for the host cluster stack: the response file of release 23 (the keys of release 12.2).
package oracle.cluster.gridhome.giprov23;

import oracle.cluster.gridhome.giprov.GIResponseFileHandlerException;
import oracle.cluster.gridhome.giprov122.GIResponseFileHandler122;

public class GIResponseFileHandler23 extends GIResponseFileHandler122
{
  public GIResponseFileHandler23(String responseFile, String templateFile)
    throws GIResponseFileHandlerException
  {
    super(responseFile, templateFile);
  }

  public GIResponseFileHandler23(String file, boolean discover) throws GIResponseFileHandlerException
  {
    super(file, discover);
  }
}
