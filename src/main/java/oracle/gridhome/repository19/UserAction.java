/*
 * Declares user action members that a bridge proxy runs by name on the current user action.
 * OnError, RunScope and the operation type are the current repository's own types, and they go to
 * the setters unchanged.
 */
package oracle.gridhome.repository19;

import oracle.gridhome.repository.UserAction.OnError;
import oracle.gridhome.repository.UserAction.RunScope;
import oracle.gridhome.repository.UserActionOperationType;

/**
 * A user action of the 19 release's repository, with the members that the upgrade reads and
 * writes.
 */
public interface UserAction extends UserActionGetter
{
  public String getActionFile();

  public String getActionScript();

  public OnError getOnError();

  /**
   * Any checked error of the current object, whatever its name, arrives as a UserActionException,
   * the only exception declared here.
   */
  public UserActionOperationType getOpType() throws UserActionException;

  public String getPhase() throws UserActionException;

  public RunScope getRunScope() throws UserActionException;

  /**
   * Repeats UserActionGetter's method; the proxy dispatches both by name to the same current
   * method.
   */
  public String getUserActionName();

  public boolean isPre();

  public void setActionFile(String actionFile) throws UserActionException;

  public void setActionScript(String actionScript) throws UserActionException;

  public void setOnError(OnError onError) throws UserActionException;

  public void setOpType(UserActionOperationType t) throws UserActionException;

  public void setPhase(String p) throws UserActionException;

  public void setPreOrPost(boolean b) throws UserActionException;

  public void setRunScope(RunScope runScope) throws UserActionException;
}
