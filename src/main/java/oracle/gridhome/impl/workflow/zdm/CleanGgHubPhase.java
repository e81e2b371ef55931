/*
 * Cleans up GoldenGate hub state at the end of an online logical migration, as a checkpointed
 * workflow phase created through its nested Builder. execute purges the first extract's trail
 * files and deletes stored database credential aliases when the payload names a hub. It then
 * removes the auto-start profile from the source admin server and, when the deployment differs,
 * from the target one, treating each cleanup failure as a warning. On success it stores a copy of
 * the workflow data as a checkpoint property and marks the checkpoint successful. rerun and abort
 * read that checkpoint to decide whether to skip or repeat the work, and undo always fails.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import jakarta.ws.rs.core.Response.Status;

import java.util.Arrays;
import java.util.Map;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.impl.workflow.zdm.LogicalZdmWorkflowData.GoldenGateConfiguration;
import oracle.gridhome.impl.workflow.zdm.LogicalZdmWorkflowData.GoldenGateConfiguration.DbCredential;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.Workflow.Context;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.ExecutePurgeTrailFilesCommandDetails;
import oracle.rhp.gghub.adminsrvr.requests.DeleteAliasRequest;
import oracle.rhp.gghub.adminsrvr.requests.DeleteAutoStartProfileRequest;
import oracle.rhp.gghub.adminsrvr.requests.ExecutePurgeTrailFilesCommandRequest;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.client.GGHubClientException;
import oracle.rhp.gghub.http.RestClientException;
import oracle.rhp.gghub.resources.PrGgMsgID;

/**
 * Implements the ZDM_CLEAN_GG_HUB phase; both constructors are private, so instances are created
 * through builder().
 */
public class CleanGgHubPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {
    /**
     * May be null; every write to it in this class is guarded by a null check.
     */
    private ProgressListener progressListener;
    /**
     * Must be set before execute, rerun or abort run, since each of them dereferences it without a
     * null check.
     */
    private GHCheckPoints zdmCheckpoint;
	
	/**
	 * Sets the inherited name to the phase constant, and getName returns it as the checkpoint key
	 * for all checkpoint calls.
	 */
	private CleanGgHubPhase(ProgressListener progressListener, GHCheckPoints zdmCheckpoint){
		this.name = Phase.ZDM_CLEAN_GG_HUB.toString();
        this.progressListener = progressListener;
        this.zdmCheckpoint = zdmCheckpoint;
	}

	/**
	 * Leaves the name and both fields null, so an instance made here could not run any phase
	 * method.
	 */
	private CleanGgHubPhase() {
	}
	
	@Override
    public String getName() throws WorkflowException {
        return this.name;
    }
	
	@Override
    public LogicalZdmWorkflowData execute(Context context, LogicalZdmWorkflowData data) throws WorkflowException {
    	final ZdmPayload zdmPayload = data.getUserPayload();
    	if (zdmPayload == null){
    		throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "CleanGgHub-1");
    	}
    	
		// Any migration type other than OnlineLogical returns the data unchanged, without touching
		// the checkpoint.
		final boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
		if(isOnlineLogical == false) {
			// just return data if NOT OnlineLogical
			return data;
		}
		else {
			// A successful checkpoint sends control to rerun, which skips the work; rerun calls
			// back into execute only when the checkpoint is not successful, so the two do not loop
			// while the checkpoint state is unchanged.
			if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())){
				Trace.out("rerunning phase %s", getName());		
				return rerun(context, data);
						
			}
			else{
				Trace.out("executing phase %s", getName());
				
				if (progressListener != null){
					MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
					progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_START, false, getName()));
				}
				
				try {
					// The start state is written before any hub call, so a run that stops partway
					// never reads as successful and is executed again next time.
					zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
				} catch (GHCommonException e) {
					throw new WorkflowException(e);
				}
				
				Map<String, String> rhpArguments = data.getRhpArguments();
				if (rhpArguments == null){
					throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "CleanGgHub-2");
				}
				
				final String ggHubUrl;
				final String srcDeploymentName;
				final String tgtDeploymentName;
				final GoldenGateConfiguration ggConfig = data.getGoldenGateConfiguration();
		    	// With a hub in the payload the source and target deployment names can differ;
		    	// without one, both come from the single configured deployment name, which later
		    	// keeps the target auto-start profile from being deleted twice.
		    	if (zdmPayload.getGoldenGateHub() != null){
		    		ggHubUrl = zdmPayload.getGoldenGateHub().getUrl();
		    		srcDeploymentName = zdmPayload.getGoldenGateHub().getSourceDeploymentName();
		    		tgtDeploymentName = zdmPayload.getGoldenGateHub().getTargetDeploymentName();
		    	} else {
		    		ggHubUrl = ggConfig.getDeploymentUrl();
		    		srcDeploymentName = ggConfig.getDeploymentName();
		    		tgtDeploymentName = ggConfig.getDeploymentName();
		    	}
		    	
		    	final String ggUserName = ggConfig.getAdminUser();

		    	GGHubClient ggHubClient = null;
		    	AdminServer tgtAdminServer = null;
		    	AdminServer srcAdminServer = null;

		    	String trailName = null;
		    	
		    	// The client comes from the workflow data and one admin server is built per
		    	// deployment name; a failure here aborts the phase, leaving the checkpoint in the
		    	// start state.
		    	try {
		    	    ggHubClient = data.getGgClient();
					tgtAdminServer = new AdminServer(tgtDeploymentName);
					srcAdminServer = new AdminServer(srcDeploymentName);
	
				} catch (InvalidArgsException | RestClientException e) {
					Trace.out("failed to instantiate GG hub client : %s : %s", e.getClass().getName(), e.getMessage());
					throw new WorkflowException(e);
				}

		    	try {
                    // Purge the trail files of the first extract
                    Trace.out("purging trail files ...");
                    // Only the first extract's trail is purged; an empty extract list throws here,
                    // before trailName is set.
                    trailName = data.getGoldenGateConfiguration().getExtracts().get(0).getTrailName();

                    String extractName = data.getGoldenGateConfiguration().getExtracts().get(0).getName();

                    ExecutePurgeTrailFilesCommandDetails.Trail trail =
                            ExecutePurgeTrailFilesCommandDetails.Trail.builder()
                                    .name(trailName)
                                    .path(ggConfig.getDataHome())
                                    .build();

                    // Keeping a minimum of 0 files asks the hub to purge every file of that trail.
                    ExecutePurgeTrailFilesCommandDetails.Keep keep =
                            ExecutePurgeTrailFilesCommandDetails.Keep.builder()
                                    .type(ExecutePurgeTrailFilesCommandDetails.Keep.Type.MIN)
                                    .value(0)
                                    .units(ExecutePurgeTrailFilesCommandDetails.Keep.Units.FILES)
                                    .build();

                    ExecutePurgeTrailFilesCommandDetails body =
                            ExecutePurgeTrailFilesCommandDetails.builder()
                                    .trails(Arrays.asList(trail))
                                    .keep(Arrays.asList(keep))
                                    .build();

                    ExecutePurgeTrailFilesCommandRequest extrq =
                            ExecutePurgeTrailFilesCommandRequest.builder()
                                    .adminServer(srcAdminServer)
                                    .executePurgeTrailFilesCommandDetails(body)
                                    .build();

                    ggHubClient.executePurgeTrailFilesCommand(extrq);
                    Trace.out("purged trail files");
                    if (progressListener != null) {
                        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg);
                        progressListener.write(MessageBundle.getMessage(PrGgMsgID.PURGED_TRAILS, false, extractName));
                    }
                } catch (Exception e) {
		    	    if(trailName != null) {
                        Trace.out("WARNING: failed to purge trail files : %s : %s", e.getClass().getName(), e.getMessage());
                        if (progressListener != null) { progressListener.write(e.getMessage()); }
                    }
                }

		    	// Credential aliases are deleted only when the payload names a hub; each of the
		    	// three deletions has its own try, so one failure does not stop the others.
		    	if(zdmPayload.getGoldenGateHub() != null) {
					try {
		                DbCredential tgtDbCredential = data.getGoldenGateConfiguration().getTargetDbCredential();
		                if (tgtDbCredential != null) {
							Trace.out("deleting target db credential");
							ggHubClient.deleteAlias(DeleteAliasRequest.builder().adminServer(tgtAdminServer)
									.alias(tgtDbCredential.getAlias()).domain(tgtDbCredential.getDomain()).build());
						}
					}
					catch (InvalidArgsException | GGHubClientException e1) {
						// A message containing the text of the 404 status code, for example "404
						// Not Found", is taken as the alias already being gone and is not
						// reported.
						if(e1.getMessage().contains(Integer.toString(Status.NOT_FOUND.getStatusCode())) == false) {
							Trace.out("WARNING: failed to delete credential : %s : %s", e1.getClass().getName(), e1.getMessage());
							if (progressListener != null) { progressListener.write(e1.getMessage()); }
						}
					}

					try {
		                DbCredential srcDbCredential = data.getGoldenGateConfiguration().getSourceDbCredential();
		                if (srcDbCredential != null) {
							Trace.out("deleting source db credential");
							ggHubClient.deleteAlias(DeleteAliasRequest.builder().adminServer(srcAdminServer)
									.alias(srcDbCredential.getAlias()).domain(srcDbCredential.getDomain()).build());
						}
					}
					catch (InvalidArgsException | GGHubClientException e1) {
						if(e1.getMessage().contains(Integer.toString(Status.NOT_FOUND.getStatusCode())) == false) {
							Trace.out("WARNING: failed to delete credential : %s : %s", e1.getClass().getName(), e1.getMessage());
							if (progressListener != null) { progressListener.write(e1.getMessage()); }
						}
					}

					try {
		                // The source CDB alias is deleted on the source admin server, the same
		                // server used for the source database alias.
		                DbCredential srcCdbCredential = data.getGoldenGateConfiguration().getSourceCdbCredential();
		                if (srcCdbCredential != null) {
							Trace.out("deleting source cdb credential");
							ggHubClient.deleteAlias(DeleteAliasRequest.builder().adminServer(srcAdminServer)
									.alias(srcCdbCredential.getAlias()).domain(srcCdbCredential.getDomain()).build());
		                }
		            }
					catch (InvalidArgsException | GGHubClientException e1) {
						if(e1.getMessage().contains(Integer.toString(Status.NOT_FOUND.getStatusCode())) == false) {
							Trace.out("WARNING: failed to delete credential : %s : %s", e1.getClass().getName(), e1.getMessage());
							if (progressListener != null) { progressListener.write(e1.getMessage()); }
						}
					}
				}

		    	//remove auto-start profile
				try {
					// Deletion of the auto-start profile on the source server happens whenever a
					// profile name is set; failures other than not-found are traced but, unlike
					// the credential failures, not written to the progress listener.
					String autoStartProfileName = data.getGoldenGateConfiguration().getAutoStartProfileName();
					if(autoStartProfileName != null) {
						ggHubClient.deleteAutoStartProfile( DeleteAutoStartProfileRequest.builder().
							adminServer(srcAdminServer).
							profileName(autoStartProfileName).
							build());
					}
				}
				catch (InvalidArgsException | GGHubClientException e) {
					if(e.getMessage().contains(Integer.toString(Status.NOT_FOUND.getStatusCode())) == false) {
						Trace.out("WARNING: failed to delete auto-start profile : %s : %s", e.getClass().getName(), e.getMessage());
					}
				}

				try {
					String autoStartProfileName = data.getGoldenGateConfiguration().getAutoStartProfileName();
					// Skipped when the source and target names are equal, since the source
					// deletion above already covered that server; for example a payload without a
					// hub always yields equal names.
					if(autoStartProfileName != null && srcDeploymentName.equals(tgtDeploymentName) == false) {
						ggHubClient.deleteAutoStartProfile(DeleteAutoStartProfileRequest.builder().
								adminServer(tgtAdminServer).
								profileName(autoStartProfileName).
								build());
					}
				}
				catch (InvalidArgsException | GGHubClientException e) {
					if(e.getMessage().contains(Integer.toString(Status.NOT_FOUND.getStatusCode())) == false) {
						Trace.out("WARNING: failed to delete auto-start profile : %s : %s", e.getClass().getName(), e.getMessage());
					}
				}

		    	// Builds a new data object from a copy of the incoming data and a copy of its
		    	// GoldenGate configuration; this object is both stored and returned.
		    	LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().
		    			copy(data).
		    			goldenGateConfiguration(GoldenGateConfiguration.builder().copy(data.getGoldenGateConfiguration()).build()).
		    			build();
		    	
		    	if (progressListener != null){
					MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
					progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, getName()));
				}

				try {
					// The property is written before the status, so a failed write throws before
					// the checkpoint can read as successful without stored data.
					zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
					zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
				} catch (GHCommonException | WorkflowException e) {
					Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());
					throw new WorkflowException(e);
				}
				
				return newData;
			}	
    	}

    }
	
	@Override
    public LogicalZdmWorkflowData rerun(Context context, LogicalZdmWorkflowData data) throws WorkflowException {		
		// Skipping applies only when the checkpoint both exists and succeeded; otherwise the whole
		// phase runs through execute.
		if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())){
			Trace.out("rerunning phase %s", getName());
			if (progressListener != null){
				MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
				progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, getName()));
			}

			Map<String, String> rhpArguments = data.getRhpArguments();
			try {
		    	String propval = zdmCheckpoint.getGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
		    	Trace.out("retrieved ckpt prop : %s", propval);
		    	// The stored JSON is parsed so that malformed checkpoint data fails the rerun with
		    	// a WorkflowException; the returned data is built from the incoming data.
		    	LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval, LogicalZdmWorkflowData.class);	
		    	LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(data).build();
		    	return newData;
			} catch (JsonMappingException | JsonParseException e) {
				Trace.out("rerun failed : %s : %s",e.getClass().getName(), e.getMessage());
				throw new WorkflowException(e);
			} catch (JsonProcessingException e) {
				Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
				throw new WorkflowException(e);
			} 
		    	
		}
		else{
			Trace.out("executing phase %s", getName());
			return execute(context, data);
		}
    }
	
	@Override
    public LogicalZdmWorkflowData undo(Context context, LogicalZdmWorkflowData data) throws WorkflowException {
		Trace.out("undoing phase %s", getName());
		// Undo always throws, so this phase cannot be rolled back through the workflow.
		throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-25");	
	}
	
	/**
	 * The only way to create an instance; both settings default to null if not given.
	 */
	public static Builder builder() {
        return new Builder();
	}
	
	public static class Builder {
        private ProgressListener progressListener;
        private GHCheckPoints zdmCheckpoint;

        Builder() {
        }

        public Builder progressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public Builder zdmCheckpoint(GHCheckPoints checkpoint) {
            this.zdmCheckpoint = checkpoint;
            return this;
        }
 
        /**
         * Passes the collected listener and checkpoint store to the private constructor; build
         * does not check either for null.
         */
        public CleanGgHubPhase build() {
            return new CleanGgHubPhase(progressListener, zdmCheckpoint);
        }

        @Override
        public String toString() {
            return "CleanGgHubPhase.Builder(progressListener=" + this.progressListener + ", zdmCheckpoint=" + this.zdmCheckpoint + ")";
        }
    }
	
    @Override
    public LogicalZdmWorkflowData abort(Context context, LogicalZdmWorkflowData data) throws WorkflowException {
    	// When the phase has not yet succeeded, abort runs the full cleanup through execute and
    	// returns its result on success.
    	if (!( zdmCheckpoint.isGHCkptExists(getName())
        		         && zdmCheckpoint.isGHCkptSuccess(getName()) ) ) {
    		Trace.out("removing creds stored in GG adminsrvr");
        	try {
    			return execute(context, data);
            } catch (Exception e) { 
                Trace.out("abort cleanup failed : %s : %s", e.getClass().getName(), e.getMessage());
                if (progressListener != null) { progressListener.write(e.getMessage()); }
            }
    	}
    	// Reached when the checkpoint already succeeded or the cleanup threw; it passes the
    	// inherited phase name and the incoming data to the base class.
    	return getChkptDatapumpWorkflowData(name, data);
    }
}
