package oracle.gridhome.impl.swhome;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.remote.ExecCommand;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.operation.GHOperationCommonImpl;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.OracleHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

// Manages Oracle home operations, such as removing and deleting homes.
public class OracleHomeImpl
   extends SoftwareHomeImpl implements OracleHome
{  
   private MessageBundle m_msgBndl; 
   private String  m_cardinality =null;
   private String  m_nodelist  = null;
   private String  m_dbfilepath = null;
   private String  m_serverpool = null;
   private String  m_newpool = null;
   private ProgressListener m_plsnr = null;
   private String m_existpqpool = null;
   private String m_newpqpool = null;
   private String m_pqcardinality = null;
   private String m_dbtemplate = null;
   protected String  m_dbType = null;
   protected boolean m_isStandAlone = false;  
   protected boolean m_isDirectAccess = false;
   protected boolean m_isSingleNodeProv = false;
   protected boolean m_isStandard = false;
   protected boolean m_isSA11204TC = false;
   private boolean m_containerdb = false;
   private String  m_pdbprefix = null;
   private int m_numpdb = 0;
   private GHOperationCommonImpl.ContainerType m_containertype = null;
   private BaseImageType m_ImType = null;
   protected String m_tmpLoc = null;
   protected boolean m_isTempLocDefault = false;
   protected boolean m_isIgnoreprereq=false;
   protected boolean m_isIBEnabledEnv=false;
   protected boolean m_isSkipProtocolRelink=false;
   /**
    * The message code is "PRGH-" followed by the numeric ID of EXEC_SQL_NOTSUPPORTED.
    */
   private static final String PRGH1013="PRGH-"+PrGhMsgID.EXEC_SQL_NOTSUPPORTED.getID();
   static final String RUNINSTALLER_LOC = "/oui/bin/runInstaller";
   static final String ORAINST_LOC_SOLARIS =  "/var/opt/oracle/oraInst.loc";
   protected String m_remClusterOrNode = null;
   static final String PREFIX_CLUSTER = "C$";
   static final String PREFIX_NODE = "N$";
   private String m_jobId = null;

   /**
    * The sleep base is 30,000 ms (30 s), the sleep cap is 600,000 ms (10 min), and the deadline is
    * 30 x 60,000 = 1,800,000 ms (30 min).
    */
   public static final int INVLOCK_MAX_ATTEMPTS    =  6;
    public static final long INVLOCK_SLEEP_BASE_MS  = 30_000L;
    public static final long INVLOCK_SLEEP_CAP_MS   = 600_000L;
    public static final long INVLOCK_DEADLINE_MS    = 30L * 60_000L;
   
   /**
    * Every constructor loads the same message bundle and sets the default temp location, and
    * deleteHome can later replace that location.
    */
   public OracleHomeImpl() 
   {
      m_msgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
      m_msgBndl.setPackage("oracle.gridhome.resources");
      m_tmpLoc = getTempLocation();
   }

   public OracleHomeImpl(ProgressListener plsnr)
   {
      super(plsnr);
      m_plsnr = plsnr;
      m_msgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
      m_msgBndl.setPackage("oracle.gridhome.resources");
      m_tmpLoc = getTempLocation();
   }     		
	public OracleHomeImpl(ProgressListener plsnr, String homePath)
				throws SoftwareHomeException 
	{
      super(plsnr, homePath);
      m_plsnr = plsnr;
		m_msgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
      m_msgBndl.setPackage("oracle.gridhome.resources");
      m_tmpLoc = getTempLocation();
	}
   public OracleHomeImpl(String homePath)
            throws SoftwareHomeException 
   {
      super(homePath);
      m_msgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
      m_msgBndl.setPackage("oracle.gridhome.resources");
      m_tmpLoc = getTempLocation();
   }
   public OracleHomeImpl(ProgressListener plsnr, GHOperationCommonImpl.ContainerType conType)
   {
      super(plsnr);
      m_plsnr = plsnr;
      m_containertype = conType;
      m_msgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
      m_msgBndl.setPackage("oracle.gridhome.resources");
      m_tmpLoc = getTempLocation();
   }     		
	public OracleHomeImpl(ProgressListener plsnr, GHOperationCommonImpl.ContainerType conType, String homePath)
				throws SoftwareHomeException 
	{
      super(plsnr, homePath);
      m_plsnr = plsnr;
      m_containertype = conType;
		m_msgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
      m_msgBndl.setPackage("oracle.gridhome.resources");
      m_tmpLoc = getTempLocation();
	}
   public OracleHomeImpl(BaseImageType ht, ProgressListener plsnr)
   {
      super(ht, plsnr);
      m_plsnr = plsnr;
      m_ImType = ht;
      m_msgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
      m_msgBndl.setPackage("oracle.gridhome.resources");
      m_tmpLoc = getTempLocation();
   }
   public OracleHomeImpl(BaseImageType ht, ProgressListener plsnr, String homePath)
            throws SoftwareHomeException 
   {
      super(ht, plsnr, homePath);
      m_plsnr = plsnr;
      m_ImType = ht;
      m_msgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
      m_msgBndl.setPackage("oracle.gridhome.resources");
      m_tmpLoc = getTempLocation();
   }


   @Override
   public void setDatabaseType(String dbType)
   {
      Trace.out("setting db type to "+dbType);	
      m_dbType = dbType;		
   }

   public void setNodelist(String nodes)
   {
      m_nodelist = nodes;
   }
    public void setStandAlone(boolean isStandAlone) {
        Trace.out("setting stand alone to: "+ isStandAlone); 
        m_isStandAlone = isStandAlone;
    }

   @Override
   public void setIsSingleNodeProv(boolean isSingleNodeProv) {
      Trace.out("setting isSingleNodeProv:  "+ isSingleNodeProv)  ;
      m_isSingleNodeProv = isSingleNodeProv;
   }

    @Override
    public void setStandardEdition(boolean isStandard) {
        Trace.out("setting Standard Edition:  "+ isStandard); 
        m_isStandard = isStandard;
   }
 

    @Override
    public void set11204TC(boolean is11204TC) {
        Trace.out("Set target SA 11204 Cluster to: "+ is11204TC);
	m_isSA11204TC = is11204TC;
    }

    @Override
    public void setIBEnabledEnv(boolean isIBEnabledEnv) {
        Trace.out("Set IB enabled to : "+ isIBEnabledEnv);
        m_isIBEnabledEnv = isIBEnabledEnv;
    }

    /**
     * A null name leaves any earlier value. The prefix tells cluster from node; for example "cl1"
     * becomes "C$cl1" for a cluster and "N$cl1" for a node.
     */
    @Override
    public void setRemClusterOrNode(String name, boolean isCluster)
    {
        if (name != null)
        {
            if (isCluster)
            {
                m_remClusterOrNode = PREFIX_CLUSTER + name;
            }
            else
            {
                m_remClusterOrNode = PREFIX_NODE + name;
            }
        }
    }

    @Override
    public void setIsIgnoreprereq(boolean isIgnoreprereq)
    {
        m_isIgnoreprereq = isIgnoreprereq;
    }
   
   @Override
   public void setProgressListener(ProgressListener plsnr)
   {
      m_plsnr = plsnr;
      super.setProgressListener(plsnr);
   }

    public void setJobId(String jobId) {
        Trace.out("setting job id:  " + jobId);
        m_jobId = jobId;
    }

    @Override
    public void setIsSkipProtocolRelink(boolean isSkipProtocolRelink)
    {
       m_isSkipProtocolRelink = isSkipProtocolRelink;
    }

   @Override
   public void scrapeHome(String oracleHome,
			   String sourceHome,
			   String destHome,
			   String nodeName)
	   throws SoftwareHomeException
   {
	   Trace.out("executing scrape for oracle home");
	   String includeListFile = null;
	   // No include list is used; the exclude list always comes from the source home, for example
	   // "/src/rdbms/install/install.excl" for sourceHome "/src".
	   String excludeListFile = sourceHome+"/rdbms/install/install.excl";
	   Trace.out("exclude file is "+excludeListFile);
	   
	   
	   this.scrapeHome(oracleHome,
			   sourceHome,
			   destHome,
			   includeListFile,
			   excludeListFile,
			   nodeName);
   }
	
	
   @Override
   public void removeHome(String oracleHome, String userName,
				String wcName, boolean isAttachHomeSuccess,
				Version wcver, StorageType stType, RemoteUserInfo uinfo,
				String[] nodes, String auPath)
            throws SoftwareHomeException
	{
		Trace.out("In removeHome: auPath="+auPath);
		// If the attach succeeded, a home with auPath is only detached. A LOCAL home without
		// auPath is deleted in full. Any other home is only detached.
		if (isAttachHomeSuccess) {
			Trace.out("Attach sucess ...Executing remove home operation");
			if (auPath != null) {
				Trace.out("Detaching Oracle home"+oracleHome);
				// Nodes and uinfo are forwarded only for single-node provisioning; otherwise
				// detachHome gets null for both.
				if (m_isSingleNodeProv) {
					detachHome(oracleHome, wcName, userName, false, nodes, false, uinfo, true);
				} else {
					detachHome(oracleHome, wcName, userName, false, null, false, null, true);
				}
			} else if(stType == StorageType.LOCAL) {
				// deleteLocal is false here, unlike the public deleteHome overloads, so deinstall
				// is not given -local.
				internalDeleteHome(oracleHome, wcName, userName, wcver, true, nodes, uinfo,false);
			} else {
				Trace.out("Detaching Oracle home"+oracleHome);
				detachHome(oracleHome, wcName, userName, false, null, false, null, true);
			}
		}
		else {
			// If the attach failed, the directory is removed without a detach. Remote failures are
			// reported as REMOVE_HOMEDIR_FAILED, not REMOVE_HOME_FAILED.
			if(uinfo!=null){
				try{
					deleteHomeDir(oracleHome, userName, nodes,new RemoteArgs(uinfo));
				}catch(InvalidArgsException | ExecException e){
					Trace.out("Attempt to delete the non-shared oracle home failed with exception %s : %s",
							   e.getClass().getName(),
							   e.getMessage());
					throw new SoftwareHomeException(e,
							PrGhMsgID.REMOVE_HOMEDIR_FAILED,
							oracleHome);
				}
			}else{
				deleteHomeDir(oracleHome, userName);
			}
		}
    }

    @Override
    public void deleteHome(String oracleHome, String wcName, String userName, Version wcver)
   throws SoftwareHomeException
   {
      // no nodes given, so the internal deleteHome runs on the local host
       internalDeleteHome(oracleHome, wcName, userName, wcver,true, null, null,true);
   }
    public void deleteHome(String oracleHome, String wcName, String userName, Version wcver, boolean genParamFile,String[] nodes, RemoteUserInfo uinfo)
    throws SoftwareHomeException
    {
        internalDeleteHome(oracleHome, wcName, userName, wcver,genParamFile, nodes, uinfo,true);
    }
    public void deleteHome(String oracleHome, String wcName, String userName, Version wcver, boolean genParamFile,String[] nodes, RemoteUserInfo uinfo, String tmpLoc)
    throws SoftwareHomeException
    {
        Trace.out("deletehome : tmp loc is "+m_tmpLoc);
        // A null or blank tmpLoc keeps the location set by the constructor. A non-blank one
        // replaces m_tmpLoc for this and all later calls on this instance.
        if(tmpLoc!=null && !tmpLoc.trim().isEmpty()){
            // need to set temp location
            m_tmpLoc = tmpLoc;
            Trace.out("tmp loc is "+m_tmpLoc);
        }
        else{
            // unless we need any changes here, default loc will be set already
            Trace.out("tmp location is null");
        }
        internalDeleteHome(oracleHome, wcName, userName, wcver,genParamFile, nodes, uinfo,true);
    }

	private void internalDeleteHome(String oracleHome, String wcName, String userName,
            Version wcver, boolean genParamFile, String[] nodes, RemoteUserInfo uinfo,boolean deleteLocal)
    throws SoftwareHomeException
   {

        Trace.out("Deleting home %s whose wc name is %s and  owner is %s",
                oracleHome,
                wcName,
                userName);
        Trace.out("Arg deleteLocal: " + deleteLocal);
        Trace.out("Arg nodes: " + (nodes != null? Arrays.toString(nodes):null));

      try
      {
          // Only null is replaced with the local host; a given array, even an empty one, is used
          // as is, and nodeList.get(0) below is the node every single-node step runs on.
          if (nodes == null)
          {
              nodes = new String[]{new Util().getLocalHostName()};
          }
          List<String> nodeList = Arrays.asList(nodes);
          boolean isPerl5 = false;
          
          // The perl probe runs only for versions that are 11.2 or later but before 12.2; for
          // other versions isPerl5 stays false and the choice below falls to the version check or
          // the deinstall tool.
          if (wcver != null && Version.isPre122(wcver) &&
        		  !Version.isPre112(wcver))
          {
              String execNode = nodeList.get(0);
              RemoteFactory rf = RemoteFactory.getInstance();
              String[] args = new String[0];
              String[] env = new String[0];
              Map<String,CommandResult> result;
              if (uinfo == null)
              {
            	  Trace.out("Fetching perl version");
                  ExecCommand cmd = rf.getExecCommand();
                  result = cmd.runCmd(oracleHome + "/perl/bin/perl -v",
                                      args,
                                      env,
                                      new String[]{execNode});
              }
              else
              {
                  RemoteArgs remArgs =  new RemoteArgs(uinfo);
                  ExecCommandNoUserEq cmd = rf.getExecCommandNoUserEq(remArgs);
                  result = cmd.runCmd(oracleHome + "/perl/bin/perl -v",
                                      args,
                                      env,
                                      new String[] {execNode},
                                      120);
              }
              // The result map is keyed by the node name and only the first line of output is
              // read; a null first line counts as not Perl 5.
              String resultStr = result.get(execNode).getResultString()[0];
              Trace.out(" Result is :: " + resultStr);
              // Both capitalisations are accepted, so "This is perl 5, ..." and "Perl 5" both
              // select the detach-and-delete path.
              isPerl5 = (resultStr!=null) && (resultStr.contains("perl 5") || resultStr.contains("Perl 5"));
          }
          // Homes before 11.2 are detached and their directory removed without passing any node
          // list.
          if(Version.isPre112(wcver))
          {
              detachHome(oracleHome, wcName, userName,false,false);
              Trace.out("Successfully detached home. Deleting dir ... ");
              deleteHomeDir(oracleHome, userName);
          }
          else if(isPerl5)
          {
              // The last flag is the inverse of deleteLocal, so callers that pass deleteLocal
              // false get true here.
              detachHome(oracleHome, wcName, userName,false,!deleteLocal);
              Trace.out("Successfully detached home. Deleting dir ... ");
              RemoteFactory rfact = RemoteFactory.getInstance();
              // for a node of a remote cluster, delete on all nodes of that cluster
              if(uinfo!= null &&  rfact.isRemoteNodePartOfCluster(nodeList.get(0), uinfo))
              {
            	 Trace.out("get remote cluster nodes");
            	 String crsHome = rfact.getCRSHomeOfRemoteCluster(nodeList.get(0), uinfo, true);
                 String clusterNodesStr = rfact.getRemoteClusterNodes(crsHome, nodeList.get(0), uinfo);
                 Trace.out("remote cluster nodes : "+clusterNodesStr);
                 // The node list becomes the remote cluster's own members; for example "n1,n2"
                 // becomes {"n1","n2"}. nodeList still holds the caller's nodes.
                 nodes = clusterNodesStr.split(",");
              }
              else
              {
            	  // Without a remote cluster, the directory is removed on the active nodes of the
            	  // local cluster, not on the nodes the caller gave.
            	  nodes = new ClusterUtil().getActiveNodes();
              }
              // If deleting the home dir fails with permission denied,
              // retry by removing the directory tree directly
              try
              {
                  RemoteArgs rArgs = null;
                  if(uinfo!=null)
                  {
                      rArgs = new RemoteArgs(uinfo);
                  }
                  deleteHomeDir(oracleHome, userName,nodes,rArgs);
              }
              catch(SoftwareHomeException e)
              {
                  boolean throwError = true;
                  // The fallback is chosen by message text only. Any other failure, or a failure
                  // of removeDirTree, rethrows the original exception as REMOVE_HOME_FAILED and
                  // discards e1.
                  if((e).getMessage().contains("Permission denied"))
                  {
                      try
                      {
                          FileAndDirectoryUtil fdu = new FileAndDirectoryUtil(oracleHome);
                          fdu.removeDirTree(nodes, uinfo);
                          throwError = false;
                      }
                      catch(FileAndDirectoryException | CompositeOperationException e1)
                      {
                          throwError = true;
                      }
                  }
                  if(throwError)
                  {
                      Trace.out("Attempt to delete the non-shared oracle  home failed with exception %s : %s",
                              e.getClass().getName(),
                              e.getMessage());
                      throw new SoftwareHomeException(e, PrGhMsgID.REMOVE_HOME_FAILED, oracleHome);
                  }

              }



          }
          else
          {
              int timeout = 4000;
              String[] env = new String[0];

              String deinstallDir = oracleHome + "/deinstall/";
              String deinstallTool = deinstallDir + "deinstall";
              List<String> cmdArgsList = new ArrayList<String>();
              String[] cmdArgs = null;
              // With genParamFile, a -checkonly trial run with -o deinstallDir comes first so that
              // the response file exists in deinstallDir before the real run below reads it with
              // -paramfile.
              if(genParamFile)
              {
                  if(uinfo == null)
                  {
                      // The home path is the first argument only for the local SuperUserCmd path;
                      // the remote path runs deinstallTool directly and gets no home argument.
                      cmdArgsList.add(oracleHome);
                  }
                    cmdArgsList.add("-silent");
                  cmdArgsList.add("-checkonly");
                  cmdArgsList.add("-o");
                  cmdArgsList.add(deinstallDir);
                  
                  // need to add local option if necessary.
                  if(deleteLocal)
                  {
                      Trace.out("adding -local option ...");
                      cmdArgsList.add("-local");
                  }
                  
                  // need to add tmp option if necessary
                  if(m_tmpLoc !=null && !m_tmpLoc.trim().isEmpty())
                  {
                      // The flag and its value go in as one element, for example "-tmpdir /tmp/x".
                      String tmpDir = "-tmpdir "+m_tmpLoc;
                      cmdArgsList.add(tmpDir);
                  }
                  if(m_tmpLoc !=null && !m_tmpLoc.trim().isEmpty())
                  {
                    Trace.out("tmp loc is "+m_tmpLoc);
                  }
                  else
                  {
                      Trace.out("tmp location is null");
                  }
                   
                  Trace.out("Deinstall args passed for trial run : %s",
                          cmdArgsList);
                  
                  cmdArgs = (cmdArgsList.toArray(new String[cmdArgsList.size()]));


                  if(uinfo == null)
                  {
                      SuperUserCmd su = new SuperUserCmd(false, true);
                      // Only a single-node submit is given the progress listener; multi-node
                      // submits report no progress.
                      if( nodeList.size() == 1 )
                      {
                          su.submit(userName, nodeList, "GH_DeinstallHome",
                                  cmdArgs, m_plsnr);
                      }
                      else
                      {
                          su.submit(userName, nodeList, "GH_DeinstallHome",
                                  cmdArgs);
                      }
                  }
                  else
                  {
                      RemoteFactory rFact = RemoteFactory.getInstance();
                      // The progress listener is wrapped in a RemoteListener only when one is set.
                      ExecCommandNoUserEq execcmd = (m_plsnr != null) ? 
                               rFact.getExecCommandNoUserEq(
                                       uinfo, 
                                       userName, 
                                       new oracle.cluster.common.RemoteListener(m_plsnr)) : 
                                   rFact.getExecCommandNoUserEq(uinfo, userName);
                      // m_remClusterOrNode is null unless setRemClusterOrNode was called with a
                      // non-null name.
                      execcmd.runCmd(deinstallTool,cmdArgs, env,nodes,
                              timeout,true, m_remClusterOrNode);
                  }
              }
             
              // A new list is started, so none of the trial-run arguments such as -checkonly or -o
              // carry over to the real run.
              cmdArgsList = new ArrayList<String>();
              if(uinfo == null)
              {
                  cmdArgsList.add(oracleHome);
              }
              if(genParamFile)
              {
                  cmdArgsList.add("-silent");
                  cmdArgsList.add("-paramfile");
                  // The expected file is named after the working copy; for oracleHome "/u01/db"
                  // and wcName "wc1" it is "/u01/db/deinstall/deinstall_wc1.rsp".
                  String rspFile = deinstallDir + "deinstall_" + wcName 
                          + ".rsp";
                  boolean fileExists = false;
                  if(uinfo == null)
                  {
                      File f = new File(rspFile); 
                      fileExists = f.exists();
                  }
                  else
                  {
                      RemoteFactory rFact = RemoteFactory.getInstance();
                      // Remotely the file is checked only on nodes[0]; locally it is checked on
                      // this host's file system.
                      fileExists = rFact.isFileExists(rspFile, nodes[0], uinfo);
                  }
                  if( !fileExists)
                  {
                      Trace.out("Rsp file : " + rspFile + " doesn't exist");
                      RHPHELPERUtil rhphelper = null;
                      if(uinfo == null)
                      {
                          rhphelper =  new RhphelperAdminUtil(
                                  new Util().getCRSHome(),
                                  userName,
                                  false,
                                  new Version());
                      }
                      else
                      {

                          Trace.out("Remote case");
                          rhphelper = new RHPHELPERUtil(oracleHome,
                                  uinfo,
                                  userName,
                                  true, false, new Version());
                      }
                      // If the named file is missing, any .rsp file that matches in deinstallDir
                      // on nodes[0] is used instead.
                      rspFile =rhphelper.findMatchedPatternFile(nodes[0],
                              deinstallDir, ".rsp");
                      // The helper returns a bare file name, so the directory is prefixed again.
                      rspFile = deinstallDir + rspFile; 
                  }
                  Trace.out("Rsp file name: " + rspFile);
                  cmdArgsList.add(rspFile);
              }
            
              if(deleteLocal)
              {
                  Trace.out("Performing delete with local arg");
                  cmdArgsList.add("-local");
              }
              if(m_tmpLoc !=null && !m_tmpLoc.trim().isEmpty())
              {
                  String tmpDir = "-tmpdir "+m_tmpLoc;
                  cmdArgsList.add(tmpDir);
              }
                  
              // The directory named by -tmpdir is created on the target nodes before deinstall
              // runs.
              if(m_tmpLoc !=null && !m_tmpLoc.trim().isEmpty())
              {
                  // we need to create tmp dir
                  createDir(userName, m_tmpLoc, nodes, uinfo);
  
              }
              Trace.out("args being passed to deinstall : %s",
                      cmdArgsList);
              cmdArgs = (cmdArgsList.toArray(new String[cmdArgsList.size()]));
              if(uinfo == null)
              {
                  SuperUserCmd su = new SuperUserCmd(false, true);
                  if( nodeList.size() == 1 )
                  {
                      su.submit(userName, nodeList, "GH_DeinstallHome",
                              cmdArgs, m_plsnr);
                  }
                  else
                  {
                      su.submit(userName, nodeList, "GH_DeinstallHome",
                              cmdArgs);
                  }
              }
              else
              {
                  RemoteFactory rFact = RemoteFactory.getInstance();
                  ExecCommandNoUserEq execcmd = (m_plsnr != null) ? 
                           rFact.getExecCommandNoUserEq(
                                   uinfo, 
                                   userName, 
                                   new oracle.cluster.common.RemoteListener(m_plsnr)) : 
                               rFact.getExecCommandNoUserEq(uinfo, userName);
                  execcmd.runCmd(deinstallTool,cmdArgs, env,nodes,
                          timeout,true, m_remClusterOrNode);
              }
               
          }
      }
      catch(AdminHelperException
              | CompositeOperationException
              | ExecException
              | InvalidArgsException
              | NotExistsException
              | UtilException e)
      {
          // SoftwareHomeException is not caught here, so the one raised by the permission fallback
          // passes through unchanged; the listed types are all wrapped as REMOVE_HOME_FAILED for
          // oracleHome.
          Trace.out("Attempt to delete the non-shared oracle home failed with exception %s : %s",
                  e.getClass().getName(),
                  e.getMessage());

          throw new SoftwareHomeException(e,
                  PrGhMsgID.REMOVE_HOME_FAILED,
                  oracleHome);
      }
      catch (SoftwareModuleException
   			| CmdToolUtilException
   			| ClusterUtilException e)
   	{
         Trace.out("Attempt to delete the non-shared oracle home failed with exception %s : %s",
                 e.getClass().getName(),
                 e.getMessage());

         throw new SoftwareHomeException(e,
               PrGhMsgID.REMOVE_HOME_FAILED,
               oracleHome);
   	}
   }

}
