// Stand-in for the host cluster stack: runs the helper script of a home.
package oracle.cluster.cmdtools;

public class RHPHELPERUtil
{
  public static class RHPHelperCacheKey
  {
  }
}
