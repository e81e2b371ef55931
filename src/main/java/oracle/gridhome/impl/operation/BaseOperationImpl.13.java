package oracle.gridhome.impl.operation;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.resources.PrGtMsgID;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

public class BaseOperationImpl implements BaseOperation {

  protected Repository m_repository;
  protected static final String UNDERSCORE = String.valueOf('_');
  
  /**
   * These caches are static, so all instances share them. They are keyed by client name and hold
   * the cache entry, its lock and the destination paths waiting to be deleted.
   */
  protected static ConcurrentHashMap<String, ClientInfoMap>    s_clientToClientInfosMap       = new ConcurrentHashMap<>();
  protected static ConcurrentHashMap<String, ReentrantLock>    s_clientInfoLockMap           = new ConcurrentHashMap<>();
  protected static ConcurrentHashMap<String, List<String> > s_rhpbootDirCleanupMap = new ConcurrentHashMap<>(); 
  
  private String m_dynOpsDestPath = null;
  private String m_dynOpsSetupNode = null;
  private Version m_dynOpsVer = null;
  
  /**
   * Sets up the dynamic operations for the given client and records
   * the setup in the client info cache
   * @param client
   * @throws OperationException
   */
  public void setupDynamicOps(String client) throws OperationException
  {
    // Does nothing unless isGHS() is true.
    if (!isGHS())
    {
      return;
    }

    
    Trace.out("client name : " + client );
    
    try
    {
      SiteFactory  sfact      = SiteFactory.getInstance(m_repository);
      Site         ghcSite    = sfact.fetchSite(client);
      String ghcVersionStr = ghcSite.getClusterVersion().toString();
      Trace.out("client version = " + ghcVersionStr);
      
      String hostname = ghcSite.getHostName();
      String port     = ghcSite.getPort();

      Trace.out("Hostname %s Port %s ", new Object[]{hostname, port});

      /*
       *  mapKeys: 
       *      dynamicopspath       : path of the RHPBoot snapShot 
       *      siteuser             : RHPC OS user used to create management file systems 
       *      clientinfo           : RHPC nodename, port and version, plus the client CRS home with rhpcauth auth type
       */
       
      HashMap<String, String>  ghcInfoMap = null;
      
      ClientInfoMap clientInfoMap = s_clientToClientInfosMap.get(client);
      if (null != clientInfoMap)
      {
        ghcInfoMap = clientInfoMap.getGhcInfoMap();
        if (ghcInfoMap != null)
        {
          String clientInfo = ghcInfoMap.get("clientinfo"); 
          String[] cInfoArr = clientInfo.split(",");
          String rhpc_hostname = cInfoArr[0];
          String client_info_port = cInfoArr[1];
          Trace.out("m_hostname : " + rhpc_hostname );
        
          
          // The host and port are first compared without the lock, so the common unchanged case
          // costs no locking; any change is re-read and applied under the per-client lock.
          if( !rhpc_hostname.equals(hostname) || !client_info_port.equals(port))
          { 
             // The lock exists whenever a cache entry exists, because entries are only put after
             // the lock for that client has been created below.
             Lock lck = s_clientInfoLockMap.get(client);
             lck.lock();
             try
             {
               // Re-read under the lock, since another thread may already have removed or
               // rewritten this client's entry after the unlocked check.
               clientInfoMap = s_clientToClientInfosMap.get(client);
               ghcInfoMap = (clientInfoMap == null) ? null : clientInfoMap.getGhcInfoMap();
               if (ghcInfoMap != null)
               {
                 clientInfo = ghcInfoMap.get("clientinfo");
                 cInfoArr = clientInfo.split(",");
                 rhpc_hostname = cInfoArr[0];
                 // A new host makes the old copy unusable, so it is deleted and the cache entry
                 // dropped; the block below then rebuilds it from scratch.
                 if( !rhpc_hostname.equals(hostname ))
                 {
                   Trace.out("clean up dynamicops");
                   cleanupDynamicOpsInternal(client,clientInfoMap.getIsRhpcAuth(),false);
                   Trace.out("clearing clientinfo and dynamic path %s  ", client);
                   s_clientToClientInfosMap.remove(client);
                 }
                 else if( !client_info_port.equals(port))
                 {
                   Trace.out("updating the RHPC port info in the client info map");
                 
                   // Only a port change, so only field 1 is rewritten; version and any CRS home
                   // keep their places. For example "h1,p1,v" becomes "h1,p2,v".
                   cInfoArr[1] = port;
                   ghcInfoMap.remove("clientinfo");
                   ghcInfoMap.put("clientinfo", Utils.strArrToString(cInfoArr, ","));
                   
                   clientInfoMap.setGhcInfoMap(ghcInfoMap);
                   s_clientToClientInfosMap.remove(client);                  
                   s_clientToClientInfosMap.put(client,clientInfoMap);
                   Trace.out("updated the RHPC port");
                 }
               }
             }
             finally
             {
                lck.unlock(); 
             }
           }
         }
                 
       }
       // Double-checked creation under the class monitor, so two first calls for the same client
       // cannot install different locks.
       if(s_clientInfoLockMap.get(client) == null)
       {
          // acquired for one time per client - isolated generation of lock 
          synchronized(BaseOperationImpl.class)
          {
            if(s_clientInfoLockMap.get(client) == null)
            {
              s_clientInfoLockMap.put(client, new ReentrantLock());
            }
          }
       }
         
       Lock lck = s_clientInfoLockMap.get(client);
       lck.lock();
       try
       {
         // Re-read under the lock, because the entry may have been removed above by this thread or
         // by a concurrent cleanup.
         clientInfoMap = s_clientToClientInfosMap.get(client);
         if(clientInfoMap == null)
         {
           clientInfoMap = new ClientInfoMap();
           s_clientToClientInfosMap.put(client, clientInfoMap);
         }
         
         boolean isRhpcAuth = false;
         
         String authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
         if (authPlugin != null && authPlugin.equals("rhpcauth"))
         {
           isRhpcAuth = true;
         }
         
         ghcInfoMap = clientInfoMap.getGhcInfoMap();
         // Only the first operation for a client copies the boot snapshot; later ones reuse the
         // node and path held in the cache.
         if(ghcInfoMap == null)
         {
           setupDynamicOpsInternal(client);
           Trace.out("dynamicOps set up complete " + m_dynOpsDestPath);
         
           Trace.out("create the client info map");
         
           ghcInfoMap = new HashMap<>();
           // The clientinfo layout is "host,port,version", and rhpcauth adds a fourth field with
           // the client CRS home. Other code splits on commas by these positions.
           String clientInfo = hostname + "," + port + ","+ ghcVersionStr;
          
           if (isRhpcAuth)
           {
             clientInfo += "," + (getClusterInfo(client, true)).getCRSHome();
           }
          
           Trace.out("Hostname %s Port %s ghcVersion %s",
                      new Object[]{hostname, port, ghcVersionStr});

           ghcInfoMap.put("clientinfo", clientInfo);
           ghcInfoMap.put("siteuser", ghcSite.getCRSUser());
           ghcInfoMap.put("dynamicopspath",m_dynOpsDestPath);
          
           clientInfoMap.setGhcInfoMap(ghcInfoMap);
           clientInfoMap.setIsRhpcAuth(isRhpcAuth);
           Trace.out("updated the client info map");        
         }
         else
         { 
           Trace.out("dyn ops already set");
           String[] clientInfoArr = ghcInfoMap.get("clientinfo").split(",");
           m_dynOpsSetupNode  = Utils.convertToCSSNodeName(clientInfoArr[0]);
           m_dynOpsDestPath   = ghcInfoMap.get("dynamicopspath");
         }
        
         // A setup made without rhpcauth is extended when a later call uses it. The snapshot is
         // copied again to the cached path and the CRS home is appended once, guarded by the flag
         // set below.
         if (!clientInfoMap.getIsRhpcAuth() && isRhpcAuth)
         {
           Trace.out("dynamicops setup for rhpcauth");
           setupDynamicOpsRhpcAuth(client, ghcInfoMap);
         
           Trace.out("Update clientInfo to include client CRS home path");
          
           String clientInfo = ghcInfoMap.get("clientinfo");
           clientInfo += "," + (getClusterInfo(client, true)).getCRSHome();
           ghcInfoMap.put("clientinfo", clientInfo);
           clientInfoMap.setIsRhpcAuth(true);
         }
        
         // Each operation registers its UID here. Teardown in cleanupDynamicOpsSetup waits until
         // every registered UID has been removed.
         String strUID = getParamValue(InternalParameter.GHOP_UID.toString());
         clientInfoMap.addCdmUID(strUID);
         Trace.out("Added UID " + strUID + " to clientInfoMap with client:" + client);
         
       }
       finally
       {
         Trace.out("unlock the thread for client " + client);
         lck.unlock();
       }
    }
    catch (SiteException | RepositoryException | EntityNotExistsException  se )
    {
      Trace.out("Found exception " + se.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
          .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
      throw new OperationException(errorMsg, se);
    }
  }
  
  private void setupDynamicOpsRhpcAuth(String client, Map<String, String> ghcInfoMap) throws OperationException
  {
    String dynSnapName = null;
    try
    {  
      String[] clientInfoArr = ghcInfoMap.get("clientinfo").split(",");
      String rhpcHost = Utils.convertToCSSNodeName(clientInfoArr[0]);
      Version ghcVersion = Version.getVersion(clientInfoArr[2]);
        
      // The snapshot name is the client name, an underscore and a 14-digit timestamp, so it is
      // unique per client per second.
      dynSnapName = client + UNDERSCORE + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
      
      String dynOpsSrcPath = createRHPBootSnapshot(dynSnapName, 1, ghcVersion);
      
      Trace.out("created RHP boot snapshot");
      Trace.out("dynOpsSrcPath:%s rhpcHost:%s ghcVersion:%s m_dynOpsDestPath:%s client:%s", new Object[]{dynOpsSrcPath,
                rhpcHost, clientInfoArr[2], m_dynOpsDestPath, client});
      
      setArgument(GridHomeOption.SOURCE_DIR.toString(), dynOpsSrcPath);
      setArgument(GridHomeOption.DEST_DIR.toString(), m_dynOpsDestPath);
      setArgument(GridHomeOption.NODE.toString(), rhpcHost);
      
      setArgument(GridHomeOption.CLIENT.toString(), client);
      setParameter(InternalParameter.COPY_AS_USER.toString(), ghcInfoMap.get("siteuser"));
      setParameter(InternalParameter.IS_DIRECT_TRANSFER.toString(), "TRUE");
      
      transferDir(true);
      
    }
    catch (ConfigurationException e)
    {
      throw new OperationException(e);
    }
    finally
    {
      // A null name means the failure came before a snapshot was created, so there is nothing to
      // delete. Deletion errors are only traced.
      if (dynSnapName != null)
      {
        try
        {
          Trace.out("Delete the RHP Boot snapshot, as its use is over");
          deleteRHPBootSnap(dynSnapName);
        }
        catch (OperationException oe)
        {
          Trace.out("Failed to dlete snapshot %s with message %s . Ignored.", new Object[]{dynSnapName, oe.getMessage()});
        }
      }
    }
  }
  
  public void setupDynamicOpsInternal(String client) throws OperationException
  {
    if (!isGHS())
    {
      return;
    }
    
    String dynSnapName = null;
    String prevGHCNode = null;
    String prevDynOpsDestPath = null; 

    try
    {
      Site site = SiteFactory.getInstance(m_repository).fetchSite(client);

      // capture the version 
      Version siteVer = site.getClusterVersion();      
      
      String rhpcHost = Utils.convertToCSSNodeName(site.getHostName());
      // The node name comparison ignores case. The same node and version means the existing copy
      // is still valid.
      if(null != m_dynOpsSetupNode && m_dynOpsVer != null && m_dynOpsSetupNode.equalsIgnoreCase(rhpcHost) && siteVer.equals(m_dynOpsVer))
      {
        // same node ... system name same .versions same so no need to change the settings - Do nothing
        return;
      }
      
      // The node or version changed, so the previous destination path is kept for removal in the
      // finally block.
      if(null != m_dynOpsSetupNode && m_dynOpsVer != null && (!m_dynOpsSetupNode.equalsIgnoreCase(rhpcHost) || !siteVer.equals(m_dynOpsVer)))
      {
        // rhpc hostname or version is changed. capture the previous setup to be cleaned up in finally
        Trace.out("cleanup previous dyanmicops setup");
        prevGHCNode = rhpcHost;
        prevDynOpsDestPath = m_dynOpsDestPath;
      }
      
      dynSnapName = client + UNDERSCORE + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
      
      Integer snapSize = 1;
      String dynOpsSrcPath = createRHPBootSnapshot(dynSnapName, snapSize, siteVer);
      
      Trace.out("created RHP boot snapshot");
      
      // No separator is placed between "rhpboot" and the snapshot name. For temp location T and
      // snapshot c1_<stamp>, the path is T/rhpbootc1_<stamp>.
      String dynOpsDestPath = getTempLocation()  + File.separator + "rhpboot"  + dynSnapName;
      String dynOpsSetupNode = rhpcHost;
      
      Trace.out("rhpc host is : " + dynOpsSetupNode);
      
      String owner = site.getCRSUser();
      
      Trace.out("Calling transferDir to node %s as user %s to dir %s", new Object[]{dynOpsSetupNode, owner, dynOpsDestPath});
      
      setArgument(GridHomeOption.SOURCE_DIR.toString(), dynOpsSrcPath);
      setArgument(GridHomeOption.DEST_DIR.toString(), dynOpsDestPath);
      setArgument(GridHomeOption.NODE.toString(), dynOpsSetupNode);
      setArgument(GridHomeOption.CLIENT.toString(), client);
      
      setParameter(InternalParameter.COPY_AS_USER.toString(), owner);
      String authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
      // With rhpcauth no target node list is passed for the copy.
      if (authPlugin == null || !authPlugin.equals("rhpcauth"))
      {
          setParameter(InternalParameter.COPY_TO_NODES.toString(), dynOpsSetupNode);
      }
      setParameter(InternalParameter.IS_DIRECT_TRANSFER.toString(), "TRUE");
      // SKIPCOPY is taken out so that this copy always happens, then put back after the transfer
      // so the caller's own steps still see it.
      String skipcopystr = getArgValue(GridHomeOption.SKIPCOPY.toString());
      
      boolean isSkipcopy = (skipcopystr !=null);
      
      // always copy this dynamicops 
      removeArgument(GridHomeOption.SKIPCOPY.toString());

      transferDir(true);
      
      if (authPlugin != null && authPlugin.equals("rhpcauth"))
      {
        removeArgument(GridHomeOption.CLIENT.toString());
      }
      
      if (isSkipcopy)
      {
        Trace.out("setting back skip copy");
        setArgument(GridHomeOption.SKIPCOPY.toString(), skipcopystr);
      }
      // These fields change only after a successful transfer. A failure leaves the previous setup
      // recorded.
      m_dynOpsDestPath    = dynOpsDestPath;
      m_dynOpsSetupNode   = dynOpsSetupNode;
      m_dynOpsVer         = siteVer; 
    }
    catch (SiteException | RepositoryException | EntityNotExistsException se)
    {
      Trace.out("Found exception " + se.getMessage());
      throw new OperationException(se);
    }
    finally
    {
      if (dynSnapName != null)
      {
        try
        {
          Trace.out("Delete the RHP Boot snapshot, as its use is over");
          deleteRHPBootSnap(dynSnapName);
        }
        catch (OperationException oe)
        {
          Trace.out("Failed to delete snapshot %s with message %s . Ignored.", new Object[]{dynSnapName, oe.getMessage()});
          // Ignored - Cleanup should not fail back end operation
        }
      }
      
      if (null != prevGHCNode)
      {
        try
        {
          // delete the dir on previous GHC node
          Trace.out("cleanup %s on %s", new Object[]{prevDynOpsDestPath, prevGHCNode});
          ArrayList<String> argList = new ArrayList<>(Arrays.asList(prevDynOpsDestPath, prevGHCNode));
          
          dynamicOps(client,m_dynOpsDestPath, "deleteDir", argList);
        }
        catch (OperationException e)
        {
          Trace.out("Failed to delete directory %s on node %s, Ignored." , new Object[]{prevDynOpsDestPath, prevGHCNode});
        }
      }
    }
  }
  
  public void cleanupDynamicOpsInternal(String ghcClient, boolean isRhpcAuthSetup, boolean isForced)
  {
    
    // An empty or null client falls back to the CLIENT argument.
    if(ghcClient == null || ghcClient.isEmpty() )
    {
      ghcClient = getArgValue(GridHomeOption.CLIENT.toString());
    }
    
    if(ghcClient == null)
    {
      Trace.out("client is null. return");
      return;
    }
    
    // An instance that did not perform the setup itself recovers the node and path from the shared
    // cache.
    if(m_dynOpsDestPath == null || m_dynOpsSetupNode == null )
    {
      ClientInfoMap clntInfoMap = s_clientToClientInfosMap.get(ghcClient);
      HashMap<String, String> ghcInfoMap = null;
      
      if (null != clntInfoMap)
      {
        ghcInfoMap = clntInfoMap.getGhcInfoMap();
        if(ghcInfoMap != null)
        {
          String[] clientInfoArr = ghcInfoMap.get("clientinfo").split(",");
          m_dynOpsSetupNode   = Utils.convertToCSSNodeName(clientInfoArr[0]);
          m_dynOpsDestPath    = ghcInfoMap.get("dynamicopspath");
          Trace.out("dynamicops path: %s and node: %s from client info", new Object[]{m_dynOpsDestPath, m_dynOpsSetupNode});
        }
      }
    }
      
    if (m_dynOpsDestPath != null) 
    {
      try
      {
        // A forced cleanup only queues the path. It is deleted on the next unforced cleanup of the
        // same client. The finally block still clears the fields on this return.
        if(isForced)
        {
          List<String> dynOpsDestPathList = s_rhpbootDirCleanupMap.get(ghcClient);
          if (dynOpsDestPathList == null)
          {
            dynOpsDestPathList = new ArrayList<>() ;
          }
          // For lazy cleanup, insert at the end
          Trace.out("saving %s to delete later", m_dynOpsDestPath);
          dynOpsDestPathList.add(m_dynOpsDestPath);
          s_rhpbootDirCleanupMap.put(ghcClient, dynOpsDestPathList);
          return;
        }

        String nodes = m_dynOpsSetupNode;
        //connect to client and get the nodes
        if (isRhpcAuthSetup) 
        {
          Trace.out("delete dynamicOps for rhpauth");
          nodes = "";
          ClusterInfoOperationImpl cInfoOpImpl = getClusterInfo(ghcClient,true);
          List<String> clientNodes = cInfoOpImpl.getClusterNodes();
          
          for(String node : clientNodes) {
            nodes += node;
            nodes += ",";
          }
          
          // This drops the trailing comma left by the loop.
          nodes = nodes.substring(0, nodes.length()-1);
        }
        
        Trace.out("node : " + nodes);

        ArrayList<String> argList = null;
        List<String> dynOpsDestPathList = s_rhpbootDirCleanupMap.get(ghcClient);
        // Queued paths are deleted before the current one, and the queue is dropped only after all
        // of them succeed. If one deletion throws, the rest of the queue and the current path are
        // skipped.
        if(dynOpsDestPathList != null && !dynOpsDestPathList.isEmpty())
        {
          for(String dynOpsDestPath : dynOpsDestPathList) {
            Trace.out("deleting %s on nodes %s", new Object[]{dynOpsDestPath, nodes});
            argList = new ArrayList<>(Arrays.asList(dynOpsDestPath, nodes));
            dynamicOps(ghcClient, m_dynOpsDestPath, "deleteDir", argList);
          }
          s_rhpbootDirCleanupMap.remove(ghcClient);
        }
        
        argList = new ArrayList<>(Arrays.asList(m_dynOpsDestPath, nodes));
        Trace.out("deleting the %s on %s", new Object[]{m_dynOpsDestPath, nodes});
        dynamicOps(ghcClient, m_dynOpsDestPath, "deleteDir", argList);
      }
      catch (OperationException e)
      {
        // Cleanup failures are only traced so they never fail the calling operation.
        Trace.out("Caught exception during dynamicOps cleanup ..%s  Ignore"+e.getMessage());
      }
      finally
      {
        // These fields are cleared on every exit, so the next setup on this instance starts fresh.
        m_dynOpsDestPath    = null;
        m_dynOpsSetupNode   = null;
        m_dynOpsVer         = null;
      }
    }return;
  }
  
  public void cleanupDynamicOpsSetup(String ghcName) 
  {
    cleanupDynamicOpsSetup(ghcName,false);
  }
  
  public void cleanupDynamicOpsSetup(String ghcName, boolean isForced)
  {
    if(!isGHS())
    {
       return;
    }
    
    // Without a client name it is taken from the CLIENT argument. Failing that, it comes from the
    // site of the first working copy given, in the order WORKINGCOPY, NEWWORKINGCOPY,
    // DESTWORKINGCOPY.
    if (ghcName == null || ghcName.isEmpty())
    {
      
      String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
      ghcName = getArgValue(GridHomeOption.CLIENT.toString());
      String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
      String dstName = getArgValue(GridHomeOption.DESTWORKINGCOPY.toString());
      
      try
      {
        if(ghcName == null && (wcName != null || pwcName != null || dstName != null))
        {
          WorkingCopy wc = null;
          WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
          
          if(wcName != null)
          {
            wc = wcfact.fetchWorkingCopy(wcName);
          } else if(pwcName != null) {
            wc = wcfact.fetchWorkingCopy(pwcName);
          } else if (dstName != null) {
             wc = wcfact.fetchWorkingCopy(dstName);
          }
          
          ghcName = wc.getSiteName();
          Trace.out("ghcName:" + ghcName);
        }
      } 
      catch (RepositoryException | EntityNotExistsException | WorkingCopyException e)
      {
        // A failed lookup ends the cleanup quietly through the null check below.
        Trace.out("Exception :" + e.getMessage());
        ghcName = null;
      }
    }
    
    if(ghcName == null)
    {
      Trace.out("client is null. return");
      return;
    }   
    
    String strUID = getParamValue(InternalParameter.GHOP_UID.toString());
    Trace.out("strUID "+strUID);
    
    ClientInfoMap clientInfoMap = s_clientToClientInfosMap.get(ghcName);
    
    if(clientInfoMap == null)
    {
      Trace.out("clientInfoMap null return");
      return;
    }
          
    // Removes only this operation's own UID. Other operations still holding the setup keep it
    // alive.
    if(strUID != null && !clientInfoMap.isCdmUIDListEmpty() && clientInfoMap.containsUID(strUID))
    {
      Trace.out("remove the uid "+strUID);
      clientInfoMap.removeCdmUID(strUID);
      Trace.out("updated the client info");
    }
 
    // Teardown happens when no UIDs remain or when forced.
    if( isForced || clientInfoMap.isCdmUIDListEmpty())
    {
      Lock lck = s_clientInfoLockMap.get(ghcName);
      lck.lock();
      try
      {
        // This is checked again under the lock, since a concurrent setup may have added a UID or
        // removed the entry meanwhile.
        clientInfoMap = s_clientToClientInfosMap.get(ghcName);
        if (clientInfoMap != null&& (clientInfoMap.isCdmUIDListEmpty() || isForced))
        {
          Trace.out("clean up dynamicops");
          cleanupDynamicOpsInternal(ghcName, clientInfoMap.getIsRhpcAuth(), isForced);
      
          Trace.out("removing the clientinfo from the cache for client  %s  ", ghcName);
          s_clientToClientInfosMap.remove(ghcName);
        }
      }
      finally
      {
        lck.unlock();
      }
    }
  }
  
  private void setTargetClusterParam() throws OperationException
  {
    String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString()); 
    // The target cluster is set only for the move and upgrade verbs.
    if(verb.equals("move") || verb.equals("upgrade"))
    {
      String clusterName = getTargetCluster();
      Trace.out("Target Cluster Name: " + clusterName);
      setParameter(InternalParameter.TARGET_CLUSTER.toString(), clusterName);
    }
  }
}
