// Stand-in for the host cluster stack: option names of the command line tool.
package oracle.cluster.gridhome.ghctl;

public class OptConstants
{
  public static final String EVAL_OPTION = "-eval";

  private OptConstants()
  {
  }
}
