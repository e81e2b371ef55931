// Stand-in for the host cluster stack: the arguments of a client API action, kept as the server's option names and values.
package oracle.cluster.impl.gridhome.apis.actions;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.cluster.gridhome.client.GridHomeOption;

public class RHPActionParams
{
  private final Map<String, String> m_args = new LinkedHashMap<String, String>();

  /** Sets option to value; a null value removes it. */
  protected void set(GridHomeOption option, Object value)
  {
    if (value == null)
    {
      m_args.remove(option.toString());
    }
    else
    {
      m_args.put(option.toString(), value.toString());
    }
  }

  /** A flag option: present with TRUE when set, absent otherwise. */
  protected void flag(GridHomeOption option, Boolean value)
  {
    set(option, Boolean.TRUE.equals(value) ? "TRUE" : null);
  }

  /** The args of the action (option name to value). */
  Map<String, String> getArgs()
  {
    return m_args;
  }

  public void setParentJobId(String id)
  {
    set(GridHomeOption.PARENT_JOB_ID, id);
  }

  public void setEval(Boolean eval)
  {
    flag(GridHomeOption.EVAL, eval);
  }

  public void setDirect(Boolean direct)
  {
    flag(GridHomeOption.DIRECT_ACCESS, direct);
  }

  public String getImageName()
  {
    return m_args.get(GridHomeOption.IMAGE.toString());
  }

  public void setImageName(String image)
  {
    set(GridHomeOption.IMAGE, image);
  }

  public String getWorkingcopy()
  {
    return m_args.get(GridHomeOption.WORKINGCOPY.toString());
  }

  public void setWorkingcopy(String wc)
  {
    set(GridHomeOption.WORKINGCOPY, wc);
  }

  public String getTargetOcid()
  {
    return m_args.get(GridHomeOption.TARGET_OCID.toString());
  }

  public void setTargetOcid(String ocid)
  {
    set(GridHomeOption.TARGET_OCID, ocid);
  }

  public void setClusterOcid(String ocid)
  {
    set(GridHomeOption.CLUSTER_OCID, ocid);
  }

  public void setTargetNode(String node)
  {
    set(GridHomeOption.TARGETNODE, node);
  }

  public void setAuth(String plugin)
  {
    set(GridHomeOption.AUTH_PLUGIN, plugin);
  }

  /** The plugin's own arguments, passed as they are named. */
  public void setAuthArgs(Map<String, String> authArgs)
  {
    m_args.putAll(authArgs);
  }
}
