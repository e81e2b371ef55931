package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.storage.GHStorageException;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Working copy operations. deletenodes removes nodes either from a database home (noun is the
 * working copy) or from a cluster.
 */
public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation
{
  /**
   * Does nothing unless CLIENT is given. Otherwise it picks a GI working copy on that client and
   * stores it as the WORKINGCOPY argument. If none matches and no WORKINGCOPY was already set, it
   * throws; an already set value is kept when nothing matches.
   */
  private void setClientWorkingCopy() throws OperationException
  {
    String   client = (String)this.getArgValue(GridHomeOption.CLIENT.toString());

    if (client == null)
      return;

    try
    {
      //check if site exists
      SiteFactory sFact = SiteFactory.getInstance(m_repository);
      // The return value is unused; the call only serves as the site existence check.
      sFact.fetchSite(client);

      //
      // look for a complete GI working copy on the client
      //
      WorkingCopyFactory        wcFact = WorkingCopyFactory.getInstance(m_repository);
      List<WorkingCopy>        wclist  = wcFact.fetchWorkingCopiesByClient(client);

      for (WorkingCopy wcopy : wclist)
      {
        // is it a workign copy of GI software?
        ImageType imgType = m_serverCommon.getImage(wcopy.getWorkingCopyName()).getImageType();

        // Only a complete, non software-only copy of a GI image qualifies. The first match wins.
        if (!wcopy.isSWOnly() && wcopy.isComplete() && imgType != null
                              && imgType.isType(BaseImageType.ORACLEGISOFTWARE))
        {
          setArgument(GridHomeOption.WORKINGCOPY.toString(), wcopy.getWorkingCopyName());
          break;
        }
      }

      String wcopyName = (String)getArgValue(GridHomeOption.WORKINGCOPY.toString());

      if (null == wcopyName)
      {
        String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());

        // The error message differs only by verb: 1624 for addnode, 1638 for every other verb.
        if (verb.equals("addnode"))
        {
          throw new OperationException(
            m_msgBndl.getMessage("1624", true, new Object[] {client}));
        }
        else
        {
          throw new OperationException(
            m_msgBndl.getMessage("1638", true, new Object[] {client}));
        }
      }

      Trace.out("Working copy %s  found on the client %s", new Object[] {wcopyName, client});
    }
    catch (WorkingCopyException | EntityNotExistsException | SiteException
           | RepositoryException | ImageException | ImageTypeException e )
    {
        // All repository lookup failures leave as an OperationException wrapping the cause.
        Trace.out("%s: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage()});
        throw new OperationException(e);
    }
  }
  
  @Override
  public String deletenodes() throws OperationException
  {
    String retval = null;

    try 
    {
    preOp(false);

    retval = internalDeleteNodes();

    }
    catch (OperationException e)
    {
      Trace.out("OperationException: "+e.getMessage());
      // postOp in the finally block receives this error output before the exception propagates.
      retval = GridHomeActionResult.genExceptionOutput(
                 new String[] {e.getMessage()});
      throw e;
    }  
    finally 
    {
      retval = postOp(retval);
    }

    return retval;
  }
  
  private String internalDeleteNodes() throws OperationException
  {
    Trace.out("Performing deletenodes operation ...");

    String retval   = null;
    WCInfo wc       = null;
    
    // Default result. Every branch below either replaces it or throws.
    retval = GridHomeActionResult.genExceptionOutput(
               new String[] {"WorkingCopyOp-deletenodes-error0"});

    String noun         = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
    String clusterName  = getParamValue(InternalParameter.CLUSTERNAME.toString());
    String wcName       = (String)this.getArgValue(GridHomeOption.WORKINGCOPY.toString());

    // Only the working copy noun is accepted outside GHS; the cluster form needs GHS.
    if (!GridHomeOption.WORKINGCOPY.toString().equals(noun) && !isGHS())
    {
      throw new OperationException(m_msgBndl.getMessage("1654", true));
    }

    if (wcName != null)
    {
      
      wc = validateWC4AddDeleteNodes(wcName);
    }

    if (GridHomeOption.WORKINGCOPY.toString().equals(noun))
    {
      Trace.out("Deleting nodes from a database home ...");

      Version siteVersion = wc.getSiteVersion();
      String      siteName = wc.getSiteName();

      // Pre-12.2 sites, or no RHPC, run the non-12.2 path, which requires the superuser password.
      if (Version.isPre122(siteVersion) || m_isNoRHPC)
      {
        retval = deletenodesDBHome(false);
      }
      else
      {
        // On GHS, a site other than this cluster is handled by that site's RHPC. Otherwise the
        // 12.2 path runs locally without root.
        if (isGHS() && !clusterName.equalsIgnoreCase(siteName))
        {
          Trace.out("Connecting to 12.2 RHPC through JMX ...");

          //
          // Send progrees message
          //
          writeMessage(m_msgBndl.getMessage("_014", false));

          retval = invokeRHPC(siteName,
                       ClientProxy.ClientMethod.DELETENODES_DBHOME);
        }
        else
        {
          retval = deletenodesDBHome(true);
        }
      }
    }
    else
    {
      Trace.out("Deleting nodes from a cluster ...");

      //
      // get working copy on the client
      //
      setClientWorkingCopy();

      retval = deletenodesGI();
    }

    return retval;
  }
  
  /**
   * Order matters: validate the credentials, refuse if no node would remain or if instances run on
   * target nodes, stop for eval, then stop the listener, update inventories, deinstall or detach,
   * and finally update the remaining nodes. Nothing changes before the eval return.
   */
  String deletenodesDBHome(boolean is122RHP) throws OperationException
  {
    String wcName                   = null;
    String nodeArg                  = null;
    try
    {

      OracleDBHomeImpl dbHome = new OracleDBHomeImpl(m_plsnr);

      Trace.out("Deleting nodes from database home ...");
      
      String targetNode = (String)getArgValue(GridHomeOption.TARGETNODE.toString());
      String client     = (String)getArgValue(GridHomeOption.CLIENT.toString());
  
      // CLIENT takes precedence over TARGETNODE.
      if (client != null)
      {
        dbHome.setRemClusterOrNode(client, true);
      }
      else
      {
        dbHome.setRemClusterOrNode(targetNode, false);
      }
      
      wcName = (String)getArgValue(GridHomeOption.WORKINGCOPY.toString());
    
      WCInfo           wc  = fetchWCInfo(wcName);
      String   wcPath      = wc.getHomePath();
      String   auPath      = wc.getAUPath();
      String   agPath      = wc.getAGPath();
      String   wcUserInfo  = wc.getUserName();
      // Only the user part of the client ID is used as the home owner.
      String   wcUser      = ServerCommon.splitClientID(wcUserInfo)[0];
      String   wcStgTypeStr= wc.getStorageType();
      StorageType 
               wcStorageType = StorageType.getEnumMember(wcStgTypeStr);
      String   tmpLoc      = wc.getTempPath();
      Version  wcVer       = Version.getVersion(wc.getVersion());
      nodeArg              = (String)getArgValue(GridHomeOption.NODE.toString());
      // Names are split on commas without trimming and are later matched exactly against cluster
      // node names.
      String   nodes[]     = nodeArg.split(",");
      List<String> nodeList= new ArrayList<String>(Arrays.asList(nodes));
      String password      = (String)getArgValue(GridHomeOption.SUPERUSER_PASSWORD.toString());
      RemoteUserInfo uinfo = null;
      RHPHELPERUtil rhphelper = null;

      //
      //  normal case: superuser password is required and the
      //  superuser credential is retrieved
      //  12.2 RHPC: superuser password must not be given
      //
      if (!is122RHP)
      {
        if (password == null)
        {
          throw new OperationException(m_msgBndl.getMessage("1373", true));
        }
        
        Trace.out("Retrieving root credentials ...");

        uinfo = getRemoteUserInfo();
      }
      else
      {
        //
        // if no superuser password, delete DB home for effuser 
        //
        if (password != null)
        {
          throw new OperationException(m_msgBndl.getMessage("1374", true));
        }
      }
     
      List<String> clusterNodes = null;
      // uinfo is null only on the 12.2 path. Cluster nodes are then read without root; otherwise
      // the RHPHELPER runs as root from the first listed node.
      if (uinfo == null)
      {
        clusterNodes = Arrays.asList(dbHome.getClusterNodes());
      }
      else
      { 
        rhphelper = new RHPHELPERUtil(wcPath, uinfo, wcUser);
        clusterNodes  =  rhphelper.getClusterNodes(nodes[0]);
      }
      
      // Copied because the Arrays.asList result is fixed-size and removeAll would fail on it.
      // Example: cluster {n1,n2,n3} with NODE "n1,n3" leaves {n2}.
      List<String> remainingNodes = new ArrayList<String>(clusterNodes);
      
      remainingNodes.removeAll(nodeList);
      
      // Deleting the home from every cluster node is refused.
      if (remainingNodes.isEmpty())
      {
        throw new OperationException(
          m_msgBndl.getMessage("1537", true, new Object[] {wcName}));
      }
      
      Trace.out("Deleting DB Home on nodes: "+nodeList);
      Trace.out("remainingNodes: "+remainingNodes);
      
      //
      //  check for running instances
      //
      Map<String, List<String>> dbNodes = null;
      
      // pass the credential explicitly when one was retrieved
      if (uinfo == null)
      {
        dbNodes = dbHome.getRunningNodes(wcPath);
      }
      else
      {
        dbNodes = dbHome.getRunningNodes(wcPath, nodes[0], uinfo, wcUser);
      }
      
      List<String> errNodes = new ArrayList<String>();
      
      // A node hosting instances of several databases is listed once in the error.
      for (String  db : dbNodes.keySet())
      {
        for (String node : dbNodes.get(db))
        {
          if (nodeList.contains(node))
          {
            if (!errNodes.contains(node))
            {
              errNodes.add(node);		  
            }
          }
        }
      }
      
      if (!errNodes.isEmpty())
      {
        throw new OperationException(
          m_msgBndl.getMessage("1538", true, new Object[] {wcName, Utils.strListToList2(errNodes)}));
      }
      
      //
      //  eval command stops after the checks
      //
      if (isEvalCMD())
      {
        Trace.out("Evaluation of 'deletenode' for DB home finished.");
        // Evaluation returns success after the checks, before any node is touched.
        return GridHomeActionResult.genSuccessOutput(new String[] {});
      }
      
  	  //
	  // stop listerner here 
  	  //
	  
	  dbHome.stopListener(wcPath, wcUser, nodes, uinfo);

	  // Each deleted node gets its own inventory update, listing only itself, before deinstall or
	  // detach.
	  for (String node: nodes)
	  {
      Trace.out("updating inventory on node being deleted.." + node);
	  	dbHome.updateNodeList(wcPath, wcUser, new String[] { node }, true, wc.isShared(),uinfo);
	  }
      //
      //  if storage type=local and there is no AU path, execute
      //  deinstall -local, otherwise, detach
      //
      if (wcStorageType == StorageType.LOCAL && auPath == null)
      {
        Trace.out("Executing 'deinstall -local' on nodes :"+nodeList);
        Trace.out("temp location is " + tmpLoc);

        dbHome.deleteHome(wcPath, wcName, wcUser, wcVer, true, nodes, uinfo, tmpLoc);
      }
      else
      {
        Trace.out("Detaching home ...");
        Trace.out("temp location is " + tmpLoc);
        
        // Detach keeps the files in place. They are removed below only when an AU path exists.
        dbHome.detachHome(wcPath, wcName, wcUser, false, nodes, false, uinfo, tmpLoc );

        // remove working copy directories and umount volume
        if (auPath != null)
        {
          GHStorageFactory storageFact = GHStorageFactory.getInstance();
          // The volume is unmounted on the deleted nodes before their working copy, AU and AG
          // directories are removed.
          storageFact.unmountFileSystem(wcPath, nodes, uinfo);

          FileAndDirectoryUtil dir = new FileAndDirectoryUtil(wcPath);
          dir.removeDir(null, nodes);

          dir = new FileAndDirectoryUtil(auPath);
          dir.removeDir(null, nodes);

          dir = new FileAndDirectoryUtil(agPath);
          dir.removeDir(null, nodes);

          // remove LPM driver rc entry for this DB
          Trace.out("Remove LPM driver rc entry for DB");
          String crsHome = m_rhpDeployOptions.getCRSHome();
          dbHome.removeLPM(crsHome, nodes, wcName);

          // remove LPM driver
          if (isRemoveLPMDriver())
          {
            Trace.out("Remove LPM driver");
            dbHome.removeLPM(crsHome, nodes);
          }
        }
      }
      
      //
      // update inventory on remaining nodes
      //
      Trace.out("updating inventory on remaining nodes ...");
      // Runs last, so the remaining nodes' inventory reflects the final node set.
      dbHome.updateNodeList(wcPath, wcUser, remainingNodes.toArray(new String[remainingNodes.size()]), true, wc.isShared(),uinfo);
    }
    catch (SoftwareModuleException | CmdToolUtilException | FileAndDirectoryException | GHStorageException | UtilException e )
    {
      // Every failure maps to message 1541. wcName or nodeArg is null if the failure happens
      // before they are read.
      Trace.out("Attempt to delete DB home failed with exception %s : %s", 
                new Object[] {e.getClass().getName(), e.getMessage()});
      throw new OperationException(
        m_msgBndl.getMessage("1541", true, new Object[] {wcName, nodeArg}), e);
    }
    catch (ConfigurationException | GHCommonException e )
    {
      Trace.out("Attempt to delete DB home failed with exception %s : %s", 
                new Object[] {e.getClass().getName(), e.getMessage()});
      throw new OperationException(
        m_msgBndl.getMessage("1541", true, new Object[] {wcName, nodeArg}), e);
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("Attempt to delete DB home failed with exception %s : %s", 
                new Object[] {e.getClass().getName(), e.getMessage()});
      throw new OperationException(
        m_msgBndl.getMessage("1541", true, new Object[] {wcName, nodeArg}), e);
    }
    catch (EnumConstantNotPresentException e)
    {
      Trace.out("Attempt to delete DB home failed with exception %s : %s", 
                new Object[] {e.getClass().getName(), e.getMessage()});
      // This unchecked exception is caught explicitly so it is reported like the checked ones.
      throw new OperationException(
        m_msgBndl.getMessage("1541", true, new Object[] {wcName, nodeArg}), e);
    }
    catch (SoftwareHomeException e)
    {
      Trace.out("Attempt to delete DB home failed with exception %s : %s", 
          new Object[] {e.getClass().getName(), e.getMessage()});
      throw new OperationException(
          m_msgBndl.getMessage("1541", true, new Object[] {wcName, nodeArg}), e);
    }
    return GridHomeActionResult.genSuccessOutput(new String[] {});
  }

}
