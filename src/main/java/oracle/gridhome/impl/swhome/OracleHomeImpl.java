/*
 * Deletes, detaches, attaches, clones and relinks database and grid software homes on cluster
 * nodes, runs their root scripts, and reads patch, platform and version facts from them. Nearly
 * every operation splits on its RemoteUserInfo argument: when it is null the work is submitted
 * through SuperUserCmd helper actions such as GH_RUNINSTALLER, GH_Clone and GH_SRVMHELPER on
 * local-cluster nodes, otherwise ExecCommandNoUserEq runs the installer or script on the target
 * nodes directly. Families of overloads fill in defaults and funnel into one full implementation
 * per operation. Instance state set by constructors and setters is read later by the argument
 * builders: the temporary location, image type, edition and topology flags, progress listener, and
 * remote cluster or node tag. Setters and tmpLoc overloads must therefore run before the operation
 * that should see them.
 */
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
import java.util.EnumMap;
import java.util.Locale;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CloneCmdToolUtil;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.nodeapps.Listener;
import oracle.cluster.nodeapps.NodeAppsFactory;
import oracle.cluster.server.Node;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.nodeapps.NodeException;
import java.nio.file.Paths;
import java.util.Collections;
import oracle.cluster.common.RemoteListener;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.gridhome.giprov.GIResponseFileHandler;
import oracle.cluster.gridhome.giprov.GIResponseFileHandlerException;
import oracle.cluster.gridhome.giprov122.GIResponseFileHandler112;
import oracle.cluster.gridhome.giprov122.GIResponseFileHandler12102;
import oracle.cluster.gridhome.giprov122.GIResponseFileHandler122;
import oracle.cluster.gridhome.giprov23.GIResponseFileHandler23;
import oracle.gridhome.impl.common.ResultSet;
import oracle.gridhome.swhome.OracleGIHome;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nativesystem.UnixSystem;
import oracle.ops.util.Utils;
import oracle.cluster.common.CSSMode;
import oracle.cluster.remote.NodeProgressListener;
import oracle.gridhome.impl.operation.BaseOperationImpl;
import oracle.gridhome.impl.operation.OperationException;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Path;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.remote.IDInfo;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.impl.common.DynamicCmd;
import oracle.gridhome.impl.common.DynamicCmdException;
import oracle.gridhome.impl.util.OSTools;
import oracle.ops.mgmt.cluster.ClusterCmd;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import oracle.cluster.cmdtools.OPATCHUtil;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import oracle.cluster.cmdtools.ORAVersionUtil;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.common.GHOperationType;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.FullVersionException;
import java.util.StringJoiner;
import oracle.cluster.cmdtools.ExecCmdUtil;
import oracle.cluster.winsecurity.Credentials;
import oracle.cluster.winsecurity.User;
import oracle.cluster.winsecurity.WinSecurityFactory;
import oracle.cluster.winsecurity.WindowsSecurityException;

// Manages Oracle home operations, such as removing and deleting homes.
public class OracleHomeImpl
   extends SoftwareHomeImpl implements OracleHome
{  
   /**
    * Message bundle of the PrGhMsgID facility, loaded with the resources package in each
    * constructor. It formats the progress strings handed to writeProgress and the error raised
    * when a command returns no result for its node.
    */
   private MessageBundle m_msgBndl; 
   private String  m_cardinality =null;
   private String  m_nodelist  = null;
   private String  m_dbfilepath = null;
   private String  m_serverpool = null;
   private String  m_newpool = null;
   /**
    * Local copy of the progress listener, also handed to the superclass. Single-node SuperUserCmd
    * submits and the RemoteListener wrappers for remote runs forward progress through it. When it
    * is null, remote commands are built without a listener.
    */
   private ProgressListener m_plsnr = null;
   private String m_existpqpool = null;
   private String m_newpqpool = null;
   private String m_pqcardinality = null;
   private String m_dbtemplate = null;
   /**
    * Database type string. instantiateAndRelinkFiles compares it with
    * DatabaseType.SIDB.toString(), and a null value counts as not SIDB, which still allows
    * CLUSTER_NODES to be added to the clone command.
    */
   protected String  m_dbType = null;
   /**
    * These flags are set through the setters and read when clone or installer arguments are built.
    * Together with m_dbType they decide whether CLUSTER_NODES is passed. m_isStandard also picks
    * the edition argument here and in winSetup. m_isSingleNodeProv also decides whether removeHome
    * passes nodes and user info to detachHome.
    */
   protected boolean m_isStandAlone = false;  
   protected boolean m_isDirectAccess = false;
   protected boolean m_isSingleNodeProv = false;
   protected boolean m_isStandard = false;
   protected boolean m_isSA11204TC = false;
   private boolean m_containerdb = false;
   private String  m_pdbprefix = null;
   private int m_numpdb = 0;
   /**
    * Container type given to two of the constructors. getClusterNodes restricts its answer to hub
    * nodes only when this equals GHS and the cluster runs in big-cluster CSS mode.
    */
   private GHOperationCommonImpl.ContainerType m_containertype = null;
   /**
    * Image type given to two of the constructors. ORACLEGISOFTWARE changes several things: cloning
    * switches to gridSetup.sh from release 19, the CRS software-only options are added, the local
    * clone runs on all resolved nodes rather than one target, and the remote flow runs rootpre on
    * AIX.
    */
   private BaseImageType m_ImType = null;
   /**
    * Temporary directory. Each constructor sets it from getTempLocation, which falls back to
    * "/tmp/", and any overload receiving a non-blank tmpLoc overwrites it for every later call on
    * the same object. It feeds the -tmp and -tmpdir installer arguments, the TMP environment of
    * remote runs, directory creation before attach, detach and deinstall, and the prefix of the
    * marker staging directory.
    */
   protected String m_tmpLoc = null;
   /**
    * Set to true by getTempLocation when no configured location was found and "/tmp/" was used
    * instead. The remote clone then exports no TMP variable, and internalupdateNodeList omits
    * -tmp.
    */
   protected boolean m_isTempLocDefault = false;
   /**
    * When true, this is ORed into the isIgnoreprereq parameter of the full
    * instantiateAndRelinkFiles, and it adds -ignorePrereqFailure in winSetup.
    */
   protected boolean m_isIgnoreprereq=false;
   /**
    * When true, the remote clone flow ends by running make with the ins_rdbms.mk targets clean,
    * rac_on, ipc_rds and ioracle on the target nodes.
    */
   protected boolean m_isIBEnabledEnv=false;
   /**
    * When true, both the local and the remote clone flow skip relinkProtocol after the installer
    * finishes.
    */
   protected boolean m_isSkipProtocolRelink=false;
   /**
    * Message identifier of EXEC_SQL_NOTSUPPORTED, prefixed with "PRGH-".
    */
   private static final String PRGH1013="PRGH-"+PrGhMsgID.EXEC_SQL_NOTSUPPORTED.getID();
   static final String RUNINSTALLER_LOC = "/oui/bin/runInstaller";
   static final String ORAINST_LOC_SOLARIS =  "/var/opt/oracle/oraInst.loc";
   /**
    * Tag passed as the last argument of remote runCmd calls. It stays null until
    * setRemClusterOrNode gets a non-null name, and then holds that name prefixed with
    * PREFIX_CLUSTER or PREFIX_NODE.
    */
   protected String m_remClusterOrNode = null;
   static final String PREFIX_CLUSTER = "C$";
   static final String PREFIX_NODE = "N$";
   private String m_jobId = null;

   /**
    * Retry limits for central inventory lock contention: six attempts including the first, a
    * 30-second base sleep, a 10-minute cap per sleep and a 30-minute overall deadline. The retry
    * loops in instantiateAndRelinkFiles and nextSleepMillis work with the same figures.
    */
   public static final int INVLOCK_MAX_ATTEMPTS    =  6;
    public static final long INVLOCK_SLEEP_BASE_MS  = 30_000L;
    public static final long INVLOCK_SLEEP_CAP_MS   = 600_000L;
    public static final long INVLOCK_DEADLINE_MS    = 30L * 60_000L;
   
   /**
    * Every constructor loads the message bundle and resolves m_tmpLoc through getTempLocation,
    * which may query GridHomeFactory when running on a cluster. Field initializers have already
    * run at that point, so the m_isTempLocDefault flag set inside getTempLocation is kept.
    */
   public OracleHomeImpl() 
   {
      m_msgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
      m_msgBndl.setPackage("oracle.gridhome.resources");
      m_tmpLoc = getTempLocation();
   }

   /**
    * Stores the listener both here and in the superclass, so local submits and remote wrappers
    * report to the same listener.
    */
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
   /**
    * Constructor variant that also records the container type consulted by getClusterNodes.
    */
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
   /**
    * Constructor variant that records the image type, which later selects GI or database installer
    * options.
    */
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


   /**
    * The value is compared as a string with DatabaseType.SIDB.toString() when deciding whether to
    * add cluster nodes to the clone command.
    */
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
     * A null name leaves any earlier tag unchanged. For example, ("c1", true) stores "C$c1" and
     * ("n1", false) stores "N$n1".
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
   
   /**
    * Keeps the local copy and the superclass listener in sync, so local submits and remote
    * wrappers use the listener set here.
    */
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

   /**
    * Scrapes with no include list and an exclude list taken from the source home. For example,
    * sourceHome "/u01/src" gives "/u01/src/rdbms/install/install.excl". The copy itself is done by
    * the six-argument scrapeHome.
    */
   @Override
   public void scrapeHome(String oracleHome,
			   String sourceHome,
			   String destHome,
			   String nodeName)
	   throws SoftwareHomeException
   {
	   Trace.out("executing scrape for oracle home");
	   String includeListFile = null;
	   String excludeListFile = sourceHome+"/rdbms/install/install.excl";
	   Trace.out("exclude file is "+excludeListFile);
	   
	   
	   this.scrapeHome(oracleHome,
			   sourceHome,
			   destHome,
			   includeListFile,
			   excludeListFile,
			   nodeName);
   }
	
	
   /**
    * Chooses between detaching and deleting. After a successful attach, a non-null auPath or
    * non-LOCAL storage only detaches the home from the inventory, while LOCAL storage runs the
    * full internalDeleteHome with deleteLocal false. After a failed attach, only the directory is
    * removed, through remote arguments when uinfo is set. The trailing true of each detachHome
    * call is isDBHome, so these detaches never get -local.
    */
   @Override
   public void removeHome(String oracleHome, String userName,
				String wcName, boolean isAttachHomeSuccess,
				Version wcver, StorageType stType, RemoteUserInfo uinfo,
				String[] nodes, String auPath)
            throws SoftwareHomeException
	{
		Trace.out("In removeHome: auPath="+auPath);
		if (isAttachHomeSuccess) {
			Trace.out("Attach sucess ...Executing remove home operation");
			if (auPath != null) {
				Trace.out("Detaching Oracle home"+oracleHome);
				// Only single-node provisioning forwards the node list and user info. Otherwise
				// the detach runs locally: nodes resolve to the active cluster nodes and the local
				// host is the target.
				if (m_isSingleNodeProv) {
					detachHome(oracleHome, wcName, userName, false, nodes, false, uinfo, true);
				} else {
					detachHome(oracleHome, wcName, userName, false, null, false, null, true);
				}
			} else if(stType == StorageType.LOCAL) {
				internalDeleteHome(oracleHome, wcName, userName, wcver, true, nodes, uinfo,false);
			} else {
				Trace.out("Detaching Oracle home"+oracleHome);
				detachHome(oracleHome, wcName, userName, false, null, false, null, true);
			}
		}
		else {
			// InvalidArgsException from building RemoteArgs and ExecException from the removal are
			// both reported as REMOVE_HOMEDIR_FAILED for this home.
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

    /**
     * Generates the deinstall response file in a -checkonly trial run first and passes -local to
     * the deinstall tool, since genParamFile and deleteLocal are both true in this form.
     */
    @Override
    public void deleteHome(String oracleHome, String wcName, String userName, Version wcver)
   throws SoftwareHomeException
   {
      // no nodes given, so the internal deleteHome runs on the local host
       internalDeleteHome(oracleHome, wcName, userName, wcver,true, null, null,true);
   }
    /**
     * Same as the four-argument form, but the caller chooses the nodes, the remote user info and
     * whether a response file is generated. deleteLocal stays true.
     */
    public void deleteHome(String oracleHome, String wcName, String userName, Version wcver, boolean genParamFile,String[] nodes, RemoteUserInfo uinfo)
    throws SoftwareHomeException
    {
        internalDeleteHome(oracleHome, wcName, userName, wcver,genParamFile, nodes, uinfo,true);
    }
    /**
     * A non-blank tmpLoc replaces m_tmpLoc before the delete, and the replacement persists for
     * later calls on this object.
     */
    public void deleteHome(String oracleHome, String wcName, String userName, Version wcver, boolean genParamFile,String[] nodes, RemoteUserInfo uinfo, String tmpLoc)
    throws SoftwareHomeException
    {
        Trace.out("deletehome : tmp loc is "+m_tmpLoc);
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

	/**
	 * Picks one of three removal strategies by the working-copy version. Before 11.2 it detaches
	 * locally and deletes the directory. From 11.2 up to before 12.2, when the home's perl reports
	 * version 5, it detaches and deletes the directory on all nodes of the cluster. Otherwise it
	 * runs the home's deinstall tool, optionally preceded by a -checkonly trial run that writes a
	 * response file. Helper, remote-execution and cluster failures surface as REMOVE_HOME_FAILED.
	 */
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
          // With no nodes, the local host becomes the only node, so the later helper submits go to
          // a single node and carry the progress listener.
          if (nodes == null)
          {
              nodes = new String[]{new Util().getLocalHostName()};
          }
          List<String> nodeList = Arrays.asList(nodes);
          boolean isPerl5 = false;
          
          // The perl probe runs only for versions from 11.2 up to before 12.2, and only on the
          // first node. It runs locally through ExecCommand, or remotely through
          // ExecCommandNoUserEq with a 120-second timeout.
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
              // Only that node's first result string is examined. It counts as perl 5 when it
              // contains "perl 5" or "Perl 5"; a null string leaves isPerl5 false, so the
              // deinstall path is taken.
              String resultStr = result.get(execNode).getResultString()[0];
              Trace.out(" Result is :: " + resultStr);
              isPerl5 = (resultStr!=null) && (resultStr.contains("perl 5") || resultStr.contains("Perl 5"));
          }
          if(Version.isPre112(wcver))
          {
              // Detaches with isAddWC and detachGlobally both false, so runInstaller gets -local
              // and runs on the local host before the local directory is removed.
              detachHome(oracleHome, wcName, userName,false,false);
              Trace.out("Successfully detached home. Deleting dir ... ");
              deleteHomeDir(oracleHome, userName);
          }
          else if(isPerl5)
          {
              // detachGlobally is the inverse of deleteLocal, so a caller asking for a local
              // delete detaches on the local host only.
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
                 nodes = clusterNodesStr.split(",");
              }
              else
              {
            	  // Otherwise the directory is removed on all active nodes of the local cluster.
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
                  // REMOVE_HOME_FAILED is thrown, with the first exception as its cause, in two
                  // cases: the fallback tree removal also fails, or the original message names a
                  // cause other than "Permission denied".
                  boolean throwError = true;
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
              // Timeout used for each remote deinstall run. Local runs go through SuperUserCmd and
              // do not use it.
              int timeout = 4000;
              String[] env = new String[0];

              String deinstallDir = oracleHome + "/deinstall/";
              String deinstallTool = deinstallDir + "deinstall";
              List<String> cmdArgsList = new ArrayList<String>();
              String[] cmdArgs = null;
              // With genParamFile, the tool first runs with -checkonly and -o pointing at the
              // home's deinstall directory, which lets it write a response file there for the real
              // run. Local runs pass the home path as the first helper argument. Remote runs
              // instead execute <home>/deinstall/deinstall directly.
              if(genParamFile)
              {
                  if(uinfo == null)
                  {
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
                      // The option and its path travel as one element, for example "-tmpdir
                      // /tmp/".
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
                      // A single-node submit carries the progress listener; multi-node submits are
                      // made without it.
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
                      // Remote runs execute as userName on the given nodes, with the 4000 timeout
                      // and the remote cluster or node tag. A listener wrapper is attached only
                      // when m_plsnr is set.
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
             
              // The real deinstall run rebuilds its arguments from scratch: the home path (local
              // only), then -silent -paramfile <rsp> when genParamFile is set, then -local and
              // -tmpdir as in the trial run.
              cmdArgsList = new ArrayList<String>();
              if(uinfo == null)
              {
                  cmdArgsList.add(oracleHome);
              }
              if(genParamFile)
              {
                  cmdArgsList.add("-silent");
                  cmdArgsList.add("-paramfile");
                  // The expected response file is named after the working copy; for example,
                  // wcName "wc1" gives "<home>/deinstall/deinstall_wc1.rsp". Its existence is
                  // checked locally or on the first node. If it is absent, the helper looks up a
                  // file ending in ".rsp" in the deinstall directory on the first node, and the
                  // returned name is joined to that directory.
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
                      fileExists = rFact.isFileExists(rspFile, nodes[0], uinfo);
                  }
                  if( !fileExists)
                  {
                      Trace.out("Rsp file : " + rspFile + " doesn't exist");
                      RHPHELPERUtil rhphelper = null;
                      if(uinfo == null)
                      {
                          // Locally, the helper runs from the local CRS home as userName.
                          // Remotely, it is built on the Oracle home with the remote user info.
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
                      rspFile =rhphelper.findMatchedPatternFile(nodes[0],
                              deinstallDir, ".rsp");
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
                  
              // The temporary directory is created on the target nodes before the real deinstall,
              // so that the -tmpdir argument names an existing path.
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
          // Both catch blocks log the exception class and message, and rethrow it as
          // REMOVE_HOME_FAILED for this home.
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

  /*
   * Stop the listeners of the Oracle home
   * 
   * @param oracleHome Oracle Home
   * 
   * @param userName - User of this Oracle Home
   * 
   * @param nodes - nodes on which the listener is included in srvctl config listener
   * info.
   * @exception SoftwareHomeException
   */
  public void stopListener(String oracleHome, String userName, String[] nodes,
      RemoteUserInfo uinfo)
          throws SoftwareHomeException
  {

    Trace.out("stopping listeners in Oracle home %s whose owner is %s", new Object[]
    { oracleHome, userName });

    try
    {
      // Locally, node names become Node objects and each listener registered for this home is
      // stopped: on those nodes when given, or through the node-less stop call otherwise. A
      // missing listener registration and per-listener stop failures are only traced, so one
      // failing listener does not end the loop. Remotely, RHPHELPERUtil.stopListener receives the
      // node array as a list, which requires a non-null array.
      if (uinfo == null)
      {
        ServerFactory sf = ServerFactory.getInstance();
        List<Node> nodeList = new ArrayList<Node>();
        if (nodes != null)
        {
          for (String node : nodes)
          {
            nodeList.add(sf.getNode(node));
          }
        }

        NodeAppsFactory naf = NodeAppsFactory.getInstance();
        List<Listener> lsnrs = new ArrayList<Listener>();
        try
        {
          lsnrs = naf.getListeners(oracleHome);
        }
        catch (NotExistsException e)
        {
          // We are in stop operation, so we shouldn't throw an exception if the
          // Listener entry
          // does not exists
          Trace.out(e);
        }
        for (Listener lsnr : lsnrs)
        {
          try
          {
            if (nodes != null)
            {
              lsnr.stop(nodeList, true);
            }
            else
            {
              lsnr.stop(true);
            }
          }
          catch (AlreadyStoppedException e)
          {
            Trace.out(e);
          }
          catch (CompositeOperationException e)
          {
            Trace.out(e);
          }
          catch (SoftwareModuleException e)
          {
            Trace.out(e);
          }
        } // lsnr loop
      }
      else
      {
        RHPHELPERUtil rhphelper = new RHPHELPERUtil(oracleHome, uinfo,
            userName);
        rhphelper.stopListener(Arrays.asList(nodes));
      }
    }
    catch (CmdToolUtilException | ExecException | InvalidArgsException
        | NodeException | ServerException ce)
    {
      // Failures while resolving nodes, building the helper or running it are reported as
      // STOP_LSNR_FAILED for the home.
      Trace.out(ce);
      throw new SoftwareHomeException(ce, PrGhMsgID.STOP_LSNR_FAILED,
          oracleHome);
    }
    catch (SoftwareModuleException ce)
    {
      Trace.out(ce);
      throw new SoftwareHomeException(ce, PrGhMsgID.STOP_LSNR_FAILED,
          oracleHome);
    }
  }

  /*
   * Compare patches between source and dest homes and throws an exception if
   * any delta patches are found.
   * 
   * @param destHome Oracle Home
   * 
   * @param userName User of this Oracle Home
   * 
   * @param dbname Database name for this target DB.
   * 
   * @exception PatchHomeException
   */
  public void checkPre12cPatches(String srcHome, String destHome,
      String userName, String dbname, Version srcVer)
          throws PatchHomeException
  {
    String patchList = null;
    try
    {
      SuperUserCmd sCmd = new SuperUserCmd();
      List<String> localNodeList = new ArrayList<String>();
      String localNode = Cluster.getLocalNode();
      Trace.out("Local Node  is...." + localNode);
      localNodeList.add(localNode);
      Map<String, AdminResult> result;
      if (!Version.isPre11204(srcVer))
      {
        String[] cmdArgs =
        { "getDeltaPatchesLspatches", destHome, srcHome };
        Trace.out("execute %s with user: %s through srvmhelper",
            new Object[]
        { "getDeltaPatchesLspatches", userName });
        result = sCmd.submit(userName, localNodeList,
            "GH_SRVMHELPER", cmdArgs);
      }
      else
      {
        String[] cmdArgs =
        { "getDeltaPatchesLsinventory", destHome, srcHome };
        Trace.out("execute %s with user: %s through srvmhelper",
            new Object[]
        { "getDeltaPatchesLsinventory", userName });
        result = sCmd.submit(userName, localNodeList,
            "GH_SRVMHELPER", cmdArgs);
      }
      String output = (String) result.get(localNode).getOutput().get(0);
      patchList = parseOutput(output);

    }
    catch (AdminHelperException | ClusterException | UtilException e)
    {
      Trace.out(
          "AdminHelperException" + ( e).getMessage());
      throw new PatchHomeException(e, PrGhMsgID.GET_DELTA_PATCH_FAILED,
          destHome, srcHome);
    }
    catch (ManageableEntityException e1)
    {
      Trace.out("ManageableEntityException" + e1.getMessage());
      throw new PatchHomeException(e1, PrGhMsgID.GET_DELTA_PATCH_FAILED,
          destHome, srcHome);
    }

    // Returning normally means the delta list is empty. Otherwise the cluster name is looked up
    // and EXEC_SQL_NOTSUPPORTED is thrown, naming the destination home, the cluster name, the
    // delta list and the database name.
    if (!patchList.isEmpty())
    {
      String clusterName = null;
      // get the cluster name
      try
      {
        CommonFactory commonFactory = CommonFactory.getInstance();
        oracle.cluster.common.Cluster cluster = commonFactory.getCluster();
        clusterName = cluster.getName();
      }
      catch (ManageableEntityException e1)
      {
        Trace.out("ManageableEntityException" + e1.getMessage());
        throw new PatchHomeException(e1, PrGhMsgID.GET_CLUSTER_NAME_FAILED);
      }
      throw new PatchHomeException(PrGhMsgID.EXEC_SQL_NOTSUPPORTED, destHome,
          clusterName, patchList, dbname);
    }
  }

  /*
   * Runs Perl script to instantiate and relink the binaries of an Oracle Home
   * 
   * @param oracleHome - Oracle Home
   * @param destHomeName - Name of the destination Oracle Home
   * @param destHomeBase - Oracle Base for the destination Oracle Home
   * @exception SoftwareHomeException
   */
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost) throws SoftwareHomeException
  {
    // Forwards with no inventory pointer location and with -force enabled.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        null);
  }

  /*
   * Runs Perl script to instantiate and relink the binaries of an Oracle Home
   * 
   * @param oracleHome - Oracle Home
   * @param destHomeName - Name of the destination Oracle Home
   * @param destHomeBase - Oracle Base for the destination Oracle Home
   * @param destHost - destination host potentially different then orahome host
   * @param invLoc - full path of the oraInventory location
   * @exception SoftwareHomeException
   */
  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String invLoc)
          throws SoftwareHomeException
  {
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        invLoc, true);
  }

  /*
   * Runs Perl script to instantiate and relink the binaries of an Oracle Home
   * 
   * @param oracleHome - Oracle Home
   * @param destHomeName - Name of the destination Oracle Home
   * @param destHomeBase - Oracle Base for the destination Oracle Home
   * @param destHost - destination host potentially different then orahome host
   * @param invLoc - full path of the oraInventory location
   * @param forceOption - Indicates whether to use the -force option in clone.pl
   * @exception SoftwareHomeException
   */
  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String invLoc, boolean forceOption)
          throws SoftwareHomeException
  {

    // Calls clone.pl with
    // -silent
    // ORACLE_HOME
    // ORACLE_HOME_NAME
    // ORACLE_BASE

    // specify for empty ENVs
    String[] envs = null;
    // Builds the clone.pl argument list. For oracleHome "/u01/db", destHomeName null, base
    // "/u01/base", destHost "n1", no invLoc and forceOption true, the list is
    // ["/u01/db/clone/bin/clone.pl", "-silent", "-force", "ORACLE_HOME=/u01/db",
    // "-defaultHomeName", "ORACLE_BASE=/u01/base", "CLUSTER_NODES={n1}", "LOCAL_NODE=n1"].
    ArrayList<String> argsLst = new ArrayList<String>();
    argsLst.add(oracleHome + "/clone/bin/clone.pl");
    argsLst.add("-silent");
    if (forceOption)
    {
      argsLst.add("-force");
    }
    argsLst.add("ORACLE_HOME=" + oracleHome);
    // The literal "NOT_SPECIFIED" is handled like null for the home name, the destination host and
    // the inventory pointer.
    if (destHomeName == null || destHomeName.equals("NOT_SPECIFIED"))
    {
      argsLst.add("-defaultHomeName");
    }
    else
    {
      argsLst.add("ORACLE_HOME_NAME=" + destHomeName);
    }

    argsLst.add("ORACLE_BASE=" + destHomeBase);

    if (!(destHost == null || destHost.equals("NOT_SPECIFIED")))
    {
      String nodeList = "CLUSTER_NODES={" + destHost + "}";
      argsLst.add(nodeList);
      argsLst.add("LOCAL_NODE=" + destHost);
    }

    // Add this parameter only if it is specified in the command line
    if (invLoc != null && !invLoc.equals("NOT_SPECIFIED"))
    {
      // The option and its path form a single element, for example "-invPtrLoc
      // /u01/app/oraInst.loc".
      argsLst.add("-invPtrLoc " + invLoc);
    }

    String[] args = argsLst.toArray(new String[argsLst.size()]);

    try
    {
      writeProgress(m_msgBndl.getMessage(PrGhMsgID.STARTING_CLONE_OP, false));
      // The script runs on this machine through CloneCmdToolUtil, using Constants.PERL from the
      // home and a null environment. A tool failure becomes INST_RELINK_FILES_FAILED.
      CloneCmdToolUtil m_cmdtool = new CloneCmdToolUtil(Constants.PERL,
          oracleHome);
      Trace.out("Instantiating and relinking files");

      // Invoke the command to instantiate and relink the files
      m_cmdtool.executeLocally(args, envs);
    }
    catch (CmdToolUtilException ctue)
    {
      throw new SoftwareHomeException(ctue,
          PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
    }
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName, Version imver)
          throws SoftwareHomeException
  {
    // Forwards to the seven-argument overload with the boolean after userName set to true. The
    // overloads that follow fill omitted arguments with null or false and funnel into the
    // seventeen-argument implementation. Those that test tmpLoc first store a non-blank value in
    // m_tmpLoc, which stays set for later calls.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, true, imver);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc, EnumMap<OracleGroupsEnum, String> groups)
          throws SoftwareHomeException
  {
    // No response files are passed, groups are forwarded, and the LPM and Oracle Restart flags are
    // false.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, null, null,
        groups, false, false);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc,
      EnumMap<OracleGroupsEnum, String> groups, String tmpLoc)
          throws SoftwareHomeException
  {
    // A non-blank tmpLoc is stored first; the rest matches the eleven-argument groups form.
    if (tmpLoc != null && !tmpLoc.trim().isEmpty()) {
      m_tmpLoc = tmpLoc;
      Trace.out("tmp loc is " + m_tmpLoc);
    } else {
      Trace.out("tmp location is null");
    }
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, null, null,
        groups, false, false);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc,
      EnumMap<OracleGroupsEnum, String> groups, String tmpLoc, boolean isRoohome)
          throws SoftwareHomeException
  {
    // Keeps isRoohome and calls the sixteen-argument overload, which then adds isIgnoreprereq
    // false.
    if (tmpLoc != null && !tmpLoc.trim().isEmpty()) {
      m_tmpLoc = tmpLoc;
      Trace.out("tmp loc is " + m_tmpLoc);
    } else {
      Trace.out("tmp location is null");
    }
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, null, null,
        groups, false, false, isRoohome);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc,
      EnumMap<OracleGroupsEnum, String> groups, String tmpLoc, boolean isRoohome,
      boolean isLPM)
          throws SoftwareHomeException
  {
    // Passes isLPM and isRoohome through with no response files; the Oracle Restart and
    // ignore-prereq flags are false.
    if (tmpLoc != null && !tmpLoc.trim().isEmpty()) {
      m_tmpLoc = tmpLoc;
      Trace.out("tmp loc is " + m_tmpLoc);
    } else {
      Trace.out("tmp location is null");
    }
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, null, null,
        groups, isLPM, false, isRoohome, false);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc,
      EnumMap<OracleGroupsEnum, String> groups, boolean isLPM, String tmpLoc)
          throws SoftwareHomeException
  {
    // Same as the twelve-argument isLPM form, after storing a non-blank tmpLoc.
    if (tmpLoc != null && !tmpLoc.trim().isEmpty()) {
      m_tmpLoc = tmpLoc;
      Trace.out("tmp loc is " + m_tmpLoc);
    } else {
      Trace.out("tmp location is null");
    }
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, null, null,
        groups, isLPM, false);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc,
      EnumMap<OracleGroupsEnum, String> groups, boolean isLPM)
          throws SoftwareHomeException
  {
    // Groups and isLPM are forwarded; there are no response files and no Oracle Restart.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, null, null,
        groups, isLPM, false);
  }

  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc, String giresponsefile,
      String tmplResponseFilePath)
          throws SoftwareHomeException
  {
    // The GI response file paths are forwarded without groups; LPM and Oracle Restart are off.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, giresponsefile,
        tmplResponseFilePath, null, false, false);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc, String giresponsefile,
      String tmplResponseFilePath, boolean isRoohome)
          throws SoftwareHomeException
  {
    // Response files and isRoohome are forwarded; groups are null.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, giresponsefile,
        tmplResponseFilePath, null, false, false, isRoohome);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc, boolean isLPM)
          throws SoftwareHomeException
  {
    // Only isLPM is forwarded; groups and response files are null.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, null, null,
        null, isLPM, false);
  }

  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc, String giresponsefile,
      String tmplResponseFilePath, EnumMap<OracleGroupsEnum, String> groups)
          throws SoftwareHomeException
  {
    // Response files and groups are forwarded; LPM and Oracle Restart are off.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, giresponsefile,
        tmplResponseFilePath, groups, false, false);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc, String giresponsefile,
      String tmplResponseFilePath, EnumMap<OracleGroupsEnum, String> groups,
      boolean isLPM, boolean isOracleRestart, String tmpLoc)
          throws SoftwareHomeException
  {
    // Forwards the response files, groups, isLPM and isOracleRestart to the fifteen-argument
    // overload.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, giresponsefile,
        tmplResponseFilePath, groups, isLPM, isOracleRestart);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc,
      EnumMap<OracleGroupsEnum, String> dbGroups, boolean isLPM,
      boolean isIgnoreprereq) throws SoftwareHomeException
  {
    // Forwards groups, isLPM and isIgnoreprereq, with no response files, no Oracle Restart and no
    // read-only home.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, null, null,
        dbGroups, isLPM, false, false, isIgnoreprereq);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
          String destHomeBase, String destHost, String userName,
          boolean isSharedHome, Version imver, String[] remNodes,
          RemoteUserInfo uinfo, String invLoc,
          EnumMap<OracleGroupsEnum, String> dbGroups, boolean isLPM,
          boolean isIgnoreprereq,
          String tmpLoc) throws SoftwareHomeException
  {
    // Same as the thirteen-argument isIgnoreprereq form, after storing a non-blank tmpLoc.
    if (tmpLoc != null && !tmpLoc.trim().isEmpty()) {
      m_tmpLoc = tmpLoc;
      Trace.out("tmp loc is " + m_tmpLoc);
    } else {
      Trace.out("tmp location is null");
    }
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
            userName, isSharedHome, imver, remNodes, uinfo, invLoc, null, null,
            dbGroups, isLPM, false, false, isIgnoreprereq);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc, String giresponsefile,
      String tmplResponseFilePath, EnumMap<OracleGroupsEnum, String> groups,
      boolean isLPM, boolean isOracleRestart) throws SoftwareHomeException
  {
    // The fifteen-argument form adds isRoohome false.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, giresponsefile,
        tmplResponseFilePath, groups, isLPM, isOracleRestart, false);
  }

  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc, String giresponsefile,
      String tmplResponseFilePath, EnumMap<OracleGroupsEnum, String> groups,
      boolean isLPM, boolean isOracleRestart,
      boolean isRoohome) throws SoftwareHomeException
  {
    // The sixteen-argument form adds isIgnoreprereq false before reaching the full implementation.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, giresponsefile,
        tmplResponseFilePath, groups, isLPM, isOracleRestart, isRoohome, false);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
          String destHomeBase, String destHost, String userName,
          boolean isSharedHome, Version imver, String[] remNodes,
          RemoteUserInfo uinfo, String invLoc, String giresponsefile,
          String tmplResponseFilePath, EnumMap<OracleGroupsEnum, String> groups,
          boolean isLPM, boolean isOracleRestart,
          boolean isRoohome, boolean isIgnoreprereq,
          String tmpLoc) throws SoftwareHomeException
  {
    // Stores a non-blank tmpLoc, then forwards every flag unchanged.
    if (tmpLoc != null && !tmpLoc.trim().isEmpty()) {
      m_tmpLoc = tmpLoc;
      Trace.out("tmp loc is " + m_tmpLoc);
    } else {
      Trace.out("tmp location is null");
    }
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
            userName, isSharedHome, imver, remNodes, uinfo, invLoc, giresponsefile,
            tmplResponseFilePath, groups, isLPM, isOracleRestart, isRoohome, isIgnoreprereq);
  }

  public List<String> domainRemove(List<String> nodeList)
  {
    // Strips domain suffixes: "n1.example.com" becomes "n1", and a name without a dot is kept. A
    // null or empty list is returned as the same object.
    if (nodeList == null || nodeList.isEmpty())
    {
      return nodeList;
    }
    ArrayList<String> updNodeList = new ArrayList<>();
    for (String node : nodeList)
    {
      updNodeList.add(node.split("\\.")[0]);
    }
    return updNodeList;
  }

  public boolean isInventoryLock(AdminHelperException e) {
    if (e == null) return false;

    // Returns true when any per-node AdminResult message looks like an inventory lock message
    // according to containsIns21004; if none does, the exception's own message is tested. Null
    // entries are skipped, and a null exception gives false.
    Map<String, AdminResult> map = e.getErrorMap();
    if (map != null) {
      for (AdminResult ar : map.values()) {
        if (ar == null) continue;
        if (containsIns21004(ar.getMsg())) return true;
      }
    }
    return containsIns21004(e.getMessage());
  }

  // Detects a central inventory lock message in the given text
  public boolean containsIns21004(String s) {
    if (s == null) return false;
    // Lower-casing with Locale.ROOT keeps the match independent of the default locale. Any text
    // holding both "inventory" and "lock" matches. For example, "Unable to lock Central Inventory"
    // returns true, while "INS-21004" on its own does not.
    String t = s.toLowerCase(Locale.ROOT);
    if (t.contains("ins-21004") && t.contains("central inventory") && t.contains("lock")) return true;
    return t.contains("inventory") && t.contains("lock");
  }

  // Exponential backoff from 30 s, capped at 10 min, with random jitter,
  // never more than the remaining budget
  public long nextSleepMillis(int attempt, long remainingBudgetMs) {
    // Worked values: attempt 1 gives raw 30000 and ceil 30000, attempt 3 gives 120000, and attempt
    // 6 gives 960000, capped to 600000. Attempt 0 or below counts as 1. The sleep is uniform in
    // [0, ceil) and then clipped to the remaining budget, so with 5000 ms left it never exceeds
    // 5000.
    double raw = 30000.0 * Math.pow(2.0, Math.max(0, attempt - 1));
    // Clamping to Integer.MAX_VALUE before the cast keeps very large powers from overflowing the
    // long before the 600000 cap applies.
    long ceil = Math.min(600000L, (long) Math.min(raw, Integer.MAX_VALUE));
    long jitter = (long) (Math.random() * ceil);
    return Math.max(0L, Math.min(jitter, remainingBudgetMs));
  }

  /***
 * Runs clone.pl, runInstaller or gridSetup.sh to create a working Oracle Home.
 * Builds the argument list for the installer,
 * injects DB / GI specific options (HOME name/path, groups, response file),
 * then executes the appropriate flow:
 *  - Remote (uinfo != null): executes clone/runInstaller on target host via ExecCommandNoUserEq.
 *  - Local  (uinfo == null): performs directory creation, marker file addition, invocation of clone / runInstaller,
 *    followed by optional ROOHctl enable for read-only homes and protocol relink phases.
 *
 * Retry / Concurrency Handling:
 * Central inventory updates can transiently fail due to lock contention. In the local flow the
 * installer/clone operation is retried whenever an AdminHelperException indicates an inventory lock
 * failure (isInventoryLock(...)). Retry policy:
 *  - Maximum attempts: 6 incl. first attempt
 *  - Sleep between attempts: nextSleepMillis(attempt, remaining)
 *  - Global elapsed timeout: 30 minutes
 * A retry progress message (INST_RELINK_FILES_RETRY_FAILED) is emitted before each retry.
 * If the timeout is exceeded or a non-lock failure occurs, the exception is propagated
 * to the existing error handling / classification.
 *
 * NOTE: ROOHctl enabling is performed in both local and remote flows; the retry applies
 * only to the clone/runInstaller invocation itself (not to preliminary directory creation or marker management).
 *
 * @param oracleHome Absolute path to template Oracle Home
 * @param destHomeName Full destination home name (may be null)
 * @param destHomeBase Base path where destination home will be cloned
 * @param destHost Host where destination home resides (null = local)
 * @param userName User owning the destination home
 * @param isSharedHome true for shared file system clone
 * @param imver Version of software image
 * @param remNodes Remote nodes (null for local-only operations)
 * @param uinfo SSH user info for remote operations (null => local)
 * @param invLoc Central inventory location (if pre-specified)
 * @param giresponsefile Path to GI response file with existing installation info (GI clone)
 * @param tmplResponseFilePath Path to new GI response file for working copy
 * @param groups OS groups map
 * @param isLPM LPM mode flag
 * @param isOracleRestart Oracle Restart environment flag
 * @param isRoohome true to enable read-only home after clone
 * @param isIgnoreprereq whether to ignore prerequisite failures
 * @throws SoftwareHomeException if an error occurs during instantiation or relinking
 */
  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, boolean isSharedHome, Version imver, String[] remNodes, oracle.cluster.remote.RemoteUserInfo uinfo, String invLoc, String giresponsefile, String tmplResponseFilePath, EnumMap<OracleGroupsEnum, String> groups, boolean isLPM, boolean isOracleRestart, boolean isRoohome, boolean isIgnoreprereq) throws SoftwareHomeException
  {
    // Works in three stages. It resolves the target nodes, builds one argument list shared by
    // every installer variant, and runs it either locally through SuperUserCmd helpers (uinfo
    // null) or remotely through ExecCommandNoUserEq. Both flows end with the optional protocol
    // relink and the EXECUTED_CLONE_OP progress message.
    String[] nodesArr = null;
    String nodeList = null;
    String relinkOpts = null;
    ArrayList<String> argsLst = new ArrayList<String>();
    String[] args = null;

    //Override parameter isIgnorePrereq if instance variable is set
    isIgnoreprereq |= m_isIgnoreprereq;

    // Without remNodes, the active nodes of the local cluster are used. Either way, domain
    // suffixes are stripped and the CLUSTER_NODES string is built, quoted only for remote runs.
    // For example, nodes "n1.dom" and "n2" with uinfo set give "\"CLUSTER_NODES={n1,n2}\"".
    if (remNodes == null)
    {
      try
      {
        nodesArr  = new ClusterUtil().getActiveNodes();
      }
      catch (ClusterUtilException ue)
      {
        Trace.out("ClusterUtil Exception" + ue.getMessage());
        throw new SoftwareHomeException(ue, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
      }
      nodesArr = domainRemove(Arrays.asList(nodesArr)).toArray(new String[nodesArr.length]); 
       nodeList = getClusterNodeStr(nodesArr, (uinfo != null), imver);
    } else
    {
	    Trace.out("remNodes:");
  	    for(int i = 0; i < remNodes.length; i++) {
		Trace.out("  " + remNodes[i]);
	    }
        nodesArr = remNodes;
        nodesArr = domainRemove(Arrays.asList(nodesArr)).toArray(new String[nodesArr.length]); 
        nodeList = getClusterNodeStr(nodesArr, (uinfo != null), imver);
    }

    String ohOpt = null;

    // ohOpt is defined only for local runs. Before 19 it leads the argument list; from 19 it is
    // kept for the supportedOSCheck fallback, which prepends it when switching back to clone.
    if (uinfo == null)
    {
      // pre 11gR2 clone takes the home with a trailing ":"
      if (Version.isPre112(imver)) ohOpt = oracleHome + ":";
      else ohOpt = oracleHome;
      
      if(Version.isPre19(imver)) {
      argsLst.add(ohOpt);
      }
    }
    
    // Local runs pass -tmp with m_tmpLoc from release 19 on, or for GI images. The leading space
    // in " -tmp" separates it from the script name when the list is later joined into one command
    // string.
    if(!Version.isPre19(imver) && (m_tmpLoc != null && !m_tmpLoc.trim().isEmpty()) && uinfo == null){
      argsLst.add(" -tmp");
      argsLst.add(m_tmpLoc);
    } else if (m_ImType == BaseImageType.ORACLEGISOFTWARE && ( m_tmpLoc != null && !m_tmpLoc.trim().isEmpty()) && uinfo == null){
      argsLst.add(" -tmp");
      argsLst.add(m_tmpLoc);
    }
    
    if (m_tmpLoc != null && !m_tmpLoc.trim().isEmpty())
    {
      Trace.out("tmp loc is " + m_tmpLoc);
    } else {
      Trace.out("tmp location is null");
    }

    // Before 12c the relink options are " -silent"; from 12c they are " -silent -force ". The
    // value goes into the list as one element.
    if (Version.isPre12c(imver)) {
      relinkOpts = " -silent";
      Trace.out("No force option in pre 12c");
    } else {
      Trace.out("Force option is >= 12c");
      relinkOpts = " -silent -force ";
    }
    Trace.out("Relink options: %s" + relinkOpts); 

    // From 19 the installer gets a blank separator element, -ignorePrereqFailure when requested,
    // and a software-only install option. GI images get CRS_SWONLY with the CRS location check
    // turned off; other images get INSTALL_DB_SWONLY.
    if(!Version.isPre19(imver)) {
      argsLst.add(" ");
      if (isIgnoreprereq) {
        argsLst.add("-ignorePrereqFailure");
      }  
      
      if (m_ImType == BaseImageType.ORACLEGISOFTWARE) {
        argsLst.add("-J-Doracle.install.grid.validate.CRSInstallLocationUI=false");
        argsLst.add("oracle.install.option=CRS_SWONLY");
      } else {
       argsLst.add("oracle.install.option=INSTALL_DB_SWONLY");
      }
    }

    argsLst.add(relinkOpts);
    argsLst.add("ORACLE_HOME=" + oracleHome);

    // A name containing the placeholder DEST_HOME_PATH_WC is left out. Other names, and the base,
    // are wrapped in double quotes so that paths with spaces stay one value.
    if (destHomeName != null && !destHomeName.trim().contains("DEST_HOME_PATH_WC"))
    {
      argsLst.add("ORACLE_HOME_NAME=\"" + destHomeName + "\"");
    }
     
    argsLst.add("ORACLE_BASE=\"" + destHomeBase + "\"");

    // When both response file paths are given, groups come from the GI response file, with the
    // handler chosen by image version: pre-12c GIResponseFileHandler112, pre-12.2
    // GIResponseFileHandler12102, pre-23 GIResponseFileHandler122, otherwise
    // GIResponseFileHandler23. Otherwise groups come from the groups map. With neither, no group
    // arguments are added.
    if (giresponsefile != null && tmplResponseFilePath != null)
    {
      GIResponseFileHandler rspHandler = null;
      try
      {
        if (Version.isPre12c(imver)) rspHandler = new GIResponseFileHandler112(giresponsefile, tmplResponseFilePath);
        else if (Version.isPre122(imver)) rspHandler = new GIResponseFileHandler12102(giresponsefile, tmplResponseFilePath);
        else if (Version.isPre23(imver)) rspHandler = new GIResponseFileHandler122(giresponsefile, tmplResponseFilePath);
        else rspHandler = new GIResponseFileHandler23(giresponsefile, tmplResponseFilePath);
        
      } catch (GIResponseFileHandlerException e) {
        Trace.out("GIResponseFileHandlerException: " + e.getMessage());
        throw new SoftwareHomeException(e);
      }

      String osdbaGroup = rspHandler.getDBAGroup();
      String osasmGroup = rspHandler.getASMGroup();
      String osoperGroup = rspHandler.getOPERGroup();
      // OSDBA_GROUP and OSASM_GROUP appear only when known, whereas OSOPER_GROUP is always emitted
      // and left empty when unknown.
      if (osdbaGroup != null)
      {
        Trace.out("OSDBA Group= " + osdbaGroup);
        argsLst.add("OSDBA_GROUP=" + osdbaGroup);
      }
      if (osasmGroup != null)
      {
        Trace.out("OSASM Group= " + osasmGroup);
        argsLst.add("OSASM_GROUP=" + osasmGroup);
      }
      if (osoperGroup != null)
      {
        Trace.out("OSOPER Group= " + osoperGroup);
        argsLst.add("OSOPER_GROUP=" + osoperGroup);
      }
      else 
      {
        Trace.out("OSOPER Group= empty");
        argsLst.add("OSOPER_GROUP=");
      }
    }
    else if (groups != null && ! groups.isEmpty())
    {
      // Populate groups
      if (groups.containsKey(OracleGroupsEnum.OSDBA))
      {
        argsLst.add("OSDBA_GROUP=" + groups.get(OracleGroupsEnum.OSDBA));
        Trace.out("OSDBA GROUP: " + groups.get(OracleGroupsEnum.OSDBA));
      }
      // As in the response-file branch, OSOPER_GROUP is always present and empty without a map
      // entry. The OSBACKUP, OSDG, OSKM and OSRAC keys map to OSBACKUPDBA_GROUP, OSDGDBA_GROUP,
      // OSKMDBA_GROUP and OSRACDBA_GROUP.
      if (groups.containsKey(OracleGroupsEnum.OSOPER))
      {
        argsLst.add("OSOPER_GROUP=" + groups.get(OracleGroupsEnum.OSOPER));
        Trace.out("OSOPER GROUP: " + groups.get(OracleGroupsEnum.OSOPER));
      }
      else 
      {
        argsLst.add("OSOPER_GROUP=");
        Trace.out("OSOPER GROUP: empty");
      }
      if (groups.containsKey(OracleGroupsEnum.OSASM))
      {
        argsLst.add("OSASM_GROUP=" + groups.get(OracleGroupsEnum.OSASM));
        Trace.out("OSASM GROUP: " + groups.get(OracleGroupsEnum.OSASM));
      }
      if (groups.containsKey(OracleGroupsEnum.OSBACKUP))
      {
        argsLst.add("OSBACKUPDBA_GROUP=" + groups.get(OracleGroupsEnum.OSBACKUP));
        Trace.out("OSBACKUP GROUP: " + groups.get(OracleGroupsEnum.OSBACKUP));
      }
      if (groups.containsKey(OracleGroupsEnum.OSDG))
      {
        argsLst.add("OSDGDBA_GROUP=" + groups.get(OracleGroupsEnum.OSDG));
        Trace.out("OSDG GROUP: " + groups.get(OracleGroupsEnum.OSDG));
      }
      if (groups.containsKey(OracleGroupsEnum.OSKM))
      {
        argsLst.add("OSKMDBA_GROUP=" + groups.get(OracleGroupsEnum.OSKM));
        Trace.out("OSKM GROUP: " + groups.get(OracleGroupsEnum.OSKM));
      }
      if (groups.containsKey(OracleGroupsEnum.OSRAC))
      {
        argsLst.add("OSRACDBA_GROUP=" + groups.get(OracleGroupsEnum.OSRAC));
        Trace.out("OSRAC GROUP: " + groups.get(OracleGroupsEnum.OSRAC));
      }
    }
    else
    {
      Trace.out("Group information not provided");
    }

    Trace.out("m_isStandAlone: %s", m_isStandAlone);
    Trace.out("Version.isPre12c(imver): %b", Version.isPre12c(imver));
    Trace.out("m_dbType: %s", m_dbType);

    // SIDB detection is a plain string comparison; a null type counts as not SIDB.
    boolean isSIDB = m_dbType == null ? false :  m_dbType.equals(DatabaseType.SIDB.toString());

    Trace.out("isSIDB " + isSIDB);
    Trace.out("isOracleRestart " + isOracleRestart);
    Trace.out("m_isDirectAccess  "+m_isDirectAccess);
    Trace.out("m_isSingleNodeProv "+m_isSingleNodeProv);

    // The node list is skipped for Oracle Restart and for Standard Edition images from 19 on.
    // Otherwise it is added only when one holds: the image is GI, or direct access is set with a
    // non-SIDB type, or the type is non-SIDB and either not standalone or m_isSA11204TC is set.
    // For example, an image with m_dbType null and all flags false gets CLUSTER_NODES, while a
    // standalone SIDB image does not. Single-node provisioning suppresses it regardless.
    if(!isOracleRestart &&  ((m_ImType ==BaseImageType.ORACLEGISOFTWARE || 
      m_isDirectAccess && !isSIDB) || ((!m_isStandAlone || m_isSA11204TC) 
      && (m_dbType == null || !m_dbType.equals(DatabaseType.SIDB.toString())))) && (!m_isStandard ||  Version.isPre19(imver))) {

        Trace.out("Adding Cluster nodes to clone command ");
        if(!m_isSingleNodeProv) {
          Trace.out("Setting node list to %s", nodeList);
          argsLst.add(nodeList);
        }
    }
    // Before 19, a shared home gets -cfs and -local.
    if (Version.isPre19(imver) && isSharedHome) {
      argsLst.add("-cfs");
      argsLst.add("-local");
    }

    Trace.out("Checking if prefix required for node list");    
    // From 19, a shared non-Standard home gets the unquoted node list under the install-option
    // prefix. For example, nodes n1,n2 become "\"oracle.install.db.CLUSTER_NODES={n1,n2}\"", with
    // the quotes added here.
    if(!Version.isPre19(imver) && isSharedHome && !m_isStandard) {
      String nodeListNewParam = getClusterNodeStr(nodesArr, false, imver);
      nodeListNewParam = "\"oracle.install.db."+nodeListNewParam+"\"";
      Trace.out("Adding new node list param:"+nodeListNewParam);
      argsLst.add(nodeListNewParam);
    }

    // This check uses the OS of the machine running this code; the remote flow repeats it against
    // the target platform.
    if(DeterminePlatform.getOSName().equals("AIX")){
        argsLst.add("oracle.install.skipRootPre=true");
    } 

    // Standard Edition maps to STD before 19 and to SE2 from 19.
    if(m_isStandard) {
	if (Version.isPre19(imver)) {
          argsLst.add("oracle_install_db_InstallEdition=STD");
        } else {
	  argsLst.add("oracle.install.db.InstallEdition=SE2");
	}
    }

    // An explicit inventory location is passed as INVENTORY_LOCATION in both the local and the
    // remote flow.
    if(invLoc != null) { 
      Trace.out("invLoc: %s", invLoc);
      argsLst.add("INVENTORY_LOCATION=" + invLoc);
    }

    args = argsLst.toArray(new String[argsLst.size()]);

    ResultSet rs = null;
    writeProgress(m_msgBndl.getMessage(PrGhMsgID.STARTING_CLONE_OP, false));
    if (uinfo == null)
    {
      // The destination base is created before cloning: on remNodes when given, otherwise on all
      // active nodes of the local cluster.
      if (remNodes != null) createDir(userName, destHomeBase, remNodes, null);
      else createDir(userName, destHomeBase);

      Trace.out("Before executing clone command...");
      List<String> clusterNodeList = new ArrayList<String>();

      try
      {
        Trace.out(" Add a WC marker file ");
        // The working-copy marker is written before the installer runs. Its checked failures are
        // traced inside addWCMarkerFile and do not abort the clone.
        addWCMarkerFile(destHomeName, oracleHome, uinfo, userName, nodesArr, isLPM);
        SuperUserCmd su = new SuperUserCmd(false, true);
        // GI images are cloned on all resolved nodes in one submit; database images, further down,
        // use a single target node.
        if (m_ImType == BaseImageType.ORACLEGISOFTWARE) {  
        clusterNodeList = Arrays.asList(nodesArr);                        
        Trace.out("node list: %s", clusterNodeList.toString());
        if (isLPM) LPMBeginPhase(oracleHome, userName, nodesArr, uinfo);
        Trace.out("imver is : " +imver.toString());
          // Retry loop. Each GH_Clone submit that fails with an inventory-lock message sleeps for
          // nextSleepMillis and tries again, up to attempt 6 or until 30 minutes have passed since
          // the first attempt. Any other AdminHelperException, or a lock on the last allowed
          // attempt, is rethrown and mapped by the outer catch. For example, locks on attempts 1
          // and 2 followed by success give two sleeps, below 30 s and below 60 s.
          if (Version.isPre19(imver)) {
            // Pre 19 clone flow (retry aware)
            int attempt = 0;
            final long start = System.currentTimeMillis();
            final long deadlineTs = start + 1800000L;
            boolean success = false;
            while (true) {
              attempt++;
              if (attempt > 1) {
                Trace.out("Retry attempt detected ("+attempt+"), previous attempt failed due to inventory lock or transient issue.");
                writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY, false,
                  new String[]{Integer.toString(attempt), Integer.toString(6), oracleHome}));
              }
              Trace.out("Invoking clone, attempt "+attempt+"/6");
              try {
                su.submit(userName, clusterNodeList, "GH_Clone", args, m_plsnr);
                success = true;
                break; // success
              } catch (AdminHelperException ahe) {
                if (isInventoryLock(ahe)) {
                  long now = System.currentTimeMillis();
                  long remaining = Math.max(0, deadlineTs - now);
                  if (remaining > 0 && attempt < 6) {
                    long sleepMs = nextSleepMillis(attempt, remaining);
                    Trace.out("Central Inventory lock during clone. Sleeping "+sleepMs+" ms before retry.");
                    // An interrupt during the sleep restores the interrupt flag and ends the clone
                    // with INST_RELINK_FILES_FAILED instead of retrying.
                    try { Thread.sleep(sleepMs); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); throw new SoftwareHomeException(ie, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome); }
                    writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED, false, new String[]{oracleHome, ahe.getMessage()}));
                    continue; // retry
                  } else {
                    Trace.out("Inventory lock persists during clone; attempts="+attempt);
                    throw ahe; // exhausted or timeout
                  }
                }
                // Non-lock failure; propagate
                Trace.out("Non-lock failure from clone; not retrying.");
                throw ahe;
              }
            }
            if (success) {
              Trace.out("Clone succeeded after attempt "+attempt);
            }
          }
          else {
            // gridSetup.sh path (>=19)
            String argString = String.join(" ", argsLst).toString();
            Trace.out("Args passed to installer "+argString);
            String cmd = oracleHome + Constants.FILE_SEPARATOR +"gridSetup.sh"+argString;
            Trace.out("cmd : "+cmd);

            try
            {
              int attempt = 0;
              final long start = System.currentTimeMillis();
              final long deadlineTs = start + 1800000L;
              boolean success = false;
              while (true) {
                attempt++;
                if (attempt > 1) {
                  Trace.out("Retry attempt detected ("+attempt+"), previous attempt failed due to inventory lock or transient issue.");
                  writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY, false,
                    new String[]{Integer.toString(attempt), Integer.toString(6), oracleHome}));
                }
                Trace.out("Invoking clone, attempt "+attempt+"/6");
                try {
                  su.submit(userName, clusterNodeList, "GH_ExecRootScript", new String[] {cmd}, m_plsnr);
                  success = true;
                  break; // success
                } catch (AdminHelperException ahe) {
                  if (isInventoryLock(ahe)) {
                    long now = System.currentTimeMillis();
                    long remaining = Math.max(0, deadlineTs - now);
                    if (remaining > 0 && attempt < 6) {
                      long sleepMs = nextSleepMillis(attempt, remaining);
                      Trace.out("Central Inventory lock during clone. Sleeping "+sleepMs+" ms before retry.");
                      try { Thread.sleep(sleepMs); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); throw new SoftwareHomeException(ie, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome); }
                      writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED, false, new String[]{oracleHome, ahe.getMessage()}));
                      continue; // retry
                    } else {
                      Trace.out("Inventory lock persists during clone; attempts="+attempt);
                      throw ahe;
                    }
                  }
                  Trace.out("Non-lock failure from clone; not retrying.");
                  throw ahe;
                }
              }
              if (success) {
                Trace.out("Clone succeeded after attempt "+attempt);
              }
            }
            catch (AdminHelperException ue)
            {
              Trace.out("Caught AdminHelperException" + ue.getMessage());
              // After the retries, a message naming supportedOSCheck on an image from 19 but
              // before 20 falls back to clone through GH_Clone with ohOpt prepended, again under
              // the retry policy. Any other failure is examined per node, and nodes whose status
              // lies outside 0 to 127 are reported in INST_RELINK_FILES_FAILED. When no node
              // qualifies, the exception is not rethrown, and the listed INS codes only produce a
              // trace.
              if (ue.getMessage().contains("supportedOSCheck") && !Version.isPre19(imver) && Version.isPre20(imver)) {
                Trace.out("failure due to supportedOSCheck");
                List<String> arrayList = new ArrayList<>();
                Collections.addAll(arrayList, args);

                //  add as the first element
                arrayList.add(0, ohOpt);
                Trace.out("Args passed to clone :  "+  arrayList);
                args = arrayList.toArray(new String[arrayList.size()]);
                int attempt = 0;
                final long start = System.currentTimeMillis();
                final long deadlineTs = start + 1800000L;
                boolean success = false;
                while (true) {
                  attempt++;
                  if (attempt > 1) {
                    Trace.out("Retry attempt detected ("+attempt+"), previous attempt failed due to inventory lock or transient issue.");
                    writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY, false,
                      new String[]{Integer.toString(attempt), Integer.toString(6), oracleHome}));
                  }
                  Trace.out("Invoking clone, attempt "+attempt+"/6");
                  try {
                    su.submit(userName, clusterNodeList, "GH_Clone", args, m_plsnr);
                    success = true;
                    break; // success
                  } catch (AdminHelperException ahe) {
                    if (isInventoryLock(ahe)) {
                      long now = System.currentTimeMillis();
                      long remaining = Math.max(0, deadlineTs - now);
                      if (remaining > 0 && attempt < 6) {
                        long sleepMs = nextSleepMillis(attempt, remaining);
                        Trace.out("Central Inventory lock during clone. Sleeping "+sleepMs+" ms before retry.");
                        try { Thread.sleep(sleepMs); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); throw new SoftwareHomeException(ie, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome); }
                        writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED, false, new String[]{oracleHome, ahe.getMessage()}));
                        continue; // retry
                      } else {
                        Trace.out("Inventory lock persists during clone; attempts="+attempt);
                        throw ahe;
                      }
                    }
                    Trace.out("Non-lock failure from clone; not retrying.");
                    throw ahe;
                  }
                }
                if (success) {
                  Trace.out("Clone succeeded after attempt "+attempt);
                }
              } else {
		        Map<String, AdminResult> errorMap = ue.getErrorMap();
                List<String> partialErrorNodes = new ArrayList<>();
                int exitStatus = 0;
		        if(errorMap != null && ! errorMap.isEmpty()) {
                 for(String node : clusterNodeList) {
                      AdminResult ar = errorMap.get(node);
                      if (ar != null) {
                          exitStatus = ar.getStatus();
                          if(exitStatus > 127 || exitStatus < 0) {
                            partialErrorNodes.add(node);
                       }
                    }
                  }
               }
                if(!partialErrorNodes.isEmpty()) {
                  String errorNodes = Utils.getString(partialErrorNodes, ",");
                  throw new SoftwareHomeException(ue, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome, errorNodes);
                }           
		
                /* ignore Inventory Warnings */
                String exceptionMsg = ue.getMessage();
                if (exceptionMsg.contains("INS-13014") || exceptionMsg.contains("INS-41808") || exceptionMsg.contains("INS-41809") || exceptionMsg.contains("INS-41810") || exceptionMsg.contains("INS-41811") || exceptionMsg.contains("INS-41812")) {
                    Trace.out("Skip ignorable warnings");
                }
              }
            }
          } 

          // The LPM end phase runs after the GI clone, on the same nodes as the begin phase.
          if (isLPM) LPMEndPhase(oracleHome, userName, nodesArr, uinfo);
          //Finish Clonning call
        }
        else {
          // Database images are cloned on one node: destHost when given, otherwise the local node.
          if (destHost == null)
          {
            String localNode = Cluster.getLocalNode();
            Trace.out("Local node: %s", localNode);

            clusterNodeList.add(localNode);
          }
          else
          {
            clusterNodeList.add(destHost);
          }

          // Here the LPM begin phase precedes the marker file, whereas the GI branch writes the
          // marker first.
          if (isLPM) LPMBeginPhase(oracleHome, userName, clusterNodeList.toArray(new String[clusterNodeList.size()]), uinfo);
          addWCMarkerFile(destHomeName, oracleHome, uinfo, userName, clusterNodeList.toArray(new String[clusterNodeList.size()]), isLPM);

          // Same retry policy as the GI clone, using GH_Clone on the single target node.
          if(Version.isPre19(imver)) {
            // Pre 19 clone flow (retry aware for local)
            int attempt = 0;
            final long start = System.currentTimeMillis();
            final long deadlineTs = start + 1800000L;
            boolean success = false;
            while (true) {
              attempt++;
              if (attempt > 1) {
                Trace.out("Retry attempt detected ("+attempt+"), previous attempt failed due to inventory lock or transient issue.");
                writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY, false,
                  new String[]{Integer.toString(attempt), Integer.toString(6), oracleHome}));
              }
              Trace.out("Invoking clone, attempt "+attempt+"/6");
              try {
                su.submit(userName, clusterNodeList, "GH_Clone", args, m_plsnr);
                success = true;
                break;
              } catch (AdminHelperException ahe) {
                if (isInventoryLock(ahe)) {
                  long now = System.currentTimeMillis();
                  long remaining = Math.max(0, deadlineTs - now);
                  if (remaining > 0 && attempt < 6) {
                    long sleepMs = nextSleepMillis(attempt, remaining);
                    Trace.out("Central Inventory lock during clone. Sleeping "+sleepMs+" ms before retry.");
                    try { Thread.sleep(sleepMs); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); throw new SoftwareHomeException(ie, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome); }
                    writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED, false, new String[]{oracleHome, ahe.getMessage()}));
                    continue;
                  } else {
                    Trace.out("Inventory lock persists during clone; attempts="+attempt);
                    throw ahe;
                  }
                }
                Trace.out("Non-lock failure from clone; not retrying.");
                throw ahe;
              }
            }
            if (success) {
              Trace.out("Clone succeeded after attempt "+attempt);
            }
          }
          else {
            // From 19, the joined arguments are appended to the runInstaller path and run through
            // GH_ExecRootScript with the same retry policy.
            String argString = String.join(" ", argsLst).toString();
            Trace.out("Args passed to installer "+argString);
            String cmd = oracleHome + Constants.FILE_SEPARATOR +"runInstaller"+argString;
            Trace.out("cmd : "+cmd);
            try
            {
              int attempt = 0;
              final long start = System.currentTimeMillis();
              final long deadlineTs = start + 1800000L;
              boolean success = false;
              while (true) {
                attempt++;
                if (attempt > 1) {
                  Trace.out("Retry attempt detected ("+attempt+"), previous attempt failed due to inventory lock or transient issue.");
                  writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY, false,
                    new String[]{Integer.toString(attempt), Integer.toString(6), oracleHome}));
                }
                Trace.out("Invoking clone, attempt "+attempt+"/6");
                try {
                  su.submit(userName, clusterNodeList, "GH_ExecRootScript", new String[] {cmd}, m_plsnr);
                  success = true;
                  break;
                } catch (AdminHelperException ahe) {
                  if (isInventoryLock(ahe)) {
                    long now = System.currentTimeMillis();
                    long remaining = Math.max(0, deadlineTs - now);
                    if (remaining > 0 && attempt < 6) {
                      long sleepMs = nextSleepMillis(attempt, remaining);
                      Trace.out("Central Inventory lock during clone. Sleeping "+sleepMs+" ms before retry.");
                      try { Thread.sleep(sleepMs); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); throw new SoftwareHomeException(ie, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome); }
                      writeProgress(m_msgBndl.getMessage(PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED, false, new String[]{oracleHome, ahe.getMessage()}));
                      continue;
                    } else {
                      Trace.out("Inventory lock persists during clone; attempts="+attempt);
                      throw ahe;
                    }
                  }
                  Trace.out("Non-lock failure from clone; not retrying.");
                  throw ahe;
                }
              }
              if (success) {
                Trace.out("Clone succeeded after attempt "+attempt);
              }
            }
            catch (AdminHelperException ue)
            {  
              // Per-node exit codes decide the outcome. Any code other than 0 or 6 fails the clone
              // with INST_AND_RELINK_FILES_FAILED naming those nodes. Otherwise the failure is
              // tolerated only when isIgnoreprereq is set and at least one node returned 6.
              // Without the flag it becomes INST_RELINK_FILES_FAILED, even if all nodes returned
              // 6.
              Trace.out("Caught AdminHelperException" + ue.getMessage());
              Map<String, AdminResult> errorMap = ue.getErrorMap();
              int exitStatus = 0;
              List<String> partialErrorNodes = new ArrayList<>();
              List<String> partialWarningNodes = new ArrayList<>();

              for(String node : clusterNodeList) {
                exitStatus = errorMap.get(node).getStatus();
                if( exitStatus != 0 && exitStatus != 6 ) {
                  partialErrorNodes.add(node);
                }
                if( exitStatus == 6 ) {
                  partialWarningNodes.add(node);
                }
              }
              if(!partialErrorNodes.isEmpty()) {
                String errorNodes = Utils.getString(partialErrorNodes, ",");
                throw new SoftwareHomeException(ue, PrGhMsgID.INST_AND_RELINK_FILES_FAILED, oracleHome, errorNodes);
              }
              if (!isIgnoreprereq || partialWarningNodes.isEmpty()) {
                throw new SoftwareHomeException(ue, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
              } else {
                Trace.out("Skip ignorable warnings on nodes :" + Utils.getString(partialWarningNodes,","));
              }
            }
          }
          // A read-only home is enabled with roohctl -enable on the same target nodes once the
          // installer has finished.
          if (isRoohome)
          {
            Trace.out("enabling the read only home");
            String cmd;
            cmd = oracleHome + "/bin/roohctl -enable";
            su.submit(userName, clusterNodeList, "GH_ExecRootScript", new String[] {cmd}, m_plsnr);
          }
          // In LPM mode, root.sh runs on the target nodes before the LPM end phase.
          if (isLPM)
          {
            executeRootScript(oracleHome, clusterNodeList.toArray(new String[clusterNodeList.size()]), null, null, null);
            LPMEndPhase(oracleHome, userName, clusterNodeList.toArray(new String[clusterNodeList.size()]), uinfo);
          }
        }
        Trace.out("skip protocol relink : "+m_isSkipProtocolRelink);
        // Protocol relink uses the nodes the clone ran on: all resolved nodes for GI, or the one
        // target node for a database.
        if (!m_isSkipProtocolRelink) 
          relinkProtocol(oracleHome, isSharedHome, clusterNodeList.toArray(new String[clusterNodeList.size()]), uinfo, userName);
      }
      catch (AdminHelperException | ClusterException | NotExistsException | UtilException e)
      {
        // Helper, cluster and lookup failures from the local flow become INST_RELINK_FILES_FAILED.
        // This catch also receives the lock failures rethrown by the pre-19 retry loops.
        Trace.out("AdminHelperException: %s", e.getMessage());
        throw new SoftwareHomeException(e, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
      }
      catch (SoftwareModuleException e)
      {
        Trace.out("SoftwareModuleException: %s", e.getMessage());
        throw new SoftwareHomeException(e, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
      }
    }
    else
    {
      String[] remLocalNode = null;
      try
      {
        // For GI images on AIX with a response file, rootpre runs first, through the GI home
        // object built by SoftwareHomeFactory: on all remote nodes before 12.2, and on the first
        // node from 12.2. The OS check here uses the machine running this code.
        if (giresponsefile != null) {
          if (DeterminePlatform.getOSName().equals("AIX") && m_ImType == BaseImageType.ORACLEGISOFTWARE) { 
            String[] execNode;
            //Run rootpre on nodes
            if (Version.isPre122(imver)) execNode = remNodes;
            else {
              execNode = new String[]{remNodes[0]};
            }
            SoftwareHomeFactory swfact = SoftwareHomeFactory.getInstance();
            OracleGIHome gihome = (OracleGIHome)swfact.getSoftwareHome(m_ImType, m_plsnr);
            gihome.executeRootpre(oracleHome, execNode, uinfo);
          }
        } 

        // The command depends on the version. Before 19, the home's perl runs clone/bin/clone.pl;
        // from 19 it is runInstaller, or gridSetup.sh for GI images. The argument list holds no
        // home path for remote runs, because ohOpt was added only for local runs.
        String cmd = oracleHome + Constants.FILE_SEPARATOR + Constants.PERL + " " + oracleHome +  "/clone/bin/clone.pl";
         if (!Version.isPre19(imver)) {
          cmd = oracleHome + Constants.FILE_SEPARATOR +"runInstaller";
          if (m_ImType == BaseImageType.ORACLEGISOFTWARE) {
            cmd = oracleHome + Constants.FILE_SEPARATOR +"gridSetup.sh";
          }
        }
        Trace.out("cmd is " + cmd);
        String[] env = new String[0];
        int timeout = 4000;

        // destHost, when given, is the sole target; otherwise the remote nodes are. The first
        // target serves as the probe node for the platform, inventory pointer and property-file
        // checks.
        if (destHost != null) remLocalNode = new String[] {destHost};
        else remLocalNode = remNodes;

        Trace.out(" add Workingcopy Marker File");
        addWCMarkerFile(destHomeName, oracleHome, uinfo, userName, remLocalNode, isLPM);

        RemoteFactory rFact = RemoteFactory.getInstance();

        SystemFactory sysFactory = new SystemFactory();
        UnixSystem system = (UnixSystem)sysFactory.CreateSystem();
        String targetPlatform = rFact.getPlatform(remLocalNode[0], uinfo);
         String oraInstLoc;
        // On SunOS the inventory pointer is read from /var/opt/oracle/oraInst.loc.
        // remLocalNode[0] is the node where the home is cloned.
        if (targetPlatform.contains("SunOS")) {
         oraInstLoc = "/var/opt/oracle/oraInst.loc";
        } else {
           oraInstLoc = system.getOraInstLoc();
        }
        RemoteArgs remArgs = new RemoteArgs(uinfo);

        Trace.out("cheking the existence of the ATP file ");
        // When cprops.ini exists on the probe node and one of its lines contains
        // "atp_enabled=true" in any letter case, the edition argument XP is appended and args is
        // rebuilt. The first matching line ends the scan.
        if (rFact.isFileExists("/var/opt/oracle/cprops/cprops.ini", remLocalNode[0], uinfo)) 
        {
          Trace.out("ATP file exists, now reading its contents");
          String[] contents = rFact.getFileContents("/var/opt/oracle/cprops/cprops.ini", remLocalNode[0], uinfo);
          if (contents != null && contents.length > 0) 
          { 
            for (String str: contents) 
            {
              Trace.out("String is :"+str);
              if (str.toLowerCase().contains("atp_enabled=True".toLowerCase()))
              {
                Trace.out("ATP environment disovered, Setting DB install edition as XP");
                argsLst.add("oracle_install_db_InstallEdition=XP");
                args = argsLst.toArray(new String[argsLst.size()]);
                break;
              }  
            }    
          }
        }

        // With no inventory pointer on the probe node and no invLoc, the inventory goes next to
        // the base: "/u01/app/oracle" gives "/u01/app/oracle/../oraInventory", normalized to
        // "/u01/app/oraInventory". It is used if missing (and then created on the targets) or
        // empty. An existing non-empty directory raises NO_INVENTORY_LOC. When the pointer exists,
        // its path is only reported.
        if (! rFact.isFileExists(oraInstLoc, remLocalNode[0], uinfo))
        {
          Trace.out("-inventory is not specified");

          if( null == invLoc ) 
          {
            Trace.out("Need to specify INVENTORY_LOCATION");
            Trace.out("Preparing inv location using base location:" + destHomeBase);
            String tmpInvLoc = createPath(destHomeBase, "..", "oraInventory");
            String invDirPath = Paths.get(tmpInvLoc).normalize().toString();
            Trace.out("Check if %s exists and is empty", invDirPath);
            boolean isDirExist  = rFact.isDirExists(invDirPath, remLocalNode[0], remArgs);
            Trace.out("Does %s dir exits? %b", invDirPath, isDirExist);
            if(!isDirExist || (isDirExist && rFact.isDirEmpty(invDirPath, remLocalNode[0], remArgs)))
            {
              if(!isDirExist) 
              {
                createDir( userName, invDirPath, remLocalNode, uinfo);
              }
              Trace.out("Setting INVENTORY_LOCATION = %s", invDirPath);
              argsLst.add("INVENTORY_LOCATION=" + invDirPath);
              args = argsLst.toArray(new String[argsLst.size()]);

            }
            else 
            {
              Trace.out("SoftwareHomeException: User need to provide oraInst.loc location");
              throw new SoftwareHomeException(PrGhMsgID.NO_INVENTORY_LOC);
            }
          }
        }
        else
        {
          writeProgress(m_msgBndl.getMessage(PrGhMsgID.INVENTORY_LOCATION, false, oraInstLoc));
        }

        // On AIX targets, rootpre is skipped through the installer option.
        if(targetPlatform.contains("AIX")) {
          Trace.out("AIX platform and hence skipping root pre");
          argsLst.add("oracle.install.skipRootPre=true");
          args = argsLst.toArray(new String[argsLst.size()]);
        }
        if (isLPM) LPMBeginPhase(oracleHome, userName, remLocalNode, uinfo);
        // TMP is exported only for a non-blank location that did not come from the "/tmp/"
        // fallback.
        if((m_tmpLoc == null || m_tmpLoc.trim().isEmpty()) || m_isTempLocDefault) {
          env = new String[] { };
        } else {
          env = new String[] {"TMP=" + m_tmpLoc};
          Trace.out("Tmp location passed is " + m_tmpLoc);
        }
        ExecCommandNoUserEq execcmd = m_plsnr != null ?
                rFact.getExecCommandNoUserEq((oracle.cluster.remote.RemoteUserInfo)uinfo, userName, new RemoteListener(m_plsnr)) :
                rFact.getExecCommandNoUserEq((oracle.cluster.remote.RemoteUserInfo)uinfo, userName);
        
        // A shared home is installed from its first target node alone; other homes are installed
        // on each target. Either way the run is as userName with the 4000 timeout and the remote
        // tag.
        execcmd.runCmd(cmd, args, env, (isSharedHome ? new String[] {remLocalNode[0]} : remLocalNode), timeout, true, m_remClusterOrNode);

        // roohctl -enable runs on all target nodes, whether or not the home is shared.
        if (isRoohome)
        {
          Trace.out("enabling the read only home remote node case");
          String eanbleROOHcmd;
          eanbleROOHcmd = oracleHome + "/bin/roohctl";
          execcmd.runCmd(eanbleROOHcmd, new String[]{"-enable"}, env, remLocalNode, timeout, true, m_remClusterOrNode);
        }
	
        if (isLPM) LPMEndPhase(oracleHome, userName, remLocalNode, uinfo);

        // When m_isIBEnabledEnv is set, make rebuilds the oracle binary under rdbms/lib with the
        // ipc_rds target: on the first node for a shared home, on all targets otherwise.
        if (m_isIBEnabledEnv)
        {
           String cmdForIB = File.separator + "usr" + File.separator + "bin" + File.separator + "make";
           env = new String[] {"ORACLE_HOME=" + oracleHome};
           String[] cmdArgsForIB = new String[] {"-C", oracleHome  +  File.separator + "rdbms" + File.separator + "lib","-f", "ins_rdbms.mk", "clean", "rac_on", "ipc_rds", "ioracle"};
           execcmd.runCmd(cmdForIB, cmdArgsForIB, env, (isSharedHome ? new String[] {remLocalNode[0]} : remLocalNode), timeout, true, m_remClusterOrNode);
        }
      }
      catch (CompositeOperationException ce)
      {
         // Exit codes are read per target. 0 and 6 are accepted, and any other code fails with
         // INST_AND_RELINK_FILES_FAILED naming those nodes. For a shared home only the first
         // target is examined. Unlike the local flow, code 6 is accepted here regardless of
         // isIgnoreprereq.
         Trace.out("Caught CompositeOperationException " + ce.getMessage());
         Map<Object, NativeResult> errorMap = ce.getResultMap();
         int exitStatus = 0;
         List<String> partialErrorNodes = new ArrayList<>();
         List<String> partialWarningNodes = new ArrayList<>();

         for(String node : remLocalNode) {
             exitStatus = errorMap.get((String)node).getOSErrCode();
             Trace.out("Exit Status for " + node + " is " + exitStatus + " and ignoreprereq = " + isIgnoreprereq);
             if( exitStatus != 0 && exitStatus != 6 ) { 
                 partialErrorNodes.add(node);
             }
             if( exitStatus == 6 ) { 
                 partialWarningNodes.add(node);
             }
             if (isSharedHome) break;
         }

        if(!partialErrorNodes.isEmpty()) {
              String errorNodes = Utils.getString(partialErrorNodes, ",");
              throw new SoftwareHomeException(ce, PrGhMsgID.INST_AND_RELINK_FILES_FAILED, oracleHome, errorNodes);
        }
        if (!partialWarningNodes.isEmpty()) {
          Trace.out("Skip ignorable warnings on nodes :" + Utils.getString(partialWarningNodes,","));
        }
      }
      catch (ExecException | InvalidArgsException e)
      {
        // Remote-execution setup failures and module failures become INST_RELINK_FILES_FAILED.
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        throw new SoftwareHomeException(e, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
      }
      catch (SoftwareModuleException e)
      {
        Trace.out("SoftwareModuleException: %s", e.getMessage());
        throw new SoftwareHomeException(e, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
      } 
      // The protocol relink runs on the remote targets once the installer has finished, or ended
      // with accepted exit codes.
      Trace.out("skip protocol relink : "+m_isSkipProtocolRelink);
      if (!m_isSkipProtocolRelink) 
        relinkProtocol(oracleHome, isSharedHome, remLocalNode, uinfo, userName);
    }
    Trace.out("After executing clone command...");
    writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTED_CLONE_OP, false));
  }

  protected void relinkProtocol(final String oracleHome,
                                boolean isSharedHome,
                                final String[] nodes,
                                final RemoteUserInfo uinfo,
                                String userName)
              throws SoftwareHomeException
  {
    //If UDP/RDS protocol switched from interconnect, cellip.ora present on DB nodes
    boolean isExadata= false;
    // Relinks the IPC protocol of the home: RDS when cellip.ora is present, UDP otherwise. Remote
    // targets that BaseOperationImpl classifies as ADBD are left untouched. The cellip.ora check
    // runs on the first node remotely, or through FileAndDirectoryUtil locally, where a failed
    // check is traced and treated as absent.
    RemoteFactory rFact = RemoteFactory.getInstance();
    ExecCommand execCmd = null;
    ExecCommandNoUserEq remoteExecCmd = null;
    // Minimal environment for skgxpinfo and make: a fixed PATH, ORACLE_HOME with a trailing
    // separator, and RDBMSLIB pointing at rdbms/lib.
    String[] envArray = {"PATH=/usr/bin:/usr/sbin:/sbin",
                         "ORACLE_HOME=" + oracleHome + Constants.FILE_SEPARATOR,
                         "RDBMSLIB=" + oracleHome + "/rdbms/lib/"};
    String skgCmd = oracleHome + "/bin/skgxpinfo";
    try
    {
      if (uinfo != null)
      {
        if (BaseOperationImpl.isADBDTarget(uinfo,nodes[0]))
        {
          Trace.out("Relink protocol is not needed for ADBD env");
          return;
        }
        if (rFact.isFileExists("/etc/oracle/cell/network-config/cellip.ora",    nodes[0], uinfo)) {
          Trace.out("cellip.ora file present... this is exa env ");
          isExadata = true;
        }
      }
      else
      {
        try
        {
          FileAndDirectoryUtil cellOraFile = new FileAndDirectoryUtil("/etc/oracle/cell/network-config/cellip.ora");
          if(cellOraFile.exists())
          {
            Trace.out("cellip.ora file present... this is exa env ");
            isExadata= true;
          }
        }catch(FileAndDirectoryException e)
        {
          Trace.out("exception while checking cell ora file - " + e.getMessage());
        }
      }

      //Run the skgx cmd to know the current protocol
      String resultStr;
      Map<String, CommandResult> result;
      // skgxpinfo runs remotely on all nodes with a 120-second timeout, or locally on the first
      // node only. The first output line for the first node is traced but does not affect which
      // protocol is chosen.
      if (uinfo != null)
      {
        remoteExecCmd = rFact.getExecCommandNoUserEq(uinfo, userName);
        result = remoteExecCmd.runCmd(skgCmd,
                                      new String[]{},
                                      envArray,
                                      nodes,
                                      120);
      }
      else
      {
        execCmd = rFact.getExecCommand();
        result = execCmd.runCmd(skgCmd,
                                     new String[]{},
                                     envArray,
                                     new String[]{nodes[0]});

      }
      resultStr = result.get(nodes[0]).getResultString()[0];

      Trace.out(" Result is :: " + resultStr);
      Trace.out("relink with UDP/RDS is not done correctly.");

      List<String> cmdArgsList = new ArrayList<String>();

      //Execute make relink to re-switch the protocol
      String makeCmd = File.separator + "usr"
                                      + File.separator
                                      + "bin"
                                      + File.separator
                                      + "make";
      // The make call is make -f <home>/rdbms/lib/ins_rdbms.mk with target ipc_rds or ipc_g.
      cmdArgsList.add("-f");
      cmdArgsList.add(oracleHome + "/rdbms/lib/ins_rdbms.mk");
      //Check which protocol to switch to.
      String protocol = "UDP";
      String protocolArg = null;
      if (isExadata)
      {
        protocol = "RDS";
        protocolArg = "ipc_rds";
      }
      else
      {
        protocolArg = "ipc_g";
      }
      cmdArgsList.add(protocolArg);

      writeProgress(MessageBundle.getMessage(PrGhMsgID.RELINK_PROTOCOL,false, new Object[]{protocol}));
      Trace.out("cmdArgsList : " + cmdArgsList);

      // Remotely, make runs on the first node for a shared home and on all nodes otherwise, with a
      // 120-second timeout. Locally, it goes through the srvmhelper execCmd action, with
      // environment and arguments packed into tagged strings by consolidateWithTags.
      if (uinfo != null)
      {
        remoteExecCmd.runCmd(makeCmd,
                             cmdArgsList.toArray(new String[]{}),
                             envArray,
                             isSharedHome ? new String[]{nodes[0]} : nodes,
                             120);
      }
      else
      {
        //We need to make this call as superuser.
        String envStr = this.consolidateWithTags(envArray, "<RHP_ENV>", "</RHP_ENV>");
        // For example, ["-f", "/u01/db/rdbms/lib/ins_rdbms.mk", "ipc_g"] becomes
        // "<RHP_ARG>-f</RHP_ARG><RHP_ARG>/u01/db/rdbms/lib/ins_rdbms.mk</RHP_ARG><RHP_ARG>ipc_g</RHP_ARG>".
        String argStr = this.consolidateWithTags(cmdArgsList.toArray(new String[]{}), "<RHP_ARG>", "</RHP_ARG>");
        String[] cmdArguments = { "execCmd", makeCmd, "null", "null", envStr, argStr };
        SuperUserCmd suCmd = new SuperUserCmd();
        suCmd.submit(userName, Arrays.asList(nodes), "GH_SRVMHELPER", cmdArguments);
      }//else
    }//try
    catch (NotExistsException|UtilException|CompositeOperationException|OperationException|SoftwareModuleException e)
    {
      // Any lookup, execution or helper failure is rethrown as a SoftwareHomeException without a
      // specific message ID.
      Trace.out("Command failed during execution : " + e.getMessage());
      throw new SoftwareHomeException(e);
    }
  }

  @Override
  public void executeRootScript(String oracleHome) throws SoftwareHomeException
  {
      // Runs root.sh locally on the nodes returned by getNodes.
      executeRootScript(oracleHome,  null, null, null, null);
  }

  @Override
  public void executeRootScript(String oracleHome, String userName, boolean isLPM) throws SoftwareHomeException
  {
    // userName is used only for the LPM end phase, which follows root.sh on the nodes from
    // getNodes.
    executeRootScript(oracleHome, null, null, null, null);
    if (isLPM) {
      Trace.out(" Run the Lpm end phase after the root.sh completion");
      LPMEndPhase(oracleHome, userName, getNodes(), null);
    }
  }

  /**
   * Executes rootsh in a particular home on a set of nodes.
   *
   * @param oracleHome
   *          - oracle home where rootsh resides.
   * @param nodeList
   *          - set of hosts
   * @param ruinfo
   *          - user need to be specified.. root target or non-root@priv target
   * @throws SoftwareHomeException
   *
   */
  @Override
  public void executeRootScript(final String oracleHome, String[] nodeList, final RemoteUserInfo ruinfo, String oracleBase, String invLoc) throws SoftwareHomeException
  {
    // Remotely, root.sh runs as root with a 6000 timeout on the given nodes. It is preceded by
    // orainstRoot.sh when the inventory pointer is missing on the first node, so remote runs need
    // a non-null node list. Locally, root.sh is submitted through GH_ExecRootScript on the given
    // nodes or, when they are null, on getNodes.
    Trace.out("Executing root script for home %s on nodes %s", oracleHome, nodeList != null ? Arrays.asList(nodeList).toString() : "null");
    try
    {
      StringBuilder cmd = new StringBuilder(oracleHome);
      cmd.append(File.separator);
      if ( ruinfo != null)
      {
        String[] args = new String[0];
        String[] env = new String[0];
        RemoteFactory rFact = RemoteFactory.getInstance();
        NodeProgressListener nplsnr = new oracle.cluster.common.RemoteListener(m_plsnr);
        ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(ruinfo, "root", nplsnr);
        writeProgress(MessageBundle.getMessage(PrGhMsgID.EXECUTING_ROOTSCRIPT,false, new Object[]{oracle.cluster.impl.util.Utils.strArrToString(nodeList, ",")}));
        UnixSystem system =  (UnixSystem)new SystemFactory().CreateSystem();

        // The pointer path comes from this machine's UnixSystem, and its existence is checked on
        // the first target node.
        if (!rFact.isFileExists(system.getOraInstLoc(), nodeList[0], ruinfo))
        {
          if(null == invLoc)
          {
            Trace.out("Preparing inv location using base location:"+oracleBase);
            String tmpInvLoc = createPath(oracleBase, "..", "oraInventory");
            // For example, oracleBase "/u01/app/oracle" yields "/u01/app/oraInventory", so the
            // script run is "/u01/app/oraInventory/orainstRoot.sh".
            invLoc = Paths.get(tmpInvLoc).normalize().toString();
          }
          Trace.out("Executing %s/orainstRoot.sh using root credentials", invLoc);
          execcmd.runCmd(createPath(invLoc, "orainstRoot.sh"), args, env, nodeList, 6000);
        }

        Trace.out("Executing root.sh using root credentials");
        execcmd.runCmd(cmd.toString() + "root.sh" , args, env, nodeList, 6000);
        writeProgress(MessageBundle.getMessage(PrGhMsgID.EXECUTED_ROOTSCRIPT,false, new Object[]{oracle.cluster.impl.util.Utils.strArrToString(nodeList, ",")}));
      }
      else
      {
          cmd.append("root.sh");                    
          if (nodeList == null){
            nodeList = getNodes();
          }                          
          SuperUserCmd su = new SuperUserCmd();

          Trace.out("executing root script...");
          writeProgress(MessageBundle.getMessage(PrGhMsgID.EXECUTING_ROOTSCRIPT,false, new Object[]{oracle.cluster.impl.util.Utils.strArrToString(nodeList, ",")}));

          su.submit(Arrays.asList(nodeList),
            "GH_ExecRootScript",
            new String[]{cmd.toString()}, m_plsnr);
          writeProgress(MessageBundle.getMessage(PrGhMsgID.EXECUTED_ROOTSCRIPT,false, new Object[]{oracle.cluster.impl.util.Utils.strArrToString(nodeList, ",")}));

          Trace.out("Completed executing root script");
      }
    }
    catch (NotExistsException | AdminHelperException | UtilException | CompositeOperationException | ExecException | InvalidArgsException ex)
    {
      // Each failure becomes INST_RELINK_FILES_FAILED for the home.
      Trace.out("Exception: " + ex.getMessage());
      throw new SoftwareHomeException(ex, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
    }
    catch (SoftwareModuleException ue)
    {
      Trace.out("Software Modue Exception" + ue.getMessage());
      throw new SoftwareHomeException(ue, PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
    }
  }

  public String[] getClusterNodes() throws SoftwareHomeException
  {
    // Returns hub nodes only when the cluster's CSS mode is big-cluster and the container type is
    // GHS; otherwise it returns all active nodes. Lookup failures become GET_CLUSTER_NODES_FAILED.
    String[] nodesArr;
    boolean isBigCluster = false ;
    try
    {
      //Check if CSSMode is BigCluster
      CSSMode cssmode = CSSMode.cssNULL;
      CommonFactory cf = CommonFactory.getInstance();
      oracle.cluster.common.Cluster clstr = cf.getCluster();
      cssmode = clstr.getCSSMode();

      if (cssmode == CSSMode.cssBCCLUSTERED)
      {
        isBigCluster = true ;
      }

      if (isBigCluster &&
          (m_containertype == GHOperationCommonImpl.ContainerType.GHS))
      {
        nodesArr = new ClusterUtil().getHUBNodes();
      }
      else
      {
        nodesArr = new ClusterUtil().getActiveNodes();
      }
    }
    catch ( ClusterUtilException | ServerException | oracle.cluster.common.ClusterException ex )
    {
      Trace.out("Exception: " + ex.getMessage());
      throw new SoftwareHomeException(ex, PrGhMsgID.GET_CLUSTER_NODES_FAILED);
    }
    catch (ManageableEntityException me)
    {
      Trace.out("ManageableEntity Exception" + me.getMessage());
      throw new SoftwareHomeException(me, PrGhMsgID.GET_CLUSTER_NODES_FAILED);
    }

    return nodesArr;
  }

  String getClusterNodeStr(String[] nodesArr, boolean addQuotes)
  {
    // The two-argument form passes a null version.
    return getClusterNodeStr(nodesArr, addQuotes, null);
  }

  String getClusterNodeStr(String[] nodesArr, boolean addQuotes, Version imVer)
  {
    
    // imVer is passed through; the formatting below does not depend on it.
    return getClusterNodeStr(nodesArr, addQuotes, false, imVer);
  }

  String getClusterNodeStr(String[] nodesArr, boolean addQuotes, boolean isLocal, Version imVer)
  {
    // Builds the installer node argument. ["n1","n2"] prints as "[n1, n2]" and becomes "{n1,n2}",
    // giving "CLUSTER_NODES={n1,n2}", or "\"CLUSTER_NODES={n1,n2}\"" with addQuotes. isLocal
    // instead gives "LOCAL_NODE=n1" from the first element, so it needs a non-empty array. All
    // spaces are removed, including any inside names.
    List<String> nl = Arrays.asList(nodesArr);
    String nodeList = nl.toString().trim().replace("[","{").replace("]","}").replace(" ", "");
    if (!isLocal)
    {
      nodeList = "CLUSTER_NODES=" + nodeList;
    }
    else
    {
      nodeList = "LOCAL_NODE=" + nodesArr[0];
    }
    if (addQuotes)
    {
      nodeList = "\"" + nodeList + "\"";
    }
    Trace.out("Node List is....." + nodeList);

    return nodeList;
  }

  @Override
  public void attachHome(String oracleHome, String wcName, String userName)
    throws SoftwareHomeException
  {
    // Attaches as a shared home on the local host. Nodes resolve to the active cluster nodes, and
    // the inventory node list is updated.
    attachHome(oracleHome, wcName, userName, true, null, false, null);
  } //attachHome()

  @Override
  public void attachHome(String oracleHome, String wcName, String userName, String tmpLoc)
  throws SoftwareHomeException
  {
    if (tmpLoc != null && !(tmpLoc.trim().isEmpty())){
        Trace.out("tmp loc is " + m_tmpLoc);
    }
    else {
        Trace.out("tmp location is null");
    }
    // Forwards exactly as the three-argument form does.
    attachHome(oracleHome, wcName, userName, true, null, false, null);
  } //attachHome()

  @Override
  public void attachHome(String oracleHome,
                         String wcName,
                         String userName,
                         boolean isShared)
   throws SoftwareHomeException
  {
    // Like the three-argument form, but with the caller's shared flag and the node-list update
    // kept on.
    attachHome(oracleHome, wcName, userName, isShared, null, false, null, true);
  } //attachHome()

  @Override
  public void attachHome(String oracleHome,
                         String wcName,
                         String userName,
                         boolean isShared,
                         boolean updateNodeList)
   throws SoftwareHomeException
  {
    // Adds control over -doNotUpdateNodeList.
    attachHome(oracleHome, wcName, userName, isShared, null, false, null, updateNodeList);
  } //attachHome()

  @Override
  public void attachHome(String oracleHome,
          String wcName,
          String userName,
          boolean isShared,
          boolean updateNodeList,
          String tmpLoc)
throws SoftwareHomeException
{
   
   // Stores a non-blank tmpLoc before forwarding, so the attach passes -tmp and creates that
   // directory first.
   if (tmpLoc != null && !(tmpLoc.trim().isEmpty())){
       m_tmpLoc = tmpLoc;
       Trace.out("tmp loc is " + m_tmpLoc);
   }
   else {
       Trace.out("tmp loc is null");
   }
   
   attachHome(oracleHome, wcName, userName, isShared, null, false, null, updateNodeList);
}

  @Override
  public void attachHome(String oracleHome,
          String wcName,
          String userName,
          String tmpLoc,
          boolean isShared)
throws SoftwareHomeException
{

   // Note the argument order: tmpLoc comes before isShared. A non-blank value is stored, and the
   // node list is updated.
   if (tmpLoc != null && !(tmpLoc.trim().isEmpty())){

       m_tmpLoc = tmpLoc;
       Trace.out("tmp loc is " + m_tmpLoc);
   }
   else {
       Trace.out("tmp location is null");
   }
   attachHome(oracleHome, wcName, userName, isShared, null, false, null, true);
} //attachHome()

  @Override
  public void attachHome(String oracleHome,
                         String wcName,
                         String userName,
                         boolean isShared,
                         String[] nodes,
                         RemoteUserInfo uinfo)
    throws SoftwareHomeException
  {
    // Forwards the user info with attachGlobally false and a null node list. Nodes therefore
    // resolve to the active cluster nodes, and this host's name becomes the target.
    attachHome(oracleHome, wcName, userName, isShared, null, false, uinfo);
  }

  public void attachHome(String oracleHome,
                         String wcName,
                         String userName,
                         boolean isShared,
                         String[] nodes,
                         boolean attachGlobally,
                         RemoteUserInfo uinfo)
    throws SoftwareHomeException
  {
      // The node-list update stays on.
      attachHome(oracleHome, wcName, userName, isShared, nodes, attachGlobally, uinfo, true);
  }

  /**
   * Attaches an Oracle Home into the inventory.
   *
   * @param oracleHome  - Oracle Home to be attached.
   * @param userName    - user name.
   * @param isShared    - if the home is shared or not
   * @param nodes       - nodes for the home
   * @param uinfo       - user need to be specified.. root target or non-root@priv target
   * @throws            SoftwareHomeException
   */
  @Override
  public void attachHome(String oracleHome,
                         String wcName,
                         String userName,
                         boolean isShared,
                         String[] nodes,
                         boolean attachGlobally,
                         RemoteUserInfo uinfo,
                         boolean updateNodeList)
    throws SoftwareHomeException
  {
    Trace.out("Attaching home %s whose wc name is %s and owner is %s", oracleHome, wcName, userName);
    String cmd = oracleHome + "/oui/bin/runInstaller";
    List<String> cmdArgsList = new ArrayList<String>();
    String[] env = new String[0];
    int timeout = 600;
    String tgtNode = null;

    // get target for access if nodes not specified.
    try
    {
     
      // Without nodes, the active cluster nodes fill CLUSTER_NODES and this host is the target;
      // with nodes, the first one is the target.
      if (nodes == null)
      {
        nodes = new ClusterUtil().getActiveNodes();
        tgtNode = new Util().getLocalHostName();
      }
      else
        tgtNode = nodes[0];
    }
    catch (ClusterUtilException | UtilException cue)
    {
      Trace.out(cue);
      throw new SoftwareHomeException(cue, PrGhMsgID.ATTACH_HOME_FAILED, oracleHome, "null");
    }

    String clusterStr = getClusterNodeStr(nodes, (uinfo!=null));
    Trace.out("CLUSTER_NODES arg : %s", clusterStr);
   
    // Worked example: a local, non-global, shared attach of "/u01/db" named "wc1" on nodes n1,n2
    // with tmp "/tmp/" gives ["/u01/db", "-tmp", "/tmp/", "-attachHome", "-silent",
    // "ORACLE_HOME=\"/u01/db\"", "CLUSTER_NODES={n1,n2}", "ORACLE_HOME_NAME=\"wc1\"",
    // "LOCAL_NODE=\"n1\"", "-cfs", "-force"].
    String ohOption="ORACLE_HOME=\"" + oracleHome + "\"";
    String ohName="ORACLE_HOME_NAME=\"" + wcName + "\"";

    if (uinfo == null)
    {
      cmdArgsList.add(oracleHome);
    }
   if (m_tmpLoc != null && !(m_tmpLoc.trim().isEmpty())){
       cmdArgsList.add("-tmp");
       cmdArgsList.add(m_tmpLoc);
   }
   if (m_tmpLoc != null && !(m_tmpLoc.trim().isEmpty())){
      
      Trace.out("tmp loc is " + m_tmpLoc);
   }
      else {
          Trace.out("tmp location is null");
      }
    
    cmdArgsList.add("-attachHome");
    cmdArgsList.add("-silent");
    cmdArgsList.add(ohOption);
    cmdArgsList.add(clusterStr);
    cmdArgsList.add(ohName);
    // A global attach passes -local and runs on all nodes; otherwise LOCAL_NODE names the single
    // target, where the attach runs.
    if(attachGlobally)
    {
      cmdArgsList.add("-local");
    }
    else
    {
      String localNodeStr = "LOCAL_NODE=\"" + tgtNode + "\"";
      Trace.out("Local Node string is %s ...", localNodeStr);
      cmdArgsList.add(localNodeStr);
    }
    if (isShared)
    {
      cmdArgsList.add("-cfs");
    }
    if (!updateNodeList)
    {
      cmdArgsList.add("-doNotUpdateNodeList");
    }
    cmdArgsList.add("-force");

    Trace.out("args being passed to runInstaller : %s", cmdArgsList);
    String[] cmdArgs = cmdArgsList.toArray(new String[cmdArgsList.size()]);
  
    //Create tmp location if it does not exist.
    if (m_tmpLoc != null && !(m_tmpLoc.trim().isEmpty())){   
        createDir(userName, m_tmpLoc, nodes, uinfo);
    }
    //execute runinstaller
    writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTING_ATTACH_HOME, false));
    if (uinfo == null)
    {
      try
      {
        List<String> nodeList = Arrays.asList(attachGlobally ? nodes : new String[]{tgtNode});
        
        Trace.out("isShared :: "+isShared);
        Trace.out(" nodeList ::"+nodeList);
        SuperUserCmd su = new SuperUserCmd(false, true);
          // For several nodes, a shared home is attached one node at a time in sequence, and a
          // non-shared home in one submit. A single node is submitted with the progress listener.
          if(nodeList.size() > 1){
            if(isShared){
              for(String node: nodeList){
                Trace.out("Running RUNINSTALLER on node : "+node);
                su.submit(userName,
                        Arrays.asList(node),
                        "GH_RUNINSTALLER",
                        cmdArgs);
              }
            }
            else{
              su.submit(userName,
                        nodeList,
                        "GH_RUNINSTALLER",
                        cmdArgs);
            }
          }
          else{
              su.submit(userName,
                nodeList,
                "GH_RUNINSTALLER",
                cmdArgs, m_plsnr);
          }
      }
      catch(AdminHelperException | UtilException | NotExistsException ue)
      {
        Trace.out(ue);
        // Failures name the home and all nodes in ATTACH_HOME_FAILED.
        throw new SoftwareHomeException(ue, PrGhMsgID.ATTACH_HOME_FAILED, oracleHome, oracle.cluster.impl.util.Utils.strArrToString(nodes, ","));
      }
      catch(SoftwareModuleException  me)
      {
        Trace.out(me);
        throw new SoftwareHomeException(me, PrGhMsgID.ATTACH_HOME_FAILED, oracleHome, oracle.cluster.impl.util.Utils.strArrToString(nodes, ","));
      }
    }
    else
    { //for root target or non-root@priv target.
       // Remotely, TMP is exported when a temporary location is set, and runInstaller runs as
       // userName with a 600 timeout and the remote tag.
       if (m_tmpLoc != null && !(m_tmpLoc.trim().isEmpty())){
           env = new String[1];
           env[0] = "TMP=" + m_tmpLoc;
       }
       
      try
      {
        RemoteFactory rFact = RemoteFactory.getInstance();
        ExecCommandNoUserEq execcmd;
        if (m_plsnr!= null)
        {
          NodeProgressListener plsnr = new oracle.cluster.common.RemoteListener(m_plsnr);
          execcmd = rFact.getExecCommandNoUserEq(uinfo, userName, plsnr);
        }
        else
        {
          execcmd = rFact.getExecCommandNoUserEq(uinfo, userName);
        }
        execcmd.runCmd(cmd, cmdArgs, env, attachGlobally ? nodes : new String[]{tgtNode}, timeout, true, m_remClusterOrNode);
      }
      catch(CompositeOperationException | ExecException | InvalidArgsException ce)
      {
        Trace.out(ce);
        throw new SoftwareHomeException(ce, PrGhMsgID.ATTACH_HOME_FAILED, oracleHome, oracle.cluster.impl.util.Utils.strArrToString(nodes, ","));
      }
    }

    writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTED_ATTACH_HOME, false));

  } //attachHome()

  /**
   * Detaches an Oracle Home from the inventory.
   *
   * @param oracleHome  - Oracle Home to be detached.
   * @param userName    - user name.
   * @param isAddWC     - to add home into the workcopy list
   * @param detachGlobally - if detach from local/global
   * @throws            SoftwareHomeException
   */
  @Override
  public void detachHome(String oracleHome,
                         String wcName, 
                         String userName,
                         boolean isAddWC,
                         boolean detachGlobally)
    throws SoftwareHomeException
  {
    // Detaches with default node resolution and no remote user info.
    detachHome(oracleHome, wcName, userName, isAddWC, null, detachGlobally, null);
  }

  // Delegates with isDBHome defaulted to false.
  @Override
  public void detachHome(String oracleHome,
                         String wcName,
                         String userName,
                         boolean isAddWC,
                         String[] nodes,
                         boolean detachGlobally,
                         RemoteUserInfo uinfo)
    throws SoftwareHomeException
  {
    detachHome(oracleHome, wcName, userName, isAddWC, nodes, detachGlobally, uinfo,false);
  }

    @Override
    public void detachHome(String oracleHome, String wcName, String userName,
            boolean isAddWC, String[] nodes, boolean detachGlobally,
            RemoteUserInfo uinfo, String tmpLoc)
            throws SoftwareHomeException {
        // Stores a non-blank tmpLoc, then detaches with isDBHome false.
        if((tmpLoc != null) && (!tmpLoc.trim().isEmpty())) {
            m_tmpLoc  = tmpLoc;
            Trace.out("tmp loc is " + m_tmpLoc);
        }
        else
            Trace.out("tmp location is null");
        detachHome(oracleHome, wcName, userName, isAddWC,
            nodes, detachGlobally, uinfo, false);
    }

    public void detachHome(String oracleHome, String wcName, String userName,
        boolean isAddWC, String[] nodes, boolean detachGlobally,
        RemoteUserInfo uinfo, boolean isDBHome)
        throws SoftwareHomeException
    {
        Trace.out("Detaching home %s whose wc name is %s and owner is %s"
                + " with isAddWC = %b and detachGlobally = %b",
                new Object[]{oracleHome, wcName, userName, isAddWC, detachGlobally});

        // Arguments: the home path (local only), optional -tmp, then -silent -detachHome
        // ORACLE_HOME="..." and, when wcName is set, ORACLE_HOME_NAME="...".
        List<String> cmdArgsList = new ArrayList<String>();
        String ohOption = "ORACLE_HOME=\"" + oracleHome + "\"";
        String ohName = (wcName == null) ? null : "ORACLE_HOME_NAME=\""+wcName+"\"";

        String tgtNode = null;
        try {
            if (nodes == null) {
                nodes = (new ClusterUtil()).getActiveNodes();
                tgtNode = new Util().getLocalHostName();
            }
            else {
                tgtNode = nodes[0];
            }
        } catch (ClusterUtilException | UtilException e) {
            Trace.out(e);
            throw new SoftwareHomeException(e, PrGhMsgID.DETACH_HOME_FAILED, oracleHome);
        }

        if( uinfo == null )
          cmdArgsList.add(oracleHome);

        if((m_tmpLoc != null) && (!m_tmpLoc.trim().isEmpty())) {
            cmdArgsList.add("-tmp");
            cmdArgsList.add(m_tmpLoc);
        }
        cmdArgsList.add("-silent");
        cmdArgsList.add("-detachHome");
        cmdArgsList.add(ohOption);
        if (ohName != null)
            cmdArgsList.add(ohName);
        // With isAddWC, a global detach lists the nodes and a non-global one passes -local, with
        // -cfs added in both cases. Without isAddWC, a non-database home gets -local unless the
        // detach is global over a single node. For example, global on [n1] adds nothing, while
        // global on [n1,n2] adds -local. Database homes get neither flag.
        if (isAddWC) {
            if (detachGlobally) {
                String clusterStr = getClusterNodeStr(nodes, uinfo != null);
                cmdArgsList.add(clusterStr);
            }
            else {
                cmdArgsList.add("-local");
            }
            cmdArgsList.add("-cfs");
        }
        else {
            if (!isDBHome) {
                if (!detachGlobally || nodes.length > 1)
                    cmdArgsList.add("-local");
            }
        }
        Trace.out("args being passed to runInstaller : %s", new Object[]{cmdArgsList});

        String[] cmdArgs = cmdArgsList.toArray(new String[cmdArgsList.size()]);

        // create the directory only if m_tmpLoc is not null
        if((m_tmpLoc != null) && (!m_tmpLoc.trim().isEmpty())) {
            createDir(userName, m_tmpLoc, nodes, uinfo);
        }

        writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTING_DETACH_HOME, false));

        if (uinfo == null) {
            // Runs on all nodes for a global detach, otherwise on the target only. Multi-node
            // submits carry no listener.
            List<String> nodeList = Arrays.asList(detachGlobally ? nodes : new String[] {tgtNode});
            try {
                SuperUserCmd su = new SuperUserCmd(false, true);
                if (nodeList.size() > 1)
                    su.submit(userName, nodeList, "GH_RUNINSTALLER", cmdArgs);
                else
                    su.submit(userName, nodeList, "GH_RUNINSTALLER", cmdArgs, m_plsnr);
            }
            catch (AdminHelperException | UtilException | NotExistsException e) {
                Trace.out(e);
                throw new SoftwareHomeException(e, PrGhMsgID.DETACH_HOME_FAILED, oracleHome);
            }
            catch (SoftwareModuleException e) {
                Trace.out(e);
                throw new SoftwareHomeException(e, PrGhMsgID.DETACH_HOME_FAILED, oracleHome);
            }
        }
        else {
            String cmd = oracleHome + "/oui/bin/runInstaller";
            String[] env = {};
            if((m_tmpLoc != null) && (!m_tmpLoc.trim().isEmpty()))
               env = new String[] {"TMP="+m_tmpLoc};
            // A remote detach uses a 5000 timeout, plus TMP when a temporary location is set.
            int timeout = 5000;
            if((m_tmpLoc != null) && (!m_tmpLoc.trim().isEmpty()))
                Trace.out("tmp loc is " + m_tmpLoc);
            else
                Trace.out("tmp location is null");
            try {
                RemoteFactory rFact = RemoteFactory.getInstance();
                ExecCommandNoUserEq execcmd = (m_plsnr != null) ?
                        rFact.getExecCommandNoUserEq(uinfo, userName, new oracle.cluster.common.RemoteListener(m_plsnr)) :
                        rFact.getExecCommandNoUserEq(uinfo, userName);
                execcmd.runCmd(cmd, cmdArgs, env, (detachGlobally ? nodes : new String[] {tgtNode}), timeout, true, m_remClusterOrNode);
            }
            catch(CompositeOperationException | ExecException | InvalidArgsException e) {
                Trace.out(e);
                throw new SoftwareHomeException(e,  PrGhMsgID.DETACH_HOME_FAILED, oracleHome);
            }
        }

        writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTED_DETACH_HOME, false));
    }

    private String getTempLocation() {
        String tempLoc = null;
        GridHomeFactory ghFact = null;
        // Queries GridHomeFactory only when running in a cluster; a failure there is traced and
        // treated as no value. A null or empty result becomes "/tmp/" and marks the location as
        // the default.
        try {
            if(Cluster.isCluster()) {
                ghFact = GridHomeFactory.getInstance();
                tempLoc= ghFact.getTempLocation();
            }
        } catch(SoftwareModuleException e) {
            Trace.out("Exception node : " + e.getMessage());
        }
        if( (tempLoc == null) || (tempLoc.isEmpty()) ) {
            m_isTempLocDefault = true;
            tempLoc="/tmp/";
        }
        Trace.out("tempLoc : " + tempLoc);
        return tempLoc;
    }

    /**
     *
     *@param  isShared  if true, -cfs is passed to the installer
     *@param  updateGlobally  determines whether the update runs on all given nodes or only on the first one.
     */
    @Override
    public void updateNodeList(String oracleHome, String userName, String[] nodes,
            boolean updateGlobally, boolean isShared, RemoteUserInfo uinfo) throws SoftwareHomeException {

        // Updates the node list with no CRS setting.
        internalupdateNodeList(oracleHome, userName, nodes, updateGlobally, isShared, uinfo, null);
    }

    public void internalupdateNodeList(String oracleHome, String userName, String[] nodes,
            boolean updateGlobally, boolean isShared, RemoteUserInfo uinfo, String setCRS)
            throws SoftwareHomeException {

        // Defaults are no Oracle Restart, no base operation and no client, so local runs go
        // through SuperUserCmd.
        internalupdateNodeList(oracleHome, userName, nodes, updateGlobally, isShared, uinfo, setCRS,
                false, null, null);
    }

    public void internalupdateNodeList(String oracleHome, String userName, String[] nodes,
            boolean updateGlobally, boolean isShared, RemoteUserInfo uinfo, String setCRS,
            boolean isOracleRestart, BaseOperationImpl baseOb, String client)
            throws SoftwareHomeException {

        Trace.out("Updating node list for home %s whose owner is %s", new Object[]{oracleHome, userName});

        List<String> cmdArgsList = new ArrayList<String>();

        String ohOption = "ORACLE_HOME=" + oracleHome;
        // The node list is quoted only for remote runs.
        String clusterNodesStr = getClusterNodeStr(nodes, uinfo != null);
        if (uinfo == null)
            cmdArgsList.add(oracleHome);

        // -tmp is passed only for a configured location, never for the "/tmp/" fallback.
        if((m_tmpLoc != null) && (!m_tmpLoc.trim().isEmpty())) {
           if (!m_isTempLocDefault) {
             cmdArgsList.add("-tmp");
             cmdArgsList.add(m_tmpLoc);
           }
        }

        cmdArgsList.add("-silent");
        cmdArgsList.add("-updateNodeList");
        if (isOracleRestart)
            cmdArgsList.add("-noClusterEnabled");
        cmdArgsList.add(ohOption);
        // setCRS switches to CRS mode. It adds -ignoreSysPrereqs plus CRS=true only for the exact
        // string "true", so "TRUE" yields CRS=false. Node lists then appear only for Oracle
        // Restart, as CLUSTER_NODES plus LOCAL_NODE of the first node. Without setCRS, the
        // CLUSTER_NODES list is passed.
        if (setCRS != null) {
            cmdArgsList.add("-ignoreSysPrereqs");
            if(setCRS.equals("true")) {
                cmdArgsList.add("CRS=true");
            } else {
                cmdArgsList.add("CRS=false");
            }
            if (isOracleRestart) {
                cmdArgsList.add(clusterNodesStr);
                String localNodeStr = getClusterNodeStr(nodes, uinfo != null, true, null);
                cmdArgsList.add(localNodeStr);
            }
        }
        else {
            cmdArgsList.add(clusterNodesStr);
        }
        // updateGlobally adds -local and runs the command on all given nodes; otherwise the
        // command runs on the first node only.
        if (updateGlobally)
            cmdArgsList.add("-local");
        if (isShared)
            cmdArgsList.add("-cfs");
        Trace.out("args being passed to runInstaller : %s", new Object[]{cmdArgsList});

        String[] cmdArgs = cmdArgsList.toArray(new String[cmdArgsList.size()]);

        writeProgress(m_msgBndl.getMessage(PrGhMsgID.UPDATING_INVENTORY, false, new Object[] {oracle.cluster.impl.util.Utils.strArrToString(nodes, ",")}));

        // Three execution routes. Local runs without a base operation use SuperUserCmd's
        // RUNINSTALLER action. Runs with remote user info use ExecCommandNoUserEq with a 5000
        // timeout. The rest run as a detached process through DynamicCmd for the given client and
        // base operation, using the inherited listener m_plistener.
        if (uinfo == null && baseOb == null) {
            List<String> nodeList = Arrays.asList(updateGlobally ? nodes : new String[] {nodes[0]});
            try {
                SuperUserCmd su = new SuperUserCmd();
                if (nodeList.size() > 1)
                    su.submit(SuperUserCmd.GH.RUNINSTALLER, userName, nodeList, cmdArgs, null);
                else
                    su.submit(SuperUserCmd.GH.RUNINSTALLER, userName, nodeList, cmdArgs, null, m_plsnr);
            }
            catch (UtilException | NotExistsException | SoftwareModuleException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                throw new SoftwareHomeException(e, PrGhMsgID.UPD_NODELIST_FAILED, oracleHome);
            }
        }
        else {
            String cmd = oracleHome+"/oui/bin/runInstaller";
            int timeout = 5000;
            String[] env = {};

            if((m_tmpLoc != null) && (!m_tmpLoc.trim().isEmpty())) {
                env = new String[] {"TMP="+m_tmpLoc};
            }

            try {
                if (uinfo != null){
		    RemoteFactory rFact = RemoteFactory.getInstance();
                    ExecCommandNoUserEq execcmd = (m_plsnr != null) ?
                            rFact.getExecCommandNoUserEq(uinfo, userName, new oracle.cluster.common.RemoteListener(m_plsnr)) :
                            rFact.getExecCommandNoUserEq(uinfo, userName);
                    execcmd.runCmd(cmd, cmdArgs, env, (updateGlobally ? nodes : new String[] {nodes[0]}), timeout);
                }
                else {
                    DynamicCmd dynCmd = new DynamicCmd(client, baseOb, m_plistener);
                    dynCmd.execCmdAsDetachedProc(cmd, userName, (updateGlobally ? nodes : new String[] {nodes[0]}), cmdArgs, timeout);
                }
            }
            catch(CompositeOperationException | ExecException | InvalidArgsException | DynamicCmdException e) {
                Trace.out(e);
                throw new SoftwareHomeException(e, PrGhMsgID.UPD_NODELIST_FAILED, oracleHome);
            }
        }

        writeProgress(m_msgBndl.getMessage(PrGhMsgID.UPDATED_INVENTORY, false, new Object[] {oracle.cluster.impl.util.Utils.strArrToString(nodes, ",")}));
    }

    @Override
    public void createDir(String userName, String directoryPath) throws SoftwareHomeException {
        try {
            // Creates the directory as userName on all active nodes of the local cluster.
            ClusterUtil clusterUtil = new ClusterUtil();
            String[] nodeList = clusterUtil.getActiveNodes();
            FileAndDirectoryUtil dir = new FileAndDirectoryUtil(directoryPath);
            dir.createDir(userName, nodeList);
        }
        catch (FileAndDirectoryException | ClusterUtilException e) {
            throw new SoftwareHomeException(e, PrGhMsgID.CREATE_DIR_FAILED, directoryPath);
        }
    }

    @Override
    public void createDirAsRoot(String userName, String directoryPath, String[] nodeList, RemoteUserInfo uinfo)
            throws SoftwareHomeException {

        // Forwards with no platform, so ownership is set as "user:" without an explicit group.
        createDirAsRoot(userName, directoryPath, nodeList, uinfo, null);
    }

    public void createDirAsRoot(String userName, String directoryPath, String[] nodeList, RemoteUserInfo uinfo, String platform)
            throws SoftwareHomeException {

        try {
            Trace.out("Image platform "+platform);
            // Null nodes become the active cluster nodes. Windows delegates to OSTools.wCreateDir.
            // Elsewhere each node is handled in turn: the path is created, and then the newly
            // created part is given to userName when a user is named.
            if(nodeList == null) {
                ClusterUtil clusterUtil = new ClusterUtil();
                nodeList = clusterUtil.getActiveNodes();
            }

            if (GHCommonUtils.isWindows()) {
                OSTools tools = new OSTools();
                tools.wCreateDir(directoryPath, nodeList);
            }
            else {
                RemoteFactory rFact = RemoteFactory.getInstance();
                FileAndDirectoryUtil dir = new FileAndDirectoryUtil(directoryPath);
                String newDirectoryPath = directoryPath;
                boolean needMakedir;
                String[] cmdArgs = null;

                SuperUserCmd su =  new SuperUserCmd();

                for(String node : nodeList) {
                    List<String> execNodes = new ArrayList<String>();
                    execNodes.add(node);
                    if( null == uinfo ) {
                        // Locally, the helper first checks that the path is recursively writable
                        // and must return status 0, or CREATE_DIR_FAILED is thrown. A non-blank
                        // parsed output replaces the path whose owner will be changed, and then
                        // makedir creates the directory.
                        cmdArgs = new String[] {"isPathWritableRecursive", directoryPath, "TRUE"};
                        Map<String, AdminResult> result = su.submit(null, execNodes , "GH_SRVMHELPER", cmdArgs);
                        if (result.get(node).getStatus() != 0) {
                            Trace.out("%s not writable on %s", new Object[]{directoryPath, node});
                            throw new SoftwareHomeException(PrGhMsgID.CREATE_DIR_FAILED, directoryPath);
                        }
                        String output = (String)result.get(node).getOutput().get(0);
                        String parsedOutput = (String)parseOutput(output);
			            if(parsedOutput != null && !parsedOutput.trim().isEmpty())
                            newDirectoryPath = parsedOutput;
                        cmdArgs = new String[] {"makedir", node, directoryPath};
                        su.submit(null, execNodes, "GH_SRVMHELPER", cmdArgs);
                    } else /* Else for if(uinfo) */{
                        // Remotely, the loop climbs to the deepest existing ancestor and remembers
                        // the topmost missing directory. For "/u01/a/b/c" with only "/u01"
                        // present, it ends with newDirectoryPath "/u01/a". Reaching the filesystem
                        // root without an existing ancestor raises CREATE_DIR_FAILED. The whole
                        // path is then created as root.
                        Path path = Paths.get(directoryPath);
                        String dirPath = directoryPath;
                        needMakedir = false;
                        // walk up to the deepest existing ancestor
                        while (!rFact.isDirExists(path.normalize().toString(), node, new RemoteArgs(uinfo))) {
                            needMakedir = true;
                            newDirectoryPath = dirPath;
                            Path parentPath = path.getParent();
                            if (parentPath == null)
                                throw new SoftwareHomeException(PrGhMsgID.CREATE_DIR_FAILED, directoryPath);
                            dirPath = parentPath.normalize().toString();
                            path = Paths.get(dirPath);
                        }
                        if (needMakedir) {
                            Trace.out("Creating remote dir %s", directoryPath);
                            // Note : Create nonexistent directories with root as user
                            dir.createDir("root", new String[]{node}, uinfo);
                        }
                    } /* ENDIF (uinfo) */

                    // The owner string is "user:", or, when the platform contains AIX,
                    // "user:group" with the user's primary group looked up on that node.
                    if (userName != null && userName.trim().length() > 0) {
                        Trace.out("userName " +userName);
                        String userGrpStr = "";
                        if( (platform != null) && (platform.contains("AIX") ) ) {
                            rFact = RemoteFactory.getInstance();
                            IDInfo idInfo = rFact.getIDInfo(userName, node, uinfo);
                            String group = idInfo.getPrimaryGroupIDInfo().getName();
                            userGrpStr = userName+":"+group;
                            Trace.out("group "+group);
                        }
                        else
                            userGrpStr = userName+":";
                        changeOwner(newDirectoryPath, userGrpStr , new String[]{node}, uinfo);
                    }
                }
            }
        }
        catch (FileAndDirectoryException | ClusterUtilException | CompositeOperationException | NotExistsException | UtilException | SoftwareModuleException e) {
            throw new SoftwareHomeException(e, PrGhMsgID.CREATE_DIR_FAILED, directoryPath);
        }
    }

    @Override
    public void createDir(String userName, String directoryPath, String[] nodeList, RemoteUserInfo uinfo)
            throws SoftwareHomeException {
        // Local creation uses the given nodes; remote creation also uses the user info.
        try {
            FileAndDirectoryUtil dir = new FileAndDirectoryUtil(directoryPath);
            if( null == uinfo ) {
                dir.createDir(userName, nodeList);
            }
            else {
                dir.createDir(userName, nodeList, uinfo);
            }
        }
        catch (FileAndDirectoryException | CompositeOperationException e) {
            throw new SoftwareHomeException(e, PrGhMsgID.CREATE_DIR_FAILED, directoryPath);
        }
    }

    /**
     *
     * Un-registers oracle home.
     *
     */
    @Override
    public void detachHome(String sourceHome, String username)
            throws SoftwareHomeException {
        // Detaches without a working-copy name, and neither globally nor as a working copy.
        detachHome(sourceHome, null, username, false, false);
    }

    @Override
    public void detachHome(String sourceHome, String username, String tmpLoc)
            throws SoftwareHomeException {
        // Stores a non-blank tmpLoc, then detaches the same way as the two-argument form.
        if((tmpLoc != null) && (!tmpLoc.trim().isEmpty())) {
            m_tmpLoc  = tmpLoc;
            Trace.out("tmp loc is "+m_tmpLoc);
        }
        else
            Trace.out("tmp location is null");
        detachHome(sourceHome, null, username, false, false);
    }

    private void copyResponseFile(String respFile, String nodeName)
        throws SoftwareHomeException{

        // Copies the file to the same path on one node; a failure names the file and the node in
        // COPY_FILE_TO_NODE_FAILED.
        ClusterCmd cmd = new ClusterCmd();
        try {
            cmd.copyFileToNodes(respFile, new String[]{nodeName});

        } catch (ClusterException e) {
            throw new SoftwareHomeException(e,
                PrGhMsgID.COPY_FILE_TO_NODE_FAILED,
                respFile, nodeName);
        }
    }

    private void traceFile(String filePath) throws SoftwareHomeException{
        // Reads the whole file line by line, re-joining the lines with the platform separator, and
        // traces it in one call. Read or close failures raise READ_WRITE_FILE_FAILED.
        BufferedReader br = null;
        StringBuffer sb=null;
        try {
           br = new BufferedReader(new FileReader(filePath));

            String line = null;
            sb = new StringBuffer();
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append(System.getProperty("line.separator"));
            }

        } catch (IOException e) {
            throw new SoftwareHomeException(e,
                PrGhMsgID.READ_WRITE_FILE_FAILED,
                filePath);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                     throw new SoftwareHomeException(e,
                        PrGhMsgID.READ_WRITE_FILE_FAILED,
                        filePath);
                }
            }
        }

        Trace.out(sb.toString());

    }

    @Override
    public boolean isWarningOnly(AdminHelperException e) {
        //traverse through errorMap , check if  each has status
        //'warning' return true else false
        Map<String, AdminResult> errMap = e.getErrorMap();
        // An empty map yields true; the first node whose status is other than 2 yields false.
        boolean ret = true;
        if (errMap.size() == 0) {
            //no error information specified
            return ret;
        } else {
            for (String node : errMap.keySet()) {
                Trace.out(node+" : "+errMap.get(node).getStatus()+" : "+
                        errMap.get(node).getMsg());
                if (errMap.get(node).getStatus() != 2) {
                    return false;
                }
            }
        }
        return ret;
    }

    /**
     * Returns the platform of given oracle home
     *
     * @param home - oracle home
     * @return platform id (String)
     * @throws SoftwareHomeException
     */
    @Override
    public String getPathPlatform(String home) throws SoftwareHomeException {
        // Reads the ARU_ID element text from inventory/ContentsXML/oraclehomeproperties.xml under
        // the home. A trailing separator is added first, so "/u01/db" and "/u01/db/" resolve
        // alike. Secure processing is enabled, and DOCTYPE declarations are rejected where the
        // parser supports that feature.
        if (!home.trim().endsWith(File.separator)) home += File.separator;
        try {
            String homeProps = home+"inventory/ContentsXML/oraclehomeproperties.xml";
            File homePropsFile = new File(homeProps);
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
            try {
                dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException pce) {
                //NOP: the parser may not support this feature.
                Trace.out("Ignore exception " + pce.getMessage());
            }
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(homePropsFile);
            doc.getDocumentElement().normalize();
            String aruID = (doc.getElementsByTagName("ARU_ID").item(0)).getTextContent();
            Trace.out("ARU_ID="+aruID);
            return aruID;
        } catch (IOException | ParserConfigurationException | SAXException pe) {
            Trace.out("Exception: " + pe.getMessage());
            throw new SoftwareHomeException(pe, PrGhMsgID.FAILED_GET_PATH_PLATFORM, home);
        }
    }

    /**
     * Returns the path platform
     *
     * @param nodeName  - name of the node
     * @param home      - oracle home
     * @param pathOwner - owner of the oracle home
     * @return platform
     * @throws SoftwareHomeException
     */
    @Override
    public String getPathPlatform(String nodeName, String home, String pathOwner) throws SoftwareHomeException {
        try {
            // Runs the helper action getPlatformID as pathOwner on the node and parses the first
            // output line. A non-zero status raises FAILED_GET_PATH_PLATFORM carrying that parsed
            // text.
            SuperUserCmd sCmd = new SuperUserCmd();
            String cmd = "getPlatformID";

            String[] cmdArgs = {cmd, home};
            Trace.out("Command is ..." + cmd);
            Trace.out("command arguments are ..." + Arrays.toString(cmdArgs));
            List<String> nodeList = new ArrayList<>();
            nodeList.add(nodeName);

            Map<String, AdminResult> result = sCmd.submit(pathOwner, nodeList, "GH_SRVMHELPER", cmdArgs);
            int status = result.get(nodeName).getStatus();
            Trace.out("Status of getPathPlatform is " + status);
            String output = (String) ((List) result.get(nodeName).getOutput()).get(0);
            Trace.out("output = " + output);
            String parsedOutput = this.parseOutput(output);
            if (status != 0) {
                Trace.out("Failed to retrieve the platform ID: " + parsedOutput);
                throw new SoftwareHomeException(new ClusterException(parsedOutput), PrGhMsgID.FAILED_GET_PATH_PLATFORM, home);
            } else {
                Trace.out("ARU_ID= " + parsedOutput);
                return parsedOutput;
            }
        } catch (AdminHelperException | NotExistsException | UtilException e) {
            Trace.out("Exception" + ((CommonBaseException) e).getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.FAILED_GET_PATH_PLATFORM, home);
        } catch (SoftwareModuleException se) {
            Trace.out("Software Module Exception" + se.getMessage());
            throw new SoftwareHomeException(se, PrGhMsgID.FAILED_GET_PATH_PLATFORM, home);
        }
    }

    /**
     * Validates if the home is an Oracle DB Home
     *
     * @param homePath - oracle home
     * @return validity
     */
    public boolean isValidDBHome(String homePath) {

        // True only when the oracle binary exists and crsd does not, so a grid home containing
        // both is rejected. Both paths are checked on this machine.
        String orclpath = homePath + GHCommonUtils.getOracle();
        String crsdpath = homePath + GHCommonUtils.getCrsd();
        Boolean isDBHome = false;

        Trace.out("oracle file path is " + orclpath);
        Trace.out("crsd file path is " + crsdpath);

        File orclfile = new File(orclpath);
        File crsdfile = new File(crsdpath);

        if (orclfile.exists()) {
            isDBHome = true;
            if (crsdfile.exists()) {
                Trace.out("CRS Home is specified for the path");
                isDBHome = false;
            }
        }
        return isDBHome;
    }

    /**
     * Validates if the home is an Oracle Grid infrastructure home
     *
     * @param homePath - oracle homes
     * @return validity
     */
    public boolean isValidGIHome(String homePath) {
        // True when crsd exists under the home on this machine.
        String crsdpath = homePath + GHCommonUtils.getCrsd();
        Boolean isGIHome = false;

        Trace.out("crsd file path is " + crsdpath);

        File crsdfile = new File(crsdpath);
        if (crsdfile.exists()) {
            isGIHome = true;
        }
        return isGIHome;
    }

    /**
     * Returns the ID patch of given home
     *
     * @param homePath  - oracle home
     * @param dbVersion - database version
     * @param homeOwner - owner of the home
     * @return patch id
     * @throws SoftwareHomeException
     */
    @Override
    public String getIdPatches(String homePath, Version dbVersion, String homeOwner) throws SoftwareHomeException {
        // The Version overloads pass the version's string form, or null, and a null version makes
        // the full overload return "".
        return (this.getIdPatches(homePath, dbVersion != null ? dbVersion.toString() : null, homeOwner));
    }

    /**
     * Returns the ID patch of given home
     *
     * @param homePath  - oracle home
     * @param dbVersion - database version
     * @param homeOwner - owner of the home
     * @return patch id
     * @throws SoftwareHomeException
     */
    public String getIdPatches(String homePath, String dbVersion, String homeOwner) throws SoftwareHomeException {
        return (this.getIdPatches(homePath, dbVersion, homeOwner, false));
    }

    /**
     * Returns the ID patch of given home
     *
     * @param homePath      - oracle home
     * @param dbVersion     - database version
     * @param homeOwner     - owner of the home
     * @param createInvLoc  - create a new inventory
     * @return patch id
     * @throws SoftwareHomeException
     */
    @Override
    public String getIdPatches(String homePath, Version dbVersion, String homeOwner, boolean createInvLoc) throws SoftwareHomeException {
        return (this.getIdPatches(homePath, dbVersion != null ? dbVersion.toString() : null, homeOwner, createInvLoc));
    }

    /**
     * Returns the ID patch of given home
     *
     * @param homePath      - oracle home
     * @param dbVersion     - database version
     * @param homeOwner     - owner of the home
     * @param createInvLoc  - create a new inventory
     * @return patch id
     * @throws SoftwareHomeException
     */
    public String getIdPatches(String homePath, String dbVersion, String homeOwner, boolean createInvLoc) throws SoftwareHomeException {
        // Resolves the local node and queries it without remote user info.
        String localNode = null;
        try {
            localNode = Cluster.getLocalNode();
        } catch (ClusterException e) {
            Trace.out("ClusterException: "+e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.GET_PATCH_DETAILS_HOME_FAILED, homePath, homeOwner);
        }
        return (this.getIdPatches(localNode, homePath, dbVersion, homeOwner, createInvLoc, null));
    }

    /**
     * Returns the ID patch of given home
     *
     * @param node          - node name
     * @param homePath      - oracle home
     * @param version       - database version
     * @param homeOwner     - owner of the home
     * @param createInvLoc  - create a new inventory
     * @return patch id
     * @throws SoftwareHomeException
     */
    @Override
    public String getIdPatches(String node, String homePath, Version version, String homeOwner, boolean createInvLoc) throws SoftwareHomeException {
        return (this.getIdPatches(node, homePath, version != null ? version.toString() : null, homeOwner, createInvLoc, null));
    }

    /**
     * Returns the ID patch of given home
     *
     * @param nodeName      - node name
     * @param homePath      - oracle home
     * @param dbVersion     - database version
     * @param homeOwner     - owner of the home
     * @param createInvLoc  - create a new inventory
     * @param uInfo         - user credential info
     * @return patch id
     * @throws SoftwareHomeException
     */
    @Override
    public String getIdPatches(String nodeName, String homePath, String dbVersion, String homeOwner, boolean createInvLoc, RemoteUserInfo uInfo) throws SoftwareHomeException {
        String patches = "";
        // Nothing runs unless the home, the version and the owner are all non-empty; otherwise ""
        // is returned. Windows and remote runs list patches with OPATCHUtil lspatches. Local Unix
        // runs ask the srvmhelper, passing createInvLoc as "true" or "false". Results are joined
        // with commas.
        if (homePath != null && !homePath.isEmpty() && dbVersion != null && !dbVersion.isEmpty() && homeOwner != null && !homeOwner.isEmpty()) {
            String invLoc = new Boolean(createInvLoc).toString();
            try {
                if (GHCommonUtils.isWindows()) {
                    OPATCHUtil oPatch = new OPATCHUtil(homePath);
                    List<String> result = oPatch.getIDPatchesLspatches(homePath, null, nodeName);
                    patches = String.join(",", result);
                } else if (uInfo != null) {
                    List<String> lstResult = new OPATCHUtil(homePath, uInfo, homeOwner).getIDPatchesLspatches(homePath, null, nodeName, false);
                    patches = String.join(",", lstResult);
                } else {
                    SuperUserCmd sCmd = new SuperUserCmd();
                    List<String> nodeList = new ArrayList<>();
                    Trace.out("The Specified Node  is...." + nodeName);
                    nodeList.add(nodeName);

                    String[] cmdArgs = {"getIdPatches", homePath, dbVersion, invLoc};
                    Trace.out("execute %s with user: %s through srvmhelper", new Object[]{"getIdPatches", homeOwner});
                    Map<String, AdminResult> result = sCmd.submit(homeOwner, nodeList, "GH_SRVMHELPER", cmdArgs);
                    // results are looked up by the short node name
                    if (nodeName.contains(".")) {
                        nodeName = nodeName.substring(0, nodeName.indexOf("."));
                    }
                    // The entry's first output line is parsed into the comma list. For example, a
                    // node "n1.example.com" is looked up as "n1".
                    String output = (String) result.get(nodeName).getOutput().get(0);
                    patches = parseOutput(output);
                }
            } catch (AdminHelperException | NotExistsException | UtilException | CmdToolUtilException e) {
                Trace.out("Exception: " + ((CommonBaseException) e).getMessage());
                throw new SoftwareHomeException(e, PrGhMsgID.GET_PATCH_DETAILS_FAILED, nodeName, homePath, homeOwner);
            } catch (SoftwareModuleException e) {
                Trace.out("SoftwareModuleException: " + e.getMessage());
                throw new SoftwareHomeException(e, PrGhMsgID.GET_PATCH_DETAILS_FAILED, nodeName, homePath, homeOwner);
            }
        }
        Trace.out("ID's patches are: " + patches);
        return patches;
    }

    /**
     * Returns the ID patch of given home together with its UPI
     * @param nodeName
     * @param homePath
     * @param version
     * @param homeOwner
     * @param createInvLoc
     * @param uInfo
     * @return
     * @throws SoftwareHomeException
     */
    public String getPatchIDWithUPI(String nodeName, String homePath, Version version, String homeOwner, boolean createInvLoc, RemoteUserInfo uInfo) throws SoftwareHomeException {
        //local node
        String localNode = null;
        // Remote queries build the helper on the home with the given user info; local ones use the
        // local CRS home and the current user. A missing nodeName falls back to the local node.
        // Helper failures return "" instead of throwing; only the local-node lookup throws.
        try {
            localNode = Cluster.getLocalNode();
        } catch (ClusterException e) {
            Trace.out("ClusterException: "+e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.GET_PATCH_DETAILS_HOME_FAILED, homePath, homeOwner);
        }
        RHPHELPERUtil rhphelper = null;
        try {
            if (uInfo != null) {
                rhphelper = new RHPHELPERUtil(homePath, uInfo, homeOwner, true, false, version);
            } else {
                rhphelper = new RHPHELPERUtil(new Util().getCRSHome(), null, new Util().getCurrentUser(), true, false, new Version());
            }
            if (nodeName == null || nodeName.isEmpty())
                nodeName = localNode;
            String invLoc = new Boolean(createInvLoc).toString();
            return rhphelper.getPatchIDWithUPI(homePath, nodeName, invLoc);
        } catch (InvalidArgsException | CmdToolUtilException | UtilException e1) {
            Trace.out("Exception: " + ((CommonBaseException) e1).getMessage());
            return "";
        }
    }

    /**
     * Check if the patch is rolling patch
     *
     * @param patchID  - patch id
     * @param oracleHome - oracle home
     * @param homeOwner - owner of the oracle home
     * @return rollability
     * @throws SoftwareHomeException
     */
    public boolean isRollingPatch(String patchID, String oracleHome, String homeOwner) throws SoftwareHomeException {
        String localNode;
        try {
            // Resolves the local node and checks the patch there.
            localNode = Cluster.getLocalNode();
            return isRollingPatch(patchID, oracleHome, homeOwner, localNode);
        } catch (ClusterException e) {
            Trace.out("attempt to execute 'srvmhelper isRollingPatch' failed with exception %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
            throw new SoftwareHomeException(e, PrGhMsgID.ROLLING_PATCH_CHECK_FAILED, patchID);
        }
    }

    /**
     * Check if the patch is rolling patch
     *
     * @param patchID    - patch id
     * @param oracleHome - oracle home
     * @param homeOwner  - owner of the oracle home
     * @param node       - node name
     * @return rollability
     * @throws SoftwareHomeException
     */
    public boolean isRollingPatch(String patchID, String oracleHome, String homeOwner, String node) throws SoftwareHomeException {
        try {
            // On Windows, OPATCHUtil answers. Elsewhere, the srvmhelper isRollingPatch action runs
            // as the owner on the node, and its parsed first line becomes the answer: true only
            // for "true" in any letter case.
            if (GHCommonUtils.isWindows()) {
                boolean isRollingPatch = new OPATCHUtil(oracleHome).isRollingPatch(oracleHome, patchID, null);
                Trace.out("output of 'OPATCHUtil.isRollingPatch' : %s", new Object[]{Boolean.valueOf(isRollingPatch)});
                return isRollingPatch;
            } else {
                String[] cmdArgs = {"isRollingPatch", oracleHome, patchID};
                Trace.out("executing srvmhelper as user %s on node %s with args : %s", new Object[]{homeOwner, node, Arrays.asList(cmdArgs)});
                SuperUserCmd su = new SuperUserCmd();
                Map<String, AdminResult> result = su.submit(homeOwner, Arrays.asList(new String[]{node}), "GH_SRVMHELPER", cmdArgs);
                //get output from srvmhelper
                String output = (String) result.get(node).getOutput().get(0);
                Trace.out("output of 'srvmhelper isRollingPatch' : %s", output);
                return Boolean.valueOf(parseOutput(output));
            }
        } catch (AdminHelperException | NotExistsException | UtilException e) {
            Trace.out("attempt to execute 'srvmhelper isRollingPatch' failed with exception %s : %s", new Object[]{e.getClass().getName(), ((CommonBaseException) e).getMessage()});
            throw new SoftwareHomeException(e, PrGhMsgID.ROLLING_PATCH_CHECK_FAILED, patchID);
        } catch (SoftwareModuleException e) {
            Trace.out("attempt to execute 'srvmhelper isRollingPatch' failed with SoftwareModuleException : %s", e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.ROLLING_PATCH_CHECK_FAILED, patchID);
        } catch (CmdToolUtilException e) {
            Trace.out("attempt to execute 'OPATCHUtil isRollingPatch' failed with  %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
            throw new SoftwareHomeException(e, PrGhMsgID.ROLLING_PATCH_CHECK_FAILED, patchID);
        }
    }

    /**
     * Returns the bug numbers of patches found in oracle home
     *
     * @param homePath  - oracle home
     * @param dbVersion - database version
     * @param homeOwner - owner of the home
     * @return bug numbers
     * @throws SoftwareHomeException
     */
    @Override
    public String getBugNumbers(String homePath, Version dbVersion, String homeOwner) throws SoftwareHomeException {
        // Passes the version's string form, or null, which leads to an empty result.
        return (this.getBugNumbers(homePath, dbVersion != null ? dbVersion.toString() : null, homeOwner));
    }

    /**
     * Returns the bug numbers of patches found in oracle home
     *
     * @param homePath  - oracle home
     * @param dbVersion - database version
     * @param homeOwner - owner of the home
     * @return bug numbers
     * @throws SoftwareHomeException
     */
    public String getBugNumbers(String homePath, String dbVersion, String homeOwner) throws SoftwareHomeException {
        return (this.getBugNumbers(homePath, dbVersion, homeOwner, false));
    }

    /**
     * Returns the bug numbers of patches found in oracle home
     *
     * @param homePath      - oracle home
     * @param dbVersion     - database version
     * @param homeOwner     - owner of the home
     * @param createInvLoc  - create a new inventory
     * @return bug numbers
     * @throws SoftwareHomeException
     */
    @Override
    public String getBugNumbers(String homePath, Version dbVersion, String homeOwner, boolean createInvLoc) throws SoftwareHomeException {
        return (this.getBugNumbers(homePath, dbVersion != null ? dbVersion.toString() : null, homeOwner, createInvLoc));
    }

    /**
     * Returns the bug numbers of patches found in oracle home
     *
     * @param homePath      - oracle home
     * @param dbVersion     - database version
     * @param homeOwner     - owner of the home
     * @param createInvLoc  - create a new inventory
     * @return bug numbers
     * @throws SoftwareHomeException
     */
    public String getBugNumbers(String homePath, String dbVersion, String homeOwner, boolean createInvLoc) throws SoftwareHomeException {
        String localNode = null;
        try {
            // Resolves the local node, with GET_LOCAL_NODE_FAILED on error, and queries it without
            // remote user info.
            localNode = Cluster.getLocalNode();
        } catch (ClusterException e) {
            Trace.out("ClusterException: "+e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.GET_LOCAL_NODE_FAILED);
        }
        return (this.getBugNumbers(localNode, homePath, dbVersion, homeOwner, createInvLoc, null));
    }

    /**
     * Returns the bug numbers of patches found in oracle home
     *
     * @param node          - node name
     * @param homePath      - oracle home
     * @param dbVersion     - database version
     * @param homeOwner     - owner of the home
     * @param createInvLoc  - create a new inventory
     * @return bug numbers
     * @throws SoftwareHomeException
     */
    @Override
    public String getBugNumbers(String node, String homePath, Version dbVersion, String homeOwner, boolean createInvLoc) throws SoftwareHomeException {
        return (this.getBugNumbers(node, homePath, dbVersion != null ? dbVersion.toString() : null, homeOwner, createInvLoc, null));
    }

    /**
     * Returns the bug numbers of patches found in oracle home
     *
     * @param nodeName      - node name
     * @param homePath      - oracle home
     * @param dbVersion     - database version
     * @param homeOwner     - owner of the home
     * @param createInvLoc  - create a new inventory
     * @param uInfo         - user credential info
     * @return bug numbers
     * @throws SoftwareHomeException
     */
    @Override
    public String getBugNumbers(String nodeName, String homePath, String dbVersion, String homeOwner, boolean createInvLoc, RemoteUserInfo uInfo) throws SoftwareHomeException {

        // Same guard and routing as getIdPatches. Here the local result is looked up by nodeName
        // exactly as given, and a missing result or empty output leaves "".
        String bugNumbers = "";

        // avoid running srvmhelper with empty arguments
        if (homePath != null && !homePath.isEmpty() && dbVersion != null && !dbVersion.isEmpty() && homeOwner != null && !homeOwner.isEmpty()) {

            String invLoc = new Boolean(createInvLoc).toString();

            try {
                if (GHCommonUtils.isWindows()) {

                    OPATCHUtil op = new OPATCHUtil(homePath);

                    List<String> lstResult = op.getBugNumbersLspatches(homePath,null, nodeName, false);
                    bugNumbers = String.join(",", lstResult);
                } else {

                    if (uInfo != null) {
                        List<String> lstResult = new OPATCHUtil(homePath, uInfo, homeOwner).getBugNumbersLspatches(homePath,null, nodeName, false);
                        bugNumbers = String.join(",", lstResult);
                    } else {
                        SuperUserCmd sCmd = new SuperUserCmd();
                        List<String> nodeList = new ArrayList<>();
                        Trace.out("The Node of Oralce Home is...." +nodeName);
                        nodeList.add(nodeName);

                        String[] cmdArgs = {"getBugNumbers", homePath, dbVersion, invLoc};
                        Trace.out("execute %s with user: %s through srvmhelper", new Object[]{"getBugNumbers", homeOwner});
                        Map<String, AdminResult> resultMap = sCmd.submit(homeOwner, nodeList, "GH_SRVMHELPER", cmdArgs);

                        AdminResult result = resultMap.get(nodeName);

                        if (result != null) {
                            List<String> output = result.getOutput();
                            if (output != null && !output.isEmpty()) {
                                bugNumbers = parseOutput(output.get(0));
                            }
                        }
                    }
                }

            } catch (ExecException | InvalidArgsException | AdminHelperException | NotExistsException | UtilException | CmdToolUtilException e) {
                Trace.out("Exception: "+((CommonBaseException) e).getMessage());
                throw new SoftwareHomeException(e, PrGhMsgID.GET_BUG_NUMS_FAILED, homePath);
            } catch (SoftwareModuleException e) {
                Trace.out("SoftwareModuleException: "+e.getMessage());
                throw new SoftwareHomeException(e, PrGhMsgID.GET_BUG_NUMS_FAILED, homePath);
            }
        }
        Trace.out(3, "Bug numbers are: " + bugNumbers);
        return bugNumbers;
    }

    /**
     * Construct a path from the given arguments and return this value
     *
     * @param oracleHome - oracle home
     * @param dirExec - the remaining component strings that representing the path to construct
     * @return path
     */
    @Override
    public String createPath(String oracleHome, String... dirExec) {
        // Joins components with the file separator: ("/u01/base", "..", "oraInventory") gives
        // "/u01/base/../oraInventory". A trailing separator on the first part is not doubled. With
        // no components, the result is the first part without its trailing separator. An empty
        // first part fails at charAt(-1).
        StringBuilder cmdBuilder = new StringBuilder(oracleHome);

        if (cmdBuilder.charAt(cmdBuilder.length() - 1) != File.separatorChar)
            cmdBuilder.append(File.separator);

        for (String s : dirExec) {
            cmdBuilder.append(s).append(File.separator);
        }

        cmdBuilder.deleteCharAt(cmdBuilder.length() - 1);

        return cmdBuilder.toString();
    }

    // bug numbers associated with patch 24342770
    public static final String[] ZDU_24342770_BUGS = new String[]{
            "21893235", "18125929",
            "19781326", "19601228", "12668795",
            "20524085", "19403858",
            "18086801", "16854386", "21612959", "20563314", "18705484", "20425790",
            "20390564", "19032777", "21275255", "19943771", "18973548",
            "21820934", "18411336", "18673090", "19768226", "16233738", "17030189", "18856106",
            "19693090", "21227138",
            "18492302",
            "19831647",
            "12897813", "19563300", "20914870", "19587324", "13254780",
            "18676416", "21834568", "19794897", "17208934", "17031322", "14705949", "19060015",
            "19277336", "19455741", "21764119", "17785870", "20631846",
            "22185234", "20023340",
            "20647412", "21281961", "19440386", "17722535", "20926021", "20686773",
            "17621643", "18662619", "19563715", "21516611", "19442102", "20672075", "21897746",
            "21534893",
            "2990912",
            "19644859",
            "19175543",
            "17644091", "20394750",
            "21506778",
            "19306797",
            "18819257"
    };

    /**
     * Bug numbers as strings, referenced by the ZDU_BUG_NUM_TABLE row whose second entry is
     * Version.get11204Version() and whose operation type is null.
     */
    public static final String[] ZDU_11204_160419_BUGS = new String[] { "17184721",
        "21538558",
        "16091637",
        "18092127",
        "17381384",
        "15979965",
        "18441944",
        "13837378",
        "16314254",
        "16731148",
        "17835048",
        "13558557",
        "17201159",
        "17853498",
        "17246576",
        "18356166",
        "18440047",
        "18681862",
        "16875449",
        "19788842",
        "17296856",
        "21330264",
        "14010183",
        "17648596",
        "17551063",
        "17025461",
        "17267114",
        "17912217",
        "17889583",
        "18202441",
        "17040764",
        "16524926",
        "17478145",
        "19358317",
        "18747196",
        "18641419",
        "17036973",
        "17811789",
        "14285317",
        "16542886",
        "18009564",
        "16618694",
        "8322815",
        "16692232",
        "18247991",
        "17570240",
        "17848897",
        "17441661",
        "14034426",
        "17465741",
        "16596890",
        "17437634",
        "20506706",
        "21343897",
        "21453153",
        "18339044",
        "22321741",
        "17951233",
        "18430495",
        "21787056",
        "20506715",
        "17811429",
        "19721304",
        "18230522",
        "19554106",
        "19458377",
        "17612828",
        "22092979",
        "22321756",
        "17040527",
        "17811438",
        "18641461",
        "14657740",
        "13364795",
        "21387964",
        "17588480",
        "17346671",
        "18235390",
        "17889549",
        "19309466",
        "16472716",
        "20596234",
        "18331850",
        "18641451",
        "17344412",
        "21179898",
        "17546761",
        "18203835",
        "18964939",
        "18203838",
        "18203837",
        "17313525",
        "22195457",
        "18139690",
        "14106803",
        "16837842",
        "17842825",
        "21352646",
        "20657441",
        "16360112",
        "22195441",
        "17389192",
        "14565184",
        "17205719",
        "14354737",
        "22195448",
        "14764829",
        "13944971",
        "16571443",
        "21868720",
        "17186905",
        "18673342",
        "17080436",
        "17027426",
        "19972569",
        "19972568",
        "19972566",
        "17282229",
        "19972564",
        "16870214",
        "19615136",
        "17390431",
        "18762750",
        "16613964",
        "18098207",
        "17957017",
        "18471685",
        "19730508",
        "21538485",
        "18264060",
        "17323222",
        "17754782",
        "17600719",
        "18317531",
        "17852463",
        "17596908",
        "17655634",
        "20074391",
        "16228604",
        "19972570",
        "18996843",
        "19854503",
        "16042673",
        "17835627",
        "20334344",
        "20861693",
        "18000422",
        "17393683",
        "17551709",
        "20506699",
        "19006849",
        "18456514",
        "18277454",
        "17258090",
        "17174582",
        "17242746",
        "16399083",
        "17824637",
        "17762296",
        "17397545",
        "16450169",
        "12364061",
        "20067212",
        "18856999",
        "19211724",
        "19463893",
        "21343775",
        "19463897",
        "17853456",
        "18673304",
        "20004021",
        "21668627",
        "16194160",
        "17477958",
        "16538760",
        "12982566",
        "20296213",
        "18293054",
        "17610798",
        "19699191",
        "18135678",
        "17311728",
        "10136473",
        "16785708",
        "17786518",
        "18315328",
        "18334586",
        "12747740",
        "19032867",
        "18096714",
        "17390160",
        "17232014",
        "16422541",
        "18673325",
        "18155762",
        "14015842",
        "19827973",
        "22683225",
        "17726838",
        "18554871",
        "18051556",
        "20803583",
        "18282562",
        "17922254",
        "15990359",
        "21972320",
        "16855292",
        "16668584",
        "21343838",
        "20299015",
        "18093615",
        "17446237",
        "17694209",
        "17288409",
        "17274537",
        "13955826",
        "16934803",
        "17634921",
        "17501491",
        "16315398",
        "22683212",
        "17006183",
        "13829543",
        "18191164",
        "17655240",
        "19393542",
        "18384391",
        "21538567",
        "16198143",
        "21847223",
        "17892268",
        "20142975",
        "19584068",
        "17165204",
        "18508861",
        "21756699",
        "18554763",
        "16901385",
        "18189036",
        "17443671",
        "17385178",
        "17936109",
        "14829250",
        "20925795",
        "17478514",
        "16850630",
        "13951456",
        "16595641",
        "15861775",
        "14054676",
        "16912439",
        "17299889",
        "17297939",
        "18619917",
        "16833527",
        "17798953",
        "17816865",
        "18607546",
        "17571306",
        "21286665",
        "17341326",
        "17851160",
        "20558005",
        "17586955",
        "19049453",
        "21051840",
        "17587063",
        "16956380",
        "18328509",
        "14133975",
        "18061914",
        "21051833",
        "18522509",
        "18765602",
        "18199537",
        "17332800",
        "13609098",
        "22502493",
        "18384537",
        "14338435",
        "17945983",
        "21067387",
        "16392068",
        "17752995",
        "21051862",
        "17237521",
        "16863422",
        "18244962",
        "19544839",
        "17156148",
        "18973907",
        "17877323",
        "17449815",
        "18180390",
        "17088068",
        "17037130",
        "20004087",
        "19466309",
        "11733603",
        "21051858",
        "18084625",
        "18674024",
        "21051852",
        "18091059",
        "18306996",
        "16306373",
        "19915271",
        "18193833",
        "17787259",
        "20631274",
        "16344544",
        "14692762",
        "18614015",
        "17346091",
        "18228645",
        "17721717",
        "18436307",
        "21756677",
        "11883252",
        "17891943",
        "22353199",
        "16384983",
        "19121551",
        "12816846",
        "17982555",
        "17761775",
        "17265217",
        "17071721",
        "16721594",
        "21756661",
        "18262334",
        "15913355",
        "17891946",
        "17672719",
        "17602269",
        "17239687",
        "17042658",
        "17238511",
        "17811456",
        "17284817",
        "17752121",
        "17394950",
        "16579084",
        "17011832",
        "22195465",
        "14602788",
        "18325460",
        "12611721",
        "16903536",
        "17006570",
        "18783224",
        "16043574",
        "16494615",
        "21526048",
        "19197175",
        "16069901",
        "17811447",
        "17308789",
        "22195477",
        "17865671",
        "19013183",
        "17343514",
        "18316692",
        "17325413",
        "16180763",
        "17348614",
        "14368995",
        "21983325",
        "17393915",
        "16285691",
        "20331945",
        "17883081",
        "17705023",
        "17614227",
        "22195485",
        "14084247",
        "13645875",
        "16777840",
        "19727057",
        "14852021",
        "18744139",
        "18674047",
        "17716305",
        "18482502",
        "19289642",
        "17622427",
        "22195492",
        "14458214",
        "18723434",
        "17767676",
        "19258504",
        "17786278",
        "17082983",
        "21351877",
        "13498382",
        "18331812",
        "16065166",
        "22893153",
        "18031668",
        "16943711",
        "21517440",
        "17649265",
        "13866822",
        "18094246",
        "14245531",
        "17783588",
        "17082359",
        "20448824",
        "18280813",
        "16268425",
        "17302277",
        "18018515",
        "17215560",
        "19271443",
        "17016369",
        "20777150",
        "20441797",
        "19769489",
        "17545847",
        "18260550",
        "13853126",
        "17227277",
        "9756271",
        "18868646",
        "17614134",
        "19680952",
        "18704244",
        "17546973",
        "18828868",
        "18273830",
        "17050888",
        "17360606",
        "16992075",
        "17375354",
        "12905058",
        "18362222",
        "17571039",
        "17468141",
        "18436647",
        "17235750",
        "21168487",
        "16220077",
        "16929165" };

	/**
	 * Bug numbers as strings, referenced by two ZDU_BUG_NUM_TABLE rows whose second entry is
	 * Version.get12102Version() and whose operation type is null.
	 */
	public static final String[] ZDU_12102_160419_BUGS = new String[] 
    { "21847223",
    "19189525",
    "19075256",
    "19141838",
    "22762046",
    "20117253",
    "19865345",
    "19791273",
    "19280225",
    "18845653",
    "19248799",
    "20951038",
    "19243521",
    "21756699",
    "18988834",
    "21281532",
    "19238590",
    "18921743",
    "20245930",
    "18799063",
    "19134173",
    "20373598",
    "19571367",
    "20476175",
    "20925795",
    "19018206",
    "20711718",
    "20387265",
    "20509482",
    "20588502",
    "19149990",
    "18849537",
    "17551063",
    "18886413",
    "19183343",
    "19703301",
    "21917884",
    "19001390",
    "18202441",
    "19189317",
    "19644859",
    "19358317",
    "19390567",
    "19279273",
    "19706965",
    "22528741",
    "19068970",
    "20825533",
    "19619732",
    "18607546",
    "20348653",
    "19649152",
    "19670108",
    "18940497",
    "18948177",
    "19315691",
    "19676905",
    "18964978",
    "19035573",
    "20165574",
    "19176326",
    "20413820",
    "20558005",
    "19176223",
    "19532017",
    "20904530",
    "20134339",
    "19450314",
    "22353346",
    "19074147",
    "18411216",
    "20361671",
    "20425790",
    "18966843",
    "21329301",
    "20294666",
    "19333670",
    "19195895",
    "19307662",
    "19371175",
    "20043616",
    "19154375",
    "20124446",
    "18914624",
    "19468991",
    "19883092",
    "19382851",
    "19520602",
    "19174521",
    "21875360",
    "19676012",
    "19326908",
    "19658708",
    "19591608",
    "20093776",
    "20618595",
    "21787056",
    "17835294",
    "19721304",
    "19791377",
    "19068610",
    "22173980",
    "20746251",
    "20048359",
    "19143550",
    "19185876",
    "19627012",
    "20281121",
    "19577410",
    "22092979",
    "19001359",
    "19518079",
    "18610915",
    "19490948",
    "18674024",
    "18306996",
    "19309466",
    "19081128",
    "19915271",
    "20122715",
    "21188532",
    "18791688",
    "20284155",
    "20890311",
    "21442094",
    "20596234",
    "18973548",
    "19303936",
    "19597439",
    "20936905",
    "20235511",
    "19888853",
    "21756677",
    "18964939",
    "19354335",
    "19430401",
    "19044962",
    "19639483",
    "21153266",
    "22353199",
    "19409212",
    "20657441",
    "19879746",
    "19684504",
    "19024808",
    "21260431",
    "21756661",
    "18799993",
    "20877664",
    "19028800",
    "20879889",
    "19065556",
    "19723336",
    "19077215",
    "19604659",
    "21421886",
    "19524384",
    "18288842",
    "19048007",
    "19689979",
    "20446883",
    "18952989",
    "16870214",
    "19928926",
    "19835133",
    "21526048",
    "20466628",
    "19197175",
    "19180770",
    "19902195",
    "20318889",
    "19730508",
    "19012119",
    "19067244",
    "20074391",
    "20356733",
    "14643995",
    "19512341",
    "19841800",
    "20331945",
    "19587324",
    "19547370",
    "19065677",
    "21225209",
    "19637186",
    "20397490",
    "18967382",
    "19174430",
    "19054077",
    "18674047",
    "19536415",
    "19708632",
    "21091431",
    "19289642",
    "22168163",
    "20869721",
    "19335438",
    "19258504",
    "20447445",
    "17365043",
    "18856999",
    "19468347",
    "20471920",
    "19869255",
    "21620471",
    "16359751",
    "18990693",
    "17890099",
    "19769480",
    "19439759",
    "19272708",
    "18990023",
    "19978542",
    "20402832",
    "20101006",
    "21300341",
    "19329654",
    "19873610",
    "21744290",
    "13542050",
    "21517440",
    "21668627",
    "19304354",
    "19052488",
    "20794034",
    "19291380",
    "21915719",
    "18681056",
    "20952966",
    "19896336",
    "19076343",
    "19561643",
    "19990037",
    "18618122",
    "20440930",
    "18456643",
    "19699191",
    "19487147",
    "18909599",
    "20831538",
    "18250893",
    "19016730",
    "18743542",
    "20347562",
    "16619249",
    "18354830",
    "19777862",
    "19687159",
    "19174942",
    "20424899",
    "19989009",
    "20688221",
    "21899588",
    "20441797",
    "19157754",
    "19032777",
    "19058490",
    "19399918",
    "18885870",
    "19434529",
    "21273804",
    "19018447",
    "18893947",
    "16923858",
    "18417036",
    "20919320",
    "19022470",
    "19284031",
    "20474192",
    "22046677",
    "20173897",
    "22062026",
    "19385656",
    "19501299",
    "17274537",
    "20899461",
    "21315084",
    "19440586",
    "22374754",
    "16887946",
    "19606174",
    "18436647",
    "17655240",
    "19023822",
    "19178851",
    "19124589",
    "16439813",
    "19805359",
    "19597583",
    "18499088",
    "19155797",
    "19050649",
    "19393542" };

    /**
     * Each row is a raw List of six entries: three Version slots (some null), a
     * GHOperationType.METHOD value, a boolean, and a mutable ArrayList of bug-number strings. The
     * first two rows differ only in their second Version.
     */
    public static final List[] NUM_BUG_TABLE = { 
        Arrays.asList(new Object[] { Version.get12102Version(), Version.get11202Version(), null, 
                GHOperationType.METHOD.ADD_DATABASE, true, new ArrayList<String>(Arrays.asList("13460353")) }),
        Arrays.asList(new Object[] { Version.get12102Version(), Version.get11203Version(), null, 
                GHOperationType.METHOD.ADD_DATABASE, true, new ArrayList<String>(Arrays.asList("13460353")) }),
        Arrays.asList(new Object[] { Version.get122Version(), Version.get12102Version(), null, 
                GHOperationType.METHOD.ADD_DATABASE, true, new ArrayList<String>(Arrays.asList("21626377", "21780146")) }),
        Arrays.asList(new Object[] { Version.get122Version(), null, Version.get12102Version(), 
                GHOperationType.METHOD.UPGRADE_DATABASE, false, new ArrayList<String>(Arrays.asList("21626377", "21780146")) })
        };

    /**
     *  Creates a marker file in local/remote nodes to provide working copy name info for given target path.
     * @param wcName - working copy name
     * @param copyToPath - path at which marker file has to be placed.
     * @param uinfo - remote user info
     * @param asUser - user
     * @param clusterNodes - cluster nodes
     * @param isLPM - whether the destination path gets the marker file name appended
     */
    public void addWCMarkerFile(String wcName, String copyToPath, RemoteUserInfo uinfo, String asUser, String[] clusterNodes, boolean isLPM) {
        String markerFileLoc = null, markerFile = null, destFilePath = null;
        // Remote runs using the restauth plugin skip the marker entirely.
        if (uinfo != null && uinfo.getPluginName() != null && uinfo.getPluginName().equals("restauth")) {
            Trace.out("rest auth case skip addWCMarkerFile");
            return;
        }

        try {
            String fileContent = "WORKING_COPY=" + wcName;
            Trace.out("wcInfo marker file content: %s", fileContent);
            DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

            // local node marker file for windows.
            if (GHCommonUtils.isWindows()) {
                // On Windows, .wcinfo is written under the home for each node through its UNC
                // path. A node that cannot be written is traced and skipped.
                String filePath = copyToPath + File.separator+ ".wcinfo";
                for (String node : clusterNodes) {
                    try {
                        String uncPath = GHCommonUtils.getUncPath(filePath, node);
                        Trace.out("wcInfo marker file path %s", uncPath);
                        try (PrintWriter out = new PrintWriter(uncPath)) {
                            out.print(fileContent);
                        }
                    } catch (FileNotFoundException ioe) {
                        // Postpone the failure
                        Trace.out("Ignore the exception to create RHP WC marker file : %s",  ioe.getMessage());
                    }
                }
                return;
            }
            String crsUser = new Util().getCRSUser();

            // Unix staging directory: m_tmpLoc followed by a yyyyMMddHHmmssSSS timestamp, created
            // for the CRS user. With the "/tmp/" fallback, the stamp follows the slash directly.
            markerFileLoc = m_tmpLoc + sdf.format(new Date());
            FileAndDirectoryUtil dir = new FileAndDirectoryUtil(markerFileLoc);
            dir.createDir(crsUser);
            Trace.out("created marker file dir : " + markerFileLoc);

            markerFile = markerFileLoc + File.separator + ".wcinfo";
            destFilePath = copyToPath;            
            Trace.out("wcInfo marker file path on local cluster is %s and destination path is %s", markerFile, destFilePath);
            // In LPM mode the destination names the file itself; otherwise it is the home
            // directory, and the remote cp copies the file into it.
            if (isLPM) {
                destFilePath = destFilePath + File.separator + ".wcinfo";
                Trace.out("Modified destination path for LPM is : %s", destFilePath);
            }         
            // 1. Remote nodes
            if (uinfo != null && clusterNodes != null) {
                //1.1 copy marker file content to temp loc
                Trace.out("Copy the local marker file to remote nodes");
                // Remote marker steps: the content is written to the local staging file, and a
                // directory m_tmpLoc/<wcName>_<stamp> is created as root on the nodes and handed
                // to asUser. The file is copied in, the directory is handed over again, and cp run
                // as asUser places the file at the destination. The finally block removes that
                // directory whether or not the copy succeeded.
                FileAndDirectoryUtil rhpWCMarker = new FileAndDirectoryUtil(markerFile);
                rhpWCMarker.writeFile(fileContent);
                RemoteFactory rf = RemoteFactory.getInstance();
                // Timeout applied to each remote step of the copy.
                int timeout = 300;
                String tmpPath = m_tmpLoc + GHConstants.FSEP+wcName+"_"+sdf.format(new Date());
                Trace.out("creating temp dir : %s", tmpPath);
                rf.createDirOnNodes(clusterNodes, tmpPath, "root", uinfo, 774);
                Trace.out("created temp dir : %s", tmpPath);
                ExecCommandNoUserEq execCmd = rf.getExecCommandNoUserEq(new RemoteArgs(uinfo));
                try {
                    //1.2 change owner ship of tmpPath
                    Trace.out("Changing owner of "+tmpPath+ " as user : "+asUser);
                    execCmd.runCmd("/bin/chown", new String[] {"-R",asUser,tmpPath},clusterNodes, timeout);
                    Trace.out("chown succesfull tmpPath with user : "+asUser );
                    //1.3 Copy marker file from local to remote tmpPath 
                    String tmpFile = tmpPath + File.separator+ ".wcinfo";
                    rf.copyFileToNodes(markerFile, clusterNodes, tmpFile, true, uinfo, timeout);
                    Trace.out("file copied to tmp path : "+tmpFile);
                    execCmd = rf.getExecCommandNoUserEq(new RemoteArgs(uinfo));
                    execCmd.runCmd("/bin/chown", new String[] {"-R",asUser,tmpPath},clusterNodes, timeout);
                    Trace.out("chown succesfull tmpPath with user : "+asUser );
                    Trace.out("Copying wcinfo file from temp path to final destination %s", destFilePath);
                    ExecCommandNoUserEq execCmdAsUser = rf.getExecCommandNoUserEq(uinfo, asUser);
                    execCmdAsUser.runCmd("/bin/cp", new String[] {tmpFile,destFilePath},clusterNodes, timeout);
                } finally {
                    Trace.out("removing temp dir : %s", tmpPath);
                    execCmd.runCmd("/bin/rm -rf", new String[] {tmpPath},clusterNodes, timeout);
                    Trace.out("removed temp dir : %s", tmpPath);
                }
            } else if (uinfo == null) {

                // local cluster case
                // 1. get local node
                if (clusterNodes == null) {
                    // Local cluster: without nodes the local node is used, and the srvmhelper
                    // createMarkerFile action writes <destination>/.wcinfo as asUser.
                    String localNode = Cluster.getLocalNode();
                    clusterNodes = new String[] { localNode };
                }

                SuperUserCmd sCmd = new SuperUserCmd();
                String localFilePath = destFilePath + File.separator + ".wcinfo";
                String[] cmdArgs = new String[] { "createMarkerFile",  localFilePath, fileContent };
                sCmd.submit(asUser, Arrays.asList(clusterNodes), "GH_SRVMHELPER", cmdArgs);
            }

        } catch (FileAndDirectoryException | ClusterException | CompositeOperationException | UtilException | NotExistsException | SoftwareModuleException e) {

            // Postpone the failure
            Trace.out("Ignore the exception to create RHP WC marker file : " + e.getMessage());
        } finally { // cleanup markerFileLoc
            // The staging directory is removed in all non-Windows cases, even after a swallowed
            // failure. The listed exceptions are only traced, so marker problems do not fail the
            // caller.
            if (!GHCommonUtils.isWindows()) {
                Trace.out("Removing marker file dir: %s", markerFileLoc);
                FileAndDirectoryUtil.cleanupDirRecurseQuiet(markerFileLoc);
            }
        }

        Trace.out("wcInfo marker file created");
    }

    public boolean isRollbackToVersion235(String srcHome, String destHome, String execNode, String srcOwner,  String destOwner, RemoteUserInfo uInfo) 
	    throws SoftwareHomeException {
	Trace.out("srcHome : " + srcHome + " destHome : " + destHome + " execNode:" + execNode + " srcOwner : " + srcOwner 
		+ " destOwner : " + destOwner + " uInfo:" + uInfo);
	// Owners given as "user@host" are cut to the user, so "oracle@n1" becomes "oracle". The result
	// is true only when the destination's full version has major 23 and a VSNYear value of 5, and
	// isPreRU reports true against the source version. Otherwise it is false, and the source
	// version is not read.
	if (srcOwner.contains("@")) { // for the case "user@host"
	    srcOwner = srcOwner.split("@")[0];
	}
	if (destOwner.contains("@")) { // for the case "user@host"
	    destOwner = destOwner.split("@")[0];
	}
	FullVersion destFV = retrieveFullVersion(destHome, execNode, destOwner, uInfo);
	Trace.out("destFVStr : " + destFV.toString());
	if (destFV.getVSNMAJ() == 23 && destFV.getVSNYear() == 5) {
	    FullVersion srcFV = retrieveFullVersion(srcHome, execNode, srcOwner, uInfo);
	    Trace.out("srcFVStr : " + srcFV.toString());
	    try {
		if (destFV.isPreRU(srcFV)) {
		    return true;
		}
	    } catch (FullVersionException fe) {
		    throw new SoftwareHomeException(fe);		
	    }
	}
	return false;
    }

    public FullVersion retrieveFullVersion(String oraHome, String execNode, String userName, RemoteUserInfo uInfo) 
	    throws SoftwareHomeException {
	Trace.out("Retrieve the full version of the DB home : " + oraHome);
	// Windows reads the composite version through ORAVersionUtil; elsewhere bin/oraversion
	// -compositeVersion runs on execNode. The text is parsed with FullVersion.parseFullVersion,
	// and parse failures become SoftwareHomeException.
	String oraHomeBin = oraHome + File.separator + "bin";
	// Execute the oraversion command
	String fullVersionStr = null;
	if (GHCommonUtils.isWindows()) {
	    try {
		    ORAVersionUtil oVerUtil = new ORAVersionUtil(oraHomeBin);
		    fullVersionStr = oVerUtil.getCompositeVersion(execNode);
	    } catch (CmdToolUtilException e) {
		    Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
		    throw new SoftwareHomeException(e);
	    }
	} else {
	    String oraVersion = oraHomeBin + GHConstants.FSEP + "oraversion";
	    String[] cmdArgs = { "-compositeVersion" };
	    fullVersionStr = runCmdOnNodeAndCaptureOutput(oraHome, execNode, userName, oraVersion, cmdArgs, uInfo);
	}

	Trace.out("The output is: [" + fullVersionStr + "]");
	FullVersion fullVersion = null;
	try {
	    fullVersion = FullVersion.parseFullVersion(fullVersionStr);
	} catch (FullVersionException e) {
	    Trace.out("The attempt to get the full version failed due to %s : %s", e.getClass().getName(), e.getMessage());
	    throw new SoftwareHomeException(e);
	}

	return fullVersion;
    }

    protected String runCmdOnNodeAndCaptureOutput(String oraHome,
                                                  String execNode, 
                                                  String userName, 
                                                  String cmd,
                                                  String[] cmdArgs,
                                                  RemoteUserInfo uInfo)
                throws SoftwareHomeException
    {
        Trace.out("Executing [" + cmd + " " + Arrays.toString(cmdArgs) + "] on node " + execNode);
        // ORACLE_HOME is the only environment entry. Remote runs execute as userName with the long
        // timeout noted below; local runs use ExecCommand on the single node.
        String[] envs = {"ORACLE_HOME=" + oraHome} ;
        String outputStr = null;
        try
        {
            RemoteFactory rf = RemoteFactory.getInstance();
            Map<String, CommandResult> resultMap;

            if (uInfo != null )
            {
                Trace.out("uInfo is not null");
                RemoteArgs remArgs = new RemoteArgs(uInfo);
                remArgs.setAsUser(userName);
                ExecCommandNoUserEq execCmd = rf.getExecCommandNoUserEq(remArgs);
                resultMap = execCmd.runCmd(cmd, cmdArgs, envs, new String[]{execNode}, 36000); // remote timeout = 10 hrs (10*60*60)
            } 
            else
            {
                Trace.out("uInfo is null");
                ExecCommand execCmd = rf.getExecCommand();
                resultMap = execCmd.runCmd(cmd, cmdArgs, envs, new String[]{execNode});
            }
            Trace.out("Successfully executed %s on %s", new Object[]{cmd, execNode});

            CommandResult result = resultMap.get(execNode);
            // A missing result for the node raises a SoftwareHomeException built from the message
            // bundle.
            if (result == null)
                throw new SoftwareHomeException(m_msgBndl.getMessage("1069", true, 
                            new Object[]{"OracleDBHomeImpl-runCmdOnNodeAndCaptureOutput-1"}));
            
            result.setBooleanResult(true);
            String[] output = result.getResultString();
            // The first output line is trimmed. Local output is cut at its first colon, so "abc :
            // def" gives "abc". Empty output returns null, which the caller then hands to the
            // version parser.
            if (output != null && output.length >= 1 && output[0] != null) 
            {
                outputStr = output[0].trim();
                if (uInfo == null)
                {
                    Trace.out("Output to process: " + outputStr);
                    outputStr = (outputStr.split(":"))[0].trim();
                }
                Trace.out("Output is :" + outputStr);
            }
            else
                Trace.out("Output is empty");
        }
        catch (SoftwareModuleException | CompositeOperationException e) 
        {
            Trace.out("The command failed due to %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
            throw new SoftwareHomeException(e);
        }
        catch (ManageableEntityException se)
        {
            Trace.out("The command failed due to %s : %s", new Object[]{se.getClass().getName(), se.getMessage()});
            throw new SoftwareHomeException(se);
        }
        return outputStr;    
    }

	@Override
	public void winSetup(String oracleHome, String destHomeName, String destHomeBase,
			Version iVer, String userName) throws SoftwareHomeException {
		// Nodes come from getNodes with domain suffixes stripped; the options -silent and -force
		// are used unconditionally.
		String[] nodesArr = this.domainRemove(Arrays.asList(this.getNodes())).toArray(new String[0]);
        Trace.out("m_tmpLoc is %s", m_tmpLoc);
        String[] setupOpts;

        Trace.out("Force option is >=12c");
        setupOpts = new String[] {"-silent", "-force"};

        Trace.out("Setup options are %s", Arrays.toString(setupOpts));
        ArrayList<String> argsLst = new ArrayList<>();
        Collections.addAll(argsLst, setupOpts);
        argsLst.add("ORACLE_HOME=" + oracleHome);
        if (destHomeName != null && !destHomeName.contains("DEST_HOME_PATH_WC"))
        	argsLst.add("ORACLE_HOME_NAME=\"" + destHomeName + "\"");//With space on names
        argsLst.add("ORACLE_BASE=\"" + destHomeBase + "\"");

        try
        {
            // The Windows account decides the user argument. Built-in accounts get
            // isBuiltInAccount=true, domain users get oracleHomeUserName=<name>, and any other
            // account fails with SETUP_FAILED.
            WinSecurityFactory wsecFac = WinSecurityFactory.getInstance(oracleHome + Constants.FILE_SEPARATOR + "bin", System.getProperty("java.io.tmpdir"));
            Credentials credentials = new Credentials(userName);
            User user = wsecFac.getUser(credentials, new Version());
            if (user.isBuiltinAccount())
                argsLst.add("isBuiltInAccount=true");
            else if (user.isUserDomainUser())
                argsLst.add("oracleHomeUserName=" + credentials.getUsername());
            else
            {
                Trace.out("User %s is not a valid Oracle Home User", userName);
                throw new SoftwareHomeException(PrGhMsgID.SETUP_FAILED, oracleHome);
            }
        }
        catch (WindowsSecurityException e)
        {
            Trace.out("%s: %s", new Object[]{e.getClass().getName(), e.getMessage()});
            throw new SoftwareHomeException(e, PrGhMsgID.SETUP_FAILED, oracleHome);
        }

        // Standard Edition passes SE2 and no node list; otherwise nodes are passed in the form
        // clusterNodes=n1,n2.
        if (m_isStandard)
        {
            Trace.out("Standard Edition home is getting provisioned");
            argsLst.add("oracle.install.db.InstallEdition=SE2");
        }
        else
        {
            argsLst.add("clusterNodes=" + String.join(",", nodesArr));
        }

        try
        {
            writeProgress(m_msgBndl.getMessage(PrGhMsgID.STARTING_SETUP_OP, false));
            Trace.out("Before executing clone command...");
            // check whether it is a grid home or db home
            String orclpath = oracleHome + GHCommonUtils.getOracle();
            String crsdpath = oracleHome + GHCommonUtils.getCrsd();
            FileAndDirectoryUtil orclfile = new FileAndDirectoryUtil(orclpath);
            FileAndDirectoryUtil crsdfile = new FileAndDirectoryUtil(crsdpath);
            Trace.out("oracle file path is " + orclpath);
            Trace.out("crsd file path is " + crsdpath);
            boolean isGIImage = false;
            // The marker file goes onto the local node. A home with both oracle and crsd present
            // there is treated as GI and gets CRS_SWONLY with the CRS location check off.
            String localNode = Cluster.getLocalNode();

            addWCMarkerFile(destHomeName, oracleHome, null, null, new String[]{localNode}, false);
            if (orclfile.exists(localNode) && crsdfile.exists(localNode))
            {
                isGIImage = true;
            }

            if (isGIImage)
            {
                argsLst.add("-J-Doracle.install.grid.validate.CRSInstallLocationUI=false");
                argsLst.add("installOption=CRS_SWONLY");
            }
            else
            {
                argsLst.add("installOption=INSTALL_DB_SWONLY");
            }

            if (m_isIgnoreprereq)
            {
                argsLst.add("-ignorePrereqFailure");
            }

            String argArray = String.join(" ", argsLst);
            String installer = oracleHome
                    + Constants.FILE_SEPARATOR + "setup.exe";
            Trace.out("cmd: %s %s", new Object[]{installer, argArray});

            try
            {
                ExecCmdUtil cmdUtil = new ExecCmdUtil(installer);
                // setup.exe runs on the local node. Its stdout and then stderr lines are traced as
                // one block, and the exit code checked below decides success.
                CommandResult cmdResult = cmdUtil.execute(
                        argsLst.toArray(new String[0]), null, localNode);
                String[] m_out = cmdResult.getResultString();
                String[] m_err = cmdResult.getOSStrings();

                StringJoiner output = new StringJoiner("\n");
                if (m_out != null)
                    for(String s : m_out)
                        output.add(s);

                if (m_err != null)
                    for(String s : m_err)
                        output.add(s);

                Trace.out(output.toString());

                int osCode = cmdResult.getOSErrCode();
                // exit code 6 is treated as success with ignorable warnings
                if (osCode != 0 && osCode != 6)
                    throw new SoftwareHomeException(PrGhMsgID.SETUP_FAILED, oracleHome);

                if (osCode == 6)
                    Trace.out("Skip ignorable warnings");
            }

            catch (CmdToolUtilException e)
            {
                throw new SoftwareHomeException(e, PrGhMsgID.SETUP_FAILED, oracleHome);
            }
            Trace.out("After executing setup command...");
            writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTED_SETUP_OP, false));
        }
        catch (ClusterException | FileAndDirectoryException e)
        {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new SoftwareHomeException(e, PrGhMsgID.SETUP_FAILED, oracleHome);
        }

	}

    private String consolidateWithTags(String[] theArray, String startTag, String endTag) throws OperationException
    {
        // Wraps each non-empty element in the tags and concatenates the results; an empty array
        // gives "".
        String retVal = "";
        for (String element : theArray)
        {
            if (element.isEmpty()) continue;
            retVal += startTag + element + endTag;
        }
        Trace.out("The consolidated string is %s", retVal);
        return retVal;
    }

    /**
     * Operation labels stored in ZDU_BUG_NUM_TABLE rows. toString returns the stored label, which
     * equals each constant's name.
     */
    public enum ZDU_OPTYPE {
        OGG("OGG"),
        TLS("TLS"),
        SNAP("SNAP"),
        FULL("FULL"),
        CONV("CONV");
        private String m_value;

        ZDU_OPTYPE(String val)
        {
            this.m_value = val;
        }
        @Override
        public String toString()
        {
            return m_value;
        }
    }

    /* Table of ZDU bug numbers by version and operation type. */
    public static final List[] ZDU_BUG_NUM_TABLE =
    {
        Arrays.asList(new Object[] { null, Version.get11204Version(), true, null, new ArrayList(Arrays.asList(ZDU_11204_160419_BUGS)) }),
        Arrays.asList(new Object[] { null, Version.get11204Version(), true, ZDU_OPTYPE.OGG, new ArrayList(Arrays.asList(ZDU_24342770_BUGS)) }),
        Arrays.asList(new Object[] { null, Version.get12102Version(), false, null, new ArrayList(Arrays.asList(ZDU_12102_160419_BUGS)) }),
        Arrays.asList(new Object[] { Version.get122Version(), Version.get12102Version(), false, null, new ArrayList(Arrays.asList("21626377", "21780146")) }),
        Arrays.asList(new Object[] { null, Version.get12102Version(), false, ZDU_OPTYPE.CONV, new ArrayList(Arrays.asList("20978259")) }),
        Arrays.asList(new Object[] { null, Version.get12102Version(), true, null, new ArrayList(Arrays.asList(ZDU_12102_160419_BUGS)) }),
        Arrays.asList(new Object[] { Version.get122Version(), Version.get12102Version(), true, null, new ArrayList(Arrays.asList("21626377", "21780146")) }),
        Arrays.asList(new Object[] { null, Version.get12102Version(), true, ZDU_OPTYPE.FULL, new ArrayList(Arrays.asList("20617383", "29173817")) }),
        Arrays.asList(new Object[] { null, Version.get122Version(), true, ZDU_OPTYPE.FULL, new ArrayList(Arrays.asList("29173817")) }),
        Arrays.asList(new Object[] { null, Version.get122Version(), false, null, new ArrayList(Arrays.asList("27258578")) }),
        Arrays.asList(new Object[] { null, Version.get18100Version(), true, ZDU_OPTYPE.FULL, new ArrayList(Arrays.asList("29173817")) }),
        Arrays.asList(new Object[] { null, Version.get18100Version(), false, null, new ArrayList(Arrays.asList("27258578")) }),
        Arrays.asList(new Object[] { null, Version.get19100Version(), true, ZDU_OPTYPE.FULL, new ArrayList(Arrays.asList("29173817")) })
    };

}
