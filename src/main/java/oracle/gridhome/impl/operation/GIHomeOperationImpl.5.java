package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.operation.GIHomeOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class GIHomeOperationImpl
  extends BaseOperationImpl
    implements GIHomeOperation
{

  /*
   * Gathers the databases of a site, on the local cluster or on a remote
   * cluster through the target node, together with the home details of each.
   */
  private List<MoveDBStateInfo.DBInfo> getDBInfo4AllDBs (String site, String crsHome, String giUser)
    throws OperationException
  {                                  
    Trace.out("Getting DBInfo for all databases...");
    Version sitever = null;
    List<MoveDBStateInfo.DBInfo> retval = new ArrayList<MoveDBStateInfo.DBInfo>();
    // Unless running on GHC, or on GHS for the local cluster, get the version of the client site.
    String tgtNode = getArgValue(GridHomeOption.TARGETNODE.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    // The cluster name is compared to the site ignoring case; on a match no repository lookup is
    // made.
    if (isGHC() || (isGHS() && clusterName.equalsIgnoreCase(site)))
      sitever = new Version();  // default version for the local client
    else
    {
      Trace.out("retrieving version of client %s ...", site);
      try
      { 
        SiteFactory sFact = SiteFactory.getInstance(m_repository); 
        Site siteInfo = sFact.fetchSite(site);
        sitever = siteInfo.getClusterVersion();
      }
      catch (EntityNotExistsException | RepositoryException | SiteException e)
      {
        // Fail if repository information cannot be retrieved for the site
        Trace.out ("failed to retrieve version of client %s due to %s : %s", 
                   new Object[]{site, e.getClass().getName(), e.getMessage()});
        String errorMsg =
          MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).
            getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
        // Every repository failure is reported with the same message, and the original exception
        // is kept as the cause.
        throw new OperationException(errorMsg, e);
      }
    }

    // retrieve databases and associated home information
    Map<String, String> dbsInfo = new HashMap<>();
    DatabaseFactory df = null;
    if (tgtNode == null)  // retrieve db info locally if no target node is given
    {
      Trace.out ("getting info about DBs on local cluster ...");
      try
      {
        df = DatabaseFactory.getInstance(); 
        Map<String, LinkedList> dbsMap = df.getDatabaseInfos(); 

        for (String db : dbsMap.keySet()) 
        { 
          // Only the first element of each entry is used, as the database's home path.
          String dbHome = (String)((dbsMap.get(db)).getFirst());
          Trace.out("database %s belongs to home %s", new Object[]{db, dbHome});
          dbsInfo.put (db, dbHome);
        }
      }
      catch (DatabaseException e)
      {
        Trace.out ("getDatabaseInfos failed due to DatabaseException: %s", e.getMessage());
        throw new OperationException(e);
      }
      catch (SoftwareModuleException e)
      {
        Trace.out ("getDatabaseInfos failed due to SoftwareModuleException: %s", e.getMessage());
        throw new OperationException(e);
      }
    }
    else  // call remote node using rhphelper to retrieve db info if
          // GIHomeOperation is triggered with targetnode
    {
      Trace.out ("getting info about DBs on remote cluster ...");
      try
      {
        RemoteUserInfo uInfo = getRemoteUserInfo();
        RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uInfo, giUser);
        // The remote result replaces the empty map built above.
        dbsInfo = rhphelper.getDBInfo(tgtNode);
      }
      catch (CmdToolUtilException | InvalidArgsException e)
      {
        Trace.out ("failed to execute 'rhphelper -getDBInfo' due to %s : %s", 
                   new Object[]{e.getClass().getName(), ((ManageableEntityException)e).getMessage()});
        throw new OperationException(e);
      }
    }

    HomeInfoOperationImpl homeInfo;
    HashMap<String, Object> homeInfoMap = new HashMap<>();
    Map<String, DatabaseType> dbTypeMap = null;
    List<String> isAdminManagedList = null;

    DatabaseType dbType = null;
    boolean isAdminManaged = false;
    String dbOwner = null;
    Version dbVer = null;
    // The full name list is captured up front so the remote type and admin-managed lookups below
    // can each be made once for every database instead of once per database.
    List<String> dbsAllList = new ArrayList<>(dbsInfo.keySet());
    // Retrieve all the details needed to populate DBInfo for all the databases on this cluster.
    for (String db : dbsInfo.keySet())
    {
      Trace.out ("Fill DB Info by getting the home info...");
      String homePath = dbsInfo.get(db);

      homeInfo = null;
      try
      {
        // Retrieve home version and owner information
        if (homeInfoMap.containsKey(homePath))
          homeInfo = (HomeInfoOperationImpl)homeInfoMap.get(homePath);
        else
              // If the home is not found in the local map, retrieve all the info about the home
              // to be used by other databases on the same home.
	{
          // A target node that is empty or only whitespace counts as absent here, and the home is
          // read locally.
          if ((tgtNode != null) && !tgtNode.trim().isEmpty())
          // Use this method that will retrieve info about this home from remote cluster when running                    
          // on GHS to handle the scenario where the command is ran with targetnode.
          {
            Trace.out ("retrieving info about source home on remote cluster ...");
            homeInfo = getHomeInfo(homePath, tgtNode, getRemoteUserInfo());
          }
          else
          {
            Trace.out ("retrieving info about source home on local cluster ...");
            homeInfo = getHomeInfo(homePath);
          }
          homeInfoMap.put(homePath, homeInfo);
        }
        Trace.out ("retrieving info about database %s ...", db);
        // Owner and version come from the home, so all databases in one home report the same
        // values.
        dbOwner = homeInfo.getOwner();
        dbVer = homeInfo.getVersion();
                
        if ((tgtNode != null) && !tgtNode.trim().isEmpty())
        // Get database info from target node if this GIHome operation is triggered with targetnode                   
        {
          RemoteUserInfo uInfo = getRemoteUserInfo();
          RHPHELPERUtil dbhelper = new RHPHELPERUtil(crsHome, uInfo, giUser);
          // Both remote lookups run only on the first iteration; later databases reuse the same
          // map and list.
          if (dbTypeMap == null)
            dbTypeMap = dbhelper.getDBType(dbsAllList, tgtNode);
          if (isAdminManagedList == null)
            isAdminManagedList = dbhelper.getAdminManagedDatabases(tgtNode, dbsAllList);
          // A database counts as admin-managed only if its name appears in the returned list;
          // otherwise this is false.
          isAdminManaged = isAdminManagedList.contains(db);
          // A database missing from the returned type map gets a null type.
          dbType = dbTypeMap.get(db);
        }
        else
        // Get database info locally if relocating homes without targetnode option
        {
          // The local lookup needs the home version to build the database object.
          oracle.cluster.database.Database dbObj = df.getDatabase(db, dbVer);
          dbType = dbObj.databaseType(); 
          isAdminManaged = dbObj.isAdminManaged(); 
        }
      } catch(InvalidArgsException | CmdToolUtilException | DatabaseException | NotExistsException | OperationException valexp) {
        Trace.out ("exception in retreiving database information " + valexp.getMessage());
        // One failing database aborts the whole call, so no partial list is ever returned.
        throw new OperationException(valexp);
      }
      // Initializing the DBInfo instance with the details retrieved in this iteration;
      // the local file system info is a dummy value.
      retval.add(new MoveDBStateInfo.DBInfo(db, null, homePath, "+DUMMY_WC", 
                            homePath, dbOwner, dbVer, dbType, isAdminManaged));
    }
    Trace.out("Return value is " + retval);
    return retval;
  }
}
