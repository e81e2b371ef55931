package oracle.gridhome.impl.operation;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.apis.actions.collection.ClusterTarget;
import oracle.cluster.gridhome.apis.actions.collection.CollectionActions;
import oracle.cluster.gridhome.apis.actions.collection.DatabaseTarget;
import oracle.cluster.gridhome.apis.actions.collection.ManageTargetParams;
import oracle.cluster.gridhome.apis.actions.collection.Target;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.operation.ExaPatchOperation;
import oracle.gridhome.operation.GHOperationCommon;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.operation.SiteOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.FullVersionException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.oci.resources.PrGcMsgID;

public class GHOperationCommonImpl implements GHOperationCommon
{
  private Repository m_repository = null;
  private MessageBundle m_msgBndl;

  // Cross platform details
  protected boolean m_crossPlatformCheckDone = false;
  /**
   * The cross-platform fields are meaningful only after setCrossPlatformDetails sets
   * m_crossPlatformCheckDone.
   */
  protected boolean m_isCrossPlatform = false;
  protected boolean m_crossPlatformGI = false;
  protected String m_targetPlatform = null;

  // full software version
  protected String m_fullVersion = "";

  // Grid version label
  protected String m_label = "";

  @Override
  public String updateExadata(String params, String args) throws GHException
  {
    try {
      // With the schedule option the call only queues a job under the name "updateExadata" and
      // returns the scheduler's output. Without it the patch runs immediately.
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule update exadata method");
        return scheduleJob(args, params, "updateExadata");
      }

      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      ExaPatchOperation ExaPatchOp = opFact.getExaPatchOperation(params, args);
      return ExaPatchOp.updateExadata();
    }
    catch (GHCommonException e) {
      // Failures are returned as formatted error output instead of being thrown, so callers must
      // inspect the returned string.
      Trace.out(15, "GHCommon exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
    catch (OperationException | SoftwareModuleException | NotExistsException e)
    {
      Trace.out(15, "Operation exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  @Override
  public String allowClient(String params, String args) throws GHException
  {
    try {
      // allowClient has no schedule path and always runs immediately.
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      SiteOperation siteOp = opFact.getSiteOperation(params, args);
      return siteOp.allowClient();
    }
    catch (GHCommonException e) {
      Trace.out(15, "GHCommon exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
    catch (OperationException e)
    {
      Trace.out(15, "Operation exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  @Override
  public String disallowClient(String params, String args) throws GHException
  {
    try {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      SiteOperation siteOp = opFact.getSiteOperation(params, args);
      return siteOp.disallowClient();
    }
    catch (GHCommonException e) {
      Trace.out(15, "GHCommon exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
    catch (OperationException e)
    {
      Trace.out(15, "Operation exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  public void setCrossPlatformDetails(String targetPlatform, boolean isCrossPlatform, boolean crossPlatformGI) {
    // Marks the cross-platform check as done, so the stored values count as decided even when both
    // flags are false.
    m_crossPlatformCheckDone = true;
    m_targetPlatform = targetPlatform;
    m_isCrossPlatform = isCrossPlatform;
    m_crossPlatformGI = crossPlatformGI;
  }

  public void resetCrossPlatformDetails() {
    // Restores the same defaults as the field initialisers, including clearing the done flag.
    m_crossPlatformCheckDone = false;
    m_targetPlatform = null;
    m_isCrossPlatform = false;
    m_crossPlatformGI = false;
  }

  public String getTargetPlatform() {
    return m_targetPlatform;
  }

  public boolean isCrossPlatform() {
    return m_isCrossPlatform;
  }

  public boolean isCrossPlatformGI() {
    return m_crossPlatformGI;
  }

  private void abortClientJobs(String args, String params)
          throws GHCommonException, RepositoryException, OperationException, InvalidActionArgumentException {
    Map<String, String> argsMap = BaseOperationImpl.processArgs(args);
    // The client name is null when args has no CLIENT entry, and it is passed on as is.
    String client = argsMap.get(GridHomeOption.CLIENT.toString());

    OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
    JobOperation jobOperation = opFact.getJobOperation(params, args);
    jobOperation.abortClientJobs(client);
  }

  /**
   * Collection framework - Add Collection api on server.
   */
  @Override
  public String addCollection(String params, String args) throws GHException
  {
    try { 
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule addCollection");

        return scheduleJob(args, params, CollectionActions.GHMethodName.AddCollection.toString());
      }

      // Each collection action follows the same pattern. With the schedule option it queues a job
      // under its GHMethodName; otherwise it runs the collection operation directly. Errors come
      // back as output, not exceptions.
      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).addCollection();
    } 
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * Collection framework - Delete Collection api on server.
   */
  @Override
  public String deleteCollection(String params, String args) throws GHException
  {
    try { 
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule deleteCollection");

        return scheduleJob(args, params, CollectionActions.GHMethodName.DeleteCollection.toString());
      }

      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).deleteCollection();
    } 
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * Collection framework - Manage Target Api on server
   */
  @Override
  public String manageTargetInCollection(String params, String args) throws GHException
  {
    try { 

      if (userSpecifiedScheduleOption(args)) {

        ManageTargetParams rqBody = getManageTargetParams(args);
        Target target = rqBody.getTarget();
        String targetOcid = null;
        // Only DATABASE and CLUSTER targets yield an id. Any other type leaves targetOcid null,
        // and the job is scheduled with an empty attribute list.
        switch (target.getType()) {
                    case DATABASE:
              DatabaseTarget dbTarget = (DatabaseTarget)target;
              targetOcid = dbTarget.getOciDatabaseDetails().getId();
              break;
                    case CLUSTER:
              ClusterTarget cluster = (ClusterTarget)target;
              targetOcid = cluster.getOciVmClusterDetails().getVmClusterId();
              break;

                }
        ArrayList<String> attrs =  new ArrayList<>(1);
        if (targetOcid != null) {
            // The attribute has the form "targetId=<id>", for example "targetId=abc" for a
            // database whose id is "abc".
            String targetAttr = "targetId="+targetOcid;
            attrs.add(targetAttr);
        }

        Trace.out("Trying to schedule manageTarget");
        // Unlike the other collection actions, this one schedules under the parent job id taken
        // from args and attaches the target attribute.
        return scheduleJob(args, params, CollectionActions.GHMethodName.ManageTargetInCollection.toString(), getParentJobId(args), attrs);
      }

      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).manageTarget();
    } 
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * Collection framework - AddTargets on server.
   */
  @Override
  public String addTargetsToCollection(String params, String args) throws GHException
  {
    try { 
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule addTargetsToCollection");

        return scheduleJob(args, params, CollectionActions.GHMethodName.AddTargetsToCollection.toString());
      }

      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).addTargets();
    } 
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * Collection framework - RemoveTargets on server.
   */
  @Override
  public String removeTargetsFromCollection(String params, String args) throws GHException
  {
    try { 
      if (userSpecifiedScheduleOption(args)) {

        Trace.out("Trying to schedule removeTargetsFromCollection");
        return scheduleJob(args, params, CollectionActions.GHMethodName.RemoveTargetsFromCollection.toString());
      }

      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).removeTargets();
    } 
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * Collection framework - Stage Collection on server.
   */
  @Override
  public String stageCollection(String params, String args) throws GHException
  {
    try { 

      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule stageCollection");

        return scheduleJob(args, params, CollectionActions.GHMethodName.StageCollection.toString());
      }

      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).stageCollection();
    } 
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * Collection framework - patchCollection on server.
   */
  @Override
  public String patchCollection(String params, String args) throws GHException
  {
    try { 

      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule patchCollection");

        return scheduleJob(args, params, CollectionActions.GHMethodName.PatchCollection.toString());
      }

      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).patchCollection();
    } 
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * Collection framework - query Collection on server.
   */
  @Override
  public String queryCollection(String params, String args) throws GHException
  {
    try {
      // Queries are never scheduled; they always run immediately.
      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).queryCollection();
    }
    catch (GHCommonException | OperationException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * Collection framework - cleanup collection on server.
   */
  @Override
  public String cleanupCollection(String params, String args) throws GHException
  {
    try {
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule cleanupCollection");

        return scheduleJob(args, params, CollectionActions.GHMethodName.CleanupCollection.toString());
      }

      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).cleanupCollection();
    }
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  @Override
  public String enableConnectivityForCollection(String params, String args) throws GHException
  {
    try {
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule enableConnectivity");

        return scheduleJob(args, params, CollectionActions.GHMethodName.EnableConnectivityForCollection.toString());
      }

      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).enableConnectivity();
    }
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  @Override
  public String disableConnectivityForCollection(String params, String args) throws GHException
  {
    try {
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule disableConnectivity");

        return scheduleJob(args, params, CollectionActions.GHMethodName.DisableConnectivityForCollection.toString());
      }

      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).disableConnectivity();
    }
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * Gets Label value from CRS Home $GRID_HOME/jlib/rhp.jar MANIFEST.
   */
  public void setLabel()
  {
    try {
      String ohome = RHPDeployOptions.getInstance().getCRSHome();
      Trace.out("CRS Home = " + ohome);
      String jarPath = ohome + "/jlib/rhp.jar";
      String label = "";
      JarFile jar = new JarFile(jarPath);
      Manifest mf = jar.getManifest();
      Attributes mattr = mf.getMainAttributes();
      Trace.out(" --- get VIEW_LABEL: " + "\n\t path:     " + jarPath + "\n\t jar:      "
                + jar.getName() + "\n\t manifest: " + mf.getClass().getSimpleName());
      // Every main attribute whose name contains VIEW_LABEL and has a non-empty value is accepted.
      // If several match, the last one in iteration order wins.
      for (Object key : mattr.keySet()) {
        String val = mattr.getValue((Attributes.Name) key);
        if ((key != null) && (key.toString().contains("VIEW_LABEL")) && (val != null)
            && (!val.isEmpty())) {
          m_label = val;
        }
      }
      Trace.out(" Label: " + m_label);
    }
    catch (SoftwareModuleException | IOException | UtilException e) {
      Trace.out(12, "Exception during fetching label %s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});

    }
  }

  private void setFullVersion()
  {
    try {
      String ohome = RHPDeployOptions.getInstance().getCRSHome();
      Trace.out("CRS Home = " + ohome);

      // A null or blank CRS home leaves m_fullVersion unchanged, "" by default, instead of
      // building a path from "null".
      if (ohome == null || ohome.trim().isEmpty()) return;

      String srcLoc = ohome + File.separator + "bin";

      File verFile = new File(srcLoc + File.separator + "oraversion");
      // The version is read only when <CRS home>/bin/oraversion exists. Otherwise m_fullVersion
      // silently stays as it was.
      if (verFile.exists()) {
        m_fullVersion = FullVersion.getFullVersion(srcLoc).toString();
        Trace.out("Setting full version: " + m_fullVersion);
      }
    }
    catch (UtilException | FullVersionException | SoftwareModuleException e) {
      Trace.out(12, "Exception thrown during fetching Full version: %s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});

    }
  }

  @Override
  public String addPrivateEndpoint(String params, String args) throws GHException
  {
    try {
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule addPrivateEndpoint");
        return scheduleJob(args, params, "addPrivateEndpoint");
      }

      // Private endpoint actions are scheduled under plain method-name strings rather than
      // GHMethodName values.
      return OperationFactory.getInstance(this, m_msgBndl).getZdmcsOperation(params, args).addPrivateEndpoint();
    }
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  @Override
  public String deletePrivateEndpoint(String params, String args) throws GHException
  {
    try {
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule deletePrivateEndpoint");
        return scheduleJob(args, params, "deletePrivateEndpoint");
      }

      return OperationFactory.getInstance(this, m_msgBndl).getZdmcsOperation(params, args).deletePrivateEndpoint();
    }
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  @Override
  public String undeployImage(String params, String args) throws GHException
  {
    try {
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule undeploy image method");
        return scheduleJob(args, params, "undeployImage");
      }

      // This operation is built directly rather than through OperationFactory, and errors are
      // traced without a level.
      ImageOperationImpl imgOp = new ImageOperationImpl(this, m_msgBndl, params, args);
      return imgOp.undeployImage();
    }
    catch (OperationException | NotExistsException | SoftwareModuleException e)
    {
      Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  @Override
  public String deployHome(String params, String args) throws GHException
  {
    try {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      // The cast requires the factory to return a WorkingCopyOperationImpl. Any other
      // implementation raises ClassCastException, which is not caught here.
      WorkingCopyOperationImpl wcOp = (WorkingCopyOperationImpl) opFact.getWorkingCopyOperation(params, args);
      String retval = wcOp.deployHome();
      return retval;
    }
    catch (OperationException | GHCommonException e)
    {
      Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /*
   * Registers ZDMCS job for sending T2 metrics periodically
   */
  private void registerZdmcsT2Job() throws OperationException
  {
    try {
      // Check if RHPOps is running in ZDMCS, if not skip
      Trace.out("checking if curr deployment is for ZDMCS");
      // On a non-ZDMCS deployment this method returns without reading any configuration, so none
      // of the later errors can occur.
      if (!isZDMCSService()) {
        Trace.out("curr deployment is not for ZDMCS");
        return;
      }
      else {
        Trace.out("curr deployment is for ZDMCS");
      }

      RHPDeployOptions rhpDeployOptions = RHPDeployOptions.getInstance();
      String crsUser = rhpDeployOptions.getCRSUser();
      String clusterName = rhpDeployOptions.getClusterName();
      String zdmBase = rhpDeployOptions.getCRSHomeOracleBase();
      Trace.out("ZDM base : %s", zdmBase);
      rhpDeployOptions.getLocalNodeName();

      String file = new StringBuilder("/conf/zdmcs.prop").toString();
      File zdmcsPropFile = new File(zdmBase, file);
      // The prop file lives at <oracle base>/conf/zdmcs.prop. Without it registration fails rather
      // than silently skipping, unlike the non-ZDMCS case above.
      if (!zdmcsPropFile.exists()) {
        Trace.out("the ZDMCS prop file in %s path doesn't exist", (zdmBase+file));
        throw new OperationException(MessageBundle.getMessage(PrGcMsgID.ZDMCS_PROP_FILE_NOT_EXISTS, false,
                                                              new Object[] { (zdmBase+file) }));
      }

      Trace.out("reading prop file : %s", zdmcsPropFile.getCanonicalPath());
      Map<String,String> propFileValues = readZdmcsPropFile(zdmcsPropFile.getCanonicalPath());

      // If its a passive env, no need to register an periodic job
      String dpPassive = propFileValues.get("PASSIVE");
      if (dpPassive != null && dpPassive.equalsIgnoreCase("TRUE")) {
        Trace.out("DP environment is passive");
        return;
      }

      String t2IntervalStr = propFileValues.get("T2_JOB_INTERVAL");
      // A missing or blank interval falls back to "5m". An explicit but unparsable value is not
      // replaced; it reaches the range check below instead.
      if ( t2IntervalStr == null || t2IntervalStr.trim().isEmpty() ) {
        t2IntervalStr = "5m";
      }

      // Check if there is already a T2 job registered. If so, skip
      String t2JobIdStr = propFileValues.get("T2_JOB_ID");
      Trace.out("T2 Job Id: "+t2JobIdStr);
      if ( t2JobIdStr != null && !t2JobIdStr.trim().isEmpty() ) {
        try {
          // m_repository is never assigned in this class and starts as null. The factory receives
          // whatever value it holds at this point.
          JobSchedulerFactory jobSchedFact = JobSchedulerFactory.getInstance(m_repository);
          // The id comes straight from the prop file. A non-numeric value makes parseInt throw
          // NumberFormatException, which none of the catch clauses below handle.
          JobScheduler job = jobSchedFact.fetchJob(Integer.parseInt(t2JobIdStr));
          Trace.out("Job Status is " + job.getJobStatusType());
          // An existing T2 job blocks registration unless its status is ABORTED or ABORTING. Any
          // other status, including finished ones, counts as still present, so no second periodic
          // job is scheduled.
          if (!(job.getJobStatusType().equals(JobStatusType.ABORTED.name()) || job.getJobStatusType().equals(JobStatusType.ABORTING.name()))) {
            Trace.out("There is already a periodic job running. Will skip");
            return;
          }
        } catch (EntityNotExistsException e) {
          Trace.out("JobId: "+t2JobIdStr+" doesn't exist. Create a new metric job");
        }
      }

      long t2Interval = convertT2IntervalToLong(t2IntervalStr);
      Trace.out("T2 interval : %s", t2IntervalStr);
      Trace.out("T2 interval in seconds: "+t2Interval);
      // Any converted interval below 1 is rejected with an error naming the original string, so a
      // zero interval never gets scheduled.
      if (t2Interval < 1L)
        throw new OperationException(MessageBundle.getMessage(PrGcMsgID.ZDMCS_INVALID_T2_JOB_INTERVAL, false,
                                                              new Object[] { t2IntervalStr }));

      // Pattern X renders the zone offset of the JVM default time zone, for example "Z" for UTC or
      // "+05" for a five-hour offset. The start time is therefore unambiguous to the scheduler.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
      String curTime = dateFormat.format(new Date());

      Map<String,String> params = new HashMap<>();
      params.put(InternalParameter.METHOD_NAME.toString(), "pushT2Metrics");
      params.put(InternalParameter.USERNAME.toString(), crsUser);
      params.put(InternalParameter.CLUSTERNAME.toString(), clusterName);
      params.put(InternalParameter.AUDIT_CLI.toString(), "rhpctl"); // provide dummy value
      // HashMap.toString produces "{key=value, ...}" in no fixed order. This string form is what
      // getJobOperation and schedulePeriodicJob receive as params.
      String paramStr = params.toString();

      Map<String,String> args = new HashMap<>(0);
      // An empty map prints as "{}", so the periodic job is scheduled with no arguments.
      String argStr = args.toString();

      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      JobOperation jobOperation = opFact.getJobOperation(paramStr, argStr);
      String result = jobOperation.schedulePeriodicJob(paramStr, argStr, curTime, t2Interval, new ArrayList<String>(0));
      // The scheduler result is handed to updateT2JobId together with the same prop file path that
      // T2_JOB_ID was read from above.
      updateT2JobId(zdmBase+file, result);
      Trace.out("job schedule result : %s", result);
    } catch (SoftwareModuleException e) {
      Trace.out(15, "%s: %s", new Object[]{e.getClass().getName(), e.getMessage()});
      throw new OperationException(e);
    } catch (ClusterUtilException | GHCommonException | GHException | IOException | RepositoryException | UtilException e) {
      Trace.out(15, "%s: %s", new Object[]{e.getClass().getName(), e.getMessage()});
      throw new OperationException(e);
    }
  }


}
