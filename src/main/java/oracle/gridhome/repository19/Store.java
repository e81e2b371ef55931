package oracle.gridhome.repository19;

import java.util.Date;

import oracle.ops.mgmt.cluster.Version;

/**
 * What every object of the 19 release's repository has: the release that wrote it, its creator and
 * its creation time.
 */
public interface Store
{
  public Version getVersion() throws StoreException;

  public void setVersion(Version version);

  public String getCreator();

  public void setCreator(String creator);

  public Date getCreationTime();

  public void setCreationTime(Date creationTime);
}
