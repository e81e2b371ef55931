package oracle.gridhome.impl.operation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import oracle.cluster.cmdtools.CRSCTLUtil;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.common.ClusterClassification;
import oracle.cluster.common.ClusterMode;
import oracle.cluster.common.ClusterType;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.email.Email;
import oracle.cluster.email.EmailException;
import oracle.cluster.email.EmailFactory;
import oracle.cluster.gridhome.GridHomeClient;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.ghctl.GHCTLException;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.CryptoUtilException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.remote.RemotePluginUtil;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Shared base for grid home operations: e-mail notification, crsctl cluster queries, remote user
 * credentials and registration in the RHPS active operation table. m_containerType decides whether
 * server (m_ghs) or client (m_ghc) calls are used.
 */
public class BaseOperationImpl implements BaseOperation {

   static {
      // Shared by all instances and keyed by client name. The concurrent map allows access from
      // parallel operations.
      s_clientToClientInfosMap = new ConcurrentHashMap<String, ClientInfoMap>();
   }
   
   protected GHOperationCommonImpl.ContainerType    m_containerType;
   protected MessageBundle    m_msgBndl; 
   protected GHOperationCommonImpl m_ghOpCommonImpl;
   protected GridHomeServer   m_ghs; 
   protected GridHomeClient   m_ghc;
   protected boolean          m_noContainer=false;
   protected boolean          m_isNOGIModeEnabled=false;
   private Map<String, String> m_paramsMap;
   private Map<String, String> m_argsMap;
   private int MAX_ARGS_SIZE_SSHKEY_PLUGIN = 5;
   private int MAX_ARGS_SIZE_RESTAUTH_PLUGIN = 6;
   
   protected static ConcurrentHashMap<String, ClientInfoMap> s_clientToClientInfosMap;

   /**
    * The original retVal is returned unchanged when notifyOpt is null, when retVal is not a
    * success result or cannot be parsed, or when there are no addresses. A sent mail replaces it
    * with an empty success output. A mail failure becomes a warning carrying message 1392 and the
    * mail error, so the operation itself does not fail.
    */
   protected String sendMail(String params, String args, String subject, String msg, String retVal, String notifyOpt, String[] emailAddress) throws OperationException
   {
      try
      {
         if (notifyOpt == null)
         {
            return retVal;
         }
         GridHomeActionResult result = new GridHomeActionResult(retVal);
         if (!result.isSuccess())
         {
            return retVal;
         }
         Trace.out("SENDING EMAIL.....to ");
         if (emailAddress != null && emailAddress.length > 0)
         {
            Trace.out("To address is not null.. sending test mail ");
            sendNotification(params, args, subject, msg, emailAddress);
            return (GridHomeActionResult.genSuccessOutput(new String[] {}));
         }
         return retVal;
      }
      catch (GridHomeActionException e)
      {
         Trace.out("GridHomeActionException: " + e.getMessage());
         return retVal;
      }
      catch (EmailException e)
      {
         Trace.out("EmailException... %s", e.getMessage());
         return (GridHomeActionResult.genWarningOutput(new String[] {m_msgBndl.getMessage("1392", true), e.getMessage()}));
      }
   }

   private void sendNotification(String params, String args, String subject, String msg, String[] toAddresses) throws OperationException, EmailException
   {
      notifyUser(subject, msg, toAddresses);
   }

   /**
    * The result array follows the order of usrList and has the same length. An empty list gives an
    * empty array.
    */
   String[] getEmailAddresses(List<OSUser> usrList) throws OperationException
   {

      String[] userEmailArr = new String[usrList.size()];
      int index = 0;
      try
      {

         for (OSUser ui : usrList)
         {
            Trace.out("ui email is..." + ui.getEmailAddress());
            userEmailArr[index++] = ui.getEmailAddress();
         }
         return userEmailArr;
      }
      catch (OSUserException e)
      {
         Trace.out("OSUserException...." + e.getMessage());
         throw new OperationException(e);
      }

   }

   protected void notifyUser(String subject, String msg, String[] toAddress) throws OperationException, EmailException
   {
      internalNotifyUser(subject, msg, toAddress);
   }

   private void internalNotifyUser(String subject, String msg, String[] toAddress) throws EmailException, OperationException
   {
      // No mail is sent in NOGI mode.
      if (m_isNOGIModeEnabled == true) {
         Trace.out("No GI mode. Return from here");
         return;
      }
    
      Trace.out("send emal notification to user...");
      for (String address : toAddress)
      {
         Trace.out("Address is..." + address);
      }
      String password = null;
      String mailServerAddress = null;
      String mailServerPort = null;

      Email email = null;
      try
      {
         EmailFactory mailfact = EmailFactory.getInstance();
         String container_mail_addr;
         // Any container type other than GHS reads the mail settings from the client.
         if (m_containerType != GHOperationCommonImpl.ContainerType.GHS)
         {
            Trace.out("Container is GHC...");
            container_mail_addr = m_ghc.getEmailAddress();
            mailServerAddress = m_ghc.getMailServerAddress();
            mailServerPort = m_ghc.getMailServerPort();
         }
         else
         {
            Trace.out("Container is GHS...");
            container_mail_addr = m_ghs.getEmailAddress();
            mailServerAddress = m_ghs.getMailServerAddress();
            mailServerPort = m_ghs.getMailServerPort();
         }
         Trace.out("Container Email address is..." + container_mail_addr);
         Trace.out("Container mail server address is..." + mailServerAddress);
         Trace.out("Container mail server port is..." + mailServerPort);

         // If the sender address, server or port is null or blank, the method returns without
         // sending and without an error.
         if (container_mail_addr == null || container_mail_addr.trim().length() == 0 || mailServerAddress == null || mailServerAddress.trim().length() == 0
               || mailServerPort == null || mailServerPort.trim().length() == 0)
         {
            return;
         }
         Trace.out("Getting email....");
         // The port must be a decimal integer. Integer.parseInt throws NumberFormatException,
         // which is not caught here.
         email = mailfact.getEmail("GRIDHOME", "@NOTIFICATION", mailServerAddress, Integer.parseInt(mailServerPort));

         Trace.out("START: Sending mail....");
         email.sendEmail(subject, msg, toAddress);
         Trace.out("END: Sending mail....");
      }
      catch (NotExistsException e)
      {
         // Unregistered notification credentials are only traced and never raised to the caller.
         Trace.out("Notification credentials was not registered for RHP");
      }
      catch (GridHomeServerException e)
      {
         throw new OperationException(e);
      }
      catch (GridHomeClientException e)
      {
         throw new OperationException(e);
      }
   }

   protected boolean isTargetCluster(String currCluster, String targetCluster)
   {
      Trace.out("current cluster = %s, target cluster = %s", new Object[] { currCluster, targetCluster });
      // The comparison ignores case. currCluster must be non-null.
      if (currCluster.equalsIgnoreCase(targetCluster))
      {
         return true;
      }
      return false;
   }

   private CRSCTLUtil getCRSCTLUtilObj(String nodeName, Version version, String homePath) throws OperationException
   {
      try
      {
         CRSCTLUtil crsutl = null;
         // A null node or the local host name counts as local. nodeName is then cleared, so the
         // crsctl queries that receive it run locally.
         if (nodeName == null || nodeName.equals((new Util()).getLocalHostName()))
         {
            nodeName = null;
            if (homePath == null)
            {
               // Reassigning homePath and version here changes only the locals. Callers still test
               // their own, possibly null, version afterwards.
               homePath = (new Util()).getCRSHome();
            }
            Trace.out("home path: " + homePath);

            if (version == null)
            {
               version = new Version();
            }
            Trace.out("cluster version:" + version.toString());
            Trace.out("local cluster");

            crsutl = new CRSCTLUtil(homePath);
         }
         else
         {
            // A remote node needs an explicit home and version. Without them this fails with
            // message 1069.
            if (homePath == null || version == null)
            {
               throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] { "BaseOp-getCRSCTLUtilObj-1" }));
            }
            Trace.out("home path: " + homePath);
            Trace.out("cluster version:" + version.toString());
            Trace.out("cluster node: " + nodeName);

            // Remote credentials are built only if a sudo user, root or auth plugin argument was
            // given. Otherwise crsctl runs without a RemoteUserInfo.
            if (getArgValue(GridHomeOption.SUDOUSER.toString()) == null && getArgValue(GridHomeOption.ROOT.toString()) == null
                  && getArgValue(GridHomeOption.AUTH_PLUGIN.toString()) == null)
            {
               crsutl = new CRSCTLUtil(homePath);
            }
            else
            {
               crsutl = new CRSCTLUtil(homePath, getRemoteUserInfo());
            }
         }

         return crsutl;
      }
      catch(CmdToolUtilException | InvalidArgsException | UtilException e)
      {
         Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
         throw new OperationException(e);
      }
   }
   
   public ClusterMode getClusterMode(String nodeName, Version version, String homePath) throws OperationException
   {
      Trace.out("Getting cluster mode");

      try
      {
         // The crsctl object is built before the version checks. Argument errors surface even when
         // the version alone decides the answer.
         CRSCTLUtil crsutl = getCRSCTLUtilObj(nodeName, version, homePath);

         // From 12.2 on the cluster is always reported as flex
         if (!Version.isPre122(version))
         {
            // The order matters: 12.2 and later is always FLEX, pre-12c has no mode (null), and
            // only 12.1 asks crsctl.
            return ClusterMode.FLEX;
         }

         if (Version.isPre12c(version))
         {
            return null;
         }

         // Ask crsctl for the cluster mode
         String modeStr = crsutl.getClusterMode(nodeName);
         return ClusterMode.getEnumMember(modeStr);
      }
      catch (CmdToolUtilException e)
      {
         Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
         throw new OperationException(e);
      }
   }

   public ClusterType getClusterType(String nodeName, Version version, String homePath) throws OperationException
   {
      Trace.out("Getting cluster type for node:" + nodeName + "at" + homePath);

      try
      {
         // Before 12.2 this returns null without calling crsctl.
         CRSCTLUtil crsutl = getCRSCTLUtilObj(nodeName, version, homePath);

         // No cluster type before 12.2
         if (Version.isPre122(version))
         {
            return null;
         }
         // Ask crsctl for the cluster type
         String typeStr = crsutl.getClusterType(nodeName);
         return ClusterType.getEnumMember(typeStr);
      }
      catch (CmdToolUtilException e)
      {
         Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
         throw new OperationException(e);
      }
   }
   
   public ClusterClassification getClusterClassification(String nodeName, Version version, String homePath) throws OperationException
   {
      Trace.out("Getting cluster class for node:" + nodeName + "at" + homePath);

      try
      {
         // Before 12.2 this returns null without calling crsctl.
         CRSCTLUtil crsutl = getCRSCTLUtilObj(nodeName, version, homePath);

         // No cluster classification before 12.2
         if (Version.isPre122(version))
         {
            return null;
         }
         // Ask crsctl for the cluster classification
         ClusterClassification clusterClass = crsutl.getClusterClassification(nodeName);
         Trace.out("ClusterClassification : " + clusterClass.toString());
         return clusterClass;
      }
      catch (CmdToolUtilException e)
      {
         Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
         throw new OperationException(e);
      }
   }

   protected String getRHPSClusterName() throws OperationException
   {
      try
      {
         // The server, or a run with no container, reads its own cluster name from the deploy
         // options. A client asks its server.
         if (isGHS() || m_noContainer)
         {
            return RHPDeployOptions.getInstance().getClusterName();
         }
         else
         {
            return m_ghc.getServerClusterName();
         }
      }
      catch (ClusterUtilException | GridHomeClientException e)
      {
         Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
         throw new OperationException(e);
      }
      catch (SoftwareModuleException e)
      {
         Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
         throw new OperationException(e);
      }
   }

   protected RemoteUserInfo getRemoteUserInfo() throws OperationException
   {
      RemoteUserInfo uinfo = null;
      try
      {
         String authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
         Trace.out("authPlugin " + authPlugin);
         
         // The IS_ODA_DEV check comes first, so when that variable is set it overrides any auth
         // plugin argument. The SUPERUSER_PASSWORD value is passed to RemoteUserInfo exactly as
         // given, with no decryption.
         if(System.getenv("IS_ODA_DEV")!=null){
        	  
        	 String sudouser = getArgValue(GridHomeOption.SUDOUSER.toString());
		     String sudopath = getArgValue(GridHomeOption.SUDOPATH.toString());
        	 uinfo = new RemoteUserInfo(sudouser, getArgValue(GridHomeOption.SUPERUSER_PASSWORD.toString()), sudopath);
        	 
         } else if (authPlugin == null)
         {
            // Without an auth plugin, the password argument must be present and is decrypted with
            // the server's encrypt key. A null or blank value fails with message 1373.
            String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
            CryptoUtil cu = new CryptoUtil();
            String encryptedPassword = getArgValue(GridHomeOption.SUPERUSER_PASSWORD.toString());
            if (encryptedPassword == null || encryptedPassword.trim().isEmpty())
               throw new OperationException(m_msgBndl.getMessage("1373", true));

            String decryptedPassword = cu.getDecryptedPassword(encryptKey, encryptedPassword);
            String sudouser = getArgValue(GridHomeOption.SUDOUSER.toString());
            String sudopath = getArgValue(GridHomeOption.SUDOPATH.toString());

            // With no sudo user, only the decrypted password is kept. Otherwise the sudo user and
            // sudo path are carried too, and the path may be null.
            if (sudouser == null)
               uinfo = new RemoteUserInfo(decryptedPassword);
            else
               uinfo = new RemoteUserInfo(sudouser, decryptedPassword, sudopath);
         }
         else if (authPlugin != null)
         {
            Trace.out("remote user info for " + authPlugin);
            RemotePluginUtil plugUtil =  new RemotePluginUtil();
            // sshkey allows up to 5 plugin arguments and restauth up to 6. Any other plugin keeps
            // RemotePluginUtil's own limit, which must be set before getPluginArgs parses
            // m_argsMap.
            if (authPlugin != null && authPlugin.equals("sshkey"))
            {
               Trace.out("setting optional args");
               plugUtil.setMaxArgs(MAX_ARGS_SIZE_SSHKEY_PLUGIN);
            }
            if (authPlugin != null && authPlugin.equals("restauth"))
            {
               Trace.out("setting optional args");
               plugUtil.setMaxArgs(MAX_ARGS_SIZE_RESTAUTH_PLUGIN);
            }
            HashMap<String, String> authArgsMap = plugUtil.getPluginArgs(m_argsMap);
            if (authPlugin.equals("rhpcauth") == true) {
                String ghcName = authArgsMap.get("client");
                // setupDynamicOps must run before the map lookup below. The returned ClientInfoMap
                // is dereferenced directly, so an entry for ghcName must exist by then.
                setupDynamicOps(ghcName);

                ClientInfoMap clientInfoMap = s_clientToClientInfosMap.get(ghcName);
                HashMap<String, String> ghcInfoMap = clientInfoMap.getGhcInfoMap();

                String plsnrHost = getParamValue(InternalParameter.PLSNRHOST.toString());
                String plsnrport = getParamValue(InternalParameter.PLSNRPORT.toString());
                String plsnrUID = getParamValue(InternalParameter.PLSNRUID.toString());
                // Example: host h1, port 8896 and no UID give "h1:8896". With UID u1 the result is
                // "h1:8896:u1".
                String plsnrHostPort = (plsnrUID == null)
                        ? (plsnrHost + ":" + plsnrport)
                        : (plsnrHost + ":" + plsnrport + ":" + plsnrUID);

                authArgsMap.put("parameters", m_paramsMap.toString());
                authArgsMap.put("arguments", m_argsMap.toString());
                authArgsMap.put("clientinfo", ghcInfoMap.get("clientinfo"));
                authArgsMap.put("dynamicopspath", ghcInfoMap.get("dynamicopspath"));
                authArgsMap.put("plsnrhostport", plsnrHostPort);
                // The client info and dynamic ops path are also stored as parameters, so later
                // steps can read them without this plugin map.
                setParameter(InternalParameter.RHPC_INFO.toString(), ghcInfoMap.get("clientinfo"));
                setParameter(InternalParameter.DYNAMIC_OPS_PATH.toString(), ghcInfoMap.get("dynamicopspath"));
                Trace.out("get remote user complete");
            } else if (authPlugin.equals("sshkey")) {
                String sshRetryTimeout = getSSHRetryTimeoutFromRHPPref();
                // The SSH retry timeout is added only when the preference is non-empty. Otherwise
                // the plugin's own default applies.
                if( sshRetryTimeout != null && sshRetryTimeout.length() > 0 ){
                    Trace.out("SSH retry timeout read from pref file is : "+sshRetryTimeout);
                    authArgsMap.put("ssh_retry_timeout",sshRetryTimeout);
                }
            }
            uinfo = new RemoteUserInfo(authPlugin, authArgsMap);
         }
         return uinfo;
      }
      catch (InvalidArgsException e)
      {
         Trace.out("InvalidArgsException occured while invoking the contructor of RemoteArgs: " + e.getMessage());
         String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REMOTE_USER_INFO_FAILED, true);
         throw new OperationException(errorMsg, e);
      }
      catch(GHCTLException e)
      {
         Trace.out("GHCTLException occured while invoking getPluginsArgs of RemotePlugin: " + e.getMessage());
         String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REMOTE_USER_INFO_FAILED, true);
         throw new OperationException(errorMsg, e);
      }
      catch (ExecException e)
      {
         Trace.out("ExecException occured while invoking the contructor of RemoteArgs: " + e.getMessage());
         String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REMOTE_USER_INFO_FAILED, true);
         throw new OperationException(errorMsg, e);
      }
      catch (CryptoUtilException e)
      {
         Trace.out(e.getMessage());
         String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REMOTE_USER_INFO_FAILED, true);
         throw new OperationException(errorMsg, e);
      }
      catch (GridHomeServerException e)
      {
         Trace.out(e.getMessage());
         String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REMOTE_USER_INFO_FAILED, true);
         throw new OperationException(errorMsg, e);
      }
      catch (SoftwareModuleException e)
      {
         Trace.out(e.getMessage());
         String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REMOTE_USER_INFO_FAILED, true);
         throw new OperationException(errorMsg, e);
      }
      catch (NotExistsException e)
      {
         Trace.out("exception " + e.getMessage());
         String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REMOTE_USER_INFO_FAILED, true);
         throw new OperationException(errorMsg, e);      	
      }
   }

   protected String insertIntoRHPSActiveOT() throws OperationException
   {
      String retVal = null;

      Trace.out("Entering insert into RHPS active operation table.");

      // A client forwards the insert to RHPS. The server inserts locally and turns failures into
      // exception output, so both paths pass through the same result check below.
      if (m_containerType == GHOperationCommonImpl.ContainerType.GHC)
      {
         retVal = invokeRHPS(ServerProxy.ServerMethod.INSERT_INTO_ACTIVE_OT);
      }
      else
      {
         ActiveOperationTable activeOT = ActiveOperationTable.getInstance(m_ghOpCommonImpl, m_msgBndl);
         try
         {
            activeOT.insertIntoActiveOT(parametersToString(), argumentsToString());

            Trace.out("Operation inserted into RHPS active operation table.");
            retVal = GridHomeActionResult.genSuccessOutput(new String[] {});
         }
         catch (ActiveOperationException e)
         {
            Trace.out("ActiveOperationException: " + e.getMessage());
            retVal = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
         }
         catch (OperationException e)
         {
            Trace.out("OperationException: " + e.getMessage());
            retVal = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
         }

      }

      // A null retVal skips the check: the operation is not marked as in the table, and null is
      // returned.
      if (retVal != null)
      {
         try
         {
            GridHomeActionResult result = new GridHomeActionResult(retVal);

            if (!result.isSuccess())
            {
               throw new OperationException(result.getAllOutputs());
            }

            Trace.out("Operation inserted into RHPS active operation table.");
            // The operation is marked as in the active table only after a successful result.
            setInRHPSActiveOT(true);
         }
         catch (GridHomeActionException e)
         {
            Trace.out("GridHomeActionException: " + e.getMessage());
            throw new OperationException(e);
         }
      }

      Trace.out("Exiting insertIntoRHPSActiveOT");
      return retVal;
   }
}
