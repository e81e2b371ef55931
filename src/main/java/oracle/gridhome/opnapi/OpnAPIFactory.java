package oracle.gridhome.opnapi;

import oracle.gridhome.impl.opnapi.OpnAPIFactoryImpl;

/**
 * A factory class to generate cluster specific API. Currently only one APIs
 * can be generated. It can be local object if operation is isolated at local
 * node,but in some cases there can be Cluster OperationAPI type. These APIs may
 * contain logic about multiple Hub node or crosses two evolutions. For example-
 * using shiphome X create a grid home.
 */

public class OpnAPIFactory {

  /**
   * Created lazily by getInstance and never replaced once set.
   */
  private static OpnAPIFactory s_instance;
  /**
   * Instance field, despite the prefix; it is set once in the private constructor and used by
   * every getter.
   */
  private OpnAPIFactoryImpl s_factoryImpl;

  /**
   * Private, so getInstance is the only way to obtain the factory. If
   * OpnAPIFactoryImpl.getInstance() throws, s_instance stays null and the next getInstance call
   * tries again.
   */
  private OpnAPIFactory() throws Exception {
    s_factoryImpl = OpnAPIFactoryImpl.getInstance();
  }

  /**
   * Synchronized so that concurrent first calls cannot create two factories. Both branches return
   * the single stored instance.
   */
  public synchronized static OpnAPIFactory getInstance() throws Exception {

    if (null == s_instance) {
      s_instance = new OpnAPIFactory();
      return s_instance;
    } else {
      return s_instance;
    }
  }

  /**
   * Passes prefLoc and logLoc through to the implementation unchanged; any failure there
   * propagates as a plain Exception.
   */
  public OperationAPI getOperationAPI(String prefLoc, String logLoc)
          throws Exception {
    return (s_factoryImpl.getOperationAPI(prefLoc, logLoc));
  }

  /**
   * The builders come from the implementation; this package exposes only their interfaces.
   */
  public WorkingCopyArgsBuilder getWorkingCopyArgsBuilder()
          throws OperationAPIException {
    return (s_factoryImpl.getWorkingCopyArgsBuilder());
  }

  public PatchGIArgsBuilder getPatchGIArgsBuilder()
          throws OperationAPIException {
    return (s_factoryImpl.getPatchGIArgsBuilder());
  }

  public PatchDBArgsBuilder getPatchDBArgsBuilder()
          throws OperationAPIException {
    return (s_factoryImpl.getPatchDBArgsBuilder());
  }

  public UpgradeDBArgsBuilder getUpgradeDBArgsBuilder()
          throws OperationAPIException {
    return (s_factoryImpl.getUpgradeDBArgsBuilder());
  }

  public UpgradeGIArgsBuilder getUpgradeGIArgsBuilder() throws OperationAPIException {
    return (s_factoryImpl.getUpgradeGIArgsBuilder());
  }


}
