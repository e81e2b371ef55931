package oracle.gridhome.repository19;

/**
 * The read side of a user action of the 19 release's repository, as an image type lists it.
 */
public interface UserActionGetter extends Store
{
  public String getUserActionName();
}
