package oracle.gridhome.repository19;

import java.util.List;

/**
 * A holder of access rules for a kind of entity of the 19 release's repository, with the members
 * that the upgrade reads and writes.
 */
public interface Holder extends Store
{
  public List<ACE> getACEList() throws ACEException;

  public HolderType getHolderType() throws HolderException;

  public void setACEList(List<ACE> acl);

  public void setHolderType(HolderType htype);
}
