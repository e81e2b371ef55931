package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Map;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.operation.GHOperationCommon;
import oracle.gridhome.operation.ImageOperation;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.operation.NodeOperation;
import oracle.gridhome.operation.ODAPatchOperation;
import oracle.gridhome.operation.OSImageOperation;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.operation.OsConfigOperation;
import oracle.gridhome.operation.SiteOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Server-side entry points for grid home operations. Each one builds the matching operation object
 * through OperationFactory, or constructs it directly. The listed checked exceptions are caught
 * and returned as GridHomeActionResult exception output, so callers learn of failure from the
 * returned string. The repository and message bundle fields are passed to every factory and
 * operation object this class creates.
 */
public class GHOperationCommonImpl implements GHOperationCommon
{
  private Repository m_repository = null;
  private MessageBundle m_msgBndl;
  private ServerCommon m_serverCommon = null;
  
  @Override
  public String addnodesDatabase(String params, String args) throws GHException
  {
    try
    {
      // A schedule option in args defers the whole operation to a job. The job is recorded under
      // this method's own name, and nothing is run now.
      if (userSpecifiedScheduleOption(args))
      {
        Trace.out("Trying to schedule addnodesDatabase method");
        return scheduleJob(args, params, "addnodesDatabase");
      }
    
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      // The cast requires the factory to return DatabaseOperationImpl. Any other implementation
      // raises ClassCastException, which the catch below does not handle.
      DatabaseOperationImpl dbOp = (DatabaseOperationImpl) opFact.getDatabaseOperation(params, args);
      return dbOp.addnode();
    }
    catch ( GHCommonException | OperationException | NotExistsException | SoftwareModuleException e )
    {
      Trace.out ( 15,"%s: %s",e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  @Override
  public String deletenodesDatabase(String params, String args) throws GHException
  {
    try
    {
      if (userSpecifiedScheduleOption(args))
      {
        Trace.out("Trying to schedule deletenodesDatabase method");
        return scheduleJob(args, params, "deletenodesDatabase");
      }
        
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      // The same cast requirement on the factory result applies here as in addnodesDatabase.
      DatabaseOperationImpl dbOp = (DatabaseOperationImpl) opFact.getDatabaseOperation(params, args);
      return dbOp.deletenode();
    }
    catch ( GHCommonException | OperationException | NotExistsException | SoftwareModuleException e )
    {
      Trace.out ( 15,"%s: %s",e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }
  
  public String scheduleCollectOsConfig ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      OsConfigOperation osOp = opFact.getOsConfigOperation(params, args);
      return osOp.scheduleCollectOsConfig();
    }
    catch ( GHCommonException | OperationException e )
    {
      Trace.out ( 15, "attempt to collect os config failed with  exception %s : %s" , 
                  e.getClass().getName(), e);
      
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }
  
  @Override
  public String collectOsConfig ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      OsConfigOperation osOp = opFact.getOsConfigOperation(params, args);
      return osOp.collectOsConfig();
    }
    catch ( GHCommonException | OperationException e )
    {
      Trace.out ( 15, "attempt to collect os config failed with  exception %s : %s" , 
                  e.getClass().getName(), e);
      
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }
  
  @Override
  public String enableOsConfig ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      OsConfigOperation osOp = opFact.getOsConfigOperation(params, args);
      return osOp.enableOsConfig();
    }
    catch ( GHCommonException | OperationException e )
    {
      Trace.out ( 15, "attempt to enable os config failed with  exception %s : %s" , 
                  e.getClass().getName(), e);
      
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }
  @Override
  public String disableOsConfig ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      OsConfigOperation osOp = opFact.getOsConfigOperation(params, args);
      return osOp.disableOsConfig();
    }
    catch ( GHCommonException | OperationException e )
    {
      Trace.out ( 15, "attempt to disable os config failed with  exception %s : %s" , 
                  e.getClass().getSimpleName(), e.getMessage());
      
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }
  @Override
  public String queryOsConfig ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      OsConfigOperation osOp = opFact.getOsConfigOperation(params, args);
      return osOp.queryOsConfig();
    }
    catch ( GHCommonException | OperationException e )
    {
      Trace.out ( 15, "attempt to query os config failed with  exception %s : %s" , 
                  e.getClass().getName(), e);
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }
  
  @Override
  public String compareOsConfig ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      OsConfigOperation osOp = opFact.getOsConfigOperation(params, args);
      return osOp.compareOsConfig();
    }
    catch ( GHCommonException | OperationException e )
    {
      Trace.out ( 15, "attempt to compare os config failed with  exception %s : %s" , 
                  e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }
  
  @Override
  public String backupOsConfig ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      OsConfigOperation osOp = opFact.getOsConfigOperation(params, args);
      return osOp.backupOsConfig();
    }
    catch ( GHCommonException | OperationException e )
    {
      Trace.out ( 15, "attempt to backup os config failed with  exception %s : %s" , 
                  e.getClass().getName(), e);
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  /**
   * Only GHCommonException and OperationException are converted to error output. Any other
   * exception propagates to the caller.
   */
  @Override
  public String recoverNode ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      NodeOperation nodeOp = opFact.getNodeOperation(params, args);
      return nodeOp.recoverNode();
    }
    catch ( GHCommonException | OperationException e )
    {
      Trace.out ( 15, "attempt to recover os config failed with  exception %s : %s" , 
                  e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  /**
   * Builds BaseOperationImpl directly rather than through OperationFactory. Only
   * OperationException is converted to error output.
   */
  @Override
  public String transferDir ( String params, String args ) throws GHException
  {
    try
    {
      BaseOperationImpl baseOp = new BaseOperationImpl(this, m_msgBndl, params, args);      
      return baseOp.transferDir(false);
    }
    catch ( OperationException e )
    {
      Trace.out ( 15, "attempt to transfer dir failed with  exception %s : %s" , 
                  e.getClass().getName(), e);
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }
  
  
  /**
   * Also builds BaseOperationImpl directly. The failure trace here is written without a level
   * argument, unlike the other handlers.
   */
  @Override
  public String executeCommand ( String params, String args ) throws GHException
  {
    try
    {
      BaseOperationImpl baseOp = new BaseOperationImpl(this, m_msgBndl, params, args);      
      return baseOp.executeCommand();
    }
    catch ( OperationException e )
    {
      Trace.out ( "attempt to execute a command failed with exception %s : %s" , 
                  e.getClass().getName(), e);
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  
  /**
   * The two catch blocks produce identical output. They differ only in the trace prefix, which
   * makes the exception kind visible in the trace.
   */
  @Override
  public String instantiateImage ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      ImageOperation imgOp = opFact.getImageOperation(params, args);
      return imgOp.instantiate();
    }
    catch ( GHCommonException e )
    {
      Trace.out ( 15, "GHCommon exception: " + e.getMessage() );            
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
    catch ( OperationException e )
    {
      Trace.out ( 15, "Operation exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  @Override
  public String uninstantiateImage ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      ImageOperation imgOp = opFact.getImageOperation(params, args);
      return imgOp.uninstantiate();
    }
    catch ( GHCommonException e )
    {
      Trace.out ( 15, "GHCommon exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
    catch ( OperationException e )
    {
      Trace.out ( 15, "Operation exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  /**
   * Site operations export, register and unregister this server. All three share the same two-way
   * exception handling.
   */
  @Override
  public String exportServer ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      SiteOperation siteOp = opFact.getSiteOperation(params, args);
      return siteOp.exportServer();
    }
    catch ( GHCommonException e )
    {
      Trace.out ( 15, "GHCommon exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
    catch ( OperationException e )
    {
      Trace.out ( 15, "Operation exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }  

  @Override
  public String registerServer ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance ( this, m_msgBndl );
      SiteOperation siteOp = opFact.getSiteOperation ( params, args );
      return siteOp.registerServer ();
    }
    catch ( GHCommonException e )
    {
      Trace.out ( 15, "GHCommon exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
    catch ( OperationException e )
    {
      Trace.out ( 15, "Operation exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }  

  @Override
  public String unregisterServer ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance ( this, m_msgBndl );
      SiteOperation siteOp = opFact.getSiteOperation ( params, args );
      return siteOp.unregisterServer ();
    }
    catch ( GHCommonException e )
    {
      Trace.out ( 15, "GHCommon exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
    catch ( OperationException e )
    {
      Trace.out ( 15, "Operation exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }  
  
  /**
   * The routing order matters. A schedule request wins first. Next, an image whose base type is
   * EXAPATCHSOFTWARE goes to ImageOperationImpl even when a client is named. Otherwise a CLIENT
   * argument selects the OS image path, and its absence selects the ODA patch path.
   */
  @Override
  public String deployImage ( String params, String args ) throws GHException
  {
    try
    {      
      if (userSpecifiedScheduleOption(args))
      {
        Trace.out("Trying to schedule deploy image method");
        return scheduleJob(args, params, "deployImage");
      }

      ServerCommon m_serverCommon = this.m_serverCommon;
      Map<String, String> argsMap = ServerCommon.processArgs(args);      
      String imageName = argsMap.get(GridHomeOption.IMAGE.toString());
      Trace.out ( " deployImage imageName : " + imageName );      
      
      // Without an IMAGE argument the repository lookup is skipped entirely. When a name is given
      // but the image cannot be fetched, the repository exceptions are caught below. The deploy
      // then ends with error output rather than falling through to the client or ODA paths.
      if (imageName != null)
      {
        ImageFactory ifact = ImageFactory.getInstance(m_repository);    
        Image img = ifact.fetchImage ( imageName );
        ImageType imgType = img.getImageType();
        Trace.out ( " imgType  : " + imgType.getBaseType());
        if (imgType.getBaseType() == BaseImageType.EXAPATCHSOFTWARE)
        {                  
          ImageOperationImpl imgOp = new ImageOperationImpl(this, m_msgBndl, params, args);      
          return imgOp.deployImage();                                  
        }               
      }      
      String clientSite = argsMap.get(GridHomeOption.CLIENT.toString());      
      if (clientSite != null)
      {      
        OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
        OSImageOperation osImgOperation = opFact.getOSImageOperation(params, args);
        return osImgOperation.deployImage();        
      }
      else
      {
        OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
        ODAPatchOperation ODAPatchOp= opFact.getODAPatchOperation(params, args);
        return ODAPatchOp.deployImage();
      }                
    }
    catch ( GHCommonException | OperationException | NotExistsException  | ImageException | RepositoryException | EntityNotExistsException | ImageTypeException | SoftwareModuleException e )
    {
      Trace.out ( 15, "%s: %s", e.getClass().getSimpleName(), e.getMessage() );      
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  /**
   * Always goes through the ODA patch operation. No schedule option or image type is checked here.
   */
  @Override
  public String updateClient ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      ODAPatchOperation ODAPatchOp= opFact.getODAPatchOperation(params, args);
      return ODAPatchOp.updateClient();
    }
    catch ( GHCommonException e )
    {
      Trace.out ( 15, "GHCommon exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
    catch ( OperationException e )
    {
      Trace.out ( 15, "Operation exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  /**
   * With a SERVER argument the query is forwarded to that peer site; without one it runs locally
   * through JobOperation. Unlike its siblings, this method declares no GHException.
   */
  @Override
  public String queryJob ( String params, String args )
  {
	  
	String res = null;
    try
    {
      ServerCommon m_serverCommon = this.m_serverCommon;
      Map<String, String> argsMap = ServerCommon.processArgs(args);
      ServerCommon m_serverCommon1 = this.m_serverCommon;
      Map<String, String> paramsMap = ServerCommon.processParameters ( params );
      String serverName = argsMap.get(GridHomeOption.SERVER.toString());

      if ( serverName != null ) //connect to peer site
      {
        try
        {
          SiteFactory sFact = SiteFactory.getInstance ( m_repository );
            Site site = null;
            site = sFact.fetchSite ( serverName );
		  
            if ( serverName != null && site.getSiteType() != SiteType.PEERRHPS )
            {
              Trace.out ( "The specified server is not of type PEERRHPS" );
            }
            else if ( site.getSiteType() == SiteType.PEERRHPS )
            {
              Trace.out ( "connecting to peer site : " + site.getSiteName() );
              // Before forwarding, CLUSTERNAME in the parameters is set to the peer site's name.
              // The rebuilt map is sent as its toString() form, while args are sent unchanged.
              paramsMap.put ( InternalParameter.CLUSTERNAME.toString(), site.getSiteName() ); //connect to cluster in peer site
              res = invokePeerRHPS ( paramsMap.toString(), args, site.getSiteName(), PeerServerProxy.PeerServerMethod.QUERY_JOB );
            }
		  
    	  }
    	  catch (EntityNotExistsException | SiteException | RepositoryException e)
          {
    		Trace.out ( "Error while fetching site object " + e.getMessage());
            throw new OperationException (e);
          }
      }
      else
      {
        OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
        JobOperation jobOperation = opFact.getJobOperation(params, args);
        res = jobOperation.queryJob();  
      }
      return res;
    }
    catch ( GHCommonException | OperationException | InvalidActionArgumentException e )
    {
      Trace.out ( 15, "attempt to query the job status failed with an exception %s : %s", 
                  e.getClass().getName(), e );            
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  /**
   * Uses SiteOperation to report on a peer server. Errors come back as exception output.
   */
  @Override
  public String queryPeerServer ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      SiteOperation siteOp = opFact.getSiteOperation(params, args);
      return siteOp.queryPeer();
    }
    catch ( GHCommonException e )
    {
      Trace.out ( 15, "GHCommon exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
    catch ( OperationException e )
    {
      Trace.out ( 15, "Operation exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }
  
  /**
   * Note the order: args comes before params, the reverse of the public methods' signatures. This
   * overload passes a null parent job id.
   */
  private String scheduleJob(String args, String params, String methodName) 
  throws SoftwareModuleException, NotExistsException, OperationException
  {
    return scheduleJob(args, params, methodName, null);
  }
  
  /**
   * This overload passes null attributes.
   */
  private String scheduleJob(String args, String params, String methodName, String parentJobId)
  throws SoftwareModuleException, NotExistsException, OperationException
  {
    return scheduleJob(args, params, methodName, parentJobId, null);
  }
  
  /**
   * GHCommonException is converted to error output here rather than thrown. Callers therefore
   * receive either a schedule result or an error string through the same return value.
   */
  private String scheduleJob(String args, String params, String methodName, String parentJobId, ArrayList<String> attributes)
  throws SoftwareModuleException, NotExistsException, OperationException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      JobOperation jobOperation = opFact.getJobOperation(params, args);
      return jobOperation.scheduleJob(args, params, methodName,
                                      parentJobId, attributes); 
    }
    catch ( GHCommonException e )
    {
      Trace.out ( 15, "Operation exception: " + e.getMessage() );            
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }
  
  // Schedules the parent job that later creates the tag based child jobs
  public String scheduleTagBasedOperationsJob (String params, String args, String operation) throws GHException
  {    
    try
    {
      Trace.out("Creating parent job for tags based child jobs");
      ServerCommon m_serverCommon = this.m_serverCommon;
      Map<String, String> argsMap = ServerCommon.processArgs(args);
      Map<String, String> paramsMap = BaseOperationImpl.processParameters ( params );

      paramsMap.put(InternalParameter.TAG_BASED_OPERATION.toString(), operation);

      //Parent job operation should be in pause state
      if (!argsMap.containsKey(GridHomeOption.SCHEDULE.toString())) {
        argsMap.put(GridHomeOption.SCHEDULE.toString(), "PAUSE");
      }
        
      // The edited maps are passed on in their Map.toString() form, so whatever parses args and
      // params downstream receives that format.
      return scheduleJob(argsMap.toString(), paramsMap.toString(), "createTagBasedOperations");
    }
    catch (OperationException | NotExistsException | SoftwareModuleException e) 
    {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }
  
  /**
   * Runs inside the paused parent job that scheduleTagBasedOperationsJob creates. It reads back
   * the operation name stored under TAG_BASED_OPERATION. If that parameter is absent, the switch
   * on a null String throws NullPointerException. Nothing here catches it.
   */
  public String createTagBasedOperations(String params, String args) 
  {
    Map<String, String> paramsMap = BaseOperationImpl.processParameters ( params );
    String operation = paramsMap.get(InternalParameter.TAG_BASED_OPERATION.toString());
    
    switch (operation) {
    // These case labels must match the operation strings callers pass to
    // scheduleTagBasedOperationsJob exactly. The switch on String is case-sensitive.
    case ("addWorkingCopy"):
      Trace.out("Schedule tag based add workingcopies");
      scheduleTagBasedAddWCs(params, args);
      break;
    
    case ("moveDatabase"):
      Trace.out("Schedule tag based move database");
      scheduleTagBasedMoveDBs(params, args);
      break;
    
    case ("moveGIHome"):
      Trace.out("Schedule tag based move gihome");
      scheduleTagBasedMoveGIHome(params, args);
      break;
        
    // An unrecognised operation is only traced. The method still returns success output, as it
    // does after every case, because the helpers' results are never inspected.
    default: 
      Trace.out("Tag based automated operation of " + operation + " not supported yet");
      break;
    }

    String parentJobId = paramsMap.get(InternalParameter.JOB_ID.toString());
    JobSchedulerFactory.getInstance(m_repository);
    
    return GridHomeActionResult.genSuccessOutput();
  }

}
