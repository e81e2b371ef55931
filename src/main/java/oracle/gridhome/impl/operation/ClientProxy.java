package oracle.gridhome.impl.operation;

import java.io.IOException;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.remote.JMXConnector;

import oracle.cluster.gridhome.client.ClientFactory;
import oracle.cluster.impl.gridhome.client.GHJMXConnector;
import oracle.cluster.impl.gridhome.client.GHLibException;
import oracle.cluster.resources.PrCcMsgID;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.container.GHException;
import oracle.gridhome.impl.common.GHHTTPUtil;
import oracle.gridhome.impl.common.GHUtils;
import oracle.gridhome.impl.common.HTTPConnectionException;
import oracle.gridhome.impl.common.HTTPServiceUnavailableException;
import oracle.gridhome.impl.util.MBeanHelper;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/*
 * This class is used by the server to call a client (GHC) over JMX.
 */
public class ClientProxy {

  /**
   * Appended to the base method name for the JMX call. For example, ClientMethod.FETCH_GIINFO
   * gives "fetchGIInfoGHC".
   */
  private static final String        METHOD_SUFFIX = "GHC";
  private static final MessageBundle msgBndlPrGo   = MessageBundle.getMessageBundle( "PrGo" );
  private MBeanServerConnection      m_mbsc;
  private JMXConnector               m_jmxc;
  private ObjectName                 m_mbeanName;
  private String                     m_dnsName;
  private String                     m_httpPort;

  /**
   * The client side methods that the server calls. Each value is the operation name of the
   * client MBean without METHOD_SUFFIX; toString returns it so a constant can be passed where
   * invokeAction expects a method name.
   */
  public enum ClientMethod {
    ADD_WORKINGCOPY("addWorkingCopy", true), DELETE_WORKINGCOPY("deleteWorkingCopy", true),
    VALIDATE_ADDWCARGS("validateWCArgs", false), MOVEDB_SHAREDCHECK("moveDBSharedCheck", false),
    MOVE_DATABASE("moveDatabase", true), APPLY_DATAPATCH("applyDatapatch", true),
    ZDTUPGRADE_DATABASE("zdtupgradeDatabase", true), FETCH_SRCHOMEINFO("fetchSRCHomeInfo", false),
    FETCH_DBINFO("fetchDBInfo", false), ADD_DATABASE("addDatabase", true),
    VALIDATE_GHC_NOT_RUNNING("validateGHCNotRunning", false), FETCH_GIINFO("fetchGIInfo", false),
    FETCH_ACTIVE_OPERATION_TABLE("fetchActiveOperationTable", false),
    MOVE_GIHOME("moveGIHome", true), COPY_FROM("copyFrom", false),
    EXECUTE_USERACTIONS("executeUserActions", false), CLEANUP_USERACTIONS("cleanup", false),
    RUN_COMMAND("runCommand", false), ADDNODES_DBHOME("addnodesDBHome", true),
    DELETENODES_DBHOME("deletenodesDBHome", true), ADD_DELETE_NODES_DB("addOrDeleteNodes4DB", true),
    IMPORT_IMAGE("importIntoImage", false), DELETE_IMAGE("deleteImage", false),
    DEPLOY_IMAGE("deployImage", true), ADDNODES_CLUSTER("addnodesCluster", true),
    ADD_WORKINGCOPY_SNP("addWorkingCopySNP", true),
    INSERT_INTO_ACTIVE_OT("insertIntoActiveOT", false),
    REMOVE_FROM_ACTIVE_OT("removeFromActiveOT", false), FETCH_IDINFO("fetchIDInfo", false),
    MOUNT("mount", false), EXEC_RHPHELPER("executeRHPHelper", false),
    BACKUP_OSCONFIG("backupOsConfig", false), TRANSFER_DIR("transferDir", false),
    TRANSFER_CLIENT_DIR("transferClientDir", false), START_COPY_LISTENER("startCopyListener", false),
    CREATE_FILESYSTEM("createFilesystem", false), SET_USERS_SUBSCRIBED("setUsersSubscribed", false),
    RECOVER_NODE("recoverNode", true), UPDATE_EXADATA("updateExadata", true),
    UPGRADE_GIMR("upgradeGIMR", true), ADD_CRED("addCredential", false),
    DEL_CRED("deleteCredential", false);

    /**
     * Base client method name without METHOD_SUFFIX.
     */
    private final String m_method;

    /**
     * True for a method that changes the client (moves, patches, adds or deletes a home or a
     * database). An eval run of such a method on a client too old to evaluate is answered by the
     * server without calling the client; queries and plumbing calls are always sent.
     */
    private final boolean m_skipEval;

    private ClientMethod( String method, boolean skipEval ) {
      this.m_method = method;
      this.m_skipEval = skipEval;
    }

    /**
     * @return true if an eval run of this method may skip an old client
     */
    public boolean skipEval() {
      return m_skipEval;
    }

    /**
     * To return the string object of the enum.
     *
     * @return the base method name
     */
    @Override
    public String toString() {
      return m_method;
    }
  }

  /*
   * Constructor is private.
   */
  private ClientProxy( JMXConnector jmxc, ObjectName objName, String dnsName, String httpPort )
      throws OperationException {
    m_jmxc = jmxc;
    m_mbeanName = objName;
    m_dnsName = dnsName;
    m_httpPort = httpPort;
    try {
      // A failure here ends construction, so an instance always starts with a live MBean server
      // connection.
      m_mbsc = jmxc.getMBeanServerConnection();
    } catch ( IOException e ) {
      Trace.out( "IOException enountered: " + e.getMessage() );
      throw new OperationException( e );
    }
  }

  /**
   * Connects to the client MBean at dnsName:port. When the name cannot be reached and the host IP
   * of the client is known, the IP is tried once more. The MBean named mbeanName is used when the
   * client has it registered; otherwise the highest registered client MBean (the newest version)
   * is used. Failures keep their cause, so a caller can tell a SecurityException (bad admin
   * credentials) from an unreachable client.
   *
   * @param dnsName host name of the client
   * @param port JMX port of the client
   * @param userID admin user of the client
   * @param password password of userID, in clear text
   * @param mbeanName ObjectName of the client MBean of the wanted version
   * @param hostIP IP address of the client host, or null
   * @param httpPort HTTP port of the client, or null
   * @return the proxy
   * @throws OperationException if the client cannot be reached
   */
  public static ClientProxy newInstance( String dnsName, String port, String userID, String password,
      String mbeanName, String hostIP, String httpPort ) throws OperationException {
    // dnsName and port are required. The exception names whichever one is null, checking dnsName
    // first.
    if ( dnsName == null || port == null ) {
      throw new OperationException( PrCcMsgID.INVALID_PARAM_VALUE, ( dnsName == null ) ? "dnsName" : "port" );
    }

    Trace.out( "dnsName = " + dnsName );
    Trace.out( "port = " + port );
    // The password is never traced, only the user ID.
    Trace.out( "userId = " + userID );
    Trace.out( "mbeanName = " + mbeanName );
    Trace.out( "hostIP = " + hostIP );
    Trace.out( "httpPort = " + httpPort );

    try {
      return connect( dnsName, port, userID, password, mbeanName, httpPort );
    } catch ( OperationException e ) {
      // The IP is tried only when it differs from the name, and only for a failure that is not
      // a rejected login: retrying bad credentials elsewhere cannot help.
      if ( hostIP == null || hostIP.trim().isEmpty() || hostIP.equals( dnsName )
          || e.getCause() instanceof SecurityException ) {
        throw e;
      }
      Trace.out( "connect through %s failed, trying IP %s", dnsName, hostIP );
      return connect( hostIP, port, userID, password, mbeanName, httpPort );
    }
  }

  /**
   * Opens the JMX connection and picks the MBean, as described in newInstance.
   */
  private static ClientProxy connect( String host, String port, String userID, String password,
      String mbeanName, String httpPort ) throws OperationException {
    JMXConnector jmxc = null;
    try {
      jmxc = GHJMXConnector.getConnector( host, port, userID, password );
      MBeanServerConnection mbsc = jmxc.getMBeanServerConnection();
      ObjectName versionlessName = MBeanHelper.createClientMBeanName( "*", ClientFactory.MBeanConstants.GHDOMAIN.value() );
      // The "*" pattern matches every registered client MBean in the domain, whatever version it
      // has.
      Set<ObjectName> onset = mbsc.queryNames( versionlessName, null );
      ObjectName targetName = new ObjectName( mbeanName );
      ObjectName on = null;

      for ( ObjectName next : onset ) {
        // An exact match for the requested name takes priority over the highest-name rule below.
        if ( next.equals( targetName ) ) {
          Trace.out( "Found target ObjectName %s", next.toString() );
          return new ClientProxy( jmxc, next, host, httpPort );
        }

        // remember the highest registered ObjectName
        if ( on == null || next.compareTo( on ) > 0 ) {
          on = next;
        }
      }

      if ( on == null ) {
        // Nothing of this domain is registered on the client: it is not running.
        Trace.out( "No client MBean registered on %s", host );
        closeQuietly( jmxc );
        throw new OperationException( msgBndlPrGo.getMessage( "1313", true ) );
      }
      // didn't find the target ObjectName; use the highest registered ObjectName
      Trace.out( "Target ObjectName not found. Using %s", on.toString() );
      return new ClientProxy( jmxc, on, host, httpPort );
    } catch ( GHLibException | IOException | GHException
        | MalformedObjectNameException | SecurityException e ) {
      Trace.out( "%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() } );
      StringBuilder sb = new StringBuilder();
      sb.append( e.getMessage() );
      for ( StackTraceElement ste : e.getStackTrace() ) {
        sb.append( "\n" ).append( ste.toString() );
      }
      Trace.out( "GHC not reachable:" + sb.toString() );
      closeQuietly( jmxc );
      throw new OperationException( msgBndlPrGo.getMessage( "1313", true ), e );
    }
  }

  static void closeQuietly( JMXConnector jmxc ) {
    if ( jmxc != null ) {
      try {
        jmxc.close();
      } catch ( IOException e ) {
        Trace.out( "ignoring IOException on close: " + e.getMessage() );
      }
    }
  }

  /**
   * This method is used to close the jmx connection.
   *
   * @throws OperationException
   *           - if there is any exception encountered.
   */
  void close() throws OperationException {
    Trace.out( "Closing JMX client connection" );
    // m_jmxc is cleared only after a successful close, so a second call does nothing.
    if ( m_jmxc != null ) {
      try {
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
   * This method is used to invoke the client method with given name passed in.
   *
   * @param methodName
   *          - Is the name of one of the client methods (a ClientMethod's toString).
   * @param objs the arguments
   * @param objTypes the class names of the arguments, in order
   * @return the text that the client method returned
   */
  public String invokeAction( String methodName, Object[] objs, String[] objTypes )
      throws OperationException {
    if ( m_mbsc == null ) {
      throw new OperationException( PrCcMsgID.INVALID_PARAM_VALUE, "ClientProxy" );
    }
    try {
      // HTTP is tried first. A connection error ends the call, while an "unavailable" signal falls
      // through to JMX.
      return invokeRHPCUsingHTTP( methodName, objs );
    } catch ( HTTPConnectionException ex ) {
      Trace.out( "Error while performing action " + ex.getMessage() );
      String errmsg = msgBndlPrGo.getMessage( "1313", true );
      throw new OperationException( errmsg + GHConstants.LSEP + ex.getMessage(), ex );
    } catch ( HTTPServiceUnavailableException ex ) {
      Trace.out( "Fallback :" + ex.getMessage() );
      try {
        // For example, "fetchGIInfo" is invoked as "fetchGIInfoGHC" on the MBean chosen in
        // newInstance.
        Trace.out( "invoking %s%s on %s", methodName, METHOD_SUFFIX, m_mbeanName );
        return (String) m_mbsc.invoke( m_mbeanName, methodName + METHOD_SUFFIX, objs, objTypes );
      } catch ( MBeanException | ReflectionException e ) {
        Trace.out( "%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() } );
        throw new OperationException( e );
      } catch ( IOException e ) {
        Trace.out( "IOException enountered: " + e.getMessage() );
        StringBuilder sb = new StringBuilder();
        sb.append( e.getMessage() );
        for ( StackTraceElement ste : e.getStackTrace() ) {
          sb.append( GHConstants.LSEP ).append( ste.toString() );
        }
        Trace.out( "INVOKE ACTION: GHC not reachable:" + sb.toString() );
        throw new OperationException( msgBndlPrGo.getMessage( "1313", true ), e );
      } catch ( InstanceNotFoundException e ) {
        Trace.out( "InstanceNotFoundException enountered: " + e.getMessage() );
        throw new OperationException( msgBndlPrGo.getMessage( "1313", true ), e );
      }
    }
  }

  /**
   * Invokes the client method over HTTP, on the HTTP port that the client registered. Like the
   * server proxy, the HTTP path is switched off: every call signals "unavailable" and goes through
   * JMX.
   *
   * @param method the base method name
   * @param objs the arguments
   * @return the text that the client method returned
   */
  public String invokeRHPCUsingHTTP( String method, Object[] objs )
      throws HTTPConnectionException, HTTPServiceUnavailableException {
    boolean isDisabled = true;
    if ( isDisabled || m_httpPort == null || m_httpPort.trim().isEmpty() ) {
      throw new HTTPServiceUnavailableException( "connect using JMX" );
    }
    // serialize objects to JSON and create a string representation of it.
    String input = GHUtils.serializeToString( method, METHOD_SUFFIX, objs );
    String url = "https://" + m_dnsName + ":" + m_httpPort + "/rhp/client";
    Trace.out( "Client url is => " + url );
    return GHHTTPUtil.callHttpPostMethod( url, input );
  }
}
