/*
 * Describes a database move's saved state as the upgrade reads and writes it. States from
 * MoveDBStateFactory arrive as ReposBridge proxies whose calls run the current object's method of
 * the same name, with lists copied element by element in both directions.
 */
package oracle.gridhome.repository19;

import java.util.List;

import oracle.cluster.common.InvalidArgsException;

/**
 * A state of a database move of the 19 release's repository, with the members that the upgrade
 * reads and writes.
 */
public interface MoveDBState extends Store
{
  /**
   * The proxy gets a Boolean back from the reflective call and unboxes it to this boolean.
   */
  public boolean areBugNumbersSame();

  public List<String> getBatchList();

  public String getClusterName();

  public List<String> getDBNames();

  public int getDrainTimeout();

  public String getDstHome();

  public String getDstWC();

  public String getExadataImageInfo();

  public List<String> getInitDBState();

  public List<String> getInitServiceState();

  public int getLastBatchDone();

  public List<String> getNodeCkptList();

  public List<String> getPatchFailedNodes();

  /**
   * The list is a new copy, and its Integer elements pass through ReposBridge unchanged.
   */
  public List<Integer> getSkippedBatches();

  public String getSrcHome();

  public String getSrcWC();

  public String getStopOpt();

  public String getTargetSite();

  public boolean isDefaultGIMove();

  public boolean isDestOracleHome();

  public boolean isDisconnect();

  public boolean isKeepPlacement();

  public boolean isNonrolling();

  public boolean isNoreplay();

  public boolean isRevert();

  public boolean isRollback();

  public boolean isSmartmove();

  public void setAreBugNumbersSame(boolean areBugNumbersSame);

  /**
   * A null list stays null and matches any non-primitive parameter; a non-null list is copied into
   * a new ArrayList before the call.
   */
  public void setBatchList(List<String> xx);

  public void setClusterName(String xx);

  public void setDBInfos(List<String> dbInfos) throws InvalidArgsException;

  public void setDisconnect(boolean xx);

  public void setDrainTimeout(int xx);

  public void setDstHome(String xx);

  public void setDstWC(String xx);

  public void setExadataImageInfo(String xx);

  public void setInitServiceState(List<String> xx);

  public void setInitialDBState(List<String> dbState);

  public void setIsDefaultGIMove(boolean isDefaultGiMove);

  public void setIsDstOHome(boolean xx);

  public void setKeepPlacement(boolean xx);

  /**
   * The int reaches ReposBridge as an Integer, which findMethod matches to an int parameter by
   * boxing the parameter type.
   */
  public void setLastBatchDone(int xx);

  public void setNoReplay(boolean xx);

  public void setNodeCkptList(List<String> xx);

  public void setNonrolling(boolean isNonRolling);

  public void setPatchFailedNodes(List<String> xx);

  public void setRevert(boolean isRevert);

  public void setRollback(boolean isRollback);

  public void setSkippedBatches(List<Integer> xx);

  public void setSmartMove(boolean xx);

  public void setSourceWorkingCopyName(String srcWC) throws InvalidArgsException;

  public void setSrcHome(String xx);

  public void setStopOpt(String xx);

  public void setTargetSite(String xx);
}
