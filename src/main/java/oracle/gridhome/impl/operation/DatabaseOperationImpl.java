/*
 * Carries out database commands driven by the command-line arguments and internal parameters held
 * in BaseOperationImpl. The commands are adding a database from a working copy, adding or removing
 * instances and candidate servers, adding and deleting PDBs, and listing databases from the
 * repository. Each entry point reads those values, validates the working copy, site and version,
 * and writes derived values back with setParameter and setArgument. It then hands the real work to
 * a helper: WorkingCopyOperationImpl.provHome, OracleDBHomeImpl, OracleDBAddDeleteNodeImpl, an
 * RHPC reached through invokeRHPC or a client proxy, or dynamic operations shipped in a boot
 * snapshot. Helpers receive parametersToString() and argumentsToString() strings at construction,
 * so a parameter must be set before the helper that needs it is built. The add and add/delete-node
 * paths share m_wcInfo and m_uaOp so that pre- and post-user actions run around the main step.
 */
package oracle.gridhome.impl.operation;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.KFODUtil;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.NodeRole;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.common.UnsupportedVersionException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.DatabaseStopArgs;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.database.InstanceException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.database.StopOptions;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecCommand;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.server.Node;
import oracle.cluster.server.Server;
import oracle.cluster.server.ServerGroup;
import oracle.cluster.server.ServerGroupException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.ResultValuesUnavailableException;
import oracle.cluster.verification.VerificationException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.OperationAPIUtil;
import oracle.gridhome.impl.common.Transfer;
import oracle.gridhome.impl.common.TransferException;
import oracle.gridhome.impl.swhome.OracleDBAddDeleteNodeImpl;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.operation.DatabaseOperation;
import oracle.gridhome.opnapi.OperationAPIException;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.RemoteNodeTargetType;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.StoreException;
import oracle.gridhome.repository.TargetType;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.storage.MaxSnapReachedException;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.InvalidVersionException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Holds no command state of its own beyond the two fields below; the container type, repository,
 * message bundle, listener and the parameter and argument maps it reads are inherited from
 * BaseOperationImpl.
 */
public class DatabaseOperationImpl extends BaseOperationImpl implements
    DatabaseOperation 
{
  /**
   * Working copy that internalAddDeleteNode fetched; the add/delete-node helpers read it to find
   * ADDNODE_DATABASE and DELETENODE_DATABASE user actions, and every such read first checks it for
   * null.
   */
  private WCInfo            m_wcInfo            = null;
  /**
   * User action handler created lazily by createUserActionHandler when the first pre-action runs;
   * after the post-actions it is cleaned up and set back to null, so a later operation on this
   * object starts with a new handler.
   */
  protected UserActionOperationImpl m_uaOp      = null;
  
  /**
   * Directory name under the temp location into which deletePdbViaDynamicOps transfers its boot
   * snapshot; addPdbViaDynamicOps appends the literal rhpboot instead.
   */
  private static final String PDBDYNBOOT_DIR       = "rhpboot_pdb";
  /**
   * Command that isHomeEnterprise runs to list the members of the edition library archive.
   */
  private static final String ARCMD = "ar";

  /**
   * Package-private, so instances are created from within this package; the serialized parameter
   * and argument strings go straight to BaseOperationImpl.
   */
  DatabaseOperationImpl(GHOperationCommonImpl ghOpCommImpl,
      MessageBundle msgBndl, String params, String args)
      throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
  }

  /**
   * Wraps internalAdd between preOp and postOp. On a GHS the temp location is stored as TEMP_LOC
   * before anything else, so every helper built later carries it. On OperationException the return
   * value is replaced by exception output and the exception is rethrown; postOp still runs in
   * finally with that output, but the rethrow means its result never reaches the caller.
   */
  @Override
  public String add() throws OperationException
  {
    String retval = null;
    
    if (m_containerType == GHOperationCommonImpl.ContainerType.GHS){
      Trace.out("setting the temp loc to internal parama");
      setParameter(InternalParameter.TEMP_LOC.toString(),getTempLocation());
    }
    
    try
    {
      preOp();
      retval = internalAdd();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());

      retval = GridHomeActionResult
          .genExceptionOutput(new String[]
          { e.getMessage() });
      
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }

    return retval;
  }
  
  /**
   * Adds a database to a working copy's home. In a GHC container it reads the WC through
   * fetchWCInfo, validates and provisions on this cluster. In any other container it reads the WC
   * and image from the repository and decides whether the target is this cluster, an RHPC, or
   * standalone nodes reached with credentials. It then checks credentials, edition, SEHA and
   * prerequisite bugs, provisions (locally, through provHome, or by invokeRHPC) and on a GHS
   * records the database entity. Early returns carry interrupts, privilege failures and storage
   * problems as result text.
   */
  private String internalAdd() throws OperationException
  {
    Trace.out("Running add database operation");
    
    boolean isACFS = false;
    
    // IS_ADD_DB is flagged before any helper is constructed, so every WorkingCopyOperationImpl and
    // ImageOperationImpl built below carries it in its parameter string.
    setParameter(InternalParameter.IS_ADD_DB.toString(), "TRUE");
    
    String retVal = null;
    String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    boolean isGIMR = getArgValue(GridHomeOption.GIMR.toString()) != null;
    // With -gimr the fixed name _MGMTDB replaces any -dbname value, and that name is what the
    // prerequisite and storage checks report.
    String dbName = isGIMR ? "_MGMTDB" : getArgValue(GridHomeOption.DBNAME.toString());
    String dbtmpl = getArgValue(GridHomeOption.DBTEMPLATE.toString());

    String dbType = getArgValue(GridHomeOption.DBTYPE.toString());
    String node = getArgValue(GridHomeOption.NODE.toString());
    String tgtNode = getArgValue(GridHomeOption.TARGETNODE.toString());
    boolean isCDB = getArgValue(GridHomeOption.CONTAINERDB.toString()) != null;
    String isTmplImgComp = null;
    String tmplImgPath = null;
    String imVerStr = "";
    
    String [] tmpArray = null;
    RemoteUserInfo uinfo = null;
    Version wcver = null;
    
    // A template given as image:path is split at colons; only a result of exactly two parts is
    // used below, e.g. img1:tmpl/x.dbc gives img1 and tmpl/x.dbc, while a:b:c (three parts) or a
    // value with no colon skips every template check.
    if (dbtmpl != null && dbtmpl.contains(":"))
      tmpArray = dbtmpl.split(":");
    
    // IS_CMDLINE_NODE_SET records whether -node came from the user; it is captured now because the
    // NODE argument may be overwritten further down.
    if (node != null)
      setParameter(InternalParameter.IS_CMDLINE_NODE_SET.toString(), "TRUE");
    else
      setParameter(InternalParameter.IS_CMDLINE_NODE_SET.toString(), "FALSE");
    
    // Starts false; only the non-GHC branch derives it from the WC target and site, so in the GHC
    // branch it stays false throughout.
    boolean isStandalone = false;
    
    WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(
        m_ghOpCommonImpl,  m_msgBndl, parametersToString(),
        argumentsToString());
    WCInfo wcInfo = null;
    try
    {
      // The WC must exist; a missing one ends the add with an OperationException before the cancel
      // registration or any privilege check.
      wcInfo = (WCInfo) wcOp.fetchWCInfo(wcName);
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("EntityNotExistsException: " + e.getMessage());
      throw new OperationException(e);
    }
    
    updateSNPParams(wcInfo);
    // IS_SINGLE_NODE_PROV is read right after updateSNPParams(wcInfo). Any value other than null
    // or FALSE counts as single-node provisioning, and the specific modes are recognised by exact
    // string, so RHPS_TO_RHPC sets both isSingleNodeProv and isSNPRHPSToRHPC while an unknown
    // value sets only isSingleNodeProv.
    String isSingleNodeProvStr = getParamValue(InternalParameter.IS_SINGLE_NODE_PROV.toString());
    boolean isSingleNodeProv = (isSingleNodeProvStr != null && !isSingleNodeProvStr.equals("FALSE"));
    boolean isSNPRHPSToRHPS  = (isSingleNodeProvStr != null && isSingleNodeProvStr.equals("RHPS_TO_RHPS"));
    boolean isSNPRHPSToRHPC  = (isSingleNodeProvStr != null 
        && isSingleNodeProvStr.equals("RHPS_TO_RHPC"));
    boolean isSNPRHPCToRHPC  = (isSingleNodeProvStr != null && isSingleNodeProvStr.equals("RHPC_TO_RHPC"));
    boolean isSNPRHPDirect = (isSingleNodeProvStr != null && isSingleNodeProvStr.equals("RHP_DIRECT_ACCESS"));
    boolean isSNPTo12102RHPC = (isSingleNodeProvStr != null 
        && isSingleNodeProvStr.equals("RHPC_12102"));
    Trace.out("isSingleNodeProv: " + isSingleNodeProv + " isSNPRHPSToRHPS: " 
        + isSNPRHPSToRHPS + " isSNPRHPSToRHPC: " + isSNPRHPSToRHPC 
        + " isSNPRHPCToRHPC: " + isSNPRHPCToRHPC + " isSNPTo12102RHPC: " + isSNPTo12102RHPC
        + " isSNPRHPDirect " + isSNPRHPDirect);
    
    String ghopIntrupt = null;
    
    String uidstr = this.getParamValue(InternalParameter.GHOP_UID.toString());
    Trace.out("UID STR is..." + uidstr);
    
    // GHOP_UID must be present and numeric; Integer.parseInt throws NumberFormatException
    // otherwise, and that exception is not converted into an OperationException here.
    Integer ghuid = Integer.parseInt(uidstr);
    Trace.out("GHUID is...." + ghuid);
    
    // The uid is entered in the cancel table only when a container is present, before the two
    // interrupt checks below.
    if (!m_noContainer)
      m_cancelOp.insertIntoCancelTable(ghuid);

    try{
      
      // Interrupt checks bracket the privilege check; a non-null reply from checkAndInterrupt is
      // returned as the result at once, so nothing after it runs.
      ghopIntrupt = checkAndInterrupt(ghuid);
      
      if (ghopIntrupt != null){
        Trace.out("INterrrupted...");
        return ghopIntrupt;
      }
      
      // A failed ADD_DB privilege check on the working copy is returned as the action-result text
      // rather than thrown; only a GridHomeActionException from parsing that text is wrapped and
      // thrown.
      retVal = validateUserPrivs(
        OperationAccess.OperationType.ADD_DB.toString(),
        HolderType.WORKINGCOPY.toString());
      GridHomeActionResult result = new GridHomeActionResult(retVal);
    
      if (!result.isSuccess())
        return retVal;
        
      ghopIntrupt = checkAndInterrupt(ghuid);
      
      if (ghopIntrupt != null){
        Trace.out("INterrrupted...");
        return ghopIntrupt;
      }
    
    }catch(GridHomeActionException e){
      Trace.out("GridHomeActionException "+e.getMessage());
      throw new OperationException(e);
    }
    
    // GHC branch: every WC detail comes from wcInfo, and provisioning happens on this cluster
    // through provHome.
    if (m_containerType == GHOperationCommonImpl.ContainerType.GHC){
      try{
        boolean isValiddbTmplPath = false;
    	  
        // With a two-part template the template image is fetched by name; its completeness and
        // template validity become TMPL_IMG_COMP and IS_VALID_TMPL_PATH. Without one the
        // parameters are FALSE and null, and the full template value is also stored as TMPLPATH.
        if(tmpArray != null && tmpArray.length ==2){
          
    	      setParameter(InternalParameter.TMPLPATH.toString(), dbtmpl);
    	    
            ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl,  m_msgBndl, parametersToString(), argumentsToString());
            ImageInfo imgInfo = imgOp.fetchImageInfo(tmpArray[0]);

            isTmplImgComp = (imgInfo).isComplete() ? "TRUE" : "FALSE";
    
            isValiddbTmplPath = imgInfo.isValiddbtempl();
        } 
        Trace.out("Is db template path exists...." + String.valueOf(isValiddbTmplPath));
        
        setParameter(InternalParameter.IS_VALID_TMPL_PATH.toString(),isValiddbTmplPath ? "TRUE" : "FALSE");
        setParameter(InternalParameter.TMPL_IMG_COMP.toString(), isTmplImgComp);
        
        String wcImgName = wcInfo.getImageName();

        String stTypeStr = wcInfo.getStorageType();
        
        String wcSite =  wcInfo.getSiteName();
        
        String wcUser = parseUser(wcInfo.getUserName());
        
        String wcImgTypeStr = wcInfo.getImageType();
        
        String wcBaseImgTypeStr = wcInfo.getBaseType();
        
        String wcTarget = wcInfo.getTarget();
        
        String wcNodeList = wcInfo.getNodeList();

        BaseImageType wcBaseImgType = BaseImageType
         .getEnumMember(wcBaseImgTypeStr);

        StorageType stType = StorageType.getEnumMember(stTypeStr);
          
        // Only RHP_MANAGED storage marks IS_ACFS in this branch; the other branch asks
        // swc.isOnACFS() instead.
        if (stType == StorageType.RHP_MANAGED)
          isACFS = true;
        
        // Node choice, first match wins: single-node provisioning uses the WC's node list as NODE;
        // a SIDB whose -node holds a comma, e.g. -dbtype SIDB -node n1,n2, keeps that list;
        // otherwise wcNodeList becomes -node or, when absent, -targetnode, and NODE is left as
        // given.
        if (isSingleNodeProv
            || (isStandalone && (wcSite.contains("STANDALONE" + UNDERSCORE))))
        {
          wcNodeList = wcInfo.getNodeList();
          node = wcNodeList;
          Trace.out("provisioning SIDB on %s ...", wcNodeList);
          setArgument(GridHomeOption.NODE.toString(), wcNodeList);
        }
        else if (dbType != null
            && (DatabaseType.getEnumMember(dbType) == DatabaseType.SIDB)
            && node != null && node.contains(","))
        {
          Trace.out("provisioning SEHA on %s ", node);
          setArgument(GridHomeOption.NODE.toString(), node);
        }
        else
        {
          wcNodeList = (node != null) ? node : tgtNode;
          Trace.out("provisioning RAC on %s ...", wcNodeList);
        }
        
        imVerStr = wcInfo.getVersion();
        setParameter(InternalParameter.DBSW_VER.toString(), imVerStr);
        // EFFECTIVE_USER is built by getClientID from the WC owner and site, while WC_OWNER holds
        // the parsed owner alone.
        setParameter(InternalParameter.EFFECTIVE_USER.toString(), 
            getClientID(wcUser, wcSite));
        setParameter(InternalParameter.WC_OWNER.toString(), wcUser);
        setParameter(InternalParameter.IS_ACFS.toString(), isACFS ? "TRUE" : "FALSE");

        Trace.out("WC NAME is....." + wcName);
        Trace.out("WC OWNER is....." + wcUser);
        Trace.out("WC SITE is....." + wcSite);
        Trace.out("CLUSTERNAME is...." + clusterName);
        Trace.out("WC IMAGE TYPE is..." + wcImgTypeStr);
        Trace.out("wcTarget: "+ wcTarget);

        // SRCHOME and ORACLE_BASE are taken from the WC before validation so that every helper
        // constructed below receives them.
        String homePath = wcInfo.getHomePath();
        setParameter(InternalParameter.SRCHOME.toString(), homePath);
        setParameter(InternalParameter.ORACLE_BASE.toString(), wcInfo.getOracleBase());
        
        ImageInfo imgInfo = null;
            
        // Called with isStandalone false: the WC's site must match this cluster unless m_isNoRHPC
        // is set, and a WC whose base image type is SOFTWARE is rejected.
        validateDBArgs(wcName, wcSite, clusterName, wcBaseImgType,
            wcImgTypeStr,false);

        boolean isPre19 = false;
        // An unparsable WC version becomes an OperationException; wcver and isPre19 feed the
        // version-20 container default and the edition check below.
        try
        {
          wcver = Version.getVersion(imVerStr);
          isPre19 = Version.isPre19(wcver);
        }
        catch (ConfigurationException e)
        {
          Trace.out("ConfigurationException: " + e.getMessage());
          throw new OperationException(e);
        }
        
        // Only applies when -containerdb was absent, so an explicit value is never overridden.
        if (!Version.isPre20(wcver) && !isCDB) {		
          // Setting cdb to true for 20 and newer versions
          Trace.out("By default cdb is set to true for version :"+imVerStr);	
          setArgument(GridHomeOption.CONTAINERDB.toString(), "TRUE");
        }
        //Fetch the home edition from the working copy for 19 or newer version only
        if(dbType != null){
          // RAC on version 19 or later, except under the addpdb verb, needs an enterprise home. It
          // is checked on the first node of wcNodeList (n1 for n1,n2), and uinfo is still null
          // here, so isHomeEnterprise takes its no-credentials path. No check runs when dbType or
          // wcNodeList is null.
          String verb = (String) getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB .toString());
          if (DatabaseType.getEnumMember(dbType) == DatabaseType.RAC 
              && (!isPre19) && (!verb.equals("addpdb"))) {
            if(wcNodeList != null){
              Trace.out("Verifying Home Edition from home %s of version %s on node %s",
		                    homePath,imVerStr,wcNodeList.split(",")[0]);

			        Boolean isEnterprise = isHomeEnterprise(wcNodeList.split(",")[0],homePath,imVerStr,uinfo); 	
			        Trace.out("Home is EE: "+isEnterprise);
            	
			        if(!isEnterprise){
                Trace.out("Attempt to provision RAC DB in SE home,not supported.");
                Trace.out("Version of database: %s", wcver.toString());
                throw new OperationException(
                 MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp)
                 .getMessage(PrGpMsgID.EE_FOR_RAC_REQUIRED, true));
              }
            }
          }
        }
        
        // Re-applies the WC node list as NODE for single-node provisioning after the edition
        // check.
        if (isSingleNodeProv)
        {
          setArgument(GridHomeOption.NODE.toString(), wcNodeList);
        }

        // Set the necessary parameters for db operation
        String grpStr = getParamValue(InternalParameter.GROUPS.toString());

        // GROUPS defaults to the WC's OS groups, serialized by Utils.enumMap2String, only when the
        // caller left it null or blank.
        if (grpStr == null || grpStr.trim().length() == 0)
        {
          EnumMap<OracleGroupsEnum, String> dbGroups = wcInfo
              .getGroups();
          grpStr = Utils.enumMap2String(dbGroups);
          setParameter(InternalParameter.GROUPS.toString(), grpStr);
        }

        Trace.out("Before validating args for wc");
        validateArgsForWC();
        
        // Prerequisite bug check for database software images: first with true and the image's
        // recorded bug numbers. If that throws SoftwareHomeException the check is repeated with
        // false and no bug list, and an exception from the retry reaches the SoftwareHomeException
        // handler below.
        if (wcBaseImgType == BaseImageType.ORACLEDBSOFTWARE)
        {
          OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl();
          
          // A non-empty -jobid is handed to the home helper before the check; an empty string is
          // treated like no job id.
          String jobIdStr = getArgValue(GridHomeOption.JOBID.toString());
          if (jobIdStr != null && !(jobIdStr.isEmpty()))
          {
            // Store jobIDString into OracleDBHomeImpl
            dbHomeImpl.setJobId(jobIdStr);
          }
          
          ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl,  m_msgBndl, parametersToString(), argumentsToString());
          imgInfo = imgOp.fetchImageInfo(wcImgName);
         
          String imgBugNumbers = imgInfo.getImgBugNumbers();
           
          Version siteVer = wcInfo.getSiteVersion();
                 
          String dbFilePath=getArgValue(GridHomeOption.DBFILE.toString());      
          dbHomeImpl.setdbpath(dbFilePath); 
          try 
          {
            dbHomeImpl.checkPrereqBugs(imVerStr,wcUser,homePath,dbName,siteVer,true,imgBugNumbers,null);         
          } 
          catch (SoftwareHomeException e)
          {
            dbHomeImpl.checkPrereqBugs(imVerStr,wcUser,homePath,dbName,siteVer,false,null,null);
          }
        }
        
        Trace.out("Before setting default values for args: "
            + pwdFilterForArgs(argumentsToString()));
        // Fills ADD_DATABASE argument defaults after validation and before the storage checks, so
        // the WorkingCopyOperationImpl built below sees them.
        setDefaultValuesArgs(GHOperationType.METHOD.ADD_DATABASE);
        Trace.out("After setting default values for args: "
            + pwdFilterForArgs(argumentsToString()));

        // NFS storage: when the image's file system is not running, the add stops with an
        // exception result naming the database, WC, file system name and volume device; otherwise
        // the WC mount path is started with startNFS.
        if (stType == StorageType.NFS)
        {
          ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl,  m_msgBndl, parametersToString(), argumentsToString());
          imgInfo = imgOp.fetchImageInfo(wcImgName);
          
          if (!(imgInfo).isFSRunning())
          {
            String volDev = imgInfo.getFSvolDev();
            String acfsName = imgInfo.getFSname();
            String status = GridHomeActionResult
                .generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);

            String output = GridHomeActionResult.generateOutput(
                "PrGo",
                "1267", true,
                new String[]
                { dbName, wcName, acfsName, volDev });

            return status + output;
          }

          String mtPath = wcInfo.getMountPath();
          startNFS(mtPath);
        }
        else if (stType == StorageType.RHP_MANAGED)
        {
          homePath = wcInfo.getHomePath();
          retVal = checkACFSRunning(homePath, dbName, wcName,
              GHOperationType.METHOD.ADD_DATABASE);
          if (retVal != null)
              return retVal;
        }

        // Evaluation mode ends here: all checks above have run, and success is returned without
        // provisioning.
        if (isEvalCMD())
        {
          Trace.out("Evaluation of 'add database' for standalone "
              + "database finished.");
          return GridHomeActionResult.genSuccessOutput(new String[0]);
        }
        // A new WorkingCopyOperationImpl is built because the first one received parameter and
        // argument strings taken before all the settings above; provHome(true) then does the
        // provisioning with the current values.
        wcOp = new WorkingCopyOperationImpl(
          m_ghOpCommonImpl,  m_msgBndl, parametersToString(),
          argumentsToString());
        wcOp.provHome(true);

        /* Send result */
        return GridHomeActionResult.genSuccessOutput(new String[0]);
      }
      catch (EntityNotExistsException e)
      {
        /* Handle exception */
        Trace.out("EntityNotExistsException: " + e);
        throw new OperationException(e);
      }
      catch (SoftwareHomeException e)
      {
        Trace.out("SoftwareHomeException: " + e.getMessage());
        throw new OperationException(e);
      } 
      catch (ImageTypeException e)
      {
        Trace.out("ImageTypeException: " + e.getMessage());
        throw new OperationException(e);
      }
      catch (GridHomeClientException e)
      {
        Trace.out("GridHomeClientException: " + e.getMessage());
        throw new OperationException(e);
      }
      catch (GridHomeActionException e)
      {
        Trace.out("GridHomeActionException: " + e.getMessage());
        throw new OperationException(e);
      }
      catch (GHValidationException gve){
        Trace.out("GHValidationException ..." + gve.getMessage());
        throw new OperationException(gve);
      }
      catch (InvalidArgsException | ExecException | EnumConstNotFoundException e){
        Trace.out("Exception while fetching home edition: "
        +((ManageableEntityException)e).getMessage());
        throw new OperationException(e);
      }
      catch(OperationException e){
        Trace.out("Exception while running validation for SEHA: "+e.getMessage());
        throw new OperationException(e);
      }
      
    }
    else
    {
      // Non-GHC branch: the WC and its image come straight from the repository, and ghsClusterName
      // (this cluster's name) decides whether the WC's site is local or remote.
      try
      {
        String wcNodeList = null;

        WorkingCopyFactory wcfact = WorkingCopyFactory
            .getInstance(m_repository);
        ImageFactory ifact = ImageFactory.getInstance(m_repository);
        WorkingCopy swc = (WorkingCopy) wcfact
            .fetchWorkingCopy(wcName);
        String imageName = swc.getImageName();

        Image img = (Image) ifact.fetchImage(imageName);
        
        String wcTarget = swc.getTarget();
        String wcSiteName =  swc.getSiteName();
        String wcUser = parseUser(swc.getOwner().getUserName());
        String ghsClusterName = new ClusterUtil().getClusterName();
        StorageType stType = swc.getStorageType();
        ImageType wcImgType = img.getImageType();

        Trace.out("wcTarget: "+ wcTarget);
        Trace.out("node: "+ node);
        Trace.out("tgtNode: "+ tgtNode);
        Trace.out("wcSiteName = " + wcSiteName);
        Trace.out("wcNodeList = " + wcNodeList);
        
        // The type defaults to RAC when -dbtype is absent; an unknown value is returned as the
        // plain enum exception message rather than as action-result text.
        DatabaseType dbTypeEnum = DatabaseType.RAC;
        
        if (dbType != null) 
        {
          try
          {
            dbTypeEnum = DatabaseType.getEnumMember(dbType);
          }
          catch (EnumConstNotFoundException e1)
          {
            Trace.out("EnumConstNotFoundException: "+ e1.getMessage());
            return e1.getMessage();
          }      
        }
        
        // isStandalone holds only when the WC target is STANDALONE and its site is not
        // RHP-enabled.
        isStandalone = (wcTarget != null) ? wcTarget.equals(TargetType.STANDALONE.toString()) : false;
        
        // an RHP-enabled site is not treated as standalone
        SiteFactory sFact = SiteFactory.getInstance(m_repository);
        Site site = sFact.fetchSite(wcSiteName);
        boolean isSiteRHPEnabled = site.isRHPEnabled();
        if (isSiteRHPEnabled)
          isStandalone = false;
        Trace.out("isStandalone: " + isStandalone);
                
        if (isSingleNodeProv
            || (isStandalone && (wcSiteName.contains("STANDALONE" + UNDERSCORE))))
        {
          wcNodeList = swc.getNodeList();
          node = wcNodeList;
          Trace.out("provisioning SIDB on %s ...", wcNodeList);
          setArgument(GridHomeOption.NODE.toString(), wcNodeList);
          
          // in API mode, fill in the node list
          if (node == null && m_noContainer) {
            Trace.out("setting nodelist for API mode");
            if (dbTypeEnum != null && dbTypeEnum == DatabaseType.SIDB) {
              Trace.out("Setting node to : " + tgtNode);
              node = tgtNode;
            } else {
              RemoteUserInfo uInfo = getRemoteUserInfo();
              RemoteFactory rf = RemoteFactory.getInstance();
              String crsHome = rf.getCRSHomeOfRemoteCluster(
                  tgtNode, uInfo, true);
              String newNodeList = rf.getRemoteClusterNodes(crsHome, tgtNode, uInfo);
              String [] newNodeArr = newNodeList.split("\\n");
              StringBuilder sb = new StringBuilder();
              int index;
              for (index = 0; index < newNodeArr.length-1; index++) {
                sb.append(newNodeArr[index]+",");
              }
              sb.append(newNodeArr[index]);
              String clusterNodes = sb.toString();
              Trace.out("Setting node to : " + clusterNodes);
              node = clusterNodes;
            }
            setArgument(GridHomeOption.NODE.toString(), node);
          }
        }
        else if (dbTypeEnum == DatabaseType.SIDB && 
            node != null && node.contains(","))
        {
          Trace.out("provisioning SEHA on %s ", node);
          setArgument(GridHomeOption.NODE.toString(), node);
        }
        else
        {
          wcNodeList = (node != null) ? node : tgtNode;
          if (wcNodeList != null) 
          {
            Trace.out("provisioning RAC on %s ...", wcNodeList);
          }
        }
        
        // The three credential arguments are read once here; which of them must or must not be
        // present depends on the standalone decision below.
        String sudoUser = getArgValue(GridHomeOption.SUDOUSER.toString());
        String root = getArgValue(GridHomeOption.ROOT.toString());
        String authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
        // The template image must exist in the repository. For this cluster's site, when not
        // standalone and none of isSNPRHPSToRHPC, isSNPTo12102RHPC or isSNPRHPDirect holds, only
        // TMPL_IMG_PATH is passed. Otherwise the template file is the image home plus the part
        // after the colon, e.g. /img/home and dbca/x.dbc give /img/home/dbca/x.dbc on Unix, and it
        // must exist on this server.
        if(tmpArray!= null && tmpArray.length ==2){
          Image tmpImage = ifact.fetchImage(tmpArray[0]);
          isTmplImgComp = tmpImage.isComplete() ? "TRUE" : "FALSE";
          tmplImgPath = tmpImage.getHomePath();
          if(ghsClusterName.equalsIgnoreCase(wcSiteName) && 
        	  !isStandalone && !isSNPRHPSToRHPC && !isSNPTo12102RHPC && !isSNPRHPDirect){
        		  Trace.out("Add database on GHS....");
        		  setParameter(InternalParameter.TMPL_IMG_PATH.toString(), tmplImgPath);
        	  }
          else{
            Trace.out("Remote provisioning or Standalone Provisioning "
                + "validating db template path...");
            boolean isValiddbTmplPath = false;

            String tmplpath = tmplImgPath + File.separator + tmpArray[1];
            File tmplFile = new File(tmplpath);
            if(tmplFile.exists()){
              isValiddbTmplPath = true;
              Trace.out("Template file path " + 
                tmplpath + " exists");
            }

            setParameter(InternalParameter.IS_VALID_TMPL_PATH.toString(),
            isValiddbTmplPath ? "TRUE" : "FALSE");
              
            // Standalone targets also get TMPL_IMG_PATH, after the existence check has set
            // IS_VALID_TMPL_PATH.
            if(isStandalone){
              Trace.out("Setting tmpl image pathh ...");
              setParameter(InternalParameter.TMPL_IMG_PATH.toString(), tmplImgPath);
            }
          }
         setParameter(InternalParameter.TMPL_IMG_COMP.toString(), isTmplImgComp);
        }
       
        if (swc.isOnACFS())
            isACFS = true;

        // DBSW_VER takes toString4() of the image's version and stays empty when the image has
        // none; FULL_VERSION is the image's full version, which the SEHA check reads later.
        Version ver = img.getdbswVersion();
        String fullver = img.getFullVersion();
        if(ver != null)
          imVerStr = ver.toString4();
        Trace.out("Image version is..."+imVerStr);       
        setParameter(InternalParameter.DBSW_VER.toString(), imVerStr);
 
	setParameter(InternalParameter.FULL_VERSION.toString(), fullver);
        setParameter(InternalParameter.EFFECTIVE_USER.toString(), 
            getClientID(wcUser, wcSiteName));
        setParameter(InternalParameter.WC_OWNER.toString(), wcUser);
        setParameter(InternalParameter.IS_ACFS.toString(), isACFS ? "TRUE" : "FALSE");

        Trace.out("WC NAME is....." + wcName);
        Trace.out("WC OWNER is....." + wcUser);
        Trace.out("WC SITE is....." + wcSiteName);
        Trace.out("CLUSTERNAME is...." + clusterName);
        Trace.out("WC NODELIST is...." + wcNodeList);
        Trace.out("WC IMAGE TYPE is..." + wcImgType.toString());

        // The standalone flags and STANDALONE_CRSHOME are reset to FALSE and null before being
        // decided, so a value already in the parameter map cannot carry over into this add.
        setParameter(InternalParameter.IS_STANDALONE_PROVISIONING.toString(), "FALSE");
        setParameter(InternalParameter.IS_STANDALONE_11204_CLUSTER.toString(), "FALSE");
        setParameter(InternalParameter.STANDALONE_CRSHOME.toString(), null);

        boolean isSACluster = false;
        boolean isRemoteSIHA = false;
        // Standalone targets and the isSNPTo12102RHPC and isSNPRHPDirect modes reach nodes
        // directly, so at least one of -sudouser, -root or the auth plugin must be given, and a
        // non-blank node list is required.
        if(isStandalone || isSNPTo12102RHPC || isSNPRHPDirect){
          if (sudoUser == null && root == null && authPlugin == null) {
            Trace.out("Credentials required for connecting " + 
                "to remote node are provided.");
            throw new OperationException(m_msgBndl.getMessage("1373", true));
          }
          setParameter(InternalParameter.IS_STANDALONE_PROVISIONING.toString(), "TRUE");
          
          
          // While creating admin-managed non-SIDB database on pre-12.2 standalone cluster, 
    	  // the node list is required.
          if (wcNodeList == null || wcNodeList.trim().isEmpty()) {
            Trace.out("Node should be specified for creating admin-managed " +
              "non-SIDB on pre-12.2 cluster.");
            throw new OperationException(m_msgBndl.getMessage("1483", true));
          }

          // The first listed node stands for the target: it is probed for cluster membership and
          // SIHA, except in the two SNP modes where both results stay false.
          String [] wcNodeListArr = wcNodeList.split(",");
          RemoteFactory rfact = RemoteFactory.getInstance();
          uinfo = getRemoteUserInfo();
           
          if(!isSNPTo12102RHPC && !isSNPRHPDirect){
            isSACluster = rfact.isRemoteNodePartOfCluster(wcNodeListArr[0], uinfo);
            isRemoteSIHA = rfact.isRemoteNodeSIHA(wcNodeListArr[0], uinfo);
          }
          
          Trace.out("isSACluster: " + isSACluster);
          
          // For a remote cluster its CRS home becomes STANDALONE_CRSHOME and its clusterware
          // version decides IS_STANDALONE_11204_CLUSTER. On a pre-12.2 cluster the flag is TRUE
          // and a SIDB may name one node only, so n1,n2 is rejected.
          if (isSACluster) {
			// Store the remote cluster's CRS home path as a parameter
            Version.get11204Version();
            String crsHome = rfact.getCRSHomeOfRemoteCluster(wcNodeListArr[0], uinfo, true);
            Trace.out("crsHome: " + crsHome);

            setParameter(InternalParameter.STANDALONE_CRSHOME.toString(), crsHome);
            
            String clusterVerStr = rfact.getClusterwareVersion(crsHome, wcNodeListArr[0], uinfo);
            Trace.out("clusterVerStr: " + clusterVerStr);
          
		  // Setting parameter 'IS_STANDALONE_11204_CLUSTER' for pre-12.2 clusters
            Version siteVer = Version.getVersion(clusterVerStr);
            if (Version.isPre122(siteVer)) {	 	
                setParameter(InternalParameter.IS_STANDALONE_11204_CLUSTER.toString(), "TRUE");

              if (dbTypeEnum == DatabaseType.SIDB && wcNodeList.split(",").length > 1) 
              {
                Trace.out("Only 1 node should be specified for SIDB..");
                throw new OperationException (m_msgBndl.getMessage("1484", true));
              }
                
            }
            
          } 
          else if (isRemoteSIHA) {
            String crsHome = rfact.getCRSHomeOfRemoteCluster(wcNodeListArr[0], uinfo, false);
            Trace.out("crsHome: " + crsHome);
            setParameter(InternalParameter.STANDALONE_CRSHOME.toString(), crsHome);
          }
          
          // USER becomes the WC owner; NODE is overwritten with wcNodeList when no node was given
          // or the type is RAC, and REMOTE_NODE_TARGET_TYPE marks the target as STANDALONE.
          setArgument(GridHomeOption.USER.toString(), wcUser);
          if (node == null || dbTypeEnum == DatabaseType.RAC)
            setArgument(GridHomeOption.NODE.toString(), wcNodeList);
          setParameter(InternalParameter.REMOTE_NODE_TARGET_TYPE.toString(),
              RemoteNodeTargetType.STANDALONE.toString());
                    
        }
        else 
        {
          // Outside standalone mode -sudouser and -root are refused. For a WC on another site,
          // CLIENT names that site and clusterName is replaced by it, so the site match in
          // validateDBArgs passes.
          if (sudoUser != null || root != null) {
            Trace.out("Credentials provided for non-standalone provisioning.");
            throw new OperationException (m_msgBndl.getMessage("1374", true));
          }
          
          if (!(ghsClusterName.equalsIgnoreCase(wcSiteName)))
          {
            setArgument(GridHomeOption.CLIENT.toString(), wcSiteName);
            // overriding clusterName with the working copy site
            clusterName = wcSiteName;
          }
        }
        // wcInfo is the fetchWCInfo result from the start of the method, and supplies SRCHOME and
        // ORACLE_BASE in this branch too.
        String wcHomePath = wcInfo.getHomePath();
        setParameter(InternalParameter.SRCHOME.toString(), wcHomePath);
        setParameter(InternalParameter.ORACLE_BASE.toString(), wcInfo.getOracleBase());
        
        // Unlike the GHC branch, isStandalone is passed, so standalone targets skip the site
        // match.
        validateDBArgs(wcName, wcSiteName, clusterName, wcImgType.getBaseType(), 
          wcImgType.getImageTypeName(), isStandalone);

        boolean isPre19 = false;
        try
        {
          wcver = Version.getVersion(imVerStr);
          isPre19 = Version.isPre19(wcver);
        }
        catch (ConfigurationException e)
        {
          Trace.out("ConfigurationException: " + e.getMessage());
          throw new OperationException(e);
        }
        
        if (!Version.isPre20(wcver) && !isCDB) {		
          // Setting cdb to true for 20 and newer versions
          Trace.out("By default cdb is set to true for version :"+imVerStr);	
          setArgument(GridHomeOption.CONTAINERDB.toString(), "TRUE");
        }
        
        // Set the necessary parameters for db operation
        String grpStr = getParamValue(InternalParameter.GROUPS.toString());

        if (grpStr == null || grpStr.trim().length() == 0)
        {
          EnumMap<OracleGroupsEnum, String> dbGroups = wcInfo
              .getGroups();
          grpStr = Utils.enumMap2String(dbGroups);
          setParameter(InternalParameter.GROUPS.toString(), grpStr);
        }

        Trace.out("validateArgsForWC");
        validateArgsForWC();
        
        // The enterprise requirement for RAC on 19 and later is checked only for a WC on this
        // cluster; uinfo is null unless the standalone block above set it.
        String verb = (String) getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB .toString());
        if (ghsClusterName.equalsIgnoreCase(wcSiteName)
          && dbTypeEnum == DatabaseType.RAC && (!isPre19) && (!verb.equals("addpdb"))
          && wcNodeList != null) 
        {
          Trace.out("Verifying Home Edition from home %s of version %s on node %s",
                            wcHomePath,imVerStr,wcNodeList.split(",")[0]);

          Boolean isEnterprise = isHomeEnterprise(wcNodeList.split(",")[0],wcHomePath,imVerStr,uinfo);     
          Trace.out("Home is EE: "+isEnterprise);

          if (!isEnterprise)
          {
            Trace.out("Attempt to provision RAC DB in SE home, not supported.");
            Trace.out("Version of database: %s", wcver.toString());
            throw new OperationException(
             MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp)
             .getMessage(PrGpMsgID.EE_FOR_RAC_REQUIRED, true));
          }
        }
        Trace.out("Calling verify for SEHA");
        boolean verifySEHA = false;
        // A SIDB spanning several nodes of this cluster must pass isValidSEHA. A false reply
        // becomes message 1224 naming the nodes, and every OperationException, that one included,
        // is wrapped again.
        if(ghsClusterName.equalsIgnoreCase(wcSiteName) &&
          dbTypeEnum == DatabaseType.SIDB && node != null && node.contains(",")){
          try{
            verifySEHA = isValidSEHA(node,wcHomePath,imVerStr,fullver,uinfo);
            if (!verifySEHA) {
              Trace.out("Muliple nodes for EE home with dbtype single supplied");
                  throw new OperationException (
              MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGo)
              .getMessage("1224", true, new Object[]
              { node }));
            }
          }
          catch(OperationException e){
            Trace.out("Validation of DB file path or SE2 homes failed for SEHA");
            throw new OperationException(e);
          }
        }
        
        grpStr = getParamValue(InternalParameter.GROUPS.toString());

        if (grpStr == null || grpStr.trim().length() == 0)
        {
          EnumMap<OracleGroupsEnum, String> dbGroups = wcInfo
              .getGroups();
          grpStr = Utils.enumMap2String(dbGroups);
          setParameter(InternalParameter.GROUPS.toString(), grpStr);
        }

        Version siteVer = wcInfo.getSiteVersion();

        // Prerequisite bugs for database software images. The first check, with the image's bug
        // list, runs only on a GHC or for a WC on this GHS's cluster. When it throws, a WC on this
        // cluster is checked again without the list, a standalone WC has its home staged onto its
        // nodes and checked there, and any other WC is checked by its RHPC through
        // checkPatchedBugsRHPC.
        if (wcImgType.isType(BaseImageType.ORACLEDBSOFTWARE))
        {
          
          OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl();
          
          String jobIdStr = getArgValue(GridHomeOption.JOBID.toString());
          if (jobIdStr != null && !(jobIdStr.isEmpty()))
          {
            // Store jobIDString into OracleDBHomeImpl
            dbHomeImpl.setJobId(jobIdStr);
          }

          String imgBugNumbers = list2String(img.getBugNumbersList());      
          String homePath = swc.getHomePath();
          String dbFilePath = getArgValue(GridHomeOption.DBFILE.toString());      
          dbHomeImpl.setdbpath(dbFilePath);
          
          try
          {
            if (isGHC() 
                || (isGHS() 
                  && wcSiteName.equalsIgnoreCase(ghsClusterName)))
            {
            dbHomeImpl.checkPrereqBugs(imVerStr, wcUser, homePath, 
                dbName, siteVer, true, imgBugNumbers, null);
            }
          }
          catch (SoftwareHomeException e)
          {
            if (wcSiteName.equalsIgnoreCase(ghsClusterName))
            {
              dbHomeImpl.checkPrereqBugs(imVerStr, wcUser, homePath, 
                  dbName, siteVer, false, null, null);
            }
            else if (isStandalone)
            {
              // Staging for a standalone WC: snapshot the rhpboot area, create a temporary rhpboot
              // directory as root on every node, hand it to the WC owner, copy the home to the
              // first node, spread it from there to the others, and run the check against that
              // path. The directory is removed from every node in finally once the copy step has
              // started.
              dbHomeImpl.setStandAlone(isStandalone);
              dbHomeImpl.setRemoteUserInfo(uinfo);
              dbHomeImpl.setNodelist(wcNodeList);

              String rhpBootHomePath =null;
              String [] remoteNodeArr = wcNodeList.split(",");
              try {
                Trace.out("Creating snapshot and exporting rhpboot area...");
                String rhpbootdir = getRHPBootArea(); 
                // The snapshot name joins the image name, WC name and rhpboot, so repeated runs
                // for the same pair raise AlreadyExistsException, which is handled by reusing the
                // existing snapshot's path built from the mount point, SNAPSHOT_PATH, the name and
                // swhome.
                String tmpSnapName = imageName + wcName + "rhpboot";
                AsmClusterFileSystem acfs = null;
                writeMessage(m_msgBndl.getMessage("1325", false,
                  new Object[]
                  { tmpSnapName }));
                try
                {
                  acfs = findACFS(rhpbootdir);
                  Trace.out("Creating snapshot " + tmpSnapName);
                  // The requested size is getImageSizeToBeCreated applied to the rhpboot
                  // directory's current size as a SOFTWARE image; the returned home then has
                  // rhpboot appended.
                  rhpBootHomePath = createSnapShot(acfs, tmpSnapName, null,
                    getImageSizeToBeCreated(m_serverCommon
                        .getDirSize(rhpbootdir), 
                        BaseImageType.SOFTWARE));
                  Trace.out("Snapshot created.");
                  rhpBootHomePath = rhpBootHomePath + File.separator + "rhpboot";
                  
                  Trace.out("Snapshot created and homepath is: %s", rhpBootHomePath);
                } catch (AlreadyExistsException ae)
                {
                  Trace.out("snapshot for db template image already created");
                  rhpBootHomePath = acfs.getMountPoint() + File.separator
                    + GHConstants.SNAPSHOT_PATH + File.separator
                    + tmpSnapName + File.separator + "swhome";
                }
              }
              catch (NotExistsException | SoftwareModuleException 
                    | MaxSnapReachedException 
                  | VerificationException | InvalidPathException 
                  | UtilException | ResultValuesUnavailableException ne)
              {
                Trace.out("%s : %s",
                  new Object[]
                  {  ne.getClass().getSimpleName(), 
                    ne.getMessage()  });
                throw new OperationException(ne);
          }

              // create the rhpboot directory on the remote nodes
              String rhpBootPath  = getTempLocation() + "rhpboot";
              FileAndDirectoryUtil rhpbootdir = new FileAndDirectoryUtil(rhpBootPath);
              try {
                rhpbootdir.createDir("root", remoteNodeArr, uinfo); 
              }
              catch (FileAndDirectoryException | CompositeOperationException e1) {
                Trace.out("%s : %s",
                  new Object[]
                  {  e1.getClass().getSimpleName(), 
                     ((ManageableEntityException)e1).getMessage()  });
                throw new OperationException(e1);
              }
               
              /** Change owner of the rhpboot path **/
              try {
                writeMessage(m_msgBndl.getMessage(
                PrGhMsgID.CHANGING_OWNER, false, new Object[]{wcUser}));
                
                // The owner's user id and primary group id are read on the first node, and the
                // ownership change is applied on that node only.
                RemoteFactory rfact = RemoteFactory.getInstance();
                IDInfo idInfo =
                    rfact.getIDInfo(wcUser, remoteNodeArr[0], uinfo);
                int uid = idInfo.getUserIDInfo().getID();
                int groupid = idInfo.getPrimaryGroupIDInfo().getID();
                Trace.out("User ID: %s Group ID: %s", uid, groupid);
                Trace.out("Changing ownership of the rhpbootpath on "
                  + remoteNodeArr[0]);
                Transfer.changeOwnerAndGroupId(rhpBootPath, String
                  .valueOf(uid), String.valueOf(groupid),
                    remoteNodeArr[0], uinfo);
              }
              catch (ExecException | TransferException
                  | InvalidArgsException e1)
              {
                Trace.out("%s : %s",
                  new Object[]
                  {  e1.getClass().getSimpleName(), 
                     ((ManageableEntityException)e1).getMessage()  });
                throw new OperationException(e1);
              }
               
              try
              {
                Trace.out("copying home contents to node %s ", remoteNodeArr[0]);
                // The home is copied to the first node only. The remaining list drops one
                // occurrence of the first node's name, so n1,n2,n3 leaves n2,n3, each with
                // rhpBootPath as destination and all fed from n1. With a single node the helper
                // transfer is skipped.
                Transfer.copy(homePath, rhpBootHomePath, 
                  uinfo, wcUser, rhpBootPath, new String[] {remoteNodeArr[0]}, getTempLocation());

                // create a list from array
                List<String> remainingNodesList = new ArrayList<String>(
                    Arrays.asList(remoteNodeArr));
                remainingNodesList.remove(remoteNodeArr[0]);              

                Trace.out("copying home contents to remaining nodes %s ", remainingNodesList);
                String[] destinations = new String[remainingNodesList.size()];
                
                for (int i =0; i < remainingNodesList.size(); i++) {
                  destinations[i] = rhpBootPath;
                }
                
                // use the helper
                if (!remainingNodesList.isEmpty()) {
                  RHPHELPERUtil  rhphelper = new RHPHELPERUtil(rhpBootPath, uinfo, wcUser);
                  rhphelper.transfer(rhpBootPath, remainingNodesList.toArray(new String[0]), 
                      destinations, remoteNodeArr[0]);               
                }
              
                // The prerequisite check runs last, with rhpBootPath as its final argument, after
                // every node holds the copy.
                dbHomeImpl.checkPrereqBugs(imVerStr, wcUser, homePath, 
                  dbName, siteVer, false, null, rhpBootPath);

              }
              catch (TransferException | CmdToolUtilException e1)
              {
                Trace.out("%s : %s", new Object[]
                { e1.getClass().getSimpleName(),
                  ((ManageableEntityException)e1).getMessage() });
                throw new OperationException(e1);
              }
              finally {
                try {
                  FileAndDirectoryUtil dir = new FileAndDirectoryUtil(rhpBootPath);
                  dir.removeDir(remoteNodeArr, uinfo);
                  Trace.out("Removing directory path: %s", rhpBootPath);
                }
                catch (FileAndDirectoryException  | CompositeOperationException e1) {
                  Trace.out("%s : %s",
                    new Object[]
                    {  e1.getClass().getSimpleName(), 
                       ((ManageableEntityException)e1).getMessage()  });
                   throw new OperationException(e1);
                }
              }
            }
            /* RHPC to RHPC */
            else
            {
              // RHPC-to-RHPC case: DB_HOME and SITE_VERSION are set first so they travel with the
              // request, then checkPatchedBugsRHPC asks the WC's RHPC; siteVer must be non-null
              // for toString to work.
              setParameter(InternalParameter.DB_HOME.toString(), homePath);
              setParameter(InternalParameter.SITE_VERSION.toString(), siteVer.toString());
              Trace.out("wcSiteName: "+ wcSiteName);
              Trace.out("wcSiteVersion: " + siteVer.toString());              
              checkPatchedBugsRHPC(wcSiteName);
            }
          }
        } // end image type check
        Trace.out("Before setting default values for args: "
            + pwdFilterForArgs(argumentsToString()));
        setDefaultValuesArgs(GHOperationType.METHOD.ADD_DATABASE);
        Trace.out("After setting default values for args: "
            + pwdFilterForArgs(argumentsToString()));

        // For a WC on another site the storage details are passed as parameters, with NFS storage
        // first exported under the WC's internal name. Then either the RHPC performs the add
        // through invokeRHPC or, for standalone targets and the two direct SNP modes, provHome
        // runs from here.
        if(!ghsClusterName.equalsIgnoreCase(wcSiteName)){
          
          if (stType == StorageType.NFS)
          {
            String expName = getInternalName(wcName, false);
            startExportFS(expName);
          }
            
          setParameter(InternalParameter.MOUNT_PATH.toString(), swc
              .getMntPath());
          
          setParameter(InternalParameter.STORAGE_TYPE.toString(), swc.getStorageType().toString());
          setParameter(InternalParameter.SRCHOME.toString(), swc.getHomePath());
          String isLocalACFSstr = null;
          
          if (swc.isClientOnACFS()){
            isLocalACFSstr = "TRUE";
          }else{
            isLocalACFSstr = "FALSE";
          }
            
          setParameter(InternalParameter.LOCAL_FSEXIST.toString(), isLocalACFSstr);
          
          // execute useractions in case of eval command
          if (isEvalCMD() && 
              wcInfo != null && !wcInfo.getAllUserActionList(UserActionOperationType.ADD_DATABASE,
                  true, true).isEmpty()) {
            Trace.out("Executing useraction in eval for ADDNODE_DATABASE");
            if (m_uaOp == null)
              createUserActionHandler();
            m_uaOp.setNodeList(wcNodeList);
            Trace.out("Node list for useractions: " + wcNodeList);
            m_uaOp.copyUserActionFiles(wcInfo, UserActionOperationType.ADD_DATABASE);
            setParameter(InternalParameter.UA_BASEDIR.toString(), m_uaOp.getUADirPath());
            setParameter(InternalParameter.ROOTUA_BASEDIR.toString(), m_uaOp.getUADirPath());
            m_uaOp.execute(wcInfo, UserActionOperationType.ADD_DATABASE, true);
          }

          if( !isStandalone && !isSNPTo12102RHPC && !isSNPRHPDirect){
            Trace.out("wcSiteName before conencting to GHC: " + wcSiteName);
            Trace.out("Remote provisioning Connecting to GHC");
            // The RHPC's reply is kept as retVal and becomes the method's result after the entity
            // update below.
            retVal = invokeRHPC(wcSiteName, ClientProxy.ClientMethod.ADD_DATABASE);
          }else{
            if (isEvalCMD())
            {
              Trace.out("Evaluation of 'add database' for standalone "
                  + "database finished.");
              return GridHomeActionResult.genSuccessOutput(new String[0]);
            }
            wcOp = new WorkingCopyOperationImpl(
                m_ghOpCommonImpl,  m_msgBndl, parametersToString(),
                argumentsToString());
            wcOp.provHome(true);
            retVal = GridHomeActionResult.genSuccessOutput(new String[0]);
          }   
        }else{
          // For a WC on this cluster, NFS storage is checked with checkACFSRunning, where a
          // non-null reply stops the add; provHome then runs unless this is an evaluation.
          if (stType == StorageType.NFS)
          {
            retVal = checkACFSRunning(swc.getHomePath(), dbName, wcName,
                GHOperationType.METHOD.ADD_DATABASE);
            if (retVal != null)
              return retVal;
          }
            
          if (isEvalCMD())
          {
            Trace.out("Evaluation of 'add database' on RHPS finished.");
            return GridHomeActionResult.genSuccessOutput(new String[0]);
          }
          wcOp = new WorkingCopyOperationImpl(
              m_ghOpCommonImpl,  m_msgBndl, parametersToString(),
              argumentsToString());
          wcOp.provHome(true);
          retVal = GridHomeActionResult.genSuccessOutput(new String[0]);
        }
              
        // On a GHS the repository's database entity is refreshed after the add. A standalone node
        // that is neither a cluster member nor SIHA has its SIDB details read from the first
        // listed node with the WC home, owner and version; all other cases use
        // fetchDBInfoForDBEntity with tgtNode.
        if (isGHS() && wcSiteName != null){
          Trace.out("wc site name:"+ wcSiteName);
          Map<String, Map<String, String>> dbInfo = null;
          
          if(isStandalone && !isSACluster && !isRemoteSIHA) { 
            tgtNode = wcNodeList.split(",")[0];
            dbInfo = fetchSIDBInfoForDBEntity(uinfo, tgtNode, wcSiteName, swc.getHomePath(), wcUser, wcver);
            
          }
          else{    
            dbInfo = fetchDBInfoForDBEntity(uinfo, tgtNode,wcSiteName);
          }
          Trace.out("update DB Entity add database");
          updateDBEntity(dbInfo);
        }

        return retVal;
      }
      catch (ClusterUtilException | CompositeOperationException 
          | ConfigurationException | EntityNotExistsException 
          | ExecException | GHValidationException 
          | GridHomeActionException | GridHomeClientException
          | ImageException | ImageTypeException | InvalidArgsException
          | RepositoryException | SoftwareHomeException
          | SiteException | WorkingCopyException | OperationException e){
          
        // Every listed checked failure is traced with its class name and wrapped; StoreException
        // is handled the same way in its own clause.
        Trace.out("%s: %s", e.getClass().getSimpleName(),
          e.getMessage());
          throw new OperationException(e);
      }
      catch (StoreException e)
      {
        Trace.out("%s: %s", e.getClass().getSimpleName(),
          e.getMessage());
          throw new OperationException(e);
      }
    }
  }

  /**
   * RHPC-side half of a remote add, allowed only in a GHC container. It reads the parameter names
   * internalAdd sets before invokeRHPC (STORAGE_TYPE, DBSW_VER, FULL_VERSION, SRCHOME,
   * MOUNT_PATH), starts NFS or checks ACFS, repeats the SEHA check with no remote credentials, and
   * provisions with provHome unless this is an evaluation.
   */
  String addInternalRHPC() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHC, 
      "DOI_addInternalRHPC-01");

    try
    {
      String stTypeStr = getParamValue(InternalParameter.STORAGE_TYPE.toString());

      StorageType stType = StorageType.getEnumMember(stTypeStr);
      String version = getParamValue(InternalParameter.DBSW_VER.toString());
      String fullver = getParamValue(InternalParameter.FULL_VERSION.toString());
      String dbType = getArgValue(GridHomeOption.DBTYPE.toString());
      String node = getArgValue(GridHomeOption.NODE.toString());
      String path = getParamValue(InternalParameter.SRCHOME.toString());
      
      if (stType == StorageType.NFS)
      {
        String mtPath = getParamValue(InternalParameter.MOUNT_PATH
            .toString());
        startNFS(mtPath);
      }
      else if (stType == StorageType.RHP_MANAGED)
      {
        String dbName = getArgValue(GridHomeOption.DBNAME.toString());
        String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
        String homePath = getParamValue(InternalParameter.SRCHOME.toString());
        String retVal = checkACFSRunning(homePath, dbName, wcName,
            GHOperationType.METHOD.ADD_DATABASE);
        if (retVal != null)
          return retVal;
      }
           
      boolean verifySEHA = false;
      
      Trace.out("Calling Verify for seha");
      // SEHA applies only to a SIDB whose node list holds a comma; a false reply becomes message
      // 1224 naming the nodes.
      if(DatabaseType.getEnumMember(dbType) == DatabaseType.SIDB && node != null && node.contains(",")){
        try{
          verifySEHA = isValidSEHA(node,path,version,fullver,null);
          if (!verifySEHA) {
            Trace.out("Muliple nodes for EE home with dbtype single supplied");
            throw new OperationException (
              MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGo)
              .getMessage("1224", true, new Object[]
              { node }));
          }
        }
        catch(OperationException e){
          Trace.out("Validation of DB file path or SE2 homes failed for SEHA");
          throw new OperationException(e);
        }
      }
      if (isEvalCMD())
      {
        Trace.out("Evaluation of 'add database' for RHPC "
          + "finished.");
        return GridHomeActionResult.genSuccessOutput(new String[0]);
      }
      WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(
        m_ghOpCommonImpl, m_msgBndl, parametersToString(),
          argumentsToString());
      wcOp.provHome(true);

      /* Send result */
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    }
    catch (SoftwareHomeException e)
    {
      Trace.out("SoftwareHomeException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (GridHomeActionException e)
    {
      Trace.out("GridHomeActionException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (GridHomeClientException e)
    {
      Trace.out("GridHomeClientException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (EnumConstNotFoundException e)
    {
      Trace.out("EnumConstNotFoundException: " + e.getMessage());
      throw new OperationException(e);
    }
  }

  @Override
  public String delete() throws OperationException
  {
    /*
     * Delegates to the working copy operation and propagates its
     * active OT flags.
     */
    
    WorkingCopyOperationImpl wcOp = null;
    
    // retval and errMsg outlive the try so that finally can both copy the delegate's OT flags and
    // decide whether to throw.
    String retval = null;
    String errMsg = null;
    
    try
    {
      wcOp = new WorkingCopyOperationImpl(this.m_ghOpCommonImpl, m_msgBndl,
          parametersToString(), argumentsToString());
      
      retval = wcOp.delete();
     
    }
    catch (OperationException oe)
    {
      // On failure the return below does not take effect: finally throws a new OperationException
      // built from the message alone, so the caller sees the error without the original cause,
      // after the OT flags have been copied.
      errMsg = oe.getMessage();
      Trace.out("OperationException: " + errMsg);
      return retval;
    }
    finally
    {
      if(wcOp != null){
        if(wcOp.isInRHPSActiveOT()){
          Trace.out("Setting isInRHPSActiveOT");
          setInRHPSActiveOT(true);
        }
        
        if(wcOp.isInRHPCActiveOT()){
          Trace.out("Setting isInRHPCActiveOT");
          setInRHPCActiveOT(true);
        }
      }
      
      if (errMsg != null)
      {
        throw new OperationException(errMsg);
      }
    }
    return retval;
  }
  
  /**
   * Picks the delegate from the command-line verb and noun: movepdb with database goes to
   * MovePDBOperationImpl.movePdb; otherwise DBPatchUpgradeOperationImpl.move runs with APPLY_PATCH
   * for apply/patch, ROLLBACK_PATCH for rollback/patch and MOVE_DATABASE for any other pair.
   * Errors follow the same message-only rethrow from finally as delete.
   */
  @Override
  public String move() throws OperationException
  {
    DBPatchUpgradeOperationImpl mvDBOp = null;
    
    String retval = null;
    String errMsg = null;
    
    if (m_containerType == GHOperationCommonImpl.ContainerType.GHS){
      Trace.out("setting the temp loc to internal parama");
      setParameter(InternalParameter.TEMP_LOC.toString(),getTempLocation());
    }
    
    try
    {
      // Both values must be present, since equals is called on them directly.
      String verb = (String) getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB
      .toString());
      String noun = (String) getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN
      .toString());
      
      if (verb.equals("movepdb") && noun.equals("database"))
      {
       MovePDBOperationImpl movPdbOp = new MovePDBOperationImpl(
        this.m_ghOpCommonImpl, m_msgBndl, parametersToString(),
          argumentsToString());
       retval = movPdbOp.movePdb();
        
      }else
      {
        mvDBOp = new DBPatchUpgradeOperationImpl(this.m_ghOpCommonImpl, 
          m_msgBndl, parametersToString(), argumentsToString());
        GHOperationType.METHOD action = GHOperationType.METHOD.MOVE_DATABASE;  
            
        if (verb.equals("apply") && noun.equals("patch"))
        {
          action = GHOperationType.METHOD.APPLY_PATCH;
        }
        else if (verb.equals("rollback") && noun.equals("patch"))
        {
          action = GHOperationType.METHOD.ROLLBACK_PATCH;    
        }
        
        Trace.out("action to be performed " + action);
       
        retval = mvDBOp.move(action);
       }
    }
    catch (OperationException oe)
    {
      errMsg = oe.getMessage();
      Trace.out("OperationException: " + errMsg);
      return retval;
    }
    finally
    {
      // Only the patch/move delegate has OT flags to copy; on the movepdb path mvDBOp stays null
      // and no flag is set.
      if(mvDBOp != null){
        if(mvDBOp.isInRHPSActiveOT()){
          Trace.out("Setting isInRHPSActiveOT");
          setInRHPSActiveOT(true);
        }
        
        if(mvDBOp.isInRHPCActiveOT()){
          Trace.out("Setting isInRHPCActiveOT");
          setInRHPCActiveOT(true);
        }
      }
      
      if (errMsg != null)
      {
        throw new OperationException(errMsg);
      }
    }
    return retval;
  }
  
  /**
   * Reuses DBPatchUpgradeOperationImpl.move with UPGRADE_DATABASE; its result and exceptions pass
   * straight to the caller.
   */
  @Override
  public String upgrade() throws OperationException
  {
    DBPatchUpgradeOperationImpl mvDBOp = new DBPatchUpgradeOperationImpl(
        this.m_ghOpCommonImpl, m_msgBndl, parametersToString(),
        argumentsToString());
    
    return mvDBOp.move(GHOperationType.METHOD.UPGRADE_DATABASE);
  }
  
  /**
   * Hands the whole command to ZDUOperationImpl, built from the current parameter and argument
   * strings.
   */
  @Override
  public String zdtupgrade() throws OperationException
  {
    ZDUOperationImpl upgradeDBOp = new ZDUOperationImpl(
            this.m_ghOpCommonImpl, m_msgBndl, parametersToString(),
            argumentsToString());

    return upgradeDBOp.zdtupgrade();
  }
  
  /**
   * ZDMOperationImpl performs the check; any OperationException reaches the caller unchanged.
   */
  @Override
  public void checkBlockMigrate() throws OperationException {
    ZDMOperationImpl migrateDBOp = new ZDMOperationImpl(
            this.m_ghOpCommonImpl, m_msgBndl, parametersToString(),
            argumentsToString());

    migrateDBOp.checkBlockMigrate();
  }

  /**
   * Migration runs entirely in ZDMOperationImpl built from the current parameters and arguments.
   */
  @Override
  public String migrate() throws OperationException {
    ZDMOperationImpl migrateDBOp = new ZDMOperationImpl(
            this.m_ghOpCommonImpl, m_msgBndl, parametersToString(),
            argumentsToString());

    return migrateDBOp.migrate();   
  }

  /**
   * Enforces two rules. Unless the target is standalone or m_isNoRHPC is set, the WC's site must
   * equal the cluster name ignoring case, e.g. site CL1 passes for cluster cl1. A WC whose base
   * image type is SOFTWARE cannot host a database.
   */
  private void validateDBArgs(String wcName, String wcSite, String clusterName,
      BaseImageType wcBaseImageType,
      String wcImageTypeStr, boolean isStandalone) throws OperationException
  {
    if (!isStandalone && !wcSite.equalsIgnoreCase(clusterName) && !m_isNoRHPC)
    {
     Trace.out("Verifying wc site is same as cluster where db is creating");
     String errmsg = m_msgBndl.getMessage("1191", true, new Object[]
      {wcName, clusterName });
      throw new OperationException(errmsg);
    }

    Trace.out("Verifying wc image is type is SOFTWARE when db is creating");
    if (wcBaseImageType == BaseImageType.SOFTWARE)
    {
      String errmsg = m_msgBndl.getMessage("1189", true, new Object[]
          { wcImageTypeStr });
      throw new OperationException(errmsg);
    }
  }

  private String getWCbugsFromRHPC(String wcSite) throws OperationException, GridHomeActionException{
    String retVal = invokeRHPC(wcSite, ClientProxy.ClientMethod.FETCH_DBINFO);
    GridHomeActionResult result = new GridHomeActionResult(retVal);
    Trace.out("RHPC retval: " + retVal);
    if(result.isSuccess()){
      Map<String, String> retArgs = result.getReturnValues();
      return retArgs.get("wcBugNumbers");
    }
    Trace.out("Fetch of DB info failed: " + retVal);
    throw new OperationException(result.getAllOutputs());    
  }

  /**
   * BUG_CHECK is set before invokeRHPC, so it is among the parameters at the call. The
   * FETCH_DBINFO reply is only checked for success, and on failure all its outputs become the
   * exception message.
   */
  private void checkPatchedBugsRHPC(String wcSite) throws OperationException,GridHomeActionException {
    setParameter(InternalParameter.BUG_CHECK.toString(), "TRUE");
    
    String retVal = invokeRHPC(wcSite, ClientProxy.ClientMethod.FETCH_DBINFO);
    GridHomeActionResult result = new GridHomeActionResult(retVal);
    Trace.out("RHPC retval: " + retVal);
    if (!result.isSuccess()) {
      Trace.out("Fetch of DB info failed: " + retVal);
      throw new OperationException(result.getAllOutputs());    
    }
  }

  /**
   * Same wrapper shape as add, but preOp gets false and no TEMP_LOC is set; true selects the add
   * direction of internalAddDeleteNode.
   */
  @Override
  public String addnode() throws OperationException
  {
    String retval = null;
    try
    {
      preOp(false);
      retval = internalAddDeleteNode(true);
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(new String[]
      { e.getMessage() });
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }

    return retval;
  }
  
  /**
   * Mirror of addnode with false, which selects instance or candidate-server removal.
   */
  @Override
  public String deletenode() throws OperationException
  {
    String retval = null;
    try
    {
      preOp(false);
      retval = internalAddDeleteNode(false);
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(new String[]
      { e.getMessage() });
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }

    return retval;
  }

  /**
   * Validates the WC: database software, a known site version, located on this cluster when run on
   * a GHC, and a 12c or newer database. It then routes by where the WC lives: this cluster goes to
   * addDeleteNodeLocal, an RHP-enabled site seen from a GHS goes to addDeleteNodeRHPC, and
   * anything else goes to addDeleteNodeRemote with remote credentials. The fetched WC is kept in
   * m_wcInfo for the helpers' user-action steps.
   */
  public String internalAddDeleteNode(boolean isAdd) throws OperationException
  {
    Trace.out("%s instance ...", (isAdd) ? "adding" : "deleting");

    String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
    String dbName = getArgValue(GridHomeOption.DBNAME.toString());
    Trace.out("wcName " + wcName);
    Trace.out("dbName " + dbName);
    
    WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(
        this.m_ghOpCommonImpl, m_msgBndl, parametersToString(),
        argumentsToString());
    WCInfo wcInfo = null;
    try
    {
      wcInfo = (WCInfo) wcOp.fetchWCInfo(wcName);
      m_wcInfo = wcInfo;
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("attempt to add/delete instance failed b/c WC doesn't exist : %s", e);
      throw new OperationException(e);
    }

    // The base type is compared as a string with ORACLEDBSOFTWARE; any other type is rejected with
    // the type and WC name.
    if (!wcInfo.getBaseType().equals(BaseImageType.ORACLEDBSOFTWARE.toString()))
      throw new OperationException(m_msgBndl.getMessage("1649", true, 
          new Object[] {wcInfo.getBaseType(), wcName}));
    
    String clusterName = getParamValue(
        InternalParameter.CLUSTERNAME.toString());
    Trace.out("command is being executed on cluster : %s", clusterName);
    String siteName = wcInfo.getSiteName();
    Trace.out("DB working copy is located on cluster : %s", siteName);
    boolean isSiteRHPEnabled = wcInfo.isSiteRHPEnabled();
        
    Version siteVer = wcInfo.getSiteVersion();
    if(siteVer == null)
      throw new OperationException(m_msgBndl.getMessage("1648", true, 
          new Object[] {wcName}));
    
    if(isGHC() && !clusterName.equalsIgnoreCase(siteName))
      throw new OperationException(m_msgBndl.getMessage("1646", true, 
          new Object[] {wcName})); 
   
    Version dbVer = null;
    try
    {
      dbVer = Version.getVersion(wcInfo.getVersion());
      Trace.out("version of database: %s", dbVer.toString());
    }
    catch (ConfigurationException e)
    {
      Trace.out("failed to add/delete instance b/c db version couldn't be id'ed : %s", e);
      throw new OperationException(e);
    }
    if (Version.isPre12c(dbVer))
    {
      // A pre-12c database is reported as exception output rather than thrown, so addnode and
      // deletenode return it through postOp like a normal result.
      return GridHomeActionResult.genExceptionOutput(
        new String[]
        { m_msgBndl.getMessage("1661", true, 
          new Object[] {dbVer}) }); 
    }
    
    Trace.out("Version of cluster %s is %s", siteName, siteVer.toString());

    String dbHome = wcInfo.getHomePath();
    Trace.out("DB home path is : %s", dbHome);
    
    // -drainTimeout is not allowed when deleting instances of a pre-12.2 db
    if (!isAdd && Version.isPre122(dbVer) && getArgValue(GridHomeOption.DRAINTIMEOUT.toString()) != null) 
      throw new OperationException (
          m_msgBndl.getMessage("1335", true, new Object[]
            {GridHomeOption.DRAINTIMEOUT.toString(), dbHome, dbVer.toString()}));
    
    String clientID = wcInfo.getUserName();
    // The database owner is the first element of splitClientID applied to the WC's user name.
    String user = splitClientID(clientID)[0];
    Trace.out("DB owner is %s", user);

    if (clusterName.equalsIgnoreCase(siteName))
    {
      Trace.out("database exists on local cluster");
      return addDeleteNodeLocal(dbName, dbHome, user, isAdd);
    }
    
    else if (isGHS() && isSiteRHPEnabled)
    {
      Trace.out("database exists on an RHPC");
      return addDeleteNodeRHPC(dbName, dbHome, user, siteName, isAdd);
    }
    
    else
    {
      Trace.out("database exists on a pre-12.2 cluster");
      return addDeleteNodeRemote(dbName, dbHome, user, isAdd);
    }
  }
  
  /* Function used to add/delete an instance/candidate server to a database running on local cluster */
  String addDeleteNodeLocal(String dbName, String dbHome, String user, boolean isAdd) throws OperationException
  {
    Trace.out("%s instance for database on local cluster",(isAdd)?"adding":"deleting");
    
    // -node is required here: its value is split on commas without a null check, e.g. n3,n4 gives
    // n3 and n4.
    String nodeListStr = getArgValue(GridHomeOption.NODE.toString());
    Trace.out("user-specified value for -nodes : %s", nodeListStr);
    String [] nodeList = nodeListStr.split(",");
    
    try {
      // The database must belong to the WC's home; otherwise message 1667 names the database and
      // the WC.
      OracleDBHomeImpl dbHomeObj = new OracleDBHomeImpl(dbHome);
      if(!dbHomeObj.isDBBelongsToDBHome(dbHome, dbName)) {
        String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
        throw new OperationException(m_msgBndl.getMessage("1667", true, new Object[]
            {dbName,wcName}));
      }
     
    }
    catch (SoftwareHomeException e)
    {
      Trace.out("attempt to check if specified database belongs to specified home failed with SoftwareHomeException : %s", e);
      throw new OperationException(e);
    }
    
    DatabaseFactory df = null;
    oracle.cluster.database.Database db = null;
    DatabaseType dbtype = null;
    Version dbVer;
    try {
      df = DatabaseFactory.getInstance();
      // The database is looked up at its supported version, and it must be RAC or RACOneNode and
      // admin-managed. When adding, every requested node whose configured role is RIM is
      // collected, and all of them are reported at once, e.g. n3,n4 with n4 RIM reports n4.
      dbVer = df.getSupportedDatabaseVersion(dbName);
      db = df.getDatabase(dbName, dbVer);
      dbtype = db.databaseType();
      if (dbtype != DatabaseType.RAC && dbtype != DatabaseType.RACOneNode) 
        throw new OperationException(m_msgBndl.getMessage("1647", true, new Object[]
            {dbName}));
      
      if(!db.isAdminManaged()) 
        throw new OperationException(m_msgBndl.getMessage("1651", true, new Object[]
            {dbName}));
      
      /* When adding, check the roles for the nodes provided */
      if(isAdd) {
        Trace.out("Starting validation for admin managed db");
        StringJoiner leafNodes = new StringJoiner(",");
        ClusterUtil clstrutil = new ClusterUtil();
        for (String node : nodeList){
          NodeRole nodeRole = clstrutil.getNodeConfiguredRole(node); 
          Trace.out("The role for node %s is %s",node, nodeRole.getRoleStr());
          if (nodeRole == NodeRole.RIM)
            leafNodes.add(node);
        }
        if(leafNodes.length()>0)
          throw new OperationException(m_msgBndl.getMessage("2190", true, new Object[]
              {dbName,leafNodes.toString()}));
        Trace.out("Finished validation for admin managed db");
      }
    }
    catch (DatabaseException | InvalidArgsException |
            NotExistsException | UnsupportedVersionException | ClusterUtilException e) 
    {
      Trace.out("attempt to validate the specified db on local cluster failed with exception %s : %s", e.getClass().getName(), e);
      throw new OperationException(e);
    } catch(SoftwareModuleException e) 
    {
      Trace.out("attempt to validate the specified db on local cluster failed with SoftwareModuleException : %s", e);
      throw new OperationException(e);
    }
    
    OracleDBAddDeleteNodeImpl dbAddDeleteNode = new OracleDBAddDeleteNodeImpl(this.m_plsnr);
    
    try
    {
      // The first running node launches the add and is the node a RACOneNode database may not
      // lose. For RACOneNode the current candidate servers are the first server group's configured
      // servers, joined with commas and split back into names.
      List<Node> runningNodes = db.crsResource().fetchRunningNodes();
      String runNode = (runningNodes == null || runningNodes.isEmpty()) ?
          null : runningNodes.get(0).getName();
      List<String> currCandServ = new ArrayList<String>();
      if (dbtype == DatabaseType.RACOneNode) 
      {
          List<ServerGroup> sglist = db.serverGroups();
          List<Server> candServers = sglist.get(0).configuredServers();  
          currCandServ.addAll(Arrays.asList(Utils.list2String(candServers, ",").split(",")));
          Trace.out("current candidate servers : %s", currCandServ.toString());
      }
      
      // the following block is only for add instance.
      if (isAdd) 
      {
        // The add is checkpointed under GH_WC_ADDNODE_DB with the database name as its property
        // list, stored as its list text form such as [db1].
        String ckptName = GHOperationType.WC_ADD.GH_WC_ADDNODE_DB.toString();
        setParameter(InternalParameter.CHKPT_NAME.toString(),ckptName);
        // parameter is used to have add node operation specific restart logic.
        List<String> proplist = new ArrayList<String>();
        proplist.add(dbName);
        setParameter(InternalParameter.CHKPT_PROPS.toString(),proplist.toString());
        boolean isRevert = getArgValue(GridHomeOption.REVERT.toString()) !=null;
        
        // on rerun with -revert, roll back the instances added earlier
        if ( isRevert && 
            Boolean.valueOf(isGHCheckpointExists(ckptName)) &&
            (!Boolean.valueOf(readGHCheckpoint(ckptName))))
        {
          // Rollback removes each configured instance whose node is among the requested nodes,
          // e.g. instances db_1 on n1 and db_3 on n3 with -node n3 removes db_3 only. With no
          // match it simply returns success, and addNodeRollback acts only on RAC.
          Trace.out("performing rollback on rerun");
          Map<String, String> insts2Delete = new HashMap<String, String>();
          List<String> nodes = Arrays.asList(nodeList);
          Map<String, String> instances = new HashMap<String, String>();
          List<DatabaseInstance> configInsts = db.instances();
          for (DatabaseInstance inst : configInsts) {
            instances.put(inst.getUserAssignedName(),inst.node().getName());
          }
          Trace.out("configured instances are : %s", instances.toString());
          for (String inst : instances.keySet()) {
            if (nodes.contains(instances.get(inst))) 
              insts2Delete.put(inst, instances.get(inst));
          }
          if (!insts2Delete.isEmpty()) {
            addNodeRollback(dbHome, dbName, insts2Delete, user, null, dbtype, dbAddDeleteNode);
          }
          return GridHomeActionResult.genSuccessOutput(new String[0]);
        }

        // A database with no running node cannot be extended; this check comes after the revert
        // branch, so rollback also works on a stopped database.
        if (runningNodes == null || runningNodes.isEmpty())
        {
          throw new OperationException(m_msgBndl.getMessage("1650", true, new Object[]
              {dbName}));
        }
        Trace.out("dbca command will be executed on %s", runNode);
        
        // Evaluation stops after validation, before any user action or checkpoint is written.
        if (isEvalCMD()) {
          Trace.out("Evaluation of 'addnode database' finished.");
          return GridHomeActionResult.genSuccessOutput(new String[0]);
        }
        
        // execute user actions at this point of time if configured
        Trace.out("Executing pre-useraction for ADDNODE_DATABASE if configured.");
        // Pre-actions run only when the WC has ADDNODE_DATABASE user actions; the handler is
        // created once, given the requested node list, and its directory is published as
        // UA_BASEDIR after execute.
        if (m_wcInfo != null && !m_wcInfo.getAllUserActionList(UserActionOperationType.ADDNODE_DATABASE).isEmpty()) {
          Trace.out("Executing pre-useraction for ADDNODE_DATABASE");
          if (m_uaOp == null)
            createUserActionHandler();
          m_uaOp.setNodeList(nodeListStr);
          Trace.out("Node list for useractions: " + nodeListStr);
          m_uaOp.copyUserActionFiles(m_wcInfo, UserActionOperationType.ADDNODE_DATABASE);
          // running the useraction script
          m_uaOp.execute(m_wcInfo, UserActionOperationType.ADDNODE_DATABASE, true);
          setParameter(InternalParameter.UA_BASEDIR.toString(), m_uaOp.getUADirPath());
        }
                
        // writeCkptStart precedes the add and writeCkptSuc follows it; the revert branch above
        // looks for an existing checkpoint whose read value is not true.
        writeCkptStart(ckptName);
        if (dbtype == DatabaseType.RAC) {
          boolean isIgnorePrereq = getArgValue(GridHomeOption.IGNOREPREREQ.toString()) != null;
          if (isIgnorePrereq && Version.isPre12c(dbVer))
            dbAddDeleteNode.setIsIgnoreDBCAPrereq(true);
          Trace.out("dbca command to add inst to RAC db will be executed on %s", runNode);
          // RAC gets new instances on the requested nodes, launched from runNode; RACOneNode gets
          // the requested nodes added to its candidate servers together with the current list.
          dbAddDeleteNode.addInstanceOnNode(dbHome, dbName, nodeList, null, user, runNode);
        }
        else {
          Trace.out("adding cadidate servers to RAC One Node db %s ...", dbName);
          dbAddDeleteNode.addCandidateServers(dbHome, dbName, Arrays.asList(nodeList), currCandServ, null, user);
        }
        writeCkptSuc(ckptName);  
               
        // execute the user actions after add/delete node complete
        if (m_uaOp != null && m_wcInfo != null && !m_wcInfo.getAllUserActionList(UserActionOperationType.ADDNODE_DATABASE).isEmpty())
        {
          Trace.out("Executing post useraction for ADDNODE_DATABASE...");
          m_uaOp.execute(m_wcInfo, UserActionOperationType.ADDNODE_DATABASE, false);
          m_uaOp.cleanup();
          m_uaOp = null;
        }
      }
      else {
        Map<String, String> insts2Delete = new HashMap<String, String>();
        DatabaseStopArgs stopArgs = new DatabaseStopArgs();
        List<String> nodes = Arrays.asList(nodeList);
        // A RACOneNode database may not drop the node it is running on. For RAC, the instances
        // configured on the requested nodes are chosen: none is an error (1729), and choosing
        // every configured instance is refused (1666), e.g. i1 on n1 and i2 on n2 with -node
        // n1,n2.
        if (dbtype == DatabaseType.RACOneNode && runNode != null && nodes.contains(runNode)) {
          Trace.out("RAC One Node db %s is running on %s",dbName, runNode);
          throw new OperationException (m_msgBndl.getMessage("1725", true, new Object[]
              {runNode, dbName}));
        }
        if (dbtype == DatabaseType.RAC) {
          Map<String, String> instances = new HashMap<String, String>();
          List<DatabaseInstance> configInsts = db.configuredInstances(); 
          for (DatabaseInstance inst : configInsts) {
            instances.put(inst.getUserAssignedName(), inst.node().getName());
          }
          Trace.out("configured instances are : %s", instances.toString());
          for (String inst : instances.keySet()) {
            if (nodes.contains(instances.get(inst))) 
              insts2Delete.put(inst, instances.get(inst));
          }
          if (insts2Delete.isEmpty()) {
            Trace.out("found no instances to delete ...");
            throw new OperationException (m_msgBndl.getMessage("1729", true, new Object[]
                {dbName, nodeListStr}));
          }
          if (insts2Delete.equals(instances))
            throw new OperationException (m_msgBndl.getMessage("1666", true, new Object[]
                {dbName}));
          Trace.out("instances that will be deleted : %s", insts2Delete.toString());
          
          // Stop behaviour comes from -force, -failover, -stopoption (which must name a
          // StopOptions member) and -draintimeout, which is parsed as an int and throws
          // NumberFormatException when not numeric.
          stopArgs.setForceFlag(getArgValue(GridHomeOption.FORCE.toString()) != null);
          stopArgs.setFailoverFlag(getArgValue(GridHomeOption.FAILOVER.toString()) != null);
          String stopOption = getArgValue(GridHomeOption.STOPOPTION.toString());
          if (stopOption != null)
            stopArgs.setStopMode(StopOptions.getEnumMember(stopOption));
          String drainTime = getArgValue(GridHomeOption.DRAINTIMEOUT.toString());
          if (drainTime != null)
            stopArgs.setDrainTimeout(Integer.parseInt(drainTime));
        }
        
        if (isEvalCMD()) {
          Trace.out("Evaluation of 'deletenode database' finished.");
          return GridHomeActionResult.genSuccessOutput(new String[0]);
        }
        
        // execute useractions if configured
        Trace.out("Executing pre-useraction for DELETENODE_DATABASE if configured.");
        // Pre-actions for DELETENODE_DATABASE mirror the add case and run before any instance is
        // stopped or removed.
        if (m_wcInfo != null && !m_wcInfo.getAllUserActionList(UserActionOperationType.DELETENODE_DATABASE).isEmpty()) {
          Trace.out("Executing pre-useraction for DELETENODE_DATABASE");
          if (m_uaOp == null)
            createUserActionHandler();
          m_uaOp.setNodeList(nodeListStr);
          m_uaOp.copyUserActionFiles(m_wcInfo, UserActionOperationType.DELETENODE_DATABASE);
          // running the useraction script
          m_uaOp.execute(m_wcInfo, UserActionOperationType.DELETENODE_DATABASE, true);
          setParameter(InternalParameter.UA_BASEDIR.toString(), m_uaOp.getUADirPath());
        }
        
        // RAC instances are deleted with the stop arguments built above; RACOneNode has the
        // requested nodes removed from its candidate servers.
        if (dbtype == DatabaseType.RAC) {
          Trace.out("removing insts for RAC db %s ...", dbName);
          dbAddDeleteNode.deleteInstances(dbHome, dbName, insts2Delete, null, user, stopArgs);
        }
        else {
          Trace.out("removing cadidate servers for RAC One Node db %s ...", dbName);
          dbAddDeleteNode.deleteCandidateServers(dbHome, dbName, nodes, currCandServ, null, user);
        }
        // execute the user actions now as delete node operation is finished.
        if (m_uaOp != null && m_wcInfo != null && !m_wcInfo.getAllUserActionList(UserActionOperationType.DELETENODE_DATABASE).isEmpty()) {
          Trace.out("Executing post useraction for DELETENODE_DATABASE...");
          m_uaOp.execute(m_wcInfo, UserActionOperationType.DELETENODE_DATABASE, false);
          m_uaOp.cleanup();
          m_uaOp = null;
        }
      }
    } 
    catch (CRSException | DatabaseException | InstanceException | NodeException | NotExistsException | ServerGroupException 
        | SoftwareHomeException | CompositeOperationException e)
    {
      Trace.out("attempt to add or delete instance on local cluster failed with exception %s : %s", e.getClass().getName(), e);
      throw new OperationException(e);
    }
    
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }
  
  /**
   * Rolls back a failed add by force-deleting the given instances; only RAC is handled, so a
   * RACOneNode rollback changes nothing here. The two calls differ only in passing null or uinfo,
   * so a null uinfo means the local path.
   */
  private void addNodeRollback(String dbHome, String dbName, Map<String, String> instances, String user, 
          RemoteUserInfo uinfo, DatabaseType dbtype, OracleDBAddDeleteNodeImpl dbAddDeleteNode) 
          throws DatabaseException, InstanceException, NodeException, SoftwareHomeException, CompositeOperationException
  {
    if (dbtype == DatabaseType.RAC) 
    {
    Trace.out("rollback for RAC db %s ...",dbName);
    DatabaseStopArgs stopArgs = new DatabaseStopArgs();
    stopArgs.setForceFlag(true);
    if(uinfo == null)
      dbAddDeleteNode.deleteInstances(dbHome, dbName, instances, null, user, stopArgs);
    else
      dbAddDeleteNode.deleteInstances(dbHome, dbName, instances, uinfo, user, stopArgs);
    }
  }
  
  /* Function used to add/delete an instance or a candidate server for a database running in an RHPC */
  private String addDeleteNodeRHPC(String dbName, String dbHome, String user, String client, boolean isAdd) throws OperationException
  {
    // Runs only on a GHS. The full parameter and argument strings are sent to the RHPC's
    // ADD_DELETE_NODES_DB action, and a failed reply is thrown with its outputs joined by line
    // separators. On GridHomeActionException the exception is handed to closeClientProxy in
    // finally and the method returns null; closeClientProxy is called on every path.
    OperationException oe = null;
    ClientProxy proxy = null;
    
    try
    {
      validateContainer(GHOperationCommonImpl.ContainerType.GHS, "DB_addDeleteNodeJMX-1");
      Trace.out("connecting to RHPC %s ...", client);
      
      // connect to the client cluster
      writeMessage(
       m_msgBndl.getMessage("_014", false));
      proxy = m_ghOpCommonImpl.connectGHC(client);
      
      String retVal = (String) proxy.invokeAction(
    		 ClientProxy.ClientMethod.ADD_DELETE_NODES_DB.toString()
              , new Object[]
                {parametersToString(), argumentsToString()}, new String[]
                {String.class.getName(), String.class.getName()});
      
      Trace.out("JMX to RHPC has completed with return value : %s", retVal);
      GridHomeActionResult result = new GridHomeActionResult(retVal);
      
      if(!result.isSuccess())
      {
        throw new OperationException(new Exception(
            Utils.strArrToString(result.getOutput(), System.lineSeparator())));
      }   
      return retVal;
    }
    catch (GridHomeActionException e)
    {
      Trace.out("attempt to add/delete db instance on an RHPC failed with GridHomeActionException. Details : %s", e);
      oe = new OperationException(e);
    }
    finally
    {
      closeClientProxy(proxy, oe);
    }
    return null;
  }
  
  /* Function used to add/delete instance for a database in a pre-12.2 cluster */
  private String addDeleteNodeRemote(String dbName, String dbHome, String user, boolean isAdd) throws OperationException
  {
    // Variant for clusters reached with credentials: the first -node entry is the node on which
    // every remote query runs, and the checks of the local variant are made through RHPHELPERUtil
    // and remote commands instead of local APIs.
    Trace.out("%s instance for database on a pre-12.2 cluster",(isAdd)?"adding":"deleting");
    // At least one of -sudouser, -root or the auth plugin must be given, since every step below
    // runs on remote nodes.
    if( getArgValue(GridHomeOption.SUDOUSER.toString()) == null &&
            getArgValue(GridHomeOption.ROOT.toString()) == null &&
            getArgValue(GridHomeOption.AUTH_PLUGIN.toString()) == null )
    {
      Trace.out("Credentials are required for connecting to remote node");
      throw new OperationException (m_msgBndl.getMessage("1373", true));
    }
    
    String nodeListStr = getArgValue(GridHomeOption.NODE.toString());
    Trace.out("user-specified value for -nodes : %s", nodeListStr);
    String [] nodeList = nodeListStr.split(",");
    
    RemoteUserInfo uinfo = getRemoteUserInfo();
    
    try {
      OracleDBHomeImpl dbHomeObj = new OracleDBHomeImpl();
      dbHomeObj.setNodelist(nodeList[0]);
      dbHomeObj.setRemoteUserInfo(uinfo);   
      if (!dbHomeObj.isDBBelongsToDBHome(dbHome, dbName, user)) {
        String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
        throw new OperationException(m_msgBndl.getMessage("1667", true, new Object[]
            {dbName,wcName}));
      }
    }
    catch (SoftwareHomeException e)
    {
      Trace.out("attempt to check if specified database belongs to specified home failed with SoftwareHomeException : %s", e);
      throw new OperationException(e);
    }
    RHPHELPERUtil  rhphelper = null;
    DatabaseType dbtype = null;
    try {
      // The helper is first built on the database home for the type and admin-managed checks, then
      // rebuilt on the remote cluster's CRS home to read node roles; a role string equal to RIM,
      // ignoring case, marks the node as rejected.
      rhphelper = new RHPHELPERUtil(dbHome, uinfo, user);
      dbtype = rhphelper.getDBType(dbName, nodeList[0]); 
      if (dbtype != DatabaseType.RAC && dbtype != DatabaseType.RACOneNode)
        throw new OperationException(m_msgBndl.getMessage("1647", true, new Object[]
            {dbName}));
      if (!rhphelper.getAdminManagedDatabases(nodeList[0], Arrays.asList(new String[]{dbName})).contains(dbName)) {
        throw new OperationException(m_msgBndl.getMessage("1651", true, new Object[]
            {dbName}));
      }
      /* When adding, check the roles for the nodes provided */
      if(isAdd) {
        Trace.out("Starting validation for admin managed db");
        StringJoiner leafNodes = new StringJoiner(",");
        RemoteFactory rfact = RemoteFactory.getInstance();
        String crsHome = rfact.getCRSHomeOfRemoteCluster(nodeList[0], uinfo, true);
        rhphelper = new RHPHELPERUtil(crsHome, uinfo, user);
        for (String node : nodeList){
          Trace.out("Checking node role using helper: "+node);
          Map<String, String> nodeMap=rhphelper.getClusterNodesRoles(node);
          Trace.out("The role for node %s is %s: ",node, nodeMap.get(node));
          if (nodeMap.get(node).equalsIgnoreCase(NodeRole.RIM.getRoleStr()))
            leafNodes.add(node);
        }
        if(leafNodes.length()>0)
          throw new OperationException(m_msgBndl.getMessage("2190", true, new Object[]
              {dbName,leafNodes.toString()}));
        Trace.out("Finished validation for admin managed db");
      }
    }
    catch (InvalidArgsException | CmdToolUtilException | ExecException e) 
    {
      Trace.out("attempt to validate the specified db failed with exception %s : %s", e.getClass().getName(), e);
      throw new OperationException(e);
    }
    
    OracleDBAddDeleteNodeImpl dbAddDeleteNode = new OracleDBAddDeleteNodeImpl(this.m_plsnr);
    
    try
    {
      List<String> currCandServ = new ArrayList<String>();
      // For RACOneNode the candidate servers come from srvctl config database, run as the database
      // owner on the first node: the 19th output line (index 18) is taken, the text after its
      // first colon is trimmed and split on commas.
      if (dbtype == DatabaseType.RACOneNode)
      {
        try {        
          RemoteArgs remArgs = new RemoteArgs(uinfo);
          remArgs.setAsUser(user);
          RemoteFactory rf = RemoteFactory.getInstance();
          ExecCommandNoUserEq execCmd =  rf.getExecCommandNoUserEq(remArgs);     
          String cmd = dbHome + "/bin/srvctl";
          
          Map<String, CommandResult> resultMap =  execCmd.runCmd(cmd,
            new String[] {"config", "database", "-d", dbName},
             new String[] {"ORACLE_HOME=" + dbHome}, new String[] { nodeList[0] },
              36000);        
          String[] output = resultMap.get(nodeList[0]).getResultString();    
          String tagOutput = output[0].trim();       
          Trace.out("output of 'srvctl config database' : %s", tagOutput);
          List<String> info = new ArrayList<String>(Arrays.asList(tagOutput.split("\n")));
          Trace.out("database info : %s",info.toString());
          currCandServ.addAll(Arrays.asList(info.get(18).split(":")[1].trim().split(",")));
          Trace.out("current candidate servers : %s", currCandServ.toString());
        } catch (InvalidArgsException | CompositeOperationException | ExecException e)
        {
          Trace.out("attempt to execute 'srvctl config database' failed due to %s : %s", e.getClass().getName(), ((ManageableEntityException)e).getMessage());
          throw new OperationException(e);
        }
        Trace.out("current candidate servers : %s", currCandServ.toString());
      }

      // The running-nodes map is keyed by database name; the first running node launches an add,
      // and none at all blocks an add.
      Map<String, List<String>> runningNodes = rhphelper.getRunningNodes(nodeList[0]);
      List<String> runningNodesDatabase = runningNodes.get(dbName);
      String runNode = (runningNodesDatabase == null || runningNodesDatabase.isEmpty()) ?
          null : runningNodesDatabase.get(0);
          
      // the following block is only for add instance.
      if (isAdd) 
      {
        if (runningNodesDatabase == null || runningNodesDatabase.isEmpty())
          throw new OperationException(m_msgBndl.getMessage("1650", true, new Object[]{dbName}));
        
        // Unlike the local variant, evaluation returns here before the checkpoint parameters are
        // set and before the revert check.
        if (isEvalCMD()) {
          Trace.out("Evaluation of 'addnode database' on remote node finished.");
          return GridHomeActionResult.genSuccessOutput(new String[0]);
        }
        
        String ckptName = GHOperationType.WC_ADD.GH_WC_ADDNODE_DB.toString();
        setParameter(InternalParameter.CHKPT_NAME.toString(),ckptName);
        // parameter is used to have add node operation specific restart logic.
        List<String> proplist = new ArrayList<String>();
        proplist.add(dbName);
        setParameter(InternalParameter.CHKPT_PROPS.toString(),proplist.toString());
        
        boolean isRevert = getArgValue(GridHomeOption.REVERT.toString()) !=null;
        
        if ( isRevert && 
              Boolean.valueOf(isGHCheckpointExists(ckptName)) &&
              (!Boolean.valueOf(readGHCheckpoint(ckptName))))
        {
          Trace.out("Perform rollback and delete the faild instance");
           try
          {
            // Rollback reads the configured instances (instance to node) through getDatabaseInfo
            // on the first requested node and deletes, with the remote credentials, those placed
            // on requested nodes; a rollback failure ends the operation.
            Map<String, String> insts2Delete = new HashMap<String, String>();
            List<String> nodes = Arrays.asList(nodeList);
            Map<String, String> confInstances = new HashMap<String, String>();
            
            confInstances = getDatabaseInfo(dbName,
                nodes.get(0), uinfo,user).getConfiguredInstances();
            Trace.out("configured instances are : %s", confInstances.toString());
            for (String inst : confInstances.keySet()) {
              if (nodes.contains(confInstances.get(inst))) 
                insts2Delete.put(inst, confInstances.get(inst));
            }
            if (!insts2Delete.isEmpty()) {
              addNodeRollback(dbHome, dbName, insts2Delete, user, uinfo, dbtype, dbAddDeleteNode);
            }
            return GridHomeActionResult.genSuccessOutput(new String[0]);
          }
          catch (DatabaseException | InstanceException | NodeException 
                | SoftwareHomeException | CompositeOperationException e)
          {
            // Rollback failures end the operation instead of falling through to the add path.
            Trace.out("Rollback failed with exception %s : %s", e.getClass().getName(), e);
            throw new OperationException(e);
          }
        }
    
        // execute user actions at this point of time if configured
        Trace.out("Executing pre-useraction for ADDNODE_DATABASE if configured.");
        if (m_wcInfo != null && !m_wcInfo.getAllUserActionList(UserActionOperationType.ADDNODE_DATABASE).isEmpty()) {
          Trace.out("Executing pre-useraction for ADDNODE_DATABASE");
          if (m_uaOp == null)
            createUserActionHandler();
          m_uaOp.setNodeList(nodeListStr);
          Trace.out("Node list for useractions: " + nodeListStr);
          m_uaOp.copyUserActionFiles(m_wcInfo, UserActionOperationType.ADDNODE_DATABASE);
          // running the useraction script
          m_uaOp.execute(m_wcInfo, UserActionOperationType.ADDNODE_DATABASE, true);
          setParameter(InternalParameter.UA_BASEDIR.toString(), m_uaOp.getUADirPath());
        }
        
        writeCkptStart(ckptName);
        if (dbtype == DatabaseType.RAC) {
          Trace.out("dbca command to add inst to RAC db will be executed on %s", runNode);
          dbAddDeleteNode.addInstanceOnNode(dbHome, dbName, nodeList, uinfo, user, runNode);
        }
        else {
          Trace.out("adding cadidate servers to RAC One Node db %s ...", dbName);
          dbAddDeleteNode.addCandidateServers(dbHome, dbName, Arrays.asList(nodeList), currCandServ, uinfo, user);
        }
        writeCkptSuc(ckptName);
        
        // execute the user actions after add/delete node complete
        if (m_uaOp != null && m_wcInfo != null && !m_wcInfo.getAllUserActionList(UserActionOperationType.ADDNODE_DATABASE).isEmpty())
        {
          Trace.out("Executing post useraction for ADDNODE_DATABASE...");
          m_uaOp.execute(m_wcInfo, UserActionOperationType.ADDNODE_DATABASE, false);
          m_uaOp.cleanup();
          m_uaOp = null;
        }
      }
      else 
      {
        Map<String, String> insts2Delete = new HashMap<String, String>();
        DatabaseStopArgs stopArgs = new DatabaseStopArgs();
        List<String> nodes = Arrays.asList(nodeList);
        if (dbtype == DatabaseType.RACOneNode && runNode != null && nodes.contains(runNode)) {
          Trace.out("RAC One Node db %s is running on %s", dbName, runNode);
          throw new OperationException (m_msgBndl.getMessage("1725", true, new Object[]
              {runNode, dbName}));
        }
        if (dbtype == DatabaseType.RAC) {
          Map<String, String> instances = new HashMap<String, String>();
          // Instances come from the database's status lines on the first requested node. Only
          // lines of exactly 11 whitespace-separated tokens count; tokens 3 and 4 are split at '='
          // and stripped of braces, so tokens a={i1} and b={n1} map i1 to n1.
          List<String> statusDB = getDBStatus(dbHome, dbName, user, nodes.get(0), uinfo);
          Trace.out("'srvctl status database' output : %s", statusDB.toString());
          for (String inst : statusDB) {
            Trace.out("processing line : %s ...", inst);
            String[] instDetails = (inst.split("\\s+"));
            if (instDetails.length == 11) {
              String sid = instDetails[2].split("=")[1].replaceAll("\\{|\\}", "");
              String node = instDetails[3].split("=")[1].replaceAll("\\{|\\}", "");
              Trace.out("instance %s is configured on node %s", sid, node);
              instances.put(sid, node);
            }
          }
          Trace.out("configured instances are : %s", instances.toString());
          for (String inst : instances.keySet()) {
            if (nodes.contains(instances.get(inst))) 
              insts2Delete.put(inst, instances.get(inst));
          }
          if (insts2Delete.isEmpty()) {
            Trace.out("found no instances to delete ...");
            throw new OperationException (m_msgBndl.getMessage("1729", true, new Object[]
                {dbName, nodeListStr}));
          }
          if (insts2Delete.equals(instances))
            throw new OperationException (m_msgBndl.getMessage("1666", true, new Object[]
                {dbName}));
          Trace.out("instances that will be deleted : %s", insts2Delete.toString());
          
          stopArgs.setForceFlag(getArgValue(GridHomeOption.FORCE.toString()) != null);
          stopArgs.setFailoverFlag(getArgValue(GridHomeOption.FAILOVER.toString()) != null);
          String stopOption = getArgValue(GridHomeOption.STOPOPTION.toString());
          if (stopOption != null)
            stopArgs.setStopMode(StopOptions.getEnumMember(stopOption));
          String drainTime = getArgValue(GridHomeOption.DRAINTIMEOUT.toString());
          if (drainTime != null)
            stopArgs.setDrainTimeout(Integer.parseInt(drainTime));
        }
        
        if (isEvalCMD()) {
          Trace.out("Evaluation of 'deletenode database' on remote node finished.");
          return GridHomeActionResult.genSuccessOutput(new String[0]);
        }
        
        // execute useractions if configured
        Trace.out("Executing pre-useraction for DELETENODE_DATABASE if configured.");
        if (m_wcInfo != null && !m_wcInfo.getAllUserActionList(UserActionOperationType.DELETENODE_DATABASE).isEmpty()) {
          Trace.out("Executing pre-useraction for DELETENODE_DATABASE");
          if (m_uaOp == null)
            createUserActionHandler();
          // Pre-actions run before removal, with the requested node list as their target, and
          // UA_BASEDIR is published after execute.
          m_uaOp.setNodeList(nodeListStr);
            
          // copying useraction files to all remote nodes
          m_uaOp.copyUserActionFiles(m_wcInfo, UserActionOperationType.DELETENODE_DATABASE);
          // running the useraction script
          m_uaOp.execute(m_wcInfo, UserActionOperationType.DELETENODE_DATABASE, true);
          setParameter(InternalParameter.UA_BASEDIR.toString(), m_uaOp.getUADirPath());
        }
        
        if (dbtype == DatabaseType.RAC) {
          Trace.out("removing insts for RAC db %s ...", dbName);
          dbAddDeleteNode.deleteInstances(dbHome, dbName, insts2Delete, uinfo, user, stopArgs);
        }
        else {
          Trace.out("removing cadidate servers for RAC One Node db %s ...", dbName);
          dbAddDeleteNode.deleteCandidateServers(dbHome, dbName, nodes, currCandServ, uinfo, user);
        }
        
        // execute the user actions now as delete node operation is finished.
        if (m_uaOp != null && m_wcInfo != null && !m_wcInfo.getAllUserActionList(UserActionOperationType.DELETENODE_DATABASE).isEmpty()) {
          Trace.out("Executing post useraction for DELETENODE_DATABASE...");
          m_uaOp.execute(m_wcInfo, UserActionOperationType.DELETENODE_DATABASE, false);
          m_uaOp.cleanup();
          m_uaOp = null;
        }
      }
    } 
    catch (InvalidArgsException | CmdToolUtilException | DatabaseException | 
        SoftwareHomeException | CompositeOperationException e)
    {
      Trace.out("attempt to add or delete instance failed with exception %s : %s", e.getClass().getName(), e);
      throw new OperationException(e);
    }
    
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }
  
  /**
   * Builds the handler from the current parameter and argument strings, so parameters set after
   * this call are not in its copy.
   */
  private void createUserActionHandler() throws OperationException
  {
    m_uaOp = new UserActionOperationImpl(
      this.m_ghOpCommonImpl, m_msgBndl, parametersToString(),
      argumentsToString());
  }

  public String internalAddPdb() throws OperationException
  {
    String dbcaLaunchNode = null;
    String cdbName = getArgValue(GridHomeOption.CDB_NAME.toString());
    String pdbName = getArgValue(GridHomeOption.PDB_NAME.toString());
    String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
	String tgtNode = getArgValue(GridHomeOption.TARGETNODE.toString());
    String pdbDatafileDestination =  getArgValue(GridHomeOption.PDBFILE.toString());
    String pdbAdminUserName = getArgValue(GridHomeOption.PDBADMINUSERNAME.toString());
    String responsefile = getArgValue(GridHomeOption.DBCARESPONSEFILE.toString());

    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());

    WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(
        m_ghOpCommonImpl, m_msgBndl, parametersToString(),
        argumentsToString());
    try
    {
      WCInfo wcInfo = (WCInfo) wcOp.fetchWCInfo(wcName);
      
      String wcUser = parseUser(wcInfo.getUserName());
      String oracleHome = wcInfo.getHomePath();
      String imgVerStr = wcInfo.getVersion();
      Version dbVer = null;
      
     String retVal = validateUserPrivs(
       OperationAccess.OperationType.ADD_PDB.toString(),
         HolderType.WORKINGCOPY.toString());
     GridHomeActionResult result = new GridHomeActionResult(retVal);
     
     if (!result.isSuccess())
       return retVal;
    
      Trace.out("clusterName : " + clusterName + " wcInfo.getSiteName() : " + wcInfo.getSiteName() );
 
      try
      {
        dbVer = Version.getVersion(imgVerStr);
      }
      catch (ConfigurationException e)
      {
        Trace.out("ConfigurationException: " + e.getMessage());
        throw new OperationException(e);
      }


      if (m_containerType == GHOperationCommonImpl.ContainerType.GHS
          && !wcInfo.isStandalone())
      {
      	Version siteVer = wcInfo.getSiteVersion();
      	Trace.out("siteVer : " + siteVer);
      	if(Version.get12201Version().equals(siteVer)){
      		// dbcaLaunchNode is still null when this path is taken; the site name tells
      		// addPdbViaDynamicOps where to ship the snapshot.
      		return  addPdbViaDynamicOps(wcUser, cdbName, pdbName, oracleHome, dbcaLaunchNode, pdbDatafileDestination, 	wcInfo.getSiteName());
      	}
      	else if ((m_isNoRHPC || Version.get12102Version().equals(siteVer)) && tgtNode == null) {
              Trace.out("target node is null for pre 122 client");
              String errmsg = m_msgBndl.getMessage("2129", true,
                  new Object[] {"add pdb"});            
              throw new OperationException(errmsg);
        }//else call dbca 
      }
      OracleDBHomeImpl orclDBHomeImpl = new OracleDBHomeImpl(this.m_plsnr);
      String jobIdStr = getArgValue(GridHomeOption.JOBID.toString());
      
      String dbcaAdditionalParams = getArgValue(GridHomeOption.DBCA_ADDITIONAL_ARGS.toString());
      
      // Extra -dbca_additional_args text is handed to the helper unchanged before addpdb runs.
      if (dbcaAdditionalParams != null)
      {
        orclDBHomeImpl.setDBCAAdditionalParams(dbcaAdditionalParams);
      }
    

      if (jobIdStr != null && !(jobIdStr.isEmpty()))
      {
        //Store jobIDString into OracleDBHomeImpl
        orclDBHomeImpl.setJobId(jobIdStr);
      }
      Trace.out("tgtNode" + tgtNode);
      // Remote credentials are attached whenever a target node is given or the WC is standalone.
      if(tgtNode != null || wcInfo.isStandalone()){
          Trace.out("setting the userinfo"); 
          orclDBHomeImpl.setRemoteUserInfo(getRemoteUserInfo());       
      }
      // Launch node choice: a standalone WC without -targetnode uses the WC's node. With
      // -targetnode, the nodes running the CDB are read through that node; API mode keeps the
      // target when it runs the CDB, otherwise the first running node is used. Without either, the
      // first local node running the CDB is used. A CDB running nowhere raises
      // GET_DB_RUN_DBHOME_FAILED.
      if(wcInfo.isStandalone() && tgtNode == null){
        Trace.out("standalone case "); 
        dbcaLaunchNode = wcInfo.getNode();
     }
      else if(tgtNode != null){
        Trace.out("target node norhpc  case");
        Map<String, List<String>> dbcaLaunchNodesMap = orclDBHomeImpl.getRunningNodes(oracleHome, tgtNode, getRemoteUserInfo(),wcUser);   
        List<String> dbcaLaunchNodes = dbcaLaunchNodesMap.get(cdbName);

        if (dbcaLaunchNodes == null || dbcaLaunchNodes.isEmpty())
        {
          throw new SoftwareHomeException(PrGhMsgID.GET_DB_RUN_DBHOME_FAILED,
            cdbName);
        }
        if(m_noContainer && dbcaLaunchNodes.contains(tgtNode))
          dbcaLaunchNode = tgtNode;
        else
        dbcaLaunchNode = dbcaLaunchNodes.get(0);

      }
      else{
        // pick a node running the CDB to run dbca
        Trace.out("local ghs case");
        Map<String, List<String>> dbcaLaunchNodesMap = orclDBHomeImpl.getRunningNodes(oracleHome);   
        List<String> dbcaLaunchNodes = dbcaLaunchNodesMap.get(cdbName);

        if (dbcaLaunchNodes == null || dbcaLaunchNodes.isEmpty())
        {
          throw new SoftwareHomeException(PrGhMsgID.GET_DB_RUN_DBHOME_FAILED,
            cdbName);
        }
        dbcaLaunchNode = dbcaLaunchNodes.get(0);

      }
  
       Trace.out ("OracelHome : " + oracleHome + " dbcaLaunchNode :  " 
        + dbcaLaunchNode);
       
       // In API mode a SIDB CDB is addressed by its instance name on the target node: the instance
       // whose node matches -targetnode, ignoring case, replaces cdbName, and with no match the
       // name stays.
       if (m_noContainer)
       {
         Trace.out("API MODE");
         try
         {
           DatabaseFactory dbFact = DatabaseFactory.getInstance();
           Version cdbVer = dbFact.getSupportedDatabaseVersion(cdbName);
           oracle.cluster.database.Database cdb = dbFact.getDatabase(cdbName,
             cdbVer);

           
          if (cdb.databaseType() == DatabaseType.SIDB)
          {
            List<DatabaseInstance> instancesList = cdb.instances();
            for (DatabaseInstance dbInst : instancesList)
            {
              Trace.out("node %s instance %s", dbInst.node().getName(),
                dbInst.getUserAssignedName());
              if (dbInst.node().getName().equalsIgnoreCase(tgtNode))
              {
            	  Trace.out("Assigning inst name");
                cdbName = dbInst.getUserAssignedName();
              }
            }
            Trace.out("The instance name is: "+cdbName);
           }
         }
         catch (NotExistsException | NodeException | SoftwareModuleException e)
         {
           Trace.out("Exception :  " + e.getMessage());
           throw new OperationException(e);
         }
       }
          orclDBHomeImpl.addpdb( oracleHome, cdbName, pdbName, 
                                 wcUser,dbcaLaunchNode, 
                                 pdbDatafileDestination,
                                 pdbAdminUserName, responsefile, dbVer);

     return GridHomeActionResult.genSuccessOutput(new String[0]);
    } 
    catch (SoftwareHomeException | GridHomeActionException
        | EntityNotExistsException e)
    {
    	Trace.out("Exception :  "+e.getMessage());
      throw new OperationException(e);
    } 
  }

  private String addPdbViaDynamicOps(String userName,String cdbName, String pdbName, String oracleHome, 
                                     String dbcaLaunchNode, String pdbDatafileDestination, String site) 
                                     throws OperationException{

    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "addPdbViaDynamicOps1");
    
    Trace.out("add pdb on remote node on site " + site);

    boolean isRHPBootSnapExists = false;
    String snapName  = null;
    String destPath = null;
    String expPath = null;
    
    Version clientVersion = null;

    try{
       clientVersion = Version.getVersion(getParamValue(InternalParameter.SITE_VERSION.toString()));
    } catch (ConfigurationException ce) {
        Trace.out("failed due to %s : %s", ((Object)ce).getClass().getName(), ce.getMessage());
        throw new OperationException(ce);
    }
      
    if(Version.isPre122(clientVersion)) {
       throw new OperationException(m_msgBndl.getMessage("1859", true, new Object[]
          {clientVersion.toString()} ));
    }

    try {
      // The name is unique per site only to the second, since the timestamp carries no finer unit.
      snapName =  "pdb"+UNDERSCORE+site+UNDERSCORE+ 
          new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
      Integer snapSize = 1;
      Trace.out("snapshot : " + snapName);

      expPath = createRHPBootSnapshot(snapName, snapSize, 
    		  clientVersion);

      Trace.out("created RHP boot snapshot"+expPath);
      isRHPBootSnapExists = true;

      destPath = getTempLocation()+"rhpboot";

      Trace.out("transfer snapshot to client "+site+" snapshort : " + expPath);
      transferSnapShot(site, destPath, null, expPath, null);
    
      String prgslsnrHost = m_plsnr.getListenerHost();
      String plsnrPort = String.valueOf(m_plsnr.getListenerPort());

      // The order user, home, launch node, CDB, PDB, datafile destination, listener host, listener
      // port is the order in which addPdbDatabase receives the values.
      List<String> args = Arrays.asList(userName, oracleHome, dbcaLaunchNode, cdbName, pdbName, pdbDatafileDestination,
          prgslsnrHost, plsnrPort);

      GridHomeActionResult result = dynamicOps(
              site, destPath, "addPdbDatabase", args);

      Trace.out("Result of addPdbDatabase : "+ result.toString());
    } catch (OperationException e) {
       Trace.out("failed due to %s : %s", e.getClass().getName(), e.getMessage());
       throw new OperationException(e);
    } finally {
       if(isRHPBootSnapExists) {
           deleteRHPBootSnap(snapName);
       }
    }
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }

  /**
   * Mirrors internalAddPdb for deletion under DELETE_PDB privileges, except that the version is
   * parsed before the privilege check and a target-node launch always takes the first running
   * node.
   */
  public String internalDeletePdb() throws OperationException
  {
    String cdbName = getArgValue(GridHomeOption.CDB_NAME.toString());
    String pdbName = getArgValue(GridHomeOption.PDB_NAME.toString());
    String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
    String tgtNode = getArgValue(GridHomeOption.TARGETNODE.toString());

    getParamValue(InternalParameter.CLUSTERNAME
        .toString());
    String dbcaLaunchNode = null;
    
    WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(
        m_ghOpCommonImpl, m_msgBndl, parametersToString(),
        argumentsToString());
    try
    {
      WCInfo wcInfo = (WCInfo) wcOp.fetchWCInfo(wcName);
     
      String oracleHome = wcInfo.getHomePath();
      
      String wcUser = parseUser(wcInfo.getUserName());
      
      String imgVerStr = wcInfo.getVersion();
      Version dbVer = null;
      try
      {
        dbVer = Version.getVersion(imgVerStr);
      }
      catch (ConfigurationException e)
      {
        Trace.out("ConfigurationException: " + e.getMessage());
        throw new OperationException(e);
      }
      String retVal = validateUserPrivs(
       OperationAccess.OperationType.DELETE_PDB.toString(),
         HolderType.WORKINGCOPY.toString());
     GridHomeActionResult result = new GridHomeActionResult(retVal);
     
     if (!result.isSuccess())
       return retVal;
  	  
      if (m_containerType == GHOperationCommonImpl.ContainerType.GHS
          && !wcInfo.isStandalone())
      {
        Version siteVer = wcInfo.getSiteVersion();
        if (Version.get12201Version().equals(siteVer)) {
          return deletePdbViaDynamicOps(wcUser, cdbName, pdbName, oracleHome, dbcaLaunchNode, wcInfo.getSiteName());
        }
        else if ((m_isNoRHPC || Version.get12102Version().equals(siteVer)) && tgtNode == null) {
          Trace.out("target node is null for pre 122 client");
          String errmsg = m_msgBndl.getMessage("2129", true,
              new Object[] {"delete pdb"});            
          throw new OperationException(errmsg);
        }//else call dbca 
      }

      OracleDBHomeImpl orclDBHomeImpl = new OracleDBHomeImpl(this.m_plsnr);
      String jobIdStr = getArgValue(GridHomeOption.JOBID.toString());

      if (jobIdStr != null && !(jobIdStr.isEmpty()))
      {
        //Store jobIDString into OracleDBHomeImpl
        orclDBHomeImpl.setJobId(jobIdStr);
      }
      
      if(tgtNode != null || wcInfo.isStandalone()){
        Trace.out("setting the userinfo"); 
        orclDBHomeImpl.setRemoteUserInfo(getRemoteUserInfo());       
      }
  
      if(wcInfo.isStandalone() && tgtNode == null){
        Trace.out("Standalone case");
        dbcaLaunchNode = wcInfo.getNode();
      } else if(tgtNode != null){
        Trace.out("targetnode 12102 case"); 
        Map<String, List<String>> dbcaLaunchNodesMap = orclDBHomeImpl.getRunningNodes(oracleHome, tgtNode, getRemoteUserInfo(),wcUser);   
        List<String> dbcaLaunchNodes = dbcaLaunchNodesMap.get(cdbName);

        if (dbcaLaunchNodes == null || dbcaLaunchNodes.isEmpty())
        {
          throw new SoftwareHomeException(PrGhMsgID.GET_DB_RUN_DBHOME_FAILED,
            cdbName);
        }
        dbcaLaunchNode = dbcaLaunchNodes.get(0);
      }
      else{
        // pick a node running the CDB to run dbca
        Trace.out("local ghs case");
        Map<String, List<String>> dbcaLaunchNodesMap = orclDBHomeImpl.getRunningNodes(oracleHome);   
        List<String> dbcaLaunchNodes = dbcaLaunchNodesMap.get(cdbName);
  
        if (dbcaLaunchNodes == null || dbcaLaunchNodes.isEmpty())
        {
          throw new SoftwareHomeException(PrGhMsgID.GET_DB_RUN_DBHOME_FAILED,
            cdbName);
        }
        dbcaLaunchNode = dbcaLaunchNodes.get(0);
  
      }
      
       Trace.out ("OracelHome : " + oracleHome + " dbcaLaunchNode :  " 
        + dbcaLaunchNode);  
     
      orclDBHomeImpl.deletepdb(oracleHome,cdbName, pdbName, 
          wcUser, dbcaLaunchNode, dbVer);  
      
      return GridHomeActionResult.genSuccessOutput(new String[0]);
      
    } 
    catch (SoftwareHomeException | GridHomeActionException
        | EntityNotExistsException e)
    {
      Trace.out("Exception :  "+e.getMessage());
      throw new OperationException(e);
    }
    
  }

  /**
   * Same snapshot lifecycle as addPdbViaDynamicOps, but the snapshot goes to PDBDYNBOOT_DIR under
   * the temp location and deletePdbDatabase gets five arguments, without listener host or port.
   */
  private String deletePdbViaDynamicOps(String userName,String cdbName, String pdbName, String oracleHome,
                                       String dbcaLaunchNode, String site)
                                                 throws OperationException{

   validateContainer(GHOperationCommonImpl.ContainerType.GHS, 
          "deletePdbViaDynamicOps1");
    Trace.out("delete pdb on remote node on site "+ site);    

    boolean isRHPBootSnapExists = false;
    String snapName = null;
    String destPath = null;
    String expPath = null;
    Version clientVersion = null;
     
    try{
       clientVersion = Version.getVersion(getParamValue
           (InternalParameter.SITE_VERSION.toString()));
    } catch (ConfigurationException ce) {
        Trace.out("failed due to %s : %s", ((Object)ce).getClass().getName(), ce.getMessage());
        throw new OperationException(ce);
    }  
    if(Version.isPre122(clientVersion)) {
       throw new OperationException(m_msgBndl.getMessage("1859", true, new Object[]
          {clientVersion.toString()} ));
    }
    
    try {
      snapName =  "pdb"+UNDERSCORE+site+UNDERSCORE+ 
        new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
      Integer snapSize = 1;

      expPath = createRHPBootSnapshot(snapName, snapSize, 
          clientVersion);

      Trace.out("created RHP boot snapshot");
      isRHPBootSnapExists = true;

      destPath = getTempLocation()+PDBDYNBOOT_DIR;

      Trace.out("transfer snapshot to client "+site+" snapshort : " + expPath);
      transferSnapShot(site, destPath, null, expPath, null);

      List<String> args = Arrays.asList(userName, oracleHome, 
                                        dbcaLaunchNode, cdbName, pdbName);

      GridHomeActionResult result = dynamicOps(
              site, destPath, "deletePdbDatabase", args);

      Trace.out("Result of deletePdbDatabase: "+ result.toString());
    } catch (OperationException e) {
       Trace.out("failed due to %s : %s", e.getClass().getName(), e.getMessage());
       throw new OperationException(e);
    } finally {
       if(isRHPBootSnapExists) {
           deleteRHPBootSnap(snapName);
       }
    }
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }
 
  private Boolean isHomeEnterprise(String node, String ohome, String version,RemoteUserInfo uInfo) 
          throws InvalidArgsException, ExecException, OperationException{
    
    Utils.assertInput(node, "getHomeEdition-node");
    Utils.assertInput(ohome, "getHomeEdition-ohome");
    Utils.assertInput(version, "getHomeEdition-version");
    
    String edCommand = ARCMD;
    String libfile;
    
    Version homeVer;
    try{
      homeVer = Version.getVersion(version);
    } catch (ConfigurationException e) {
      Trace.out("Failed to obtain version object from version %s", version);
      throw new OperationException(e);
    }   
    
    if (Version.isPre18(homeVer)) {
      libfile = ohome + GHConstants.FSEP + "lib" + GHConstants.FSEP + "libvsn" + version.split("\\.")[0]+".a";
    }
    else
    {
      libfile = ohome + GHConstants.FSEP+"lib" + GHConstants.FSEP+ "libedtn.a";
      if (Version.isPre20(homeVer)) {
        libfile = ohome + GHConstants.FSEP + "lib" + GHConstants.FSEP+ "libedtn"+ version.split("\\.")[0]+".a";
      }
    }
    
    Trace.out("Libfile name generated: "+libfile);
    
    String[] arArgs = new String[]{"-t", libfile};
    
    String envStr = "PATH=/bin:/usr/bin";
    String[] env = new String[]{envStr};
   
    Map<String,CommandResult> result;
    
    // Without credentials the command runs through ExecCommand and existence is checked with
    // ClusterCmd. With credentials a password must be present unless an auth plugin is used, and
    // RemoteFactory performs the existence check, platform query and command with the 120 timeout
    // value.
    if (uInfo == null) {
      Trace.out("Fetching home edition with no credentials");
      RemoteFactory rf =  RemoteFactory.getInstance();
      ExecCommand cmd = rf.getExecCommand();
      
      if(!Version.isPre20(homeVer)) {
    	  ClusterCmd cluCmd = new ClusterCmd();
    	  try {
				Boolean fileExists = cluCmd.fileExists(node, libfile);
				if(!fileExists) {
					Trace.out("Versionless file not found defaulting to libedtn19");
					libfile = ohome + GHConstants.FSEP+"lib" + GHConstants.FSEP+ "libedtn19.a";
				}
			} catch (ClusterException e) {
				Trace.out("Failed to verify libfile existence");
				throw new OperationException(e);
			}
      }
      
      String platform = rf.getPlatform(node);
      // On AIX the first argument becomes the single string t -X64 in place of -t; the library
      // path stays the second argument.
      if (platform.equals("AIX")) {
        arArgs[0] = "t -X64";
      }
      try{
        result = cmd.runCmd(edCommand, arArgs, env, new String[]{node});
      } catch (CompositeOperationException e) {
        Trace.out("Command failed during execution");
        throw new ExecException(e);
      }
    }
    else {
      if (!uInfo.isAuthPlugin())
       Utils.assertInput(uInfo.getPassword(), "getHomeEdition-password");
      
      Trace.out("Fetching home edition using credentials");
      
      RemoteFactory rf =  RemoteFactory.getInstance();
      if(!Version.isPre20(homeVer)) {
    	  if(!rf.isFileExists(libfile, node, uInfo))
    		  libfile = ohome + GHConstants.FSEP+"lib" + GHConstants.FSEP+ "libedtn19.a";
      }
      String platform = rf.getPlatform(node, uInfo);   
      if (platform.equals("AIX")) {
        arArgs[0] = "t -X64";
      }
      RemoteArgs remArgs = new RemoteArgs(uInfo);
    
      ExecCommandNoUserEq cmd = rf.getExecCommandNoUserEq(remArgs);
      try{
        result = cmd.runCmd(edCommand, arArgs, env, new String[]{node},
                120);
      } catch (CompositeOperationException e) {
        Trace.out("Command failed during execution");
        throw new ExecException(e);
      }
    }
    
    Pattern editionPattern = Pattern.compile("(.*)"+"vsnfstd"+"(.*)");
    // Only the first result string for that node is examined, so the result map must hold an entry
    // under the node's name.
    Matcher m = editionPattern.matcher((result.get(node)).getResultString()[0]);
    if (m.matches()) {
      Trace.out("Home is SE");
      return false;
    }
    Trace.out("Home is EE");
    return true;
  }
  
  /**
   * Checks run in order: version, edition of every node, -dbfile, then shared storage. Version 20
   * or later passes; 19 passes when its minor version is 7 or more, or otherwise when the second
   * element of fullVersion's list is 7 or more; anything older fails with VERSION_MISMATCH_SEHA,
   * e.g. 19.5 whose full version lists 19 then 8 passes.
   */
  private boolean isValidSEHA(String nodes,
    String homePath, String version, String fullVersion,
    RemoteUserInfo uInfo) throws OperationException
  {
    boolean isSE2 = false;
    boolean isSharedPath = false;
    String dbFilePath = getArgValue(GridHomeOption.DBFILE.toString());
    String nodeList[] = nodes.split(",");
    boolean isSEHASupported = false;
    boolean isPre19 = false;
    try
    {
      Version imgVer = Version.getVersion(version);
      isPre19 = Version.isPre19(imgVer);
      String minorVer = imgVer.getMinorVersion();
      if (!isPre19)
      {
        if (Version.isPre20(imgVer))
        {
          // checking if version is 19 but 19.7 or later
          if (Integer.valueOf(minorVer).intValue() >= 7)
          {
            isSEHASupported = true;
          }
          // checking if version is update of 19.7 (19.x.0.0.DBRU)
          else if(fullVersion != null)
          {
            if (Integer.parseInt((String) Version.getVersionAsList(fullVersion).get(1))>=7)
              isSEHASupported = true;
          }
        }
        // versions 20 and later support SEHA
        if (!Version.isPre20(imgVer))
          isSEHASupported = true;
      }
    }
    catch (ConfigurationException e)
    {
      Trace.out("ConfigurationException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (InvalidVersionException ie)
    {
      Trace.out("InvalidVersionException: " + ie.getMessage());
      throw new OperationException(ie);
    }
    if (!isSEHASupported)
    {
      Trace.out("Version 19.7 or later is required for SEHA");
      MessageBundle msgbndle = MessageBundle
          .getMessageBundle(MessageBundleList.FacilityList.PrGp);
      throw new OperationException(msgbndle.getMessage(
          PrGpMsgID.VERSION_MISMATCH_SEHA, true, new Object[]
          { version }));
    }

    // Every node must be non-enterprise; the first enterprise node makes the method return false.
    // Any failure of the check, OperationException included, is replaced by SE_FOR_SEHA_REQUIRED
    // naming the home.
    for (String node : nodeList)
    {
      Trace.out("Verifying Standard Edition from home %s of version %s on node %s",
          homePath, version, node);
      try
      {
        isSE2 = !(isHomeEnterprise(node, homePath, version, uInfo));
        Trace.out("Home is SE: " + isSE2);
        if (isSE2)
        {
          continue;
        }
        else
        {
          Trace.out("Home is not SE. Multiple nodes for EE "
            + "with dbtype Single not allowed");
          return false;
        }
      }
      catch (InvalidArgsException | ExecException | OperationException e)
      {
        Trace.out("Failed during check of SE homes");
        Trace.out("%s : %s", e.getClass().getSimpleName(), e.getMessage());
        MessageBundle msgbndle = MessageBundle
            .getMessageBundle(MessageBundleList.FacilityList.PrGp);
        throw new OperationException(msgbndle.getMessage(
            PrGpMsgID.SE_FOR_SEHA_REQUIRED, true, new Object[]
            { homePath }));
      }
    }

    Trace
        .out("Checked for SE homes. Proceeding for detecting local path");

    // -dbfile becomes mandatory once every home is confirmed non-enterprise, because its location
    // is what the storage check inspects.
    if (dbFilePath == null)
    {
        Trace
            .out("The datafileDestination is not specified which is mandatory when"
          + "supplied with nodes: "
          + nodes
          + ",with version: "
          + version
          + " and the" + "homes are provisioned as SE2");
      MessageBundle msgbndle = MessageBundle
        .getMessageBundle(MessageBundleList.FacilityList.PrGt);
      throw new OperationException(msgbndle.getMessage(
        PrGtMsgID.SEHA_NULL_DBFILE_OPTION, true));
    }

    // on ODA VMs skip the shared path check
    try {
        // The environment is probed on the first node with the same credentials, and a positive
        // answer returns true without the storage check.
        if(OperationAPIUtil.isNodeODAVM(nodeList[0], uInfo)) {
            return true;
        }
    } catch (OperationAPIException e) {
        Trace.out("Check oda env failed");
        throw new OperationException(e);
    }
    
    
    try
    {
      // A storage check that throws is wrapped again; one that returns false leads to
      // SEHA_INVALID_DBFILE_OPTION naming the path.
      isSharedPath = checkDBStoragePath(dbFilePath);
    }
    catch (OperationException e)
    {

      Trace.out("Check for Shared path failed");
      Trace.out("%s : %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }

    // quit if dbFilePath is not shared
    if (!isSharedPath)
    {
      String errMsg = "The dbFilePath path is not shared";
      Trace.out(errMsg);
      MessageBundle msgbndle = MessageBundle
          .getMessageBundle(MessageBundleList.FacilityList.PrGt);
      throw new OperationException(msgbndle.getMessage(
          PrGtMsgID.SEHA_INVALID_DBFILE_OPTION, true, new Object[]
          { dbFilePath }));
    }
    Trace.out("Checked for path: " + dbFilePath + " to be ASM or ACFS");
    return true;
  }

  /**
   * A value that starts with / after trimming and is absolute as given must be on ACFS, and that
   * answer is returned. Anything else is a disk group name that must match, ignoring case, one of
   * the names KFOD reports (data matches DATA); no match throws message 1108 rather than returning
   * false. ' /u01' passes the trimmed test but is not absolute as given, so it is checked as a
   * disk group.
   */
  private boolean checkDBStoragePath(String dbFilePath) throws
        OperationException
  {
            
    String dgName = dbFilePath;
    Trace.out(" DbFile Path specified for SEHA: "+dbFilePath+" must be ASM or ACFS");
    
    try
    {
      // an absolute path must be on ACFS; otherwise it names a disk group
      if(dbFilePath.trim().startsWith("/") &&
          new File(dbFilePath).isAbsolute()){
        ClusterwareInfo clusInfo = new ClusterwareInfo();
        return (clusInfo.isPathOnACFS(dbFilePath));
      }   
      else{
        List<String> diskGrps = new ArrayList<String>();
        KFODUtil kfod = new KFODUtil();
        diskGrps = kfod.getDiskGroupNames();
        
        for (String diskGrp : diskGrps) {
          Trace.out("available disk group: " + diskGrp);
          if (dgName.equalsIgnoreCase(diskGrp)) {
            Trace.out("The specified disk group is found.");
            return true;
          }
        }
        Trace.out("Disk groups are fetched but the disk group with the same name is not found.");
        throw new OperationException(m_msgBndl.getMessage("1108", true,new Object[] { dgName }));
      }
    } catch (CmdToolUtilException | InstallException e)
    {
      Trace.out("Fail to check for DB destination path: " + ((ManageableEntityException)e).getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Only a GHS runs internalQuery; on other containers retval stays null, and postOp receives
   * null.
   */
  @Override
  public String query() throws OperationException
  {
    String retval = null;
    
    try
    {
      preOp();

      if ( isGHS() )
      {
        retval = internalQuery();
      }
      
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(new String[]
          { e.getMessage() });
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }

    return retval;
  }
  
  /**
   * Checks CONFIG_WC permission, with the WC's ACEs when -workingcopy is given, and returns a
   * NO_PRIV_QUERY_DATABASE exception result when denied. Then a WC filter wins over all others;
   * without one, no filters list every database, a database name alone filters by name, and any
   * client filter lists by client while ignoring -dbname.
   */
  public String internalQuery() throws OperationException
  {
    Trace.out("Running query database operation");
    
    try
    {

      String userName = getParamValue(InternalParameter.USERNAME.toString());
      String clusterName = getParamValue(InternalParameter.CLUSTERNAME
          .toString());

      String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());

      boolean isAllow = false;

      OperationAccess opAcc = new OperationAccess(m_repository);

      if (wcName != null)
      {
        WorkingCopyFactory wcfact = WorkingCopyFactory
            .getInstance(m_repository);
        WorkingCopy wc = wcfact.fetchWorkingCopy(wcName);

        isAllow = opAcc.allowOperation(
            OperationAccess.OperationType.CONFIG_WC, userName, clusterName,
            getArgumentsMap(), HolderType.WORKINGCOPY, wc.getACEList());
      }
      else
      {
        isAllow = opAcc.allowOperation(
            OperationAccess.OperationType.CONFIG_WC, userName, clusterName,
            getArgumentsMap());
      }

      if (!isAllow)
      {
        String status = GridHomeActionResult
            .generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);

        String output = GridHomeActionResult.generateOutput(
            PrGtMsgID.facility.toString(),
            PrGtMsgID.NO_PRIV_QUERY_DATABASE.toString(), true, new String[]
            { userName });

        return status + output;
      }

      String clientName = getArgValue(GridHomeOption.CLIENT.toString());
      String dbName = getArgValue(GridHomeOption.DBNAME.toString());
      String clusterOCID = getArgValue(GridHomeOption.CLUSTER_OCID.toString());
      Site site = null;
      SiteFactory sfact = SiteFactory.getInstance(m_repository);
      if (clientName != null) {
        site = sfact.fetchSite(clientName);
      } else if (clusterOCID != null) {
        site = sfact.fetchSite(clusterOCID);
        clientName = site.getSiteName();
        Map<String, String> fppcsDetails = site.getFPPCSDetails();
        if (fppcsDetails != null) {
          clientName = fppcsDetails.getOrDefault(
              "SITE_CLUSTER_NAME", 
              site.getSiteName());
        }
        Trace.out("Cluster name for OCID:" + clusterOCID + " :"+ clientName);
      }
      if (wcName == null)
      {
        if (dbName == null && clientName == null)
        {
          return listAllDB(); 
        }
        else if (clientName == null)
        {
          return listDBForDBName(dbName);
        }
        else 
        {
          return listDBForClient(clientName);
        }
      }
      else
      {
        return listDBForWorkingCopy(wcName);
      }
    }
    catch (SiteException | WorkingCopyException | ACEException | 
        RepositoryException | EntityNotExistsException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(),
          e.getMessage());

      throw new OperationException(e);
    }
    
  }

  /**
   * Starts from a success header and appends either one DB_NAME output per database (summary form)
   * or a single output holding every database's detail lines joined by LSEP. A missing site, WC,
   * previous home or patch time shows as empty text.
   */
  private String listDatabaseCommon(
      List<oracle.gridhome.repository.Database> dbList, boolean isDetailed) 
      throws OperationException {
    StringBuilder retVal = new 
        StringBuilder(GridHomeActionResult.genSuccessOutput(new String[0]));
    Trace.out("retVal to begin with:" + retVal.toString());
    Trace.out("number of databases = " + dbList.size());
    try {
      if (isDetailed) {
        WorkingCopyFactory wcfact = WorkingCopyFactory
            .getInstance(m_repository);
        StringJoiner dbDetails = new StringJoiner(GHConstants.LSEP);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
        for (oracle.gridhome.repository.Database db : dbList) {
          dbDetails.add(m_msgBndl.getMessage(PrGtMsgID.DB_NAME, false, 
              new Object[]{db.getUniqueName()}));
          String siteName = ((db.getSite()!=null) ? db.getSite().getSiteName()
              : "");
          dbDetails.add(m_msgBndl.getMessage("1013", false, 
              new Object[]{siteName}));
    
          dbDetails.add(m_msgBndl.getMessage(PrGtMsgID.DB_TYPE, false,  
              new Object[]{db.getDbType()}));
          String wcName = ((db.getWC() != null) ? db
              .getWC().getWorkingCopyName() : "");
         
          // If the WC retrieved is null then it does not mean that the home does not belong to a WC
          // It could mean the db home belongs to RHPC and RHPS does not have a record of the working copy
          if(wcName == null || wcName.isEmpty()){
            WorkingCopy wc  = wcfact.fetchWorkingCopyBySoftwareHomePathAndSite
                (db.getDBHome(), siteName);
            if(wc != null)
              wcName = wc.getWorkingCopyName();          
          }
          dbDetails.add(m_msgBndl.getMessage("1023",
            false, new Object[]{wcName}));
    
          dbDetails.add(m_msgBndl.getMessage("1016",
            false, new Object[]{ (db).getDBHome()}));
    
          String srcHome = ((db.getPrevHome() == null) ? "" 
            : db.getPrevHome());
          dbDetails.add(m_msgBndl.getMessage("2180",
            false, new Object[]{srcHome}));
    
          // The last-patched time is formatted as yyyy-MM-dd HH:mm:ss, and the extra LSEP after it
          // leaves an empty line between databases in the joined block.
          String timestamp = (db.getLastPatchedTimestamp() == null) ? "" 
            : dateFormat.format(db.getLastPatchedTimestamp());
          dbDetails.add(m_msgBndl.getMessage(PrGtMsgID.LAST_PATCHED_TIME,
            false, new Object[]{timestamp + GHConstants.LSEP}));
        }
        retVal.append(GridHomeActionResult.generateOutput(
          new String[]{dbDetails.toString()}));
      } else {
        for (oracle.gridhome.repository.Database db : dbList) {
          retVal.append(GridHomeActionResult.generateOutput(
            PrGtMsgID.facility.toString(),
            PrGtMsgID.DB_NAME.toString(),
            false, new String[]{db.getUniqueName()}));
        }
      }
    } catch (SiteException | WorkingCopyException | 
        RepositoryException e) {
      throw new OperationException(e);
      }
    return retVal.toString();
    }

  /**
   * Summary listing of every repository database; an empty repository yields a success result
   * carrying NO_DB_CONFIGURED rather than an error.
   */
  private String listAllDB() throws OperationException {
    try {
        oracle.gridhome.repository.DatabaseFactory dbFact = 
            oracle.gridhome.repository.DatabaseFactory
            .getInstance(m_repository);
        List<oracle.gridhome.repository.Database> dbList = 
            new ArrayList<>(dbFact.fetchAll());
        if (dbList.size() == 0) {
          return GridHomeActionResult.genSuccessOutput(new String[]{
          m_msgBndl.getMessage(PrGtMsgID.NO_DB_CONFIGURED, false)});
        }
        return listDatabaseCommon(dbList, false);
    } catch (RepositoryException | OperationException e) {
      Trace.out("RepositoryException: " + e.getMessage());
      throw new OperationException(e);
    }
    
  }
  
  /**
   * The WC must exist; its databases are those whose home path equals the WC's home when compared
   * as Path objects, with no normalize() call, so differently spelled equivalent paths do not
   * match. The listing is the detailed form, and none gives NO_DB_FOR_WC.
   */
  private String listDBForWorkingCopy(String wcName) throws OperationException {
    try {
      WorkingCopyFactory wcfact = WorkingCopyFactory
        .getInstance(m_repository);
      WorkingCopy wc = (WorkingCopy) wcfact.fetchWorkingCopy(wcName);
      Path wcHomePath = Paths.get(wc.getHomePath());
      oracle.gridhome.repository.DatabaseFactory dbFact = 
          oracle.gridhome.repository.DatabaseFactory.getInstance(m_repository);
      List<oracle.gridhome.repository.Database> dbList 
          = new ArrayList<>(dbFact.fetchAll());
      List<oracle.gridhome.repository.Database> newDBList = new ArrayList<>();
      for (oracle.gridhome.repository.Database db : dbList) {
        Path dbHomePath = Paths.get(db.getDBHome());
        if (wcHomePath.equals(dbHomePath)) {
          newDBList.add(db);
        }
      }
      if (newDBList.size() == 0) {
        return GridHomeActionResult.genSuccessOutput(new String[] {
             m_msgBndl.getMessage(PrGtMsgID.NO_DB_FOR_WC, false, 
                  new Object[] { wcName }) });
      }
      return listDatabaseCommon(newDBList, true); 
        } catch (
            EntityNotExistsException 
            | RepositoryException 
            |OperationException
            | WorkingCopyException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(),
          e.getMessage());
      throw new OperationException(e);
        }
      } 
      
  /**
   * Matches the unique name ignoring case, so orcl finds ORCL; the detailed form is listed, and
   * none gives NO_DB_FOR_DBNAME.
   */
  private String listDBForDBName(String dbName) throws OperationException {
    try {
      oracle.gridhome.repository.DatabaseFactory dbFact = 
          oracle.gridhome.repository.DatabaseFactory
          .getInstance(m_repository);
      List<oracle.gridhome.repository.Database> dbList 
        = new ArrayList<>(dbFact.fetchAll());
        List<oracle.gridhome.repository.Database> newDBList =
            new ArrayList<>();
        for (oracle.gridhome.repository.Database db : dbList) {
          if (db.getUniqueName().equalsIgnoreCase(dbName)) {
            newDBList.add(db);
          }
        }
        if (newDBList.size() == 0) {
          return GridHomeActionResult.genSuccessOutput(new String[] {
              m_msgBndl.getMessage(PrGtMsgID.NO_DB_FOR_DBNAME, false, 
                  new Object[] { dbName }) });
        }
        return listDatabaseCommon(newDBList, true); 
    } catch (
        RepositoryException 
        |OperationException e) {
      Trace.out("RepositoryException: " + e.getMessage());
      throw new OperationException(e);
        }
      }
  
  /**
   * The repository is asked for databases of a one-element client name set; the detailed form is
   * listed, and none gives NO_DB_FOR_CLIENT naming the client.
   */
  private String listDBForClient(String clientName) throws OperationException {
    try {
      oracle.gridhome.repository.DatabaseFactory dbFact = 
          oracle.gridhome.repository.DatabaseFactory
          .getInstance(m_repository);
      Set<String> clientNameSet = new HashSet<>();
      clientNameSet.add(clientName);
      List<oracle.gridhome.repository.Database> dbList = 
          new ArrayList<>(dbFact.fetchDBsByClientNames(clientNameSet));
        if (dbList.size() == 0) {
          return GridHomeActionResult.genSuccessOutput(new String[] { 
              m_msgBndl.getMessage(PrGtMsgID.NO_DB_FOR_CLIENT, false, 
                  new Object[] { clientName }) });
          } 
        return listDatabaseCommon(dbList, true); 
        } catch (
            SiteException 
            | RepositoryException 
            | OperationException e) {
      Trace.out("RepositoryException: " + e.getMessage());
      throw new OperationException(e);
  }
  }
}
