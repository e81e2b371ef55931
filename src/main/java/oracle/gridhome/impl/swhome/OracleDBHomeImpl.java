package oracle.gridhome.impl.swhome;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.gridhome.impl.operation.BaseOperationImpl;
import oracle.gridhome.impl.operation.GHOperationCommonImpl;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * This class represents the Oracle Database binary location.
 */

public class OracleDBHomeImpl extends OracleHomeImpl implements OracleDBHome
{
    protected MessageBundle      m_msgBndl;
    private String               m_cardinality   = null;
    private String               m_nodelist      = null;
    private String               m_dbcaNodes     = null;
    private String               m_dbfilepath    = null;
    private String               m_serverpool    = null;
    private String               m_newpool       = null;
    protected ProgressListener   m_plsnr         = null;
    private String               m_existpqpool   = null;
    private String               m_newpqpool     = null;
    private String               m_pqcardinality = null;
    private String               m_dbtemplate    = null;
    private boolean              m_containerdb   = false;
    private String               m_pdbprefix     = null;
    private int                  m_numpdb        = 0;
    private String               m_rsp2cmd         = null;
    private boolean              m_dontUseRspFile  = true;
    private RemoteUserInfo       m_uinfo           = null;
    private GHOperationCommonImpl.ContainerType m_containertype = null;
    private String               m_siteName        = null;
    private static final String  PRGH1013          =
            "PRGH-" + PrGhMsgID.EXEC_SQL_NOTSUPPORTED.getID();
    private static final String  FSEP              = System.getProperty("file.separator");
    private static String        RHPDBMV           =
            FSEP + "srvm" + FSEP + "admin" + FSEP + "rhpmovedb.pl";
    /**
     * Built with the platform file separator at both ends, so it can be appended directly to a
     * home path.
     */
    private static final String  RHPDATA_DIR       =
            FSEP + "crs" + FSEP + "install" + FSEP + "rhpdata" + FSEP;
    private String               m_dbcaInitParams  = null;
    private String               m_dbcaAdditionalParams = null;
    private boolean              m_stdInPassword = true;
    private String               m_targetNode     = null;
    private String               m_jobId          = null;
    private int                  DEFAULT_DATAPATCH_MAXTIMEOUT = 0;

    /**
     * The datapatch check result codes are kept as strings, "1" for error and "2" for warning.
     */
    private String                DATAPATCH_CHECKS_ERROR_CODE = "1";

    private String                DATAPATCH_CHECKS_WARNING_CODE = "2";

    private boolean              m_isNonRollingRestricted = false;
    public static final String   UNDERSCORE_STR           = "_";
    /**
     * Static, so one map of locks keyed by string is shared by every instance in the JVM. The
     * concurrent map allows lookups from several threads at once.
     */
    protected static ConcurrentHashMap<String, ReentrantLock> s_sharedPathMap  = new ConcurrentHashMap<String, ReentrantLock>();

    private static final String  EXISTS             = "exists";
        

    /**
     * This constructor and the one taking only homePath leave m_plsnr null, so no progress
     * listener is stored here.
     */
    public OracleDBHomeImpl()
    {
      m_msgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
      m_msgBndl.setPackage("oracle.gridhome.resources");
    }

    public OracleDBHomeImpl(ProgressListener plsnr)
    {
        super(plsnr);
        m_plsnr = plsnr;
        m_msgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
        m_msgBndl.setPackage("oracle.gridhome.resources");
    }
    
    public OracleDBHomeImpl(
            ProgressListener plsnr,
            String homePath) throws SoftwareHomeException
    {
        super(plsnr, homePath);
        m_plsnr = plsnr;
        m_msgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
        m_msgBndl.setPackage("oracle.gridhome.resources");
    }

    public OracleDBHomeImpl(String homePath) throws SoftwareHomeException
    {
        super(homePath);
        m_msgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
        m_msgBndl.setPackage("oracle.gridhome.resources");
    }

    /**
     * conType is stored as given, and m_containertype stays null for the constructors that do not
     * take it.
     */
    public OracleDBHomeImpl(ProgressListener plsnr, GHOperationCommonImpl.ContainerType conType)
    {
        super(plsnr);
        m_plsnr = plsnr;
        m_containertype = conType;
        m_msgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
        m_msgBndl.setPackage("oracle.gridhome.resources");
    }

    public OracleDBHomeImpl(
            ProgressListener plsnr,
            GHOperationCommonImpl.ContainerType conType,
            String homePath) throws SoftwareHomeException
    {
        super(plsnr, homePath);
        m_plsnr = plsnr;
        m_containertype = conType;
        m_msgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
        m_msgBndl.setPackage("oracle.gridhome.resources");
    }
    
    @Override
    public void setRemoteUserInfo(RemoteUserInfo uinfo)
    {
        Trace.out("setting remote user info ...");
        m_uinfo = uinfo;
    }
    
    /**
     * Check if remote user info is specified
     * @return true if remote user info was specified
     */
    @Override
    public boolean isRemote()
    {
        // Remote mode depends only on whether setRemoteUserInfo was last given a non-null value.
        return m_uinfo != null;
    }

    /**
     * The node list is kept both in the parent and in m_nodelist. getNodelist and the removeHome
     * and deleteHome variants here read only the local copy.
     */
    @Override
    public void setNodelist(String nodies)
    {
    	super.setNodelist(nodies);
    	m_nodelist = nodies;
    }
    
    /**
     * set the dbca nodes
     * @param nodes
     */
    @Override
    public void setDbcaNodes(String nodes)
    {
        Trace.out("Setting dbca Nodes..");
        m_dbcaNodes = nodes;
    }

    /**
     * get nodelist
     * @return the specified nodelist
     */
    @Override
    public String getNodelist()
    {
    	return m_nodelist;
    }
    
    /**
     * set the dbfilepath
     * @param dbpath
     */
    @Override
    public void setdbpath(String dbpath) throws SoftwareHomeException
    {
        Trace.out("specified dbpath is " + dbpath);
        // A null or blank path is ignored and leaves any earlier saved path in place. Surrounding
        // whitespace is trimmed before the '+' check, so " +DATA/db1 " is saved as "DATA/db1".
        if (dbpath == null)
        {
            return;
        }
        dbpath = dbpath.trim();
        if (dbpath.isEmpty())
        {
            return;
        }

        // a location that is not a file system directory and starts with
        // '+' (e.g. +DATA or +DATA/xxx/partition1) is stored without the
        // leading '+' character
        if (!new File(dbpath).isDirectory() && dbpath.startsWith("+"))
        {
            dbpath = dbpath.substring(1, dbpath.length());
        }
        m_dbfilepath = dbpath;
        Trace.out("saved dbpath is " + m_dbfilepath);
    }

    @Override
    public void setsrvpool(String srvpool)
    {
        m_serverpool = srvpool;
    }

    @Override
    public void setCardinality(String cardinality)
    {
        m_cardinality = cardinality;
    }

    @Override
    public void setDirectAccess(boolean isDirectAccess)
    {
        m_isDirectAccess = isDirectAccess;
    }

    @Override
    public void setnewpool(String newpool)
    {
        m_newpool = newpool;
    }

    @Override
    public void setpqpool(String pqpool)
    {
        Trace.out("setting pq pool to " + pqpool);
        m_existpqpool = pqpool;
    }

    @Override
    public void setpqCardinality(String pqcardinality)
    {
        Trace.out("setting pq cardinality to " + pqcardinality);
        m_pqcardinality = pqcardinality;
    }

    @Override
    public void setnewpqpool(String newpqpool)
    {
        Trace.out("setting new pqpool to " + newpqpool);
        m_newpqpool = newpqpool;
    }

    @Override
    public void settemplatepath(String dbtemplatepath)
        throws SoftwareHomeException
    {
        Trace.out("setting db template to " + dbtemplatepath);
        m_dbtemplate = dbtemplatepath;
    }

    @Override
    public void setcontainerdb(boolean containerdb)
    {
        Trace.out("setting container db to " + containerdb);
        m_containerdb = containerdb;
    }

    @Override
    public void setpdbprefix(String pdbprefix)
    {
        Trace.out("setting pdb prefix to " + pdbprefix);
        m_pdbprefix = pdbprefix;
    }

    @Override
    public void setnumpdb(int numpdb)
    {
        Trace.out("setting number of pdbs to " + numpdb);
        m_numpdb = numpdb;
    }
    
    @Override
    public void setSiteName(String siteName)
    {
      Trace.out("setting m_siteName: " + siteName);
      m_siteName = siteName;
    }

    @Override
    public void setDBCAInitParams(String initParams)
    {
      Trace.out("setting m_dbcaInitParams: " + initParams);
      m_dbcaInitParams = initParams;
      
    }

    @Override
    public void setDBCAAdditionalParams(String addnParams)
    {
      // Only the trace output is passed through the password filter. The stored value keeps the
      // parameters exactly as given.
      Trace.out("setting m_dbcaAdditionalParams: " + BaseOperationImpl.pwdFilterForArgs(addnParams));
      m_dbcaAdditionalParams = addnParams;

    }
    
    @Override
    public void setTargetNode(String targetNode)
    {
      m_targetNode = targetNode;
    }

    @Override
    public void setJobId(String jobId)
    {
      m_jobId = jobId;
    }
    
    @Override
    public String getJobId()
    {
        return m_jobId;
    }

    public void setIsNonRollingRestricted(boolean isNonRollingRestricted)
    {
        m_isNonRollingRestricted = isNonRollingRestricted;
    }

    /**
     * The include list is always null, so copying is controlled only by the version-specific
     * exclude list. wcVer and remNodes must be non-null, because toString and Arrays.asList are
     * called on them directly.
     */
    public void copyHome (
            String oracleHome,
            String sourceHome,
            String destHome,
            String execNode,
            String ownername,
            String[] remNodes,
            RemoteUserInfo uinfo,
            Version wcVer) throws SoftwareHomeException
    {
        Trace.out("executing scrape for DB home");
        String includeListFile = null;
        String excludeListFile = null;
        Trace.out("Version is " + wcVer.toString());

        if (Version.isPre11i(wcVer))
        {
            excludeListFile = sourceHome + "/install/install.excl";
        }
        else
        {
            excludeListFile = sourceHome + "/rdbms/install/install.excl";
        }
        Trace.out("exclude file is " + excludeListFile);
        // Arrays.asList returns a fixed-size list backed by remNodes, and the array itself is also
        // passed on alongside it.
        List<String> nodeList = Arrays.asList(remNodes);
        internalCopyHome(oracleHome, sourceHome, destHome, includeListFile, 
                excludeListFile, execNode, nodeList, ownername, false, remNodes, uinfo, wcVer);
    }

    @Override
    public void scrapeHome(
            String oracleHome,
            String sourceHome,
            String destHome,
            String nodeName,
            String ownerName,
            Version ver) throws SoftwareHomeException
    {
        // Unlike copyHome, the scrape passes true for the boolean flag, no node list, no remote
        // nodes, no credentials and no version. The exclude list is still chosen from ver.
        Trace.out("executing scrape for Oracle Database home");
        String includeListFile = null;
        String exclListfile = getExcludeListFile (sourceHome, ver);
        Trace.out("exclude file is " + exclListfile);
        internalCopyHome(oracleHome, sourceHome, destHome, includeListFile, 
                exclListfile, nodeName, null, ownerName, true, null, null, null);
    }
    
    /**
     * A null version is treated the same as 11i or later, giving sourceHome +
     * "/rdbms/install/install.excl". Only a pre-11i version uses sourceHome +
     * "/install/install.excl".
     */
    @Override
    public String getExcludeListFile (String sourceHome, Version ver)
    {
        String exclListfile = null;
        if (ver != null)
        {
            if (Version.isPre11i(ver))
            {
                Trace.out("Version is " + ver.toString());
                exclListfile = sourceHome + "/install/install.excl";
            }
            else
            {
                exclListfile = sourceHome + "/rdbms/install/install.excl";
            }
        }
        else
        {
            exclListfile = sourceHome + "/rdbms/install/install.excl";
        }
        return exclListfile;
    }

    public void provisionHome(String oracleHome,
                              String destHomeName,
                              String destHomeBase)
                       throws SoftwareHomeException
    {
        provisionHome(oracleHome, null, destHomeName, destHomeBase, null, null);
    }

    public void provisionHome(String oracleHome,
                              String destHomeName,
                              String destHomeBase,
                              String userName, String dbname)
                       throws SoftwareHomeException
    {
        provisionHome(oracleHome, null, destHomeName, destHomeBase,
                              userName, dbname);
    }

    public void provisionHome(String oracleHome,
            String destHomeName,
            String destHomeBase, String userName)
             throws SoftwareHomeException
    {
provisionHome(oracleHome, null, destHomeName, destHomeBase,
      userName, null);
    }

    /**
     * The template and the dbca response file are only used when dbname is non-null. Otherwise
     * only the copied files are instantiated and relinked.
     */
    public void provisionHome(String oracleHome,
                              String destHost,
                              String destHomeName,
                              String destHomeBase, String userName,
                              String dbname)
      throws SoftwareHomeException
    {
      String includeListFile = null;
      String dbrespfile = null;
      String excludeListFile =
            oracleHome + "/rdbms/install/install.excl";
      String templateName = null;
      // ver stays null here, so the user-specific instantiate call always receives a null version
      // from this method.
      Version ver = null;
      if (dbname != null)
      {
          Trace.out("m_dbtemplate is " + m_dbtemplate);
          if (m_dbtemplate != null)
          {
              templateName = m_dbtemplate;
          }
          else
          {
              // If no template path was set, the General_Purpose.dbc template under the home being
              // provisioned is used.
              templateName =
                  oracleHome + File.separator + "assistants" + File.separator +
                      "dbca" + File.separator + "templates" + File.separator + 
                          "General_Purpose.dbc";
          }
      }
      try
      {
          Trace.out("Instantiating and relinking the copied files in " + 
                oracleHome);
          // When a user is given, ownership and group of the home are changed to that user before
          // instantiation and relinking.
          if (userName != null)
          {
              changeOwner(oracleHome, userName);
              changeGroup(oracleHome, userName);
              instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase,
                      destHost, userName, ver);
          }
          else
          {
              instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase,
                      destHost);
          }
          if (dbname != null)
          {
              dbrespfile = createdbcaresponseFile(dbname, null);
              Trace.out("dbca response file is " + dbrespfile);
              createDatabase(oracleHome, dbname, templateName, destHost,
              dbrespfile, userName, null, false);
          }
      }
      catch (SoftwareHomeException se)
      {
          throw new SoftwareHomeException(se, PrGhMsgID.PROVISION_HOME_FAILED,
              oracleHome);
      }
      finally
      {
          if (dbrespfile != null)
          {
              File reader = new File(dbrespfile);
              reader.delete();
          }
      }
    }

    @Override
    public void removeHome(String oracleHome,
                          String userName,
                          String wcName,
                          boolean isAttachHomeSuccess,
                          Version wcver,
                          StorageType stType,
                          String auPath) throws SoftwareHomeException
    {
      String[] nodes = null;
      Trace.out("remote credentials are set %b",
                new Object[] { Boolean.valueOf(m_uinfo != null) });
      // Single-node and standalone provisioning act only on the first entry of the comma-separated
      // node list, e.g. "n1,n2" gives { "n1" }. setNodelist must have been called with a non-null
      // value first, since split is called on it directly.
      if (m_isSingleNodeProv || m_isStandAlone)
      {
        nodes = new String[] { m_nodelist.split(",")[0] };
      }
      // nodes stays null for other modes, and the remote user info set through setRemoteUserInfo
      // is passed on whether or not it is null.
      super.removeHome(oracleHome, userName, wcName, isAttachHomeSuccess,
                       wcver, stType, m_uinfo, nodes, auPath);
    }

    @Override
    public void removeHome(String oracleHome,
                           String userName,
                           String wcName,
                           boolean isAttachHomeSuccess,
                           Version wcver,
                           StorageType stType,
                           String auPath,
                           String tmpLoc) throws SoftwareHomeException
    {
      // A null or blank tmpLoc leaves any earlier m_tmpLoc unchanged rather than clearing it.
      if (tmpLoc != null && !tmpLoc.trim().isEmpty())
      {
        m_tmpLoc = tmpLoc;
      }
      else
      {
        Trace.out("tmp loc is null");
      }
      removeHome(oracleHome, userName, wcName, isAttachHomeSuccess, wcver,
                 stType, auPath);
    }

    @Override
    public void deleteHome(String oracleHome,
                           String wcName,
                           String userName,
                           Version wcver
                           ) throws SoftwareHomeException
    {
      // Single-node provisioning is checked first, so when both flags are set the remote user info
      // is not passed. Only the standalone branch hands m_uinfo on. Both branches read the first
      // node of m_nodelist, which must be non-null.
      if (m_isSingleNodeProv)
      {
        super.deleteHome(oracleHome, wcName, userName, wcver, true,
                         new String[] { m_nodelist.split(",")[0] }, null);
      }
      else if (m_isStandAlone)
      {
        super.deleteHome(oracleHome, wcName, userName, wcver, true,
                         new String[] { m_nodelist.split(",")[0] }, m_uinfo);
      }
      else
      {
        // Without either flag the parent chooses the nodes and the credentials.
        super.deleteHome(oracleHome, wcName, userName, wcver);
      }
    }
        
    /**
     * Same as the nine-argument overload with its last flag fixed to false.
     */
    @Override
    public String createDatabase(
                String sourceHome,
                String gdbName,
                String tempName,
                String hostname,
                String responseFile,
                String username,
                Version dbver,
                boolean isIgnorePrereq)
             throws SoftwareHomeException
    {
        return createDatabase(sourceHome, gdbName, tempName, hostname, 
                responseFile, username, dbver, isIgnorePrereq, false);
    }

}
