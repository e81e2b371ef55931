/*
 * Launches the dbua upgrade tool and a pre-upgrade check against one database, in one of two ways.
 * The remote path runs the command on a single given node through an exec command that needs no
 * user equivalence; failures arrive as a CompositeOperationException and go to processCOEforDBUA.
 * The local path submits the work through a superuser helper on the node that getStopDBNode
 * returns. Extra arguments stored by setUserSpecifiedArgs are appended to every dbua argument
 * list, with %DB_UNIQUE_NAME% replaced by the database name. setFRA stops the database and
 * getFRAValue starts it; each then works on the recovery area through a helper utility, taking the
 * remote branch when user info is given.
 */
package oracle.gridhome.impl.swhome;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminHelperWarningException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.NodeProgressListener;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.OracleDBHomeUpgrade;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

public class OracleDBHomeUpgradeImpl extends OracleDBHomeImpl implements OracleDBHomeUpgrade
{

	/**
	 * Passed as the quota argument to configureAUPrereqs in both the remote and the local branch
	 * of setFRA.
	 */
	private static String FRA_QUOTA = "30g";

	/**
	 * Extra dbua arguments shared by every later upgrade call on this instance. The setter ignores
	 * null and empty input, so once set this field can't be reset to empty through it.
	 */
	private String m_UserSpecifiedArgs = "";
	
    public OracleDBHomeUpgradeImpl()
    {
        super();
    }

    public OracleDBHomeUpgradeImpl(ProgressListener plsnr)
    {
        super(plsnr);
    }

    /** {@inheritDoc} */
    public void upgradeDatabase(String srcHome, String dstHome, String userName, String dbName,
                                String node, RemoteArgs rmtArgs) throws SoftwareHomeException
    {
        // trigger dbua with default options 
        DBUAArgs args = new DBUAArgs();
        // Turns off keeping the service state and the hidden parameters; every other option keeps
        // its DBUAArgs value.
        args.setKeepDBSvcState(false);
        args.setKeepHiddenParams(false);
        upgradeDatabase(srcHome, dstHome, userName, dbName, node, rmtArgs, args);
    }

    /** {@inheritDoc} */
    public void upgradeDatabase(String srcHome, String dstHome, String userName, String dbName,
                                String node, RemoteArgs rmtArgs, DBUAArgs upgOptions)
    													throws SoftwareHomeException
    {
        // A null tnsAdmin leaves TNS_ADMIN out of the environment, so only ORACLE_UNQNAME is set.
        upgradeDatabase(srcHome, dstHome, userName, dbName, node, rmtArgs, upgOptions, null);
    }

    /** {@inheritDoc} */
    public void upgradeDatabase(String srcHome, String dstHome, String userName, String dbName,
                                String node, RemoteArgs rmtArgs, DBUAArgs upgOptions, String tnsAdmin)
                                		throws SoftwareHomeException
    {
        try {
        	Trace.out("Arguments - srcHome=%s dstHome=%s userName=%s dbName=%s node=%s tnsAdmin=%s",
        		srcHome, dstHome, userName, dbName, node, tnsAdmin);
            // Wraps this object's progress listener so that output from the remote node is
            // reported through it. The caller's rmtArgs is changed in place, both its listener and
            // the run-as user.
            NodeProgressListener nplsnr = new RemoteListener(m_plsnr);
            rmtArgs.setListener(nplsnr);
            rmtArgs.setAsUser(userName);

            // full path of cmd to run
            String cmd = createPath(dstHome, "bin", "dbua");
            Trace.out("Total command is : %s", cmd);
            
            List<String> argsList = new ArrayList<String>();
            // cmd args (silent run etc)
            argsList.add("-silent");
            // Each element carries a flag and its value together, for example "-dbname sales".
            argsList.add("-dbname " + dbName);
            argsList.add("-oracleHome " + srcHome);
            // This is a substring test on the raw user string. User arguments such as
            // "-emConfiguration DBEXPRESS" therefore suppress the default NONE, so the flag is not
            // passed twice.
            if (!m_UserSpecifiedArgs.contains("-emConfiguration"))
            	argsList.add("-emConfiguration NONE");
            
            if (upgOptions.isKeepDBSvcState())
            	argsList.add("-keepDBServicesState");
            if (upgOptions.isKeepHiddenParams())
            	argsList.add("-keepHiddenParams");
            if (upgOptions.isPerformFixUpParams())
            	argsList.add("-performFixUp true");
            if (upgOptions.isCreateGRP())
            	argsList.add("-createGRP true");
            	
            // User arguments go last, after the built-in flags, and they arrive with the keyword
            // already replaced. The element is an empty string when no user arguments were set.
            argsList.add(getUserSpecifiedArgs(dbName));
            
            String[] args = argsList.toArray(new String[0]);
            

            for (String arg : args) {
                Trace.out("cmdArgs: %s", arg);
            }

            // construct and set env var array
            String[] env;
            // A tnsAdmin that is blank or only whitespace is treated as absent.
            if (tnsAdmin != null && tnsAdmin.trim().length() > 0) {
                env = new String[2];
                env[0] = "ORACLE_UNQNAME=" + dbName;
                env[1] = "TNS_ADMIN=" + tnsAdmin;
            } else {
                env = new String[1];
                env[0] = "ORACLE_UNQNAME=" + dbName;
            }
            Trace.out("env variables set to execute dbua: %s", Arrays.toString(env));
            // construct and set nodeList
            String[] nodeList = new String[1];
            // dbua runs on exactly one node, the one the caller passed in.
            nodeList[0] = node;

            RemoteFactory rFact = RemoteFactory.getInstance();
            ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(rmtArgs);
            execcmd.runCmd(cmd, args, env, nodeList, 30 * 1000);
            
        } catch (ExecException e) {
            throw new SoftwareHomeException(e);
        } catch (InvalidArgsException e) {
            throw new SoftwareHomeException(e);
        } catch (CompositeOperationException e) {
        	// isIgnoreWarn is true, so exit code 6 is only reported as a warning and the upgrade
        	// counts as successful. Any non-zero code other than 6 throws UPGRADE_DB_FAILED.
        	processCOEforDBUA(e, true, PrGhMsgID.DBUA_WARNING, PrGhMsgID.UPGRADE_DB_FAILED, node, dbName, srcHome);
        }
    }


    /** {@inheritDoc} */
    public void upgradeDatabase(String srcHome, String dstHome, String userName, String dbName, Version dbVersion)
    													throws SoftwareHomeException
    {
        // trigger dbua with default options 
        DBUAArgs args = new DBUAArgs();
        args.setKeepDBSvcState(false);
        args.setKeepHiddenParams(false);
        upgradeDatabase(srcHome, dstHome, userName, dbName, dbVersion, args);
    }

    /** {@inheritDoc} */
    public void upgradeDatabase(String srcHome, String dstHome, String userName, String dbName, Version dbVersion, DBUAArgs upgOptions)
													throws SoftwareHomeException
    {
        try {
        	Trace.out("Arguments - srcHome=%s dstHome=%s userName=%s dbName=%s dbVersion=%s", srcHome, dstHome, userName, dbName, dbVersion);
        	// Local path: dbua runs on the node that the inherited getStopDBNode picks for this
        	// database and version, and the start message names that node.
        	String dbuaLaunchNode = getStopDBNode(dbName, dbVersion);
        	List<String> nodeList = new ArrayList<String>();
        	nodeList.add(dbuaLaunchNode);
        	
        	super.writeProgress(super.m_msgBndl.getMessage(PrGhMsgID.STARTING_DB_UPGRADE, false, dbuaLaunchNode));
            
            SuperUserCmd sCmd = new SuperUserCmd();
            List<String> argsList = new ArrayList<String>();
            // The dbua path is the first element of the list, so the helper receives the
            // executable together with its arguments under the GH_DBUA action.
            argsList.add(createPath(dstHome, "bin", "dbua"));

            // full path of cmd to run
            String cmd = createPath(dstHome, "bin", "dbua");
            Trace.out("Total command is : %s", cmd);
            
            // cmd args (silent run etc)
            argsList.add("-silent");
            argsList.add("-dbname " + dbName);
            argsList.add("-oracleHome " + srcHome);
            if (!m_UserSpecifiedArgs.contains("-emConfiguration"))
            	argsList.add("-emConfiguration NONE");
            
            if (upgOptions.isKeepDBSvcState())
            	argsList.add("-keepDBServicesState");
            if (upgOptions.isKeepHiddenParams())
            	argsList.add("-keepHiddenParams");
            // Only the keep-service-state, hidden-params and GRP options become flags in this
            // variant.
            if (upgOptions.isCreateGRP())
            	argsList.add("-createGRP true");

            argsList.add(getUserSpecifiedArgs(dbName));
            
            String[] args = argsList.toArray(new String[0]);
            
            // Runs as userName on the single launch node and reports progress through m_plsnr.
            sCmd.submit(userName, nodeList, "GH_DBUA", args, m_plsnr);
            
        } catch (AdminHelperWarningException e) {
        	// A helper warning is reported as progress and the method returns normally, so
        	// warnings never fail this local upgrade.
        	super.writeProgress(super.m_msgBndl.getMessage(PrGhMsgID.DBUA_WARNING, true, dbName, srcHome, e.getNodeOutputError()));
        } catch (AdminHelperException e) {
            Trace.out("Admin Helper Exception: " + e.getMessage());
            // Any other helper failure is wrapped together with its cause under UPGRADE_DB_FAILED.
            throw new SoftwareHomeException(e, PrGhMsgID.UPGRADE_DB_FAILED, dbName, srcHome);
        } catch (NodeException ne) {
        	Trace.out("NodeException database: %s home %s...%s", dbName, srcHome, ne.getMessage());
        	// Errors from selecting the launch node, or from the helper, map to UPGRADE_DB_FAILED
        	// with the database name and home.
        	throw new SoftwareHomeException( PrGhMsgID.UPGRADE_DB_FAILED, dbName, srcHome);
        } catch (NotExistsException nee) {
        	Trace.out("NotExistsException database: %s home %s...%s", dbName, srcHome, nee.getMessage());
        	throw new SoftwareHomeException( PrGhMsgID.UPGRADE_DB_FAILED, dbName, srcHome);
        } catch (SoftwareModuleException sme) {
        	Trace.out("SoftwareModuleException database: %s home %s...%s", dbName, srcHome, sme.getMessage());
        	throw new SoftwareHomeException( PrGhMsgID.UPGRADE_DB_FAILED, dbName, srcHome);
        }  catch (UtilException ue) {
        	Trace.out("UtilException database: %s home %s...%s", dbName, srcHome, ue.getMessage());
        	throw new SoftwareHomeException( PrGhMsgID.UPGRADE_DB_FAILED, dbName, srcHome);
        }
    }
    
	@Override
	public void setUserSpecifiedArgs(String args) { 
	    // Null or empty input is ignored, so any earlier value is kept.
	    if (args != null && !args.isEmpty()) {
	    	Trace.out("Setting args "+args);
	    	m_UserSpecifiedArgs = args;
	    }
	}
	
	/**
	 * Every occurrence of %DB_UNIQUE_NAME% is replaced. For example, "-sid %DB_UNIQUE_NAME%" with
	 * dbname "sales" becomes "-sid sales". Each call with non-empty arguments also writes a
	 * progress message showing the final string. The result is "" when nothing was set.
	 */
	private String getUserSpecifiedArgs(String dbname) {
		String keyword = "%DB_UNIQUE_NAME%";
		String newArgs = "";
		if (m_UserSpecifiedArgs != null && ! m_UserSpecifiedArgs.isEmpty()) {
			if (m_UserSpecifiedArgs.contains(keyword)) {
				newArgs = m_UserSpecifiedArgs.replace(keyword, dbname);
				Trace.out("Keyword DB_UNIQUE_NAME found, replaced args "+newArgs);
			}
			else {
				newArgs = m_UserSpecifiedArgs;
				Trace.out("m_UserSpecifiedArgs "+m_UserSpecifiedArgs);
			}
			
			super.writeProgress(super.m_msgBndl.getMessage(PrGhMsgID.DBUA_ARGS_SPECIFIED, false, newArgs));
		}
    	return newArgs;
	}

    /**
     * Maps dbua's exit status on the given node to the outcome. The node is looked up by name in
     * the exception's result map. Code 0 returns normally. Code 6 either throws warningKey or,
     * when isIgnoreWarn is set, reports the warning and returns. Every other code throws errorKey
     * with the exception as its cause.
     */
    void processCOEforDBUA(CompositeOperationException e, boolean isIgnoreWarn, MessageKey warningKey,  MessageKey errorKey, String node, String dbName, String srcHome)
	throws SoftwareHomeException {
		// get the result object corresponding to the node
		Map<Object, NativeResult> errorMap = e.getResultMap();
		NativeResult cr = errorMap.get(node);
		// get the error code and get the result string:
		// error code:
		// 0 means successful with no diagnostic error notes
		// 6 means successful with diagnostic error notes
		int exitStatus = cr.getOSErrCode();
		// The exit code decides the outcome below; the message is only detail for the warning or
		// error.
		Trace.out("exit code : %d", exitStatus);
		
		// retrieve the error message
		String errormsg = cr.getException().getMessage();
		// A null message is set to empty so that the isEmpty test in case 6 can fall back to the
		// result output.
		if(errormsg == null){
			errormsg = "";
		}
		
	switch (exitStatus) {
	// Example: exit code 6, an empty exception message and result lines ["WARN: x", ...] give
	// errormsg "WARN: x".
	case 6: {
		// some warnings
		if (cr.getResultString() != null) {
			// use the first result line when no error message is available
			String result = cr.getResultString()[0];
			Trace.out("Result is : " + result);
			if(errormsg.isEmpty()){
				errormsg = result;
			}
		}
		Trace.out("errormsg is : " + errormsg);

		// The warning message takes its three arguments in this order: database name, source home,
		// detail text.
		if(!isIgnoreWarn){
			throw new SoftwareHomeException(warningKey, dbName, srcHome, errormsg);
		} else {
			super.writeProgress(super.m_msgBndl.getMessage(warningKey, false,
					new Object[] { dbName, srcHome, errormsg }));
			// fall through to a successful upgrade
		}
	}
	// Reached directly on success, or by falling through from case 6 when warnings are ignored;
	// there is no break at the end of case 6.
	case 0:
		// no error or agreeable warning, so break from switch
		break;
	// Covers any other exit code, including negative ones.
	default:
		Trace.out("dbua failed on node %s with : %s", node, errormsg);
		throw new SoftwareHomeException(e, errorKey, dbName, srcHome);
	} // end switch
}
    
    /**
     * The default precheck ignores warnings, so a warning is reported as progress and does not
     * abort.
     */
    public void preUpGradeDBCheck(String srcHome, String dstHome, String userName, String dbName, String dbVersion)
    												throws SoftwareHomeException
	{
         DBUAArgs args = new DBUAArgs();
         args.setIgnoreWarnings(true);
         preUpGradeDBCheck(srcHome, dstHome, userName, dbName, dbVersion, args);
    }

    public void preUpGradeDBCheck(String srcHome, String dstHome, String userName, String dbName, String dbVersion, DBUAArgs upgOptions)
    throws SoftwareHomeException
    {
    	try {
    		Trace.out("Arguments - srcHome =%s dstHome=%s userName=%s dbName=%s dbVersion=%s",
    				srcHome, dstHome, userName, dbName, dbVersion);
    		// The version string is parsed before the node is chosen. The ConfigurationException
    		// caught below comes from this step.
    		String dbuaLaunchNode = getStopDBNode(dbName, Version.getVersion(dbVersion));
    		List<String> nodeList = new ArrayList<String>();
    		nodeList.add(dbuaLaunchNode);

    		super.writeProgress(
    				super.m_msgBndl.getMessage(PrGhMsgID.STARTING_DB_PREUPGRADE_CHECK, 
    						false, dbName));

    		SuperUserCmd sCmd = new SuperUserCmd();
    		// Positional arguments for the GH_SRVMHELPER action: the operation name, then source
    		// home, destination home, database name and version, in that order.
    		String[] cmdArgs = new String[5];
    		cmdArgs[0] = "preUpGradeDBCheck";
    		cmdArgs[1] = srcHome;
    		cmdArgs[2] = dstHome;
    		cmdArgs[3] = dbName;
    		cmdArgs[4] = dbVersion;

    		Map<String, AdminResult> resultMap = 
    				sCmd.submit(userName, nodeList, "GH_SRVMHELPER", cmdArgs);
    		// Results are keyed by node name. Only the first output line is passed to parseOutput;
    		// with no result or no output, null is written as progress.
    		AdminResult result = resultMap.get(dbuaLaunchNode);
    		String output = null;
    		if (result != null) {
    			List<String> data = result.getOutput();
    			if (data != null && data.isEmpty() == false) {
    				output = parseOutput(data.get(0));
    			}
    		}
    		super.writeProgress(output);
    	} catch (AdminHelperWarningException e) {
    		// A warning fails the check only when the caller turned warning ignoring off.
    		if (upgOptions.isIgnoreWarnings() == false) {
    			throw new SoftwareHomeException(PrGhMsgID.DB_PRECHECK_WARNING, dbName, srcHome, e.getNodeOutputError());
    		} else {
    			super.writeProgress(super.m_msgBndl.getMessage(PrGhMsgID.DB_PRECHECK_WARNING, true, dbName, srcHome, e.getNodeOutputError()));	
    		}
    	} catch (NodeException | NotExistsException | SoftwareModuleException 
    			| UtilException | ConfigurationException e) {
    		Trace.out("%s while upgrade db precheck : %s",
    				e.getClass().getSimpleName(), e.getMessage());
    		// All of these failures are wrapped with their cause under UPGRADE_DB_PRECHECK_FAILED.
    		throw new SoftwareHomeException(e, PrGhMsgID.UPGRADE_DB_PRECHECK_FAILED, dbName, srcHome);
    	}
    }

    /**
     * Remote precheck with warnings ignored by default.
     */
    public void preUpGradeDBCheck(String srcHome, String dstHome, String userName, String dbName,
                                String node, RemoteArgs rmtArgs) throws SoftwareHomeException
    {
        DBUAArgs args = new DBUAArgs();
        args.setIgnoreWarnings(true);
        preUpGradeDBCheck(srcHome, dstHome, userName, dbName, node, rmtArgs, args);       
    }

    public void preUpGradeDBCheck(String srcHome, String dstHome, String userName, String dbName,
                                String node, RemoteArgs rmtArgs, DBUAArgs upgOptions)throws SoftwareHomeException
    {
    	 try {
             Trace.out("Arguments -  srcHome = %s, dstHome=%s userName=%s dbName=%s node=%s",
                     srcHome, dstHome, userName, dbName, node);
             NodeProgressListener nplsnr = new RemoteListener(m_plsnr);
             rmtArgs.setListener(nplsnr);
             rmtArgs.setAsUser(userName);

             // full path of cmd to run
             String cmd = srcHome + "/jdk/bin/java";
             String preUpgradejarLoc = dstHome + "/rdbms/admin/preupgrade.jar";
             String[] args = new String[4];
             args[0] = "-jar";
             args[1] = preUpgradejarLoc;
             args[2] = "TERMINAL ";
             args[3] = "TEXT";

             for (String arg : args) {
                 Trace.out("cmdArgs: %s", arg);
             }

             // construct and set env var array
             String[] env;
             // The tool reaches the database through the source home, with ORACLE_SID set to
             // dbName and PATH set to the source home's bin directory.
             env = new String[3];
             env[0] = "ORACLE_HOME=" + srcHome;
             env[1] = "ORACLE_SID=" + dbName;
             env[2] = "PATH=" + srcHome + "/bin";
             
             // construct and set nodeList
             String[] nodeList = new String[1];
             nodeList[0] = node;

             RemoteFactory rFact = RemoteFactory.getInstance();
             ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(rmtArgs);
             execcmd.runCmd(cmd, args, env, nodeList, 30 * 1000);
             
         } catch (ExecException | InvalidArgsException e) {
        	 Trace.out("%s while upgrade db pre check %s",
        			 e.getClass().getSimpleName(), e.getMessage());
             throw new SoftwareHomeException(e);
         } catch (CompositeOperationException e) {
         	// Unlike the upgrade, the caller's ignore flag is passed through, so exit code 6
         	// throws DB_PRECHECK_WARNING unless warnings are ignored.
         	processCOEforDBUA(e, upgOptions.isIgnoreWarnings(),  
         			PrGhMsgID.DB_PRECHECK_WARNING, PrGhMsgID.UPGRADE_DB_PRECHECK_FAILED,
         			node, dbName, srcHome);
         }
    }
    
    @Override
	public void setFRA(String userName, String srcHome, String dbName, String fraValue, Map<String, String> nodesMap,
			Version dbVersion, RemoteUserInfo uInfo, String execNode) throws SoftwareHomeException {

		// Non-null user info selects the remote branch, which targets execNode. The local branch
		// targets the node from getStopDBNode. In both branches the database is stopped before
		// configureAUPrereqs runs.
		if (uInfo != null) { // Remote Cluster case
			try {
				Trace.out("Setting FRA for remote case");
				// nodesMap maps a node name to the instance SID; a node missing from the map
				// passes a null SID on.
				String sid = nodesMap.get(execNode);

				Trace.out("SID value is: %s", sid);
				stopDatabase(execNode, userName, srcHome, dbName, uInfo);
				RHPHELPERUtil dbhelper = new RHPHELPERUtil(srcHome, uInfo, userName, true, false, new Version());
				dbhelper.configureAUPrereqs(execNode, srcHome, FRA_QUOTA, fraValue, sid);
			} catch (CmdToolUtilException | InvalidArgsException e) {
				Trace.out("Failed to set FRA due to %s: %s",e.getClass().getSimpleName(),e.getMessage());
				throw new SoftwareHomeException(e, PrGtMsgID.AUTOUPG_CONFIGURE_FRA_FAILED, dbName, srcHome);
			}

		} else { // Local Cluster case
			try {
				Trace.out("Setting FRA for local case");
				String node = getStopDBNode(dbName, dbVersion);
				String sid = nodesMap.get(node);

				Trace.out("SID value is: %s", sid);

				stopDatabase(node, userName, srcHome, dbName);

				String crsHome = RHPDeployOptions.getInstance().getCRSHome();
				// The local branch builds its helper from the cluster home given by the deploy
				// options, not from the source home.
				RHPHELPERUtil dbhelper = new RhphelperAdminUtil(crsHome, userName, true, new Version());
				dbhelper.configureAUPrereqs(node, srcHome, FRA_QUOTA, fraValue, sid);
			} catch (CmdToolUtilException | NodeException | NotExistsException | SoftwareModuleException
					| UtilException e) {
				Trace.out("Failed to set FRA %s: %s",e.getClass().getSimpleName(),e.getMessage());
				throw new SoftwareHomeException(e, PrGtMsgID.AUTOUPG_CONFIGURE_FRA_FAILED, dbName, srcHome);
			}
		}
	}
    
    
    /**
     * Starts the database and then reads its recovery area value through a helper, in the reverse
     * order from setFRA. The remote helper is built with dbVersion, the local one with a new
     * Version. Failures are wrapped without a specific message key.
     */
    @Override
	public String getFRAValue(String userName, String srcHome, String dbName, Map<String, String> nodesMap,
			Version dbVersion, RemoteUserInfo uInfo, String execNode) throws SoftwareHomeException {
		RHPHELPERUtil dbhelper;
		RHPHELPERUtil rhphelper;
		String fraValue;

		if (uInfo != null) { // Remote Cluster case
			try {
				Trace.out("Getting FRA for remote case");
				String sid = nodesMap.get(execNode);

				Trace.out("SID value is: %s", sid);
				dbhelper = new RHPHELPERUtil(srcHome, uInfo, userName, true, false, dbVersion);

				startDatabase(execNode, userName, srcHome, dbName, uInfo);
				fraValue = dbhelper.getFRAValue(execNode, srcHome, sid);
			} catch (CmdToolUtilException | InvalidArgsException e) {
				Trace.out("Failed to read FRA due to %s : %s", e.getClass().getName(), e.getMessage());
				throw new SoftwareHomeException(e);
			}

		} else { // Local Cluster case
			try {
				Trace.out("Getting FRA for local case");
				// Uses the same node selection as the local upgrade, so the SID is read for the
				// node where dbua would run.
				String node = getStopDBNode(dbName, dbVersion);
				String sid = nodesMap.get(node);
				Trace.out("SID value is: %s", sid);

				String crsHome = RHPDeployOptions.getInstance().getCRSHome();
				rhphelper = new RhphelperAdminUtil(crsHome, userName, true, new Version());

				startDatabase(node, userName, srcHome, dbName);
				fraValue = rhphelper.getFRAValue(node, srcHome, sid);
			} catch (CmdToolUtilException | NodeException | NotExistsException | SoftwareModuleException
					| UtilException e) {
				Trace.out("Failed to read FRA due to %s : %s", e.getClass().getName(), e.getMessage());
				throw new SoftwareHomeException(e);
			}
		}

		// The value is returned exactly as the helper reported it.
		Trace.out("FRA value is %s: ", fraValue);
		return fraValue;
	}
    
	/**
	 * Exposes the node selection used by the local upgrade and the local precheck, so callers can
	 * learn in advance where dbua will run. Lookup failures are wrapped in SoftwareHomeException.
	 */
	@Override
	public String getDBUAExecNode(String dbName, Version ver) throws SoftwareHomeException {
		try {
			return getStopDBNode(dbName, ver);
		} catch (SoftwareModuleException | UtilException | NotExistsException | NodeException e) {
			Trace.out("Failed to get node to execute dbua due to %s : %s", e.getClass().getName(), e.getMessage());
			throw new SoftwareHomeException(e);
		}
	}

    
}
