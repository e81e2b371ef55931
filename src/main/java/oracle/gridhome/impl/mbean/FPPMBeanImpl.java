/*
 * Serves as the base for MBean facades that forward a named call to an operation object by
 * reflection. The protected doOp overloads pack their arguments into matching type and value
 * arrays and pass them to one private doOp. That method parses the first argument as the parameter
 * string and, when a grid home server exists, records the operation for audit. It then switches
 * the thread's context class loader, checks the calling Subject's cluster, optionally
 * authenticates the user, invokes the method and audits the result. Failures become either thrown
 * Exceptions or exception-output strings, and the original class loader is restored whatever
 * happens.
 */
package oracle.gridhome.impl.mbean;

import java.lang.reflect.InvocationTargetException;
import java.security.AccessController;
import java.security.Principal;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Pattern;

import javax.security.auth.Subject;

import oracle.cluster.credentials.CredentialsFactory;
import oracle.cluster.credentials.CredentialsSet;
import oracle.cluster.credentials.CredentialsType;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.impl.gridhome.client.ClientFactoryImpl;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.impl.common.CryptoPasswordUtil;
import oracle.gridhome.impl.operation.BaseCommonOperation;
import oracle.gridhome.impl.operation.BaseOperationImpl;
import oracle.gridhome.impl.operation.CredentialsOperationImpl;
import oracle.gridhome.impl.operation.GHOperationCommonImpl;
import oracle.gridhome.operation.ClientOperation;
import oracle.gridhome.operation.GHOperationCommon;
import oracle.gridhome.operation.PeerServerOperation;
import oracle.gridhome.operation.ServerOperation;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class FPPMBeanImpl {

  /**
   * Supplies messages 1006, 1069 and 1153, is handed to each BaseOperationImpl, and converts the
   * LANG parameter to a locale.
   */
  private static final MessageBundle m_msgBndl = MessageBundle.getMessageBundle("PrGo");
  private static final String LSEP = System.getProperty("line.separator");
  /**
   * m_cls is the interface whose methods are looked up and whose class loader is installed; m_inst
   * is the object those methods run on.
   */
  private final Class m_cls;
  private final Object m_inst;
  private final GHOperationCommonImpl m_ghOpC;

  protected FPPMBeanImpl(Class cls, Object inst) {
    m_cls = cls;
    m_inst = inst;
    GHOperationCommonImpl ghOpC = null;
    // For ClientOperation the reference stays null. For GHOperationCommon it is the instance
    // itself. For any other type it comes from the instance's getBaseCommonOperation method. A
    // reflection failure is traced and also leaves it null.
    if (m_cls != ClientOperation.class) {
      try {
        ghOpC = (m_cls == GHOperationCommon.class) ? (GHOperationCommonImpl)m_inst
            : ((BaseCommonOperation)m_cls.getMethod("getBaseCommonOperation").invoke(m_inst)).getGHOperationCommon();
      }
      catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException |
          SecurityException e) {
        Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      }
    }
    m_ghOpC = ghOpC;
  }

  /**
   * Validates an option value ensuring it doesn't include any characters that could be used for malicious injection.
   */
  protected void validateInput(Map<String, String> input, String key) throws Exception {
    String val = input.get(key);
    // The class in the group matches any one of the listed characters anywhere in the value, and
    // DOTALL lets ".*" cross newlines, so "a\nb;c" is rejected. substring(3, length - 3) strips
    // ".*(" and ").*" so that the error message shows only the bracketed character set.
    String pattern = ".*([$\"'`>{}()!;*?]).*";
    // A missing key or null value passes.
    if (val != null && Pattern.compile(pattern, Pattern.DOTALL).matcher(val).matches()) {
      Trace.out(15, "Invalid chars in %s=%s", key, val);
      throw new Exception(MessageBundle.getMessage(PrGtMsgID.INVALID_OPTION_FORMAT, true,
              new Object[]{key, pattern.substring(3, pattern.length() - 3)}));
    }
  }

  protected String doOp(String op) throws Exception {
    // Each overload builds a Class[] of the exact declared types, wrappers included, which
    // getMethod must then match.
    return doOp(op, new Class[0], new Object[0]);
  }

  protected String doOp(String op, Integer uid) throws Exception {
    return doOp(op, new Class[]{Integer.class}, new Object[]{uid});
  }

  protected String doOp(String op, String value) throws Exception {
    return doOp(op, new Class[]{String.class}, new Object[]{value});
  }

  protected String doOp(String op, String arg1, String arg2) throws Exception {
    return doOp(op, new Class[]{String.class, String.class}, new Object[]{arg1, arg2});
  }

  protected String doOp(String op, String arg1, String arg2, String arg3) throws Exception {
    return doOp(op, new Class[]{String.class, String.class, String.class}, new Object[]{arg1, arg2, arg3});
  }

  protected String doOp(String op, String arg1, String arg2, String arg3, String arg4) throws Exception {
    return doOp(op, new Class[]{String.class, String.class, String.class, String.class},
        new Object[]{arg1, arg2, arg3, arg4});
  }

  protected String doOp(String op, String arg1, String arg2, String arg3, String arg4, String arg5) throws Exception {
    return doOp(op, new Class[]{String.class, String.class, String.class, String.class, String.class},
        new Object[]{arg1, arg2, arg3, arg4, arg5});
  }

  protected String doOp(String op, String arg1, String arg2, String arg3, String arg4, String arg5, Boolean arg6)
      throws Exception {
    return doOp(op, new Class[]{String.class, String.class, String.class, String.class, String.class, Boolean.class},
        new Object[]{arg1, arg2, arg3, arg4, arg5, arg6});
  }

  protected String doOp(String op, String arg1, String arg2, String arg3, String arg4, String arg5,
      Boolean arg6, String arg7, Boolean arg8, Boolean arg9) throws Exception {
    return doOp(op, new Class[]
          {String.class, String.class, String.class, String.class, String.class, Boolean.class, String.class, Boolean.class, Boolean.class},
        new Object[]{arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9});
  }

  /**
   * The first argument is always the parameter string or an Integer uid; for String targets it is
   * replaced by the rewritten parameters before the call.
   */
  private String doOp(String op, Class[] argTypes, Object[] args) throws Exception {
    Trace.out("Running %s.%s", m_cls.getSimpleName(), op);
    Thread currThread = Thread.currentThread();
    ClassLoader initialCL = currThread.getContextClassLoader();
    Trace.out("Context class loader: %s\nParent: %s", initialCL.getClass(), initialCL.getParent());

    // passing parameters
    String params = "{}";
    if (args.length > 0 && args[0] != null) {
      // An Integer first argument such as 42 becomes "{-auditId=42, -ghopuid=42}". A null first
      // argument, or no arguments at all, keeps "{}".
      if (argTypes[0] == Integer.class) {
        String uid = String.valueOf(args[0]);
        params = "{-auditId=" + uid + ", -ghopuid=" + uid + "}";
      } else
        params = (String)args[0];
    }
    Map<String, String> pMap = BaseOperationImpl.processParameters(params);

    // audit operation
    BaseOperationImpl baseOp = null;
    boolean isRHPS = false;
    try {
      // A NotExistsException from the server lookup or the constructor leaves isRHPS false and
      // baseOp null, which skips every audit and authentication step below. The second argument is
      // used as the argument string only when it is a String; otherwise "{}" is used.
      if (RHPPref.getInstance().getRHPMode() != GridHomeFactory.RHPMode.API)
        GridHomeFactory.getInstance().getGridHomeServer();
      baseOp = new BaseOperationImpl(m_ghOpC, m_msgBndl, params,
        (args.length > 1 && args[1] != null && argTypes[1] == String.class) ? (String)args[1] : "{}");
      isRHPS = true;
    }
    catch (NotExistsException e) {
    }

    Exception storedEx = null;
    // Result and failure auditing happens only when the caller supplied no audit id.
    boolean updateAudit = pMap.get(InternalParameter.AUDIT_ID.toString()) == null;
    try {
      String updatedParams = initOperation(pMap);
      // Evaluation order keeps argTypes[0] from being read when there are no arguments. The write
      // also replaces a null String first argument with the rewritten map.
      if (args.length > 0 && argTypes[0] == String.class)
        args[0] = updatedParams;
      if (isRHPS) {
        baseOp.auditOp();
        // Password authentication applies only to ServerOperation calls that carry both a user
        // name and a cluster name.
        if (m_cls == ServerOperation.class && pMap.get(InternalParameter.USERNAME.toString()) != null &&
            pMap.get(InternalParameter.CLUSTERNAME.toString()) != null) {
          authenticateUser(pMap, op);
        }
      }
      // Any exception thrown by the target arrives wrapped in InvocationTargetException and is
      // handled by the first catch.
      String result = (String)m_cls.getMethod(op, argTypes).invoke(m_inst, args);

      if (isRHPS && updateAudit) {
        // A result already formatted with a leading "<STATUS>" is audited as it is; anything else
        // is wrapped as success output, and null becomes an empty one.
        if (result != null && result.startsWith("<STATUS>"))
          baseOp.auditOp(result);
        else {
          String gar = result == null ? GridHomeActionResult.genSuccessOutput(new String[0]) :
            GridHomeActionResult.genSuccessOutput(new String[]{result});
          baseOp.auditOp(gar);
        }
      }
      return result;
    }
    catch (InvocationTargetException e) {
      Trace.out(15, "InvocationTargetException caught");
      Throwable t = e.getCause();
      StringJoiner origEx = new StringJoiner(LSEP + "  ");
      origEx.add(t.getClass().getName() + ": " + t.getMessage());
      for (StackTraceElement ste: t.getStackTrace())
        origEx.add(ste.toString());
      Trace.out(15, "Exception:\n%s", origEx.toString());
      // Only a GHException cause passes its own message on. For any other cause, the cause's
      // class name and message are used.
      storedEx = new Exception((t instanceof GHException) ? getExceptionMessage((GHException)t) : t.toString());
      // storedEx is assigned before the throw so that the finally block can audit the failure.
      throw storedEx;
    }
    catch (IllegalAccessException | IllegalArgumentException | NoSuchMethodException | SecurityException e) {
      Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      storedEx = e;
      throw new Exception(e.getMessage());
    }
    catch (RuntimeException e) {
      Trace.out(15, "RuntimeException: %s", e.getMessage());
      storedEx = e;
      return genRuntimeExceptionRes(e, "FPPMBI_" + op + "-01");
    }
    catch (GHException e) {
      storedEx = e;
      Trace.out(15, "GHException: %s", e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
    finally {
      if (isRHPS && (storedEx != null) && updateAudit)
        baseOp.auditOp(GridHomeActionResult.genExceptionOutput(storedEx));
      Trace.out("Resetting back to initial class loader");
      // The reset always runs, because initOperation swaps the loader inside the try.
      currThread.setContextClassLoader(initialCL);
    }
  }

  /**
   * Works on a copy, so the cluster-name rewrite reaches the target through the returned string,
   * while the checks in doOp keep reading the caller's unmodified map.
   */
  private String initOperation(Map<String, String> params) throws Exception, GHException {
    Thread currThread = Thread.currentThread();
    currThread.setContextClassLoader(m_cls.getClassLoader());
    ClassLoader cl = currThread.getContextClassLoader();
    Trace.out("New class loader: %s\nParent: %s", cl, cl.getParent());

    // set locale from the parameters
    Map<String, String> pMap = new HashMap<>(params);
    // An empty map skips the locale and UID settings.
    if (!pMap.isEmpty()) {
      String strLocale = pMap.get(InternalParameter.LANG.toString());
      MessageBundle.setStrLang(strLocale);

      String strNlsLang = pMap.get(InternalParameter.NLS_LANG.toString());
      MessageBundle.setStrNlsLang(strNlsLang);

      MessageBundle.setDefLocale(m_msgBndl.toLocale(strLocale));
      Trace.out("locale has been set to %s", strLocale);

      String uid = pMap.get(InternalParameter.GHOP_UID.toString());
      // A non-numeric uid throws NumberFormatException here.
      if (uid != null)
        Trace.setUID(Integer.parseInt(uid));
      Trace.out("UID: %s", uid);
    }
    processClusterName(pMap);
    // HashMap formatting, for example "{k1=v1, k2=v2}", with entry order unspecified.
    return pMap.toString();
  }

  private void processClusterName(Map<String, String> pMap) throws Exception, GHException {
    // No Subject on the access context means no cluster checks. Otherwise only the first
    // principal's name is used.
    Subject sbj = Subject.getSubject(AccessController.getContext());
    if (sbj == null)
      return;
    String user = ((Principal) sbj.getPrincipals().iterator().next()).getName();
    if (!user.equals(ClientFactoryImpl.getAdminUser())) {
      // Drops a four-character prefix, for example "ghc_clus1" becomes "clus1".
      String clusterName = user.substring("ghc_".length());
      String rhps = RHPDeployOptions.getInstance().getClusterName();
      // A caller from the server's own cluster may use only the peer-server type; any other
      // cluster may use only the server type.
      if (clusterName.equalsIgnoreCase(rhps)) {
        if (m_cls != PeerServerOperation.class) {
          Trace.out(15, "Invalid mbean");
          throw new GHException(m_msgBndl.getMessage("1006", true));
        }
      } else {
        if (m_cls != ServerOperation.class) {
          Trace.out(15, "Invalid mbean");
          throw new GHException(m_msgBndl.getMessage("1006", true));
        }
        String cName = pMap.get(InternalParameter.CLUSTERNAME.toString());
        // A request naming the server's own cluster is accepted only if the cluster recorded for
        // its audit id is also the server's. Any other named cluster must be the caller's own. The
        // name is then forced to the caller's cluster.
        if (rhps.equalsIgnoreCase(cName)) {
          String origClust = m_ghOpC.getOriginatingCluster(pMap.get(InternalParameter.AUDIT_ID.toString()));
          if (!rhps.equalsIgnoreCase(origClust)) {
            Trace.out(15, "Originating cluster: %s", origClust);
            throw new GHException(m_msgBndl.getMessage("1006", true));
          }
        } else if ((cName != null) && !clusterName.equalsIgnoreCase(cName)) {
          Trace.out(15, "Orig cluster: %s", clusterName);
          throw new GHException(m_msgBndl.getMessage("1006", true));
        }
        pMap.put(InternalParameter.CLUSTERNAME.toString(), clusterName);
      }
    }
  }

  private void authenticateUser(Map<String, String> pMap, String op) throws Exception, GHException {
    String client = pMap.get(InternalParameter.CLUSTERNAME.toString());
    // A site with no CRS user is unregistered and may run only the two listed operations; anything
    // else fails with 1153.
    Site site = SiteFactory.getInstance(m_ghOpC.getRepository()).fetchSite(client);
    String giUser = site.getCRSUser();
    // unregistered client
    if (giUser == null) {
      Trace.out("Unregistered client");
      if (op.equals("updateGHCinfoGHS") || op.equals("removeAllFromActiveOTGHS"))
        return;
      Trace.out(15, "Unauthorized operation: %s", op);
      throw new GHException(m_msgBndl.getMessage("1153", true));
    }

    String user = pMap.get(InternalParameter.USERNAME.toString());
    Version ver = site.getClusterVersion();
    // No password is checked when the user is the CRS user, the cluster version is unknown or
    // pre-21, or the client is the server's own cluster.
    if (user.equals(giUser) || (ver == null) || Version.isPre21(ver) ||
        RHPDeployOptions.getInstance().getClusterName().equalsIgnoreCase(client))
      return;
    Trace.out("Authenticating");
    String id = BaseOperationImpl.getClientID(user, client);
    // The password is read from the cache by client id, and only on a miss loaded from the
    // "GRIDHOME/<client>" user/password set and then cached.
    String pwd = m_ghOpC.getCachedRHPCUserPwd(id);
    if (pwd == null) {
      try {
        CredentialsSet set = CredentialsFactory.getInstance().getDomainByPath(
            "GRIDHOME/" + client).getCredentialsSet(CredentialsType.USERPASS);
        pwd =  set.getUserPassCredentials(CredentialsOperationImpl.getUserID(set, user)).getPassword();
        m_ghOpC.addRHPCUserPwdToCache(id, pwd);
      }
      catch (NotExistsException e) {
        Trace.out(15, "Invalid creds for %s", id);
        throw new GHException(MessageBundle.getMessage(PrGrMsgID.NO_SUCH_OSUSER, true, new Object[]{id}));
      }
    }
    String pass = pMap.get(InternalParameter.PWD.toString());
    // A missing supplied password, or one that fails validation, gives 1153.
    if ((pass == null) || !CryptoPasswordUtil.validatePassword(pass, pwd)) {
      Trace.out(15, "Invalid credentials for %s", id);
      throw new GHException(m_msgBndl.getMessage("1153", true));
    }
  }

  private String getExceptionMessage(GHException exception) {
    return exception.getMessage();
  }

  private String genRuntimeExceptionRes(RuntimeException e, String operation) {
    String stackTrace = Utils.strArrToString(Utils.getStackTrace(e), LSEP);
    Trace.out(15, "Stack trace: %s", stackTrace);
    // Message 1069 naming the operation id, followed by the stack trace block, which is also
    // traced.
    return GridHomeActionResult.genExceptionOutput(new String[]{
      m_msgBndl.getMessage("1069", true, new Object[]{operation})}) +
      GridHomeActionResult.genStackTrace(stackTrace);
  }
}
