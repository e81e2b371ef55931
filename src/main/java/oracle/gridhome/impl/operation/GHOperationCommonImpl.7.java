package oracle.gridhome.impl.operation;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.OIFCFGResult;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gns.GNSException;
import oracle.cluster.gns.GNSFactory;
import oracle.cluster.gridhome.GridHomeClient;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.gridhome.credentials.UserAuthElem;
import oracle.cluster.impl.gridhome.credentials.UserAuthImpl;
import oracle.cluster.impl.network.SubnetImpl;
import oracle.cluster.install.InstallException;
import oracle.cluster.network.Subnet;
import oracle.cluster.nodeapps.Network;
import oracle.cluster.nodeapps.NetworkException;
import oracle.cluster.nodeapps.NodeAppsFactory;
import oracle.cluster.resources.PrCcMsgID;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.impl.common.HelperMap;
import oracle.gridhome.impl.common.HelperMapException;
import oracle.gridhome.impl.common.UserAuthImplNoGI;
import oracle.gridhome.operation.ClientDisabledCheckException;
import oracle.gridhome.operation.ClientDisabledException;
import oracle.gridhome.operation.GHOperationCommon;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.has.VIPNotFoundException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.IPAddressException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;

/**
 * Performs common operations like getting the host & port info for GHS & GHC.
 *
 */
public class GHOperationCommonImpl implements GHOperationCommon
{

  /**
   * Type of the container: NONE, GHS, GHC or API
   */
  public static enum ContainerType
  {
    NONE("NONE"),
    GHS("GHS"),
    GHC("GHC"),
    API("API");

    private String m_type;

    /**
     * @param type  value of the enum
     * @return Enum corresponding to the value
     * @throws EnumConstNotFoundException
     */
    public static ContainerType getEnumMember(String type)
                      throws EnumConstNotFoundException {
       // Matching ignores case. An unknown or null value throws EnumConstNotFoundException.
       for (ContainerType ct : ContainerType.values()) {
           if (ct.m_type.equalsIgnoreCase(type))
              return ct;
       }
       throw new EnumConstNotFoundException(
                   PrCcMsgID.INVALID_PARAM_VALUE, new Object[]{type});
    }

    private ContainerType(String type) {
       this.m_type = type;
    }

    @Override
    public String toString()
    {
      return this.m_type;
    }
  }
  
  private Repository  m_repository = null;
  private String      m_clusterGUID = null;
  private MessageBundle m_msgBndl;
  /**
   * Defaults to GHS, so unless changed, requests are handled locally through the server-side
   * objects rather than forwarded.
   */
  private ContainerType m_containerType = ContainerType.GHS;
  private ServerCommon              m_serverCommon = null;
  private CancelOperation           m_CancelOp = null;
  
  private HelperMap                 m_helperMap = null;
  
  protected boolean m_isNoGIModeEnabled = false;


  @Override
  public String addnodesWorkingCopy(String params, String args) throws GHException {
    try {
      // A schedule option in args queues the operation as a job and returns at once instead of
      // adding nodes now.
      if (this.userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule addnodesWorkingCopy method");
        return this.scheduleJob(args, params, "addnodesWorkingCopy");
      }
      OperationFactory opFact = OperationFactory.getInstance(this, this.m_msgBndl);
      WorkingCopyOperationImpl wcOp;
      wcOp = (WorkingCopyOperationImpl) opFact.getWorkingCopyOperation(params, args);
      String retval = wcOp.addnodes();
      return retval;
    } catch(GHCommonException | OperationException | SoftwareModuleException | NotExistsException e) {
      Trace.out(15, "GHCommon exception: %s", new Object[] { e.getMessage() });
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }


  @Override
  public String deletenodesWorkingCopy(String params, String args) throws GHException {
    try {
      // A schedule option in args queues the operation as a job and returns at once.
      if (this.userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule deletenodesWorkingCopy method");
        return this.scheduleJob(args, params, "deletenodesWorkingCopy");
      }
      OperationFactory opFact = OperationFactory.getInstance(this, this.m_msgBndl);
      WorkingCopyOperationImpl wcOp;
      wcOp = (WorkingCopyOperationImpl) opFact.getWorkingCopyOperation(params, args);
      String retval = wcOp.deletenodes();
      return retval;
    } catch(GHCommonException | OperationException | SoftwareModuleException | NotExistsException e) {
      Trace.out(15, "GHCommon exception: %s", new Object[] { e.getMessage() });
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

  /**
   * To Cancel an operation.
   * @param  params
   * @param  args
   * @return result output of the cancel request
   */
  @Override
  public String cancelOperation(String params, String args) {
    Map<String, String> paramsMap = ServerCommon.processParameters(params);
    String strUID = (String) paramsMap.get(InternalParameter.GHOP_UID.toString());
    // A missing or non-numeric UID throws NumberFormatException. It is not caught here.
    Integer UInt = Integer.valueOf(strUID);
    int uid = UInt;
    Trace.out("cancelOperation...." + uid);

    // A client forwards the cancel request to the server. Otherwise the cancel flag is set in the
    // local table and success is reported.
    if (this.m_containerType == ContainerType.GHC)
    {
      try {
        String retVal = invokeRHPS(params, args, ServerProxy.ServerMethod.CANCEL_OPERATION);
        Trace.out("retVal = " + retVal);
        return retVal;
      }
      catch (OperationException e) {
        Trace.out(15, "Operation exception: " + e.getMessage());
        return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
      }
    }
    else{
        m_CancelOp.updateCancelValueOfUID(uid, true);
        return GridHomeActionResult.genSuccessOutput(new String[] { });
    }
    
  }

  public String isUIDSet(Integer uid) throws OperationException {
    ServerProxy proxy = null;
    String retVal = null;
    GridHomeActionResult result = null;
    String isSet = "FALSE";

    OperationException oe = null;
    try {
      if (getContainerType() == ContainerType.GHC)
      {
        Trace.out("Connecting to GHS");
        proxy = connect();
        retVal = proxy.invokeAction(ServerProxy.ServerMethod.READ_UID.toString(), new Object[] { String.valueOf(uid) }, new String[] { "java.lang.String" });

        Trace.out("Processing Result obtained to GHS");
        result = new GridHomeActionResult(retVal);
        Map<String, String>  retArgs = result.getReturnValues();
        Trace.out("Processing Canceloperation state..." + isSet);
        // The server's answer is passed through as is. It is null if "cancelOpState" is absent.
        // The local branch yields only "TRUE" or "FALSE".
        isSet = retArgs.get("cancelOpState");
        Trace.out("Checkpoint operation is..." + isSet);
      }
      else{
          CancelOperation cancelOp = getCancelOperation();
          if(cancelOp.isUIDSet(uid))
          {
            isSet = "TRUE";
          }
          else{
              isSet = "FALSE";
          }
      }
    }
    catch (GridHomeActionException | GridHomeClientException | OperationException e)
    {
      Trace.out(15, "%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
      oe = new OperationException(e);
      return null;
    }
    finally
    {
      closeServerProxy(proxy, oe);
    }

    return isSet;
  }
  
  public void removeUID(Integer uid) throws OperationException{
    ServerProxy proxy = null;
    String retVal = null;
    GridHomeActionResult result = null;

    OperationException oe = null;
    try {
      if (getContainerType() == ContainerType.GHC)
      {
        Trace.out("Connecting to GHS");
        proxy = connect();
        retVal = proxy.invokeAction(ServerProxy.ServerMethod.REMOVE_UID.toString(), new Object[] { String.valueOf(uid) }, new String[] { "java.lang.String" });

        Trace.out("Processing Result obtained from GHS");
        result = new GridHomeActionResult(retVal);
          // An unsuccessful server reply is raised so it flows into the same wrap-and-close path
          // as transport failures.
          if (!result.isSuccess())
          {
            throw new OperationException(result.getAllOutputs());
          }
      }
      else{
          CancelOperation cancelOp = getCancelOperation();
          cancelOp.removeUID(uid);
      }
      Trace.out("uid removed from cancel table");
    }
    catch (GridHomeActionException | GridHomeClientException | OperationException e)
    {
      Trace.out(15, "%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
      oe = new OperationException(e);
    }
    finally
    {
      closeServerProxy(proxy, oe);
    }
    
  }
  
  public String gateOperation(String params, String args) throws GHException
  {
    ServerCommon m_serverCommon = this.m_serverCommon;
    Map<String, String> paramsMap = ServerCommon.processParameters(params);
    String   userName   = paramsMap.get(InternalParameter.USERNAME.toString());
    String   authKey    = paramsMap.get(InternalParameter.AUTHKEY.toString());
    String  restClient = paramsMap.get(InternalParameter.REST_CLIENT.toString());
    // A non-empty REST client name replaces the user name for authentication. The auth key is
    // still taken from the parameters.
    if((restClient!=null) && (!restClient.isEmpty())){
        Trace.out("Authenticating a rest client : %s", restClient);
        userName = restClient;
    }


    if(!m_isNoGIModeEnabled){
        UserAuthImpl userAuth = new UserAuthImpl();
        UserAuthElem userAuthElem = new UserAuthElem( userName, authKey);
        Trace.out( "Completing auth. for " + userName);
        // Completes the trusted authentication sequence
        if( !userAuth.completeAuthResponse( userAuthElem)) {
        String exceptStatus = GridHomeActionResult.generateStatus( GridHomeActionResult.ActionStatus.EXCEPTION);
        String output = GridHomeActionResult.generateOutput( "PrGo", "1162", true,
            new String[] { userName });
        return exceptStatus + output;
      }

      if (this.m_containerType == ContainerType.GHC)
      {
          // The cluster GUID is added and the map is re-serialized with toString before
          // forwarding, so the GHS receives the GUID even if the caller did not send it.
          paramsMap.put(InternalParameter.CLUSTER_GUID.toString(), m_clusterGUID);
         
        try
        {
          String clusterName = paramsMap.get(InternalParameter.CLUSTERNAME.toString());
          params = paramsMap.toString();
          return invokeRHPS(params, args, ServerProxy.ServerMethod.GATE_OPERATION);
        }
        catch (OperationException e) {
          Trace.out(15, "Operation exception: " + e.getMessage());
          return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
      }
      else {
        // On the server side the gate check is delegated. Client-disabled and operation failures
        // become exception output strings for the caller.
        try {
          return this.m_serverCommon.gateOperation(params, args);
        } catch (ClientDisabledException e) {
          Trace.out(15, "ClientDisabled exception: " + e.getMessage());
          return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
        catch (ClientDisabledCheckException e) {
          Trace.out(15, "ClientDisabledCheck exception: " + e.getMessage());
          return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
        catch (OperationException e) {
          Trace.out(15, "Operation exception: " + e.getMessage());
          return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
      }
    }
    else{
        // Without GI only local authentication is done. Success returns an empty success output
        // and no gate check runs on the server.
        Trace.out("NOGI doing local authentication");
        UserAuthImplNoGI userAuth = new UserAuthImplNoGI();
        UserAuthElem userAuthElem = new UserAuthElem( userName, authKey);
        Trace.out( "Completing auth. for " + userName);
        // Completes the trusted authentication sequence
        try{
          if( !userAuth.completeAuthResponse( userAuthElem)) {
              String exceptStatus = GridHomeActionResult.generateStatus( GridHomeActionResult.ActionStatus.EXCEPTION);
              String output = GridHomeActionResult.generateOutput( new String[] { m_msgBndl.getMessage( PrGhMsgID.NO_GI_USER_AUTHORIZATION_FAILED, true) });
              return exceptStatus + output;
          }
        }catch (GridHomeActionException e) {
            Trace.out(15, "%s: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage() });
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }

        Trace.out("THE OPERATION IS ALLOWED");        
        return GridHomeActionResult.genSuccessOutput(new String[] { });
    }
  }

  /**
   * <p>Get the GHC's configured host and port, either
   * through the GRIDHOME_GHC&lt;name&gt;_HOSTNAME and GRIDHOME_GHC&lt;name&gt;_PORT
   * system properties or from the registered site.</p>
   * @param  ghcName
   * @return Array of host and port from the system properties, or of hostname, port,
   *         host IP address and http port of the registered GHC.
   * @throws OperationException
   */
  public String[] getGHCHostPort(String ghcName) throws OperationException
  {
    try {
      String hostProp = "GRIDHOME_GHC" + ghcName + "_HOSTNAME";
      String portProp = "GRIDHOME_GHC" + ghcName + "_PORT";

      Trace.out( "Looking for property values " + hostProp + " and " + portProp);
      String ghcHost = getPropertyValue(hostProp);
      String ghcPort = this.getPropertyValue(portProp);
      // Both properties must be set to bypass the site lookup. For ghcName "cl1" they are
      // GRIDHOME_GHCcl1_HOSTNAME and GRIDHOME_GHCcl1_PORT. The property path returns two elements
      // and the site path returns four.
      if (ghcHost != null && ghcPort != null) {
        Trace.out( "Property values are " + hostProp + ":"+ ghcHost + "and" + portProp + ":" + ghcPort);
        return new String[] { ghcHost, ghcPort };
      }
      SiteFactory sfact = SiteFactory.getInstance ( m_serverCommon.getRepository());
      Site site = sfact.fetchSite (ghcName);
      String hostname = site.getHostName();
      String hostIP = site.getHostIP();
      String port = site.getPort();
      String httpport = site.getHTTPPort();
      Trace.out("Hostname %s Port %s IP %s HTTPPort %s", new Object[] { hostname, port, hostIP, httpport });
      // IP and HTTP port may be null. Only a missing host name or port is an error.
      if (hostname == null || port == null) {
        throw new OperationException(this.m_msgBndl.getMessage("1284", true, new Object[]{ghcName}));
      }
      return new String [] {hostname, port, hostIP, httpport};
    } catch (SiteException e) {
      Trace.out(e);
      throw new OperationException(this.m_msgBndl.getMessage("1077", true), e);
    } catch (RepositoryException e) {
      Trace.out(e);
      throw new OperationException(this.m_msgBndl.getMessage("1077", true), e);
    } catch (EntityNotExistsException e) {
      Trace.out(e);
      throw new OperationException(this.m_msgBndl.getMessage("1077", true), e);
    }
  }

  /**
   * <p>Get the GHS's configured host and port.</p>
   * @param   ghsName
   * @return Array containing host and port.
   * @throws OperationException
   */

  public String[] getGHSHostPort(String ghsName) throws OperationException {
    return getGHSHostPort(ghsName, false);
  }

  /**
   * <p>Get the GHS's configured host and port, either
   * through the GRIDHOME_GHS_HOSTNAME and GRIDHOME_GHS_PORT system properties
   * or through a GNS query.</p>
   *
   * @param   ghsName
   * @param   isPeerGHS
   * @return Array containing host and port.
   * @throws OperationException
   */
  public String[] getGHSHostPort(String ghsName, boolean isPeerGHS) throws OperationException {
    try {
      String VIPAddr = null;
      String SubDomain = null;

      String hostProp = "GRIDHOME_GHS_HOSTNAME";
      String portProp = "GRIDHOME_GHS_PORT";
      Trace.out("Looking for property values " + hostProp + " and " + portProp);
      String ghsHost = getPropertyValue(hostProp);
      String ghsPort = this.getPropertyValue(portProp);
      // Both system properties must be set to skip GNS and the repository.
      if ((ghsHost != null) && (ghsPort != null))
      {
        Trace.out("Property values are " + hostProp + ":" + ghsHost + "and" + portProp + ":" + ghsPort);
        return new String[] { ghsHost, ghsPort };
      }

      // Get the GNS VIP address and subdomain to query for the GHS
      String[] hostPortArr = new String[2];
      if (!isPeerGHS)
      {
        GridHomeFactory ghFact = GridHomeFactory.getInstance( );
        GridHomeClient ghc = ghFact.getGridHomeClient();

        // Without GNS the VIP and port configured on the factory are used directly.
        if (ghFact.isNoGNSModeEnabled()) {
          hostPortArr[0] = ghFact.getRHPSVip();
          hostPortArr[1] = ghFact.getRHPSPort();
          Trace.out("host and port is: " + hostPortArr[0] + "port is: " + hostPortArr[1]);
          return hostPortArr;
        }

        VIPAddr = ghc.getGNSDiscoveryString();
        SubDomain = ghc.getGNSSubDomainString();
      }
      else
      {
        SiteFactory sfact = SiteFactory.getInstance( m_repository);
        Site site = sfact.fetchSite (ghsName);
        VIPAddr = site.getGNSDiscoveryString();
        SubDomain = site.getGNSSubdomain();
        if ((VIPAddr != null) && (VIPAddr.startsWith("RHPS_HOSTNAME:")))
        {
          // A peer site whose discovery string starts with "RHPS_HOSTNAME:" stores the host after
          // the colon, and its subdomain field stores the port the same way. For
          // "RHPS_HOSTNAME:node1" this yields "node1". Only the text between the first and second
          // colon is kept, and GNS is not queried.
          hostPortArr[0] = VIPAddr.split(":")[1];
          hostPortArr[1] = SubDomain.split(":")[1];
          Trace.out("host and port is: " + hostPortArr[0] + "port is: " + hostPortArr[1]);
          return hostPortArr;
        }

      }

      // The service label for the GNS SRV query that locates the GHS by name.
      String svcName = "._OraGhs._tcp";
      Trace.out("VIP Address : " + VIPAddr + " SubDomain : "+SubDomain);

      GNSFactory gnsfact = GNSFactory.getInstance();
      hostPortArr = gnsfact.executeDNSQueryForHostPort(VIPAddr, SubDomain,  svcName, ghsName);
      Trace.out("Host is...." + hostPortArr[0] +"  port is...."+ hostPortArr[1]);

      // Any result that is not exactly host and port is returned unchanged, with no address
      // lookup.
      if (hostPortArr.length != 2) {
        return hostPortArr;
      }

      Trace.out("Querying for A or AAAA record for the ghs host");
      // The address lookup uses only the first DNS label of the SRV target. For "node1.sub.dom" it
      // queries "node1". If no address comes back, the host name from the SRV answer is returned.
      String[] hostNameArr = hostPortArr[0].split("[.]");
      String hostIPAddr = gnsfact.executeDNSQueryForHost(VIPAddr, SubDomain,  svcName,
          ghsName, hostNameArr[0]);
      Trace.out("Host IP address is : " + hostIPAddr + " and port is: " + hostPortArr[1]);
      if (hostIPAddr == null)
         return hostPortArr;
      return new String [] {hostIPAddr, hostPortArr[1]};

    }
    catch (GNSException | RepositoryException | EntityNotExistsException | SiteException | VIPNotFoundException | NotExistsException | GridHomeClientException e) {

      Trace.out(e);
      throw new OperationException(this.m_msgBndl.getMessage("1078", true), e);
    }
    catch (SoftwareModuleException e) {
      Trace.out(e);
      throw new OperationException(this.m_msgBndl.getMessage("1078", true), e);
    }
  }

  /**
   * System property loading
   * @param key
   * @return String value of the system property
   */
  private String getPropertyValue(String key) {
    Trace.out("Reading Property " + key);
    String propVal = System.getProperty(key);
    Trace.out("Value of Property " + key + " is " + propVal);
    return propVal;
  }


  /**
   * <p>Get and return the network subnet on which the
   * cluster's servers (GHS, GHCs and API servers) run.
   * </p>
   * @return network subnet 
   * @throws InstallException
   * @throws IPAddressException
   * @throws NetworkException
   * @throws SoftwareModuleException
   * @throws UnknownHostException
   * @throws UtilException 
   */
  private String getSubnet() throws InstallException, IPAddressException,
                                    NetworkException, SoftwareModuleException,
                                    UnknownHostException, UtilException
  {
    String defNetwSubnet; 
    try {
      NodeAppsFactory   naf = NodeAppsFactory.getInstance();
      // Get cluster default network
      int       netnum = naf.getDefaultNetworkNumber();
      // and its subnet
      Network     netw = naf.getNetwork(netnum);
      Subnet subnetObj = netw.subnet();
      defNetwSubnet    = subnetObj.getName() + "/" + subnetObj.getSubnetPrefix();

      // In a development environment, also add the subnet of the local host
      if( Utils.isDevelopmentEnv()) {
        defNetwSubnet += "," + getLocalHostSubnet();
      }
    } catch (NotExistsException e) {
      // the default network may not be defined
      Trace.out(15, "NotExists exception: %s", new Object[] { e.getMessage() });
      // fall back to local host subnet ID
      Trace.out("Getting subnet from host IP");
      // A cluster without a default network falls back to the local host subnet alone, which can
      // be "".
      defNetwSubnet = getLocalHostSubnet();
    } 
   
    Trace.out("ClientSubnet: %s", defNetwSubnet);
    return defNetwSubnet;
  }

  /**
   * <p>Return subnet ID of the local host calling
   * this method.</p>
   * @return subnet
   * @throws InstallException
   * @throws IPAddressException 
   * @throws UnknownHostException
   * @throws UtilException
   */
  private String getLocalHostSubnet() throws InstallException,
                  IPAddressException, UnknownHostException, UtilException
  { String bindir =  new Util().getCRSHome() + File.separator + "bin";
    Trace.out("Calling " + bindir + File.separator + "oifcfg");
    List <OIFCFGResult> oifcfgResList =
      new ClusterwareInfo().getIPNetworks(bindir, InetAddress.getLocalHost());
    // Only the first oifcfg entry for the local host is used. When there are none, the method
    // returns an empty string.
    OIFCFGResult oifcfgRes = oifcfgResList.isEmpty() ? null : oifcfgResList.get(0);
    if( oifcfgRes != null) {
      // 1. Try converting subnet matching localhost to Subnet object
      String subnetLHStr = oifcfgRes.getSubnet().toString();

      if( subnetLHStr.charAt(0) == "/".charAt(0))
        subnetLHStr = subnetLHStr.substring(1); // chop the leading '/'
      Subnet subnetLHObj = new SubnetImpl( subnetLHStr,
                                           oifcfgRes.getSubnetMaskAsString());
      // 2. return subnet ID
      return subnetLHObj.getName() + "/" + subnetLHObj.getSubnetPrefix();
    }
    // ...we have nothing
    return "";
  }

  /**
   * <p>Remove all entries from the active OT view for the cluster
   * given in the parameters.</p>
   * @param   params
   * @throws  GHException
   */
  public void removeAllFromActiveOT(String params) throws GHException
  {
    String retVal = null;
    // if I'm on a GHC, I need to pass request over to the GHS
    if( this.m_containerType == ContainerType.GHC) {
      ServerProxy proxy = null;
      try {
        proxy = connect();
        retVal = proxy.invokeAction(ServerProxy.ServerMethod.REMOVE_ALL_FROM_ACTIVE_OT.toString(), new Object[] { params }, new String[] { "java.lang.String" });
      } catch (GridHomeClientException | OperationException e) {
        Trace.out(15, "%s: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage() });
        throw new GHException(e);
      } finally {
        // Close failures are only traced, so they never replace the error from the call itself.
        if(proxy != null){
           try{
             proxy.close();
           }catch(OperationException e1){
                Trace.out(15, "Operation exception: " + e1.getMessage());
           }
        }
      }
    } else {
        retVal = this.m_serverCommon.removeAllFromActiveOT(params);
    }
    // process return value only if a non-null string was returned
    if( retVal != null) {
      try {
        GridHomeActionResult result = new GridHomeActionResult(retVal);
        if (!result.isSuccess()) {
          throw new GHException(result.getAllOutputs());
        }
      } catch(GridHomeActionException e) {
          Trace.out(15, "GridHomeAction exception: " + e.getMessage());
          throw new GHException(e.getMessage());
      }
    }
    Trace.out("All removed from active OT for this cluster.");
  }

  /* (non-Javadoc)
   * @see oracle.gridhome.operation.GHOperationCommon#authStart(java.lang.String, java.lang.String)
   */
  @Override
  public String authStart( String params, String args)
  {
    // Delegated regardless of container type.
    return  this.m_serverCommon.authStart(params, args);
  }

  /**
   * Thread that periodically updates the node list of the helper map
   * and removes its idle resources every 120 minutes.
   */
   private class AdminHelperPoll extends Thread
   {
     @Override
     public void run() throws RuntimeException
     {
       int count = 0;
       Trace.out("inside AdminHelperPoll run method");
       try {
         while( true) { 
           Trace.out("Will sleep for 1 min");
           sleep( 60*1000);
           count++;
           Trace.out("count: " + count);
           // Node list sync runs every minute. Idle resources are removed on every 120th pass,
           // roughly every 120 minutes plus sync time, and before that pass's sync. The counter
           // restarts at 0 after each removal.
           if( count >=120) {
             count = 0;
             Trace.out("Removing idle resources...");
             m_helperMap.removeIdleResources();
           }
           Trace.out("Updating node list of helper map ...");
           m_helperMap.syncNodeList();
         }
       } catch (InterruptedException e) {
         throw new RuntimeException(e);
       } catch (HelperMapException e) {
          throw new RuntimeException(e);
       }
     } 
   }

}
