/*
 * Checks on the target side that the Data Pump settings of a logical migration can work, before
 * any data moves, and records the result in a checkpoint. execute reads the job payload and
 * arguments and asks the target agent for the named directory object and database link. It then
 * tests the chosen transfer medium (database link, NFS/FSS, object store bucket, copy, or Amazon
 * S3) with a small validation file and removes that file afterwards. It returns a copy of the
 * workflow data whose Datapump configuration holds the derived link, directory object, auth token
 * and bucket URI choices, and stores that copy in the checkpoint. rerun reuses the stored copy
 * once the checkpoint shows success; otherwise it falls through to execute.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.CryptoUtilException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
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
import oracle.gridhome.zdmagent.model.DatabaseConfigurationDetails;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.QueryDatabaseConfigDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.requests.QueryDatabaseConfigRequest;
import oracle.gridhome.zdmagent.responses.QueryDatabaseConfigResponse;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.database.procedures.oracle.AnalyseDataPumpLogProcedure;
import oracle.rhp.database.procedures.oracle.CreateAdbCredentialProcedure;
import oracle.rhp.database.procedures.oracle.CreateDbCredentialProcedure;
import oracle.rhp.database.procedures.oracle.DropAdbCredentialProcedure;
import oracle.rhp.database.procedures.oracle.DropDbCredentialProcedure;
import oracle.rhp.database.procedures.oracle.GetObjectAdbProcedure;
import oracle.rhp.database.procedures.oracle.ManageAdbFileSystemProcedure;
import oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure;
import oracle.rhp.oci.casper.Bucket;
import oracle.rhp.oci.casper.CasperException;
import oracle.rhp.oci.common.OciUser;
import oracle.rhp.oci.common.SDKConfig;
import oracle.rhp.oci.database.Database;

/**
 * Workflow phase whose three fields are replaced by setData at the start of execute, rerun and
 * undo, and in abort when it has a context. Values given to the Builder therefore last only until
 * the first entry point runs.
 */
public class ValidateDatapumpSettingsTgtPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData>
{

   /**
    * May be null; every progress write in this class is guarded by a null check.
    */
   private ProgressListener progressListener;
   /**
    * Target-side agent, used for the configuration query and passed to the directory create, drop
    * and file removal helpers.
    */
   private ZdmAgent zdmAgent;
   /**
    * Checkpoint store keyed by the phase name; it holds the start and success states and the
    * serialized workflow data that rerun reads back.
    */
   private GHCheckPoints zdmCheckpoint; 

   /**
    * Used only by Builder.build.
    */
   private ValidateDatapumpSettingsTgtPhase(ProgressListener progressListener, ZdmAgent targetZdmAgent,
           GHCheckPoints zdmCheckpoint)
   {
      this.name = Phase.ZDM_VALIDATE_DATAPUMP_SETTINGS_TGT.toString();
      this.progressListener = progressListener;
      this.zdmAgent = targetZdmAgent;
      this.zdmCheckpoint = zdmCheckpoint;
   }

   /**
    * Refreshes the fields from the current workflow data so the listener, agent and checkpoints
    * match the running job rather than the ones this instance was built with.
    */
   private void setData(final LogicalZdmWorkflowData data)
   {
      this.progressListener = data.getProgressListener();
      this.zdmAgent = data.getTgtZdmAgent();
      this.zdmCheckpoint = data.getCheckpoint();
   }

   static public Builder builder()
   {
      return new ValidateDatapumpSettingsTgtPhase.Builder();
   }

   @Override
   public String getName() throws WorkflowException
   {
      return this.name;
   }

   /**
    * Validates in a fixed order: checkpoint start, payload flags, target query, medium-specific
    * checks, file transfer tests, then checkpoint success. Cleanup of the ADB wallet comes last.
    * Any failure before the success status is written leaves the checkpoint unfinished, so the
    * next run validates again.
    */
   @Override
   public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException
   {
      setData(data);
      
      // A successful checkpoint hands over to rerun, which returns saved data without
      // revalidating. rerun calls execute only when the checkpoint is not successful, so the two
      // methods cannot call each other in a loop.
      if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName()))
      {
         Trace.out("rerunning phase %s", getName());
         return rerun(context, data);
      }

      Trace.out("executing phase %s", getName());
      if (progressListener != null)
      {
         progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                 .getMessage(PrGzMsgID.ZDM_PHASE_START, false, getName()));
      }

      //update checkpoint
      try
      {
         // The start state is written before any check. Only the end of this method writes
         // success.
         zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
      }      
      catch (GHCommonException e)
      {
         throw new WorkflowException(e);
      }

      // The argument map is required. Any non-null EVAL value marks an evaluation run, which later
      // allows removal of the local ADB wallet directory.
      Map<String,String> rhpArguments = data.getRhpArguments();
      if (rhpArguments == null)
         throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "ValidateDatapumpLogicalZdm-1");
      boolean isEval = rhpArguments.get(GridHomeOption.EVAL.toString()) != null;

      ZdmPayload zdmPayload = data.getUserPayload();
      if (zdmPayload == null)
         throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "ValidateDatapumpLogicalZdm-2");

      boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
      boolean isAdb = data.getTargetDatabase().isAdb();
      Database.DbSystemType dbSystemType = data.getTargetDatabase().getDatabaseSystemType();
      // Only one medium flag can be true for a given value. AMAZONS3 is tested separately further
      // down.
      ZdmPayload.DataTransferMediumLogical medium = zdmPayload.getDataTransferMedium();
      boolean isCOPY = ZdmPayload.DataTransferMediumLogical.COPY.equals(medium);
      // NFS and FSS are handled the same way, as a shared directory mounted on both sides.
      boolean isNFS = ZdmPayload.DataTransferMediumLogical.NFS.equals(medium) || ZdmPayload.DataTransferMediumLogical.FSS.equals(medium);
      boolean isUseDbLink = ZdmPayload.DataTransferMediumLogical.DBLINK.equals(medium);
      boolean isOSS = ZdmPayload.DataTransferMediumLogical.OSS.equals(medium);
      // Only the ADWS and ATPS system types count as serverless here. That decides whether a new
      // database link to a TLS source needs a wallet bucket.
      boolean isServerless = Database.DbSystemType.ADWS.equals(dbSystemType) || Database.DbSystemType.ATPS.equals(dbSystemType);
      boolean isNewDbLink = false;
      boolean isValidateFSS = false;
      // The source global name is the default link name. A non-blank name in the link details
      // replaces it below.
      String dbLinkName = data.getSourceDatabase().getGlobalName();
      ZdmPayload.DatapumpSettings.JobMode jobMode = ZdmPayload.DatapumpSettings.JobMode.SCHEMA;
      // ADB targets default to DATA_PUMP_DIR. Other targets have no default directory name unless
      // the settings give one.
      String tgtDbDirectoryName = isAdb ? "DATA_PUMP_DIR" : null;
      ZdmPayload.DatapumpSettings.DirectoryObject tgtDbDirectory = null;
      ZdmPayload.DatapumpSettings.ObjectStoreBucket walletBucketInfo = null;
      ZdmPayload.DatapumpSettings.ObjectStoreBucket dataBucketInfo = null;
      ZdmPayload.DatapumpSettings.DatapumpParameters datapumpParameters = null;
      ZdmPayload.DatapumpSettings datapumpSettings = zdmPayload.getDatapumpSettings();      
      // An auth token is used when the source is ADB or the settings ask for one. The workflow
      // creates it only when there is no link, the job is not a DMS job, and createAuthToken is
      // not explicitly FALSE; null counts as yes. Example: ADB source, OSS medium, no settings:
      // used and created.
      boolean isUseAuthToken = data.isSrcAdb() || (datapumpSettings != null && datapumpSettings.getUseAuthToken());
      boolean isCreateAuthToken = isUseAuthToken && !isUseDbLink && !data.isDmsJob()
              && (datapumpSettings == null || !Boolean.FALSE.equals(datapumpSettings.getCreateAuthToken()));
      Trace.out("Create Auth Token " + isCreateAuthToken);
      if (datapumpSettings != null)
      {
         // A missing job mode falls back to SCHEMA.
         jobMode = datapumpSettings.getJobMode() != null ? datapumpSettings.getJobMode() : ZdmPayload.DatapumpSettings.JobMode.SCHEMA;

         ZdmPayload.DatapumpSettings.DirectoryObject importDir = datapumpSettings.getImportDirectoryObject();
         ZdmPayload.DatapumpSettings.DirectoryObject exportDir = datapumpSettings.getExportDirectoryObject();
         // With a database link, an export directory object is rejected. The import directory name
         // is also ignored further down.
         if (isUseDbLink)
         {
            if (exportDir != null)
            {
               String exportDirName = exportDir.getName();
               throw new WorkflowException(PrGzMsgID.DATAPUMP_DIR_OBJ_NOT_ALLOWED, exportDirName);
            }
         }

         Trace.out("DB link %s be used", isUseDbLink ? "will" : "won't");
         if (datapumpSettings.getDatabaseLinkDetails() != null)
         {
            String userSpecifiedDbLinkName = datapumpSettings.getDatabaseLinkDetails().getName();
            Trace.out("user specified dblink name " + userSpecifiedDbLinkName);
            // A blank user name such as "  " keeps the source global name.
            dbLinkName = ((userSpecifiedDbLinkName != null) && !userSpecifiedDbLinkName.trim().isEmpty()) ? userSpecifiedDbLinkName : dbLinkName;
            // A wallet bucket can only come from the link details. Its presence alone makes
            // getWalletBucket run later.
            walletBucketInfo = datapumpSettings.getDatabaseLinkDetails().getWalletBucket(); 
         }

         // The data bucket, when given, is resolved later to a URI that goes into the Datapump
         // configuration.
         dataBucketInfo = datapumpSettings.getDataBucket();

         tgtDbDirectory = datapumpSettings.getImportDirectoryObject();
         // The directory name is upper-cased. With a link, or with no import directory name given,
         // the default stays: DATA_PUMP_DIR for ADB, null otherwise.
         tgtDbDirectoryName = ((tgtDbDirectory == null) || (tgtDbDirectory.getName() == null) || isUseDbLink) ? tgtDbDirectoryName : tgtDbDirectory.getName().toUpperCase();

         // flashback parameters are not allowed for online migration
         datapumpParameters = datapumpSettings.getDatapumpParameters();
         if (isOnlineLogical && (datapumpParameters != null) &&
                 (datapumpParameters.getFlashbackScn() != null || datapumpParameters.getFlashbackTime() != null))
         {
            Trace.out("flashback parameter not allowed for online zdm");
            // Either the SCN or the time on its own is enough to reject an online migration.
            throw new WorkflowException(PrGzMsgID.FLASHBACK_NOT_VALID);
         }
         // validate metadata transform inputs
         List<RunDataPumpJobProcedure.MetadataTransform> metadataTransforms = new ArrayList<>();

         List<ZdmPayload.TransformObject> metadataTransformList = null;
         // A null transform list is treated as empty, so no transform is validated.
         metadataTransformList = datapumpSettings.getMetadataTransforms() != null ? datapumpSettings.getMetadataTransforms()
                 : new ArrayList<>();

         // Each transform name must map to a MetadataTransform.Name member. The first unknown name
         // raises EnumConstNotFoundException, which stops the phase as a WorkflowException.
         for (ZdmPayload.TransformObject tr : metadataTransformList)
         {
            Trace.out("Validating Metadata_Transform  %s , value %s and object type %s",
                    new Object[] { tr.getName(), tr.getValue(), tr.getObjectType() });
            try
            {
               metadataTransforms.add(RunDataPumpJobProcedure.MetadataTransform.builder()
                       .name(RunDataPumpJobProcedure.MetadataTransform.Name.getEnumMember(tr.getName()))
                       .value(tr.getValue()).objectType(tr.getObjectType()).build());
            }
            catch (EnumConstNotFoundException e)
            {
               Trace.out("DB queries failed : %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
               throw new WorkflowException(e);
            }
         }

      }
      // query db config details to validate database link
      String dataBucketURI = null;
      // Builds the admin connection from the payload host, port and service, with the admin
      // credentials of the target database. TLS and proxy sections are added only when the payload
      // has them; otherwise they are null.
      ZdmPayload.TargetDatabaseConnectionDetails tgtConnectDetails = zdmPayload.getTargetDatabase().getConnectionDetails();
      DatabaseConnectionDetails tgtAdminConnection = BaseDatabaseConnectionDetails.builder()
              .host(tgtConnectDetails.getHost()).port(tgtConnectDetails.getPort())
              .serviceName(tgtConnectDetails.getServiceName())
              .username(data.getTargetDatabase().getAdminUser().getUsername())
              .password(data.getTargetDatabase().getAdminUser().getPassword())
              .tlsDetails((tgtConnectDetails.getTlsDetails() != null)
                      ? BaseDatabaseConnectionDetails.TlsDetails.builder()
                              .distinguishedName(tgtConnectDetails.getTlsDetails().getDistinguishedName())
                              .credentialsLocation(tgtConnectDetails.getTlsDetails().getCredentialsLocation())
                              .build()
                      : null)
              .proxyDetails((tgtConnectDetails.getProxyDetails() != null)
                      ? BaseDatabaseConnectionDetails.ProxyDetails.builder()
                              .hostname(tgtConnectDetails.getProxyDetails().getHostname())
                              .port(tgtConnectDetails.getProxyDetails().getPort()).build()
                      : null)
              .build(); 
      
      DatabaseConfigurationDetails tgtDbConfigDetails = null;
      try 
      {
         Trace.out("querying target database for datapump settings");
         Trace.out("Dblink name " + dbLinkName);
         // One agent request carries both the directory name and the link name. The directory
         // objects and database links in the reply choose the branches below.
         QueryDatabaseConfigRequest tgtDbConfigRequest = QueryDatabaseConfigRequest.builder()
                 .body(QueryDatabaseConfigDetails.builder().connectionDetails(tgtAdminConnection)
                         .dbDirectoryName(tgtDbDirectoryName).dbLinkName(dbLinkName).build())
                 .build();
         QueryDatabaseConfigResponse tgtDbConfigResponse = zdmAgent.queryDatabaseConfiguration(tgtDbConfigRequest);
         tgtDbConfigDetails = tgtDbConfigResponse.getBody();
         Trace.out("retrieved target database details for datapump");
      }
      catch (InvalidArgsException | ZdmAgentException e)
      {
         Trace.out("DB queries failed : %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
         throw new WorkflowException(e);
      }

      // Get the target OCI user
      OciUser ociUser = getOciUser(data);

      // Fetched only when the link details named a wallet bucket. Otherwise it stays null, which
      // the serverless link check treats as missing.
      Bucket walletBucket = (walletBucketInfo != null) ? getWalletBucket(data) : null;
      Bucket dataBucket = null;
      // The admin client is used for the ADB file system checks and for analysing the validation
      // log.
      OracleDbClient tgtAdminClient = getTargetClient(data);
      if (dataBucketInfo != null)
      {
         dataBucket = getDataBucket(data);
         try
         {
            // A bucket whose URI cannot be read stops the phase. Otherwise the URI is stored in
            // the new Datapump configuration.
            dataBucketURI = dataBucket.getURI();
         }
         catch (CasperException bucketErr)
         {
            Trace.out("failed to retrieve bucket URI : %s : %s",
                    new Object[] { bucketErr.getClass().getName(), bucketErr.getMessage() });
            throw new WorkflowException(bucketErr);
         }
      }

      boolean isNewImportDirectoryObject = false;
      LogicalZdmWorkflowData.DatapumpConfiguration.DirectoryObject importDirectoryObject = null;
      // Link branch. In this branch no directory object is resolved and importDirectoryObject
      // stays null.
      if (isUseDbLink)
      {
         Trace.out("verifying database link");
         List<DatabaseConfigurationDetails.DatabaseLink> queriedDbLinks = tgtDbConfigDetails.getDatabaseLinks();
         // More than one link row in the reply is ambiguous. The error names the first one and the
         // target global name.
         if (queriedDbLinks.size() > 1)
            throw new WorkflowException(PrGzMsgID.DBLINK_EXCESS, queriedDbLinks.get(0).getDbLinkName(),
                    data.getTargetDatabase().getGlobalName());

         Version tgtDbVersion = null;
         try
         {
            String tgtVersion = data.getTargetDatabase().getVersion();
            Trace.out("complete target DB version : %s", tgtVersion);
            // With no recorded version, the version from Version.get11204Version() is used, and
            // isPre18 then judges that value.
            tgtDbVersion = (tgtVersion != null) ? Version.getVersion(tgtVersion) : Version.get11204Version();
         }
         catch (ConfigurationException e)
         {
            Trace.out("version failed : %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
            throw new WorkflowException(e);
         }

         // An existing link's state is checked only on targets that are not pre-18. For example, a
         // link whose state reads "NO" fails on a 19 target. On a 12.2 target the same link goes
         // to the last branch and only gets the access test.
         if (!Version.isPre18(tgtDbVersion) && ((!queriedDbLinks.isEmpty()
                 && !"YES".equals(queriedDbLinks.get(0).getValid().toString()))))
         {
            Trace.out("user specified an invalid database link, state :" + queriedDbLinks.get(0).getValid().toString());
            throw new WorkflowException(PrGzMsgID.DBLINK_UNUSABLE, queriedDbLinks.get(0).getDbLinkName());
         }
         else if (queriedDbLinks.isEmpty())
         {
            // No matching link exists, so a later step creates one; newDbLink records that.
            Trace.out("database link %s will be created", dbLinkName);
            isNewDbLink = true;
            // A new link to a source with TLS details needs a wallet bucket on serverless targets.
            // It is missing when the link details named none or when fetching the bucket gave
            // null.
            if (isNewDbLink && isServerless)
            {
               ZdmPayload.DatabaseConnectionDetails srcConnectDetails = zdmPayload.getSourceDatabase().getConnectionDetails();
               if (srcConnectDetails.getTlsDetails() != null && (walletBucket == null || walletBucketInfo == null))
               {
                  Trace.out("mandatory wallet bucket not specified");
                  throw new WorkflowException(PrGzMsgID.ADB_DBLINK_WALLET_MISSING);
               }
            }
         }
         else
         {
            // An existing link that passed the state check must also be reachable.
            // validateDbLinkAccess runs that test before the link is reused.
            validateDbLinkAccess(data,dbLinkName);
            Trace.out("existing database link %s will be used", dbLinkName);
            isNewDbLink = false;
         }
      }
      else
      {
         
         // Object store transfer needs a data bucket that can be read. The getDetails call acts as
         // the probe, and any CasperException is reported as a missing bucket.
         if (isOSS) 
         {
            // requires active bucket to store dump files
            if (dataBucket == null)
               throw new WorkflowException(PrGzMsgID.ADB_DATA_BUCKET_MISSING);
            try 
            {
               Trace.out("ADB: check bucket to store dump files");
               dataBucket.getDetails();
               Trace.out("ADB: valid bucket to store dump files");
            }
            catch (CasperException e) 
            {
               Trace.out("ADB: invalid bucket to store dump files");
               throw new WorkflowException(PrGzMsgID.ADB_DATA_BUCKET_MISSING, e, new Object[0]);
            }
         }
         // Shared storage counts only when the transfer details include it. Its name, host and
         // path are all needed before FSS attachment is checked.
         boolean isSharedStorage = zdmPayload.getDumpTransferDetails() != null
                 && zdmPayload.getDumpTransferDetails().getSharedStorage() != null;
         String fssName = isSharedStorage ? zdmPayload.getDumpTransferDetails().getSharedStorage().getName() : null;
         String fssHost = isSharedStorage ? zdmPayload.getDumpTransferDetails().getSharedStorage().getHost() : null;
         String fssExportPath = isSharedStorage ? zdmPayload.getDumpTransferDetails().getSharedStorage().getPath() : null;
         // This block covers an ADB target that uses a token the workflow will not create, outside
         // DMS jobs. The OCI_AUTH_TOKEN argument must then be present, non-blank, and decryptable
         // with the server key.
         if (isAdb && isUseAuthToken && !isCreateAuthToken && !data.isDmsJob())
         {
            Trace.out("ADB: getting user provided OCI auth token");
            // specified auth token must be decrypted successfully
            try
            {
               String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
               CryptoUtil cu = new CryptoUtil();
               String encryptedOciAuthToken = data.getRhpArguments().get(GridHomeOption.OCI_AUTH_TOKEN.toString());
               if (encryptedOciAuthToken == null || encryptedOciAuthToken.trim().isEmpty())
                  throw new WorkflowException(PrGzMsgID.DATAPUMP_AUTHTOKEN_NULL, ociUser.getUserId());
               // The decrypted value is not kept; only the absence of an exception matters here.
               cu.getDecryptedPassword(encryptKey, encryptedOciAuthToken);

            }
            catch (CryptoUtilException | GridHomeServerException | NotExistsException e)
            {
               Trace.out("failed to decrypt auth token : %s : %s",
                       new Object[] { e.getClass().getName(), e.getMessage() });
               throw new WorkflowException(PrGzMsgID.DATAPUMP_AUTHTOKEN_NULL, e, new Object[] { ociUser.getUserId() });
            }
            catch (SoftwareModuleException e)
            {
               Trace.out("failed to decrypt auth token : %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
               throw new WorkflowException(PrGzMsgID.DATAPUMP_AUTHTOKEN_NULL, e, new Object[] { ociUser.getUserId() });
            }
         }

         String importPath = null;
         // A directory object found on the target is reused. Otherwise the else branch plans a new
         // one from the settings.
         if (tgtDbConfigDetails.getDirectoryObjects() != null && !tgtDbConfigDetails.getDirectoryObjects().isEmpty())
         {
            // On ADB with NFS or FSS, the import directory must be named. The check then depends
            // on the shared storage details. Without all three, only writability is tested; with
            // them, isFssAttached decides isValidateFSS.
            if (isAdb && isNFS)
            {
               if (tgtDbDirectory == null || tgtDbDirectory.getName() == null
                       || tgtDbDirectory.getName().trim().isEmpty())
               {
                  Trace.out("missing details to create directory object");
                  throw new WorkflowException(PrGzMsgID.DATAPUMP_DIR_OBJ_MISSING,
                          data.getTargetDatabase().getGlobalName());
               }
               // get details for fss
               if (fssName == null || fssHost == null || fssExportPath == null)
               {               
                  if (progressListener != null)
                  {
                     progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                             .getMessage(PrGzMsgID.ZDM_ISVALID_ADB_FSS, false, tgtDbDirectory.getName().toUpperCase()));
                  }
                  // The write check calls manageCloudFileSystem with isValid set, using the
                  // upper-cased directory name. A client failure is reported with both the
                  // directory and the target global name.
                  try
                  {
                     Trace.out("ADB filesystem write check");
                     tgtAdminClient.manageCloudFileSystem(
                             ManageAdbFileSystemProcedure.builder().isValid(true)
                             .dirName(tgtDbDirectory.getName().toUpperCase()).build());
                  }
                  catch (DbClientException | InvalidArgsException e)
                  {
                     Trace.out("Failed isWrite check : %s: %s", new Object[] { e.getClass().getName(), e.getMessage() });
                     throw new WorkflowException( PrGzMsgID.ZDM_ADB_DIR_ISVALID_FAIL,e,new Object[] {tgtDbDirectory.getName().toUpperCase(),data.getTargetDatabase().getGlobalName()});
                  }
               } 
               else 
               {
                  // The result enables the shared-directory log check further down for ADB
                  // targets.
                  isValidateFSS = isFssAttached(data,tgtAdminClient, tgtDbDirectory.getName().toUpperCase(),data.getTargetDatabase().getGlobalName());
               }
            }
            // The first directory object in the reply is used. Its path is dropped for ADB, so the
            // stored object carries only a name there.
            importDirectoryObject = LogicalZdmWorkflowData.DatapumpConfiguration.DirectoryObject.builder()
                    .name(tgtDbConfigDetails.getDirectoryObjects().get(0).getDirectoryName()).path(
                            isAdb ? null : tgtDbConfigDetails.getDirectoryObjects().get(0).getDirectoryPath())
                    .build();
         }
         else
         {
            Trace.out("create directory object in target database");
            // The directory object is created by a later step; this flag travels in the new
            // Datapump configuration.
            isNewImportDirectoryObject = true;
            // check if we have FSS to mount for creating directory object in ADB-D incase of NFS
            if (isAdb && isNFS && (fssName == null || fssHost == null || fssExportPath == null))
            {
               Trace.out("missing details to mount fss to ADB");
               throw new WorkflowException(PrGzMsgID.DATAPUMP_DIR_FSS_MISSING,
                       data.getTargetDatabase().getGlobalName());
            }

            // To create a directory object the name must be non-blank and a given path must be
            // non-blank. Non-ADB targets also need a path. Example: ADB with name "dp_dir" and no
            // path passes and is stored as "DP_DIR" with null path; a non-ADB path of "  " fails.
            if (tgtDbDirectory == null || tgtDbDirectory.getName() == null || tgtDbDirectory.getName().trim().isEmpty()
                    || (!isAdb && tgtDbDirectory.getPath() == null)
                    || (tgtDbDirectory.getPath() != null && tgtDbDirectory.getPath().trim().isEmpty()))
            {
               Trace.out("missing details to create directory object");
               throw new WorkflowException(PrGzMsgID.DATAPUMP_DIR_OBJ_MISSING,
                       data.getTargetDatabase().getGlobalName());
            }
            importDirectoryObject = LogicalZdmWorkflowData.DatapumpConfiguration.DirectoryObject.builder()
                    .name(tgtDbDirectory.getName().toUpperCase())
                    .path(tgtDbDirectory.getPath())
                    .build();
         }
      }

      // The data is copied with the derived Datapump choices, and other fields are carried over
      // unchanged. The link name is kept only when a link is used.
      LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(data)
              .datapumpConfiguration(LogicalZdmWorkflowData.DatapumpConfiguration.builder().copy(data.getDatapumpConfiguration())
                      .newDbLink(isNewDbLink).newAuthToken(isCreateAuthToken).dbLinkName(isUseDbLink ? dbLinkName : null)
                      .newImportDirectoryObject(isNewImportDirectoryObject)
                      .importDirectoryObject(importDirectoryObject).dataBucketURI(dataBucketURI).build())
              .build();

      boolean isAMAZONS3 =false;
      if (ZdmPayload.DataTransferMediumLogical.AMAZONS3 == zdmPayload.getDataTransferMedium())
            isAMAZONS3 = true;
      boolean isDirCreated = false;
      // The dump file prefix from the incoming configuration serves as the job name for the log
      // check and as the file name in progress messages.
      String valFilenamePrefix = data.getDatapumpConfiguration().getDumpFilenamePrefix();

      // Shared-directory test: NFS or FSS, source node reachable, and either a confirmed FSS
      // attachment on ADB or an existing directory object elsewhere. A null prefix skips it
      // silently. A failure is reported as the directory not being shared.
      if (isNFS && data.isSourceNodeAccessible() && ((isAdb && isValidateFSS) || (!isAdb && !isNewImportDirectoryObject)))
      {
         //validate whether an existing directory is shared
         try 
         {
            Trace.out("check if validation file is readable "+valFilenamePrefix);
            if (valFilenamePrefix != null)
            {
              tgtAdminClient.analyseDataPumpLog(
                      AnalyseDataPumpLogProcedure.builder().jobName(valFilenamePrefix)
                              .datapumpDir(importDirectoryObject.getName().toUpperCase()).build());
              if (progressListener != null)
              {
                 progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                         .getMessage(PrGzMsgID.ZDM_NFS_IS_SHARED, false));
              }
            }   
         }
         catch (DbClientException | InvalidArgsException e)
         {
            Trace.out("sharedness validation failed : %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});
            throw new WorkflowException(PrGzMsgID.NFS_DP_DIR_NOT_SHARED, importDirectoryObject.getName(),data.getTargetDatabase().getGlobalName());
         }         
      }
      // Path and transfer tests apply only to targets that are not ADB and use no link and no
      // Amazon S3. NFS lists dumps, COPY deletes provisional dumps, and the other media try a real
      // transfer.
      if (!isUseDbLink && !isAdb && !isAMAZONS3)
      {
         try
         {
            Trace.out("verify if specified path exists and is writable");
            if (progressListener != null)
            {
               progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                   .getMessage(PrGzMsgID.ZDM_VALIDATE_DUMP_DIR, false, importDirectoryObject.getPath()));
            }
            if (isNFS)
            {
               Trace.out("verify if specified NFS path exists");
               try
               {
                  // A listing failure is replaced by the NFS-specific message. The outer catch
                  // then wraps that again as DATAPUMP_DIR_PATH_FAIL.
                  listDatapumpDumps(false, newData);
               }
               catch (WorkflowException we)
               {
                  Trace.out("import path %s validation failed", importDirectoryObject.getPath());
                  throw new WorkflowException(PrGzMsgID.DATAPUMP_DIR_PATH_FAIL_NFS,importDirectoryObject.getPath());
               }
            }
            else if (isCOPY)
            {
               if (progressListener != null)
               {
                  progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                     .getMessage(PrGzMsgID.ZDM_DUMP_PROVISIONAL_FILE_DEL, false, valFilenamePrefix));
               }
               deleteDatapumpDumps(false, newData);
            }
            else
            {
               Trace.out("Validate transfer of files to medium "+ medium);
               if (progressListener != null)
               {
                  progressListener.write(MessageBundle
                          .getMessageBundle(MessageBundleList.FacilityList.PrGz)
                          .getMessage(PrGzMsgID.ZDM_VALIDATE_TRANSFER, false, medium));
                  progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                          .getMessage(PrGzMsgID.ZDM_DUMP_PROVISIONAL_FILE, false, valFilenamePrefix));               
               }
               // useOciCli is false unless the target transfer details set it.
               boolean isUseOciCli = false;
               if (zdmPayload.getDumpTransferDetails() != null
                         && zdmPayload.getDumpTransferDetails().getTarget() != null
                         && zdmPayload.getDumpTransferDetails().getTarget().getUseOciCli() != null)
               {
                     isUseOciCli = zdmPayload.getDumpTransferDetails().getTarget()
                              .getUseOciCli();
               }
               // A missing TARGETNODE argument means there is no SSH to a target node. In that
               // case, or with the OCI CLI option, files go through transferDumpFiles; otherwise
               // each dump is fetched from the bucket on the node.
               boolean isNoSsh = (rhpArguments.get(GridHomeOption.TARGETNODE.toString()) == null);
               if (isUseOciCli || isNoSsh)
               {
                  if (isNoSsh)
                  {   
                     //Check if upload is over OCI and do a dry-run operation for authentication.
                     ZdmPayload.DumpTransferDetails transferDetails = (zdmPayload.getDumpTransferDetails() != null) ? zdmPayload
                             .getDumpTransferDetails() : ZdmPayload.DumpTransferDetails.builder().build();
                     // When the directory object does not exist yet and the medium is not NFS, a
                     // temporary one is created so the transfer has a target. isDirCreated makes
                     // the finally block drop it.
                     if (isNewImportDirectoryObject && !isNFS)
                     {
                        Trace.out("Checking target directory existence");
                        createDirectory(tgtAdminConnection,tgtDbDirectory.getName().toUpperCase(), newData, zdmAgent,tgtDbDirectory.getPath());
                        isDirCreated = true;
                     } 
                     // For an HTTPS upload with an OCI wallet location, the directory is validated
                     // and cleared of provisional dumps before the transfer.
                     if (transferDetails != null && transferDetails.getTarget() != null
                             && ZdmPayload.TransferNodeDetails.UploadMethod.HTTPS
                             .equals(transferDetails.getTarget().getNoSshUploadMethod()))
                     {
                        String ociWalletLoc = transferDetails.getTarget().getOciWalletLoc();
                        if (ociWalletLoc != null) 
                        {
                           List<String> dumpFilesList = validateDatapumpDir(false, newData, tgtAdminConnection);
                           Trace.out("Validated datapump dir in target " + dumpFilesList);
                           deleteDatapumpDumps(false, newData,tgtAdminConnection);
                        }
                     }
                     
                  }
                  Trace.out("transferring dump files to target node");                  
                  transferDumpFiles(false, newData, true,tgtAdminConnection);
               }
               else
               {
                  // SSH path: each dump file is downloaded from the bucket into the import
                  // directory path on the named node. When remote user info exists, the download
                  // runs as the Oracle home owner.
                  String importDirPath = newData.getDatapumpConfiguration().getImportDirectoryObject().getPath();
                  RemoteUserInfo remoteUserInfo = data.getTargetRemoteUserInfo();
                  String tgtNode = rhpArguments.get(GridHomeOption.TARGETNODE.toString());
                  Trace.out("user specified value for -tgtnode : %s", tgtNode);
                  String oracleUser = data.getTargetDatabase().getOracleHomeOwner();
                  Trace.out("Oracle home owner : %s", oracleUser);
                  RemoteArgs remoteUserArgs = null;
                  if (remoteUserInfo != null)
                  {
                     Trace.out("remote user info specified");
                     remoteUserArgs = new RemoteArgs(remoteUserInfo);
                     remoteUserArgs.setAsUser(oracleUser);
                  }    
                  Bucket dataBucketTgt = null;
                  // A target proxy makes a separate bucket handle carry the proxy settings.
                  // Without one, the original data bucket is used.
                  if (zdmPayload.getDumpTransferDetails() != null
                       && zdmPayload.getDumpTransferDetails().getTgtProxy() != null) {
                     dataBucketTgt = (dataBucketInfo != null) ? getDataBucket(data) : null;
                     if (dataBucketTgt != null) {
                        dataBucketTgt.setProxy(SDKConfig.ProxyDetails.builder()
                                 .hostname(zdmPayload.getDumpTransferDetails().getTgtProxy().getHostname())
                                 .port(zdmPayload.getDumpTransferDetails().getTgtProxy().getPort()).build());
                     }
                  }
                  for (String dumpFile : data.getDatapumpConfiguration().getDumpFiles())
                  {
                     File downloadPath = new File(importDirPath, dumpFile);
                     Trace.out("downloading dump file %s to %s", new Object[] { dumpFile, downloadPath.getCanonicalPath() });
                     String parUrl = null;
                     // A PAR URL, when present and non-empty, gets the dump file name appended.
                     // For example, a URL ending in "/o/" with file "V1.dmp" ends in "/o/V1.dmp".
                     if (data.getDatapumpConfiguration().getParDetails() != null)
                     {        
                            parUrl = data.getDatapumpConfiguration().getParDetails().getUrl();
                            if (parUrl != null && !parUrl.isEmpty())
                               parUrl = parUrl + dumpFile;
                     }
                     if (dataBucketTgt != null)
                     {
                             dataBucketTgt.getObject(dumpFile, downloadPath.getCanonicalPath(), tgtNode, remoteUserArgs,
                                             parUrl);
                     }
                     else
                     {
                          dataBucket.getObject(dumpFile, downloadPath.getCanonicalPath(), tgtNode, remoteUserArgs,
                                    parUrl);   
                     }            
                  }
               }
               if (progressListener != null)
               {
                  progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                          .getMessage(PrGzMsgID.ZDM_DUMP_PROVISIONAL_FILE_DEL, false,
                                  valFilenamePrefix));
               }
               // Provisional files are removed from the target directory once the transfer test
               // has passed.
               deleteDatapumpDumps(false, newData, tgtAdminConnection);

               // Removing the validation object from the bucket is best effort: a failure is only
               // traced as a warning.
               if (dataBucket != null)
               {
                  Trace.out("deleting validation files in bucket %s", dataBucket.getName());
                  String validateFileName = data.getDatapumpConfiguration().getDumpFilenamePrefix();
                  Trace.out("deleting file %s",validateFileName);                  
                  try 
                  {
                     dataBucket.deleteObject(validateFileName);
                  }
                  catch (CasperException | InvalidArgsException e)
                  {
                     Trace.out("WARNING: file removal failed : %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
                  }
               }
            }
         }
         catch (WorkflowException | InvalidArgsException | CasperException | IOException | ExecException we)
         {
            Trace.out("import path %s validation failed", importDirectoryObject.getPath());
            throw new WorkflowException(PrGzMsgID.DATAPUMP_DIR_PATH_FAIL, we, new Object[] { importDirectoryObject.getPath() });
         }
         finally
         {
            // Drops the temporary directory whether the test passed or failed. A drop failure is
            // only traced, so it cannot replace the main result.
            if (isDirCreated)
            {
               try
               {
                  Trace.out("Performing drop of  " + tgtDbDirectory.getName().toUpperCase());
                  dropDirectory(tgtAdminConnection,tgtDbDirectory.getName().toUpperCase(), newData, zdmAgent);
               }
               catch (WorkflowException e)
               {
                  Trace.out("Dir cleanup failed : " + e);
               }
            }
         }  
      }

      // Amazon S3 to a non-ADB target: the validation file name comes from the S3 integration
      // details. The copy s3Data narrows the dump list to that one file, which is transferred and
      // then deleted.
      if(isAMAZONS3 && !isAdb) 
      {
    	  try
          {
             Trace.out("verify if specified path exists and is writable");
             if (progressListener != null)
             {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                    .getMessage(PrGzMsgID.ZDM_VALIDATE_DUMP_DIR, false, importDirectoryObject.getPath()));
             }
    	     // validation file name from the S3 integration details
             valFilenamePrefix = data.getDatapumpConfiguration().getAmazonRDSS3IntegrationDetails().getFileName();
             Trace.out("Validate transfer of files to medium "+ medium.toString());
             if (progressListener != null)
             {
                progressListener.write(MessageBundle
                          .getMessageBundle(MessageBundleList.FacilityList.PrGz)
                          .getMessage(PrGzMsgID.ZDM_VALIDATE_TRANSFER, false, medium.toString()));
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                          .getMessage(PrGzMsgID.ZDM_DUMP_PROVISIONAL_FILE, false, valFilenamePrefix));
             }
             Trace.out("validating file download from Amazon S3 bucket to remote node");
             LogicalZdmWorkflowData s3Data= LogicalZdmWorkflowData.builder()
               		.copy(newData)
               		.datapumpConfiguration(LogicalZdmWorkflowData.DatapumpConfiguration.builder()
               				.copy(newData.getDatapumpConfiguration())
               				.dumpFilenamePrefix(valFilenamePrefix)
               				.dumpFiles(Arrays.asList(valFilenamePrefix))
               				.build())
               		.build();
             transferDumpFiles(false, s3Data,true,tgtAdminConnection);
             deleteDatapumpDumps(false, s3Data);
          }
           catch (WorkflowException we)
           {
              Trace.out("import path %s validation failed", importDirectoryObject.getPath());
              throw new WorkflowException(PrGzMsgID.DATAPUMP_DIR_PATH_FAIL, we, new Object[] { importDirectoryObject.getPath() });
           }
      }

      // For ADB the S3 check downloads into a temporary directory object instead; see
      // validateS3ADBIntegration.
      if(isAMAZONS3 && isAdb)
      {
    	  validateS3ADBIntegration(newData,tgtAdminConnection);
      }

      if (progressListener != null)
      {
         progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                 .getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, getName()));
      }
      //update checkpoint
      try
      {      
         // The serialized data is stored before the success state, and rerun reads this property
         // back. If either write fails, the phase fails even though validation passed.
         zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
         zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
      }      
      catch (GHCommonException | WorkflowException e)
      {
         Trace.out("failed to map zdm payload : %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
         throw new WorkflowException(e);
      }      
      
      //cleaning up wallets - if the payload has all the details
      boolean isAdbNoOCID = false;
      // Marks an ADB target given by type in the payload but without an OCID; wallet cleanup is
      // skipped for it.
      if (zdmPayload.getTargetDatabase().getOcid() == null && zdmPayload.getTargetDatabase().getDbtype() != null &&
                         (zdmPayload.getTargetDatabase().getDbtype().isAdb()))
      {
         isAdbNoOCID = true;
      }
      // After an evaluation run on an ADB target that has an OCID, the local TLS credentials
      // directory is removed. Errors are traced and ignored because the checkpoint already records
      // success.
      if (isAdb && isEval && !isAdbNoOCID) {
    	  String walletDir = (zdmPayload.getTargetDatabase().getConnectionDetails().getTlsDetails() != null) ?
    	  zdmPayload.getTargetDatabase()
            .getConnectionDetails().getTlsDetails().getCredentialsLocation() : null;
    	  try  
    	  {
    	     if (walletDir != null) 
    	     {
    	   	    Trace.out("removing ADB wallet %s", walletDir);
    	        String localhost = RHPDeployOptions.getInstance().getLocalNodeName();
    	        Trace.out("Deleting ADB wallet %s on host %s", new Object[] { walletDir, localhost });
    	        ClusterCmd clusterCmd = new ClusterCmd();
    	        clusterCmd.removeDirectory(new String[] { localhost }, walletDir, true);
    	     }
    	  } 
    	  catch (ClusterException | UtilException e)
    	  {
    	    Trace.out(12, "Ignoring error %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
    	  }
    	  catch (SoftwareModuleException rmErr)
    	  {
    	    Trace.out(12, "Ignoring error %s : %s", new Object[] { rmErr.getClass().getName(), rmErr.getMessage() });
    	  }
    	}
    		return newData;
   }

   /**
    * Returns saved results when the checkpoint shows success; otherwise it performs a full
    * execute.
    */
   @Override
   public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException
   {
      setData(data);

      if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName()))
      {
         Trace.out("rerunning phase %s", getName());
         if (progressListener != null)
         {
             progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                .getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, getName()));            
         }

         try
         {
            // Reads the property written by execute and parses it with the default JSON mapper of
            // the workflow data class.
            String propval = zdmCheckpoint.getGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
            Trace.out("retrieved ckpt prop : %s", propval);
            LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper()
                    .readValue(propval, LogicalZdmWorkflowData.class);

            LogicalZdmWorkflowData.DatapumpConfiguration savedDatapumpConfiguration = null;
            // setting datapump details 
            if (savedData.getDatapumpConfiguration() == null)
            {
               // Saved data without a Datapump configuration yields an empty one rather than null.
               savedDatapumpConfiguration = LogicalZdmWorkflowData.DatapumpConfiguration.builder().build();
            }
            else
            {
               savedDatapumpConfiguration = LogicalZdmWorkflowData.DatapumpConfiguration.builder().copy(savedData.getDatapumpConfiguration())
                       .build();
            }

            // Current data is merged with the saved Datapump configuration. PAR details come from
            // the current data, or become null when there are none, replacing any saved PAR
            // details.
            LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(data)
                    .datapumpConfiguration(LogicalZdmWorkflowData.DatapumpConfiguration.builder().copy(savedDatapumpConfiguration)
                            .parDetails(data.getDatapumpConfiguration() != null && data.getDatapumpConfiguration().getParDetails() != null ? data.getDatapumpConfiguration().getParDetails() : null)
                            .build())
                    .build();
            return newData;
         }
         catch (JsonMappingException | JsonParseException e)
         {
            Trace.out("rerun failed : %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
            throw new WorkflowException(e);
         }
         catch (JsonProcessingException e)
         {
            Trace.out("rerun failed : %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
            throw new WorkflowException(e);
         }
      }

      Trace.out("executing phase %s", getName());
      // The checkpoint is missing or not successful, so the phase validates from the start.
      return execute(context, data);
   }

   @Override
   public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException
   {
      setData(data);

      Trace.out("undoing phase %s", getName());
      // This phase has no undo: the call throws in every case after loading the fields.
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-4");
   }

   @Override
   public LogicalZdmWorkflowData abort(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException
   {
      // With no context, the data comes back unchanged and the fields are left as they were.
      if (context == null)
         return data;

      setData(data);

      Trace.out("nothing to abort " + this.name);
      // Returns what getChkptDatapumpWorkflowData builds from this phase's name and the incoming
      // data.
      return getChkptDatapumpWorkflowData(name, data);
   }
   
    /* Create a temporary directory object in ADB, download the validation file from S3 into it,
     * then remove the file and drop the directory
     *  */
    private  void validateS3ADBIntegration(LogicalZdmWorkflowData data,DatabaseConnectionDetails tgtAdminConnection) throws WorkflowException
    {
    	Trace.out("validating Amazon S3 ADB integration");
    	OracleDbClient tgtAdminClient = getTargetClient(data);    	
    	// The job id from the RHP parameters, plus the current time in milliseconds, gives a
    	// directory name that is unique per attempt.
    	String jobIdStr = (String) data.getRhpParameters().get(InternalParameter.JOB_ID.toString());
        if (progressListener != null)
        {
           progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                    .getMessage(PrGzMsgID.ZDM_VAL_S3_ADB_INT, false));            
        }
    	WorkflowException workflowException = null;
    	String fileName = data.getDatapumpConfiguration()
				.getAmazonRDSS3IntegrationDetails().getFileName();
    	// Example: job id "42" at millisecond 1700 gives "zdm_oracle_42_1700", which is
    	// upper-cased to "ZDM_ORACLE_42_1700".
    	String directoryName = "zdm_oracle_" + jobIdStr + "_" + System.currentTimeMillis();
    	directoryName = directoryName.toUpperCase();
    	try
    	{
    		// A null path is passed, so the directory object is created without a path given here.
    		createDirectory(tgtAdminConnection, directoryName, data, zdmAgent, null);
    		downloadFileFromS3ToADB(directoryName,fileName,data,tgtAdminClient);
    		if (progressListener != null)
            {
            	progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
            		.getMessage(PrGzMsgID.ZDM_VAL_S3_ADB_SUC, false));
            }
    	} catch (WorkflowException e)
    	{
    		// The failure is kept for the finally block. That block still runs after this return,
    		// cleans up, and then throws the kept exception, so the caller sees
    		// ZDM_VAL_S3_ADB_FAILED.
    		workflowException =  new WorkflowException(PrGzMsgID.ZDM_VAL_S3_ADB_FAILED,e,new Object[0]);
    		return;
    	} finally {
    		try
    		{
    			// delete files from directory object
    			removeFiles(tgtAdminConnection, directoryName,Collections.singletonList(fileName), data, zdmAgent);
    			// drop directory from ADB
    			dropDirectory(tgtAdminConnection, directoryName, data, zdmAgent);
    		}
    		catch (WorkflowException e)
    		{
    			Trace.out("S3 to ADB integration cleanup failed : " + e);
    		}
    		// Set only by the catch above; on success nothing is thrown and the method returns
    		// normally.
    		if (workflowException != null)
    		{
    			throw workflowException;
    		}
    	}
    	
    }

    /* Download the file from the S3 bucket onto ADB local directory
     * @param directoryName ADB directory object to download into
     * @param fileName name of the file in the S3 bucket
     * @param data This is the Logical ZDM Workflow Data
     * @param tgtAdminClient This is the OracleDbClient for target
     * @throws WorkflowException exception
     * */
    private void downloadFileFromS3ToADB(String directoryName, String fileName, LogicalZdmWorkflowData data, OracleDbClient tgtAdminClient) throws WorkflowException
    {
    	Database.DbSystemType dbSystemType = data.getTargetDatabase().getDatabaseSystemType();
        // Serverless targets (ADWS, ATPS) use the ADB credential procedures; other ADB types use
        // the database credential procedures, both for create and drop.
        boolean isServerless = Database.DbSystemType.ADWS.equals(dbSystemType) || Database.DbSystemType.ATPS.equals(dbSystemType);
        // create S3 credential in ADB
        String s3AdbCredName = null;
        try
        {
           // Example: job id "42" at millisecond 1700 gives "S3_CRED_VALIDATE42_1700". There is no
           // separator after the fixed prefix.
           s3AdbCredName = "S3_CRED_VALIDATE"+
               (String) data.getRhpParameters().get(InternalParameter.JOB_ID.toString()) + "_" +
                Long.toString(System.currentTimeMillis());
           Trace.out("ADB: creating credential object : %s",s3AdbCredName);
           Trace.out("ADB: creating s3 credential object");
           String username = data.getUserPayload().getDumpTransferDetails().getS3Bucket().getAccessKey();
           // The S3 secret key arrives encrypted in the arguments and is decrypted with the server
           // key. Any failure is reported as DATAPUMP_AMAZONS3_SECRET_NULL, naming the access key.
           String password = (String) data.getRhpArguments().get(GridHomeOption.AWS_SECRET_KEY.toString());
           //decrypt the password
           try
           {
              String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
              CryptoUtil cu = new CryptoUtil();
              password = cu.getDecryptedPassword(encryptKey, password);
           }
           catch (CryptoUtilException | GridHomeServerException | NotExistsException e)
           {
              Trace.out("failed to decrypt S3 secret key : %s : %s",
                      new Object[] { e.getClass().getName(), e.getMessage() });
              throw new WorkflowException(PrGzMsgID.DATAPUMP_AMAZONS3_SECRET_NULL, e, new Object[] { username });
           }
           catch (SoftwareModuleException e)
           {
              Trace.out("failed to decrypt S3 secret key : %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
              throw new WorkflowException(PrGzMsgID.DATAPUMP_AMAZONS3_SECRET_NULL, e, new Object[] { username });
           }
           if (isServerless)
           {
              Trace.out("ADB-S: using DBMS_CLOUD.CREATE_CREDENTIAL");
              tgtAdminClient.createAdbCredential(CreateAdbCredentialProcedure.builder()
                      .credentialName(s3AdbCredName)
                      .username(username).password(password).build());
           }
           else
           {
              Trace.out("ADB-D: DBMS_CREDENTIAL.CREATE_CREDENTIAL");
              tgtAdminClient.createDbCredential(CreateDbCredentialProcedure.builder()
                      .credentialName(s3AdbCredName)
                      .username(username).password(password).build());
           }
           // file location
           String s3BucketName = data.getUserPayload().getDumpTransferDetails().getS3Bucket().getName();
           Trace.out("Amazon S3 Databucket %s",s3BucketName);
           String region = data.getUserPayload().getDumpTransferDetails().getS3Bucket().getRegion();
           // building url
           String objectURI = getAmazonS3FileUrl(s3BucketName, region, fileName);
           Trace.out("Obtained AWS URI " + objectURI);
           Trace.out("downloading file %s from Amazon S3 Url %s to ADB directory %s", new Object[] { fileName, objectURI, directoryName });
           try 
           {
              // Download errors are wrapped here as WorkflowException. They pass the outer catch,
              // which handles only errors from creating the credential.
              tgtAdminClient.getObject(GetObjectAdbProcedure.builder()
                      .credentialName(s3AdbCredName)
                      .objectUri(objectURI)
                      .directoryName(directoryName)
                      .fileName(fileName).build()); 
           }
           catch (DbClientException | InvalidArgsException e)
           {
              Trace.out("Failed to download object: %s: %s", new Object[] { e.getClass().getName(), e.getMessage() });
              throw new WorkflowException(e);
           }
           
        }
        catch (InvalidArgsException | DbClientException e) 
        {
           Trace.out("ADB CREATE_CREDENTIAL failed : %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});
           throw new WorkflowException(e);
        }
        finally
        {
           // drop credential object
           try 
           {
              // The credential is dropped whether the download worked or not, and even when its
              // creation failed. A drop error is only a traced warning.
              if (isServerless)
              {
                 tgtAdminClient.dropAdbCredential(DropAdbCredentialProcedure.builder()
                      .credentialName(s3AdbCredName).build());
              } 
              else
              {
                  tgtAdminClient.dropDbCredential(DropDbCredentialProcedure.builder()
                          .credentialName(s3AdbCredName).build());
              }
           }
           catch (DbClientException | InvalidArgsException e)
           {
              Trace.out("WARNING: %s: %s", new Object[] {e.getClass().getName(), e.getMessage()});
           }
        }
    
    }

   /**
    * Leaves all fields null; setData fills them before use.
    */
   private ValidateDatapumpSettingsTgtPhase()
   {
   }

   /**
    * Collects the three values for the private constructor. Any value not set stays null, and
    * setData replaces all three from the workflow data anyway.
    */
   public static class Builder
   {
      private ProgressListener progressListener;
      private ZdmAgent targetZdmAgent;
      private GHCheckPoints zdmCheckpoint;

      /**
       * Package-private constructor; outside callers obtain a Builder through builder().
       */
      Builder()
      {
      }

      public Builder progressListener(ProgressListener progressListener)
      {
         this.progressListener = progressListener;
         return this;
      }
    
      public Builder targetZdmAgent(ZdmAgent targetZdmAgent)
      {
         this.targetZdmAgent = targetZdmAgent;
         return this;
      }

      public Builder zdmCheckpoint(GHCheckPoints zdmCheckpoint)
      {
         this.zdmCheckpoint = zdmCheckpoint;
         return this;
      }
      
      /**
       * Each call makes a new phase from the values set so far.
       */
      public ValidateDatapumpSettingsTgtPhase build()
      {
         return new ValidateDatapumpSettingsTgtPhase(progressListener, targetZdmAgent, zdmCheckpoint);
      }

      @Override
      public String toString()
      {
         return "ValidateDatapumpSettingsTgtPhase.Builder(progressListener=" + this.progressListener + ", targetZdmAgent="
                 + this.targetZdmAgent + ", zdmCheckpoint=" + this.zdmCheckpoint + ")";
      }
   }
}
