package oracle.gridhome.impl.operation;
import java.util.List;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeClient;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.ghctl.OptConstants;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.gridhome.credentials.UserAuthElem;
import oracle.cluster.impl.gridhome.credentials.UserAuthImpl;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.impl.common.UserAuthImplNoGI;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.operation.ClientDisabledCheckException;
import oracle.gridhome.operation.ClientDisabledException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.UserActionGetter;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Base implementation of a GridHome operation.
 */
public class BaseOperationImpl implements BaseOperation
{  
  protected Repository m_repository;

  protected GHOperationCommonImpl.ContainerType m_containerType;

  // message bundle
  protected MessageBundle m_msgBndl;

  protected ServerCommon m_serverCommon;

  protected GHOperationCommonImpl m_ghOpCommonImpl;

  // No GI Mode
  protected boolean m_isNOGIModeEnabled = false;

  private String m_clusterGUID;
  
  protected GridHomeFactory.RHPMode m_mode = null;
 
  /**
   * Determines whether an rhpctl eval command for a client can be answered
   * without calling the client. Returns a success payload when the client
   * version is older than 12.2.0.2, otherwise null.
   * 
   * @param ghcName Name of the gridhome client site
   * @param method specifies the client rhp method
   */
  private String skipRHPC(String ghcName, ClientProxy.ClientMethod method) throws OperationException {
    String payload=null;
    try {
      // Three conditions must all hold for a skip: the method allows skipping eval, the command is
      // an eval, and no SMARTMOVE argument was given. Otherwise null is returned and the client is
      // called as usual.
      if (!method.skipEval() || !isEvalCMD() || getArgValue(GridHomeOption.SMARTMOVE.toString()) != null) {
        return payload;
      }
      SiteFactory sfact = SiteFactory.getInstance(m_repository);
      Site ghcSite = sfact.fetchSite(ghcName);
      String ghcVersion = ghcSite.getghcVersion();
      Trace.out("client version = " + ghcVersion);      
      if (ghcVersion == null || !Version.isPre12202(Version.getVersion(ghcVersion))) {
        return payload;
      }  
      // eval on an older client: report it and return success
      String msg = m_msgBndl.getMessage("1775" , false, 
                             new String[]{OptConstants.EVAL_OPTION, ghcName, ghcVersion});
      writeMessage(msg);
      // An empty success payload stands in for the client's reply. A null return means the client
      // still has to be called.
      payload = GridHomeActionResult.genSuccessOutput(new String[] { });
    } catch (RepositoryException | ConfigurationException| SiteException | EntityNotExistsException e) {
      Trace.out("%s while validating client site version: %s" , e.getClass().getSimpleName() , e.getMessage());
      throw new OperationException(e);
    }
    return payload;
  }

  protected String invokeRemoteRHP(String clientName, RemoteProxy.RemoteMethod method) throws OperationException {

    try {
      SiteFactory sfact = SiteFactory.getInstance(m_repository);
      Site siteOb = sfact.fetchSite(clientName);

      if(siteOb.getSiteType() == SiteType.GHC) {
        Trace.out("Site Type is GHC");
        return m_ghOpCommonImpl.invokeRHPC(parametersToString(), argumentsToString(), clientName, method);
      } else if (siteOb.getSiteType() == SiteType.PEERRHPS) {
        Trace.out("Site Type is PeerRHPS");
        return m_ghOpCommonImpl.invokePeerRHPS(parametersToString(), argumentsToString(), clientName, method);
      } else {
        // Nothing to be done for other site types
        Trace.out("For other site types No-OP now , to be filled in later");
        return null;
      }
    } catch (RepositoryException | SiteException | EntityNotExistsException e) {
      Trace.out("Exception in querying the SiteType");
      String errorMsg = MessageBundle.getMessageBundle(
        MessageBundleList.FacilityList.PrGt).getMessage(
        PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
  }
  
  // Gate Operation
  protected void gateOperation() throws OperationException
  {
    String msg;
    String retVal = null;

    Trace.out("gateOperation: make sure that the cmd is allowed to run");

    // get the user that is running this CLI command
    String userName = getParamValue(InternalParameter.USERNAME.toString());

    // With no container, only local ownership is checked. The method returns here, before user
    // authentication and before any server gate check.
    if (m_containerType == GHOperationCommonImpl.ContainerType.NONE) {
      try {
        String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
        String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
        String crsUser = new Util().getCRSUser();
        boolean throwError = true;
        String dbUser  = null;
        // On Windows any user passes this local check.
        if (GHCommonUtils.isWindows()) {
          throwError = false;
        } else {
          // move database is also allowed for the owner of the destination home

          if (verb.equals("move") && noun.equals("database") &&
                !crsUser.trim().equals(userName)) {
            String home = getArgValue(GridHomeOption.DESTHOME_PATH.toString());
            try {
              dbUser = new Util().getOracleUser(home, null) ;
            } catch (UtilException e) {
              Trace.out("exception while getting oracle user " + e.getMessage());
              RemoteFactory remoteFactory = RemoteFactory.getInstance();
              // If the Oracle user of the home cannot be found, the owner of the home's bin/oracle
              // file on the local host is used instead.
              dbUser = remoteFactory.getFileOwner(home + "/bin/oracle", new Util().getLocalHostName(),  null);
            }
            // A null or empty owner never grants access.
            if (dbUser != null && !dbUser.isEmpty() && dbUser.trim().equals(userName)) {
              throwError = false;
            }
          }
          else if (crsUser.trim().equals(userName))
            throwError = false;
        }
  
        if (throwError) {
          Trace.out("gateOperation: RHPMode.LOCAL the command is not allowed to run");
          msg = m_msgBndl.getMessage("1162", true, new Object[]{userName});
          throw new OperationException(msg);
        }
        Trace.out("gateOperation: RHPMode.LOCAL the command is allowed to run");
      return;
      } catch (UtilException |InvalidArgsException | CompositeOperationException| ExecException e) {
        String errorMsg = MessageBundle.getMessageBundle(
                     MessageBundleList.FacilityList.PrGt).getMessage(
                     PrGtMsgID.VERIFY_OPERATION_FAILED, true);
         throw new OperationException(errorMsg, e);
       }
    }
    //
    // A command is a peer command when it comes from another cluster, names
    // this cluster as its server, or resumes a standby. Peer commands skip
    // the user authentication below.
    //
    boolean peerCmd = false;
    String clusterNameAlias = null;
    String serverName = getArgValue(GridHomeOption.SERVER.toString());
    // In No-GI mode peerCmd stays false, so authentication below always runs.
    if (!m_isNOGIModeEnabled) {
      try {
        if (isGHC()) {
          try {
            GridHomeFactory ghFact = GridHomeFactory.getInstance();
            GridHomeClient ghc =  ghFact.getGridHomeClient();
            clusterNameAlias = ghc.getClusternameAlias(); 
            Trace.out("Alias => " + clusterNameAlias);
          } catch (GridHomeClientException | NotExistsException e) {
            String errorMsg = MessageBundle.getMessageBundle(
                                MessageBundleList.FacilityList.PrGt).getMessage(
                                PrGtMsgID.VERIFY_OPERATION_FAILED, true);
            throw new OperationException(errorMsg, e);
          }catch(SoftwareModuleException e){
            String errorMsg = MessageBundle.getMessageBundle(
                                MessageBundleList.FacilityList.PrGt).getMessage(
                                PrGtMsgID.VERIFY_OPERATION_FAILED, true);
            throw new OperationException(errorMsg, e);
          }
        }
         
        // On a client with a cluster name alias the command never counts as a peer command.
        if (clusterNameAlias == null || clusterNameAlias.isEmpty()) {
          String isStandbyResume = getParamValue(InternalParameter.IS_STANDBY_RESUME.toString());
          boolean isResume = isStandbyResume != null && isStandbyResume.equals("true");
          // The local cluster name is compared to the CLUSTERNAME parameter ignoring case. The
          // server name is compared to it with case.
          peerCmd = !new ClusterUtil().getClusterName().equalsIgnoreCase(getParamValue(InternalParameter.CLUSTERNAME.toString())) ||
                    (serverName != null && serverName.equals(getParamValue(InternalParameter.CLUSTERNAME.toString()))) ||
                    isResume;
        }
      } catch (ClusterUtilException e) {
        Trace.out("ClusterUtilException: %s" , e.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(
                            MessageBundleList.FacilityList.PrGt).getMessage(
                            PrGtMsgID.VERIFY_OPERATION_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
    } 

    // non-peer commands need the auth response of the user
    if (!peerCmd) {
      // Complete the auth response for the user
      String isScheduledOperation = getParamValue(
                    InternalParameter.IS_SCHEDULED_OPERATION.toString());
      // Any non-empty value marks a scheduled operation, whatever the value is.
      if (isScheduledOperation != null && !isScheduledOperation.isEmpty()) {
        try {
          // scheduled operations authenticate as the current user
          userName  = new Util().getCurrentUser();
        } catch (UtilException e) {
          String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.VERIFY_OPERATION_FAILED, true);
          throw new OperationException(errorMsg, e);
        }        
      }

      String restClient = getParamValue(InternalParameter.REST_CLIENT.toString());
      // This check runs after the scheduled-operation one, so when both are set the rest client
      // name is the one authenticated.
      if (restClient != null && !restClient.isEmpty()) { 
        Trace.out("Authenticating a rest client : %s", restClient);  
        userName = restClient; 
      }  
      
      String authKey = getParamValue(InternalParameter.AUTHKEY.toString());
      UserAuthElem userAuthElem = new UserAuthElem(userName, authKey);
      
      Trace.out("Completing auth. for " + userName);
  
      // No-GI mode authenticates against local files and returns right away. It never reaches the
      // server gate below.
      if (m_isNOGIModeEnabled) {
        Trace.out("No-GI doing local file based authentication");
        try {
          if (!new UserAuthImplNoGI().completeAuthResponse(userAuthElem))
          {
            msg = m_msgBndl.getMessage(PrGhMsgID.NO_GI_USER_AUTHORIZATION_FAILED, true);
            throw new OperationException(msg);
          }
        } catch (GridHomeActionException e) {
          Trace.out("%s: %s" , e.getClass().getSimpleName() , e.getMessage());
          String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.VERIFY_OPERATION_FAILED, true);
          throw new OperationException(errorMsg, e);
        }
        Trace.out("gateOperation: NoGI the command is allowed to run");
        return;
      }
        // This is the same message 1162 the local ownership check uses for a rejected user.
        if (!new UserAuthImpl().completeAuthResponse(userAuthElem)) {
          msg = m_msgBndl.getMessage("1162", true, new Object[]{userName});
          throw new OperationException(msg);
        }
    }
        
    // The cluster GUID has to be set before invokeRHPS so that it travels with the parameters to
    // the server.
    if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
      // pass the cluster GUID on to the server
      setParameter(InternalParameter.CLUSTER_GUID.toString(), m_clusterGUID);
      
      retVal = invokeRHPS(ServerProxy.ServerMethod.GATE_OPERATION);
      
      try {
        GridHomeActionResult result = new GridHomeActionResult(retVal);
        if (result.isSuccess()) {
          // On success the server's output is taken as a temp location and stored on the client. A
          // failure to store it is only traced. The gate result itself is checked again below.
          String tempLoc = result.getAllOutputs();
          if (tempLoc != null) {
            try {
              GridHomeFactory ghFact = GridHomeFactory.getInstance();
              GridHomeClient ghc =  ghFact.getGridHomeClient();
              Trace.out("setting the temp Loc in client res " + tempLoc);
              ghc.setTempLocation(tempLoc);
            } catch (NotExistsException e){
              Trace.out("ignore exception for setting temploc " + e.getMessage());
            } catch (SoftwareModuleException se) {
              Trace.out("ignore exception for setting temploc " + se.getMessage());
            }
          }
        }
      } catch (GridHomeActionException ge) {
        Trace.out("ignore exception for setting temploc " + ge.getMessage());
      }
    } else
      try {
        // gate check executed on the server
        retVal = m_serverCommon.gateOperation(parametersToString(), argumentsToString());

       } catch (ClientDisabledException e) {
        Trace.out("ClientDisabledException: " + e.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(
                             MessageBundleList.FacilityList.PrGt).getMessage(
                             PrGtMsgID.VERIFY_OPERATION_FAILED, true);
         throw new OperationException(errorMsg, e);
      } catch (ClientDisabledCheckException e) {
        Trace.out("ClientDisabledCheckException: " + e.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(
                            MessageBundleList.FacilityList.PrGt).getMessage(
                            PrGtMsgID.VERIFY_OPERATION_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
    
    // A null result means the command is allowed.
    if (retVal != null) {
      try {
        GridHomeActionResult result = new GridHomeActionResult(retVal);
        if (!result.isSuccess()) {
          // When the gate fails, the result's outputs become the exception message.
          throw new OperationException(result.getAllOutputs());
        }
      } catch (GridHomeActionException e) {
        Trace.out("GridHomeActionException: " + e.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(
                            MessageBundleList.FacilityList.PrGt).getMessage(
                            PrGtMsgID.VERIFY_OPERATION_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
    }

    Trace.out("gateOperation: the command is allowed to run");
    return;
  }    

  /* Checks whether the user may perform the operation type on the
   * holder type. The check is skipped in SIDB mode.
   */
  protected String validateUserPrivs(String opType, String holderType) throws OperationException {
    String retVal = null;
    
    // SIDB mode always reports success without any privilege check.
    if(m_mode == GridHomeFactory.RHPMode.SIDB){
      Trace.out("skip check for SIDB mode");
      return GridHomeActionResult.genSuccessOutput(new String[] { });
    }
    Trace.out("Checking user has privilege to perform operation");  
    if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
      ServerProxy proxy = null;
      OperationException oe = null;
      try {
        // on a client, ask the server
        proxy = m_ghOpCommonImpl.connect();
        // The two type names and the four values must stay in the same order and count. The server
        // method is looked up by these types.
        return proxy.invokeAction(ServerProxy.ServerMethod.VALIDATE_USER_PRIVS.toString(),
                  new Object[] { parametersToString() , argumentsToString() , opType, holderType },
                  new String[] { "java.lang.String" , "java.lang.String" , "java.lang.String","java.lang.String"});
       } catch (GridHomeClientException |OperationException e) {
         Trace.out("%s: %s",
         e.getClass().getSimpleName() , e.getMessage());
         oe = new OperationException(e);
       } finally {
         closeServerProxy(proxy, oe);
       }
    } else {
      Trace.out("Performing GHS actions for GHC");
      // On the server side the privileges are checked directly, without a proxy.
      retVal = validateUserPrivsInternalRHPS(opType, holderType);
    }
    return retVal;
  }
  
  void validateUserRoleForUA( WCInfo wcInfo) throws OperationException {
    Trace.out("Validating user roles for root or non-root user actions.");
    String dstImgtype = wcInfo.getImageType();
    // With no image type on the destination working copy, no user-action privilege check happens.
    if (dstImgtype != null && !dstImgtype.trim().isEmpty()){
      Trace.out("dstImgtype: "+dstImgtype);
      String retVal;
      try {
        List<UserActionGetter> uaInfoList = wcInfo.getAllUserActionList(UserActionOperationType.MOVE_DATABASE);
        Trace.out("User actions in the WC: "+uaInfoList.size());
        // The check runs only when there are move-database user actions. An empty list passes
        // without contacting anyone.
        if (uaInfoList.size() > 0) {
          // The image type goes in as an argument before validateUserPrivs, because the arguments
          // are sent with the privilege check. The argument stays set after this method returns.
          setArgument(GridHomeOption.IMAGETYPE.toString(), dstImgtype);
          retVal = validateUserPrivs(OperationAccess.OperationType.EXECUTE_USERACTION.toString(),
                HolderType.IMAGETYPE.toString());
          GridHomeActionResult result = new GridHomeActionResult(retVal);
          if (!result.isSuccess()) {
              // On failure the output lines are joined with the platform line separator to form
              // the exception message.
              throw new OperationException(Utils.strArrToString(result.getOutput(),System.lineSeparator()));
          } else {
            Trace.out("User has rights to execute user actions");
          } 
        }
      } catch (GridHomeActionException e) {
        Trace.out("GridHomeActionException: " + e.getMessage());
        throw new OperationException(e);
      }
    } else {
      Trace.out("There is no imagetype associated to dest wc");
    }
  }
}
