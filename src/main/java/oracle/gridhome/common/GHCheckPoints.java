package oracle.gridhome.common;

/**
 * Checkpoints of one operation. Each checkpoint is named after the step it guards and has a
 * state and any number of named properties, so a rerun of a failed operation can skip the steps
 * that already succeeded. A checkpoint store is opened for one checkpoint root and its session is
 * closed with endGHCkptSession.
 */
public interface GHCheckPoints
{
  /**
   * Records the state of a checkpoint, creating the checkpoint when it does not exist.
   */
  public void setGHCkptStatus(String ckptName, GHCheckPointState ckptState)
      throws GHCommonException;

  /**
   * Records one property of a checkpoint, replacing any earlier value.
   */
  public void setGHCkptProperty(String ckptName, String ckptPropName, String ckptPropValue)
      throws GHCommonException;

  /**
   * Returns the state recorded for a checkpoint.
   */
  public GHCheckPointState getGHCkptStatus(String ckptName) throws GHCommonException;

  /**
   * Returns the value of one property of a checkpoint.
   */
  public String getGHCkptProperty(String ckptName, String ckptPropName);

  public boolean isGHCkptPropertyExists(String ckptName, String ckptPropName);

  public boolean isGHCkptExists(String ckptName);

  /**
   * Tells whether the checkpoint's state is success.
   */
  public boolean isGHCkptSuccess(String ckptName);

  /**
   * Ends the session opened for the checkpoint root and releases what it holds.
   */
  public void endGHCkptSession() throws GHCommonException;

  /**
   * Returns the location of the file that holds the checkpoints.
   */
  public String getGHCkptfname();

  /**
   * Drops the cached checkpoint data, so the next read goes to the file.
   */
  public void clearGHCkptCache();
}
