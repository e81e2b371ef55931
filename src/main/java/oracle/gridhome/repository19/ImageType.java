package oracle.gridhome.repository19;

import java.util.List;

/**
 * An image type of the 19 release's repository, with the members that the upgrade reads and
 * writes.
 */
public interface ImageType extends Store
{
  public List<ACE> getACEList() throws ACEException;

  public BaseImageType getBaseImageType() throws ImageTypeException;

  public String getImageTypeName();

  public List<UserActionGetter> getUserActionList() throws ImageTypeException;

  public void setACEList(List<ACE> acelist);

  public void setBaseImageType(BaseImageType base) throws ImageTypeException;

  public void setUserActionList(List<UserAction> useractionlist) throws ImageTypeException;
}
