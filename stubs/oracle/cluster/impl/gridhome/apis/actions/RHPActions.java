// Stand-in for the host cluster stack: the base of the client API actions: runs a server operation as a job through the local server's MBean, and maps JSON.
package oracle.cluster.impl.gridhome.apis.actions;

import java.lang.management.ManagementFactory;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.apis.actions.RHPActionException;
import oracle.cluster.gridhome.apis.actions.job.Job;
import oracle.cluster.gridhome.apis.actions.job.JobException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.apis.actions.job.JobImpl;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;

/**
 * A job is scheduled by calling the operation <verb><Noun> (e.g. moveDatabase) of the GHOperation
 * MBean on this JVM's platform MBean server (one is started through the factory MBean when none
 * is registered) with "schedule=NOW"; the job id is the last number of the result's output.
 */
public class RHPActions
{
  public enum RHPVerb
  {
    ADD,
    REGISTER,
    DELETE,
    MOVE
  }

  private static final Pattern s_number = Pattern.compile("\\d+");

  private final String m_user;
  private final String m_noun;

  protected RHPActions(String user, String noun)
  {
    m_user = user;
    m_noun = noun;
  }

  /** Schedules verb on this action's noun with the arguments of params. */
  public Job scheduleJob(RHPActionParams params, RHPVerb verb)
    throws RHPActionException, JobException, InvalidArgsException
  {
    return schedule(verb.name().toLowerCase() + m_noun, verb.name().toLowerCase(), params.getArgs());
  }

  /** Runs the operation method as a job and returns it. */
  protected Job schedule(String method, String verb, Map<String, String> args)
    throws RHPActionException, JobException, InvalidArgsException
  {
    Map<String, String> a = new LinkedHashMap<String, String>(args);
    a.put(GridHomeOption.SCHEDULE.toString(), "NOW");
    Map<String, String> p = new LinkedHashMap<String, String>();
    p.put(InternalParameter.GHOP_UID.toString(), String.valueOf(UUID.randomUUID().hashCode()));
    p.put(InternalParameter.VERSION.toString(), Version.getCurrentVersion().toString());
    p.put(InternalParameter.USERNAME.toString(), m_user);
    p.put(InternalParameter.RHPCTL_CMDLINE_VERB.toString(), verb);
    p.put(InternalParameter.RHPCTL_CMDLINE_NOUN.toString(), m_noun.toLowerCase());
    p.put(InternalParameter.AUDIT_CLI.toString(), "rhpctl " + verb + " " + m_noun.toLowerCase());
    try
    {
      p.put(InternalParameter.CLUSTERNAME.toString(), RHPDeployOptions.getInstance().getClusterName());
      MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
      Trace.out("Scheduling %s for %s", method, m_user);
      String res = (String) mbs.invoke(operationMBean(mbs), method,
                                       new Object[] { p.toString(), a.toString() },
                                       new String[] { String.class.getName(), String.class.getName() });
      GridHomeActionResult result = new GridHomeActionResult(res);
      if (!result.isSuccess())
      {
        throw new RHPActionException(result.getAllOutputs());
      }
      Matcher m = s_number.matcher(result.getAllOutputs());
      String id = null;
      while (m.find())
      {
        id = m.group();
      }
      if (id == null)
      {
        throw new JobException("no job id in the result of " + method + ": " + result.getAllOutputs());
      }
      return new JobImpl(Integer.parseInt(id));
    }
    catch (RHPActionException | JobException e)
    {
      throw e;
    }
    catch (GridHomeActionException e)
    {
      throw new RHPActionException(e);
    }
    catch (Exception e)
    {
      throw new RHPActionException(method + " failed: " + e);
    }
  }

  private static ObjectName operationMBean(MBeanServer mbs) throws Exception
  {
    Set<ObjectName> ops = mbs.queryNames(new ObjectName("*:type=GHOperation,*"), null);
    if (ops.isEmpty())
    {
      for (ObjectName f : mbs.queryNames(new ObjectName("*:type=GHMBeanFactory,*"), null))
      {
        return (ObjectName) mbs.invoke(f, "startGHInstance",
                                       new Object[] { RHPDeployOptions.getInstance().getClusterName() },
                                       new String[] { String.class.getName() });
      }
      throw new RHPActionException("no server is running in this process");
    }
    return ops.iterator().next();
  }

  public static String toJson(Object obj) throws RHPActionException
  {
    try
    {
      return new ObjectMapper().writeValueAsString(obj);
    }
    catch (Exception e)
    {
      throw new RHPActionException(e);
    }
  }

  /** obj read from json; with failOnUnknown, an unknown property is an error. */
  public static <T> T fromJson(String json, Class<T> cls, boolean failOnUnknown)
    throws RHPActionException
  {
    try
    {
      return new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, failOnUnknown)
                               .readValue(json, cls);
    }
    catch (Exception e)
    {
      throw new RHPActionException(e);
    }
  }

  /** The JSON error body of an internal error with the given code. */
  public static String getInternalErrorMessage(String code)
  {
    return "{\"code\":\"" + code.replace("\"", "'") + "\",\"message\":\"Internal error: "
           + code.replace("\"", "'") + "\"}";
  }
}
