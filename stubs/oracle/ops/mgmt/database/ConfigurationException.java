// Stand-in for the host cluster stack: a configuration (database, version) that cannot be read.
package oracle.ops.mgmt.database;

import oracle.cluster.common.CommonBaseException;

public class ConfigurationException extends CommonBaseException
{
  public ConfigurationException(String msg)
  {
    super(msg);
  }
}
