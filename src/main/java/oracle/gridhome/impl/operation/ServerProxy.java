/*
 * Gives clients a handle to a server MBean reached over JMX. newInstance opens the connector,
 * queries every registered server MBean name in the domain and binds to the requested name or,
 * failing that, the highest-ordering one. invokeAction first tries invokeRHPSUsingHTTP and, when
 * that reports the service unavailable, invokes the method name plus METHOD_SUFFIX on the bound
 * MBean. Before that JMX call it may add a password for a non-CRS user, cached per proxy instance.
 * close releases the connector and clears the connection, so invokeAction belongs before close.
 */
package oracle.gridhome.impl.operation;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.remote.JMXConnector;

import oracle.cluster.common.ClusterException;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.credentials.CredentialsException;
import oracle.cluster.credentials.CredentialsFactory;
import oracle.cluster.credentials.CredentialsSet;
import oracle.cluster.credentials.CredentialsType;
import oracle.cluster.gridhome.client.ClientFactory;
import oracle.cluster.impl.gridhome.client.GHJMXConnector;
import oracle.cluster.impl.gridhome.client.GHLibException;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.resources.PrCcMsgID;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.container.GHException;
import oracle.gridhome.impl.common.GHHTTPUtil;
import oracle.gridhome.impl.common.GHUtils;
import oracle.gridhome.impl.common.HTTPConnectionException;
import oracle.gridhome.impl.common.HTTPServiceUnavailableException;
import oracle.gridhome.impl.util.MBeanHelper;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/*
 * This class is used to provide client interface to the server.
 */
public class ServerProxy {

  /**
   * Appended to every server method name, so "addRole" is invoked as "addRoleGHS".
   */
  private static final String         METHOD_SUFFIX  = "GHS";
  /**
   * Every not-reachable failure in this class is reported with message 1068 from this bundle.
   */
  private static final MessageBundle msgBndlPrGo     = MessageBundle.getMessageBundle( "PrGo" );
  /**
   * Passwords keyed by user name, filled on the first successful lookup in invokeAction and only
   * ever added to, so they last as long as this proxy.
   */
  private Map<String, String>        m_userPwdCache = new HashMap<String, String>();
  /**
   * Taken from m_jmxc in the constructor; both are cleared by close.
   */
  private MBeanServerConnection      m_mbsc;
  private JMXConnector               m_jmxc;
  private ObjectName                 m_mbeanName;
  /**
   * Used only to build the HTTP server URL.
   */
  private String                     m_dnsName;

  /**
   * This enum is used to hold server side method objects.
   */
  public enum ServerMethod {
    /**
     * Each constant carries the server method name without METHOD_SUFFIX, e.g. ADD_ROLE gives
     * "addRole".
     */
    ADD_ROLE("addRole"), CONFIG_ROLE("configRole"), DELETE_ROLE("deleteRole"),
    GRANT_ROLE("grantRole"), REVOKE_ROLE("revokeRole"),
    ADD_IMAGE("addImage"), IMPORT_IMAGE("importIntoImage"),
    DELETE_IMAGE("deleteImage"),
    CONFIG_IMAGE("configImage"), PROMOTE_IMAGE("promoteImage"),
    MODIFY_IMAGE("modifyImage"),
    ALLOW_IMAGE("addImageVisibility"), DISALLOW_IMAGE("delImageVisibility"),
    ADD_SERIES("addSeries"),
    INSERTIMAGE_SERIES("insertImageIntoSeries"), DELETE_SERIES("deleteSeries"),
    DELETEIMAGE_SERIES("deleteImageFromSeries"), CONFIG_SERIES("configSeries"),
    ADD_WORKINGCOPY("addWorkingCopy"), DELETE_WORKINGCOPY("deleteWorkingCopy"),
    MODIFY_WORKINGCOPY("modifyWorkingCopy"),
    CONFIG_WORKINGCOPY("configWorkingCopy"),
    CONFIG_SERVER("configServer"), CONFIG_CLIENT("configClient"),
    FETCH_WC_INFO("fetchWCInfo"),
    FETCH_WC_NAME("fetchWCName"), COPY_TO("copyTo"), COPY_FROM("copyFrom"),
    FETCH_CPLSNRINFO("fetchCopyListenerInfo"),
    MOVE_STORE_STATES("storeMoveDBStates"), MOVE_END("endBatchMove"),
    MOVE_GET_STATE_DETAILS("getMoveDBStateDetails"),
    MOVE_MODIFY_STATE("modifyMoveDBState"),
    CLEANUP_IMG_EXPORTFS("cleanupImgExportFS"),
    CLEANUP_WC_EXPORTFS("cleanupWCExportFS"), SET_WC_COMPLETE("setWcComplete"),
    GATE_OPERATION("gateOperation"),
    UPDATE_GHC_INFO("updateGHCinfo"), UPDATE_WC_INFO("updateWCInfo"),
    IS_CKPT_EXISTS("isGHCheckpointExists"),
    WRITE_CKPT("writeGHCheckpoint"),
    WRITE_CKPT_PROP_DATA("writeGHCheckpointPropertyData"),
    WRITE_CKPT_PROP("writeGHCheckpointProperty"), READ_CKPT("readGHCheckpoint"),
    READ_CKPT_PROP("readGHCheckpointProperty"),
    READ_CKPT_PROP_DATA("readGHCheckpointPropertyData"),
    DELETE_CKPT_FILE("deleteGHCkptFile"), CONFIG_USER("configUser"),
    VALIDATE_USER_PRIVS("validateUserPrivs"), DELETE_USER("deleteUser"),
    AUTH_START("authStart"),
    FETCH_IMG_INFO("fetchImgInfo"), FETCH_IMAGETYPE_INFO("fetchImageTypeInfo"),
    CANCEL_OPERATION("cancelOperation"),
    READ_UID("isUIDSet"), EXPORT_TMPL_PATH("exporttmplPath"),
    REGISTER_USER("registerUser"), MODIFY_USER("modifyUser"),
    UNREGISTER_USER("unregisterUser"),
    SUBSCRIBE_SERIES("subscribeSeries"), UNSUBSCRIBE_SERIES("unsubscribeSeries"),
    ADD_USERACTION("addUserAction"), MODIFY_USERACTION("modifyUserAction"),
    QUERY_USERACTION("queryUserAction"), DELETE_USERACTION("deleteUserAction"),
    ADD_IMAGETYPE("addImageType"), MODIFY_IMAGETYPE("modifyImageType"),
    QUERY_IMAGETYPE("queryImageType"), ALLOW_IMAGETYPE("allowImageType"),
    DISALLOW_IMAGETYPE("disallowImageType"),
    DELETE_IMAGETYPE("deleteImageType"),
    INSERT_INTO_ACTIVE_OT("insertIntoActiveOT"),
    REMOVE_FROM_ACTIVE_OT("removeFromActiveOT"),
    REMOVE_ALL_FROM_ACTIVE_OT("removeAllFromActiveOT"),
    REMOVE_UID("removeUID"), QUERY_AUDIT("queryAudit"), MODIFY_AUDIT("modifyAudit"),
    DELETE_AUDIT("deleteAudit"), WRITE_AUDIT("writeAudit"),
    COLLECT_OSCONFIG("collectOsConfig"), ENABLE_OSCONFIG("enableOsConfig"), QUERY_OSCONFIG("queryOsConfig"),
    COMPARE_OSCONFIG("compareOsConfig"), DISABLE_OSCONFIG("disableOsConfig"), ZDU_DATABASE("zdtupgradeDatabase"), RECOVER_NODE("recoverNode"),GET_PREFERENCES("getPreferences"),
    RUN_COMMAND("runCommand"), TRANSFER_DIR("transferDir"),
    CREATE_SNAP_ON_IMPORT("createSnapOnImport"),
    REPL_ACFS_SERVER_IMAGE("replACFSServerImage"), UPDATE_SA_WC_REP("updateRepository"),
    FETCH_IMAGE_LIST("fetchImageList"), REPL_IMAGE_TREE("replImageTree"), IS_REMOVE_LPM_DRIVER("isRemoveLPMDriver"),
    EXECUTE_USERACTIONS("executeUserActions"), TRANSFER_CLIENT_DIR("transferClientDir"),
    PREPARE_CVU_KIT("prepareCVUKit"), CLEANUP_CVU_KIT("cleanupCVUKit"), ADD_TAG("addTag"),
    QUERY_TAG("queryTag"), MODIFY_TAG("modifyTag"), DELETE_TAG("deleteTag"),
    SET_TAGS("setTags"), UNSET_TAGS("unsetTags"), RUN_OPERATION_RHPCAUTH("executeOperationRhpcauth")
    ;

    private final String m_method;

    private ServerMethod( String method ) {
      this.m_method = method;
    }

    /**
     * To return the string object of the enum.
     * 
     * @return
     */
    @Override
    public String toString() {
      // Returning the server name means string concatenation and String.valueOf yield "addRole",
      // not "ADD_ROLE".
      return m_method;
    }
  }

  /*
   * Constructor is private.
   */
  private ServerProxy( JMXConnector jmxc, ObjectName objName, String dnsName )
      throws OperationException {
    m_jmxc = jmxc;
    m_mbeanName = objName;
    m_dnsName = dnsName;
    try {
      // The connection is fetched once here and reused by every invokeAction call; an IOException
      // is wrapped so no half-built proxy escapes.
      m_mbsc = jmxc.getMBeanServerConnection();
    } catch ( IOException e ) {
      Trace.out( "IOException enountered: " + e.getMessage() );
      throw new OperationException( e );
    }
  }

  /*
   *Get the new instance with given param.
   *
   */
  public static ServerProxy newInstance( String dnsName, String port, String userID, String password, String mbeanName,
      Locale locale ) throws OperationException {
    if ( dnsName == null || port == null ) {
      // The message names the missing parameter; when both are null, dnsName is reported.
      throw new OperationException( PrCcMsgID.INVALID_PARAM_VALUE, ( dnsName == null ) ? "dnsName" : "port" );
    }

    Trace.out( "dnsName = " + dnsName );
    Trace.out( "port = " + port );
    Trace.out( "userId = " + userID );
    Trace.out( "mbeanName = " + mbeanName );

    ObjectName targetName;
    // Declared outside the try so the catch block can close a connector opened before the failure.
    JMXConnector jmxc = null;
    try {
      jmxc = GHJMXConnector.getConnector( dnsName, port, userID, password );
      MBeanServerConnection mbsc = jmxc.getMBeanServerConnection();
      // The name is built with "*" as its first argument and passed to queryNames, which treats
      // wildcard names as patterns, so every matching registered name comes back.
      ObjectName versionlessName = MBeanHelper.createServerMBeanName( "*", ClientFactory.MBeanConstants.GHDOMAIN.value() );
      Set<ObjectName> onset = mbsc.queryNames( versionlessName, null );
      targetName = new ObjectName( mbeanName );
      ObjectName on = null;

      // the onset below contains the registered ObjectNames;
      // determine if it contains the target ObjectName
      for ( ObjectName next : onset ) {
        // On an exact match the open connector is handed to the new proxy, which then owns it.
        if ( next.equals( targetName ) ) {
          Trace.out( "Found target ObjectName %s", next.toString() );
          return new ServerProxy( jmxc, next, dnsName );
        }

        // remember the highest registered ObjectName
        if ( on == null || next.compareTo( on ) > 0 ) {
          on = next;
        }
      }

      // An empty query result leaves no proxy to own the connector, so it is closed before
      // throwing.
      if ( on == null ) {
        Trace.out( "No registered server ObjectName found" );
        ClientProxy.closeQuietly( jmxc );
        throw new OperationException( msgBndlPrGo.getMessage( "1068", true ) );
      }

      // didn't find the target ObjectName; use the highest registered ObjectName
      Trace.out( "Target ObjectName not found. Using %s", on.toString() );
      return new ServerProxy( jmxc, on, dnsName );
    } catch ( GHLibException | IOException | GHException
        | MalformedObjectNameException e ) {
      // Every failure here collapses into message 1068; the exception text and stack frames go
      // only to the trace.
      Trace.out( "%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() } );
      StringBuilder sb = new StringBuilder();
      sb.append( e.getMessage() );
      StackTraceElement[] stElem = e.getStackTrace();
      for ( StackTraceElement ste : stElem ) {
        sb.append( "\n" ).append( ste.toString() );
      }
      Trace.out( "GHS not reachable:" + sb.toString() );
      ClientProxy.closeQuietly( jmxc );
      throw new OperationException( msgBndlPrGo.getMessage( "1068", true ) );
    }
  }

  /**
   * This method is used to return the new object with
   * a default locale.
   * 
   * @param dnsName
   * @param port
   * @param userID
   * @param password
   *          The password is a clear text in a String
   * @param mbeanName
   * @return
   * @throws OperationException
   */
  public static ServerProxy newInstance( String dnsName, String port, String userID, String password, String mbeanName )
      throws OperationException {
    // Same lookup as the six-argument form, using the JVM default locale.
    return newInstance( dnsName, port, userID, password, mbeanName, Locale.getDefault() );
  }


  /**
   * This method is used to close the jmx connection.
   * 
   * @throws OperationException
   *           - if there is any exception encountered.
   */
  void close() throws OperationException {
    Trace.out( "Closing JMX server connection" );
    if ( m_jmxc != null ) {
      try {
        // If close throws, m_jmxc and m_mbsc stay set, so a later close retries; after success a
        // second close skips this block.
        m_jmxc.close();
      } catch ( IOException e ) {
        Trace.out( "IOException enountered: " + e.getMessage() );
        throw new OperationException( e );
      }
      m_jmxc = null;
    }
    m_mbsc = null;
  }

  /**
   * This method is used to invoke the method with given name passed in.
   * 
   * @param methodName
   *          - Is the name of one of the server methods.
   * @param objs
   * @param objTypes
   * @return
   */
  public String invokeAction( String methodName, Object[] objs, String[] objTypes )
      throws OperationException {
    try {
      // HTTP is tried first; only HTTPServiceUnavailableException leads to the JMX path below.
      String retVal = invokeRHPSUsingHTTP(methodName, objs);
      return retVal;
    } catch (HTTPConnectionException ex) {
      Trace.out("Error while performing action " + ex.getMessage());
      String errmsg = msgBndlPrGo.getMessage("1068",true);
      StringBuilder sb = new StringBuilder();
      sb.append(ex.getMessage());
      StackTraceElement[] stElem = ex.getStackTrace();
      for (StackTraceElement ste : stElem) {
        sb.append(GHConstants.LSEP).append(ste.toString());
      }
      Trace.out("INVOKE ACTION: GHS not reachable:"+sb.toString());
      throw new OperationException(errmsg + GHConstants.LSEP + ex.getMessage());
    } catch (HTTPServiceUnavailableException ex) {
      //invoke using JMX calls as a fallback strategy.
      Trace.out("Fallback :" + ex.getMessage());
      // JMX fallback: objs and objTypes go to the MBean as given, apart from the first argument
      // possibly being rewritten below.
      try {

        //Pass the user's password along with the input parameters
        // to GHS on behalf of a non-CRS user.
        if(objs.length > 0 && objs[0] != null && objTypes[0].equals( "java.lang.String" ) ) {
          // Parses the first argument into a parameter map so the user name can be read and a
          // password added.
          Map<String, String> pMap = BaseOperationImpl.processParameters((String) objs[0]);
          String user = pMap.get(InternalParameter.USERNAME.toString());
          // The CRS user gets no password added; getCRSUser can throw UtilException, caught below.
          if(user != null && !user.equals(new Util().getCRSUser())) {
            String pwd = m_userPwdCache.get(user);
            // On a cache miss the password is read from the USERPASS credentials of the domain
            // "GRIDHOME/" plus the cluster name, then cached.
            if ( pwd == null ) {
              try {
                CredentialsSet cSet = CredentialsFactory.getInstance().getDomainByPath(
                    "GRIDHOME/" + CommonFactory.getInstance().getCluster().getName()
                  ).getCredentialsSet( CredentialsType.USERPASS );
                pwd = cSet.getUserPassCredentials(
                    CredentialsOperationImpl.getUserID(cSet, user)
                  ).getPassword();
                  m_userPwdCache.put(user, pwd);
              }
              // no creds to send
              catch ( NotExistsException e ) {
                Trace.out( "No credentials to send." );
              }
              // creds failure
              catch ( ClusterException | CredentialsException e ) {
                Trace.out( "%s: %s", new Object[] { e.getClass().getSimpleName(), ( (ManageableEntityException) e ).getMessage() } );
                throw new OperationException( e );
              }
              // other entity failures
              catch ( ManageableEntityException e ) {
                Trace.out( "ManageableEntityException: %s", e.getMessage() );
                throw new OperationException( e );
              }
            }
            // The password is put under the PWD key, null included, and the map's string form
            // replaces objs[0] in the caller's own array.
            pMap.put(InternalParameter.PWD.toString(), pwd);
            objs[0] = pMap.toString();
          }
        }
        // For "addRole" this invokes "addRoleGHS" on the bound MBean and casts its result to
        // String.
        String retVal = (String) m_mbsc.invoke(m_mbeanName, methodName + METHOD_SUFFIX, objs, objTypes);
        return retVal;
      } catch (MBeanException | ReflectionException | UtilException e) {
        Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
        throw new OperationException(e);
      } catch (IOException e) {
        Trace.out("IOException enountered: " + e.getMessage());
        String errmsg = msgBndlPrGo.getMessage("1068",true);
        StringBuilder sb = new StringBuilder();
        sb.append(e.getMessage());
        StackTraceElement[] stElem = e.getStackTrace();
        for (StackTraceElement ste : stElem) {
          sb.append(GHConstants.LSEP).append(ste.toString());
        }
        Trace.out("INVOKE ACTION: GHS not reachable:"+sb.toString());
        throw new OperationException(errmsg);
      } catch (InstanceNotFoundException e) {
        // Raised when the bound MBean is no longer registered; reported as the same not-reachable
        // message.
        Trace.out("InstanceNotFoundException enountered: " + e.getMessage());
        String errmsg = msgBndlPrGo.getMessage("1068",true);
        throw new OperationException(errmsg);
      }
    }
  }

  /**
   * This method is used to invoke the RHP method over HTTP.
   *
   * @param method
   * @param objs
   * @return
   * @throws HTTPConnectionException
   */
  public String invokeRHPSUsingHTTP( String method, Object[] objs)
          throws HTTPConnectionException, HTTPServiceUnavailableException {

    boolean isDisabled = true;
    // With isDisabled set to true this throws on every call, which sends invokeAction to its JMX
    // fallback.
    if (isDisabled) {
      throw new HTTPServiceUnavailableException("connect using JMX");
    }
    //serialize objects to JSON and create a string representation of it.
    String input = GHUtils.serializeToString(method, METHOD_SUFFIX, objs);

    String url = "https://" + m_dnsName + ":8894/rhp/server";
    Trace.out("Server url is => " + url);
    // call the HTTP Client method
    return GHHTTPUtil.callHttpPostMethod(url, input);
  }

}
