package oracle.gridhome.impl.opnapi;

import oracle.gridhome.opnapi.OperationAPI;
import oracle.gridhome.opnapi.OperationAPIException;
import oracle.gridhome.opnapi.PatchDBArgsBuilder;
import oracle.gridhome.opnapi.PatchGIArgsBuilder;
import oracle.gridhome.opnapi.UpgradeDBArgsBuilder;
import oracle.gridhome.opnapi.UpgradeGIArgsBuilder;
import oracle.gridhome.opnapi.WorkingCopyArgsBuilder;

/**
 * Lazily created singleton that hands out operation APIs and argument builders.
 */
public class OpnAPIFactoryImpl
{
  private static OpnAPIFactoryImpl s_instance = null; 

  /**
   * A private constructor to prevent instantiation. Use
   * {@link #getInstance()} to obtain an instance of this class.
   */
  private OpnAPIFactoryImpl() throws Exception 
  {
  }

  /**
   * Return the instance of {@link OpnAPIFactoryImpl} class.
   * @return the instance of the {@link OpnAPIFactoryImpl} class
   * @throws Exception if an error occurs
   */
  public static synchronized OpnAPIFactoryImpl getInstance() throws Exception
  {
    // Because the method is synchronized, concurrent first calls still create only one instance.
    if (null == s_instance)
    {
      s_instance = new OpnAPIFactoryImpl();
    }
    return s_instance;
  }

  public OperationAPI getOperationAPI(String prefLoc, String logLoc) throws Exception
  {
    // Each call builds a new OperationAPIImpl, and nothing is cached.
    return new OperationAPIImpl(prefLoc, logLoc);
  }

  /**
   * Each builder getter returns a fresh instance per call.
   */
  public WorkingCopyArgsBuilder getWorkingCopyArgsBuilder() throws OperationAPIException
  {
    return new WorkingCopyArgsBuilderImpl();
  }

  public PatchGIArgsBuilder getPatchGIArgsBuilder() throws OperationAPIException
  {
    return new PatchGIArgsBuilderImpl();
  }

  public PatchDBArgsBuilder getPatchDBArgsBuilder() throws OperationAPIException
  { 
    return new PatchDBArgsBuilderImpl();
  }

  public UpgradeDBArgsBuilder getUpgradeDBArgsBuilder() throws OperationAPIException
  {
    return new UpgradeDBArgsBuilderImpl();
  }

  public UpgradeGIArgsBuilder getUpgradeGIArgsBuilder() throws OperationAPIException
  {
    return new UpgradeGIArgsBuilderImpl();
  }

}
