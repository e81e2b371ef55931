package oracle.gridhome.impl.swhome;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.SRVMHELPERUtil;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;

public class OracleDBHomeImpl extends OracleHomeImpl implements OracleDBHome
{
  // Progress listener
  protected ProgressListener m_plsnr = null;

  /**
   * Matched as a substring of exception messages to recognise an unsupported SQL execution.
   */
  private static final String PRGH1013 = "PRGH-" + PrGhMsgID.EXEC_SQL_NOTSUPPORTED.getID();
  private static final String FSEP = System.getProperty("file.separator");

  /**
   * Maps a destination home plus its sorted node list to the lock that serializes copyWCConfig
   * calls for that pair within this JVM.
   */
  protected static ConcurrentHashMap<String,ReentrantLock> s_sharedPathMap = new ConcurrentHashMap<String,ReentrantLock>();

  /*
   *This moves the databases to a new home. 
   */
  public void moveWCDatabases(String srcHome, String destHome, String username, String nonrollingFlag, boolean isShared, Version srcVer) throws SoftwareHomeException
  {
    String dbN = "";
    try
    {
      // When isPre112 is false, the whole move is delegated to the root helper on the local node
      // only; otherwise each database is moved one by one.
      if (!Version.isPre112(srcVer)) {
        String cmd = "-moveDatabases";
        // Any non-null nonrollingFlag, whatever its value, makes the move non-rolling.
        String rollingFlag = (nonrollingFlag != null) ? "false" : "true";
        String[] cmdArgs = {cmd, srcHome, destHome, rollingFlag};
        List<String> localNodeList = new ArrayList<String>();
        String localHostName = (new Util()).getLocalHostName();
        localNodeList.add(localHostName);
        SuperUserCmd su = new SuperUserCmd();
        su.submit(username, localNodeList, "GH_SRVMHELPER", cmdArgs, m_plsnr);
      } else {

	      DatabaseFactory df = DatabaseFactory.getInstance();
	      Map<String, LinkedList> dbInfos = df.getDatabaseInfos();
	      boolean isPre12c = false;
	      StringBuffer dbs = new StringBuffer();
	      String srcHomeCanonicalPath = new File(srcHome).getCanonicalPath();

	      if (dbInfos.size() != 0)
	      {
	        for (String dbName : dbInfos.keySet())
	        {
	          // Kept for the error message; it stays empty if the failure happens before the loop
	          // starts.
	          dbN = dbName;
	          LinkedList infos = dbInfos.get(dbName);
	          // only databases running from the source home are moved
	          if(new File((String)infos.getFirst()).getCanonicalPath().equals(srcHomeCanonicalPath))
	          {
	            dbs.append(dbName + ",");
	            try
	            {
	              moveDatabase(srcHome, destHome, dbName, username, nonrollingFlag, isShared, srcVer);
	            }
	            catch (SoftwareHomeException se)
	            {
	              // A PRGH-1013 failure does not abort the loop; those databases are handled
	              // together by the patch check after it.
	              if (se.getMessage().contains(PRGH1013))
	              {
	                isPre12c = true;
	                continue;
	              }
	              else
	              {
	                throw se;
	              }
	            }
	          }
	        }
	        if (isPre12c)
	        {
	          // if there is pre12c dbs, check if there is pre12c patchset installed
	          dbs.deleteCharAt(dbs.length() - 1);
	          checkPre12cPatches(srcHome, destHome, username, dbs.toString(), srcVer);
	        }
	      }
      }
    }
    catch(IOException | DatabaseException | NotExistsException | UtilException | PatchHomeException e)
    {
    	Trace.out("Exception: " + e.getMessage());
      throw new SoftwareHomeException(e, PrGhMsgID.CREATE_DB_FAILED, dbN, destHome);
    }
    catch(SoftwareModuleException e)
    {
    	Trace.out("Software Module Exception: " + e.getMessage());
    	throw new SoftwareHomeException(e, PrGhMsgID.CREATE_DB_FAILED, dbN, destHome);
    }
  }

  public void copyWCConfig(String srcHome, String destHome, String username, Version dbVer, boolean isSrcShared, 
      boolean isDstShared, String dbName) throws SoftwareHomeException
  {
    // No base homes and not a roo home; shared flags choose between all active nodes and the local
    // node.
    copyWCConfig(srcHome, destHome, null, null, username, dbVer, isSrcShared, isDstShared, dbName, false);
  }

  public void copyWCConfig(String srcHome, String destHome, String srcBaseHome, String destBaseHome, String username, Version dbVer, 
                           boolean isSrcShared, boolean isDstShared, String dbName, boolean isRooHome) throws SoftwareHomeException
  {    
    List<String> srcNodeList = null;
    String dstNodeNames = null;

    StringBuilder sb = null;
    String[] nodesArr  = null;

    try
    {
      if (!isDstShared)
      {
        nodesArr = (new ClusterUtil()).getActiveNodes();
        for (String node : nodesArr)
        {
          // Joins the active nodes with commas, e.g. [n1, n2] gives "n1,n2"; the result is only
          // traced.
          if (null == sb) 
          {
            sb = new StringBuilder(node);
          }
          else
          {
            sb.append("," + node);
          }
        }

        dstNodeNames = sb.toString();
      }
      else
      {
        dstNodeNames = (new Util()).getLocalHostName();
      }      

      // A shared source home is reachable from the local node alone, so only that node is used.
      if (!isSrcShared)
      {
        nodesArr = (new ClusterUtil()).getActiveNodes();
        srcNodeList = Arrays.asList(nodesArr);
      }
      else
      {
        srcNodeList = new ArrayList<String>();
        String localHostName = (new Util()).getLocalHostName();
        srcNodeList.add(localHostName);
      }   

      Trace.out("source nodes for copyWCConfig: " + srcNodeList.toString());
      Trace.out("destination nodes for copyWCConfig: " + dstNodeNames);
      copyWCConfig(srcHome, destHome, srcBaseHome, destBaseHome, username, dbVer, srcNodeList, dbName, isRooHome);
    }
    catch(UtilException | ClusterUtilException e)
    {
      throw new SoftwareHomeException(e, PrGhMsgID.GET_LOCAL_NODE_FAILED);
    }
  }

  public void copyWCConfig(String srcHome, String dstHome, String userName, Version dbVer, List<String> nodes, String dbName)
  throws SoftwareHomeException
  {
    copyWCConfig(srcHome, dstHome, null, null, userName, dbVer, nodes, dbName, false);
  }

  public void copyWCConfig(String srcHome, String dstHome, String srcBaseHome, String dstBaseHome, String userName, Version dbVer, 
                           List<String> nodes, String dbName, boolean isRooHome) throws SoftwareHomeException
  {   
    SRVMHELPERUtil srvmhlputil = null;
    String localhost = null;        
    StringBuilder sb = null;
    String[] nodesArr  = null;
    SuperUserCmd sCmd = null;
    String cmd = null;
    String hostAndPort = null;
    String srcPath = srcHome + FSEP;
    String dstPath = dstHome + FSEP;
    ReentrantLock lock = null;
    // Sorts the caller's list in place so the key does not depend on node order; nodes must be
    // non-null and allow set().
    Collections.sort(nodes);
    // For example, dstHome "/u01/db" with nodes [n2, n1] gives the key "/u01/db_n1_n2".
    String dstHomeNodeKey = dstHome + "_" + String.join("_", nodes);

    // On Windows the database configuration directory is "database"; elsewhere it is "dbs".
    String dbDir = "dbs"; 
    if (GHCommonUtils.isWindows())
    {
      dbDir = "database"; 
    }

    srcPath = srcPath + dbDir;
    dstPath = dstPath + dbDir;

    Trace.out("dstHomeNodeKey : " + dstHomeNodeKey);
    try
    {

      boolean localModeRHPS = false;
      GridHomeFactory ghFact = GridHomeFactory.getInstance();
      // Local mode without a container, run by a user other than the CRS user, skips all external
      // job file handling below.
      if ((ghFact.getRHPMode() == GridHomeFactory.RHPMode.LOCAL) && (!(ghFact.isRHPSLocalPresentWithContainer())) && (!(new Util()).getCurrentUser().equals((new Util()).getCRSUser())))
        localModeRHPS = true;
 
       // A second check under the class monitor ensures two threads racing on a new key end up
       // sharing one lock instead of each installing its own.
       if (s_sharedPathMap.get(dstHomeNodeKey) != null) {  
         Trace.out("operation is in progress for dstDBHome : " + dstHome);
         lock = s_sharedPathMap.get(dstHomeNodeKey);
       } else {
         synchronized(OracleDBHomeImpl.class) {
           if (s_sharedPathMap.get(dstHomeNodeKey) == null) {
             lock = new ReentrantLock();
             s_sharedPathMap.put(dstHomeNodeKey, lock);
           } else
             lock = s_sharedPathMap.get(dstHomeNodeKey);
         }
       }

      if (lock != null) 
        lock.lock();

      cmd = "copyDBS";
      // Format is host:port, with the operation id appended when present, e.g. "h1:8896:op7";
      // m_plsnr must be set before this call.
      if (m_plsnr.getListenerOpUID() != null) {
        hostAndPort = m_plsnr.getListenerHost() + ":" + Integer.toString(m_plsnr.getListenerPort()) +
          ":" + m_plsnr.getListenerOpUID();
      } else {
        hostAndPort = m_plsnr.getListenerHost() + ":" + Integer.toString(m_plsnr.getListenerPort());
      }

      sCmd = new SuperUserCmd();
      ClusterCmd clusterCmd = new ClusterCmd();
      String targetPath = (dstBaseHome != null) ? dstBaseHome : dstHome;
      targetPath = targetPath + GHConstants.EXTERNAL_JOB_PATH;
      String sourcePath = (srcBaseHome != null) ? srcBaseHome : srcHome;
      sourcePath = sourcePath + GHConstants.EXTERNAL_JOB_PATH ;

      Trace.out("sourcePath: " + sourcePath + " targetPath: " + targetPath);
      List<String> validNodes = new ArrayList<String>();

      // remove the external job defination file when source and target file is not same.
      if (!sourcePath.equals(targetPath) && !localModeRHPS) {
        // Only nodes that already hold the source job definition file get the old target file
        // removed and, later, the copy and chown.
        for (String node: nodes) {
          Trace.out("Verify if file: " + sourcePath + " exists at node: " + node);
          if (clusterCmd.fileExists(node, sourcePath)) {
             validNodes.add(node);
          } else {
            continue;
          }
        }

        Trace.out("valid Nodes to copy: " + validNodes);
        // On Windows the file is removed directly; elsewhere it is root-owned, so removal goes
        // through the root helper.
        if  (!validNodes.isEmpty() && GHCommonUtils.isWindows()) {
          Trace.out("Remove old file: " + targetPath + " at nodes: " + validNodes);
          clusterCmd.removeFileFromNodes(validNodes.toArray(new String[0]), targetPath);
        } else if (!validNodes.isEmpty()) {
          // remove root owned file
          Trace.out("Remove root owned file: " + targetPath + " at nodes: " + validNodes);
          String rmCmdArgs[] = {"removeFiles", targetPath, "NOT_SPECIFIED"};
          sCmd.submit("root", validNodes, "GH_SRVMHELPER", rmCmdArgs);
        }
      }

      if (dbName != null)
      {
       String[] cmdArgs = null;
       Trace.out("srcPath " + srcPath + "  dstPath " + dstPath);
       // For a roo home both base homes are passed, with the literal "null" standing in for an
       // absent one.
       if (isRooHome) {
         cmdArgs = new String[]{cmd, srcPath, dstPath, hostAndPort, dbName,
                                srcBaseHome == null ? "null" : srcBaseHome, dstBaseHome == null ? "null" : dstBaseHome};
       } else {
         cmdArgs = new String[]{cmd, srcPath, dstPath, hostAndPort, dbName};
       }
       sCmd.submit(SuperUserCmd.GH.SRVMHELPER, userName, nodes, cmdArgs, null);
      }
      else
      {
       String[] cmdArgs = null;
       if (isRooHome) {
         cmdArgs = new String[]{cmd, srcPath, dstPath, hostAndPort, 
                                srcBaseHome == null ? "null" : srcBaseHome, dstBaseHome == null ? "null" : dstBaseHome};
       } else {
         cmdArgs = new String[]{cmd, srcPath, dstPath, hostAndPort};
       }
       sCmd.submit(SuperUserCmd.GH.SRVMHELPER, userName, nodes, cmdArgs, null);
      } 

      // if source and target path is not same and external job file is successfully copy at valid nodes, 
      // then copied external jobb defination yml file should be root owned as it was root owned file.
      if (!sourcePath.equals(targetPath) && !validNodes.isEmpty() && !localModeRHPS) {
        String crsHome = RHPDeployOptions.getInstance().getCRSHome();
        RhphelperAdminUtil adminHelper = new RhphelperAdminUtil(crsHome, userName, false, new Version());
        adminHelper.copyConfFiles(srcHome, dstHome, srcBaseHome, dstBaseHome, validNodes);
        if (!GHCommonUtils.isWindows())
        {
          Trace.out("Change ownership to root for file: " + targetPath + " at nodes: " + validNodes);
          String[] cmdArgs = {"root", targetPath};
          sCmd.submit("root", validNodes, "GH_Chowner", cmdArgs);
        }
      }    
    }

    catch (AdminHelperException | NotExistsException | UtilException | CmdToolUtilException | ClusterException e)
    {
      Trace.out(e);
      // Error paths name the base homes for a roo home when they are given, otherwise the dbs or
      // database directories.
      throw new SoftwareHomeException(e, PrGhMsgID.FILE_TRANSFER_FAILED, 
                                      ((isRooHome && srcBaseHome != null) ? srcBaseHome : srcPath), 
                                      ((isRooHome && dstBaseHome != null) ? dstBaseHome : dstPath));
    }
    catch(SoftwareModuleException e)
    {
      Trace.out(e);
      throw new SoftwareHomeException(e, PrGhMsgID.FILE_TRANSFER_FAILED, 
                                      ((isRooHome && srcBaseHome != null) ? srcBaseHome : srcPath), 
                                      ((isRooHome && dstBaseHome != null) ? dstBaseHome : dstPath));
    }
    finally {
      // The lock is released only if this thread holds it, which also covers an exception thrown
      // before lock() ran.
      if (lock != null)
      {
        if(lock.isHeldByCurrentThread()) {
          lock.unlock();
        } 
        // The entry is dropped once no thread is queued, so the map does not grow; a later caller
        // with the same key creates a fresh lock.
        boolean hasQueueThreadsOnLock = lock.hasQueuedThreads();
        if (!hasQueueThreadsOnLock) {
          Trace.out(" removed entry for : " + dstHomeNodeKey);
          s_sharedPathMap.remove(dstHomeNodeKey);
        }
      }
    }
    
    // The listener, tns and sqlnet merges run after the lock is released, so they are not
    // serialized per destination.
    try
    {
      // merge listener, tns and sqlnet files on the given nodes
      mergeLstnrFile((isRooHome && srcBaseHome != null) ? srcBaseHome : srcHome, 
                     (isRooHome && dstBaseHome != null) ? dstBaseHome : dstHome, userName, nodes);
      mergeTnsFile((isRooHome && srcBaseHome != null) ? srcBaseHome : srcHome, 
                   (isRooHome && dstBaseHome != null) ? dstBaseHome : dstHome, userName, nodes);
      mergeSqlNetFile((isRooHome && srcBaseHome != null) ? srcBaseHome : srcHome, 
                      (isRooHome && dstBaseHome != null) ? dstBaseHome : dstHome, userName, nodes);
    }
    catch(AdminHelperException | NotExistsException | UtilException e)
    {
      Trace.out("failed to merge config files due to %s : %s",
                new Object[]{e.getClass().getName(), ((CommonBaseException) (Object) e).getMessage()});
      throw new SoftwareHomeException(e);
    }
    catch(SoftwareModuleException e)
    {
      Trace.out("failed to merge config files due to %s : %s",
                new Object[]{e.getClass().getName(), e.getMessage()});
      throw new SoftwareHomeException(e);
    }

    Trace.out("finished copying config files");
  }

  public void copyWCConfig(String srcHome, String dstHome, String dbOwner, Version dbVer,
      List<String> nodes, List<String> dbNames, RemoteUserInfo uInfo)
      throws SoftwareHomeException {
	  copyWCConfig(srcHome, dstHome, null, null, dbOwner, dbVer, nodes, dbNames, uInfo, false);
  }

}
