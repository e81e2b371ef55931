/*
 * Describes a scheduled job as the upgrade reads and writes it. Jobs that JobSchedulerFactory
 * fetches, builds or updates come back through ReposBridge, so each getter or setter here runs the
 * current repository object's public method of the same name. Lists passed in or returned are
 * copied into new lists element by element, and roles cross over as their current objects.
 */
package oracle.gridhome.repository19;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A scheduled job of the 19 release's repository, with the members that the upgrade reads and
 * writes.
 */
public interface JobScheduler extends Store
{
  public void disableExecution();

  public List<ACE> getACEList() throws ACEException;

  public String getArgs();

  public String getClient();

  public String getCommand();

  public String getContainerType();

  public Date getEndTime();

  public String getExecutionTime();

  public int getJobId();

  public String getJobStatusType();

  public String getJobTag();

  public long getJobThreadId();

  /**
   * The returned ArrayList is a new copy made by ReposBridge, so adding to it leaves the job
   * unchanged; store changes with setKeyValueList.
   */
  public ArrayList<String> getKeyValueList();

  public String getMethodName();

  public String getOperationType();

  public String getParams();

  public int getParentJobId();

  public String getPauseAfterPhase();

  public List<String> getPeriodicJobResultList();

  public String getPhase();

  /**
   * ReposBridge does not convert maps, so this is the current object's own map, not a copy.
   */
  public LinkedHashMap<String,List<String>> getPhaseHistoryAsMap();

  public String getRESTUser();

  public String getResultLocation();

  public List<Role> getRoles();

  public Date getScheduledTime();

  public String getSiteName();

  public Date getStartTime();

  public String getStopAfterPhase();

  public String getUser();

  public boolean isExecutionDisabled();

  public boolean isPaused();

  public void setACEList(List<ACE> aceList);

  public void setArgs(String methodParam);

  public void setClient(String clientProgram);

  public void setCommand(String command);

  public void setContainerType(String containerType);

  public void setEndTime(Date endTime);

  public void setExecutionTime(String execTime);

  /**
   * A current error named JobStatusException comes back as this package's JobStatusException. Any
   * other checked error is wrapped in one, since it is the only exception the method declares.
   */
  public void setJobStatusType(String jStatusStr) throws JobStatusException;

  public void setJobTag(String jobTag);

  public void setJobThreadId(long jobThreadId);

  public void setKeyValueList(ArrayList<String> keyValuePairs);

  public void setMethodName(String methodName);

  public void setOperationType(String operationtype);

  public void setParams(String encodedScript);

  public void setParentJobId(int parentJobId);

  public void setPauseAfterPhase(String pauseAfterPhase);

  public void setPaused(boolean paused);

  public void setPeriodicJobResults(List<String> periodicJobResult);

  public void setPhase(String optype);

  public void setPhases(LinkedHashMap<String, List<String>> phaseHistory);

  public void setRESTUser(String user);

  public void setResultLocation(String result);

  public void setRoles(List<Role> roleList) throws JobSchedulerException;

  public void setScheduledTime(Date schedTime);

  public void setSiteName(String siteName);

  public void setStartTime(Date startTime);

  public void setStopAfterPhase(String stopAfterPhase);

  public void setUser(String user);
}
