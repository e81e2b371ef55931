/*
 * Adds a workflow phase for online logical migrations. It validates enabled primary-key
 * constraints in the migrated schemas on the target database, then creates a parallel Replicat on
 * the GG hub deployment, or reuses one that already answers a status request. It records the
 * Replicat name on the job and checkpoints the enriched workflow data. Rerun restores the saved
 * Replicat list when this phase's checkpoint shows success. Update sends a fresh configuration
 * built from that checkpoint and the current payload, stopping and restarting a running Replicat
 * around the change. The checkpoint property LOGICAL_ZDM_WORKFLOW_DATA is the state the three
 * entry points share: execute writes it, and rerun and update read it.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.PhaseInterruptedException;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.oracle.OracleDataSourceDetails;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.database.model.oracle.ConstraintStatus;
import oracle.rhp.database.model.oracle.ConstraintType;
import oracle.rhp.database.model.oracle.ConstraintValidated;
import oracle.rhp.database.model.oracle.DbaConstraintsViewRow;
import oracle.rhp.database.procedures.oracle.ValidateConstraintsProcedure;
import oracle.rhp.database.queries.oracle.DbaConstraintsQuery;
import oracle.rhp.database.results.oracle.DbaConstraintsResult;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.Connection;
import oracle.rhp.gghub.adminsrvr.model.CreateParallelReplicatDetails;
import oracle.rhp.gghub.adminsrvr.model.ExecuteCommandDetails;
import oracle.rhp.gghub.adminsrvr.model.ExecuteStartCommandDetails;
import oracle.rhp.gghub.adminsrvr.model.ProcessType;
import oracle.rhp.gghub.adminsrvr.model.ReplicatConfiguration;
import oracle.rhp.gghub.adminsrvr.model.ReplicatStatusDetails;
import oracle.rhp.gghub.adminsrvr.model.Report;
import oracle.rhp.gghub.adminsrvr.model.Reports;
import oracle.rhp.gghub.adminsrvr.requests.CreateParallelReplicatRequest;
import oracle.rhp.gghub.adminsrvr.requests.ExecuteStartCommandRequest;
import oracle.rhp.gghub.adminsrvr.requests.ListReportsRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveReplicatStatusRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveReportRequest;
import oracle.rhp.gghub.adminsrvr.requests.UpdateParallelReplicatRequest;
import oracle.rhp.gghub.adminsrvr.responses.ListReportsResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveReplicatStatusResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveReportResponse;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.client.GGHubClientException;
import oracle.rhp.gghub.common.model.CollectionItem;
import oracle.rhp.gghub.http.RestClientException;
import oracle.rhp.gghub.resources.PrGgMsgID;

/**
 * Instances come only through Builder, since both constructors are private. The phase name is
 * fixed to ZDM_CREATE_GG_REPLICAT_TGT, and every checkpoint read and write below is keyed by that
 * name.
 */
public class CreateGgReplicatPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {

  /**
   * May be null; each write to it below is guarded by a null check.
   */
  private ProgressListener progressListener;
  /**
   * Never null-checked. Execute, rerun and update dereference it, so the builder must be given a
   * checkpoint store.
   */
  private GHCheckPoints zdmCheckpoint;

  private static final long ONE_MIN = 60 * 1000L;

  /**
   * Sets the phase name before anything else, because getName() feeds the checkpoint keys and the
   * progress messages.
   */
  private CreateGgReplicatPhase(ProgressListener progressListener, GHCheckPoints zdmCheckpoint) {
    this.name = Phase.ZDM_CREATE_GG_REPLICAT_TGT.toString();
    this.progressListener = progressListener;
    this.zdmCheckpoint = zdmCheckpoint;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public String getName() throws WorkflowException {
    return name;
  }

  /**
   * Order of work: payload checks, rerun shortcut, CKPTSTART checkpoint, constraint validation,
   * Replicat create-or-reuse, job update, then checkpoint property and CKPTSUC. Anything that
   * fails after the Replicat name is known makes the finally block fetch Replicat reports.
   */
  @Override
  public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data)
      throws WorkflowException {
    ZdmPayload zdmPayload = data.getUserPayload();
    // A missing payload is an internal error, raised before any checkpoint is touched.
    if (zdmPayload == null) {
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "CreateGgReplicat-1");
    }

    // For any migration type other than OnlineLogical, the input is returned unchanged and no
    // checkpoint is written.
    boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
    if (!isOnlineLogical) {
    	return data;
    }
    
	// A successful earlier run goes to rerun. Rerun sees the same success and takes its restore
	// branch, which never calls execute again, so the two methods cannot recurse.
	if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
		Trace.out("rerunning phase %s", getName());
		return rerun(context, data);
	}

	Trace.out("executing phase %s", getName());
	if (progressListener != null) {
	  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
	  progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_START, false, new Object[]{getName()}));
	}
	// The start status is written before any work. A failed run therefore leaves a started but not
	// successful checkpoint, and the next execute does not take the rerun shortcut.
	try {
	  // inserting checkpoint in repository
	  zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
	} catch (GHCommonException e1) {
	  throw new WorkflowException(e1);
	}
	
    Map<String, String> rhpArguments = data.getRhpArguments();
    if (rhpArguments == null) {
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "CreateGgReplicat-2");
    }
    
    boolean isAdbTarget = data.getTargetDatabase().isAdb();
	String ggHubUrl = null, tgtDeploymentName = null;
	LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = data.getGoldenGateConfiguration();
	// Hub details in the payload override the GG configuration of the workflow. The deployment
	// name chosen here becomes the AdminServer that addresses every REST request.
	if (zdmPayload.getGoldenGateHub() != null) {
		ggHubUrl = zdmPayload.getGoldenGateHub().getUrl();
		tgtDeploymentName = zdmPayload.getGoldenGateHub().getTargetDeploymentName();
	} else {
		ggHubUrl = ggConfig.getDeploymentUrl();
		tgtDeploymentName = ggConfig.getDeploymentName();
	}
	ggConfig.getAdminUser();
	
	ZdmPayload.TargetDatabaseConnectionDetails tgtConnectDetails = zdmPayload.getTargetDatabase().getConnectionDetails();
	    
  	// constructing a Oracle database client associated with the target db
	OracleDbClient tgtDbClient = OracleDbClient.builder()
	    .dataSourceDetails(
	    	OracleDataSourceDetails
	    	.builder()
	    	.host(tgtConnectDetails.getHost())
	    	.port(tgtConnectDetails.getPort())
	    	.serviceName(tgtConnectDetails.getServiceName())
	    	.username(data.getTargetDatabase().getAdminUser().getUsername())
	    	.password(data.getTargetDatabase().getAdminUser().getPassword())
	    	.security(tgtConnectDetails.getTlsDetails() != null? 
		    		OracleDataSourceDetails.Security.builder()
		    		.distinguishedName(tgtConnectDetails.getTlsDetails().getDistinguishedName())
		    		.credentialsLocation(tgtConnectDetails.getTlsDetails().getCredentialsLocation())
		    		.build()
		    		: null
		    )
		    .proxy(tgtConnectDetails.getProxyDetails() != null?
		    		OracleDataSourceDetails.Proxy.builder()
		    		.hostname(tgtConnectDetails.getProxyDetails().getHostname())
		    		.port(tgtConnectDetails.getProxyDetails().getPort())
		    		.build()
		    		: null
		    )
	    	.build()
	    ).build();
	
	// Read only by the finally block. It becomes true only after both checkpoint writes have
	// succeeded, so report retrieval runs on every other exit.
	boolean isSuccess = false;
	// These three stay null until the second try assigns them. The finally block checks all of
	// them, so reports are fetched only once a Replicat name has been derived.
	GGHubClient ggHubClient = null;
	AdminServer tgtAdminServer = null;
	String replicatName = null;
    // This first try has no finally block. A constraint failure therefore propagates before
    // ggHubClient is set, and no Replicat reports are requested.
    try {
  	    // validating constraints in target DB
    	Set<String> schemas = new HashSet<String>();
    	// Collects distinct owners. For example, objects HR.EMP, HR.DEPT and SALES.ORD give {HR,
    	// SALES}.
    	for (LogicalZdmWorkflowData.SourceDatabase.DatabaseObject table : data.getSourceDatabase().getDatabaseObjects()) {
    		schemas.add(table.getOwner());
    	}
    	Trace.out("schemas : %s", schemas.toString());
  	    // One query object drives both the validation procedure and the re-check that follows. The
  	    // re-check therefore looks at exactly the set of enabled, not-validated primary keys that
  	    // the procedure was asked to validate, with AQ tables excluded.
  	    final DbaConstraintsQuery constraintsQuery = DbaConstraintsQuery.builder()
  	    		.constraintValidated(ConstraintValidated.NotValidated)
  	    		.constraintStatus(ConstraintStatus.ENABLED)
  	    		.constraintTypes(Arrays.asList(ConstraintType.PrimaryKey))
  	    		.owners(new ArrayList<String>(schemas)) 
  	    		.isExcludeAqTables(Boolean.TRUE)
  	    		.build();    	    	
  	    final ValidateConstraintsProcedure validateConstraints = ValidateConstraintsProcedure.builder()
  	    		.constraints(constraintsQuery)
  	    		.build();
  	    Trace.out("validating constraints");
  	    // Validation runs first and the same query is then issued again. Any rows still returned
  	    // are constraints the procedure could not validate.
  	    tgtDbClient.validateConstraints(validateConstraints);
  	    Trace.out("querying 'not validated' constraints in target DB");
  	    DbaConstraintsResult constraintsResult = tgtDbClient.queryDbaConstraints(constraintsQuery);
  	    List<DbaConstraintsViewRow> constraints = constraintsResult.getRows();
  	    Trace.out("queried 'not validated' constraints in target DB");
        // throw an exception if there are non-valid constraints
  	    if (constraints != null && !constraints.isEmpty()) {
  	    	Trace.out("found 'not validated' constraints in target DB");
  	    	// Builds one line per constraint in the form "<owner>.<table> : <constraint> :
  	    	// <validated state>". The whole text becomes the exception message.
  	    	StringBuilder sb = new StringBuilder();
  	    	for (DbaConstraintsViewRow constraint : constraints) {
  	    		sb.append(constraint.getOwner()+"."+constraint.getTableName()+" : ")
  	    		.append(constraint.getConstraintName()+" : ")
  	    		.append(constraint.getConstraintValidated().toString()).append("\n");
  	    	}
  	    	Trace.out("'not validated' constraints in target DB : %s", sb.toString());
  	    	// WorkflowException is not one of the types in the catch below, so it propagates as it
  	    	// is and the checkpoint stays at CKPTSTART.
  	    	throw new WorkflowException(new Exception(sb.toString()));
  	    } else {
  	    	Trace.out("validated constraints in target DB");
  	    }
    } catch (InvalidArgsException | DbClientException e) {
        Trace.out("failed to validate constraints in target DB : %s : %s", e.getClass().getName(), e.getMessage());
        throw new WorkflowException(e);
    }

    try {
    	ggHubClient = data.getGgClient();
		// Every GG hub request in this method goes through this deployment-scoped AdminServer.
		tgtAdminServer = new AdminServer(tgtDeploymentName);
	    // The request body is built before any hub call because the Replicat name comes out of it.
	    // That name is the group name, cut to at most five characters by getReplicatConfiguration.
	    CreateParallelReplicatDetails createRepRqBody = getParallelReplicatDetails(data);
	    replicatName = createRepRqBody.getConfig().getReplicat().getGroupName();
	    // The trail name comes from the first extract in the workflow data. It is saved with the
	    // Replicat so that rerun and update can hand it on.
	    String trailName = createRepRqBody.getSource().getName();
	    // check for whether replicat exists or not
	    boolean isCreateReplicat = false;
	    // Any exception from the status call counts as "does not exist", not only a not-found
	    // reply. A later create failure is then handled by the outer catch and finally blocks.
	    try {
	    	Trace.out("checking whether Replicat %s exists", replicatName);
			RetrieveReplicatStatusRequest repStatusRq = RetrieveReplicatStatusRequest.builder()
					.adminServer(tgtAdminServer)
					.processName(replicatName)
					.build();
			RetrieveReplicatStatusResponse repStatusRs = ggHubClient.retrieveReplicatStatus(repStatusRq);
			Trace.out("Replicat %s exists", replicatName);
			isCreateReplicat = false;
	    } catch (Exception getRepErr) {
			Trace.out("Replicat %s will be created", replicatName);
	    	isCreateReplicat = true;
	    }
	    
	    // Skipping the create when the status call succeeds lets execute be repeated after a
	    // partial failure without a duplicate-create call.
	    if (isCreateReplicat) {
		    CreateParallelReplicatRequest createRepRq = CreateParallelReplicatRequest.builder()
		    		.adminServer(tgtAdminServer)
		    		.processName(replicatName)
		    		.createParallelReplicatDetails(createRepRqBody)
		    		.build();
		    ggHubClient.createParallelReplicat(createRepRq);
				Trace.out("created Replicat %s", replicatName);
	    }
		if (progressListener != null) {
			MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg);
			progressListener.write(MessageBundle.getMessage(PrGgMsgID.CREATE_REPLICAT, false,
					new Object[]{replicatName}));
		}

    	// Copies the input and replaces only the Replicat list in the GG configuration with one
    	// entry (name and trail). This object is serialized into the checkpoint, and rerun and
    	// update read it back.
    	LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
    	.copy(data)
    	.goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
    			.copy(ggConfig)
    			.replicats(Arrays.asList(
    					LogicalZdmWorkflowData.GoldenGateConfiguration.Replicat.builder()
    					.name(replicatName)
    					.trailName(trailName)
    					.build()
    			))
    			.build())
    	.build();
    	
        // update job details
		String jobId = data.getRhpParameters().get(InternalParameter.JOB_ID.toString());
		// The job id comes from the RHP parameters. A null or non-numeric value makes
		// Integer.parseInt throw NumberFormatException, which the generic catch below turns into a
		// WorkflowException.
		JobSchedulerFactory jobFactory = null;
		JobScheduler curjob = null;
        try {
        	jobFactory = data.getJobFactory();
			curjob = jobFactory.fetchJob(Integer.parseInt(jobId));
		} catch (RepositoryException | EntityNotExistsException e) {
			// Repository errors are rewrapped with their message only, which drops the original
			// cause.
			throw new WorkflowException(e.getMessage());
		}
		// Stores the Replicat name on the job record before the checkpoint is marked successful.
		curjob.setReplicatName(replicatName);
		try {
			if (jobFactory != null && curjob != null)
				jobFactory.updateJob(curjob);
		} catch (RepositoryException e) {
			throw new WorkflowException(e.getMessage());
		}

  	    // Throw interrupted exception if phase is interrupted
		if (Thread.currentThread().isInterrupted()) {
			// The interrupt check comes before the success checkpoint, so an interrupted run is
			// never recorded as successful. The InterruptedException thrown next is mapped to
			// PhaseInterruptedException below.
			Trace.out("Phase was interrupted");
			throw new InterruptedException("");
		}
		if (progressListener != null) {
		  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
		  progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, new Object[]{getName()}));
		}
		// The property is written before the status, so a CKPTSUC status implies the saved data is
		// present. Rerun and update depend on that when they read it back.
		zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
		zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
		isSuccess = true;
        return newData;
        
    } catch (InvalidArgsException e) {
        // Builder validation errors from request construction end up here.
        Trace.out("failed to create GG replicat : %s : %s", e.getClass().getName(), e.getMessage());
        throw new WorkflowException(e);
    } catch (InterruptedException e) {
  	      Trace.out("creation of GG replicat was interrupted : %s : %s", e.getClass().getName(), e.getMessage());
  	      throw new PhaseInterruptedException(e);     
    } catch (Exception e) {
    	
		// If the interrupt flag is still set when some other exception arrives, the failure is
		// reported as a phase interruption rather than an ordinary error.
		if (Thread.currentThread().isInterrupted()) {
			Trace.out("Phase was interrupted");
			throw new PhaseInterruptedException(e);
		}

		Trace.out("failed to create GG replicat : %s : %s", e.getClass().getName(), e.getMessage());
        throw new WorkflowException(e);
    } finally {
    	// Runs on every exit except success once the group name is known, including failures after
    	// a successful create, such as a job update error. Report lines go to the progress
    	// listener. Hub or argument errors while fetching reports are only traced, so the original
    	// exception is still the one the caller sees.
    	if (!isSuccess && ggHubClient != null && tgtAdminServer != null && replicatName != null) {
    		try {
    	    	Trace.out("retrieving reports for Replicat %s", replicatName);
        		ListReportsRequest lsReportsRq = ListReportsRequest.builder()
        				.adminServer(tgtAdminServer)
        				.processName(replicatName)
        				.processType(ProcessType.REPLICAT)
        				.build();
				ListReportsResponse lsReportsRs = ggHubClient.getReports(lsReportsRq);
				Trace.out("retrieved reports for Replicat %s", replicatName);
				Reports reports = lsReportsRs.getResponse();
				// A null or empty report list writes nothing.
				if (reports.getItems() == null || reports.getItems().isEmpty()) {
					// no reports found
				} else {
					for (CollectionItem item : reports.getItems()) {
						String reportName = item.getName();
				    	Trace.out("retrieving report %s for Replicat %s", reportName, replicatName);
						RetrieveReportRequest getReportRq = RetrieveReportRequest.builder()
								.adminServer(tgtAdminServer)
								.processName(replicatName)
								.reportName(reportName)
								.processType(ProcessType.REPLICAT)
								.build();
						RetrieveReportResponse getReportRs = ggHubClient.getReport(getReportRq);
				    	Trace.out("retrieved report %s for Replicat %s", reportName, replicatName);
				    	// A report is written only when it has lines and a listener exists. Its
				    	// lines are joined with "\n" into a single write.
				    	Report report = getReportRs.getResponse();
						// print report
						if (report != null && report.getLines() != null && !report.getLines().isEmpty() &&
								progressListener != null) {
							// write report
							progressListener.write(
									Utils.strArrToString(
											report.getLines().toArray(new String[0]), "\n"));
						}
					}
				}
    		} catch (InvalidArgsException | GGHubClientException oggReportErr) {
		    	Trace.out("WARNING: could not get OGG reports : %s : %s", oggReportErr.getClass().getName(), oggReportErr.getMessage());
    		}
    	}
    }
  }
  
  /**
   * On a successful checkpoint, returns the current data with only the Replicat list taken from
   * the saved JSON. Otherwise it falls through to execute, which in that state does not call back
   * into rerun.
   */
  @Override
  public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
    if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
	    Trace.out("rerunning phase %s", getName());
	    if (progressListener != null) {
	    	MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
	    	progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, new Object[]{getName()}));
	    }
	    
        Map<String, String> rhpArguments = data.getRhpArguments();
        
	    try {
	    	
	    	String propval = zdmCheckpoint.getGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
	    	Trace.out("retrieved ckpt prop : %s", propval);
	    	// Uses the same JSON mapper as LogicalZdmWorkflowData.serialize in execute. Every
	    	// other field comes from the incoming data, so payload changes made since the first
	    	// run still apply.
	    	LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper()
	    			.readValue(propval, LogicalZdmWorkflowData.class);
	    	LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
		    	.copy(data)
		    	.goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
		    			.copy(data.getGoldenGateConfiguration())
		    			.replicats(savedData.getGoldenGateConfiguration().getReplicats())
		    			.build())
		    	.build();
	    	return newData;
	    } catch (JsonMappingException | JsonParseException e) {
	    	Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
	    	throw new WorkflowException(e);
		} catch (JsonProcessingException e) {
	    	Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
	    	throw new WorkflowException(e);
	    } catch (Exception e) {
	    	if (Thread.currentThread().isInterrupted()) {
				Trace.out("Phase was interrupted");
				throw new PhaseInterruptedException(e);
			}
			Trace.out("rerun failed: %s : %s", e.getClass().getName(), e.getMessage());
			throw new WorkflowException(e);
		}
    } else {
    	Trace.out("executing phase %s", getName());
        return execute(context, data);
    }
  }

  /**
   * Undo never completes normally: it traces and always throws an internal-error
   * WorkflowException.
   */
  @Override
  public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
    Trace.out("undoing phase %s", getName());
    
    throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-16");
  }
  
  /**
   * Reapplies Replicat settings for online logical migrations when the payload carries Replicat
   * settings. It relies on the checkpoint property written by a successful execute, and it returns
   * the input data without writing a new checkpoint.
   */
  @Override
  public LogicalZdmWorkflowData update(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
    ZdmPayload zdmPayload = data.getUserPayload();
    if (zdmPayload == null) {
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "UpdateGgReplicat-1");
    }

    boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
    if (!isOnlineLogical) {
    	return data;
    }
    
	// update Replicat only when Replicat settings are given
	if (zdmPayload.getGoldenGateSettings() == null ||
			zdmPayload.getGoldenGateSettings().getReplicat() == null) {
		return data;
	}
	
    Map<String, String> rhpArguments = data.getRhpArguments();
    if (rhpArguments == null) {
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "UpdateGgReplicat-2");
    }   
    
    // retrieve Replicat details from checkpoint property
    LogicalZdmWorkflowData savedData = null;
    // Builds the current data with the checkpointed GG configuration swapped in.
    // getReplicatConfiguration then reuses the saved Replicat name, unless the payload names one,
    // and takes every tuning value from the current payload.
    try {
      String propval = zdmCheckpoint.getGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
      Trace.out("retrieved ckpt prop : %s", propval);
      savedData = LogicalZdmWorkflowData.builder()
      .copy(data)
	    .goldenGateConfiguration(LogicalZdmWorkflowData.getDefaultJsonMapper()
	    		.readValue(propval, LogicalZdmWorkflowData.class)
	    		.getGoldenGateConfiguration())
	    .build();
    } catch (JsonProcessingException e) {
      throw new WorkflowException(e);
    }
	String ggHubUrl = null, tgtDeploymentName = null;
	LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = data.getGoldenGateConfiguration();
	if (zdmPayload.getGoldenGateHub() != null) {
		ggHubUrl = zdmPayload.getGoldenGateHub().getUrl();
		tgtDeploymentName = zdmPayload.getGoldenGateHub().getTargetDeploymentName();
	} else {
		ggHubUrl = ggConfig.getDeploymentUrl();
		tgtDeploymentName = ggConfig.getDeploymentName();
	}
	ggConfig.getAdminUser();
	// The first saved Replicat is the one addressed; a saved empty list makes get(0) throw
	// IndexOutOfBoundsException.
	LogicalZdmWorkflowData.GoldenGateConfiguration.Replicat savedReplicat = 
			savedData.getGoldenGateConfiguration().getReplicats().get(0);
	String replicatName = savedReplicat.getName();	    
    // create ogg rest client    
	GGHubClient ggHubClient = null;
	AdminServer tgtAdminServer = null;
	// Shared with the finally block. It decides whether a start is attempted after the update,
	// whatever the update's outcome.
	boolean isRestartReplicat = false;
		try {
			ggHubClient = data.getGgClient();
			tgtAdminServer = new AdminServer(tgtDeploymentName);
			
			// retrieve replicat status
	    	Trace.out("getting status of Replicat %s", replicatName);
			RetrieveReplicatStatusRequest repStatusRq = RetrieveReplicatStatusRequest.builder()
					.adminServer(tgtAdminServer)
					.processName(replicatName)
					.build();
			RetrieveReplicatStatusResponse repStatusRs = ggHubClient.retrieveReplicatStatus(repStatusRq);
			ReplicatStatusDetails repStatusDetails = repStatusRs.getResponse();
	    	Trace.out("Replicat process %s status : %s", replicatName, repStatusDetails.getStatus());
	    	boolean isGgRollback = false;
	    	MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg);
	    	if (progressListener != null) {
	    		progressListener.write(MessageBundle.getMessage(PrGgMsgID.REPLICAT_STATUS, false,
						new Object[]{replicatName, repStatusDetails.getStatus()}));
	    	}
	    	// A RUNNING or STARTING Replicat is stopped before the update and started again
	    	// afterwards.
	    	if (repStatusDetails.getStatus().equals(ReplicatStatusDetails.Status.RUNNING) ||
	    			repStatusDetails.getStatus().equals(ReplicatStatusDetails.Status.STARTING)) {
	    		isRestartReplicat = true;
			}
	    	// Once the ZDM_PREPARE_SWITCHOVER_APP phase has a successful checkpoint, the Replicat
	    	// is neither stopped nor restarted here, whatever its status.
	    	if (zdmCheckpoint.isGHCkptExists(Phase.ZDM_PREPARE_SWITCHOVER_APP.toString()) && 
	    			zdmCheckpoint.isGHCkptSuccess(Phase.ZDM_PREPARE_SWITCHOVER_APP.toString())) {
	    		isRestartReplicat = false;
	    	}
	    	if (isRestartReplicat) {
		    	// Delegates the stop to stopOggProcess from the base phase, passing isGgRollback
		    	// as false and using the listener held in the workflow data.
		    	stopOggProcess(replicatName, isGgRollback, isRestartReplicat, true, ggHubClient, tgtAdminServer, data.getProgressListener());
	    	}
	    	    		
			// Rebuilds the body from the saved configuration and then clears the checkpoint table.
			// The update request therefore carries everything from the create body except that
			// table.
			CreateParallelReplicatDetails updateRepRqBody = getParallelReplicatDetails(savedData);
			updateRepRqBody = CreateParallelReplicatDetails.builder()
					.copy(updateRepRqBody)
					.checkpoint(null)
					.build();
		    UpdateParallelReplicatRequest updateRepRq = UpdateParallelReplicatRequest.builder()
		    		.adminServer(tgtAdminServer)
		    		.processName(replicatName)
		    		.createParallelReplicatDetails(updateRepRqBody)
		    		.build();
		    ggHubClient.updateParallelReplicat(updateRepRq);
			Trace.out("updated Replicat %s", replicatName);
			
	    } catch (InvalidArgsException | GGHubClientException | RestClientException e) {
        	Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
        	throw new WorkflowException(e);
        } finally {
        	// restart replicat irrespective of whether update is successful or not
        	if (isRestartReplicat) {
        		try {
        			// retrieve replicat status
        	    	Trace.out("getting status of Replicat %s", replicatName);
        			RetrieveReplicatStatusRequest repStatusRq = RetrieveReplicatStatusRequest.builder()
        					.adminServer(tgtAdminServer)
        					.processName(replicatName)
        					.build();
        			RetrieveReplicatStatusResponse repStatusRs = ggHubClient.retrieveReplicatStatus(repStatusRq);
        			ReplicatStatusDetails repStatusDetails = repStatusRs.getResponse();
        	    	Trace.out("Replicat process %s status : %s", replicatName, repStatusDetails.getStatus());
        	    	if (!repStatusDetails.getStatus().equals(ReplicatStatusDetails.Status.RUNNING) &&
        	    			!repStatusDetails.getStatus().equals(ReplicatStatusDetails.Status.STARTING)) {
        	    		Trace.out("starting Replicat %s", replicatName);
        	    		ExecuteStartCommandDetails startRepRqBody = ExecuteStartCommandDetails.builder()
        	    				.processName(replicatName)
        	    				.processType(ExecuteCommandDetails.ProcessType.REPLICAT)
        	    				.build();
        	    		ExecuteStartCommandRequest startRepRq = ExecuteStartCommandRequest.builder()
        	    				.adminServer(tgtAdminServer)
        	    				.executeStartCommandDetails(startRepRqBody)
        	    				.build();
        	    		ggHubClient.executeStartCommand(startRepRq);
        	    		Trace.out("started Replicat %s", replicatName);										
        	    		MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg);
        				if (progressListener != null) {
        					progressListener.write(MessageBundle.getMessage(PrGgMsgID.START_REPLICAT, false,
        							new Object[]{replicatName}));
        				}
        	    	}
        		} catch (InvalidArgsException | GGHubClientException startErr) {
                	Trace.out("%s : %s", startErr.getClass().getName(), startErr.getMessage());
                	if (progressListener != null) {
                		progressListener.write(startErr.getMessage());
                	}
				}
	    	} // isRestartReplicat
        }
    // The input data is returned as it is; the saved checkpoint is not rewritten.
    return data;
  }
  
  /*
   * Create parallel replicat details
   */
  private CreateParallelReplicatDetails getParallelReplicatDetails(
		  LogicalZdmWorkflowData data) throws WorkflowException {
	  
	// The configuration is built first because its user-id alias is reused as the credentials of
	// the request. For example, domain D and alias A appear in both places.
	ReplicatConfiguration config = getReplicatConfiguration(data);
	String ckptTableName = data.getGoldenGateConfiguration().getTargetDbCheckpointTable();
	// Uses the first extract's trail; an empty extract list makes get(0) throw
	// IndexOutOfBoundsException.
	String trailName = data.getGoldenGateConfiguration().getExtracts().get(0).getTrailName();
	String dataHome = data.getGoldenGateConfiguration().getDataHome();

	// The mode defaults to NONINTEGRATED; only the ParallelIntegrated replication mode in the
	// payload switches it to INTEGRATED.
	CreateParallelReplicatDetails.Mode.Type replicationModeType = CreateParallelReplicatDetails.Mode.Type.NONINTEGRATED;
    ZdmPayload zdmPayload = data.getUserPayload();
    if (zdmPayload.getGoldenGateSettings() != null && 
    		ZdmPayload.GoldenGateSettings.ReplicationMode.ParallelIntegrated.equals(zdmPayload.getGoldenGateSettings().getReplicationMode())) {
    	replicationModeType = CreateParallelReplicatDetails.Mode.Type.INTEGRATED;
    }
    
	Connection connection = Connection.builder()
			.domain(config.getUserIdAlias().getDomain())
			.alias(config.getUserIdAlias().getAlias())
			.build();
	
	// Reading begins at sequence 0, offset 0 of the trail in the data home directory, and the mode
	// always has parallel set to true.
	return CreateParallelReplicatDetails.builder()
			.begin(CreateParallelReplicatDetails.Begin.builder()
					.offset(0)
					.sequence(0)
					.build())
			.checkpoint(CreateParallelReplicatDetails.Checkpoint.builder()
					.table(ckptTableName)
					.build())
			.config(config)
			.credentials(connection)
			.mode(CreateParallelReplicatDetails.Mode.builder()
					.parallel(true)
					.type(replicationModeType)
					.build())
			.source(CreateParallelReplicatDetails.Source.builder()
					.name(trailName)
					.path(dataHome)
					.build())
			.build();
  }
  
  /**
   * Merges defaults, payload overrides and source metadata into one Replicat configuration. The
   * name, parallelism, transaction splitting, DDL options and table maps all come from here.
   */
  private ReplicatConfiguration getReplicatConfiguration(LogicalZdmWorkflowData data) throws WorkflowException {
	ZdmPayload zdmPayload = data.getUserPayload();
	LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = data.getGoldenGateConfiguration();
	Map<String, String> rhpParameters = data.getRhpParameters();	
	
	// The target credential is used both for the configuration's userIdAlias and, through
	// getParallelReplicatDetails, for the request credentials.
	String tgtCredDomain = ggConfig.getTargetDbCredential().getDomain();
	String tgtCredAlias = ggConfig.getTargetDbCredential().getAlias();

	String srcPdbName = data.getSourceDatabase().getPdbName();
	String tgtPdbName = data.getTargetDatabase().getPdbName();
	
    // Only REMAP_SCHEMA entries are collected. If the same old schema appears twice, the later
    // entry wins, because HashMap.put replaces the earlier value.
    Map<String, String> remappedSchemas = new HashMap<String, String>();
    ZdmPayload.DatapumpSettings datapumpSettings = zdmPayload.getDatapumpSettings();
    if (datapumpSettings != null && datapumpSettings.getMetadataRemaps() != null) {
      for (ZdmPayload.DatapumpSettings.MetadataRemap metadataRemap : datapumpSettings.getMetadataRemaps()) {
        if (metadataRemap.getType() == ZdmPayload.DatapumpSettings.MetadataRemap.Type.REMAP_SCHEMA) {
        	remappedSchemas.put(metadataRemap.getOldValue(), metadataRemap.getNewValue());
        }
      }
    }
	List<ReplicatConfiguration.TableMap> tableMaps = new ArrayList<ReplicatConfiguration.TableMap>();
	Set<String> schemas = new HashSet<String>();
    // Adds one wildcard map per distinct owner, in first-seen order. For example, with remap HR to
    // HR2, owner HR maps srcPdb.HR.* to tgtPdb.HR2.*, while an unmapped owner keeps its own name.
    for (LogicalZdmWorkflowData.SourceDatabase.DatabaseObject table : data.getSourceDatabase().getDatabaseObjects()) {
    	if (!schemas.contains(table.getOwner())) {
    		tableMaps.add(ReplicatConfiguration.TableMap.builder()
					.sourceContainer(srcPdbName)
					.sourceSchema(table.getOwner())
					.sourceTable("*")
					.targetContainer(tgtPdbName)
					.targetSchema(remappedSchemas.getOrDefault(table.getOwner(), table.getOwner()))
					.targetTable("*")
					.build());
	    	schemas.add(table.getOwner());
    	}
    }
    String replicatName = null;
    // A saved Replicat name in the GG configuration is reused, so rerun and update address the
    // same process.
    if (ggConfig != null && ggConfig.getReplicats() != null && !ggConfig.getReplicats().isEmpty()) {
    	// reusing saved replicat name
    	replicatName = ggConfig.getReplicats().get(0).getName();
    } else {
		// "R" followed by 4 random digits or upper-case letters
		replicatName = "R" + new Random().ints(48, 91)
      			.filter(i -> (i <= 57 || i >= 65))
      			.limit(4)
      			.collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append)
      			.toString();
    }
    boolean isAdbTarget = data.getTargetDatabase().isAdb();
    // Defaults apply when the payload has no Replicat settings: High profile, map parallelism 5,
    // apply parallelism twice the CPU count (8 CPUs give 16), and a split size of 10000 records.
    ZdmPayload.GoldenGateSettings.Replicat.PerformanceProfile performanceProfile = ZdmPayload.GoldenGateSettings.Replicat.PerformanceProfile.High;
    Integer mapParallelism = 5;
  	Integer applyParallelism = 2 * data.getTargetDatabase().getCpuCount();
  	Trace.out("Replicat APPLY_PARALLELISM : %s", applyParallelism.toString());
  	Integer minApplyParallelism = null;
  	Integer maxApplyParallelism = null;
  	Long splitTransRecSize = 10000L;
  	
  	// overwrite parameters based on user specified configuration
    if (zdmPayload.getGoldenGateSettings() != null && zdmPayload.getGoldenGateSettings().getReplicat() != null) {
    	ZdmPayload.GoldenGateSettings.Replicat replicatDetails = zdmPayload.getGoldenGateSettings().getReplicat();
    	
    	replicatName = (replicatDetails.getName() != null && !replicatDetails.getName().trim().isEmpty()) ? 
    			replicatDetails.getName() :
    				replicatName;
    	
    	performanceProfile = (replicatDetails.getPerformanceProfile() != null) ? 
    			replicatDetails.getPerformanceProfile() : 
    				performanceProfile;
    	// overwrite parameters based on performance profile
		switch (performanceProfile) {
    	case High:
    	  	mapParallelism = 5;
    	  	applyParallelism = 2 * data.getTargetDatabase().getCpuCount();
	        break;
		case Low:
	  	  	mapParallelism = 4;
      	  	applyParallelism = data.getTargetDatabase().getCpuCount() > 1 ?
	  	  			data.getTargetDatabase().getCpuCount()/2 : 1;
	        break;
		default:
	    	throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "replicat-performanceProfile");
		}
    	
    	// overwrite map parallelism if specified
    	mapParallelism = (replicatDetails.getMapParallelism() != null && replicatDetails.getMapParallelism() > 0) ? 
    			replicatDetails.getMapParallelism() :
    				mapParallelism;
    			
  		// overwrite apply parallelism
    	// minApplyParallelism replaces the default applyParallelism
    	if (replicatDetails.getMinApplyParallelism() != null && replicatDetails.getMinApplyParallelism() > 0) {
    		minApplyParallelism = replicatDetails.getMinApplyParallelism();
    		applyParallelism = null;
    	}
    	
    	// maxApplyParallelism replaces the default applyParallelism
    	if (replicatDetails.getMaxApplyParallelism() != null && replicatDetails.getMaxApplyParallelism() > 0) {
    		maxApplyParallelism = replicatDetails.getMaxApplyParallelism();
    		applyParallelism = null;
    	}
    	
    	// applyParallelism takes precedence over minApplyParallelism and maxApplyParallelism
    	if (replicatDetails.getApplyParallelism() != null && replicatDetails.getApplyParallelism() > 0) {
    		applyParallelism = replicatDetails.getApplyParallelism();
    		minApplyParallelism = null;
    		maxApplyParallelism = null;
    	}
    	
    	// Only a positive split size replaces the default of 10000.
    	if (replicatDetails.getSplitTransRecs() != null && replicatDetails.getSplitTransRecs() > 0) {
    		splitTransRecSize = replicatDetails.getSplitTransRecs();
    	}
    }
    
    // ENABLE GG DDL REPLICATION, WHEN SRC APP HAS GG INTERNAL TABLES IN SRC
    boolean replicateDdl =  (zdmPayload.getGoldenGateSettings() != null && zdmPayload.getGoldenGateSettings().getReplicateDdl() != null) ? 
							    zdmPayload.getGoldenGateSettings().getReplicateDdl() :
							    			Boolean.FALSE;
	    	
    boolean isGgInternalTablesExist = 
					    		data.getSourceDatabase().getGgInternalSupportedObjects() != null && 
					    		!data.getSourceDatabase().getGgInternalSupportedObjects().isEmpty();
    
    ReplicatConfiguration.SplitTransRec splitTransParam = ReplicatConfiguration.SplitTransRec.builder()
    				.size(splitTransRecSize)
    				.build();

    // Transaction splitting is dropped only when apply parallelism is exactly 1, as with the Low
    // profile on a 1-CPU target. It is kept when apply parallelism is null because min or max
    // limits are in use.
    splitTransParam = (applyParallelism != null && applyParallelism == 1) ? null : splitTransParam;
    
    Trace.out("creating Replicat %s", replicatName);
    // Global temporary tables are captured only when DDL replication is on and the source has GG
    // internal objects; otherwise the field is left null. Null parallelism values leave their
    // parameters out.
    ReplicatConfiguration.Builder replicatConfigurationBuilder = ReplicatConfiguration.builder()
			.replicat(ReplicatConfiguration.Replicat.builder()
					// groupName is max 5 chars
					.groupName(replicatName.length() > 5 ? replicatName.substring(0, 5) : replicatName)
					.build())
			.userIdAlias(ReplicatConfiguration.UserIdAlias.builder()
					.domain(tgtCredDomain)
					.alias(tgtCredAlias)
					.build())
			.reportCount(ReplicatConfiguration.ReportCount.builder()
					.build())
			.mapParallelism(ReplicatConfiguration.MapParallelism.builder()
					.value(mapParallelism)
					.build())
			.applyParallelism(applyParallelism != null ? 
					ReplicatConfiguration.ApplyParallelism.builder()
					 .value(applyParallelism)
					 .build()
					: null)
			.minApplyParallelism(minApplyParallelism != null ? 
					ReplicatConfiguration.MinApplyParallelism.builder()
					 .value(minApplyParallelism)
					 .build()
					: null)
			.maxApplyParallelism(maxApplyParallelism != null ? 
					ReplicatConfiguration.MaxApplyParallelism.builder()
					 .value(maxApplyParallelism)
					 .build()
					: null)
			.batchSql(ReplicatConfiguration.BatchSql.builder()
					.build())
			.dbOptions(ReplicatConfiguration.DbOptions.builder()
					.enableInstantiationFiltering(true)
					.build())
					
			.splitTransRec(splitTransParam)
											
			.ddlOptions(ReplicatConfiguration.DdlOptions.builder()
					.report(ReplicatConfiguration.DdlOptions.Report.REPORT)
					.captureGlobalTempTable((replicateDdl && isGgInternalTablesExist) ? Boolean.TRUE : null)
					.build())
			.tableMaps(tableMaps);
			
    // The two options are exclusive: integrated mode may add a feature group, and every other mode
    // adds deferred referential constraints instead.
    if (zdmPayload.getGoldenGateSettings() != null &&
    		ZdmPayload.GoldenGateSettings.ReplicationMode.ParallelIntegrated.equals(zdmPayload.getGoldenGateSettings().getReplicationMode())) {
    	if (zdmPayload.getGoldenGateSettings().getFeatureGroup() != null) {
  			replicatConfigurationBuilder = replicatConfigurationBuilder.featureGroup(ReplicatConfiguration.FeatureGroup.builder()
    				.featureGroup(zdmPayload.getGoldenGateSettings().getFeatureGroup())
    				.build());
    	}
    } else {
    	replicatConfigurationBuilder = replicatConfigurationBuilder
    			.deferRefConst(ReplicatConfiguration.DefereRefConst.builder().build());
    }
    return replicatConfigurationBuilder.build();
  }

  /**
   * Leaves the name and both fields unset.
   */
  private CreateGgReplicatPhase() {}

  /**
   * Holds the optional listener and the checkpoint store and passes them to the private
   * constructor without validating either.
   */
  public static class Builder {
    private ProgressListener progressListener;
    private GHCheckPoints zdmCheckpoint;

    /**
     * Package-private, so callers outside the package use CreateGgReplicatPhase.builder().
     */
    Builder() {}

    public Builder progressListener(ProgressListener progressListener) {
      this.progressListener = progressListener;
      return this;
    }

    public Builder zdmCheckpoint(GHCheckPoints zdmCheckpoint) {
      this.zdmCheckpoint = zdmCheckpoint;
      return this;
    }

    public CreateGgReplicatPhase build() {
      return new CreateGgReplicatPhase(progressListener, zdmCheckpoint);
    }

    @Override
    public String toString() {
      // Prints both held values through their own toString, and null fields appear as "null".
      return "CreateGgReplicatPhase.Builder(progressListener=" + progressListener + ", zdmCheckpoint="
          + zdmCheckpoint + ")";
    }
  }
}
