/*
 * Checks, before a logical migration, that the source database can export Data Pump dumps and hand
 * them over through the chosen transfer medium. execute reads the user payload, rejects
 * unsupported job settings, asks the source agent for the database's directory configuration, and
 * then either resolves or plans the export and import directory objects. Where needed it writes,
 * transfers or reads, and deletes a validation dump, or for Amazon S3 writes and uploads a test
 * file. The result is a copy of the workflow data with a new datapump configuration, saved in this
 * phase's checkpoint so rerun can restore it instead of validating again.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.gridhome.zdmagent.model.BaseDatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.CreateFileObjectDetails;
import oracle.gridhome.zdmagent.model.DatabaseConfigurationDetails;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.DatabaseEnvironmentDetails;
import oracle.gridhome.zdmagent.model.QueryDatabaseConfigDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.requests.CreateFileObjectRequest;
import oracle.gridhome.zdmagent.requests.QueryDatabaseConfigRequest;
import oracle.gridhome.zdmagent.responses.QueryDatabaseConfigResponse;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure;

/**
 * Phase which validates the datapump settings against the source database.
 */
public class ValidateDatapumpSettingsSrcPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData>
{
   private OracleDbClient dbClient;

   /**
    * These three fields are set by the builder's constructor, but setData overwrites them from the
    * workflow data at the start of execute, rerun, undo and abort, so at run time the workflow
    * data decides their values.
    */
   private ProgressListener progressListener;
   private ZdmAgent zdmAgent;
   private GHCheckPoints zdmCheckpoint;

   /**
    * Only the builder calls this constructor; the phase name comes from the Phase enum and serves
    * both as the checkpoint key and as the argument of the progress messages.
    */
   private ValidateDatapumpSettingsSrcPhase(ProgressListener progressListener
         ,ZdmAgent sourceZdmAgent
         ,GHCheckPoints zdmCheckpoint)
   {
      name=Phase.ZDM_VALIDATE_DATAPUMP_SETTINGS_SRC.toString();
      this.progressListener=progressListener;
      this.zdmAgent=sourceZdmAgent;
      this.zdmCheckpoint=zdmCheckpoint;
   }

   private ValidateDatapumpSettingsSrcPhase()
   {
   }

   public static Builder builder()
   {
      return new Builder();
   }

   /**
    * Must run before the checkpoint, agent or listener is used, because the entry points rely on
    * these fields matching the data they were given.
    */
   private void setData(LogicalZdmWorkflowData data)
   {
      this.progressListener=data.getProgressListener();
      this.zdmAgent=data.getSrcZdmAgent();
      this.zdmCheckpoint=data.getCheckpoint();
   }

   /**
    * Returns the name fixed in the constructor; the checkpoint calls look up their entry under it,
    * so changing it orphans earlier checkpoints.
    */
   @Override
   public String getName() throws WorkflowException {
      return name;
   }

   /**
    * Validates the source side and returns a new workflow data object; the input data is never
    * modified, only copied through builders.
    */
   @Override
   public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
      setData(data);

      // A successful checkpoint means validation already passed, so rerun restores the saved
      // result. rerun repeats the same check before it would call back into execute, so the two
      // methods do not bounce between each other while the checkpoint state stays the same.
      if(this.zdmCheckpoint.isGHCkptExists(getName()) && this.zdmCheckpoint.isGHCkptSuccess(getName()))
      {
         Trace.out("rerunning phase %s",getName());
         return rerun(context,data);
      }
      Trace.out("executing phase %s",getName());

      if (this.progressListener != null)
      {
         this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage
               (PrGzMsgID.ZDM_PHASE_START, false, new Object[] {getName()}));
      }
      try {
         // Marking the start before any validation means that a failure leaves a started but
         // unsuccessful checkpoint, so the next run validates again instead of restoring.
         this.zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
      } catch (GHCommonException e) {
         throw new WorkflowException(e);
      }

      Map<String,String> rhpArguments = data.getRhpArguments();
      // The internal error tags in these checks name which required input was missing.
      if(rhpArguments == null)
         throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,"ValidateDatapumpLogicalSrcZdm-1");

      Map<String,String> rhpParameters = data.getRhpParameters();
      if(rhpParameters == null)
         throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,"ValidateDatapumpLogicalSrcZdm-2");

      boolean isEval = (rhpArguments.get(GridHomeOption.EVAL.toString()) != null);

      ZdmPayload zdmPayload = data.getUserPayload();
      if(zdmPayload == null)
         throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,"ValidateDatapumpLogicalZdm-2");
      // Only online logical migrations are checked later to forbid flashback SCN or time.
      boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
      // A payload without a transfer medium is treated as a DB link transfer. In that case no dump
      // directory is resolved or validated below.
      ZdmPayload.DataTransferMediumLogical medium=zdmPayload.getDataTransferMedium() != null ? zdmPayload.getDataTransferMedium() : ZdmPayload.DataTransferMediumLogical.DBLINK;

      boolean isUseDbLink = (ZdmPayload.DataTransferMediumLogical.DBLINK.equals(medium));
      // NFS and FSS are both shared file systems, so both take the readability path below rather
      // than the transfer path.
      boolean isNFS = (ZdmPayload.DataTransferMediumLogical.NFS.equals(medium) || ZdmPayload.DataTransferMediumLogical.FSS.equals(medium));
      boolean isCopy = (ZdmPayload.DataTransferMediumLogical.COPY.equals(medium));

      String sourceDbGlobalName=data.getSourceDatabase().getGlobalName();

      ZdmPayload.DatapumpSettings.JobMode jobMode=ZdmPayload.DatapumpSettings.JobMode.SCHEMA;
      ZdmPayload.DatapumpSettings.DirectoryObject srcDbDirectory=null;
      ZdmPayload.DatapumpSettings.DirectoryObject tgtDbDirectory=null;

      boolean isAdb= data.getTargetDatabase().isAdb();
      // For an autonomous source the directory name to query starts out as DATA_PUMP_DIR. For
      // other sources it starts as null.
      String srcDbDirectoryName=data.isSrcAdb() ? "DATA_PUMP_DIR" : null;

      ZdmPayload.DatapumpSettings.DatapumpParameters datapumpParameters=null;

      // extract datapump settings from the payload
      ZdmPayload.DatapumpSettings datapumpSettings=zdmPayload.getDatapumpSettings();
      if(datapumpSettings != null)
      {
         // If the settings exist but give no job mode, the mode is SCHEMA, the same as when there
         // are no settings at all.
         jobMode=datapumpSettings.getJobMode() != null ? datapumpSettings.getJobMode() : ZdmPayload.DatapumpSettings.JobMode.SCHEMA;
         srcDbDirectory=datapumpSettings.getExportDirectoryObject();
         tgtDbDirectory=datapumpSettings.getImportDirectoryObject();
         // The payload's export directory replaces the default only when dumps are not sent over a
         // DB link. For example, an export directory "zdm_dir" with COPY queries "ZDM_DIR", while
         // with DBLINK the default from the line above stays.
         srcDbDirectoryName=((srcDbDirectory != null) && (!isUseDbLink)) ? srcDbDirectory.getName().toUpperCase() : srcDbDirectoryName;
         Trace.out("DB link %s be used",(isUseDbLink ? "will" : "won't"));
         Boolean isRetainDumps=datapumpSettings.getRetainDumps();
         Trace.out("delete dumps in oss : " + isRetainDumps);

         datapumpParameters=datapumpSettings.getDatapumpParameters();

         // Flashback parameters are rejected for online logical migrations; offline ones may carry
         // either parameter.
         if(isOnlineLogical && datapumpParameters != null
               && (datapumpParameters.getFlashbackScn() != null || datapumpParameters.getFlashbackTime() != null))
         {
            Trace.out("flashback parameter not allowed for online zdm");
            throw new WorkflowException(PrGzMsgID.FLASHBACK_NOT_VALID);
         }

         // extract metadata filter settings from the payload to validate type of filter
         List<ZdmPayload.FilterObject> metadataFilterList= (datapumpSettings.getMetadataFilters() != null
               ? datapumpSettings.getMetadataFilters() : new ArrayList<>());
         for ( ZdmPayload.FilterObject expr : metadataFilterList)
         {
            Trace.out("Metadata Filter  %s , value %s and object type %s specified",
                  new Object[]{expr.getName(), expr.getValue(), expr.getObjectType()});
            RunDataPumpJobProcedure.MetadataFilter.Type exprType = null;
            try {
               // The filter name must match a member of the Data Pump metadata filter type. An
               // unknown name fails with a parameter error that reports METADATAFILTERS and the
               // rejected name.
               exprType = RunDataPumpJobProcedure.MetadataFilter.Type.getEnumMember(expr.getName());
               Trace.out("Validating metadata filter name "+ exprType.toString());
            }catch(EnumConstNotFoundException e){
               Trace.out("Invalid Metadata filter type : " + expr.getName());
               throw new WorkflowException(PrGzMsgID.RSP_PARAM_VALUE_INVALID, e, new Object[]{"METADATAFILTERS", expr.getName()});
            }

            // SCHEMA mode, which is also the default when none is given, cannot use a SCHEMA_EXPR
            // filter. Other modes accept it.
            if ((ZdmPayload.DatapumpSettings.JobMode.SCHEMA.equals(jobMode))
                  && (RunDataPumpJobProcedure.MetadataFilter.Type.SCHEMA_EXPR.equals(exprType)))
            {
               Trace.out("SCHEMA mode doesnt support SCHEMA_EXPR "+ exprType);
               throw new WorkflowException(PrGzMsgID.METADATAFILTER_NOT_SUPP,expr.getName(),jobMode);
            }
         }
      }

      // construct source admin connection
      ZdmPayload.DatabaseConnectionDetails srcConnectDetails=data.getUserPayload().getSourceDatabase().getConnectionDetails();
      BaseDatabaseConnectionDetails.TlsDetails srcTlsDetails=null;

      if(srcConnectDetails.getTlsDetails() != null)
      {
         srcTlsDetails=BaseDatabaseConnectionDetails.TlsDetails
               .builder()
               .distinguishedName(srcConnectDetails.getTlsDetails().getDistinguishedName())
               .credentialsLocation(srcConnectDetails.getTlsDetails().getCredentialsLocation())
               .build();
      }

      DatabaseConnectionDetails srcAdminConnection=BaseDatabaseConnectionDetails
            .builder()
            .host(srcConnectDetails.getHost())
            .port(srcConnectDetails.getPort())
            .serviceName(srcConnectDetails.getServiceName())
            .username(data.getSourceDatabase().getAdminUser().getUsername())
            .password(data.getSourceDatabase().getAdminUser().getPassword())
            .tlsDetails(srcTlsDetails)
            .proxyDetails((srcConnectDetails.getProxyDetails() != null)
               ? BaseDatabaseConnectionDetails.ProxyDetails.builder()
                  .hostname(srcConnectDetails.getProxyDetails().getHostname())
                  .port(srcConnectDetails.getProxyDetails().getPort())
                  .build()
                  : null)
            .build();

      // get source physical database details
      DatabaseConfigurationDetails srcDbConfigDetails=null;
      boolean isRDSOracle = false;
      // A source counts as RDS Oracle only when the environment name is AMAZON and the database
      // type is RDS_ORACLE. Either value missing leaves the flag false.
      if (zdmPayload.getSourceDatabase().getEnvironment() != null &&
            zdmPayload.getSourceDatabase().getEnvironment().getName() != null && zdmPayload.getSourceDatabase().getEnvironment().getDbtype() != null &&
            ZdmPayload.Database.Environment.Name.AMAZON == zdmPayload.getSourceDatabase().getEnvironment().getName() &&
            ZdmPayload.Database.Environment.DbType.RDS_ORACLE == zdmPayload.getSourceDatabase().getEnvironment().getDbtype()) {
         isRDSOracle = true;
      }
      try
      {
         Trace.out("querying source database for datapump settings");

         // The query reports directory objects matching srcDbDirectoryName, which may be null. For
         // RDS Oracle the symlink check on the directory path is turned off.
         QueryDatabaseConfigRequest srcDbConfigRequest=QueryDatabaseConfigRequest
               .builder()
               .body(QueryDatabaseConfigDetails
                     .builder()
                     .connectionDetails(srcAdminConnection)
                     .dbDirectoryName(srcDbDirectoryName)
                     .checkIsSymlink(!isRDSOracle)
                     .build())
               .build();
         QueryDatabaseConfigResponse srcDbConfigResponse=zdmAgent.queryDatabaseConfiguration(srcDbConfigRequest);
         srcDbConfigDetails=srcDbConfigResponse.getBody();

         Trace.out("retrieved source database details for datapump");
      }
      catch(InvalidArgsException | ZdmAgentException e)
      {
         Trace.out("DB queries failed : %s : %s",new Object[]{e.getClass().getName(),e.getMessage()});
         // Agent and argument failures are both wrapped unchanged, so the caller sees the original
         // cause.
         throw new WorkflowException(e);
      }

      // Records that the export directory does not exist yet on the source. This phase creates and
      // drops it only when there is no SSH access, and the flag is stored in the datapump
      // configuration for later use.
      boolean isNewExportDirectoryObject=false;

      LogicalZdmWorkflowData.DatapumpConfiguration.DirectoryObject exportDirectoryObject=null;
      LogicalZdmWorkflowData.DatapumpConfiguration.DirectoryObject importDirectoryObject=null;

      // If directory object is not found on source, we must create it
      if(!isUseDbLink)
      {
         Trace.out("verifying directory objects");

         // When no directory object is found, it must be created from the payload. Outside RDS,
         // the payload must give a non-blank name and a non-blank path, and the path may be left
         // out only for an autonomous source. A path under /tmp is refused.
         if((srcDbConfigDetails.getDirectoryObjects() == null) || (srcDbConfigDetails.getDirectoryObjects().isEmpty()))
         {
            Trace.out("create directory object in source database");
            isNewExportDirectoryObject=true;
            if(!isRDSOracle) {
               if (srcDbDirectory == null || srcDbDirectory.getName() == null ||
                     srcDbDirectory.getName().trim().isEmpty() ||
                     (!data.isSrcAdb() && srcDbDirectory.getPath() == null) ||
                     (srcDbDirectory.getPath() != null && srcDbDirectory.getPath().trim().isEmpty())) {
                  Trace.out("missing details to create directory object");
                  throw new WorkflowException(PrGzMsgID.DATAPUMP_DIR_OBJ_MISSING, data.getSourceDatabase().getGlobalName());
               }
               if (srcDbDirectory.getPath() != null && srcDbDirectory.getPath().trim().startsWith("/tmp")) {
                  throw new WorkflowException(PrGzMsgID.DATAPUMP_INVALID_ODIRECT_DIR,
                        srcDbDirectory.getPath().trim());
               }
            }

            // The name is uppercased so that it matches the form used in the query above.
            exportDirectoryObject=LogicalZdmWorkflowData.DatapumpConfiguration.DirectoryObject
                  .builder()
                  .name(srcDbDirectory.getName().toUpperCase())
                  .path(srcDbDirectory.getPath())
                  .build();
         }
         else
         {
            // Only the first directory object returned is used. It is rejected when its path is
            // under /tmp or when the agent reports it as a symlink ("1").
            if(srcDbConfigDetails.getDirectoryObjects().get(0).getDirectoryPath().startsWith("/tmp"))
            {
               throw new WorkflowException(PrGzMsgID.DATAPUMP_INVALID_ODIRECT_DIR,srcDbConfigDetails.getDirectoryObjects().get(0).getDirectoryPath());
            }
            if(srcDbConfigDetails.getDirectoryObjects().get(0).getIsSymlink() != null && srcDbConfigDetails.getDirectoryObjects().get(0).getIsSymlink().equals("1"))
            {
               throw new WorkflowException(PrGzMsgID.DATAPUMP_SYMLINK_DIR,srcDbConfigDetails.getDirectoryObjects().get(0).getDirectoryPath());
            }
            else
            {
               exportDirectoryObject=LogicalZdmWorkflowData.DatapumpConfiguration.DirectoryObject
                     .builder()
                     .name(srcDbConfigDetails.getDirectoryObjects().get(0).getDirectoryName())
                     .path(srcDbConfigDetails.getDirectoryObjects().get(0).getDirectoryPath())
                     .build();
               // When the target is not autonomous and the medium is COPY, dumps are downloaded to
               // a target directory, so the import directory must have a non-blank name and path.
               if ( (!isAdb) && isCopy )
               {
                  if( (tgtDbDirectory == null) || (tgtDbDirectory.getName() == null) ||
                        (tgtDbDirectory.getName().trim().isEmpty()) ||
                        (tgtDbDirectory.getPath() == null) || (tgtDbDirectory.getPath().trim().isEmpty()) )
                  {
                     Trace.out("missing details to download dumps");
                     throw new WorkflowException(PrGzMsgID.DATAPUMP_DIR_OBJ_MISSING,data.getTargetDatabase().getGlobalName());
                  }
                  importDirectoryObject=LogicalZdmWorkflowData.DatapumpConfiguration.DirectoryObject
                        .builder()
                        .name(tgtDbDirectory.getName().toUpperCase())
                        .path(tgtDbDirectory.getPath())
                        .build();
               }
            }
         }
      }

      // generate validation file and validate if it is read/writable
      String valFilenamePrefix=null;
      // A value from 0 to 998 that makes validation file names unlikely to repeat. For example,
      // job id 42 and value 17 give "ZDM_42_validate_transfer_17".
      int evalJobId = (int)(Math.random() * 999);
      boolean isAMAZONS3 = false;
      // This compares the payload's own medium, not the defaulted one, so a missing medium never
      // counts as S3.
      if (ZdmPayload.DataTransferMediumLogical.AMAZONS3 == zdmPayload.getDataTransferMedium()) {
         isAMAZONS3 = true;
      }
      // No validation dump name is made for DB link or S3 transfers, so the prefix stays null for
      // them.
      if(!isUseDbLink && !isAMAZONS3)
      {
         valFilenamePrefix = new StringBuilder("ZDM_").append(rhpParameters.get(InternalParameter.JOB_ID.toString())).append("_validate_transfer_")
               .append(evalJobId).toString();
         Trace.out("validating dump dir %s", valFilenamePrefix);
      }

      LogicalZdmWorkflowData.DatapumpConfiguration datapumpConfiguration=null;
      // Any datapump configuration from earlier phases is kept, and only the fields set below are
      // replaced.
      if(data.getDatapumpConfiguration() == null)
      {
         datapumpConfiguration =LogicalZdmWorkflowData.DatapumpConfiguration
               .builder()
               .build();
      }
      else
      {
         datapumpConfiguration=LogicalZdmWorkflowData.DatapumpConfiguration
               .builder()
               .copy(data.getDatapumpConfiguration())
               .build();
      }
      // Generate new workflow data
      LogicalZdmWorkflowData newData= LogicalZdmWorkflowData
            .builder()
            .copy(data)
            .datapumpConfiguration( LogicalZdmWorkflowData.DatapumpConfiguration
                  .builder().copy(datapumpConfiguration)
                  .newExportDirectoryObject(isNewExportDirectoryObject)
                  .exportDirectoryObject(exportDirectoryObject)
                  .importDirectoryObject(importDirectoryObject)
                  .dumpFilenamePrefix(valFilenamePrefix)
                  .dumpFiles(Arrays.asList(valFilenamePrefix)) // for validation
                  .build())
            .build();

      // validate  access on source node if required
      if (isNFS)
      {
         Trace.out("Validate source node if required for  " + medium.toString());
         makeDumpsReadableForTargetDbUser(newData, true);
      }

      // unless dumps are reused or transferred over a DB link or to Amazon S3, validate the export path and the dump transfer
      boolean isReuseDump = isReuseDumps(datapumpSettings);
      boolean isDirCreated = false;
      // Without SSH access the export path is left out of the error message below, and an empty
      // string takes its place.
      boolean isNoSsh= (newData.isSourceNodeAccessible()) ? false : true;
      if((!isUseDbLink) && (!isReuseDump) && !isAMAZONS3)
      {
         try
         {
            Trace.out("verify if specified path exists and is writable");
            if (this.progressListener != null)
            {
               this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                     .getMessage(PrGzMsgID.ZDM_VALIDATE_DUMP_DIR, false,
                           new Object[]{exportDirectoryObject.getPath()}));
            }
            // With SSH access the directory is checked on the node directly. Otherwise it is
            // checked through the database connection, which requires that the directory object
            // exists first.
            if(newData.isSourceNodeAccessible())
            {
               validateDatapumpDir(true, newData, null);
            }
            else
            {
               // if we don't have ssh access to source db, then we create the dir first
               if(isNewExportDirectoryObject)
               {
                  createDirectory(srcAdminConnection,srcDbDirectory.getName().toUpperCase(),newData,zdmAgent,srcDbDirectory.getPath());
                  isDirCreated=true;
               }
               List<String> dumpFilesList=validateDatapumpDir(true,newData,srcAdminConnection);
               // The dump files reported by the database side validation replace the list when the
               // call returns one; if it returns null, the list keeps the validation prefix.
               newData = LogicalZdmWorkflowData
                     .builder()
                     .copy(newData)
                     .datapumpConfiguration(LogicalZdmWorkflowData.DatapumpConfiguration.builder().copy(newData.getDatapumpConfiguration())
                           .dumpFiles(dumpFilesList != null ? dumpFilesList : newData.getDatapumpConfiguration().getDumpFiles()).build())
                     .build();
            }

            // verify readability of dumps
            if (isNFS)
            {
               Trace.out("Validate readablity files in medium " + medium.toString());
               if (this.progressListener != null)
               {
                  this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                        .getMessage(PrGzMsgID.ZDM_VALIDATE_DUMP_READABLE, false,
                              new Object[]{medium.toString()}));
               }
               makeDumpsReadableForTargetDbUser(newData);
            }
            else
            {
               // verify dump transfer.
               Trace.out("Validate transfer of files to medium " + medium.toString());
               if (this.progressListener != null)
               {
                  this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                     .getMessage(PrGzMsgID.ZDM_VALIDATE_TRANSFER, false, new Object[]{medium.toString()}));

                  this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                     .getMessage(PrGzMsgID.ZDM_DUMP_PROVISIONAL_FILE, false, new Object[]{valFilenamePrefix}));
               }
               // Sends the provisional validation dump to the medium and then deletes it, so no
               // test file is left behind once validation succeeds.
               transferDumpFiles(true, newData, false,srcAdminConnection);

               if (this.progressListener != null)
               {
                  this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                     .getMessage(PrGzMsgID.ZDM_DUMP_PROVISIONAL_FILE_DEL, false, new Object[]{valFilenamePrefix}));
               }
               deleteDatapumpDumps(true, newData, srcAdminConnection);
            }
         }
         catch(WorkflowException we)
         {
            Trace.out("export path %s validation failed",exportDirectoryObject.getPath());
            throw new WorkflowException(PrGzMsgID.DATAPUMP_DIR_PATH_FAIL, we,new Object[]{(isNoSsh) ? "" : exportDirectoryObject.getPath()});
         }
         finally
         {
            // The directory is dropped only if this method created it. A failed drop is only
            // traced, so it cannot hide the validation error already being thrown.
            if (isDirCreated)
            {
               try
               {
                  Trace.out("Performing drop of  " + srcDbDirectory.getName().toUpperCase());
                  dropDirectory(srcAdminConnection, srcDbDirectory.getName().toUpperCase(), newData, zdmAgent);
               }
               catch(WorkflowException we)
               {
                  // don't include in exception
                  Trace.out("Dir cleanup failed : "+ we);
               }
            }
         }
      }

      // if transfer medium is AMAZONS3, validate integration of rds to s3.
      if (isAMAZONS3)
      {
         // The connection is copied with an AMAZON RDS_ORACLE environment, so the agent calls in
         // the S3 check treat the source as RDS even when the payload did not say so.
         DatabaseEnvironmentDetails environmentDetails= null;
         environmentDetails=DatabaseEnvironmentDetails.builder()
            .name(DatabaseEnvironmentDetails.Name.AMAZON)
            .dbType(DatabaseEnvironmentDetails.DbType.RDS_ORACLE)
            .build();

         srcAdminConnection = BaseDatabaseConnectionDetails
            .builder()
            .copy((BaseDatabaseConnectionDetails) srcAdminConnection)
            .environmentDetails(environmentDetails)
            .build();

         newData = validateRDSS3Integration(newData, srcAdminConnection);
      }

      if (this.progressListener != null)
      {
         this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage
               (PrGzMsgID.ZDM_PHASE_COMPLETE, false, new Object[] {getName()}));
      }
      try {
         // The data is saved before success is recorded, so a successful checkpoint always has the
         // property that rerun reads.
         this.zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
         this.zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
      } catch (GHCommonException | WorkflowException e) {
         Trace.out("failed to map zdm payload : %s : %s",new Object[]{e.getClass().getName(), e.getMessage()});
         throw new WorkflowException(e);
      }
      return newData;
   }

   @Override
   public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
      setData(data);

      if(this.zdmCheckpoint.isGHCkptExists(getName()) && this.zdmCheckpoint.isGHCkptSuccess(getName()))
      {
         Trace.out("rerunning phase %s",getName());
         if (this.progressListener != null)
         {
            this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage
                  (PrGzMsgID.ZDM_PHASE_SKIP, false, new Object[] {getName()}));
         }
         try
         {
            String propval=this.zdmCheckpoint.getGHCkptProperty(getName(),"LOGICAL_ZDM_WORKFLOW_DATA");
            Trace.out("retrieved ckpt prop : %s",propval);
            // The checkpoint property holds the JSON written by serialize in execute, read back
            // with the workflow data's default mapper.
            LogicalZdmWorkflowData savedData=LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval,LogicalZdmWorkflowData.class);
            LogicalZdmWorkflowData.DatapumpConfiguration savedDatapumpConfiguration=null;

            if(savedData.getDatapumpConfiguration() == null)
            {
               savedDatapumpConfiguration=LogicalZdmWorkflowData.DatapumpConfiguration
                     .builder()
                     .build();
            }
            else
            {
               savedDatapumpConfiguration = LogicalZdmWorkflowData.DatapumpConfiguration
                     .builder().copy(savedData.getDatapumpConfiguration())
                     .build();
            }

            // Generate new workflow data
            LogicalZdmWorkflowData newData= LogicalZdmWorkflowData
                  .builder()
                  .copy(data)
                  .datapumpConfiguration( LogicalZdmWorkflowData.DatapumpConfiguration
                        .builder().copy(savedDatapumpConfiguration)
                        .parDetails(data.getDatapumpConfiguration() != null
                              && data.getDatapumpConfiguration().getParDetails() != null
                              ? data.getDatapumpConfiguration().getParDetails()
                              : null)
                        .build()
                  )
                  .build();

            return newData;
         }
         catch(JsonMappingException | JsonParseException e)
         {
            Trace.out("rerun failed : %s : %s",new Object[]{e.getClass().getName(),e.getMessage()});
            throw new WorkflowException(e);
         }
         catch (JsonProcessingException e)
         {
            Trace.out("rerun failed : %s : %s",new Object[]{e.getClass().getName(),e.getMessage()});
            throw new WorkflowException(e);
         }

      }
      Trace.out("executing phase %s",getName());
      return execute(context, data);
   }

   @Override
   public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
      setData(data);
      Trace.out("undoing phase %s",getName());
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,"logical-zdm-undo-4");

   }

   @Override
   public LogicalZdmWorkflowData abort(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
      if(context == null)
         return data;

      setData(data);
      Trace.out("nothing to abort " + getName());
      return this.getChkptDatapumpWorkflowData(getName(),data);
   }

   /**
    * Proves the RDS source can write a file into a directory and upload it to Amazon S3. The test
    * file and any directory made here are removed before returning, and the file name is recorded
    * in the returned data.
    */
   private LogicalZdmWorkflowData validateRDSS3Integration(LogicalZdmWorkflowData data, DatabaseConnectionDetails srcAdminConnection) throws WorkflowException {
      Trace.out("validating RDS to Amazon S3 integration");
      // The payload must carry an export directory object, because its name is read even when a
      // generated name replaces it below.
      String directoryName = data.getUserPayload().getDatapumpSettings().getExportDirectoryObject().getName().toUpperCase();
      String jobIdStr = (String)data.getRhpParameters().get(InternalParameter.JOB_ID.toString());
      Predicate<LogicalZdmWorkflowData> isNewDirectory = curData -> curData.getDatapumpConfiguration().isNewExportDirectoryObject();
      if (isNewDirectory.test(data)) {
         Trace.out("directory %s does not exist ", directoryName);
         // A new directory gets a generated name, for example "ZDM_ORACLE_42_1000" for job 42 at
         // millisecond 1000.
         directoryName = "zdm_oracle_" + jobIdStr + "_" + System.currentTimeMillis();
         directoryName = directoryName.toUpperCase();
      } else {
         Trace.out("directory %s exists ", directoryName);
      }

      if (progressListener != null) {
         progressListener.write(MessageBundle
            .getMessageBundle(MessageBundleList.FacilityList.PrGz)
            .getMessage(PrGzMsgID.ZDM_VAL_RDS_S3_INT, false));
      }

      // The failure is held here instead of thrown at once, so the cleanup in finally always runs
      // before it is raised.
      WorkflowException workflowException = null;
      String fileName = "";
      try {
         if (isNewDirectory.test(data)) {
            createDirectory(srcAdminConnection, directoryName, data, zdmAgent, null);
         }

         // The file name and the text each read the clock separately, so their numbers can differ,
         // for example "zdm_oracle_42_1000file.txt".
         fileName = "zdm_oracle_" + jobIdStr + "_" + System.currentTimeMillis() + "file.txt";
         String text = "ZDM_VALIDATE_" + jobIdStr + "_" + System.currentTimeMillis();
         createFile(srcAdminConnection, directoryName, fileName, data, text);

         uploadToAmazonS3(data, directoryName, fileName);

         if (progressListener != null) {
            progressListener.write(MessageBundle
               .getMessageBundle(MessageBundleList.FacilityList.PrGz)
               .getMessage(PrGzMsgID.ZDM_VAL_RDS_S3_SUC, false));
         }
      } catch (WorkflowException e) {
         // Any failure in creating the directory, writing the file or uploading it is reported as
         // one RDS to S3 integration failure, with the cause kept.
         workflowException = new WorkflowException(PrGzMsgID.ZDM_VAL_RDS_S3_FAILED, e, new Object[0]);
      } finally {
         try {
            // Cleanup errors are only traced. The saved failure, if any, is thrown after the
            // cleanup has run.
            removeFiles(srcAdminConnection, directoryName, Collections.singletonList(fileName), data, zdmAgent);
            if (isNewDirectory.test(data)) {
               dropDirectory(srcAdminConnection, directoryName, data, zdmAgent);
            }
         } catch (WorkflowException e) {
            // don't add this to the main exception
            Trace.out("RDS to S3 integration cleanup failed : " + e);
         }
         if (workflowException != null) {
            throw workflowException;
         }
      }

      // The test file name is stored in the datapump configuration, so later steps know which
      // object this validation uploaded.
      LogicalZdmWorkflowData.AmazonRDSS3IntegrationDetails amazonRDSS3IntegrationDetails =
         LogicalZdmWorkflowData.AmazonRDSS3IntegrationDetails.builder().fileName(fileName).build();
      data = LogicalZdmWorkflowData.builder().copy(data)
         .datapumpConfiguration(LogicalZdmWorkflowData.DatapumpConfiguration.builder().copy(data.getDatapumpConfiguration())
            .amazonRDSS3IntegrationDetails(amazonRDSS3IntegrationDetails)
            .build())
         .build();
      return data;
   }

   /**
    * Asks the source agent to create a file with the given text in the named directory through the
    * admin connection. Agent and argument errors are wrapped into a WorkflowException.
    */
   private void createFile(DatabaseConnectionDetails srcAdminConnection, String directoryName, String fileName, LogicalZdmWorkflowData data, String text) throws WorkflowException {
      Trace.out("creating file %s inside directory %s in source database", new Object[]{fileName, directoryName});
      try
      {
         zdmAgent.createFileObject(CreateFileObjectRequest.builder().body(
            CreateFileObjectDetails.builder()
               .connectionDetails(srcAdminConnection)
               .fileName(fileName)
               .directoryName(directoryName)
               .text(text)
               .build())
            .build());
         Trace.out("created file %s inside directory %s in source database", new Object[]{fileName, directoryName});
      } catch (InvalidArgsException | ZdmAgentException e) {
         Trace.out("file object creation error : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
         throw new WorkflowException(e);
      }
   }

   /**
    * Collects the listener, source agent and checkpoint for the private constructor. Setters can
    * be called in any order, and any left unset reach the phase as null until setData replaces
    * them.
    */
   public static class Builder
   {
      private ProgressListener progressListener;
      private ZdmAgent sourceZdmAgent;
      private GHCheckPoints zdmCheckpoint;

      Builder()
      {
      }

      public Builder progressListener(ProgressListener progressListener)
      {
         this.progressListener=progressListener;
         return this;
      }

      public Builder sourceZdmAgent(ZdmAgent sourceZdmAgent)
      {
         this.sourceZdmAgent=sourceZdmAgent;
         return this;
      }

      public Builder zdmCheckpoint(GHCheckPoints zdmCheckpoint)
      {
         this.zdmCheckpoint=zdmCheckpoint;
         return this;
      }

      public ValidateDatapumpSettingsSrcPhase build()
      {
         return new ValidateDatapumpSettingsSrcPhase(progressListener, sourceZdmAgent, zdmCheckpoint);
      }

      /**
       * Lists the three collected values, which makes it easy to trace a builder's state.
       */
      @Override
      public String toString()
      {
         return "ValidateDatapumpSettingsSrcPhase.Builder(progressListener=" + progressListener + ", sourceZdmAgent="
               + sourceZdmAgent + ", zdmCheckpoint=" + zdmCheckpoint + ")";
      }
   }
}
