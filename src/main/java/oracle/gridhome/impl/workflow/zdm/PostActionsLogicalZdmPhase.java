/*
 * Runs the post-actions phase of a logical migration workflow, which removes the target-side
 * objects the migration created before the shared cleanup step runs. `execute` reads the payload
 * and the datapump configuration from the workflow data, then drops one of two sets of objects. On
 * the database-link transfer path it drops link and OCI credentials, an auth token and a new link;
 * otherwise it drops a new import directory object on a non-ADB target. Each drop logs its failure
 * as a trace warning and moves on. Checkpoint state decides between `execute` and `rerun`, and a
 * finished run stores the serialized workflow data as a checkpoint property.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.util.Map;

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
import oracle.gridhome.zdmagent.model.BaseDatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.DropDirectoryObjectDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.requests.DropDirectoryObjectRequest;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.database.procedures.oracle.DropAdbCredentialProcedure;
import oracle.rhp.database.procedures.oracle.DropAdbDatabaseLinkProcedure;
import oracle.rhp.database.procedures.oracle.DropDbCredentialProcedure;
import oracle.rhp.database.statements.oracle.DropDbLinkStatement;
import oracle.rhp.oci.casper.Bucket;
import oracle.rhp.oci.common.OciIdentityException;
import oracle.rhp.oci.common.OciUser;
import oracle.rhp.oci.database.Database;

/**
 * Performs post-phase actions
 *
 * The current design uses the following custom ckpt properties to store important info
 *
 *    LOGICAL_ZDM_WORKFLOW_DATA
 *
 */
@SuppressWarnings("unchecked")
public class PostActionsLogicalZdmPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData>
{
	/**
	 * Set from the builder, then replaced by `setData` at the start of every `execute` and
	 * `rerun`, so the workflow data's values win; null means progress messages are skipped.
	 */
	private ProgressListener				progressListener;
	/**
	 * Checkpoint store keyed by this phase's name; it holds the start and success states and the
	 * `LOGICAL_ZDM_WORKFLOW_DATA` property.
	 */
	private GHCheckPoints					zdmCheckpoint;

	private PostActionsLogicalZdmPhase(final ProgressListener progressListener, final GHCheckPoints zdmCheckpoint)
	{
		super();
		// The phase name is the key for every checkpoint status and property call in this class.
		this.name 				   = Phase.ZDM_POST_ACTIONS.toString();
		this.progressListener      = progressListener;
		this.zdmCheckpoint         = zdmCheckpoint;
	}
	
	@Override
	public String getName() throws WorkflowException 
	{
		return this.name;
	}

	/**
	 * Must run before any checkpoint access, because the checkpoint from the data can differ from
	 * the one given to the builder.
	 */
	private void setData(final LogicalZdmWorkflowData data)
	{
		this.progressListener      		= data.getProgressListener();
		this.zdmCheckpoint         		= data.getCheckpoint();
	}

	@Override
	public LogicalZdmWorkflowData execute(final Workflow.Context context, final LogicalZdmWorkflowData data) throws WorkflowException 
	{
		// Refresh the listener and checkpoint before the checkpoint is read just below.
		setData(data);

		ZdmPayload zdmPayload = data.getUserPayload();
		// A missing payload stops the phase before any checkpoint is written.
		if (zdmPayload == null)
		{
			throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "PostActions-1");
		}
		// get input needed

		boolean isOnlineLogicalMigration = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
		boolean isAdb                    = data.getTargetDatabase().isAdb();
		// The OCI user is fetched up front and is used only to delete a new auth token on the ADB
		// database-link path.
		OciUser ociUser			  		 = this.getOciUser(data);

		// A phase already marked successful is not redone; `rerun` sees the same success state and
		// returns without calling back into `execute`, so the two methods do not loop.
		if (this.zdmCheckpoint.isGHCkptExists(this.getName()) && this.zdmCheckpoint.isGHCkptSuccess(this.getName()))
		{
			Trace.out("rerunning phase %s", this.getName());
			return this.rerun(context, data);
		} 
		else
		{
			Trace.out("executing phase %s", this.getName());
		}

		if (this.progressListener != null)
		{
			this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_START, false, this.getName()));
		}
		try
		{
			// Marked as started before any drop, so an interrupted run is not treated as
			// successful and will execute again.
			this.zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSTART);
		} 
		catch (GHCommonException e)
		{
			throw new WorkflowException(e);
		}
		Map<String, String> rhpArguments = data.getRhpArguments();
		if (rhpArguments == null)
		{
			throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "PostActions-2");
		}

		ZdmPayload.DataTransferMediumLogical medium = zdmPayload.getDataTransferMedium();

		Trace.out("Transfer Medium to be used :" + medium.toString());
		boolean useDbLink = ZdmPayload.DataTransferMediumLogical.DBLINK.equals(medium);

		// With no datapump configuration, every value below stays null or false. That turns off
		// each drop: no link credential, auth token, OCI credential, link or directory object is
		// removed.
		boolean skip = data.getDatapumpConfiguration() == null;
		String dblinkName = skip ? null : data.getDatapumpConfiguration().getDbLinkName();
		boolean newDblink = skip ? false : data.getDatapumpConfiguration().isNewDbLink();

		// adb db link credential
		String dblinkCredName = skip ? null : data.getDatapumpConfiguration().getAdbDbLinkCredential();

		String ociCredName = skip ? null : data.getDatapumpConfiguration().getAdbOciCredential();
			
		boolean isNewAuthToken = skip ? false : data.getDatapumpConfiguration().isNewAuthToken();
		String authTokenId     = skip ? null  : data.getAuthTokenId();

		boolean isNewDirObj = skip ? false : data.getDatapumpConfiguration().isNewImportDirectoryObject();

		LogicalZdmWorkflowData.DatapumpConfiguration.DirectoryObject importDirectory = skip ? null : data.getDatapumpConfiguration().getImportDirectoryObject();

		ZdmPayload.DatapumpSettings.ObjectStoreBucket dataBucketInfo= null;
		ZdmPayload.DatapumpSettings datapumpSettings = zdmPayload.getDatapumpSettings();
		if (datapumpSettings != null) dataBucketInfo= datapumpSettings.getDataBucket();

		Database.DbSystemType dbSystemType = data.getTargetDatabase().getDatabaseSystemType();
		// Serverless ADB (ADWS or ATPS) drops credentials and links through the ADB procedures;
		// other targets use the plain credential procedure and the DROP DATABASE LINK statement.
		boolean isServerless = Database.DbSystemType.ADWS.equals(dbSystemType) || Database.DbSystemType.ATPS.equals(dbSystemType); 
		
		ZdmPayload.TargetDatabaseConnectionDetails tcd = zdmPayload.getTargetDatabase().getConnectionDetails();
		OracleDbClient tgtAdminClient = this.getTargetClient(data);
		// Connection details for the ZDM agent are built from the payload's host, port and service
		// plus the workflow's admin user. TLS and proxy details are copied only when the payload
		// has them, otherwise they are left null. They are used only in the directory object
		// branch.
		DatabaseConnectionDetails tcd2 = BaseDatabaseConnectionDetails.builder()
			.host(tcd.getHost())
			.port(tcd.getPort())
			.serviceName(tcd.getServiceName())
			.username(data.getTargetDatabase().getAdminUser().getUsername())
			.password(data.getTargetDatabase().getAdminUser().getPassword())
			.tlsDetails(tcd.getTlsDetails()!=null ? BaseDatabaseConnectionDetails.TlsDetails.builder()
					.distinguishedName(tcd.getTlsDetails().getDistinguishedName())
					.credentialsLocation(tcd.getTlsDetails().getCredentialsLocation())
					.build() : null)

			.proxyDetails(tcd.getProxyDetails() != null ? BaseDatabaseConnectionDetails.ProxyDetails.builder()
					.hostname(tcd.getProxyDetails().getHostname())
					.port(tcd.getProxyDetails().getPort())
					.build() : null)
			.build();	
		
		// Only the database-link medium drops credentials, tokens and links; any other medium
		// falls through to the directory object branch.
		if (useDbLink)
		{
			try
			{
				// The link credential is dropped only on an ADB target whose configuration names
				// one.
				if (isAdb && dblinkCredName != null)
				{
					Trace.out("removing credential object for DB link : %s", dblinkCredName);
					if (isServerless)
					{
						Trace.out("ADB-S: using DBMS_CLOUD.DROP_CREDENTIAL");
						tgtAdminClient.dropAdbCredential(DropAdbCredentialProcedure.builder().credentialName(dblinkCredName).build());
					}
					else
					{
						Trace.out("not ADB-S: DBMS_CREDENTIAL.DROP_CREDENTIAL");
						tgtAdminClient.dropDbCredential(DropDbCredentialProcedure.builder().credentialName(dblinkCredName).build());
					}
					if (this.progressListener != null)
					{
						this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_DROP_CRED, false, dblinkCredName));
					}
				}
			}
			catch(DbClientException | InvalidArgsException e)
			{
				Trace.out("WARNING: %s: %s", e.getClass().getName(), e.getMessage());
			}

			// The data bucket is looked up only when the payload names one; with no bucket, the
			// auth token and OCI credential are left in place.
			Bucket dataBucket = dataBucketInfo != null ? this.getDataBucket(data) : null;
			if (isAdb && dataBucket != null)
			{
				Trace.out("ADB: removing OCI credential object");
				// Only a token this migration created is deleted; `authTokenId` comes from the
				// workflow data rather than the datapump configuration.
				if (isNewAuthToken)
				{
					Trace.out("ADB: removing OCI auth token %s", authTokenId);
					try
					{
						ociUser.deleteAuthToken(authTokenId);
						Trace.out("ADB: deleted auth token %s", authTokenId);
					}
					catch(OciIdentityException | InvalidArgsException e)
					{
						Trace.out("WARNING: failed to delete auth token : %s : %s", e.getClass().getName(), e.getMessage());
					}
				}
				if (ociCredName != null)
				{
					try
					{
						Trace.out("ADB: removing credential object : %s", ociCredName);
						if (isServerless)
						{
							Trace.out("ADB-S: using DBMS_CLOUD.DROP_CREDENTIAL");
							tgtAdminClient.dropAdbCredential(DropAdbCredentialProcedure.builder().credentialName(ociCredName).build());
						}
						else
						{
							Trace.out("ADB-D: DBMS_CREDENTIAL.DROP_CREDENTIAL");
							tgtAdminClient.dropDbCredential(DropDbCredentialProcedure.builder().credentialName(ociCredName).build());
						}
						if (this.progressListener != null)
						{
							this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_DROP_CRED, false, ociCredName));
						}
					}
					catch(InvalidArgsException | DbClientException e)
					{
						Trace.out("WARNING: ADB DROP_CREDENTIAL failed : %s : %s", e.getClass().getName(), e.getMessage());
					}
				}
			}
			
			// A null link name skips this block. A link that existed before the migration
			// (`newDblink` false) is neither dropped nor reported.
			if (dblinkName != null) try
			{
				if (newDblink && isServerless)
				{
					Trace.out("ADB-S: removing database link");
					tgtAdminClient.dropAdbDatabaseLink(DropAdbDatabaseLinkProcedure.builder().dbLinkName(dblinkName).build());
				}
				else if (newDblink)
				{
					Trace.out("not ADB-S: removing new database link");
					tgtAdminClient.dropDbLink(DropDbLinkStatement.builder().dbLink(DropDbLinkStatement.DbLink.builder().globalName(dblinkName).build()).build());

				}	
				if (this.progressListener != null && newDblink)
				{
					this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_DROP_DBLINK, false, dblinkName));
				}
			}
			catch(DbClientException | InvalidArgsException e)
			{
				Trace.out("WARNING: %s: %s", e.getClass().getName(), e.getMessage());
			}
		}
		else if (!isAdb && isNewDirObj)
		{
			// drop the directory object
			ZdmAgent zdmAgent = data.getTgtZdmAgent();

			Trace.out("removing directory object in target database");
			try
			{
				zdmAgent.dropDirectoryObject(DropDirectoryObjectRequest.builder().body(DropDirectoryObjectDetails.builder()
						.connectionDetails(tcd2)
						.directoryName(importDirectory.getName())
						.build())
						.build());
				if (this.progressListener != null)
				{
					this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_DROP_DIR, false, importDirectory.getName()));
				}
			}
			catch(InvalidArgsException | ZdmAgentException e)
			{
				Trace.out("directory object removal warning : %s : %s", e.getClass().getName(), e.getMessage());
			}
		}
		// Cleanup runs after every drop attempt, whatever their outcomes, because drop failures
		// never leave this method.
		this.cleanup(data, false, this.name);

		if (this.progressListener != null) 
		{
			this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, this.getName()));
		}

		try
		{
			// The property is written before the success status, so a checkpoint marked successful
			// always has workflow data for `rerun` to read.
			this.zdmCheckpoint.setGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA", data.serialize());
			this.zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSUC);
			return data;
		}
		catch(GHCommonException | WorkflowException e)
		{
			Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new WorkflowException(e);
		}
	}

	/**
	 * In this method, we don't need to do any actual work because the phase has already completed
	 * according to the workflow checkpoint.
	 */
	@Override
	public LogicalZdmWorkflowData rerun(final Workflow.Context context, final LogicalZdmWorkflowData data) throws WorkflowException 
	{
		// Refreshes the fields before the checkpoint check, as `execute` does.
		setData(data);
		if (this.zdmCheckpoint.isGHCkptExists(this.getName()) && this.zdmCheckpoint.isGHCkptSuccess(this.getName()))
		{
			Trace.out("rerunning phase %s", this.getName());

			if (this.progressListener != null) 
			{
				this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, getName()));
			}
			Map<String, String> rhpArguments = data.getRhpArguments();
			try
			{
				// The stored JSON must parse as workflow data; if it does not, the rerun fails
				// with a WorkflowException instead of skipping quietly.
				String propval = this.zdmCheckpoint.getGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
				Trace.out("retrieved ckpt prop : %s", propval);
				LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval, LogicalZdmWorkflowData.class);

				// The returned data is a copy built from the incoming data, so later phases get
				// the caller's current values.
				LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(data).build();
				
				return newData;
			}
			catch(JsonMappingException | JsonParseException e)
			{
				Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
				throw new WorkflowException(e);
			}
			catch(JsonProcessingException e)
			{
				Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
				throw new WorkflowException(e);
			}
		}
		else
		{
			Trace.out("executing phase %s", this.getName());
		}

		// Without a success checkpoint the phase runs in full; `execute` then checks the same
		// state and does not call back here.
		return this.execute(context, data);
	}

	/**
	 * The phase has no undo step; every call fails with an internal error.
	 */
	@Override
	public LogicalZdmWorkflowData undo(final Workflow.Context context, final LogicalZdmWorkflowData data) throws WorkflowException 
	{
		Trace.out("undoing phase %s", this.getName());
		throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-26");
	}

	//
	//--------------- private
	//

	private PostActionsLogicalZdmPhase()
	{

	}

	/**
	 * Holds the listener and checkpoint until `build`; either may be left null because `setData`
	 * overwrites both when the phase runs.
	 */
	public static class Builder 
	{
	    private ProgressListener progressListener;
	    private GHCheckPoints zdmCheckpoint;
	    /**
	     * Package-private, so code outside this package goes through the static `builder()`
	     * method.
	     */
	    Builder() {
	    }
	    public PostActionsLogicalZdmPhase.Builder progressListener(final ProgressListener progressListener) {
	      this.progressListener = progressListener;
	      return this;
	    }
	    public PostActionsLogicalZdmPhase.Builder zdmCheckpoint(final GHCheckPoints zdmCheckpoint) {
	      this.zdmCheckpoint = zdmCheckpoint;
	      return this;
	    }
	    public PostActionsLogicalZdmPhase build() {
	      // Uses the private constructor, which sets the phase name along with the two fields.
	      return new PostActionsLogicalZdmPhase(this.progressListener, this.zdmCheckpoint);
	    }
	    public String toString() {
	      return "PostActionsLogicalZdmPhase.Builder(progressListener=" + this.progressListener + ", zdmCheckpoint=" + this.zdmCheckpoint + ")";
	    }
	}

	public static PostActionsLogicalZdmPhase.Builder builder()
	{
		return new PostActionsLogicalZdmPhase.Builder();
	}

}
