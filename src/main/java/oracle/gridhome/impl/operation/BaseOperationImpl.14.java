package oracle.gridhome.impl.operation;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.giprov.GIResponseFileHandler;
import oracle.cluster.gridhome.giprov.GIResponseFileHandlerException;
import oracle.cluster.gridhome.giprov122.GIResponseFileHandler12102;
import oracle.cluster.gridhome.giprov122.GIResponseFileHandler122;
import oracle.cluster.gridhome.giprov23.GIResponseFileHandler23;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.Transfer;
import oracle.gridhome.impl.common.TransferException;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.Audit;
import oracle.gridhome.repository.AuditException;
import oracle.gridhome.repository.AuditFactory;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Common base for grid home operations. It holds the repository, container type, message bundle
 * and shared operation helper used by response-file, audit and validation steps.
 */
public class BaseOperationImpl implements BaseOperation
{
  protected Repository m_repository;
  protected GHOperationCommonImpl.ContainerType m_containerType;
  protected MessageBundle m_msgBndl;
  protected GHOperationCommonImpl m_ghOpCommonImpl;
  protected boolean  m_noContainer = false;
  /**
   * True only when ZDMCS_SERVICE is set and equals "TRUE" ignoring case; null counts as false.
   */
  protected boolean m_isZDMCS = BaseOperationImpl.ZDMCS_SERVICE != null
          && BaseOperationImpl.ZDMCS_SERVICE.toUpperCase().equals("TRUE");

/**
   * Method to generate a response file for upgrade.
   * @param imgHomePath
   * @param dstHomePath
   * @param srcgiNodes
   * @param srcOrabase
   * @param dstVer
   * @param isOracleRestart
   * @param uInfo
   * @param giUser
   * @return
   * @throws OperationException
   */
  protected String createupgrspFile(
          String imgHomePath,  String dstHomePath, String srcgiNodes, String srcOrabase,
                    Version dstVer, boolean isOracleRestart, RemoteUserInfo uInfo, String giUser) throws OperationException {
      String upgrrspFile = null;
      GIResponseFileHandler girsphdlr = null;
      String temppath = this.getTempLocation();
      String pwcName = this.getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());    
      // The template path is used only when imgHomePath is non-null.
      String gitemplaterspfile = imgHomePath + "/inventory/response/grid_install.rsp";
      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
      // Nothing is inserted between the parts, so temppath must end with a separator. The name is
      // pwcName, then "upgrade_", then a 14-digit yyyyMMddHHmmss stamp, then ".rsp".
      String dstrspFile = temppath + pwcName + "upgrade_" + sdf.format(new Date()) + ".rsp";
      Trace.out("Generated response file path is " + dstrspFile); 
      if (imgHomePath != null) {
        Trace.out("Template response file path is " + gitemplaterspfile);              
        try {
          // The oldest version test comes first, so the narrowest matching handler wins: before
          // 12.2 uses the 12102 handler, before 23 uses the 122 handler, and anything newer uses
          // the 23 handler.
          if (Version.isPre122(dstVer)) {
            girsphdlr = new GIResponseFileHandler12102(gitemplaterspfile, true);
          }
          else if (Version.isPre23(dstVer)) {
            girsphdlr = new GIResponseFileHandler122(gitemplaterspfile, true);
          }
          else {
            girsphdlr = new GIResponseFileHandler23(gitemplaterspfile, true);
          }
          Trace.out("overriding install option");
          girsphdlr.overrideInstallOption("UPGRADE");
          if (!Version.isPre12102(dstVer)) {
            Trace.out("overriding ignoreDownNodes option");
            girsphdlr.overrideIgnoreDownNodes("false");
          }
          Trace.out("overriding oraclehome");
          girsphdlr.overrideOracleHome(dstHomePath);
          // Only the 122 and 23 handlers expose overrideExecuteRootScript, so the 12102 handler
          // keeps the template's setting.
          if (girsphdlr instanceof GIResponseFileHandler122) {
            Trace.out("overriding ExecuteRootScript");
            ((GIResponseFileHandler122) girsphdlr).overrideExecuteRootScript(false);
          } else if (girsphdlr instanceof GIResponseFileHandler23) {
            Trace.out("overriding ExecuteRootScript");
            ((GIResponseFileHandler23) girsphdlr).overrideExecuteRootScript(false);
          }
          if (Version.isPre12102(dstVer)) {
            Trace.out("overriding upgrade cluster nodes");
            girsphdlr.overrideUpgradeNodeList(srcgiNodes);
          } else if (!isOracleRestart) {
            Trace.out("overriding cluster nodes");
            girsphdlr.overrideNodeList(srcgiNodes);
          }
          Trace.out("overriding oracle base");
          girsphdlr.overrideOracleBase(srcOrabase);
          upgrrspFile = girsphdlr.generateResponseFile(dstrspFile, false);
          Trace.out("Done creatiion of upgrade response file");
        } catch (GIResponseFileHandlerException e) {
          Trace.out("GIResponseFileHandlerException: " + e.getMessage());
          throw new OperationException(e);
        } 
      } else if (uInfo != null 
             && uInfo.getPluginName() != null && uInfo.getPluginName().equals("restauth") 
                     || m_noContainer) {
         // && binds tighter than ||, so this branch runs for a restauth plugin user or whenever
         // m_noContainer is set, even when uInfo is null.
         try {
            // srcgiNodes must be non-null here. For "n1,n2" the first node is "n1", and an empty
            // string yields "".
            String firstClusterNde = srcgiNodes.split(",")[0];
            RHPHELPERUtil rhphelper = new RHPHELPERUtil(dstHomePath, uInfo, giUser,true,false,dstVer);
            upgrrspFile = rhphelper.createUpgRspFile(dstrspFile, srcgiNodes, srcOrabase, firstClusterNde);
          } catch (InvalidArgsException | CmdToolUtilException e) {
            Trace.out("attempt to genereate response file in target cluster failed with error %s : %s",
                      new Object[] {e.getClass().getName(), e});
            throw new OperationException(e);
          }
      }
      else {
        // This is the fallback when there is no image home and no remote helper. It writes a
        // minimal upgrade response file directly, with the same ignoreDownNodes=false and
        // executeRootScript=false values the handler path sets.
        BufferedWriter writer = null;
        try {
          File propFile = new File(dstrspFile);
          upgrrspFile = propFile.getAbsolutePath();
          writer = new BufferedWriter(new FileWriter (upgrrspFile));
          writer.write("oracle.install.responseFileVersion=/oracle/install/rspfmt_crsinstall_response_schema_v20.0.0");
          writer.newLine();
          writer.write("ORACLE_BASE="+srcOrabase);
          writer.newLine();
          writer.write("oracle.install.option=UPGRADE");
          writer.newLine();
          writer.write("oracle.install.crs.config.clusterNodes="+srcgiNodes);
          writer.newLine();
          writer.write("oracle.install.crs.config.ignoreDownNodes=false");
          writer.newLine();
          writer.write("oracle.install.crs.rootconfig.executeRootScript=false");
        } catch (IOException ie) {
          Trace.out("IOException: " + ie.getMessage());
          throw new OperationException(ie);
        } finally {
          // A failure on close is ignored, so only a write failure reaches the caller.
          if (writer != null) {
            try {
              writer.close();
            } catch (IOException e) {
            }
          }
        }
      }
      Trace.out("upgrade response file path is " + upgrrspFile);
      return upgrrspFile;
  }
  
  /**
   * External method to write an audit record
   */
  void writeAuditRecord() {
    try {
      internalWriteAuditRecord();
    }
    catch (AuditException e) {
      Trace.out("Audit exception with message: "+ e.getMessage());
    }
    catch (RepositoryException e) {
      Trace.out("Audit repository exception with message: "+ e.getMessage());
    }
    catch (OperationException e) {
      Trace.out("Audit operation exception with message: " + e.getMessage());
    }
  }

  /**
   * Writes the audit record with the exit status taken from the given result
   * and the current time as end date.
   * @param result
   */
  void writeAuditRecord(String result) {
    try {
      // A null result, or one that GridHomeActionResult cannot parse, is recorded as EXCEPTION.
      GridHomeActionResult.ActionStatus as = GridHomeActionResult.ActionStatus.EXCEPTION; 
      if (result != null) {
         try {
           as = GridHomeActionResult.getStatus(result);
         } catch (GridHomeActionException e) {
           Trace.out("GridHomeActionException" +
                     " with message: "+ e.getMessage());
         }
      }
      this.setParameter(InternalParameter.AUDIT_EXITVALUE.toString(),
                          as.name());
      // The end date must use the same "yyyy-MM-dd HH:mm:ss" pattern that internalWriteAuditRecord
      // parses, or that parse throws AuditException (message 1069).
      this.setParameter(InternalParameter.AUDIT_ENDDATE.toString(),
                         new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                         .format(Calendar.getInstance().getTime()));
      internalWriteAuditRecord();
    }
    catch (AuditException e) {
      Trace.out("Audit exception with message: "+ e.getMessage());
    }
    catch (RepositoryException e) {
      Trace.out("Audit repository exception with message: "+ e.getMessage());
    }
    catch (OperationException e) {
      Trace.out("Audit operation exception with message: " + e.getMessage());
    }
  }
  
  /**
   * method that writes the audit records for the operations
   * 
   * @throws AuditException
   * @throws RepositoryException
   * @throws OperationException
   */
  private void internalWriteAuditRecord() throws AuditException, RepositoryException, OperationException {
    // Local mode keeps no audit trail, and without a local repository the write is forwarded to
    // the server through WRITE_AUDIT.
    if (m_containerType == GHOperationCommonImpl.ContainerType.NONE) {
      Trace.out("Auditing not required for FPP Local Mode");
      return;
    }
    else if(!isRepositoryAvailable()){
      invokeRHPS(ServerProxy.ServerMethod.WRITE_AUDIT);
      return;
    } else {
      if (m_isZDMCS) {
        // if it's querying job of one zdmcs env, don't insert it on db repo
        String isRestAPIParam = this.getParamValue(InternalParameter.IS_REST_API.toString());
        if (Boolean.parseBoolean(isRestAPIParam)) {
          String verb = this.getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
          String noun = this.getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
          String jobId =  getArgValue(GridHomeOption.JOBID.toString());
          // verb and noun are joined before the case-insensitive compare, so verb "query" with
          // noun "job" matches. The skip applies only when a job id was given.
          if ((jobId != null) && ("queryJob".equalsIgnoreCase(verb+noun))) {
            Trace.out("Skip audit for query job under zdmcs env");
            return;
          }
        }
      }
      String isQueryWC = this.getParamValue(InternalParameter.IS_QUERY_WC.toString());
      String standbyDBName = this.getParamValue(InternalParameter.STANDBY_DBS.toString());
      if (Boolean.parseBoolean(isQueryWC) && standbyDBName != null) {
          Trace.out("Skip audit for query workingcopy for standby details");
          return;
        }

      AuditFactory auditFactory = AuditFactory.getInstance(m_repository);
      Audit audit;
      String auditId = this.getParamValue(InternalParameter.AUDIT_ID.toString());
      String exitValue = this.getParamValue(InternalParameter.AUDIT_EXITVALUE.toString());
      String endDateStr = this.getParamValue(InternalParameter.AUDIT_ENDDATE.toString());
      Trace.out("InternalAuditID = " + auditId + " exitValue = " + exitValue);
      String old;
      // If audit Id doesn't exist generate a new Id
      if (auditId == null) {
        auditId = UUID.randomUUID().toString();
        Trace.out("Generated InternalAuditID: %s", auditId);
      }
      boolean fetched = false;
      String execClusterName = this.getParamValue(InternalParameter.CLUSTERNAME.toString());
      try {
        audit = auditFactory.fetchInternalID(auditId);
        fetched = true;
      } catch (EntityNotExistsException e) {
        Trace.out("Audit record does not exists, new InternalAuditID = " + auditId);
        audit = auditFactory.buildAudit(auditId);
         m_ghOpCommonImpl.setOriginatingCluster(auditId, execClusterName);
      }
      old = audit.getExitValue(); 
       // A non-empty exit value means the operation has finished, so its entry is dropped from the
       // operation table; an absent or empty value keeps the record at RUNNING.
       if (exitValue != null && !exitValue.isEmpty()) {
        if (fetched && !exitValue.equals(old)) {
          Trace.out("Changing exitValue from %s to %s", new Object[] {old, exitValue});
        }
        audit.setExitValue(exitValue);
        m_ghOpCommonImpl.removeOpFromTable(auditId);
      }
      else {
        String running = GridHomeActionResult.ActionStatus.RUNNING.name();
        if (fetched && !running.equals(old)) {
          Trace.out("Changing exitValue from %s to %s", new Object[] {old, running});
        }
        audit.setExitValue(running);
      }
      
      Date oldDate;
      if (endDateStr != null) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
          oldDate = audit.getDateEnd();
          Date newDate = dateFormat.parse(endDateStr);
          if (fetched && !newDate.equals(oldDate)) {
            Trace.out("Changing date from %s to %s",
                      new Object[] {(oldDate == null) ? "null" : dateFormat.format(oldDate), endDateStr});
          }
          audit.setDateEnd(newDate);
          Trace.out("Trace UID = " + auditId + " End Date = " + endDateStr);
        } catch (ParseException e) {
          throw new AuditException(m_msgBndl.getMessage("1069", true,
                                   new Object[] {"baseOp-parse-endDate"}));
        }
      }
      // Each field is overwritten only when its parameter is present. On a fetched record, a
      // differing value is traced before it replaces the stored one.
      String val = this.getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
      if (val != null) {
        old = audit.getOperation();
        if (fetched && !val.equals(old)) {
          Trace.out("Changing operation from %s to %s", new Object[] {old, val});
        }
        audit.setOperation(val);
      }
      val = this.getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
      if (val != null) {
        old = audit.getEntity();
        if (fetched && !val.equals(old)) {
          Trace.out("Changing entity from %s to %s", new Object[] {old, val});
        }
        audit.setEntity(val);
      }
      val = this.getParamValue(InternalParameter.CLIENT_NODE.toString());
      if (val != null) {
        old = audit.getNodeName();
        if (fetched && !val.equals(old)) {
          Trace.out("Changing node from %s to %s", new Object[] {old, val});
        }
        audit.setNodeName(val);
      }
      val = this.getParamValue(InternalParameter.USERNAME.toString());
      if (val != null) {
        old = audit.getUser();
        if (fetched && !val.equals(old)) {
          Trace.out("Changing user from %s to %s", new Object[] {old, val});
        }
        audit.setUser(val);
      }    
      if (execClusterName != null) {
        old = audit.getExecCluster();
        if (fetched && !execClusterName.equals(old)) {
          Trace.out("Changing clust from %s to %s", new Object[] {old, execClusterName});
        }
        audit.setExecCluster(execClusterName);
      }  
      String targetCluster = null;
      try {
        // If the target cluster cannot be resolved, the executing cluster is recorded as the
        // client.
        targetCluster = this.getTargetCluster();        
      }
      catch (OperationException oe) {
        targetCluster = execClusterName;
      }
      Trace.out("Target Cluster: " + targetCluster);
      if (targetCluster != null) {
        old = audit.getClient();
        if (fetched && !targetCluster.equals(old)) {
          Trace.out("Changing client from %s to %s", new Object[] {old, targetCluster});
        }
        audit.setClient(targetCluster);
      }
      val = this.getParamValue(InternalParameter.AUDIT_CLI.toString());
      if (val != null) {
        old = audit.getCli();
        if (fetched && !val.equals(old)) {
          Trace.out("Changing CLI from %s to %s", new Object[] {old, val});
        }
        audit.setCli(val);
      }
      //Updating or storing the audit record
      if (audit.getId() > 0) {
        Trace.out("Updating audit record");
        Trace.out("Audit ID = " + audit.getId() + " Trace UID = " + auditId);
        auditFactory.update(audit);
      } else {
        try {
          Trace.out("Storing new audit record with InternalAuditID " + auditId);
          auditFactory.store(audit);
          // AUDIT_ID is saved only after a successful store, so the next call for this operation
          // fetches the same record and updates it instead of inserting again.
          this.setParameter(InternalParameter.AUDIT_ID.toString(), auditId);
          writeMessage(m_msgBndl.getMessage("1513", false,
                       new String[] {Integer.toString(audit.getId())}));
                       
          Trace.out("Audit ID = " + audit.getId() + " Trace UID = " + auditId);
        }
        catch (EntityAlreadyExistsException e) {
          Trace.out("EntityAlreadyExistsException while storing Audit record");
          throw new AuditException(e.getMessage());
        }
      }
      Trace.out("Done writing audit record");
    }    
  }
  
  /**
   * This method is responsible for validating the the working copy 
   * is created on the same cluster or not, this validation should be 
   * performed on cluster where the that operation is requested
   * 
   * @return
   * @throws OperationException
   */
  String validateSitePriv(String siteName, GHOperationType.METHOD action, 
                          boolean throwException) throws OperationException {
    // On a client, clusterName must be set, and the site name is compared case-insensitively. On a
    // server, or on the same cluster, success output with no messages is returned.
    String clusterName = this.getParamValue(InternalParameter.CLUSTERNAME.toString());
    if (this.isGHC() && !clusterName.equalsIgnoreCase(siteName)) { 
      String status = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
      String output = null;
      Trace.out("working copy was not created on client " + clusterName);
      if (action.equals(GHOperationType.METHOD.MOVE_DATABASE)) {
        output = GridHomeActionResult.generateOutput("PrGo","1151",true,new String[] {clusterName});
      }
      else if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE)) {
        output = GridHomeActionResult.generateOutput("PrGo","1344",true,new String[] {clusterName});
      }
      else if (action.equals(GHOperationType.METHOD.DELETE_WORKINGCOPY)) {
        String wcName = this.getArgValue(GridHomeOption.WORKINGCOPY.toString());
        String dbName = this.getArgValue(GridHomeOption.DBNAME.toString());
        // When a database name is given, the message names the database and the working copy
        // instead of the working copy and the cluster.
        if (dbName != null) {
          output = GridHomeActionResult.generateOutput("PrGo","1207",true,new String[] {dbName, wcName});
        }
        else {
          output = GridHomeActionResult.generateOutput("PrGo","1070",true,new String[] {wcName,clusterName});
        }
      }
      else {
        String wcName = this.getArgValue(GridHomeOption.WORKINGCOPY.toString());
        output = GridHomeActionResult.generateOutput("PrGo","1536",true,new String[] {wcName,clusterName});
      }
      // With throwException the same status and output are parsed back into a result so the thrown
      // message matches the one a caller would otherwise receive.
      if (throwException) {
        try {
          GridHomeActionResult result = new GridHomeActionResult((status + output));
          throw new OperationException(result.getExceptionMessage());
        } catch (GridHomeActionException e) {
          Trace.out(e);
          throw new OperationException(e);
        }
      }
      return (status + output);
    }
    else {
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    }
  }
  
  
  /**
   * A TransferException is wrapped in an OperationException, while NotExistsException passes
   * through unchanged.
   */
  static AsmClusterFileSystem findACFS(String mPath) throws NotExistsException, OperationException {
    AsmClusterFileSystem acfs;
    try
    {
      acfs = Transfer.findACFS(mPath);
    } catch (TransferException e)
    {
      throw new OperationException(e);
    }
    return acfs;
  }
  
  /**
   * method to update the single node provisioning parameters.
   * @param wcInfo
   */
  protected void updateSNPParams(WCInfo wcInfo) throws OperationException {
    BaseImageType baseType = null;
    String wcBaseImgTypeStr = wcInfo.getBaseType();
    try {
      baseType = BaseImageType.getEnumMember(wcBaseImgTypeStr);
    } catch (ImageTypeException e) {
      Trace.out("ImageTypeException: " + e.getMessage());
      throw new OperationException(e);
    }
  
    if (baseType == BaseImageType.ORACLEDBSOFTWARE) {
      String siteName = wcInfo.getSiteName();
      SiteType siteType = null;
      if (this.isGHS()) {
        if (siteName != null && !siteName.trim().isEmpty()) {
          try {
            SiteFactory sfact = SiteFactory.getInstance(m_repository);
            Site site = sfact.fetchSite(siteName);
            siteType = site.getSiteType();
            Trace.out("  site ::  " + site);
          } catch (SiteException | RepositoryException
              | EntityNotExistsException e) {
            Trace.out("could not get the sitetype : " + e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(
                MessageBundleList.FacilityList.PrGt).getMessage(
                PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
            throw new OperationException(errorMsg, e);
          }
        }
      }
      else if (this.isGHC()) {
        siteType = SiteType.GHC;
      }

      String node = null;
      node = wcInfo.getNode();

      // On a client, single-node provisioning is flagged only with the direct-access or no-RHPC
      // option. Every other site type, including an unknown one, is flagged whenever a node is
      // set.
      if (node != null && !node.trim().isEmpty()) {
        if (siteType == SiteType.GHC) {

          if (this.getArgValue(GridHomeOption.DIRECT_ACCESS.toString()) != null
              || this.getArgValue(GridHomeOption.NO_RHPC.toString()) != null) {
            Trace.out("Setting IS_SINGLE_NODE_PROV to TRUE");
            this.setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(),
                "TRUE");
          }
        }
        else {
          Trace.out("Setting IS_SINGLE_NODE_PROV to TRUE");
          this.setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(),
              "TRUE");
        }
      }

      // A recognised provisioning type overwrites the TRUE set above with its own name. An
      // unrecognised or null type leaves the earlier value in place.
      String SNP_WC_Type = wcInfo.getSingleNodeProvisioningType();
      if ("RHPS_TO_RHPS".equals(SNP_WC_Type)) {
        Trace.out("Setting IS_SINGLE_NODE_PROV: RHPS_TO_RHPS");
        this.setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(),
            "RHPS_TO_RHPS");
      }
      else if ("RHPS_TO_RHPC".equals(SNP_WC_Type)) {
        Trace.out("Setting IS_SINGLE_NODE_PROV: RHPS_TO_RHPC");
        this.setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(),
            "RHPS_TO_RHPC");
      }
      else if ("RHPC_TO_RHPC".equals(SNP_WC_Type)) {
        Trace.out("Setting IS_SINGLE_NODE_PROV: RHPC_TO_RHPC");
        this.setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(),
            "RHPC_TO_RHPC");
      }
      else if ("RHPC_12102".equals(SNP_WC_Type)) {
        Trace.out("Setting IS_SINGLE_NODE_PROV: RHPC_12102");
        this.setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(),
            "RHPC_12102");
        }
      else if ("RHP_DIRECT_ACCESS".equals(SNP_WC_Type)) {
        // Direct access follows the same client gating as the node check above.
        if (siteType == SiteType.GHC) {
          if (this.getArgValue(GridHomeOption.DIRECT_ACCESS.toString()) != null
              || this.getArgValue(GridHomeOption.NO_RHPC.toString()) != null) {
            Trace.out("Setting IS_SINGLE_NODE_PROV to TRUE");
            this.setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(),
                     "RHP_DIRECT_ACCESS");
          }
        }
        else {
          Trace.out("Setting IS_SINGLE_NODE_PROV to TRUE");
          this.setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(),
              "RHP_DIRECT_ACCESS");
        }
      }
      
    }
    
  }
  
  /**
   * method to validate the bug numbers delta between the 
   * source and destination homes.
   *   
   * @param srcBugNums
   * @param dstBugNums
   * @param action
   */
  void valBugNumsDelta(String srcBugNums, String dstBugNums, 
                       GHOperationType.METHOD action) throws OperationException {
    // The shorter overloads pass no version details and treat the source as not LPM.
    valBugNumsDelta(srcBugNums, dstBugNums, action, null, null, null, false);
  }
  
   /**
    * method to validate the bug numbers delta between the 
    * source and destination homes.
    *   
    * @param srcBugNums
    * @param dstBugNums
    * @param isSRCWCLPM
    * @param action
    * @throws OperationException
    */
  void valBugNumsDelta(String srcBugNums, String dstBugNums, 
                       boolean isSRCWCLPM, GHOperationType.METHOD action) throws OperationException {
    valBugNumsDelta(srcBugNums, dstBugNums,action,null,null, null, isSRCWCLPM);
  }
  
  
  /**
   * method to validate the bug numbers delta between the 
   * source and destination homes.
   *   
   * @param srcBugNums
   * @param dstBugNums
   * @param action
   * @param siteVer
   * @param sourceVerStr
   * @param destVerStr
   * @throws OperationException
   */
  void valBugNumsDelta(String srcBugNums, String dstBugNums, 
                       GHOperationType.METHOD action, 
                       Version siteVer, String sourceVerStr, String destVerStr) throws OperationException {
    valBugNumsDelta(srcBugNums,dstBugNums,action,siteVer,sourceVerStr,destVerStr,false);
  }
  
}
