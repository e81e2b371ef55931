// Stand-in for the host cluster stack: an NFS export of a path, registry resource ora.<name>.export.
package oracle.cluster.hanfs;

import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;

/** Attributes: TYPE=ora.export.type, EXPORT_PATH, HAVIP, CLIENTS, OPTIONS, STATE. */
public class ExportFS
{
  public static final String TYPE = "ora.export.type";

  private final CRSResourceImpl m_res;

  public ExportFS(CRSResourceImpl res)
  {
    m_res = res;
  }

  public String getExportPath() throws ExportFSException
  {
    return m_res.get("EXPORT_PATH");
  }

  public boolean isRunning() throws ExportFSException
  {
    return m_res.isRunning();
  }

  public void start() throws AlreadyRunningException, ExportFSException
  {
    m_res.start(null);
  }

  public void stop(boolean force) throws AlreadyStoppedException, ExportFSException
  {
    m_res.stop(null);
  }
}
