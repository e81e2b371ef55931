// Stand-in for the host cluster stack: the process-wide context of the cluster stack (nothing to set up on this machine).
package oracle.cluster.util;

public class SRVMContext
{
  private static final SRVMContext s_instance = new SRVMContext();

  public static SRVMContext getInstance() throws SRVMContextException
  {
    return s_instance;
  }

  public void init() throws SRVMContextException
  {
  }

  public void term() throws SRVMContextException
  {
  }
}
