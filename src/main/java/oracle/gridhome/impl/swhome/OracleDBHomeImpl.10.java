package oracle.gridhome.impl.swhome;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminHelperWarningException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.NodeProgressListener;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.ResultSet;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.util.OSTools;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.database.ParallelServer;
import oracle.ops.mgmt.database.ParallelServerConfig;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

/* 
 * Implements the operations on Oracle database homes.
 */
public class OracleDBHomeImpl extends OracleHomeImpl implements OracleDBHome {

  protected MessageBundle m_msgBndl;

  // Comma separated list of nodes for the specified DB home
  private String m_nodelist = null;

  protected ProgressListener m_plsnr = null;

  private String m_dbtemplate = null;

  /**
   * Null means local and SuperUserCmd paths are used; when set, commands run over a remote
   * connection as the given user.
   */
  private RemoteUserInfo m_uinfo = null;

  /**
   * Only when set, and for 12.2 or later, does delete go through rhp_helper.
   */
  private String m_jobId = null;

  /**
   * Attach Oracle RDBMS home
   * 
   * @param oracleHome  - Oracle RAC home
   * @param wcName      - working copy name
   * @param userName    - user name to run the runInstaller (addNode optional parameter: wcName=XX)
   */
  @Override
  public void attachHome(String oracleHome, 
                         String wcName, 
                         String userName) throws SoftwareHomeException {
    attachHome(oracleHome, wcName, userName, true);
  }

  /**
   * Attach Oracle RDBMS home
   *
   * @param oracleHome  - Oracle RAC home
   * @param wcName      - working copy name
   * @param userName    - user name to run the runInstaller (addNode optional parameter: wcName=XX)
   * @param isShared    - shared home
   */
  @Override
  public void attachHome(String oracleHome, 
                         String wcName, 
                         String userName,
                         boolean isShared) throws SoftwareHomeException {
    // In standalone mode m_nodelist must be set, because its comma-separated entries become the
    // nodes to attach on.
    if (m_isStandAlone)
      super.attachHome(oracleHome, wcName, userName, isShared, m_nodelist.split(","), false, m_uinfo);
    else
      super.attachHome(oracleHome, wcName, userName, isShared);
  }

  /**
   * Extend Oracle RDBMS home
   * Overloaded for version check
   * 
   * @param oracleHome  - Oracle RAC home
   * @param username    - user name to run the runInstaller (addNode optional parameter: wcName=XX)
   * @param newNodes    - add nodes
   * @param isCopy      - copy binaries
   * @param targetNode  - target node
   * @param uinfo       - instead of user, when config-db is not available
   * @param imver       - home version, used to check for pre-12c
   * @param isIgnorePrereq - ignore prerequisite checks
   */
  @Override
  public void addNode(String oracleHome, 
                      String username,
                      String[] newNodes, 
                      boolean isCopy, 
                      String targetNode, 
                      RemoteUserInfo uinfo, 
                      Version imver, boolean isIgnorePrereq) 
                      throws SoftwareHomeException {
    Trace.out(
      "Extending Oracle home %s with owner %s to nodes %s",
      new Object[] { oracleHome, username, Arrays.asList(newNodes).toString() });
    // Only the pre-12c script gets extra environment; otherwise an empty array is passed.
    String[] env = new String[0];
    String[] cmdArgs = null;
    List<String> cmdArgsList = new ArrayList<String>();
    String cmd = null;
    int timeout = 5000;

    // Releases before 12c use oui/bin/addNode.sh and skip its pre-add checks through the
    // environment. Later releases use addnode/addnode.sh, where the checks are controlled by
    // -ignorePrereq instead.
    if (Version.isPre12c(imver)) {
      cmd =
          oracleHome + File.separator + "oui" + File.separator + "bin" + File.separator +
          "addNode.sh";
      env = new String[] { "IGNORE_PREADDNODE_CHECKS=Y" };
    } else {
      cmd =
          oracleHome + File.separator + "addnode" + File.separator + "addnode.sh";
    }

    // Only the SuperUserCmd path takes the script as the first argument. The remote path passes
    // cmd to runCmd separately, so adding it here too would repeat it.
    if(uinfo==null){//standAloneAddnode
      cmdArgsList.add(cmd);
    }
    cmdArgsList.add("-silent");

    // for release < 12c don't use noCopy or ignorePrereq
    if (!Version.isPre12c(imver)) {
      // -noCopy tells the script the binaries are already on the new nodes, so it does not copy
      // them.
      if (!isCopy) {
        cmdArgsList.add("-noCopy");
      }
      if(isIgnorePrereq){
        cmdArgsList.add("-ignorePrereq");
      }
    }

    // The remote form wraps the argument in double quotes so a shell on the target keeps it as one
    // word and does not brace-expand it. For nodes n1,n2 this gives "CLUSTER_NEW_NODES={n1,n2}".
    // The local form is passed as a plain argument.
    String clusterNewNodes =
        (uinfo==null) ?("CLUSTER_NEW_NODES={" + Utils.strArrToString(newNodes, ",") + "}"):("\"CLUSTER_NEW_NODES={" + Utils.strArrToString(newNodes, ",") + "}\"");
    cmdArgsList.add(clusterNewNodes);
    
    Trace.out("args being passed to addnode.sh : %s",new Object[]{cmdArgsList});
    
    cmdArgs =
        (String[]) cmdArgsList.toArray(new String[cmdArgsList.size()]);

    if(uinfo==null){
      try {
        List<String> localNodeList = new ArrayList<String>();
        localNodeList.add(targetNode);

        // Execute 'addNode.sh' command
        SuperUserCmd su = new SuperUserCmd();
        // The script runs only on targetNode, which must already hold the home; the new nodes are
        // given to it through CLUSTER_NEW_NODES.
        su.submit(username, localNodeList, "GH_Addnode", cmdArgs, m_plsnr);

      } catch (AdminHelperWarningException e) {
        Trace.out("addnode.sh completed with warnings : %s", e.getMessage());
        writeProgress(MessageBundle.getMessage(PrGhMsgID.EXTEND_DBHOME_WARN,
                                               true,
                                               new Object[] { oracleHome,
                                               Utils.strArrToString(newNodes, ","),
                                               e.getNodeOutputError() }));
      } catch (AdminHelperException|UtilException|NotExistsException e) {
        Trace.out("failed to extend RAC home on 12.2 cluster because of %s : %s", new Object[] { e.getClass().getName(),
          e.getMessage() });
        throw new SoftwareHomeException(e, PrGhMsgID.EXTEND_DBHOME_FAILED,
                                        oracleHome,
                                        Utils.strArrToString(newNodes, ","));
      } catch (SoftwareModuleException e) {
        Trace.out("failed to extend RAC home on 12.2 cluster because of SoftwareModuleException : %s", e.getMessage());
        throw new SoftwareHomeException(e, PrGhMsgID.EXTEND_DBHOME_FAILED,
                                        oracleHome,
                                        Utils.strArrToString(newNodes, ","));
      }
    } else {//standAloneAddnode
       try {
         RemoteFactory rFact = RemoteFactory.getInstance();
         ExecCommandNoUserEq execcmd =
           (m_plsnr!=null)?(rFact.getExecCommandNoUserEq(uinfo, username, new oracle.cluster.common.RemoteListener(m_plsnr))):(rFact.getExecCommandNoUserEq(uinfo, username));
         execcmd.runCmd(cmd, cmdArgs, env, new String[] { targetNode }, timeout);
       } catch (CompositeOperationException e) {
         Trace.out("attempt to execute addnode.sh using jsch failed with CompositeOperationException : %s",e.getMessage());
         Map<Object, NativeResult> errorMap =  e.getResultMap();
         NativeResult cr =  errorMap.get(targetNode);
         int exitStatus = cr.getOSErrCode();
         Trace.out("addnode.sh failed with exit code : %d", new Object[] {exitStatus});

         // Exit codes 1-127 are reported as a warning, any other non-zero code is an error
         if(exitStatus>0 && exitStatus<128){
            writeProgress(MessageBundle.getMessage(PrGhMsgID.EXTEND_DBHOME_WARN,
                    true,
                    new Object[] { oracleHome,
                    Utils.strArrToString(newNodes, ","), cr.getOutputString()[0] }));
         } else if ( exitStatus != 0) {//really throw an exception
            throw new SoftwareHomeException(e, PrGhMsgID.EXTEND_DBHOME_FAILED,
                    oracleHome,
                    Utils.strArrToString(newNodes, ","));
         }

       } catch (ExecException|InvalidArgsException e) {
         Trace.out("failed to extend RAC home on pre-12.2 cluster because of %s : %s", new Object[] { e.getClass().getName(),
           e.getMessage() });
         throw new SoftwareHomeException(e, PrGhMsgID.EXTEND_DBHOME_FAILED,
                  oracleHome,
                  Utils.strArrToString(newNodes, ","));
       }
    }
  }

  /**
   * Detach RDBMS home
   * Overloaded for standalone 
   * @param oracleHome     - oracle RAC Home
   * @param wcName         - working copy name
   * @param userName       - user who's AttachedHomes should be updated
   * @param isAddWC        - passed on to the parent detach
   * @param detachGlobally - detach on all nodes
   */   
  @Override
  public void detachHome(String oracleHome,
                         String wcName,
                         String userName,
                         boolean isAddWC,
                         boolean detachGlobally)
                         throws SoftwareHomeException {
  // Standalone detaches on the nodes in m_nodelist using the remote user info; otherwise the
  // parent decides the nodes.
  if (m_isStandAlone){
    Trace.out("detaching home for standalone");
    super.detachHome(oracleHome, wcName, userName, isAddWC,m_nodelist.split(","),detachGlobally, m_uinfo);
  }
  else {
    Trace.out("detaching home for non-standalone");
    super.detachHome(oracleHome, wcName, userName, isAddWC, detachGlobally);
    
  }

  }

  /**
   * Records a non-blank temporary location, then detaches exactly as the overload without it.
   */
  @Override
  public void detachHome(String oracleHome,
                         String wcName,
                         String userName,
                         boolean isAddWC,
                         boolean detachGlobally,
                         String tmpLoc)
                         throws SoftwareHomeException {
    // A null or blank location keeps the current m_tmpLoc rather than clearing it.
    if( tmpLoc == null || tmpLoc.trim().isEmpty() )
    {
      Trace.out("tmp loc is null");
    }
    else
      m_tmpLoc = tmpLoc;
    detachHome(oracleHome, wcName, userName, isAddWC,detachGlobally);
  }

  /**
   * Create directory tree with given file/directory path on the
   * active nodes with the given user.
   * 
   * @param userName  - user name
   * @param directoryPath - Directory path
   */
  @Override
  public void createDir(String userName, 
                        String directoryPath) throws SoftwareHomeException 
  {
    if (m_isStandAlone) {
      String[] nodeList = m_nodelist.split(",");
      // Standalone creates the directory only on the first listed node, not on every node.
      super.createDir(userName, directoryPath, new String[] { nodeList[0] },m_uinfo);
      return;
    }

    String[] nodeList;
    try
    {
      // A failure to list active nodes is reported as a directory-creation failure for the path.
      nodeList = new ClusterUtil().getActiveNodes();
    } catch(ClusterUtilException e)
    {
      throw new SoftwareHomeException(e,PrGhMsgID.CREATE_DIR_FAILED,
                                          directoryPath);
    }
    createDir(userName, directoryPath, nodeList);
  }

  /**
   * Create directory tree on the given nodes
   * @param userName        - username who is running command
   * @param directoryPath   - full path of new Oracle Home
   * @param nodeList        - list of nodes for which directory is distributed
   */
  @Override
  public void createDir(String userName, 
                        String directoryPath, 
                        String[] nodeList) throws SoftwareHomeException {


    // Windows always uses OSTools, even when remote user info is present.
    if(m_uinfo!=null && !GHCommonUtils.isWindows()){
       super.createDir(userName, directoryPath, nodeList,m_uinfo);
    } else {
       OSTools tools = new OSTools();
       tools.createDir(userName, directoryPath, nodeList);
    }
  }

  /**
    *deletes a directory
    */
  public void removeDir(String userName, String directoryPath,
         String[] nodeList,RemoteUserInfo uinfo)
         throws SoftwareHomeException
  {
    try {
                FileAndDirectoryUtil dir = new FileAndDirectoryUtil(directoryPath);
                // Without remote user info the directory is removed as userName; with it, the
                // whole tree is removed over the remote connection. Both failure types are
                // reported with the same message.
                if(null==uinfo)
                  dir.removeDir(userName, nodeList);
                else
 		  dir.removeDirTree(nodeList,uinfo);
                return;
    }
    catch (FileAndDirectoryException|CompositeOperationException e)
    {
             throw new SoftwareHomeException(e, PrGhMsgID.CREATE_DIR_FAILED,
                                             directoryPath);
    }
  }
  


  /** Delete RAC database(s) from dborahome
   *
   * @param oracleHome
   * @param username
   * @param dbver
   * @throws SoftwareHomeException 
  */
  public void deleteDatabase(String oracleHome,String username,Version dbver)
                                   throws SoftwareHomeException {
    // Databases are deleted one at a time; the first failure stops the rest from being deleted.
    List<String> dbList =  getDatabaseNames(oracleHome);
    for(String db: dbList){
      Trace.out("DB Name is....."+db);
      deleteDatabase(oracleHome,db,username,dbver);
    }
  }



  @Override
  public void deleteDatabase(String sourceHome, String gdbName, String username, Version dbVer)
          throws SoftwareHomeException
  {
    // A null sid makes a remote single-instance delete fall back to the database name.
    deleteDatabase(sourceHome, gdbName, username, dbVer,null);
  }


    @Override
    public void deleteDatabase(String sourceHome, String gdbName, String username, Version dbVer,String sid)
            throws SoftwareHomeException
    {
        Trace.out("Deleting database "+ gdbName);
        String[] envs = null;
        String dbOpt = null;
        DatabaseType dbType = DatabaseType.RAC;
        if(Version.isPre12102(dbVer))
        {
            if(!Version.isPre112(dbVer))
            {
                dbOpt = " -oui_internal ";
            }
            else
            {
                dbOpt = "";
            }
        }
        else
        {
            dbOpt = " -exitWithWarningStatus  -oui_internal ";
            if (!Version.isPre122(dbVer))
            {
                // skipSYSDBAPasswordPrompt is only passed for 12.2 or later
                dbOpt += "-skipSYSDBAPasswordPrompt true ";
            }
        }
        
        if (m_isStandAlone)
        {
            dbType  = DatabaseType.SIDB;
            if(m_isSA11204TC){
                try
                {
                    RHPHELPERUtil rhphelper = new RHPHELPERUtil(sourceHome, m_uinfo, username);
                    dbType = rhphelper.getDBType(gdbName, m_nodelist.split(",")[0]);
                }
                catch(CmdToolUtilException|InvalidArgsException e)
                {
                    Trace.out(e);                
                    throw new SoftwareHomeException(e,PrGhMsgID.GET_DB_TYPE_FAILED,gdbName);
                }                
            }
            
        }
        else if (!Version.isPre112(dbVer))
        {
            try
            {
                dbType = getDatabaseType(gdbName, dbVer);
            }
            catch (NotExistsException nee)
            {
                Trace.out("NotExistsException..." + nee.getMessage());
                throw new SoftwareHomeException(nee, PrGhMsgID.DB_NOT_EXISTS, gdbName);
            }
            catch (SoftwareModuleException sme)
            {
                Trace.out("SoftwareModuleException..." + sme.getMessage());
                throw new SoftwareHomeException(sme, PrGhMsgID.DELETE_DB_FAILED, gdbName, sourceHome);
            }
        }

        String[] cmdArgs = null;
        String instName = null;
        // Single instance databases are deleted by instance name, others by database name
        if (dbType == DatabaseType.SIDB)
        {
            // With no remote user info, a single-instance database is deleted by the user-assigned
            // name of its first registered instance.
            if(m_uinfo==null){
              try 
              {
                DatabaseFactory dbFact = DatabaseFactory.getInstance();
                Database singleDB = dbFact.getDatabase(gdbName, dbVer);
                List<DatabaseInstance> instancesList = singleDB.instances();
                DatabaseInstance inst = instancesList.get(0);
                instName = inst.getUserAssignedName();
                Trace.out("The instance name is: "+instName );
              }
              catch (NotExistsException nee)
              {
                Trace.out("NotExistsException..." + nee.getMessage());
                throw new SoftwareHomeException(nee, PrGhMsgID.DB_NOT_EXISTS, gdbName);
              }
              catch (SoftwareModuleException sme)
              {
                Trace.out("SoftwareModuleException..." + sme.getMessage());
                throw new SoftwareHomeException(sme, PrGhMsgID.DELETE_DB_FAILED, gdbName, sourceHome);
              }
              // SuperUserCmd takes the home as its first argument. The standalone path builds the
              // dbca path itself and leaves the home out.
              cmdArgs = new String[] {sourceHome,"-deleteDatabase","-silent","-sourceDB",instName+dbOpt};
            } else {
                Trace.out("Standalone SIDB cmdargs setting..");
                // An explicit sid takes precedence over the database name for a remote
                // single-instance delete.
                cmdArgs = new String[] {"-deleteDatabase","-silent","-sourceDB",(sid!=null?sid:gdbName)+dbOpt};
            }
        }
        else
        {
            if (m_isStandAlone)
            {//if the SA is both RACONENODE and RAC
                Trace.out("Standalone cmdargs for type RAC | RACONENODE..");
                cmdArgs = new String[] {"-deleteDatabase","-silent","-sourceDB",gdbName+dbOpt};
            }
            else
            {
                cmdArgs = new String[] {sourceHome,"-deleteDatabase","-silent","-sourceDB",gdbName+dbOpt};
            }
        }
        ResultSet rs = null;

        try
        {
            String nodeName;
            if(m_isStandAlone)
            {
                if(m_isSA11204TC && Version.isPre12c(dbVer)){
                    nodeName = getStopDBNode(sourceHome, username, gdbName, dbVer);
                }
                else{
                    nodeName = m_nodelist.split(",")[0];
                }
                Trace.out("nodeName for stopping DB: "+nodeName);
            }
            else
            {
                 // Node on which the deletion is run
                  nodeName = getStopDBNode(gdbName, dbVer);
            }
            Trace.out("DB Stop node: " + nodeName);

            // Before 11.2 the arguments chosen above are replaced entirely. The instance is looked
            // up for the stop node and passed with -sid, so the type and instance name resolved
            // earlier have no effect.
            if(Version.isPre112(dbVer))
            {
              
              Version pre112dbver=getpre112dbVersion(dbVer);
                 
              ParallelServer ps = Cluster.getParallelServer(gdbName,null, pre112dbver);
              ParallelServerConfig pscfg = ps.getConfiguration();
              instName = pscfg.getInstanceName(nodeName);
              cmdArgs = new String[] {sourceHome,"-deleteDatabase","-silent","-sourceDB",gdbName+dbOpt,"-sid",instName};
            }


            // A clustered home runs dbca through SuperUserCmd on the single stop node; dbca
            // handles the other instances itself.
            if(!m_isStandAlone)
            {
                ArrayList<String> nodeList = new ArrayList<String>();
                nodeList.add(nodeName);
                    
                writeProgress(m_msgBndl.getMessage(PrGhMsgID.STARTING_DB_DEL, false));
                SuperUserCmd su = new SuperUserCmd();
                Trace.out("using ghpipe");
                su.submit(username, nodeList, "GH_DBCA", cmdArgs, m_plsnr);
            }
            else
            {
                try
                {
                    // In standalone mode the dbca path is built here because cmdArgs does not
                    // include the home.
                    String dbca_cmd = createPath(sourceHome,"/bin/dbca");
                    Trace.out("Total command here is : " + dbca_cmd);
                    for (String arg: cmdArgs) {
                           Trace.out("cmdArgs: " + arg);
                    }
                    String[] env = new String[0];
                    int timeout = 5000;
                    RemoteFactory rFact = RemoteFactory.getInstance();
                    writeProgress(m_msgBndl.getMessage(PrGhMsgID.STARTING_DB_DEL, false));
                    Trace.out("Job ID: "+m_jobId);
                    // rhp_helper is used only when a job id is set and the database is 12.2 or
                    // later. Otherwise dbca runs directly over the remote connection as the given
                    // user.
                    if(m_jobId != null && !Version.isPre122(dbVer)){
                       // if jobID is specified and db is 12.2 or later, use rhp_helper
                        Trace.out("Running RHPHelper for command " + dbca_cmd + " " + Arrays.toString(cmdArgs));
                        RHPHELPERUtil rhphelper = new RHPHELPERUtil(sourceHome, m_uinfo, username);
                        rhphelper.executeCriticalCmd(sourceHome, nodeName, dbca_cmd, cmdArgs, m_plsnr, username, m_jobId, gdbName, false, timeout, null);
                    } else{
                          RemoteArgs remArgs=new RemoteArgs(m_uinfo);
                          NodeProgressListener nplsnr = new oracle.cluster.common.RemoteListener(m_plsnr);
                          remArgs.setListener(nplsnr);
                          remArgs.setAsUser(username);
                          ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(remArgs);
                          execcmd.runCmd(dbca_cmd, cmdArgs, env, new String[]{nodeName}, timeout);
                    }
                }
                catch(ExecException e)
                {
                    Trace.out("ExecException: " + e.getMessage());
                    throw new SoftwareHomeException(PrGhMsgID.DELETE_DB_FAILED, gdbName, sourceHome);
                }
                catch(CmdToolUtilException e)
                {
                    Trace.out("CmdToolUtilException: " + e.getCause() + ": " + e.getMessage());
                    throw new SoftwareHomeException(PrGhMsgID.DELETE_DB_FAILED, gdbName, sourceHome);
                }
                catch(InvalidArgsException e)
                {
                    Trace.out("InvalidArgsException: " + e.getMessage());
                    throw new SoftwareHomeException(PrGhMsgID.DELETE_DB_FAILED, gdbName, sourceHome);
                }
                catch(CompositeOperationException e)
                {
                    // processCOEforDB decides between warning and failure for the node's result.
                    // On return the delete is treated as finished.
                    processCOEforDB(e, PrGhMsgID.DBCA_DEL_WARNING,
                        PrGhMsgID.DELETE_DB_FAILED, nodeName, gdbName, sourceHome, dbVer);
                    return;
                }
            }
        }
        catch (UtilException ue)
        {
            Trace.out("UtilException..." + ue.getMessage());
            throw new SoftwareHomeException(PrGhMsgID.DELETE_DB_FAILED, gdbName, sourceHome);
        }
        catch (AdminHelperWarningException e)
        {
            writeProgress(MessageBundle.getMessage(PrGhMsgID.DBCA_DEL_WARNING,
                true, new Object[] { gdbName, sourceHome, e.getNodeOutputError() }));
        }
        catch (AdminHelperException e)
        {
            Trace.out("Admin Helper Exception: " + e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.DELETE_DB_FAILED, gdbName, sourceHome);
        }
        catch (SoftwareModuleException sme)
        {
            Trace.out("SoftwareModuleException..." + sme.getMessage());
            throw new SoftwareHomeException(PrGhMsgID.DELETE_DB_FAILED, gdbName, sourceHome);
        }
        catch (NotExistsException nee)
        {
            Trace.out("NotExistsException..." + nee.getMessage());
            throw new SoftwareHomeException(nee, PrGhMsgID.DB_NOT_EXISTS, gdbName);
        }
        catch (NodeException ne)
        {
            Trace.out("NodeException..." + ne.getMessage());
            throw new SoftwareHomeException(PrGhMsgID.DELETE_DB_FAILED, gdbName, sourceHome);
        }
        catch (oracle.ops.mgmt.database.ConfigurationException ce)
        {
            Trace.out("ConfigurationException..." + ce.getMessage());
            throw new SoftwareHomeException(PrGhMsgID.DELETE_DB_FAILED, gdbName, sourceHome);
        }
    }


    /** 
   * Create Database 
   * @param dboraclehome
   * @param dbName
   * @param username
   * @param dbVer
   * @param isIgnorePrereq
   * @return result of the database creation
   * @throws SoftwareHomeException 
   */
  @Override
  public String createDatabase(String dboraclehome, String dbName, String username, Version dbVer, boolean isIgnorePrereq)
                                   throws SoftwareHomeException
    {
        // The response file is temporary and is removed in the finally block whether creation
        // succeeds or throws.
        String dbrespfile = createdbcaresponseFile(dbName, dbVer);
        String templateName = null;
        Trace.out("m_dbtemplate is "+m_dbtemplate);
        // A configured template overrides the default General_Purpose.dbc under the home's dbca
        // templates.
        if(m_dbtemplate != null)
        {
           templateName = m_dbtemplate;
        } else {
           templateName = dboraclehome + 
                       File.separator + "assistants" + File.separator + "dbca" + 
                       File.separator + "templates" + File.separator + "General_Purpose.dbc";
        }
        String dbn = null;
        try
        {
          dbn =
              createDatabase(dboraclehome, dbName, templateName, (String)null, dbrespfile, username, dbVer,
                             isIgnorePrereq);

          return dbn;
        }
        finally
        {
            // The delete result is not checked, so a file that cannot be removed is left behind
            // without an error.
            if(dbrespfile!=null)
            {
               File respFile = new File(dbrespfile);
               respFile.delete();
            }
        }
    }

  /** 
    * Create Database 
    * @param dboraclehome
    * @param dbName
    * @param username
    * @param dbVer
    * @param isIgnorePrereq
    * @param unlockDBUsers
    * @return result of the database creation
    * @throws SoftwareHomeException 
  */ 
  @Override
  public String createDatabase(String dboraclehome, String dbName, String username, Version dbVer,
                               boolean isIgnorePrereq,boolean unlockDBUsers)
                                   throws SoftwareHomeException
  {
    // Same as the overload above, but unlockDBUsers is also passed on; the response file is
    // removed whether creation succeeds or throws.
    String dbrespfile = createdbcaresponseFile(dbName, dbVer);
    String templateName = null;
    Trace.out("m_dbtemplate is "+m_dbtemplate);
    if(m_dbtemplate != null)
    {
      templateName = m_dbtemplate;
    } else {
      templateName = dboraclehome + 
                       File.separator + "assistants" + File.separator + "dbca" + 
                       File.separator + "templates" + File.separator + "General_Purpose.dbc";
    }
    String dbn = null;
    try
    {
      dbn =
          createDatabase(dboraclehome, dbName, templateName, (String)null, dbrespfile, username, dbVer,
                         isIgnorePrereq,unlockDBUsers);

      return dbn;
    }
    finally
    {
     if(dbrespfile!=null)
     {
       File respFile = new File(dbrespfile);
       respFile.delete();
     }
    }
  }
}
