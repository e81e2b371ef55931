/*
 * Schedules a batch of child jobs in parallel, one per action parameter set, and records each
 * job's id or failure under a caller-supplied key. scheduleJobs wraps each entry in an
 * RHPActionCommand, hands the array to the inherited parallelSchedule, then copies exceptions into
 * errMap and parses job ids into jobsMap. When a command runs, it picks a verb and a key from its
 * collection action type. It may call setConnectionDetails to fill in the target node and REST
 * auth arguments from the repository site, and then it schedules the job. The input lists are read
 * by the same index, so actions, keys and additionalActionDetails must line up with actionParams.
 */
package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.apis.actions.RHPActionException;
import oracle.cluster.gridhome.apis.actions.collection.ClusterTarget;
import oracle.cluster.gridhome.apis.actions.collection.Target;
import oracle.cluster.gridhome.apis.actions.job.Job;
import oracle.cluster.gridhome.apis.actions.job.JobException;
import oracle.cluster.impl.gridhome.apis.actions.RHPActionParams;
import oracle.cluster.impl.gridhome.apis.actions.RHPActions;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.ConcurrencyException;
import oracle.cluster.util.ConcurrencyTimeoutException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.repository.DatabaseFactory;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class CollectionParallelJobSchedulerImpl extends ParallelJobSchedulerImpl{
	/**
	 * Keys looked up in each per-action details map; TARGET_IDS may hold a comma-separated list.
	 */
	private static final String TARGET_TYPE = "TARGET_TYPE";
	private static final String TARGET_IDS = "TARGET_IDS";
	private static final String ACTION_TYPE = "ACTION_TYPE";
	/**
	 * Timeout handed to parallelSchedule for the whole batch.
	 */
	private static final int TIMEOUT = 3600;
	
	CollectionParallelJobSchedulerImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl,
			String params, String args) throws OperationException {
		super(ghOpCommImpl,msgBndl,params,args);
	}
	
	/**
	 * actions and keys need at least actionParams.size() entries. additionalActionDetails may be
	 * null or shorter, and the missing slots get an empty map. An absent or unknown ACTION_TYPE
	 * makes valueOf throw before any job is scheduled.
	 */
	public void scheduleJobs(List<RHPActions> actions, List<RHPActionParams> actionParams, List<String> keys, 
									List<Map<String,String>> additionalActionDetails,
									ConcurrentHashMap<String,Integer> jobsMap, ConcurrentHashMap<Object, Exception> errMap) 
	                        throws OperationException {
		Command[] cmdArr = new RHPActionCommand[actionParams.size()];
		// keyArr[i] is paired with cmdArr[i] by position, so the caller's key i names the outcome
		// of action i.
		String[] keyArr = new String[actionParams.size()];
		Map <String,CommandResult> errorMap = new HashMap();
		Map<String,CommandResult> resultMap = new HashMap();		
		for (int i=0; i<actionParams.size(); i++) {
			RHPActions action = actions.get(i);
			Map<String,String>  addionalDetails = additionalActionDetails != null && additionalActionDetails.size() > i? additionalActionDetails.get(i):new HashMap<String,String>();
			GHOperationType.COLLECTION_ACTION actionType = GHOperationType.COLLECTION_ACTION.valueOf(addionalDetails.get(ACTION_TYPE));
			RHPActionCommand rhpActionCmd = new RHPActionCommand(action,actionParams.get(i),actionType, addionalDetails);
			cmdArr[i]=rhpActionCmd;
			keyArr[i]=keys.get(i);
		}		
        try {
        	Trace.out("Scheuling jobs in parallel");
			// Only scheduling-layer failures abort the whole call. A single command that fails
			// returns false with its exception stored in its result, and it ends up in errMap
			// instead.
			parallelSchedule(cmdArr, TIMEOUT, keyArr, resultMap, errorMap);
		} catch (ConcurrencyException | ConcurrencyTimeoutException e) {
			Trace.out("failed to schedule job due to %s : %s", e.getClass().getName(), ((ManageableEntityException)e).getMessage());			
			throw new OperationException(e);
		} catch (CompositeOperationException e){
			Trace.out("failed to schedule job due to %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(e);
		}
        //construct the error map and the result map after running the callables
        for (String key : errorMap.keySet()) {
        	CommandResult res = errorMap.get(key);
        	if (res != null)
        		errMap.put(key, res.getException());
        }
        for (String key : resultMap.keySet()) {
        	CommandResult res = resultMap.get(key);
        	if (res != null) {
        		// The first output string is the job id written by execute. For example, {"42"}
        		// puts key→42 into jobsMap. A job with a null id yields "", which fails
        		// Integer.valueOf and is only traced, so that key is missing from both maps.
        		String resStr = (res.getOutputString()!=null && res.getOutputString().length>0 ? res.getOutputString()[0] : null);        				
        		try {
        			if (resStr != null)
        				jobsMap.put(key, Integer.valueOf(resStr));
        		} catch (NumberFormatException ne) {
        			Trace.out("Error while processing result for :"+key);
        		}
        	}        				
        }
        
	}
	
	
	/**
	 * For DATABASE, the site name comes from the stored database record. For CLUSTER, targetId is
	 * itself the site name, and any other type throws. params is changed only when isFPPCSEnv is
	 * true, but the repository lookups run either way. Every exception, including the
	 * OperationExceptions thrown here, is wrapped once more by the catch below.
	 */
	private RHPActionParams setConnectionDetails(RHPActionParams params, String targetId, Target.Type targetType) throws OperationException {
	    BufferedWriter bufferedWriter = null;
	    try {
	      boolean isFppcsEnv = RHPDeployOptions.getInstance().isFPPCSEnv();
	      this.getParamValue((InternalParameter.JOB_ID).toString());
	      
	      SiteFactory siteFactory = SiteFactory.getInstance(m_repository);
	      String siteId = null;
	      
	      switch (targetType) {
	      	case DATABASE:
	      		DatabaseFactory databaseFactory = DatabaseFactory.getInstance(m_repository);
	      		oracle.gridhome.repository.Database database = databaseFactory.fetch(targetId);
	      		siteId = database.getSite().getSiteName();
	      		break;
	      	case CLUSTER:
	      		siteId = targetId;
	      		break;	      	
	      	default:
				throw new OperationException (MessageBundle.getMessage(PrGpMsgID.COLLECTION_TYPE_UNKNOWN, true, targetType));
	      }
	      
	      Site site = siteFactory.fetchSite(siteId);
	      
	      if (isFppcsEnv) {
	          // The site's details map holds a JSON document under the site name, and it is parsed
	          // into the VM cluster, infra id and infra type sent to the CLI.
	          ClusterTarget.OciVmClusterDetails vmClusterDetails = new ObjectMapper().readValue(site.getFPPCSDetails().get(siteId), ClusterTarget.OciVmClusterDetails.class);
	          String vmClusterId = vmClusterDetails.getVmClusterId();
	          String infraId = vmClusterDetails.getInfraId();
	          ClusterTarget.OciVmClusterDetails.InfraType infraType = vmClusterDetails.getInfraType();
	          List<ClusterTarget.ClusterNode> clusterNodes = getClusterNodes(site);
	          // Nodes are required because their hostnames and ips are CLI arguments and the first
	          // node becomes the target node.
	          if (clusterNodes == null || clusterNodes.isEmpty()) {
	        	  Trace.out("missing node details for cluster %s", siteId);
	        	  throw new OperationException (MessageBundle.getMessage(PrGpMsgID.SITE_NODES_NULL, true, siteId));
	          }
	          // Hostnames and ips are joined with commas in node order; nodes n1 and n2 give
	          // --hostnames=n1,n2.
	          StringJoiner hostnames = new StringJoiner(",");
	          StringJoiner ips = new StringJoiner(",");
	          for(ClusterTarget.ClusterNode clusterNode : clusterNodes){
	              hostnames.add(clusterNode.getHostname());
	              ips.add(clusterNode.getIp());
	          }
	          Trace.out("FPPCS: generating restauth args for cluster %s on %s infra %s", vmClusterId, infraType, infraId);
	          List<String> fppcscliArgs = new ArrayList();
	          fppcscliArgs.add("--action=get_restauth_args");
	          fppcscliArgs.add("--vmcluster_id=" + vmClusterId);
	          fppcscliArgs.add("--infra_id=" + infraId);
	          fppcscliArgs.add("--infra_type=" + infraType.toString());
	          fppcscliArgs.add("--hostnames=" + hostnames.toString());
	          fppcscliArgs.add("--ips=" + ips.toString()); 
	          List<String> output = executeFppcsCli(fppcscliArgs);
	          Trace.out("FPPCS: generated restauth args for cluster %s on %s infra %s", vmClusterId, infraType, infraId);
	          
	          Map<String,String> authArgs = new HashMap();
	          // Each output line is read as name=value, keeping the text between the first and
	          // second "=" as the value. A line without "=" throws, which the catch wraps, and a
	          // repeated name keeps its last value.
	          for(String outputLine : output){
	        	  // only the argument name is traced, the value may hold credentials
	        	  Trace.out(outputLine.split("=")[0]);
	        	  authArgs.put(outputLine.split("=")[0], outputLine.split("=")[1]);
	          }
	          // The job is directed at the first listed node and told to authenticate with
	          // restauth using the parsed arguments.
	          params.setTargetNode(clusterNodes.get(0).getHostname());
	          params.setAuth("restauth");
	          params.setAuthArgs(authArgs);
	          // A caller-supplied target OCID is kept; only a null or blank one is replaced by the
	          // target id.
	          if( params.getTargetOcid() == null || params.getTargetOcid().trim().isEmpty()) {
	        	  params.setTargetOcid(targetId);
	          }
	          
	          params.setClusterOcid(vmClusterId);
	      }
	     
	    } catch (Exception e) {
	      Trace.out("failed to get connection details : %s : %s", e.getClass().getName(), e.getMessage());
	      throw new OperationException(e);
	    } finally {
	      if (bufferedWriter != null)
					try {
						bufferedWriter.close();
					} catch (Exception exception) {}
	    }
	    return params;
	}
		
	/**
	 * One scheduling request run by the parallel scheduler. It reports success or failure through
	 * commandResult instead of throwing, which is what scheduleJobs reads afterwards.
	 */
	class RHPActionCommand extends Command {
		private RHPActions m_action = null;
		private RHPActionParams m_actionParams = null;
		private GHOperationType.COLLECTION_ACTION m_actionType = null;
		private Map<String, String>  m_actionDetails = null;
		
		RHPActionCommand(RHPActions action, RHPActionParams actionParams, GHOperationType.COLLECTION_ACTION actionType, Map<String, String> actionDetails) {
			this.m_action = action;
			this.m_actionParams = actionParams;
			this.m_actionType = actionType;
			this.m_actionDetails = actionDetails;
			// Each command owns its own result so parallel runs never share output or status.
			this.commandResult = new CommandResult();
		}
		
		@Override
	    public boolean execute() {
	      Trace.out("Action to schedule:"+m_actionType);
	      // Missing details default to empty strings. The working-copy actions then skip
	      // connection setup, but both MOVE actions always call setConnectionDetails. There an
	      // empty TARGET_TYPE makes Target.Type.valueOf throw IllegalArgumentException, which is
	      // caught below.
	      String targetIds = m_actionDetails.getOrDefault(TARGET_IDS, "");
	      String targetType = m_actionDetails.getOrDefault(TARGET_TYPE, "");
	      Job childJob = null;
	      String wcName = null;
	      RHPActions.RHPVerb verb = null;
	      String key = null;
	      try {
	        // The key here only labels trace lines. The MOVE actions use the whole target list as
	        // key, but connect through its first id only, so "db1,db2" connects through db1.
	        switch(m_actionType) {
	        case REGISTER_IMAGE:{
	            Trace.out("Register Image action");            
	            key = m_actionParams.getImageName();
	            verb = RHPActions.RHPVerb.REGISTER;
	          }
	          break;
	        case ADD_WORKINGCOPY:{
	            wcName = m_actionParams.getWorkingcopy();
	            if (!targetIds.isEmpty()) {
	              Trace.out("Setting connection details for add workingcopy :"+wcName);
	              m_actionParams = setConnectionDetails(m_actionParams, targetIds.split(",")[0], Target.Type.valueOf(targetType));
	            }
	            verb = RHPActions.RHPVerb.ADD;
	            key = wcName;
	          }
	          break;
	        case REGISTER_WORKINGCOPY:{
	            wcName = m_actionParams.getWorkingcopy();
	            if (!targetIds.isEmpty()) {
	              Trace.out("Setting connection details for register workingcopy :"+wcName);
	              m_actionParams = setConnectionDetails(m_actionParams, targetIds.split(",")[0], Target.Type.valueOf(targetType));
	            }
	            verb = RHPActions.RHPVerb.REGISTER;
	            key = wcName;
	          }
	          break;
	        case DELETE_WORKINGCOPY:{
	            wcName = m_actionParams.getWorkingcopy();
	            if (targetIds!= null && !targetIds.isEmpty()) {
	            	Trace.out("Setting connection details for delete workingcopy :"+wcName);  
		            m_actionParams = setConnectionDetails(m_actionParams, targetIds.split(",")[0], Target.Type.valueOf(targetType));
	            }
	            verb = RHPActions.RHPVerb.DELETE;
	            key = wcName;
	          }
	          break;
	        case MOVE_DATABASE:{
	            Trace.out("Setting connection details for move database :"+targetIds);  
	            m_actionParams = setConnectionDetails(m_actionParams,targetIds.split(",")[0], Target.Type.valueOf(targetType));
	            verb = RHPActions.RHPVerb.MOVE;
	            key = targetIds;
	          }
	          break;
	        case MOVE_GIHOME:{
	            Trace.out("Setting connection details for move gihome :"+targetIds);  
	            m_actionParams = setConnectionDetails(m_actionParams,targetIds.split(",")[0], Target.Type.valueOf(targetType));
	            verb = RHPActions.RHPVerb.MOVE;
	            key = targetIds;
	        }
	        break;
	          
	        }
	        
	        Trace.out("scheduling child job, action:"+m_actionType+" key "+key); 
	        // m_actionParams may have been replaced by setConnectionDetails above, so the job is
	        // scheduled with the node and auth settings filled in.
	        childJob = this.m_action.scheduleJob(this.m_actionParams, verb);
	        Trace.out("scheduled child job:"+childJob.getId()+" action:"+m_actionType+" key:"+key); 
	        //set the result as job id
	        String result = (childJob.getId() != null? childJob.getId().toString() : "");
	        commandResult.setOutputString(new String[]{result});
	        commandResult.setStatus(true);
	        return true;
	      } catch (OperationException | RHPActionException | JobException | InvalidArgsException | IllegalArgumentException ex) {
	        Trace.out("failed to schedule job for %s : %s : %s", m_actionType, ex.getClass().getName(), ex.getMessage());
	        commandResult.setStatus(false);
	        commandResult.setException(ex);
	        return false;
	      }
		}
		
	}
	
}
