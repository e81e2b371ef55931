/*
 * Runs a verb and noun through a LocalOperationAPIImpl from a lazily created singleton. Off
 * Windows, moving a grid home is limited to the CRS user. Off Windows, a database move by any
 * other user first finds the Oracle base of the source or destination home, builds a per-node rhp
 * directory there and copies in a preference file, and that config location is then passed to the
 * local API. After the call, the local API's context and repository are torn down whenever a
 * context exists.
 */
package oracle.gridhome.impl.opnapi;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.opnapi.OperationAPIException;
import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class LocalAPIFactoryImpl {
  /**
   * s_instance and m_msgBndl are set together under getInstance's lock; m_msgBndl is static and
   * stays null until the first getInstance call.
   */
  private static LocalAPIFactoryImpl s_instance;
  /**
   * m_prefsLoc and m_oracleBase are set only on the non-CRS database move path and are never
   * reset, so their values stay on the shared instance across calls.
   */
  private String m_prefsLoc = null;
  private String m_oracleBase = null;
  private static final String SOURCE_HOME = "sourcehome";
  private static final String DEST_HOME = "desthome";
  private static MessageBundle m_msgBndl;

  /**
   * Get the instance for @LocalAPIFactoryImpl
   *
   * @return LocalAPIFactoryImpl
   */
  public static synchronized LocalAPIFactoryImpl getInstance() {
    if (s_instance == null) {
      s_instance = new LocalAPIFactoryImpl();
      m_msgBndl = MessageBundle.getMessageBundle("PrGo");
    }
    return s_instance;
  }

  /**
   * Runs the given verb and noun through the local operation API.
   */
  public GridHomeActionResult execute(String verb, String noun, HashMap<String, String> args,
      HashMap<String, String> params) throws OperationAPIException {
    GridHomeActionResult result = null;
    try {
      //Set the rhp's config-store location.
      String crsUser = new Util().getCRSUser();
      String currentUser = new Util().getCurrentUser();
      // Grid home move will be performed only via GI user.
      if (verb.equals("move") && noun.equals("gihome") && !GHCommonUtils.isWindows()) {
        // A user mismatch fails with message 1211, which names the current user.
        if (!currentUser.equals(crsUser)) {
          throw new OperationAPIException(
              m_msgBndl.getMessage("1211", true, new Object[] {currentUser}));
        }
      }

      String localNode = new Util().getLocalHostName();
      if (verb.equals("move") && noun.equals("database")) {
        if (!GHCommonUtils.isWindows()) {
          Trace.out("Fetched current user : " + currentUser);
          if (!crsUser.equals(currentUser)) {
            String home = (String) args.get(SOURCE_HOME);
            if (home == null || home.isEmpty()) {
              // A missing or empty source home falls back to the destination home.
              home = (String) args.get(DEST_HOME);
            }
            Trace.out("Fetched home : " + home);
            RemoteFactory rf = RemoteFactory.getInstance();
            String[] env = new String[] {"ORACLE_HOME=" + home};
            String cmd = home + GHConstants.FSEP + "bin" + GHConstants.FSEP + "orabase";
            // Runs the home's bin/orabase only on the local node with ORACLE_HOME set, with a
            // timeout of 3600 * 10 = 36000.
            Map<String, CommandResult> resultMap = rf.getExecCommand().runCmd(cmd, new String[] {},
                env, new String[] {localNode}, 3600 * 10);
            String[] resultStr = resultMap.get(localNode).getResultString();
            if (resultStr != null && resultStr.length == 1) {
              // A single-line result is cut at the first " :"; e.g. "/a/b : x" gives "/a/b".
              m_oracleBase = resultStr[0].split(" :")[0];
            }
            if (m_oracleBase == null) {
              throw new OperationAPIException(
                  m_msgBndl.getMessage("1069", true, new Object[] {"LocalAPIFactoryImpl-orabase-" + home}));
            }
            Trace.out("Fetched oracle base : " + m_oracleBase);
            // Builds <base>/crsdata/<localNode>/rhp, the same path that is later passed to
            // LocalOperationAPIImpl as its base location.
            String rhpDir = m_oracleBase + GHConstants.FSEP + "crsdata" + GHConstants.FSEP
                + localNode + GHConstants.FSEP + "rhp";
            if (!new File(rhpDir).exists()) {
              new File(rhpDir).mkdirs();
            }
            String prefsDir = rhpDir + GHConstants.FSEP + "conf";
            m_prefsLoc = prefsDir + GHConstants.FSEP + "rhp.pref";
            // An existing rhp.pref is left as it is; otherwise the conf directory is created and
            // the template from the RHP base location is copied in.
            if (!new File(m_prefsLoc).exists()) {
              File prefDir = new File(prefsDir);
              prefDir.mkdir();
              Path srcPrefFile = Paths.get(
                  String.format(Constants.RHP_PREF_FILE, GridHomeFactory.getInstance()
                                                                        .getRHPBaseLoc()));
              Path destPrefFile = Paths.get(m_prefsLoc);
              Files.copy(srcPrefFile, destPrefFile);
            }
          }
        }
      }
      Trace.out("Calling LocalOperationAPI");
      LocalOperationAPIImpl localAPI = null;
      // When m_oracleBase is null, the RHP base location from GridHomeFactory is used, and
      // m_prefsLoc is passed as it stands.
      localAPI = new LocalOperationAPIImpl(m_prefsLoc,
          m_oracleBase == null
              ? GridHomeFactory.getInstance().getRHPBaseLoc()
              : m_oracleBase + GHConstants.FSEP + "crsdata" + GHConstants.FSEP + localNode
                  + GHConstants.FSEP + "rhp");
      // initialiseFPP is called with false before execute, and with true only after cleanup.
      localAPI.initialiseFPP(false);
      try {
        result = localAPI.execute(verb, noun, args, params);
      } finally {
        // Cleanup runs in this order whether or not execute returns normally, but not when no
        // context was made: another command then holds the repository and the helper.
        if (localAPI.hasContext()) {
          Trace.out("Calling cleanup operations");
          localAPI.destroyContext();
          localAPI.deleteDatabase();
          Trace.out("Cleanup operation completed");
          localAPI.initialiseFPP(true);
        }
      }
    } catch (OperationAPIException e) {
      // A message containing CLUSTER_CONTEXT_STALE ends the JVM with exit status 55 instead of
      // rethrowing.
      if (e.getMessage().contains("CLUSTER_CONTEXT_STALE")) {
        Trace.out("Post-patching completed");
        System.exit(55);
      }
      throw new OperationAPIException(e);
    } catch (UtilException | IOException | CompositeOperationException
        | SoftwareModuleException e) {
      // The other listed checked exceptions are all wrapped in OperationAPIException.
      throw new OperationAPIException(e);
    }
    return result;
  }
}
