// Stand-in for the host cluster stack: the factory's implementation class (see GridHomeFactory).
package oracle.cluster.impl.gridhome;

import oracle.cluster.gridhome.GridHomeFactory;

public class GridHomeFactoryImpl extends GridHomeFactory
{
  private GridHomeFactoryImpl()
  {
  }
}
