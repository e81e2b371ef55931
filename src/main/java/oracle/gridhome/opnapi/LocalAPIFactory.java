package oracle.gridhome.opnapi;

import java.util.HashMap;

import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.gridhome.impl.opnapi.LocalAPIFactoryImpl;

/**
 * A factory class to generate API at local host. This is near-atomic or local
 * operation at the local host. For example- install clusterware software
 * details, create ACFS filesystem, every step of clusterware configuration in
 * the local host etc.
 */
public class LocalAPIFactory {
  /**
   * Static and shared by every instance; each call of the public constructor assigns it again from
   * LocalAPIFactoryImpl.getInstance().
   */
  private static LocalAPIFactory s_instance;
  private static LocalAPIFactoryImpl s_factoryImpl;

  public LocalAPIFactory() {
    s_factoryImpl = LocalAPIFactoryImpl.getInstance();
  }

  /**
   * Synchronized so that concurrent first calls create one instance. Every later call returns that
   * same object.
   */
  public synchronized static LocalAPIFactory getInstance() {
    if (s_instance == null) {
      s_instance = new LocalAPIFactory();
    }
    return s_instance;
  }

  /**
   * Runs verb and noun with args and params through the shared implementation. An
   * OperationAPIException is rethrown as a GridHomeActionException, so callers only need to handle
   * the client exception type. Other exceptions pass through unchanged.
   */
  public GridHomeActionResult executeCmd(String verb, 
      String noun, HashMap<String, String> args,
      HashMap<String, String> params)
      throws GridHomeActionException {

    try {
      return (s_factoryImpl.execute(verb, noun, args, params));
    } catch (OperationAPIException oe) {
      throw new GridHomeActionException(oe);
    }
  }
}
