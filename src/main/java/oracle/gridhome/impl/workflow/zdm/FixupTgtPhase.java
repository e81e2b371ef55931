/*
 * Runs the target-side fixups of a logical migration workflow, before data is moved. When the
 * target is an autonomous database whose Java status is not VALID, it checks the source schemas
 * for Java sources and objects. If either count is present, it enables Java on the target,
 * restarts that database through the cloud SDK and waits until it is Available. It then
 * pre-creates each table returned by the source column query on the target, creating its owner
 * user first. The phase is checkpointed by name: a successful run stores the serialized workflow
 * data, and execute and rerun hand off to each other depending on that checkpoint's state.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.oracle.bmc.Region;
import com.oracle.bmc.auth.AbstractAuthenticationDetailsProvider;
import com.oracle.bmc.auth.AuthenticationDetailsProvider;
import com.oracle.bmc.auth.SimpleAuthenticationDetailsProvider;
import com.oracle.bmc.auth.SimplePrivateKeySupplier;
import com.oracle.bmc.database.DatabaseClient;
import com.oracle.bmc.database.DatabaseWaiters;
import com.oracle.bmc.database.model.AutonomousDatabase;
import com.oracle.bmc.database.requests.GetAutonomousDatabaseRequest;
import com.oracle.bmc.database.requests.RestartAutonomousDatabaseRequest;
import com.oracle.bmc.database.responses.GetAutonomousDatabaseResponse;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.database.model.common.DbCommonException;
import oracle.rhp.database.model.oracle.DbJavaObjectsRow;
import oracle.rhp.database.model.oracle.DbJavaSourceRow;
import oracle.rhp.database.model.oracle.DbJavaStatusRow;
import oracle.rhp.database.model.oracle.DbaTabColsRow;
import oracle.rhp.database.model.oracle.DbmsMetadataDdlRow;
import oracle.rhp.database.model.oracle.DbmsSchemaDdlRow;
import oracle.rhp.database.queries.oracle.DbJavaObjectsQuery;
import oracle.rhp.database.queries.oracle.DbJavaSourceQuery;
import oracle.rhp.database.queries.oracle.DbJavaStatusQuery;
import oracle.rhp.database.queries.oracle.DbaTabColsQuery;
import oracle.rhp.database.queries.oracle.DbmsMetadataDdlQuery;
import oracle.rhp.database.queries.oracle.DbmsSchemaDdlQuery;
import oracle.rhp.database.resources.PrGdMsgID;
import oracle.rhp.database.results.oracle.DbJavaObjectsResult;
import oracle.rhp.database.results.oracle.DbJavaSourceResult;
import oracle.rhp.database.results.oracle.DbJavaStatusResult;
import oracle.rhp.database.results.oracle.DbaTabColsResult;
import oracle.rhp.database.results.oracle.DbmsMetadataDdlResult;
import oracle.rhp.database.results.oracle.DbmsSchemaDdlResult;
import oracle.rhp.database.statements.oracle.CreateSchemaStatement;
import oracle.rhp.database.statements.oracle.CreateTableStatement;
import oracle.rhp.database.statements.oracle.EnableJavaStatement;

/**
 * Instance state comes from the Builder but is replaced from the workflow data on every entry
 * point, so the builder values matter only until execute, rerun or undo is called.
 */
public class FixupTgtPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData>
{
  /**
   * These three fields are overwritten by setData at the start of each public phase method.
   */
  private ProgressListener progressListener;
  private ZdmAgent         zdmAgent;
  private GHCheckPoints    zdmCheckpoint;
  /**
   * Searched for as a substring of a DbCommonException message; a table-creation error containing
   * it is traced and skipped instead of failing the phase.
   */
  private static final String OBJECT_ALREADY_EXISTS = "ORA-00955";
  /**
   * Searched for the same way in user-creation errors, so a user the target already has does not
   * stop the table loop.
   */
  private static final String USER_ALREADY_EXISTS   = "ORA-01920";

  /**
   * Only Builder.build calls this; the phase name taken from the Phase enum is also the checkpoint
   * key used by every method here.
   */
  private FixupTgtPhase(ProgressListener progressListener,
                        ZdmAgent         targetZdmAgent,
                        GHCheckPoints    zdmCheckpoint)
  {
    name = Phase.ZDM_FIXUP_TGT.toString();
    this.progressListener = progressListener;
    this.zdmAgent         = targetZdmAgent;
    this.zdmCheckpoint    = zdmCheckpoint;
  }

  /**
   * Called first in execute, rerun and undo, so the listener, agent and checkpoint carried in the
   * data passed to the call take precedence over those given to the builder.
   */
  private void setData(LogicalZdmWorkflowData data)
  {
    this.progressListener = data.getProgressListener();
    this.zdmAgent         = data.getTgtZdmAgent();
    this.zdmCheckpoint    = data.getCheckpoint();
  }

  public static Builder builder()
  {
    return new Builder();
  }

  @Override
  public String getName() throws WorkflowException
  {
    return name;
  }

  /**
   * A successful checkpoint delegates to rerun, which restores saved data. Otherwise it marks the
   * start, validates inputs, runs the fixups and then stores the data and marks success.
   */
  @Override
  public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data) 
    throws WorkflowException
  {
    setData(data);

    // Both checks must pass; a checkpoint left at CKPTSTART by an earlier failure falls through to
    // a full run.
    if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName()))
    {
      Trace.out("rerunning phase %s", getName());
      return rerun (context, data);
    } 
    else
    {
      Trace.out("executing phase %s", getName());
      if (progressListener != null)
      {
        progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
              .getMessage(PrGzMsgID.ZDM_PHASE_START, false, getName()));
      }

      try
      {
        // Recorded before any work, so if anything below throws, the checkpoint never reaches
        // success and the next call repeats the whole phase.
        zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
      }
      catch (GHCommonException exception)
      {
        throw new WorkflowException(exception);
      }
    
      // Each of the three null checks throws with its own tag, so a log shows which input was
      // missing.
      Map<String, String> rhpArguments = data.getRhpArguments();
      if (rhpArguments == null)
      {
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "FixupTgtLogicalZdm-1");
      }
      Map<String, String> rhpParameters = data.getRhpParameters();
      if (rhpParameters == null)
      {
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "FixupTgtLogicalZdm-2");
      }
      
      ZdmPayload zdmPayload = data.getUserPayload();
      if (zdmPayload == null)
      {
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "FixupTgtLogicalZdm-3");
      }
      
      // Both admin clients are opened before the try, so a failure here is not wrapped as a fixup
      // failure; they serve the Java branch and the table loop.
      OracleDbClient srcAdminClient = getSourceClient(data, null, null);
      OracleDbClient tgtAdminClient = getTargetClient(data);
      
      Trace.out("Executing fixups");
      if (progressListener != null)
      {
        progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
            .getMessage(PrGzMsgID.ZDM_EXECUTE_FIXUPS, false));
      }
      //check if TGT is ADB
      try
      {
        // Only the Java checks and the restart depend on the target being autonomous; the table
        // pre-creation further down runs for every target.
        boolean isAdb =data.getTargetDatabase().isAdb();
        if (isAdb)
        {
           Trace.out("querying TGT DB JAVA STATUS");
           // Stays an empty list when the source has no schema list; that list is what the Java
           // source and object queries receive.
           List<String> schemasList = new ArrayList<String>();
           String schemas = "";
           if (data.getSourceDatabase().getSchemas() != null)
           {
              schemasList = data.getSourceDatabase().getSchemas();
              Trace.out("schemasList : %s",schemasList.toString() );
              // For example [HR, SCOTT] becomes 'HR','SCOTT'; the joined string feeds only the
              // progress message.
              schemas = schemasList.stream().collect(Collectors.joining("','", "'", "'"));
              Trace.out("schemas : %s",schemas );
           }
           if (progressListener != null)
           {
             progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                                .getMessage(PrGzMsgID.ZDM_SRC_DB_JAVA_STATUS_SCHEMAS, false, schemas));
           }

           String dbJavaStatus = null;
           DbJavaStatusQuery queryStatus = DbJavaStatusQuery.builder()
              .build();
           // Only the first row's status is read; any further rows are ignored.
           DbJavaStatusResult dbJavaStatusResult = tgtAdminClient.queryDbJavaStatus(queryStatus);
           if (dbJavaStatusResult.getRows() != null && !dbJavaStatusResult.getRows().isEmpty())
           {
               dbJavaStatus =  ((DbJavaStatusRow)dbJavaStatusResult.getRows().get(0)).getDbJavaStatus();
           }
           // An empty result is treated as "NOT VALID", which sends the flow into the
           // Java-enabling branch.
           if (dbJavaStatus == null)
           {
              dbJavaStatus = "NOT VALID";
           }
           Trace.out("TGT DB JAVA STATUS: %s", dbJavaStatus);
           if (progressListener != null)
           {
             progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                                .getMessage(PrGzMsgID.ZDM_TARGET_DB_JAVA_STATUS, false, dbJavaStatus));
           }

           // The comparison ignores case, so "valid" or "Valid" also skips the Java steps.
           if (dbJavaStatus == null || dbJavaStatus.equalsIgnoreCase("VALID") == false)
           {
              String dbJavaSourceCount = null;
              Trace.out("querying SRC DB JAVA SOURCE");
              DbJavaSourceQuery javaSourceQuery = DbJavaSourceQuery.builder()
                 .build();
              javaSourceQuery.setSchemas(schemasList);
              DbJavaSourceResult dbJavaSourceResult = srcAdminClient.queryDbJavaSource(javaSourceQuery);
              // Each count is read from the first row of its result and kept as a string.
              dbJavaSourceCount = ((DbJavaSourceRow)dbJavaSourceResult.getRows().get(0)).getDbJavaSourceCount();
              Trace.out("DB JAVA SOURCE: %s", dbJavaSourceCount);
                    
              String dbJavaObjectsCount = null;
              Trace.out("querying SRC DB JAVA OBJECTS");
              DbJavaObjectsQuery javaObjectsQuery = DbJavaObjectsQuery.builder()
                 .build();
              javaObjectsQuery.setSchemas(schemasList);
              DbJavaObjectsResult  dbJavaObjectsResult = srcAdminClient.queryDbJavaObjects(javaObjectsQuery);
              dbJavaObjectsCount = ((DbJavaObjectsRow)dbJavaObjectsResult.getRows().get(0)).getDbJavaObjectsCount();
              Trace.out("DB JAVA OBJECTS: %s", dbJavaObjectsCount);

              // Only the nullness of the two count strings is tested, not their numeric value;
              // either one being non-null is enough to enable Java.
              if (dbJavaSourceCount != null || dbJavaObjectsCount != null)
              {
                 Trace.out("enable TGT DB JAVA ");
                 if (progressListener != null)
                 {
                   progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                                .getMessage(PrGzMsgID.ZDM_TARGET_DB_ENABLE_JAVAVM, false));
                 }
                 // Java is enabled through the target admin connection using the target's global
                 // name; the restart below is what follows it.
                 tgtAdminClient.enableJava(EnableJavaStatement.builder().build(), data.getTargetDatabase().getGlobalName());
                 Trace.out("executed enable TGT DB JAVA ");

                 Trace.out("reboot required to enable TGT DB JAVA ");
                 ZdmPayload.OciAuthenticationDetails ociAuthDetails = zdmPayload.getOciAuthenticationDetails();
                 // With no OCID in the payload, Java is enabled but no restart is issued, and no
                 // error is raised.
                 String ocid = zdmPayload.getTargetDatabase().getOcid();
                 if (ocid != null)
                 {
                    // Credentials are built from the user principal in the payload: private key
                    // file, tenancy, user and fingerprint, with the region looked up by its id; a
                    // failure in any of these lands in the generic catch below.
                    Supplier<InputStream> privateKeySupplier = 
                                          new SimplePrivateKeySupplier(ociAuthDetails.getUserPrincipal().getPrivateKeyFile());
                    AuthenticationDetailsProvider provider = 
                          SimpleAuthenticationDetailsProvider.builder()
                                                             .tenantId(ociAuthDetails.getUserPrincipal().getTenantId())
                                                             .userId(ociAuthDetails.getUserPrincipal().getUserId())
                                                             .fingerprint(ociAuthDetails.getUserPrincipal().getFingerprint())
                                                             .privateKeySupplier(privateKeySupplier)
                                                             .region(Region.valueOf(ociAuthDetails.getRegionId()))
                                                             .build();
                    DatabaseClient client = DatabaseClient.builder().build((AbstractAuthenticationDetailsProvider) provider);
            
                    RestartAutonomousDatabaseRequest restartAutonomousDatabaseRequest = 
                                                                      RestartAutonomousDatabaseRequest.builder().autonomousDatabaseId(ocid).build();
                 
                    Trace.out("start tgt bounce");
                    if (progressListener != null)
                    {
                      progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                                .getMessage(PrGzMsgID.ZDM_TARGET_DB_RESTART, false));
                    }
                    // The restart call returns before the database is back; the waiter's execute()
                    // then blocks until the lifecycle state is Available, so later steps do not
                    // run against a restarting target.
                    client.restartAutonomousDatabase(restartAutonomousDatabaseRequest);
                    DatabaseWaiters waiter = client.getWaiters();
                    GetAutonomousDatabaseResponse responseWaiter = 
                                      waiter.forAutonomousDatabase(
                                             GetAutonomousDatabaseRequest.builder().
                                                                          autonomousDatabaseId(ocid).build(), 
                                                                          AutonomousDatabase.LifecycleState.Available).execute();
                    Trace.out("executed tgt bounce");
                    if (progressListener != null)
                    {
                      progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                                .getMessage(PrGzMsgID.ZDM_TARGET_DB_AVAILABLE, false));
                    }
                 }   
              }
           }
        }
        
        // The source major version selects the query variant: for example 11 gives isPre12c true
        // and 19 gives false.
        int majorVersion = srcAdminClient.getDatabaseMajorVersion();
        Trace.out("major database version : %d", majorVersion);
        Trace.out("querying if hcc disabled");
        if (progressListener != null)
        {
          progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                                .getMessage(PrGzMsgID.ZDM_SRC_DB_HCC_STATUS, false));
        }
        // Each returned row names one table and its owner, and each row is handled in turn below.
        DbaTabColsResult dbaTabColsResult = srcAdminClient.queryDbaTabCols(DbaTabColsQuery.builder().isPre12c(majorVersion<12).build());

        String tableName = null;
        String owner = null;
        // When the query returns no rows, nothing is created on the target and the phase still
        // succeeds.
        if (dbaTabColsResult.getRows() != null
              && !dbaTabColsResult.getRows().isEmpty())
        {
          int rowsSize = dbaTabColsResult.getRows().size();
          Trace.out("number of tables: %s", rowsSize);
          for (int i=0;i<rowsSize;i++)
          {
            tableName = ((DbaTabColsRow)dbaTabColsResult.getRows().get(i)).getTableName();
            owner = ((DbaTabColsRow)dbaTabColsResult.getRows().get(i)).getOwner();
            Trace.out("SRC tableName: %s", tableName);
            Trace.out("SRC owner: %s", owner);

            String ddl = null;
            Trace.out("querying table ddl metadata");
            DbmsMetadataDdlQuery ddlQuery = DbmsMetadataDdlQuery.builder()
               .build();
            ddlQuery.setTableName(tableName);
            ddlQuery.setOwnerName(owner);
            Trace.out("getDDL query: %s", ddlQuery.getSelectStatement());

            // The table DDL is fetched before the owner is created; a failure here is outside the
            // inner tries and ends the phase through the outer catch.
            DbmsMetadataDdlResult dbmsMetadataDdlResult = srcAdminClient.queryDbmsMetadataDdl(ddlQuery);

            try
            {
               //query and run create user before creating the table
               if (dbmsMetadataDdlResult != null && dbmsMetadataDdlResult.getRows() != null)
               {
                  DbmsSchemaDdlResult dbmsSchemaDdlResult = srcAdminClient.queryDbmsSchemaDdl(
                          DbmsSchemaDdlQuery.builder().userName(owner).build());
                  if (dbmsSchemaDdlResult.getRows() != null
                      && !dbmsSchemaDdlResult.getRows().isEmpty())
                  {
                    // Only the first DDL row is applied; the same owner is re-created for each of
                    // its tables, and the already-exists case below absorbs the repeats.
                    String schema = ((DbmsSchemaDdlRow)dbmsSchemaDdlResult.getRows().get(0)).getSchemaDdl();
                    CreateSchemaStatement createSchema = CreateSchemaStatement.builder().build();
                    createSchema.setStatement(schema);
                    tgtAdminClient.createSchema(createSchema);
                    Trace.out("executed pre create schema on tgt");
                  }
               }

            }
            catch (DbCommonException dbe)
            {
               // Any error text without the user-exists code fails the phase with CREATE_USER_FAIL
               // naming the owner; errors that contain it are traced and the loop continues.
               if (!dbe.getMessage().contains(USER_ALREADY_EXISTS))
               {
                  Trace.out("fixupSQL failed : %s : %s", dbe.getClass().getName(), dbe.getMessage());
                  throw new WorkflowException(PrGdMsgID.CREATE_USER_FAIL, dbe, owner);
               }
               else
               {
                  Trace.out("USER_ALREADY_EXISTS: %s : %s", dbe.getClass().getName(), dbe.getMessage());
               }
            }

            try
            {
               if (dbmsMetadataDdlResult != null && dbmsMetadataDdlResult.getRows() != null)
               {
                  // Only the first DDL row is used as the creation statement for the table.
                  ddl = ((DbmsMetadataDdlRow)dbmsMetadataDdlResult.getRows().get(0)).getDdl();
                  Trace.out("creation sentence: %s" , ddl);
                  Trace.out("pre create table: %s owner: %s",tableName, owner);
                  if (progressListener != null)
                  {
                    progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                                                        .getMessage(PrGzMsgID.ZDM_TGT_DB_CREATE_TABLE, false, tableName, owner));
                  }
                  Trace.out("creation sentence: %s" , ddl);
                  if (progressListener != null)
                  {
                    progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                                                        .getMessage(PrGzMsgID.ZDM_TGT_DB_CREATE_SENTENCE, false, ddl));
                  }
                  CreateTableStatement creationStatement = CreateTableStatement.builder().build();

                  creationStatement.setStatement(ddl);
                  tgtAdminClient.createTable(creationStatement);

                  Trace.out("executed pre create table on tgt");
               }
            }
            catch (DbCommonException dbe)
            {
               // Errors without the object-exists code fail the phase with EXECUTE_FIXUPS_FAIL; a
               // table already present on the target is traced and skipped.
               if (!dbe.getMessage().contains(OBJECT_ALREADY_EXISTS))
               {
                  Trace.out("fixupSQL failed : %s : %s", dbe.getClass().getName(), dbe.getMessage());
                  throw new WorkflowException(PrGzMsgID.EXECUTE_FIXUPS_FAIL, dbe, data.getTargetDatabase().getGlobalName());
               }
               else
               {
                  Trace.out("OBJECT_ALREADY_EXISTS: %s : %s", dbe.getClass().getName(), dbe.getMessage());
               }
            }

          }
          Trace.out("querying if hcc disabled done");
        }
      }
      catch (DbCommonException | InvalidArgsException e)
      {
        Trace.out("fixupSQL failed : %s : %s",
            e.getClass().getName(), e.getMessage());
        throw new WorkflowException(PrGzMsgID.EXECUTE_FIXUPS_FAIL, e, data.getTargetDatabase().getGlobalName());
      }
      catch (Exception e)
      {
        Trace.out("fixupSQL failed: %s : %s",
                      e.getClass().getName(), e.getMessage());
        throw new WorkflowException(PrGzMsgID.EXECUTE_FIXUPS_FAIL, e, data.getTargetDatabase().getGlobalName());
      }

      if (progressListener != null)
      {
        progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
              .getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, getName()));  
      }

      // persist ckpt properties
      try
      {
        // The data is stored before the status is set to success, so rerun always finds the
        // property once the checkpoint shows success. If serializing fails, the status stays at
        // CKPTSTART.
        zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", data.serialize());
        zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
      }
      catch (GHCommonException | WorkflowException exception)
      {
        Trace.out("failed to map zdm payload : %s : %s",
                            exception.getClass().getName(), exception.getMessage());
        throw new WorkflowException(exception);
      }
    }
    // The same data object passed in is returned; execute does not rebuild it.
    return data;
  }

  /**
   * On a successful checkpoint it skips the work and rebuilds the data from the stored property;
   * otherwise it runs execute, which checks the checkpoint again.
   */
  @Override
  public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) 
    throws WorkflowException
  {
    setData(data);

    if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName()))
    { 
      Trace.out("rerunning phase %s", getName());
      // print phase skip message text
      if (progressListener != null)
      {
        progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                .getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, getName()));
      }
    
      // get the data the data back to runtime
      try
      {
        // The property holds the JSON written by execute, which is parsed back with the class's
        // default mapper.
        String propval = zdmCheckpoint.getGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
        Trace.out("retrieved ckpt prop : %s", propval);
        LogicalZdmWorkflowData savedData 
          = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval, LogicalZdmWorkflowData.class);
        
        // When no datapump configuration was saved, an empty one is built so the merge below
        // always has a base.
        LogicalZdmWorkflowData.DatapumpConfiguration savedDatapumpConfiguration = null;
        
        if (savedData.getDatapumpConfiguration() == null)
        {
          savedDatapumpConfiguration = LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                                                                                   .build();
        }
        else
        {
          savedDatapumpConfiguration = LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                                                                                   .copy(savedData.getDatapumpConfiguration())
                                                                                   .build();
        }
        // The result is the current data with the saved datapump configuration, except for the PAR
        // details, which come from the current data. For example, saved X and current Y gives Y;
        // saved X and no current value gives null.
        LogicalZdmWorkflowData newData = 
          LogicalZdmWorkflowData.builder()
                                .copy(data)
                                .datapumpConfiguration(
                                    LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                                                                                .copy(savedDatapumpConfiguration)
                                                                                .parDetails(data.getDatapumpConfiguration() 
                                                                                            != null 
                                                                                            && data.getDatapumpConfiguration().getParDetails() 
                                                                                            != null 
                                                                                  ? data.getDatapumpConfiguration().getParDetails() 
                                                                                  : null)
                                                                                .build())
                                .build();
        return newData;
      }
      catch (JsonMappingException | JsonParseException exception)
      {
        Trace.out("rerun failed : %s : %s",
                            exception.getClass().getName(), exception.getMessage());
        throw new WorkflowException(exception);
      }
      catch (JsonProcessingException exception)
      {
        Trace.out("rerun failed : %s : %s",
                            exception.getClass().getName(), exception.getMessage());
        throw new WorkflowException(exception);
      }
    }
    else
    {
      Trace.out("executing phase %s", getName());
      return execute(context, data);
    }
  }

  /**
   * Undo always throws and reverses nothing on the target.
   */
  @Override
  public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data) 
    throws WorkflowException
  {
    setData(data);
    Trace.out("undoing phase %s", getName());
    throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-9");
  }

  private FixupTgtPhase()
  {
  }

  /**
   * Collects the three collaborators. Any of them may be left unset, since build does no
   * validation and execute replaces them from the workflow data anyway.
   */
  public static class Builder
  {
    private ProgressListener progressListener;
    private ZdmAgent         targetZdmAgent;
    private GHCheckPoints    zdmCheckpoint;

    /**
     * Package-private; callers outside the package obtain a builder through
     * FixupTgtPhase.builder().
     */
    Builder()
    {
    }

    public FixupTgtPhase.Builder progressListener(ProgressListener progressListener)
    {
      this.progressListener = progressListener;
      return this;
    }

    public FixupTgtPhase.Builder targetZdmAgent(ZdmAgent targetZdmAgent)
    {
      this.targetZdmAgent = targetZdmAgent;
      return this;
    }

    public FixupTgtPhase.Builder zdmCheckpoint(GHCheckPoints zdmCheckpoint)
    {
      this.zdmCheckpoint = zdmCheckpoint;
      return this;
    }

    /**
     * Builds a phase with whichever values were set; unset ones stay null until setData runs.
     */
    public FixupTgtPhase build()
    {
      return new FixupTgtPhase(this.progressListener, this.targetZdmAgent, this.zdmCheckpoint);
    }

    /**
     * Prints the three values through their own toString methods.
     */
    @Override
    public String toString()
    {
      return "FixupTgtPhase.Builder(progressListener=" + this.progressListener + ", targetZdmAgent=" + this.targetZdmAgent + ", zdmCheckpoint=" + this.zdmCheckpoint + ")";
    }
  }
}
