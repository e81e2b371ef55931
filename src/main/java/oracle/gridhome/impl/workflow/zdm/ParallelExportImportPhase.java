/*
 * Runs a logical migration's Data Pump work as several schema batches at once, with one worker
 * thread for each batch. execute marks the checkpoint started, saves the serialized workflow data,
 * runs the batches through exportImportParallel, then saves the data again and marks the
 * checkpoint successful. rerun skips the work once the checkpoint records success, while abort and
 * suspend send the same batches through the sub-phases' abort or suspend methods. Each
 * OperationWorker gets its own copy of the workflow data limited to its batch's schemas and runs
 * its sub-phases in order. Its OperationWorkerResult is gathered so that one exception can list
 * every failed batch.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.PhaseInterruptedException;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure;

public class ParallelExportImportPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData>
{
  /**
   * The progress listener of the workflow.
   */
  private ProgressListener progressListener;

  /**
   * The checkpoint manager of the workflow.
   */
  private GHCheckPoints zdmCheckpoint;

  /**
   * Set to true when the phase name contains "RELOAD", in execute or exportImportParallel.
   * OperationWorker reads it to pick the RELOAD sub-phase names. Nothing in this class sets it
   * back to false, so once set it stays true for this instance.
   */
  private Boolean isReload = false;
  MessageBundle m_msgBndlPrGz = MessageBundle.getMessageBundle(PrGzMsgID.facility);

  /**
   * Instantiates a new parallel export/import phase.
   *
   * @param progressListener the progress listener
   * @param zdmCheckpoint the checkpoint manager
   * @param name the name
   */
  private ParallelExportImportPhase(ProgressListener progressListener,
                                    GHCheckPoints zdmCheckpoint,
                                    String name)
  {
    // With no name from the builder, the default phase name is used. The name keys every
    // checkpoint entry of this phase and decides reload mode.
    this.name = (name != null ? name : Phase.ZDM_PARALLEL_EXPORT_IMPORT.toString());
    this.progressListener = progressListener;
    this.zdmCheckpoint = zdmCheckpoint;
  }

  public static Builder builder()
  {
    return new Builder();
  }

  @Override
  public String getName() throws WorkflowException
  {
    return this.name;
  }

  /**
   * Called first by every entry point, so the listener and checkpoint manager come from the
   * current workflow data and not from the values given to the builder.
   */
  private void setData(LogicalZdmWorkflowData data)
  {
    this.progressListener = data.getProgressListener();
    this.zdmCheckpoint = data.getCheckpoint();
  }

  @Override
  public LogicalZdmWorkflowData execute(Workflow.Context ctx, LogicalZdmWorkflowData data) throws WorkflowException
  {
    setData(data);
    ZdmPayload zdmPayload = data.getUserPayload();
    if (zdmPayload == null)
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "ParallelExportImport-1");

    // A checkpoint that already records success means the batches finished earlier, so the work
    // goes through rerun instead of being repeated.
    if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName()))
    {
      Trace.out("rerunning phase %s", getName());
      return rerun(ctx, data);
    }

    Trace.out("executing phase %s", getName());

    if (this.progressListener != null)
      this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_START, false, new Object[] { getName() }));

    // Set checkpoint state to running
    try
    {
      // The checkpoint is marked started before any batch runs. A later abort or suspend then
      // finds an existing checkpoint that is not successful and acts on the batches.
      this.zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
    }
    catch (GHCommonException e)
    {
      throw new WorkflowException(e);
    }

    Map<String, String> rhpArguments = data.getRhpArguments();
    if (rhpArguments == null)
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "ParallelExportImport-2");

    // Update the checkpoint with the user workflow data so the zdmPayload can be rebuilt if the work flow is restarted.
    try
    {
      // The data is saved before any batch starts, so a restarted workflow can rebuild the payload
      // even if the batches fail partway.
      this.zdmCheckpoint.setGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA", data.serialize());
    }
    catch (GHCommonException e)
    {
      Trace.out("failed to preserve data: %s : %s", e.getClass().getName(), e.getMessage());
      throw new WorkflowException(e);
    }

    // Reload mode is chosen from the phase name alone.
    if (getName().contains("RELOAD")){
      isReload = true;
    }

    // Both flags false means every worker calls execute on its sub-phases.
    exportImportParallel(data, false, false);

    if (this.progressListener != null)
      this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, new Object[] { getName() }));
    try
    {
      // The data is saved again after the batches finish, and the status is set to success only
      // after that save works. A success status therefore always comes with saved data.
      this.zdmCheckpoint.setGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA", data.serialize());
      this.zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSUC);

      return data;
    }
    catch (GHCommonException | WorkflowException e)
    {
      Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());
      throw new WorkflowException(e);
    }

  }

  @Override
  public LogicalZdmWorkflowData rerun(Workflow.Context ctx, LogicalZdmWorkflowData data) throws WorkflowException
  {
    setData(data);
    if (this.zdmCheckpoint.isGHCkptExists(this.getName()) && this.zdmCheckpoint.isGHCkptSuccess(this.getName()))
    {
      Trace.out("rerunning phase %s", getName());
      if (this.progressListener != null)
        this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, new Object[] { getName() }));

      Map<String, String> rhpArguments = data.getRhpArguments();

      try
      {
        // The saved data must parse as JSON, or the rerun fails with a WorkflowException. The data
        // returned is a copy built from the incoming data.
        String propval = this.zdmCheckpoint.getGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
        Trace.out("retrieved ckpt prop : %s", propval);

        LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval, LogicalZdmWorkflowData.class);

        LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
                .copy(data)
                .build();

        return newData;

      }
      catch (JsonMappingException e)
      {
        Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
        throw new WorkflowException(e);
      }
      catch (JsonParseException e)
      {
        Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
        throw new WorkflowException(e);
      }
      catch (JsonProcessingException e)
      {
        Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
        throw new WorkflowException(e);
      }
    }

    // Without a successful checkpoint, rerun falls back to a full execute, including its own
    // checkpoint checks.
    Trace.out("executing phase %s", this.getName());
    return execute(ctx, data);

  }

  @Override
  public LogicalZdmWorkflowData undo(Workflow.Context ctx, LogicalZdmWorkflowData data) throws WorkflowException
  {
    Trace.out("undoing phase %s", this.getName());
    // Undo is refused outright with an internal error, so an exported or imported batch is never
    // rolled back by this phase.
    throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-26");
  }

  @Override
  public LogicalZdmWorkflowData abort(Workflow.Context ctx, LogicalZdmWorkflowData data) throws WorkflowException
  {
    setData(data);
    // Batches are aborted only when the phase was started and did not succeed. A phase that never
    // started, or already finished, is left as it is.
    if (this.zdmCheckpoint.isGHCkptExists(this.getName()) && !this.zdmCheckpoint.isGHCkptSuccess(this.getName()))
    {
      Trace.out("aborting phase %s", this.getName());
      exportImportParallel(data, true, false);
    }
    // The returned data comes from the inherited getChkptDatapumpWorkflowData, keyed by this
    // phase's name.
    return getChkptDatapumpWorkflowData(this.name, data);
  }

  @Override
  public LogicalZdmWorkflowData suspend(Workflow.Context ctx, LogicalZdmWorkflowData data) throws WorkflowException
  {
    setData(data);
    // Suspension runs unless the phase has already succeeded, including when no checkpoint exists
    // yet.
    if ((!this.zdmCheckpoint.isGHCkptExists(this.getName()) || !this.zdmCheckpoint.isGHCkptSuccess(this.getName())))
    {
      Trace.out("suspending phase %s", this.getName());
      exportImportParallel(data, false, true);
    }

    try
    {
      // The saved data is read even when nothing needed suspending. Unparsable JSON makes the
      // suspend fail.
      String propval = this.zdmCheckpoint.getGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
      Trace.out("retrieved ckpt prop : %s", propval);

      LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval, LogicalZdmWorkflowData.class);

      LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
              .copy(data)
              .build();

      return newData;

    }
    catch (JsonMappingException e)
    {
      Trace.out("suspend failed : %s : %s", e.getClass().getName(), e.getMessage());
      throw new WorkflowException(e);
    }
    catch (JsonParseException e)
    {
      Trace.out("suspend failed : %s : %s", e.getClass().getName(), e.getMessage());
      throw new WorkflowException(e);
    }
    catch (JsonProcessingException e)
    {
      Trace.out("suspend failed : %s : %s", e.getClass().getName(), e.getMessage());
      throw new WorkflowException(e);
    }
  }

  /**
   * Builds the list of batches, where each entry is one comma-separated schema string. It then
   * submits one worker per batch and waits for all of them. isAbort and isSuspend pick which
   * sub-phase method the workers call.
   */
  private void exportImportParallel(LogicalZdmWorkflowData data, boolean isAbort, boolean isSuspend) throws WorkflowException
  {
    if (getName().contains("RELOAD")){
      isReload = true;
    }
    ZdmPayload zdmPayload = data.getUserPayload();

    /*
     * Batches configured by the user are used as they are; otherwise the schemas
     * are split into the configured number of batches.
     */
    ZdmPayload.DatapumpSettings datapumpSettings = zdmPayload.getDatapumpSettings();
    Map<String, String> rhpParameters = data.getRhpParameters();
    // User-configured batches are used as given. They are null when no Data Pump settings exist,
    // which leads to the split by batch count below.
    List<String> schemaBatches = null;
    Integer batchCount = null;
    if (datapumpSettings != null) {
      schemaBatches = datapumpSettings.getSchemaBatch();
      batchCount = datapumpSettings.getSchemaBatchCount();
    }
    // The job mode defaults to SCHEMA when the settings give none.
    String jobMode = RunDataPumpJobProcedure.JobMode.SCHEMA.toString();
    if (datapumpSettings != null && datapumpSettings.getJobMode() != null) {
      jobMode = datapumpSettings.getJobMode().toString();
    }
    boolean isFullMode = RunDataPumpJobProcedure.JobMode.FULL.toString().equals(jobMode);
    ZdmPayload.GoldenGateSettings goldenGateSettings = zdmPayload.getGoldenGateSettings();

    Trace.out("is reload"+isReload);
    // Indexes into schemaBatches of the special reload batches, where -1 means that kind of batch
    // is absent. The submit loop compares each batch index with them to pick its filters.
    int reloadSchemasPos = -1;
    int gGUnsuppSchemasPos = -1;
    int addOnReloadPos = -1;
    if (isReload) {
      // Reload mode throws away any user batches and builds its own list.
      schemaBatches = new ArrayList<>();
      Trace.out("processing reload objects for online logical");
      if (this.progressListener != null)
        this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_ONLINE_REFRESH, false, new Object[] {}));
      List<String> schemasList = new ArrayList<>();
      schemasList.addAll(data.getSourceDatabase().getSchemas());
      // All source schemas joined with commas. This becomes the add-on batch below.
      String schemasStr = String.join(",",schemasList);
      if ((goldenGateSettings != null && Boolean.TRUE.equals(goldenGateSettings.getReloadUnreplicatedObjects()))) {
        List<String> reloadSchemasList = new ArrayList<>();
        reloadSchemasList = data.getSourceDatabase().getReloadSchemas();
        List<ZdmPayload.DatabaseObject> reloadObjects = zdmPayload.getReloadObjects();
        // Each reload schema that matches some reload object's owner (by isSchemaMatch) becomes
        // its own batch, with no duplicates. These batches are added first, so they fill indexes 0
        // to reloadSchemasPos. For example, matches for HR and SALES give batches HR and SALES
        // with reloadSchemasPos 1.
        if (reloadObjects != null && !reloadObjects.isEmpty()) {
          for (ZdmPayload.DatabaseObject reloadObject : reloadObjects) {
            for (String schemaName : reloadSchemasList) {
              if (isSchemaMatch(reloadObject.getOwner(),schemaName) && !schemaBatches.contains(schemaName)) {
                schemaBatches.add(schemaName);
                reloadSchemasPos = schemaBatches.size()-1;
              }
            }
          }
        }
        // A set keeps each owner of a GoldenGate-unsupported or internally supported object once.
        // All of them are joined into a single batch; HashSet order is unspecified, so the order
        // of schemas in that batch can vary.
        Set<String> schemasWithUnsupportedGG = new HashSet<>();
        for (LogicalZdmWorkflowData.SourceDatabase.DatabaseObject table : data.getSourceDatabase().getGgUnsupportedObjects()) {
          schemasWithUnsupportedGG.add(table.getOwner());
        }
        for (LogicalZdmWorkflowData.SourceDatabase.DatabaseObject table : data.getSourceDatabase().getGgInternalSupportedObjects()) {
          schemasWithUnsupportedGG.add(table.getOwner());
        }

        if (!schemasWithUnsupportedGG.isEmpty()) {
          schemaBatches.add(String.join(",", schemasWithUnsupportedGG));
          gGUnsuppSchemasPos = schemaBatches.size()-1;
          Trace.out("gGUnsuppSchemasPos "+gGUnsuppSchemasPos);
        }
      }
      // In FULL mode, or when referential constraint import is delayed, one more batch holding
      // every source schema is added last and marked as the add-on batch.
      if (isFullMode || data.isDelayRefConstraintImport()) {
        schemaBatches.add(schemasStr);
        addOnReloadPos = schemaBatches.size()-1;
        Trace.out("addOnReloadPos "+addOnReloadPos);
      }
      // When no reload batch was built, the phase ends here without starting any worker.
      if (schemaBatches == null || schemaBatches.isEmpty()) {
        Trace.out("Nothing to be reloaded");
        return;
      }
    }
    // With no batches, the schemas are split by the batch count. A missing or zero count is
    // rejected first, which also keeps the division below from dividing by zero.
    if (schemaBatches == null || schemaBatches.isEmpty()) {
      if (batchCount == null || batchCount == 0) {
        throw new WorkflowException(PrGzMsgID.INVALID_BATCH_MIGRATE);
      } else {
        List<String> schemas = new ArrayList<String>();
        // SCHEMA mode takes the source schemas. Other modes except FULL take the distinct owners
        // of the database objects, in the order first seen. FULL mode leaves the list empty, so no
        // batch is built and the FULL-specific error is thrown below.
        if (RunDataPumpJobProcedure.JobMode.SCHEMA.toString().equals(jobMode)) {
          schemas.addAll(data.getSourceDatabase().getSchemas());
        } else if (!RunDataPumpJobProcedure.JobMode.FULL.toString().equals(jobMode)) {
          for (LogicalZdmWorkflowData.SourceDatabase.DatabaseObject table : data.getSourceDatabase().getDatabaseObjects()) {
            if (schemas.contains(table.getOwner())) {
              continue;
            }
            schemas.add(table.getOwner());

          }
        }
        Trace.out("exporting schemas : %s", schemas.toString());
        // The first batch also takes the remainder. For example, 10 schemas with a count of 3 give
        // chunk 3 and mod 1, so the batches hold 4, 3 and 3 schemas. With 2 schemas and a count of
        // 3, chunk is 0 and mod is 2, so the first batch takes both and only one batch results.
        int chunk = schemas.size() / batchCount;
        int mod = schemas.size() % batchCount;
        Trace.out("schemas in each batch : %d", chunk);
        List<List<String>> schemasInParallel = new ArrayList<List<String>>();

        // The first batch also takes the remainder of the division
        int chunkIncr = chunk;
        for (int i = 0; i < schemas.size(); i += chunkIncr) {
          if (i == 0 && mod != 0) {
            chunkIncr = chunk + mod;
            Trace.out("chunkIncr "+chunkIncr);
          }else {
            chunkIncr = chunk;
          }
          schemasInParallel.add(schemas.subList(i, Math.min(i+chunkIncr,schemas.size())));
        }
        Trace.out("parallel list determined "+schemasInParallel);
        // Each sublist is joined with commas, to match the format of user-configured batches.
        schemaBatches = schemasInParallel.stream().map(s -> s.stream().collect(Collectors.joining(","))).collect(Collectors.toList());
        if (schemaBatches.isEmpty()) {
          throw new WorkflowException(isFullMode ? PrGzMsgID.INVALID_BATCH_MIGRATE_FULL : PrGzMsgID.INVALID_BATCH_MIGRATE);
        }
      }
    }
    try
    {
      // The pool is sized to the batch count, so every batch runs at the same time.
      Integer threadCount = schemaBatches.size();
      ExecutorService service = Executors.newFixedThreadPool(threadCount);
      List<Future<OperationWorkerResult>> futures = new ArrayList<>();

      // Declared outside the loop, so once set at addOnReloadPos it stays true for any later
      // batch. The add-on batch is added last, so only that batch gets the flag.
      Boolean reloadAddOnIncludeHandler = false;

      for (Integer i = 0; i < threadCount; i++) {
        Boolean reloadTablesHandler = false;
        List<String> reloadTableNameExprFilterList = new ArrayList<>();
        if (isReload) {
          if (goldenGateSettings != null && Boolean.TRUE.equals(goldenGateSettings.getReloadUnreplicatedObjects())) {
            // Indexes 0 to reloadSchemasPos are the per-schema reload batches. When
            // reloadSchemasPos is -1, no index qualifies.
            if (i <= reloadSchemasPos) {
              List<String> reloadObjectsList = new ArrayList<>();
              List<ZdmPayload.DatabaseObject> reloadObjects = zdmPayload.getReloadObjects();
              String schemaName = schemaBatches.get(i).toString();
              StringJoiner regExpList = new StringJoiner("|");

              for (ZdmPayload.DatabaseObject reloadObject : reloadObjects) {
                // Only TABLE objects whose name is not ".*" produce filters. A name made only of
                // letters, digits, _, #, $, @ and . is treated as a literal table name. Any other
                // name is a regular expression, for example EMP versus DEPT_.*.
                if (isSchemaMatch(reloadObject.getOwner(),schemaName) && (reloadObject.getObjectType().toString().equals("TABLE") && !reloadObject.getObjectName().equals(".*"))) {
                  if (!Pattern.compile("[a-zA-Z0-9_#$@.]*").matcher(reloadObject.getObjectName()).matches()) {
                    regExpList.add(reloadObject.getObjectName());
                  }else {
                    Trace.out("ReloadObject "+reloadObject.getObjectName());
                    reloadObjectsList.add(reloadObject.getObjectName());
                  }
                }
              }
              // All regular expressions are joined with "|" into one REGEXP_LIKE subquery on
              // DBA_OBJECTS for this owner. Single quotes are doubled so they stay valid inside
              // the SQL literals, and the whole filter is wrapped in q'[ ]' quoting.
              if (regExpList.length() > 0) {
                StringBuilder sbSelect = new StringBuilder("q'[ IN (SELECT OBJECT_NAME FROM ");
                sbSelect.append(" DBA_OBJECTS ");
                sbSelect.append(" WHERE ");
                sbSelect.append(" OWNER IN('" + schemaName.replace("'", "''") + "')");
                sbSelect.append(" AND ");
                sbSelect.append(" REGEXP_LIKE(");
                sbSelect.append(" OBJECT_NAME, '" + regExpList.toString().replace("'", "''") + "')");
                sbSelect.append(" AND ");
                sbSelect.append(" OBJECT_TYPE = 'TABLE'");
                sbSelect.append(")]'");
                Trace.out("REGEXP NAME_EXPR "+sbSelect.toString());
                reloadTableNameExprFilterList.add(sbSelect.toString());
              }
              // Set for every per-schema reload batch, whether or not any name filter was found.
              reloadTablesHandler = true;
              if (!reloadObjectsList.isEmpty()) {
                // Literal names become IN filters through the inherited getSubListAsFilter.
                reloadTableNameExprFilterList.addAll(getSubListAsFilter(reloadObjectsList, "q'[IN "));
              }
            } else if (i == gGUnsuppSchemasPos) {
              // Temporary tables are used unless the source explicitly disallows them. Their table
              // name carries the job id, so each job reads its own TEMP_ZDM_ table. Otherwise the
              // filters query the GoldenGate support and queue dictionary views directly.
              Boolean isTempTablesOpted = (zdmPayload.getSourceDatabase().getAllowTempTable() == null) ? true : zdmPayload.getSourceDatabase().getAllowTempTable();
              String jobid = rhpParameters.get(InternalParameter.JOB_ID.toString());
              if (isTempTablesOpted) {
                String reloadTablesFilter = "q'[IN (SELECT OBJECT_NAME FROM TEMP_ZDM_" + jobid + ")]'";
                reloadTableNameExprFilterList.add(reloadTablesFilter);
              } else {
                String reloadTablesFilter = "q'[IN (SELECT OBJECT_NAME FROM " +
                        "DBA_GOLDENGATE_SUPPORT_MODE WHERE SUPPORT_MODE='NONE' OR SUPPORT_MODE='PLSQL' AND OBJECT_NAME NOT LIKE 'AQ$_%')]'";
                reloadTableNameExprFilterList.add(reloadTablesFilter);
                // Releases after 12 also include tables listed in DBA_GOLDENGATE_NOT_UNIQUE
                if (data.getSourceDatabase().getMajorVersion() > 12) {
                  reloadTablesFilter = "q'[IN (SELECT TABLE_NAME FROM DBA_GOLDENGATE_NOT_UNIQUE where BAD_COLUMN='Y')]'";
                  reloadTableNameExprFilterList.add(reloadTablesFilter);
                }
                // Exclude queue tables from the reload
                reloadTablesFilter = "q'[NOT IN (SELECT QUEUE_TABLE FROM DBA_QUEUE_TABLES)]'";
                reloadTableNameExprFilterList.add(reloadTablesFilter);
                reloadTablesFilter = "q'[NOT IN (SELECT QUEUE_TABLE FROM ALL_QUEUES)]'";
                reloadTableNameExprFilterList.add(reloadTablesFilter);
                reloadTablesFilter = "q'[NOT IN (SELECT QUEUE_TABLE FROM ALL_QUEUE_TABLES)]'";
                reloadTableNameExprFilterList.add(reloadTablesFilter);
              }
              reloadTablesHandler = true;
            }
          }
          Trace.out("count "+i);
          // Marks the batch holding all schemas that needs the add-on reload handling.
          if (i == addOnReloadPos) {
            Trace.out("process all objects that needs reloading");
            reloadAddOnIncludeHandler = true;
          }
        }
        // The batch string is upper-cased and split on commas, with any spaces around them
        // dropped. For example, "hr , sales" becomes HR and SALES.
        List<String> schemasPerBatchList = Arrays.asList(schemaBatches.get(i).toUpperCase().split("\\s*,\\s*"));
        Integer batchNum = i+1;
        // Batch ids run BATCH1 to BATCHn in list order. They also suffix each worker's sub-phase
        // names, so those names differ between batches.
        String batchId = "BATCH"+batchNum.toString();
        Trace.out(
                "schemas for batch %s : %s",
                batchId, schemasPerBatchList);

        // Each worker gets its own copy of the data. Its export and import job names are cleared,
        // its schemas are limited to the batch, and the shared checkpoint manager is wrapped in a
        // ZdmCheckpointParallel. In reload mode the table filters are replaced by the reload
        // filters; otherwise the source's own filters are kept.
        LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
                .copy(data)
                .checkpointParallel(ZdmCheckpointParallel.builder().checkpoint(this.zdmCheckpoint).build())
                .datapumpConfiguration(LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                        .copy(data.getDatapumpConfiguration())
                        .exportJobName(null)
                        .importJobName(null)
                        .reloadAddOnInclude(reloadAddOnIncludeHandler)
                        .reloadTables(reloadTablesHandler)
                        .build())
                .sourceDatabase(LogicalZdmWorkflowData.SourceDatabase.builder()
                        .copy(data.getSourceDatabase())
                        .schemas(schemasPerBatchList)
                        .batchId(batchId)
                        .tableNameExprFilterList(isReload ? reloadTableNameExprFilterList : data.getSourceDatabase().getTableNameExprFilterList())
                        .build())
                .build();

        // Workers report progress through the inherited m_plsnr listener.
        futures.add(
                service.submit(
                        new OperationWorker(
                                newData,
                                batchId,
                                this.m_plsnr,
                                isAbort,
                                isSuspend)));
      }
      // shutdown only stops new submissions; the batches already submitted keep running.
      service.shutdown();

      StringBuilder error = new StringBuilder();
      // get blocks until that batch ends, in submission order. Failures are collected instead of
      // thrown, so every batch is waited for before the phase fails.
      for (int i = 0; i < schemaBatches.size(); i++) {
        OperationWorkerResult result = futures.get(i).get();
        Trace.out("result of operation  %s  : %s", result.getJobName(), Boolean.toString(result.isSuccess()));
        if (!result.isSuccess())
          error.append("\n" + result.getJobName()).append(" : ").append(result.getError().getMessage()).append("\n");
      }

      // The exception message lists each failed batch id with its error message.
      if (error.length() > 0)
      {
        Trace.out("operation error : %s", error.toString());
        throw new WorkflowException(error.toString());
      }
    }
    catch(InterruptedException e)
    {
      Trace.out("operation interrupted : %s  : %s", e.getClass().getName(), e.getMessage());
      // An interruption without a message is reported through a message id instead.
      if (e.getMessage() == null)
        throw new PhaseInterruptedException(PrGzMsgID.ZDM_THREAD_INTERRUPT);
      else
        throw new PhaseInterruptedException(e);
    }
    catch(ExecutionException e)
    {
      Trace.out("operation failed : %s  : %s", e.getClass().getName(), e.getMessage());
      throw new WorkflowException(e);
    }

  }

  private ParallelExportImportPhase()
  {
  }

  /**
   * The Class OperationWorker.
   */
  class OperationWorker implements Callable<OperationWorkerResult>
  {
    /**
     * The progress listener
     */
    ProgressListener plsnr = null;

    private MessageBundle msgBndlPrGz;

    /**
     * Used both as the suffix of the sub-phase names and as the job name in the result.
     */
    private String batchId = null;
    /**
     * Replaced by each sub-phase's returned data, so every phase sees the output of the one before
     * it.
     */
    private LogicalZdmWorkflowData data;
    private boolean isAbort = false;
    private boolean isSuspend = false;

    /**
     * Instantiates a new operation worker.
     *
     * @param data the workflow data of the batch
     * @param batchId the batch id
     * @param plsnr the progress listener
     * @param isAbort whether the batch is aborted
     * @param isSuspend whether the batch is suspended
     */
    OperationWorker(LogicalZdmWorkflowData data, String batchId, ProgressListener plsnr , boolean isAbort, boolean isSuspend)
    {
      this.data = data;
      this.plsnr = plsnr;
      this.batchId = batchId;
      this.isAbort = isAbort;
      this.isSuspend = isSuspend;
      msgBndlPrGz = MessageBundle.getMessageBundle(PrGzMsgID.facility);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.concurrent.Callable#call()
     */
    @Override
    public OperationWorkerResult call() throws Exception
    {
      // Every Exception is caught and returned inside the result. A failing batch therefore does
      // not cancel the others, and it shows up through isSuccess.
      try
      {
        parallelAction();
        return new OperationWorkerResult(data,batchId, null);
      }
      catch (Exception ex)
      {
        Trace.out("failed : " + ex.getMessage());
        return new OperationWorkerResult(data,batchId, ex);
      }
    }

    private void parallelAction() throws Exception
    {
      boolean isExecute = !isAbort && !isSuspend;
      if (this.plsnr !=  null) {
        this.plsnr.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PARALLEL_OP_BEGIN, false, new Object[] {batchId}));
      }
      ZdmPayload zdmPayload = data.getUserPayload();
      ZdmPayload.DataTransferMediumLogical medium = zdmPayload.getDataTransferMedium();
      // The medium decides which sub-phases run. With DBLINK there is no export or transfer, only
      // import. OSS uploads the dumps and other media transfer them. NFS or FSS in reload mode
      // adds a post-Data Pump source phase.
      boolean isUploadToOSS = ZdmPayload.DataTransferMediumLogical.OSS.equals(medium);
      boolean isUseDblink = ZdmPayload.DataTransferMediumLogical.DBLINK.equals(medium);
      boolean isNFS = ZdmPayload.DataTransferMediumLogical.NFS.equals(medium) ||
              ZdmPayload.DataTransferMediumLogical.FSS.equals(medium);


      String phaseSuffix = "_"+batchId;
      Trace.out("Exporting Dumps using sub job id " + batchId);
      List<WorkflowPhase> phaseList = new ArrayList<>();
      String phaseName = "";
      if(!isUseDblink){
        if (isReload) {
          phaseName = Phase.ZDM_RELOAD_DATAPUMP_EXPORT_SRC.toString() + phaseSuffix;
        } else {
          phaseName = Phase.ZDM_DATAPUMP_EXPORT_SRC.toString() + phaseSuffix;
        }

        phaseList.add(DatapumpExportPhase.builder().name(phaseName).build());
        if (isUploadToOSS) {
          if (isReload) {
            phaseName = Phase.ZDM_RELOAD_UPLOAD_DUMPS_SRC.toString() + phaseSuffix;
          } else {
            phaseName = Phase.ZDM_UPLOAD_DUMPS_SRC.toString() + phaseSuffix;
          }

        } else {
          if (isReload) {
            phaseName = Phase.ZDM_RELOAD_TRANSFER_DUMPS_SRC.toString() + phaseSuffix;
          } else {
            phaseName = Phase.ZDM_TRANSFER_DUMPS_SRC.toString() + phaseSuffix;
          }
        }
        phaseList.add(TransferDatapumpDumpFilesPhase.builder().name(phaseName).build());
      }
      if (isReload) {
        phaseName = Phase.ZDM_RELOAD_DATAPUMP_IMPORT_TGT.toString() + phaseSuffix;
      } else {
        phaseName = Phase.ZDM_DATAPUMP_IMPORT_TGT.toString() + phaseSuffix;
      }
      phaseList.add(DatapumpImportPhase.builder().name(phaseName).build());
      if (isNFS  && isReload) {
          phaseName = Phase.ZDM_RELOAD_POST_DATAPUMP_SRC.toString() + phaseSuffix;
        phaseList.add(PostDatapumpSrcPhase.builder().name(phaseName).build());
      }

      // Sub-phases run in list order with a null context. An exception from one skips the rest of
      // this batch's phases and ends up in the worker's result.
      if (isAbort) {
        Trace.out("Aborting the operation");
        for(WorkflowPhase phase: phaseList) {
          data = (LogicalZdmWorkflowData) phase.abort(null, data);
        }
      } else if (isSuspend) {
        Trace.out("Suspending the operation");
        for(WorkflowPhase phase: phaseList) {
          data = (LogicalZdmWorkflowData) phase.suspend(null, data);
        }
      } else {
        Trace.out("Executing the operation");
        for(WorkflowPhase phase: phaseList) {
          data = (LogicalZdmWorkflowData) phase.execute(null, data);
        }
      }

      if (this.plsnr !=  null) {
        this.plsnr.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PARALLEL_OP_COMPLETE, false, new Object[] {batchId}));
      }
    }

  }


  class OperationWorkerResult
  {
    private Exception error = null;
    private LogicalZdmWorkflowData data;
    private String jobName;

    /**
     * Instantiates a new operation worker result.
     *
     * @param data the workflow data
     * @param jobName the batch id
     * @param error the error
     */
    OperationWorkerResult(LogicalZdmWorkflowData data, String jobName, Exception error)
    {
      this.jobName = jobName;
      this.data = data;
      this.error = error;
    }

    /**
     * Gets the job name.
     *
     * @return the job name
     */
    public String getJobName()
    {
      return jobName;
    }

    /**
     * Gets the error.
     *
     * @return the error
     */
    public Exception getError()
    {
      return error;
    }

    /**
     * Checks if is success.
     *
     * @return true, if is success
     */
    public boolean isSuccess()
    {
      // Success means no exception was recorded for the batch.
      return error == null;
    }

    public LogicalZdmWorkflowData getData()
    {
      return data;
    }

  }
  /**
   * Collects the listener, checkpoint manager and name. These are replaced from the workflow data
   * on each entry point anyway.
   */
  public static class Builder {
    private ProgressListener progressListener;
    private GHCheckPoints zdmCheckpoint;
    private String name;

    Builder() {
    }

    public Builder progressListener(final ProgressListener progressListener) {
      this.progressListener = progressListener;
      return this;
    }

    public Builder zdmCheckpoint(final GHCheckPoints zdmCheckpoint) {
      this.zdmCheckpoint = zdmCheckpoint;
      return this;
    }

    public Builder name(final String name) {
      this.name = name;
      return this;
    }

    /**
     * A null name here makes the constructor fall back to the default phase name.
     */
    public ParallelExportImportPhase build() {
      return new ParallelExportImportPhase(this.progressListener, this.zdmCheckpoint, this.name);
    }

    @Override
    public String toString() {
      return "ParallelExportImportPhase.Builder(progressListener=" + this.progressListener + ", zdmCheckpoint=" + this.zdmCheckpoint + ", name=" + this.name + ")";
    }
  }
}
